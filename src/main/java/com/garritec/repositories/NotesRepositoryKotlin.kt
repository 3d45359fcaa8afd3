package com.garritec.repositories

import com.google.gson.JsonObject
import com.garritec.retrofit.RetrofitService
import com.garritec.util.QbankConstantsKotlin.BASE_URL
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The user's notes on lectures. Each call is a cold flow of Result run on the dispatcher (IO by
 * default).
 */
class NotesRepositoryKotlin(
    private val retrofitService: RetrofitService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Saves notes as the lecture's notes (POST api/Qbank/saveLectureNotes).
     */
    fun updateLectureNotes(lectureId: Int, notes: String): Flow<Result<Unit>> = flow {
        val request = JsonObject().apply {
            addProperty("lectureId", lectureId)
            addProperty("userNotes", notes)
        }
        emit(retrofitService.saveLectureNotes(BASE_URL, request))
    }.flowOn(dispatcher)
}
