/*
 * One survey question: text, type code, required flag, optional placeholder and choice options.
 */
package com.garritec.bean

data class SurveyFormQuestion(
    val questionId: Int,
    val questionText: String,
    val required: Boolean,
    val questionType: Int,
    val placeholderText: String?,
    val options: List<MultipleChoiceOption>
)
