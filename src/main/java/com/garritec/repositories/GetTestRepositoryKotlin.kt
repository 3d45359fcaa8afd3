/*
 * Wraps test, exam, survey and course-slug calls on the injected Retrofit service. Each method
 * returns a cold Flow that emits the service's Result once and runs on the given dispatcher. Some
 * methods build a Gson JSON body from their arguments before the call, and others pass ids
 * straight through. Every call passes BASE_URL first. Nothing is sent until a caller collects the
 * flow, and each new collection sends the request again.
 */
package com.garritec.repositories

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.garritec.bean.CourseSlugsPostRequest
import com.garritec.bean.GenerateExam
import com.garritec.bean.GeneratedTest
import com.garritec.bean.Question
import com.garritec.bean.TestDate
import com.garritec.bean.TimeInSeconds
import com.garritec.bean.TimeRemaining
import com.garritec.retrofit.RetrofitService
import com.garritec.util.QbankConstantsKotlin.BASE_URL
import com.garritec.util.QbankEnumsKotlin.TestAllotedTimeType

import java.util.HashMap

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * flowOn(dispatcher) in every method moves the whole flow body onto this dispatcher
 * (Dispatchers.IO unless replaced), while collectors keep their own context. That body covers both
 * the JSON building and the service call.
 */
class GetTestRepositoryKotlin constructor(
    private val retrofitService: RetrofitService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    fun getTestByQuestionIndex(
        questionList: List<Question>?,
        qBankId: Int,
        testRecordId: Int,
    ): Flow<Result<GeneratedTest>> {
        return flow {
            val jsonArray = JsonArray()
            // A null list sends an empty QuestionIndexes array rather than leaving the key out.
            // Indexes keep list order, and duplicates are not removed.
            questionList?.forEach {
                jsonArray.add(it.questionIndex)
            }
            val jsonObject = JsonObject()
            // These keys are capitalised ("QbankId", "TestRecordId"), unlike the camelCase keys in
            // updateTestMode, so each body matches its own endpoint's spelling.
            jsonObject.addProperty("QbankId", qBankId)
            jsonObject.addProperty("TestRecordId", testRecordId)
            jsonObject.add("QuestionIndexes", jsonArray)
            emit(
                retrofitService.getTestByQuestionIndexes(
                    BASE_URL,
                    jsonObject
                )
            )
        }.flowOn(dispatcher)
    }

    fun submitTestDate(testDate: String?): Flow<Result<Unit>> {
        return flow {
            val jsonObject = JsonObject()
            // Gson stores a null String as JSON null. The sentinel "No Test Date" and a null
            // argument both send "testDate": null, while "2030-01-01" would be sent unchanged.
            jsonObject.addProperty(
                "testDate",
                if (testDate == "No Test Date") null else testDate
            )
            emit(retrofitService.submitTestDate(BASE_URL, jsonObject))
        }.flowOn(dispatcher)
    }

    fun getTest(
        testId: Int,
        testAllotedTimeType: TestAllotedTimeType,
        qbankId: Int,
        formId: Int,
    ): Flow<Result<GeneratedTest>> {
        return flow {
            // Only the type ids are compared, not the enum instances. STANDARD calls getTest with
            // just testId, so qbankId and formId are ignored there. Any other type sends its id
            // together with qbankId and formId to getTestCustomTime.
            emit(
                if (testAllotedTimeType.allotedTimeTypeId == TestAllotedTimeType.STANDARD.allotedTimeTypeId)
                    retrofitService.getTest(BASE_URL, testId)
                else
                    retrofitService.getTestCustomTime(
                        BASE_URL,
                        testId,
                        testAllotedTimeType.allotedTimeTypeId,
                        qbankId,
                        formId,
                    )
            )

        }.flowOn(dispatcher)
    }

    fun getExam(parentTestRecordId: Int): Flow<Result<GenerateExam>> {
        return flow {
            emit(
                retrofitService.getExam(BASE_URL, parentTestRecordId)
            )
        }.flowOn(dispatcher)
    }

    /**
     * Unlike getTest, the time type arrives as a raw Int and is forwarded without checking it
     * against STANDARD.
     */
    fun getCPAMockExam(parentTestRecordId: Int, allottedTimeType: Int): Flow<Result<GenerateExam>> {
        return flow {
            emit(
                retrofitService.getCPAMockExam(
                    BASE_URL, parentTestRecordId, allottedTimeType
                )
            )
        }.flowOn(dispatcher)
    }

    fun getRemainingTimeForEditTestMode(testRecordId: Int): Flow<Result<TimeRemaining>> {
        return flow {
            emit(retrofitService.getRemainingTimeForEditTestMode(BASE_URL, testRecordId))
        }.flowOn(dispatcher)
    }

    fun updateTestMode(testModeId: Int, testRecordId: Int): Flow<Result<TimeInSeconds>> {
        return flow {
            val jsonObject = JsonObject()
            // Keys are camelCase here, and the server answers with a TimeInSeconds value.
            jsonObject.addProperty("testModeId", testModeId)
            jsonObject.addProperty("testRecordId", testRecordId)
            emit(retrofitService.updateTestMode(BASE_URL, jsonObject))
        }.flowOn(dispatcher)
    }

    fun getTestDates(qbankId: Int): Flow<Result<List<TestDate>>> {
        return flow {
            emit(retrofitService.getTestDates(BASE_URL, qbankId))
        }.flowOn(dispatcher)
    }

    fun saveSurvey(surveyFormAnswers: HashMap<Int, List<String>>): Flow<Result<Unit>> {
        return flow {
            val jsonArray = JsonArray()
            // HashMap iteration order is unspecified, so array order need not match insertion
            // order. Each map entry becomes one {questionId, userAnswer} object.
            for (surveyAnswer in surveyFormAnswers) {
                val jsonElement = JsonObject()
                jsonElement.addProperty("questionId", surveyAnswer.key)
                // Multiple answers are flattened into one string: ["A", "B"] becomes "A, B" and an
                // empty list becomes "".
                jsonElement.addProperty("userAnswer", surveyAnswer.value.joinToString(", "))
                jsonArray.add(jsonElement)
            }
            emit(retrofitService.saveSurvey(BASE_URL, jsonArray))
        }.flowOn(dispatcher)
    }

    fun saveSSOCourseSlugs(): Flow<Result<String>> {
        return flow {
            // The body is the literal empty JSON object "{}", sent with an application/json media
            // type. No caller data is included.
            emit(
                retrofitService.saveSSOCourseSlugs(
                    BASE_URL,
                    "{}".toRequestBody("application/json".toMediaType())
                )
            )
        }.flowOn(dispatcher)
    }

    fun getAAMCCourse(courseSlugList: CourseSlugsPostRequest): Flow<Result<String>> {
        return flow {
            // The request object is passed as given. Turning it into a body is left to the
            // service's declaration.
            emit(retrofitService.getAAMCCourse(BASE_URL, courseSlugList))
        }.flowOn(dispatcher)
    }
}
