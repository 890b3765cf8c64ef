package com.belbeza.app.api

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * App-own holder of the single ApiService. The base URL can be changed with the system property
 * belbeza.api_url, e.g. to point runs and tests at a local stub server.
 */
object RetrofitMgr {
    private const val DEFAULT_BASE_URL = "http://app-host.example:8080/"

    val api: ApiService = Retrofit.Builder()
        .baseUrl(System.getProperty("belbeza.api_url", DEFAULT_BASE_URL))
        .client(OkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(ApiService::class.java)
}
