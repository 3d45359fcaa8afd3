/*
 * Hosts a video player whose player object is supplied by a media browser service, and switches it
 * between inline, full-screen and a floating minimized (pip) box. playVideo stores the lecture,
 * bindings and flags, resets the layout, wires the controller buttons and the save timer, then
 * loadVideoFromService either reuses the shared MusicConnection or connects a MediaBrowserCompat
 * whose callback asks the service for its player and starts playback from the lecture URI. The
 * player arrives in getResult, which binds it to the PlayerView, applies speed and mode, and
 * attaches a state listener. Layout flags, subtitles, speed and autoplay live in an
 * activity-scoped view model so they survive recreation, and subclasses supply saving, navigation
 * and toolbar behaviour through the abstract hooks.
 */
package com.garritec.ui.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.PlayerView;
import com.garritec.R;
import com.garritec.bean.LectureFileDetails;
import com.garritec.bean.MusicConnection;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.players.MyExoPlayer;
import com.garritec.databinding.CpaPlayerButtonsPopupWindowBinding;
import com.garritec.databinding.VideoPlayerViewBinding;
import com.garritec.listeners.DetectSwipeGestureListener;
import com.garritec.listeners.GoBackInterface;
import com.garritec.listeners.ServiceListener;
import com.garritec.resultreceiver.MusicServiceResultReceiver;
import com.garritec.service.musicservice.MusicService;
import com.garritec.ui.activity.LecturePopupWindowActivity;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.BaseVideoPlayerViewModelKotlin;

/**
 * Receives swipe gestures, results sent back by the music service, service stop requests and the
 * activity's back presses; concrete subclasses must implement every abstract hook declared below.
 */
abstract class BaseVideoPlayerFragment extends ParentFragment implements DetectSwipeGestureListener.SwipeGesture,
        MusicServiceResultReceiver.GetResultInterface, ServiceListener, GoBackInterface {

    /**
     * Seconds between periodic position saves; it is multiplied by 1000L where used, giving a
     * 30,000 ms delay.
     */
    private final int SERVICE_CALL_INTERVAL_IN_SECONDS = 30;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment; it
     * drives the repeating save task.
     */
    private final Handler timeHandler = new Handler();
    /**
     * The video file's position is read on start and written back on pause, stop and every timer
     * tick; the subtitle file may be null.
     */
    private LectureFileDetails lectureVideoFile, lectureSubtitleFile;
    /**
     * Stays null until getResult unpacks it from the service bundle; onDestroy drops it unless the
     * activity is only changing configuration.
     */
    public MyExoPlayer myExoPlayer;
    /**
     * Sent to the service as CURRENT_PLAYING_POSITION and stored back into the lecture file; the
     * pause, stop and timer paths set it in whole seconds.
     */
    public long currentPlayingPosition;
    private GestureDetector gestureDetector;
    private String title, subTitle;
    private PlayerView playerView;
    /**
     * Kept so removeCallbacks can cancel the self-reposting save task, which reschedules itself
     * through this same field.
     */
    private Runnable runnable;
    /**
     * Wall-clock milliseconds recorded when timers start; getElapsedTime measures from here.
     */
    private long startTime;
    /**
     * Null while no service connection exists; when MusicConnection is already connected, its
     * stored browser is reused instead of creating a new one.
     */
    private MediaBrowserCompat mediaBrowserCompat;
    /**
     * Coordinator layout that takes the minimized player and contains the lectureLinearLayout the
     * player returns to when maximized.
     */
    private CoordinatorLayout parentLayout;
    private boolean loadLocal;
    /**
     * Routes results of service commands to getResult on this fragment; playVideo replaces it on
     * every call.
     */
    private MusicServiceResultReceiver myResultReceiver;
    /**
     * The extra-buttons popup; the ellipsis handler refuses to open another while this one is
     * showing.
     */
    private PopupWindow playerBtnPW;
    private VideoPlayerViewBinding videoPlayerBinding;
    /**
     * Stays null until onActivityCreated runs; several handlers read it without a null check.
     */
    private SharedPreferences pref = null;
    /**
     * Binding of the most recently inflated popup, so the caption, speed and background toggles
     * update the popup that is on screen.
     */
    private CpaPlayerButtonsPopupWindowBinding btnPWBinding;
    /**
     * Process-wide connection holder that keeps the player and browser between fragment instances,
     * letting a recreated fragment skip reconnecting.
     */
    private MusicConnection musicConnection;
    private boolean enableMinimizeOption;
    /**
     * When set, hides next/previous and background-playback controls, skips the save timer and
     * saving, and uses the popup-window layout branches.
     */
    private boolean isFromTestWindow;
    private BaseVideoPlayerViewModelKotlin viewModel;
    /**
     * Stored so removeExoPlayerListener can detach exactly the listener this fragment added.
     */
    private Player.Listener listener;
    public boolean isTablet;
    public QbankEnums.TopLevelProduct topLevelProduct;
    /**
     * Controls whether lectureVideoTab is shown whenever the player is inline.
     */
    public boolean hasMultipleVideos;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The view model is scoped to the activity under a fixed key, so every fragment of that
        // activity shares the same layout flags, speed and subtitle state.
        super.onActivityCreated(savedInstanceState);
        // When the activity is missing or finishing, viewModel and pref stay null, so the other
        // methods depend on this branch having run first.
        if (getActivity() != null && !getActivity().isFinishing()) {
            viewModel = ViewModelProviders.of(getActivity()).get(BaseVideoPlayerViewModelKotlin.class.getCanonicalName(),
                    BaseVideoPlayerViewModelKotlin.class);
            pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            isTablet = CommonUtils.isTablet(getActivity());
            topLevelProduct = CommonUtils.getTopLevelProduct(getContext());
            // Values are reset only on a fresh start; after recreation the saved full-screen, pip
            // and speed flags are kept so the layout can be restored.
            if (savedInstanceState == null) {
                viewModel.resetValues();
            }
            // Only SubscriptionActivity gets drawer locking; onDestroy removes the callback under
            // the same condition.
            if (getActivity() instanceof SubscriptionActivity)
                viewModel.isVideoInFullScreen.addOnPropertyChangedCallback(videoModeListener);
        }
    }

    public boolean isVideoInFullScreenMode() {
        // Reads the shared observable flag; requires onActivityCreated to have created the view
        // model.
        return viewModel.isVideoInFullScreen.get();
    }

    public void setFullScreenMode(boolean enableFullScreenMode) {
        // Only changes the flag, which fires videoModeListener in SubscriptionActivity; it does
        // not relayout the player.
        viewModel.isVideoInFullScreen.set(enableFullScreenMode);
    }

    public void seekPlayer(int longSeekDurationInMillisec) {
        // Passes the value straight to MyExoPlayer.seekTo; the parameter name gives it in
        // milliseconds, unlike the seconds kept in currentPlayingPosition.
        myExoPlayer.seekTo(longSeekDurationInMillisec);
    }

    /**
     * @param lectureSubtitleFile null if lecture doesn't have subtitle
     */
    public void playVideo(LectureFileDetails lectureVideoFile, LectureFileDetails lectureSubtitleFile,
                          boolean loadLocal, boolean isFromTestWindow, String title, String subTitle,
                          Bundle savedInstanceState, VideoPlayerViewBinding videoPlayerBinding,
                          CoordinatorLayout parentLayout, boolean enableMinimizeOption,
                          int startPositionInTestInterface) {
        // Every field must be assigned before resetVideoUI and initializeViews run, because both
        // read the binding, lecture file and flags.
        this.lectureVideoFile = lectureVideoFile;
        this.lectureSubtitleFile = lectureSubtitleFile;
        this.loadLocal = loadLocal;
        this.isFromTestWindow = isFromTestWindow;
        this.title = title;
        this.subTitle = subTitle;
        this.videoPlayerBinding = videoPlayerBinding;
        this.parentLayout = parentLayout;
        this.enableMinimizeOption = enableMinimizeOption;
        // A new receiver each call so results of the next GET_PLAYER command reach this fragment.
        this.myResultReceiver = new MusicServiceResultReceiver(new Handler());
        this.myResultReceiver.setReceiver(this);
        // Returns the player to its inline place when a previous instance left the document full
        // screen without pip.
        resetVideoUI();
        initializeViews();
        // Cancels any pending save task before scheduling a new one, so repeated calls never run
        // two save chains.
        resetAndSetTimersForVideoUpdate();
        // Pip controls stay visible only when restoring into pip; minimizeVideoIntoPip shows them
        // again when needed.
        if (!viewModel.isVideoInPipMode)
            this.videoPlayerBinding.playerControllerInPipMode.setVisibility(View.GONE);
        if (lectureVideoFile != null) {
            // Starts true so playback begins on load; the player listener sets it false when the
            // user pauses.
            viewModel.shouldAutoPlay = true; // will be set to false by pausing a video
            // On a fresh start the test window uses the caller's start position, while elsewhere
            // the lecture's saved position is resumed.
            if (savedInstanceState == null) {
                if (isFromTestWindow)
                    currentPlayingPosition = startPositionInTestInterface;
                else
                    currentPlayingPosition = lectureVideoFile.getCurrentPosition();
                loadVideoFromService();
            } else {
                // After recreation, a document that was full screen with the video not in pip
                // means the player is hidden and no service load happens now.
                currentPlayingPosition = lectureVideoFile.getCurrentPosition();
                // if the previous video and document were in full screen then the
                // previous video should be displayed.
                if (viewModel.isDocumentInFullScreen) {
                    if (viewModel.isVideoInPipMode)
                        // playerView should be initialized even when video will be displayed later on pip.
                        loadVideoFromService();
                    else
                        this.videoPlayerBinding.playerLinearLayout.setVisibility(View.GONE);
                } else {
                    loadVideoFromService();
                }
            }
        }
    }

    private void resetAndSetTimersForVideoUpdate() {
        // Removing the pending runnable first is what keeps a single reposting chain alive when
        // playVideo is called again.
        if (runnable != null) timeHandler.removeCallbacks(runnable);
        // Schedules nothing in the test window or for local playback.
        initializeTimers();
    }

    public void stopVideo() {
        if (lectureVideoFile != null) {
            if (myExoPlayer != null)
                currentPlayingPosition = Math.max(0, (myExoPlayer.getPlayer().getContentPosition() / 1000));
            lectureVideoFile.setCurrentPosition(currentPlayingPosition);
            if (!isFromTestWindow && !loadLocal) {
                // updateTimers cancels the save chain and reports time spent before the final
                // save.
                updateTimers();
                saveVideo(lectureVideoFile.getId());
            }
        }
        // Runs in every case, even without a lecture, dropping the player listener and the shared
        // connection.
        stopService();
    }

    /**
     * Receives the new full-screen flag despite its parameter name; called after the flag flips.
     */
    abstract void updateParentContainerView(boolean viewModel);

    abstract void updateLevel3DivisionList();

    /**
     * Called with the lecture id from stopVideo, onPause and every timer tick.
     */
    abstract void saveVideo(int videoId);

    /**
     * Invoked by updateTimers right after the save chain is cancelled; getElapsedTime gives
     * seconds since the timers started.
     */
    abstract void onUpdateTimeSpent();

    abstract boolean hasNextLecture();

    abstract boolean hasPrevLecture();

    /**
     * Forwarded from the player listener before the pip buttons are updated.
     */
    abstract void playerStateChanged(boolean playWhenReady, int state);

    /**
     * Called by goBack only when the video is not full screen, after the service has been stopped.
     */
    abstract void onBackPressed();

    abstract void updateToolBarVisibility();

    /**
     * Called from the next button; the button is disabled on tap and re-enabled only by
     * setNextAndPreviousButton.
     */
    abstract void onPlayNextVideo();

    abstract void onPlayPreviousVideo();

    private void initializeViews() {
        // Without a binding nothing is wired and playerView stays as it was, so later calls that
        // use playerView depend on a binding being passed.
        if (videoPlayerBinding == null) return;
        playerView = videoPlayerBinding.playerView;
        playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING);
        // Touches on the player go to the swipe detector; swipeDown is empty here, so gestures
        // have no effect unless a subclass overrides it.
        DetectSwipeGestureListener detectSwipeGestureListener = new DetectSwipeGestureListener(this);
        gestureDetector = new GestureDetector(getContext(), detectSwipeGestureListener);
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        if (lectureVideoFile != null) {
            // The player is visible unless the document is full screen and the video is not
            // floating in pip.
            if (!viewModel.isDocumentInFullScreen || viewModel.isVideoInPipMode)
                playerView.setVisibility(View.VISIBLE);
            setNextAndPreviousButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling blocks repeated taps while the next or previous lecture loads;
                    // setButtonStyle enables it again.
                    v.setEnabled(false);
                    if (v.getId() == R.id.step_forward) {
                        onPlayNextVideo();
                    } else if (v.getId() == R.id.step_backward) {
                        onPlayPreviousVideo();
                    }
                }
            });
            // Each controller button is looked up and wired only if the player layout contains it.
            if (playerView.findViewById(R.id.fullScreen) != null)
                playerView.findViewById(R.id.fullScreen).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Order matters: flip the flag, let the subclass adjust its container, set
                        // the tab, apply the mode, then request orientation, since each step reads
                        // the new flag.
                        if (myExoPlayer != null) {
                            viewModel.isVideoInFullScreen.set(!viewModel.isVideoInFullScreen.get());
                            updateParentContainerView(viewModel.isVideoInFullScreen.get());
                            // The lecture tab shows only when leaving full screen and there is
                            // more than one video.
                            videoPlayerBinding.lectureVideoTab.setVisibility(!viewModel.isVideoInFullScreen.get() && hasMultipleVideos ? View.VISIBLE : View.GONE);
                            switchToFullscreen();
                            updateOrientation();
                        }
                    }
                });
            if (playerView.findViewById(R.id.pipBtn) != null)
                playerView.findViewById(R.id.pipBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        minimizeVideoIntoPip();
                    }
                });
            if (playerView.findViewById(R.id.ellipsis) != null)
                playerView.findViewById(R.id.ellipsis).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ignores taps while the popup is open so two popups never stack.
                        if (playerBtnPW != null && playerBtnPW.isShowing()) return;
                        // A fresh binding per opening, so btnPWBinding always refers to the popup
                        // being shown.
                        btnPWBinding = CpaPlayerButtonsPopupWindowBinding.inflate(getLayoutInflater());
                        View.OnClickListener onBtnClick = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Restarting the controller timeout keeps the controls visible
                                // while the user works in the popup.
                                playerView.setControllerShowTimeoutMs(MyExoPlayer.CONTROLLER_TIMEOUT_DURATION);
                                if (v.getId() == btnPWBinding.backgroundPlaybackMaster.getId() ||
                                        v.getId() == btnPWBinding.backgroundPlaybackSwitch.getId()) {
                                    if (pref != null) {
                                        // Flips the stored choice; a missing key counts as false,
                                        // so the first tap turns background playback on.
                                        pref.edit().putBoolean("IS_BACKGROUND_PLAYBACK_ACTIVATED", !pref.getBoolean("IS_BACKGROUND_PLAYBACK_ACTIVATED", false)).apply();
                                        // Reads the value just written to sync the switch and show
                                        // the matching toast.
                                        toggleBackgroundPlayback(pref.getBoolean("IS_BACKGROUND_PLAYBACK_ACTIVATED", true), true, getActivity());
                                    }
                                } else if (v.getId() == btnPWBinding.videoSpeedMaster.getId()) {
                                    showSpeedMenu(btnPWBinding);
                                } else if (v.getId() == btnPWBinding.closedCaptionMaster.getId() ||
                                        v.getId() == btnPWBinding.closedCaptionSwitch.getId()) {
                                    toggleClosedCaption();
                                }
                            }
                        };
                        // The test window offers no background playback option.
                        if (isFromTestWindow)
                            btnPWBinding.backgroundPlaybackMaster.setVisibility(View.GONE);
                        else
                            btnPWBinding.backgroundPlaybackMaster.setOnClickListener(onBtnClick);
                        // The caption row appears only when a subtitle file with a non-empty path
                        // exists.
                        if (lectureSubtitleFile == null || CommonUtils.isNullOrEmpty(lectureSubtitleFile.getPath())) {
                            btnPWBinding.closedCaptionMaster.setVisibility(View.GONE);
                        } else {
                            btnPWBinding.closedCaptionSwitch.setChecked(viewModel.showSubtitles);
                            btnPWBinding.closedCaptionMaster.setOnClickListener(onBtnClick);
                            btnPWBinding.closedCaptionSwitch.setOnClickListener(onBtnClick);
                        }
                        // Assumes pref was loaded in onActivityCreated.
                        btnPWBinding.backgroundPlaybackSwitch.setChecked(pref.getBoolean("IS_BACKGROUND_PLAYBACK_ACTIVATED", false));
                        btnPWBinding.videoSpeedMaster.setOnClickListener(onBtnClick);
                        btnPWBinding.backgroundPlaybackSwitch.setOnClickListener(onBtnClick);
                        // A focusable popup takes touches and is dismissed by a touch outside it.
                        playerBtnPW = new PopupWindow(btnPWBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                        playerBtnPW.setElevation(20f);
                        if (getContext() != null) {
                            // Tablets get a 250 scaled-pixel width and phones 220.
                            if (isTablet)
                                playerBtnPW.setWidth(CommonUtils.getScaledPixelValue(250, getContext()));
                            else
                                playerBtnPW.setWidth(CommonUtils.getScaledPixelValue(220, getContext()));
                        }
                        // Dismissal re-applies the immersive flags, which the popup's appearance
                        // may disturb while in full screen.
                        playerBtnPW.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                hideTopNotificationBar();
                            }
                        });
                        // The negative x offset of 215 or 185 scaled pixels shifts the popup left
                        // from the ellipsis anchor; y drops it 10 pixels below.
                        playerBtnPW.showAsDropDown(playerView.findViewById(R.id.ellipsis),
                                -CommonUtils.getScaledPixelValue(isTablet ? 215 : 185, getContext()), 10);
                        // The popup closes on its own after the same delay as the player
                        // controller.
                        dismissPopupWindowAfterTimeout(playerBtnPW);
                    }
                });
        } else {
            // Without a lecture file the whole player block is hidden.
            videoPlayerBinding.playerLinearLayout.setVisibility(View.GONE);
        }
    }

    private void setVideoPlayerLayoutParams() {
        // Only portrait is handled; in landscape the existing params are left unchanged.
        final int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!viewModel.isVideoInFullScreen.get() && !viewModel.isVideoInPipMode) {
                // Height 0 with "H,16:9" derives height from width: a 1080-pixel width gives about
                // 608 pixels of height.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
                layoutParams.dimensionRatio = "H,16:9";
                playerView.setLayoutParams(layoutParams);
            } else {
                // Full screen and pip fill the parent, so the ratio is cleared.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
                layoutParams.dimensionRatio = null;
                playerView.setLayoutParams(layoutParams);
            }
        }
    }

    private void updateOrientation() {
        // Tablets keep their orientation; phones go landscape in full screen, unspecified in the
        // test window, and portrait otherwise.
        if (!isTablet) {
            if (viewModel.isVideoInFullScreen.get())
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            else if (isFromTestWindow)
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            else
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void dismissPopupWindowAfterTimeout(final PopupWindow popupWindow) {
        // Each call posts on a new Handler; the delay equals the controller timeout.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        }, MyExoPlayer.CONTROLLER_TIMEOUT_DURATION);
    }

    public void setNextAndPreviousButton(View.OnClickListener playNextOrPreviousVideo) {
        // Does nothing until initializeViews has set playerView or if either button is missing
        // from the layout.
        if (playerView == null) return;
        final CustomTextView nextButton = playerView.findViewById(R.id.step_forward);
        final CustomTextView prevButton = playerView.findViewById(R.id.step_backward);
        if (nextButton == null || prevButton == null) return;
        setButtonStyle(nextButton, hasNextLecture(), playNextOrPreviousVideo);
        setButtonStyle(prevButton, hasPrevLecture(), playNextOrPreviousVideo);
    }

    private void setButtonStyle(View button, boolean hasLecture, View.OnClickListener playNextOrPreviousVideo) {
        // The test window hides both buttons; elsewhere they stay enabled and clickable even
        // without a neighbour lecture, only dimmed to 0.4 alpha, so the subclass decides what a
        // tap does.
        if (isFromTestWindow) {
            button.setVisibility(View.GONE);
        } else {
            button.setEnabled(true);
            if (playNextOrPreviousVideo != null)
                button.setOnClickListener(playNextOrPreviousVideo);
            if (hasLecture)
                button.setAlpha(1f);
            else
                button.setAlpha(0.4f);
        }
    }

    /**
     * Moves playerLinearLayout out of its inline parent into parentLayout as a small box anchored
     * bottom-left, and swaps the controller for the pip buttons.
     */
    private void minimizeVideoIntoPip() {
        if (videoPlayerBinding == null || myExoPlayer == null) return;
        videoPlayerBinding.playerControllerInPipMode.setVisibility(View.VISIBLE);
        videoPlayerBinding.lectureVideoTab.setVisibility(View.GONE);
        // Get the playerLinearLayout to set to pip view
        final LinearLayout playerLinearLayout = videoPlayerBinding.playerLinearLayout;
        // release the playerLinearLayout from its parent view
        ViewGroup parentViewGroup = (ViewGroup) playerLinearLayout.getParent();
        // A view can have only one parent, so it must be detached before addView, which would
        // otherwise throw.
        if (parentViewGroup != null) parentViewGroup.removeView(playerLinearLayout);
        // add playerLinearLayout into the parent layout
        parentLayout.addView(playerLinearLayout);
        // The cast holds because addView on the CoordinatorLayout gave the view CoordinatorLayout
        // params.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) playerLinearLayout.getLayoutParams();
        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.video_player_minimized_width);
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.video_player_minimized_height);
        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.player_minimized_margin);
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.player_minimized_margin);
        layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.player_minimized_margin);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        // The touch listener is built from parentLayout's position and size and the box size at
        // this moment.
        playerLinearLayout.setOnTouchListener(CommonViewUtils.getTouchListener(parentLayout.getX(),
                parentLayout.getY(),
                parentLayout.getWidth(),
                parentLayout.getHeight(),
                layoutParams.width,
                layoutParams.height));
        playerLinearLayout.requestLayout();
        // The full controller is hidden; the pip play, pause, close and maximize buttons replace
        // it.
        playerView.setUseController(false);
        // Both flags true marks floating pip; resetVideoUI and playVideo read this pair to decide
        // how to restore.
        viewModel.isVideoInPipMode = true;
        viewModel.isDocumentInFullScreen = true;
        setVideoPlayerLayoutParams();

        // The pip play and pause buttons mirror whether the player is set to play.
        if (myExoPlayer.getPlayer().getPlayWhenReady()) {
            videoPlayerBinding.playVideoBtnInPipMode.setVisibility(View.GONE);
            videoPlayerBinding.pauseVideoBtnInPip.setVisibility(View.VISIBLE);
        } else {
            videoPlayerBinding.playVideoBtnInPipMode.setVisibility(View.VISIBLE);
            videoPlayerBinding.pauseVideoBtnInPip.setVisibility(View.GONE);
        }
        // Closing saves the position, hides the player and drops the shared connection so a later
        // load connects afresh.
        videoPlayerBinding.closePipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePipMode();
                if (musicConnection != null) musicConnection.setConnected(false);
                MusicConnection.clear();
                if (mediaBrowserCompat != null) {
                    mediaBrowserCompat.disconnect();
                    mediaBrowserCompat = null;
                }
            }
        });
        videoPlayerBinding.playVideoBtnInPipMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After playback ended, seeking to C.TIME_UNSET moves to the default position so
                // play starts again instead of staying at the end.
                if (myExoPlayer.getPlayer().getPlaybackState() == Player.STATE_ENDED)
                    myExoPlayer.getPlayer().seekTo(C.TIME_UNSET);
                myExoPlayer.getPlayer().setPlayWhenReady(true);
                videoPlayerBinding.playVideoBtnInPipMode.setVisibility(View.GONE);
                videoPlayerBinding.pauseVideoBtnInPip.setVisibility(View.VISIBLE);
            }
        });
        videoPlayerBinding.pauseVideoBtnInPip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myExoPlayer.getPlayer().setPlayWhenReady(false);
                videoPlayerBinding.pauseVideoBtnInPip.setVisibility(View.GONE);
                videoPlayerBinding.playVideoBtnInPipMode.setVisibility(View.VISIBLE);
            }
        });
        videoPlayerBinding.maximizePlayerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // maximizeVideo clears the pip flags first, so the layout params computed next use
                // the inline portrait shape.
                maximizeVideo();
                setVideoPlayerLayoutParams();
            }
        });
        videoPlayerBinding.fullScreenPlayerBtnFromPip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From pip straight to full screen: the player returns inline, then the flag is
                // flipped.
                if (myExoPlayer != null) {
                    maximizeVideo();
                    viewModel.isVideoInFullScreen.set(!viewModel.isVideoInFullScreen.get());
                    updateParentContainerView(viewModel.isVideoInFullScreen.get());
                    videoPlayerBinding.lectureVideoTab.setVisibility(View.GONE);
                    switchToFullscreen();
                    updateOrientation();
                }
            }
        });
    }

    public void switchToRegularScreen() {
        // Only leaves full screen; unlike goBack it does not call updateParentContainerView or
        // updateOrientation.
        if (myExoPlayer != null && viewModel.isVideoInFullScreen.get()) {
            viewModel.isVideoInFullScreen.set(!viewModel.isVideoInFullScreen.get());
            switchToFullscreen();
        }
    }

    /**
     * when activity is initialized after detach, the video might aligned to pip view if it is not yet maximized
     */
    public void resetVideoUI() {
        // Applies only when the document is full screen without pip; the video pip case is left
        // for getResult to re-minimize.
        if (viewModel.isDocumentInFullScreen && !viewModel.isVideoInPipMode) {
            maximizeVideo();
            setVideoPlayerLayoutParams();
            videoPlayerBinding.playerLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    private void maximizeVideo() {
        // Puts playerLinearLayout back as the first child of lectureLinearLayout and clears every
        // pip setting.
        if (videoPlayerBinding == null) return;
        videoPlayerBinding.playerControllerInPipMode.setVisibility(View.GONE);
        videoPlayerBinding.lectureVideoTab.setVisibility(hasMultipleVideos ? View.VISIBLE : View.GONE);
        // Get the playerLinearLayout to set to main view
        final LinearLayout playerLinearLayout = videoPlayerBinding.playerLinearLayout;
        LinearLayout lecLnrLayout = (LinearLayout) parentLayout.findViewById(R.id.lectureLinearLayout);
        // Resets position to lectureLinearLayout's coordinates, clearing offsets left by the
        // floating box.
        playerLinearLayout.setLeft(0);
        playerLinearLayout.setTop(0);
        playerLinearLayout.setX(lecLnrLayout.getX());
        playerLinearLayout.setY(lecLnrLayout.getY());
        // release the playerLinearLayout from its parent view
        ViewGroup parentViewGroup = (ViewGroup) playerLinearLayout.getParent();
        if (parentViewGroup != null) parentViewGroup.removeView(playerLinearLayout);
        // Index 0 places the player above the rest of the lecture content.
        if (lecLnrLayout.getRootView() != null) lecLnrLayout.addView(playerLinearLayout, 0);
        else lecLnrLayout.addView(playerLinearLayout);
        // The cast holds because the view's new parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playerLinearLayout.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // In landscape the player takes weight 1 and fills the height; in portrait it wraps its
        // content.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.weight = 1;
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        layoutParams.leftMargin = 0;
        layoutParams.bottomMargin = 0;
        layoutParams.rightMargin = 0;
        playerLinearLayout.requestLayout();
        if (playerView != null)
            playerView.setUseController(true);
        // Clearing both flags returns the state to inline for setVideoPlayerLayoutParams and later
        // restores.
        viewModel.isVideoInPipMode = false;
        viewModel.isDocumentInFullScreen = false;
    }

    /**
     * Only syncs the switch and shows a toast; callers write the preference before calling.
     */
    private void toggleBackgroundPlayback(boolean isOn, boolean showToastMessage, Activity activity) {
        if (btnPWBinding != null) btnPWBinding.backgroundPlaybackSwitch.setChecked(isOn);
        if (showToastMessage && activity != null)
            Toast.makeText(activity, isOn ? "Background audio playback is enabled." :
                    "Background audio playback is disabled.", Toast.LENGTH_LONG).show();
    }

    private void showSpeedMenu(CpaPlayerButtonsPopupWindowBinding speedPWBinding) {
        // Does nothing unless the popup is showing.
        if (playerBtnPW == null || !playerBtnPW.isShowing()) return;
        speedPWBinding.videoSpeedRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (myExoPlayer == null) return;
                group.check(checkedId);
                // Each radio button's tag must be a numeric string; it becomes the stored speed
                // index passed to setSpeed.
                String indexInString = (String) group.findViewById(checkedId).getTag();
                viewModel.videoSpeedIndex = Integer.parseInt(indexInString);
                myExoPlayer.setSpeed(viewModel.videoSpeedIndex);
            }
        });
        // The listener is set before this loop, so checking the button whose tag equals the stored
        // index fires it and reapplies that speed.
        for (int mRadioButtonCount = 0; mRadioButtonCount < speedPWBinding.videoSpeedRadioGroup.getChildCount(); mRadioButtonCount++) {
            View mRadioGroupChild = speedPWBinding.videoSpeedRadioGroup.getChildAt(mRadioButtonCount);
            if (Integer.parseInt((String) mRadioGroupChild.getTag()) == viewModel.videoSpeedIndex)
                speedPWBinding.videoSpeedRadioGroup.check(mRadioGroupChild.getId());
        }
        // Swaps the popup's button list for the speed choices in the same window.
        speedPWBinding.ellipsisBtns.setVisibility(View.GONE);
        speedPWBinding.videoSpeedRadioGroup.setVisibility(View.VISIBLE);
    }

    private void hideTopNotificationBar() {
        // Hides system bars only in full screen.
        if (getActivity() != null && viewModel.isVideoInFullScreen.get())
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    private void closePipMode() {
        if (videoPlayerBinding != null) {
            // Requires a player and lecture file; the position is saved in seconds before the box
            // is hidden.
            currentPlayingPosition = Math.max(0, (myExoPlayer.getPlayer().getContentPosition() / 1000));
            lectureVideoFile.setCurrentPosition(currentPlayingPosition);
            videoPlayerBinding.playerLinearLayout.setVisibility(View.GONE);
            viewModel.isVideoInPipMode = false;
        }
    }

    private void loadVideoFromService() {
        // Nothing loads without a lecture path.
        if (lectureVideoFile != null && !CommonUtils.isNullOrEmpty(lectureVideoFile.getPath())) {
            musicConnection = MusicConnection.getInstance();
            // With a live shared connection the existing player is handed straight to getResult
            // with code 2, the same code the service result uses.
            if (musicConnection.isConnected()) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("EXO_PLAYER", musicConnection.getExoPlayer());
                mediaBrowserCompat = musicConnection.getMediaBrowserCompat();
                getResult(2, bundle);
            } else {
                // A browser is created only when none exists; connect is asynchronous and
                // continues in connectionCallback.
                if (mediaBrowserCompat == null) {
                    mediaBrowserCompat = new MediaBrowserCompat(getActivity().getApplicationContext(),
                            new ComponentName(getActivity().getApplicationContext(), MusicService.class),
                            connectionCallback, new Intent().getExtras());
                    mediaBrowserCompat.connect();
                }
            }
            // Captions use white text on a background colour from resources, with no edge.
            final CaptionStyleCompat customizedCaptionsStyle = new CaptionStyleCompat(
                    Color.WHITE, getResources().getColor(R.color.transparent_background_40_per), Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_NONE, Color.BLACK, null);
            playerView.getSubtitleView().setStyle(customizedCaptionsStyle);
            if (!viewModel.showSubtitles)
                playerView.getSubtitleView().setVisibility(View.GONE);

            // Applies the current mode even before the player arrives; getResult applies it to the
            // player again.
            switchToFullscreen();
        }
    }

    // On successfully connecting to the MediaBrowserService.
    private final MediaBrowserCompat.ConnectionCallback connectionCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            super.onConnected();
            try {
                // Builds a controller from the session token, registers it for the activity, and
                // sends GET_PLAYER so the service returns the player through myResultReceiver.
                final MediaControllerCompat mediaController = new MediaControllerCompat(getActivity(), mediaBrowserCompat.getSessionToken());
                mediaController.registerCallback(mediaControllerCompatCallback);
                MediaControllerCompat.setMediaController(getActivity(), mediaController);
                mediaController.sendCommand("GET_PLAYER", new Bundle(), myResultReceiver);
                // Extras tell the service where to resume, what titles to show, which subtitle to
                // load and whether to auto-play.
                Bundle bundle = new Bundle();
                bundle.putLong("CURRENT_PLAYING_POSITION", currentPlayingPosition);
                bundle.putString("LECTURE_TITLE", title);
                bundle.putString("CHAPTER_TITLE", subTitle);
                bundle.putString("SUBTITLE_PATH", lectureSubtitleFile == null ? null : lectureSubtitleFile.getPath());
                bundle.putBoolean("IS_FROM_TEST_WINDOW", isFromTestWindow);
                bundle.putBoolean("SHOULD_AUTO_PLAY", viewModel.shouldAutoPlay);
                bundle.putBoolean("LOAD_LOCAL", loadLocal);
                bundle.putString("TOP_LEVEL_PRODUCT_DECS", topLevelProduct.getToLevelProductDesc());
                // Playback starts from the lecture URI with these extras; any exception is printed
                // and playback is not started.
                if (lectureVideoFile != null)
                    mediaController.getTransportControls().playFromUri(Uri.parse(lectureVideoFile.getPath()), bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private final MediaControllerCompat.Callback mediaControllerCompatCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            super.onPlaybackStateChanged(state);
            if (state == null) return;
            state.getState();
        }
    };

    /**
     * Applies whichever mode the full-screen flag holds, entering or leaving full screen.
     */
    private void switchToFullscreen() {
        // The pip button shows only inline and only when minimizing is enabled.
        if (playerView != null && playerView.findViewById(R.id.pipBtn) != null)
            if (!viewModel.isVideoInFullScreen.get() && enableMinimizeOption)
                playerView.findViewById(R.id.pipBtn).setVisibility(View.VISIBLE);
            else
                playerView.findViewById(R.id.pipBtn).setVisibility(View.GONE);
        // Outside the test window the subclass updates its toolbar and the container stops fitting
        // system windows while full screen.
        if (!isFromTestWindow) {
            updateToolBarVisibility();
            getActivity().findViewById(R.id.container_id).setFitsSystemWindows(!viewModel.isVideoInFullScreen.get());
            if (viewModel.isVideoInFullScreen.get())
                getActivity().findViewById(R.id.container_id).setPadding(0, 0, 0, 0);
        } else {
            // In the test window, tablets only clear body padding while phones also hide the popup
            // header.
            if (isTablet) {
                if (viewModel.isVideoInFullScreen.get())
                    getActivity().findViewById(R.id.lecture_container_body).setPadding(0, 0, 0, 0);
            } else {
                CommonUtils.showHideGone(getActivity().findViewById(R.id.lecture_popup_header), !viewModel.isVideoInFullScreen.get());
                if (getActivity().findViewById(R.id.lecture_popup_layout) != null)
                    getActivity().findViewById(R.id.lecture_popup_layout).setFitsSystemWindows(!viewModel.isVideoInFullScreen.get());
                if (viewModel.isVideoInFullScreen.get() && (getActivity().findViewById(R.id.lecture_container_body) != null)) {
                    getActivity().findViewById(R.id.lecture_container_body).setPadding(0, 0, 0, 0);
                    // For NCLEX in full screen the close and feedback buttons appear on the
                    // player.
                    if (topLevelProduct == QbankEnums.TopLevelProduct.NCLEX) {
                        playerView.findViewById(R.id.closePlayer).setVisibility(View.VISIBLE);
                        playerView.findViewById(R.id.closePlayer).setOnClickListener(view -> ((LecturePopupWindowActivity) getActivity()).backOrClose());
                        playerView.findViewById(R.id.tvLectureFeedback).setVisibility(View.VISIBLE);
                        // This branch casts the fragment to LectureFragment and the activity to
                        // LecturePopupWindowActivity.
                        playerView.findViewById(R.id.tvLectureFeedback).setOnClickListener(view -> ((LectureFragment) this).navigateToFeedBackWindowActivity());
                    }
                }
            }

        }
        // Tablets in portrait, configuration orientation 1, also resize the player block; pip is
        // skipped inline because its params belong to the floating box.
        if (isTablet) {
            if (viewModel.isVideoInFullScreen.get()) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                if (getResources().getConfiguration().orientation == 1) {
                    videoPlayerBinding.playerLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                }
            } else {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                if (getResources().getConfiguration().orientation == 1 && !viewModel.isVideoInPipMode) {
                    videoPlayerBinding.playerLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            }
        } else {
            // Phones only change the resize mode: fit in full screen, fixed width inline.
            if (viewModel.isVideoInFullScreen.get())
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            else
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
        }

        // Recomputes the portrait constraint params for the new mode.
        setVideoPlayerLayoutParams();

        if (myExoPlayer != null)
            myExoPlayer.makeFullScreen(viewModel.isVideoInFullScreen.get(), playerView);
        // Leaving full screen restores the system bars.
        if (!viewModel.isVideoInFullScreen.get())
            showTopNotificationBar();
    }

    private void toggleClosedCaption() {
        if (btnPWBinding == null) return;
        final SwitchCompat closedCaptionSwitch = btnPWBinding.closedCaptionSwitch;
        // Flips the shared flag, then updates the subtitle view and switch from it so they stay in
        // step.
        viewModel.showSubtitles = !viewModel.showSubtitles;
        playerView.getSubtitleView().setVisibility(viewModel.showSubtitles ? View.VISIBLE : View.GONE);
        closedCaptionSwitch.setChecked(viewModel.showSubtitles);
    }

    private void showTopNotificationBar() {
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void stopService() {
        removeExoPlayerListener();
        if (musicConnection != null) musicConnection.setConnected(false);
        MusicConnection.clear();
        if (mediaBrowserCompat != null) {
            mediaBrowserCompat.disconnect();
            mediaBrowserCompat = null;
        }
    }

    @Override
    public void getResult(int resultCode, Bundle resultData) {
        // Code 2 carries the MyExoPlayer parcel under "EXO_PLAYER"; other codes are ignored.
        if (resultData == null) return;
        if (resultCode == 2) {
            myExoPlayer = resultData.getParcelable("EXO_PLAYER");
            // The first fragment to receive the player records it in MusicConnection, letting
            // later loads reuse it.
            if (!musicConnection.isConnected()) {
                musicConnection.setConnected(true);
                musicConnection.setExoPlayer(myExoPlayer);
                musicConnection.setMediaBrowserCompat(mediaBrowserCompat);
            }
            playerView.setPlayer(myExoPlayer.getPlayer());
            myExoPlayer.makeFullScreen(viewModel.isVideoInFullScreen.get(), playerView);
            myExoPlayer.setSpeed(viewModel.videoSpeedIndex);
            // A fragment restored in pip floats the player again once it exists.
            if (viewModel.isVideoInPipMode)
                minimizeVideoIntoPip();
            if (!isFromTestWindow) {
                // Asks about background playback once, when no choice is stored; back cannot
                // dismiss it, so one of the two buttons must be chosen.
                if (!pref.contains("IS_BACKGROUND_PLAYBACK_ACTIVATED")) {
                    // Skips the dialog if another custom dialog is already showing.
                    if (!CommonUtils.isCustomDialogAlreadyShowing(getActivity().getSupportFragmentManager())) {
                        final CustomDialogFragment supportDialogFragment = new CustomDialogFragment();
                        supportDialogFragment.setPositiveButtonText("Yes");
                        supportDialogFragment.setNegativeButtonText("No");
                        supportDialogFragment.setTitle("Background Playback");
                        supportDialogFragment.setMessage("Do you want to continue playing audio when app goes to background?");
                        supportDialogFragment.setDismissOnKeyCodeBack(false);
                        supportDialogFragment.show(getActivity());
                        supportDialogFragment.setPositiveButtonClick(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                pref.edit().putBoolean("IS_BACKGROUND_PLAYBACK_ACTIVATED", true).apply();
                                toggleBackgroundPlayback(pref.getBoolean("IS_BACKGROUND_PLAYBACK_ACTIVATED", true), true, supportDialogFragment.getActivity());
                            }
                        });
                        supportDialogFragment.setNegativeButtonClick(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                pref.edit().putBoolean("IS_BACKGROUND_PLAYBACK_ACTIVATED", false).apply();
                                toggleBackgroundPlayback(pref.getBoolean("IS_BACKGROUND_PLAYBACK_ACTIVATED", false), true, supportDialogFragment.getActivity());
                            }
                        });
                    }
                } else {
                    // With a stored choice, the toast is shown only while
                    // showAudioPlaybackToastMsg is true, then the flag is cleared.
                    toggleBackgroundPlayback(pref.getBoolean("IS_BACKGROUND_PLAYBACK_ACTIVATED", true), viewModel.showAudioPlaybackToastMsg, getActivity());
                    viewModel.showAudioPlaybackToastMsg = false;
                }
            }
            if (myExoPlayer != null) {
                // Mirrors playWhenReady into the pip buttons and shouldAutoPlay, so a reload after
                // an error keeps a paused video paused.
                listener = new Player.Listener() {
                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int state) {
                        playerStateChanged(playWhenReady, state);
                        if (playWhenReady) {
                            videoPlayerBinding.playVideoBtnInPipMode.setVisibility(View.GONE);
                            videoPlayerBinding.pauseVideoBtnInPip.setVisibility(View.VISIBLE);
                            viewModel.shouldAutoPlay = true;
                        } else {
                            videoPlayerBinding.playVideoBtnInPipMode.setVisibility(View.VISIBLE);
                            videoPlayerBinding.pauseVideoBtnInPip.setVisibility(View.GONE);
                            viewModel.shouldAutoPlay = false;
                        }
                    }
                };
                myExoPlayer.getPlayer().addListener(listener);
            }
        }
    }

    private void initializeTimers() {
        // Neither the save timer nor the clock runs in the test window or for local playback.
        if (!isFromTestWindow && !loadLocal) {
            initializeServiceCallHandler();
            startSystemClockTime();
        }
    }

    private void initializeServiceCallHandler() {
        // Every 30 seconds it stores the current position and saves; after 90 seconds of viewing
        // three saves have run.
        timeHandler.postDelayed(runnable = new Runnable() {
            @Override
            public void run() {
                if (myExoPlayer != null) {
                    currentPlayingPosition = Math.max(0, (myExoPlayer.getPlayer().getContentPosition() / 1000));
                    updateLevel3DivisionList();
                }
                if (lectureVideoFile != null) {
                    lectureVideoFile.setCurrentPosition(currentPlayingPosition);
                    saveVideo(lectureVideoFile.getId());
                }
                // Reposting the same field lets removeCallbacks(runnable) stop the chain.
                timeHandler.postDelayed(runnable, 1000L * SERVICE_CALL_INTERVAL_IN_SECONDS);
            }
        }, 1000L * SERVICE_CALL_INTERVAL_IN_SECONDS);
    }

    private void startSystemClockTime() {
        startTime = System.currentTimeMillis();
    }

    private void updateTimers() {
        timeHandler.removeCallbacks(runnable);
        onUpdateTimeSpent();
    }

    public long getElapsedTime() {
        // Whole seconds since the last timer start: 125,700 ms gives 125.
        return (System.currentTimeMillis() - startTime) / 1000;
    }

    public long getContentPosition() {
        // Returns milliseconds, unlike the seconds kept in currentPlayingPosition, and 0 without a
        // player.
        if (myExoPlayer != null && myExoPlayer.getPlayer() != null)
            return myExoPlayer.getPlayer().getContentPosition();
        return 0;
    }

    @Override
    public void goBack() {
        // The first back press leaves full screen; the next one stops the service and hands back
        // to the subclass.
        if (myExoPlayer != null && viewModel.isVideoInFullScreen.get()) {
            viewModel.isVideoInFullScreen.set(!viewModel.isVideoInFullScreen.get());
            updateParentContainerView(viewModel.isVideoInFullScreen.get());
            videoPlayerBinding.lectureVideoTab.setVisibility(hasMultipleVideos ? View.VISIBLE : View.GONE);
            switchToFullscreen();
            updateOrientation();
        } else {
            stopService();
            onBackPressed();
        }
    }

    @Override
    public void onResume() {
        // Restarts the save timer and clock, since onPause cancelled them.
        initializeTimers();
        // Lets the fragment's view take focus.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        hideTopNotificationBar();
        loadPlayerOnError();
        super.onResume();
        ((ParentActivity) getActivity()).setGoBackInterface(this);
    }

    private void loadPlayerOnError() {
        // Reloads only when the player reports an error, using the saved position and autoplay
        // flag.
        if (myExoPlayer != null && myExoPlayer.getPlayer() != null && myExoPlayer.getPlayer().getPlaybackError() != null) {
            if (lectureVideoFile != null)
                myExoPlayer.loadPlayerFromService(Uri.parse(lectureVideoFile.getPath()),
                        viewModel.shouldAutoPlay, currentPlayingPosition,
                        lectureSubtitleFile == null ? null : lectureSubtitleFile.getPath(), loadLocal);
        }
    }

    @Override
    public void onPause() {
        // Same save as stopVideo, but the service stays connected.
        if (lectureVideoFile != null) {
            if (myExoPlayer != null)
                currentPlayingPosition = Math.max(0, (myExoPlayer.getPlayer().getContentPosition() / 1000));
            lectureVideoFile.setCurrentPosition(currentPlayingPosition);
            if (!isFromTestWindow && !loadLocal) {
                updateTimers();
                saveVideo(lectureVideoFile.getId());
            }
        }
        if (playerBtnPW != null && playerBtnPW.isShowing()) playerBtnPW.dismiss();
        // Pauses unless background playback is enabled or the activity is only changing
        // configuration, so rotation keeps playing.
        if (myExoPlayer != null && myExoPlayer.getPlayer() != null &&
                !pref.getBoolean("IS_BACKGROUND_PLAYBACK_ACTIVATED", false) &&
                getActivity() != null && !getActivity().isChangingConfigurations())
            myExoPlayer.getPlayer().setPlayWhenReady(false);
        super.onPause();
    }

    public void removeExoPlayerListener() {
        // Needs a player and a stored listener; clears the field so it is removed only once.
        if (myExoPlayer != null && myExoPlayer.getPlayer() != null && listener != null) {
            myExoPlayer.getPlayer().removeListener(listener);
            listener = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            ((ParentActivity) getActivity()).setGoBackInterface(null);
        }
    }

    @Override
    public void onDestroy() {
        removeExoPlayerListener();
        // On a configuration change the service and shared connection are kept so the recreated
        // fragment reuses the same player.
        if (getActivity() == null || (!getActivity().isChangingConfigurations())) {
            stopService();
            if (myExoPlayer != null) myExoPlayer = null;
        }
        if (viewModel != null && getActivity() instanceof SubscriptionActivity)
            viewModel.isVideoInFullScreen.removeOnPropertyChangedCallback(videoModeListener);
        super.onDestroy();
    }

    /**
     * Locks SubscriptionActivity's drawer in full screen and unlocks it otherwise.
     */
    private final Observable.OnPropertyChangedCallback videoModeListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (getActivity() != null && viewModel != null) {
                if (viewModel.isVideoInFullScreen.get())
                    ((SubscriptionActivity) getActivity()).setDrawerLocked();
                else
                    ((SubscriptionActivity) getActivity()).setDrawerUnlocked();
            }
        }
    };
}
