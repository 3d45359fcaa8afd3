package com.garritec.ui.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.R
import com.garritec.bean.PerformancePercentileRank
import com.garritec.bean.Question
import com.garritec.bean.SimPerformanceKotlin
import com.garritec.customcontrol.draw.PerformanceBarForSimKotlin
import com.garritec.customcontrol.tooltips.ViewToolTip.Position
import com.garritec.databinding.DialogLevelOfPreparednessBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.orZero
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import com.garritec.util.QbankEnumsKotlin.TestResultHeaderCategory

open class TestResultFragmentKotlin: Fragment(), View.OnClickListener {

    private var filterBottomSheetDialog: BottomSheetDialog? = null

    /**
     * This method used to show the level of preparedness alert
     */
    private fun showLevelOfPreparednessAlert(performancePercentileRank: PerformancePercentileRank) {
        val dialogLevelOfPreparednessBinding = DialogLevelOfPreparednessBinding.inflate(layoutInflater)
        dialogLevelOfPreparednessBinding.rank = performancePercentileRank

        val customDialog: AlertDialog.Builder = builtAlertdialog()
        customDialog.setView(dialogLevelOfPreparednessBinding.root)
        // Not cancelable, so the dialog closes only through closeBtn.
        customDialog.setCancelable(false)
        // Fraction of screen width for the dialog: 1.0 on phones, 0.6 on tablets in landscape and
        // 0.8 on tablets in portrait.
        val width = CommonUtils.getScaledWidth(
            requireActivity(),
            if (!reviewTestViewModel.isTablet) {
                1.0
            } else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            ) 0.6
            else 0.8
        )

        val dialog: Dialog = customDialog.create()
        dialog.show()


        // The width is applied after show() so the dialog's own window layout does not override
        // it.
        dialog.window?.apply {
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The tooltips are attached to the dialog's decor view so they draw above the dialog
            // and not behind it.
            val rootView = decorView as ViewGroup
            dialogLevelOfPreparednessBinding.tvLevelOfPreparednessInfo.setOnClickListener {
                val position = if (reviewTestViewModel.isTablet) Position.RIGHT else Position.BOTTOM
                CommonViewUtils.showNclexTestTooltip(
                    view = it,
                    position = position,
                    rootView = rootView,
                    isTablet = reviewTestViewModel.isTablet,
                    header = R.string.your_readiness,
                    description = getString(
                        R.string.adaptive_test_level_of_preparedness_tooltip_description,
                        "These",
                        ""
                    )
                )
            }

            dialogLevelOfPreparednessBinding.tvPercentileInfo.setOnClickListener {
                CommonViewUtils.showNclexTestTooltip(
                    view = it,
                    position = if (reviewTestViewModel.isTablet) Position.RIGHT else Position.BOTTOM,
                    rootView = rootView,
                    isTablet = reviewTestViewModel.isTablet,
                    header = R.string.percentile,
                    description = getString(R.string.adaptive_test_percentile_description),
                )
            }
        }

        dialogLevelOfPreparednessBinding.closeBtn.setOnClickListener {
            dialog.dismiss()
            // Records in the fragment arguments that the dialog was closed, so code that reads
            // this flag will not show it again.
            arguments?.putBoolean("IS_SHOW_LEVEL_OF_PREPAREDNESS_DIALOG", false)
        }
    }

    private fun setHeaders() {
        reviewTestViewModel.apply {
            // Default sort is by MQ, ascending.
            selectedSortByHeader = TestResultHeaderCategory.MQ
            isSelectedHeaderInAscendingOrder = true
            setTestResultHeaderMap(selectedSortByHeader, true)
            setTestScores(testRecordDetails?.score, testRecordDetails?.averageScore)
        }
    }

    private fun builtAlertdialog(): AlertDialog.Builder {
        return AlertDialog.Builder(
            requireActivity(),
            android.R.style.Theme_Material_Light_Dialog_Alert
        )
    }

    private fun setDialogHeader(view: TextView): View {
        view.text = view.resources.getString(R.string.chance_of_passing)
        // setPadding takes pixels, not dp.
        view.setPadding(20, 20, 20, 20)
        view.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        view.setTextColor(Color.WHITE)
        // The textSize setter uses sp units.
        view.textSize = 18.0f
        view.setBackgroundColor(
            ResourcesCompat.getColor(
                view.resources,
                R.color.chancesOfPassing,
                null
            )
        )
        return view

    }

    /**
     * The observer is bound to viewLifecycleOwner, so it stops with the view, and the bar graph is
     * redrawn on every success event.
     */
    private fun getNclexScoreReport(view: View) {
        reviewTestViewModel.apply {
            getNclexSimScores()
            nclexSimScoreSuccessEvent.observe(viewLifecycleOwner) { drawNclexSimBarGraph(view) }
        }
    }

    private fun drawNclexSimBarGraph(alertLayout: View) {
        val colorCode: Int = CommonUtils.getNclexSimColorCode(
            requireActivity(),
            (reviewTestViewModel.nclexSimPerformance.get() as SimPerformanceKotlin?)?.description
        )
        var headLabel =
            "<big><font color=${colorCode}>" + (reviewTestViewModel.nclexSimPerformance.get() as SimPerformanceKotlin?)?.description + "</font></big>"
        val chanceOfPassing = alertLayout.findViewById<TextView>(R.id.chancesofPassingTv)
        chanceOfPassing.text = Html.fromHtml(headLabel, Html.FROM_HTML_MODE_COMPACT)
        //draw bar

        val mChart = alertLayout.findViewById<PerformanceBarForSimKotlin>(R.id.alertSimPerformanceBar)
        mChart.setMinimumWidth(10)
        mChart.animDuration = 1000

        (reviewTestViewModel.nclexSimPerformance.get() as SimPerformanceKotlin?)?.let {
            mChart.showValue(
                isTablet = reviewTestViewModel.isTablet,
                ansYourTest = it.assessmentScore,
                ansAverage = it.usmleScore,
                headLabel = it.description,
                isNclexSim = true, showBorder = true
            )
        }

        // Shows the score with its ordinal suffix as a superscript, e.g. 85 and "th" give "85th
        // Percentile", both parts in the performance colour.
        alertLayout.findViewById<TextView>(R.id.alertNclexSimPercentileValue)?.apply {
            this.text = Html.fromHtml(
                "<font color=$colorCode><b>${(reviewTestViewModel.nclexSimPerformance.get() as SimPerformanceKotlin?)?.assessmentScore}</b></font>" +
                        "<sup><font color=$colorCode><b>${(reviewTestViewModel.nclexSimPerformance.get() as SimPerformanceKotlin?)?.rankTrailingLetters}</b></font></sup>" +
                        " <b>Percentile </b>",
                Html.FROM_HTML_MODE_COMPACT
            )
        }
    }


    /**
     * Filters the question list by the selected answer status and question type filters.
     */
    private fun filterQuestionList() {
        // The existing list is cleared and reused when there is one, so every call starts from an
        // empty result.
        if (reviewTestViewModel.filteredQuestionList == null) {
            reviewTestViewModel.filteredQuestionList = ArrayList()
        } else {
            reviewTestViewModel.filteredQuestionList?.clear()
        }

        //Answer Status Filter
        reviewTestViewModel.userSelectedNarrowByMap?.let { map ->
            if (map[QuestionMode.ALL]?.isChecked == true) {
                // ALL replaces the list with a new copy of questionList, so later removals do not
                // touch questionList.
                reviewTestViewModel.filteredQuestionList = reviewTestViewModel.questionList?.toMutableList()
            } else {
                reviewTestViewModel.questionList?.forEach { quest ->
                    if (reviewTestViewModel.testRecordDetails?.abstractQuestionInfoList.isNullOrEmpty().not()) {
                        addSetQuestionsToFilteredListIfChecked(
                            quest,
                            reviewTestViewModel.filteredQuestionList
                        )
                    } else {
                        addQuestionToFilteredListIfChecked(
                            quest,
                            reviewTestViewModel.filteredQuestionList
                        )
                    }
                }
            }
        }
        // Question Type Filter
        reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap?.let { map ->
            if (map[QuestionTypeForCreateTest.TYPE_0]?.isChecked == false) {
                if (map[QuestionTypeForCreateTest.TYPE_6]?.isChecked != true && map[QuestionTypeForCreateTest.TYPE_5]?.isChecked != true) {
                    reviewTestViewModel.filteredQuestionList?.clear()
                } else {
                    filterQuestionListByQuestionType(reviewTestViewModel.filteredQuestionList)
                }
            }
        }

        // Set final filtered question list
        reviewTestViewModel.testRecordDetails?.filteredQuestionList = reviewTestViewModel.filteredQuestionList

        // Update the selected header/sorting option in the filtered questions
        reviewTestViewModel.updateHeaderCategoryMapValue(
            reviewTestViewModel.selectedSortByHeader?.headerCategoryId.orZero(),
            false,
            reviewTestViewModel.isSelectedHeaderInAscendingOrder,
            reviewTestViewModel.filteredQuestionList
        )
    }

    /**
     * Add question to filtered list if it meets filter conditions.
     *
     * @param quest the quest.
     * @param filteredQuestions the filtered questions list.
     */
    private fun addQuestionToFilteredListIfChecked(
        quest: Question,
        filteredQuestions: MutableList<Question>?
    ) {
        reviewTestViewModel.userSelectedNarrowByMap?.let { map ->
            if ((map[QuestionMode.CORRECT]?.isChecked == true && quest.incorrect == 0 && quest.omitted == 0) ||
                (map[QuestionMode.INCORRECT]?.isChecked == true && quest.incorrect == 1) ||
                (map[QuestionMode.OMITTED]?.isChecked == true && quest.omitted == 1) ||
                (map[QuestionMode.MARKED]?.isChecked == true && quest.mark == 1)
            ) {
                filteredQuestions?.add(quest)
            }
        }
    }

    /**
     * Filters a list of filtered questions based on the selected question type filter map.
     *
     * @param filteredQuestions The mutable list of questions to filter.
     */
    private fun filterQuestionListByQuestionType(filteredQuestions: MutableList<Question>?) {
        // Removal goes through the iterator, so the list can shrink while it is walked without a
        // ConcurrentModificationException.
        reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap?.let { map ->
            val iterator = filteredQuestions?.iterator()
            // Remove questions that do not match the selected type
            while (iterator != null && iterator.hasNext()) {
                val question = iterator.next()
                // A checked TYPE_5 removes questions with TYPE_6's type id, and a checked TYPE_6
                // removes questions with TYPE_5's type id.
                if (map[QuestionTypeForCreateTest.TYPE_5]?.isChecked == true && question.testTypeId == QuestionTypeForCreateTest.TYPE_6.questionTypeId ||
                    (map[QuestionTypeForCreateTest.TYPE_6]?.isChecked == true && question.testTypeId == QuestionTypeForCreateTest.TYPE_5.questionTypeId)
                ) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * AddSetQuestionsToFilteredListIfChecked this method add question to filtered question list
     * if it matched with user selected narrow by filter conditions.
     *
     * @param quest the question
     * @param filteredQuestion the filtered question list
     */
    private fun addSetQuestionsToFilteredListIfChecked(
        quest: Question,
        filteredQuestion: MutableList<Question>?
    ) {
        //check user selected narrow by map not null
        reviewTestViewModel.userSelectedNarrowByMap?.let { map ->
            val testQuestionInfoList = ArrayList<Question>()
            // Keeps only the sub-questions that match at least one checked answer-status mode.
            quest.testQuestionInfoList?.forEach {
                when {
                    (map[QuestionMode.CORRECT]?.isChecked == true && it.isCorrect) ||
                            (map[QuestionMode.INCORRECT]?.isChecked == true && it.isIncorrect) ||
                            (map[QuestionMode.OMITTED]?.isChecked == true && it.isOmitted) ||
                            (map[QuestionMode.MARKED]?.isChecked == true && it.isMarked) -> {
                        testQuestionInfoList.add(it)
                    }
                }
            }

            // A set with no matching sub-question is left out of the result.
            if (testQuestionInfoList.size > 0) {
                var setQuestion: Question? = null
                try {
                    // The set question is cloned so that setting its sub-question list does not
                    // change the question stored in questionList.
                    setQuestion = quest.clone() as Question
                } catch (e: CloneNotSupportedException) {
                    e.printStackTrace()
                }
                setQuestion?.testQuestionInfoList = testQuestionInfoList
                // If cloning fails, the set question is skipped and not added.
                if (setQuestion != null) {
                    filteredQuestion?.add(setQuestion)
                }
            }
        }
    }


    /**
     * This method used to show and hide the filter menu
     *
     * @param isFilterMenuShowing true if menu is visible
     */
    private fun showHideFilterMenu(isFilterMenuShowing: Boolean) {
        // The argument is the current visibility, so this method toggles the menu: it opens when
        // the menu is hidden and closes when it is shown.
        if (isFilterMenuShowing.not()) {
            requireActivity().closeKeyBoard()
            if (reviewTestViewModel.isAnswerStatusListVisible || reviewTestViewModel.isQuestionTypeListVisible) {
                showNarrowByOptions()
            }
            filterBottomSheetDialog?.show()
            reviewTestViewModel.isFilterViewOpened = true
        } else {
            closeFilterView()
        }
    }


    /**
     * This method used to hide the filter layout
     */
    private fun closeFilterView() {
        // The flag is cleared even when no bottom sheet exists. The sheet is dismissed only if it
        // is showing.
        reviewTestViewModel.isFilterViewOpened = false
        filterBottomSheetDialog?.run {
            takeIf { isShowing }?.dismiss()
        }
    }

    /**
     * Marks the user's app rating status.
     */
    private fun showAlertForAppRating() {
        reviewTestViewModel.markUserRatingStatus()
    }


}
