/*
 * Room entity storing, for each question index, total and in-app counts for three categories, plus
 * a launch flag.
 */
package com.garritec.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * questionIndex is the primary key, so the table holds at most one row per index.
 */
@Entity(tableName = "questionFlashCardCount")
data class QuestionFlashCardCount(@PrimaryKey val questionIndex:Int,
                                  val questionTotal:Int,
                                  val questionInApp:Int,
                                  val relatedTotal:Int,
                                  val relatedInApp:Int,
                                  val otherTotal:Int,
                                  val otherInApp:Int,
                                  val launchService: Boolean)
