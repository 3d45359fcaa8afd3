/*
 * Shows a test-creation step where the user picks systems and their topics in an expandable list,
 * then saves the picks into the shared create-test criteria. When the view is created, the
 * fragment reads the criteria and the division list from the application object. It builds or
 * reuses the system list held in an activity-scoped view model and, on a first build, pre-checks
 * entries from a study-planner task. The toolbar back button and the hardware back key return to
 * the subjects step. The next button and the load-question-count view collect the checked ids and
 * move to the generate-test step.
 */
package com.garritec.ui.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.garritec.R
import com.garritec.adapters.SystemWithTopicExpandableListAdapterKotlin
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.DivisionSelectionCount
import com.garritec.bean.DivisionsList
import com.garritec.bean.SystemIdsWithTopicIds
import com.garritec.bean.SystemWithTopicsKotlin
import com.garritec.config.QbankApplication
import com.garritec.databinding.CreateTestSystemWithTopicBinding
import com.garritec.extensions.getQBankId
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.setTransformation
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.updateToolbarTitle
import com.garritec.extensions.visible
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.SystemWithTopicViewmodelKotlin

import java.util.concurrent.atomic.AtomicInteger

class CreateTestSystemWithTopicFragmentKotlin : Fragment(), View.OnClickListener {
    private lateinit var binding: CreateTestSystemWithTopicBinding
    private lateinit var systemWithTopicViewmodel: SystemWithTopicViewmodelKotlin
    private var alertDialog: AlertDialog? = null
    private var qBankApplication: QbankApplication? = null
    /**
     * Same object held by the application, so the ids written here are what later steps read from
     * qBankApplication.
     */
    private var createTestCriteria: CreateTestCriteria? = null
    /**
     * Lazy, so it is only read on first use, which must happen while the fragment is attached or
     * requireActivity throws.
     */
    private val qBankId: Int by lazy { requireActivity().getQBankId() }
    private var divisionsList: DivisionsList? = null
    private var systemWithTopicExpandableListAdapter: SystemWithTopicExpandableListAdapterKotlin? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A null view skips onViewCreated, so binding is never touched without an activity and
        // application context.
        val activity = activity ?: return null
        qBankApplication = activity.qBankApplicationContext() ?: return null
        binding = CreateTestSystemWithTopicBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().updateToolbarTitle(resources.getString(R.string.create_test))
        updateCurrentFragmentTag(requireActivity(), TAG)
        requireActivity().hideAllToolbarOptions()
        // Wires the toolbar buttons before the view model is assigned; their handlers only run on
        // a later click, after it is set.
        setUpViews()
        // Scoped to the activity, so the system list and selection map survive this fragment being
        // replaced until resetViewModeData is called.
        systemWithTopicViewmodel =
            ViewModelProviders.of(requireActivity()).get(SystemWithTopicViewmodelKotlin::class.java)
        divisionsList = qBankApplication?.divisionsList
        createTestCriteria = qBankApplication?.createTestCriteria
        // Without criteria or divisions there is nothing to list, so the user is sent back to the
        // subjects step.
        if (createTestCriteria == null || divisionsList == null) {
            gotoCreateTestSubjects()
            return
        }
        val subDivisionLoaded = loadSubDivision()
        binding.systemWithTopics =
            (systemWithTopicViewmodel.systemWithTopicsList ?: emptyList()) as ArrayList<SystemWithTopicsKotlin>
        if (CommonUtils.isCAIAProduct(qBankId))
            binding.subDivisionTV.text = getString(R.string.subjects)
        // Planner selections are applied only when loadSubDivision has just built the list; a
        // reused list keeps the user's own checks.
        if (!subDivisionLoaded)
            applyStudyPlannerSelections()
        systemWithTopicViewmodel.systemWithTopicsList?.also {
            val generalPrincipleSystemIndex =
                systemWithTopicViewmodel.indexOfLastGeneralPrincipleSystem
            val miscellaneousSystemIndex = systemWithTopicViewmodel.indexOfMiscellaneousSystem
            // The adapter gets the two indexes that loadSubDivision recorded along with the list.
            systemWithTopicExpandableListAdapter = SystemWithTopicExpandableListAdapterKotlin(
                it, generalPrincipleSystemIndex, miscellaneousSystemIndex
            )
        }
        binding.expandableListView.setAdapter(systemWithTopicExpandableListAdapter)
        // The expanded state is stored on each item so it is kept in the view model along with the
        // list.
        binding.expandableListView.setOnGroupExpandListener { position ->
            systemWithTopicViewmodel.systemWithTopicsList?.also {
                it[position].isExpanded = true
            }
        }
        binding.expandableListView.setOnGroupCollapseListener { position ->
            systemWithTopicViewmodel.systemWithTopicsList?.also {
                it[position].isExpanded = false
            }
        }
        // Returning true consumes child clicks, so the list view does nothing further with them.
        binding.expandableListView.setOnChildClickListener { _, _, _, _, _ ->
            return@setOnChildClickListener true
        }
        val rootView = binding.root
        // The root must be focusable and focused to receive key events for the back handling
        // below.
        rootView.isFocusableInTouchMode = true
        rootView.requestFocus()
        rootView.setOnKeyListener { _: View?, keyCode: Int, event: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) {
                    gotoCreateTestSubjects()
                }
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    private fun setUpViews() {
        val toolBar =
            (activity as? SubscriptionActivity)?.findViewById<View>(R.id.toolbar)
        toolBar?.findViewById<View>(R.id.backButton)?.also {
            it.visible()
            it.setBackgroundResource(R.drawable.create_test_back_button)
            it.setTransformation()
            it.setOnClickListener {
                gotoCreateTestSubjects()
            }
        }
        toolBar?.findViewById<View>(R.id.nextButton)?.also {
            it.visible()
            it.setBackgroundResource(R.drawable.create_test_next_button)
            it.setTransformation()
            it.setOnClickListener {
                gotoGenerateTest()
            }
        }
        binding.loadQuestionCountFragment.setOnClickListener(this)
    }

    /**
     * Pre-checks topics and systems from the first task criteria of a study-planner request, then
     * sets the tri-state checks on each system and on the systemId 0 entry. If there is no
     * criteria entry, nothing changes.
     */
    private fun applyStudyPlannerSelections() {
        val createTestCriteria = qBankApplication?.createTestCriteria
        val criteriaList = createTestCriteria?.updateStudyTaskRequest?.taskCriterias
        val criteria = criteriaList?.firstOrNull() ?: return
        val divisionList = criteria.divisionIds ?: emptyList()
        val topicList = criteria.topicIds ?: emptyList()
        val systemWithTopicList = systemWithTopicViewmodel.systemWithTopicsList
        // The systemId 0 entry is the "all systems" row; it is kept apart and its state is worked
        // out from the others.
        val allSystemObj = systemWithTopicList?.find { it.systemId == 0 }
        val systemWithTopic: MutableList<SystemWithTopicsKotlin> =
            systemWithTopicList?.filter { it.systemId != 0 }?.toMutableList() ?: mutableListOf()
        var partialCount = 0
        var allCheckedCount = 0
        for (system in systemWithTopic) {
            val subTopicCheckedCount = AtomicInteger()
            // With topic ids, a topic is checked only when its id is in topicIds and its code is
            // in divisionIds. With only division ids, each system whose id is listed is checked in
            // full.
            if (topicList.isNotEmpty()) {
                system.topicSelectionCountList?.forEach { topic ->
                    if (topicList.contains(topic.id) && divisionList.contains(topic.code)) {
                        topic.checked = true
                        subTopicCheckedCount.getAndIncrement()
                        // checkedChildCount is written only when a topic matches, so a system with
                        // no matches keeps its earlier value.
                        system.checkedChildCount = subTopicCheckedCount.get()
                    }
                }
            } else if (divisionList.isNotEmpty()) {
                if (divisionList.contains(system.systemId)) {
                    subTopicCheckedCount.set(system.topicSelectionCountList?.size ?: 0)
                    system.checkedChildCount = subTopicCheckedCount.get()
                    system.topicSelectionCountList?.forEach { topic ->
                        topic.checked = true
                    }
                }
            }
            // A system is all checked when every topic in its list is checked, and a system with
            // an empty topic list also counts as all checked. Example: 4 topics with 2 matches
            // gives Partially_Checked and raises partialCount by one.
            if (system.topicSelectionCountList != null && subTopicCheckedCount.get() == system.topicSelectionCountList?.size) {
                allCheckedCount += 1
                system.setCheck(QbankEnumsKotlin.SystemTopicCheckBoxEnums.All_Checked)
            } else if (subTopicCheckedCount.get() > 0) {
                partialCount += 1
                system.setCheck(QbankEnumsKotlin.SystemTopicCheckBoxEnums.Partially_Checked)
            } else {
                system.setCheck(QbankEnumsKotlin.SystemTopicCheckBoxEnums.Unchecked)
            }
        }
        //For All systems check box
        allSystemObj?.also {
            it.partiallyCheckedChildCount = partialCount
            it.checkedChildCount = allCheckedCount
            val sysCount = systemWithTopicList?.size ?: return
            // Size minus one leaves out the all row. Example: with 5 entries, all 4 systems must
            // be fully checked for All_Checked. Any full or partial system makes it partial.
            if ((sysCount - 1) == allCheckedCount)
                it.setCheck(QbankEnumsKotlin.SystemTopicCheckBoxEnums.All_Checked)
            else if (partialCount > 0 || allCheckedCount > 0)
                it.setCheck(QbankEnumsKotlin.SystemTopicCheckBoxEnums.Partially_Checked)
            else
                it.setCheck(QbankEnumsKotlin.SystemTopicCheckBoxEnums.Unchecked)
        }
    }

    /**
     * Returns true without changes when both the map and the list already exist. Otherwise it
     * builds them and returns false.
     */
    private fun loadSubDivision(): Boolean {
        // Builds the selection map and system list unless both are already loaded
        if (systemWithTopicViewmodel.systemWithTopicSelectionCountMap == null || systemWithTopicViewmodel.systemWithTopicsList == null) {
        // The map is built from the criteria, the division topic list and the subject-level
        // selection counts, then stored on the criteria too.
        systemWithTopicViewmodel.systemWithTopicSelectionCountMap =
            createTestCriteria?.let {
                CommonUtils.getSystemWithTopicSelectionCountMap(
                    it,
                    divisionsList?.topicList,
                    createTestCriteria?.subjectDivisionSelectionCountMap
                )
            }
                createTestCriteria?.systemWithTopicSelectionCountMap =
                    systemWithTopicViewmodel.systemWithTopicSelectionCountMap as Map<Int, ArrayList<DivisionSelectionCount>>
            systemWithTopicViewmodel.systemWithTopicsList = ArrayList()
            var index = 0
        // Each map value, a group of topics, becomes one system entry in map iteration order, and
        // index tracks its list position.
        systemWithTopicViewmodel.systemWithTopicSelectionCountMap?.values?.forEach { topics ->
            val system = SystemWithTopicsKotlin()
            var totalCount = 0
            topics.forEach { topic ->
                totalCount += topic.questionCount
                    // The system id and name come from the first topic of the group. The check
                    // repeats on later topics but only reassigns while the id is 0 or the name is
                    // null.
                    if (system.systemId == 0 || system.systemName == null) {
                        system.systemId = topics[0].code
                        system.systemName = topics[0].prefix
                }
            }
            // Total questions is the sum of questionCount over the group. Example: topics with 10,
            // 4 and 6 give 20.
            system.totalQuestionCount = totalCount
            system.topicSelectionCountList = topics
                // The index is recorded for the entry whose id matches MISCELLANEOUS_SYSTEM_ID.
                // For names containing GENERAL_PRINCIPLE, each later match overwrites it, so the
                // last one is kept.
                if (system.systemId == MISCELLANEOUS_SYSTEM_ID)
                    systemWithTopicViewmodel.indexOfMiscellaneousSystem = index
                else if (system.systemName != null && system.systemName!!.contains(
                        GENERAL_PRINCIPLE
                    )
                )
                    systemWithTopicViewmodel.indexOfLastGeneralPrincipleSystem = index
                systemWithTopicViewmodel.systemWithTopicsList?.add(system)
                index += 1
            }
        } else
            return true
        return false
    }

    /**
     * Clears the selections this step wrote to the criteria and resets the view model before
     * leaving, so a later visit starts from a fresh build.
     */
    private fun gotoCreateTestSubjects() {
        // Reset Create test Object on Cancelation
        createTestCriteria?.systemWithTopicSelectionCountMap = null
        createTestCriteria?.subDivSelectedIds = null
        createTestCriteria?.isAllSystemSelected = false
        systemWithTopicViewmodel.resetViewModeData()
        // An existing subjects fragment with this tag is reused; otherwise a new one is created.
        var fragment =
            activity?.let { getValidFragmentManager(it) }?.findFragmentByTag("Create Test - Subjects")
        if (fragment == null) {
            fragment = CreateTestSubjectsFragmentKotlin()
        }
        // commitAllowingStateLoss lets the replace go through even after the activity has saved
        // its state, at the cost of that transaction possibly being lost on restore.
        activity?.let { getValidFragmentManager(it) }?.beginTransaction()
            ?.replace(R.id.container_body, fragment, "Create Test - Subjects")
            ?.commitAllowingStateLoss()
    }

    /**
     * Turns the check states into ids on the criteria and blocks navigation when nothing is
     * selected.
     */
    private fun gotoGenerateTest() {
        // Entry 0 is read as the all row; its state decides whether topic detail is collected
        // below.
        val isAllSystemChecked =
            systemWithTopicViewmodel.systemWithTopicsList?.get(0)?.check
                ?.get() == QbankEnumsKotlin.SystemTopicCheckBoxEnums.All_Checked
        val subTopicSelectedIdsList = ArrayList<String>()
        var systemIdsWithTopicIdsList: ArrayList<SystemIdsWithTopicIds>? = null
        // The loop skips index 0 and only adds real systems.
        systemWithTopicViewmodel.systemWithTopicsList?.forEachIndexed { index, system ->
            if (index >= 1) {
                // When all are checked, only system ids are gathered and systemIdsWithTopicIdsList
                // stays null.
                if (isAllSystemChecked) {
                    subTopicSelectedIdsList.add(system.systemId.toString())
                    createTestCriteria?.isAllSystemSelected = true
                } else {
                    createTestCriteria?.isAllSystemSelected = false
                    // Full and partial systems both count. Each adds its id plus a pair of its id
                    // and its checked topic ids joined by commas. Example: system 12 with topics 5
                    // and 9 checked gives ("12", "5,9").
                    if (system.check
                            .get() != QbankEnumsKotlin.SystemTopicCheckBoxEnums.Unchecked
                    ) {
                        subTopicSelectedIdsList.add(system.systemId.toString())
                        if (systemIdsWithTopicIdsList == null) {
                            systemIdsWithTopicIdsList = ArrayList<SystemIdsWithTopicIds>()
                        }
                        val selectTopicIdsSb = StringBuilder()
                        system.topicSelectionCountList?.forEach { topic: DivisionSelectionCount ->
                            if (topic.checked) {
                                if (selectTopicIdsSb.isNotEmpty()) {
                                    selectTopicIdsSb.append(",")
                                }
                                selectTopicIdsSb.append(topic.id)
                            }
                        }
                        systemIdsWithTopicIdsList?.add(
                            SystemIdsWithTopicIds(
                                system.systemId.toString(),
                                selectTopicIdsSb.toString()
                            )
                        )
                    }
                }
            }
        }
        // Example: systems 3 and 12 selected give "3,12"; no selection gives an empty string.
        createTestCriteria?.subDivSelectedIds =
            TextUtils.join(",", subTopicSelectedIdsList)
        createTestCriteria?.systemIdsWithTopicIdsList = systemIdsWithTopicIdsList
        if (subTopicSelectedIdsList.isEmpty()) {
            // The dialog wording uses subjects or systems depending on the product, and the user
            // stays on this screen.
            alertDialog = context?.run {
                showAlertDialog(
                    getString(
                        R.string.no_systems_selected_title,
                        getString(if (CommonUtils.isCAIAProduct(qBankId)) R.string.subjects else R.string.systems)
                    ),
                    getString(
                        R.string.no_systems_selected_message,
                        getString(if (CommonUtils.isCAIAProduct(qBankId)) R.string.subject else R.string.system)
                    ),
                    positiveLabel = "OK",
                    onPositiveClick = { it.dismiss() })
            }
            return
        }
        // Stops when the activity is null or finishing, since "!= false" is true for both.
        if (activity?.isFinishing != false) return
        var fragment =
            getValidFragmentManager(this)?.findFragmentByTag("Create Test - Generate Test")
        if (fragment == null) {
            fragment = GenerateTestFragment()
        }
        getValidFragmentManager(this)?.beginTransaction()
            ?.replace(R.id.container_body, fragment, "Create Test - Generate Test")
            ?.commitAllowingStateLoss()
    }

    override fun onPause() {
        super.onPause()
        // Dismisses any open no-selection dialog so it does not stay up after the fragment is
        // paused.
        alertDialog?.dismiss()
    }

    companion object {
        /**
         * Passed to updateCurrentFragmentTag when the view is created.
         */
        const val TAG = "Create Test - Systems with Topics"
        /**
         * Compared with each system id in loadSubDivision to record indexOfMiscellaneousSystem.
         */
        const val MISCELLANEOUS_SYSTEM_ID = 222
        /**
         * A system whose name contains this text has its index recorded as the last general
         * principle system.
         */
        const val GENERAL_PRINCIPLE = "General Principles"
    }

    override fun onClick(view: View) {
        // Only views tagged with this string move on to the generate-test step; the click is
        // registered on loadQuestionCountFragment in setUpViews.
        view.takeIf { it.tag == "LOAD_QUESTION_COUNT_FRAGMENT" }?.apply { gotoGenerateTest() }
    }
}
