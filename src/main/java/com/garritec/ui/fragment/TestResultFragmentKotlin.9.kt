package com.garritec.ui.fragment

import android.content.res.Configuration
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.R
import com.garritec.bean.NarrowByKotlin
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.ui.filter.ListAdapterKotlin
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import com.garritec.util.QbankEnumsKotlin.TestResultHeaderCategory

class TestResultFragmentKotlin : Fragment(), View.OnClickListener {
    companion object

    private var qbankApplication: QbankApplication? = null

    private var filterView: View? = null
    private var narrowByContentListAdapter: ListAdapterKotlin<QuestionMode, NarrowByKotlin>? = null
    private var narrowByQuestionTypeListAdapter: ListAdapterKotlin<QuestionTypeForCreateTest, NarrowByKotlin>? =
        null

    private var filterByBtn: View? = null
    private var isDoneButtonClicked = false
    private var filterBottomSheetDialog: BottomSheetDialog? = null
    private var filterByModeListView: ListView? = null
    private var filterByQuestionTypeListView: ListView? = null
    private fun initializeView() {
        // Initialization of narrow by and sort by selection

        if (qbankApplication?.reviewTestCriteria?.selectedSortByHeader == null) {
            reviewTestViewModel.selectedSortByHeader = TestResultHeaderCategory.MQ
            reviewTestViewModel.isSelectedHeaderInAscendingOrder = true
        } else {
            reviewTestViewModel.selectedSortByHeader =
                qbankApplication?.reviewTestCriteria?.selectedSortByHeader
            // A missing saved direction falls back to descending.
            reviewTestViewModel.isSelectedHeaderInAscendingOrder =
                qbankApplication?.reviewTestCriteria?.isSelectedHeaderInAscendingOrder ?: false
        }

        // Filter pop up initialization
        val popUpView = layoutInflater.inflate(R.layout.test_result_filter_layout, null)
        popUpView.findViewById<View>(R.id.sortByNarrowByPopupViewParent).visible()

        // With no context (fragment not attached), the dialog and its views are never created, and
        // the later lookups stay null.
        context?.let {
            filterBottomSheetDialog = BottomSheetDialog(it)
            filterBottomSheetDialog?.setContentView(popUpView)
            filterView = popUpView.findViewById(R.id.sortByNarrowByPopupView)
            filterByModeListView = filterView?.findViewById(R.id.filterCategoryList)
            filterByQuestionTypeListView = filterView?.findViewById(R.id.filterByQuestionTypeList)
            // The test analysis filter section is hidden when arriving from the Themis dashboard
            // screen.
            filterView?.findViewById<LinearLayout>(R.id.testAnalysisFilterlayout)
                .visibleOrGone(!reviewTestViewModel.isFromThemisDashboardScreen)
            // This must run after filterView is assigned, because applyFilterViewListeners reads
            // it.
            applyFilterBottomSheetListeners()
            applyFilterViewListeners()

            dimTestAnalysisSection()

            filterByBtn.visibleOrGone(false)
        }
    }

    private fun applyFilterViewListeners() {
        filterView?.apply {
            // Inside apply, plain this is the View, so the fragment is named explicitly as the
            // click listener.
            findViewById<View>(R.id.applyFilterTv)?.setOnClickListener(this@TestResultFragmentKotlin)
            findViewById<View>(R.id.BackButton)?.setOnClickListener(this@TestResultFragmentKotlin)
            findViewById<View>(R.id.narrowByLayout)?.setOnClickListener(this@TestResultFragmentKotlin)
            findViewById<View>(R.id.questionTypeLayout)?.setOnClickListener(this@TestResultFragmentKotlin)
        }
    }

    private fun applyFilterBottomSheetListeners() {
        filterBottomSheetDialog?.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            // design_bottom_sheet is the Material container view that carries the
            // BottomSheetBehavior; the behavior is looked up from it.
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                // Landscape opens fully expanded, and portrait opens half expanded.
                behavior.state = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                    BottomSheetBehavior.STATE_EXPANDED
                else
                    BottomSheetBehavior.STATE_HALF_EXPANDED
            }
        }
        filterBottomSheetDialog?.setOnDismissListener {
            reviewTestViewModel.isFilterViewOpened = false
            reviewTestViewModel.isAnswerStatusListVisible = false
            reviewTestViewModel.isQuestionTypeListVisible = false
            // Closing the sheet returns it to the header list, so it reopens on the headers rather
            // than on an option list.
            filterView?.findViewById<View>(R.id.filterContenHolderListLayout).gone()
            filterView?.findViewById<View>(R.id.filterHeaderScrollView).visible()

            // Discard unsaved selections when the sheet is closed without pressing Done
            if (!isDoneButtonClicked) {
                reviewTestViewModel.updateTempNarrowByMap()
                reviewTestViewModel.tempSelectedNarrowByMap?.apply {
                    narrowByContentListAdapter?.updateMap(this)
                }
                updateNarrowBySelectedString(reviewTestViewModel.tempSelectedNarrowByMap)

                // The question-type map is only reverted for NGN.
                if (reviewTestViewModel.isNgn) {
                    reviewTestViewModel.updateTempNarrowByQuestionTypeMap()
                    reviewTestViewModel.tempSelectedNgnSimQuestionTypeNarrowByMap?.apply {
                        narrowByQuestionTypeListAdapter?.updateMap(this)
                        updateNarrowByQuestionTypeSelectedString(this)
                    }
                }
            }
            // Reset so the next dismissal without Done discards changes again.
            isDoneButtonClicked = false
        }
    }

    private fun reviewNarrowBy() {
        reviewTestViewModel.updateTempNarrowByMap()
        reviewTestViewModel.tempSelectedNarrowByMap?.apply {
            updateNarrowBySelectedString(this)

            // Creating array adapter instance
            narrowByContentListAdapter = ListAdapterKotlin(
                requireActivity(), this,
                "Narrow By", 2, true
            )
            filterByModeListView?.adapter = narrowByContentListAdapter

            //Performing Click operation on each item
            filterByModeListView?.setOnItemClickListener { _, itemView, _, _ ->
                val isChecked = itemView.findViewById<View>(R.id.checkBoxTV)
                // The label's tag holds the numeric mode id. toInt() throws if that tag is not a
                // number.
                val questionModeKey =
                    itemView.findViewById<View>(R.id.label).tag.toString().toInt()

                // The checkbox's tag reads "check" when the row is currently checked, so this
                // branch undoes the selection.
                if (isChecked.tag == "check") { // uncheck operation
                    if (questionModeKey != QuestionMode.ALL.questionModeId) {
                        // Code to handle single deselection
                        this@apply.get(QuestionMode.getQuestionModeId(questionModeKey))?.isChecked =
                            false
                        // Once any single mode is cleared, not every option is selected, so ALL
                        // must be cleared too.
                        this@apply.get(QuestionMode.ALL)?.isChecked = false
                    } else {
                        // Code to handle multiple deselection
                        for (entry in this@apply) {
                            entry.value.isChecked = false
                        }
                    }

                } else { // check operation
                    if (questionModeKey != QuestionMode.ALL.questionModeId) {
                        // Code to handle single selection
                        this@apply.get(QuestionMode.getQuestionModeId(questionModeKey))?.isChecked =
                            true
                        // ALL is only re-checked once the view model reports that every option is
                        // selected.
                        if (reviewTestViewModel.isAllNarrowByOptionsSelected) {
                            this@apply.get(QuestionMode.ALL)?.isChecked = true
                        }
                    } else {
                        // Code to handle multiple selection
                        for (entry in this@apply) {
                            entry.value.isChecked = true
                        }
                    }

                }
                updateNarrowBySelectedString(this@apply)
                // Entries are mutated in place inside the map, so the adapter has to be told to
                // redraw.
                narrowByContentListAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun reviewNarrowByNgnQuestionType() {
        reviewTestViewModel.updateTempNarrowByQuestionTypeMap()
        reviewTestViewModel.tempSelectedNgnSimQuestionTypeNarrowByMap?.apply {
            updateNarrowByQuestionTypeSelectedString(this)

            // Creating array adapter instance
            narrowByQuestionTypeListAdapter = ListAdapterKotlin(
                requireActivity(), this,
                "Narrow By", 2, true
            )
            filterByQuestionTypeListView?.adapter = narrowByQuestionTypeListAdapter

            //Performing Click operation on each item
            filterByQuestionTypeListView?.setOnItemClickListener { _, itemView, _, _ ->
                val isChecked = itemView.findViewById<View>(R.id.checkBoxTV)
                val questionType = itemView.findViewById<View>(R.id.label).tag.toString().toInt()

                if (isChecked.tag == "check") { // uncheck operation
                    if (questionType != QuestionTypeForCreateTest.TYPE_0.questionTypeId) {
                        // Code to handle single deselection

                        this@apply.get(
                            QuestionTypeForCreateTest.getQuestionTypeById(
                                questionType
                            )
                        )?.isChecked = false
                        // Type 0 plays the role of "all types" here, mirroring QuestionMode.ALL in
                        // the mode list.
                        this@apply.get(QuestionTypeForCreateTest.TYPE_0)?.isChecked = false
                    } else {
                        // Code to handle multiple deselection
                        for (entry in this@apply) {
                            entry.value.isChecked = false
                        }
                    }

                } else { // check operation
                    if (questionType != QuestionTypeForCreateTest.TYPE_0.questionTypeId) {
                        // Code to handle single selection

                        this@apply.get(
                            QuestionTypeForCreateTest.getQuestionTypeById(
                                questionType
                            )
                        )?.isChecked = true
                        if (reviewTestViewModel.isAllNarrowByQuestionTypeSelected) {
                            this@apply.get(QuestionTypeForCreateTest.TYPE_0)?.isChecked = true
                        }
                    } else {
                        // Code to handle multiple selection
                        for (entry in this@apply) {
                            entry.value.isChecked = true
                        }
                    }

                }
                updateNarrowByQuestionTypeSelectedString(this@apply)
                narrowByQuestionTypeListAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun updateNarrowBySelectedString(narrowByMap: Map<QuestionMode, NarrowByKotlin>?) {
        // A null map or one without the ALL entry returns here, leaving both the stored narrow-by
        // string and the label as they were.
        val allNarrowBy = narrowByMap?.get(QuestionMode.ALL) ?: return

        // With ALL unchecked, the first checked option's description is used. A second checked
        // option turns the text into "Multiple", and none checked gives "No Selection". For
        // example, two checked modes show "Multiple".
        val selectedString: String? = if (!allNarrowBy.isChecked) {
            var singleSelectedOptionText: String? = null
            for ((_, value) in narrowByMap) {
                if (value.isChecked) {
                    if (singleSelectedOptionText == null) {
                        singleSelectedOptionText = value.narrowByDesc
                    } else {
                        singleSelectedOptionText = "Multiple"
                        break
                    }
                }
            }

            singleSelectedOptionText ?: "No Selection"

        } else {
            // When ALL is checked, its description is shown regardless of the other entries.
            QuestionMode.ALL.questionModeDesc
        }
        reviewTestViewModel.reviewTestCriteria?.setNarrowByString(selectedString)

        (filterView?.findViewById<View>(R.id.narrowBySelectedStringTV) as? CustomTextView)?.text =
            selectedString
    }

    private fun updateNarrowByQuestionTypeSelectedString(narrowByMap: Map<QuestionTypeForCreateTest, NarrowByKotlin>) {
        // check whether the all-question-types key is checked
        val allNarrowByQuestionType = narrowByMap[QuestionTypeForCreateTest.TYPE_0] ?: return
        // Unlike the mode summary, this never yields "Multiple". With several types checked, the
        // first checked one in map iteration order is shown.
        val selectedString: String = if (allNarrowByQuestionType.isChecked) {
            QuestionTypeForCreateTest.TYPE_0.mcqOrTbsTypeDesc
        } else {
            var singleSelectedOptionText: String? = null
            narrowByMap.forEach { (_, value) ->
                if (value.isChecked && singleSelectedOptionText == null) {
                    singleSelectedOptionText = value.narrowByDesc
                }

            }
            singleSelectedOptionText ?: "No Selection"
        }
        reviewTestViewModel.reviewTestCriteria?.setNarrowByString(selectedString)

        (filterView?.findViewById<View>(R.id.narrowByQuestionTypeSelectedStringTV) as? CustomTextView)?.text =
            selectedString
    }

}
