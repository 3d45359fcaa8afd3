package com.garritec.bean

import java.io.Serializable

/**
 * Counts keyed by question mode description ("All", "Unused", ..., "markedCorrect") for the easy,
 * medium and high difficulty levels, and for passage pools the passage ids per mode.
 */
data class DifficultyLevelCounts(
    var easyQuestionsCountsObject: Map<String, Int>? = null,
    var mediumQuestionsCountsObject: Map<String, Int>? = null,
    var highQuestionsCountsObject: Map<String, Int>? = null,
    var easyPassageIdsListObject: Map<String, List<Int>>? = null,
    var mediumPassageIdsListObject: Map<String, List<Int>>? = null,
    var highPassageIdsListObject: Map<String, List<Int>>? = null
) : Serializable
