/*
 * Groups five optional, mutable strings that each default to null when left out, so none is
 * required.
 */
package com.lorverel.common.model.response

data class WorkBenchMenuAndroidParamBean(
    var shipARouterJava: String? = null,
    var shipARouterNet: String? = null,
    var applicationType: String? = null,
    var applicationName: String? = null,
    var fun_code: String? = null
)
