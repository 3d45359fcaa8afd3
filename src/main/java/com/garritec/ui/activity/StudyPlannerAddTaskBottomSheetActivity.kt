package com.garritec.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.garritec.adapters.AddTaskMultiSelectAdapter
import com.garritec.bean.AddTask
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.Criteria
import com.garritec.bean.UserStudyPlan
import com.garritec.config.QbankApplication
import com.garritec.databinding.ActivityStudyPlannerAddTaskBottomSheetBinding
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.registerTextChangeCallback
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.StudyPlannerAddTaskViewModel
import com.garritec.viewmodel.StudyPlannerViewModel

class StudyPlannerAddTaskBottomSheetActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
    private lateinit var bottomSheetDialog: BottomSheetDialog
    private lateinit var binding: ActivityStudyPlannerAddTaskBottomSheetBinding
    private lateinit var qBankApplication: QbankApplication
    private lateinit var viewModel: StudyPlannerAddTaskViewModel
    private var planEndDateTimeStamp: Long = 0
    private var isTestBankFreeTrial: Boolean = false
    private var createTestCriteria: CreateTestCriteria? = null
    private var taskOperationId: Int = TaskOperation.ADD_TASK.taskOperationId
    private lateinit var commonMultiSelectAdapter: AddTaskMultiSelectAdapter
    private var lecturesHeaderTitle: String = ""
    private var navigationViewsList = emptyList<View>()
    private var topLevelProduct: QbankEnumsKotlin.TopLevelProduct? = null

    /**
     * Launchers are registered as property initializers because registerForActivityResult must run
     * before the activity is started; 1001 and 1002 tell the start and end date results apart.
     */
    private val startDateResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleActivityResult(1001, result)
        }

    private val endDateResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleActivityResult(1002, result)
        }

    companion object {
        const val SECTION_RADIO_BUTTON_TAG = "SECTION_RADIO_BUTTON"
        const val TASK_TYPE_RADIO_BUTTON_TAG = "TASK_TYPE_RADIO_BUTTON"
        const val ASSESSMENT_TYPE_ID = -1

        const val PRACTICE_Q_QUESTION_TYPE_SCREEN = "questionType"
        const val PRACTICE_Q_SUBJECT_SCREEN = "subject"
        const val PRACTICE_Q_SYSTEM_SCREEN = "system"
        const val PRACTICE_Q_SECTION_SCREEN = "section"
        const val PRACTICE_Q_QUESTION_SOURCE_SCREEN = "questionSource"
        const val PRACTICE_Q_QUESTION_MODE_SCREEN = "questionMode"
        const val FLASHCARD_DECK_TYPE_SCREEN = "deckTypeSelection"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an application context the method returns early, leaving every lateinit field
        // unset and no layout or listeners in place.
        qBankApplication = qBankApplicationContext() ?: return
        topLevelProduct = getTopLevelProduct()
        viewModel = ViewModelProviders.of(this).get(StudyPlannerAddTaskViewModel::class.java)
        createTestCriteria = CreateTestCriteria(
            QbankEnumsKotlin.TestSource.StudyPlanner.testSourceId
        )

        viewModel.isLoading.set(true)
        viewModel.initializeService(qBankApplication.retrofitApiService, qBankApplication)

        intent?.extras?.let {
            updateFromBundle(it)
        }


        binding = ActivityStudyPlannerAddTaskBottomSheetBinding
            .inflate(layoutInflater)
        binding.isLoading = viewModel.isLoading
        // Relies on updateFromBundle having already set taskOperationId; an unknown id leaves the
        // header with no text.
        binding.mainHeaderTitle.text = TaskOperation.getTaskOperation(taskOperationId)?.taskOperationHeader


        navigationViewsList = listOf(
            binding.taskNameAndTypeSelectionLayout,
            binding.sectionSelectionLayout,
            binding.focusTimeLayout,
            binding.commonMultiSelectWithHeaderLayout,
            binding.taskTargetLayout)

        // Division lists are copied into the view model before listeners and observers are
        // attached.
        viewModel.divisionsList = qBankApplication.divisionsList
        viewModel.freeTrialDivisionsList = qBankApplication.freeTrialDivisionsList

        setUpListeners()
        setUpObservers()
        setUpBottomSheet()
    }

    private fun updateFromBundle(bundle: Bundle) {
        if (bundle.containsKey("addTask")) {
            viewModel.addTask = Gson().fromJson(
                bundle.getString("addTask"),
                AddTask::class.java)
            // Parsed a second time from the same JSON so taskBeforeEdit is a separate object that
            // edits to addTask do not change.
            viewModel.taskBeforeEdit = Gson().fromJson(
                bundle.getString("addTask"),
                AddTask::class.java)
        } else {
            // A new task starts with one empty Criteria, so the criteria list is never empty.
            viewModel.addTask = AddTask().apply {
                criteria = mutableListOf(Criteria())
            }
        }

        if (bundle.containsKey("userPlan")) {
            viewModel.userPlan = Gson().fromJson(
                bundle.getString("userPlan"),
                UserStudyPlan::class.java
            )
            // planEndDateTimeStamp stays 0 when there is no plan or the plan has no end date.
            viewModel.userPlan?.endDate?.let {
                planEndDateTimeStamp =
                    StudyPlannerViewModel.getTimestampFromDateString(it)
            }
        }
        if (bundle.containsKey("taskOperation")) {
            taskOperationId = bundle.getInt("taskOperation", TaskOperation.ADD_TASK.taskOperationId)
        }
    }

    private fun setUpListeners() {
        // The name is stored trimmed, and Next is enabled only when a task type is chosen
        // (non-zero) and the trimmed name is not blank.
        binding.taskNameEditText.registerTextChangeCallback { s: Editable? ->
            viewModel.addTask.taskName = s?.trim()?.toString() ?: ""
            binding.nextButton.isEnabled =
                viewModel.addTask.taskTypeId != 0
                        && viewModel.addTask.taskName.isBlank().not()
        }

        // Day counts are refreshed before the task target is recomputed.
        binding.includeOffDaysCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.addTask.isIncludeOffDays = isChecked
            viewModel.updateDayOfWeekCountMap()
            computeTaskTargetValue()
        }
    }

}
