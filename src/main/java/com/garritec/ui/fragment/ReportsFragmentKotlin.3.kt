package com.garritec.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.garritec.bean.Section
import com.garritec.config.QbankApplication
import com.garritec.databinding.ReportsFragmentBinding
import com.garritec.extensions.buildSectionTabsById
import com.garritec.extensions.equalsIgnoreCase
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.extensions.visibleOrGone
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import kotlinx.coroutines.launch

class ReportsFragmentKotlin : Fragment(), View.OnClickListener {

    companion object

    private lateinit var binding: ReportsFragmentBinding
    private var qbankApplication: QbankApplication? = null
    private var sectionsTabSelectedListener: TabLayout.OnTabSelectedListener? = null

    private fun setReportType(reportTypeId: Int) {
        reportsViewModel.selectedReportsTypeId = reportTypeId
        // Assumes the capsule child at index reportTypeId matches report type reportTypeId.
        binding.reportTypeSelectorCapsuleLayout.getChildAt(reportTypeId).isSelected = true
        // For DSAT the first capsule is always labelled as subjects
        val capsuleName = if (CommonUtils.isDSATQBank(reportsViewModel.qBankId) && reportTypeId == 0) {
            resources.getString(com.garritec.R.string.subjects)
        } else {
            reportsViewModel.capsulesList[reportTypeId]
        }
        // Throws if capsulesList holds null at this index, except for the DSAT subjects capsule.
        reportsViewModel.selectedDivisionCategoryTab =
            reportsViewModel.getCapsuleTag(capsuleName!!, requireContext())
    }

    private fun changeReportType(reportTypeId: Int) {
        // Clear the old capsule's selection before setReportType overwrites selectedReportsTypeId,
        // or the old index is lost and two capsules stay selected.
        binding.reportTypeSelectorCapsuleLayout.getChildAt(reportsViewModel.selectedReportsTypeId).isSelected = false
        setReportType(reportTypeId)
        reportsViewModel.setPerformanceReportHeaderMap()
        setDivisionList()
        reportsViewModel.applySortingForSubjectSystemsCapsuleSelection()
        showSubjectViewFilterSelection()
        displayGridLayout()
    }

    private fun getCapsuleLayout(capsuleTag: Int, text: String): View {
        return View.inflate(context, com.garritec.R.layout.capsule_text_layout, null).apply {
            tag = capsuleTag
            findViewById<TextView>(com.garritec.R.id.capsuleTextView)?.apply {
                this.text = text
                tag = capsuleTag
            }
        }
    }

    private fun initializeViews() {
        when {
            reportsViewModel.cumPerformanceResultMap.isNotEmpty() -> {
                when {
                    // Division names are fetched only when none are cached on the application and
                    // the first result belongs to a real section (id above 0). first() cannot fail
                    // because the map was checked as non-empty.
                    qbankApplication?.divisionNamesList == null &&
                            reportsViewModel.cumPerformanceResultMap.values.first().sectionId > 0 ->
                        fetchDivisionNamesAndBuildSections()

                    else -> initialize()
                }
            }

            qbankApplication?.divisionNamesList?.sectionList?.isNotEmpty() == true -> {
                initialize()
            }
        }

        if (reportsViewModel.isCreateTestDialogOpened) {
            // The create-test dialog is shown again on the new view. It is tied to the view
            // lifecycle, so it is cancelled when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                reportsViewModel.lastClickedRowPerformDivData?.let {
                    showCreateTestDialog(it)
                }
            }
        }
    }

    private fun fetchDivisionNamesAndBuildSections() {
        if (context.isNetworkAvailable()) {
            reportsViewModel.getDivisionNames()
            reportsViewModel.onFetchDivisionNameListComplete.observe(viewLifecycleOwner) {
                // A reply with zero or exactly one section is neither cached nor applied, so the
                // screen is not initialized from it.
                if (!it.sectionList.isNullOrEmpty() && it.sectionList.size != 1) {
                    qbankApplication?.divisionNamesList = it
                    initialize()
                }
            }
        } else {
            reportsViewModel.networkUnavailable()
        }
    }

    private fun initialize() {
        // A single result under the ALL section needs no section tabs, so the views are set up
        // directly.
        if (reportsViewModel.cumPerformanceResultMap.size == 1 &&
            reportsViewModel.cumPerformanceResultMap[QbankEnumsKotlin.Section.ALL.sectionId] != null
        ) {
            setViews()
        } else if (qbankApplication?.divisionNamesList?.sectionMap?.isNotEmpty() == true) {
            buildSectionsAndLoadPerformance()
        }
    }

    private fun buildSectionsAndLoadPerformance() {
        reportsViewModel.sectionMap.clear()
        // The ALL section is put in before the division sections, so a division with the same id
        // would replace it.
        if (reportsViewModel.isSim || reportsViewModel.qBankId == QbankEnumsKotlin.QbankId.CAL_AB.qbankId || reportsViewModel.qBankId == QbankEnumsKotlin.QbankId.CAL_BC.qbankId) {
            reportsViewModel.sectionMap[QbankEnumsKotlin.Section.ALL.sectionId] = Section().apply {
                id = QbankEnumsKotlin.Section.ALL.sectionId
                name = if (reportsViewModel.isSim) "Score" else "All"
            }
        }

        qbankApplication?.divisionNamesList?.sectionMap?.let {
            reportsViewModel.sectionMap.putAll(it)
        }

        // Renamed after putAll so the copied division section does not overwrite the label.
        if (reportsViewModel.isSim && reportsViewModel.qBankId == QbankEnumsKotlin.QbankId.DSAT.qbankId) {
            reportsViewModel.sectionMap[QbankEnumsKotlin.Section.DSAT_RW.sectionId]?.name = "Verbal"
        }

        // Falls back to the first section when no preference is stored or the stored one is
        // absent. The map is non-empty here because initialize only calls this when the division
        // sectionMap has entries.
        if (prefSectionId == -1 || !reportsViewModel.sectionMap.containsKey(prefSectionId)) {
            prefSectionId = reportsViewModel.sectionMap.values.first().id
        }

        val tabLayout: TabLayout = binding.sectionTabLayout.tabLayout
        if (reportsViewModel.sectionMap.isNotEmpty() && reportsViewModel.sectionMap.size == 1) {
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        }

        // For CFA and the DSAT subject banks, a single division section leaves nothing to choose,
        // so the tabs are hidden.
        val checkSectionDivision =
            if (reportsViewModel.topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CFA || reportsViewModel.qBankId == QbankEnumsKotlin.QbankId.DSAT_RW.qbankId || reportsViewModel.qBankId == QbankEnumsKotlin.QbankId.DSAT_MATH.qbankId) {
                qbankApplication?.divisionNamesList?.sectionMap?.size == 1
            } else false
        tabLayout.isVisible = !checkSectionDivision

        // Drop the previous listener so a rebuild does not stack callbacks that each refetch on
        // selection.
        sectionsTabSelectedListener?.let {
            tabLayout.removeOnTabSelectedListener(it)
            sectionsTabSelectedListener = null
        }

        val toolbar = activity?.findViewById<View>(com.garritec.R.id.toolbar)
        val filterByButton = toolbar?.findViewById<View>(com.garritec.R.id.filterByBtn)

        // Tab tags must hold a numeric section id, or toInt() throws. The filter button is hidden
        // on the Score tab.
        sectionsTabSelectedListener = tabLayout.registerTabSelectionCallback(onSelect = { tab ->
            val tabName = tab.text.toString()
            clearSearch()
            filterByButton?.visibleOrGone(!tabName.equalsIgnoreCase("Score"))
            fetchCumPerformanceForSelectedSection(QbankEnumsKotlin.Section.getSectionById(tab.tag.toString().toInt()))
        })

        tabLayout.buildSectionTabsById(reportsViewModel.sectionMap.values.toList(), prefSectionId)
    }
    private fun clearSearch() {
        reportsViewModel.resetSearch(isMpre = reportsViewModel.qBankId == QbankEnumsKotlin.QbankId.MPRE.qbankId)
        if (binding.searchView.query.isNotBlank()) {
            binding.searchView.setQuery("", false)
        }
        binding.searchView.clearFocus()
    }

    private fun fetchCumPerformanceForSelectedSection(section: QbankEnumsKotlin.Section) {
        updateSelectedSection(section)
        // The ALL section shows the sim score report, except in CAL_AB and CAL_BC, where ALL is an
        // ordinary performance section.
        if (reportsViewModel.qBankId != QbankEnumsKotlin.QbankId.CAL_AB.qbankId && reportsViewModel.qBankId != QbankEnumsKotlin.QbankId.CAL_BC.qbankId && section.sectionId == QbankEnumsKotlin.Section.ALL.sectionId) {
            getSimScoreReport()
        } else {
            getPerformanceForSectionSelected()
        }
    }

    private fun updateSelectedSection(section: QbankEnumsKotlin.Section) {
        reportsViewModel.selectedSection.set(section)
        prefSectionId = section.sectionId
    }

    private fun getPerformanceForSectionSelected() {
        reportsViewModel.isWebViewVisible.set(false)
        if (reportsViewModel.cumPerformanceResultMap[reportsViewModel.selectedSection.get()?.sectionId] != null) {
            reportsViewModel.noDataMessage.set("")
            setFilterIcon()
            setFilterLayoutBasedOnFilterMapValues()
            initializeCapsuleSearchAndFilterLayout()
            setDivisionList()
            displayGridLayout()
        } else {
            updateErrorMessage()
        }
    }

}
