package com.garritec.retrofit

import com.garritec.config.QbankApplication
import com.garritec.interceptor.ServiceInterceptor
import com.garritec.util.QbankConstantsKotlin
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Builds the coroutine flavour of the backend client once per process. Its suspend functions
 * return [Result], filled by [ResultCallAdapterFactory]. Calls go through [ServiceInterceptor].
 */
object RetrofitClient {

    @Volatile
    private var retrofitService: RetrofitService? = null

    fun getInstance(application: QbankApplication): RetrofitService =
        retrofitService ?: synchronized(this) {
            retrofitService ?: buildRetrofitService(application).also { retrofitService = it }
        }

    private fun buildRetrofitService(application: QbankApplication): RetrofitService {
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(ServiceInterceptor(application))
            .build()

        // Scalars comes first so String replies (the IP address, SSO pages) are taken as plain
        // text; Gson handles beans and JsonObject.
        return Retrofit.Builder()
            .baseUrl(QbankConstantsKotlin.BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .build()
            .create(RetrofitService::class.java)
    }
}
