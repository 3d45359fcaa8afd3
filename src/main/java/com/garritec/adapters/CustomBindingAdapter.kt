package com.garritec.adapters

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import com.garritec.customcontrol.customviews.CustomTextView

object CustomBindingAdapter {

    /**
     * Sets the typeface by font name ("fa-solid", "roboto-light" ...), read from the fonts folder
     * of the assets. A null name leaves the current typeface.
     */
    @BindingAdapter(value = ["app:fontTypeface"])
    @JvmStatic
    fun CustomTextView.setFontTypeface(fontTypeface: String?) {
        fontTypeface?.let { customTypeface = it }
    }

    /**
     * Moves the view along its horizontal constraints: 0 is the start, 1 the end. Only a view laid
     * out in a ConstraintLayout has a bias to set.
     */
    @BindingAdapter(value = ["app:layout_constraintHorizontal_bias"])
    @JvmStatic
    fun View.setLayoutConstraintHorizontalBias(bias: Float) {
        (layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.horizontalBias = bias
            layoutParams = it
        }
    }
}
