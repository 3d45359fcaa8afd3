package com.garritec.util

import android.content.Context
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.DifficultyLevelCounts
import com.garritec.bean.Division
import com.garritec.bean.DivisionSelectionCount
import com.garritec.bean.WhatsNewItem
import kotlin.jvm.JvmStatic

object CommonUtils {
    /**
     * Convert a given duration in seconds to a human-readable time string.
     * The output format dynamically adapts to include hours, minutes, and seconds
     * only when their corresponding values are greater than zero.
     * @param timeInSeconds      The duration in seconds to be converted.
     * @param includeSeconds     Whether to include seconds in the output.
     * @return A formatted time string (e.g., "2 hr, 15 min, 30 sec", "45 min", or "-").
     */
    fun getFormattedTimeString(timeInSeconds : Int , includeSeconds : Boolean) : String{
        // Zero and negative durations both show "-".
        if(timeInSeconds <= 0 ) return "-"
        var minTmp = 0
        var secTmp = timeInSeconds % 60

        var formattedStr = buildList{
            var hours = timeInSeconds / 3600
            minTmp = timeInSeconds % 3600 / 60

            // When seconds are hidden, round leftover seconds up to the next minute
            if(!includeSeconds && secTmp > 0){
                ++ minTmp
            }

            // A rounded-up full hour is carried into the hours
            if(minTmp == 60){
                // For example, 3599 seconds without seconds gives 59 min plus 59 sec, rounded up
                // to 60 min and carried to "1 hr". With seconds shown it stays "59 min, 59 sec".
                ++ hours
                minTmp = 0
            }

            if(hours > 0){
                add("$hours hr")
            }

            if(minTmp > 0){
                add("$minTmp min")
            }

            if(includeSeconds && secTmp > 0 ){
                add("$secTmp sec")
            }
        }.joinToString(", ")
        
        // Keeps "-" as the result whenever no part was added, so an empty string is never
        // returned.
        return formattedStr.ifEmpty { "-" }

    }


    /**
     * Compares two version strings in the format "major.minor.patch" (e.g., "1.2.3").
     *
     * @param version1 The first version string to compare (e.g., "1.2.3").
     * @param version2 The second version string to compare (e.g., "1.2.0").
     * @param checkStrictlyGreater If true, only true if version1 > version2.
     *        If false, true if version1 >= version2.
     * @return True based on the comparison and flag as described above.
     */


    @JvmStatic
    fun compareVersions(version1: String, version2: String, checkStrictlyGreater: Boolean = false): Boolean {

        // Handle equality early: only return true if not strictly greater
        if (version1 == version2) return !checkStrictlyGreater

        // Split versions by the dot (.) and compare each part
        val v1Parts = version1.split(".")
        val v2Parts = version2.split(".")

        // Only the shared leading parts are compared. For example, "1.2" against "1.2.5" compares
        // two parts.
        val minLength = minOf(v1Parts.size, v2Parts.size)

        // Compare each part (major, minor, patch)
        for (i in 0 until minLength) {
            when {
                // Parts are compared as integers, so "1.10" beats "1.9", which a string comparison
                // would get wrong. A part that is not a plain integer, such as "3-beta", throws
                // NumberFormatException.
                Integer.parseInt(v1Parts[i]) > Integer.parseInt(v2Parts[i]) -> return true
                Integer.parseInt(v1Parts[i]) < Integer.parseInt(v2Parts[i]) -> return false
            }
        }

        // If all compared parts are equal, check if version1 has more parts than version2
        return v1Parts.size >= v2Parts.size
    }


    /**
     * Checks the current app version against the release version of each item in the provided
     * `whatsNewItemList`. Returns true if the current app version is at least the release version
     * of any `WhatsNewItem`.
     *
     * @param whatsNewItemList A list of `WhatsNewItem` objects to check against the current app version.
     * @param context The context used to retrieve the current app version. If `null`, the method returns false.
     * @return `true` if the current app version is greater than or equal to any `WhatsNewItem`'s release version,
     *         `false` otherwise.
     *
     * Any exception thrown while reading the app version or comparing versions is caught and results in `false`.
     */
    @JvmStatic
    fun hasWhatsNewUpdates(whatsNewItemList: List<WhatsNewItem>?, context: Context?): Boolean {
        // getPackageInfo can throw NameNotFoundException, and compareVersions throws
        // NumberFormatException on non-numeric parts. Both end in the catch below.
        try {
            context?.let {
                val pInfo = it.packageManager.getPackageInfo(it.packageName, 0)
                // Because let is inline, this return leaves hasWhatsNewUpdates itself. A missing
                // version name means no updates.
                val versionName = pInfo.versionName ?: return false
                whatsNewItemList?.forEach { updateList ->
                    val isNewItemAvailable = updateList.releaseVersion?.let { releaseVersion ->
                        compareVersions(versionName, releaseVersion, false)
                    } ?: false
                    // Returns true from the whole method on the first matching item. Items with a
                    // null releaseVersion never match.
                    if (isNewItemAvailable) return true
                }
            }
        } catch (e: Exception) {
            // Any failure is treated as having no updates
        }
        return false
    }
    
    /**
     * Checks if the given `qBankId` is a Themis product.
     *
     * This method evaluates whether the provided `qBankId` is a Themis LLM qbank
     * or the MPRE qbank.
     *
     * @param qBankId The qbank ID to check.
     * @return `true` if the `qBankId` corresponds to a Themis product (either an LLM product or MPRE),
     *         `false` otherwise.
     */
    @JvmStatic
    fun isThemisProduct(qBankId: Int): Boolean {
        // Membership in a one-element list is the same as qBankId equal to the MPRE id.
        return isThemisLLM(qBankId) || QbankEnumsKotlin.QbankId.MPRE.qbankId in listOf(qBankId)
    }

    
    /**
     * Generates a formatted string representation of the time spent based on the provided duration in seconds.
     * The method breaks down the total seconds into hours, minutes, and seconds (if valid).
     * Only non-zero values are represented in the resulting string.
     *
     * @param timeSpent The total duration in seconds.
     * @return A string indicating the time spent in a readable format. For example, "1 hr 30 mins 15 secs",
     *         or "5 secs" when only seconds are non-zero.
     */
    fun getTimeSpentText(timeSpent: Int): String {
        val hours = timeSpent / 3600
        val minutes = (timeSpent % 3600) / 60
        val seconds = timeSpent % 60
        val timeSpentText = StringBuilder()
        if (hours > 0) {
            timeSpentText.append(hours).append(if (hours > 1) " hrs " else " hr ")
        }
        if (minutes > 0) {
            timeSpentText.append(minutes).append(if (minutes > 1) " mins " else " min ")
        }
        // A zero duration still yields "0 sec" rather than an empty string.
        if (seconds > 0 || timeSpentText.isEmpty()) { // Include seconds if non-zero or as a fallback
            timeSpentText.append(seconds).append(if (seconds > 1) " secs" else " sec")
        }
        // Trimming removes the trailing space left when the seconds part is skipped. For example,
        // 3660 gives "1 hr 1 min", and 3725 gives "1 hr 2 mins 5 secs".
        return timeSpentText.toString().trim()
    }

    /**
     * Retrieves a list of passage IDs based on the specified question mode, division, question type,
     * and difficulty mode. This method organizes passage IDs by their categorized groups within the
     * division's abstract level count map.
     *
     * @param questionMode The mode of the question such as "Marked," "Incorrect," "Omitted," or "Correct."
     *                      This determines the specific group of passages to retrieve.
     * @param division The division containing organized passage and abstract level data.
     * @param questionTypeForCreateTest The type of question being created in the test.
     * @param difficultyMode The difficulty level of the questions, such as "Low," "Medium," or "High."
     * @return A list of integer passage IDs matching the specified criteria, or an empty list if
     *         no matching data is found.
     */
    @JvmStatic
    fun getPassageIdList(questionMode: QbankEnumsKotlin.QuestionMode?, division: Division, questionTypeForCreateTest: QbankEnumsKotlin.QuestionTypeForCreateTest?, difficultyMode: QbankEnumsKotlin.DifficultyMode): List<Int> {
        val abstractLevelMap = division.abstractLevelCountMap ?: return emptyList()
        val passageData = abstractLevelMap[questionTypeForCreateTest] ?: return emptyList()

        val passageIds: Map<String,List<Int>>? = when (difficultyMode) {
            QbankEnumsKotlin.DifficultyMode.LOW -> passageData.easyPassageIdsListObject
            QbankEnumsKotlin.DifficultyMode.MEDIUM -> passageData.mediumPassageIdsListObject
            QbankEnumsKotlin.DifficultyMode.HIGH -> passageData.highPassageIdsListObject
        }
        // Passage lists are keyed by the mode's questionModeDesc. A null mode or a missing
        // difficulty list gives an empty list.
        return passageIds?.get(questionMode?.questionModeDesc) ?: emptyList()
    }
    
    /**
     * Provides the default set of strings representing difficulty levels.
     *
     * @return A set of strings representing difficulty levels: "1", "2", and "3".
     */
    fun getDefaultDifficultyLevelSet() : Set<String>{
        // All three difficulty levels; this set is used when no level is selected.
        return setOf("1","2","3")
    }
    
    /**
     * Generates a map that contains selection counts for divisions, organized by division ID.
     * The map includes a selection for "Select All" and aggregates counts for each division based on provided criteria.
     *
     * @param createTestCriteria The criteria used to filter and compute division selection counts.
     *                           It includes parameters like selected question modes, difficulty level, section, etc.
     * @param divisionList The list of divisions to compute their respective selection counts.
     *                     If null or empty, only the "Select All" entry will be returned in the map.
     * @param subjectDivisionSelectionCountMap A map associating superdivision IDs with their respective selection counts.
     *                                         This is used to filter divisions based on the selection state of their superdivisions.
     * @return A map of division IDs to their selection counts, including an aggregated "Select All" entry with the total counts.
     */
    fun getDivisionSelectionCountMap(createTestCriteria: CreateTestCriteria?, divisionList: List<Division>?, subjectDivisionSelectionCountMap: Map<Int?, DivisionSelectionCount>?): Map<Int?, DivisionSelectionCount?>? {
        // Key 0 is reserved for the Select All entry, which starts with zero counts and receives
        // the totals at the end.
        val divisionSelectionCountMap: MutableMap<Int?, DivisionSelectionCount> = mutableMapOf(
            0 to DivisionSelectionCount(
                0,
                "Select All",
                0,
                "Select All",
                0,
                0,
                false
            )
        )
        // With no divisions the map holds only Select All, with all counts at zero.
        if (divisionList.isNullOrEmpty()) return divisionSelectionCountMap
        val isSubjectSelectionEnabled = !subjectDivisionSelectionCountMap.isNullOrEmpty()

        for (d in divisionList) {
            // Divisions with superDivId 0 skip both the section filter and the subject filter and
            // are always counted.
            if (isSubjectSelectionEnabled && d.superDivId != 0) {
                // If section is selected, then only modify the counts of superDivisions that belong to the selected section.
                // In Create Test Screen, selected section and its subjects are sent. Subjects which belong to other categories
                // do not count if we are testing only the selected section.
                val selectedSection = createTestCriteria?.section
                val isMatched = selectedSection == null
                        || selectedSection.sectionId == QbankEnumsKotlin.Section.ALL.sectionId
                        || d.sectionId == selectedSection.sectionId
                if (!isMatched) continue
                // In the case of subject select, if the superdivision of current division is not selected then skip that division.
                val superDivisionSelectionCount = subjectDivisionSelectionCountMap?.get(d.superDivId) ?: continue
                if (!superDivisionSelectionCount.checked) continue
            }
            // Default to all difficulty levels when none is selected, and store that default in the criteria
            val selectedDifficultyLevels = createTestCriteria?.selectedDifficultyLevel ?: getDefaultDifficultyLevelSet().also {
                // The default set is written back into the criteria, so later divisions and later
                // callers reuse it instead of taking this branch again.
                createTestCriteria?.selectedDifficultyLevel = it
            }
            // Divisions without either level map are counted by question mode only. The selected
            // difficulty levels apply only when one of the maps exists.
            val divisionCount =  if (d.questionLevelCountMap.isNullOrEmpty() && d.abstractLevelCountMap.isNullOrEmpty()
            )
                getCountBasedOnQuestionMode(createTestCriteria?.selectedQuestionModes, d)
            else
                getCountBasedOnDifficultyLevel(createTestCriteria?.selectedQuestionModes, selectedDifficultyLevels, d, createTestCriteria?.questionType, createTestCriteria?.questionSource)
            // A null count leaves the division out of the map entirely.
            divisionCount?.let {
                // A division id seen more than once adds its counts into the first stored entry,
                // which is changed in place. Its other fields stay as they were for the first
                // occurrence.
                divisionSelectionCountMap.merge(d.id, it) { existing, new ->
                    // Updates the question count and abstract count in the existing DivisionSelectionCount without modifying other properties.
                    existing.questionCount += new.questionCount
                    existing.abstractCount += new.abstractCount
                    existing
                }
            }
        }
        // Store the total count in the "Select All" entry
        val allSelectionState = divisionSelectionCountMap[0]
        allSelectionState?.apply{
            // Each sum also reads the Select All entry itself. That entry still holds zero counts
            // here, so the total is the sum of the divisions alone. Running this again on the same
            // map would count the total twice.
            questionCount =  divisionSelectionCountMap.values.sumOf { it.questionCount }
            abstractCount = divisionSelectionCountMap.values.sumOf { it.abstractCount }
            ngnQuestionCount = divisionSelectionCountMap.values.sumOf { it.ngnQuestionCount }
        }
        return divisionSelectionCountMap
    }

    /**
     * Calculates the intersection count of marked questions based on the provided parameters.
     *
     * @param questionModeSel            The currently selected question mode in the Custom test screen.
     * @param selectedQuestionModes      A list of question modes currently chosen by the user.
     * @param division                   A Division object containing question count data.
     * @param questionTypeForCreateTest  The type of question to filter for.
     * @param questionSource             The source of the questions.
     * @param difficultyMode             The difficulty level to consider (e.g., "Easy", "Medium", "Hard").
     * @return                           The total count of marked questions matching the given criteria.
     *                                   Returns 0 if no match is found or the criteria are not met.
     */
    fun getMarkedIntersectionCount(questionModeSel: QbankEnumsKotlin.QuestionMode,
                                   selectedQuestionModes: List<QbankEnumsKotlin.QuestionMode>,
                                   division: Division,
                                   questionTypeForCreateTest: QbankEnumsKotlin.QuestionTypeForCreateTest?,
                                   questionSource: QbankEnumsKotlin.QuestionSource?,
                                   difficultyMode: QbankEnumsKotlin.DifficultyMode
                                   ): Int {
        var intersectionCount = 0
        // Marked intersections count only when MARKED is among the selected modes. Passing MARKED
        // itself as questionModeSel gives 0.
        val isMarkedSelected = selectedQuestionModes.contains(QbankEnumsKotlin.QuestionMode.MARKED)
        // Ensure we count marked questions only when:
        // 1. Marked mode is selected
        // 2. The current question mode is one of CORRECT, INCORRECT, or OMITTED
        if (isMarkedSelected &&
            (questionModeSel == QbankEnumsKotlin.QuestionMode.CORRECT
                    || questionModeSel == QbankEnumsKotlin.QuestionMode.INCORRECT
                    || questionModeSel == QbankEnumsKotlin.QuestionMode.OMITTED)
        ) {
            // Prefer the counts of the given question source, falling back to the overall counts
            val map: Map<QbankEnumsKotlin.QuestionTypeForCreateTest, DifficultyLevelCounts>? = division.questionLevelCountMapFromQuestionSource?.get(questionSource)
                ?: division.questionLevelCountMap
            // With no counts for the source and none overall, the result is 0.
            if (map.isNullOrEmpty()) return intersectionCount
            /**
             * Retrieves the difficultyLevelCounts map for the specified question type.
             */
            val difficultyLevelCounts = map[questionTypeForCreateTest]
            if (difficultyLevelCounts == null) {
                /**
                 * Fetches the difficulty level map for a specific comprehensive question type.
                 * When `createTestCriteria.questionType` is set to "All" and no specific map is found
                 * for the given question type, the method defaults to including the count for every available question type.
                 *
                 * This ensures that all question types in the `questionLevelCountMap` are considered,
                 * providing flexibility when the user selects a broad or default comprehensive question type.
                 */
                if (questionTypeForCreateTest == QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0) {
                    // Each key is counted by a recursive call. A type missing from the map chosen
                    // above, other than TYPE_0, returns 0 from that call.
                    division.questionLevelCountMap?.keys?.forEach { type ->
                        intersectionCount += getMarkedIntersectionCount(questionModeSel, selectedQuestionModes, division,  type, questionSource, difficultyMode)
                    }
                }
                return intersectionCount
            }

            /**
             * Based on the selected difficulty level (Easy, Medium, Hard),
             * fetch the corresponding "Marked" counts for each question mode.
             * We will take into account marked questions only for the currently selected question mode.
             */
            val questionCountsObjectMap = when (difficultyMode) {
                QbankEnumsKotlin.DifficultyMode.LOW -> difficultyLevelCounts.easyQuestionsCountsObject
                QbankEnumsKotlin.DifficultyMode.MEDIUM -> difficultyLevelCounts.mediumQuestionsCountsObject
                QbankEnumsKotlin.DifficultyMode.HIGH -> difficultyLevelCounts.highQuestionsCountsObject
            }

            if (!questionCountsObjectMap.isNullOrEmpty()) {
                // A missing key leaves the count at 0. Because of the check above, the else branch
                // only ever sees OMITTED.
                intersectionCount = when (questionModeSel) {
                    QbankEnumsKotlin.QuestionMode.CORRECT -> questionCountsObjectMap["markedCorrect"]
                    QbankEnumsKotlin.QuestionMode.INCORRECT -> questionCountsObjectMap["markedIncorrect"]
                    else -> questionCountsObjectMap["markedOmitted"]
                } ?: intersectionCount
            }
        }
        return intersectionCount
    }

    /**
     * Helper function to get the appropriate question counts based on the difficulty level.
     */
    private fun getQuestionCountsByDifficulty(difficultyLevelCounts: DifficultyLevelCounts?
        , difficultyMode: QbankEnumsKotlin.DifficultyMode, questionMode: QbankEnumsKotlin.QuestionMode?): Int {
        val difficultyMap = when (difficultyMode) {
            QbankEnumsKotlin.DifficultyMode.LOW -> difficultyLevelCounts?.easyQuestionsCountsObject
            QbankEnumsKotlin.DifficultyMode.MEDIUM -> difficultyLevelCounts?.mediumQuestionsCountsObject
            QbankEnumsKotlin.DifficultyMode.HIGH -> difficultyLevelCounts?.highQuestionsCountsObject
        }
        // Counts are keyed by the mode's questionModeDesc string. A null mode, null counts or a
        // missing key all give 0.
        return difficultyMap?.get(questionMode?.questionModeDesc) ?: 0
    }
    
    /**
     * Helper function to calculate total abstract counts for a given question type and all difficulty levels.
     */
    fun getAbstractCountsForAllDifficultLevels(division: Division?, questionMode: QbankEnumsKotlin.QuestionMode,
                                               questionTypeForCreateTest: QbankEnumsKotlin.QuestionTypeForCreateTest?): Int {
        val map = division?.abstractLevelCountMap ?: return 0
        if (map.isNullOrEmpty()) return 0

        /**
         * Sums the counts of all difficulty levels for the selected question type.
         */
        val questionCountMapForSelectedQuestionType = map[questionTypeForCreateTest]
        // Because let is inline, this return leaves the function with the sum over LOW, MEDIUM and
        // HIGH. For example, easy 3, medium 5 and high 2 give 10.
        questionCountMapForSelectedQuestionType?.let { counts ->
            return QbankEnumsKotlin.DifficultyMode.entries.sumOf {
                getQuestionCountsByDifficulty(
                    counts, it, questionMode
                )
            }
        }

        /**
         * If the question type is TYPE_0 (representing "All" or a default comprehensive question type)
         * and no specific map is found for it, the method defaults to
         * including the count for every available question type.
         *
         * This ensures that all question types in the `map` are considered when the user
         * selects a broad or default comprehensive question type.
         */
        if (questionTypeForCreateTest == QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0) {
            // When TYPE_0 has no entry of its own, every type in the map is counted. Any other
            // missing type gives 0.
            return map.values.sumOf { counts ->
                QbankEnumsKotlin.DifficultyMode.entries.sumOf {
                    getQuestionCountsByDifficulty(
                        counts, it, questionMode
                    )
                }
            }
        }
        return 0
    }

    /**
     * Helper function to calculate total question counts for a given question type and all difficulty levels.
     * Handles both cases when `questionLevelCountMapFromQuestionSource` is not null and when it is null.
     */
    fun getQuestionCountsForAllDifficultLevels(division: Division?, questionMode: QbankEnumsKotlin.QuestionMode
                                               , questionTypeForCreateTest: QbankEnumsKotlin.QuestionTypeForCreateTest?, questionSourceForCreateTest: QbankEnumsKotlin.QuestionSource?): Int {
        division ?: return 0
        // The plain map must be present and non-empty even when the source-split branch below is
        // used, although that branch never reads it. Without it the result is 0.
        val map = division.questionLevelCountMap ?: return 0
        if (map.isNullOrEmpty()) return 0

        // Counts split by question source
        division.questionLevelCountMapFromQuestionSource?.let { levelCountMapFromQuestionSource ->
            /**
             * Only the selected question source and question type are counted here.
             * If no map is found for them, the count is 0.
             */
            val questionCountMapForSelectedQuestionType = levelCountMapFromQuestionSource[questionSourceForCreateTest]?.get(questionTypeForCreateTest)
            questionCountMapForSelectedQuestionType?.let { counts ->
                return QbankEnumsKotlin.DifficultyMode.entries.sumOf {
                    getQuestionCountsByDifficulty(
                        counts, it, questionMode
                    )
                }
            } ?: return 0
        }

        /**
         * Sums the counts of all difficulty levels for the selected question type.
         */
        val questionCountMapForSelectedQuestionType = map[questionTypeForCreateTest]
        questionCountMapForSelectedQuestionType?.let { counts ->
            return QbankEnumsKotlin.DifficultyMode.entries.sumOf {
                getQuestionCountsByDifficulty(
                    counts, it, questionMode
                )
            }
        }

        /**
         * If the question type is TYPE_0 (representing "All" or a default comprehensive question type)
         * and no specific map is found for it, the method defaults to
         * including the count for every available question type.
         *
         * This ensures that all question types in the `map` are considered when the user
         * selects a broad or default comprehensive question type.
         */
        if (questionTypeForCreateTest == QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0) {
            return map.values.sumOf { counts ->
                QbankEnumsKotlin.DifficultyMode.entries.sumOf {
                    getQuestionCountsByDifficulty(
                        counts, it, questionMode
                    )
                }
            }
        }
        return 0
    }
    
}
