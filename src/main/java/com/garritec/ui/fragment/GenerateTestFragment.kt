/*
 * Lets the user enter how many questions or passages a new test should hold, checks the number
 * against a computed maximum and asks the shared view model to generate the test. On creation it
 * reads the selection criteria and division list from the application object, works out the
 * available and maximum counts, and fills in the last submitted number from preferences. It also
 * re-opens an info popup or count-choice dialog that was open before the view was recreated. The
 * generate button validates and saves the input, may show an info dialog first, then sends the
 * request through runIfNetworkAvailable. Results arrive through view model LiveData observers,
 * which launch LaunchTestActivity, offer alternative counts or show an error; back rebuilds the
 * earlier selection screen.
 */
package com.garritec.ui.fragment

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.garritec.R
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.DivisionSelectionCount
import com.garritec.bean.Section
import com.garritec.customcontrol.exceptions.ExceptionHandler
import com.garritec.databinding.CreateTestGenerateTestBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.showKeyboard
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.updateToolbarTitle
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getFormId
import com.garritec.extensions.setTransformation
import com.garritec.extensions.visible
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.CustomException
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.CreateTestViewModelKotlin

import java.util.Locale
import kotlin.math.abs

/**
 * The generate button and the info popup's views share one onClick, which dispatches on each
 * view's tag string rather than its id.
 */
class GenerateTestFragment : Fragment(), View.OnClickListener {

    companion object {
        /**
         * Dialog ids passed to showDialog and kept in the view model's dialogId; each dialog's
         * onCancel resets that id to 0.
         */
        const val TEST_CREATION_ALERT = 8
        const val NO_OF_QUESTION_REQUIRED = 7
    }

    private lateinit var createTestGenerateTestBinding: CreateTestGenerateTestBinding
    private lateinit var noOfQuestions: EditText
    /**
     * Replaced by the system layout inflater when the info popup opens;
     * showPossibleQuestionCountsAlert later inflates its layout with whichever inflater is
     * current.
     */
    private lateinit var inflater: LayoutInflater
    private lateinit var popupView: View
    private lateinit var toolbar: Toolbar
    /**
     * Upper limit for the entered number. loadQuestionCount sets it and generateTest checks
     * against it; it stays 0 until loadQuestionCount assigns it.
     */
    private var maxCounts = 0
    private var qBankId: Int = 0
    private var formId: Int = 0
    private var popupWindow: PopupWindow? = null
    /**
     * Reused for two preference files, the checkbox file and the creation-count file, so each use
     * reloads it before reading or writing.
     */
    private var pref: SharedPreferences? = null
    private var alertDialog: AlertDialog? = null
    /**
     * Holds USER_QUESTIONS_COUNT and USER_PASSAGES_COUNT, the last numbers the user submitted,
     * used to prefill the field.
     */
    private var noOfQuestionsSharedPref: SharedPreferences? = null
    /**
     * Same object as the application's createTestCriteria, so changes made here are seen there too
     * until it is set to null after a test launches.
     */
    private var createTestCriteria: CreateTestCriteria? = null
    private lateinit var rememberMeCheckBox: CheckBox

    /**
     * These lazy values call requireActivity on first read, so that read must happen while the
     * fragment is attached.
     */
    private val isTablet by lazy { requireActivity().isTablet() }
    private val qBankApplication by lazy { requireActivity().qBankApplicationContext() }
    private val topLevelProduct by lazy { requireActivity().getTopLevelProduct() }
    /**
     * Scoped to the activity, so its fields (counts, dialog flags) outlive this fragment's view
     * and drive the restore steps in onCreateView.
     */
    private val createTestViewModel by lazy { ViewModelProviders.of(requireActivity()).get(CreateTestViewModelKotlin::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        this.inflater = inflater
        createTestGenerateTestBinding = CreateTestGenerateTestBinding.inflate(inflater, container, false)
        // Without the application object none of the data below can be read, so no view is
        // created.
        if (qBankApplication == null)
            return null
        activity?.updateToolbarTitle(if (createTestViewModel.isCreateTestForDivision.get()) getString(R.string.practice_questions) else resources.getString(R.string.create_test))
        activity?.updateCurrentFragmentTag("Create Test - Generate Test")
        activity?.let {
            qBankId = it.getQBankId()
            formId = it.getFormId()
        }
        activity?.hideAllToolbarOptions()
        createTestGenerateTestBinding.createTestViewModel = createTestViewModel
        // The view model needs the API service before generateNewTest can be called.
        qBankApplication?.retrofitApiService?.let { createTestViewModel.initializeApiService(it) }
        toolbar = activity?.findViewById<View>(R.id.toolbar) as Toolbar
        // Displaying back button
        toolbar.findViewById<View>(R.id.backButton)?.apply {
            visible()
            setBackgroundResource(R.drawable.create_text_back_button_rounded_corners)
            setTransformation()
            setOnClickListener { navigateBack() }
        }
        noOfQuestions = createTestGenerateTestBinding.noOfQuestions
        createTestViewModel.divisionsList = qBankApplication?.divisionsList
        createTestCriteria = qBankApplication?.createTestCriteria
        qBankApplication?.reviewTestCriteria = null
        // Both are needed to compute counts and to pick the screen to return to. navigateBack only
        // schedules a fragment transaction, so the setup below still runs.
        if (createTestViewModel.divisionsList == null || createTestCriteria == null) {
            navigateBack()
        }
        pref = activity?.getSharedPreferences("GENERATE_TEST_CHECKBOX_SELECTED", Context.MODE_PRIVATE)
        noOfQuestionsSharedPref = activity?.getSharedPreferences("TEST_CREATION_VALUES", Context.MODE_PRIVATE)
        // The remember-choice flag is loaded into the view model and copied into the criteria's
        // isAutoSelectMaxQuestion.
        createTestViewModel.rememberCreateTestCheckBoxSelected = (pref != null) && pref!!.getBoolean("CHECKBOX_SELECTED", false)
        createTestCriteria?.apply { isAutoSelectMaxQuestion = createTestViewModel.rememberCreateTestCheckBoxSelected }
        // Restores the count kept in the view model. loadQuestionCount, called just below, can
        // replace it with the clamped saved count when that is non-zero.
        if (createTestViewModel.totalQuestions > 0)
            noOfQuestions.setText(createTestViewModel.totalQuestions.toString())
        // isShowQuestionCountInfo lives in the view model, so a popup that was open before
        // recreation is shown again.
        if (createTestViewModel.isShowQuestionCountInfo)
            showQuestionCountInfo()
        loadQuestionCount()
        createTestGenerateTestBinding.apply {
            generateTestBtn.apply {
                setTransformation()
                setOnClickListener(this@GenerateTestFragment)
            }
        }
        // pref now points at the creation-count file. The stored count decides later whether
        // generateTest shows the info dialog first.
        pref = activity?.getSharedPreferences("TEST_CREATION_COUNT", Context.MODE_PRIVATE)
        createTestViewModel.testCreationCount = pref?.getInt("TEST_CREATION_COUNT", 0) ?: 0
        // Re-opens the count-choice dialog if it was open when the view was destroyed, using the
        // counts from the last generated test.
        if (createTestViewModel.isPossibleQuestionCountsAlertOpened) {
            createTestViewModel.generatedTest?.possibleQuestionCountsArray?.let { showPossibleQuestionCountsAlert(it) }
        }
        loadViewmodelEvents()
        return createTestGenerateTestBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        noOfQuestions.apply {
            requestFocus()
            // Showing the keyboard and attaching the key listener are posted so they run after the
            // field is laid out.
            post {
                activity?.showKeyboard()
                // Back is consumed on both key down and up so nothing else handles it.
                // navigateBack runs only on ACTION_UP, so it fires once per press.
                setOnKeyListener { _, keyCode, keyEvent ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (keyEvent.action == KeyEvent.ACTION_UP) {
                            navigateBack()
                        }
                        true
                    } else
                        false
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Tags come from the layouts: the generate button, an info trigger and the popup's close
        // view.
        when (v?.tag) {
            "GENERATE_TEST" -> generateTest(v)
            "QUESTIONCOUNTINFO" -> {
                createTestViewModel.isShowQuestionCountInfo = true
                showQuestionCountInfo()
            }
            "CLOSE_INFO" -> {
                createTestViewModel.isShowQuestionCountInfo = false
                popupWindow?.dismiss()
            }
        }
    }

    private fun showQuestionCountInfo() {
        if (createTestViewModel.isShowQuestionCountInfo) {
            // On phones the popup fills the screen, so the toolbar colours are changed here and
            // reset in the dismiss listener.
            if (!isTablet) {
                CommonUtils.changeToolbarColor(toolbar, resources)
            }
            inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            popupView = inflater.inflate(R.layout.question_count_info_popup, null)
            val textView = popupView.findViewById<TextView>(R.id.questInfoTv)
            // The first matching branch sets the text. For qbanks not listed, and for DSAT with no
            // section, the layout's own text stays.
            when {
                listOf(QbankEnumsKotlin.QbankId.ACT.qbankId, QbankEnumsKotlin.QbankId.DACT.qbankId).contains(qBankId) -> textView.text = textView.resources.getString(R.string.actQuestionCountInfoText)
                qBankId == QbankEnumsKotlin.QbankId.SAT.qbankId -> textView.text = textView.resources.getString(R.string.satQuestionCountInfoText)
                qBankId == QbankEnumsKotlin.QbankId.LIT.qbankId || qBankId == QbankEnumsKotlin.QbankId.LANG.qbankId -> textView.text = textView.resources.getString(R.string.litAndLangQuestionCountInfoText)
                CommonUtils.isDSATQBank(qBankId) -> createTestCriteria?.section?.let {
                    textView.text = textView.resources.getString(if (it.sectionId == QbankEnumsKotlin.Section.DSAT_RW.sectionId) R.string.dsatRwQuestionCountInfoText else R.string.dsatMathQuestionCountInfoText)
                }
            }

            // Tablet uses a fixed width of 550 scaled pixels with wrapped height; phone uses full
            // screen. The last argument makes the window focusable.
            popupWindow = if (isTablet)
                PopupWindow(popupView, CommonUtils.getScaledPixelValue(550, requireActivity()), ViewGroup.LayoutParams.WRAP_CONTENT, true)
            else
                PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
            popupView.findViewById<View>(R.id.close_info)?.setOnClickListener(this)
            // showAtLocation is posted to the root view's queue so it runs once that view is
            // attached, which matters when this is called from onCreateView.
            createTestGenerateTestBinding.createTestGenerateTest.post{
                popupWindow?.showAtLocation(popupView, Gravity.CENTER, 0, 0)
            }
            CommonViewUtils.dimLayout(requireActivity())

            // Any dismissal, including the close view handled in onClick, clears the view model
            // flag so the popup is not re-opened after recreation.
            popupWindow?.setOnDismissListener {
                createTestViewModel.isShowQuestionCountInfo = false
                CommonViewUtils.dimLayout(requireActivity())
                if (!isTablet) {
                    CommonUtils.resetToolbar(toolbar, resources)
                }
            }
        }
    }

    /**
     * Picks the selection screen that led here from the criteria and division list. It reuses a
     * fragment already registered under that tag or creates a new one, then replaces the container
     * body with it.
     */
    private fun navigateBack() {
        activity?.apply {
            if (!isFinishing) {
                val fragment: Fragment?
                val tag: String?
                val transaction = supportFragmentManager.beginTransaction()

                // Client-needs criteria always go back to the subjects screen.
                if (createTestCriteria?.questionCategory == QbankEnumsKotlin.QuestionCategory.CLIENT_NEEDS) {
                    fragment = this.supportFragmentManager.findFragmentByTag("Create Test - Subjects")
                            ?: CreateTestSubjectsFragmentKotlin()
                    tag = "Create Test - Subjects"
                } else if (qBankApplication?.divisionsList != null) {
                    // For SKILLS the map of sections that allow passage types is used; for other
                    // categories, the map of sections that allow systems.
                    val allowedForSectionMap = if (createTestViewModel.questionCategory == QbankEnumsKotlin.QuestionCategory.SKILLS)
                        qBankApplication?.divisionsList?.passageTypeAllowedForSectionMap
                    else
                        qBankApplication?.divisionsList?.systemAllowedForSectionMap
                    if (allowedForSectionMap != null) {
                        // A missing section counts as ALL, and a missing abstract pool type passes
                        // 0.
                        val sectionId = createTestCriteria?.section?.sectionId ?: QbankEnumsKotlin.Section.ALL.sectionId
                        val systemApplicable = CommonUtils.isSystemsAllowed(sectionId, allowedForSectionMap, createTestCriteria?.abstractPoolType?.questionTypeId
                                ?: 0, qBankId)
                        // When systems apply, a non-empty topic list selects the
                        // systems-with-topics screen; otherwise the plain systems screen.
                        if (systemApplicable) {
                            if (!createTestViewModel.divisionsList?.topicList.isNullOrEmpty()) {
                                fragment = this.supportFragmentManager.findFragmentByTag("Create Test - Systems with Topics")
                                        ?: CreateTestSystemWithTopicFragmentKotlin()
                                tag = "Create Test - Systems with Topics"
                            } else {
                                fragment = this.supportFragmentManager.findFragmentByTag("Create Test - Systems")
                                        ?: CreateTestSystemsFragmentKotlin()
                                tag = "Create Test - Systems"
                            }
                        } else {
                            // Without systems, the division flow and the regular flow return to
                            // different screens. The same choice is made below when no allowed map
                            // exists.
                            if (createTestViewModel.isCreateTestForDivision.get()) {
                                fragment = this.supportFragmentManager.findFragmentByTag("createTestForDivision")
                                        ?: CreateTestFragment()
                                tag = "createTestForDivision"
                            } else {
                                fragment = this.supportFragmentManager.findFragmentByTag("Create Test - Subjects")
                                        ?: CreateTestSubjectsFragmentKotlin()
                                tag = "Create Test - Subjects"
                            }
                        }
                    } else {
                        if (createTestViewModel.isCreateTestForDivision.get()) {
                            fragment = this.supportFragmentManager.findFragmentByTag("createTestForDivision")
                                    ?: CreateTestFragment()
                            tag = "createTestForDivision"
                        } else {
                            fragment = this.supportFragmentManager.findFragmentByTag("Create Test - Subjects")
                                    ?: CreateTestSubjectsFragmentKotlin()
                            tag = "Create Test - Subjects"
                        }
                    }

                } else {
                    // With no division list there is no target, so no transaction is made.
                    fragment = null
                    tag = null
                }

                // commitAllowingStateLoss lets this run even after the activity state is saved,
                // for example from the back key listener.
                fragment?.let { transaction.replace(R.id.container_body, it, tag).commitAllowingStateLoss() }
            }
        }
    }

    //If isPassage is true loading the passage related questions only.
    private fun loadQuestionCount() {

        // Passage mode changes the label, the hint, how counts are read and which preference key
        // prefills the field.
        val isPassage = isPassage()
        var questionType = getString(R.string.number_of_question_performance)
        var totalQuestionCount = 0

        if (isPassage) {
            questionType = getString(R.string.noOfPassagesText)
            noOfQuestions.hint = getString(R.string.select_number_of_passages)
        }

        //// Get available counts
        when {
            //Checking if client needs case
            createTestCriteria?.questionCategory == QbankEnumsKotlin.QuestionCategory.CLIENT_NEEDS -> {
                // Branches are tried in order and the first match wins. Client needs beat any
                // filled map, and the topic count is used only when no passage-type, system or
                // DACT skills selection applies.
                totalQuestionCount = CommonUtils.getAvailableCounts(createTestCriteria?.clientNeedsSelectionCountMap, isPassage)
            }
            //Checking if abstract flow
            !createTestCriteria?.passageTypesSelectionCountMap.isNullOrEmpty() -> {
                totalQuestionCount = CommonUtils.getAvailableCounts(createTestCriteria?.passageTypesSelectionCountMap, isPassage)
            }

            !createTestCriteria?.systemDivisionSelectionCountMap.isNullOrEmpty() -> {
                totalQuestionCount = CommonUtils.getAvailableCounts(createTestCriteria?.systemDivisionSelectionCountMap, isPassage)
            }

            // Applies only to DACT in the SKILLS category, and only when no earlier map matched.
            qBankId == QbankEnumsKotlin.QbankId.DACT.qbankId && (createTestCriteria?.questionCategory == QbankEnumsKotlin.QuestionCategory.SKILLS) -> {
                totalQuestionCount = CommonUtils.getAvailableCounts(createTestCriteria?.skillsSelectionCountMap, isPassage)
            }

            !createTestViewModel.divisionsList?.topicList.isNullOrEmpty() -> {
                // Topic-based counting does not take isPassage.
                totalQuestionCount = CommonUtils.getTopicBasedAvailableCounts(createTestCriteria?.systemWithTopicSelectionCountMap)
            }

            else -> {
                // take totalQuestion available.
                totalQuestionCount = CommonUtils.getAvailableCounts(createTestCriteria?.subjectDivisionSelectionCountMap, isPassage)
            }
        }
        //// End of available counts


        //// Getting total count
        if (createTestCriteria?.section != null && createTestCriteria?.section?.sectionId == QbankEnumsKotlin.Section.SHELF_EXAMINATIONS.sectionId) {
            // For shelf examinations the available total is capped by the questions in the
            // selected modes for that section. For example, 50 matching questions and 80 available
            // gives 50.
            val selectedQuestionModeCount = createTestViewModel.divisionsList?.sectionMap?.get(createTestCriteria?.section?.sectionId)?.let { getSelectedQuestionModeCount(it) }
                    ?: 0
            totalQuestionCount = selectedQuestionModeCount.coerceAtMost(totalQuestionCount)
        }

        //Task specific passages available under each section.
        val sectionMap = createTestViewModel.divisionsList?.sectionMap
        // With sections, the maximum comes from the chosen section: maxPassageCount in passage
        // mode, or the largest maxQuestionCount of all sections for ALL (40 and 60 give 60). If no
        // section is chosen, maxCounts keeps its previous value.
        if (!sectionMap.isNullOrEmpty()) {
            if (createTestCriteria?.section != null) {
                var sectionMax = 0
                when {
                    isPassage -> {
                        val maxPassageCount = createTestViewModel.divisionsList?.sectionMap?.get(createTestCriteria?.section?.sectionId)
                        sectionMax = maxPassageCount?.maxPassageCount ?: 0
                    }
                    CommonUtils.useSectionAsSelectionCategory(qBankId) && createTestCriteria?.section == QbankEnumsKotlin.Section.ALL -> {
                        sectionMax = createTestViewModel.divisionsList?.sectionMap?.values?.maxOf {
                            it.maxQuestionCount
                        } ?: 0
                    }
                    else -> {
                        val section = createTestViewModel.divisionsList?.sectionMap?.get(createTestCriteria?.section?.sectionId)
                        sectionMax = section?.maxQuestionCount ?: 0
                    }
                }
                maxCounts = sectionMax
            }
        } else {
            // Without a section map, the division-wide maxPassages or maxQuestions is used, or 0
            // when absent.
            maxCounts = if (isPassage) createTestViewModel.divisionsList?.maxPassages
                    ?: 0 else createTestViewModel.divisionsList?.maxQuestions
                    ?: 0
        }

        // The limit is the smaller of available and maximum. For example, 120 available with a
        // maximum of 40 shows "Max 40 [120 Available]", while 25 available gives Max 25.
        maxCounts = totalQuestionCount.coerceAtMost(maxCounts)
        //// //// End of getting total count

        val availableQuestionCounts = "$questionType - Max $maxCounts [$totalQuestionCount Available]"
        createTestGenerateTestBinding.questionCountTextTv.text = Html.fromHtml(availableQuestionCounts, Html.FROM_HTML_MODE_COMPACT)

        noOfQuestionsSharedPref?.let { questionsSharedPref ->
            var lastEnteredNoOfQuestionsUnderSubject = when {
                isPassage -> {
                    questionsSharedPref.getInt("USER_PASSAGES_COUNT", 0)
                }
                createTestViewModel.taskQuestionCount > 0 -> createTestViewModel.taskQuestionCount
                else -> questionsSharedPref.getInt("USER_QUESTIONS_COUNT", 0)
            }
            // The saved number is clamped to the limit: a stored 75 with a maximum of 40 becomes
            // 40. A result of 0 means nothing to prefill, and the field is left as it was.
            if (lastEnteredNoOfQuestionsUnderSubject > maxCounts) {
                lastEnteredNoOfQuestionsUnderSubject = maxCounts
            }
            if (lastEnteredNoOfQuestionsUnderSubject != 0) {
                noOfQuestions.setText(lastEnteredNoOfQuestionsUnderSubject.toString())
            }
        }
    }

    /**
     * Adds the section's count for each selected mode. When MARKED is also selected, the
     * incorrect, omitted and correct counts drop their marked parts so those questions are not
     * counted twice. For example, incorrect 20 with 5 marked, plus MARKED 8, gives 15 + 8 = 23.
     * Other modes add nothing, and a null section or mode list gives 0.
     */
    private fun getSelectedQuestionModeCount(section: Section?): Int {
        var selectedQuestionModeCount = 0
        createTestCriteria?.selectedQuestionModes?.apply {
            for (mode in this) {
                when (mode) {
                    QbankEnumsKotlin.QuestionMode.ALL -> selectedQuestionModeCount += section?.allCount ?: 0
                    QbankEnumsKotlin.QuestionMode.UNUSED -> selectedQuestionModeCount += section?.unusedCount ?: 0
                    QbankEnumsKotlin.QuestionMode.INCORRECT -> selectedQuestionModeCount += (if (createTestCriteria?.selectedQuestionModes?.contains(QbankEnumsKotlin.QuestionMode.MARKED) == true) (section?.incorrectCount
                            ?: 0) - (section?.markedIncorrectCount
                            ?: 0) else section?.incorrectCount ?: 0)
                    QbankEnumsKotlin.QuestionMode.MARKED -> selectedQuestionModeCount += section?.markCount ?: 0
                    QbankEnumsKotlin.QuestionMode.OMITTED -> selectedQuestionModeCount += (if (createTestCriteria?.selectedQuestionModes?.contains(QbankEnumsKotlin.QuestionMode.MARKED) == true) (section?.omittedCount
                            ?: 0) - (section?.markedOmittedCount
                            ?: 0) else section?.omittedCount ?: 0)
                    QbankEnumsKotlin.QuestionMode.CORRECT -> selectedQuestionModeCount += (if (createTestCriteria?.selectedQuestionModes?.contains(QbankEnumsKotlin.QuestionMode.MARKED) == true) (section?.correctCount
                            ?: 0) - (section?.markedCorrectCount
                            ?: 0) else section?.correctCount ?: 0)
                    else -> {
                    }
                }
            }
        }
        return selectedQuestionModeCount
    }

    /**
     * Passage mode holds when the subject map or the skills map reports abstract questions.
     */
    private fun isPassage(): Boolean {
        return checkAbstractCount(createTestCriteria?.subjectDivisionSelectionCountMap) || checkAbstractCount(createTestCriteria?.skillsSelectionCountMap)
    }

    /**
     * Only the entry the map's iterator returns first is checked. A null or empty map gives false.
     */
    private fun checkAbstractCount(divisionSelectionCountMap: Map<Int, DivisionSelectionCount>?): Boolean {
        return (divisionSelectionCountMap != null
                && divisionSelectionCountMap.isNotEmpty()
                && (divisionSelectionCountMap.entries.iterator().next().value).abstractCount > 0)
    }

    /**
     * The button is disabled while the input is checked. Each early return re-enables it itself,
     * because a return inside the inline runCatching lambda leaves generateTest and skips the last
     * line.
     */
    private fun generateTest(v: View?) {
        val generateTestBtn: Button = v as Button
        val runCatching = runCatching {
            generateTestBtn.isEnabled = false
            activity?.closeKeyBoard()
            if (noOfQuestions.text.toString().isBlank()) {
                showDialog(NO_OF_QUESTION_REQUIRED)
                generateTestBtn.isEnabled = true
                return
            }

            // toInt throws on non-numeric text or a value outside Int range; runCatching turns
            // that into the error dialog with code 4. A number above maxCounts only sets an error
            // on the field.
            if (noOfQuestions.text.toString().toInt() > maxCounts) {
                noOfQuestions.requestFocus()
                val type = if (isPassage()) "passages" else "questions"
                val message = getString(R.string.number_of_entered_is_greater_than_the_maximum_number_of_permitted_to_create_test, type, type)
                noOfQuestions.error = message
                generateTestBtn.isEnabled = true
                return
            }

            // The number is stored in the criteria and saved under the passage or question key, so
            // loadQuestionCount can prefill it next time.
            createTestCriteria?.noOfQuestions = noOfQuestions.text.toString().toInt()
            val key = if (isPassage()) "USER_PASSAGES_COUNT" else "USER_QUESTIONS_COUNT"
            noOfQuestionsSharedPref?.edit()?.also {
                it.putInt(key, noOfQuestions.text.toString().toInt())
                it.apply()
            }

            pref = activity?.getSharedPreferences("TEST_CREATION_COUNT", Context.MODE_PRIVATE)
            val testCreationCount = pref?.getInt("TEST_CREATION_COUNT", 0) ?: 0
            // Until two tests have been created (the count rises in the success observer), a
            // confirmation dialog appears and its positive button starts generation. After that,
            // generation starts straight away.
            if (testCreationCount < 2) {
                createTestViewModel.totalQuestions = noOfQuestions.text.toString().toInt()
                showDialog(TEST_CREATION_ALERT)
            } else {
                createTestViewModel.totalQuestions = noOfQuestions.text.toString().toInt()
                generateTestTask()
            }
        }

        runCatching.exceptionOrNull()?.let {
            activity?.showAlertDialogWithErrorCode(4)
        }
        generateTestBtn.isEnabled = true
    }

    /**
     * Records the id in the view model; any other id leaves alertDialog null. Id 6 is the
     * connection-failure message.
     */
    private fun showDialog(dialogId: Int) {
        createTestViewModel.dialogId = dialogId
        alertDialog = when (dialogId) {
            NO_OF_QUESTION_REQUIRED -> context?.showAlertDialog("Invalid input", "No of questions is required", positiveLabel = "OK", onCancel = {
                createTestViewModel.dialogId = 0
            })
            6 -> context?.showAlertDialog("Unable to reach webserver", "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.", positiveLabel = "OK", onCancel = {
                createTestViewModel.dialogId = 0
            })
            // YES starts generation; NO only dismisses, and the number already saved to
            // preferences stays.
            TEST_CREATION_ALERT -> context?.showAlertDialog("Information".uppercase(Locale.getDefault()), resources.getString(R.string.test_creation_info_popup),
                    positiveLabel = resources.getString(R.string.yes).uppercase(Locale.ROOT),
                    negativeLabel = resources.getString(R.string.no).uppercase(Locale.ROOT), onPositiveClick = {
                generateTestTask()
                it.dismiss()
            }, onNegativeClick = {
                it.dismiss()
            }, onCancel = {
                createTestViewModel.dialogId = 0
            })
            else -> null
        }
    }

    private fun generateTestTask() {

        // The request is wrapped in a lambda only when criteria exist, so null criteria sends
        // nothing. The lambda runs only if the network is available.
        val action = createTestCriteria?.let {
            {
                createTestViewModel.generateNewTest(it, topLevelProduct, isTablet, qBankId, formId, CourseFeatureUtilsKotlin.isNgn(qBankApplication))
            }
        }
        action?.let { runIfNetworkAvailable(it) }
        // For college-prep products the quick-test flag is cleared right after the request is
        // handed off, whether or not it was sent.
        if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
            createTestCriteria?.isQuickTest = false
        }
    }

    /**
     * The flag lets onCreateView reopen this dialog. The list, cancel button and remember checkbox
     * come from one inflated layout, and setDialogHeader builds the title.
     */
    private fun showPossibleQuestionCountsAlert(possibleQuestionCounts: List<Int>) {
        createTestViewModel.isPossibleQuestionCountsAlertOpened = true
        val doneActionButtonLayout = inflater.inflate(R.layout.possible_question_counts, null)
        val cancelBtn = doneActionButtonLayout.findViewById<Button>(R.id.cancelBtn)

        rememberMeCheckBox = doneActionButtonLayout.findViewById(R.id.remCreateTestUserSelection)
        alertDialog = context?.showAlertDialog(null, null, customTitle = requireActivity().run {
            setDialogHeader(TextView(this))
        }, view = doneActionButtonLayout)

        doneActionButtonLayout.findViewById<ListView>(R.id.questionCountListView).apply {
            adapter = CreateTestPossibleQuestionCountAdapterKotlin(requireActivity(), possibleQuestionCounts)
            onItemClickListener = AdapterView.OnItemClickListener { _, view, _, _ ->
                noOfQuestions.setText(view.findViewById<TextView>(R.id.countTv).text)
                createTestCriteria?.possibleQuestionCount = createTestCriteria?.noOfQuestions ?: 0
                createTestCriteria?.noOfQuestions = noOfQuestions.text.toString().toInt()
                generateTestTask()
                closeAlertDialog()
            }
        }

        cancelBtn.setOnClickListener {
            closeAlertDialog()
        }

        // The checkbox shows the view model flag; clicks go through
        // rememberCreateTestCheckBoxOnClick.
        with(rememberMeCheckBox) {
            isChecked = createTestViewModel.rememberCreateTestCheckBoxSelected
            setOnClickListener {
                rememberCreateTestCheckBoxOnClick(it)
            }
        }
    }

    /**
     * Dialog title: 20px padding, black 18sp text aligned start and centred vertically, on the
     * panel_border colour.
     */
    private fun setDialogHeader(textView: TextView) = textView.apply {
        text = getString(R.string.other_possible_options)
        setPadding(20, 20, 20, 20)
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
        setTextColor(Color.BLACK)
        textSize = 18F
        setBackgroundColor(resources.getColor(R.color.panel_border, null))
    }

    /**
     * The reopen flag is cleared only when the dialog was showing.
     */
    private fun closeAlertDialog() {
        if (alertDialog?.isShowing == true) {
            alertDialog?.dismiss()
            createTestViewModel.isPossibleQuestionCountsAlertOpened = false
        }
    }

    /**
     * Flips the view model flag instead of reading the checkbox, then syncs the checkbox, the
     * criteria and the preference. While set, suggested counts go to
     * computeQuestionCountAndCreateTest without a dialog.
     */
    private fun rememberCreateTestCheckBoxOnClick(v: View) {
        pref = activity?.getSharedPreferences("GENERATE_TEST_CHECKBOX_SELECTED", Context.MODE_PRIVATE)
        createTestViewModel.rememberCreateTestCheckBoxSelected = !createTestViewModel.rememberCreateTestCheckBoxSelected
        rememberMeCheckBox.isChecked = createTestViewModel.rememberCreateTestCheckBoxSelected
        createTestCriteria?.isAutoSelectMaxQuestion = createTestViewModel.rememberCreateTestCheckBoxSelected
        pref?.edit()?.also {
            it.putBoolean("CHECKBOX_SELECTED", createTestViewModel.rememberCreateTestCheckBoxSelected)
            it.apply()
        }
    }

    /**
     * Picks the offered count closest to the requested one; a tie keeps the earlier count, since
     * only a strictly smaller difference replaces it. For example, 40 with [30, 45, 50] gives
     * diffs 10, 5 and 10, so 45; with [35, 45] it gives 35. An empty list keeps the requested
     * count.
     */
    private fun computeQuestionCountAndCreateTest(possibleQuestionCounts: ArrayList<Int>) {
        var index = createTestViewModel.totalQuestions
        // -1 marks that no candidate has been taken yet, so the first count always sets diff.
        var diff = -1
        for (count in possibleQuestionCounts) {
            if (diff < 0) {
                diff = abs(createTestViewModel.totalQuestions - count)
                index = count
            } else if (abs(createTestViewModel.totalQuestions - count) < diff) {
                diff = abs(createTestViewModel.totalQuestions - count)
                index = count
            }
        }
        createTestViewModel.totalQuestions = index
        noOfQuestions.setText(createTestViewModel.totalQuestions.toString())
        createTestCriteria?.noOfQuestions = noOfQuestions.text.toString().toInt()
        generateTestTask()
    }

    /**
     * Dismisses any dialog or popup and hides the keyboard before the fragment goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        alertDialog?.dismiss()
        if (popupWindow != null && popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        }
        activity?.closeKeyBoard()
    }

    override fun onPause() {
        super.onPause()
        activity?.closeKeyBoard()
    }

    private fun loadViewmodelEvents() {
        // Technical errors show the generic code 4 dialog; others show their title and their
        // message with HTML reduced to text.
        createTestViewModel.exception.observe(viewLifecycleOwner, Observer { exception-> // Update the UI, for instance show error dialog
            if(exception.isTechnicalError()){
                context?.showAlertDialogWithErrorCode(4)
            }else {
                context?.showAlertDialog(exception.title, Html.fromHtml(exception.message, Html.FROM_HTML_MODE_COMPACT).toString(), positiveLabel = getString(R.string.ok))
            }
        })
        createTestViewModel.generateNewTestSuccessfulEvent.observe(viewLifecycleOwner, Observer {
                // A missing generated test shows the default error-code dialog.
                if (createTestViewModel.generatedTest == null) {
                    context?.showAlertDialogWithErrorCode()
                } else {
                    createTestViewModel.generatedTest?.let {
                        // A testId of 0 is treated as no test created. Offered counts go to the
                        // dialog or the automatic pick; no counts becomes an error posted to the
                        // exception LiveData, which the observer above shows.
                        if (it.testId == 0) {
                            if (it.possibleQuestionCountsArray.isNotEmpty()) {
                                it.possibleQuestionCountsArray?.let { possibleQuestionCountsArray ->
                                    if (!createTestViewModel.rememberCreateTestCheckBoxSelected) {
                                        showPossibleQuestionCountsAlert(possibleQuestionCountsArray)
                                    } else {
                                        computeQuestionCountAndCreateTest(possibleQuestionCountsArray)
                                    }
                                }
                            } else {
                                val customException = CustomException(resources.getString(R.string.error_in_creating_test))
                                createTestViewModel.exception.value = ExceptionHandler.handleException(customException)
                            }
                        } else {
                            // On success the creation count rises and is saved, the test goes to
                            // the application object for LaunchTestActivity, and this activity
                            // finishes. The shared criteria are then cleared.
                            createTestViewModel.testCreationCount++
                            pref = activity?.getSharedPreferences("TEST_CREATION_COUNT", Context.MODE_PRIVATE)
                            pref?.edit()?.also {
                                it.putInt("TEST_CREATION_COUNT", createTestViewModel.testCreationCount)
                                it.apply()
                            }
                            qBankApplication?.generateExam = null
                            qBankApplication?.generatedTest = it
                            val intent = Intent(requireActivity(), LaunchTestActivity::class.java).apply {
                                putExtra("IS_REVIEW_MODE", false)
                                putExtra("IS_SEARCH_MODE", false)
                            }
                            startActivity(intent)
                            activity?.finish()
                            qBankApplication?.createTestCriteria = null
                        }
                    }
                }
        })
    }

    /**
     * Handle API call functionality based on the network  available or not
     */
    private fun runIfNetworkAvailable(action: () -> Unit) {
        // Without a network the action is dropped and the view model's networkUnavailable is
        // called instead.
        if (qBankApplication.isNetworkAvailable())
            action.invoke()
        else
            createTestViewModel.networkUnavailable()
    }

}
