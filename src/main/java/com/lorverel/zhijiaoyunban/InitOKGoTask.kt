/*
 * Builds the app-wide OkGo HTTP client at startup. It logs full request bodies only in debug
 * builds, uses 60-second timeouts, keeps cookies in a database store, turns off response caching
 * and retries failed requests up to three times.
 */
package com.lorverel.zhijiaoyunban

import com.lorverel.framework.helper.MyAppHelper
import com.lorverel.task.task.Task
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.cookie.CookieJarImpl
import com.lzy.okgo.cookie.store.DBCookieStore
import com.lzy.okgo.interceptor.HttpLoggingInterceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import java.util.logging.Level

class InitOKGoTask : Task() {

    override fun run() {
        val builder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor("OKGo")
        loggingInterceptor.setPrintLevel(if (MyAppHelper.isDebug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)
        loggingInterceptor.setColorLevel(Level.INFO)
        builder.addInterceptor(loggingInterceptor)
        // 60000 ms is 60 s, and the same value is used for read, write and connect.
        builder.readTimeout(60000, TimeUnit.MILLISECONDS)
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS)
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS)
        // Cookies go through a database-backed store, so they are kept beyond a single request.
        val cookieJar = CookieJarImpl(DBCookieStore(MyAppHelper.application))
        builder.cookieJar(cookieJar)
        // The client is handed to OkGo after the builder is fully configured. The cache time of -1
        // is set alongside NO_CACHE.
        OkGo.getInstance().init(MyAppHelper.application)
            .setOkHttpClient(builder.build())
            .setCacheMode(CacheMode.NO_CACHE)
            .setCacheTime(-1)
            .setRetryCount(3)
    }
}
