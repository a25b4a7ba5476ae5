/*
 * Fetches portrait data from the API as a raw string response.
 */
package com.lorverel.main.message

import com.lorverel.network.manager.ApiManager
import com.lorverel.network.response.BaseResponse

internal suspend fun fetchPortraitData(): BaseResponse<String?> = ApiManager.api.loadPortraitData()
