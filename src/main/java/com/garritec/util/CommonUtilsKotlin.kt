/*
 * Stateless helpers shared across screens, keeping nothing between calls. Most are predicates that
 * test a qbank id against fixed sets of QBANK_ID values. getDivisionText and
 * isProductEligibleForLectures combine those predicates to pick labels and decide feature access.
 * Other helpers size views from the display, work out a session's status from server time, run
 * script in a WebView and send exceptions to Firebase Crashlytics without letting that call throw.
 */
package com.garritec.util

import android.content.Context
import android.content.res.Configuration
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebView

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.garritec.R
import com.garritec.bean.Session
import com.garritec.bean.Subscription
import com.garritec.util.QbankEnums.QBANK_ID
import com.garritec.util.QbankEnums.QBANK_ID.AP_MACRO
import com.garritec.util.QbankEnums.QBANK_ID.BIOLOGY
import com.garritec.util.QbankEnums.QBANK_ID.CAL_AB
import com.garritec.util.QbankEnums.QBANK_ID.CAL_BC
import com.garritec.util.QbankEnums.QBANK_ID.CHEMISTRY
import com.garritec.util.QbankEnums.QBANK_ID.ENV_SCIENCE
import com.garritec.util.QbankEnums.QBANK_ID.GOV
import com.garritec.util.QbankEnums.QBANK_ID.HUMAN_GEO
import com.garritec.util.QbankEnums.QBANK_ID.LANG
import com.garritec.util.QbankEnums.QBANK_ID.LIT
import com.garritec.util.QbankEnums.QBANK_ID.PHYSICS_1
import com.garritec.util.QbankEnums.QBANK_ID.PSYCHOLOGY
import com.garritec.util.QbankEnums.QBANK_ID.STATS
import com.garritec.util.QbankEnums.QBANK_ID.US_HISTORY
import com.garritec.util.QbankEnums.QBANK_ID.WORLD_HISTORY
import com.garritec.util.QbankEnums.SessionStatus
import com.garritec.util.QbankEnums.TopLevelProduct

/**
 * Kotlin object with common helper methods
 */
object CommonUtilsKotlin {

    /**
     * Returns two localized strings, the outer division label and then the inner one. Branches are
     * tried top to bottom and the first match wins. A CMT id is also an isWileyProduct id, so
     * under the CPA top-level product it gets sections and topics, and only otherwise sections and
     * lessons. Example: LIT with isPlural true gives the strings for literatures and eras; an id
     * no branch knows gives subjects and systems.
     */
    fun getDivisionText(context: Context, qbankId: Int, isPlural: Boolean): List<String> =
            when {
                isAPGeneralRelated(qbankId) -> {
                    if (isPlural) R.string.units to R.string.topics
                    else R.string.unit to R.string.topic
                }
                isNewCPA(qbankId) -> {
                    if (isPlural) R.string.groups to R.string.topics
                    else R.string.group to R.string.topic
                }
                qbankId == LIT.qbankId -> {
                    if (isPlural) R.string.literatures to R.string.eras
                    else R.string.literature to R.string.era
                }
                qbankId == LANG.qbankId -> {
                    if (isPlural) R.string.languages to R.string.skills
                    else R.string.language to R.string.skill
                }
                isDSATQBank(qbankId) -> if (isPlural) R.string.domains to R.string.units else R.string.domain to R.string.unit
                // getTopLevelProduct is consulted only when none of the branches above matched.
                CommonUtils.getTopLevelProduct(context) == TopLevelProduct.CPA && isWileyProduct(qbankId) -> {
                    if (isPlural) R.string.sections to R.string.topics
                    else R.string.section to R.string.topic
                }
                isCMTProduct(qbankId) -> {
                    if (isPlural) R.string.sections to R.string.lessons
                    else R.string.section to R.string.lesson
                }
                isCAIAProduct(qbankId) -> {
                    if (isPlural) R.string.sections to R.string.subjects
                    else R.string.section to R.string.subject
                }
                qbankId == QBANK_ID.CIMA.qbankId -> {
                    if (isPlural) R.string.subjects to R.string.lessons
                    else R.string.subject to R.string.lesson
                }
                else -> {
                    if (isPlural) R.string.subjects to R.string.systems
                    else R.string.subject to R.string.system
                }
            }.let { pair -> listOf(pair.first, pair.second).map { context.getString(it) } }

    /**
     * All three parts must hold: the id is not an old CPA id, the product or id is in the allowed
     * set, and the subscription's entry for this id has isShowLectures true. A null subscription,
     * a null qbankMap or a missing entry gives false. A null topLevelProduct can still pass
     * through the NCLEX or isLSE id checks.
     */
    fun isProductEligibleForLectures(topLevelProduct: TopLevelProduct?, qBankId: Int, subscription: Subscription?): Boolean =
            isOldCPA(qBankId).not() &&
                    (topLevelProduct == TopLevelProduct.CPA || topLevelProduct == TopLevelProduct.PHARMACY || qBankId == QBANK_ID.NCLEX_RN.qbankId
                            || qBankId == QBANK_ID.NCLEX_PN.qbankId || CommonUtils.isLSE(qBankId) || topLevelProduct == TopLevelProduct.CFA) &&
                    subscription?.qbankMap?.get(qBankId)?.isShowLectures == true

    /**
     * AUD/REG/FAR/BEC old CPA qbanks
     */
    fun isOldCPA(qbankId: Int) = qbankId == QBANK_ID.AUD.qbankId || qbankId == QBANK_ID.BEC.qbankId
            || qbankId == QBANK_ID.FAR.qbankId || qbankId == QBANK_ID.REG.qbankId

    /**
     * Matches the six *_2024 ids.
     */
    fun isNewCPA(qbankId: Int) = QBANK_ID.AUD_2024.qbankId == qbankId || QBANK_ID.BAR_2024.qbankId == qbankId
            || QBANK_ID.FAR_2024.qbankId == qbankId
            || QBANK_ID.ISC_2024.qbankId == qbankId || QBANK_ID.REG_2024.qbankId == qbankId
            || QBANK_ID.TCP_2024.qbankId == qbankId

    /**
     * Union of the CMA, CMA 11th hour, CMT, CFA 11th hour, CIA and CAIA groups, plus CFA_LEVEL_3
     * and CIMA.
     */
    fun isWileyProduct(qbankId: Int) = isCMAProduct(qbankId) || isCMA11ThHourProduct(qbankId)
            || isCMTProduct(qbankId) || qbankId == QBANK_ID.CFA_LEVEL_3.qbankId || isCFA11ThHourProduct(qbankId)
            || isCIAProduct(qbankId) || isCAIAProduct(qbankId) || qbankId == QBANK_ID.CIMA.qbankId

    fun isCMAProduct(qbankId: Int) = qbankId == QBANK_ID.CMA_PART_1.qbankId || qbankId == QBANK_ID.CMA_PART_2.qbankId

    fun isCMA11ThHourProduct(qbankId: Int) = qbankId == QBANK_ID.CMA_PART_1_11TH_HR.qbankId || qbankId == QBANK_ID.CMA_PART_2_11TH_HR.qbankId

    fun isCIAProduct(qbankId: Int) = qbankId == QBANK_ID.CIA_PART_1.qbankId || qbankId == QBANK_ID.CIA_PART_2.qbankId
            || qbankId == QBANK_ID.CIA_PART_3.qbankId

    fun isCMTProduct(qbankId: Int) = qbankId == QBANK_ID.CMT_LEVEL_1.qbankId
            || qbankId == QBANK_ID.CMT_LEVEL_2.qbankId
            || qbankId == QBANK_ID.CMT_LEVEL_3.qbankId

    fun isCFA11ThHourProduct(qbankId: Int) = qbankId == QBANK_ID.CFA_LEVEL_1_11TH_HOUR.qbankId || qbankId == QBANK_ID.CFA_LEVEL_2_11TH_HOUR.qbankId
            || qbankId == QBANK_ID.CFA_LEVEL_3_11TH_HOUR.qbankId

    fun isCAIAProduct(qbankId: Int) = qbankId == QBANK_ID.CAIA_LEVEL_1.qbankId
            || qbankId == QBANK_ID.CAIA_LEVEL_2.qbankId

    // applicable for DSAT, RW and Math
    fun isDSATQBank(qBankId: Int) = qBankId == QBANK_ID.DSAT.qbankId || qBankId == QBANK_ID.DSAT_RW.qbankId
            || qBankId == QBANK_ID.DSAT_MATH.qbankId

    /**
     * A null id is never in the list, so it gives false; the list of thirteen ids is built again
     * on each call.
     */
    fun isAPGeneralRelated(qbankId: Int?) = qbankId in listOf(
            STATS.qbankId, BIOLOGY.qbankId, CHEMISTRY.qbankId, PHYSICS_1.qbankId, PSYCHOLOGY.qbankId,
            ENV_SCIENCE.qbankId, HUMAN_GEO.qbankId, GOV.qbankId, US_HISTORY.qbankId,
            WORLD_HISTORY.qbankId, CAL_AB.qbankId, CAL_BC.qbankId, AP_MACRO.qbankId
    )

    fun isAsCollegePrep(topLevelProduct: TopLevelProduct?) = topLevelProduct == TopLevelProduct.COLLEGEPREP

    /**
     * Does nothing when the WebView is null or the script is null or empty. Otherwise
     * evaluateJavascript runs the script asynchronously and passes its result to the callback, if
     * one is given.
     */
    fun callJavaScript(webView: WebView?, jsMethod: String?, callback: ValueCallback<String>?) {
        webView?.run {
            if (!jsMethod.isNullOrEmpty()) {
                evaluateJavascript(jsMethod, callback)
            }
        }
    }

    /**
     * Scales the default display's pixel width by ratio and truncates toward zero, so 1080 with
     * ratio 0.9 gives 972; the default ratio 1.0 returns the full width.
     */
    fun getScaledWidth(context: Context, ratio: Double = 1.0): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = windowManager.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        return (metrics.widthPixels * ratio).toInt()
    }

    /**
     * Same as getScaledWidth but for height: 1920 with ratio 0.75 gives 1440.
     */
    fun getScaledHeight(context: Context, ratio: Double = 1.0): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = windowManager.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        return (metrics.heightPixels * ratio).toInt()
    }

    /**
     * Portrait takes the first pair, and every other orientation value takes the second. In each
     * pair the first ratio goes to width and the second to height. The scaling itself is done by
     * CommonUtils, not by the two methods above.
     */
    fun getScaledSizePair(context: Context, portraitSizeRatio: Pair<Double, Double>, landscapeSizeRatio: Pair<Double, Double>): Pair<Int, Int> = context.resources.configuration.run {
        val ratioPair = if (orientation == Configuration.ORIENTATION_PORTRAIT) portraitSizeRatio
        else landscapeSizeRatio
        CommonUtils.getScaledWidth(ratioPair.first, context) to CommonUtils.getScaledHeight(ratioPair.second, context)
    }

    fun getSessionStatus(session: Session, serverTime: String?, elapsedTime: Long): SessionStatus {
        // The current time comes from serverTime, with SystemClock.elapsedRealtime() minus
        // elapsedTime as the second argument; the session dates pass 0 in that place.
        val currentTime = DateTimeUtils.convertDateToMilliseconds(serverTime, SystemClock.elapsedRealtime() - elapsedTime)
        val sessionStartDate = DateTimeUtils.convertDateToMilliseconds(session.startDate, 0L)
        // Checks run in order. A start after now is Upcoming; a start at or before now with an end
        // at or after now is Live, both bounds inclusive; a non-empty expiry at or before now is
        // Unavailable; anything else is Recorded. Example with start 100 and end 200: now 150 is
        // Live; now 250 with expiry 240 is Unavailable, and with no expiry it is Recorded.
        return when {
            sessionStartDate > currentTime -> SessionStatus.Upcoming
            sessionStartDate <= currentTime && DateTimeUtils.convertDateToMilliseconds(session.endDate, 0L) >= currentTime -> SessionStatus.Live
            CommonUtils.isNullOrEmpty(session.expiryDate).not() && DateTimeUtils.convertDateToMilliseconds(session.expiryDate, 0L) <= currentTime -> SessionStatus.Unavailable
            else -> SessionStatus.Recorded
        }
    }

    /**
     * A null throwable records nothing. Any Exception thrown while getting or using the
     * Crashlytics instance is swallowed, so logging never passes one on to the caller.
     */
    fun logExceptionInCrashlytics(throwable: Throwable?) {
        try {
            throwable?.let { FirebaseCrashlytics.getInstance().recordException(it) }
        } catch (e: Exception) {
            // addtional try catch to avoid the crash in Firebase.crashlytics
        }
    }
}
