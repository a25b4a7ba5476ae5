/*
 * Throws NoNetWorkException instead of sending the request when the device reports no connection.
 */
package com.lorverel.network.interceptor

import com.lorverel.framework.helper.MyAppHelper
import com.lorverel.framework.utils.NetworkUtil
import com.lorverel.network.error.ERROR
import com.lorverel.network.error.NoNetWorkException
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class NetworkInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        //无网络时抛出异常
        if (!NetworkUtil.isConnected(MyAppHelper.getApplication())) {
            // HttpManager installs this as a network interceptor, so the check runs after its
            // header and logging interceptors.
            throw  NoNetWorkException(ERROR.NETWORD_ERROR)
        }
        return chain.proceed(request)

    }
}
