/*
 * Persists the access token under one MMKV key; clearing stores an empty string, which getToken
 * also returns when nothing was saved.
 */
package com.lorverel.network.manager

import com.tencent.mmkv.MMKV

object TokenManager {

    private const val TAG = "TokenManager"

    /**
     * 保存token
     * @param token
     */
    fun saveToken(token: String) {
        MMKV.defaultMMKV().encode("user_token", token)
    }

    /**
     * 获取token
     */
    fun getToken(): String? {
        return MMKV.defaultMMKV().decodeString("user_token", "")
    }

    fun clearToken(){
        saveToken("")
    }
}
