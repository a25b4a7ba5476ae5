package com.lorverel.network.response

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
    fun isFailed() =  !( code == "200" ||  status == "200")
    val resultCode get() = status!!.toInt()
}
