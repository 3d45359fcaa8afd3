/*
 * Shows the systems step of the create-test flow, or the passage-types step when the criteria's
 * question category is SKILLS. It reads the shared CreateTestCriteria from the application object
 * and builds a map from division id to selection state, or reuses one already stored on the
 * criteria. CommonViewUtils renders that map as rows in subDivLayout, and clicks on the rows come
 * back to onClick, which updates the map for the active mode. Next joins the checked ids into a
 * comma-separated string on the criteria and opens GenerateTestFragment. Back, either the toolbar
 * button or the hardware key, clears this step's stored selections and returns to the previous
 * screen. onCreateView must set the application reference before onViewCreated reads it.
 */
package com.garritec.ui.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.garritec.R
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.DivisionSelectionCount
import com.garritec.config.QbankApplication
import com.garritec.databinding.CreateTestSystemsBinding
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.getQBankId
import com.garritec.extensions.updateToolbarTitle
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.visible
import com.garritec.extensions.getSingular
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin.DivisionTypeEnums
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.QuestionCategory
import com.garritec.util.QbankEnumsKotlin.Section
import com.garritec.viewmodel.CreateTestViewModelKotlin

/**
 * [Fragment] class for [Fragment] Create Test - Systems
 *
 */
class CreateTestSystemsFragmentKotlin : Fragment(), View.OnClickListener {

    /**
     * Set in onCreateView; if the activity supplies no application context, no view is created and
     * nothing else in the fragment runs.
     */
    private var qbankApplication: QbankApplication? = null
    private lateinit var createTestSystemsBinding: CreateTestSystemsBinding
    private lateinit var createTestViewModel: CreateTestViewModelKotlin
    private var alertDialog: AlertDialog? = null
    /**
     * Read from the activity in onViewCreated; it chooses the division labels and decides whether
     * the ACT English section uses the filtered division list.
     */
    private var qbankId: Int = 0
    /**
     * Kept from onCreateView so that loadSubDivision can later pass it on to inflate the division
     * rows.
     */
    private var inflater: LayoutInflater? = null
    /**
     * The same object the application holds, so maps and id strings written here are still there
     * on the next screen and when the user comes back.
     */
    private var createTestCriteria: CreateTestCriteria? = null
    /**
     * Maps system division id to its selection state; key 0 is handled as the entry that follows
     * all other keys. It starts empty and is replaced in loadSubDivision.
     */
    private var systemDivisionSelectionCountMap: Map<Int, DivisionSelectionCount>? = emptyMap()
    /**
     * Plays the same role as the systems map, but only while isSkillsSelection is true.
     */
    private var passageTypesSelectionCountMap: Map<Int, DivisionSelectionCount>? = emptyMap()
    /**
     * The section id from the criteria, or 0 when there is none; it picks the shelf-examination
     * flag and the writing/ACT English branch.
     */
    private var selectedSectionId: Int = 0
    /**
     * Every map access, label and CSV field below switches between passage types and systems on
     * this flag.
     */
    private var isSkillsSelection = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returning null means there is no view, so onViewCreated never runs and the lateinit
        // binding is never read.
        val mActivity = activity ?: return null
        qbankApplication = mActivity.qBankApplicationContext() ?: return null
        createTestSystemsBinding = CreateTestSystemsBinding.inflate(inflater, container, false)
        this.inflater = inflater
        return createTestSystemsBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mActivity = activity ?: return
        qbankId = mActivity.getQBankId()
        // Scoped to the activity, so the instance is shared with the other fragments of that
        // activity, along with isCreateTestForDivision and subDivisionId.
        createTestViewModel =
            ViewModelProviders.of(mActivity)[CreateTestViewModelKotlin::class.java]
        // Runs before the criteria check, so the toolbar is set up even when the method then
        // redirects away.
        setUpToolbar()
        createTestCriteria = qbankApplication?.createTestCriteria
        // Evaluated before the null check; a null criteria gives false.
        isSkillsSelection =
            createTestCriteria?.questionCategory == QuestionCategory.SKILLS
        // With no criteria or no division lists there is nothing to list, so the user is sent back
        // to the previous step instead.
        if (createTestCriteria == null) {
            gotoCreateTestSubjects()
            return
        } else if (qbankApplication?.divisionsList == null) {
            gotoCreateTestSubjects()
            return
        }
        selectedSectionId = createTestCriteria?.section?.sectionId ?: 0
        // The view model must be on the binding before setUpViews so the layout's bindings can
        // read it.
        createTestSystemsBinding.createTestViewModel = createTestViewModel
        setUpViews()
    }

    private fun setUpToolbar() {
        val mActivity = activity ?: return

        mActivity.hideAllToolbarOptions()
        // The title depends on whether the flow started from a single division (practice
        // questions) or from the general create test screen.
        val title = resources.getString(
            if (createTestViewModel.isCreateTestForDivision.get()) R.string.practice_questions
            else R.string.create_test
        )
        mActivity.updateToolbarTitle(title)
        mActivity.updateCurrentFragmentTag("Create Test - Systems")

        mActivity.findViewById<View>(R.id.toolbar)?.let {
            it.findViewById<Button>(R.id.backButton)?.let { backButton ->
                backButton.visible()
                backButton.setBackgroundResource(R.drawable.create_test_back_button)
                CommonUtils.setTransformation(backButton)
                // Back goes through gotoCreateTestSubjects, so the selections stored on the
                // criteria are cleared just as with the hardware back key.
                backButton.setOnClickListener { gotoCreateTestSubjects() }
            }
            it.findViewById<Button>(R.id.nextButton)?.let { nextButton ->
                nextButton.visible()
                nextButton.setBackgroundResource(R.drawable.create_test_next_button)
                CommonUtils.setTransformation(nextButton)
                // Next builds the selected-id string; if nothing is checked it shows the warning
                // dialog instead of navigating.
                nextButton.setOnClickListener { gotoGenerateTest() }
            }
        }
    }

    /**
     * This method is used to set up views
     */
    private fun setUpViews() {
        // For skills the header is the passage-types description. Otherwise it is element 1 of
        // getDivisionText, called with false for the LIT qbank and true for every other qbank.
        val subDivisionString = if (isSkillsSelection)
            DivisionTypeEnums.PASSAGE_TYPES.getDivisionDescriptionByQbank(qbankId, resources)
        else if (qbankId == QbankId.LIT.qbankId) {
            CommonUtils.getDivisionText(
                requireContext(),
                qbankId, false
            )[1]
        } else {
            CommonUtils.getDivisionText(
                requireContext(),
                qbankId, true
            )[1]
        }

        with(createTestSystemsBinding) {
            // Routes clicks to onClick, which recognises this view by its
            // "LOAD_QUESTION_COUNT_FRAGMENT" tag and treats it like Next.
            loadQuestionCountFragment.setOnClickListener(this@CreateTestSystemsFragmentKotlin)
            subDivisionTV.text = subDivisionString
        }

        loadSubDivision()

        createTestSystemsBinding.root.apply {
            // The root must be focusable and hold focus to receive key events, which is how the
            // hardware back key is caught here.
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Navigation happens only on ACTION_UP, but true is returned for both down and
                    // up so the activity's default back handling never also runs.
                    if (event.action == KeyEvent.ACTION_UP)
                        gotoCreateTestSubjects()
                    true
                } else false
            }
        }
    }

    /**
     * Overrides on click event.
     *
     * @param view the clicked view, identified by its tag
     */
    override fun onClick(view: View?) {
        // The first matching branch wins and a null tag ends the method. Division rows are told
        // apart by a contentDescription of "checkbox" or "radio", compared case-insensitively, and
        // the map for the current mode is handed over to be updated in place.
        when {
            view?.tag == null -> return
            view.tag == "LOAD_QUESTION_COUNT_FRAGMENT" -> gotoGenerateTest()
            "division".equals(view.tag.toString(), ignoreCase = true)
                    && !view.contentDescription.isNullOrEmpty() && "checkbox".equals(
                view.contentDescription.toString(),
                ignoreCase = true
            ) -> CommonViewUtils.performClickForCheckBoxOnDivision(
                view,
                if (isSkillsSelection) passageTypesSelectionCountMap
                else systemDivisionSelectionCountMap,
                resources
            )
            "division".equals(view.tag.toString(), ignoreCase = true)
                    && !view.contentDescription.isNullOrEmpty() && "radio".equals(
                view.contentDescription.toString(),
                ignoreCase = true
            ) -> CommonViewUtils.performClickForRadioOnDivision(
                view,
                if (isSkillsSelection) passageTypesSelectionCountMap
                else systemDivisionSelectionCountMap
            )
            // This dialog is not kept in alertDialog, so onPause does not dismiss it.
            view.tag == getString(R.string.free_trial) -> {
                activity?.showAlertDialog(
                    "",
                    getString(
                        R.string.upgrade_to_unlock
                    ), true,
                    negativeLabel = getString(R.string.ok),
                    onNegativeClick = { dialog -> dialog.dismiss() }
                )
            }
        }
    }

    /**
     * Loads the system or passage type selections and populates the division list
     */
    private fun loadSubDivision() {
        if (isSkillsSelection) {
            // A non-empty map stored on the criteria is reused so earlier checks survive a return
            // to this screen. Otherwise a new map is built from passageTypeList and
            // skillsSelectionCountMap and saved back to the criteria.
            passageTypesSelectionCountMap =
                if (createTestCriteria?.passageTypesSelectionCountMap.isNullOrEmpty()) {
                    CommonUtils.getDivisionSelectionCountMap(
                        createTestCriteria,
                        qbankApplication?.divisionsList?.passageTypeList,
                        createTestCriteria?.skillsSelectionCountMap
                    ).also {
                        createTestCriteria?.passageTypesSelectionCountMap = it
                    }
                } else createTestCriteria?.passageTypesSelectionCountMap
            // The boolean argument is true only for the shelf examinations section.
            CommonViewUtils.populateViewsForDivisionList(
                inflater,
                passageTypesSelectionCountMap,
                createTestSystemsBinding.subDivLayout, this,
                resources,
                selectedSectionId == Section.SHELF_EXAMINATIONS.sectionId,
                null,
                false,
                createTestCriteria?.questionType,
                CourseFeatureUtilsKotlin.isNgn(qbankApplication)
            )
        } else {
            // Becomes true when the stored map is reused; the study-task preselection below is
            // then skipped so the user's earlier choices are not overwritten.
            var isDataChecked = false
            systemDivisionSelectionCountMap =
                if (createTestCriteria?.systemDivisionSelectionCountMap.isNullOrEmpty()) {
                    // For the writing section, or ACT English in any qbank except DACT, the
                    // systems list is filtered by the abstract pool type; a missing pool type or
                    // id leaves divisionList null.
                    val divisionList =
                        if (selectedSectionId == Section.WRITING.sectionId || (selectedSectionId == Section.ACT_ENGLISH.sectionId && qbankId != QbankId.DACT.qbankId)) {
                            createTestCriteria?.abstractPoolType?.questionTypeId?.let {
                                CommonUtils.getAbstractPoolTypeDivisionList(
                                    it,
                                    qbankApplication?.divisionsList?.systemsList
                                )
                            }
                        } else qbankApplication?.divisionsList?.systemsList
                    val systemDivisionSelectionCountMap =
                        CommonUtils.getDivisionSelectionCountMap(
                            createTestCriteria,
                            divisionList,
                            createTestCriteria?.subjectDivisionSelectionCountMap
                        )
                    // The field and the criteria both hold this same map instance, so later check
                    // changes show up in both.
                    this.systemDivisionSelectionCountMap = systemDivisionSelectionCountMap
                    createTestCriteria?.systemDivisionSelectionCountMap = systemDivisionSelectionCountMap
                    systemDivisionSelectionCountMap
                } else {
                    isDataChecked = true
                    createTestCriteria?.systemDivisionSelectionCountMap
                }
            // Entering from a single division pre-checks that division, but only when
            // subDivisionId is positive and present in the map.
            if (createTestViewModel.isCreateTestForDivision.get()) {
                if (createTestViewModel.subDivisionId > 0 && systemDivisionSelectionCountMap?.get(createTestViewModel.subDivisionId) != null) {
                    systemDivisionSelectionCountMap?.get(createTestViewModel.subDivisionId)?.checked = true
                    // With a single system besides "all", selecting it also selects "all"
                    if (systemDivisionSelectionCountMap?.get(createTestViewModel.subDivisionId)?.checked == true && systemDivisionSelectionCountMap?.size == 2) {
                        systemDivisionSelectionCountMap?.get(0)?.checked = true
                    }
                }
            }

            if (!isDataChecked) {
                // Pre-checks the division ids of the first task criteria; ids that are not in the
                // map are ignored. Example: with keys 0, 3 and 5 and divisionIds [3, 5], both are
                // checked and then key 0 is too. With [3] alone, key 0 is set to false.
                qbankApplication?.createTestCriteria?.updateStudyTaskRequest?.taskCriterias?.firstOrNull()?.let { criteria ->
                    criteria.divisionIds?.forEach {
                        systemDivisionSelectionCountMap?.get(it)?.checked = true
                    }
                    // Key 0 is checked only when every other division is checked
                    systemDivisionSelectionCountMap?.get(0)?.checked =
                        systemDivisionSelectionCountMap?.filter { it.key != 0 }?.values?.all { it.checked } == true
                }
            }

            CommonViewUtils.populateViewsForDivisionList(
                inflater,
                systemDivisionSelectionCountMap,
                createTestSystemsBinding.subDivLayout, this,
                resources,
                selectedSectionId == Section.SHELF_EXAMINATIONS.sectionId,
                null,
                false,
                createTestCriteria?.questionType,
                CourseFeatureUtilsKotlin.isNgn(qbankApplication)
            )
        }
    }

    /**
     * This method used to navigate to Generate Test
     */
    private fun gotoGenerateTest() {
        // Checked keys are joined in map iteration order, including key 0 when it is checked.
        // Example: 0 and 5 checked out of 0, 3 and 5 gives "0,5".
        val selectedSystemsCsv = StringBuilder()
        if (isSkillsSelection) {
            passageTypesSelectionCountMap?.forEach { (key, count) ->
                if (count.checked) {
                    if (selectedSystemsCsv.isNotEmpty()) selectedSystemsCsv.append(",")
                    selectedSystemsCsv.append(key)
                }
            }
            // The next screen reads the chosen passage types from the criteria as this string.
            createTestCriteria?.selectedPassageTypeIds = selectedSystemsCsv.toString()
        } else {
            systemDivisionSelectionCountMap?.forEach { (key, count) ->
                if (count.checked) {
                    if (selectedSystemsCsv.isNotEmpty()) selectedSystemsCsv.append(",")
                    selectedSystemsCsv.append(key)
                }
            }
            // An empty string is still stored when nothing is checked, before the dialog is shown.
            createTestCriteria?.subDivSelectedIds = selectedSystemsCsv.toString()
        }
        if (selectedSystemsCsv.isEmpty().not()) {
            val fragmentManager = activity?.supportFragmentManager
            val tag = "Create Test - Generate Test"
            // An existing fragment with the tag is reused; otherwise a new GenerateTestFragment is
            // created.
            var fragment = fragmentManager?.findFragmentByTag(tag)
            if (fragment == null) {
                fragment = GenerateTestFragment()
            }
            // commitAllowingStateLoss does not throw if the activity state has already been saved,
            // but the change can then be lost on restore.
            fragmentManager?.beginTransaction()?.replace(R.id.container_body, fragment, tag)
                ?.commitAllowingStateLoss()
        } else showDialog()
    }

    /**
     * This method used to navigate to Create Test Subjects
     */
    private fun gotoCreateTestSubjects() {
        val fragmentManager = activity?.supportFragmentManager
        // Clearing these four fields makes the next visit rebuild the maps from the division
        // lists, because loadSubDivision only reuses non-empty maps.
        createTestCriteria?.systemDivisionSelectionCountMap = null
        createTestCriteria?.subDivSelectedIds = null
        createTestCriteria?.passageTypesSelectionCountMap = null
        createTestCriteria?.selectedPassageTypeIds = null
        val tag: String
        var fragment: Fragment?
        if (createTestViewModel.isCreateTestForDivision.get()) {
            tag = "createTestForDivision"
            fragment = fragmentManager?.findFragmentByTag(tag)
            if (fragment == null) fragment = CreateTestFragment()
        } else {
            tag = "Create Test - Subjects"
            fragment = fragmentManager?.findFragmentByTag(tag)
            if (fragment == null) fragment = CreateTestSubjectsFragmentKotlin()
        }
        fragmentManager?.beginTransaction()?.replace(R.id.container_body, fragment, tag)
            ?.commitAllowingStateLoss()
    }

    /**
     * Shows dialog of type [AlertDialog]
     */
    private fun showDialog() {
        // The title uses getDivisionText with true and the message with false; for skills both use
        // the passage-types description, with the message using its singular form.
        val subjectTitle = if (isSkillsSelection) {
            DivisionTypeEnums.PASSAGE_TYPES.getDivisionDescriptionByQbank(qbankId, resources)
        } else {
            CommonUtils.getDivisionText(requireContext(), qbankId, true)[1]
        }
        val subject = if (isSkillsSelection) {
            DivisionTypeEnums.PASSAGE_TYPES.getDivisionDescriptionByQbank(
                qbankId,
                resources
            ).getSingular()
        } else {
            CommonUtils.getDivisionText(requireContext(), qbankId, false)[1]
        }
        // Stored so that onPause can dismiss it.
        alertDialog = activity.showAlertDialog(
            resources.getString(
                R.string.no_subjects_selected,
                subjectTitle
            ),
            resources.getString(R.string.no_subjects_selected_message, subject),
            false,
            negativeLabel = resources.getString(R.string.ok),
            onNegativeClick = { dialog -> dialog.dismiss() })
    }

    /**
     * Overrides onPause method
     */
    override fun onPause() {
        super.onPause()
        // Dismissing here keeps the warning dialog from staying on screen once the fragment is
        // paused.
        alertDialog?.dismiss()
    }

}
