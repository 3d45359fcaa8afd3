/*
 * Loads a question bank's nested flashcard quiz tree and keeps the screen's selected section, unit
 * and expanded rows in step across refetches. Each server call runs in viewModelScope on a
 * repository flow passed through withLoading and foldResult. Successes update the held tree and
 * fire single-shot events, and failures go to setException. Deck reset and custom study creation
 * both end by refetching the tree with isSyncingState true, which replays the recorded expansion
 * flags onto the new level objects. initializeService must run before any fetch, because both
 * repositories are lateinit.
 */
package com.garritec.viewmodel

import androidx.lifecycle.viewModelScope
import com.garritec.bean.Deck
import com.garritec.bean.FlashcardQuiz
import com.garritec.bean.FlashcardQuizLevel
import com.garritec.bean.StudyStatKotlin
import com.garritec.config.QbankApplication
import com.garritec.extensions.foldResult
import com.garritec.repositories.DecksRepositoryKotlin
import com.garritec.repositories.FlashcardsRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.FlashcardUtil
import com.garritec.util.QbankEnumsKotlin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect

class FlashCardQuizzesViewModel : BaseViewModelKotlin() {
    /**
     * Levels the screen shows. In the chapter screen, syncLastSelectedQuizChapters narrows this to
     * the single selected unit, or to an empty list if that unit is missing.
     */
    var flashcardList: List<FlashcardQuizLevel> = emptyList()

    var flashcardQuiz: FlashcardQuiz? = null

    var isStatsLayoutShowing: Boolean = false

    /**
     * Matched against a section's sequenceId, so any value that no section carries yields no
     * section.
     */
    var selectedSectionSequenceId: Int = 1

    /**
     * Used as a 1-based index into the selected section's children, not matched by sequenceId, so
     * 2 picks the second unit whatever its sequenceId is.
     */
    var selectedUnitSequenceId: Int = 1

    /**
     * Expansion flags keyed by level id. A plain fetch clears them and then seeds them, and a
     * syncing fetch reads them back onto the new objects, which lets a user's open rows survive a
     * refetch.
     */
    val quizExpandStateByIdMap: MutableMap<Int, Boolean> = linkedMapOf()

    private lateinit var flashcardRepository: FlashcardsRepositoryKotlin

    var onFlashcardQuizzesListFetched = SingleLiveEvent<Nothing?>()

    var onFlashcardStudyStatsFetched = SingleLiveEvent<List<StudyStatKotlin>?>()

    /**
     * Cleared after the first successful stats fetch. Nothing in this class sets it back to true.
     */
    var shouldFetchStudyStats = true

    private lateinit var deckRepository: DecksRepositoryKotlin

    var onStudyDeckReset = SingleLiveEvent<Unit>()

    var onShowRebuildCustomStudySnackbar = SingleLiveEvent<Unit>()

    var onUpdateCustomStudyDeckCardUI = SingleLiveEvent<Deck>()

    var onFetchCustomStudyFlashcards = SingleLiveEvent<Unit>()

    /**
     * Result of the latest whole-tree custom study search, made after each custom study operation.
     * It is null when no level holds a custom study deck.
     */
    var customDeckInStudy: Deck? = null

    var isDeckExpanded = false

    var lastSearchQuery: String? = null

    /**
     * Without this call, the first repository access throws UninitializedPropertyAccessException.
     */
    fun initializeService(retrofitService: RetrofitService, qbankApplication: QbankApplication) {
        flashcardRepository = FlashcardsRepositoryKotlin(qbankApplication)
        deckRepository = DecksRepositoryKotlin(qbankApplication)
    }

    fun getFlashcardQuizzes(
        qBankId: Int,
        subscriptionId: Int,
        isSyncingState: Boolean = false,
        isInChapterScreen: Boolean = false,
        customStudyOperation: CustomStudyOperation? = null
    ) {
        isLoading.set(true)
        viewModelScope.launch {
            // The success steps run in a fixed order. Decks are converted before the custom study
            // operation runs, because the deck search reads deckListQuiz, which
            // updateDecksForFlashcards fills.
            flashcardRepository.getFlashcardQuizzes(qBankId).withLoading().foldResult(
                onSuccess = { quiz ->
                    flashcardQuiz = quiz
                    flashcardList = quiz.flashcardQuizList.orEmpty()
                    updateDecksForFlashcards(flashcardList, subscriptionId)
                    if (isSyncingState) {
                        syncQuizzesStatesAfterResetOrSettings(isInChapterScreen)
                    } else {
                        // A non-syncing fetch forgets earlier user expansions. Outside the chapter
                        // screen, only the default first-unit expansions are then recorded.
                        quizExpandStateByIdMap.clear()
                        if (!isInChapterScreen) {
                            expandFirstQuizUnitOnInitialLaunchForTablet()
                        }
                    }
                    onFlashcardQuizzesListFetched.call()
                    customStudyOperation?.let { operation ->
                        handleCustomStudyOperations(operation)
                    }
                },
                onFailure = { errorBody ->
                    handleServerError(errorBody)
                },
                onCatch = { reason ->
                    handleFailureError(reason)
                }
            ).collect()
        }
    }

    /**
     * Walks the tree recursively. Each raw deck gets the subscription id and is converted into a
     * Deck. Setting deckList to null afterwards means a second pass over the same objects skips
     * the conversion and leaves deckListQuiz untouched.
     */
    private fun updateDecksForFlashcards(
        flashcardList: List<FlashcardQuizLevel>,
        subscriptionId: Int
    ) {
        flashcardList.forEach { chapter ->
            if (chapter.deckList != null) {
                val deckListQuiz = chapter.deckList?.map { deckDb ->
                    deckDb.subscriptionId = subscriptionId
                    return@map FlashcardUtil.convertDeckDbToDeckObject(deckDb)
                }
                chapter.deckListQuiz = deckListQuiz
                chapter.deckList = null
            }
            chapter.flashcardQuizList?.let { chapters ->
                updateDecksForFlashcards(chapters, subscriptionId)
            }
        }
    }

    fun fetchFlashcardStudyStat(deckTypeId: Int) {
        viewModelScope.launch {
            // No onCatch handler is passed here, unlike getFlashcardQuizzes.
            flashcardRepository.getFlashcardStudyStats(deckTypeId).withLoading().foldResult(
                onSuccess = { flashcardStudyStats ->
                    onFlashcardStudyStatsFetched.postValue(flashcardStudyStats)
                    shouldFetchStudyStats = false
                },
                onFailure = { errorBody ->
                    handleServerError(errorBody)
                }
            ).collect()
        }
    }

    fun resetStudyDeckFlashcards(
        qbankId: Int,
        subscriptionId: Int,
        deckId: Int,
        isInChapterScreen: Boolean = false
    ) {
        // A deck id of 0 returns at once, with no request and no event.
        if (deckId == 0) return
        viewModelScope.launch {
            val deckType = QbankEnumsKotlin.DeckTypes.Canned_Decks.deckTypeId
            deckRepository.resetStudyDeck(qbankId, deckType, subscriptionId, deckId)
                .withLoading().foldResult(
                    onSuccess = {
                        getFlashcardQuizzes(
                            qBankId = qbankId,
                            subscriptionId = subscriptionId,
                            isSyncingState = true,
                            isInChapterScreen = isInChapterScreen
                        )
                        onStudyDeckReset.postCall()
                    },
                    onFailure = { errorBody ->
                        handleServerError(errorBody)
                    }
                ).collect()
        }
    }

    fun createCustomStudySession(
        subscriptionId: Int,
        qBankId: Int,
        deckId: Int,
        numberOfDays: Int,
        isInChapterScreen: Boolean
    ) {
        viewModelScope.launch {
            val customStudyType = QbankEnumsKotlin.CustomStudyType.TYPE_1
            val deckType = QbankEnumsKotlin.DeckTypes.Canned_Decks.deckTypeId
            deckRepository.createCustomStudySession(
                subscriptionId,
                deckId,
                numberOfDays,
                customStudyType,
                deckType,
                qBankId
            ).withLoading().foldResult(
                onSuccess = {
                    getFlashcardQuizzes(
                        qBankId = qBankId,
                        subscriptionId = subscriptionId,
                        isSyncingState = true,
                        isInChapterScreen = isInChapterScreen,
                        customStudyOperation = CustomStudyOperation.CREATE_CUSTOM_STUDY
                    )
                },
                onFailure = { error ->
                    handleServerError(error)
                }
            ).collect()
        }
    }

    /**
     * Integer arithmetic on a value treated as seconds drops the leftover seconds. For example,
     * 3725 gives 1 hour and 125/60 = 2 minutes, so "1 hrs 2 mins". 600 gives 0 hours, so only "10
     * mins".
     */
    fun getStudyStatsTotalTimeText(studyStats: StudyStatKotlin): String {
        val totalHours = studyStats.totalTimeSpent / 3600
        val totalMinutes = studyStats.totalTimeSpent % 3600 / 60
        return if (totalHours == 0) "$totalMinutes mins"
        else "$totalHours hrs $totalMinutes mins"
    }

    fun getSelectedSectionBySequenceId(): FlashcardQuizLevel? {
        // Returns the first section whose sequenceId equals the selection, or null if none matches
        // or the tree is not loaded.
        return flashcardQuiz?.flashcardQuizList?.find { section ->
            section.sequenceId == selectedSectionSequenceId
        }
    }

    private fun getSelectedUnitBySequenceId(): FlashcardQuizLevel? {
        val selectedSection = getSelectedSectionBySequenceId()
        // getOrNull turns a 0, negative or too-large unit selection into null, which makes
        // currentFlashcardChapterList empty.
        return selectedSection?.flashcardQuizList?.getOrNull(selectedUnitSequenceId - 1)
    }

    val currentFlashcardChapterList: List<FlashcardQuizLevel> get() {
        val selectedUnit = getSelectedUnitBySequenceId()
        return selectedUnit?.flashcardQuizList.orEmpty()
    }

    /**
     * In the chapter screen only the selected unit's chapters are synced. Elsewhere the whole tree
     * is synced.
     */
    private fun syncQuizzesStatesAfterResetOrSettings(isInChapterScreen: Boolean) {
        if (isInChapterScreen) {
            syncLastSelectedQuizChapters()
        } else {
            syncQuizExpansionStates(flashcardList)
        }
    }

    private fun syncQuizExpansionStates(quizList: List<FlashcardQuizLevel>) {
        // Only ids with a recorded flag are overwritten. Other levels keep whatever isExpanded the
        // fresh object came with.
        quizList.forEach { quiz ->
            quizExpandStateByIdMap[quiz.id]?.let { isExpandedState ->
                quiz.isExpanded = isExpandedState
            }
            val chapters = quiz.flashcardQuizList.orEmpty()
            syncQuizExpansionStates(chapters)
        }
    }

    private fun syncLastSelectedQuizChapters() {
        val currentChapterList = currentFlashcardChapterList
        currentChapterList.forEach { quiz ->
            val isExpandedForSelectedQuiz = quizExpandStateByIdMap[quiz.id] ?: false
            quiz.isExpanded = isExpandedForSelectedQuiz
        }
        val selectedUnit = getSelectedUnitBySequenceId()
        flashcardList = listOfNotNull(selectedUnit)
    }

    fun createCustomStudySessionAndCheckExisting(
        subscriptionId: Int,
        qBankId: Int,
        deckId: Int,
        numberOfDays: Int,
        isInChapterScreen: Boolean,
        onExistingCustomStudyFound: () -> Unit
    ) {
        // The tree search runs on Dispatchers.Default. The callback is switched to Main because it
        // is UI code. If no custom deck exists, createCustomStudySession starts its own
        // viewModelScope coroutine.
        viewModelScope.launch(Dispatchers.Default) {
            val existingCustomStudyDeck = findExistingCustomStudyDeckOrNullAmongAllQuizzes()
            val shouldCreateNewCustomStudy = existingCustomStudyDeck == null
            if (!shouldCreateNewCustomStudy) {
                withContext(Dispatchers.Main) {
                    onExistingCustomStudyFound()
                }
                return@launch
            }
            createCustomStudySession(
                subscriptionId,
                qBankId,
                deckId,
                numberOfDays,
                isInChapterScreen
            )
        }
    }

    private fun handleRebuildOrEmptyCustomDeck(isRebuild: Boolean) {
        // A rebuild adds the snackbar event. Any other operation that is not a create only
        // refreshes the deck card, and only when a custom deck was found.
        if (isRebuild) {
            onShowRebuildCustomStudySnackbar.postCall()
        }
        customDeckInStudy?.let { deck ->
            onUpdateCustomStudyDeckCardUI.postValue(deck)
        }
    }

    private fun handleCustomStudyOperations(operation: CustomStudyOperation) {
        // This runs off the main thread, so the events are posted rather than set directly. The
        // search is repeated here because the fetch has just replaced the tree.
        viewModelScope.launch(Dispatchers.Default) {
            customDeckInStudy = findExistingCustomStudyDeckOrNullAmongAllQuizzes()
            when (operation) {
                CustomStudyOperation.CREATE_CUSTOM_STUDY -> {
                    // After a create, the UI is asked to load the new custom study flashcards
                    // rather than refresh a deck card.
                    onFetchCustomStudyFlashcards.postCall()
                }

                else -> {
                    handleRebuildOrEmptyCustomDeck(operation == CustomStudyOperation.REBUILD)
                }
            }
        }
    }

    private fun findExistingCustomStudyDeckOrNullAmongAllQuizzes(): Deck? {
        return flashcardQuiz?.flashcardQuizList.orEmpty()
            .findExistingCustomStudyDeckOrNull()
    }

    // Depth-first search: a level's own decks are checked before its child levels.
    private fun List<FlashcardQuizLevel>.findExistingCustomStudyDeckOrNull(): Deck? {
        this.forEach { quiz ->
            val deckList = quiz.deckListQuiz.orEmpty()
            // At each level only the first deck flagged as custom study is taken. Sibling levels
            // later in the list are reached only if this level and all its descendants have none.
            val existingCustomStudy = deckList.find { it.isCustomStudyDeck }
            if (existingCustomStudy != null) {
                return existingCustomStudy
            }
            val chapters = quiz.flashcardQuizList.orEmpty()
            val existingCustomStudyFromChapters =
                chapters.findExistingCustomStudyDeckOrNull()
            if (existingCustomStudyFromChapters != null) {
                return existingCustomStudyFromChapters
            }
        }
        return null
    }

    private fun expandFirstQuizUnitOnInitialLaunchForTablet() {
        // Under every top-level entry, the first child and that child's first child are opened and
        // recorded as true in the map, so a later syncing fetch keeps them open.
        flashcardQuiz?.flashcardQuizList?.forEach { quizLevel1 ->
            val level1Unit = quizLevel1.flashcardQuizList?.firstOrNull()
            level1Unit?.let { quizLevelSection ->
                quizLevelSection.isExpanded = true
                quizExpandStateByIdMap[quizLevelSection.id] = true

                val level1 = quizLevelSection.flashcardQuizList?.firstOrNull()
                level1?.let { quizLevel ->
                    quizLevel.isExpanded = true
                    quizExpandStateByIdMap[quizLevel.id] = true
                }
            }
        }
    }

    // Errors from the server and failures of the call itself both reach the user as an error.
    private fun handleServerError(throwable: Throwable) {
        // Stores the throwable through the base class so the screen can show it.
        setException(throwable)
    }

    private fun handleFailureError(throwable: Throwable) {
        setException(throwable)
    }
}
