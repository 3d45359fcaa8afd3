/*
 * Sends a keyword search to the backend and exposes the single Result as a cold flow. The flow
 * runs on the injected dispatcher, which is IO by default.
 */
package com.garritec.repositories

import com.google.gson.JsonObject
import com.garritec.bean.SearchResultKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.QbankConstantsKotlin
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SearchRepositoryKotlin(
    private val retrofitService: RetrofitService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    fun searchQuestions(searchKeyword: String?): Flow<Result<SearchResultKotlin?>> {
        return flow {
            // Double quotes are stripped from the keyword before sending
            val encodedKeyWord = searchKeyword?.replace("\"", "")
            // For example, the keyword a"b"c is sent as abc. A null keyword stays null, and
            // addProperty stores it as JsonNull.
            val requestBody = JsonObject().apply { addProperty("keyword", encodedKeyWord) }
            emit(
                retrofitService.searchQuestions(
                    QbankConstantsKotlin.BASE_URL, requestBody
                )
            )
        }.flowOn(dispatcher)
    }
}
