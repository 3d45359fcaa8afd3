package com.garritec.ui.activity

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableField
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.adapters.AddTaskMultiSelectAdapter
import com.garritec.bean.CommonMultiSelectionBean
import com.garritec.config.QbankApplication
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getValidContext
import com.garritec.extensions.shortToast
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.StudyPlannerAddTaskViewModel

class StudyPlannerAddTaskBottomSheetActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var viewModel: StudyPlannerAddTaskViewModel
    private var bottomSheetDialog: BottomSheetDialog? = null

    private var qBankApplication: QbankApplication? = null
    private var topLevelProduct: QbankEnumsKotlin.TopLevelProduct? = null
    private var isTestBankFreeTrial = false
    private var commonMultiSelectAdapter: AddTaskMultiSelectAdapter? = null
    private var lecturesHeaderTitle = ""

    companion object

    private fun setUpObservers() {
        viewModel.exception.observe(this) { exception ->
            if (exception != null) {
                getValidContext(this)?.let {
                    showExceptionAlertDialog(it, exception)
                }
            }
        }

        viewModel.onSelectedTaskTypeDataFetched.observe(this) { isSelectedTaskTypeDataFetched ->
            val taskTypeId = viewModel.addTask.taskTypeId
            // Each path below either returns early or ends at populatePreSelections() and clears
            // isLoading. An early return leaves isLoading unchanged.
            if (taskTypeId in QbankEnumsKotlin.StudyPlannerTaskType.practiceTestTaskTypeIds) {
                if (viewModel.divisionsList == null) {
                    return@observe
                }
                // The application-level cache is filled only when empty, so a list already held
                // there is never replaced.
                if (qBankApplication?.divisionsList == null) {
                    qBankApplication?.divisionsList = viewModel.divisionsList
                }

                if (isTestBankFreeTrial) {
                    // When the free-trial list is missing, it is requested and the handler stops.
                    // Section building waits for a later emission that has both lists.
                    if (viewModel.freeTrialDivisionsList == null) {
                        viewModel.getDivisionsList(
                            topLevelProduct,
                            getQBankId(this),
                            true,
                            CourseFeatureUtilsKotlin.isShelfMode(qBankApplication?.subscription)
                        )
                        return@observe
                    }
                }
                if (viewModel.freeTrialDivisionsList != null) {
                    if (qBankApplication?.freeTrialDivisionsList == null) {
                        qBankApplication?.freeTrialDivisionsList = viewModel.freeTrialDivisionsList
                    }
                }

                // Section selection is shown only for more than one section. Otherwise question
                // type, question source and question modes are tried in that order.
                if ((viewModel.divisionsList?.sectionMap?.size ?: 0) > 1) {
                    buildSectionSelectionViews()
                } else if (CommonUtils.hasQuestionType(
                        qBankApplication,
                        topLevelProduct,
                        getQBankId(this)
                    )
                ) {
                    buildQuestionTypeSection()
                } else if (CommonUtils.hasQuestionSource(getQBankId(this))) {
                    buildQuestionSourceSection()
                } else {
                    buildQuestionModesData()
                }
            } else if (taskTypeId in QbankEnumsKotlin.StudyPlannerTaskType.flashCardTaskTypeIds) {
                buildDecksData()
            } else if (taskTypeId == QbankEnumsKotlin.StudyPlannerTaskType.LECTURE.taskTypeId
                || taskTypeId == QbankEnumsKotlin.StudyPlannerTaskType.CRAM_COURSE.taskTypeId
            ) {
                // With no lecture data yet there is nothing to navigate, so preselections are not
                // applied.
                if (viewModel.adapterList.isEmpty()) {
                    return@observe
                }

                updateLecturesDataInNavMap()
                updateAdapterData()
            }

            populatePreSelections()
            viewModel.isLoading.set(false)
        }

        // On failure the sheet stays open. Only a successful add returns the task name and
        // dismisses.
        viewModel.onTaskAdded.observe(this) { onTaskAdded ->
            if (!onTaskAdded) {
                shortToast(this, "Task operation failed")
                return@observe
            }

            val resultIntent = Intent()
            resultIntent.putExtra("taskName", viewModel.addTask.taskName)
            setResult(RESULT_OK, resultIntent)

            bottomSheetDialog?.dismiss()
        }
    }

    private fun updateLecturesDataInNavMap() {
        val nextLevelLecturesData = getNextLevelLecturesData()

        // The level count is the number of selected-set entries already stored, so the new level
        // is one past it.
        val lectureIdsLevel = getLastLectureIdsLevel() + 1
        val selectedSetIds = mutableMapOf<Int, Set<Int>?>()

        // Level 1 holds the ids checked at the next lecture level
        selectedSetIds[1] = viewModel.addTask.checkedLectureIdsMap[lectureIdsLevel]
        if (topLevelProduct != QbankEnumsKotlin.TopLevelProduct.NCLEX) {
            // Outside NCLEX the following level's ids are also kept as level 2
            if (viewModel.addTask.checkedLectureIdsMap.size % 2 == 0 || lectureIdsLevel != 1) {
                selectedSetIds[2] = viewModel.addTask.checkedLectureIdsMap[lectureIdsLevel + 1]
            }
        }

        // The key is one past the entry count. Keys therefore stay 1..n while entries are only
        // appended.
        viewModel.navigationMap[getLastNavMapKey() + 1] =
            Triple(
                lecturesHeaderTitle, // Header title
                nextLevelLecturesData, // Data want to show in adapter
                selectedSetIds // Selected content(set of ids) in each level
            )

        // The header is inserted into the same list just stored in navigationMap, so that entry
        // also gets it. The parent state is read before the header is added.
        if (isMultiSelectionAllowed()) {
            var totalCount = 0
            nextLevelLecturesData.forEach {
                // For example, rows of 30 and 45 give the header a total of 75.
                totalCount += it.totalCountOrDuration
            }
            val isEditable = nextLevelLecturesData.any { item -> item.isEditable }
            val parentCheckStatus = commonMultiSelectAdapter?.getParentsCheckStatus(nextLevelLecturesData)
                ?: QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED
            nextLevelLecturesData.add(
                0,
                CommonMultiSelectionBean(
                    id = 0,
                    contentName = "Select All",
                    totalCountOrDuration = totalCount,
                    placeHolderName = "Lectures",
                    isEditable = isEditable,
                    checkStatus = ObservableField(parentCheckStatus)
                )
            )
        }
    }

    private fun getNextLevelLecturesData(): MutableList<CommonMultiSelectionBean> {
        val lectureIdsLevel = getLastLectureIdsLevel()
        val nextLevelDataList = mutableListOf<CommonMultiSelectionBean>()
        var selectedParentBean: CommonMultiSelectionBean? = null

        if (viewModel.navigationMap.isNotEmpty()) {
            val currentLevelData = viewModel.navigationMap.values.last()
            val previousLevelData = currentLevelData.second
            val currentSelectedSetIds = currentLevelData.third
            // The id -1 row is deep-copied from the shown level, so leaf selections accumulate
            // across levels without changing the earlier level's row.
            selectedParentBean =
                previousLevelData.find { it.id == -1 }?.deepCopy()
                    ?: CommonMultiSelectionBean(
                        id = -1,
                        contentName = "Selected Assessments",
                        placeHolderName = "Lectures",
                        isEditable = false
                    )
            val lastLevelDataList = mutableListOf<CommonMultiSelectionBean>()
            // With two stored levels, rows are replaced by their children. Childless rows checked
            // one level up move into the selected parent instead.
            if (currentSelectedSetIds.size > 1) {
                previousLevelData.forEach { data ->
                    if (data.childList.isNotEmpty()) {
                        lastLevelDataList.addAll(data.childList)
                    } else {
                        if (viewModel.addTask.checkedLectureIdsMap[lectureIdsLevel - 1]?.contains(
                                data.id
                            ) == true
                        ) {
                            selectedParentBean.childList.add(
                                data.deepCopy().apply { isEditable = false })
                        }
                    }
                }
            } else {
                lastLevelDataList.addAll(previousLevelData)
            }

            // Checked rows expand into their children. Checked leaves are not shown again and join
            // the selected parent as non-editable rows.
            lastLevelDataList.forEach { data ->
                if (viewModel.addTask.checkedLectureIdsMap[lectureIdsLevel]?.contains(data.id) == true) {
                    if (data.childList.isNotEmpty()) {
                        nextLevelDataList.addAll(data.childList)
                    } else {
                        selectedParentBean.childList.add(data.deepCopy().apply { isEditable = false })
                    }
                }
            }

        } else {
            // With no navigation yet, the top-level list is shown.
            nextLevelDataList.addAll(viewModel.adapterList)
        }

        // Unselect All lectures
        nextLevelDataList.forEach {
            it.checkStatus.set(QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED)
        }

        // The selected parent is pinned first and checked. For example, children of 20 and 15 give
        // it 35.
        if (selectedParentBean?.childList?.isNotEmpty() == true) {
            // Calculate the total count/duration
            var totalCount = 0
            selectedParentBean.childList.forEach { totalCount += it.totalCountOrDuration }
            selectedParentBean.totalCountOrDuration = totalCount
            selectedParentBean.checkStatus.set(QbankEnumsKotlin.CheckBoxCheckedState.CHECKED)
            nextLevelDataList.add(0, selectedParentBean)
        }

        return nextLevelDataList
    }

    private fun getLastLectureIdsLevel(): Int {
        // This counts every stored selected set across all levels. For example, entries with one
        // and two sets give 3.
        return viewModel.navigationMap.map { it.value }.map { it.third.values }.flatten().size
    }

    private fun getLastNavMapKey(): Int {
        return viewModel.navigationMap.size
    }
}
