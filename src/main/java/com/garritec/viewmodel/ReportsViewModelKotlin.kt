/*
 * Backs the cumulative performance report screen. It fetches per-section performance through the
 * repositories and stores the results keyed by section id in cumPerformanceResultMap, keeping a
 * copy per question-source filter position in questionSourceMap. From those results it builds the
 * capsule labels, picks the division list for the selected tab, sorts it by clicking column
 * headers, and filters it by a search query. initializeFieldsAndStart must run before either
 * fetch, because both repositories are lateinit. Each filter setting has a saved and an Unsaved
 * copy, and isFilterUpdateRequired compares the two pairs.
 */
package com.garritec.viewmodel

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import com.garritec.R
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.CumPerformanceResultKotlin
import com.garritec.bean.DivisionNamesList
import com.garritec.bean.PerformanceDivKotlin
import com.garritec.bean.Section
import com.garritec.extensions.foldResult
import com.garritec.repositories.DivisionRepositoryKotlin
import com.garritec.repositories.PerformanceRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.ui.filter.ComparatorUtilKotlin
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.util.QbankEnumsKotlin.DivisionTypeEnums
import com.garritec.util.QbankEnumsKotlin.PerformanceReportHeaderCategory
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.QuestionTargetTypeId
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import com.garritec.util.QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import com.garritec.util.RetrofitUtilsKotlin
import com.garritec.util.retrofit.RetrofitUtil
import java.util.Collections
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ReportsViewModelKotlin : BaseViewModelKotlin() {

    var createTestCriteria: CreateTestCriteria? = null
    /**
     * Assigned only in initializeFieldsAndStart, so calling getPerformance before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var performanceRepository: PerformanceRepositoryKotlin

    /**
     * Reset to false by getPerformanceDiv whenever the section exists. It is set to true only when
     * the NGN or traditional list that getFilteredNgnSimDivisionList picks is null or empty.
     */
    var isTraditionalOrNgnListEmpty = ObservableBoolean(false)
    var isWebViewVisible = ObservableBoolean(false)
    // The sections of the cumulative performance layout, shown and hidden as CumulativePerformanceBinding reads them.
    var isPerformanceViewVisible = ObservableBoolean(false)
    var isAnswerLayoutVisible = ObservableBoolean(true)
    var isSubjectsLayoutVisible = ObservableBoolean(true)
    var isSystemsLayoutVisible = ObservableBoolean(true)
    var isAnswerChangesLayoutVisible = ObservableBoolean(false)
    var isMobileAvgTimeSpentLayoutVisible = ObservableBoolean(false)
    var isNoDataLayoutVisible = ObservableBoolean(false)
    /**
     * When true and selectedQuestionType is not TYPE_0, getPerformanceDiv replaces the subjects
     * and systems lists with the NGN or traditional variants. It is also passed to
     * showPointsScored when the header columns are built.
     */
    var isNgn = false
    var isWileyProduct = false
    var qBankId = 0
    /**
     * Read once by initializeFieldsAndStart to derive isSim, so it must be set before that call
     * for simulation mode to be detected.
     */
    var formId = 0
    var topLevelProduct : QbankEnumsKotlin.TopLevelProduct? = null
    var isShelfMode : Boolean? = null


    /**
     * In simulation mode, topics are ignored when building capsules and sub-lists, create-test is
     * hidden, and the error hint text changes.
     */
    var isSim = false
    var assessmentTestRecordTypeName ="blocks"

    fun initializeFieldsAndStart(isShelfMode: Boolean?, qBankId: Int, topLevelProduct: QbankEnumsKotlin.TopLevelProduct, apiService: RetrofitService) {
        // isSim is not recomputed later, so changing formId after this call leaves it unchanged.
        isSim  = formId > 0
        this.isShelfMode = isShelfMode
        this.qBankId = qBankId
        this.topLevelProduct = topLevelProduct
        isWileyProduct = CommonUtils.isWileyProduct(qBankId)
        performanceRepository = PerformanceRepositoryKotlin(apiService)
        divisionRepository = DivisionRepositoryKotlin(apiService)
        // For MPRE the default tab becomes systems, which matches the single systems capsule built
        // in setCapsulesList. Other qbanks keep the current tab value, which starts as subjects.
        if (qBankId == QbankId.MPRE.qbankId){
            selectedDivisionCategoryTab = DivisionTypeEnums.SYSTEMS.divisionTypeId
        }
    }

    /**
     * Cleared after a successful, non-empty performance fetch.
     */
    var noDataMessage = ObservableField("")

    /**
     * Turned false after the first successful fetch, even when the result is empty. A failed fetch
     * leaves it true.
     */
    var isFirstTimeLoad = true
    var capsulesList: MutableList<String> = ArrayList()
    /**
     * The rows currently shown. applySorting reorders it in place, and applySearchOnDivisionList
     * replaces its contents with the matches.
     */
    var divisionList: MutableList<PerformanceDivKotlin> = ArrayList()
    var showPrank = false
    var searchQuery = ObservableField<String?>()
    var showSearch = ObservableBoolean(false)

    var isDisplayView = ObservableField(false)
    /**
     * Its sectionId is the key used to look up cumPerformanceResultMap in setCapsulesList,
     * getPerformanceDiv and the search functions.
     */
    var selectedSection = ObservableField(QbankEnumsKotlin.Section.ALL)
    var lastClickedRowPerformDivData: PerformanceDivKotlin? = null
    var isUpdateClickedOnTablet: Boolean = false
    var isResetClicked: Boolean = false
    var isSubjectViewOn: Boolean = false
    var isSubjectViewOnUnsaved: Boolean = false
    var isLectureOnlySubscription = false


    // API response flags
    var onFetchPerformanceComplete: SingleLiveEvent<Void> = SingleLiveEvent()

    /**
     * Insertion order is the column order. A true value marks the column currently sorted and is
     * passed as isAsc, so true means ascending. setPerformanceReportHeaderMap rebuilds it with
     * every value false except the carried-over sort column.
     */
    var performanceReportHeaderMap: LinkedHashMap<PerformanceReportHeaderCategory, Boolean> = LinkedHashMap()
    var sectionMap: MutableMap<Int, Section> = mutableMapOf()
    /**
     * Replaced as a whole on each successful fetch, never merged. A duplicate sectionId in the
     * response keeps only the last result.
     */
    var cumPerformanceResultMap: MutableMap<Int?, CumPerformanceResultKotlin?> = LinkedHashMap()

    var isCreateTestDialogOpened = false
    var isFilterViewOpened = false
    var isScoreSelected = false
    var isScoreSelectedUnsaved = false

    /**
     * The applied question-type filter. The Unsaved copy holds the choice still being edited in
     * the filter view until isFilterUpdateRequired detects a difference.
     */
    var selectedQuestionType: QuestionTypeForCreateTest = QuestionTypeForCreateTest.TYPE_0
    var selectedQuestionTypeUnsaved: QuestionTypeForCreateTest = QuestionTypeForCreateTest.TYPE_0

    var selectedReportsTypeId = 0

    /**
     * Index into questionTargetTypeList and key into questionSourceMap. It must be a valid index
     * whenever questionTargetTypeList is non-empty, because both getPerformance and
     * isHideOrDisableCreateTest read that position.
     */
    var questionSourceFilterPosition = 0
    var unsavedQuestionSourceFilterPosition = 0
    var selectedDivisionCategoryTab : Int = QbankEnumsKotlin.DivisionTypeEnums.SUBJECTS.divisionTypeId

    var onFetchDivisionNameListComplete = SingleLiveEvent<DivisionNamesList>()
    private lateinit var divisionRepository: DivisionRepositoryKotlin

    /**
     * Rebuilds capsulesList from the result of the selected section. If the map is empty or the
     * section is absent, the list is only cleared. The order of additions is the display order,
     * and getCapsuleTag maps the texts back to tab ids.
     */
    fun setCapsulesList(context: Context) {

        if (capsulesList.isNotEmpty()) {
            capsulesList.clear()
        }
        if (cumPerformanceResultMap.isNotEmpty()) {
            if (cumPerformanceResultMap.containsKey(selectedSection.get()?.sectionId)) {
                // MPRE gets exactly one capsule, systems, and none of the optional capsules below.
                if (qBankId ==  QbankEnumsKotlin.QbankId.MPRE.qbankId) {
                    capsulesList.add(context.getString(R.string.systems))
                } else {
                    // With no topics, or in simulation mode, topics are not offered. If neither
                    // divList nor ngnSystems has data, there is a single product-specific label
                    // (sections, units or subjects). Otherwise all texts from getDivisionText are
                    // added.
                    if (isSim || cumPerformanceResultMap[selectedSection.get()?.sectionId]?.topicsList.isNullOrEmpty()) {
                        if (cumPerformanceResultMap[selectedSection.get()?.sectionId]?.divList.isNullOrEmpty() &&
                                cumPerformanceResultMap[selectedSection.get()?.sectionId]?.ngnSystems.isNullOrEmpty()) {
                            capsulesList.add(context.resources.getString(if (CommonUtils.isCIAProduct(qBankId)) R.string.sections else if (qBankId == QbankId.DACT.qbankId) R.string.units else R.string.subjects))
                        } else {
                            capsulesList.addAll(CommonUtils.getDivisionText(context, qBankId, true))
                        }
                    } else {
                        // Example: not a simulation, topics present, divList present and
                        // clientNeedsList empty gives [divisionText[0], divisionText[1], topic
                        // title]. If divList is empty, the second entry is dropped.
                        val divisionText = CommonUtils.getDivisionText(context, qBankId, true)
                        capsulesList.add(divisionText[0])
                        if (!cumPerformanceResultMap[selectedSection.get()?.sectionId]?.divList.isNullOrEmpty()) {
                            capsulesList.add(divisionText[1])
                        }
                        capsulesList.add(getTopicTitle(context))
                    }
                    // These trailing capsules are appended in a fixed order, client needs, then
                    // skills, then passage types, each only when its list has entries.
                    if (!cumPerformanceResultMap[selectedSection.get()?.sectionId]?.clientNeedsList.isNullOrEmpty()) {
                        capsulesList.add(DivisionTypeEnums.CLIENT_NEEDS.divisionDescription)
                    }
                    if (!cumPerformanceResultMap[selectedSection.get()?.sectionId]?.skills.isNullOrEmpty()) {
                        capsulesList.add(DivisionTypeEnums.SKILLS.getDivisionDescriptionByQbank(qBankId, context.resources))
                    }
                    if (!cumPerformanceResultMap[selectedSection.get()?.sectionId]?.passageTypes.isNullOrEmpty()) {
                        capsulesList.add(DivisionTypeEnums.PASSAGE_TYPES.getDivisionDescriptionByQbank(qBankId, context.resources))
                    }
                }
            }
        }
    }

    /**
     * The checks run in order, so FNP wins over MCAT and both win over the Wiley check. Every
     * other product gets the topics title.
     */
    private fun getTopicTitle(context: Context): String {
        return if (qBankId == QbankId.FNP.qbankId) {
            context.resources.getString(R.string.domains)
        } else if (topLevelProduct == TopLevelProduct.MCAT) {
            context.resources.getString(R.string.skills)
        } else if (isWileyProduct) {
            context.resources.getString(R.string.lessons)
        } else {
            context.resources.getString(R.string.topics)
        }
    }

    /**
     * Set by applySearchOnDivisionList and cleared by resetSearch, to tell whether divisionList
     * currently holds search results.
     */
    var isSearchAppliedAndChangedTheDivisionList = false

    var showQuestionSourceFilters = false
    /**
     * Question-source options. An empty list means no source filter is applied: getPerformance
     * then sends target type 0, and the assessment check in isHideOrDisableCreateTest is skipped.
     */
    var questionTargetTypeList: List<QuestionTargetTypeId> = ArrayList()

    /**
     * Runs in viewModelScope with loading state. On success it replaces cumPerformanceResultMap,
     * caches it under the current filter position and fires onFetchPerformanceComplete. Failures
     * go to handleError, and exceptions thrown during the call go to handleFailure; neither fires
     * the event.
     */
    fun getPerformance() {
        viewModelScope.launch {
            performanceRepository
                .getCumulativePerformance(
                    qBankId = qBankId,
                    formId = formId,
                    isShelfMode = isShelfMode,
                    topLevelProduct = topLevelProduct,
                    if (questionTargetTypeList.size > 0) questionTargetTypeList[questionSourceFilterPosition].targetTypeId else 0
                )
                .withLoading()
                .foldResult(
                    { list ->
                        if (list.isEmpty()) {
                            // An empty response still produces a fresh empty map and a cache
                            // entry, so this filter position is recorded as having no data.
                            cumPerformanceResultMap = LinkedHashMap()
                            questionSourceMap[questionSourceFilterPosition] = cumPerformanceResultMap
                        } else {
                            // onEach discards the parser's return value, so only what
                            // parseCumPerformanceResult changes inside each result takes effect
                            // before the results are keyed by sectionId.
                            cumPerformanceResultMap = list.asSequence()
                                .onEach {  performance ->
                                    RetrofitUtilsKotlin.parseCumPerformanceResult(performance, topLevelProduct)
                                }
                                .associateBy { it.sectionId }
                                .toMutableMap()

                            questionSourceMap[questionSourceFilterPosition] = cumPerformanceResultMap
                            if (!noDataMessage.get().isNullOrEmpty()) {
                                noDataMessage.set("")
                            }
                        }
                        // Fired after the map is replaced, so observers that call setCapsulesList
                        // or getPerformanceDiv read the new data.
                        onFetchPerformanceComplete.call()
                        isDisplayView.set(true)

                        isFirstTimeLoad = false
                    },
                    onFailure = this@ReportsViewModelKotlin::handleError,
                    onCatch = this@ReportsViewModelKotlin::handleFailure
                )
                .collect()
        }
    }

    /**
     * Fetches division names, lets RetrofitUtil update its name maps, and then publishes the list
     * through onFetchDivisionNameListComplete. It uses the same error handlers as getPerformance.
     */
    fun getDivisionNames() {
        viewModelScope.launch {
            divisionRepository
                .getDivisionNamesList(topLevelProduct,qBankId, formId, isShelfMode)
                .withLoading()
                .foldResult(
                    { list ->
                        RetrofitUtil.updateDivisionNameMaps(list)
                        onFetchDivisionNameListComplete.value = list
                    },
                    onFailure = this@ReportsViewModelKotlin::handleError,
                    onCatch = this@ReportsViewModelKotlin::handleFailure
                )
                .collect()
        }
    }

    var isContentExpanded = ObservableBoolean(true)

    /**
     * Returns the top-level rows for a tab in one section. Subjects use superDivList and systems
     * use divList, each replaced by the NGN or traditional variant when filtered. Topics and
     * skills share one branch. A missing section or an unknown category gives an empty list.
     */
    fun getPerformanceDiv(categoryId: Int, sectionId: Int): List<PerformanceDivKotlin> {
        val performanceDiv = cumPerformanceResultMap[sectionId]
        if (performanceDiv != null) {
            isTraditionalOrNgnListEmpty.set(false)
            when {
                // If superDivList is empty, a subjects request falls through the later branches to
                // else and returns empty; it does not fall back to another list.
                categoryId == DivisionTypeEnums.SUBJECTS.divisionTypeId && !performanceDiv?.superDivList.isNullOrEmpty() -> {
                    val superDivList = if (isNgn && selectedQuestionType != QuestionTypeForCreateTest.TYPE_0) {
                        getFilteredNgnSimDivisionList(performanceDiv, categoryId)
                    } else performanceDiv?.superDivList!!

                    return superDivList
                }

                categoryId == DivisionTypeEnums.SYSTEMS.divisionTypeId && !performanceDiv?.divList.isNullOrEmpty() -> {
                    val divList = if (isNgn && selectedQuestionType != QuestionTypeForCreateTest.TYPE_0) {
                        getFilteredNgnSimDivisionList(performanceDiv, categoryId)
                    } else performanceDiv?.divList!!
                    return divList
                }

                // topicsList wins whenever it has entries, even on the skills tab. Example:
                // topicsList empty and skills holding three rows returns those three skills.
                categoryId == DivisionTypeEnums.TOPICS.divisionTypeId || categoryId == DivisionTypeEnums.SKILLS.divisionTypeId -> {
                    if (!(performanceDiv?.topicsList?.isNotEmpty() == true)) {
                        if (performanceDiv?.skills.isNullOrEmpty()) {
                            return emptyList()
                        } else {
                            return performanceDiv?.skills!!
                        }
                    }
                    return performanceDiv?.topicsList!!
                }

                categoryId == DivisionTypeEnums.CLIENT_NEEDS.divisionTypeId -> {
                    if (performanceDiv?.clientNeedsList.isNullOrEmpty()) {
                        return emptyList()
                    }
                    return performanceDiv?.clientNeedsList!!
                }

                categoryId == DivisionTypeEnums.PASSAGE_TYPES.divisionTypeId -> {
                    if (performanceDiv?.passageTypes.isNullOrEmpty()) {
                        return emptyList()
                    }
                    return performanceDiv?.passageTypes!!
                }

                else -> return emptyList()
            }
        }
        return emptyList()
    }

    /**
     * TYPE_6 picks the NGN lists and TYPE_5 the traditional ones, subjects or systems depending on
     * the category. Any other type yields null, which is handled like an empty list: it flags the
     * empty state and returns emptyList.
     */
    private fun getFilteredNgnSimDivisionList(performanceDiv: CumPerformanceResultKotlin?, categoryId: Int): List<PerformanceDivKotlin> {
        val divisionList = when (selectedQuestionType) {
            QuestionTypeForCreateTest.TYPE_6 -> {
                if (categoryId == DivisionTypeEnums.SUBJECTS.divisionTypeId) {
                    performanceDiv?.ngnSubjects
                } else {
                    performanceDiv?.ngnSystems
                }
            }
            QuestionTypeForCreateTest.TYPE_5 -> {
                if (categoryId == DivisionTypeEnums.SUBJECTS.divisionTypeId) {
                    performanceDiv?.traditionalSubjects
                } else {
                    performanceDiv?.traditionalSystems
                }
            }
            else -> null
        }

        if (divisionList.isNullOrEmpty()) {
            isTraditionalOrNgnListEmpty.set(true)
            return emptyList()
        } else {
            return divisionList
        }
    }

    /**
     * Gives the child rows nested under one division for the selected tab. applySorting uses it to
     * sort those children alongside the parents.
     */
    fun getSubListForSelectedCategory(categoryId: Int, performanceDiv: PerformanceDivKotlin?): List<PerformanceDivKotlin> {
        return when (categoryId) {
            DivisionTypeEnums.SUBJECTS.divisionTypeId -> performanceDiv?.divList ?: emptyList()

            DivisionTypeEnums.SYSTEMS.divisionTypeId, DivisionTypeEnums.SKILLS.divisionTypeId -> {
                // On the systems or skills tab, topics are used only outside simulation, when
                // topics are present and subject view is off. Otherwise superDivList is preferred,
                // then passageTypes, then empty.
                if (isSim || performanceDiv?.topics.isNullOrEmpty() || isSubjectViewOn) {
                    if (!performanceDiv?.superDivList.isNullOrEmpty()) performanceDiv?.superDivList!! else if (!performanceDiv?.passageTypes.isNullOrEmpty()) performanceDiv?.passageTypes!! else emptyList()
                } else {
                    performanceDiv?.topics ?: emptyList()
                }
            }

            // On the passage types tab, skills are the child rows.
            DivisionTypeEnums.PASSAGE_TYPES.divisionTypeId -> performanceDiv?.skills ?: emptyList()

            else -> emptyList()
        }
    }

    /**
     * The header category last toggled. applySortingForSubjectSystemsCapsuleSelection uses it to
     * re-apply the same sort.
     */
    var sortedBy = PerformanceReportHeaderCategory.DEFAULT
    var isDefaultFilterSelection = true

    /**
     * A null isAsc means the category is not a current column, and nothing is sorted. Each header
     * maps to an ascending or descending comparator.
     */
    fun applySorting(sortBy: Int, isAsc: Boolean?) {
        isAsc?.let { ascending ->
            val comparator: Comparator<in PerformanceDivKotlin>? = when (sortBy) {
                PerformanceReportHeaderCategory.NAME.headerCategoryId -> if (ascending) ComparatorUtilKotlin.DivisionNameComparator() else ComparatorUtilKotlin.DivisionNameComparatorDesc()
                PerformanceReportHeaderCategory.USAGE.headerCategoryId -> if (ascending) ComparatorUtilKotlin.UsageComparator() else ComparatorUtilKotlin.UsageComparatorDesc()
                PerformanceReportHeaderCategory.CORRECT.headerCategoryId -> if (ascending) ComparatorUtilKotlin.CorrectCountComparator() else ComparatorUtilKotlin.CorrectCountComparatorDesc()
                PerformanceReportHeaderCategory.INCORRECT.headerCategoryId -> if (ascending) ComparatorUtilKotlin.InCorrectCountComparator() else ComparatorUtilKotlin.InCorrectCountComparatorDesc()
                PerformanceReportHeaderCategory.OMITTED.headerCategoryId -> if (ascending) ComparatorUtilKotlin.OmittedCountComparator() else ComparatorUtilKotlin.OmittedCountComparatorDesc()
                PerformanceReportHeaderCategory.PRANK.headerCategoryId -> if (ascending) ComparatorUtilKotlin.PRankComparator() else ComparatorUtilKotlin.PRankComparatorDesc()
                PerformanceReportHeaderCategory.USED_QUESTION.headerCategoryId -> if (ascending) ComparatorUtilKotlin.UsedQuestionComparator() else ComparatorUtilKotlin.UsedQuestionComparatorDesc()
                PerformanceReportHeaderCategory.TOTAL_QUESTION.headerCategoryId -> if (ascending) ComparatorUtilKotlin.TotalQuestionComparator() else ComparatorUtilKotlin.TotalQuestionComparatorDesc()
                PerformanceReportHeaderCategory.SCORED_MAX.headerCategoryId -> if (ascending) ComparatorUtilKotlin.ScoreMaxComparator() else ComparatorUtilKotlin.ScoreMaxComparatorDesc()
                // Sorting by division id uses one comparator whatever the direction.
                PerformanceReportHeaderCategory.DIVISION_ID.headerCategoryId -> ComparatorUtilKotlin.PerformanceDivById()
                else -> null
            }

            // Categories without a comparator, such as ACTION or DEFAULT, leave both levels
            // unsorted.
            comparator?.let {
                // On the MCAT skills tab the top-level order is kept, and only the nested lists
                // are sorted.
                if (!isMCATSKillsCapsuleSelected) {
                    divisionList.sortWith(it)
                }
                divisionList.forEach { division ->
                    val subList = getSubListForSelectedCategory(selectedDivisionCategoryTab, division)
                    // Sorts each child list in place, so the list returned by
                    // getSubListForSelectedCategory must be mutable at runtime.
                    Collections.sort(subList, it)
                }
            }
        }
    }

    /**
     * Re-applies the stored sort after the tab or capsule changes. The return leaves the whole
     * function after the first matching header, because forEach is inline.
     */
    fun applySortingForSubjectSystemsCapsuleSelection() {
        performanceReportHeaderMap.forEach { (headerCategory, isAsc) ->
            if (sortedBy === headerCategory) {
                applySorting(headerCategory.headerCategoryId, isAsc)
                return
            }
        }
    }

    /**
     * Results cached per question-source filter position. Each entry is the same map instance that
     * was assigned to cumPerformanceResultMap at fetch time.
     */
    var questionSourceMap: MutableMap<Int, MutableMap<Int?, CumPerformanceResultKotlin?>> = LinkedHashMap()

    /**
     * Toggles the direction of a clicked header that is present in the map. After the rebuild, all
     * other columns are false, and the clicked one flips. Example: NAME was false, so it becomes
     * true and sorts ascending; a second click sorts descending.
     */
    fun updateHeaderCategoryMapValue(tag: Int) {
        val currentSelectedHeaderCategory = PerformanceReportHeaderCategory.getHeaderCategory(tag)
        if (performanceReportHeaderMap.contains(currentSelectedHeaderCategory)) {
            val isAsc = performanceReportHeaderMap[currentSelectedHeaderCategory] == true
            // Clearing first makes setPerformanceReportHeaderMap find no true entry, so it
            // rebuilds every column as false before the toggle is written.
            performanceReportHeaderMap.clear()
            setPerformanceReportHeaderMap()
            performanceReportHeaderMap[currentSelectedHeaderCategory] = !isAsc
            sortedBy = currentSelectedHeaderCategory
        }
        // For a tag that is not in the map, the lookup is null and applySorting does nothing.
        applySorting(tag, performanceReportHeaderMap[PerformanceReportHeaderCategory.getHeaderCategory(tag)])
    }

    /**
     * Rebuilds the header columns for the current tab while keeping the first column marked true.
     * The topics tab shows used and total question columns in place of usage. Points scored,
     * percentile rank and action appear only when their conditions hold.
     */
    fun setPerformanceReportHeaderMap() {
        var currentSelectedCategory = PerformanceReportHeaderCategory.DEFAULT
        for ((key, value) in performanceReportHeaderMap) {
            if (value) {
                currentSelectedCategory = key
                break
            }
        }

        if (performanceReportHeaderMap.isNotEmpty()) {
            performanceReportHeaderMap.clear()
        }
        if (selectedDivisionCategoryTab == DivisionTypeEnums.TOPICS.divisionTypeId) {
            performanceReportHeaderMap[PerformanceReportHeaderCategory.USED_QUESTION] = false
            performanceReportHeaderMap[PerformanceReportHeaderCategory.TOTAL_QUESTION] = false
        }
        performanceReportHeaderMap[PerformanceReportHeaderCategory.NAME] = false
        if (selectedDivisionCategoryTab != DivisionTypeEnums.TOPICS.divisionTypeId) {
            performanceReportHeaderMap[PerformanceReportHeaderCategory.USAGE] = false
        }
        if (CommonUtils.showPointsScored(isNgn, topLevelProduct)) {
            performanceReportHeaderMap[PerformanceReportHeaderCategory.SCORED_MAX] = false
        }
        performanceReportHeaderMap[PerformanceReportHeaderCategory.CORRECT] = false
        performanceReportHeaderMap[PerformanceReportHeaderCategory.INCORRECT] = false
        performanceReportHeaderMap[PerformanceReportHeaderCategory.OMITTED] = false
        if (showPrank() && selectedDivisionCategoryTab != DivisionTypeEnums.CLIENT_NEEDS.divisionTypeId) {
            performanceReportHeaderMap[PerformanceReportHeaderCategory.PRANK] = false
        }
        if (!isHideOrDisableCreateTest) {
            performanceReportHeaderMap[PerformanceReportHeaderCategory.ACTION] = false
        }
        if (currentSelectedCategory !== PerformanceReportHeaderCategory.DEFAULT) {
            // Used and total question columns exist only on the topics tab. Elsewhere, a sort on
            // either one is carried over as a sort on usage.
            if (selectedDivisionCategoryTab != DivisionTypeEnums.TOPICS.divisionTypeId && (currentSelectedCategory === PerformanceReportHeaderCategory.USED_QUESTION || currentSelectedCategory === PerformanceReportHeaderCategory.TOTAL_QUESTION)) {
                performanceReportHeaderMap[PerformanceReportHeaderCategory.USAGE] = true
            } else {
                performanceReportHeaderMap[currentSelectedCategory] = true
            }
        }
    }

    private fun showPrank(): Boolean {
        // False on the topics tab or with no data. Otherwise it is true only if the first section
        // in the map has non-empty rank trailing letters. The result is also stored in the
        // showPrank field.
        showPrank = if (selectedDivisionCategoryTab == DivisionTypeEnums.TOPICS.divisionTypeId) false else if (cumPerformanceResultMap.isNotEmpty()) cumPerformanceResultMap.entries.iterator().next().value!!.userPercentileRank?.rankTrailingLetters != null && cumPerformanceResultMap.entries.iterator().next().value ?.userPercentileRank?.rankTrailingLetters?.length!! > 0 else false
        return showPrank
    }

    /**
     * Clears the query and the search-applied flag. divisionList itself is left untouched here.
     */
    fun resetSearch(show: Boolean) {
        searchQuery.set(null)
        showSearch.set(show)
        isSearchAppliedAndChangedTheDivisionList = false
    }

    /**
     * A null query does nothing. A blank query resets the search. A non-blank query is trimmed and
     * is applied only when it differs from the stored one or isSearchRequired forces a rerun.
     */
    fun searchList(searchQuery: String?, show: Boolean, isSubjectViewVisible: Boolean, isSearchRequired: Boolean) {
        searchQuery?.trim()?.let {
            when {
                it.isNotEmpty() -> {
                    if (it != this.searchQuery.get() || isSearchRequired) {
                        this.searchQuery.set(it)
                        applySearchOnDivisionList(it, isSubjectViewVisible)
                    }
                }
                else -> resetSearch(show)
            }
        }
    }

    private fun applySearchOnDivisionList(searchQuery: String, isSubjectViewVisible: Boolean) {
        // A row is kept if its own name contains the query, ignoring case. Otherwise it is kept if
        // any name in its first non-null child list does. Because the elvis chain stops at the
        // first non-null list, an empty divList hides the other lists from the search.
        val searchedList: MutableList<PerformanceDivKotlin> = ArrayList()
        selectedSection.get()?.let {
            for (performanceDiv in getPerformanceDiv(selectedDivisionCategoryTab, it.sectionId)) {
                if (performanceDiv.divName?.lowercase()?.contains(searchQuery.lowercase()) == true) {
                    searchedList.add(performanceDiv)
                    continue
                }

                // Determine which sub-division list to search in
                val subDivList =
                    performanceDiv.divList ?:
                    performanceDiv.superDivList?.takeIf {
                        // superDivList is searched only outside MPRE, and only when subject view
                        // is on or not shown. Otherwise the chain moves on to topics.
                        qBankId != QbankId.MPRE.qbankId &&
                                (isSubjectViewOn || !isSubjectViewVisible)
                    } ?:
                    performanceDiv.topics ?:
                    performanceDiv.skills ?:
                    performanceDiv.passageTypes

                // Search in sub-division list
                var added = false
                // The added flag makes each parent row appear at most once, however many of its
                // children match.
                subDivList?.forEach { innerDiv ->
                    if (added) return@forEach
                    innerDiv.divName?.let { innerName ->
                        if (innerName.lowercase().contains(searchQuery.lowercase())) {
                            searchedList.add(performanceDiv)
                            added = true
                        }
                    }
                }
            }
        }

        // divisionList is replaced even when nothing matched, which leaves it empty.
        isSearchAppliedAndChangedTheDivisionList = true
        divisionList.clear()
        divisionList.addAll(searchedList)
    }


    /**
     * Returns the first row in the current tab whose name matches, ignoring case. When the section
     * is missing or nothing matches, it returns a new default PerformanceDivKotlin instead of
     * null.
     */
    fun searchMainDivision(selectedDivision: String): PerformanceDivKotlin {
        selectedSection.get()?.let {
            for (performanceDiv in getPerformanceDiv(selectedDivisionCategoryTab, it.sectionId)) {
                if (performanceDiv.divName.equals(selectedDivision, ignoreCase = true)) {
                    return performanceDiv
                }
            }
        }
        return PerformanceDivKotlin()
    }

    /**
     * True when Reset was pressed or any saved setting differs from its Unsaved copy. A
     * subject-view change counts only on the systems tab. Score-bar choices are compared only
     * while the score display is selected.
     */
    val isFilterUpdateRequired: Boolean
        get() = isResetClicked || (isScoreSelected != isScoreSelectedUnsaved) ||
                (selectedQuestionType !== selectedQuestionTypeUnsaved) ||
                (questionSourceFilterPosition != unsavedQuestionSourceFilterPosition) ||
                (isSubjectViewOnUnsaved != isSubjectViewOn && selectedDivisionCategoryTab == DivisionTypeEnums.SYSTEMS.divisionTypeId) ||
                (isScoreSelected && (scoreBarDisplaySelectionMapUnsaved != scoreBarDisplaySelectionMap))

    /**
     * The default state is: score bar on, subject view off, question type TYPE_0, and exactly
     * three score-bar entries with Correct true and both Incorrect and Omitted present and false.
     */
    fun checkIsDefaultFilterSelection(): Boolean {
        return isScoreSelected && !isSubjectViewOn &&
                scoreBarDisplaySelectionMap.isNotEmpty() && scoreBarDisplaySelectionMap.size == 3 &&
                selectedQuestionType == QuestionTypeForCreateTest.TYPE_0
                && scoreBarDisplaySelectionMap.contains(ReportsScoreBarDisplaySelectionEnums.Correct) && scoreBarDisplaySelectionMap[ReportsScoreBarDisplaySelectionEnums.Correct] == true
                && scoreBarDisplaySelectionMap.contains(ReportsScoreBarDisplaySelectionEnums.Incorrect) && scoreBarDisplaySelectionMap[ReportsScoreBarDisplaySelectionEnums.Incorrect] != true
                && scoreBarDisplaySelectionMap.contains(ReportsScoreBarDisplaySelectionEnums.Omitted) && scoreBarDisplaySelectionMap[ReportsScoreBarDisplaySelectionEnums.Omitted] != true
    }

    var scoreBarDisplaySelectionMap: MutableMap<ReportsScoreBarDisplaySelectionEnums, Boolean> = mutableMapOf()
    var scoreBarDisplaySelectionMapUnsaved: MutableMap<ReportsScoreBarDisplaySelectionEnums, Boolean> = mutableMapOf()

    /**
     * Maps a capsule label back to its tab id, in reverse of setCapsulesList. divisionText[1] is
     * checked first. Any unmatched text, including divisionText[0] and the product-specific single
     * label, gives subjects.
     */
    fun getCapsuleTag(capsuleText: String, context: Context): Int {
        return when {
            capsuleText == CommonUtils.getDivisionText(context, qBankId, true)[1] -> DivisionTypeEnums.SYSTEMS.divisionTypeId
            capsuleText == context.resources.getString(R.string.topics) ||
                    capsuleText == context.resources.getString(R.string.domains) ||
                    capsuleText == context.resources.getString(R.string.lessons) -> DivisionTypeEnums.TOPICS.divisionTypeId
            capsuleText == DivisionTypeEnums.SKILLS.getDivisionDescriptionByQbank(qBankId, context.resources) -> DivisionTypeEnums.SKILLS.divisionTypeId
            capsuleText == DivisionTypeEnums.CLIENT_NEEDS.divisionDescription -> DivisionTypeEnums.CLIENT_NEEDS.divisionTypeId
            capsuleText == DivisionTypeEnums.PASSAGE_TYPES.getDivisionDescriptionByQbank(qBankId, context.resources) -> DivisionTypeEnums.PASSAGE_TYPES.divisionTypeId
            else -> DivisionTypeEnums.SUBJECTS.divisionTypeId
        }
    }

    /**
     * Create-test is hidden on the topics tab, the MCAT skills tab, in simulation mode, for
     * lecture-only subscriptions and for MPRE. It is also hidden when the selected question source
     * is one of the listed assessment or test types. This also drops the ACTION column in
     * setPerformanceReportHeaderMap.
     */
    val isHideOrDisableCreateTest: Boolean get() {
        if ((selectedDivisionCategoryTab == DivisionTypeEnums.TOPICS.divisionTypeId || isMCATSKillsCapsuleSelected || isSim || isLectureOnlySubscription) ||
            (questionTargetTypeList.isNotEmpty() && listOf(
                QuestionTargetTypeId.ESSAY_ASSESSMENT.targetTypeId,
                QuestionTargetTypeId.DIAGNOSTIC_ASSESSMENT.targetTypeId,
                QuestionTargetTypeId.SESSION_ASSESSMENT.targetTypeId,
                QuestionTargetTypeId.ADAPTIVE_ASSESSMENT.targetTypeId,
                QuestionTargetTypeId.CHECK_FOR_UNDERSTANDING.targetTypeId,
                QuestionTargetTypeId.DOMAIN_TEST.targetTypeId,
                QuestionTargetTypeId.SECTION_TEST.targetTypeId,
                QuestionTargetTypeId.UNIT_TEST.targetTypeId,
                QuestionTargetTypeId.EXAMS.targetTypeId
            ).contains(questionTargetTypeList[questionSourceFilterPosition].targetTypeId)) || qBankId == QbankId.MPRE.qbankId
        ) {
            return true
        }
        return false
    }

    /**
     * True only for MCAT products while the skills tab is selected. It also stops applySorting
     * from reordering the top-level rows.
     */
    val isMCATSKillsCapsuleSelected: Boolean get() = (topLevelProduct == TopLevelProduct.MCAT && selectedDivisionCategoryTab == DivisionTypeEnums.SKILLS.divisionTypeId)

    /**
     * Error code 5 is shown as "No Test Records Found", with a hint that depends on simulation mode.
     */
    private fun handleError(throwable: Throwable) {
        // Passed as onFailure to both fetches, so a failed division-name request shows the same
        // no-records message and hint.
        setException(
            throwable,
            "No Test Records Found",
            if (isSim) "All blocks must be completed to view the performance/score report"
            else "Press 'CREATE TEST' to generate a new test and 'End' to submit for scoring."
        )
    }

    /**
     * Passed as onCatch. It forwards the throwable without a title or hint.
     */
    private fun handleFailure(throwable: Throwable) {
        setException(throwable)
    }

}
