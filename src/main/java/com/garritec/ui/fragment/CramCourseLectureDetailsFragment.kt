/*
 * Plays one cram-course lecture video inside the base video player fragment and keeps the
 * lecture's progress in step with the lecture list. In onViewCreated, addObservers runs before
 * setupCurrentLecture, so the observer on lectureSuperDivisionListEvent is already registered when
 * that event fires. Either the list view model is loaded from scratch, or the event is fired at
 * once; both paths end in initializeLecture with the LECTURE_ID argument. Each lecture load then
 * arrives through onLectureLoadedFlow and reaches onLectureLoaded, which builds the child topic
 * list once and starts the video. Moving to another lecture, next, previous or back first calls
 * syncLectureDataWithLectureList, which copies notes, time spent and position into the matching
 * list entry. A floating button opens a popup with notes and feedback actions, and both launch
 * activities whose results come back through the registered launchers.
 */
package com.garritec.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.Player
import androidx.preference.PreferenceManager
import com.garritec.R
import com.garritec.bean.Lecture
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.LectureFragmentBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getColorByResId
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.extensions.gone
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.updateToolbarTitle
import com.garritec.extensions.visibleOrGone
import com.garritec.roomdb.UworldRoomDatabase
import com.garritec.ui.activity.FeedbackWindowActivityKotlin
import com.garritec.ui.activity.NotesInWebViewWindowActivityKotlin
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.DateTimeUtils
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.LectureViewModelKotlin
import com.garritec.viewmodel.LecturesListViewModelKotlin
import kotlinx.coroutines.launch

/**
 * Fills in the hooks of BaseVideoPlayerFragmentKotlin, such as time tracking, toolbar visibility,
 * next and previous, player state and saving, for a single lecture screen.
 */
class CramCourseLectureDetailsFragment : BaseVideoPlayerFragmentKotlin() {

    companion object {
        /**
         * Written to the parent activity's currentFragment in onViewCreated and compared again in
         * onPause to decide whether the playback service must stop.
         */
        const val TAG = "CramCourseLectureDetailsFragment"
    }

    private lateinit var binding: LectureFragmentBinding
    /**
     * Scoped to the activity, so this instance outlives the fragment's view and is shared with the
     * activity's other fragments. For that reason its values are reset only on a fresh creation.
     */
    private val lectureViewModel: LectureViewModelKotlin by lazy {
        ViewModelProviders.of(requireActivity())[LectureViewModelKotlin::class.java]
    }

    private val lecturesListViewModel: LecturesListViewModelKotlin by lazy {
        LecturesListViewModelKotlin::class.getViewModelByClassKey(requireActivity())
    }

    /**
     * Cleared in onCreateView so that a recreated view rebuilds the child topic list on its first
     * loaded lecture.
     */
    private var isLectureTopicListInitialized = false
    /**
     * Holds the saved instance state of the latest view creation and is passed to playVideo as its
     * bundle.
     */
    private var fragmentBundle: Bundle? = null
    private var isFromTestWindow = false
    /**
     * The lecture list entry last updated by syncLectureDataWithLectureList. onBackPressed reads
     * it to decide whether the list must be fetched again.
     */
    private var lectureToUpdate: Lecture? = null
    var colorMode = QbankEnumsKotlin.ColorMode.WHITE.colorModeId

    private val qbankApplication by lazy { activity?.qBankApplicationContext() }
    private var popupWindow: PopupWindow? = null
    private val pref by lazy { PreferenceManager.getDefaultSharedPreferences(requireActivity()) }
    private val parentActivity: ParentActivity?
        get() = activity as? ParentActivity

    /**
     * Read from the view model on every access, so it stays null until a lecture has loaded.
     */
    private val currentLecture: Lecture?
        get() = lectureViewModel.lecture.get()

    private var toolbar: Toolbar? = null

    /**
     * hasNextLecture and hasPrevLecture return false while a search query is entered, so every
     * query change re-evaluates the next and previous buttons.
     */
    private val topicSearchQueryCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            setNextAndPreviousButton(null)
        }
    }

    /**
     * Activity result launchers must be registered before the fragment is created, which is why
     * this one is set up as a property initializer.
     */
    private val feedbackResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onGetFeedbackResult(it)
        }

    private val saveNoteResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onGetUserNotesResult(it)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LectureFragmentBinding.inflate(inflater, container, false)
        // A new view has no child topic list yet, so the next onLectureLoaded has to build it.
        isLectureTopicListInitialized = false
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentBundle = savedInstanceState
        // Setup is skipped while the activity is finishing. updateNavigator below still runs
        // either way.
        if (activity != null && !requireActivity().isFinishing) {
            isDrawerAlreadyLocked = true
            parentActivity?.currentFragment = TAG
            qbankApplication?.retrofitApiService?.let { lectureViewModel.initializeApiService(it) }
            toolbar = activity?.findViewById<View>(R.id.toolbar) as? Toolbar
            // Values are reset only when there is no saved state, so a recreated view keeps the
            // lecture state of the shared view model.
            if (savedInstanceState == null) {
                lectureViewModel.resetValues()
            }
            // Must come before setupCurrentLecture, which may fire lectureSuperDivisionListEvent
            // straight away.
            addObservers()

            arguments?.let {
                lectureViewModel.updateStudyPlannerProperties(it)
                setupCurrentLecture(it)
            }
            parentActivity?.setServiceListener(this@CramCourseLectureDetailsFragment)
            setupLectureBindings(binding)

            // The stored flag is copied only when the key exists; otherwise the view model keeps
            // its own default.
            if (pref.contains("HIDE_CREATE_TEST_AUTO_POPUP")) {
                lectureViewModel.hideCreateTestPopup = pref.getBoolean("HIDE_CREATE_TEST_AUTO_POPUP", false)
            }
        }
        updateNavigator()
    }

    override fun onUpdateTimeSpent() {
        // Adds the base player's elapsedTime to the running total. For example, 120 stored seconds
        // plus 30 elapsed gives 150.
        currentLecture?.run {
            totalTimeSpentInSeconds += elapsedTime
        }
    }

    override fun updateToolBarVisibility() {
        toolbar?.visibleOrGone(isVideoInFullScreenMode.not())
    }

    override fun updateLevel3DivisionList() {
    }

    override fun onBackPressed() {
        // Must run before the index is set to -1, because syncLectureDataWithLectureList returns
        // early when either playing index is -1.
        syncLectureDataWithLectureList()
        lecturesListViewModel.currentPlayingLectureIndex = -1
        lectureToUpdate
            ?.let {
                // A completed topic marks the list as stale, so it is fetched again after going
                // back.
                if (lectureViewModel.isTopicCompleted(it)) {
                    lecturesListViewModel.isGetLectureListCallNeeded = true
                }
            }
        parentActivity?.backOrClose()
    }

    private fun setupLectureBindings(binding: LectureFragmentBinding) {
        with(binding) {
            lectureLayout.run {
                isFocusableInTouchMode = true
                requestFocus()
                // The listener returns false for every key, so key events are never consumed here.
                setOnKeyListener { _, _, _ -> false }
            }

            // Copies the fragment's flag, read from the arguments in setupCurrentLecture, into the
            // layout binding.
            this.isFromTestWindow = this@CramCourseLectureDetailsFragment.isFromTestWindow

            fabButton.setOnClickListener {
                activity?.closeKeyBoard()
                openFabMenu(it)
            }
            lectureTabs.gone()
        }
    }

    private fun setupCurrentLecture(bundle: Bundle) {
        isFromTestWindow = bundle.getBoolean("IS_FROM_TEST_WINDOW")
        qbankApplication?.let { qbankApp ->
            qbankApp.subscription?.let { subscription ->
                qbankApp.retrofitApiService?.let { retrofitApiService ->
                    if (lecturesListViewModel.lectureSuperDivisionsList.isEmpty()) {
                        lecturesListViewModel.isFromLecturesDashboard = false
                        lecturesListViewModel.initializeApiService(retrofitApiService, UworldRoomDatabase.getDatabase(context).downloadDaoKotlin())
                        lecturesListViewModel.initialize(2,
                            subscription.name ?: "", subscription.subscriptionId)
                    } else {
                        lecturesListViewModel.lectureSuperDivisionListEvent.call()
                    }
                }
            }
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun updateNavigator() {

        // The drawer navigator is updated only when the selected drawer item is the create-test
        // tag.
        if (qbankApplication?.selectedNavDrawerItem != QbankConstantsKotlin.getCreateTestTag(requireContext())) return

        val fragment = getValidFragmentManager()?.findFragmentById(R.id.fragment_navigation_drawer)
        if (fragment is FragmentDrawerKotlin) {
            fragment.updateNavigator("Lectures")
        }
    }

    private fun addObservers() {

        lectureViewModel.onTopicSelected.observe(viewLifecycleOwner) {
            onTopicSelected(it)
        }

        lectureViewModel.topicSearchQuery.addOnPropertyChangedCallback(topicSearchQueryCallback)

        // Collection starts while the view lifecycle is at least CREATED and is cancelled when it
        // drops below that state.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                lectureViewModel.onLectureLoadedFlow.collect {
                    onLectureLoaded()
                }
            }
        }

        lectureViewModel.exception.observe(viewLifecycleOwner) {
            context?.showExceptionAlertDialog(it)
        }

        lecturesListViewModel.exception.observe(viewLifecycleOwner) {
            context?.showExceptionAlertDialog(it)
        }

        lecturesListViewModel.lectureSuperDivisionListEvent.observe(viewLifecycleOwner) {
            arguments?.let {
                // Every time the lecture list is ready, the lecture named by the LECTURE_ID
                // argument is loaded.
                lectureViewModel.initializeLecture(it.getInt("LECTURE_ID"))
            }
        }
    }

    fun onTopicSelected(lectureId: Int) {
        // Selecting the lecture that is already shown does nothing. Otherwise progress is synced
        // before switching lectures.
        if (currentLecture?.lectureId == lectureId) return
        syncLectureDataWithLectureList()
        lecturesListViewModel.getLecture(lectureId)?.let { handleNavigation(it) }
    }

    fun onLectureLoaded() {
        val lecture = currentLecture ?: return
        // A locked lecture still loads and plays; the user is only shown an upgrade alert.
        if (lecture.isLocked) {
            activity?.showSubscriptionUpgradeAlert(getString(R.string.lecture))
        }
        if (!isLectureTopicListInitialized) {
            buildLectureTopicListFragment()
            isLectureTopicListInitialized = true
        } else {
            // After the first load the topic list already exists, so only a null navigation value
            // is posted.
            lectureViewModel.onLectureNavigation.postValue(null)
        }


        initializeLectureVideo()
    }

    //    Popup Menu
    private fun openFabMenu(view: View) {
        // The button shows a minus icon while the menu is open, and closeFabMenu restores the plus
        // icon.
        binding.fabButton.setImageResource(R.drawable.ic_baseline_horizontal_rule_24)

        val fabActions = listOfNotNull(
            R.id.add_note,
            R.id.lecture_feedback
        )

        // The drop-down offset depends on the number of actions, which is two here.
        val (x, y) = CommonUtils.getFabMenuDropDownOffset(resources, fabActions.size)

        popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            contentView = initFabMenu()
            // A focusable popup is dismissed by an outside touch or by back. The dismiss listener
            // restores the button icon whichever way the popup closes.
            isFocusable = true
            elevation = CommonUtils.convertDpToPixel(resources, 8f)
            setOnDismissListener { closeFabMenu() }
            showAsDropDown(view, x, y)
        }
    }

    private fun initFabMenu(): View {
        return View.inflate(activity, R.layout.lecture_fab_actions, null).apply {
            initializeNoteIcon(this)
            // The shared layout includes a create-test action, which this screen hides.
            findViewById<View>(R.id.create_test).gone()
            findViewById<View>(R.id.add_note).setOnClickListener {
                navigateToNotePopupActivity()
                closeFabMenu()
            }
            findViewById<View>(R.id.lecture_feedback).setOnClickListener {
                navigateToFeedBackWindowActivity()
                closeFabMenu()
            }
        }
    }

    private fun closeFabMenu() {
        binding.fabButton.setImageResource(R.drawable.ic_baseline_add_24)
        popupWindow?.dismiss()
    }

    /**
     * Falls back to 0 when no lecture is loaded.
     */
    private fun getValidLectureId() = currentLecture?.lectureId ?: 0

    private fun buildLectureTopicListFragment() {

        val CRAM_COURSE_LECTURES_LIST = "CramCourseDetailsTopicListFragment"
        val cramCourseDetailsTopicListFragment = CramCourseDetailsTopicListFragment()

        // The fragment's own arguments bundle gets the current LECTURE_ID and is then handed to
        // the child, so both fragments share one bundle. Nothing is built when arguments are null.
        arguments?.also {
            it.putInt("LECTURE_ID", getValidLectureId())
            cramCourseDetailsTopicListFragment.arguments = it
            childFragmentManager.beginTransaction()
                .replace(R.id.lecture_fragment_container, cramCourseDetailsTopicListFragment, CRAM_COURSE_LECTURES_LIST)
                .commitAllowingStateLoss()
        }
    }

    private fun initializeToolbar() {
        toolbar?.visibleOrGone(isVideoInFullScreenMode.not())

        // Posted to the view's queue, so the drawer lock and the title are applied after the
        // current layout pass.
        binding.root.post {
            with(activity as? SubscriptionActivity) {
                this?.setDrawerLocked()
                this?.updateToolbarTitle(currentLecture?.subDivisionName ?: "", "",
                    true, goBackInterface = this@CramCourseLectureDetailsFragment)
            }
        }
    }

    private fun initializeNoteIcon(customView: View) {
        // Notes count as present only when they are neither null nor empty.
        val notesAvailable = currentLecture?.userNotes.isNullOrEmpty().not()
        customView.findViewById<CustomTextView>(R.id.add_note_img).apply {
            // With notes, the icon uses the flag colour and the solid font; without notes, it is
            // white with the light font.
            val (color, fontId) = if (notesAvailable) {
                R.color.cpa_mark_flag to R.string.fa_solid
            } else {
                R.color.white to R.string.fa_light
            }
            this?.run {
                setTextColor(context.getColorByResId(color))
                setCustomTypeface(getString(fontId))
            }
        }
    }

    private fun onGetUserNotesResult(result: ActivityResult?) {
        // A cancelled or missing result is ignored.
        if (result?.resultCode != Activity.RESULT_OK) return

        result.data?.extras?.let {
            val updateToQuestion = it.getBoolean("updateToQuestion", false)
            // The returned text replaces the lecture's notes and is saved only when the result
            // sets updateToQuestion.
            if (updateToQuestion) {
                currentLecture?.let { lecture ->
                    lecture.userNotes = it.getString("result")
                    lectureViewModel.saveLectureNotes(lecture)
                }
            }
        }
    }

    private fun onGetFeedbackResult(result: ActivityResult?) {
        if (result?.resultCode != Activity.RESULT_OK) return

        result.data?.extras?.let { bundle ->
            lectureViewModel.isFeedbackSubmitted = bundle.getBoolean("showThankyouMsg", false)
            // The thank-you dialog is shown only when feedback was submitted and a valid fragment
            // manager exists.
            if (lectureViewModel.isFeedbackSubmitted && getValidFragmentManager() != null) {
                CommonViewUtils.showThankYouMessageDialog(childFragmentManager)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The service stops when another fragment has become current or a move to create test is
        // pending. That pending flag is cleared so it acts only once.
        if (parentActivity?.currentFragment != TAG || lectureViewModel.isNavigateToCreateTest) {
            lectureViewModel.isNavigateToCreateTest = false
            stopService()
        }
    }

    override fun onDestroyView() {
        // The view model outlives this view, so the callback is removed here to stop it reaching a
        // destroyed view.
        lectureViewModel.topicSearchQuery.removeOnPropertyChangedCallback(topicSearchQueryCallback)
        super.onDestroyView()
    }

    private fun initializeLectureVideo() {
        // The toolbar is set up only when the screen was not opened from the test window.
        if (isFromTestWindow.not()) initializeToolbar()

        val subTitleFile = currentLecture?.lectureFileDetailsMap
            ?.get(QbankEnumsKotlin.LectureFileStorageType.SUBTITLE.fileStorageTypeId)

        with(binding) {
            isVideoInFullScreen = isVideoInFullScreenMode
            // The speed argument is applied once and then removed, so later lecture loads keep the
            // player's current speed. A value of 1.5 becomes 1.5f, while 0 or a negative value
            // becomes 1f.
            if (arguments?.containsKey("VIDEO_PLAYBACK_SPEED") == true) {
                val videoPlaybackSpeed = arguments?.getDouble("VIDEO_PLAYBACK_SPEED") ?: 1.0
                setInitialPlayBackSpeed(if (videoPlaybackSpeed > 0) videoPlaybackSpeed.toFloat() else 1f)
                arguments?.remove("VIDEO_PLAYBACK_SPEED")
            }
            // Always streams with loadLocal false, using the lecture's valid video file and the
            // subtitle entry from its file map when there is one.
            playVideo(
                lectureVideoFile = currentLecture?.validVideoFile,
                lectureSubtitleFile = subTitleFile,
                loadLocal = false, isFromTestWindow = this@CramCourseLectureDetailsFragment.isFromTestWindow,
                isTbsVideo = false,
                title = currentLecture?.subDivisionName,
                subTitle = currentLecture?.superDivisionName, bundle = fragmentBundle, videoPlayer,
                lectureLayout, true, 0
            )
        }
    }

    fun navigateToFeedBackWindowActivity() {
        val lecture = currentLecture ?: return

        // Feedback context for the feedback activity: the topic name joins the super and sub
        // division names, and isAutoFeedbackSubmitted is read at the moment the bundle is built.
        val bundle = bundleOf(
            "colorMode" to colorMode,
            "testOrTopicId" to lecture.lectureId,
            "forceCloseOnResume" to true,
            "courseContentTypeId" to QbankEnumsKotlin.CourseContentType.LECTURE.courseContentTypeId,
            "topicName" to "${lecture.superDivisionName}, ${lecture.subDivisionName}",
            "shouldUseVideoFeedback" to true,
            "hasVideos" to lecture.hasVideo(),
            "hasUBooks" to false,
            "isAutoFeedbackSubmitted" to lectureViewModel.isAutoFeedbackSubmitted
        )

        val feedBackIntent = Intent(activity, FeedbackWindowActivityKotlin::class.java)
        feedBackIntent.putExtras(bundle)
        feedbackResultLauncher.launch(feedBackIntent)
    }

    private fun navigateToNotePopupActivity() {
        val bundle = bundleOf(
            "existingValue" to (currentLecture?.userNotes ?: ""),
            "colorMode" to colorMode,
            "courseContentTypeId" to QbankEnumsKotlin.CourseContentType.LECTURE.courseContentTypeId
        )
        val intent = Intent(activity, NotesInWebViewWindowActivityKotlin::class.java).apply {
            putExtras(bundle)
        }
        saveNoteResultLauncher.launch(intent)
    }

    private fun handleNavigation(lecture: Lecture) {
        if (lecture.isLocked) {
            activity?.showSubscriptionUpgradeAlert(getString(R.string.lecture))
        }
        goToLecture(lecture.lectureId)
    }

    override fun hasNextLecture(): Boolean {
        // Next and previous are offered only while the search query is blank, so navigation never
        // follows a filtered list.
        return lectureViewModel.topicSearchQuery.get().isNullOrBlank()
                && lecturesListViewModel.hasNextLecture()
    }

    override fun hasPrevLecture(): Boolean {
        return lectureViewModel.topicSearchQuery.get().isNullOrBlank()
                && lecturesListViewModel.hasPrevLecture()
    }

    override fun playerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // 4 is the player's "ended" state
        if (playbackState == Player.STATE_ENDED && playWhenReady) {
            // Automatic feedback opens only when the play button shown in picture-in-picture mode
            // is not visible, the screen was not opened from the test window, and auto feedback is
            // enabled.
            if (binding.videoPlayer.playVideoBtnInPipMode.visibility != View.VISIBLE && !isFromTestWindow && lectureViewModel.isAutoFeedbackEnabled) {
                // Setting the flag to true just for the launch makes the bundle record an
                // automatic submission; the flag is then cleared so a manual launch records false.
                lectureViewModel.isAutoFeedbackSubmitted = true
                navigateToFeedBackWindowActivity()
                lectureViewModel.isAutoFeedbackSubmitted = false
            }
        }
    }

    override fun onPlayNextVideo() {
        // Progress is synced before the list view model moves to the next lecture.
        if (hasNextLecture()) {
            syncLectureDataWithLectureList()
            lecturesListViewModel.getNextLecture()?.let { handleNavigation(it) }
        }
    }

    override fun onPlayPreviousVideo() {
        if (hasPrevLecture()) {
            syncLectureDataWithLectureList()
            lecturesListViewModel.getPrevLecture()?.let { handleNavigation(it) }
        }
    }

    private fun syncLectureDataWithLectureList() {
        currentLecture?.let { currentLecture ->
            if (isFromTestWindow || lecturesListViewModel.currentPlayingSuperDivIndex == -1 || lecturesListViewModel.currentPlayingLectureIndex == -1) return
            lectureToUpdate = getAndUpdateLectureToUpdate(currentLecture)
        }
    }

    private fun getAndUpdateLectureToUpdate(currentLecture: Lecture): Lecture? {
        // Finds the list entry at the current playing indexes and copies this lecture's progress
        // into it. It returns that entry, or null when no super division is playing.
        lecturesListViewModel.currentPlayingSuperDivision?.lectureList
            ?.get(lecturesListViewModel.currentPlayingLectureIndex)?.apply {
                userNotes = currentLecture.userNotes
                // The total is the loaded lecture's time plus the player's elapsed time, for
                // example 300 + 45 = 345.
                totalTimeSpentInSeconds = currentLecture.totalTimeSpentInSeconds + elapsedTime
                // The last-viewed time is stamped with the given pattern in a fixed time zone.
                dateLastViewed = DateTimeUtils.getCurrentDateFormat(
                    "MM/dd/yyyy hh:mm:ss a", "America/New_York")
                // A zero position leaves the stored web-video position as it is. Otherwise the
                // value is divided by 1000 with integer division, so 90500 is stored as 90.0.
                if (contentPosition != 0L) {
                    lectureFileDetailsMap?.get(QbankEnumsKotlin.LectureFileStorageType.WEB_VIDEO.fileStorageTypeId)
                        ?.currentPosition = (contentPosition / 1000).toDouble().coerceAtLeast(0.0)
                }
            }
            ?.also { return it }

        return null
    }

    override fun updateParentContainerView(isFullScreen: Boolean) {
        // Keeps the layout binding's full-screen variable in step with the player.
        binding.isVideoInFullScreen = isFullScreen
    }

    override fun saveVideo(fileId: Int) {
        currentLecture?.let {
            // Saves the current lecture with the elapsed time cut down to an Int. The fileId
            // argument is not used.
            lectureViewModel.saveLecture(it, it.lectureId, elapsedTime.toInt())
        }
    }

    private fun goToLecture(lectureId: Int) {
        // The current video stops before the next lecture is requested, and the HTML text gets a
        // new empty field so the previous lecture's text is not shown.
        stopVideo(false)
        lectureViewModel.htmlDocumentText = ObservableField()
        lectureViewModel.getLecture(lectureId)
    }
}
