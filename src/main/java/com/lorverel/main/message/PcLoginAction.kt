/*
 * Confirms a scanned PC login from a dialog action. It builds a JSON body from the stored token,
 * the saved user name and the scan id. It then posts that body asynchronously to the scan's URL,
 * and PcLoginCallback shows the result as a toast.
 */
package com.lorverel.main.message

import android.app.Dialog
import androidx.fragment.app.FragmentActivity
import com.lorverel.common.model.app.ScanInfo
import com.lorverel.framework.utils.SPUtil
import com.lorverel.network.manager.TokenManager
import com.lzy.okgo.OkGo
import org.json.JSONObject

// Posts the current token and user name to the scanned URL to confirm the PC login.
internal class PcLoginAction(
    private val activity: FragmentActivity,
    private val scanInfo: ScanInfo
) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        // A missing token is sent as an empty string, both in the body and in the X-Access-Token
        // header.
        val token = TokenManager.getToken() ?: ""
        val username = SPUtil[activity, "username", ""] as String
        val requestJson = JSONObject().apply {
            putOpt("token", token)
            // An empty name becomes null, so putOpt leaves the username key out of the body.
            putOpt("username", username.ifEmpty { null })
            putOpt("lowerCaseCaptcha", scanInfo.id)
        }
        OkGo.post<String?>(scanInfo.url)
            .headers("X-Access-Token", token)
            .upJson(requestJson)
            .execute(PcLoginCallback())
    }
}
