package com.garritec.ui.fragment

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.Section
import com.garritec.config.QbankApplication
import com.garritec.databinding.CreateTestBinding
import com.garritec.extensions.getValidContext
import com.garritec.extensions.gone
import com.garritec.extensions.orZero
import com.garritec.extensions.visible
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.QuestionSource
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import com.garritec.util.QbankEnumsKotlin.TestMode
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import com.garritec.viewmodel.CreateTestViewModelKotlin

// This file shows one part of the CreateTestFragment class: the quick test and
// test mode setup, the initial view wiring, and the default value lookups.
// Members used here but declared in other parts of the class:
//   private fun testModeSwitchButton(isTutor: Boolean, isTimed: Boolean)
//   private fun hideQuickTestMode()
//   private fun buildQuestionModeSection()
//   private fun buildDifficultyModeSection()
//   private fun buildSectionTab()
//   private fun buildSectionTypeSection()
//   private fun buildAdaptiveTestUI()
//   private fun displayAccommodationTimePopUp()
//   private fun buildQuestionCategorySection()
//   private fun buildQuestionSourceSection()
//   private fun buildQuestionTypeSection()
//   private fun getAllCountsForQuestionType(questionTypeForCreateTest: QbankEnumsKotlin.QuestionTypeForCreateTest, divisionsList: DivisionsList?, questionSource: QbankEnumsKotlin.QuestionSource?): Int
//   private fun buildTabsForTest(isAdaptiveTest: Boolean)
//   private fun setExtendedTimeTypeDetails(isExtendTimeVisible: Boolean, selectedTimeType: Int)
class CreateTestFragment() : Fragment(), View.OnClickListener {
    companion object

    private lateinit var binding: CreateTestBinding
    private lateinit var viewModel: CreateTestViewModelKotlin
    private var topLevelProduct: TopLevelProduct? = null
    private var sectionListMap: MutableMap<Int?, Section>? = null
    private var createTestCriteria: CreateTestCriteria? = null
    private var qBankId: Int = 0
    private var qBankApplication: QbankApplication? = null
    private var pref: SharedPreferences? = null
    private var sectionInfoNumberTv: TextView? = null
    private var sectionInfoTextTv: TextView? = null
    private var questionTypeForCreateTest: QuestionTypeForCreateTest? = null
    private var testCreationCount: Int = 0
    private var gotoSubjectsView: View? = null

    private fun initializeQuickTestViews() {
        // Only DSAT, SAT, ACT and DACT show the basic and advanced quick test headers. Other
        // qbanks leave them untouched.
        if (CommonUtils.isDSATQBank(qBankId) || qBankId == QbankId.SAT.qbankId || qBankId == QbankId.ACT.qbankId || qBankId == QbankId.DACT.qbankId) {
            visible(binding.basicModeHeader)
            visible(binding.advancedModeHeader)
            binding.apply {
                advancedModeHeader.setOnClickListener(this@CreateTestFragment)
                basicModeHeader.setOnClickListener(this@CreateTestFragment)
                quickTestInfo.setOnClickListener(this@CreateTestFragment)
                personalizeImg.setOnClickListener(this@CreateTestFragment)
                quickTest.setOnClickListener(this@CreateTestFragment)

                sectionInfoNumberTv = sectionInfoTv01
                sectionInfoTextTv = sectionInfoTv02
                // When the field gains focus, the cursor moves to the end of any existing text.
                noOfQuickQuestions.setOnFocusChangeListener { view, hasFocus ->
                    if (hasFocus) {
                        if (noOfQuickQuestions.text.isNotEmpty()) {
                            noOfQuickQuestions.setSelection(noOfQuickQuestions.text.length)
                        }
                    }
                }

                // Each header layout is toggled only when the view model records it as hidden.
                if (viewModel.isBasicModeLayoutHidden) {
                    CommonUtils.showHideLayout(basicModeUpDownImg, quickTestLayout)
                }
                if (viewModel.isAdvancedModeLayoutHidden) {
                    CommonUtils.showHideLayout(
                        advancedModeUpDownImg,
                        advancedSectionalHeaderLayout
                    )
                }

                hideQuickTestMode()
            }
        }
    }

    private fun initializeView() {
        visible(gotoSubjectsView)
        binding.apply {
            visible(loadSubjectsFragmentBtn)
            infoImg.setOnClickListener(this@CreateTestFragment)
            questionModeInfo.setOnClickListener(this@CreateTestFragment)
            difficultyLevelInfo.setOnClickListener(this@CreateTestFragment)
            questionSourceInfoImg.setOnClickListener(this@CreateTestFragment)
            sectionInfoImg.setOnClickListener(this@CreateTestFragment)
            loadSubjectsFragmentBtn.setOnClickListener(this@CreateTestFragment)
            questionTypeinfoImg.setOnClickListener(this@CreateTestFragment)
            satPracticeTypeInfoImg.setOnClickListener(this@CreateTestFragment)
            questionCategoryInfo.setOnClickListener(this@CreateTestFragment)

            pref = getValidContext(activity)?.getSharedPreferences("TEST_CREATION_VALUES", Context.MODE_PRIVATE)
            val defaultQuestionTypeId: Int
            if (CourseFeatureUtilsKotlin.isNgn(qBankApplication)) {
                defaultQuestionTypeId = QuestionTypeForCreateTest.TYPE_5.questionTypeId
            } else if (qBankId == QbankId.CIMA.qbankId || CommonUtils.isLSE(qBankId) || qBankId == QbankId.CFA_LEVEL_3_2025.qbankId || CommonUtils.isCMTProduct(
                    qBankId
                ) || CommonUtils.isCAIAProduct(qBankId)
            ) {
                defaultQuestionTypeId = 1
            } else if (qBankId == QbankId.CFA_LEVEL_2.qbankId) {
                val counts = getAllCountsForQuestionType(
                    QuestionTypeForCreateTest.TYPE_7,
                    viewModel.divisionsList,
                    viewModel.questionSourceForCreateTest
                )
                defaultQuestionTypeId = if (counts > 0) {
                    QuestionTypeForCreateTest.TYPE_7.questionTypeId
                } else {
                    resources.getInteger(R.integer.defaultQuestionTypeForCreateTest)
                }
            } else {
                defaultQuestionTypeId =
                    resources.getInteger(R.integer.defaultQuestionTypeForCreateTest)
            }

            // A question type that is already set is kept. The stored or derived default only
            // fills a null.
            if (questionTypeForCreateTest == null) {
                questionTypeForCreateTest = getDefaultValueForQuestionType(defaultQuestionTypeId)
            }

            // Only qbanks that have question sources get a default, and an existing selection is
            // never overwritten.
            if (CommonUtils.hasQuestionSource(qBankId) && viewModel.questionSourceForCreateTest == null) {
                viewModel.questionSourceForCreateTest = getDefaultValueForQuestionSource()
            }

            // The stored TEST_MODE description is used first. With no stored value, Themis
            // products default to UNTIMED and the rest to TUTOR. A null pref or an unmatched
            // description both end up as TIMED.
            createTestCriteria?.setTestMode(
                TestMode.getTestModeByDesc(
                    pref?.getString(
                        "TEST_MODE",
                        (if (CommonUtils.isThemisProduct(qBankId)) TestMode.UNTIMED else TestMode.TUTOR).testModeDesc
                    ) ?: TestMode.TIMED.testModeDesc
                ) ?: TestMode.TIMED
            )

            // LSE always runs in TUTOR mode, whatever is stored, and the mode switches are hidden.
            if (CommonUtils.isLSE(qBankId)) {
                gone(testModeLayout)
                createTestCriteria?.setTestMode(TestMode.TUTOR)
            } else {
                val tutorSwitchButton = tutorSwitchButton
                val timedSwitchButton = timedSwitchButton

                // The else branch covers a null createTestCriteria, leaving both switches off.
                val checkedSwitchButton = when (createTestCriteria?.getTestMode()) {
                    TestMode.TUTOR -> Pair(true, false) // Tutor = true, Timed = false
                    TestMode.TIMED -> Pair(false, true) // Tutor = false, Timed = true
                    TestMode.BOTH -> Pair(true, true)  // Tutor = true, Timed = true
                    TestMode.UNTIMED -> Pair(false, false)    // Tutor = false, Timed = false
                    else -> Pair(false, false)           // Default case
                }

                // Both switches are set before their listeners are attached, so restoring the
                // state does not call testModeSwitchButton or setExtendedTimeTypeDetails.
                tutorSwitchButton.setChecked(checkedSwitchButton.first)
                timedSwitchButton.setChecked(checkedSwitchButton.second)
                tutorSwitchButton.setOnCheckedChangeListener { _, isChecked ->
                    testModeSwitchButton(
                        isChecked,
                        timedSwitchButton.isChecked
                    )
                }
                extendTimeButton.setOnClickListener {
                    displayAccommodationTimePopUp()
                }
                extendTimeText.setOnClickListener {
                    displayAccommodationTimePopUp()
                }
                // A new-course product with an allotted time type above 0 takes priority.
                // Otherwise the per-qbank value is used when it is nonzero. If neither applies,
                // the view model keeps its current accommodationTimeTypeId.
                qBankApplication?.apply {
                    if (subscription.isNewCourseFeature && orZero(subscription.productNew?.allottedTimeTypeId) > 0) {
                        viewModel.accommodationTimeTypeId =
                            orZero(subscription.productNew?.allottedTimeTypeId)
                    } else {
                        subscription.qbankMap?.let { qbankMap ->
                            qbankMap[qBankId]?.allottedTimeTypeId?.takeIf { it != 0 }
                                ?.let { allottedTimeTypeId ->
                                    viewModel.accommodationTimeTypeId = allottedTimeTypeId
                                }
                        }
                    }
                }
                // The extended-time details are updated before the mode change, and they use the
                // latest accommodationTimeTypeId.
                timedSwitchButton.setOnCheckedChangeListener { _, isChecked ->
                    setExtendedTimeTypeDetails(isChecked, viewModel.accommodationTimeTypeId)
                    testModeSwitchButton(
                        tutorSwitchButton.isChecked,
                        isChecked
                    )
                }
                // The timed listener was not fired for the restored state, so the extended-time
                // details are applied once here by hand.
                setExtendedTimeTypeDetails(
                    timedSwitchButton.isChecked,
                    viewModel.accommodationTimeTypeId
                )
            }


            sectionListMap = viewModel.divisionsList?.sectionMap
            // With no sections, or when sections act as the selection category, the full criteria
            // UI is built. Otherwise only the section tab is built.
            if (sectionListMap == null || sectionListMap!!.isEmpty() || CommonUtils.useSectionAsSelectionCategory(
                    qBankId
                )
            ) {
                if (CommonUtils.showTestTypes(topLevelProduct, qBankId)) {
                    buildTabsForTest(false)
                }
                if (CommonUtils.useSectionAsSelectionCategory(qBankId)) {
                    buildSectionTypeSection()
                }
                buildQuestionCategorySection()
                buildQuestionModeSection()
                buildDifficultyModeSection()
                buildQuestionTypeSection()
                buildQuestionSourceSection()
                buildAdaptiveTestUI()
            } else {
                buildSectionTab()
            }
            // This runs after the section UI is built, so the quick test setup comes last.
            initializeQuickTestViews()

            // This replaces pref with the count file. After this point, pref no longer sees
            // QUESTION_TYPE, QUESTION_SOURCE or TEST_MODE. A missing count reads as 0.
            pref = activity?.getSharedPreferences("TEST_CREATION_COUNT", Context.MODE_PRIVATE)?.apply {
                testCreationCount = this.getInt("TEST_CREATION_COUNT", 0)
            }

        }
    }

    /**
     * This returns null when pref is null. Otherwise the stored QUESTION_TYPE, or the given id, is
     * mapped by index.
     */
    private fun getDefaultValueForQuestionType(defaultQuestionTypeId: Int) = pref?.getInt(
        "QUESTION_TYPE", defaultQuestionTypeId
    )?.let { QuestionTypeForCreateTest.getQuestionTypeByIndex(it) }

    /**
     * The defaults per family are: new CPA uses UWORLD; CMA, CMT, CAIA and CIMA use TEST_BANK;
     * Themis LLM uses ALL. Any other qbank gets null. A null pref falls back to the same family
     * default.
     */
    private fun getDefaultValueForQuestionSource(): QuestionSource? {
        return if (CommonUtils.isNewCPA(qBankId)) {
            QuestionSource.getQuestionSourceById(
                pref?.getInt(
                    "QUESTION_SOURCE", QuestionSource.UWORLD.questionSourceId
                ) ?: QuestionSource.UWORLD.questionSourceId
            )
        } else if (CommonUtils.isCMAProduct(qBankId) || CommonUtils.isCMTProduct(qBankId) || CommonUtils.isCAIAProduct(
                qBankId
            ) || qBankId == QbankId.CIMA.qbankId
        ) {
            QuestionSource.getQuestionSourceById(
                pref?.getInt(
                    "QUESTION_SOURCE", QuestionSource.TEST_BANK.questionSourceId
                ) ?: QuestionSource.TEST_BANK.questionSourceId
            )
        } else if (CommonUtils.isThemisLLM(qBankId)) {
            QuestionSource.getQuestionSourceById(
                pref?.getInt(
                    "QUESTION_SOURCE", QuestionSource.ALL.questionSourceId
                ) ?: QuestionSource.ALL.questionSourceId
            )
        } else {
            null
        }
    }

}
