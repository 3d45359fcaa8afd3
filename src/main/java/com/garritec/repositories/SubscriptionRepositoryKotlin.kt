/*
 * Wraps each remote call of the Retrofit service in a cold Flow that emits a single response on
 * the injected dispatcher. Nothing is sent until the flow is collected, and each new collection
 * sends the request again. Some methods first build a Gson JsonObject body from their arguments
 * and fixed values; the rest pass their arguments straight to the service. Every call targets the
 * same base URL constant. The class keeps no state besides the service and dispatcher, so the
 * calls need no particular order, and an exception from the service reaches the collector.
 */
package com.garritec.repositories

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.garritec.retrofit.RetrofitService
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Passing a different dispatcher moves every request built here onto it, since each flow ends with
 * flowOn(dispatcher).
 */
class SubscriptionRepositoryKotlin(
    internal val retrofitService: RetrofitService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * The device type is fixed to the Android id; only the product varies per call.
     */
    fun getNewsAndPromotions(productId: Int) = flow {
        emit(retrofitService.getNewsAndPromotions(
            baseUrl = QbankConstantsKotlin.BASE_URL,
            deviceTypeId = QbankEnumsKotlin.DeviceTypeId.ANDROID.id,
            productId = productId
        ))
    }.flowOn(dispatcher)

    fun getValidSubscription(versionInfo: String, subscriptionId: Int) = flow {
        val validSubscriptionJsonObject = JsonObject()
        validSubscriptionJsonObject.addProperty("subscriptionId", subscriptionId)
        // This path always reports a non-refresh login; no argument can change it.
        validSubscriptionJsonObject.addProperty("isRefreshLogin", false)
        validSubscriptionJsonObject.addProperty("ipAddress", QbankConstantsKotlin.IP_ADDRESS)
        validSubscriptionJsonObject.addProperty("versionInfo", versionInfo)

        emit(retrofitService.getValidSubscription(QbankConstantsKotlin.BASE_URL, validSubscriptionJsonObject))
    }.flowOn(dispatcher)

    fun checkIfResetDone() = flow {
        emit(retrofitService.checkIfResetDone(QbankConstantsKotlin.BASE_URL))
    }.flowOn(dispatcher)

    // Reset Functionalities
    fun resetSubscription(qBankId: Int, formIds: String) = flow {
        // formIds is forwarded as one string, unchanged, so any list formatting is up to the
        // caller.
        emit(retrofitService.resetSubscription(QbankConstantsKotlin.BASE_URL, qBankId, formIds))
    }.flowOn(dispatcher)

    fun resetFlashcards(qBankId: Int, flashCardTypeId: Int) = flow {
        emit(retrofitService.resetFlashcards(QbankConstantsKotlin.BASE_URL, qBankId, flashCardTypeId))
    }.flowOn(dispatcher)

    fun resetMyNoteBook() = flow {
        emit(retrofitService.resetMyNoteBook(QbankConstantsKotlin.BASE_URL))
    }.flowOn(dispatcher)

    fun resetLectures(qBankId: Int) = flow {
        emit(retrofitService.resetLectures(QbankConstantsKotlin.BASE_URL, qBankId))
    }.flowOn(dispatcher)

    /**
     * Each undo mirrors a reset, taking the same ids, except this one, which takes formIds without
     * a qBankId.
     */
    fun undoSubscriptionReset(formIds: String) = flow {
        emit(retrofitService.undoResetSubscription(QbankConstantsKotlin.BASE_URL, formIds))
    }.flowOn(dispatcher)

    fun undoFlashcardsReset(qBankId: Int, flashCardTypeId: Int) = flow {
        emit(retrofitService.undoResetFlashcards(QbankConstantsKotlin.BASE_URL, qBankId, flashCardTypeId))
    }.flowOn(dispatcher)

    fun undoMyNoteBookReset() = flow {
        emit(retrofitService.undoResetMyNoteBook(QbankConstantsKotlin.BASE_URL))
    }.flowOn(dispatcher)

    fun undoLecturesReset(qBankId: Int) = flow {
        emit(retrofitService.undoResetLectures(QbankConstantsKotlin.BASE_URL, qBankId))
    }.flowOn(dispatcher)

    //Dashboard
    fun getDashboardSummary(qBankId: Int, formId: Int, contentGroupId: Int?) = flow {
        val dashboardJsonObject = JsonObject().apply {
            // A new SimpleDateFormat is made on each collection because instances are not
            // thread-safe. Locale.US keeps the digits ASCII, and the device's default time zone
            // decides which day is "current".
            addProperty("currentDate", SimpleDateFormat("MM/dd/yyyy", Locale.US).format(Date()))
            addProperty("qbankId", qBankId)
            addProperty("formId", formId)
            // Gson stores a null Number as JsonNull, so a null contentGroupId still sends the key
            // with a null value. The key spellings here, such as contentgroupId and qbankId, must
            // match exactly as written.
            addProperty("contentgroupId", contentGroupId)
        }
        emit(retrofitService.getDashboardSummary(QbankConstantsKotlin.BASE_URL, dashboardJsonObject))
    }.flowOn(dispatcher)

    fun resetStudyPlanner(qBankId: Int) = flow {
        emit(retrofitService.resetStudyPlanner(QbankConstantsKotlin.BASE_URL, qBankId))
    }.flowOn(dispatcher)

    fun undoResetStudyPlanner(qBankId: Int) = flow {
        emit(retrofitService.undoResetStudyPlanner(QbankConstantsKotlin.BASE_URL, qBankId))
    }.flowOn(dispatcher)

    fun activateSubscription(subscriptionId: Int) = flow {
        emit(retrofitService.activateSubscription(QbankConstantsKotlin.BASE_URL, subscriptionId))
    }.flowOn(dispatcher)

    fun getSurveyQuestions(courseId: Int) = flow {
        emit(retrofitService.getSurveyQuestions(QbankConstantsKotlin.BASE_URL, courseId))
    }.flowOn(dispatcher)

    fun getExpirationDate(subscriptionId: Int) = flow {
        emit(retrofitService.getExpirationDate(QbankConstantsKotlin.BASE_URL, subscriptionId))
    }.flowOn(dispatcher)

    fun getArticlesLibraryInfo() = flow {
        val jsonObject = JsonObject()
        // The body is the same on every call; nothing the caller passes changes it.
        jsonObject.addProperty("articlesLibraryId", "")
        emit(retrofitService.getArticlesLibraryInfo(QbankConstantsKotlin.BASE_URL, jsonObject))
    }.flowOn(dispatcher)


    /**
     * The flow comes from saveSubscriptionAdditionalInfoFlow, which takes featureIdType before id;
     * this method only adds the dispatcher.
     */
    fun saveSubscriptionAdditionalInfo(id: String?, featureIdType: Int): Flow<Result<Unit>> =
        saveSubscriptionAdditionalInfoFlow(featureIdType, id).flowOn(dispatcher)


    fun getMessageCenterInfo(messageCenterId: String?, userId: Int?, qbankId: Int?) = flow {
        val jsonObject = JsonObject().apply {
            // A null messageCenterId is sent as an empty string, while a null userId becomes JSON
            // null.
            addProperty("messageCenterId", messageCenterId ?: "")
            addProperty("userId", userId)
            // qbankId is added only when no message center id is given. With null or "" the body
            // carries qbankId; with a non-empty id it is left out.
            if (messageCenterId.isNullOrEmpty()) {
                addProperty("qbankId", qbankId)
            }
        }

        emit(retrofitService.getMessageCenterInfo(QbankConstantsKotlin.BASE_URL, jsonObject))
    }.flowOn(dispatcher)

    fun getSubjectReviewQuestion(questionId: Int) = flow {
        emit(retrofitService.getSubjectReviewQuestion(QbankConstantsKotlin.BASE_URL, questionId))
    }.flowOn(dispatcher)

    fun sendVerificationEmail() = flow {
        emit(retrofitService.sendVerificationEmail(QbankConstantsKotlin.BASE_URL))
    }.flowOn(dispatcher)

    fun getStep2CSCase(topicId: Int) = flow {
        emit(retrofitService.getStep2CSCase(QbankConstantsKotlin.BASE_URL, topicId))
    }.flowOn(dispatcher)

    fun getStep2CSCases() = flow {
        emit(retrofitService.getStep2CSCases(QbankConstantsKotlin.BASE_URL))
    }.flowOn(dispatcher)

    fun getSubjectReviewCourseInfo(qbankId: Int) = flow {
        emit(retrofitService.getSubjectReviewCourseInfo(QbankConstantsKotlin.BASE_URL, qbankId))
    }.flowOn(dispatcher)

    fun getWhatsNew(verticalId: Int, qBankId: Int, deviceSubTypeId: Int, featureIdList: List<Int>) = flow {
        val jsonObject = JsonObject().apply {
            // domainId, status and the single device type id are fixed, and roleIds is always an
            // empty array.
            addProperty("domainId", 2)
            add("verticalIds", JsonArray().apply { add(verticalId) })
            add("qbankIds", JsonArray().apply { add(qBankId) })
            add("roleIds", JsonArray())
            add("deviceTypeIds", JsonArray().apply { add(4) })
            add("deviceSubTypeIds", JsonArray().apply { add(deviceSubTypeId) })
            addProperty("status", 1)
            // Feature ids are copied in list order, and an empty list sends "featureIds": []. For
            // example, verticalId 1 and qBankId 5 give "verticalIds": [1] and "qbankIds": [5].
            add("featureIds", JsonArray().apply { featureIdList.forEach { add(it) } })
        }

        emit(retrofitService.getWhatsNew(QbankConstantsKotlin.BASE_URL, jsonObject))
    }.flowOn(dispatcher)

    /**
     * resourceTypeId is forwarded unchanged, with no body built.
     */
    fun getStudyResources(resourceTypeId: Int) = flow {
        emit(retrofitService.getStudyResources(QbankConstantsKotlin.BASE_URL, resourceTypeId))
    }.flowOn(dispatcher)
}
