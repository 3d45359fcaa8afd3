/*
 * Holds the selection state for filtering flashcards in a test: the subjects, systems, decks,
 * marks, states and card type that are checked, the summary text shown for each category, and the
 * comma separated id strings built from those checks. initializeService must run before
 * initialize, because the division fetch uses the lateinit repository. initialize either fetches
 * linked divisions or fires getDivisionNamesListEvent at once. initializeView then builds the
 * per-qbank maps from divisionNamesList. The UI flips checked flags on the shared Division, Deck,
 * Mark and State objects; updateFilterCategoryMap recomputes the summaries, and
 * generateFilterSelectedData writes the selected ids into filterSelectedData, keyed by state id or
 * subscription id.
 */
package com.garritec.viewmodel

import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import com.garritec.R
import com.garritec.bean.Deck
import com.garritec.bean.DecksBySubscription
import com.garritec.bean.Division
import com.garritec.bean.DivisionNamesList
import com.garritec.bean.Mark
import com.garritec.bean.State
import com.garritec.extensions.equalsIgnoreCase
import com.garritec.extensions.foldResult
import com.garritec.repositories.DivisionRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.ui.filter.ComparatorUtilKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.util.retrofit.RetrofitUtil
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class FlashcardFiltersForTestViewModelKotlin : BaseViewModelKotlin() {
    /**
     * Assigned only in initializeService; any fetch before that throws because the lateinit
     * property is uninitialized.
     */
    private  lateinit var divisionRepository: DivisionRepositoryKotlin
    var isFilterOptionsOpened = false
    /**
     * Set true only at the end of initializeView and cleared on fetch failure or clearFilterData;
     * clearFilterVariables relies on it to decide whether the maps exist to be reset.
     */
    var initialized = false
    var isNewDeckAdded = false
    var topLevelProduct: QbankEnumsKotlin.TopLevelProduct? = null
    private var isTestMode = false
    var filterTag: String = ""
    var FILTER_BY_MODE = "Mode"
    var FILTER_BY_DECK = "Decks"
    private val NONE = "None"

    /**
     * One entry per qbank with its subject (superDivMap) and system (subDivMap) divisions. It
     * stays empty until the fetch succeeds, and while empty, initialize fetches again.
     */
    var divisionNamesList = mutableListOf<DivisionNamesList>()
    var stateFilterText: String =  "All"
    var systemFilterText: String = "All"
    var subjectFilterText: String = "All"
    var deckFilterText: String = "All Decks"
    var divisionTextArray: List<String> = listOf()
    var showFlashcardTypeList:List<String> = listOf()
    var filterCategoryMap: LinkedHashMap<String, String> = linkedMapOf()
    /**
     * Filter ids stored earlier, in the same shape as filterSelectedData;
     * areDifferentFiltersSelected compares against it.
     */
    var filterSelections: LinkedHashMap<String, Map<Int, String>> = linkedMapOf()
    /**
     * Outer key is the qbank id. Each inner map holds the synthetic entries from
     * generateDivisionMap followed by that qbank's sorted subjects, keyed by division id.
     */
    var qbankSubjectMap: LinkedHashMap<Int, Map<Int, Division>> = linkedMapOf()
    var qbankSystemMap: LinkedHashMap<Int, Map<Int, Division>> = linkedMapOf()
    /**
     * Outer key is the subscription id. The inner map holds the synthetic -2 and 0 entries and
     * then the subscription's decks, keyed by deck id.
     */
    var subscriptionDeckMap: LinkedHashMap<Int, MutableMap<Int, Deck>> = linkedMapOf()
    private var selectedDeck: Deck? = null
    private var isSeeAllForDeck = false
    /**
     * The map passed to initialize is stored by reference, so generateFilterSelectedData clears
     * and refills the caller's own map.
     */
    private  var filterSelectedData: MutableMap<String, MutableMap<Int, String>> = linkedMapOf()
    private var decksBySubscriptionList: List<DecksBySubscription> = listOf()
    var markFilterText:String = "All Marked"
    var markMap: LinkedHashMap<Int, Mark> = linkedMapOf()
    var stateMap: LinkedHashMap<Int, State> = linkedMapOf()
    var isUserDeckSelected = false

    fun initializeService(service: RetrofitService) {
        divisionRepository = DivisionRepositoryKotlin(service)
    }

    fun initialize(
        topLevelProduct: QbankEnumsKotlin.TopLevelProduct,
        divisionTextArray: List<String>,
        isTestMode: Boolean,
        decksBySubscription: List<DecksBySubscription>,
        filterSelectedData: MutableMap<String, MutableMap<Int, String>>,
        isUserDeckSelected: Boolean,
        isArticle: Boolean,
        qBankId: Int,
    ) {
        this.topLevelProduct = topLevelProduct
        this.divisionTextArray = divisionTextArray
        this.isUserDeckSelected= isUserDeckSelected
        this.decksBySubscriptionList = decksBySubscription
        this.filterSelectedData = filterSelectedData
        this.isTestMode = isTestMode
        // A non-empty list from an earlier fetch is reused, and articles never fetch; in both
        // cases the event fires without a network call.
        if (divisionNamesList.isNullOrEmpty() && !isArticle) {
            getLinkedFlashcardDivisions(isTestMode, qBankId)
        }else{
            getDivisionNamesListEvent.call()
        }
    }

    fun getLinkedFlashcardDivisions(isTestMode: Boolean, qBankId: Int) {
        isLoading().set(true)
        viewModelScope.launch {
            // On success the global division name maps are refreshed first, then this list is
            // rebuilt. In test mode only the division whose qbankId equals qBankId is kept, so the
            // list holds zero or one entry; otherwise every returned division is kept.
            divisionRepository.getLinkedFlashcardDivisions().foldResult(onSuccess = { result ->
                RetrofitUtil.updateDivisionNameMaps(result)
                divisionNamesList.clear()
                if(isTestMode){
                    val division = result.find { it.qbankId == qBankId }
                    division?.let { divisionNamesList.add(it) }
                }else {
                    divisionNamesList.addAll(result)
                }
                isLoading().set(false)
                getDivisionNamesListEvent.call()
            }, onFailure = { exception ->
                initialized = false
                setException(exception)
            },onCatch = { exception ->
                initialized = false
                setException(exception)
            }).collect()
        }
    }
    /**
     * For user decks, subjects and systems are built for every qbank. Otherwise subjects are
     * skipped for MPRE and systems are built only for CFA. The map setters run before
     * setFilterCategoryMap because that method adds a category only when its map is not empty.
     */
    fun initializeView(qBankId: Int, isCannedFlashcardsAllowed:Boolean) {
        if (isUserDeckSelected) {
            populateSubjectsMap(qBankId)
            populateSystemMap(qBankId)
        } else {
            if (qBankId != QbankEnumsKotlin.QbankId.MPRE.qbankId) populateSubjectsMap(qBankId)
            if (topLevelProduct === QbankEnumsKotlin.TopLevelProduct.CFA) populateSystemMap(qBankId)
        }
        setMarkMap()
        setStateMap(isCannedFlashcardsAllowed)
        setShowFlashcardTypeOfMap()
        setDeckMap()
        setFilterCategoryMap()
        initialized = true
    }

    /**
     * Builds the synthetic entries that head each qbank's division map. Key -2 is an unchecked
     * qbank-name header, added only when more than one qbank is loaded (it reads the field
     * divisionNamesList, not the parameter). Key 0 is "Select All", checked. Key -1 is
     * "Uncategorized", checked, and is left out in test mode. Example: two qbanks outside test
     * mode give keys -2, 0 and -1, in that order, before any real division.
     */
    private fun generateDivisionMap(divisionsList: DivisionNamesList): MutableMap<Int, Division> {
        val divisions = mutableMapOf<Int, Division>()
        /********Add All QBank*****************/
        if(divisionNamesList.size > 1){
            divisions[-2] = Division().apply {
                id = -2
                name = divisionsList.qbankName
                checked = false
            }
        }
        /********** Added Select All ********************/
        divisions[0] =
            Division().apply {
                id = 0
                name = "Select All"
                setqBankId(divisionsList.qbankId)
                checked = true
            }
        /********** Added Uncategorized ********************/
        if (!isTestMode) {
            divisions[-1] = Division().apply {
                id = -1
                name = "Uncategorized"
                setqBankId(divisionsList.qbankId)
                checked = true
            }
        }

        return divisions
    }

    private fun populateSubjectsMap(qBankId: Int) {
        if (!divisionNamesList.isNullOrEmpty()) {
            qbankSubjectMap.clear()
            // A qbank is added only when it has subjects and either user decks are selected or it
            // is the requested qBankId, so qbankSubjectMap can end up empty. Real subjects are
            // sorted by DivisionComparator, tagged with their qbank id, checked, and inserted
            // after the synthetic entries; a real division with id 0, -1 or -2 would replace the
            // synthetic entry.
            divisionNamesList.toList().forEach { divisions ->
                val divisionUI = generateDivisionMap(divisions)
                if (!divisions.superDivMap.isNullOrEmpty() && (isUserDeckSelected || divisions.qbankId == qBankId)) {
                    val subjectList = divisions.superDivMap?.values?.toList()
                    subjectList?.sortedWith(ComparatorUtilKotlin.DivisionComparator())
                        ?.forEach {
                            it.setqBankId(divisions.qbankId)
                            it.checked = true
                            divisionUI[it.id] = it
                        }
                    qbankSubjectMap[divisions.qbankId] = divisionUI
                }
            }
        }
    }

    private fun populateSystemMap(qBankId: Int) {
        // Only the first qbank's subDivMap is tested for null before the whole map is rebuilt;
        // each qbank is then filtered the same way as in populateSubjectsMap.
        if (!divisionNamesList.isNullOrEmpty() && divisionNamesList.first().subDivMap != null) {
            qbankSystemMap.clear()
            divisionNamesList.forEach { divisions ->
                val divisionUI = generateDivisionMap(divisions)
                if (!divisions.subDivMap.isNullOrEmpty() && (isUserDeckSelected || divisions.qbankId == qBankId)) {
                    val systemList = divisions.subDivMap?.values?.toList()
                    systemList?.sortedWith(ComparatorUtilKotlin.DivisionComparator())
                        ?.forEach {
                            it.setqBankId(divisions.qbankId)
                            it.checked = true
                            divisionUI[it.id] = it
                        }
                    qbankSystemMap[divisions.qbankId] = divisionUI
                }
            }
        }
    }

    /**
     * "All" if no qbank's Select All entry (key 0) is unchecked; a missing entry counts as
     * checked. Otherwise the count takes every checked entry across all qbanks, synthetic ones
     * included. Example: Select All off, Uncategorized off and only "Renal" on gives "Renal"; with
     * Uncategorized also on the count is 2, giving "Multiple"; nothing checked gives "None".
     */
    private fun getSubjectAndSystemFilterText(division: Map<Int, Map<Int, Division>>): String {
        var selectedSize = 0
        var isAllChecked = true
        var lastCheckedDivision: Division? = null

        for (qbaankDivisions in division.values) {
            if (qbaankDivisions[0]?.checked == false) {
                isAllChecked = false
            }
            for (subDivision in qbaankDivisions.values) {
                if (subDivision.checked) {
                    selectedSize++
                    lastCheckedDivision = subDivision
                }
            }
        }
        return when {
            isAllChecked -> "All"
            selectedSize == 1 -> lastCheckedDivision?.name.orEmpty()
            selectedSize > 1 -> "Multiple"
            else -> NONE
        }
    }


    /**
     * Same rule for decks: "All Decks" unless some subscription's key-0 entry is unchecked, then
     * the single checked deck's name, "Multiple" or "None". A checked -2 header is counted like a
     * deck.
     */
    private fun getDeckFilterText(deckMap: Map<Int, Map<Int, Deck>>): String {
        var checkedDeckCount = 0
        var isAllDeckChecked = true
        var singleCheckedDeck: Deck? = null
        for (subscriptionDecks in deckMap.values) {
            val allDecksEntry = subscriptionDecks[0]
            if (allDecksEntry != null && !allDecksEntry.isChecked) isAllDeckChecked = false
            for (deck in subscriptionDecks.values) {
                if (deck.isChecked) {
                    checkedDeckCount++
                    singleCheckedDeck = deck
                }
            }
        }
        return when {
            isAllDeckChecked -> "All Decks"
            checkedDeckCount == 1 -> singleCheckedDeck?.deckName?.get().orEmpty()
            checkedDeckCount > 1 -> "Multiple"
            else -> NONE
        }
    }


    /**
     * Key -1 is the "All Marked" entry. When it is unchecked it can never be among the checked
     * items, so one checked colour yields that colour's description.
     */
    private fun getMarkFilterText(markMap: Map<Int, Mark>): String {
        val allChecked = markMap[-1]?.isChecked == true
        return if (allChecked) {
            "All Marked"
        } else {
            val checkedItems = markMap.values.filter { it.isChecked }
            when {
                checkedItems.isEmpty() -> NONE
                checkedItems.size == 1 -> checkedItems.first().markType.orEmpty()
                else -> "Multiple"
            }
        }
    }

    /**
     * Key 0 is the "All" state entry. The fallback branch names the single checked state or
     * reports Multiple or None.
     */
    private fun getStateFilterText(stateMap: Map<Int, State>): String {
        val allChecked = stateMap[0]?.isChecked == true
        return if (allChecked) {
            "All"
        } else {
            val checkedItems = stateMap.values.filter { it.isChecked }
            when {
                checkedItems.isEmpty() -> NONE
                checkedItems.size == 1 -> checkedItems.first().name.orEmpty()
                else -> "Multiple"
            }
        }
    }
    var filterByModeSelectedPosition:Int = 0
    var isAnyFilterOptionListOpened = false

    /*Reset Filter of All flashcards*/
    fun resetFilters() {
        filterByModeSelectedPosition = 0
        if (qbankSubjectMap.isNotEmpty()) {
            qbankSubjectMap.values.forEach { subjectMap ->
                subjectMap.values.forEach { item -> item.checked = true }
            }
            subjectFilterText = "All"
        }
        if (qbankSystemMap.isNotEmpty()) {
            qbankSystemMap.values.forEach { systemMap ->
                systemMap.values.forEach { item -> item.checked = true }
            }
            systemFilterText = "All"
        }
        if (markMap.isNotEmpty()) {
            markMap.values.forEach { mark -> mark.isChecked = true }
            markFilterText = "All Marked"
        }
        stateMap.values.forEach { state ->
            if (isSeeAllForDeck) {
                state.isChecked = state.name.equalsIgnoreCase(selectedDeck?.stateName)
                if (state.isChecked) stateFilterText = state.name.orEmpty()
            } else {
                state.isChecked = true
                stateFilterText = "All"
            }
        }
        subscriptionDeckMap.values.forEach { deckMap ->
            deckMap.values.forEach { deck ->
                if(isSeeAllForDeck) {
                    // Deck ids are compared through get(), so two distinct deck objects holding
                    // the same id still match; with no selected deck, every deck ends unchecked.
                    deck.isChecked = selectedDeck != null && selectedDeck?.deckId
                        ?.let { deck.deckId.get() == it.get() } == true
                    if (deck.isChecked) deckFilterText = deck.deckName.get().orEmpty()
                }else{
                    deck.isChecked = true
                    deckFilterText = "All Decks"
                }
            }
        }
        setFilterCategoryMap()
    }

    /**
     * Turns the Show choice into the string sent as the deleted-cards flag: "Active Cards" gives
     * "false", "Deleted Cards" gives "true", and "All Cards" or any other text gives the literal
     * string "null".
     */
    private fun getShowCardsBool(showText:String): String {
        return when (showText) {
            "Active Cards" -> false.toString()
            "Deleted Cards" -> true.toString()
            else -> null.toString()
        }
    }

    private fun setShowFlashcardTypeOfMap() {
        showFlashcardTypeList = listOf(
            "Active Cards",
            "Deleted Cards",
            "All Cards"
        )
    }

    /**
     * Rebuilds the deck map from decksBySubscriptionList. The Deck objects from each deckListUI
     * are put into the map as they are and changed in place: checked, and stamped with their
     * subscription id. Any earlier unchecking is therefore lost on each rebuild.
     */
    private fun setDeckMap() {
        subscriptionDeckMap.clear()
        decksBySubscriptionList.forEach { subscription ->
            val deckListUI = subscription.deckListUI
            val subscriptionId = subscription.subscriptionId
            val decks = mutableMapOf<Int, Deck>()
            /********Add All QBank*****************/
            if(decksBySubscriptionList.size > 1){
                decks[-2] =
                    Deck().apply {
                        deckId.set(-2)
                        deckName.set(subscription.qbankName)
                        isChecked = false
                    }
            }
            /********Add All Decks*****************/
            decks[0] =
                Deck().apply {
                    deckId.set(0)
                    deckName.set("All Decks")
                    this.subscriptionId = subscriptionId
                    isChecked = true
                }
            deckListUI.forEach { deck ->
                deck.apply {
                    isChecked = true
                    this.subscriptionId = subscriptionId
                    decks[deck.deckId.get()] = this
                }
            }
            subscriptionDeckMap[subscriptionId] = decks
        }
    }

    /**
     * Key -1 is the "All Marked" row. Each MarkFlashcardColors value adds a row keyed by its
     * colour id, all checked.
     */
    private fun setMarkMap() {
        markMap.clear()
        markMap[-1] = Mark().apply {
            markId = -1
            markType = "All Marked"
            isChecked = true
        }
        QbankEnumsKotlin.MarkFlashcardColors.values().forEach {
            markMap[it.markColorId] = Mark().apply {
                markId = it.markColorId
                markType = it.markColorDesc
                isChecked = true
            }
        }
    }

    /**
     * States are built only for pharmacy with canned flashcards and no user deck; otherwise the
     * map is left as it was, not cleared. Subscriptions sharing a stateId collapse into one entry,
     * the last one written.
     */
    private fun setStateMap(isCannedFlashcardsAllowed: Boolean) {
            if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY
                && isCannedFlashcardsAllowed && !isUserDeckSelected) {
                stateMap.clear()
                stateMap[0] = State().apply {
                    id = 0
                    name = "All"
                    isChecked = true
                }
                decksBySubscriptionList.forEach { subscription ->
                    stateMap[subscription.stateId] = State().apply {
                        id = subscription.stateId
                        name = subscription.stateName
                        isChecked = true
                    }
                }
            }
    }

    /**
     * Insertion order fixes the order of the categories: Show (user decks only), Mark, subject,
     * system, Decks, States. Mark is always written as "All Marked", whatever markFilterText
     * holds. divisionTextArray needs index 1 whenever systems exist.
     */
    private fun setFilterCategoryMap() {
        filterCategoryMap.clear()
        if (isUserDeckSelected) {
            filterCategoryMap["Show"] =
                "Active Cards"
        }
        filterCategoryMap["Mark"] =
            "All Marked"

        if(qbankSubjectMap.isNotEmpty()){
            filterCategoryMap[divisionTextArray[0]] = subjectFilterText
        }

        if(qbankSystemMap.isNotEmpty()){
            filterCategoryMap[divisionTextArray[1]] = systemFilterText
        }

        if(subscriptionDeckMap.isNotEmpty()){
            filterCategoryMap["Decks"] =
                deckFilterText
        }
        if(stateMap.isNotEmpty()){
            filterCategoryMap["States"] =
                stateFilterText
        }
    }

    fun updateFilterCategoryMap(key: String, value:String) {
        this.filterCategoryMap[key] = value
    }

    /**
     * Uses the first deck's subscriptionId to choose the map; an empty list or an unknown
     * subscription changes nothing. Only deck ids not yet present are added, checked only while
     * the deck summary reads "All Decks", so a narrowed selection stays narrowed. isNewDeckAdded
     * is cleared on every path.
     */
    fun populateFilterDeckListAfterDeckOperation(deckList: List<Deck>) {
        val subscriptionId = deckList.firstOrNull()?.subscriptionId
        val deckMap = subscriptionId?.let { subscriptionDeckMap[it] }
        deckMap?.apply {
            deckList.forEach { deck ->
                if (!deckMap.containsKey(deck.deckId.get())) {
                    deck.isChecked = deckFilterText == "All Decks"
                    put(deck.deckId.get(), deck)
                }
            }
        }
        isNewDeckAdded = false
    }

    var getDivisionNamesListEvent: SingleLiveEvent<Void> = SingleLiveEvent()

    /**
     * Drops one trailing comma; a blank builder gives "". Example: "12,15," becomes "12,15".
     */
    fun getString(data:StringBuilder):String{
        return data.takeIf { it.isNotBlank() }?.toString()?.removeSuffix(",").orEmpty()
    }

    /***
     * Fills filterSelectedData with, per state id (or subscription id when the subscription has no
     * state), the comma(,) separated ids of the selected subjects, systems, marks and states and the
     * selected card type, then adds the selected decks
     * ***/
    fun generateFilterSelectedData(resources: Resources) {
        // The shared builder is cleared after each use so that ids from one list or subscription
        // do not leak into the next.
        filterSelectedData.clear()
        val stringBuilder = StringBuilder()
        val subjectList = mutableMapOf<Int, String>()
        val systemList = mutableMapOf<Int, String>()
        val markList = mutableMapOf<Int, String>()
        val showCardsList = mutableMapOf<Int, String>()
        val statesList = mutableMapOf<Int, String>()
        decksBySubscriptionList.forEach { subscription ->

            var stateId: Int? = subscription.stateId
            // A subscription without a stateName is keyed by its subscription id. Subscriptions
            // sharing a state id write to the same key, so the last one wins.
            if(subscription.stateName==null) stateId = null
            val key:Int = stateId ?:subscription.subscriptionId

            val qbankId = subscription.qbankId

            // Every checked entry is sent, synthetic ones included. Example: Select All,
            // Uncategorized, 12 and 15 all checked gives "0,-1,12,15"; a checked -2 header would
            // lead the list.
            qbankSubjectMap[qbankId]?.let { subject ->
                subject.values.filter { it.checked }.forEach { subjectIds ->
                    stringBuilder.append(subjectIds.id).append(",")
                }
                subjectList[key] = getString(stringBuilder)
                stringBuilder.clear()
            }

            qbankSystemMap[qbankId]?.let { system ->
                system.values.filter { it.checked }.forEach { systemIds ->
                    stringBuilder.append(systemIds.id).append(",")
                }
                systemList[key] = getString(stringBuilder)
                stringBuilder.clear()
            }

            /***************Append Selected Marks**************************/
            markMap.values.filter { it.markId != -1 }
                .filter { it.isChecked }.forEach { mark ->
                    stringBuilder.append(mark.markId).append(",")
                }
            // The -1 "All Marked" row is left out, so only colour ids are sent; with none checked
            // the value is "".
            markList[key] = getString(stringBuilder)
            stringBuilder.clear()
            /***************Append Selected States**************************/
            if(stateMap.isNotEmpty()) {
                stateMap.values.filter { it.id != 0 }
                    .filter { it.isChecked }.forEach { state ->
                        stringBuilder.append(state.id).append(",")
                    }
                // If no real state is checked, every state id except 0 is sent, so an empty state
                // selection never produces an empty list.
                if (stringBuilder.isEmpty()) {
                    stateMap.keys.filter { it != 0 }.forEach { state: Int ->
                        stringBuilder.append(state).append(",")
                    }
                }
                statesList[key] = getString(stringBuilder)
                stringBuilder.clear()
            }

            /***************Append Selected Cards Types**************************/
            filterCategoryMap.get("Show")
                ?.let { getShowCardsBool(it) }
                ?.let { showCardsList[key] = it }
        }
        // Subject and system lists are keyed by the localized resource strings, while the other
        // categories use fixed English keys.
        filterSelectedData.put(resources.getString(R.string.subjects), subjectList)
        filterSelectedData.put(resources.getString(R.string.systems), systemList)
        filterSelectedData.put("Mark", markList)
        filterSelectedData.put("Show", showCardsList)
        filterSelectedData.put("States", statesList)

        getFilterSelectedDataForDeck()
    }

    /**
     * Writes the checked deck ids (the key-0 entry excluded) per state or subscription key under
     * "Decks". With no deck map, "Decks" is still written as an empty map.
     */
    fun getFilterSelectedDataForDeck() {
        val stringBuilder = StringBuilder()
        val decksList = mutableMapOf<Int, String>()
        if (subscriptionDeckMap.isNotEmpty()) {
            decksBySubscriptionList.forEach { subscription ->
                stringBuilder.clear()
                var stateId: Int? = subscription.stateId
                if(subscription.stateName==null) stateId = null

                subscriptionDeckMap[subscription.subscriptionId]?.values?.filter { it.deckId.get() != 0
                }?.filter { it.isChecked }?.forEach { deck ->
                        stringBuilder.append(deck.deckId.get()).append(",")
                    }
                decksList[stateId?:subscription.subscriptionId] = getString(stringBuilder)
            }
        }
        filterSelectedData["Decks"] = decksList
        stringBuilder.clear()
    }

    /**
     * Returns true as soon as a stored selection differs from the given data. Subject, system and
     * deck lists are compared per key id. Mark, Show and States compare only the first value of
     * each map. A category missing or empty on either side is skipped, and an empty map on either
     * side returns false.
     */
    fun areDifferentFiltersSelected(filterSelectedData: Map<String, Map<Int, String>>): Boolean {
        if (this.filterSelections.isNotEmpty() && filterSelectedData.isNotEmpty() && this.filterSelections.isNotEmpty()) {
            for ((key, value) in this.filterSelections) {
                val filterData: Map<Int, String>? = filterSelectedData[key]
                if (key != "Mark" && key != "Show" && key != "States"){
                    val selectedValues: Map<Int, String> = value
                    if (filterData == null || selectedValues.isEmpty()) {
                        continue
                    }
                    for ((keyId, idValue) in selectedValues) {
                        if (filterData[keyId] == idValue) continue
                        return true
                    }
                }else{
                    val selectedValues: Collection<String> = value.values
                    if(filterData?.values.isNullOrEmpty() || selectedValues.isEmpty()){
                        continue
                    }
                    if(selectedValues.firstOrNull() != filterData?.values?.firstOrNull()){
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Records which option list was open so that it can be reopened after a configuration change.
     */
    fun setFilterListDataForOrientationChange(isFilterListOpened: Boolean, filterTag: String) {
        isAnyFilterOptionListOpened = isFilterListOpened
        this.filterTag = filterTag
    }

    /**
     * Recomputes each summary from the current checked flags, only for categories whose map is not
     * empty.
     */
    fun updateFilterCategoryMap() {
        if (qbankSubjectMap.isNotEmpty()) {
            updateFilterCategoryMap(divisionTextArray[0], getSubjectAndSystemFilterText(qbankSubjectMap))
        }
        if (qbankSystemMap.isNotEmpty()) {
            updateFilterCategoryMap(divisionTextArray[1], getSubjectAndSystemFilterText(qbankSystemMap))
        }
        if (subscriptionDeckMap.isNotEmpty()) {
            updateFilterCategoryMap("Decks", getDeckFilterText(subscriptionDeckMap))
        }
        if (markMap.isNotEmpty()) {
            updateFilterCategoryMap("Mark", getMarkFilterText(markMap))
        }
        if (stateMap.isNotEmpty()) {
            updateFilterCategoryMap("States", getStateFilterText(stateMap))
        }
    }

    /**
     * Flattens the per-qbank or per-subscription maps into one list in insertion order, synthetic
     * entries included. Any other tag gives an empty list. Indexing divisionTextArray needs two
     * entries even for the deck tag, because each branch is evaluated in turn.
     */
    fun convertMapToList(tag: String): List<Any> {
        return when(tag){
            divisionTextArray[0] -> qbankSubjectMap.values.toList().flatMap { it.values }
            divisionTextArray[1] -> qbankSystemMap.values.toList().flatMap { it.values }
            FILTER_BY_DECK -> subscriptionDeckMap.values.toList().flatMap { it.values }
            else -> listOf()
        }
    }

    /**
     * Consumed by resetFilters, which narrows the deck and state selection to this deck while the
     * flag is set.
     */
    fun setSeeAllForDeck(selectedDeck: Deck?, isSeeAllForDeck:Boolean) {
        this.selectedDeck = selectedDeck
        this.isSeeAllForDeck = isSeeAllForDeck
    }

    /**
     * The deck map is rebuilt fully checked, so the Decks entry of filterSelectedData is
     * regenerated right away to match it.
     */
    fun updateDeckListInFilter() {
        setDeckMap()
        getFilterSelectedDataForDeck()
    }

    /**
     * The -2 header and the Select All entry are ignored, but Uncategorized counts. An unknown
     * qBankId returns false.
     */
    fun isAllDivisionsSelected(map: Map<Int, Map<Int, Division>>, qBankId: Int): Boolean {
        return map[qBankId]?.all { item ->
            item.value.id == -2
                    || item.value.id == 0 || item.value.checked
        } == true
    }

    fun isAllDecksSelected(map: Map<Int, Map<Int, Deck>>, subscriptionId: Int): Boolean {
        return map[subscriptionId]?.all { deck ->
            deck.value.deckId.get() == -2
                    || deck.value.deckId.get() == 0 || deck.value.isChecked
        } == true
    }

    /**
     * Ignores the -1 row; an empty map returns true.
     */
    fun isAllMarkSelected(map: Map<Int, Mark>): Boolean {
        return map.all { mark ->
            mark.value.markId == -1 || mark.value.isChecked
        }
    }

    fun isAllStateSelected(map: Map<Int, State>): Boolean {
        return map.all { state ->
            state.value.id == 0 || state.value.isChecked
        }
    }

    /**
     * Passing true keeps whatever see-all flag is already stored rather than setting it. Before
     * initializeView has run, only the summary texts and mode position are reset, since there are
     * no maps to reset.
     */
    fun clearFilterVariables(isSeeAllForDeck: Boolean, resources: Resources) {
        filterSelections.clear()
        if (!isSeeAllForDeck) {
            this.isSeeAllForDeck = false
        }
        if (initialized) {
            resetFilters()
            generateFilterSelectedData(resources)
        } else {
            this.filterByModeSelectedPosition = 0
            this.subjectFilterText = "All"
            this.systemFilterText = "All"
            this.deckFilterText = "All Decks"
            this.markFilterText = "All Marked"
            this.stateFilterText = "All"
        }
    }

    /**
     * Emptying the list makes the next initialize fetch divisions again.
     */
    fun clearFilterData() {
        divisionNamesList.clear()
        initialized = false
    }
}
