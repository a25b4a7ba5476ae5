package com.lorverel.common.model.request

/**
 * 登录请求
 */
data class User(val username: String, val password: String)
