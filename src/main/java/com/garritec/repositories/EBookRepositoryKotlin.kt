/*
 * Wraps RetrofitService calls for the e-book text, the lecture list of a course and marking an
 * outline finished. Each is returned as a cold Flow that emits one Result. The request runs on the
 * injected dispatcher, which defaults to Dispatchers.IO and can be swapped, for example in tests.
 */
package com.garritec.repositories

import com.google.gson.JsonObject
import com.garritec.bean.LectureSuperDivisionKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.QbankConstantsKotlin.BASE_URL
import kotlin.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class EBookRepositoryKotlin(
    private val retrofitService: RetrofitService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * The e-book HTML at eBookUrl, as text. Cold: each collect downloads it again.
     */
    fun fetchEbook(eBookUrl: String): Flow<Result<String>> {
        return flow {
            // Uses the full URL given, not BASE_URL.
            emit(retrofitService.getEbook(eBookUrl))
        }.flowOn(dispatcher)
    }

    /**
     * Each collect calls the service again with BASE_URL and the course value.
     */
    fun getLectureListUnsigned(lectureOrCramCourse: Int): Flow<Result<List<LectureSuperDivisionKotlin>>> {
        return flow {
            emit(
                retrofitService.getLectureListUnsigned(
                    BASE_URL,
                    lectureOrCramCourse
                )
            )
        }.flowOn(dispatcher)
    }

    fun outlineMarkAsCompleted(
        fileStorageId: Int,
        isFinished: Boolean,
        lectureId: Int,
        subscriptionId: Int
    ): Flow<Result<Unit>> {
        return flow {
            // The JSON body is rebuilt on every collect. Its four property names match the
            // parameter names, and the booleans stay JSON booleans rather than numbers.
            val params = JsonObject()
            params.addProperty("fileStorageId", fileStorageId)
            params.addProperty("isFinished", isFinished)
            params.addProperty("lectureId", lectureId)
            params.addProperty("subscriptionId", subscriptionId)
            emit(
                retrofitService.outlineMarkAsCompleted(
                    BASE_URL,
                    params
                )
            )
        }.flowOn(dispatcher)
    }
}
