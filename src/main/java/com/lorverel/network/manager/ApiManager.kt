/*
 * Lazily builds one shared ApiInterface through HttpManager on first access.
 */
package com.lorverel.network.manager

import com.lorverel.network.api.ApiInterface

object ApiManager {

    //retrofit 接口实例
    val api: ApiInterface by lazy { HttpManager.create(ApiInterface::class.java) }

}
