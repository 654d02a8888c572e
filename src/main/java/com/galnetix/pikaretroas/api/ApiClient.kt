/*
 * Builds one Retrofit instance over an OkHttp client that runs HeaderInterceptor and then
 * ServerInterceptor, and hands out the service and the raw client from it. Both getters call init
 * when retrofit is still unset, so callers need not call init first. Each read of apiService
 * creates a new service proxy.
 */
package com.galnetix.pikaretroas.api

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    const val BASE_URL = "https://api.photoapp.example/app/"
    const val PLATFORM = "huawei"//渠道
    const val APP_CODE = "PikaRetro"
    const val APP_VERSION = "1.0.2"
    lateinit var retrofit: Retrofit


    fun init() {
        val client = OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(ServerInterceptor())
            .build()

        retrofit = Retrofit.Builder()
            .client(client)
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    // 首次使用时才创建 Retrofit 实例
    val apiService: ApiService
        get() {
            if (!::retrofit.isInitialized) {
                init()
            }
            return retrofit.create(ApiService::class.java)
        }

    // The OkHttp client under Retrofit, for requests outside ApiService (ApiTool).
    val client: OkHttpClient
        get() {
            if (!::retrofit.isInitialized) {
                init()
            }
            // The cast holds because init passes an OkHttpClient to Retrofit.Builder.client.
            return retrofit.callFactory() as OkHttpClient
        }
}
