/*
 * Network constants: the header name and value that ApiInterface sends, plus token keys.
 */
package com.lorverel.network.constant

const val URL_NAME = "url_name"
const val URL_CHANGE = "change"
const val KEY_HEADER_TOKEN = "X-Access-Token"
const val KEY_USER_TOKEN = "user_token"
