/*
 * Sends the given meeting-sign fields to the API and returns its raw string response.
 */
package com.lorverel.main.message

import com.lorverel.network.manager.ApiManager
import com.lorverel.network.response.BaseResponse

internal suspend fun fetchMeetingSign(postData: HashMap<String, Any>): BaseResponse<String?> =
    ApiManager.api.meetingSign(postData)
