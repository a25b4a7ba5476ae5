/*
 * Holds an update-check response that Gson parses, with each JSON key bound to a property by its
 * SerializedName annotation.
 */
package com.lorverel.common.model.response

import com.google.gson.annotations.SerializedName

/**
 * The installUrl and install_url keys fill two separate properties, and updated_at is read as an
 * Int.
 */
data class FirUpdateBean(
    @SerializedName("binary")
    val mBinary: Binary,
    @SerializedName("build")
    val mBuild: String,
    @SerializedName("changelog")
    val mChangelog: String,
    @SerializedName("direct_install_url")
    val mDirectInstallUrl: String,
    @SerializedName("installUrl")
    val mInstallUrl: String,
    @SerializedName("install_url")
    val mInstallUrlS: String,
    @SerializedName("name")
    val mName: String,
    @SerializedName("update_url")
    val mUpdateUrl: String,
    @SerializedName("updated_at")
    val mUpdatedAt: Int,
    @SerializedName("version")
    val mVersion: String,
    @SerializedName("versionShort")
    val mVersionShort: String
)
