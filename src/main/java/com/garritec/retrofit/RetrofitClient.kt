package com.garritec.retrofit

import com.garritec.config.QbankApplication
import com.garritec.interceptor.ServiceInterceptor
import com.garritec.util.QbankConstantsKotlin
import okhttp3.OkHttpClient
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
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
            .let(::answeredBeforeSuspending)
    }

    private val resultValue = Result::class.java.getDeclaredField("value").apply { isAccessible = true }

    /**
     * Retrofit hands a suspend function's [Result] over boxed, which the caller reads right only once the
     * call has suspended. A reply that came before the call suspended is returned directly, where the
     * caller reads the unboxed form: it is unboxed here.
     */
    private fun answeredBeforeSuspending(service: RetrofitService): RetrofitService =
        Proxy.newProxyInstance(RetrofitService::class.java.classLoader, arrayOf(RetrofitService::class.java)) { _, method, args ->
            val reply = try {
                method.invoke(service, *args.orEmpty())
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
            if (reply is Result<*>) resultValue.get(reply) else reply
        } as RetrofitService
}
