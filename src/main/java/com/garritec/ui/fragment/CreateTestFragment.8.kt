package com.garritec.ui.fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.Section
import com.garritec.config.QbankApplication
import com.garritec.databinding.CreateTestBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.validContext
import com.garritec.extensions.validFragmentManager
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.ui.activity.ParentActivity
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.CreateTestViewModelKotlin

class CreateTestFragment : Fragment(), View.OnClickListener {

    private lateinit var binding: CreateTestBinding
    private var selectedSectionId = 0
    private var questionTypeForCreateTest: QbankEnumsKotlin.QuestionTypeForCreateTest? = null
    private var abstractPoolTypeIdForCreateTest: QbankEnumsKotlin.AbstractPoolTypeIdForCreateTest? = null
    private var pref: SharedPreferences? = null
    private var sectionListMap: Map<Int, Section>? = null
    private var mathSectionRadioBtnLayout: LinearLayout? = null
    private var mathSectionHeaderLayout: View? = null
    private var qBankApplication: QbankApplication? = null
    private var qBankId = 0
    private var createTestCriteria: CreateTestCriteria? = null
    private var difficultyLevelSet: Set<String>? = null
    private lateinit var viewModel: CreateTestViewModelKotlin

    private fun gotoSubjectsFragment(view: View?) {
        // Hide keyboard if it's in display before moving to Create test screens
        activity?.closeKeyBoard()

        // Checks run in a fixed order, and each failure shows its own dialog: no question source
        // gives 12, no section (-1) gives 13, no question mode gives 11.
        if (viewModel.questionSourceForCreateTest != QbankEnumsKotlin.QuestionSource.NONE) {
            if (selectedSectionId != -1) {
                if (createTestCriteria?.selectedQuestionModes?.isNotEmpty() == true) {
                    // A non-empty difficulty count map takes precedence. Question mode counts are
                    // checked only when it is empty.
                    if (getDifficultyLevelQuestionsCountsMap().isNotEmpty()) {
                        var count = 0
                        // Stop as soon as any selected difficulty level has questions
                        for (level in difficultyLevelSet.orEmpty()) {
                            // Each stored level must be a numeric string. Levels with no matching
                            // difficulty are skipped and add nothing.
                            val difficulty = CommonUtils.getDifficultyModeById(level.toInt()) ?: continue
                            count += (getDifficultyLevelQuestionsCountsMap()[difficulty] ?: 0)
                            // Only a non-zero total matters. For example, levels {1, 2} with
                            // counts 0 and 5 stop at 5. An empty or null set leaves the count at
                            // 0, which shows dialog 10.
                            if (count > 0) break
                        }
                        if (count != 0) {
                            // Consider writing questions except for DACT
                            if (isWritingOrEnglishSection() && qBankId != QbankEnumsKotlin.QbankId.DACT.qbankId) {
                                // if the selected abstract pool is counted and has no questions, return
                                if (getWritingAbstractCountsMap().containsKey(abstractPoolTypeIdForCreateTest?.questionTypeId)
                                    && (getWritingAbstractCountsMap()[abstractPoolTypeIdForCreateTest?.questionTypeId] ?: 0) == 0
                                ) {
                                    showDialog(10)
                                    return
                                }
                            }
                            // The chosen levels are saved to preferences only after every check
                            // above has passed.
                            createTestCriteria?.selectedDifficultyLevel = difficultyLevelSet
                            pref = activity?.getSharedPreferences(
                                "DIFFICULTY_LEVEL_CREATION_VALUES",
                                Context.MODE_PRIVATE)
                            pref?.edit()
                                ?.putStringSet("DIFFICULTY_LEVEL_SET", difficultyLevelSet)?.apply()

                        } else {
                            showDialog(10)
                            return
                        }
                    } else {
                        // If the question mode count map is empty, no count check is made and
                        // navigation goes ahead.
                        if (getQuestionModeCountsMap().isNotEmpty()) {
                            var count = 0
                            createTestCriteria?.selectedQuestionModes?.iterator()?.forEach {
                                count += (getQuestionModeCountsMap()[it] ?: 0)
                            }

                            // Modes missing from the map count as 0. For example, two modes with
                            // counts 0 and 0 block navigation.
                            if (count == 0) {
                                showDialog(10)
                                return
                            }
                        }
                    }
                    createTestCriteria?.questionType = questionTypeForCreateTest
                    createTestCriteria?.questionSource = viewModel.questionSourceForCreateTest
                    // A study task's custom name takes precedence over the division name.
                    if (viewModel.updateStudyTaskRequest?.taskCriterias?.isNotEmpty() == true) {
                        if (createTestCriteria != null) createTestCriteria?.testName = viewModel.updateStudyTaskRequest?.taskCriterias?.get(0)?.customTaskName
                    } else if (arguments?.getBoolean("createTestWithDivisionName") == true) {
                        if (createTestCriteria != null) createTestCriteria?.testName = viewModel.superDivisionName
                    }
                    // Without a valid context or fragment manager, nothing is shown. The criteria
                    // fields set above stay updated.
                    activity?.validContext?.let { context ->
                        val fragmentManager = context.validFragmentManager ?: return
                        // Reuse the next screen if it is already in the fragment manager
                        var fragment: Fragment? = null
                        var isSystemsAvail = false
                        // If divisionsList is null, isSystemsAvail stays false, so the division
                        // path goes to the Generate Test screen. The skills category checks
                        // passage types instead of systems.
                        qBankApplication?.divisionsList?.let { divisionsList ->
                            isSystemsAvail = CommonUtils.isSystemsAllowed(
                                selectedSectionId, (if (viewModel.questionCategory == QbankEnumsKotlin.QuestionCategory.SKILLS) divisionsList.passageTypeAllowedForSectionMap else divisionsList.systemAllowedForSectionMap) ?: emptyMap(),
                                createTestCriteria?.abstractPoolType?.questionTypeId ?: 0)
                        }
                        // The same tag is used both to look up and to replace, so an existing
                        // instance of that screen is reused.
                        val screenTag = if (viewModel.isCreateTestForDivision.get() && isSystemsAvail) "Create Test - Systems" else if (viewModel.isCreateTestForDivision.get()) "Create Test - Generate Test" else "Create Test - Subjects"
                        // Create the next screen only if it isn't there yet
                        if (fragmentManager.findFragmentByTag(screenTag).also { fragment = it } == null) {
                            if (viewModel.isCreateTestForDivision.get()) {
                                prepareSubjectsScreenData()
                                fragment = when {
                                    isSystemsAvail -> CreateTestSystemsFragmentKotlin()
                                    else -> GenerateTestFragment()
                                }
                            } else fragment = CreateTestSubjectsFragmentKotlin()
                        }
                        // Show the next screen
                        fragmentManager.beginTransaction().replace(R.id.container_body, fragment!!, screenTag).commitAllowingStateLoss()
                    }
                } else {
                    showDialog(11)
                }
            } else {
                showDialog(13)
            }
        } else {
            showDialog(12)
        }
    }

    /**
     * Applies a newly picked section: updates criteria, saves the section ID and rebuilds every
     * option group. When firstTimeInitialization is false, it also hides quick test mode.
     */
    private fun computeSelectedSectionDetails(section: QbankEnumsKotlin.Section, firstTimeInitialization: Boolean) {
        (activity as? ParentActivity)?.let {
            val bundle = Bundle()
            bundle.putString("section", section.getSectionDisplayName(qBankId, resources))
            bundle.putInt("QBANK", qBankId)
            it.logEvent("CreateTestFragment", "create_test", "section_info", bundle)
        }


        // pref is reused across three preference files. Here it reads TEST_CREATION_VALUES, and it
        // ends up pointing at SECTION_CREATION_VALUES.
        pref = activity?.getSharedPreferences("TEST_CREATION_VALUES", Context.MODE_PRIVATE)
        if (sectionListMap?.get(section.sectionId)?.isHaveCalculatorQuestions == true) {
            // The math views are set up the first time a calculator section is picked.
            if (mathSectionHeaderLayout == null) initializeMathSection()

            // Math options are shown for every calculator section except DSAT math
            if (section.sectionId != QbankEnumsKotlin.Section.DSAT_MATH.sectionId) {
                visible(mathSectionHeaderLayout)
                visible(mathSectionRadioBtnLayout)
            }

            // Default question type comes from the configuration resource
            if (pref != null) questionTypeForCreateTest = getDefaultValueForQuestionType(requireContext().resources.getInteger(R.integer.defaultQuestionTypeForCreateTest))
        } else {
            // An abstract pool that was already chosen is kept. Otherwise the saved value is used,
            // falling back to FULL_LENGTH.
            if (createTestCriteria?.abstractPoolType == null && qBankId != QbankEnumsKotlin.QbankId.DACT.qbankId) {
                abstractPoolTypeIdForCreateTest = pref?.getInt("ABSTRACT_POOL_TYPE", QbankEnumsKotlin.AbstractPoolTypeIdForCreateTest.FULL_LENGTH.questionTypeId)?.let { QbankEnumsKotlin.AbstractPoolTypeIdForCreateTest.getQuestionType(it) }
                createTestCriteria?.abstractPoolType = abstractPoolTypeIdForCreateTest
            }
            // Sections without calculator questions always reset the question type to TYPE_0.
            questionTypeForCreateTest = QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0
            gone(mathSectionHeaderLayout)
            gone(mathSectionRadioBtnLayout)
        }
        createTestCriteria?.section = section
        // Remember the selected section
        selectedSectionId = section.sectionId
        pref = activity?.getSharedPreferences("SECTION_CREATION_VALUES", Context.MODE_PRIVATE)
        pref?.edit()?.putInt("SECTION_ID", selectedSectionId)?.apply()

        // For DACT, only English and Reading keep a question category. It is cleared in both
        // places before the category section is rebuilt.
        if (qBankId == QbankEnumsKotlin.QbankId.DACT.qbankId && listOf(QbankEnumsKotlin.Section.ACT_ENGLISH, QbankEnumsKotlin.Section.ACT_READING).contains(section).not()) {
            viewModel.questionCategory = null
            createTestCriteria?.questionCategory = null
        }
        buildQuestionCategorySection()
        buildQuestionModeSection()
        buildDifficultyModeSection()
        buildQuestionTypeSection()
        // This matches the writing-pool check in gotoSubjectsFragment, so the practice type
        // options are shown only where that check applies.
        if (isWritingOrEnglishSection() && qBankId != QbankEnumsKotlin.QbankId.DACT.qbankId) {
            visible(binding.satPracticeTypeHeader)
            visible(binding.satPracticeTypeLayout)
            buildSatQuestionTypeSection()
        } else {
            gone(binding.satPracticeTypeHeader)
            gone(binding.satPracticeTypeLayout)
        }
        if (!firstTimeInitialization) hideQuickTestMode()
    }

}
