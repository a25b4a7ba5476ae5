/*
 * Holds lon and lat as strings, which need parsing before numeric use.
 */
package com.lorverel.common.model.response

data class LocationBean(
    var lon: String,
    var lat: String
)
