/*
 * Turns any Throwable from a request into an ApiException, so callers deal with one error type.
 * HTTP statuses that match an ERROR entry map to that entry, and parsing, connection, SSL, socket
 * and host failures map to fixed entries. Anything else keeps its own message if it has one. The
 * original throwable is always kept as the cause.
 */
package com.lorverel.network.error

import android.net.ParseException

import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.lorverel.framework.toast.TipsToast

import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLException

import org.json.JSONException

import retrofit2.HttpException

/**
 * 异常处理类
 */
object ExceptionHandler {

    fun handleException(e: Throwable): ApiException {
        return when (e) {
            is ApiException -> {
                // An incoming ApiException is wrapped again with the same code and message, and
                // the original becomes the cause.
                ApiException(e.errCode, e.errMsg, e)
            }
            is NoNetWorkException -> {
                // This is the only branch with a side effect: it shows a toast saying the network
                // failed and the user should try refreshing.
                TipsToast.showTips("网络异常，请尝试刷新")
                ApiException(ERROR.NETWORD_ERROR, e)
            }

            is HttpException -> {
                when (e.code()) {
                    ERROR.FORBIDDEN.code -> ApiException(ERROR.FORBIDDEN, e)
                    ERROR.NOT_FOUND.code -> ApiException(ERROR.NOT_FOUND, e)
                    ERROR.REQUEST_TIMEOUT.code -> ApiException(ERROR.REQUEST_TIMEOUT, e)
                    ERROR.GATEWAY_TIMEOUT.code -> ApiException(ERROR.GATEWAY_TIMEOUT, e)
                    ERROR.INTERNAL_SERVER_ERROR.code -> ApiException(ERROR.INTERNAL_SERVER_ERROR, e)
                    ERROR.BAD_GATEWAY.code -> ApiException(ERROR.BAD_GATEWAY, e)
                    ERROR.SERVICE_UNAVAILABLE.code -> ApiException(ERROR.SERVICE_UNAVAILABLE, e)
                    else -> {
                        // A status with no matching ERROR entry keeps its own HTTP code and
                        // Retrofit's status message.
                        ApiException(e.code(), e.message(), e)
                    }
                }
            }

            is JsonParseException, is JSONException,
            is ParseException, is MalformedJsonException -> {

                ApiException(ERROR.PARSE_ERROR, e)
            }

            is ConnectException -> {

                // This branch must stay above the SocketException branch. ConnectException is a
                // subclass of SocketException, and `when` takes the first match, so moving it
                // would turn it into TIMEOUT_ERROR.
                ApiException(ERROR.NETWORD_ERROR, e)
            }

            is SSLException -> {

                ApiException(ERROR.SSL_ERROR, e)
            }

            is SocketException -> {
                ApiException(ERROR.TIMEOUT_ERROR, e)
            }

            is SocketTimeoutException -> {
                ApiException(ERROR.TIMEOUT_ERROR, e)
            }

            is UnknownHostException -> {

                ApiException(ERROR.UNKNOW_HOST, e)
            }
            else -> {
                val message = e.message
                // A null or empty message falls back to the code and message of ERROR.UNKNOWN.
                if (!message.isNullOrEmpty()) {
                    ApiException(ERROR.UNKNOWN.code, message, e)
                } else {
                    ApiException(ERROR.UNKNOWN, e)
                }
            }
        }
    }

}
