package com.garritec.testjobs

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.bean.GeneratedTest
import com.garritec.login.Screens
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import org.json.JSONObject
import java.lang.reflect.InvocationTargetException
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The test screen as a user meets it, and its question page as the page's script would answer the app. */
object TestScreen {
    /** Opens the test screen on [test] as Generate Test and Previous Tests do, past its screen-capture notice. */
    fun open(test: GeneratedTest): LaunchTestActivity {
        SignedIn.app.generatedTest = test
        val intent = Intent(SignedIn.app, LaunchTestActivity::class.java).putExtra("IS_REVIEW_MODE", false).putExtra("IS_SEARCH_MODE", false)
        return start(intent)
    }

    /** Starts the test screen with [intent] (the one a screen started) and agrees to its screen-capture notice. */
    fun start(intent: Intent): LaunchTestActivity =
        Robolectric.buildActivity(LaunchTestActivity::class.java, intent).setup().get().also {
            Screens.idle()
            dialog()?.takeIf { "I Agree" in Screens.texts(it.window?.decorView, true) }?.let { press(it, "I Agree") }
        }

    /** The shown alert dialog, if any. */
    fun dialog(): AlertDialog? = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }

    /** Taps the button of [dialog] that reads [label]. */
    fun press(dialog: AlertDialog, label: String) {
        val button = listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL)
            .map { dialog.getButton(it) }.first { it?.text?.toString() == label }
        Screens.tap(button)
    }

    fun view(screen: LaunchTestActivity, id: Int): View = screen.findViewById(id)

    /** What the question page shows: the HTML the screen loaded into its WebView. */
    fun page(screen: LaunchTestActivity): String =
        shadowOf(screen.findViewById<WebView>(R.id.webview16Above)).lastLoadDataWithBaseURL?.data.orEmpty()

    /** Calls [method] of the screen's script interface ("launchTest") with [args], as the question page does, and lets the screen answer. */
    fun callFromPage(screen: LaunchTestActivity, method: String, vararg args: Any?) {
        val page = shadowOf(screen.findViewById<WebView>(R.id.webview16Above)).getJavascriptInterface("launchTest")
        page.javaClass.declaredMethods.single { it.name == method }.apply { isAccessible = true }.invoke(page, *args)
        Screens.idle()
    }

    /** As [callFromPage], but from a thread of its own, as the WebView calls the interface (not on the main thread). */
    fun callFromPageThread(screen: LaunchTestActivity, method: String, vararg args: Any?) {
        val page = shadowOf(screen.findViewById<WebView>(R.id.webview16Above)).getJavascriptInterface("launchTest")
        val call = page.javaClass.declaredMethods.single { it.name == method }.apply { isAccessible = true }
        var failure: Throwable? = null
        Thread { try { call.invoke(page, *args) } catch (e: InvocationTargetException) { failure = e.cause } }.apply { start(); join() }
        failure?.let { throw AssertionError("$method failed on the page's thread: $it", it) }
        Screens.idle()
    }

    fun number(screen: LaunchTestActivity): String = screen.findViewById<TextView>(R.id.questionNumberTxt).text.toString()

    /**
     * Taps [button] and, as the page does when the screen asks it for the question's response, hands back
     * [answer] with its flags as test.js's collectUserResponse builds them.
     */
    fun tapAndAnswer(screen: LaunchTestActivity, button: View, answer: String, incorrect: Int) {
        val web = shadowOf(screen.findViewById<WebView>(R.id.webview16Above))
        Screens.tap(button)
        dialog()?.takeIf { it.getButton(DialogInterface.BUTTON_POSITIVE)?.text == "Yes" }?.let { press(it, "Yes") }
        check(web.lastEvaluatedJavascript == "getUserResponseKitKatAbove()") { "the screen asked the page " + web.lastEvaluatedJavascript }
        val response = JSONObject().put("questionIndex", currentQuestionIndex(screen)).put("userAnswer", answer)
            .put("valIncorrect", incorrect).put("valOmitted", if (answer.isEmpty()) 1 else 0).put("submitted", if (answer.isEmpty()) 0 else 1)
            .put("corrToIncorr", 0).put("incorrToCorr", 0).put("incorrToIncorr", 0).put("isUserAnswerChanged", answer.isNotEmpty())
            .put("highlights", "").put("weightScored", "")
        web.lastEvaluatedJavascriptCallback.onReceiveValue(response.toString())
        Screens.idle()
    }

    /** The id of the question the screen shows (its number label counts from 1; in an exam, in the block the page shows). */
    fun currentQuestionIndex(screen: LaunchTestActivity): Int {
        val n = number(screen).substringBefore('/').trim().toInt() - 1
        val tests = SignedIn.app.generatedTest?.let { listOf(it) } ?: SignedIn.app.generateExam!!.generatedExamMap.values
        return tests.map { it.questionList[n] }.single { tests.size == 1 || page(screen).contains(it.questionText) }.questionIndex
    }

    /** The view of the custom popup [activity] shows (the options of a previous test, the rename dialog...). */
    fun popup(activity: FragmentActivity): View {
        var v: View? = null
        Screens.waitFor {
            v = activity.supportFragmentManager.fragments.filterIsInstance<CustomPopupWindowFragment>().lastOrNull()?.dialog?.window?.decorView
            v != null
        }
        return checkNotNull(v) { "no popup shows" }
    }
}
