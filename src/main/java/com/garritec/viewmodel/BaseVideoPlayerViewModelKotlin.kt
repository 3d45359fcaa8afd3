package com.garritec.viewmodel

import androidx.databinding.ObservableBoolean

import com.garritec.util.QbankEnumsKotlin

class BaseVideoPlayerViewModelKotlin : BaseViewModelKotlin() {
    var shouldAutoPlay: Boolean = false
    var isVideoInFullScreen: ObservableBoolean = ObservableBoolean(false)
    // Flag to indicate if the document is in fullscreen.
    var isDocumentInFullScreen = false
    // Flag to indicate if the video is in PIP mode.
    var isVideoInPipMode = false

    var showAudioPlaybackToastMsg = true

    var isConfigurationChanged = false

    var videoSpeedIndex : Int = QbankEnumsKotlin.VideoSpeedEnums.NORMAL_SPEED.speedIndex

    // Flag to control subtitle visibility
    var showSubtitles = true;

    /**
     * Clears fullscreen and PIP state and re-enables the audio toast. Auto-play, speed index,
     * subtitles and the configuration flag keep their values.
     */
    fun resetValues(){
        isVideoInFullScreen.set(false)
        isDocumentInFullScreen = false
        isVideoInPipMode = false
        showAudioPlaybackToastMsg = true
    }
}
