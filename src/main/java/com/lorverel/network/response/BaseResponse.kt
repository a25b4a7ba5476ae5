/*
 * Wraps a server reply as metadata strings plus an optional result payload of type T.
 */
package com.lorverel.network.response

import com.lorverel.network.error.ERROR

data class BaseResponse<T>(
    val success: Boolean? = false,
    val code: String? = "",
    val status: String? = "",
    val message: String? = "",
    val timestamp: String? = "",
    val isGeneration: String? = "",
    val token: String? = "",
    val result: T?
){
    /**
     * Fails unless code or status is exactly "200"; the success field is not consulted.
     */
    fun isFailed() =  !( code == "200" ||  status == "200")
    // status 为空时用 code 表示的错误码
    val resultCode get() = status?.toIntOrNull() ?: code?.toIntOrNull() ?: ERROR.UNKNOWN.code
}
