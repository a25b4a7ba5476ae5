/*
 * Runs a login request through launchUI and publishes the outcome to two LiveData fields.
 */
package com.lorverel.login.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.lorverel.common.model.request.User
import com.lorverel.common.model.response.LoginUser
import com.lorverel.network.viewmodel.BaseViewModel

class LoginViewModel : BaseViewModel() {

    val userLoginError = MutableLiveData<String>()
    val userLoginData = MutableLiveData<LoginUser>()

    private val loginRepository: LoginRepository by lazy { LoginRepository() }

    fun userLogin(
        user: User
    ): LiveData<LoginUser> {
        // The first block, given an error message, posts it and clears the user data to null; the
        // same LiveData is returned at once for callers to observe.
        launchUI({ _, errorMsg ->
            userLoginError.value = errorMsg
            userLoginData.value = null
        }, {
            userLoginData.value = loginRepository.userLogin(user)
        })

        return userLoginData

    }
}
