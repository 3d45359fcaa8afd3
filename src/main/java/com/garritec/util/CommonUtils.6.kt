package com.garritec.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.garritec.R
import com.garritec.bean.Division
import com.garritec.bean.Question
import com.garritec.extensions.visibleOrGone
import com.garritec.util.QbankEnumsKotlin.ColorMode
import com.garritec.util.QbankEnumsKotlin.DeviceTypeId
import com.garritec.util.QbankEnumsKotlin.DifficultyMode
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.QuestionTargetTypeId
import com.garritec.util.QbankEnumsKotlin.TestMode
import com.garritec.util.QbankEnumsKotlin.TestSource
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import com.garritec.util.QbankEnumsKotlin.TopLevelProductRatingLevels
import java.util.regex.Pattern

object CommonUtils {
    private const val QUERY_REGEX_VOCAB_PATTERN = "<a\\s?id=\"BM_[0-9]+_START\"\\s?[^<]*\\s?></a>(.*?)<a\\s?id=\"BM_[0-9]+_END\"\\s?[^<]*\\s?></a>"
    private const val QUERY_REGEX_ANCHOR_PATTERN = "<a\\s+[^>]*></a>(.*?)<a\\s+[^>]*></a>"
    private const val QUERY_REGEX_BM_ID_PATTERN = "id=\"BM_(.*?)_START\""
    private const val UWORLD_ASSETS_CSS_TABLEMEDIA = "https://www.prep-assets.example/assets/css/tablemedia.css"
    private const val UWORLD_ASSETS_CSS_MEDMATH = "https://www.prep-assets.example/assets/css/MedMath/MedMath_V1.css"
    private const val UWORLD_ASSETS_JSON_LABS = "https://apps.prep-assets.example/assets/js/labs_v1.json"
    private const val UWORLD_ASSETS_CPA_TBS = "https://www.prep-assets.example/assets/testinterface/scss/cpa_tbs.min.css"
    private const val PREF_LAST_VIEWED_LECTURE_ID = "LAST_VIEWED_LECTURE_ID"
    private const val PREF_KEY_LAST_VIEWED_LECTURE_ID = "LAST_VIEWED_LECTURE_ID"
    private const val REVIEW_STRING = "Review"

    /**
     * Method to return the test mode in String for display
     *
     * @param testMode
     * @return test mode
     */
    @JvmStatic
    fun getTestModeString(testMode: TestMode?): String? {
        return when (testMode) {
            // The indexes pick entries of TESTMODE_ARR, so reordering that array changes the
            // labels returned here.
            TestMode.TUTORED_UNTIMED -> QbankConstantsKotlin.TESTMODE_ARR[2]
            TestMode.TUTORED_TIMED -> QbankConstantsKotlin.TESTMODE_ARR[3]
            TestMode.UNTUTORED_UNTIMED -> QbankConstantsKotlin.TESTMODE_ARR[1]
            TestMode.UNTUTORED_TIMED -> QbankConstantsKotlin.TESTMODE_ARR[0]
            TestMode.REVIEW -> REVIEW_STRING
            else -> null
        }
    }


    fun hasQuestionSource(qBankId: Int): Boolean {
        return (isNewCPA(qBankId) || isCMAProduct(qBankId) || isCMTProduct(qBankId) || isCAIAProduct(qBankId) || (qBankId == QbankId.CIMA.qbankId) ||
                (isThemisLLM(qBankId)))
    }

    fun getAbstractPoolTypeDivisionList(
        abstractTypeId: Int,
        divisionList: List<Division>?
    ): List<Division>? {
        // No matching division returns null rather than an empty list.
        return divisionList?.filter {
            it.abstractPoolTypeId == abstractTypeId
        }?.takeIf { it.isNotEmpty() }
    }

    fun showHideLayout(imgView: ImageView?, layout: View?) {
        if (imgView != null && layout != null) {
            // The tag holds what the next tap does. A tag of "show" makes the layout visible, and
            // any other tag, including none on the first tap, hides it and sets the tag to "show".
            val isShowLayout = (imgView.tag == "show")
            imgView.tag = if (isShowLayout) "close" else "show"
            imgView.setImageResource(if (isShowLayout) R.drawable.down_arrow_gray else R.drawable.up_arrow_gray)
            layout.visibleOrGone(isShowLayout)
        }
    }

    fun getDifficultyModeById(difficultyModeId: Int): DifficultyMode? {
        // An unknown id returns null rather than a default mode.
        return when (difficultyModeId) {
            DifficultyMode.HIGH.difficultyModeId -> DifficultyMode.HIGH
            DifficultyMode.MEDIUM.difficultyModeId -> DifficultyMode.MEDIUM
            DifficultyMode.LOW.difficultyModeId -> DifficultyMode.LOW
            else -> null
        }
    }

    /**
     * Converting dp to pixel
     *
     * @param resources
     * @param dp
     * @return
     */
    @JvmStatic
    fun convertDpToPixel(resources: Resources?, dp: Float): Float {
        return if (resources != null && resources.displayMetrics != null) {
            // 160 dpi is the baseline density, so 10 dp at 480 dpi gives 30 px. Missing resources
            // give 0.
            dp * (resources.displayMetrics.densityDpi / 160f)
        } else 0f

    }

    /**
     * Highlight Found Keyword
     *
     * @param title
     * @param searchQuery
     */
    fun highlightSearchSubstring(title: String?, searchQuery: String?): String {
        var updatedTitle = ""
        if (!searchQuery.isNullOrBlank()) {
            // Quoting makes regex characters in the query match literally. Matches are found
            // ignoring case but keep the title's own casing inside the span.
            val search = Pattern.quote(searchQuery)
            updatedTitle = title?.replace(search.toRegex(RegexOption.IGNORE_CASE)) { matchResult ->
                "<span style='background:#ffff00;'>${matchResult.value}</span>"
            } ?: ""
        } else {
            // A blank query returns the title unchanged, and a null title always gives "".
            if (title != null) updatedTitle = title
        }
        return updatedTitle
    }

    /**
     * Method to format the given time for display as hours, minutes and seconds
     *
     * @param topLevelProduct
     * @param isTablet
     * @param timeMillis
     * @param showHMSFormat
     * @return formatted time
     */
    @JvmStatic
    fun setTimeInFormat(
        topLevelProduct: TopLevelProduct?,
        isTablet: Boolean,
        timeMillis: Long,
        showHMSFormat: Boolean
    ): StringBuilder {
        var timeInMilli = timeMillis
        val textTimer = StringBuilder()
        timeInMilli /= 1000
        val totalSeconds = timeInMilli
        val hours = (timeInMilli / 3600).toInt()
        val mins: Int
        var secs: Int
        // Hour prefix rules: MCAT, or a tablet with HMS format, gets "00:" when under an hour, and
        // a CPA tablet gets "0:". Otherwise an hourless time starts at minutes, e.g. "02:05".
        when (hours) {
            0 ->  {
                if ((topLevelProduct == TopLevelProduct.MCAT) || (showHMSFormat && isTablet)) {
                    textTimer.append("00:")
                } else if (topLevelProduct == TopLevelProduct.CPA && isTablet) {
                    textTimer.append("0:")
                }
            }
            else -> {
                // Hours below 10 are zero-padded everywhere except on a CPA tablet without HMS
                // format, which shows "1:" rather than "01:".
                if (hours < 10 && (!isTablet || (topLevelProduct != TopLevelProduct.CPA ||
                            (topLevelProduct == TopLevelProduct.CPA && showHMSFormat)))) {
                    textTimer.append("0")
                }
                textTimer.append(hours).append(":")
            }
        }
        timeInMilli %= 3600
        mins = (timeInMilli / 60).toInt()
        appendZeroIfLessThan10(textTimer, mins)
        // Seconds are dropped only on a CPA tablet without HMS format once at least a minute has
        // passed. For example, 3725000 ms gives "1:02" there and "01:02:05" on a phone.
        if (!isTablet || (topLevelProduct != TopLevelProduct.CPA || (topLevelProduct == TopLevelProduct.CPA && totalSeconds < 60) || showHMSFormat)) {
            secs = (timeInMilli % 60).toInt()
            textTimer.append(":")
            appendZeroIfLessThan10(textTimer, secs)
        }
        return textTimer
    }

    private fun appendZeroIfLessThan10(sb: StringBuilder, value: Int) {
        if (value < 10) {
            sb.append("0")
        }
        sb.append(value)
    }

    /**
     * Method to get user agent info for the usage of reporting purpose
     *
     * @return String
     */
    fun getUserAgentInfo(): String {
        // Fields are separated by " ; " in a fixed order, e.g. "tablet = yes" last.
        return StringBuilder()
            .append("DeviceTypeId = " + DeviceTypeId.ANDROID.id + " (Android) ; ")
            .append("osVersion = Android " + Build.VERSION.RELEASE + " ; ")
            .append("wsVersion = " + QbankConstantsKotlin.CONFIG_ID + " ; ")
            .append("appVersion = " + QbankConstantsKotlin.VERSION_NAME + " ; ")
            .append("tablet = " + if (QbankConstantsKotlin.IS_TABLET_FLAG) "yes" else "no")
            .toString()
    }

    /**
     * Method to add Definitions in html string to handle clicks
     *
     * @param htmlBuilder
     * @return StringBuilder
     */
    fun handleDefinitionsInHtml(htmlBuilder: StringBuilder?): StringBuilder? {
        if (htmlBuilder != null && !isNullOrEmpty(htmlBuilder.toString())) {
            val p = Pattern.compile(QUERY_REGEX_VOCAB_PATTERN, Pattern.MULTILINE)
            val m = p.matcher(htmlBuilder.toString())
            // replacements go into a new builder, the passed builder is left unchanged
            var resultBuilder: StringBuilder = htmlBuilder
            var isVocab = false

            // Matching runs over a snapshot of the input, while replacements go into
            // resultBuilder. String.replace swaps every copy of bmStr, so a repeated marker is
            // converted on its first match and later matches replace nothing.
            while (m.find()) {
                val bmStr = m.group()

                val p0 = Pattern.compile(QUERY_REGEX_ANCHOR_PATTERN)
                val m0 = p0.matcher(bmStr)
                // The anchor pattern's group(1) is the visible word between the START and END
                // anchors. The BM pattern's group(1) is the id passed to matchWord.
                if (m0.find()) {
                    val p1 = Pattern.compile(QUERY_REGEX_BM_ID_PATTERN)
                    val m1 = p1.matcher(bmStr)
                    if (m1.find()) {
                        val vocabDefwordUrl = "<span class='vocabularyWord' " +
                                "onclick=\"matchWord('" + m1.group(1) + "')\">" +
                                m0.group(1) + "</span>"
                        val temp = resultBuilder.toString().replace(bmStr, vocabDefwordUrl)
                        resultBuilder = StringBuilder(temp)
                        isVocab = true
                    }
                }
            }
            // The dfid span form is converted only when no BM marker was converted, so the two
            // forms are never mixed in one result.
            if (!isVocab) {
                val p0 = Pattern.compile("<span\\sdfid=\"[0-9]+\">", Pattern.MULTILINE)
                val m0 = p0.matcher(resultBuilder.toString())
                while (m0.find()) {
                    val defStr = m0.group()
                    val vocabDefwordUrl = "<span class='vocabularyWord' " +
                            "onclick=\"matchWord('" + defStr.split("\"")[1] + "')\">"
                    val temp = resultBuilder.toString().replace(defStr, vocabDefwordUrl)
                    resultBuilder = StringBuilder(temp)
                }
            }
            return resultBuilder
        }
        return htmlBuilder
    }

    /**
     * display HTML text
     *
     * @param text
     */
    fun getSpannedText(text: String): Spanned {
        // Compact mode separates block elements with a single newline.
        return Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
    }

    /**
     * @param questionSourceIds
     * @param testSource
     * @return whether previous test is essay assessment or adaptive test or diagnostic session
     */
    @JvmStatic
    fun isDiagnosticSessionEssayOrAdaptiveTest(
        questionSourceIds: String?,
        testSource: Int
    ): Boolean {
        // An adaptive test source returns true even when questionSourceIds is null or empty.
        if (testSource == TestSource.Adaptive.testSourceId) {
            return true
        }
        if (isNullOrEmpty(questionSourceIds)) {
            return false
        }
        // Ids are compared as exact strings after splitting on commas, so "3, 7" yields " 7" and
        // does not match 7.
        questionSourceIds?.split(",")?.any { sourceId ->
            sourceId in listOf(
                QuestionTargetTypeId.DIAGNOSTIC_ASSESSMENT.targetTypeId.toString(),
                QuestionTargetTypeId.ESSAY_ASSESSMENT.targetTypeId.toString(),
                QuestionTargetTypeId.SESSION_ASSESSMENT.targetTypeId.toString()
            )
        }?.let {
            return it
        }
        return false
    }

    /**
     * method to set the description for color mode in profile like seapiamode, nightmode
     *
     * @param colorMode
     * @return
     */
    @JvmStatic
    fun setColorModeDesc(colorMode: Int): String {
        // Any unrecognised id, including day mode's own, gives "daymode".
        var colorModeDesc = "daymode"
        when (colorMode) {
            ColorMode.SEPIA.colorModeId -> colorModeDesc = "sepiamode"
            ColorMode.BLACK.colorModeId -> colorModeDesc = "nightmode"
            ColorMode.GRAY.colorModeId -> colorModeDesc = "graymode"
        }
        return colorModeDesc
    }

    @JvmStatic
    fun threadSleep(milliseconds: Int) {
        try {
            // A negative value throws IllegalArgumentException, which is swallowed like an
            // interrupt. The calling thread is blocked for the whole sleep.
            Thread.sleep(milliseconds.toLong())
        } catch (e: Exception) {
            // an interrupted sleep is ignored
        }
    }

    /**
     * Method to remove dim on screen
     */
    @JvmStatic
    fun undimLayout(activity: Activity?) {
        activity?.run {
            // Clearing the foreground undoes dimLayout(activity); the view overloads use alpha
            // instead.
            findViewById<FrameLayout>(R.id.container_body)?.foreground = null
        }
    }

    /**
     * Method to remove dim on screen
     */
    @JvmStatic
    fun undimLayout(view: View?) {
        view?.alpha = 1F
    }

    /**
     * Method to dim the screen on popup appearance
     */
    @JvmStatic
    fun dimLayout(activity: Activity?) {
        activity?.run {
            findViewById<FrameLayout>(R.id.container_body)?.run {
                foreground = ContextCompat.getDrawable(activity, R.drawable.foreground_for_popup)
                // Drawable alpha runs from 0 to 255, so 150 is a partial dim. Nothing happens when
                // the activity has no container_body.
                foreground?.alpha = 150
            }
        }
    }

    /**
     * Method to dim the screen on popup appearance
     */
    @JvmStatic
    fun dimLayout(view: View?, opacity: Float) {
        view?.alpha = opacity
    }

    /**
     * Method to store last visited lecture id in shared preferences
     *
     * @param activity
     * @param lastVisitedLectureId
     */
    fun setLastVisitedLectureId(activity: Activity?, lastVisitedLectureId: Int) {
        // The file and the key use the same name. apply() writes in the background, so a read
        // right after may come from the in-memory copy.
        activity?.getSharedPreferences(PREF_LAST_VIEWED_LECTURE_ID, Context.MODE_PRIVATE)?.run {
            edit().apply {
                putInt(PREF_KEY_LAST_VIEWED_LECTURE_ID, lastVisitedLectureId)
                apply()
            }
        }
    }

    /**
     * Method to retrieve last visited lecture id in shared preferences
     *
     * @param activity
     */
    @JvmStatic
    fun getLastVisitedLectureIdPreference(activity: Activity?): Int {
        activity?.getSharedPreferences(PREF_LAST_VIEWED_LECTURE_ID, Context.MODE_PRIVATE)?.run {
            // 0 is returned both when nothing is stored and when the activity is null, so 0 means
            // no lecture.
            return getInt(PREF_KEY_LAST_VIEWED_LECTURE_ID, 0)
        }
        return 0
    }

    @JvmStatic
    fun handleNumberAndCharacterEvents(webView: WebView?, keyCode: Int, answerListSize : Int) : Boolean {
        if (webView == null) {
            return false
        }

        var isAnswerKeyPressed = false
        // Android key codes: A-Z are 29..54, 1-9 are 8..16, and numpad 1-9 are 145..153. A, 1 and
        // numpad 1 all map to answer 1. Keys beyond answerListSize are ignored and return false.
        if (keyCode in 29..54) { //for letter keys A-Z
            val answerIdFromNumericKeys = keyCode - 28
            if (answerIdFromNumericKeys in 1..answerListSize) {
                isAnswerKeyPressed = true
            }
        } else if (keyCode in 8..16) { //for number keys 1-9
            val answerIdFromAlphabets = keyCode - 7
            if (answerIdFromAlphabets in 1..answerListSize) {
                isAnswerKeyPressed = true
            }
        } else if (keyCode in 145..153) { //for numpad keys 1-9
            val answerIdFromAlphabets = keyCode - 144
            if (answerIdFromAlphabets in 1..answerListSize) {
                isAnswerKeyPressed = true
            }
        }

        if (isAnswerKeyPressed) {
            // The ranges do not overlap, so this recomputes the same id chosen above. The id
            // reaches the page's script as a quoted string.
            val answerKeyId = when {
                keyCode in 29..54 -> keyCode - 28
                keyCode in 8..16 -> keyCode - 7
                else -> keyCode - 144
            }
            val jsFunc = "clickAnswerFromKeyboard(\"$answerKeyId\");"
            webView.evaluateJavascript(jsFunc, null)
        }

        return isAnswerKeyPressed
    }

    /**
     * @param subDivisionSequenceId
     * @return adds prefix 0 when sub division seq id is single digit
     */
    @JvmStatic
    fun getSubDivisionSequenceIdWithPrefix(subDivisionSequenceId: Int): String {
        // For example, 7 gives "07" and 12 gives "12".
        return if (subDivisionSequenceId < 10) "0$subDivisionSequenceId" else subDivisionSequenceId.toString()
    }

    /**
     * Method to get top level product rating config ID
     *
     * @param context
     * @return top level product rating config ID
     */
    @JvmStatic
    fun getTopLevelProductRatingPercent(context: Context): Int {
        return TopLevelProductRatingLevels.getTopLevelProductRatingLevels(
            context.resources.getInteger(R.integer.top_level_product_id)
        )
    }

    /**
     * get App version number
     *
     * @return
     */
    @JvmStatic
    fun getAppVersionNumber(context: Context): String? {
        try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // A missing package returns null instead of a label.
            return "Version " + pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Populate test mode string based on user selected option
     *
     * @return update test mode string
     */

    @JvmStatic
    fun getTestModeStringForEditTestMode(testMode: TestMode?, hasTutorModeOption: Boolean): String? {
        return when (testMode) {
            TestMode.UNTUTORED_UNTIMED -> {
                // Without a tutor option the "Untutored" part is dropped. Tutored modes keep their
                // full label either way.
                if (hasTutorModeOption) "Untutored, Untimed" else "Untimed"
            }
            TestMode.UNTUTORED_TIMED -> {
                if (hasTutorModeOption) "Untutored, Timed" else "Timed"
            }
            TestMode.TUTORED_UNTIMED -> {
                "Tutored, Untimed"
            }
            TestMode.TUTORED_TIMED -> {
                "Tutored, Timed"
            }
            else -> {
                // Review and null fall back to the untutored, untimed label.
                if (hasTutorModeOption) "Untutored, Untimed" else "Untimed"
            }
        }
    }

    /**
     * Method which returns remaining time text for update test mode
     *
     * @return remaining time text
     */

    @JvmStatic
    fun getRemainingTimeText(remainingSecondsForUpdateTestMode: Int): String {
        // Each part appears only when non-zero and keeps a trailing space. For example, 3725 gives
        // "1hr 2min 5sec ", 3600 gives "1hr " and 0 gives "".
        val hours = remainingSecondsForUpdateTestMode / 3600
        val minutes = (remainingSecondsForUpdateTestMode - (hours * 3600)) / 60
        val seconds = remainingSecondsForUpdateTestMode % 60

        val stringBuilder = StringBuilder()

        if (hours > 0) {
            stringBuilder.append(hours).append("hr ")
        }

        if (minutes > 0) {
            stringBuilder.append(minutes).append("min ")
        }

        if (seconds > 0) {
            stringBuilder.append(seconds).append("sec ")
        }


        return stringBuilder.toString()
    }

    /**
     * set selected theme for UWorld interface(except laucher, login screen)
     *
     * @param context
     * @param colorMode
     */

    @JvmStatic
    fun setUWorldInterfaceColorTheme(context: Context, colorMode: Int) {
        // Unknown ids use the default theme. setTheme must run before the views are inflated to
        // take effect.
        when (colorMode) {
            ColorMode.SEPIA.colorModeId -> context.setTheme(R.style.UWorldDefaultSepiaTheme)
            ColorMode.BLACK.colorModeId -> context.setTheme(R.style.UWorldDefaultNightTheme)
            ColorMode.GRAY.colorModeId -> context.setTheme(R.style.UWorldDefaultGrayTheme)
            else -> context.setTheme(R.style.UWorldDefaultTheme)
        }
    }

    /**
     * Set the state of the view to {@link View#VISIBLE} or
     * {@link View#GONE} based on supplied value.
     *
     * @param view
     * @param show
     */
    @JvmStatic
    fun showHideGone(view: View?, show: Boolean) {
        view?.visibleOrGone(show)
    }


    /**
     * check whether the question is complete or not
     *
     * @param question
     * @return boolean value
     */
    @JvmStatic
    fun isQuestionIncomplete(question: Question?): Boolean {
        // A stored answer of "0" counts as unanswered. A null question is never reported
        // incomplete.
        return (question != null && question.submitted == 0
                && (isNullOrEmpty(question.userAnswer) || question.userAnswer == "0"))
    }

    @JvmStatic
    fun getTableMediaCssPath(context: Context): String {
        return try {
            // A copy in the app's files directory is preferred over the remote stylesheet. Any
            // failure, including a name getFileStreamPath rejects, falls back to the URL.
            val serverCssFile = context.getFileStreamPath("tablemedia.css")
            when {
                serverCssFile.exists() -> serverCssFile.absolutePath
                else -> UWORLD_ASSETS_CSS_TABLEMEDIA
            }
        } catch (e: Throwable) {
            UWORLD_ASSETS_CSS_TABLEMEDIA
        }
    }

    @JvmStatic
    fun getMedMathCssPath(context: Context): String {
        return try {
            val serverCssFile = context.getFileStreamPath("medmath.css")
            when {
                serverCssFile.exists() -> serverCssFile.absolutePath
                else -> UWORLD_ASSETS_CSS_MEDMATH
            }
        } catch (e: Throwable) {
            UWORLD_ASSETS_CSS_MEDMATH
        }
    }

    @JvmStatic
    fun getLabsCssPath(activity: Activity): String {
        return try {
            // Same lookup as the stylesheets, but this returns the labs JSON file or its URL.
            val serverCssFile = activity.getFileStreamPath("labs.json")
            when {
                serverCssFile.exists() -> serverCssFile.absolutePath
                else -> UWORLD_ASSETS_JSON_LABS
            }
        } catch (e: Throwable) {
            /* ignore */
            UWORLD_ASSETS_JSON_LABS
        }
    }

    @JvmStatic
    fun getCpaTbsCssPath(context: Context): String {
        return try {
            val serverCssFile = context.getFileStreamPath("cpa_tbs.css")
            when {
                serverCssFile.exists() -> serverCssFile.absolutePath
                else -> UWORLD_ASSETS_CPA_TBS
            }
        } catch (e: Throwable) {
            UWORLD_ASSETS_CPA_TBS
        }
    }

}
