/*
 * Screen where the user draws a signature on a LineSignView, saves it as an image and uploads it
 * through the view model. initView styles the status bar and the pen and reads the is_uni_app
 * flag; initListener wires clearing, confirming and the upload result. On a non-empty upload
 * result, a flag of 1 sends the result to the in-app broadcast that UniBroadcastCallBack listens
 * for. Any other value returns the local file path and the result as activity results, and in both
 * cases the screen closes.
 */
package com.lorverel.signature;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lorverel.common.dialog.DialogUtil;
import com.lorverel.framework.base.BaseMvvmActivity;
import com.lorverel.framework.toast.TipsToast;
import com.lorverel.framework.utils.StatusBarUtil;
import com.lorverel.signature.databinding.ActivitySignatureBinding;

import java.io.File;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 手写签名
 */
@Route(path = "/signature/activity/signature")
public class SignatureActivity extends BaseMvvmActivity<ActivitySignatureBinding, SignatureViewModel> implements CancelAdapt {

    /**
     * Local signature image kept between the confirm click and the upload result; its absolute
     * path is what gets returned to the caller.
     */
    private File mFile;
    /**
     * Read from the is_uni_app extra and left at 0 when the intent or the extra is absent, so only
     * an explicit 1 selects the broadcast path.
     */
    private int isUniApp;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        //设置状态栏颜色
        StatusBarUtil.INSTANCE.setTransparentForWindow(mActivity);
        StatusBarUtil.INSTANCE.setPaddingTop(mActivity, mBinding.toolbar);
        //初始化传递的参数
        initPassValue();
        mBinding.signView.setBackColor(Color.WHITE);
        mBinding.signView.setPenColor(Color.BLACK);
        mBinding.signView.setPaintWidth(15);
    }

    @Override
    public void initListener() {
        mBinding.toolbar.setNavigationOnClickListener(view -> finish());
        mBinding.tvSignDelete.setOnClickListener(view -> {
            mBinding.signView.clear();
            // After clearing, the background, width and pen are set again to the same values as
            // initView, so the pad returns to its starting style.
            mBinding.signView.setBackColor(Color.WHITE);
            mBinding.signView.setPaintWidth(15);
            mBinding.signView.setPenColor(Color.BLACK);
        });
        mBinding.tvSignAffirm.setOnClickListener(view -> {
            boolean isTouched = mBinding.signView.getTouched();
            if (isTouched) {
                // Nothing is uploaded if the saved file does not exist, and loading is shown only
                // once a file is found, which pairs it with dismissLoading in the observer.
                String filePath = mBinding.signView.compressImage(mActivity, true, 10);
                File file = new File(filePath);
                if (file.exists()) {
                    this.mFile = file;
                    showLoading();
                    mViewModel.uploadSignature("signature", file);
                }
            } else {
                showToast("还没有签名");
            }

        });

        mViewModel.getResultData().observe(this,data -> {
            dismissLoading();
            // A null or empty result only hides loading and leaves the screen open, so the user
            // can confirm again.
            if (!TextUtils.isEmpty(data)){
                //签名成功
                if (isUniApp == 1){
                    Intent intent = new Intent("com.lorverel.signature.BROADCAST_UNI_SIGNATURE");
                    // Restricting the intent to this package keeps the broadcast inside the app,
                    // where UniBroadcastCallBack registers its receiver as not exported.
                    intent.setPackage(getPackageName());
                    intent.putExtra("filePath",data);
                    sendBroadcast(intent);
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("filePath", mFile.getAbsolutePath());
                    intent.putExtra("signatureUrl", data);
                    setResult(Activity.RESULT_OK,intent);
                }
                finish();
            }

        });

    }

    @Override
    protected void onDestroy() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        super.onDestroy();
    }

    /**
     * 初始化传递的参数
     */
    private void initPassValue(){
        Intent intent = getIntent();
        if (intent != null){
            //uniapp
            isUniApp = intent.getIntExtra("is_uni_app",0);
        }

    }


    private void initPermission(){
        XXPermissions.with(mActivity)
                .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .interceptor(new IPermissionInterceptor() {
                    @Override
                    public void launchPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions, @NonNull OnPermissionCallback callback) {
                        // The interceptor shows a tip dialog first and calls the default
                        // permission request only when the user confirms it.
                        DialogUtil.showTipDialog(activity, "需要您的同意才能使用内存卡，内存卡权限用于保存签名。", (dialog, which) -> IPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback));
                    }

                })
                .request((permissions, allGranted) -> {
                    if (!allGranted) {
                        TipsToast.INSTANCE.showTips("请授权相关权限后再使用");
                    }
                });
    }



}
