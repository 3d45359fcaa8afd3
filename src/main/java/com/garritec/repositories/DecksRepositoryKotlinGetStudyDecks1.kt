package com.garritec.repositories

import com.garritec.bean.DecksBySubscription
import com.garritec.retrofit.RetrofitService
import com.garritec.util.QbankConstantsKotlin.BASE_URL
import kotlin.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * A repository class for handling deck-related data operations.
 */
class DecksRepositoryKotlin(private val retrofitService: RetrofitService) {

    /**
     * Retrieves study decks based on deck type and subscription criteria
     *
     * This function handles two different scenarios:
     * 1. Retrieving all decks of a specific type (when deckId is 0)
     * 2. Retrieving a specific deck by ID within a deck type
     *
     * @param deckTypeId The type of decks to retrieve
     * @param qBankId The question bank subscription identifier
     * @param deckId The specific deck ID to retrieve, or 0 for all decks of the specified type
     * @return Flow emitting Result<List<DecksBySubscription>>
     */
    fun getStudyDecks(deckTypeId: Int, qBankId: Int, deckId: Int): Flow<Result<List<DecksBySubscription>>> {
        // The flow is cold, so each collector triggers a new request. flowOn moves that network
        // call onto the IO dispatcher.
        return flow {
            // Choose the appropriate endpoint based on whether we're filtering by specific deck ID
            val studyDecksDeferred = if(deckId == 0){
                // A deckId of 0 means all decks of the type. No deck filter is sent.
                retrofitService.getStudyDecks_BWLJW6A(BASE_URL,deckTypeId,qBankId)
            } else {
                retrofitService.getStudyDecksWithDeckId_yxL6bBk(BASE_URL,deckTypeId,qBankId,deckId)
            }

            // The service Result is emitted unchanged as the only value.
            emit(studyDecksDeferred)
        }.flowOn(Dispatchers.IO)
    }
}
