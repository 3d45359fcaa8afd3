package com.garritec.testjobs

import android.content.DialogInterface
import android.widget.TextView
import com.garritec.R
import com.garritec.login.Screens
import com.garritec.study.storeList
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.QbankEnumsKotlin.TestMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubstart.BackendRunner

/** Take a test: the test screen shows each question's page, keeps the answers the page hands it, marks, and ends. */
@RunWith(BackendRunner::class)
class TakeTestJobTest {
    @Test
    fun answersMarksAndTheEndReachTheServer() {
        val course = Tests.course(13)
        val test = Tests.create(course.qBankId, course.formId, 3) { superDivSelectedIds = "1" }
        val (first, second, third) = test.questionList
        val screen = TestScreen.open(test)
        assertEquals("1/3", TestScreen.number(screen))
        assertTrue(TestScreen.page(screen).contains(first.questionText))

        // Answered right, then Next: the page hands the answer over and the screen moves on.
        TestScreen.tapAndAnswer(screen, screen.findViewById(R.id.nextBtn), first.correctAnswer, incorrect = 0)
        assertEquals("2/3", TestScreen.number(screen))
        assertTrue(TestScreen.page(screen).contains(second.questionText))
        Screens.tap(screen.findViewById(R.id.markImg))
        TestScreen.tapAndAnswer(screen, screen.findViewById(R.id.nextBtn), Tests.wrong(second), incorrect = 1)
        assertEquals("3/3", TestScreen.number(screen))

        // The last one left unanswered; End, and Yes.
        TestScreen.tapAndAnswer(screen, screen.findViewById(R.id.endTestBtn), "", incorrect = 0)
        Screens.waitFor { storeList("tests").single { it["testId"].asInt == test.testId }["isEnded"].asBoolean }
        val stored = storeList("tests").single { it["testId"].asInt == test.testId }
        val byId = stored["questions"].asJsonArray.map { it.asJsonObject }.associateBy { it["questionId"].asInt }
        val asked = listOf(first, second, third).map { byId.getValue(it.questionIndex) }
        assertEquals(listOf(first.correctAnswer, Tests.wrong(second), ""), asked.map { it["userAnswer"].asString })
        assertEquals(listOf(false, true, false), asked.map { it["isMarked"].asBoolean })

        // The screen hands on to the results.
        Screens.waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(SubscriptionActivity::class.java.name, next.component?.className)
        assertTrue(next.getBooleanExtra("LOAD_REVIEW_TEST_FRAGMENT", false))
        // The results there: a row for each question, in the test's order, with its status.
        System.setProperty("robolectric.createActivityContexts", "true")
        val results = Robolectric.buildActivity(SubscriptionActivity::class.java, next).setup().get()
        val rows = ReviewResultsJobTest.rows(results.findViewById(R.id.container_body), 3).first
        assertEquals(listOf(first, second, third).map { it.questionIndex }, rows.keys.toList())
        val icons = listOf(R.string.fa_check, R.string.fa_cross, R.string.fa_omitted).map { results.getString(it) }
        assertEquals(icons, listOf(first, second, third).map { q -> rows.getValue(q.questionIndex).first() })
    }

    /** A timed test shows its mode; Suspend keeps the answer given and leaves the test open, back on the course screen. */
    @Test
    fun suspendedTimedTestKeepsItsAnswer() {
        val course = Tests.course(13)
        val test = Tests.create(course.qBankId, course.formId, 2) { superDivSelectedIds = "3"; testMode = TestMode.TIMED }
        val screen = TestScreen.open(test)
        assertEquals("(TIMED)", screen.findViewById<TextView>(R.id.testMode).text.trim())
        // The clock starts from the time the server allots the test (90 s a question), not from nothing left.
        val clock = screen.findViewById<TextView>(R.id.timerTv).text.toString()
        assertTrue(clock, Regex("0[23]:\\d\\d").matches(clock))
        val first = test.questionList.first()
        TestScreen.tapAndAnswer(screen, screen.findViewById(R.id.suspendTestBtn), Tests.wrong(first), incorrect = 1)
        Screens.waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        val stored = storeList("tests").single { it["testId"].asInt == test.testId }
        assertEquals(false, stored["isEnded"].asBoolean)
        assertEquals(TestMode.TIMED.testModeId, stored["testModeId"].asInt)
        val answer = stored["questions"].asJsonArray.map { it.asJsonObject }.single { it["questionId"].asInt == first.questionIndex }
        assertEquals(Tests.wrong(first), answer["userAnswer"].asString)
    }

    /**
     * A timed test's clock counts down each second (the timer runs on its own thread, in real time, so the test waits
     * in real time running the main looper); when the time runs out, Time Expired shows, and its OK ends the test.
     */
    @Test
    fun timedTestEndsWhenItsTimeExpires() {
        val course = Tests.course(13)
        val test = Tests.create(course.qBankId, course.formId, 1) { superDivSelectedIds = "2"; testMode = TestMode.TIMED }
        test.timeInMilliSec = 3000 // as a timed test resumed with 3 s left
        val screen = TestScreen.open(test)
        val clock = screen.findViewById<TextView>(R.id.timerTv)
        val seen = mutableListOf<String>()
        val expired = { TestScreen.dialog()?.takeIf { "Time Expired" in Screens.texts(it.window?.decorView, true) } }
        Screens.waitFor { seen.add(clock.text.toString()); expired() != null }
        assertEquals(listOf("00:03", "00:02", "00:01", "00:00"), seen.distinct())
        // OK: the screen asks the page for the question's response (none given) and ends the test.
        TestScreen.tapAndAnswer(screen, expired()!!.getButton(DialogInterface.BUTTON_POSITIVE), "", incorrect = 0)
        Screens.waitFor { storeList("tests").single { it["testId"].asInt == test.testId }["isEnded"].asBoolean }
        assertTrue(storeList("tests").single { it["testId"].asInt == test.testId }["isEnded"].asBoolean)
    }
}
