package com.garritec.ui.fragment

import android.content.res.Resources
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.garritec.R
import com.garritec.databinding.PreviousTestBinding
import com.garritec.databinding.PreviousTestFilterBinding
import com.garritec.extensions.buildBottomSheetDialog
import com.garritec.extensions.buildSectionTabsById
import com.garritec.extensions.gone
import com.garritec.extensions.hideSpecificToolbarOptions
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.util.CommonUtils
import com.garritec.util.CommonUtils.isCIAProduct
import com.garritec.util.QbankEnumsKotlin
import com.garritec.util.QbankEnumsKotlin.QbankId

class PreviousTestFragmentKotlin : Fragment() {

    private lateinit var previousTestBinding: PreviousTestBinding
    private lateinit var filterPopupBinding: PreviousTestFilterBinding

    private var toolbar: Toolbar? = null
    private var topicHeading: TextView? = null


    private var filterBottomSheetDialog: BottomSheetDialog? = null

    /**
     * Set just before the section tabs are built, so the tab selection that building causes is not
     * treated as a user switch. onSectionTabSelected clears it on that first call.
     */
    private var sectionTabInitializingForTheFirstTime: Boolean = false

    private fun setupFilterViewsForGeneralTests(filterPopupBinding: PreviousTestFilterBinding) {
        filterPopupBinding.apply {
            narrowByHeader.visible()
            subjectTextHeader.visible()
            questionModeHeader.visible()
            // The Question Type header is shown only for non-CIA CPA, NGN, CMT Level 3 and CFA
            // Level 3 2025.
            if ((topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA && !isCIAProduct(viewModel.qbankId))
                || (viewModel.isNgn) || (viewModel.qbankId == QbankId.CMT_LEVEL_3.qbankId)
                || (viewModel.qbankId == QbankId.CFA_LEVEL_3_2025.qbankId)
            ) {
                questionTypeHeader.visible()
                questionTypeHeader.setOnClickListener {
                    populateFilterOptionsViewFromSource(
                        viewModel.questionTypeMap,
                        "Question Type"
                    )
                }
            }
            // Index 0 is the subject division name and index 1 is the system division name, so the
            // array needs at least two entries.
            divisionTV.text = viewModel.divisionTextArrayPlural[0]
            subDivisionTV.text = viewModel.divisionTextArrayPlural[1]
            subjectTextHeader.setOnClickListener {
                populateFilterOptionsViewFromSource(
                    viewModel.subjectsDivisionsMap,
                    viewModel.divisionTextArrayPlural[0]
                )
            }
            systemTextHeader.setOnClickListener {
                populateFilterOptionsViewFromSource(
                    viewModel.systemsDivisionsMap,
                    viewModel.divisionTextArrayPlural[1]
                )
            }
            questionModeHeader.setOnClickListener {
                populateFilterOptionsViewFromSource(
                    viewModel.questionModeMap,
                    "Question Mode"
                )
            }
            questionTypeHeader.setOnClickListener {
                populateFilterOptionsViewFromSource(
                    viewModel.questionTypeMap,
                    "Question Type"
                )
            }
            filterBack.setOnClickListener {
                onCloseFilterItemSelections()
            }
            doneFilterTv.setOnClickListener {
                showHideFilterMenu(isViewOpened = viewModel.isFilterViewOpened)
            }
            clearFilterTv.setOnClickListener {
                clearFilters()
            }
            setUpClientNeedsAndSkillsInFilterPopup()
            setNarrowByFiltersForDivisions()
        }
    }

    private fun setupFilterBottomSheetDialog() {
        context.buildBottomSheetDialog(
            view = filterPopupBinding.root,
            displayHeightPixels = Resources.getSystem().displayMetrics.heightPixels,
            onKeyEventFunction = { _, i, keyEvent -> goBack(i, keyEvent) },
            onDismissFunction = {
                if (viewModel.isFilterViewOpened) {
                    viewModel.isFilterViewOpened = false
                }
                if (viewModel.isFilterItemListOpened) {
                    onCloseFilterItemSelections()
                }
            },
        )?.let {
            filterBottomSheetDialog = it
        }
    }

    private fun initializeViewForNonSim() {
        with(previousTestBinding) {
            // This repeats the product rule from the filter popup, except that NGN is not included
            // here.
            root.findViewById<View>(R.id.questionTypeHeader).visibleOrGone(
                (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA && !isCIAProduct(viewModel.qbankId))
                        || viewModel.qbankId == QbankId.CMT_LEVEL_3.qbankId
                        || viewModel.qbankId == QbankId.CFA_LEVEL_3_2025.qbankId
            )
            toolbar.root.visible()
            setupFilterButtonInToolbar()
            if (viewModel.isNgn) {
                (if (isTablet) sectionTypeHeaderMaster?.infoIcon else toolbar.infoIcon)?.apply {
                    visible()
                    setOnClickListener { displayScoreInfoPopup() }
                }
            }
        }
        // The filter view is only built while the activity exists and is not finishing.
        activity?.let {
            if (it.isFinishing.not()) {
                it
            } else null
        }?.run {
            initializeFilterView()
        }
    }

    private fun buildSectionCategory() {
        getQbankApplication()?.divisionNamesList?.sectionMap?.takeIf { it.isNotEmpty() }?.run {
            viewModel.setupSectionListMap(viewModel.sectionListMap, this)
            // The first section is the default. first() throws on an empty map.
            var selectedSectionId: Int = viewModel.sectionListMap.entries.first().value.id
            // A saved id that is not in the current section list is overwritten with the default,
            // so later reads get a section that exists.
            val sectionId: Int = getSectionPref().getInt("SECTION_ID", selectedSectionId)
            // Fall back to the first section when the saved one no longer exists
            if (!viewModel.sectionListMap.containsKey(sectionId)) {
                getSectionPref().edit {
                    putInt("SECTION_ID", selectedSectionId)
                }
            } else {
                selectedSectionId = sectionId
            }
            if (viewModel.sectionListMap.size == 1) {
                // A single tab keeps its own width instead of stretching across the bar.
                previousTestBinding.sectionTabLayout.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            }
            // `size` here is the application's section map, not sectionListMap. With one section,
            // CFA and the two DSAT banks hide the tab bar entirely.
            val isSingleSectionCfa = (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CFA
                    || viewModel.qbankId == QbankId.DSAT_RW.qbankId
                    || viewModel.qbankId == QbankId.DSAT_MATH.qbankId) && size == 1
            // Must be set before buildSectionTabsById, because building the tabs fires the
            // selection callback straight away.
            sectionTabInitializingForTheFirstTime = true
            previousTestBinding.sectionTabLayout.tabLayout.apply {
                visibleOrGone(!isSingleSectionCfa)
                registerTabSelectionCallback(onTabSelected = ::onSectionTabSelected)
                buildSectionTabsById(
                    sectionList = viewModel.sectionListMap.values.toList(),
                    selectedTabIndex = selectedSectionId
                )
            }
        }
        initializeViewForNonSim()
    }

    private fun onSectionTabSelected(tab: TabLayout.Tab) {
        // The tab tag holds the section id as text. toInt() throws if the tag is missing or not
        // numeric.
        updateSelectedSectionDetails(QbankEnumsKotlin.Section.getSectionById(tab.tag.toString().toInt()))
        // The first selection comes from building the tabs, so the filters are left as they are
        if (sectionTabInitializingForTheFirstTime) {
            sectionTabInitializingForTheFirstTime = false
            return
        }
        viewModel.apply {
            isSearchApplied.set(false)
            searchQuery = ""
            // The sort choice goes back to position 0, but only for the current test type's tab.
            sortBySelectedPositions.safeSet(getTabIndexByTestTypes(testTypes), 0)
            questionSourceSelectedTypeId = 0
            isFilterApplied.set(false)
            resetFilterRelatedVariables()
        }
        initializeFilterView()
        setNarrowByFiltersForDivisions()
        // The division maps are emptied before they are repopulated, so the previous section's
        // subjects and systems do not carry over into the new filter lists.
        viewModel.subjectsDivisionsMap.clear()
        viewModel.systemsDivisionsMap.clear()
        viewModel.clientNeedsDivisionMap?.clear()
        viewModel.skillsDivisionMap?.clear()
        viewModel.passageTypesDivisionMap?.clear()
        populateSubjectAndSystemDivisionsSet()
        filterTestRecords()
        populatePreviousTestListAdapter()
        setupHeader()
    }

    private fun updateSelectedSectionDetails(selectedSection: QbankEnumsKotlin.Section) {
        getSectionPref().edit {
            putInt("SECTION_ID", selectedSection.sectionId)
        }
        viewModel.selectedSectionId = selectedSection.sectionId
        // Records are only re-derived for the section once the full record map has loaded.
        if (viewModel.allTestRecordMap.isNotEmpty()) {
            updateTestRecordListFromSource()
        }
    }

    private fun setupHeader() {
        // With no records, search and both row headers are hidden.
        if (viewModel.allTestRecordList.isEmpty()) {
            previousTestBinding.toolbar.searchIcon.gone()
            previousTestBinding.sectionTypeHeaderMaster?.root?.gone()
            previousTestBinding.testTypeHeaderMaster?.root?.gone()
        } else {
            previousTestBinding.toolbar.searchIcon.visible()
            showHideRowHeader(viewModel.testTypes)
            topicHeading?.text =
                if (viewModel.showSystems) getPreviousTestSubjectHeaderName()
                else if (isCIAProduct(viewModel.qbankId)) getString(R.string.sections)
                else getString(R.string.subjects)
        }
    }

    private fun getPreviousTestSubjectHeaderName(): String {
        // Branches are checked in order and the first match wins. For example, DACT gets the
        // passage-type header when showSkillsPassageTypes is true, and the plain DACT header
        // otherwise.
        return viewModel.qbankId.let { qbankId ->
            getString(
                when {
                    CommonUtils.isAPGeneralRelated(qbankId) -> R.string.APGeneralSubjectHeader
                    CommonUtils.isNewCPA(qbankId) -> R.string.newCPASubjectHeader
                    qbankId == QbankId.LIT.qbankId -> R.string.litSubjectHeader
                    qbankId == QbankId.LANG.qbankId -> R.string.langSubjectHeader
                    CommonUtils.isDSATQBank(qbankId) -> R.string.dsatSubjectHeader
                    (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA && CommonUtils.isWileyProduct(qbankId))
                            || CommonUtils.isCAIAProduct(qbankId) -> R.string.cmaSubjectHeader
                    CommonUtils.isCMTProduct(qbankId) -> R.string.cmtSubjectHeader
                    qbankId == QbankId.CIMA.qbankId -> R.string.cimaSubjectHeader

                    viewModel.showClientNeeds -> R.string.clientNeedsSubjectHeader

                    viewModel.showSkillsPassageTypes -> {
                        when (qbankId) {
                            QbankId.LIT_NEW.qbankId -> R.string.new_lit_subject_header
                            QbankId.LANG_NEW.qbankId -> R.string.new_lang_subject_header
                            QbankId.DACT.qbankId -> R.string.dact_subject_passage_type_header
                            else -> R.string.regularSubjectHeader
                        }
                    }

                    qbankId == QbankId.MPRE.qbankId ->
                        R.string.mpre_subject_header

                    qbankId == QbankId.DACT.qbankId ->
                        R.string.dact_subject_header

                    else -> R.string.regularSubjectHeader
                })
        }
    }

    /**
     * Puts the screen into its error state: the list and toolbar are hidden, and the filtered list
     * is emptied.
     */
    private fun hideViewsOnError() {
        previousTestBinding.apply {
            previousTestRecylerView.gone()
            toolbar.root.gone()
            if (isTablet) {
                sectionTypeHeaderMaster?.root?.gone()
                testTypeHeaderMaster?.root?.gone()
            }
            activity?.let {
                if (it.isFinishing.not()) {
                    it
                } else null
            }?.hideSpecificToolbarOptions(
                toolbarOptionLayoutId = R.id.filterByBtn
            )
            viewModel.filteredTestRecordList.clear()
        }
    }
}
