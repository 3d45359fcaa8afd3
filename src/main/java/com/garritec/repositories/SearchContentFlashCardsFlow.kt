/*
 * Builds the JSON body for a paged flashcard search and emits the service result once. Filter
 * choices in data are keyed first by filter name, then by subscription or state id. Each
 * subscription that is kept becomes one JSON object with its own filters plus the shared paging
 * and content fields. The result of checkDeckSelectionStatus decides whether subscriptions with no
 * deck selection are skipped.
 */
package com.garritec.repositories

import android.content.res.Resources
import androidx.databinding.ObservableArrayList
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.garritec.R
import com.garritec.bean.DecksBySubscription
import com.garritec.bean.FlashcardsInCategory
import com.garritec.util.QbankConstantsKotlin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun FlashcardsRepositoryKotlin.searchContentFlashCardsFlow(
    isStateBasedFlashcards: Boolean,
    data: Map<String, Map<Int, String>>,
    decksBySubscriptionsList: ObservableArrayList<DecksBySubscription>,
    resources: Resources,
    searchQuery: String?,
    pageNumber: Int,
    contentId: Int,
    contentTypeId: Int,
    deckTypeId: Int,
    sectionId: Int,
    relatedContentIds: String?,
    flashCardCategoryType: Int
): Flow<Result<FlashcardsInCategory>> = flow {

    // For state-based searches, the non-empty States values are joined with commas. For example,
    // {1:"4",2:"",3:"7"} gives "4,7". It is null if the States filter is absent.
    val stateIds = if (isStateBasedFlashcards) {
        data["States"]?.values?.filter { filter -> filter.isNotEmpty() }?.joinToString(",")
    } else {
        null
    }

    val subscriptionObjects = JsonArray()

    val goLimitless =
        checkDeckSelectionStatus(decksBySubscriptionsList, data, isStateBasedFlashcards)

    for (subscription in decksBySubscriptionsList) {
        // State-based lists key their filters by stateId and other lists by subscriptionId. The
        // subscriptionId is sent below in both cases.
        val id = if (isStateBasedFlashcards) subscription.stateId else subscription.subscriptionId

        // Skip subscriptions without selected decks when a deck selection exists
        if (data["Decks"]?.get(id).isNullOrEmpty() && goLimitless)
            continue

        val subscriptionObject = JsonObject()
        subscriptionObject.addProperty("deckIds", data["Decks"]?.get(id))
        subscriptionObject.addProperty("subjectIds", data[resources.getString(R.string.subjects)]?.get(id))
        subscriptionObject.addProperty("systemIds", data[resources.getString(R.string.systems)]?.get(id))
        subscriptionObject.addProperty("markIds", data["Mark"]?.get(id))
        subscriptionObject.addProperty("keywords", searchQuery ?: "")


        subscriptionObject.addProperty("pageNumber", pageNumber)
        subscriptionObject.addProperty("pageCount", 50)
        subscriptionObject.addProperty("contentId", contentId)
        subscriptionObject.addProperty("contentTypeId", contentTypeId)
        subscriptionObject.addProperty("deckTypeId", deckTypeId)
        subscriptionObject.addProperty("subscriptionId", subscription.subscriptionId)
        subscriptionObject.addProperty("sectionId", sectionId)

        stateIds?.run {
            subscriptionObject.addProperty("stateIds", stateIds)
        }
        relatedContentIds?.run {
            subscriptionObject.addProperty("relatedContentIds", relatedContentIds)
        }

        // The Show value goes through toString, so a missing entry becomes "null" and is left out.
        // Otherwise it is sent as isDeleted via toBoolean, which is true only for "true" in any
        // case.
        if (data.containsKey("Show") && data["Show"]?.get(
                id
            ).toString()
                .equals("null", ignoreCase = true).not()
        ) {

            subscriptionObject.addProperty(
                "isDeleted",
                data["Show"]?.get(id).toBoolean()
            )
        }
        // A category type of zero is left out of the request.
        if (flashCardCategoryType != 0) {
            subscriptionObject.addProperty("flashCardCategoryType", flashCardCategoryType)
        }
        subscriptionObjects.add(subscriptionObject)

        // A state-based search sends only the first subscription that is not skipped.
        if (isStateBasedFlashcards) break
    }

    val result = retrofitService.searchContentFlashCards(
        QbankConstantsKotlin.BASE_URL,
        subscriptionObjects
    )
    emit(result)
}
