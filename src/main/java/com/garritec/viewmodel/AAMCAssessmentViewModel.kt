/*
 * Fetches SSO course slugs and an AAMC course list through GetTestRepositoryKotlin and reports the
 * results to observers through SingleLiveEvent fields. initializeService must run first, since
 * both fetches read the lateinit repository. Each fetch launches in viewModelScope, passes the
 * repository call through withLoading and foldResult, and only runs once collect() is called.
 * Failures and caught errors both go to setException.
 */
package com.garritec.viewmodel

import androidx.lifecycle.viewModelScope
import com.garritec.bean.CourseSlugsPostRequest
import com.garritec.extensions.foldResult
import com.garritec.repositories.GetTestRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class AAMCAssessmentViewModel : BaseViewModelKotlin() {
    private lateinit var getTestRepositoryKotlin: GetTestRepositoryKotlin
    fun initializeService(retrofitService: RetrofitService) {
        getTestRepositoryKotlin = GetTestRepositoryKotlin(retrofitService)
    }

    var isFreeTrial: Boolean = false
    /**
     * Set by getSsoCourseSlugList just before onCourseSlugListFetched fires, so observers read the
     * slugs here, because that event carries no value.
     */
    var courseSlugList: String? = null

    val onCourseSlugListFetched = SingleLiveEvent<Void>()
    fun getSsoCourseSlugList() {
        viewModelScope.launch {
            withLoading(getTestRepositoryKotlin.saveSSOCourseSlugs()).foldResult(
                onSuccess = {
                    courseSlugList = it
                    onCourseSlugListFetched.postCall()
                },
                onFailure = {
                    setException(it)
                },
                onCatch = {
                    setException(it)
                }
            ).collect()
        }
    }

    /**
     * Unlike the slug event, this one carries the fetched result string as its value.
     */
    val onAAMCCourseList = SingleLiveEvent<String>()

    fun getAAMCCourse(courseSlugList: CourseSlugsPostRequest) {
        viewModelScope.launch {
            withLoading(getTestRepositoryKotlin.getAAMCCourse(courseSlugList))
                .foldResult(
                    onSuccess = {
                        onAAMCCourseList.postValue(it)
                    },
                    onFailure = {
                        setException(it)
                    },
                    onCatch = {
                        setException(it)
                    }
                ).collect()
        }

    }
}
