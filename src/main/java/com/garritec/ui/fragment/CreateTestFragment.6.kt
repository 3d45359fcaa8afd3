package com.garritec.ui.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.widget.PopupWindow
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.bean.CreateTestCriteria
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.CreateTestBinding
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.splitNotEmpty
import com.garritec.extensions.visibleOrGone
import com.garritec.ui.activity.TestDatePopupActivityKotlin
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.FontManagerKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.CreateTestViewModelKotlin
import java.util.ArrayList

class CreateTestFragment : Fragment(), View.OnClickListener {
    private lateinit var viewModel: CreateTestViewModelKotlin
    private var difficultyLevelSet: MutableSet<String>? = null

    private var popupWindow: PopupWindow? = null
    private var qBankId = 0
    private var createTestCriteria: CreateTestCriteria? = null
    private var qBankApplication: QbankApplication? = null
    private var abstractPoolTypeIdForCreateTest: QbankEnumsKotlin.AbstractPoolTypeIdForCreateTest? = null
    private var pref: SharedPreferences? = null

    private lateinit var binding: CreateTestBinding

    // Routes clicks on the create-test screen: each tagged view is dispatched to the
    // action that its tag names.
    override fun onClick(view: View) {
        // Views without a tag are ignored. Every branch below reads view.tag as a string.
        if (view.tag == null) return
        // Calculator options are matched by id before the tag switch because their tags hold a
        // number, not an action name. A tag that is not an integer would throw here.
        if(view.id == R.id.calc_all || view.id == R.id.calc_only || view.id == R.id.no_calc) {
            changeQuestionType(view.tag.toString().toInt())
            return
        }
        when (view.tag) {
            "LOAD_SUBJECT_FRAGMENT" -> gotoSubjectsFragment(view)
            "TESTINFO", "QUESTIONMODEINFO", "DIFFICULTYLEVELINFO", "QUICKTESTINFO", "PERSONALIZEINFO",
            "QUESTIONTYPEINFO", "PRACTICETYPEINFO", "QUESTIONSOURCEINFO", "QUESTION_CATEGORY_INFO",
            "SECTIONINFO" -> {
                viewModel.isTestModeInfoPopupOpen = true
                viewModel.infoDialogTag = view.tag.toString()
                showTestModeInfoPopup(viewModel.infoDialogTag)
            }
            "CLOSE_INFO" -> {
                viewModel.isTestModeInfoPopupOpen = false
                popupWindow?.dismiss()
            }
            "BASIC_MODE_HEADER" -> {
                // A missing UNUSED count counts as 0. In that case the header toggles the "not
                // allowed" message instead of the quick test layout.
                if (getQuestionModeCountsMap().getOrDefault(QbankEnumsKotlin.QuestionMode.UNUSED, 0) != 0) {
                    CommonUtils.showHideLayout(binding.basicModeUpDownImg, binding.quickTestLayout)
                }else{
                    CommonUtils.showHideLayout(binding.basicModeUpDownImg, binding.quickTestNotAllowedMsg)
                }
                // The flag flips whichever layout was toggled, so it follows the header's open or
                // closed state.
                viewModel.isBasicModeLayoutHidden = !viewModel.isBasicModeLayoutHidden
            }
            "ADVANCED_MODE_HEADER" -> {
                CommonUtils.showHideLayout(binding.advancedModeUpDownImg, binding.advancedSectionalHeaderLayout)
                viewModel.isAdvancedModeLayoutHidden = !viewModel.isAdvancedModeLayoutHidden
            }
            "CALENDER_BTN" -> activity.getValidContext()?.let {
                // The date picker's result comes back with request code 46. Whatever receives the
                // result must use the same code.
                startActivityForResult(
                    Intent(
                        it, TestDatePopupActivityKotlin::class.java
                    ), Integer.valueOf(46)
                )
            }
            "QUICK TEST" -> createQuickTest(view)
            "LOAD_QUESTION_COUNT_FRAGMENT" -> gotoSubjectsFragment(view)
            "GENERATE_EXAM_SIM" -> {
                if (viewModel.isFreeTrial) {
                    activity?.let {
                        it.showAlertDialog("", getString(R.string.upgrade_to_unlock), true)
                    }
                } else generateExam()
            }
            "GENERATE_CAT_EXAM" -> {
                // A second tap while a custom dialog is already showing does nothing, so dialogs
                // do not stack.
                if (getValidFragmentManager().isCustomDialogAlreadyShowing()) return
                CustomDialogFragment().apply {
                    dialogKey = 7
                    negativeButtonText = "NO"
                    positiveButtonText = "YES"
                    negativeButtonClick = { dialog, _ ->
                        dialog.dismiss()
                    }
                }.show(activity)
            }
            "CAT_LOW_QUESTION_COUNT" -> {
                val maxAllowedTest = CourseFeatureUtilsKotlin.getAdaptiveTestLimit(
                    qBankApplication?.subscription
                ).toInt()

                // A null testRecords list counts as zero adaptive tests used.
                val adaptiveTestUsed = viewModel.testRecords?.filter { testRecord ->
                    testRecord.testSource == QbankEnumsKotlin.TestSource.Adaptive.testSourceId
                }?.count()?.toInt() ?: 0
                activity?.let {
                    it.showAlertDialog(
                        title = null,
                        message = if (adaptiveTestUsed < maxAllowedTest) {
                            getString(R.string.you_must_have_at_least_150_unused_or_omitted_qbank_questions_to_start_a_cat_test)
                        } else {
                            String.format(
                                getString(R.string.used_all_adaptive_tests),
                                maxAllowedTest
                            )
                        },
                        isCancelable = true,
                        positiveText = resources.getString(R.string.ok),
                        positiveClick = { dialogInterface -> dialogInterface.dismiss() })
                }
            }
            "QUESTION", "MULTI_SELECT_QUESTION" -> {
                // Question mode choices go to QUESTION_CREATION_VALUES, while practice type and
                // category go to TEST_CREATION_VALUES.
                pref = activity?.getSharedPreferences(
                    "QUESTION_CREATION_VALUES", Context.MODE_PRIVATE
                )
                if (view.tag == "QUESTION") {
                    selectDeselectRadioButton(view)
                    // The single-choice mode replaces any earlier ids with this one view id.
                    if (createTestCriteria != null) createTestCriteria!!.setQuestionModeIds(view.id.toString())

                    pref?.edit()?.putString(
                        "QUESTION_MODE", QbankEnumsKotlin.QuestionMode.getQuestionModeId(view.id)?.questionModeDesc
                    )?.apply()
                } else {
                    val totalCount = getQuestionModeCountsMap()[QbankEnumsKotlin.QuestionMode.getQuestionModeId(view.id)]
                    // Modes whose count is exactly 0 cannot be toggled. A mode missing from the
                    // map is still allowed.
                    if (totalCount != null && totalCount == 0) return
                    val checkBoxTV = view.findViewById<CustomTextView>(R.id.checkBoxTV)
                    if (checkBoxTV != null) {
                        // The tag "check" means the box is currently checked, so this click
                        // unchecks it.
                        val check = checkBoxTV.tag == "check"
                        checkBoxTV.tag = if (check) "uncheck" else "check"
                        checkBoxTV.text = checkBoxTV.resources.getString(
                            if (check) R.string.fa_square else R.string.fa_check_square
                        )
                        checkBoxTV.setTextColor(
                            ResourcesCompat.getColor(
                                checkBoxTV.resources,
                                if (check) R.color.deck_header else R.color.acolor,
                                null
                            )
                        )
                        checkBoxTV.typeface = FontManagerKotlin.getTypeface(
                            checkBoxTV.context, checkBoxTV.resources.getString(
                                if (check) R.string.fa_light else R.string.fa_solid
                            )
                        )
                        // questionModeIds is a comma list of view ids. With "3,5", unchecking 5
                        // leaves "3", and checking 7 gives "3,5,7".
                        var tmpList: MutableList<String>? = createTestCriteria?.questionModeIds?.splitNotEmpty(",")?.toMutableList()
                        if (tmpList == null) tmpList = ArrayList()
                        val checkboxId = view.id.toString()
                        if (check) tmpList.remove(checkboxId) else tmpList.add(checkboxId)

                        // When the last mode is unchecked, the ids are stored as null rather than
                        // an empty string.
                        createTestCriteria?.setQuestionModeIds(if (tmpList.isEmpty()) null else tmpList.joinToString(","))
                    }
                    // This is written even when no check box was found, so the stored value always
                    // mirrors the criteria.
                    pref?.edit()?.putString("QUESTION_MODES", if (createTestCriteria != null) createTestCriteria!!
                        .questionModeIds else null)?.apply()
                }
                // The difficulty section is rebuilt after every mode change.
                buildDifficultyModeSection()
                // The pool count is refreshed only for writing or English sections, and never for
                // DACT.
                if (isWritingOrEnglishSection() && qBankId != QbankEnumsKotlin.QbankId.DACT.qbankId) {
                    getAbstractPoolCountAndSetCount()
                }
            }
            "DIFFICULTY LEVEL" -> {
                val checkBoxTV = view.findViewById<CustomTextView>(R.id.checkBoxTV)
                if (checkBoxTV != null) {
                    if (checkBoxTV.tag == "check") {
                        checkBoxTV.tag = "uncheck"
                        checkBoxTV.text = resources.getString(R.string.fa_square)
                        checkBoxTV.setTextColor(
                            ResourcesCompat.getColor(
                                resources, R.color.gray_aeaeae, null
                            )
                        )
                        checkBoxTV.typeface =
                            FontManagerKotlin.getTypeface(context, resources.getString(R.string.fa_light))
                        // If difficultyLevelSet is null, the check box still toggles on screen but
                        // no level is recorded.
                        difficultyLevelSet?.remove(view.id.toString())
                    } else {
                        checkBoxTV.tag = "check"
                        checkBoxTV.text = resources.getString(R.string.fa_check_square)
                        checkBoxTV.setTextColor(
                            ResourcesCompat.getColor(
                                resources, R.color.acolor, null
                            )
                        )
                        checkBoxTV.typeface =
                            FontManagerKotlin.getTypeface(context, resources.getString(R.string.fa_solid))
                        difficultyLevelSet?.add(view.id.toString())
                    }
                }
                if (isWritingOrEnglishSection() && qBankId != QbankEnumsKotlin.QbankId.DACT.qbankId) {
                    getAbstractPoolCountAndSetCount()
                }
            }
            "SAT_ACT_PRACTICE_TYPE" -> {
                selectDeselectRadioButton(view)
                pref = activity?.getSharedPreferences(
                    "TEST_CREATION_VALUES", Context.MODE_PRIVATE
                )
                // The raw view id is persisted, and the enum derived from it goes onto the
                // criteria.
                pref?.edit()?.putInt("ABSTRACT_POOL_TYPE", view.id)?.apply()
                abstractPoolTypeIdForCreateTest = QbankEnumsKotlin.AbstractPoolTypeIdForCreateTest.getQuestionType(view.id)
                createTestCriteria?.abstractPoolType = abstractPoolTypeIdForCreateTest
            }
            "MATH_SECTION" -> {
                selectDeselectRadioButton(view)
                updateQuestionTypeAndBuildViews(QbankEnumsKotlin.QuestionTypeForCreateTest.getQuestionTypeById(view.id))
            }
            "EXPAND_COLLAPSE_CAT_VS_SA_DESCRIPTION" -> {
                viewModel.showCatVsSADescription = !viewModel.showCatVsSADescription
                binding.adaptiveTestLayout.expandCollapseText.setText(if (viewModel.showCatVsSADescription) R.string.collapse_all else R.string.expand_all)
                binding.adaptiveTestLayout.catTestComparisonRecyclerView.visibleOrGone(viewModel.showCatVsSADescription)
            }
            "QUESTION_CATEGORY_TYPE" -> {
                selectDeselectRadioButton(view)
                viewModel.questionCategory = QbankEnumsKotlin.QuestionCategory.getQuestionCategory(view.id)
                createTestCriteria?.questionCategory = viewModel.questionCategory
                pref = activity?.getSharedPreferences(
                    "TEST_CREATION_VALUES", Context.MODE_PRIVATE
                )
                pref?.edit()?.putInt("QUESTION_CATEGORY", view.id)?.apply()
                // The question mode section is rebuilt only when the division has skills.
                if(!viewModel.divisionsList?.skillList.isNullOrEmpty()) buildQuestionModeSection()
                // hide quick test mode for DACT
                if (qBankId == QbankEnumsKotlin.QbankId.DACT.qbankId) hideQuickTestMode()
            }
        }
    }
}
