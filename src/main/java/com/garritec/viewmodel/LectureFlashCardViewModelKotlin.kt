/*
 * Manages lecture flashcards: it fetches flashcards for given content ids through the
 * repositories, stores their decks, cards and per-content counts in the local tables, and loads or
 * resets a canned study deck. initializeApiService must run first, because every other call goes
 * through the lateinit repositories it creates. Results reach the UI in two ways: through the
 * shared deckList, flashcards and currentStudyDeck state, and through the SingleLiveEvent fields.
 * Network-backed calls are collected as flows through foldResult, and failures are passed to
 * setException.
 */
package com.garritec.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableList
import androidx.lifecycle.viewModelScope
import com.garritec.bean.Deck
import com.garritec.bean.DivisionNamesList
import com.garritec.bean.Flashcard
import com.garritec.bean.GetTestFlashCards
import com.garritec.bean.Lecture
import com.garritec.bean.Notebook
import com.garritec.bean.QuestionFlashCardCount
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.exceptions.ExceptionHandler
import com.garritec.extensions.foldResult
import com.garritec.repositories.DecksRepositoryKotlin
import com.garritec.repositories.FlashcardsRepositoryKotlin
import com.garritec.repositories.QuestionFlashcardCountRepositoryKotlin
import com.garritec.util.CustomException
import com.garritec.util.FlashcardUtil
import com.garritec.util.QbankEnumsKotlin
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LectureFlashCardViewModelKotlin : BaseViewModelKotlin() {

    /**
     * Fired when no stored count exists for a content id, which signals that getContentFlashCards
     * should be called.
     */
    val getContentFlashCardsCallInitialized = SingleLiveEvent<Void>()
    val getFlashCardsListSuccessEvent = SingleLiveEvent<Void>()
    val getStudyDeckFlashCardsSuccessful = SingleLiveEvent<Boolean>()
    /**
     * Reading any of these repositories before initializeApiService throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var flashCardsRepository: FlashcardsRepositoryKotlin
    private lateinit var decksRepository: DecksRepositoryKotlin
    private lateinit var questionFlashCardCountRepository: QuestionFlashcardCountRepositoryKotlin
    var currentStudyDeck: Deck? = null
    var savedFlashcard: Flashcard? = null
    var savedNotebook: Notebook? = null
    var selectedDeckPosition = 0
    /**
     * insertDecksInDb appends to this list and getDecksFromDb replaces its contents.
     */
    var deckList = mutableListOf<Deck>()
    /**
     * Observable, so clearing it and then adding the study deck's cards notifies bound views.
     */
    var flashcards: ObservableList<Flashcard> = ObservableArrayList()
    var isInitialFlashCardCallDone: Boolean = false
    var isDBCleared = false
    var totalFlashcardCount = 0
    // Guards against overlapping study deck requests
    @JvmField
    val isGetFlashCardStudyDecksInProgress = AtomicBoolean(false)
    var flashcardDivisionNames: DivisionNamesList? = null
    var notebookHtmlToAdd: String? = null
    var oldSelectedNotebookId: String? = null
    var isNoteListViewCollapsed: Boolean = false

    fun initializeApiService(qBankApplication: QbankApplication) {
        flashCardsRepository = FlashcardsRepositoryKotlin(qBankApplication)
        decksRepository = DecksRepositoryKotlin(qBankApplication)
        questionFlashCardCountRepository = QuestionFlashcardCountRepositoryKotlin(qBankApplication)
    }

    /**
     * The three deletes run in order, so if one throws, the later tables are left as they are and
     * isDBCleared stays false.
     */
    private fun clearFlashCardTables() {
        viewModelScope.launch {
            try {
                flashCardsRepository.deleteAllFlashCards()
                decksRepository.deleteAllDecks()
                questionFlashCardCountRepository.deleteAllQuestionFlashCardCounts()
                isDBCleared = true
            } catch (ex: Exception) {
                setException(ExceptionHandler.handleException(CustomException("Unable to load Flashcards.",
                    "Flashcards")))
            }
        }
    }

    fun getContentFlashCards(contentIds: String, courseContentTypeId: Int) {
        viewModelScope.launch {
            // insertDecks starts its own IO coroutine without waiting for it, so
            // getFlashCardsListSuccessEvent can fire before the rows are written.
            flashCardsRepository.getContentFlashCards(contentIds, courseContentTypeId).withLoading().foldResult(
                onSuccess = { response ->
                    isInitialFlashCardCallDone = true
                    insertDecks(response, contentIds)
                    getFlashCardsListSuccessEvent.call()
                },
                onFailure = { setException(it) },
                onCatch = { setException(it) }
            ).collect()
        }
    }

    private fun insertDecks(getTestFlashCards: GetTestFlashCards, contentIds: String) {
        viewModelScope.launch(Dispatchers.IO){
            try {
                insertDecksInDb(getTestFlashCards, contentIds)
            }
            catch (ex: Exception){
                // The insert runs on the IO dispatcher, so the error is reported from the main
                // dispatcher.
                withContext(Dispatchers.Main) {
                    setException(ExceptionHandler.handleException(CustomException("Unable to load Flashcards.",
                        "Flashcards")))
                }
            }
        }
    }

    private suspend fun insertDecksInDb(getTestFlashCards: GetTestFlashCards, contentIds: String) {
        // A null deck or flashcard list is treated as empty, and the inserts go ahead with nothing
        // to write.
        val deckList = getTestFlashCards.deckList ?: emptyList()
        // This appends rather than replaces, so repeated calls collect decks from every fetch.
        this.deckList.addAll(
            deckList.map {  deckDb -> FlashcardUtil.convertDeckDbToDeckObject(deckDb)})
        decksRepository.insertDeckList(deckList)

        val flashCardsList = getTestFlashCards.flashCardsList ?: emptyList()
        // The return values are discarded, so only the conversion's effect on each item matters
        // before the insert.
        flashCardsList.forEach { flashcardDb -> FlashcardUtil.convertFlashcardMediaObjectToString(flashcardDb) }
        flashCardsRepository.insertFlashcardList(flashCardsList)

        // For example, with contentIds "12,34" and three cards whose contentId is 12, this gives a
        // count of 3 for 12 and 0 for 34. A piece that is not a plain integer, such as " 34" with
        // a leading space, makes toInt throw, and insertDecks catches that.
        val questionFlashCardCounts = contentIds.split(",").map { contentId ->
            val flashcardCount = flashCardsList.count { flashcardDb ->
                flashcardDb.contentId.toString() == contentId
            }
            // The card count goes in both the second and third positions, and the other numeric
            // fields start at 0.
            QuestionFlashCardCount(
                contentId.toInt(),
                flashcardCount,
                flashcardCount,
                0,
                0,
                0,
                0,
                false
            )
        }
        questionFlashCardCountRepository.insertFlashcardCount(questionFlashCardCounts)
    }

    /**
     * This path does not use withLoading, so isLoading is cleared by hand on both success and
     * failure.
     */
    fun getDecksFromDb() {
        viewModelScope.launch {
            runCatching { decksRepository.getDecks() }
                .onSuccess { response ->
                    isLoading.set(false)
                    deckList.clear()
                    deckList.addAll(FlashcardUtil.convertDeckObject(response))
                }
                .onFailure { t -> isLoading.set(false);setException(t) }
        }
    }

    /**
     * The tables are cleared only when the stored count is greater than zero, so an empty store
     * skips the deletes.
     */
    fun checkAndClearFlashcardTables() {
        viewModelScope.launch {
            questionFlashCardCountRepository.getFlashcardCounts().withLoading().foldResult(
                onSuccess = {
                    if (it > 0) {
                        clearFlashCardTables()
                    }
                },
                onFailure = { setException(it) },
                onCatch = { setException(it) }
            ).collect()
        }
    }

    /**
     * Builds an unsaved flashcard with id 0, filled in from the lecture's section, division levels
     * and id, and marked with the lecture content type.
     */
    fun getAddFlashcard(lecture: Lecture, subscriptionId: Int): Flashcard {
        return Flashcard().apply {
            flashcardId = ObservableInt(0)
            sectionId = lecture.sectionId
            subjectId = lecture.superDivisionId
            systemId = lecture.subDivisionId
            topicId = lecture.level3DivisionId
            this.subscriptionId = subscriptionId
            contentId = lecture.lectureId
            contentTypeId = QbankEnumsKotlin.CourseContentType.LECTURE.courseContentTypeId
        }
    }

    /**
     * Every false value emitted for the content id fires getContentFlashCardsCallInitialized. Any
     * error is replaced by a generic flashcards error.
     */
    fun isGetContentFlashCardServiceRequired(contentId: Int) {
        viewModelScope.launch {
            questionFlashCardCountRepository.doesQuestionFlashcardCountExist(contentId)
                .catch {
                    setException(ExceptionHandler.handleException(
                        CustomException(
                            "Unable to load Flashcards.",
                            "Flashcards"
                        )
                    ))
                }
                .collect {
                    if (!it) getContentFlashCardsCallInitialized.call()
                }
        }
    }

    fun getFlashCardStudyDecks(qBankId: Int, deckId: Int, isFromReset: Boolean) {
        // A call that comes in while a request is running returns at once. The flag is cleared in
        // onCompletion, whether the flow succeeds, fails or is cancelled.
        if (isGetFlashCardStudyDecksInProgress.get()) return
        isGetFlashCardStudyDecksInProgress.set(true)
        viewModelScope.launch {
            decksRepository.getStudyDecks(QbankEnumsKotlin.DeckTypes.Canned_Decks.deckTypeId, qBankId, deckId)
                .withLoading()
                .foldResult(
                    onSuccess = { response ->
                        if (response.isNotEmpty()) {
                            // Only the first response item and its first deck are used. If the
                            // response is empty, currentStudyDeck and flashcards keep their
                            // previous values, but the success event still fires.
                            response[0].deckList?.let {
                                if (it.isNotEmpty()) {
                                    currentStudyDeck = FlashcardUtil.convertDeckDbToDeckObject(it[0])
                                    currentStudyDeck?.flashcardList?.let { items ->
                                        flashcards.clear()
                                        flashcards.addAll(items)
                                    }
                                }
                            }
                        }
                        getStudyDeckFlashCardsSuccessful.value = isFromReset
                    },
                    onFailure = {
                        setException(it)
                    },
                    onCatch = {
                        setException(it) }
                ).onCompletion {
                    isGetFlashCardStudyDecksInProgress.set(false)
                }.collect()
            }
    }

    /**
     * After a successful reset the deck is reloaded with isFromReset set to true. If a study deck
     * request is already running, the guard in getFlashCardStudyDecks skips that reload.
     */
    fun resetStudyDeckFlashcards(qBankId: Int, subscriptionId: Int, deckId: Int) {
        viewModelScope.launch {
            decksRepository.resetStudyDeck(qBankId, QbankEnumsKotlin.DeckTypes.Canned_Decks.deckTypeId, subscriptionId, deckId)
                .withLoading().foldResult(
                    onSuccess = {
                        getFlashCardStudyDecks(qBankId, deckId, true)
                    },
                    onFailure = { setException(it) },
                    onCatch = { setException(it) }
                ).collect()
        }
    }
}
