/*
 * Shows a popup that describes a lesson, section or syllabus assessment and builds the request
 * that creates a new test from it. onCreate copies the launch extras into AssessmentPopUpViewModel
 * through updateFromBundle. setUpViews and setupTabletLayout then shape the UI from that state,
 * and the click listeners and view-model observers are wired last. The assessment button runs
 * startAssessment, which fills a CreateTestCriteria shared by this activity and QbankApplication
 * and passes it to generateNewTest. On success the generated test is placed on the application and
 * RESULT_OK carries "LAUNCH_TEST"; the results button instead returns "NEXT_ASSIGNMENT" or the
 * test record id.
 */
package com.garritec.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.garritec.R
import com.garritec.adapters.LessonListAdapterKotlin
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.DistinctCount
import com.garritec.bean.SystemIdsWithTopicIds
import com.garritec.config.QbankApplication
import com.garritec.databinding.AssessmentPopupActivityBinding
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.getFormId
import com.garritec.extensions.getValidContext
import com.garritec.extensions.gone
import com.garritec.extensions.getScaledPixelValue
import com.garritec.extensions.isTablet
import com.garritec.extensions.orZero
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import com.garritec.util.QbankEnumsKotlin.QuestionTargetTypeId
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import com.garritec.util.QbankEnumsKotlin.Section
import com.garritec.util.QbankEnumsKotlin.SyllabusType
import com.garritec.util.QbankEnumsKotlin.TestMode
import com.garritec.util.QbankEnumsKotlin.TestSource
import com.garritec.viewmodel.AssessmentPopUpViewModel
import com.garritec.viewmodel.LLMSyllabusViewModel

class AssessmentPopupActivity : PopupWindowActivity() {

    /**
     * Set in onCreate; if qBankApplicationContext yields null, onCreate returns before binding and
     * viewModel are initialized.
     */
    private var qBankApplication: QbankApplication? = null
    /**
     * Built once by startAssessment and reused on later presses, where only testMode and
     * syllabusTypeId are refreshed.
     */
    private var createTestCriteria: CreateTestCriteria? = null

    private lateinit var binding: AssessmentPopupActivityBinding
    private lateinit var viewModel: AssessmentPopUpViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        qBankApplication = qBankApplicationContext() ?: return
        binding = AssessmentPopupActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The provider returns the same view model across configuration changes, but the qBank id
        // and API service are assigned again on each creation.
        viewModel = ViewModelProviders.of(this).get(AssessmentPopUpViewModel::class.java).also {
            it.qBankId = getQBankId()
            qBankApplication?.retrofitApiService?.let { service -> it.initializeService(service) }
        }
        binding.viewModel = viewModel
        binding.syllabusLevelTerminology = resources.getString(R.string.lesson)
        // Extras are read on every creation, including recreation, so they overwrite the view
        // model fields each time.
        intent.extras?.let {
            updateFromBundle(it)
        }
        // Flushes the bindings so the views show the view model values before the tutor checkbox
        // and the layout are adjusted below.
        binding.executePendingBindings()
        // Only on first creation, so a restored checkbox state is kept. Tutor is pre-checked only
        // for non-syllabus popups (syllabusTypeId 0) whose target is test bank or
        // check-for-understanding.
        if (savedInstanceState == null)
            binding.tutorCb.isChecked = viewModel.syllabusTypeId == 0 && viewModel.targetTypeId in listOf(
                QuestionTargetTypeId.TEST_BANK.targetTypeId,
                QuestionTargetTypeId.CHECK_FOR_UNDERSTANDING.targetTypeId
            )
        setUpViews()
        setupTabletLayout()
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        initClickListeners()
        initViewModelEvents()
    }

    /**
     * Missing keys fall back to 0, an empty string or false, except IS_ESTIMATED_TIME_AVAILABLE,
     * which defaults to true.
     */
    private fun updateFromBundle(it: Bundle) {
        viewModel.apply {
            sectionId = it.getInt("SECTION_ID", 0)
            topicId = it.getInt("TOPIC_ID", 0)
            lessonId = it.getInt("LESSON_ID", 0)
            syllabusId = it.getInt("SYLLABUS_ID", 0)
            syllabusTypeId = it.getInt("SYLLABUS_TYPE_ID", 0)
            contentTypeId = it.getInt("CONTENT_TYPE_ID", 0)
            this.distinctCount = BundleCompat.getParcelable(it, "MCQ", DistinctCount::class.java)
            lessonName = it.getString("LESSON", "")
            targetTypeId = it.getInt("TYPE", 0)
            // PQ syllabus types always force TEST_BANK, whatever TYPE says. Otherwise an absent
            // TYPE (0) becomes LESSON_ASSESSMENT; for example, syllabusTypeId 0 with no TYPE gives
            // LESSON_ASSESSMENT.
            val isEssayPQPackage =
                syllabusTypeId in listOf(
                    SyllabusType.MBE_PQ.syllabusTypeId,
                    SyllabusType.STATE_PQ.syllabusTypeId,
                    SyllabusType.ESSAY_PQ.syllabusTypeId
                )
            if (isEssayPQPackage)
                targetTypeId = QuestionTargetTypeId.TEST_BANK.targetTypeId
            else if (targetTypeId == 0)
                targetTypeId = QuestionTargetTypeId.LESSON_ASSESSMENT.targetTypeId
            sectionName = it.getString("SECTION", "")
            lessons = it.getStringArrayList("LESSONS") ?: arrayListOf()
            isTestKnowledge = it.getBoolean("TEST_KNOWLEDGE", false)
            // hideNextAssessment is read only for test-knowledge launches; otherwise it keeps its
            // existing value.
            if (isTestKnowledge)
                hideNextAssessment = it.getBoolean("HIDE_NEXT_ASSESSMENT_ACTION", false)
            // Computed after targetTypeId is settled, so the PQ and default overrides above are
            // taken into account.
            isAdaptiveAssessment =
                QuestionTargetTypeId.getQuestionTargetTypeId(targetTypeId) == QuestionTargetTypeId.ADAPTIVE_ASSESSMENT
            maxQuestionsAllowed = it.getInt("maxQuestionsAllowed", 0)
            dsatSectionId = it.getInt("DSAT_SECTION_ID", 0)
            isEstimatedTimeAvailable = it.getBoolean("IS_ESTIMATED_TIME_AVAILABLE", true)
            // The details text is replaced only when the key is present, so an existing text is
            // not cleared by a missing key.
            if (it.containsKey("ASSESSMENT_PARENT_NAME"))
                binding.assessmentDetailsTv.text =
                    it.getString("ASSESSMENT_PARENT_NAME", "")
        }
    }

    /**
     * Shows the lessons list when it is not hidden. When it is hidden and a syllabus type is set,
     * the details are removed and the button reads start test. Otherwise the layout is left as
     * inflated.
     */
    private fun setUpViews() {
        if (!viewModel.hideLessonsList()) {
            binding.lessonsRecyclerview.apply {
                layoutManager = LinearLayoutManager(this@AssessmentPopupActivity, LinearLayoutManager.VERTICAL, false)
                // The format arguments (total count, target type, estimated minutes) must match
                // the placeholders of both description strings in this order.
                adapter = LessonListAdapterKotlin(
                    viewModel.lessons,
                    viewModel.sectionName,
                    String.format(
                        if (viewModel.isAdaptiveAssessment) getString(R.string.adaptive_assessment_desc) else
                            getString(R.string.assessment_desc),
                        viewModel.distinctCount?.totalCount,
                        viewModel.getAssessmentTargetType(),
                        viewModel.getEstimatedTimeInMinutes()
                    ),
                    viewModel.isAdaptiveAssessment
                )
            }
        } else if (viewModel.syllabusTypeId > 0) {
            binding.assessmentDetailsTv.gone()
            binding.assessmentBtn.text = resources.getString(R.string.start_test)
            // Essay PQ popups also drop the tutor row, so the tutor checkbox keeps its onCreate
            // value.
            if (viewModel.syllabusTypeId == SyllabusType.ESSAY_PQ.syllabusTypeId) {
                binding.tutorLl.gone()
            }
        }
    }

    /**
     * Runs on tablets only. With the lessons list hidden, the card is fixed at 450dp wide with 25
     * scaled margins; test-knowledge popups get a 320 scaled height.
     */
    private fun setupTabletLayout() {
        if (isTablet()) {
            if (viewModel.hideLessonsList()) {
                val margin = getScaledPixelValue(25)
                binding.assessmentLayout.apply {
                    layoutParams = FrameLayout.LayoutParams(
                        CommonUtils.getPixelFromDp(
                            resources,
                            450f
                        ).toInt(),
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).also {
                        it.setMargins(margin, margin, margin, margin)
                    }
                }
            }
            if (viewModel.isTestKnowledge) {
                val height = getScaledPixelValue(320)
                binding.assessmentPopupLayout.layoutParams.height = height
            }
        }
    }

    private fun initClickListeners() {

        //When click on the results button
        binding.resultsButton.setOnClickListener {
            // Test-knowledge popups ask the caller to open the next assignment; others return the
            // test record id, which may be null when no count was passed.
            val dataIntent = Intent()
            if (viewModel.isTestKnowledge)
                dataIntent.putExtra("NEXT_ASSIGNMENT", true)
            else
                dataIntent.putExtra("TEST_ID", viewModel.distinctCount?.testRecordId)
            setResult(Activity.RESULT_OK, dataIntent)
            finish()
        }

        //When clicks on the assessment button
        binding.assessmentBtn.setOnClickListener {
            startAssessment()
        }

        binding.closeDialogButton.setOnClickListener {
            finish()
        }
    }

    private fun initViewModelEvents() {
        // Fires once test generation ends. An event without a generated test shows error code 4
        // instead of closing.
        viewModel.generateNewTestSuccessfulEvent.observe(this) {
            val generatedTest = viewModel.generatedTest
            if (generatedTest != null) {
                qBankApplication?.apply {
                    // Clears the pending exam and criteria on the application so the launched
                    // screen uses only the new generated test.
                    generateExam = null
                    this.generatedTest = generatedTest
                    this.createTestCriteria = null
                }
                val dataIntent = Intent().putExtra("LAUNCH_TEST", true)
                setResult(Activity.RESULT_OK, dataIntent)
                finish()
            } else {
                showAlertDialogWithErrorCode(4, onPositiveClick = {
                    it.dismiss()
                })
            }
        }
        // Failures from the view model are shown only when a valid context is still available.
        viewModel.exception.observe(this) {
            getValidContext()?.let { context -> context.showExceptionAlertDialog(it) }
        }
    }

    private fun startAssessment() {
        // The criteria are created and filled only on the first press; a retry after an error
        // reuses them.
        if (createTestCriteria == null) {
            qBankApplication?.apply {
                this.createTestCriteria = if (viewModel.isAdaptiveAssessment) {
                    CreateTestCriteria(TestSource.Adaptive.testSourceId)
                } else {
                    CreateTestCriteria(TestSource.Assessment.testSourceId)
                }
            }
            // Read back from the application so that the activity and the application hold the
            // same criteria object.
            createTestCriteria = qBankApplication?.createTestCriteria
            createTestCriteria?.apply {
                noOfQuestions = viewModel.distinctCount?.totalCount.orZero()
                syllabusId = viewModel.syllabusId
                syllabusContentTypeId = viewModel.contentTypeId
                questionModeIds = CommonUtils.getAllQuestionModeIds()
                testName = viewModel.lessonName
                // Lesson assessments and test banks pick questions by section, topic and lesson;
                // every other target type goes to the else branch.
                if (viewModel.targetTypeId == QuestionTargetTypeId.LESSON_ASSESSMENT.targetTypeId ||
                    viewModel.targetTypeId == QuestionTargetTypeId.TEST_BANK.targetTypeId
                ) {
                    // Hierarchy ids apply only to non-syllabus content; a lessonId of 0 sends an
                    // empty topic-to-lesson list.
                    if (viewModel.syllabusTypeId == 0) {
                        superDivSelectedIds = viewModel.sectionId.toString()
                        subDivSelectedIds = viewModel.topicId.toString()
                        systemIdsWithTopicIdsList = if (viewModel.lessonId > 0) {
                            listOf(SystemIdsWithTopicIds(viewModel.topicId.toString(), viewModel.lessonId.toString()))
                        } else {
                            emptyList()
                        }
                    }
                    // A syllabus type gives TYPE_1. Without one, test banks send no question type
                    // and lesson assessments send TYPE_0.
                    questionType = if (viewModel.syllabusTypeId > 0) {
                        QuestionTypeForCreateTest.TYPE_1
                    } else {
                        if (viewModel.targetTypeId == QuestionTargetTypeId.TEST_BANK.targetTypeId) {
                            null
                        } else {
                            QuestionTypeForCreateTest.TYPE_0
                        }
                    }
                    if (viewModel.targetTypeId == QuestionTargetTypeId.TEST_BANK.targetTypeId) {
                        // Caps test banks at the allowed maximum; for example, 120 available with
                        // a maximum of 50 requests 50. A maximum of 0 means no cap.
                        if (viewModel.maxQuestionsAllowed > 0 && (viewModel.distinctCount?.totalCount.orZero() > viewModel.maxQuestionsAllowed)) {
                            noOfQuestions = viewModel.maxQuestionsAllowed
                        }
                    }
                } else {
                    // Essay targets and essay syllabus types use TYPE_3; all others use TYPE_1.
                    questionType = if (viewModel.targetTypeId == QuestionTargetTypeId.ESSAY_ASSESSMENT.targetTypeId ||
                        (viewModel.syllabusTypeId > 0 && LLMSyllabusViewModel.isSyllabusTypeEssay(viewModel.syllabusTypeId))
                    ) {
                        QuestionTypeForCreateTest.TYPE_3
                    } else {
                        QuestionTypeForCreateTest.TYPE_1
                    }
                    // Adaptive tests override the values above: 30 questions, unused and omitted
                    // modes only, and TYPE_0.
                    if (viewModel.isAdaptiveAssessment) {
                        superDivSelectedIds = viewModel.sectionId.toString()
                        questionModeIds =
                            "${QuestionMode.UNUSED.questionModeId},${QuestionMode.OMITTED.questionModeId}"
                        isAdaptive = true
                        noOfQuestions = 30
                        // Allotted time type is the 1-based position of the checked radio button
                        binding.selectedTimeRadioGroup.let {
                            // With no button checked, the lookup finds no view, indexOfChild
                            // returns -1, and the type becomes 0.
                            allottedTimeTypeId =
                                it.indexOfChild(it.findViewById(it.checkedRadioButtonId)) + 1
                        }
                        questionType = QuestionTypeForCreateTest.TYPE_0
                    }
                }
                // A nonzero DSAT section id maps to a Section; 0 leaves the section unset.
                if (viewModel.dsatSectionId != 0) {
                    section = Section.getSectionById(viewModel.dsatSectionId)
                }
                questionTargetTypeIds = viewModel.targetTypeId
            }
        }
        // Evaluated on every press, so checkbox changes made after a failed attempt still apply.
        // Only a popup with the lessons list hidden lets the tutor and timed checkboxes choose the
        // mode; every other popup is timed.
        createTestCriteria?.testMode =
            if (viewModel.isTestKnowledge) TestMode.TIMED else if (viewModel.hideLessonsList()) CommonUtils.getTestMode(
                binding.tutorCb.isChecked, binding.timedCb.isChecked
            ) else TestMode.TIMED
        if (viewModel.syllabusTypeId > 0) {
            createTestCriteria?.syllabusTypeId = viewModel.syllabusTypeId
        }
        // The outcome comes back through generateNewTestSuccessfulEvent or exception, which are
        // observed in initViewModelEvents.
        createTestCriteria?.let {
            viewModel.generateNewTest(
                it, topLevelProduct = getTopLevelProduct(),
                isTablet = isTablet(), qbankId = getQBankId(),
                formId = getFormId(), isNgn = CourseFeatureUtilsKotlin.isNgn(qBankApplication)
            )
        }
    }
}
