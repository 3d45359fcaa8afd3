/*
 * Wraps the remote lecture, syllabus, study-resource and feedback calls in cold flows, plus one
 * local lecture-count read. Each flow method makes one service call when collected, building a
 * Gson JSON body first where the endpoint needs one, and emits the single Result that call
 * returns. flowOn moves that work onto the injected dispatcher, so nothing runs until collection,
 * and every collection repeats the request. The constructor's service, optional DAO and dispatcher
 * are the only state the methods share.
 */
package com.garritec.repositories

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.garritec.bean.Lecture
import com.garritec.bean.LectureSuperDivisionKotlin
import com.garritec.bean.StudyResources
import com.garritec.bean.Syllabus
import com.garritec.dao.DownloadDao
import com.garritec.extensions.orZero
import com.garritec.retrofit.RetrofitService
import com.garritec.util.QbankConstantsKotlin.BASE_URL
import com.garritec.util.QbankEnumsKotlin
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.math.roundToInt

/**
 * downloadDao is optional and only getLectureCount reads it; the dispatcher defaults to IO and can
 * be replaced through the constructor.
 */
class LectureRepositoryKotlin(
    val retrofitService: RetrofitService,
    private val downloadDao: DownloadDao? = null,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * A taskId above 0 selects the task-scoped endpoint, while 0 or any negative value uses the
     * plain list call. When syllabusTypeId is not given, it defaults to the lecture syllabus type.
     */
    fun getSyllabusList(qbankId: Int,syllabusTypeId:Int = QbankEnumsKotlin.SyllabusType.LECTURE.syllabusTypeId,taskId: Long = 0L): Flow<Result<List<Syllabus>>> {
        return flow {
            if (taskId > 0) {
                emit(retrofitService.getSyllabusListWithTaskId(BASE_URL,qbankId,syllabusTypeId, taskId))
            } else {
                emit(retrofitService.getSyllabusList(BASE_URL,qbankId,syllabusTypeId))
            }
        }.flowOn(dispatcher)
    }


    fun getLecture(lectureId: Int): Flow<Result<Lecture>> {
        return flow {
            emit(retrofitService.getLecture(BASE_URL, lectureId))
        }.flowOn(dispatcher)
    }

    /**
     * Sends lectureId, total time and one entry per file; syllabusId, isFinished and the
     * study-task object are added only when non-null.
     */
    fun saveLecture(
        lecture: Lecture,
        lectureId: Int,
        syllabusId: Int? = null,
        isFinished: Boolean? = null,
        updateStudyTaskRequest: JsonObject? = null,
    ): Flow<Result<Unit>> {
        return flow {
            val request = JsonObject()
            request.addProperty("lectureId", lectureId)
            request.addProperty("totalTimeSpentInSeconds", lecture.totalTimeSpentInSeconds)

            val mappedList = JsonArray()
            // Files come from the details map if present, else the first topic's files, else the lecture's own list
            val fileList = when {
                // This branch is taken for any non-null map, even an empty one, so an empty map
                // sends an empty fileList instead of falling back to the title or lecture lists.
                lecture.lectureFileDetailsMap != null -> lecture.lectureFileDetailsMap?.values.orEmpty().toList()
                else -> lecture.lectureFileTitleList?.firstOrNull()?.lectureFileList ?: lecture.lectureFileList ?: emptyList()
            }
            fileList.forEach { details ->
                val obj = JsonObject()
                obj.addProperty("id", details.id)
                // Rounds the position to two decimals, for example 12.3456 becomes 1234.56, then
                // 1235, then 12.35. roundToInt throws on NaN, which would fail the flow.
                obj.addProperty("position", (details.currentPosition * 100.0).roundToInt()/100.0)
                obj.addProperty("highlights", details.highlights)
                obj.addProperty("typeId",details.typeId)
                // The lecture-level annotations are copied into every file entry, not split per
                // file, and are left out entirely when null or empty.
                if (lecture.annotations?.isNotEmpty() == true) {
                    obj.add("annotations", Gson().toJsonTree(lecture.annotations).asJsonArray)
                }
                mappedList.add(obj)
            }
            request.add("fileList", mappedList)

            syllabusId?.let { request.addProperty("syllabusId", it) }
            isFinished?.let { request.addProperty("isFinished", it) }
            updateStudyTaskRequest?.let { request.add("updateStudyTaskRequest", it) }
            // The emitted Result comes straight from the service, so callers collect exactly one
            // value per collection.
            emit(retrofitService.saveLecture(BASE_URL, request))
        }.flowOn(dispatcher)
    }

    /**
     * Builds one JSON array with an entry per lecture and sends it in a single call, so an empty
     * list posts an empty array. Unlike saveLecture, the entries carry no typeId or annotations.
     */
    fun saveLectures(
        lectures: List<Lecture>,
        updateStudyTaskRequests: Map<Int, JsonObject>? = null
    ): Flow<Result<Unit>> {
        return flow {
            val request = JsonArray()
            lectures.forEach { lecture ->
                val lectureRequest = JsonObject()
                lectureRequest.addProperty("lectureId", lecture.lectureId)
                lectureRequest.addProperty("totalTimeSpentInSeconds", lecture.totalTimeSpentInSeconds)
                val mappedList = JsonArray()
                val fileList = when {
                    // isNullOrEmpty makes an empty map fall through to the first title's files,
                    // then to the lecture's own list. A null result leaves fileList as an empty
                    // array.
                    !lecture.lectureFileDetailsMap.isNullOrEmpty() -> lecture.lectureFileDetailsMap!!.values.toList()
                    !lecture.lectureFileTitleList.isNullOrEmpty() -> lecture.lectureFileTitleList[0].lectureFileList
                    else -> lecture.lectureFileList
                }
                fileList?.forEach { details ->
                    val obj = JsonObject()
                    obj.addProperty("id", details.id)
                    obj.addProperty("position", (details.currentPosition * 100.0).roundToInt()/100.0)
                    obj.addProperty("highlights", details.highlights)
                    mappedList.add(obj)
                }
                lectureRequest.add("fileList", mappedList)

                // Requests are matched by lectureId, and lectures without an entry get no
                // updateStudyTaskRequest field.
                updateStudyTaskRequests?.get(lecture.lectureId)?.let {
                    lectureRequest.add("updateStudyTaskRequest", it)
                }
                request.add(lectureRequest)
            }
            emit(retrofitService.saveLectures(BASE_URL, request))
        }.flowOn(dispatcher)
    }

    fun getLectureListByDivision(
        superDivisionId: Int,
        subDivisionId: Int,
        lectureId: Int,
        qbankId: Int
    ): Flow<Result<List<Lecture>>> {
        return flow {
            when {
                // Zero means "not chosen": with both sub-division and lecture at 0 the
                // super-division list is fetched, with only lecture at 0 the sub-division list is
                // fetched. Otherwise the lecture endpoint is used, and it still receives a 0
                // sub-division if one was passed, e.g. (5, 0, 7).
                subDivisionId == 0 && lectureId == 0 -> emit(retrofitService.getLectureListBySuperDivision(
                    BASE_URL,
                    superDivisionId,
                    qbankId
                ))
                lectureId == 0 -> emit(retrofitService.getLectureListBySubDivision(
                    BASE_URL,
                    superDivisionId,
                    subDivisionId,
                    qbankId
                ))
                else -> emit(retrofitService.getLectureListByLecture(
                    BASE_URL,
                    superDivisionId,
                    subDivisionId,
                    lectureId,
                    qbankId
                ))
            }
        }.flowOn(dispatcher)
    }

    fun getLectureListUnsigned(lectureOrCramCourse: Int): Flow<Result<List<LectureSuperDivisionKotlin>>> {
        return flow {
            emit(retrofitService.getLectureListUnsigned(BASE_URL, lectureOrCramCourse))
        }.flowOn(dispatcher)
    }

    fun getLectureListByIdUnsigned(lectureId: Int, qbankId: Int): Flow<Result<List<LectureSuperDivisionKotlin>>> {
        return flow {
            emit(retrofitService.getLectureListByIdUnsigned(BASE_URL, lectureId, qbankId))
        }.flowOn(dispatcher)
    }

    fun getStudyResources(resourceTypeId: Int): Flow<Result<List<StudyResources>>> {
        return flow {
            emit(retrofitService.getStudyResources(BASE_URL, resourceTypeId))
        }.flowOn(dispatcher)
    }

    fun getSyllabusMediaFiles(syllabusTypeId: Int, fileStorageTypeId: Int): Flow<Result<List<Syllabus>>> {
        return flow {
            emit(retrofitService.getSyllabusMediaFiles(BASE_URL, syllabusTypeId, fileStorageTypeId))
        }.flowOn(dispatcher)
    }

    /**
     * Runs on the caller's coroutine context, not the injected dispatcher; without a DAO the safe
     * call yields null, which is passed to orZero.
     */
    suspend fun getLectureCount(): Int = downloadDao?.getLectureCount().orZero()

    fun syllabusMarkAsCompleted(
        syllabusIds: List<Int>,
        isFinished: Boolean,
        updateStudyTaskRequest: JsonObject?
    ): Flow<Result<Unit>> {
        return flow {
            val request = JsonObject()
            // Gson serializes the id list as a JSON array, so an empty list sends [].
            request.add("syllabusIds", Gson().toJsonTree(syllabusIds))
            request.addProperty("isFinished", isFinished)
            updateStudyTaskRequest?.let { request.add("updateStudyTaskRequest", it) }
            emit(retrofitService.syllabusMarkAsComplete(BASE_URL, request))
        }.flowOn(dispatcher)
    }

    fun getLectureListByLesson(
        superDivisionId: Int,
        subDivisionId: Int,
        level3DivisionId: Int,
        level4DivisionId: Int,
        qBankId: Int
    ): Flow<Result<List<Lecture>>> {
        return flow {
            val request = JsonObject()
            request.addProperty("qBankId", qBankId)
            // lectureTypeId is always sent as 1, whatever the arguments, alongside the four
            // division levels and the qBank id.
            request.addProperty("lectureTypeId", 1)
            request.addProperty("superDivisionId", superDivisionId)
            request.addProperty("subDivisionId", subDivisionId)
            request.addProperty("level3DivisionId", level3DivisionId)
            request.addProperty("level4DivisionId", level4DivisionId)
            emit(retrofitService.getLectureListByLesson(BASE_URL, request))
        }.flowOn(dispatcher)
    }

    fun isAutoFeedbackEnabled(contentId: Int, contentTypeId: Int): Flow<Result<Boolean>> {
        return flow {
            emit(retrofitService.isAutoFeedbackEnabled(BASE_URL, contentId, contentTypeId))
        }.flowOn(dispatcher)
    }
}
