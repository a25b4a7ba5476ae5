/*
 * Issues the two HTTP requests through OkGo and hands each result to the caller's callback: a
 * lookup of the latest release record for an app id, and the package download.
 */
package com.lorverel.update;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;

public class AppUpdateRepository {
    /**
     * The url argument is the app id appended to the path; the token travels as a query parameter.
     */
    public void checkUpdateFromFir(String url, String token, StringCallback responseCallback) {
        OkGo.<String>get("https://api.bq04.com/apps/latest/" + url)
                .headers("url_name", "change")
                .params("api_token", token)
                .execute(responseCallback);
    }

    public void downloadApk(String apkUrl, FileCallback responseCallback) {
        // OkGo retries a failed request up to three times.
        OkGo.<File>get(apkUrl)
                .headers("Accept-Encoding", "identity")
                .headers("User-Agent", "PacificHttpClient")
                .headers("Pragma", "public")
                .headers("Cache-Control", "must-revalidate, post-check=0, pre-check=0")
                .headers("content-type", "application/octet-stream")
                .retryCount(3)
                .execute(responseCallback);
    }
}
