/*
 * Wraps a single integer remaining-time value, which defaults to zero when omitted.
 */
package com.garritec.bean

data class TimeRemaining(val timeRemaining: Int = 0)
