/*
 * Plays one lecture's video above a searchable list of lectures fetched for the division and
 * lecture ids passed as arguments. A floating menu leads to handouts, outlines, feedback,
 * flashcards and the notebook. Lectures are fetched through the view model; when the list arrives,
 * the observer selects the current lecture and builds the player, the menu, the list and the
 * search bar, so until then only the empty view exists. The view model holds the shared state: the
 * lecture list, the playing index, the observable current lecture, the search query and the deck
 * choices. Switching lectures always follows one path: the outgoing lecture's notes, time and
 * playback position are copied into its list entry, the video stops, the new lecture is set and
 * the player rebuilt, and the adapter redraws the old and new rows.
 */
package com.garritec.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.media3.common.Player
import androidx.recyclerview.widget.LinearLayoutManager

import com.garritec.R
import com.garritec.adapters.LectureDetailListAdapterKotlin
import com.garritec.bean.Deck
import com.garritec.bean.Flashcard
import com.garritec.bean.Lecture
import com.garritec.bean.LectureFileDetails
import com.garritec.config.QbankApplication
import com.garritec.databinding.FragmentLseLectureDetailBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.orZero
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.shortToast
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.roomdb.UworldRoomDatabase
import com.garritec.ui.activity.FeedbackWindowActivityKotlin
import com.garritec.ui.activity.FlashcardPopupActivity
import com.garritec.ui.activity.MyNotebookPopUpActivityKotlin
import com.garritec.ui.activity.ParentActivity
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.DateTimeUtils
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin.ColorMode
import com.garritec.util.QbankEnumsKotlin.CourseContentType
import com.garritec.util.QbankEnumsKotlin.FlashcardEvent
import com.garritec.util.QbankEnumsKotlin.LectureFileStorageType
import com.garritec.viewmodel.LSELectureDetailViewModelKotlin

import java.io.File
import java.util.EnumMap
import java.util.HashMap

/**
 * Overrides the player callbacks of its base fragment so that each one acts on the lecture the
 * view model currently holds.
 */
class LSELectureDetailFragmentKotlin : BaseVideoPlayerFragmentKotlin() {

    private lateinit var binding: FragmentLseLectureDetailBinding
    private var qbankApplication: QbankApplication? = null
    private var toolbar: Toolbar? = null
    private var adapter: LectureDetailListAdapterKotlin? = null
    /**
     * Kept because the player is built only after the lecture list arrives, and playVideo receives
     * this bundle at that later point.
     */
    private var savedInstanceStateLocal: Bundle? = null
    /**
     * Read from the IS_FROM_TEST_WINDOW argument. When true, lecture data is not synced back into
     * the list and no auto feedback opens at the end of a video.
     */
    private var isFromTestWindow: Boolean = false
    /**
     * Assigned each time the floating menu opens. closeFabMenu must not run before the first
     * opening, because this lateinit property is read there.
     */
    private lateinit var popupWindow: PopupWindow
    /**
     * Created lazily and scoped to this fragment, so the list, index, query and deck state outlive
     * a configuration change of the view.
     */
    private val viewModel: LSELectureDetailViewModelKotlin by lazy {
        ViewModelProviders.of(this)[LSELectureDetailViewModelKotlin::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates the layout only when the fragment is attached and the application context is
        // available. Otherwise it returns null and no view is created.
        activity?.apply {
            qBankApplicationContext()?.let {
                qbankApplication = it
                binding = FragmentLseLectureDetailBinding.inflate(inflater, container, false)
                return binding.root
            }
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedInstanceStateLocal = savedInstanceState
        (requireActivity() as ParentActivity).setCurrentFragment(TAG)
        (requireActivity() as ParentActivity).setServiceListener(this)
        // A missing flag or missing arguments count as false.
        isFromTestWindow = arguments?.getBoolean("IS_FROM_TEST_WINDOW") ?: false
        viewModel.isFreeTrial =
            CourseFeatureUtilsKotlin.isFreeTrial(
                qbankApplication?.subscription,
                CourseFeatureUtilsKotlin.getSyllabusFeature(qbankApplication?.subscription)
            )
        // View-model state is reset only on a fresh start. After recreation, the kept list, index
        // and query are reused.
        if (savedInstanceState == null) viewModel.resetValues()

        // The view model gets its API service and download DAO only when the application has a
        // service. fetchLectures is called either way.
        qbankApplication?.retrofitApiService?.let {
            val downloadDao =
                UworldRoomDatabase.getDatabase(requireContext()).downloadDaoKotlin()
            viewModel.initialize(it, downloadDao)
        }
        // Observers are added before fetchLectures is called. Missing arguments or ids fall back
        // to 0 through orZero.
        addObservers()
        viewModel.fetchLectures(
            subscriptionId = qbankApplication?.subscription?.subscriptionId.orZero(),
            qbankId = qbankApplication?.subscription?.qBankId.orZero(),
            superDivisionId = arguments?.getInt("SUPER_DIVISION_ID").orZero(),
            subDivisionId = arguments?.getInt("SUB_DIVISION_ID").orZero(),
            lectureId = arguments?.getInt("LECTURE_ID").orZero()
        )
    }

    private fun addObservers() {
        viewModel.onLectureListFetched.observe(viewLifecycleOwner) {
            // An empty result leaves the screen without player, menu, list or search setup.
            if (viewModel.lectures.isEmpty()) return@observe
            // -1 means no selection, as set by onBackPressed, so a fresh list starts at the first
            // lecture. A kept index such as 3 resumes lecture 3.
            if (viewModel.currentPlayingLectureIndex == -1) viewModel.currentPlayingLectureIndex = 0
            // The current lecture is set before initialize and setLectureListUI, because both read
            // viewModel.lecture: one for the video files, the other for the highlighted row.
            viewModel.lecture.set(viewModel.lectures[viewModel.currentPlayingLectureIndex])
            initialize()
            setFabButton()
            setLectureListUI()
            configureSearchBar()
        }
        // Technical errors show the coded error dialog. Other errors show the exception's own
        // title and message with a single OK button.
        viewModel.exception.observe(viewLifecycleOwner) { customException ->
            if (customException.isTechnicalError) {
                context.showAlertDialogWithErrorCode(4)
            } else {
                context.showAlertDialog(
                    customException.title,
                    customException.message,
                    false,
                    0,
                    getString(R.string.ok)
                )
            }
        }
    }

    private fun setLectureListUI() {
        binding.lseLectureListRecyclerview.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Shows lectureUIList with the row of the current lecture id highlighted (0 if none) and
        // marks matches of the kept search query. A row tap goes to onPlayLectureButtonClicked.
        adapter = LectureDetailListAdapterKotlin(
            lectures = viewModel.lectureUIList,
            currentPlayingLectureId = viewModel.lecture.get()?.lectureId ?: 0,
            isTablet = isTablet,
            searchQuery = viewModel.topicSearchQuery.get().orEmpty(),
            qbankId = requireActivity().getQBankId()
        ) {
            onPlayLectureButtonClicked(it)
        }
        binding.lseLectureListRecyclerview.adapter = adapter
    }

    internal fun onPlayLectureButtonClicked(lecture: Lecture) {
        // Tapping the lecture that is already playing does nothing, so the list never restarts the
        // current video.
        if (viewModel.lecture.get()?.lectureId == lecture.lectureId) return
        handleNavigation(lecture)
    }

    private fun setFabButton() {
        // The keyboard is closed before the menu opens over the screen.
        binding.fabButton.setOnClickListener { view ->
            requireActivity().closeKeyBoard()
            initializeFabMenu(view)
        }
    }

    private fun initializeFabMenu(anchorView: View) {
        // The button shows a minus icon while the menu is open. The dismiss callback and
        // closeFabMenu put the plus icon back.
        binding.fabButton.setImageResource(R.drawable.ic_baseline_horizontal_rule_24)
        val inflater =
            (requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        val customFabActionsView = inflater.inflate(R.layout.lecture_fab_actions, null)
        // Feedback is always offered. The other entries are added only when their conditions hold,
        // and only ids in this list get click listeners below.
        val listOfFabButtonsToBeEnabled: MutableList<Int> =
            mutableListOf(
                R.id.lecture_feedback,
            )
        val subscription = qbankApplication?.subscription
        val outlineFilePath = arguments?.getString("outlineFilePath")
        // Outline needs both a non-empty outlineFilePath argument and the outlines feature in the
        // subscription. Handout follows the same rule with handoutUrl and the handout feature.
        if (!outlineFilePath.isNullOrEmpty() && CourseFeatureUtilsKotlin.isOutlines(subscription))
            listOfFabButtonsToBeEnabled.add(R.id.outline)
        val handoutUrl = arguments?.getString("handoutUrl")
        if (!handoutUrl.isNullOrEmpty() && CourseFeatureUtilsKotlin.isHandOut(subscription))
            listOfFabButtonsToBeEnabled.add(R.id.handout)
        if (resources.getBoolean(R.bool.enable_content_options_in_lectures)) {
            listOfFabButtonsToBeEnabled.addAll(listOf(R.id.flashcards, R.id.myNotebook))
        }
        val keyConcepts = customFabActionsView.findViewById<View>(R.id.tvKeyConcepts) as TextView
        // Super division 10011 shows the key concepts entry as a handout
        if (arguments?.getInt("SUPER_DIVISION_ID") == 10011) {
            keyConcepts.text = getString(R.string.handout)
        }

        val popupWindowHeightPx = CommonUtils.convertDpToPixel(resources, 8f)
        // The drop-down offset depends on the entry count. For example, feedback plus flashcards
        // and notebook gives 3.
        val yOffsetPx = CommonUtils.getFabMenuDropDownOffset(resources, listOfFabButtonsToBeEnabled.size)
        popupWindow = CommonViewUtils.openLectureFabMenu(
            anchorView, customFabActionsView, listOfFabButtonsToBeEnabled, popupWindowHeightPx, yOffsetPx
        ) {
            binding.fabButton.setImageResource(R.drawable.ic_baseline_add_24)
            popupWindow.dismiss()
        }
        // Each enabled id gets its handler, and every handler closes the menu after it acts.
        for (buttonId: Int in listOfFabButtonsToBeEnabled) {
            when (buttonId) {
                R.id.handout -> {
                    customFabActionsView.findViewById<View>(R.id.handout)
                        .setOnClickListener { onHandoutButtonClick() }
                }
                R.id.lecture_feedback -> {
                    customFabActionsView.findViewById<View>(R.id.lecture_feedback)
                        .setOnClickListener { onLectureFeedbackButtonClick() }
                }
                R.id.outline -> {
                    customFabActionsView.findViewById<View>(R.id.outline)
                        .setOnClickListener { onOutlineButtonClick() }
                }
                R.id.flashcards -> {
                    customFabActionsView.findViewById<View>(R.id.flashcards)
                        .setOnClickListener { onFlashCardsButtonClick() }
                }
                R.id.myNotebook -> {
                    customFabActionsView.findViewById<View>(R.id.myNotebook)
                        .setOnClickListener { onMyNotebookButtonClick() }
                }
            }
        }
    }

    internal fun closeFabMenu() {
        binding.fabButton.setImageResource(R.drawable.ic_baseline_add_24)
        popupWindow.dismiss()
    }

    private fun onHandoutButtonClick() {
        // Marks that the user is leaving for another fragment. This makes onPause stop the service
        // and makes onDestroyView keep the search query.
        viewModel.isNavigateToOtherFragment = true
        // Reuses a handout fragment already registered under the tag, otherwise creates one. It
        // receives only handoutUrl and SUPER_DIVISION_ID, each copied when present, and gets no
        // arguments if this fragment has none.
        val handoutsFragment: HandoutsFragmentKotlin = (this.getValidFragmentManager()
            ?.findFragmentByTag("HandoutsFragment") as? HandoutsFragmentKotlin)
            ?: HandoutsFragmentKotlin()
        arguments?.apply {
            val bundle = Bundle()
            if (containsKey("handoutUrl")) {
                bundle.putString("handoutUrl", getString("handoutUrl"))
            }
            if (containsKey("SUPER_DIVISION_ID")) {
                bundle.putInt("SUPER_DIVISION_ID", getInt("SUPER_DIVISION_ID"))
            }
            handoutsFragment.arguments = bundle
        }
        // Replaces the content container and adds the change to the back stack, so back returns
        // here. The commit is allowed even after state was saved.
        this.getValidFragmentManager()?.beginTransaction()
            ?.setDefaultAnimations()
            ?.replace(R.id.container_body, handoutsFragment, "HandoutsFragment")
            ?.addToBackStack(null)
            ?.commitAllowingStateLoss()
        closeFabMenu()
    }

    private fun onLectureFeedbackButtonClick() {
        navigateToFeedBackWindowActivity()
        closeFabMenu()
    }

    private fun onOutlineButtonClick() {
        val outlinePath = arguments?.getString("outlineFilePath")
        // A null outline path makes navigateToOutlineFragment return without navigating, but the
        // menu is still closed.
        navigateToOutlineFragment(outlinePath)
        closeFabMenu()
    }

    private fun onFlashCardsButtonClick() {
        navigateToFlashcardPopupActivity()
        closeFabMenu()
    }

    private fun onMyNotebookButtonClick() {
        navigateToMyNotebookPopupActivity()
        closeFabMenu()
    }

    private fun navigateToFeedBackWindowActivity() {
        val intent = Intent(activity, FeedbackWindowActivityKotlin::class.java).apply {
            putExtra("colorMode", ColorMode.WHITE.colorModeId)
            putExtra("testOrTopicId", viewModel.lecture.get()?.lectureId)
            putExtra("forceCloseOnResume", true)
            putExtra("courseContentTypeId", CourseContentType.LECTURE.courseContentTypeId)
            // topicName joins the super-division and sub-division names with a comma and a space.
            putExtra(
                "topicName",
                viewModel.lecture.get()?.superDivisionName + ", " + viewModel.lecture.get()?.subDivisionName
            )
            putExtra("shouldUseVideoFeedback", true)
            putExtra("hasVideos", viewModel.lecture.get()?.hasVideo())
            putExtra("hasUBooks", viewModel.lecture.get()?.hasEbook())
            // Read when the intent is built, so playerStateChanged can set it to true only for an
            // automatic opening.
            putExtra("isAutoFeedbackSubmitted", viewModel.isAutoFeedbackSubmitted)
        }
        startActivityForResult(intent, QbankConstantsKotlin.FEEDBACK_WINDOW_ACTIVITY)
    }

    private fun initialize() {
        initializeToolbar()
        ((requireActivity() as ParentActivity).supportActionBar)?.title =
            viewModel.lecture.get()?.superDivisionName
        // File details stored on the lecture take precedence. Downloaded files are scanned from
        // disk only when that map is null or empty.
        var videoFile: LectureFileDetails? = null
        var subTitleFile: LectureFileDetails? = null
        if (viewModel.lecture.get()?.lectureFileDetailsMap.isNullOrEmpty().not()) {
            videoFile = viewModel.lecture.get()?.lectureFileDetailsMap?.get(LectureFileStorageType.WEB_VIDEO.fileStorageTypeId)
            subTitleFile = viewModel.lecture.get()?.lectureFileDetailsMap?.get(LectureFileStorageType.SUBTITLE.fileStorageTypeId)
        } else {
            // When files are found, getDownloadedFiles also writes them into the lecture's map, so
            // the next initialize for this lecture takes the first branch.
            getDownloadedFiles().apply {
                videoFile = get(LectureFileStorageType.WEB_VIDEO)
                subTitleFile = get(LectureFileStorageType.SUBTITLE)
            }
        }
        // The full-screen flag is copied to the binding before playback so the layout matches the
        // player mode.
        binding.isVideoInFullScreen = isVideoInFullScreenMode
        playVideo(
            lectureVideoFile = videoFile,
            lectureSubtitleFile = subTitleFile,
            loadLocal = false,
            isFromTestWindow = isFromTestWindow,
            isTbsVideo = false,
            title = viewModel.lecture.get()?.subDivisionName,
            subTitle = viewModel.lecture.get()?.superDivisionName,
            bundle = savedInstanceStateLocal,
            videoPlayerBinding = binding.videoPlayer,
            parentLayout = binding.lectureLayout,
            enableMinimizeOption = true,
            0
        )
    }

    override fun playerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Auto feedback opens only when all of these hold: playback ended while still set to play,
        // the picture-in-picture play button is hidden, the screen was not opened from a test
        // window, and the view model enables auto feedback.
        if (playbackState == Player.STATE_ENDED && playWhenReady) {
            if (binding.videoPlayer.playVideoBtnInPipMode.visibility != View.VISIBLE && !isFromTestWindow) {
                if (viewModel.isAutoFeedbackEnabled) {
                    // The flag is true only while the intent is built, so this launch reports an
                    // automatic opening and later manual openings send false.
                    viewModel.isAutoFeedbackSubmitted = true
                    navigateToFeedBackWindowActivity()
                    viewModel.isAutoFeedbackSubmitted = false
                }
            }
        }
    }

    /**
     * Next and previous go through handleNavigation, so the outgoing lecture is synced and its row
     * redrawn just as for a tap.
     */
    override fun onPlayNextVideo() {
        if (viewModel.hasNextLecture()) {
            handleNavigation(viewModel.getNextLecture())
        }
    }

    override fun onPlayPreviousVideo() {
        if (viewModel.hasPrevLecture()) {
            handleNavigation(viewModel.getPrevLecture())
        }
    }

    override fun hasNextLecture(): Boolean {
        return viewModel.hasNextLecture()
    }

    override fun hasPrevLecture(): Boolean {
        return viewModel.hasPrevLecture()
    }

    /**
     * Adds elapsedTime to the current lecture's running total. Nothing happens when no lecture is
     * set.
     */
    override fun onUpdateTimeSpent() {
        viewModel.lecture.get()?.apply {
            totalTimeSpentInSeconds += elapsedTime
        }
    }

    /**
     * Saves the current lecture under its own id, with elapsedTime converted by toInt. Nothing
     * happens when no lecture is set.
     */
    override fun saveVideo(fileId: Int) {
        viewModel.lecture.get()?.let { lecture ->
            viewModel.saveLecture(lecture, lecture.lectureId, elapsedTime.toInt())
        }
    }

    /**
     * Syncs the current lecture into the list first, then sets the index to -1 so the next list
     * result starts again at the first lecture.
     */
    override fun onBackPressed() {
        syncLectureDataWithLectureList()
        viewModel.currentPlayingLectureIndex = -1
        (activity as? ParentActivity)?.backOrClose()
    }

    private fun getDownloadedFiles(): EnumMap<LectureFileStorageType, LectureFileDetails?> {
        // Maps each storage type to the file found for it. A type with no file stays absent.
        val mapFiles = EnumMap<LectureFileStorageType, LectureFileDetails?>(LectureFileStorageType::class.java)
        try {
            // The folder is filesDir/<subscriptionId>/<lectureId>/. For example, subscription 7
            // and lecture 120 give .../files/7/120/.
            val destinationDirectory = StringBuilder()
                .append(requireContext().filesDir.canonicalPath)
                .append("/").append(qbankApplication?.subscription?.subscriptionId)
                .append("/").append(viewModel.lecture.get()?.lectureId).append("/")
                .toString()
            val fileFolder = File(destinationDirectory, "")
            if (fileFolder.isDirectory) {
                val files = fileFolder.listFiles()
                // Keyed by storage type id, the same key initialize uses to read
                // lectureFileDetailsMap.
                val mapWebUrlJSON: MutableMap<Int, LectureFileDetails> = HashMap()
                // A null listing is skipped.
                files?.forEach { file ->
                    val lectureFileStorageType = when {
                        // A name starting with video or subtitle picks the storage type, and other
                        // files are skipped. If two files share a prefix, the one listed later
                        // wins, and listFiles gives no fixed order.
                        file.name.startsWith("video") -> LectureFileStorageType.WEB_VIDEO
                        file.name.startsWith("subtitle") -> LectureFileStorageType.SUBTITLE
                        else -> return@forEach
                    }
                    val lectureFileDetails = LectureFileDetails().apply {
                        path = destinationDirectory + file.name
                        typeId = lectureFileStorageType.fileStorageTypeId
                    }
                    pushLectureFileIntoMap(lectureFileDetails, mapWebUrlJSON)
                    mapFiles[lectureFileStorageType] = lectureFileDetails
                }
                // Only a non-empty result replaces the lecture's map, so a folder with no matching
                // files leaves the map unchanged.
                if (mapWebUrlJSON.isNotEmpty()) {
                    viewModel.lecture.get()?.apply { lectureFileDetailsMap = mapWebUrlJSON }
                }
            }
        } catch (e: Exception) {
            // On any failure, the error is printed and the files collected so far are returned.
            e.printStackTrace()
        }
        return mapFiles
    }

    /**
     * Null entries are ignored. A second file with the same type id replaces the first.
     */
    private fun pushLectureFileIntoMap(
        lectureFile: LectureFileDetails?,
        lectureFilesMap: MutableMap<Int, LectureFileDetails>
    ) {
        if (lectureFile != null) {
            lectureFilesMap[lectureFile.typeId] = lectureFile
        }
    }

    private fun handleNavigation(lecture: Lecture?) {
        lecture?.apply {
            // The old index is read before goToLecture changes it, so both rows can be redrawn.
            // For example, moving from 2 to 5 refreshes rows 2 and 5.
            val prevSelectedLectureIndex = viewModel.currentPlayingLectureIndex
            goToLecture(lectureId = this.lectureId)
            refreshAdapterData(prevSelectedLectureIndex)
        }
    }

    private fun goToLecture(lectureId: Int) {
        // The outgoing lecture is synced before the video stops and before the index moves, so its
        // notes, time and position land in its own list entry.
        syncLectureDataWithLectureList()
        stopVideo()
        // If no lecture has this id, the video stays stopped and the selection is unchanged.
        for (lecture in viewModel.lectures) {
            if (lecture.lectureId == lectureId) {
                viewModel.isAutoFeedbackEnabled(lectureId, CourseContentType.LECTURE.courseContentTypeId)
                viewModel.currentPlayingLectureIndex = viewModel.lectures.indexOf(lecture)
                viewModel.lecture.set(lecture)
                initialize()
            }
        }
    }

    /**
     * Gives the adapter the new playing id so the highlight moves, then redraws only the old and
     * new positions.
     */
    private fun refreshAdapterData(prevSelectedLectureIndex: Int) {
        adapter?.apply {
            updateCurrentPlayingLectureId(viewModel.lecture.get()?.lectureId.orZero())
            notifyItemChanged(prevSelectedLectureIndex)
            notifyItemChanged(viewModel.currentPlayingLectureIndex)
        }
    }

    /**
     * Expects currentPlayingLectureIndex to point into lectures. Nothing is synced when no lecture
     * is set or the screen came from a test window.
     */
    private fun syncLectureDataWithLectureList() {
        val currentLecture = viewModel.lecture.get()
        if (currentLecture != null && !isFromTestWindow) {
            val lecture = viewModel.lectures[viewModel.currentPlayingLectureIndex]
            lecture.apply {
                userNotes = currentLecture.userNotes
                // Stores the time saved so far plus the elapsedTime of this viewing.
                totalTimeSpentInSeconds =
                    currentLecture.totalTimeSpentInSeconds + elapsedTime
                // The last-viewed date is stored as text in this pattern and time zone.
                dateLastViewed = DateTimeUtils.getCurrentDateFormat(
                    "MM/dd/yyyy hh:mm:ss a",
                    "America/New_York"
                )
            }
            exoPlayer?.player?.apply {
                lecture.lectureFileDetailsMap?.get(LectureFileStorageType.WEB_VIDEO.fileStorageTypeId)
                    ?.apply {
                        // contentPosition is in milliseconds, and whole-number division gives
                        // seconds. For example, 65400 becomes 65.0, and a negative value becomes
                        // 0.0.
                        currentPosition = (contentPosition / 1000).toDouble().coerceAtLeast(0.0)
                    }
            }
        }
    }

    private fun initializeToolbar() {
        val toolbar = requireActivity().findViewById<Toolbar>(R.id.toolbar)
        // Hidden in full-screen mode and shown otherwise. The reference is kept for
        // updateToolBarVisibility.
        toolbar.visibleOrGone(!isVideoInFullScreenMode)
        this.toolbar = toolbar
    }

    override fun onPause() {
        super.onPause()
        // TAG is LSELectureFragment, so the service stops when another fragment is current. It
        // also stops when this fragment is still current but the user is leaving for a handout or
        // outline. A null check result falls through to the second test.
        if ((requireActivity() as? ParentActivity)?.currentFragment?.matches("LSELectureFragment".toRegex()) == false)
            stopService()
        else if (viewModel.isNavigateToOtherFragment) stopService()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            // Only RESULT_OK with non-null data is handled here.
            Activity.RESULT_OK -> {
                if (data == null) return
                when (requestCode) {
                    QbankConstantsKotlin.NOTES_WINDOW_ACTIVITY -> {
                        // Notes change only when the window reports updateToQuestion. The result
                        // extra becomes the lecture's notes and is then saved.
                        if (data.getBooleanExtra("updateToQuestion", false)) {
                            viewModel.lecture.get()
                                ?.apply {
                                    userNotes =
                                        data.getStringExtra("result")
                                    viewModel.saveLectureNotes(this)
                                }
                        }
                    }
                    QbankConstantsKotlin.FEEDBACK_WINDOW_ACTIVITY -> {
                        if (data.getBooleanExtra("showThankyouMsg", false)) {
                            // A thank-you dialog follows only when the feedback window asks for
                            // it.
                            CommonViewUtils.showThankYouMessageDialog(
                                childFragmentManager
                            )
                        }
                    }
                    QbankConstantsKotlin.SHOW_FLASH_CARD_WINDOW_ACTIVITY -> {
                        // Keeps the chosen deck position and list so the next flashcard window
                        // opens with them.
                        data.extras?.apply {
                            viewModel.selectedDeckPosition = getInt("selectedDeckPosition")
                            BundleCompat.getParcelableArrayList(this, "deckList", Deck::class.java)?.let {
                                viewModel.deckList = it
                            }
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The query is cleared only when the view is really going away: not for a configuration
        // change, and not for a move to another fragment. Coming back from a handout or outline
        // therefore restores the search.
        if (!requireActivity().isChangingConfigurations && !viewModel.isNavigateToOtherFragment) {
            binding.searchView.setQuery("", false)
            viewModel.topicSearchQuery.set("")
        }
    }

    private fun navigateToOutlineFragment(filePath: String?) {
        if (filePath == null) {
            return
        }
        viewModel.isNavigateToOtherFragment = true
        val bundle = bundleOf(
            "IS_OUTLINE" to true,
            "CONSTRUCT_LEFT_NAV" to true,
            "FILE_PATH" to filePath
        )
        // Reuses the fragment registered as Outline when one exists. The back stack entry carries
        // the same name.
        val eTextBookFragment = (this.getValidFragmentManager()
            ?.findFragmentByTag("Outline") as? ETextBookFragmentKotlin)
            ?: ETextBookFragmentKotlin()

        eTextBookFragment.arguments = bundle

        this.getValidFragmentManager()?.beginTransaction()
            ?.addToBackStack("Outline")
            ?.setDefaultAnimations()
            ?.replace(
                R.id.container_body,
                eTextBookFragment,
                "Outline"
            )
            ?.commitAllowingStateLoss()
    }

    private fun configureSearchBar() {
        val searchView         = binding.searchView
        // The close button is tinted grey and, when tapped, resets the list to every lecture.
        val cancelSearchButton = searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)

        cancelSearchButton.setColorFilter(
            cancelSearchButton.resources.getColor(
                R.color.grey_949494,
                null
            ), PorterDuff.Mode.SRC_ATOP
        )

        cancelSearchButton.setOnClickListener {
            // Taps are ignored while the activity is finishing.
            if (requireActivity().isFinishing) return@setOnClickListener
            with(searchView) {
                clearFocus()
                setQuery("", false)
                viewModel.topicSearchQuery.set("")
                // Restores the full lecture list with an empty highlight query.
                adapter?.setData(viewModel.lectures, viewModel.topicSearchQuery.get().orEmpty())
                requireActivity().closeKeyBoard()
            }
        }

        val searchIcon = searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)
        searchIcon.setColorFilter(
            ContextCompat.getColor(
                searchIcon.context,
                R.color.gray_5F6367
            ), PorterDuff.Mode.SRC_ATOP
        )
        searchIcon.visible()
        val searchPlate =
            searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        searchPlate.setTextColor(
            ContextCompat.getColor(
                searchPlate.context,
                R.color.black
            )
        )
        searchPlate.setHintTextColor(
            ContextCompat.getColor(
                searchPlate.context,
                R.color.gray_999999
            )
        )

        // Query length is capped at 30 characters on tablets and 20 on phones.
        val maxLength = if (isTablet) 30 else 20
        searchPlate.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        // Restores a kept query into the field, for example after returning from a handout, or
        // empties the field.
        if (viewModel.topicSearchQuery.get().isNullOrEmpty()
                .not()
        ) searchPlate.setText(viewModel.topicSearchQuery.get()) else searchPlate.setText("")

        // Filtering happens only on submit. Typing resets the full list only once the field
        // becomes empty.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                if (query.isEmpty()) {
                    adapter?.setData(viewModel.lectures, query)
                    viewModel.topicSearchQuery.set("")
                } else {
                    val searchResults =
                        viewModel.getSearchResults(viewModel.lectures, query)
                    // A query with no matches shows a toast, and the adapter still receives the
                    // empty result.
                    if (searchResults.isEmpty()) {
                        context?.apply {
                            shortToast(getString(R.string.no_matches_found))
                        }
                    }
                    adapter?.setData(searchResults, query)
                    viewModel.topicSearchQuery.set(query)
                }
                requireActivity().closeKeyBoard()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                if (newText.isEmpty()) {
                    adapter?.setData(viewModel.lectures, newText)
                    viewModel.topicSearchQuery.set("")
                }
                return true
            }
        })
    }

    private fun navigateToMyNotebookPopupActivity() {
        val intent = Intent(activity, MyNotebookPopUpActivityKotlin::class.java).apply {
            putExtra("isFromLecture", true)
        }

        startActivity(intent)
    }

    private fun navigateToFlashcardPopupActivity() {
        // Opens only when a subscription id is known. The new card has id 0 and the add event, and
        // carries the last deck position and list back to the popup.
        qbankApplication?.subscription?.subscriptionId?.let { subscriptionId ->
            val flashcard = Flashcard().apply {
                flashcardId.set(0)
                this.subscriptionId = subscriptionId
            }

            val intent = Intent(activity, FlashcardPopupActivity::class.java).apply {
                putExtra("FLASHCARD", flashcard as Parcelable)
                putExtra("FLASHCARD_EVENT", FlashcardEvent.ADD_FLASHCARD)
                putExtra(
                    "selectedDeckPosition",
                    viewModel.selectedDeckPosition
                )
                putParcelableArrayListExtra("deckList", viewModel.deckList)
                putExtra("isFromLecture", true)
            }
            startActivityForResult(intent, QbankConstantsKotlin.SHOW_FLASH_CARD_WINDOW_ACTIVITY)
        }
    }

    /**
     * Called when the player enters or leaves full screen, so the layout switches with it.
     */
    override fun updateParentContainerView(isFullScreen: Boolean) {
        binding.isVideoInFullScreen = isFullScreen
    }

    override fun updateToolBarVisibility() {
        // Uses the same full-screen rule as initializeToolbar.
        toolbar.visibleOrGone(!isVideoInFullScreenMode)
    }

    override fun updateLevel3DivisionList() {
    }

    companion object {
        const val TAG = "LSELectureFragment"
    }
}
