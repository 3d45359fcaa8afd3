/*
 * Creates a VideoPlayerState that survives recomposition and saved-instance-state restore through
 * a map-based Saver. The initial arguments are used only when nothing was restored; after restore,
 * the saved position and flags replace them.
 */
@file:JvmName("VideoPlayerStateKt")

package com.garritec.ui.feature.common.composables.videoplayer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
fun rememberVideoPlayerState(
    initialPosition: Long = 0L,
    initialIsPlaying: Boolean = true,
    initialIsFullScreen: Boolean = false
): VideoPlayerState {
    return rememberSaveable(
        saver = VideoPlayerStateSaver,
        init = {
            VideoPlayerState(
                initialPosition = initialPosition,
                initialIsPlaying = initialIsPlaying,
                initialIsFullScreen = initialIsFullScreen
            )
        }
    )
}

/**
 * The "initialPosition" key stores the current position. On restore, a missing or mistyped entry
 * becomes position 0 and false for both flags, so that player starts paused.
 */
private val VideoPlayerStateSaver: Saver<VideoPlayerState, Map<String, Any>> = Saver(
    save = { state ->
        mapOf(
            "initialPosition" to state.currentPosition,
            "isPlaying" to state.isPlaying,
            "isFullScreen" to state.isFullScreen
        )
    },
    restore = { map ->
        VideoPlayerState(
            initialPosition = (map["initialPosition"] as? Long) ?: 0L,
            initialIsPlaying = (map["isPlaying"] as? Boolean) == true,
            initialIsFullScreen = (map["isFullScreen"] as? Boolean) == true
        )
    }
)
