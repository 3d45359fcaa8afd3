/*
 * Wraps the division-related calls of RetrofitService in cold flows that each emit one Result and
 * then complete, with nothing cached between calls. Callers pass the qbank, product, free-trial
 * and shelf-mode context, and each method picks the endpoint from that context, always against
 * BASE_URL. Most methods move the network call onto the injected dispatcher through flowOn, so
 * collectors can stay on their own thread.
 */
package com.garritec.repositories

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.garritec.bean.DivisionNamesList
import com.garritec.bean.DivisionsList
import com.garritec.retrofit.RetrofitService
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The dispatcher defaults to Dispatchers.IO and only affects flows that apply flowOn.
 */
class DivisionRepositoryKotlin(private val retrofitService: RetrofitService,
                               private val dispatcher: CoroutineDispatcher = Dispatchers.IO) {

    /**
     * Nothing runs until the flow is collected, and each collection makes a new request.
     */
    fun getDivisionList(): Flow<Result<DivisionsList>>  = flow {
        emit(retrofitService.getDivisions(QbankConstantsKotlin.BASE_URL))
    }.flowOn(dispatcher)

    /**
     * A null isShelfMode picks the plain USMLE endpoint, while true or false picks the shelf-mode
     * endpoint and passes the flag on.
     */
    fun getUSMLEDivisionList(qBankId: Int, isShelfMode: Boolean? = null): Flow<Result<DivisionsList>> = flow {
        val result = if (isShelfMode != null) {
            retrofitService.getUSMLEDivisionsForShelfMode(QbankConstantsKotlin.BASE_URL, qBankId, isShelfMode)
        } else {
            retrofitService.getUSMLEDivisions(QbankConstantsKotlin.BASE_URL, qBankId)
        }
        emit(result)
    }.flowOn(dispatcher)

    fun getDivisionsList(qbankId: Int, isFreeTrial: Boolean, topLevelProduct : QbankEnumsKotlin.TopLevelProduct?, isShelfMode: Boolean?): Flow<Result<DivisionsList>> = flow {
        // Branch order matters: the free-trial check comes first, so a free-trial USMLE user with
        // isShelfMode = true still gets getFreeTrialDivisionList. Any product other than USMLE,
        // null included, falls through to getDivisions, which ignores qbankId.
        val result = when {
            isFreeTrial -> {
                retrofitService.getFreeTrialDivisionList(QbankConstantsKotlin.BASE_URL, qbankId)
        }
            topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE -> {
                if (isShelfMode != null) {
                    retrofitService.getUSMLEDivisionsForShelfMode(QbankConstantsKotlin.BASE_URL, qbankId, isShelfMode)
                } else {
                    retrofitService.getUSMLEDivisions(QbankConstantsKotlin.BASE_URL, qbankId)
                }
            }
            else -> {
                retrofitService.getDivisions(QbankConstantsKotlin.BASE_URL)
            }
        }
        emit(result)
    }.flowOn(dispatcher)


    fun getDivisionNamesList(topLevelProduct: QbankEnumsKotlin.TopLevelProduct?, qBankId: Int, formId: Int, isShelfMode: Boolean?):Flow<Result<DivisionNamesList>> = flow {
        val result = when {
            // A null or non-USMLE product falls through to getDivisionNames, which uses neither
            // qBankId nor formId.
            topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE -> {
                if (isShelfMode != null) {
                    retrofitService.getUSMLEDivisionNamesForShelfMode(QbankConstantsKotlin.BASE_URL, qBankId, formId,
                        isShelfMode)
                } else {
                    retrofitService.getUSMLEDivisionNames(QbankConstantsKotlin.BASE_URL, qBankId, formId)
                }
            }
            else -> {
                retrofitService.getDivisionNames(QbankConstantsKotlin.BASE_URL)
            }
        }
        emit(result)
    }.flowOn(dispatcher)


    fun getFreeTrialDivisionList(qBankId: Int): Flow<Result<DivisionsList>> = flow {
        emit(retrofitService.getFreeTrialDivisionList(QbankConstantsKotlin.BASE_URL, qBankId))
    }.flowOn(dispatcher)

    /**
     * Emits a list of name lists rather than a single DivisionNamesList.
     */
    fun getLinkedFlashcardDivisions(): Flow<Result<List<DivisionNamesList>>> = flow {
        emit(retrofitService.getLinkedFlashcardDivisions(QbankConstantsKotlin.BASE_URL))
    }.flowOn(dispatcher)

    fun getMedicalLibraryDivisions(qBankId: Int, isShelfMode : Boolean?, linkQuestions : List<Int>?): Flow<Result<DivisionsList>> = flow {

        // Request body: qbank id, shelf mode flag and the linked question indexes
        val jsonObject = JsonObject().apply {
            addProperty("qbankId", qBankId)
            // Gson stores a null isShelfMode as JSON null, so the key is still sent.
            addProperty("shelfMode", isShelfMode)
        }
        val arrayData = JsonArray()
        // A null linkQuestions leaves the array empty, so the body carries "questionIndexes": []
        // rather than leaving the key out.
        linkQuestions?.forEach { index -> arrayData.add(index) }
        jsonObject.add("questionIndexes", arrayData)

        emit(retrofitService.getMedicalLibraryDivisions(QbankConstantsKotlin.BASE_URL, jsonObject))
    }
}
