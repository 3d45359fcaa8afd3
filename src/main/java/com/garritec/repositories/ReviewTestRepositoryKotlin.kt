/*
 * Wraps three backend calls as cold flows that each emit one Result from the Retrofit service on
 * the injected dispatcher, which is IO by default. Nothing is requested until a collector
 * subscribes, and every new collection repeats the request.
 */
package com.garritec.repositories

import com.google.gson.JsonObject
import com.garritec.bean.ExamDetailsKotlin
import com.garritec.bean.TestRecordDetailsKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ReviewTestRepositoryKotlin(
    private val retrofitService: RetrofitService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    fun getTestRecordDetails(testRecordId: Int): Flow<Result<TestRecordDetailsKotlin?>> {
        return flow {
            // flowOn moves this emitting block, including the network call, onto the dispatcher,
            // while the collector keeps its own context.
            emit(retrofitService.getTestRecordDetails(QbankConstantsKotlin.BASE_URL, testRecordId))
        }.flowOn(dispatcher)
    }

    fun getExamDetails(testRecordId: Int): Flow<Result<ExamDetailsKotlin?>> {
        return flow {
            emit(retrofitService.getExamDetails(QbankConstantsKotlin.BASE_URL, testRecordId))
        }.flowOn(dispatcher)
    }

    fun markUserRatingAsShown(): Flow<Result<Unit?>> {
        return flow {
            // The body is a one-field JSON object holding the Android device type id. The method
            // takes no arguments, so every call sends the same body.
            val body = JsonObject().apply { addProperty("deviceTypeId", QbankEnumsKotlin.DeviceTypeId.ANDROID.id)  }
            emit(retrofitService.markUserRatingAsShown(
                QbankConstantsKotlin.BASE_URL,
                body)
            )
        }.flowOn(dispatcher)
    }
}
