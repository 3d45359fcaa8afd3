/*
 * Holds one test date string for a qbank, with an active flag.
 */
package com.garritec.bean

data class TestDate(
    val id: Int,
    val isActive: Boolean,
    val qbankId: Int,
    val testDate: String
)
