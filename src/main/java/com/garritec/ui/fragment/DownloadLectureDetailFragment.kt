/*
 * Shows a downloaded lecture offline: it plays the lecture's local video files through the
 * inherited player, lists the other lectures from the same group, and uses tabs to switch between
 * that list and an eBook child fragment. onViewCreated takes both view models from the activity.
 * If the download view model's lecture list is empty, it asks the view model to initialize and
 * waits for lectureListPopulatedEvent; otherwise it renders at once. setData is the central path:
 * it rebuilds the lecture tabs and the per-video tabs, then either starts playback or falls back
 * to the eBook tab. List taps and the next/previous player callbacks change
 * downloadViewModel.currentLecture and re-enter setData. Tab positions are kept in the view model
 * so they survive recreation, while the adapter and the eBook flags belong to this fragment.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.garritec.R
import com.garritec.bean.Lecture
import com.garritec.bean.LectureFileDetails
import com.garritec.config.QbankApplication
import com.garritec.databinding.FragmentDownloadLectureDetailBinding
import com.garritec.extensions.buildTabs
import com.garritec.extensions.getValidContext
import com.garritec.extensions.gone
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.launchWithResumed
import com.garritec.extensions.orZero
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.recycleradapters.DownloadLectureDetailAdapter
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.viewmodel.DownloadLectureViewModel
import com.garritec.viewmodel.LectureViewModelKotlin

/**
 * Extends the video player base class, from which it uses playVideo, stopVideo, clearMediaItems
 * and the full-screen state. Several of the required hooks are implemented as empty bodies.
 */
class DownloadLectureDetailFragment : BaseVideoPlayerFragmentKotlin() {
    private lateinit var binding: FragmentDownloadLectureDetailBinding
    private lateinit var lectureViewModel: LectureViewModelKotlin
    private lateinit var downloadViewModel: DownloadLectureViewModel
    private var qBankApplicationContext: QbankApplication? = null
    /**
     * setData fills this list once and passes the same list instance to the adapter.
     * getNextLecture and getPrevLecture find currentLecture in it by equality.
     */
    private val siblingLectures: MutableList<Lecture> = ArrayList()
    /**
     * While this is null, setData rebuilds the sibling list and the RecyclerView. Once set, later
     * calls to setData only refresh the tabs and the player.
     */
    private var adapter: DownloadLectureDetailAdapter? = null
    private var toolbar: Toolbar? = null
    /**
     * This bundle is passed to every playVideo call, both from setData and from the video tab
     * callback.
     */
    private var savedInstanceStateLocal: Bundle? = null
    private var listener: TabLayout.OnTabSelectedListener? = null
    private var videoSwitchListener: TabLayout.OnTabSelectedListener? = null

    /**
     * handleNavigation sets this to true. The next time the eBook tab is selected, it clears the
     * flag and pushes the new lecture to the already loaded eBook fragment instead of loading it
     * again.
     */
    private var isUpdateEbookData: Boolean = false
    /**
     * The first eBook tab selection loads the child fragment and sets this. Later selections only
     * notify the fragment.
     */
    private var isEbookFragmentLoaded: Boolean = false

    override fun updateLevel3DivisionList() {
    }

    companion object {
        const val TAG: String = "DownloadLectureDetailFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated only when the activity provides the application context.
        // Otherwise no view is returned, and Android then skips onViewCreated.
        activity?.qBankApplicationContext()?.also {
            qBankApplicationContext = it
            binding = FragmentDownloadLectureDetailBinding.inflate(inflater, viewGroup, false)
            return binding.root
        }
        return null
    }

    @Deprecated("Deprecated in Java")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        savedInstanceStateLocal = savedInstanceState

        activity?.let {
            if (it is ParentActivity) {
                it.setCurrentFragment(TAG)
                it.setGoBackInterface(this)
            }

            // Both view models are scoped to the activity, so their state outlives this fragment's
            // view and is shared with other fragments of the same activity.
            lectureViewModel = ViewModelProviders.of(it)[LectureViewModelKotlin::class.java]
            downloadViewModel = ViewModelProviders.of(it)[DownloadLectureViewModel::class.java]
        }

        // On a fresh start the adapter, the eBook flags and both tab positions are reset. On
        // recreation the positions already stored in the view model are reused.
        if (savedInstanceState == null) {
            adapter = null
            isEbookFragmentLoaded = false
            isUpdateEbookData = false
            downloadViewModel.selectedVideoTabPositionDetailPage = 0
            downloadViewModel.selectedTabPositionDetailPage = 0
        }

        // The observers must be registered before initialize runs below, because setData is
        // reached through lectureListPopulatedEvent in that case.
        addObservers()

        setUpToolbar()

        if (downloadViewModel.lectureList.isEmpty()) {
            // orZero yields 0 when there is no subscription. The `!!` on the next line relies on
            // onCreateView having stored the context.
            downloadViewModel.subscriptionId = (
                qBankApplicationContext?.subscription?.subscriptionId.orZero()
            )
            downloadViewModel.initialize(qBankApplicationContext!!)
        } else {
            setData()
        }
    }

    override fun onResume() {
        super.onResume()
        val currentActivity = activity
        if (currentActivity is ParentActivity) {
            currentActivity.setGoBackInterface(this)
        }
    }

    private fun addObservers() {
        // Observing with viewLifecycleOwner ties these callbacks to the view, so they stop when
        // onDestroyView runs.
        downloadViewModel.lectureListPopulatedEvent.observe(viewLifecycleOwner) {
            setData()
        }

        downloadViewModel.exception.observe(viewLifecycleOwner) { exception ->
            exception?.let { activity.getValidContext()?.showExceptionAlertDialog(it) }
        }
    }

    private fun setData() {
        if (adapter == null) {
            siblingLectures.clear()
            downloadViewModel.currentLecture?.let {
                siblingLectures.addAll(downloadViewModel.getSiblingLectures(it))
            }

            // Each row tap is routed to handleNavigation. The lecture id passed in marks the
            // current row.
            binding.lectureRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = DownloadLectureDetailAdapter(
                siblingLectures,
                downloadViewModel.currentLecture?.lectureId.orZero(),
                ""
            ) { lecture, _ -> handleNavigation(lecture) }
            binding.lectureRecyclerView.adapter = adapter
        }

        setUpLectureTabLayout()

        val videoFiles = downloadViewModel.currentLecture?.videoFiles
        // Video tabs appear only for two or more files, and they are hidden while in full screen.
        // With one file or none, the position is reset to 0 so that the index lookup below stays
        // in range.
        if (!videoFiles.isNullOrEmpty() && videoFiles.size > 1) {
            hasMultipleVideos = true
            binding.videoPlayer.lectureVideoTab.apply {
                visibility = if (!isVideoInFullScreenMode) View.VISIBLE else View.GONE
            }

            setUpVideoTabLayout(videoFiles)
        } else {
            hasMultipleVideos = false
            binding.videoPlayer.lectureVideoTab.visibility = View.GONE
            downloadViewModel.selectedVideoTabPositionDetailPage = 0
        }

        // The index comes from the stored tab position. For example, with three files and the
        // third tab chosen, the position is 2 and videoFiles[2] is played.
        val selectedIndex = downloadViewModel.selectedVideoTabPositionDetailPage
        val videoFile = if (!videoFiles.isNullOrEmpty()) videoFiles[selectedIndex] else null
        // A subtitle is attached only when the lecture has exactly one video. The video tab
        // callback also plays without a subtitle.
        val subtitle = if (!videoFiles.isNullOrEmpty() && videoFiles.size == 1) {
            downloadViewModel.currentLecture?.subTitleFileList?.firstOrNull()
        } else {
            null
        }

        binding.setIsVideoInFullScreen(isVideoInFullScreenMode)

        // With no video, the player is hidden and the second tab is selected when two tabs exist,
        // otherwise the first. The `!!` assumes buildTabs created at least one tab.
        if (videoFile == null) {
            binding.videoPlayer.playerLinearLayout.visibility = View.GONE
            downloadViewModel.selectedTabPositionDetailPage = if (binding.lectureTabs.tabCount > 1) 1 else 0
            binding.lectureTabs.getTabAt(downloadViewModel.selectedTabPositionDetailPage)!!.select()
        } else {
            binding.videoPlayer.playerLinearLayout.visibility = View.VISIBLE
            playVideo(
                lectureVideoFile = videoFile,
                lectureSubtitleFile = subtitle,
                loadLocal = true,
                isFromTestWindow = false,
                isTbsVideo = false,
                title = downloadViewModel.currentLecture?.subDivisionName,
                subTitle = downloadViewModel.currentLecture?.superDivisionName,
                bundle = savedInstanceStateLocal,
                videoPlayerBinding = binding.videoPlayer,
                parentLayout = binding.lectureLayout,
                enableMinimizeOption = true,
                startPositionInTestInterface = 0
            )
        }
    }

    private fun handleNavigation(lecture: Lecture) {
        // Playback is stopped and the media items are cleared before the lecture changes, so the
        // previous video does not keep playing. The video position is reset because the new
        // lecture may have fewer files.
        stopVideo()
        clearMediaItems()
        isUpdateEbookData = true
        downloadViewModel.selectedVideoTabPositionDetailPage = 0
        downloadViewModel.currentLecture = lecture

        // When in full screen, goBack is called first for an eBook-only lecture, since setData
        // will hide the player for it.
        if (isVideoInFullScreenMode && lecture.hasOnlyEbook()) {
            goBack()
        }

        setData()
    }

    private fun setUpLectureTabLayout() {
        val tabs = binding.lectureTabs

        // The stored listener, if any, is detached before the tabs are cleared and rebuilt.
        listener?.let { tabs.removeOnTabSelectedListener(it) }

        tabs.removeAllTabs()

        // The callback stores the chosen position and switches between the list and the eBook
        // container by the tab's tag, not by its index.
        tabs.registerTabSelectionCallback({ tab ->
            downloadViewModel.selectedTabPositionDetailPage = tab.position
            when (tab.tag?.toString()) {
                "Lessons" -> {
                    binding.lectureRecyclerView.visibility = View.VISIBLE
                    binding.ebookContainer.visibility = View.GONE
                }

                "eBook" -> {
                    binding.lectureRecyclerView.visibility = View.GONE
                    binding.ebookContainer.visibility = View.VISIBLE

                    // The lecture is published on the shared lectureViewModel before the eBook
                    // fragment is loaded or notified.
                    lectureViewModel.lecture.set(downloadViewModel.currentLecture)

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
        })

        val tabTitles: MutableList<String> = tabs.resources.getStringArray(R.array.lessons_ebook_tabs).toMutableList()

        // Index 1 of lessons_ebook_tabs is taken to be the eBook tab. With a null lecture, both tabs are
        // kept with the previous selection.
        if (downloadViewModel.currentLecture?.hasOnlyEbook() == true) {
            downloadViewModel.selectedTabPositionDetailPage = 1
        } else {
            // A non-null lecture without an eBook drops the second title. For example, a two-entry
            // array becomes one entry, and the selection goes to 0.
            if (downloadViewModel.currentLecture?.hasEbook() == false) {
                tabTitles.removeAt(1)
                downloadViewModel.selectedTabPositionDetailPage = 0
            }
        }

        tabs.buildTabs(tabTitles, downloadViewModel.selectedTabPositionDetailPage)
    }

    private fun setUpVideoTabLayout(videoFiles: List<LectureFileDetails>) {
        val videoTabs = binding.videoPlayer.lectureVideoTab

        videoSwitchListener?.let { videoTabs.removeOnTabSelectedListener(it) }

        videoTabs.removeAllTabs()
        videoTabs.tabMode = TabLayout.MODE_SCROLLABLE

        // A single file leaves the tab bar empty with no callback registered.
        if (videoFiles.size == 1) {
            return
        }

        val tabLabels = mutableListOf<String>().apply {
            // Labels are numbered from one. For example, three files give "Video 1", "Video 2" and
            // "Video 3".
            for (i in videoFiles.indices) add("Video ${i + 1}")
        }

        // Choosing a video tab stores the position, stops the current playback through
        // stopLectureVideo, and plays the chosen file from the local copy.
        videoTabs.registerTabSelectionCallback({ tab ->
            downloadViewModel.selectedVideoTabPositionDetailPage = tab.position
            stopLectureVideo()

            playVideo(
                lectureVideoFile = videoFiles[downloadViewModel.selectedVideoTabPositionDetailPage],
                lectureSubtitleFile = null,
                loadLocal = true,
                isFromTestWindow = false,
                isTbsVideo = false,
                title = downloadViewModel.currentLecture?.subDivisionName,
                subTitle = downloadViewModel.currentLecture?.superDivisionName,
                bundle = savedInstanceStateLocal,
                videoPlayerBinding = binding.videoPlayer,
                parentLayout = binding.lectureLayout,
                enableMinimizeOption = true,
                startPositionInTestInterface = 0
            )
        })

        videoTabs.buildTabs(tabLabels, downloadViewModel.selectedVideoTabPositionDetailPage)
    }

    private fun loadEbookFragment() {
        // An existing child found by this tag is reused; a new one is created only when none
        // exists.
        var fragment = childFragmentManager.findFragmentByTag("LectureEBookFragment")
        if (fragment == null) {
            fragment = LectureEBookFragmentKotlin()
        }

        // When this fragment has arguments, the LECTURE_ID and LOAD_LOCAL keys are written into
        // that same bundle, which is then also given to the child.
        val args = arguments ?: Bundle()
        args.putInt("LECTURE_ID", downloadViewModel.currentLecture?.lectureId.orZero())
        args.putBoolean("LOAD_LOCAL", true)
        fragment.arguments = args

        // commitAllowingStateLoss lets the replace run even after state is saved, at the cost of
        // the transaction not being restored.
        childFragmentManager.beginTransaction()
            .replace(R.id.ebookContainer, fragment, "LectureEBookFragment")
            .commitAllowingStateLoss()
    }

    private fun setUpToolbar() {
        activity?.let { act ->
            act.getValidContext()?.let { context ->
                context.hideAllToolbarOptions()

                // The drawer lock is posted to the view's message queue, but isDrawerAlreadyLocked
                // is set immediately.
                binding.root.post {
                    val currentActivity = activity
                    if (currentActivity is SubscriptionActivity) {
                        currentActivity.setDrawerLocked()
                    }
                }

                isDrawerAlreadyLocked = true

                toolbar = context.findViewById<Toolbar>(R.id.toolbar)?.apply {
                    visibleOrGone(!isVideoInFullScreenMode)

                    findViewById<View>(R.id.message_details_header)?.apply {
                        visible()
                    }

                    findViewById<View>(R.id.message_back_button)?.apply {
                        setOnClickListener { goBack() }
                    }

                    findViewById<TextView>(R.id.message_title)?.apply {
                        visible()
                        // When the level-3 name is present, the title is the sub-division name,
                        // falling back to the downloads string. Otherwise it is the super-division
                        // name, which may be null.
                        text = if (!downloadViewModel.currentLecture?.level3DivisionName.isNullOrBlank()) {
                            downloadViewModel.currentLecture?.subDivisionName ?: context.getString(R.string.downloads)
                        } else {
                            downloadViewModel.currentLecture?.superDivisionName
                        }
                    }
                }
            }
        }
    }

    /**
     * The player's next and previous hooks highlight the target row and navigate to it. Nothing
     * happens at either end of the list.
     */
    override fun onPlayNextVideo() {
        getNextLecture()?.let {
            adapter?.setActiveLectureId(it.lectureId)
            handleNavigation(it)
        }
    }

    override fun onPlayPreviousVideo() {
        getPrevLecture()?.let {
            adapter?.setActiveLectureId(it.lectureId)
            handleNavigation(it)
        }
    }

    override fun updateParentContainerView(isFullScreen: Boolean) {
        binding.setIsVideoInFullScreen(isFullScreen)
    }

    override fun onBackPressed() {
        // Back is delegated to ParentActivity.backOrClose. Other host activities get no action
        // here.
        launchWithResumed {
            val currentActivity = activity
            if (currentActivity is ParentActivity) {
                currentActivity.backOrClose()
            }
        }
    }

    override fun updateToolBarVisibility() {
        toolbar?.visibleOrGone(!isVideoInFullScreenMode)
    }

    private fun stopLectureVideo() {
        stopService()
        val ebookFragment = childFragmentManager.findFragmentByTag("LectureEBookFragment")
        if (ebookFragment is LectureEBookFragmentKotlin) {
            if (ebookFragment.childFragmentManager == this.childFragmentManager) {
                childFragmentManager.beginTransaction()
                    .remove(ebookFragment)
                    .commitAllowingStateLoss()
            }
        }
    }

    private fun getNextLecture(): Lecture? {
        // indexOf returns -1 when the current lecture is not in the list, and the `&&` then skips
        // the pre-increment. For example, with three lectures and the current one at index 2,
        // index becomes 3, which is not below the size, so the result is null.
        var index = siblingLectures.indexOf(downloadViewModel.currentLecture)
        if (index != -1 && siblingLectures.size > ++index) {
            return siblingLectures[index]
        }
        return null
    }

    private fun getPrevLecture(): Lecture? {
        val index = siblingLectures.indexOf(downloadViewModel.currentLecture)
        // Index 0 (the first lecture) and -1 (not found) both give null.
        if (index > 0) {
            return siblingLectures[index - 1]
        }
        return null
    }

    override fun hasNextLecture(): Boolean = getNextLecture() != null
    override fun hasPrevLecture(): Boolean = getPrevLecture() != null
    /**
     * These player hooks need no action for downloaded lectures.
     */
    override fun onUpdateTimeSpent() {}
    override fun saveVideo(fileId: Int) {}
    override fun playerStateChanged(playWhenReady: Boolean, playbackState: Int) {}

    /**
     * Undoes setUpToolbar and onViewCreated: the back interface is cleared, the message header is
     * hidden and the drawer is unlocked.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activity?.let { act ->
            if (act is ParentActivity) {
                act.setGoBackInterface(null)
            }
            act.findViewById<View>(R.id.toolbar)
                .findViewById<View>(R.id.message_details_header)
                .gone()

            if (act is SubscriptionActivity) {
                act.setDrawerUnlocked()
            }
        }
    }
}
