package com.garritec.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TableLayout
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.bean.Question
import com.garritec.config.QbankApplication
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.util.QbankEnumsKotlin.TestResultHeaderCategory

open class TestResultFragmentKotlin : Fragment(), View.OnClickListener {

    private var qbankApplication: QbankApplication? = null

    private fun getSubItemMain(question: Question, linePosition: Int): View {
        val view = layoutInflater.inflate(R.layout.test_result_scroll_view_item, null)
        view.tag = linePosition

        val mainLayout: LinearLayout = view.findViewById(R.id.linearLayout)

        // The order of the addView calls below is the left-to-right column order of the row. NGN
        // courses show a scored/max column instead of the correct-percentage column. A null or
        // empty weightScored shows "-"; otherwise weightScored "3" with totalWeight "5" shows
        // "3/5".
        if (CourseFeatureUtilsKotlin.isNgn(qbankApplication)) {
            val question1 = question.weightScored
            mainLayout.addView(
                getFirstItemMainView(
                    if (question1.isNullOrEmpty()) "-" else {
                        "${question.weightScored}/${question.totalWeight}"
                    }, linePosition, TestResultHeaderCategory.SCORED_MAX
                )
            )
        } else if (reviewTestViewModel.qbankId != QbankEnumsKotlin.QbankId.FNP.qbankId) {
            if (CommonUtils.getTopLevelProduct(view.context) === QbankEnumsKotlin.TopLevelProduct.CFA
                || CommonUtils.getTopLevelProduct(view.context) === QbankEnumsKotlin.TopLevelProduct.CPA
            ) {
                val question1 = question.weightScored
                mainLayout.addView(
                    getFirstItemMainView(
                        if (question1.isNullOrEmpty()) "-" else {
                            "${question.weightScored}/${question.totalWeight}"
                        }, linePosition, TestResultHeaderCategory.SCORED_MAX
                    )
                )
            }
            // The correct-percentage column is left out only when the qbank is DSAT and the test
            // is a simulation; every other combination shows it.
            if (reviewTestViewModel.qbankId != QbankEnumsKotlin.QbankId.DSAT.qbankId || !reviewTestViewModel.isSim) {
                mainLayout.addView(
                    getFirstItemMainView(
                        question.correctPercentile.toString(), linePosition, TestResultHeaderCategory.CORRECT
                    )
                )
            }
        }
        mainLayout.addView(
            getFirstItemMainView(
                question.timeSpent.toString(), linePosition, TestResultHeaderCategory.TIME
            )
        )
        if (CommonUtils.isAsCollegePrep(reviewTestViewModel.topLevelProduct)) {
            mainLayout.addView(
                getFirstItemMainView(
                    question.othersAvgTimeSpent.toString(),
                    linePosition,
                    TestResultHeaderCategory.OTHERS_TIME
                )
            )
        }

        if (reviewTestViewModel.testRecordDetails?.showSubjects == true) mainLayout.addView(
            getFirstItemMainView(
                question.superDivisionName.toString(), linePosition, TestResultHeaderCategory.SUBJECT
            )
        )
        if (reviewTestViewModel.isSystemAllowed) {
            mainLayout.addView(
                getFirstItemMainView(
                    question.subDivisionName.toString(), linePosition, TestResultHeaderCategory.SYSTEM
                )
            )
        }
        if (reviewTestViewModel.testRecordDetails?.showCategory == true)
            mainLayout.addView(
                getFirstItemMainView(
                    question.topicAttribute.toString(), linePosition, TestResultHeaderCategory.CATEGORY
                )
            )
        if (reviewTestViewModel.testRecordDetails?.showTopics == true)
            mainLayout.addView(
                getFirstItemMainView(
                    question.title.toString(), linePosition, TestResultHeaderCategory.TOPIC
                )
            )
        // The lecture cell passes lectureId where other cells pass linePosition. A lectureId of 0
        // means there is no lecture, so the cell is skipped.
        if (question.lectureId != 0 && reviewTestViewModel.isShowLectures) {
            val lectureFa = resources.getString(R.string.fa_play_circle)
            mainLayout.addView(
                getFirstItemMainView(
                    lectureFa, question.lectureId, TestResultHeaderCategory.LECTURE
                )
            )
        }
        if (reviewTestViewModel.testRecordDetails?.showClientNeeds == true)
            mainLayout.addView(
                getFirstItemMainView(
                    question.clientNeedsName, linePosition, TestResultHeaderCategory.CLIENT_NEEDS
                )
            )
        if (reviewTestViewModel.testRecordDetails?.showSkills == true)
            mainLayout.addView(
                getFirstItemMainView(
                    question.skillName, linePosition, TestResultHeaderCategory.SKILLS
                )
            )
        if (reviewTestViewModel.testRecordDetails?.showPassageTypes == true)
            mainLayout.addView(
                getFirstItemMainView(
                    question.passageTypeName, linePosition, TestResultHeaderCategory.PASSAGE_TYPES
                )
            )
        // The value is shown in seconds with a fixed suffix, e.g. 42 becomes "42 sec".
        mainLayout.addView(
            getFirstItemMainView(
                question.testModeAvgTimeInSeconds.toString() + " sec",
                linePosition,
                TestResultHeaderCategory.AVERAGE_TIME_SPENT
            )
        )

        val subItemsList = question.testQuestionInfoList
        if (subItemsList != null) {
            for (i in subItemsList.indices) {
                val subItemView = layoutInflater.inflate(
                    R.layout.performance_reports_scrollview_sublist_item, null
                )

                val subLayout: LinearLayout = subItemView.findViewById(R.id.linearLayout_sublist)
                // Each sub-item row is appended to the table inside this row's own view, so the
                // sub-items appear under their parent question in list order.
                val tableLayout: TableLayout = view.findViewById(R.id.table_layout)

                val questionList = reviewTestViewModel.testRecordDetails?.abstractQuestionInfoList
                // Sub-items of a record that has abstract question info get scored/max only if the
                // header map has a SCORED_MAX column. Records without it always get scored/max and
                // never get the correct-percentage column.
                if (questionList != null && questionList.isNotEmpty()) {
                    if (reviewTestViewModel.testResultHeaderMap.containsKey(TestResultHeaderCategory.SCORED_MAX)) {
                        // The last argument is true only for the last sub-item, so that item can
                        // be rendered differently from the ones above it.
                        val scoredMax = subItemsList[i].weightScored
                        subLayout.addView(
                            getSubItemView(
                                subItemsList[i],
                                if (scoredMax.isNullOrEmpty()) "-" else "${subItemsList[i].weightScored}/${subItemsList[i].totalWeight}",
                                TestResultHeaderCategory.SCORED_MAX,
                                i == subItemsList.lastIndex
                            )
                        )
                    }
                    if (reviewTestViewModel.qbankId != QbankEnumsKotlin.QbankId.DSAT.qbankId || !reviewTestViewModel.isSim) {
                        subLayout.addView(
                            getSubItemView(
                                subItemsList[i],
                                subItemsList[i].correctPercentile.toString(),
                                TestResultHeaderCategory.CORRECT,
                                i == subItemsList.lastIndex
                            )
                        )
                    }
                } else {
                    val scoredMax = subItemsList[i].weightScored
                    subLayout.addView(
                        getSubItemView(
                            subItemsList[i],
                            if (scoredMax.isNullOrEmpty()) "-" else "${subItemsList[i].weightScored}/${subItemsList[i].totalWeight}",
                            TestResultHeaderCategory.SCORED_MAX,
                            i == subItemsList.lastIndex
                        )
                    )
                }
                subLayout.addView(
                    getSubItemView(
                        subItemsList[i],
                        subItemsList[i].timeSpent.toString(),
                        TestResultHeaderCategory.TIME,
                        i == subItemsList.lastIndex
                    )
                )
                subLayout.addView(
                    getSubItemView(
                        subItemsList[i],
                        subItemsList[i].superDivisionName.toString(),
                        TestResultHeaderCategory.SUBJECT,
                        i == subItemsList.lastIndex
                    )
                )
                subLayout.addView(
                    getSubItemView(
                        subItemsList[i],
                        subItemsList[i].subDivisionName.toString(),
                        TestResultHeaderCategory.SYSTEM,
                        i == subItemsList.lastIndex
                    )
                )
                if (reviewTestViewModel.testRecordDetails?.showTopics == true)
                    subLayout.addView(
                        getSubItemView(
                            subItemsList[i],
                            subItemsList[i].title.toString(),
                            TestResultHeaderCategory.TOPIC,
                            i == subItemsList.lastIndex
                        )
                    )
                if (reviewTestViewModel.testRecordDetails?.showClientNeeds == true)
                    subLayout.addView(
                        getSubItemView(
                            subItemsList[i],
                            subItemsList[i].clientNeedsName.toString(),
                            TestResultHeaderCategory.CLIENT_NEEDS,
                            i == subItemsList.lastIndex
                        )
                    )
                if (reviewTestViewModel.testRecordDetails?.showSkills == true)
                    subLayout.addView(
                        getSubItemView(
                            subItemsList[i],
                            subItemsList[i].skillName.toString(),
                            TestResultHeaderCategory.SKILLS,
                            i == subItemsList.lastIndex
                        )
                    )
                if (reviewTestViewModel.testRecordDetails?.showPassageTypes == true)
                    subLayout.addView(
                        getSubItemView(
                            subItemsList[i],
                            subItemsList[i].passageTypeName.toString(),
                            TestResultHeaderCategory.PASSAGE_TYPES,
                            i == subItemsList.lastIndex
                        )
                    )
                // The action cell is built from the sub-item's title text, like the topic cell.
                subLayout.addView(
                    getSubItemView(
                        subItemsList[i],
                        subItemsList[i].title.toString(),
                        TestResultHeaderCategory.ACTION,
                        i == subItemsList.lastIndex
                    )
                )
                tableLayout.addView(subItemView)
            }
        }
        return view
    }


    private fun loadLaunchTestActivity(position: Int, testRecordId: Int) {
        // The current sort and narrow-by choices are saved to the application before the review
        // activity starts, so it opens with the same criteria.
        setReviewTestCriteria()
        val launchTestQus = LaunchTestActivity::class.java
        val intent = Intent(requireActivity(), launchTestQus)
        if (reviewTestViewModel.isCpaExamSim || reviewTestViewModel.isCPAMockExam) {
            intent.putExtra("LAST_TEST_ID", testRecordId)
        }
        if (reviewTestViewModel.isFromAssessmentScreen) {
            intent.putExtra("IS_FROM_ASSESSMENT_SCREEN", true)
            intent.putExtra("ASSESSMENT_NAME", reviewTestViewModel.assessmentName)
            intent.putExtra("FORM_ID", reviewTestViewModel.formId)
        }
        if (reviewTestViewModel.isFromThemisDashboardScreen) {
            intent.putExtra("IS_FROM_THEMIS_DASHBOARD_SCREEN", true)
        }
        arguments?.let {
            if (it.getBoolean("isTestLaunchedFromLectures",false))
                intent.putExtra("isTestLaunchedFromLectures",true)
            if (it.getBoolean("IS_FROM_STUDY_PLANNER",false))
                intent.putExtra("IS_FROM_STUDY_PLANNER",true)
            // The syllabus type is forwarded only when it is positive; 0, the default when the
            // argument is absent, is dropped.
            if (it.getInt("SYLLABUS_TYPE_ID",0) > 0)
                intent.putExtra("SYLLABUS_TYPE_ID",it.getInt("SYLLABUS_TYPE_ID"))
        }
        if (reviewTestViewModel.isCPAMockExam){
            intent.putExtra("IS_FINAL_ASSESSMENT_BLOCK", true)
            intent.putExtra("IS_CPA_MOCK_EXAMS", true)
        }
        // The position selects which question the review screen opens at.
        intent.putExtra(
            "REVIEW_QUESTION_INDEX",
            position
        )
        intent.putExtra("IS_REVIEW_MODE", true)
        intent.putExtra("IS_SEARCH_MODE", false)
        intent.putExtra("isSim", reviewTestViewModel.isSim)
        startActivity(intent)
        // This activity is finished after the review screen is launched, so back navigation does
        // not return here.
        requireActivity().finish()
    }

    private fun setReviewTestCriteria() {
        // If reviewTestCriteria is null, apply changes nothing and null is passed on. If
        // qbankApplication is null, nothing is saved at all.
        qbankApplication?.setReviewTestCriteria(
            reviewTestViewModel.reviewTestCriteria.apply {
                this?.selectedSortByHeader = reviewTestViewModel.selectedSortByHeader
                this?.isSelectedHeaderInAscendingOrder =
                    reviewTestViewModel.isSelectedHeaderInAscendingOrder
                // The map is cleared first so that a null user selection leaves the saved
                // narrow-by empty rather than keeping stale entries.
                this?.selectedNarrowByMap?.clear()
                reviewTestViewModel.userSelectedNarrowByMap?.let {
                    // A copy is stored, so later edits to the user's map do not change the saved
                    // criteria.
                    this?.selectedNarrowByMap = it.toMutableMap()
                }
            })
    }


    /**
     * Same pattern as setReviewTestCriteria for both the narrow-by map and the NGN question-type
     * map. Each is cleared, then replaced by a copy of the user's selection when one exists.
     */
    private fun setNarrowByReviewTestCriteria() {
        reviewTestViewModel.reviewTestCriteria?.selectedNarrowByMap?.clear()
        reviewTestViewModel.userSelectedNarrowByMap?.let { narrowByMap ->
            reviewTestViewModel.reviewTestCriteria?.selectedNarrowByMap =
                narrowByMap.toMutableMap()
        }
        reviewTestViewModel.reviewTestCriteria?.selectedNarrowByNgnQuestionTypeMap?.clear()
        reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap?.let {

            reviewTestViewModel.reviewTestCriteria?.selectedNarrowByNgnQuestionTypeMap =
                it.toMutableMap()
        }
        qbankApplication?.setReviewTestCriteria(reviewTestViewModel.reviewTestCriteria)
    }

    private fun filterQuestionListForExamSim() {
        reviewTestViewModel.examDetails?.testRecordDetailsListMap?.values?.forEach {
            // The filtered list is created when missing and otherwise cleared and reused, so each
            // pass starts from empty for every test record.
            if (it.filteredQuestionList == null) {
                it.filteredQuestionList = mutableListOf()
            } else {
                it.filteredQuestionList?.clear()
            }

            // With no user narrow-by map, the filtered list stays empty but is still sorted below.
            reviewTestViewModel.userSelectedNarrowByMap?.let { narrowByMap ->
                if (narrowByMap[QuestionMode.ALL]?.isChecked == true) {
                    // When ALL is checked, the filtered list becomes a copy of the record's full
                    // question list and per-question checks are skipped.
                    it.filteredQuestionList = reviewTestViewModel.getQuestionList(it)?.toMutableList()
                } else {
                    for (quest in reviewTestViewModel.getQuestionList(it) ?: mutableListOf()) {
                        // Records with abstract question info are filtered by question set; the
                        // others are filtered one question at a time.
                        if (it.abstractQuestionInfoList?.isNotEmpty() == true) {
                            addSetQuestionsToFilteredListIfChecked(quest, it.filteredQuestionList)
                        } else
                            addQuestionToFilteredListIfChecked(quest, it.filteredQuestionList)
                    }
                }
            }
            // Sorting runs for every record with the selected header. Header category id 0 is used
            // when no sort header is selected.
            reviewTestViewModel.applySorting(
                reviewTestViewModel.selectedSortByHeader?.headerCategoryId ?: 0,
                reviewTestViewModel.testResultHeaderMap[TestResultHeaderCategory.getHeaderCategory(
                    reviewTestViewModel.selectedSortByHeader?.headerCategoryId ?: 0
                )],
                it.filteredQuestionList
            )
        }
    }

}
