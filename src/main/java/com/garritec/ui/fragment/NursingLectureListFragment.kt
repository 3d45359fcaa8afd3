/*
 * Shows a subscription's nursing lectures as a list of subjects that expand to reveal their
 * lecture videos, with search, a sort-and-filter bottom sheet and a course progress card that
 * reopens the last-viewed lecture. List data, filters, the search query and the sheet's open flag
 * live in an activity-scoped NursingLectureListViewModel, so they outlive this fragment's view. On
 * view creation the fragment configures the view model from the application and registers
 * observers. It then either fetches lectures (or reports no network) when no divisions are cached,
 * or rebuilds the screen from the cached list. Sheet edits go to a tempFilters copy and reach
 * selectedFilters only when applied.
 */
package com.garritec.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.R
import com.garritec.adapters.NursingLectureMultiDivisionsAdapter
import com.garritec.bean.Lecture
import com.garritec.bean.LectureSuperDivisionKotlin
import com.garritec.bean.ui.CombinedItemFilters
import com.garritec.bean.ui.FlatLectureDivisionFromSubjectToVideo
import com.garritec.bean.ui.SortByOption
import com.garritec.config.QbankApplication
import com.garritec.databinding.FragmentTwoLevelLectureListBinding
import com.garritec.databinding.LayoutPharmacyLectureFiltersBinding
import com.garritec.extensions.buildBottomSheetDialog
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getBehavior
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.isPortrait
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.registerBottomSheetCallback
import com.garritec.extensions.registerQueryTextListener
import com.garritec.extensions.setupDefaultSearchViewUI
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.validFragmentManager
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.filter.ComparatorUtilKotlin
import com.garritec.util.CommonViewUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.viewmodel.NursingLectureListViewModel

class NursingLectureListFragment : Fragment() {
    private lateinit var binding: FragmentTwoLevelLectureListBinding
    /**
     * Stays null until setupLectureDashboard runs, so every adapter call before that is a no-op
     * through the safe call.
     */
    private var adapter: NursingLectureMultiDivisionsAdapter? = null

    /**
     * Lazy because requireActivity only works once attached; the result is nullable, so
     * initialization and the fetch both go through safe calls.
     */
    private val qbankApplication by lazy {
        requireActivity().qBankApplicationContext()
    }
    /**
     * Scoped to the activity rather than this fragment, which is why flatDivisions is still filled
     * when the user comes back from a lecture and the refetch at the isEmpty check is skipped.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(requireActivity())[NursingLectureListViewModel::class.java]
    }
    /**
     * Non-null only while a sheet built by showFiltersBottomSheet exists; cleared by its dismiss
     * callback and by onDestroyView.
     */
    private var filterBottomSheet: BottomSheetDialog? = null

    companion object {
        const val TAG = "NursingLectureListFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTwoLevelLectureListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().hideAllToolbarOptions()
        // Must run before fetchLectures below so the view model has its Retrofit service, qbankId
        // and free-trial flag; skipped entirely when the application context is null.
        qbankApplication?.let(::initializeViewModel)
        requireActivity().findViewById<Toolbar>(R.id.toolbar)?.title = getString(R.string.full_course)
        (requireActivity() as? SubscriptionActivity)?.setCurrentFragment(TAG)

        setupObservers()

        // The unbraced else further down pairs with this outer isEmpty check: first open with an
        // empty list fetches or reports no network, while a return from the back stack rebuilds
        // straight from the cached list.
        if (viewModel.flatDivisions.isEmpty()) //re-fetch
            if (context.isNetworkAvailable()) {
                // Hands the view model's isLoading value to the layout before the fetch starts.
                binding.isLoading = viewModel.isLoading
                viewModel.fetchLectures(qbankApplication?.subscription?.name)
            } else //show network unavailable view
                viewModel.networkUnavailable()
        else {
            // Re-fires the progress event so the card is filled from the cached stat; this works
            // only because setupObservers has already run.
            viewModel.onCourseProgressStatComputed.call()
            setupLectureDashboard()
        }
    }

    override fun onDestroyView() {
        // The sheet is closed with the view without running its dismiss callback, so the opened
        // flag and tempFilters are kept and the sheet is reopened when the view is rebuilt.
        filterBottomSheet?.setOnDismissListener(null)
        filterBottomSheet?.dismiss()
        filterBottomSheet = null
        super.onDestroyView()
    }

    /**
     * Copies the Retrofit service and qBankId from the application's subscription, and derives
     * isFreeTrial from the subscription together with its syllabus feature.
     */
    private fun initializeViewModel(qbankApplication: QbankApplication) {
        val subscription = qbankApplication.subscription
        viewModel.initializeRetrofitService(qbankApplication.retrofitApiService)
        viewModel.qbankId = subscription.qBankId
        viewModel.isFreeTrial = CourseFeatureUtilsKotlin.isFreeTrial(subscription,
            CourseFeatureUtilsKotlin.getSyllabusFeature(subscription))
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so each rebuilt view registers a fresh set and
     * the old set stops with the destroyed view.
     */
    private fun setupObservers() {
        //setup recyclerView when the network results have been processed
        viewModel.onFlatDivisionsSetup.observe(viewLifecycleOwner) { setupLectureDashboard() }

        //notify adapter of data changes with search and filter operations
        viewModel.onFilterComplete.observe(viewLifecycleOwner) { onFlatDivisionsFiltered() }

        //initialize filters once they are available
        viewModel.onFilterInitialized.observe(viewLifecycleOwner) { setupLectureFilters() }

        //course progress stat has been computed
        viewModel.onCourseProgressStatComputed.observe(viewLifecycleOwner) { setupCourseProgressView() }
    }

    /**
     * Runs after a fetch and on every rebuild from cache, so a new adapter, fresh sort options,
     * default filters and search wiring are created each time.
     */
    private fun setupLectureDashboard() {
        with(binding.lectureListRecyclerView) {
            // Qualified with the fragment label because inside with(recyclerView) a bare adapter
            // would mean the RecyclerView's own property; also(::setAdapter) then attaches the
            // same instance to the list.
            this@NursingLectureListFragment.adapter = NursingLectureMultiDivisionsAdapter(viewModel.flatDivisions,
                viewModel.getLastViewedLectureId(), requireContext().isTablet(),
                ::onLectureSubjectClick, ::onLectureVideoClick).also(::setAdapter)
        }

        viewModel.sortByOptions = generateSortByOptions()
        viewModel.initializeDefaultFilters()
        setupLectureSearch()
    }

    /**
     * A null lastViewedSystemPair marks a new chapter and the card shows the view model's default
     * lecture name; otherwise it shows the last viewed sub-division name. Completion is always
     * false and first-chapter always true here.
     */
    private fun setupCourseProgressView() {
        with(viewModel.courseProgressStat) {
            val isNewChapter = lastViewedSystemPair == null
            binding.courseProgressLayout.apply {
                this.viewedLectures = viewedProgress
                this.totalLectures = totalProgress
                this.lecturesDesc = getString(R.string.lectures)
                this.isNewChapter = isNewChapter
                this.isCourseProgressComplete = false
                this.isFirstChapter = true
                this.name = if (!isNewChapter) {
                    // A pair whose lastViewedDivision is null yields an empty name rather than
                    // falling back to the default.
                    lastViewedSystemPair?.lastViewedDivision?.subDivisionName ?: ""
                } else {
                    viewModel.getDefaultLectureName()
                }
                root.visible()
                root.setOnClickListener { onCourseProgressClick() }
            }
        }
    }

    /**
     * Opens the last viewed lecture or the default one with its parent subject; if no lecture is
     * available the click does nothing.
     */
    private fun onCourseProgressClick() {
        with(viewModel.lastViewedLectureAndSubjectOrDefault) {
            first?.let { lecture ->
                onLectureVideoClick(lecture, second)
            }
        }
    }

    /**
     * The stored query is passed in so the search field is restored after the view is rebuilt; the
     * close button clears the empty-result message and the search, then hides the keyboard.
     */
    private fun setupLectureSearch() {
        with(binding.searchView) {
            setupDefaultSearchViewUI(viewModel.searchQuery,
                onCloseButtonClick = {
                    binding.hasNoSearchResult = false
                    viewModel.resetSearch()
                    requireActivity().closeKeyBoard()
                }, isTablet = requireContext().isTablet())

            // The adapter was just built from the already filtered list, so an empty adapter in
            // search mode means the last search matched nothing and the message must be shown
            // again.
            if (viewModel.isSearchMode && adapter?.itemCount == 0) {
                binding.hasNoSearchResult = true
            }

            //set up search query listener
            registerQueryTextListener(
                onQueryChanged = fun(trimmedQuery) {
                    // Compares trimmed text, so typing "cardio " after "cardio" matches the stored
                    // query and does not rerun the search.
                    if (trimmedQuery != viewModel.searchQuery) {
                        viewModel.searchQuery = trimmedQuery
                        viewModel.getQueryMatchingLectureDivisionsWithFilters()
                    }
                },
                onQueryEmpty = {
                    binding.hasNoSearchResult = false
                    viewModel.resetSearch()
                })
        }
    }

    /**
     * The no-result flag is updated only in search mode; a filter that empties the list outside a
     * search leaves it unchanged.
     */
    private fun onFlatDivisionsFiltered() {
        adapter?.submitList(viewModel.flatDivisions)

        if (viewModel.isSearchMode) {
            binding.hasNoSearchResult = viewModel.flatDivisions.isEmpty()
        }

    }

    //callback property for lectureAdapter triggered when a lectureSubject is clicked
    private fun onLectureSubjectClick(
        selectedLectureSubject: LectureSuperDivisionKotlin, position: Int,
    ) {
        //flip the isExpanded field
        selectedLectureSubject.isExpanded.set(!selectedLectureSubject.isExpanded.get())
        // The flag is flipped first, so the new state decides the action: a collapsed subject
        // becomes expanded and its videos are inserted after position; an expanded one has them
        // removed.
        reflectAdapterChanges(divisions = viewModel.getLectureVideoDivisionsBySubject(
            selectedLectureSubject), isExpanded = selectedLectureSubject.isExpanded.get(),
            position = position)
    }

    //callback property for lectureAdapter triggered when a lectureDivision is clicked
    private fun onLectureVideoClick(
        lecture: Lecture, parentSubject: LectureSuperDivisionKotlin,
    ) {
        // Hides the keyboard first if the search field has focus; a locked lecture shows the
        // upgrade alert and never navigates.
        with(binding) {
            if (searchView.hasFocus()) requireActivity().closeKeyBoard()
            if (lecture.isLocked) {
                requireActivity().showSubscriptionUpgradeAlert(getString(R.string.lecture))
            } else {
                // The selected subject and lecture index are stored in the activity-scoped view
                // model before the lecture screen replaces this one.
                viewModel.updateSelectedSubjectAndLectureIndex(lecture, parentSubject)

                //navigate to NursingLectureFragment
                val lectureFragment =
                    NursingLectureFragment.newInstance(lecture.lectureId, false)
                // Replacing container_body with a back-stack entry destroys this view, and Back
                // rebuilds it through the cached branch of onViewCreated; with no valid fragment
                // manager nothing happens.
                validFragmentManager?.beginTransaction()
                    ?.replace(R.id.container_body, lectureFragment)?.addToBackStack(null)
                    ?.commitAllowingStateLoss()
            }
        }
    }

    private fun reflectAdapterChanges(
        divisions: List<FlatLectureDivisionFromSubjectToVideo>,
        isExpanded: Boolean, position: Int,
    ) {
        // Position is the tapped subject's adapter position, passed through from the click
        // callback.
        if (isExpanded) {
            adapter?.insertNewDivisions(divisions, position)
        } else {
            adapter?.removeDivisions(divisions, position)
        }
    }

    /**
     * The opened flag survives onDestroyView because the dismiss listener is removed there, so a
     * sheet open before rotation is reopened here.
     */
    private fun setupLectureFilters() {
        //setup filter update parameters
        binding.filterIcon.setOnClickListener { showFiltersBottomSheet() }
        if (viewModel.isFilterBottomSheetOpened) showFiltersBottomSheet()
    }

    private fun showFiltersBottomSheet() {
        // Prevents a second sheet from a repeated tap while one is showing.
        if (filterBottomSheet?.isShowing == true) return

        // Does nothing until the view model has selected filters.
        val filters = viewModel.selectedFilters ?: return
        // Reuses pending edits when the sheet is reopened after a rebuild; otherwise deep-copies
        // the selection so the sheet's changes cannot touch selectedFilters before Apply.
        val tempFilters = viewModel.tempFilters ?: filters.deepCopy().also { viewModel.tempFilters = it }

        // Reset restores only the default sort option. Apply tints the filter icon grey when all
        // items are selected and the sort label matches the default, otherwise with the accent
        // colour; that check reads the captured local copy, which stays usable after dismissal
        // nulls viewModel.tempFilters.
        val layoutFilterBinding =
            CommonViewUtils.setupFiltersBinding(
                LayoutPharmacyLectureFiltersBinding.inflate(layoutInflater),
                itemFilters = tempFilters,
                onSortByOptionChecked = { selectedSortByOption ->
                    tempFilters.selectedSortByOption = selectedSortByOption
                },
                onResetClick = {
                    tempFilters.selectedSortByOption = viewModel.defaultSortByOption
                },
                onApplyFilter = {
                    applyNewFilters(tempFilters)

                    //check that newSort is derived from default sort option as well as newly updated filters
                    binding.filterIcon.setTextColor(
                        resources.getColor(
                            if (tempFilters.areAllItemsSelected() && tempFilters.selectedSortByOption.labelResId == viewModel.defaultSortByOption.labelResId
                            ) R.color.grey_43474e
                            else R.color.acolor, null
                        )
                    )
                })

        // The dismiss callback clears the pending copy, the opened flag and this field, so the
        // next open starts from the applied filters.
        filterBottomSheet = context.buildBottomSheetDialog(
            view = layoutFilterBinding.root,
            onShow = { onShowFilterBottomSheet(it, layoutFilterBinding) },
            onDismiss = {
                viewModel.tempFilters = null //reset filters to initial state
                viewModel.isFilterBottomSheetOpened = false
                filterBottomSheet = null
            })

        filterBottomSheet?.show()
    }

    private fun onShowFilterBottomSheet(
        bottomSheetDialog: DialogInterface,
        layoutFilterBinding: LayoutPharmacyLectureFiltersBinding,
    ) {
        // Portrait opens half-expanded and landscape fully expanded.
        bottomSheetDialog.getBehavior()?.apply {
            state = if (requireContext().isPortrait()) BottomSheetBehavior.STATE_HALF_EXPANDED
            else BottomSheetBehavior.STATE_EXPANDED

            // Keeps the update buttons at the visible bottom of the sheet: with a 2000px parent,
            // sheet top 800 and 150px buttons, translationY is 1200 - 150 = 1050. They show always
            // in portrait, in landscape only when slideOffset exceeds 0.27.
            registerBottomSheetCallback(onStateChanged = { _, newState ->
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // Dragging the sheet to hidden goes through dismiss, so onDismiss
                    // still clears tempFilters and the opened flag.
                    filterBottomSheet?.dismiss()
                }
            }, onSlide = { bottomSheet, slideOffset ->
                val bottomSheetBottom = (bottomSheet.parent as View).height - bottomSheet.top

                layoutFilterBinding.updateButtonLayout.translationY =
                    (bottomSheetBottom - layoutFilterBinding.updateButtonLayout.height).toFloat()
                layoutFilterBinding.updateButtonLayout.visibleOrGone(
                    (slideOffset > 0.27 || requireContext().isPortrait())
                )
            })
        }
        // Stored in the view model so setupLectureFilters can reopen the sheet after the view is
        // rebuilt.
        viewModel.isFilterBottomSheetOpened = true
    }

    /**
     * Merges the edits into the existing selection and recomputes flatDivisions from it; the
     * dismiss that follows then clears tempFilters through the sheet's callback.
     */
    private fun applyNewFilters(newFilters: CombinedItemFilters) {
        viewModel.selectedFilters?.updateFilters(newFilters)

        //re-compute the flatDivisions list
        viewModel.getFlatDivisions()

        filterBottomSheet?.dismiss()
    }

    /**
     * Six options forming three ascending/descending pairs: lecture name, system name and
     * progress, each descending order built by reversing the ascending comparator.
     */
    private fun generateSortByOptions() = listOf(
        SortByOption.LectureSortByOption(
            comparator = ComparatorUtilKotlin.NameAtoZComparator(),
            labelResId = R.string.lecture_name_a_z, iconResId = R.string.fa_arrow_down_a_z
        ),
        SortByOption.LectureSortByOption(
            comparator = ComparatorUtilKotlin.NameAtoZComparator().reversed(),
            labelResId = R.string.lecture_name_z_a, iconResId = R.string.fa_arrow_up_a_z
        ),
        SortByOption.LectureSortByOption(
            comparator = ComparatorUtilKotlin.SystemNameAtoZComparator(),
            labelResId = R.string.system_name_a_z, iconResId = R.string.fa_arrow_down_a_z
        ),
        SortByOption.LectureSortByOption(
            comparator = ComparatorUtilKotlin.SystemNameAtoZComparator().reversed(),
            labelResId = R.string.system_name_z_a, iconResId = R.string.fa_arrow_up_a_z
        ),
        SortByOption.LectureSortByOption(
            comparator = ComparatorUtilKotlin.ProgressCompletedComparator(),
            iconResId = R.string.fa_arrow_down_wide_sort,
            labelResId = R.string.progress_completed_first
        ),
        SortByOption.LectureSortByOption(
            comparator = ComparatorUtilKotlin.ProgressCompletedComparator().reversed(),
            labelResId = R.string.progress_incomplete_first,
            iconResId = R.string.fa_arrow_up_wide_sort
        )
    )

    private fun runIfNetworkAvailable(doWork: () -> Unit) {
        if (context.isNetworkAvailable()) doWork() else viewModel.networkUnavailable()
    }
}
