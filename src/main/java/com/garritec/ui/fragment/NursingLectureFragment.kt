/*
 * Runs a lecture video screen that plays either one standalone reference video taken from the
 * arguments or a lecture picked from the lectures under the current subject, with search,
 * next/previous navigation, notes and feedback. Both view models are fetched from the activity's
 * provider, so their state outlives this fragment. The list view model emits an id once the
 * subject's lectures are ready. That builds the list and asks the lecture view model to load the
 * lecture, whose flow then starts playback through the base class's playVideo. Before any lecture
 * switch, playback progress is synced into the list, and the adapter's highlighted row follows
 * currentLectureId.
 */
package com.garritec.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.Player
import com.google.gson.JsonObject
import com.garritec.R
import com.garritec.adapters.NursingTopicListAdapter
import com.garritec.bean.Lecture
import com.garritec.bean.LectureFileDetails
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.NursingLectureFragmentBinding
import com.garritec.extensions.*
import com.garritec.ui.activity.FeedbackWindowActivityKotlin
import com.garritec.ui.activity.NotesInWebViewWindowActivityKotlin
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.CustomException
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.NursingLectureListViewModel
import com.garritec.viewmodel.NursingLectureViewModel
import kotlinx.coroutines.launch

class NursingLectureFragment : BaseVideoPlayerFragmentKotlin() {

    private lateinit var binding: NursingLectureFragmentBinding
    /**
     * Null when the host is not a ParentActivity, so every use goes through a safe call.
     */
    private val parentActivity by lazy { requireActivity() as? ParentActivity }
    private val qbankApplication by lazy { requireActivity().qBankApplicationContext() }
    /**
     * Activity-scoped, so the current lecture id, search query and flags survive recreating this
     * fragment and are shared with anything else in the activity that requests the same class.
     */
    private val lectureViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(NursingLectureViewModel::class.java)
    }
    private val lectureListViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(NursingLectureListViewModel::class.java)
    }
    private var topicListAdapter: NursingTopicListAdapter? = null
    private var fabPopupWindow: PopupWindow? = null
    /**
     * Kept so playVideo can restore player state after recreation; it is null on a first creation.
     */
    private var savedInstanceState: Bundle? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NursingLectureFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All setup is skipped while the activity is finishing; only the drawer update below still
        // runs.
        activity?.takeUnless { it.isFinishing }?.let { _ ->
            this.savedInstanceState = savedInstanceState
            parentActivity?.currentFragment = TAG
            parentActivity?.setServiceListener(this)
            qbankApplication?.let {
                lectureViewModel.initializeRetrofitService(it.retrofitApiService)
                // A missing arguments bundle and a missing key both give false here.
                lectureViewModel.isFromTestWindow = arguments?.getBoolean(IS_FROM_TEST_INTERFACE_KEY) == true
                // The list view model is initialized once per activity scope, so its already
                // loaded lecture list is reused on later visits.
                if(!lectureListViewModel.isViewModelInitialized()) {
                    lectureListViewModel.initializeRetrofitService(it.retrofitApiService)
                }
            }
            val videoRefLinkToPlay = arguments?.getString("INDEPENDENT_VIDEO_REFERENCE_LINK")
            // A non-blank reference link takes the standalone path: no observers, no lecture list
            // and no search. The video is forced fullscreen with the fullscreen toggle hidden.
            if (!videoRefLinkToPlay.isNullOrBlank()) {
                parentActivity?.setActivityHeader(arguments?.getString("TITLE"), null)
                setFullScreenMode(true)
                binding.videoPlayer?.playerView?.findViewById<View>(R.id.fullScreen)?.gone()
                binding.isVideoInFullScreen = isVideoInFullScreenMode
                playReferenceVideo(LectureFileDetails().apply { path = videoRefLinkToPlay })
            }
            else {
                setupObservers()
                setupCurrentLecture()
                binding.parentLayout.setupVideoLayoutFocus()
                binding.isFromTestWindow = lectureViewModel.isFromTestWindow
                binding.fabButton.setOnClickListener(::onFabButtonClick)
                // From the test window the lecture is also forced fullscreen, with no way to
                // toggle out.
                if (lectureViewModel.isFromTestWindow) {
                    setFullScreenMode(true)
                    binding.videoPlayer?.playerView?.findViewById<View>(R.id.fullScreen)?.gone()
                }
            }
        }
        if(qbankApplication?.selectedNavDrawerItem == QbankConstantsKotlin.getCreateTestTag(context)) {
            (validFragmentManager?.findFragmentById(R.id.fragment_navigation_drawer) as? FragmentDrawerKotlin)?.updateNavigator("Lectures")
        }
    }

    /**
     * Picks the lecture to fetch in this order: the first study-planner id if it is positive, else
     * the id remembered in the view model, else LECTURE_ID, else 0. Example: LECTURE_IDS [42, 7]
     * fetches 42; with no list, currentLectureId null and LECTURE_ID 5, it fetches 5.
     */
    private fun setupCurrentLecture() {
        // The loading state stays on until onLectureFetched or handleExceptions clears it.
        binding.isLoading = ObservableBoolean(true)
        lectureViewModel.subscriptionTaskUniqueId = arguments?.getInt("SUBSCRIPTION_TASK_UNIQUE_ID") ?: 0
        lectureViewModel.studyPlannerTaskLectureId = arguments?.getIntegerArrayList("LECTURE_IDS")?.firstOrNull() ?: 0
        val lectureIdToFetch = lectureViewModel.studyPlannerTaskLectureId.takeIf { it > 0 } ?: lectureViewModel.currentLectureId ?: arguments?.getInt("LECTURE_ID").orZero()
        val currentSubName = qbankApplication?.subscription?.name
        // The result arrives only through onLecturesUnderCurrentSubjectFetched, so setupObservers
        // has to run before this call.
        lectureListViewModel.getOrFetchCompleteLecturesUnderCurrentSubject(lectureIdToFetch, currentSubName)
    }

    private fun setupObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the view lifecycle is at least CREATED and is cancelled when
            // the view is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                lectureViewModel.onLectureFetchedFlow.collect {
                    onLectureFetched()
                }
            }
        }
        lectureViewModel.onQueryMatchingLecturesFound.observe(
            viewLifecycleOwner,
            ::onLecturesSearchComplete
        )
        lectureViewModel.onLectureNoteSaved.observe(viewLifecycleOwner, ::notifyLectureItemChangedWhenSavingNotes)
        lectureViewModel.exception.observe(viewLifecycleOwner, ::handleExceptions)
        // This chains the two view models: the emitted id is used as the playing lecture's id to
        // build the list, then initializeLecture loads it, which leads to onLectureFetchedFlow and
        // onLectureFetched.
        lectureListViewModel.onLecturesUnderCurrentSubjectFetched.observe(viewLifecycleOwner) { subDivisionId ->
            setupLectureListViews(subDivisionId!!)
            lectureViewModel.initializeLecture(subDivisionId)
        }
        lectureListViewModel.exception.observe(viewLifecycleOwner, ::handleExceptions)
    }

    /**
     * Loading is cleared first. The method then returns without playing if no lecture is loaded or
     * it has no web-video file. The locked-lecture alert does not stop the rest of the method.
     */
    private fun onLectureFetched() {
        binding.isLoading?.set(false)
        val lecture = lectureViewModel.currentLecture ?: return
        val videoFile =
            lecture.lectureFileDetailsMap?.get(QbankEnumsKotlin.LectureFileStorageType.WEB_VIDEO.fileStorageTypeId) ?: return
        val subtitleFile =
            lecture.lectureFileDetailsMap?.get(QbankEnumsKotlin.LectureFileStorageType.SUBTITLE.fileStorageTypeId)
        if (lecture.isLocked) {
            requireActivity().showSubscriptionUpgradeAlert(getString(R.string.lecture))
        }
        parentActivity?.setActivityHeader(lecture.subDivisionName, null)
        if (!lectureViewModel.isFromTestWindow) {
            initializeToolbar(lecture)
        }
        // The speed argument is used once and then removed, so later lectures in this fragment
        // keep the player's current speed. A value of 0.0 or less becomes 1.0f, and 1.5 becomes
        // 1.5f.
        if (arguments?.containsKey("VIDEO_PLAYBACK_SPEED") == true) {
            val playbackSpeed = arguments?.getDouble("VIDEO_PLAYBACK_SPEED") ?: 0.0
            setInitialPlayBackSpeed(if (playbackSpeed > 0.0) playbackSpeed.toFloat() else 1.0f)
            arguments?.remove("VIDEO_PLAYBACK_SPEED")
        }
        binding.isVideoInFullScreen = isVideoInFullScreenMode
        playVideoWithSubtitle(lecture, videoFile, subtitleFile)
        // Runs last so the highlighted row moves to the lecture that was just loaded.
        notifyLectureItemsChangedDuringNavigation()
    }

    /**
     * The lecture's subdivision and superdivision names are passed as the titles. The literal
     * flags and the trailing 0 match playReferenceVideo.
     */
    private fun playVideoWithSubtitle(
        lecture: Lecture,
        videoFile: LectureFileDetails,
        subtitleFile: LectureFileDetails?
    ) {
        playVideo(
            videoFile,
            subtitleFile,
            false,
            lectureViewModel.isFromTestWindow,
            false,
            lecture.subDivisionName,
            lecture.superDivisionName,
            savedInstanceState,
            binding.videoPlayer!!,
            binding.parentLayout,
            true,
            0
        )
    }

    /**
     * Same call as for lectures, but with no subtitle and empty titles. It returns silently if the
     * layout has no videoPlayer view.
     */
    private fun playReferenceVideo(videoFile: LectureFileDetails) {
        val videoPlayer = binding.videoPlayer ?: return
        playVideo(
            videoFile,
            null,
            false,
            lectureViewModel.isFromTestWindow,
            false,
            "",
            "",
            savedInstanceState,
            videoPlayer,
            binding.parentLayout,
            true,
            0
        )
    }

    private fun setupLectureListViews(currentPlayingLectureId: Int) {
        initializeLectureListUnderCurrentSubject(currentPlayingLectureId)
        setupLectureSearch()
    }

    /**
     * When a study-planner lecture id is set, the shared list is replaced with just that lecture.
     * Next/previous and search then see only that lecture, for as long as the activity-scoped view
     * model lives.
     */
    private fun initializeLectureListUnderCurrentSubject(currentPlayingLectureId: Int) {
        if (lectureViewModel.studyPlannerTaskLectureId > 0) {
            lectureListViewModel.lecturesUnderCurrentSubject =
                lectureListViewModel.lecturesUnderCurrentSubject.filter {
                    it.lectureId == lectureViewModel.studyPlannerTaskLectureId
                }
        }
        val lecturesUnderCurrentSubject = lectureListViewModel.lecturesUnderCurrentSubject
        // Re-applies any stored searchQuery; its result reaches onLecturesSearchComplete and
        // replaces the adapter's items.
        lectureViewModel.getQueryMatchingLecturesUnderCurrentSubject(lecturesUnderCurrentSubject)
        binding.lectureListRecyclerView.adapter =
            NursingTopicListAdapter(lecturesUnderCurrentSubject, ::onLectureSelected, currentPlayingLectureId).also {
                topicListAdapter = it
            }
        // The scroll index is looked up in the full list, and nothing happens if the current
        // lecture is not found.
        lectureViewModel.getLectureIndexById(
            lecturesUnderCurrentSubject,
            lectureViewModel.currentLectureId
        ).takeIf { it != INVALID_INDEX }?.let {
            binding.lectureListRecyclerView.scrollToPosition(it)
        }
    }

    /**
     * An empty result still replaces the list; the toast is suppressed only in the test window.
     */
    private fun onLecturesSearchComplete(lecturesSearchResult: List<Lecture>) {
        if (lecturesSearchResult.isEmpty() && !lectureViewModel.isFromTestWindow) {
            requireContext().shortToast(getString(R.string.no_matches_found))
        }
        topicListAdapter?.submitList(lecturesSearchResult, lectureViewModel.searchQuery)
    }

    /**
     * At this point the adapter's currentPlayingLectureId still holds the previous lecture. That
     * lecture is first passed to updateLectureIfFinished, then both the old and new rows are
     * redrawn. Example: old index 3 and new index 4 notify rows 3 and 4. A lecture hidden by the
     * search filter gives INVALID_INDEX and is skipped.
     */
    private fun notifyLectureItemsChangedDuringNavigation() {
        val adapter = topicListAdapter ?: return
        lectureViewModel.currentLectureId?.let { currentPlayingLectureId ->
            lectureListViewModel.lecturesUnderCurrentSubject.firstOrNull {
                it.lectureId == adapter.currentPlayingLectureId
            }?.let {
                lectureViewModel.updateLectureIfFinished(it)
            }
            val lectures = adapter.lecturesUnderCurrentSubject
            val previousCurrentPlayingLectureIdIndex =
                lectureViewModel.getLectureIndexById(lectures, adapter.currentPlayingLectureId)
            val newCurrentPlayingLectureIdIndex =
                lectureViewModel.getLectureIndexById(
                    lectures,
                    currentPlayingLectureId
                )
            adapter.currentPlayingLectureId = currentPlayingLectureId
            if (previousCurrentPlayingLectureIdIndex != INVALID_INDEX) {
                adapter.notifyItemChanged(previousCurrentPlayingLectureIdIndex)
            }
            if (newCurrentPlayingLectureIdIndex != INVALID_INDEX) {
                adapter.notifyItemChanged(newCurrentPlayingLectureIdIndex)
            }
        }
    }

    /**
     * Taps are ignored until a lecture has loaded and when the tapped lecture is already playing.
     * Locked lectures only show the upgrade alert.
     */
    private fun onLectureSelected(lecture: Lecture) {
        lectureViewModel.currentLecture ?: return
        if (lectureViewModel.currentLectureId == lecture.lectureId) return
        if (lecture.isLocked) {
            requireActivity().showSubscriptionUpgradeAlert(getString(R.string.lecture))
            return
        }
        // Progress of the outgoing lecture has to be saved before the index and lecture change.
        syncLectureDataWithLectureList()
        // The index is taken in the full list rather than the adapter's filtered list, so
        // next/previous continue from the chosen lecture.
        lectureListViewModel.currentPlayingLectureIndex =
            lectureViewModel.getLectureIndexById(
                lectureListViewModel.lecturesUnderCurrentSubject,
                lecture.lectureId
            )
        navigateToLecture(lecture.lectureId)
    }

    /**
     * There are two header layouts. A study-planner task (subscriptionTaskUniqueId > 0) locks the
     * drawer and shows the chapter header with a back button. Otherwise the lecture details header
     * shows the subject and lecture names.
     */
    private fun initializeToolbar(lecture: Lecture) {
        val headerView = toolbar ?: return
        headerView.visibleOrGone(!isVideoInFullScreenMode)
        if (lectureViewModel.subscriptionTaskUniqueId > 0) {
            isDrawerAlreadyLocked = true
            (activity as? SubscriptionActivity)?.setDrawerLocked()
            headerView.findViewById<View>(R.id.clChapterDetailsHeader).visible()
            headerView.findViewById<View>(R.id.backToChapterList).setOnClickListener {
                goBack()
            }
            headerView.findViewById<CustomTextView>(R.id.chapterId).apply {
                text = lecture.superDivisionName
                visible()
            }
            headerView.findViewById<CustomTextView>(R.id.chapterName).apply {
                text = lecture.subDivisionName
                visible()
            }
            headerView.findViewById<View>(R.id.subjectName).gone()
        } else {
            headerView.findViewById<View>(R.id.lecture_details_header).visible()
            headerView.findViewById<CustomTextView>(R.id.subjects_name_text).text =
                lecture.superDivisionName
            headerView.findViewById<CustomTextView>(R.id.lecture_name_text).text = lecture.subDivisionName
        }
    }

    /**
     * Intentionally empty override of the base class hook.
     */
    override fun updateLevel3DivisionList() {}

    /**
     * Looked up once from the activity and cached for the fragment's lifetime.
     */
    private val toolbar: Toolbar? by lazy { activity?.findViewById<View>(R.id.toolbar) as Toolbar }

    /**
     * With a debounce of 0 the callback runs on every change. Clearing the text resets the list to
     * all lectures. The buttons are refreshed because next/previous depend on the query being
     * blank.
     */
    private fun setupLectureSearch() {
        binding.searchView!!.apply {
            setupDefaultSearchViewUI(lectureViewModel.searchQuery, isTablet = requireActivity().isTablet()) {
                requireActivity().closeKeyBoard()
            }
            registerQueryTextListener(
                debounceTime = 0,
                onQueryTextSubmit = ::onLecturesQueryTextSubmit
            ) { newText ->
                if (newText.isEmpty()) {
                    lectureViewModel.resetSearch(lectureListViewModel.lecturesUnderCurrentSubject)
                }
                setNextAndPreviousButton()
            }
        }
    }

    /**
     * A blank submission resets the search, and resubmitting the stored query does nothing. A new
     * query is stored before searching so submitList receives it alongside the results.
     */
    private fun onLecturesQueryTextSubmit(trimQuery: String) {
        val lecturesUnderCurrentSubject = lectureListViewModel.lecturesUnderCurrentSubject
        when {
            trimQuery.isBlank() -> lectureViewModel.resetSearch(lecturesUnderCurrentSubject)
            trimQuery == lectureViewModel.searchQuery -> Unit
            else -> {
                lectureViewModel.searchQuery = trimQuery
                lectureViewModel.getQueryMatchingLecturesUnderCurrentSubject(lecturesUnderCurrentSubject)
            }
        }
        setNextAndPreviousButton()
    }

    /**
     * Loading is cleared either way. Technical errors show the coded error dialog, and other
     * errors show the exception's own title and message.
     */
    private fun handleExceptions(exception: CustomException) {
        binding.isLoading?.set(false)
        if (exception.isTechnicalError()) {
            context.showAlertDialogWithErrorCode(4)
        } else {
            context.showAlertDialog(
                exception.title,
                exception.message,
                positiveLabel = getString(R.string.ok)
            )
        }
    }

    private fun onFabButtonClick(view: View) {
        requireActivity().closeKeyBoard()
        openFabMenu(view)
    }

    @SuppressLint("InflateParams")
    private fun openFabMenu(anchor: View) {
        // The icon switches while the menu is open; closeFabMenu restores the add icon when the
        // popup is dismissed.
        binding.fabButton.setImageResource(R.drawable.ic_baseline_horizontal_rule_24)
        val popupItems = listOf(R.id.add_note, R.id.lecture_feedback)
        // The offsets are computed from the number of menu items, here 2.
        val (xOffset, yOffset) = CommonUtils.getFabMenuDropDownOffset(resources, popupItems.size)
        fabPopupWindow = PopupWindow(
            anchor,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            contentView = initFabMenu(this, popupItems)
            isFocusable = true
            elevation = CommonUtils.convertDpToPixel(resources, 8f)
            setOnDismissListener { closeFabMenu() }
            showAsDropDown(binding.fabButton, xOffset, yOffset)
        }
    }

    private fun closeFabMenu() {
        binding.fabButton.setImageResource(R.drawable.ic_baseline_add_24)
        fabPopupWindow?.dismiss()
    }

    /**
     * The layout holds more actions than this screen uses: only the listed ids are made visible,
     * and create_test is hidden explicitly.
     */
    private fun initFabMenu(fabMenuPopUp: PopupWindow, fabItemResIds: List<Int>): View {
        val fabMenu = (requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.lecture_fab_actions, null)
        fabItemResIds.forEach { fabMenu.findViewById<View>(it).visible() }
        fabMenu.findViewById<View>(R.id.create_test).gone()
        initializeNoteIcon(fabMenu)
        fabMenu.findViewById<View>(R.id.add_note).setOnClickListener {
            navigateToLectureNotesPopup()
            fabMenuPopUp.dismiss()
        }
        fabMenu.findViewById<View>(R.id.lecture_feedback).setOnClickListener {
            navigateToFeedbackPopup()
            fabMenuPopUp.dismiss()
        }
        return fabMenu
    }

    /**
     * With non-blank notes the icon uses the solid font and the flag color; with null or blank
     * notes it uses the light font in white. Unit is returned so this expression-bodied function
     * has type Unit.
     */
    private fun initializeNoteIcon(contentView: View) =
        lectureViewModel.currentLecture?.userNotes.let {
            val (colorResId, fontResId) = if (it.isNullOrBlank()) {
                Pair(R.color.white, R.string.fa_light)
            } else {
                Pair(R.color.cpa_mark_flag, R.string.fa_solid)
            }
            contentView.findViewById<CustomTextView>(R.id.add_note_img)?.apply {
                setTextColor(context.getColorByResId(colorResId))
                setCustomTypeface(getString(fontResId))
            }
            Unit
        }

    /**
     * Skipped in the test window, so progress watched there is never written into the list view
     * model.
     */
    private fun syncLectureDataWithLectureList() {
        val currentLecture = lectureViewModel.currentLecture ?: return
        if (!lectureViewModel.isFromTestWindow) {
            lectureListViewModel.syncLectureDataInLectureList(currentLecture, elapsedTime, contentPosition)
        }
    }

    /**
     * Serves both lectures and reference videos. The content type comes from the argument flags,
     * with article checked before question. The id comes from the current lecture if one is
     * loaded, else from VIDEO_REFERENCE_CONTENT_ID. Example: a question reference with id 12 and
     * no lecture sends testOrTopicId 12, hasVideos true and questionId 12.
     */
    fun navigateToFeedbackPopup() {
        val currentLecture = lectureViewModel.currentLecture
        val questionId = arguments?.getInt("VIDEO_REFERENCE_CONTENT_ID")
        val isFromArticle = arguments?.getBoolean("IS_FROM_ARTICLE_VIDEO_REFERENCE") == true
        val isFromQuestion = arguments?.getBoolean("IS_FROM_QUESTION_VIDEO_REFERENCE") == true
        // getInt returns 0 for a missing key, so questionId is null only when there are no
        // arguments.
        if (currentLecture == null && questionId == null) {
            return
        }
        val courseContentTypeId = when {
            isFromArticle -> QbankEnumsKotlin.CourseContentType.VIDEO_ARTICLE.courseContentTypeId
            isFromQuestion -> QbankEnumsKotlin.CourseContentType.QUESTION.courseContentTypeId
            else -> lectureViewModel.courseContentTypeId
        }
        // This also falls back to questionId when a lecture is loaded but currentLectureId is
        // null.
        val contentId = currentLecture?.let { lectureViewModel.currentLectureId } ?: questionId
        val hasVideos = currentLecture?.let { it.hasVideo() } ?: (questionId?.let { it > 0 } == true)
        val fbUrlParam = bundleOf(
            "colorMode" to lectureViewModel.colorMode,
            "testOrTopicId" to contentId,
            "forceCloseOnResume" to true,
            "courseContentTypeId" to courseContentTypeId,
            "topicName" to currentLecture?.let { "${it.superDivisionName}, ${it.subDivisionName}" },
            "shouldUseVideoFeedback" to true,
            "hasVideos" to hasVideos,
            "hasUBooks" to currentLecture?.hasEbook(),
            "isAutoFeedbackSubmitted" to lectureViewModel.isAutoFeedbackSubmitted
        ).apply {
            if (isFromQuestion) {
                questionId?.let {
                    putInt("questionId", questionId)
                }
            }
        }
        startActivityForResult(
            Intent(activity, FeedbackWindowActivityKotlin::class.java).putExtras(fbUrlParam),
            QbankConstantsKotlin.FEEDBACK_WINDOW_ACTIVITY
        )
    }

    /**
     * The existing notes are passed so the editor opens with them.
     */
    private fun navigateToLectureNotesPopup() {
        val currentLecture = lectureViewModel.currentLecture ?: return
        val bundle = bundleOf(
            "existingValue" to currentLecture.userNotes,
            "colorMode" to lectureViewModel.colorMode,
            "courseContentTypeId" to lectureViewModel.courseContentTypeId
        )
        startActivityForResult(
            Intent(requireActivity(), NotesInWebViewWindowActivityKotlin::class.java).putExtras(bundle),
            QbankConstantsKotlin.NOTES_WINDOW_ACTIVITY
        )
    }

    /**
     * Stops the current video and shows loading. The new lecture arrives through
     * onLectureFetchedFlow.
     */
    private fun navigateToLecture(lectureId: Int) {
        stopVideo(false)
        binding.isLoading?.set(true)
        lectureViewModel.getLecture(lectureId)
    }

    /**
     * For a locked neighbour only the alert is shown, and the current lecture keeps playing.
     */
    private fun playAsNextOrPrevVideo(lecture: Lecture?) {
        lecture ?: return
        if (lecture.isLocked) {
            requireActivity().showSubscriptionUpgradeAlert(getString(R.string.lecture))
        } else {
            navigateToLecture(lecture.lectureId)
        }
    }

    /**
     * Only RESULT_OK results that carry data are handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            data?.let {
                when (requestCode) {
                    QbankConstantsKotlin.NOTES_WINDOW_ACTIVITY -> onNotesSavedLocal(it)
                    QbankConstantsKotlin.FEEDBACK_WINDOW_ACTIVITY -> onFeedbackSubmitted(it)
                }
            }
        }
    }

    /**
     * Notes are saved only when the window sets updateToQuestion, and a missing result is saved as
     * an empty string. The view model then emits onLectureNoteSaved so the row can refresh.
     */
    private fun onNotesSavedLocal(intent: Intent) {
        if (!intent.getBooleanExtra("updateToQuestion", false)) {
            return
        }
        lectureViewModel.saveLectureNotes(intent.getStringExtra("result") ?: "")
    }

    /**
     * With no adapter an empty list is passed. The returned index is then notified on the adapter,
     * if there is one.
     */
    private fun notifyLectureItemChangedWhenSavingNotes(lecture: Lecture) {
        val changedIndex = lectureViewModel.updateSourceItemWhenSavingNotes(
            topicListAdapter?.lecturesUnderCurrentSubject ?: emptyList(),
            lecture
        )
        topicListAdapter?.notifyItemChanged(changedIndex)
    }

    private fun onFeedbackSubmitted(intent: Intent) {
        if (intent.getBooleanExtra("showThankyouMsg", false)) {
            CommonViewUtils.showThankYouMessageDialog(childFragmentManager)
        }
    }

    /**
     * When playback ends outside the test window with auto feedback on, the flag is true while the
     * feedback bundle is built. It is then reset, so later manual feedback sends false.
     */
    override fun playerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            // playback ended
            Player.STATE_ENDED -> {
                if (!lectureViewModel.isFromTestWindow && lectureViewModel.isAutoFeedbackEnabled) {
                    lectureViewModel.isAutoFeedbackSubmitted = true
                    navigateToFeedbackPopup()
                    lectureViewModel.isAutoFeedbackSubmitted = false
                }
            }
        }
    }

    /**
     * Progress is synced before moving. Both directions are blocked while a search query is
     * active.
     */
    override fun onPlayNextVideo() {
        if (hasNextLecture()) {
            syncLectureDataWithLectureList()
            playAsNextOrPrevVideo(lectureListViewModel.getNextLectureUnderCurrentSubject())
        }
    }

    override fun onPlayPreviousVideo() {
        if (hasPrevLecture()) {
            syncLectureDataWithLectureList()
            playAsNextOrPrevVideo(lectureListViewModel.getPreviousLectureUnderCurrentSubject())
        }
    }

    /**
     * Example: with the query "cardio" this is false even when more lectures follow, because
     * positions refer to the unfiltered list.
     */
    override fun hasNextLecture(): Boolean =
        lectureViewModel.searchQuery.isBlank() && lectureListViewModel.hasNextLectureUnderCurrentSubject()

    override fun hasPrevLecture(): Boolean =
        lectureViewModel.searchQuery.isBlank() && lectureListViewModel.hasPreviousLectureUnderCurrentSubject()

    override fun updateParentContainerView(isInFullScreen: Boolean) {
        binding.isVideoInFullScreen = isInFullScreen
    }

    /**
     * Clears the activity-scoped current lecture id and the search, so the next time this screen
     * opens it falls back to its arguments and the full list.
     */
    override fun onBackPressed() {
        syncLectureDataWithLectureList()
        lectureViewModel.currentLectureId = null
        lectureViewModel.resetSearch(lectureListViewModel.lecturesUnderCurrentSubject)
        parentActivity?.backOrClose()
    }

    /**
     * Skipped without network. A study-planner task sends a body with the task id, whether 80% of
     * the video was viewed, and the time spent; otherwise the body is null.
     */
    override fun saveVideo(fileId: Int) {
        lifecycleScope.launch {
            if (context.isNetworkAvailable()) {
                var jsonObject: JsonObject?
                if (lectureViewModel.subscriptionTaskUniqueId > 0) {
                    jsonObject = JsonObject().apply {
                        addProperty("subscriptionTaskUniqueId", lectureViewModel.subscriptionTaskUniqueId)
                        addProperty("isTaskFinished", lectureViewModel.currentLecture?.isLectureVideo80PerViewed() == true)
                        addProperty("timeSpentInSeconds", lectureViewModel.currentLecture?.totalTimeSpentInSeconds)
                    }
                } else {
                    jsonObject = null
                }
                lectureViewModel.saveLecture(jsonObject)
            }
        }
    }

    /**
     * elapsedTime comes from the base player fragment.
     */
    override fun onUpdateTimeSpent() {
        lectureViewModel.updateTotalTimeSpendInSeconds(elapsedTime)
    }

    override fun updateToolBarVisibility() {
        toolbar?.visibleOrGone(!isVideoInFullScreenMode)
    }

    /**
     * The service is stopped on pause only when another fragment has become current. While this
     * fragment is still current, for example with the app in the background, it keeps running.
     */
    override fun onPause() {
        super.onPause()
        if (parentActivity?.currentFragment != TAG) {
            stopService()
        }
    }

    companion object {
        /**
         * Compared against getLectureIndexById results to skip scrolling and row updates.
         */
        private const val INVALID_INDEX = -1
        private const val IS_FROM_TEST_INTERFACE_KEY = "IS_FROM_TEST_WINDOW"
        const val TAG: String = "NursingLectureFragment"

        /**
         * Only these two keys are set, so setupCurrentLecture uses LECTURE_ID unless the view
         * model already remembers a current lecture id.
         */
        fun newInstance(
            lectureId: Int,
            isFromTestInterface: Boolean
        ): NursingLectureFragment =
            NursingLectureFragment().apply {
                arguments = bundleOf(
                    "LECTURE_ID" to lectureId,
                    IS_FROM_TEST_INTERFACE_KEY to isFromTestInterface
                )
            }
    }
}
