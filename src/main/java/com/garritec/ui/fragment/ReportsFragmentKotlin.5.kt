package com.garritec.ui.fragment

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.isTablet
import com.garritec.extensions.visibleOrGone
import com.garritec.util.CommonUtils
import com.garritec.util.FontManagerKotlin
import com.garritec.util.QbankEnumsKotlin.DivisionTypeEnums
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.QuestionTargetTypeId
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import com.garritec.util.QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums

class ReportsFragmentKotlin : Fragment(), View.OnClickListener {

    private lateinit var filterPopupView: View
    private lateinit var filterPopupParent: View

    /**
     * Initializes the default selection values for the filter.
     */
    private fun initializeFilterDefaultSelections(isResetButtonClicked: Boolean) {

        // Initialize the default selections for the filter and scord bar.

        reportsViewModel.isResetClicked = isResetButtonClicked
        reportsViewModel.isScoreSelected = true
        reportsViewModel.isSubjectViewOn = false

        // Defaults are Correct on, and Incorrect and Omitted off. Clearing first drops any key
        // left over from earlier selections.
        reportsViewModel.scoreBarDisplaySelectionMapUnsaved.clear()
        reportsViewModel.scoreBarDisplaySelectionMapUnsaved.put(ReportsScoreBarDisplaySelectionEnums.Correct, true)
        reportsViewModel.scoreBarDisplaySelectionMapUnsaved.put(ReportsScoreBarDisplaySelectionEnums.Incorrect, false)
        reportsViewModel.scoreBarDisplaySelectionMapUnsaved.put(ReportsScoreBarDisplaySelectionEnums.Omitted, false)
        // The unsaved copies are taken after the saved values are set, so both start out equal.
        reportsViewModel.isScoreSelectedUnsaved = reportsViewModel.isScoreSelected
        reportsViewModel.isSubjectViewOnUnsaved = reportsViewModel.isSubjectViewOn

        // The safe cast skips this step if the view is missing or is not a switch.
        filterPopupView.findViewById<View>(R.id.subjectSwitchButton)?.let {
            (it as? SwitchCompat)?.isChecked = false
        }

        // All three buttons are set one by one, so only "all question types" ends up checked.
        if (reportsViewModel.isNgn) {
            // NGN: default option is all question types
            reportsViewModel.selectedQuestionTypeUnsaved =
                QuestionTypeForCreateTest.TYPE_0
            filterPopupView.findViewById<View>(R.id.allQuestionTypeRadioButton)?.let {
                (it as? AppCompatRadioButton)?.isChecked = true
            }
            filterPopupView.findViewById<View>(R.id.traditionalQuestionTypeRadioButton)
                ?.let {
                    (it as? AppCompatRadioButton)?.isChecked = false
                }
            filterPopupView.findViewById<View>(R.id.ngnQuestionTypeRadioButton)?.let {
                (it as? AppCompatRadioButton)?.isChecked = false
            }
        }

        // Only a full initialisation overwrites the saved score bar map with the defaults. On
        // reset, just the unsaved map changes, so the saved selection stays until the user
        // applies.
        if (!isResetButtonClicked) {
            reportsViewModel.scoreBarDisplaySelectionMap.clear()
            reportsViewModel.scoreBarDisplaySelectionMap.putAll(reportsViewModel.scoreBarDisplaySelectionMapUnsaved)
        }

        // Default selected question source filter position
        if (reportsViewModel.showQuestionSourceFilters && isResetButtonClicked) {
            // Children alternate button and divider, so child 0 is always the first option's
            // button.
            reportsViewModel.unsavedQuestionSourceFilterPosition = 0
            (filterPopupView.findViewById<RadioGroup>(R.id.questionSourceRadioGroup)
                .getChildAt(0) as RadioButton).isChecked = true
        }
    }

    /**
     * Sets the question source filter options.
     * @param filterOptionPosition The selected question source filter position.
     */
    private fun setQuestionSourceFilterOptions(filterOptionPosition: Int) {
        // Declare variables.
        val questionSourceRadioGroup =
            filterPopupView.findViewById<RadioGroup>(R.id.questionSourceRadioGroup)
        // Options are rebuilt on every open, so the old buttons and dividers are removed first to
        // avoid duplicates.
        questionSourceRadioGroup.removeAllViews()

        reportsViewModel.questionTargetTypeList.forEachIndexed { index, questionTargetType ->
            val radioGroup = RadioButton(context).apply {
                // The id and the click handler both use the list position, which is also the value
                // kept in the unsaved filter position.
                id = index
                val radioButtonPadding = CommonUtils.getScaledPixelValue(8, requireContext())
                setPadding(0, radioButtonPadding, 0, radioButtonPadding)
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    // These margins are raw pixels, while the padding above is scaled.
                    topMargin = 8
                    bottomMargin = 8
                }
                // The default indicator is removed and the theme's single-choice indicator is
                // drawn at the end of the text instead. If it can't be resolved, the error is
                // logged and the button shows no indicator.
                buttonDrawable = null
                try {
                    val outValue = TypedValue()
                    context.theme.resolveAttribute(android.R.attr.listChoiceIndicatorSingle, outValue, true)
                    ContextCompat.getDrawable(context, outValue.resourceId)?.let { d->
                        setCompoundDrawablesWithIntrinsicBounds(null,null,d,null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                this.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                setTypeface(FontManagerKotlin.getTypeface(context, resources.getString(R.string.roboto_regular)))
                setTextColor(resources.getColor(R.color.gray_7F7F7F, null))
                contentDescription = questionTargetType.targetTypeDescription
                // The test-bank label depends on the qbank. Essay assessment is matched by
                // description, not by id, and only relabelled for CMT level 3.
                text = when {
                    questionTargetType.targetTypeId == QuestionTargetTypeId.TEST_BANK.targetTypeId -> {
                        if (CommonUtils.isApQBank(reportsViewModel.qBankId)
                            || CommonUtils.isDSATQBank(reportsViewModel.qBankId)
                        ) {
                            resources.getString(R.string.qbank_tests)
                        } else if (CommonUtils.isThemisLLM(reportsViewModel.qBankId)) {
                            resources.getString(R.string.header_item_qbank)
                        } else if (reportsViewModel.qBankId == QbankId.MPRE.qbankId) {
                            resources.getString(R.string.practice_sessions)
                        } else {
                            questionTargetType.targetTypeDescription
                        }
                    }

                    questionTargetType.targetTypeDescription == QuestionTargetTypeId.ESSAY_ASSESSMENT.targetTypeDescription && reportsViewModel.qBankId == QbankId.CMT_LEVEL_3.qbankId ->
                        resources.getString(R.string.tbs_assessment)

                    questionTargetType.targetTypeId == QuestionTargetTypeId.EXAMS.targetTypeId && reportsViewModel.qBankId == QbankId.MPRE.qbankId
                    -> resources.getString(R.string.practice_exams)

                    questionTargetType.targetTypeId == QuestionTargetTypeId.SECTION_TEST.targetTypeId
                    -> resources.getString(R.string.section_tests)

                    questionTargetType.targetTypeId == QuestionTargetTypeId.DOMAIN_TEST.targetTypeId
                    -> resources.getString(R.string.domain_tests)

                    questionTargetType.targetTypeId == QuestionTargetTypeId.UNIT_TEST.targetTypeId
                    -> resources.getString(R.string.unit_tests)

                    else -> {
                        questionTargetType.targetTypeDescription
                    }
                }
                textSize = 16f
                visibility = View.VISIBLE
                // Only the button at the given position starts checked. A position outside the
                // list leaves none checked.
                isChecked = index == filterOptionPosition
                tag = "QUESTION_SOURCE_RADIO_BUTTON"
                setOnClickListener {
                    // A click only records the pending position. The saved question source
                    // position is not touched here.
                    reportsViewModel.unsavedQuestionSourceFilterPosition = index
                }
            }
            questionSourceRadioGroup.addView(radioGroup)

            // A one-pixel divider follows every option, the last one included.
            val divider = View(context).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                setBackgroundColor(resources.getColor(R.color.settings_grey, null))
            }
            questionSourceRadioGroup.addView(divider)
        }
    }

    /**
     * Shows or hides the filter menu.
     * If the filter view is currently open, it is closed.
     * If the filter view is currently closed, it is opened and sets the filter layout based on the filter map values.
     * If the question source filters are enabled, the question source filter options are set.
     * The function also handles the display of the filter view for both tablet and non-tablet devices.
     *
     * @param isViewOpened A boolean indicating whether the filter view is currently open.
     */
    private fun showHideFilterMenu(isViewOpened: Boolean) {
        if (isViewOpened) {
            closeFilterView()
        } else {
            activity?.closeKeyBoard()
            reportsViewModel.isFilterViewOpened = true
            filterPopupView.findViewById<View>(R.id.topic_info).visibility =
                if (reportsViewModel.isWileyProduct.not() && reportsViewModel.selectedDivisionCategoryTab == DivisionTypeEnums.TOPICS.divisionTypeId) View.VISIBLE else View.GONE
            filterPopupView.findViewById<View>(R.id.questionTypeLayout).visibility =
                if (reportsViewModel.isNgn) View.VISIBLE else View.GONE

            if (reportsViewModel.showQuestionSourceFilters) {
                filterPopupView.findViewById<View>(R.id.showQuestionSourceLayout).visibility =
                    View.VISIBLE
                // When a no-data message is showing and there are no cumulative results, the popup
                // reopens on the saved position and drops any pending choice. Otherwise the
                // pending choice is kept.
                val selectedRadioBtnPosition =
                    if (reportsViewModel.noDataMessage.get()
                            .isNullOrBlank()
                            .not() && reportsViewModel.cumPerformanceResultMap.isEmpty()
                    )
                        reportsViewModel.questionSourceFilterPosition
                    else reportsViewModel.unsavedQuestionSourceFilterPosition

                setQuestionSourceFilterOptions(selectedRadioBtnPosition)
            }

            // Controls are synced to the unsaved values before the popup or sheet becomes visible.
            setFilterLayoutBasedOnFilterMapValues()
            if (requireContext().isTablet()) {
                // tablet will load filter in popup
                activity?.findViewById<View>(R.id.toolbar)?.let {
                    // On tablets the popup is anchored to the toolbar's filter button.
                    displayFilterViews(it.findViewById(R.id.filterByBtn))
                }
            } else {
                val animation: Animation =
                    AnimationUtils.loadAnimation(context, R.anim.slideup).apply {
                        duration = 200
                    }
                filterPopupView.startAnimation(animation)
                // isFilterViewOpened was set true above, so this makes the parent visible after
                // the 200 ms slide-up starts.
                filterPopupParent.visibleOrGone(reportsViewModel.isFilterViewOpened)
            }
        }
    }

    /**
     * Sets up the filter layout based on the filter map values.
     */
    private fun setFilterLayoutBasedOnFilterMapValues() {

        val showScoreRadioButton =
            filterPopupView.findViewById<AppCompatRadioButton>(R.id.showScoreRadioButton)
        // The score/usage choice is hidden for sim, MPRE and Themis LLM.
        if (!reportsViewModel.isSim && reportsViewModel.qBankId != QbankId.MPRE.qbankId && !CommonUtils.isThemisLLM(
                reportsViewModel.qBankId
            )
        ) {
            showScoreRadioButton.isChecked = reportsViewModel.isScoreSelectedUnsaved
            filterPopupView.findViewById<AppCompatRadioButton>(R.id.showQbankUsageRadioButton).isChecked =
                !reportsViewModel.isScoreSelectedUnsaved
        } else {
            filterPopupView.findViewById<View>(R.id.showScoreQbankUsageLayout).visibility = View.GONE
        }
        // Score bar options show only in score mode, and only when points scored are not being
        // shown.
        filterPopupView.findViewById<View>(R.id.scoreBarDisplayLayout).visibleOrGone(
            !CommonUtils.showPointsScored(
                reportsViewModel.isNgn,
                reportsViewModel.topLevelProduct
            ) && reportsViewModel.isScoreSelectedUnsaved
        )
        // An empty map leaves the checkboxes in their current state.
        if (reportsViewModel.scoreBarDisplaySelectionMapUnsaved.isNotEmpty()) {
            filterPopupView.findViewById<CheckBox>(R.id.correctCheckBox).isChecked =
                reportsViewModel.scoreBarDisplaySelectionMapUnsaved.get(ReportsScoreBarDisplaySelectionEnums.Correct) == true
            filterPopupView.findViewById<CheckBox>(R.id.inCorrectCheckBox).isChecked =
                reportsViewModel.scoreBarDisplaySelectionMapUnsaved.get(ReportsScoreBarDisplaySelectionEnums.Incorrect) == true
            filterPopupView.findViewById<CheckBox>(R.id.omittedCheckBox).isChecked =
                reportsViewModel.scoreBarDisplaySelectionMapUnsaved.get(ReportsScoreBarDisplaySelectionEnums.Omitted) == true
        }

        // When points are scored, the score option is relabelled "points scored".
        if (CommonUtils.showPointsScored(
                reportsViewModel.isNgn,
                reportsViewModel.topLevelProduct
            )
        ) {
            showScoreRadioButton.text = resources.getString(R.string.pointScored)

            // NGN: check the option for the selected question type
            if (reportsViewModel.isNgn) {
                // Any other question type leaves all three buttons as they are.
                when (reportsViewModel.selectedQuestionTypeUnsaved) {
                    QuestionTypeForCreateTest.TYPE_0 -> {
                        filterPopupView.findViewById<AppCompatRadioButton>(R.id.allQuestionTypeRadioButton)
                            .isChecked = true
                    }

                    QuestionTypeForCreateTest.TYPE_5 -> {
                        filterPopupView.findViewById<AppCompatRadioButton>(R.id.traditionalQuestionTypeRadioButton)
                            .isChecked = true
                    }

                    QuestionTypeForCreateTest.TYPE_6 -> {
                        filterPopupView.findViewById<AppCompatRadioButton>(R.id.ngnQuestionTypeRadioButton)
                            .isChecked = true
                    }

                    else -> {}
                }
            }
        }
        // Show the subject view
        showSubjectViewFilterSelection()
    }
}
