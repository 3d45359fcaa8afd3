/*
 * Wraps each performance call on RetrofitService in a cold Flow that emits that call's Result once
 * and runs on the injected dispatcher, Dispatchers.IO by default. The two list queries choose
 * among endpoint overloads: the USMLE product uses its own endpoints, and other products choose by
 * form id and question target type. Nothing is requested until a collector subscribes, and each
 * new collection repeats the request. Every call passes QbankConstantsKotlin.BASE_URL as its first
 * argument.
 */
package com.garritec.repositories

import com.garritec.bean.CatPerformanceKotlinParent
import com.garritec.bean.CumPerformanceResultKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The dispatcher is applied with flowOn to the upstream flow, so the network calls run there while
 * the collector keeps its own context.
 */
class PerformanceRepositoryKotlin(
    private val retrofitService: RetrofitService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    fun getOverallPerformance(
        qBankId: Int,
        formId: Int,
        isShelfMode: Boolean?,
        topLevelProduct: QbankEnumsKotlin.TopLevelProduct?,
        questionTargetTypeId: Int
    ): Flow<Result<List<CumPerformanceResultKotlin>>> = flow {
        val result = when {
            // A null topLevelProduct is not USMLE, so it falls through to the form and target-type
            // checks below.
            topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE -> {
                // The shelf-mode flag is only sent when it is known
                if (isShelfMode != null)
                    retrofitService.getUSMLEOverallPerformance(
                        QbankConstantsKotlin.BASE_URL, qBankId, formId, isShelfMode
                    )
                else
                    retrofitService.getUSMLEOverallPerformance(
                        QbankConstantsKotlin.BASE_URL, qBankId, formId
                    )
            }
            // A target type of 0 selects the three-argument overload; any other value, such as 3,
            // is sent as a fourth argument.
            questionTargetTypeId == 0 -> retrofitService.getOverallPerformance(
                QbankConstantsKotlin.BASE_URL,
                qBankId,
                formId
            )
            else -> retrofitService.getOverallPerformance(
                QbankConstantsKotlin.BASE_URL,
                qBankId,
                formId,
                questionTargetTypeId
            )
        }
        // Only one value is emitted, so the flow completes right after this.
        emit(result)
    }.flowOn(dispatcher)

    fun getCumulativePerformance(
        qBankId: Int,
        formId: Int,
        isShelfMode: Boolean?,
        topLevelProduct: QbankEnumsKotlin.TopLevelProduct?,
        questionTargetType: Int
    ): Flow<Result<List<CumPerformanceResultKotlin>>> = flow {
        val result = when {
            topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE -> {
                // Mirrors the USMLE branch of getOverallPerformance against the cumulative
                // endpoint, sending the shelf flag only when it is non-null.
                if (isShelfMode != null)
                    retrofitService.getUSMLECumulativePerformance(
                        QbankConstantsKotlin.BASE_URL, qBankId, formId, isShelfMode
                    )
                else
                    retrofitService.getUSMLECumulativePerformance(
                        QbankConstantsKotlin.BASE_URL, qBankId, formId
                    )
            }
            // Unlike getOverallPerformance, the target type is sent only when formId is 0; formId
            // 5 with type 3 takes the else branch, and the type is not passed.
            formId == 0 && questionTargetType != 0 -> retrofitService.getCumulativePerformance(
                QbankConstantsKotlin.BASE_URL,
                qBankId,
                formId,
                questionTargetType
            )
            else -> retrofitService.getCumulativePerformance(
                QbankConstantsKotlin.BASE_URL,
                qBankId,
                formId
            )
        }
        emit(result)
    }.flowOn(dispatcher)

    fun getPerformanceByTest(
        testId: Int
    ): Flow<Result<CumPerformanceResultKotlin>> = flow {
        emit(retrofitService.getPerformanceByTest(QbankConstantsKotlin.BASE_URL, testId))
    }.flowOn(dispatcher)

    /**
     * Returns a list for one test, where getPerformanceByTest returns a single result.
     */
    fun getExamPerformance(testId: Int): Flow<Result<List<CumPerformanceResultKotlin>>> = flow {
        emit(retrofitService.getExamPerformance(QbankConstantsKotlin.BASE_URL, testId))
    }.flowOn(dispatcher)

    /**
     * Follows the same single-emission pattern but yields a CatPerformanceKotlinParent instead of
     * a CumPerformanceResultKotlin.
     */
    fun recalculateCatPerformance(
        testId: Int
    ): Flow<Result<CatPerformanceKotlinParent>> = flow {
        emit(retrofitService.recalculateCatPerformance(QbankConstantsKotlin.BASE_URL, testId))
    }.flowOn(dispatcher)
}
