/*
 * Holds one off-day range as start and end date strings.
 */
package com.garritec.bean

data class OffDay (
   var startDate: String,
   var endDate: String
)
