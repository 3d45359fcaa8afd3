/*
 * Holds the settings of an assessment pop-up, derives its estimated time and display flags from
 * them, and creates and then loads a test over the network. initializeService must run first,
 * because both repositories are lateinit and are used only by generateNewTest and getTest.
 * generateNewTest stores the created test and, when it has a positive id, passes that id to
 * getTest. getTest replaces generatedTest with the processed result and fires
 * generateNewTestSuccessfulEvent. Any failure in either step is routed to
 * setCreateTestErrorException.
 */
package com.garritec.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.viewModelScope
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.DistinctCount
import com.garritec.bean.GeneratedTest
import com.garritec.extensions.foldResult
import com.garritec.repositories.CreateTestRepositoryKotlin
import com.garritec.repositories.GetTestRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.util.retrofit.GetTestUtil
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class AssessmentPopUpViewModel : BaseViewModelKotlin() {

    private lateinit var getTestRepository: GetTestRepositoryKotlin
    private lateinit var createTestRepository: CreateTestRepositoryKotlin

    var targetTypeId = 0
    var syllabusTypeId = 0
    var qBankId = 0
    var maxQuestionsAllowed = 0
    var distinctCount: DistinctCount? = null
    var sectionId = 0
    var topicId = 0
    var contentTypeId = 0
    var lessonId = 0
    var dsatSectionId = 0
    var syllabusId = 0
    var lessonName = ""
    var sectionName = ""
    var hideNextAssessment = false
    var isEstimatedTimeAvailable = false
    var lessons: List<String> = ArrayList()
    var hasNextLecture = false
    var isAdaptiveAssessment = false
    var isSummativeAssessment = false
    var isTestKnowledge = false
    var isTestKnowledgePopup = ObservableBoolean(false)
    var generatedTest: GeneratedTest? = null
    /**
     * Fired only after getTest succeeds, so observers never see a test that was created but not
     * yet loaded.
     */
    val generateNewTestSuccessfulEvent = SingleLiveEvent<Void>()

    // This function initializes the repositories with the given retrofit service.
    fun initializeService(retrofitService: RetrofitService) {
        // Calling generateNewTest or getTest before this throws, since the lateinit repositories
        // would still be unset.
        createTestRepository = CreateTestRepositoryKotlin(retrofitService)
        getTestRepository = GetTestRepositoryKotlin(retrofitService)
    }

    // This function returns the estimated time in minutes.
    fun getEstimatedTimeInMinutes(): Int {
        // Rounds to the nearest minute, so 89 seconds gives 1.48, which becomes 1, and 90 seconds
        // gives 1.5, which becomes 2.
        return (getEstimatedTimeInSeconds() / 60.0).roundToInt()
    }

    // This function calculates the estimated time in seconds.
    private fun getEstimatedTimeInSeconds(): Int {
        // With no counts loaded, the estimate is 0 seconds.
        val distinctCount = distinctCount ?: return 0
        var seconds = distinctCount.totalTimeInSeconds.toDouble()
        if (!CommonUtils.isThemisProduct(qBankId) && targetTypeId == QbankEnumsKotlin.QuestionTargetTypeId.LESSON_ASSESSMENT.targetTypeId) {
            // For non-Themis lesson assessments the total is divided by 1000, so 90000 becomes 90
            // seconds.
            seconds /= 1000.0
        } else if (syllabusTypeId == 0 && targetTypeId == QbankEnumsKotlin.QuestionTargetTypeId.TEST_BANK.targetTypeId && distinctCount.totalCount > maxQuestionsAllowed) {
            // Scales the total down to the capped question count, so 600 seconds for 20 questions
            // with a limit of 10 becomes 300.
            seconds = seconds / distinctCount.totalCount * maxQuestionsAllowed
        }
        return seconds.roundToInt()
    }

    // This function returns the formatted estimated time.
    fun getFormattedEstimatedTime(): String {
        // When no estimate is available the text is "-" and no time is computed.
        return if (isEstimatedTimeAvailable) {
            CommonUtils.getFormattedTimeString(getEstimatedTimeInSeconds(),
                syllabusTypeId > QbankEnumsKotlin.SyllabusType.LECTURE.syllabusTypeId)
        } else {
            "-"
        }
    }

    /**
     * This function checks if the lessons list should be hidden or not.
     */
    fun hideLessonsList(): Boolean {
        // True whenever any syllabus type is set, whatever the target type.
        return syllabusTypeId > 0 || targetTypeId in listOf(
            QbankEnumsKotlin.QuestionTargetTypeId.LESSON_ASSESSMENT.targetTypeId,
            QbankEnumsKotlin.QuestionTargetTypeId.TEST_BANK.targetTypeId,
            QbankEnumsKotlin.QuestionTargetTypeId.CHECK_FOR_UNDERSTANDING.targetTypeId,
            QbankEnumsKotlin.QuestionTargetTypeId.UNIT_TEST.targetTypeId,
            QbankEnumsKotlin.QuestionTargetTypeId.DOMAIN_TEST.targetTypeId,
            QbankEnumsKotlin.QuestionTargetTypeId.SECTION_TEST.targetTypeId,
        )
    }

    // This function returns the assessment target type.
    fun getAssessmentTargetType(): String {
        // Any target type id not matched here, including unknown ids, maps to "session".
        return when (QbankEnumsKotlin.QuestionTargetTypeId.getQuestionTargetTypeId(targetTypeId)) {
            QbankEnumsKotlin.QuestionTargetTypeId.DIAGNOSTIC_ASSESSMENT -> "diagnostic"
            QbankEnumsKotlin.QuestionTargetTypeId.ESSAY_ASSESSMENT -> "essay"
            QbankEnumsKotlin.QuestionTargetTypeId.LESSON_ASSESSMENT -> "lesson"
            else -> "session"
        }
    }

    // This function generates a new test.
    fun generateNewTest(createTestCriteria: CreateTestCriteria,
        topLevelProduct: QbankEnumsKotlin.TopLevelProduct,
        isTablet: Boolean,
        qbankId: Int,
        formId: Int,
        isNgn: Boolean) {
        viewModelScope.launch {
            // The third argument is always false here, and the flow only runs because of the
            // trailing collect().
            createTestRepository.generateNewTest(createTestCriteria, topLevelProduct, false, isNgn, qbankId)
                .withLoading()
                .foldResult(onSuccess = {
                    generatedTest = it
                    if (it.testId > 0) {
                        getTest(it.testId, topLevelProduct, isTablet, qbankId, formId)
                    }
                }, onFailure = {
                    setCreateTestErrorException(it, topLevelProduct)
                }, onCatch = {
                    setCreateTestErrorException(it, topLevelProduct)
                }).collect()
        }
    }

    // This function gets a test.
    fun getTest(testId: Int,
        topLevelProduct: QbankEnumsKotlin.TopLevelProduct,
        isTablet: Boolean,
        qbankId: Int,
        formId: Int) {
        viewModelScope.launch {
            getTestRepository.getTest(testId, QbankEnumsKotlin.TestAllotedTimeType.STANDARD, qbankId, formId).withLoading().foldResult(onSuccess = {
                generatedTest = GetTestUtil.getTest(it, topLevelProduct, QbankEnumsKotlin.QbankId.getQbankById(qbankId), isTablet, false, false)
                generateNewTestSuccessfulEvent.call()
            }, onFailure = {
                setCreateTestErrorException(it, topLevelProduct)
            }, onCatch = {
                setCreateTestErrorException(it, topLevelProduct)
            }).collect()
        }
    }
}
