package com.garritec.ui.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.garritec.R
import com.garritec.adapters.PreviousTestRecyclerAdapterKotlin
import com.garritec.bean.TestRecordKotlin
import com.garritec.databinding.PreviousTestBinding
import com.garritec.databinding.PreviousTestFilterBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.gone
import com.garritec.extensions.orNotApplicable
import com.garritec.extensions.visible
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin

class PreviousTestFragmentKotlin : Fragment() {

    //region Variables
    private var previousTestAlertDialog: AlertDialog? = null
    private lateinit var previousTestBinding: PreviousTestBinding
    private var isFromAssessmentScreen: Boolean = false
    private var subscriptionActivity: SubscriptionActivity? = null
    private lateinit var filterPopupBinding: PreviousTestFilterBinding
    //endregion

    //region UI update methods
    private fun loadReviewTest() {
        previousTestAlertDialog?.dismiss()
        // Nothing is navigated once the activity is finishing.
        subscriptionActivity?.takeIf { !it.isFinishing }?.let { activity ->
            val supportFragmentManager = activity.supportFragmentManager
            activity.setCurrentFragment("TestResultAndAnalysisFragment")
            getQbankApplication()?.run {
                generatedTest = viewModel.generatedTest
                setNclexSimTestEnded(false)
                reviewTestCriteria = null
            }
            // An existing result fragment is reused by tag before a new one is created.
            val reviewTestFragment: Fragment =
                supportFragmentManager.findFragmentByTag("TestResultAndAnalysisFragment")
                    ?: TestResultAndAnalysisFragmentKotlin()

            Bundle().apply {
                if (isFromAssessmentScreen) {
                    putBoolean("IS_FROM_ASSESSMENT_SCREEN", isFromAssessmentScreen)
                    putInt("FORM_ID", viewModel.formId)
                    putString("ASSESSMENT_NAME", viewModel.assessmentName)
                }
                val testRecord = viewModel.testRecord.get()
                testRecord?.let {
                    // A positive parent id marks a record from an exam simulation. The parent id
                    // is sent as TEST_ID with no test name.
                    if(it.parentTestRecordId > 0) {
                        putInt("TEST_ID", it.parentTestRecordId)
                        putBoolean("IS_CPA_EXAM_SIM", true)

                    } else {
                        putString("TEST_NAME", it.testName)
                        putInt("TEST_ID", it.testIndex)
                    }
                }
            }.also {
                reviewTestFragment.arguments = it
            }
            // commitAllowingStateLoss does not throw if the activity state is already saved, but
            // the transaction can be lost on restore.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container_body, reviewTestFragment, "TestResultAndAnalysisFragment")
                .commitAllowingStateLoss()
        }
    }
    //endregion

    //region Clear filter
    /**
     * Resets all filters to their default immediate state.
     * This clears all applied filters, including sorting, filtering by test types,
     * subjects, systems, question types, and other filter-related variables, and
     * re-initializes the UI components to their default state.
     */
    private fun clearFilters() {
        viewModel.apply {
            // Sorting goes back to the first option (index 0) for the tab of the current test
            // type.
            sortBySelectedPositions.safeSet(getTabIndexByTestTypes(testTypes), 0)
            questionSourceSelectedTypeId = 0
            resetFilterRelatedVariables()
            initializeSortFilterList()
            initializeQuestionSourceFilterList()
            setNarrowByFiltersForDivisions()
            // The division maps are emptied before the loadDivisions calls, so they are rebuilt
            // from the division sets rather than keeping old check states.
            subjectsDivisionsMap.clear()
            systemsDivisionsMap.clear()
            clientNeedsDivisionMap?.clear()
            skillsDivisionMap?.clear()
            passageTypesDivisionMap?.clear()
            // The question mode map is reloaded only if it already had entries.
            if (questionModeMap.isNotEmpty()) loadQuestionModeMap()
            loadDivisions(subjectBasedDivisionsSet, subjectsDivisionsMap)
            loadDivisions(systemBasedDivisionsSet, systemsDivisionsMap)
            loadDivisions(clientNeedsBasedDivisionsSet, clientNeedsDivisionMap)
            loadDivisions(skillsBasedDivisionsSet, skillsDivisionMap)
            loadDivisions(passageTypesBasedDivisionsSet, passageTypesDivisionMap)
            // Question types are regenerated only when a map already exists.
            // generateQuestionTypeValues() may replace it with a new map.
            questionTypeMap?.run {
                clear()
                generateQuestionTypeValues()
            }
            // The source list is refreshed before filtering so the filter runs on every record of
            // the current section or test type.
            updateTestRecordListFromSource()
            filterTestRecords()
            populatePreviousTestListAdapter()
            // This must run after filterTestRecords(), which for Practice restores the flag it saw
            // on entry. Setting it earlier would be overwritten.
            isFilterApplied.set(false)
        }
    }
    //endregion

    //region Apply Filter
    private fun setSortFiltersOnItemClick(checkedIndex: Int) {
        // Does nothing if no row has the id checkedIndex. Rows use their index as view id, so
        // exactly one radio button ends up checked.
        filterPopupBinding.root.findViewById<LinearLayout>(checkedIndex) ?: return
        for (i in viewModel.sortByLabels.indices) {
            filterPopupBinding.root
                .findViewById<LinearLayout>(i)
                ?.findViewById<AppCompatRadioButton>(R.id.radio_button_appCompat)
                ?.isChecked = i == checkedIndex
        }
        viewModel.applySortBy(viewModel.getTabIndexByTestTypes(viewModel.testTypes))
        populatePreviousTestListAdapter()
    }

    private fun applyReviewFilters(view: View) {
        // A "SORT" tag only re-sorts the current list. Any other view re-runs filtering, which for
        // Practice also sorts.
        if(view.tag == "SORT") {
            viewModel.applySortBy(viewModel.getTabIndexByTestTypes(viewModel.testTypes))
        } else {
            filterTestRecords()
        }
        populatePreviousTestListAdapter()
    }
    //endregion

    //region Previous Test Filter logic
    /**
     * Filters the test records based on the selected filters.
     * For practice tests it uses a helper function (`applyNarrowByFilters()`) to
     * refine the filtered list and then applies sorting based on the selected options;
     * other test types keep all records.
     */
    private fun filterTestRecords() {
        // Both flags are read before isFilterApplied is reset. Only the Practice branch restores
        // the filter flag; other test types leave it false.
        val wasFilterApplied: Boolean = viewModel.isFilterApplied.get()
        val wasSearchApplied: Boolean = viewModel.isSearchApplied.get()
        viewModel.isFilterApplied.set(false)

        // A search result, once present, is the input for filtering and sorting. Otherwise the
        // full list is used, refilled from the source when it is empty.
        when {
            // First we perform search, search + filter or search + sort
            wasSearchApplied -> doSearch()
            // If allTestRecordList is empty then we should pull the list from source
            viewModel.allTestRecordList.isEmpty() -> updateTestRecordListFromSource()
        }

        val testRecords: List<TestRecordKotlin> = viewModel.run {
            if (isSearchApplied.get()) filteredTestRecordList.toList() // we should perform search, filter and sort
            else allTestRecordList.toList() // we should perform only Filter and Sort
        }

        viewModel.filteredTestRecordList.clear()

        when (viewModel.testTypes) {
            QbankEnumsKotlin.CommonTestTypes.Practice -> {
                applyNarrowByFilters(testRecords)
                viewModel.applySortBy(viewModel.getTabIndexByTestTypes(viewModel.testTypes))
                viewModel.isFilterApplied.set(wasFilterApplied)
            }
            else -> {
                viewModel.filteredTestRecordList.addAll(testRecords)
            }
        }
    }

    /**
     * Applies filters to the provided test records based on the selected filters and
     * updates the filteredTestRecordList accordingly.
     *
     * @param testRecords The list of test records to be filtered.
     */
    private fun applyNarrowByFilters(testRecords: List<TestRecordKotlin>) {
        viewModel.run {
            testRecords.forEach { testRecord ->
                // Apply question mode filter
                if (isQuestionModeNotMatching(testRecord)) return@forEach

                // Map lookups compare with `== false`, so a name missing from a map (null) passes.
                // Only entries explicitly unchecked exclude a record. A null division map applies
                // no filter for that division, and null names are looked up through
                // orNotApplicable().
                if (subjectsDivisionsMap[testRecord.superDivName] == false || // Should filter subject division
                    systemsDivisionsMap[testRecord.subDivName.orNotApplicable()] == false || // Should filter system division
                    clientNeedsDivisionMap?.let { it[testRecord.clientNeedsName.orNotApplicable()] == false } == true || // Should filter client need division
                    skillsDivisionMap?.let { it[testRecord.skillName.orNotApplicable()] == false } == true || // Should filter skills division
                    passageTypesDivisionMap?.let { it[testRecord.passageTypeName.orNotApplicable()] == false } == true || // Should filter passage types division
                    isTestTypeNotMatching(testRecord) || // Should filter test type
                    isQuestionSourceTypeNotMatching(testRecord.questionTargetTypeIds) // Should filter question source types
                ) {
                    // filters not matched, so we should remove test record from list
                    return@forEach
                }
                filteredTestRecordList.add(testRecord)
            }
        }
    }

    /**
     * Determines whether a test record does not match a specified test type.
     *
     * @param testRecord The test record object to be compared.
     * @return `true` if the test record does not match the specified test type, `false` otherwise.
     */
    private fun isTestTypeNotMatching(testRecord: TestRecordKotlin): Boolean {
        return viewModel.isTestTypeNotMatching(
            testRecord.testTypeName,
            testRecord.testTypes,
            CommonUtils.getConvertedTestTypeNameForDisplay(
                context = requireContext(),
                testRecord.testTypeName,
                viewModel.qbankId
            ),
            getMcqOrTbsTestTypeDescriptionByTestRecord(testRecord.testTypes)
        )
    }

    private fun getMcqOrTbsTestTypeDescriptionByTestRecord(testTypes: String?): String? {
        // Returns null when testTypes is null or not an integer.
        return testTypes?.toIntOrNull()?.let { typeId ->
            CommonUtils.getConvertedTestTypeNameForDisplay(
                context = requireContext(),
                QbankEnumsKotlin.QuestionTypeForCreateTest.getQuestionTypeById(typeId).mcqOrTbsTypeDesc,
                viewModel.qbankId
            )
        }
    }
    //endregion

    //region Lifecycle listeners
    override fun onDestroy() {
        super.onDestroy()
        if(viewModel.isFilterItemListOpened) onCloseFilterItemSelections(false)
        // The lateinit binding exists only once the filter popup was inflated. Touching it earlier
        // throws UninitializedPropertyAccessException.
        if(::filterPopupBinding.isInitialized) {
            filterPopupBinding.clearFilterTv.setOnClickListener  { clearFilters() }
            filterPopupBinding.filterItemLayout.gone()
        }
        activity?.closeKeyBoard()
    }
    //endregion

    //region Utility
    private fun setupItemDecoration() {
        DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            .run {
                ContextCompat.getDrawable(requireContext(), R.drawable.review_test_list_item_divider)
                    ?.let { setDrawable(it) }
                previousTestBinding.previousTestRecylerView.addItemDecoration(this)
            }
    }
    //endregion

    //region List list view adapter
    private fun populatePreviousTestListAdapter() {
        //For adding the divider between the items in the list
        previousTestBinding.previousTestRecylerView.run listItems@{
            // The divider is added only once. Repeated calls would otherwise stack decorations,
            // because this method runs after every filter or sort.
            if (itemDecorationCount == 0) {
                setupItemDecoration()
            }
            visible()
            previousTestBinding.toolbar.setNumOfTest(viewModel.numOfTest)

            // A new adapter is built on each call, so it always reflects the current
            // filteredTestRecordList and flags.
            adapter = PreviousTestRecyclerAdapterKotlin(
                testRecords = viewModel.filteredTestRecordList,
                totalNumOfTest = viewModel.numOfTest,
                isTablet = isTablet(),
                showSystems = viewModel.showSystems,
                testType = viewModel.testTypes,
                topLevelProduct = getTopLevelProduct(),
                needsNgnSupport = viewModel.isNgn,
                shouldShowClientNeedsFeature = viewModel.showClientNeeds,
                shouldShowSkillAndPassageTypes = viewModel.showSkillsPassageTypes,
                qbankId = viewModel.qbankId,
                isPracticeSession = viewModel.isPracticeSessions,
                shouldLockMockExams = shouldLockMockExams(),
                isSim = viewModel.isSim,
                listener = this@PreviousTestFragmentKotlin::onPreviousTestItemClick
            )
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
    }
    //endregion

    //region Add items dynamically

    /**
     * Populates the subject and system divisions set.
     *
     * This method clears the existing subject and system values, populates the divisions set
     * based on the test records, loads the question mode map, and generates the question type values.
     */
    private fun populateSubjectAndSystemDivisionsSet() {
        viewModel.apply {
            // Old subject and system values are cleared first, so divisions come only from the
            // current test records.
            clearSubjectsAndSystemsValues()
            populateDivisionsSetByTestRecords()
            loadQuestionModeMap()
        }
        generateQuestionTypeValues()
    }

    /**
     * Generates the default question type values for the filter, all selected:
     * --> NGN: Select All, Traditional, Next Gen
     * --> Wiley products and CFA Level 3 (2025): Select All, MCQ, Essay or Constructive Response, Multiple
     * --> CPA: Select All, MCQ, TBS
     * --> CFA Level 2: Select All, MCQ, Set Based
     */
    private fun generateQuestionTypeValues() {
        viewModel.apply {
            // When pre-populated values are not wanted, questionTypeMap is left unchanged.
            if(shouldGeneratePrePopulatedQuestionTypeValues(getTopLevelProduct())) {
                // LinkedHashMap keeps insertion order, so "Select All" is always the first entry
                // shown. A product matching no branch gets an empty, non-null map.
                questionTypeMap = LinkedHashMap<String, Boolean>().apply {
                    if (isNgn) {
                        this["Select All"] = true
                        this["Traditional"] = true
                        this["Next Gen"] = true
                    } else {
                        when {
                            // Wiley products and CFA Level 3 (2025) are matched before CPA and CFA
                            // Level 2. CFA Level 3 (2025) uses the constructive response label in
                            // place of essay.
                            CommonUtils.isWileyProduct(qbankId) || qbankId == QbankEnumsKotlin.QbankId.CFA_LEVEL_3_2025.qbankId -> {
                                val secondMode =
                                    if (qbankId == QbankEnumsKotlin.QbankId.CFA_LEVEL_3_2025.qbankId) R.string.constructive_response
                                    else R.string.essay

                                this["Select All"] = true
                                this["MCQ"] = true
                                this[getString(secondMode)] = true
                                this["Multiple"] = true
                            }

                            getTopLevelProduct() == QbankEnumsKotlin.TopLevelProduct.CPA -> {
                                this["Select All"] = true
                                this["MCQ"] = true
                                this["TBS"] = true
                            }
                            qbankId == QbankEnumsKotlin.QbankId.CFA_LEVEL_2.qbankId -> {
                                this["Select All"] = true
                                this["MCQ"] = true
                                this[getString(R.string.set_based)] = true
                            }
                        }
                    }
                }
            }
        }
    }
    //endregion

    //region Filter test items
    /**
     * Refills allTestRecordList from allTestRecordMap:
     * --> Resets the showSystems and showSkillsPassageTypes flags and clears allTestRecordList.
     * --> Adds the records of the selected section, of the current test type, or of all entries.
     * --> Updates the showSystems and skill types flags based on the test records.
     * --> Sets up the header.
     * Nothing is added if allTestRecordMap is empty.
     */
    private fun updateTestRecordListFromSource() {
        viewModel.run {
            val currentTopLevelProduct = getTopLevelProduct()
            val subscription = getQbankApplication()?.subscription
            // Both flags are reset and the list emptied up front. With an empty map they stay
            // false and the header is not set up.
            showSystems = false
            showSkillsPassageTypes = false
            allTestRecordList.clear()
            allTestRecordMap.takeIf { it.isNotEmpty() }?.let { allTestRecordMap ->
                when {
                    // A non-zero selectedSectionId takes priority over test type tabs.
                    selectedSectionId != 0 -> { // When previous sections tabs are included
                        allTestRecordMap[selectedSectionId]?.let { allTestRecordList.addAll(it) }
                    }
                    isDisplayTestTypes(currentTopLevelProduct, subscription) -> { // When section tabs are excluded but test type tabs are included
                        // A test type with no entry or an empty list adds nothing, leaving
                        // allTestRecordList empty.
                        allTestRecordMap[testTypes.testTypeId]?.takeIf { it.isNotEmpty() }
                            ?.let { testRecordList -> allTestRecordList.addAll(testRecordList) }
                    }
                    else -> { // When section and test type tabs are excluded
                        allTestRecordMap.values.forEach { testRecordList ->
                            allTestRecordList.addAll(testRecordList)
                        }
                    }
                }

                //update show system flag by AllTestRecord
                updateShowSystemsFlagByTestRecords()
                //update show skill types flag by AllTestRecord
                updateShowSkillTypesFlagByTestRecords()
                setupHeader()
            }
        }
    }
    //endregion
}
