/*
 * Pairs a color string with an observable selection flag for data binding.
 */
package com.garritec.adapters

import androidx.databinding.ObservableBoolean

data class ColorPickerItem(
    val colorString: String,
    var isSelected: ObservableBoolean
)
