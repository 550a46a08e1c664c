package com.renrotix.newbrilife.di

import com.renrotix.newbrilife.data.PreferenceHelper
import com.renrotix.newbrilife.data.network.BRILifeWebService
import com.renrotix.newbrilife.utils.AppConstant
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The web API at AppConstant.BASE_URL. Every call carries the saved access token, read when the
 * call is made, so a token saved later is sent from then on.
 */
val remoteDataSourceModule = module {
    single<BRILifeWebService> {
        // Resolved once when the service is built. The interceptor keeps this helper and reads the
        // token on each request.
        val preferenceHelper = get<PreferenceHelper>()
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder()
                    .header("Authorization", "Bearer " + preferenceHelper.getAccessToken())
                    .build())
            }
            .build()
        // The base URL is read once, when the service is first resolved, so setting BASE_URL
        // afterwards does not change it. Retrofit rejects a base URL whose path does not end in
        // '/'.
        Retrofit.Builder()
            .baseUrl(AppConstant.BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(BRILifeWebService::class.java)
    }
}
