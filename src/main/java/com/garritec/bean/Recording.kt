/*
 * Pairs an optional playback URL with a sequence id that defaults to zero.
 */
package com.garritec.bean

data class Recording(
    val playUrl: String? = null,
    val sequenceId: Int = 0
)
