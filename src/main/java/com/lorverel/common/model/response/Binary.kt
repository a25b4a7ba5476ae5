/*
 * Holds one Int that Gson reads from and writes to the JSON key fsize.
 */
package com.lorverel.common.model.response

import com.google.gson.annotations.SerializedName

data class Binary(
    @SerializedName("fsize")
    val mFsize: Int,
)
