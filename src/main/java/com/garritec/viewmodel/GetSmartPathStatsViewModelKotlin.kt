package com.garritec.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.viewModelScope
import com.garritec.bean.SmartPathStatsKotlin
import com.garritec.extensions.foldResult
import com.garritec.repositories.StatisticsRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.QbankEnumsKotlin
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * The SmartPath statistics by chapter, filtered by status type.
 */
class GetSmartPathStatsViewModelKotlin : BaseViewModelKotlin() {

    private lateinit var statisticsRepository: StatisticsRepositoryKotlin

    /**
     * The rows shown: originalList filtered by filterBySelectedPosition.
     */
    val smartPathStatsList = ObservableArrayList<SmartPathStatsKotlin>()

    val originalList: MutableList<SmartPathStatsKotlin> = ArrayList()

    val isPerformanceHeaderExpanded = ObservableBoolean(true)

    /**
     * The status type id to show; 0 shows all. Filter view ids equal the status type ids.
     */
    var filterBySelectedPosition: Int = 0

    fun initializeService(retrofitService: RetrofitService) {
        statisticsRepository = StatisticsRepositoryKotlin(retrofitService)
    }

    fun getSmartPathStats() {
        viewModelScope.launch {
            statisticsRepository.getSmartPathStats()
                .withLoading()
                .foldResult(
                    onSuccess = { stats ->
                        stats.forEach {
                            // Scores are rounded half up for display, 72.5 gives 73.
                            it.targetScoreInt = it.targetScore.roundToInt()
                            it.userScoreInt = it.userScore.roundToInt()
                            it.statusType = QbankEnumsKotlin.CpaStatusTypes.getCpaStatusTypes(it.statusTypeId)
                        }
                        // Replaced rather than appended, so a refetch does not duplicate rows.
                        originalList.clear()
                        originalList.addAll(stats)
                        getSmartPathList()
                    },
                    onFailure = { setException(it) }
                ).collect()
        }
    }

    /**
     * Rebuilds the shown rows from originalList, so filters never stack.
     */
    fun getSmartPathList() {
        smartPathStatsList.clear()
        if (filterBySelectedPosition == 0) {
            smartPathStatsList.addAll(originalList)
        } else {
            smartPathStatsList.addAll(originalList.filter { it.statusType?.statusTypeId == filterBySelectedPosition })
        }
    }
}
