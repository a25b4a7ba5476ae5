/*
 * Loads the message list from the API for the given type, sent inside a MessageRequest.
 */
package com.lorverel.main.message

import android.text.TextUtils
import com.lorverel.common.model.request.MessageRequest
import com.lorverel.common.model.response.MessageNetBean
import com.lorverel.network.manager.ApiManager
import com.lorverel.network.response.BaseResponse
import com.lorverel.network.response.ListResponse

internal suspend fun fetchMessageList(type: String): BaseResponse<ListResponse<MessageNetBean>?> =
    ApiManager.api.loadMessageList(
        MessageRequest(
            if (TextUtils.equals("待办", type)) {
                "todo"
            } else {
                "done"
            }
        )
    )
