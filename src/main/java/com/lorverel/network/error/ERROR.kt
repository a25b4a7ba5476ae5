/*
 * Pairs each error kind with a numeric code and a user-facing message. Codes below 1000 match HTTP
 * status codes, and codes from 1000 up mark client-side failures such as parsing, network, SSL,
 * timeout or host lookup.
 */
package com.lorverel.network.error

/**
 * 错误码：HTTP 状态码，及 1000 起的客户端错误
 */
enum class ERROR(val code: Int, val errMsg: String) {
    UNAUTHORIZED(401, "当前请求需要用户验证"),
    FORBIDDEN(403, "资源不可用"),
    NOT_FOUND(404, "无法找到指定位置的资源"),
    REQUEST_TIMEOUT(408, "请求超时"),
    INTERNAL_SERVER_ERROR(500, "服务器错误"),
    BAD_GATEWAY(502, "非法应答"),
    SERVICE_UNAVAILABLE(503, "服务器未能应答"),
    GATEWAY_TIMEOUT(504, "服务器未能应答"),
    UNKNOWN(1000, "未知错误"),
    PARSE_ERROR(1001, "解析错误"),
    NETWORD_ERROR(1002, "网络异常，请尝试刷新"),
    HTTP_ERROR(1003, "404 Not Found"),
    SSL_ERROR(1004, "证书出错"),
    TIMEOUT_ERROR(1006, "连接超时"),
    UNKNOW_HOST(1007, "未知Host")
}
