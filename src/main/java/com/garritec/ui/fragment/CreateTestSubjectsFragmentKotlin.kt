/*
 * Runs the create-test step where the user picks subject, client-needs or skills divisions for a
 * test. onCreateView inflates the binding, and onViewCreated reads the shared criteria and
 * division lists from the application object. It then picks the active category and builds the
 * selection maps, which are also stored back into the criteria, so returning to this screen reuses
 * them. On next, the checked keys become a comma-separated id string, and the code opens a systems
 * screen or the generate-test screen. Back clears those selections and returns to the create-test
 * screen.
 */
package com.garritec.ui.fragment

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.Criteria
import com.garritec.bean.DivisionSelectionCount
import com.garritec.config.QbankApplication
import com.garritec.databinding.CreateTestSubjectsBinding
import com.garritec.extensions.getSingular
import com.garritec.extensions.getScaledPixelValue
import com.garritec.extensions.getValidContext
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.getQBankId
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.updateToolbarTitle
import com.garritec.extensions.visible
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin
import java.util.Locale

/**
 * Implements View.OnClickListener so the fragment itself can be handed to the division-row
 * builder, the info icon and the popup close button; onClick tells these apart by each view's tag.
 */
class CreateTestSubjectsFragmentKotlin : Fragment(), View.OnClickListener {

    /**
     * lateinit, set only in onCreateView; setUpViews, the division loaders and the popup code all
     * read it, so they must run after inflation.
     */
    private lateinit var createTestSubjectsBinding: CreateTestSubjectsBinding
    private var toolbar: Toolbar? = null

    /**
     * Kept so the CLOSE_INFO tap and onDestroyView can dismiss the subject info popup.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Stays 0 until onViewCreated reads it from the activity; labels, pool filtering, routing and
     * the info popup text all branch on it.
     */
    private var qbankId: Int = 0
    /**
     * Both this flag and isSkillsSelection compare the same questionCategory field, so at most one
     * of them is true; every branch checks client needs first.
     */
    private var isClientNeedsSelection: Boolean = false
    /**
     * True only when free-trial subject divisions exist and exactly one question mode, ALL or
     * UNUSED, is selected; it decides whether the free-trial maps are built at all.
     */
    private var isFreeTrial: Boolean = false
    private var isSkillsSelection: Boolean = false
    /**
     * Each category has a full map and a free-trial map. Only the pair for the active category is
     * filled; the others stay empty. gotoSystemsScreen reads checked flags only from the full
     * maps.
     */
    private var subjectDivisionSelectionCountMap: Map<Int, DivisionSelectionCount>? = emptyMap()
    private var freeTrialSubjectDivisionSelectionCountMap: Map<Int, DivisionSelectionCount>? = emptyMap()
    private var clientNeedsSelectionCountMap: Map<Int, DivisionSelectionCount>? = emptyMap()
    private var freeTrialClientNeedsSelectionCountMap: Map<Int, DivisionSelectionCount>? = emptyMap()
    private var skillsSelectionCountMap: Map<Int, DivisionSelectionCount>? = emptyMap()
    private var freeTrialSkillsSelectionCountMap: Map<Int, DivisionSelectionCount>? = emptyMap()
    /**
     * Key used to look up the per-section division maps; 0 when the criteria carry no section.
     */
    private var selectedSectionId: Int = 0
    private var createTestCriteria: CreateTestCriteria? = null
    private var alertDialog: AlertDialog? = null
    /**
     * Passed to the row builder; showSubjectInfoPopup replaces it with the activity's system
     * inflater, so later loads would use that one.
     */
    private var inflater: LayoutInflater? = null
    private var qbankApplication: QbankApplication? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returning null when there is no activity or application context means no view is
        // created, so onViewCreated is not called and the binding stays unset.
        val application = activity?.qBankApplicationContext() ?: return null
        qbankApplication = application
        createTestSubjectsBinding = CreateTestSubjectsBinding.inflate(inflater, container, false)
        this.inflater = inflater
        return createTestSubjectsBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val currentActivity = activity ?: return
        setUpToolbar()
        qbankId = currentActivity.getQBankId()
        createTestCriteria = qbankApplication?.createTestCriteria
        // Without criteria or division lists nothing can be built, so the fragment returns
        // straight to the create-test screen.
        if (createTestCriteria == null || qbankApplication?.divisionsList == null) {
            gotoQuestionTestScreen()
            return
        }
        isClientNeedsSelection = createTestCriteria?.questionCategory == QbankEnumsKotlin.QuestionCategory.CLIENT_NEEDS
        isSkillsSelection = createTestCriteria?.questionCategory == QbankEnumsKotlin.QuestionCategory.SKILLS
        // Free trial divisions apply only when a single "all" or "unused" question mode is selected
        isFreeTrial = if (qbankApplication?.freeTrialDivisionsList?.subjectsList.isNullOrEmpty().not()) {
            // Example: modes {ALL} gives true and {UNUSED} gives true, but {ALL, UNUSED} gives
            // false because the size check fails before the mode test.
            if (createTestCriteria?.selectedQuestionModes?.size == 1) {
                createTestCriteria?.isQuestionModeSelected(QbankEnumsKotlin.QuestionMode.ALL) == true
                        || createTestCriteria?.isQuestionModeSelected(QbankEnumsKotlin.QuestionMode.UNUSED) == true
            } else {
                false
            }
        } else {
            false
        }

        selectedSectionId = createTestCriteria?.section?.sectionId ?: 0
        setUpViews()
    }

    private fun setUpToolbar() {
        val currentActivity = activity ?: return
        currentActivity.hideAllToolbarOptions()
        currentActivity.updateToolbarTitle(resources.getString(R.string.create_test))
        currentActivity.updateCurrentFragmentTag("Create Test - Subjects")
        toolbar = currentActivity.findViewById(R.id.toolbar)
        // Toolbar back goes through gotoQuestionTestScreen, which also wipes the selections stored
        // in the criteria.
        toolbar?.findViewById<Button>(R.id.backButton)?.let {
            it.visible()
            it.setBackgroundResource(R.drawable.create_test_back_button)
            CommonUtils.setTransformation(it)
            it.setOnClickListener { gotoQuestionTestScreen() }
        }
        toolbar?.findViewById<Button>(R.id.nextButton)?.let {
            it.visible()
            it.setBackgroundResource(R.drawable.create_test_next_button)
            CommonUtils.setTransformation(it)
            // Toolbar next runs the same validation and routing as a tap on the
            // LOAD_SYSTEMS_FRAGMENT view.
            it.setOnClickListener { gotoSystemsScreen() }
        }
    }

    private fun setUpViews() {
        createTestSubjectsBinding.loadSystemsFragment.setOnClickListener(this)
        // Header precedence: client needs, then skills, then the shelf-examinations section. Other
        // qbanks take the first entry of getDivisionText, with the boolean set to true unless the
        // qbank is LANG or LIT.
        createTestSubjectsBinding.subDivisionTV.text = when {
            isClientNeedsSelection -> getString(QbankEnumsKotlin.QuestionCategory.CLIENT_NEEDS.nameResId)
            isSkillsSelection -> QbankEnumsKotlin.DivisionTypeEnums.SKILLS.getDivisionDescriptionByQbank(
                qbankId,
                resources
            )
            selectedSectionId == QbankEnumsKotlin.Section.SHELF_EXAMINATIONS.sectionId -> resources.getString(R.string.shelfReviewSubject)
            qbankId != QbankEnumsKotlin.QbankId.LANG.qbankId && qbankId != QbankEnumsKotlin.QbankId.LIT.qbankId -> CommonUtils.getDivisionText(
                requireContext(), qbankId, true
            )[0]
            else -> CommonUtils.getDivisionText(requireContext(), qbankId, false)[0]
        }
        loadMainDivisions()

        // Hardware back returns to the create test screen
        createTestSubjectsBinding.root.apply {
            isFocusableInTouchMode = true
            requestFocus()
            // Back is consumed on both key-down and key-up so the activity never handles it, but
            // navigation runs only on ACTION_UP, so one press navigates once.
            setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        gotoQuestionTestScreen()
                    }
                    return@OnKeyListener true
                }
                false
            })
        }

        // Because && binds tighter than ||, the shelf-examinations section always shows the info
        // icon, whatever the resource flag and qbank say.
        if ((resources.getBoolean(R.bool.showSubjectInfo)) && !CommonUtils.isNewApLitLang(qbankId) ||
            createTestCriteria?.section?.sectionId == QbankEnumsKotlin.Section.SHELF_EXAMINATIONS.sectionId
        ) {
            createTestSubjectsBinding.subjectsInfo.visible()
            createTestSubjectsBinding.subjectsInfo.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        val view = v ?: return
        // Views without a tag are ignored; tags are matched as strings.
        val tag = view.tag ?: return
        when (tag) {
            "LOAD_SYSTEMS_FRAGMENT" -> gotoSystemsScreen()

            "SUBJECTINFO" -> showSubjectInfoPopup()

            "CLOSE_INFO" -> popupWindow?.dismiss()

            else -> {
                // Division rows share the tag "division" and differ by contentDescription,
                // "checkbox" or "radio". The map passed is the active category's full map, the
                // same one gotoSystemsScreen later reads checked flags from.
                if ("division".equals(tag.toString(), ignoreCase = true) &&
                    !view.contentDescription.isNullOrEmpty() &&
                    "checkbox".equals(view.contentDescription.toString(), ignoreCase = true)
                ) {
                    CommonViewUtils.performClickForCheckBoxOnDivision(
                        view, when {
                            isClientNeedsSelection -> clientNeedsSelectionCountMap
                            isSkillsSelection -> skillsSelectionCountMap
                            else -> subjectDivisionSelectionCountMap
                        }, resources
                    )
                    return
                }

                if ("division".equals(tag.toString(), ignoreCase = true) &&
                    !view.contentDescription.isNullOrEmpty() &&
                    "radio".equals(view.contentDescription.toString(), ignoreCase = true)
                ) {
                    CommonViewUtils.performClickForRadioOnDivision(
                        view, when {
                            isClientNeedsSelection -> clientNeedsSelectionCountMap
                            isSkillsSelection -> skillsSelectionCountMap
                            else -> subjectDivisionSelectionCountMap
                        }
                    )
                    return
                }

                // Compared with the localized free-trial string, so the tag must be set from the
                // same resource; such rows only show the upgrade dialog.
                if (tag == getString(R.string.free_trial)) {
                    activity?.showAlertDialog(
                        "",
                        getString(R.string.upgrade_to_unlock),
                        true,
                        0,
                        getString(R.string.ok), null,
                        { dialog -> dialog.dismiss() }
                    )
                }
            }
        }
    }

    private fun loadMainDivisions() {

        when {
            isClientNeedsSelection -> loadClientNeedsDivisions()
            isSkillsSelection -> loadSkillsDivisions()
            else -> loadSubjectDivisions()
        }

    }

    private fun loadClientNeedsDivisions() {
        // A non-empty map already in the criteria is reused so earlier choices survive. Otherwise
        // a fresh map is built for the section and stored back into the criteria for the next
        // visit.
        if (createTestCriteria?.clientNeedsSelectionCountMap?.isNotEmpty() == true) {
            clientNeedsSelectionCountMap = createTestCriteria?.clientNeedsSelectionCountMap
        } else {
            clientNeedsSelectionCountMap = CommonUtils.getDivisionSelectionCountMap(
                createTestCriteria, qbankApplication?.divisionsList
                    ?.clientNeedsMap?.get(selectedSectionId), null
            )
            createTestCriteria?.clientNeedsSelectionCountMap = clientNeedsSelectionCountMap
        }

        // The free-trial map is rebuilt on every load and never cached in the criteria.
        if (isFreeTrial) {
            freeTrialClientNeedsSelectionCountMap = CommonUtils.getDivisionSelectionCountMap(
                createTestCriteria, qbankApplication?.freeTrialDivisionsList?.clientNeedsMap?.get(selectedSectionId), null
            )
        }
        // The builder gets `this` as the row click listener and false for the flag that the
        // subject loader sets for shelf examinations.
        CommonViewUtils
            .populateViewsForDivisionList(
                inflater, clientNeedsSelectionCountMap,
                createTestSubjectsBinding.mainDivLayout, this,
                resources, false, freeTrialClientNeedsSelectionCountMap, isFreeTrial,
                createTestCriteria?.questionType, CourseFeatureUtilsKotlin.isNgn(qbankApplication)
            )
    }

    private fun loadSkillsDivisions() {
        if (createTestCriteria?.skillsSelectionCountMap?.isNotEmpty() == true) {
            skillsSelectionCountMap = createTestCriteria?.skillsSelectionCountMap
        } else {
            skillsSelectionCountMap = CommonUtils.getDivisionSelectionCountMap(
                createTestCriteria, qbankApplication?.divisionsList
                    ?.skillDivisionsMap?.get(selectedSectionId), null
            )
            createTestCriteria?.skillsSelectionCountMap = skillsSelectionCountMap
        }

        if (isFreeTrial) {
            freeTrialSkillsSelectionCountMap = CommonUtils.getDivisionSelectionCountMap(
                createTestCriteria, qbankApplication?.freeTrialDivisionsList?.skillDivisionsMap?.get(selectedSectionId), null
            )
        }
        CommonViewUtils
            .populateViewsForDivisionList(
                inflater, skillsSelectionCountMap,
                createTestSubjectsBinding.mainDivLayout, this,
                resources, false, freeTrialSkillsSelectionCountMap, isFreeTrial,
                createTestCriteria?.questionType, CourseFeatureUtilsKotlin.isNgn(qbankApplication)
            )
    }

    private fun loadSubjectDivisions() {
        // Stays null unless the criteria have no stored subject ids and the study-task request
        // lists at least one task criteria; only the first entry is used.
        var updateTaskCriteria: Criteria? = null

        // Preselect divisions from a study task when nothing has been chosen yet
        if (createTestCriteria?.superDivSelectedIds.isNullOrBlank()) {
            qbankApplication?.createTestCriteria?.updateStudyTaskRequest?.taskCriterias?.let {
                if (it.isNotEmpty()) {
                    updateTaskCriteria = qbankApplication?.createTestCriteria?.updateStudyTaskRequest?.taskCriterias?.get(0)
                }
            }
        }

        // A cached subject map takes priority, so study-task preselection applies only the first
        // time the map is built.
        if (createTestCriteria?.subjectDivisionSelectionCountMap?.isNotEmpty() == true) {
            subjectDivisionSelectionCountMap =
                createTestCriteria?.subjectDivisionSelectionCountMap
        } else {
            // The WRITING section, and ACT_ENGLISH for every qbank except DACT, filter the
            // section's divisions by the abstract pool type's question type id. With no pool type
            // the result is null and the map is built from null.
            val creditTypeID = if (selectedSectionId == QbankEnumsKotlin.Section.WRITING.sectionId || (selectedSectionId == QbankEnumsKotlin.Section.ACT_ENGLISH.sectionId && qbankId != QbankEnumsKotlin.QbankId.DACT.qbankId)) {
                createTestCriteria?.abstractPoolType?.let {
                    CommonUtils.getAbstractPoolTypeDivisionList(
                        it.questionTypeId, qbankApplication?.divisionsList?.subjectDivisionsMap?.get(selectedSectionId)
                    )
                }
            } else {
                qbankApplication?.divisionsList
                    ?.subjectDivisionsMap?.get(selectedSectionId)
            }
            subjectDivisionSelectionCountMap = CommonUtils.getDivisionSelectionCountMap(createTestCriteria, creditTypeID, null)
            updateTaskCriteria?.let { taskCriteria ->
                taskCriteria.superDivisionIds?.let { superDivisionIds ->
                    // The "all" entry (key 0) is checked only when every division is selected
                    subjectDivisionSelectionCountMap?.get(0)?.checked = superDivisionIds.size == (subjectDivisionSelectionCountMap?.size ?: 0).minus(1)
                    superDivisionIds.forEach {
                        // Ids are converted with toInt; ids with no matching key are skipped
                        // through the safe call.
                        subjectDivisionSelectionCountMap?.get(it.toInt())?.checked = true
                    }
                }
            }

            // Stored only after the task preselection, so the cached map already carries those
            // checks.
            createTestCriteria?.subjectDivisionSelectionCountMap = subjectDivisionSelectionCountMap
        }

        if (isFreeTrial) {
            // The free-trial branch also treats the DSAT_RW section as pool-filtered, in addition
            // to the sections used above.
            val creditTypeID = if (selectedSectionId == QbankEnumsKotlin.Section.WRITING.sectionId || selectedSectionId == QbankEnumsKotlin.Section.DSAT_RW.sectionId ||
                (selectedSectionId == QbankEnumsKotlin.Section.ACT_ENGLISH.sectionId && qbankId != QbankEnumsKotlin.QbankId.DACT.qbankId)
            ) {
                createTestCriteria?.abstractPoolType?.let {
                    CommonUtils.getAbstractPoolTypeDivisionList(
                        it.questionTypeId, qbankApplication?.freeTrialDivisionsList?.subjectDivisionsMap?.get(selectedSectionId)
                    )
                }
            } else {
                qbankApplication?.freeTrialDivisionsList?.subjectDivisionsMap?.get(selectedSectionId)
            }
            freeTrialSubjectDivisionSelectionCountMap = CommonUtils.getDivisionSelectionCountMap(createTestCriteria, creditTypeID, null)
            // Marks the same task ids in the free-trial map but leaves its key 0 entry alone.
            updateTaskCriteria?.superDivisionIds?.forEach {
                freeTrialSubjectDivisionSelectionCountMap?.get(it.toInt())?.checked = true
            }
        }
        // The flag passed here is true only for the shelf-examinations section; every other
        // category loader passes false.
        CommonViewUtils.populateViewsForDivisionList(
            inflater, subjectDivisionSelectionCountMap,
            createTestSubjectsBinding.mainDivLayout, this, resources,
            selectedSectionId == QbankEnumsKotlin.Section.SHELF_EXAMINATIONS.sectionId, freeTrialSubjectDivisionSelectionCountMap, isFreeTrial,
            createTestCriteria?.questionType, CourseFeatureUtilsKotlin.isNgn(qbankApplication)
        )
    }

    private fun gotoSystemsScreen() {
        // Collects checked keys in map iteration order. Example: keys 3 and 7 checked gives "3,7";
        // nothing checked gives an empty string.
        val selectedDivisionIds = StringBuilder()
        when {
            isClientNeedsSelection -> {

                clientNeedsSelectionCountMap?.forEach {
                    // Client needs skip key 0, so a checked "all" row alone yields an empty
                    // string; the skills and subject loops append every checked key.
                    if (it.value.checked && it.key != 0) {
                        if (selectedDivisionIds.isNotEmpty()) {
                            selectedDivisionIds.append(",")
                        }
                        selectedDivisionIds.append(it.key)
                    }
                }
                createTestCriteria?.selectedClientNeedIds = selectedDivisionIds.toString()
            }

            isSkillsSelection -> {

                skillsSelectionCountMap?.forEach {
                    if (it.value.checked) {
                        if (selectedDivisionIds.isNotEmpty()) {
                            selectedDivisionIds.append(",")
                        }
                        selectedDivisionIds.append(it.key)
                    }
                }
                createTestCriteria?.selectedSkillIds = selectedDivisionIds.toString()
            }

            else -> {
                subjectDivisionSelectionCountMap?.forEach {
                    if (it.value.checked) {
                        if (selectedDivisionIds.isNotEmpty()) {
                            selectedDivisionIds.append(",")
                        }
                        selectedDivisionIds.append(it.key)
                    }
                }
                createTestCriteria?.superDivSelectedIds = selectedDivisionIds.toString()
            }
        }
        // An empty id string keeps the user here with a dialog; the id string already written to
        // the criteria stays empty.
        if (selectedDivisionIds.toString().isEmpty()) {
            showDialog()
            return
        }
        // Client needs always go to generate test. Skills consult the passage-type map and
        // subjects the systems map, passing the pool type id or 0. A missing map or a false result
        // also leads to generate test.
        if (isClientNeedsSelection.not() && qbankApplication?.divisionsList != null &&
            (if (isSkillsSelection) qbankApplication?.divisionsList?.passageTypeAllowedForSectionMap else qbankApplication?.divisionsList?.systemAllowedForSectionMap)
                ?.let { allowedForSectionMap ->
                    CommonUtils.isSystemsAllowed(
                        selectedSectionId,
                        allowedForSectionMap,
                        createTestCriteria?.abstractPoolType?.questionTypeId.takeIf { createTestCriteria?.abstractPoolType != null }
                            ?: 0, qbankId
                    )
                } == true
        ) {
            gotoSystemsFragment()
        } else {
            (this.activity.getValidContext())?.let { activity ->
                activity.supportFragmentManager.let { manger ->
                    var createTestFragment =
                        manger.findFragmentByTag("Create Test - Generate Test")
                            ?: GenerateTestFragment()
                    manger.beginTransaction().replace(
                        R.id.container_body,
                        createTestFragment,
                        "Create Test - Generate Test"
                    ).commitAllowingStateLoss()
                }
            }
        }
    }

    private fun gotoSystemsFragment() {
        val currentActivity = activity ?: return

        currentActivity.getValidContext()?.let {
            it.supportFragmentManager.let { manger ->
                var createTestSystemFragment = if ((qbankApplication?.divisionsList?.topicList?.isNotEmpty()) == true) {
                    manger.findFragmentByTag("Create Test - Systems with Topics")
                        ?: CreateTestSystemWithTopicFragmentKotlin()
                } else {
                    manger.findFragmentByTag("Create Test - Systems") ?: CreateTestSystemsFragmentKotlin()
                }
                manger.beginTransaction()
                    .replace(
                        R.id.container_body,
                        createTestSystemFragment,
                        if ((qbankApplication?.divisionsList?.topicList?.isNotEmpty()) == true) "Create Test - Systems with Topics"
                        else "Create Test - Systems"
                    ).commitAllowingStateLoss()
            }
        }
    }

    private fun showSubjectInfoPopup() {
        // The toolbar color changes only on phones; the dismiss listener restores it under the
        // same check.
        activity?.takeIf { isTablet(it).not() }?.let {
            CommonUtils.changeToolbarColor(toolbar, resources)
        }
        inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater

        val subjectInfoView = inflater?.inflate(R.layout.subjects_info_popup, null)

        if (subjectInfoView != null) {
            // With qbankId 0 or negative, the popup keeps the layout's default texts.
            if (this.qbankId > 0) {
                val currentQBank = QbankEnumsKotlin.QbankId.getQbankById(this.qbankId)

                var subjectInfoTV = subjectInfoView.findViewById<TextView>(R.id.subjects_header_tv)
                val subjectInfoPopupHeader = subjectInfoView.findViewById<TextView>(R.id.subjectPopupHeader)
                // Shelf examinations override every qbank-specific text.
                if (createTestCriteria?.section?.sectionId == QbankEnumsKotlin.Section.SHELF_EXAMINATIONS.sectionId) {
                    subjectInfoPopupHeader?.text = resources.getString(R.string.shelfReviewSubject)
                    subjectInfoTV?.text = getString(R.string.sbujectReviewText)
                } else {
                    currentQBank?.let {
                        when {
                            // Branches are tried in order, so an AP-general qbank gets
                            // units/topics text before the LANG, LIT, DSAT and DACT checks.
                            CommonUtils.isAPGeneralRelated(this.qbankId) -> {
                                subjectInfoPopupHeader?.text = resources.getString(R.string.units)
                                subjectInfoTV?.text = getString(
                                    R.string.subjectInfoTextWithAPQbank,
                                    resources.getString(R.string.units),
                                    resources.getString(R.string.topics)
                                )
                            }

                            this.qbankId == QbankEnumsKotlin.QbankId.LANG.qbankId -> {
                                subjectInfoPopupHeader?.text = resources.getString(R.string.language)
                                subjectInfoTV?.text = getString(
                                    R.string.subjectInfoTextWithAPQbank,
                                    resources.getString(R.string.language),
                                    resources.getString(R.string.skills)
                                )
                            }

                            this.qbankId == QbankEnumsKotlin.QbankId.LIT.qbankId -> {
                                subjectInfoPopupHeader?.text = resources.getString(R.string.literature)
                                subjectInfoTV?.text = getString(
                                    R.string.subjectInfoTextWithAPQbank,
                                    resources.getString(R.string.literature),
                                    resources.getString(R.string.era)
                                )
                            }

                            CommonUtils.isDSATQBank(this.qbankId) -> {
                                subjectInfoPopupHeader?.text = resources.getString(R.string.domains)
                                subjectInfoTV?.text = resources.getString(R.string.dsatSubjectInfoText)
                            }

                            this.qbankId == QbankEnumsKotlin.QbankId.DACT.qbankId -> {
                                if (createTestCriteria?.questionCategory == QbankEnumsKotlin.QuestionCategory.SKILLS) {
                                    subjectInfoPopupHeader?.text = resources.getString(R.string.passage_types)
                                    subjectInfoTV?.text = resources.getString(R.string.dactPassgeTypesInfoText)
                                } else {
                                    subjectInfoPopupHeader?.text = resources.getString(R.string.units)
                                    subjectInfoTV?.text = resources.getString(R.string.dactSubjectInfoText)
                                }
                            }

                            else -> {
                                // The fallback names the qbank by its enum name, upper-cased with
                                // the default locale.
                                subjectInfoTV?.text = getString(
                                    R.string.subjectInfoTextWithQbank, this.qbankId.let {
                                        currentQBank.name.uppercase(
                                            Locale
                                                .getDefault()
                                        )
                                    },
                                    resources.getString(R.string.topics),
                                    resources.getString(R.string.subjects)
                                )
                            }
                        }
                    } ?: kotlin.run {
                        // Runs when getQbankById gives no enum for qbankId, so a generic subjects
                        // sentence is shown.
                        subjectInfoTV?.text = getString(
                            R.string.subjectInfoText, resources.getString(R.string.subjects)
                        )
                    }
                }
            }

            activity?.let { currentActivity ->
                this.popupWindow = when {
                    // Tablets get a 550 scaled-pixel wide popup; phones get a full-screen one.
                    // Both are focusable, so outside taps and back reach the popup.
                    isTablet(currentActivity) ->
                        PopupWindow(subjectInfoView, currentActivity.getScaledPixelValue(500 + 50), ViewGroup.LayoutParams.WRAP_CONTENT, true)

                    else -> PopupWindow(subjectInfoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
                }

                subjectInfoView.findViewById<View>(R.id.close_info).setOnClickListener(this)
                // Showing is posted to the fragment's view so it runs after the current UI work,
                // with the dim applied just before it appears.
                createTestSubjectsBinding.createTestSubjects.post {
                    popupWindow?.let {
                        CommonUtils.dimLayout(currentActivity)
                        it.showAtLocation(subjectInfoView, Gravity.CENTER, 0, 0)
                        // Dismissal, whether from close, outside touch or onDestroyView, always
                        // undims and, on phones, resets the toolbar.
                        it.setOnDismissListener {
                            CommonUtils.undimLayout(currentActivity)
                            if (!isTablet(currentActivity)) {
                                CommonUtils.resetToolbar(toolbar, resources)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the stored subject and skills maps and ids and the client-needs map, so the next
     * visit rebuilds them from the division lists.
     */
    private fun gotoQuestionTestScreen() {
        this.activity?.supportFragmentManager.let { fragmentManager ->
            createTestCriteria?.let { criteria ->
                criteria.subjectDivisionSelectionCountMap = null
                criteria.superDivSelectedIds = null
                criteria.skillsSelectionCountMap = null
                criteria.selectedSkillIds = null
                criteria.clientNeedsSelectionCountMap = null
            }
            // Reuses the create-test fragment registered under the context-based tag, or makes a
            // new one; the same tag is used for replace so later lookups match.
            val createTestFragment = fragmentManager?.findFragmentByTag(QbankConstantsKotlin.getCreateTestTag(this.context))
                ?: CreateTestFragment()
            fragmentManager?.beginTransaction()
                ?.replace(
                    R.id.container_body, createTestFragment,
                    QbankConstantsKotlin.getCreateTestTag(this.context)
                )?.commitAllowingStateLoss()
        }
    }

    /**
     * The title uses the plural division name and the message the singular one, both chosen by the
     * same category order as the header.
     */
    private fun showDialog() {
        val currentActivity = activity ?: return
        currentActivity.getValidContext()?.let { context ->
            val divisionsList = when {
                isClientNeedsSelection -> getString(R.string.client_needs)
                isSkillsSelection -> QbankEnumsKotlin.DivisionTypeEnums.SKILLS.getDivisionDescriptionByQbank(
                    qbankId,
                    resources
                )
                else -> CommonUtils.getDivisionText(requireContext(), qbankId, true)[0]
            }
            val divisionListSingular = when {
                isClientNeedsSelection -> getString(R.string.client_need)
                isSkillsSelection -> QbankEnumsKotlin.DivisionTypeEnums.SKILLS.getDivisionDescriptionByQbank(qbankId, resources)
                    .getSingular()
                else -> CommonUtils.getDivisionText(requireContext(), qbankId, false)[0]
            }
            // Kept so onPause can dismiss it.
            alertDialog = context.showAlertDialog(
                getString(R.string.no_subjects_selected, divisionsList),
                getString(R.string.no_subjects_selected_message, divisionListSingular),
                false, 0, resources.getString(R.string.ok), null,
                { dialog -> run { dialog.dismiss() } }
            )
        }
    }

    override fun onPause() {
        // Dismissing here keeps the dialog from outliving the visible fragment.
        alertDialog?.dismiss()
        super.onPause()
    }

    override fun onDestroyView() {
        // Dismisses only a showing popup; its dismiss listener still undims the layout.
        popupWindow?.takeIf { it.isShowing }?.dismiss()
        super.onDestroyView()
    }
}
