/*
 * Adds no behaviour of its own: each of the three constructors hands its arguments to the matching
 * AppCompat edit text constructor.
 */
package com.garritec.customcontrol.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The app's edit text.
 */
class CustomEditText : AppCompatEditText {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
