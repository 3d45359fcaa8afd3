package com.garritec.ui.fragment

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.config.QbankApplication
import com.garritec.databinding.CreateTestBinding
import com.garritec.extensions.getScaledPixelValue
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.util.CommonUtils
import com.garritec.util.Constants
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.QuestionSource
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import com.garritec.util.QbankEnumsKotlin.Section
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import com.garritec.viewmodel.CreateTestViewModelKotlin
import java.util.Locale

/**
 * Create-test screen. All clicks go through onClick, which starts test creation or opens one info
 * popup at a time; that popup is kept in popupWindow.
 */
class CreateTestFragment : Fragment(), View.OnClickListener {
    private lateinit var binding: CreateTestBinding
    private lateinit var viewModel: CreateTestViewModelKotlin
    private var inflater: LayoutInflater? = null
    private var rotateAnimation: Animation? = null
    private var isTablet: Boolean = false
    private var qBankApplication: QbankApplication? = null
    private var toolbar: Toolbar? = null
    private var popupWindow: PopupWindow? = null
    private var qBankId = 0
    private var topLevelProduct: TopLevelProduct? = null

    override fun onClick(v: View) {
        // Computed before the branch for every click, but only the create-test button uses the
        // result.
        val isFastClick = CommonUtils.checkIsFastClick()
        when (v.id) {
            R.id.close_info -> {
                if (popupWindow != null) popupWindow!!.dismiss()
            }

            // Fires only if no create request is running and the tap isn't a fast repeat. The flag
            // is set before the fetch starts, so a second tap made while it runs is ignored.
            R.id.createTestButton -> if (!viewModel.isTestInProgress && !isFastClick) {
                viewModel.isTestInProgress = true
                viewModel.getCreateTestData(requireContext(), true)
                // The loading spinner is animated only for DSAT banks, and only when an animation
                // was supplied.
                if (CommonUtils.isDSATQBank(qBankId) && rotateAnimation != null)
                    binding.createTestLoadingImageView.startAnimation(rotateAnimation)
            } else {
                // Returns from onClick itself, so nothing after the when runs for a rejected tap.
                return
            }

            R.id.incorrect_x -> showTestModeInfoPopup("questionModeInfo")
            R.id.correct_tick -> showTestModeInfoPopup("questionModeInfo")
            R.id.omitted_question -> showTestModeInfoPopup("questionModeInfo")
            R.id.history_info -> showTestModeInfoPopup("testInfo")
            R.id.difficultylevel_info_icon -> showTestModeInfoPopup("difficultyLevelInfo")
            R.id.time_tracker -> {}
            R.id.questions_info_icon -> showTestModeInfoPopup(Constants.QUESTION_COUNT_INFO)
            R.id.simulator_info -> showTestModeInfoPopup("testModeInfo")
            R.id.quicktest_info_icon -> showTestModeInfoPopup("quickTestInfo")
            R.id.personalize_info_icon -> showTestModeInfoPopup("personalizeInfo")
            R.id.sectionInfo -> showTestModeInfoPopup("sectionInfo")
            R.id.pre_determined_info_icon -> showTestModeInfoPopup("quickTestInfo")
            R.id.rb_question_type_2 -> showTestModeInfoPopup("questionTypeInfo")
            R.id.rb_question_source_2 -> showTestModeInfoPopup("questionSourceInfo")
            R.id.questions_info_icon2 -> showTestModeInfoPopup(Constants.QUESTION_COUNT_INFO)
            R.id.question_mode_info -> showTestModeInfoPopup("questionModeInfo")
            R.id.goBackArrow -> requireActivity().onBackPressed()
            R.id.practice_type_info -> showTestModeInfoPopup(Constants.PRACTICE_TYPE_INFO)
            R.id.question_category_info -> showTestModeInfoPopup(Constants.QUESTION_CATEGORY_INFO)
            R.id.si_info -> showTestModeInfoPopup("questionSourceInfo")
        }
    }

    /**
     * Method used to show testModeInfoPopup based on testModeName
     * @param testModeName is type of string
     */
    private fun showTestModeInfoPopup(testModeName: String?) {
        // The caller must set isTestModeInfoPopupOpen to true before calling. The dismiss listener
        // sets it back to false, so the next popup needs the flag raised again.
        if (!viewModel.isTestModeInfoPopupOpen) return
        // Phones recolour the toolbar while a popup is up. The dismiss listener restores it with
        // resetToolbar.
        if (!isTablet) CommonUtils.changeToolbarColor(toolbar, resources)
        if (testModeName == null) return
        val view = binding.root
        val container = view as? ViewGroup ?: return
        lateinit var baseView: View
        // Labels are compared in lower case, so "questionModeInfo" matches "questioninfo"-style
        // labels such as "questionmodeinfo". A Constants value opens a popup only if its
        // lower-case form equals a label here; any other name goes to else and nothing is shown.
        when (testModeName.lowercase(Locale.getDefault())) {
            "testinfo" -> {
                // The container supplies layout params only. With attachToRoot set to false, the
                // view stays detached until the PopupWindow takes it. A null inflater returns with
                // no popup.
                baseView = inflater?.inflate(
                    R.layout.testmode_info_popup,
                    container,
                    false
                ) ?: return
            }

            "questiontypeinfo" -> {
                baseView = inflater?.inflate(
                    R.layout.question_type_info_popup,
                    container,
                    false
                ) ?: return
                // NGN is tested first, so an NGN course never gets the LSE, CFA or essay texts
                // below, whatever its qBankId.
                if (CourseFeatureUtilsKotlin.isNgn(qBankApplication)) {
                    // Only the first word of the subscription name is used. With limit 2, "Alpha
                    // Beta Gamma" becomes ["Alpha", "Beta Gamma"], giving "Alpha". A null name
                    // gives an empty array, which becomes "".
                    val titleName = qBankApplication?.subscription?.name?.split(" ", limit = 2)?.toTypedArray() ?: arrayOf()
                    baseView.findViewById<TextView>(R.id.title1)
                        ?.setText(resources.getString(R.string.traditional))
                    baseView.findViewById<TextView>(R.id.detail1)?.text = resources.getString(
                        R.string.question_format_description,
                        if (titleName.isNotEmpty()) titleName[0] else ""
                    )
                    baseView.findViewById<TextView>(R.id.title2)
                        ?.setText(resources.getString(R.string.next_gen))
                    baseView.findViewById<TextView>(R.id.detail2)
                        ?.setText(resources.getString(R.string.ngn_description))
                } else if (CommonUtils.isLSE(qBankId)) {
                    baseView.findViewById<TextView>(R.id.title1)
                        ?.setText(resources.getString(R.string.mcqs))
                    baseView.findViewById<View>(R.id.wc_info)?.visible()
                    baseView.findViewById<View>(R.id.question_info_tbs)?.gone()
                } else if (qBankId == QbankId.CFA_LEVEL_3_2025.qbankId) {
                    baseView.findViewById<View>(R.id.question_info_tbs)?.gone()
                    baseView.findViewById<View>(R.id.constructiveResponseInfo)?.visible()
                } else if (CommonUtils.isCMAProduct(qBankId)
                    || qBankId == QbankId.CMT_LEVEL_3.qbankId
                    || qBankId == QbankId.CAIA_LEVEL_2.qbankId
                ) {
                    baseView.findViewById<TextView>(R.id.title2)
                        ?.setText(resources.getString(R.string.essay))
                    baseView.findViewById<TextView>(R.id.detail2)
                        ?.setText(resources.getString(R.string.essay_questions))
                } else if (topLevelProduct == TopLevelProduct.COLLEGEPREP && getAllCountsForQuestionType(
                        QuestionTypeForCreateTest.TYPE_7,
                        viewModel.divisionsList, viewModel.questionSourceForCreateTest
                    ) > 0
                ) {
                    // Question types are shown only when TYPE_7 questions are available
                    baseView.findViewById<TextView>(R.id.title1)
                        ?.setText(resources.getString(R.string.individual))
                    baseView.findViewById<TextView>(R.id.detail1)
                        ?.setText(resources.getString(R.string.individual_question_type_detail))
                    baseView.findViewById<TextView>(R.id.title2)
                        ?.setText(resources.getString(R.string.set_based))
                    baseView.findViewById<TextView>(R.id.detail2)
                        ?.setText(resources.getString(R.string.set_based_question_type_detail))
                } else if (qBankId == QbankId.CFA_LEVEL_2.qbankId) {
                    baseView.findViewById<TextView>(R.id.title2)
                        ?.setText(resources.getString(R.string.set_based))
                    baseView.findViewById<TextView>(R.id.detail2)
                        ?.setText(resources.getString(R.string.set_based_question_type_detail))
                }
            }

            "questionsourceinfo" -> {
                // Reuses the question-type layout. Only the header and the two title/detail rows
                // change.
                baseView =
                    inflater?.inflate(R.layout.question_type_info_popup, container, false)
                        ?: return
                // Themis LLM relabels the header as question type, even though this is the source
                // popup.
                baseView.findViewById<TextView>(R.id.textView25)?.setText(
                    resources.getString(
                        if (CommonUtils.isThemisLLM(qBankId)) R.string.question_type else R.string.question_source
                    )
                )
                if (CommonUtils.isNewCPA(qBankId)) {
                    baseView.findViewById<TextView>(R.id.title1)
                        ?.setText(QuestionSource.AICPA.questionSourceDesc)
                    baseView.findViewById<TextView>(R.id.detail1)
                        ?.setText(resources.getString(R.string.AICPA_description))
                    baseView.findViewById<TextView>(R.id.title2)
                        ?.setText(QuestionSource.UWORLD.questionSourceDesc)
                    baseView.findViewById<TextView>(R.id.detail2)
                        ?.setText(resources.getString(R.string.UWORLD_description))
                } else if (CommonUtils.isThemisLLM(qBankId)) {
                    baseView.findViewById<TextView>(R.id.title1)
                        ?.setText(resources.getString(R.string.uworld_themis))
                    baseView.findViewById<TextView>(R.id.detail1)
                        ?.setText(resources.getString(R.string.uworld_themis_questions))
                    baseView.findViewById<TextView>(R.id.title2)
                        ?.setText(resources.getString(R.string.ncbe))
                    baseView.findViewById<TextView>(R.id.detail2)
                        ?.setText(resources.getString(R.string.ncbe_questions))
                } else {
                    baseView.findViewById<TextView>(R.id.title1)
                        ?.setText(QuestionSource.TEST_BANK.questionSourceDesc)
                    baseView.findViewById<TextView>(R.id.detail1)
                        ?.setText(resources.getString(R.string.test_bank_description))
                    baseView.findViewById<TextView>(R.id.title2)
                        ?.setText(QuestionSource.LESSON_ASSESSMENT.questionSourceDesc)
                    baseView.findViewById<TextView>(R.id.detail2)
                        ?.setText(resources.getString(R.string.lesson_assessment_description))
                }
            }

            "quicktestinfo" -> {
                baseView =
                    inflater?.inflate(R.layout.quicktest_info_popup, container, false) ?: return
                var infoTextRes = R.string.quickTestInfoText
                // ACT and DACT share the ACT text, and any DSAT bank or SAT gets the DSAT text.
                // Every other bank keeps the default.
                if (listOf(QbankId.ACT.qbankId, QbankId.DACT.qbankId).contains(qBankId))
                    infoTextRes = R.string.actQuickTestInfoText
                else if (CommonUtils.isDSATQBank(qBankId) || qBankId == QbankId.SAT.qbankId)
                    infoTextRes = R.string.dsatQuickTestInfoText
                baseView.findViewById<TextView>(R.id.quickTestHeaderTv)?.text =
                    resources.getString(infoTextRes)
            }

            "questionmodeinfo" -> {
                baseView =
                    inflater?.inflate(R.layout.questionmode_info_popup, container, false) ?: return
                baseView.findViewById<View>(R.id.allLayout)?.gone()
                baseView.findViewById<View>(R.id.omittedLayout)?.visible()
                val correctLayout = baseView.findViewById<View>(R.id.correctLayout)
                if (correctLayout != null) {
                    correctLayout.visible()
                    val listView = baseView.findViewById<ViewGroup>(R.id.question_mode_list_parent_layout)
                    // Removing and then re-adding the view moves it to the last child of the list
                    // parent. This places the correct row after the omitted one.
                    listView?.removeView(correctLayout)
                    listView?.addView(correctLayout)
                }
            }

            "sectioninfo" -> {
                baseView =
                    inflater?.inflate(R.layout.question_type_info_popup, container, false) ?: return
                baseView.findViewById<TextView>(R.id.textView25)?.text = resources.getString(R.string.section)
                baseView.findViewById<TextView>(R.id.title1)?.text = Section.PART_A.sectionDesc
                baseView.findViewById<TextView>(R.id.detail1)?.text = getString(R.string.calculator_not_permitted)
                baseView.findViewById<TextView>(R.id.title2)?.text = Section.PART_B.sectionDesc
                baseView.findViewById<TextView>(R.id.detail2)?.text = getString(R.string.graphing_calculator_required)
            }

            "difficultylevelinfo" -> {
                baseView =
                    inflater?.inflate(R.layout.difficultylevel_info_popup, container, false)
                        ?: return
                // Only CIMA relabels the difficulty levels. All other banks keep the layout's own
                // titles.
                if (qBankId == QbankId.CIMA.qbankId) {
                    baseView.findViewById<TextView>(R.id.highDifficultyTitleTV)
                        ?.text = resources.getString(R.string.difficulty_level_high_cima)
                    baseView.findViewById<TextView>(R.id.mediumDifficultyTitleTV)
                        ?.text = resources.getString(R.string.difficulty_level_medium_cima)
                    baseView.findViewById<TextView>(R.id.lowDifficultyTitleTV)
                        ?.text = resources.getString(R.string.difficulty_level_low_cima)
                }
            }

            "personalizeinfo" -> {
                baseView =
                    inflater?.inflate(R.layout.personalize_info_popup, container, false) ?: return
                var infoTextRes = R.string.personalizeInfoText
                // Only ACT gets the ACT text here. DACT falls through to the default, unlike the
                // quick-test popup.
                if (qBankId == QbankId.ACT.qbankId)
                    infoTextRes = R.string.actPersonalizeInfoText
                else if (CommonUtils.isDSATQBank(qBankId))
                    infoTextRes = R.string.dsatPersonalizeInfoText
                baseView.findViewById<TextView>(R.id.personalizeHeaderTv)?.text =
                    resources.getString(infoTextRes)
            }

            "practicetypeinfo" -> {
                baseView =
                    inflater?.inflate(R.layout.quicktest_info_popup, container, false) ?: return
                // Reuses the quick-test layout with a different header. SAT gets its own
                // description and every other bank gets the ACT one.
                baseView.findViewById<TextView>(R.id.quick_test_header)?.setText(R.string.pratice_type)
                baseView.findViewById<TextView>(R.id.quickTestHeaderTv)
                    ?.setText(if (qBankId == QbankId.SAT.qbankId) R.string.pratice_type_desc_sat else R.string.pratice_type_desc_act)
            }

            "question_category_info" -> {
                baseView = inflater?.inflate(R.layout.quicktest_info_popup, container, false) ?: return
                baseView.findViewById<TextView>(R.id.quick_test_header)?.setText(R.string.question_category)
                val questionCategoryDescRes = when (qBankId) {
                    QbankId.LANG_NEW.qbankId -> R.string.new_lang_question_category_desc
                    QbankId.LIT_NEW.qbankId -> R.string.new_lit_question_category_desc
                    QbankId.DACT.qbankId -> R.string.dact_question_category_desc
                    else -> R.string.question_category_desc

                }
                baseView.findViewById<TextView>(R.id.quickTestHeaderTv)?.setText(questionCategoryDescRes)
                // Adds 4dp of extra line spacing (multiplier 1) to the description.
                baseView.findViewById<TextView>(R.id.quickTestHeaderTv)?.setLineSpacing(CommonUtils.convertDpToPixel(resources, 4F),1F)
            }

            else -> return
        }
        // Tablets get a 550-unit scaled width that wraps its height, while phones fill the screen.
        // Both are focusable, so the popup takes touches and the back key. A null activity on a
        // tablet leaves popupWindow null, and nothing is shown.
        popupWindow = if (isTablet) {
            val fragmentActivity = activity
            if (fragmentActivity != null) {
                val width = fragmentActivity.getScaledPixelValue(550)
                PopupWindow(baseView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            } else {
                null
            }
        } else {
            PopupWindow(baseView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        }
        // The close button routes back to onClick, which dismisses the popup and so runs the
        // dismiss listener.
        baseView.findViewById<View>(R.id.close_info)?.setOnClickListener(this)
        // Showing is posted to run after the layout's current pass, when the window can take a
        // popup. popupWindow is read when the post runs, so the show uses whatever popup is
        // current then.
        binding.createTestLayout.post {
            val window = popupWindow
            if (window != null) {
                // Dimming happens only when a window is actually shown, so each dim is paired with
                // the undim in the dismiss listener.
                CommonUtils.dimLayout(activity)
                window.showAtLocation(baseView, Gravity.CENTER, 0, 0)
                window.setOnDismissListener {
                    CommonUtils.undimLayout(activity)
                    viewModel.isTestModeInfoPopupOpen = false
                    if (!isTablet) CommonUtils.resetToolbar(toolbar, resources)
                }
            }
        }
    }


}
