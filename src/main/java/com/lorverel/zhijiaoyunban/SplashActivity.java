/*
 * Shows a splash screen with the stored school name, then routes to the login screen after a
 * 1.5-second delay, but only once the user has accepted the privacy agreement. Acceptance is kept
 * under a preference key that holds 0 or 1. While it reads 0, initView shows a non-cancelable
 * agreement dialog whose clickable spans open the user-agreement and privacy-policy pages.
 * Agreeing stores 1, runs the SDK start-up tasks and then calls startNext, whose timer onDestroy
 * cancels. On later launches initView calls startNext directly.
 */
package com.lorverel.zhijiaoyunban;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorverel.common.constant.SchoolConfig;
import com.lorverel.framework.base.BaseActivity;
import com.lorverel.framework.helper.MyAppHelper;
import com.lorverel.framework.utils.SPUtil;
import com.lorverel.framework.utils.SpannableStringUtil;
import com.lorverel.framework.utils.TextViewUtil;
import com.lorverel.task.dispatcher.TaskDispatcher;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {

    /**
     * Replaced by a new dialog each time initDialog passes its check, so it refers only to the
     * most recently built one.
     */
    private Dialog mDialogAgreement;
    /**
     * Created in startNext; it is non-null while a delayed navigation may still be pending, and is
     * cleared in onDestroy.
     */
    private Timer mTimer;
    /**
     * Read in initView and reused in the dialog greeting, so initView must run before initDialog
     * builds its text.
     */
    private String appName;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        appName = (String) SPUtil.get(mActivity, "app_school_name", "职教云办");

        TextView appNameView = findViewById(R.id.tv_app_name);
        appNameView.setText(appName);

        // 设置字体渐变色
        TextViewUtil.setTextColorGradient(appNameView, com.lorverel.framework.R.color.white, com.lorverel.common.R.color.color_BFFDFF);

        // The stored value is turned into a string, so the int 0 default (nothing stored yet)
        // compares as "0" and the int 1 written by the confirm button compares as "1".
        String isReadServiceAgreement = String.valueOf(SPUtil.get(mActivity, "is_read_service_agreement", 0));
        if (TextUtils.equals(isReadServiceAgreement, "0")) {
            initDialog();
            // Rejecting only dismisses the dialog, so tapping the logo brings it back; initDialog
            // rechecks the flag before building anything.
            findViewById(R.id.iv_splash_logo).setOnClickListener(v -> initDialog());
        } else {
            startNext();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the pending task from opening the login screen and calling finish after
        // this activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void initDialog() {
        String isReadServiceAgreement = String.valueOf(SPUtil.get(mActivity, "is_read_service_agreement", 0));
        // Guards the logo-tap path: once the agreement is accepted, no further dialog is built.
        if (!TextUtils.equals(isReadServiceAgreement, "0")) {
            return;
        }
        // 创建Dialog
        mDialogAgreement = new Dialog(mActivity, R.style.dialog);
        // 布局
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_dialog_agreement, null);
        mDialogAgreement.setContentView(view);

        String content = "欢迎您使用" + appName + "！我们非常重视您的个人信息和隐私保护，我们将通过";

        // 获取控件实例
        ConstraintLayout constraintLayout = view.findViewById(R.id.constraintLayout);

        // 标题
        TextView textTitle = view.findViewById(R.id.tv_title);
        textTitle.setText("隐私协议");

        // The two agreement links appear twice, once in the opening sentence and once at the end,
        // and each occurrence is bound to its own span object.
        SpannableStringBuilder spans = SpannableStringUtil.getBuilder(content)
                .setLeadingMargin(80, 0)
                .append("《用户协议》").setClickSpan(userProtocolSpan)
                .append("和").append("《隐私政策》").setClickSpan(privacyPolicySpan)
                .append("帮助您了解我们收集、使用、存储、共享和保护个人信息的情况，以及您所享有的相关权利。"
                + "\n"
                + "1、为了更好的向您提供日常事务处理、协同办公、人事管理、招生迎新、教务管理等相关服务功能，我们会收集、使用必要的信息；"
                + "\n"
                + "2、基于您的授权我们可能会获取您的位置等信息，您有权拒绝授权；"
                + "\n"
                + "3、我们会努力采取各种安全技术保护您的个人信息安全；"
                + "\n"
                + "4、未经您同意，我们不会从第三方处获取、共享或向其提供您的信息；"
                + "\n"
                + "5、请您务必仔细阅读、充分理解服务协议及隐私政策各条款。"
                + "如您同意，请点击”同意并进入“开始接收我们的服务"
                + "\n\n" +"请您阅读")

                .append("《用户协议》").setClickSpan(userProtocolSpan2)
                .append("和").append("《隐私政策》").setClickSpan(privacyPolicySpan2)
                .create();
        // 内容
        TextView textContent = view.findViewById(R.id.tv_content);
        // The movement method set next is what lets the clickable spans respond to taps.
        textContent.setText(spans);
        // 内容添加点击事件
        textContent.setMovementMethod(LinkMovementMethod.getInstance());


        // 确定按钮
        TextView confirm = view.findViewById(R.id.tv_confirm);
        confirm.setText("同意并进入");
        confirm.setOnClickListener(v -> {
            // Written first so that later launches take the startNext branch in initView.
            SPUtil.put(mActivity, "is_read_service_agreement", 1);
            mDialogAgreement.cancel();
            mDialogAgreement.dismiss();

            // SDK tasks start only after consent, and startNext schedules the delayed navigation
            // only once iniBaseSdk has returned.
            iniBaseSdk();
            startNext();

        });
        // 取消按钮
        TextView cancel = view.findViewById(R.id.tv_cancel);
        cancel.setText("拒绝");
        cancel.setOnClickListener(v -> {
            mDialogAgreement.cancel();
            mDialogAgreement.dismiss();
        });
        // Back presses and outside taps cannot close the dialog; only the two buttons can.
        mDialogAgreement.setCancelable(false);

        // 获取屏幕尺寸
        Display d = getWindowManager().getDefaultDisplay();
        // 获取Dialog界面
        Window dialogWindow = mDialogAgreement.getWindow();
        // 设置Dialog宽高
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 宽度屏幕*0.8
        lp.width = (int) (d.getWidth() * 0.8);
        // 最大高度屏幕*0.68
        int screenHeight = (int) (d.getHeight() * 0.68);
        // 透明度98%
        lp.alpha = 0.98f;
        // 居中显示
        lp.gravity = Gravity.CENTER;

        // 监听 最终高度控制 Dialog 高度
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // 控件的高度超过最大高度，强制设置高度等于最大高度
            int viewHeight = v.getHeight();
            // Clamp example: on a 1080x2340 display the width is 864 and the cap is 1591, so an
            // 1800-pixel-tall view is set to 1591 while a 1200-pixel one keeps 1200. The chosen
            // height goes to both the view's layout params and lp.height.
            if (viewHeight > screenHeight) {
                view.setLayoutParams(new FrameLayout.LayoutParams(lp.width, screenHeight));
                lp.height = screenHeight;
            } else {
                view.setLayoutParams(new FrameLayout.LayoutParams(lp.width, viewHeight));
                lp.height = viewHeight;
            }
        });
        dialogWindow.setAttributes(lp);
        mDialogAgreement.setContentView(view); // 设置到 Dialog

        // 显示
        mDialogAgreement.show();
    }

    /**
     * Link style for the first user-agreement occurrence: a tap opens the user agreement, and
     * updateDrawState paints it in the app theme colour with an underline.
     */
    private final ClickableSpan userProtocolSpan =  new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            initUserProtocol();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(mActivity, com.lorverel.common.R.color.color_theme_app));
            ds.setUnderlineText(true); // 是否需要下划线
        }
    };

    /**
     * Link style for the first privacy-policy occurrence, opening the privacy policy with the same
     * theme colour and underline.
     */
    private final ClickableSpan privacyPolicySpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            initAgreement();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(mActivity, com.lorverel.common.R.color.color_theme_app));
            ds.setUnderlineText(true); // 是否需要下划线
        }
    };

    /**
     * Same behaviour as userProtocolSpan, attached to the second user-agreement occurrence near
     * the end of the text.
     */
    private final ClickableSpan userProtocolSpan2 =  new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            initUserProtocol();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(mActivity, com.lorverel.common.R.color.color_theme_app));
            ds.setUnderlineText(true); // 是否需要下划线
        }
    };
    /**
     * Same behaviour as privacyPolicySpan, attached to the second privacy-policy occurrence near
     * the end of the text.
     */
    private final ClickableSpan privacyPolicySpan2 = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            initAgreement();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(mActivity, com.lorverel.common.R.color.color_theme_app));
            ds.setUnderlineText(true); // 是否需要下划线
        }
    };

    /**
     * Runs the navigation on the Timer's background thread 1500 ms after scheduling; each call
     * creates a new Timer and overwrites mTimer.
     */
    private void startNext() {
        mTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // 推送数据跳转
                String pushUrl = getIntent().getStringExtra("push_data");
                // A non-empty push_data extra from the launching intent is forwarded to the login
                // screen; otherwise the login screen opens with no extras.
                if (!TextUtils.isEmpty(pushUrl)) {
                    ARouter.getInstance().build("/login/activity/login")
                            .withString("push_data", pushUrl)
                            .navigation();
                }else {
                    ARouter.getInstance()
                            .build("/login/activity/login")
                            .navigation();
                }
                // finish removes the splash from the back stack once the login route has been
                // requested.
                finish();
            }
        };
        mTimer.schedule(timerTask, 1500);
    }

    /**
     * 用户协议
     */
    private void initUserProtocol() {
        // When the config flag is set, the page URL comes from the stored user_protocol value,
        // falling back to a built-in address if it is empty. Otherwise the policy route opens with
        // no URL or title.
        if (SchoolConfig.getYinSiZhengCeWeb()){
            String userProtocol = (String) SPUtil.get(mActivity, "user_protocol", "");
            if (TextUtils.isEmpty(userProtocol)){
                userProtocol = "http://policy.example:7000/rskq-api/yunban/用户协议.txt";
            }
            ARouter.getInstance().build("/login/activity/policy")
                    .withString("webUrl", userProtocol)
                    .withString("title", "用户协议")
                    .navigation();
        }else {
            ARouter.getInstance().build("/login/activity/policy").navigation();
        }
    }

    /**
     * 隐私政策
     */
    private void initAgreement() {
        // Same scheme as initUserProtocol, but with the privacy_policy key and its own fallback
        // address and title.
        if (SchoolConfig.getYinSiZhengCeWeb()){
            String privacyPolicy = (String) SPUtil.get(mActivity, "privacy_policy", "");
            if (TextUtils.isEmpty(privacyPolicy)){
                privacyPolicy = "http://policy.example:7000/rskq-api/yunban/隐私政策.txt";
            }
            ARouter.getInstance().build("/login/activity/policy")
                    .withString("webUrl", privacyPolicy)
                    .withString("title", "隐私政策")
                    .navigation();
        }else {
            ARouter.getInstance().build("/login/activity/policy").navigation();
        }
    }

    private void iniBaseSdk() {
        // The dispatcher is initialised with the application before an instance is created. Both
        // tasks are then added and started, and await is called, all on the calling thread, which
        // here is the confirm button's click handler.
        TaskDispatcher.Companion.init(MyAppHelper.INSTANCE.getApplication());
        TaskDispatcher dispatcher = TaskDispatcher.Companion.createInstance();
        dispatcher.addTask(new InitUniMPTask())
                .addTask(new InitJPushTask())
                .start();
        dispatcher.await();
    }

}
