/*
 * Immutable pair of an appId and a version string, both required.
 */
package com.lorverel.common.model.request

data class UniInfo(
    val appId: String,
    val version: String
)
