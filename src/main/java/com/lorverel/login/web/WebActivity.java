/*
 * Shows a titled page in a WebView. With a webUrl extra it loads that URL with JavaScript and a
 * native bridge enabled; otherwise it shows a bundled service agreement asset with default
 * settings. The bridge object is registered under the name andriod. It lets the page close or step
 * back, set the toolbar title, read the base URL, token and user name, start a UniMP mini program,
 * open signature capture and start a QR scan. Signature and scan results go back to the page by
 * evaluating its getSignature and qrCodeResult functions, and onDestroy tears the WebView down
 * before the activity's own cleanup.
 */
package com.lorverel.login.web;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.bertsir.zbar.Qr.ScanResult;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorverel.common.constant.SchoolConfig;
import com.lorverel.common.manager.ScanManager;
import com.lorverel.common.model.app.WebTitleInfo;
import com.lorverel.framework.base.BaseMvvmActivity;
import com.lorverel.framework.utils.GsonTransUtil;
import com.lorverel.framework.utils.SPUtil;
import com.lorverel.framework.utils.StatusBarUtil;
import com.lorverel.login.databinding.ActivityWebBinding;
import com.lorverel.network.manager.TokenManager;
import com.lorverel.unimp.UniMPViewModel;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/login/activity/policy")
public class WebActivity extends BaseMvvmActivity<ActivityWebBinding, UniMPViewModel> {

    /**
     * Both come from the title and webUrl intent extras in initData; an empty or missing value
     * selects the built-in default.
     */
    private String mTitle=null;
    private String mWebUrl=null;


    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.INSTANCE.setTransparentForWindow(this);
        // Adds top padding to the toolbar, which now sits under a transparent status bar.
        StatusBarUtil.INSTANCE.setPaddingTop(mActivity,mBinding.toolbar);
    }

    @Override
    public void initData() {
        mTitle = getIntent().getStringExtra("title");
        mWebUrl = getIntent().getStringExtra("webUrl");

        if(!TextUtils.isEmpty(mTitle)){
            mBinding.toolbarTitle.setText(mTitle);
        }else {
            mBinding.toolbarTitle.setText("用户服务隐私协议");
        }

        if(!TextUtils.isEmpty(mWebUrl)){
            initWebView();
        }else {
            // This path skips initWebView, so JavaScript stays off, no bridge is attached and the
            // default link handling applies.
            mBinding.webview.loadUrl("file:///android_asset/service_agreement/service_agreement.html");
        }
    }

    @Override
    public void initListener() {
        mBinding.toolbar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before destroy, as WebView.destroy expects;
        // loading is stopped and JavaScript turned off first so no page script keeps running
        // during teardown.
        ViewParent parent = mBinding.webview.getParent();
        if (parent != null) {
            ViewGroup vg = (ViewGroup) parent;
            vg.removeView(mBinding.webview);
        }
        mBinding.webview.stopLoading();
        mBinding.webview.getSettings().setJavaScriptEnabled(false);
        mBinding.webview.clearHistory();
        mBinding.webview.clearView();
        mBinding.webview.removeAllViews();
        mBinding.webview.destroy();
        super.onDestroy();
    }

    private class BrowserWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @JavascriptInterface
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Turns automatic image loading back on once a page finishes if it is off; nothing in
            // this class turns it off.
            if (!mBinding.webview.getSettings().getLoadsImagesAutomatically())
                mBinding.webview.getSettings().setLoadsImagesAutomatically(true);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        /**
         * Returning true tells the WebView the app has handled the URL, and since nothing loads it
         * here, links followed inside the page do not navigate.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }
    }


    /**
     * Methods marked JavascriptInterface can be called from the page as window.andriod.name(...)
     * and run on a WebView background thread, so view work is posted with runOnUiThread.
     */
    private class AndroidJavaScript {
        @JavascriptInterface
        public void close() {
            mActivity.finish();
        }

        @JavascriptInterface
        public void back() {
            // 桥接方法在后台线程调用，WebView 只能在主线程操作
            runOnUiThread(() -> {
                // Steps back through the WebView history first and finishes the activity only when
                // there is no earlier page.
                if (mBinding.webview.canGoBack())
                    mBinding.webview.goBack();
                else mActivity.finish();
            });
        }

        @JavascriptInterface
        public void postMessage(String msg) {
            if (!TextUtils.isEmpty(msg)) {
                // msg must be JSON with function and parameters fields; for example
                // {"function":"title","parameters":"Notice"} sets the toolbar title to Notice, and
                // any other function value is ignored.
                WebTitleInfo titleInfo = GsonTransUtil.fromJson(msg, WebTitleInfo.class);

                if (!TextUtils.isEmpty(titleInfo.function) && TextUtils.equals(titleInfo.function, "title")) {
                    //设置标题
                    runOnUiThread(() -> mBinding.toolbarTitle.setText(titleInfo.parameters));
                }
            }
        }

        @JavascriptInterface
        public String hk_getUserInfo(){
            // Returns a JSON object whose ip is the configured base URL, whose token comes from
            // TokenManager and whose userName comes from shared preferences; userName is empty
            // when no user_name is stored.
            Map map =  new HashMap();
            map.put("ip", SchoolConfig.INSTANCE.getBaseUrl());
            map.put("token", TokenManager.INSTANCE.getToken());
            map.put("userName", (String) SPUtil.get(mActivity, "user_name",""));

            return GsonTransUtil.toJson(map);
        }

        @JavascriptInterface
        public void openUniAPP(String appID, String miniPath) {
            mViewModel.startUniMP(appID,miniPath);
        }

        @JavascriptInterface
        public void OpenSignatureVC() {
            // Request code 100 is matched in onActivityResult, which passes the signature back to
            // the page.
            ARouter.getInstance().build("/signature/activity/signature").navigation(mActivity,100);
        }

        @JavascriptInterface
        public void openQRCode() {
            ScanManager.getInstance().startScan(false, new ScanManager.ScanResultCallBack() {
                @Override
                public void getScanResult(ScanResult result) {
                    //回传扫码结果，内容作为 JS 字符串字面量转义
                    String urlString = "qrCodeResult(" + JSONObject.quote(result.content) + ")";
                    // The null callback discards whatever qrCodeResult returns.
                    mBinding.webview.evaluateJavascript(urlString, null);
                }

            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 100 is handled; canceled results and other codes
        // are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100: {
                    if (data != null) {
                        String str = data.getStringExtra("signatureUrl");
                        //补上本地签名返回的图片
                        String urlString = "getSignature('" + str + "')";
                        // str goes between single quotes as it is, so a signatureUrl of a.png
                        // gives getSignature('a.png') and a missing extra gives
                        // getSignature('null').
                        mBinding.webview.evaluateJavascript(urlString, null);
                    }
                    break;
                }
            }
        }
    }
    private void initWebView() {
        // Resizes the window when the soft keyboard opens so page inputs stay visible, and keeps
        // the keyboard hidden on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        WebSettings settings = mBinding.webview.getSettings();
        settings.setJavaScriptEnabled(true);  // 支持js
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        settings.setDomStorageEnabled(true);    //设置适应Html5
        String userAgent = settings.getUserAgentString();
        // Appends android with no separator, so a user agent ending in Safari/537.36 becomes
        // Safari/537.36android, which pages can test for.
        settings.setUserAgentString(userAgent + "android");
        settings.setDatabaseEnabled(true);      //设置适应Html5
        settings.setGeolocationEnabled(true);
        // One app-private directory named database holds both the WebView database files and the
        // geolocation data.
        String dir = getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(dir);
        settings.setGeolocationDatabasePath(dir);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);

        // Pages reach the bridge under the name andriod, spelled exactly as here; it is added
        // before loadUrl so the first page already sees it.
        mBinding.webview.addJavascriptInterface(new AndroidJavaScript(), "andriod");

        mBinding.webview.setWebChromeClient(new WebChromeClient());
        mBinding.webview.setWebViewClient(new BrowserWebViewClient());
        mBinding.webview.loadUrl(mWebUrl);
    }
}
