/*
 * Each field is nullable, but any argument left out becomes an empty string.
 */
package com.lorverel.common.model.response

data class ScanData(
    val type: String? = "",
    val code: String? = "",
    val path: String? = "",
    val uniId: String? = "",
    val uniUrl: String? = "",
    val dataId: String? = ""
) {
}
