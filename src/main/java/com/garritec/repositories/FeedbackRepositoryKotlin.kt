/*
 * Builds JSON request bodies for support tickets, content feedback and an auto-feedback date
 * update, and sends each one through the API service against the base URL. Each method returns a
 * cold Flow: nothing is built or sent until it is collected. On each collection it makes one call
 * and emits that call's Result. flowOn runs the building and the call on the injected dispatcher,
 * which is IO by default, so collectors need not switch threads themselves.
 */
package com.garritec.repositories

import com.google.gson.JsonObject
import com.garritec.bean.Comment
import com.garritec.extensions.encodeHTML
import com.garritec.retrofit.RetrofitService
import com.garritec.util.CommonUtils
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin.CourseContentType
import kotlin.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class FeedbackRepositoryKotlin(
    private val apiService: RetrofitService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    fun createTicket(
        userId: Int,
        userName: String,
        email: String,
        contactNumber: String,
        subject: String,
        message: String,
        topLevelProductId: Int
    ): Flow<Result<Unit>> = flow {
        val jsonObject = JsonObject()
        // The user id is folded into the name text, so user 42 named Ann is sent as "Ann(UserID:
        // 42)".
        jsonObject.addProperty("Name", "$userName(UserID: $userId)")
        jsonObject.addProperty("Email", email)
        jsonObject.addProperty("Telephone", contactNumber)
        jsonObject.addProperty("Description", message)
        jsonObject.addProperty("Subject", subject)
        jsonObject.addProperty("UserAgent", CommonUtils.getUserAgentInfo())
        jsonObject.addProperty("IpAddress", QbankConstantsKotlin.IP_ADDRESS)
        jsonObject.addProperty("PageSentFrom", "Android App")
        jsonObject.addProperty("TicketTypeId", 1)
        jsonObject.addProperty("ProductId", topLevelProductId)

        emit(apiService.createTicket(QbankConstantsKotlin.BASE_URL, jsonObject))
    }.flowOn(dispatcher)

    fun sendFeedback(
        comment: Comment,
        subContentTypeId: Int
    ): Flow<Result<Unit>> = flow {
        val jsonObject = JsonObject().apply {
            addProperty(
                "feedbackText",
                comment.comment.encodeHTML()
            )
            addProperty("contentId", comment.id)
            // Articles are sent with content type id 9
            addProperty(
                "contentTypeId",
                if (comment.courseContentTypeId == CourseContentType.ARTICLE.courseContentTypeId) 9
                else comment.courseContentTypeId
            )
            addProperty("rating", comment.rating)
            // A subContentTypeId of -1 means there is none, so the field is left out of the body.
            if (subContentTypeId != -1) addProperty("subContentTypeId", subContentTypeId)
            // Book and video ratings are sent only for lecture, lecture file and video article
            // content, and for question content only when a subContentTypeId is given. When the id
            // is -1, listOfNotNull drops the question entry, so only three types match. The check
            // uses the unmapped content type id.
            if (
                listOfNotNull(
                    CourseContentType.LECTURE.courseContentTypeId,
                    CourseContentType.LECTURE_FILE.courseContentTypeId,
                    CourseContentType.VIDEO_ARTICLE.courseContentTypeId,
                    if (subContentTypeId != -1) CourseContentType.QUESTION.courseContentTypeId else null
                ).contains(comment.courseContentTypeId)
            ) {
                addProperty("bookRating", comment.bookRating)
                addProperty("videoRating", comment.videoRating)
            }
        }

        emit(apiService.sendFeedback(QbankConstantsKotlin.BASE_URL, jsonObject))
    }.flowOn(dispatcher)

    fun updateAutoFeedbackDate(subscriptionId: Int): Flow<Result<Unit>> = flow {
        // The subscription id is the only field in this request body.
        val jsonObject = JsonObject().apply {
            addProperty("subscriptionId", subscriptionId)
        }
        emit(apiService.updateAutoFeedbackDate(QbankConstantsKotlin.BASE_URL, jsonObject))
    }.flowOn(dispatcher)
}
