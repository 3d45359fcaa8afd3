/*
 * Holds topic screen state for playback, a timer and questions, and loads media exhibits.
 * initializeApiService must run before getMediaListRx, because the repository is lateinit and
 * reading it earlier throws. getMediaListRx fetches exhibits for the given ids, sets each item's
 * media type, replaces mediaList and then fires getMediaListSuccessfulEvent, or fires
 * exceptionEvent on failure.
 */
package com.garritec.viewmodel

import androidx.lifecycle.viewModelScope
import com.garritec.bean.InteractivePatientNotesBeanKotlin
import com.garritec.bean.MediaKotlin
import com.garritec.bean.TopicBeanKotlin
import com.garritec.extensions.foldResult
import com.garritec.repositories.MediaRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.ui.filter.TimerThread
import com.garritec.util.QbankEnumsKotlin.MediaExhibitsResourceTypeId
import com.garritec.util.QbankEnumsKotlin.MediaType
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class UsmleAdditionalSubjectsViewModelKotlin : BaseViewModelKotlin() {
    var topicId = 0
    var topicBean: TopicBeanKotlin? = null
    var isPlayerOn = false
    var isFullScreen = false
    var currentQuestionIndex = 0
    var isSubmitted = false
    var correctPercentage = 0
    var timerThread: TimerThread? = null
    var timeInMillis: Long = 0
    var isCorrectPerformanceCircle = false
    var timerThreadPaused = false
    var shouldAutoPlay = false
    var currentPlayingPosition: Long = 0
    var toolBarTitle = ""
    var interactiveNotes: InteractivePatientNotesBeanKotlin? = null

    private lateinit var mediaRepository: MediaRepositoryKotlin

    fun initializeApiService(retrofitService: RetrofitService) {
        mediaRepository = MediaRepositoryKotlin(retrofitService)
    }

    //region Media Api
    var exceptionEvent = SingleLiveEvent<Void>()
    val getMediaListSuccessfulEvent = SingleLiveEvent<Void>()
    var mediaList: MutableList<MediaKotlin> = ArrayList()
    fun getMediaListRx(mediaIds: String) {
        // getMediaListSuccessfulEvent is posted from the success branch once mediaList is filled;
        // a failure posts exceptionEvent only.
        viewModelScope.launch {
            // Spaces are stripped from the ids, so "1, 2" is sent as "1,2".
            mediaRepository.getExhibitList(mediaIds.replace(" ", ""), MediaExhibitsResourceTypeId.TEST)
                .withLoading()
                .foldResult(
                    { mediaBeanList ->
                        mediaList = ArrayList()
                        mediaBeanList.forEach {
                            // Each item's mediaType is derived from its typeId before it is added,
                            // so observers of the success event see typed items.
                            it.mediaType = MediaType.getMediaTypeById(it.typeId)
                            mediaList.add(it)
                        }
                        getMediaListSuccessfulEvent.postCall()
                    },
                    { exceptionEvent.postCall()
                    }
                ).collect()
        }
    }
    //endregion
}
