package com.garritec.repositories

import com.garritec.bean.MediaKotlin
import com.garritec.bean.StudyResourcesCategory
import com.garritec.bean.StudyResourcesVideoProgressRequest
import com.garritec.retrofit.RetrofitService
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Repository for QBank media: exhibits, concept check media, study resources
 * and study resource video progress.
 *
 * Each call is wrapped in a [Flow] that emits the single network [Result] and
 * runs on [dispatcher], which defaults to [Dispatchers.IO].
 *
 * @property retrofitService Retrofit service interface used to perform network requests.
 * @property dispatcher Coroutine dispatcher used to execute work off the main thread.
 */
class MediaRepositoryKotlin(
    private val retrofitService : RetrofitService,
    private val dispatcher : CoroutineDispatcher = Dispatchers.IO
)  {

    /**
     * Fetches the exhibits for the given media ids.
     *
     * @param mediaIds The ids of the media to retrieve.
     * @param mediaSourceTypeId The resource type the media belongs to; for
     * [QbankEnumsKotlin.MediaExhibitsResourceTypeId.TEST] no type id is sent.
     * @return A flow emitting exhibit data
     */
    fun getExhibitList(
        mediaIds: String,
        mediaSourceTypeId: QbankEnumsKotlin.MediaExhibitsResourceTypeId
    ): Flow<Result<List<MediaKotlin>>> = flow {
        // TEST is matched by id rather than by enum identity and sends an empty string, so no type
        // id goes out; every other type sends its numeric id as text.
        emit(retrofitService.getExhibits( QbankConstantsKotlin.BASE_URL, mediaIds,
            if (mediaSourceTypeId.id == QbankEnumsKotlin.MediaExhibitsResourceTypeId.TEST.id) ""
            else mediaSourceTypeId.id.toString()))
    }.flowOn(dispatcher)

    /**
     * Unlike getExhibitList, TEST gets no special case here: the raw id is always passed.
     */
    fun getConceptMedia( mediaIds: String, mediaSourceTypeId: QbankEnumsKotlin.MediaExhibitsResourceTypeId) : Flow<Result<List<MediaKotlin>>> = flow {
        emit( retrofitService.getConceptCheckMedia( QbankConstantsKotlin.BASE_URL, mediaIds, mediaSourceTypeId.id ) )
    }.flowOn(dispatcher)

    fun getStudyResources(topLevelProductId: Int, qbankId: Int) : Flow<Result<List<StudyResourcesCategory>>> = flow {
        emit( retrofitService.getIntroStudyResources( QbankConstantsKotlin.BASE_URL, topLevelProductId, qbankId))
    }.flowOn(dispatcher)

    /**
     * The flow is cold, so the request is built and sent only when the flow is collected, and each
     * new collection saves the progress again.
     */
    fun saveStudyResourcesVideoProgress(videoId: String, progress: Float) : Flow<Result<Unit>> = flow {
        val progressRequest = StudyResourcesVideoProgressRequest(
            videoId,
            progress
        )
        emit( retrofitService.saveStudyResourcesUserVideoProgress( QbankConstantsKotlin.BASE_URL, progressRequest) )
    }.flowOn(dispatcher)
}
