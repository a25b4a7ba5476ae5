/*
 * Holds one page of records with paging counters, each defaulting to zero.
 */
package com.lorverel.network.response

data class ListResponse<T>(
    val records: List<T>,
    val pages: Int = 0,
    val current: Int = 0,
    val size: Int = 0,
    val total: Int = 0
)
