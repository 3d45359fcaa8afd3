package com.garritec.viewmodel

import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableList
import androidx.lifecycle.viewModelScope
import com.garritec.bean.Deck
import com.garritec.bean.DeckWithFlashCards
import com.garritec.bean.FlashCardsByCategory
import com.garritec.bean.Flashcard
import com.garritec.bean.FlashcardDb
import com.garritec.customcontrol.exceptions.ExceptionHandler
import com.garritec.extensions.collectList
import com.garritec.extensions.orZero
import com.garritec.repositories.FlashcardsRepositoryKotlin
import com.garritec.repositories.QuestionFlashcardCountRepositoryKotlin
import com.garritec.util.CustomException
import com.garritec.util.FlashcardUtil
import com.garritec.util.QbankEnumsKotlin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect

class DeckWithFlashcardsViewModelKotlin : BaseViewModelKotlin() {

    lateinit var flashCardsRepository: FlashcardsRepositoryKotlin

    private var isSeeAllForDeck = false

    lateinit var questionFlashCardCountRepository: QuestionFlashcardCountRepositoryKotlin

    private var selectedCategory = 0
    private var selectedDeckPosition = 0

    private var topicId = 0
    private var fetchData = true
    var deckWithFlashcardsList: ObservableList<DeckWithFlashCards> = ObservableArrayList()
    private var deckList: List<Deck> = ArrayList()

    var isTestMode = ObservableBoolean(false)

    var isRelatedAndOtherFlashcardServiceCallRequiredEvent = SingleLiveEvent<Boolean>()

    private fun updateDeckList(resultDeckList: List<Deck>?) {
        // A null result leaves the previous deckList unchanged.
        if (resultDeckList != null) {
            deckList = resultDeckList
        }
    }

    // Adds the category's flashcards to the list unless that category is already present.
    private fun setDeckWithFlashCardList(category: Int, flashcards: List<FlashcardDb>) {
        // The cards are converted even when the category is already present and the result is
        // discarded.
        val cards = DeckWithFlashCards(category, FlashcardUtil.convertFlashCardsObject(flashcards, category))
        if (!isCategoryInsertedInList(category)) {
            deckWithFlashcardsList.add(cards)
        }
    }

    private fun isCategoryInsertedInList(category: Int): Boolean {
        if (deckWithFlashcardsList.isNotEmpty()) {
            for (cards in deckWithFlashcardsList) {
                // Null entries are skipped rather than matched.
                if (cards != null && cards.flashcardCategory == category) {
                    return true
                }
            }
        }
        return false
    }

    private fun clearDeckWithFlashCardCategory() {
        deckWithFlashcardsList.clear()
    }

    fun seeAllEventClicked(deckId: Int) {
        loadFlashcards(
            setDeckWithFlashcardsList(
                deckId, true
            ), QbankEnumsKotlin.FlashcardEvent.SEE_ALL
        )
        isSeeAllForDeck = true
    }

    fun getSelectedDeckFlashcards(): ObservableList<Flashcard>? =
        deckWithFlashcardsList[selectedDeckPosition]?.flashcardList

    fun getFlashcardListByCategory(): ObservableList<Flashcard> =
        if (isTestMode.get()) deckWithFlashcardsList[selectedCategory - 1].flashcardList
        else deckWithFlashcardsList[selectedDeckPosition].flashcardList

    fun updateCurrentDeck(
        deck: Deck?,
        deckWithFlashCards: DeckWithFlashCards,
    ) {
        viewModelScope.launch {
            applyCurrentDeckUpdate(deck, deckWithFlashcardsList, deckWithFlashCards)
        }
    }

    // Outside test mode, the next load re-fetches the flashcard data.
    fun fetchUpdatedFlashcardData() {
        if (!isTestMode.get()) fetchData = true
    }

    // Asks the repository whether the related/other flashcard service has to be called for the current content.
    fun isRelatedAndOtherFlashcardServiceCallRequired() {
        viewModelScope.launch {
            questionFlashCardCountRepository.isLaunchService(getContentId()).withLoading()
                .collectList({
                    isRelatedAndOtherFlashcardServiceCallRequiredEvent.value = it
                }, {
                    // Any error from the flow is replaced by one generic flashcard-loading
                    // exception, and the original cause is not passed on.
                    exception.value =
                        ExceptionHandler.handleException(CustomException("Unable to load Flashcards.", "Flashcards"))
                }).collect()
        }
    }

    fun getFlashCardsByCategory(context: Context, contentId: Int, contentTypeId: Int) {
        viewModelScope.launch {
            loadFlashCardsByCategoryData(context, contentId, contentTypeId)
        }
    }

    // Inserts the related and other flashcards on the IO dispatcher and reports the outcome on the main thread.
    internal fun insertRelatedAndOtherFlashCards(
        flashCardsByCategory: FlashCardsByCategory, contentId: Int,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                insertRelatedAndOtherFlashCardsInDb(flashCardsByCategory, contentId)
                withContext(Dispatchers.Main) {
                    onRelatedAndOtherFlashCardsInserted()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    onRelatedAndOtherFlashCardsInsertFailed()
                }
            }
        }
    }

    // Related flashcards without a topic get the current topicId; afterwards the stored counts are updated.
    private suspend fun insertRelatedAndOtherFlashCardsInDb(
        flashCardsByCategory: FlashCardsByCategory, contentId: Int
    ) {
        var relatedInsertedCount = 0
        if (!flashCardsByCategory.related?.flashCards.isNullOrEmpty()) {
            flashCardsByCategory.related?.flashCards?.let { flashCards ->
                flashCards.forEach {
                    // A topicId of 0 marks a related card with no topic, so it takes this view
                    // model's topicId before it is stored. Other cards keep their own topicId.
                    if (it.topicId == 0) it.topicId = topicId
                    // The media object is turned into a string before the insert, so the stored
                    // row holds the string form.
                    FlashcardUtil.convertFlashcardMediaObjectToString(it)
                    flashCardsRepository.insertFlashcardList(listOf(it))
                }
                // The count is the number of cards handed to the repository, one insert call per
                // card. It is not checked against what was actually written.
                relatedInsertedCount = flashCards.size
            }
        }

        var otherInsertedCount = 0
        if (!flashCardsByCategory.other?.flashCards.isNullOrEmpty()) {
            flashCardsByCategory.other?.flashCards?.let { flashCards ->
                flashCards.forEach {
                    FlashcardUtil.convertFlashcardMediaObjectToString(it)
                    flashCardsRepository.insertFlashcardList(listOf(it))
                }
                otherInsertedCount = flashCards.size
            }
        }

        // A missing totalCount is passed as 0. The counts are updated even when both categories
        // are empty, with both inserted counts at 0.
        questionFlashCardCountRepository.updateFlashcardTotalCount(
            flashCardsByCategory.related?.totalCount.orZero(), relatedInsertedCount,
            flashCardsByCategory.other?.totalCount.orZero(), otherInsertedCount,
            true, contentId
        )
    }

}
