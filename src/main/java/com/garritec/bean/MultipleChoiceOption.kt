/*
 * Holds one multiple-choice option's ID, text and sequence ID.
 */
package com.garritec.bean

data class MultipleChoiceOption(
    val optionId: Int,
    val optionText: String,
    val sequenceId: Int,
)
