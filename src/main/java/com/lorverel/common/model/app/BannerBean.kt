/*
 * Pairs an img string with a url string as one immutable value.
 */
package com.lorverel.common.model.app

data class BannerBean(
    val img: String,
    val url: String,
)
