/*
 * Exercises the feedback window opened from a one-question test's Feedback button. A rated
 * feedback is stored with its text HTML-escaped, a checked technical-issue box sends the text as a
 * help ticket, and with no network the window shows a connection message and stays open.
 * feedbackWindow checks the intent the test screen starts and builds the window from that same
 * intent, so every test begins with the question's real id. Results are read from the backend's
 * stored lists through storeList.
 */
package com.garritec.study

import android.app.ProgressDialog
import android.net.ConnectivityManager
import androidx.databinding.DataBindingUtil
import android.widget.EditText
import android.widget.RatingBar
import com.garritec.R
import com.garritec.databinding.FeedbackPopupCfaBinding
import com.garritec.login.Screens
import com.garritec.testjobs.TestScreen
import com.garritec.testjobs.Tests
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.ui.activity.FeedbackWindowActivityKotlin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubstart.BackendRunner

/** Feedback on a question from the test screen's Feedback button, and a technical issue sent from it as a help ticket. */
@RunWith(BackendRunner::class)
class FeedbackJobTest {
    private fun feedbackWindow(): FeedbackWindowActivityKotlin {
        val course = Tests.course(13)
        val test = Tests.create(course.qBankId, course.formId, 1) { superDivSelectedIds = "2" }
        val screen = TestScreen.open(test)
        Screens.tap(screen.findViewById(R.id.feedbackImg))
        // Robolectric records the started activity instead of launching it; the window is built
        // from this intent by hand below.
        val asked = shadowOf(screen).nextStartedActivity
        assertEquals(FeedbackWindowActivityKotlin::class.java.name, asked.component?.className)
        // single() also fails unless the test has exactly one question; a missing extra reads as 0
        // and fails the comparison.
        assertEquals(test.questionList.single().questionIndex, asked.getIntExtra("questionId", 0))
        return Robolectric.buildActivity(FeedbackWindowActivityKotlin::class.java, asked).setup().get()
    }

    @Test
    fun feedbackOnTheQuestionIsStored() {
        val window = feedbackWindow()
        val questionId = window.intent.getIntExtra("questionId", 0)
        // The field spans the window and says what to write.
        window.findViewById<EditText>(R.id.feedbackEditTxt).also { assertEquals("Enter your feedback", it.hint.toString()); assertEquals(it.rootView.width, it.width); Screens.tap(it) }
        window.findViewById<EditText>(R.id.feedbackEditTxt).setText("Explanation <b>unclear</b>")
        window.findViewById<RatingBar>(R.id.ratingbar).rating = 4f
        Screens.tap(window.findViewById(R.id.submitFeedBack))
        Screens.waitFor { window.isFinishing }
        assertTrue(window.isFinishing)
        // The newest stored feedback, taken as last, is the one just submitted.
        val feedback = storeList("feedback").last()
        assertEquals(questionId, feedback["contentId"].asInt)
        assertEquals(4, feedback["rating"].asInt)
        // The angle brackets are stored as the numeric entities &#60; and &#62;, so the markup
        // arrives escaped rather than raw.
        assertEquals("Explanation &#60;b&#62;unclear&#60;/b&#62;", feedback["feedbackText"].asString)
    }

    @Test
    fun technicalIssueBecomesAHelpTicket() {
        val window = feedbackWindow()
        window.findViewById<EditText>(R.id.feedbackEditTxt).setText("The timer froze")
        Screens.idle()
        // The binding is read from the layout root under android.R.id.content, which gives typed
        // access to the checkbox.
        val form = DataBindingUtil.getBinding<FeedbackPopupCfaBinding>(window.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!
        assertEquals("This is a technical issue (send it to support)", form.feedbackTechnicalCheckBox.text.toString())
        Screens.tap(form.feedbackTechnicalCheckBox)
        assertTrue(form.feedbackTechnicalCheckBox.isChecked)
        // Counting tickets before the submit lets the wait detect the new ticket whatever the
        // store already held.
        val before = storeList("tickets").size
        Screens.tap(window.findViewById(R.id.submitFeedBack))
        Screens.waitFor { storeList("tickets").size > before }
        val ticket = storeList("tickets").last()
        // contains allows the description to carry more than the typed text.
        assertTrue(ticket["Description"].asString.contains("The timer froze"))
    }

    @Test
    fun offlineSubmitSaysSoAndLeavesTheFormOpen() {
        val window = feedbackWindow()
        window.findViewById<EditText>(R.id.feedbackEditTxt).setText("Explanation unclear")
        window.findViewById<RatingBar>(R.id.ratingbar).rating = 4f
        val cm = window.getSystemService(ConnectivityManager::class.java)
        // The network is removed only after the form is filled, so only the submit meets the
        // offline state.
        shadowOf(cm).setActiveNetworkInfo(null)
        shadowOf(cm).setDefaultNetworkActive(false)
        shadowOf(cm).clearAllNetworks()
        Screens.tap(window.findViewById(R.id.submitFeedBack))
        // With a safe cast and a nullable read, a missing dialog fails as a mismatch against null
        // rather than throwing.
        val dialog = window.supportFragmentManager.findFragmentByTag(CustomDialogFragment.TAG) as CustomDialogFragment?
        assertEquals("Please check your internet connection and try again.", dialog?.message)
        // No progress dialog may still be showing once the connection message appears.
        assertFalse(ShadowDialog.getShownDialogs().any { it is ProgressDialog && it.isShowing })
        assertFalse(window.isFinishing)
    }
}
