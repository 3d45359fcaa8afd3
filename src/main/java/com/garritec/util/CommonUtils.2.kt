package com.garritec.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import com.garritec.R
import com.garritec.bean.DivisionSelectionCount
import com.garritec.bean.Lecture
import com.garritec.bean.Question
import com.garritec.bean.Subscription
import com.garritec.util.QbankConstantsKotlin.CONFIG_ID
import com.garritec.util.QbankConstantsKotlin.IS_TABLET_FLAG
import com.garritec.util.QbankConstantsKotlin.VERSION_NAME
import com.garritec.util.QbankEnumsKotlin.DeviceTypeId
import com.garritec.util.QbankEnumsKotlin.QbankId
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
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays
import java.util.Locale
import java.util.function.Predicate
import java.util.stream.Collectors

object CommonUtils {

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

    fun Resources.getPixelFromDp(dp: Float): Float {
        return dp * (displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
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

}
