package com.garritec.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A question bank section (for example Basic Sciences) with its question counts per mode.
 */
data class Section(
    var id: Int = 0,
    var name: String? = null,
    var questionCount: Int = 0,
    var allCount: Int = 0,
    var unusedCount: Int = 0,
    var markCount: Int = 0,
    var incorrectCount: Int = 0,
    var omittedCount: Int = 0,
    var correctCount: Int = 0,
    var markedCorrectCount: Int = 0,
    var markedIncorrectCount: Int = 0,
    var markedOmittedCount: Int = 0,
    var maxQuestionCount: Int = 0,
    @SerializedName("maxAbstractCount") var maxPassageCount: Int = 0,
    @SerializedName("questions") var questionCountDetails: QuestionsOrAbstractCountDetails? = null,
    var haveCalculatorQuestions: Boolean = false,
    var difficultyLevelQuestion: DifficultyLevelCounts? = null
) : Serializable {
    /** The user's selection in the section filter list. */
    var isChecked: Boolean = false
}
