package com.garritec.viewmodel

import androidx.databinding.ObservableBoolean

import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.DistinctCount
import com.garritec.bean.PerformanceDivKotlin
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin

class CreateTestForPerformanceViewModelKotlin : BaseViewModelKotlin() {

    // performance data which was set on performance test flow
    var performanceDiv: PerformanceDivKotlin? = null

    // create test criteria form the user selection
    var createTestCriteria: CreateTestCriteria? = null

    // division category if any division flows - super div or sub div or skill
    var divCategory: Int = 0

    // Flag for Subject view flow - Super div of subject or sys
    var isSubjectViewOn: Boolean = false

    // Flag to show the question source
    var hasQuestionSource: Boolean = false

    // To track question source selected id
    var questionSourceSelectedSet: HashSet<Int>? = null

    // To track the final selected question source
    var selectedQuestionSource: QbankEnumsKotlin.QuestionSource? = null

    // To track the final question type
    var selectedQuestionType: QbankEnumsKotlin.QuestionTypeForCreateTest? = null

    // Field to check for first time load of question source type
    var isFirstTimeLoad: Boolean = true

    // Field to show or hide the error message
    var showErrorMessage = ObservableBoolean(false)

    // Question source map to intialize question pool selection - correct, incorrect and omitted
    // If the mode freq is zero, means set the mode as disabled
    var questionPoolSet: LinkedHashMap<QbankEnumsKotlin.QuestionMode, Boolean> = LinkedHashMap()

    // Map to hold the total distinct count of question types
    var distinctCountMap: LinkedHashMap<QbankEnumsKotlin.QuestionTypeForCreateTest, DistinctCount> = LinkedHashMap()

    // Map to hold the total distinct count and question type freq updated based on question source selection
    var questionSourceDistinctCountMap: LinkedHashMap<QbankEnumsKotlin.QuestionSource, Map<QbankEnumsKotlin.QuestionTypeForCreateTest, DistinctCount?>> = LinkedHashMap()

    /**
     * Setting the test mode for All flows
     */
    fun testModeSwitchButton(isTutor: Boolean, isTimed: Boolean) {
        // Both flags together give TIMEDTUTOR, tutor alone gives TUTOR, timed alone gives TIMED,
        // and neither gives UNTIMED. Nothing is set when createTestCriteria is null.
        createTestCriteria?.testMode = if (isTutor && isTimed) {
            QbankEnumsKotlin.TestMode.TIMEDTUTOR
        } else if (isTutor) {
            QbankEnumsKotlin.TestMode.TUTOR
        } else {
            if (isTimed) {
                QbankEnumsKotlin.TestMode.TIMED
            } else {
                QbankEnumsKotlin.TestMode.UNTIMED
            }
        }
    }

    /**
     * Initialize and reset the question pool selection for the given division
     * Each mode (Correct, Incorrect, Omitted) is enabled only if its distinct count is greater than zero
     */
    fun initializeQuestionPoolSet() {
        // The map is cleared first, so a null performanceDiv leaves it empty. Every later checkbox
        // toggle is then ignored by the containsKey guards in setQuestionPoolSet.
        questionPoolSet.clear()
        performanceDiv?.let {
            // A mode with a zero count starts as false, so it is initially unchecked.
            questionPoolSet[QbankEnumsKotlin.QuestionMode.CORRECT] = it.distinctCorrectCount > 0
            questionPoolSet[QbankEnumsKotlin.QuestionMode.INCORRECT] = it.distinctIncorrectCount > 0
            questionPoolSet[QbankEnumsKotlin.QuestionMode.OMITTED] = it.distinctOmittedCount > 0
        }
    }

    /**
     * Based on the CheckBox options
     * If CheckBox value is enabled, update enum value to True or Else update False
     */
    fun setQuestionPoolSet(isChecked: Boolean, tag: Int) {
        if (tag == QbankEnumsKotlin.QuestionMode.CORRECT.questionModeId) {
            // The containsKey guard only updates modes added by initializeQuestionPoolSet, and
            // never adds new ones. A tag matching no mode id is ignored.
            if (questionPoolSet.containsKey(QbankEnumsKotlin.QuestionMode.CORRECT)) {
                questionPoolSet[QbankEnumsKotlin.QuestionMode.CORRECT] = isChecked
            }

        } else if (tag == QbankEnumsKotlin.QuestionMode.INCORRECT.questionModeId) {
            if (questionPoolSet.containsKey(QbankEnumsKotlin.QuestionMode.INCORRECT)) {
                questionPoolSet[QbankEnumsKotlin.QuestionMode.INCORRECT] = isChecked
            }

        } else if (tag == QbankEnumsKotlin.QuestionMode.OMITTED.questionModeId) {
            if (questionPoolSet.containsKey(QbankEnumsKotlin.QuestionMode.OMITTED)) {
                questionPoolSet[QbankEnumsKotlin.QuestionMode.OMITTED] = isChecked
            }
        }
    }

    /**
     * Returns true when no question pool option checkbox is selected
     */
    fun enableNextButton(): Boolean {
        // Returns true when no mode is true, including when the map is empty.
        return !questionPoolSet.containsValue(true)
    }

    /**
     * Based on the checked off CheckBox options
     * Get the corresponding Question Mode Ids
     * Ex :- if the user selected(checked) all then the value to be set - 1,2,3
     */
    fun setQuestionModeIds() {
        val questionModeIdList = StringBuilder()
        // LinkedHashMap keeps insertion order, so ids come out as CORRECT, INCORRECT, OMITTED.
        // With only CORRECT and OMITTED checked, the result is their two ids joined by a single
        // comma. With none checked, it is an empty string.
        questionPoolSet.forEach { (key, value) ->
            if (value) {
                if (questionModeIdList.isNotEmpty()) {
                    questionModeIdList.append(",")
                }
                questionModeIdList.append(key.questionModeId)
            }
        }
        createTestCriteria?.questionModeIds = questionModeIdList.toString()
    }

    /**
     * Method to set the test criteria selected div id based on the div category
     * if qbankid is DACT and div category is skill update the selectedskillids as well
     */
    fun setTestCriteria(qBankId: Int) {
        // Only one criteria field is written per category. SKILLS outside DACT, or any other
        // category, leaves the criteria untouched.
        when (divCategory) {
            QbankEnumsKotlin.DivisionTypeEnums.SUBJECTS.divisionTypeId -> {
                createTestCriteria?.superDivSelectedIds = performanceDiv?.divId.toString()
            }

            QbankEnumsKotlin.DivisionTypeEnums.SYSTEMS.divisionTypeId -> {
                createTestCriteria?.subDivSelectedIds = performanceDiv?.divId.toString()
            }

            QbankEnumsKotlin.DivisionTypeEnums.SKILLS.divisionTypeId -> {
                if (qBankId == QbankEnumsKotlin.QbankId.DACT.qbankId) {
                    createTestCriteria?.selectedSkillIds = performanceDiv?.divId.toString()
                }
            }
        }
    }

    /**
     * Initialize the Distinct count map from the full distinct count map based on QBank ID
     * If TYPE_1 or TYPE_2 not empty, then if TYPE_1_AICPA or TYPE_2_AICPA exist in list file should not initialize it as key in distinct map.
     * Note :- As we are using both in Create test already we have type 1 or type 2
     */
    fun initializeDistinctCountMapForQuestionType(qBankId: Int) {
        performanceDiv?.fullDistinctCountMap?.let {
            val itr = it.iterator()
            // Nothing to map for Themis LLM
            if (CommonUtils.isThemisLLM(qBankId)) return
            while (itr.hasNext()) {
                val map = itr.next()
                var key = map.key
                val value = map.value
                if (value != null) {
                    // This Check required to handle both TYPE_1 and TYPE_1_AICPA
                    // For Non AICPA users - FullDistinct list will have only TYPE_1
                    // For AICPA users - FullDistinct list will have both TYPE_1 and TYPE_1_AICPA
                    // So we have to make sure we put only one value not both
                    var putValue = true
                    // TYPE_1 itself has no guard, so its value wins whatever the iteration order.
                    // If TYPE_1 comes first, the AICPA value is skipped. If it comes later, it
                    // overwrites the AICPA value stored under TYPE_1. The map is not cleared here,
                    // so a TYPE_1 key left from an earlier call also blocks the AICPA value.
                    if (key == QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1_AICPA && distinctCountMap.containsKey(
                            QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1
                        )
                    ) {
                        putValue = false
                    } else if (key == QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_2_AICPA && distinctCountMap.containsKey(
                            QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_2
                        )
                    ) {
                        putValue = false
                    }
                    // AICPA types are folded into the plain type key, so the map never holds
                    // TYPE_1_AICPA or TYPE_2_AICPA keys.
                    if (key == QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1_AICPA) {
                        key = QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1
                    } else if (key == QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_2_AICPA) {
                        key = QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_2
                    }
                    if (putValue) {
                        distinctCountMap[key] = value
                    }
                }
            }
        }
    }

    /**
     * Update the selected question type and its distinct counts for create test
     * On switch to a new question type, reset the question pool selection
     */
    fun setCreateTestCriteriaForQuestionType(
        questionType: QbankEnumsKotlin.QuestionTypeForCreateTest?,
        distinctCount: DistinctCount,
        isSwitchToNewQuestionType: Boolean
    ) {
        createTestCriteria?.questionType = questionType
        // The chosen type's counts must be copied onto performanceDiv before
        // initializeQuestionPoolSet runs, because that method enables modes from these fields.
        performanceDiv?.distinctCorrectCount = distinctCount.distinctCorrectCount
        performanceDiv?.distinctIncorrectCount = distinctCount.distinctIncorrectCount
        performanceDiv?.distinctOmittedCount = distinctCount.distinctOmittedCount
        if (isSwitchToNewQuestionType) {
            initializeQuestionPoolSet()
        }
    }

    /**
     * Initialize distinct count map for question source modal view
     * Map with key as question source operation(ALL/AICPA/NCBE/UWORLD) and value is distinct count
     */
    fun initializeDistinctCountMapForQuestionSource(qBankId: Int) {
        // A null fullDistinctCountMap stores nothing, and the map is never cleared, so earlier
        // source entries remain.
        performanceDiv?.fullDistinctCountMap?.let {

            // Themis LLM - UWORLD and NCBE sources
            if (CommonUtils.isThemisLLM(qBankId)) {
                // Themis ALL is stored under TYPE_0, which matches the TYPE_0 fallback used when
                // ALL is read back.
                val distinctCountTypeIForAll = mergeDistinctCount(
                    it[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1],
                    it[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_NCBE]
                )
                setQuestionSourceDistinctMap(
                    QbankEnumsKotlin.QuestionSource.ALL,
                    distinctCountTypeIForAll, null, QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0
                )
                setQuestionSourceDistinctMap(
                    QbankEnumsKotlin.QuestionSource.UWORLD,
                    it[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1],
                    null, QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1
                )
                setQuestionSourceDistinctMap(
                    QbankEnumsKotlin.QuestionSource.NCBE, it[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_NCBE],
                    null, QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_NCBE
                )
            } else {
                // For non-Themis banks, ALL is keyed by TYPE_1 and TYPE_2, so reading it back
                // needs selectedQuestionType set to one of those.
                val distinctCountTypeIForAll = mergeDistinctCount(
                    it[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1],
                    it[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1_AICPA]
                )
                // Merging the two Type 2 - UWORLD + AICPA
                val distinctCountTypeIIForAll = mergeDistinctCount(
                    it[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_2],
                    it[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_2_AICPA]
                )

                // Initialize question source map with all question type data
                setQuestionSourceDistinctMap(
                    QbankEnumsKotlin.QuestionSource.ALL,
                    distinctCountTypeIForAll, distinctCountTypeIIForAll
                )
                setQuestionSourceDistinctMap(
                    QbankEnumsKotlin.QuestionSource.AICPA, it[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1_AICPA],
                    it[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_2_AICPA]
                )
                setQuestionSourceDistinctMap(
                    QbankEnumsKotlin.QuestionSource.UWORLD, it[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1],
                    it[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_2]
                )
            }
        }
    }

    /**
     * Method to set the distinct count data to map for question source
     */
    private fun setQuestionSourceDistinctMap(
        questionSource: QbankEnumsKotlin.QuestionSource, distinctCount1: DistinctCount?,
        distinctCount2: DistinctCount?, questionType: QbankEnumsKotlin.QuestionTypeForCreateTest? = null
    ) {
        // A source with both counts null gets no entry. getUpdatedDistinctCountForQuestionSource
        // turns that missing entry into an empty DistinctCount.
        if (distinctCount1 != null || distinctCount2 != null) {
            // The first count is keyed by questionType, defaulting to TYPE_1. The second is always
            // keyed TYPE_2, so Themis entries also carry a TYPE_2 key with a null value.
            questionSourceDistinctCountMap[questionSource] = hashMapOf(
                (questionType
                    ?: QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1) to distinctCount1,
                QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_2 to distinctCount2
            )
        }
    }

    /**
     * Method to calculate the total distinct count for every question type
     */
    fun getTotalDistinctCountForQuestionType(distinctCount: DistinctCount?): Int {
        return if (distinctCount != null) {
            // A null count totals 0.
            distinctCount.distinctCorrectCount + distinctCount.distinctIncorrectCount + distinctCount.distinctOmittedCount
        } else {
            0
        }
    }

    /**
     * Method to add or remove the selected question source to the hashSet
     * To track the selected question source values (ALL or AIPCA or UWORLD or NCBE)
     */
    fun updateQuestionSourceSelectedSet(isChecked : Boolean, tag : Int) {
        // A null set makes this a no-op, and adding a tag already present changes nothing.
        if (isChecked) {
            questionSourceSelectedSet?.add(tag)
        } else {
            questionSourceSelectedSet?.remove(tag)
        }
    }

    /**
     * Method to get the selected Checkbox in modal - Question source
     * Update the final ENUM value to viewModel
     */
    fun setQuestionSourceCreateTestCriteria() {
        questionSourceSelectedSet?.let {
            // UWORLD with AICPA, or UWORLD with NCBE, gives ALL. AICPA with NCBE but without
            // UWORLD gives AICPA, since that branch is tested first. The ALL id itself is never
            // checked.
            selectedQuestionSource =
                if ((it.contains(QbankEnumsKotlin.QuestionSource.UWORLD.questionSourceId) && it.contains(
                        QbankEnumsKotlin.QuestionSource.AICPA.questionSourceId
                    ))
                    || (it.contains(QbankEnumsKotlin.QuestionSource.UWORLD.questionSourceId) && it.contains(
                        QbankEnumsKotlin.QuestionSource.NCBE.questionSourceId
                    ))
                ) {
                    QbankEnumsKotlin.QuestionSource.ALL
                } else if (it.contains(QbankEnumsKotlin.QuestionSource.UWORLD.questionSourceId)) {
                    QbankEnumsKotlin.QuestionSource.UWORLD
                } else if (it.contains(QbankEnumsKotlin.QuestionSource.AICPA.questionSourceId)) {
                    QbankEnumsKotlin.QuestionSource.AICPA
                } else if (it.contains(QbankEnumsKotlin.QuestionSource.NCBE.questionSourceId)) {
                    QbankEnumsKotlin.QuestionSource.NCBE
                } else {
                    QbankEnumsKotlin.QuestionSource.NONE
                }
        }
        // This runs outside the let, so a null set still copies the previous
        // selectedQuestionSource onto the criteria.
        createTestCriteria?.questionSource = selectedQuestionSource
    }

    /**
     * Merging the both type1 + Type 1 CPA distinct count or Type 2 + Type 2 CPA  distinct count
     */
    private fun mergeDistinctCount(d1: DistinctCount?, d2: DistinctCount?): DistinctCount? {
        // Counts are summed field by field, so (5,2,1) + (3,0,4) gives (8,2,5). If only one is
        // non-null, that same instance is returned. If both are null, the result is null.
        return if (d1 != null && d2 != null) {
            DistinctCount(
                d1.distinctCorrectCount + d2.distinctCorrectCount,
                d1.distinctIncorrectCount + d2.distinctIncorrectCount,
                d1.distinctOmittedCount + d2.distinctOmittedCount
            )
        } else {
            d1 ?: d2
        }
    }

    /**
     * Method to get the distinct count based on selected question source
     */
    fun getUpdatedDistinctCountForQuestionSource(qbankId: Int): DistinctCount? {
        // For non-Themis banks, a null selectedQuestionType falls back to TYPE_0, which has no ALL
        // entry there, so the result is null.
        return if (selectedQuestionSource == QbankEnumsKotlin.QuestionSource.ALL) {
            questionSourceDistinctCountMap[QbankEnumsKotlin.QuestionSource.ALL]?.get(selectedQuestionType
                ?: QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0)
        } else if (CommonUtils.isThemisLLM(qbankId)) {
            // For Themis, AICPA, NONE or a missing entry yields an empty DistinctCount. UWORLD
            // reads TYPE_1 and NCBE reads TYPE_NCBE, whatever selectedQuestionType holds.
            if (questionSourceDistinctCountMap[selectedQuestionSource] == null || (selectedQuestionSource != QbankEnumsKotlin.QuestionSource.UWORLD && selectedQuestionSource != QbankEnumsKotlin.QuestionSource.NCBE)) {
                DistinctCount()
            } else {
                questionSourceDistinctCountMap[selectedQuestionSource]
                    ?.get(if (selectedQuestionSource == QbankEnumsKotlin.QuestionSource.UWORLD) QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1 else QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_NCBE)
            }
        } else {
            // For other banks, only AICPA and UWORLD are looked up, by selectedQuestionType. NCBE,
            // NONE or a missing entry yields an empty DistinctCount.
            if (questionSourceDistinctCountMap[selectedQuestionSource] == null || (selectedQuestionSource != QbankEnumsKotlin.QuestionSource.AICPA && selectedQuestionSource != QbankEnumsKotlin.QuestionSource.UWORLD)) {
                DistinctCount()
            } else {
                questionSourceDistinctCountMap[selectedQuestionSource]
                    ?.get(selectedQuestionType)
            }
        }
    }
}
