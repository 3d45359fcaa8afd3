package com.garritec.ui.activity

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import com.garritec.R
import com.garritec.bean.CommonMultiSelectionBean
import com.garritec.bean.CreateTestCriteria
import com.garritec.config.QbankApplication
import com.garritec.databinding.ActivityStudyPlannerAddTaskBottomSheetBinding
import com.garritec.extensions.orZero
import com.garritec.extensions.takeIfNotEmpty
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.util.QbankEnumsKotlin.CatchUpDayFrequency
import com.garritec.util.QbankEnumsKotlin.CheckBoxCheckedState
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.util.QbankEnumsKotlin.QuestionSource
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType
import com.garritec.viewmodel.StudyPlannerAddTaskViewModel
import com.garritec.viewmodel.getSelectedQuestionSource

class StudyPlannerAddTaskBottomSheetActivity : AppCompatActivity(),
    View.OnClickListener{
    private lateinit var binding: ActivityStudyPlannerAddTaskBottomSheetBinding
    private var taskOperationId: Int = TaskOperation.ADD_TASK.taskOperationId
    private lateinit var viewModel: StudyPlannerAddTaskViewModel
    private var qBankApplication: QbankApplication? = null
    private var createTestCriteria: CreateTestCriteria? = null

    private fun getSubjectsListData(): MutableList<CommonMultiSelectionBean> {
        val itemsList: MutableList<CommonMultiSelectionBean> = mutableListOf()
        // A null createTestCriteria skips everything and returns an empty list.
        createTestCriteria?.apply {
            section = QbankEnumsKotlin.Section.getSectionById(viewModel.criteria.sectionId.orZero())
            // An empty type list counts as none and falls back to TYPE_0. For NGN, a type is kept
            // only when exactly one is selected, so several selections also give TYPE_0. Otherwise
            // the first selected type is used.
            questionType = QuestionTypeForCreateTest.getQuestionTypeById(viewModel.criteria.questionTypes?.ifEmpty { null }?.let {
                if (CourseFeatureUtilsKotlin.isNgn(qBankApplication)) {
                    if (it.size == 1) it.first() else QuestionTypeForCreateTest.TYPE_0.questionTypeId
                } else it.first()
            } ?: QuestionTypeForCreateTest.TYPE_0.questionTypeId)
            questionModeIds = viewModel.criteria.questionModes?.joinToString(",")
            questionSource =  QuestionSource.getQuestionSourceById(viewModel.criteria.questionSources.getSelectedQuestionSource())
        }?.let {createTestCriteria ->
            val selectionCountMap = CommonUtils.getDivisionSelectionCountMap(
                createTestCriteria = createTestCriteria,
                divList = viewModel.divisionsList?.subjectDivisionsMap?.get(viewModel.criteria.sectionId),
                divisionBreakdown = null
            )
            // Free trial question counts, used only when the single selected mode is "unused"
            val divisionBreakdown = qBankApplication?.run {
                // The free trial breakdown is built only when free trial subjects exist and the
                // single selected mode is UNUSED. In every other case it stays null.
                if (!freeTrialDivisionsList?.subjectsList.isNullOrEmpty() && viewModel.criteria.questionModes?.size == 1 && viewModel.criteria.questionModes?.first() == QuestionMode.UNUSED.questionModeId) {
                    CommonUtils.getDivisionSelectionCountMap(
                        createTestCriteria,
                        freeTrialDivisionsList?.subjectDivisionsMap?.get(viewModel.criteria.sectionId).let {divList->
                            when (viewModel.criteria.sectionId) {
                                // For these sections the free trial divisions are narrowed by the
                                // abstract pool type, using 0 when none is set.
                                QbankEnumsKotlin.Section.WRITING.sectionId,
                                QbankEnumsKotlin.Section.DSAT_RW.sectionId,
                                QbankEnumsKotlin.Section.ACT_ENGLISH.sectionId -> CommonUtils.getAbstractPoolTypeDivisionList(createTestCriteria.abstractPoolType?.questionTypeId ?: 0, divList)
                                else -> divList
                            }
                        },
                        divisionBreakdown = null
                    )
                } else null
            }
            // The criteria keep the same map the list is built from, so both share one set of
            // counts.
            createTestCriteria.subjectDivisionSelectionCountMap = selectionCountMap
            selectionCountMap.values.forEach {divisionData ->
                itemsList.add(
                    CommonMultiSelectionBean(
                        id = divisionData.id,
                        name = divisionData.name.orEmpty(),
                        totalCountOrDuration = divisionData.questionCount,
                        remainingCountOrDuration = divisionBreakdown?.get(divisionData.id)?.questionCount ?: 0,
                        showParentTip = "subject"
                    )
                )
            }
        }
        return itemsList
    }

    private fun populatePreSelections() {
        with(binding) {
            // populate prefilled data
            if(taskTargetLayout.isGone && taskOperationId != TaskOperation.ADD_TASK.taskOperationId && viewModel.navigationMap.isNotEmpty()){
                // The last value of navigationMap is taken as the step to restore.
                val lastFilledStep = viewModel.navigationMap.values.last()
                val lastCategoryList =lastFilledStep.second.reversed()
                updateCheckStatus(lastCategoryList,1, lastFilledStep.third)
                if(viewModel.addTask.taskTypeId == StudyPlannerTaskType.LECTURE.taskTypeId){
                    // For lecture tasks, the id -1 entry and all its children are forced to
                    // checked.
                    lastFilledStep.second.find {it.id == -1}?.let {systems->
                        systems.checkStatus.set(CheckBoxCheckedState.CHECKED)
                        systems.childList.forEach{ category ->
                            category.checkStatus.set(CheckBoxCheckedState.CHECKED)
                        }
                    }
                }
                // Any entry that is not unchecked enables Next, partial states included.
                nextButton.isEnabled =
                    lastFilledStep.second.isNotEmpty() && lastFilledStep.second.any { it.checkStatus.get() != CheckBoxCheckedState.UNCHECKED }
            }
        }
    }

    /**
     * Emits the already loaded flash card data of the selected deck, or fetches it
     * using the configured top flashcards count limit.
     */
    private fun getOrEmitFlashCardsData() {
        // A cached deck is reused only when its card list is non-empty. An empty or missing one
        // triggers a fetch.
        viewModel.flashCardsDataMap.getOrDefault(viewModel.criteria.deckId, null)?.first?.takeIf { it.isNotEmpty() }?.run {
            viewModel.onSelectedTaskTypeDataFetched.postValue(Unit)
        } ?: run {
            viewModel.getFlashCardsData(resources.getInteger(R.integer.top_flashcards_count))
        }
    }

    /**
     * Loads the final screen layout of the Add Task bottom sheet: the task target,
     * frequency and off days views.
     */
    private fun loadFinalScreenLayout() {
        //updating last level selectionCount
        if(viewModel.navigationMap.isNotEmpty()){
            val lastData = viewModel.navigationMap.values.last()
            // With more than one entry in the step's third list, leaf children are counted, and a
            // childless category counts as itself. Take a checked child of 10, an unchecked child
            // of 5 and a checked childless category of 8: the target is 18.
            val countList = if(lastData.third.size > 1) lastData.second.flatMap { category ->
                category.childList.takeIfNotEmpty() ?: listOf(category)
            } else lastData.second
            viewModel.setPreSelectionsTargetValue(
                countList.filter {
                    // Entries with id 0 are always excluded from the target sum.
                    it.id != 0 && it.checkStatus.get() == CheckBoxCheckedState.CHECKED
                }.sumOf { it.totalCountOrDuration }
            )
        }

        with(binding) {
            nextButton.run {
                text =
                    resources.getString(if (taskOperationId == TaskOperation.EDIT_TASK.taskOperationId) R.string.apply_changes else R.string.add_task)
                tag = "ADD_TASK"
            }
            // A duration of 0 means unset and defaults to 60.
            if(viewModel.criteria.taskDuration == 0){
                viewModel.criteria.taskDuration = 60
            }
            updateCurrentView(binding.taskTargetLayout)
            viewModel.updateTimeStampsList()
            computeTaskTargetValue()
            // Frequency text and week days update only when at least one frequency exists.
            viewModel.addTask.taskFrequency.firstOrNull()?.let{
                binding.frequencyValueTV.text = CatchUpDayFrequency.getDuration(it.frequency)?.description
                updateWeekDaysView()
            }
            binding.includeOffDaysCheckBox.isChecked = viewModel.addTask.includeOffDays
        }
    }
}
