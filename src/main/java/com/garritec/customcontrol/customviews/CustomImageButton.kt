package com.garritec.customcontrol.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.garritec.R

/**
 * @param context The [Context] the view is running in, through which it can
 * access the current theme, resources, etc.
 * @param attrs The attributes of the XML tag that is inflating the view.
 * @param defStyleAttr An attribute in the current theme that contains a
 * reference to a style resource that supplies default values for
 * the view. Can be 0 to not look for defaults.
 */
class CustomImageButton : AppCompatImageButton {
    /**
     * No attribute set is available here, so selectedValue stays false.
     */
    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }

    var selectedValue: Boolean = false

    private fun init(attrs: AttributeSet?) {

        if (attrs != null) {
            // In the layout editor preview the attributes are dropped, so selectedValue keeps its
            // default of false there.
            val mSavedAttrs = if (isInEditMode) null else attrs
            val mSavedStyles = mSavedAttrs?.let {
                context.obtainStyledAttributes(
                    it,
                    R.styleable.CustomImageButton
                )
            }
            try {
                if (mSavedStyles != null) {
                    selectedValue =
                        mSavedStyles.getBoolean(R.styleable.CustomImageButton_selected, false)
                }
            } finally {
                // Recycled in finally so the TypedArray is released even if reading the attribute
                // throws. It is null when attributes were skipped.
                mSavedStyles?.recycle()
            }
        }

    }

}
