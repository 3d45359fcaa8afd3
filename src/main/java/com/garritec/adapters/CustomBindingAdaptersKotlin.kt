/*
 * Data-binding adapters that lay out and fill views in syllabus, task-list, test and study-plan
 * screens from bound values. The margin adapters turn dimension resources from pixels into
 * density-independent units and compute an indent from a nesting level. They pass that indent to
 * getScaledPixelValue to set marginStart, and views whose layout params carry no margins are left
 * alone. The text adapters pick a string resource from flags or the subscription's qBankId and
 * format it. The chance-of-passing adapters share the product-name mapping from
 * toChanceOfPassingProductName.
 */
package com.garritec.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import com.garritec.R
import com.garritec.bean.Syllabus
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.draw.PerformanceBarDrawableKotlin
import com.garritec.extensions.getScaledPixelValue
import com.garritec.extensions.orZero
import com.garritec.util.QBankStringResourceProvider
import com.garritec.util.QbankEnumsKotlin

object CustomBindingAdaptersKotlin {

    @BindingAdapter(value = ["app:syllabusStartMargin"])
    @JvmStatic
    fun View.setSyllabusStartMargin(syllabusLevel: Int) {
        // Pixel size divided by density gives dp, truncated by toInt; W plus M is the indent step
        // per syllabus level.
        val widthDP = ((resources.getDimensionPixelSize(R.dimen.syllabus_progress_size) / resources.displayMetrics.density).toInt())
        val minimumMargin = ((resources.getDimensionPixelSize(R.dimen.syllabus_progress_icon_start_margin) / resources.displayMetrics.density).toInt())
        val subjectStartMargin = (widthDP + minimumMargin)
        // Level 1 gets no indent; with W=24 and M=8, level 3 gives 2*32 = 64.
        var startMargin = (syllabusLevel - 1) * (subjectStartMargin)

        when (id) {
            R.id.handoutLayout,
            R.id.downloadSlidesLayout,
            R.id.lectureProgressLayout,
            R.id.assessment_details_layout,
            R.id.play_study_guide_layout -> {
                // These child rows sit one full step deeper plus M, so with the same numbers level
                // 1 gives 40 and level 3 gives 104.
                startMargin = (syllabusLevel) * (subjectStartMargin) + minimumMargin
            }
        }

        (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            marginStart = context.getScaledPixelValue(startMargin)
        }
    }

    @BindingAdapter(value = ["app:themisSyllabusStartMargin"])
    @JvmStatic
    fun View.setThemisSyllabusStartMargin(syllabusLevel: Int) {
        val widthDP = ((resources.getDimensionPixelSize(R.dimen.syllabus_progress_size) / resources.displayMetrics.density).toInt())
        val minimumMargin = ((resources.getDimensionPixelSize(R.dimen.syllabus_progress_icon_start_margin) / resources.displayMetrics.density).toInt())
        val subjectStartMargin = (widthDP + minimumMargin)
        // Level 1 and below get no indent, level 2 gets only M, and each further level adds W+M;
        // with W=24 and M=8, level 3 gives 40.
        var startMargin: Int = if (syllabusLevel <= 1) 0 else (syllabusLevel - 2).coerceAtLeast(0) * (subjectStartMargin) + minimumMargin

        when (id) {
            R.id.handoutLayout,
            R.id.lectureProgressLayout,
            R.id.assessment_details_layout -> {
                // For these rows the indent is one level deeper than the default: level 1 gives M,
                // and level 3 gives 2*32+8 = 72.
                startMargin = (syllabusLevel - 1) * (subjectStartMargin) + minimumMargin
            }
        }

        (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            marginStart = context.getScaledPixelValue(startMargin)
        }
    }

    @BindingAdapter(value = ["app:performanceBarImageView"])
    @JvmStatic
    fun ImageView.setPerformanceBarImageView(syllabus: Syllabus?) {
        // Only the mcq counts feed the bar; if syllabus, questionModes or mcq is null, the current
        // drawable is kept.
        syllabus?.questionModes?.let {
            it.mcq?.apply {
                // The third count is attempts minus distinct correct answers, and totalCount goes
                // last; the map marks Correct and Omitted true and Incorrect false.
                setImageDrawable(
                    PerformanceBarDrawableKotlin(
                        context,
                        distinctCorrectCount,
                        0,
                        attemptedCount - distinctCorrectCount,
                        mutableMapOf(
                            QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Correct to true,
                            QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Incorrect to false,
                            QbankEnumsKotlin.ReportsScoreBarDisplaySelectionEnums.Omitted to true
                        ),
                        totalCount
                    )
                )
            }
        }
    }

    @BindingAdapter(value = ["app:addTaskListItemStartMargin"])
    @JvmStatic
    fun View.setAddTaskListItemStartMargin(level: Int) {
        val widthDP = ((resources.getDimensionPixelSize(R.dimen.dime_20dp) / resources.displayMetrics.density).toInt())
        val padding = ((resources.getDimensionPixelSize(R.dimen.dimen_12dp) / resources.displayMetrics.density).toInt())

        (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            // Each level after the first adds one dime_20dp plus one dimen_12dp step, both in dp
            // before scaling; level 1 gives zero.
            marginStart = context.getScaledPixelValue((level - 1) * (widthDP + padding))
        }
    }

    @BindingAdapter(value = ["app:checkStatus"])
    @JvmStatic
    fun CheckBox.setCheckStatus(checkStatus: QbankEnumsKotlin.CheckBoxCheckedState) {
        // Activated covers every state except UNCHECKED, while checked is set only for CHECKED, so
        // any other state shows activated but unchecked.
        isActivated = checkStatus != QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED
        isChecked = checkStatus == QbankEnumsKotlin.CheckBoxCheckedState.CHECKED
    }

    @BindingAdapter(value = ["isExamSim", "isSuspendTest", "isSearchMode"], requireAll = true)
    @JvmStatic
    fun TextView.setEndTestConfirmationMessage(isExamSim: Boolean, isSuspendTest: Boolean, isSearchMode: Boolean) {
        @StringRes
        val messageRes = when {
            isSearchMode -> R.string.end_search_confirmation_message
            isExamSim.and(isSuspendTest) -> R.string.suspend_testlet_alert_msg
            isExamSim.and(isSuspendTest.not()) -> R.string.confirm_finish_testlet_alert_msg
            isExamSim.not().and(isSuspendTest) -> R.string.suspend_test_alert_msg
            else -> R.string.confirm_finish_alert_msg
        }
        text = context.getString(messageRes)
    }

    @BindingAdapter(value = ["app:studyPlanText"])
    fun TextView.setStudyPlanText(toLowerCase: Boolean = false) {
        // When the application context is not a QbankApplication or has no subscription or
        // qBankId, the null id goes through orZero before the title lookup.
        val qbankTitle = (context.applicationContext as? QbankApplication)?.subscription?.qBankId.orZero()
        @StringRes
        val qbankTitleRes = QBankStringResourceProvider.getStudyPlannerHeaderTitleResId(
            qBankId = qbankTitle
        )
        var productTitle: String = context.getString(qbankTitleRes)
        if (toLowerCase) {
            // lowercase() uses the invariant locale, not the device's.
            productTitle = productTitle.lowercase()
        }
        text = productTitle
    }

    @BindingAdapter(value = ["app:formattedStudyPlanText", "app:studyPlanTextToLowerCase"])
    @JvmStatic
    fun TextView.setFormattedStudyPlanText(@StringRes stringResId: Int, toLowerCase: Boolean = false) {
        val qbankTitle = (context.applicationContext as? QbankApplication)?.subscription?.qBankId.orZero()
        @StringRes
        val qbankTitleRes = QBankStringResourceProvider.getStudyPlannerHeaderTitleResId(
            qBankId = qbankTitle
        )
        var productTitle: String = resources.getString(qbankTitleRes)
        if (toLowerCase) {
            productTitle = productTitle.lowercase()
        }
        // The product title, lowercased if asked, fills the format argument of the caller's string
        // resource.
        val mutatedText = context.getString(stringResId, productTitle)
        text = mutatedText
    }

    @BindingAdapter(value = ["app:setChanceOfPassingIndicationDescription", "app:qBankId"], requireAll = true)
    @JvmStatic
    fun TextView.setChanceOfPassingIndicationDescription(
        topLevelProduct: QbankEnumsKotlin.TopLevelProduct,
        qBankId: QbankEnumsKotlin.QbankId,
    ) {
        // With requireAll the adapter runs only when both attributes are bound; the resolved name,
        // such as "Step 1" for USMLE with STEP1, fills the string's format argument.
        text = context.getString(
            R.string.chance_of_passing_text,
            topLevelProduct.toChanceOfPassingProductName(qBankId)
        )
    }

    @BindingAdapter(value = ["app:setChanceOfPassingVeryHighDescription", "app:qBankId"], requireAll = true)
    @JvmStatic
    fun TextView.setChanceOfPassingVeryHighDescription(
        topLevelProduct: QbankEnumsKotlin.TopLevelProduct,
        qBankId: QbankEnumsKotlin.QbankId,
        ) {
        // Follows the same pattern as the indication description, with only the string resource
        // changed.
        text = context.getString(
            R.string.very_high_text,
            topLevelProduct.toChanceOfPassingProductName(qBankId)
        )
    }

    @BindingAdapter(value = ["app:setChanceOfPassingLowDescription", "app:qBankId"], requireAll = true)
    @JvmStatic
    fun TextView.setChanceOfPassingLowDescription(
        topLevelProduct: QbankEnumsKotlin.TopLevelProduct,
        qBankId: QbankEnumsKotlin.QbankId,
    ) {
        text = context.getString(
            R.string.low_text,
            topLevelProduct.toChanceOfPassingProductName(qBankId)
        )
    }
}
