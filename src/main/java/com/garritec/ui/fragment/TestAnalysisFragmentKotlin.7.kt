package com.garritec.ui.fragment

import android.content.res.Configuration
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.R
import com.garritec.bean.NarrowByKotlin
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.FragmentTestAnalysisBinding
import com.garritec.databinding.NgnSimOverallPerformanceStandardDataBlockBinding
import com.garritec.databinding.OverallPerformanceDataBlockColBinding
import com.garritec.databinding.OverallPerformanceDataBlockRowBinding
import com.garritec.databinding.OverallPerformanceStandardDataBlockBinding
import com.garritec.extensions.gone
import com.garritec.extensions.orZero
import com.garritec.extensions.visible
import com.garritec.ui.filter.ListAdapterKotlin
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest

class TestAnalysisFragmentKotlin : Fragment(), View.OnClickListener {

    companion object {
    }

    private lateinit var binding: FragmentTestAnalysisBinding
    private var filterBottomSheetDialog: BottomSheetDialog? = null
    private var filterView: View? = null

    private var narrowByQuestionTypeListAdapter: ListAdapterKotlin<QuestionTypeForCreateTest, NarrowByKotlin>? =
        null
    private var filterByQuestionTypeListView: ListView? = null

    /****
     * This function is used to fill data in list for NGN-Sim Narrow By Question Type
     */
    private fun reviewNarrowByNgnQuestionType() {
        // Called before the temp map is read, so the list is built from the map as this call
        // leaves it. If the map is null, no adapter or click handler is set.
        viewModel.updateTempNarrowByMap()
        viewModel.tempSelectedNgnSimQuestionTypeNarrowByMap
            ?.let {
                updateNarrowByQuestionTypeSelectedString(it)
                // The adapter gets the same map instance that the click handler below changes.
                narrowByQuestionTypeListAdapter = ListAdapterKotlin(
                    requireActivity(),
                    it,
                    "Narrow By",
                    2,
                    true
                )
                filterByQuestionTypeListView?.adapter = narrowByQuestionTypeListAdapter
                filterByQuestionTypeListView?.onItemClickListener =
                    AdapterView.OnItemClickListener { parent, view, position, id ->
                        val checkLayout = view.findViewById<View>(R.id.checkBoxTV)
                        // The label's tag must hold the numeric question type id. A missing or
                        // non-numeric tag makes toInt() throw NumberFormatException.
                        val questionTypeId: Int = view.findViewById<View>(R.id.label).tag.toString().toInt()
                        val ALL = QuestionTypeForCreateTest.TYPE_0.questionTypeId
                        // A tag of "check" means the row is currently checked, so this click
                        // unchecks it.
                        if (checkLayout.tag == "check") {
                            // Unchecking one type also unchecks TYPE_0, because "all" no longer
                            // holds.
                            if (questionTypeId != ALL) {
                                it[QuestionTypeForCreateTest.getQuestionTypeById(
                                    questionTypeId
                                )]?.isChecked = false
                                it[QuestionTypeForCreateTest.TYPE_0]?.isChecked = false
                            } else {
                                // Unchecking TYPE_0 clears every entry, TYPE_0 included.
                                val selectedValue: Map<QuestionTypeForCreateTest, NarrowByKotlin> =
                                    it
                                for ((_, value) in selectedValue) {
                                    value.isChecked = false
                                }
                            }
                        } else {
                            if (questionTypeId != ALL) {
                                it[QuestionTypeForCreateTest.getQuestionTypeById(
                                    questionTypeId
                                )]?.isChecked = true
                                // TYPE_0 is checked again only when the view model reports that
                                // every type is now selected.
                                if (viewModel.isAllNarrowByQuestionTypeSelected) {
                                    it[QuestionTypeForCreateTest.TYPE_0]?.isChecked = true
                                }
                            } else {
                                val selectedValue: Map<QuestionTypeForCreateTest, NarrowByKotlin> =
                                    it
                                for ((_, value) in selectedValue) {
                                    value.isChecked = true
                                }
                            }
                        }
                        // The map is changed in place and the adapter was built on this same map,
                        // so the summary text and the list only need a refresh.
                        updateNarrowByQuestionTypeSelectedString(it)
                        narrowByQuestionTypeListAdapter?.notifyDataSetChanged()
                    }
            }
    }

    /***
     * Set Initial view state SCORE BAR,FILTER BAR pane off view
     * Set Initial text for NGN-Sim Test-Analysis Page
     */
    private fun setFilterViewForNgn() {
        filterView?.let {
            it.findViewById<TextView>(R.id.testAnalysisTV)?.text =
                getString(R.string.answer_status)
        }
        filterView?.findViewById<View>(R.id.scorBarHeaderTv)?.gone()
        val selectedStringView = filterView?.findViewById<TextView>(R.id.scorBarSelectedStringTV)
        // Requires scorBarSelectedStringTV to exist with RelativeLayout params. If the view is
        // null, this non-null cast throws.
        val params = selectedStringView?.layoutParams as RelativeLayout.LayoutParams
        // With the header hidden, the selected string moves to the parent's start edge.
        params.addRule(RelativeLayout.ALIGN_PARENT_START)
        selectedStringView?.layoutParams = params
    }

    /**
     * This function is used to update view for selected narrow-by question type
     */
    private fun updateNarrowByQuestionTypeSelectedString(selectedNarrowByMap: Map<QuestionTypeForCreateTest, NarrowByKotlin>?) {
        selectedNarrowByMap?.let {
            val questionTypeZeroNarrowByBean: NarrowByKotlin? =
                selectedNarrowByMap[QuestionTypeForCreateTest.TYPE_0]
            // A map without a TYPE_0 entry leaves the summary text unchanged.
            questionTypeZeroNarrowByBean?.let {
                var narrowByQuestionTypeSelectedString: String? = null
                if (questionTypeZeroNarrowByBean.isChecked) {
                    narrowByQuestionTypeSelectedString =
                        QuestionTypeForCreateTest.TYPE_0.mcqOrTbsTypeDesc
                } else {
                    var narrowBy: String? = null
                    val selectedValue: Map<QuestionTypeForCreateTest, NarrowByKotlin> =
                        selectedNarrowByMap
                    // Only the first checked question type is shown
                    for ((_, value) in selectedValue) {
                        // Output follows map iteration order. If types A and B are checked and A
                        // comes first, only A's description is shown.
                        if (value.isChecked && narrowBy == null) {
                            narrowBy = value.narrowByDesc
                        }
                    }
                    // Shown when no entry is checked.
                    narrowByQuestionTypeSelectedString = narrowBy ?: "No Selection"
                }
                if (filterView != null && filterView!!.findViewById<View>(
                        R.id.narrowBySelectedStringTV
                    ) != null
                ) {
                    filterView?.findViewById<CustomTextView>(R.id.narrowByQuestionTypeSelectedStringTV)
                        ?.let {
                            it.text = narrowByQuestionTypeSelectedString
                        }
                }
            }
        }
    }

    /**
     * This function sets the show and dismiss listeners of the filter bottom sheet,
     * handling its expanded state and the filter view visibility.
     */
    private fun applyFilterBottomSheetListeners() {
        filterBottomSheetDialog?.setOnShowListener { dialogInterface ->
            val d = dialogInterface as BottomSheetDialog
            val bottomSheet =
                d.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // Landscape opens fully expanded, portrait half expanded.
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    behavior.state =
                        BottomSheetBehavior.STATE_EXPANDED
                } else {
                    behavior.state =
                        BottomSheetBehavior.STATE_HALF_EXPANDED
                }
            }
        }
        filterBottomSheetDialog?.setOnDismissListener {
            // Clears list state and shows the header scroll view again, so the next open starts at
            // the header.
            viewModel.isFilterViewOpened = false
            viewModel.isAnswerStatusListVisible = false
            viewModel.isQuestionTypeListVisible = false
            filterView?.findViewById<View>(R.id.filterContenHolderListLayout).gone()
            filterView?.findViewById<View>(R.id.filterHeaderScrollView).visible()
            // Dismissing without Done on NGN rebuilds the temp map and pushes it into the adapter,
            // which drops any checks made since the sheet opened.
            if (!viewModel.isDoneButtonClicked && viewModel.isNgn) {
                viewModel.updateTempNarrowByMap()
                viewModel.tempSelectedNgnSimQuestionTypeNarrowByMap
                    ?.let {
                        narrowByQuestionTypeListAdapter?.updateMap(it)
                        updateNarrowByQuestionTypeSelectedString(it)
                    }
            }
            // Reset so the next dismissal is judged on its own.
            viewModel.isDoneButtonClicked = false
        }
    }

    private fun setClickListeners() {
        binding.root.requestFocus()
        binding.superDivisionHeader.setOnClickListener(this)
        binding.subDivisionHeader.setOnClickListener(this)
        binding.clientNeedsHeader.setOnClickListener(this)
        binding.tvDifficultyLevelInfo.setOnClickListener(this)
        binding.tvPercentileInfo.setOnClickListener(this)
        binding.tvLevelOfPreparednessInfo?.setOnClickListener(this)
        binding.tvRefreshCatPerformance.setOnClickListener(this)
        binding.layoutAnswerChanges?.tvInfo?.setOnClickListener(this)
        binding.tvLevelOfPreparednessUpDownImage?.setOnClickListener(this)
        binding.tvDifficultyLevelUpDownImage?.setOnClickListener(this)
        chanceOfPassingBinding.refreshChanceOfPassingIcon.setOnClickListener {
            // Without a cumulative performance, block id 0 is passed.
            viewModel.recalculateChanceOfPassingSimScore(viewModel.cumPerformance.get()?.blockId.orZero())
        }
    }

    private fun applyFilterViewListeners() {
        filterView?.findViewById<View>(R.id.applyFilterTv)?.setOnClickListener(this)
        filterView?.findViewById<View>(R.id.BackButton)?.setOnClickListener(this)
        filterView?.findViewById<View>(R.id.narrowByLayout)?.setOnClickListener(this)
        filterView?.findViewById<View>(R.id.scorBarDisplayLayout)?.setOnClickListener(this)
        filterView?.findViewById<View>(R.id.questionTypeLayout)?.setOnClickListener(this)
    }

    private fun bindDataToDataBlock(
        dataBlockPerformanceBlockStandardDataBlockBinding: OverallPerformanceStandardDataBlockBinding,
        headerString: String,
        textsInfo: Array<String>, numbersInfo: Array<String>
    ) {
        dataBlockPerformanceBlockStandardDataBlockBinding.setHeader(headerString)
        var position = 0
        // Rows sit at odd child indices 1, 3, 5 and so on. With 7 children and 2 texts, indices 1
        // and 3 are filled and 5 is hidden. A child without a row binding uses up no text.
        for (index in 1 until dataBlockPerformanceBlockStandardDataBlockBinding.master.childCount step 2) {
            val view = dataBlockPerformanceBlockStandardDataBlockBinding.master.getChildAt(index)
            val rowBinding = DataBindingUtil.getBinding<OverallPerformanceDataBlockRowBinding>(view)
            rowBinding?.let {
                // numbersInfo must be at least as long as textsInfo, or the lookup throws.
                if (position >= textsInfo.size) {
                    it.root.gone()
                } else {
                    it.root.visible()
                    bindDataToDataBlockRow(
                        it, textsInfo[position], numbersInfo[position], -1
                    )
                    position++
                }
            }
        }
    }

    private fun bindDataToDataBlockForNgnSim(
        dataBlockPerformanceBlockStandardDataBlockBinding: NgnSimOverallPerformanceStandardDataBlockBinding,
        headerString: String,
        textsInfo: Array<String>, numbersInfo: Array<String>
    ) {
        dataBlockPerformanceBlockStandardDataBlockBinding.setHeader(headerString)
        var position = 0
        var i = 0
        // Columns sit at even child indices 0, 2, 4 and so on. Each must be a LinearLayout whose
        // first child carries the column binding, or the cast throws.
        while (i < dataBlockPerformanceBlockStandardDataBlockBinding.master.childCount) {
            val view = dataBlockPerformanceBlockStandardDataBlockBinding.master.getChildAt(i)
            val colBinding =
                DataBindingUtil.getBinding<OverallPerformanceDataBlockColBinding>((view as LinearLayout).getChildAt(0))
            colBinding?.let {
                // Columns beyond the given texts are hidden. numbersInfo must be at least as long
                // as textsInfo.
                if (position >= textsInfo.size) {
                    it.root.gone()
                } else {
                    it.root.visible()
                    it.setText(textsInfo[position])
                    it.setNumber(numbersInfo[position])
                    position++
                }
            }
            i += 2
        }
    }

    private fun bindDataToDataBlockRow(
        dataBlockRowBinding: OverallPerformanceDataBlockRowBinding,
        text: String, number: String, color: Int
    ) {
        dataBlockRowBinding.setText(text)
        dataBlockRowBinding.setNumber(number)
        if (color != -1) {
            dataBlockRowBinding.percentileRankCircle?.setTextColor(color)

            dataBlockRowBinding.percentileRankCircle.gone()
        }
    }

}
