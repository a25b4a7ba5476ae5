// Stand-in for zbar's QrManager (not served). A camera scanner is a device: here the next code the camera reads
// is the one a run or a test hands in with setNextCode; a scan started before that waits for it.
package cn.bertsir.zbar;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.bertsir.zbar.Qr.ScanResult;

public class QrManager {
    private static final QrManager INSTANCE = new QrManager();

    private OnScanResultCallback pendingCallback;
    private String nextCode;

    public interface OnScanResultCallback {
        void onScanSuccess(ScanResult result);
    }

    public static QrManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startScan(Activity activity, OnScanResultCallback callback) {
        pendingCallback = callback;
        deliver();
    }

    /** What the camera reads next. */
    public synchronized void setNextCode(String code) {
        nextCode = code;
        deliver();
    }

    private void deliver() {
        if (pendingCallback == null || nextCode == null) {
            return;
        }
        OnScanResultCallback callback = pendingCallback;
        ScanResult result = new ScanResult(nextCode);
        pendingCallback = null;
        nextCode = null;
        new Handler(Looper.getMainLooper()).post(() -> callback.onScanSuccess(result));
    }
}
