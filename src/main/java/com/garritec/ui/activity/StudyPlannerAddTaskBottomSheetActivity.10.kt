package com.garritec.ui.activity

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.garritec.bean.CommonMultiSelectionBean
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.SystemWithTopicsKotlin
import com.garritec.extensions.toPlural
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.StudyPlannerAddTaskViewModel

// This file shows part 10 of 13 of the class. This part builds the systems and
// subjects entries of the navigation map and pushes them to the adapter.
// Members used here and declared in other parts:
//   private fun getLastNavMapKey(): Int
//   private fun updateAdapterData(refresh: Boolean = false)
//   private fun getSubjectsListData(): List<CommonMultiSelectionBean>
//   private fun getChildList(topicSelectionCountList: List<DivisionSelectionCount>): List<CommonMultiSelectionBean>
class StudyPlannerAddTaskBottomSheetActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var viewModel: StudyPlannerAddTaskViewModel
    private var createTestCriteria: CreateTestCriteria? = null

    private fun buildSystemsData() {
        val systemsListData = mutableListOf<CommonMultiSelectionBean>() //used for holding systems list data
        val navigationTitle = viewModel.divisionsList?.secondLevelName.toPlural()
        //updating the data
        createTestCriteria?.let { createTestCriteria ->
            createTestCriteria.superDivSelectedIds = viewModel.criteria.superDivisionIds?.joinToString(",")
            // Subjects are re-checked from the current superDivisionIds, so a null list leaves
            // every subject unchecked.
            createTestCriteria.subjectDivisionSelectionCountMap?.values?.forEach {
                it.checked = viewModel.criteria.superDivisionIds?.contains(it.id) == true
            }
            //if topicList is not empty then it is like a 3 level hierarchy
            if (viewModel.divisionsList?.topicList?.isNotEmpty() == true) {
                // The map is rebuilt on each call so the systems reflect the current subject
                // selection.
                createTestCriteria.systemWithTopicSelectionCountMap =
                    CommonUtils.getSystemWithTopicSelectionCountMap(
                        createTestCriteria,
                        viewModel.divisionsList?.topicList,
                        createTestCriteria.subjectDivisionSelectionCountMap
                    )
                createTestCriteria.systemWithTopicSelectionCountMap?.forEach {
                    var systemWithTopics = SystemWithTopicsKotlin()
                    systemWithTopics.apply {
                        // A lone entry with id 0 stands for a system without topics, so its own
                        // name and count are used and no topic list is attached.
                        if (it.value.size == 1 && it.value[0].id == 0) {
                            systemWithTopics.systemName = it.value[0].name
                            systemWithTopics.totalQuestionCount = it.value[0].questionCount
                        } else {
                            it.value.forEach { item ->
                                systemWithTopics.totalQuestionCount += item.questionCount //system question count is the sum of its topics' question counts
                                // Id and name come from the first topic's parent and are set once,
                                // while the loop keeps summing counts, e.g. topics with 10, 5 and
                                // 3 questions give 18.
                                if (systemWithTopics.systemId == 0 || systemWithTopics.systemName == null) {
                                    systemWithTopics.systemId = it.value[0].parentDivisionId // parentDivisionId serves as systemId
                                    systemWithTopics.systemName = it.value[0].parentDivisionName
                                }
                            }
                            systemWithTopics.topicSelectionCountList = it.value
                        }
                    }
                    systemsListData.add(
                        CommonMultiSelectionBean(
                            id = systemWithTopics.systemId,
                            name = systemWithTopics.systemName ?: "",
                            questionCount = systemWithTopics.totalQuestionCount,
                            childList = getChildList(systemWithTopics.topicSelectionCountList),
                            itemViewType = "system"
                        )
                    )
                }
            } else {//if topicList is empty then it is like a 2 level hierarchy
                // Skills use passage types, Writing and ACT English use the systems filtered by
                // abstract pool type (0 when none is set), and all other sections use the plain
                // systems list.
                val systemList = if (createTestCriteria.questionCategory == QbankEnumsKotlin.QuestionCategory.SKILLS) {
                    //For Passages
                    viewModel.divisionsList?.passageTypeList
                } else if (viewModel.criteria.sectionId != QbankEnumsKotlin.Section.WRITING.sectionId && viewModel.criteria.sectionId != QbankEnumsKotlin.Section.ACT_ENGLISH.sectionId) {
                    //For QBank
                    viewModel.divisionsList?.systemsList
                } else {
                    //For Writing & ACT
                    CommonUtils.getAbstractPoolTypeDivisionList(
                        createTestCriteria.abstractPoolType?.questionTypeId ?: 0,
                        viewModel.divisionsList?.systemsList
                    )
                }
                CommonUtils.getDivisionSelectionCountMap(
                    createTestCriteria,
                    systemList,
                    createTestCriteria.subjectDivisionSelectionCountMap
                ).forEach {
                    systemsListData.add(
                        CommonMultiSelectionBean(
                            id = it.key,
                            name = it.value.name ?: "",
                            questionCount = it.value.questionCount,
                            itemViewType = "system"
                        )
                    )
                }
            }
        }
        if (systemsListData.isNotEmpty()) {
            // Key 1 holds the selected system ids; key 2, the topic ids, exists only in the
            // three-level case.
            val selectedData = mutableMapOf(1 to viewModel.criteria.divisionIds)
            if (viewModel.divisionsList?.topicList?.isNotEmpty() == true) {
                selectedData[2] = viewModel.criteria.topicIds
            }
            // The systems page goes one key past the last page and is added only when it has
            // entries, so a null createTestCriteria or an empty list adds no page.
            viewModel.navigationMap[getLastNavMapKey().inc()] = Triple(navigationTitle, systemsListData, selectedData)
            updateAdapterData()
        }
    }

    private fun buildSubjectsData() {
        // Unlike systems, the subjects page is added even when its list is empty.
        viewModel.navigationMap[getLastNavMapKey().inc()] = Triple(
            viewModel.divisionsList?.firstLevelName.toPlural(),
            getSubjectsListData(),
            mutableMapOf(1 to viewModel.criteria.superDivisionIds)
        )
        updateAdapterData()
    }
}
