/*
 * Shows a popup that renders an earlier question's text and its lettered answer choices in a
 * WebView. onCreate picks a theme from the stored color mode and reads the question index and text
 * from the launching intent. It looks the question up in the application's generated test,
 * restores the closed and exited flags, and builds the page through loadWebView. onResume sizes
 * the popup through initPreviousQuestion unless it was already closed, and finishes it if the user
 * left the app. Back and closeActivity return RESULT_OK with a closed flag, and both flags are
 * saved and restored across recreation.
 */
package com.garritec.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.widget.LinearLayout
import com.garritec.R
import com.garritec.bean.Question
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.setCustomTheme
import com.garritec.extensions.setUWorldInterfaceColorTheme
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin

class PreviousQuestionActivityKotlin : PopupWindowActivity() {

    private lateinit var webView: WebView
    private var previousQuestionText: String? = null
    private var popUpType: String? = null
    private var colorMode: Int = 0
    private var question: Question? = null
    private lateinit var parentLayout: LinearLayout
    /**
     * Set by onUserLeaveHint; when true, the next onResume finishes the popup.
     */
    private var hasActivityExited: Boolean = false
    /**
     * True once the popup is closed or left; while true, onResume skips the resize in
     * initPreviousQuestion.
     */
    private var isPreviousQuestionPopupClosed: Boolean = false
    private val testInterface: QbankEnumsKotlin.TestInterface = QbankEnumsKotlin.TestInterface.DEFAULT
    /**
     * Lazy, so the product is first resolved when onCreate evaluates the theme condition.
     */
    private val topLevelProduct: QbankEnumsKotlin.TopLevelProduct by lazy {
        getTopLevelProduct()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before content is set, since a window feature cannot be requested once
        // setContentView has run.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        // With no application context, onCreate stops here before any layout or WebView is
        // assigned, which is why initPreviousQuestion checks that parentLayout is initialized.
        if (qBankApplicationContext() == null) return
        val sharedPreferences =
            getSharedPreferences("COLOR_CODE_VALUES", Context.MODE_PRIVATE)
        // Falls back to the WHITE mode id when no color mode was stored.
        colorMode = sharedPreferences.getInt(
            "colorMode",
            QbankEnumsKotlin.ColorMode.WHITE.colorModeId
        )
        // The custom theme applies only when the hasUWorldInterface extra is absent or false and
        // the product is not college prep, because testInterface is always DEFAULT here; every
        // other case gets the UWorld interface theme. Both run before setContentView.
        if (!intent.getBooleanExtra("hasUWorldInterface", false)
            && (!CommonUtils.isAsCollegePrep(this.topLevelProduct)
                    || this.testInterface != QbankEnumsKotlin.TestInterface.DEFAULT)
        ) {
            setCustomTheme(colorMode)
        } else {
            setUWorldInterfaceColorTheme(colorMode)
        }
        setContentView(R.layout.activity_previous_question)
        val bundle = intent
        popUpType = bundle.getStringExtra("popupType")
        // Defaults to index 0 when the extra is missing; the index is used directly as a position
        // in questionList.
        val previousQuestion = bundle.getIntExtra("previousQuestion", 0)
        previousQuestionText = bundle.getStringExtra("previousQuestionText")
        // Null if any link in the chain is null, and loadWebView then writes only the question
        // text above an empty table.
        question = qBankApplicationContext()
            ?.generatedTest
            ?.questionList
            ?.get(previousQuestion)
        parentLayout = findViewById(R.id.previousQuestionPopUp)
        // On recreation the saved text replaces the intent's text and the flags come back, so a
        // popup left via the home button is finished in onResume.
        if (savedInstanceState != null) {
            hasActivityExited = savedInstanceState.getBoolean(
                "IS_ACTIVITY_EXITED_CLOSED",
                false
            )
            isPreviousQuestionPopupClosed =
                savedInstanceState.getBoolean("IS__PREVIOUS_QUESTION_ACTIVITY_CLOSED")
            previousQuestionText = savedInstanceState.getString("PREV_QUESTION_TEXT")
        }
        webView = findViewById(R.id.webview)
        // Zoom works by gesture without on-screen controls; file access lets the page load its
        // asset stylesheets.
        webView.settings.run {
            builtInZoomControls = true
            displayZoomControls = false
            allowFileAccess = true
        }
        loadWebView()
    }

    private fun loadWebView() {
        // Builds one HTML page: linked stylesheets, a body whose class is the color mode
        // description, the question text, then a table of answer rows. Relative hrefs such as
        // styles.css resolve against the asset base URL passed at the end.
        val htmlContent = StringBuilder()
        htmlContent.append(
            "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\"><link type=\"text/css\" rel=\"stylesheet\" href=\"styles.css\"><link type=\"text/css\" rel=\"stylesheet\" href=\"flashcard.css\"></link>"
        )
        htmlContent.append(
            "<link rel=\"stylesheet\" type=\"text/css\" href='${
                CommonUtils.getTableMediaCssPath(
                    this
                )
            }'>"
        )
        htmlContent.append("</head><body class=").append("\"")
        htmlContent.append(CommonUtils.setColorModeDesc(colorMode))
        htmlContent.append("\"")
        htmlContent.append(" style=\"padding:10px;width:95%\">")
        htmlContent.append(
            "<div id=\"questionText\">" + previousQuestionText
                    + "</div>"
        )
        htmlContent.append("<table ")
        htmlContent.append(" cellspacing=\"2\" cellpadding=\"4\"")
        htmlContent.append(">")

        // Adds a header row only when answerHeader is non-null and non-empty; its text goes in the
        // fourth cell.
        question?.answerHeader?.let {
            if (it.isNotEmpty()) {
                htmlContent.append("<tr style=\"line-height:1.6em;\">")
                htmlContent.append("<td valign=\"top\" width=\"16px\" height=\"16px\"></td>")
                htmlContent.append("<td valign=\"top\"></td>")
                htmlContent.append("<td valign=\"top\"></td><td valign=\"top\"><span>")
                htmlContent.append(question?.answerHeader)
                htmlContent.append("</span></td>")
                htmlContent.append("</tr>")
            }
        }

        // Each answer gets a letter cell and a text cell, with element ids built from answerId.
        question?.answersList?.forEachIndexed { index, answer ->
            htmlContent.append("<tr style=\"line-height:1.6em;\">")
            htmlContent.append("<td>")
            htmlContent.append("<div id=\"answerInput" + answer.answerId + "\"")
            // Non-college-prep products style the letter with answer-letter; college prep gets no
            // class but a trailing period, so index 2 renders as "C." rather than "C".
            if (topLevelProduct != QbankEnumsKotlin.TopLevelProduct.COLLEGEPREP) {
                htmlContent.append(" class=\"answer-letter\">")
            } else {
                htmlContent.append(">")
            }
            htmlContent.append(
                "<span id=\"answerChoiceNumber" + answer.answerId +
                        "\" name=\"answerGroup\" value=\"" + answer.answerId + "\""
            )
            htmlContent.append(">")
            htmlContent.append(((index) + 65).toChar()) // ASCII value of A is 65
            if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.COLLEGEPREP)
                htmlContent.append(".")
            htmlContent.append("</span>")
            htmlContent.append("</div>")
            htmlContent.append("</td>")
            htmlContent.append("<td style=\"padding-left:10px;\">")
            htmlContent.append("<span id = \"answerText" + answer.answerId + "\"")
            htmlContent.append(" valign=\"middle\">")
            htmlContent.append(answer.answerText)
            htmlContent.append("</td>")
            htmlContent.append("</tr>")
        }

        htmlContent.append("</table>")
        htmlContent.append("</body></html>")
        // The asset base URL lets the relative stylesheet links resolve; about:blank is passed as
        // the history URL.
        webView.loadDataWithBaseURL(
            "file:///android_asset/", htmlContent.toString(),
            "text/html", "utf-8", "about:blank"
        )
    }

    /**
     * On tablets, resizes the popup root to the size from getScaledSizePair, centers its content
     * vertically and attaches the inherited touch listener otl. On all devices the window itself
     * fills the screen.
     */
    private fun initPreviousQuestion() {
        if (isTablet() && ::parentLayout.isInitialized) {
            val (width, height) = CommonUtils.getScaledSizePair(
                this, 0.7 to 0.5,
                0.5 to 0.7
            )
            parentLayout.layoutParams = parentLayout.layoutParams.apply {
                this.width = width
                this.height = height
            }
            parentLayout.gravity = Gravity.CENTER_VERTICAL
            parentLayout.setOnTouchListener(otl)
            parentLayout.invalidate()
        }
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    fun closeActivity(view: View?) {
        // The flag is set before the result is built, so the caller always receives true; the
        // "result" extra is an empty string.
        isPreviousQuestionPopupClosed = true
        val intent = Intent().apply {
            putExtra("result", "")
            putExtra("isPreviousQuestionPopClosed", isPreviousQuestionPopupClosed)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Runs before super.onResume: a popup left via the home button is finished, and a closed popup
     * skips resizing.
     */
    override fun onResume() {
        if (hasActivityExited) {
            finish()
        }
        if (!isPreviousQuestionPopupClosed) {
            initPreviousQuestion()
        }
        super.onResume()
    }

    override fun onUserLeaveHint() {
        // Both flags are set so that on return onResume finishes the popup instead of resizing it.
        hasActivityExited = true
        isPreviousQuestionPopupClosed = true
        super.onUserLeaveHint()
    }

    /**
     * Saves the flags and text that onCreate reads back, plus the popup type and color mode.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            putBoolean("IS_ACTIVITY_EXITED_CLOSED", hasActivityExited)
            putBoolean(
                "IS__PREVIOUS_QUESTION_ACTIVITY_CLOSED",
                isPreviousQuestionPopupClosed
            )
            putString("POP_UP_TYPE", popUpType)
            putString("PREV_QUESTION_TEXT", previousQuestionText)
            putInt("COLOR_MODE", colorMode)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back closes the popup with the same result as closeActivity and returns false instead of
        // passing the key on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity(currentFocus)
            return false
        }
        return super.onKeyDown(keyCode, event)
    }
}
