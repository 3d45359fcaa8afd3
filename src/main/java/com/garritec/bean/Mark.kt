/*
 * Plain holder for a mark's id, type and checked state.
 */
package com.garritec.bean

data class Mark(var markId: Int = 0, var markType: String? = null, var isChecked: Boolean = false)
