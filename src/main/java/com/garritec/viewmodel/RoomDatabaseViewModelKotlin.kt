/*
 * Decides whether the current user may watch downloaded content by loading stored lectures and
 * courses and checking the matching course's subscriptions for one that has not expired.
 * initializeApiService must run first, because both load methods read the lateinit repositories.
 * The two loaders run on the IO dispatcher, store their results in private fields and post an
 * event when done. checkValidityOfSubscription reads downloadedCourseList and the userName set by
 * isValidUser, so it gives a real answer only after the courses event has fired and a user has
 * been chosen.
 */
package com.garritec.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.garritec.bean.Course
import com.garritec.bean.Subscription
import com.garritec.dao.DownloadDao
import com.garritec.repositories.CourseRepositoryKotlin
import com.garritec.repositories.LectureRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.service.jsonparsers.SubscriptionListParserKotlin
import com.garritec.util.DateTimeUtils
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RoomDatabaseViewModelKotlin : BaseViewModelKotlin() {
    val downloadLecturesAvailableEvent: SingleLiveEvent<Void> = SingleLiveEvent()
    val downloadCoursesAvailableEvent: SingleLiveEvent<Void> = SingleLiveEvent()
    val errorEvent: SingleLiveEvent<Void> = SingleLiveEvent()
    /**
     * Set by isValidUser and later matched against each course's userName to pick the user's
     * subscription record.
     */
    var userName: String? = ""
    var password: String? = ""
    var subscriptionList: List<Subscription> = emptyList()
    private lateinit var lectureRepository: LectureRepositoryKotlin
    private lateinit var courseRepository: CourseRepositoryKotlin
    private var downloadedCourseList: List<Course> = emptyList()
    /**
     * Keeps the last matched course; if no downloaded course matches userName, the earlier match
     * or this empty default is parsed instead.
     */
    private var userSubscription: Course = Course()
    private var downloadLectureCount = 0

    fun getLectureCount() = downloadLectureCount

    fun getDownloadedCourseList() = downloadedCourseList

    fun initializeApiService(
        retrofitService: RetrofitService,
        application: Application,
        downloadDao: DownloadDao
    ) {
        // If this has not run, the lateinit access inside a loader throws inside runCatching, so
        // the caller sees errorEvent rather than a crash.
        lectureRepository = LectureRepositoryKotlin(retrofitService, downloadDao)
        courseRepository = CourseRepositoryKotlin(application)
    }

    fun isValidUser(
        isFingerPrintSetUp: Boolean,
        fingerPrintUserName: String?,
        fingerPrintPassword: String?,
        currentUserName: String?,
        currentPassword: String?,
    ): Boolean {
        if (isFingerPrintSetUp) {
            userName = fingerPrintUserName
            password = fingerPrintPassword
        } else {
            userName = currentUserName
            password = currentPassword
        }

        // Example: a password of only spaces counts as blank, so the result is false even when
        // userName is filled.
        return !userName.isNullOrBlank() && !password.isNullOrBlank()
    }

    fun getDownloadedLectureCount() {
        viewModelScope.launch(Dispatchers.IO) {
            // Any failure, including an uninitialized repository, posts errorEvent and leaves the
            // previous count in place.
            runCatching {
                downloadLectureCount = lectureRepository.getLectureCount()
                downloadLecturesAvailableEvent.postCall()
            }.onFailure {
                errorEvent.postCall()
            }
        }
    }

    fun getAvailableCoursesCount() {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                downloadedCourseList = courseRepository.getAllCourses()
                downloadCoursesAvailableEvent.postCall()
            }.onFailure {
                errorEvent.postCall()
            }
        }
    }

    fun checkValidityOfSubscription(): Boolean {
        downloadedCourseList.find { userName == it.userName }
            ?.let {
                userSubscription = it
            }

        runCatching {
            subscriptionList =
                SubscriptionListParserKotlin.parse(userSubscription.courseDetails)

            // The return inside this inline forEach exits checkValidityOfSubscription itself, so
            // the first unexpired subscription gives true; an empty list falls through to false.
            subscriptionList.forEach { subscription ->
                val expirationDate = subscription.expirationDt ?: ""
                if (isUserAllowedToWatchDownloads(expirationDate)) {
                    return true
                }
            }
        }.onFailure {
            // A parsing failure is only logged, and the method then returns false.
            it.printStackTrace()
        }
        return false
    }

    private fun isUserAllowedToWatchDownloads(expirationDate: String): Boolean {
        // In the pattern, hh is the 12-hour clock and a is the AM/PM marker, so expiration strings
        // must use that form.
        return DateTimeUtils.isNotExpired(
            Calendar.getInstance().timeInMillis,
            DateTimeUtils.convertStringToDate(expirationDate, "MM/dd/yyyy hh:mm:ss a")
        )
    }
}
