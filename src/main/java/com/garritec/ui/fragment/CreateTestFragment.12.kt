package com.garritec.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.Division
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin.DifficultyMode
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import com.garritec.viewmodel.CreateTestViewModelKotlin

class CreateTestFragment : Fragment(), View.OnClickListener {

    /**
     * Must be set before this method runs; the division check and the question source both read
     * it.
     */
    private lateinit var viewModel: CreateTestViewModelKotlin
    private var createTestCriteria: CreateTestCriteria? = null
    /**
     * May be null and is passed unchanged to every count and passage-ID call.
     */
    private var questionTypeForCreateTest: QuestionTypeForCreateTest? = null

    /**
     * Method to get the Difficulty Levels Counts and Number of Abstract(s)/Passage(s) for the selected Sections
     * @param subjectsList Sections to count the questions of
     * @param isFreeTrial True if Free trial user else false
     */
    private fun getDifficultyLevelCountsForSelectedSection(
        subjectsList: List<Division>?, isFreeTrial: Boolean
    ) {
        // Passage IDs from every mode and division go into these sets so that duplicates collapse
        // before counting.
        val selectedQuestionIdLow: MutableSet<Int> = hashSetOf()
        val selectedQuestionIdMedium: MutableSet<Int> = hashSetOf()
        val selectedQuestionIdHigh: MutableSet<Int> = hashSetOf()
        // A null criteria yields no modes, so the loops below never run.
        val selectedQuestionModes = createTestCriteria?.selectedQuestionModes.orEmpty()

        // Becomes true only when a counted division has a non-empty abstract map; it decides below
        // whether the abstract map is filled or cleared.
        var isPassageQuestionAvailableInSection = false

        var numberOfQuestionsLow = 0
        var numberOfQuestionsMedium = 0
        var numberOfQuestionsHigh = 0
        var numberOfAbstractsLow = 0
        var numberOfAbstractsMedium = 0
        var numberOfAbstractsHigh = 0

        // A null or empty list, or no selected modes, leaves every total at zero. The difficulty
        // map then gets zeros and the abstract map is cleared.
        if (!subjectsList.isNullOrEmpty()) {
            for (questionMode in selectedQuestionModes) {
                val questionModeForMarked = setOf(
                    QuestionMode.MARKED,
                    QuestionMode.CORRECT,
                    QuestionMode.INCORRECT,
                    QuestionMode.OMITTED
                )
                // Only MARKED, CORRECT, INCORRECT and OMITTED take the ID-set path below, and only
                // when more than one mode is selected.
                val isMarkedSubsetSelected = questionModeForMarked.contains(questionMode)

                for (division in subjectsList) {
                    // In division mode only the single matching division contributes; otherwise
                    // every division in the list is summed.
                    if (viewModel.isCreateTestForDivision.get()) {
                        if (division.id == viewModel.superDivisionId) {
                            // Get the number of Low Difficulty Level Questions for the selected MODE
                            numberOfQuestionsLow += CommonUtils.getCounts(
                                division, questionMode, questionTypeForCreateTest,
                                viewModel.getQuestionSourceForCreateTest(), DifficultyMode.LOW, false
                            )

                            // Get the number of Marked Low Difficulty Level Questions that are already present in the collection
                            numberOfQuestionsLow -= CommonUtils.getMarkedIntersectionCount(
                                questionMode, selectedQuestionModes, division,
                                questionTypeForCreateTest, viewModel.getQuestionSourceForCreateTest(),
                                DifficultyMode.LOW
                            )

                            // Get the number of Medium Difficulty Level Questions for the selected MODE
                            numberOfQuestionsMedium += CommonUtils.getCounts(
                                division, questionMode, questionTypeForCreateTest,
                                viewModel.getQuestionSourceForCreateTest(), DifficultyMode.MEDIUM, false
                            )

                            // Get the number of Marked Medium Difficulty Level Questions that are already present in the collection
                            numberOfQuestionsMedium -= CommonUtils.getMarkedIntersectionCount(
                                questionMode, selectedQuestionModes, division,
                                questionTypeForCreateTest, viewModel.getQuestionSourceForCreateTest(),
                                DifficultyMode.MEDIUM
                            )

                            // Get the number of High Difficulty Level Questions for the selected MODE
                            numberOfQuestionsHigh += CommonUtils.getCounts(
                                division, questionMode, questionTypeForCreateTest,
                                viewModel.getQuestionSourceForCreateTest(), DifficultyMode.HIGH, false
                            )

                            // Get the number of Marked High Difficulty Level Questions that are already present in the collection
                            numberOfQuestionsHigh -= CommonUtils.getMarkedIntersectionCount(
                                questionMode, selectedQuestionModes, division,
                                questionTypeForCreateTest, viewModel.getQuestionSourceForCreateTest(),
                                DifficultyMode.HIGH
                            )

                            val abstractLevelCountMap = division.abstractLevelCountMap
                            // A null or empty map means the division has no passages, so it adds
                            // no abstracts and does not set the flag.
                            if (!abstractLevelCountMap.isNullOrEmpty()) {
                                // calculate the number of abstract low, medium and high
                                isPassageQuestionAvailableInSection = true
                                // With more than one mode selected, a mode in the marked subset
                                // collects passage IDs into sets instead of adding counts. The
                                // same passage can come back under several such modes, and the set
                                // keeps it only once. For example, if MARKED and INCORRECT both
                                // return passage 7, it adds 1 rather than 2. A mode outside the
                                // subset still takes the else branch, even alongside others.
                                if (selectedQuestionModes.size > 1 && isMarkedSubsetSelected) {
                                    selectedQuestionIdLow.addAll(
                                        CommonUtils.getPassageIdList(
                                            questionMode, division, questionTypeForCreateTest, DifficultyMode.LOW
                                        )
                                    )
                                    selectedQuestionIdMedium.addAll(
                                        CommonUtils.getPassageIdList(
                                            questionMode, division, questionTypeForCreateTest, DifficultyMode.MEDIUM
                                        )
                                    )
                                    selectedQuestionIdHigh.addAll(
                                        CommonUtils.getPassageIdList(
                                            questionMode, division, questionTypeForCreateTest, DifficultyMode.HIGH
                                        )
                                    )
                                } else {
                                    // Abstract counts pass a null question source and true as the
                                    // last argument, unlike the question counts above, which pass
                                    // the view model's source and false.
                                    numberOfAbstractsLow += CommonUtils.getCounts(
                                        division, questionMode, questionTypeForCreateTest, null,
                                        DifficultyMode.LOW, true
                                    )
                                    numberOfAbstractsMedium += CommonUtils.getCounts(
                                        division, questionMode, questionTypeForCreateTest, null,
                                        DifficultyMode.MEDIUM, true
                                    )
                                    numberOfAbstractsHigh += CommonUtils.getCounts(
                                        division, questionMode, questionTypeForCreateTest, null,
                                        DifficultyMode.HIGH, true
                                    )
                                }
                            }
                            // Only the division whose id matches superDivisionId is counted, and
                            // scanning stops at the first match for this mode. If none matches,
                            // this mode adds nothing.
                            break
                        }
                    } else {
                        // Get the number of Low Difficulty Level Questions for the selected MODE
                        numberOfQuestionsLow += CommonUtils.getCounts(
                            division, questionMode, questionTypeForCreateTest,
                            viewModel.getQuestionSourceForCreateTest(), DifficultyMode.LOW, false
                        )

                        // Get the number of Marked Low Difficulty Level Questions that are already present in the collection
                        numberOfQuestionsLow -= CommonUtils.getMarkedIntersectionCount(
                            questionMode, selectedQuestionModes, division,
                            questionTypeForCreateTest, viewModel.getQuestionSourceForCreateTest(),
                            DifficultyMode.LOW
                        )

                        // Get the number of Medium Difficulty Level Questions for the selected MODE
                        numberOfQuestionsMedium += CommonUtils.getCounts(
                            division, questionMode, questionTypeForCreateTest,
                            viewModel.getQuestionSourceForCreateTest(), DifficultyMode.MEDIUM, false
                        )

                        // Get the number of Marked Medium Difficulty Level Questions that are already present in the collection
                        numberOfQuestionsMedium -= CommonUtils.getMarkedIntersectionCount(
                            questionMode, selectedQuestionModes, division,
                            questionTypeForCreateTest, viewModel.getQuestionSourceForCreateTest(),
                            DifficultyMode.MEDIUM
                        )

                        // Get the number of High Difficulty Level Questions for the selected MODE
                        numberOfQuestionsHigh += CommonUtils.getCounts(
                            division, questionMode, questionTypeForCreateTest,
                            viewModel.getQuestionSourceForCreateTest(), DifficultyMode.HIGH, false
                        )

                        // Get the number of Marked High Difficulty Level Questions that are already present in the collection
                        numberOfQuestionsHigh -= CommonUtils.getMarkedIntersectionCount(
                            questionMode, selectedQuestionModes, division,
                            questionTypeForCreateTest, viewModel.getQuestionSourceForCreateTest(),
                            DifficultyMode.HIGH
                        )

                        val abstractLevelCountMap = division.abstractLevelCountMap
                        if (!abstractLevelCountMap.isNullOrEmpty()) {
                            // calculate the number of abstract low, medium and high
                            isPassageQuestionAvailableInSection = true

                            // Same rule as the division-only branch: with several modes,
                            // marked-subset modes gather passage IDs so a passage shared across
                            // modes is counted once; any other case adds per-mode counts directly.
                            if (selectedQuestionModes.size > 1 && isMarkedSubsetSelected) {
                                selectedQuestionIdLow.addAll(
                                    CommonUtils.getPassageIdList(
                                        questionMode, division, questionTypeForCreateTest, DifficultyMode.LOW
                                    )
                                )
                                selectedQuestionIdMedium.addAll(
                                    CommonUtils.getPassageIdList(
                                        questionMode, division, questionTypeForCreateTest, DifficultyMode.MEDIUM
                                    )
                                )
                                selectedQuestionIdHigh.addAll(
                                    CommonUtils.getPassageIdList(
                                        questionMode, division, questionTypeForCreateTest, DifficultyMode.HIGH
                                    )
                                )
                            } else {
                                // Same abstract count as the division-only branch: null source and
                                // true as the last argument.
                                numberOfAbstractsLow += CommonUtils.getCounts(
                                    division, questionMode, questionTypeForCreateTest, null,
                                    DifficultyMode.LOW, true
                                )
                                numberOfAbstractsMedium += CommonUtils.getCounts(
                                    division, questionMode, questionTypeForCreateTest, null,
                                    DifficultyMode.MEDIUM, true
                                )
                                numberOfAbstractsHigh += CommonUtils.getCounts(
                                    division, questionMode, questionTypeForCreateTest, null,
                                    DifficultyMode.HIGH, true
                                )
                            }
                        }
                    }
                }
            }
        }

        // Get the total number of Questions in LOW, MEDIUM and HIGH Difficulty levels
        if (!isFreeTrial) {
            // Paid users' totals go here; the free-trial map is left as it was.
            difficultyLevelQuestionsCountsMap[DifficultyMode.LOW] = numberOfQuestionsLow
            difficultyLevelQuestionsCountsMap[DifficultyMode.MEDIUM] = numberOfQuestionsMedium
            difficultyLevelQuestionsCountsMap[DifficultyMode.HIGH] = numberOfQuestionsHigh
        } else {
            // Free-trial totals go to their own map; the regular difficulty map is not touched in
            // this case.
            freeTrialDifficultyLevelCountsMap[DifficultyMode.LOW] = numberOfQuestionsLow
            freeTrialDifficultyLevelCountsMap[DifficultyMode.MEDIUM] = numberOfQuestionsMedium
            freeTrialDifficultyLevelCountsMap[DifficultyMode.HIGH] = numberOfQuestionsHigh
        }

        // The flag is set by any counted division with a non-empty abstract map, even if every
        // count is zero. In that case the map gets zero entries; otherwise it is cleared, so an
        // empty map means no passages at all.
        if (isPassageQuestionAvailableInSection) {
            // Set sizes are added only after every mode and division has run, so each passage ID
            // counts once overall. These are added on top of any per-mode counts from the else
            // branch.
            numberOfAbstractsLow += selectedQuestionIdLow.size
            numberOfAbstractsMedium += selectedQuestionIdMedium.size
            numberOfAbstractsHigh += selectedQuestionIdHigh.size

            // Get the total number of Abstract/Passages in LOW, MEDIUM and HIGH Difficulty levels
            difficultyLevelAbstractCountsMap[DifficultyMode.LOW] = numberOfAbstractsLow
            difficultyLevelAbstractCountsMap[DifficultyMode.MEDIUM] = numberOfAbstractsMedium
            difficultyLevelAbstractCountsMap[DifficultyMode.HIGH] = numberOfAbstractsHigh
        } else {
            // No passage questions in the selected sections, so clear the map
            difficultyLevelAbstractCountsMap.clear()
        }
    }
}
