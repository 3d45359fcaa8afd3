/*
 * Keeps deck data in two places: a Room DAO for locally stored deck rows, and a Retrofit service
 * for the deck, study-settings and custom-study endpoints. Local calls are suspend functions that
 * run their DAO call inside withContext on the IO dispatcher. Remote calls return cold Flows that
 * emit the service's Result once per collection, and flowOn runs that work on IO. Each remote call
 * builds its own Gson JsonObject request body. Delete, merge, move and their undo calls all use
 * getSourceDecksJsonArray, which groups the selected deck ids by subscription.
 */
package com.garritec.repositories

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.garritec.bean.Deck
import com.garritec.bean.DeckAllSettingsKotlin
import com.garritec.bean.DeckDb
import com.garritec.bean.DeckSettingsKotlin
import com.garritec.bean.DeckWithFlashCards
import com.garritec.bean.DecksBySubscription
import com.garritec.bean.SubscriptionWithDeck
import com.garritec.config.QbankApplication
import com.garritec.dao.DecksDaoKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.roomdb.UworldRoomDatabase
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/**
 * The DAO comes from the database that UworldRoomDatabase.getDatabase returns for the application.
 * retrofitService is a public var, and each flow block reads it when collected, so reassigning it
 * affects every flow collected afterwards, including flows created before the change.
 */
class DecksRepositoryKotlin(qBankApplication: QbankApplication) {

    /**
     * Both the DAO calls and the upstream work of every remote flow run on Dispatchers.IO, so none
     * of these methods blocks the caller's thread.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    var retrofitService: RetrofitService = qBankApplication.retrofitApiService
    /**
     * Declared without an initializer, so it must be assigned in init before any method uses it.
     */
    private var decksDao: DecksDaoKotlin

    init {
        val db = UworldRoomDatabase.getDatabase(qBankApplication)
        decksDao = db.decksDaoKotlin()
    }

    //region Dao Calls
    suspend fun insertDeckList(decks: List<DeckDb>) {
        // withContext suspends the caller until the insert finishes, and any exception the DAO
        // throws is rethrown to the caller.
        withContext(dispatcher) {
            decksDao.insertDecks(decks)
        }
    }

    suspend fun deleteAllDecks() {
        withContext(dispatcher) {
            decksDao.deleteAllDecks()
        }
    }

    /**
     * Returns the rows exactly as the DAO query gives them, with no extra filtering or sorting
     * here.
     */
    suspend fun getDecks() : List<DeckDb> {
        return withContext(dispatcher) {
            decksDao.getDecks()
        }
    }
    //endregion

    //region Retrofit Calls
    fun getDecksWithFlashCards(noOfTopFlashcards: Int) : Flow<Result<List<DecksBySubscription>>> {
        // Nothing is sent until the flow is collected, and each new collection sends a new
        // request. flowOn moves only the upstream block to IO, while the collector keeps its own
        // context.
        return flow {
            emit(retrofitService.getDecksWithFlashCards(QbankConstantsKotlin.BASE_URL, noOfTopFlashcards))
        }.flowOn(dispatcher)
    }

    fun getCannedDecks(noOfTopFlashcards: Int) : Flow<Result<List<DecksBySubscription>>> {
        return flow {
            emit(retrofitService.getCannedDecks(QbankConstantsKotlin.BASE_URL, noOfTopFlashcards))
        }.flowOn(dispatcher)
    }

    /**
     * The values are read through deck's get() accessors inside the flow block, so they are taken
     * at collection time, not when updateDeck is called. A name change made in between is the one
     * that gets sent.
     */
    fun updateDeck(deck: Deck) : Flow<Result<Unit>> {
        return flow {
            val jsonObject = JsonObject()
            jsonObject.addProperty("deckId", deck.deckId.get())
            jsonObject.addProperty("subscriptionId", deck.subscriptionId)
            jsonObject.addProperty("deckName", deck.deckName.get())
            jsonObject.addProperty("deckColor", deck.deckColor.get())
            jsonObject.addProperty("isDefault", deck.isDefault)

            emit(retrofitService.updateDeck(QbankConstantsKotlin.BASE_URL, jsonObject))
        }.flowOn(dispatcher)
    }

    /**
     * Calls the service's getDecks with no count and returns DeckDb rows. The
     * getDecks(topFlashcardsCount) overload below instead returns decks grouped by subscription.
     */
    fun getDecksCall() : Flow<Result<List<DeckDb>>> {
        return flow {
            emit(retrofitService.getDecks(QbankConstantsKotlin.BASE_URL))
        }.flowOn(dispatcher)
    }

    /**
     * The four ids are sent as flat top-level fields. Arguments are taken in the order qbankId,
     * deckTypeId, subscriptionId, deckId, so swapping two Int arguments at a call site would still
     * compile.
     */
    fun resetStudyDeck(qbankId: Int, deckTypeId: Int, subscriptionId: Int, deckId: Int) : Flow<Result<Unit>> {
        return flow {
            val jsonObject = JsonObject()
            jsonObject.addProperty("deckId", deckId)
            jsonObject.addProperty("deckTypeId", deckTypeId)
            jsonObject.addProperty("qbankId", qbankId)
            jsonObject.addProperty("subscriptionId", subscriptionId)

            emit(retrofitService.resetStudy(QbankConstantsKotlin.BASE_URL, jsonObject))
        }.flowOn(dispatcher)
    }

    /**
     * Unlike updateDeck, no deckId is sent. The service's response is emitted as a DeckDb.
     */
    fun insertDeck(deck: Deck): Flow<Result<DeckDb>> {
        return flow {

            val jsonObject = JsonObject()
            jsonObject.addProperty("deckName", deck.deckName.get())
            jsonObject.addProperty("deckColor", deck.deckColor.get())
            jsonObject.addProperty("isDefault", deck.isDefault)
            jsonObject.addProperty("subscriptionId", deck.subscriptionId)

            emit(retrofitService.insertDeck(QbankConstantsKotlin.BASE_URL, jsonObject))
        }.flowOn(dispatcher)
    }

    /**
     * Query-parameter call with no request body; it emits a list of every settings entry for the
     * subscription and deck type.
     */
    fun getAllDeckSettings(subscriptionId: Int, deckTypeId: Int): Flow<Result<List<DeckAllSettingsKotlin>>> {
        return flow {
            emit(retrofitService.getStudyDeckSettings(QbankConstantsKotlin.BASE_URL, subscriptionId, deckTypeId))
        }.flowOn(dispatcher)
    }

    /**
     * Sends only the ids and emits the service's response as a single DeckSettingsKotlin.
     */
    fun restoreDefaultStudySettings(settingsId: Int, deckTypeId: Int, subscriptionId: Int): Flow<Result<DeckSettingsKotlin>> {
        return flow {
            val jsonObject = JsonObject()
            jsonObject.addProperty("settingsId", settingsId)
            jsonObject.addProperty("deckTypeId", deckTypeId)
            jsonObject.addProperty("subscriptionId", subscriptionId)

            emit(retrofitService.restoreDefaultStudySettings(QbankConstantsKotlin.BASE_URL, jsonObject))
        }.flowOn(dispatcher)
    }

    /**
     * Nests the settings under a "settings" key, built by getSettingsJsonObject, next to flat id
     * fields. addStudyDeckSettings uses the same helper, so both calls send the same settings
     * shape.
     */
    fun updateStudyDeckSettings(
        settingsId: Int,
        deckId: Int,
        settings: DeckSettingsKotlin,
        deckTypeId: Int,
        subscriptionId: Int
    ): Flow<Result<Unit>> {
        return flow {
            val jsonObject = JsonObject()
            jsonObject.addProperty("settingsId", settingsId)
            jsonObject.addProperty("deckId", deckId)

            val settingsObject = getSettingsJsonObject(settings)

            jsonObject.add("settings", settingsObject)
            jsonObject.addProperty("deckTypeId", deckTypeId)
            jsonObject.addProperty("subscriptionId", subscriptionId)

            emit(retrofitService.updateStudyDeckSettings(QbankConstantsKotlin.BASE_URL, jsonObject))
        }.flowOn(dispatcher)
    }

    /**
     * Builds three nested objects, NewCard, ReviewCard and General, with capitalised keys. If
     * newCard, reviewCard or general is null, the safe calls pass null to addProperty, and Gson
     * then stores a JSON null. So every key is always present, and only its value turns null.
     */
    private fun getSettingsJsonObject(deckSettings: DeckSettingsKotlin): JsonObject {
        val settingsObject = JsonObject()
        val newCardObject = JsonObject()

        newCardObject.addProperty("MaxCardsPerDay", deckSettings.newCard?.maxCardsPerDay)

        // Steps is always added. It stays an empty array when newCard or steps is null, and
        // otherwise keeps list order; a two-entry steps list becomes a two-element array in the
        // same order.
        val stepsArray = JsonArray()
        deckSettings.newCard?.steps?.forEach { step ->
            stepsArray.add(step)
        }
        newCardObject.add("Steps", stepsArray)

        newCardObject.addProperty("Order", deckSettings.newCard?.order)
        newCardObject.addProperty("GraduatingInterval", deckSettings.newCard?.graduatingInterval)
        newCardObject.addProperty("EasyInterval", deckSettings.newCard?.easyInterval)
        newCardObject.addProperty("StartingEase", deckSettings.newCard?.startingEase)

        settingsObject.add("NewCard", newCardObject)

        val reviewCardObject = JsonObject()
        reviewCardObject.addProperty("MaxCardsPerDay", deckSettings.reviewCard?.maxCardsPerDay)
        reviewCardObject.addProperty("EasyBonus", deckSettings.reviewCard?.easyBonus)
        reviewCardObject.addProperty("IntervalModifier", deckSettings.reviewCard?.intervalModifier)

        settingsObject.add("ReviewCard", reviewCardObject)

        val generalObject = JsonObject()
        generalObject.addProperty("IgnoreAnswerTimes", deckSettings.general?.ignoreAnswerTimes)
        generalObject.addProperty("ShowTimer", deckSettings.general?.showTimer)

        settingsObject.add("General", generalObject)

        return settingsObject
    }

    /**
     * Identifies the preset by settingsId and scopes it by deck type and subscription in the
     * request body.
     */
    fun deleteStudyDeckSettings(settingsId: Int, deckTypeId: Int, subscriptionId: Int): Flow<Result<Unit>> {
        return flow {
            val jsonObject = JsonObject()
            jsonObject.addProperty("settingsId", settingsId)
            jsonObject.addProperty("deckTypeId", deckTypeId)
            jsonObject.addProperty("subscriptionId", subscriptionId)
            emit(retrofitService.deleteStudyDeckSettings(QbankConstantsKotlin.BASE_URL, jsonObject))
        }.flowOn(dispatcher)
    }

    /**
     * Same three ids as delete, plus the new presetName.
     */
    fun updateStudyDeckSettingsPresetName(settingsId: Int, presetName: String, deckTypeId: Int, subscriptionId: Int): Flow<Result<Unit>> {
        return flow {
            val jsonObject = JsonObject()
            jsonObject.addProperty("settingsId", settingsId)
            jsonObject.addProperty("presetName", presetName)
            jsonObject.addProperty("deckTypeId", deckTypeId)
            jsonObject.addProperty("subscriptionId", subscriptionId)
            emit(retrofitService.updateStudyDeckSettingsPresetName(QbankConstantsKotlin.BASE_URL, jsonObject))
        }.flowOn(dispatcher)
    }

    /**
     * Unlike updateStudyDeckSettings, this call sends a presetName and no settingsId. The
     * service's response is emitted as the single new DeckAllSettingsKotlin entry.
     */
    fun addStudyDeckSettings(deckId: Int, presetName: String, settings: DeckSettingsKotlin, deckTypeId: Int, subscriptionId: Int): Flow<Result<DeckAllSettingsKotlin>> {
        return flow {
            val jsonObject = JsonObject()
            jsonObject.addProperty("deckId", deckId)
            jsonObject.addProperty("presetName", presetName)

            val settingsObject = getSettingsJsonObject(settings)

            jsonObject.add("settings", settingsObject)
            jsonObject.addProperty("deckTypeId", deckTypeId)
            jsonObject.addProperty("subscriptionId", subscriptionId)

            emit(retrofitService.addStudyDeckSettings(QbankConstantsKotlin.BASE_URL, jsonObject))
        }.flowOn(dispatcher)
    }

    fun getStudyDecks(deckTypeId: Int, qBankId: Int, deckId: Int): Flow<Result<List<DecksBySubscription>>> {
        return flow {
            // A deckId of 0 asks for all decks of the type; otherwise only that deck is fetched.
            emit(
                if (deckId == 0) retrofitService.getStudyDecks(QbankConstantsKotlin.BASE_URL, deckTypeId, qBankId)
                else retrofitService.getStudyDecksWithDeckId(QbankConstantsKotlin.BASE_URL, deckTypeId, qBankId, deckId)
            )
        }.flowOn(dispatcher)
    }

    /**
     * The deckId argument is sent as parentDeckId. The enum's rescheduleTypeId is sent as
     * customStudyType, and days is sent as reviewAheadDays. These two are nested under
     * customStudySettings, while the ids stay top-level.
     */
    fun createCustomStudySession(subscriptionId: Int, deckId: Int, days: Int, customStudyType: QbankEnumsKotlin.CustomStudyType, deckTypeId: Int, qbankId: Int): Flow<Result<DeckDb>> {
        return flow {
            val jsonObject = JsonObject()
            jsonObject.addProperty("parentDeckId", deckId)

            val customStudySettingsObject = JsonObject()
            customStudySettingsObject.addProperty("customStudyType", customStudyType.rescheduleTypeId)
            customStudySettingsObject.addProperty("reviewAheadDays", days)
            jsonObject.add("customStudySettings", customStudySettingsObject)

            jsonObject.addProperty("deckTypeId", deckTypeId)
            jsonObject.addProperty("qbankId", qbankId)
            jsonObject.addProperty("subscriptionId", subscriptionId)

            emit(retrofitService.createCustomStudySession(QbankConstantsKotlin.BASE_URL, jsonObject))
        }.flowOn(dispatcher)
    }

    /**
     * Sends the session deck's id with its type and subscription.
     */
    fun emptyCustomStudySession(deckId: Int, deckTypeId: Int, subscriptionId: Int): Flow<Result<Unit>> {
        return flow {
            val jsonObject = JsonObject()
            jsonObject.addProperty("deckId", deckId)
            jsonObject.addProperty("deckTypeId", deckTypeId)
            jsonObject.addProperty("subscriptionId", subscriptionId)
            emit(retrofitService.emptyCustomStudySession(QbankConstantsKotlin.BASE_URL, jsonObject))
        }.flowOn(dispatcher)
    }
    /**
     * Sends the source-deck array itself as the request body, not wrapped in an object. It passes
     * false, so each entry includes qbankId.
     */
    fun deleteDecks(
        decksBySubscriptions: List<DecksBySubscription>,
        selectedDecksWithSubscription: Map<Int, List<DeckWithFlashCards>>
    ): Flow<Result<Unit>> {
        return flow {
            val sourceDecks = getSourceDecksJsonArray(
                decksBySubscriptions,
                selectedDecksWithSubscription,
                false
            )
            emit(retrofitService.deleteDecks(QbankConstantsKotlin.BASE_URL, sourceDecks))
        }.flowOn(dispatcher)
    }


    /**
     * Builds exactly the same payload as deleteDecks, with false and therefore with qbankId.
     */
    fun undoDeleteDecks(
        decksBySubscriptions: List<DecksBySubscription>,
        selectedDecksWithSubscription: Map<Int, List<DeckWithFlashCards>>
    ): Flow<Result<Unit>> {
        return flow {
            val sourceDecks = getSourceDecksJsonArray(
                decksBySubscriptions,
                selectedDecksWithSubscription,
                false
            )
            emit(retrofitService.undoDeleteDecks(QbankConstantsKotlin.BASE_URL, sourceDecks))
        }.flowOn(dispatcher)
    }

    /**
     * Loops over decksBySubscriptions, not over the map, so the list sets the output order, and
     * map keys missing from the list are ignored. For example, list subscriptions 1, 2 and 3 with
     * map {1: decks with ids 5 and 7, 3: empty} give one entry: subscriptionId 1 with deckIds [5,
     * 7]. Subscriptions 2 and 3 are skipped because they have no ids.
     */
    private fun getSourceDecksJsonArray(
        decksBySubscriptions: List<DecksBySubscription>,
        selectedDecksWithSubscription: Map<Int, List<DeckWithFlashCards>>,
        isUndoMergeOrMove: Boolean
    ): JsonArray {
        val sourceDecks = JsonArray()
        decksBySubscriptions.forEach { decksBySubscription ->
            val deckIds = getDeckIdsBySubscription(decksBySubscription.subscriptionId, selectedDecksWithSubscription)
            deckIds?.let {
                if(it.isNotEmpty()) {
                    sourceDecks.add(
                        getSourceDeck(
                            decksBySubscription,
                            it,
                            isUndoMergeOrMove
                        )
                    )
                }
            }
        }
        return sourceDecks
    }

    private fun getDeckIdsBySubscription(
        subscriptionId: Int,
        selectedDecksWithSubscription: Map<Int, List<DeckWithFlashCards>>
    ): List<Int>? {
        // Reads each deck id through two nullable get() calls and drops nulls. It returns null
        // when nothing remains, so a missing key, an empty list and a list whose ids are all null
        // are handled the same way.
        return selectedDecksWithSubscription[subscriptionId]?.map { it.deck.get()?.deckId?.get() }?.filterNotNull()?.takeIf { it.isNotEmpty() }
    }

    /**
     * When isUndoMergeOrMove is true, qbankId is left out. The subscriptionId and deckIds keys are
     * always present, and deckIds keeps the order it was given.
     */
    private fun getSourceDeck(
        decksBySubscription: DecksBySubscription,
        deckIds: List<Int>,
        isUndoMergeOrMove: Boolean
    ): JsonObject {
        val sourceDeck = JsonObject()
        sourceDeck.addProperty("subscriptionId", decksBySubscription.subscriptionId)

        if (!isUndoMergeOrMove) {
            sourceDeck.addProperty("qbankId", decksBySubscription.qbankId)
        }

        val deckIdsArray = JsonArray()
        deckIds.forEach { deckId ->
            deckIdsArray.add(deckId)
        }

        sourceDeck.add("deckIds", deckIdsArray)

        return sourceDeck
    }

    /**
     * Sources are built with false, so each one carries qbankId. The target is given only by
     * subscription, and the response is emitted as the resulting subscriptions with their decks.
     */
    fun mergeDecks(
        newDeckName: String,
        deckColor: String,
        mergeToSubscriptionId: Int,
        decksBySubscriptions: List<DecksBySubscription>,
        selectedDecksWithSubscription: Map<Int, List<DeckWithFlashCards>>
    ): Flow<Result<List<SubscriptionWithDeck>>> {
        return flow {
            val jsonObject = JsonObject()
            jsonObject.addProperty("newDeckName", newDeckName)
            jsonObject.addProperty("deckColor", deckColor)
            jsonObject.addProperty("mergeToSubscriptionId", mergeToSubscriptionId)
            jsonObject.add("sourceDecks", getSourceDecksJsonArray(decksBySubscriptions, selectedDecksWithSubscription, false))

            emit(retrofitService.mergeDecks(QbankConstantsKotlin.BASE_URL, jsonObject))
        }.flowOn(dispatcher)
    }

    /**
     * Passes true, so the source entries carry no qbankId, unlike the moveDecks request this
     * undoes.
     */
    fun undoMove(
        moveToSubscriptionId: Int,
        decksBySubscriptions: List<DecksBySubscription>,
        selectedDecksWithSubscription: Map<Int, List<DeckWithFlashCards>>
    ): Flow<Result<Unit>> {
        return flow {
            val jsonObject = JsonObject()
            jsonObject.addProperty("moveToSubscriptionId", moveToSubscriptionId)
            jsonObject.add("sourceDecks", getSourceDecksJsonArray(decksBySubscriptions, selectedDecksWithSubscription, true))

            emit(retrofitService.undoMoveDecks(QbankConstantsKotlin.BASE_URL, jsonObject))
        }.flowOn(dispatcher)
    }

    /**
     * Passes true, so the sources have no qbankId. Besides the target subscription, it also sends
     * the id of the merged deck.
     */
    fun undoMergeDecks(
        mergeToDeckId: Int,
        mergeToSubscriptionId: Int,
        decksBySubscriptions: List<DecksBySubscription>,
        selectedDecksWithSubscription: Map<Int, List<DeckWithFlashCards>>
    ): Flow<Result<Unit>> {
        return flow {
            val jsonObject = JsonObject()
            jsonObject.addProperty("mergeToDeckId", mergeToDeckId)
            jsonObject.addProperty("mergeToSubscriptionId", mergeToSubscriptionId)
            jsonObject.add("sourceDecks", getSourceDecksJsonArray(decksBySubscriptions, selectedDecksWithSubscription, true))

            emit(retrofitService.undoMergeDecks(QbankConstantsKotlin.BASE_URL, jsonObject))
        }.flowOn(dispatcher)
    }

    /**
     * Sends the same body shape as undoMove, but builds the sources with false, so each one keeps
     * qbankId.
     */
    fun moveDecks(
        moveToSubscriptionId: Int,
        decksBySubscriptions: List<DecksBySubscription>,
        selectedDecksWithSubscription: Map<Int, List<DeckWithFlashCards>>
    ): Flow<Result<List<SubscriptionWithDeck>>> {
        return flow {
            val jsonObject = JsonObject()
            jsonObject.addProperty("moveToSubscriptionId", moveToSubscriptionId)
            jsonObject.add("sourceDecks", getSourceDecksJsonArray(decksBySubscriptions, selectedDecksWithSubscription, false))

            emit(retrofitService.moveDecks(QbankConstantsKotlin.BASE_URL, jsonObject))
        }.flowOn(dispatcher)
    }

    /**
     * Remote overload of getDecks. It is told apart from the local suspend getDecks() by its
     * parameter, returns a Flow instead of suspending, and asks the service for decks grouped by
     * subscription.
     */
    fun getDecks(topFlashcardsCount: Int): Flow<Result<List<DecksBySubscription>>> {
        return flow {
            emit(retrofitService.getDecks(QbankConstantsKotlin.BASE_URL, topFlashcardsCount))
        }.flowOn(dispatcher)
    }

    //endregion
}
