/*
 * Lets the user pick how many questions a new test built from a performance-screen division should
 * have, asks the view model to generate it, and opens LaunchTestActivity when that succeeds. The
 * arguments carry either a Division with its per-mode counts, or a division category with a
 * PerformanceDivKotlin. loadQuestionCount combines this with the application's shared
 * createTestCriteria to set availableCounts and maxCounts on the view model, and the header text
 * then shows both. The typed count is checked against maxCounts before generateNewTest runs. The
 * success observer then either retries with a count chosen from the server's possible counts, or
 * hands the finished test to the application object.
 */
package com.garritec.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.garritec.R
import com.garritec.bean.Division
import com.garritec.bean.PerformanceDivKotlin
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.exceptions.ExceptionHandler
import com.garritec.databinding.FragmentCreateTestMaxQuestionCountBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.CustomException
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.GenerateTestForPerformanceViewModelKotlin
import kotlin.math.min

class GenerateTestForPerformanceFragmentKotlin : Fragment() {

    private lateinit var binding: FragmentCreateTestMaxQuestionCountBinding

    /**
     * Scoped to this fragment, so the view model's counts, criteria and typed text outlive view
     * recreation. This is what lets onViewCreated skip recounting after the first load.
     */
    private val viewModel: GenerateTestForPerformanceViewModelKotlin by lazy {
            ViewModelProviders.of(this).get(GenerateTestForPerformanceViewModelKotlin::class.java)
        }

    /**
     * Application-wide state that this screen reads and clears: createTestCriteria, divisionsList,
     * subscription, the API service and the generated test.
     */
    private var qBankApplication: QbankApplication? = null

    companion object {
        const val TAG = "GenerateTestForPerformanceFragmentKotlin"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate rather than onViewCreated so it is already set when onViewCreated
        // copies the form id and criteria from it.
        qBankApplication = requireActivity().qBankApplicationContext()
        (activity as? ParentActivity)?.setCurrentFragment(TAG)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCreateTestMaxQuestionCountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // formId and the binding's view model are set before anything else reads them. The binding
        // needs the view model for any expressions in the layout.
        qBankApplication?.subscription?.let { viewModel.formId = it.formId }
        binding.viewmodel = viewModel

        getBundleData()
        // On a later view creation the view model already holds its counts. Recounting would add
        // to availableCounts again on the division path, because that path never resets it to
        // zero.
        if (viewModel.isFirstTimeLoad) {
            viewModel.createTestCriteria = qBankApplication?.createTestCriteria
            loadQuestionCount()
            displayMaxAndAvailableQuestionCount()
            viewModel.isFirstTimeLoad = false
        } else {
            displayMaxAndAvailableQuestionCount()
        }
        qBankApplication?.retrofitApiService?.let { viewModel.initializeApiService(it) }
        setViews()
        setLiveObservers()
    }


    /**
     * The two argument shapes are mutually exclusive. A non-empty "division" JSON string selects
     * the Division path, which loadQuestionCount checks first. Otherwise the division category and
     * an optional performance division are read.
     */
    fun getBundleData() {
        arguments?.run {
            if (getString("division").isNullOrEmpty()) {
                viewModel.divCategory = getInt("divCategory")
                if (!getString("performanceDivision").isNullOrEmpty()) {
                    viewModel.performanceDiv = Gson().fromJson(getString("performanceDivision"), PerformanceDivKotlin::class.java)
                }
            } else {
                viewModel.division = Gson().fromJson(getString("division"), Division::class.java)
                viewModel.maxQuestionsAllowed = getInt("maxQuestionsAllowed")
                viewModel.isAssignment = getBoolean("isAssignment")
            }
        }
    }

    private fun setViews() {
        // Only one of the two division sources is set by getBundleData, so the label falls back
        // from the Division name to the performance division name.
        binding.DivisionTextView.text = viewModel.division?.name ?: viewModel.performanceDiv?.divName

        binding.createTestButton.setOnClickListener {
            // The typed text is copied into the view model before validation, because generateTest
            // reads editTextCount and not the field.
            enableCreateTestButton()
            generateTest()
        }

        binding.backLinearLayout.setOnClickListener {
            // Goes back only when there is a back-stack entry, so a first-level screen ignores the
            // tap rather than closing the activity.
            fragmentManager?.run {
                if (backStackEntryCount > 0) {
                    popBackStack()
                }
            }
        }

        binding.closeBtn.setOnClickListener {
            // Clearing the shared criteria before finishing means no later create-test flow reuses
            // this selection.
            qBankApplication?.createTestCriteria = null
            activity?.finish()
        }

        // Restores whatever count was last saved by the create button, which is how a typed value
        // survives view recreation.
        binding.selectNumberOfQuestionEditText.setText(viewModel.editTextCount)
        binding.selectNumberOfQuestionEditText.requestFocus()
    }

    private fun enableCreateTestButton() {
        viewModel.editTextCount = binding.selectNumberOfQuestionEditText.text.toString()
    }

    /**
     * The Division path sums per-mode counts from the Division itself. The other path sums
     * selection-map counts or distinct performance counts, then caps the total by the section or
     * global maximum. Both paths end by clamping maxCounts to availableCounts, using 40 as the cap
     * when no positive maximum is known.
     */
    private fun loadQuestionCount() {
        if (viewModel.division != null) {
            viewModel.maxCounts = viewModel.maxQuestionsAllowed
            val selectedVals = viewModel.createTestCriteria?.questionModeIds
            // This is a substring check on the comma-separated id string. It decides whether
            // marked questions are subtracted from the correct, incorrect and omitted totals
            // below.
            val isMarkedSelected =
                selectedVals?.contains(QbankEnumsKotlin.QuestionMode.MARKED.questionModeId.toString())
            val selectedMode = viewModel.createTestCriteria?.questionModeIds?.split(",")
            if (selectedMode != null) {
                for (i in selectedMode.indices) {
                    when (QbankEnumsKotlin.QuestionMode.getQuestionModeId(selectedMode[i].toInt())?.questionModeId) {
                        QbankEnumsKotlin.QuestionMode.CORRECT.questionModeId -> {
                            // When MARKED is also selected, marked questions of this mode are left
                            // out here because the MARKED branch adds all of markCount. Example:
                            // CORRECT and MARKED selected, correctCount 10, markedCorrectCount 3,
                            // markCount 5 gives 7 + 5 = 12.
                            viewModel.availableCounts += if (isMarkedSelected == true) {
                                viewModel.division!!.correctCount - viewModel.division!!.markedCorrectCount
                            } else {
                                viewModel.division!!.correctCount
                            }
                        }
                        QbankEnumsKotlin.QuestionMode.INCORRECT.questionModeId -> {
                            viewModel.availableCounts += if (isMarkedSelected == true) {
                                viewModel.division!!.incorrectCount - viewModel.division!!.markedIncorrectCount
                            } else {
                                viewModel.division!!.incorrectCount
                            }
                        }
                        QbankEnumsKotlin.QuestionMode.OMITTED.questionModeId -> {
                            viewModel.availableCounts += if (isMarkedSelected == true) {
                                viewModel.division!!.omittedCount - viewModel.division!!.markedOmittedCount
                            } else {
                                viewModel.division!!.omittedCount
                            }
                        }
                        QbankEnumsKotlin.QuestionMode.UNUSED.questionModeId -> {
                            viewModel.availableCounts += viewModel.division!!.unusedCount
                        }
                        QbankEnumsKotlin.QuestionMode.MARKED.questionModeId -> {
                            viewModel.availableCounts += viewModel.division!!.markCount
                        }
                    }
                }
                // Continuing the example: maxQuestionsAllowed 0 makes the cap 40, so maxCounts =
                // min(12, 40) = 12. With maxQuestionsAllowed 10 it would be 10.
                viewModel.maxCounts = min(
                    viewModel.availableCounts,
                    if (viewModel.maxCounts > 0) viewModel.maxCounts else 40
                )
                // The return keeps the fallback path from overwriting these counts. When no
                // question modes were selected, control falls through instead and recounts from
                // zero.
                return
            }
        }
        // No division or no selected question modes: count from the selection maps or the performance division
        viewModel.availableCounts = 0
        // Each category reads the selection map of its paired category. Subjects use the system
        // map, systems use the subject map, and skills and passage types use each other's maps. A
        // map counts only when it is non-empty.
        if (viewModel.divCategory == QbankEnumsKotlin.DivisionTypeEnums.SUBJECTS.divisionTypeId && viewModel.createTestCriteria?.systemDivisionSelectionCountMap?.isNotEmpty() == true) {
            viewModel.availableCounts = viewModel.createTestCriteria?.systemDivisionSelectionCountMap?.let {
                CommonUtils.getAvailableCounts(
                    it,
                    false
                )
            } ?: 0
        } else if (viewModel.divCategory == QbankEnumsKotlin.DivisionTypeEnums.SYSTEMS.divisionTypeId && viewModel.createTestCriteria?.subjectDivisionSelectionCountMap?.isNotEmpty() == true) {
            viewModel.availableCounts = viewModel.createTestCriteria?.subjectDivisionSelectionCountMap?.let {
                CommonUtils.getAvailableCounts(
                    it,
                    false
                )
            } ?: 0
        } else if (viewModel.divCategory == QbankEnumsKotlin.DivisionTypeEnums.SKILLS.divisionTypeId && viewModel.createTestCriteria?.passageTypesSelectionCountMap?.isNotEmpty() == true) {
            viewModel.availableCounts = viewModel.createTestCriteria?.passageTypesSelectionCountMap?.let {
                CommonUtils.getAvailableCounts(
                    it,
                    false
                )
            } ?: 0
        } else if (viewModel.divCategory == QbankEnumsKotlin.DivisionTypeEnums.PASSAGE_TYPES.divisionTypeId && viewModel.createTestCriteria?.skillsSelectionCountMap?.isNotEmpty() == true) {
            viewModel.availableCounts = viewModel.createTestCriteria?.skillsSelectionCountMap?.let {
                CommonUtils.getAvailableCounts(
                    it,
                    false
                )
            } ?: 0
        } else if ((viewModel.divCategory == QbankEnumsKotlin.DivisionTypeEnums.SUBJECTS.divisionTypeId &&
                    viewModel.performanceDiv?.divList.isNullOrEmpty()) ||
            (viewModel.divCategory == QbankEnumsKotlin.DivisionTypeEnums.SYSTEMS.divisionTypeId &&
                    viewModel.performanceDiv?.superDivList.isNullOrEmpty()) ||
            (viewModel.divCategory == QbankEnumsKotlin.DivisionTypeEnums.SKILLS.divisionTypeId &&
                    viewModel.performanceDiv?.passageTypes.isNullOrEmpty()) ||
            (viewModel.divCategory == QbankEnumsKotlin.DivisionTypeEnums.PASSAGE_TYPES.divisionTypeId &&
                    viewModel.performanceDiv?.skills.isNullOrEmpty()) ||
            (viewModel.divCategory == QbankEnumsKotlin.DivisionTypeEnums.CLIENT_NEEDS.divisionTypeId)
        ) {
            // Used when no paired selection exists and the performance division has no sub-list
            // for its category, or when the category is client needs. Only the correct, incorrect
            // and omitted modes add to the count here.
            viewModel.performanceDiv?.run {
                viewModel.createTestCriteria?.run {
                    questionModeIds?.split(",")?.forEach { qm ->
                        when (QbankEnumsKotlin.QuestionMode.getQuestionModeId(qm.toInt())
                            ?.questionModeId) {
                            QbankEnumsKotlin.QuestionMode.CORRECT.questionModeId -> viewModel.availableCounts += (distinctCorrectCount)
                            QbankEnumsKotlin.QuestionMode.INCORRECT.questionModeId -> viewModel.availableCounts += (distinctIncorrectCount)
                            QbankEnumsKotlin.QuestionMode.OMITTED.questionModeId -> viewModel.availableCounts += (distinctOmittedCount)
                        }
                    }
                }
            }
        }
        val divisionsList = qBankApplication?.divisionsList
        // When divisionsList is null, maxCounts keeps its earlier value. Otherwise a
        // section-specific maximum wins over the list-wide maxQuestions if the criteria's section
        // has an entry in sectionMap.
        divisionsList?.let { diList ->
            viewModel.maxCounts =
                if (!diList.sectionMap.isNullOrEmpty() && viewModel.createTestCriteria?.section != null && diList.sectionMap?.get(
                        viewModel.createTestCriteria?.section?.sectionId
                    ) != null
                ) {
                    diList.sectionMap!![viewModel.createTestCriteria?.section?.sectionId]!!.maxQuestionCount
                } else {
                    diList.maxQuestions
                }
        }
        viewModel.maxCounts = min(
            viewModel.availableCounts,
            if (viewModel.maxCounts > 0) viewModel.maxCounts else 40
        )
    }

    private fun displayMaxAndAvailableQuestionCount() {
        // Produces text such as "<label> - Max 12 [12 Available]". Html.fromHtml lets any markup
        // in the string resource render.
        val textToSpannable = "${getString(R.string.number_of_question_performance)} - Max ${viewModel.maxCounts} [${viewModel.availableCounts} Available]"
        binding.maxQuestionTextView.text = Html.fromHtml(textToSpannable,Html.FROM_HTML_MODE_COMPACT)
    }

    private fun generateTest() {
        try {
            requireActivity().closeKeyBoard()
            // Validation runs in order: empty text, zero, then above maxCounts. Only input that
            // passes all three is written to the criteria and sent. Non-numeric text makes toInt
            // throw, which the catch below turns into a dialog.
            if (viewModel.editTextCount.isEmpty()) {
                CommonUtils.alertDialog("Invalid input", "No of questions is required", requireActivity())
                return
            }

            val length = viewModel.editTextCount.toInt()
            if (length == 0) {
                binding.selectNumberOfQuestionEditText.requestFocus()
                binding.selectNumberOfQuestionEditText.error = getString(R.string.number_of_questions_greater_than_zero_error_text)
                return
            }

            if (viewModel.editTextCount.toInt() > viewModel.maxCounts) {
                binding.selectNumberOfQuestionEditText.requestFocus()
                binding.selectNumberOfQuestionEditText.error = resources.getString(R.string.number_of_questions_permitted_error_text)
                return
            }

            // The count is stored both on the shared criteria and in totalQuestions, which the
            // retry path in the observer writes back to the field.
            viewModel.createTestCriteria?.noOfQuestions = viewModel.editTextCount.toInt()
            viewModel.totalQuestions = viewModel.editTextCount.toInt()

            fetchIfNetworkAvailable {
                viewModel.generateNewTest(
                    requireActivity().getTopLevelProduct(),
                    requireContext().isTablet(),
                    requireActivity().getQBankId(), CourseFeatureUtilsKotlin.isNgn(qBankApplication)

                )
            }
        } catch (e: Exception) {
            CommonUtils.showDialog(
                e,
                4,
                "Technical Issue",
                "Unexpected error! Please contact support@helpdesk.example, if the problem persists.",
                activity
            )
        }
    }

    private fun setLiveObservers() {
        viewModel.exception.observe(viewLifecycleOwner) { exception ->
            context?.showExceptionAlertDialog(exception)
        }

        viewModel.generateNewTestSuccessfulEvent.observe(viewLifecycleOwner) {
            // A generated test with testId 0 is treated as not created. If the response lists
            // possible question counts, the view model picks a count from them, the field shows
            // it, and generation is requested again. Without that list, the response's errText is
            // raised through the exception LiveData.
            if(viewModel.generatedTest != null && viewModel.generatedTest?.testId == 0){
                if (viewModel.generatedTest?.possibleQuestionCountsArray != null && viewModel.generatedTest?.possibleQuestionCountsArray?.isNotEmpty() == true) {
                    viewModel.computeQuestionCountAndCreateTest(
                        viewModel.generatedTest!!.possibleQuestionCountsArray)
                    binding.selectNumberOfQuestionEditText.setText(viewModel.totalQuestions.toString())

                    fetchIfNetworkAvailable {
                        viewModel.generateNewTest(
                            requireActivity().getTopLevelProduct(),
                            requireContext().isTablet(),
                            requireActivity().getQBankId(), CourseFeatureUtilsKotlin.isNgn(qBankApplication)
                        )}
                } else {
                    viewModel.exception.value = ExceptionHandler.handleException(
                        CustomException(
                            resources.getString(R.string.error_in_creating_test),
                            viewModel.generatedTest?.errText
                        )
                    )
                }
            }else {
                // On success the test goes onto the application object and generateExam is cleared
                // before LaunchTestActivity starts. This activity finishes and the criteria are
                // cleared so they are not reused.
                viewModel.generatedTest?.let {
                    qBankApplication?.generateExam = null
                    qBankApplication?.generatedTest = it
                    val intent = Intent(activity, LaunchTestActivity::class.java)
                    intent.putExtra("IS_REVIEW_MODE", false)
                    intent.putExtra("IS_SEARCH_MODE", false)
                    startActivity(intent)
                    activity?.finish()
                    qBankApplication?.createTestCriteria = null
                } ?: run {
                    if (!CommonUtils.isCustomDialogAlreadyShowing(fragmentManager)) {
                        CustomDialogFragment().isShowTechnicalErrorDialog = true
                    }
                }
            }
        }
    }

    /**
     * Shared gate for both generation calls. Without a connection the view model is told through
     * networkUnavailable and no request is made.
     */
    private fun fetchIfNetworkAvailable(action: () -> Unit) {
        if (context.isNetworkAvailable()) {
            action.invoke()
        } else {
            viewModel.networkUnavailable()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides any keyboard still open from the auto-focused count field when the fragment is
        // destroyed.
        activity?.closeKeyBoard()
    }
}
