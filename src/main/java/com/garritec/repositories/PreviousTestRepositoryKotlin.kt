/*
 * Each method wraps one RetrofitService call in a cold flow that emits the single Result the
 * service returns and then completes. The work runs on the injected dispatcher, which is
 * Dispatchers.IO by default. Every call passes the shared base URL first. Nothing runs until a
 * flow is collected, and each new collection repeats the request.
 */
package com.garritec.repositories

import com.google.gson.JsonObject
import com.garritec.bean.TestRecordKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.QbankConstantsKotlin
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Repository exposing previous-test API calls as flows of Result values.
 */
class PreviousTestRepositoryKotlin(
    private val retrofitService: RetrofitService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Fetches all test records.
     */
    fun getTestRecordsResult(
        qBankId: Int,
        formId: Int
    ): Flow<Result<List<TestRecordKotlin>>> = flow {
        val result = retrofitService.getTestRecords(QbankConstantsKotlin.BASE_URL, qBankId, formId)
        emit(result)
    }.flowOn(dispatcher)

    /**
     * Fetches all exams.
     */
    fun getExams(): Flow<Result<List<TestRecordKotlin>>> = flow {
        // Unlike the other fetches, this one takes no QBank or form filter, only the base URL.
        val result = retrofitService.getExams(QbankConstantsKotlin.BASE_URL)
        emit(result)
    }.flowOn(dispatcher)

    /**
     * Fetches practice sessions.
     */
    fun getPracticeSessions(qBankId: Int): Flow<Result<List<TestRecordKotlin>>> = flow {
        val result = retrofitService.getPracticeSessions(QbankConstantsKotlin.BASE_URL, qBankId)
        emit(result)
    }.flowOn(dispatcher)

    /**
     * Updates a test's name.
     */
    fun updateTestName(
        testIndex: Int,
        testName: String
    ): Flow<Result<Unit>> = flow {
        // testIndex is sent under the key testRecordId, and the body is rebuilt on every
        // collection of the flow.
        val jsonRequest = JsonObject().apply {
            addProperty("testRecordId", testIndex)
            addProperty("testName", testName)
        }

        val result = retrofitService.updateTestName(QbankConstantsKotlin.BASE_URL, jsonRequest)
        // This is the only emission, so collectors receive exactly one Result and then completion.
        emit(result)
    }.flowOn(dispatcher)
}
