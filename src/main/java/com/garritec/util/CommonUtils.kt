package com.garritec.util

import android.content.Context
import android.content.res.Configuration
import android.os.SystemClock
import android.text.InputFilter
import android.text.Spanned
import android.view.ViewGroup
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.garritec.R
import com.garritec.bean.Session
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.SessionStatus
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct

object CommonUtils {

    /**
     * Indicates if user's product is any one of the new CPA products based on [qBankId].
     * Used to differentiate between old and new CPA qBanks.
     */
    @JvmStatic
    fun isNewCPA(qBankId: Int): Boolean {
        return listOf(
            QbankId.AUD_2024.qbankId,
            QbankId.BAR_2024.qbankId,
            QbankId.FAR_2024.qbankId,
            QbankId.ISC_2024.qbankId,
            QbankId.REG_2024.qbankId,
            QbankId.TCP_2024.qbankId
        ).contains(qBankId)
    }

    /**
     * Indicates if user's product is any Wiley product based on [qBankId].
     */
    @JvmStatic
    fun isWileyProduct(qBankId: Int?): Boolean {
        // A null qBankId gives false without running any product check.
        return (qBankId?.run {
            isCMAProduct(qBankId) || isCMA11ThHourProduct(qBankId)
                    || isCMTProduct(qBankId) || isCFA11ThHourProduct(qBankId) || isCIAProduct(qBankId)
                    || isCAIAProduct(qBankId) || qBankId == QbankId.CIMA.qbankId
        } ?: false)
    }

    /**
     * Indicates if user's product is any CMA product based on [qBankId].
     */
    @JvmStatic
    fun isCMAProduct(qBankId: Int): Boolean {
        return listOf(QbankId.CMA_PART_1.qbankId, QbankId.CMA_PART_2.qbankId).contains(qBankId)
    }

    /**
     * Indicates if user's product is any CMA 11TH Hour product with [qBankId].
     */
    @JvmStatic
    fun isCMA11ThHourProduct(qBankId: Int): Boolean {
        return listOf(QbankId.CMA_PART_1_11TH_HR.qbankId, QbankId.CMA_PART_2_11TH_HR.qbankId)
            .contains(qBankId)
    }

    /**
     * Indicates if user's product is any CIA product with [qBankId].
     */
    @JvmStatic
    fun isCIAProduct(qBankId: Int): Boolean {
        return listOf(
            QbankId.CIA_PART_1.qbankId,
            QbankId.CIA_PART_2.qbankId,
            QbankId.CIA_PART_3.qbankId
        ).contains(qBankId)
    }

    /**
     * Indicates if user's product is any CMT product with [qBankId].
     */
    @JvmStatic
    fun isCMTProduct(qBankId: Int): Boolean {
        return listOf(
            QbankId.CMT_LEVEL_1.qbankId,
            QbankId.CMT_LEVEL_2.qbankId,
            QbankId.CMT_LEVEL_3.qbankId
        ).contains(qBankId)
    }

    /**
     * Indicates if user's product is any CFA 11TH Hour product with [qBankId].
     */
    @JvmStatic
    fun isCFA11ThHourProduct(qBankId: Int): Boolean {
        return listOf(
            QbankId.CFA_LEVEL_1_11TH_HOUR.qbankId,
            QbankId.CFA_LEVEL_2_11TH_HOUR.qbankId,
            QbankId.CFA_LEVEL_3_11TH_HOUR.qbankId
        ).contains(qBankId)
    }

    /**
     * Indicates if user's product is any CAIA product with [qBankId].
     */
    @JvmStatic
    fun isCAIAProduct(qBankId: Int): Boolean {
        return listOf(QbankId.CAIA_LEVEL_1.qbankId, QbankId.CAIA_LEVEL_2.qbankId).contains(qBankId)
    }

    /**
     * Indicates if user's product is any DSAT product with [qBankId].
     */
    @JvmStatic
    fun isDSATQBank(qBankId: Int?): Boolean {
        // The list holds only non-null ids, so a null qBankId never matches and returns false.
        return listOf(QbankId.DSAT.qbankId, QbankId.DSAT_RW.qbankId, QbankId.DSAT_MATH.qbankId)
            .contains(qBankId)
    }

    /**
     * Indicates if user's product is any AP General product with [qBankId].
     */
    fun isAPGeneralRelated(qBankId: Int?): Boolean {
        // A null qBankId gives false.
        return (qBankId?.run {
            listOf(
                QbankId.STATS.qbankId, QbankId.BIOLOGY.qbankId, QbankId.CHEMISTRY.qbankId,
                QbankId.PHYSICS_1.qbankId, QbankId.PHYSICS_NEW.qbankId,
                QbankId.PSYCHOLOGY.qbankId, QbankId.PSYCHOLOGY_NEW.qbankId, QbankId.ENV_SCIENCE.qbankId,
                QbankId.HUMAN_GEO.qbankId, QbankId.GOV.qbankId, QbankId.US_HISTORY.qbankId,
                QbankId.WORLD_HISTORY.qbankId, QbankId.CAL_AB.qbankId,
                QbankId.CAL_BC.qbankId, QbankId.AP_MACRO.qbankId
            ).contains(qBankId)
        } ?: false)
    }

    /**
     * Indicates if user's product is any LSE product with [qBankId].
     */
    @JvmStatic
    fun isLSE(qBankId: Int) = listOf(QbankId.LSE_L1.qbankId, QbankId.LSE_L2_L3.qbankId)
        .contains(qBankId)

    /**
     * Method to get division and discipline text for any product.
     * @return list with the division text at index 0 and the discipline text at index 1,
     * in plural form when [isPlural] is true.
     */
    @JvmStatic
    fun getDivisionText(context: Context, qBankId: Int, isPlural: Boolean): List<String> =
        when {
            // Branches are tried in order and the first match wins, so order decides the labels. A
            // CMT, CAIA or CIMA qBank under the CPA top-level product gets sections and topics
            // from the Wiley branch below, not its own pair.
            isAPGeneralRelated(qBankId) -> if (isPlural) R.string.units to R.string.topics else R.string.unit to R.string.topic
            isNewCPA(qBankId) -> if (isPlural) R.string.groups to R.string.topics else R.string.group to R.string.topic
            isNewApLitLang(qBankId) -> if (isPlural) R.string.skill_categories to R.string.skills else R.string.skill_category to R.string.skill
            qBankId == QbankId.LIT.qbankId -> if (isPlural) R.string.literatures to R.string.eras else R.string.literature to R.string.era
            qBankId == QbankId.LANG.qbankId -> if (isPlural) R.string.languages to R.string.skills else R.string.language to R.string.skill
            isDSATQBank(qBankId) -> if (isPlural) R.string.domains to R.string.units else R.string.domain to R.string.unit
            getTopLevelProduct(context) == TopLevelProduct.CPA && isWileyProduct(qBankId) -> if (isPlural) R.string.sections to R.string.topics else R.string.section to R.string.topic
            isCMTProduct(qBankId) -> if (isPlural) R.string.sections to R.string.lessons else R.string.section to R.string.lesson
            isCAIAProduct(qBankId) -> if (isPlural) R.string.sections to R.string.subjects else R.string.section to R.string.subject
            qBankId == QbankId.CIMA.qbankId -> if (isPlural) R.string.subjects to R.string.lessons else R.string.subject to R.string.lesson
            isMPRE(qBankId) -> if (isPlural) R.string.sections to R.string.systems else R.string.section to R.string.system
            qBankId == QbankId.DACT.qbankId -> if (isPlural) R.string.units to R.string.domains else R.string.unit to R.string.domain
            else -> if (isPlural) R.string.subjects to R.string.systems else R.string.subject to R.string.system
        }.run {
            // The pair becomes a two-element list, with the division string at index 0 and the
            // discipline string at index 1.
            listOf(first, second).map { context.getString(it) }
        }
    /**
     * Returns the screen width times ratio, truncated toward zero; for example 1080 px at 0.8
     * gives 864. A null context returns WRAP_CONTENT, a negative layout constant rather than a
     * pixel size.
     */
    @JvmStatic
    fun getScaledWidth(context: Context?, ratio: Double = 1.0): Int =
        context?.resources?.displayMetrics?.widthPixels?.times(ratio)?.toInt() ?: ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * Same rule as the width: 2340 px at 0.5 gives 1170, and a null context gives WRAP_CONTENT.
     */
    @JvmStatic
    fun getScaledHeight(context: Context?, ratio: Double = 1.0): Int =
        context?.resources?.displayMetrics?.heightPixels?.times(ratio)?.toInt() ?: ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * Converts dp to px by display density, truncating the result; for example 10 dp at density
     * 2.625 gives 26.25, stored as 26.
     */
    @JvmStatic
    fun getScaledPixelValue(widthInDp: Int, context: Context): Int {
        return widthInDp.times(context.resources.displayMetrics.density).toInt()
    }

    /**
     * Get the scaled pixel size for [context] for Portrait and Landscape Mode.
     */
    fun getScaledSizePair(
        context: Context, portraitSizeRatio: Pair<Double, Double>, landscapeSizeRatio: Pair<Double, Double>,
    ): Pair<Int, Int> {
        // Any orientation other than portrait, including undefined, uses the landscape ratios.
        val isPortraitMode =
            context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        val sizeRatio = if (isPortraitMode) portraitSizeRatio else landscapeSizeRatio
        return Pair(
            getScaledWidth(context, sizeRatio.first),
            getScaledHeight(context, sizeRatio.second)
        )
    }

    @JvmStatic
    fun isAsCollegePrep(topLevelProduct: TopLevelProduct) =
        topLevelProduct == TopLevelProduct.COLLEGEPREP

    @JvmStatic
    fun logExceptionInCrashlytics(throwable: Throwable?) {
        // A null throwable is skipped, and runCatching swallows any failure inside Crashlytics, so
        // logging never throws to the caller.
        runCatching { throwable?.let { FirebaseCrashlytics.getInstance().recordException(it) } }
    }

    /*Method to get session status*/
    fun getSessionStatus(
        session: Session, serverTime: String?, elapsedTime: Long,
    ): SessionStatus {
        // SystemClock.elapsedRealtime() is monotonic and ignores wall-clock changes, so
        // subtracting the captured elapsedTime gives the time passed since serverTime was
        // received.
        val currentTime = DateTimeUtils.convertDateToMilliseconds(
            serverTime, SystemClock.elapsedRealtime().minus(elapsedTime)
        )
        // Checks run in order: Upcoming before start, Live from start through end with both bounds
        // inclusive, Unavailable once a non-empty expiryDate is reached, and Recorded otherwise,
        // including when expiryDate is missing.
        return if (DateTimeUtils.convertDateToMilliseconds(session.startDate, 0L) > currentTime)
            SessionStatus.Upcoming
        else if (DateTimeUtils.convertDateToMilliseconds(session.startDate, 0L) <= currentTime
            && DateTimeUtils.convertDateToMilliseconds(session.endDate, 0L) >= currentTime)
            SessionStatus.Live
        else if (!isNullOrEmpty(session.expiryDate) && DateTimeUtils.convertDateToMilliseconds(session.expiryDate, 0L) <= currentTime)
            SessionStatus.Unavailable
        else SessionStatus.Recorded
    }

    /** show points scored in case of NGN, CFA and CPA **/
    @JvmStatic
    fun showPointsScored(isNgn: Boolean, topLevelProduct: TopLevelProduct) = isNgn
            || (topLevelProduct in listOf(TopLevelProduct.CFA, TopLevelProduct.CPA))

    /**
     * Filter to be used with any field that is restricted to valid characters in a Test name and description for example.
     * Allows letters and digits in any language and the listed symbols.
     */
    val TEST_NAME_FILTER =
        InputFilter { source: CharSequence, _: Int, end: Int, _: Spanned?, _: Int, _: Int ->
            if (end <= 0 || source[end - 1].isLetterOrDigit() || " ,.?!@#$%&-_".indexOf(source[end - 1]) != -1) null else ""
        }

}
