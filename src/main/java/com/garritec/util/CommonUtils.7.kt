package com.garritec.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.google.android.material.tabs.TabLayout
import com.garritec.R
import com.garritec.bean.Question
import com.garritec.extensions.getValidContext
import com.garritec.extensions.gone
import com.garritec.extensions.visibleOrInvisible
import com.garritec.ui.activity.LoginActivityKotlin
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.QbankEnumsKotlin.ColorMode
import com.garritec.util.QbankEnumsKotlin.DeviceType
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import java.util.regex.Pattern

object CommonUtils {

    @JvmStatic
    fun getNgnCssPath(context: Context): String {
        var ngnCssPath = "https://www.testprep.example/assets/css/ngn.css"
        // Any exception while checking the local copy is swallowed, and the remote URL is kept.
        runCatching {
            val file =
                context.getFileStreamPath("ngn.css")
            // A copy in the app's private files directory takes precedence over the remote
            // stylesheet.
            if (file != null && file.exists()) {
                ngnCssPath = file.absolutePath
            }
        }
        return ngnCssPath
    }

    @JvmStatic
    fun getCpaTbsResearchConfig(context: Context): String {
        var tbsResearchJsFilePath =
            "https://www.testprep.example/assets/TestInterface/data/cpa/tbs-research-config.json"
        runCatching {
            val file = context.getFileStreamPath("tbs-research-config.json")
            // As above, a local file wins, and the remote URL is the fallback.
            if (file.exists()) {
                tbsResearchJsFilePath = file.absolutePath
            }
        }
        return tbsResearchJsFilePath
    }

    @JvmStatic
    fun setTextColorsRecursivelyInParent(parent: ViewGroup?, textColor: Int, skipIDs: List<Int>?) {
        if (parent == null) return
        // A null list skips nothing. Skip IDs apply only to TextViews, so children of a listed
        // ViewGroup are still recolored.
        val skipSet = skipIDs?.toSet() ?: emptySet()
        for (i in 0 until parent.childCount) {
            // Views that are neither TextView nor ViewGroup keep their colors.
            when (val view = parent.getChildAt(i)) {
                is TextView -> {
                    if (view.id !in skipSet) {
                        view.setTextColor(textColor)
                    }
                }

                is ViewGroup -> {
                    setTextColorsRecursivelyInParent(
                        view,
                        textColor,
                        skipSet.toList()
                    )
                }
            }
        }
    }

    @JvmStatic
    fun isValidEmail(email: String?): Boolean {
        if (isNullOrEmpty(email)) {
            return false
        }
        // The first local segment may contain '+', but dot-separated segments after it may not.
        val emailRegPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
        val atPattern = "[A-Za-z0-9-]+"
        val domainPattern = "(\\.[A-Za-z0-9]+)*"
        val finalPattern = "(\\.[A-Za-z]{2,})$"
        val pattern = Pattern.compile(emailRegPattern + atPattern + domainPattern + finalPattern)
        return pattern.matcher(email).matches()
    }

    @JvmStatic
    fun setCustomTheme(
        context: Context,
        topLevelProduct: TopLevelProduct?,
        colorMode: Int
    ) {
        // setTheme affects only views inflated afterwards, so this must run before the layout is
        // set. A null product uses the college prep themes.
        when (topLevelProduct) {
            TopLevelProduct.ATI, TopLevelProduct.ATI_COMP, TopLevelProduct.ATI_PORT, TopLevelProduct.HESI_A2, TopLevelProduct.HESI_RN, TopLevelProduct.HESI_ADM -> {
                when {
                    colorMode == ColorMode.SEPIA.colorModeId -> context.setTheme(R.style.PearsonSepia
                    )

                    colorMode == ColorMode.BLACK.colorModeId -> context.setTheme(R.style.PearsonNight
                    )

                    else -> context.setTheme(R.style.PearsonPopupWindowActivityTheme
                    )
                }
            }

            TopLevelProduct.NBME -> {
                when {
                    colorMode == ColorMode.SEPIA.colorModeId -> context.setTheme(
                        R.style.NbmeSepia
                    )

                    colorMode == ColorMode.BLACK.colorModeId -> context.setTheme(
                        R.style.NbmeNight
                    )

                    else -> context.setTheme(
                        R.style.NbmePopupWindowActivityTheme
                    )
                }
            }

            TopLevelProduct.CPA -> {
                when {
                    colorMode == ColorMode.SEPIA.colorModeId -> context.setTheme(
                        R.style.CpaSepia
                    )

                    colorMode == ColorMode.BLACK.colorModeId -> context.setTheme(
                        R.style.CpaNight
                    )

                    else -> context.setTheme(
                        R.style.CpaPopupWindowActivityTheme
                    )
                }
            }

            else -> {
                when {
                    colorMode == ColorMode.SEPIA.colorModeId -> context.setTheme(
                        R.style.CollegePrepSepia
                    )

                    colorMode == ColorMode.BLACK.colorModeId -> context.setTheme(
                        R.style.CollegePrepNight
                    )

                    else -> context.setTheme(
                        R.style.CollegePrepPopupWindowActivityTheme
                    )
                }
            }
        }
    }

    @JvmStatic
    fun getDeviceType(activity: Activity): DeviceType? {
        val screenType = activity.resources.getString(R.string.screen_type)
        // The string resource is resolved from the current configuration's qualifiers. An
        // unrecognised value yields null.
        return when (screenType) {
            "10-inch-tablet" -> {
                DeviceType.TABLET_10_INCH
            }
            "phone" -> {
                DeviceType.MOBILE
            }
            "7-inch-tablet" -> {
                DeviceType.TABLET_7_INCH
            }
            else -> {
                return null
            }
        }
    }

    @JvmStatic
    fun alertDialog(
        title: String,
        message: String,
        activity: FragmentActivity
    ): AlertDialog {
        // The dialog is created on the calling thread but configured and shown on the UI thread.
        // It is returned at once and may not be showing yet.
        val alertDialog = AlertDialog.Builder(activity).create()
        activity.runOnUiThread {
            alertDialog.setTitle(title)
            alertDialog.setMessage(message)
            // Back and outside taps do not close it, so only the OK button dismisses it.
            alertDialog.setCancelable(false)
            alertDialog.setButton(
                AlertDialog.BUTTON_POSITIVE,
                alertDialog.context.getString(R.string.ok)
            ) { dialog, _ ->
                dialog.dismiss()
            }
            // The dialog is shown only when getValidContext yields a non-null value. Otherwise it
            // is configured but never displayed.
            getValidContext(activity)?.let {
                alertDialog.show()
            }
        }
        return alertDialog
    }

    @JvmStatic
    fun hideAllToolbarOptions(toolbar: Toolbar?) {
        // A null toolbar is a no-op, and IDs this toolbar lacks are skipped.
        toolbar?.run {
            findViewById<View>(R.id.shuffleIcon)?.gone()
            findViewById<View>(R.id.backButton)?.gone()
            findViewById<View>(R.id.nextButton)?.gone()
            findViewById<View>(R.id.refreshScore)?.gone()
            findViewById<View>(R.id.deleteNotes)?.gone()
            findViewById<View>(R.id.editNotes)?.gone()
            findViewById<View>(R.id.analysisBtn)?.gone()
            findViewById<View>(R.id.filterByBtn)?.gone()
            findViewById<View>(R.id.settings)?.gone()
            findViewById<View>(R.id.feedback)?.gone()
            findViewById<View>(R.id.lectureSearchButton)?.gone()
            findViewById<View>(R.id.cpaNoteTV)?.gone()
            findViewById<View>(R.id.cpaScoreAnswerInfo)?.gone()
            findViewById<View>(R.id.calendarBtn)?.gone()
            findViewById<View>(R.id.addButton)?.gone()
            findViewById<View>(R.id.study_stat_btn)?.gone()
            findViewById<View>(R.id.signinTextView)?.gone()
            findViewById<View>(R.id.cancel_btn)?.gone()
            findViewById<View>(R.id.save_btn)?.gone()
            findViewById<View>(R.id.editButton)?.gone()
            findViewById<View>(R.id.ellipsisButton)?.gone()
            findViewById<View>(R.id.doneTextView)?.gone()
            findViewById<View>(R.id.deleteButton)?.gone()
            findViewById<View>(R.id.linkButton)?.gone()
            findViewById<View>(R.id.addDeckButton)?.gone()
            findViewById<View>(R.id.createTest)?.gone()
            findViewById<View>(R.id.selectStateButton)?.gone()
            findViewById<View>(R.id.restoreButton)?.gone()
            findViewById<View>(R.id.ebook_top_navigation_bar)?.gone()
            findViewById<View>(R.id.table_of_contents)?.gone()
            findViewById<View>(R.id.clChapterDetailsHeader)?.gone()
            findViewById<View>(R.id.lecture_details_header)?.gone()
            findViewById<View>(R.id.messageCountLayout)?.gone()
            findViewById<View>(R.id.periodicTableButton)?.gone()
            findViewById<View>(R.id.chapterId)?.gone()
            findViewById<View>(R.id.chapterName)?.gone()
            findViewById<View>(R.id.subjectName)?.gone()
            findViewById<View>(R.id.smartPathStatusIcon)?.gone()
            findViewById<View>(R.id.equationButton)?.gone()
        }
    }

    @JvmStatic
    fun setFlashCardTabVisibility(activity: Activity?, visibility: Int) {
        activity?.findViewById<TabLayout>(R.id.browseStudyTabLayout)?.let {
            it.visibility = visibility
        }
    }

    @JvmStatic
    fun returnToLoginActivity(activity: Activity?) {
        activity?.let {
            val intent = Intent(it, LoginActivityKotlin::class.java).apply {
                // If the login screen is already in the task, the activities above it are
                // finished. The caller is finished in any case.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            it.startActivity(intent)
            it.finish()
        }
    }

    @JvmStatic
    fun returnSelectedColorAsString(context: Context, tagName: String?): String {
        val colorInt = ContextCompat.getColor(
            context, when (tagName) {
                "DECK_DARK_RED" -> R.color.deck_dark_red
                "DECK_BLUE" -> R.color.deck_blue
                "DECK_GREY" -> R.color.deck_grey
                "DECK_LIGHT_BLUE" -> R.color.deck_light_blue
                "DECK_LIGHT_PINK" -> R.color.deck_light_pink
                "DECK_DARK_PINK" -> R.color.deck_dark_pink
                "DECK_ORANGE" -> R.color.deck_orange
                "DECK_YELLOW" -> R.color.deck_yellow
                "DECK_GREEN" -> R.color.deck_green
                "DECK_LIGHT_RED" -> R.color.deck_light_red
                else -> R.color.deck_green
            }
        )
        // The mask strips the alpha byte so only RGB is printed. For example, 0xFF33AA55 gives
        // "#33AA55".
        return String.format(
            "#%06X",
            (0xFFFFFF and colorInt)
        )
    }

    @JvmStatic
    fun isCustomDialogAlreadyShowing(fragmentManager: FragmentManager?): Boolean {
        // Presence is judged by tag alone, and a null manager yields false.
        return fragmentManager?.findFragmentByTag("CUSTOM_DIALOG_TAG") != null
    }

    @JvmStatic
    fun isCustomPopupAlreadyShowing(fragmentManager: FragmentManager?): Boolean {
        return fragmentManager?.findFragmentByTag("CUSTOM_POPUP_TAG") != null
    }

    @JvmStatic
    fun isCustomPopupAlreadyShowing(fragmentManager: FragmentManager?, dialogKey: Int): Boolean {
        return fragmentManager?.findFragmentByTag(CustomPopupWindowFragment.getTag(dialogKey)) != null
    }

    @JvmStatic
    fun isQuestionCompleted(question: Question?): Boolean {
        question?.let {
            // A submitted flag of 1 counts as completed. So does any stored answer other than "0",
            // which is treated as no answer.
            return it.submitted == 1 ||
                    (!isNullOrEmpty(it.userAnswer) && it.userAnswer != "0")
        }
        return false
    }

    @JvmStatic
    fun getTimerString(timer: String?): String {
        if (timer.isNullOrEmpty()) return ""

        // A single part such as "45" has no separator, so it falls through to " Seconds".
        // Examples: "00:05:30" gives "05:30 Minutes"; "0:0:45" gives "45 Seconds".
        val timeParts = timer.split(":")
        val formattedTimer = StringBuilder()

        // Counts the separators appended, which decides the unit suffix
        var index = 0
        for ((count, timePart) in timeParts.withIndex()) {
            // Leading "0" or "00" parts are dropped only while no separator has been appended yet.
            // The last part is always kept, even when it is zero.
            if ((index == 0 && timePart != "0" && timePart != "00") || count == timeParts.size - 1) {
                if (formattedTimer.isNotEmpty()) {
                    formattedTimer.append(":")
                    index++
                }
                formattedTimer.append(timePart)
            }
        }

        val suffix = when (index) {
            1 -> " Minutes"
            2 -> " Hours"
            else -> " Seconds"
        }

        formattedTimer.append(suffix)
        return formattedTimer.toString()
    }

    @JvmStatic
    fun isVisible(view: View?): Boolean {
        return view != null && view.visibility == View.VISIBLE
    }

    @JvmStatic
    fun showHideInvisible(view: View?, show: Boolean) {
        view.visibleOrInvisible(show)
    }

    @JvmStatic
    fun formatTime(time: Int): String {
        // buildTime appends nothing for zero, so without this the result would be an empty string.
        if (time == 0) {
            return "0 sec"
        }
        val sb = StringBuilder()
        buildTime(time, sb, 0)
        // The trim removes the trailing space left after " min " or " hr ".
        return sb.toString().trim()
    }

    // Appends hours, minutes and seconds, recursing from the largest unit down
    private fun buildTime(doubleTime: Int, sb: StringBuilder, parseTimeCount: Int) {
        var secTime: Int
        if (doubleTime == 0) {
            return
        } else if (parseTimeCount < 2) {
            secTime = doubleTime % 60
            buildTime(doubleTime / 60, sb, parseTimeCount + 1)
        } else {
            // At the hour level the whole remainder is kept, so 90000 seconds gives "25 hr".
            secTime = doubleTime
        }

        if (secTime > 0) {
            sb.append(secTime)
            when (parseTimeCount) {
                0 -> sb.append(" sec")
                1 -> sb.append(" min ")
                2 -> sb.append(" hr ")
            }
        }
    }

    @JvmStatic
    fun formatTime(timeMillis: Long): StringBuilder {
        val sb = StringBuilder()
        // The first field is whole minutes within the hour, so hours are dropped. For example,
        // 3,725,000 ms is 3725 s, giving 2 here and 5 below.
        val seconds = ((timeMillis / 1000) % 3600 / 60).toInt()
        appendZeroIfLessThan10(sb, seconds)
        sb.append(":")
        val secondsInMin = (timeMillis / 1000 % 60).toInt()
        appendZeroIfLessThan10(sb, secondsInMin)
        return sb
    }
}
