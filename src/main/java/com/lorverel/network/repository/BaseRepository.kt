/*
 * Runs a suspend API call on the IO dispatcher with a two-minute timeout, unwraps BaseResponse,
 * and turns failed responses into ApiException.
 */
package com.lorverel.network.repository

import com.lorverel.network.error.ApiException
import com.lorverel.network.manager.TokenManager
import com.lorverel.network.response.BaseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

open class BaseRepository {


    /**
     * @param requestCall 协程创建代码块
     * 1. 处理BaseResponse<T>
     * 2. 处理错误
     */
    suspend fun <T> requestResponse(
        requestCall: suspend () -> BaseResponse<T>?
    ): T? {
        val beanRequest = withContext(Dispatchers.IO) {
            // Exceeding 120000 ms throws TimeoutCancellationException to the caller.
            withTimeout(2 * 60 * 1000) {
                requestCall.invoke()
            }
        } ?: return null
        if (beanRequest.isFailed()) {
            //如果接口错误
            throw ApiException(beanRequest.resultCode, beanRequest.message!!)
        } else {
            // A non-empty token in any successful response replaces the stored one, which
            // HeaderInterceptor sends on later requests.
            if (beanRequest.token !=null && beanRequest.token !=""){
                TokenManager.saveToken(token = beanRequest.token)
            }
            return beanRequest.result
        }
    }
}
