package com.garritec.repositories

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.garritec.bean.Event
import com.garritec.bean.RegistrantInfo
import com.garritec.bean.ServerTime
import com.garritec.retrofit.RetrofitService
import com.garritec.util.QbankConstantsKotlin.BASE_URL
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The user's webinar events and the RSVPs to their live sessions. Each call is a cold flow of
 * Result run on the dispatcher (IO by default).
 */
class WebinarsRepository(
    private val retrofitService: RetrofitService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    fun getServerTime(): Flow<Result<ServerTime>> = flow {
        emit(retrofitService.getServerTime(BASE_URL))
    }.flowOn(dispatcher)

    fun getUserWebinarInfo(): Flow<Result<List<Event>>> = flow {
        emit(retrofitService.getUserWebinarInfo(BASE_URL))
    }.flowOn(dispatcher)

    /**
     * Reserves a place in the given sessions of the event.
     */
    fun submitRSVP(eventId: Int, sessionIds: List<Int>): Flow<Result<List<RegistrantInfo>>> = flow {
        val request = JsonObject().apply {
            addProperty("eventId", eventId)
            add("sessionIds", JsonArray().apply { sessionIds.forEach { add(it) } })
        }
        emit(retrofitService.submitRSVP(BASE_URL, request))
    }.flowOn(dispatcher)
}
