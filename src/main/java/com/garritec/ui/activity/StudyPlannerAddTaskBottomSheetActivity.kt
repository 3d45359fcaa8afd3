/*
 * Hosts a bottom-sheet dialog through which a study-planner task is added, copied or edited, one
 * pane at a time. The user first enters a name and picks a task type. The type then decides which
 * selection screens follow, and each screen is pushed onto viewModel.navigationMap as a Triple of
 * header title, item list and a map from level to selected ids. One shared multi-select adapter
 * always renders the last entry of that map. Next and Back push and pop entries and copy the
 * checked ids into the criteria. A final pane collects dates, frequency, duration and the target
 * before the view model adds or edits the task, and any dismissal of the dialog finishes the
 * activity.
 */
package com.garritec.ui.activity

import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType.Companion.getSameCategoryTaskTypeIds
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
import androidx.databinding.ObservableField
import com.garritec.bean.CommonMultiSelectionBean
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getValidContext
import com.garritec.extensions.shortToast
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import android.graphics.Color
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.garritec.R
import com.garritec.bean.Subscription
import com.garritec.extensions.isPortrait
import com.garritec.extensions.showAlertDialog
import com.garritec.util.QBankStringResourceProvider
import com.garritec.extensions.orZero
import com.garritec.util.QbankEnumsKotlin.CheckBoxCheckedState
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.QuestionCategory
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import android.util.Pair
import com.garritec.util.QbankEnumsKotlin.QuestionSource
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import com.garritec.viewmodel.getSelectedQuestionSource
import androidx.recyclerview.widget.LinearLayoutManager
import com.garritec.extensions.qBankId
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.takeIfNotBlank
import com.garritec.util.QbankEnumsKotlin.CheckBoxCheckedState.CHECKED
import com.garritec.util.QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED
import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType.CRAM_COURSE
import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType.LECTURE
import android.widget.RadioGroup
import androidx.core.os.bundleOf
import com.garritec.extensions.showCustomPopupWindow
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import android.content.res.ColorStateList
import android.widget.NumberPicker
import androidx.core.content.res.ResourcesCompat
import com.garritec.extensions.invisible
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.extensions.visibleOrInvisible
import com.garritec.bean.SystemWithTopicsKotlin
import com.garritec.extensions.toPlural
import androidx.core.view.isGone
import com.garritec.extensions.takeIfNotEmpty
import com.garritec.util.QbankEnumsKotlin.CatchUpDayFrequency
import androidx.activity.result.ActivityResult
import androidx.core.view.isVisible
import com.garritec.bean.CatchUpDay
import com.garritec.bean.DivisionSelectionCount
import com.garritec.extensions.gone
import com.garritec.util.DateTimeUtils
import java.util.Calendar
import java.util.Date
import android.content.res.Configuration
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.view.children

/**
 * Acts as the click listener for its own buttons and for the radio buttons it inflates. onClick
 * dispatches on the clicked view's tag string, so a tag set on a view must match one of the
 * literal branches in onClick.
 */
class StudyPlannerAddTaskBottomSheetActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Assigned only inside the dialog's show listener. closeBottomSheet's "No" action uses it to
     * re-expand the sheet.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
    private lateinit var bottomSheetDialog: BottomSheetDialog
    private lateinit var binding: ActivityStudyPlannerAddTaskBottomSheetBinding
    private lateinit var qBankApplication: QbankApplication
    private lateinit var viewModel: StudyPlannerAddTaskViewModel
    /**
     * Stays 0 unless the bundle's plan has an end date. It is used as the calendar's max date and
     * to decide whether an end date can still be picked.
     */
    private var planEndDateTimeStamp: Long = 0
    /**
     * Set only in buildTaskTypeSection, and only when test prep is shown. It decides whether
     * free-trial counts are fetched and attached to question rows.
     */
    private var isTestBankFreeTrial: Boolean = false
    /**
     * Built in onCreate with the study-planner test source. getSubjectsListData fills its section,
     * question type, modes and source, and buildSystemsData reads them back, so subjects must be
     * built before systems.
     */
    private var createTestCriteria: CreateTestCriteria? = null
    /**
     * Starts as the add operation and is replaced by the bundle's "taskOperation" value. It drives
     * the header, the "(Copied)" suffix, the edit-only checks and the disabling of the other
     * task-type buttons.
     */
    private var taskOperationId: Int = TaskOperation.ADD_TASK.taskOperationId
    /**
     * Created on the first list screen by loadCommonMultiSelectAdapter. Every later screen reuses
     * it through updateData rather than creating a new adapter.
     */
    private var commonMultiSelectAdapter: AddTaskMultiSelectAdapter? = null
    /**
     * Header shown over every lecture level. It is set while the task-type buttons are built and
     * set again when a lecture or cram-course button is clicked.
     */
    private var lecturesHeaderTitle: String = ""
    /**
     * The panes that navigation switches between. updateCurrentView hides the first visible one,
     * so at most one of them should be visible at a time.
     */
    private var navigationViewsList = emptyList<View>()
    private var topLevelProduct: QbankEnumsKotlin.TopLevelProduct? = null

    /**
     * Registered as a property initializer so that registration happens while the activity is
     * being created, before it is started, as the Activity Result API requires. Its result is
     * handled as request code 1001, the start-date branch of handleActivityResult.
     */
    private val startDateResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleActivityResult(1001, result)
        }

    /**
     * Same as the start-date launcher, but its result is routed to request code 1002, the end-date
     * branch.
     */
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

        /**
         * Used as the tag of each task-type radio button. It must stay equal to the
         * "TASK_TYPE_RADIO_BUTTON" literal in onClick, or clicks on these buttons are ignored.
         */
        private const val TASK_TYPE_RADIO_BUTTON = "TASK_TYPE_RADIO_BUTTON"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When no application instance is returned, set-up stops right after super. No view model,
        // binding or dialog is created.
        qBankApplication = qBankApplicationContext() ?: return
        topLevelProduct = getTopLevelProduct()
        // The view model must exist before updateFromBundle, because that method writes addTask,
        // taskBeforeEdit and userPlan into it.
        viewModel = ViewModelProviders.of(this).get(StudyPlannerAddTaskViewModel::class.java)
        createTestCriteria = CreateTestCriteria(
            QbankEnumsKotlin.TestSource.StudyPlanner.testSourceId
        )

        // The loading flag is raised before the bundle is read and the sheet is built.
        // setUpBottomSheet and the data-fetched observer lower it again.
        viewModel.isLoading.set(true)
        viewModel.initializeService(qBankApplication.retrofitApiService, qBankApplication)

        // The bundle is read before the binding is inflated, so that taskOperationId is known when
        // the header text is chosen.
        intent?.extras?.let {
            updateFromBundle(it)
        }


        binding = ActivityStudyPlannerAddTaskBottomSheetBinding
            .inflate(layoutInflater)
        binding.isLoading = viewModel.isLoading
        // When the id matches no operation, the lookup yields null and the header is left without
        // text.
        binding.mainHeaderTitle.text = TaskOperation.getTaskOperation(taskOperationId)?.taskOperationHeader


        // Only these panes take part in updateCurrentView; a pane left off this list would never
        // be hidden when another is shown.
        navigationViewsList = listOf(
            binding.taskNameAndTypeSelectionLayout,
            binding.sectionSelectionLayout,
            binding.focusTimeLayout,
            binding.commonMultiSelectWithHeaderLayout,
            binding.taskTargetLayout)

        // Copies the lists cached on the application into the view model. handleNextNavigation
        // only fetches divisions when this copy is still null, so a second opening skips the
        // request.
        viewModel.divisionsList = qBankApplication.divisionsList
        viewModel.freeTrialDivisionsList = qBankApplication.freeTrialDivisionsList

        // Listeners and observers are attached before setUpBottomSheet, which shows the dialog and
        // fills in the task name and dates.
        setUpListeners()
        setUpObservers()
        setUpBottomSheet()
    }

    private fun updateFromBundle(bundle: Bundle) {
        if (bundle.containsKey("addTask")) {
            // The same JSON string is decoded twice so that taskBeforeEdit is a separate object.
            // closeBottomSheet and computeTaskTargetValue compare it with the edited addTask to
            // detect changes.
            viewModel.addTask = Gson().fromJson(
                bundle.getString("addTask"),
                AddTask::class.java)
            viewModel.taskBeforeEdit = Gson().fromJson(
                bundle.getString("addTask"),
                AddTask::class.java)
        } else {
            // With no task in the bundle, a blank task is created with one empty Criteria entry.
            viewModel.addTask = AddTask().apply {
                criteria = mutableListOf(Criteria())
            }
        }

        if (bundle.containsKey("userPlan")) {
            viewModel.userPlan = Gson().fromJson(
                bundle.getString("userPlan"),
                UserStudyPlan::class.java
            )
            // The plan end date is turned into a timestamp here. Without a plan or an end date it
            // keeps its default of 0.
            viewModel.userPlan?.endDate?.let {
                planEndDateTimeStamp =
                    StudyPlannerViewModel.getTimestampFromDateString(it)
            }
        }
        if (bundle.containsKey("taskOperation")) {
            // getInt falls back to the add operation when the stored value is not an int.
            taskOperationId = bundle.getInt("taskOperation", TaskOperation.ADD_TASK.taskOperationId)
        }
    }

    private fun setUpListeners() {
        // Stores the trimmed name on every text change. Next is enabled only when a task type is
        // chosen (non-zero) and the name is not blank. For example, "  " is stored as "" and keeps
        // Next disabled.
        binding.taskNameEditText.registerTextChangeCallback { s: Editable? ->
            viewModel.addTask.taskName = s?.trim()?.toString() ?: ""
            binding.nextButton.isEnabled =
                viewModel.addTask.taskTypeId != 0
                        && viewModel.addTask.taskName.isBlank().not()
        }

        // Toggling off days changes which days count. The day-of-week counts are therefore rebuilt
        // before the target is recomputed, because the target reads those counts.
        binding.includeOffDaysCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.addTask.includeOffDays = isChecked
            viewModel.updateDayOfWeekCountMap()
            computeTaskTargetValue()
        }
    }

    private fun setUpObservers() {
        // Every non-null exception is shown as an alert, and only when a usable context is
        // available.
        viewModel.exception.observe(this) { exception ->
            if (exception != null) {
                this.getValidContext()?.let {
                    it.showExceptionAlertDialog(exception)
                }
            }
        }

        // Fires after the view model has fetched the chosen type's data, or when
        // handleNextNavigation posts it because that data is already cached. Based on the task
        // type, it builds the first selection screen.
        viewModel.onSelectedTaskTypeDataFetched.observe(this) { isSelectedTaskTypeDataFetched ->
            val taskTypeId = viewModel.addTask.taskTypeId
            if (taskTypeId in QbankEnumsKotlin.StudyPlannerTaskType.getPracticeTestTaskTypeIds()) {
                // With no divisions list, nothing is built and the loading flag stays raised.
                if (viewModel.divisionsList == null) {
                    return@observe
                }
                // Caches the fetched lists on the application so later openings can reuse them.
                if (qBankApplication?.divisionsList == null) {
                    qBankApplication?.divisionsList = viewModel.divisionsList
                }

                // During a test-bank free trial the free-trial list is needed too. If it is
                // missing, it is requested and the observer returns, so nothing is built until it
                // fires again with the list present.
                if (isTestBankFreeTrial) {
                    if (viewModel.freeTrialDivisionsList == null) {
                        viewModel.getDivisionsList(
                            topLevelProduct,
                            this.getQBankId(),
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

                // Picks the first practice screen. More than one section shows the section picker;
                // otherwise the question-type screen, then the question-source screen, then
                // question modes, whichever the product has first. For example, a sectionMap with
                // a single entry goes straight to the type, source or mode check.
                if ((viewModel.divisionsList?.sectionMap?.size ?: 0) > 1) {
                    buildSectionSelectionViews()
                } else if (CommonUtils.hasQuestionType(
                        qBankApplication,
                        topLevelProduct,
                        this.getQBankId()
                    )
                ) {
                    buildQuestionTypeSection()
                } else if (CommonUtils.hasQuestionSource(this.getQBankId())) {
                    buildQuestionSourceSection()
                } else {
                    buildQuestionModesData()
                }
            } else if (taskTypeId in QbankEnumsKotlin.StudyPlannerTaskType.getFlashCardTaskTypeIds()) {
                // Flashcards go straight to the deck list stored for the selected deck type.
                buildDecksData()
            } else if (taskTypeId == QbankEnumsKotlin.StudyPlannerTaskType.LECTURE.taskTypeId
                || taskTypeId == QbankEnumsKotlin.StudyPlannerTaskType.CRAM_COURSE.taskTypeId
            ) {
                // Lecture and cram-course data is needed for the first level. When it is empty,
                // the observer returns with the loading flag still raised.
                if (viewModel.getAdapterList().isEmpty()) {
                    return@observe
                }

                updateLecturesDataInNavMap()
                updateAdapterData()
            }

            // Reapplies the stored selections for an edit or copy before the list is revealed,
            // then clears the loading flag.
            populatePreSelections()
            viewModel.isLoading.set(false)
        }

        // A false result only shows a toast and leaves the sheet open. A true result returns the
        // task name with RESULT_OK, and the dismissal then finishes the activity through the
        // dismiss listener.
        viewModel.onTaskAdded.observe(this) { onTaskAdded ->
            if (!onTaskAdded) {
                this.shortToast("Task operation failed")
                return@observe
            }

            val resultIntent = Intent()
            resultIntent.putExtra("taskName", viewModel.addTask.taskName)
            setResult(RESULT_OK, resultIntent)

            bottomSheetDialog?.dismiss()
        }
    }

    private fun updateLecturesDataInNavMap() {
        // Pushes the next lecture level. lectureIdsLevel indexes checkedLectureIdsMap by how many
        // level sets the entries already track, plus one. For example, with an empty navigationMap
        // it is 1, so level 1 gets checkedLectureIdsMap[1] and level 2 may get
        // checkedLectureIdsMap[2].
        val nextLevelLecturesData = getNextLevelLecturesData()

        val lectureIdsLevel = getLastLectureIdsLevel() + 1
        val selectedSetIds = mutableMapOf<Int, MutableSet<Int>?>()

        // Level 1 holds the ids checked at the next lecture level
        selectedSetIds[1] = viewModel.addTask.checkedLectureIdsMap[lectureIdsLevel]
        if (topLevelProduct != QbankEnumsKotlin.TopLevelProduct.NCLEX) {
            // Outside NCLEX the following level's ids are also kept as level 2
            if (viewModel.addTask.checkedLectureIdsMap.size % 2 == 0 || lectureIdsLevel != 1) {
                selectedSetIds[2] = viewModel.addTask.checkedLectureIdsMap[lectureIdsLevel + 1]
            }
        }

        // The new entry gets key size + 1, so the keys stay consecutive from 1 as long as Back
        // always removes the last key.
        viewModel.navigationMap[getLastNavMapKey() + 1] =
            Triple(
                lecturesHeaderTitle, // Header title
                nextLevelLecturesData, // Data want to show in adapter
                selectedSetIds // Selected content(set of ids) in each level
            )

        // For lectures, multi-selection is only allowed once the map holds more than one entry, so
        // this check runs after the push. The select-all row (id 0) is inserted into the same list
        // object the entry already holds, so it appears on screen. Its count is the sum of the
        // rows, for example 30 + 45 = 75. Its state comes from the adapter, or is UNCHECKED when
        // no adapter exists yet.
        if (isMultiSelectionAllowed()) {
            var totalCount = 0
            nextLevelLecturesData.forEach {
                totalCount += it.totalCountOrDuration
            }
            val isEditable = nextLevelLecturesData.any { item -> item.isEditable }
            val parentCheckStatus = commonMultiSelectAdapter?.getParentsCheckStatus(nextLevelLecturesData)
                ?: QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED
            nextLevelLecturesData.add(
                0,
                CommonMultiSelectionBean(
                    id = 0,
                    name = "Select All",
                    totalCountOrDuration = totalCount,
                    dataType = "Lectures",
                    isEditable = isEditable,
                    checkStatus = ObservableField(parentCheckStatus)
                )
            )
        }
    }

    private fun getNextLevelLecturesData(): MutableList<CommonMultiSelectionBean> {
        // Builds the rows for the next lecture level from the last entry. The id -1 bean gathers
        // already-chosen leaf items, which have no children, as read-only copies. The previous
        // entry's -1 bean is deep-copied so those choices carry forward from level to level.
        val lectureIdsLevel = getLastLectureIdsLevel()
        val nextLevelDataList = mutableListOf<CommonMultiSelectionBean>()
        var selectedParentBean: CommonMultiSelectionBean? = null

        if (viewModel.navigationMap.isNotEmpty()) {
            val currentLevelData = viewModel.navigationMap.values.last()
            val previousLevelData = currentLevelData.second
            val currentSelectedSetIds = currentLevelData.third
            selectedParentBean =
                previousLevelData.find { it.id == -1 }?.deepCopy()
                    ?: CommonMultiSelectionBean(
                        id = -1,
                        name = "Selected Assessments",
                        dataType = "Lectures",
                        isEditable = false
                    )
            val lastLevelDataList = mutableListOf<CommonMultiSelectionBean>()
            // When the last entry tracked two levels, its rows are flattened into their children.
            // Its childless rows that were checked one level up move into the -1 bean instead.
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

            // Only rows checked at the current level continue. Rows with children contribute their
            // children as the next level, and checked leaves join the -1 bean.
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
            // With no entries yet, the first level is the full list loaded by the view model.
            nextLevelDataList.addAll(viewModel.getAdapterList())
        }

        // Unselect All lectures
        nextLevelDataList.forEach {
            // Resets every new row to UNCHECKED. The -1 bean is set to CHECKED only afterwards, so
            // it keeps its checked state.
            it.checkStatus.set(QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED)
        }

        // The -1 bean is shown only when it holds items. Its total is the sum of its children, for
        // example 20 + 25 = 45, and it goes first in the list.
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
        // Counts every level set tracked by every entry, null sets included. For example, entries
        // tracking one level and two levels give 3.
        return viewModel.navigationMap.map { it.value }.map { it.third.values }.flatten().size
    }

    private fun getLastNavMapKey(): Int {
        // Returns the key of the newest entry, and 0 when the map is empty.
        return viewModel.navigationMap.size
    }

    private fun setUpBottomSheet() {
        // The task-type buttons are built into the binding before the binding becomes the dialog's
        // content, so they are present when the sheet first appears.
        bottomSheetDialog = BottomSheetDialog(this)
        buildTaskTypeSection()

        bottomSheetDialog?.setOnShowListener { dialog ->

            val bottomSheetDialog = dialog as? BottomSheetDialog
            // design_bottom_sheet is the Material container that wraps the content. Its layout
            // params set the sheet's height.
            val bottomSheetDesign =
                bottomSheetDialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheetDesign?.let { sheet ->
                val bottomSheetLayoutParams = sheet.layoutParams
                bottomSheetLayoutParams.height = getBottomSheetHeight()
                sheet.layoutParams = bottomSheetLayoutParams
                sheet.background =
                    ContextCompat.getDrawable(this, R.drawable.white_background_top_corners_rounded)
                // Opens fully expanded. Hideable with a peek height of 0 means a downward swipe
                // hides the sheet completely instead of resting partly open, and the callback then
                // routes that state to closeBottomSheet.
                bottomSheetBehavior = BottomSheetBehavior.from(sheet)
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheetBehavior?.isHideable = true
                bottomSheetBehavior?.peekHeight = 0
                bottomSheetBehavior?.addBottomSheetCallback(
                    object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            // Swiping the sheet away goes through the unsaved-changes check
                            if (newState == BottomSheetBehavior.STATE_HIDDEN) closeBottomSheet()
                        }

                        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                    }
                )
            }
        }
        bottomSheetDialog?.let {
            it.setCanceledOnTouchOutside(false)
            // Neither an outside touch nor the back key dismisses the dialog, so closing goes only
            // through closeBottomSheet or a successful save.
            it.setCancelable(false)
            // Every dismissal ends the activity, including the one that follows a saved task.
            it.setOnDismissListener { finish() }
            it.setContentView(binding.root)
            it.show()
        }
        // A copy gets a suffix on the prefilled name. For example, "Review" becomes "Review
        // (Copied)".
        binding.taskNameEditText.setText(
            if (taskOperationId == TaskOperation.COPY_TASK.taskOperationId)
                "${viewModel.addTask.taskName} (Copied)"
            else
                viewModel.addTask.taskName
        )

        // For an edit or a copy, the tag colour comes from the first plan setting whose task-type
        // category contains the task's type, not only from an exact type match.
        if (taskOperationId != TaskOperation.ADD_TASK.taskOperationId)
            viewModel.userPlan?.settings?.taskTypeSettings?.firstOrNull {
                it.taskTypeId.getSameCategoryTaskTypeIds()
                    .contains(viewModel.addTask.taskTypeId)
            }?.let { binding.tagIcon.setTextColor(Color.parseColor(it.taskColor)) }
        // Fills a default start date when none is set, then shows the end date and the catch-up
        // layout to match it.
        updateStartDateView()
        updateEndDateViewAndCatchUpDaysLayoutVisibility()
        viewModel.isLoading.set(false)
    }

    private fun buildDecksData() {
        // Uses the (list, title) pair stored under the selected deck type. Level 1 of the entry
        // holds the set returned by criteria for canned or user decks, so the next step's
        // clear-and-refill of that level acts on that set. When no pair exists for the deck type,
        // nothing is pushed.
        viewModel.flashCardsDataMap[viewModel.criteria.deckId]?.let { (nodeListForTitle, currentLevelTitle) ->
            viewModel.navigationMap[getLastNavMapKey() + 1] =
                Triple(
                    currentLevelTitle,
                    nodeListForTitle,
                    mutableMapOf(
                        1 to if (viewModel.criteria.deckId == QbankEnumsKotlin.DeckTypes.Canned_Decks.deckTypeId)
                            viewModel.criteria.cannedDeckIds
                        else
                            viewModel.criteria.userDeckIds
                    )
                )
            updateAdapterData()
        }
    }

    private fun getBottomSheetHeight(): Int {
        // In portrait the sheet takes 80% of the screen height, for example 1600 px of 2000 px. In
        // landscape it fills the parent.
        return if (isPortrait()) ((resources.displayMetrics.heightPixels * 0.80).toInt()) else ViewGroup.LayoutParams.MATCH_PARENT
    }

    internal fun closeBottomSheet() {
        // Asks for confirmation once a name or a type has been entered. For an edit, it asks only
        // when the task differs from the copy taken on opening.
        if ((viewModel.addTask.taskName.isNotBlank() || viewModel.addTask.taskTypeId != 0) &&
            (taskOperationId != TaskOperation.EDIT_TASK.taskOperationId || viewModel.taskBeforeEdit != viewModel.addTask)
        ) {
            getValidContext()?.let {
                it.showAlertDialog(
                    title = "Warning",
                    message = "Unsaved changes detected. Are you sure you want to exit?",
                    positiveLabel = "Yes",
                    negativeLabel = "No",
                    onPositiveClick = { bottomSheetDialog?.dismiss() },
                    onNegativeClick = {
                        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                )
            }
        } else bottomSheetDialog?.dismiss()
    }

    private fun buildTaskTypeSection() {
        // Each button's view id is the task type's id. onClick reads that id back as the chosen
        // type.
        fun addTaskTypeRadioButton(
            subscription: Subscription,
            taskType: QbankEnumsKotlin.StudyPlannerTaskType
        ) {
            addRadioButtonView(
                binding.taskTypeDynamicLayout,
                taskType.getTaskTypeName(resources, subscription),
                taskType.taskTypeId,
                viewModel.addTask.taskTypeId,
                TASK_TYPE_RADIO_BUTTON
            )
        }

        // With no subscription, no task-type buttons are added at all. Otherwise the buttons
        // follow a fixed order, and focus time is always last.
        qBankApplication?.subscription?.let { subscription ->
            if (CourseFeatureUtilsKotlin.isShowTestPrep(subscription)) {
                // The free-trial flag is only set when test prep is shown, so it stays false for
                // subscriptions without it.
                isTestBankFreeTrial =
                    CourseFeatureUtilsKotlin.isFreeTrial(subscription, subscription.productNew?.testBank)
                addTaskTypeRadioButton(
                    subscription,
                    QbankEnumsKotlin.StudyPlannerTaskType.PRACTICE_QUESTION
                )
            }
            // Flashcards are offered for every subscription without the new course feature. With
            // it, they are offered only when user decks or canned flashcards are enabled.
            if (!subscription.isNewCourseFeature ||
                (CourseFeatureUtilsKotlin.isUserDecksEnabled(subscription) ||
                        CourseFeatureUtilsKotlin.isCannedFlashcardsAllowed(subscription))
            ) addTaskTypeRadioButton(
                subscription,
                QbankEnumsKotlin.StudyPlannerTaskType.FLASHCARD
            )
            if (CourseFeatureUtilsKotlin.isProductEligibleForLectures(topLevelProduct, getQBankId(), subscription)) {
                lecturesHeaderTitle = getString(QBankStringResourceProvider.getLecturesTitleResId(subscription))
                addTaskTypeRadioButton(
                    subscription,
                    QbankEnumsKotlin.StudyPlannerTaskType.LECTURE
                )
            }
            if (CourseFeatureUtilsKotlin.hasCramCourse(subscription, QbankEnumsKotlin.FeaturesMapping.CRAM_COURSE)) {
                // When both lectures and the cram course are available, this title replaces the
                // lecture title. onClick sets the right title again when a button is chosen.
                lecturesHeaderTitle = getString(R.string.cramCourse)
                addTaskTypeRadioButton(
                    subscription,
                    QbankEnumsKotlin.StudyPlannerTaskType.CRAM_COURSE
                )
            }
            addTaskTypeRadioButton(subscription, QbankEnumsKotlin.StudyPlannerTaskType.FOCUS_TIME)
        }
    }

    private fun buildSectionSelectionViews() {
        // Clears the section radio container and pushes a single-choice list of sections or deck
        // types. updateAdapterData then switches to the shared list pane, so the section pane does
        // not stay visible.
        updateCurrentView(binding.sectionSelectionLayout)
        binding.sectionSelectionDynamicLayout.removeAllViews()
        val sections = ArrayList<CommonMultiSelectionBean>()
        val referenceMap = mutableMapOf<Int, MutableSet<Int>?>()

        var selectedOptionName = ""
        when (viewModel.addTask.taskTypeId) {
            in StudyPlannerTaskType.getPracticeTestTaskTypeIds() -> {
                viewModel.divisionsList?.sectionMap?.values?.forEach { section ->
                    sections.add(
                        CommonMultiSelectionBean(
                            id = section.id,
                            name = section.name,
                            checkStatus = ObservableField(if (section.id == viewModel.criteria.sectionId) CheckBoxCheckedState.CHECKED else CheckBoxCheckedState.UNCHECKED),
                            dataType = "section"
                        )
                    )

                }
                selectedOptionName = resources.getString(R.string.qbank_selection)
                // The level-1 set starts with the current section id, or 0 when there is none.
                // handleNextNavigation later writes the first checked id back to
                // criteria.sectionId.
                referenceMap[1] =
                    mutableSetOf(viewModel.criteria.sectionId.orZero())
            }

            in StudyPlannerTaskType.getFlashCardTaskTypeIds() -> {
                // The title and the level set are reassigned on each pass with the same values. If
                // the deck map is empty, the entry gets an empty title and no level set.
                viewModel.flashCardsDataMap.forEach { (key, value) ->
                    sections.add(
                        CommonMultiSelectionBean(
                            id = key,
                            name = value.second,
                            checkStatus = ObservableField(if (key == viewModel.criteria.deckId) CheckBoxCheckedState.CHECKED else CheckBoxCheckedState.UNCHECKED),
                            dataType = "deckTypeSelection"
                        )
                    )
                    selectedOptionName =
                        resources.getString(R.string.deck_type_selection)
                    referenceMap[1] = mutableSetOf(viewModel.criteria.deckId.orZero())
                }
            }

            else -> return
        }
        viewModel.navigationMap[getLastNavMapKey() + 1] =
            Triple(selectedOptionName, sections, referenceMap)
        updateAdapterData()
    }

    private fun buildQuestionModesData() {
        // A new task with no section yet defaults to the first section's id, or 0 when there are
        // none.
        if (taskOperationId == TaskOperation.ADD_TASK.taskOperationId && viewModel.criteria.sectionId == 0) {
            viewModel.criteria.sectionId =
                viewModel.divisionsList?.sectionMap?.values?.firstOrNull()?.id.orZero()
        }
        // Skill divisions are used for the SKILLS category and subject divisions otherwise, both
        // keyed by section. If that list is null or empty, no screen is pushed.
        val divisionsList = if (createTestCriteria?.questionCategory == QuestionCategory.SKILLS) {
            viewModel.divisionsList?.skillDivisionsMap?.get(
                viewModel.criteria.sectionId
            )
        } else {
            viewModel.divisionsList?.subjectDivisionsMap?.get(viewModel.criteria.sectionId)
        }

        divisionsList?.takeIf { it.isNotEmpty() }?.let { nonEmptyDivisionsList ->
            val viewCountMap = viewModel.divisionsList ?: return
            val questionModeCountMap = mutableMapOf<QuestionMode, Any?>()

            // For USMLE, UKMLA and NEXT with a non-empty section map, the counts come straight
            // from the selected section. In every other case the view model sums them over the
            // subjects.
            if (topLevelProduct == TopLevelProduct.USMLE || topLevelProduct == TopLevelProduct.UKMLA || topLevelProduct == TopLevelProduct.NEXT) {
                if (!viewModel.divisionsList?.sectionMap.isNullOrEmpty() && viewModel.divisionsList?.sectionMap != null) {
                    val section = viewCountMap.sectionMap?.get(viewModel.criteria.sectionId)
                    section?.let {
                        questionModeCountMap[QuestionMode.UNUSED] = it.unusedCount
                        questionModeCountMap[QuestionMode.INCORRECT] = it.incorrectCount
                        questionModeCountMap[QuestionMode.MARKED] = it.markCount
                        questionModeCountMap[QuestionMode.OMITTED] = it.omittedCount
                        questionModeCountMap[QuestionMode.CORRECT] = it.correctCount
                    }
                } else {
                    viewModel.getQuestionModeCountsFromSubjects(nonEmptyDivisionsList)
                        .takeIf { it.isNotEmpty() }?.let { questionModeCountMap.putAll(it) }
                }
            } else {
                viewModel.getQuestionModeCountsFromSubjects(nonEmptyDivisionsList)
                    .takeIf { it.isNotEmpty() }?.let { questionModeCountMap.putAll(it) }
            }

            val freeTrialQuestionModeCountMap =
                if (isTestBankFreeTrial) {
                    // Math sections use the math-specific counts during a free trial
                    if (QbankId.SAT.qbankId == this.getQBankId() && viewModel.criteria.sectionId == QbankEnumsKotlin.Section.MATH.sectionId || QbankId.DSAT_MATH.qbankId == this.getQBankId() || QbankId.DSAT.qbankId == this.getQBankId() && viewModel.criteria.sectionId == QbankEnumsKotlin.Section.DSAT_MATH.sectionId) {
                        mutableMapOf<QuestionMode, Int>().apply {
                            put(QuestionMode.ALL, viewModel.getAllQuestionCountMath())
                            put(QuestionMode.UNUSED, viewModel.getUnusedQuestionCountMath())
                        }
                    } else {
                        viewModel.freeTrialDivisionsList?.subjectDivisionsMap?.get(viewModel.criteria.sectionId)
                            ?.let { viewModel.getQuestionModeCountsFromSubjects(it, isFreeTrial = true) }
                    }
                } else {
                    null
                }

            val selectedQuestionModes = ArrayList<CommonMultiSelectionBean>()

            // Adds one row per mode except CUSTOM and ALL, and only for modes that have a count.
            // The free-trial count is attached to UNUSED only; every other mode gets 0.
            QuestionMode.entries.forEach { qmode ->
                if (qmode != QuestionMode.CUSTOM && qmode != QuestionMode.ALL) {
                    val availableCount = questionModeCountMap[qmode] as Int?
                    if (availableCount != null) {
                        selectedQuestionModes.add(
                            CommonMultiSelectionBean(
                                id = qmode.questionModeId,
                                name = qmode.questionModeDesc,
                                totalCountOrDuration = availableCount,
                                freeTrialCount = if (qmode == QuestionMode.UNUSED)freeTrialQuestionModeCountMap?.get(qmode) ?: 0 else 0,
                                dataType = "questionMode"
                            )
                        )

                    }
                }
            }
            // Level 1 is the criteria's set of question modes, so the selections go straight into
            // that set when Next collects them.
            viewModel.navigationMap[getLastNavMapKey() + 1] = Triple(
                resources.getString(R.string.question_modes), selectedQuestionModes, mutableMapOf(
                    1 to viewModel.criteria.questionModes
                )
            )

            updateAdapterData()
        }
    }

    private fun buildQuestionTypeSection() {
        val questionViewList = ArrayList<CommonMultiSelectionBean>()
        val mcqCount: Int
        val tbsCount: Int
        val unscored: Int
        val ngnCount: Int
        // The first branch covers CPA products and the listed qbank ids. It counts question types
        // per product and keeps only types with questions. The other branch lists a fixed pair of
        // types with their counts for the selected source.
        if (topLevelProduct == TopLevelProduct.CPA || getQBankId() == QbankId.CFA_LEVEL_3_2025.qbankId || getQBankId() == QbankId.CMT_LEVEL_3.qbankId || getQBankId() == QbankId.CAIA_LEVEL_2.qbankId) {
            if (CommonUtils.isNewCPA(getQBankId()) || getQBankId() == QbankId.CFA_LEVEL_3_2025.qbankId || CommonUtils.isCMAProduct(getQBankId()) || getQBankId() == QbankId.CMT_LEVEL_3.qbankId || getQBankId() == QbankId.CAIA_LEVEL_2.qbankId) {
                ngnCount = 0
                // In this branch every count uses all sources and TYPE_4 is not counted. New CPA
                // and CFA_LEVEL_3_2025 count TYPE_2 but not TYPE_3; the others do the opposite.
                unscored = viewModel.getAllCountsForQuestionType(
                    QuestionTypeForCreateTest.TYPE_1,
                    viewModel.divisionsList,
                    QuestionSource.ALL
                )
                if (CommonUtils.isNewCPA(
                        getQBankId()
                    ) || getQBankId() == QbankId.CFA_LEVEL_3_2025.qbankId
                ) {
                    tbsCount = viewModel.getAllCountsForQuestionType(
                        QuestionTypeForCreateTest.TYPE_2,
                        viewModel.divisionsList,
                        QuestionSource.ALL
                    )
                    mcqCount = 0
                } else {
                    mcqCount = viewModel.getAllCountsForQuestionType(
                        QuestionTypeForCreateTest.TYPE_3,
                        viewModel.divisionsList,
                        QuestionSource.ALL
                    )
                    tbsCount = 0
                }
            } else {
                // Otherwise all four counts use the source currently selected in the criteria.
                val sourceId = viewModel.criteria.questionSources.getSelectedQuestionSource()
                unscored = viewModel.getAllCountsForQuestionType(
                    QuestionTypeForCreateTest.TYPE_1,
                    viewModel.divisionsList, QuestionSource.getQuestionSourceById(sourceId)
                )
                mcqCount = viewModel.getAllCountsForQuestionType(
                    QuestionTypeForCreateTest.TYPE_3,
                    viewModel.divisionsList, QuestionSource.getQuestionSourceById(sourceId)
                )
                tbsCount = viewModel.getAllCountsForQuestionType(
                    QuestionTypeForCreateTest.TYPE_2,
                    viewModel.divisionsList, QuestionSource.getQuestionSourceById(sourceId)
                )
                ngnCount = viewModel.getAllCountsForQuestionType(
                    QuestionTypeForCreateTest.TYPE_4,
                    viewModel.divisionsList, QuestionSource.getQuestionSourceById(sourceId)
                )
            }

            // TYPE_4 is only listed when it has questions and its count differs from TYPE_2
            val showNgnType = ngnCount != 0 && tbsCount != ngnCount

            // LinkedHashMap keeps insertion order, so the rows appear in the order TYPE_1, TYPE_2,
            // TYPE_3, TYPE_4, and only for positive counts. For example, counts of 0, 12 and 40
            // give a TYPE_2 row and a TYPE_3 row.
            val questionTypeMap =
                LinkedHashMap<QuestionTypeForCreateTest, Pair<Int, Int>>()

            if (unscored > 0) {
                questionTypeMap[QuestionTypeForCreateTest.TYPE_1] = Pair(0, unscored)
            }
            if (tbsCount > 0) {
                questionTypeMap[QuestionTypeForCreateTest.TYPE_2] = Pair(0, tbsCount)
            }
            if (mcqCount > 0) {
                questionTypeMap[QuestionTypeForCreateTest.TYPE_3] = Pair(0, mcqCount)
            }
            if (showNgnType) {
                questionTypeMap[QuestionTypeForCreateTest.TYPE_4] = Pair(0, ngnCount)
            }

            val freeTrialCountMap =
                HashMap<QuestionTypeForCreateTest, Pair<Int, Int>>()
            // Free-trial counts come from the free-trial divisions over all sources. TYPE_1 is
            // always stored; the other types are stored only when they pass their checks. Only the
            // second value of each pair is shown on a row.
            if (isTestBankFreeTrial) {
                val mcqFreeTrial = viewModel.getAllCountsForQuestionType(
                    QuestionTypeForCreateTest.TYPE_1,
                    viewModel.freeTrialDivisionsList, QuestionSource.ALL
                )
                val tbsFreeTrial = viewModel.getAllCountsForQuestionType(
                    QuestionTypeForCreateTest.TYPE_3,
                    viewModel.freeTrialDivisionsList, QuestionSource.ALL
                )
                val mcqTypeTrial = viewModel.getAllCountsForQuestionType(
                    QuestionTypeForCreateTest.TYPE_2,
                    viewModel.freeTrialDivisionsList, QuestionSource.ALL
                )
                val ngnFreeTrial = viewModel.getAllCountsForQuestionType(
                    QuestionTypeForCreateTest.TYPE_4,
                    viewModel.freeTrialDivisionsList, QuestionSource.ALL
                )
                val pointsBasedNgnTrial = viewModel.getAllCountsForQuestionType(
                    QuestionTypeForCreateTest.TYPE_7,
                    viewModel.freeTrialDivisionsList, QuestionSource.ALL
                )
                val abstractPointsBasedNgnTrial = viewModel.getAbstractCountsForQuestionType(
                    QuestionTypeForCreateTest.TYPE_7,
                    viewModel.freeTrialDivisionsList
                )

                freeTrialCountMap[QuestionTypeForCreateTest.TYPE_1] = Pair(0, mcqFreeTrial)
                if (mcqTypeTrial > 0) {
                    freeTrialCountMap[QuestionTypeForCreateTest.TYPE_2] = Pair(0, mcqTypeTrial)
                }

                if (tbsFreeTrial > 0) {
                    freeTrialCountMap[QuestionTypeForCreateTest.TYPE_3] = Pair(0, tbsFreeTrial)
                    // When only the free trial has TYPE_3 questions, a TYPE_3 row with a count of
                    // 0 is added. Because it is a new key, it is appended after any TYPE_4 row.
                    if (mcqCount == 0) {
                        questionTypeMap[QuestionTypeForCreateTest.TYPE_3] = Pair(0, mcqCount)
                    }
                }
                if (showNgnType) {
                    freeTrialCountMap[QuestionTypeForCreateTest.TYPE_4] = Pair(0, ngnFreeTrial)
                }
                if (pointsBasedNgnTrial > 0) {
                    freeTrialCountMap[QuestionTypeForCreateTest.TYPE_7] = Pair(
                        abstractPointsBasedNgnTrial, pointsBasedNgnTrial
                    )
                }
            }

            questionTypeMap.forEach {
                val mCommonMultiSelectionBean = CommonMultiSelectionBean(
                    it.key.questionTypeId, it.key.getQuestionTypeDescText(
                        getQBankId(),
                        resources
                    ), it.value.second,
                    if (isTestBankFreeTrial) freeTrialCountMap[it.key]?.second.orZero() else 0,
                    checkStatus = ObservableField(
                        if (viewModel.criteria.questionTypes?.contains(
                                it.key.questionTypeId
                            ) == true
                        ) CheckBoxCheckedState.CHECKED else CheckBoxCheckedState.UNCHECKED
                    ),
                    dataType = "questionType"
                )
                questionViewList.add(mCommonMultiSelectionBean)
            }
        } else {
            val questionTypesList: List<QuestionTypeForCreateTest>
            // NGN products list TYPE_5 and TYPE_6; all others list TYPE_INDIVIDUAL and TYPE_7.
            // Here no type is filtered out, even when its count is 0.
            if (CourseFeatureUtilsKotlin.isNgn(qBankApplication)) {
                questionTypesList = listOf(
                    QuestionTypeForCreateTest.TYPE_5,
                    QuestionTypeForCreateTest.TYPE_6
                )
            } else {
                questionTypesList = listOf(
                    QuestionTypeForCreateTest.TYPE_INDIVIDUAL,
                    QuestionTypeForCreateTest.TYPE_7
                )
            }
            for (typeId in questionTypesList) {
                val mCommonMultiSelectionBean = CommonMultiSelectionBean(
                    typeId.questionTypeId, typeId.mcqOrTbsTypeDesc,
                    viewModel.getAllCountsForQuestionType(
                        typeId,
                        viewModel.divisionsList, QuestionSource.getQuestionSourceById(
                            viewModel.criteria.questionSources.getSelectedQuestionSource()
                        )
                    ),
                    checkStatus = ObservableField(
                        if (viewModel.criteria.questionTypes?.contains(
                                typeId.questionTypeId
                            ) == true
                        ) CheckBoxCheckedState.CHECKED else CheckBoxCheckedState.UNCHECKED
                    ),
                    dataType = "questionType"
                )
                questionViewList.add(mCommonMultiSelectionBean)
            }
        }

        // A lone TYPE_0 selection stands for TYPE_5 and TYPE_6
        val selectedTypesMap = mutableMapOf<Int, MutableSet<Int>?>()
        // One selected id is kept as it is. For example {TYPE_0} becomes {TYPE_5, TYPE_6}, {3}
        // stays {3}, several ids are copied into a new set, and a null set becomes an empty one.
        selectedTypesMap[1] = viewModel.criteria.questionTypes?.let { types ->
            if (types.size == 1) {
                if (types.first() == QuestionTypeForCreateTest.TYPE_0.questionTypeId) {
                    mutableSetOf(
                        QuestionTypeForCreateTest.TYPE_5.questionTypeId,
                        QuestionTypeForCreateTest.TYPE_6.questionTypeId
                    )
                } else {
                    mutableSetOf(types.first())
                }
            } else {
                types.toMutableSet()
            }
        } ?: mutableSetOf()

        viewModel.navigationMap[getLastNavMapKey() + 1] = Triple(
            getString(R.string.question_type),
            questionViewList,
            selectedTypesMap
        )

        updateAdapterData()

    }

    private fun buildQuestionSourceSection() {
        val items = ArrayList<CommonMultiSelectionBean>()
        val questionSources = mutableListOf<QuestionSource>()

        // Each product kind offers exactly two sources: new CPA, Themis LLM, or the default pair.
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
            // The question type is the same on every pass: the first selected type, or id 0 when
            // none is selected. Each source row counts questions of that type.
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
                name = it.questionSourceDesc,
                totalCountOrDuration = questionCount,
                dataType = "questionSource",
                checkStatus = ObservableField(
                    if (it.questionSourceId == viewModel.criteria.questionSources.getSelectedQuestionSource()) CHECKED
                    else UNCHECKED
                ),
            )
            items.add(currentItem)
        }

        // Level 1 holds a new set with the selected source. Next writes all of its checked ids
        // back to criteria.questionSources.
        viewModel.navigationMap[getLastNavMapKey() + 1] = Triple(
            resources.getString(R.string.question_source),
            items,
            mutableMapOf(1 to mutableSetOf(viewModel.criteria.questionSources.getSelectedQuestionSource()))
        )
        updateAdapterData()
    }

    private fun loadCommonMultiSelectAdapter() {
        // Builds the adapter once, from the newest entry. When it already exists, this hands off
        // to updateAdapterData, which does not call back here because the adapter is then set.
        if (viewModel.navigationMap.isEmpty()) return

        val responseLastSet = viewModel.navigationMap.values.last()
        val responseData = responseLastSet.second
        with(binding) {
            updateCurrentView(binding.commonMultiSelectWithHeaderLayout)
            headerTitle.text = responseLastSet.first
            if (commonMultiSelectAdapter == null) {
                // An entry tracking more than one level makes the adapter draw children under
                // their parents.
                val isMultiMultiSelect = responseLastSet.third.size > 1
                commonMultiSelectAdapter = AddTaskMultiSelectAdapter(list = responseData,
                    renderChildList = isMultiMultiSelect,
                    currentLevel = 1,
                    allowMultiSelection = isMultiSelectionAllowed(),
                    onCheckBoxClicked = {
                        binding.nextButton.isEnabled = it
                    },
                    onLockedItemClicked = {
                        showSubscriptionUpgradeAlert(resources.getString(R.string.content_string))
                    })
                with(recyclerView) {
                    adapter = commonMultiSelectAdapter
                    layoutManager = LinearLayoutManager(this.context)
                }
                // Next starts enabled only when some row is checked or partly checked, for example
                // when selections were carried in from an edit.
                binding.nextButton.isEnabled =
                    responseData?.any { it.checkStatus.get() != UNCHECKED } == true

            } else updateAdapterData()
        }
    }

    private fun isMultiSelectionAllowed(): Boolean {
        // The first lecture level is single-choice; later levels allow several choices.
        if (listOf(LECTURE.taskTypeId, CRAM_COURSE.taskTypeId).contains(viewModel.addTask.taskTypeId)) return viewModel.navigationMap.size > 1

        // For other types the choice depends on the data type of the newest screen. A missing or
        // blank type allows multi-selection, section and deck-type screens are single-choice, and
        // CPA makes the question-type screen single-choice too.
        val dataType =
            viewModel.navigationMap.values.lastOrNull()?.second?.firstOrNull()?.dataType.takeIfNotBlank()
                ?: return true
        val defaultFilterTapsList = mutableListOf("section", "deckTypeSelection")

        if (topLevelProduct == TopLevelProduct.CPA) {
            defaultFilterTapsList.add("questionType")
        }

        return !defaultFilterTapsList.contains(dataType)
    }

    private fun updateAdapterData(isNavigatingBack: Boolean = false) {
        // With no entries there is nothing to show. The first call with no adapter builds it
        // instead of updating it.
        if (viewModel.navigationMap.isEmpty()) return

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
            // Going back keeps Next enabled even when the screen now has nothing checked.
            nextButton.isEnabled =
                isNavigatingBack || responseData?.any { it.checkStatus.get() != UNCHECKED } == true

        }
    }

    override fun onClick(view: View?) {
        if (view == null) return
        when (view.tag) {
            "CLOSE" -> closeBottomSheet()
            "BACK" -> handleBackNavigation()
            "NEXT" -> handleNextNavigation()
            "TASK_TYPE_RADIO_BUTTON" -> {
                // The radio button's view id is the task type's id, set in addRadioButtonView.
                viewModel.addTask.taskTypeId = view.id
                when (view.id) {
                    QbankEnumsKotlin.StudyPlannerTaskType.LECTURE.taskTypeId ->
                        lecturesHeaderTitle = resources.getString(QBankStringResourceProvider.getLecturesTitleResId(qBankApplication?.subscription))
                    QbankEnumsKotlin.StudyPlannerTaskType.CRAM_COURSE.taskTypeId ->
                        lecturesHeaderTitle = resources.getString(com.garritec.R.string.cramCourse)
                }
                // This looks for an exact task-type match in the settings, unlike the category
                // match used when the sheet opens.
                viewModel.userPlan?.settings?.taskTypeSettings?.find { it.taskTypeId == view.id }?.let {
                    binding.tagIcon.setTextColor(Color.parseColor(it.taskColor))
                }
                binding.nextButton.isEnabled =
                    viewModel.addTask.taskTypeId != 0 && viewModel.addTask.taskName.isNotBlank()
                // Each button sits in its own inflated row rather than one RadioGroup, so the
                // single check is kept by hand.
                updateRadioButtonStates(binding.taskTypeDynamicLayout, view.id)
            }

            "SECTION_RADIO_BUTTON" -> {
                val criteria = viewModel.criteria
                val taskTypeId = viewModel.addTask.taskTypeId
                // Picking the already selected section returns at once. A different section in an
                // edit or copy clears the modes and divisions chosen under the old one; in add
                // mode they are kept.
                if (QbankEnumsKotlin.StudyPlannerTaskType.getPracticeTestTaskTypeIds().contains(taskTypeId)) {
                    // Selected different section as compared to preselected section
                    if (criteria.sectionId == null || (criteria.sectionId != view.id)) {
                        if (taskOperationId != TaskOperation.ADD_TASK.taskOperationId) {
                            criteria.questionModes?.clear()
                            criteria.superDivisionIds?.clear()
                            criteria.divisionIds?.clear()
                            criteria.topicIds?.clear()
                        }
                        viewModel.criteria.sectionId = view.id
                    } else {
                        return
                    }

                } else if (QbankEnumsKotlin.StudyPlannerTaskType.getFlashCardTaskTypeIds().contains(taskTypeId)) {
                    // Deck types follow the same rule, clearing both deck id sets when the type
                    // changes in an edit or copy.
                    if (criteria.deckId == null || (criteria.deckId != view.id)) {
                        if (taskOperationId != TaskOperation.ADD_TASK.taskOperationId) {
                            criteria.cannedDeckIds?.clear()
                            criteria.userDeckIds?.clear()
                        }
                        viewModel.criteria.deckId = view.id
                    } else {
                        return
                    }
                }
                binding.nextButton.isEnabled = true
                updateRadioButtonStates(binding.sectionSelectionDynamicLayout, view.id)
            }

            "SELECT_START_DATE" -> showCalendarView(true)
            "SELECT_END_DATE" -> showCalendarView()
            "SELECT_DURATION" -> showDurationSelectionPopup()
            "CLEAR_END_DATE_SELECTION" -> {
                // Clearing the end date makes the task non-repeating. Its frequency and off-days
                // setting are dropped, then the view, the timestamps and the target are refreshed
                // in that order.
                viewModel.addTask.apply {
                    plannedEndDate = ""
                    taskFrequency.clear()
                    includeOffDays = false
                }
                updateEndDateViewAndCatchUpDaysLayoutVisibility()
                viewModel.updateTimeStampsList()
                computeTaskTargetValue()
            }

            "SELECT_FREQUENCY" -> showFrequencyWeekDaySelectionPopUp(true)
            "SELECT_WEEKDAY" -> showFrequencyWeekDaySelectionPopUp()
            "ADD_TASK" -> {
                if (taskOperationId == TaskOperation.EDIT_TASK.taskOperationId) {
                    // The changed flag is updated before it is read. A changed task, or one whose
                    // first frequency is below 1 or missing (counted as 0), is edited directly. An
                    // unchanged recurring task first asks which occurrences to change.
                    viewModel.updateIsTaskSettingsChangedFlag()
                    val taskFrequencyInterval =
                        viewModel.addTask.taskFrequency.firstOrNull()?.frequency ?: 0
                    if (viewModel.addTask.isTaskSettingsChanged || taskFrequencyInterval < 1) {
                        viewModel.editTask(CourseFeatureUtilsKotlin.isNgn(qBankApplication))
                    } else {
                        showEditRecurringTaskPopUp()
                    }
                } else {
                    viewModel.addTask(CourseFeatureUtilsKotlin.isNgn(qBankApplication))
                }
            }
        }
    }

    private fun showEditRecurringTaskPopUp() {
        // The popup is told this is an edit through the ordinal of the EDIT action.
        val fragmentArgs =
            bundleOf("RECURRING_TASK_ACTION_ID" to StudyPlannerViewModel.RecurringTaskAction.EDIT.ordinal)
        showCustomPopupWindow(
            dialogKey = CustomPopupWindowFragment.RECURRING_TASK_OPERATION,
            bundle = fragmentArgs,
            onItemClick = { clickedView, popUpWindow ->
            when (clickedView.tag.toString()) {
                "POSITIVE_ACTION_BUTTON" -> {
                    // If the radio group cannot be found, the popup stays open and nothing is
                    // saved.
                    val radioOptions = popUpWindow.view?.rootView?.findViewById<RadioGroup>(com.garritec.R.id.radioGroup)
                        ?: return@showCustomPopupWindow
                    // "This task" keeps only the unique id, "all tasks" keeps only the settings
                    // id, and "this and following" keeps both. With no option checked, the ids
                    // stay as they are and the edit still runs.
                    when (radioOptions.checkedRadioButtonId) {
                        com.garritec.R.id.thisTaskRB -> {
                            viewModel.addTask.customTaskSettingsId = null
                            viewModel.addTask.subscriptionTaskUniqueId =
                                viewModel.taskBeforeEdit.subscriptionTaskUniqueId
                        }

                        com.garritec.R.id.thisAndFollowingTasksRB -> {
                            viewModel.addTask.customTaskSettingsId =
                                viewModel.taskBeforeEdit.customTaskSettingsId
                            viewModel.addTask.subscriptionTaskUniqueId =
                                viewModel.taskBeforeEdit.subscriptionTaskUniqueId
                        }

                        com.garritec.R.id.allTasksRB -> {
                            viewModel.addTask.customTaskSettingsId =
                                viewModel.taskBeforeEdit.customTaskSettingsId
                            viewModel.addTask.subscriptionTaskUniqueId = null
                        }
                    }
                    viewModel.editTask(CourseFeatureUtilsKotlin.isNgn(qBankApplication))
                    popUpWindow.dismiss()
                }
                "NEGATIVE_ACTION_BUTTON" -> popUpWindow.dismiss()
            }
        })
    }

    private fun updateWeekDaysView() {
        // Only the first frequency item's week days are shown. An empty set shows a prompt, and
        // ids with no matching week day are dropped before the names are joined with ", ".
        if (viewModel.addTask.taskFrequency.isNullOrEmpty().not()) {
            val weekDays = viewModel.addTask.taskFrequency.firstOrNull()?.weekDays ?: return
            binding.weekDayValuesTV.text =
                if (weekDays.isEmpty()) String.format("Select ${resources.getString(R.string.weekday)}")
                else weekDays.mapNotNull { QbankEnumsKotlin.WeekDay.getWeekDay(it)?.shotCutName }.joinToString(", ")
        }
    }

    /**
     * Shows the popup for choosing either the task frequency or the week days
     * of the first task frequency item.
     */
    private fun showFrequencyWeekDaySelectionPopUp(isForFrequency: Boolean = false) {
        // The task must already have a frequency item, because first() throws
        // NoSuchElementException on an empty list. Picking an end date adds a default item before
        // the catch-up layout becomes visible.
        val checkedIdsList =
            if (isForFrequency) arrayListOf(viewModel.addTask.taskFrequency.first().frequency)
            else ArrayList(viewModel.addTask.taskFrequency.first().weekDays)
        showCustomPopupWindow(
            26,
            bundle = bundleOf(
                kotlin.Pair("checkedIdsList", checkedIdsList),
                kotlin.Pair("isForFrequency", isForFrequency)
            ),
            onItemClick = { view, popUpWindow ->
                if (view.tag.toString() == "ITEM_ROOT") {
                    if (viewModel.addTask.taskFrequency.isNullOrEmpty()) return@showCustomPopupWindow
                    val currentItem = viewModel.addTask.taskFrequency.first()
                    if (isForFrequency) {
                        // The popup's option views use frequency ids as their view ids, so the
                        // previous choice's tick is found by the old frequency value.
                        popUpWindow.view?.apply {
                            //Set the previous selected option frequency icon invisible
                            this.findViewById<View>(currentItem.frequency)
                                ?.findViewById<View>(R.id.icon)?.invisible()
                        }
                        //set new selected option
                        currentItem.frequency = view.id

                        //display new select frequency option at main view
                        binding.frequencyValueTV.text =
                            QbankEnumsKotlin.CatchUpDayFrequency.getDuration(currentItem.frequency)?.description

                        //set current selected option frequency icon visible
                        view.findViewById<View>(R.id.icon).visible()
                    } else {
                        //add a new week day item , if week day item already exists then remove this item
                        if (currentItem.weekDays.add(view.id).not()) {
                            currentItem.weekDays.remove(view.id)
                        }
                        //in ascending order
                        currentItem.weekDays = currentItem.weekDays.toSortedSet()

                        //set current check or visible tick
                        view.findViewById<View>(R.id.icon).visibleOrInvisible(
                            currentItem.weekDays.contains(view.id)
                        )

                        updateWeekDaysView()
                    }
                    computeTaskTargetValue()
                }
            }
        )
    }

    private fun showDurationSelectionPopup() {

        // A duration of 0 counts as unset, and the pickers then open at 1 hour 0 minutes. A set
        // value is split, for example 95 becomes 1 hour 35 minutes.
        val taskDurationTime: Int? = if (viewModel.criteria.taskDuration == 0)
            null else viewModel.criteria.taskDuration
        //initialize selected number as task duration
        val selectedHourValue = taskDurationTime?.let { it / 60 } ?: 1
        val selectedMinuteValue = taskDurationTime?.let { it % 60 } ?: 0

        showCustomPopupWindow(
            25,
            bundle = bundleOf(
                kotlin.Pair("selectedHourValue", selectedHourValue),
                kotlin.Pair("selectedMinuteValue", selectedMinuteValue)
            ),
            onItemClick = { view, popUpWindow ->
                when (view.tag.toString()) {
                    "POSITIVE_ACTION_BUTTON" -> {
                        popUpWindow.view?.rootView?.let { rootView ->
                            //hour convert to minute
                            val hourValue =
                                rootView.findViewById<NumberPicker>(R.id.hourPicker).value * 60
                            //minute
                            val minuteValue =
                                rootView.findViewById<NumberPicker>(R.id.minutesPicker).value

                            //save the duration in minutes in the criteria object
                            viewModel.criteria.taskDuration = (hourValue + minuteValue)
                            computeTaskTargetValue()
                            popUpWindow.dismiss()
                        }
                    }
                    "NEGATIVE_ACTION_BUTTON" -> {
                        popUpWindow.dismiss()
                    }
                }
            }
        )
    }

    private fun computeTaskTargetValue() {
        // Shows the scheduled total against preSelectionsTargetValue, the total of the last
        // screen's checked rows. The units text depends on the task type.
        val totalTargetValue = viewModel.getTotalTargetValue()
        val selectedTaskTypeId = viewModel.addTask.taskTypeId
        if (QbankEnumsKotlin.StudyPlannerTaskType.getPracticeTestTaskTypeIds()
                .contains(selectedTaskTypeId)
        ) {
            binding.taskTargetValue.text = String.format(
                "${totalTargetValue} / ${viewModel.preSelectionsTargetValue}${QbankEnumsKotlin.StudyPlannerTaskType.PRACTICE_QUESTION.taskTypeUnitsString}"
            )
        } else if (QbankEnumsKotlin.StudyPlannerTaskType.getFlashCardTaskTypeIds()
                .contains(selectedTaskTypeId)
        ) {
            binding.taskTargetValue.text = String.format(
                "${totalTargetValue} / ${viewModel.preSelectionsTargetValue} ${
                    QbankEnumsKotlin.StudyPlannerTaskType.FLASHCARD.getTaskTypeInfoDisplayName(
                        resources, qBankApplication?.subscription
                    )
                }"
            )
        } else if (selectedTaskTypeId == QbankEnumsKotlin.StudyPlannerTaskType.LECTURE.taskTypeId || selectedTaskTypeId == QbankEnumsKotlin.StudyPlannerTaskType.CRAM_COURSE.taskTypeId) {
            // Lecture limits below 60 are shown as seconds, for example 45 as "45s". Larger values
            // are divided by 60 and shown as minutes, for example 5400 as 90 minutes.
            val maxValue = if (viewModel.preSelectionsTargetValue < 60) {
                "${viewModel.preSelectionsTargetValue}s"
            } else {
                StudyPlannerViewModel.formatMinToTimerString(
                    viewModel.preSelectionsTargetValue / 60
                )
            }
            binding.taskTargetValue.text = String.format(
                "${StudyPlannerViewModel.formatMinToTimerString(totalTargetValue)} / $maxValue"
            )
        } else if (selectedTaskTypeId == QbankEnumsKotlin.StudyPlannerTaskType.FOCUS_TIME.taskTypeId) {
            binding.taskTargetValue.text =
                StudyPlannerViewModel.formatMinToTimerString(totalTargetValue)
        }

        //target is valid when there is something to select (except focus time) and the target value is greater than 0
        val isNextButtonVisible =
            (viewModel.addTask.taskTypeId == QbankEnumsKotlin.StudyPlannerTaskType.FOCUS_TIME.taskTypeId ||
                    viewModel.preSelectionsTargetValue > 0) && totalTargetValue > 0

        binding.nextButton.isEnabled =
            if (isNextButtonVisible) {
                if (taskOperationId == TaskOperation.EDIT_TASK.taskOperationId) viewModel.taskBeforeEdit != viewModel.addTask
                else true
            } else false

        // The week-day text and the arrow turn red while the target is invalid.
        val redBGColor = ResourcesCompat.getColor(
            resources,
            if (isNextButtonVisible) R.color.acolor else R.color.red_9D1724,
            null
        )

        // week day selection is tinted red when the target is invalid
        binding.weekDayValuesTV.setTextColor(redBGColor)
        binding.weekDayAnglesUpDownIcon.imageTintList = ColorStateList.valueOf(redBGColor)
        binding.durationTv.text =
            StudyPlannerViewModel.formatMinToTimerString(viewModel.criteria.taskDuration)

        //error message is visible when the target is invalid
        binding.taskTargetErrorTV.visibleOrGone(isNextButtonVisible.not())
    }

    /**
     * Handles the next button: stores the current selections in the criteria and
     * loads the next selection step for the current task type.
     */
    private fun handleNextNavigation() {

        // Shows the entered name above the later panes before the first pane is left.
        if (binding.taskNameAndTypeSelectionLayout.visibility == View.VISIBLE) {
            binding.taskNameTv.text = viewModel.addTask.taskName
        }

        // Handle next based on the navigation stack
        if (!viewModel.navigationMap.isEmpty()) {
            // Collects the checks of the newest screen into its level sets. The sets are cleared
            // first because updateCheckedIds only adds ids. Where a set is the one returned by
            // criteria, such as the modes, this step updates the criteria itself.
            val navigationData = viewModel.navigationMap.values.last()
            val itemSelectionList = navigationData.second
            val selectedIdsMap = navigationData.third

            selectedIdsMap.values.forEach { it?.clear() }
            updateCheckedIds(
                itemSelectionList,
                1,
                selectedIdsMap
            )

            // Single-choice screens copy their choice into the criteria. A question-type screen
            // with every row checked stores TYPE_0; otherwise it stores the first checked id. With
            // nothing checked, firstSelectedId falls back to 0.
            val dataType = itemSelectionList?.firstOrNull()?.dataType
            val checkedIdSet = selectedIdsMap.values.firstOrNull() ?: setOf()
            val firstSelectedId = checkedIdSet.firstOrNull() ?: 0

            when (dataType) {
                "questionType" -> {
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
        if (QbankEnumsKotlin.StudyPlannerTaskType.getPracticeTestTaskTypeIds().contains(taskTypeId)) {
            // Leaving the first pane fetches the divisions, or posts the data-fetched event when
            // they are cached, so the observer builds the first screen either way.
            if (binding.taskNameAndTypeSelectionLayout.visibility == View.VISIBLE) {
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
                    if (dataType.isNullOrBlank()) return
                    // The practice screens run section, question type, question source, modes,
                    // subjects, systems and then the final pane, skipping steps the product lacks.
                    when (dataType) {
                        "subject" -> {
                            val systemAllowedForSectionMap =
                                viewModel.divisionsList?.systemAllowedForSectionMap ?: mapOf()
                            // The section is read from createTestCriteria, which
                            // getSubjectsListData filled when the subject screen was built.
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
                    // With no entries, modes are built only when none are selected yet.
                    val questionModes = viewModel.criteria.questionModes
                    if (questionModes.isNullOrEmpty()) buildQuestionModesData()
                }
            }
        } else if (QbankEnumsKotlin.StudyPlannerTaskType.getFlashCardTaskTypeIds().contains(taskTypeId)) {
            if (binding.taskNameAndTypeSelectionLayout.visibility == View.VISIBLE) {
                // Validation for empty list
                if (viewModel.flashCardsDataMap.isEmpty()) {
                    // User decks are always added for the old course feature, otherwise only when enabled
                    if ((qBankApplication?.subscription != null
                                && qBankApplication?.subscription?.isNewCourseFeature == false)
                        || CourseFeatureUtilsKotlin.isUserDecksEnabled(qBankApplication?.subscription)
                    )
                        viewModel.flashCardsDataMap[QbankEnumsKotlin.DeckTypes.User_Decks.deckTypeId] =
                            arrayListOf<CommonMultiSelectionBean>() to resources.getString(
                                R.string.my_decks
                            )
                    if (CourseFeatureUtilsKotlin.isCannedFlashcardsAllowed(qBankApplication?.subscription))
                        viewModel.flashCardsDataMap[QbankEnumsKotlin.DeckTypes.Canned_Decks.deckTypeId] =
                            arrayListOf<CommonMultiSelectionBean>() to resources.getString(
                                R.string.cannedFlashCards
                            )
                }

                // More than one deck type opens the deck-type picker. A single one is selected and
                // its decks loaded right away. With none, the method returns before
                // populatePreSelections.
                if (viewModel.flashCardsDataMap.size > 1) {
                    buildSectionSelectionViews()
                } else {
                    viewModel.criteria.deckId = viewModel.flashCardsDataMap.keys.firstOrNull() ?: return
                    getOrEmitFlashCardsData()
                }
            } else {
                if (viewModel.navigationMap.isNotEmpty()) {
                    // A single deck type means the newest screen is the deck list, so the final
                    // pane follows. With two types, a map of one entry is still the picker, so the
                    // decks are loaded next.
                    if (viewModel.flashCardsDataMap.size == 1) loadFinalScreenLayout()
                    else {
                        if (viewModel.navigationMap.size <= 1) getOrEmitFlashCardsData()
                        else loadFinalScreenLayout()
                    }
                }
            }
        } else if (taskTypeId == QbankEnumsKotlin.StudyPlannerTaskType.LECTURE.taskTypeId
            || taskTypeId == QbankEnumsKotlin.StudyPlannerTaskType.CRAM_COURSE.taskTypeId) {
            if (binding.taskNameAndTypeSelectionLayout.visibility == View.VISIBLE) {
                if (viewModel.getAdapterList().isEmpty()) {
                    // NCLEX, and CPA products that are not Wiley, load lecture divisions, with a
                    // flag for the cram course. Every other product loads the syllabus.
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
            // Focus time has no lists: the first pane leads to the duration pane, and that pane
            // leads to the final pane.
            if (binding.taskNameAndTypeSelectionLayout.visibility == View.VISIBLE) {
                updateCurrentView(binding.focusTimeLayout)
                binding.nextButton.isEnabled = true
            } else if (binding.focusTimeLayout.visibility == View.VISIBLE) {
                loadFinalScreenLayout()
            }
        }
        // Runs after every step so an edit or copy sees its saved choices on each new screen.
        populatePreSelections()
    }

    private fun buildSystemsData() {
        val systemsListData = mutableListOf<CommonMultiSelectionBean>() //used for holding systems list data
        val navigationTitle = viewModel.divisionsList?.secondLevelName.toPlural()
        //updating the data
        createTestCriteria?.let { createTestCriteria ->
            createTestCriteria.superDivSelectedIds = viewModel.criteria.superDivisionIds?.joinToString(",")
            createTestCriteria.subjectDivisionSelectionCountMap?.values?.forEach {
                it.checked = viewModel.criteria.superDivisionIds?.contains(it.id) == true
            }
            //if topicList is not empty then it is like a 3 level hierarchy
            if (viewModel.divisionsList?.topicList?.isNotEmpty() == true) {
                createTestCriteria.systemWithTopicSelectionCountMap =
                    CommonUtils.getSystemWithTopicSelectionCountMap(
                        createTestCriteria,
                        viewModel.divisionsList?.topicList,
                        createTestCriteria.subjectDivisionSelectionCountMap
                    )
                createTestCriteria.systemWithTopicSelectionCountMap?.forEach {
                    var systemWithTopics = SystemWithTopicsKotlin()
                    systemWithTopics.apply {
                        // A single entry with id 0 stands for a system with no topics, so its own
                        // name and count are used and it gets no children.
                        if (it.value.size == 1 && it.value[0].id == 0) {
                            systemWithTopics.systemName = it.value[0].name
                            systemWithTopics.totalQuestionCount = it.value[0].questionCount
                        } else {
                            // Otherwise the system's count is the sum of its topics, for example
                            // 10 + 15 = 25. The first topic's code and prefix supply the system id
                            // and name.
                            it.value.forEach { item ->
                                systemWithTopics.totalQuestionCount += item.questionCount //system question count is the sum of its topics' question counts
                                if (systemWithTopics.systemId == 0 || systemWithTopics.systemName == null) {
                                    systemWithTopics.systemId = it.value[0].code // the parent division id (code) serves as systemId
                                    systemWithTopics.systemName = it.value[0].prefix
                                }
                            }
                            systemWithTopics.topicSelectionCountList = it.value
                        }
                    }
                    systemsListData.add(
                        CommonMultiSelectionBean(
                            id = systemWithTopics.systemId,
                            name = systemWithTopics.systemName ?: "",
                            totalCountOrDuration = systemWithTopics.totalQuestionCount,
                            childList = getChildList(systemWithTopics.topicSelectionCountList),
                            dataType = "system"
                        )
                    )
                }
            } else {//if topicList is empty then it is like a 2 level hierarchy
                // The two-level list comes from passage types for SKILLS, from the abstract pool
                // for the WRITING and ACT_ENGLISH sections, and from the plain systems list
                // otherwise.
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
                )?.forEach {
                    systemsListData.add(
                        CommonMultiSelectionBean(
                            id = it.key,
                            name = it.value.name ?: "",
                            totalCountOrDuration = it.value.questionCount,
                            dataType = "system"
                        )
                    )
                }
            }
        }
        // An empty list pushes nothing, so the screen stays as it was. A three-level product also
        // tracks the topic ids as level 2.
        if (systemsListData.isNotEmpty()) {
            val selectedData = mutableMapOf(1 to viewModel.criteria.divisionIds)
            if (viewModel.divisionsList?.topicList?.isNotEmpty() == true) {
                selectedData[2] = viewModel.criteria.topicIds
            }
            viewModel.navigationMap[getLastNavMapKey().inc()] = Triple(navigationTitle, systemsListData, selectedData)
            updateAdapterData()
        }
    }

    private fun buildSubjectsData() {
        // Level 1 holds the criteria's set of subject ids, which Next fills.
        viewModel.navigationMap[getLastNavMapKey().inc()] = Triple(
            viewModel.divisionsList?.firstLevelName.toPlural(),
            getSubjectsListData(),
            mutableMapOf(1 to viewModel.criteria.superDivisionIds)
        )
        updateAdapterData()
    }

    private fun getSubjectsListData(): MutableList<CommonMultiSelectionBean> {
        val itemsList: MutableList<CommonMultiSelectionBean> = mutableListOf()
        createTestCriteria?.apply {
            // Copies the current choices into createTestCriteria. For NGN, one type is kept and
            // several become TYPE_0; otherwise the first type is used, and no type also means
            // TYPE_0.
            section = QbankEnumsKotlin.Section.getSectionById(viewModel.criteria.sectionId.orZero())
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
                divisionList = viewModel.divisionsList?.subjectDivisionsMap?.get(viewModel.criteria.sectionId),
                subjectDivisionSelectionCountMap = null
            )
            // Free trial question counts, used only when the single selected mode is "unused"
            val divisionBreakdown = qBankApplication?.run {
                // Free-trial counts are used only when the free trial has subjects and the single
                // mode chosen is UNUSED. For example, {UNUSED} shows them, while {UNUSED,
                // INCORRECT} shows 0. The WRITING, DSAT_RW and ACT_ENGLISH sections first narrow
                // the list by abstract pool type.
                if (!freeTrialDivisionsList?.subjectsList.isNullOrEmpty() && viewModel.criteria.questionModes?.size == 1 && viewModel.criteria.questionModes?.first() == QuestionMode.UNUSED.questionModeId) {
                    CommonUtils.getDivisionSelectionCountMap(
                        createTestCriteria,
                        freeTrialDivisionsList?.subjectDivisionsMap?.get(viewModel.criteria.sectionId).let {divList->
                            when (viewModel.criteria.sectionId) {
                                QbankEnumsKotlin.Section.WRITING.sectionId,
                                QbankEnumsKotlin.Section.DSAT_RW.sectionId,
                                QbankEnumsKotlin.Section.ACT_ENGLISH.sectionId -> CommonUtils.getAbstractPoolTypeDivisionList(createTestCriteria.abstractPoolType?.questionTypeId ?: 0, divList)
                                else -> divList
                            }
                        },
                        subjectDivisionSelectionCountMap = null
                    )
                } else null
            }
            // Kept on createTestCriteria because buildSystemsData reads these subject counts
            // later.
            createTestCriteria.subjectDivisionSelectionCountMap = selectionCountMap
            selectionCountMap?.values?.forEach {divisionData ->
                itemsList.add(
                    CommonMultiSelectionBean(
                        id = divisionData.id,
                        name = divisionData.name.orEmpty(),
                        totalCountOrDuration = divisionData.questionCount,
                        freeTrialCount = divisionBreakdown?.get(divisionData.id)?.questionCount ?: 0,
                        dataType = "subject"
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
                val lastFilledStep = viewModel.navigationMap.values.last()
                // Walks the rows in reverse so that the select-all row (id 0), which sits first,
                // is set last. Its state is derived from the rows that were just updated.
                val lastCategoryList =lastFilledStep.second.reversed()
                updateCheckStatus(lastCategoryList,1, lastFilledStep.third)
                // The -1 bean and its children are not in any id set, so they are forced back to
                // CHECKED after updateCheckStatus.
                if(viewModel.addTask.taskTypeId == StudyPlannerTaskType.LECTURE.taskTypeId){
                    lastFilledStep.second.find {it.id == -1}?.let {systems->
                        systems.checkStatus.set(CheckBoxCheckedState.CHECKED)
                        systems.childList.forEach{ category ->
                            category.checkStatus.set(CheckBoxCheckedState.CHECKED)
                        }
                    }
                }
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
        // Posts the data-fetched event when the selected deck type already has rows. Otherwise the
        // decks are fetched, limited by the integer resource.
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
            // Sums the counts of the fully checked rows, leaving out id 0 and partly checked rows.
            // In a two-level entry, parents with children are replaced by those children. For
            // example, checked rows of 20 and 35 give 55.
            val countList = if(lastData.third.size > 1) lastData.second.flatMap { category ->
                category.childList.takeIfNotEmpty() ?: listOf(category)
            } else lastData.second
            viewModel.preSelectionsTargetValue = 
                countList.filter {
                    it.id != 0 && it.checkStatus.get() == CheckBoxCheckedState.CHECKED
                }.sumOf { it.totalCountOrDuration }
            
        }

        with(binding) {
            // The tag "ADD_TASK" makes the next click save, and Back restores the "NEXT" tag.
            nextButton.run {
                text =
                    resources.getString(if (taskOperationId == TaskOperation.EDIT_TASK.taskOperationId) R.string.apply_changes else R.string.add_task)
                tag = "ADD_TASK"
            }
            // An unset duration defaults to 60 minutes before the target is computed.
            if(viewModel.criteria.taskDuration == 0){
                viewModel.criteria.taskDuration = 60
            }
            updateCurrentView(binding.taskTargetLayout)
            // The timestamps are rebuilt before the target, since the target reads them.
            viewModel.updateTimeStampsList()
            computeTaskTargetValue()
            viewModel.addTask.taskFrequency.firstOrNull()?.let{
                binding.frequencyValueTV.text = CatchUpDayFrequency.getDuration(it.frequency)?.description
                updateWeekDaysView()
            }
            binding.includeOffDaysCheckBox.isChecked = viewModel.addTask.includeOffDays
        }
    }

    private fun showCalendarView(isStartDateSelection: Boolean = false) {
        // Dates are stored as "MMM dd, yyyy" strings; a blank one counts as timestamp 0.
        val currentStartDateTimeStamp = viewModel.addTask.plannedStartDate?.takeIf { it.isNotBlank() }?.let {
            DateTimeUtils.getTimeInMilliSeconds(it, "MMM dd, yyyy")
        } ?: 0L
        val currentEndDateTimeStamp = viewModel.addTask.plannedEndDate?.takeIf { it.isNotBlank() }?.let {
            DateTimeUtils.getTimeInMilliSeconds(it, "MMM dd, yyyy")
        } ?: 0L
        val currentDateTimeStamp = StudyPlannerViewModel.getTimestampFromLocalDateTime(StudyPlannerViewModel.getCurrentCalendarDate())
        val planStartDateTimeStamp = StudyPlannerViewModel.getTimestampFromDateString(viewModel.userPlan?.startDate ?: "")

        // A start date cannot be earlier than today or the plan start. An end date must be at
        // least the day after the start date and also not earlier than that same bound.
        val minDate = if (isStartDateSelection) maxOf(currentDateTimeStamp, planStartDateTimeStamp) else
            Calendar.getInstance().apply {
                time = Date(currentStartDateTimeStamp)
                add(Calendar.DAY_OF_MONTH, 1)
            }.timeInMillis.coerceAtLeast(maxOf(currentDateTimeStamp, planStartDateTimeStamp))

        // The end picker highlights the saved end date, or else its earliest allowed day capped at
        // the plan end.
        val highlightedDate = if (isStartDateSelection) currentStartDateTimeStamp
        else if (currentEndDateTimeStamp > 0) currentEndDateTimeStamp else minDate.coerceAtMost(planEndDateTimeStamp)

        val intent = Intent(this, CalendarPopupActivity::class.java).apply {
            putExtra("minDate", minDate)
            putExtra("highlightedDate", highlightedDate)
            putExtra("maxDate", planEndDateTimeStamp)
            putExtra("isStartDateSelection", isStartDateSelection)
        }
        if (isStartDateSelection)
            startDateResultLauncher.launch(intent)
        else
            endDateResultLauncher.launch(intent)
    }

    private fun handleActivityResult(requestCode: Int, result: ActivityResult) {
        if (result.resultCode != RESULT_OK) return
        val data = result.data ?: return
        // With no date in the result, 0 is used and formatted like any other timestamp.
        val selectedDate = data.getLongExtra("selectedDate", 0)
        val convertedDateInString = DateTimeUtils.getFormattedStringFromTimeStamp(selectedDate, "MMM dd, yyyy")
        when (requestCode) {
            // End date picked
            1002 -> {
                viewModel.addTask.plannedEndDate = convertedDateInString
                // Off days stay included only when a date was set and the checkbox is checked.
                viewModel.addTask.includeOffDays = convertedDateInString.isNotBlank() && binding.includeOffDaysCheckBox.isChecked
                updateEndDateViewAndCatchUpDaysLayoutVisibility()
                // The first end date gives the task a default frequency: EVERY, on all week days.
                if (viewModel.addTask.taskFrequency.isEmpty())
                    viewModel.addTask.taskFrequency.add(CatchUpDay(QbankEnumsKotlin.CatchUpDayFrequency.EVERY.id, QbankEnumsKotlin.WeekDay.entries.map { it.id }.toMutableSet()))
                binding.frequencyValueTV.text = QbankEnumsKotlin.CatchUpDayFrequency.getDuration(viewModel.addTask.taskFrequency.first().frequency)?.description ?: ""
                updateWeekDaysView()
                viewModel.updateTimeStampsList()
                computeTaskTargetValue()
            }
            // Start date picked
            1001 -> {
                viewModel.addTask.plannedStartDate = convertedDateInString
                updateStartDateView()
                // A start date on the plan's last day, or after the chosen end date, drops the end
                // date and makes the task non-repeating.
                if (selectedDate == planEndDateTimeStamp ||
                    (selectedDate > DateTimeUtils.getTimeInMilliSeconds(viewModel.addTask.plannedEndDate ?: "", "MMM dd, yyyy"))
                ) {
                    viewModel.addTask.apply {
                        plannedEndDate = ""
                        taskFrequency.clear()
                        includeOffDays = false
                    }
                    updateEndDateViewAndCatchUpDaysLayoutVisibility()
                }
                viewModel.updateTimeStampsList()
                computeTaskTargetValue()
            }
        }
    }

    private fun updateCurrentView(newView: View) {
        // Only the first visible pane is hidden, so this depends on at most one pane being
        // visible. The back button and the name label are hidden only on the first pane.
        navigationViewsList.firstOrNull { view: View -> view.isVisible }?.gone()
        newView.visible()
        binding.backButton.visibleOrGone(newView.id != binding.taskNameAndTypeSelectionLayout.id)
        binding.taskNameTv.visibleOrGone(newView.id != binding.taskNameAndTypeSelectionLayout.id)
    }

    private fun updateCheckedIds(
        itemsList: List<CommonMultiSelectionBean>?, level: Int,
        checkedIdsMap: Map<Int, MutableSet<Int>?>
    ) {
        // Visits the rows depth-first and skips id 0 and unchecked rows, so partly checked parents
        // are recorded too. For example, parent 7 with child 12 checked gives {1: {7}, 2: {12}}. A
        // level missing from the map is ignored.
        itemsList?.filter { it.id != 0 && it.checkStatus.get() != QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED }?.forEach {
            updateCheckedIds(it.childList, level + 1, checkedIdsMap)
            checkedIdsMap[level]?.add(it.id)
        }
    }

    private fun updateCheckStatus(itemsList: List<CommonMultiSelectionBean>?,
        level: Int,
        checkedIdsMap: Map<Int, MutableSet<Int>?>,
        parentId: Int = 0) {
        // Works in the opposite direction to updateCheckedIds. Children are set first whenever the
        // next level is tracked, and each row then follows its own id and its parent's id.
        itemsList?.forEach { item ->
            val childLevel = level + 1
            val nextLevelPresent = checkedIdsMap.containsKey(childLevel)
            if (nextLevelPresent) updateCheckStatus(item.childList, childLevel, checkedIdsMap, item.id)
            // The select-all item (id 0) depends on the other items, any other item on its children
            val siblings = when {
                item.id == 0 -> itemsList.filter { it.id != 0 }
                nextLevelPresent -> item.childList
                else -> emptyList()
            }
            // A row counts as checked when it is id 0, or when its id is in its level's set and
            // (for levels above 1) its parent is in the level above, and it also has either no
            // children or some child that is not unchecked.
            val isItemChecked = (item.id == 0 ||
                    (checkedIdsMap[level]?.contains(item.id) == true && (level == 1 || (level > 1 && checkedIdsMap[level - 1]?.contains(parentId) == true)))) &&
                            (siblings.isEmpty() || siblings.any { it.checkStatus.get() != QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED })
            // A row becomes CHECKED when all children are checked. It becomes PARTIALLY_CHECKED
            // only when several levels are tracked. For example, with {1: {7}, 2: {12}}, row 7
            // with children 12 and 13 ends up partly checked. With a single level, a select-all
            // row whose rows are only partly checked is UNCHECKED.
            item.checkStatus.set( if (isItemChecked && (siblings.isEmpty() || siblings.all { it.checkStatus.get() == QbankEnumsKotlin.CheckBoxCheckedState.CHECKED }))
                QbankEnumsKotlin.CheckBoxCheckedState.CHECKED
            else if (checkedIdsMap.size > 1 && isItemChecked)
                QbankEnumsKotlin.CheckBoxCheckedState.PARTIALLY_CHECKED
            else QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED
            )
        }
    }

    private fun getChildList(topicSelectionCountList: List<DivisionSelectionCount>?) =
        mutableListOf<CommonMultiSelectionBean>().apply {
            topicSelectionCountList?.forEach {
                // Topics become the child rows of a system, with a null name shown as "".
                add(CommonMultiSelectionBean(it.id, it.name ?: "", it.questionCount, dataType = "topic"))
            }
        }

    private fun updateStartDateView() {
        // A missing start date defaults to the later of today and the plan start.
        if (viewModel.addTask.plannedStartDate.isNullOrBlank()) {
            viewModel.addTask.plannedStartDate = DateTimeUtils.getFormattedStringFromTimeStamp(
                maxOf(StudyPlannerViewModel.getTimestampFromLocalDateTime(StudyPlannerViewModel.getCurrentCalendarDate()),
                    StudyPlannerViewModel.getTimestampFromDateString(viewModel.userPlan?.startDate ?: "")),
                "MMM dd, yyyy")
        }
        binding.selectStartDateTV.text = viewModel.addTask.plannedStartDate
    }

    private fun updateEndDateViewAndCatchUpDaysLayoutVisibility() {
        val isBlank = viewModel.addTask.plannedEndDate.isBlank()
        binding.selectEndDateTV.text = if (isBlank) getString(R.string.does_not_repeat) else viewModel.addTask.plannedEndDate
        // The end-date selector is disabled when the start date falls on the plan's last day,
        // since the end must be at least one day later and cannot pass the plan end.
        binding.selectEndDateTV.isEnabled = DateTimeUtils.getTimeInMilliSeconds(viewModel.addTask.plannedStartDate, "MMM dd, yyyy") != planEndDateTimeStamp
        // A blank end date shows the "does not repeat" label and hides both the clear button and
        // the catch-up days.
        binding.clearEndDateSelection.visibleOrGone(!isBlank)
        binding.catchUpDaysLayout.visibleOrGone(!isBlank)
    }

    private fun updateRadioButtonStates(rootLayout: LinearLayout, checkedId: Int) {
        // Looks exactly two levels down: radio buttons inside the row layouts that make up the
        // container.
        rootLayout.children.forEach { innerLayout ->
            if (innerLayout is LinearLayout) {
                innerLayout.children.forEach { view ->
                    if (view is AppCompatRadioButton) {
                        view.isChecked = view.id == checkedId
                    }
                }
            }
        }
    }

    private fun addRadioButtonView(rootLayout: LinearLayout, text: String, buttonId: Int, checkedId: Int, tag: String) {
        (View.inflate(this@StudyPlannerAddTaskBottomSheetActivity, R.layout.study_planner_radio_button_item, null))?.run {
            findViewById<AppCompatRadioButton>(R.id.radioButton)?.apply {
                id = buttonId
                this.text = text
                this.tag = tag
                isChecked = buttonId == checkedId
                // In an edit or a copy, only the task's own type stays enabled, so the type cannot
                // change.
                if (taskOperationId != TaskOperation.ADD_TASK.taskOperationId) {
                    if (rootLayout == binding.taskTypeDynamicLayout) {
                        isEnabled = (buttonId == checkedId)
                    }
                }
                setOnClickListener(this@StudyPlannerAddTaskBottomSheetActivity)
            }
            // The separator is hidden on the first row, since the container is still empty when
            // that row is added.
            findViewById<View>(R.id.separator).visibleOrGone(rootLayout.childCount != 0)
            rootLayout.addView(this)
        }
    }

    private fun handleBackNavigation() {
        // Only the first matching case runs. The final pane goes back to the duration pane for
        // focus time and to the list for every other type. Otherwise the newest screen is popped,
        // and then the section and duration panes lead back to the first pane.
        when {
            binding.taskTargetLayout.visibility == View.VISIBLE -> {
                when (viewModel.addTask.taskTypeId) {
                    QbankEnumsKotlin.StudyPlannerTaskType.FOCUS_TIME.taskTypeId -> updateCurrentView(binding.focusTimeLayout)
                    else -> updateCurrentView(binding.commonMultiSelectWithHeaderLayout)
                }
                binding.nextButton.text = getString(R.string.nextText)
                binding.nextButton.tag = "NEXT"
            }

            viewModel.navigationMap.isNotEmpty() -> {
                val lastEntry = viewModel.navigationMap.entries.last()
                val itemsList = lastEntry.value.second
                val checkedIdsMap = lastEntry.value.third

                when (taskOperationId) {
                    // In add mode, the popped screen's ids and checks are cleared, and its
                    // single-choice criteria field is reset as well.
                    TaskOperation.ADD_TASK.taskOperationId -> {
                        // Reset all checked states and clear selected IDs for add task
                        checkedIdsMap.values.forEach { it?.clear() }
                        itemsList.forEach { item ->
                            item.checkStatus.set(QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED)
                            item.childList.forEach { child ->
                                child.checkStatus.set(QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED)
                            }
                        }
                        when (itemsList.firstOrNull()?.dataType) {
                            "deckTypeSelection" -> viewModel.criteria.deckId = 0
                            "section" -> viewModel.criteria.sectionId = 0
                            "questionSource" -> viewModel.criteria.questionSources = emptyList()
                        }
                    }

                    else -> {
                        // In an edit, the level sets are rebuilt from the current checks when they
                        // differ from level 1, so that a later Next starts from them.
                        val newSelectedItems = itemsList.filter { it.checkStatus.get() != QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED }
                        val newSelectedIds = newSelectedItems.map { it.id }

                        // Update checked IDs if they've changed from previous selection
                        if (newSelectedIds != checkedIdsMap[1]) {
                            checkedIdsMap.values.forEach { it?.clear() }
                            updateCheckedIds(itemsList, 1, checkedIdsMap)
                        }
                    }
                }
                // Removes the newest key and shows the previous screen with Next enabled. With
                // nothing left, the adapter is emptied and the first pane is shown again.
                viewModel.navigationMap.remove(viewModel.navigationMap.keys.last())
                updateAdapterData(isNavigatingBack = true)
                if (viewModel.navigationMap.isEmpty()) {
                    commonMultiSelectAdapter?.updateData(mutableListOf())
                    updateCurrentView(binding.taskNameAndTypeSelectionLayout)
                }
            }

            binding.sectionSelectionLayout.visibility == View.VISIBLE -> {
                // Leaving the section pane in add mode resets both the section and deck choices to
                // 0.
                if (taskOperationId == TaskOperation.ADD_TASK.taskOperationId) {
                    viewModel.criteria.sectionId = 0
                    viewModel.criteria.deckId = 0
                }
                updateCurrentView(binding.taskNameAndTypeSelectionLayout)
            }

            binding.focusTimeLayout.visibility == View.VISIBLE -> {
                updateCurrentView(binding.taskNameAndTypeSelectionLayout)
            }
        }
        // Next is always enabled after any back step.
        binding.nextButton.isEnabled = true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Applies the portrait or landscape height again when the configuration changes. For
        // example, rotating to landscape makes the sheet fill the parent.
        val bottomSheet = bottomSheetDialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.let {
            val layoutParams = it.layoutParams
            layoutParams.height = getBottomSheetHeight()
            it.layoutParams = layoutParams
        }
        super.onConfigurationChanged(newConfig)
    }
}
