package com.garritec.bean

import java.io.Serializable

/**
 * Question counts per question mode for one difficulty level, with the passage ids of the
 * answered passages for abstract (passage) pools.
 */
data class QuestionModeCounts(
    var all: Int = 0,
    var unused: Int = 0,
    var marked: Int = 0,
    var inCorrect: Int = 0,
    var omitted: Int = 0,
    var correct: Int = 0,
    var markedCorrect: Int = 0,
    var markedIncorrect: Int = 0,
    var markedOmitted: Int = 0,
    var correctPassageIdList: List<Int>? = null,
    var incorrectPassageIdList: List<Int>? = null,
    var omittedPassageIdList: List<Int>? = null,
    var markedPassageIdList: List<Int>? = null
) : Serializable
