/*
 * A scan-data error handler that shows the message as a toast and ignores the code.
 */
package com.lorverel.main.message

import com.lorverel.framework.toast.TipsToast

internal object ScanDataErrorTips : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        TipsToast.showTips(message)
    }
}
