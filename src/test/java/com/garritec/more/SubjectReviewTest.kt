package com.garritec.more

import com.garritec.SignedIn
import com.garritec.bean.TopicBeanKotlin
import com.garritec.content.awaitUntil
import com.garritec.viewmodel.SubscriptionViewModelKotlin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/**
 * Job 35, subject review (SubscriptionViewModelKotlin as the subject review screens drive it): the course's
 * chapters and topics in sequence, then a topic's questions in sequence.
 */
@RunWith(BackendRunner::class)
class SubjectReviewTest {

    @Test
    fun chaptersAndATopicsQuestionsComeInSequence() {
        val sub = SignedIn.course(32)
        var chapters: List<TopicBeanKotlin?>? = null
        var questions = false
        val vm = SubscriptionViewModelKotlin().apply {
            initializeRetrofitService(SignedIn.app.retrofitApiService)
            getSubjectReviewCourseInfoSuccessfulEvent.observeForever { chapters = it }
            getSubjectReviewQuestionSuccessfulEvent.observeForever { questions = true }
            getSubjectReviewCourseInfo(sub.qBankId)
        }
        awaitUntil("the chapters") { chapters != null }
        assertEquals(listOf("Dosage calculation", "IV flow rates"), chapters!!.map { it!!.name })
        val first = chapters!![0]!!
        assertEquals(listOf("Tablets and liquids" to 1, "Weight-based doses" to 1), first.childList!!.map { it.name to it.nodeDepth })

        vm.getSubjectReviewQuestion(first.childList!![0].id, true)
        awaitUntil("the topic's questions") { questions }
        assertEquals(listOf(32111, 32112), vm.subjectReviewQuestionsAndExp!!.subjectReviewQuestionKotlinList!!.map { it.questionId })
    }
}
