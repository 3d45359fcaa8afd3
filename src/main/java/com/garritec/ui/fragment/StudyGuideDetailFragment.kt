/*
 * Shows a study guide lesson screen with three parts: a Contents list of syllabus rows, an
 * eTextbook tab hosted in a child fragment, and a video player inherited from the base fragment.
 * onViewCreated takes activity-scoped view models, resets shared state on a fresh start, registers
 * observers and asks SyllabusViewModel for the syllabus list. When that list arrives, the fragment
 * builds its local list, adapter and views and then requests the lectures of the current lesson.
 * When those lectures arrive through a shared flow, it picks the current lecture and builds the
 * tabs and the video player. Navigation state is held in the view model and read by nearly every
 * method: currentSyllabusIndex, currentChildSyllabusIndex, currentSelectedTab, currentVideoIndex
 * and lecture. Popup activities report back through four result launchers that all feed
 * handleActivityResult.
 */
package com.garritec.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.Player
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.garritec.R
import com.garritec.adapters.StudyGuideDetailParentListAdapter
import com.garritec.bean.DivisionNamesList
import com.garritec.bean.Flashcard
import com.garritec.bean.Lecture
import com.garritec.bean.Syllabus
import com.garritec.config.QbankApplication
import com.garritec.databinding.FragmentStudyGuideDetailBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.qBankId
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.gone
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.invert
import com.garritec.extensions.orZero
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.extensions.buildTabs
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.listeners.ResultListener
import com.garritec.ui.activity.AssessmentPopupActivity
import com.garritec.ui.activity.FeedbackWindowActivityKotlin
import com.garritec.ui.activity.FlashcardPopupActivity
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.ui.activity.MyNotebookPopUpActivityKotlin
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.PeriodicTableWindowActivityKotlin
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.DateTimeUtils
import com.garritec.util.EBookIndexSearchUtilKotlin
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin.ColorMode
import com.garritec.util.QbankEnumsKotlin.CourseContentType
import com.garritec.util.QbankEnumsKotlin.FlashcardEvent
import com.garritec.util.QbankEnumsKotlin.QuestionTargetTypeId
import com.garritec.viewmodel.LectureFlashCardViewModelKotlin
import com.garritec.viewmodel.LectureViewModelKotlin
import com.garritec.viewmodel.SyllabusViewModel

import java.util.ArrayList

import kotlinx.coroutines.launch

/**
 * Also implements the player callbacks of the base fragment: previous and next navigation, saving
 * progress, and full-screen toggling.
 */
class StudyGuideDetailFragment : BaseVideoPlayerFragmentKotlin() {
    private lateinit var binding: FragmentStudyGuideDetailBinding
    /**
     * Scoped to the host activity, so its navigation map and indices survive this fragment's view
     * being recreated.
     */
    lateinit var viewModel: SyllabusViewModel
    /**
     * Set only in updateLocalSyllabusListAndIsActiveFlag after the syllabus list is fetched.
     * Methods that can run earlier, such as getContentFlashCards and onBackPressed, check
     * isInitialized first.
     */
    private lateinit var syllabusList: List<Syllabus>
    private lateinit var adapter: StudyGuideDetailParentListAdapter
    private var qBankApplication: QbankApplication? = null
    private var popupWindow: PopupWindow? = null

    private var toolbar: Toolbar? = null
    /**
     * Read from the IS_FROM_TEST_WINDOW argument. When true, it hides the FAB and content options,
     * skips saveVideo and auto feedback, and changes which rows getListForAdapter keeps.
     */
    private var isFromTestWindow = false
    /**
     * When true, a lesson row holds child lecture rows, so previous and next, bookmarks and active
     * flags work on currentChildSyllabusIndex instead of currentSyllabusIndex.
     */
    private var containsSubHeaders = false
    private lateinit var lectureViewModel: LectureViewModelKotlin
    private lateinit var lectureFlashCardViewModel: LectureFlashCardViewModelKotlin
    /**
     * Marks that the eTextbook must be told about a lecture change the next time its tab is
     * selected. It is cleared once onLectureNavigation has fired.
     */
    private var isEbookUpdateRequired: Boolean = false
    /**
     * Kept so that later callbacks can tell a restored view from a fresh one. For example, the
     * list observer reuses the existing lecture instead of fetching again.
     */
    private var mSavedInstanceState: Bundle? = null
    /**
     * Kept so the previous listener can be removed before setUpTabLayout registers a new one;
     * otherwise each rebuild would add another handler.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    private var videoTabSelectedListener: TabLayout.OnTabSelectedListener? = null
    private var indexSearchUtil: EBookIndexSearchUtilKotlin? = null
    private var qBankId = 0
    /**
     * Result launchers must be registered while the fragment is being constructed, so all four are
     * field initializers. Each one tags its result with a request code for handleActivityResult.
     */
    private val assessmentResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleActivityResult(QbankConstantsKotlin.ASSESSMENT_POPUP_ACTIVITY, result)
    }

    private val feedbackResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleActivityResult(QbankConstantsKotlin.FEEDBACK_WINDOW_ACTIVITY, result)
    }

    private val noteBookResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleActivityResult(QbankConstantsKotlin.MY_NOTEBOOK_POPUP_WINDOW_ACTIVITY, result)
    }

    private val flashcardResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleActivityResult(QbankConstantsKotlin.SHOW_FLASH_CARD_WINDOW_ACTIVITY, result)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returning null here means no view is created, so onViewCreated does not run when the
        // application context is unavailable.
        qBankApplication = activity?.qBankApplicationContext() ?: return null
        binding = FragmentStudyGuideDetailBinding.inflate(inflater, container, false)
        // Restores the player's visibility from the flag written in onSaveInstanceState before any
        // data has loaded.
        savedInstanceState?.getBoolean("SHOW_VIDEO_PLAYER")?.let { binding.videoPlayer.root.visibleOrGone(it) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().hideAllToolbarOptions()
        requireActivity().updateCurrentFragmentTag(TAG)
        toolbar = activity?.findViewById(R.id.toolbar)
        (activity as? SubscriptionActivity)?.setDrawerLocked()
        // Tells the base fragment that the drawer is locked; onStop clears it again.
        isDrawerAlreadyLocked = true
        val fragmentActivity = requireActivity()
        qBankId = fragmentActivity.qBankId
        viewModel = ViewModelProviders.of(fragmentActivity).get(SyllabusViewModel::class.java)
        lectureViewModel = ViewModelProviders.of(fragmentActivity).get(LectureViewModelKotlin::class.java)
        lectureFlashCardViewModel = ViewModelProviders.of(fragmentActivity).get(LectureFlashCardViewModelKotlin::class.java)
        // Stays true until the syllabus list observer or updateIsFinishedFlags sets it to false.
        viewModel.isLoading.set(true)
        binding.viewModel = viewModel
        arguments?.let { updateFromBundle(it) }
        binding.isFromTestWindow = isFromTestWindow
        containsSubHeaders = CommonUtils.containsSubHeaders(qBankId)
        mSavedInstanceState = savedInstanceState
        // Content options (notebook and flashcard actions) need the resource flag on and are
        // always off in the test window.
        lectureViewModel.enableContentOptions = resources.getBoolean(R.bool.enable_content_options_in_lectures) && !isFromTestWindow
        // Only a fresh start clears the shared state; after a configuration change the
        // activity-scoped view models keep the current position.
        if (savedInstanceState == null) {
            viewModel.resetData()
            lectureFlashCardViewModel.isInitialFlashCardCallDone = false
            lectureViewModel.selectedBookmarkId = null
            // The current row is the last value in the flattened navigation map. For example,
            // values [[2],[5]] flatten to [2,5], giving row 5; an empty map gives row 0.
            viewModel.currentSyllabusIndex = viewModel.navigationMap.values.flatten().lastOrNull() ?: 0
        }
        // Services must be initialized before initSyllabusList, because that call starts the fetch
        // whose result the observers below handle.
        qBankApplication?.retrofitApiService?.let { viewModel.initializeService(it) }
        qBankApplication?.let { lectureFlashCardViewModel.initializeApiService(it) }
        setUpObservers()
        viewModel.initSyllabusList(requireActivity().qBankId)
    }

    private fun updateFromBundle(bundle: Bundle) {
        isFromTestWindow = bundle.getBoolean("IS_FROM_TEST_WINDOW", false)
    }

    /**
     * Collects the shared flow only as a trigger: each emission hands the action the view model's
     * current lessonLectures rather than the emitted value. Launching in the view's scope cancels
     * collection when the view is destroyed.
     */
    private fun observeLectureFetchedBySharedFlow(action: (List<Lecture>) -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Repeats on the fragment's own lifecycle, not the view's
            this@StudyGuideDetailFragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.onLessonLecturesFetchedFlow.collect { action(viewModel.lessonLectures) }
            }
        }
    }

    private fun setUpObservers() {
        viewModel.exception.observe(viewLifecycleOwner) {
            activity?.showExceptionAlertDialog(it)
        }
        // Runs each time the syllabus list is delivered and drives the rest of the screen's setup,
        // in a fixed order: local list, then views, then lectures.
        viewModel.onSyllabusListFetched.observe(viewLifecycleOwner) {
            if (isFromTestWindow) {
                // In the test window the navigation map is filled from the arguments only when it
                // is empty. The toolbar title comes from PRIMARY_TITLE, but only when that value
                // is not blank.
                if (viewModel.navigationMap.isEmpty()) {
                    viewModel.updateIndicesInNavMapFromBundle(arguments, topLevelProduct?.topLevelProductId.orZero(), qBankId)
                }
                val toolBarTitle = arguments?.getString("PRIMARY_TITLE")?.takeIf { it.isNotBlank() }
                toolBarTitle?.let { toolbar?.let { setUpToolbar(it, toolBarTitle) } }
            }
            updateLocalSyllabusListAndIsActiveFlag()
            setUpViews()
            // On restore with a lecture already held, tabs and video are rebuilt directly;
            // otherwise the lesson's lectures are fetched and the lecture flow below finishes the
            // setup.
            if (mSavedInstanceState != null && viewModel.lecture != null) {
                setUpTabLayout()
                setUpVideoLayout()
            } else {
                fetchLectureList()
            }
            viewModel.isLoading.set(false)
            // Called after the list is ready because getContentFlashCards needs syllabusList to
            // collect the content ids.
            getContentFlashCards()
        }

        // Handles each lecture fetch for the current lesson row.
        observeLectureFetchedBySharedFlow {
            val selectedSyllabus = syllabusList[viewModel.currentSyllabusIndex]
            // An empty result collapses the current row and leaves tabs and video as they were.
            // Otherwise playback stops before the lecture is replaced.
            if (it.isEmpty()) {
                selectedSyllabus.isExpanded.set(false)
                adapter.notifyItemChanged(viewModel.currentSyllabusIndex)
                return@observeLectureFetchedBySharedFlow
            } else {
                stopVideo()
            }
            if (!isFromTestWindow) {
                // Stores the first child that is a check-for-understanding assessment
                // (contentTypeId 2) with an mcq mode, or null when there is none.
                lectureViewModel.customTestBlockSyllabus = selectedSyllabus.syllabusList?.firstOrNull { x ->
                    x.questionTargetTypeId == QuestionTargetTypeId.CHECK_FOR_UNDERSTANDING.targetTypeId && x.contentTypeId == 2 && x.questionModes?.mcq != null
                }
            }
            lectureViewModel.syllabusFinishedStatus.set(selectedSyllabus.isFinished)
            selectedSyllabus.lectureList = it
            // Assumes currentChildSyllabusIndex is a valid position in the fetched lecture list.
            viewModel.lecture = it[viewModel.currentChildSyllabusIndex]
            if (viewModel.lecture?.hasEbook() == true) {
                lectureViewModel.lecture.set(viewModel.lecture)
            }
            // A locked row shows the upgrade alert and builds no tabs or video for the lecture.
            if (selectedSyllabus.isLocked == true) {
                showSubscriptionUpgradeAlert()
            } else {
                setUpTabLayout()
                setUpVideoLayout()
                isEbookUpdateRequired = true
                // With sub headers, the lecture's bookmark is reused only if some lecture child
                // (contentTypeId 1) of the row has a last-viewed date.
                if (containsSubHeaders && selectedSyllabus.syllabusList?.any { it.contentTypeId == 1 && it.dateLastViewed != null } == true) {
                    lectureViewModel.selectedBookmarkId = viewModel.lecture?.bookmarkId
                }
                // If the eTextbook tab is already showing, it is notified now and the pending flag
                // is cleared. If the lecture has an ebook but no videos, tab 1 is selected
                // instead, and its listener loads or updates the eTextbook.
                if (viewModel.currentSelectedTab == 1) {
                    isEbookUpdateRequired = false
                    lectureViewModel.onLectureNavigation.call()
                } else if (viewModel.lecture?.hasEbook() == true && viewModel.lecture?.videoFiles.isNullOrEmpty()) {
                    binding.lectureTabs.getTabAt(1)?.select()
                }
                binding.contentsRecyclerView.scrollToPosition(viewModel.currentSyllabusIndex)
            }
        }

        // The event value is the new finished state, which updateIsFinishedFlags pushes through
        // the whole hierarchy.
        viewModel.onMarkAsFinishedEvent.observe(viewLifecycleOwner) {
            updateIsFinishedFlags(it)
        }
        lectureViewModel.triggerAssessmentPopUpEvent.observe(viewLifecycleOwner) {
            showAssessmentPopUp(it)
        }
        lectureViewModel.triggerMarkAsCompleteEvent.observe(viewLifecycleOwner) {
            toggleMarkAsComplete()
        }
        lectureViewModel.openMyNotebookPopup.observe(viewLifecycleOwner) {
            openMyNotebookPopup(it)
        }
        lectureViewModel.openFlashCardPopup.observe(viewLifecycleOwner) {
            showAddFlashCardPopup(it)
        }
    }

    /**
     * Fetches flashcards for every content id of the list once, while isInitialFlashCardCallDone
     * is false. That flag is reset on a fresh start in onViewCreated.
     */
    private fun getContentFlashCards() {
        if (!this::syllabusList.isInitialized) return
        if (lectureViewModel.enableContentOptions && !lectureFlashCardViewModel.isInitialFlashCardCallDone) {
            lectureFlashCardViewModel.getContentFlashCards(viewModel.getContentIds(syllabusList), CourseContentType.LECTURE.courseContentTypeId)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateIsFinishedFlags(isFinished: Boolean) {
        val currentSyllabuses = viewModel.getCurrentSyllabusAtLevels()
        // Only the first level on the path has its completed-lessons count changed, by plus or
        // minus one.
        currentSyllabuses.firstOrNull()?.completedLessonsCount?.let {
            currentSyllabuses.firstOrNull()?.completedLessonsCount = if (isFinished) it + 1 else it - 1
        }
        if (viewModel.filteredSyllabusList.isNotEmpty()) {
            updateIsFinishedFlagsInFilteredList(currentSyllabuses.map { it.id }, isFinished)
        }
        // Works from the deepest level upward so each parent reads its child's updated flag. For
        // example, with path [topic, lesson] and isFinished true, a lesson with no children
        // becomes finished. The topic becomes finished only if all its children are finished. With
        // isFinished false, every level on the path becomes unfinished.
        currentSyllabuses.reversed().forEach {
            it.isFinished = if (isFinished) it.syllabusList?.all { it.isFinished } ?: true else false
        }

        lectureViewModel.syllabusFinishedStatus.set(isFinished)

        // Only the current parent row is redrawn, although flags on other levels may have changed.
        adapter.notifyItemChanged(viewModel.currentSyllabusIndex)
        viewModel.isLoading.set(false)
    }

    /**
     * Applies the same finished update to the filtered copy of the list used by search, because
     * that copy holds separate Syllabus objects.
     */
    private fun updateIsFinishedFlagsInFilteredList(
        hierarchicalSyllabusIdsList: List<Int>, isFinished: Boolean
    ) {
        var syllabusSearchList: List<Syllabus>? = viewModel.filteredSyllabusList
        val syllabusFilteredLists = ArrayList<Syllabus>()

        // Follows the ids one level at a time: it finds the id in the current list and then
        // searches that row's children for the next id. The walk stops adding rows once an id is
        // not found.
        hierarchicalSyllabusIdsList.forEach { syllabusId ->
            syllabusSearchList?.firstOrNull { syllabus -> syllabus.id == syllabusId }?.let { syllabus ->
                syllabusFilteredLists.add(syllabus)
                syllabusSearchList = syllabus.syllabusList
            }
        }
        syllabusFilteredLists.reversed().forEach { syllabus ->
            val innerFinished = syllabus.syllabusList?.all { it.contentTypeId == 2 } ?: false
            if (innerFinished) {
                syllabus.syllabusList?.forEach { it.isFinished = isFinished }
            }
            syllabus.isFinished = if (isFinished) syllabus.syllabusList?.all { it.isFinished } ?: true else false
        }
    }

    /**
     * In the test window only the activity header is set. Elsewhere the toolbar and FAB are set
     * up, and toolbar visibility follows full-screen mode.
     */
    private fun setUpViews() {
        if (isFromTestWindow) {
            (activity as? ParentActivity)?.setActivityHeader(getToolbarTitle(), null)
        } else {
            updateToolBarVisibility()
            toolbar?.run {
                setUpToolbar(this)
            }
            setUpFabButton()
        }
        setUpContentsData()
        binding.videoLockedImage.apply {
            // Closing the locked-video overlay is remembered in the view model, so
            // setUpVideoLayout keeps it hidden for later lectures.
            findViewById<View>(R.id.closeVideoLockedLayout)?.setOnClickListener {
                viewModel.isVideoLockedLayoutClosed = true
                gone()
            }
            setOnClickListener { showSubscriptionUpgradeAlert() }
        }
    }

    /**
     * A given title takes priority over the one derived from the navigation path. The periodic
     * table button is shown only for AP science qbanks.
     */
    private fun setUpToolbar(toolbar: Toolbar, toolBarTitle: String? = null) {
        (toolbar.findViewById<View>(R.id.message_details_header)).visible()
        (toolbar.findViewById<TextView>(R.id.message_title))?.text = (toolBarTitle ?: getToolbarTitle())
        (toolbar.findViewById<View>(R.id.message_back_button))?.setOnClickListener {
            goBack()
        }
        if (CommonUtils.isApScienceQBank(activity?.qBankId)) {
            (toolbar.findViewById<View>(R.id.periodicTableButton))?.run {
                visible()
                setOnClickListener {
                    showPeriodicTable()
                }
            }
        }
    }

    private fun getToolbarTitle(): String {
        // Uses the deepest level on the navigation path. For example, three flattened map entries
        // select level index 2.
        return viewModel.getCurrentSyllabusAtLevel(viewModel.navigationMap.values.flatten().size - 1).name.orEmpty()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setUpContentsData() {
        // The adapter gets the filtered list and method references, so row taps come back to this
        // fragment's navigation and mark-as-complete logic.
        adapter = StudyGuideDetailParentListAdapter(
            getListForAdapter(syllabusList.toMutableList()),
            isFromTestWindow,
            ::showAssessmentPopUp,
            ::navigateToSelectedSyllabus,
            ::toggleMarkAsComplete,
            ::navigateToSelectedBookmark
        )
        binding.contentsRecyclerView.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = this@StudyGuideDetailFragment.adapter
            // The scroll is posted so it runs after the RecyclerView has been laid out with its
            // new adapter.
            post {
                scrollToPosition(viewModel.currentSyllabusIndex)
            }
        }
        binding.ebookIndexToolbarSearch.indexSearchExpandCollapseAllTv.gone()
        // Search works on a copy of the list and starts from the query saved in onPause, so a
        // rebuilt view restores the last search.
        indexSearchUtil = EBookIndexSearchUtilKotlin(
            requireActivity(),
            binding.ebookIndexToolbarSearch.root,
            syllabusList.toMutableList(),
            binding.contentsRecyclerView,
            adapter,
            viewModel.indexSearchQuery,
            false,
            object : ResultListener {
                override fun onSuccess(result: Any?) {
                    // Clearing the search scrolls back to the current row, which the filtered
                    // results may have moved away from.
                    if (result is String && result.equals("CLEAR", ignoreCase = true)) {
                        binding.contentsRecyclerView.smoothScrollToPosition(viewModel.currentSyllabusIndex)
                    }
                }
            },
        )
    }

    /**
     * Switches to another lecture within the current lesson's lectureList and shows it in the
     * eTextbook. It is used for bookmark taps and for previous or next when the screen has sub
     * headers.
     */
    internal fun navigateToSelectedBookmark(newChildIndex: Int) {
        val lecture = syllabusList[viewModel.currentSyllabusIndex].lectureList[newChildIndex]
        if (lecture.isLocked) {
            showSubscriptionUpgradeAlert()
            return
        }
        // The old child index is still needed to clear its active flag and redraw its row, so
        // currentChildSyllabusIndex is updated only after both steps.
        if (viewModel.currentChildSyllabusIndex != newChildIndex) {
            stopVideo(false)
            viewModel.lecture = lecture
            lectureViewModel.lecture.set(viewModel.lecture)
            syllabusList[viewModel.currentSyllabusIndex].syllabusList?.let { siblings ->
                siblings[viewModel.currentChildSyllabusIndex].isActiveSyllabus = false
                siblings[newChildIndex].isActiveSyllabus = true
            }
            // The nested child list is redrawn only if the parent row's view holder is currently
            // bound; otherwise the row picks up the flags when it is next bound.
            binding.contentsRecyclerView.findViewHolderForAdapterPosition(viewModel.currentSyllabusIndex)?.itemView?.findViewById<RecyclerView>(R.id.childListRecyclerview)
                ?.let { recyclerView ->
                    recyclerView.adapter?.let { adapter ->
                        adapter.notifyItemChanged(viewModel.currentChildSyllabusIndex)
                        adapter.notifyItemChanged(newChildIndex)
                    }
                }
            viewModel.currentChildSyllabusIndex = newChildIndex
            setUpVideoLayout()
        }
        // A blank bookmark id leaves the previous selectedBookmarkId in place.
        if (lecture.bookmarkId.isNullOrBlank().not()) {
            lectureViewModel.selectedBookmarkId = lecture.bookmarkId
        }
        // If the eTextbook is already open it scrolls to the bookmark right away. Otherwise
        // selecting tab 1 runs the tab listener, which handles the scroll or the load.
        if (viewModel.currentSelectedTab == 1) {
            lectureViewModel.scrollToBookmarkEvent.call()
        } else if (binding.lectureTabs.tabCount > 1) {
            binding.lectureTabs.getTabAt(1)?.select()
        }
    }

    private fun getListForAdapter(syllabusList: MutableList<Syllabus>): List<Syllabus> {
        // The predicate is true for every assessment row (contentTypeId 2) in the test window.
        // Outside it, the predicate is true only for test bank, unit test or
        // check-for-understanding rows that have no mcq mode. All other content types give false.
        return CommonUtils.getPrunedList(syllabusList) { x ->
            if (x.contentTypeId == 2) {
                if (isFromTestWindow.not()) {
                    if (x.questionTargetTypeId == QuestionTargetTypeId.TEST_BANK.targetTypeId || x.questionTargetTypeId == QuestionTargetTypeId.UNIT_TEST.targetTypeId || x.questionTargetTypeId == QuestionTargetTypeId.CHECK_FOR_UNDERSTANDING.targetTypeId) {
                        x.questionModes?.mcq == null
                    } else false
                } else true
            } else false
        }
    }

    private fun setUpTabLayout() {
        // Drops the last entry of study_guide_lesson_tabs when the lecture has no ebook. It also drops it when
        // the lecture has an ebook or is null but the current row is contentTypeId 2. For example,
        // two options become one.
        var options = resources.getStringArray(R.array.study_guide_lesson_tabs)
        if (viewModel.lecture?.hasEbook() != false) {
            if (syllabusList[viewModel.currentSyllabusIndex].contentTypeId == 2) {
                options = options.dropLast(1).toTypedArray()
            }
        } else {
            options = options.dropLast(1).toTypedArray()
        }
        // The old listener is removed first so that rebuilding tabs for a new lecture leaves a
        // single handler.
        binding.lectureTabs.apply {
            tabSelectedListener?.apply {
                removeOnTabSelectedListener(this)
            }
            tabSelectedListener = registerTabSelectionCallback({ tab ->
                viewModel.currentSelectedTab = tab.position
                // Tabs are matched by tag, compared in upper case, so these labels must match the
                // tags that buildTabs gives the study_guide_lesson_tabs entries.
                when (tab.tag?.toString()?.uppercase()) {
                    "CONTENTS" -> {
                        binding.syllabusListLayout.visible()
                        binding.ebookContainer.gone()
                    }

                    "ETEXTBOOK" -> {
                        binding.syllabusListLayout.gone()
                        binding.ebookContainer.visible()
                        // The first selection loads the eTextbook fragment, which is already built
                        // for the current lecture. Later selections send a navigation event only
                        // if the lecture changed, and otherwise scroll to a pending bookmark.
                        if (childFragmentManager.findFragmentByTag("LectureEBookFragment") == null) {
                            loadEbookFragment()
                            isEbookUpdateRequired = false
                        } else if (isEbookUpdateRequired) {
                            isEbookUpdateRequired = false
                            lectureViewModel.onLectureNavigation.call()
                        } else if (lectureViewModel.selectedBookmarkId.isNullOrBlank().not()) {
                            lectureViewModel.scrollToBookmarkEvent.call()
                        }
                    }
                }
            })
            // Tabs are rebuilt from scratch with the saved tab position, so the visible tab
            // survives lecture changes.
            removeAllTabs()
            buildTabs(options, viewModel.currentSelectedTab)
        }
    }

    /**
     * Sets up the player for viewModel.lecture, along with the tabs for choosing between its video
     * files.
     */
    private fun setUpVideoLayout() {
        val videoFiles = viewModel.lecture?.videoFiles
        if (videoFiles.isNullOrEmpty().not()) {
            binding.isVideoInFullScreen = isVideoInFullScreenMode
            binding.videoPlayer.playerLinearLayout.visibleOrGone(isVideoInFullScreenMode.not())
            videoFiles?.let {
                // Several files get a scrollable tab per file; for example, three files give
                // "Video 1", "Video 2" and "Video 3". Here playback starts from the tab listener:
                // selecting a tab saves its index, stops the video and plays it again.
                if (it.size > 1) {
                    binding.videoPlayer.lectureVideoTab.apply {
                        removeAllTabs()
                        tabMode = TabLayout.MODE_SCROLLABLE
                        tabGravity = TabLayout.GRAVITY_FILL
                        hasMultipleVideos = true
                        visibleOrGone(isVideoInFullScreenMode.not())
                        videoTabSelectedListener?.let { listener -> removeOnTabSelectedListener(listener) }
                        videoTabSelectedListener = registerTabSelectionCallback({ tab ->
                            viewModel.currentVideoIndex = tab.position
                            stopVideo()
                            playVideo()
                        })
                        buildTabs(List(it.size) { i -> "Video ${i + 1}" }, viewModel.currentVideoIndex)
                    }
                } else {
                    // A single file hides the tab strip and plays it straight away from index 0.
                    hasMultipleVideos = false
                    binding.videoPlayer.lectureVideoTab.gone()
                    viewModel.currentVideoIndex = 0
                    playVideo()
                }
            }
        } else {
            // A lecture without video files resets the index and leaves full-screen mode, since no
            // player should stay shown.
            viewModel.currentVideoIndex = 0
            if (isVideoInFullScreenMode) goBack()
        }
        binding.videoPlayer.playerLinearLayout.visibleOrGone(videoFiles.isNullOrEmpty().not())
        // The locked-video image appears only when the lecture says a video exists but no files
        // were returned and the user has not closed the overlay.
        binding.videoLockedImage.visibleOrGone(viewModel.isVideoLockedLayoutClosed.not() && viewModel.lecture?.isVideoAvailable == true && videoFiles.isNullOrEmpty())
    }

    private fun setUpFabButton() {
        // Each tap builds a new popup menu and switches the FAB icon to a dash; closeFabMenu
        // switches it back.
        binding.fabButton.setOnClickListener {
            val activity = activity ?: return@setOnClickListener
            activity.closeKeyBoard()
            binding.fabButton.setImageResource(R.drawable.ic_baseline_horizontal_rule_24)
            val popupWindow = PopupWindow(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindow.isFocusable = true
            popupWindow.elevation = CommonUtils.getPixelFromDp(resources, 8f)
            val layout =
                View.inflate(activity, R.layout.lecture_fab_actions, null)
            // This screen hides the add-note and create-test entries and always shows notebook and
            // flashcards.
            layout.findViewById<View>(R.id.add_note).gone()
            layout.findViewById<View>(R.id.create_test).gone()
            layout.findViewById<View>(R.id.myNotebook).visible()
            layout.findViewById<View>(R.id.flashcards).visible()

            layout.findViewById<View>(R.id.myNotebook).setOnClickListener { _ ->
                navigateToMyNotebookPopupActivity()
                closeFabMenu(binding.fabButton)
            }
            layout.findViewById<View>(R.id.lecture_feedback).setOnClickListener { _ ->
                navigateToFeedBackWindowActivity()
                closeFabMenu(binding.fabButton)
            }
            // The flashcard entry opens the deck view with SEE_ALL. The card is null when there is
            // no subscription id or no lecture.
            layout.findViewById<View>(R.id.flashcards)?.setOnClickListener { _ ->
                val flashCard = qBankApplication?.subscription?.subscriptionId?.let { subscriptionId ->
                    lectureViewModel.lecture.get()?.let { lecture -> lectureFlashCardViewModel.getAddFlashcard(lecture, subscriptionId) }
                }
                showFlashCardPopup(flashCard, null, FlashcardEvent.SEE_ALL)
                closeFabMenu(binding.fabButton)
            }
            // The count of visible entries sets the vertical offset. The popup is shifted left by
            // the menu width plus 8dp, and up by the FAB height, plus two 32dp gaps, plus one item
            // height and margin for each visible entry after the first.
            val menuItemSize = layout.findViewById<ViewGroup>(R.id.ebook_fab_menu_items).children.count { child -> child.visibility == View.VISIBLE }

            popupWindow.contentView = layout
            popupWindow.setOnDismissListener { closeFabMenu(binding.fabButton) }
            popupWindow.showAsDropDown(
                it, -Math.round(resources.getDimensionPixelSize(R.dimen.fab_menu_layout_width) + resources.getDimensionPixelSize(R.dimen.dimen_8dp).toDouble()).toInt(), -Math.round(
                    resources.getDimensionPixelSize(R.dimen.fab_height) + (resources.getDimensionPixelSize(R.dimen.dimen_32dp) * 2) + ((resources.getDimensionPixelSize(R.dimen.fab_item_height) + resources.getDimensionPixelSize(R.dimen.fab_item_top_margin)) * (menuItemSize - 1)).toDouble()
                ).toInt()
            )
            // Stored so that closeFabMenu, called from the menu actions, can dismiss it.
            this.popupWindow = popupWindow
        }
    }

    private fun closeFabMenu(fab: FloatingActionButton) {
        fab.setImageResource(R.drawable.ic_baseline_add_24)
        // The dismiss listener also calls closeFabMenu, so the showing check keeps it from
        // dismissing a popup that is already closing.
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
        }
    }

    private fun updateLocalSyllabusListAndIsActiveFlag() {
        // Replaces the local list with the one for the current screen and moves the active flag
        // onto currentSyllabusIndex.
        syllabusList = viewModel.getSyllabusListForCurrentScreen(true)

        syllabusList.firstOrNull { it.isActiveSyllabus }?.isActiveSyllabus = false
        syllabusList[viewModel.currentSyllabusIndex].apply {
            isActiveSyllabus = true

            // Inside apply, syllabusList is the current row's own children, not this fragment's
            // field. The active flag moves among those children, and the child index is recomputed
            // only on a fresh start.
            if (containsSubHeaders) {
                syllabusList?.firstOrNull { it.isActiveSyllabus }?.isActiveSyllabus = false
                if (mSavedInstanceState == null) updateCurrentChildSyllabusIndex()
                syllabusList?.get(viewModel.currentChildSyllabusIndex)?.isActiveSyllabus = true
            }
        }
    }

    /**
     * Points currentChildSyllabusIndex at the first entry the view model reports as last visited
     * among the current row's children. The index is left unchanged when there are no children or
     * no such entry.
     */
    private fun updateCurrentChildSyllabusIndex() {
        if (!containsSubHeaders) return
        val parentSyllabus = syllabusList[viewModel.currentSyllabusIndex].syllabusList ?: return
        if (parentSyllabus.isNotEmpty()) {
            viewModel.getLastVisitedSyllabusesList(parentSyllabus).firstOrNull()?.let {
                viewModel.currentChildSyllabusIndex = parentSyllabus.indexOf(it)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    internal fun navigateToSelectedSyllabus(selectedSyllabusIndex: Int) {
        if (syllabusList[selectedSyllabusIndex].isLocked == true) {
            showSubscriptionUpgradeAlert()
            return
        }

        // Leaving a row that has only an ebook saves its progress with file id 0, since no video
        // callback would do so.
        if (syllabusList[viewModel.currentSyllabusIndex].hasOnlyEbook()) saveVideo(0)

        dispatchAdapterUpdates(selectedSyllabusIndex)

        viewModel.updateLastIndexInNavMap(selectedSyllabusIndex)
        if (containsSubHeaders) lectureViewModel.selectedBookmarkId = null
        viewModel.currentVideoIndex = 0

        fetchLectureList()
    }

    /**
     * updateCurrentSyllabusAndNotifyAdapter toggles state, so the first call turns the old row off
     * and the second turns the new row on. For example, going from row 2 to row 5 collapses row 2
     * and expands row 5. Selecting the same row toggles it twice, which leaves it as it was.
     */
    private fun dispatchAdapterUpdates(selectedSyllabusIndex: Int) {
        updateCurrentSyllabusAndNotifyAdapter()
        viewModel.currentSyllabusIndex = selectedSyllabusIndex
        updateCurrentChildSyllabusIndex()
        updateCurrentSyllabusAndNotifyAdapter()
    }

    @SuppressLint("NotifyDataSetChanged")
    internal fun toggleMarkAsComplete() {
        syllabusList[viewModel.currentSyllabusIndex].apply {
            isFinished = !isFinished
            syllabusList?.forEach { it.isFinished = isFinished }
            saveVideo(0)
            // A row with children sends their syllabus ids to the view model. A row without
            // children updates the flags locally through updateIsFinishedFlags.
            if (syllabusList.isNullOrEmpty().not()) {
                val subSyllabusIds = ArrayList<Int>()
                syllabusList?.forEach {
                    subSyllabusIds.add(it.syllabusId)
                    it.isFinished = isFinished
                }
                viewModel.syllabusMarkAsCompleted(subSyllabusIds, isFinished)
            } else {
                viewModel.isLoading.set(true)
                updateIsFinishedFlags(isFinished)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateCurrentSyllabusAndNotifyAdapter() {
        var processedIndex = viewModel.currentSyllabusIndex
        syllabusList[processedIndex].apply {
            isActiveSyllabus = !isActiveSyllabus
            isExpanded.invert()
            if (containsSubHeaders) {
                processedIndex = viewModel.currentChildSyllabusIndex
                syllabusList?.get(processedIndex)?.apply {
                    isActiveSyllabus = !isActiveSyllabus
                }
            }
        }
        adapter.notifyItemChanged(viewModel.currentSyllabusIndex)
    }

    private fun fetchLectureList() {
        val lessonIds = viewModel.getCurrentSyllabusAtLevels().map { it.id }.toMutableList()
        // The lecture request always takes four level ids, so missing levels are padded with -1.
        // For example, [10, 20] becomes [10, 20, -1, -1].
        repeat(4 - lessonIds.size) {
            lessonIds.add(-1)
        }
        viewModel.getLectureListByLesson(lessonIds[0], lessonIds[1], lessonIds[2], lessonIds[3], qBankId, true)
    }

    private fun playVideo() {
        // The subtitle file is taken at the same index as the video file, and only when the
        // subtitle list is not empty.
        val subTitleFileDetails = viewModel.lecture?.subTitleFileList?.takeIf { it.isNotEmpty() }?.get(viewModel.currentVideoIndex)
        val videoFileDetails = viewModel.lecture?.videoFiles?.get(viewModel.currentVideoIndex)
        binding.isVideoInFullScreen = isVideoInFullScreenMode
        playVideo(
            videoFileDetails,
            subTitleFileDetails,
            false,
            isFromTestWindow,
            false,
            viewModel.lecture?.subDivisionName,
            viewModel.lecture?.superDivisionName,
            mSavedInstanceState,
            binding.videoPlayer,
            binding.lectureLayout,
            true,
            0
        )
    }

    private fun loadEbookFragment() {
        val eBookFragment = LectureEBookFragmentKotlin()
        // The eTextbook receives this fragment's arguments plus its own flags. Its tag is what
        // setUpTabLayout and removeEBookFragment look up.
        val arguments = (arguments ?: Bundle()).apply {
            putBoolean("enableVocabularyHints", true)
            putBoolean("IS_FROM_TEST_WINDOW", isFromTestWindow)
        }
        eBookFragment.arguments = arguments
        childFragmentManager.beginTransaction().replace(R.id.ebook_container, eBookFragment, "LectureEBookFragment").commitAllowingStateLoss()
    }

    /**
     * Opens the assessment popup for a test row. Its result comes back to handleActivityResult
     * under ASSESSMENT_POPUP_ACTIVITY.
     */
    fun showAssessmentPopUp(testSyllabus: Syllabus) {
        if (testSyllabus.isLocked == true) {
            showSubscriptionUpgradeAlert()
            return
        }
        activity?.getValidContext()?.let {
            // Level ids padded with 0 up to four levels
            val levelIds = viewModel.getCurrentSyllabusAtLevels().map { syllabus -> syllabus.id }.toMutableList()
            repeat(4 - levelIds.size) {
                levelIds.add(0)
            }
            // The ids shift by one level for DSAT. For levels [a, b, c] padded to [a, b, c, 0],
            // DSAT sends DSAT_SECTION_ID a, SECTION_ID b, TOPIC_ID c and LESSON_ID 0. Other qbanks
            // send SECTION_ID a, TOPIC_ID b and LESSON_ID c.
            val (topicId, lessonId, subjectId, systemId) = levelIds
            assessmentResultLauncher.launch(Intent(it, AssessmentPopupActivity::class.java).apply {
                if (CommonUtils.isDSATQBank(qBankId)) putExtra("DSAT_SECTION_ID", topicId)
                putExtra(
                    "SECTION_ID", if (CommonUtils.isDSATQBank(qBankId)) lessonId else topicId
                )
                putExtra(
                    "TOPIC_ID", if (CommonUtils.isDSATQBank(qBankId)) subjectId else lessonId
                )
                putExtra(
                    "LESSON_ID", if (CommonUtils.isDSATQBank(qBankId)) systemId else subjectId
                )
                putExtra("TYPE", testSyllabus.questionTargetTypeId)
                putExtra("SYLLABUS_ID", testSyllabus.syllabusId)
                putExtra("CONTENT_TYPE_ID", testSyllabus.contentTypeId)
                putExtra("LESSON", testSyllabus.name)
                putExtra("MCQ", testSyllabus.questionModes?.mcq)
                putExtra("maxQuestionsAllowed", testSyllabus.maxQuestionsAllowed)
                putExtra(
                    "ASSESSMENT_PARENT_NAME",
                    when {
                        // The parent name is the current row's name when the test is one of its
                        // children; otherwise it is the deepest title on the navigation path.
                        syllabusList[viewModel.currentSyllabusIndex].syllabusList?.contains(testSyllabus) == true -> {
                            syllabusList[viewModel.currentSyllabusIndex].name
                        }

                        else -> getToolbarTitle()
                    }
                )
            })
        }
    }

    private fun showSubscriptionUpgradeAlert() {
        activity?.showSubscriptionUpgradeAlert(getString(R.string.content_string))
    }

    private fun showPeriodicTable() {
        activity?.getValidContext()?.let {
            val intent = Intent(it, PeriodicTableWindowActivityKotlin::class.java).apply {
                putExtra("HAS_UWORLD_INTERFACE", true)
                putExtra("COLOR_MODE", ColorMode.WHITE.colorModeId)
                putExtra("isFromLecture", true)
            }
            startActivity(intent)
        }
    }

    /**
     * Reuses a results fragment that already has the tag, if one exists, and gives it new
     * arguments before replacing the main container. The transaction is added to the back stack.
     */
    private fun navigateToTestResultsAndAnalysis(testId: Int) {
        activity?.getValidContext()?.getValidFragmentManager()?.let { fragmentManager ->
            val testResultAndAnalysisFragmentKotlin = (fragmentManager.findFragmentByTag("TestResultAndAnalysisFragment") ?: TestResultAndAnalysisFragmentKotlin()).apply {
                arguments = bundleOf("TEST_ID" to testId, "isTestLaunchedFromLectures" to true)
            }
            fragmentManager.beginTransaction().setDefaultAnimations().replace(R.id.container_body, testResultAndAnalysisFragmentKotlin, "TestResultAndAnalysisFragment")
                .addToBackStack(null).commitAllowingStateLoss()
        }
    }

    /**
     * Used when there is nothing to pop, so back from this screen lands on the topic list.
     */
    private fun navigateTopicListFragment(fm: FragmentManager) {
        fm.beginTransaction().setDefaultAnimations().replace(R.id.container_body, StudyGuideTopicsListFragment(), "StudyGuidesTopicsListFragment").commitAllowingStateLoss()
    }

    private fun navigateToMyNotebookPopupActivity() {
        activity?.getValidContext()?.let {
            val intent = Intent(it, MyNotebookPopUpActivityKotlin::class.java).apply {
                putExtra("isFromLecture", true)
            }
            startActivity(intent)
        }
    }

    /**
     * Does nothing without a current lecture. The topic name joins the super and sub division
     * names with a comma.
     */
    fun navigateToFeedBackWindowActivity() {
        val lecture = viewModel.lecture ?: return
        activity?.getValidContext()?.let {
            feedbackResultLauncher.launch(Intent(it, FeedbackWindowActivityKotlin::class.java).apply {
                putExtra("colorMode", ColorMode.WHITE.colorModeId)
                putExtra("testOrTopicId", lecture.lectureId)
                putExtra("forceCloseOnResume", true)
                putExtra("courseContentTypeId", CourseContentType.LECTURE.courseContentTypeId)
                putExtra("topicName", "${lecture.superDivisionName}, ${lecture.subDivisionName}")
                putExtra("shouldUseVideoFeedback", true)
                putExtra("isAutoFeedbackSubmitted", viewModel.isAutoFeedbackSubmitted)
                putExtra("hasVideos", lecture.hasVideo())
                putExtra("hasUBooks", lecture.hasEbook())
            })
        }
    }

    /**
     * The host activity is finished right after the test activity starts.
     */
    private fun launchTest() {
        activity?.getValidContext()?.let {
            val intent = Intent(it, LaunchTestActivity::class.java).apply {
                putExtra("isTestLaunchedFromLectures", true)
                putExtra("IS_REVIEW_MODE", false)
                putExtra("IS_SEARCH_MODE", false)
            }
            startActivity(intent)
            it.finish()
        }
    }

    private fun removeEBookFragment() {
        childFragmentManager.findFragmentByTag("LectureEBookFragment")?.let {
            childFragmentManager.beginTransaction().remove(it).commit()
        }
    }

    /**
     * Only RESULT_OK results that carry extras are handled. The request code identifies which
     * launcher sent the result.
     */
    private fun handleActivityResult(requestCode: Int, result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return
        val extras = data.extras ?: return
        when (requestCode) {
            QbankConstantsKotlin.FEEDBACK_WINDOW_ACTIVITY -> {
                if (extras.getBoolean("showThankyouMsg", false)) {
                    activity?.getValidFragmentManager()?.let { fragmentManager ->
                        CommonViewUtils.showThankYouMessageDialog(fragmentManager)
                    }
                }
            }

            QbankConstantsKotlin.ASSESSMENT_POPUP_ACTIVITY -> {
                val testId = extras.getInt("TEST_ID", 0)
                // A positive test id opens its results. Otherwise the popup may ask to start a
                // test.
                if (testId > 0) {
                    navigateToTestResultsAndAnalysis(testId)
                } else if (extras.getBoolean("LAUNCH_TEST", false)) {
                    launchTest()
                }
            }

            QbankConstantsKotlin.MY_NOTEBOOK_POPUP_WINDOW_ACTIVITY -> {
                // These values are sent back to the notebook popup on its next launch by
                // openMyNotebookPopup.
                lectureFlashCardViewModel.oldSelectedNotebookId = extras.getString("OLD_SELECTED_NOTEBOOK_ID")
                lectureFlashCardViewModel.isNoteListViewCollapsed = extras.getBoolean("IS_NOTE_LIST_VIEW_COLLAPSED", false)
            }

            QbankConstantsKotlin.SHOW_FLASH_CARD_WINDOW_ACTIVITY -> {
                lectureFlashCardViewModel.getDecksFromDb()
                lectureFlashCardViewModel.selectedDeckPosition = extras.getInt("selectedDeckPosition", 0)
                // Division names from the result are kept only if none are held yet.
                if (lectureFlashCardViewModel.flashcardDivisionNames == null) lectureFlashCardViewModel.flashcardDivisionNames = BundleCompat.getParcelable(extras, "flashcardDivisionNames", DivisionNamesList::class.java)
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun showFlashCardPopup(flashcard: Flashcard?, addTextToFlashcard: String?, event: FlashcardEvent) {
        val lecture = lectureViewModel.lecture.get()
        activity?.getValidContext()?.let { context ->
            val tags = if (lectureViewModel.addToExistingFlashCard.not()) lecture?.level3DivisionName else null
            runCatching {
                val bundle = bundleOf(
                    "FLASHCARD" to flashcard,
                    "TEXT_TO_ADD" to addTextToFlashcard,
                    "FLASHCARD_EVENT" to event,
                    "contentId" to lecture?.lectureId,
                    "contentTypeId" to CourseContentType.LECTURE.courseContentTypeId,
                    "sectionId" to lecture?.sectionId,
                    "topicId" to lecture?.level3DivisionId,
                    "tag" to tags,
                    "selectedDeckPosition" to lectureFlashCardViewModel.selectedDeckPosition,
                    "deckList" to lectureFlashCardViewModel.deckList,
                    "isFromLecture" to true
                )
                lectureFlashCardViewModel.flashcardDivisionNames?.let {
                    // Division names are passed as a JSON string, not as a parcelable.
                    bundle.putString("flashcardDivisionNames", Gson().toJson(it))
                }
                flashcardResultLauncher.launch(Intent(context, FlashcardPopupActivity::class.java).apply {
                    putExtras(bundle)
                })
            }.getOrElse {
                context.showAlertDialogWithErrorCode(4)
            }
        }
    }

    /**
     * Builds a flashcard from selected lecture text, using subscription id 0 when none is
     * available.
     */
    private fun showAddFlashCardPopup(frontText: String) {
        val subscriptionId = qBankApplication?.subscription?.subscriptionId.orZero()
        lectureViewModel.lecture.get()?.let { lecture ->
            lectureFlashCardViewModel.getAddFlashcard(lecture, subscriptionId)?.apply {
                // Adding to an existing card passes the text separately; a new card gets the text
                // as its front side.
                val triple = if (lectureViewModel.addToExistingFlashCard) {
                    Triple(this, frontText, FlashcardEvent.ADD_TO_EXISTING_CARD)
                } else {
                    this.frontText.set(frontText)
                    Triple(this, null, FlashcardEvent.ADD_FLASHCARD)
                }
                showFlashCardPopup(triple.first, triple.second, triple.third)
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun openMyNotebookPopup(textToAdd: String) {
        activity?.getValidContext()?.let { context ->
            runCatching {
                noteBookResultLauncher.launch(Intent(context, MyNotebookPopUpActivityKotlin::class.java).apply {
                    putExtra("HTML_TO_ADD", textToAdd)
                    putExtra("OLD_SELECTED_ID", lectureFlashCardViewModel.oldSelectedNotebookId)
                    putExtra("IS_NOTE_LIST_VIEW_COLLAPSED", lectureFlashCardViewModel.isNoteListViewCollapsed)
                    putExtra("isFromLecture", true)
                })
            }.getOrElse {
                context.showAlertDialogWithErrorCode(4)
            }
        }
    }

    override fun playerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // 4: playback ended
        if (playbackState == Player.STATE_ENDED) {
            // The flag is true only while the intent is built, so that launch reports automatic
            // feedback, and it is cleared right after.
            if (viewModel.isAutoFeedbackEnabled && isFromTestWindow.not()) {
                viewModel.isAutoFeedbackSubmitted = true
                navigateToFeedBackWindowActivity()
                viewModel.isAutoFeedbackSubmitted = false
            }
        }
    }

    /**
     * With sub headers, this moves to the next child lecture in the same lesson; otherwise it
     * moves to the next row.
     */
    override fun onPlayNextVideo() {
        if (hasNextLecture()) {
            if (containsSubHeaders) {
                navigateToSelectedBookmark(viewModel.currentChildSyllabusIndex + 1)
            } else {
                navigateToSelectedSyllabus(viewModel.currentSyllabusIndex + 1)
            }
        }
    }

    override fun onPlayPreviousVideo() {
        if (hasPrevLecture()) {
            if (containsSubHeaders) {
                navigateToSelectedBookmark(viewModel.currentChildSyllabusIndex - 1)
            } else {
                navigateToSelectedSyllabus(viewModel.currentSyllabusIndex - 1)
            }
        }
    }

    override fun hasNextLecture(): Boolean =
        if (containsSubHeaders) {
            // Next exists only if a following entry exists and is not an assessment (contentTypeId
            // 2). For example, with four children and child index 2, the answer is true unless
            // child 3 is an assessment.
            viewModel.currentChildSyllabusIndex < (syllabusList[viewModel.currentSyllabusIndex].syllabusList?.size?.minus(1)
                ?: 0) && !(syllabusList[viewModel.currentSyllabusIndex].syllabusList?.getOrNull(
                viewModel.currentChildSyllabusIndex + 1
            )?.contentTypeId == 2)
        } else viewModel.currentSyllabusIndex < syllabusList.size - 1 && !(syllabusList[viewModel.currentSyllabusIndex + 1].contentTypeId == 2)

    /**
     * Previous needs only an index above zero and does not check the content type.
     */
    override fun hasPrevLecture(): Boolean =
        if (containsSubHeaders) viewModel.currentChildSyllabusIndex > 0 else viewModel.currentSyllabusIndex > 0

    override fun updateLevel3DivisionList() {
    }

    override fun updateParentContainerView(isFullScreen: Boolean) {
        // The binding flag drives the layout's full-screen state.
        binding.isVideoInFullScreen = isFullScreen
    }

    /**
     * Saves viewing progress for the current lecture against the syllabus row that holds it. The
     * test window never saves.
     */
    override fun saveVideo(fileId: Int) {
        if (isFromTestWindow) return
        viewModel.lecture?.let { tempLecture ->
            getParentAndChildSyllabusesFromLecture(syllabusList)?.run {
                val parentSyllabus = first
                val subSyllabus = second

                val lastViewed =
                    DateTimeUtils.getCurrentDateFormat(
                        "MM/dd/yyyy hh:mm:ss a", "America/New_York"
                    )

                (subSyllabus?.lectureFileList ?: parentSyllabus.lectureFileList)?.firstOrNull { it.id == fileId }?.let { videoFileSelected ->
                    tempLecture.lectureFileList?.firstOrNull { it.id == fileId }?.let { lastPlayedFile ->
                        videoFileSelected.currentPosition = lastPlayedFile.currentPosition
                    }
                }
                parentSyllabus.dateLastViewed = lastViewed
                subSyllabus?.dateLastViewed = lastViewed
                // Time spent is added before saving so the saved lecture includes the latest
                // elapsed time.
                onUpdateTimeSpent()
                viewModel.saveLecture(
                    tempLecture,
                    tempLecture.lectureId, parentSyllabus
                )
            }
        }
    }

    /**
     * Searches depth first for the lecture row (contentTypeId 1) whose contentId equals the
     * current lecture id. A match at the top level gives (row, null). A deeper match gives
     * (top-level row, its child on the path). For example, a match at top→child→grandchild returns
     * (top, child).
     */
    private fun getParentAndChildSyllabusesFromLecture(
        tempSyllabusList: List<Syllabus>?
    ): Pair<Syllabus, Syllabus?>? {
        if (tempSyllabusList != null) {
            for (syllabus in tempSyllabusList) {
                if (syllabus.contentTypeId == 1) {
                    viewModel.lecture?.apply {
                        if (syllabus.contentId == lectureId) {
                            return Pair(syllabus, null)
                        }
                    }
                }
                getParentAndChildSyllabusesFromLecture(syllabus.syllabusList)?.run {
                    return Pair(syllabus, first)
                }
            }
        }
        return null
    }

    override fun onBackPressed() {
        // The eTextbook is removed first, and an ebook-only row saves its progress before the
        // navigation map is updated.
        removeEBookFragment()
        if (this::syllabusList.isInitialized && syllabusList[viewModel.currentSyllabusIndex].hasOnlyEbook()) saveVideo(0)
        viewModel.updateNavigationMap()
        if (isFromTestWindow) {
            (activity as? ParentActivity)?.backOrClose()
        } else {
            activity?.getValidContext()?.getValidFragmentManager()?.let {
                // With entries on the back stack the activity goes back; with none it shows the
                // topic list in place of this screen.
                if (it.backStackEntryCount > 0) {
                    (activity as? ParentActivity)?.backOrClose()
                } else {
                    navigateTopicListFragment(it)
                }
            }
        }
    }

    override fun onUpdateTimeSpent() {
        viewModel.lecture?.run {
            // Adds the lecture's elapsed time to its running total.
            totalTimeSpentInSeconds += elapsedTime
        }
    }

    override fun updateToolBarVisibility() {
        toolbar.visibleOrGone(isVideoInFullScreenMode.not())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::binding.isInitialized) {
            // Read back in onCreateView so the player's visibility is restored before data loads.
            outState.putBoolean("SHOW_VIDEO_PLAYER", binding.videoPlayer.root.visibility == View.VISIBLE)
        }
    }

    override fun onPause() {
        super.onPause()
        // Saved so that setUpContentsData can restore the search query when the view is rebuilt.
        viewModel.indexSearchQuery = indexSearchUtil?.currentSearchQuery.orEmpty()
    }

    override fun onResume() {
        super.onResume()
        activity?.findViewById<View>(R.id.message_details_header)?.visible()
        activity?.findViewById<View>(R.id.periodicTableButton).visibleOrGone(CommonUtils.isApScienceQBank(qBankId))
        // The drawer lock is posted so it runs after the activity has finished its own resume work
        // on the view.
        binding.root.post {
            (activity as? SubscriptionActivity)?.setDrawerLocked()
        }
        isDrawerAlreadyLocked = true
    }

    override fun onStop() {
        super.onStop()
        activity?.run {
            closeKeyBoard()
            // Hides the toolbar header and periodic table button that onResume and setUpToolbar
            // showed, and clears the drawer-lock flag for the base fragment.
            findViewById<View>(R.id.message_details_header)?.gone()
            findViewById<View>(R.id.periodicTableButton)?.gone()
        }
        isDrawerAlreadyLocked = false
    }

    companion object {
        const val TAG = "StudyGuideDetailFragment"
    }
}
