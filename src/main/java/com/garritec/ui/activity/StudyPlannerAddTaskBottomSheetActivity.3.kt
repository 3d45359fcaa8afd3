package com.garritec.ui.activity

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.R
import com.garritec.bean.Subscription
import com.garritec.config.QbankApplication
import com.garritec.databinding.ActivityStudyPlannerAddTaskBottomSheetBinding
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getValidContext
import com.garritec.extensions.isPortrait
import com.garritec.extensions.showAlertDialog
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QBankStringResourceProvider
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.StudyPlannerAddTaskViewModel

class StudyPlannerAddTaskBottomSheetActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var viewModel: StudyPlannerAddTaskViewModel

    private var qBankApplication: QbankApplication? = null
    private lateinit var binding: ActivityStudyPlannerAddTaskBottomSheetBinding

    private var taskOperationId: Int = TaskOperation.ADD_TASK.taskOperationId
    private var isTestBankFreeTrial = false
    private var lecturesHeaderTitle =
        ""
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    private var bottomSheetDialog: BottomSheetDialog? = null
    private var topLevelProduct: QbankEnumsKotlin.TopLevelProduct? = null

    private fun setUpBottomSheet() {
        bottomSheetDialog = BottomSheetDialog(this)
        // Radio buttons are added to the binding before it becomes the dialog content, and the
        // button matching addTask.taskTypeId is passed as the current selection.
        buildTaskTypeSection()

        bottomSheetDialog?.setOnShowListener { dialog ->

            val bottomSheetDialog = dialog as? BottomSheetDialog
            val bottomSheetDesign =
                bottomSheetDialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheetDesign?.let { sheet ->
                val bottomSheetLayoutParams = sheet.layoutParams
                bottomSheetLayoutParams.height = getBottomSheetHeight()
                sheet.layoutParams = bottomSheetLayoutParams
                sheet.background =
                    ContextCompat.getDrawable(this, R.drawable.white_background_top_corners_rounded)
                bottomSheetBehavior = BottomSheetBehavior.from(sheet)
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheetBehavior?.isHideable = true
                // With zero peek height and hideable set, a downward swipe lands in STATE_HIDDEN
                // instead of a collapsed strip, which the callback below turns into the exit
                // check.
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
            // Back press and outside taps never close the sheet directly, so every exit path goes
            // through closeBottomSheet or an explicit dismiss.
            it.setCancelable(false)
            // Any dismissal, including the confirmed "Yes", also ends this activity.
            it.setOnDismissListener { finish() }
            it.setContentView(binding.root)
            it.show()
        }
        binding.taskNameEditText.setText(
            if (taskOperationId == TaskOperation.COPY_TASK.taskOperationId)
                "${viewModel.addTask.taskName} (Copied)"
            else
                viewModel.addTask.taskName
        )

        if (taskOperationId != TaskOperation.ADD_TASK.taskOperationId)
            // The tag colour comes from the first task type setting whose category includes this
            // task's type; if none matches, the colour is left unchanged.
            viewModel.userPlan?.settings?.taskTypeSettings?.firstOrNull {
                QbankEnumsKotlin.StudyPlannerTaskType.getSameCategoryTaskTypeIds(it.taskTypeId)
                    .contains(viewModel.addTask.taskTypeId)
            }?.let { binding.tagIcon.setTextColor(Color.parseColor(it.taskColor)) }
        updateStartDateView()
        updateEndDateViewAndCatchUpDaysLayoutVisibility()
        viewModel.isLoading.set(false)
    }

    private fun buildDecksData() {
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
        // In portrait the sheet takes 80% of the screen, e.g. 2000 px tall gives 1600 px;
        // landscape fills the parent.
        return if (isPortrait()) ((resources.displayMetrics.heightPixels * 0.80).toInt()) else ViewGroup.LayoutParams.MATCH_PARENT
    }

    internal fun closeBottomSheet() {
        // Prompts whenever a name or task type has been entered, except in edit mode where it
        // prompts only if the task differs from the snapshot taken before editing.
        if ((viewModel.addTask.taskName.isNotBlank() || viewModel.addTask.taskTypeId != 0) &&
            (taskOperationId != TaskOperation.EDIT_TASK.taskOperationId || viewModel.taskBeforeEdit != viewModel.addTask)
        ) {
            getValidContext()?.let {
                it.showAlertDialog(
                    title = "Warning",
                    message = "Unsaved changes detected. Are you sure you want to exit?",
                    positiveButtonName = "Yes",
                    negativeButtonName = "No",
                    positiveButtonClickListener = { bottomSheetDialog?.dismiss() },
                    negativeButtonClickListener = {
                        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                )
            }
        } else bottomSheetDialog?.dismiss()
    }

    private fun buildTaskTypeSection() {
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

        // With no subscription no task type buttons are added at all; otherwise Focus Time is
        // always the last option.
        qBankApplication?.subscription?.let { subscription ->
            if (CourseFeatureUtilsKotlin.isShowTestPrep(subscription)) {
                isTestBankFreeTrial =
                    CourseFeatureUtilsKotlin.isFreeTrial(subscription, subscription.productNew?.testBank)
                addTaskTypeRadioButton(
                    subscription,
                    QbankEnumsKotlin.StudyPlannerTaskType.PRACTICE_QUESTION
                )
            }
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
            // When both lectures and cram course apply, the cram course title replaces the
            // lectures title.
            if (CourseFeatureUtilsKotlin.hasCramCourse(subscription, QbankEnumsKotlin.FeaturesMapping.CRAM_COURSE)) {
                lecturesHeaderTitle = getString(R.string.cramCourse)
                addTaskTypeRadioButton(
                    subscription,
                    QbankEnumsKotlin.StudyPlannerTaskType.CRAM_COURSE
                )
            }
            addTaskTypeRadioButton(subscription, QbankEnumsKotlin.StudyPlannerTaskType.FOCUS_TIME)
        }
    }

    companion object {
        private const val TASK_TYPE_RADIO_BUTTON = "TASK_TYPE_RADIO_BUTTON"

    }

}
