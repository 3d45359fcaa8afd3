/*
 * Data-binding adapters that set the text of a CustomTextView from a super-division's
 * multiple-choice or wc question counts, using the same string resource for both.
 */
package com.garritec.adapters

import androidx.databinding.BindingAdapter
import com.garritec.R
import com.garritec.bean.LectureSuperDivisionKotlin
import com.garritec.customcontrol.customviews.CustomTextView

/**
 * When the item or its mcq stats are null, the text is left unchanged.
 */
@BindingAdapter("app:mcqtext")
fun setMcqText(view: CustomTextView, lectureSuperDivision: LectureSuperDivisionKotlin?) {
    lectureSuperDivision?.run {
        questionModes?.mcq?.run {
            view.text = view.context.getString(R.string.mcqText, distinctCorrectCount, attemptedCount, totalCount)
        }
    }
}

@BindingAdapter("app:wctext")
fun setWcText(view: CustomTextView, lectureSuperDivision: LectureSuperDivisionKotlin?) {
    lectureSuperDivision?.run {
        questionModes?.wc?.run {
            // It uses the mcqText format, filled with the wc counts.
            view.text = view.context.getString(R.string.mcqText, distinctCorrectCount, attemptedCount, totalCount)
        }
    }
}
