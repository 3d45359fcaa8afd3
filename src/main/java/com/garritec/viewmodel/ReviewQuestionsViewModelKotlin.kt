/*
 * Lets the user pick which answered questions of one performance division to review (correct,
 * incorrect, omitted), then loads a test or exam and filters its questions. The caller sets fields
 * such as testId, qBankId, performanceDiv and divisionTypeId, calls init before any load, and
 * calls initializeQuestionPoolSet once performanceDiv is known. Checkbox changes go through
 * setQuestionPoolSet. onReviewButtonClick either raises the error flag or starts getExamRx or
 * getTestRx, which store the parsed result and fire a success event. The screen can then pass that
 * result to getFilterList.
 */
package com.garritec.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.viewModelScope
import com.garritec.bean.GenerateExam
import com.garritec.bean.GeneratedTest
import com.garritec.bean.PerformanceDivKotlin
import com.garritec.bean.Question
import com.garritec.extensions.foldResult
import com.garritec.extensions.orZero
import com.garritec.repositories.GetTestRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.QbankEnumsKotlin.DivisionTypeEnums
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.util.QbankEnumsKotlin.QuestionType
import com.garritec.util.QbankEnumsKotlin.TestAllotedTimeType
import com.garritec.util.QbankEnumsKotlin.TestTypes
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import com.garritec.util.retrofit.GetTestUtil
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ReviewQuestionsViewModelKotlin : BaseViewModelKotlin() {

    /**
     * Being lateinit, calling getTestRx or getExamRx before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var getTestRepository: GetTestRepositoryKotlin

    var performanceDiv: PerformanceDivKotlin? = null

    /**
     * These events carry no data: observers read generatedTest or generateExams, which are set
     * just before the event is called.
     */
    val getTestSuccessfulEvent = SingleLiveEvent<Void>()
    val getExamSuccessfulEvent = SingleLiveEvent<Void>()
    var generatedTest: GeneratedTest? = null
    var generateExams: GenerateExam? = null


    var testId = 0
    var formId = 0
    var qBankId = 0
    var divisionTypeId = 0
    var isFirstTimeLoad = true
    var isCPAExamSim = false
    var isCPAMockExam = false
    var isTablet = false
    var isSim = false
    var isFromAssessmentScreen = false
    var topLevelProduct: TopLevelProduct? = null
    var showErrorMessage: ObservableBoolean = ObservableBoolean(false)
    var assessmentName: String? = null
    var selectedTestType: String? = null
    /**
     * Holds only the keys put by initializeQuestionPoolSet, in insertion order CORRECT, INCORRECT,
     * OMITTED; an empty map means no mode can match.
     */
    var questionPoolSet: LinkedHashMap<QuestionMode, Boolean> = linkedMapOf()


    /**
     * Initialize the repository with retrofit service
     */
    fun init(retrofitService: RetrofitService) {
        getTestRepository = GetTestRepositoryKotlin(retrofitService)
    }

    /**
     * A mode starts checked only if the division has at least one question in it; a null
     * performanceDiv or count becomes zero, so counts 3, 0 and null give true, false and false.
     */
    fun initializeQuestionPoolSet() {
        questionPoolSet.clear()
        questionPoolSet[QuestionMode.CORRECT] = performanceDiv?.correctCount.orZero() > 0
        questionPoolSet[QuestionMode.INCORRECT] = performanceDiv?.incorrectCount.orZero() > 0
        questionPoolSet[QuestionMode.OMITTED] = performanceDiv?.omittedCount.orZero() > 0
    }

    /**
     * The tag is compared with each questionModeId, and a mode is updated only if its key already
     * exists, so calls before initializeQuestionPoolSet and unknown tags change nothing.
     */
    fun setQuestionPoolSet(isChecked: Boolean, tag: Int) {
        when (tag) {
            QuestionMode.CORRECT.questionModeId -> {
                if (questionPoolSet.containsKey(QuestionMode.CORRECT)) {
                    questionPoolSet[QuestionMode.CORRECT] = isChecked
                }
            }
            QuestionMode.INCORRECT.questionModeId -> {
                if (questionPoolSet.containsKey(QuestionMode.INCORRECT)) {
                    questionPoolSet[QuestionMode.INCORRECT] = isChecked
                }
            }
            QuestionMode.OMITTED.questionModeId -> {
                if (questionPoolSet.containsKey(QuestionMode.OMITTED)) {
                    questionPoolSet[QuestionMode.OMITTED] = isChecked
                }
            }
        }
    }

    /**
     * Returns true when no mode is checked, including when the map is empty; onReviewButtonClick
     * treats true as the error case.
     */
    fun enableNextButton(): Boolean {
        return questionPoolSet.values.none { it }
    }

    fun getTestRx() {
        viewModelScope.launch {
            // withLoading wraps the repository flow, foldResult routes success and failure, and
            // the final collect drives the flow so the request actually runs.
            withLoading(
                getTestRepository.getTest(
                    testId,
                    TestAllotedTimeType.STANDARD,
                    qBankId,
                    formId
                )
            ).foldResult(
                onSuccess = {
                    try {
                        // A parse failure is reported as an exception, and getTestSuccessfulEvent
                        // fires only after generatedTest has been parsed.
                        generatedTest = GetTestUtil.getTest(
                            it, topLevelProduct, QbankId.getQbankById(qBankId), isTablet,
                            true, false
                        )
                        getTestSuccessfulEvent.call()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Parse failures and request failures both end in setException, and in
                        // either case the success event is not fired.
                        setException(e)
                    }

                },
                onFailure = {
                    setException(it)
                }
            ).collect()
        }
    }

    fun getExamRx() {
        viewModelScope.launch {
            withLoading(
                getTestRepository.getExam(
                    testId,
                )
            ).foldResult(
                onSuccess = {
                    try {
                        // As in getTestRx, a parse failure is reported as an exception, and
                        // getExamSuccessfulEvent fires only after generateExams has been parsed.
                        generateExams = GetTestUtil.parseExam(it, topLevelProduct, QbankId.getQbankById(qBankId), isTablet, true)
                        getExamSuccessfulEvent.call()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        setException(e)
                    }

                },
                onFailure = {
                    setException(it)
                }
            ).collect()
        }
    }

    /**
     * A question is kept only if all three checks pass; a null test or a null question list gives
     * an empty list.
     */
    fun getFilterList(currentGeneratedTest: GeneratedTest?, isNGN: Boolean): List<Question> {
        return currentGeneratedTest?.questionList?.filter { question ->
            isMatchingDivisionType(question, performanceDiv)
                    && !shouldExcludeFromNgn(question, isNGN)
                    && isMatchingQuestionPoolSet(question)
        } ?: emptyList()


    }

    private fun isMatchingDivisionType(
        question: Question,
        performanceDiv: PerformanceDivKotlin?
    ): Boolean {
        // Compares the division id with the question field chosen by divisionTypeId; any id not
        // listed falls back to superDivisionId. With a null performanceDiv the left side is null,
        // so a question matches only when its chosen field is null too.
        return performanceDiv?.divId == when {
            divisionTypeId == DivisionTypeEnums.CLIENT_NEEDS.divisionTypeId -> question.clientNeedsId
            divisionTypeId == DivisionTypeEnums.SYSTEMS.divisionTypeId -> question.subDivisionId
            divisionTypeId == DivisionTypeEnums.SKILLS.divisionTypeId -> question.skillId
            divisionTypeId == DivisionTypeEnums.PASSAGE_TYPES.divisionTypeId -> question.passageTypeId
            else -> question.superDivisionId
        }
    }

    /**
     * When isNgn is false nothing is excluded. When it is true, the NGN test type drops
     * non-abstract questions and the traditional type drops abstract ones; any other
     * selectedTestType, including null, excludes nothing.
     */
    private fun shouldExcludeFromNgn(question: Question, isNgn: Boolean): Boolean {
        return isNgn && (
                (selectedTestType == TestTypes.NGN.testTypeId && question.questionTypeId != QuestionType.ABSTRACT.questionTypeId) ||
                        (selectedTestType == TestTypes.TRADITIONAL.testTypeId && question.questionTypeId == QuestionType.ABSTRACT.questionTypeId)
                )
    }

    private fun isMatchingQuestionPoolSet(question: Question): Boolean {
        // A question in none of the three states is always dropped. Otherwise the loop returns
        // true on the first checked mode that matches the question's state. For example, with
        // CORRECT unchecked and INCORRECT checked, an incorrect question is kept and a correct one
        // is dropped.
        if (question.isCorrect() || question.isIncorrect() || question.isOmitted()) {
            if (questionPoolSet.isNotEmpty()) {
                for ((mode, isChecked) in questionPoolSet) {
                    when (mode.questionModeId) {
                        QuestionMode.CORRECT.questionModeId -> {
                            if (isChecked && question.isCorrect()) {
                                return true
                            }
                        }

                        QuestionMode.INCORRECT.questionModeId -> {
                            if (isChecked && question.isIncorrect()) {
                                return true
                            }
                        }

                        QuestionMode.OMITTED.questionModeId -> {
                            if (isChecked && question.isOmitted()) {
                                return true
                            }
                        }
                    }
                }
                return false
            }
            return false
        }
        return false
    }

    /**
     * The flag is set before any load so the bound view shows or hides the error. Loading starts
     * only when at least one mode is checked, and isCPAExamSim chooses exam loading over test
     * loading.
     */
    fun onReviewButtonClick() {
        showErrorMessage.set(enableNextButton())
        if (!showErrorMessage.get()) {
            if(isCPAExamSim){
                getExamRx()
            }else{
                getTestRx()
            }
        }
    }


}
