/*
 * Mutable ID and optional description with a checked flag, all defaulted.
 */
package com.garritec.bean

data class NarrowByKotlin(var narrowById: Int = 0, var narrowByDesc: String? = null, var isChecked: Boolean = false)
