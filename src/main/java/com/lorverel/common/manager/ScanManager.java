/*
 * Starts a QR scan through QrManager, either on the top activity or, for mini-program requests, on
 * a registered host activity. A view given to setGoneView is hidden during the next scan only and
 * shown again when a result arrives. The result goes to the callback for normal scans; for
 * mini-program scans it is sent as a "qrCodeResult" event carrying the scanned content.
 */
package com.lorverel.common.manager;

import android.app.Activity;
import android.view.View;

import com.lorverel.framework.manager.ActivityManager;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrManager;
import io.dcloud.feature.sdk.DCUniMPSDK;

/**
 * 扫码：在当前页面打开扫码，扫码期间隐藏扫码按钮，结果交给回调；小程序的扫码在注册的宿主页面打开，结果发给小程序
 */
public class ScanManager {

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile ScanManager mInstance;

    private View mGoneView;
    private Activity mUniActivity;

    public interface ScanResultCallBack {
        void getScanResult(ScanResult result);
    }

    public static ScanManager getInstance() {
        if (mInstance == null) {
            synchronized (ScanManager.class) {
                if (mInstance == null) {
                    mInstance = new ScanManager();
                }
            }
        }
        return mInstance;
    }

    /** 扫码期间隐藏的按钮 */
    public void setGoneView(View view) {
        mGoneView = view;
    }

    public void startScan(boolean isUniApp, ScanResultCallBack callBack) {
        // A mini-program scan falls back to the top activity when no host has been registered.
        Activity activity = isUniApp && mUniActivity != null ? mUniActivity : ActivityManager.INSTANCE.top();
        View goneView = mGoneView;
        // Taken once and cleared, so a later scan hides nothing unless setGoneView is called
        // again.
        mGoneView = null;
        if (goneView != null) {
            goneView.setVisibility(View.GONE);
        }
        // This lambda runs when QrManager delivers a result; restoring the view and dispatching
        // both happen here.
        QrManager.getInstance().startScan(activity, result -> {
            if (goneView != null) {
                goneView.setVisibility(View.VISIBLE);
            }
            if (isUniApp) {
                // 小程序的扫码结果以事件发给打开中的小程序
                DCUniMPSDK.getInstance().sendUniMPEvent("qrCodeResult", result.content);
            } else if (callBack != null) {
                callBack.getScanResult(result);
            }
        });
    }

    /** 注册小程序扫码的宿主页面 */
    public void registerUniScan(Activity activity) {
        mUniActivity = activity;
    }

    public void unRegisterUniScan() {
        mUniActivity = null;
    }
}
