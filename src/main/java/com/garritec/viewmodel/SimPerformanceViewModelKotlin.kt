package com.garritec.viewmodel

import androidx.lifecycle.viewModelScope
import com.garritec.bean.SimPerformanceKotlin
import com.garritec.extensions.foldResult
import com.garritec.repositories.SimRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Loads the sim performance and the recalculated score for the score report. Results go into
 * public fields, completion is signalled through one-shot events and failures through exception.
 */
class SimPerformanceViewModelKotlin : BaseViewModelKotlin() {

    private lateinit var simRepository: SimRepositoryKotlin
    var simPerformanceData: SimPerformanceKotlin? = null
    var recalculateSimPerformanceData: SimPerformanceKotlin? = null
    val simPerformanceSuccessEvent = SingleLiveEvent<Void>()
    val recalculateSimPerformSuccessEvent = SingleLiveEvent<Void>()

    /**
     * Must run before getSimPerformance or recalculateSimScore.
     */
    fun init(retrofitService: RetrofitService) {
        simRepository = SimRepositoryKotlin(retrofitService)
    }

    fun getSimPerformance(qbankId: Int, formId: Int) {
        viewModelScope.launch {
            simRepository.getSimPerformance(qbankId, formId)
                .withLoading()
                .foldResult({
                    simPerformanceData = it
                    simPerformanceSuccessEvent.call()
                }, { postException(it, "No Test Records Found") })
                .collect()
        }
    }

    fun recalculateSimScore(blockId: Int, qbankId: Int, formId: Int) {
        viewModelScope.launch {
            simRepository.recalculateSimScore(blockId = blockId, qbankId = qbankId, formId = formId)
                .withLoading()
                .foldResult({
                    recalculateSimPerformanceData = it
                    recalculateSimPerformSuccessEvent.call()
                }, { postException(it, " Error in recalculation of sim performance") })
                .collect()
        }
    }

    /**
     * The titled exception is posted only when the error maps to one.
     */
    private fun postException(e: Throwable, title: String) {
        e.asCustomException()?.let {
            it.title = title
            exception.postValue(it)
        }
    }
}
