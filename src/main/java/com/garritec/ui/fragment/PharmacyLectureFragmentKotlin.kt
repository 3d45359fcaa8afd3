/*
 * Plays one lecture video and keeps a navigation list of its level-3 divisions in step with
 * playback. onViewCreated passes the app's Retrofit service to two activity-scoped view models,
 * registers observers, and then requests the lecture from the arguments. From the test window the
 * request goes through the list view model; otherwise it goes straight to the lecture view model.
 * When the lecture flow emits, onLectureFetched builds the header, the division list and its
 * search, and starts playback in the base player fragment. Player callbacks, bookmark taps,
 * next/previous, back and pause save division data and sync it to the list view model. Notes and
 * feedback open as activities whose results return through onActivityResult.
 */
package com.garritec.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.Player
import androidx.recyclerview.widget.LinearLayoutManager
import com.garritec.R
import com.garritec.adapters.PharmacyLectureNavigationRecyclerAdapterKotlin
import com.garritec.bean.Lecture
import com.garritec.bean.LectureFileDetails
import com.garritec.bean.LectureLevel3DivisionKotlin
import com.garritec.bean.LectureTopic
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.PharmacyLectureFragmentBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getQBankId
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.isTablet
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.registerQueryTextListener
import com.garritec.extensions.setupDefaultSearchViewUI
import com.garritec.extensions.setupVideoLayoutFocus
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.ui.activity.FeedbackWindowActivityKotlin
import com.garritec.ui.activity.NotesInWebViewWindowActivityKotlin
import com.garritec.ui.activity.ParentActivity
import com.garritec.util.CommonViewUtils
import com.garritec.util.CustomException
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.PharmacyLectureListViewModelKotlin
import com.garritec.viewmodel.PharmacyLectureViewModelKotlin
import com.garritec.viewmodel.validVideoFileDetails
import kotlinx.coroutines.launch

class PharmacyLectureFragmentKotlin : BaseVideoPlayerFragmentKotlin() {

    private lateinit var binding: PharmacyLectureFragmentBinding

    /**
     * The safe cast gives null when the host is not a ParentActivity, and every use below is
     * null-safe, so those steps are then skipped.
     */
    private val parentActivity by lazy { requireActivity() as? ParentActivity }

    /**
     * Both view models are scoped to the activity, so their state outlives this fragment's view
     * and is shared with anything else that asks the same activity for them.
     */
    private val lectureViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(PharmacyLectureViewModelKotlin::class.java)
    }

    private val lectureListViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(PharmacyLectureListViewModelKotlin::class.java)
    }

    /**
     * Resolved lazily from the host activity's view tree on first read, so it must first be read
     * while the fragment is attached.
     */
    private val toolbar by lazy { activity?.findViewById<View>(R.id.toolbar) as Toolbar }
    private var level3DivisionsAdapter: PharmacyLectureNavigationRecyclerAdapterKotlin? = null
    private var qBankApplication: QbankApplication? = null
    private var savedInstanceState: Bundle? = null
    /**
     * Set just before a bookmark seek so that the next ready callback from the player is skipped
     * once instead of re-syncing divisions.
     */
    private var isJumpTo: Boolean = false

    private val colorMode: Int by lazy { QbankEnumsKotlin.ColorMode.WHITE.colorModeId }
    private val courseContentTypeId: Int by lazy {
        QbankEnumsKotlin.CourseContentType.LECTURE.courseContentTypeId
    }

    /**
     * Converts the player position to whole seconds, the unit used by division timestamps (seeks
     * multiply them by 1000). For example, 65_400 gives 65, and -1_500 gives -1, which is raised
     * to 0.
     */
    private val videoCurrentPosition: Long get() = (contentPosition / 1000).coerceAtLeast(0)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PharmacyLectureFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        qBankApplication = requireActivity().qBankApplicationContext()
        // The view models only get a Retrofit service when both the application and its service
        // are non-null.
        qBankApplication?.retrofitApiService?.let { retrofitService ->
            lectureViewModel.initializeRetrofitService(retrofitService)
            lectureListViewModel.initializeRetrofitService(retrofitService)
        }
        // Kept so playVideo can restore player state after the fragment is recreated.
        this.savedInstanceState = savedInstanceState
        parentActivity?.apply {
            // onPause compares currentFragment with TAG to decide whether the player service must
            // stop.
            currentFragment = TAG
            setServiceListener(this@PharmacyLectureFragmentKotlin)
        }
        // Observers are registered before the lecture is requested, so the fetch result has a
        // collector waiting.
        setupObservers()
        // With no arguments no lecture is requested and the screen stays empty.
        arguments?.let { setupCurrentLecture(it) }
        binding.lectureLayout.setupVideoLayoutFocus()
    }

    private fun setupObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects from view creation until the view is destroyed. onLectureFetched ignores
            // the emitted value and reads currentLecture from the view model.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                lectureViewModel.onLectureFetchedFlow.collect { onLectureFetched() }
            }
        }
        lectureViewModel.onQueryMatchingLevel3DivisionsFound.observe(viewLifecycleOwner) {
            onLevel3DivisionsSearchComplete(
                it,
                lectureViewModel.searchQuery
            )
        }
        lectureViewModel.exception.observe(viewLifecycleOwner, this::handleExceptions)
        lectureListViewModel.exception.observe(viewLifecycleOwner, this::handleExceptions)
        // Test-window path: the list view model loads the lecture list and then emits the lecture
        // id, which is passed on here to initializeLecture.
        lectureListViewModel.onLectureLoadedInTestWindow.observe(viewLifecycleOwner) {
            lectureViewModel.initializeLecture(it, requireActivity().getQBankId())
        }
        lectureListViewModel.onShowLockedAlert.observe(viewLifecycleOwner) {
            requireActivity().showSubscriptionUpgradeAlert(getString(R.string.lecture))
        }
    }

    private fun handleExceptions(exception: CustomException) {
        if (exception.isTechnicalError) {
            // Technical errors show a generic dialog with a fixed error code instead of the
            // exception's own text.
            context.showAlertDialogWithErrorCode(4)
        } else {
            context.showAlertDialog(
                exception.title,
                exception.message,
                positiveLabel = getString(R.string.ok)
            )
        }
    }

    private fun setupCurrentLecture(bundle: Bundle) {
        lectureViewModel.isFromTestWindow = bundle.getBoolean(IS_FROM_TEST_INTERFACE_KEY)
        // An id already held by the view model wins over the argument, so a recreated fragment
        // resumes the same lecture. getInt returns 0 when the key is absent.
        val currentLectureId = lectureViewModel.currentLectureId ?: bundle.getInt("LECTURE_ID")
        val qBankId = requireActivity().getQBankId()
        if (context.isNetworkAvailable()) {
            if (lectureViewModel.isFromTestWindow) {
                lectureListViewModel.getLectureListByIdUnsigned(currentLectureId, qBankId)
            } else {
                lectureViewModel.initializeLecture(currentLectureId, qBankId)
            }
        } else {
            // When offline nothing is requested; the view model is told instead.
            lectureViewModel.networkUnavailable()
        }
    }

    /**
     * Only called outside the test window. In full screen the toolbar is hidden and its notes and
     * feedback buttons are left untouched.
     */
    private fun initializeToolbar() {
        parentActivity?.supportActionBar?.title = lectureViewModel.lectureFileDivisionName
        toolbar?.apply {
            visibleOrGone(!isVideoInFullScreenMode)
            if (!isVideoInFullScreenMode) {
                findViewById<CustomTextView?>(R.id.cpaNoteTV)?.apply {
                    visible()
                    setOnClickListener { navigateToLectureNotesPopup() }
                }
                findViewById<View?>(R.id.feedback)?.apply {
                    visible()
                    setOnClickListener { navigateToFeedbackPopup() }
                }
                initializeNoteIcon()
            }
        }
    }

    private fun initializeNoteIcon() {
        toolbar?.findViewById<CustomTextView?>(R.id.cpaNoteTV)?.apply {
            val notes = lectureViewModel.validUserNotesFromLevel3Division
            // Non-blank notes give the selected style with the solid icon; null or blank notes
            // give the unselected style with the light icon.
            val (styleResId, iconResId) = when {
                !notes.isNullOrBlank() -> R.style.cpaNotesSelectedStyles to R.string.fa_solid
                else -> R.style.cpaNotesUnselectedStyles to R.string.fa_light
            }
            setTextAppearance(styleResId)
            setCustomTypeface(context.getString(iconResId))
            // Runs after setTextAppearance, so a text size in the style cannot override the 24sp
            // icon size.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
        }
    }

    private fun navigateToLectureNotesPopup() {
        // The lecture id comes from the current source division and is stored as null in the
        // bundle when there is none.
        val bundle = bundleOf(
            "existingValue" to lectureViewModel.validUserNotesFromLevel3Division,
            "colorMode" to colorMode,
            "courseContentTypeId" to courseContentTypeId,
            "lectureId" to lectureViewModel.sourceLevel3Division?.lectureId
        )
        val intent = Intent(requireActivity(), NotesInWebViewWindowActivityKotlin::class.java)
            .putExtras(bundle)
        // The result returns to onActivityResult under NOTES_POPUP_REQUEST_CODE and is handled by
        // onNotesSaved.
        startActivityForResult(intent, NOTES_POPUP_REQUEST_CODE)
    }

    private fun navigateToFeedbackPopup() {
        val lectureId = lectureViewModel.lectureIdByLevel3DivisionTimestamp
        // False both when the lecture has no valid video details and when no lecture is loaded.
        val hasVideos = lectureViewModel.currentLecture?.validVideoFileDetails != null
        val bundle = bundleOf(
            "shouldUseVideoFeedback" to true,
            "colorMode" to colorMode,
            "forceCloseOnResume" to true,
            "testOrTopicId" to lectureId,
            "topicName" to lectureViewModel.lectureName,
            "courseContentTypeId" to courseContentTypeId,
            "lectureId" to lectureViewModel.sourceLevel3Division?.lectureId,
            "hasVideos" to hasVideos,
            "hasUBooks" to false,
            "isAutoFeedbackSubmitted" to lectureViewModel.isAutoFeedbackSubmitted
        )
        val intent = Intent(requireActivity(), FeedbackWindowActivityKotlin::class.java)
            .putExtras(bundle)
        startActivityForResult(intent, FEEDBACK_POPUP_REQUEST_CODE)
    }

    /**
     * Returns without touching the UI when no lecture is loaded or getLectureFileDetailsToPlay
     * finds no video. The subtitle details may still be null.
     */
    private fun onLectureFetched() {
        val lecture = lectureViewModel.currentLecture ?: return
        val (videoFileDetails, subtitleFileDetails) = lectureViewModel.getLectureFileDetailsToPlay(
            lecture
        )
        if (videoFileDetails == null) return

        lectureViewModel.currentLecture?.subDivisionName?.let {
            parentActivity?.setActivityHeader(it, null)
        }

        // In the test window the toolbar title, notes and feedback buttons are not set up.
        if (!lectureViewModel.isFromTestWindow) {
            initializeToolbar()
        }

        binding.isVideoInFullScreen = isVideoInFullScreenMode
        // The division list is built before playback starts, so the list exists when the first
        // player callbacks try to sync it.
        loadLevel3DivisionsView()
        playVideoWithSubtitle(lecture, videoFileDetails, subtitleFileDetails)
    }

    private fun playVideoWithSubtitle(
        lecture: Lecture,
        videoFileDetails: LectureFileDetails,
        subtitleFileDetails: LectureFileDetails?
    ) {
        val lectureTopic = lecture.lectureFileTitleList?.firstOrNull()
        // Playback starts at the first topic's test-interface timestamp, or at 0 when the lecture
        // has no topics or that value is null.
        val startPosition = lectureTopic?.level3TimeStampInTestInterface ?: 0
        playVideo(
            videoFileDetails,
            subtitleFileDetails,
            false,
            lectureViewModel.isFromTestWindow,
            false,
            lecture.superDivisionName,
            lecture.subDivisionName,
            savedInstanceState,
            binding.videoPlayer,
            binding.lectureLayout,
            false,
            startPosition
        )
    }

    /**
     * Order matters: the header reads the lecture totals, the adapter is built from the view
     * model's completeLevel3Divisions as they stand, then the complete list is recomputed and
     * stored, and search is wired last.
     */
    private fun loadLevel3DivisionsView() {
        setupLectureHeader()
        setupLevel3DivisionsAdapter()
        setupLevel3DivisionsList()
    }

    private fun setupLectureHeader() {
        binding.apply {
            fileDivisionNameTV.text = lectureViewModel.currentLecture?.subDivisionName
            val totalTimeInMinutes = lectureViewModel.totalTimeInMinutesForCurrentLecture
            // The unit is pluralised only above one, so 2 gives "mins" while 1 or 0 gives "min".
            val minuteText = if (totalTimeInMinutes > 1) "mins" else "min"
            timeNoTV.text =
                getString(R.string.lectureTime).format(totalTimeInMinutes, minuteText)
        }
    }

    private fun setupLevel3DivisionsList() {
        // The list view model picks the complete division list based on the test-window flag; the
        // lecture view model keeps the result for searching and navigation.
        val completeDivisions =
            lectureListViewModel.getCompleteLevel3DivisionInLectureDetailsScreen(
                lectureViewModel.isFromTestWindow
            )
        lectureViewModel.setupCompleteLevel3Divisions(completeDivisions)
        setupLevel3DivisionsSearch()
    }

    private fun setupLevel3DivisionsAdapter() {
        binding.lectureNavigationRecyclerView.apply {
            // Without a source division, both the highlighted lecture id and the timestamp default
            // to 0.
            val lectureId = lectureViewModel.sourceLevel3Division?.lectureId ?: 0
            val timestamp = lectureViewModel.sourceLevel3Division?.timestamp ?: 0
            val completeDivisions = lectureViewModel.completeLevel3Divisions
            level3DivisionsAdapter = PharmacyLectureNavigationRecyclerAdapterKotlin(
                completeDivisions,
                this@PharmacyLectureFragmentKotlin::onLevel3DivisionBookmarkClick,
                lectureId,
                timestamp
            )
            adapter = level3DivisionsAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    private fun onLevel3DivisionBookmarkClick(newLevel3Division: LectureLevel3DivisionKotlin) {
        // Division data is saved before the current division changes, so progress on the one being
        // left is not lost.
        lectureViewModel.saveLecturesWithLevel3Divisions()
        lectureViewModel.updateCurrentLectureOnLevel3BookmarkClick(newLevel3Division)
        level3DivisionsAdapter?.apply {
            currentPlayingLectureId = newLevel3Division.lectureId
            currentPlayingTimestamp = newLevel3Division.timestamp
            // Every row is redrawn because the highlight can move to any row.
            notifyDataSetChanged()
        }
        seekPlayerToLevel3BookmarkPosition()
    }


    /**
     * Timestamps are in seconds and the player seeks in milliseconds, so a division at 90 seeks to
     * 90_000. isJumpTo is raised first so the ready callback after the seek does not re-sync.
     */
    private fun seekPlayerToLevel3BookmarkPosition() {
        lectureViewModel.sourceLevel3Division?.timestamp?.let { timestamp ->
            isJumpTo = true
            seekPlayer(timestamp * 1000)
            if (!lectureViewModel.isFromTestWindow) {
                initializeNoteIcon()
            }
        }
    }

    /**
     * Outside the test window the current position is stored first. The view model returns a
     * division only when the playing one changed; on null the adapter highlight is left alone.
     */
    private fun updateCurrentLectureWhenPlaying(level3DivisionIndex: Int) {
        if (!lectureViewModel.isFromTestWindow) {
            lectureViewModel.updateVideoPositionForCurrentLecture(contentPosition)
        }
        lectureViewModel.updateCurrentLectureWhenPlaying(level3DivisionIndex)
            ?.let { division ->
                level3DivisionsAdapter?.apply {
                    currentPlayingLectureId = division.lectureId
                    currentPlayingTimestamp = division.timestamp
                    notifyDataSetChanged()
                }
            }
    }

    private fun syncLevel3DivisionWhenPlaying() {
        // The view model compares the playing position in seconds with the division timestamps and
        // invokes the callback with a division index when an update is needed.
        lectureViewModel.checkLevel3DivisionUpdates(currentPlayingPosition.toInt()) {
            updateCurrentLectureWhenPlaying(it.toInt())
            if (!lectureViewModel.isFromTestWindow) {
                initializeNoteIcon()
            }
        }
    }

    private fun syncLectureDataWithLectureList() {
        val currentLecture = lectureViewModel.currentLecture
        if (currentLecture != null && !lectureViewModel.isFromTestWindow) {
            // Runs only for a loaded lecture outside the test window; the position is passed in
            // seconds as a Double.
            lectureListViewModel.syncLectureDataInLectureList(currentPlayingPosition.toDouble())
        }
    }

    private fun navigateToLecture(lectureId: Int) {
        // The current video stops even if the activity is gone. The new lecture then arrives
        // through onLectureFetchedFlow and onLectureFetched.
        stopVideo(false)
        activity?.let {
            val qBankId = it.getQBankId()
            lectureViewModel.getLecture(lectureId, qBankId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with a non-null Intent is handled; cancelled popups and unknown request
        // codes do nothing.
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (data != null) {
                    when (requestCode) {
                        NOTES_POPUP_REQUEST_CODE -> onNotesSaved(data)
                        FEEDBACK_POPUP_REQUEST_CODE -> onFeedbackSubmitted(data)
                    }
                }
            }
        }
    }

    private fun onNotesSaved(it: Intent) {
        // Notes are saved only when the popup reports updateToQuestion as true.
        if (!it.getBooleanExtra("updateToQuestion", false)) {
            return
        }
        // A missing id falls back to 0 and missing text to an empty string, which
        // initializeNoteIcon then shows as the unselected icon.
        val divisionId = it.getIntExtra("lectureId", 0)
        val notes = it.getStringExtra("result").orEmpty()
        lectureViewModel.saveLectureNotesWithLevel3Divisions(divisionId, notes)
        initializeNoteIcon()
    }

    private fun onFeedbackSubmitted(it: Intent) {
        if (it.getBooleanExtra("showThankyouMsg", false)) {
            CommonViewUtils.showThankYouMessageDialog(childFragmentManager)
        }
    }

    private fun onLevel3DivisionsSearchComplete(
        newLevel3Divisions: List<LectureLevel3DivisionKotlin>,
        searchQuery: String
    ) {
        // The adapter receives the query along with the matches.
        level3DivisionsAdapter?.submitList(newLevel3Divisions, searchQuery)
    }

    private fun setupLevel3DivisionsSearch() {
        binding.searchView.apply {
            // The trailing lambda runs when the search is cleared: it resets the view model's
            // search and hides the keyboard.
            setupDefaultSearchViewUI(
                lectureViewModel.searchQuery,
                isTablet = requireActivity().isTablet()
            ) {
                lectureViewModel.resetSearch()
                requireActivity().closeKeyBoard()
            }

            registerQueryTextListener(onQueryTextSubmit = { trimQuery ->
                if (trimQuery != lectureViewModel.searchQuery) {
                    lectureViewModel.searchQuery = trimQuery
                    lectureViewModel.getQueryMatchingLevel3Divisions()
                }
                setNextAndPreviousButton()
            }, onQueryTextChange = { newText ->
                newText.takeIf { it.isEmpty() }?.let { lectureViewModel.resetSearch() }
                setNextAndPreviousButton()
            })
        }
    }

    /**
     * While ready and playing, a sync is skipped when the position in seconds equals the last
     * synced one (for example 42 and 42) or when a bookmark jump just happened; the jump flag is
     * cleared on that skip.
     */
    override fun playerStateChanged(playWhenReady: Boolean, playbackState: Int) {

        // 3: player ready
        if (playWhenReady && playbackState == Player.STATE_READY) {
            if (videoCurrentPosition == currentPlayingPosition || isJumpTo) {
                isJumpTo = false
                return
            }
            currentPlayingPosition = videoCurrentPosition
            syncLevel3DivisionWhenPlaying()
        } else {
            // 4: playback ended
            if (playbackState == 4) {
                // Auto feedback opens only outside the test window and when the view model enables
                // it.
                if (!lectureViewModel.isFromTestWindow && lectureViewModel.isAutoFeedbackEnabled) {
                    // The flag is true only while navigateToFeedbackPopup builds its bundle, so
                    // that popup is marked as automatic and later manual ones are not.
                    lectureViewModel.isAutoFeedbackSubmitted = true
                    navigateToFeedbackPopup()
                    lectureViewModel.isAutoFeedbackSubmitted = false

                }
            }
        }
    }

    private fun playAsNextOrPrevVideo(lectureTopic: LectureTopic) {
        // A null id from getLectureIdByLastViewedDivision means nothing is navigated.
        lectureViewModel.getLectureIdByLastViewedDivision(lectureTopic)?.let { lectureId ->
            navigateToLecture(lectureId)
        }
    }

    override fun onPlayNextVideo() {
        // The current lecture is saved and synced before the list moves, so its progress is stored
        // before another lecture loads.
        if (hasNextLecture()) {
            lectureViewModel.saveLecturesWithLevel3Divisions()
            syncLectureDataWithLectureList()
            lectureListViewModel.getNextLecture()?.let { lectureTopic ->
                playAsNextOrPrevVideo(lectureTopic)
            }
        }
    }

    override fun onPlayPreviousVideo() {
        if (hasPrevLecture()) {
            lectureViewModel.saveLecturesWithLevel3Divisions()
            syncLectureDataWithLectureList()
            lectureListViewModel.getPreviousLecture()?.let { lectureTopic ->
                playAsNextOrPrevVideo(lectureTopic)
            }
        }
    }

    /**
     * Next and previous are disabled while a search query is active, because the list is then
     * filtered.
     */
    override fun hasNextLecture(): Boolean {
        return (lectureViewModel.searchQuery.isBlank()
                && lectureListViewModel.hasNextLecture())
    }

    override fun hasPrevLecture(): Boolean {
        return lectureViewModel.searchQuery.isBlank() && lectureListViewModel.hasPreviousLecture()
    }

    override fun updateParentContainerView(isFullScreen: Boolean) {
        binding.isVideoInFullScreen = isFullScreen
    }

    /**
     * fileId is ignored; all division data for the lectures is saved.
     */
    override fun saveVideo(fileId: Int) {
        lectureViewModel.saveLecturesWithLevel3Divisions()
    }

    override fun onPause() {
        super.onPause()
        // The service is stopped only when another fragment has become current. Pausing while this
        // screen is still current keeps it running.
        if (parentActivity?.currentFragment != TAG) {
            stopService()
        }
    }

    override fun onBackPressed() {
        lectureViewModel.saveLecturesWithLevel3Divisions()
        syncLectureDataWithLectureList()
        // Clearing the id makes the next open of this screen use its argument instead of the old
        // lecture.
        lectureViewModel.currentLectureId = null
        lectureViewModel.resetSearch()
        (activity as? ParentActivity)?.backOrClose()
    }

    override fun onUpdateTimeSpent() {
        // Passes the base fragment's elapsedTime to the view model.
        lectureViewModel.updateTotalTimeSpendInSeconds(elapsedTime)
    }

    override fun updateToolBarVisibility() {
        toolbar.visibleOrGone(!isVideoInFullScreenMode)
    }

    override fun updateLevel3DivisionList() {
        syncLevel3DivisionWhenPlaying()
    }

    private fun runIfNetworkAvailable(action: () -> Unit) {
        if (context.isNetworkAvailable()) {
            action.invoke()
        } else {
            lectureViewModel.networkUnavailable()
        }
    }

    companion object {
        const val TAG = "PharmacyLectureFragmentKotlin"
        private const val IS_FROM_TEST_INTERFACE_KEY = "IS_FROM_TEST_WINDOW"
        private const val NOTES_POPUP_REQUEST_CODE = 25
        private const val FEEDBACK_POPUP_REQUEST_CODE = 27

        /**
         * The keys written here are the ones setupCurrentLecture reads back.
         */
        fun newInstance(
            lectureId: Int,
            isFromTestInterface: Boolean
        ): PharmacyLectureFragmentKotlin {
            val bundle = bundleOf(
                "LECTURE_ID" to lectureId,
                IS_FROM_TEST_INTERFACE_KEY to isFromTestInterface
            )
            return PharmacyLectureFragmentKotlin().apply { arguments = bundle }
        }
    }

}
