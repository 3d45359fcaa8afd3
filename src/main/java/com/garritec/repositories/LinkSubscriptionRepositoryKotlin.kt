/*
 * Wraps two remote subscription-link calls as cold flows whose upstream runs on the given
 * dispatcher, IO by default. Fetching turns the HTTP response into a single Result holding a link
 * list. Saving builds a JSON array from a map of links to selection flags and emits the service's
 * answer.
 */
package com.garritec.repositories

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.garritec.bean.SubscriptionLinkKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin
import kotlin.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException

class LinkSubscriptionRepositoryKotlin(
    private val retrofitService: RetrofitService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Both HTTP errors and thrown exceptions become failure Results rather than being thrown to
     * the collector.
     */
    fun getSubscriptionLinks(subscriptionId: Int, topLevelProductId: Int): Flow<Result<List<SubscriptionLinkKotlin>>> = flow {
        try {
            val lastUpdatedTimeResponse = retrofitService.getSubscriptionLinks(QbankConstantsKotlin.BASE_URL,subscriptionId,topLevelProductId)
            when {
                lastUpdatedTimeResponse.isSuccessful -> {
                    when (lastUpdatedTimeResponse.code()) {
                        // Retrofit counts a 204 as successful, but here it is reported as a
                        // failure because there is no list to read.
                        QbankEnumsKotlin.HttpStatusCode.NO_CONTENT.httpStatusCode -> {
                            emit(Result.failure((HttpException(lastUpdatedTimeResponse))))
                        }
                        else -> {
                            // A null body becomes an empty list.
                            val links = lastUpdatedTimeResponse.body()
                            emit(Result.success(links.orEmpty()))
                        }

                    }
                }
                else -> {
                    emit(Result.failure((HttpException(lastUpdatedTimeResponse))))
                }
            }
        } catch (e: Exception) {
            emit(Result.failure(e))
        }

    }.flowOn(dispatcher)

     fun saveSubscriptionLinks(subscriptions: Map<SubscriptionLinkKotlin, Boolean>, isLinkingFlashcard: Boolean) : Flow<Result<Unit>> = flow {
         val jsonArray = JsonArray()

         subscriptions.forEach { (subscription, isSelected) ->

             // Creating a JsonObject for each subscription
             val jsonObject = JsonObject()
             jsonObject.addProperty("isNotebookLinked", subscription.isNotebookLinked)
             // The map's flag replaces the stored value only when linking flashcards. For example,
             // a link stored as false and mapped to true is sent as true, but is sent as false
             // otherwise.
             jsonObject.addProperty("isFlashcardsLinked", if(isLinkingFlashcard) isSelected else subscription.isFlashcardsLinked)
             jsonObject.addProperty("subscriptionId", subscription.subscriptionId)
             jsonObject.addProperty("linkedSubscriptionId", subscription.linkedSubscriptionId)

             // Add the JsonObject to the JsonArray
             jsonArray.add(jsonObject)
         }

         // Nothing is caught here, so a thrown network error reaches the collector; the call must
         // already return a Result<Unit>.
         val jsonObj = retrofitService.saveSubscriptionLinks(QbankConstantsKotlin.BASE_URL, jsonArray)

         emit(jsonObj)

     }.flowOn(dispatcher)
}
