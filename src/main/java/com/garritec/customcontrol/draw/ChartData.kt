package com.garritec.customcontrol.draw

import android.graphics.Color

/**
 * One slice of the pie chart. percent (value) is a share of 100; percentText (name), when set, is
 * shown instead of the percent; text (type) names the slice. colorFocused and colorAccent
 * (chartColorResId, glowColorResId) are the colours of the focused and the other slices, and the
 * slice drawn focused first is the one with drawGlow. angel is the slice's cumulative end angle,
 * set by the chart.
 */
class ChartData(
    value: Float = 0f,
    name: String? = null,
    type: String = "Default",
    chartColorResId: Int = Color.WHITE,
    glowColorResId: Int = Color.WHITE,
    drawGlow: Boolean = false
) {
    constructor(value: Float, type: String, chartColorResId: Int, glowColorResId: Int, drawGlow: Boolean) :
            this(value, null, type, chartColorResId, glowColorResId, drawGlow)

    val percent: Float = value
    val percentText: String? = name
    val text: String = type
    val colorFocused: Int = chartColorResId
    val colorAccent: Int = glowColorResId
    var isFocused: Boolean = drawGlow
    var angel: Int = 0
}
