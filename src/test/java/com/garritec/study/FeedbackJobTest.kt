package com.garritec.study

import com.garritec.SignedIn
import com.garritec.bean.Comment
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin.CourseContentType
import com.garritec.viewmodel.FeedbackViewModelKotlin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Job 9: feedback on a question, and a help ticket, as the feedback window sends them. */
@RunWith(BackendRunner::class)
class FeedbackJobTest {

    @Test
    fun feedbackAndHelpTicketReachTheBackend() {
        SignedIn.course(13)
        val app = SignedIn.app
        val vm = FeedbackViewModelKotlin().apply { initializeService(app.retrofitApiService) }

        val comment = Comment(id = 1002, comment = "Explanation <b>unclear</b>", courseContentTypeId = CourseContentType.QUESTION.courseContentTypeId, rating = 4)
        vm.await(vm.createTicketSuccessEvent) { vm.sendFeedback(comment, vm.selectedSubContentType.id) }
        val feedback = storeList("feedback").last()
        assertEquals(1002, feedback["contentId"].asInt)
        assertEquals(4, feedback["rating"].asInt)
        assertEquals("Explanation &#60;b&#62;unclear&#60;/b&#62;", feedback["feedbackText"].asString)

        val user = app.userInfo!!
        val product = CommonUtils.getTopLevelProductIdForAPICall(app)!!
        vm.await(vm.createTicketSuccessEvent) {
            vm.createTicket(user.userId, "Jordan Lee", user.username ?: "", "", "Feedback from QBank", "The timer froze", product)
        }
        val ticket = storeList("tickets").last()
        assertEquals("The timer froze", ticket["Description"].asString)
        assertTrue(ticket["Name"].asString.endsWith("(UserID: ${user.userId})"))
    }
}
