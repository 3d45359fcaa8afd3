package com.garritec.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.garritec.R
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.DivisionSelectionCount
import com.garritec.bean.DivisionsList
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.decorators.AutoFitGridLayoutManager
import com.garritec.databinding.CreateTestBinding
import com.garritec.databinding.RadioListItemBinding
import com.garritec.extensions.buildTabs
import com.garritec.extensions.gone
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.recycleradapters.CpaExamSimTestletsAdapter
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin.CommonTestTypes
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.util.QbankEnumsKotlin.QuestionSource
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import com.garritec.viewmodel.CreateTestViewModelKotlin

/**
 * Fragment responsible for test creation configuration.
 */
class CreateTestFragment : Fragment(), View.OnClickListener {
    private var createTestCriteria: CreateTestCriteria? = null
    private var qBankId = 0
    private var selectedSectionId = 0
    private var topLevelProduct: TopLevelProduct? = null
    private var inflater: LayoutInflater? = null
    private var qBankApplication: QbankApplication? = null
    private var toolbar: Toolbar? = null
    private lateinit var binding: CreateTestBinding
    private lateinit var viewModel: CreateTestViewModelKotlin
    private var isTablet = false

    companion object

    /**
     * Whether the question type section is displayed for the current product.
     * @return Boolean value 
     */
    private val isDisplayQuestionType: Boolean
        get() = if (topLevelProduct == TopLevelProduct.CPA && !CommonUtils.isCIAProduct(qBankId) ||
            CourseFeatureUtilsKotlin.isNgn(qBankApplication
            ) || CommonUtils.isLSE(qBankId) ||
            qBankId == QbankId.CFA_LEVEL_3_2025.qbankId ||
            qBankId == QbankId.CMT_LEVEL_3.qbankId ||
            qBankId == QbankId.CAIA_LEVEL_2.qbankId
        ) {
            // These products always show the question type section, whatever their counts.
            true
        } else if (topLevelProduct == TopLevelProduct.COLLEGEPREP) {
            // College prep shows the section only when the selected section has at least one
            // question of TYPE_7. A missing divisions list or section counts as zero, which hides
            // it.
            val allQuestionCounts = getAllCountsForQuestionType(
                QuestionTypeForCreateTest.TYPE_7,
                viewModel.divisionsList,
                viewModel.questionSourceForCreateTest,
            )
            if (allQuestionCounts > 0) {
                true
            } else {
                false
            }
        } else
            false

    /**
     * Inflates a radio list item for the given question type.
     * @param questionType
     * @param questionCount
     * @param isSelected
     * @return RadioListItemBinding value, or null when the fragment has no context
     */
    private fun getRadioButtonItem(
        questionType: QuestionTypeForCreateTest,
        questionCount: Int,
        isSelected: Boolean,
    ): RadioListItemBinding? {
        // A detached fragment has no context, so callers must handle a null row.
        if (context == null) {
            return null
        }
        if (inflater == null) {
            context?.let { inflater = LayoutInflater.from(it) }
        }
        // The inflater is created once from the context checked above and reused for later rows.
        val binding = RadioListItemBinding.inflate(
            inflater!!, null, false
        )
        binding.heading = questionType.getQuestionTypeDescText(qBankId, resources)
        binding.count = questionCount.toString()
        binding.isChecked = isSelected
        // The radio button itself ignores clicks, so taps reach the row, and isChecked drives its
        // state.
        binding.radioButton.isClickable = false
        // The tag stores the question type index so a tapped row can be mapped back to its type.
        binding.root.tag = questionType.index
        return binding
    }

    /**
     * Sums the question counts of the given question type over the divisions of the selected section.
     * @param questionTypeForCreateTest
     * @param divisionsList
     * @param questionSource
     * @return Int value 
     */
    private fun getAllCountsForQuestionType(
        questionTypeForCreateTest: QuestionTypeForCreateTest,
        divisionsList: DivisionsList?,
        questionSource: QuestionSource,
    ): Int {
        // Retrieve the list of divisions for the selected section
        val divisionsList = divisionsList?.subjectDivisionsMap
            ?.get(selectedSectionId)
        // Initialize the count
        var allQuestionCounts = 0
        // Loop through divisions and accumulate counts for the question type
        divisionsList?.forEach { division ->
            val mcqAccumulatedCount = CommonUtils.getQuestionCountsForAllDifficultLevels(
                division, QuestionMode.ALL, questionTypeForCreateTest,
                questionSource,
            )
            allQuestionCounts += mcqAccumulatedCount
        }

        // Returns 0 when the divisions list is null or has no entry for selectedSectionId.
        return allQuestionCounts
    }

    /**
     * This method is triggered when activity is launched and activity result comes back to this fragment
     * @param requestCode int used to identify the request source
     * @param resultCode int result of the activity
     * @param data Intent data passed on thru the used actions
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Request code 46 is handled only on RESULT_OK. The calendar icon turns orange
                // once the subscription has a non-empty test date, and nothing reverts it
                // otherwise.
                46 -> {
                    val examDate =
                        if (qBankApplication?.subscription != null) qBankApplication?.subscription?.testDate else null
                    if (!examDate.isNullOrEmpty()) {
                        toolbar?.findViewById<ImageView>(R.id.calendarBtn)
                            ?.setImageDrawable(
                                ResourcesCompat
                                    .getDrawable(
                                        resources, R.drawable.calender_img_orange, null,
                                    ),
                            )
                    }
                }
            }
        }
    }

    /**
     * Builds the test type tabs and the views for the selected test type.
     */
    private fun buildTabsForTest(isPraticeAdaptiveTest: Boolean) {
        // Retrieve the shared preference for test type selection
        val sharedPreference: SharedPreferences? = activity?.getSharedPreferences(
            "TEST_TYPE_SELECTED", Context.MODE_PRIVATE,
        )
        // Get the default test type selected from shared preferences
        var testTypeSelected: Int = sharedPreference?.getInt("TEST_TYPE_SELECTED_ID", 0) ?: 0
        // A study task opened last overrides the saved tab: an exam-sim task selects test type 1
        // and any other task selects 0, whatever was stored in preferences.
        qBankApplication?.lastViewedStudyTaskInfo?.let { userTask ->
            testTypeSelected = if (userTask.taskTypeId == StudyPlannerTaskType.EXAM_SIM.taskTypeId) 1 else 0
        }

        // Initialize the tab titles array
        val tabTitles = resources.getStringArray(R.array.test_tabs).toList()
        binding.let { binding ->
            val tabLayout: TabLayout = binding.tabLayout.tabLayout
            // Register a callback for tab selection changes

            tabLayout.registerTabSelectionCallback(
                onTabSelected = { tab ->
                    val tabDesc = tab.tag.toString()

                    // Extract the test type from the tab description
                    val testType = CommonTestTypes.getTestTypeByDescription(tabDesc).testTypeId

                    // save the selected test type in SharedPreferences
                    if (sharedPreference == null || testType != sharedPreference.getInt("TEST_TYPE_SELECTED_ID", 0)) {
                        // The id is saved and the views rebuilt only when the tab differs from the
                        // stored id. When preferences are unavailable, every selection rebuilds
                        // and nothing is stored.
                        sharedPreference?.edit()?.putInt("TEST_TYPE_SELECTED_ID", testType)?.apply()

                        // This mirrors the initial build below, so a later tab change toggles the
                        // same set of views as the first display.
                        if (isPraticeAdaptiveTest) {
                            buildPracticeAdaptiveTabs(testType == 0)
                        } else {
                            buildCPASelectedTestType(
                                testType,
                            )
                        }
                    }
                },
            )

            // Build the tabs in the TabLayout with the provided titles
            tabLayout.buildTabs(tabTitles)

            // Get the tab corresponding to the default test type
            tabLayout.getTabAt(
                getCurrTabIndexByTestTypes(
                    tabTitles,
                    CommonTestTypes.getTestType(testTypeSelected),
                ),
            )?.select()
            // Make the tabLayout visible unless the test is created for a division
            viewModel.let { vm ->
                if (!vm.isCreateTestForDivision.get()) tabLayout.visible()
            }

            // Build views based on the type of test to be created
            if (isPraticeAdaptiveTest) {
                // The views are built explicitly here because selecting the default tab does not
                // rebuild them when its id already matches the stored value. Type id 0 is the
                // practice tab and any other id is the adaptive one.
                buildPracticeAdaptiveTabs(testTypeSelected == 0)
            } else {
                buildCPASelectedTestType(testTypeSelected)
            }
        }
    }

    /**
     * Finds the tab index of the given test type.
     * @param test_types
     * @param testType
     * @return Int value 
     */
    private fun getCurrTabIndexByTestTypes(
        test_types: List<String>,
        testType: CommonTestTypes,
    ): Int {
        // Check if the list of test types is null or empty, returning default index 0 in such cases
        if (test_types.isEmpty()) {
            // The type's description must match a tab title exactly. An empty title list or an
            // unmatched description falls back to the first tab.
            return 0
        }

        // Find the index of the given test type in the test types array
        val index = test_types.indexOf(testType.testTypeDescription)
        // If the index is not found (-1), return the default index 0


        // Return the found index of the test type
        return if (index != -1) index else 0
    }

    /**
     * Method is used to make views visible/gone on tab selection in practice adaptive test
     * @param isPracticeAdaptive true when the practice tab is selected
     */
    private fun buildPracticeAdaptiveTabs(isPracticeAdaptive: Boolean) {
        // The toolbar's next button belongs to the practice flow, while the adaptive layout and
        // its generate button show only on the other tab.
        toolbar?.findViewById<View>(R.id.nextButton).visibleOrGone(isPracticeAdaptive)

        binding.let {
            it.adaptiveTestLayout.adaptiveTestParentView.visibleOrGone(!isPracticeAdaptive)
            it.generateCatTest.visibleOrGone(!isPracticeAdaptive)

            it.advancedSectionalHeaderLayout.visibleOrGone(isPracticeAdaptive)
            it.questionModeLayout.visibleOrGone(isPracticeAdaptive)
            it.loadSubjectsFragmentBtn.visibleOrGone(isPracticeAdaptive)
        }
    }

    /**
     * Sets up the CPA exam simulation views.
     */
    private fun initializeCpaExamSimView() {

        binding.let {
            it.startExamSimBtn.setOnClickListener(this)
            val autoFitSpanLayoutManager =
                AutoFitGridLayoutManager(
                    activity as Context?,
                    1,
                    true,
                    R.dimen.exam_sim_testlet_width,
                )
            // The adapter receives the view model's examStructureList, so the testlets must be
            // loaded before this view is shown.
            it.cpaCreateTestExamLayout.testletRecyclerView.adapter =
                CpaExamSimTestletsAdapter(viewModel.examStructureList)
            it.cpaCreateTestExamLayout.testletRecyclerView.layoutManager = autoFitSpanLayoutManager
        }
    }

    /**
     * Method is used to make CPA test type view visible/gone on tab selection
     * @param testTypeSelected int used to identify the tab selected
     */
    private fun buildCPASelectedTestType(testTypeSelected: Int) {
        // Exam simulation uses the start button and testlet list instead of the next button,
        // question mode and subject selection. Every other type shows the reverse.
        val isCpaExamSimCase = (testTypeSelected == CommonTestTypes.Exam_Sim.testTypeId)


        toolbar?.findViewById<View>(R.id.nextButton).visibleOrGone(!isCpaExamSimCase)


        // Toggle the exam simulation views
        binding.cpaCreateTestExamLayout.cpaCreateTestExamLayout.visibleOrGone(isCpaExamSimCase)
        binding.startExamSimBtn.visibleOrGone(isCpaExamSimCase)
        binding.advancedSectionalHeaderLayout.visibleOrGone(!isCpaExamSimCase)

        // Hide the question mode and subjects views for exam simulation
        binding.questionModeLayout.visibleOrGone((!isCpaExamSimCase))
        binding.loadSubjectsFragmentBtn.visibleOrGone((!isCpaExamSimCase))
    }

    /**
     * Method to generate exam
     */
    private fun generateExam() {
        // Retrieve the QbankId from the ID
        QbankId.getQbankById(qBankId)?.let { qBankId ->
            // Generate the exam
            viewModel.generateExam(topLevelProduct!!, qBankId, isTablet, false)
        }
    }

    /**
     * Switches the popup to its confirmed state and shows the selected states.
     * @param customPopupWindowFragment
     */
    private fun displayStateSelectionConfirmedPopup(customPopupWindowFragment: CustomPopupWindowFragment) {
        // Get the view from the custom popup window fragment
        customPopupWindowFragment.view?.let { customPopupWindowView ->
            // Find the confirm and confirmed layouts
            val cpwConfirmLayout = customPopupWindowView.findViewById<View>(R.id.confirmLayout)
            // The popup holds both states, and confirming hides the prompt and shows the confirmed
            // view with the chosen states.
            val cpwConfirmedLayout = customPopupWindowView.findViewById<View>(R.id.confirmedLayout)

            // Hide the confirm layout and show the confirmed layout
            cpwConfirmLayout.gone()
            cpwConfirmedLayout.visible()

            // Update the selected states text in the confirmed layout
            customPopupWindowView.findViewById<TextView>(R.id.selectedStateConfirmedTextView)?.text =
                customPopupWindowFragment.selectedStatesStringBuilder.toString()
        }
    }

    /**
     * Updates the "Subjects screen" instance data for the value, selected in "Create test screen"
     */
    private fun prepareSubjectsScreenData() {
        // The super-division id must be set before building the map, because the map is derived
        // from this criteria object.
        createTestCriteria?.superDivSelectedIds = viewModel.superDivisionId.toString()
        // Divisions come from the application-wide list for the selected section. A missing
        // section passes null to the map builder.
        val list = qBankApplication?.divisionsList?.subjectDivisionsMap?.get(selectedSectionId)
        val map: Map<Int, DivisionSelectionCount>? =
            CommonUtils.getDivisionSelectionCountMap(createTestCriteria, list, null)
        createTestCriteria?.subjectDivisionSelectionCountMap = map
        map?.let {
            // This pre-checks the current super division. If the map has no entry for it, nothing
            // is checked.
            it[viewModel.superDivisionId]?.isChecked?.set(true)
        }
    }
}
