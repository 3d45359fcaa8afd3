package com.garritec.ui.fragment

import android.app.AlertDialog
import android.content.SharedPreferences
import android.view.View
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.garritec.R
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.Division
import com.garritec.bean.Section
import com.garritec.databinding.CreateTestBinding
import com.garritec.extensions.getValidContext
import com.garritec.extensions.showAlertDialog
import com.garritec.ui.activity.ParentActivity
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin.AbstractPoolTypeIdForCreateTest
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.QuestionCategory
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import com.garritec.viewmodel.CreateTestViewModelKotlin

class CreateTestFragment : Fragment(), View.OnClickListener {

    private var selectedSectionId = 0

    private lateinit var viewModel: CreateTestViewModelKotlin
    private lateinit var binding: CreateTestBinding

    private var qBankId = 0
    private var maxCount = 0
    private var alertDialog: AlertDialog? = null
    private var questionTypeForCreateTest: QuestionTypeForCreateTest? = null
    private var topLevelProduct: TopLevelProduct? = null
    private var createTestCriteria: CreateTestCriteria? = null
    private var pref: SharedPreferences? = null

    private fun createQuickTest(view: View) {
        val noOfQuickQuestions = binding.noOfQuickQuestions
        // A blank field or a count below 1 is rejected before the upper bound against maxCount is
        // checked.
        if (noOfQuickQuestions?.text.isNullOrBlank() || (noOfQuickQuestions?.text?.toString()?.toInt() ?: 0) < 1) {
            activity.getValidContext()?.let {
                alertDialog = it.showAlertDialog("Invalid input", "No of questions is required", yesBtnText = resources.getString(R.string.ok))
            }
        } else if ((noOfQuickQuestions?.text?.toString()?.toInt() ?: 0) > maxCount) {
            // An input over maxCount is cleared and the field is marked with an error, and no test
            // is created.
            noOfQuickQuestions?.text?.clear()
            noOfQuickQuestions?.requestFocus()
            noOfQuickQuestions?.setError(getString(R.string.number_of_questions_permitted_error_text), null)
        } else {
            createTestCriteria?.noOfQuestions = noOfQuickQuestions?.text?.toString().orEmpty().toInt()
            createTestCriteria?.testMode = CommonUtils.getDefaultTestModeForCreateTest(qBankId)
            createTestCriteria?.questionModeIds = QuestionMode.UNUSED.questionModeId.toString()
            // Quick tests never carry a difficulty filter.
            createTestCriteria?.selectedDifficultyLevel = null
            // Writing and English sections, except in DACT, draw passages from a pool type. Every
            // other case uses all divisions of the selected section.
            if (isWritingOrEnglishSection() && qBankId != QbankId.DACT.qbankId) {
                viewModel.divisionsList?.let { divisionsList ->
                    pref = PreferenceManager.getDefaultSharedPreferences(requireActivity())
                    val FULL_LENGTH = AbstractPoolTypeIdForCreateTest.FULL_LENGTH
                    val SKILL_BASED = AbstractPoolTypeIdForCreateTest.SKILL_BASED
                    when {
                        // Offer the skill-based pool once when no full-length passages are left
                        divisionsList.unusedFullLengthAbstractCount == 0 && pref?.getBoolean("IS_FULL_LENGTH_POOL_EMPTY_SHOWED_BEFORE", false) == false -> {
                            // The flag is written only when the user taps Yes, so declining brings
                            // this prompt back on the next quick test.
                            activity?.showAlertDialog(getString(R.string.no_more_passages), getString(R.string.do_you_want_to_start_test_with_skill_based_questions), yesBtnText = getString(R.string.yes), noBtnText = getString(R.string.no), onYesClick = {
                                pref?.edit()?.putBoolean("IS_FULL_LENGTH_POOL_EMPTY_SHOWED_BEFORE", true)?.apply()
                                createQuickTestBasedOnPoolType(SKILL_BASED)
                            })
                        }

                        // A negative unused count starts no test and shows no message.
                        divisionsList.unusedFullLengthAbstractCount < 0 -> return
                        else -> createQuickTestBasedOnPoolType(FULL_LENGTH)
                    }
                }
            } else {
                // The buffer is reset, then filled with the comma-separated ids of every division
                // in the selected section.
                getSubjectIds()?.clear()
                getSubjectIds()?.append(viewModel.divisionsList?.subjectDivisionsMap?.get(selectedSectionId)?.joinToString(separator = ",") { it.id.toString() }.orEmpty())
                initializeCreateTestCriteria()
            }
        }
    }

    private fun createQuickTestBasedOnPoolType(poolType: AbstractPoolTypeIdForCreateTest) {
        createTestCriteria?.abstractPoolType = poolType
        val (poolTypeText, unusedCount) = when (poolType) {
            AbstractPoolTypeIdForCreateTest.SKILL_BASED -> "Skill Based" to (viewModel.divisionsList?.unusedSkillBasedAbstractCount ?: 0)
            AbstractPoolTypeIdForCreateTest.FULL_LENGTH -> "Full Length" to (viewModel.divisionsList?.unusedFullLengthAbstractCount ?: 0)
        }

        // If fewer unused passages exist than were requested, the user may shrink the test. For
        // example, with 10 requested and 4 unused, tapping Yes sets noOfQuestions to 4. Tapping No
        // starts nothing.
        if (unusedCount < (createTestCriteria?.noOfQuestions ?: 0)) {
            activity?.showAlertDialog("Not enough passages", "There are $unusedCount unused passages available in $poolTypeText question pool. Do you want to start practice with $unusedCount passages?", yesBtnText = "Yes", noBtnText = "No", onYesClick = {
                createTestCriteria?.noOfQuestions = unusedCount
                startTestWithPoolType(poolType)
            })
        } else {
            startTestWithPoolType(poolType)
        }
    }

    private fun startTestWithPoolType(poolType: AbstractPoolTypeIdForCreateTest) {
        // Narrows the subject ids to the pool's divisions before initializeCreateTestCriteria
        // copies them into superDivSelectedIds; swapping these two calls would send the previous
        // ids.
        getPoolTypeDivisionsIds(poolType)
        initializeCreateTestCriteria()
    }

    private fun initializeCreateTestCriteria() {
        createTestCriteria?.apply {
            // This reads whatever the shared subject id buffer holds right now, so every caller
            // must clear and refill it first.
            superDivSelectedIds = getSubjectIds().toString()
            subDivSelectedIds = null
            isAllSystemSelected = false
            isQuickTest = true
            questionType = questionTypeForCreateTest
            questionSource = viewModel.questionSourceForCreateTest
            // Skill ids are set only for the SKILLS category, and only skills from the selected
            // section are kept.
            if (questionCategory == QuestionCategory.SKILLS && viewModel.divisionsList?.skillList?.isNotEmpty() == true) {
                viewModel.divisionsList?.skillList?.filter { it.sectionId == selectedSectionId }?.joinToString(separator = ",") { it.id.toString() }?.let { skillIds ->
                    selectedSkillIds = skillIds
                }
            }
            generateTestTask()
            (activity as? ParentActivity)?.logEvent("CreateTestFragment", "create_test", "quick_test", null)
        }
    }

    private fun getPoolTypeDivisionsIds(abstractPoolType: AbstractPoolTypeIdForCreateTest) {
        getSubjectIds()?.clear()
        // Keeps only divisions flagged with a pool type whose numeric id equals the chosen pool's
        // questionTypeId. If none match, the buffer ends up empty.
        getSubjectIds()?.append(viewModel.divisionsList?.subjectDivisionsMap?.get(selectedSectionId)
            ?.filter { it.isHasAbstarctPoolType && it.abstractPoolTypeId?.toInt() == abstractPoolType.questionTypeId }?.joinToString(separator = ",") { it.id.toString() }
            .orEmpty())
    }

    private fun getQuestionModeCountsFromDivisions(subjectsList: List<Division?>?) {
        val sectionMap: Map<Int, Section>? = viewModel.divisionsList?.sectionMap
        // These products take their mode counts from the per-section totals and not from the
        // subjects.
        val shouldUseSectionMap =
            topLevelProduct == TopLevelProduct.USMLE || topLevelProduct == TopLevelProduct.UKMLA || topLevelProduct == TopLevelProduct.NEXT
        when {
            shouldUseSectionMap &&
                    sectionMap?.containsKey(selectedSectionId) == true -> {
                // Only the six mode keys are overwritten here. If the section entry is null, the
                // map keeps its previous contents.
                sectionMap[selectedSectionId]?.let { section ->
                    getQuestionModeCountsMap()[QuestionMode.ALL] = section.allCount
                    getQuestionModeCountsMap()[QuestionMode.UNUSED] = section.unusedCount
                    getQuestionModeCountsMap()[QuestionMode.INCORRECT] = section.incorrectCount
                    getQuestionModeCountsMap()[QuestionMode.MARKED] = section.markCount
                    getQuestionModeCountsMap()[QuestionMode.OMITTED] = section.omittedCount
                    getQuestionModeCountsMap()[QuestionMode.CORRECT] = section.correctCount
                }
            }

            else -> {
                // The map is cleared first so that counts from a previously selected section do
                // not survive the putAll.
                getQuestionModeCountsMap().clear()
                getQuestionModeCountsMap().putAll(
                    getQuestionModeCountsFromSubjects(
                        subjectsList,
                        false
                    )
                )
            }
        }
    }

}
