package com.garritec.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.google.android.material.snackbar.Snackbar
import com.garritec.bean.Deck
import com.garritec.bean.Flashcard
import com.garritec.config.QbankApplication
import com.garritec.repositories.CreateTestRepositoryKotlin
import com.garritec.repositories.DecksRepositoryKotlin
import com.garritec.repositories.FlashcardsRepositoryKotlin
import com.garritec.repositories.QuestionFlashcardCountRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.QbankEnumsKotlin

class DeckWithFlashcardsViewModelKotlin : BaseViewModelKotlin() {
    private var flashCardsRepository: FlashcardsRepositoryKotlin? = null
    private var questionFlashCardCountRepository: QuestionFlashcardCountRepositoryKotlin? = null

    private var qbankId = 0
    var isFeedbackPopupOverlapWithFlashcard = false

    var totalFlashcardCountForCategory = 0

    var isSearchServiceCallRequired = false

    var isSearchMode = false

    var isFilterMode = false

    private var decksRepository: DecksRepositoryKotlin? = null
    private var createTestRepository: CreateTestRepositoryKotlin? = null
    var isSim = false
    var currentSelectedTab = 0
    var currentBulkOp: FlashCardBulkAction? = null
    var bulkMoveDestinationDeck: Deck? = null
    var isBulkMode = false
    var selectedCards: MutableList<Flashcard> = ArrayList<Flashcard>()

    var isBulkMoveDeckListViewOpened = false
    var showBulkUI = ObservableBoolean(false)

    var isFromArticle = false
    var defaultTag: String? = null

    var savedFlashcard: Flashcard? = null

    var bulkDeleteSucceedEvent = SingleLiveEvent<Void>()

    var bulkMoveSucceedEvent = SingleLiveEvent<Void>()

    var bulkRestoreSucceedEvent = SingleLiveEvent<Void>()

    var bulkUndoDeleteSucceedEvent = SingleLiveEvent<Void>()

    var bulkUndoMoveSucceedEvent = SingleLiveEvent<Void>()

    var bulkUndoRestoreSucceedEvent = SingleLiveEvent<Void>()

    var dismissSnackBarAndStopThreadEvent = SingleLiveEvent<Boolean>()

    /**
     * Variable to observe selected deck number for move or merge operation.
     */
    var numOfDeckSelection = ObservableInt(0)

    /**
     * Variable to observe whether display move or merge layout or move layout.
     */
    var showMoveMergeUI = ObservableBoolean(false)

    var bulkUndoSnackbar: Snackbar? = null
    var undoTimerThread: UndoTimerThread? = null
    var countDownTimerObservable = ObservableInt(10)

    var numOfSelection = ObservableInt(0)
    var deletedCardIndexInSelection = ArrayList<Int?>()

    var isRestore = ObservableBoolean()

    var isSelectAllChecked = ObservableBoolean()

    var topLevelProduct: QbankEnumsKotlin.TopLevelProduct? = null

    var stateList: MutableList<com.garritec.bean.State> = ArrayList<com.garritec.bean.State>()

    var isAutoFeedbackSubmitted = false

    /**
     * Call this before initialize, because every repository stays null until it runs.
     */
    fun setApiService(qBankApplication: QbankApplication) {
        flashCardsRepository = FlashcardsRepositoryKotlin(qBankApplication)
        questionFlashCardCountRepository = QuestionFlashcardCountRepositoryKotlin(qBankApplication)
        decksRepository = DecksRepositoryKotlin(qBankApplication)
        // qbankId is read once here, so a later subscription change is not seen until this runs
        // again.
        qbankId = qBankApplication.subscription.qBankId
        val retrofitApiService: RetrofitService = qBankApplication.getRetrofitApiService()
        createTestRepository = CreateTestRepositoryKotlin(retrofitApiService)
    }

    fun initialize(
        topFlashcardsCount: Int,
        product: QbankEnumsKotlin.TopLevelProduct, qBankApplication: QbankApplication) {
        this.topLevelProduct = product
        // The state branch does not check fetchData, so it still runs after initializeFromTest.
        if (isDisplaySelectStateIcon(qBankApplication)) {
            getStates(topFlashcardsCount, qBankApplication)
        } else {
            // fetchData stays true until initializeFromTest runs, so decks load here only when the
            // screen was not first set up from a test.
            if (fetchData) {
                getDecksWithFlashcardsRx(topFlashcardsCount, qBankApplication)
            }
        }
    }

    /**
     * Only the first call has any effect. It clears fetchData, so later calls keep the first
     * isTestMode value, and initialize no longer loads decks in its non-state branch. Set
     * contentId before calling, because zero means not test mode.
     */
    fun initializeFromTest() {
        if (fetchData) {
            fetchData = false
            isTestMode.set(contentId != 0)
        }
    }

    /**
     * This is declared below its uses but set at construction, so a fresh instance starts with
     * true.
     */
    private var fetchData = true
    private var isTestMode = ObservableBoolean(false)
    var contentId = 0

    var randomFlashcardCount: Int = 0

    var searchQuery = ObservableField<String>()


    enum class FlashCardBulkAction {
        Delete, MoveTo, Restore, Merge
    }
}
