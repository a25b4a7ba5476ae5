/*
 * Mutable address in which province, city, county and town each carry a code, and road, poi and
 * address each carry a distance, all as strings.
 */
package com.lorverel.common.model.response

data class AddressBean(
    var nation: String,
    var province_code: String,
    var province: String,
    var city_code: String,
    var city: String,
    var county_code: String,
    var county: String,
    var town_code: String,
    var town: String,
    var road_distance: String,
    var road: String,
    var poi_distance: String,
    var poi: String,
    var address_distance: String,
    var address: String,
    var address_position: String
)
