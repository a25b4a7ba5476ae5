/*
 * Wraps an OkHttp Call.Factory. A request carrying the URL_NAME header is rebuilt without that
 * header and, when getNewUrl returns a URL for the header's value, is sent to that URL; requests
 * without the header pass through unchanged.
 */
package com.lorverel.network.factory

import com.lorverel.network.constant.URL_NAME
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.Request

/**
 * 按请求头 url_name 替换请求地址：getNewUrl 给出新地址时以其代替，并去掉该请求头
 */
abstract class ReplaceUrlCallFactory(private val delegate: Call.Factory) : Call.Factory {

    override fun newCall(request: Request): Call {
        val baseUrlName = request.header(URL_NAME) ?: return delegate.newCall(request)
        val newUrl = getNewUrl(baseUrlName, request)
        val builder = request.newBuilder().removeHeader(URL_NAME)
        // A null from getNewUrl keeps the original URL, but the header is still removed.
        if (newUrl != null) builder.url(newUrl)
        return delegate.newCall(builder.build())
    }

    abstract fun getNewUrl(baseUrlName: String?, request: Request?): HttpUrl?
}
