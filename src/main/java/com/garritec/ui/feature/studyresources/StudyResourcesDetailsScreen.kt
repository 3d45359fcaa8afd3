/*
 * Shows study resources in dialogs: a video player and a zoomable image exhibit, plus the
 * navigation helpers and nav-graph destinations that open them. The navigate helpers push
 * type-safe route objects, and the matching dialog destinations decode them with toRoute and
 * render the composables. For video, the start position comes from the view model's progress map,
 * then the route's userProgress, then 0. On dismiss, the player's current position is saved
 * through the view model before onCloseDialog runs. Toggling full screen also changes the activity
 * orientation on phones and the system bar visibility on the dialog window.
 */
package com.garritec.ui.feature.studyresources

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import androidx.navigation.navOptions
import androidx.navigation.toRoute
import com.garritec.R
import com.garritec.extensions.isPortrait
import com.garritec.extensions.updateSystemBarVisibility
import com.garritec.ui.feature.common.composables.font.FontAwesomeIcon
import com.garritec.ui.feature.common.composables.image.PinchZoomAsyncImage
import com.garritec.ui.feature.common.composables.videoplayer.VideoPlayer
import com.garritec.ui.feature.common.composables.videoplayer.rememberVideoPlayerState
import com.garritec.ui.feature.common.compositionlocal.LocalIsTablet
import com.garritec.ui.feature.common.extensions.automationTestTag

// Phones are locked to landscape while full screen and to portrait otherwise; tablets keep their orientation.
private fun handleFullscreenOperations(
    activity: Activity,
    isTablet: Boolean,
    isFullScreen: Boolean
) {
    // Tablets fall to the else branch and get null, so their orientation is never touched. For
    // example, a phone entering full screen gets landscape, while a tablet gets null.
    val orientation = when {
        !isTablet && isFullScreen -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        !isTablet && !isFullScreen -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        else -> null
    }

    orientation?.let {
        // Writes only when the requested orientation differs, so the same orientation is never
        // requested twice.
        if (activity.requestedOrientation != it) {
            activity.requestedOrientation = it
        }
    }
}

@Composable
fun StudyResourcesVideoPlayerDialog(
    videoUrl: String,
    progress: Float,
    onDismissRequest: (Long) -> Unit,
    modifier: Modifier = Modifier,
) {
    // LocalActivity can be null, so each orientation change below is wrapped in activity?.let.
    val activity = LocalActivity.current
    val configuration = LocalConfiguration.current
    val isTablet = LocalIsTablet.current

    // The Float progress is truncated to Long, so 12345.9f starts the player at 12345. The state
    // is remembered, so it survives recomposition.
    val videoPlayerState = rememberVideoPlayerState(progress.toLong())

    // Handles back or system dismissal. It reports the player's position and returns phones to
    // portrait, the same as the close button below, so both exit paths must stay in sync.
    val onDismiss: () -> Unit = {
        onDismissRequest(videoPlayerState.currentPosition)
        activity?.let {
            handleFullscreenOperations(
                activity = it, isTablet = isTablet, isFullScreen = false
            )
        }
    }

    // The dialog ignores outside taps so the video isn't closed by accident. It drops the platform
    // width so widthFraction controls the size, and it lets content extend behind the system bars.
    Dialog(
        onDismissRequest = onDismiss,
        DialogProperties(
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        ),
    ) {
        // Window of the hosting dialog, used to toggle the system bars
        val view = LocalView.current
        // If the parent isn't a DialogWindowProvider, window is null and system-bar updates are
        // silently skipped.
        val dialogWindowProvider = view.parent as? DialogWindowProvider
        val window = dialogWindowProvider?.window

        // The player spans 95% of the width in portrait and 80% in landscape.
        val widthRatio = if (configuration.isPortrait) 0.95f else 0.80f

        VideoPlayer(
            videoUrl = videoUrl,
            state = videoPlayerState,
            onCloseButtonClick = {
                onDismissRequest(videoPlayerState.currentPosition)
                activity?.let {
                    handleFullscreenOperations(
                        activity = it, isTablet = isTablet, isFullScreen = false
                    )
                }
            },
            onToggleFullScreen = { isFullScreen ->
                videoPlayerState.updateFullScreen(isFullScreen)
                activity?.let {
                    // Reads isFullScreen back from the state after updateFullScreen, so the
                    // orientation follows the value just stored.
                    handleFullscreenOperations(activity = it, isTablet = isTablet, isFullScreen = videoPlayerState.isFullScreen)
                }
            },
            modifier = modifier
                .fillMaxSize()
                .automationTestTag("resourcesVideoPlayer"),
            widthFraction = widthRatio,
            onUpdateSystemBarVisibility = { isSystemUIVisible ->
                window?.updateSystemBarVisibility(isSystemUIVisible)
            }
        )
    }
}

/**
 * Shows the image in a white panel with a title bar and a close icon. The icon, back press and
 * outside tap all call onDismissRequest.
 */
@Composable
fun StudyResourcesImageExhibitDialog(
    imageUrl: String,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
){
    Dialog(
        onDismissRequest = onDismissRequest,
        DialogProperties(usePlatformDefaultWidth = false),
    ){
        val configuration = LocalConfiguration.current
        // Width is 90% in portrait and 80% in landscape, and height wraps the header plus the
        // image.
        Column(
            modifier = modifier
                .fillMaxWidth(if (configuration.isPortrait) 0.9f else 0.8f)
                .wrapContentHeight()
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.cfa_popup_header_height))
                    .background(colorResource(R.color.background_overlay_light_gray))
                    .padding(horizontal = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.exhibit),
                    color = colorResource(R.color.text_color_black),
                    fontSize = 16.sp
                )
                FontAwesomeIcon(
                    text = stringResource(R.string.fa_cross),
                    modifier = Modifier.clickable { onDismissRequest() },
                    fontSize = 20.sp,
                    color = colorResource(R.color.text_dark_gray)
                )
            }
            // A null contentDescription leaves the image without an accessibility label.
            PinchZoomAsyncImage(
                imageUrl = imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            )

        }
    }

}

/**
 * With launchSingleTop, a repeat navigation while this dialog is on top of the back stack reuses
 * it instead of stacking another copy.
 */
fun NavController.navigateToVideoDialog(id: String, url: String, userProgress: Float?) {
    navigate(
        route = StudyResourcesVideo(id = id, url = url, userProgress = userProgress),
        navOptions = navOptions {
            launchSingleTop = true
        }
    )
}

fun NavController.navigateToImageExhibitDialog(url: String) {
    navigate(
        route = StudyResourcesImage(url = url),
        navOptions = navOptions {
            launchSingleTop = true
        }
    )
}

/**
 * Registers the video dialog destination, which also ignores outside taps at the navigation level.
 */
fun NavGraphBuilder.studyResourcesVideoDialog(
    viewModel: StudyResourcesViewModel,
    onCloseDialog: () -> Unit
) = dialog<StudyResourcesVideo>(
    dialogProperties = DialogProperties(dismissOnClickOutside = false)
){
    val data = it.toRoute<StudyResourcesVideo>()
    // Saved progress wins over the route value. For example, if the map holds 30f, playback starts
    // at 30. With no map entry and a userProgress of 12f, it starts at 12, and with both missing
    // it starts at 0.
    val position = viewModel.videoProgressMap[data.id] ?: data.userProgress ?: 0f
    StudyResourcesVideoPlayerDialog(
        videoUrl = data.url,
        progress = position,
        onDismissRequest = {position ->
            viewModel.saveVideoResourcesCurrentPosition(data.id, position.toFloat())
            onCloseDialog()
        }
    )
}

/**
 * Registers the image dialog destination. It needs no view model, and closing it goes straight to
 * onCloseDialog.
 */
fun NavGraphBuilder.studyResourcesImageExhibitDialog(
    onCloseDialog: () -> Unit
) = dialog<StudyResourcesImage> {
    val data = it.toRoute<StudyResourcesImage>()
    StudyResourcesImageExhibitDialog(
        imageUrl = data.url,
        onDismissRequest = onCloseDialog
    )
}
