/*
 * Shows a subject's pharmacy lectures as one flat list of systems and the videos under them, with
 * search, sort filters and a way into a video screen. The fragment keeps little state itself. The
 * divisions, search query, chosen filters, filters being edited and the sheet-open flag all live
 * in an activity-scoped view model, so they outlive the view. The view model fills flatDivisions
 * and fires events, and the observers react by building the adapter, resubmitting the list,
 * clearing the query or opening the filter sheet. Observers are registered before the first fetch
 * so that its events reach the view.
 */
package com.garritec.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.R
import com.garritec.adapters.PharmacyLectureMultiDivisionsAdapter
import com.garritec.bean.Lecture
import com.garritec.bean.LectureTopic
import com.garritec.bean.ui.CombinedItemFilters
import com.garritec.bean.ui.FlatLectureDivisionFromSystemToVideo
import com.garritec.bean.ui.SortByOption
import com.garritec.databinding.FragmentTwoLevelLectureListBinding
import com.garritec.databinding.LayoutPharmacyLectureFiltersBinding
import com.garritec.extensions.buildBottomSheetDialog
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getBehavior
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isPortrait
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.registerBottomSheetCallback
import com.garritec.extensions.registerQueryTextListener
import com.garritec.extensions.setupDefaultSearchViewUI
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.visibleOrGone
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.filter.ComparatorUtilKotlin
import com.garritec.util.CommonViewUtils
import com.garritec.viewmodel.PharmacyLectureListViewModelKotlin

class PharmacyLectureListFragmentKotlin : Fragment(), GoBackInterface {

    private lateinit var binding: FragmentTwoLevelLectureListBinding
    /**
     * Null when another activity hosts this fragment; toolbar setup and back handling are then
     * skipped.
     */
    private val subscriptionActivity by lazy { activity as? SubscriptionActivity }

    private val viewModel: PharmacyLectureListViewModelKotlin by lazy {
        // Scoped to the activity, so the same instance and its lists come back after the view or
        // fragment is recreated, for as long as the activity lives.
        ViewModelProviders.of(requireActivity()).get(PharmacyLectureListViewModelKotlin::class.java)
    }
    /**
     * The first generated option, name A to Z, used by the sheet's reset button; it is a separate
     * instance from the options given to the view model.
     */
    private val defaultSortByOption by lazy { generateSortByOptions().first() }

    private var adapter: PharmacyLectureMultiDivisionsAdapter? = null
    private var filterBottomSheet: BottomSheetDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without the application context no view is returned, so onViewCreated does not run.
        requireActivity().qBankApplicationContext() ?: return null
        binding = FragmentTwoLevelLectureListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The service is handed over on every view creation; when it is absent the view model
        // keeps whatever it had.
        requireActivity().qBankApplicationContext()?.retrofitApiService?.let { apiService ->
            viewModel.initializeRetrofitService(apiService)
        }
        subscriptionActivity?.apply {
            hideAllToolbarOptions()
            currentFragment = TAG
            goBackInterface = this@PharmacyLectureListFragmentKotlin
            supportActionBar?.title = viewModel.currentViewingSubjectName
        }
        setupObservers()
        // An empty list starts an initial fetch, and the adapter is then built from the
        // onFlatDivisionsSetup event; a kept list is shown at once.
        if (viewModel.flatDivisions.isEmpty()) {
            viewModel.filterFlatDivisions(isInitialFetch = true)
        } else {
            setupLectureDivisionsView()
        }
    }

    private fun setupObservers() {
        // Bound to viewLifecycleOwner, so each new view gets exactly one set of observers and they
        // go away with it.
        viewModel.onFilterComplete.observe(viewLifecycleOwner) { onFlatDivisionsFiltered() }
        viewModel.onFlatDivisionsSetup.observe(viewLifecycleOwner) { setupLectureDivisionsView() }
        viewModel.onFilterInitialized.observe(viewLifecycleOwner) { setupLectureFilters() }
        viewModel.onSearchQueryClear.observe(viewLifecycleOwner) { binding.searchView.setQuery("", false) }
    }

    private fun setupLectureDivisionsView() {
        // Gets a fresh options list every time the adapter is rebuilt.
        viewModel.initializeDefaultFilters(generateSortByOptions())
        adapter = PharmacyLectureMultiDivisionsAdapter(
            flatDivisions = viewModel.flatDivisions,
            lastViewedSystemId = viewModel.lastViewedSystemId,
            lastViewedLectureId = viewModel.lastViewedLectureId,
            onLectureSystemClick = { system, index -> onLectureSystemClick(system, index) },
            onLectureVideoClick = { lecture, system -> onLectureVideoClick(lecture, system) },
        )
        binding.lectureListRecyclerView.setAdapter(adapter)
        setupLectureSearch()
    }

    /**
     * Toggles the system, then inserts or removes only its video rows at that system's position
     * instead of resubmitting the whole list.
     */
    private fun onLectureSystemClick(lectureSystem: Lecture,  currentSystemIndex: Int) {
        lectureSystem.isExpanded.set(!lectureSystem.isExpanded.get())
        reflectAdapterChanges(
            divisions = viewModel.getLectureVideoDivisionsBySystem(lectureSystem),
            isExpanded = lectureSystem.isExpanded.get(),
            currentSystemIndex = currentSystemIndex
        )
    }

    private fun onLectureVideoClick(lectureVideo: LectureTopic,  parentSystem: Lecture) {
        if (parentSystem.isLocked) {
            // Locked systems show an upgrade prompt and return, so no selection is stored.
            return requireActivity().showSubscriptionUpgradeAlert(content = getString(R.string.lecture))
        }
        // Stored before navigating, even when the topic has no first lecture and nothing opens.
        viewModel.updateSelectedSystemAndLectureIndex(lectureVideo, parentSystem)
        val firstLectureId = lectureVideo.firstLectureIdOrNull ?: return
        val pharmacyLectureVideosFragment = PharmacyLectureFragmentKotlin.newInstance(lectureId = firstLectureId, isFromTestInterface = false)
        // Added to the back stack so back returns here; commitAllowingStateLoss lets the commit
        // run even after state is saved, though it may then be lost on restore.
        getValidFragmentManager()?.beginTransaction()
            ?.replace(R.id.container_body, pharmacyLectureVideosFragment)
            ?.addToBackStack(null)
            ?.commitAllowingStateLoss()
    }

    /** Reflecting changes caused by expanding/collapsing pharmacy lecture system */
    private fun reflectAdapterChanges(divisions: List<FlatLectureDivisionFromSystemToVideo>,
                                      isExpanded: Boolean,
                                      currentSystemIndex: Int) {
        if (isExpanded) adapter?.insertNewDivisions(divisions, currentSystemIndex)
        else adapter?.removeDivisions(divisions, currentSystemIndex)
    }

    private fun onFlatDivisionsFiltered() {
        val flatDivisions = viewModel.flatDivisions
        adapter?.submitList(flatDivisions)
        // The no-result message applies only in search mode; an empty list from filters alone
        // shows none.
        if (viewModel.isSearchMode) binding.setHasNoSearchResult(flatDivisions.isEmpty())
    }

    override fun onDestroyView() {
        // The sheet is closed without its dismiss handling, so the reopen flag and unapplied
        // edits stay for the recreated view.
        filterBottomSheet?.setOnDismissListener(null)
        filterBottomSheet?.dismiss()
        filterBottomSheet = null
        super.onDestroyView()
        // Clears the back handler only if it still points here, so a newer fragment's registration
        // is kept.
        if (subscriptionActivity?.goBackInterface == this) subscriptionActivity?.goBackInterface = null
    }

    override fun goBack() {
        // Search and filters are wiped before leaving because the view model outlives this screen.
        viewModel.clearSearchAndFilters()
        (requireActivity() as? SubscriptionActivity)?.backOrClose()
    }

    private fun setupLectureSearch() {
        with(binding) {
            searchView.setupDefaultSearchViewUI(
                defaultSearchQuery = viewModel.searchQuery,
                isTablet = requireActivity().isTablet()
            ) {
                // Clear-button action: hides the message, drops the query and closes the keyboard.
                setHasNoSearchResult(false)
                viewModel.resetSearch()
                requireActivity().closeKeyBoard()
            }

            // Restores the no-result message after recreation when the kept search matched
            // nothing.
            if (viewModel.isSearchMode && adapter?.itemCount == 0) {
                setHasNoSearchResult(true)
            }

            searchView.registerQueryTextListener(onQueryTextSubmit = { query ->
                if (query != viewModel.searchQuery) {
                    viewModel.searchQuery = query
                    viewModel.getQueryMatchingLectureDivisionsWithFilters()
                }
            }, onQueryTextChange = { text ->
                if (text.isEmpty()) {
                    setHasNoSearchResult(false)
                    viewModel.resetSearch()
                }
            })
        }
    }

    private fun setupLectureFilters() {
        binding.filterIcon.setOnClickListener { showFiltersBottomSheet() }
        // Reopens the sheet after recreation if it was open; the flag is set in
        // onShowFilterBottomSheet and cleared on dismiss.
        if (viewModel.isFilterBottomSheetOpened) showFiltersBottomSheet()
    }

    private fun showFiltersBottomSheet() {
        if (filterBottomSheet?.isShowing == true) return
        // No sheet opens until the view model has selected filters.
        val baseFilters = viewModel.selectedFilters ?: return
        // Edits go to a deep copy kept in tempFilters, so closing without applying leaves
        // selectedFilters unchanged, and unapplied edits survive recreation because an existing
        // copy is reused.
        val newFilters = viewModel.tempFilters ?: baseFilters.deepCopy().also { viewModel.tempFilters = it }
        val filterLayout = LayoutPharmacyLectureFiltersBinding.inflate(layoutInflater)
        val filtersBinding = CommonViewUtils.setupFiltersBinding(
            filtersBinding = filterLayout,
            itemFilters = newFilters,
            onSortByOptionChecked = { newFilters.selectedSortByOption = it },
            onResetClick = { newFilters.selectedSortByOption = defaultSortByOption },
            onApplyFilter = { onFiltersApplied(newFilters) }
        )
        // Dismissing clears the copy, the flag and the reference, so the next opening starts from
        // selectedFilters again; onDestroyView removes this listener so that state is kept
        // instead.
        filterBottomSheet = context.buildBottomSheetDialog(
            view = filtersBinding.root,
            onShow = { bottomSheetDialog -> onShowFilterBottomSheet(bottomSheetDialog, filtersBinding) },
            onDismiss = {
                viewModel.tempFilters = null
                viewModel.isFilterBottomSheetOpened = false
                filterBottomSheet = null
            }
        )
        filterBottomSheet?.show()
    }

    private fun onShowFilterBottomSheet(bottomSheetDialog: DialogInterface, filtersBinding: LayoutPharmacyLectureFiltersBinding) {
        bottomSheetDialog.getBehavior()?.apply {
            // Portrait opens half expanded, landscape fully expanded.
            state = if (requireContext().isPortrait()) BottomSheetBehavior.STATE_HALF_EXPANDED else BottomSheetBehavior.STATE_EXPANDED
            // Swiping the sheet to hidden dismisses the dialog so the onDismiss cleanup runs.
            // While sliding, the update button stays pinned to the visible bottom edge. For
            // example, a parent 1000 px high with the sheet top at 600 gives 400, and a 100 px
            // button is shifted to 300. In landscape the button shows only past slide offset 0.27;
            // in portrait it always shows.
            registerBottomSheetCallback(onStateChanged = { _, newState ->
                if (newState == BottomSheetBehavior.STATE_HIDDEN) filterBottomSheet?.dismiss()
            }, onSlide = { bottomSheet, slideOffset ->
                val parent = bottomSheet.parent as View
                val offset = parent.height - bottomSheet.top
                filtersBinding.updateButtonLayout.translationY = (offset - filtersBinding.updateButtonLayout.height).toFloat()
                val isBottomSheetExpanded = slideOffset > 0.27 || requireContext().isPortrait()
                filtersBinding.updateButtonLayout.visibleOrGone(isBottomSheetExpanded)
            })
        }
        // Set only once the sheet is shown, so a sheet that never appeared is not reopened.
        viewModel.isFilterBottomSheetOpened = true
    }

    private fun onFiltersApplied(newFilters: CombinedItemFilters) {
        // Copies the edits into the existing selected filters object rather than replacing it,
        // then refilters; the dismiss that follows clears tempFilters.
        viewModel.selectedFilters?.updateFilters(newFilters)
        viewModel.filterFlatDivisions()
        filterBottomSheet?.dismiss()
    }

    /**
     * Order matters, since the first option is the default; the reversed comparators give Z to A
     * and incomplete first.
     */
    private fun generateSortByOptions(): List<SortByOption> = listOf(
        SortByOption.LectureTitleSortByOption(ComparatorUtilKotlin.LectureVideoNameAtoZComparator(), R.string.name_a_z, R.string.fa_arrow_down_a_z),
        SortByOption.LectureTitleSortByOption(ComparatorUtilKotlin.LectureVideoNameAtoZComparator().reversed(), R.string.name_z_a, R.string.fa_arrow_up_a_z),
        SortByOption.LectureTitleSortByOption(ComparatorUtilKotlin.LectureVideoProgressCompletedComparator(), R.string.progress_completed_first, R.string.fa_arrow_down_wide_sort),
        SortByOption.LectureTitleSortByOption(ComparatorUtilKotlin.LectureVideoProgressCompletedComparator().reversed(), R.string.progress_incomplete_first, R.string.fa_arrow_up_wide_sort),
    )

    companion object {
        // Also written to the activity's currentFragment when the view is created.
        const val TAG: String = "PharmacyLectureListFragment"

        fun newInstance() = PharmacyLectureListFragmentKotlin()
    }
}
