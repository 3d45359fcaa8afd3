package com.garritec.retrofit

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets `suspend fun ...: Result<T>` endpoints return their outcome instead of throwing. A
 * successful reply with a body becomes [Result.success]. An HTTP error, or a success without a
 * body (e.g. 204) for a type other than Unit, becomes [Result.failure] with a [HttpException]
 * whose message carries the status code. A network or parsing error becomes [Result.failure]
 * with that exception.
 */
class ResultCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Retrofit asks for Call<Result<T>> when a suspend function returns Result<T>.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val callType = getParameterUpperBound(0, returnType)
        if (getRawType(callType) != Result::class.java || callType !is ParameterizedType) return null
        return ResultCallAdapter<Any>(getParameterUpperBound(0, callType))
    }

    private class ResultCallAdapter<T : Any>(private val responseType: Type) : CallAdapter<T, Call<Result<T>>> {
        override fun responseType(): Type = responseType

        override fun adapt(call: Call<T>): Call<Result<T>> = ResultCall(call, responseType)
    }

    private class ResultCall<T : Any>(private val delegate: Call<T>, private val responseType: Type) : Call<Result<T>> {

        override fun enqueue(callback: Callback<Result<T>>) {
            delegate.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    callback.onResponse(this@ResultCall, Response.success(response.toResult()))
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    callback.onResponse(this@ResultCall, Response.success(Result.failure(t)))
                }
            })
        }

        override fun execute(): Response<Result<T>> = Response.success(
            try {
                delegate.execute().toResult()
            } catch (e: Exception) {
                Result.failure(e)
            }
        )

        @Suppress("UNCHECKED_CAST")
        private fun Response<T>.toResult(): Result<T> {
            val body = body()
            return when {
                !isSuccessful -> Result.failure(HttpException(this))
                body != null -> Result.success(body)
                // Retrofit skips the converter for 204/205, so a Unit reply may have no body.
                responseType == Unit::class.java -> Result.success(Unit as T)
                else -> Result.failure(HttpException(this))
            }
        }

        override fun clone(): Call<Result<T>> = ResultCall(delegate.clone(), responseType)

        override fun isExecuted(): Boolean = delegate.isExecuted

        override fun cancel() = delegate.cancel()

        override fun isCanceled(): Boolean = delegate.isCanceled

        override fun request(): Request = delegate.request()

        override fun timeout(): Timeout = delegate.timeout()
    }
}
