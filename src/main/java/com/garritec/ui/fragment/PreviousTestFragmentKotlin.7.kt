package com.garritec.ui.fragment

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.garritec.R
import com.garritec.databinding.PreviousTestBinding
import com.garritec.extensions.buildTabs
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showCustomPopupWindow
import com.garritec.extensions.showKeyboard
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.PreviousTestDialogs

class PreviousTestFragmentKotlin : Fragment() {

    private var toolbar: Toolbar? = null

    private lateinit var previousTestBinding: PreviousTestBinding

    private var previousTestAlertDialog: AlertDialog? = null

    private var popupWindow: PopupWindow? = null

    private fun displayEditTestModeConfirmPopup() {
        val timeRemaining = CommonUtils.getRemainingTimeText(viewModel.remainingSecondsForUpdateTestMode)
        val currentTestModeString = CommonUtils.getTestModeStringForEditTestMode(viewModel.testRecord.get()?.testModeEnum, true)
        val editTestModeString = CommonUtils.getTestModeStringForEditTestMode(viewModel.tempTestMode, true)
        val switchTestModeSuccessMessage =
                getString(R.string.you_are_changing_your_test_mode, currentTestModeString, editTestModeString)
        // The time sentence is added only when seconds remain; zero or negative adds no text.
        val timeRemainingMessage =
                if (viewModel.remainingSecondsForUpdateTestMode > 0)
                    getString(R.string.you_will_have_time_to_complete_this_test, timeRemaining)
                else ""
        val message = switchTestModeSuccessMessage + timeRemainingMessage
        viewModel.storedAlertDialogType = PreviousTestDialogs.EditTestModeConfirm

        previousTestAlertDialog = context.showAlertDialog(
                getString(R.string.confirm_change),
                message,
                false,
                0,
                getString(R.string.confirm),
                getString(R.string.cancel_text),
                {
                    // Network availability is checked when Confirm is pressed, not when the dialog
                    // opens; both buttons dismiss the dialog either way.
                    if (qbankApplication.isNetworkAvailable())
                        viewModel.updateTestMode()
                    else
                        viewModel.networkUnavailable()

                    forceDismiss(it)
                },
                {
                    forceDismiss(it)
                }
        )
    }

    private fun Intent.addReviewModeValues() {
        putExtra("IS_REVIEW_MODE", true)
        putExtra("IS_SEARCH_MODE", false)
        putExtra("IS_START_REVIEW", true)
    }

    private fun shouldLockMockExams(): Boolean {
        return topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CFA && viewModel.isSim
                && CourseFeatureUtilsKotlin.isAssessmentLocked(qbankApplication?.subscription, viewModel.formId)
    }

    internal fun onTestItemClick(v: View, position: Int) {
        // Disabled rows mean the test can't be opened here; only CPA shows a popup for this, and
        // other products ignore the tap.
        if (!v.isEnabled) {
            showCPATBSPopup()
            return
        } else if (shouldLockMockExams()) {
            activity?.showAlertDialog(null, getString(R.string.mock_exam_locked_message), true, 0, getString(R.string.ok))
            return
        }
        viewModel.updateSelectedTestRecordPosition(position)
        // The record is read only after the clicked position is stored; if it is null, the click
        // does nothing more.
        val testRecord = viewModel.testRecord.get() ?: return
        // isLockDownBrowser is nullable, and only an explicit true blocks the test. Ended tests
        // stay open so they can still be reviewed.
        if (viewModel.isSim && viewModel.isLockDownBrowser == true && !testRecord.isEnded) {
            displayAssessmentInvalidPopup()
            return
        }
        // Branch order matters: an unstarted practice session offers a test-mode change before the
        // sim check; an unfinished sim offers start or resume; anything else gets the options
        // popup.
        if (viewModel.isPracticeSessions && !testRecord.isStarted) {
            displayEditTestModePopup(activity)
        } else if (!testRecord.isEnded && viewModel.isSim) {
            displayCreateSimTestCustomDialog()
        } else {
            displayTestOptionsPopup()
        }
    }


    private fun displayCreateSimTestCustomDialog(){
        // Repeated taps must not stack a second custom dialog on top of one already showing.
        if(activity.getValidFragmentManager().isCustomDialogAlreadyShowing())return
        val customDialog = CustomDialogFragment()
        customDialog.setNegativeButtonText("NO")
        customDialog.setPositiveButtonText("YES")
        setupTitleAndDialogKeyForCreateSimTest(customDialog)
        customDialog.setPositiveButtonClick { _, _ ->
            resumeTest(
                QbankEnumsKotlin.TestAllotedTimeType.STANDARD,
                false
            )
        }

        customDialog.setNegativeButtonClick { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        customDialog.show(activity)
    }

    private fun setupTitleAndDialogKeyForCreateSimTest(customDialog: CustomDialogFragment) {
        val testRecord = viewModel.testRecord.get() ?: return
        if (!testRecord.isStarted) {
            val firstTestRecordFromList = viewModel.allTestRecordList.firstOrNull()
            // Only an unstarted test whose block matches the first record in the list gets a
            // dialog key; an empty list falls through to the plain START title.
            if (firstTestRecordFromList != null && testRecord.blockId == firstTestRecordFromList.blockId) {
                // Extendable time takes precedence over the NCLEX key.
                if (testRecord.canExtendTime) {
                    customDialog.dialogKey = 3
                } else if (topLevelProduct != QbankEnumsKotlin.TopLevelProduct.NCLEX) {
                    customDialog.title = getStartTestConfirmMessageTitle(R.string.start)
                } else {
                    customDialog.dialogKey = 4
                }
            } else {
                customDialog.title = getStartTestConfirmMessageTitle(R.string.start)

            }
        } else {
            customDialog.title = getStartTestConfirmMessageTitle(R.string.resume)
        }
    }
    /**
     * For example, R.string.start becomes "START" and is placed in the message with simTestTitle.
     */
    private fun getStartTestConfirmMessageTitle(startOrResumeTextRes: Int): String {
        return getString(
            R.string.start_test_confirm_message,
            getString(startOrResumeTextRes).uppercase(), simTestTitle
        )
    }

    private fun showCPATBSPopup() {
        if (topLevelProduct != QbankEnumsKotlin.TopLevelProduct.CPA) return
        activity.showCustomPopupWindow(8, false, null, { itemView: View, popup: CustomPopupWindowFragment ->
            if (itemView.id == R.id.okbtn) {
                popup.dismiss()
            }
        })

    }

    private fun displayAssessmentInvalidPopup() {
        // Any earlier dialog is dismissed before its reference is overwritten, so it is not left
        // open with no handle to close it.
        previousTestAlertDialog?.dismiss()
        previousTestAlertDialog = context.showAlertDialog(
                getString(R.string.assessment_unavailable),
                getString(R.string.lock_down_assessment), false, 0,
                getString(R.string.ok), null, { forceDismiss(it) })
    }

    private fun TabLayout.setupTestTypeTabs() {
        val testTypes = resources.getStringArray(R.array.test_tabs)
        viewModel.testTypeDescriptionsForTabs = testTypes.toList()
        buildTabs(viewModel.testTypeDescriptionsForTabs, viewModel.getTabIndexByTestTypes(viewModel.testTypes))
        visible()
        registerTabSelectionCallback(this@PreviousTestFragmentKotlin::onTestTypeTabSelected)
    }

    internal fun onTestTypeTabSelected(tab: TabLayout.Tab) {
        // Enum identity is compared. The preference and view model change only for a different
        // tab, but data is refetched even when the same tab is reselected.
        if (QbankEnumsKotlin.CommonTestTypes.getTestTypeByDescription(tab.tag.toString()) !== viewModel.testTypes) {
            val testTitle = QbankEnumsKotlin.CommonTestTypes.getTestTypeByDescription(tab.tag.toString())
            val previousTestEditor = testTypePref.edit()
            previousTestEditor.putInt("TEST_TYPE_SELECTED_ID", QbankEnumsKotlin.CommonTestTypes.getTestTypeId(testTitle))
            previousTestEditor.apply()
            viewModel.testTypes = testTitle
        }

        if (viewModel.testTypes === QbankEnumsKotlin.CommonTestTypes.Exam_Sim) {
            if (qbankApplication.isNetworkAvailable())
                viewModel.getExams()
            else
                viewModel.networkUnavailable()
        } else {
            if (qbankApplication.isNetworkAvailable())
                viewModel.getTestRecordsResult()
            else
                viewModel.networkUnavailable()
        }
        // The list is rebuilt locally only if cached records exist for this type, or if the
        // adaptive tab is shown.
        if (!viewModel.allTestRecordMap.isEmpty() && (viewModel.allTestRecordMap.containsKey(viewModel.testTypes.testTypeId)
                        || viewModel.showAdaptiveTestTab)) {
            updateTestRecordListFromSource()
            initializeViewForNonSim()
            showHideRowHeader(viewModel.testTypes)
            populateFilterOptionsMapsForPracticeTabIfEmpty()
            filterTestRecords()
            populatePreviousTestListAdapter()
        }
    }

    private fun displayCpaSimTestTypeData() {
        updateTestRecordListFromSource()
        initializeViewForNonSim()
        // Only the Practice type needs the subject and system sets before filtering.
        if (viewModel.testTypes === QbankEnumsKotlin.CommonTestTypes.Practice) populateSubjectAndSystemDivisionsSet()
        filterTestRecords()
        initializeSearch()
        populatePreviousTestListAdapter()
    }

    private fun showHideRowHeader(testTypeTab: QbankEnumsKotlin.CommonTestTypes) {
        // Row headers exist only on tablet layouts; the sim tab shows the test-type header and
        // every other tab shows the section header.
        if (!isTablet()) return
        val isTestTabSim = testTypeTab === QbankEnumsKotlin.CommonTestTypes.Exam_Sim
        previousTestBinding.sectionTypeHeaderMaster?.root?.visibleOrGone(!isTestTabSim)
        previousTestBinding.testTypeHeaderMaster?.root?.visibleOrGone(isTestTabSim)
    }

    private fun initializeSearch() {
        val toolbarBinding = previousTestBinding.toolbar
        val searchView = toolbarBinding.searchView
        searchView.setOnCloseListener(SearchView.OnCloseListener {
            viewModel.isSearchApplied.set(false)
            viewModel.searchQuery = ""
            // Returning false keeps the SearchView's default close behaviour.
            false
        })
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                viewModel.searchQuery = query
                doSearch()
                searchView.clearFocus()
                // Returning false lets the SearchView finish its own submit handling after the
                // search has run.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                viewModel.searchQuery = newText
                return false
            }
        })
        setupSearchMagIcon(searchView)
        toolbarBinding.searchIcon.setOnClickListener { onSearchIconClick(searchView, toolbarBinding.searchViewLayout) }
        toolbarBinding.closeSearchIcon.setOnClickListener { onCloseSearchClick(searchView, toolbarBinding.searchViewLayout) }
    }

    private fun onSearchIconClick(searchView: SearchView, searchRootLayout: LinearLayout) {
        searchView.requestFocus()
        activity?.showKeyboard()

        //clear any query still left in the search view
        if (searchView.query.length > 0) searchView.setQuery("", false)
        // This toggles the flag rather than setting it, so it follows whatever state the last
        // search left.
        viewModel.isSearchApplied.set(!viewModel.isSearchApplied.get())
        val searchOpenAnimation: Animation = AnimationUtils.loadAnimation(searchView.context, R.anim.slide_in_from_right_to_left)
        searchOpenAnimation.duration = 200
        searchRootLayout.startAnimation(searchOpenAnimation)

        //if the search query from view model is not empty, set the query again
        if (viewModel.searchQuery.length > 0) searchView.setQuery(viewModel.searchQuery, false)
    }

    private fun onCloseSearchClick(searchView: SearchView, searchRootLayout: LinearLayout) {
        val animClose: Animation = AnimationUtils.loadAnimation(searchView.context, R.anim.search_view_slide_out_right_from_left)
        animClose.duration = 200
        animClose.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            // The query is cleared and the search rerun only after the slide-out ends, so the list
            // doesn't refresh while the search bar is still animating.
            override fun onAnimationEnd(animation: Animation) {
                //clear query and search
                viewModel.searchQuery = ""
                searchView.setQuery("", false)
                searchView.clearFocus()
                doSearch()
            }
        })
        searchRootLayout.startAnimation(animClose)
    }

    /**
     * Sets up search mag icon.
     * @param searchView Search View
     */
    private fun setupSearchMagIcon(searchView: SearchView?) {
        if (searchView == null) return
        val searchMagIcon = searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)


        //resize the magnifier icon and add padding around it
        searchMagIcon.setPadding(10, 10, 10, 10)
        // Tablets use a fixed 55 px; other devices scale 23 for their density.
        val size = if (isTablet()) 55 else CommonUtils.getScaledPixelValue(23, requireContext())
        searchMagIcon.layoutParams.height = size
        searchMagIcon.layoutParams.width = size
        searchMagIcon.requestLayout()
        searchMagIcon.setImageResource(R.drawable.searchview_custom_search_icon)
        searchMagIcon.background = ResourcesCompat.getDrawable(searchMagIcon.resources, R.drawable.ripple_selector, null)
        searchMagIcon.setOnClickListener(View.OnClickListener {
            viewModel.searchQuery = searchView.query.toString()
            doSearch()
            // Focus stays in the field when the query is blank, so typing can continue.
            if (!viewModel.searchQuery.isBlank()) searchView.clearFocus()
        })
    }

    /**
     * Rebuilds the filtered test record list and applies the search query to it.
     */
    private fun doSearch() {
        // The flag is held false while the list is rebuilt, then set true only for a non-empty
        // query; an empty query shows the unsearched list.
        viewModel.isSearchApplied.set(false)
        viewModel.isLoading.set(true)
        if (viewModel.isFilterApplied.get()) {
            updateTestRecordListFromSource()
            filterTestRecords()
        } else {
            // Without a filter, the filtered list becomes a full copy of all records, so the
            // search can match any record.
            updateTestRecordListFromSource()
            viewModel.filteredTestRecordList.clear()
            viewModel.filteredTestRecordList.addAll(viewModel.allTestRecordList)
        }
        viewModel.retainSearchResultsByQuery()
        viewModel.isSearchApplied.set(viewModel.searchQuery.length > 0)
        populatePreviousTestListAdapter()
        viewModel.isLoading.set(false)
    }

}
