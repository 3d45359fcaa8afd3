package com.garritec.util

import android.content.Context
import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import android.view.View
import android.widget.Button
import com.garritec.R
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.Division
import com.garritec.bean.DivisionSelectionCount
import com.garritec.bean.OthersEpcScore
import com.garritec.bean.Question
import com.garritec.bean.Syllabus
import com.garritec.util.QbankEnumsKotlin.QbankId.BIOLOGY
import com.garritec.util.QbankEnumsKotlin.QbankId.BR_DE
import com.garritec.util.QbankEnumsKotlin.QbankId.BR_FL
import com.garritec.util.QbankEnumsKotlin.QbankId.BR_GA
import com.garritec.util.QbankEnumsKotlin.QbankId.BR_HI
import com.garritec.util.QbankEnumsKotlin.QbankId.BR_NV
import com.garritec.util.QbankEnumsKotlin.QbankId.BR_SD
import com.garritec.util.QbankEnumsKotlin.QbankId.BR_VA
import com.garritec.util.QbankEnumsKotlin.QbankId.BR_WI
import com.garritec.util.QbankEnumsKotlin.QbankId.CAL_AB
import com.garritec.util.QbankEnumsKotlin.QbankId.CAL_BC
import com.garritec.util.QbankEnumsKotlin.QbankId.CHEMISTRY
import com.garritec.util.QbankEnumsKotlin.QbankId.DACT
import com.garritec.util.QbankEnumsKotlin.QbankId.ENV_SCIENCE
import com.garritec.util.QbankEnumsKotlin.QbankId.LANG_NEW
import com.garritec.util.QbankEnumsKotlin.QbankId.LIT_NEW
import com.garritec.util.QbankEnumsKotlin.QbankId.LLM_CA
import com.garritec.util.QbankEnumsKotlin.QbankId.LLM_UBE
import com.garritec.util.QbankEnumsKotlin.QbankId.MCAT
import com.garritec.util.QbankEnumsKotlin.QbankId.PHYSICS_1
import com.garritec.util.QbankEnumsKotlin.QbankId.PHYSICS_NEW
import com.garritec.util.QbankEnumsKotlin.QbankId.PSYCHOLOGY
import com.garritec.util.QbankEnumsKotlin.QbankId.PSYCHOLOGY_NEW
import com.garritec.util.QbankEnumsKotlin.QbankId.ULAW_CA
import com.garritec.util.QbankEnumsKotlin.QbankId.ULAW_UBE
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.util.QbankEnumsKotlin.SyllabusType
import com.garritec.util.QbankEnumsKotlin.TestMode
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import java.util.function.Predicate
import java.util.regex.Pattern

object CommonUtils {

    /**
     * Method to check question is not answered but omitted
     *
     * @param question
     * @return true if condition satisfy
     */


    @JvmStatic
    fun isQuestionIncompleteBasedOnOmitFlag(question: Question): Boolean {
        // Both flags are compared to exact values, so an omitted question that has been submitted
        // does not count.
        return question.submitted == 0 && question.omitted == 1
    }

    /**
     * Check Lit Lang Cat qBankId is available
     *
     * @param qBankId product id
     * @return true when we have new Lit and Language Cat qBankId id
     */
    @JvmStatic
    fun isNewApLitLang(qBankId: Int?): Boolean {
        // A null qBankId never matches.
        return listOf(LIT_NEW.qbankId, LANG_NEW.qbankId).contains(qBankId)
    }

    /**
     * Check qBankId are part of Science
     *
     * @param qBankId Productid
     * @return true when we have Science type product
     */
    @JvmStatic
    fun isApScienceQBank(qBankId: Int?): Boolean {
        return listOf(BIOLOGY.qbankId, CHEMISTRY.qbankId, ENV_SCIENCE.qbankId).contains(qBankId)
    }

    /**
     * Check qBankId are AP Content
     *
     * @param qBankId product id
     * @return true when we have AP type product
     */
    @JvmStatic
    fun isApQBank(qBankId: Int?): Boolean {
        return isAPGeneralRelated(qBankId) || isNewApLitLang(qBankId)
    }

    /**
     * Target type ids with no match give an empty string.
     */
    fun getAssessmentNameByTargetTypeId(context: Context, targetTypeId: Int): String {
        return when {
            targetTypeId == QbankEnumsKotlin.QuestionTargetTypeId.TEST_BANK.targetTypeId -> {
                context.resources.getString(R.string.practice_qbank_questions)
            }
            targetTypeId == QbankEnumsKotlin.QuestionTargetTypeId.UNIT_TEST.targetTypeId -> {
                context.resources.getString(R.string.unit_test)
            }
            targetTypeId == QbankEnumsKotlin.QuestionTargetTypeId.DOMAIN_TEST.targetTypeId -> {
                context.resources.getString(R.string.domain_test)
            }
            targetTypeId == QbankEnumsKotlin.QuestionTargetTypeId.SECTION_TEST.targetTypeId -> {
                context.resources.getString(R.string.section_test)
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Checks whether the given qBank's syllabus contains sub headers
     */
    fun containsSubHeaders(qBankId: Int?): Boolean {
        // A null qBankId gives false.
        return qBankId in arrayListOf(BIOLOGY.qbankId, PHYSICS_1.qbankId, PHYSICS_NEW.qbankId, CHEMISTRY.qbankId, PSYCHOLOGY.qbankId,
                                      PSYCHOLOGY_NEW.qbankId)
    }

    /**
     * Method to get pruned syllabus
     */
    fun getPrunedList(syllabusList: MutableList<Syllabus>, removalPredicate: Predicate<Syllabus>): List<Syllabus> {
        // Mutates the caller's list in place, and the same instance is returned.
        syllabusList.removeIf(removalPredicate)
        syllabusList.forEach {
            if (!it.syllabusList.isNullOrEmpty())
                getPrunedList(it.syllabusList!!.toMutableList(), removalPredicate)
        }
        return syllabusList
    }

    /**
     * Walks down one level per index and stops at the first locked entry on the path. An index out
     * of range is skipped without descending, so the next index is applied to the same level. Once
     * a level has no child list, every remaining index is skipped and the result is false. For
     * example, with indices [1, 0], true is returned if entry 1 or its first child is locked.
     */
    fun isLastLevelSyllabusLocked(syllabusList: List<Syllabus>, syllabusIndices: List<Int>): Boolean {
        var currentLevelList: List<Syllabus>? = syllabusList
        for (index in syllabusIndices) {
            var currentLevelSyllabus = currentLevelList?.getOrNull(index) ?: continue
            if (currentLevelSyllabus.isLocked)
                return true
            currentLevelList = currentLevelSyllabus.syllabusList
        }
        return false
    }

    /**
     * Both offsets are negative, so the dropdown is shifted left and up from its anchor. For
     * example, with 3 items of height 40 and margin 8, and a fab height of 56, the vertical offset
     * is -(3 * 48 + 56) = -200.
     */
    fun Resources.getFabMenuDropDownOffset(totalItems: Int): Pair<Int, Int> {
        val horizontalOffset = -(getDimensionPixelSize(R.dimen.fab_menu_layout_width) + getDimensionPixelSize(R.dimen.dimen_8dp))
        val verticalOffset = -(totalItems * (getDimensionPixelSize(R.dimen.fab_item_height) + getDimensionPixelSize(R.dimen
                                                                                                                           .fab_item_top_margin)) + getDimensionPixelSize(
            R.dimen.fab_height))
        return horizontalOffset to verticalOffset
    }

        /**
         * Method to add click event to <table> tag so we can use javascript method to capture the event
         *
         * @param textStr contents send from server
         * @return textStr with addition of onclick event to table tag
         */
        @JvmStatic
        fun addTableClickEvent(textStr: String?): String {
            //if its blank string we dont want to add any leading or trailing spaces
            return if (textStr.isNullOrBlank()) {
                textStr ?: ""
            } else {
                // Matches are case-insensitive and every occurrence is rewritten. A blank input is
                // returned untouched, and null becomes "".
                Pattern.compile("<table", Pattern.CASE_INSENSITIVE)
                        .matcher(textStr)
                        .replaceAll("<table onclick=\"showContextMenu(this)\"")
            }
        }

        /**
         * Method to add click event to <img> tag so we can use javascript method to capture the event
         *
         * @param textStr contents send from server
         * @return textStr with addition of onclick event to img tag
         */
        @JvmStatic
        fun addImageClickEvent(textStr: String?): String {
            return if (textStr.isNullOrBlank()) {
                textStr ?: ""
            } else {
                // The inserted attribute ends in a space, so the original attributes stay
                // separated from it.
                Pattern.compile("<img", Pattern.CASE_INSENSITIVE).matcher(textStr)
                        .replaceAll("<img onclick=\"showContextMenu(this)\" ")
            }
        }

        /**
         * Method to add click event to drug add tag so we can use javascript method to capture the event
         *
         * @param text contents received from server
         * @return textStr with addition of onclick event to drugAdd tag
         */
        @JvmStatic
        fun addDrugAddClickEvent(text: String?): String? {
            // Unlike the two methods above, null input is returned as null.
            return if (isNullOrEmpty(text))
                text
            else Pattern.compile("<div class=\"medMathLabel", Pattern.CASE_INSENSITIVE).matcher(text)
                .replaceAll("<div onclick=\"showContextMenu(this)\" class=\"medMathLabel")
        }

        fun isSystemsAllowed(
                sectionId: Int,
                systemAllowedForSectionMap: Map<Int, Boolean>,
                abstractPoolTypeIdForCreateTestId: Int,
                qBankId: Int = 0
        ): Boolean {
            // Writing and ACT English sections have no systems in full length tests, except for DACT
            if (listOf(QbankEnumsKotlin.Section.WRITING.sectionId, QbankEnumsKotlin.Section.ACT_ENGLISH.sectionId).contains(sectionId) &&
                qBankId != DACT.qbankId &&
                abstractPoolTypeIdForCreateTestId == QbankEnumsKotlin.AbstractPoolTypeIdForCreateTest.FULL_LENGTH.questionTypeId) {
                return false
            }
            // A section missing from the map is treated as having no systems.
            if (systemAllowedForSectionMap.isNotEmpty() && systemAllowedForSectionMap.containsKey(sectionId)) {
                return systemAllowedForSectionMap[sectionId]!!
            }
            return false
        }

        /**
         * Clearing the transformation makes a Button show its text as set, with no all-caps
         * transformation. Views that are not Buttons are left unchanged.
         */
        @JvmStatic
        fun setTransformation(view: View) {
            (view as? Button)?.transformationMethod = null
        }

        /**
         * Builds a map from subDivisionId to that system's topic counts. Key 0 always holds a
         * single "Select All" entry whose questionCount ends up as the total of all other entries.
         * createTestCriteria.selectedDifficultyLevel may be filled in as a side effect.
         */
        fun getSystemWithTopicSelectionCountMap(
                createTestCriteria: CreateTestCriteria,
                topicList: List<Division>?,
                subjectDivisionSelectionCountMap: Map<Int, DivisionSelectionCount>?
        ): Map<Int, List<DivisionSelectionCount>> {
            val systemWithTopicSelectionCountMap = mutableMapOf<Int, MutableList<DivisionSelectionCount>>()

            val selectAll = systemWithTopicSelectionCountMap[0] ?: mutableListOf()
            selectAll.add(DivisionSelectionCount(0, "Select All", 0, 0, false))

            systemWithTopicSelectionCountMap[0] = selectAll

            val isTopicEmptyForSubject = subjectDivisionSelectionCountMap.isNullOrEmpty()

            // When subject counts exist, a topic with a non-zero superDivId is kept only if its
            // subject is checked and, when a section is chosen, the topic belongs to that section.
            // Topics with superDivId 0 are always kept.
            topicList?.takeIf { it.isNotEmpty() }?.forEach { topic ->
                if (!isTopicEmptyForSubject && topic.superDivId != 0 &&
                    ((createTestCriteria.section != null && topic.sectionId != createTestCriteria.section?.sectionId) ||
                     subjectDivisionSelectionCountMap?.get(topic.superDivId)?.checked != true)) return@forEach

                val countBasedOnDifficultyLevel = if (!topic.questionLevelCountMap.isNullOrEmpty()) {
                    // When difficulty level is enabled
                    getCountBasedOnDifficultyLevel(
                            createTestCriteria.selectedQuestionModes, createTestCriteria.selectedDifficultyLevel, topic,
                            createTestCriteria.questionType, createTestCriteria.questionSource
                    )
                } else {
                    // When Difficulty level is disabled
                    getCountBasedOnQuestionMode(createTestCriteria.selectedQuestionModes, topic)
                }

                if (!topic.questionLevelCountMap.isNullOrEmpty() && createTestCriteria.selectedDifficultyLevel == null) {
                    // Fill in the default difficulty levels when none have been selected yet
                    createTestCriteria.selectedDifficultyLevel = getDefaultDifficultyLevelSet()
                }

                if (countBasedOnDifficultyLevel != null) {
                    if (systemWithTopicSelectionCountMap[topic.subDivisionId] == null) {
                        val defaultList = mutableListOf(countBasedOnDifficultyLevel)
                        systemWithTopicSelectionCountMap[topic.subDivisionId] = defaultList
                    } else {
                        val systemWithTopicList = systemWithTopicSelectionCountMap[topic.subDivisionId]
                        val matchingTopic = systemWithTopicList?.firstOrNull { systemTopic ->
                            countBasedOnDifficultyLevel.id == systemTopic.id
                        }
                        // The same topic id under one system is merged by adding counts, so each
                        // id appears at most once per list. For example, counts 5 and 3 give one
                        // entry with 8.
                        if (matchingTopic != null) {
                            matchingTopic.questionCount = matchingTopic.questionCount + countBasedOnDifficultyLevel.questionCount
                        } else {
                            systemWithTopicList?.add(countBasedOnDifficultyLevel)
                        }
                    }
                }
            }

            // The "Select All" entry is inside the values being summed, but its count is still 0
            // here, so it adds nothing to the total.
            if (systemWithTopicSelectionCountMap[0] != null) {
                var count: Int = 0
                systemWithTopicSelectionCountMap.values.forEach { list ->
                    list.forEach { selectAllTopic ->
                        count += selectAllTopic.questionCount
                    }
                }
                systemWithTopicSelectionCountMap[0]?.get(0)?.questionCount =
                    count
            }

            return systemWithTopicSelectionCountMap.toMap()
        }

        @JvmStatic
        fun getTestMode(isTutor: Boolean, isTimed: Boolean): TestMode {
            // Tutor is checked before timed, so both flags together give TIMEDTUTOR and not TUTOR.
            return when {
                isTutor && isTimed -> {
                    TestMode.TIMEDTUTOR
                }
                isTutor -> {
                    TestMode.TUTOR
                }
                isTimed -> {
                    TestMode.TIMED
                }
                else -> {
                    TestMode.UNTIMED
                }
            }
        }

        fun getLastLevelSyllabusTypeTerminology(resources: Resources, qBankId: Int?): String {
            return when {
                // MCAT is checked first. Products outside these cases get "".
                qBankId == MCAT.qbankId -> {
                    resources.getString(R.string.lessons)
                }
                isApQBank(qBankId) || isWileyProduct(qBankId) -> {
                    resources.getString(R.string.topics)
                }
                else -> {
                    ""
                }
            }
        }

        /**
         * Only checked entries are counted, and a null map gives 0.
         */
        fun getTopicBasedAvailableCounts(systemWithTopicSelectionCountMap: Map<Int, List<DivisionSelectionCount>>?): Int {
            var count: Int = 0
            systemWithTopicSelectionCountMap?.values?.forEach { selectAllTopic ->
                selectAllTopic.forEach { system ->
                    if (system.checked) {
                        count += system.questionCount
                    }
                }
            }
            return count
        }

        /**
         * All Themis uLawSchool products return true
         */
        @JvmStatic
        fun isThemisLLM(qBankId: Int): Boolean {
            return listOf(
                    LLM_UBE.qbankId, LLM_CA.qbankId, ULAW_UBE.qbankId, ULAW_CA.qbankId, BR_DE.qbankId, BR_FL.qbankId, BR_GA.qbankId,
                    BR_HI.qbankId, BR_NV.qbankId, BR_SD.qbankId, BR_VA.qbankId, BR_WI.qbankId
            ).contains(qBankId)
        }

        @JvmStatic
        fun isSyllabusTypeExams(syllabusTypeId: Int): Boolean {
            return listOf(SyllabusType.PRACTICE_EXAM.syllabusTypeId, SyllabusType.ESSAY_EXAM.syllabusTypeId).contains(syllabusTypeId)
        }

        fun getAllQuestionModeIds(): String {
            // The ids are comma-joined without spaces, in this fixed order.
            return listOf(
                    QuestionMode.UNUSED.questionModeId, QuestionMode.INCORRECT.questionModeId, QuestionMode.MARKED.questionModeId,
                    QuestionMode.OMITTED.questionModeId, QuestionMode.CORRECT.questionModeId
            ).joinToString(",")
        }

        /**
         * Maps a score to a band: 0 for a score up to low, 1 for a score above low and up to high,
         * and 2 for a score above high. For example, with low 40 and high 60, scores 40, 41, 60
         * and 61 give 0, 1, 1 and 2.
         */
        fun getEPCScorePassingRate(epcScore: Int, otherEpcScore: OthersEpcScore): Int {
            return when {
                epcScore <= otherEpcScore.low -> {
                    0
                }
                epcScore > otherEpcScore.high -> {
                    2
                }
                else -> {
                    1
                }
            }
        }

        /**
         * Method to check the selection category is section for selected products
         *
         * @see QbankEnumsKotlin.QbankId
         * @return true when the selection category is section
         */
        fun useSectionAsSelectionCategory(qBankId: Int): Boolean {
            return isCalculusABOrBC(qBankId)
        }

        private fun isCalculusABOrBC(qBankId: Int): Boolean {
            return listOf(CAL_AB.qbankId, CAL_BC.qbankId).contains(qBankId)
        }

        private fun superScriptRegisteredSymbol(name: String): SpannableStringBuilder {
            val ssb = SpannableStringBuilder(name)
            // Every ® is raised and drawn at 40% size. Each search starts one past the last match
            // so the loop always advances.
            var ind = name.indexOf("\u00AE", 0, false)
            while (ind != -1) {
                val span: SuperscriptSpan = SuperscriptSpan()
                ssb.setSpan(span, ind, ind + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.setSpan(RelativeSizeSpan(0.4F), ind, ind + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ind = name.indexOf("\u00AE", ind + 1, false)
            }
            return ssb
        }

        @JvmStatic
        fun getTopLevelProductIdForAPICall(context: Context): Int? {
            // The app name is matched against the PA description before the integer resource is
            // consulted. The result is null when that integer maps to no TopLevelProduct.
            return if (context.resources.getString(R.string.app_name) == TopLevelProduct.PA.toLevelProductDesc) {
                TopLevelProduct.PA.topLevelProductId
            } else {
                TopLevelProduct.getTopLevelProduct(context.resources.getInteger(R.integer.top_level_product_id))?.topLevelProductId
            }
        }

}
