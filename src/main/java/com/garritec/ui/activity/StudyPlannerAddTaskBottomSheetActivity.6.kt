package com.garritec.ui.activity

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.LinearLayoutManager
import com.garritec.R
import com.garritec.adapters.AddTaskMultiSelectAdapter
import com.garritec.bean.CommonMultiSelectionBean
import com.garritec.databinding.ActivityStudyPlannerAddTaskBottomSheetBinding
import com.garritec.extensions.orZero
import com.garritec.extensions.qBankId
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.takeIfNotBlank
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin.CheckBoxCheckedState.CHECKED
import com.garritec.util.QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED
import com.garritec.util.QbankEnumsKotlin.QuestionSource
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType.CRAM_COURSE
import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType.LECTURE
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import com.garritec.viewmodel.StudyPlannerAddTaskViewModel
import com.garritec.viewmodel.getSelectedQuestionSource

class StudyPlannerAddTaskBottomSheetActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var viewModel: StudyPlannerAddTaskViewModel
    private lateinit var binding: ActivityStudyPlannerAddTaskBottomSheetBinding
    private var topLevelProduct: TopLevelProduct? = null
    private var commonMultiSelectAdapter: AddTaskMultiSelectAdapter? = null

    private fun buildQuestionSourceSection() {
        val items = ArrayList<CommonMultiSelectionBean>()
        val questionSources = mutableListOf<QuestionSource>()

        // The list of sources depends on the qbank: new CPA, Themis, or any other.
        when {
            CommonUtils.isNewCPA(qBankId) -> {
                questionSources.add(QuestionSource.UWORLD)
                questionSources.add(QuestionSource.AICPA)
            }

            CommonUtils.isThemisLLM(qBankId) -> {
                questionSources.add(QuestionSource.UWORLD)
                questionSources.add(QuestionSource.NCBE)
            }

            else -> {
                questionSources.add(QuestionSource.TEST_BANK)
                questionSources.add(QuestionSource.LESSON_ASSESSMENT)
            }
        }

        questionSources.forEach {
            // Counts use the first selected question type, or id 0 when none is set.
            val questionType =
                QuestionTypeForCreateTest.getQuestionTypeById(
                    viewModel.criteria.questionTypes?.firstOrNull().orZero()
                )
            val questionCount = viewModel.getAllCountsForQuestionType(
                questionType,
                viewModel.divisionsList,
                QuestionSource.getQuestionSourceById(it.questionSourceId)
            )
            val currentItem = CommonMultiSelectionBean(
                id = it.questionSourceId,
                desc = it.questionSourceDesc,
                count = questionCount,
                dataType = "questionSource",
                checkStatus = ObservableField(
                    if (it.questionSourceId == viewModel.criteria.questionSources.getSelectedQuestionSource()) CHECKED
                    else UNCHECKED
                ),
            )
            items.add(currentItem)
        }

        // The new page is stored under the key after the last one, so the current page is always
        // at the end of navigationMap. Its selection map has the single group 1, holding only the
        // preselected source, so this page is never multi-multi-select.
        viewModel.navigationMap[getLastNavMapKey() + 1] = Triple(
            resources.getString(R.string.question_source),
            items,
            mutableMapOf(1 to mutableSetOf(viewModel.criteria.questionSources.getSelectedQuestionSource()))
        )
        updateAdapterData()
    }

    private fun loadCommonMultiSelectAdapter() {
        if (viewModel.navigationMap.isEmpty()) return

        val responseLastSet = viewModel.navigationMap.values.last()
        val responseData = responseLastSet.second
        with(binding) {
            updateCurrentView(binding.commonMultiSelectWithHeaderLayout)
            headerTitle.text = responseLastSet.first
            if (commonMultiSelectAdapter == null) {
                // More than one selection group in the page's map makes the adapter work in
                // multi-multi-select mode.
                val isMultiMultiSelect = responseLastSet.third.size > 1
                commonMultiSelectAdapter = AddTaskMultiSelectAdapter(data = responseData,
                    isMultiMultiSelect = isMultiMultiSelect,
                    pageNo = 1,
                    isMultiSelectionAllowed = isMultiSelectionAllowed(),
                    enableNextButtonListener = {
                        binding.nextButton.isEnabled = it
                    },
                    showSubscriptionDialog = {
                        showSubscriptionUpgradeAlert(resources.getString(R.string.content_string))
                    })
                with(recyclerView) {
                    adapter = commonMultiSelectAdapter
                    layoutManager = LinearLayoutManager(this.context)
                }
                // Next starts enabled only when the page already has a checked or partially
                // checked item.
                binding.nextButton.isEnabled =
                    responseData?.any { it.checkStatus.get() != UNCHECKED } == true

            } else updateAdapterData()
        }
    }

    private fun isMultiSelectionAllowed(): Boolean {
        // Lecture and cram course tasks allow multiple selections on every page except the first.
        if (listOf(LECTURE.taskTypeId, CRAM_COURSE.taskTypeId).contains(viewModel.addTask.taskTypeId)) return viewModel.navigationMap.size > 1

        // When the current page has no items or its dataType is blank, multiple selections are
        // allowed.
        val dataType =
            viewModel.navigationMap.values.lastOrNull()?.second?.firstOrNull()?.dataType.takeIfNotBlank()
                ?: return true
        // Section and deck type pages allow one choice only; for CPA, question type does too.
        val defaultFilterTapsList = mutableListOf("section", "deckTypeSelection")

        if (topLevelProduct == TopLevelProduct.CPA) {
            defaultFilterTapsList.add("questionType")
        }

        return !defaultFilterTapsList.contains(dataType)
    }

    private fun updateAdapterData(isNavigatingBack: Boolean = false) {
        if (viewModel.navigationMap.isEmpty()) return

        // The adapter is created on first use; after that, pages only swap its data.
        if (commonMultiSelectAdapter == null) {
            loadCommonMultiSelectAdapter()
            return
        }

        with(binding) {
            if (commonMultiSelectWithHeaderLayout.visibility != View.VISIBLE) updateCurrentView(
                binding.commonMultiSelectWithHeaderLayout
            )
            val responseLastSet = viewModel.navigationMap.values.last()
            val responseData = responseLastSet.second

            headerTitle.text = responseLastSet.first

            commonMultiSelectAdapter?.updateData(
                responseData,
                responseLastSet.third.size > 1,
                isMultiSelectionAllowed()
            )
            // Going back always enables Next, since that page was already completed; otherwise
            // Next needs at least one item that is not UNCHECKED.
            nextButton.isEnabled =
                isNavigatingBack || responseData?.any { it.checkStatus.get() != UNCHECKED } == true

        }
    }
}
