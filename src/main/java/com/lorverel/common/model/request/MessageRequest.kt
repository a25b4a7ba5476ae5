/*
 * Status-filtered paging request that by default asks for page 1 with page size 999.
 */
package com.lorverel.common.model.request

data class MessageRequest(
    val status: String,
    val pageNo: Int = 1,
    val pageSize: Int = 999,
)
