/*
 * Runs the login request for the view model by passing the API call to the inherited
 * requestResponse helper, which yields a LoginUser or null.
 */
package com.lorverel.login.login

import com.lorverel.common.model.request.User
import com.lorverel.common.model.response.LoginUser
import com.lorverel.network.manager.ApiManager
import com.lorverel.network.repository.BaseRepository

class LoginRepository : BaseRepository() {
    suspend fun userLogin(user: User): LoginUser? = requestResponse { ApiManager.api.userLogin(user) }
}
