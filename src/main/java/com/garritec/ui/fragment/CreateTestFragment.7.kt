package com.garritec.ui.fragment

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.Section
import com.garritec.config.QbankApplication
import com.garritec.databinding.CreateTestBinding
import com.garritec.extensions.buildSectionTabsById
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getValidContext
import com.garritec.extensions.orZero
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.visibleOrGone
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.CreateTestViewModelKotlin

class CreateTestFragment : Fragment(), View.OnClickListener {

    private lateinit var viewModel: CreateTestViewModelKotlin
    private lateinit var binding : CreateTestBinding
    private var qBankApplication: QbankApplication? = null
    private var alertDialog: AlertDialog? = null
    private var popupWindow: PopupWindow? = null
    private var pref: SharedPreferences? = null
    private var createTestCriteria: CreateTestCriteria? = null
    private var sectionListMap: Map<Int, Section>? = null
    private var sectionTabInitializingForTheFirstTIme = false
    private var topLevelProduct: QbankEnumsKotlin.TopLevelProduct? = null
    private var isTablet = false
    private var formId = 0
    private var selectedSectionId = 0
    private var qBankId = 0

    companion object {
        private var OPENED_DIALOG_ID = 0
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val criteria = binding.noOfQuickQuestions.text?.toString()?.toIntOrNull()
        // The typed number becomes the passage count when abstract question-mode counts exist, and
        // the question count otherwise; the other count keeps its value. Empty or non-numeric text
        // leaves both counts unchanged.
        criteria?.let { (if (getAbstractQuestionModeCountsMap().isNotEmpty()) it to viewModel.noOfQuickTestQuestions else viewModel.noOfQuickTestPassages to it).apply {
            viewModel.noOfQuickTestPassages = first
            viewModel.noOfQuickTestQuestions = second
        } }
    }

    private fun selectDeselectRadioButton(view: View) {
        (view.parent as? ViewGroup)?.children?.forEach {
            it.findViewById<RadioGroup>(R.id.radio_button_view_group)?.let { radioButtonViewGroup ->
                radioButtonViewGroup.clearCheck()
                radioButtonViewGroup.findViewWithTag<RadioButton>("RADIO_BUTTON")?.run {
                    isChecked = it.id == view.id
                }
            }
        }
    }

    override fun onPause() {
        activity?.closeKeyBoard()
        super.onPause()
    }

    override fun onStop() {
        alertDialog?.dismiss()
        popupWindow?.dismiss()
        super.onStop()
    }

    private fun showDialog(dialogId: Int) {
        // The id is recorded before the range check and lives in the companion, so it is shared by
        // all instances; only the OK button resets it to 0.
        OPENED_DIALOG_ID = dialogId
        val title: String
        val message: String
        // Only ids 10 to 13 have a dialog; any other id returns here with nothing shown.
        if (dialogId !in listOf(10, 11, 12, 13)) {
            return
        }
        when (dialogId) {
            13 -> {
                title = getString(R.string.no_section_selected_title)
                message = getString(R.string.no_section_selected_message)
            }
            12 -> {
                title = getString(R.string.no_question_source_selected_title)
                message = getString(R.string.no_question_source_selected_message)
            }
            11 -> {
                title = getString(R.string.no_question_mode_selected_title)
                message = getString(R.string.no_question_mode_selected_message)
            }
            else -> {
                // Id 10 lands here. Abstract counts are checked first, so passage wording wins
                // when both maps have entries.
                if (getDifficultyLevelAbstractCountsMap().isNotEmpty()) {
                    title = "No Available Passages"
                    message = getString(R.string.no_available_passages_message)

                } else if (getDifficultyLevelQuestionsCountsMap().isNotEmpty()) {
                    title = "No Available Questions"
                    message = getString(R.string.no_available_questions_message)
                } else {
                    title = "No Available Questions"
                    message = if (CourseFeatureUtilsKotlin.isNgn(qBankApplication)) getString(R.string.no_available_questions_message_for_question_type_and_mode)
                    else getString(R.string.no_available_questions_message_for_question_mode)
                }
            }
        }
        getValidContext(activity)?.let { context ->
            alertDialog = context.showAlertDialog(
                title = title,
                message =  message,
                positiveText = getString(R.string.ok),
                positiveCallback = {
                    OPENED_DIALOG_ID = 0
                    it.dismiss() })
        }
    }

    private fun generateTestTask() {
        // When either value is null, nothing is generated and no message is shown.
        if (createTestCriteria != null && topLevelProduct != null)
            viewModel.generateNewTest(
                createTestCriteria!!,
                topLevelProduct!!,
                isTablet,
                qBankId,
                formId,
                CourseFeatureUtilsKotlin.isNgn(qBankApplication),
            )
    }

    // Building the Section Tabs
    private fun buildSectionTab() {
        val sectionTabLayout = binding.sectionTabLayout.tabLayout
        // In division mode the tab visibility is not changed here.
        if(viewModel.isCreateTestForDivision.get().not()){
            val isOnlyOneSectionExist = sectionListMap?.size == 1
            val isSectionViewEnabled = (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CFA || qBankId == QbankEnumsKotlin.QbankId.DSAT_RW.qbankId || qBankId == QbankEnumsKotlin.QbankId.DSAT_MATH.qbankId)
            // Tabs are hidden only for these products when a single section exists
            sectionTabLayout.visibleOrGone(!isSectionViewEnabled || !isOnlyOneSectionExist)
        }
        val sections = sectionListMap?.values?.toList().orEmpty()
        // This falls back to the first section, or to 0 when there are no sections.
        selectedSectionId = sections.firstOrNull()?.id ?: 0
        // A positive section id from the study task request takes priority. Otherwise the saved
        // preference is used, but only if that section still exists in the map.
        viewModel.updateStudyTaskRequest?.taskCriterias?.firstOrNull()?.sectionId.orZero().takeIf { it > 0 }?.let {
            selectedSectionId = it
        } ?: run {
            pref = activity?.getSharedPreferences("SECTION_CREATION_VALUES", Context.MODE_PRIVATE)
            pref?.getInt("SECTION_ID", selectedSectionId)?.let {
                if (sectionListMap?.containsKey(it) == true)
                    selectedSectionId = it
            }
        }
        // The callback is registered before the tabs are built. Each tab's tag must parse as an
        // Int, or toInt() throws.
        sectionTabLayout.registerTabSelectionCallback({
            computeSelectedSectionDetails(
                QbankEnumsKotlin.Section.getSectionById(
                    it.tag.toString().toInt()
                ), sectionTabInitializingForTheFirstTIme)
            // The first-time flag is passed only to the first callback, then cleared.
            sectionTabInitializingForTheFirstTIme = false
        })
        sectionTabLayout.buildSectionTabsById(sections, selectedSectionId)
    }
}
