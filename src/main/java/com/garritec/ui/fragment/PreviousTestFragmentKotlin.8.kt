package com.garritec.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.R
import com.garritec.bean.TestRecordKotlin
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.PreviousTestBinding
import com.garritec.databinding.PreviousTestFilterBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.encodeHTML
import com.garritec.extensions.getScaledPixelValue
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.showCustomPopupWindow
import com.garritec.extensions.visible
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin

class PreviousTestFragmentKotlin : Fragment() {

    private lateinit var previousTestBinding: PreviousTestBinding
    private lateinit var filterPopupBinding: PreviousTestFilterBinding
    private var filterBottomSheetDialog: BottomSheetDialog? = null
    private var toolbar: Toolbar? = null
    private var popupWindow: PopupWindow? = null
    private var isFromAssessmentScreen: Boolean = false

    /*
     * Method to display the popup window with one/more of the following
     * options: 1. Edit Test Name 2. Edit Test Mode 3. Start Review 4. Results Analysis 5. Continue Test
     */
    private fun displayTestOptionsPopup() {
        activity.showCustomPopupWindow(20, false,
             bundleOf("isSim" to viewModel.isSim,
            "testRecord" to viewModel.testRecord.get(),
            "isExamSim" to (viewModel.testTypes == QbankEnumsKotlin.CommonTestTypes.Exam_Sim), "isPracticeSessions" to viewModel.isPracticeSessions),
            { v, popupWindow -> popupWindow!!.dismiss()
                when (v.tag.toString()) {
                    "START_REVIEW" -> resumeTest(QbankEnumsKotlin.TestAllotedTimeType.STANDARD, true)
                    "RESULTS_ANALYSIS" -> loadReviewTest()
                    "EDIT_TEST_MODE" -> {
                        try {
                            //if any other popup is on screen
                            popupWindow!!.dismissNow()
                        } catch (ignore: Exception) {
                        }
                        displayEditTestModePopup(activity)
                    }
                    "EDIT_TEST_NAME" -> {
                        try {
                            //if any other popup is on screen
                            popupWindow!!.dismissNow()
                        } catch (ignore: Exception) {
                        }
                        showEditTestNameDialog(activity)
                    }
                    "RESUME_TEST" -> {
                        // A null lockdown flag counts as false, so only a sim with the flag set to
                        // true is blocked from resuming.
                        if (viewModel.isSim && viewModel.isLockDownBrowser == true) {
                            displayAssessmentInvalidPopup()
                        } else {
                            resumeTest(QbankEnumsKotlin.TestAllotedTimeType.STANDARD, false)
                        }
                    }
                }
            })
    }

    /**
     * Display popup for Edit Test mode
     */
    fun displayEditTestModePopup(parentActivity: FragmentActivity?) {
        (viewModel.testRecord.get() as? TestRecordKotlin)?.let {
            val layoutParam = Bundle()
            if (viewModel.isPracticeSessions) {
                // The key is added only for practice sessions; other tests leave it out of the
                // bundle.
                layoutParam.putBoolean("isPracticeSessionNotStarted", !it.isStarted)
            }
            layoutParam.putInt("testModeId", it.testModeId)
            layoutParam.putInt("colorMode",
                QbankEnumsKotlin.ColorMode.WHITE.colorModeId)
            parentActivity.showCustomPopupWindow(21, false, layoutParam, { v, popupWindow ->
                    val pContentView: View = popupWindow.view?.rootView ?: return@showCustomPopupWindow
                    val tutorModeSwitch: SwitchCompat? =
                        pContentView.findViewById<SwitchCompat>(R.id.tutorSwitchButton)
                    val timedModeSwitch: SwitchCompat? =
                        pContentView.findViewById<SwitchCompat>(R.id.timedSwitchButton)

                    // Both switches are read before the tag is checked, so every button, CANCEL
                    // included, needs both switches in the popup layout.
                    val isTutorMode = tutorModeSwitch!!.isChecked
                    val isTimedMode = timedModeSwitch!!.isChecked

                    when (v!!.tag.toString()) {
                        "CONFIRM" -> {
                            onConfirmTestModeChange(v, isTutorMode, isTimedMode)
                            popupWindow.dismiss()
                        }
                        "CANCEL" -> popupWindow.dismiss()
                        "START" -> {
                            onStartPracticeSessionAfterTestModeChanges(isTutorMode, isTimedMode)
                            popupWindow.dismiss()
                        }
                    }
                }, true)
        }
    }

    /**
     * Applies the test mode selected in the edit test mode popup.
     */
    private fun onConfirmTestModeChange(v: View?, isTutorMode: Boolean, isTimedMode: Boolean) {
        (viewModel.testRecord.get() as? TestRecordKotlin)?.let {
            viewModel.apply {
                // Reset before every change, so a count from an earlier timed request cannot carry
                // into this one. A non-timed choice goes to the confirm popup with 0.
                remainingSecondsForUpdateTestMode = 0
                tempTestMode = CommonUtils.getTestMode(isTutorMode, isTimedMode)
                // Picking the mode the test already has only shows the no-change alert; nothing is
                // sent and the popup still closes in the caller.
                if (tempTestMode != null&& tempTestMode!!.testModeId == it.testModeId) {
                    CommonViewUtils.noChangeInTestModeAlert(v, tempTestMode, true)
                } else {
                    // Only the two timed modes fetch remaining time from the server first. Without
                    // a network they stop here and never reach the confirm popup.
                    if (tempTestMode == QbankEnumsKotlin.TestMode.TIMED || tempTestMode == QbankEnumsKotlin.TestMode.TIMEDTUTOR) {
                        if (qbankApplication.isNetworkAvailable)
                            getRemainingTimeForEditTestMode()
                        else
                            networkUnavailable()
                    } else {
                        displayEditTestModeConfirmPopup()
                    }
                }
            }
        }
    }

    /**
     * On start of practice session implement its code to start a test.
     */
    private fun onStartPracticeSessionAfterTestModeChanges(isTutorMode: Boolean, isTimedMode: Boolean) {
        (viewModel.testRecord.get() as? TestRecordKotlin)?.let {
            viewModel.apply {
                tempTestMode = CommonUtils.getTestMode(isTutorMode, isTimedMode)
                // An unchanged mode loads the test straight away with the standard allotted time.
                // A changed mode is saved first through updateTestMode. Both paths need a network.
                if (tempTestMode != null&& tempTestMode!!.testModeId == it.testModeId) {
                    if (qbankApplication.isNetworkAvailable) {
                        getTest(it.testIndex, topLevelProduct, isTablet(), false, QbankEnumsKotlin.TestAllotedTimeType.STANDARD)
                    } else {
                        networkUnavailable()
                    }
                } else {
                    if (qbankApplication.isNetworkAvailable) {
                        updateTestMode()
                    } else {
                        networkUnavailable()
                    }
                }
            }
        }
    }

    /**
     * Show popup to edit Test Name
     */
    private fun showEditTestNameDialog(parentActivity: FragmentActivity?) {
        (viewModel.testRecord.get() as? TestRecordKotlin)?.let {
            parentActivity.showCustomPopupWindow(10, false,
                 bundleOf("TEST_NAME" to it.testName), { v, popupWindow ->
                    val editTestNameET: EditText? = popupWindow.view?.findViewById<EditText>(R.id.editTestNameET)
                    when (v.tag.toString()) {
                        "OK" -> {
                            val newTestName = editTestNameET?.text.toString().trim()
                            // The name is trimmed before comparing, so " Test 1 " against a saved
                            // "Test 1" counts as unchanged and no request is made.
                            val editedTestName = if (newTestName != it.testName) newTestName else null
                            //For Empty String it will perform NetworkCall
                            editedTestName?.let { testName ->
                                if (qbankApplication.isNetworkAvailable) {
                                    //To send encoded data in network call
                                    viewModel.updateTestName(it.testIndex, testName.encodeHTML())
                                } else {
                                    viewModel.networkUnavailable()
                                }
                            }
                            //To close the keyboard
                            activity?.closeKeyBoard(editTestNameET)
                            //To dismiss the popup
                            popupWindow.dismiss()
                        }

                        "CANCEL" -> {
                            //To close the keyboard
                            activity?.closeKeyBoard(editTestNameET)
                            //To dismiss the popup
                            popupWindow.dismiss()
                        }
                    }
                }, true)
        }
    }

    /**
     * Set's up filter icon in the toolbar
     */
    private fun setupFilterButtonInToolbar() {
        requireActivity().findViewById<Toolbar>(R.id.toolbar).findViewById<View>(R.id.filterByBtn)
            .also { filterButton ->
                filterButton.visible()
                // The dialog is shown first, then the filter menu is matched to the open state
                // kept in the view model.
                filterButton.setOnClickListener {
                    filterBottomSheetDialog?.show()
                    showHideFilterMenu(viewModel.isFilterViewOpened) } }
    }

    /**
     * Populate subject and system divisions info if it is not already set.
     */
    private fun populateFilterOptionsMapsForPracticeTabIfEmpty() {
        // Division data is only needed on the Practice tab.
        if (viewModel.testTypes != QbankEnumsKotlin.CommonTestTypes.Practice)
            return

        // One empty collection is enough to rebuild all three together.
        if (viewModel.systemBasedDivisionsSet.isEmpty() || viewModel.subjectsDivisionsMap.isEmpty() || viewModel.questionModelLabels.isEmpty()) {
            //If any of them is empty call populateSubjectAndSystemDivisionsSet
            populateSubjectAndSystemDivisionsSet()
        }
    }

    //Showing popupWindow view for the score info
    private fun displayScoreInfoPopup() {
        // Cleared again in the dismiss listener, so the flag follows every way the popup can
        // close.
        viewModel.setNgnInfoPopupOpen(true)
        val inflater = layoutInflater
        val popupView = inflater.inflate(R.layout.previous_test_score_info_popup, null)
        //Check if tablet if yes use a scaled width of 550 and wrap content, else fill parent for phones.
        val dimensions = if (isTablet()) {
            // Dimming is applied only on tablets, where the popup does not cover the whole screen.
            CommonUtils.dimLayout(requireActivity())
            Pair(requireContext().getScaledPixelValue(550), ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            Pair(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        // Focusable, so the popup takes input and the back key can dismiss it.
        popupWindow = PopupWindow(popupView, dimensions.first, dimensions.second, true)
        popupView.findViewById<CustomTextView>(R.id.close_info).setOnClickListener {
            popupWindow?.dismiss()
            CommonUtils.undimLayout(requireActivity())
        }
        // Posted to the root view's queue so the popup is shown on a later pass of the main
        // thread, not during the current call.
        previousTestBinding.root.post(Runnable { popupWindow?.showAtLocation(popupView, Gravity.CENTER, 0, 0)})
        // Runs on every dismissal, including ones that do not come from the close button, so
        // dimming and the open flag are always reset.
        popupWindow?.setOnDismissListener {
            viewModel.setNgnInfoPopupOpen(false)
            CommonUtils.undimLayout(requireActivity())
            // Only phones use the full-screen size, so only they need the toolbar restored.
            if (!isTablet()) {
                CommonUtils.resetToolbar(toolbar, resources)
            }
        }
    }

    /**
     * Populate client needs, skills and passage types info if available
     */
    private fun setUpClientNeedsAndSkillsInFilterPopup() {
        if (viewModel.showClientNeeds) {
            //Same Tag index is used for skills and client needs, only one of them is shown
            filterPopupBinding.clientNeedsTextHeader.apply {
                visible()
                setOnClickListener {
                    // The plural array is read when the header is clicked, not when the listener
                    // is set, so the append below is already visible by then.
                    populateFilterOptionsViewFromSource(viewModel.clientNeedsDivisionMap,
                        viewModel.divisionTextArrayPlural.getOrElse(2) { "" })
                }
            }
            // The click handlers read index 2 for client needs or skills and index 3 for passage
            // types. These appends must keep that order, skills before passage types. If the array
            // is shorter, the header falls back to an empty string.
            QbankEnumsKotlin.DivisionTypeEnums.CLIENT_NEEDS.divisionDescription.let {
                viewModel.divisionTextArrayNonPlural += it
                viewModel.divisionTextArrayPlural += it
            }
        } else if (viewModel.showSkillsPassageTypes) {
            filterPopupBinding.skillsTextHeader.apply {
                visible()
                setOnClickListener {
                    populateFilterOptionsViewFromSource(viewModel.skillsDivisionMap,
                        viewModel.divisionTextArrayPlural.getOrElse(2) { "" })
                }
            }
            QbankEnumsKotlin.DivisionTypeEnums.SKILLS.getDivisionDescriptionByQbank(viewModel.qbankId, resources).let {
                viewModel.divisionTextArrayNonPlural = viewModel.divisionTextArrayNonPlural + it
                viewModel.divisionTextArrayPlural = viewModel.divisionTextArrayPlural + it
            }
            filterPopupBinding.passageTypesTextHeader.apply {
                visible()
                setOnClickListener {
                    populateFilterOptionsViewFromSource(viewModel.passageTypesDivisionMap,
                        viewModel.divisionTextArrayPlural.getOrElse(3) { "" })
                }
            }
            QbankEnumsKotlin.DivisionTypeEnums.PASSAGE_TYPES.getDivisionDescriptionByQbank(viewModel.qbankId, resources).let {
                viewModel.divisionTextArrayNonPlural = viewModel.divisionTextArrayNonPlural + it
                viewModel.divisionTextArrayPlural = viewModel.divisionTextArrayPlural + it
            }
        } else if (viewModel.showSystems) {
            filterPopupBinding.systemTextHeader.setBackgroundColor(Color.WHITE)
        } else {
            filterPopupBinding.subjectTextHeader.setBackgroundColor(Color.WHITE)
        }
    }

    /**
     * A helper utility that sets up the Message Center icon for the MPRE QBank.
     */
    private fun setUpMessageCenterIcon() {
        // The message center icon is set up only for the MPRE QBank.
        if (viewModel.qbankId != QbankEnumsKotlin.QbankId.MPRE.qbankId) return
        val navigateDataToSave = bundleOf(
            "NAVIGATE_FROM" to QbankConstantsKotlin.getPreviousTestTag(context),
            "IS_FROM_ASSESSMENT_SCREEN" to isFromAssessmentScreen)
        (activity as? SubscriptionActivity)?.setUpMessageCenterIcon(
            navigateDataToSave,
            if (isFromAssessmentScreen) R.id.second_container_body
            else R.id.container_body)
    }

    /**
     * A helper utility that invokes the lambda if a network connection exists; otherwise
     * reports the missing network through the view model.
     */
    private fun runIfNetworkAvailable(action: () -> Unit) {
        // Runs the action or reports no network, never both.
        if (qbankApplication.isNetworkAvailable)
            action() else viewModel.networkUnavailable()
    }

    companion object {
    }

}
