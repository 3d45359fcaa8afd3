/*
 * Shows a hotspot question's image in a full-screen popup WebView and returns the chosen answer to
 * the caller as an activity result. The page is built as an HTML string, with an image map whose
 * clickable areas come from the question's answer choices. onCreate reads the question (as JSON)
 * and display flags from the intent, restores an in-progress answer after recreation, applies the
 * theme and picks a layout. onResume then builds and loads the page unless the hotspot is flagged
 * closed. Selections flow back from the page's scripts through the hotspotInterface bridge, and on
 * Done or Back through validateUserAnswer, whose JSON result fills USER_ANSWER, IN_CORRECT and
 * IS_OMITTED before finish.
 */
package com.garritec.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.gson.Gson
import com.garritec.R
import com.garritec.bean.Question
import com.garritec.config.QbankApplication
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin

import org.json.JSONException
import org.json.JSONObject

/**
 * Relies on the base class for the exit flag checked in onResume and for the touch listener
 * attached to the tablet header.
 */
class HotspotWindowActivityKotlin: PopupWindowActivity() {

    /**
     * Compared with the TIMED, UNTIMED, TUTOR and TIMEDTUTOR ids to decide whether the image and
     * areas stay clickable after submission and whether stroke preferences load.
     */
    private var testMode: Int = 0
    /**
     * Only used to build the image-map name; it is never changed here, so the map is always named
     * imp_0.
     */
    private var questionIndex = 0
    /**
     * Chooses both the activity theme and the body colours written into the page's CSS.
     */
    private var colorMode: Int = 0
    private var isReviewMode: Boolean = false
    private var isSearchMode: Boolean = false

    private lateinit var hotspotImageWebView: WebView

    /**
     * Seeded from the question or from saved state, written into the page's userAnswer variable,
     * then overwritten by the JS bridge and by validateUserAnswer's result.
     */
    private var userAnswer: String? = null
    /**
     * Returned to the caller as IN_CORRECT; forced to 0 whenever the answer is omitted.
     */
    private var inCorrect: Int = 0
    private var isOmitted: Int = 0

    private var question: Question? = null
    private var qBankApplication: QbankApplication? = null
    private lateinit var progressLayout : LinearLayout
    private lateinit var hotspotPopupHeader : ConstraintLayout
    private var hasUWorldInterface: Boolean = false
    /**
     * Saved and restored across recreation and cleared in onPause; while true, onResume does not
     * rebuild the page.
     */
    private var isHotSpotClosed: Boolean = false
    private var bundle: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        qBankApplication = qBankApplicationContext()
        bundle = intent.extras
        testMode = intent.getIntExtra("TEST_MODE", 0)
        isReviewMode = intent.getBooleanExtra("isReviewMode", false)
        isSearchMode = intent.getBooleanExtra("isSearchMode", false)
        colorMode = intent.getIntExtra("colorMode", QbankEnumsKotlin.ColorMode.WHITE.colorModeId)
        hasUWorldInterface = intent.getBooleanExtra("hasUWorldInterface", false)
        val gson = Gson()
        // The question arrives as a JSON string extra and is deserialized with Gson.
        question = gson.fromJson(bundle?.getString("question"), Question::class.java)
        // After recreation the in-progress answer and result flags come from saved state rather
        // than the question, so a rotation keeps the current selection.
        if (savedInstanceState != null) {
            userAnswer = savedInstanceState.getString("USER_ANSWER")
            isHotSpotClosed = savedInstanceState.getBoolean("HOT_SPOT_CLOSED")
            isOmitted = savedInstanceState.getInt("IS_OMITTED")
            inCorrect = savedInstanceState.getInt("IN_CORRECT")
        }else{
            userAnswer = question?.getUserAnswer()
        }
        if (hasUWorldInterface){
            CommonUtils.setUWorldInterfaceColorTheme(this, colorMode)
        } else {
            CommonUtils.setCustomTheme(this, getTopLevelProduct(), colorMode)
        }

        // Tablets get one of three layouts, chosen by top-level product and then by the interface
        // flag; phones always get the plain layout.
        if (this.isTablet()) {
            if (getTopLevelProduct() == QbankEnumsKotlin.TopLevelProduct.USMLE) {
                setContentView(R.layout.hotspot_window_nbme)
            } else if (hasUWorldInterface){
                setContentView(R.layout.hotspot_window_uworld)
            } else {
                setContentView(R.layout.hotspot_window_pearson)
            }
        } else {
            setContentView(R.layout.hotspot_window)
        }

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        progressLayout = findViewById(R.id.progressLayout)
        hotspotPopupHeader = findViewById<View>(R.id.hotspotPopupHeader) as ConstraintLayout
        // On tablets the header is sized to 90% of the screen in each direction and given the base
        // class's touch listener.
        if (this.isTablet()) {
            val params = hotspotPopupHeader.layoutParams
            if (null != params) {
                params.width = CommonUtils.getScaledWidth(this, 0.9)
                params.height = CommonUtils.getScaledHeight(this, 0.9)
            }
            hotspotPopupHeader.setOnTouchListener(otl)
            hotspotPopupHeader.invalidate()
        }
    }

    /**
     * Runs from onResume each time isHotSpotClosed is false, so the page is regenerated from the
     * current userAnswer on every such resume.
     */
    private fun initHotSpot() {
        hotspotImageWebView = findViewById(R.id.hotspotImageWebView)
        if (!hasUWorldInterface){
            val button = findViewById<Button>(R.id.hotspotDoneBtn)
            // Clearing the transformation method shows the label exactly as written, dropping any
            // all-caps transform from the theme.
            button.transformationMethod = null

        }
        try {
            // The image is loaded from a remote URL, so without a network only the error dialog is
            // shown and the WebView is left unconfigured.
            if (!CommonUtils.isNetworkAvailable(this)) {
                CommonUtils.showDialog(null, 1,
                        "Unable to reach webserver",
                        "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                        this)
            } else{
                // The spinner stays visible until onPageFinished hides it.
                progressLayout.visibility = View.VISIBLE
                val webSettings = hotspotImageWebView.settings
                webSettings.builtInZoomControls = true
                webSettings.displayZoomControls = false
                webSettings.loadWithOverviewMode = true
                webSettings.useWideViewPort = true
                // JavaScript is needed both for the page's scripts and for the bridge below.
                webSettings.javaScriptEnabled = true
                // Exposes HotspotInterface to the page as window.hotspotInterface, through which
                // the scripts call setUserAnswer.
                hotspotImageWebView.addJavascriptInterface(HotspotInterface(), "hotspotInterface")
                // Returning true consumes long presses, so the WebView's default long-press
                // handling never runs.
                hotspotImageWebView.setOnLongClickListener({ true })
                hotspotImageWebView.setWebChromeClient(object : WebChromeClient() {})
                // The asset base URL lets the relative script src attributes resolve to the
                // bundled jQuery and hotspot scripts.
                hotspotImageWebView.loadDataWithBaseURL("file:///android_asset/", formatHotspotHTML(), "text/html", "utf-8", "about:blank")
                hotspotImageWebView.webViewClient = object: WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        if (progressLayout.visibility == View.VISIBLE) {
                            progressLayout.visibility = View.GONE
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CommonUtils.showDialog(e, 4,
                    "Technical Issue",
                    "Unexpected error! Please contact support@company.example, if the problem persists.",
                    this)
        }
    }

    /**
     * Builds the whole page: CSS for the selection markers and colour mode, script globals read by
     * the bundled scripts, the image with its map, and closing calls that apply stroke preferences
     * and the stored answer.
     */
    private fun formatHotspotHTML(): String {
        val header = StringBuilder()
        header.append("<html><head>")
        // Starts at 0.7 scale on tablets and 0.5 on phones, with zoom up to 3.5.
        header.append("<meta name=\"viewport\" content=\"width=device-width, ${if (this.isTablet())"initial-scale=0.7" else "initial-scale=0.5"} , maximum-scale=3.5, user-scalable=1\">")
        header.append("<style type= \"text/css\">" +
                "img {width:auto}" +
                ".divImageClass{position: relative;visibility: visible;cursor: pointer; -webkit-tap-highlight-color: transparent;}" +
                ".divHideClass{position: absolute;top: 0px;left: 0px;visibility: hidden;z-index: 1;color: black;}" +
                ".divShowClass{position: relative;visibility: visible; z-index: 10; font-family: monospace; font-size: 20px; font-weight: 900; color: black;}")
        // Any colour mode other than BLACK or SEPIA falls back to the white palette.
        if (colorMode == QbankEnumsKotlin.ColorMode.BLACK.colorModeId) {
            header.append("body {color:#FFFFFF; background: #3D3D3D;}")
        } else if (colorMode == QbankEnumsKotlin.ColorMode.SEPIA.colorModeId) {
            header.append("body {color:#5d4037; background: #FAF0D1;}")
        } else {
            header.append("body {color:#000000; background: #FFF;}")
        }
        header.append("</style>" +
                "<script type=\"text/javascript\" src=\"jquery-3.1.1.min.js\"></script>" +
                "<script type=\"text/javascript\" src=\"maphighlights.js\"></script>" +
                "<script type=\"text/javascript\" src=\"test.js\"></script>" +
                "<script type=\"text/javascript\" src=\"hotspot.js\"></script>" +
                "<script>")
        // A single-select hotspot allows one selection, while select-all allows as many as there
        // are answers (four areas give a limit of 4). Other format types leave maxSelectionLimit
        // undeclared.
        if (question?.getQuestionFormatType() == QbankEnumsKotlin.QuestionFormatType.HOTSPOT_SINGLE) {
            header.append("var maxSelectionLimit = 1;")
        } else if (question?.getQuestionFormatType() == QbankEnumsKotlin.QuestionFormatType.HOTSPOT_ALL) {
            header.append("var maxSelectionLimit = " + question?.getAnswersList()?.size + ";")
        }
        // JSONObject.quote turns the answer into a safe JS string literal. A null or empty answer,
        // or search mode, yields an empty string.
        header.append("var userAnswer = " + JSONObject.quote(if (CommonUtils.isNullOrEmpty(userAnswer) || isSearchMode) "" else userAnswer) + ";")
        // A Kotlin Boolean interpolates as the JS literal true or false.
        header.append("var isReview = " + isReviewMode + ";")
        header.append("</script></head><body>")
        header.append("<div id=\"divHotSpotImgContainer\" class=\"divImageClass\">")

        val hotSpotMapName = "imp_" + questionIndex
        val mediaFileName = TextUtils.htmlEncode(question?.getMedia()?.fileName.toString())

        // The image is clickable only outside review mode, and only when the question is
        // unsubmitted or the test is timed or untimed. For example, a submitted tutor-mode
        // question gets a plain image.
        if (!isReviewMode && (!CommonUtils.isTrueOrFalse(question?.getSubmitted() as Int)
                        || testMode == QbankEnumsKotlin.TestMode.TIMED.testModeId
                        || testMode == QbankEnumsKotlin.TestMode.UNTIMED.testModeId)) {

            header.append("<img src=\"https://www.company.example/media/" + mediaFileName + "\" id=\"h\" usemap=\"#" + hotSpotMapName + "\"" + " class=\"map\" onclick=\"showSelection('h'," + question?.getSubmitted() + ", event);return false;\" />")

        } else {
            header.append("<img src=\"https://www.company.example/media/" + mediaFileName + "\" id=\"h\" usemap=\"#" + hotSpotMapName + "\"" + " class=\"map\" />")
        }
        header.append("<map name=\"" + hotSpotMapName + "\">")
        if (question?.getAnswersList() != null) {
            // Each answer text must contain a comma. Text without one makes substring throw, which
            // reaches initHotSpot's catch and its Technical Issue dialog.
            for (ansChoiceObj in question!!.answersList!!) {
                // Answer text holds "shape,coords" for each clickable area
                val ansName = ansChoiceObj.answerText
                // For "rect,10,20,30,40" the shape is "rect" and the coords are "10,20,30,40".
                val shape = TextUtils.htmlEncode(ansName!!.substring(0, ansName.indexOf(',')))
                val coords = TextUtils.htmlEncode(ansName.substring(ansName.indexOf(',') + 1))
                // The area id r_<answerId> is what showSelection receives, which ties a clicked
                // area back to its answer.
                val areaName = "r_" + ansChoiceObj.answerId
                // Areas follow the image's clickability rule and additionally stay inert in search
                // mode.
                if (!isReviewMode && !isSearchMode) {
                    if (!CommonUtils.isTrueOrFalse(question?.getSubmitted() as Int) || testMode == QbankEnumsKotlin.TestMode.TIMED.testModeId || testMode == QbankEnumsKotlin.TestMode.UNTIMED.testModeId) {
                        header.append("<area shape=\"" + shape + "\" coords=\"" + coords.trim() + "\" id=\"" + areaName + "\" onclick=\"showSelection('" + areaName + "', " + question?.getSubmitted() + ",event); return false;\" />")
                    } else {
                        header.append("<area shape=\"" + shape + "\" coords=\"" + coords.trim() + "\"  id=\"" + areaName + "\" />")
                    }
                } else {
                    header.append("<area shape=\"" + shape + "\" coords=\"" + coords.trim() + "\"  id=\"" + areaName + "\" />")
                }
            }
        }
        header.append("</map></div><script>")
        // Stroke preferences are loaded in review or search mode, or once a tutor or timed-tutor
        // question is submitted.
        if (isReviewMode || isSearchMode) {
            header.append("LoadStrokePreferences(true);")
        } else if ((testMode == QbankEnumsKotlin.TestMode.TUTOR.testModeId || testMode == QbankEnumsKotlin.TestMode.TIMEDTUTOR.testModeId) && CommonUtils.isTrueOrFalse(question?.getSubmitted() as Int)) {
            header.append("LoadStrokePreferences(true);")
        }
        // Skipped in search mode, where userAnswer was also blanked above.
        if (!isSearchMode) {
            header.append("populateUserAnswer(" + question?.getSubmitted() + ");")
        }
        header.append("</script></body></html>")
        return header.toString()
    }

    /**
     * Shared by the Done button and the Back key. The result arrives asynchronously, so the popup
     * finishes only inside the callback.
     */
    @SuppressLint("NewApi", "CheckResult")
    fun hotspotDoneOnClick(view: View?) {
        try {
            if (progressLayout.visibility == View.VISIBLE) {
                progressLayout.visibility = View.GONE
            }
            // Passes the format type id and the answer count to the page's validator. The callback
            // receives the script's return value as JSON text.
            hotspotImageWebView.evaluateJavascript("validateUserAnswer(${question?.getQuestionFormatType()?.questionFormatTypeId?.toByte()}, ${question?.getAnswersList()?.size})"  ) { value ->
                if (value != null) {
                    // Extract the JSON object returned by the script
                    val start = value.indexOf("{")
                    // The JSON object is sliced from the first { to the last }. A bare {} (end -
                    // start == 1) or a result without braces, such as null, is ignored and the
                    // popup stays open.
                    val end = value.lastIndexOf("}")
                    if (start != -1 && end != -1 && end - start != 1) {
                        try {
                            val jsonObject = JSONObject(value.substring(start, end + 1))
                            userAnswer = jsonObject.getString("userAnswer")
                            inCorrect = jsonObject.getInt("retValIsInCorrect")
                            // An empty answer counts as omitted, and an omitted answer is never
                            // marked incorrect.
                            if (userAnswer.isNullOrEmpty()) {
                                isOmitted = 1
                                inCorrect = 0
                            } else {
                                isOmitted = 0
                            }
                            val returnIntent = Intent()
                            returnIntent.putExtra("Activity_Paused", false)
                            // popupType lets the caller tell which popup produced this result.
                            returnIntent.putExtra("popupType", "hotspot")
                            returnIntent.putExtra("USER_ANSWER", userAnswer)
                            returnIntent.putExtra("IN_CORRECT", inCorrect)
                            returnIntent.putExtra("IS_OMITTED", isOmitted)
                            setResult(Activity.RESULT_OK, returnIntent)
                            // Only reached after a successful parse; a JSONException is logged and
                            // leaves the popup open.
                            finish()

                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keys match the ones onCreate reads back from savedInstanceState.
        outState.putString("USER_ANSWER", userAnswer)
        outState.putInt("IS_OMITTED", isOmitted)
        outState.putInt("IN_CORRECT", inCorrect)
        outState.putBoolean("HOT_SPOT_CLOSED", isHotSpotClosed)
    }
    override fun onPause() {
        // Cleared before the base onPause updates isActivityExited.
        isHotSpotClosed = false
        super.onPause()
    }

    override fun onResume() {
        // The base class sets this flag when the user left the popup other than by rotation, so a
        // return to it closes the popup.
        if (isActivityExited) {
            finish()
        }
        if (!isHotSpotClosed) {
            initHotSpot()
        }
        super.onResume()
    }

    /**
     * Methods annotated with JavascriptInterface are called on the WebView's own thread, not the
     * main thread.
     */
    private inner class HotspotInterface {
        @JavascriptInterface
        fun setUserAnswer(userAnswerFromJS: String?) {
            userAnswer = userAnswerFromJS
        }
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back goes through the Done path, so the current answer is validated and returned instead
        // of being dropped.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            hotspotDoneOnClick(currentFocus)
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

}
