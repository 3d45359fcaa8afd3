package com.garritec.repositories

import android.content.res.Resources
import androidx.databinding.ObservableArrayList
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.garritec.bean.Deck
import com.garritec.bean.DecksBySubscription
import com.garritec.bean.FlashCardsByCategory
import com.garritec.bean.Flashcard
import com.garritec.bean.FlashcardDb
import com.garritec.bean.FlashcardQuiz
import com.garritec.bean.FlashcardStudyCountsKotlin
import com.garritec.bean.FlashcardsInCategory
import com.garritec.bean.GetTestFlashCards
import com.garritec.bean.StudyStatKotlin
import com.garritec.config.QbankApplication
import com.garritec.dao.FlashcardDaoKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.roomdb.UworldRoomDatabase
import com.garritec.util.CommonUtils
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Repository for managing flashcard data operations.
 *
 * This repository provides a unified interface for accessing and modifying flashcard data,
 * abstracting the underlying data sources (Room database and remote API) from the rest of
 * the application. It follows the Repository pattern to centralize data access logic and
 * separate data operations from business logic.
 *
 * @property qBankApplication The application instance used to access database and API services
 *
 */
class FlashcardsRepositoryKotlin(qBankApplication: QbankApplication) {
    /**
     * Data Access Objects (DAOs) and API services used by this repository.
     * flashcardDao: Provides access to the local Room database for flashcard operations
     * retrofitService: Provides access to the remote API for network operations
     */
    internal var flashcardDao: FlashcardDaoKotlin = UworldRoomDatabase.getDatabase(qBankApplication).flashcardDaoKotlin()
    internal var retrofitService: RetrofitService = qBankApplication.retrofitApiService
    /**
     * A single IO dispatcher serves every flowOn and withContext call in this class, so database
     * and network work stays off the caller's thread.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    // =======================LOCAL DB OPERATIONS======================================//

    /**
     * Retrieves flashcards associated with a specific content ID.
     *
     * This method queries the local Room database for flashcards related to the specified
     * content ID and returns them as a Flow for reactive updates.
     *
     * @param contentId The ID of the content for which to retrieve associated flashcards
     * @return A Flow emitting the list of matching flashcards when they become available
     */
    fun getFlashcardsByContentId(contentId: Int): Flow<List<FlashcardDb>> {
        // The DAO call runs once per collection, on the IO dispatcher, and emits one list. Later
        // database changes are seen only by collecting again.
        return flow { emit(flashcardDao.getFlashcardsByContentId(contentId)) }.flowOn(dispatcher)
    }

    /**
     * Retrieves flashcards from other decks, excluding those associated with the current content.
     *
     * This method finds flashcards in different decks that aren't directly attached to
     * the current content, filtering by the provided topic and related article IDs.
     *
     * @param contentId The ID of the current content pattern
     * @param topicId The topic ID to filter flashcards by
     * @param relatedArticleIds List of article IDs related to the current content
     * @return A Flow emitting the list of other flashcards when they become available
     */
    fun getOtherFlashcards(
        contentId: Int,
        topicId: Int,
        relatedArticleIds: List<Int>?
    ): Flow<List<FlashcardDb>> {
        return getOtherFlashcardsFlow(relatedArticleIds, contentId, topicId).map { it.orEmpty() }.flowOn(dispatcher)
    }

    /**
     * Retrieves flashcards directly related to the specified content.
     *
     * This method finds flashcards that are either directly related to the current content
     * or associated with related article IDs, organized by topic.
     *
     * @param currentContentId The ID of the current content pattern
     * @param topicId The topic ID to filter flashcards by
     * @param relatedArticleIds List of article IDs related to the current content
     * @return A Flow emitting the list of related flashcards when they become available
     */
    fun getRelatedFlashcards(
        currentContentId: Int,
        topicId: Int,
        relatedArticleIds: List<Int>?
    ): Flow<List<FlashcardDb>> {
        return getRelatedFlashcardsFlow(relatedArticleIds, currentContentId, topicId).map { it.orEmpty() }.flowOn(dispatcher)
    }

    /**
     * Inserts a list of flashcard entries into the local database.
     *
     * This method is marked as `suspend` since Room doesn't allow database access
     * on the main thread, ensuring that insertion happens asynchronously.
     *
     * @param flashCard List of [FlashcardDb] entities to insert into the database
     */
    suspend fun insertFlashcardList(flashCard: List<FlashcardDb>) = withContext(dispatcher) {
        // The insert runs on the IO dispatcher. The function returns whatever the DAO insert
        // returns.
        flashcardDao.insertFlashcard(flashCard)
    }

    /**
     * Deletes all flashcards from the local database.
     *
     * This operation runs asynchronously as it's marked with `suspend`, ensuring the database
     * is not accessed on the main thread.
     */
    suspend fun deleteAllFlashCards() = withContext(dispatcher) {
        // Clears every flashcard row, not only those of one deck or subscription.
        flashcardDao.deleteAllFlashCards()
    }


    /**
     * Updates a flashcard in the local database with the provided information.
     *
     * This function allows modification of various flashcard properties such as content,
     * tags, and deck assignment.
     *
     * @param flashcardId Unique identifier for the flashcard being updated
     * @param frontText The question/front side text of the flashcard
     * @param backText The answer/back side text of the flashcard
     * @param tags Tags associated with the flashcard
     * @param markId The ID of the marking status for the flashcard
     * @param deckId The ID of the deck this flashcard belongs to
     * @param deckName The name of the deck for display purposes
     * @param deckColor The color associated with the deck for UI display
     */
    fun updateFlashcardData(
        flashcardId: Int,
        frontText: String?,
        backText: String?,
        tags: String?,
        markId: Int?,
        deckId: Int,
        deckName: String?,
        deckColor: String?
    ) {
        // This has no withContext, so the DAO call runs on whatever thread calls this method,
        // unlike the suspend functions above.
        flashcardDao.updateFlashcardDetails(
            flashcardId,
            frontText,
            backText,
            tags,
            markId,
            deckId,
            deckName,
            deckColor
        )
    }

    /**
     * Deletes a single flashcard from the local database.
     *
     * Removes the flashcard with the specified ID from the local database.
     *
     * @param flashcardId Unique identifier of the flashcard to delete
     */
    fun deleteFlashcard(flashcardId: Int) {
        flashcardDao.deleteFlashcard(flashcardId)
    }

    /**
     * Marks or unmarks a flashcard in the local database.
     *
     * This function updates the marking status of a flashcard, which allows users
     * to highlight or categorize important cards for focused study.
     *
     * @param flashcardId Unique identifier of the flashcard to mark/unmark
     * @param markId The marking status ID to apply to the flashcard
     */
    fun updateIsMarked(flashcardId: Int, markId: Int) {
        flashcardDao.updateIsMarked(flashcardId, markId)
    }

    fun updateStudyStatusId(flashcardId: Int, studyStatusId: Int){
        flashcardDao.updateStudyStatusId(flashcardId,studyStatusId)
    }

    fun updateStudyDueDate(flashcardId: Int, studyDueDate: String){
        flashcardDao.updateStudyDueDate(flashcardId,studyDueDate)
    }

    /**
     * Deletes multiple flashcards from the local database.
     *
     * Each flashcard in the list is removed from the database one by one.
     *
     * @param flashcards List of flashcard objects that need to be removed from the database
     */
    fun bulkDelete(flashcards: List<Flashcard>) {
        for (flashcard in flashcards) {
            // Each card is a separate DAO call. If one throws, the cards before it are already
            // deleted and the rest are not.
            flashcardDao.deleteFlashcard(flashcard.flashcardId.get())
        }
    }

    /**
     * Restores previously deleted flashcards to the database.
     *
     * This method is used to implement an "undo" functionality for bulk deletion operations.
     * It re-inserts flashcards which were previously removed from the database.
     *
     * @param flashcards Array of flashcard entities to restore to the database
     */
    fun undoBulkDelete(flashcards: Array<FlashcardDb>) {
        // The spread operator passes the array elements as the DAO's vararg arguments.
        flashcardDao.undoBulkDelete(*flashcards)
    }

    /**
     * Moves multiple flashcards from their current decks to a new target deck.
     *
     * This method performs a bulk update operation in the local database, changing the deck
     * assignment for each flashcard in the provided list.
     *
     * @param flashcards List of flashcard objects to be moved
     * @param destinationDeck Target deck to which the flashcards should be moved
     */
    fun bulkMove(flashcards: List<Flashcard>, destinationDeck: Deck) {
        // Iterate through selected flashcards and move them to target deck
        for (flashcard in flashcards) {
            // One DAO update per card, copying the destination deck's id, name and colour into
            // each row. A failure partway leaves the earlier cards moved.
            flashcardDao.updateFlashcardDeck(
                flashcard.flashcardId.get(),
                destinationDeck.deckId.get(),
                destinationDeck.deckName.get(),
                destinationDeck.deckColor.get()
            )
        }
    }

    /**
     * Reverts a previous bulk move operation by restoring original deck assignments.
     *
     * This method is used for undo functionality after a bulk move operation, moving flashcards
     * back to their original decks based on the stored deck information.
     *
     * @param selectedCardDecks Map of flashcard IDs to their original deck information before the move
     */
    fun undoBulkMove(selectedCardDecks: Map<Int, Deck>) {
        // Iterate through the map of selected items with their original deck information
        for ((fcId, value) in selectedCardDecks) {

            // Restore each flashcard to its original deck
            flashcardDao.updateFlashcardDeck(
                fcId,
                value.deckId.get(),
                value.deckName.get(),
                value.deckColor.get()
            )
        }
    }

    // =======================API CALLS OPERATIONS======================================//

    /**
     * Retrieves flashcards associated with test content from the API.
     *
     * This method creates a request with content IDs and type information, then
     * makes a network call to fetch the relevant flashcards associated with the test content.
     * The operation returns a Flow that will emit the result when the network call completes.
     *
     * @param contentIds Comma-separated string of content IDs to fetch flashcards for
     * @param contentTypeId Type identifier specifying the category of content
     * @return A Flow emitting [GetTestFlashCards] object containing the associated flashcards
     */
    fun getContentFlashCards(
        contentIds: String?,
        contentTypeId: Int
    ): Flow<Result<GetTestFlashCards>> {
        return flow {
            val requestBody = JsonObject()
            requestBody.addProperty("contentIds", contentIds)
            requestBody.addProperty("contentTypeId", contentTypeId)
            // A null contentIds is written as a JSON null rather than being left out of the body.
            emit(retrofitService.getContentFlashCards(QbankConstantsKotlin.BASE_URL,requestBody))
        }.flowOn(dispatcher)
    }

    /**
     * Retrieves other flashcards related to the specified content.
     *
     * @param contentId The ID of the content to find related flashcards for
     * @param contentTypeId The type identifier of the content
     * @return A Flow emitting [FlashCardsByCategory] containing the related flashcards
     */
    fun getRelatedOtherFlashCards(
        contentId: Int,
        contentTypeId: Int
    ): Flow<Result<FlashCardsByCategory>> {
        return flow {

            // The content id and type are passed to the service as separate arguments, not in a
            // JSON body.
            emit(retrofitService.getRelatedOtherFlashCards(QbankConstantsKotlin.BASE_URL, contentId, contentTypeId))
        }.flowOn(dispatcher)
    }

    /**
     * Searches flashcards across the selected decks, filtered by content.
     *
     * @param decksBySubscriptionsList Decks grouped by subscription or state
     * @param data Selected filter values, with the selected decks stored under "Decks"
     * @param contentTypeId The type identifier of the content
     * @param contentId The ID of the content to search flashcards for
     * @param sectionId The ID of the section containing flashcards
     * @param flashCardCategoryType The type category for the flashcards to search
     * @param searchQuery The text to search for
     * @param pageNumber The page of results to fetch
     * @param deckTypeId The type identifier of the deck
     * @param isStateBasedFlashcards Whether decks are grouped by state instead of subscription
     * @param relatedContentIds IDs of content related to the current content
     * @return A Flow emitting [FlashcardsInCategory] containing flashcards matching the criteria
     */
    fun searchContentFlashCards(
        decksBySubscriptionsList: ObservableArrayList<DecksBySubscription>,
        data: Map<String, Map<Int, String>>,
        contentTypeId: Int,
        contentId: Int,
        sectionId: Int,
        flashCardCategoryType: Int,
        searchQuery: String?,
        pageNumber: Int,
        deckTypeId: Int,
        resources: Resources,
        isStateBasedFlashcards: Boolean,
        relatedContentIds: String?
    ): Flow<Result<FlashcardsInCategory>> {
        return flow {
            val requestBody = JsonObject()
            val selectedDecks = JsonArray()
            // When no subscription or state has a selection under "Decks", nothing is added.
            // "decks" is then sent as an empty array, not left out.
            if (checkDeckSelectionStatus(decksBySubscriptionsList, data, isStateBasedFlashcards)) {
                for (subscription in decksBySubscriptionsList) {
                    // The lookup key and the JSON key name must switch together. State-based decks
                    // use stateId, and others use subscriptionId.
                    val id = if (isStateBasedFlashcards) subscription.stateId else subscription.subscriptionId
                    // The selected deck ids are a single String per subscription or state. That
                    // String is passed through unchanged as "deckIds"; it is not turned into a
                    // JSON array.
                    val deckIds = data["Decks"]?.get(id)
                    // Subscriptions with a null or empty selection are skipped, so only those with
                    // decks chosen appear in "decks".
                    if (!deckIds.isNullOrEmpty()) {
                        val itemJson = JsonObject()
                        itemJson.addProperty(if (isStateBasedFlashcards) "stateId" else "subscriptionId", id)
                        itemJson.addProperty("deckIds", deckIds)
                        selectedDecks.add(itemJson)
                    }
                }
            }
            // "decks" is always present in the body, even when empty, so the server receives every
            // key on each page request.
            requestBody.add("decks", selectedDecks)
            requestBody.addProperty("searchText", searchQuery)
            requestBody.addProperty("pageNumber", pageNumber)
            requestBody.addProperty("contentId", contentId)
            requestBody.addProperty("contentTypeId", contentTypeId)
            requestBody.addProperty("deckTypeId", deckTypeId)
            requestBody.addProperty("sectionId", sectionId)
            requestBody.addProperty("relatedContentIds", relatedContentIds)
            requestBody.addProperty("flashCardCategoryType", flashCardCategoryType)
            emit(retrofitService.searchContentFlashCards(QbankConstantsKotlin.BASE_URL, requestBody))
        }.flowOn(dispatcher)
    }

    /**
     * Returns true when at least one subscription (or state) has decks selected under "Decks".
     */
    internal fun checkDeckSelectionStatus(
        decksBySubscriptionsList: ObservableArrayList<DecksBySubscription>,
        data: Map<String, Map<Int, String>>,
        isStateBasedFlashcards: Boolean
    ): Boolean {
        for (subscription in decksBySubscriptionsList) {
            val id = if (isStateBasedFlashcards) subscription.stateId else subscription.subscriptionId
            // This returns on the first non-empty selection. An empty list, or a map with no
            // "Decks" key, gives false.
            if (!data["Decks"]?.get(id).isNullOrEmpty()) {
                return true
            }
        }
        return false
    }

    /**
     * Inserts a new flashcard for a [contentId].
     *
     * @param flashCard The flashcard object to be inserted.
     */
    fun insertFlashCard(flashCard: Flashcard):  Flow<Result<FlashcardDb>>  {
        return flow {
            val requestBody = JsonObject()
            // When the card has no deck, "deckId" is sent as a JSON null.
            requestBody.addProperty("deckId", flashCard.deck.get()?.deckId?.get())
            requestBody.addProperty("questionIndex", flashCard.questionIndex)
            requestBody.addProperty("abstractId", flashCard.abstractId)
            requestBody.addProperty("frontText", CommonUtils.encodeHTML(flashCard.frontText.get()))
            requestBody.addProperty("backText", CommonUtils.encodeHTML(flashCard.backText.get()))
            // An absent tag value is sent as the literal string "null", not as a JSON null.
            // Cleared tags therefore reach the server as text.
            requestBody.addProperty("tags", flashCard.tags?.get()?.let { CommonUtils.encodeHTML(it) } ?: "null")
            requestBody.addProperty("subjectId", flashCard.subjectId)
            requestBody.addProperty("systemId", flashCard.systemId)
            requestBody.addProperty("sectionId", flashCard.sectionId)
            requestBody.addProperty("sequenceId", flashCard.sequenceId)
            requestBody.addProperty("subscriptionId", flashCard.subscriptionId)
            requestBody.addProperty("contentId", flashCard.contentId)
            requestBody.addProperty("contentTypeId", flashCard.contentTypeId)
            emit(retrofitService.insertFlashCard(QbankConstantsKotlin.BASE_URL, requestBody))
        }.flowOn(dispatcher)
    }

    /**
     * Updates the marking status of a flashcard.
     *
     * @param flashCardId The ID of the flashcard to update
     * @param markedColor The ID representing the new marking color/status
     */
    fun updateMarkFlashCard(flashCardId: Int, markedColor: Int?, subscriptionId:Int):Flow<Result<Unit>> {
        return flow {
            val requestBody = JsonObject()
            requestBody.addProperty("flashCardId", flashCardId)
            // A null markedColor is sent as a JSON null markId.
            requestBody.addProperty("markId", markedColor)
            requestBody.addProperty("subscriptionId", subscriptionId)
            emit(retrofitService.updateMarkFlashCard(QbankConstantsKotlin.BASE_URL, requestBody))
        }.flowOn(dispatcher)
    }

    /**
     * Unlike updateMarkFlashCard, this body identifies the card by deckId and sends no
     * subscriptionId.
     */
    fun updateMarkCannedFlashCard(flashCardId: Int, deckId:Int, markedColor: Int?): Flow<Result<Unit>> {
        return flow {
            updateMarkCannedFlashCard(this@FlashcardsRepositoryKotlin, deckId, flashCardId, markedColor)
        }.flowOn(dispatcher)
    }

    /**
     * Deletes a flashcard from the server.
     *
     * @param flashcardId The ID of the flashcard to be deleted.
     */
    fun deleteFlashCard(flashcardId: Int, subscriptionId: Int): Flow<Result<Unit>> {
        return flow {
            val requestBody = JsonObject()
            requestBody.addProperty("flashCardId", flashcardId)
            requestBody.addProperty("subscriptionId", subscriptionId)
            emit(retrofitService.deleteFlashCard(QbankConstantsKotlin.BASE_URL, requestBody))
        }.flowOn(dispatcher)
    }

    /**
     * One endpoint handles both directions. isSuspended true is sent as "isSuspend": true, and
     * false reverses it.
     */
    fun suspendUnSuspendFlashcard(
        subscriptionId:Int,
        flashCardId:Int,
        deckId: Int,
        isSuspended:Boolean,
        deckTypeId: Int
    ): Flow<Result<Unit>>{
        return flow {
            val requestBody = JsonObject()
            requestBody.addProperty("deckId", deckId)
            requestBody.addProperty("flashCardId", flashCardId)
            requestBody.addProperty("isSuspend", isSuspended)
            requestBody.addProperty("deckTypeId",deckTypeId)
            requestBody.addProperty("subscriptionId", subscriptionId)
            emit(retrofitService.suspendStudyFlashCard(QbankConstantsKotlin.BASE_URL, requestBody))
        }.flowOn(dispatcher)
    }

    /**
     * Deletes multiple flashcards from the server.
     *
     * @param idMap A map containing subscription ID as keys and lists of flashcards to be deleted as values
     */
    fun deleteFlashCards(idMap: Map<Int, List<Flashcard>>) : Flow<Result<Unit>>{
        return flow {
            val subscriptionWithFlashcardIds = JsonArray()
            setSubscriptionWithFlashcardId(idMap, subscriptionWithFlashcardIds)
            // The request body is the bare JSON array of {subscriptionId, flashcardIds} objects,
            // with no wrapping object.
            emit(retrofitService.deleteFlashCards(QbankConstantsKotlin.BASE_URL, subscriptionWithFlashcardIds))
        }.flowOn(dispatcher)
    }

    /**
     * Moves multiple flashcards to a new deck.
     *
     * @param idMap A map containing subscription ID as keys and lists of flashcards to be moved as values
     * @param deck The target deck where flashcards will be moved
     */
    fun moveFlashCards(idMap: Map<Int, List<Flashcard>>, deck: Deck) : Flow<Result<Unit>>{
        return flow{
            val subscriptionWithFlashcardIds = JsonArray()
            setSubscriptionWithFlashcardId(idMap, subscriptionWithFlashcardIds)
            val requestBody = JsonObject()
            requestBody.addProperty("toDeckId", deck.deckId.get())
            // All cards go to one deck. The target subscription comes from that deck, even when
            // idMap groups the cards under several source subscriptions.
            requestBody.addProperty("toSubscriptionId", deck.subscriptionId)
            // The grouped array built by setSubscriptionWithFlashcardId is nested under
            // "flashCards" here. deleteFlashCards and undoDeleteOrRestoreFlashCards send it as the
            // whole body.
            requestBody.add("flashCards", subscriptionWithFlashcardIds)
            emit(retrofitService.moveFlashCards(QbankConstantsKotlin.BASE_URL, requestBody))
        }.flowOn(dispatcher)
    }

    /**
     * Undoes a previous flashcards delete or restore operation.
     *
     * @param idMap A map containing subscription ID as keys and lists of flashcards to be undone as values
     */
    fun undoDeleteOrRestoreFlashCards(idMap: Map<Int, List<Flashcard>>) : Flow<Result<Unit>>{
        return flow {
            val subscriptionWithFlashcardIds = JsonArray()
            setSubscriptionWithFlashcardId(idMap, subscriptionWithFlashcardIds)
            // Same bare-array body as deleteFlashCards, built from the same helper.
            emit(retrofitService.undoDeleteOrRestoreFlashCards(QbankConstantsKotlin.BASE_URL, subscriptionWithFlashcardIds))
        }.flowOn(dispatcher)
    }

    /**
     * Helper method to transform a map of subscription IDs and flashcards into a JSON structure.
     *
     * @param resultIds A map where keys are subscription IDs and values are lists of flashcards
     * @param subscriptionWithFlashcardIds The JsonArray to populate with subscription and flashcard data
     */
    private fun setSubscriptionWithFlashcardId(
        resultIds: Map<Int, List<Flashcard>>,
        subscriptionWithFlashcardIds: JsonArray
    ) {
        // Iterate through the map entries (subscription ID to list of flashcards)
        for ((subscription, value) in resultIds) {
            // Each map entry becomes one object. For example, {5: [cards 11, 12]} produces
            // {"subscriptionId": 5, "flashcardIds": [11, 12]}. An empty card list still yields an
            // entry with an empty array. An empty map leaves the array empty.
            val flashcardIds = JsonArray()

            // Extract IDs from each flashcard and add to the flashcardIds array
            for (item in value) {
                flashcardIds.add(item.flashcardId.get())
            }

            // Create a JSON object with subscription ID and flashcard IDs
            val itemJson = JsonObject()
            itemJson.addProperty("subscriptionId", subscription)
            itemJson.add("flashcardIds", flashcardIds)

            // Add the JSON object to the main array
            subscriptionWithFlashcardIds.add(itemJson)
        }
    }

    /**
     * Undoes a previous move operation of flashcards.
     *
     * @param ids A map of subscription IDs to maps of original deck IDs and the flashcard IDs moved from them
     * @param deck The current deck (after the original move) where the flashcards are now located
     */
    fun undoMoveFlashCards(ids: Map<Int, Map<Int, List<Int>>>, deck: Deck) : Flow<Result<Unit>>{
        return flow {
            val flashCards = JsonArray()
            // The nested map is flattened into one entry per (subscription, original deck) pair.
            // For example, {5: {20: [1, 2], 21: [3]}} yields two entries: toDeckId 20 with [1, 2],
            // and toDeckId 21 with [3], both under subscriptionId 5.
            for ((subscriptionId, deckFlashcardIds) in ids) {
                for ((originalDeckId, flashcardIds) in deckFlashcardIds) {
                    val idsJson = JsonArray()
                    for (flashcardId in flashcardIds) {
                        idsJson.add(flashcardId)
                    }
                    val itemJson = JsonObject()
                    itemJson.addProperty("subscriptionId", subscriptionId)
                    itemJson.addProperty("toDeckId", originalDeckId)
                    itemJson.add("flashcardIds", idsJson)
                    flashCards.add(itemJson)
                }
            }
            val requestBody = JsonObject()
            // fromDeckId is the single deck the cards currently sit in. All entries share it,
            // while each entry carries its own toDeckId.
            requestBody.addProperty("fromDeckId", deck.deckId.get())
            requestBody.add("flashCards", flashCards)
            emit(retrofitService.undoMoveFlashCards(QbankConstantsKotlin.BASE_URL, requestBody))
        }.flowOn(dispatcher)
    }

    /**
     * Updates an existing flashcard from API.
     *
     * @param flashCard The flashcard object containing updated information
     * @param isDeckChanged Indicates whether the flashcard was moved to another deck
     */
    fun updateFlashCard(flashCard: Flashcard, isDeckChanged: Boolean) : Flow<Result<Unit>>{
        return flow{
            val requestBody = JsonObject()
            requestBody.addProperty("flashCardId", flashCard.flashcardId.get())
            // As in insertFlashCard, a card without a deck sends a null deckId.
            requestBody.addProperty("deckId", flashCard.deck.get()?.deckId?.get())
            requestBody.addProperty("questionIndex", flashCard.questionIndex)
            requestBody.addProperty("abstractId", flashCard.abstractId)
            requestBody.addProperty("frontText", CommonUtils.encodeHTML(flashCard.frontText.get()))
            requestBody.addProperty("backText", CommonUtils.encodeHTML(flashCard.backText.get()))
            // As in insertFlashCard, a missing tag value goes out as the string "null" rather than
            // a JSON null.
            requestBody.addProperty("tags", flashCard.tags.get()?.let { CommonUtils.encodeHTML(it) } ?: "null")
            requestBody.addProperty("subjectId", flashCard.subjectId)
            requestBody.addProperty("systemId", flashCard.systemId)
            requestBody.addProperty("sectionId", flashCard.sectionId)
            requestBody.addProperty("isCorrect", flashCard.isCorrect.get())
            // Both "no colour set" and UNMARK send a JSON null markId, because Gson writes a null
            // Number as JsonNull. Any other colour sends its markColorId. The !! is only reached
            // after the null check.
            requestBody.addProperty(
                "markId",
                if ((flashCard.markFlashcardColors.get()) == null
                    || flashCard.markFlashcardColors.get() == QbankEnumsKotlin.MarkFlashcardColors.UNMARK
                ) null else flashCard.markFlashcardColors.get()!!.markColorId
            )

            // The deck-change flag travels under the key "updateDateCreated".
            requestBody.addProperty("updateDateCreated", isDeckChanged)
            requestBody.addProperty("sequenceId", flashCard.sequenceId)
            requestBody.addProperty("subscriptionId", flashCard.subscriptionId)
            requestBody.addProperty("contentId", flashCard.contentId)
            requestBody.addProperty("contentTypeId", flashCard.contentTypeId)
            emit(retrofitService.updateFlashCard(QbankConstantsKotlin.BASE_URL, requestBody))
        }.flowOn(dispatcher)
    }

    /**
     * Retrieves all flashcards for a specific deck.
     *
     * @param subscriptionId The ID of the subscription the deck belongs to
     * @param deckId The ID of the deck to fetch flashcards for
     */
    fun getFlashCards(subscriptionId:Int, deckId: Int): Flow<Result<List<FlashcardDb>>> {
        return flow {
            // The call runs on the IO dispatcher and emits once per collection. Each new
            // collection repeats the request.
            emit(retrofitService.getFlashCards(QbankConstantsKotlin.BASE_URL, subscriptionId, deckId))
        }.flowOn(dispatcher)
    }

    /**
     * Retrieves all canned flashcards for a specific deck.
     *
     * @param deckId The ID of the deck to fetch flashcards for
     */
    fun getCannedFlashCards(deckId: Int): Flow<Result<List<FlashcardDb>>> {
        return flow {
            emit(retrofitService.getCannedFlashCards(QbankConstantsKotlin.BASE_URL, deckId))
        }.flowOn(dispatcher)
    }

    /**
     * Retrieves flashcards for studying mode.
     *
     * @param deckId The ID of the selected deck for study mode
     * @param deckTypedId The type identifier of the deck
     * @param qbankId The ID of the question bank associated with the flashcards
     * @param subscriptionId The ID of the subscription the deck belongs to
     */
    fun getStudyDeckFlashCards(deckId:Int, deckTypedId: Int, qbankId: Int, subscriptionId: Int): Flow<Result<List<FlashcardDb>>> {
        return flow {
            val studyFlashCardDtO = JsonObject()
            studyFlashCardDtO.addProperty("deckId", deckId)
            studyFlashCardDtO.addProperty("deckTypeId", deckTypedId)
            studyFlashCardDtO.addProperty("qbankId", qbankId)
            studyFlashCardDtO.addProperty("subscriptionId", subscriptionId)
            // The body carries deck, deck type, question bank and subscription together. The
            // server selects study cards using all four.
            emit(retrofitService.getStudyDeckFlashCards(QbankConstantsKotlin.BASE_URL, studyFlashCardDtO))
        }.flowOn(dispatcher)
    }

    /**
     * Saves the current study progress for a flashcard.
     *
     * @param flashcardId The ID of the flashcard being studied
     * @param deckId The ID of the current deck
     * @param flashcardStudyCounts Object containing study statistics to save
     * @param interval The study interval to save
     * @param answerTime The answer time in milliseconds, sent in seconds
     * @param timeSpent The time spent studying this flashcard in milliseconds, sent in seconds
     */
    fun saveStudyFlashCard(
        subscriptionId:Int,
        deckTypedId: Int,
        qbankId: Int,
        flashcardId: Int,
        deckId:Int,
        flashcardStudyCounts: FlashcardStudyCountsKotlin,
        interval: Int,
        answerTime: Long,
        timeSpent: Long,
        updateStudyTaskRequest: JsonObject?
    ): Flow<Result<Unit>> {
        return flow {
            val requestBody = JsonObject()
            requestBody.addProperty("deckTypeId", deckTypedId)
            requestBody.addProperty("qbankId", qbankId)
            requestBody.addProperty("flashCardId", flashcardId)
            requestBody.addProperty("deckId",deckId)
            // The "statusId" key is left out entirely when there is no study status, instead of
            // being sent as null.
            flashcardStudyCounts.studyStatusId?.let {
                requestBody.addProperty("statusId", it.statusTypeId)
            }
            requestBody.addProperty("stepCount",flashcardStudyCounts.studyStepCount)
            requestBody.addProperty("interval",interval)
            // Integer division truncates toward zero, so only whole seconds are sent. For example,
            // 1999 ms becomes 1 and 999 ms becomes 0.
            requestBody.addProperty(
                "answerTime",
                answerTime/ 1000
            )
            // Truncated to whole seconds in the same way as answerTime. 2500 ms is sent as 2.
            requestBody.addProperty("timeSpent",
                timeSpent/1000)
            requestBody.addProperty("subscriptionId",subscriptionId)
            // The caller's object is nested as-is under "updateStudyTaskRequest". The key is left
            // out when it is null.
            updateStudyTaskRequest?.let {
                requestBody.add("updateStudyTaskRequest",updateStudyTaskRequest)
            }
            // The body always carries the counts and interval. Status and study-task data are
            // added only when present.
            emit(retrofitService.saveStudyFlashCard(QbankConstantsKotlin.BASE_URL, requestBody))
        }.flowOn(dispatcher)
    }

    /**
     * Marks a flashcard as buried in study mode.
     *
     * @param flashcardId The ID of the flashcard to bury
     * @param deckId The ID of the current deck
     * @param deckTypeId The type identifier of the deck
     * @param subscriptionId The ID of the subscription the flashcard belongs to
     */
    fun buryFlashcard(flashcardId: Int, deckId: Int, deckTypeId: Int, subscriptionId: Int): Flow<Result<Unit>>{
        return flow {
            val requestBody = JsonObject()
            requestBody.addProperty("deckId", deckId)
            requestBody.addProperty("flashCardId", flashcardId)
            requestBody.addProperty("deckTypeId",deckTypeId)
            requestBody.addProperty("subscriptionId",subscriptionId)
            // Bury uses the same four identifiers as the other study calls, with no study counts.
            emit(retrofitService.buryStudyFlashCard(QbankConstantsKotlin.BASE_URL, requestBody))
        }.flowOn(dispatcher)
    }

    /**
     * Reschedules a flashcard for later study.
     *
     * @param flashCardId The ID of the flashcard to reschedule
     * @param deckId The ID of the current deck
     * @param rescheduleTypeId The type of rescheduling to apply
     * @param days The number of days to reschedule for, or null
     */
    fun rescheduleStudyFlashCard(
        subscriptionId: Int,
        flashCardId: Int,
        deckId: Int,
        rescheduleTypeId: Int,
        days: Int?,
        deckTypeId: Int
    ): Flow<Result<FlashcardDb>>{
        return flow {
            val requestBody = JsonObject()
            requestBody.addProperty("deckId", deckId)
            requestBody.addProperty("flashCardId", flashCardId)
            requestBody.addProperty("rescheduleTypeId",rescheduleTypeId)
            // A null days value is sent as a JSON null, not left out.
            requestBody.addProperty("days",days)
            requestBody.addProperty("deckTypeId",deckTypeId)
            requestBody.addProperty("subscriptionId",subscriptionId)
            // The response is emitted as a single FlashcardDb, wrapped in Result.
            emit(retrofitService.rescheduleStudyFlashCard(QbankConstantsKotlin.BASE_URL, requestBody))
        }.flowOn(dispatcher)
    }

    /**
     * Retrieves available flashcard quizzes for a question bank.
     *
     * @param qBankId The ID of the question bank to get quizzes for
     */
    fun getFlashcardQuizzes(qBankId: Int): Flow<Result<FlashcardQuiz>>{
        return flow {
            emit(retrofitService.getFlashcardQuizzes(QbankConstantsKotlin.BASE_URL, qBankId))
        }.flowOn(dispatcher)
    }

    /**
     * Retrieves study statistics for flashcard progression.
     *
     * @param deckTypeId The type identifier of the deck to get statistics for
     */
    fun getFlashcardStudyStats(deckTypeId: Int): Flow<Result<List<StudyStatKotlin>>>{
        return flow {
            val requestBody = JsonObject()
            // "isCollection" is always true from this method. Only deckTypeId varies.
            requestBody.addProperty("isCollection", true)
            requestBody.addProperty("deckTypeId",deckTypeId)
            emit(retrofitService.getFlashCardStudyStat(QbankConstantsKotlin.BASE_URL, requestBody))
        }.flowOn(dispatcher)
    }

    /**
     * @param deckTypedId Indicates the type of deck (e.g., quiz, study)
     * @param flashcard The flashcard object containing subscription, deck, and card details
     */
    fun viewFlashcard(deckTypedId: Int, flashcard: Flashcard, updateStudyTaskRequest: JsonObject?): Flow<Result<Unit>> {
        return flow {
            val studyFlashCardDtO = JsonObject()
            // This posts to the same saveStudyFlashCard endpoint with a smaller body. It has no
            // statusId, stepCount, interval or timing fields, and carries a fixed cardMode.
            studyFlashCardDtO.addProperty("cardMode", 1)
            studyFlashCardDtO.addProperty("deckTypeId", deckTypedId)
            // "deckId" is omitted when the card has no deck or the deck has no deckId field. A
            // null deckId value inside the field is still sent, as a JSON null.
            flashcard.deck.get()?.deckId?.let {
                studyFlashCardDtO.addProperty("deckId", it.get())
            }
            studyFlashCardDtO.addProperty("flashCardId", flashcard.flashcardId.get())
            studyFlashCardDtO.addProperty("subscriptionId", flashcard.subscriptionId)
            // This is left out when null, as in saveStudyFlashCard.
            updateStudyTaskRequest?.let {
                studyFlashCardDtO.add("updateStudyTaskRequest",it)
            }
            emit(retrofitService.saveStudyFlashCard(QbankConstantsKotlin.BASE_URL, studyFlashCardDtO))
        }.flowOn(dispatcher)
    }

    /**
     * Updates the total review time for a flashcard.
     *
     * @param flashcardId The ID of the flashcard to update
     * @param totalReviewTime The total time spent reviewing the flashcard
     * @param subscriptionId The ID of the subscription the flashcard belongs to
     */
    fun updateFlashcardTotalReviewTime(flashcardId: Int, totalReviewTime: Int, subscriptionId: Int): Flow<Result<Unit>>{
        return flow {
            val requestBody = JsonObject()
            requestBody.addProperty("flashCardId",flashcardId)
            requestBody.addProperty("totalReviewTime",totalReviewTime)
            requestBody.addProperty("subscriptionId",subscriptionId)
            // The review time is sent unchanged as an Int. No unit conversion happens here, unlike
            // saveStudyFlashCard.
            emit(retrofitService.updateFlashcardTotalReviewTime(QbankConstantsKotlin.BASE_URL, requestBody))
        }.flowOn(dispatcher)
    }
}
