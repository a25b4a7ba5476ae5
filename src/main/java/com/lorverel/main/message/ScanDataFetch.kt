/*
 * Loads the scan data for the given id from the API, and the payload may be null.
 */
package com.lorverel.main.message

import com.lorverel.common.model.response.ScanData
import com.lorverel.network.manager.ApiManager
import com.lorverel.network.response.BaseResponse

internal suspend fun fetchScanData(id: String): BaseResponse<ScanData?> = ApiManager.api.loadScanData(
    id
)
