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
import android.app.Activity
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import com.garritec.bean.DivisionSelectionCount
import com.garritec.bean.Lecture
import com.garritec.bean.Question
import com.garritec.bean.Subscription
import com.garritec.util.QbankConstantsKotlin.CONFIG_ID
import com.garritec.util.QbankConstantsKotlin.IS_TABLET_FLAG
import com.garritec.util.QbankConstantsKotlin.VERSION_NAME
import com.garritec.util.QbankEnumsKotlin.DeviceTypeId
import com.garritec.util.QbankEnumsKotlin.QuestionFormatType.NEEDS_GRADING_MULTI_RESPONSE
import com.garritec.util.QbankEnumsKotlin.QuestionFormatType.NEEDS_GRADING_WRITTEN_COMMUNICATION
import com.garritec.util.QbankEnumsKotlin.QuestionTargetTypeId
import com.garritec.util.QbankEnumsKotlin.QuestionTargetTypeId.CHECK_FOR_UNDERSTANDING
import com.garritec.util.QbankEnumsKotlin.QuestionTargetTypeId.DIAGNOSTIC_ASSESSMENT
import com.garritec.util.QbankEnumsKotlin.QuestionTargetTypeId.ESSAY_ASSESSMENT
import com.garritec.util.QbankEnumsKotlin.QuestionTargetTypeId.EXAMS
import com.garritec.util.QbankEnumsKotlin.QuestionTargetTypeId.LESSON_ASSESSMENT
import com.garritec.util.QbankEnumsKotlin.QuestionTargetTypeId.SESSION_ASSESSMENT
import com.garritec.util.QbankEnumsKotlin.QuestionTargetTypeId.TEST_BANK
import com.garritec.util.QbankEnumsKotlin.TestInterface
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays
import java.util.Locale
import java.util.function.Predicate
import java.util.stream.Collectors
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import android.view.View
import android.widget.Button
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.Division
import com.garritec.bean.OthersEpcScore
import com.garritec.bean.Syllabus
import com.garritec.util.QbankEnumsKotlin.QbankId.BIOLOGY
import com.garritec.util.QbankEnumsKotlin.QbankId.BR_DE
import com.garritec.util.QbankEnumsKotlin.QbankId.BR_FL
import com.garritec.util.QbankEnumsKotlin.QbankId.BR_GA
import com.garritec.util.QbankEnumsKotlin.QbankId.BR_HI
import com.garritec.util.QbankEnumsKotlin.QbankId.BR_NV
import com.garritec.util.QbankEnumsKotlin.QbankId.BR_SD
import com.garritec.util.QbankEnumsKotlin.QbankId.BR_VA
import com.garritec.util.QbankEnumsKotlin.QbankId.BR_WI
import com.garritec.util.QbankEnumsKotlin.QbankId.CAL_AB
import com.garritec.util.QbankEnumsKotlin.QbankId.CAL_BC
import com.garritec.util.QbankEnumsKotlin.QbankId.CHEMISTRY
import com.garritec.util.QbankEnumsKotlin.QbankId.DACT
import com.garritec.util.QbankEnumsKotlin.QbankId.ENV_SCIENCE
import com.garritec.util.QbankEnumsKotlin.QbankId.LANG_NEW
import com.garritec.util.QbankEnumsKotlin.QbankId.LIT_NEW
import com.garritec.util.QbankEnumsKotlin.QbankId.LLM_CA
import com.garritec.util.QbankEnumsKotlin.QbankId.LLM_UBE
import com.garritec.util.QbankEnumsKotlin.QbankId.MCAT
import com.garritec.util.QbankEnumsKotlin.QbankId.PHYSICS_1
import com.garritec.util.QbankEnumsKotlin.QbankId.PHYSICS_NEW
import com.garritec.util.QbankEnumsKotlin.QbankId.PSYCHOLOGY
import com.garritec.util.QbankEnumsKotlin.QbankId.PSYCHOLOGY_NEW
import com.garritec.util.QbankEnumsKotlin.QbankId.ULAW_CA
import com.garritec.util.QbankEnumsKotlin.QbankId.ULAW_UBE
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.util.QbankEnumsKotlin.SyllabusType
import com.garritec.util.QbankEnumsKotlin.TestMode
import java.util.regex.Pattern
import com.garritec.bean.DifficultyLevelCounts
import com.garritec.bean.WhatsNewItem
import kotlin.jvm.JvmStatic
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.provider.Settings
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.annotation.IntDef
import com.garritec.config.QbankApplication
import com.garritec.extensions.getValidContext
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.orZero
import com.garritec.extensions.toHtmlTextLegacy
import com.garritec.ui.activity.LoginActivityKotlin
import com.garritec.util.QbankEnumsKotlin.DifficultyMode
import com.garritec.util.QbankEnumsKotlin.QuestionSource
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import java.text.SimpleDateFormat
import android.content.pm.PackageManager
import android.text.Html
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import com.garritec.extensions.visibleOrGone
import com.garritec.util.QbankEnumsKotlin.ColorMode
import com.garritec.util.QbankEnumsKotlin.TestSource
import com.garritec.util.QbankEnumsKotlin.TopLevelProductRatingLevels
import androidx.fragment.app.FragmentManager
import com.google.android.material.tabs.TabLayout
import com.garritec.extensions.gone
import com.garritec.extensions.visibleOrInvisible
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.QbankEnumsKotlin.DeviceType
import androidx.annotation.WorkerThread
import com.garritec.bean.Abstract
import com.garritec.bean.GeneratedTest
import com.garritec.extensions.getCompatColor
import com.garritec.extensions.showAlertDialog
import com.garritec.util.QbankEnumsKotlin.Section
import com.garritec.util.QbankEnumsKotlin.Step2CsMediaType
import java.io.File
import kotlin.text.Charsets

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
    fun isAsCollegePrep(topLevelProduct: TopLevelProduct?) =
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
    fun showPointsScored(isNgn: Boolean, topLevelProduct: TopLevelProduct?) = isNgn
            || (topLevelProduct in listOf(TopLevelProduct.CFA, TopLevelProduct.CPA))

    /**
     * Filter to be used with any field that is restricted to valid characters in a Test name and description for example.
     * Allows letters and digits in any language and the listed symbols.
     */
    val TEST_NAME_FILTER =
        InputFilter { source: CharSequence, _: Int, end: Int, _: Spanned?, _: Int, _: Int ->
            if (end <= 0 || source[end - 1].isLetterOrDigit() || " ,.?!@#$%&-_".indexOf(source[end - 1]) != -1) null else ""
        }

    @JvmStatic
    fun getTargetTypeFilterOptionsList(
        qBankId: Int, subscription: Subscription?, isLectureOnlySubscription: Boolean
    ): List<QuestionTargetTypeId> {
        var allowFilterOptionsPredicate = Predicate<QuestionTargetTypeId> { false }
        if (isWileyProduct(qBankId)) {
            allowFilterOptionsPredicate = Predicate { it == QuestionTargetTypeId.TEST_BANK }
            allowFilterOptionsPredicate = when {
                // CMT L1, CMT L2, CAIA L1 and CIMA
                qBankId == QbankId.CMT_LEVEL_1.qbankId || qBankId == QbankId.CMT_LEVEL_2.qbankId ||
                        qBankId == QbankId.CAIA_LEVEL_1.qbankId || qBankId == QbankId.CIMA.qbankId -> {
                    allowFilterOptionsPredicate.or { listOf(LESSON_ASSESSMENT, SESSION_ASSESSMENT).contains(it) }
                }

                // CMT L3
                qBankId == QbankId.CMT_LEVEL_3.qbankId -> {
                    allowFilterOptionsPredicate.or { listOf(LESSON_ASSESSMENT, ESSAY_ASSESSMENT).contains(it) }
                }

                // CIA
                isCIAProduct(qBankId) -> {
                    allowFilterOptionsPredicate.or { it == SESSION_ASSESSMENT }
                }

                // CAIA L2
                qBankId == QbankId.CAIA_LEVEL_2.qbankId -> {
                    allowFilterOptionsPredicate.or {
                        listOf(
                            LESSON_ASSESSMENT, SESSION_ASSESSMENT, ESSAY_ASSESSMENT
                        ).contains(it)
                    }
                }

                // Other wiley products
                else -> {
                    allowFilterOptionsPredicate.or {
                        listOf(
                            LESSON_ASSESSMENT, DIAGNOSTIC_ASSESSMENT, SESSION_ASSESSMENT, ESSAY_ASSESSMENT
                        ).contains(it)
                    }
                }
            }

            if (isLectureOnlySubscription) {
                allowFilterOptionsPredicate = allowFilterOptionsPredicate.and {
                    it != QuestionTargetTypeId.TEST_BANK
                }
            }
            if (subscription != null && CourseFeatureUtilsKotlin.getAdaptiveTestLimit(subscription) > 0) {
                allowFilterOptionsPredicate = allowFilterOptionsPredicate.or {
                    it == QuestionTargetTypeId.ADAPTIVE_ASSESSMENT
                }
            }
        } else if (isMPRE(qBankId)) {
            if (subscription != null && CourseFeatureUtilsKotlin.isPracticeSessions(subscription)) allowFilterOptionsPredicate =
                allowFilterOptionsPredicate.or {
                    it == QuestionTargetTypeId.TEST_BANK
                }
            if (CourseFeatureUtilsKotlin.isPracticeExamsEnabled(subscription)) allowFilterOptionsPredicate =
                allowFilterOptionsPredicate.or {
                    it == QuestionTargetTypeId.EXAMS
                }
        } else if (isApQBank(qBankId) || isDSATQBank(qBankId)) {
            allowFilterOptionsPredicate = allowFilterOptionsPredicate.or {
                listOf(TEST_BANK, CHECK_FOR_UNDERSTANDING).contains(it)
            }
            if (isDSATQBank(qBankId)) // unit,domain,section test target type id are supported for DSAT
                allowFilterOptionsPredicate = allowFilterOptionsPredicate.or {
                    listOf(
                        QuestionTargetTypeId.UNIT_TEST,
                        QuestionTargetTypeId.DOMAIN_TEST,
                        QuestionTargetTypeId.SECTION_TEST
                    ).contains(it)
                }
        } else if (isThemisLLM(qBankId)) {
            allowFilterOptionsPredicate = allowFilterOptionsPredicate.or {
                (it == TEST_BANK && CourseFeatureUtilsKotlin.isShowLectures(subscription) && CourseFeatureUtilsKotlin.hasSyllabusAssessments(
                    subscription
                )) ||
                        (it == TEST_BANK && CourseFeatureUtilsKotlin.isShowTestPrep(subscription)) ||
                        (it == EXAMS && CourseFeatureUtilsKotlin.isExamsEnabled(subscription) && !CourseFeatureUtilsKotlin.isEarlyAccessSubscription(
                            subscription
                        ))
            }
        }
        // retains only the target type values allowed for the corresponding qbank
        return Arrays.stream(QuestionTargetTypeId.entries.toTypedArray()).filter(allowFilterOptionsPredicate)
            .collect(Collectors.toList())
    }

    @JvmStatic
    fun isMPRE(qBankId: Int): Boolean {
        return qBankId == QbankId.MPRE.qbankId
    }

    fun getAvailableCounts(divisionSelectionCountMap: Map<Int, DivisionSelectionCount>?, isPassageCount: Boolean): Int {
        var count = 0
        if (divisionSelectionCountMap != null) {
            if (divisionSelectionCountMap[0] != null && divisionSelectionCountMap[0]!!.checked) {
                val divisionSelectionCount = divisionSelectionCountMap[0]
                if (isPassageCount && divisionSelectionCount != null) count =
                    divisionSelectionCount.abstractCount else if (divisionSelectionCount != null) count =
                    divisionSelectionCount.questionCount
            } else {
                for (divisionSelectionCount in divisionSelectionCountMap.values) {
                    if (divisionSelectionCount.checked) count += if (isPassageCount) divisionSelectionCount.abstractCount else divisionSelectionCount.questionCount
                }
            }
        }
        return count
    }

    @JvmStatic
    fun hasUWorldInterface(testInterface: TestInterface): Boolean {
        return listOf(TestInterface.UWORLD, TestInterface.PROMETRIC).contains(testInterface)
    }

    @JvmStatic
    fun isSubjectReviewSubscription(subscription: Subscription?): Boolean {
        return subscription != null && listOf(
            QbankId.BIOSTATISTICS.qbankId, QbankId.STEP2CS.qbankId
        ).contains(subscription.qBankId)
    }

    //Returns inverted value of observable boolean
    fun getInvertedValue(observableBoolean: ObservableBoolean): Boolean {
        return !observableBoolean.get()
    }

    fun showTestTypes(topLevelProduct: TopLevelProduct?, qBankId: Int) =
        topLevelProduct == TopLevelProduct.CPA && !isCIAProduct(qBankId)//show test types for cpa

    /**
     * Validates whether the given qbank is nclex
     * and the currently showing id is not a simulator (form id is 0)
     */
    @JvmStatic
    fun isNclexAndNotSim(qBankId: Int, formId: Int): Boolean {
        return formId == 0 && isNclex(qBankId)
    }

    //check for nclex rn/pn
    @JvmStatic
    fun isNclex(qBankId: Int): Boolean {
        return listOf(QbankId.NCLEX_RN.qbankId, QbankId.NCLEX_PN.qbankId).contains(qBankId)
    }

    @JvmStatic
    fun getNclexSimColorCode(context: Context, desc: String?): Int {
        return if (desc.equals("very high", ignoreCase = true)) ContextCompat.getColor(
            context, R.color.likelyhood_very_high
        ) else if (desc.equals("high", ignoreCase = true)) ContextCompat.getColor(
            context, R.color.sim_score_high_color
        ) else if (desc.equals("border line", ignoreCase = true)) ContextCompat.getColor(
            context, R.color.likelyhood_border_line
        ) else if (desc.equals(
                "low", ignoreCase = true
            )
        ) ContextCompat.getColor(context, R.color.likelyhood_low) else 0
    }

    fun getConvertedTestTypeNameForDisplay(context: Context, testTypeName: String?, qBankId: Int): String? {
        var convertedTestTypeName = testTypeName
        if (isWileyProduct(qBankId) && convertedTestTypeName == context.getString(R.string.written_communication)) {
            convertedTestTypeName = context.getString(R.string.essay)
        } else if (qBankId == QbankId.CFA_LEVEL_3_2025.qbankId && convertedTestTypeName == context.getString(R.string.tbs)) {
            convertedTestTypeName = context.getString(R.string.constructive_response)
        } else if (qBankId == QbankId.CFA_LEVEL_2.qbankId && convertedTestTypeName == "Passage Based") {
            convertedTestTypeName = context.getString(R.string.set_based)
        }
        return convertedTestTypeName
    }

    fun getIndexOfTopicId(contents: List<Any?>?, currentTopicId: Int): Int {
        val currentTopic = contents?.find {
            it is Lecture && it.subDivisionId == currentTopicId
        }
        return contents?.indexOf(currentTopic) ?: -1
    }

    fun getPixelFromDp(resources: Resources, dp: Float): Float {
        return dp * (resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    fun Resources.getPixelFromSp(sp: Float): Float {
        return TypedValue.applyDimension(

            TypedValue.COMPLEX_UNIT_SP, sp,

            displayMetrics
        )
    }

    fun generateMD5Hash(password: String): String {
        MessageDigest.getInstance("MD5").apply {
            update("YOUR_MD5_HASH_SALT".toByteArray(StandardCharsets.UTF_8))
            digest(password.toByteArray(StandardCharsets.UTF_8)).let {
                val hexString = StringBuilder()

                it.forEach {

                    hexString.append(String.format("%02x", 0xff and it.toInt()))
                }

                return hexString.toString().uppercase(Locale.getDefault())
            }
        }
    }

    @JvmStatic
    fun getVersionInfo(): String {
        val json = StringBuilder()

        json.append("{")

        json.append("\"deviceTypeId\":" + DeviceTypeId.ANDROID.id + ",")

        json.append("\"osVersion\":\"Android " + Build.VERSION.RELEASE + "\",")

        json.append("\"soapVersion\":\"" + CONFIG_ID + "\",")

        json.append("\"appVersion\":\"" + VERSION_NAME + "\",")

        json.append("\"otherInfo\":\"")

        json.append("tablet:" + (if (IS_TABLET_FLAG) "yes" else "no") + ";")

        json.append("Make:" + Build.MANUFACTURER + ";")

        json.append("Model:" + Build.MODEL + ";" + "\"")

        json.append("}")

        return json.toString()
    }

    private fun getAppName(activity: Activity): String {
        return kotlin.runCatching {
            return activity.resources.getString(R.string.app_name)
        }.getOrElse {
            it.printStackTrace()
            ""
        }
    }

    @JvmStatic
    fun setSubscriptionHeading(activity: Activity, textView: TextView) {
        textView.text = if (activity.resources.getBoolean(R.bool.haveRegisteredSymbol)) {
            val name: String = activity.resources.getString(R.string.registered_app_name)
            superScriptRegisteredSymbol(name)
        } else {
            getAppName(activity)
        }
    }

    @JvmStatic
    fun isNeedsGradingQuestionType(questionFormatTypeId: Int): Boolean {
        return listOf(
            NEEDS_GRADING_MULTI_RESPONSE.questionFormatTypeId,
            NEEDS_GRADING_WRITTEN_COMMUNICATION.questionFormatTypeId
        ).contains(questionFormatTypeId)
    }

    fun isUserAnswered(question: Question): Boolean {
        return question.userAnswer?.isNotBlank() == true && "0" != question.userAnswer
    }

    fun getQuestionNumber(isTablet: Boolean, hasUWorldInterface: Boolean, question: Question): String {
        return if (isTablet && hasUWorldInterface) {
            getQuestionNumberForUWorldThemeTablet(question)
        } else {
            // Custom sequence id if present, otherwise the question sequence
            if (!question.customSequenceId.isNullOrBlank()) question.customSequenceId else question.questionSequence.toString()
        }
    }

    //Question number with its index for the UWorld theme on tablets
    private fun getQuestionNumberForUWorldThemeTablet(question: Question): String {
        val questionNumberFormat = "%s - #%d"
        return if (question.customSequenceId.isNullOrBlank()) {
            String.format(Locale.US, questionNumberFormat, question.questionSequence, question.questionIndex)
        } else String.format(
            Locale.US,
            if (question.questionSetCount == 0) questionNumberFormat else "%s - %d",
            question.customSequenceId,
            question.questionIndex
        )
    }

    /**
     * Method to check question is not answered but omitted
     *
     * @param question
     * @return true if condition satisfy
     */


    @JvmStatic
    fun isQuestionIncompleteBasedOnOmitFlag(question: Question): Boolean {
        // Both flags are compared to exact values, so an omitted question that has been submitted
        // does not count.
        return question.submitted == 0 && question.omitted == 1
    }

    /**
     * Check Lit Lang Cat qBankId is available
     *
     * @param qBankId product id
     * @return true when we have new Lit and Language Cat qBankId id
     */
    @JvmStatic
    fun isNewApLitLang(qBankId: Int?): Boolean {
        // A null qBankId never matches.
        return listOf(LIT_NEW.qbankId, LANG_NEW.qbankId).contains(qBankId)
    }

    /**
     * Check qBankId are part of Science
     *
     * @param qBankId Productid
     * @return true when we have Science type product
     */
    @JvmStatic
    fun isApScienceQBank(qBankId: Int?): Boolean {
        return listOf(BIOLOGY.qbankId, CHEMISTRY.qbankId, ENV_SCIENCE.qbankId).contains(qBankId)
    }

    /**
     * Check qBankId are AP Content
     *
     * @param qBankId product id
     * @return true when we have AP type product
     */
    @JvmStatic
    fun isApQBank(qBankId: Int?): Boolean {
        return isAPGeneralRelated(qBankId) || isNewApLitLang(qBankId)
    }

    /**
     * Target type ids with no match give an empty string.
     */
    fun getAssessmentNameByTargetTypeId(context: Context, targetTypeId: Int): String {
        return when {
            targetTypeId == QbankEnumsKotlin.QuestionTargetTypeId.TEST_BANK.targetTypeId -> {
                context.resources.getString(R.string.practice_qbank_questions)
            }
            targetTypeId == QbankEnumsKotlin.QuestionTargetTypeId.UNIT_TEST.targetTypeId -> {
                context.resources.getString(R.string.unit_test)
            }
            targetTypeId == QbankEnumsKotlin.QuestionTargetTypeId.DOMAIN_TEST.targetTypeId -> {
                context.resources.getString(R.string.domain_test)
            }
            targetTypeId == QbankEnumsKotlin.QuestionTargetTypeId.SECTION_TEST.targetTypeId -> {
                context.resources.getString(R.string.section_test)
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Checks whether the given qBank's syllabus contains sub headers
     */
    fun containsSubHeaders(qBankId: Int?): Boolean {
        // A null qBankId gives false.
        return qBankId in arrayListOf(BIOLOGY.qbankId, PHYSICS_1.qbankId, PHYSICS_NEW.qbankId, CHEMISTRY.qbankId, PSYCHOLOGY.qbankId,
                                      PSYCHOLOGY_NEW.qbankId)
    }

    /**
     * Method to get pruned syllabus
     */
    fun getPrunedList(syllabusList: MutableList<Syllabus>, removalPredicate: Predicate<Syllabus>): List<Syllabus> {
        // Mutates the caller's list in place, and the same instance is returned.
        syllabusList.removeIf(removalPredicate)
        syllabusList.forEach {
            if (!it.syllabusList.isNullOrEmpty())
                it.syllabusList = getPrunedList(it.syllabusList!!.toMutableList(), removalPredicate)
        }
        return syllabusList
    }

    /**
     * Walks down one level per index and stops at the first locked entry on the path. An index out
     * of range is skipped without descending, so the next index is applied to the same level. Once
     * a level has no child list, every remaining index is skipped and the result is false. For
     * example, with indices [1, 0], true is returned if entry 1 or its first child is locked.
     */
    fun isLastLevelSyllabusLocked(syllabusList: List<Syllabus>, syllabusIndices: List<Int>): Boolean {
        var currentLevelList: List<Syllabus>? = syllabusList
        for (index in syllabusIndices) {
            var currentLevelSyllabus = currentLevelList?.getOrNull(index) ?: continue
            if (currentLevelSyllabus.isLocked)
                return true
            currentLevelList = currentLevelSyllabus.syllabusList
        }
        return false
    }

    /**
     * Both offsets are negative, so the dropdown is shifted left and up from its anchor. For
     * example, with 3 items of height 40 and margin 8, and a fab height of 56, the vertical offset
     * is -(3 * 48 + 56) = -200.
     */
    fun getFabMenuDropDownOffset(resources: Resources, totalItems: Int): Pair<Int, Int> = with(resources) {
        val horizontalOffset = -(getDimensionPixelSize(R.dimen.fab_menu_layout_width) + getDimensionPixelSize(R.dimen.dimen_8dp))
        val verticalOffset = -(totalItems * (getDimensionPixelSize(R.dimen.fab_item_height) + getDimensionPixelSize(R.dimen
                                                                                                                           .fab_item_top_margin)) + getDimensionPixelSize(
            R.dimen.fab_height))
        horizontalOffset to verticalOffset
    }

        /**
         * Method to add click event to <table> tag so we can use javascript method to capture the event
         *
         * @param textStr contents send from server
         * @return textStr with addition of onclick event to table tag
         */
        @JvmStatic

        fun addTableClickEvent(textStr: String?): String {
            //if its blank string we dont want to add any leading or trailing spaces
            return if (textStr.isNullOrBlank()) {
                textStr ?: ""
            } else {
                // Matches are case-insensitive and every occurrence is rewritten. A blank input is
                // returned untouched, and null becomes "".
                Pattern.compile("<table", Pattern.CASE_INSENSITIVE)
                        .matcher(textStr)
                        .replaceAll("<table onclick=\"showContextMenu(this)\"")
            }
        }

        /**
         * Method to add click event to <img> tag so we can use javascript method to capture the event
         *
         * @param textStr contents send from server
         * @return textStr with addition of onclick event to img tag
         */
        @JvmStatic

        fun addImageClickEvent(textStr: String?): String {
            return if (textStr.isNullOrBlank()) {
                textStr ?: ""
            } else {
                // The inserted attribute ends in a space, so the original attributes stay
                // separated from it.
                Pattern.compile("<img", Pattern.CASE_INSENSITIVE).matcher(textStr)
                        .replaceAll("<img onclick=\"showContextMenu(this)\" ")
            }
        }

        /**
         * Method to add click event to drug add tag so we can use javascript method to capture the event
         *
         * @param text contents received from server
         * @return textStr with addition of onclick event to drugAdd tag
         */
        @JvmStatic

        fun addDrugAddClickEvent(text: String?): String? {
            // Unlike the two methods above, null input is returned as null.
            return if (isNullOrEmpty(text))
                text
            else Pattern.compile("<div class=\"medMathLabel", Pattern.CASE_INSENSITIVE).matcher(text)
                .replaceAll("<div onclick=\"showContextMenu(this)\" class=\"medMathLabel")
        }

        fun isSystemsAllowed(
                sectionId: Int,
                systemAllowedForSectionMap: Map<Int, Boolean>,
                abstractPoolTypeIdForCreateTestId: Int,
                qBankId: Int = 0
        ): Boolean {
            // Writing and ACT English sections have no systems in full length tests, except for DACT
            if (listOf(QbankEnumsKotlin.Section.WRITING.sectionId, QbankEnumsKotlin.Section.ACT_ENGLISH.sectionId).contains(sectionId) &&
                qBankId != DACT.qbankId &&
                abstractPoolTypeIdForCreateTestId == QbankEnumsKotlin.AbstractPoolTypeIdForCreateTest.FULL_LENGTH.questionTypeId) {
                return false
            }
            // A section missing from the map is treated as having no systems.
            if (systemAllowedForSectionMap.isNotEmpty() && systemAllowedForSectionMap.containsKey(sectionId)) {
                return systemAllowedForSectionMap[sectionId]!!
            }
            return false
        }

        /**
         * Clearing the transformation makes a Button show its text as set, with no all-caps
         * transformation. Views that are not Buttons are left unchanged.
         */
        @JvmStatic

        fun setTransformation(view: View) {
            (view as? Button)?.transformationMethod = null
        }

        /**
         * Builds a map from subDivisionId to that system's topic counts. Key 0 always holds a
         * single "Select All" entry whose questionCount ends up as the total of all other entries.
         * createTestCriteria.selectedDifficultyLevel may be filled in as a side effect.
         */

        fun getSystemWithTopicSelectionCountMap(
                createTestCriteria: CreateTestCriteria,
                topicList: List<Division>?,
                subjectDivisionSelectionCountMap: Map<Int, DivisionSelectionCount>?
        ): Map<Int, List<DivisionSelectionCount>> {
            val systemWithTopicSelectionCountMap = mutableMapOf<Int, MutableList<DivisionSelectionCount>>()

            val selectAll = systemWithTopicSelectionCountMap[0] ?: mutableListOf()
            selectAll.add(DivisionSelectionCount(0, "Select All", 0, 0, false))

            systemWithTopicSelectionCountMap[0] = selectAll

            val isTopicEmptyForSubject = subjectDivisionSelectionCountMap.isNullOrEmpty()

            // When subject counts exist, a topic with a non-zero superDivId is kept only if its
            // subject is checked and, when a section is chosen, the topic belongs to that section.
            // Topics with superDivId 0 are always kept.
            topicList?.takeIf { it.isNotEmpty() }?.forEach { topic ->
                if (!isTopicEmptyForSubject && topic.superDivId != 0 &&
                    ((createTestCriteria.section != null && topic.sectionId != createTestCriteria.section?.sectionId) ||
                     subjectDivisionSelectionCountMap?.get(topic.superDivId)?.checked != true)) return@forEach

                val countBasedOnDifficultyLevel = if (!topic.questionLevelCountMap.isNullOrEmpty()) {
                    // When difficulty level is enabled
                    getCountBasedOnDifficultyLevel(
                            createTestCriteria.selectedQuestionModes, createTestCriteria.selectedDifficultyLevel ?: getDefaultDifficultyLevelSet(), topic,
                            createTestCriteria.questionType, createTestCriteria.questionSource
                    )
                } else {
                    // When Difficulty level is disabled
                    getCountBasedOnQuestionMode(createTestCriteria.selectedQuestionModes, topic)
                }

                if (!topic.questionLevelCountMap.isNullOrEmpty() && createTestCriteria.selectedDifficultyLevel == null) {
                    // Fill in the default difficulty levels when none have been selected yet
                    createTestCriteria.selectedDifficultyLevel = getDefaultDifficultyLevelSet()
                }

                if (countBasedOnDifficultyLevel != null) {
                    if (systemWithTopicSelectionCountMap[topic.subDivisionId] == null) {
                        val defaultList = mutableListOf(countBasedOnDifficultyLevel)
                        systemWithTopicSelectionCountMap[topic.subDivisionId] = defaultList
                    } else {
                        val systemWithTopicList = systemWithTopicSelectionCountMap[topic.subDivisionId]
                        val matchingTopic = systemWithTopicList?.firstOrNull { systemTopic ->
                            countBasedOnDifficultyLevel.id == systemTopic.id
                        }
                        // The same topic id under one system is merged by adding counts, so each
                        // id appears at most once per list. For example, counts 5 and 3 give one
                        // entry with 8.
                        if (matchingTopic != null) {
                            matchingTopic.questionCount = matchingTopic.questionCount + countBasedOnDifficultyLevel.questionCount
                        } else {
                            systemWithTopicList?.add(countBasedOnDifficultyLevel)
                        }
                    }
                }
            }

            // The "Select All" entry is inside the values being summed, but its count is still 0
            // here, so it adds nothing to the total.
            if (systemWithTopicSelectionCountMap[0] != null) {
                var count: Int = 0
                systemWithTopicSelectionCountMap.values.forEach { list ->
                    list.forEach { selectAllTopic ->
                        count += selectAllTopic.questionCount
                    }
                }
                systemWithTopicSelectionCountMap[0]?.get(0)?.questionCount =
                    count
            }

            return systemWithTopicSelectionCountMap.toMap()
        }

        @JvmStatic

        fun getTestMode(isTutor: Boolean, isTimed: Boolean): TestMode {
            // Tutor is checked before timed, so both flags together give TIMEDTUTOR and not TUTOR.
            return when {
                isTutor && isTimed -> {
                    TestMode.TIMEDTUTOR
                }
                isTutor -> {
                    TestMode.TUTOR
                }
                isTimed -> {
                    TestMode.TIMED
                }
                else -> {
                    TestMode.UNTIMED
                }
            }
        }

        fun getLastLevelSyllabusTypeTerminology(resources: Resources, qBankId: Int?): String {
            return when {
                // MCAT is checked first. Products outside these cases get "".
                qBankId == MCAT.qbankId -> {
                    resources.getString(R.string.lessons)
                }
                isApQBank(qBankId) || isWileyProduct(qBankId) -> {
                    resources.getString(R.string.topics)
                }
                else -> {
                    ""
                }
            }
        }

        /**
         * Only checked entries are counted, and a null map gives 0.
         */

        fun getTopicBasedAvailableCounts(systemWithTopicSelectionCountMap: Map<Int, List<DivisionSelectionCount>>?): Int {
            var count: Int = 0
            systemWithTopicSelectionCountMap?.values?.forEach { selectAllTopic ->
                selectAllTopic.forEach { system ->
                    if (system.checked) {
                        count += system.questionCount
                    }
                }
            }
            return count
        }

        /**
         * All Themis uLawSchool products return true
         */
        @JvmStatic

        fun isThemisLLM(qBankId: Int): Boolean {
            return listOf(
                    LLM_UBE.qbankId, LLM_CA.qbankId, ULAW_UBE.qbankId, ULAW_CA.qbankId, BR_DE.qbankId, BR_FL.qbankId, BR_GA.qbankId,
                    BR_HI.qbankId, BR_NV.qbankId, BR_SD.qbankId, BR_VA.qbankId, BR_WI.qbankId
            ).contains(qBankId)
        }

        @JvmStatic

        fun isSyllabusTypeExams(syllabusTypeId: Int): Boolean {
            return listOf(SyllabusType.PRACTICE_EXAM.syllabusTypeId, SyllabusType.ESSAY_EXAM.syllabusTypeId).contains(syllabusTypeId)
        }

        fun getAllQuestionModeIds(): String {
            // The ids are comma-joined without spaces, in this fixed order.
            return listOf(
                    QuestionMode.UNUSED.questionModeId, QuestionMode.INCORRECT.questionModeId, QuestionMode.MARKED.questionModeId,
                    QuestionMode.OMITTED.questionModeId, QuestionMode.CORRECT.questionModeId
            ).joinToString(",")
        }

        /**
         * Maps a score to a band: 0 for a score up to low, 1 for a score above low and up to high,
         * and 2 for a score above high. For example, with low 40 and high 60, scores 40, 41, 60
         * and 61 give 0, 1, 1 and 2.
         */

        fun getEPCScorePassingRate(epcScore: Int, otherEpcScore: OthersEpcScore): Int {
            return when {
                epcScore <= otherEpcScore.low -> {
                    0
                }
                epcScore > otherEpcScore.high -> {
                    2
                }
                else -> {
                    1
                }
            }
        }

        /**
         * Method to check the selection category is section for selected products
         *
         * @see QbankEnumsKotlin.QbankId
         * @return true when the selection category is section
         */

        fun useSectionAsSelectionCategory(qBankId: Int): Boolean {
            return isCalculusABOrBC(qBankId)
        }

        private fun isCalculusABOrBC(qBankId: Int): Boolean {
            return listOf(CAL_AB.qbankId, CAL_BC.qbankId).contains(qBankId)
        }

        private fun superScriptRegisteredSymbol(name: String): SpannableStringBuilder {
            val ssb = SpannableStringBuilder(name)
            // Every ® is raised and drawn at 40% size. Each search starts one past the last match
            // so the loop always advances.
            var ind = name.indexOf("\u00AE", 0, false)
            while (ind != -1) {
                val span: SuperscriptSpan = SuperscriptSpan()
                ssb.setSpan(span, ind, ind + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.setSpan(RelativeSizeSpan(0.4F), ind, ind + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ind = name.indexOf("\u00AE", ind + 1, false)
            }
            return ssb
        }

        @JvmStatic

        fun getTopLevelProductIdForAPICall(context: Context): Int? {
            // The app name is matched against the PA description before the integer resource is
            // consulted. The result is null when that integer maps to no TopLevelProduct.
            return if (context.resources.getString(R.string.app_name) == TopLevelProduct.PA.toLevelProductDesc) {
                TopLevelProduct.PA.topLevelProductId
            } else {
                TopLevelProduct.getTopLevelProduct(context.resources.getInteger(R.integer.top_level_product_id))?.topLevelProductId
            }
        }

    /**
     * Convert a given duration in seconds to a human-readable time string.
     * The output format dynamically adapts to include hours, minutes, and seconds
     * only when their corresponding values are greater than zero.
     * @param timeInSeconds      The duration in seconds to be converted.
     * @param includeSeconds     Whether to include seconds in the output.
     * @return A formatted time string (e.g., "2 hr, 15 min, 30 sec", "45 min", or "-").
     */
    fun getFormattedTimeString(timeInSeconds : Int , includeSeconds : Boolean) : String{
        // Zero and negative durations both show "-".
        if(timeInSeconds <= 0 ) return "-"
        var minTmp = 0
        var secTmp = timeInSeconds % 60

        var formattedStr = buildList{
            var hours = timeInSeconds / 3600
            minTmp = timeInSeconds % 3600 / 60

            // When seconds are hidden, round leftover seconds up to the next minute
            if(!includeSeconds && secTmp > 0){
                ++ minTmp
            }

            // A rounded-up full hour is carried into the hours
            if(minTmp == 60){
                // For example, 3599 seconds without seconds gives 59 min plus 59 sec, rounded up
                // to 60 min and carried to "1 hr". With seconds shown it stays "59 min, 59 sec".
                ++ hours
                minTmp = 0
            }

            if(hours > 0){
                add("$hours hr")
            }

            if(minTmp > 0){
                add("$minTmp min")
            }

            if(includeSeconds && secTmp > 0 ){
                add("$secTmp sec")
            }
        }.joinToString(", ")
        
        // Keeps "-" as the result whenever no part was added, so an empty string is never
        // returned.
        return formattedStr.ifEmpty { "-" }

    }

    /**
     * Compares two version strings in the format "major.minor.patch" (e.g., "1.2.3").
     *
     * @param version1 The first version string to compare (e.g., "1.2.3").
     * @param version2 The second version string to compare (e.g., "1.2.0").
     * @param checkStrictlyGreater If true, only true if version1 > version2.
     *        If false, true if version1 >= version2.
     * @return True based on the comparison and flag as described above.
     */


    @JvmStatic
    fun compareVersions(version1: String, version2: String, checkStrictlyGreater: Boolean = false): Boolean {

        // Handle equality early: only return true if not strictly greater
        if (version1 == version2) return !checkStrictlyGreater

        // Split versions by the dot (.) and compare each part
        val v1Parts = version1.split(".")
        val v2Parts = version2.split(".")

        // Only the shared leading parts are compared. For example, "1.2" against "1.2.5" compares
        // two parts.
        val minLength = minOf(v1Parts.size, v2Parts.size)

        // Compare each part (major, minor, patch)
        for (i in 0 until minLength) {
            when {
                // Parts are compared as integers, so "1.10" beats "1.9", which a string comparison
                // would get wrong. A part that is not a plain integer, such as "3-beta", throws
                // NumberFormatException.
                Integer.parseInt(v1Parts[i]) > Integer.parseInt(v2Parts[i]) -> return true
                Integer.parseInt(v1Parts[i]) < Integer.parseInt(v2Parts[i]) -> return false
            }
        }

        // If all compared parts are equal, check if version1 has more parts than version2
        return v1Parts.size >= v2Parts.size
    }

    /**
     * Checks the current app version against the release version of each item in the provided
     * `whatsNewItemList`. Returns true if the current app version is at least the release version
     * of any `WhatsNewItem`.
     *
     * @param whatsNewItemList A list of `WhatsNewItem` objects to check against the current app version.
     * @param context The context used to retrieve the current app version. If `null`, the method returns false.
     * @return `true` if the current app version is greater than or equal to any `WhatsNewItem`'s release version,
     *         `false` otherwise.
     *
     * Any exception thrown while reading the app version or comparing versions is caught and results in `false`.
     */
    @JvmStatic
    fun hasWhatsNewUpdates(whatsNewItemList: List<WhatsNewItem>?, context: Context?): Boolean {
        // getPackageInfo can throw NameNotFoundException, and compareVersions throws
        // NumberFormatException on non-numeric parts. Both end in the catch below.
        try {
            context?.let {
                val pInfo = it.packageManager.getPackageInfo(it.packageName, 0)
                // Because let is inline, this return leaves hasWhatsNewUpdates itself. A missing
                // version name means no updates.
                val versionName = pInfo.versionName ?: return false
                whatsNewItemList?.forEach { updateList ->
                    val isNewItemAvailable = updateList.releaseVersion?.let { releaseVersion ->
                        compareVersions(versionName, releaseVersion, false)
                    } ?: false
                    // Returns true from the whole method on the first matching item. Items with a
                    // null releaseVersion never match.
                    if (isNewItemAvailable) return true
                }
            }
        } catch (e: Exception) {
            // Any failure is treated as having no updates
        }
        return false
    }

    /**
     * Checks if the given `qBankId` is a Themis product.
     *
     * This method evaluates whether the provided `qBankId` is a Themis LLM qbank
     * or the MPRE qbank.
     *
     * @param qBankId The qbank ID to check.
     * @return `true` if the `qBankId` corresponds to a Themis product (either an LLM product or MPRE),
     *         `false` otherwise.
     */
    @JvmStatic
    fun isThemisProduct(qBankId: Int): Boolean {
        // Membership in a one-element list is the same as qBankId equal to the MPRE id.
        return isThemisLLM(qBankId) || QbankEnumsKotlin.QbankId.MPRE.qbankId in listOf(qBankId)
    }

    /**
     * Generates a formatted string representation of the time spent based on the provided duration in seconds.
     * The method breaks down the total seconds into hours, minutes, and seconds (if valid).
     * Only non-zero values are represented in the resulting string.
     *
     * @param timeSpent The total duration in seconds.
     * @return A string indicating the time spent in a readable format. For example, "1 hr 30 mins 15 secs",
     *         or "5 secs" when only seconds are non-zero.
     */
    fun getTimeSpentText(timeSpent: Int): String {
        val hours = timeSpent / 3600
        val minutes = (timeSpent % 3600) / 60
        val seconds = timeSpent % 60
        val timeSpentText = StringBuilder()
        if (hours > 0) {
            timeSpentText.append(hours).append(if (hours > 1) " hrs " else " hr ")
        }
        if (minutes > 0) {
            timeSpentText.append(minutes).append(if (minutes > 1) " mins " else " min ")
        }
        // A zero duration still yields "0 sec" rather than an empty string.
        if (seconds > 0 || timeSpentText.isEmpty()) { // Include seconds if non-zero or as a fallback
            timeSpentText.append(seconds).append(if (seconds > 1) " secs" else " sec")
        }
        // Trimming removes the trailing space left when the seconds part is skipped. For example,
        // 3660 gives "1 hr 1 min", and 3725 gives "1 hr 2 mins 5 secs".
        return timeSpentText.toString().trim()
    }

    /**
     * Retrieves a list of passage IDs based on the specified question mode, division, question type,
     * and difficulty mode. This method organizes passage IDs by their categorized groups within the
     * division's abstract level count map.
     *
     * @param questionMode The mode of the question such as "Marked," "Incorrect," "Omitted," or "Correct."
     *                      This determines the specific group of passages to retrieve.
     * @param division The division containing organized passage and abstract level data.
     * @param questionTypeForCreateTest The type of question being created in the test.
     * @param difficultyMode The difficulty level of the questions, such as "Low," "Medium," or "High."
     * @return A list of integer passage IDs matching the specified criteria, or an empty list if
     *         no matching data is found.
     */
    @JvmStatic
    fun getPassageIdList(questionMode: QbankEnumsKotlin.QuestionMode?, division: Division, questionTypeForCreateTest: QbankEnumsKotlin.QuestionTypeForCreateTest?, difficultyMode: QbankEnumsKotlin.DifficultyMode): List<Int> {
        val abstractLevelMap = division.abstractLevelCountMap ?: return emptyList()
        val passageData = abstractLevelMap[questionTypeForCreateTest] ?: return emptyList()

        val passageIds: Map<String,List<Int>>? = when (difficultyMode) {
            QbankEnumsKotlin.DifficultyMode.LOW -> passageData.easyPassageIdsListObject
            QbankEnumsKotlin.DifficultyMode.MEDIUM -> passageData.mediumPassageIdsListObject
            QbankEnumsKotlin.DifficultyMode.HIGH -> passageData.highPassageIdsListObject
        }
        // Passage lists are keyed by the mode's questionModeDesc. A null mode or a missing
        // difficulty list gives an empty list.
        return passageIds?.get(questionMode?.questionModeDesc) ?: emptyList()
    }

    /**
     * Provides the default set of strings representing difficulty levels.
     *
     * @return A set of strings representing difficulty levels: "1", "2", and "3".
     */
    fun getDefaultDifficultyLevelSet() : Set<String>{
        // All three difficulty levels; this set is used when no level is selected.
        return setOf("1","2","3")
    }

    /**
     * Generates a map that contains selection counts for divisions, organized by division ID.
     * The map includes a selection for "Select All" and aggregates counts for each division based on provided criteria.
     *
     * @param createTestCriteria The criteria used to filter and compute division selection counts.
     *                           It includes parameters like selected question modes, difficulty level, section, etc.
     * @param divisionList The list of divisions to compute their respective selection counts.
     *                     If null or empty, only the "Select All" entry will be returned in the map.
     * @param subjectDivisionSelectionCountMap A map associating superdivision IDs with their respective selection counts.
     *                                         This is used to filter divisions based on the selection state of their superdivisions.
     * @return A map of division IDs to their selection counts, including an aggregated "Select All" entry with the total counts.
     */
    fun getDivisionSelectionCountMap(createTestCriteria: CreateTestCriteria?, divisionList: List<Division>?, subjectDivisionSelectionCountMap: Map<Int, DivisionSelectionCount>? = null): Map<Int, DivisionSelectionCount>? {
        // Key 0 is reserved for the Select All entry, which starts with zero counts and receives
        // the totals at the end.
        val divisionSelectionCountMap: MutableMap<Int, DivisionSelectionCount> = mutableMapOf(
            0 to DivisionSelectionCount(
                0,
                "Select All",
                0,
                "Select All",
                0,
                0,
                false
            )
        )
        // With no divisions the map holds only Select All, with all counts at zero.
        if (divisionList.isNullOrEmpty()) return divisionSelectionCountMap
        val isSubjectSelectionEnabled = !subjectDivisionSelectionCountMap.isNullOrEmpty()

        for (d in divisionList) {
            // Divisions with superDivId 0 skip both the section filter and the subject filter and
            // are always counted.
            if (isSubjectSelectionEnabled && d.superDivId != 0) {
                // If section is selected, then only modify the counts of superDivisions that belong to the selected section.
                // In Create Test Screen, selected section and its subjects are sent. Subjects which belong to other categories
                // do not count if we are testing only the selected section.
                val selectedSection = createTestCriteria?.section
                val isMatched = selectedSection == null
                        || selectedSection.sectionId == QbankEnumsKotlin.Section.ALL.sectionId
                        || d.sectionId == selectedSection.sectionId
                if (!isMatched) continue
                // In the case of subject select, if the superdivision of current division is not selected then skip that division.
                val superDivisionSelectionCount = subjectDivisionSelectionCountMap?.get(d.superDivId) ?: continue
                if (!superDivisionSelectionCount.checked) continue
            }
            // Default to all difficulty levels when none is selected, and store that default in the criteria
            val selectedDifficultyLevels = createTestCriteria?.selectedDifficultyLevel ?: getDefaultDifficultyLevelSet().also {
                // The default set is written back into the criteria, so later divisions and later
                // callers reuse it instead of taking this branch again.
                createTestCriteria?.selectedDifficultyLevel = it
            }
            // Divisions without either level map are counted by question mode only. The selected
            // difficulty levels apply only when one of the maps exists.
            val divisionCount =  if (d.questionLevelCountMap.isNullOrEmpty() && d.abstractLevelCountMap.isNullOrEmpty()
            )
                getCountBasedOnQuestionMode(createTestCriteria?.selectedQuestionModes, d)
            else
                getCountBasedOnDifficultyLevel(createTestCriteria?.selectedQuestionModes, selectedDifficultyLevels, d, createTestCriteria?.questionType, createTestCriteria?.questionSource)
            // A null count leaves the division out of the map entirely.
            divisionCount?.let {
                // A division id seen more than once adds its counts into the first stored entry,
                // which is changed in place. Its other fields stay as they were for the first
                // occurrence.
                divisionSelectionCountMap.merge(d.id, it) { existing, new ->
                    // Updates the question count and abstract count in the existing DivisionSelectionCount without modifying other properties.
                    existing.questionCount += new.questionCount
                    existing.abstractCount += new.abstractCount
                    existing
                }
            }
        }
        // Store the total count in the "Select All" entry
        val allSelectionState = divisionSelectionCountMap[0]
        allSelectionState?.apply{
            // Each sum also reads the Select All entry itself. That entry still holds zero counts
            // here, so the total is the sum of the divisions alone. Running this again on the same
            // map would count the total twice.
            questionCount =  divisionSelectionCountMap.values.sumOf { it.questionCount }
            abstractCount = divisionSelectionCountMap.values.sumOf { it.abstractCount }
            ngnQuestionCount = divisionSelectionCountMap.values.sumOf { it.ngnQuestionCount }
        }
        return divisionSelectionCountMap
    }

    /**
     * Calculates the intersection count of marked questions based on the provided parameters.
     *
     * @param questionModeSel            The currently selected question mode in the Custom test screen.
     * @param selectedQuestionModes      A list of question modes currently chosen by the user.
     * @param division                   A Division object containing question count data.
     * @param questionTypeForCreateTest  The type of question to filter for.
     * @param questionSource             The source of the questions.
     * @param difficultyMode             The difficulty level to consider (e.g., "Easy", "Medium", "Hard").
     * @return                           The total count of marked questions matching the given criteria.
     *                                   Returns 0 if no match is found or the criteria are not met.
     */
    fun getMarkedIntersectionCount(questionModeSel: QbankEnumsKotlin.QuestionMode,
                                   selectedQuestionModes: List<QbankEnumsKotlin.QuestionMode>,
                                   division: Division,
                                   questionTypeForCreateTest: QbankEnumsKotlin.QuestionTypeForCreateTest?,
                                   questionSource: QbankEnumsKotlin.QuestionSource?,
                                   difficultyMode: QbankEnumsKotlin.DifficultyMode
                                   ): Int {
        var intersectionCount = 0
        // Marked intersections count only when MARKED is among the selected modes. Passing MARKED
        // itself as questionModeSel gives 0.
        val isMarkedSelected = selectedQuestionModes.contains(QbankEnumsKotlin.QuestionMode.MARKED)
        // Ensure we count marked questions only when:
        // 1. Marked mode is selected
        // 2. The current question mode is one of CORRECT, INCORRECT, or OMITTED
        if (isMarkedSelected &&
            (questionModeSel == QbankEnumsKotlin.QuestionMode.CORRECT
                    || questionModeSel == QbankEnumsKotlin.QuestionMode.INCORRECT
                    || questionModeSel == QbankEnumsKotlin.QuestionMode.OMITTED)
        ) {
            // Prefer the counts of the given question source, falling back to the overall counts
            val map: Map<QbankEnumsKotlin.QuestionTypeForCreateTest, DifficultyLevelCounts>? = division.questionLevelCountMapFromQuestionSource?.get(questionSource)
                ?: division.questionLevelCountMap
            // With no counts for the source and none overall, the result is 0.
            if (map.isNullOrEmpty()) return intersectionCount
            /**
             * Retrieves the difficultyLevelCounts map for the specified question type.
             */
            val difficultyLevelCounts = map[questionTypeForCreateTest]
            if (difficultyLevelCounts == null) {
                /**
                 * Fetches the difficulty level map for a specific comprehensive question type.
                 * When `createTestCriteria.questionType` is set to "All" and no specific map is found
                 * for the given question type, the method defaults to including the count for every available question type.
                 *
                 * This ensures that all question types in the `questionLevelCountMap` are considered,
                 * providing flexibility when the user selects a broad or default comprehensive question type.
                 */
                if (questionTypeForCreateTest == QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0) {
                    // Each key is counted by a recursive call. A type missing from the map chosen
                    // above, other than TYPE_0, returns 0 from that call.
                    division.questionLevelCountMap?.keys?.forEach { type ->
                        intersectionCount += getMarkedIntersectionCount(questionModeSel, selectedQuestionModes, division,  type, questionSource, difficultyMode)
                    }
                }
                return intersectionCount
            }

            /**
             * Based on the selected difficulty level (Easy, Medium, Hard),
             * fetch the corresponding "Marked" counts for each question mode.
             * We will take into account marked questions only for the currently selected question mode.
             */
            val questionCountsObjectMap = when (difficultyMode) {
                QbankEnumsKotlin.DifficultyMode.LOW -> difficultyLevelCounts.easyQuestionsCountsObject
                QbankEnumsKotlin.DifficultyMode.MEDIUM -> difficultyLevelCounts.mediumQuestionsCountsObject
                QbankEnumsKotlin.DifficultyMode.HIGH -> difficultyLevelCounts.highQuestionsCountsObject
            }

            if (!questionCountsObjectMap.isNullOrEmpty()) {
                // A missing key leaves the count at 0. Because of the check above, the else branch
                // only ever sees OMITTED.
                intersectionCount = when (questionModeSel) {
                    QbankEnumsKotlin.QuestionMode.CORRECT -> questionCountsObjectMap["markedCorrect"]
                    QbankEnumsKotlin.QuestionMode.INCORRECT -> questionCountsObjectMap["markedIncorrect"]
                    else -> questionCountsObjectMap["markedOmitted"]
                } ?: intersectionCount
            }
        }
        return intersectionCount
    }

    /**
     * Helper function to get the appropriate question counts based on the difficulty level.
     */
    private fun getQuestionCountsByDifficulty(difficultyLevelCounts: DifficultyLevelCounts?
        , difficultyMode: QbankEnumsKotlin.DifficultyMode, questionMode: QbankEnumsKotlin.QuestionMode?): Int {
        val difficultyMap = when (difficultyMode) {
            QbankEnumsKotlin.DifficultyMode.LOW -> difficultyLevelCounts?.easyQuestionsCountsObject
            QbankEnumsKotlin.DifficultyMode.MEDIUM -> difficultyLevelCounts?.mediumQuestionsCountsObject
            QbankEnumsKotlin.DifficultyMode.HIGH -> difficultyLevelCounts?.highQuestionsCountsObject
        }
        // Counts are keyed by the mode's questionModeDesc string. A null mode, null counts or a
        // missing key all give 0.
        return difficultyMap?.get(questionMode?.questionModeDesc) ?: 0
    }

    /**
     * Helper function to calculate total abstract counts for a given question type and all difficulty levels.
     */
    fun getAbstractCountsForAllDifficultLevels(division: Division?, questionMode: QbankEnumsKotlin.QuestionMode,
                                               questionTypeForCreateTest: QbankEnumsKotlin.QuestionTypeForCreateTest?): Int {
        val map = division?.abstractLevelCountMap ?: return 0
        if (map.isNullOrEmpty()) return 0

        /**
         * Sums the counts of all difficulty levels for the selected question type.
         */
        val questionCountMapForSelectedQuestionType = map[questionTypeForCreateTest]
        // Because let is inline, this return leaves the function with the sum over LOW, MEDIUM and
        // HIGH. For example, easy 3, medium 5 and high 2 give 10.
        questionCountMapForSelectedQuestionType?.let { counts ->
            return QbankEnumsKotlin.DifficultyMode.entries.sumOf {
                getQuestionCountsByDifficulty(
                    counts, it, questionMode
                )
            }
        }

        /**
         * If the question type is TYPE_0 (representing "All" or a default comprehensive question type)
         * and no specific map is found for it, the method defaults to
         * including the count for every available question type.
         *
         * This ensures that all question types in the `map` are considered when the user
         * selects a broad or default comprehensive question type.
         */
        if (questionTypeForCreateTest == QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0) {
            // When TYPE_0 has no entry of its own, every type in the map is counted. Any other
            // missing type gives 0.
            return map.values.sumOf { counts ->
                QbankEnumsKotlin.DifficultyMode.entries.sumOf {
                    getQuestionCountsByDifficulty(
                        counts, it, questionMode
                    )
                }
            }
        }
        return 0
    }

    /**
     * Helper function to calculate total question counts for a given question type and all difficulty levels.
     * Handles both cases when `questionLevelCountMapFromQuestionSource` is not null and when it is null.
     */
    fun getQuestionCountsForAllDifficultLevels(division: Division?, questionMode: QbankEnumsKotlin.QuestionMode
                                               , questionTypeForCreateTest: QbankEnumsKotlin.QuestionTypeForCreateTest?, questionSourceForCreateTest: QbankEnumsKotlin.QuestionSource?): Int {
        division ?: return 0
        // The plain map must be present and non-empty even when the source-split branch below is
        // used, although that branch never reads it. Without it the result is 0.
        val map = division.questionLevelCountMap ?: return 0
        if (map.isNullOrEmpty()) return 0

        // Counts split by question source
        division.questionLevelCountMapFromQuestionSource?.let { levelCountMapFromQuestionSource ->
            /**
             * Only the selected question source and question type are counted here.
             * If no map is found for them, the count is 0.
             */
            val questionCountMapForSelectedQuestionType = levelCountMapFromQuestionSource[questionSourceForCreateTest]?.get(questionTypeForCreateTest)
            questionCountMapForSelectedQuestionType?.let { counts ->
                return QbankEnumsKotlin.DifficultyMode.entries.sumOf {
                    getQuestionCountsByDifficulty(
                        counts, it, questionMode
                    )
                }
            } ?: return 0
        }

        /**
         * Sums the counts of all difficulty levels for the selected question type.
         */
        val questionCountMapForSelectedQuestionType = map[questionTypeForCreateTest]
        questionCountMapForSelectedQuestionType?.let { counts ->
            return QbankEnumsKotlin.DifficultyMode.entries.sumOf {
                getQuestionCountsByDifficulty(
                    counts, it, questionMode
                )
            }
        }

        /**
         * If the question type is TYPE_0 (representing "All" or a default comprehensive question type)
         * and no specific map is found for it, the method defaults to
         * including the count for every available question type.
         *
         * This ensures that all question types in the `map` are considered when the user
         * selects a broad or default comprehensive question type.
         */
        if (questionTypeForCreateTest == QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0) {
            return map.values.sumOf { counts ->
                QbankEnumsKotlin.DifficultyMode.entries.sumOf {
                    getQuestionCountsByDifficulty(
                        counts, it, questionMode
                    )
                }
            }
        }
        return 0
    }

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
                out.append("&#").append(c.code).append(";")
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
     * Error codes of the alert dialogs: 1 has no network, 4 is a technical issue, 5 takes the
     * caller's title; any other code shows no title.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(0, 1, 4, 5)
    annotation class ErrorCode

    @JvmStatic
    fun ShowDialog(
        exception: Throwable?,
        @ErrorCode errorCode: Int,
        title: String?,
        message: String?,
        activity: FragmentActivity?
    ) = showDialog(exception, errorCode, title, message, activity)

    @JvmStatic
    fun closeKeyBoard(activity: Activity?) {
        activity?.closeKeyBoard()
    }

    @JvmStatic
    fun closeKeyBoard(activity: Activity?, view: View?) {
        activity?.closeKeyBoard(view)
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
        questionTypeForCreateTest: QuestionTypeForCreateTest?,
        questionSource: QuestionSource?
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
            TestMode.TUTOR -> QbankConstantsKotlin.TESTMODE_ARR[2]
            TestMode.TIMEDTUTOR -> QbankConstantsKotlin.TESTMODE_ARR[3]
            TestMode.UNTIMED -> QbankConstantsKotlin.TESTMODE_ARR[1]
            TestMode.TIMED -> QbankConstantsKotlin.TESTMODE_ARR[0]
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

                val anchorPattern = Pattern.compile(QUERY_REGEX_ANCHOR_PATTERN)
                val anchorMatcher = anchorPattern.matcher(bmStr)
                // The anchor pattern's group(1) is the visible word between the START and END
                // anchors. The BM pattern's group(1) is the id passed to matchWord.
                if (anchorMatcher.find()) {
                    val bmIdPattern = Pattern.compile(QUERY_REGEX_BM_ID_PATTERN)
                    val bmIdMatcher = bmIdPattern.matcher(bmStr)
                    if (bmIdMatcher.find()) {
                        val vocabDefwordUrl = "<span class='vocabularyWord' " +
                                "onclick=\"matchWord('" + bmIdMatcher.group(1) + "')\">" +
                                anchorMatcher.group(1) + "</span>"
                        val temp = resultBuilder.toString().replace(bmStr, vocabDefwordUrl)
                        resultBuilder = StringBuilder(temp)
                        isVocab = true
                    }
                }
            }
            // The dfid span form is converted only when no BM marker was converted, so the two
            // forms are never mixed in one result.
            if (!isVocab) {
                val dfidSpanPattern = Pattern.compile("<span\\sdfid=\"[0-9]+\">", Pattern.MULTILINE)
                val dfidSpanMatcher = dfidSpanPattern.matcher(resultBuilder.toString())
                while (dfidSpanMatcher.find()) {
                    val defStr = dfidSpanMatcher.group()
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
            TestMode.UNTIMED -> {
                // Without a tutor option the "Untutored" part is dropped. Tutored modes keep their
                // full label either way.
                if (hasTutorModeOption) "Untutored, Untimed" else "Untimed"
            }
            TestMode.TIMED -> {
                if (hasTutorModeOption) "Untutored, Timed" else "Timed"
            }
            TestMode.TUTOR -> {
                "Tutored, Untimed"
            }
            TestMode.TIMEDTUTOR -> {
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
            activity.getValidContext()?.let {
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
            // Leading "0" or "00" parts are dropped only while nothing has been appended yet.
            // The last part is always kept, even when it is zero.
            if ((formattedTimer.isNotEmpty() || (timePart != "0" && timePart != "00")) || count == timeParts.size - 1) {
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

    @JvmStatic
    fun isNull(obj: Any?): Boolean {
       return obj == null
    }

    @JvmStatic
    fun getPercent(totalCount: Int, qCount: Int): Long {
        // The result is truncated, not rounded: 1 of 3 gives 33. Either count being 0 gives 0, so
        // there is no division by zero.
        return if (qCount != 0 && totalCount != 0) ((qCount.toDouble() / totalCount) * 100).toLong() else 0L
    }

    @JvmStatic
    fun isTrueOrFalse(value: Int) = when (value) {
        0 -> false
        else -> true
    }

    @JvmStatic
    fun isBooleanNum(value: Boolean): Int {
        return when (value) {
            true -> 1
            false ->  0
        }
    }

    @JvmStatic
    fun getStep2CSMediaType(mediaId: Int): Step2CsMediaType {
        return when (mediaId) {
            Step2CsMediaType.IMAGE.mediaTypeId -> Step2CsMediaType.IMAGE
            Step2CsMediaType.VIDEO.mediaTypeId -> Step2CsMediaType.VIDEO
            Step2CsMediaType.AUDIO.mediaTypeId -> Step2CsMediaType.AUDIO
            else -> {
                Step2CsMediaType.DOCUMENT
            }
        }
    }

    fun FragmentActivity.showEmptyDeckNameAlert() {
        // If there is no valid context, no dialog is shown.
        this.getValidContext()?.run {
            this@showEmptyDeckNameAlert.showAlertDialog(resources.getString(R.string.error_in_deck_name),
                resources.getString(R.string.deck_name_cannot_be_empty),
                positiveLabel = resources.getString(R.string.ok), onPositiveClick = {
                it.dismiss()
            })
        }
    }

    @JvmStatic
    fun isPhysicsQBank(qBankId: Int): Boolean {
        return qBankId in listOf(QbankId.PHYSICS_1.qbankId, QbankId.PHYSICS_NEW.qbankId)
    }

    @JvmStatic
    fun isActOrDactQbank(qBankId: Int): Boolean {
        return qBankId in listOf(QbankId.ACT.qbankId, QbankId.DACT.qbankId)
    }

    @JvmStatic
    fun getHighlights(question: Question, generatedTest: GeneratedTest, topLevelProduct: TopLevelProduct): String {
        val highlights = StringBuilder()
        // These products keep the abstract highlight on the question; the others keep it on the
        // abstract from the test's map. splitAndSetAbstractHighlights writes to the same places.
        if (topLevelProduct in listOf(TopLevelProduct.USMLE, TopLevelProduct.UKMLA, TopLevelProduct.NEXT)) {
            question.abstractHighlight?.takeIf { !isNullOrEmpty(it) }?.run {
                highlights.append(this)
            }
        } else {
            getAbstract(generatedTest, question)?.takeIf { !isNullOrEmpty(it.highlight) }?.run {
                highlights.append(highlight)
            }
        }
        // The abstract highlight comes first, and "*" is added only when both parts are non-empty.
        // This is the same separator splitAndSetAbstractHighlights splits on.
        question.highlights?.takeIf {
            !isNullOrEmpty(it)
        }?.run {
            if (highlights.isNotEmpty())
                highlights.append("*")
            highlights.append(this)
        }
        return highlights.toString()
    }

    @JvmStatic
    fun getAbstract(generatedTest: GeneratedTest, question: Question): Abstract? {
        // An abstractId of 0 means no abstract; an id missing from the map also gives null.
        return if (question.abstractId == 0 || isNullOrEmpty(generatedTest.abstractMap)) {
            null
        } else generatedTest.abstractMap[question.abstractId]
    }

    /**
     * We'll split the 2 type of highlights
     * ID -2 => abstract highlight
     * rest of it => returned
     */
    @JvmStatic
    fun splitAndSetAbstractHighlights(question: Question, abs: Abstract?,
                                      highlight: String?, topLevelProduct: TopLevelProduct?): String? {
        // With no abstract nothing is split or cleared, and the input is returned as is, including
        // null.
        abs ?: return highlight

        // Only a segment whose fourth comma-separated field is exactly "-2" goes to the abstract
        // side; "-2" found in another field still sends that segment to the returned string. For
        // "1,5,0,-2*3,8,0,1" the abstract gets "1,5,0,-2" and "3,8,0,1" is returned.
        if (!isNullOrEmpty(highlight) && highlight!!.contains("-2")) {
            val userHighLight = StringBuilder()
            val tblHighLight = StringBuilder()

            highlight.split("*").forEach { it ->
                val range = it.split(",")
                if (range.size > 3 && range[3] == "-2") {
                    if (userHighLight.isNotEmpty())
                        userHighLight.append("*")
                    userHighLight.append(it)
                } else {
                    if (tblHighLight.isNotEmpty())
                        tblHighLight.append("*")

                    tblHighLight.append(it)
                }
            }

            if (topLevelProduct in listOf(TopLevelProduct.USMLE, TopLevelProduct.UKMLA, TopLevelProduct.NEXT)) {
                question.abstractHighlight = userHighLight.toString()
            } else {
                abs.highlight = userHighLight.toString()
            }
            return tblHighLight.toString()
        }
        // No "-2" anywhere means no abstract highlight, so the stored one is cleared to null
        // rather than left stale.
        if (topLevelProduct in listOf(TopLevelProduct.USMLE, TopLevelProduct.UKMLA, TopLevelProduct.NEXT)) {
            question.abstractHighlight = null
        } else {
            abs.highlight = null
        }
        return highlight
    }

    @WorkerThread
    @JvmStatic
    fun loadTbsResearchConfig(context: Context): String? {
        // This reads the whole file into memory as UTF-8. Any failure, such as a missing file, is
        // logged and gives null.
        return try {
            File(getCpaTbsResearchConfig(context)).inputStream().use { inputStream ->
                String(inputStream.readBytes(), Charsets.UTF_8)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
           null
        }
    }

    @JvmStatic
    fun isMathRelated(topLevelProduct: TopLevelProduct, qBankId: Int, sectionId: Int): Boolean {
        // MCAT counts as math-related whatever the qbank or section.
        return topLevelProduct == TopLevelProduct.MCAT || qBankId in listOf(QbankId.CAL_AB.qbankId, QbankId.CAL_BC.qbankId) ||
            sectionId in listOf(Section.MATH.sectionId, Section.DSAT_MATH.sectionId, Section.ACT_MATH.sectionId)
    }

    fun Resources.returnSelectedColorAsString(tagName: String?): String {
        return when (tagName) {
            "DECK_DARK_RED" -> {
                // The mask drops the alpha byte so "%06X" always prints six digits: 0xFF112233
                // gives "#112233".
                String.format(
                    "#%06X",
                    0xFFFFFF and getCompatColor(R.color.deck_dark_red)
                )
            }
            "DECK_BLUE" -> {
                String.format(
                    "#%06X",
                    0xFFFFFF and getCompatColor(R.color.deck_blue)
                )
            }
            "DECK_GREY" -> {
                String.format(
                    "#%06X",
                    0xFFFFFF and getCompatColor(R.color.deck_grey)
                )
            }
            "DECK_LIGHT_BLUE" -> {
                String.format(
                    "#%06X",
                    0xFFFFFF and getCompatColor(R.color.deck_light_blue)
                )
            }
            "DECK_LIGHT_PINK" -> {
                String.format(
                    "#%06X",
                    0xFFFFFF and getCompatColor(R.color.deck_light_pink)
                )
            }
            "DECK_DARK_PINK" -> {
                String.format(
                    "#%06X",
                    0xFFFFFF and getCompatColor(R.color.deck_dark_pink)
                )
            }
            "DECK_ORANGE" -> {
                String.format(
                    "#%06X",
                    0xFFFFFF and getCompatColor(R.color.deck_orange)
                )
            }
            "DECK_YELLOW" -> {
                String.format(
                    "#%06X",
                    0xFFFFFF and getCompatColor(R.color.deck_yellow)
                )
            }
            "DECK_GREEN" -> {
                String.format(
                    "#%06X",
                    0xFFFFFF and getCompatColor(R.color.deck_green)
                )
            }
            "DECK_LIGHT_RED" -> {
                String.format(
                    "#%06X",
                    0xFFFFFF and getCompatColor(R.color.deck_light_red)
                )
            }
            else -> {
                // A null or unknown tag falls back to deck green.
                String.format(
                    "#%06X",
                    0xFFFFFF and getCompatColor(R.color.deck_green)
                )
            }
        }
    }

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
}
