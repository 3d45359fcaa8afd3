package com.garritec.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.Division
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin.DifficultyMode
import com.garritec.util.QbankEnumsKotlin.QuestionCategory
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import com.garritec.viewmodel.CreateTestViewModelKotlin

// Works out the free-trial and writing question and abstract counts shown on the create-test screen.
class CreateTestFragment : Fragment(), View.OnClickListener {
    private var createTestCriteria: CreateTestCriteria? = null
    private var selectedSectionId: Int = 0

    private var difficultyLevelSet: Set<String>? = null
    
    private var questionTypeForCreateTest: QuestionTypeForCreateTest? = null

    private lateinit var viewModel: CreateTestViewModelKotlin



    private fun setFreeTrialQuestionModeCounts() {
        if (isMathSection()) {
            freeTrialQuestionModeCountsMap[QuestionMode.ALL] = getAllQuestionCountMaths()
            freeTrialQuestionModeCountsMap[QuestionMode.UNUSED] = getUnusedQuestionCountMaths()
        } else {
            // Clearing first drops modes left over from a previous section; the math branch only
            // overwrites ALL and UNUSED and keeps other keys.
            freeTrialQuestionModeCountsMap.clear()
            viewModel.apply {
                freeTrialQuestionModeCountsMap.putAll(
                    getQuestionModeCountsFromSubjects(
                        if (viewModel.questionCategory == QuestionCategory.SKILLS) freeTrialDivisionsList?.skillDivisionsMap?.get(
                            selectedSectionId
                        ) else freeTrialDivisionsList?.subjectDivisionsMap?.get(selectedSectionId), true
                    )
                )
            }
        }
    }
    

    private fun setFreeTrialDifficultyLevelCounts() {

        val sectionMap = viewModel.freeTrialDivisionsList?.sectionMap
        val questionCountDetails = sectionMap?.get(selectedSectionId)?.questionCountDetails
        val isMathSection = isMathSection()

        when {
            isMathSection && questionCountDetails != null -> {
                val calcDetails = questionCountDetails.calcCount
                val nonCalcDetails = questionCountDetails.noCalcCount

                when {
                    // ALL is checked before UNUSED; if neither mode is selected, the difficulty
                    // map keeps its previous values.
                    createTestCriteria?.isQuestionModeSelected(QuestionMode.ALL) ?: false -> {
                        freeTrialDifficultyLevelCountsMap[DifficultyMode.HIGH] =
                            getCountByQuestionType(
                                calcDetails.highDifficultyQuestionModeCounts.all,
                                nonCalcDetails.highDifficultyQuestionModeCounts.all
                            )
                        freeTrialDifficultyLevelCountsMap[DifficultyMode.LOW] =
                            getCountByQuestionType(
                                calcDetails.easyDifficultyQuestionModeCounts.all,
                                nonCalcDetails.easyDifficultyQuestionModeCounts.all
                            )
                        freeTrialDifficultyLevelCountsMap[DifficultyMode.MEDIUM] =
                            getCountByQuestionType(
                                calcDetails.mediumDifficultyQuestionModeCounts.all,
                                nonCalcDetails.mediumDifficultyQuestionModeCounts.all
                            )
                    }

                    createTestCriteria?.isQuestionModeSelected(QuestionMode.UNUSED) ?: false -> {
                        freeTrialDifficultyLevelCountsMap[DifficultyMode.HIGH] =
                            getCountByQuestionType(
                                calcDetails.highDifficultyQuestionModeCounts.unused,
                                nonCalcDetails.highDifficultyQuestionModeCounts.unused
                            )
                        freeTrialDifficultyLevelCountsMap[DifficultyMode.LOW] =
                            getCountByQuestionType(
                                calcDetails.easyDifficultyQuestionModeCounts.unused,
                                nonCalcDetails.easyDifficultyQuestionModeCounts.unused
                            )
                        freeTrialDifficultyLevelCountsMap[DifficultyMode.MEDIUM] =
                            getCountByQuestionType(
                                calcDetails.mediumDifficultyQuestionModeCounts.unused,
                                nonCalcDetails.mediumDifficultyQuestionModeCounts.unused
                            )
                    }
                }
            }

            // Reached only when the math branch did not match; without a section map the counts
            // come from the subject divisions instead.
            sectionMap == null -> {
                viewModel.freeTrialDivisionsList?.subjectDivisionsMap?.get(selectedSectionId)
                    ?.let { subjects ->
                        getDifficultyLevelCountsForSelectedSection(subjects, true)
                    }
            }

            else -> {
                // Null details here write nothing, which also covers a math section whose details
                // are missing.
                questionCountDetails?.let { details ->
                    when {
                        // Same precedence as the math branch: ALL wins over UNUSED, and neither
                        // leaves the map unchanged.
                        createTestCriteria?.isQuestionModeSelected(QuestionMode.ALL) ?: false -> {
                            freeTrialDifficultyLevelCountsMap[DifficultyMode.HIGH] =
                                details.highDifficultyQuestionModeCounts.all
                            freeTrialDifficultyLevelCountsMap[DifficultyMode.LOW] =
                                details.easyDifficultyQuestionModeCounts.all
                            freeTrialDifficultyLevelCountsMap[DifficultyMode.MEDIUM] =
                                details.mediumDifficultyQuestionModeCounts.all
                        }

                        createTestCriteria?.isQuestionModeSelected(QuestionMode.UNUSED) ?: false -> {
                            freeTrialDifficultyLevelCountsMap[DifficultyMode.HIGH] =
                                details.highDifficultyQuestionModeCounts.unused
                            freeTrialDifficultyLevelCountsMap[DifficultyMode.LOW] =
                                details.easyDifficultyQuestionModeCounts.unused
                            freeTrialDifficultyLevelCountsMap[DifficultyMode.MEDIUM] =
                                details.mediumDifficultyQuestionModeCounts.unused
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns 0 when the section has no count details; otherwise sums high, easy and medium counts
     * per calculator type.
     */
    private fun getAllQuestionCountMaths(): Int {
        val details = viewModel.freeTrialDivisionsList
            ?.sectionMap?.get(selectedSectionId)
            ?.questionCountDetails ?: return 0

        val calc = details.calcCount
        val nonCalc = details.noCalcCount

        val calcSum = listOf(
            calc.highDifficultyQuestionModeCounts.all,
            calc.easyDifficultyQuestionModeCounts.all,
            calc.mediumDifficultyQuestionModeCounts.all
        ).sum()

        val nonCalcSum = listOf(
            nonCalc.highDifficultyQuestionModeCounts.all,
            nonCalc.easyDifficultyQuestionModeCounts.all,
            nonCalc.mediumDifficultyQuestionModeCounts.all
        ).sum()

        return when (questionTypeForCreateTest) {
            QuestionTypeForCreateTest.CalculatorOnly -> calcSum
            QuestionTypeForCreateTest.NoCalculatorOnly -> nonCalcSum
            else -> calcSum + nonCalcSum
        }
    }

    /**
     * Same as the ALL count but summing the unused figures.
     */
    private fun getUnusedQuestionCountMaths(): Int {
        val details = viewModel.freeTrialDivisionsList
            ?.sectionMap?.get(selectedSectionId)
            ?.questionCountDetails ?: return 0

        val calc = details.calcCount
        val nonCalc = details.noCalcCount

        val calcSum = listOf(
            calc.highDifficultyQuestionModeCounts.unused,
            calc.easyDifficultyQuestionModeCounts.unused,
            calc.mediumDifficultyQuestionModeCounts.unused
        ).sum()

        val nonCalcSum = listOf(
            nonCalc.highDifficultyQuestionModeCounts.unused,
            nonCalc.easyDifficultyQuestionModeCounts.unused,
            nonCalc.mediumDifficultyQuestionModeCounts.unused
        ).sum()

        return when (questionTypeForCreateTest) {
            QuestionTypeForCreateTest.CalculatorOnly -> calcSum
            QuestionTypeForCreateTest.NoCalculatorOnly -> nonCalcSum
            else -> calcSum + nonCalcSum
        }
    }



    /**
     * CalculatorOnly and NoCalculatorOnly pick one side; any other value, including null, adds
     * both. With 12 calculator and 8 no-calculator questions this gives 12, 8 or 20.
     */
    private fun getCountByQuestionType(
        calculatorCount: Int,
        noCalculatorCount: Int
    ): Int = when (questionTypeForCreateTest) {
        QuestionTypeForCreateTest.CalculatorOnly -> calculatorCount
        QuestionTypeForCreateTest.NoCalculatorOnly -> noCalculatorCount
        else -> calculatorCount + noCalculatorCount
    }


    private fun getQuestionCountsForSkillAndFullBased(
        subjectsList: List<Division>?,
        abstractPoolTypeIdForCreateTest: Int,
        isFreeTrial: Boolean
    ) {

        val abstractIdMap: MutableSet<Int> = hashSetOf()
        var writingQuestionCount = 0
        var writingAbstractCount = 0
        var abstractSupported = false
        // Falls back from the criteria selection to difficultyLevelSet, then to the default set.
        // An empty difficultyLevelSet is skipped, but an empty criteria selection is kept and
        // yields no difficulty loop.
        val selectedDifficultyLevels = createTestCriteria?.selectedDifficultyLevel
            ?: difficultyLevelSet?.takeIf { it.isNotEmpty() } ?: CommonUtils.getDefaultDifficultyLevelSet()

        // A null or empty list returns before any map is written, so counts from an earlier call
        // stay as they were.
        if (subjectsList.isNullOrEmpty()) return


        val selectedModes = createTestCriteria?.selectedQuestionModes.orEmpty()

        val multiOverlapModes = setOf(
            QuestionMode.MARKED,
            QuestionMode.CORRECT,
            QuestionMode.INCORRECT,
            QuestionMode.OMITTED
        )

        for (mode in selectedModes) {
            val isMultiMode = mode in multiOverlapModes

            for (subject in subjectsList) {
                for (difficultyLevelId in selectedDifficultyLevels.orEmpty()) {
                    // Difficulty ids are strings here; toInt throws on one that is not numeric.
                    val difficultyMode = DifficultyMode.getDifficultyModeById(difficultyLevelId.toInt())

                    val questionCount = CommonUtils.getCounts(
                        subject, mode, questionTypeForCreateTest, null, difficultyMode, false
                    )
                    val markedOverlapCount = CommonUtils.getMarkedIntersectionCount(
                        mode, selectedModes, subject, questionTypeForCreateTest, null, difficultyMode
                    )
                    // The count from getMarkedIntersectionCount for this mode is subtracted from
                    // the raw count before it is added, so the total can be below the plain
                    // per-mode sum.
                    writingQuestionCount += questionCount - markedOverlapCount

                    val abstractLevelCountMap = subject.abstractLevelCountMap
                    // A subject without abstract levels still adds to the question count; continue
                    // skips only its abstract step for this difficulty.
                    if (abstractLevelCountMap.isNullOrEmpty()) continue

                    abstractSupported = true

                    // When more than one mode is selected and this mode is marked, correct,
                    // incorrect or omitted, passage ids go into a set so a passage matched by
                    // several of these modes counts once; otherwise the abstract count is added
                    // directly.
                    if (selectedModes.size > 1 && isMultiMode) {
                        val validPassages = CommonUtils.getPassageIdList(
                            mode, subject, questionTypeForCreateTest, difficultyMode
                        )
                        abstractIdMap.addAll(validPassages)
                    } else {
                        writingAbstractCount += CommonUtils.getCounts(
                            subject, mode, questionTypeForCreateTest, null, difficultyMode, true
                        )
                    }
                }
            }
        }

        // The free-trial path records only the question count and leaves both abstract maps
        // untouched.
        if (isFreeTrial) {
            freeTrialWritingQuestionCountsMap[abstractPoolTypeIdForCreateTest] = writingQuestionCount
        } else {
            writingQuestionCountsMap[abstractPoolTypeIdForCreateTest] = writingQuestionCount

            if (abstractSupported) {
                // The abstract total is the directly summed count plus the number of distinct
                // passage ids collected from the overlapping modes.
                val totalAbstractCount = writingAbstractCount + abstractIdMap.size
                writingAbstractCountsMap[abstractPoolTypeIdForCreateTest] = totalAbstractCount
            } else {
                // With no subject carrying abstract levels, every entry in the abstract map is
                // removed, not just the one for this pool type.
                writingAbstractCountsMap.clear()
            }
        }
    }



}
