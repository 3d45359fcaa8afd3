package com.garritec.ui.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.garritec.R
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.UpdateStudyTaskRequest
import com.garritec.config.QbankApplication
import com.garritec.databinding.CreateTestBinding
import com.garritec.extensions.getDefaultPreference
import com.garritec.extensions.getFormId
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isTablet
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.updateToolbarTitle
import com.garritec.extensions.visible
import com.garritec.ui.activity.TestDatePopupActivityKotlin
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.CreateTestViewModelKotlin
import com.garritec.viewmodel.getSelectedQuestionSource

class CreateTestFragment : Fragment(), View.OnClickListener {

    private lateinit var viewModel: CreateTestViewModelKotlin
    private lateinit var pref: SharedPreferences
    private var drawerFragment: FragmentDrawerKotlin? = null
    private var questionTypeForCreateTest: QbankEnumsKotlin.QuestionTypeForCreateTest? = null
    private var toolbar: Toolbar? = null
    private var createTestCriteria: CreateTestCriteria? = null

    private lateinit var binding: CreateTestBinding

    private var formId = 0
    private var qBankId = 0
    private var topLevelProduct: QbankEnumsKotlin.TopLevelProduct? = null
    private var isTablet = false
    private var gotoSubjectsView: View? = null
    private var qBankApplication: QbankApplication? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.run {
            hideAllToolbarOptions()
            updateToolbarTitle(resources.getString(R.string.create_test))
            updateCurrentFragmentTag(QbankConstantsKotlin.getCreateTestTag(context))

            pref = getDefaultPreference()
            isTablet = isTablet()

            toolbar = findViewById(R.id.toolbar)
            val nextBtn = toolbar?.findViewById<Button>(R.id.nextButton)
            nextBtn?.run {
                setBackgroundResource(R.drawable.create_test_next_rounded_corners)
                setOnClickListener { view -> gotoSubjectsFragment(view) }
                CommonUtils.setTransformation(this)
            }
            gotoSubjectsView = nextBtn


            // Inside activity?.run, this is the activity, so the view model is activity-scoped: it
            // outlives this fragment's view and is shared with other fragments of the same
            // activity.
            viewModel = ViewModelProviders.of(this)[CreateTestViewModelKotlin::class.java]
            // Must run after the view model is assigned, because it writes the arguments into it.
            getBundleData()

            qBankApplication?.run {
                topLevelProduct = getTopLevelProduct()
                qBankId = getQBankId()
                formId = getFormId()
                selectedNavDrawerItem?.run {
                    // The drawer is redirected only when another item is selected, which avoids
                    // reselecting the current entry.
                    if (!equals(QbankConstantsKotlin.getCreateTestTag(context))) {
                        drawerFragment = getValidFragmentManager()?.run {
                            findFragmentById(R.id.fragment_navigation_drawer) as? FragmentDrawerKotlin
                        }
                        drawerFragment?.updateNavigator(QbankConstantsKotlin.getCreateTestTag(context))
                    }
                }
                viewModel.initializeApiService(retrofitApiService)

                viewModel.isFreeTrial = CourseFeatureUtilsKotlin.isFreeTrial(
                    subscription, CourseFeatureUtilsKotlin.getProductNew(subscription)?.testBank
                )

                // The adaptive tab is hidden for CIMA and whenever the adaptive-test limit is
                // zero.
                viewModel.showAdaptiveTestTab = (qBankId != QbankEnumsKotlin.QbankId.CIMA.qbankId &&
                        CourseFeatureUtilsKotlin.getAdaptiveTestLimit(subscription) > 0)
                binding.createTestViewModel = viewModel
                createTestCriteria = CreateTestCriteria(QbankEnumsKotlin.TestSource.Practice.testSourceId)

                if (viewModel.isCreateTestForDivision().get()) {
                    createTestCriteria = CreateTestCriteria(QbankEnumsKotlin.TestSource.Assessment.testSourceId)
                    updateCurrentFragmentTag("createTestForDivision")
                    selectedNavDrawerItem?.run {
                        if (equals(QbankConstantsKotlin.getCreateTestTag(context))) {
                            updateToolbarTitle(
                                this@CreateTestFragment.resources.getString(R.string.practice_questions)
                            )
                            updateNavigator()
                            // Division mode resets the stored test-type selection to 0.
                            getSharedPreferences("TEST_TYPE_SELECTED", Context.MODE_PRIVATE).edit()
                                .putInt("TEST_TYPE_SELECTED_ID", 0)
                                .apply()
                        }
                    }
                } else if (viewModel.isCreateTestFromMedicalLibrary) {
                    updateNavigator()
                    createTestCriteria = CreateTestCriteria(QbankEnumsKotlin.TestSource.MedicalLibrary.testSourceId)
                } else if (qBankId != QbankEnumsKotlin.QbankId.NCLEX_MED_MATH.qbankId &&
                    !CommonUtils.isLSE(qBankId) && !CommonUtils.isThemisLLM(qBankId)
                ) {
                    //No calendar option is displayed for nclex-mathematics
                    val calendarButton: ImageView? =
                        this@CreateTestFragment.toolbar?.findViewById<ImageView>(R.id.calendarBtn)
                    calendarButton?.run {
                        visible()
                        setOnClickListener(this@CreateTestFragment)
                        // Icon colour shows whether a test date exists: white when none, orange
                        // when one is set.
                        if (subscription.testDate.isNullOrBlank()) {
                            setImageDrawable(
                                ContextCompat.getDrawable(
                                    this.context, R.drawable.calender_img_white
                                )
                            )
                        } else {
                            setImageDrawable(
                                ContextCompat.getDrawable(
                                    this.context, R.drawable.calender_img_orange
                                )
                            )
                        }
                    }
                }
                // The qualifier is needed: inside run, an unqualified createTestCriteria binds to
                // a receiver member of that name before the fragment's field. This copies the
                // value chosen by the branches above into the fragment.
                this@CreateTestFragment.createTestCriteria = createTestCriteria
                reviewTestCriteria = null

                // Runs after the source branches, so a study-planner task always overrides the
                // Practice, Assessment or MedicalLibrary source picked above.
                viewModel.updateStudyTaskRequest?.run {
                    this@CreateTestFragment.createTestCriteria?.let {
                        it.updateStudyTaskRequest = this
                        it.testSource = QbankEnumsKotlin.TestSource.StudyPlanner.testSourceId
                        this.taskCriterias?.firstOrNull()?.run {
                            this.questionTypes?.run {
                                // Exactly one question type selects that type. Zero or several
                                // fall back to TYPE_0, and first() is only reached when the size
                                // is 1.
                                this@CreateTestFragment.questionTypeForCreateTest = if (this.size == 1) {
                                    QbankEnumsKotlin.QuestionTypeForCreateTest.getQuestionTypeById(this.first())
                                } else QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0
                            }
                            viewModel.setQuestionSourceForCreateTest(
                                QbankEnumsKotlin.QuestionSource
                                    .getQuestionSourceById(getSelectedQuestionSource(this.questionSources))
                            )
                        }
                    }
                }

                // A null list means nothing has been loaded yet, so fetch it. Otherwise the
                // activity-scoped view model already holds the data and the view can be built
                // without refetching.
                if (viewModel.divisionsList == null) {
                    viewModel.getDivisionsListRx(
                        qBankId,
                        topLevelProduct,
                        CourseFeatureUtilsKotlin.isShelfMode(subscription),
                        false
                    )
                } else {
                    if (viewModel.showAdaptiveTestTab) {
                        viewModel.getTestRecordsRx(qBankId, formId)
                    } else {
                        initializeView()
                        viewModel.examStructureList?.let {
                            // The CPA exam-sim view is built only when a structure list exists and
                            // is non-empty.
                            if (it.isNotEmpty()) {
                                initializeCpaExamSimView()
                            }
                        }
                    }
                }

                // A null state limits the test-date prompt to the first creation, so a rotation
                // does not reopen it. It is also skipped once this subscription id is stored in
                // the "TestDateSubscription" preferences, or when a test date is already set.
                if (savedInstanceState == null && qBankId != QbankEnumsKotlin.QbankId.NCLEX_MED_MATH.qbankId &&
                    !CommonUtils.isLSE(qBankId) && !CommonUtils.isThemisLLM(qBankId) &&
                    subscription.testDate.isNullOrEmpty() &&
                    !getSharedPreferences("TestDateSubscription", Context.MODE_PRIVATE)
                        .contains(subscription.subscriptionId.toString()) &&
                    topLevelProduct != QbankEnumsKotlin.TopLevelProduct.COLLEGEPREP &&
                    qBankId != QbankEnumsKotlin.QbankId.MPJE.qbankId
                ) {
                    if (!viewModel.isFreeTrial) {
                        this@CreateTestFragment.startActivityForResult(
                            Intent(context, TestDatePopupActivityKotlin::class.java),
                            46
                        )
                    }
                }
            }
            //Reopen the test mode info popup after the view is recreated
            savedInstanceState?.let {
                // Runs only on restore, to reopen the info popup that was showing before
                // recreation.
                if (viewModel.isTestModeInfoPopupOpen()) {
                    showTestModeInfoPopup(viewModel.infoDialogTag)
                }
            }
            addObservers()
        }
        // Receives the result of the adaptive (CAT) test dialog. A missing "SELECTED_TIME" falls
        // back to the STANDARD allotted time.
        getValidFragmentManager()?.setFragmentResultListener(
            "CREATE_CAT_TEST_DIALOG",
            this
        ) { _, bundle ->
            val selectedTime = bundle.getInt(
                "SELECTED_TIME",
                QbankEnumsKotlin.TestAllotedTimeType.STANDARD.allotedTimeTypeId
            )
            val catTestCriteria = CreateTestCriteria(QbankEnumsKotlin.TestSource.Adaptive.testSourceId).apply {
                // Both mode ids are joined by one comma with no spaces, so only unused and omitted
                // questions are drawn.
                questionModeIds = "${QbankEnumsKotlin.QuestionMode.UNUSED.questionModeId}," +
                        "${QbankEnumsKotlin.QuestionMode.OMITTED.questionModeId}"
                testMode = QbankEnumsKotlin.TestMode.TIMED
                isAdaptive = true
                noOfQuestions = 150
                allottedTimeTypeId = selectedTime
                questionType = QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0
            }
            // No test is generated while the top-level product is null.
            topLevelProduct?.run {
                viewModel.generateNewTest(
                    catTestCriteria,
                    this,
                    isTablet,
                    qBankId,
                    formId,
                    CourseFeatureUtilsKotlin.isNgn(qBankApplication)
                )
            }
        }
    }

    /**
     * Selects "QBANK" first and then the create-test tag, so the create-test entry is the last
     * selection the drawer holds.
     */
    private fun updateNavigator() {
        drawerFragment = getValidFragmentManager()?.run {
            findFragmentById(R.id.fragment_navigation_drawer) as? FragmentDrawerKotlin
        }
        drawerFragment?.updateNavigator("QBANK")
        drawerFragment?.updateNavigator(QbankConstantsKotlin.getCreateTestTag(context))
    }

    private fun getBundleData() {
        arguments?.run {
            viewModel.run {
                superDivisionId = getInt("superDivId")
                superDivisionName = getString("superDivName", "")
                subDivisionId = getInt("subDivId")
                isCreateTestForDivision().set(getBoolean("createTestForDivision"))
            }
            // getInt returns 0 for a missing key, so 0 means "no question type passed" and the
            // existing value is kept.
            if (getInt("QUESTION_ID") != 0) {
                questionTypeForCreateTest =
                    QbankEnumsKotlin.QuestionTypeForCreateTest.getQuestionTypeById(getInt("QUESTION_ID"))
            }
            val updateStudyTaskRequestResponse =
                BundleCompat.getParcelable(this, "studyPlannerTaskUpdateInfo", UpdateStudyTaskRequest::class.java)
            // Null, zero and false mean "absent" here. In those cases the view model keeps any
            // earlier value instead of being reset. The super-division and sub-division fields
            // above, however, are always overwritten, with 0 or "" when missing.
            if (updateStudyTaskRequestResponse != null) {
                viewModel.updateStudyTaskRequest = updateStudyTaskRequestResponse
            }
            val taskQuestionCount = getInt("TASK_QUESTION_COUNT")
            if (taskQuestionCount != 0) {
                viewModel.setTaskQuestionCount(taskQuestionCount)
            }
            val isCreateTestFromMedicalLibrary = getBoolean("isCreateTestFromMedicalLibrary")
            if (isCreateTestFromMedicalLibrary) {
                viewModel.isCreateTestFromMedicalLibrary = isCreateTestFromMedicalLibrary
            }
            val medicalLibraryQuestionList = getIntegerArrayList("medicalLibraryQuestionList")
            if (medicalLibraryQuestionList != null) {
                viewModel.medicalLibraryQuestionList = medicalLibraryQuestionList.toList()
            }
        }
    }

    companion object

}
