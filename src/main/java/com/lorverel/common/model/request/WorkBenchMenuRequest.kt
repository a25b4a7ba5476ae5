/*
 * Request carrying a type, with userID read from the stored user_id preference each time an
 * instance is built without one.
 */
package com.lorverel.common.model.request

import com.lorverel.framework.helper.MyAppHelper
import com.lorverel.framework.utils.SPUtil

data class WorkBenchMenuRequest(
    val type: String,
    var userID: String = SPUtil.get(MyAppHelper.getApplication(), "user_id", "") as String,
)
