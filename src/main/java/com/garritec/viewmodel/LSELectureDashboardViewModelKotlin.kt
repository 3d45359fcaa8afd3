/*
 * Keeps the lecture super divisions for the dashboard and signals through
 * onSuperDivisionListFetched when they are ready. initialize must run before getLectures, since
 * the repository is lateinit. getLectures reuses the cached list unless it is empty or refreshData
 * is set. Otherwise, when a network is available, it fetches the list, parses file details,
 * carries expanded states over, caches the list and clears refreshData. A failure goes to
 * setException.
 */
package com.garritec.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.garritec.bean.LectureSuperDivisionKotlin
import com.garritec.extensions.foldResult
import com.garritec.repositories.LectureRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.CommonUtils
import com.garritec.util.RetrofitUtilsKotlin
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class LSELectureDashboardViewModelKotlin : BaseViewModelKotlin() {

    private lateinit var lectureRepository: LectureRepositoryKotlin

    var superDivisionList: List<LectureSuperDivisionKotlin>? = null
    var qbankId = 0
    var refreshData = false

    val onSuperDivisionListFetched = SingleLiveEvent<Void>()

    fun initialize(retrofitService: RetrofitService) {
        lectureRepository = LectureRepositoryKotlin(retrofitService)
    }

    fun getLectures(context: Context?, subscriptionName: String?) {
        // A null or empty cache always triggers a fetch. A non-empty cache is served again until
        // refreshData is set.
        if (!superDivisionList.isNullOrEmpty() && !refreshData) {
            onSuperDivisionListFetched.call()
            return
        }
        // Without a network no request is made and the fetched event does not follow.
        if (!CommonUtils.isNetworkAvailable(context)) {
            networkUnavailable()
            isLoading.set(false)
            return
        }
        viewModelScope.launch {
            lectureRepository.getLectureListUnsigned(1)
                .foldResult(
                    { superDivisions ->
                        // File details are parsed with the subscription name before the list
                        // replaces the cached one.
                        RetrofitUtilsKotlin.parseLectureFileDetailsMap(superDivisions, subscriptionName, false, qbankId)
                        // keep the expanded state of divisions present in the previous list
                        superDivisionList?.zip(superDivisions)?.forEach { (previous, current) ->
                            current.isExpanded.set(previous.isExpanded.get())
                        }
                        // The list is replaced only after the expanded states are copied, because
                        // the copy reads the previous list. zip pairs divisions by index and stops
                        // at the shorter list, so extra new divisions keep their own state.
                        superDivisionList = superDivisions
                        // Cleared only on success, so after a failure the next call fetches again.
                        refreshData = false
                        onSuperDivisionListFetched.call()
                    },
                    { setException(it) }
                ).collect()
        }
    }
}
