/*
 * Declares POST calls whose address the caller passes through @Url, so relative paths resolve
 * against ApiClient.BASE_URL. Each call returns an unstarted Call that the caller must execute or
 * enqueue.
 */
package com.galnetix.pikaretroas.api

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface ApiService {
    @POST
    fun adConfig(@Url url: String, @Body body: RequestBody): Call<ApiResponse<Int>>

    @POST
    fun payConfig(@Url url: String, @Body body: RequestBody): Call<ApiResponse<Int>>

    @POST
    fun getVip(@Url url: String, @Body body: RequestBody): Call<ApiResponse<Boolean>>

    @POST
    fun logoff(@Url url: String): Call<ApiResponse<Boolean>>
}
