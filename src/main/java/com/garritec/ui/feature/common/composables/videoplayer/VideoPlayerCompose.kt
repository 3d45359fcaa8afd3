/*
 * Plays a video from a URL in Compose by hosting a Media3 PlayerView inside an AndroidView, with a
 * close button overlaid while the built-in controller is visible. VideoPlayer sizes the area from
 * the fullscreen flag and orientation, then hands off to VideoPlayerView, which builds one
 * ExoPlayer per URL and a listener that forwards play-intent, playback-state and error events to
 * the caller. Position and play intent live in VideoPlayerState: they are restored on each
 * lifecycle start and written back on stop, so that state object must outlive this composable for
 * playback to resume. Errors are passed to the caller and also shown in a dialog until it is
 * dismissed.
 */
package com.garritec.ui.feature.common.composables.videoplayer

import android.net.Uri
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.garritec.R
import com.garritec.extensions.isPortrait
import com.garritec.ui.feature.common.composables.dialog.SimpleAlertDialog

@Composable
fun VideoPlayer(
    videoUrl: String,
    state: VideoPlayerState,
    onCloseButtonClick: () -> Unit,
    onToggleFullScreen: (Boolean) -> Unit,
    widthFraction: Float,
    modifier: Modifier = Modifier,
    aspectRatio: Float? = 16f / 9,
    showPreviousButton: Boolean = false,
    showNextButton: Boolean = false,
    onPlayWhenReadyChanged: (Boolean, Int) -> Unit = { _, _ -> },
    onPlaybackStateChanged: (Int) -> Unit = {},
    onPlayerError: (PlaybackException) -> Unit = {},
    onUpdateSystemBarVisibility: (Boolean) -> Unit = {}
) {
    // Holds the last playback error for this composition only; confirming or dismissing sets it
    // back to null, which removes the dialog, and a newer error replaces the one shown.
    var playerError: PlaybackException? by remember { mutableStateOf(null) }
    playerError?.let { exception ->
        SimpleAlertDialog(
            title = stringResource(id = R.string.playback_error),
            message = exception.localizedMessage ?: stringResource(id = R.string.unexpected_error),
            onConfirmClick = { playerError = null },
            onDismissRequest = { playerError = null }
        )
    }

    val isFullscreen = state.isFullScreen
    val configuration = LocalConfiguration.current
    // In fullscreen a black background is appended after the caller's modifier; otherwise the
    // caller's modifier is used unchanged.
    Column(
        modifier = modifier.then(Modifier.takeIf { isFullscreen }?.background(color = Color.Black) ?: Modifier),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Fullscreen landscape fills the height and lets the width follow the aspect ratio;
        // otherwise the width is widthFraction, or the full width in fullscreen portrait. With
        // widthFraction 0.5 in a 400dp-wide column, the player is 200dp wide and, at 16:9, 112.5dp
        // tall.
        val fractionModifier = if (isFullscreen && !configuration.isPortrait) {
            Modifier
                .fillMaxHeight()
                .wrapContentWidth()
        } else {
            Modifier
                .fillMaxWidth(if (isFullscreen) 1f else widthFraction)
                .wrapContentHeight()
        }
        // A null aspectRatio adds no ratio constraint, so the height comes from wrapContentHeight
        // and the player view itself.
        val aspectRatioModifier = aspectRatio?.let { Modifier.aspectRatio(it) } ?: Modifier
        val playerModifier = fractionModifier.then(aspectRatioModifier)

        VideoPlayerView(
            videoUrl = videoUrl,
            state = state,
            onToggleFullScreen = onToggleFullScreen,
            onCloseButtonClick = onCloseButtonClick,
            modifier = playerModifier,
            showPreviousButton = showPreviousButton,
            showNextButton = showNextButton,
            onPlayWhenReadyChanged = onPlayWhenReadyChanged,
            onPlaybackStateChanged = onPlaybackStateChanged,
            onPlayerError = {
                onPlayerError.invoke(it)
                playerError = it
            },
            onUpdateSystemBarVisibility = onUpdateSystemBarVisibility
        )
    }
}

@Composable
private fun VideoPlayerView(
    videoUrl: String,
    state: VideoPlayerState,
    onToggleFullScreen: (Boolean) -> Unit,
    onCloseButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    showPreviousButton: Boolean,
    showNextButton: Boolean,
    onPlayWhenReadyChanged: (Boolean, Int) -> Unit,
    onPlaybackStateChanged: (Int) -> Unit,
    onPlayerError: (PlaybackException) -> Unit,
    onUpdateSystemBarVisibility: (Boolean) -> Unit = {}
) {
    val context = LocalContext.current
    // Keyed on the URL like the player below, so the media item and the player are rebuilt
    // together.
    val mediaItem = remember(videoUrl) { MediaItem.fromUri(Uri.parse(videoUrl)) }
    // state.isPlaying is read here only when a new player is built; later values reach the player
    // through the start effect below.
    val player = rememberExoPlayer(key = videoUrl, mediaItem = mediaItem, playWhenReady = state.isPlaying)
    // The listener is remembered without keys, so it keeps calling the callbacks passed on the
    // first composition.
    val playerListener =
        rememberPlayerListener(
            onPlayWhenReadyChanged = onPlayWhenReadyChanged,
            onPlaybackStateChanged = onPlaybackStateChanged,
            onPlayerError = onPlayerError
        )

    // The player is released when it leaves composition or is replaced by a new one.
    DisposableEffect(player) {
        onDispose { player.release() }
    }

    // The listener is attached and the saved position restored on each start, and torn down on
    // stop or when the player changes. State is read from the player before it is paused so that
    // playback can resume from it.
    LifecycleStartEffect(player) {
        player.addListener(playerListener)
        // Seeking comes before setting playWhenReady, so resumed playback starts from the saved
        // position rather than from the old one.
        player.seekTo(state.currentPosition)
        player.playWhenReady = state.isPlaying
        onStopOrDispose {
            // playWhenReady keeps the play intent while buffering, so a player that was waiting
            // for data is saved as playing.
            state.updatePlayWhenReady(isPlaying = player.playWhenReady)
            state.updateCurrentPosition(position = player.currentPosition)
            onUpdateSystemBarVisibility(true) // Exiting video playing screen, so unhides system bars.
            player.removeListener(playerListener)
            // The player is paused here so playback stops while the app is in the background.
            player.pause()
        }
    }

    // Stacks the player view and the overlay so the close button can sit on top of the video.
    Box(modifier = modifier) {
        var showAdditionalControls by remember { mutableStateOf(false) }
        // The factory runs only when the view is first created, so every setting inside it,
        // including the fullscreen button state and the previous/next buttons, is applied at that
        // time.
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = {
                PlayerView(context).apply {
                    this.player = player
                    useController = true

                    // ZOOM fills the frame and crops video whose ratio differs from the box.
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM

                    // The buffering spinner is shown only while the player intends to play, not
                    // while paused.
                    setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING)

                    // Writing this Compose state from the view callback recomposes the Box, so the
                    // overlay appears and disappears with the default controller.
                    setControllerVisibilityListener(
                        PlayerView.ControllerVisibilityListener { visibility ->
                            // Hide show additional controls along with default.
                            showAdditionalControls = visibility == View.VISIBLE
                        }
                    )
                    // System bars are hidden when the view is created in fullscreen and shown
                    // otherwise.
                    onUpdateSystemBarVisibility.invoke(!state.isFullScreen)
                    setFullscreenButtonState(state.isFullScreen)
                    // The listener receives the new fullscreen value; system bars are updated
                    // before the caller is told to toggle.
                    setFullscreenButtonClickListener { isFullScreen ->
                        onUpdateSystemBarVisibility.invoke(!isFullScreen)
                        onToggleFullScreen.invoke(isFullScreen)
                    }

                    // These only control whether the buttons are shown; what they do depends on
                    // the player's playlist.
                    setShowPreviousButton(showPreviousButton)
                    setShowNextButton(showNextButton)
                }
            }
        )

        // Custom controls are shown while the default controller is visible
        if (showAdditionalControls) {
            // The position is saved before the caller's close handler runs, so a later player
            // built from the same state resumes where the user stopped.
            AdditionalControllerOverlay(
                onCloseButtonClick = {
                    state.updateCurrentPosition(player.currentPosition)
                    onCloseButtonClick.invoke()
                },
                modifier = Modifier.align(Alignment.TopEnd)
            )
        }
    }
}

@Composable
private fun AdditionalControllerOverlay(
    onCloseButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Padding is applied after the caller's alignment, keeping the button 12dp inside the
    // top-right corner.
    Row(
        modifier = modifier.padding(top = 12.dp, end = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The icon has no content description, so accessibility services get no label for it.
        IconButton(
            onClick = onCloseButtonClick,
            content = {
                Icon(
                    painter = painterResource(id = R.drawable.cross_icon),
                    contentDescription = null,
                    tint = Color.White
                )
            }
        )
    }
}

@Composable
private fun rememberExoPlayer(
    key: Any,
    mediaItem: MediaItem,
    playWhenReady: Boolean = true
): ExoPlayer {
    val context = LocalContext.current
    // Keyed on the URL, so a new URL builds a new player; the context is captured when the player
    // is built.
    return remember(key) {
        // Decoder fallback lets the renderer try another decoder when the first one fails to
        // initialise.
        val renderersFactory = DefaultRenderersFactory(context).setEnableDecoderFallback(true)
        // The controller's rewind and fast-forward buttons jump by these 10-second increments.
        ExoPlayer.Builder(context, renderersFactory)
            .setSeekBackIncrementMs(10_000)
            .setSeekForwardIncrementMs(10_000)
            .build()
            .apply {
                prepare()
                setMediaItem(mediaItem)
                // When true, playback starts by itself once enough media has buffered.
                setPlayWhenReady(playWhenReady)
            }
    }
}

@Composable
private fun rememberPlayerListener(
    onPlayWhenReadyChanged: (Boolean, Int) -> Unit,
    onPlaybackStateChanged: (Int) -> Unit,
    onPlayerError: (PlaybackException) -> Unit
): Player.Listener {
    // Built once per composition lifetime, so the same object can be added and removed in the
    // start effect.
    return remember {
        object : Player.Listener {
            /**
             * reason is one of Player's play-when-ready change reason constants and is passed
             * through unchanged.
             */
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, @Player.PlayWhenReadyChangeReason reason: Int) {
                onPlayWhenReadyChanged.invoke(playWhenReady, reason)
            }

            /**
             * playbackState is one of Player's STATE_ constants, such as buffering, ready or
             * ended.
             */
            override fun onPlaybackStateChanged(playbackState: Int) {
                onPlaybackStateChanged.invoke(playbackState)
            }

            override fun onPlayerError(error: PlaybackException) {
                // In VideoPlayer this reaches a wrapper that notifies the caller first and then
                // stores the error for the dialog.
                onPlayerError.invoke(error)
            }
        }
    }
}
