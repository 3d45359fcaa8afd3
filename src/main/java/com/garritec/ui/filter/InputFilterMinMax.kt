package com.garritec.ui.filter

import android.text.InputFilter
import android.text.Spanned

/**
 * Accepts an edit only when the resulting text is a whole number from min to max (e.g. a page or
 * question number); any other edit is dropped.
 */
class InputFilterMinMax(private val min: Int, private val max: Int) : InputFilter {

    constructor(min: String, max: String) : this(min.toInt(), max.toInt())

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val input = dest.subSequence(0, dstart).toString() +
                source.subSequence(start, end) +
                dest.subSequence(dend, dest.length)
        val value = input.toIntOrNull() ?: return ""
        return if (isInRange(min, max, value)) null else ""
    }

    private fun isInRange(a: Int, b: Int, c: Int): Boolean =
        if (b > a) c in a..b else c in b..a
}
