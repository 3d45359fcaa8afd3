package com.garritec.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.garritec.R
import com.garritec.bean.PerformanceDivKotlin
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.tooltips.ViewToolTip
import com.garritec.databinding.CheckboxListItemBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.gone
import com.garritec.extensions.isTablet
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.visible
import com.garritec.ui.activity.SubscriptionPopupActivity
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.QbankEnumsKotlin

class TestAnalysisFragmentKotlin : Fragment(), View.OnClickListener {
    private var qbankApplication: QbankApplication? = null
    private lateinit var inflater: LayoutInflater
    private var filterBottomSheetDialog: BottomSheetDialog? = null
    private var filterView: View? = null
    private var filterByQuestionTypeListView: ListView? = null
    private var scoreDisplayLayout: LinearLayout? = null

    private fun showHideFilterMenu(isViewOpened: Boolean) {
        if (isViewOpened) {
            closeFilterView()
        } else {
            requireActivity().closeKeyBoard()

            // restore the previous score bar selection when the filter window is reopened
            if (!viewModel.isFilterViewOpened) {
                // This runs only when the flag was cleared, for example by APPLY or BACK closing
                // the dialog. It runs before setScoreDisplayViews so the checkboxes are built from
                // the restored map.
                viewModel.setScoreBarMapToPreviousSelection()
            }
            setScoreDisplayViews()
            // closeFilterView leaves these list flags set, so a reopened dialog returns to the
            // list that was last shown.
            if (viewModel.isAnswerStatusListVisible || viewModel.isQuestionTypeListVisible) {
                showFilterOptions()
            }
            filterBottomSheetDialog?.show()
            viewModel.isFilterViewOpened = true
        }
    }

    private fun closeFilterView() {
        // The flag is cleared even when the dialog is no longer showing, so the FILTER_BY toggle
        // and the restore check stay in step.
        viewModel.isFilterViewOpened = false
        if (filterBottomSheetDialog?.isShowing == true) {
            filterBottomSheetDialog?.dismiss()
        }
    }
    override fun onClick(v: View) {
        when (v.id) {
            R.id.superDivisionHeader -> viewModel.isSubjectsVisible.set(CommonUtils.getInvertedValue(viewModel.isSubjectsVisible))
            R.id.subDivisionHeader -> viewModel.isSystemsVisible.set(CommonUtils.getInvertedValue(viewModel.isSystemsVisible))
            R.id.clientNeedsHeader -> viewModel.isClientNeedsVisible.set(CommonUtils.getInvertedValue(viewModel.isClientNeedsVisible))
            R.id.tvLevelOfPreparednessUpDownImage -> viewModel.isLevelOfPreparednessVisible.set(CommonUtils.getInvertedValue(viewModel.isLevelOfPreparednessVisible))
            R.id.tvDifficultyLevelUpDownImage -> viewModel.isDifficultyLevelVisible.set(CommonUtils.getInvertedValue(viewModel.isDifficultyLevelVisible))
            R.id.tvDifficultyLevelInfo -> CommonViewUtils.showNclexTestTooltip(
                    v, if (requireContext().isTablet()) ViewToolTip.Position.RIGHT else ViewToolTip.Position.TOP,
                    null, requireContext().isTablet(), R.string.difficulty_level,
                    getString(R.string.adaptive_test_difficulty_level_tooltip_description,
                        if (viewModel.cumPerformance.get()?.isAdaptiveTest == true) " CAT" else "")
            )

            R.id.tvLevelOfPreparednessInfo -> CommonViewUtils.showNclexTestTooltip(
                    v, if (requireContext().isTablet()) ViewToolTip.Position.LEFT else ViewToolTip.Position.TOP,
                    null, requireContext().isTablet(), R.string.your_readiness,
                    getString(R.string.adaptive_test_level_of_preparedness_tooltip_description, "CAT", getString(R.string.cat_results_performance_calculation_criteria_tooltip_description))
            )

            R.id.tvPercentileInfo -> CommonViewUtils.showNclexTestTooltip(
                    v, if (requireContext().isTablet()) ViewToolTip.Position.LEFT else ViewToolTip.Position.TOP,
                    null, requireContext().isTablet(), R.string.percentile,
                    getString(R.string.adaptive_test_percentile_description)
            )

            R.id.tvInfo -> CommonViewUtils.showNclexTestTooltip(
                    v, ViewToolTip.Position.LEFT, null, requireContext().isTablet(), R.string.empty_string,
                    getString(R.string.answer_changes_description)
            )
            R.id.tvRefreshCatPerformance -> viewModel.recalculateCatPerformance()
            else -> {
                // The tag is `Any?`, so a missing tag becomes the text "null" and matches no
                // branch.
                when (v.tag.toString()) {
                    "TEST_ANALYSIS" -> {
                        viewModel.isAnswerStatusListVisible = true
                        showFilterOptions()
                    }

                    "NARROW_BY_QUESTION_TYPES" -> {
                        viewModel.isQuestionTypeListVisible = true
                        showFilterOptions()
                    }

                    "BACK" -> onBackPressInsideFilterPopup()

                    "APPLY" -> {
                        // The narrow-by map is saved before the filters are applied. The cached
                        // row views are cleared before the grid is rebuilt for skills or subjects.
                        // The dialog closes last.
                        viewModel.updateSelectedNarrowByMap()
                        viewModel.applyFilterOptions()
                        clearViewMaps()
                        displayGridLayout(
                            if (viewModel.isSkillsSelected) QbankEnumsKotlin.DivisionTypeEnums.SKILLS
                            else QbankEnumsKotlin.DivisionTypeEnums.SUBJECTS, true
                        )
                        closeFilterView()
                    }

                    "FILTER_BY" -> showHideFilterMenu(viewModel.isFilterViewOpened)
                }
            }
        }
    }

    private fun showFilterOptions() {
        filterView?.findViewById<View>(R.id.filterContenHolderListLayout).visible()
        filterView?.findViewById<View>(R.id.filterHeaderScrollView).gone()
        val narrowByHeaderTV: TextView? = filterView?.findViewById(R.id.narrowByContentHeaderTV)
        if (viewModel.isAnswerStatusListVisible) {
            scoreDisplayLayout.visible()
            filterByQuestionTypeListView.gone()
            narrowByHeaderTV?.text = if (viewModel.isNgn) getString(R.string.answer_status) else getString(R.string.score_bar_display)
        } else if (viewModel.isQuestionTypeListVisible) {
            scoreDisplayLayout.gone()
            filterByQuestionTypeListView.visible()
            narrowByHeaderTV?.text = getString(R.string.question_type)
        }
    }

    private fun onBackPressInsideFilterPopup() {
        // Both list flags are cleared first, so the next open starts at the header screen.
        viewModel.isAnswerStatusListVisible = false
        viewModel.isQuestionTypeListVisible = false
        filterView?.findViewById<View>(R.id.filterHeaderScrollView)?.let { header ->
            if (header.isVisible) {
                closeFilterView()
                return
            }
        }
        filterView?.findViewById<View>(R.id.filterHeaderScrollView).visible()
        filterView?.findViewById<View>(R.id.filterContenHolderListLayout).gone()
        // The summary shows the unsaved selection, which is not yet applied.
        filterView?.findViewById<TextView>(R.id.scorBarSelectedStringTV)?.text = viewModel.getScoreSelectionText()
    }

    private fun dimTestResultsSection() {
        filterView?.apply {
            val transparentColor = ResourcesCompat.getColor(this@TestAnalysisFragmentKotlin.resources, R.color.show_hide_answer_border, null)
            // Only this view is disabled. The narrow-by views are only recolored.
            findViewById<TextView>(R.id.testResultTV).apply {
                isEnabled = false
                setTextColor(transparentColor)
            }

            findViewById<TextView>(R.id.narrowByHeaderTv).setTextColor(transparentColor)
            findViewById<TextView>(R.id.narrowBySelectedStringTV).apply {
                setTextColor(transparentColor)
                // The existing text is kept when the stored narrow-by string is null or empty.
                if (qbankApplication?.reviewTestCriteria?.narrowByString.isNullOrEmpty().not()) {
                    text = qbankApplication?.reviewTestCriteria?.narrowByString
                }
            }
            findViewById<TextView>(R.id.narrowByRightArrowTV).setTextColor(transparentColor)
        }
    }

    private fun setScoreDisplayViews() {
        filterView?.findViewById<TextView>(R.id.scorBarSelectedStringTV)?.text = viewModel.getScoreSelectionText()
        // Rows are rebuilt on every open, so old ones are removed first to avoid duplicates.
        scoreDisplayLayout?.removeAllViews()
        viewModel.scoreBarMapUnsaved.forEach { (key, value) ->
            val checkboxView: View = getCheckboxItem(inflater, key, value)
            scoreDisplayLayout?.addView(checkboxView)
            val checkBox = checkboxView.findViewById<CheckBox>(R.id.checkbox)
            checkBox?.apply {
                // By the time this listener runs, the checkbox has already toggled itself, so the
                // new state is passed on as is. The tag must be the Int set in getCheckboxItem, or
                // the cast throws.
                this.setOnClickListener { viewModel.setScoreBarSet(checkBox.isChecked, checkBox.tag as Int) }
            }
            checkboxView.setOnClickListener {
                // A tap on the row outside the box does not toggle it, so the state is flipped by
                // hand before it is reported.
                checkBox.isChecked = !checkBox.isChecked
                viewModel.setScoreBarSet(checkBox.isChecked, checkBox.tag as Int)
            }
        }
    }


    private fun getCheckboxItem(inflater: LayoutInflater, checkboxEnum: QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums, isChecked: Boolean): View {
        val checkboxListItemBinding = CheckboxListItemBinding.inflate(inflater)

        checkboxListItemBinding.mainText = checkboxEnum.scoreBarDescription
        checkboxListItemBinding.root.tag = checkboxEnum.scoreBarTypeId
        checkboxListItemBinding.isSmallTextSizeAndSpacing = true
        checkboxListItemBinding.isChecked = isChecked
        checkboxListItemBinding.dataText.gone()
        checkboxListItemBinding.checkbox.tag = checkboxEnum.scoreBarTypeId
        return checkboxListItemBinding.root
    }


    private fun showDialog(view: View, divisionTypeEnums: QbankEnumsKotlin.DivisionTypeEnums) {
        // The row tag must hold an Int division id.
        val perDivId = view.tag as Int
        showCreateTestDialog(viewModel.searchMainDivision(divisionTypeEnums, perDivId), divisionTypeEnums)
    }

    private fun showCreateTestDialog(performanceDiv: PerformanceDivKotlin?, divisionTypeEnums: QbankEnumsKotlin.DivisionTypeEnums) {
        // The flag is cleared by either button.
        viewModel.createTestDialogOpened = true
        viewModel.lastClickedRowPerformDivData = performanceDiv
        viewModel.selectedDivisionType = divisionTypeEnums

        context.showAlertDialog(
                "Review Questions",
                "Study your questions for " + (performanceDiv?.divName ?: ""),
                positiveButtonText = "Review",
                negativeButtonText = getString(R.string.cancel),
                positiveButtonClick = {
                    viewModel.createTestDialogOpened = false
                    navigateToCreateTestToReview(performanceDiv, viewModel.selectedDivisionType)
                },
                negativeButtonClick = {
                    viewModel.createTestDialogOpened = false
                }
        )
    }


    private fun navigateToCreateTestToReview(performanceDiv: PerformanceDivKotlin?, divisionTypeEnums: QbankEnumsKotlin.DivisionTypeEnums) {
        val intent = Intent(requireActivity(), SubscriptionPopupActivity::class.java)
        val bundleExtras: Bundle = bundleOf(
                "navigateTo" to "ReviewQuestionsFragment",
                "performanceDivision" to Gson().toJson(performanceDiv)
        )
        if (viewModel.isFromAssessmentScreen) {
            bundleExtras.putBoolean("IS_FROM_ASSESSMENT_SCREEN", viewModel.isFromAssessmentScreen)
            bundleExtras.putInt("FORM_ID", viewModel.formId)
            bundleExtras.putString("ASSESSMENT_NAME", viewModel.assessmentName)
        }
        // This extra is always sent, as true or false. BLOCK_ID is added only for Exam_Sim.
        bundleExtras.putBoolean("IS_CPA_EXAM_SIM", viewModel.selectedTestType == QbankEnumsKotlin.CommonTestTypes.Exam_Sim)
        if (viewModel.selectedTestType == QbankEnumsKotlin.CommonTestTypes.Exam_Sim) bundleExtras.putInt(
                "BLOCK_ID",
                viewModel.examSimTestletSelectedTab
        )
        (if (viewModel.testId > 0) bundleExtras.apply {
            putInt("TEST_ID", viewModel.testId)
            putInt("DIVISION_TYPE_ID", divisionTypeEnums.divisionTypeId)
        } else null)
        if (viewModel.isNgn) bundleExtras.putString("SELECTED_FILTER_TEST_TYPES", viewModel.filterQuestionTypeSelection)
        if (viewModel.isCPAMockExam()) {
            bundleExtras.putBoolean("IS_CPA_MOCK_EXAMS", true)
        }
        // Values are copied from this fragment's arguments only when present, true or positive.
        // getInt returns 0 for a missing SYLLABUS_TYPE_ID, so that key is skipped.
        arguments?.apply {
            if (containsKey("EXAM_SIM_TEST_IDS"))
                bundleExtras.putIntArray("EXAM_SIM_TEST_IDS", getIntArray("EXAM_SIM_TEST_IDS"))

            if (getBoolean("isTestLaunchedFromLectures", false)) bundleExtras.putBoolean("isTestLaunchedFromLectures", true)
            if (getBoolean("IS_FROM_STUDY_PLANNER", false)) bundleExtras.putBoolean("IS_FROM_STUDY_PLANNER", true)
            getInt("SYLLABUS_TYPE_ID").takeIf { it > 0 }?.let { bundleExtras.putInt("SYLLABUS_TYPE_ID", it) }
        }
        intent.putExtras(bundleExtras)
        startActivity(intent)
    }
}
