/*
 * Saves the user's chosen menu IDs through the API and reports the outcome through resultData: on
 * failure it shows the returned message as a toast and posts that message, and on a non-null
 * result it posts the literal "success", which observers can compare against.
 */
package com.lorverel.main.menu

import androidx.lifecycle.MutableLiveData
import com.lorverel.framework.toast.TipsToast
import com.lorverel.network.manager.ApiManager
import com.lorverel.network.viewmodel.BaseViewModel

class MenuManagementViewModel : BaseViewModel() {

    val resultData = MutableLiveData<String>()

    fun saveMyMenuList(menuIds: List<String>) {
        launchUIWithResult(
            {
                ApiManager.api.saveMyMenu(menuIds)
            },
            { _, msg ->
                TipsToast.showTips(msg)
                resultData.value = msg
            },
            {
                if (it != null) resultData.value = "success"
            }
        )
    }

}
