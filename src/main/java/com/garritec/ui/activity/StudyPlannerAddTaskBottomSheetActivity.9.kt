package com.garritec.ui.activity

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.garritec.R
import com.garritec.bean.CreateTestCriteria
import com.garritec.config.QbankApplication
import com.garritec.databinding.ActivityStudyPlannerAddTaskBottomSheetBinding
import com.garritec.extensions.getQBankId
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.StudyPlannerAddTaskViewModel

/**
 * Adds a study planner task in steps; each next tap stores the current step's selections and opens
 * the step chosen by task type and the last data type on the navigation stack.
 */
class StudyPlannerAddTaskBottomSheetActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ActivityStudyPlannerAddTaskBottomSheetBinding
    private lateinit var viewModel: StudyPlannerAddTaskViewModel

    private var qBankApplication: QbankApplication? = null
    private var topLevelProduct: QbankEnumsKotlin.TopLevelProduct? = null

    private var createTestCriteria: CreateTestCriteria? = null

    /**
     * Handles the next button: stores the current selections in the criteria and
     * loads the next selection step for the current task type.
     */
    private fun handleNextNavigation() {

        if (binding.taskNameAndTypeSelectionLayout.visibility == View.VISIBLE) {
            binding.taskNameTv.text = viewModel.addTask.taskName
        }

        // Handle next based on the navigation stack
        if (!viewModel.navigationMap.isEmpty()) {
            // The last entry of navigationMap is treated as the current step; its second value is
            // the shown item list and its third holds the selected ids.
            val navigationData = viewModel.navigationMap.values.last()
            val itemSelectionList = navigationData.second
            val selectedIdsMap = navigationData.third

            // Previous selections are emptied before updateCheckedIds so ids from an earlier pass
            // through this step are not kept.
            selectedIdsMap.values.forEach { it?.clear() }
            updateCheckedIds(
                itemSelectionList,
                1,
                selectedIdsMap
            )

            val dataType = itemSelectionList?.firstOrNull()?.dataType
            val checkedIdSet = selectedIdsMap.values.firstOrNull() ?: setOf()
            // 0 stands for no selection when nothing is checked.
            val firstSelectedId = checkedIdSet.firstOrNull() ?: 0

            when (dataType) {
                "questionType" -> {
                    // When every item is checked, the single TYPE_0 index is stored instead of one
                    // specific type; otherwise only the first checked id is kept.
                    viewModel.criteria.questionTypes = mutableSetOf(
                        if (checkedIdSet.size == itemSelectionList.size) QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0.index
                        else checkedIdSet.first()
                    )
                }

                "deckTypeSelection" -> viewModel.criteria.deckId = firstSelectedId
                "section" -> viewModel.criteria.sectionId = firstSelectedId
                "questionSource" -> viewModel.criteria.questionSources =
                    checkedIdSet.toList()
            }
        }

        val taskTypeId = viewModel.addTask.taskTypeId
        if (QbankEnumsKotlin.StudyPlannerTaskType.practiceTestTaskTypeIds.contains(taskTypeId)) {
            if (binding.taskNameAndTypeSelectionLayout.visibility == View.VISIBLE) {
                // Divisions are fetched only once; later passes reuse the cached list and just
                // signal that the task type data is ready.
                if (viewModel.divisionsList == null)
                    viewModel.getDivisionsList(
                        topLevelProduct,
                        getQBankId(),
                        false,
                        CourseFeatureUtilsKotlin.isShelfMode(qBankApplication?.subscription)
                    )
                else
                    viewModel.onSelectedTaskTypeDataFetched.postValue(Unit)

            } else {
                if (viewModel.navigationMap.isNotEmpty()) {
                    val dataType = viewModel.navigationMap.values.last().second?.firstOrNull()?.dataType
                    // Returning here also skips populatePreSelections.
                    if (dataType.isNullOrBlank()) return
                    when (dataType) {
                        "subject" -> {
                            val systemAllowedForSectionMap =
                                viewModel.divisionsList?.systemAllowedForSectionMap ?: mapOf()
                            // A missing section is passed as id 0.
                            val sectionId = createTestCriteria?.section?.sectionId ?: 0
                            if (CommonUtils.isSystemsAllowed(sectionId, systemAllowedForSectionMap, 0)) buildSystemsData()
                            else loadFinalScreenLayout()
                        }

                        "system" -> loadFinalScreenLayout()
                        "questionMode" -> buildSubjectsData()
                        "questionType" -> {
                            if (CommonUtils.hasQuestionSource(getQBankId())) buildQuestionSourceSection()
                            else buildQuestionModesData()
                        }

                        "section" -> {
                            if (CommonUtils.hasQuestionType(qBankApplication)) {
                                buildQuestionTypeSection()
                            } else buildQuestionModesData()
                        }

                        "questionSource" -> buildQuestionModesData()
                    }
                } else {
                    // With an empty stack, the flow starts at question modes unless modes are
                    // already chosen.
                    val questionModes = viewModel.criteria.questionModes
                    if (questionModes.isNullOrEmpty()) buildQuestionModesData()
                }
            }
        } else if (QbankEnumsKotlin.StudyPlannerTaskType.flashCardTaskTypeIds.contains(taskTypeId)) {
            if (binding.taskNameAndTypeSelectionLayout.visibility == View.VISIBLE) {
                // Validation for empty list
                if (viewModel.flashCardsDataMap.isEmpty()) {
                    // User decks are always added for the old course feature, otherwise only when enabled
                    if ((qBankApplication?.subscription != null
                                && qBankApplication?.subscription?.isNewCourseFeature == false)
                        || CourseFeatureUtilsKotlin.isUserDecksEnabled(qBankApplication?.subscription)
                    )
                        viewModel.flashCardsDataMap[QbankEnumsKotlin.DeckTypes.User_Decks.deckTypeId] =
                            arrayListOf() to resources.getString(
                                R.string.my_decks
                            )
                    if (CourseFeatureUtilsKotlin.isCannedFlashcardsAllowed(qBankApplication?.subscription))
                        viewModel.flashCardsDataMap[QbankEnumsKotlin.DeckTypes.Canned_Decks.deckTypeId] =
                            arrayListOf() to resources.getString(
                                R.string.cannedFlashCards
                            )
                }

                // The deck type step is shown only when more than one deck type is available; with
                // none, the method returns and skips populatePreSelections.
                if (viewModel.flashCardsDataMap.size > 1) {
                    buildSectionSelectionViews()
                } else {
                    viewModel.criteria.deckId = viewModel.flashCardsDataMap.keys.firstOrNull() ?: return
                    getOrEmitFlashCardsData()
                }
            } else {
                if (viewModel.navigationMap.isNotEmpty()) {
                    // With a single deck type there was no deck type step, so the next tap after
                    // the cards step goes to the final screen.
                    if (viewModel.flashCardsDataMap.size == 1) loadFinalScreenLayout()
                    else {
                        // A stack of at most one entry means only the deck type was chosen, so the
                        // deck cards load next.
                        if (viewModel.navigationMap.size <= 1) getOrEmitFlashCardsData()
                        else loadFinalScreenLayout()
                    }
                }
            }
        } else if (taskTypeId == QbankEnumsKotlin.StudyPlannerTaskType.LECTURE.taskTypeId
            || taskTypeId == QbankEnumsKotlin.StudyPlannerTaskType.CRAM_COURSE.taskTypeId) {
            if (binding.taskNameAndTypeSelectionLayout.visibility == View.VISIBLE) {
                if (viewModel.adapterList.isEmpty()) {
                    // NCLEX, and CPA outside Wiley products, load lecture divisions (with the cram
                    // course flag); all other products load the syllabus.
                    if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.NCLEX || (
                                topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA && !CommonUtils.isWileyProduct(
                            getQBankId()
                        ))
                    )
                        viewModel.getLectureDivisionList(viewModel.addTask.taskTypeId == QbankEnumsKotlin.StudyPlannerTaskType.CRAM_COURSE.taskTypeId)
                    else viewModel.getSyllabusList(getQBankId())
                } else viewModel.onSelectedTaskTypeDataFetched.postValue(Unit)

            } else {
                if (viewModel.navigationMap.isNotEmpty()) {
                    // Compare with the checkedLectureIdsMap size rather than the item list so levels can be skipped
                    if (getLastLectureIdsLevel() == viewModel.addTask.checkedLectureIdsMap.size) {
                        loadFinalScreenLayout()
                    } else {
                        updateLecturesDataInNavMap() // Show filtered lectures for the checked lecture ids
                        updateAdapterData()
                    }
                }
            }
        } else if (taskTypeId == QbankEnumsKotlin.StudyPlannerTaskType.FOCUS_TIME.taskTypeId) {
            if (binding.taskNameAndTypeSelectionLayout.visibility == View.VISIBLE) {
                updateCurrentView(binding.focusTimeLayout)
                // Focus time needs no selection, so next is enabled at once.
                binding.nextButton.isEnabled = true
            } else if (binding.focusTimeLayout.visibility == View.VISIBLE) {
                loadFinalScreenLayout()
            }
        }
        // Runs after every step unless an earlier return skipped it.
        populatePreSelections()
    }
}
