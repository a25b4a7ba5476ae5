package com.lorverel.network.callback

import com.lorverel.framework.toast.TipsToast

/**
 * Override onError to replace the default toast. The code may be null.
 */
interface IApiErrorCallback {
    // Shows the error text as a toast by default
    fun onError(code: Int?, error: String) {
        TipsToast.showTips(error)
    }
}
