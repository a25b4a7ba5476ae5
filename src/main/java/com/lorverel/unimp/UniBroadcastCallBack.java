/*
 * Delivers results that other screens send back by in-app broadcast (signature, watermark camera
 * and location choice) to one-shot listeners. A single process-wide instance holds one receiver.
 * Each register method stores the activity and listener, then registers that receiver for its
 * action on the application context as not exported. onReceive routes by action, hands the extra
 * to the matching listener once and clears it, then asks to unregister; that happens only when no
 * listener is still waiting.
 */
package com.lorverel.unimp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.lorverel.amap.ChooseAddressBean;

public class UniBroadcastCallBack {
    
    /**
     * Being volatile lets the double-checked locking in getInstance publish a fully built instance
     * to other threads.
     */
    private static volatile UniBroadcastCallBack mInstance;
    /**
     * Last activity passed to any register method; only its application context is used, to
     * unregister the receiver.
     */
    private Activity mActivity;
    private OnUniSignatureListener mSignatureListener;
    private OnUniCameraListener mCameraListener;
    private OnUniLocationListener mLocationListener;

    private UniBroadcastCallBack() {}
    
    public static UniBroadcastCallBack getInstance() {
        if (mInstance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating an instance.
            synchronized (UniBroadcastCallBack.class) {
                if (mInstance == null)
                    mInstance = new UniBroadcastCallBack();
            }
        }
        return mInstance;
    }
    
    public void registerSignatureReceiver(Activity activity, OnUniSignatureListener listener){
        this.mActivity = activity;
        this.mSignatureListener = listener;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lorverel.signature.BROADCAST_UNI_SIGNATURE");
        ContextCompat.registerReceiver(activity.getApplicationContext(), mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
    
    public void registerCameraReceiver(Activity activity, OnUniCameraListener listener){
        this.mActivity = activity;
        this.mCameraListener = listener;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lorverel.camera.BROADCAST_UNI_WATERMARK_CAMERA");
        ContextCompat.registerReceiver(activity.getApplicationContext(), mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void registerLocationReceiver(Activity activity, OnUniLocationListener listener) {
        this.mActivity = activity;
        this.mLocationListener = listener;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lorverel.location.BROADCAST_UNI_CHOOSE_LOCATION");
        ContextCompat.registerReceiver(activity.getApplicationContext(), mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    // 监听广播
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action,"com.lorverel.camera.BROADCAST_UNI_WATERMARK_CAMERA")) {
                if (mCameraListener != null) {
                    // The listener is cleared right after use, so a repeated broadcast for the
                    // same action reaches nobody.
                    String filePath = intent.getStringExtra("filePath");
                    mCameraListener.onCameraSuccess(filePath);
                    mCameraListener = null;
                }
                unregisterUniReceiver();
            }else if (TextUtils.equals(action,"com.lorverel.signature.BROADCAST_UNI_SIGNATURE")){
                //获取文件路径
                if (mSignatureListener != null) {
                    String filePath = intent.getStringExtra("filePath");
                    mSignatureListener.onSignatureSuccess(filePath);
                    mSignatureListener = null;
                }
                unregisterUniReceiver();
            }else if (TextUtils.equals(action,"com.lorverel.location.BROADCAST_UNI_CHOOSE_LOCATION")){
                //获取位置信息
                if (mLocationListener != null) {
                    // The extra is cast to ChooseAddressBean; a missing extra passes null to the
                    // listener.
                    ChooseAddressBean bean = (ChooseAddressBean) intent.getSerializableExtra("chooseAddress");
                    mLocationListener.onLocationSuccess(bean);
                    mLocationListener = null;
                }
                unregisterUniReceiver();
            }

        }
    };

    public void unregisterUniReceiver() {
        // 注册在应用上，一次注销即可；仍有等待中的结果时保留
        if (mActivity != null && mSignatureListener == null && mCameraListener == null && mLocationListener == null) {
            mActivity.getApplicationContext().unregisterReceiver(mBroadcastReceiver);
        }
    }
    
    public interface OnUniSignatureListener {
        void onSignatureSuccess(String filePath);
    }

    public interface OnUniCameraListener {
        void onCameraSuccess(String filePath);
    }

    public interface OnUniLocationListener {
        void onLocationSuccess(ChooseAddressBean bean);
    }
}
