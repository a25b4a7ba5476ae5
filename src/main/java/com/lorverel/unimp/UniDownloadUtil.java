/*
 * Downloads a URL with OkHttp into a folder under the download directory of external storage, and
 * reports progress, success or failure to a listener. A lazily created shared instance keeps one
 * client. Each download call refreshes the top activity, and every callback is posted to that
 * activity's UI thread, so with no activity the listener hears nothing. Bytes are streamed to the
 * file in 2 KB chunks, and an empty body or any error while handling the response ends in
 * onDownloadFailed.
 */
package com.lorverel.unimp;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import com.lorverel.framework.log.LogUtil;
import com.lorverel.framework.manager.ActivityManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

// 下载工具类
public class UniDownloadUtil {

    private static UniDownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;
    private Activity mActivity;

    public static UniDownloadUtil get() {
        // The first call creates the instance; later calls reuse it along with its single
        // OkHttpClient.
        if (downloadUtil == null) {
            downloadUtil = new UniDownloadUtil();
        }
        return downloadUtil;
    }

    private UniDownloadUtil() {
        okHttpClient = new OkHttpClient();
        // Captured at construction, then replaced again at the start of each download.
        mActivity = ActivityManager.INSTANCE.top();
    }

    /**
     * @param url      下载连接
     * @param saveDir  储存下载文件的目录
     * @param listener 下载监听
     */
    public void download(final String url, final String saveDir, String fileName, final OnDownloadListener listener) {
        // 结果交给当前页面的主线程
        mActivity = ActivityManager.INSTANCE.top();
        // enqueue already runs the call and its callbacks on OkHttp's own threads, so this thread
        // only issues the request.
        Thread thread = new Thread() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(url).build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // 下载失败
                        if (mActivity != null) {
                            mActivity.runOnUiThread(listener::onDownloadFailed);
                        }

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        InputStream is = null;
                        byte[] buf = new byte[2048];
                        int len;
                        FileOutputStream fos = null;
                        try {
                            is = response.body().byteStream();
                            // 服务器返回错误时不保存
                            if (!response.isSuccessful()) {
                                // A non-2xx status becomes an IOException so it reaches the same
                                // catch and onDownloadFailed as any other error.
                                throw new IOException("下载失败：" + response.code());
                            }
                            // 储存下载文件的目录
                            String savePath = isExistDir(saveDir);
                            LogUtil.INSTANCE.i("存储下载目录：" + savePath);
                            // contentLength is -1 when the server sends no length, and the
                            // progress formula below treats that as unknown.
                            long total = response.body().contentLength();
                            File file = new File(savePath, fileName);
                            LogUtil.INSTANCE.i("最终路径：" + file);
                            fos = new FileOutputStream(file);
                            long sum = 0;
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                                sum += len;
                                // 没有长度（如分块传输）时不计算进度
                                int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                                // 下载中
                                if (mActivity != null) {
                                    mActivity.runOnUiThread(() -> listener.onDownloading(progress));
                                }
                            }
                            fos.flush();

                            Log.i("hhhh", "文件大小   total " + total + "  sum " + sum);

                            // A response with no bytes is reported as a failure even though an
                            // empty file has already been created.
                            if (sum <= 0) {
                                // 没有下载到内容
                                if (mActivity != null) {
                                    mActivity.runOnUiThread(listener::onDownloadFailed);
                                }
                            } else {
                                // 下载完成
                                if (mActivity != null) {
                                    mActivity.runOnUiThread(() -> listener.onDownloadSuccess(file));
                                }
                            }

                        } catch (Exception e) {
                            // 下载失败
                            if (mActivity != null) {
                                mActivity.runOnUiThread(listener::onDownloadFailed);
                            }
                        } finally {
                            // Both streams are closed whatever the outcome, and a failure while
                            // closing is only printed.
                            try {
                                if (is != null)
                                    is.close();
                                if (fos != null)
                                    fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * 创建下载目录并返回其路径
     */
    private String isExistDir(String saveDir) throws IOException {
        // 下载到内置存储download目录下
        File downloadFile = new File(Environment.getExternalStorageDirectory().getPath()+"/download/", saveDir);
        // 目录存在返回false
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        String savePath = downloadFile.getAbsolutePath();
        LogUtil.INSTANCE.i("下载目录：" + savePath);
        return savePath;
    }

    public interface OnDownloadListener {
        // 下载成功
        void onDownloadSuccess(File file);

        // 下载进度
        void onDownloading(int progress);

        // 下载失败
        void onDownloadFailed();
    }
}
