/*
 * Plays a lecture video inside a fragment through a Media3 MediaController bound to
 * MusicServiceKotlin, and switches the player between a regular, a full-screen and a minimized,
 * draggable in-app layout. A subclass calls playVideo with the lecture files, bindings and parent
 * layout. That call stores the state, wires the controller views and starts the periodic-save
 * timer, then connects the controller asynchronously, adds one media item, obtains the
 * CustomExoPlayer through the GET_PLAYER session command and attaches a Player.Listener. State
 * that must survive recreation lives in the view model: the full-screen, pip and document flags,
 * auto-play, speed index and subtitles. onDestroy records playback state there during
 * configuration changes, so the next instance reuses the existing media item instead of adding a
 * new one. Subclasses supply lecture navigation, saving, time reporting and toolbar handling
 * through the abstract methods.
 */
package com.garritec.ui.fragment

import android.app.Activity
import android.content.ComponentName
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.edit
import androidx.core.net.toUri
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.Log
import androidx.media3.session.MediaController
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import androidx.media3.session.SessionToken
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.PlayerView
import androidx.preference.PreferenceManager
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.garritec.R
import com.garritec.bean.LectureFileDetails
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.CpaPlayerButtonsPopupWindowBinding
import com.garritec.databinding.VideoPlayerViewBinding
import com.garritec.extensions.clearGoBackInterface
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.updateSystemBarVisibility
import com.garritec.extensions.dismissAllRunningDialogs
import com.garritec.extensions.haveRunningDialogOrPopup
import com.garritec.extensions.equalsIgnoreCase
import com.garritec.extensions.getColorByResId
import com.garritec.extensions.getScaledPixelValue
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.extensions.gone
import com.garritec.extensions.isPortrait
import com.garritec.extensions.isTablet
import com.garritec.extensions.longToast
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.listeners.DetectSwipeGestureListener
import com.garritec.listeners.GoBackInterface
import com.garritec.listeners.ServiceListener
import com.garritec.service.musicservice.CustomExoPlayer
import com.garritec.service.musicservice.MusicServiceKotlin
import com.garritec.ui.activity.LecturePopUpWindowActivityKotlin
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.util.WindowActivityManager
import com.garritec.viewmodel.BaseVideoPlayerViewModelKotlin
import java.util.Calendar
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import com.google.common.util.concurrent.FutureCallback
import java.util.concurrent.Executor

/**
 * Base class for lecture video screens. Swipe gestures reach it through the GestureDetector set on
 * playerView, stopService comes from ServiceListener, and goBack is registered with the
 * ParentActivity on every onResume.
 */
abstract class BaseVideoPlayerFragmentKotlin : ParentFragment(),
    DetectSwipeGestureListener.SwipeGesture,
    ServiceListener,
    GoBackInterface {
    /**
     * Resolved on first access from requireActivity(), so it must not be touched before the
     * fragment is attached; requireActivity throws otherwise.
     */
    private val viewModel: BaseVideoPlayerViewModelKotlin by lazy {
        BaseVideoPlayerViewModelKotlin::class.getViewModelByClassKey(requireActivity())
    }
    /**
     * Set in playVideo from the remaining length and recomputed after every user seek;
     * checkAutoPlayNextVideo reads it when playback ends.
     */
    private var shouldAutoPlayNextVideoOnCompletion = false

    private var lectureVideoFile: LectureFileDetails? = null
    private var lectureSubtitleFile: LectureFileDetails? = null
    private var playerBtnPW: PopupWindow? = null
    /**
     * Assigned only in playVideo. Methods that may run earlier guard with
     * isVideoPlayerBindingNotInitialized, while the full-screen handlers assume playVideo has
     * already run.
     */
    private lateinit var videoPlayerBinding: VideoPlayerViewBinding
    private var btnPWBinding: CpaPlayerButtonsPopupWindowBinding? = null
    /**
     * Non-null from the first startMediaSession until stopService releases it; once reset to null,
     * the next startMediaSession builds a fresh controller.
     */
    private var mediaControllerFuture: ListenableFuture<MediaController>? = null
    private var playerView: PlayerView? = null
    /**
     * Wall-clock milliseconds at which time tracking started; elapsedTime is measured from this
     * value.
     */
    private var startTime: Long = 0L
    private var timerJob: Job? = null
    private var autoPlayJob: Job? = null
    /**
     * Held in seconds when taken from the player, and sent to the service as
     * CURRENT_PLAYING_POSITION in the media item extras.
     */
    var currentPlayingPosition: Long = 0
    private var gestureDetector: GestureDetector? = null
    private var title: String? = null
    private var subTitle: String? = null
    private var parentLayout: CoordinatorLayout? = null
    private var enableMinimizeOption: Boolean = false
    private var loadLocal: Boolean = false
    /**
     * Parcelled instance read from the GET_PLAYER command extras. It stays null until the
     * controller has connected, and onDestroy clears it unless the activity is changing
     * configuration.
     */
    var exoPlayer: CustomExoPlayer? = null
    var hasMultipleVideos = false

    /**
     * Holds the background-playback choice under IS_BACKGROUND_PLAYBACK_ACTIVATED_KEY.
     */
    private val pref: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(requireActivity()) }
    val topLevelProduct: QbankEnumsKotlin.TopLevelProduct by lazy { requireActivity().getTopLevelProduct() }

    private var isFromTestWindow: Boolean = false
    private var isTbsVideo: Boolean = false
    val isTablet: Boolean by lazy { requireActivity().isTablet() }
    /**
     * Non-null exactly while this listener is attached to exoPlayer.player; setPlayerListener
     * checks it so the listener is never added twice.
     */
    private var listener: Player.Listener? = null
    /**
     * Timer that closes the ellipsis popup; it is cancelled when the popup is dismissed by any
     * means.
     */
    private var ellipsisMenuDismissJob: Job? = null
    /**
     * When true, setDrawerState leaves the drawer alone, so a lock set elsewhere is not undone by
     * full-screen changes.
     */
    var isDrawerAlreadyLocked: Boolean = false

    /**
     * True only when the subtitle file exists and its path is neither null nor blank.
     */
    private val hasValidSubtitleFile: Boolean
        get() = !lectureSubtitleFile?.path.isNullOrBlank()

    private val hasValidVideoFile: Boolean
        get() = !lectureVideoFile?.videoPath.isNullOrBlank()

    /**
     * Registered in onViewCreated and removed in onDestroy, both only for a SubscriptionActivity,
     * so the drawer lock follows every change of the full-screen flag.
     */
    private val videoModeListener = object : androidx.databinding.Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: androidx.databinding.Observable, propertyId: Int) {
            setDrawerState()
        }
    }

    /**
     * Receives custom commands sent by the session to this controller. It always replies
     * RESULT_SUCCESS, even for actions that handleMediaControlCustomCommand ignores.
     */
    private val mediaControllerCustomCommandListener = object : MediaController.Listener {
        override fun onCustomCommand(
            controller: MediaController,
            command: SessionCommand,
            args: Bundle
        ): ListenableFuture<SessionResult> {
            handleMediaControlCustomCommand(command)
            return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
        }
    }

    /**
     * Whole seconds since startTime; integer division truncates, so 61,999 ms gives 61.
     */
    val elapsedTime: Long
        get() = (System.currentTimeMillis() - startTime) / 1000

    /**
     * Content position in milliseconds, or 0 before the player is obtained.
     */
    val contentPosition: Long
        get() = exoPlayer?.player?.contentPosition ?: 0

    val isVideoInFullScreenMode: Boolean
        get() = viewModel.isVideoInFullScreen.get()

    /**
     * Pause and resume only flip playWhenReady. Next and previous are ignored inside the test
     * window; otherwise open dialogs and popups are closed first only when a lecture exists in
     * that direction. The subclass navigation call runs in both cases, and unknown actions do
     * nothing.
     */
    private fun handleMediaControlCustomCommand(command: SessionCommand) {
        when (command.customAction) {
            "PAUSE_LECTURE_VIDEO" -> exoPlayer?.player?.playWhenReady = false

            "RESUME_LECTURE_VIDEO" -> exoPlayer?.player?.playWhenReady = true

            "PLAY_NEXT_LECTURE_VIDEO" -> {
                // This return leaves the whole method, not just this branch.
                if (isFromTestWindow) return
                // Dialogs stay open when there is no next lecture to move to; onPlayNextVideo is
                // still called and decides on its own.
                if (haveRunningDialogOrPopup() && hasNextLecture()) {
                    dismissRunningDialogsAndPopups()
                }
                onPlayNextVideo()
            }

            "PLAY_PREVIOUS_LECTURE_VIDEO" -> {
                if (isFromTestWindow) return
                if (haveRunningDialogOrPopup() && hasPrevLecture()) {
                    dismissRunningDialogsAndPopups()
                }
                onPlayPreviousVideo()
            }
        }
    }

    /**
     * Acts only for a SubscriptionActivity whose drawer was not locked beforehand: it locks the
     * drawer in full screen and unlocks it otherwise.
     */
    private fun setDrawerState() {
        if (!isDrawerAlreadyLocked && activity is SubscriptionActivity) {
            if (viewModel.isVideoInFullScreen.get()) {
                (activity as? SubscriptionActivity)?.setDrawerLocked()
            } else (activity as? SubscriptionActivity)?.setDrawerUnlocked()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup is skipped entirely while the activity is finishing.
        activity?.takeIf { !it.isFinishing }?.let {
            // Values are reset only on a fresh creation, so a recreated fragment keeps the
            // full-screen, pip, speed and auto-play state.
            if (savedInstanceState == null) viewModel.resetValues()
            it.hideAllToolbarOptions()
            setDrawerState()
            // Register the callback
            if (activity is SubscriptionActivity) {
                viewModel.isVideoInFullScreen.addOnPropertyChangedCallback(videoModeListener)
            }
        }
    }

    /**
     * Only sets the flag, which fires videoModeListener when it is registered; layout and
     * orientation are not re-applied here.
     */
    fun setFullScreenMode(enableFullScreenMode: Boolean) {
        viewModel.isVideoInFullScreen.set(enableFullScreenMode)
    }

    /**
     * Does nothing until the player has been retrieved from the service.
     */
    fun seekPlayer(position: Int) {
        exoPlayer?.seekTo(position)
    }

    /**
     * Entry point for every lecture load. The fields must be assigned first, because resetVideoUI,
     * initializeViews and the timers read lectureVideoFile, the binding, parentLayout and the
     * flags.
     */
    fun playVideo(
        lectureVideoFile: LectureFileDetails?,
        lectureSubtitleFile: LectureFileDetails?,
        loadLocal: Boolean,
        isFromTestWindow: Boolean,
        isTbsVideo: Boolean,
        title: String?,
        subTitle: String?,
        bundle: Bundle?,
        videoPlayerBinding: VideoPlayerViewBinding,
        parentLayout: CoordinatorLayout,
        enableMinimizeOption: Boolean,
        startPositionInTestInterface: Int
    ) {
        this.lectureVideoFile = lectureVideoFile
        this.lectureSubtitleFile = lectureSubtitleFile
        this.loadLocal = loadLocal
        this.isFromTestWindow = isFromTestWindow
        this.isTbsVideo = isTbsVideo
        this.title = title
        this.subTitle = subTitle
        this.videoPlayerBinding = videoPlayerBinding
        this.parentLayout = parentLayout
        this.enableMinimizeOption = enableMinimizeOption
        resetVideoUI()
        initializeViews()
        resetAndSetTimersForVideoUpdate()
        // The pip control bar stays visible only when the video is still minimized from before.
        if (!viewModel.isVideoInPipMode) videoPlayerBinding.playerControllerInPipMode.gone()
        // Without a video file the views are prepared and the player layout is hidden, but no
        // session starts. Otherwise auto-play-next is allowed only when at least one unit of
        // length remains: totalLength 300 with currentPosition 299.5 leaves 0.5, so the next
        // lecture will not auto-start.
        lectureVideoFile ?: return

        // Determine if the next video should play automatically
        shouldAutoPlayNextVideoOnCompletion =
            lectureVideoFile.totalLength - lectureVideoFile.currentPosition >= 1.0

        // A fresh load always auto-plays. During a configuration change the value captured in
        // onDestroy is kept, so a paused video stays paused after rotation.
        if (!viewModel.isConfigurationChanged) viewModel.shouldAutoPlay = true

        // A null bundle means a first load: the test interface and TBS videos start at the
        // caller's position, and other videos start at the lecture's saved position.
        if (bundle == null) {
            // Adjust start position based on context (test window or normal UI)
            currentPlayingPosition =
                if (isFromTestWindow || isTbsVideo) startPositionInTestInterface.toLong()
                else lectureVideoFile.currentPosition.toLong()

            loadVideoFromService()
        } else {
            // When restoring, the lecture's saved position is used, and the player may stay hidden
            // behind a full-screen document.
            currentPlayingPosition = lectureVideoFile.currentPosition.toLong()
            handleVideoPlayOnOrientationChanges()
        }
    }

    /**
     * While a document fills the screen and the video is not minimized, the player stays hidden
     * and no session is started. Otherwise the controller is reconnected.
     */
    private fun handleVideoPlayOnOrientationChanges() {
        if (viewModel.isDocumentInFullScreen && !viewModel.isVideoInPipMode) videoPlayerBinding.playerLinearLayout.gone()
        else loadVideoFromService()
    }

    private fun resetAndSetTimersForVideoUpdate() {
        // The job is cancelled first so that only one periodic save job runs at a time.
        timerJob?.cancel()
        initializeTimers()
    }

    /**
     * Captures the player position into the lecture and, for tracked videos only, stops the timer,
     * reports the time spent and saves the lecture. Media items are cleared unless the caller
     * passes false, for example to keep the queue for a following load.
     */
    fun stopVideo(shouldClearMediaItems: Boolean = true) {
        lectureVideoFile?.apply {
            // Runs inside apply, so without a lecture no position is captured at all.
            saveCurrentPlayingPositionInSeconds()
            currentPosition = currentPlayingPosition.toDouble()
            // Outside the test interface, and for videos that are neither TBS nor loaded locally,
            // update the timer and save the video position.
            if (!isFromTestWindow && !isTbsVideo && !loadLocal) {
                updateTimers()
                saveVideo(id)
            }
        }
        if (shouldClearMediaItems) clearMediaItems()
    }

    fun clearMediaItems() {
        // Does nothing when no controller future exists.
        withSafeMediaController { it.clearMediaItems() }
    }

    private fun initializeViews() {
        if (isVideoPlayerBindingNotInitialized()) return
        playerView = videoPlayerBinding.playerView as? PlayerView
        // The buffering spinner appears only while playWhenReady is true.
        playerView?.setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING)
        gestureDetector =
            GestureDetector(context, DetectSwipeGestureListener(this@BaseVideoPlayerFragmentKotlin))
        // Touches on the player feed the swipe detector; when there is no detector, false is
        // returned so the view handles the touch itself.
        playerView?.setOnTouchListener { _, event -> gestureDetector?.onTouchEvent(event) ?: false }
        if (lectureVideoFile != null) initializePlayerView() else videoPlayerBinding.playerLinearLayout.gone()
    }

    private fun initializePlayerView() {
        val playerView = playerView ?: return
        // The player is shown unless a document fills the screen without the video being
        // minimized.
        if (!viewModel.isDocumentInFullScreen || viewModel.isVideoInPipMode) playerView.visible()
        // Each navigation button disables itself on click, so a second tap cannot start another
        // load until setNextAndPreviousButton runs again and setButtonStyle re-enables it.
        setNextAndPreviousButton({
            it.isEnabled = false
            onPlayPreviousVideo()
        }, {
            it.isEnabled = false
            onPlayNextVideo()
        })

        // These controls are looked up in the controller layout, and any that are absent are
        // skipped.
        playerView.findViewById<View>(R.id.fullScreen)?.setOnClickListener {
            onFullscreenButtonClick()
        }
        playerView.findViewById<View>(R.id.pipBtn)?.setOnClickListener {
            minimizeVideoIntoPip()
        }
        playerView.findViewById<View>(R.id.ellipsis)?.setOnClickListener {
            onEllipsisButtonClick(it)
        }
    }

    /**
     * Applies only in portrait; landscape keeps the current params. In full screen or pip the view
     * fills both ways. Otherwise its height is 0 with ratio "H,16:9", so ConstraintLayout derives
     * the height from the width: 1080 px wide gives about 607 px high.
     */
    private fun setVideoPlayerLayoutParams() {
        context?.takeIf { it.isPortrait() }?.apply {
            with(videoPlayerBinding) {
                val isVideoInFullScreenOrPipMode =
                    isVideoInFullScreenMode || viewModel.isVideoInPipMode
                playerView.layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    if (isVideoInFullScreenOrPipMode) ConstraintLayout.LayoutParams.MATCH_PARENT else 0
                ).apply {
                    dimensionRatio = if (isVideoInFullScreenOrPipMode) null else "H,16:9"
                }
            }
        }
    }

    /**
     * Needs a player. Inside the with block, isVideoInFullScreenMode already reads the new value,
     * so the parent container, tab visibility, player chrome and orientation all follow the state
     * after the toggle.
     */
    private fun onFullscreenButtonClick() {
        exoPlayer ?: return
        with(viewModel.isVideoInFullScreen) {
            set(!get())
            updateParentContainerView(isVideoInFullScreenMode)
            // The tab is shown only when leaving full screen and the lecture has several videos.
            videoPlayerBinding.lectureVideoTab.visibleOrGone(!isVideoInFullScreenMode && hasMultipleVideos)
            handleFullscreenToggle()
            updateOrientation()
        }
    }

    /**
     * Builds a fresh popup binding on each open and ignores taps while the popup is already
     * showing.
     */
    private fun onEllipsisButtonClick(ellipsisButton: View) {
        if (playerBtnPW?.isShowing == true) return
        // Setting up popup layout
        val binding = CpaPlayerButtonsPopupWindowBinding.inflate(layoutInflater)
        setupBackgroundPlaybackSwitchViews(binding)
        setupClosedCaptionSwitchViews(binding)
        setOnEllipsisMenuButtonClickListener(binding.videoSpeedMaster) { showSpeedMenu(binding) }
        btnPWBinding = binding
        // Setting up popup windows
        playerBtnPW = PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            elevation = 20.0f
            val width = if (isTablet) 250 else 220
            // The width is given in scaled units: 250 on tablets and 220 on phones.
            context?.let { setWidth(it.getScaledPixelValue(width)) }
            // On any dismissal the system bars are hidden again in full screen and the
            // auto-dismiss timer is cancelled.
            setOnDismissListener {
                hideTopNotificationBar()
                ellipsisMenuDismissJob?.cancel()
            }
        }
        // A negative x offset moves the popup left of the anchor by 215 or 185 scaled units, so it
        // opens toward the screen content; it also sits 10 px below the anchor.
        val xOffset = -(context?.getScaledPixelValue(if (isTablet) 215 else 185) ?: 0)
        playerBtnPW?.showAsDropDown(ellipsisButton, xOffset, 10)
        // The popup closes after 7 seconds, which matches the controller timeout set on the same
        // menu buttons.
        dismissEllipsisMenuPopupWindowAfterTimeout()
    }

    private fun setupBackgroundPlaybackSwitchViews(binding: CpaPlayerButtonsPopupWindowBinding) {
        // Inside the test window the background-playback row is hidden, but the switch itself is
        // still wired and reflects the stored preference.
        if (isFromTestWindow) binding.backgroundPlaybackMaster.gone()
        else setOnEllipsisMenuButtonClickListener(binding.backgroundPlaybackMaster) {
            onBackgroundPlaybackSwitchClick()
        }
        binding.backgroundPlaybackSwitch.isChecked = isBackgroundPlaybackActivated()
        setOnEllipsisMenuButtonClickListener(binding.backgroundPlaybackSwitch) { onBackgroundPlaybackSwitchClick() }
    }

    private fun setupClosedCaptionSwitchViews(binding: CpaPlayerButtonsPopupWindowBinding) {
        // Without a usable subtitle file the captions row is hidden; otherwise the switch and its
        // row both toggle the same view-model flag.
        if (!hasValidSubtitleFile) binding.closedCaptionMaster.gone()
        else {
            binding.closedCaptionSwitch.isChecked = viewModel.showSubtitles
            setOnEllipsisMenuButtonClickListener(binding.closedCaptionSwitch) { toggleClosedCaption(binding) }
            setOnEllipsisMenuButtonClickListener(binding.closedCaptionMaster) { toggleClosedCaption(binding) }
        }
    }

    private fun setOnEllipsisMenuButtonClickListener(view: View, onClick: () -> Unit) {
        // As a side effect of wiring any menu button, the player controller timeout becomes 7
        // seconds.
        playerView?.controllerShowTimeoutMs = 7000
        view.setOnClickListener { onClick() }
    }

    private fun onBackgroundPlaybackSwitchClick() {
        // Stores the inverted preference; the toggle call then reads the new value back to update
        // the switch and show the toast.
        pref.edit {
            putBoolean(
                IS_BACKGROUND_PLAYBACK_ACTIVATED_KEY,
                !isBackgroundPlaybackActivated()
            )
        }
        toggleBackgroundPlayback(isBackgroundPlaybackActivated(), true)
    }

    /**
     * Defaults to enabled when no choice is stored. initializeBackgroundPlaybackOnLoad checks
     * contains() first, so the user is asked before this default applies.
     */
    private fun isBackgroundPlaybackActivated(): Boolean =
        pref.getBoolean(IS_BACKGROUND_PLAYBACK_ACTIVATED_KEY, true)

    private fun updateOrientation() {
        // Tablets keep whatever orientation they have.
        if (isTablet) return
        // On phones full screen forces landscape, the test window leaves orientation to the
        // system, and everything else is locked to portrait.
        val orientation = when {
            isVideoInFullScreenMode -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            isFromTestWindow -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        activity?.requestedOrientation = orientation
    }

    private fun dismissEllipsisMenuPopupWindowAfterTimeout() {
        // Runs in the view lifecycle scope, so it also stops when the view is destroyed.
        ellipsisMenuDismissJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(7000)  // Delay for 7 seconds
            playerBtnPW?.dismiss()
        }
    }

    /**
     * Public so subclasses can refresh the buttons after the current lecture changes; passing null
     * callbacks keeps the existing click listeners.
     */
    fun setNextAndPreviousButton(
        onPrevButtonClick: ((View) -> Unit)? = null,
        onNextButtonClick: ((View) -> Unit)? = null
    ) {
        val playerView = playerView ?: return
        val nextBtn = playerView.findViewById<CustomTextView>(R.id.step_forward)
        val prevBtn = playerView.findViewById<CustomTextView>(R.id.step_backward)
        // Both buttons must be present in the controller layout, or nothing is changed.
        if (nextBtn == null || prevBtn == null) return
        setButtonStyle(nextBtn, hasNextLecture(), onNextButtonClick)
        setButtonStyle(prevBtn, hasPrevLecture(), onPrevButtonClick)
    }

    /**
     * Hidden in the test window and for TBS videos. Otherwise the button is always enabled and
     * only dimmed to 0.4 alpha when no lecture exists in that direction, so the click still
     * reaches the subclass callback.
     */
    private fun setButtonStyle(button: View, enableButton: Boolean, onClick: ((View) -> Unit)? = null) {
        if (isFromTestWindow || isTbsVideo) button.gone()
        else {
            button.isEnabled = true
            button.alpha = if (enableButton) 1f else 0.4f
            onClick?.let { button.setOnClickListener(it) }
        }
    }

    /**
     * Turns the player into a small floating box over parentLayout, replaces the built-in
     * controller with the pip bar and marks the document as full screen, so the document takes
     * over the main area.
     */
    private fun minimizeVideoIntoPip() {
        if (isVideoPlayerBindingNotInitialized()) return
        exoPlayer ?: return
        videoPlayerBinding.playerControllerInPipMode.visible()
        videoPlayerBinding.lectureVideoTab.gone()
        updatePipViewLayoutParams()
        playerView?.useController = false
        viewModel.isVideoInPipMode = true
        viewModel.isDocumentInFullScreen = true
        setVideoPlayerLayoutParams()
        setupPipModeUI(videoPlayerBinding)
    }

    /**
     * The player is captured when this runs; the button handlers act on that instance.
     */
    private fun setupPipModeUI(binding: VideoPlayerViewBinding) {
        binding.run {
            val player = exoPlayer?.player ?: return
            // Pause is shown while playback is requested and not ended, and play is shown
            // otherwise.
            updatePlayAndPauseButtonVisibilityInPipMode(this, player.playWhenReady && player.playbackState != Player.STATE_ENDED)
            // Closing saves the position, hides the player and releases the controller.
            closePipButton.setOnClickListener {
                closePipMode()
                stopService()
            }
            playVideoBtnInPipMode.setOnClickListener {
                // When playback has ended, it seeks with C.TIME_UNSET before resuming.
                if (player.playbackState == Player.STATE_ENDED) player.seekTo(C.TIME_UNSET)
                player.playWhenReady = true
                updatePlayAndPauseButtonVisibilityInPipMode(this, true)
            }
            pauseVideoBtnInPip.setOnClickListener {
                player.playWhenReady = false
                updatePlayAndPauseButtonVisibilityInPipMode(this, false)
            }
            // Restores the player inline and then reapplies the portrait sizing for the new mode.
            maximizePlayerButton.setOnClickListener {
                maximizeVideo()
                setVideoPlayerLayoutParams()
            }
            fullScreenPlayerBtnFromPip.setOnClickListener {
                // Going straight to full screen from pip restores the inline layout first, then
                // toggles full screen with the tab hidden.
                exoPlayer ?: return@setOnClickListener
                maximizeVideo()
                viewModel.isVideoInFullScreen.set(!isVideoInFullScreenMode)
                updateParentContainerView(isVideoInFullScreenMode)
                lectureVideoTab.gone()
                handleFullscreenToggle()
                updateOrientation()
            }
        }
    }

    private fun updatePlayAndPauseButtonVisibilityInPipMode(binding: VideoPlayerViewBinding, isPlaying: Boolean) {
        binding.playVideoBtnInPipMode.visibleOrGone(!isPlaying)
        binding.pauseVideoBtnInPip.visibleOrGone(isPlaying)
    }

    /**
     * Moves the player layout into the CoordinatorLayout as a fixed-size box at the bottom-start
     * corner, with margins from the dimension resources.
     */
    private fun updatePipViewLayoutParams() {
        context ?: return
        val parentLayout = parentLayout ?: return
        val playerLayout = videoPlayerBinding.playerLinearLayout
        // Take out view from the parent so that we can place this in other places
        (playerLayout.parent as? ViewGroup)?.removeView(playerLayout)
        // Adding the view here gives it CoordinatorLayout params, which the cast on the following
        // lines depends on.
        parentLayout.addView(playerLayout)
        val marginValue = resources.getDimensionPixelSize(R.dimen.player_minimized_margin)
        (playerLayout.layoutParams as CoordinatorLayout.LayoutParams).apply {
            width = resources.getDimensionPixelSize(R.dimen.video_player_minimized_width)
            height = resources.getDimensionPixelSize(R.dimen.video_player_minimized_height)
            leftMargin = marginValue
            bottomMargin = marginValue
            rightMargin = marginValue
            gravity = Gravity.BOTTOM or Gravity.START
        }
        // The drag bounds are captured now, so a later resize of the parent does not move them.
        playerLayout.setOnTouchListener(
            getDraggableTouchListener(
                parentLayout.x,
                parentLayout.y,
                parentLayout.width,
                parentLayout.height,
                playerLayout.layoutParams.width,
                playerLayout.layoutParams.height
            )
        )
        playerLayout.requestLayout()
    }

    /**
     * Leaves full screen only when a player exists and full screen is active. Unlike the button
     * path, it does not touch the parent container, the tab or the orientation.
     */
    fun switchToRegularScreen() {
        exoPlayer?.takeIf { isVideoInFullScreenMode }?.let {
            viewModel.isVideoInFullScreen.set(!isVideoInFullScreenMode)
            handleFullscreenToggle()
        }
    }

    /**
     * If the document is in full-screen mode and the video isn't in picture-in-picture mode,
     * reset the video player to its maximized state, adjust layout parameters, and make it visible.
     */
    private fun resetVideoUI() {
        // Runs at the start of each playVideo, so a player hidden behind a full-screen document is
        // brought back inline for the new lecture.
        if (viewModel.isDocumentInFullScreen && !viewModel.isVideoInPipMode) {
            maximizeVideo()
            setVideoPlayerLayoutParams()
            videoPlayerBinding.playerLinearLayout.visible()
        }
    }

    /**
     * Broad steps:
     * - Reset the UI elements to their maximized state, ensuring they are displayed correctly.
     * - Find the target layout where the video player should be placed.
     * - Configure the layout parameters so the player fills the width of the target layout.
     */
    private fun maximizeVideo() {
        // The reverse of minimizeVideoIntoPip: the layout goes back into lectureLinearLayout and
        // both pip and document flags are cleared.
        if (isVideoPlayerBindingNotInitialized()) return
        videoPlayerBinding.playerControllerInPipMode.gone()
        videoPlayerBinding.lectureVideoTab.visibleOrGone(hasMultipleVideos)

        // When either layout is missing, the method returns before the flags are cleared, so they
        // keep their previous values.
        val parentLayout = parentLayout ?: return
        val lectureLinearLayout = parentLayout.findViewById<LinearLayout>(R.id.lectureLinearLayout)
            ?: return
        val playerLinearLayout = videoPlayerBinding.playerLinearLayout
        playerLinearLayout.left = 0
        playerLinearLayout.top = 0
        // Copying the lecture layout's coordinates overrides the position left behind by dragging
        // the minimized player.
        playerLinearLayout.x = lectureLinearLayout.x
        playerLinearLayout.y = lectureLinearLayout.y
        (playerLinearLayout.parent as? ViewGroup)?.removeView(playerLinearLayout)
        // Inserting at index 0 places the player above the other lecture content.
        if (lectureLinearLayout.rootView != null) lectureLinearLayout.addView(playerLinearLayout, 0)
        else lectureLinearLayout.addView(playerLinearLayout)
        (playerLinearLayout.layoutParams as LinearLayout.LayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            // A null context counts as portrait here, because the check compares against false. In
            // landscape the player takes the remaining weight and full height; in portrait it
            // wraps its content.
            if (context?.isPortrait() == false) {
                weight = 1f
                height = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            leftMargin = 0
            bottomMargin = 0
            rightMargin = 0
        }
        playerLinearLayout.requestLayout()
        // The built-in controls return once the player is inline again.
        playerView?.useController = true
        viewModel.isVideoInPipMode = false
        viewModel.isDocumentInFullScreen = false
    }

    /**
     * Only updates the popup switch, when the popup binding exists, and shows the optional toast.
     * The activity parameter lets dialog callbacks pass the activity they captured.
     */
    private fun toggleBackgroundPlayback(
        backgroundPlayback: Boolean,
        shouldShowToastMessage: Boolean,
        activity: Activity? = getActivity()
    ) {
        btnPWBinding?.backgroundPlaybackSwitch?.isChecked = backgroundPlayback
        if (!shouldShowToastMessage) return
        activity?.longToast(getString(if (backgroundPlayback) R.string.background_playback_enabled_toast else R.string.background_playback_disabled_toast))
    }

    private fun showSpeedMenu(binding: CpaPlayerButtonsPopupWindowBinding) {
        // The speed menu opens only while the ellipsis popup is showing.
        if (playerBtnPW?.isShowing != true) return
        binding.videoSpeedRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            exoPlayer ?: return@setOnCheckedChangeListener
            group.check(checkedId)
            // Each radio button's tag must be a String holding an integer speed index, or the cast
            // and toInt() throw.
            val tag = group.findViewById<View>(checkedId).tag as String
            viewModel.videoSpeedIndex = tag.toInt()
            exoPlayer?.setSpeed(viewModel.videoSpeedIndex)
        }
        // Pre-selects the radio button whose tag equals the stored speed index.
        binding.videoSpeedRadioGroup.children.find { it.tag.let { tag -> tag as String }.toInt() == viewModel.videoSpeedIndex }?.let { binding.videoSpeedRadioGroup.check(it.id) }
        // The speed choices replace the ellipsis buttons inside the same popup.
        binding.ellipsisBtns.gone()
        binding.videoSpeedRadioGroup.visible()
    }

    private fun hideTopNotificationBar() {
        // The system bars are hidden only in full screen; outside it the bars stay as they are.
        if (isVideoInFullScreenMode) activity?.window?.updateSystemBarVisibility(false)
    }

    private fun isVideoPlayerBindingNotInitialized(): Boolean =
        !this@BaseVideoPlayerFragmentKotlin::videoPlayerBinding.isInitialized

    /**
     * Saves the position and hides the player. isDocumentInFullScreen stays true, so the document
     * keeps the main area.
     */
    private fun closePipMode() {
        if (isVideoPlayerBindingNotInitialized()) return
        saveCurrentPlayingPositionInSeconds()
        lectureVideoFile?.apply {
            currentPosition = currentPlayingPosition.toDouble()
        }
        videoPlayerBinding.playerLinearLayout.gone()
        viewModel.isVideoInPipMode = false
    }

    /**
     * Broad steps:
     *  - Ensure that the video path is valid. If not, the function returns early.
     *  - Initialize and start the Media3 service for the video.
     *  - Update the UI for the current full-screen state.
     */
    private fun loadVideoFromService() {
        // Does nothing for a missing or blank video path.
        if (!hasValidVideoFile) return
        startMediaSession()
        handleFullscreenToggle()
    }

    /**
     * Reuses an existing controller future and builds one only when none exists. The application
     * context keeps the controller from holding on to the activity.
     */
    private fun startMediaSession() {
        if (activity == null || activity?.isFinishing == true) return
        val context = activity?.applicationContext ?: return
        if (mediaControllerFuture == null) {
            val sessionToken = SessionToken(context, ComponentName(context, MusicServiceKotlin::class.java))
            mediaControllerFuture = MediaController
                .Builder(context, sessionToken)
                .setListener(mediaControllerCustomCommandListener)
                .buildAsync()
            // With the direct executor, setup runs on whichever thread completes the future.
            mediaControllerFuture?.addListener({ setUpMediaPlayer() }, MoreExecutors.directExecutor())
        } else setUpMediaPlayer()
    }

    private fun setUpMediaPlayer() {
        val mediaControllerFuture = mediaControllerFuture ?: return
        // Continues only once the future has completed without being cancelled; the callback in
        // withSafeMediaController then fires straight away.
        if (!mediaControllerFuture.isDone || mediaControllerFuture.isCancelled) return
        withSafeMediaController { mediaController ->
            setupMediaItemsAndPlaybackState(mediaController)
            // Cleared after the queue is handled, so the next load adds a fresh media item.
            viewModel.isConfigurationChanged = false
            // Attaching the controller lets the PlayerView drive and display the service's
            // playback.
            playerView?.player = mediaController
            setPlayerListener(mediaController)
            updatePlayerUI()
        }
    }

    private fun setupMediaItemsAndPlaybackState(mediaController: MediaController) {
        with(mediaController) {
            // After a configuration change the queue is kept as it was; otherwise any previous
            // items are replaced by this lecture alone.
            if (!viewModel.isConfigurationChanged) {
                if (mediaItemCount > 0) clearMediaItems()
                addMediaItem(getCurrentLectureMediaItem())
            }
            playWhenReady = viewModel.shouldAutoPlay
        }
    }

    private fun getCurrentLectureMediaItem(): MediaItem {
        // These extras carry the lecture state for the service side of the session.
        val metaData = bundleOf(
            "CURRENT_PLAYING_POSITION" to currentPlayingPosition,
            "LECTURE_TITLE" to title,
            "CHAPTER_TITLE" to subTitle,
            "SUBTITLE_PATH" to lectureSubtitleFile?.path,
            "IS_FROM_TEST_WINDOW" to isFromTestWindow,
            "SHOULD_AUTO_PLAY" to viewModel.shouldAutoPlay,
            "LOAD_LOCAL" to loadLocal,
            "TOP_LEVEL_PRODUCT_DECS" to topLevelProduct.toLevelProductDesc
        )
        val builder = MediaMetadata.Builder()
            .setTitle(title)
            .setDisplayTitle(title)
            .setSubtitle(title)
            .setAlbumTitle(subTitle)
            .setAlbumArtist(subTitle)
            .setIsPlayable(true)
            .setExtras(metaData)
            .build()

        val mediaItemBuilder = MediaItem.Builder()
            .setMediaMetadata(builder)
            .setMediaId(Calendar.getInstance().timeInMillis.toString())
            .setUri(lectureVideoFile?.videoPath?.toUri())

        // Subtitles are added as an English WebVTT track selected by default.
        if (hasValidSubtitleFile) {
            val subtitle = MediaItem.SubtitleConfiguration.Builder(
                lectureSubtitleFile?.path?.toUri() ?: return mediaItemBuilder.build()
            )
                .setMimeType(MimeTypes.TEXT_VTT)
                .setLanguage("en")
                .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                .build()
            mediaItemBuilder.setSubtitleConfigurations(listOf(subtitle))
        }

        // As a side effect, the service is told which navigation buttons apply before the item is
        // returned.
        sendPrevAndNextVideoStateSessionCommand()
        return mediaItemBuilder.build()
    }

    private fun setPlayerListener(mediaController: MediaController) {
        // The command carrying the player instance is found by a case-insensitive action match
        // among the commands the session makes available.
        mediaController.availableSessionCommands.commands
            .find { it.customAction.equalsIgnoreCase("GET_PLAYER") }
            ?.let { retrieveExoPlayerInstance(it) }

        exoPlayer?.player?.let { player ->
            if (listener != null) return@let
            val playerListener = initializePlayerListener()
            player.addListener(playerListener)
            listener = playerListener
        }
    }

    private fun retrieveExoPlayerInstance(command: SessionCommand) {
        if (command.customExtras.containsKey("EXO_PLAYER")) {
            exoPlayer = BundleCompat.getParcelable(command.customExtras, "EXO_PLAYER", CustomExoPlayer::class.java)
        }
    }

    private fun initializePlayerListener() = object : Player.Listener {
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            // Mirrors the user's play or pause choice except while restoring after a configuration
            // change.
            if (!viewModel.isConfigurationChanged) viewModel.shouldAutoPlay = playWhenReady
            // runCatching absorbs the exception thrown when the binding has not been assigned yet.
            runCatching {
                if (viewModel.isVideoInPipMode) {
                    updatePlayAndPauseButtonVisibilityInPipMode(videoPlayerBinding, playWhenReady)
                }
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            val player = exoPlayer?.player ?: return
            val lectureFileDetails = lectureVideoFile ?: return
            // Both values are in whole seconds; the player position is truncated from
            // milliseconds.
            val currentPosition = (player.currentPosition.toInt()) / 1000
            val totalDuration = (lectureFileDetails.totalLength).toInt()
            // An ENDED report is ignored before the lecture's full length is reached. Example:
            // position 290 s with totalLength 300.4, truncated to 300, drops the event.
            if (playbackState == Player.STATE_ENDED && currentPosition < totalDuration) return

            playerStateChanged(player.playWhenReady, playbackState)

            // The play or pause button is swapped for the buffering view only while buffering.
            if (playbackState == Player.STATE_BUFFERING) {
                playerView?.findViewById<View?>(R.id.exo_play_pause)?.gone()
                playerView?.findViewById<View?>(R.id.exo_buffering)?.visible()
            } else {
                playerView?.findViewById<View?>(R.id.exo_play_pause)?.visible()
                playerView?.findViewById<View?>(R.id.exo_buffering)?.gone()
            }
            updatePlayAndPauseButtonVisibilityInPipMode(videoPlayerBinding, player.playWhenReady && playbackState != Player.STATE_ENDED)

            // The controller is shown only when the player is ready, and hidden in every other
            // state.
            if (playbackState == Player.STATE_READY) playerView?.showController()
            else playerView?.hideController()

            checkAutoPlayNextVideo(playbackState)
        }

        override fun onPlayerError(error: PlaybackException) {
            // The error is only recorded here; onResume reloads the player when an error is
            // present.
            viewModel.setException(error)
        }

        // Only user seeks change the auto-play decision. Example: seeking to 299,500 ms with
        // totalLength 300 gives 299.5 < 300, so auto-play stays on; seeking to 300,000 ms turns it
        // off.
        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
            lectureVideoFile?.let { lecture ->
                val totalDuration = lecture.totalLength
                // After a seek, auto-play the next video only if the new position is before the end.
                if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                    shouldAutoPlayNextVideoOnCompletion = newPosition.positionMs.toDouble() / 1000 < totalDuration
                }
            }
        }
    }

    private fun updatePlayerUI() {
        // Reapplies the full-screen state and the stored speed to the player obtained from the
        // service.
        exoPlayer?.apply {
            makeFullScreen(isVideoInFullScreenMode, playerView)
            setSpeed(viewModel.videoSpeedIndex)
        }
        // A video that was minimized before recreation is minimized again.
        if (viewModel.isVideoInPipMode) minimizeVideoIntoPip()
        if (!isFromTestWindow) initializeBackgroundPlaybackOnLoad()
        playerView?.subtitleView?.let {
            if (!viewModel.showSubtitles) it.gone()
            else {
                // Captions use white text on a resource-defined background, or 0 if there is no
                // context, with a transparent window and no edge.
                val color = context?.getColorByResId(R.color.transparent_background_40_per) ?: 0
                it.setStyle(
                    CaptionStyleCompat(
                        Color.WHITE,
                        color,
                        Color.TRANSPARENT,
                        CaptionStyleCompat.EDGE_TYPE_NONE,
                        Color.BLACK,
                        null
                    )
                )
            }
        }
    }

    private fun initializeBackgroundPlaybackOnLoad() {
        // With no stored choice, the user is asked. Otherwise the switch is synced and the toast
        // is shown at most once, because the view-model flag is then cleared.
        if (!pref.contains(IS_BACKGROUND_PLAYBACK_ACTIVATED_KEY)) showEnableBackgroundPlaybackDialog()
        else {
            toggleBackgroundPlayback(isBackgroundPlaybackActivated(), viewModel.showAudioPlaybackToastMsg)
            viewModel.showAudioPlaybackToastMsg = false
        }
    }

    /**
     * The dialog cannot be cancelled, so a choice is always stored, and each button stores its own
     * value.
     */
    private fun showEnableBackgroundPlaybackDialog() {
        // Show a dialog to enable background playback
        activity?.showAlertDialog(
            title = getString(R.string.background_playback),
            message = getString(R.string.background_playback_message),
            cancellable = false,
            positiveLabel = getString(R.string.yes),
            negativeLabel = getString(R.string.no),
            onPositiveClick = {
                pref.edit { putBoolean(IS_BACKGROUND_PLAYBACK_ACTIVATED_KEY, true) }
                toggleBackgroundPlayback(isBackgroundPlaybackActivated(), true, activity)
            },
            onNegativeClick = {
                pref.edit { putBoolean(IS_BACKGROUND_PLAYBACK_ACTIVATED_KEY, false) }
                toggleBackgroundPlayback(isBackgroundPlaybackActivated(), true, activity)
            }
        )
    }

    abstract fun updateParentContainerView(isFullScreen: Boolean)

    /**
     * The pip button is offered only outside full screen and only when minimizing is enabled. The
     * test window uses its own container handling, and the layout and sizing steps below run for
     * both.
     */
    private fun handleFullscreenToggle() {
        playerView?.findViewById<View>(R.id.pipBtn)?.visibleOrGone(!isVideoInFullScreenMode && enableMinimizeOption)
        if (!isFromTestWindow) {
            updateToolBarVisibility()
            // In full screen the container stops fitting system windows and its padding is
            // cleared, so the video can reach the screen edges.
            activity?.findViewById<View>(R.id.container_id)?.apply {
                fitsSystemWindows = !isVideoInFullScreenMode
                if (isVideoInFullScreenMode) {
                    setPadding(0, 0, 0, 0)
                }
            }
        } else {
            handleFullscreenToggleInTestInterface()
        }

        // On phones, 0 and 1 are AspectRatioFrameLayout's RESIZE_MODE_FIT and
        // RESIZE_MODE_FIXED_WIDTH.
        if (isTablet) updatePlayerViewLayoutParamsOnTablet()
        else playerView?.resizeMode = if (isVideoInFullScreenMode) 0 else 1

        setVideoPlayerLayoutParams()
        exoPlayer?.makeFullScreen(isVideoInFullScreenMode, playerView)
        // The system bars come back whenever the result is not full screen.
        if (!isVideoInFullScreenMode) showTopNotificationBar()
    }

    /**
     * A null context counts as portrait. Outside full screen, the params are not replaced while
     * minimized, so the CoordinatorLayout params set for pip are kept.
     */
    private fun updatePlayerViewLayoutParamsOnTablet(){
        val isPortrait = context?.isPortrait() ?: true
        if (isVideoInFullScreenMode) {
            playerView?.resizeMode = 0
            if (isPortrait) videoPlayerBinding.playerLinearLayout.layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        } else {
            playerView?.resizeMode = 1
            if (isPortrait && !viewModel.isVideoInPipMode) videoPlayerBinding.playerLinearLayout.layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * On tablets only the padding is cleared. On phones the popup header hides, window fitting
     * follows the mode, and in full screen four top-level products get close and feedback buttons
     * inside the player.
     */
    private fun handleFullscreenToggleInTestInterface(){
        val containerBody = activity?.findViewById<View>(R.id.lecture_container_body)
        if (isTablet) {
            if (isVideoInFullScreenMode) containerBody?.setPadding(0, 0, 0, 0)
        } else{
            activity?.findViewById<View>(R.id.lecture_popup_header)?.visibleOrGone(!isVideoInFullScreenMode)
            activity?.findViewById<View>(R.id.lecture_popup_layout)?.apply {
                fitsSystemWindows = !isVideoInFullScreenMode
            }
            if (isVideoInFullScreenMode) {
                containerBody?.setPadding(0, 0, 0, 0)
                // This is managing close and feedback icons in full screen mode
                if (setOf(QbankEnumsKotlin.TopLevelProduct.NCLEX,QbankEnumsKotlin.TopLevelProduct.USMLE,QbankEnumsKotlin.TopLevelProduct.BOARDS,QbankEnumsKotlin.TopLevelProduct.PA).contains(topLevelProduct)) {
                    playerView?.findViewById<View>(R.id.closePlayer)?.apply {
                        visible()
                        setOnClickListener {
                            // Close acts only when the host is a LecturePopUpWindowActivityKotlin.
                            val popUpActivity = activity as? LecturePopUpWindowActivityKotlin
                            popUpActivity?.backOrClose()
                        }
                    }
                    playerView?.findViewById<View>(R.id.tvLectureFeedback)?.apply{
                        visible()
                        setOnClickListener {
                            // Feedback acts only when this fragment is a NursingLectureFragment.
                            val nursingFragment = this@BaseVideoPlayerFragmentKotlin as? NursingLectureFragment
                            nursingFragment?.navigateToFeedbackPopup()
                        }
                    }
                }
            }
        }
    }

    /**
     * Flips the view-model flag, then makes both the subtitle view and the switch follow it.
     */
    private fun toggleClosedCaption(binding: CpaPlayerButtonsPopupWindowBinding) {
        with(binding.closedCaptionSwitch) {
            viewModel.showSubtitles = !viewModel.showSubtitles
            playerView?.subtitleView?.visibleOrGone(viewModel.showSubtitles)
            isChecked = viewModel.showSubtitles
        }
    }

    private fun showTopNotificationBar() {
        activity?.window?.updateSystemBarVisibility(true)
    }

    private fun initializeTimers() {
        // Only tracked videos, those outside the test window that are neither TBS nor local, get
        // periodic saves and a new start time.
        if (!isFromTestWindow && !isTbsVideo && !loadLocal) {
            startPeriodicSaveJob()
            updateStartSystemClockTime()
        }
    }

    /**
     * Saves every 30 seconds, with the first save one interval after launch. The fragment
     * lifecycle scope keeps it running until updateTimers, a restart or fragment destruction
     * cancels it; delay throws on cancellation, which ends the loop.
     */
    private fun startPeriodicSaveJob() {
        timerJob?.cancel()
        timerJob = lifecycleScope.launch {
            if (!isActive) return@launch
            // Wait one interval before the first save
            delay(SERVICE_CALL_INTERVAL_IN_SECONDS * 1000L)
            while (true) {
                // Save video position && update timer
                if(exoPlayer?.player != null){
                    saveCurrentPlayingPositionInSeconds()
                    updateLevel3DivisionList()
                }
                lectureVideoFile?.apply {
                    currentPosition = currentPlayingPosition.toDouble()
                    saveVideo(id)
                }
                // Stop once the job has been cancelled
                if (!isActive) break
                // Wait one interval before the next save
                delay(SERVICE_CALL_INTERVAL_IN_SECONDS * 1000L)
            }
        }
    }

    private fun updateStartSystemClockTime() {
        startTime = System.currentTimeMillis()
    }

    /***
     * It does the following work:
     * 1. Stop running timer
     * 2. Report the time spent through onUpdateTimeSpent
     */
    private fun updateTimers() {
        timerJob?.cancel() // Destroy the periodic save job
        onUpdateTimeSpent()
    }

    abstract fun onUpdateTimeSpent()

    private fun saveCurrentPlayingPositionInSeconds() {
        // Without a player the previous value is kept.
        val player = exoPlayer?.player ?: return
        // Milliseconds are truncated to seconds: 61,999 becomes 61, and a negative value is
        // clamped to 0.
        currentPlayingPosition = player.contentPosition / 1000
        currentPlayingPosition = if (currentPlayingPosition >= 0) currentPlayingPosition else 0
    }

    /**
     * If the video is in full-screen mode, leave full-screen mode. Otherwise, stop the service and go back.
     */
    override fun goBack() {
        if (exoPlayer != null && isVideoInFullScreenMode) {
            with(viewModel.isVideoInFullScreen) {
                set(!get())
                updateParentContainerView(isVideoInFullScreenMode)
                videoPlayerBinding.lectureVideoTab.visibleOrGone(hasMultipleVideos)
                handleFullscreenToggle()
                updateOrientation()
            }
        } else {
            // The controller is released before the subclass navigates away.
            stopService()
            onBackPressed()
        }
    }

    override fun onResume() {
        // Restarts the save job that onPause cancelled.
        initializeTimers()
        view?.apply {
            // Focusing the root view lets it receive key events.
            isFocusableInTouchMode = true
            requestFocus()
        }
        hideTopNotificationBar()
        // A player left in an error state is reloaded with the stored lecture state.
        loadPlayerOnError()
        super.onResume()
        (activity as? ParentActivity)?.setGoBackInterface(this)
    }

    override fun onPause() {
        lectureVideoFile?.apply {
            // Captures the position before the timer is stopped and the lecture is saved.
            saveCurrentPlayingPositionInSeconds()
            currentPosition = currentPlayingPosition.toDouble()
            // Outside the test interface, and for videos that are neither TBS nor loaded locally,
            // update the timer and save the video position.
            if (!isFromTestWindow && !isTbsVideo && !loadLocal) {
                updateTimers()
                saveVideo(id)
            }
        }
        // An open ellipsis popup is closed so it does not outlive the pause.
        playerBtnPW?.apply {
            if (isShowing) dismiss()
        }
        // Pause the player when the activity is going to background
        if (exoPlayer?.player?.playbackState !in setOf(Player.STATE_IDLE, Player.STATE_ENDED) && !isBackgroundPlaybackActivated() && getActivity()?.isChangingConfigurations == false) {
            // Also skipped during a rotation, so playback continues across the configuration
            // change.
            exoPlayer?.player?.playWhenReady = false
        }
        super.onPause()
    }

    abstract fun updateLevel3DivisionList()

    abstract fun saveVideo(fileId: Int)

    abstract fun onPlayNextVideo()

    abstract fun onPlayPreviousVideo()

    abstract fun hasPrevLecture(): Boolean

    abstract fun hasNextLecture(): Boolean

    abstract fun playerStateChanged(playWhenReady: Boolean, playbackState: Int)

    // Called when the user presses the back button.
    abstract fun onBackPressed()

    /**
     * Removing the listener before releasing the future means no callbacks arrive after release; a
     * later startMediaSession rebuilds the controller.
     */
    override fun stopService() {
        removeExoPlayerListener()
        mediaControllerFuture?.let {
            MediaController.releaseFuture(it)
            mediaControllerFuture = null
        }
    }

    private fun removeExoPlayerListener() {
        val listener = listener ?: return
        // The reference is cleared even when the player is already gone.
        exoPlayer?.player?.removeListener(listener)
        this.listener = null
    }

    abstract fun updateToolBarVisibility()

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.clearGoBackInterface(this)
    }
    /**
     * During a configuration change, records whether the controller still has items and whether
     * playback was requested, then pauses and detaches the view. The listener is always removed,
     * and the controller and player are dropped only when the activity is not being recreated.
     */
    override fun onDestroy() {
        try {
            if (activity?.isChangingConfigurations == true) {
                // The action can run later, once the future completes.
                withSafeMediaController { mediaController -> viewModel.isConfigurationChanged = mediaController.mediaItemCount > 0 }
                exoPlayer?.player?.let { player ->
                    viewModel.shouldAutoPlay = player.playWhenReady
                    player.playWhenReady = false
                    playerView?.player = null
                }
            }
        } catch (ex: Exception) {
            // Errors are only logged, so teardown continues.
            CommonUtils.logExceptionInCrashlytics(ex)
        }
        removeExoPlayerListener()
        if (activity?.isChangingConfigurations != true) {
            stopService()
            exoPlayer = null
        }

        if (activity is SubscriptionActivity) {
            viewModel.isVideoInFullScreen.removeOnPropertyChangedCallback(videoModeListener)
        }
        super.onDestroy()
    }

    /**
     * Runs only when a player exists and reports an error; it reloads the same lecture at the
     * saved position through the service player.
     */
    private fun loadPlayerOnError() {
        val lectureVideoFile = lectureVideoFile ?: return
        if (exoPlayer != null && exoPlayer?.player?.playerError != null) exoPlayer?.loadPlayerFromService(
            mediaFilePathUri = lectureVideoFile.videoPath?.toUri(),
            startPlaying = viewModel.shouldAutoPlay,
            playbackPosition = currentPlayingPosition,
            subtitleFilePath = lectureSubtitleFile?.path,
            loadLocal = loadLocal,
            mediaItem = getCurrentLectureMediaItem()
        )
    }

    fun setInitialPlayBackSpeed(playBackSpeed: Float) {
        // The float speed is converted into an index by the speed enum, and that index is what the
        // player and menu use.
        viewModel.videoSpeedIndex =
            QbankEnumsKotlin.VideoSpeedEnums.getIndexOfVideoSpeed(playBackSpeed)
    }

    private fun checkAutoPlayNextVideo(playbackState: Int) {
        // Acts only on ENDED while the fragment is attached; the previous pending job is
        // cancelled, so repeated ENDED events start at most one navigation.
        if (playbackState == Player.STATE_ENDED && isAdded) {
            autoPlayJob?.cancel()
            autoPlayJob = lifecycleScope.launch {
                // Waits 500 ms, then moves on only if the activity is alive, auto-play is allowed
                // and no dialog or popup is open.
                delay(500)
                if ((activity?.isFinishing == false) && shouldAutoPlayNextVideoOnCompletion && !haveRunningDialogOrPopup()) onPlayNextVideo()
            }
        }
    }

    private fun dismissRunningDialogsAndPopups() {
        dismissAllRunningDialogs()
        // Also finishes every window tracked by WindowActivityManager.
        WindowActivityManager.finishAllAndClear()
    }

    private fun sendPrevAndNextVideoStateSessionCommand() {
        val playerStateCommand = SessionCommand("UPDATE_VIDEO_NAVIGATION_STATE", Bundle.EMPTY)
        // Both flags are false inside the test window, whatever lectures exist.
        val extras = bundleOf(
            "HAS_PREVIOUS_VIDEO" to (hasPrevLecture() && !isFromTestWindow),
            "HAS_NEXT_VIDEO" to (hasNextLecture() && !isFromTestWindow)
        )
        withSafeMediaController { mediaController -> mediaController.sendCustomCommand(playerStateCommand, extras) }
    }

    private fun withSafeMediaController(
        tag: String = "MediaControllerUsage",
        action: (MediaController) -> Unit
    ) {
        // Does nothing without a future. Failure of the future and exceptions thrown while
        // registering the callback are logged, not rethrown.
        runCatching {
            mediaControllerFuture?.let { future ->
                future.addCallback(action, { Log.w(tag, "Failed to compute MediaControllerFuture", it) })
            }
        }.onFailure { e ->
            Log.w(tag, "Failed to connect to MediaController", e)
        }
    }

    private fun getDraggableTouchListener(
        x: Float,
        y: Float,
        parentWidth: Int,
        parentHeight: Int,
        itemWidth: Int,
        itemHeight: Int
    ): View.OnTouchListener {
        // Lets the minimized player be dragged around while staying inside the parent bounds
        return object : View.OnTouchListener {
            private var offsetX = 0f
            private var offsetY = 0f

            override fun onTouch(view: View, event: MotionEvent): Boolean {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // Records the gap between the view's position and the finger, so the view
                        // does not jump to the finger on the first move.
                        offsetX = view.x - event.rawX
                        offsetY = view.y - event.rawY
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Each coordinate is clamped inside the parent. Example: x 0, parentWidth
                        // 1080 and itemWidth 400 keep view.x between 0 and 680.
                        view.x = (event.rawX + offsetX).coerceAtMost(x + parentWidth - itemWidth).coerceAtLeast(x)
                        view.y = (event.rawY + offsetY).coerceAtMost(y + parentHeight - itemHeight).coerceAtLeast(y)
                    }
                    else -> return false
                }
                return true
            }
        }
    }

    companion object {
        private const val IS_BACKGROUND_PLAYBACK_ACTIVATED_KEY = "IS_BACKGROUND_PLAYBACK_ACTIVATED"
        /**
         * Multiplied by 1000 for delay, giving 30,000 ms between saves.
         */
        private const val SERVICE_CALL_INTERVAL_IN_SECONDS = 30
        private const val AUTO_PLAY_NEXT_VIDEO_INIT_THRESHOLD = 1
    }
}

/**
 * Registers success and failure callbacks on this future, run on the given executor.
 */
private fun <T> ListenableFuture<T>.addCallback(
    onSuccess: (T) -> Unit,
    onFailure: (Throwable) -> Unit,
    executor: Executor = MoreExecutors.directExecutor()
) {
    // Adapts the two lambdas to a Guava FutureCallback. With the default direct executor, they run
    // on the thread that completes the future, or at once if it is already done.
    Futures.addCallback(this, object : FutureCallback<T> {
        override fun onSuccess(result: T) {
            onSuccess(result)
        }

        override fun onFailure(exception: Throwable) {
            onFailure(exception)
        }
    }, executor)
}
