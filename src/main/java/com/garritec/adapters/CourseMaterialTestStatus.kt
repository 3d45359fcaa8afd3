/*
 * Maps each test status to the string and color resources used to show it. START, RESUME and
 * REVIEW share one color, and GRADE_AWAIT and TEST_COMPLETED share another.
 */
package com.garritec.adapters

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.garritec.R

enum class CourseMaterialTestStatus(@StringRes val textResId: Int, @ColorRes val textColorResId: Int) {
    NOT_AVAILABLE(
        R.string.wait, R.color.gray_b1b1b1
    ),
    START(
        R.string.start, R.color.acolor
    ),
    RESUME(
        R.string.resume, R.color.acolor
    ),
    REVIEW(
        R.string.review, R.color.acolor
    ),
    GRADE_AWAIT(
        R.string.grade_awaiting, R.color.black_45464f
    ),
    TEST_COMPLETED(
        R.string.completed, R.color.black_45464f
    )
}
