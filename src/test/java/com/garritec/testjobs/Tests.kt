package com.garritec.testjobs

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.garritec.SignedIn
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.GeneratedTest
import com.garritec.bean.Subscription
import com.garritec.repositories.SubscriptionRepositoryKotlin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.CommonUtils
import com.garritec.util.CustomException
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.util.QbankEnumsKotlin.TestMode
import com.garritec.util.QbankEnumsKotlin.TestStatus
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import com.garritec.viewmodel.BaseViewModelKotlin
import com.garritec.viewmodel.CreateTestViewModelKotlin
import com.garritec.viewmodel.LaunchTestViewModel
import org.robolectric.shadows.ShadowLooper

/** What the test jobs share: waiting for a view model's event, and creating and taking a test as the screens do. */
object Tests {
    /** Runs [action] and waits (running the main looper) for [event]; an [errors] value fails with its message. */
    fun <T> await(event: LiveData<T>, errors: LiveData<CustomException>? = null, action: () -> Unit): T? {
        var got = false
        var value: T? = null
        var error: CustomException? = null
        val onEvent = Observer<T> { got = true; value = it }
        val onError = Observer<CustomException> { error = it }
        event.observeForever(onEvent)
        errors?.observeForever(onError)
        try {
            action()
            val end = System.currentTimeMillis() + 15_000
            while (!got) {
                ShadowLooper.idleMainLooper()
                error?.let { throw AssertionError("${it.title}: ${it.message}") }
                if (got) break
                check(System.currentTimeMillis() < end) { "the view model did not answer" }
                Thread.sleep(10)
            }
        } finally {
            event.removeObserver(onEvent)
            errors?.removeObserver(onError)
        }
        return value
    }

    /**
     * Signs in and launches the course of [qbankId]: the app names the launched course to the server through the
     * subscription check (GetValidSubscription), which stays refusing; requests that name no course act on it.
     */
    fun course(qbankId: Int): Subscription = SignedIn.course(qbankId).also {
        SignedIn.online()
        runBlocking { runCatching { SubscriptionRepositoryKotlin(SignedIn.app.retrofitApiService).getValidSubscription("", it.subscriptionId).first() } }
    }

    val product: TopLevelProduct get() = CommonUtils.getTopLevelProduct(SignedIn.app)!!

    /** Creates a tutor test of all question modes through the Create Test view model, as its screen does. */
    fun create(qbankId: Int, formId: Int, max: Int, fill: CreateTestCriteria.() -> Unit = {}): GeneratedTest {
        val vm = CreateTestViewModelKotlin().apply { initializeApiService(SignedIn.app.retrofitApiService) }
        val criteria = CreateTestCriteria(1).apply {
            testMode = TestMode.TUTOR
            noOfQuestions = max
            questionModeIds = listOf(QuestionMode.UNUSED, QuestionMode.INCORRECT, QuestionMode.MARKED, QuestionMode.OMITTED,
                QuestionMode.CORRECT).joinToString(",") { it.questionModeId.toString() }
            fill()
        }
        await(vm.generateNewTestSuccessfulEvent, vm.exception) {
            vm.generateNewTest(criteria, product, false, qbankId, formId, CourseFeatureUtilsKotlin.isNgn(SignedIn.app))
        }
        return vm.generatedTest!!
    }

    fun launchViewModel(): LaunchTestViewModel = BaseViewModelKotlin.applicationFactory(SignedIn.app)
        .create(LaunchTestViewModel::class.java)
        .apply { setApiService(SignedIn.app.apiService, SignedIn.app.subscription.subscriptionId) }

    /**
     * Answers the questions of [test] as the test screen does (the choice picked, submitted, flagged against the key
     * by the question page), saving each through the Launch Test view model; [choose] gives the choice of a question
     * (null leaves it unanswered). Ends the test when [end], else suspends it.
     */
    fun take(test: GeneratedTest, qbankId: Int, end: Boolean, choose: (com.garritec.bean.Question) -> String?) {
        val vm = launchViewModel()
        for (q in test.questionList) {
            val answer = choose(q) ?: continue
            q.userAnswer = answer
            q.setSubmitted(1)
            q.setOmitted(0)
            q.setIncorrect(if (answer == q.correctAnswer) 0 else 1)
            q.setClientDirtyFlag(true)
            await(vm.savedQuestionEvent, vm.exception) {
                vm.saveQuestionRx(test.testId, test.testMode.testModeId, q, null, test, product, ngn, true, qbankId, false, false)
            }
        }
        test.status = if (end) TestStatus.STATUS_END.status else TestStatus.STATUS_SUSPENDED.status
        for (q in test.questionList) if (q.userAnswer.isNullOrEmpty()) q.setOmitted(1)
        test.testPercent = test.questionList.count { it.omitted == 0 && it.incorrect == 0 }
        val ended = await(vm.saveBeforeEndingOrSuspendingTestSuccessEvent, vm.exception) {
            vm.saveBeforeEndingOrSuspendingTestRx(test, null, product, end, ngn, qbankId)
        }
        check(ended == end)
    }

    val ngn: Boolean get() = CourseFeatureUtilsKotlin.isNgn(SignedIn.app)

    /** A wrong choice of a question (its choices are numbered from 1). */
    fun wrong(q: com.garritec.bean.Question): String = if (q.correctAnswer == "1") "2" else "1"
}
