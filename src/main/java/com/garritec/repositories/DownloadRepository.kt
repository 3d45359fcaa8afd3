package com.garritec.repositories

import com.garritec.bean.Lecture
import com.garritec.dao.DownloadDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The downloaded lectures stored in the Room table Lecture. Queries the screens wait for are cold
 * flows of Result run on the dispatcher (IO by default); the plain functions are for callers
 * already off the main thread.
 */
class DownloadRepository(
    private val downloadDao: DownloadDao,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    fun getAllDownloadedLectures(subscriptionId: Int): Flow<Result<List<Lecture>>> = flow {
        emit(runCatching { downloadDao.getAllDownloadedLectures(subscriptionId) })
    }.flowOn(dispatcher)

    fun getAllDownloadedLectures(): Flow<Result<List<Lecture>>> = flow {
        emit(runCatching { downloadDao.getAllDownloadedLectures() })
    }.flowOn(dispatcher)

    fun getDownloadedLectureIds(subscriptionId: Int): Flow<Result<List<Int>>> = flow {
        emit(runCatching { downloadDao.getDownloadedLectureIds(subscriptionId) })
    }.flowOn(dispatcher)

    fun deleteLecture(lecture: Lecture): Flow<Result<Unit>> = flow {
        emit(runCatching { downloadDao.deleteLecture(lecture) })
    }.flowOn(dispatcher)

    fun insertLecture(lecture: Lecture) {
        downloadDao.insertLecture(lecture)
    }

    fun deleteLecture(lectureId: Int, subscriptionId: Int) {
        downloadDao.deleteLecture(lectureId, subscriptionId)
    }

    fun getDownloadsCount(subscriptionId: Int): Int = downloadDao.getDownloadsCount(subscriptionId)
}
