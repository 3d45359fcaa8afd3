/*
 * Runs the lecture screen: a list of syllabus items, a video player with optional per-video tabs,
 * an optional eBook tab, and a floating menu that opens slides, flashcards, notes, feedback and
 * assessment activities. onViewCreated asks the activity-scoped SyllabusViewModel to load the
 * syllabus list. Each emission of onWileySyllabusListFetchedFlow sets the navigation indices and
 * the local list, then fetches the lecture. Each emission of onLectureFetchedFlow calls setData,
 * which builds the list, tabs and playback. Both view models belong to the activity, so
 * navigationMap, currentSyllabusIndex, lecture and the selected tabs outlive this fragment. Popup
 * results come back through four launchers into handleActivityResult.
 */
package com.garritec.ui.fragment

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
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.media3.common.Player
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.garritec.R
import com.garritec.adapters.WileyLectureDetailAdapter
import com.garritec.bean.Flashcard
import com.garritec.bean.LectureFileDetails
import com.garritec.bean.Syllabus
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.FragmentWileyLectureDetailBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.gone
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.visible
import com.garritec.extensions.updateToolbarTitle
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.launchWithResumed
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.extensions.buildTabs
import com.garritec.extensions.takeIfNotEmpty
import com.garritec.extensions.orZero
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.ui.activity.AssessmentPopupActivity
import com.garritec.ui.activity.FeedbackWindowActivityKotlin
import com.garritec.ui.activity.FlashcardPopupActivity
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.ui.activity.LectureSlidesWindowActivityKotlin
import com.garritec.ui.activity.NotesInWebViewWindowActivityKotlin
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.DateTimeUtils
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.LectureViewModelKotlin
import com.garritec.viewmodel.SyllabusViewModel
import java.io.Serializable
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * A Fragment that handles lecture and flashcard navigation and displays lecture slides and lessons.
 */
class WileyLectureDetailFragment : BaseVideoPlayerFragmentKotlin() {

    companion object {
        /**
         * Registered with ParentActivity in onViewCreated; onPause compares the activity's current
         * fragment with it to decide whether to stop the lecture video.
         */
        const val TAG = "WileyLectureDetailFragment"
    }

    /**
     * Set in onCreateView and read for the subscription, the API service and the last viewed study
     * task; if it cannot be obtained, onCreateView returns null and no view is built.
     */
    private var qBankApplication: QbankApplication? = null
    private lateinit var binding: FragmentWileyLectureDetailBinding
    private lateinit var lectureViewModel: LectureViewModelKotlin
    /**
     * Read from IS_FROM_TEST_WINDOW (default false). When true, progress is not copied back into
     * the syllabus list and the end-of-video feedback popup is skipped; it is also passed on to
     * playVideo.
     */
    private var isFromTestWindow = false
    /**
     * Local snapshot of the current screen's syllabus items, refreshed by
     * updateLocalSyllabusListAndIsActiveFlag. Most methods index it with
     * viewModel.currentSyllabusIndex, so that index must be inside the list before they run.
     */
    private var syllabusList: List<Syllabus> = emptyList()
    /**
     * Becomes true once the eBook child fragment has been added, and is cleared on a fresh start;
     * while it is false, the next eBook tab selection creates the fragment.
     */
    private var isEbookFragmentLoaded = false
    /**
     * Null means a fresh start, which is the only case where the study planner playback speed is
     * applied; it is also handed to every playVideo call.
     */
    private var savedInstanceStateLocal: Bundle? = null
    internal lateinit var viewModel: SyllabusViewModel
    /**
     * Syllabus at the deepest navigation level, re-read after each syllabus list emission.
     */
    private var parentSyllabus: Syllabus? = null
    private var qBankId: Int = 0
    /**
     * Taken from the SYLLABUS_TYPE_ID argument when present, otherwise 0; sent to initSyllabusList
     * and to the assessment popup.
     */
    private var syllabusTypeId = 0
    /**
     * Set when the user moves to another lecture. On the next eBook tab selection, an already
     * loaded eBook fragment is told to refresh through onLectureNavigation instead of being
     * recreated.
     */
    private var isUpdateEbookData: Boolean = false
    /**
     * Kept so setTabLayout can remove the previous Lessons/eBook listener before it registers a
     * new one; otherwise each setData call would stack another listener.
     */
    private var listener: TabLayout.OnTabSelectedListener? = null
    /**
     * Built once per topic by setUpRecyclerView. launchNewTopic clears it so the next setData
     * creates an adapter for the new topic's list.
     */
    private var adapter: WileyLectureDetailAdapter? = null
    private var toolbar: Toolbar? = null
    /**
     * Same role as listener, for the per-video tab strip rebuilt by setVideoTabLayout.
     */
    private var videoSwitchListener: TabLayout.OnTabSelectedListener? = null
    /**
     * The floating menu popup opened by openFabMenu and dismissed by closeFabMenu.
     */
    private var popupWindow: PopupWindow? = null

    // Activity Launchers
    private val flashcardResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(QbankConstantsKotlin.FLASHCARD_POPUP_ACTIVITY, result)
        }

    /**
     * Each launcher is created as a property initializer, so it is registered when the fragment is
     * constructed, as the result API requires. Each passes its own request code to
     * handleActivityResult.
     */
    private val assessmentResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(QbankConstantsKotlin.ASSESSMENT_POPUP_ACTIVITY, result)
        }

    private val feedbackResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(QbankConstantsKotlin.FEEDBACK_WINDOW_ACTIVITY, result)
        }

    private val notesResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(QbankConstantsKotlin.NOTES_WINDOW_ACTIVITY, result)
        }

    /**
     * Returning null when the application context cannot be reached means no view is created, so
     * onViewCreated and the rest of the setup do not run.
     */
    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Initialize QbankApplicationContext
        (activity as? Activity)?.qBankApplicationContext()?.let {
            qBankApplication = it
        } ?: return null

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentWileyLectureDetailBinding.inflate(inflater, viewGroup, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Everything below needs a live activity, so setup stops when none is available.
        val validContext = activity.getValidContext() ?: return

        (validContext as? ParentActivity)?.setCurrentFragment(TAG)
        (validContext as Activity).apply {

            // Every toolbar option is hidden on this screen; updateToolbarTitle later sets only
            // the title.
            hideAllToolbarOptions()

            // Disable sidebar for this screen
            binding.root.post {
                (activity as? SubscriptionActivity)?.setDrawerLocked()
            }

            // Records in the base class that the drawer is locked. The lock itself is posted to
            // the root view, so it runs on a later main-thread pass rather than during this call.
            this@WileyLectureDetailFragment.isDrawerAlreadyLocked = true
        }

        savedInstanceStateLocal = savedInstanceState
        // Looked up in the activity; title updates and full-screen visibility changes do nothing
        // while it is null.
        toolbar = validContext.findViewById(R.id.toolbar)

        // Update from bundle if available
        arguments?.let { updateFromBundle(it) }

        // Both view models are scoped to the activity. This fragment shares them with the
        // activity's other fragments, and their state survives recreation of this fragment.
        viewModel = ViewModelProviders.of(validContext).get(SyllabusViewModel::class.java)
        lectureViewModel = ViewModelProviders.of(validContext).get(LectureViewModelKotlin::class.java)
        binding.viewModel = viewModel

        // Product id used for CMT filtering, syllabus loading, saving lectures and building
        // assessment lessons.
        qBankId = validContext.getQBankId()
        // Initialize the network service
        qBankApplication?.retrofitApiService?.let { viewModel.initializeService(it) }
        // Fresh start restoration logic
        if (savedInstanceState == null) {
            // View model state is reset only on a fresh start. After a configuration change the
            // shared state is kept, so the same lecture, indices and tabs come back.
            viewModel.resetData()
            // Reset off-screen ebook state
            isUpdateEbookData = false
            isEbookFragmentLoaded = false
            // The free-trial flag later hides the take-assessment action and suppresses the
            // test-knowledge popup.
            val feature = CourseFeatureUtilsKotlin.getSyllabusFeature(qBankApplication?.subscription)
            viewModel.isFreeTrial = CourseFeatureUtilsKotlin.isFreeTrial(qBankApplication?.subscription, feature)
        }

        // Initialize SyllabusTypeId and StudyPlanner properties
        arguments?.let {
            // The saved type is only replaced when the key exists, so a missing key keeps 0.
            if (it.containsKey("SYLLABUS_TYPE_ID")) syllabusTypeId = it.getInt("SYLLABUS_TYPE_ID")
            viewModel.updateStudyPlannerProperties(it)
        }

        // The collectors are set up before initSyllabusList is called, so they are in place for
        // the first fetch result.
        addObservers()

        // The third argument is the study task to resume: 0 for the CPA product or when there is
        // no last viewed task or task id; otherwise that task id. For example, a non-CPA product
        // with a last task id of 42 passes 42.
        viewModel.initSyllabusList(
            qBankId, syllabusTypeId,
            if (activity?.getTopLevelProduct() == QbankEnumsKotlin.TopLevelProduct.CPA ||
                qBankApplication?.lastViewedStudyTaskInfo == null ||
                qBankApplication?.lastViewedStudyTaskInfo?.taskId == null
            ) 0L else qBankApplication?.lastViewedStudyTaskInfo?.taskId!!,
            true
        )
    }

    /**
     * A missing key reads as false.
     */
    private fun updateFromBundle(bundle: Bundle) {
        isFromTestWindow = bundle.getBoolean("IS_FROM_TEST_WINDOW", false)
    }

    private fun addObservers() {
        // Any exception posted by the syllabus view model is shown as an alert while the view
        // exists.
        viewModel.exception.observe(viewLifecycleOwner) {
            context?.showExceptionAlertDialog(it)
        }

        observeSyllabusListFetchedBySharedFlow {
            // The navigation map is empty only on the first load, so it is filled from the
            // arguments then. On later emissions, such as after launchNewTopic, it already holds
            // the current path and is left alone.
            if (viewModel.navigationMap.isEmpty()) {
                viewModel.updateIndicesInNavMapFromBundle(
                    arguments,
                    topLevelProduct?.topLevelProductId.orZero(),
                    qBankId
                )
            }

            // Every level's index list concatenated in map order. For a path of [2], [0], [3] this
            // gives [2, 0, 3]: its size 3 asks for the parent at level 2, and its last value 3
            // becomes the current item.
            val flattenedIndices = viewModel.navigationMap.values.flatten()
            parentSyllabus = viewModel.getCurrentSyllabusAtLevel(flattenedIndices.size - 1)
            updateLocalSyllabusListAndIsActiveFlag()
            // The study planner speed is applied only on a fresh start and only if the planner
            // gave a positive speed.
            if (savedInstanceStateLocal == null && viewModel.studyPlannerPlayBackSpeed > 0F) {
                setInitialPlayBackSpeed(viewModel.studyPlannerPlayBackSpeed)
            }

            // The lecture is null on the first load and after launchNewTopic, so it is fetched and
            // setData runs when onLectureFetchedFlow emits. When a lecture is already held, for
            // example after a configuration change, the screen is built directly.
            if (viewModel.lecture == null) {
                // Load the lecture passed in the arguments, otherwise the one of the current syllabus
                val lectureId = arguments?.getInt("LECTURE_ID", 0)
                // A non-zero LECTURE_ID argument takes precedence over the current syllabus item's
                // contentId.
                if (lectureId != null && lectureId != 0) viewModel.getLecture(lectureId)
                else viewModel.getLecture(syllabusList[viewModel.currentSyllabusIndex].contentId)
            } else {
                setData()
            }
        }

        // The coroutine runs in the view's scope and ends when the view is destroyed;
        // repeatOnLifecycle collects while the fragment is at least CREATED.
        viewLifecycleOwner.lifecycleScope.launch {
            this@WileyLectureDetailFragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Refresh the screen whenever a lecture has been fetched
                viewModel.onLectureFetchedFlow.collect { setData() }
            }
        }

        // Fires when the eBook reports its content as consumed. Each syllabus item shows the
        // test-knowledge popup at most once, because its flag is set before the popup is launched.
        lectureViewModel.onEbookDataConsumed.observe(viewLifecycleOwner) {
            // Handle test knowledge logic after user consumes ebook data
            val syllabus = syllabusList[viewModel.currentSyllabusIndex]
            // Not offered in a free trial, on assessment items, or on items without question
            // modes.
            if (!viewModel.isFreeTrial && !syllabus.isAssessmentContentType &&
                !syllabus.isShownTestKnowledgePopUp && syllabus.questionModes != null
            ) {
                syllabus.isShownTestKnowledgePopUp = true
                launchAssessmentPopUpActivity(viewModel.currentSyllabusIndex, true)
            }
        }
    }

    /**
     * Runs action on every emission of the syllabus list flow, with the same lifetime rules as the
     * lecture flow collector.
     */
    private fun observeSyllabusListFetchedBySharedFlow(action: () -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            this@WileyLectureDetailFragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.onWileySyllabusListFetchedFlow.collect { action() }
            }
        }
    }

    /**
     * Takes the current index from the last flattened navigation value, clears the active flag on
     * the first item that has it, then marks the current item. That index must be inside the
     * returned list.
     */
    private fun updateLocalSyllabusListAndIsActiveFlag() {
        syllabusList = viewModel.getSyllabusListForCurrentScreen(true)
        viewModel.currentSyllabusIndex = viewModel.navigationMap.values.flatten().last()
        syllabusList.find { it.isActiveSyllabus }?.isActiveSyllabus = false
        syllabusList[viewModel.currentSyllabusIndex].isActiveSyllabus = true
    }

    /**
     * Populates the screen with the data of the current lecture.
     */
    internal fun setData() {
        // Returns at once when an adapter already exists, so the list is built only once per
        // topic.
        setUpRecyclerView()
        updateToolbarTitle()

        // Setup Ebook Tab if lecture has ebook
        if (viewModel.lecture?.hasEbook() == true) lectureViewModel.lecture.set(viewModel.lecture)

        // Only wires the click listener; the menu contents are built each time it opens, from the
        // lecture as it is then.
        setFabButton()

        // Build lesson tabs
        setTabLayout()

        // Assessment items have no player. The layout is hidden and video setup is skipped;
        // setTabLayout has already reduced the tabs to Lessons.
        if (syllabusList[viewModel.currentSyllabusIndex].isAssessmentContentType) {
            binding.videoPlayer?.playerLinearLayout.gone()
            return
        }

        // Build video tabs
        viewModel.lecture?.videoFiles?.let { videos ->
            if (videos.isNotEmpty()) {
                // With several videos, the tab strip is shown unless the player is in full screen.
                // With exactly one, the strip is hidden and the index is forced to 0.
                if (videos.size > 1) {
                    hasMultipleVideos = true
                    binding.videoPlayer?.lectureVideoTab?.visibility =
                        if (isVideoInFullScreenMode) View.GONE else View.VISIBLE
                    setVideoTabLayout()
                } else {
                    hasMultipleVideos = false
                    binding.videoPlayer?.lectureVideoTab.gone()
                    viewModel.currentVideoIndex = 0
                }
            }
        }

        // Fetch initial video and subtitle
        var subTitleFile: LectureFileDetails? = null
        // Uses the video at currentVideoIndex. A subtitle is attached only when the lecture has
        // exactly one video and a non-empty subtitle list, and then it is the first subtitle file.
        // With three videos, subTitleFile stays null.
        val videoFile: LectureFileDetails? = viewModel.lecture?.videoFiles?.let { videos ->
            if (videos.isNotEmpty()) {
                val vFile = videos[viewModel.currentVideoIndex]
                subTitleFile = if (videos.size == 1 && !viewModel.lecture?.subTitleFileList.isNullOrEmpty()) {
                    viewModel.lecture?.subTitleFileList?.get(0)
                } else null
                vFile
            } else null
        }

        // Control visibility of UI components
        binding.isVideoInFullScreen = isVideoInFullScreenMode
        // With no video, the player is hidden and the second tab (eBook) is selected if there are
        // two tabs, otherwise Lessons. For example, tabCount 2 gives index 1 and tabCount 1 gives
        // 0.
        if (videoFile == null) {
            binding.videoPlayer?.playerLinearLayout.gone()
            viewModel.currentSelectedTab = if (binding.lectureTabs.tabCount <= 1) 0 else 1
            binding.lectureTabs.getTabAt(viewModel.currentSelectedTab)?.select()
        } else {
            binding.videoPlayer?.playerLinearLayout.visible()
            // The saved state and the shared views go to the base class player, which handles
            // playback and full-screen layout.
            playVideo(
                videoFile,
                subTitleFile,
                false,
                isFromTestWindow,
                false,
                viewModel.lecture?.subDivisionName,
                viewModel.lecture?.superDivisionName,
                savedInstanceStateLocal,
                binding.videoPlayer!!,
                binding.lectureLayout,
                true,
                0
            )
        }
    }

    /**
     * A later setData reuses this adapter; only launchNewTopic, by clearing it, leads to a
     * rebuild.
     */
    private fun setUpRecyclerView() {
        if (adapter != null) return
        // The adapter receives the filtered list, navigateToSyllabus as its item callback, and a
        // second callback that shows a small mark-complete popup under the tapped view.
        adapter = WileyLectureDetailAdapter(getListForAdapter(), ::navigateToSyllabus, { view, pos ->
            adapter?.syllabusList?.let { syllabusList ->
                val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val layoutBinding = View.inflate(context, R.layout.layout_mark_lecture, null)

                // The label and the toggle below read the item at viewModel.currentSyllabusIndex
                // in the adapter's list; pos is used only to refresh that row.
                val markAsText: TextView = layoutBinding.findViewById(R.id.mark_action_text)
                markAsText.setText(
                    if (syllabusList[viewModel.currentSyllabusIndex].isFinished) R.string.mark_as_in_complete
                    else R.string.mark_as_complete
                )

                layoutBinding.setOnClickListener {
                    // Flips the finished flag. When the item becomes finished and the lecture has
                    // only an eBook, the automatic feedback popup may follow.
                    syllabusList[viewModel.currentSyllabusIndex].isFinished = syllabusList[viewModel.currentSyllabusIndex].isFinished.not()
                    adapter?.notifyItemChanged(pos)
                    popupWindow.dismiss()
                    if (syllabusList[viewModel.currentSyllabusIndex].isFinished && viewModel.lecture?.hasOnlyEbook() == true) {
                        verifyAndShowFeedbackPopUp()
                    }
                }

                popupWindow.contentView = layoutBinding
                // 8dp converted to pixels for the shadow.
                popupWindow.elevation = CommonUtils.getPixelFromDp(resources, 8f)
                // A focusable popup takes focus, so touches outside it dismiss it.
                popupWindow.isFocusable = true
                popupWindow.setOnDismissListener { popupWindow.dismiss() }
                popupWindow.showAsDropDown(view)
            }
        })
        binding.syllabusRecyclerview.apply {
            // The adapter is named with the fragment qualifier because inside apply the plain name
            // is the RecyclerView's own adapter property.
            layoutManager = LinearLayoutManager(this@WileyLectureDetailFragment.context, LinearLayoutManager.VERTICAL, false)
            adapter = this@WileyLectureDetailFragment.adapter
        }
    }

    /**
     * CMT products list only items whose contentTypeId is 1. A study planner opened with a
     * positive LECTURE_ID lists only the task's lectures and resets the current index to 0.
     * Otherwise the full list is used. Adapter positions can therefore differ from positions in
     * syllabusList.
     */
    private fun getListForAdapter(): List<Syllabus> {
        if (CommonUtils.isCMTProduct(qBankId))
            return syllabusList.filter { it.contentTypeId == 1 }

        // The safe call yields null when there are no arguments, which the elvis turns into 0, so
        // that case falls through to the full list.
        if ((arguments?.getInt("LECTURE_ID", 0)
                ?: 0) > 0
        ) {
            if (viewModel.studyPlannerTaskLectureIds.isNotEmpty()) {
                viewModel.currentSyllabusIndex = 0
                return syllabusList.filter {
                    viewModel.studyPlannerTaskLectureIds.contains(it.contentId)
                }
            }
        }
        return syllabusList
    }

    /**
     * Tapping the current item again only reopens the assessment popup for assessment items.
     * Otherwise the outgoing item's progress is stored, flags and indices move to the new item,
     * playback stops, and either the assessment popup opens or the new lecture is fetched; setData
     * then runs when onLectureFetchedFlow emits.
     */
    internal fun navigateToSyllabus(newSyllabusIndex: Int) {
        if (newSyllabusIndex == viewModel.currentSyllabusIndex) {
            if (syllabusList[viewModel.currentSyllabusIndex].isAssessmentContentType)
                launchAssessmentPopUpActivity(viewModel.currentSyllabusIndex, false)
            return
        }
        // The lock is checked in the adapter's list when an adapter exists, because the index
        // comes from an adapter position.
        if ((adapter?.syllabusList ?: syllabusList)[newSyllabusIndex].isLocked) {
            activity?.showSubscriptionUpgradeAlert(getString(R.string.lecture))
            return
        }
        adapter?.syllabusList?.let { syllabusList ->
            syncLectureDataWithSyllabusList()
            // An eBook-only outgoing item has its progress saved through saveVideo with file id 0
            // before the index changes.
            if (syllabusList.size > viewModel.currentSyllabusIndex &&
                syllabusList[viewModel.currentSyllabusIndex].hasOnlyEbook()
            ) {
                saveVideo(0)
            }
            // getOrNull tolerates a current index outside the adapter's list, which can be shorter
            // after filtering.
            syllabusList.getOrNull(viewModel.currentSyllabusIndex)?.isActiveSyllabus = false
            syllabusList[newSyllabusIndex].isActiveSyllabus = true
            // Both the old and the new row are redrawn so only one appears active.
            adapter?.notifyItemChanged(viewModel.currentSyllabusIndex)
            adapter?.notifyItemChanged(newSyllabusIndex)
            // Also writes the index into the navigation map, so a later flatten().last() returns
            // the new item.
            updateLocalIndices(newSyllabusIndex)
            stopVideo(false)
            // The eBook, if loaded, is refreshed on its next tab selection; the new lecture starts
            // at its first video.
            isUpdateEbookData = true
            viewModel.currentVideoIndex = 0

            // currentSyllabusIndex now refers to the target, so full screen is left only when the
            // target is eBook-only or an assessment, neither of which plays video here.
            if (isVideoInFullScreenMode) {
                if (syllabusList[viewModel.currentSyllabusIndex].hasOnlyEbook())
                    goBack()
                else if (syllabusList[viewModel.currentSyllabusIndex].isAssessmentContentType)
                    goBack()
            }

            // Assessment items have no lecture to fetch, so the screen is rebuilt from the current
            // data and the popup opens right away.
            if (syllabusList[viewModel.currentSyllabusIndex].isAssessmentContentType) {
                setData()
                launchAssessmentPopUpActivity(viewModel.currentSyllabusIndex, false)
            } else
                viewModel.getLecture(syllabusList[viewModel.currentSyllabusIndex].contentId)
            // The title follows the newly selected item's name.
            updateToolbarTitle()
        }
    }

    /**
     * Keeps the view model's index and the navigation map's last entry in step.
     */
    private fun updateLocalIndices(newSyllabusIndex: Int) {
        viewModel.currentSyllabusIndex = newSyllabusIndex
        viewModel.updateLastIndexInNavMap(newSyllabusIndex)
    }

    /**
     * Skipped when opened from the test window or when the index is outside the list. Otherwise it
     * copies the lecture's notes and time spent into the current item: lecture total plus the base
     * class elapsedTime, e.g. 120 + 30 gives 150, or 0 when there is no lecture. It also stamps
     * the current time.
     */
    private fun syncLectureDataWithSyllabusList() {
        if (!isFromTestWindow && syllabusList.isNotEmpty() && syllabusList.size >
            viewModel.currentSyllabusIndex
        ) {
            syllabusList[viewModel.currentSyllabusIndex].apply {
                userNotes = viewModel.lecture?.userNotes
                totalTimeSpentInSeconds =
                    viewModel.lecture?.let { it.totalTimeSpentInSeconds + elapsedTime } ?: 0L
                // The timestamp is formatted with a fixed pattern in a fixed time zone, whatever
                // the device's own zone.
                dateLastViewed = DateTimeUtils.getCurrentDateFormat(
                    "MM/dd/yyyy hh:mm:ss a",
                    "America/New_York"
                )
            }
        }
    }

    /**
     * Tabs are rebuilt on every setData. The old listener is removed first, the tabs are recreated
     * from the resource array with the stored selection, and the eBook tab is dropped when it does
     * not apply.
     */
    private fun setTabLayout() {
        listener?.let { binding.lectureTabs.removeOnTabSelectedListener(it) }
        binding.lectureTabs.registerTabSelectionCallback({ tab ->
            viewModel.currentSelectedTab = tab.position
            // The "Lessons" and "eBook" strings must match the tags buildTabs gives the tabs from
            // R.array.lessons_ebook_tabs.
            when (tab.tag?.toString()) {
                "Lessons" -> {
                    // Lessons shows the syllabus list and hides the eBook container.
                    binding.syllabusRecyclerview.visible()
                    binding.ebookContainer.gone()
                }

                "eBook" -> {
                    binding.syllabusRecyclerview.gone()
                    binding.ebookContainer.visible()
                    // The first eBook selection adds the child fragment. Later selections refresh
                    // it only after a lecture change has set isUpdateEbookData.
                    if (!isEbookFragmentLoaded) {
                        isEbookFragmentLoaded = true
                        isUpdateEbookData = false
                        loadEbookFragment()
                    } else if (isUpdateEbookData) {
                        isUpdateEbookData = false
                        lectureViewModel.onLectureNavigation.call()
                    }
                }
            }
        }).also { listener = it }
        // Existing tabs are cleared so each rebuild starts from the two resource entries instead
        // of appending.
        binding.lectureTabs.apply {
            removeAllTabs()
            val tabLayouts = resources.getStringArray(R.array.lessons_ebook_tabs)
            buildTabs(tabLayouts, viewModel.currentSelectedTab)
        }
        // Index 1 is the second entry of the array, the eBook tab. It is removed when the lecture
        // has no eBook or the item is an assessment, and the selection falls back to Lessons.
        if (viewModel.lecture?.hasEbook() != true || syllabusList[viewModel.currentSyllabusIndex].isAssessmentContentType) {
            binding.lectureTabs.removeTabAt(1)
            viewModel.currentSelectedTab = 0
        }
    }

    /**
     * Recreates one tab per video file and replaces the previous selection listener, so switching
     * a tab stops playback and starts the chosen file.
     */
    private fun setVideoTabLayout() {
        val videoFiles = viewModel.lecture?.videoFiles
        binding.videoPlayer?.lectureVideoTab?.apply {
            videoSwitchListener?.let { removeOnTabSelectedListener(it) }
            removeAllTabs()
            tabMode = TabLayout.MODE_SCROLLABLE
            if (!videoFiles.isNullOrEmpty()) {
                // Playback started from a video tab passes no subtitle file, unlike setData.
                videoSwitchListener = registerTabSelectionCallback({ tab ->
                    viewModel.currentVideoIndex = tab.position
                    stopVideo()
                    playVideo(
                        videoFiles[viewModel.currentVideoIndex],
                        null,
                        false,
                        isFromTestWindow,
                        false,
                        viewModel.lecture?.subDivisionName,
                        viewModel.lecture?.superDivisionName,
                        savedInstanceStateLocal,
                        binding.videoPlayer!!,
                        binding.lectureLayout,
                        true,
                        0
                    )
                })
                // Labels are numbered from 1, so three files give "Video 1", "Video 2" and "Video
                // 3".
                val videoTabsText = arrayListOf<String>().apply {
                    repeat(videoFiles.size) {
                        add("Video ${it + 1}")
                    }
                }
                // Builds the labels and selects the tab at currentVideoIndex.
                buildTabs(videoTabsText, viewModel.currentVideoIndex)
            }
        }
    }

    /**
     * Inside apply, arguments is the new child's own property, so the bundle carrying LECTURE_ID
     * (0 when there is no lecture) is built for the child; the outer view model is named
     * explicitly.
     */
    private fun loadEbookFragment() {
        LectureEBookFragmentKotlin().apply {
            arguments = (arguments ?: bundleOf()).also { b ->
                b.putInt("LECTURE_ID", this@WileyLectureDetailFragment.viewModel.lecture?.lectureId.orZero())
            }
        }.also { ebookFragment ->
            childFragmentManager.beginTransaction().replace(
                R.id.ebook_container,
                ebookFragment,
                "LectureEBookFragment"
            ).commitAllowingStateLoss()
        }
    }

    /**
     * The keyboard is closed before the menu opens, so it does not cover the popup.
     */
    private fun setFabButton() {
        binding.fabButton.setOnClickListener {
            activity?.closeKeyBoard()
            openFabMenu(it)
        }
    }

    /**
     * The button icon switches to a minus while the menu is open. buttonVisible starts at five
     * actions and drops for each hidden one, and that count sets how far above the anchor the
     * popup is drawn.
     */
    private fun openFabMenu(anchor: View) {
        activity.getValidContext() ?: return

        binding.fabButton.setImageResource(R.drawable.ic_baseline_horizontal_rule_24)
        var buttonVisible = 5

        val baseView = View.inflate(context, R.layout.lecture_fab_actions, null)
        baseView?.let { b ->

            // Update TextView
            val createTestTextView: TextView? = b.findViewById(R.id.create_test_textview)
            createTestTextView?.setText(R.string.take_assessment)

            // Find each action item in FAB Menu
            val createTest: View? = b.findViewById(R.id.create_test)
            createTest?.setOnClickListener {
                launchAssessmentPopUpActivity(viewModel.currentSyllabusIndex, false)
                closeFabMenu()
            }

            val reviewSlides: View? = b.findViewById(R.id.review_slides)
            reviewSlides?.setOnClickListener {
                navigateToLectureSlidesPopupActivity()
                closeFabMenu()
            }

            val reviewFlashcards = b.findViewById<View>(R.id.review_flashcards)
            reviewFlashcards?.setOnClickListener {
                navigateToLectureFlashcardPopupActivity()
                closeFabMenu()
            }

            val addNote: View? = b.findViewById(R.id.add_note)
            addNote?.let { view ->
                view.setOnClickListener {
                    navigateToNotePopupActivity()
                    closeFabMenu()
                }
                val customText = view.findViewById<CustomTextView>(R.id.add_note_img)
                // Without notes the note icon is white in the light style; with notes it takes the
                // flag colour in the solid style.
                if (viewModel.lecture?.userNotes.isNullOrEmpty()) {
                    customText.setTextColor(
                        ResourcesCompat.getColor(
                            customText.resources,
                            R.color.white,
                            null
                        )
                    )
                    customText.setCustomTypeface(customText.resources.getString(R.string.fa_light))
                } else {
                    customText.setTextColor(
                        ResourcesCompat.getColor(
                            customText.resources,
                            R.color.cpa_mark_flag,
                            null
                        )
                    )
                    customText.setCustomTypeface(customText.resources.getString(R.string.fa_solid))
                }
            }

            val lectureFeedback: View? = b.findViewById(R.id.lecture_feedback)
            lectureFeedback?.setOnClickListener {
                navigateToFeedBackWindowActivity()
                closeFabMenu()
            }

            // The two helpers return opposite meanings: the slides helper returns true when shown,
            // and the flashcard helper returns true when hidden. Each hidden item costs one.
            if (!setLectureSlidesFabItemDisabledState(b)) buttonVisible -= 1
            if (setFlashcardFabItemDisabledState(b)) buttonVisible -= 1

            // Only the first matching branch runs. The assessment branch hides slides and notes,
            // and subtracts 2 only if slides were still counted as visible; otherwise it subtracts
            // 1 for notes.
            when {
                syllabusList[viewModel.currentSyllabusIndex].questionModes == null -> {
                    buttonVisible -= 1
                    b.findViewById<View>(R.id.create_test).gone()
                }
                viewModel.isFreeTrial -> {
                    buttonVisible -= 1
                    b.findViewById<View>(R.id.create_test).gone()
                }
                syllabusList[viewModel.currentSyllabusIndex].isAssessmentContentType -> {
                    buttonVisible -= if (b.findViewById<View>(R.id.review_slides).visibility == View.VISIBLE) 2 else 1
                    b.findViewById<View>(R.id.review_slides).gone()
                    b.findViewById<View>(R.id.add_note).gone()
                }
            }
        }

        // Set the width and height of popupWindow to wrapContent
        popupWindow = PopupWindow(anchor, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .also { popUp ->
                popUp.contentView = baseView
                popUp.isFocusable = true
                popUp.elevation = CommonUtils.getPixelFromDp(resources, 8f)
                // Any dismissal, including an outside touch, goes through closeFabMenu and
                // restores the plus icon.
                popUp.setOnDismissListener { closeFabMenu() }
                // The x offset moves the popup left by the menu width plus 8dp. The y offset lifts
                // it by the button height plus one item height and margin per visible action. For
                // example, with 3 actions, 48px items, 8px margins and a 56px button it is -(56 +
                // 3 × 56) = -224.
                popUp.showAsDropDown(
                    anchor,
                    -(resources.getDimensionPixelSize(R.dimen.fab_menu_layout_width) +
                            resources.getDimensionPixelSize(R.dimen.dimen_8dp)).toFloat().roundToInt(),
                    -(resources.getDimensionPixelSize(R.dimen.fab_height) +
                            (buttonVisible * (resources.getDimensionPixelSize(R.dimen.fab_item_height) +
                                    resources.getDimensionPixelSize(R.dimen.fab_item_top_margin)))).toFloat().roundToInt()
                )
            }
    }

    /**
     * Restores the plus icon and closes the popup if one was shown.
     */
    private fun closeFabMenu() {
        binding.fabButton.setImageResource(R.drawable.ic_baseline_add_24)
        popupWindow?.dismiss()
    }

    /**
     * The popup gets the current lecture's ids, names and content flags. Video feedback is
     * requested when the current item's contentTypeId is 1, and the result is handled in the
     * feedback branch of handleActivityResult.
     */
    private fun navigateToFeedBackWindowActivity() {
        activity.getValidContext()?.let { context ->
            val useFeedbackFlag = syllabusList[viewModel.currentSyllabusIndex].contentTypeId == 1
            viewModel.getFeedBackInfo().let { feedBackInfo ->
                Intent(context, FeedbackWindowActivityKotlin::class.java).apply {
                    putExtra(
                        "colorMode",
                        QbankEnumsKotlin.ColorMode.WHITE.colorModeId
                    )
                    putExtra("testOrTopicId", feedBackInfo.id)
                    putExtra("forceCloseOnResume", true)
                    putExtra(
                        "courseContentTypeId",
                        feedBackInfo.courseContentTypeId
                    )
                    putExtra(
                        "topicName",
                        "${viewModel.lecture?.superDivisionName}, ${viewModel.lecture?.subDivisionName}"
                    )
                    putExtra(
                        "shouldUseVideoFeedback",
                        useFeedbackFlag
                    )
                    putExtra(
                        "hasVideos",
                        viewModel.lecture?.hasVideo()
                    )
                    putExtra(
                        "hasUBooks",
                        viewModel.lecture?.hasEbook()
                    )
                    putExtra(
                        "isAutoFeedbackSubmitted",
                        viewModel.isAutoFeedbackSubmitted
                    )
                }.also {
                    feedbackResultLauncher.launch(it)
                }
            }
        }
    }

    /**
     * Opens the notes editor preloaded with the lecture's notes; edited notes come back through
     * the notes branch of handleActivityResult.
     */
    private fun navigateToNotePopupActivity() {
        activity.getValidContext()?.let { context ->
            Intent(context, NotesInWebViewWindowActivityKotlin::class.java).apply {
                putExtra("existingValue", viewModel.lecture?.userNotes)
                putExtra("colorMode", QbankEnumsKotlin.ColorMode.WHITE.colorModeId)
                putExtra(
                    "courseContentTypeId",
                    QbankEnumsKotlin.CourseContentType.LECTURE.courseContentTypeId
                )
            }.also {
                notesResultLauncher.launch(it)
            }
        }
    }

    /**
     * Does nothing when the lecture has no slides. Started without a launcher, so no result is
     * read back.
     */
    private fun navigateToLectureSlidesPopupActivity() {
        viewModel.lecture?.lectureSlideList.takeIfNotEmpty()?.let { slideList ->
            activity.getValidContext()?.let { context ->
                Intent(context, LectureSlidesWindowActivityKotlin::class.java).also { intent ->
                    intent.putParcelableArrayListExtra(
                        "lectureSlides",
                        ArrayList(slideList)
                    )
                    intent.putExtra("mediaBaseUrl", viewModel.lecture?.baseUrl)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * The colour is formatted as six hex digits with the alpha byte masked off, so 0xFF4CAF50
     * becomes "#4CAF50". If the converted list is not an ArrayList, the cast yields null and that
     * is what goes into the extra.
     */
    private fun navigateToLectureFlashcardPopupActivity() {
        val validContext = activity.getValidContext() ?: return
        val color = String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(requireActivity(), R.color.deck_green))
        val flashcards = viewModel.getConvertedFlashcards(color)

        Intent(validContext, FlashcardPopupActivity::class.java).apply {
            putExtra("FLASHCARD_EVENT", QbankEnumsKotlin.FlashcardEvent.VIEW_FLASHCARD)
            putParcelableArrayListExtra(
                "lectureFlashcards",
                flashcards as? ArrayList<Flashcard>
            )
        }.also {
            flashcardResultLauncher.launch(it)
        }
    }

    /**
     * Shows the slides action only when the lecture has slides; returns true when it is shown.
     */
    private fun setLectureSlidesFabItemDisabledState(fabItemsBaseView: View): Boolean {
        val lectureSlidesButton = fabItemsBaseView.findViewById<View>(R.id.review_slides)
        val slideList = viewModel.lecture?.lectureSlideList
        return if (!slideList.isNullOrEmpty()) {
            lectureSlidesButton.visible()
            true
        } else {
            lectureSlidesButton.gone()
            false
        }
    }

    /**
     * Returns true when the flashcard action is hidden: when canned flashcards are not allowed by
     * the subscription, or when the lecture has none.
     */
    private fun setFlashcardFabItemDisabledState(fabItemsBaseView: View): Boolean {
        val flashcardReviewButton = fabItemsBaseView.findViewById<View>(R.id.review_flashcards)
        val subscription = qBankApplication?.subscription
        return if (CourseFeatureUtilsKotlin.isCannedFlashcardsAllowed(subscription)) {
            val flashcardList = viewModel.lecture?.lectureFlashcardList
            if (!flashcardList.isNullOrEmpty()) {
                flashcardReviewButton.visible()
                false
            } else {
                flashcardReviewButton.gone()
                true
            }
        } else {
            flashcardReviewButton.gone()
            true
        }
    }

    /**
     * The feedback popup follows a natural end of playback, not when opened from the test window
     * or while the picture-in-picture play button is showing.
     */
    override fun playerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // 4: playback has ended
        if (playbackState == Player.STATE_ENDED && playWhenReady) {
            if (binding.videoPlayer?.playVideoBtnInPipMode?.visibility != View.VISIBLE && isFromTestWindow.not()) {
                verifyAndShowFeedbackPopUp()
            }
        }
    }

    /**
     * Next is offered only when study planner navigation is allowed and the view model finds a
     * next item across all levels of the current path.
     */
    override fun hasNextLecture(): Boolean {
        if (isNavigationAllowedInStudyPlanner() &&
            viewModel.hasOverallNextLecture(viewModel.navigationMap.values.flatten())
        ) return true
        return false
    }

    /**
     * Inside the current list it moves to the next row. At the end it advances the navigation map
     * one level and opens the resulting item as an assessment or a new topic. With no adapter the
     * size is 0, so the bound is -1 and the level branch is taken.
     */
    override fun onPlayNextVideo() {
        if (!this.hasNextLecture()) return
        if (viewModel.currentSyllabusIndex < adapter?.syllabusList?.size.orZero() - 1)
            navigateToSyllabus(viewModel.currentSyllabusIndex + 1)
        else {
            // Move forward one level to get the next syllabus.
            viewModel.handleOverallNextNavigation()
            val flattenedNavigation = viewModel.navigationMap.values.flatten()
            val newSyllabus = viewModel.getCurrentSyllabusAtLevel(flattenedNavigation.size)
            if (newSyllabus.isAssessmentContentType) {
                launchAssessment(newSyllabus.contentId)
            } else {
                launchNewTopic(newSyllabus)
            }
        }
    }

    /**
     * Mirror of hasNextLecture for the previous item.
     */
    override fun hasPrevLecture(): Boolean {
        if (isNavigationAllowedInStudyPlanner() &&
            viewModel.hasOverallPreviousLecture(viewModel.navigationMap.values.flatten())
        ) return true
        return false
    }

    /**
     * Moves to the previous row while the index is above 0; at the first row it steps the
     * navigation map back and opens that item in the same way as onPlayNextVideo.
     */
    override fun onPlayPreviousVideo() {
        if (!this.hasPrevLecture()) return
        if (viewModel.currentSyllabusIndex > 0)
            navigateToSyllabus(viewModel.currentSyllabusIndex - 1)
        else {
            // Move backward one level to get the previous syllabus.
            viewModel.handleOverallPreviousNavigation()
            val flattenedNavigation = viewModel.navigationMap.values.flatten()
            val newSyllabus = viewModel.getCurrentSyllabusAtLevel(flattenedNavigation.size)
            if (newSyllabus.isAssessmentContentType) {
                launchAssessment(newSyllabus.contentId)
            } else {
                launchNewTopic(newSyllabus)
            }
        }
    }

    /**
     * When study planner lecture ids exist, navigation is allowed only if arguments exist and lack
     * LECTURE_ID. Null arguments give containsKey != false, so they also block it.
     */
    private fun isNavigationAllowedInStudyPlanner(): Boolean {
        if (viewModel.studyPlannerTaskLectureIds.isNotEmpty()) {
            if (arguments?.containsKey("LECTURE_ID") != false) return false
        }
        return true
    }

    /**
     * A locked topic only shows the upgrade alert. Otherwise progress is stored, playback stops,
     * the lecture and adapter are cleared, and the view model re-emits the syllabus list, so the
     * observer fetches the new lecture and setData rebuilds the list.
     */
    private fun launchNewTopic(currentSyllabus: Syllabus) {
        if (currentSyllabus.isLocked) {
            activity?.showSubscriptionUpgradeAlert(getString(R.string.lecture))
            return
        }
        syncLectureDataWithSyllabusList()
        if (viewModel.lecture?.hasOnlyEbook() == true) saveVideo(0)
        stopVideo(false)
        viewModel.lecture = null
        isUpdateEbookData = true
        adapter = null
        viewModel.currentVideoIndex = 0
        viewModel.updateCurrentTopicBySharedFlow()
    }

    /**
     * Stores progress, saves eBook-only items, then records the assessment id in the shared view
     * model and leaves this screen. In full screen goBack is called twice, otherwise once.
     */
    private fun launchAssessment(contentId: Int) {
        syncLectureDataWithSyllabusList()
        if (syllabusList.isNotEmpty() && syllabusList.size > viewModel.currentSyllabusIndex) {
            if (syllabusList[viewModel.currentSyllabusIndex].hasOnlyEbook()) saveVideo(0)
        }
        viewModel.navigateToAssessmentId = contentId
        if (isVideoInFullScreenMode) goBack()
        goBack()
    }

    /**
     * Lets the layout binding switch its views when the base class enters or leaves full screen.
     */
    override fun updateParentContainerView(isFullScreen: Boolean) {
        binding.isVideoInFullScreen = isFullScreen
    }

    /**
     * Results other than RESULT_OK, and results without extras, are ignored.
     */
    private fun handleActivityResult(requestCode: Int, result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val bundle = result.data?.extras ?: return
        when (requestCode) {
            QbankConstantsKotlin.NOTES_WINDOW_ACTIVITY -> {
                // Returning from NotesWindow.
                if (bundle.getBoolean("updateToQuestion", false)) {
                    viewModel.lecture?.userNotes = bundle.getString("result")
                    // Save notes
                    viewModel.lecture?.let { viewModel.saveLectureNotes(it) }
                }
            }

            QbankConstantsKotlin.ASSESSMENT_POPUP_ACTIVITY -> {
                // Returning from AssessmentPopup.
                if (bundle.getInt("TEST_ID", 0) > 0) loadReviewTest(bundle.getInt("TEST_ID", 0))
                else if (bundle.getBoolean("NEXT_ASSIGNMENT", false)) onPlayNextVideo()
                else if (bundle.getBoolean("LAUNCH_TEST", false)) launchTest()
            }

            QbankConstantsKotlin.FEEDBACK_WINDOW_ACTIVITY -> {
                // Returning from FeedbackWindow.
                lectureViewModel.isReturningFromFeedback = true
                lectureViewModel.isFeedbackSubmitted =
                    bundle.getBoolean("showThankyouMsg", false)
                if (lectureViewModel.isFeedbackSubmitted)
                    activity.getValidFragmentManager()?.let {
                        CommonViewUtils.showThankYouMessageDialog(it)
                    }
            }

            // The flashcard list returned by the popup replaces the lecture's flashcards in the
            // view model.
            QbankConstantsKotlin.FLASHCARD_POPUP_ACTIVITY -> {
                // Returning from FlashcardPopupActivity.
                BundleCompat.getParcelableArrayList(
                    bundle, "lectureFlashcards",
                    Flashcard::class.java
                )?.let { flashcardList ->
                    viewModel.updateLectureFlashcards(flashcardList)
                }
            }
        }
    }

    /**
     * Playback and the eBook are stopped first, then the review screen replaces the main
     * container. An existing fragment with the review tag is reused and only its TEST_ID argument
     * is set.
     */
    private fun loadReviewTest(testId: Int) {
        activity.getValidContext()?.getValidFragmentManager()?.let { fm ->
            stopLectureVideo()
            (activity as? SubscriptionActivity)?.setCurrentFragment(
                "TestResultAndAnalysisFragment"
            )
            var fragment: Fragment? =
                fm.findFragmentByTag("TestResultAndAnalysisFragment")
            if (fragment == null) {
                fragment = TestResultAndAnalysisFragmentKotlin()
            }
            fragment.arguments = bundleOf("TEST_ID" to testId)
            fm.beginTransaction().replace(
                R.id.container_body, fragment,
                "TestResultAndAnalysisFragment"
            ).commitAllowingStateLoss()
        }
    }

    /**
     * Opens a new test outside review and search mode, passing the task id only when it is
     * non-zero, and finishes the current activity.
     */
    private fun launchTest() {
        activity.getValidContext()?.let { context ->
            val intent = Intent(context, LaunchTestActivity::class.java).apply {
                putExtra("IS_REVIEW_MODE", false)
                putExtra("IS_SEARCH_MODE", false)
                if (viewModel.subscriptionTaskUniqueId != 0) {
                    putExtra("SUBSCRIPTION_TASK_UNIQUE_ID", viewModel.subscriptionTaskUniqueId)
                }
            }
            startActivity(intent)
            context.finish()
        }
    }

    /**
     * Stops the current lecture video playback and removes the lecture ebook fragment.
     */
    private fun stopLectureVideo() {
        // Stops the base class playback service. The eBook child is removed with a plain commit.
        stopService()
        childFragmentManager.findFragmentByTag("LectureEBookFragment")?.let {
            childFragmentManager.beginTransaction().remove(it).commit()
        }
    }

    /**
     * The submitted flag is true only while the feedback intent is built, so that intent carries
     * true; it is reset right after the launch is requested.
     */
    private fun verifyAndShowFeedbackPopUp() {
        if (viewModel.isAutoFeedbackEnabled) {
            viewModel.isAutoFeedbackSubmitted = true
            navigateToFeedBackWindowActivity()
            viewModel.isAutoFeedbackSubmitted = false
        }
    }

    /**
     * Playback stops only when the activity's current fragment is no longer this one. Opening a
     * popup activity from here leaves the tag unchanged, so the video is not stopped by this call.
     */
    override fun onPause() {
        super.onPause()
        // Stop the current lecture video when navigating away to parent or another fragment
        val activity = activity as? ParentActivity
        if (activity?.getCurrentFragment().orEmpty() != TAG) stopLectureVideo()
    }

    /**
     * Stores progress, saves eBook-only items and updates the navigation map. It then either lets
     * the activity go back, deferred until resumed, when there is a back stack, or replaces the
     * container with the topic list.
     */
    override fun onBackPressed() {
        syncLectureDataWithSyllabusList()
        if (syllabusList.isNotEmpty() && syllabusList.size > viewModel.currentSyllabusIndex) {
            if (syllabusList[viewModel.currentSyllabusIndex].hasOnlyEbook()) saveVideo(0)
        }
        viewModel.updateNavigationMap()
        activity.getValidContext()?.getValidFragmentManager()?.let { fm ->
            if (fm.backStackEntryCount > 0) {
                launchWithResumed {
                    (activity as? ParentActivity)?.backOrClose()
                }
            } else {
                navigateToTopicListFragment(fm)
            }
        }
    }

    /**
     * Used when there is nothing on the back stack, so back still leads to the topic list.
     */
    private fun navigateToTopicListFragment(fm: FragmentManager) {
        fm.beginTransaction()
            .setDefaultAnimations()
            .replace(
                R.id.container_body,
                WileyTopicListFragment(),
                "WileyTopicListFragment"
            )
            .commitAllowingStateLoss()
    }

    /**
     * Intentionally empty for this screen.
     */
    override fun updateLevel3DivisionList() {
        // No need to handle for now.
    }

    /**
     * The toolbar is hidden in full screen and shown otherwise.
     */
    override fun updateToolBarVisibility() {
        CommonViewUtils.showHideGone(toolbar, !isVideoInFullScreenMode)
    }

    /**
     * Needs a lecture, the syllabus item for it and a lecture file with the given id, and stops
     * quietly if any is missing. The file's position is copied into the item's matching file, the
     * lecture and time are saved, and the current row is redrawn. Calls with id 0 continue only if
     * a file has id 0.
     */
    override fun saveVideo(fileId: Int) {
        // Save the video position to the syllabus and update the UI accordingly

        viewModel.lecture ?: return

        val syllabus = viewModel.getSyllabusOfCurrentLecture() ?: return
        val lectureFile = viewModel.lecture?.lectureFileList?.firstOrNull {
            it.id == fileId
        } ?: return

        val currentFileTime = lectureFile.currentPosition
        syllabus.lectureFileList?.find { it.id == fileId }
            ?.currentPosition = currentFileTime

        viewModel.lecture?.let { lecture ->
            val lectureId = lecture.lectureId
            viewModel.saveLecture(
                lecture, lectureId,
                syllabus, syllabus.totalTimeSpentInSeconds.toInt(), syllabusList, qBankId
            )
        }

        adapter?.notifyItemChanged(viewModel.currentSyllabusIndex)
    }

    /**
     * Adds the base class elapsedTime to the lecture's running total.
     */
    override fun onUpdateTimeSpent() {
        viewModel.lecture?.let { it.totalTimeSpentInSeconds = it.totalTimeSpentInSeconds + elapsedTime }
    }

    /**
     * Needs an assessment syllabus with an MCQ mode, otherwise nothing opens. Up to three ids from
     * the current path go out as section, topic and lesson. HIDE_NEXT_ASSESSMENT_ACTION is sent
     * only for test-knowledge popups inside a study task.
     */
    private fun launchAssessmentPopUpActivity(newSyllabusIndex: Int, isTestKnowledge: Boolean) {
        val validContext = activity.getValidContext() ?: return
        val syllabus: Syllabus = syllabusList[newSyllabusIndex]
        val assessmentSyllabus: Syllabus = syllabus.assessmentSyllabus ?: return
        if (assessmentSyllabus.questionModes?.mcq == null) return
        val syllabusIdList =
            viewModel.getCurrentSyllabusAtLevels().map { it.id }
        Intent(validContext, AssessmentPopupActivity::class.java).apply {
            // Levels missing from the path simply leave their extras out.
            syllabusIdList.getOrNull(0)?.let { putExtra("SECTION_ID", it) }
            syllabusIdList.getOrNull(1)?.let { putExtra("TOPIC_ID", it) }
            syllabusIdList.getOrNull(2)?.let { putExtra("LESSON_ID", it) }
            putExtra("LESSONS", viewModel.getLessons(assessmentSyllabus, qBankId) as Serializable)
            putExtra("SECTION", assessmentSyllabus.name)
            putExtra("LESSON", syllabus.name)
            putExtra("SYLLABUS_ID", syllabus.syllabusId)
            putExtra("TYPE", syllabus.questionTargetTypeId)
            putExtra("MCQ", syllabus.questionModes?.mcq)
            putExtra("CONTENT_TYPE_ID", syllabus.contentTypeId)
            putExtra("TEST_KNOWLEDGE", isTestKnowledge)
            putExtra("SYLLABUS_TYPE_ID", syllabusTypeId)
            if (viewModel.subscriptionTaskUniqueId != 0) {
                putExtra("SUBSCRIPTION_TASK_UNIQUE_ID", viewModel.subscriptionTaskUniqueId)
                if(isTestKnowledge)putExtra("HIDE_NEXT_ASSESSMENT_ACTION",isNavigationAllowedInStudyPlanner().not())
            }
        }.also {
            assessmentResultLauncher.launch(it)
        }
    }

    /**
     * Uses the current item's name, or the generic lecture string when the name is null, and does
     * nothing without a toolbar.
     */
    private fun updateToolbarTitle() {
        toolbar?.let { toolbar ->
            activity?.updateToolbarTitle(
                syllabusList[viewModel.currentSyllabusIndex].name ?: toolbar.resources.getString(R.string.lecture),
                null, true, this
            )
        }
    }
}
