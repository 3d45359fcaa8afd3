/*
 * Wraps a single integer time in seconds, which defaults to zero.
 */
package com.garritec.bean

data class TimeInSeconds(val timeInSeconds: Int = 0)
