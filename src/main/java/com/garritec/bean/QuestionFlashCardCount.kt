package com.garritec.bean

/**
 * Every field is required; counts come in Total/InApp pairs for question, related and other.
 */
data class QuestionFlashCardCount(val questionIndex:Int,
                                  val questionTotal:Int,
                                  val questionInApp:Int,
                                  val relatedTotal:Int,
                                  val relatedInApp:Int,
                                  val otherTotal:Int,
                                  val otherInApp:Int,
                                  val launchService: Boolean)
