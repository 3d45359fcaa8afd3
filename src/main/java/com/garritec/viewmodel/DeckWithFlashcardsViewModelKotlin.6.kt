package com.garritec.viewmodel

import android.app.Application
import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableList
import androidx.lifecycle.viewModelScope
import com.garritec.bean.Flashcard
import com.garritec.bean.FlashcardDb
import com.garritec.extensions.collectList
import com.garritec.repositories.FlashcardsRepositoryKotlin
import com.garritec.repositories.QuestionFlashcardCountRepositoryKotlin
import com.garritec.util.QbankEnumsKotlin.FlashcardEvent
import java.util.ArrayList
import java.util.HashMap
import java.util.TreeMap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect

class DeckWithFlashcardsViewModelKotlin(application: Application) :
    BaseViewModelKotlin(application) {
    @Inject
    lateinit var flashCardsRepository: FlashcardsRepositoryKotlin

    @Inject
    lateinit var questionFlashCardCountRepository: QuestionFlashcardCountRepositoryKotlin
    var contentId: Int = 0
    private var topicId: Int = 0
    var selectedCategory: Int = 0 //1 - question 2 - related 3 - other
    private var searchKeywordsList = ObservableArrayList<String>()
    private var isSearchServiceCallRequired: Boolean = false
    private var flashcardList: ObservableList<Flashcard> = ObservableArrayList<Flashcard>()
    var totalFlashcardCountForCategory = 0
    private var isBulkMode = false
    var isFilterMode: Boolean = false
    var selectedCards: List<Flashcard> = ArrayList()
    private var isTestMode: ObservableBoolean = ObservableBoolean(false);
    private var recyclerDataSetChangedEvent: SingleLiveEvent<Void?> = SingleLiveEvent<Void?>()
    var filterSelectedData: MutableMap<String, MutableMap<Int, String>> = HashMap()
    private var bulkDeleteSucceedEvent: SingleLiveEvent<Void?> = SingleLiveEvent<Void?>()
    private var bulkUndoRestoreSucceedEvent: SingleLiveEvent<Void?> = SingleLiveEvent<Void?>()
    private var deletedCardIndexInSelection: ArrayList<Int> = ArrayList()
    private var isRestore: ObservableBoolean = ObservableBoolean()

    fun searchFilterFlashcards(navigateToSeeAll: Boolean, context: Context) {
        viewModelScope.launch {
            searchFilterFlashcardsCoroutine(context, this@DeckWithFlashcardsViewModelKotlin, navigateToSeeAll)
        }
    }



    /**
     * Only 1, 2 and 3 load anything. Any other category value does nothing.
     */
    fun setCategoryFlashcardList(event: FlashcardEvent) {
        when(selectedCategory) {
            RELATED_CONTENT_CATEGORY_VALUE -> getRelatedFlashcardsFromDB(contentId, topicId, event)
            QUESTION_CATEGORY_VALUE -> getFlashcardsFromDB(contentId, topicId, event)
            OTHER_CONTENT_CATEGORY_VALUE -> getOtherFlashcardsFromDB(contentId, topicId, event)
        }
    }


    internal fun insertFlashcardsInDb(flashCards: List<FlashcardDb>, event: FlashcardEvent) {
        viewModelScope.launch(Dispatchers.IO) {
            insertFlashcardsInDbCoroutine(flashCards, this@DeckWithFlashcardsViewModelKotlin, event)
        }
    }

    private fun updateCountByCategory(count: Int, contentId: Int, selectedCategory: Int, event: FlashcardEvent) {
        viewModelScope.launch(Dispatchers.IO) {
            updateCountByCategoryCoroutine(selectedCategory, this@DeckWithFlashcardsViewModelKotlin, count, contentId, event)
        }
    }

    private fun isSearchServiceCallRequired(contentId: Int, selectedCategory: Int) {
        viewModelScope.launch {
            isSearchServiceCallRequiredCoroutine(selectedCategory, this@DeckWithFlashcardsViewModelKotlin, contentId)
        }
    }

    /**
     * Joins the keywords with commas, so ["a","b"] gives "a,b". An empty list gives "", and a
     * single keyword is returned as is.
     */
    internal fun getSearchKeywords(): String {
        var searchKeywords = ""
        if (searchKeywordsList.size > 1) {
            val builder: StringBuilder = StringBuilder()

            for (keyword: Any? in searchKeywordsList) {
                builder.append(keyword).append(",")
            }
            // Drops the trailing comma left by the loop.
            searchKeywords =
                builder.substring(0, builder.length - ",".length)
        } else if (searchKeywordsList.size == 1) {
            searchKeywords = searchKeywordsList.get(0)!!
        }
        return searchKeywords
    }


    /**
     * Success and error both load SEE_ALL, so the screen still proceeds when the count fails. On
     * error the total keeps its previous value.
     */
    fun getTotalFlashcardCountInSelectedCategory() {
        viewModelScope.launch {
            when(selectedCategory) {
                RELATED_CONTENT_CATEGORY_VALUE ->
                    questionFlashCardCountRepository.getTotalRelatedCount(contentId).collectList({
                        totalFlashcardCountForCategory = it
                        loadEvent(FlashcardEvent.SEE_ALL)
                    }, {
                        loadEvent(FlashcardEvent.SEE_ALL)
                        it.printStackTrace()

                    }).collect()
                OTHER_CONTENT_CATEGORY_VALUE ->
                    questionFlashCardCountRepository.getTotalOtherCount(contentId).collectList({
                        totalFlashcardCountForCategory = it
                        loadEvent(FlashcardEvent.SEE_ALL)
                    }, {
                        loadEvent(FlashcardEvent.SEE_ALL)
                        it.printStackTrace()

                    }).collect()
                QUESTION_CATEGORY_VALUE ->
                    questionFlashCardCountRepository.getQuestionTotalCount(contentId).collectList({
                        totalFlashcardCountForCategory = it
                        loadEvent(FlashcardEvent.SEE_ALL)
                    }, {
                        loadEvent(FlashcardEvent.SEE_ALL)
                        it.printStackTrace()

                    }).collect()
            }
        }
    }

    fun doBulkDeleteOrUndoRestore(context: Context) {
        isLoading().set(true)
        doBulkDeleteOrUndoRestoreService(context)
    }

    private fun doBulkDeleteOrUndoRestoreService(context: Context) {
        // The service coroutine is launched only in bulk mode.
        if (!isBulkMode) return
        viewModelScope.launch {
            doBulkDeleteOrUndoRestoreServiceCoroutine(context, this@DeckWithFlashcardsViewModelKotlin)
        }
    }

    internal fun doBulkDeleteOrUndoRestoreDB() {
        // In test mode the delete goes to the local repository on the IO dispatcher. Failure and
        // completion callbacks switch back to Main.
        if (isTestMode.get()) {
            if (!isBulkMode) return
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    flashCardsRepository.bulkDelete(selectedCards)
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        doBulkDeleteFailure(e, this@DeckWithFlashcardsViewModelKotlin)
                    }
                }
                updateTotalCountInDB(false)
                withContext(Dispatchers.Main) {
                    doBulkDeleteCompleted(this@DeckWithFlashcardsViewModelKotlin)
                }
            }
        } else {
            // Outside test mode the UI is updated here, and isRestore decides which success event
            // is posted.
            doBulkDeleteOrUndoRestoreUI()
            if (isRestore.get()) bulkUndoRestoreSucceedEvent.postValue(null)
            else bulkDeleteSucceedEvent.postValue(null)
            isLoading().set(false)
        }
    }

    internal fun doBulkDeleteOrUndoRestoreUI() {
        if (!isBulkMode) return

        // Outside test mode, set the temp lists, update the list, then clear them, in that order.
        if (!isTestMode.get()) {
            setTempBulkActionLists()
            updateListOnBulkDeleteOrUndoRestore(false)
            clearTempBulkActionLists()
        }
        // First value of the "Show" filter, or "" when no such filter is applied
        val isShow = if (isFilterMode && filterSelectedData["Show"] != null && !filterSelectedData["Show"]!!.isEmpty()) {
            filterSelectedData["Show"]?.entries?.iterator()?.next()?.value
        }
        else{
            ""
        }
        if (isRestore.get()) {
            if (isShow == "true") {
                // TreeMap orders the cards by their saved list index, so they are reinserted in
                // ascending index order. Each insert shifts only later positions, so earlier
                // positions stay right. For example, indexes 1 and 3 are both restored exactly.
                // This needs selectedCardIndex to line up with selectedCards by position. Two
                // cards with the same index keep only the last one.
                val selectedCardMap = TreeMap<Int, Flashcard>()
                for (i in 0 until selectedCards.size) {
                    selectedCards[i]!!.isDeleted().set(true)
                    selectedCardMap[selectedCardIndex[i]] = selectedCards[i]!!
                }

                for (entry in selectedCardMap)
                    flashcardList.add(entry.key, entry.value)

                // The category total is kept in step with the cards added back to the list.
                totalFlashcardCountForCategory += selectedCards.size
            } else {
                for (flashcard in selectedCards)
                    flashcard.isDeleted().set(true)
            }
        }
        else{
            // With a Show value of "null", cards are only flagged and stay in the list, and the
            // whole data set is refreshed below. Any other value, including "" when no filter is
            // applied, removes them and lowers the total to match.
            for (flashcard in selectedCards) {
                flashcard.isDeleted().set(true)
                if (isShow != "null")
                    flashcardList.remove(flashcard)
            }
            if (isShow != "null")
                totalFlashcardCountForCategory -= selectedCards.size
        }

        if (isShow == "null")
            recyclerDataSetChangedEvent.postValue(null)
    }

    /**
     * The service call is launched without waiting. The UI and DB updates run right away, whatever
     * the service returns.
     */
    fun doBulkRestoreOrUndoDelete(isFlashcardInViewMode: Boolean,context: Context ) {
        isLoading().set(true)
        doBulkRestoreOrUndoDeleteService(context)
        doBulkRestoreOrUndoDeleteUI(isFlashcardInViewMode)
    }

    private fun doBulkRestoreOrUndoDeleteService(context: Context) {
        if(!isBulkMode) return
        viewModelScope.launch {
            doBulkRestoreOrUndoDeleteServiceCoroutine(context, this@DeckWithFlashcardsViewModelKotlin)
        }
    }

    private fun doBulkRestoreOrUndoDeleteUI(isFlashCardInViewMode: Boolean) {
        if(!isBulkMode) return
        // First value of the "Show" filter, or "" when no such filter is applied
        val isShow = if (isFilterMode && filterSelectedData["Show"] != null && !filterSelectedData["Show"]!!.isEmpty()) {
            filterSelectedData["Show"]?.entries?.iterator()?.next()?.value
        }
        else{
            ""
        }
        if (isRestore.get()) {
            // In view mode the restored cards stay in the list, so the total is not lowered.
            if (isShow == "true" && !isFlashCardInViewMode) {
                for (flashcard in selectedCards) {
                    flashcard.isDeleted().set(false)
                    flashcardList.remove(flashcard)
                }

                totalFlashcardCountForCategory -= selectedCards.size
            } else {
                for (i in 0 until selectedCards.size)
                    selectedCards[i]!!.isDeleted().set(false)
            }
        } else {
            if (isShow == "null") {
                for (flashcard in selectedCards) {
                    // indexOf gives -1 for a card no longer in the list. Cards whose index is
                    // recorded in deletedCardIndexInSelection keep their deleted flag.
                    if(!deletedCardIndexInSelection.contains(flashcardList.indexOf(flashcard)))
                        flashcard.isDeleted().set(false)
                }
            }
            else {
                // Same ascending-index reinsertion as the restore path. add(index) throws if a
                // saved index is beyond the current list size.
                val selectedCardMap = TreeMap<Int, Flashcard>()
                for (i in 0 until selectedCards.size) {
                    selectedCards[i]!!.isDeleted().set(false)
                    selectedCardMap[selectedCardIndex[i]] = selectedCards[i]!!
                }

                for (entry in selectedCardMap)
                    flashcardList.add(entry.key, entry.value)

                totalFlashcardCountForCategory += selectedCards.size
            }
        }

        if (isShow == "null")
            recyclerDataSetChangedEvent.postValue(null)


        // Outside test mode the temp lists must be set before the list update and cleared after
        // it.
        if(!isTestMode.get()) {
            setTempBulkActionLists()
            updateListOnRestoreOrUndoDelete()
            clearTempBulkActionLists()
        }
        // The DB step runs only after the in-memory list and count have been updated.
        doBulkRestoreOrUndoDeleteDB()
    }

    private val selectedCardIndex: MutableList<Int> =
        ArrayList()
    companion object {
        private const val QUESTION_CATEGORY_VALUE = 1
        private const val RELATED_CONTENT_CATEGORY_VALUE = 2
        private const val OTHER_CONTENT_CATEGORY_VALUE = 3
    }
}
