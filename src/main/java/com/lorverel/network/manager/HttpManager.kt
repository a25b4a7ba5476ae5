/*
 * Builds the single Retrofit instance behind every API interface. It uses a Gson converter that
 * keeps null keys and patches null strings and arrays, and an OkHttp client wrapped in a
 * URL-rewriting call factory. Each request passes through the header interceptor, then logging,
 * then the connectivity check, with 60-second connect, read and write timeouts.
 */
package com.lorverel.network.manager

import android.util.Log
import com.google.gson.GsonBuilder
import com.lorverel.common.constant.SchoolConfig
import com.lorverel.framework.helper.MyAppHelper
import com.lorverel.network.factory.ArrayNullTypeAdapterFactory
import com.lorverel.network.factory.ReplaceUrlCallFactory
import com.lorverel.network.factory.StringNullAdapterFactory
import com.lorverel.network.interceptor.HeaderInterceptor
import com.lorverel.network.interceptor.NetworkInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.tls.OkHostnameVerifier
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object HttpManager {

    private val gson = GsonBuilder()
        .serializeNulls() // 序列化值为null的字段，使请求和返回json信息中保留对应的key
        .registerTypeAdapterFactory(StringNullAdapterFactory()) // 处理json文本中字符串为空串或者字符串为"null"（不区分大小写）的情况，值为null则设为""
        .registerTypeAdapterFactory(ArrayNullTypeAdapterFactory()) // 处理数组为null的情况，如果为null则设为new Array[0]
        .create()

    /**
     * This base URL must match the string replaced in getNewUrl, or the rewrite never applies.
     */
    private val mRetrofit: Retrofit = Retrofit.Builder()
        .baseUrl("http://backend.example/jeecg-boot/")
        .addConverterFactory(GsonConverterFactory.create(gson))
        .callFactory(object : ReplaceUrlCallFactory(initOkHttpClient()) {
            // baseUrlName为change时，把默认地址替换为学校配置的地址
            override fun getNewUrl(baseUrlName: String?, request: Request?): HttpUrl? {
                // Rewrites only when the school's configured base differs from the default and the
                // name passed in is "change"; returning null keeps the original URL. For example,
                // default base plus sys/login becomes the school base plus sys/login.
                if (SchoolConfig.getBaseUrl()!="http://backend.example/jeecg-boot/"&&baseUrlName =="change"){
                    val url = request!!.url.toString()
                    Log.i("url  ","请求地址 oldUrl "+url)
                    val newUrl = url.replace("http://backend.example/jeecg-boot/", SchoolConfig.getBaseUrl())
                    Log.i("url ","最终地址 newUrl "+ newUrl)
                    // toHttpUrl throws IllegalArgumentException if the configured base does not
                    // form a valid http or https URL.
                    return newUrl.toHttpUrl()
                }
                return null
            }
        })
        .build()

    fun <T> create(apiService: Class<T>): T {
        return mRetrofit.create(apiService)
    }

    /**
     * 初始化okHttpClient
     */
    private fun initOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(60000, TimeUnit.MILLISECONDS)
            .readTimeout(60000, TimeUnit.MILLISECONDS)
            .writeTimeout(60000, TimeUnit.MILLISECONDS)
            .sslSocketFactory(
                SSLSocketClient.getSSLFactory(),
                SSLSocketClient.TRUST_MANAGER_X509
            )
            .hostnameVerifier(OkHostnameVerifier)
        // Added first, so the logger below sees the content-type and token headers.
        builder.addInterceptor(HeaderInterceptor())
        val logInterceptor = HttpLoggingInterceptor {
            Log.i("okhttp", "data:$it")
        }
        // Debug builds log full bodies; other builds log only the request and response lines.
        if (MyAppHelper.isDebug()) {
            logInterceptor.level = HttpLoggingInterceptor.Level.BODY
        } else {
            logInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        }
        builder.addInterceptor(logInterceptor)
        builder.addNetworkInterceptor(NetworkInterceptor())
        return builder.build()
    }
}
