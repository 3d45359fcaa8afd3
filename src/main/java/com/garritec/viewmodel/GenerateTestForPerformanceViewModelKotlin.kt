/*
 * Holds the state for building a test from performance data and runs two network calls in
 * sequence: generating a test from createTestCriteria, then loading that test's full content.
 * generateNewTest stores the generated test, and its completion handler passes the test's id to
 * getTest. getTest replaces generatedTest with the converted full test and signals observers
 * through generateNewTestSuccessfulEvent. computeQuestionCountAndCreateTest snaps totalQuestions
 * to the nearest count in a supplied list.
 */
package com.garritec.viewmodel

import androidx.lifecycle.viewModelScope
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.Division
import com.garritec.bean.GeneratedTest
import com.garritec.bean.PerformanceDivKotlin
import com.garritec.customcontrol.exceptions.ExceptionHandler
import com.garritec.extensions.foldResult
import com.garritec.repositories.CreateTestRepositoryKotlin
import com.garritec.repositories.GetTestRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.util.retrofit.GetTestUtil
import java.util.ArrayList
import kotlin.math.abs
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class GenerateTestForPerformanceViewModelKotlin : BaseViewModelKotlin() {

    private lateinit var getTestRepository: GetTestRepositoryKotlin
    private lateinit var createTestRepository: CreateTestRepositoryKotlin
    var createTestCriteria: CreateTestCriteria? = null
    var division: Division? = null
    var totalQuestions: Int = 0
    var topLevelProduct: QbankEnumsKotlin.TopLevelProduct? = null
    var generatedTest: GeneratedTest? = null
    var performanceDiv: PerformanceDivKotlin? = null
    var section: QbankEnumsKotlin.Section? = null
    var isTablet: Boolean = false
    var maxQuestionsAllowed: Int = 0
    var maxCounts: Int = 0
    var availableCounts: Int = 0
    var isAssignment: Boolean = false
    var divCategory: Int = 0
    var formId: Int = 0
    val generateNewTestSuccessfulEvent = SingleLiveEvent<Void>()
    var editTextCount = ""
    var isFirstTimeLoad = true

    /**
     * Must run before generateNewTest or getTest, because both use the lateinit repositories and
     * would throw UninitializedPropertyAccessException otherwise.
     */
    fun initializeApiService(retrofitService: RetrofitService) {
        createTestRepository = CreateTestRepositoryKotlin(retrofitService)
        getTestRepository = GetTestRepositoryKotlin(retrofitService)
    }


    /**
     * Does nothing when createTestCriteria is null. No loading or error state is set in that case.
     */
    fun generateNewTest(topLevelProduct: QbankEnumsKotlin.TopLevelProduct, isTablet: Boolean, qBankId: Int, isNgn: Boolean) {
        createTestCriteria?.let { criteria ->
            viewModelScope.launch {
                // Cleared first so that, if generation fails, onCompletion finds null and skips
                // getTest instead of reloading a test left from an earlier call.
                generatedTest = null
                withLoading(createTestRepository.generateNewTest(criteria,
                    topLevelProduct, true, isNgn, qBankId))
                    .foldResult(
                        onSuccess = { response ->
                            generatedTest = response
                        },
                        onFailure = { setException(it) }
                    )
                    .onCompletion {
                        // Load the full test once it has been generated
                        generatedTest?.let {
                            getTest(it.testId, topLevelProduct, isTablet, qBankId)
                        }
                    }.collect()
            }
        }
    }


    fun getTest(testId: Int, topLevelProduct: QbankEnumsKotlin.TopLevelProduct, isTablet: Boolean, qBankId: Int) {

        viewModelScope.launch {
            // Set only in onSuccess. For a positive testId that fails to load, the completion
            // event is therefore skipped.
            var loaded = false
            withLoading(getTestRepository.getTest(testId, QbankEnumsKotlin.TestAllotedTimeType.STANDARD, qBankId, formId))
                .foldResult(
                    onSuccess = { response ->
                        generatedTest = GetTestUtil.getTest(response, topLevelProduct, QbankEnumsKotlin.QbankId.getQbankById(qBankId), isTablet, false, false)
                        loaded = true
                    },
                    onFailure = { throwable ->
                        setException(throwable)
                    }
                ) { throwable ->
                    var customException = ExceptionHandler.handleException(throwable)
                    // The title depends on the product: college-prep products get the practice
                    // wording, and all others get the test wording.
                    customException.title = if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
                        "Error in creating practice"
                    } else {
                        "Error in creating test"
                    }

                    // The titled exception is written straight to exception rather than passed
                    // through setException.
                    exception.value = customException
                }
                .onCompletion {
                    // onCompletion runs after success and after failure; observers get this
                    // event when the test was loaded, or for a testId of 0, whose generated
                    // response the observer retries with the server's possible question counts.
                    if (loaded || testId <= 0) generateNewTestSuccessfulEvent.call()
                }.collect()
        }
    }


    fun computeQuestionCountAndCreateTest(possibleQuestionCounts: ArrayList<Int>) {
        // Starts at the current total, so an empty list leaves totalQuestions unchanged.
        var qCount = totalQuestions
        // -1 marks that no candidate has been checked yet
        var nearestDiff = -1

        // Pick the allowed count closest to the requested total
        for (q in possibleQuestionCounts) {
            // Example: with totalQuestions 47 and counts [40, 50, 45], the differences are 7, 3
            // and 2, so qCount becomes 45. The comparison is strict, so on a tie the earlier
            // candidate wins.
            if (nearestDiff < 0) {
                nearestDiff = abs(totalQuestions - q)
                qCount = q
            } else if (abs(totalQuestions - q) < nearestDiff) {
                nearestDiff = abs(totalQuestions - q)
                qCount = q
            }
        }
        totalQuestions = qCount
        // When a count was typed, the criteria take the qCount picked above.
        if (editTextCount.isNotEmpty()) {
            // If nothing was typed, only totalQuestions changes. If the criteria are null, this
            // step is skipped.
            createTestCriteria?.noOfQuestions = qCount
        }
    }

}
