package com.garritec.repositories

import com.google.gson.JsonObject
import com.garritec.bean.LectureNotesKotlin
import com.garritec.bean.NotesKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.QbankConstantsKotlin.BASE_URL
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The user's notes on questions and on lectures. Each call is a cold flow of Result run on the
 * dispatcher (IO by default).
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

    /**
     * The user's question notes of the current course (GET api/Qbank/getNotes).
     */
    fun getNotes(): Flow<Result<List<NotesKotlin>>> = flow {
        emit(retrofitService.getNotes(BASE_URL))
    }.flowOn(dispatcher)

    /**
     * Saves the note of a question in a test (POST api/Qbank/UpdateNotes).
     */
    fun updateNotes(userSubscriptionId: Int, questionIndex: Int, testRecordId: Int, notes: String): Flow<Result<Unit>> = flow {
        val request = JsonObject().apply {
            addProperty("subscriptionId", userSubscriptionId)
            addProperty("questionIndex", questionIndex)
            addProperty("testRecordId", testRecordId)
            addProperty("notes", notes)
        }
        emit(retrofitService.updateNotes(BASE_URL, request))
    }.flowOn(dispatcher)

    /**
     * Deletes the note of a question in a test (POST api/Qbank/DeleteNotes).
     */
    fun deleteNotes(questionIndex: Int, testRecordId: Int): Flow<Result<Unit>> = flow {
        val request = JsonObject().apply {
            addProperty("questionIndex", questionIndex)
            addProperty("testRecordId", testRecordId)
        }
        emit(retrofitService.deleteNotes(BASE_URL, request))
    }.flowOn(dispatcher)

    /**
     * The user's lecture notes of the course, with the cram course's when it is enabled
     * (GET api/Qbank/getLectureNotes).
     */
    fun getLectureNotes(qbankId: Int, isCramCourseEnabled: Boolean): Flow<Result<List<LectureNotesKotlin>>> = flow {
        emit(retrofitService.getLectureNotes(BASE_URL, qbankId, isCramCourseEnabled))
    }.flowOn(dispatcher)
}
