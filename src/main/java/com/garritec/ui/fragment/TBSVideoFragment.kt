/*
 * Shows a video player above a list of study-resource videos, backed by a TBSVideoViewModel shared
 * with the host activity. onActivityCreated either reuses a list the view model already holds or
 * fetches one over Retrofit. Either path ends in the success event, whose observer builds the list
 * adapter and plays the current video. Tapping a list item changes the current video, restarts
 * playback and redraws the old and new rows. Most base-class player callbacks are left empty here.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.garritec.R
import com.garritec.adapters.TBSVideosRecyclerAdapter
import com.garritec.bean.LectureFileDetails
import com.garritec.bean.StudyResourceFile
import com.garritec.config.QbankApplication
import com.garritec.databinding.FragmentTbsLectureDetailBinding
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.ui.activity.ParentActivity
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.TBSVideoViewModel

class TBSVideoFragment : BaseVideoPlayerFragmentKotlin() {
    /**
     * Scoped to the activity, so a fetched list outlives this fragment's view; lazy, so
     * requireActivity is only called after attachment.
     */
    private val viewModel: TBSVideoViewModel by lazy {
        ViewModelProviders.of(requireActivity())[TBSVideoViewModel::class.java]
    }

    private lateinit var binding: FragmentTbsLectureDetailBinding
    private lateinit var qBankApplication: QbankApplication

    private var adapter: TBSVideosRecyclerAdapter? = null
    /**
     * Saved state from onActivityCreated; non-null means the fragment is being restored, and it is
     * also passed to the base player.
     */
    private var bundle: Bundle? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentTbsLectureDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without the application context the method returns here, leaving no observers registered
        // and nothing loaded.
        qBankApplication = requireActivity().qBankApplicationContext() ?: return

        bundle = savedInstanceState
        (activity as? ParentActivity)?.let { parentActivity ->
            parentActivity.setCurrentFragment(TAG)
            parentActivity.supportActionBar?.title = parentActivity.getString(R.string.tbs_video_header)
        }
        updateToolBarVisibility()
        binding.viewModel = viewModel
        binding.isVideoInFullScreen = isVideoInFullScreenMode
        // Observers are registered before the success event can be fired below, so they receive
        // it.
        initObservers()

        // A non-empty cached list skips the network call and goes straight to the success path.
        if (viewModel.studyResourceFilesList != null && viewModel.studyResourceFilesList!!.isNotEmpty()) {
            viewModel.getStudyResourcesSuccessfulEvent.call()
        } else {
            // When offline, the view model is told through networkUnavailable; a null Retrofit
            // service silently loads nothing.
            checkIfNetworkAvailable {
                qBankApplication.retrofitApiService?.let { apiService ->
                    viewModel.initializeRetrofitService(apiService)
                    viewModel.getStudyResources(7)
                }
            }
        }
    }

    private fun initObservers() {
        viewModel.getStudyResourcesSuccessfulEvent.observe(viewLifecycleOwner) {
            // The video list is only reset on a fresh start, so a restore keeps the view model's
            // current video.
            if (bundle == null) {
                viewModel.initializeVideoList()
            }
            setVideoListAdapter()
            playVideo(viewModel.currentVideo)
        }

        viewModel.exception.observe(viewLifecycleOwner) { exception ->
            if (exception.isTechnicalError) {
                // Technical errors get a fixed coded dialog; other errors show the exception's own
                // title and message.
                context.showAlertDialogWithErrorCode(4)
            } else {
                context.showAlertDialog(
                    title = exception.title,
                    message = exception.message,
                    positiveLabel = getString(R.string.ok)
                )
            }
        }
    }

    private fun setVideoListAdapter() {
        // The flat list is rebuilt before each adapter is made; if it comes back null, the
        // previous adapter stays in place.
        viewModel.initializeVideoFlatList()
        viewModel.videoFlatList?.let {
            adapter = TBSVideosRecyclerAdapter(it, viewModel.currentVideo, ::onLectureItemClick)
            binding.videoList.adapter = adapter
            binding.videoList.layoutManager = LinearLayoutManager(requireContext())
        }
    }

    private fun onLectureItemClick(currentPlayingVideo: StudyResourceFile) {
        // The index is read before and after currentVideo changes so both rows can be redrawn. For
        // example, moving from item 2 to item 5 refreshes rows 2 and 5. A value of -1 means not
        // found and is skipped.
        val oldPlayingIdx = viewModel.getCurrentPlayingVideoIdxFromFlatList()
        viewModel.currentVideo = currentPlayingVideo
        val newPlayingIdx = viewModel.getCurrentPlayingVideoIdxFromFlatList()
        viewModel.currentVideo?.let { currentVideo ->
            playVideo(currentVideo)
            adapter?.updateCurrentPlayingVideo(currentVideo)
            adapter?.takeIf { oldPlayingIdx > -1 }?.notifyItemChanged(oldPlayingIdx)
            adapter?.takeIf { newPlayingIdx > -1 }?.notifyItemChanged(newPlayingIdx)
        }
    }

    private fun playVideo(video: StudyResourceFile?) {
        if (video == null) return
        // The player layout is shown before the base-path check, so it appears even when nothing
        // can be played.
        binding.videoPlayer.playerLinearLayout.visible()
        // Playback needs the base path to build the video and subtitle paths; without it nothing
        // plays.
        viewModel.studyResourceFileBasePath?.let { basePath ->
            val videoFileDetails = LectureFileDetails().apply {
                id = video.id
                typeId = video.resourceTypeId
                path = video.videoFullFilePath(basePath)
            }
            val subtitleFileDetails = LectureFileDetails().apply {
                typeId = QbankEnumsKotlin.LectureFileStorageType.SUBTITLE.fileStorageTypeId
                path = video.subtitleFullFilePath(basePath)
            }

            // Network is rechecked on every play, not only at load time.
            checkIfNetworkAvailable {
                playVideo(
                    videoFileDetails,
                    subtitleFileDetails, loadLocal = false,
                    isFromTestWindow = false,
                    isTbsVideo = true,
                    title = video.fileTitle, subTitle = "", bundle = bundle,
                    videoPlayerBinding = binding.videoPlayer,
                    parentLayout = binding.parentLayout,
                    enableMinimizeOption = true, startPositionInTestInterface = 0
                )
            }
        }
    }

    override fun playerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        //NOT REQUIRED
    }

    override fun updateParentContainerView(isFullScreen: Boolean) {
        binding.isVideoInFullScreen = isFullScreen
    }

    override fun onBackPressed() {
        (requireActivity() as? ParentActivity)?.backOrClose()
    }

    /**
     * The toolbar is hidden while the video is full screen and shown otherwise.
     */
    override fun updateToolBarVisibility() {
        requireActivity().findViewById<View>(R.id.toolbar).visibleOrGone(!isVideoInFullScreenMode)
    }

    override fun onPause() {
        super.onPause()
        (activity as? ParentActivity)?.let {
            // stopService runs only when the activity has switched to a different fragment. If
            // this fragment is still current, for example when the app is simply backgrounded, it
            // is left running.
            if (it.currentFragment != null && it.currentFragment != TAG) {
                stopService()
            }
        }
    }

    /**
     * Runs action only when a network is available; otherwise the view model is notified instead.
     */
    private fun checkIfNetworkAvailable(action: () -> Unit) {
        if (context.isNetworkAvailable()) {
            action()
        } else {
            viewModel.networkUnavailable()
        }
    }

    /**
     * The list is the only way to change videos, so no previous or next lecture is reported.
     */
    override fun hasPrevLecture() = false

    override fun hasNextLecture() = false

    override fun onPlayNextVideo() {
        //NOT REQUIRED
    }

    override fun onPlayPreviousVideo() {
        //NOT REQUIRED
    }

    override fun saveVideo(fileId: Int) {
        //NOT REQUIRED
    }

    override fun onUpdateTimeSpent() {
        //NOT REQUIRED
    }

    override fun updateLevel3DivisionList() {
        //NOT REQUIRED
    }

    companion object {
        /**
         * Registered with the activity as the current fragment and compared against it in onPause.
         */
        const val TAG = "TBSVideoFragment"
    }

}
