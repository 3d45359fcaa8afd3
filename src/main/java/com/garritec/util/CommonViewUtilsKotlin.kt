package com.garritec.util

import android.app.AlertDialog
import android.content.Context
import android.text.Html
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.garritec.R
import com.garritec.bean.SmartPathStatsKotlin
import com.garritec.util.QbankEnums.ColorMode
import com.garritec.util.QbankEnums.TopLevelProduct

object CommonViewUtilsKotlin {

    /**
     * Set horizontal bias to Target Score and Target Questions to fit onto screen
     * @param scoreConstraintLayout ConstraintLayout for SmartPath Target Score
     * @param questionConstraintLayout ConstraintLayout for SmartPath Target Question
     * @param smartPathStats SmartPathStats Instance
     */
    fun setConstraintLayoutBias(
        scoreConstraintLayout: ConstraintLayout,
        questionConstraintLayout: ConstraintLayout, smartPathStats: SmartPathStatsKotlin
    ) {
        val set = ConstraintSet()
        // Cloning copies the layout's current constraints, so applyTo changes only the two biases
        // and keeps everything else.
        set.clone(scoreConstraintLayout)
        // Bias runs from 0 (start edge) to 1 (end edge); a targetScore of 75 gives 0.75, so the
        // marker sits three quarters along.
        val bias = smartPathStats.targetScore / 100.0f
        set.setHorizontalBias(R.id.target_score, bias)
        set.setHorizontalBias(R.id.target_score_image, bias)
        set.applyTo(scoreConstraintLayout)

        // Re-cloning replaces every constraint held in the set, so nothing from the score layout
        // carries into the question layout.
        set.clone(questionConstraintLayout)
        // Multiplying by 1.0f forces float division; 300 of 1200 questions gives 0.25 instead of
        // an integer 0. A zero totalQuestions yields an infinite or NaN bias rather than an
        // exception.
        val bias2 = smartPathStats.targetQuestions / (smartPathStats.totalQuestions * 1.0f)
        set.setHorizontalBias(R.id.target_questions, bias2)
        set.setHorizontalBias(R.id.target_question_image, bias2)
        set.applyTo(questionConstraintLayout)
    }


    /**
     * Select Drawable cpa icon based on cpa status type providing cpa status type nid
     * @param statusTypeId cpa status type nid
     * @return cpa status icon
     */
    fun getCpaStatusTypeImg(statusTypeId: Int?): Int {
        // Null or any id outside 1..7 returns 0, which is never a valid resource id, so callers
        // get no icon.
        var cpaStatusImage: Int = 0
        when (statusTypeId) {
            1 -> {
                cpaStatusImage = R.drawable.sp_ic_awaiting_activity
            }
            2 -> {
                cpaStatusImage = R.drawable.sp_ic_getting_started
            }
            3 -> {
                cpaStatusImage = R.drawable.sp_ic_making_progress
            }
            4 -> {
                cpaStatusImage = R.drawable.sp_ic_getting_close
            }
            5 -> {
                cpaStatusImage = R.drawable.sp_ic_targets_met
            }
            6 -> {
                cpaStatusImage = R.drawable.sp_needs_improvement_icon
            }
            7 -> {
                cpaStatusImage = R.drawable.sp_ic_low_iprovement
            }
        }
        return cpaStatusImage
    }

    /**
     * To hide/show view
     * @param view View to set visibility
     * @param show Boolean value to show/hide
     */
    fun showHideGone(view: View?, show: Boolean) {
        // GONE frees the view's layout space; a null view is ignored.
        view?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * To hide/show view
     * @param view View to set visibility
     * @param show Boolean value to show/hide
     */
    fun showHideInvisible(view: View?, show: Boolean) {
        // INVISIBLE keeps the view's layout space, unlike showHideGone.
        view?.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Show Alert Dialog
     * @param context Context
     * @param title Title of the error dialog
     * @param errorCode Error Message Code
     * @param message Error message will show in dialog
     * @param exception Throwable
     */
    fun showDialog(
        context: Context?,
        title: Int,
        errorCode: Int = 0,
        message: Int? = null,
        exception: Throwable? = null
    ) {
        // Logged before the context check, so the exception is recorded even when no dialog can be
        // shown.
        CommonUtilsKotlin.logExceptionInCrashlytics(exception)
        context?.let {
            val dialog = AlertDialog.Builder(it).create()
            // Only codes 1, 4 and 5 set a title, and the title argument is used only for 5; any
            // other code leaves the dialog untitled.
            when (errorCode) {
                1 -> dialog.setTitle(R.string.no_network_title)
                4 -> dialog.setTitle(R.string.technical_issue_title)
                5 -> dialog.setTitle(title)
            }
            if (message != null) {
                // The message string is parsed as HTML so markup in the resource renders; the
                // fallback is plain text.
                dialog.setMessage(Html.fromHtml(it.getString(message), Html.FROM_HTML_MODE_COMPACT))
            } else {
                dialog.setMessage(it.getString(R.string.unexpected_error))
            }
            // Back press and outside taps do nothing, so the OK button is the only way to close
            // it.
            dialog.setCancelable(false)
            dialog.setButton(
                AlertDialog.BUTTON_POSITIVE,
                "OK"
            ) { dialog, _ -> dialog.dismiss() }
            dialog.show()
        }
    }

    /**
     * Get Default UWorld theme based on color mode
     * @param colorMode Current Color mode
     * @return Default UWorld theme
     */
    fun getUWorldInterfaceColorTheme(colorMode: Int): Int {
        return when (colorMode) {
            ColorMode.SEPIA.colorModeId -> R.style.UWorldDefaultSepiaTheme
            ColorMode.BLACK.colorModeId -> R.style.UWorldDefaultNightTheme
            ColorMode.GRAY.colorModeId -> R.style.UWorldDefaultGrayTheme
            else -> R.style.UWorldDefaultTheme
        }
    }

    /**
     * Get Custom theme for active ProductUser based on color mode
     * @param topLevelProduct Active top level product
     * @param colorMode Current Color mode
     * @return Returns resource id for specific theme
     */
    fun getCustomTheme(topLevelProduct: TopLevelProduct?, colorMode: Int): Int {
        // A null product falls to the else branch. GRAY has no style of its own here and gets the
        // popup theme.
        return when (topLevelProduct) {
            TopLevelProduct.BOARDS, TopLevelProduct.MCAT, TopLevelProduct.LEGAL, TopLevelProduct.PHARMACY, TopLevelProduct.NCLEX, TopLevelProduct.CFA -> {
                when (colorMode) {
                    ColorMode.SEPIA.colorModeId -> R.style.PearsonSepia
                    ColorMode.BLACK.colorModeId -> R.style.PearsonNight
                    else -> R.style.PearsonPopupWindowActivityTheme
                }
            }
            TopLevelProduct.USMLE -> {
                when (colorMode) {
                    ColorMode.SEPIA.colorModeId -> R.style.NbmeSepia
                    ColorMode.BLACK.colorModeId -> R.style.NbmeNight
                    else -> R.style.NbmePopupWindowActivityTheme
                }
            }
            TopLevelProduct.CPA -> {
                when (colorMode) {
                    ColorMode.SEPIA.colorModeId -> R.style.CpaSepia
                    ColorMode.BLACK.colorModeId -> R.style.CpaNight
                    else -> R.style.CpaPopupWindowActivityTheme
                }
            }
            else -> {
                when (colorMode) {
                    ColorMode.SEPIA.colorModeId -> R.style.CollegePrepSepia
                    ColorMode.BLACK.colorModeId -> R.style.CollegePrepNight
                    else -> R.style.CollegePrepPopupWindowActivityTheme
                }
            }
        }
    }
}
