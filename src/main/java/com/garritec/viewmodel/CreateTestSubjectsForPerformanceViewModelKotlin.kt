/*
 * Backs a create-test screen that lists the child divisions of one performance division, counts
 * how many previously answered questions each one holds for the chosen answer modes and question
 * types, and lets the user tick them. Callers set createTestCriteria, performanceDiv, divCategory
 * and the question type and source. They then call setSubListForSelectedCategory to pick the child
 * list and getDivisionMap to turn it into a checkbox map. The selection methods work on whatever
 * map is held in subjectDivisionSelectionCountMap, keyed 0 for Select All and 1..n for divisions.
 * setSuperDivisionSelectedIds finally writes the ticked ids and the map back into the criteria, in
 * fields chosen by divCategory.
 */
package com.garritec.viewmodel

import android.app.Activity

import androidx.databinding.ObservableBoolean

import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.DistinctCount
import com.garritec.bean.DivisionSelectionCount
import com.garritec.bean.PerformanceDivKotlin
import com.garritec.bean.SystemIdsWithTopicIds
import com.garritec.extensions.getQBankId
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin.DivisionTypeEnums
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.util.QbankEnumsKotlin.QuestionSource
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest

class CreateTestSubjectsForPerformanceViewModelKotlin : BaseViewModelKotlin() {

    var createTestCriteria: CreateTestCriteria? = null
    var performanceDiv: PerformanceDivKotlin? = null
    var selectedQuestionType: QuestionTypeForCreateTest? = null
    var selectedQuestionSource: QuestionSource? = null
    /**
     * Chooses which child list, heading and criteria fields the methods use; starts as SUBJECTS.
     */
    var divCategory = DivisionTypeEnums.SUBJECTS.divisionTypeId
    var isFirstTimeLoad = true
    var showErrorMessage = ObservableBoolean(false)
    var shouldEnableNextButton = false

    /**
     * Reused buffer for the comma-separated ids of the ticked rows; setSuperDivisionSelectedIds
     * empties it first on each call.
     */
    var superDivSelectedIds = StringBuilder()
    /**
     * Set to true after every checkbox change in selectCheckboxClick so the list can be redrawn.
     */
    var updateRecyclerView = SingleLiveEvent<Boolean>()
    /**
     * In SYSTEMS mode, true forces superDivList over topics for the child list, the heading and
     * the criteria fields.
     */
    var isSubjectViewOn = false

    var performanceDivSubList: List<PerformanceDivKotlin> = ArrayList()

    /**
     * Keys must run 0..n with no gaps: key 0 is Select All and selectCheckboxClick scans 1 until
     * size.
     */
    var subjectDivisionSelectionCountMap= mutableMapOf<Int, DivisionSelectionCount>()

    /**
     * Answer modes chosen in the criteria, filled by getQuestionPoolList; entries are added or
     * overwritten, never removed.
     */
    private var questionModeMap= mutableMapOf<Int, QuestionMode>()

    /**
     * Replaces performanceDivSubList only when the chosen list holds something, except
     * superDivList, which is taken whenever it is non-null; otherwise the previous list stays.
     * SKILLS shows passageTypes and PASSAGE_TYPES shows skills, matching the swapped headings in
     * getDivisionCategory.
     */
    fun setSubListForSelectedCategory(performanceDiv: PerformanceDivKotlin) {
        if (this.divCategory == DivisionTypeEnums.SUBJECTS.divisionTypeId) {
            if (!performanceDiv.divList.isNullOrEmpty()) {
                performanceDiv.divList?.let {
                    performanceDivSubList = it
                }
            }
        } else if (this.divCategory == DivisionTypeEnums.SYSTEMS.divisionTypeId) {
            if (!isSubjectViewOn) {
                if (!performanceDiv.topics.isNullOrEmpty()) {
                    performanceDiv.topics?.let {
                        performanceDivSubList = it
                    }
                } else {
                    // With no topics, falls back to superDivList even if it is empty.
                    performanceDiv.superDivList?.let {
                        performanceDivSubList = it
                    }
                }
            } else {
                performanceDiv.superDivList?.let {
                    performanceDivSubList = it
                }
            }
        } else if (this.divCategory == DivisionTypeEnums.SKILLS.divisionTypeId) {
            if (!performanceDiv.passageTypes.isNullOrEmpty()) {
                performanceDiv.passageTypes?.let {
                    performanceDivSubList = it
                }
            }
        } else if (this.divCategory == DivisionTypeEnums.PASSAGE_TYPES.divisionTypeId) {
            if (!performanceDiv.skills.isNullOrEmpty()) {
                performanceDiv.skills?.let {
                    performanceDivSubList = it
                }
            }
        }
    }

    /**
     * Returns the heading for the child list. divisionText must hold at least two entries, or the
     * index lookups throw. SYSTEMS shows the literal "Categories" exactly when
     * setSubListForSelectedCategory would pick topics; any other category value gives an empty
     * string.
     */
    fun getDivisionCategory(divCategory: Int, activity: Activity): String {
        val divisionText = CommonUtils.getDivisionText(activity.applicationContext, activity.getQBankId(), true).toTypedArray()
        return if (divCategory == DivisionTypeEnums.SUBJECTS.divisionTypeId) {
            divisionText[1]
        } else if (divCategory == DivisionTypeEnums.SYSTEMS.divisionTypeId) {
            if (!performanceDiv?.topics.isNullOrEmpty() && !isSubjectViewOn) {
                "Categories"
            } else {
                divisionText[0]
            }
        } else if (divCategory == DivisionTypeEnums.SKILLS.divisionTypeId) {
            DivisionTypeEnums.PASSAGE_TYPES.getDivisionDescriptionByQbank(activity.getQBankId(), activity.resources)
        } else if (divCategory == DivisionTypeEnums.PASSAGE_TYPES.divisionTypeId) {
            DivisionTypeEnums.SKILLS.getDivisionDescriptionByQbank(activity.getQBankId(), activity.resources)
        } else ""
    }

    /**
     * Builds the checkbox map for a child list. Key 0 is Select All, then each division with a
     * positive distinct count gets the next key, so zero-count divisions are dropped and keys stay
     * contiguous. For counts A=5, B=0, C=3 the result is {0: Select All 8, 1: A 5, 2: C 3}. The
     * map is returned, not stored.
     */
    fun getDivisionMap(divisionList: List<PerformanceDivKotlin>): MutableMap<Int, DivisionSelectionCount> {
        // Must run first so getDistinctCount sees the answer modes from the current criteria.
        getQuestionPoolList()
        val divisionMap = mutableMapOf<Int, DivisionSelectionCount>()

        var uniqueCount = 0
        divisionMap[0] = DivisionSelectionCount(0, "Select All", 0, 0, false, 0)
        if (divisionList.isNotEmpty()) {
            var i = 1
            divisionList.forEach { division ->
                uniqueCount = getDistinctCount(division)
                // Only divisions that have questions get an entry
                if (uniqueCount > 0) {
                    divisionMap[i] = DivisionSelectionCount(division.divId, division.divName, uniqueCount, 0, false, i)
                    i++
                }
            }
        }
        val selectAllBean = divisionMap[0]
        if (selectAllBean != null) {
            var uniqueQuestionCount = 0
            // Sums every row; Select All is still 0 here, so its own entry adds nothing.
            for (bean in divisionMap.values) {
                uniqueQuestionCount += bean.questionCount
            }
            selectAllBean.questionCount = uniqueQuestionCount
        }
        return divisionMap
    }

    /**
     * Does nothing, and sends no update, when the map is empty. Ticking row 0 sets every row,
     * Select All included, to the same state. Ticking any other row rechecks all rows: with rows 1
     * and 2, checking 1 while 2 is checked turns Select All on, and unchecking either turns it
     * off.
     */
    fun selectCheckboxClick(selectPosition: Int, isChecked: Boolean) {
        if (!subjectDivisionSelectionCountMap.isNullOrEmpty()) {
            if (selectPosition != 0) {
                subjectDivisionSelectionCountMap[selectPosition]?.isChecked?.set(isChecked)
                // "Select All" stays checked only while every item is checked
                var isAllChecked = true
                // A missing key gives null, which is not false, so it counts as checked.
                for (i in 1 until subjectDivisionSelectionCountMap.size) {
                    if (subjectDivisionSelectionCountMap[i]?.isChecked?.get() == false) {
                        isAllChecked = false
                        break
                    }
                }

                if (isAllChecked) {
                    subjectDivisionSelectionCountMap[0]?.isChecked?.set(true)
                } else if (subjectDivisionSelectionCountMap[0]?.isChecked?.get() == true) {
                    subjectDivisionSelectionCountMap[0]?.isChecked?.set(false)
                }
                updateRecyclerView.value = true
            } else {
                for (selectionCount in subjectDivisionSelectionCountMap.values) {
                    selectionCount.isChecked.set(isChecked)
                }
                updateRecyclerView.value = true
            }
        }
    }

    /**
     * True as soon as any row, Select All or not, is checked; false for an empty map.
     */
    fun shouldEnableNextButton(): Boolean {
        for ((index, bean) in subjectDivisionSelectionCountMap) {
            if (index == 0 && bean.isChecked.get()) {
                return true
            } else if (bean.isChecked.get()) {
                return true
            }
        }

        return false
    }


    /**
     * Joins the ids of checked rows other than Select All, so ids 12 and 30 become "12,30", then
     * stores the map and ids into the criteria. With no criteria set, the ids are built but
     * nothing is written.
     */
    fun setSuperDivisionSelectedIds() {
        superDivSelectedIds.setLength(0)
        for ((index, bean) in subjectDivisionSelectionCountMap) {
            if (index != 0) {
                if (bean.isChecked.get()) {
                    if (superDivSelectedIds.isNotEmpty()) {
                        superDivSelectedIds.append(",")
                    }
                    superDivSelectedIds.append(bean.id)
                }
            }
        }
        // The parent division's id goes in one field and the ticked children in the other, with
        // the pairing set by divCategory; if performanceDiv is null, its id is written as the text
        // "null".
        createTestCriteria?.let { criteria ->
            if (this.divCategory == DivisionTypeEnums.SUBJECTS.divisionTypeId) {
                criteria.systemDivisionSelectionCountMap = subjectDivisionSelectionCountMap
                criteria.superDivSelectedIds = performanceDiv?.divId.toString()
                criteria.subDivSelectedIds = superDivSelectedIds.toString()
            } else if (this.divCategory == DivisionTypeEnums.SYSTEMS.divisionTypeId) {
                criteria.subjectDivisionSelectionCountMap = subjectDivisionSelectionCountMap
                criteria.subDivSelectedIds = performanceDiv?.divId.toString()
                // Same test as in setSubListForSelectedCategory: when topics were listed, the
                // ticks are topic ids and are stored paired with this system id.
                if (!performanceDiv?.topics.isNullOrEmpty() && !isSubjectViewOn) {
                    val systemIdsWithTopicIds = SystemIdsWithTopicIds(performanceDiv?.divId.toString(), superDivSelectedIds.toString())
                    val topicSystemsList = mutableListOf<SystemIdsWithTopicIds>()
                    topicSystemsList.add(systemIdsWithTopicIds)
                    criteria.systemIdsWithTopicIdsList = topicSystemsList
                } else {
                    criteria.superDivSelectedIds = superDivSelectedIds.toString()
                }
            } else if (this.divCategory == DivisionTypeEnums.SKILLS.divisionTypeId) {
                criteria.passageTypesSelectionCountMap = subjectDivisionSelectionCountMap
                criteria.selectedSkillIds = performanceDiv?.divId.toString()
                criteria.selectedPassageTypeIds = superDivSelectedIds.toString()
            } else if (this.divCategory == DivisionTypeEnums.PASSAGE_TYPES.divisionTypeId) {
                criteria.skillsSelectionCountMap = subjectDivisionSelectionCountMap
                criteria.selectedPassageTypeIds = performanceDiv?.divId.toString()
                criteria.selectedSkillIds = superDivSelectedIds.toString()
            }
        }
    }

    /**
     * Parses the comma-separated questionModeIds into questionModeMap; a null or blank string adds
     * nothing. A non-numeric id throws NumberFormatException, and a lookup that returns null
     * throws through the !!.
     */
    private fun getQuestionPoolList() {
        createTestCriteria?.let { criteria ->
            val questionModeIdsArr = (criteria.questionModeIds ?: "").split(",")
            for (modeId in questionModeIdsArr) {
                if (modeId.isBlank()) continue
                questionModeMap[modeId.toInt()] = QuestionMode.getQuestionModeId(modeId.toInt())!!
            }
        }
    }

    /**
     * Adds one count for each of CORRECT, INCORRECT and OMITTED present in questionModeMap. With a
     * question type chosen, the count comes from the per-type pools, through the source rules when
     * a source is set. With no type, the division's own distinct totals are used, adding only
     * positive values. For example, modes CORRECT and OMITTED with no type and totals 4 and 2 give
     * 6.
     */
    private fun getDistinctCount(performanceDiv: PerformanceDivKotlin): Int {
        var distinctCount = 0
        if (questionModeMap.containsKey(QuestionMode.CORRECT.questionModeId)) {
            selectedQuestionType?.let {
                distinctCount += if (selectedQuestionSource != null) {
                    getQuestionTypeDistinctCountFromQuestionSource(QuestionMode.CORRECT, performanceDiv)
                } else {
                    questionTypeDistinctCount(it, QuestionMode.CORRECT, performanceDiv)
                }
            } ?: run {
                if (performanceDiv.distinctCorrectCount > 0) {
                    distinctCount += performanceDiv.distinctCorrectCount
                }
            }
        }

        if (questionModeMap.containsKey(QuestionMode.INCORRECT.questionModeId)) {
            selectedQuestionType?.let {
                distinctCount += if (selectedQuestionSource != null) {
                    getQuestionTypeDistinctCountFromQuestionSource(QuestionMode.INCORRECT, performanceDiv)
                } else {
                    questionTypeDistinctCount(it, QuestionMode.INCORRECT, performanceDiv)
                }
            } ?: run {
                if (performanceDiv.distinctIncorrectCount > 0) {
                    distinctCount += performanceDiv.distinctIncorrectCount
                }
            }
        }

        if (questionModeMap.containsKey(QuestionMode.OMITTED.questionModeId)) {
            selectedQuestionType?.let {
                distinctCount += if (selectedQuestionSource != null) {
                    getQuestionTypeDistinctCountFromQuestionSource(QuestionMode.OMITTED, performanceDiv)
                } else {
                    questionTypeDistinctCount(it, QuestionMode.OMITTED, performanceDiv)
                }
            } ?: run {
                if (performanceDiv.distinctOmittedCount > 0) {
                    distinctCount += performanceDiv.distinctOmittedCount
                }
            }
        }
        return distinctCount
    }

    /**
     * Picks which pools to add for the source. ALL with TYPE_0 adds TYPE_1 and TYPE_NCBE. ALL with
     * TYPE_1 adds TYPE_1 and TYPE_1_AICPA, since the inline check is then always true. ALL with
     * any other type adds TYPE_2 and TYPE_2_AICPA. AICPA alone adds TYPE_1_AICPA for TYPE_1 and
     * TYPE_2_AICPA otherwise; any other source uses the selected type directly.
     */
    private fun getQuestionTypeDistinctCountFromQuestionSource(questionMode: QuestionMode, performanceDiv: PerformanceDivKotlin): Int {
        var distinctCount = 0
        when (selectedQuestionSource) {
            QuestionSource.ALL -> if (selectedQuestionType == QuestionTypeForCreateTest.TYPE_0) {
                distinctCount += questionTypeDistinctCount(QuestionTypeForCreateTest.TYPE_1, questionMode, performanceDiv)
                distinctCount += questionTypeDistinctCount(QuestionTypeForCreateTest.TYPE_NCBE, questionMode, performanceDiv)
            } else if (selectedQuestionType == QuestionTypeForCreateTest.TYPE_1) {
                distinctCount += questionTypeDistinctCount(QuestionTypeForCreateTest.TYPE_1, questionMode, performanceDiv)
                distinctCount += questionTypeDistinctCount(if (selectedQuestionType == QuestionTypeForCreateTest.TYPE_1) QuestionTypeForCreateTest.TYPE_1_AICPA else QuestionTypeForCreateTest.TYPE_2_AICPA, questionMode, performanceDiv)
            } else {
                distinctCount += questionTypeDistinctCount(QuestionTypeForCreateTest.TYPE_2, questionMode, performanceDiv)
                distinctCount += questionTypeDistinctCount(if (selectedQuestionType == QuestionTypeForCreateTest.TYPE_1) QuestionTypeForCreateTest.TYPE_1_AICPA else QuestionTypeForCreateTest.TYPE_2_AICPA, questionMode, performanceDiv)
            }
            QuestionSource.AICPA -> distinctCount += questionTypeDistinctCount(if (selectedQuestionType == QuestionTypeForCreateTest.TYPE_1) QuestionTypeForCreateTest.TYPE_1_AICPA else QuestionTypeForCreateTest.TYPE_2_AICPA, questionMode, performanceDiv)
            else -> distinctCount += questionTypeDistinctCount(selectedQuestionType, questionMode, performanceDiv)
        }
        return distinctCount
    }

    /**
     * Maps a question type to its pool on the division. TYPE_0, null and any unlisted type give 0,
     * so TYPE_0 with no source counts nothing.
     */
    private fun questionTypeDistinctCount(questionTypeForCreateTest: QuestionTypeForCreateTest?, questionMode: QuestionMode, performanceDiv: PerformanceDivKotlin): Int {
        var distinctCount = 0
        when (questionTypeForCreateTest) {
            QuestionTypeForCreateTest.TYPE_1 -> {

                distinctCount = getDistinctCountByQuestionPoolType(performanceDiv.mcq, questionMode)
            }
            QuestionTypeForCreateTest.TYPE_2 -> {
                distinctCount = getDistinctCountByQuestionPoolType(performanceDiv.tbs, questionMode)

            }
            QuestionTypeForCreateTest.TYPE_3 -> {
                distinctCount = getDistinctCountByQuestionPoolType(performanceDiv.wc, questionMode)
            }
            QuestionTypeForCreateTest.TYPE_4 -> {
                distinctCount = getDistinctCountByQuestionPoolType(performanceDiv.tbsNoResearch, questionMode)
            }
            QuestionTypeForCreateTest.TYPE_1_AICPA -> {
                distinctCount = getDistinctCountByQuestionPoolType(performanceDiv.mcqAicpa, questionMode)
            }
            QuestionTypeForCreateTest.TYPE_2_AICPA -> {
                distinctCount = getDistinctCountByQuestionPoolType(performanceDiv.tbsAicpa, questionMode)
            }
            QuestionTypeForCreateTest.TYPE_7 -> {
                distinctCount = getDistinctCountByQuestionPoolType(performanceDiv.setBased, questionMode)
            }
            QuestionTypeForCreateTest.TYPE_NCBE -> {
                distinctCount = getDistinctCountByQuestionPoolType(performanceDiv.ncbe, questionMode)
            }
            else -> {
            }
        }
        return distinctCount
    }

    /**
     * Reads the count for one answer mode from a pool; a null pool, a null mode or any other mode
     * gives 0.
     */
    private fun getDistinctCountByQuestionPoolType(distinctCount: DistinctCount?, questionMode: QuestionMode?): Int {
        var uniqueCount = 0
        questionMode?.let {
            distinctCount?.let {
                when (questionMode) {
                    QuestionMode.CORRECT -> uniqueCount = distinctCount.distinctCorrectCount
                    QuestionMode.INCORRECT -> uniqueCount = distinctCount.distinctIncorrectCount
                    QuestionMode.OMITTED -> uniqueCount = distinctCount.distinctOmittedCount
                    else -> {
                    }
                }
            }
        }
        return uniqueCount
    }

}
