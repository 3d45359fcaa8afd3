/*
 * Shows the course-material tests for one syllabus type and sends taps on them to a pre-test
 * popup, a test-options popup, a resume or review launch, or the results screen. onCreateView
 * reads SYLLABUS_TYPE_ID, and onViewCreated builds LLMSyllabusViewModel, registers observers and
 * then fetches data. The view model is the shared state: the list observer reads syllabusListMap
 * to build the adapter, and the test-record observer reads generatedTest to decide between the
 * results fragment and LaunchTestActivity. Popup activities report back through the two result
 * launchers, which start the test when the popup asks for it.
 */
package com.garritec.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.garritec.R
import com.garritec.adapters.CourseMaterialTestStatus
import com.garritec.adapters.LLMCourseMaterialTestsAdapter
import com.garritec.bean.Syllabus
import com.garritec.bean.TestRecordKotlin
import com.garritec.customcontrol.decorators.CustomDividerItemDecoration
import com.garritec.databinding.FragmentLlmCourseMaterialTestsBinding
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.shortToast
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.showCustomPopupWindow
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.visibleOrGone
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.AssessmentPopupActivity
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.activity.ThemisAssessmentPopupWindowActivity
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.CommonUtils
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.LLMSyllabusViewModel

class LLMCourseMaterialTestsFragment : BaseFragment(), GoBackInterface {

    companion object {
        /**
         * Request code passed to handleActivityResult so Themis popup results can be told apart
         * from QbankConstantsKotlin.ASSESSMENT_POPUP_ACTIVITY.
         */
        const val THEMIS_ASSESSMENT_POP_UP = 1
        const val TAG: String = "LLMCourseMaterialTestsFragment"
    }

    /**
     * Stays 0 until onCreateView reads the arguments, and is also 0 when the argument is missing.
     */
    private var syllabusTypeId: Int = 0
    private lateinit var binding: FragmentLlmCourseMaterialTestsBinding
    private lateinit var viewModel: LLMSyllabusViewModel
    override fun getBaseFragmentData(): BaseFragmentData? {
        // Returns null for exam syllabus types unless the qbank is MPRE.
        if (qBankId != QbankEnumsKotlin.QbankId.MPRE.qbankId && CommonUtils.isSyllabusTypeExams(syllabusTypeId)) return null

        // The back stack depth picks the header: with entries it uses TAG, two titles, a true flag
        // and this fragment, otherwise a different key with only the syllabus title.
        val backstackCount = activity?.let { it.getValidFragmentManager() }?.backStackEntryCount ?: 0
        return if (backstackCount > 0) {
            BaseFragmentData(
                TAG,
                resources.getString(R.string.nav_item_course_materials),
                resources.getString(QbankEnumsKotlin.SyllabusType.getSyllabusTypeTitleResId(syllabusTypeId)),
                true,
                this
            )
        } else {
            BaseFragmentData(
                "courseMaterialTestsNotAsFirstScreen",
                resources.getString(QbankEnumsKotlin.SyllabusType.getSyllabusTypeTitleResId(syllabusTypeId))
            )
        }
    }

    /**
     * Both launchers are property initializers, so they are registered while the fragment is
     * constructed; the Activity Result API throws if registration happens after the fragment is
     * created.
     */
    private val assessmentPopupLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(QbankConstantsKotlin.ASSESSMENT_POPUP_ACTIVITY, result)
        }

    private val themisAssessmentPopupLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(THEMIS_ASSESSMENT_POP_UP, result)
        }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Returning null means no view is created, so onViewCreated does not run.
        qBankApplication ?: return null

        syllabusTypeId = arguments?.getInt("SYLLABUS_TYPE_ID") ?: 0
        binding = FragmentLlmCourseMaterialTestsBinding.inflate(inflater)
        // Lets LiveData bound in the layout follow the view's lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //Set up message center icon for practice sessions and practice exams only for MPRE user
        if (qBankId == QbankEnumsKotlin.QbankId.MPRE.qbankId &&
            (syllabusTypeId == QbankEnumsKotlin.SyllabusType.PRACTICE_SESSION.syllabusTypeId ||
                    syllabusTypeId == QbankEnumsKotlin.SyllabusType.PRACTICE_EXAM.syllabusTypeId)
        ) {
            (activity as? SubscriptionActivity)?.setUpMessageCenterIcon(null, null)
        }
        // Scoped to this fragment, so syllabusListMap outlives a view recreated from the back
        // stack and fetchData can reuse it.
        viewModel = ViewModelProvider(this).get(LLMSyllabusViewModel::class.java)
        val androidApplication = requireActivity().qBankApplicationContext()
        androidApplication?.retrofitApiService?.let {
            viewModel.initializeService(it)
        }
        binding.viewModel = viewModel
        // Observers are registered before fetchData so the posted or fetched result reaches them.
        addObservers()
        fetchData()
    }

    private fun addObservers() {
        viewModel.exception.observe(viewLifecycleOwner) { requestException ->
            context?.showExceptionAlertDialog(requestException)
        }

        // The emitted value is a syllabus type id, not the list itself. A missing or empty map
        // entry hides the list, shows the error text and skips building the adapter.
        viewModel.onSyllabusListFetchedResult.observe(viewLifecycleOwner) { syllabusTypeId ->
            val list = viewModel.syllabusListMap[syllabusTypeId] // Get test lists for displaying.
            val hasLessons = list?.isNotEmpty() ?: false
            binding.recyclerView.visibleOrGone(hasLessons)
            binding.errorMsgTv.visibleOrGone(hasLessons.not())
            if (hasLessons) setUpRecyclerView()
        }
        // The tag is the one passed to getTest. RESULTS_ANALYSIS opens the results screen,
        // START_REVIEW launches in review mode, and any other tag resumes.
        viewModel.onTestRecordFetchedResult.observe(viewLifecycleOwner) { testOptionTag ->
            // Getting generate test along with retrieve test record
            if (testOptionTag == "RESULTS_ANALYSIS") {
                navigateToTestResultAndAnalysisFragment()
            } else
                resumeOrReviewTest(testOptionTag == "START_REVIEW")
        }
    }

    private fun fetchData() {
        val list = viewModel.syllabusListMap[syllabusTypeId]
        // A cached non-empty list is not fetched again. Re-posting the type id makes the list
        // observer rebuild the adapter, and postValue delivers it on the main thread later.
        if (list.isNullOrEmpty()) {
            viewModel.getSyllabusList(qBankId, syllabusTypeId)
        } else {
            viewModel.onSyllabusListFetchedResult.postValue(syllabusTypeId)
        }
    }

    private fun setUpRecyclerView() {
        ((binding.recyclerView)).apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            addItemDecoration(CustomDividerItemDecoration())
            // The adapter receives the current map entry, or an empty list if there is none.
            // Locked rows show the subscription upgrade alert instead of calling onTestClicked.
            adapter = LLMCourseMaterialTestsAdapter(
                syllabusTypeId,
                viewModel.syllabusListMap[syllabusTypeId] ?: emptyList(),
                testClickListener = this@LLMCourseMaterialTestsFragment::onTestClicked,
                onLockedViewClickListener = {
                    activity.showSubscriptionUpgradeAlert(resources.getString(R.string.content_string))
                },
            )
        }
    }

    /**
     * START on an exam type or GRADED_ESSAY opens the Themis popup, and START on any other type
     * opens the assessment popup. RESUME fetches the record with RESUME_TEST. Any other status
     * goes straight to review for essay types and to the options popup otherwise.
     */
    internal fun onTestClicked(parentId: Int, syllabus: Syllabus, testStatus: CourseMaterialTestStatus) {
        when (testStatus) {
            CourseMaterialTestStatus.START -> {
                if (CommonUtils.isSyllabusTypeExams(syllabusTypeId) || syllabusTypeId == QbankEnumsKotlin.SyllabusType.GRADED_ESSAY.syllabusTypeId)
                    openThemisAssessmentPopUpActivity(parentId, syllabus)
                else
                    openAssessmentPopup(parentId, syllabus)
            }

            CourseMaterialTestStatus.RESUME -> {
                getTestRecord(syllabus, testStatus, "RESUME_TEST")
            }

            else -> {
                if (LLMSyllabusViewModel.isSyllabusTypeEssay(syllabusTypeId)) {
                    getTestRecord(syllabus, testStatus, "START_REVIEW")
                } else {
                    displayTestOptionsPopup(syllabus, testStatus)
                }
            }
        }
    }

    private fun openAssessmentPopup(parentId: Int, syllabus: Syllabus) {
        // Nothing is launched when getValidContext yields null.
        val activity = getActivity().getValidContext() ?: return
        val intent = Intent(activity, AssessmentPopupActivity::class.java).apply {
            putExtra("LESSON", syllabus.name)
            putExtras(getBundleForTestPopUp(parentId, syllabus))
        }
        assessmentPopupLauncher.launch(intent)
    }

    private fun openThemisAssessmentPopUpActivity(parentId: Int, syllabus: Syllabus) {
        val activity = getActivity().getValidContext() ?: return
        val intent = Intent(activity, ThemisAssessmentPopupWindowActivity::class.java).apply {
            putExtra("TEST_NAME", syllabus.name)
            putExtras(getBundleForTestPopUp(parentId, syllabus))
        }
        themisAssessmentPopupLauncher.launch(intent)
    }

    /**
     * IS_ESTIMATED_TIME_AVAILABLE is true only for a non-zero parentId, so parentId 0 gives false.
     * MCQ carries the same getDistinctCount result that getTestRecord reads testRecordId from.
     */
    private fun getBundleForTestPopUp(parentId: Int, syllabus: Syllabus): Bundle {
        return bundleOf(
            "LESSON_ID" to syllabus.id,
            "SYLLABUS_ID" to syllabus.syllabusId,
            "TYPE" to syllabus.questionTargetTypeId,
            "CONTENT_TYPE_ID" to syllabus.contentTypeId,
            "MCQ" to LLMSyllabusViewModel.getDistinctCount(syllabus, syllabusTypeId),
            "SYLLABUS_TYPE_ID" to syllabusTypeId,
            "IS_ESTIMATED_TIME_AVAILABLE" to (parentId != 0),
        )
    }

    private fun displayTestOptionsPopup(syllabus: Syllabus, testStatus: CourseMaterialTestStatus) {
        activity.showCustomPopupWindow(
            dialogKey = CustomPopupWindowFragment.TEST_OPTIONS,
            bundle =
            bundleOf(
                "testRecord" to TestRecordKotlin().apply {
                    // Builds a local record only to drive the options popup. For example, REVIEW
                    // gives canResume false and isEnded true, while START gives canResume true and
                    // isEnded false.
                    testName = syllabus.name
                    canResume = testStatus == CourseMaterialTestStatus.START || testStatus == CourseMaterialTestStatus.RESUME
                    isEnded = testStatus == CourseMaterialTestStatus.GRADE_AWAIT || testStatus == CourseMaterialTestStatus.TEST_COMPLETED ||
                            testStatus == CourseMaterialTestStatus.REVIEW
                },
                "testStatus" to testStatus.name,
            ),
            onItemClick = { view, popupWindow ->
                when (val testOptionTag: String = view.tag.toString()) {
                    "RESUME_TEST", "START_REVIEW", "RESULTS_ANALYSIS" -> {
                        getTestRecord(syllabus, testStatus, testOptionTag)
                        popupWindow.dismiss()
                    }
                    "CANCEL" -> {
                        popupWindow.dismiss()
                    }
                }
            },
        )
    }

    private fun navigateToTestResultAndAnalysisFragment() {
        // The results fragment is reused by tag when it exists, otherwise a new one is created.
        // The application state is set before navigating.
        val fragmentManager = activity.getValidContext().getValidFragmentManager() ?: return
        qBankApplication?.apply {
            setGeneratedTest(viewModel.generatedTest)
            setNclexSimTestEnded(false)
            setReviewTestCriteria(null)
        }

        val testResultAndAnalysisFragment = fragmentManager.findFragmentByTag("TestResultAndAnalysisFragment")
            ?: TestResultAndAnalysisFragmentKotlin()

        val bundle = Bundle().apply {
            // TEST_ID and TEST_NAME are added only when generatedTest is non-null.
            viewModel.generatedTest?.let {
                putInt("TEST_ID", it.testId)
                putString("TEST_NAME", it.testName)
            }
            putInt("SYLLABUS_TYPE_ID", syllabusTypeId)
            putBoolean("enableBackNavigation", true)
        }
        testResultAndAnalysisFragment.arguments = bundle
        // commitAllowingStateLoss lets the transaction run even after the activity state is saved,
        // and the transaction is then lost on restore.
        fragmentManager.beginTransaction()
            .setDefaultAnimations()
            .addToBackStack(null)
            .replace(R.id.container_body, testResultAndAnalysisFragment, "TestResultAndAnalysisFragment")
            .commitAllowingStateLoss()
    }

    private fun handleActivityResult(
        requestCode: Int,
        result: ActivityResult,
    ) {
        // Start the test when an assessment popup reports it should be launched
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val data: Intent? = result.data
            // Both launchers share this path. A cancelled popup, missing data or a LAUNCH_TEST
            // extra that is not true does nothing.
            if ((requestCode == THEMIS_ASSESSMENT_POP_UP || requestCode == QbankConstantsKotlin.ASSESSMENT_POPUP_ACTIVITY)
                && data?.getBooleanExtra("LAUNCH_TEST", false) == true
            ) {
                startTest()
            }
        }
    }

    private fun getTestRecord(syllabus: Syllabus, testStatus: CourseMaterialTestStatus, testOptionTag: String) {
        // A null getDistinctCount result shows a toast and sends no request. The fourth argument
        // is true only for GRADE_AWAIT or TEST_COMPLETED.
        LLMSyllabusViewModel.getDistinctCount(syllabus, syllabusTypeId)?.let {
            viewModel.getTest(
                it.testRecordId,
                topLevelProduct,
                isTablet,
                testStatus == CourseMaterialTestStatus.GRADE_AWAIT || testStatus == CourseMaterialTestStatus.TEST_COMPLETED,
                qBankId,
                testOptionTag,
            )
        } ?: (activity?.shortToast("Test record data is invalid"))
    }

    private fun startTest() {
        // The host activity is finished after the launch, so leaving the test does not return to
        // this screen.
        val activity = getActivity().getValidContext() ?: return
        val intent = Intent(activity, LaunchTestActivity::class.java).apply {
            putExtra("SYLLABUS_TYPE_ID", syllabusTypeId)
        }
        startActivity(intent)
        activity.finish()
    }

    private fun resumeOrReviewTest(isReviewTestMode: Boolean) {
        // Returns once the fragment is detached, because resources would throw below.
        if (!isAdded) return
        val activity = getActivity().getValidContext() ?: return
        val generatedTest = viewModel.generatedTest
        if (generatedTest == null) {
            // A missing generatedTest shows the dialog for error code 4 and launches nothing.
            activity.showAlertDialogWithErrorCode(4)
            return
        }
        // A non-zero errCode shows the server's errText, under a title chosen by whether the test
        // was being reviewed or resumed.
        if (generatedTest.errCode != 0) {
            val titleText =
                if (isReviewTestMode) resources.getString(R.string.error_in_retrieving_test)
                else resources.getString(R.string.error_in_resuming_test)
            activity.showAlertDialogWithErrorCode(generatedTest.errCode, titleText, generatedTest.errText)
            return
        }

        // Sets the fetched test and clears any exam and review criteria before LaunchTestActivity
        // starts.
        qBankApplication?.apply {
            setGeneratedTest(viewModel.generatedTest)
            setGenerateExam(null)
            setReviewTestCriteria(null)
        }
        val intent = Intent(activity, LaunchTestActivity::class.java).apply {
            putExtra("SYLLABUS_TYPE_ID", syllabusTypeId)
            // CAN_RESUME is added only when the testRecord observable holds a record.
            viewModel.testRecord.get()?.let {
                putExtra("CAN_RESUME", it.canResume)
            }
        }
        if (isReviewTestMode) addReviewModeValues(intent)
        startActivity(intent)
        activity.finish()
    }

    /**
     * Review launches carry all three flags: review mode on, search mode off and start-review on.
     */
    private fun addReviewModeValues(intent: Intent) {
        intent.apply {
            putExtra("IS_REVIEW_MODE", true)
            putExtra("IS_SEARCH_MODE", false)
            putExtra("IS_START_REVIEW", true)
        }
    }

    /**
     * Does nothing when the host is not a ParentActivity.
     */
    override fun goBack() {
        (activity as? ParentActivity)?.backOrClose()
    }

}
