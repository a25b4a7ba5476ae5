/*
 * Uploads a signature file and publishes the outcome through resultData.
 */
package com.lorverel.signature

import androidx.lifecycle.MutableLiveData
import com.lorverel.framework.toast.TipsToast
import com.lorverel.network.manager.ApiManager
import com.lorverel.network.viewmodel.BaseViewModel
import java.io.File

class SignatureViewModel: BaseViewModel(){

    val resultData = MutableLiveData<String>()

    fun uploadSignature(type:String,file: File){
        // The error branch shows the message and posts null. The success branch posts the first
        // returned string, or null when the list is null or empty.
        launchUIWithResult({
            ApiManager.api.uploadFile(type,getFilePart(file))
        },{code,msg->
            TipsToast.showTips(msg)
            resultData.value = null
        },{
            if (it.isNullOrEmpty()){
                resultData.value = null
            }else{
                resultData.value = it[0]
            }
        })
    }
}
