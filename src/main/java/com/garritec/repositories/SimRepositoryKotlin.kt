package com.garritec.repositories

import com.garritec.bean.SimEpcDivisionPerformance
import com.garritec.bean.SimPerformanceKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.QbankConstantsKotlin
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Repository for Sims.
 * 
 * Provides Flow-based data access for Sims-related network operations on the given dispatcher.
 * 
 * @property retrofitService Retrofit service interface for Sims endpoints
 * @property dispatcher Coroutine dispatcher for IO operations
 */
class SimRepositoryKotlin(
        private val retrofitService: RetrofitService,
        private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Recalculate sim score
     * @param blockId Block ID
     * @param qbankId QBank ID
     * @param formId Form ID
     * @return Flow of Result containing SimPerformanceKotlin
     */
    fun recalculateSimScore(
            blockId: Int,
            qbankId: Int,
            formId: Int
    ): Flow<Result<SimPerformanceKotlin>> = flow {
        // The flow is cold, so the request is sent each time it is collected, not when this method
        // is called. flowOn runs it on dispatcher while collectors keep their own context.
        emit(
                retrofitService.recalculateSimScore(
                        QbankConstantsKotlin.BASE_URL,
                        blockId,
                        qbankId,
                        formId
                )
        )
    }.flowOn(dispatcher)

    /**
     * Get simulation performance
     * @param qbankId QBank ID
     * @param formId Form ID
     * @return Flow of Result containing SimPerformanceKotlin
     */
    fun getSimPerformance(
            qbankId: Int,
            formId: Int
    ): Flow<Result<SimPerformanceKotlin>> = flow {
        // Exactly one value is emitted, so collectors see a single Result and then completion.
        emit(retrofitService.getSimPerformance(QbankConstantsKotlin.BASE_URL, qbankId, formId))
    }.flowOn(dispatcher)

    /**
     * Get simulation performance - EPC
     * @param qbankId QBank ID
     * @param formId Form ID
     * @return Flow of Result containing SimEpcDivisionPerformance
     */
    fun getSimEPCPerformance(
            qbankId: Int,
            formId: Int
    ): Flow<Result<SimEpcDivisionPerformance>> = flow {
        // qbankId and formId are both Int, so swapping them here still compiles but sends each
        // value in the other's position.
        emit(retrofitService.getSimEPCPerformance(QbankConstantsKotlin.BASE_URL, qbankId, formId))
    }.flowOn(dispatcher)

    /**
     * Get simulation exam score
     * @param blockId Block ID
     * @param qbankId QBank ID
     * @param formId Form ID
     * @return Flow of Result containing SimPerformanceKotlin
     */
    fun getSimExamScore(
            blockId: Int,
            qbankId: Int,
            formId: Int
    ): Flow<Result<SimPerformanceKotlin>> = flow {
        // blockId, qbankId and formId must stay in the service's parameter order. All three are
        // Int, so a mix-up is not caught by the compiler.
        emit(
                retrofitService.getSimExamScore(
                        QbankConstantsKotlin.BASE_URL,
                        blockId,
                        qbankId,
                        formId
                )
        )
    }.flowOn(dispatcher)
}
