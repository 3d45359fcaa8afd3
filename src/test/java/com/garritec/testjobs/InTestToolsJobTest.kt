package com.garritec.testjobs

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.bean.Annotation
import com.garritec.repositories.GetTestRepositoryKotlin
import com.garritec.ui.activity.CalculatorWindowActivityKotlin
import com.garritec.ui.activity.NavigatorWindowActivityKotlin
import com.garritec.login.Screens
import com.garritec.ui.activity.StatisticsActivityKotlin
import com.garritec.util.QbankEnumsKotlin.TestAllotedTimeType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubstart.BackendRunner

/** Job 8, the in-test tools of the test screen: the navigator and calculator from its buttons; statistics, annotations, the calculator's tape. */
@RunWith(BackendRunner::class)
class InTestToolsJobTest {
    /** The screen's Navigator lists the test's questions and takes the screen to the one picked; Calculator opens its window. */
    @Test
    fun toolsOpenFromTheTestScreensButtons() {
        val course = Tests.course(13)
        val test = Tests.create(course.qBankId, course.formId, 3) { superDivSelectedIds = "1" }
        val screen = TestScreen.open(test)
        Screens.tap(screen.findViewById(R.id.navigator))
        val asked = shadowOf(screen).nextStartedActivity
        assertEquals(NavigatorWindowActivityKotlin::class.java.name, asked.component?.className)
        val navigator = Robolectric.buildActivity(NavigatorWindowActivityKotlin::class.java, asked).setup().get()
        val list = navigator.findViewById<ListView>(R.id.qlistView)
        assertEquals(3, list.adapter.count)
        list.performItemClick(list.adapter.getView(2, null, list), 2, 2)
        // The screen takes the navigator's answer and, once the page has handed over the question's response, shows the third.
        val web = shadowOf(screen.findViewById<WebView>(R.id.webview16Above))
        shadowOf(screen).receiveResult(asked, shadowOf(navigator).resultCode, shadowOf(navigator).resultIntent)
        assertEquals("getUserResponseKitKatAbove()", web.lastEvaluatedJavascript)
        web.lastEvaluatedJavascriptCallback.onReceiveValue("""{"questionIndex":${test.questionList[0].questionIndex},"userAnswer":"",
            "valIncorrect":0,"valOmitted":1,"submitted":0,"corrToIncorr":0,"incorrToCorr":0,"incorrToIncorr":0,
            "isUserAnswerChanged":false,"highlights":"","weightScored":""}""")
        Screens.idle()
        assertEquals("3/3", TestScreen.number(screen))
        assertTrue(TestScreen.page(screen).contains(test.questionList[2].questionText))

        Screens.tap(screen.findViewById(R.id.calcImg))
        val calculator = shadowOf(screen).nextStartedActivity
        assertEquals(CalculatorWindowActivityKotlin::class.java.name, calculator.component?.className)
        val calc = Robolectric.buildActivity(CalculatorWindowActivityKotlin::class.java, calculator).setup().get()
        assertTrue(shadowOf(calc.findViewById<WebView>(R.id.calcWebview)).lastLoadedUrl.orEmpty().startsWith("file:///android_asset/"))
    }

    /** The statistics popup shows, per answer choice, the share of the answers stored on the server. */
    @Test
    fun statisticsShowTheShareOfEachStoredAnswer() {
        val course = Tests.course(13)
        val wrongTest = Tests.create(course.qBankId, course.formId, 10) { superDivSelectedIds = "2" }
        Tests.take(wrongTest, course.qBankId, end = true) { Tests.wrong(it) }
        val rightTest = Tests.create(course.qBankId, course.formId, 10) { superDivSelectedIds = "2" }
        Tests.take(rightTest, course.qBankId, end = true) { it.correctAnswer }
        val q = rightTest.questionList.first()

        val vm = Tests.launchViewModel()
        Tests.await(vm.getStatisticsListSuccessEvent, vm.exception) { vm.getAnswerStatisticsRx(q.questionIndex) }
        // As the Launch Test screen opens the popup on that event.
        val intent = Intent(SignedIn.app, StatisticsActivityKotlin::class.java)
            .putExtra("STATS_LIST", vm.statsList).putExtra("QID", q.questionIndex)
            .putExtra("HAS_UWORLD_INTERFACE", false).putExtra("CORRECT_ANSWER", q.correctAnswer)
        val activity = Robolectric.buildActivity(StatisticsActivityKotlin::class.java, intent).setup().get()
        val list = activity.findViewById<ListView>(R.id.generateStatisticsList)
        val shown = (0 until list.adapter.count).associate { i ->
            val row = list.adapter.getView(i, null, list)
            row.findViewById<TextView>(R.id.userAnswerChoice).text.toString() to row.findViewById<TextView>(R.id.percent).text.toString()
        }
        val expected = shown.keys.associateWith { if (it == q.correctAnswer || it == Tests.wrong(q)) "50%" else "0%" }
        assertEquals(expected, shown)
        assertEquals("Top ${shown.size} User Answers", activity.findViewById<TextView>(R.id.statisticsTV).text.toString())
    }

    /** An annotation saved for a question of a test comes back with the question when the test is loaded again. */
    @Test
    fun savedAnnotationComesBackWithTheQuestion() {
        val course = Tests.course(13)
        val test = Tests.create(course.qBankId, course.formId, 1) { superDivSelectedIds = "1" }
        val q = test.questionList.single()
        val vm = Tests.launchViewModel()
        vm.questionAnnotationList = Gson().fromJson("""[{"id":1,"start":4,"end":16,"type":1,"text":"apical pulse",
            "elementDiv":"questionText"}]""", object : TypeToken<List<Annotation>>() {}.type)
        val saved = Tests.await(vm.onSaveAnnotationEvent) { vm.saveAnnotations(q.abstractId, q.questionIndex, test.testId) }
        assertEquals(true, saved)

        val back = runBlocking {
            GetTestRepositoryKotlin(SignedIn.app.retrofitApiService)
                .getTest(test.testId, TestAllotedTimeType.STANDARD, course.qBankId, course.formId).first().getOrThrow()
        }.questionList.single()
        assertEquals(listOf("apical pulse"), back.annotationsList.map { it.text })
        assertEquals(1, back.annotationsList.single().id)
    }

    /** The calculator keeps the tape and result its page sends, returns them on close, and gets them back when reopened. */
    @Test
    fun calculatorTapeAndResultAreKeptAcrossOpenings() {
        Tests.course(13)
        fun close(intent: Intent, keyIn: List<String>, result: String): Intent {
            val activity = Robolectric.buildActivity(CalculatorWindowActivityKotlin::class.java, intent).setup().get()
            val page = shadowOf(activity.findViewById<WebView>(R.id.calcWebview))
                .getJavascriptInterface("calculatorActivityFunction") as CalculatorWindowActivityKotlin.CalculatorJavascriptInterface
            keyIn.forEach(page::sendTapeOperator)
            page.getCalcResultCopy(result)
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            assertTrue(activity.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            return shadowOf(activity).resultIntent
        }
        val first = close(Intent(SignedIn.app, CalculatorWindowActivityKotlin::class.java), listOf("12 + 30", "= 42"), "42")
        assertEquals("12 + 30#= 42#", first.getStringExtra("operatorStr"))
        assertEquals("42", first.getStringExtra("calcResult"))

        // The test screen hands the returned tape and result to the next opening.
        val reopen = Intent(SignedIn.app, CalculatorWindowActivityKotlin::class.java)
            .putExtra("operatorStr", first.getStringExtra("operatorStr")).putExtra("calcResult", first.getStringExtra("calcResult"))
        val second = close(reopen, listOf("42 x 2", "= 84"), "84")
        assertEquals("12 + 30#= 42#42 x 2#= 84#", second.getStringExtra("operatorStr"))
        assertEquals("84", second.getStringExtra("calcResult"))
    }
}
