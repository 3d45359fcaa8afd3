/*
 * Collects the choices made while building an assessment test and writes them into a
 * CreateTestCriteria. Call initializeQuestionPoolSet after setting division: it fills an ordered
 * map of question modes, all unchecked. setQuestionPoolSet then toggles entries by numeric tag,
 * and isNextButtonEnabled reads them. setQuestionModeIds and testModeSwitchButton write to the
 * criteria and do nothing while it is null.
 */
package com.garritec.viewmodel

import androidx.databinding.ObservableBoolean
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.Division
import com.garritec.util.QbankEnumsKotlin

class CreateTestForAssessmentViewModel : BaseViewModelKotlin() {
    var division: Division? = null
    var createTestCriteria: CreateTestCriteria? = null
    /**
     * Insertion order sets the order of ids in setQuestionModeIds output: UNUSED, INCORRECT,
     * MARKED, OMITTED, CORRECT.
     */
    var questionPoolSet = LinkedHashMap<QbankEnumsKotlin.QuestionMode, Boolean>()
    var showErrorMessage = ObservableBoolean(true)
    var isFirstTimeLoad = true
    var isAssignment = false
    var questionTypeId : Int = 0
    var maxQuestionsAllowed : Int = 0

    fun testModeSwitchButton(isTutor: Boolean, isTimed: Boolean) {
        // The two flags map to one of four modes; for example, tutor on with timed off gives
        // TUTOR.
        createTestCriteria?.testMode = when {
            isTutor && isTimed -> QbankEnumsKotlin.TestMode.TIMEDTUTOR
            isTutor -> QbankEnumsKotlin.TestMode.TUTOR
            isTimed -> QbankEnumsKotlin.TestMode.TIMED
            else -> QbankEnumsKotlin.TestMode.UNTIMED
        }
    }

    fun initializeQuestionPoolSet() {
        // Because the map is cleared first, a null division leaves it empty, which keeps the next
        // button disabled.
        questionPoolSet.clear()
        if (division != null) {
            questionPoolSet[QbankEnumsKotlin.QuestionMode.UNUSED] = false
            questionPoolSet[QbankEnumsKotlin.QuestionMode.INCORRECT] = false
            questionPoolSet[QbankEnumsKotlin.QuestionMode.MARKED] = false
            questionPoolSet[QbankEnumsKotlin.QuestionMode.OMITTED] = false
            questionPoolSet[QbankEnumsKotlin.QuestionMode.CORRECT] = false
        }
    }

    /**
     * A tag that matches no mode, or a mode not yet in the map, is ignored, so toggling never adds
     * keys.
     */
    fun setQuestionPoolSet(isChecked: Boolean, tag: Int) {
        when {
            tag == QbankEnumsKotlin.QuestionMode.CORRECT.questionModeId -> if (questionPoolSet.containsKey(
                    QbankEnumsKotlin.QuestionMode.CORRECT
                )
            ) questionPoolSet[QbankEnumsKotlin.QuestionMode.CORRECT] = isChecked

            tag == QbankEnumsKotlin.QuestionMode.INCORRECT.questionModeId -> if (questionPoolSet.containsKey(
                    QbankEnumsKotlin.QuestionMode.INCORRECT
                )
            ) questionPoolSet[QbankEnumsKotlin.QuestionMode.INCORRECT] = isChecked

            tag == QbankEnumsKotlin.QuestionMode.OMITTED.questionModeId -> if (questionPoolSet.containsKey(
                    QbankEnumsKotlin.QuestionMode.OMITTED
                )
            ) questionPoolSet[QbankEnumsKotlin.QuestionMode.OMITTED] = isChecked

            tag == QbankEnumsKotlin.QuestionMode.UNUSED.questionModeId -> if (questionPoolSet.containsKey(
                    QbankEnumsKotlin.QuestionMode.UNUSED
                )
            ) questionPoolSet[QbankEnumsKotlin.QuestionMode.UNUSED] = isChecked

            tag == QbankEnumsKotlin.QuestionMode.MARKED.questionModeId -> if (questionPoolSet.containsKey(
                    QbankEnumsKotlin.QuestionMode.MARKED
                )
            ) questionPoolSet[QbankEnumsKotlin.QuestionMode.MARKED] = isChecked
        }
    }

    fun isNextButtonEnabled(): Boolean {
        // Returns true only when at least one mode is checked; an empty map gives false.
        return if (questionPoolSet.values.isNotEmpty()) {
            questionPoolSet.values.any {it}
        } else {
            false
        }

    }

    fun setQuestionModeIds() {
        val stringBuilder = StringBuilder()
        for ((key, value) in questionPoolSet) {
            if (value) {
                // A comma goes before every id except the first, so checked modes with ids 1 and 3
                // give "1,3". If nothing is checked, the result is an empty string.
                if (stringBuilder.isNotEmpty()) {
                    stringBuilder.append(",")
                }
                stringBuilder.append(key.questionModeId)
            }
        }
        createTestCriteria?.questionModeIds = stringBuilder.toString()
    }
}
