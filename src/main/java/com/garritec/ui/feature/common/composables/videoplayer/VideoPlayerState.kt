/*
 * Holds playback position, the play flag and the fullscreen flag as Compose snapshot state, so
 * composables reading them recompose on change. The setters are private, so callers change values
 * only through these methods.
 */
package com.garritec.ui.feature.common.composables.videoplayer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class VideoPlayerState(
    initialPosition: Long = 0L,
    initialIsPlaying: Boolean = true,
    initialIsFullScreen: Boolean = false
) {
    var currentPosition by mutableLongStateOf(initialPosition)
        private set

    var isPlaying by mutableStateOf(initialIsPlaying)
        private set

    var isFullScreen by mutableStateOf(initialIsFullScreen)
        private set

    fun play() {
        isPlaying = true
    }

    fun pause() {
        isPlaying = false
    }

    fun updatePlayWhenReady(isPlaying: Boolean) {
        // Writes only when the value differs, which avoids a redundant state write.
        if (this.isPlaying != isPlaying) this.isPlaying = isPlaying
    }

    fun updateCurrentPosition(position: Long) {
        currentPosition = position
    }

    fun updateFullScreen(isFullScreen: Boolean) {
        this.isFullScreen = isFullScreen
    }
}
