/*
 * Pairs a lab's name with its content, both mutable and nullable.
 */
package com.garritec.bean

data class  LabsKotlin(var name: String? = null,
                       var content: String? = null)
