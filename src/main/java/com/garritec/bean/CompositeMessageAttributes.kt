/*
 * Groups optional subject, system and topic attribute lists; only the subjects list is mutable.
 */
package com.garritec.bean

data class CompositeMessageAttributes(
    val subjects: MutableList<SubjectAttribute>?,
    val systems: List<SubjectAttribute>?,
    val topics: List<SubjectAttribute>?
)
