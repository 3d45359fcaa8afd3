/*
 * Subject attribute whose fields default to zero or null when omitted.
 */
package com.garritec.bean

data class SubjectAttribute(
    val attributeId:Int = 0,
    val attributeTypeId:Int =0,
    val attributeName:String? = null
)
