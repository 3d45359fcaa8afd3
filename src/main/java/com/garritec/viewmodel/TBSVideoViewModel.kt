/*
 * Loads study resources through LectureRepositoryKotlin and arranges them into video lists for
 * playback. initializeRetrofitService must run before getStudyResources, because the repository is
 * lateinit. A successful load stores the first group's base path and resources, then fires
 * getStudyResourcesSuccessfulEvent. initializeVideoList expands only the first file and picks its
 * first resource as currentVideo. initializeVideoFlatList then builds the flattened list that is
 * searched for the playing index.
 */
package com.garritec.viewmodel

import androidx.lifecycle.viewModelScope
import com.garritec.bean.StudyResourceFile
import com.garritec.extensions.foldResult
import com.garritec.repositories.LectureRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class TBSVideoViewModel: BaseViewModelKotlin() {

    private lateinit var lectureRepository : LectureRepositoryKotlin
    val getStudyResourcesSuccessfulEvent = SingleLiveEvent<Void>()




    fun initializeRetrofitService(retrofitService : RetrofitService) {

        lectureRepository = LectureRepositoryKotlin(retrofitService)

    }


    var studyResourceFileBasePath: String? = null
    var studyResourceFilesList : MutableList<StudyResourceFile>? = null
    var currentVideo: StudyResourceFile? = null
    var videoFlatList: MutableList<StudyResourceFile>? = null


    fun getStudyResources(resourceTypeId: Int) {
        viewModelScope.launch {
            lectureRepository.getStudyResources(resourceTypeId)
                    .withLoading()
                    .foldResult(
                            {
                                // Only the first element of the returned list is read.
                                studyResourceFileBasePath = it[0].basePath
                                studyResourceFilesList = it[0].resourcesList.toMutableList()
                                getStudyResourcesSuccessfulEvent.call()
                            },
                            StudyResourcesErrorHandler(this@TBSVideoViewModel)
                    )
                    .collect()
        }
    }

    fun initializeVideoList() {
        studyResourceFilesList?.forEachIndexed { index, studyResourceFile ->
            studyResourceFile.isExpanded = index == 0
        }
        currentVideo = studyResourceFilesList?.firstOrNull()?.resourcesList?.firstOrNull()

    }


    fun initializeVideoFlatList(){

        // The list is built only when null or empty, so an existing flat list is kept as is.
        if (videoFlatList.isNullOrEmpty()) videoFlatList =
            (studyResourceFilesList?.flatMap {
                // An expanded entry adds itself followed by its children, and a collapsed one adds
                // only itself. For example, A expanded with children a1 and a2, then B collapsed,
                // gives [A, a1, a2, B].
                if (it.isExpanded) listOf(it).plus(
                    it.resourcesList ?: listOf()
                ) else listOf(it)
            } ?: emptyList()).toMutableList()

    }

    /**
     * Returns -1 when the flat list is null or does not contain currentVideo.
     */
    fun getCurrentPlayingVideoIdxFromFlatList(): Int =
        videoFlatList?.indexOf(currentVideo) ?: -1
}
