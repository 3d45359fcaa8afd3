package com.garritec.ui.fragment

import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.databinding.ReportsFragmentBinding
import com.garritec.extensions.gone
import com.garritec.extensions.isTablet
import com.garritec.extensions.showKeyboard
import com.garritec.extensions.visible
import com.garritec.util.QbankEnumsKotlin

class ReportsFragmentKotlin : Fragment(), View.OnClickListener {

    private lateinit var binding: ReportsFragmentBinding
    private lateinit var filterPopupView: View

    private fun setupSearch() {
        // On MPRE the search bar is always shown and the close button stays hidden until text is
        // typed.
        if (reportsViewModel.qBankId == QbankEnumsKotlin.QbankId.MPRE.qbankId) {
            reportsViewModel.showSearch.set(true)
            gone(binding.closeSearchButton)
        }
        if (!reportsViewModel.searchQuery.get().isNullOrBlank()) {
            // Passing false restores the text without submitting it, so no search runs here.
            binding.searchView.setQuery(reportsViewModel.searchQuery.get(), false)
            reportsViewModel.showSearch.set(true)
            visible(binding.closeSearchButton)
        }
        // The listener is attached after the saved query is restored, so setQuery above does not
        // fire onQueryTextChange and trigger a reset.
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                searchDivisionListAndUpdateHorizontalScrollview()
                binding.searchView.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                if (reportsViewModel.qBankId == QbankEnumsKotlin.QbankId.MPRE.qbankId) {
                    // When the search is cleared, reset the division list to its initial values
                    if (newText.trim().isNotEmpty()) {
                        visible(binding.closeSearchButton)
                    } else {
                        gone(binding.closeSearchButton)
                        resetAndLoadInitialData()
                    }
                }
                return true
            }
        })
        binding.searchButton.setOnClickListener {
            binding.searchView.requestFocus()
            activity?.showKeyboard()
            // Each tap toggles the search bar's visibility.
            reportsViewModel.showSearch.set(!reportsViewModel.showSearch.get())
            binding.searchViewLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_right_to_left).also { it.duration = 200 })
        }
        binding.searchView.findViewById<ImageView?>(androidx.appcompat.R.id.search_mag_icon)?.let {
            it.setPadding(10,10,10,10)
            if (requireContext().isTablet()) {
                // These sizes are raw pixels, not dp.
                it.layoutParams.height = 55
                it.layoutParams.width = 55
            } else {
                it.layoutParams.height = 75
                it.layoutParams.width = 75
            }
            it.requestLayout()

            it.setImageResource(R.drawable.searchview_custom_search_icon)
            it.background = ResourcesCompat.getDrawable(resources, R.drawable.ripple_selector, null)
            it.setOnClickListener {
                // Taps on the icon with a blank query are ignored.
                if (binding.searchView.query.toString().isNotBlank()) {
                    searchDivisionListAndUpdateHorizontalScrollview()
                    binding.searchView.clearFocus()
                }
            }
        }
        binding.closeSearchButton.setOnClickListener {
            if (reportsViewModel.qBankId == QbankEnumsKotlin.QbankId.MPRE.qbankId) {
                // On MPRE the search bar stays open and only the list and query are reset.
                gone(binding.closeSearchButton)
                resetAndLoadInitialData()
            } else {
                // This animation listener is for displaying the original search bar view
                var closeSearchAnimationListener: Animation.AnimationListener = object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}

                    // showSearch is cleared only after the slide-out finishes, so the bar stays
                    // visible while it animates.
                    override fun onAnimationEnd(animation: Animation?) {
                        reportsViewModel.showSearch.set(false)
                        resetAndLoadInitialData()
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                }
                binding.searchViewLayout.startAnimation(AnimationUtils
                        .loadAnimation(context, R.anim.search_view_slide_out_right_from_left)
                        .also { it.duration = 200 }
                        .also { it.setAnimationListener(closeSearchAnimationListener) })
            }
        }
    }

    fun resetAndLoadInitialData() {
        // The division list is rebuilt only when a search has replaced it. Otherwise only the
        // search is cleared.
        if (reportsViewModel.isSearchAppliedAndChangedTheDivisionList) {
            // The flag must be cleared first, because setDivisionList does nothing while it is
            // true.
            reportsViewModel.isSearchAppliedAndChangedTheDivisionList = false
            setDivisionList()
            displayGridLayout()
        }
        clearSearch()
    }

    // This method is called when user types information and clicks search button from Keyboard or the EditText Search icon
    private fun searchDivisionListAndUpdateHorizontalScrollview() {
        // The third argument is true when the subject switch is visible in the filter popup. The
        // last argument is false here and true when restoring in setViews.
        reportsViewModel.searchList(
            binding.searchView.query.toString(), false,
            filterPopupView.findViewById<View>(R.id.subjectViewSwitchLayout).visibility == View.VISIBLE,
            false
        )
        displayGridLayout()
    }


    // Sets the filter views, the report type capsules and the division list
    private fun setViews() {
        // An exception in any step skips the remaining steps, including displayGridLayout, and is
        // only logged.
        try {
            setFilterIcon()
            setFilterLayoutBasedOnFilterMapValues()
            initializeCapsuleSearchAndFilterLayout()
            setDivisionList()

            // Restore a search that was already entered
            if (reportsViewModel.showQuestionSourceFilters) {
                if (!reportsViewModel.searchQuery.get().isNullOrBlank()) {
                    reportsViewModel.searchList(binding.searchView.query.toString(),
                            false,
                            filterPopupView.findViewById<View>(R.id.subjectViewSwitchLayout).visibility == View.VISIBLE,
                            true)
                }
            }

            displayGridLayout()
        } catch (e: Exception) {
            Log.e("error", "${e.message}")
        }
    }

    private fun setDivisionList() {
        // While a search result is showing, the list is left as it is so the search is not
        // overwritten.
        if (!reportsViewModel.isSearchAppliedAndChangedTheDivisionList) {
            reportsViewModel.divisionList.clear()

            // With no sections, ALL is used. If the selected section is null, nothing is added and
            // the error message is shown.
            val sectionId = if (reportsViewModel.sectionMap.isNotEmpty()) (reportsViewModel.selectedSection.get())?.sectionId
            else QbankEnumsKotlin.Section.ALL.sectionId // no sections available, use all

            sectionId?.let {
                reportsViewModel.divisionList.addAll(reportsViewModel.getPerformanceDiv(reportsViewModel.selectedDivisionCategoryTab, it))
            }

            if (reportsViewModel.divisionList.isEmpty())
                updateErrorMessage()
            else reportsViewModel.noDataMessage.set("")

            // Sorting is skipped on the first load.
            if (!reportsViewModel.isFirstTimeLoad) { // Sorting is applied only after the first load
                // A sort by used or total questions falls back to USAGE when that column is absent
                // from the current header map.
                if (!reportsViewModel.performanceReportHeaderMap.containsKey(reportsViewModel.sortedBy) &&
                        (reportsViewModel.sortedBy == QbankEnumsKotlin.PerformanceReportHeaderCategory.USED_QUESTION ||
                                reportsViewModel.sortedBy == QbankEnumsKotlin.PerformanceReportHeaderCategory.TOTAL_QUESTION)) {
                    reportsViewModel.sortedBy = QbankEnumsKotlin.PerformanceReportHeaderCategory.USAGE
                }
                reportsViewModel.applySorting(reportsViewModel.sortedBy.headerCategoryId, reportsViewModel.performanceReportHeaderMap[reportsViewModel.sortedBy])
            }
        }
    }

    private fun setClickListeners() {
        // Views missing from the popup are skipped. All the others route their clicks to this
        // fragment's onClick.
        with(filterPopupView) {
            findViewById<View>(R.id.updateBtn)?.setOnClickListener(this@ReportsFragmentKotlin)
            findViewById<View>(R.id.closeFilterPopupWithoutUpdatingFilter)?.setOnClickListener(this@ReportsFragmentKotlin)
            findViewById<View>(R.id.resetFilterTv)?.setOnClickListener(this@ReportsFragmentKotlin)
            findViewById<View>(R.id.showScoreRadioButton)?.setOnClickListener(this@ReportsFragmentKotlin)
            findViewById<View>(R.id.showQbankUsageRadioButton)?.setOnClickListener(this@ReportsFragmentKotlin)
            findViewById<View>(R.id.correctCheckBox)?.setOnClickListener(this@ReportsFragmentKotlin)
            findViewById<View>(R.id.inCorrectCheckBox)?.setOnClickListener(this@ReportsFragmentKotlin)
            findViewById<View>(R.id.omittedCheckBox)?.setOnClickListener(this@ReportsFragmentKotlin)
            findViewById<View>(R.id.subjectViewTextView)?.setOnClickListener(this@ReportsFragmentKotlin)
            findViewById<View>(R.id.subjectSwitchButton)?.setOnClickListener(this@ReportsFragmentKotlin)
            findViewById<View>(R.id.allQuestionTypeRadioButton)?.setOnClickListener(this@ReportsFragmentKotlin)
            findViewById<View>(R.id.traditionalQuestionTypeRadioButton)?.setOnClickListener(this@ReportsFragmentKotlin)
            findViewById<View>(R.id.ngnQuestionTypeRadioButton)?.setOnClickListener(this@ReportsFragmentKotlin)
        }
    }

    // Builds the report type capsules and restores the filter menu state
    private fun initializeCapsuleSearchAndFilterLayout() {
        initializeCapsule()
        // The filter menu is reopened if it was open before.
        if (reportsViewModel.isFilterViewOpened) {  showHideFilterMenu(false) }
    }

    private fun initializeCapsule() {
        reportsViewModel.setCapsulesList(requireContext())

        var isDefaultSet = false
        // Old capsules are removed so that rebuilding does not add duplicates.
        binding.reportTypeSelectorCapsuleLayout.removeAllViews()
        reportsViewModel.capsulesList.forEachIndexed { index, s ->
            val view: View = getCapsuleLayout(index, s)
            if (index == reportsViewModel.selectedReportsTypeId) {
                view.isSelected = true
                isDefaultSet = true
            }
            view.setOnClickListener {
                // Tapping the capsule that is already selected does nothing.
                if ((it.tag as Int) != reportsViewModel.selectedReportsTypeId) {
                    changeReportType(it.tag as Int)
                }
            }
            binding.reportTypeSelectorCapsuleLayout.addView(view)
        }
        // If no capsule was selected above, select the first one and set its report type as default
        if (reportsViewModel.capsulesList.isNotEmpty() && !isDefaultSet) {
            getCapsuleLayout(0, reportsViewModel.capsulesList[0]).isSelected = true
            setReportType(0)
        }

        // The capsules are still built on MPRE, so a report type is set, but the row is hidden.
        if (reportsViewModel.qBankId == QbankEnumsKotlin.QbankId.MPRE.qbankId)
            gone(binding.reportTypeSelectorCapsuleLayout)
    }
}
