/*
 * Wraps each JSON reply in a status code, a message and a typed data payload.
 */
package com.galnetix.pikaretroas.api

data class ApiResponse<T>(
    val code: Int,
    val msg: String,
    val data: T
)
