/*
 * Loads performance data for one test or for each block of an exam simulation and keeps it in
 * observable fields and a SparseArray keyed by block. It then serves the division and sub-division
 * lists, grid visibility flags and sorting that the report screen uses. init must run before any
 * fetch, because both repositories are lateinit. Each later query reads cumPerformanceMap or
 * cumPerformance, with examSimTestletSelectedTab as the lookup key. The score-bar filter and the
 * question-type filter each keep a committed map and an editable copy, and values are copied
 * between them when the user confirms or cancels.
 */
package com.garritec.viewmodel

import android.util.SparseArray
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.viewModelScope
import com.garritec.bean.CatPerformanceKotlin
import com.garritec.bean.CumPerformanceResultKotlin
import com.garritec.bean.NarrowByKotlin
import com.garritec.bean.PerformanceDivKotlin
import com.garritec.bean.SimPerformanceKotlin
import com.garritec.extensions.foldResult
import com.garritec.repositories.PerformanceRepositoryKotlin
import com.garritec.repositories.SimRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.ui.filter.ComparatorUtilKotlin
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.util.RetrofitUtilsKotlin
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class TestAnalysisViewModelKotlin : BaseViewModelKotlin() {
    /**
     * Sent with both sim-score requests, so it must be set before getNclexSimScores or
     * recalculateChanceOfPassingSimScore runs.
     */
    var formId = 0
    var selectedTestType: QbankEnumsKotlin.CommonTestTypes? = null
    var catPerformance = ObservableField<CatPerformanceKotlin>()
    var cumPerformance = ObservableField<CumPerformanceResultKotlin>()
    /**
     * Holds one entry per block id for exam simulations, or a single entry under key 0 for a plain
     * test. Each successful fetch replaces it with a new SparseArray, so entries from an earlier
     * load do not survive.
     */
    var cumPerformanceMap: SparseArray<CumPerformanceResultKotlin>? = null
    /**
     * Used as a key into cumPerformanceMap, not as a position. For exam simulations it must equal
     * a block id from the response; for a plain test only the value 0 finds the stored result.
     */
    var examSimTestletSelectedTab = 0
    var assessmentName: String? = null
    /**
     * Compared with the MPRE and DACT ids to choose sub-lists, capsule visibility and capsule
     * order, and sent with every sim-score request.
     */
    var qbankId = 0
    /**
     * Read only by recalculateCatPerformance; fetchPerformance takes its own testId argument and
     * does not store it here.
     */
    var testId = 0

    /**
     * Replaced by each successful sim-score fetch or recalculation just before
     * nclexSimPerformanceFetched is called, so observers of that event can read the new value.
     */
    var nclexSimPerformance: SimPerformanceKotlin? = null
    var isDoneButtonClicked = false

    private lateinit var performanceRepository: PerformanceRepositoryKotlin
    private lateinit var simRepository: SimRepositoryKotlin

    /**
     * Must be called before any fetch or recalculation, because using a lateinit repository first
     * throws UninitializedPropertyAccessException.
     */
    fun init(retrofitService: RetrofitService) {
        performanceRepository = PerformanceRepositoryKotlin(retrofitService)
        simRepository = SimRepositoryKotlin(retrofitService)
    }

    @ExperimentalCoroutinesApi
    @FlowPreview
    fun fetchPerformance(isExamSim: Boolean, testId: Int) {
        // Exam simulations return one result per block, which is stored by block id. Other tests
        // return one result, which is stored under key 0.
        if (isExamSim) getExamPerformance(testId) else getPerformanceByTest(testId)
    }

    @ExperimentalCoroutinesApi
    @FlowPreview
    private fun getPerformanceByTest(testId: Int) {
        viewModelScope.launch {
            // The trailing collect() with no action runs the chain. Results are handled only in
            // the foldResult callbacks: the first on success, the second with the error.
            performanceRepository.getPerformanceByTest(testId)
                .foldResult({ result ->
                    cumPerformanceMap = SparseArray()
                    // Runs on the result before it is stored, so every later reader sees the
                    // object as this call leaves it.
                    RetrofitUtilsKotlin.parsePerformResult(result)
                    // Stored under key 0, so the division queries find this result only while
                    // examSimTestletSelectedTab is 0.
                    cumPerformanceMap?.append(0, result)
                    cumPerformance.set(result)
                    catPerformance.set(result.catPerformance)
                    displayView.set(true)
                    // Called last, after the fields and displayView are set, so observers can read
                    // the data at once.
                    fetchPerformanceByTestCompleted.call()
                }, {
                    setException(it)
                })
                .collect()
        }
    }

    @ExperimentalCoroutinesApi
    @FlowPreview
    private fun getExamPerformance(testId: Int) {
        viewModelScope.launch {
            performanceRepository.getExamPerformance(testId)
                .withLoading()
                .foldResult({ result ->
                    cumPerformanceMap = SparseArray()
                    // Each block result is parsed and stored under its own blockId. If two results
                    // share a blockId, the later one replaces the earlier one in the SparseArray.
                    for (r in result) {
                        RetrofitUtilsKotlin.parsePerformResult(r)
                        cumPerformanceMap?.append(r.blockId, r)
                    }
                    // If no block has the id held in examSimTestletSelectedTab, get returns null
                    // and cumPerformance is cleared. catPerformance is not touched on this path.
                    cumPerformance.set(cumPerformanceMap?.get(examSimTestletSelectedTab))
                    displayView.set(true)
                    fetchPerformanceByTestCompleted.call()
                }, {
                    setException(it)
                })
                .collect()
        }
    }

    @FlowPreview
    @ExperimentalCoroutinesApi
    fun getNclexSimScores(blockId: Int, qbankId: Int) {
        viewModelScope.launch {
            // qbankId comes from the argument here, while formId comes from the field.
            simRepository.getSimExamScore(blockId = blockId, qbankId = qbankId, formId = formId)
                .withLoading()
                .foldResult({ result ->
                    nclexSimPerformance = result
                    nclexSimPerformanceFetched.call()
                }, {
                    setException(it)
                })
                .collect()
        }
    }

    /**
     * These header flags and the grid flags below are only ever set to true by
     * setSubjectAndSystemGridVisibility; nothing in this class sets them back to false.
     */
    val isSubjectHeaderVisible: ObservableBoolean = ObservableBoolean(false)
    val isSystemHeaderVisible: ObservableBoolean = ObservableBoolean(false)
    val isClientNeedsHeaderVisible: ObservableBoolean = ObservableBoolean(false)

    val isSubjectsVisible: ObservableBoolean = ObservableBoolean(false)
    val isSystemsVisible: ObservableBoolean = ObservableBoolean(false)
    val isClientNeedsVisible: ObservableBoolean = ObservableBoolean(false)
    val isLevelOfPreparednessVisible: ObservableBoolean = ObservableBoolean(false)
    val isDifficultyLevelVisible: ObservableBoolean = ObservableBoolean(false)
    /**
     * Set true after a successful performance fetch; no code here resets it.
     */
    val displayView: ObservableBoolean = ObservableBoolean(false)

    /**
     * Each event is called with no payload, so observers re-read the view model fields when it
     * fires.
     */
    val fetchPerformanceByTestCompleted = SingleLiveEvent<Void>()
    val displaySystemsGridEvent = SingleLiveEvent<Void>()
    val nclexSimPerformanceFetched = SingleLiveEvent<Void>()

    fun displaySystemsGrid() {
        displaySystemsGridEvent.call()
    }

    var isQuestionTypeListVisible = false
    var isFilterViewOpened = false
    var isCPAMockExam = false
    var isNgn = false
    var isSimAndNclex = false
    var lastClickedRowPerformDivData: PerformanceDivKotlin? = null
    var isFromAssessmentScreen = false
    var selectedDivisionType = QbankEnumsKotlin.DivisionTypeEnums.SUBJECTS
    var isSortingApplied = false
    var selectedReportsTypeId = ObservableInt()
    var isAnswerStatusListVisible = false
    var topLevelProduct: QbankEnumsKotlin.TopLevelProduct? = null
    var isCreateTestDialogOpened = false

    /**
     * Picks the top-level list for the division type from the performance entry of the selected
     * tab. For example, SUBJECTS maps to superDivList and SYSTEMS to divList, while any type not
     * listed maps to null.
     */
    fun getDivisionSubDivisionList(divisionTypeEnums: QbankEnumsKotlin.DivisionTypeEnums): MutableList<PerformanceDivKotlin> {
        var catApasDivList: MutableList<PerformanceDivKotlin>? = null
        cumPerformanceMap?.get(examSimTestletSelectedTab)?.let { performanceDivision ->
            catApasDivList = when (divisionTypeEnums.divisionTypeId) {
                QbankEnumsKotlin.DivisionTypeEnums.SUBJECTS.divisionTypeId -> performanceDivision.superDivList
                QbankEnumsKotlin.DivisionTypeEnums.SYSTEMS.divisionTypeId -> performanceDivision.divList
                QbankEnumsKotlin.DivisionTypeEnums.CLIENT_NEEDS.divisionTypeId -> performanceDivision.clientNeedsList
                QbankEnumsKotlin.DivisionTypeEnums.SKILLS.divisionTypeId -> performanceDivision.skills
                QbankEnumsKotlin.DivisionTypeEnums.PASSAGE_TYPES.divisionTypeId -> performanceDivision.passageTypes
                else -> null
            }
        }
        // When there is no entry for the tab or the property is null, a new empty list is returned
        // instead of null, so callers can sort or iterate without checks.
        return catApasDivList ?: mutableListOf()
    }

    fun getFilteredNgnSimDivisionList(divisionTypeEnums: QbankEnumsKotlin.DivisionTypeEnums): MutableList<PerformanceDivKotlin> {
        // Returns an empty list until buildUserSelectedNarrowByMap or updateSelectedNarrowByMap
        // has created the selection map.
        val userSelectedMap = userSelectedNgnSimQuestionTypeNarrowByMap ?: return mutableListOf()
        var ngnSimListForSelected: MutableList<PerformanceDivKotlin>? = null
        cumPerformance.get()?.let { cumPerformanceResult ->
            if (userSelectedMap[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0]?.isChecked == true) {
                ngnSimListForSelected = getDivisionSubDivisionList(divisionTypeEnums)
            } else if (userSelectedMap[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_6]?.isChecked == true) {
                // The NGN lists come from cumPerformance, not from cumPerformanceMap. Any division
                // type other than client needs or subjects gets ngnSystems.
                ngnSimListForSelected = when (divisionTypeEnums.divisionTypeId) {
                    QbankEnumsKotlin.DivisionTypeEnums.CLIENT_NEEDS.divisionTypeId -> cumPerformanceResult.ngnClientNeeds
                    QbankEnumsKotlin.DivisionTypeEnums.SUBJECTS.divisionTypeId -> cumPerformanceResult.ngnSubjects
                    else -> cumPerformanceResult.ngnSystems
                }
            } else if (userSelectedMap[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_5]?.isChecked == true) {
                // Same mapping for the traditional lists; every other division type falls to
                // traditionalSystems. If none of the three types is checked, the result stays null
                // and becomes an empty list.
                ngnSimListForSelected = when (divisionTypeEnums.divisionTypeId) {
                    QbankEnumsKotlin.DivisionTypeEnums.CLIENT_NEEDS.divisionTypeId -> cumPerformanceResult.traditionalClientNeeds
                    QbankEnumsKotlin.DivisionTypeEnums.SUBJECTS.divisionTypeId -> cumPerformanceResult.traditionalSubjects
                    else -> cumPerformanceResult.traditionalSystems
                }
            }
        }
        return ngnSimListForSelected ?: mutableListOf()
    }

    /**
     * Returns the nested list shown under one row, which comes from a different property than the
     * top level. A subjects row shows its divList, a systems row its superDivList (or topics for
     * MPRE), a skills row its passageTypes, and a passage-type row its skills.
     */
    fun getSubListForSelectedCategory(divisionTypeEnums: QbankEnumsKotlin.DivisionTypeEnums, performanceDiv: PerformanceDivKotlin): MutableList<PerformanceDivKotlin> {
        val needToDisplayList: MutableList<PerformanceDivKotlin>? = when (divisionTypeEnums.divisionTypeId) {
            QbankEnumsKotlin.DivisionTypeEnums.SUBJECTS.divisionTypeId -> {
                // A list that is present but empty is turned into null here.
                if (!performanceDiv.divList.isNullOrEmpty()) performanceDiv.divList else null
            }
            QbankEnumsKotlin.DivisionTypeEnums.SYSTEMS.divisionTypeId -> {
                if (qbankId == QbankEnumsKotlin.QbankId.MPRE.qbankId) {
                    if (!performanceDiv.topics.isNullOrEmpty()) performanceDiv.topics else null
                } else {
                    if (!performanceDiv.superDivList.isNullOrEmpty()) performanceDiv.superDivList else null
                }
            }
            QbankEnumsKotlin.DivisionTypeEnums.SKILLS.divisionTypeId -> {
                if (!performanceDiv.passageTypes.isNullOrEmpty()) performanceDiv.passageTypes else null
            }
            QbankEnumsKotlin.DivisionTypeEnums.PASSAGE_TYPES.divisionTypeId -> {
                if (!performanceDiv.skills.isNullOrEmpty()) performanceDiv.skills else null
            }
            else -> null
        }
        // Client needs and other types have no nested list and always get a new empty list. A
        // non-empty result is the row's own list, so sorting it changes the row's data.
        return needToDisplayList ?: mutableListOf()
    }

    /**
     * Rebuilds the default header state for each grid whose flag is true, with every column set to
     * false.
     */
    fun setSubjectSystemHeaderMap(updateSubjectMap: Boolean, updateSystemMap: Boolean, updateClientNeedsMap: Boolean) {
        // mutableMapOf keeps insertion order, so the columns stay in this order: NAME,
        // TOTAL_QUESTION, then SCORED_MAX if shown, then CORRECT, INCORRECT, OMITTED and ACTION.
        val headerMap = mutableMapOf(
                QbankEnumsKotlin.PerformanceReportHeaderCategory.NAME to false,
                QbankEnumsKotlin.PerformanceReportHeaderCategory.TOTAL_QUESTION to false
        )
        // The SCORED_MAX column is added only when CommonUtils.showPointsScored allows it for
        // isNgn and topLevelProduct.
        if (CommonUtils.showPointsScored(isNgn, topLevelProduct)) headerMap[QbankEnumsKotlin.PerformanceReportHeaderCategory.SCORED_MAX] = false
        headerMap.putAll(mapOf(
                QbankEnumsKotlin.PerformanceReportHeaderCategory.CORRECT to false,
                QbankEnumsKotlin.PerformanceReportHeaderCategory.INCORRECT to false,
                QbankEnumsKotlin.PerformanceReportHeaderCategory.OMITTED to false,
                QbankEnumsKotlin.PerformanceReportHeaderCategory.ACTION to false
        ))
        if (updateSubjectMap) {
            // Clearing before putAll makes the grid map match headerMap exactly, including column
            // order.
            subjectHeaderMap.clear()
            subjectHeaderMap.putAll(headerMap)
        }
        if (updateSystemMap) {
            systemHeaderMap.clear()
            systemHeaderMap.putAll(headerMap)
        }
        if (updateClientNeedsMap) {
            clientNeedsHeaderMap.clear()
            clientNeedsHeaderMap.putAll(headerMap)
        }
    }

    /**
     * Handles a tap on a subject-grid column header. Every other column is reset and the tapped
     * one is flipped. For example, a first tap on NAME gives NAME=true, which sorts ascending. A
     * second tap gives false, which sorts descending, while all other columns stay false.
     */
    fun updateSubjectHeaderCategoryMapValue(tag: Int, divisionTypeEnums: QbankEnumsKotlin.DivisionTypeEnums) {
        val headerCategory = QbankEnumsKotlin.PerformanceReportHeaderCategory.getHeaderCategory(tag)
        // A tag whose category is not in the map is left alone. The lookup below then yields null,
        // and applySorting does nothing.
        if (subjectHeaderMap.containsKey(headerCategory)) {
            val isSelected = subjectHeaderMap[headerCategory] ?: false
            subjectHeaderMap.clear()
            // Resets all subject columns to false, so at most one column is true after the toggle.
            setSubjectSystemHeaderMap(true, false, false)
            subjectHeaderMap[headerCategory] = !isSelected
        }
        applySorting(tag, subjectHeaderMap[QbankEnumsKotlin.PerformanceReportHeaderCategory.getHeaderCategory(tag)], divisionTypeEnums)
    }

    /**
     * Turns on the header and grid flags for subjects, systems and client needs when their data is
     * present for the selected tab. It also decides whether the category capsules appear. It does
     * nothing if the tab has no entry.
     */
    fun setSubjectAndSystemGridVisibility() {
        cumPerformanceMap?.get(examSimTestletSelectedTab)?.let { performanceDivision ->
            if (performanceDivision.ngnSubjects.isNullOrEmpty()) {
                performanceDivision.superDivList?.let { subDivList ->
                    if (subDivList.isNotEmpty()) {
                        isSubjectHeaderVisible.set(true)
                        isSubjectsVisible.set(true)
                    }
                }
            } else {
                isSubjectHeaderVisible.set(true)
                isSubjectsVisible.set(true)
            }
            if (performanceDivision.ngnSystems.isNullOrEmpty()) {
                performanceDivision.divList?.let { subDivList ->
                    if (subDivList.isNotEmpty()) {
                        isSystemHeaderVisible.set(true)
                        isSystemsVisible.set(true)
                    }
                }
            } else {
                isSystemHeaderVisible.set(true)
                isSystemsVisible.set(true)
            }
            if (performanceDivision.ngnClientNeeds.isNullOrEmpty()) {
                performanceDivision.clientNeedsList?.let { subDivList ->
                    if (subDivList.isNotEmpty()) {
                        isClientNeedsHeaderVisible.set(true)
                        isClientNeedsVisible.set(true)
                    }
                }
            } else {
                isClientNeedsHeaderVisible.set(true)
                isClientNeedsVisible.set(true)
            }
            // Capsules are shown when skills come with passage types, or when skills exist for DACT
            val hasSkillsAndPassageTypes = !performanceDivision.skills.isNullOrEmpty() && !performanceDivision.passageTypes.isNullOrEmpty()
            val isDact = !performanceDivision.skills.isNullOrEmpty() && qbankId == QbankEnumsKotlin.QbankId.DACT.qbankId
            if (hasSkillsAndPassageTypes || isDact) {
                // Only ever set to true here, so it stays true for the life of the view model once
                // any tab qualifies.
                showCapsule = true
            }
        }
    }

    var showCapsule = false
    /**
     * Committed NGN question-type selection, keyed by question type. It drives
     * getFilteredNgnSimDivisionList and filterQuestionTypeSelection.
     */
    private var userSelectedNgnSimQuestionTypeNarrowByMap: MutableMap<QbankEnumsKotlin.QuestionTypeForCreateTest, NarrowByKotlin>? = null
    var narrowByNgnSimQuestionTypeLabelArr: List<QbankEnumsKotlin.QuestionTypeForCreateTest>? = null
    /**
     * Working copy that the filter view edits. Its values reach the committed map only through
     * updateSelectedNarrowByMap.
     */
    var tempSelectedNgnSimQuestionTypeNarrowByMap: MutableMap<QbankEnumsKotlin.QuestionTypeForCreateTest, NarrowByKotlin>? = null

    fun buildUserSelectedNarrowByMap(ngnLabel: String) {
        // Builds the default only when there is no selection yet, so an existing user choice is
        // kept on later calls.
        if (userSelectedNgnSimQuestionTypeNarrowByMap == null || userSelectedNgnSimQuestionTypeNarrowByMap!!.isEmpty()) {
            userSelectedNgnSimQuestionTypeNarrowByMap = LinkedHashMap()
            // If narrowByNgnSimQuestionTypeLabelArr is null, the map stays empty and the next call
            // builds it again. Otherwise each label becomes a checked entry, kept in label order
            // by the LinkedHashMap.
            narrowByNgnSimQuestionTypeLabelArr?.forEach {
                val narrowByKotlin = NarrowByKotlin(
                        it.questionTypeId,
                        if (it.questionTypeId == QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_6.questionTypeId) ngnLabel
                        else it.mcqOrTbsTypeDesc,
                        true)

                userSelectedNgnSimQuestionTypeNarrowByMap?.set(it, narrowByKotlin)
            }
        }
    }

    fun updateTempNarrowByMap() {
        if (tempSelectedNgnSimQuestionTypeNarrowByMap == null) {
            tempSelectedNgnSimQuestionTypeNarrowByMap = mutableMapOf()
        }
        // While the filter view is open, the working copy is not refreshed, so edits in progress
        // survive repeated calls.
        if (!isFilterViewOpened) {
            userSelectedNgnSimQuestionTypeNarrowByMap?.forEach {
                // New NarrowByKotlin objects are created so that checking boxes in the working
                // copy does not change the committed entries.
                val narrowByKotlin =
                        NarrowByKotlin(
                                it.value.narrowById,
                                it.value.narrowByDesc,
                                it.value.isChecked)
                tempSelectedNgnSimQuestionTypeNarrowByMap?.set(it.key, narrowByKotlin)
            }
        }
    }

    fun updateSelectedNarrowByMap() {
        if (userSelectedNgnSimQuestionTypeNarrowByMap == null) {
            userSelectedNgnSimQuestionTypeNarrowByMap = mutableMapOf()
        }
        // Copies every working entry into the committed map as a new object. Keys present only in
        // the committed map are kept as they were.
        tempSelectedNgnSimQuestionTypeNarrowByMap?.forEach {
            val narrowByKotlin = NarrowByKotlin(
                    it.value.narrowById,
                    it.value.narrowByDesc,
                    it.value.isChecked)
            userSelectedNgnSimQuestionTypeNarrowByMap?.set(it.key, narrowByKotlin)
        }
    }

    /**
     * Same toggle as for subjects, applied to the systems grid's header map.
     */
    fun updateSystemHeaderCategoryMapValue(tag: Int, divisionTypeEnums: QbankEnumsKotlin.DivisionTypeEnums) {
        val headerCategory = QbankEnumsKotlin.PerformanceReportHeaderCategory.getHeaderCategory(tag)
        if (systemHeaderMap.containsKey(headerCategory)) {
            val isSelected = systemHeaderMap[headerCategory] ?: false
            systemHeaderMap.clear()
            setSubjectSystemHeaderMap(false, true, false)
            systemHeaderMap[headerCategory] = !isSelected
        }
        applySorting(tag, systemHeaderMap[QbankEnumsKotlin.PerformanceReportHeaderCategory.getHeaderCategory(tag)], divisionTypeEnums)
    }

    private fun applySorting(sortBy: Int, isAsc: Boolean?, divisionTypeEnums: QbankEnumsKotlin.DivisionTypeEnums) {
        // A null flag means the tapped tag is not a column of this grid, so there is nothing to
        // sort.
        if (isAsc == null) {
            return
        }
        // NGN tests sort the list filtered by the selected question type; other tests sort the
        // plain division list for the tab.
        val list = if(isNgn) getFilteredNgnSimDivisionList(divisionTypeEnums) else getDivisionSubDivisionList(divisionTypeEnums)
        // Set before the comparator is chosen, so a tag with no comparator, such as ACTION, still
        // marks sorting as applied.
        isSortingApplied = true
        // Each column has an ascending and a descending comparator, and isAsc chooses between
        // them. Tags not handled here give null, and nothing is sorted.
        val comparator: Comparator<in PerformanceDivKotlin>? = when (sortBy) {
            QbankEnumsKotlin.PerformanceReportHeaderCategory.NAME.headerCategoryId -> {
                if (isAsc) ComparatorUtilKotlin.DivisionNameComparator() else ComparatorUtilKotlin.DivisionNameComparatorDesc()
            }
            QbankEnumsKotlin.PerformanceReportHeaderCategory.TOTAL_QUESTION.headerCategoryId -> {
                if (isAsc) ComparatorUtilKotlin.TotalQuestionComparator() else ComparatorUtilKotlin.TotalQuestionComparatorDesc()
            }
            QbankEnumsKotlin.PerformanceReportHeaderCategory.CORRECT.headerCategoryId -> {
                if (isAsc) ComparatorUtilKotlin.CorrectCountComparator() else ComparatorUtilKotlin.CorrectCountComparatorDesc()
            }
            QbankEnumsKotlin.PerformanceReportHeaderCategory.INCORRECT.headerCategoryId -> {
                if (isAsc) ComparatorUtilKotlin.InCorrectCountComparator() else ComparatorUtilKotlin.InCorrectCountComparatorDesc()
            }
            QbankEnumsKotlin.PerformanceReportHeaderCategory.OMITTED.headerCategoryId -> {
                if (isAsc) ComparatorUtilKotlin.OmittedCountComparator() else ComparatorUtilKotlin.OmittedCountComparatorDesc()
            }
            QbankEnumsKotlin.PerformanceReportHeaderCategory.SCORED_MAX.headerCategoryId -> {
                if (isAsc) ComparatorUtilKotlin.ScoreMaxComparator() else ComparatorUtilKotlin.ScoreMaxComparatorDesc()
            }
            else -> {
                null
            }
        }
        comparator?.let { comparatorItem ->
            list.sortWith(comparatorItem)
            for(division in list) {
                // Each row's nested list is sorted with the same comparator, so inner rows follow
                // the chosen column and direction as well.
                getSubListForSelectedCategory(divisionTypeEnums, division).sortWith(comparatorItem)
            }
        }
    }

    /**
     * Same toggle as for subjects, applied to the client-needs grid's header map.
     */
    fun updateClientNeedsHeaderCategoryMapValue(tag: Int, divisionTypeEnums: QbankEnumsKotlin.DivisionTypeEnums) {
        val headerCategory = QbankEnumsKotlin.PerformanceReportHeaderCategory.getHeaderCategory(tag)
        if (clientNeedsHeaderMap.containsKey(headerCategory)) {
            val isSelected = clientNeedsHeaderMap[headerCategory] ?: false
            clientNeedsHeaderMap.clear()
            setSubjectSystemHeaderMap(false, false, true)
            clientNeedsHeaderMap[headerCategory] = !isSelected
        }
        applySorting(tag, clientNeedsHeaderMap[QbankEnumsKotlin.PerformanceReportHeaderCategory.getHeaderCategory(tag)], divisionTypeEnums)
    }

    /**
     * One map per grid, from column to sort direction (true is ascending). After a header tap, at
     * most one column is true.
     */
    val subjectHeaderMap = LinkedHashMap<QbankEnumsKotlin.PerformanceReportHeaderCategory, Boolean>()
    val systemHeaderMap = LinkedHashMap<QbankEnumsKotlin.PerformanceReportHeaderCategory, Boolean>()
    val clientNeedsHeaderMap = LinkedHashMap<QbankEnumsKotlin.PerformanceReportHeaderCategory, Boolean>()


    /**
     * The saved map is the applied score-bar choice, and the unsaved map is the one being edited
     * in the filter view.
     */
    val scoreBarDisplaySelectionMapSaved: MutableMap<QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums, Boolean> = mutableMapOf()
    val scoreBarMapUnsaved = LinkedHashMap<QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums, Boolean>()

    /**
     * Resets both maps to the default, which shows correct answers only.
     */
    fun initializeScoreBarMap() {
        scoreBarDisplaySelectionMapSaved.clear()
        scoreBarDisplaySelectionMapSaved[QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Correct] = true
        scoreBarDisplaySelectionMapSaved[QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Incorrect] = false
        scoreBarDisplaySelectionMapSaved[QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Omitted] = false
        initializeScoreBarSet()
    }

    private fun initializeScoreBarSet() {
        scoreBarMapUnsaved.clear()
        scoreBarMapUnsaved[QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Correct] = true
        scoreBarMapUnsaved[QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Incorrect] = false
        scoreBarMapUnsaved[QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Omitted] = false
    }

    /**
     * Updates only a key that is already present, so before initializeScoreBarMap runs, the call
     * does nothing.
     */
    fun setScoreBarSet(isChecked: Boolean, tag: Int) {
        if (tag == QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Correct.scoreBarTypeId) {
            if (scoreBarMapUnsaved.containsKey(QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Correct)) {
                scoreBarMapUnsaved[QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Correct] = isChecked
            }
        } else if (tag == QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Incorrect.scoreBarTypeId) {
            if (scoreBarMapUnsaved.containsKey(QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Incorrect)) {
                scoreBarMapUnsaved[QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Incorrect] = isChecked
            }
        } else if (tag == QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Omitted.scoreBarTypeId) {
            if (scoreBarMapUnsaved.containsKey(QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Omitted)) {
                scoreBarMapUnsaved[QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Omitted] = isChecked
            }
        }
    }

    /**
     * Builds the filter label from the unsaved map. With three entries: none selected gives "No
     * Selection", one gives that entry's description plus " Only", two give "Multiple" (2 in 2
     * until 3) and three give "All".
     */
    val scoreSelectionText: String
        get() {
            var scoreFilterText = "No Selection"
            val totalItems = scoreBarMapUnsaved.size
            var selectedCount = 0
            for ((key, value) in scoreBarMapUnsaved) {
                if (value) {
                    selectedCount++
                    scoreFilterText = key.scoreBarDescription + " Only"
                }
            }
            // An empty map has 0 of 0 entries selected, which matches this branch and gives "All".
            if (selectedCount == totalItems) {
                scoreFilterText = "All"
            } else if (selectedCount in 2 until totalItems) {
                scoreFilterText = "Multiple"
            }
            return scoreFilterText
        }

    fun applyFilterOptions() {
        // Commits the edited choice. The saved map is rebuilt from the unsaved map, so both hold
        // the same keys and values.
        scoreBarDisplaySelectionMapSaved.clear()
        for ((key, value) in scoreBarMapUnsaved) {
            scoreBarDisplaySelectionMapSaved[key] = value
        }
    }

    /**
     * Discards edits by rebuilding the unsaved map from the saved one. Only the Correct, Incorrect
     * and Omitted keys are copied.
     */
    fun setScoreBarMapToPreviousSelection() {
        scoreBarMapUnsaved.clear()
        for ((key, value) in scoreBarDisplaySelectionMapSaved) {
            if (key.scoreBarTypeId == QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Correct.scoreBarTypeId) {
                scoreBarMapUnsaved[QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Correct] = value
            } else if (key.scoreBarTypeId == QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Incorrect.scoreBarTypeId) {
                scoreBarMapUnsaved[QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Incorrect] = value
            } else if (key.scoreBarTypeId == QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Omitted.scoreBarTypeId) {
                scoreBarMapUnsaved[QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Omitted] = value
            }
        }
    }

    /**
     * Returns the first top-level division with the given divId. If none matches, it returns a new
     * default PerformanceDivKotlin, never null.
     */
    fun searchMainDivision(divisionTypeEnums: QbankEnumsKotlin.DivisionTypeEnums, selectedDivision: Int): PerformanceDivKotlin {
        return getDivisionSubDivisionList(divisionTypeEnums).find {
            it.divId == selectedDivision
        } ?: PerformanceDivKotlin()
    }

    /**
     * The TYPE_0 entry is skipped, so the result is true when every other working entry is
     * checked. It is also true when the working map is null or empty.
     */
    fun isAllNarrowByQuestionTypeSelected(): Boolean {
        tempSelectedNgnSimQuestionTypeNarrowByMap?.values?.forEach { narrowByKotlin ->
            if (narrowByKotlin.narrowById != QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0.questionTypeId
                    && !narrowByKotlin.isChecked) {
                return false
            }
        }
        return true
    }

    /**
     * TYPE_0 comes first: if it is checked the result is TRADITIONAL_NGN, whatever TYPE_6 says.
     * TRADITIONAL is used when neither is checked or no selection exists yet.
     */
    val filterQuestionTypeSelection: String get() {

        return when {
            userSelectedNgnSimQuestionTypeNarrowByMap?.get(QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0)?.isChecked == true
            -> QbankEnumsKotlin.TestTypes.TRADITIONAL_NGN
                    .testTypeId
            userSelectedNgnSimQuestionTypeNarrowByMap?.get(QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_6)?.isChecked == true
            -> QbankEnumsKotlin.TestTypes.NGN
                    .testTypeId
            else -> QbankEnumsKotlin.TestTypes.TRADITIONAL
                    .testTypeId
        }
    }

    val isSkillsSelected: Boolean
        get() = selectedReportsTypeId.get() == QbankEnumsKotlin.QuestionCategory.SKILLS.id

    @FlowPreview
    @ExperimentalCoroutinesApi
    fun recalculateCatPerformance() {
        viewModelScope.launch {
            // Uses the testId field, so that field must be set first. A successful result updates
            // only catPerformance.
            performanceRepository.recalculateCatPerformance(testId = testId)
                .withLoading()
                .foldResult({
                    catPerformance.set(it.catPerformance)
                }, {
                    setException(it)
                })
                .collect()
        }
    }
    @FlowPreview
    @ExperimentalCoroutinesApi
    fun recalculateChanceOfPassingSimScore(blockId: Int) {
        viewModelScope.launch {
            // Uses the qbankId and formId fields with the given blockId. The result goes to the
            // same field and event as getNclexSimScores.
            simRepository.recalculateSimScore(blockId = blockId, qbankId = qbankId, formId = formId)
                .withLoading()
                .foldResult({ result ->
                    nclexSimPerformance = result
                    nclexSimPerformanceFetched.call()
                }, ::setException)
                .collect()
        }
    }

     var questionCategoryCapsuleList: MutableList<QbankEnumsKotlin.QuestionCategory>? = null
    /**
     * Rebuilds the capsule list from scratch on each call, reusing the same list object after the
     * first.
     */
    fun setQuestionCategoryCapsulesList() {
        if (questionCategoryCapsuleList == null) {
            questionCategoryCapsuleList = ArrayList()
        } else {
            questionCategoryCapsuleList?.clear()
        }
        questionCategoryCapsuleList?.add(QbankEnumsKotlin.QuestionCategory.SUBJECT_SYSTEMS)
        // Reads a flag set by setSubjectAndSystemGridVisibility, so that method should run first.
        // Before it has set the flag, SKILLS is chosen.
        if (isClientNeedsHeaderVisible.get()) {
            questionCategoryCapsuleList?.add(QbankEnumsKotlin.QuestionCategory.CLIENT_NEEDS)
        } else {
            questionCategoryCapsuleList?.add(QbankEnumsKotlin.QuestionCategory.SKILLS)
        }
        // For DACT the two capsules swap places, so [SUBJECT_SYSTEMS, SKILLS] becomes [SKILLS,
        // SUBJECT_SYSTEMS].
        if (qbankId == QbankEnumsKotlin.QbankId.DACT.qbankId) {
            questionCategoryCapsuleList?.reverse()
        }
    }
}
