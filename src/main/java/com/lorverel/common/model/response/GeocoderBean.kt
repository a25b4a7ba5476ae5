/*
 * Pairs a formatted address with a LocationBean and an AddressBean.
 */
package com.lorverel.common.model.response

data class GeocoderBean(
    var formatted_address: String,
    var location: LocationBean,
    var addressComponent: AddressBean
)
