/*
 * Shows an assessment prompt as a popup and reports the user's choice back to the caller through
 * result extras. onCreate binds the layout and gets the view model. On first creation only, it
 * copies the intent extras into the view model, then sizes the layout and attaches the click
 * handlers and observers. The assessment button can take one of four paths: reload an unfinished
 * test, return a finished test's id, switch the "test knowledge" prompt to the plain assessment
 * view, or build CreateTestCriteria and ask the view model to generate a new test. A successful
 * generation stores the test on the application object and finishes with LAUNCH_TEST.
 */
package com.garritec.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import com.garritec.R
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.DistinctCount
import com.garritec.bean.SystemIdsWithTopicIds
import com.garritec.config.QbankApplication
import com.garritec.databinding.ThemisAssessmentPopupActivityBinding
import com.garritec.extensions.getFormId
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.getValidContext
import com.garritec.extensions.isTablet
import com.garritec.extensions.orZero
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.AssessmentPopUpViewModel
import com.garritec.viewmodel.LLMSyllabusViewModel

import java.io.Serializable

class ThemisAssessmentPopupWindowActivity : PopupWindowActivity() {

    /**
     * Obtained through ViewModelProviders, so it is retained across configuration changes, and the
     * values read from the intent survive recreation.
     */
    private lateinit var viewModel: AssessmentPopUpViewModel
    private lateinit var binding: ThemisAssessmentPopupActivityBinding
    /**
     * Nullable: when it is null, the service is not initialised, no criteria can be built and no
     * new test is generated.
     */
    private var qbankApplication: QbankApplication? = null
    /**
     * Built on the first startAssessment call and reused on later calls. It is the same object
     * that is stored on the application.
     */
    private var createTestCriteria: CreateTestCriteria? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        qbankApplication = qBankApplicationContext()
        binding =
            DataBindingUtil.setContentView(this, R.layout.themis_assessment_popup_activity)
        viewModel =
            ViewModelProviders.of(this).get(AssessmentPopUpViewModel::class.java)
        viewModel.qBankId = getQBankId()

        // initializeService runs only when both the application and its retrofitApiService are
        // non-null.
        qbankApplication?.retrofitApiService?.let {
            viewModel.initializeService(it)
        }

        binding.viewModel = viewModel

        binding.pair = Pair("lecture", "chapter")

        // On recreation the retained view model already holds these values, so the extras are read
        // only on first creation.
        if (savedInstanceState == null) {
            intent
                ?.apply {
                    viewModel.apply {
                        sectionId = getIntExtra("SECTION_ID", 0)
                        topicId = getIntExtra("TOPIC_ID", 0)
                        lessonId = getIntExtra("LESSON_ID", 0)
                        syllabusId = getIntExtra("SYLLABUS_ID", 0)
                        contentTypeId = getIntExtra("CONTENT_TYPE_ID", 0)
                        // From API 33 the typed overload is used. On older versions the safe cast
                        // yields null when the extra is missing or is not a DistinctCount.
                        distinctCount =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                getParcelableExtra(
                                    "MCQ",
                                    DistinctCount::class.java
                                )
                            } else {
                                @Suppress("DEPRECATION")
                                getParcelableExtra("MCQ") as? DistinctCount
                            }
                        lessonName = getStringExtra("TEST_NAME") ?: ""
                        // A missing or zero TYPE falls back to the lesson assessment target. For
                        // example, TYPE absent gives LESSON_ASSESSMENT, while TYPE 5 stays 5.
                        targetTypeId = getIntExtra(
                            "TYPE",
                            0
                        ).takeIf { it != 0 } ?: QbankEnumsKotlin.QuestionTargetTypeId.LESSON_ASSESSMENT.targetTypeId
                        isTestKnowledgePopup.set(getBooleanExtra("TEST_KNOWLEDGE", false))
                        isSummativeAssessment = getBooleanExtra("IS_SUMMATIVE_ASSESSMENT", false)
                        syllabusTypeId = getIntExtra(
                            "SYLLABUS_TYPE_ID",
                            QbankEnumsKotlin.SyllabusType.LECTURE.syllabusTypeId
                        )
                        // HAS_NEXT_LECTURE counts only for the test-knowledge popup. This depends
                        // on isTestKnowledgePopup having been set a few lines earlier.
                        hasNextLecture = isTestKnowledgePopup.get()&&getBooleanExtra("HAS_NEXT_LECTURE", false)
                        isEstimatedTimeAvailable = getBooleanExtra("IS_ESTIMATED_TIME_AVAILABLE", true)
                    }
                }
        }

        // Forces pending bindings to run now, before the layout params below are replaced.
        binding.executePendingBindings()
        setupLayoutSize()
        initClickListeners()
        initViewModelEvents()
    }
    /**
     * In test-knowledge mode the card has a fixed size, 360x280 dp on tablets and 280x280 dp on
     * phones, with the assessment button pinned bottom-end. Otherwise only the width is fixed (360
     * or 280 dp) and the height wraps its content. This is also called again when a click switches
     * out of test-knowledge mode.
     */
    private fun setupLayoutSize() {
        // Used as an equal margin on all four sides of the card.
        val padding = CommonUtils.getScaledPixelValue(25, binding.root.context)
        if (viewModel.isTestKnowledgePopup.get()) {
            val layoutParamsPopUp = if (isTablet()) {
                FrameLayout.LayoutParams(
                    CommonUtils.convertDpToPixel(resources, 360f).toInt(),
                    CommonUtils.convertDpToPixel(resources, 280f).toInt()
                )
            } else {
                FrameLayout.LayoutParams(
                    CommonUtils.convertDpToPixel(resources, 280f).toInt(),
                    CommonUtils.convertDpToPixel(resources, 280f).toInt()
                )
            }.apply {
                setMargins(padding, padding, padding, padding)
            }
            binding.assessmentLayout.layoutParams = layoutParamsPopUp
            binding.assessmentBtn.layoutParams =
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }
        } else {
            val layoutParamsPopUp = FrameLayout.LayoutParams(
                CommonUtils.convertDpToPixel(resources, if (isTablet()) 360f else 280f).toInt(),
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(padding, padding, padding, padding)
            }
            binding.assessmentLayout.layoutParams = layoutParamsPopUp
        }
        // The window covers the whole screen, so the card's size and margins are laid out inside a
        // full-screen window.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun initClickListeners() {
        // Acts only in test-knowledge mode; otherwise the click does nothing.
        binding.nextChapterBtn.setOnClickListener {
            if (viewModel.isTestKnowledgePopup.get()) {
                val intent = Intent().apply {
                    putExtra("NEXT_CHAPTER", true)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        binding.assessmentBtn.setOnClickListener {
            // orZero turns a null distinctCount or testRecordId into 0. So a missing record falls
            // through to the switch-or-start branch below.
            if (viewModel.distinctCount?.testRecordId.orZero() > 0) {
                if (viewModel.distinctCount?.dateTestEnded == null) {
                    // The test was started but not finished, so load it again
                    viewModel.getTest(
                        viewModel.distinctCount?.testRecordId.orZero(),
                        getTopLevelProduct(),
                        isTablet(),
                        getQBankId(),
                        getFormId()
                    )
                } else {
                    // A finished test is not reopened here: its id (passed as a Serializable) and
                    // its name go back to the caller.
                    val intent = Intent().apply {
                        putExtra(
                            "TEST_ID",
                            viewModel.distinctCount?.testRecordId as Serializable?
                        )
                        putExtra("TEST_NAME", viewModel.lessonName)
                    }
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            } else {
                // In test-knowledge mode the first tap only switches to the assessment layout, and
                // a later tap starts the assessment.
                when {
                    viewModel.isTestKnowledgePopup.get() -> {
                        viewModel.isTestKnowledgePopup.set(false)
                        setupLayoutSize()
                    }
                    else -> {
                        startAssessment()
                    }
                }
            }
        }
        // Closing reports RESULT_OK with no extras. The caller can tell it apart from the other
        // outcomes because none of the NEXT_CHAPTER, TEST_ID or LAUNCH_TEST extras is set.
        binding.closeDialogButton.setOnClickListener {
            val intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun initViewModelEvents() {
        // Fires after generateNewTest. A null generatedTest is treated as a failure and shows
        // error dialog code 4.
        viewModel.generateNewTestSuccessfulEvent.observe(this, {
            val generatedTest = viewModel.generatedTest
            if (generatedTest != null) {
                // Inside apply, createTestCriteria resolves to the application's property, so this
                // clears the application's criteria, not this activity's field.
                qbankApplication?.apply {
                    generateExam = null
                    this.generatedTest = generatedTest
                    createTestCriteria = null
                }
                val intent = Intent()
                intent.putExtra("LAUNCH_TEST", true)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                showAlertDialogWithErrorCode(4) {
                    it.dismiss()
                }
            }
        })

        // The dialog is shown only when getValidContext returns a context.
        viewModel.exception.observe(this, { exception ->
            getValidContext()?.showExceptionAlertDialog(exception)
        })
    }

    /**
     * Builds the criteria only once and then asks the view model to generate the test. The
     * generateNewTestSuccessfulEvent observer handles the outcome.
     */
    private fun startAssessment() {
        if (createTestCriteria == null) {
            qbankApplication?.let { application ->
                application.createTestCriteria = CreateTestCriteria(QbankEnumsKotlin.TestSource.Assessment.testSourceId)
                createTestCriteria = application.createTestCriteria
                createTestCriteria?.apply {
                    // The question count is the distinct total count, or 0 when no DistinctCount
                    // was passed.
                    noOfQuestions = viewModel.distinctCount?.totalCount.orZero()
                    syllabusId = viewModel.syllabusId
                    syllabusContentTypeId = viewModel.contentTypeId
                    questionModeIds = CommonUtils.getAllQuestionModeIds()
                    testName = viewModel.lessonName
                    // Section, topic and lesson ids are set only for lecture syllabi. A summative
                    // assessment leaves subDivSelectedIds unset. For example, topicId 7 and
                    // lessonId 12 give one pair ("7", "12"), and a lessonId of 0 gives an empty
                    // list.
                    if (viewModel.syllabusTypeId == QbankEnumsKotlin.SyllabusType.LECTURE.syllabusTypeId) {
                        superDivSelectedIds = viewModel.sectionId.toString()
                        if (!viewModel.isSummativeAssessment) {
                            subDivSelectedIds = viewModel.topicId.toString()
                        }
                        systemIdsWithTopicIdsList = when {
                            viewModel.lessonId > 0 -> listOf(
                                SystemIdsWithTopicIds(
                                    viewModel.topicId.toString(),
                                    viewModel.lessonId.toString()
                                )
                            )
                            else -> listOf()
                        }
                    }
                    // Essay syllabus types request TYPE_3 questions; all others request TYPE_1.
                    questionType = when (LLMSyllabusViewModel.isSyllabusTypeEssay(viewModel.syllabusTypeId)) {
                        true -> QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_3
                        else -> QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1
                    }
                    questionTargetTypeIds = when {
                        viewModel.isSummativeAssessment -> QbankEnumsKotlin.QuestionTargetTypeId.SESSION_ASSESSMENT.targetTypeId
                        else -> QbankEnumsKotlin.QuestionTargetTypeId.LESSON_ASSESSMENT.targetTypeId
                    }
                }
            }
        }
        // Applied on every call, including when reused criteria already exist. A syllabusTypeId of
        // 0 or less leaves the earlier value in place.
        createTestCriteria?.testMode = QbankEnumsKotlin.TestMode.TIMED
        if (viewModel.syllabusTypeId > 0) {
            createTestCriteria?.syllabusTypeId = viewModel.syllabusTypeId
        }
        // When the application was null, the criteria stay null and nothing is requested.
        createTestCriteria?.let {
            viewModel.generateNewTest(
                it,
                getTopLevelProduct(),
                isTablet(),
                getQBankId(),
                getFormId(),
                false
            )
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
    }
}
