package com.garritec.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.garritec.bean.Division
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.CreateTestViewModelKotlin
import java.util.EnumMap

class CreateTestFragment : Fragment(), View.OnClickListener {

    /**
     * Null until a question type is chosen. It is passed as-is to the count helpers and to the
     * abstract map key check.
     */
    private var questionTypeForCreateTest: QbankEnumsKotlin.QuestionTypeForCreateTest? = null

    private lateinit var viewModel: CreateTestViewModelKotlin

    // Builds the question mode counts for the given subjects; falls back to the
    // totals of the divisions list when the subjects carry no level counts.
    private fun getQuestionModeCountsFromSubjects(
        subjectsList: List<Division>?,
        isFreeTrial: Boolean
    ): Map<QbankEnumsKotlin.QuestionMode, Int> {
        // A null list gives an empty map with no mode keys, so a lookup returns null. The other
        // paths always put all six modes, with 0 where nothing was counted.
        if (subjectsList == null) {
            return LinkedHashMap()
        }

        // EnumMap iterates in the enum's declaration order, whatever order the keys are put in.
        val questionModeCountsMap: MutableMap<QbankEnumsKotlin.QuestionMode, Int> =
            EnumMap(QbankEnumsKotlin.QuestionMode::class.java)

        // Only the first subject decides the branch. If it has level counts, every subject is
        // summed even when later ones have none. If it has none, the divisions-list totals are
        // used even when later subjects do have counts.
        if (subjectsList.isNotEmpty() && (!subjectsList[0].questionLevelCountMap.isNullOrEmpty() || !subjectsList[0].abstractLevelCountMap.isNullOrEmpty())) {
            var allCount = 0
            var unusedCount = 0
            var incorrectCount = 0
            var markCount = 0
            var omittedCount = 0
            var correctCount = 0

            var isAbstractCount = false
            var allAbstractCount = 0
            var unusedAbstractCount = 0
            var incorrectAbstractCount = 0
            var markAbstractCount = 0
            var omittedAbstractCount = 0
            var correctAbstractCount = 0
            for (division in subjectsList) {
                // In division mode only the subject whose id matches the super division id counts.
                // Its values are assigned, not added. Otherwise every subject's counts are summed.
                // For example, subjects with 10 and 5 unused give UNUSED 15, but in division mode
                // they give only the matching subject's 5.
                if (!viewModel.isCreateTestForDivision().get()) {
                    allCount += CommonUtils.getQuestionCountsForAllDifficultLevels(
                        division,
                        QbankEnumsKotlin.QuestionMode.ALL,
                        questionTypeForCreateTest, viewModel.getQuestionSourceForCreateTest()
                    )
                    unusedCount += CommonUtils.getQuestionCountsForAllDifficultLevels(
                        division,
                        QbankEnumsKotlin.QuestionMode.UNUSED,
                        questionTypeForCreateTest, viewModel.getQuestionSourceForCreateTest()
                    )
                    incorrectCount +=
                        CommonUtils.getQuestionCountsForAllDifficultLevels(
                            division,
                            QbankEnumsKotlin.QuestionMode.INCORRECT,
                            questionTypeForCreateTest, viewModel.getQuestionSourceForCreateTest()
                        )
                    markCount += CommonUtils.getQuestionCountsForAllDifficultLevels(
                        division,
                        QbankEnumsKotlin.QuestionMode.MARKED,
                        questionTypeForCreateTest, viewModel.getQuestionSourceForCreateTest()
                    )
                    omittedCount += CommonUtils.getQuestionCountsForAllDifficultLevels(
                        division,
                        QbankEnumsKotlin.QuestionMode.OMITTED,
                        questionTypeForCreateTest,
                        viewModel.getQuestionSourceForCreateTest()
                    )
                    correctCount += CommonUtils.getQuestionCountsForAllDifficultLevels(
                        division,
                        QbankEnumsKotlin.QuestionMode.CORRECT,
                        questionTypeForCreateTest,
                        viewModel.getQuestionSourceForCreateTest()
                    )

                    // Abstract counts are added only for subjects whose abstract map holds the
                    // current question type. One such subject is enough to set isAbstractCount for
                    // the whole list.
                    if (!division.abstractLevelCountMap.isNullOrEmpty() && division.abstractLevelCountMap.containsKey(
                            questionTypeForCreateTest
                        )
                    ) {
                        isAbstractCount = true
                        // Unlike the question counts, abstract counts are not filtered by the
                        // question source.
                        allAbstractCount += CommonUtils.getAbstractCountsForAllDifficultLevels(
                            division,
                            QbankEnumsKotlin.QuestionMode.ALL,
                            questionTypeForCreateTest
                        )
                        unusedAbstractCount += CommonUtils.getAbstractCountsForAllDifficultLevels(
                            division,
                            QbankEnumsKotlin.QuestionMode.UNUSED,
                            questionTypeForCreateTest
                        )
                        incorrectAbstractCount +=
                            CommonUtils.getAbstractCountsForAllDifficultLevels(
                                division,
                                QbankEnumsKotlin.QuestionMode.INCORRECT,
                                questionTypeForCreateTest
                            )
                        markAbstractCount += CommonUtils.getAbstractCountsForAllDifficultLevels(
                            division,
                            QbankEnumsKotlin.QuestionMode.MARKED,
                            questionTypeForCreateTest
                        )
                        omittedAbstractCount += CommonUtils.getAbstractCountsForAllDifficultLevels(
                            division,
                            QbankEnumsKotlin.QuestionMode.OMITTED,
                            questionTypeForCreateTest
                        )
                        correctAbstractCount += CommonUtils.getAbstractCountsForAllDifficultLevels(
                            division,
                            QbankEnumsKotlin.QuestionMode.CORRECT,
                            questionTypeForCreateTest
                        )
                    }
                } else {
                    if (division.id == viewModel.getSuperDivisionId()) {
                        allCount = CommonUtils.getQuestionCountsForAllDifficultLevels(
                            division,
                            QbankEnumsKotlin.QuestionMode.ALL,
                            questionTypeForCreateTest,
                            viewModel.getQuestionSourceForCreateTest()
                        )
                        unusedCount = CommonUtils.getQuestionCountsForAllDifficultLevels(
                            division,
                            QbankEnumsKotlin.QuestionMode.UNUSED,
                            questionTypeForCreateTest,
                            viewModel.getQuestionSourceForCreateTest()
                        )
                        incorrectCount =
                            CommonUtils.getQuestionCountsForAllDifficultLevels(
                                division,
                                QbankEnumsKotlin.QuestionMode.INCORRECT,
                                questionTypeForCreateTest,
                                viewModel.getQuestionSourceForCreateTest()
                            )
                        markCount = CommonUtils.getQuestionCountsForAllDifficultLevels(
                            division,
                            QbankEnumsKotlin.QuestionMode.MARKED,
                            questionTypeForCreateTest,
                            viewModel.getQuestionSourceForCreateTest()
                        )
                        omittedCount = CommonUtils.getQuestionCountsForAllDifficultLevels(
                            division,
                            QbankEnumsKotlin.QuestionMode.OMITTED,
                            questionTypeForCreateTest,
                            viewModel.getQuestionSourceForCreateTest()
                        )
                        correctCount = CommonUtils.getQuestionCountsForAllDifficultLevels(
                            division,
                            QbankEnumsKotlin.QuestionMode.CORRECT,
                            questionTypeForCreateTest,
                            viewModel.getQuestionSourceForCreateTest()
                        )

                        if (!division.abstractLevelCountMap.isNullOrEmpty() && division.abstractLevelCountMap.containsKey(
                                questionTypeForCreateTest
                            )
                        ) {
                            isAbstractCount = true
                            allAbstractCount = CommonUtils.getAbstractCountsForAllDifficultLevels(
                                division,
                                QbankEnumsKotlin.QuestionMode.ALL,
                                questionTypeForCreateTest
                            )
                            unusedAbstractCount =
                                CommonUtils.getAbstractCountsForAllDifficultLevels(
                                    division,
                                    QbankEnumsKotlin.QuestionMode.UNUSED,
                                    questionTypeForCreateTest
                                )
                            incorrectAbstractCount =
                                CommonUtils.getAbstractCountsForAllDifficultLevels(
                                    division,
                                    QbankEnumsKotlin.QuestionMode.INCORRECT,
                                    questionTypeForCreateTest
                                )
                            markAbstractCount = CommonUtils.getAbstractCountsForAllDifficultLevels(
                                division,
                                QbankEnumsKotlin.QuestionMode.MARKED,
                                questionTypeForCreateTest
                            )
                            omittedAbstractCount =
                                CommonUtils.getAbstractCountsForAllDifficultLevels(
                                    division,
                                    QbankEnumsKotlin.QuestionMode.OMITTED,
                                    questionTypeForCreateTest
                                )
                            correctAbstractCount =
                                CommonUtils.getAbstractCountsForAllDifficultLevels(
                                    division,
                                    QbankEnumsKotlin.QuestionMode.CORRECT,
                                    questionTypeForCreateTest
                                )
                        }
                        // Stops at the first match, so a duplicate id later in the list is
                        // ignored. If no subject matches, every mode is still written below with
                        // the value 0.
                        break
                    }
                }
            }
            // All six modes are written even when zero, so callers can read any mode from this
            // branch without a null check.
            questionModeCountsMap[QbankEnumsKotlin.QuestionMode.ALL] = allCount
            questionModeCountsMap[QbankEnumsKotlin.QuestionMode.UNUSED] = unusedCount
            questionModeCountsMap[QbankEnumsKotlin.QuestionMode.INCORRECT] = incorrectCount
            questionModeCountsMap[QbankEnumsKotlin.QuestionMode.MARKED] = markCount
            questionModeCountsMap[QbankEnumsKotlin.QuestionMode.OMITTED] = omittedCount
            questionModeCountsMap[QbankEnumsKotlin.QuestionMode.CORRECT] = correctCount

            // Besides returning the map, this writes into the abstract count map chosen by
            // isFreeTrial and leaves the other one untouched.
            if (!isFreeTrial) {
                if (isAbstractCount) {
                    abstractQuestionModeCountsMap[QbankEnumsKotlin.QuestionMode.ALL] =
                        allAbstractCount
                    abstractQuestionModeCountsMap[QbankEnumsKotlin.QuestionMode.UNUSED] =
                        unusedAbstractCount
                    abstractQuestionModeCountsMap[QbankEnumsKotlin.QuestionMode.INCORRECT] =
                        incorrectAbstractCount
                    abstractQuestionModeCountsMap[QbankEnumsKotlin.QuestionMode.MARKED] =
                        markAbstractCount
                    abstractQuestionModeCountsMap[QbankEnumsKotlin.QuestionMode.OMITTED] =
                        omittedAbstractCount
                    abstractQuestionModeCountsMap[QbankEnumsKotlin.QuestionMode.CORRECT] =
                        correctAbstractCount
                } else {
                    // Clearing drops abstract counts left by an earlier call, so a question type
                    // without abstract levels shows none.
                    abstractQuestionModeCountsMap.clear()
                }
            } else if (isAbstractCount) {
                freeTrialAbstractQuestionModeCountsMap[QbankEnumsKotlin.QuestionMode.ALL] =
                    allAbstractCount
                freeTrialAbstractQuestionModeCountsMap[QbankEnumsKotlin.QuestionMode.UNUSED] =
                    unusedAbstractCount
                freeTrialAbstractQuestionModeCountsMap[QbankEnumsKotlin.QuestionMode.INCORRECT] =
                    incorrectAbstractCount
                freeTrialAbstractQuestionModeCountsMap[QbankEnumsKotlin.QuestionMode.MARKED] =
                    markAbstractCount
                freeTrialAbstractQuestionModeCountsMap[QbankEnumsKotlin.QuestionMode.OMITTED] =
                    omittedAbstractCount
                freeTrialAbstractQuestionModeCountsMap[QbankEnumsKotlin.QuestionMode.CORRECT] =
                    correctAbstractCount
            } else {
                freeTrialAbstractQuestionModeCountsMap.clear()
            }
        } else {
            // With no level counts on the subjects, ALL and UNUSED come from the free trial
            // divisions list when isFreeTrial is set, otherwise from the regular one. A missing
            // list gives 0.
            questionModeCountsMap[QbankEnumsKotlin.QuestionMode.ALL] = if (isFreeTrial) {
                viewModel.freeTrialDivisionsList?.allQuestions ?: 0
            } else {
                viewModel.divisionsList?.allQuestions ?: 0
            }
            questionModeCountsMap[QbankEnumsKotlin.QuestionMode.UNUSED] = if (isFreeTrial) {
                viewModel.freeTrialDivisionsList?.unusedCount ?: 0
            } else {
                viewModel.divisionsList?.unusedCount ?: 0
            }
            questionModeCountsMap[QbankEnumsKotlin.QuestionMode.INCORRECT] =
                viewModel.divisionsList?.incorrectCount ?: 0
            questionModeCountsMap[QbankEnumsKotlin.QuestionMode.MARKED] =
                viewModel.divisionsList?.markCount ?: 0
            questionModeCountsMap[QbankEnumsKotlin.QuestionMode.OMITTED] =
                viewModel.divisionsList?.omittedCount ?: 0
            //counts coming from divisions list
            questionModeCountsMap[QbankEnumsKotlin.QuestionMode.CORRECT] =
                viewModel.divisionsList?.correctCount ?: 0
        }
        return questionModeCountsMap
    }

}
