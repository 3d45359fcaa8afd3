package com.garritec.util

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.provider.Settings
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import com.garritec.R
import com.garritec.bean.DifficultyLevelCounts
import com.garritec.bean.Division
import com.garritec.bean.DivisionSelectionCount
import com.garritec.config.QbankApplication
import com.garritec.extensions.getValidContext
import com.garritec.extensions.orZero
import com.garritec.extensions.toHtmlTextLegacy
import com.garritec.ui.activity.LoginActivityKotlin
import com.garritec.util.QbankEnumsKotlin.DifficultyMode
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.util.QbankEnumsKotlin.QuestionSource
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import java.text.SimpleDateFormat
import java.util.Locale

object CommonUtils {
    /**
     * Determines if a question type is selected for question selection(for IM) or filters(reports or continue test)
     * @param qBankApplication An instance of OLD [QbankApplication] (pass null if unavailable)
     * @param topLevelProduct The top level product
     * @param qBankId The question bank ID
     * @return Boolean if the question type is selected otherwise false
     */
    fun hasQuestionType(
        qBankApplication: QbankApplication? = null,
        topLevelProduct: QbankEnumsKotlin.TopLevelProduct? = null,
        qBankId: Int = 0,
        isValidQuestionCountAvailable: () -> Boolean = { false }
    ): Boolean {
        // && binds tighter than ||, so this clause is CPA without CIA. The lambda runs only for
        // COLLEGEPREP, because the product check comes first.
        return topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA && !isCIAProduct(qBankId)
                || (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.COLLEGEPREP && isValidQuestionCountAvailable())
                || CourseFeatureUtilsKotlin.isNgn(qBankApplication) || isLSE(qBankId)
                || listOf(
            QbankEnumsKotlin.QbankId.CFA_LEVEL_3_2025.qbankId,
            QbankEnumsKotlin.QbankId.CMT_LEVEL_3.qbankId,
            QbankEnumsKotlin.QbankId.CAIA_LEVEL_2.qbankId
        ).contains(qBankId)
    }

    /**
     * Determines whether a given question bank belongs to CFA Level 1, Level 2, Level 3, or the 11th-Hour product offering.
     *
     * @param qBankId The question bank ID to validate.
     * @return `true` if the [qBankId] matches any supported CFA Level or 11th-Hour product; `false` otherwise.
     */
    @JvmStatic
    fun isCFAL1L2L3Or11thHour(qBankId: Int): Boolean {
        // Covers the three CFA level banks plus the 11th-Hour product.
        return isCFA1Or2Or3(qBankId) || isCFA11ThHourProduct(qBankId)
    }

    /**
     * Gets the default test mode for create test based on the question bank ID
     * @param qBankId The question bank ID
     * @param defaultTestMode The default test mode (for sdk and other) default tutor
     * @return The test mode
    */
    fun getDefaultTestModeForCreateTest(
        qBankId: Int,
        defaultTestMode: QbankEnumsKotlin.TestMode = QbankEnumsKotlin.TestMode.TUTOR
    ): QbankEnumsKotlin.TestMode {
        // Themis products are always untimed, whatever default the caller passes.
        return if (isThemisProduct(qBankId))
            QbankEnumsKotlin.TestMode.UNTIMED
        else
            defaultTestMode
    }

    /**
     * Checks if a string is null, empty, or consists only of whitespace
     *
     * This function provides a convenient way to validate strings by checking for:
     * - null values
     * - empty strings
     * - strings with only whitespace
     * - string representations of "null"
     *
     * @return true if the string is null, empty, blank, or equals "null" (case-insensitive), false otherwise
     */
    @JvmStatic
    fun isNullOrEmpty(value: String?): Boolean {
        // The literal text "null" in any case, such as "NULL", also counts as empty.
        return value == null || value.isBlank() || value.equals("null", ignoreCase = true)
    }
    //This function checks for Map
    @JvmStatic
    fun isNullOrEmpty(map: Map<*, *>?): Boolean {
        return map == null || map.isEmpty()
    }
    //This function checks for List
    @JvmStatic
    fun isNullOrEmpty(list: List<*>?): Boolean {
        return list == null || list.isEmpty()
    }
    //This function checks for Set
    @JvmStatic
    fun isNullOrEmpty(set: Set<*>?): Boolean {
        return set == null || set.isEmpty()
    }

    /**
     * Encodes special characters in a string to their HTML entity equivalents
     * @param s The string to encode
     * @return The encoded string with special characters converted to HTML entities
     */
    @JvmStatic
    fun encodeHTML(s: String?): String {
        val out = StringBuilder()
        // Null input gives an empty string.
        if (s == null) return out.toString()
        var temp = s
        // The ampersand is escaped before the loop. The loop writes its own "&#...;" output to
        // out, not temp, so that output is never escaped again.
        if (temp.contains("&")) {
            temp = temp.replace("&", "&amp;")
        }
        // replacing each backslash with an escaped backslash
        temp = temp.replace("\\", "\\\\")
        for (i in temp.indices) {
            val c = temp[i]
            // Each UTF-16 char is handled separately: "é" becomes "&#233;", "<b>" becomes
            // "&#60;b&#62;", and a surrogate pair becomes two entities.
            if (c.code > 127 || c == '"' || c == '<' || c == '>') {
                out.append("&#").append(c.code.toInt()).append(";")
            } else {
                out.append(c)
            }
        }
        return out.toString()
    }

    /**
     * Displays an alert dialog with appropriate error content
     * @param exception The exception to log (if any)
     * @param errorCode The error code to determine the dialog type
     * @param title The dialog title
     * @param message The dialog message
     * @param activity The activity context
     */
    @JvmStatic
    fun showDialog(
        exception: Throwable?,
        errorCode: Int,
        title: String?,
        message: String?,
        activity: FragmentActivity?
    ) {
        // The exception is logged before the context check, so it is recorded even when no dialog
        // can be shown.
        if (exception != null) {
            logExceptionInCrashlytics(exception)
        }

        val context = activity.getValidContext() ?: return
        val alertDialog = AlertDialog.Builder(context).create()

        // Codes other than 1, 4 and 5 leave the dialog without a title; only 5 uses the caller's
        // title.
        when (errorCode) {
            1 -> alertDialog.setTitle("Unable to reach webserver")
            4 -> alertDialog.setTitle("Technical Issue")
            5 -> alertDialog.setTitle(title)
        }

        val defaultErrorMessage =
            "Unexpected error! Please contact support@company.example, if the problem persists."

        // A null message falls back to the default text. A non-null message is converted from
        // HTML.
        alertDialog.setMessage(
            message?.toHtmlTextLegacy()
                ?: defaultErrorMessage
        )
        // Back and outside taps do not close the dialog; only OK dismisses it.
        alertDialog.setCancelable(false)

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK") { dialog, _ ->
            dialog.dismiss()
        }

        alertDialog.show()
    }

    /**
     * Checks if network connectivity is available
     * @param context The application context
     * @return true if network is available, false otherwise
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        val network = cm.activeNetwork
        val networkCapabilities = cm.getNetworkCapabilities(network)
        // Only the INTERNET capability is checked. No active network gives null capabilities and
        // therefore false.
        return networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    /**
     * Formats a date string from one format to another
     * @param inputString The input date string
     * @param fromFormat The source date format
     * @param toFormat The target date format
     * @return The formatted date string, or original string if formatting fails
     */
    @JvmStatic
    fun formatDate(inputString: String?, fromFormat: String?, toFormat: String?): String {
        // Handle null input gracefully
        if (inputString == null) {
            // Null input gives an empty string, not the input.
            return ""
        }

        return try {
            // Locale.US keeps month and day names independent of the device locale.
            val inputFormat = SimpleDateFormat(fromFormat, Locale.US)
            val outputFormat = SimpleDateFormat(toFormat, Locale.US)
            val date = inputFormat.parse(inputString)
            outputFormat.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            inputString
        }
    }

    /**
     * Checks if the current device is a tablet
     * @param activity The activity context
     * @return true if the device is a tablet, false otherwise
     */
    @JvmStatic
    fun isTablet(activity: Activity): Boolean {
        // Also updates the shared IS_TABLET_FLAG on every call.
        QbankConstantsKotlin.IS_TABLET_FLAG = activity.resources.getBoolean(R.bool.isTablet)
        return activity.resources.getBoolean(R.bool.isTablet)
    }

    /**
     * Checks if USB remote debugger is connected
     * @param context The application context
     * @return true if USB debugger is connected, false otherwise
     */
    @JvmStatic
    fun isUSBConnected(context: Context): Boolean {
        // A failed settings read is treated as ADB disabled.
        val isUsbDebuggerAttached = try {
            Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0)
        } catch (throwable: Throwable) {
            0
        }
        if (isUsbDebuggerAttached == 1) {
            // Registering a null receiver registers nothing and returns the last sticky battery
            // broadcast, which is read once here.
            val batteryIntent = context.registerReceiver(
                null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )
            val plugged = batteryIntent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) ?: -1
            // True only when ADB is enabled and the device is currently powered over USB; AC or
            // wireless charging gives false.
            return plugged == BatteryManager.BATTERY_PLUGGED_USB
        }
        return false
    }

    /**
     * Gets the top level product from context
     * @param context The context
     * @return The top level product or null if not found
     */
    @JvmStatic
    fun getTopLevelProduct(context: Context?): QbankEnumsKotlin.TopLevelProduct? {
        context ?: return null
        // A subscription id is used only when positive; otherwise the id comes from the
        // top_level_product_id resource.
        val topLevelProductId = getApplicationContext(context)?.subscription?.topLevelProductId
            ?.takeIf { it > 0 }
            ?: context.resources?.getInteger(R.integer.top_level_product_id)

        // If the subscription id matches no product, the resource id is tried next; a missing
        // value becomes 0 through orZero.
        return QbankEnumsKotlin.TopLevelProduct.getTopLevelProduct(topLevelProductId.orZero())
            ?: QbankEnumsKotlin.TopLevelProduct.getTopLevelProduct(
                context.resources?.getInteger(
                    R.integer.top_level_product_id
                ).orZero()
            )
    }

    /**
     * Gets the QbankApplication instance from context
     * @param context The context
     * @return The QbankApplication instance or null if not available
     */
    @JvmStatic
    fun getApplicationContext(context: Context?): QbankApplication? {
        context ?: return null
        val application = context.applicationContext
        if (application is QbankApplication) {
            if (application.userInfo != null) {
                return application
            }
            // Reached when the application has no user info or is not a QbankApplication: GOBACK
            // is cleared and the login screen is started, so callers that only want the
            // application object can trigger this navigation.
            val sharedPreferences = context.getSharedPreferences("BACKFLAG", Context.MODE_PRIVATE)
            val sharedPreferencesEditor = sharedPreferences.edit()
            sharedPreferencesEditor.putString("GOBACK", null)
            sharedPreferencesEditor.apply()
        }
        val intent = Intent(context, LoginActivityKotlin::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        context.startActivity(intent)
        // Null here always follows a login screen launch.
        return null
    }

    /**
     * Function to show the progressDialog with the passed message.
     * @param activity in which activity the progressDialog should be shown.
     * @param message message to be displayed in the progressDialog.
     */
    @JvmStatic
    fun showProgressDialog(activity: Activity, message: String): ProgressDialog {
        val progressDialog = ProgressDialog(activity)
        progressDialog.setMessage(message)
        progressDialog.setCancelable(false)
        // The dialog is shown at once and cannot be cancelled; the caller must dismiss the
        // returned instance.
        progressDialog.show()
        return progressDialog
    }

    /**
     * This method calculates total question count based on selected question modes for custom test
     * @param selectedQuestionModes The list of selected question modes
     * @param division The division object containing question counts
     * @return DivisionSelectionCount object with calculated counts or null if no questions match
     */
    private fun getCountBasedOnQuestionMode(
        selectedQuestionModes: List<QuestionMode>?,
        division: Division
    ): DivisionSelectionCount? {
        // A null or empty mode list returns null, the same as a zero total.
        if (selectedQuestionModes.isNullOrEmpty()) return null

        // With MARKED selected, the marked share of correct, incorrect and omitted is removed so
        // those questions are counted only once, through markCount. For example, correct 10,
        // marked correct 3 and marked 5 give 7 + 5 = 12.
        val isMarkedSelected = selectedQuestionModes.contains(QuestionMode.MARKED)
        var totalCount = 0

        for (mode in selectedQuestionModes) {
            val count = when (mode) {
                QuestionMode.CORRECT -> {
                    if (isMarkedSelected) {
                        division.correctCount - division.markedCorrectCount
                    } else {
                        division.correctCount
                    }
                }

                QuestionMode.INCORRECT -> {
                    if (isMarkedSelected) {
                        division.incorrectCount - division.markedIncorrectCount
                    } else {
                        division.incorrectCount
                    }
                }

                QuestionMode.ALL -> division.questionCount
                QuestionMode.UNUSED -> division.unusedCount
                QuestionMode.MARKED -> division.markCount
                QuestionMode.OMITTED -> {
                    if (isMarkedSelected) {
                        division.omittedCount - division.markedOmittedCount
                    } else {
                        division.omittedCount
                    }
                }

                else -> 0
            }
            totalCount += count
        }

        return if (totalCount > 0) {
            DivisionSelectionCount(
                divisionId = division.id,
                divisionName = division.name,
                totalCount = totalCount,
                matrixCellsSelectionCount = 0,
                isDisabled = false
            )
        } else null
    }

    /**
     * Helper method to calculate total question count based on selected question modes.
     * @param selectedQuestionModes The selected question modes
     * @param difficultyLevelSelected The selected question level modes
     * @param division The division object
     * @param questionTypeForCreateTest The question type for create test
     * @return DivisionSelectionCount object with calculated counts or null if no questions match
     */
    private fun getCountBasedOnDifficultyLevel(
        selectedQuestionModes: List<QuestionMode>?,
        difficultyLevelSelected: Set<String>?,
        division: Division,
        questionTypeForCreateTest: QuestionTypeForCreateTest,
        questionSource: QuestionSource
    ): DivisionSelectionCount? {
        if (difficultyLevelSelected.isNullOrEmpty()) return null

        var totalCounts = 0
        var totalPassageCount = 0
        var totalTypeSixCount = 0

        val type6CountMap = division.questionLevelCountMap
        val isTypeSix = type6CountMap?.containsKey(QuestionTypeForCreateTest.TYPE_6) == true

        val passageIdsSet = mutableSetOf<Int>()
        selectedQuestionModes?.forEach { selectedQuestionMode ->
            val shouldGetPassageId = selectedQuestionMode in listOf(
                QuestionMode.MARKED, QuestionMode.CORRECT, QuestionMode.INCORRECT, QuestionMode.OMITTED
            )

            // Only "1", "2" and "3" map to a difficulty; any other string skips just that level,
            // not the whole mode.
            difficultyLevelSelected.forEach { difficultyLevel ->
                val difficultyMode = when (difficultyLevel) {
                    "1" -> DifficultyMode.LOW
                    "2" -> DifficultyMode.MEDIUM
                    "3" -> DifficultyMode.HIGH
                    else -> return@forEach
                }

                val count = getCounts(
                    division = division,
                    questionMode = selectedQuestionMode,
                    questionTypeForCreateTest = questionTypeForCreateTest,
                    questionSource = questionSource,
                    difficultyMode = difficultyMode
                )

                // Subtracts getMarkedIntersectionCount for the same mode and level from each
                // count, so that questions also reached through another selected mode are not
                // added twice.
                totalCounts += (count - getMarkedIntersectionCount(
                    selectedQuestionMode,
                    selectedQuestionModes,
                    division,
                    questionTypeForCreateTest,
                    questionSource,
                    difficultyMode
                ))

                if (shouldGetPassageId) {
                    // Correct, incorrect, marked and omitted can reach the same passage, so their
                    // passage ids go into a set and each passage is counted once across modes and
                    // difficulty levels.
                    passageIdsSet.addAll(
                        getPassageIdList(
                            selectedQuestionMode,
                            division,
                            questionTypeForCreateTest,
                            difficultyMode
                        )
                    )
                } else {
                    // Other modes, such as ALL and UNUSED, add the abstract count for the level
                    // straight to the passage total, with no de-duplication.
                    totalPassageCount += getCounts(
                        division,
                        selectedQuestionMode,
                        questionTypeForCreateTest,
                        isAbstract = true,
                        difficultyMode = difficultyMode
                    )
                }

                // TYPE_6 counts are gathered only when the division's question map has a TYPE_6
                // key, and use the same marked-overlap subtraction.
                if (isTypeSix) {
                    val typeSixCounts = getCounts(
                        division,
                        selectedQuestionMode,
                        QuestionTypeForCreateTest.TYPE_6,
                        questionSource,
                        difficultyMode
                    )
                    totalTypeSixCount += (typeSixCounts - getMarkedIntersectionCount(
                        selectedQuestionMode,
                        selectedQuestionModes,
                        division,
                        QuestionTypeForCreateTest.TYPE_6,
                        questionSource,
                        difficultyMode
                    ))
                }
            }
        }

        // The passage count is passed on as matrixCellsSelectionCount. For example, 2 abstracts
        // from ALL plus ids {4, 9} from CORRECT and MARKED give 4.
        val questionCountValue = totalPassageCount + passageIdsSet.size

        // Returns null whenever the question total is zero or less, even if passages were counted;
        // a null mode list leaves the total at 0.
        return if (totalCounts > 0) {
            DivisionSelectionCount(
                divisionId = division.id,
                divisionName = division.name,
                divisionCode = division.subDivisionId,
                divisionPrefix = division.subDivisionName,
                totalCount = totalCounts,
                matrixCellsSelectionCount = questionCountValue,
                isDisabled = false,
                totalTypeSixCount = totalTypeSixCount
            )
        } else null
    }

    /**
     * Checks if a question bank belongs to CFA Level 1, 2, or 3 2025.
     * @param qBankId The question bank ID.
     * @return Boolean value indicating if it is a CFA Level 1, 2, or 3 question bank otherwise false.
     */
    private fun isCFA1Or2Or3(qBankId: Int): Boolean {
        return qBankId in listOf(
            QbankId.CFA_LEVEL_1_2024.qbankId,
            QbankId.CFA_LEVEL_2.qbankId,
            QbankId.CFA_LEVEL_3_2025.qbankId
        )
    }
    //This function gets the question count based on question type
    fun getCounts(
        division: Division?,
        questionMode: QuestionMode,
        questionTypeForCreateTest: QuestionTypeForCreateTest?,
        questionSource: QuestionSource? = null,
        difficultyMode: DifficultyMode,
        isAbstract: Boolean = false
    ): Int {
        // If the division is null, return 0
        if (division == null) return 0
        // If the isAbstract is true, get the abstract level count map
        if (isAbstract) {
            // The abstract path never consults questionSource.
            val counts = division.abstractLevelCountMap ?: return 0
            // Get the count for the question type, or the overall count of abstracts for TYPE_0
            val countMap =
                counts[questionTypeForCreateTest]?.let {
                    getQuestionCountsByDifficulty(it, difficultyMode, questionMode)
                } ?: if (questionTypeForCreateTest == QuestionTypeForCreateTest.TYPE_0) {
                    counts.values.sumOf {
                        getQuestionCountsByDifficulty(
                            it,
                            difficultyMode,
                            questionMode,
                        )
                    }
                } else {
                    0
                }
            return countMap
        }
        // If the isAbstract is false, get the question level count map
        val counts = division.questionLevelCountMap ?: return 0
        // Prefer the source-specific counts, then fall back to the general map
        val countMap =
             (division.questionLevelCountMapFromQuestionSource?.get(questionSource)
                 ?.get(questionTypeForCreateTest)
                 ?: counts[questionTypeForCreateTest])?.let {
                     getQuestionCountsByDifficulty(it, difficultyMode, questionMode)
                 } ?:
                 if (questionTypeForCreateTest == QuestionTypeForCreateTest.TYPE_0) {
                     counts.values.sumOf {
                         getQuestionCountsByDifficulty(
                             it,
                             difficultyMode,
                             questionMode,
                         )
                     }
                } else {
                    0
                }
        return countMap
    }

    @JvmStatic
    fun resetToolbar(toolbar: Toolbar?, resources: Resources) {
        // The colour goes on the parent view, not the toolbar. If the parent is not a View, only
        // the subtitle is cleared.
        toolbar?.run {
            subtitle = null
            (parent as? View)?.setBackgroundColor(
                resources.getColor(R.color.sat_layouts, null)
            )
        }
    }
    @JvmStatic
    fun changeToolbarColor(toolbar: Toolbar? , resources: Resources){
        // Same as resetToolbar but with the light gray overlay colour.
        toolbar?.run {
            subtitle = null
            (parent as? View)?.setBackgroundColor(
                resources.getColor(R.color.background_overlay_light_gray, null))
        }

    }

}
