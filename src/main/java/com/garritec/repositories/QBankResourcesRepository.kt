package com.garritec.repositories

import com.garritec.bean.QbankResourcesKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.CommonUtils
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Repository exposing QBank resource API calls as flows of Result values.
 */
class QBankResourcesRepository(
    private val retrofitService: RetrofitService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Fetches QBank resources using the version matching the QBank.
     */
    fun getQBankResources(qBankId: Int): Flow<Result<QbankResourcesKotlin>> = flow {
        // The version is resolved inside the flow, so it runs on the dispatcher and again on every
        // collection.
        val version = getQBankResourcesVersion(qBankId)
        val result = retrofitService.getQBankResources(QbankConstantsKotlin.BASE_URL, version)
        emit(result)
    }.flowOn(dispatcher)

    /**
     * Determines which API version to use based on QBank ID.
     */
    private fun getQBankResourcesVersion(qBankId: Int): String = when {
        // Branch order matters: an ID in this list gets v2 even if isThemisLLM would also accept
        // it.
        qBankId in listOf(
            QbankEnumsKotlin.QbankId.CMT_LEVEL_2.qbankId,
            QbankEnumsKotlin.QbankId.CFA_LEVEL_2.qbankId
        ) -> "v2"
        // Any other ID is sent with an empty version string.
        CommonUtils.isThemisLLM(qBankId) -> "v1"
        else -> ""
    }
}
