/*
 * Handles the PC login reply. A success body is parsed into a BaseResponse and its message is
 * shown. A request error shows its message with a failure prefix.
 */
package com.lorverel.main.message

import android.text.TextUtils
import com.lorverel.framework.toast.TipsToast
import com.lorverel.framework.utils.GsonTransUtil
import com.lorverel.network.response.BaseResponse
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response

internal class PcLoginCallback : StringCallback() {
    override fun onSuccess(response: Response<String?>) {
        // The type token gives Gson the full generic BaseResponse type, and only its message is
        // read afterwards.
        val result: BaseResponse<out Void?> = GsonTransUtil.fromJson(
            response.body(),
            VoidResponseTypeToken().type
        )
        // A blank message shows no toast, and the error path below follows the same rule.
        if (!TextUtils.isEmpty(result.message)) {
            TipsToast.showTips(result.message)
        }
    }

    override fun onError(response: Response<String?>) {
        if (!TextUtils.isEmpty(response.message())) {
            TipsToast.showTips("登录失败: ${response.message()}")
        }
    }
}
