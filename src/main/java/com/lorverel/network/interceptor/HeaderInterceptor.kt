/*
 * Adds a JSON content-type header to every outgoing request and, when the stored token is
 * non-empty, an X-Access-Token header read fresh from TokenManager on each call.
 */
package com.lorverel.network.interceptor

import com.lorverel.framework.log.LogUtil
import com.lorverel.network.manager.TokenManager
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {

    companion object {
        private const val TAG = "HeaderInterceptor"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val request = originRequest.newBuilder()
        request.addHeader("Content-type", "application/json;charset=UTF-8")
        val token = TokenManager.getToken()
        // Logs only whether a token exists, masking its value.
        LogUtil.e("token: ${if (token.isNullOrEmpty()) "empty" else "***"}", tag = TAG)
        if (token!=null&&token.isNotEmpty())
            request.addHeader("X-Access-Token",token)
        return chain.proceed(request.build())
    }
}
