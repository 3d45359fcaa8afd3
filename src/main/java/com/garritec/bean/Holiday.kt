/*
 * Holds one holiday's date and title as unparsed, nullable strings.
 */
package com.garritec.bean

data class Holiday(
    val holidayDate: String?,
    val holidayTitle: String?
)
