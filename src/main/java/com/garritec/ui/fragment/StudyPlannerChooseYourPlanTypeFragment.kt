/*
 * Lets the user pick a study plan type (curriculum, flex or custom) and, for curriculum and flex,
 * which task types to include, then writes that choice into the user plan held by the
 * activity-scoped StudyPlannerViewModel. On view creation it registers observers on that shared
 * view model and then either replays the active-plan result or asks for the default plan. The
 * active-plan observer sends a user with an existing plan to the calendar task list; otherwise the
 * plan-type options observer builds the cards and checkboxes. Checkbox states live in the
 * fragment-scoped view model's checkedTaskTypeOptionsMap, keyed by plan type id and then task type
 * id, and they decide whether Get Started is enabled. Leaving for the getting-started screen first
 * copies the selection into the user plan.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.garritec.R
import com.garritec.bean.TaskTypeOption
import com.garritec.bean.UserPlanSettings
import com.garritec.bean.UserStudyPlan
import com.garritec.databinding.FragmentStudyPlannerChooseYourPlanTypeBinding
import com.garritec.databinding.StudyPlannerTaskTypeViewItemLayoutBinding
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.gone
import com.garritec.extensions.isTablet
import com.garritec.extensions.getScaledWidth
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.visible
import com.garritec.extensions.orZero
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.updateToolbarTitle
import com.garritec.extensions.qBankId
import com.garritec.util.CommonUtils
import com.garritec.util.QBankStringResourceProvider
import com.garritec.util.QbankEnumsKotlin.StudyPlannerPlanTypeOptions
import com.garritec.viewmodel.StudyPlannerChooseYourPlanTypeViewModel
import com.garritec.viewmodel.StudyPlannerViewModel
import com.garritec.viewmodel.StudyPlannerViewModel.PlanSettingAction

/**
 * This class use to show the plans to user to select and plan type and apply on the plan.
 */
class StudyPlannerChooseYourPlanTypeFragment : Fragment(), OnClickListener {
    /**
     * Set only when the application context exists in onCreateView; every later method reads it,
     * so they all assume the view was inflated.
     */
    private lateinit var binding: FragmentStudyPlannerChooseYourPlanTypeBinding
    /**
     * Fragment-scoped holder of the selected plan type id, the card expansion flags, the options
     * list and the per-plan checkbox map; setUpViews binds it to the layout.
     */
    private lateinit var chooseYourPlanTypeViewModel: StudyPlannerChooseYourPlanTypeViewModel
    /**
     * Obtained from the hosting activity's provider, so its plan, options and user plan outlive
     * this fragment and are seen by anything using the same activity scope.
     */
    private lateinit var studyPlannerViewModel: StudyPlannerViewModel

    companion object {
        /**
         * Reported to the activity through updateCurrentFragmentTag when the view is created.
         */
        const val TAG = "StudyPlannerChooseYourPlanTypeFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated only when the application context is available; otherwise no
        // view is returned, and Android then does not call onViewCreated.
        this.activity?.qBankApplicationContext()?.let {
            binding = FragmentStudyPlannerChooseYourPlanTypeBinding.inflate(
                layoutInflater,
                container,
                false
            )
            return binding.root
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All setup runs inside the activity scope, so nothing is set up if the fragment has no
        // activity.
        activity?.apply {
            hideAllToolbarOptions()
            updateCurrentFragmentTag(TAG)
            // The header title resource is chosen from the product's qBankId.
            val title = this@StudyPlannerChooseYourPlanTypeFragment.resources.getString(
                QBankStringResourceProvider.getStudyPlannerHeaderTitleResId(this.qBankId)
            )
            updateToolbarTitle(title)
            // Scoped to this fragment, so the selection state is kept across configuration changes
            // but is not shared with other fragments.
            chooseYourPlanTypeViewModel =
                ViewModelProviders.of(this@StudyPlannerChooseYourPlanTypeFragment)
                    .get(StudyPlannerChooseYourPlanTypeViewModel::class.java)

            /**
             * when this fragment is launched, we will get study plan and task type option
             */
            studyPlannerViewModel =
                ViewModelProviders.of(this).get(StudyPlannerViewModel::class.java)

            // The service is handed over only when present; without it the view model is not
            // initialised here.
            qBankApplicationContext()?.retrofitApiService?.let {
                studyPlannerViewModel.initializeService(it)
            }

            // Observers are registered before the fetch or replay below, so the first result is
            // not missed.
            addObservers()

            // get PlanType Option if needed
            studyPlannerViewModel.studyPlanAndTasks?.let {
                // When the plan is already loaded, the active-plan event is fired again so its
                // observer chooses between the task list and the options without a new request.
                studyPlannerViewModel.onActivePlanFetchedResult.call()
            } ?: run {
                // With no cached plan, the view model is asked to load it, and the observers above
                // handle the outcome.
                studyPlannerViewModel.getDefaultPlanAndTasks()
            }
        }
    }

    private fun addObservers() {
        studyPlannerViewModel.apply {
            // A failure hides the loader and, when the exception is non-null and a valid context
            // exists, shows it in an alert.
            exception.observe(viewLifecycleOwner, { exception ->
                binding.loadingLayout.gone()
                exception?.let {
                    activity.getValidContext()?.showExceptionAlertDialog(it)
                }
            })

            onPlanTypeOptionsListFetchedResult.observe(viewLifecycleOwner, Observer {
                // Copies the loaded options into the fragment view model, which every later step
                // in this fragment reads instead of the shared one.
                chooseYourPlanTypeViewModel.studyPlanTypeOptionsList = studyPlanTypeOptionsList
                with(requireActivity()) {
                    // A Themis product offering only the curriculum plan skips the chooser: it
                    // goes straight to getting started under a tag that adds no back stack entry,
                    // and setUpViews is never run.
                    if (CommonUtils.isThemisProduct(qBankId)) {
                        if (studyPlannerViewModel.isOnlyCurriculumPlanAvailable()) {
                            navigateToGettingStartedFragment("studyPlannerGettingStartedAsFirstScreen")
                            binding.loadingLayout.gone()
                            return@Observer
                        }
                    }
                }
                setUpViews()
            })

            // navigate to the tasks list if a plan already exists, otherwise show the plan type options
            onActivePlanFetchedResult.observe(viewLifecycleOwner, Observer {
                // An existing plan sends the user to the task list, except when the action is
                // SWITCH; in that case the options are shown so another type can be picked.
                if (studyPlannerViewModel.studyPlanAndTasks?.userPlan != null && studyPlannerViewModel.planSettingAction != PlanSettingAction.SWITCH) {
                    navigateToCalendarTasksListFragment()
                    binding.loadingLayout.gone()
                } else {
                    // Options are requested only when none are held yet; otherwise the options
                    // event is replayed so the same setup path runs.
                    if (studyPlanTypeOptionsList.isEmpty()) {
                        getPlanTypeOptions()
                    } else {
                        onPlanTypeOptionsListFetchedResult.call()
                    }
                }
            })
        }
    }

    /**
     * set up clicks on views and data in UI
     */
    private fun setUpViews() {
        if (context?.isTablet() == true) {
            setLayoutSizeForTablet()
        }
        binding.viewModel = chooseYourPlanTypeViewModel
        // Pace comes from the active plan's settings and is null when there is no plan yet.
        binding.studyPace = studyPlannerViewModel.studyPlanAndTasks?.userPlan?.settings?.pace
        binding.loadingLayout.gone()
        binding.scrollView.visible()
        binding.btnGetStarted.visible()
        setUpClickEvents()
        // Must run before the loop so the checkboxes built below read their initial state from the
        // filled map.
        setUpCheckedTaskStatusMap()
        // On the first option only, a selectedPlanTypeId of 0 is treated as unset and replaced by
        // the user plan's type or, with no user plan, by the first option's type; e.g. no plan and
        // a first option with id 1 gives 1.
        chooseYourPlanTypeViewModel.studyPlanTypeOptionsList.forEachIndexed { index, studyTypeOption ->
            if (index == 0) {
                // display the selected plan type of user
                if (chooseYourPlanTypeViewModel.selectedPlanTypeId.get() == 0) {
                    chooseYourPlanTypeViewModel.selectedPlanTypeId.set(
                        studyPlannerViewModel.userPlan?.planTypeId ?: studyTypeOption.planTypeId
                    )
                }
            }
            studyTypeOption.taskTypeOptions?.let {
                // Only the curriculum plan has its own container; any other type with task
                // options, custom included, is added to the flex container.
                val parentLayout =
                    if (studyTypeOption.planTypeId == StudyPlannerPlanTypeOptions.CURRICULUM_PLAN.planTypeId) {
                        binding.taskTypeOptionsLayoutForCurriculum
                    } else binding.taskTypeOptionsLayoutForFlex
                populateViewsForTaskTypes(
                    layoutInflater,
                    parentLayout,
                    studyTypeOption.planTypeId,
                    it
                )
            }

            // Each known type's name goes on its own card; an id matching none of the three gets
            // no label.
            if (studyTypeOption.planTypeId == StudyPlannerPlanTypeOptions.CURRICULUM_PLAN.planTypeId) {
                binding.txtCurriculumPlan.text = studyTypeOption.planTypeName
            } else if (studyTypeOption.planTypeId == StudyPlannerPlanTypeOptions.FLEX_PLAN.planTypeId) {
                binding.txtFlexPlan.text = studyTypeOption.planTypeName
            } else if (studyTypeOption.planTypeId == StudyPlannerPlanTypeOptions.CUSTOM_PLAN.planTypeId) {
                binding.txtCustomPlan.text = studyTypeOption.planTypeName
            }
        }
    }

    /**
     * if not already selected then set up the task type checked option selected list.
     * this is only for Curriculum and Flex plan. (excluding Custom Plan)
     */
    private fun setUpCheckedTaskStatusMap() {
        // Runs once per fragment view model: a non-empty map already holds the user's choices, for
        // instance after recreation, and they are kept.
        if (chooseYourPlanTypeViewModel.checkedTaskTypeOptionsMap.isNotEmpty()) return
        chooseYourPlanTypeViewModel.studyPlanTypeOptionsList.forEachIndexed { _, studyTypeOption ->
            if (studyTypeOption.planTypeId != StudyPlannerPlanTypeOptions.CUSTOM_PLAN.planTypeId) {
                chooseYourPlanTypeViewModel.checkedTaskTypeOptionsMap[studyTypeOption.planTypeId] =
                    hashMapOf()
                studyTypeOption.taskTypeOptions?.forEach {
                    chooseYourPlanTypeViewModel.checkedTaskTypeOptionsMap[studyTypeOption.planTypeId]?.put(
                        it.taskTypeId, true
                    )
                }
            }
        }
    }

    /**
     * setup layout width for tablet
     */
    private fun setLayoutSizeForTablet() {
        context?.let {
            // The main layout and the button take the same getScaledWidth(0.7) value, so both are
            // the same width.
            binding.studyPlannerMainLayout.layoutParams.width = (it.getScaledWidth(0.7))
            binding.btnGetStarted.layoutParams.width = (it.getScaledWidth(0.7))
        }
    }

    /**
     * Setup click events
     */
    private fun setUpClickEvents() {
        // The hide layouts are given this listener too; onClick deliberately does nothing for
        // them.
        binding.curriculumPlanTypeCardView.setOnClickListener(this)
        binding.flexPlanTypeCardView.setOnClickListener(this)
        binding.customPlanTypeCardView.setOnClickListener(this)
        binding.curriculumPlanHideLayout.setOnClickListener(this)
        binding.flexPlanHideLayout.setOnClickListener(this)
        binding.btnCurriculumPlan.setOnClickListener(this)
        binding.btnFlexPlan.setOnClickListener(this)
        binding.btnCustomPlan.setOnClickListener(this)
        binding.btnGetStarted.setOnClickListener(this)
    }

    /**
     * onclick listener for view's
     */
    override fun onClick(v: View?) {
        // Fixed views are matched by id first; any other view is handled as a task type checkbox,
        // whose id was set to its task type id and whose tag holds its plan type id in
        // addViewForTaskTypes.
        val id = v?.id
        when (id) {
            binding.btnCurriculumPlan.id,
            binding.btnFlexPlan.id,
            binding.btnCustomPlan.id ->
                setSelectedPlanTypeOption(v!!.id)

            binding.curriculumPlanTypeCardView.id,
            binding.flexPlanTypeCardView.id,
            binding.customPlanTypeCardView.id ->
                setExpandedPlanTypeOption(v!!.id)

            binding.curriculumPlanHideLayout.id,
            binding.flexPlanHideLayout.id -> {
                // nothing to do for the hide layouts
            }

            // Get Started uses the default tag, so this navigation is added to the back stack.
            binding.btnGetStarted.id -> navigateToGettingStartedFragment()

            else -> {
                v?.let {
                    // The map is updated before the button state is recomputed, so the check sees
                    // the new value.
                    updateTheCheckboxStatus(it.id, it.tag as Int)
                    updateGetStartedButtonState()
                }
            }

        }
    }

    /**
     * set the selected plan type option from UI
     *
     * @param viewId updated view id
     */
    private fun setSelectedPlanTypeOption(viewId: Int) {
        // Any id other than the curriculum or flex button maps to the custom plan.
        chooseYourPlanTypeViewModel.selectedPlanTypeId.set(
            when (viewId) {
                binding.btnCurriculumPlan.id -> StudyPlannerPlanTypeOptions.CURRICULUM_PLAN.planTypeId
                binding.btnFlexPlan.id -> StudyPlannerPlanTypeOptions.FLEX_PLAN.planTypeId
                else -> StudyPlannerPlanTypeOptions.CUSTOM_PLAN.planTypeId
            }
        )

        // Changing the type can enable or disable Get Started, because the checkbox rule applies
        // only to some types.
        updateGetStartedButtonState()
    }

    /**
     * update the state of get started button accordingly
     */
    private fun updateGetStartedButtonState() {
        // Curriculum and flex need at least one checked task type, while custom or any other id
        // always enables the button; e.g. flex with {3=false, 4=false} disables it and {3=false,
        // 4=true} enables it.
        binding.btnGetStarted.isEnabled =
            if (chooseYourPlanTypeViewModel.selectedPlanTypeId.get() == StudyPlannerPlanTypeOptions.CURRICULUM_PLAN.planTypeId || chooseYourPlanTypeViewModel.selectedPlanTypeId.get() == StudyPlannerPlanTypeOptions.FLEX_PLAN.planTypeId)
                isAtLeastOnePlanTypeSelected(chooseYourPlanTypeViewModel.selectedPlanTypeId.get())
            else true
    }

    /**
     * set the expanded plan type option from UI
     *
     * @param viewId updated view id
     */
    private fun setExpandedPlanTypeOption(viewId: Int) {
        // Each card click flips only its own expansion flag; the other cards keep their state.
        when (viewId) {
            binding.curriculumPlanTypeCardView.id -> chooseYourPlanTypeViewModel.isCurriculumPlanDescriptionExpanded.set(
                !chooseYourPlanTypeViewModel.isCurriculumPlanDescriptionExpanded.get()
            )
            binding.flexPlanTypeCardView.id -> chooseYourPlanTypeViewModel.isFlexPlanDescriptionExpanded.set(
                !chooseYourPlanTypeViewModel.isFlexPlanDescriptionExpanded.get()
            )
            binding.customPlanTypeCardView.id -> chooseYourPlanTypeViewModel.isCustomPlanDescriptionExpanded.set(
                !chooseYourPlanTypeViewModel.isCustomPlanDescriptionExpanded.get()
            )
        }
    }

    /**
     * checks whether at least one task type is checked for the given plan type
     *
     */
    private fun isAtLeastOnePlanTypeSelected(planTypeId: Int) =
        chooseYourPlanTypeViewModel.checkedTaskTypeOptionsMap[planTypeId]?.any { it.value } == true

    /**
     * navigate to study planner getting started fragment
     *
     */
    private fun navigateToGettingStartedFragment(
        fragmentTag: String = "StudyPlannerGettingStartedFragment"
    ) {
        // The user plan is filled in before the transaction, so the shared view model holds the
        // selection by the time the replacement is committed.
        activity?.getValidFragmentManager()?.let {
            updateUserPlanObject()
            it.beginTransaction()
                .setDefaultAnimations()
                .replace(
                    R.id.container_body,
                    StudyPlannerGettingStartedFragment(),
                    fragmentTag
                )
                .apply {
                    // Only the default tag goes on the back stack; the first-screen tag used by
                    // the Themis shortcut replaces this fragment without an entry.
                    if (fragmentTag == "StudyPlannerGettingStartedFragment") addToBackStack(
                        null
                    )
                }
                .commitAllowingStateLoss()
        }
    }

    /**
     * navigate to calendar task lisT fragment
     *
     */
    private fun navigateToCalendarTasksListFragment() {
        // Cached division lists on the application context are cleared before the task list is
        // shown; this transaction has no back stack entry and no animations.
        activity?.getValidFragmentManager()?.let {
            activity?.qBankApplicationContext()?.apply {
                divisionsList?.let { divisionsList = null }
                freeTrialDivisionsList?.let { freeTrialDivisionsList = null }
            }
            it.beginTransaction()
                .replace(
                    R.id.container_body,
                    StudyPlannerCalendarTasksListFragment(),
                    "StudyPlannerCalendarTasksListFragment"
                ).commitAllowingStateLoss()
        }
    }

    /**
     * inflate the study-planner task type view items dynamically when on-boarding to plan type.
     *
     */
    private fun populateViewsForTaskTypes(
        inflater: LayoutInflater,
        parentLayout: ViewGroup,
        planTypeId: Int,
        taskTypeOptionsList: List<TaskTypeOption>
    ) {
        // Rows are appended to the parent in the order of the options list.
        for (taskTypeOption in taskTypeOptionsList) {
            addViewForTaskTypes(inflater, parentLayout, taskTypeOption, planTypeId)
        }
    }

    /**
     * inflate the study-planner task type view items
     * @param inflater : xml layout inflater
     * @param taskTypeOption : each taskTypeOption to be loaded for study plan type options list
     *
     */
    private fun addViewForTaskTypes(
        inflater: LayoutInflater,
        parentLayout: ViewGroup,
        taskTypeOption: TaskTypeOption,
        planTypeId: Int
    ) {
        // Inflated with no parent; the row is attached by addView at the end of this method.
        val view =
            inflater.inflate(R.layout.study_planner_task_type_view_item_layout, null)

        val checkBox = view.findViewById<CheckBox>(R.id.taskTypeOptionCheckBox)
        StudyPlannerTaskTypeViewItemLayoutBinding.bind(view).apply {
            this.planTypeId = planTypeId
            // The row receives the observable selected id itself rather than its current value, so
            // its binding can follow later type changes.
            this.selectedPlanTypeId = chooseYourPlanTypeViewModel.selectedPlanTypeId

            // Only curriculum and flex rows get a visible, clickable checkbox; other rows keep it
            // as inflated.
            if (planTypeId == StudyPlannerPlanTypeOptions.FLEX_PLAN.planTypeId || planTypeId == StudyPlannerPlanTypeOptions.CURRICULUM_PLAN.planTypeId) {
                checkBox.visible()
                // Replacing the view id with the task type id lets the else branch in onClick
                // recover the task type, and the tag carries the plan type id.
                checkBox.id = taskTypeOption.taskTypeId
                checkBox.tag = planTypeId
                // The initial state comes from the map filled by setUpCheckedTaskStatusMap; a
                // missing entry shows as unchecked.
                checkBox.isChecked = chooseYourPlanTypeViewModel.checkedTaskTypeOptionsMap[
                    planTypeId]?.get(taskTypeOption.taskTypeId) == true
                checkBox.setOnClickListener(this@StudyPlannerChooseYourPlanTypeFragment)
            }
        }

        val taskTypeName = view.findViewById<TextView>(R.id.txtTaskTypeName)
        taskTypeName.text = taskTypeOption.taskTypeName
        parentLayout.addView(view)
    }

    /**
     * update the checkbox selected status of view
     * @param taskTypeId : taskTypeId
     */
    private fun updateTheCheckboxStatus(taskTypeId: Int, planTypeId: Int) {
        // Looks up the clicked task type within its plan type's options; if either is missing,
        // nothing changes.
        chooseYourPlanTypeViewModel.studyPlanTypeOptionsList.find { it.planTypeId == planTypeId }?.taskTypeOptions?.filter { taskTypeId == it.taskTypeId }
            ?.forEach {
                val selectedTaskTypeOptionsList =
                    chooseYourPlanTypeViewModel.checkedTaskTypeOptionsMap[planTypeId]?.get(
                        taskTypeId
                    )

                // A new map is built instead of editing in place: every entry is copied, only the
                // clicked task type is flipped, and then the map for that plan type is replaced;
                // e.g. {3=true, 4=true} after clicking 4 becomes {3=true, 4=false}.
                val toRetrieveClickedCheckbox = HashMap<Int, Boolean>()
                if (selectedTaskTypeOptionsList != null) chooseYourPlanTypeViewModel.checkedTaskTypeOptionsMap[planTypeId]?.forEach { if (it.key == taskTypeId) toRetrieveClickedCheckbox[it.key] = !selectedTaskTypeOptionsList else toRetrieveClickedCheckbox[it.key] = it.value }
                chooseYourPlanTypeViewModel.checkedTaskTypeOptionsMap[planTypeId] =
                    toRetrieveClickedCheckbox
            }
    }

    /**
     * updates the user plan with the plan type and task types selected by the user
     */
    private fun updateUserPlanObject() {
        // Themis products offering only the curriculum plan use the first option's id, since no
        // choice was made on screen; all other cases use the selected id.
        val planTypeId =
            if (CommonUtils.isThemisProduct(activity?.qBankId.orZero())) {
                if (studyPlannerViewModel.isOnlyCurriculumPlanAvailable()) {
                    studyPlannerViewModel.studyPlanTypeOptionsList[0].planTypeId
                } else
                    chooseYourPlanTypeViewModel.selectedPlanTypeId.get()
            } else
                chooseYourPlanTypeViewModel.selectedPlanTypeId.get()
        // Null when no option matches the id; in that case the task type settings, sub task types
        // and default pace below are not taken from an option.
        studyPlannerViewModel.selectedStudyPlanTypeOption = 
            studyPlannerViewModel.studyPlanTypeOptionsList.firstOrNull {
                it.planTypeId == planTypeId
            }

        /**
         * for new onboarding user will create a new object for userPlan if it is null.
         */
        if (studyPlannerViewModel.userPlan == null) {
            // With SWITCH, the plan from the loaded data is reused, and it can still be null;
            // otherwise a new plan with fresh settings is created.
            val userPlan =
                if (studyPlannerViewModel.planSettingAction != PlanSettingAction.SWITCH) UserStudyPlan(settings = UserPlanSettings()) else studyPlannerViewModel.studyPlanAndTasks?.userPlan
            studyPlannerViewModel.userPlan = userPlan
        }

        // clear the previously selected subjects
        studyPlannerViewModel.subjectsList.clear()

        // Only checked task types are kept; e.g. {3=true, 4=false} gives [3], and a type with no
        // map, such as custom, gives null.
        studyPlannerViewModel.userPlan?.let { userStudyPlan ->
            userStudyPlan.planTypeId = planTypeId
            // get list of users selected checkbox option
            var taskTypeIds =
                chooseYourPlanTypeViewModel.checkedTaskTypeOptionsMap[planTypeId]?.filter {
                    it.value == true
                }?.keys?.toMutableList()

            // In the curriculum-only Themis case, every task type of every option is used, because
            // no checkboxes were shown.
            if (CommonUtils.isThemisProduct(activity?.qBankId.orZero())) {
                if (studyPlannerViewModel.isOnlyCurriculumPlanAvailable()) {
                    val list = arrayListOf<Int>()
                    chooseYourPlanTypeViewModel.studyPlanTypeOptionsList.forEach { studyTypeOption ->
                        val uniqueTaskTypeIdList =
                            studyTypeOption.taskTypeOptions?.map { taskTypeOptionObj -> taskTypeOptionObj.taskTypeId }
                                ?: emptyList()
                        list.addAll(uniqueTaskTypeIdList)
                    }
                    taskTypeIds = list
                }
            }

            userStudyPlan.settings.taskTypeIds = taskTypeIds
            // Task type settings are taken from the chosen option's own plan and replace whatever
            // the user plan had.
            userStudyPlan.settings.taskTypeSettings =
                studyPlannerViewModel.selectedStudyPlanTypeOption?.userStudyPlan?.settings?.taskTypeSettings

            /**
             * add the sub task type ids along with the task type ids
             */
            val ussr = arrayListOf<Int>()
            // For each chosen task type, its sub task type ids are added with duplicates removed
            // within that task type only; e.g. task 3 with [10, 10, 11] and task 4 with [11] give
            // [10, 11, 11].
            taskTypeIds?.forEach { taskTypeId ->
                studyPlannerViewModel.selectedStudyPlanTypeOption?.taskTypeOptions?.find { taskTypeOption -> taskTypeOption.taskTypeId == taskTypeId }?.let { taskTypeOption ->
                    taskTypeOption.subTaskTypeIds?.let { subTaskTypeIds ->
                        ussr.addAll(
                            subTaskTypeIds.ifEmpty { null }?.distinct() ?: emptyList()
                        )
                    }
                }
            }
            userStudyPlan.settings.subTaskTypeIds = ussr

            // use the default pace when the pace is null or empty
            if (userStudyPlan.settings.pace.isNullOrEmpty())
                // The default pace is used only when the plan has none; it is copied into a new
                // HashMap, so later edits to the plan's pace leave the option's default unchanged.
                studyPlannerViewModel.selectedStudyPlanTypeOption?.defaultPace?.let {
                    userStudyPlan.settings.pace = HashMap(it)
                }
        }
    }
}
