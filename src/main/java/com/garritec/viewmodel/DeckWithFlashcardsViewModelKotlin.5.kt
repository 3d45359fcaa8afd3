package com.garritec.viewmodel

import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableList
import androidx.lifecycle.viewModelScope
import com.garritec.R
import com.garritec.bean.Deck
import com.garritec.bean.DecksBySubscription
import com.garritec.bean.DivisionNamesList
import com.garritec.bean.Flashcard
import com.garritec.extensions.collectList
import com.garritec.repositories.FlashcardsRepositoryKotlin
import com.garritec.util.FlashcardUtil
import com.garritec.util.QbankEnumsKotlin.FlashcardCategoryType
import com.garritec.util.QbankEnumsKotlin.FlashcardEvent
import com.garritec.util.QbankEnumsKotlin.MarkFlashcardColors
import com.garritec.util.QbankEnumsKotlin.QbankId
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Flashcards are grouped into Question, Related and Others categories. In state-based mode,
 * filters are keyed by state id instead of subscription id.
 */
class DeckWithFlashcardsViewModelKotlin (): BaseViewModelKotlin() {

    var selectedCategory = 0
    private var qbankId: Int = 0
    private var contentId: Int = 0
    var isSearchServiceCallRequired: Boolean = false

    //Decks data by Subscriptions
    private var decksBySubscriptionsList = ObservableArrayList<DecksBySubscription>()
    private var selectedDeckPosition: Int = 0
    private var isSeeAllForDeck: Boolean = false
    private var isUserDeckSelected = ObservableBoolean(true)

    private var deckList: MutableList<Deck> = arrayListOf()

    var flashcardList: ObservableList<Flashcard> = ObservableArrayList()
    private var divisionNamesList = arrayListOf<DivisionNamesList>()

    internal lateinit var flashCardsRepository : FlashcardsRepositoryKotlin

    /**
     * With FETCH_FLASHCARDS_ALL_CATEGORY, the three category queries run one after another:
     * Question, then Related, then Others. Each next query starts only after the previous result
     * is stored, and getFlashcardListFromDbEvent fires only once all three are in.
     */
    fun getFlashcardsFromDB(
        contentId: Int,
        topicId: Int,
        event: FlashcardEvent
    )
    {
        viewModelScope.launch {
            flashCardsRepository.getFlashcardsByContentId(contentId).withLoading().collectList(
                {
                    if (event == FlashcardEvent.FETCH_FLASHCARDS_ALL_CATEGORY) {
                        // Clearing only happens at the start of the chain, so the Related and
                        // Others results add to this pass and are not wiped.
                        clearDeckWithFlashCardCategory()
                        setDeckWithFlashCardList(FlashcardCategoryType.Question.categoryTypeId, it)
                        getRelatedFlashcardsFromDB(contentId, topicId, event)
                    } else {
                        // For any other event, only the list for the selected category is shown,
                        // so the previous cards are replaced.
                        flashcardList.clear()
                        flashcardList.addAll(FlashcardUtil.convertFlashCardsObject(it, selectedCategory))
                        if (event == FlashcardEvent.LOAD_DATA_ON_CLEAR) {
                            totalFlashcardCountForCategory = it.size
                            isLoading.set(false)
                        }
                    }
                },
                {
                    setException(it)
                }
            ).collect()
        }
    }

    private fun getRelatedFlashcardsFromDB(
        contentId: Int,
        topicId: Int,
        event: FlashcardEvent
    ) {

                viewModelScope.launch {
                    flashCardsRepository.getRelatedFlashcards(
                        contentId,
                        topicId,
                        relatedArticleIds
                    ).withLoading().collectList(
                        {
                            if (event == FlashcardEvent.FETCH_FLASHCARDS_ALL_CATEGORY) {
                                setDeckWithFlashCardList(FlashcardCategoryType.Related.categoryTypeId, it)
                                getOtherFlashcardsFromDB(contentId, topicId, event)
                            } else {
                                flashcardList.clear()
                                flashcardList.addAll(FlashcardUtil.convertFlashCardsObject(it, selectedCategory))
                                if (event == FlashcardEvent.LOAD_DATA_ON_CLEAR) {
                                    totalFlashcardCountForCategory = it.size
                                    isLoading.set(false)
                                } else {
                                    updateCountByCategory(
                                        it.size,
                                        contentId,
                                        selectedCategory,
                                        event
                                    )
                                }
                            }
                        },
                        { setException(it) }
                    ).collect()
                }

    }

    private fun getOtherFlashcardsFromDB(
        contentId: Int,
        topicId: Int,
        event: FlashcardEvent
    ) {
        viewModelScope.launch {
            flashCardsRepository.getOtherFlashcards(contentId, topicId, relatedArticleIds)
                .withLoading().collectList(
                    {
                        if (event == FlashcardEvent.FETCH_FLASHCARDS_ALL_CATEGORY) {
                            setDeckWithFlashCardList(FlashcardCategoryType.Others.categoryTypeId, it)
                            // This is the last step of the all-category chain, so observers are
                            // notified only after every category has been set.
                            getFlashcardListFromDbEvent.call()
                        } else {
                            // Unlike the Question and Related loaders, the list is not cleared
                            // here, so the fetched cards are appended to those already shown.
                            flashcardList.addAll(FlashcardUtil.convertFlashCardsObject(it, selectedCategory))
                            if (event == FlashcardEvent.LOAD_DATA_ON_CLEAR) {
                                totalFlashcardCountForCategory = it.size
                            } else {
                                updateCountByCategory(it.size, contentId, selectedCategory, event)
                            }
                        }
                    },
                    { setException(it) }
                ).collect()
        }
    }

    /*View clicked events*/
    fun seeAllFlashcardEvent(selectedCategory: Int) {
        this.selectedCategory = selectedCategory
        isSearchServiceCallRequired(contentId, selectedCategory)
    }

    /**
     * @param event FlashcardEvent
     * @return Int
     */
    internal fun getPageNumber(event: FlashcardEvent): Int {
        var pageNumber = 1
        // For example, 120 cards already loaded gives 120 / 50 + 1 = 3. Every other event restarts
        // at page 1.
        if (event == FlashcardEvent.LOAD_MORE) {
            // pages hold 50 flashcards each
            pageNumber = ((flashcardList.size / 50) + 1)
        }
        return pageNumber
    }

    /**
     * Builds filter values as comma-separated id strings per filter name, keyed by subscription
     * id, or by state id when state-based. The same builder is reused, so it is reset after each
     * string is taken.
     */
    internal fun generateData(context: Context): MutableMap<String, MutableMap<Int, String>> {
        val subsSeparator = StringBuilder()

        val filterMap = mutableMapOf<String, MutableMap<Int, String>>()
        val filterSubjectsMap = mutableMapOf<Int, String>()
        val filterSystemsMap = mutableMapOf<Int, String>()
        val filterMarkedColorMap = mutableMapOf<Int, String>()
        val filterShowMap = mutableMapOf<Int, String>()
        val filterDeckIdMap = mutableMapOf<Int, String>()
        val filterStateFlashcardsMap = mutableMapOf<Int, String>()

        //create separate comma separated string
        decksBySubscriptionsList.forEach { subscriptions ->

            val (id, stateId) = decksBySubscriptionsList.run {
                // Both values of the pair are the same, so id and stateId always key the same
                // entry.
                if (isStateBasedFlashcards)
                    Pair(subscriptions.stateId, subscriptions.stateId)
                else
                    Pair(
                        subscriptions.subscriptionId ,
                        subscriptions.subscriptionId
                    )
            }

            val qbankId = subscriptions.qbankId

            if (!divisionNamesList.isNullOrEmpty()) {

                divisionNamesList.forEach { divisionNames ->

                    if (divisionNames.qbankId == qbankId) {

                        // superDivisionList must be non-null for a matching qbank. A -1 is put
                        // before the first id, so ids 4 and 7 give "-1,4,7".
                        divisionNames.superDivisionList!!.forEachIndexed { index, divisionList ->
                            if (index == 0)
                                subsSeparator.append(-1).append(",")
                            subsSeparator.append(divisionList.id).append(",")
                        }
                        // The substring drops the trailing comma.
                        filterSubjectsMap[id] = subsSeparator.toString().substring(
                            0,
                            subsSeparator.length - ",".length
                        )
                        subsSeparator.setLength(0)

                            // Systems filters are only built while the user deck is selected.
                            if (isUserDeckSelected.get()) {
                                //for system
                                if (!divisionNames.subDivisionList.isNullOrEmpty()) {
                                    divisionNames.subDivisionList.forEachIndexed { index, divisionList ->
                                        if (index == 0) subsSeparator.append(-1).append(",")
                                        subsSeparator.append(divisionList.id).append(",")
                                    }
                                    filterSystemsMap[id] = subsSeparator.toString().substring(
                                        0,
                                        subsSeparator.length - ",".length
                                    )

                                    subsSeparator.setLength(0)
                                }
                            }

                    }

                }
            }

            //for marked colors
            MarkFlashcardColors.values().forEach {
                // Every mark color id is listed, so all colors start out in the filter.
                subsSeparator.append(it.markColorId).append(",")
            }
            filterMarkedColorMap[id] = subsSeparator.toString().substring(
                0,
                subsSeparator.length - ",".length
            )
            subsSeparator.setLength(0)

            //for show
            filterShowMap[id] = "false"

            filterMap[context.resources.getString(R.string.subjects)] = filterSubjectsMap
            filterMap[context.resources.getString(R.string.systems)] = filterSystemsMap
            filterMap["Mark"] = filterMarkedColorMap
            filterMap["Show"] = filterShowMap

            //add states
            subscriptions.stateName?.let { stateName ->
                if (stateName.isNotEmpty()) {
                    // When seeing all for one deck, only the state matching that deck keeps its
                    // id. The other states map to an empty string.
                    filterStateFlashcardsMap[stateId] = if (isSeeAllForDeck) {
                        // selectedDeckPosition must be a valid index into deckList whenever
                        // isSeeAllForDeck is true.
                        if (deckList[selectedDeckPosition].stateName.equals(stateName, true)) {
                            subscriptions.stateId.toString()
                        } else {
                            ""
                        }
                    } else {
                        subscriptions.stateId.toString()
                    }
                    filterMap["States"] = filterStateFlashcardsMap
                }
            }

            if (isSeeAllForDeck) {
                val selectedDeck = deckList[selectedDeckPosition]

                // In state-based mode, every state gets the selected deck's id. Otherwise, only
                // the subscription that owns the deck gets it, and the others get "".
                if (isStateBasedFlashcards) {
                    filterDeckIdMap[stateId] = selectedDeck.deckId.get().toString()
                } else {
                    if (selectedDeck.subscriptionId == id) {
                        filterDeckIdMap[id] = selectedDeck.deckId.get().toString()
                    } else {
                        filterDeckIdMap[id] = ""
                    }
                }
            } else {
                // add all deck ids of the subscription
                subscriptions.deckListUI.forEach { deck ->
                    subsSeparator.append(deck.deckId.get()).append(",")
                }
                // A subscription with no decks gets no Decks entry.
                if (subsSeparator.isNotEmpty()) {
                    filterDeckIdMap[
                        if (isStateBasedFlashcards)
                            stateId
                        else
                            id
                    ] = subsSeparator.toString().substring(
                        0,
                        subsSeparator.length - ",".length
                    )
                    subsSeparator.setLength(0)
                }
            }
            //add decks
            filterMap["Decks"] = filterDeckIdMap
        }
        return filterMap
    }
    /**
     * @param event FlashcardEvent
     * @param context Context
     */
    fun seeAllFlashcardsFromSelectedCategory(event: FlashcardEvent, context: Context) {
        viewModelScope.launch {
            seeAllFlashcardsFromSelectedCategoryAction(context.verifyContextReference()!!,this@DeckWithFlashcardsViewModelKotlin,event)
        }
    }

    /**
     * This is true only for the MPJE qbank while the user deck is not selected.
     */
    internal val isStateBasedFlashcards
        get() = !isUserDeckSelected.get() && qbankId == QbankId.MPJE.qbankId
}
