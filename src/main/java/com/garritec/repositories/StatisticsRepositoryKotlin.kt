package com.garritec.repositories

import com.garritec.bean.SmartPathStatsKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.QbankConstantsKotlin
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Repository for statistics data.
 * 
 * Provides Flow-based data access for statistics network operations on the given dispatcher.
 * 
 * @property retrofitService Retrofit service interface for statistics endpoints
 * @property dispatcher Coroutine dispatcher for IO operations
 */
class StatisticsRepositoryKotlin(
        private val retrofitService: RetrofitService,
        private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Get smart path statistics
     * @return Flow of Result containing list of SmartPathStatsKotlin
     */
    fun getSmartPathStats(): Flow<Result<List<SmartPathStatsKotlin>>> = flow {
        // Each collection sends a new request, which flowOn runs on dispatcher. The one emitted
        // Result holds the whole list.
        emit(retrofitService.getSmartPathStats(QbankConstantsKotlin.BASE_URL))
    }.flowOn(dispatcher)

}
