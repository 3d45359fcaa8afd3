/*
 * Lets the user pick which question pools (correct, incorrect, omitted) of a performance division
 * to review, then launches the resulting review test. onCreateView inflates the binding and
 * captures the application object. onViewCreated copies arguments into the view model, runs
 * one-time initialisation, wires observers and builds one checkbox row per pool. The review button
 * hands off to the view model, and its success events store the generated test or exam on the
 * application before starting LaunchTestActivity and finishing the host activity. Errors surface
 * through a custom dialog, and an info icon opens a popup describing the pools.
 */
package com.garritec.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.garritec.R
import com.garritec.bean.PerformanceDivKotlin
import com.garritec.config.QbankApplication
import com.garritec.databinding.CheckboxListItemBinding
import com.garritec.databinding.FragmentReviewQuestionsBinding
import com.garritec.extensions.getFormId
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.gone
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.isTablet
import com.garritec.extensions.orZero
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.visible
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.ReviewQuestionsViewModelKotlin

class ReviewQuestionsFragmentKotlin : Fragment() {

    private lateinit var binding: FragmentReviewQuestionsBinding
    /**
     * Scoped to this fragment and created lazily on first access, which happens in onViewCreated,
     * so state such as isFirstTimeLoad outlives recreated views.
     */
    private val viewModel: ReviewQuestionsViewModelKotlin by lazy { ViewModelProviders.of(this)[ReviewQuestionsViewModelKotlin::class.java] }
    private var qbankApplication: QbankApplication? = null
    /**
     * Both popup fields are reassigned on every displayQuestionPoolInfoPopup call; nothing reads
     * them before the first call.
     */
    private lateinit var popupWindow: PopupWindow
    private lateinit var popupView : View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentReviewQuestionsBinding.inflate(inflater, container, false)
        // Nullable, and every later use goes through a safe call, so a missing application skips
        // those steps rather than failing.
        qbankApplication = requireActivity().qBankApplicationContext()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        // Set from the activity first, defaulting to zero via orZero, so a FORM_ID argument read
        // in getBundleData can still override it.
        viewModel.formId = activity?.getFormId().orZero()

        // Must run before the first-load block, because isSim reads isFromAssessmentScreen.
        getBundleData()

        // The flag lives on the view model, so init and pool creation run once per view model
        // instance; later view creations only rewire observers and rebuild rows.
        if (viewModel.isFirstTimeLoad) {
            qbankApplication?.retrofitApiService?.let { viewModel.init(it) }
            viewModel.isFirstTimeLoad = false
            viewModel.qBankId = activity?.getQBankId().orZero()
            viewModel.isTablet = context?.isTablet() ?: false
            viewModel.topLevelProduct = activity?.getTopLevelProduct()
            // Because elvis binds tighter than ||, this is true whenever the screen came from an
            // assessment; otherwise it uses the subscription flag, or false if the application or
            // subscription is null.
            viewModel.isSim = viewModel.isFromAssessmentScreen || qbankApplication?.subscription?.isSim ?: false
            viewModel.initializeQuestionPoolSet()
        }

        setLiveData()
        setViews()
    }

    private fun getBundleData() {
       arguments?.run {
            // Absent JSON leaves performanceDiv unchanged; setViews builds rows only when it is
            // non-null.
            getString("performanceDivision")?.let {
                viewModel.performanceDiv = Gson().fromJson(it, PerformanceDivKotlin::class.java)
            }

            // The containsKey guards stop missing keys from overwriting values with getInt's 0 or
            // getBoolean's false.
            if (containsKey("TEST_ID")) viewModel.testId = getInt("TEST_ID")
            if (containsKey("FORM_ID")) viewModel.formId = getInt("FORM_ID")
            if (containsKey("DIVISION_TYPE_ID")) viewModel.divisionTypeId = getInt("DIVISION_TYPE_ID")
            if (containsKey("IS_FROM_ASSESSMENT_SCREEN")) viewModel.isFromAssessmentScreen = getBoolean("IS_FROM_ASSESSMENT_SCREEN", false)
            if (containsKey("IS_CPA_EXAM_SIM")) viewModel.isCPAExamSim = getBoolean("IS_CPA_EXAM_SIM", false)
            if (containsKey("ASSESSMENT_NAME")) viewModel.assessmentName = getString("ASSESSMENT_NAME")
            if (containsKey("SELECTED_FILTER_TEST_TYPES")) viewModel.selectedTestType = getString("SELECTED_FILTER_TEST_TYPES")

            if (containsKey("IS_CPA_MOCK_EXAMS")) viewModel.isCPAMockExam = getBoolean("IS_CPA_MOCK_EXAMS", false)
        }
    }

    private fun setLiveData() {
        // Replaces the test's question list with the filtered list and derives count and last
        // index from it, e.g. 12 filtered questions give questionCount 12 and lastQuestion 11. The
        // elvis branch shows error code 4 only when generatedTest is null, since the let block
        // always yields Unit.
        viewModel.getTestSuccessfulEvent.observe(viewLifecycleOwner) {
            viewModel.generatedTest?.let {
                if (isAdded) {
                    val isNgnContext = CourseFeatureUtilsKotlin.isNgn(qbankApplication)
                    val list = viewModel.getFilterList(it, isNgnContext)
                    it.questionList = list
                    it.questionCount = list.size
                    it.lastQuestion = list.lastIndex

                    // The application keeps one launch source: setting the test clears the exam
                    // and review criteria, and the exam path below does the reverse.
                    qbankApplication?.let { app ->
                        app.generatedTest = it
                        app.generateExam = null
                        app.reviewTestCriteria = null
                    }
                    loadLaunchTestActivity()
                }
            } ?: context.showAlertDialogWithErrorCode(4)
        }

        viewModel.getExamSuccessfulEvent.observe(viewLifecycleOwner) {
            if (isAdded) {
                viewModel.generateExams?.apply {
                    // Exams keep their full questionList; the filtered result goes into
                    // filteredQuestionList for each map entry.
                    generatedExamMap?.entries?.forEach { generatedTest ->
                       val isNgnContext = CourseFeatureUtilsKotlin.isNgn(qbankApplication)
                        val list = viewModel.getFilterList(generatedTest.value, isNgnContext)
                        generatedTest.value.filteredQuestionList = list
                    }
                }

                qbankApplication?.let {
                    it.generatedTest = null
                    it.generateExam = viewModel.generateExams
                    it.reviewTestCriteria = null
                }

                loadLaunchTestActivity()
            }
        }

        viewModel.exception.observe(viewLifecycleOwner) { errCode ->
            val fm = getValidFragmentManager()

            // Skipped when no usable fragment manager exists or a custom dialog is already up, so
            // repeated errors do not stack dialogs. A null or technical code shows the generic
            // technical dialog; otherwise the code's title and message appear with a single Ok
            // button.
            if (fm != null && !fm.isCustomDialogAlreadyShowing()) {
                CustomDialogFragment().apply {
                    if (errCode != null && !errCode.isTechnicalError) {
                        positiveButtonText = "Ok"
                        this.title = errCode.title
                        this.message = errCode.message
                        this.displayNegativeButton = false
                    } else {
                        this.isShowTechnicalErrorDialog = true
                    }
                }.show(activity)
            }
        }
    }

    private fun setViews() {
        // Clears earlier rows so a recreated view does not add duplicates.
        binding.questionPoolLayout.removeAllViews()

        viewModel.performanceDiv?.run {
            // Each entry pairs a question mode with its checked state, and only the three modes
            // handled below produce a row with the matching count.
            viewModel.questionPoolSet.forEach { (checkboxEnum, isChecked) ->
                val view = when (checkboxEnum) {
                    QbankEnumsKotlin.QuestionMode.CORRECT -> getCheckboxItem(layoutInflater, checkboxEnum, correctCount, isChecked)
                    QbankEnumsKotlin.QuestionMode.INCORRECT -> getCheckboxItem(layoutInflater, checkboxEnum, incorrectCount, isChecked)
                    QbankEnumsKotlin.QuestionMode.OMITTED -> getCheckboxItem(layoutInflater, checkboxEnum, omittedCount, isChecked)
                    else -> null
                }

                binding.questionPoolLayout.addView(view)

                view?.run {
                    val checkbox: CheckBox = findViewById(R.id.checkbox)

                    // The framework has already toggled the checkbox when this runs, so isChecked
                    // is the new state. The tag holds questionModeId, which is passed on along
                    // with the state.
                    checkbox.setOnClickListener {
                        val isChecked = (it as CheckBox).isChecked
                        val enumOrdinal = it.tag as Int

                        viewModel.setQuestionPoolSet(isChecked, enumOrdinal)
                        viewModel.showErrorMessage.set(viewModel.enableNextButton())
                    }

                    // A row click toggles the checkbox by hand and then updates the view model in
                    // the same way as a direct checkbox click.
                    setOnClickListener {
                        checkbox.isChecked = !checkbox.isChecked
                        val isChecked = checkbox.isChecked
                        val enumOrdinal = checkbox.tag as Int

                        viewModel.setQuestionPoolSet(isChecked, enumOrdinal)
                        viewModel.showErrorMessage.set(viewModel.enableNextButton())
                    }
                }
            }
        }

        binding.closeBtn.setOnClickListener {
            activity?.finish()
        }

        binding.reviewButton.setOnClickListener {
            viewModel.onReviewButtonClick()
        }

        binding.questionModeInfoIcon.setOnClickListener{
            displayQuestionPoolInfoPopup()
        }
    }

    /**
     * Inflates one pool row, binds its label and count, and tags both the row and its checkbox
     * with the mode's questionModeId so click handlers can identify the pool.
     */
    private fun getCheckboxItem(inflater: LayoutInflater, checkboxEnum: QbankEnumsKotlin.QuestionMode, count: Int, isChecked: Boolean): View {
        val binding = CheckboxListItemBinding.inflate(inflater)

        binding.run {
            run {
                mainText = checkboxEnum.questionModeDesc
                number = count.toString()
                root.tag = checkboxEnum.questionModeId

                // A pool with zero questions is disabled on both checkbox and row, and its checked
                // state is never bound, so it cannot be toggled.
                if (count == 0) {
                    binding.checkbox.isEnabled = false
                    root.isEnabled = false
                } else {
                    binding.isChecked = isChecked
                }

                checkbox.tag = checkboxEnum.questionModeId
            }
        }

        return binding.root
    }

    private fun loadLaunchTestActivity() {
        val intent = Intent(activity, LaunchTestActivity::class.java).apply {
            run {
                // Assessment name and form id are forwarded only for launches from the assessment
                // screen.
                if (viewModel.isFromAssessmentScreen) {
                    putExtra("IS_FROM_ASSESSMENT_SCREEN", viewModel.isFromAssessmentScreen)
                    putExtra("ASSESSMENT_NAME", viewModel.assessmentName)
                    putExtra("FORM_ID", viewModel.formId)
                }

                putExtra("IS_REVIEW_MODE", true)
                putExtra("IS_SEARCH_MODE", false)
                putExtra("isSim", viewModel.isSim)
                putExtra("IS_TEST_ANALYSIS", true)

                putExtra("IS_CPA_EXAM_SIM", viewModel.isCPAExamSim)
                putExtra("IS_CPA_MOCK_EXAMS", viewModel.isCPAMockExam)
                if (viewModel.isCPAMockExam) {
                    putExtra("IS_FINAL_ASSESSMENT_BLOCK", true)
                }
                // LAST_TEST_ID defaults to the view model's testId. It becomes
                // testIdsArray[blockId] only when blockId is positive and within the array, e.g.
                // blockId 2 with four ids picks the third; blockId 0 keeps the default.
                if (viewModel.isCPAExamSim) {
                    var testId = viewModel.testId
                    arguments?.run {
                        if (containsKey("BLOCK_ID")) {
                            val blockId = getInt("BLOCK_ID")
                            if (containsKey("EXAM_SIM_TEST_IDS")) {
                                val testIdsArray = getIntArray("EXAM_SIM_TEST_IDS")
                                if (blockId > 0 && testIdsArray != null && testIdsArray.size > blockId) {
                                    testId = testIdsArray[blockId]
                                }
                                // Forwarded whenever BLOCK_ID and EXAM_SIM_TEST_IDS are both
                                // present, even if the bounds check above failed.
                                putExtra("EXAM_SIM_TEST_IDS", testIdsArray)
                            }
                        }
                    }
                    putExtra("LAST_TEST_ID", testId)
                }
            }
            // This is the fragment's arguments bundle, read inside the Intent's apply block.
            val arguments = arguments
            if (arguments != null) {
                if (arguments.getBoolean("isTestLaunchedFromLectures", false)) {
                    putExtra("isTestLaunchedFromLectures", true)
                }
                if (arguments.containsKey("IS_FROM_STUDY_PLANNER")) {
                    putExtra("IS_FROM_STUDY_PLANNER", true)
                }

                // getInt returns 0 for a missing key, so the extra is added only for positive ids.
                val syllabusTypeId = arguments.getInt("SYLLABUS_TYPE_ID")
                if (syllabusTypeId > 0) {
                    putExtra("SYLLABUS_TYPE_ID", syllabusTypeId)
                }
            }
        }
        startActivity(intent)
        // Finishing the host removes this screen from the back stack once the test activity
        // starts.
        activity?.finish()
    }

    /**
     * Reuses a shared info layout: the correct and omitted sections are shown and the unused,
     * marked and all sections are hidden. Tablets get a scaled, focusable window over a dimmed
     * activity; phones get a full-screen one. Dismissing always undims, which has no visible
     * effect on phones because they were never dimmed.
     */
    @SuppressLint("InflateParams")
    private fun displayQuestionPoolInfoPopup() {
        popupView = layoutInflater.inflate(R.layout.questionmode_info_popup, null)

        // Customize popup view
        popupView.findViewById<TextView>(R.id.textView25).text = getString(R.string.question_pool_text)
        popupView.findViewById<View>(R.id.correctLayout).visible()
        popupView.findViewById<View>(R.id.omittedLayout).visible()
        popupView.findViewById<View>(R.id.unusedLayout).gone()
        popupView.findViewById<View>(R.id.markedLayout).gone()
        popupView.findViewById<View>(R.id.allLayout).gone()

        if(viewModel.isTablet) {
            context?.let {
                val (width, height) = CommonUtils.getScaledSizePair(requireContext(), 0.9 to 0.75, 0.8 to 0.7)
                // popupWindow is assigned here only when context is non-null.
                popupWindow = PopupWindow(popupView, width, height, true)
            }
            CommonViewUtils.dimLayout(requireActivity())
        } else {
            popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        }

        popupView.findViewById<ImageButton>(R.id.close_info).setOnClickListener {
            popupWindow.dismiss()
        }

        popupWindow.setOnDismissListener {
            activity?.let { CommonViewUtils.unDimLayout(it) }
        }

        // Show the popup window once the root view is laid out
        binding.root.post {
            popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)
        }
    }

    companion object {
        const val TAG = "ReviewQuestionsFragment"
    }
}
