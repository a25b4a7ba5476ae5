package com.lorverel.common.model.response

/**
 * 登录信息
 */
data class LoginUser(
    val avatar: String? = "",
    val cardId: String? = "",
    val isduanxin: String? = "",
    val islock: Int? = 0,
    val isonline: Any,
    val ksid: Int? = 0,
    val loginip: String? = "",
    val lxdh: String? = "",
    val majorid: Int? = 0,
    val password: String? = "",
    val platformid: Int? = 0,
    val rsid: Int,
    val userid: String? = "",
    val username: String? = "",
    val usertype: Int? = 0,
    val xb: Boolean? = false,
    val xbie: String? = "",
    val yhxm: String? = "",
    val roleids: String? = "",
    val roleNames: String? = "",
    val zzGuid: String? = "",
    val isGeneration: String? = "",
    val identity: String? = "",
    val preffix: String? = ""
)
