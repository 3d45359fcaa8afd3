/*
 * Shows the lecture or workshop syllabus as a scrolling list and decorates it with download flags,
 * last-visited markers and, for MPRE, a course-progress card, a calendar button and a handout path
 * on the first section. onViewCreated sets up two activity-scoped view models and the observers,
 * then calls initSyllabusList, which starts an event chain: list fetched, then downloaded lectures
 * loaded, then (for MPRE) resources and possibly test dates fetched, then setViews builds the
 * adapter and search. Item clicks open a handout fragment, a lecture detail fragment or an
 * assessment popup activity, and that activity's result can open a test review or launch a test.
 * State is shared through SyllabusViewModel (sectionList, filteredSyllabusList, searchQuery), the
 * QbankApplication object (subscription test date, resource files) and the "TestDateSubscription"
 * preferences, keyed by subscription id.
 */
package com.garritec.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.adapters.ThemisSyllabusListAdapter
import com.garritec.bean.QbankResourcesKotlin
import com.garritec.bean.Syllabus
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.tooltips.ViewToolTip
import com.garritec.databinding.FragmentSectionListBinding
import com.garritec.extensions.clearGoBackInterface
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.gone
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.registerQueryTextListener
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.setupDefaultSearchViewUI
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.updateToolbarTitle
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.listeners.GoBackInterface
import com.garritec.roomdb.UworldRoomDatabase
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.activity.ThemisAssessmentPopupWindowActivity
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.DateTimeUtils
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.QuestionTargetTypeId
import com.garritec.util.QbankEnumsKotlin.SyllabusType
import com.garritec.viewmodel.DownloadLectureViewModel
import com.garritec.viewmodel.LectureFlashCardViewModelKotlin
import com.garritec.viewmodel.SyllabusViewModel

/**
 * Acts as the activity's back handler through GoBackInterface between onResume, where it registers
 * itself, and onDestroy, where it is cleared.
 */
class ThemisSyllabusListFragment : Fragment(), GoBackInterface {

    companion object {
        /**
         * Used as the current-fragment tag when the qbank is MPRE or the list shows workshops.
         * onPause compares against the same literal text.
         */
        const val TAG = "ThemisSyllabusListFragment"
    }

    private lateinit var binding: FragmentSectionListBinding
    private lateinit var viewModel: SyllabusViewModel
    private lateinit var downloadLectureViewModel: DownloadLectureViewModel
    private lateinit var adapter: ThemisSyllabusListAdapter
    /**
     * Stays 0 until onViewCreated reads it from the activity. Every MPRE branch below compares
     * against this cached value.
     */
    private var qBankId = 0
    private var qBankApplication: QbankApplication? = null
    private var tooltipView: ViewToolTip.TooltipView? = null
    /**
     * Defaults to lecture and is replaced by the "SYLLABUS_TYPE_ID" argument in onViewCreated. It
     * is also forwarded to the detail screen.
     */
    private var syllabusTypeId = SyllabusType.LECTURE.syllabusTypeId
    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * constructed, as the Activity Result API requires. Every result is routed to
     * handleActivityResult under the assessment popup request code.
     */
    private val assessmentResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(QbankConstantsKotlin.ASSESSMENT_POPUP_ACTIVITY, result)
        }

    /**
     * Set only for MPRE in setupToolbar. While it is null, a submitted test date updates the
     * subscription and preferences but changes no icon.
     */
    private var calendarBtn: ImageView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If there is no activity or no application context, the method returns a null view and
        // binding stays uninitialized. With a null view the framework does not call onViewCreated.
        activity?.qBankApplicationContext()?.let {
            qBankApplication = it
            binding = FragmentSectionListBinding.inflate(inflater, container, false)
        } ?: return null

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument bundle or key both fall back to the lecture type.
        syllabusTypeId = arguments?.getInt("SYLLABUS_TYPE_ID", SyllabusType.LECTURE.syllabusTypeId) ?: SyllabusType.LECTURE.syllabusTypeId
        val activity = requireActivity()
        qBankId = activity.getQBankId()

        // MPRE screens and workshop lists get TAG. Every other list gets the alternate tag, and
        // onPause treats both tags as "still on this screen".
        activity.updateCurrentFragmentTag(
            if ((activity.getQBankId() == QbankId.MPRE.qbankId || syllabusTypeId == SyllabusType.WORKSHOP.syllabusTypeId))
                TAG else "themisSyllabusDashboardNotAsFirstScreen"
        )

        activity.hideAllToolbarOptions()

        // Both view models are scoped to the activity, not the fragment, so sectionList and the
        // search state outlive a recreated view and are seen by sibling fragments.
        viewModel = ViewModelProviders.of(activity).get(SyllabusViewModel::class.java)
        downloadLectureViewModel =
            ViewModelProviders.of(activity).get(DownloadLectureViewModel::class.java)
        // Falls back to subscription id 0 when the application has no subscription.
        downloadLectureViewModel.subscriptionId = qBankApplication?.subscription?.subscriptionId ?: 0
        downloadLectureViewModel.fetchData = true
        // The download DAO must be injected before the onSyllabusListFetched observer calls
        // initialize(context) on the same view model.
        UworldRoomDatabase.getDatabase(requireContext()).run {
            downloadLectureViewModel.initializeService(downloadDaoKotlin())
        }
        qBankApplication?.retrofitApiService?.let { viewModel.initializeService(it) }
        // Binds the layout's loading indicator to the view model's loading state.
        binding.isLoading = viewModel.isLoading

        // Observers are attached before initSyllabusList at the end of this method starts the
        // fetch chain they react to.
        addObservers()

        (qBankApplication?.subscription)?.let {
            val testDateSubscriptionPrefs =
                context?.getSharedPreferences("TestDateSubscription", 0)

            // Only the key's presence is checked, not its value. updateTestDatePref writes that
            // key once a test date has been submitted.
            val testDateSetFlagStoredInPrefs = testDateSubscriptionPrefs?.contains(
                it.subscriptionId.toString()
            ) == true
            // display the test date popup automatically if the user did not set the test date before.
            viewModel.shouldShowTestDatePopupAutomatically =
                savedInstanceState == null && it.testDate.isNullOrEmpty() && !testDateSetFlagStoredInPrefs

            // Computed from the subscription and its syllabus feature. Skipped entirely when there
            // is no subscription.
            viewModel.isFreeTrial = CourseFeatureUtilsKotlin.isFreeTrial(
                it,
                CourseFeatureUtilsKotlin.getSyllabusFeature(it)
            )

            // Uses the same MPRE-or-workshop condition as the fragment tag. The message center
            // icon is set up with null arguments.
            if((activity.getQBankId() == QbankId.MPRE.qbankId || syllabusTypeId == SyllabusType.WORKSHOP.syllabusTypeId) ) {
                (requireActivity() as? SubscriptionActivity)?.setUpMessageCenterIcon(
                    null,
                    null
                )
            }
        }
        // Starts the chain: the fetched event triggers the download lookup, whose event in turn
        // leads to setViews.
        viewModel.initSyllabusList(qBankId, syllabusTypeId)
        setupToolbar()
    }

    /**
     * Each observer handles one step of the loading chain or one result of a user action. All are
     * bound to viewLifecycleOwner, so they stop when the view is destroyed.
     */
    private fun addObservers() {
        viewModel.onSyllabusListFetched.observe(viewLifecycleOwner) {
            // get the list of downloaded lectures
            downloadLectureViewModel.initialize(context)
        }

        // Fires after the downloaded-lecture ids are known, so the download flags can be applied
        // before the list is drawn.
        downloadLectureViewModel.lectureListPopulatedEvent.observe(viewLifecycleOwner) {
            // Download flags are refreshed even when no lectures are downloaded, so stale flags are reset.
            if (viewModel.sectionList.isNotEmpty()) {
                updateSyllabusDownloadStatus(viewModel.sectionList)
            }

            // For MPRE the handout path depends on qbank resources. Without cached resources,
            // drawing waits for resourcesFetchEvent. Otherwise the path is filled from the cache
            // and the views are set immediately.
            if (qBankId == QbankId.MPRE.qbankId) {
                // the QbankResources api is called only if the resources are not already stored in the application
                if (qBankApplication?.resourceFileBasePath.isNullOrBlank() || qBankApplication?.resourceFilesList.isNullOrEmpty()) {
                    viewModel.getQBankResources(qBankId)
                } else {
                    updateHandoutPathFromQBResources()
                    setViews()
                }
            } else {
                setViews()
            }
        }
        // Reached both from the automatic first-visit flow and from calendar button clicks.
        // setViews runs here only in the automatic case, because resourcesFetchEvent skipped it.
        viewModel.getTestDatesOnSuccessEvent.observe(viewLifecycleOwner) {
            // the views are updated before the popup is shown when it opens automatically
            if (viewModel.shouldShowTestDatePopupAutomatically)
                setViews()

            // Either auto-submits a single LLM date or opens the selection popup.
            displayTestDatePopup(it)
        }

        // The fetched resources are cached in the application first, so
        // updateHandoutPathFromQBResources can read them from there.
        viewModel.resourcesFetchEvent.observe(viewLifecycleOwner) {
            updateQBankResourcesData(it)
            updateHandoutPathFromQBResources()

            /**
             * if the test date popup has to be shown automatically,
             * the test dates are fetched before the views are set.
             */

            if (viewModel.shouldShowTestDatePopupAutomatically)
                // Drawing the list is deferred to the getTestDatesOnSuccessEvent observer, which
                // calls setViews and then shows the popup.
                viewModel.getTestDates(qBankId)
            else
                setViews()
        }
        // The "no test date" display string is stored as null, which turns the calendar icon back
        // to white. The preference flag then stops the popup from opening automatically on later
        // visits.
        viewModel.submitTestDateOnSuccessEvent.observe(viewLifecycleOwner) {
            qBankApplication?.subscription?.testDate =
                if (it == context?.getString(R.string.no_test_date)) null else it

            calendarBtn?.let { it1 -> updateCalendarBtnStatus(it1) }
            updateTestDatePref()
        }
        // Every error reported by the syllabus view model is shown as an alert, if the fragment is
        // still attached.
        viewModel.exception.observe(viewLifecycleOwner) {
            activity?.run {
                showExceptionAlertDialog(it)
            }
        }
    }

    /**
     * Walks the syllabus tree depth-first. A node whose contentId is in downloadedLectureIds gets
     * both download flags set to true. A node with contentTypeId 1 that is not in the list gets
     * both set to false. Nodes of any other type keep their flags. For example, ids {42} marks
     * content 42 as downloaded, resets a type-1 item with id 7, and leaves a type-2 item with id 7
     * as it was.
     */
    private fun updateSyllabusDownloadStatus(syllabuses: List<Syllabus>) {
        syllabuses.forEach { syllabus ->
            if (downloadLectureViewModel.downloadedLectureIds.contains(syllabus.contentId)) {
                syllabus.isDownloaded = true
                syllabus.fetchDownloadableLectureObject().isDownLoaded = true
            } else if (syllabus.contentTypeId == 1) {
                syllabus.isDownloaded = false
                syllabus.fetchDownloadableLectureObject().isDownLoaded = false
            }
            if (!syllabus.syllabusList.isNullOrEmpty()) {
                // The emptyList fallback only satisfies the nullable type, since emptiness was
                // already checked.
                updateSyllabusDownloadStatus(syllabus.syllabusList ?: emptyList())
            }
        }
    }

    //updates the handout path of the first section with the handout resource stored in the application
    private fun updateHandoutPathFromQBResources() {
        // Only the first top-level section gets a handout. It takes the first resource with
        // resourceTypeId 3, and a missing resource or list sets handoutPath to null.
        viewModel.sectionList.firstOrNull()?.apply {
            this.handoutPath =  qBankApplication?.resourceFilesList?.find {
                it.resourceTypeId == 3
            }?.fullFilePath(qBankApplication?.resourceFileBasePath ?: "")
        }
    }

    // stores the basePath and resourcesList in the application if the provided qbankResources is not null
    private fun updateQBankResourcesData(qBankResources: QbankResourcesKotlin?) {
        // A null response leaves any previously cached base path and resource list untouched.
        qBankResources ?: return
        qBankApplication?.let { qBankApp->
            qBankApp.resourceFileBasePath = qBankResources.basePath
            qBankApp.resourceFilesList = qBankResources.resourcesList
        }
    }

    /**
     * Marks which syllabuses are active, then (re)builds the adapter and the search box. It runs
     * again on each pass through the loading chain, replacing the adapter each time.
     */
    private fun setViews() {
        val lastVisitedSyllabusesList = viewModel.getLastVisitedSyllabusesList(viewModel.sectionList)

        // MPRE uses the first and last entries of the last-visited path. If the path is empty or
        // its last entry has no children, the method returns before the list and search are set
        // up.
        if (qBankId == QbankId.MPRE.qbankId) {
            val topicLevelSyllabus = lastVisitedSyllabusesList.lastOrNull() ?: return
            val activeLecture = topicLevelSyllabus.syllabusList ?: return
            val firstNotLastLesson =
                lastVisitedSyllabusesList.firstOrNull() ?: return
            val pair =
                viewModel.getNextActiveSyllabusWithIndex(
                    firstNotLastLesson,
                    activeLecture
                )
            // The pair holds the next active syllabus among the topic's children and its index in
            // that child list.
            val activeSyllabus = pair.first
            val currentSyllabusIndex = pair.second
            topicLevelSyllabus.isActiveSyllabus = true
            activeSyllabus.isActiveSyllabus = true

            val parentId = topicLevelSyllabus.id
            // Counted over the topic's children only. The pair's first value is used as the total
            // and its second as the completed count.
            val totalAndCompletedSyllabusCount =
                viewModel.computeTotalAndCompletedSyllabusCount(activeLecture)
            setupLectureCourseProgress(
                activeSyllabus,
                currentSyllabusIndex,
                parentId,
                totalAndCompletedSyllabusCount
            )
        } else {
            // Outside MPRE, every syllabus on the last-visited path is marked active, so the
            // adapter can highlight the whole chain.
            lastVisitedSyllabusesList.forEach {
                it.isActiveSyllabus = true
            }
        }
        setUpRecyclerView()
        setUpSearch()
    }

    /**
     * The search box is shown only for non-MPRE lists, and its hint names either workshops or the
     * full course.
     */
    private fun setUpSearch() {
        if (qBankId != QbankId.MPRE.qbankId) {
            binding.searchView.apply {
                visible()
                //setting the respective query hint text
                val itemText =
                    if (syllabusTypeId == SyllabusType.WORKSHOP.syllabusTypeId) resources.getString(
                        R.string.nav_item_workshops
                    ) else resources.getString(R.string.full_course)
                queryHint = String.format(resources.getString(R.string.search) + " " + itemText)

                // Submitting filters the list and shows the empty-results message when nothing
                // matches. Clearing the text by editing restores the full list without a submit.
                registerQueryTextListener(
                    onQueryTextSubmit = {
                        activity?.closeKeyBoard()
                        updateSearchResults(it)
                        binding.noSearchResultsErrorMsg.visibleOrGone(viewModel.filteredSyllabusList.isEmpty())
                    },
                    onQueryTextChange = {
                        if (it.isBlank()) resetSearch()
                    })

                // Restores the query kept in the view model, so a recreated view reopens with the
                // previous search text.
                setupDefaultSearchViewUI(
                    defaultSearchQuery = viewModel.searchQuery,
                    isTablet = activity?.isTablet() == true,
                    onCloseButtonClick = {
                        it.setQuery("", false)
                        resetSearch()
                        activity?.closeKeyBoard()
                    })

                binding.searchViewUnderline.visible()
                // After view recreation in search mode with no matches, the empty-results message
                // is shown again, because setUpRecyclerView already displays the empty filtered
                // list.
                if (viewModel.isSearchMode()) {
                    if (viewModel.filteredSyllabusList.isEmpty()) binding.noSearchResultsErrorMsg.visible()
                }
            }
        }
    }

    //updates the filteredSyllabusList with the syllabuses matching the submitted query
    private fun updateSearchResults(searchQuery: String) {
        // The query is stored in the view model before matching, so the view model reads it and
        // isSearchMode reflects it.
        viewModel.searchQuery = searchQuery
        val syllabusResults = viewModel.getQueryMatchingSyllabusList(viewModel.sectionList, true)
        // Copied into a mutable list so that resetSearch and goBack can clear it in place.
        viewModel.filteredSyllabusList = syllabusResults.toMutableList()
        adapter.updateList(viewModel.filteredSyllabusList)
    }

    /**
     * Resets the search text by updating the view model's search query and refreshing the adapter list.
     * This method clears the filtered syllabus list and hides the no search results error message if visible.
     */
    private fun resetSearch() {
        binding.noSearchResultsErrorMsg.gone()
        viewModel.searchQuery = ""
        // The adapter goes back to the full sectionList. searchQuery is cleared first, which ends
        // search mode.
        adapter.updateList(viewModel.sectionList)
        viewModel.filteredSyllabusList.clear()
    }

    private fun setUpRecyclerView() {
        // In search mode the adapter starts with the filtered results, which keeps a search in
        // place across view recreation.
        val adapterList: List<Syllabus> =
            if (viewModel.isSearchMode()) viewModel.filteredSyllabusList else viewModel.sectionList
        val isHandOut = CourseFeatureUtilsKotlin.isHandOut(qBankApplication?.subscription)
        // MPRE is passed in two argument positions. The other two flags distinguish non-workshop
        // lists from lecture lists. The clicks are routed to this fragment's navigation methods,
        // and a locked item opens the subscription upgrade alert.
        adapter =
            ThemisSyllabusListAdapter(
                adapterList,
                isHandOut,
                qBankId == QbankId.MPRE.qbankId,
                syllabusTypeId != SyllabusType.WORKSHOP.syllabusTypeId,
                syllabusTypeId == SyllabusType.LECTURE.syllabusTypeId,
                qBankId == QbankId.MPRE.qbankId,
                onHandOutClicked = ::navigateToHandOutFragment,
                onLectureClicked = ::navigateToDetailScreen,
                onAssessmentClicked = ::launchAssessmentPopUpActivity,
                onInfoIconClicked = ::showToolTip,
                onLockedSyllabusClicked = {
                   activity?.showSubscriptionUpgradeAlert(resources.getString(R.string.content_string))
                }
            )
        binding.sectionRecyclerview.apply {
            layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@ThemisSyllabusListFragment.adapter
            // Runs after the list has been laid out. It scrolls to the first top-level item marked
            // active in sectionList, or to position 0 when none is active.
            post {
                // finds current syllabus index in the syllabus list
                val currentSyllabusIndex =
                    viewModel.sectionList.indexOfFirst { it.isActiveSyllabus }
                scrollToPosition(if(currentSyllabusIndex == -1) 0 else currentSyllabusIndex)
            }
        }
    }

    /**
     * Reuses a HandoutsFragment already registered under its tag, or creates one. It passes the
     * handout path and the syllabus name, then replaces container_body and adds the change to the
     * back stack so Back returns here. It does nothing if no fragment manager is available.
     */
    internal fun navigateToHandOutFragment(
        syllabus: Syllabus
    ) {

        val contextThemeWrapper = getValidContext(activity)
        val fragmentManager: FragmentManager = contextThemeWrapper.getValidFragmentManager()
            ?: return
        val handoutFragment: Fragment =
            fragmentManager.findFragmentByTag("HandoutsFragment")
                ?: HandoutsFragmentKotlin()

        val bundle = bundleOf(
            "handoutUrl" to syllabus.handoutPath,
            "actionBarSecondaryTitle" to syllabus.name
        ).apply {
            // MPRE uses the singular "handout" title and other qbanks the plural.
            putString("MAIN_TITLE", getString(if(qBankId == QbankId.MPRE.qbankId) R.string.handout else R.string.handouts))
        }
        handoutFragment.arguments = bundle

        fragmentManager.beginTransaction().apply {
            setDefaultAnimations()
            addToBackStack(null)
            replace(R.id.container_body, handoutFragment, "HandoutsFragment")
            commit()
        }
    }

    /**
     * Sets up the toolbar with the appropriate title and configuration based on the QBank type.
     * For MPRE and Workshop courses, unlocks the drawer and sets the title from resources.
     * For other courses, locks the drawer and sets the title with additional information.
     * Also initializes and displays the calendar button in the toolbar for MPRE.
     */
    private fun setupToolbar() {
        val toolbar =
            activity?.findViewById<Toolbar>(R.id.toolbar)
        toolbar?.let {
            if (qBankId == QbankId.MPRE.qbankId || syllabusTypeId == SyllabusType.WORKSHOP.syllabusTypeId) {
                // The drawer lock change is posted to run after the current layout pass rather
                // than immediately.
                binding.root.post {
                    (activity as? SubscriptionActivity)?.setDrawerUnlocked()
                }
                toolbar.findViewById<View>(R.id.message_details_header).gone()
                toolbar.title =
                    if (qBankId == QbankId.MPRE.qbankId) toolbar.resources.getString(R.string.full_course) else toolbar.resources.getString(
                        R.string.nav_item_workshops
                    )
            } else {
                binding.root.post {
                    (activity as? SubscriptionActivity)?.setDrawerLocked()
                }
                // Non-MPRE lecture lists show a two-part title of course materials and full
                // course. This fragment is passed as the last argument.
                activity?.updateToolbarTitle(
                    toolbar.resources.getString(R.string.nav_item_course_materials),
                    toolbar.resources.getString(R.string.full_course),
                    true,
                    this
                )
            }
        }
        // Only MPRE gets the calendar button. Its icon reflects whether a test date is stored on
        // the subscription.
        if (qBankId == QbankId.MPRE.qbankId) {
            calendarBtn = toolbar?.findViewById(R.id.calendarBtn)
            calendarBtn?.let {
                it.visible()
                updateCalendarBtnStatus(it)
                // A click fetches the test dates. The result returns through
                // getTestDatesOnSuccessEvent, which opens the popup.
                it.setOnClickListener {
                    fetchGetTestDatesCall()
                }
            }
        }
    }

    /**
     * Fills the MPRE progress card. pair.first is the total number of lectures and pair.second the
     * number viewed, so equal values mark the course complete and disable clicks. For example,
     * with currentIndex 3, a lecture opens the detail screen with [3, 0]. An assessment with id 55
     * under parent 9 launches the popup with [55, 9], which becomes SECTION_ID 9 and TOPIC_ID 55
     * after reversal.
     */
    private fun setupLectureCourseProgress(
        currentSyllabus: Syllabus,
        currentIndex: Int,
        parentId: Int,
        pair: Pair<Int, Int>
    ) {
        binding.layoutCourseProgress.run {
            root.visible()
            name = currentSyllabus.name
            viewedLectures = pair.second
            totalLectures = pair.first
            lecturesDesc = ""
            isNewChapter = currentSyllabus.isNewChapter
            isCourseProgressComplete = pair.second == pair.first
            isFirstChapter = currentIndex == 0
            root.setOnClickListener {
                if (pair.second == pair.first)
                    return@setOnClickListener
                if (!currentSyllabus.isAssessmentContentType)
                    navigateToDetailScreen(mutableListOf(currentIndex, 0))
                else if (currentSyllabus.restrictions == null || currentSyllabus.restrictions?.isAvailable == true) {
                    launchAssessmentPopUpActivity(
                        mutableListOf(currentSyllabus.id, parentId),
                        currentSyllabus
                    )
                }
            }
        }
    }

    /**
     * Takes indices ordered innermost first and reverses them in place, which also changes the
     * caller's list. For example, [3, 0] becomes [0, 3] before updateNavigationMap receives it. An
     * empty list, or no fragment manager, ends the method without navigating.
     */
    internal fun navigateToDetailScreen(
        syllabusIndices: MutableList<Int>,
    ){
        if (syllabusIndices.isEmpty())
            return

        val contextThemeWrapper = getValidContext(activity)
        val fragmentManager: FragmentManager =
            contextThemeWrapper.getValidFragmentManager() ?: return

        syllabusIndices.reverse()

        viewModel.updateNavigationMap(syllabusIndices)
        // Resets isInitialFlashCardCallDone on the activity-scoped flash card view model before
        // the detail screen opens.
        ViewModelProviders.of(requireActivity()).get(LectureFlashCardViewModelKotlin::class.java)
            .isInitialFlashCardCallDone = false
        val detailFragment: Fragment =
            fragmentManager.findFragmentByTag("ThemisLectureDetailFragment")
                ?: ThemisLectureDetailFragment()
        // The detail screen receives this list's syllabus type, so a workshop list opens workshop
        // details.
        val bundle = bundleOf("SYLLABUS_TYPE_ID" to syllabusTypeId)
        detailFragment.arguments = bundle

        fragmentManager.beginTransaction().apply {
            setDefaultAnimations()
            addToBackStack(null)
            replace(R.id.container_body, detailFragment, "ThemisLectureDetailFragment")
                .commit()
        }
    }

    /**
     * Reverses the ids in place, then maps positions 0, 1 and 2 to SECTION_ID, TOPIC_ID and
     * LESSON_ID, skipping any that are missing. A two-element list therefore sends no LESSON_ID.
     * The summative flag is true only for session-assessment target types. The result is delivered
     * to handleActivityResult.
     */
    internal fun launchAssessmentPopUpActivity(
        idsList: MutableList<Int>,
        assessmentSyllabus: Syllabus
    ) {

        val contextThemeWrapper = getValidContext(activity) ?: return
        idsList.reverse()
        val intent = Intent(contextThemeWrapper, ThemisAssessmentPopupWindowActivity::class.java)
        idsList.getOrNull(0)?.let { intent.putExtra("SECTION_ID", it) }
        idsList.getOrNull(1)?.let { intent.putExtra("TOPIC_ID", it) }
        idsList.getOrNull(2)?.let { intent.putExtra("LESSON_ID", it) }
        intent.putExtra("SYLLABUS_ID", assessmentSyllabus.syllabusId)
        intent.putExtra("TYPE", assessmentSyllabus.questionTargetTypeId)
        intent.putExtra("CONTENT_TYPE_ID", assessmentSyllabus.contentTypeId)
        intent.putExtra("TEST_NAME", assessmentSyllabus.name)
        // Passes a null extra when the syllabus has no question modes.
        intent.putExtra("MCQ", assessmentSyllabus.questionModes?.mcq)
        intent.putExtra("TEST_KNOWLEDGE", false)
        intent.putExtra(
            "IS_SUMMATIVE_ASSESSMENT",
            assessmentSyllabus.questionTargetTypeId == QuestionTargetTypeId.SESSION_ASSESSMENT.targetTypeId)
        assessmentResultLauncher.launch(intent)
    }


    /**
     * Ignores cancelled results and results without extras. A positive TEST_ID takes priority over
     * the LAUNCH_TEST flag, so a result that carries both opens the review and does not launch a
     * test.
     */
    private fun handleActivityResult(requestCode: Int, result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val extras = result.data?.extras ?: return

        when (requestCode) {
            QbankConstantsKotlin.ASSESSMENT_POPUP_ACTIVITY -> {
                if (extras.getInt("TEST_ID", 0) > 0) {
                    loadReviewTest(
                        extras.getInt("TEST_ID", 0),
                        extras.getString("TEST_NAME")
                    )
                } else if (extras.getBoolean("LAUNCH_TEST", false))
                    launchTest()
            }
        }
    }

    /**
     * Opens the test result screen in container_body and adds it to the back stack. MPRE marks the
     * review as coming from the dashboard. Every other qbank passes the lecture syllabus type,
     * even when this list shows workshops.
     */
    private fun loadReviewTest(testId: Int, testName: String?) {
        val fragmentManager: FragmentManager = activity.getValidFragmentManager() ?: return
        val reviewTest: Fragment =
            fragmentManager.findFragmentByTag("TestResultAndAnalysisFragment")
                ?: TestResultAndAnalysisFragmentKotlin()
        val bundle = Bundle()
        bundle.putInt("TEST_ID", testId)
        bundle.putString("TEST_NAME", testName)
        bundle.putBoolean("isTestLaunchedFromLectures", true)
        bundle.putBoolean("enableBackNavigation", true)
        if (qBankId == QbankId.MPRE.qbankId)
            bundle.putBoolean("IS_FROM_THEMIS_DASHBOARD_SCREEN", true)
        else
            bundle.putInt(
                "SYLLABUS_TYPE_ID",
                SyllabusType.LECTURE.syllabusTypeId
            )
        reviewTest.arguments = bundle
        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // the transaction can then be lost on restore.
        fragmentManager.beginTransaction().setDefaultAnimations().replace(
            R.id.container_body,
            reviewTest,
            "TestResultAndAnalysisFragment"
        )
            .addToBackStack(null).commitAllowingStateLoss()
    }

    /**
     * Starts a new, non-review, non-search test, then finishes the host activity, so the activity
     * does not remain in the back stack behind the test.
     */
    private fun launchTest() {
        val contextThemeWrapper = getValidContext(activity) ?: return
        val intent = Intent(contextThemeWrapper, LaunchTestActivity::class.java)
        intent.putExtra("IS_REVIEW_MODE", false)
        intent.putExtra("IS_SEARCH_MODE", false)
        if (qBankId == QbankId.MPRE.qbankId)
            intent.putExtra("IS_FROM_THEMIS_DASHBOARD_SCREEN", true)
        else
            intent.putExtra(
                "SYLLABUS_TYPE_ID",
                SyllabusType.LECTURE.syllabusTypeId
            )
        startActivity(intent)
        contextThemeWrapper.finish()
    }

    /* Called from activity for back navigation*/
    override fun goBack() {
        // Search state is cleared before leaving, so the list does not reopen filtered.
        if (viewModel.isSearchMode()) {
            viewModel.searchQuery = ""
            viewModel.filteredSyllabusList.clear()
        }
        (activity as? ParentActivity)?.backOrClose()
    }

    /**
     * Closes a tooltip that is still open, so it does not outlive the view it points at.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        tooltipView?.run {
            if (this.isShowing) close()
        }
    }

    /**
     * The width is 600 on tablets and 95% of the scaled screen width elsewhere. The text says
     * whether the summative assessment opens tomorrow or is not available. The tooltip hides on
     * tap, never hides by itself, and is kept in tooltipView so onDestroyView can close it.
     */
    internal fun showToolTip(v: View, isSummativeAssessmentAvailableTomorrow: Boolean) {
        val px = if (context?.isTablet() == true)
            600
        else
            CommonUtils.getScaledWidth(v.context, 0.95)
        val inflater = v.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        inflater?.let {
            val contentView = it.inflate(
                R.layout.summative_assessment_info_tooltip,
                null
            ) ?: return
            contentView.findViewById<TextView>(R.id.tvDescription)?.text =
                if (isSummativeAssessmentAvailableTomorrow) {
                    v.context.getString(R.string.summative_assessment_available_tomorrow)
                } else {
                    v.context.getString(R.string.summative_assessment_not_available)
                }
            tooltipView = ViewToolTip.on(v)
                .position(ViewToolTip.Position.TOP)
                .customView(contentView)
                .toolTipWidth(px)
                .color(v.context.getColor(R.color.grey_EEEEF0))
                .corner(40)
                .shadowDetails(5, 5)
                .withShadow(true)
                .clickToHide(true)
                .autoHide(false, 0L)
                .animation(ViewToolTip.FadeTooltipAnimation(500))
                .show()
        }
    }

    /**
     * White icon when no test date is stored, orange when one is.
     */
    private fun updateCalendarBtnStatus(calendarBtn: ImageView) {
        val resources = calendarBtn.resources
        val testDate = qBankApplication?.subscription?.testDate
        calendarBtn.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                if (testDate.isNullOrEmpty()) R.drawable.calender_img_white else R.drawable.calender_img_orange,
                null
            )
        )
    }

    /**
     * Without a network, the view model reports the outage instead of fetching. A missing activity
     * falls back to qbank id 0.
     */
    private fun fetchGetTestDatesCall() {
        if (context.isNetworkAvailable()) {
            viewModel.getTestDates(activity?.getQBankId() ?: 0)
        } else {
            viewModel.networkUnavailable()
        }
    }

    /**
     * For a Themis LLM qbank offered exactly one date, that date is converted from "MMM dd, yyyy"
     * to "MM/dd/yyyy" and submitted without showing any popup. Every other case opens the
     * selection popup.
     */
    private fun displayTestDatePopup(testDates: List<String>) {
        if (CommonUtils.isThemisLLM(qBankId) && testDates.size == 1) {
            val singularTestDate = testDates.first()
            val serverRequestDate = DateTimeUtils.convertDateFormat(
                singularTestDate,
                "MMM dd, yyyy",
                "MM/dd/yyyy"
            )
            viewModel.submitTestDate(serverRequestDate)
        } else {
            val customPopupWindowFragment = CustomPopupWindowFragment()
            customPopupWindowFragment.setDialogKey(24)
            val testDateSubscriptionPrefs =
                context?.getSharedPreferences("TestDateSubscription", 0)

            val testDateSetFlagStoredInPrefs = testDateSubscriptionPrefs?.contains(
                qBankApplication?.subscription?.subscriptionId.toString()
            ) == true

            // Preselects the stored date converted to display format. If no date is stored but the
            // preference flag exists, the user had earlier chosen no date, so the "no test date"
            // entry is preselected. Otherwise nothing is preselected.
            var selectedDate: String? = null
            if (!qBankApplication?.subscription?.testDate.isNullOrEmpty()) {
                val testDate = qBankApplication?.subscription?.testDate
                selectedDate =
                    CommonUtils.formatDate(testDate, "MM/dd/yyyy", "MMM dd, yyyy")
            } else if (testDateSetFlagStoredInPrefs) {
                selectedDate = resources.getString(R.string.no_test_date)
            }

            customPopupWindowFragment.arguments =
                bundleOf(
                    "TEST_DATES" to testDates as ArrayList<String>,
                    "DEFAULT_SELECT_DATE" to selectedDate
                )

            val finalSelectedDate: String? = selectedDate
            customPopupWindowFragment.setClickListener { view ->
                when (view.tag) {
                    "CLOSE" -> customPopupWindowFragment.dismiss()
                    "CONFIRM" -> {
                        // Confirm needs a network. If the chosen entry equals the preselected
                        // display string, nothing is submitted and the popup stays open. Otherwise
                        // the date is converted to server format, except the "no test date" entry,
                        // which is sent as is, and the popup closes.
                        if (customPopupWindowFragment.context.isNetworkAvailable()) {
                            val index: Int = customPopupWindowFragment.currTestDatePosition
                            var testDate = testDates[index]
                            if (testDate != finalSelectedDate) {
                                testDate =
                                    if (testDates[index] != context?.getString(R.string.no_test_date))
                                        CommonUtils.formatDate(
                                            testDates[index],
                                            "MMM dd, yyyy",
                                            "MM/dd/yyyy"
                                        )
                                    else
                                        testDates[index]
                                viewModel.submitTestDate(testDate)
                                customPopupWindowFragment.dismiss()
                            }
                        } else {
                            viewModel.networkUnavailable()
                        }
                    }
                }
            }
            // The popup is shown only if a valid fragment manager exists. Otherwise it is built
            // but never displayed.
            activity
                .getValidFragmentManager()?.let { customPopupWindowFragment.show(it) }
        }
    }

    /**
     * This method sets the flag in sharedPreferences
     */
    private fun updateTestDatePref() {
        // Writes true under the subscription id. onViewCreated and displayTestDatePopup only check
        // that this key exists.
        val testDateSubscriptionPrefs =
            context?.getSharedPreferences("TestDateSubscription", 0)
        testDateSubscriptionPrefs?.run {
            val testDateSubscriptionPrefEditor = this.edit()
            testDateSubscriptionPrefEditor.putBoolean(
                qBankApplication?.subscription?.subscriptionId.toString(),
                true
            )
            testDateSubscriptionPrefEditor.apply()
        }
    }

    /**
     * Registers as the back handler each time the fragment resumes, so back presses reach goBack
     * while this screen is in front.
     */
    override fun onResume() {
        super.onResume()
        (activity as? ParentActivity)?.goBackInterface = this
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistered on destroy, not on pause, so the registration stays in place while another
        // screen covers this one.
        activity.clearGoBackInterface(this)
    }

    /**
     * Runs only when the activity's current fragment tag belongs to another screen and the
     * content-options flag is enabled. It then re-initializes the flash card view model's API
     * service and clears its tables, which requires the application object. The initial-call flag
     * is reset even without it.
     */
    override fun onPause() {
        super.onPause()
        (activity as? ParentActivity)?.run {
           val currentFragment = currentFragment
            if(currentFragment != null &&
                currentFragment != "ThemisSyllabusListFragment" &&
                currentFragment != "themisSyllabusDashboardNotAsFirstScreen" &&
                    this@ThemisSyllabusListFragment.resources.getBoolean(R.bool.enable_content_options_in_lectures)){
                ViewModelProviders.of(requireActivity()).get(LectureFlashCardViewModelKotlin::class.java).apply{
                    qBankApplication?.let{
                        initializeApiService(it)
                        checkAndClearFlashcardTables()
                    }
                    isInitialFlashCardCallDone = false
                }
            }
        }
    }
}
