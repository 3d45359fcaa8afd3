/*
 * Builds the screen where a user sets up a test from one performance division: it reads the
 * division and its category from the fragment arguments, renders question-type radio rows,
 * optional question-source checkboxes and question-pool checkboxes, and wires the test-mode
 * switches and the info popups. Every choice is stored in CreateTestForPerformanceViewModelKotlin,
 * whose count maps are filled by its initialize calls before any row is built. The criteria object
 * is shared with the QbankApplication object: it is read from there on first load, written back on
 * Next and cleared on close. A type click rebuilds the source section or the pool checkboxes, and
 * a source click always rebuilds the pool checkboxes with source-filtered counts. Next validates
 * the selection, then opens either the generate screen or the subject/system screen, depending on
 * the division category and whether that division has sub-lists.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.garritec.R
import com.garritec.bean.DistinctCount
import com.garritec.bean.PerformanceDivKotlin
import com.garritec.config.QbankApplication
import com.garritec.databinding.CheckboxListItemBinding
import com.garritec.databinding.FragmentCreateTestForPerformanceBinding
import com.garritec.databinding.RadioListItemBinding
import com.garritec.extensions.getQBankId
import com.garritec.extensions.gone
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.ui.activity.ParentActivity
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.QbankEnumsKotlin.DivisionTypeEnums
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.util.QbankEnumsKotlin.QuestionSource
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import com.garritec.viewmodel.CreateTestForPerformanceViewModelKotlin

/* This screen lets the user choose the question type, question pool, question source and test mode
*  for a test created from a performance division.
*/
class CreateTestForPerformanceFragmentKotlin : Fragment() {

    /**
     * The view model is scoped to this fragment and created on first access, so its fields,
     * including isFirstTimeLoad and the current selections, survive view recreation while the
     * fragment itself is kept.
     */
    private val viewModel: CreateTestForPerformanceViewModelKotlin by lazy {
        ViewModelProviders.of(this).get(CreateTestForPerformanceViewModelKotlin::class.java)
    }

    /**
     * Stays null when the fragment is not attached to an activity, so every use of it goes through
     * a safe call.
     */
    private var qBankApplication: QbankApplication? = null
    /**
     * Assigned in onCreateView; touching it before then throws, so every view-building method runs
     * from onViewCreated onward.
     */
    private lateinit var binding: FragmentCreateTestForPerformanceBinding
    /**
     * Replaced on each info-icon tap; onDestroyView checks isInitialized because no popup exists
     * until an icon has been tapped.
     */
    private lateinit var popupView: View
    private lateinit var popupWindow: PopupWindow

    /**
     * Registers this fragment with ParentActivity under TAG, but only when the host is a
     * ParentActivity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        qBankApplication = activity?.qBankApplicationContext()
        (activity as? ParentActivity)?.setCurrentFragment(CreateTestForPerformanceFragmentKotlin.TAG)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentCreateTestForPerformanceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //For new CPA and Themis LLM products, the Question Source section is displayed along with the selection of the question type.
        viewModel.hasQuestionSource =
            (CommonUtils.isNewCPA(requireActivity().getQBankId()) || CommonUtils.isThemisLLM(
                requireActivity().getQBankId()
            ))
        // Arguments are read on every view creation, so performanceDiv, divCategory and
        // isSubjectViewOn always reflect the bundle before the first-load block and setViews use
        // them.
        getBundleData()
        // Runs once per view model. Recreated views keep the user's criteria instead of resetting
        // them to the application's copy and the default test mode.
        if (viewModel.isFirstTimeLoad) {
            viewModel.createTestCriteria = qBankApplication?.createTestCriteria
            viewModel.createTestCriteria?.testMode =
                CommonUtils.getDefaultTestModeForCreateTest(requireActivity().getQBankId())
            viewModel.createTestCriteria?.testSource = 2
            // The pool set must exist before setViews, because buildCheckBoxesViews iterates it to
            // create the pool checkboxes.
            viewModel.initializeQuestionPoolSet()
            viewModel.isFirstTimeLoad = false
        }
        // The observable error flag is bound before setViews sets up the Next button listener that
        // writes to it.
        setBinding()
        setViews(layoutInflater)
    }

    override fun onDestroyView() {
        // Dismisses a popup that is still open and removes the dim, so no window or dim state
        // outlives the view.
        if (::popupWindow.isInitialized && popupWindow.isShowing) {
            popupWindow.dismiss()
            CommonViewUtils.unDimLayout(requireActivity())
        }
        super.onDestroyView()
    }

    private fun getBundleData() {
        arguments?.let {
            // The string is checked first, so a missing or empty key leaves performanceDiv at its
            // previous value instead of being parsed.
            if (!it.getString("performanceDivision").isNullOrEmpty()) {
                viewModel.performanceDiv = Gson().fromJson(
                    it.getString("performanceDivision"),
                    PerformanceDivKotlin::class.java
                )
            }
            // Bundle returns 0 and false for missing keys, so without arguments divCategory is 0
            // and the subject view is off.
            viewModel.divCategory = it.getInt("divCategory")
            viewModel.isSubjectViewOn = it.getBoolean("isSubjectViewOn")
        }
    }

    private fun setBinding() {
        binding.showErrorMessage = viewModel.showErrorMessage
    }

    private fun setViews(inflater: LayoutInflater) {

        // Both containers are cleared first, so calling setViews again never duplicates radio rows
        // or pool rows.
        binding.questionPoolList.removeAllViews()
        binding.questionTypeRadioButtons.removeAllViews()

        //Initializing the required hashmap for the question type and question source radio button and checkboxes.
        viewModel.initializeDistinctCountMapForQuestionType(requireActivity().getQBankId())
        // The per-source count map is only built for products that show the question source
        // section.
        if (viewModel.hasQuestionSource) {
            viewModel.initializeDistinctCountMapForQuestionSource(requireActivity().getQBankId())
        }
        var distinctCount: DistinctCount?

        //If the question type radio button hashmap is not empty, then setting the view for the question type.
        if (activity != null && viewModel.distinctCountMap.isNotEmpty()) {
            // The type section is only made visible here for products that are neither CIA nor CFA
            // level 2; for those two, its visibility is left as the layout sets it.
            if (!CommonUtils.isCIAProduct(requireActivity().getQBankId()) && activity?.getQBankId() != QbankId.CFA_LEVEL_2.qbankId) {
                binding.questionTypeId.visible()
                binding.questionTypeRadioButtons.visible()
            }
            //Initializing the selected question type with the first key of the hashmap.
            if (viewModel.selectedQuestionType == null) {
                // On first build, the type is whatever key the map's iterator returns first; later
                // builds keep the user's earlier choice.
                viewModel.selectedQuestionType = viewModel.distinctCountMap.keys.iterator().next()
            }

            //Iterating over the hashmap to set the question type count present for the chapter or division.
            for (questionTypeKey in viewModel.distinctCountMap.keys) {
                //Applicable for products with question source.
                val distinctCount = if (viewModel.hasQuestionSource) {
                    // This loop's distinctCount is a new val that shadows the outer var, so each
                    // row's click listener captures the count for its own type. With a question
                    // source, the counts come from the ALL source entry rather than distinctCount
                    // Map.
                    viewModel.questionSourceDistinctCountMap[QuestionSource.ALL]?.get(
                        questionTypeKey
                    )
                } else// Applicable for all products without question source.
                    viewModel.distinctCountMap[questionTypeKey]

                //Getting the radio button item for each key present in the hashmap and using the map distinctCount for getting the count of the questions.
                val binding = getRadioButtonItem(
                    inflater,
                    questionTypeKey!!,
                    distinctCount
                )
                //Check the radio button when question type is equal to selected question type.
                if (questionTypeKey == viewModel.selectedQuestionType)
                    // Inside the loop, binding is the row's RadioListItemBinding; the fragment's
                    // own binding is reached through this.binding.
                    binding.isChecked = true

                //Setting the question type index to both root view and radio button as tag.
                binding.root.tag =
                    questionTypeKey.index
                // Both the row and its radio button carry the type index, because the click
                // listener is attached to both and reads v.tag from whichever was clicked. This
                // replaces the questionTypeId tag set in getRadioButtonItem.
                binding.radioButton.tag =
                    questionTypeKey.index

                // Manual single selection: every radio button is cleared, then the clicked one is
                // checked, because the rows are separate inflated items rather than members of one
                // RadioGroup.
                val buttonClick = View.OnClickListener { v ->
                    //Unchecking all radio buttons present.
                    for (i in this.binding.questionTypeRadioButtons.children) {
                        i.findViewById<RadioButton>(R.id.radio_button).isChecked = false
                    }
                    //Enabling the radio button for the item clicked.
                    v.findViewById<RadioButton>(R.id.radio_button).isChecked = true
                    //getting question type from its index tag.
                    val questionType= (v.tag as Int).let {questionTypeKey->
                        QuestionTypeForCreateTest.getQuestionTypeByIndex(questionTypeKey)
                    }
                    //When a different question type is selected, the create test criteria is updated for it.
                    if (viewModel.selectedQuestionType != questionType) {
                        // The criteria are only updated when this row had a count; the type is
                        // still recorded as selected either way.
                        distinctCount?.let {
                            viewModel.setCreateTestCriteriaForQuestionType(
                                questionType,
                                it,
                                true
                            )
                        }
                        // The selection must be stored before buildQuestionSourceSection runs,
                        // because that method looks up the source counts by selectedQuestionType.
                        viewModel.selectedQuestionType = questionType
                        //Applicable for products with question source.
                        if (viewModel.hasQuestionSource)
                            // With a question source, the source section rebuilds the pool
                            // checkboxes itself; otherwise the pool checkboxes are rebuilt
                            // directly with this row's count.
                            buildQuestionSourceSection()
                        else //This will build the checkboxes section.
                            distinctCount?.let { buildCheckBoxesViews(inflater, it) }
                    }
                }
                //Setting the view by getting the binding value.
                binding.radioButton.setOnClickListener(buttonClick)
                // Tapping anywhere on the row behaves the same as tapping its radio button.
                binding.root.setOnClickListener(buttonClick)
                // The row is added after its listeners are set, in the map's iteration order.
                this.binding.questionTypeRadioButtons.addView(binding.root)
            }
            //Applicable for products with question source.
            if (viewModel.hasQuestionSource) {
                // After all rows exist, the count for the selected type is looked up again from
                // the same map the rows used.
                distinctCount =
                    viewModel.questionSourceDistinctCountMap[QuestionSource.ALL]?.get(viewModel.selectedQuestionType)
            } else {//Applicable for all products without question source.
                distinctCount = viewModel.distinctCountMap[viewModel.selectedQuestionType]
            }
            if (distinctCount != null) {
                // Applies the selected type's count to the criteria on every build, passing false
                // where the click handler passes true. A type with no count leaves the criteria
                // untouched.
                viewModel.setCreateTestCriteriaForQuestionType(
                    viewModel.selectedQuestionType,
                    distinctCount!!,
                    false
                )
            }
        } else {//Case where there is no question type present in hashmap.
            // Without type counts, the pool counts come from the division's own totals, or null
            // when no division was passed. For example, a division with 4 correct, 6 incorrect and
            // 1 omitted yields DistinctCount(4, 6, 1).
            distinctCount = viewModel.performanceDiv?.let {
                DistinctCount(
                    it.distinctCorrectCount,
                    it.distinctIncorrectCount,
                    it.distinctOmittedCount
                )
            }
        }

        //Applicable for products with question source.
        if (viewModel.hasQuestionSource)
            // buildQuestionSourceSection already builds the pool checkboxes from source-filtered
            // counts, so distinctCount is used only for products without a question source.
            buildQuestionSourceSection()
        else //Building the question pool checkboxes.
            buildCheckBoxesViews(inflater, distinctCount)

        // Shows the division name, or clears the text when no division was passed.
        binding.DivisionTextView.text = viewModel.performanceDiv?.divName

        // Next validates first; the error flag is true when enableNextButton() returns true or
        // when no question source is selected.
        binding.nextButton.setOnClickListener {
            // enableNextButton() returning true is treated as an invalid pool selection here, in
            // the same way as in setErrorMessage.
            viewModel.showErrorMessage.set(viewModel.enableNextButton() || viewModel.selectedQuestionSource == QuestionSource.NONE)
            val showErrorMessage = viewModel.showErrorMessage.get()
            if (showErrorMessage) {
                //No question source is selected.
                if (viewModel.selectedQuestionSource == QuestionSource.NONE) {
                    // The source error takes precedence: the source error is shown, and a visible
                    // pool error is hidden so that only one message is displayed at a time.
                    binding.errorIconForQuestionSource.visible()
                    binding.errorMessageForQuestionSource.visible()
                    if (binding.errorMessage.visibility == View.VISIBLE) {
                        binding.errorIcon.gone()
                        binding.errorMessage.gone()
                    }
                } else {
                    binding.errorIcon.visible()
                    binding.errorMessage.visible()
                }
            } else {
                // The chosen pool modes are turned into ids on the criteria before the criteria
                // are handed on.
                viewModel.setQuestionModeIds()
                //Checking if question type is null
                if (viewModel.createTestCriteria?.questionType == null)
                    // A missing question type defaults to TYPE_0 so the next screens always
                    // receive one.
                    viewModel.createTestCriteria?.questionType =
                        QuestionTypeForCreateTest.TYPE_0
                //If the division has no sub divisions or is a client needs division, we directly set the CreateTestCriteria and navigate to the question count screen.
                if (viewModel.divCategory == DivisionTypeEnums.SUBJECTS.divisionTypeId && viewModel.performanceDiv?.divList.isNullOrEmpty() ||
                    viewModel.divCategory == DivisionTypeEnums.SYSTEMS.divisionTypeId && viewModel.performanceDiv?.superDivList.isNullOrEmpty() ||
                    viewModel.divCategory == DivisionTypeEnums.SKILLS.divisionTypeId && viewModel.performanceDiv?.passageTypes.isNullOrEmpty() ||
                    viewModel.divCategory == DivisionTypeEnums.PASSAGE_TYPES.divisionTypeId && viewModel.performanceDiv?.skills.isNullOrEmpty() ||
                    viewModel.divCategory == DivisionTypeEnums.CLIENT_NEEDS.divisionTypeId
                ) {
                    // The condition goes straight to the count screen when the category has
                    // nothing left to choose. Because && binds tighter than ||, each category is
                    // paired only with its own list: SUBJECTS with an empty divList, SYSTEMS with
                    // an empty superDivList, SKILLS with empty passageTypes, PASSAGE_TYPES with
                    // empty skills, and CLIENT_NEEDS always. Any other case goes to the
                    // subject/system screen.
                    viewModel.setTestCriteria(requireActivity().getQBankId())
                    navigateToCreateTestMaxQuestionCountFragment()
                } else
                    navigateToCreateTestSubjectsForPerformanceFragment()
                // The criteria are written back to the application object so they outlive this
                // fragment. The transaction above only schedules the swap, so the write happens
                // before the new fragment is created.
                qBankApplication?.createTestCriteria = viewModel.createTestCriteria
            }
        }
        //Close button press event
        binding.closeBtn.setOnClickListener {
            //removing the createTestCriteria from the application if cancel button is clicked.
            qBankApplication?.createTestCriteria = null
            // Closing finishes the whole activity, after the shared criteria have been cleared.
            requireActivity().finish()
        }
        //On press of info icons.
        binding.questionTypeInfoIcon.setOnClickListener {
            // Each info icon passes a key that selects the popup layout and its text in
            // displayQuestionPoolInfoPopup.
            displayQuestionPoolInfoPopup("questionTypeInfo")
        }
        binding.questionPoolIcon.setOnClickListener {
            displayQuestionPoolInfoPopup("questionModeInfo")
        }
        binding.questionSourceInfoIcon.setOnClickListener {
            displayQuestionPoolInfoPopup("questionSourceInfo")
        }

        //setting listeners for testmode tutor and timed switches
        binding.tutorSwitchButton.isChecked = !CommonUtils.isThemisProduct(requireActivity().getQBankId())
        //hiding the test mode buttons for LSE
        if (CommonUtils.isLSE(requireActivity().getQBankId())) {
            // For LSE, the test-mode section is hidden and no switch or info listeners are
            // attached.
            binding.testModeLayout.visibleOrGone(false)
        }else {
            // Each switch reports both switch states, so the view model always sees the full
            // tutor/timed pair.
            binding.tutorSwitchButton.setOnCheckedChangeListener { _, isChecked ->
                viewModel.testModeSwitchButton(isChecked, binding.timedSwitchButton.isChecked)
            }
            binding.timedSwitchButton.setOnCheckedChangeListener { _, isChecked ->
                viewModel.testModeSwitchButton(binding.tutorSwitchButton.isChecked, isChecked)
            }
            binding.testModeInfoIcon.setOnClickListener {
                displayQuestionPoolInfoPopup("testInfo")
            }
        }
    }

    private fun buildCheckBoxesViews(inflater: LayoutInflater, distinctCount: DistinctCount?) {
        // Clears the old rows, because this method runs again after every type or source change.
        binding.questionPoolList.removeAllViews()
        //Iterating through the entries of question pool hash map.
        for ((questionModeEnums, isSelected) in viewModel.questionPoolSet) {
            //Setting the view according to the question mode.
            val checkboxItem = when (questionModeEnums) {
                QuestionMode.CORRECT -> getCheckboxItem(
                    inflater,
                    questionModeEnum = questionModeEnums,
                    checkboxQuestionSourceEnum = null,
                    number = distinctCount?.distinctCorrectCount,
                    isChecked = isSelected
                )

                QuestionMode.INCORRECT -> getCheckboxItem(
                    inflater,
                    questionModeEnum = questionModeEnums,
                    checkboxQuestionSourceEnum = null,
                    number = distinctCount?.distinctIncorrectCount,
                    isChecked = isSelected
                )

                QuestionMode.OMITTED -> getCheckboxItem(
                    inflater,
                    questionModeEnum = questionModeEnums,
                    checkboxQuestionSourceEnum = null,
                    number = distinctCount?.distinctOmittedCount,
                    isChecked = isSelected
                )

                else -> continue
            }
            // The row is added before its listener is set up; the listener reads the row's
            // checkbox by its id.
            binding.questionPoolList.addView(checkboxItem)
            val checkbox = checkboxItem.findViewById<CheckBox>(R.id.checkbox)
            // A click on the checkbox itself has already toggled it, so only its new state is
            // read. A click elsewhere on the row toggles the checkbox by hand first. Both paths
            // send the mode id stored in the checkbox tag to setQuestionPoolSet.
            val checkboxClick = View.OnClickListener { v ->
                if (v.id != R.id.checkbox) {
                    val cBox = v.findViewById<CheckBox>(R.id.checkbox)
                    cBox.isChecked = !cBox.isChecked
                    val isChecked = cBox.isChecked
                    val sectionId = cBox.tag as Int
                    viewModel.setQuestionPoolSet(isChecked, sectionId)
                } else {
                    val cBox = v as CheckBox
                    val isChecked = cBox.isChecked
                    val sectionId = cBox.tag as Int
                    viewModel.setQuestionPoolSet(isChecked, sectionId)
                }
                // After every pool change, a shown pool error is hidden once the selection becomes
                // valid.
                setErrorMessage()
            }
            checkbox.setOnClickListener(checkboxClick)
            checkboxItem.setOnClickListener(checkboxClick)
        }
    }

    /**
     * Inflates one type row, picks its label, shows the summed count, and tags the root with
     * questionTypeId.
     */
    private fun getRadioButtonItem(
        inflater: LayoutInflater,
        questionTypeEnum: QuestionTypeForCreateTest,
        distinctCount: DistinctCount?
    ): RadioListItemBinding {
        val binding = RadioListItemBinding.inflate(inflater)
        // Label choice: LSE and Wiley products use the LSE/CMA labels; among the other products,
        // CFA level 3 2025 uses its own label and the rest use mcqOrTbsTypeDesc.
        binding.heading = if (CommonUtils.isLSE(requireActivity().getQBankId())) {
            getLabelNameForLSEOrCMA(questionTypeEnum)
        } else if (!CommonUtils.isWileyProduct(requireActivity().getQBankId()))
            if(requireActivity().getQBankId() == QbankId.CFA_LEVEL_3_2025.qbankId)
                getLabelNameForCFALevel3(questionTypeEnum)
            else
                questionTypeEnum.mcqOrTbsTypeDesc
        else
            getLabelNameForLSEOrCMA(questionTypeEnum)
        if (distinctCount != null) {
            // The row count is the sum of the three pool counts; for example, 3 correct, 5
            // incorrect and 2 omitted shows "10". A null count leaves the count unset.
            binding.count =
                (distinctCount.distinctCorrectCount + distinctCount.distinctIncorrectCount + distinctCount.distinctOmittedCount).toString()
        }
        binding.root.tag = questionTypeEnum.questionTypeId
        return binding
    }

    /**
     * Only TYPE_2 is renamed, to the constructive-response label; every other type keeps
     * mcqOrTbsTypeDesc.
     */
    private fun getLabelNameForCFALevel3(questionTypeEnum: QuestionTypeForCreateTest): String {
        var tbsType = ""
        when(questionTypeEnum) {
            QuestionTypeForCreateTest.TYPE_2 -> {
                tbsType = getString(R.string.constructive_response)
            }
            else -> {
                tbsType = questionTypeEnum.mcqOrTbsTypeDesc
            }
        }
        return tbsType
    }

    /**
     * Builds one checkbox row for either a pool mode or a question source; the caller passes
     * exactly one of questionModeEnum or checkboxQuestionSourceEnum.
     */
    private fun getCheckboxItem(
        inflater: LayoutInflater,
        questionModeEnum: QuestionMode?,
        checkboxQuestionSourceEnum: QuestionSource?,
        number: Int?,
        isChecked: Boolean
    ): View {
        val binding = CheckboxListItemBinding.inflate(inflater)
        // The mode description wins when a mode is given. Otherwise the source description is
        // used, except that UWORLD on Themis LLM uses the uworld_themis string.
        binding.mainText =
            questionModeEnum?.questionModeDesc
                ?: (if (checkboxQuestionSourceEnum == QuestionSource.UWORLD && CommonUtils.isThemisLLM(
                        requireActivity().getQBankId()
                    )
                ) getString(R.string.uworld_themis) else checkboxQuestionSourceEnum?.questionSourceDesc)
        // Root and checkbox carry the same id (mode id or source id), so listeners attached to
        // either view can read it from v.tag.
        binding.root.tag =
            questionModeEnum?.questionModeId ?: checkboxQuestionSourceEnum?.questionSourceId
        binding.checkbox.tag =
            questionModeEnum?.questionModeId ?: checkboxQuestionSourceEnum?.questionSourceId
        // A null count shows empty text rather than a number.
        binding.number = number?.toString().orEmpty()
        // A count of exactly zero disables both the row and the checkbox and leaves the checkbox
        // in its inflated state. Any other count, including null, applies the isChecked value
        // passed in.
        if (number == null || number != 0) {
            binding.isChecked = isChecked
        } else {
            //disabling the checkbox's when the question count is zero(0).
            binding.checkbox.isEnabled = false
            binding.root.isEnabled = false
        }

        return binding.root
    }

    /**
     * TYPE_1 becomes the MCQs label and TYPE_3 the essays label for Wiley products, or written
     * communication otherwise; other types keep mcqOrTbsTypeDesc.
     */
    private fun getLabelNameForLSEOrCMA(questionTypeEnum: QuestionTypeForCreateTest): String {
        var tbsType = ""
        when (questionTypeEnum) {
            QuestionTypeForCreateTest.TYPE_1 -> tbsType = getString(R.string.mcqs)
            QuestionTypeForCreateTest.TYPE_3 -> tbsType =
                if (CommonUtils.isWileyProduct(requireActivity().getQBankId())) {
                    getString(R.string.essays)
                } else {
                    getString(R.string.written_communication)
                }

            else -> {
                tbsType = questionTypeEnum.mcqOrTbsTypeDesc
            }
        }
        return tbsType
    }

    private fun setErrorMessage() {
        // This only hides the pool error once the selection is valid; showing the error is left to
        // the Next button.
        viewModel.showErrorMessage.set(viewModel.enableNextButton())
        if (!viewModel.showErrorMessage.get() && binding.errorMessage.visibility == View.VISIBLE) {
            binding.errorIcon.gone()
            binding.errorMessage.gone()
        }
    }

    private fun setErrorMessageForQuestionSource() {
        // Shares the showErrorMessage flag with setErrorMessage, so whichever runs last sets its
        // value. This one only hides the source error once a source is selected.
        viewModel.showErrorMessage.set(viewModel.selectedQuestionSource == QuestionSource.NONE)
        if (!viewModel.showErrorMessage.get() && binding.errorMessageForQuestionSource.visibility == View.VISIBLE) {
            binding.errorIconForQuestionSource.gone()
            binding.errorMessageForQuestionSource.gone()
        }
    }

    private fun navigateToCreateTestSubjectsForPerformanceFragment() {
        // Creating an instance of the CreateTestSubjectsSystemsForPerformanceFragment by using the relevant performance divisions bundle.
        val fragmentManager = activity?.supportFragmentManager
        // An existing fragment with this tag is reused, otherwise a new one is created; either
        // way, its arguments are replaced with the current selections.
        val fragment =
            (fragmentManager?.findFragmentByTag("CreateTestSubjectsSystemsForPerformanceFragment") as? CreateTestSubjectsSystemsForPerformanceFragmentKotlin)
                ?: CreateTestSubjectsSystemsForPerformanceFragmentKotlin()
        fragment.arguments = getBundleForNextScreens(viewModel.performanceDiv)
        // Replaces the container content and adds the change to the back stack, so back returns to
        // this screen.
        fragmentManager?.beginTransaction()
            ?.replace(
                R.id.container_body,
                fragment,
                "CreateTestSubjectsSystemsForPerformanceFragment"
            )
            ?.addToBackStack("CreateTestSubjectsSystemsForPerformanceFragment")
            ?.commit()
    }

    /**
     * Same reuse-or-create pattern as above, for the screen that generates the test.
     */
    private fun navigateToCreateTestMaxQuestionCountFragment() {
        val fragmentManager = activity?.supportFragmentManager
        val fragment =
            (fragmentManager?.findFragmentByTag("GenerateTestForPerformanceFragmentKotlin") as? GenerateTestForPerformanceFragmentKotlin)
                ?: GenerateTestForPerformanceFragmentKotlin()
        fragment.arguments = getBundleForNextScreens(viewModel.performanceDiv)
        fragmentManager?.beginTransaction()
            ?.replace(
                R.id.container_body,
                fragment,
                "GenerateTestForPerformanceFragmentKotlin"
            )
            ?.addToBackStack("GenerateTestForPerformanceFragmentKotlin")
            ?.commit()
    }

    /**
     * Picks a popup layout and adjusts its text and visible sections for the product, then sizes
     * it and shows it centred. Each tap creates a new popup and stores it in popupWindow, which is
     * the one later closed and dismissed in onDestroyView.
     */
    private fun displayQuestionPoolInfoPopup(infoName: String) {
        when (infoName) {
            "questionSourceInfo" -> {
                // Question source and question type share one layout. For Themis LLM it is
                // relabelled for UWorld and NCBE; otherwise it describes AICPA and UWorld.
                popupView = View.inflate(context, R.layout.question_type_info_popup, null)
                //Applicable for Themis LLM.
                if (CommonUtils.isThemisLLM(requireActivity().getQBankId())) {
                    popupView.findViewById<TextView?>(R.id.textView25)?.text =
                        popupView.resources.getString(R.string.question_type)
                    popupView.findViewById<TextView?>(R.id.title1)?.text =
                        popupView.resources.getString(R.string.uworld_themis)
                    popupView.findViewById<TextView?>(R.id.detail1)?.text =
                        popupView.resources.getString(R.string.uworld_themis_questions)
                    popupView.findViewById<TextView?>(R.id.title2)?.text =
                        popupView.resources.getString(R.string.ncbe)
                    popupView.findViewById<TextView?>(R.id.detail2)?.text =
                        popupView.resources.getString(R.string.ncbe_questions)
                } else {//Applicable for all products except Themis LLM.
                    popupView.findViewById<TextView?>(R.id.textView25)?.text =
                        popupView.resources.getString(R.string.question_source)
                    popupView.findViewById<TextView?>(R.id.title1)?.text =
                        QuestionSource.AICPA.questionSourceDesc
                    popupView.findViewById<TextView?>(R.id.detail1)?.text =
                        popupView.resources.getString(R.string.AICPA_description)
                    popupView.findViewById<TextView?>(R.id.title2)?.text =
                        QuestionSource.UWORLD.questionSourceDesc
                    popupView.findViewById<TextView?>(R.id.detail2)?.text =
                        popupView.resources.getString(R.string.UWORLD_description)
                }
            }

            "testInfo" -> {
                popupView = View.inflate(context, R.layout.testmode_info_popup, null)
                // The time-accommodation part of the test-mode popup is always hidden on this
                // screen.
                popupView.findViewById<View?>(R.id.timeAccommodationLayout)?.visibleOrGone(false)
            }

            "questionTypeInfo" -> {
                popupView = View.inflate(context, R.layout.question_type_info_popup, null)
                // LSE shows the MCQ title and the written-communication block instead of the TBS
                // block; CFA level 3 2025 swaps the TBS block for the constructive-response block;
                // CFA level 2 renames the second entry to set-based. All other products keep the
                // layout unchanged.
                if (CommonUtils.isLSE(requireActivity().getQBankId())) {
                    popupView.findViewById<TextView?>(R.id.title1)?.text =
                        popupView.resources.getString(R.string.mcqs)
                    popupView.findViewById<View?>(R.id.wc_info)?.visibleOrGone(true)
                    popupView.findViewById<View?>(R.id.question_info_tbs)?.visibleOrGone(false)
                } else if (requireActivity().getQBankId() == QbankId.CFA_LEVEL_3_2025.qbankId) {
                    popupView.findViewById<View?>(R.id.constructiveResponseInfo)?.visibleOrGone(true)
                    popupView.findViewById<View?>(R.id.question_info_tbs)?.visibleOrGone(false)
                } else if(requireActivity().getQBankId() == QbankId.CFA_LEVEL_2.qbankId){
                    popupView.findViewById<TextView?>(R.id.title2)?.text = popupView.resources.getString(R.string.set_based)
                    popupView.findViewById<TextView?>(R.id.detail2)?.text = popupView.resources.getString(R.string.set_based_question_type_detail)
                }
            }

            "questionModeInfo" -> {
                // The pool popup explains only correct and omitted; the unused, marked and all
                // sections are hidden because this screen only offers correct, incorrect and
                // omitted.
                popupView = View.inflate(context, R.layout.questionmode_info_popup, null)
                popupView.findViewById<TextView?>(R.id.textView25)?.text =
                    popupView.resources.getString(R.string.question_pool_text)
                popupView.findViewById<View?>(R.id.correctLayout)?.visibleOrGone(true)
                popupView.findViewById<View?>(R.id.omittedLayout)?.visibleOrGone(true)
                popupView.findViewById<View?>(R.id.unusedLayout)?.visibleOrGone(false)
                popupView.findViewById<View?>(R.id.markedLayout)?.visibleOrGone(false)
                popupView.findViewById<View?>(R.id.allLayout)?.visibleOrGone(false)
            }
        }
        // Tablets get a scaled, non-full-screen popup over a dimmed activity; phones get a
        // full-screen popup with no dimming.
        if (requireContext().isTablet()) {
            // The returned pair is destructured as width, then height.
            val (popupWidth,popupHeight) = CommonUtils.getScaledSizePair(
                requireContext(),
                0.9 to 0.75,
                0.8 to 0.7
            )
            popupWindow = PopupWindow(
                popupView, popupWidth, popupHeight, false
            )
            //Note: function call will greyout the background
            CommonViewUtils.dimLayout(requireActivity())
        } else {
            popupWindow =
                PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false)
        }
        // The close button dismisses the popup and undims the activity; undimming on phones, where
        // nothing was dimmed, is done as well.
        popupView.findViewById<ImageButton?>(R.id.close_info)?.setOnClickListener {
            popupWindow.dismiss()
            CommonViewUtils.unDimLayout(requireActivity())
        }
        // Posting to the root view defers showAtLocation until the view is attached and has a
        // window token to anchor the popup.
        binding.root.post {
            popupWindow.showAtLocation(
                popupView,
                Gravity.CENTER,
                0,
                0
            )
        }
    }
    /**
     * Uses the keys getBundleData reads, plus the selected type and source as JSON. Gson writes a
     * null value as the text "null", which is not empty, so receiving screens always get a string
     * for these keys.
     */
    private fun getBundleForNextScreens(
        performanceDiv: PerformanceDivKotlin?
    ): Bundle {
        return Bundle().apply {
            putString("performanceDivision", Gson().toJson(performanceDiv))
            putInt("divCategory", viewModel.divCategory)
            putBoolean("isSubjectViewOn", viewModel.isSubjectViewOn)
            putString("selectedQuestionType", Gson().toJson(viewModel.selectedQuestionType))
            putString("selectedQuestionSource", Gson().toJson(viewModel.selectedQuestionSource))
        }
    }

    /**
     * Rebuilds the source checkboxes from scratch, then rebuilds the pool checkboxes with counts
     * filtered by the selected sources. It is called on every build of the view and after every
     * type click for products with a question source.
     */
    private fun buildQuestionSourceSection() {
        binding.questionSourceCheckBox.removeAllViews()
        binding.questionSourceId.visible()
        binding.questionSourceCheckBox.visible()
        //Boolean to check if Themis LLM is selected to set it to true.
        val isQbankIdThemisLLM = CommonUtils.isThemisLLM(
            requireActivity().getQBankId()
        )
        //Selected question source should be initialized with ALL
        if (viewModel.selectedQuestionSource == null)
            // ALL is the default source before the user makes any change.
            viewModel.selectedQuestionSource = QuestionSource.ALL
        //Check if set is set to null.
        if (viewModel.questionSourceSelectedSet == null) {
            // On first use, both sources start selected: UWorld and NCBE for Themis LLM, UWorld
            // and AICPA otherwise.
            viewModel.questionSourceSelectedSet =
                HashSet(
                    if (isQbankIdThemisLLM)
                        listOf(
                            QuestionSource.UWORLD.questionSourceId,
                            QuestionSource.NCBE.questionSourceId
                        )
                    else
                        listOf(
                            QuestionSource.UWORLD.questionSourceId,
                            QuestionSource.AICPA.questionSourceId
                        )
                )
        }

        // A LinkedHashMap keeps insertion order, so the rows appear as UWorld then NCBE, or AICPA
        // then UWorld.
        val questionSourceTypeDistinctCountMap =
            LinkedHashMap<QuestionSource, DistinctCount?>()

        if (isQbankIdThemisLLM) {
            // For Themis LLM, each source is tied to a fixed type (TYPE_1 for UWorld, TYPE_NCBE
            // for NCBE) regardless of the selected type; other products look both sources up by
            // the selected type.
            questionSourceTypeDistinctCountMap[QuestionSource.UWORLD] =
                viewModel.questionSourceDistinctCountMap[QuestionSource.UWORLD]?.get(
                    QuestionTypeForCreateTest.TYPE_1
                )
            questionSourceTypeDistinctCountMap[QuestionSource.NCBE] =
                viewModel.questionSourceDistinctCountMap[QuestionSource.NCBE]?.get(
                    QuestionTypeForCreateTest.TYPE_NCBE
                )
        } else {
            questionSourceTypeDistinctCountMap[QuestionSource.AICPA] =
                viewModel.questionSourceDistinctCountMap[QuestionSource.AICPA]?.get(
                    viewModel.selectedQuestionType
                )
            questionSourceTypeDistinctCountMap[QuestionSource.UWORLD] =
                viewModel.questionSourceDistinctCountMap[QuestionSource.UWORLD]?.get(
                    viewModel.selectedQuestionType
                )
        }

        for ((questionSource, distinctCount) in questionSourceTypeDistinctCountMap) {
            // If the distinct count for a question source is null, then it is removed from the selected question source set.
            if (distinctCount == null) {
                // A source with no count is dropped from the selected set, so its row is built
                // unchecked and it no longer counts toward the criteria.
                viewModel.questionSourceSelectedSet?.remove(questionSource.questionSourceId)
            }
            val checkboxItem = getCheckboxItem(
                layoutInflater,
                null,
                questionSource,
                viewModel.getTotalDistinctCountForQuestionType(distinctCount),
                viewModel.questionSourceSelectedSet?.contains(questionSource.questionSourceId)
                    == true
            )
            // The listener toggles this captured checkbox for clicks on the rest of the row; a
            // click on the checkbox has already toggled it.
            val checkbox = checkboxItem.findViewById<CheckBox>(R.id.checkbox)
            val buttonClick = View.OnClickListener { v ->
                if (v.id != R.id.checkbox) {
                    checkbox.isChecked = !checkbox.isChecked
                }
                val isChecked = checkbox.isChecked
                // Both the row and the checkbox carry the source id as their tag, so v.tag works
                // for either click target.
                val sourceId = v.tag as Int
                // Order matters: the selected set is updated, the criteria are recomputed from it,
                // the Themis type is derived from the resulting source, and only then are the pool
                // counts fetched for the new selection.
                viewModel.updateQuestionSourceSelectedSet(isChecked, sourceId)
                viewModel.setQuestionSourceCreateTestCriteria()
                //Applicable for Themis LLM.
                if (isQbankIdThemisLLM)
                    setQuestionTypeForThemis()
                //This will build the checkboxes section.
                buildCheckBoxesViews(
                    layoutInflater,
                    viewModel.getUpdatedDistinctCountForQuestionSource(requireActivity().getQBankId())
                )
                // Hides the source error once at least one source is selected again.
                setErrorMessageForQuestionSource()
            }
            checkboxItem.setOnClickListener(buttonClick)
            checkbox.setOnClickListener(buttonClick)
            binding.questionSourceCheckBox.addView(checkboxItem)
        }
        // Syncs the criteria with the initial checkbox state, including any sources removed above
        // for having no count.
        viewModel.setQuestionSourceCreateTestCriteria()
        //Applicable for Themis LLM.
        if (isQbankIdThemisLLM) {
            // For Themis LLM, this section is titled "question type", because each source stands
            // for a fixed type.
            binding.questionSourceTextView.text = getString(R.string.question_type)
            setQuestionTypeForThemis()
        }
        buildCheckBoxesViews(
            layoutInflater,
            viewModel.getUpdatedDistinctCountForQuestionSource(requireActivity().getQBankId())
        )
    }

    /**
     * Maps the selected source to a type for Themis LLM: ALL gives TYPE_0, UWORLD gives TYPE_1,
     * and anything else, including NCBE, NONE or null, gives TYPE_NCBE.
     */
    private fun setQuestionTypeForThemis() {
        viewModel.selectedQuestionType = when (viewModel.selectedQuestionSource) {
            QuestionSource.ALL -> QuestionTypeForCreateTest.TYPE_0
            QuestionSource.UWORLD -> QuestionTypeForCreateTest.TYPE_1
            else -> QuestionTypeForCreateTest.TYPE_NCBE
        }
    }

    companion object{
        /**
         * The name passed to ParentActivity.setCurrentFragment in onCreate.
         */
        const val TAG = "CreateTestForPerformanceFragmentKotlin"
    }
}
