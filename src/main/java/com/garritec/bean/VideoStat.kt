/*
 * Pairs a playback position with a total length; both default to zero.
 */
package com.garritec.bean

data class VideoStat(
    val currentPosition: Double = 0.0,
    val totalLength: Double = 0.0
)
