package com.garritec.ui.fragment

import android.view.KeyEvent
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.R
import com.garritec.databinding.PreviousTestBinding
import com.garritec.databinding.PreviousTestFilterBinding
import com.garritec.extensions.getScaledPixelValue
import com.garritec.extensions.gone
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.visible
import com.garritec.ui.filter.TestRecordsFilterAdapter
import com.garritec.util.CommonViewUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin
import java.util.Locale

class PreviousTestFragmentKotlin : Fragment() {

    private lateinit var previousTestBinding: PreviousTestBinding
    private var filterBottomSheetDialog: BottomSheetDialog? = null
    private lateinit var filterPopupBinding: PreviousTestFilterBinding

    private var listAdapter: TestRecordsFilterAdapter? = null

    companion object {
        const val QUESTION_SOURCE_LABEL = "QuestionSourceLabel"
    }

    private fun setupQuestionSourceTypeItemView(questionSourceTypeId: Int, isLastItem: Boolean) {
        // The generated id becomes the key in questionSourceIdMap that links this row back to its
        // question source type id, so the id set on the view and the map key must stay the same
        // value.
        val uniqueIdentifierForButton = View.generateViewId() + viewModel.sortByArrayLength
        viewModel.questionSourceIdMap[uniqueIdentifierForButton] = questionSourceTypeId

        val labelName = getQuestionSourceTypeLabelById(questionSourceTypeId)
        val questionSourceHeaderLayout = filterPopupBinding.questionSourceHeaderLayout
        // Inflated with no parent, so the row is attached only by the addView call below.
        val inflatedView = layoutInflater.inflate(R.layout.list_view, null)

        inflatedView.id = uniqueIdentifierForButton
        // The row and its radio button carry the same tag, so either view can be recognised as a
        // question source item.
        inflatedView.tag = QUESTION_SOURCE_LABEL
        CommonViewUtils.setListLabelTextColor(inflatedView)
        inflatedView.contentDescription = labelName
        val context = requireContext()
        val padding = context.getScaledPixelValue(8)
        inflatedView.setPadding(0, padding, 0, padding)

        val labelTv = inflatedView.findViewById<TextView>(R.id.label)
        labelTv.text = labelName
        labelTv.textSize = 14f

        val radioButton = inflatedView.findViewById<AppCompatRadioButton>(R.id.radio_button_appCompat)
        radioButton.visible()
        // Only the row whose type id equals the stored selection starts checked; id 0 is the "all
        // tests" row.
        radioButton.isChecked = questionSourceTypeId == viewModel.questionSourceSelectedTypeId
        radioButton.tag = QUESTION_SOURCE_LABEL
        radioButton.setOnClickListener {
            onQuestionSourceItemClick(radioButton)
        }

        questionSourceHeaderLayout.addView(inflatedView)
        // Only the final row gets the white background.
        if (isLastItem) {
            inflatedView.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.screen_background_white, null))
        }
    }

    /**
     * Get Question Source Type Label by it's corresponding id
     *
     * @param questionSourceTypeId The Question Source Type Id
     * @return the question source type label
     */
    private fun getQuestionSourceTypeLabelById(questionSourceTypeId: Int): String {
        // Branch order matters: id 0 and the qbank- or product-specific labels must be tested
        // before the generic section, domain and unit checks and the enum fallback in the else
        // branch.
        return when {
            questionSourceTypeId == 0 -> {
                getString(R.string.all_tests)
            }
            viewModel.qbankId == QbankEnumsKotlin.QbankId.CMT_LEVEL_3.qbankId
                    && questionSourceTypeId == QbankEnumsKotlin.QuestionTargetTypeId.ESSAY_ASSESSMENT.targetTypeId -> {
                //CMT L3 Essay Assessment is shown as TBS
                getString(R.string.tbs_assessment)
            }
            getTopLevelProduct() == QbankEnumsKotlin.TopLevelProduct.COLLEGEPREP && questionSourceTypeId == QbankEnumsKotlin.QuestionTargetTypeId.TEST_BANK.targetTypeId -> {
                getString(R.string.qbank_tests)
            }
            questionSourceTypeId == QbankEnumsKotlin.QuestionTargetTypeId.SECTION_TEST.targetTypeId -> {
                resources.getString(R.string.section_tests)
            }
            questionSourceTypeId == QbankEnumsKotlin.QuestionTargetTypeId.DOMAIN_TEST.targetTypeId -> {
                resources.getString(R.string.domain_tests)
            }
            questionSourceTypeId == QbankEnumsKotlin.QuestionTargetTypeId.UNIT_TEST.targetTypeId -> {
                resources.getString(R.string.unit_tests)
            }
            else -> {
                QbankEnumsKotlin.QuestionTargetTypeId.getQuestionTargetTypeId(questionSourceTypeId).targetTypeDescription
            }
        }
    }

    /**
     * Closing of any Sort by or filter options
     *
     * @param shouldReset Marks the filter item list as closed.
     * Default:True
     */
    private fun onCloseFilterItemSelections(shouldReset: Boolean = true) {
        // Passing false leaves the item-list flag set, so goBack still treats the item list as
        // open.
        if (shouldReset) {
            viewModel.isFilterItemListOpened = false
        }
        filterPopupBinding.sortByBody.visible()
        // The clear action is restored here because it is detached while an item list is shown.
        filterPopupBinding.clearFilterTv.setOnClickListener { clearFilters() }
        filterPopupBinding.filterItemLayout.gone()
        viewModel.updateFilterLabelStored()
        setNarrowByFiltersForDivisions()
    }

    /** Display a Narrow by Options
     * @param filterOptionsMap contains all the filter options data
     * @param filterTag Label name
     */
    private fun populateFilterOptionsViewFromSource(filterOptionsMap: MutableMap<String, Boolean>, filterTag: String) {
        viewModel.isFilterItemListOpened = true
        // Locale.ROOT keeps the uppercased tag the same on every device locale.
        viewModel.setTagForCurrentList(filterTag.uppercase(Locale.ROOT))
        filterPopupBinding.filterItemLayout.visible()
        // Clearing is disabled while a single filter's item list is open.
        filterPopupBinding.clearFilterTv.setOnClickListener(null)
        filterPopupBinding.sortByBody.visible()
        filterPopupBinding.itemHeader.text = filterTag
        listAdapter = TestRecordsFilterAdapter(requireActivity(), filterOptionsMap, true)
        filterPopupBinding.filterItemList.apply {
            adapter = listAdapter
            // Every click uses the map and tag captured when this list was opened.
            onItemClickListener = AdapterView.OnItemClickListener { _, view, _, _ ->
                onFilterItemClick(view, filterOptionsMap, filterTag)
            }
        }
    }

    /**
     * Select the FilterItem Options
     *
     * @param itemView Selected Filter Option
     * @param filterOptionsMap contains FilterOptions data
     * @param filterTag Label name
     */
    private fun onFilterItemClick(itemView: View, filterOptionsMap: MutableMap<String, Boolean>, filterTag: String) {
        viewModel.isFilterApplied.set(true)
        val checkboxView = itemView.findViewById<View>(R.id.checkBoxTV)
        val selectedFilterId = itemView.findViewById<TextView>(R.id.label).tag.toString()
        // A checkbox tagged "uncheck" is currently unchecked, so the click selects it; any other
        // tag deselects it.
        val selected = checkboxView.tag.toString() == "uncheck"
        viewModel.updateFilterOptionsMapBySelection(filterOptionsMap, filterTag, selectedFilterId, selected)
        // Redraws the checkboxes from the map just updated.
        listAdapter?.notifyDataSetChanged()
        applyReviewFilters(itemView)
    }

    /**
     * Narrow by :Display the Selected FilterOptions applied
     */
    private fun setNarrowByFiltersForDivisions() {
        viewModel.apply {
            // A null text leaves the label already on screen unchanged.
            systemFilterText?.let {
                filterPopupBinding.systemText.text = it
            }
            subjectFilterText?.let {
                filterPopupBinding.subjectText.text = it
            }
            questionTypeText?.let {
                filterPopupBinding.questionTypeText.text = it
            }
            questionModeText?.let {
                filterPopupBinding.quesionModeText.text = it
            }
            clientNeedsFilterText?.let {
                filterPopupBinding.clientNeedsText.text = it
            }
            skillsFilterText?.let {
                filterPopupBinding.skillsText.text = it
                filterPopupBinding.skillsTv.text = QbankEnumsKotlin.DivisionTypeEnums.SKILLS.getDivisionDescriptionByQbank(viewModel.qbankId, resources)
            }
            passageTypesFilterText?.let {
                filterPopupBinding.passageTypesText.text = it
                filterPopupBinding.passageTypesTv.text = QbankEnumsKotlin.DivisionTypeEnums.PASSAGE_TYPES.getDivisionDescriptionByQbank(viewModel.qbankId, resources)
            }
        }
    }

    /**
     * Close the filter item list or the filter view based on the back key pressed.
     *
     * @param keyCode  KeyCode of key pressed.
     * @param event    KeyEvent of the key pressed.
     * @return boolean true if event performs or false if event didn't performs.
     */
    private fun goBack(keyCode: Int, event: KeyEvent): Boolean {
        // Only ACTION_DOWN is handled, so one press is not acted on twice by its key-up event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (viewModel.isFilterViewOpened) {
                // An open item list closes first; a second back press closes the whole filter
                // view.
                if (viewModel.isFilterItemListOpened) {
                    onCloseFilterItemSelections()
                } else {
                    closeFilterView()
                }
                // Returning true consumes the back press; false lets the default back handling
                // run.
                return true
            }
        }
        return false
    }

    private fun fetchDivisionNames() {
        viewModel.apply {
            // A cached list skips the request and fires the success event right away, even with no
            // network.
            if (divisionNamesList != null) {
                getDivisionNamesSuccessfulEvent.call()
            } else if (getQbankApplication().isNetworkAvailable()) {
                getDivisionNamesFromServer(
                    getTopLevelProduct(),
                    CourseFeatureUtilsKotlin.isShelfMode(getQbankApplication()?.getSubscription())
                )
            } else {
                networkUnavailable()
            }
        }
    }

    /**
     * Initialize FilterView
     */
    private fun initializeFilterView() {
        // This assigns the lateinit binding, so it must run before any other method touching
        // filterPopupBinding.
        filterPopupBinding = PreviousTestFilterBinding.inflate(layoutInflater)
        filterPopupBinding.previousTestFilterParent.visible()
        setupFilterBottomSheetDialog()
        filterPopupBinding.topGreyBar.visible()
        initializeSortFilterList()
        initializeQuestionSourceFilterList()
        if (viewModel.testTypes == QbankEnumsKotlin.CommonTestTypes.Exam_Sim || viewModel.testTypes == QbankEnumsKotlin.CommonTestTypes.Adaptive) {
            setupFilterViewsForExamSimAndAdaptiveTests(filterPopupBinding)
        } else {
            setupFilterViewsForGeneralTests(filterPopupBinding)
        }
        // If the view model still marks the filter view as open, the sheet is shown again when
        // this view is built.
        if (viewModel.isFilterViewOpened) {
            filterBottomSheetDialog?.show()
            showHideFilterMenu(false)
        }
        // Tapping the main layout closes the filter view only when it is open.
        previousTestBinding.previousTestMainLayout.setOnClickListener {
            if (viewModel.isFilterViewOpened) {
                closeFilterView()
            }
        }
    }

    /**
     * view adjustment for ExamSim and Adaptive test
     */
    private fun setupFilterViewsForExamSimAndAdaptiveTests(binding: PreviousTestFilterBinding) {
        arrayOf(binding.sortByHeader, filterPopupBinding.sortByHeaderLayout).forEach { it.visible() }
        // Exam Sim and Adaptive tests hide every narrow-by section and keep only sort-by.
        arrayOf(
            binding.narrowByHeader,
            binding.narrowByHeaderLayout,
            binding.questionTypeHeader,
            binding.questionModeHeader,
            binding.subjectTextHeader,
            binding.systemTextHeader,
            binding.clientNeedsTextHeader
        ).forEach { it.gone() }
        binding.doneFilterTv.setOnClickListener {
            showHideFilterMenu(viewModel.isFilterViewOpened)
        }
        binding.clearFilterTv.setOnClickListener { clearFilters() }
    }
}
