/*
 * Runs the create-test screen. It loads the division tree through the view model, draws the
 * section, category, mode, difficulty, type, source and passage-pool pickers from the counts in
 * that tree, and turns the user's choices into a CreateTestCriteria. That criteria object either
 * opens the next create-test screen or asks the view model to generate a test. Control starts in
 * onViewCreated, passes through the chained view-model events registered in addObservers, and ends
 * in initializeView, which builds every section. All builders share the count maps,
 * selectedSectionId and createTestCriteria, so a change of section, mode, type or source must
 * rebuild the modes before the difficulty and pool counts. Clicks return through onClick, which
 * picks an action from the view's tag, and the choices are saved across visits in several
 * SharedPreferences files.
 */
package com.garritec.ui.fragment

import android.app.AlertDialog
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.garritec.bean.CreateTestCriteria
import com.garritec.bean.Division
import com.garritec.bean.Section
import com.garritec.config.QbankApplication
import com.garritec.databinding.CreateTestBinding
import com.garritec.extensions.qBankApplicationContext
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.CreateTestViewModelKotlin
import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProviders
import com.garritec.R
import com.garritec.bean.UpdateStudyTaskRequest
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
import com.garritec.viewmodel.getSelectedQuestionSource
import androidx.lifecycle.Observer
import com.garritec.extensions.getValidContext
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.CustomException
import android.view.View.OnClickListener
import androidx.core.content.res.ResourcesCompat
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.extensions.gone
import com.garritec.extensions.takeIfNotEmpty
import com.garritec.extensions.visibleOrGone
import com.garritec.util.FontManagerKotlin
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.QuestionCategory.SKILLS
import com.garritec.util.QbankEnumsKotlin.QuestionMode
import java.util.Locale
import kotlin.math.min
import android.widget.RadioButton
import android.widget.RadioGroup
import com.garritec.bean.DivisionsList
import com.garritec.extensions.showAlertDialog
import com.garritec.util.QbankEnumsKotlin.AbstractPoolTypeIdForCreateTest
import com.garritec.util.QbankEnumsKotlin.DifficultyMode
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.splitNotEmpty
import com.garritec.ui.customdialogs.CustomDialogFragment
import java.util.ArrayList
import androidx.core.view.children
import com.garritec.extensions.buildSectionTabsById
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.orZero
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.extensions.validContext
import com.garritec.extensions.validFragmentManager
import com.garritec.ui.activity.ParentActivity
import androidx.preference.PreferenceManager
import com.garritec.util.QbankEnumsKotlin.QuestionCategory
import com.garritec.util.QbankEnumsKotlin.QuestionTypeForCreateTest
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import java.util.EnumMap
import com.garritec.util.QbankEnumsKotlin.QuestionSource
import com.garritec.util.QbankEnumsKotlin.TestMode
import android.content.DialogInterface
import android.text.Html
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.State
import com.garritec.bean.Subscription
import com.garritec.bean.TestRecordKotlin
import com.garritec.recycleradapters.CATComparisonRecyclerAdapter
import android.content.Context.MODE_PRIVATE
import com.garritec.util.QbankEnumsKotlin.DivisionTypeEnums
import com.garritec.databinding.RadioListItemBinding
import java.util.HashMap
import java.util.LinkedHashMap
import android.app.Activity
import com.google.android.material.tabs.TabLayout
import com.garritec.bean.DivisionSelectionCount
import com.garritec.customcontrol.decorators.AutoFitGridLayoutManager
import com.garritec.extensions.buildTabs
import com.garritec.recycleradapters.CpaExamSimTestletsAdapter
import com.garritec.util.QbankEnumsKotlin.CommonTestTypes
import com.garritec.util.QbankEnumsKotlin.StudyPlannerTaskType
import android.view.Gravity
import com.garritec.extensions.getScaledPixelValue

/**
 * The fragment is also the click listener for almost every row it builds. Rows pass `this` to
 * setOnClickListener, and onClick tells them apart by their tag string, so a new kind of row needs
 * both a tag and a matching branch in onClick. Section checkboxes, question source rows and
 * question type rows use their own lambdas instead.
 */
class CreateTestFragment :
    Fragment(),
    View.OnClickListener {

    /**
     * Saved in onCreateView and reused by every section builder to inflate rows later. Several
     * builders skip their rows while it is null. buildSectionTypeSection,
     * buildQuestionSourceSection and getRadioButtonItem first create one from the context when it
     * is missing.
     */
    private var inflater: LayoutInflater? = null
    /**
     * Lateinit, assigned in onViewCreated from the hosting activity, so any read before that
     * throws. The next and calendar buttons are looked up inside this activity toolbar, not in the
     * fragment's own layout.
     */
    private lateinit var toolbar: Toolbar
    /**
     * Navigation drawer fragment, looked up by id in the fragment manager. It is used only to
     * switch the drawer's current entry to create-test.
     */
    private var drawerFragment: FragmentDrawerKotlin? = null
    // Views
    private lateinit var binding: CreateTestBinding
    /**
     * Reassigned by many methods to different SharedPreferences files, such as
     * TEST_CREATION_VALUES, QUESTION_CREATION_VALUES, SECTION_CREATION_VALUES,
     * DIFFICULTY_LEVEL_CREATION_VALUES and TEST_CREATION_COUNT. A read is only correct right after
     * the assignment that opened the intended file. getDefaultValueForQuestionType and
     * getDefaultValueForQuestionSource read whatever file it holds at that moment.
     */
    private var pref: SharedPreferences? = null
    /**
     * Last dialog opened by showDialog or createQuickTest. onStop dismisses it.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Null until initializeMathSection first runs. computeSelectedSectionDetails uses this null
     * check to build the calculator radio rows once per view; after that it only shows or hides
     * them.
     */
    private var mathSectionHeaderLayout: View? = null
    /**
     * Label next to the quick-test limit. hideQuickTestMode writes either the maximum-passages or
     * the maximum-questions text here. It is bound only in initializeQuickTestViews, so it stays
     * null for qbanks without a quick test, and the safe calls then do nothing.
     */
    private var sectionInfoTextTv: TextView? = null
    /**
     * Shows the same number as maxCount, next to the label above.
     */
    private var sectionInfoNumberTv: TextView? = null
    /**
     * Container for the calculator question-type radio rows built by initializeMathSection. It is
     * shown or hidden per section by computeSelectedSectionDetails.
     */
    private var mathSectionRadioBtnLayout: LinearLayout? = null
    /**
     * The toolbar's next button. It stays hidden until initializeView makes it visible once data
     * exists.
     */
    private var gotoSubjectsView: View? = null
    /**
     * Info popup opened by showTestModeInfoPopup. It is closed by the CLOSE_INFO tag, by onStop,
     * or by the user, and each of these runs its dismiss listener.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Read from the application in onViewCreated. generateTestTask and the CAT dialog result do
     * nothing while it is null, and several builders compare it to pick product-specific rows.
     */
    private var topLevelProduct: QbankEnumsKotlin.TopLevelProduct? = null
    /**
     * Application object that holds the subscription, the shared divisions lists and the generated
     * test. When onCreateView cannot obtain it, no view is created at all.
     */
    private var qBankApplication: QbankApplication? = null
    /**
     * String forms of the DifficultyMode ids the user has ticked. They are loaded from
     * DIFFICULTY_LEVEL_SET, or from the default set, which is then stored, and the DIFFICULTY
     * LEVEL clicks change the set in place. Only gotoSubjectsFragment writes it back to
     * preferences and to the criteria, and only after its count check passes.
     */
    private var difficultyLevelSet: MutableSet<String>? = null
    /**
     * Criteria handed to the view model or to the next screen. onViewCreated chooses its test
     * source from the entry path: practice, assessment, medical library or study planner. Every
     * builder and click branch then writes its own part into it: modes, section, category,
     * question type, source, pool type and difficulty levels.
     */
    private var createTestCriteria: CreateTestCriteria? = null
    /**
     * Passage pool chosen in the practice-type rows or restored from ABSTRACT_POOL_TYPE.
     * gotoSubjectsFragment refuses to continue when this pool has been counted with 0 passages.
     */
    private var abstractPoolTypeIdForCreateTest: QbankEnumsKotlin.AbstractPoolTypeIdForCreateTest? =
        null

    /**
     * Indicates whether the section tab has been initialized for the first time.
     */
    private var sectionTabInitializingForTheFirstTIme = false

    /**
     * Collects the selected subject IDs.
     */
    private val subjectIds: StringBuilder by lazy {
        // For quick tests, holds the comma-joined ids of the section's divisions: all of them, or
        // only those of one passage pool. It is cleared before each fill, and
        // initializeCreateTestCriteria copies it into superDivSelectedIds.
        StringBuilder()
    }

    /**
     * Loaded from TEST_CREATION_COUNT in initializeView. Each time a generated test arrives it is
     * increased by one and stored again.
     */
    private var testCreationCount = 0
    /**
     * Chooses the info popup size and toolbar handling, and is passed to every generate request.
     */
    private var isTablet = false

    /**
     * Key into subjectDivisionsMap, sectionMap and the per-section maxima, so every count depends
     * on it. Besides real section ids, buildSectionTypeSection sets it to 0 when a second section
     * is ticked and to -1 when none is ticked. gotoSubjectsFragment rejects -1 with the no-section
     * dialog.
     */
    private var selectedSectionId = 0

    // ------------------------------------------------------------------------
    // TEST DESIGN MODE
    // ------------------------------------------------------------------------
    /**
     * Initializes a [MutableMap] for storing question modes and their counts.
     */
    private val questionModeCountsMap: MutableMap<QbankEnumsKotlin.QuestionMode, Int> by lazy {
        // Per-mode question counts of the selected section, rebuilt by
        // getQuestionModeCountsFromDivisions. A mode with count 0 is drawn grey, ignores taps and
        // is dropped from the saved selection by selectDefaultQuestionMode. An UNUSED count of 0
        // turns the quick test off.
        mutableMapOf()
    }

    /**
     * Initializes a [MutableMap] for storing abstract question modes and their counts.
     */
    private val abstractQuestionModeCountsMap: MutableMap<QbankEnumsKotlin.QuestionMode, Int> by lazy {
        // Per-mode passage counts. They are filled only when some division of the section has
        // passage data for the current question type. A non-empty map switches the mode counts to
        // the passages / questions form, and switches the quick test from questions to passages.
        mutableMapOf()
    }

    /**
     * Initializes a [MutableMap] for storing free trial question modes and their counts.
     */
    private val freeTrialQuestionModeCountsMap: MutableMap<QbankEnumsKotlin.QuestionMode, Int> by lazy {
        // Free-trial counts per mode, used only for the free-trial badges.
        mutableMapOf()
    }

    /**
     * Initializes a [MutableMap] for storing free trial abstract question modes and their counts.
     */
    private val freeTrialAbstractQuestionModeCountsMap: MutableMap<QbankEnumsKotlin.QuestionMode, Int> by lazy {
        // Free-trial passage counts per mode. getQuestionModeCountsFromSubjects writes them when
        // it runs for the free-trial list and passages exist, and clears them otherwise.
        mutableMapOf()
    }
    // -------------------------------------------------------------------------------------------
    // FREE TRIAL SAMPLE TEST
    // -------------------------------------------------------------------------------------------
    /**
     * Initializes a [MutableMap] for storing difficulty levels and their counts for the free trial mode.
     */
    private val freeTrialDifficultyLevelCountsMap: MutableMap<QbankEnumsKotlin.DifficultyMode, Int> by lazy {
        // Free-trial counts per difficulty level, shown as badges on the difficulty rows when a
        // single ALL or UNUSED mode is selected.
        mutableMapOf()
    }

    /**
     * Initializes a [MutableMap] for storing lists of skill and length divisions
     * for the free trial mode.
     */
    private val freeTrialSkillAndLengthDivisionListMap: MutableMap<Int, List<Division>?> by lazy {
        // Free-trial divisions split by passage pool, keyed by the pool's questionTypeId in the
        // same way as the full-list map below.
        mutableMapOf()
    }

    /**
     * Initializes a [MutableMap] for storing writing question counts for the free trial mode.
     */
    private val freeTrialWritingQuestionCountsMap: MutableMap<Int, Int> by lazy {
        // Free-trial question counts per passage pool id, shown as badges on the practice-type
        // rows.
        mutableMapOf()
    }
    // -------------------------------------------------------------------------------------------
    // CUSTOM TEST
    // ------------------------------------------------------------------------
    /**
     * Initializes a [MutableMap] for storing lists of skill and length divisions.
     */
    private val skillAndLengthDivisionListMap: MutableMap<Int, List<Division>?> by lazy {
        // Divisions of the selected section split by passage pool; the key is the pool's
        // questionTypeId. buildSatQuestionTypeSection refills it, and
        // getAbstractPoolCountAndSetCount counts every entry.
        mutableMapOf()
    }

    /**
     * Initializes a [MutableMap] for storing difficulty levels and their counts for questions.
     */
    private val difficultyLevelQuestionsCountsMap: MutableMap<QbankEnumsKotlin.DifficultyMode, Int> by lazy {
        // Question counts per difficulty level for the selected modes. When non-empty,
        // gotoSubjectsFragment checks availability per ticked level instead of per mode, and
        // showDialog uses it to choose its no-questions message.
        mutableMapOf()
    }

    /**
     * Initializes a [MutableMap] for storing difficulty levels and their counts for abstracts.
     */
    private val difficultyLevelAbstractCountsMap: MutableMap<QbankEnumsKotlin.DifficultyMode, Int> by lazy {
        // Passage counts per difficulty level. The map is cleared when no division in the section
        // has passage data. While it is non-empty, the difficulty rows show passages / questions
        // and showDialog shows the passages message.
        mutableMapOf()
    }

    /**
     * Initializes a [MutableMap] for storing writing question counts.
     */
    private val writingQuestionCountsMap: MutableMap<Int, Int> by lazy {
        // Question counts per passage pool id for the currently selected modes and difficulty
        // levels.
        mutableMapOf()
    }

    /**
     * Initializes a [MutableMap] for storing writing abstract counts.
     */
    private val writingAbstractCountsMap: MutableMap<Int, Int> by lazy {
        // Passage counts per pool id. A single pool without passage data clears the whole map, and
        // the practice-type rows then show 0.
        mutableMapOf()
    }
    // ------------------------------------------------------------------------
    private var formId = 0
    /**
     * Qbank id from the application. Most product-specific branches compare it with QbankId
     * constants or with CommonUtils product checks.
     */
    private var qBankId = 0

    /**
     * Upper limit for the quick-test input. hideQuickTestMode sets it to the smaller of the unused
     * count and the section's maximum. createQuickTest clears any larger number and shows an error
     * on the field.
     */
    private var maxCount = 0
    /**
     * Sections of the divisions list, copied in initializeView. When it is null or empty, or when
     * the product uses sections as a selection category, the sections are built directly;
     * otherwise they become tabs.
     */
    private var sectionListMap: Map<Int, Section>? = null

    // ------------------------------------------------------------------------
    // VIEW
    // ------------------------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returning null leaves the fragment without a view, so onViewCreated does not run. The
        // elvis return fires when either the activity or its application object is missing.
        qBankApplication = activity?.qBankApplicationContext() ?: return null
        this.inflater = inflater
        // Inflated without attaching; the fragment manager adds the returned root to the container
        // itself.
        binding = CreateTestBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * OPENED_DIALOG_ID lives in the companion object, so every instance of this fragment shares
     * the same value.
     */
    companion object {
        // Reasons for disabling the test creation
        private const val NO_OF_QUESTIONS_EMPTY = 10
        /**
         * These three codes and NO_OF_QUESTIONS_EMPTY are the only ids that showDialog turns into
         * a dialog; for any other id it returns without showing anything.
         */
        private const val NO_QUESTION_MODE_SELECTED = 11
        private const val NO_QUESTION_SOURCE_SELECTED = 12
        private const val NO_SECTION_SELECTED = 13
        private const val MINIMUM_QUESTIONS_REQUIRED_FOR_ADAPTIVE_TEST = 150
        /**
         * Id of the validation dialog that was last opened. showDialog sets it, and the dialog's
         * OK button resets it to 0.
         */
        private var OPENED_DIALOG_ID = 0
        /**
         * Request code for the test-date popup, matched in onActivityResult. onViewCreated passes
         * the same value as the literal 46.
         */
        private const val TEST_DATE_ACTIVITY = 46
    }

    /**
     * Wires up the toolbar, the view model and the criteria, then starts the first load. The
     * screen itself is built later by the observers from addObservers once the data arrives. It is
     * built here straight away when the view model already holds a divisions list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Everything below needs the hosting activity. Inside this block the activity is the
        // receiver, so getDefaultPreference, findViewById and getSharedPreferences are called on
        // it without a qualifier.
        activity?.run {
            // Clears the previous screen's toolbar options, title and tag before this screen adds
            // its own next and calendar buttons.
            hideAllToolbarOptions()
            updateToolbarTitle(resources.getString(R.string.create_test))
            updateCurrentFragmentTag(QbankConstantsKotlin.getCreateTestTag(context))

            // pref first points at the default preferences here; later methods repoint it.
            pref = getDefaultPreference()
            isTablet = isTablet()

            // The toolbar belongs to the activity layout, so its buttons are looked up there.
            toolbar = findViewById(R.id.toolbar)
            val nextBtn = toolbar?.findViewById<Button>(R.id.nextButton)
            nextBtn?.run {
                setBackgroundResource(R.drawable.create_test_next_rounded_corners)
                // The toolbar's next button goes down the same validated path as the in-page
                // load-subjects button.
                setOnClickListener { view -> gotoSubjectsFragment(view) }
                CommonUtils.setTransformation(this)
            }
            // Kept as a field so initializeView can reveal the button once the screen has data.
            gotoSubjectsView = nextBtn


            // The provider is given the activity, which is the receiver of this run block. The
            // view model and the lists it loaded therefore outlive this fragment's view and are
            // reused when the fragment is recreated.
            viewModel = ViewModelProviders.of(this)[CreateTestViewModelKotlin::class.java]
            // Must come after the view model assignment, because every value read from the
            // arguments is written into the view model.
            getBundleData()

            // In this block the application is the innermost receiver, so unqualified names such
            // as createTestCriteria, subscription and selectedNavDrawerItem resolve to the
            // application's properties before the fragment's own.
            qBankApplication?.run {
                // Product, qbank and form ids are taken from the application once; later builders
                // read only these fields.
                topLevelProduct = getTopLevelProduct()
                qBankId = getQBankId()
                formId = getFormId()
                // When the drawer's current item is a different screen, the drawer is switched to
                // the create-test entry.
                selectedNavDrawerItem?.run {
                    if (!equals(QbankConstantsKotlin.getCreateTestTag(context))) {
                        drawerFragment = getValidFragmentManager()?.run {
                            findFragmentById(R.id.fragment_navigation_drawer) as? FragmentDrawerKotlin
                        }
                        drawerFragment?.updateNavigator(QbankConstantsKotlin.getCreateTestTag(context))
                    }
                }
                // Must run before any of the view model's Rx requests below.
                viewModel.initializeApiService(retrofitApiService)

                // Free-trial status comes from the subscription's product test bank. It decides
                // whether a second, free-trial divisions list is loaded and whether badges are
                // drawn.
                viewModel.isFreeTrial = CourseFeatureUtilsKotlin.isFreeTrial(
                    subscription, CourseFeatureUtilsKotlin.getProductNew(subscription)?.testBank
                )

                // True when the qbank is not QbankId.CIMA and the subscription allows at least one
                // adaptive test. It sends the load through getTestRecordsRx and turns on the CAT
                // tab.
                viewModel.showAdaptiveTestTab = (qBankId != QbankEnumsKotlin.QbankId.CIMA.qbankId &&
                        CourseFeatureUtilsKotlin.getAdaptiveTestLimit(subscription) > 0)
                binding.createTestViewModel = viewModel
                // Default criteria for the practice path. The division and medical library
                // branches replace it, and the study-planner block below changes its source.
                // Because of the receiver rule above, this assignment writes the application's
                // criteria, which are copied into the fragment further down.
                createTestCriteria = CreateTestCriteria(QbankEnumsKotlin.TestSource.Practice.testSourceId)

                // Division entry. The criteria use the Assessment source and the fragment tag
                // changes. When the drawer already shows create-test, the title changes and
                // TEST_TYPE_SELECTED_ID is reset to 0, so buildTabsForTest starts from test type
                // 0.
                if (viewModel.isCreateTestForDivision.get()) {
                    createTestCriteria = CreateTestCriteria(QbankEnumsKotlin.TestSource.Assessment.testSourceId)
                    updateCurrentFragmentTag("createTestForDivision")
                    selectedNavDrawerItem?.run {
                        if (equals(QbankConstantsKotlin.getCreateTestTag(context))) {
                            updateToolbarTitle(
                                this@CreateTestFragment.resources.getString(R.string.practice_questions)
                            )
                            updateNavigator()
                            getSharedPreferences("TEST_TYPE_SELECTED", Context.MODE_PRIVATE).edit()
                                .putInt("TEST_TYPE_SELECTED_ID", 0)
                                .apply()
                        }
                    }
                } else if (viewModel.isCreateTestFromMedicalLibrary) {
                    // Medical library entry. Only the drawer and the test source change here; the
                    // question ids are attached once the divisions list arrives.
                    updateNavigator()
                    createTestCriteria = CreateTestCriteria(QbankEnumsKotlin.TestSource.MedicalLibrary.testSourceId)
                } else if (qBankId != QbankEnumsKotlin.QbankId.NCLEX_MED_MATH.qbankId &&
                    !CommonUtils.isLSE(qBankId) && !CommonUtils.isThemisLLM(qBankId)
                ) {
                    //No calendar option is displayed for nclex-mathematics
                    val calendarButton: ImageView? =
                        this@CreateTestFragment.toolbar?.findViewById<ImageView>(R.id.calendarBtn)
                    // The calendar button appears only on the plain practice path and not for the
                    // excluded qbanks. Its icon is orange when the subscription already has a test
                    // date and white otherwise. onActivityResult turns it orange after a date is
                    // picked.
                    calendarButton?.run {
                        visible()
                        setOnClickListener(this@CreateTestFragment)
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
                // Copies the criteria built above into the fragment field that the rest of the
                // class uses.
                this@CreateTestFragment.createTestCriteria = createTestCriteria
                reviewTestCriteria = null

                // Study planner entry. The task request is attached and the source becomes
                // StudyPlanner. The first task criteria decide the question type and the question
                // source.
                viewModel.updateStudyTaskRequest?.run {
                    this@CreateTestFragment.createTestCriteria?.let {
                        it.updateStudyTaskRequest = this
                        it.testSource = QbankEnumsKotlin.TestSource.StudyPlanner.testSourceId
                        this.taskCriterias?.firstOrNull()?.run {
                            this.questionTypes?.run {
                                // A single task question type is used as it is; zero or several
                                // types map to TYPE_0. For example, a list holding one type id
                                // gives that type, and a list of two ids gives TYPE_0.
                                this@CreateTestFragment.questionTypeForCreateTest = if (this.size == 1) {
                                    QbankEnumsKotlin.QuestionTypeForCreateTest.getQuestionTypeById(this.first())
                                } else QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0
                            }
                            // getSelectedQuestionSource reduces the task's source list to one
                            // source id, which is then mapped to a QuestionSource.
                            viewModel.questionSourceForCreateTest =
                                QbankEnumsKotlin.QuestionSource
                                    .getQuestionSourceById(this.questionSources.getSelectedQuestionSource())
                        }
                    }
                }

                // First visit: request the divisions list, and the observer chain in addObservers
                // takes over from there. With a list already in the view model, either reload the
                // test records for the CAT tab or build the view right away.
                if (viewModel.divisionsList == null) {
                    viewModel.getDivisionsListRx(
                        qBankId,
                        topLevelProduct,
                        CourseFeatureUtilsKotlin.isShelfMode(subscription),
                        false
                    )
                } else {
                    if (viewModel.showAdaptiveTestTab) {
                        // The test-records observer calls initializeView when this request
                        // completes.
                        viewModel.getTestRecordsRx(qBankId, formId)
                    } else {
                        initializeView()
                        // The exam-sim testlets are set up only when a structure list was loaded
                        // and holds entries.
                        viewModel.examStructureList?.let {
                            if (it.isNotEmpty()) {
                                initializeCpaExamSimView()
                            }
                        }
                    }
                }

                // The test-date popup opens once on a fresh start, not on recreation. It also
                // needs the subscription to have no date, its id to be absent from
                // TestDateSubscription, the qbank and product not to be excluded, and the user not
                // to be on a free trial. The literal 46 equals TEST_DATE_ACTIVITY, so the result
                // reaches onActivityResult.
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
                if (viewModel.isTestModeInfoPopupOpen) {
                    // The tag was kept in the view model by onClick when the popup first opened.
                    showTestModeInfoPopup(viewModel.infoDialogTag)
                }
            }
            // Registered after the first request has been issued. Observation uses the view
            // lifecycle, so events stop when the view is destroyed.
            addObservers()
        }
        // The CAT confirmation dialog returns its choice under this key. The listener builds
        // adaptive criteria and asks the view model to generate the test.
        getValidFragmentManager()?.setFragmentResultListener(
            "CREATE_CAT_TEST_DIALOG",
            this
        ) { _, bundle ->
            val selectedTime = bundle.getInt(
                "SELECTED_TIME",
                QbankEnumsKotlin.TestAllotedTimeType.STANDARD.allotedTimeTypeId
            )
            // Adaptive tests draw from unused and omitted questions, are timed, have 150 questions
            // and cover every question type. The allotted time type comes from the dialog, and is
            // STANDARD when the bundle lacks it.
            val catTestCriteria = CreateTestCriteria(QbankEnumsKotlin.TestSource.Adaptive.testSourceId).apply {
                questionModeIds = "${QbankEnumsKotlin.QuestionMode.UNUSED.questionModeId}," +
                        "${QbankEnumsKotlin.QuestionMode.OMITTED.questionModeId}"
                testMode = QbankEnumsKotlin.TestMode.TIMED
                isAdaptive = true
                noOfQuestions = 150
                allottedTimeTypeId = selectedTime
                questionType = QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0
            }
            // Skipped while the product is unknown. The result arrives through
            // generateNewTestSuccessfulEvent like any other generated test.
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
     * Marks the QBANK entry and then the create-test entry in the drawer, in that order, when the
     * drawer fragment is found by id.
     */
    private fun updateNavigator() {
        drawerFragment = getValidFragmentManager()?.run {
            findFragmentById(R.id.fragment_navigation_drawer) as? FragmentDrawerKotlin
        }
        drawerFragment?.updateNavigator("QBANK")
        drawerFragment?.updateNavigator(QbankConstantsKotlin.getCreateTestTag(context))
    }

    /**
     * Copies navigation arguments into the view model; missing keys give 0, false or empty text.
     * The super and sub division ids, the super division name and the division flag are always
     * overwritten. The question type, task count, medical library flag and question list are
     * applied only when present or non-zero.
     */
    private fun getBundleData() {
        arguments?.run {
            viewModel.run {
                superDivisionId = getInt("superDivId")
                superDivisionName = getString("superDivName", "")
                subDivisionId = getInt("subDivId")
                // The division flag is read later with get(), by the loaders, the counts and the
                // choice of the next screen.
                isCreateTestForDivision.set(getBoolean("createTestForDivision"))
            }
            // 0 means no preset question type, and the default is then chosen in initializeView.
            if (getInt("QUESTION_ID") != 0) {
                questionTypeForCreateTest =
                    QbankEnumsKotlin.QuestionTypeForCreateTest.getQuestionTypeById(getInt("QUESTION_ID"))
            }
            val updateStudyTaskRequestResponse =
                BundleCompat.getParcelable(this, "studyPlannerTaskUpdateInfo", UpdateStudyTaskRequest::class.java)
            if (updateStudyTaskRequestResponse != null) {
                viewModel.updateStudyTaskRequest = updateStudyTaskRequestResponse
            }
            // 0 is treated as absent and leaves the view model's value alone.
            val taskQuestionCount = getInt("TASK_QUESTION_COUNT")
            if (taskQuestionCount != 0) {
                viewModel.taskQuestionCount = taskQuestionCount
            }
            val isCreateTestFromMedicalLibrary = getBoolean("isCreateTestFromMedicalLibrary")
            if (isCreateTestFromMedicalLibrary) {
                viewModel.isCreateTestFromMedicalLibrary = isCreateTestFromMedicalLibrary
            }
            // Stored as a read-only copy; the divisions-list observer later joins it into
            // questionIds.
            val medicalLibraryQuestionList = getIntegerArrayList("medicalLibraryQuestionList")
            if (medicalLibraryQuestionList != null) {
                viewModel.medicalLibraryQuestionList = medicalLibraryQuestionList.toList()
            }
        }
    }

    /**
     * Every observer uses the view lifecycle owner, so it is removed with the view and added again
     * by the next onViewCreated.
     */
    private fun addObservers() {

        // Any failed request surfaces here as an exception dialog.
        viewModel.exception.observe(viewLifecycleOwner, Observer<CustomException> { customException: CustomException? ->
            customException?.let {
                activity?.let { act ->
                    act.showExceptionAlertDialog(it)
                }
            }
        })

        // Load-chain step after the divisions list arrives. A null list shows error code 4 and
        // stops. Otherwise the list is shared through the application and the next request is
        // chosen: free-trial divisions, exam structure, test records or states. When none of them
        // is needed, the view is built here.
        viewModel.getDivisionListSuccessfulEvent.observe(viewLifecycleOwner, Observer {

            if (viewModel.divisionsList == null) {
                activity?.let { it.showAlertDialogWithErrorCode(4) }
                return@Observer
            }

            // Later screens read the list from the application, for example
            // prepareSubjectsScreenData and the systems check in gotoSubjectsFragment.
            qBankApplication?.divisionsList = viewModel.divisionsList

            // Free-trial users need a second list. The checks above run again the next time this
            // event fires.
            if (viewModel.isFreeTrial && viewModel.freeTrialDivisionsList == null) {
                viewModel.getDivisionsListRx(qBankId, topLevelProduct, isShelfMode = false, freeTrial = true)
            } else {
                qBankApplication?.freeTrialDivisionsList = viewModel.freeTrialDivisionsList

                // Products with test types load the exam structure first; the fetchCompleted
                // observer then builds the view and the exam-sim grid.
                if (CommonUtils.showTestTypes(topLevelProduct, qBankId)) {
                    viewModel.getExamStructureRx()
                } else if(viewModel.showAdaptiveTestTab) {
                    viewModel.getTestRecordsRx(qBankId, formId)
                } else if (!viewModel.isFreeTrial && getIsDisplaySelectStateDialog()) {
                    viewModel.getStates()
                } else {
                    initializeView()

                    if (!viewModel.isFreeTrial) {
                        // Shows nothing unless the view model already holds a state list.
                        displayStateSelectionPopup()
                    }

                    if (viewModel.isCreateTestFromMedicalLibrary) {
                        // Medical library tests are limited to the passed question ids, joined
                        // with commas.
                        createTestCriteria?.questionIds = viewModel.medicalLibraryQuestionList?.joinToString(",") { id -> id.toString() }
                    }
                }
            }
        })

        // After the exam structure arrives, both the normal screen and the exam-sim testlets are
        // built.
        viewModel.fetchCompleted.observe(viewLifecycleOwner, Observer{
            initializeView()
            initializeCpaExamSimView()
        })

        // A generated test opens LaunchTestActivity. The test goes into the application and any
        // exam there is cleared, the creation count is increased and stored, and this activity
        // finishes. A null test shows error code 4 instead.
        viewModel.generateNewTestSuccessfulEvent.observe(viewLifecycleOwner, Observer {
            if (viewModel.generatedTest == null) {
                activity?.let { it.showAlertDialogWithErrorCode(4) }
                return@Observer
            }

            testCreationCount++
            qBankApplication?.generatedTest = viewModel.generatedTest
            qBankApplication?.generateExam = null

            activity.getValidContext()?.let { context ->
                pref = context.getSharedPreferences("TEST_CREATION_COUNT", Context.MODE_PRIVATE)?.apply {
                    // pref now points at TEST_CREATION_COUNT, which initializeView reads on the
                    // next visit.
                    edit().putInt("TEST_CREATION_COUNT", testCreationCount).apply()
                }
                val mIntent = Intent(context, LaunchTestActivity::class.java)
                mIntent.putExtra("IS_REVIEW_MODE", false)
                mIntent.putExtra("IS_SEARCH_MODE", false)
                startActivity(mIntent)
                // The create-test activity finishes once the test activity has been started, and
                // the application's criteria are then dropped.
                context.finish()
                qBankApplication?.createTestCriteria = null
            }
        })

        // Exam-sim path. It mirrors the test path but stores the exam and clears any generated
        // test; nothing happens when the exam is null.
        viewModel.generateExamCompleted.observe(viewLifecycleOwner, Observer {
            viewModel.generateExams?.let {
                qBankApplication?.generatedTest = null
                qBankApplication?.generateExam = it
                activity.getValidContext()?.let { context ->
                    val mIntent = Intent(context, LaunchTestActivity::class.java)
                    mIntent.putExtra("IS_REVIEW_MODE", false)
                    mIntent.putExtra("IS_SEARCH_MODE", false)
                    startActivity(mIntent)
                    context.finish()
                    qBankApplication?.createTestCriteria = null
                }
            }
        })


        // After the states are saved, the ids of the checked states become the subscription's
        // course-feature states, and the popup moves to its confirmed layout.
        viewModel.saveStatesInCourseFeatureCompletedEvent.observe(viewLifecycleOwner, Observer {customPopupWindowFragment->

            customPopupWindowFragment?.let {
                // get all 'checked' states only
                val checkedStates = (customPopupWindowFragment.stateMap ?: emptyMap()).filterValues { it.isChecked }

                val selectedStateIds = checkedStates.map {
                    it.value.id
                }

                // The checked ids replace the subscription's stored state list through the course
                // feature helper.
                CourseFeatureUtilsKotlin.setStates(selectedStateIds, qBankApplication?.subscription)

                // show the 'state configuration confirmed' popup
                displayStateSelectionConfirmedPopup(customPopupWindowFragment)
            }
        })

        // When the state popup closes, the test-date popup may open. This needs no navigation
        // arguments, no test date, no TestDateSubscription entry for the subscription and no free
        // trial.
        viewModel.closeStateSelectionPopup.observe(viewLifecycleOwner, Observer {
            activity.getValidContext()?.let { validContext ->
                if (arguments == null && qBankApplication?.subscription?.testDate.isNullOrBlank()) {
                    activity?.getSharedPreferences("TestDateSubscription", Context.MODE_PRIVATE)?.let {
                        if (!it.contains(qBankApplication?.subscription?.subscriptionId?.toString()) && !viewModel.isFreeTrial) {
                            startActivityForResult(Intent(validContext, TestDatePopupActivityKotlin::class.java),TEST_DATE_ACTIVITY)
                        }
                    }
                }
            }
        })

        // A refreshed subscription replaces the application's copy. Its course features are stored
        // only when the text is present.
        viewModel.updateValidSubscriptionEvent.observe(viewLifecycleOwner, Observer { subscription ->

            qBankApplication?.subscription = subscription

            // store the subscription's course features
            if (!subscription.courseFeatures.isNullOrBlank()) {
                CourseFeatureUtilsKotlin.setCourseFeatures(
                    subscription.courseFeatures ?: "",
                    qBankApplication?.subscription)
            }
        })

        // After a new accommodation is saved, the extended-time label is shown with the saved
        // type; the timed switch is not consulted here.
        viewModel.saveAccommodationInCourseFeatureCompletedEvent.observe(viewLifecycleOwner, Observer {
            setExtendedTimeTypeDetails(isExtendTimeVisible = true, selectedTimeType = viewModel.accommodationTimeTypeId)
        })


        // The CAT tab needs the test records, so the screen is built only after they arrive.
        viewModel.getTestRecordsSuccessfulEvent.observe(viewLifecycleOwner, Observer {
            initializeView()
        })
    }

    /**
     * Combines the tutor and timed switches into one TestMode and stores its description under
     * TEST_MODE. initializeView reads it back by description on the next visit.
     */
    private fun testModeSwitchButton(isTutor: Boolean, isTimed: Boolean) {
        createTestCriteria?.testMode = CommonUtils.getTestMode(isTutor, isTimed)
        pref = activity?.let {
            it.getSharedPreferences("TEST_CREATION_VALUES", Context.MODE_PRIVATE)?.apply {
                edit().putString("TEST_MODE", CommonUtils.getTestModeString(createTestCriteria?.testMode)).apply()
            }
        }
    }

    /**
     * Only the four qbank ids tested here have a quick test; for all other qbanks this leaves the
     * views untouched.
     */
    private fun hideQuickTestMode() {
        if (qBankId == QbankId.ACT.qbankId || qBankId == QbankId.SAT.qbankId
            || CommonUtils.isDSATQBank(qBankId) || qBankId == QbankId.DACT.qbankId
        ) {
            // Quick test is not allowed when no unused questions remain
            if (questionModeCountsMap[QuestionMode.UNUSED] ?: 0 == 0) {
                // With no unused questions the quick-test form is hidden. The not-allowed message
                // shows only while the basic section is expanded, that is while the arrow's tag is
                // show.
                binding.quickTestLayout.gone()
                binding.quickTestNotAllowedMsg.visibleOrGone(binding.basicModeUpDownImg.tag == "show")
            } else {
                binding.quickTestNotAllowedMsg.gone()
                binding.quickTestLayout.visibleOrGone(binding.basicModeUpDownImg.tag == "show")
                // Prefilled from the view model, so a number typed before recreation comes back;
                // onSaveInstanceState keeps it there.
                var noOfQuestions = viewModel.noOfQuickTestQuestions.toString()
                if (abstractQuestionModeCountsMap.isNotEmpty()) {
                    // Passage sections cap the quick test by passages: the section's
                    // maxPassageCount first, then the list's maxPassages, then 0.
                    val maxPassages = sectionListMap?.get(selectedSectionId)?.maxPassageCount
                        ?: (viewModel.divisionsList?.maxPassages ?: 0)
                    // For example, 14 unused passages with a cap of 10 give maxCount 10, and 6
                    // unused passages give 6.
                    maxCount = min((abstractQuestionModeCountsMap[QuestionMode.UNUSED] ?: 0), maxPassages)
                    noOfQuestions = viewModel.noOfQuickTestPassages.toString()
                    sectionInfoNumberTv?.text = String.format(Locale.ENGLISH, maxCount.toString())
                    sectionInfoTextTv?.text = resources.getString(R.string.maxPassages)
                } else {
                    // Question sections use the same rule with maxQuestionCount and maxQuestions.
                    val maxQuestions = sectionListMap?.get(selectedSectionId)?.maxQuestionCount
                        ?: (viewModel.divisionsList?.maxQuestions ?: 0)
                    // For example, 300 unused questions with a cap of 40 allow at most 40 in the
                    // quick test.
                    maxCount = min((questionModeCountsMap[QuestionMode.UNUSED] ?: 0), maxQuestions)
                    sectionInfoNumberTv?.text = String.format(Locale.ENGLISH, maxCount.toString())
                    sectionInfoTextTv?.text = resources.getString(R.string.maxQuestions)
                }
                binding.noOfQuickQuestions.apply {
                    // Clears an earlier out-of-range error and puts the cursor after the prefilled
                    // number.
                    error = null
                    setText(noOfQuestions)
                    setSelection(text?.length ?: 0)
                }
            }
        }
    }

    /**
     * Rebuilds the question mode rows for the selected section. The counts come first, then the
     * selection (a study task's modes or the saved defaults), then the totals and one row per
     * mode. It must run before buildDifficultyModeSection, which counts only the modes this
     * selection leaves in the criteria.
     */
    private fun buildQuestionModeSection() {
        // The SKILLS category counts the skill divisions; any other category counts the subject
        // divisions. A missing section gives an empty list.
        val subjectsList: List<Division> = if (viewModel.questionCategory == SKILLS) {
            viewModel.divisionsList?.skillDivisionsMap?.get(selectedSectionId) ?: emptyList()
        } else {
            viewModel.divisionsList?.subjectDivisionsMap?.get(selectedSectionId) ?: emptyList()
        }
        // Refreshes questionModeCountsMap and, through it, the passage map that switches the
        // display format below.
        getQuestionModeCountsFromDivisions(subjectsList)
        if (viewModel.isFreeTrial)
            setFreeTrialQuestionModeCounts()
        // selectDefaultQuestionMode reads and writes QUESTION_MODES through this file.
        pref = activity?.getSharedPreferences("QUESTION_CREATION_VALUES", Context.MODE_PRIVATE)
        // Question modes of an existing study task take precedence over the saved defaults
        if (viewModel.updateStudyTaskRequest?.taskCriterias?.firstOrNull()?.questionModes?.toList()
                .takeIfNotEmpty() != null
        )
            // A study task's modes replace the saved selection and are not stored.
            createTestCriteria?.questionModeIds = viewModel.updateStudyTaskRequest!!.taskCriterias!![0].questionModes!!.joinToString(",")
        else
            selectDefaultQuestionMode(pref)
        // Free trial shows the total count in its own container
        if (viewModel.isFreeTrial && binding.totalQuestionCountForFreeTrial?.visibility == View.GONE) {
            // Moves the total-count view from the header into the free-trial container. The GONE
            // check makes the move happen once per view.
            binding.questionModeHeader.removeView(binding.totalQuestionCount)
            binding.totalQuestionCountForFreeTrial?.visible()
            binding.totalQuestionCountForFreeTrial?.addView(binding.totalQuestionCount)
            binding.labelTotalAvailable?.text = getString(R.string.total_available_label_for_free_trial)
        }
        // The header total shows only when there is neither a question type section nor a question
        // source section, since those show their own totals. With passages it reads like 12P /
        // 340Q, otherwise just 340.
        if (!isDisplayQuestionType && !CommonUtils.hasQuestionSource(qBankId)) {
            binding.totalQuestionCount.visible()
            val countText = StringBuilder()
            if (abstractQuestionModeCountsMap.isNotEmpty())
                countText.append(abstractQuestionModeCountsMap[QuestionMode.ALL]).append("P / ")
                    .append(questionModeCountsMap[QuestionMode.ALL]).append("Q")
            else
                countText.append(questionModeCountsMap[QuestionMode.ALL])
            binding.countTextView.text = countText
            if (viewModel.isFreeTrial)
                generateFreeTrialViews(binding.totalQuestionCount,freeTrialQuestionModeCountsMap[QuestionMode.ALL].toString())
        }
        val countSbTotal = StringBuilder()
        var lastView: View? = null
        // Rows are rebuilt from scratch on each call, so the selection state lives in
        // createTestCriteria and not in the old rows.
        binding.questionModeLayout.removeAllViews()
        for (mode in QuestionMode.entries) {
            // ALL and CUSTOM get no row; ALL only feeds the header total.
            if (!(listOf(QuestionMode.CUSTOM, QuestionMode.ALL).contains(mode))) {
                val view: View? = inflater?.inflate(R.layout.radio_button_list_item, binding.questionModeLayout, false)
                view?.let {
                    // The row id is the mode id, which the MULTI_SELECT_QUESTION branch of onClick
                    // maps back to a mode.
                    it.id = mode.questionModeId
                    it.tag = "MULTI_SELECT_QUESTION"
                    countSbTotal.setLength(0)
                    // Passage sections show each mode as passages / questions, the same format as
                    // the header.
                    if (abstractQuestionModeCountsMap.isNotEmpty()) {
                        countSbTotal.append(abstractQuestionModeCountsMap[mode]).append("P / ")
                        countSbTotal.append(questionModeCountsMap[mode]).append("Q")
                    } else
                        countSbTotal.append(questionModeCountsMap[mode])
                    view.findViewById<TextView>(R.id.countTextView)?.let { countTextView ->
                        countTextView.visible()
                        countTextView.text = countSbTotal
                    }
                    val label = view.findViewById<TextView>(R.id.label)
                    label?.text = mode.questionModeDesc
                    if (viewModel.isFreeTrial && (mode.questionModeId == QuestionMode.ALL.questionModeId || mode.questionModeId == QuestionMode.UNUSED.questionModeId))
                        generateFreeTrialViews(lastView, freeTrialQuestionModeCountsMap[mode].toString())
                    val checkboxIcon = view.findViewById<CustomTextView>(R.id.checkBoxTV)
                    checkboxIcon?.let { checkBoxTV ->
                        checkBoxTV.visible()
                        // A ticked row uses the solid check icon. Its colour is the accent when
                        // ticked and non-empty, the normal colour when only non-empty, and grey
                        // when the mode has no questions. The label turns grey only for an empty,
                        // unticked mode.
                        val isSelected = createTestCriteria?.isQuestionModeSelected(mode) ?: false
                        val isEnabled = questionModeCountsMap[mode]?:0 > 0
                        checkBoxTV.tag = if (isSelected) "check" else "uncheck"
                        checkBoxTV.text = checkBoxTV.resources.getString(if (isSelected) R.string.fa_check_square else R.string.fa_square)
                        checkBoxTV.typeface = FontManagerKotlin.getTypeface(checkBoxTV.context, checkBoxTV.resources.getString(if (isSelected) R.string.fa_solid else R.string.fa_light))
                        val colorToSet = if(isEnabled && isSelected) R.color.acolor else if (isEnabled) R.color.deck_header else R.color.gray_b2b2b2
                        checkBoxTV.setTextColor(ResourcesCompat.getColor(checkBoxTV.resources, colorToSet,null))
                        if (!isSelected && !isEnabled) label?.setTextColor(ResourcesCompat.getColor(checkBoxTV.resources, R.color.gray_b2b2b2,null))
                    }
                    it.setOnClickListener(this)
                    binding.questionModeLayout.addView(it)
                    lastView = it
                }
            }
        }
        lastView?.setBackgroundColor(ResourcesCompat.getColor(resources, com.garritec.R.color.screen_background_white, null))
        binding.questionModeLayout.visible()
    }

    /**
     * Restores the saved mode selection, defaulting to UNUSED, and removes every mode whose count
     * is exactly 0; modes missing from the count map stay. The cleaned list is stored again. For
     * example, a saved UNUSED and INCORRECT with 0 incorrect questions becomes UNUSED alone. When
     * every saved mode is empty, an empty id string is stored.
     */
    private fun selectDefaultQuestionMode(pref: SharedPreferences?) {
        val allQuestionMode = pref?.getString(
            "QUESTION_MODES",
            QbankEnumsKotlin.QuestionMode.UNUSED.questionModeId.toString()
        ) ?: QbankEnumsKotlin.QuestionMode.UNUSED.questionModeId.toString()

        createTestCriteria?.questionModeIds = allQuestionMode

        // Drop selected modes that have no questions
        val possibleQBankIds = createTestCriteria?.selectedQuestionModes?.filter {
            questionModeCountsMap[it] != 0
        }
        createTestCriteria?.questionModeIds = possibleQBankIds?.joinToString(",") { it.questionModeId.toString() }
        pref?.edit()?.putString("QUESTION_MODES", createTestCriteria?.questionModeIds ?: "")?.apply()
    }

    /**
     * Splits the section's divisions by passage pool, for the free-trial list as well, then counts
     * each pool and draws the practice-type rows. Callers reach it only for writing and English
     * sections outside the excluded qbank.
     */
    private fun buildSatQuestionTypeSection() {

        AbstractPoolTypeIdForCreateTest.entries.forEach { abstractPoolTypeIdForCreateTest ->

            val divisionListByQuestionType =
                getDivisionListForPoolType(abstractPoolTypeIdForCreateTest.questionTypeId, viewModel.divisionsList)
            skillAndLengthDivisionListMap[abstractPoolTypeIdForCreateTest.questionTypeId] =
                divisionListByQuestionType

            if (viewModel.isFreeTrial) {
                val freeTrialDivisionListByQuestionType =
                    getDivisionListForPoolType(
                        abstractPoolTypeIdForCreateTest.questionTypeId,
                        viewModel.freeTrialDivisionsList
                    )
                freeTrialSkillAndLengthDivisionListMap[abstractPoolTypeIdForCreateTest.questionTypeId] =
                    freeTrialDivisionListByQuestionType
            }
        }
        getAbstractPoolCountAndSetCount()

    }

    /**
     * Always filters the subject divisions of the selected section, whatever question category is
     * chosen.
     */
    private fun getDivisionListForPoolType(poolTypeId: Int, divisionsList: DivisionsList?) =
        CommonUtils.getAbstractPoolTypeDivisionList(
            poolTypeId,
            divisionsList?.subjectDivisionsMap?.get(selectedSectionId)
        )

    /**
     * Fills in and shows the free-trial badge inside a row; tapping the badge shows the upgrade
     * alert. A null view, or a view without these children, is left untouched.
     */
    private fun generateFreeTrialViews(view: View?, freeTrialText: String?) {
        view?.findViewById<TextView>(R.id.freeTrial)?.text = freeTrialText
        view?.findViewById<View>(R.id.llFreeTrial)?.apply {
            visible()
            setOnClickListener {
                activity?.let {
                    it.showAlertDialog(
                        "",
                        getString(R.string.upgrade_to_unlock),
                        true,
                        0,
                        getString(R.string.ok),
                        null,
                        { dialog -> dialog.dismiss() }
                    )
                }
            }
        }
    }

    /**
     * Clears at most one map per call: the first non-empty one, in the order writing passages,
     * writing questions, free-trial writing questions.
     */
    private fun clearAbstractCountMap() {
        when {
            writingAbstractCountsMap.isNotEmpty() -> writingAbstractCountsMap.clear()

            writingQuestionCountsMap.isNotEmpty() -> writingQuestionCountsMap.clear()

            freeTrialWritingQuestionCountsMap.isNotEmpty() -> freeTrialWritingQuestionCountsMap.clear()
        }
    }

    /**
     * Recounts every pool for the current modes and difficulty levels, including the free-trial
     * pools, then redraws one row per pool. Mode and difficulty clicks call it again to refresh
     * the counts.
     */
    private fun getAbstractPoolCountAndSetCount() {
        if (skillAndLengthDivisionListMap.isNotEmpty()) {
            // Runs only when the pools were split earlier; each pool's entry is then written again
            // by the counting call.
            clearAbstractCountMap()
            skillAndLengthDivisionListMap.entries.forEach { it ->
                getQuestionCountsForSkillAndFullBased(it.value, it.key, false)
            }
        }

        if (viewModel.isFreeTrial && freeTrialSkillAndLengthDivisionListMap.isNotEmpty()) {
            freeTrialSkillAndLengthDivisionListMap.entries.forEach { freeTrialPoolType ->
                getQuestionCountsForSkillAndFullBased(freeTrialPoolType.value, freeTrialPoolType.key, true)
            }
        }

        val stringBuilder = StringBuilder()
        // Rows are rebuilt on each call; the checked radio comes from the criteria's
        // abstractPoolType.
        binding.satPracticeTypeLayout.removeAllViews()

        var lastView: View? = null

        AbstractPoolTypeIdForCreateTest.entries.forEach { abstractPoolTypeIdForCreateTest ->
            inflater?.let { layoutInflater ->
                lastView = layoutInflater.inflate(
                    R.layout.radio_button_list_item, binding.satPracticeTypeLayout, false
                )
                lastView?.apply {
                    // The row id is the pool's questionTypeId, which the SAT_ACT_PRACTICE_TYPE
                    // branch of onClick turns back into a pool.
                    id = abstractPoolTypeIdForCreateTest.questionTypeId
                    tag = "SAT_ACT_PRACTICE_TYPE"

                    // One qbank uses abstractTypeSATDesc as the label; every other qbank uses
                    // abstractTypeACTDesc.
                    findViewById<TextView>(R.id.label)?.text =
                        if (qBankId == QbankId.SAT.qbankId) {
                            abstractPoolTypeIdForCreateTest.abstractTypeSATDesc
                        } else {
                            abstractPoolTypeIdForCreateTest.abstractTypeACTDesc
                        }

                    stringBuilder.setLength(0)
                    // Both pool maps must have entries to show passages and questions; otherwise
                    // the row shows 0.
                    if (writingQuestionCountsMap.isNotEmpty() && writingAbstractCountsMap.isNotEmpty())
                        stringBuilder.append(
                            getString(
                                R.string.sat_question_type_with_question_count,
                                writingAbstractCountsMap[abstractPoolTypeIdForCreateTest.questionTypeId],
                                writingQuestionCountsMap[abstractPoolTypeIdForCreateTest.questionTypeId]
                            )
                        )
                    else
                        stringBuilder.append(0)

                    findViewById<TextView>(R.id.countTextView)?.apply {
                        visible()
                        text = stringBuilder
                    }

                    // Free trial counts are shown only when a single mode (all or unused) is selected
                    createTestCriteria?.apply {
                        if (viewModel.isFreeTrial && selectedQuestionModes.size == 1 &&
                            (isQuestionModeSelected(QuestionMode.ALL) || isQuestionModeSelected(QuestionMode.UNUSED))
                        ) {
                            generateFreeTrialViews(
                                lastView,
                                freeTrialWritingQuestionCountsMap[abstractPoolTypeIdForCreateTest.questionTypeId].toString()
                            )
                        }
                    }

                    // The radio is not clickable, so taps reach the row, whose tag routes them to
                    // the SAT_ACT_PRACTICE_TYPE branch.
                    val radioButton = RadioButton(this@CreateTestFragment.context)
                    radioButton.id = abstractPoolTypeIdForCreateTest.questionTypeId
                    radioButton.apply {
                        tag = "RADIO_BUTTON"
                        visible()
                        isClickable = false
                        isChecked = abstractPoolTypeIdForCreateTest == createTestCriteria?.abstractPoolType
                    }.also { radioButton ->
                        findViewById<RadioGroup>(R.id.radio_button_view_group)?.apply {
                            addView(radioButton)
                            visible()
                        }
                    }

                    setOnClickListener(this@CreateTestFragment)
                    binding.satPracticeTypeLayout.addView(this)
                }
            }
        }
        lastView?.setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                R.color.screen_background_white,
                null
            )
        )
    }

    /**
     * Draws the difficulty rows only for the qbank ids listed here; for any other qbank it returns
     * without touching the layout. It loads the ticked levels, counts questions and passages per
     * level for the selected modes, and then rebuilds one row per DifficultyMode.
     */
    private fun buildDifficultyModeSection() {

        if (CommonUtils.isDSATQBank(qBankId) || qBankId in arrayOf(
                QbankId.SAT.qbankId,
                QbankId.ACT.qbankId,
                QbankId.CFA_LEVEL_1_2024.qbankId,
                QbankId.CIMA.qbankId,
                QbankId.NCLEX_MED_MATH.qbankId,
                QbankId.DACT.qbankId
            )
        ) {
            // DIFFICULTY_LEVEL_CREATION_VALUES keeps the ticked levels across visits.
            pref = activity?.getSharedPreferences("DIFFICULTY_LEVEL_CREATION_VALUES", Context.MODE_PRIVATE)
            pref?.also { pref ->
                // Fall back to the default levels and store them when nothing is saved yet
                pref.getStringSet("DIFFICULTY_LEVEL_SET", null)?.also { difficultyLevelSet = it }
                    ?: run {
                        difficultyLevelSet = CommonUtils.getDefaultDifficultyLevelSet().toMutableSet()
                        pref.edit().putStringSet("DIFFICULTY_LEVEL_SET", difficultyLevelSet).apply()
                    }
            }

            binding.difficultyLevelHeader.visible()
            binding.difficultyLevelLayout.visible()
            // The counts use the subject divisions of the selected section and the modes currently
            // held in createTestCriteria, so buildQuestionModeSection must have run first.
            getDifficultyLevelCountsForSelectedSection(
                viewModel.divisionsList?.subjectDivisionsMap?.get(selectedSectionId),
                false
            )
            // The free-trial badges take their counts from the free-trial details or divisions.
            if (viewModel.isFreeTrial) {
                setFreeTrialDifficultyLevelCounts()
            }

            binding.difficultyLevelLayout.removeAllViews()

            val stringBuilder = StringBuilder()

            var lastView: View? = null

            DifficultyMode.entries.forEach { difficultyMode ->
                var difficultyLevel = resources.getString(difficultyMode.difficultyModeDesc)
                // One qbank relabels the levels with its own strings: LOW and MEDIUM get their own
                // labels, and any other level gets the high label.
                when (qBankId) {
                    QbankId.CIMA.qbankId -> {
                        difficultyLevel = when (difficultyMode) {
                            DifficultyMode.LOW -> resources.getString(R.string.difficulty_level_low_cima)
                            DifficultyMode.MEDIUM -> resources.getString(R.string.difficulty_level_medium_cima)
                            else -> {
                                resources.getString(R.string.difficulty_level_high_cima)
                            }
                        }
                    }
                }

                inflater?.let { inflater ->
                    lastView = inflater.inflate(
                        R.layout.radio_button_list_item,
                        binding.difficultyLevelLayout, false
                    )
                    lastView?.also {

                        // The row id is the DifficultyMode id, which onClick adds to or removes
                        // from difficultyLevelSet as text.
                        it.id = difficultyMode.difficultyModeId
                        it.tag = "DIFFICULTY LEVEL"
                        it.contentDescription = difficultyLevel.lowercase(Locale.getDefault())

                        it.findViewById<TextView>(R.id.label)?.text = difficultyLevel

                        stringBuilder.setLength(0)
                        // Counts appear only once question counts exist. Passages are shown as
                        // passages / questions, except for one qbank, which shows questions alone.
                        if (difficultyLevelQuestionsCountsMap.isNotEmpty()) {
                            if (difficultyLevelAbstractCountsMap.isNotEmpty() && qBankId != QbankId.DACT.qbankId) {
                                stringBuilder.append(difficultyLevelAbstractCountsMap[difficultyMode])
                                    .append("P / ")
                                stringBuilder.append(difficultyLevelQuestionsCountsMap[difficultyMode])
                                    .append("Q")
                            } else stringBuilder.append(difficultyLevelQuestionsCountsMap[difficultyMode])
                        }

                        it.findViewById<TextView>(R.id.countTextView)?.apply {
                            visible()
                            text = stringBuilder
                        }

                        // Free trial counts are shown only when a single mode (all or unused) is selected
                        createTestCriteria?.apply {
                            if (viewModel.isFreeTrial && selectedQuestionModes.size == 1 &&
                                (isQuestionModeSelected(QuestionMode.ALL) || isQuestionModeSelected(QuestionMode.UNUSED))
                            ) {
                                generateFreeTrialViews(
                                    it,
                                    freeTrialDifficultyLevelCountsMap[difficultyMode].toString()
                                )
                            }
                        }

                        it.findViewById<CustomTextView>(R.id.checkBoxTV).apply {

                            // A level is ticked when its id, as text, is in difficultyLevelSet.
                            // Ticked rows get the accent colour and the solid icon; the others get
                            // grey and the light icon.
                            val isLevelChecked =
                                difficultyLevelSet?.contains(difficultyMode.difficultyModeId.toString()) == true
                            tag = if (isLevelChecked) "check" else "uncheck"

                            text =
                                this@CreateTestFragment.resources.getString(if (isLevelChecked) R.string.fa_check_square else R.string.fa_square)

                            typeface = FontManagerKotlin.getTypeface(
                                this@CreateTestFragment.context, this@CreateTestFragment.resources.getString(
                                    if (isLevelChecked) R.string.fa_solid else R.string.fa_light
                                )
                            )

                            setTextColor(
                                ResourcesCompat.getColor(
                                    this@CreateTestFragment.resources,
                                    if (isLevelChecked) R.color.acolor else R.color.gray_aeaeae, null
                                )
                            )

                            visible()
                        }

                        // The row's DIFFICULTY LEVEL tag routes its taps to the toggle branch in
                        // onClick.
                        it.setOnClickListener(this@CreateTestFragment)

                        binding.difficultyLevelLayout.addView(it)
                    }
                }
            }
            lastView?.setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.screen_background_white,
                    null
                )
            )
        }
    }

    // Routes clicks on the create-test screen: each tagged view is dispatched to the
    // action that its tag names.
    override fun onClick(view: View) {
        if (view.tag == null) return
        // The calculator type views carry their question type index as their tag, so they are
        // handled before the tag switch.
        if(view.id == R.id.calc_all || view.id == R.id.calc_only || view.id == R.id.no_calc) {
            changeQuestionType(view.tag.toString().toInt())
            return
        }
        // Tags set when rows and layout views were built select the action; tags not listed here
        // do nothing.
        when (view.tag) {
            "LOAD_SUBJECT_FRAGMENT" -> gotoSubjectsFragment(view)
            "TESTINFO", "QUESTIONMODEINFO", "DIFFICULTYLEVELINFO", "QUICKTESTINFO", "PERSONALIZEINFO",
            "QUESTIONTYPEINFO", "PRACTICETYPEINFO", "QUESTIONSOURCEINFO", "QUESTION_CATEGORY_INFO",
            "SECTIONINFO" -> {
                // Info icons keep the open flag and the tag in the view model, so onViewCreated
                // can reopen the same popup after recreation.
                viewModel.isTestModeInfoPopupOpen = true
                viewModel.infoDialogTag = view.tag.toString()
                showTestModeInfoPopup(viewModel.infoDialogTag)
            }
            "CLOSE_INFO" -> {
                viewModel.isTestModeInfoPopupOpen = false
                // Dismissing also runs the popup's dismiss listener, which undims the screen and
                // resets the phone toolbar.
                popupWindow?.dismiss()
            }
            "BASIC_MODE_HEADER" -> {
                // The basic header toggles the quick-test form when unused questions exist, and
                // the not-allowed message otherwise. The hidden flag is flipped so
                // initializeQuickTestViews can restore the same state later.
                if (questionModeCountsMap.getOrDefault(QbankEnumsKotlin.QuestionMode.UNUSED, 0) != 0) {
                    CommonUtils.showHideLayout(binding.basicModeUpDownImg, binding.quickTestLayout)
                }else{
                    CommonUtils.showHideLayout(binding.basicModeUpDownImg, binding.quickTestNotAllowedMsg)
                }
                viewModel.isBasicModeLayoutHidden = !viewModel.isBasicModeLayoutHidden
            }
            "ADVANCED_MODE_HEADER" -> {
                // Same toggle for the advanced section, remembered in the view model.
                CommonUtils.showHideLayout(binding.advancedModeUpDownImg, binding.advancedSectionalHeaderLayout)
                viewModel.isAdvancedModeLayoutHidden = !viewModel.isAdvancedModeLayoutHidden
            }
            "CALENDER_BTN" -> activity.getValidContext()?.let {
                // Opens the test-date popup; onActivityResult then updates the calendar icon.
                startActivityForResult(
                    Intent(
                        it, TestDatePopupActivityKotlin::class.java
                    ), TEST_DATE_ACTIVITY
                )
            }
            "QUICK TEST" -> createQuickTest(view)
            "LOAD_QUESTION_COUNT_FRAGMENT" -> gotoSubjectsFragment(view)
            "GENERATE_EXAM_SIM" -> {
                // Free-trial users get the upgrade message instead of an exam simulation.
                if (viewModel.isFreeTrial) {
                    activity?.let {
                        it.showAlertDialog("", getString(R.string.upgrade_to_unlock), true)
                    }
                } else generateExam()
            }
            "GENERATE_CAT_EXAM" -> {
                // Ignores the tap while another custom dialog is showing, so repeated taps do not
                // stack dialogs.
                if (getValidFragmentManager().isCustomDialogAlreadyShowing()) return
                CustomDialogFragment().apply {
                    dialogKey = CustomDialogFragment.CREATE_CAT_ALERT_DIALOG
                    negativeButtonText = "NO"
                    positiveButtonText = "YES"
                    negativeButtonClick = DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                    }
                }.show(activity)
            }
            "CAT_LOW_QUESTION_COUNT" -> {
                // Explains why the CAT test is disabled. While fewer adaptive tests have been used
                // than the limit allows, the cause is the question count; otherwise it is the
                // limit. For example, a limit of 3 with 3 used shows the used-all message with 3.
                val maxAllowedTest = CourseFeatureUtilsKotlin.getAdaptiveTestLimit(
                    qBankApplication?.subscription
                ).toInt()

                val adaptiveTestUsed = viewModel.testRecords?.filter { testRecord ->
                    testRecord.testSource == QbankEnumsKotlin.TestSource.Adaptive.testSourceId
                }?.count()?.toInt() ?: 0
                activity?.let {
                    it.showAlertDialog(
                        title = null,
                        message = if (adaptiveTestUsed < maxAllowedTest) {
                            getString(R.string.you_must_have_at_least_150_unused_or_omitted_qbank_questions_to_start_a_cat_test)
                        } else {
                            String.format(
                                getString(R.string.used_all_adaptive_tests),
                                maxAllowedTest
                            )
                        },
                        cancellable = true,
                        positiveLabel = resources.getString(R.string.ok),
                        onPositiveClick = { dialogInterface -> dialogInterface.dismiss() })
                }
            }
            "QUESTION", "MULTI_SELECT_QUESTION" -> {
                // Mode clicks. QUESTION rows select one mode and store its description under
                // QUESTION_MODE; MULTI_SELECT_QUESTION rows toggle one mode within QUESTION_MODES.
                pref = activity?.getSharedPreferences(
                    "QUESTION_CREATION_VALUES", Context.MODE_PRIVATE
                )
                if (view.tag == "QUESTION") {
                    selectDeselectRadioButton(view)
                    // A single-select tap replaces every selected mode with this one.
                    if (createTestCriteria != null) createTestCriteria!!.questionModeIds = view.id.toString()

                    pref?.edit()?.putString(
                        "QUESTION_MODE", QbankEnumsKotlin.QuestionMode.getQuestionModeId(view.id)?.questionModeDesc
                    )?.apply()
                } else {
                    // A mode whose count is 0 ignores taps; a mode missing from the count map is
                    // still toggled.
                    val totalCount = questionModeCountsMap[QbankEnumsKotlin.QuestionMode.getQuestionModeId(view.id)]
                    if (totalCount != null && totalCount == 0) return
                    val checkBoxTV = view.findViewById<CustomTextView>(R.id.checkBoxTV)
                    if (checkBoxTV != null) {
                        val check = checkBoxTV.tag == "check"
                        checkBoxTV.tag = if (check) "uncheck" else "check"
                        checkBoxTV.text = checkBoxTV.resources.getString(
                            if (check) R.string.fa_square else R.string.fa_check_square
                        )
                        checkBoxTV.setTextColor(
                            ResourcesCompat.getColor(
                                checkBoxTV.resources,
                                if (check) R.color.deck_header else R.color.acolor,
                                null
                            )
                        )
                        checkBoxTV.typeface = FontManagerKotlin.getTypeface(
                            checkBoxTV.context, checkBoxTV.resources.getString(
                                if (check) R.string.fa_light else R.string.fa_solid
                            )
                        )
                        // Toggles this mode's id in the comma list. For example, 1,4 becomes 1
                        // when 4 is unticked, and 1 becomes 1,4 when 4 is ticked. An empty list is
                        // stored as null.
                        var tmpList: MutableList<String>? = createTestCriteria?.questionModeIds?.splitNotEmpty(",")?.toMutableList()
                        if (tmpList == null) tmpList = ArrayList()
                        val checkboxId = view.id.toString()
                        if (check) tmpList.remove(checkboxId) else tmpList.add(checkboxId)

                        createTestCriteria?.questionModeIds = if (tmpList.isEmpty()) null else tmpList.joinToString(",")
                    }
                    // The new selection is saved at once, so the next visit restores it through
                    // selectDefaultQuestionMode.
                    pref?.edit()?.putString("QUESTION_MODES", if (createTestCriteria != null) createTestCriteria!!
                        .questionModeIds else null)?.apply()
                }
                // The difficulty counts depend on the selected modes, so they are redrawn, and so
                // are the pool counts for writing and English sections outside the excluded qbank.
                // The mode rows themselves were already updated in place above.
                buildDifficultyModeSection()
                if (isWritingOrEnglishSection() && qBankId != QbankEnumsKotlin.QbankId.DACT.qbankId) {
                    getAbstractPoolCountAndSetCount()
                }
            }
            "DIFFICULTY LEVEL" -> {
                // Toggles the level in difficultyLevelSet in place; the set is stored only when
                // gotoSubjectsFragment succeeds. The difficulty counts are not recomputed here,
                // but the pool counts, which read the ticked levels, are.
                val checkBoxTV = view.findViewById<CustomTextView>(R.id.checkBoxTV)
                if (checkBoxTV != null) {
                    if (checkBoxTV.tag == "check") {
                        checkBoxTV.tag = "uncheck"
                        checkBoxTV.text = resources.getString(R.string.fa_square)
                        checkBoxTV.setTextColor(
                            ResourcesCompat.getColor(
                                resources, R.color.gray_aeaeae, null
                            )
                        )
                        checkBoxTV.typeface =
                            FontManagerKotlin.getTypeface(context, resources.getString(R.string.fa_light))
                        difficultyLevelSet?.remove(view.id.toString())
                    } else {
                        checkBoxTV.tag = "check"
                        checkBoxTV.text = resources.getString(R.string.fa_check_square)
                        checkBoxTV.setTextColor(
                            ResourcesCompat.getColor(
                                resources, R.color.acolor, null
                            )
                        )
                        checkBoxTV.typeface =
                            FontManagerKotlin.getTypeface(context, resources.getString(R.string.fa_solid))
                        difficultyLevelSet?.add(view.id.toString())
                    }
                }
                if (isWritingOrEnglishSection() && qBankId != QbankEnumsKotlin.QbankId.DACT.qbankId) {
                    getAbstractPoolCountAndSetCount()
                }
            }
            "SAT_ACT_PRACTICE_TYPE" -> {
                // Selects this pool's radio, stores its id under ABSTRACT_POOL_TYPE and sets the
                // pool on the criteria, which gotoSubjectsFragment checks for passages.
                selectDeselectRadioButton(view)
                pref = activity?.getSharedPreferences(
                    "TEST_CREATION_VALUES", Context.MODE_PRIVATE
                )
                pref?.edit()?.putInt("ABSTRACT_POOL_TYPE", view.id)?.apply()
                abstractPoolTypeIdForCreateTest = QbankEnumsKotlin.AbstractPoolTypeIdForCreateTest.getQuestionType(view.id)
                createTestCriteria?.abstractPoolType = abstractPoolTypeIdForCreateTest
            }
            "MATH_SECTION" -> {
                // Calculator type rows: the row id is the question type id, and the type change
                // rebuilds source, modes and difficulty.
                selectDeselectRadioButton(view)
                updateQuestionTypeAndBuildViews(QbankEnumsKotlin.QuestionTypeForCreateTest.getQuestionTypeById(view.id))
            }
            "EXPAND_COLLAPSE_CAT_VS_SA_DESCRIPTION" -> {
                // Expands or collapses the CAT versus self-assessment table and switches the link
                // text to match.
                viewModel.showCatVsSADescription = !viewModel.showCatVsSADescription
                binding.adaptiveTestLayout.expandCollapseText.setText(if (viewModel.showCatVsSADescription) R.string.collapse_all else R.string.expand_all)
                binding.adaptiveTestLayout.catTestComparisonRecyclerView.visibleOrGone(viewModel.showCatVsSADescription)
            }
            "QUESTION_CATEGORY_TYPE" -> {
                // Changes the category and stores it under QUESTION_CATEGORY. The modes are
                // rebuilt only when the list has skills, because only then does the category
                // change which divisions are counted.
                selectDeselectRadioButton(view)
                viewModel.questionCategory = QbankEnumsKotlin.QuestionCategory.getQuestionCategory(view.id)
                createTestCriteria?.questionCategory = viewModel.questionCategory
                pref = activity?.getSharedPreferences(
                    "TEST_CREATION_VALUES", Context.MODE_PRIVATE
                )
                pref?.edit()?.putInt("QUESTION_CATEGORY", view.id)?.apply()
                if(!viewModel.divisionsList?.skillList.isNullOrEmpty()) buildQuestionModeSection()
                // hide quick test mode for DACT
                if (qBankId == QbankEnumsKotlin.QbankId.DACT.qbankId) hideQuickTestMode()
            }
        }
    }

    /**
     * Saves the typed quick-test number into the view model so hideQuickTestMode can prefill it.
     * It goes to noOfQuickTestPassages in passage sections and to noOfQuickTestQuestions
     * otherwise. Blank or non-numeric input keeps both stored values.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val criteria = binding.noOfQuickQuestions.text?.toString()?.toIntOrNull()
        criteria?.let { (if (abstractQuestionModeCountsMap.isNotEmpty()) it to viewModel.noOfQuickTestQuestions else viewModel.noOfQuickTestPassages to it).apply {
            viewModel.noOfQuickTestPassages = first
            viewModel.noOfQuickTestQuestions = second
        } }
    }

    /**
     * Walks every sibling row of the tapped one. Each row's group is cleared, and its radio is
     * checked only when the row id equals the tapped id. Rows without a radio_button_view_group
     * are skipped.
     */
    private fun selectDeselectRadioButton(view: View) {
        (view.parent as? ViewGroup)?.children?.forEach {
            it.findViewById<RadioGroup>(R.id.radio_button_view_group)?.let { radioButtonViewGroup ->
                radioButtonViewGroup.clearCheck()
                radioButtonViewGroup.findViewWithTag<RadioButton>("RADIO_BUTTON")?.run {
                    isChecked = it.id == view.id
                }
            }
        }
    }

    override fun onPause() {
        activity?.closeKeyBoard()
        super.onPause()
    }

    override fun onStop() {
        alertDialog?.dismiss()
        popupWindow?.dismiss()
        super.onStop()
    }

    /**
     * Shows the validation dialog for one of the four known ids. For NO_OF_QUESTIONS_EMPTY the
     * text depends on which counts exist: the passages message when per-level passage counts
     * exist, the questions message when per-level question counts exist, and otherwise a
     * mode-based message that also mentions the question type when isNgn is true.
     */
    private fun showDialog(dialogId: Int) {
        // The id is recorded before it is checked; only the four known ids go on to build a
        // dialog.
        OPENED_DIALOG_ID = dialogId
        val title: String
        val message: String
        if (dialogId !in listOf(NO_OF_QUESTIONS_EMPTY, NO_QUESTION_MODE_SELECTED, NO_QUESTION_SOURCE_SELECTED, NO_SECTION_SELECTED)) {
            return
        }
        when (dialogId) {
            NO_SECTION_SELECTED -> {
                title = getString(R.string.no_section_selected_title)
                message = getString(R.string.no_section_selected_message)
            }
            NO_QUESTION_SOURCE_SELECTED -> {
                title = getString(R.string.no_question_source_selected_title)
                message = getString(R.string.no_question_source_selected_message)
            }
            NO_QUESTION_MODE_SELECTED -> {
                title = getString(R.string.no_question_mode_selected_title)
                message = getString(R.string.no_question_mode_selected_message)
            }
            else -> {
                if (difficultyLevelAbstractCountsMap.isNotEmpty()) {
                    title = "No Available Passages"
                    message = getString(R.string.no_available_passages_message)

                } else if (difficultyLevelQuestionsCountsMap.isNotEmpty()) {
                    title = "No Available Questions"
                    message = getString(R.string.no_available_questions_message)
                } else {
                    title = "No Available Questions"
                    message = if (CourseFeatureUtilsKotlin.isNgn(qBankApplication)) getString(R.string.no_available_questions_message_for_question_type_and_mode)
                    else getString(R.string.no_available_questions_message_for_question_mode)
                }
            }
        }
        // OK resets OPENED_DIALOG_ID to 0. The dialog is kept in alertDialog so onStop can dismiss
        // it.
        activity.getValidContext()?.let { context ->
            alertDialog = context.showAlertDialog(
                title = title,
                message =  message,
                positiveLabel = getString(R.string.ok),
                onPositiveClick = {
                    OPENED_DIALOG_ID = 0
                    it.dismiss() })
        }
    }

    /**
     * Requests a new test, and does nothing while the criteria or the product is missing. The
     * result arrives through generateNewTestSuccessfulEvent.
     */
    private fun generateTestTask() {
        if (createTestCriteria != null && topLevelProduct != null)
            viewModel.generateNewTest(
                createTestCriteria!!,
                topLevelProduct!!,
                isTablet,
                qBankId,
                formId,
                CourseFeatureUtilsKotlin.isNgn(qBankApplication),
            )
    }

    // Building the Section Tabs
    private fun buildSectionTab() {
        // Outside the division path, the tabs are hidden only when the product is one of those
        // enabled here and there is exactly one section; every other case shows them.
        val sectionTabLayout = binding.sectionTabLayout.tabLayout
        if(viewModel.isCreateTestForDivision.get().not()){
            val isOnlyOneSectionExist = sectionListMap?.size == 1
            val isSectionViewEnabled = (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CFA || qBankId == QbankEnumsKotlin.QbankId.DSAT_RW.qbankId || qBankId == QbankEnumsKotlin.QbankId.DSAT_MATH.qbankId)
            // Tabs are hidden only for these products when a single section exists
            sectionTabLayout.visibleOrGone(!isSectionViewEnabled || !isOnlyOneSectionExist)
        }
        val sections = sectionListMap?.values?.toList().orEmpty()
        // Section choice: the first section, replaced by the study task's section when that is
        // positive, or else by the saved SECTION_ID when that id is still in the map. For example,
        // a saved 7 with sections 3 and 5 keeps 3.
        selectedSectionId = sections.firstOrNull()?.id ?: 0
        viewModel.updateStudyTaskRequest?.taskCriterias?.firstOrNull()?.sectionId.orZero().takeIf { it > 0 }?.let {
            selectedSectionId = it
        } ?: run {
            pref = activity?.getSharedPreferences("SECTION_CREATION_VALUES", Context.MODE_PRIVATE)
            pref?.getInt("SECTION_ID", selectedSectionId)?.let {
                if (sectionListMap?.containsKey(it) == true)
                    selectedSectionId = it
            }
        }
        // Selecting a tab recomputes everything for its section. The first-time flag is passed on
        // and then cleared. The callback is registered before the tabs are built, so any selection
        // made while building goes through it too.
        sectionTabLayout.registerTabSelectionCallback({
            computeSelectedSectionDetails(
                QbankEnumsKotlin.Section.getSectionById(
                    it.tag.toString().toInt()
                ), sectionTabInitializingForTheFirstTIme)
            sectionTabInitializingForTheFirstTIme = false
        })
        sectionTabLayout.buildSectionTabsById(sections, selectedSectionId)
    }

    /**
     * Validates the choices in order (source, section, mode, available count) and shows the dialog
     * for the first check that fails. On success it completes the criteria and replaces the screen
     * with the subjects, systems or generate-test screen.
     */
    private fun gotoSubjectsFragment(view: View?) {
        // Hide keyboard if it's in display before moving to Create test screens
        activity?.closeKeyBoard()

        if (viewModel.questionSourceForCreateTest != QbankEnumsKotlin.QuestionSource.NONE) {
            if (selectedSectionId != -1) {
                if (createTestCriteria?.selectedQuestionModes?.isNotEmpty() == true) {
                    if (difficultyLevelQuestionsCountsMap.isNotEmpty()) {
                        // Sums the counts of the ticked levels and stops at the first positive
                        // sum; unknown level ids are skipped. For example, LOW 0 and HIGH 5 reach
                        // 5 and pass, while all zeros show the empty dialog.
                        var count = 0
                        // Stop as soon as any selected difficulty level has questions
                        for (level in difficultyLevelSet.orEmpty()) {
                            val difficulty = CommonUtils.getDifficultyModeById(level.toInt()) ?: continue
                            count += (difficultyLevelQuestionsCountsMap[difficulty] ?: 0)
                            if (count > 0) break
                        }
                        if (count != 0) {
                            // Consider writing questions except for DACT
                            if (isWritingOrEnglishSection() && qBankId != QbankEnumsKotlin.QbankId.DACT.qbankId) {
                                // if the selected abstract pool is counted and has no questions, return
                                if (writingAbstractCountsMap.containsKey(abstractPoolTypeIdForCreateTest?.questionTypeId)
                                    && (writingAbstractCountsMap[abstractPoolTypeIdForCreateTest?.questionTypeId] ?: 0) == 0
                                ) {
                                    // Blocks only when the chosen pool was counted and has 0
                                    // passages; a pool missing from the map passes.
                                    showDialog(NO_OF_QUESTIONS_EMPTY)
                                    return
                                }
                            }
                            // Only a passing check stores the ticked levels on the criteria and in
                            // preferences.
                            createTestCriteria?.selectedDifficultyLevel = difficultyLevelSet
                            pref = activity?.getSharedPreferences(
                                "DIFFICULTY_LEVEL_CREATION_VALUES",
                                Context.MODE_PRIVATE)
                            pref?.edit()
                                ?.putStringSet("DIFFICULTY_LEVEL_SET", difficultyLevelSet)?.apply()

                        } else {
                            showDialog(NO_OF_QUESTIONS_EMPTY)
                            return
                        }
                    } else {
                        // Without difficulty counts the check sums the selected modes instead; for
                        // example, UNUSED 0 and MARKED 3 give 3 and pass. An empty mode count map
                        // skips the check.
                        if (questionModeCountsMap.isNotEmpty()) {
                            var count = 0
                            createTestCriteria?.selectedQuestionModes?.iterator()?.forEach {
                                count += (questionModeCountsMap[it] ?: 0)
                            }

                            if (count == 0) {
                                showDialog(NO_OF_QUESTIONS_EMPTY)
                                return
                            }
                        }
                    }
                    // Copies the question type and source, then names the test after the study
                    // task or, when the arguments ask for it, after the super division.
                    createTestCriteria?.questionType = questionTypeForCreateTest
                    createTestCriteria?.questionSource = viewModel.questionSourceForCreateTest
                    if (viewModel.updateStudyTaskRequest?.taskCriterias?.isNotEmpty() == true) {
                        if (createTestCriteria != null) createTestCriteria?.testName = viewModel.updateStudyTaskRequest?.taskCriterias?.get(0)?.customTaskName
                    } else if (arguments?.getBoolean("createTestWithDivisionName") == true) {
                        if (createTestCriteria != null) createTestCriteria?.testName = viewModel.superDivisionName
                    }
                    activity?.validContext?.let { context ->
                        val fragmentManager = context.validFragmentManager ?: return
                        // Reuse the next screen if it is already in the fragment manager
                        var fragment: Fragment? = null
                        // Systems are offered when CommonUtils allows them for the section. SKILLS
                        // looks in the passage-type map and other categories in the systems map,
                        // using the pool's type id or 0.
                        var isSystemsAvail = false
                        qBankApplication?.divisionsList?.let { divisionsList ->
                            isSystemsAvail = CommonUtils.isSystemsAllowed(
                                selectedSectionId, (if (viewModel.questionCategory == QbankEnumsKotlin.QuestionCategory.SKILLS) divisionsList.passageTypeAllowedForSectionMap else divisionsList.systemAllowedForSectionMap) ?: emptyMap(),
                                createTestCriteria?.abstractPoolType?.questionTypeId ?: 0)
                        }
                        // The division path goes to systems or straight to test generation; the
                        // normal path goes to subjects. The tag is also how an existing instance
                        // of the next screen is found.
                        val screenTag = if (viewModel.isCreateTestForDivision.get() && isSystemsAvail) "Create Test - Systems" else if (viewModel.isCreateTestForDivision.get()) "Create Test - Generate Test" else "Create Test - Subjects"
                        // Create the next screen only if it isn't there yet
                        if (fragmentManager.findFragmentByTag(screenTag).also { fragment = it } == null) {
                            // A new division-path screen needs the subject selection prepared
                            // first; a fragment that already exists is reused without it.
                            if (viewModel.isCreateTestForDivision.get()) {
                                prepareSubjectsScreenData()
                                fragment = when {
                                    isSystemsAvail -> CreateTestSystemsFragmentKotlin()
                                    else -> GenerateTestFragment()
                                }
                            } else fragment = CreateTestSubjectsFragmentKotlin()
                        }
                        // Show the next screen
                        fragmentManager.beginTransaction().replace(R.id.container_body, fragment!!, screenTag).commitAllowingStateLoss()
                    }
                } else {
                    showDialog(NO_QUESTION_MODE_SELECTED)
                }
            } else {
                showDialog(NO_SECTION_SELECTED)
            }
        } else {
            // NONE is set by changeQuestionSource when both source boxes are unticked.
            showDialog(NO_QUESTION_SOURCE_SELECTED)
        }
    }

    /**
     * Applies a section change. It logs the change, shows or hides the calculator options, stores
     * the section under SECTION_ID, and then rebuilds category, modes, difficulty, question type
     * and pool rows in that order. The quick test is recomputed unless firstTimeInitialization is
     * set.
     */
    private fun computeSelectedSectionDetails(section: QbankEnumsKotlin.Section, firstTimeInitialization: Boolean) {
        (activity as? ParentActivity)?.let {
            // The analytics event carries the section's display name and the qbank id, and is sent
            // only when the host is a ParentActivity.
            val bundle = Bundle()
            bundle.putString("section", section.getSectionDisplayName(qBankId, resources))
            bundle.putInt("QBANK", qBankId)
            it.logEvent("CreateTestFragment", "create_test", "section_info", bundle)
        }


        pref = activity?.getSharedPreferences("TEST_CREATION_VALUES", Context.MODE_PRIVATE)
        // Sections with calculator questions build the calculator rows once and show them, except
        // in the DSAT math section. They also reload the saved question type, with the configured
        // default as fallback.
        if (sectionListMap?.get(section.sectionId)?.haveCalculatorQuestions == true) {
            if (mathSectionHeaderLayout == null) initializeMathSection()

            // Math options are shown for every calculator section except DSAT math
            if (section.sectionId != QbankEnumsKotlin.Section.DSAT_MATH.sectionId) {
                visible(mathSectionHeaderLayout)
                visible(mathSectionRadioBtnLayout)
            }

            // Default question type comes from the configuration resource
            if (pref != null) questionTypeForCreateTest = getDefaultValueForQuestionType(requireContext().resources.getInteger(R.integer.defaultQuestionTypeForCreateTest))
        } else {
            // Other sections restore the saved pool, FULL_LENGTH by default, when none is chosen
            // and the qbank is not excluded. They also reset the type to TYPE_0 and hide the
            // calculator rows.
            if (createTestCriteria?.abstractPoolType == null && qBankId != QbankEnumsKotlin.QbankId.DACT.qbankId) {
                abstractPoolTypeIdForCreateTest = pref?.getInt("ABSTRACT_POOL_TYPE", QbankEnumsKotlin.AbstractPoolTypeIdForCreateTest.FULL_LENGTH.questionTypeId)?.let { QbankEnumsKotlin.AbstractPoolTypeIdForCreateTest.getQuestionType(it) }
                createTestCriteria?.abstractPoolType = abstractPoolTypeIdForCreateTest
            }
            questionTypeForCreateTest = QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0
            gone(mathSectionHeaderLayout)
            gone(mathSectionRadioBtnLayout)
        }
        // The criteria carry the section into the generate request and the next screen.
        createTestCriteria?.section = section
        // Remember the selected section
        selectedSectionId = section.sectionId
        pref = activity?.getSharedPreferences("SECTION_CREATION_VALUES", Context.MODE_PRIVATE)
        pref?.edit()?.putInt("SECTION_ID", selectedSectionId)?.apply()

        // One qbank keeps a question category only in the ACT_ENGLISH and ACT_READING sections;
        // elsewhere the category is cleared before buildQuestionCategorySection picks one again.
        if (qBankId == QbankEnumsKotlin.QbankId.DACT.qbankId && listOf(QbankEnumsKotlin.Section.ACT_ENGLISH, QbankEnumsKotlin.Section.ACT_READING).contains(section).not()) {
            viewModel.questionCategory = null
            createTestCriteria?.questionCategory = null
        }
        buildQuestionCategorySection()
        buildQuestionModeSection()
        buildDifficultyModeSection()
        buildQuestionTypeSection()
        // Only writing and English sections outside the excluded qbank have passage pools.
        if (isWritingOrEnglishSection() && qBankId != QbankEnumsKotlin.QbankId.DACT.qbankId) {
            visible(binding.satPracticeTypeHeader)
            visible(binding.satPracticeTypeLayout)
            buildSatQuestionTypeSection()
        } else {
            gone(binding.satPracticeTypeHeader)
            gone(binding.satPracticeTypeLayout)
        }
        if (!firstTimeInitialization) hideQuickTestMode()
    }

    /**
     * Starts a quick test from the typed number. Blank input or a number below 1 shows an alert,
     * and a number above maxCount clears the field with an error. Otherwise the criteria get the
     * count, the qbank's default test mode, UNUSED questions only and no difficulty filter.
     */
    private fun createQuickTest(view: View) {
        val noOfQuickQuestions = binding.noOfQuickQuestions
        if (noOfQuickQuestions?.text.isNullOrBlank() || (noOfQuickQuestions?.text?.toString()?.toInt() ?: 0) < 1) {
            activity.getValidContext()?.let {
                alertDialog = it.showAlertDialog("Invalid input", "No of questions is required", positiveLabel = resources.getString(R.string.ok))
            }
        } else if ((noOfQuickQuestions?.text?.toString()?.toInt() ?: 0) > maxCount) {
            noOfQuickQuestions?.text?.clear()
            noOfQuickQuestions?.requestFocus()
            noOfQuickQuestions?.setError(getString(R.string.number_of_questions_permitted_error_text), null)
        } else {
            createTestCriteria?.noOfQuestions = noOfQuickQuestions?.text?.toString().orEmpty().toInt()
            createTestCriteria?.testMode = CommonUtils.getDefaultTestModeForCreateTest(qBankId)
            createTestCriteria?.questionModeIds = QuestionMode.UNUSED.questionModeId.toString()
            createTestCriteria?.selectedDifficultyLevel = null
            // Writing and English sections pick a passage pool; other sections take every division
            // of the section.
            if (isWritingOrEnglishSection() && qBankId != QbankId.DACT.qbankId) {
                viewModel.divisionsList?.let { divisionsList ->
                    pref = PreferenceManager.getDefaultSharedPreferences(requireActivity())
                    val FULL_LENGTH = AbstractPoolTypeIdForCreateTest.FULL_LENGTH
                    val SKILL_BASED = AbstractPoolTypeIdForCreateTest.SKILL_BASED
                    // A negative full-length count stops without a test; otherwise the full-length
                    // pool is used, apart from the one-time skill-based offer. That offer is
                    // remembered only when the user accepts it.
                    when {
                        // Offer the skill-based pool once when no full-length passages are left
                        divisionsList.unusedFullLengthAbstractCount == 0 && pref?.getBoolean("IS_FULL_LENGTH_POOL_EMPTY_SHOWED_BEFORE", false) == false -> {
                            activity?.showAlertDialog(getString(R.string.no_more_passages), getString(R.string.do_you_want_to_start_test_with_skill_based_questions), positiveLabel = getString(R.string.yes), negativeLabel = getString(R.string.no), onPositiveClick = {
                                pref?.edit()?.putBoolean("IS_FULL_LENGTH_POOL_EMPTY_SHOWED_BEFORE", true)?.apply()
                                createQuickTestBasedOnPoolType(SKILL_BASED)
                            })
                        }

                        divisionsList.unusedFullLengthAbstractCount < 0 -> return
                        else -> createQuickTestBasedOnPoolType(FULL_LENGTH)
                    }
                }
            } else {
                subjectIds?.clear()
                // Comma-joins the ids of every division in the selected section, for example
                // 11,12,13.
                subjectIds?.append(viewModel.divisionsList?.subjectDivisionsMap?.get(selectedSectionId)?.joinToString(separator = ",") { it.id.toString() }.orEmpty())
                initializeCreateTestCriteria()
            }
        }
    }

    /**
     * Sets the pool and starts the test. When the pool has fewer unused passages than requested,
     * the user is asked whether to go on with what is left. For example, 10 requested with 6
     * unused asks, and Yes sets the count to 6.
     */
    private fun createQuickTestBasedOnPoolType(poolType: AbstractPoolTypeIdForCreateTest) {
        createTestCriteria?.abstractPoolType = poolType
        val (poolTypeText, unusedCount) = when (poolType) {
            AbstractPoolTypeIdForCreateTest.SKILL_BASED -> "Skill Based" to (viewModel.divisionsList?.unusedSkillBasedAbstractCount ?: 0)
            AbstractPoolTypeIdForCreateTest.FULL_LENGTH -> "Full Length" to (viewModel.divisionsList?.unusedFullLengthAbstractCount ?: 0)
        }

        if (unusedCount < (createTestCriteria?.noOfQuestions ?: 0)) {
            activity?.showAlertDialog("Not enough passages", "There are $unusedCount unused passages available in $poolTypeText question pool. Do you want to start practice with $unusedCount passages?", positiveLabel = "Yes", negativeLabel = "No", onPositiveClick = {
                createTestCriteria?.noOfQuestions = unusedCount
                startTestWithPoolType(poolType)
            })
        } else {
            startTestWithPoolType(poolType)
        }
    }

    private fun startTestWithPoolType(poolType: AbstractPoolTypeIdForCreateTest) {
        // The division ids must be filled in before initializeCreateTestCriteria copies them.
        getPoolTypeDivisionsIds(poolType)
        initializeCreateTestCriteria()
    }

    /**
     * Marks the criteria as a quick test over the collected division ids, with no sub-divisions
     * and no systems, and copies the type and source. For SKILLS it also adds the section's skill
     * ids before generating.
     */
    private fun initializeCreateTestCriteria() {
        createTestCriteria?.apply {
            superDivSelectedIds = subjectIds.toString()
            subDivSelectedIds = null
            isAllSystemSelected = false
            isQuickTest = true
            questionType = questionTypeForCreateTest
            questionSource = viewModel.questionSourceForCreateTest
            // The skill ids are limited to the selected section.
            if (questionCategory == QuestionCategory.SKILLS && viewModel.divisionsList?.skillList?.isNotEmpty() == true) {
                viewModel.divisionsList?.skillList?.filter { it.sectionId == selectedSectionId }?.joinToString(separator = ",") { it.id.toString() }?.let { skillIds ->
                    selectedSkillIds = skillIds
                }
            }
            generateTestTask()
            (activity as? ParentActivity)?.logEvent("CreateTestFragment", "create_test", "quick_test", null)
        }
    }

    private fun getPoolTypeDivisionsIds(abstractPoolType: AbstractPoolTypeIdForCreateTest) {
        subjectIds?.clear()
        // Keeps only the divisions tagged with this pool. For example, divisions 5 in pool 1 and 6
        // in pool 2 give 5 for pool 1.
        subjectIds?.append(viewModel.divisionsList?.subjectDivisionsMap?.get(selectedSectionId)
            ?.filter { it.isHasAbstarctPoolType && it.abstractPoolTypeId?.toInt() == abstractPoolType.questionTypeId }?.joinToString(separator = ",") { it.id.toString() }
            .orEmpty())
    }

    /**
     * The three top-level products listed below take the section's ready-made totals when the
     * section exists, overwriting entries without clearing. Every other case clears the map and
     * recomputes it from the divisions, which also refreshes the passage map.
     */
    private fun getQuestionModeCountsFromDivisions(subjectsList: List<Division>?) {
        val sectionMap: Map<Int, Section>? = viewModel.divisionsList?.sectionMap
        val shouldUseSectionMap =
            topLevelProduct == TopLevelProduct.USMLE || topLevelProduct == TopLevelProduct.UKMLA || topLevelProduct == TopLevelProduct.NEXT
        when {
            shouldUseSectionMap &&
                    sectionMap?.containsKey(selectedSectionId) == true -> {
                sectionMap[selectedSectionId]?.let { section ->
                    questionModeCountsMap[QuestionMode.ALL] = section.allCount
                    questionModeCountsMap[QuestionMode.UNUSED] = section.unusedCount
                    questionModeCountsMap[QuestionMode.INCORRECT] = section.incorrectCount
                    questionModeCountsMap[QuestionMode.MARKED] = section.markCount
                    questionModeCountsMap[QuestionMode.OMITTED] = section.omittedCount
                    questionModeCountsMap[QuestionMode.CORRECT] = section.correctCount
                }
            }

            else -> {
                questionModeCountsMap.clear()
                questionModeCountsMap.putAll(
                    getQuestionModeCountsFromSubjects(
                        subjectsList,
                        false
                    )
                )
            }
        }
    }

    // Builds the question mode counts for the given subjects; falls back to the
    // totals of the divisions list when the subjects carry no level counts.
    private fun getQuestionModeCountsFromSubjects(
        subjectsList: List<Division>?,
        isFreeTrial: Boolean
    ): Map<QbankEnumsKotlin.QuestionMode, Int> {
        // Null input gives an empty map, so the caller's cleared map stays empty.
        if (subjectsList == null) {
            return LinkedHashMap()
        }

        // This local map shadows the field of the same name. Only the returned copy reaches the
        // caller, while the passage maps are fields written directly.
        val questionModeCountsMap: MutableMap<QbankEnumsKotlin.QuestionMode, Int> =
            EnumMap(QbankEnumsKotlin.QuestionMode::class.java)

        // Only the first division is checked for level count maps; when it has none, the totals
        // come from the divisions list instead.
        if (subjectsList.isNotEmpty() && (!subjectsList[0].questionLevelCountMap.isNullOrEmpty() || !subjectsList[0].abstractLevelCountMap.isNullOrEmpty())) {
            var allCount = 0
            var unusedCount = 0
            var incorrectCount = 0
            var markCount = 0
            var omittedCount = 0
            var correctCount = 0

            var isAbstractCount = false
            var allAbstractCount = 0
            var unusedAbstractCount = 0
            var incorrectAbstractCount = 0
            var markAbstractCount = 0
            var omittedAbstractCount = 0
            var correctAbstractCount = 0
            for (division in subjectsList) {
                // Normal path: sums every division. For example, unused counts of 30 and 12 give
                // 42.
                if (!viewModel.isCreateTestForDivision.get()) {
                    allCount += CommonUtils.getQuestionCountsForAllDifficultLevels(
                        division,
                        QbankEnumsKotlin.QuestionMode.ALL,
                        questionTypeForCreateTest, viewModel.questionSourceForCreateTest
                    )
                    unusedCount += CommonUtils.getQuestionCountsForAllDifficultLevels(
                        division,
                        QbankEnumsKotlin.QuestionMode.UNUSED,
                        questionTypeForCreateTest, viewModel.questionSourceForCreateTest
                    )
                    incorrectCount +=
                        CommonUtils.getQuestionCountsForAllDifficultLevels(
                            division,
                            QbankEnumsKotlin.QuestionMode.INCORRECT,
                            questionTypeForCreateTest, viewModel.questionSourceForCreateTest
                        )
                    markCount += CommonUtils.getQuestionCountsForAllDifficultLevels(
                        division,
                        QbankEnumsKotlin.QuestionMode.MARKED,
                        questionTypeForCreateTest, viewModel.questionSourceForCreateTest
                    )
                    omittedCount += CommonUtils.getQuestionCountsForAllDifficultLevels(
                        division,
                        QbankEnumsKotlin.QuestionMode.OMITTED,
                        questionTypeForCreateTest,
                        viewModel.questionSourceForCreateTest
                    )
                    correctCount += CommonUtils.getQuestionCountsForAllDifficultLevels(
                        division,
                        QbankEnumsKotlin.QuestionMode.CORRECT,
                        questionTypeForCreateTest,
                        viewModel.questionSourceForCreateTest
                    )

                    // Passages count only for divisions whose passage map has an entry for the
                    // current question type.
                    if (!division.abstractLevelCountMap.isNullOrEmpty() && division.abstractLevelCountMap.containsKey(
                            questionTypeForCreateTest
                        )
                    ) {
                        isAbstractCount = true
                        allAbstractCount += CommonUtils.getAbstractCountsForAllDifficultLevels(
                            division,
                            QbankEnumsKotlin.QuestionMode.ALL,
                            questionTypeForCreateTest
                        )
                        unusedAbstractCount += CommonUtils.getAbstractCountsForAllDifficultLevels(
                            division,
                            QbankEnumsKotlin.QuestionMode.UNUSED,
                            questionTypeForCreateTest
                        )
                        incorrectAbstractCount +=
                            CommonUtils.getAbstractCountsForAllDifficultLevels(
                                division,
                                QbankEnumsKotlin.QuestionMode.INCORRECT,
                                questionTypeForCreateTest
                            )
                        markAbstractCount += CommonUtils.getAbstractCountsForAllDifficultLevels(
                            division,
                            QbankEnumsKotlin.QuestionMode.MARKED,
                            questionTypeForCreateTest
                        )
                        omittedAbstractCount += CommonUtils.getAbstractCountsForAllDifficultLevels(
                            division,
                            QbankEnumsKotlin.QuestionMode.OMITTED,
                            questionTypeForCreateTest
                        )
                        correctAbstractCount += CommonUtils.getAbstractCountsForAllDifficultLevels(
                            division,
                            QbankEnumsKotlin.QuestionMode.CORRECT,
                            questionTypeForCreateTest
                        )
                    }
                } else {
                    // Division path: only the super division from the arguments is used. Its
                    // counts are assigned rather than added, and the loop stops there.
                    if (division.id == viewModel.superDivisionId) {
                        allCount = CommonUtils.getQuestionCountsForAllDifficultLevels(
                            division,
                            QbankEnumsKotlin.QuestionMode.ALL,
                            questionTypeForCreateTest,
                            viewModel.questionSourceForCreateTest
                        )
                        unusedCount = CommonUtils.getQuestionCountsForAllDifficultLevels(
                            division,
                            QbankEnumsKotlin.QuestionMode.UNUSED,
                            questionTypeForCreateTest,
                            viewModel.questionSourceForCreateTest
                        )
                        incorrectCount =
                            CommonUtils.getQuestionCountsForAllDifficultLevels(
                                division,
                                QbankEnumsKotlin.QuestionMode.INCORRECT,
                                questionTypeForCreateTest,
                                viewModel.questionSourceForCreateTest
                            )
                        markCount = CommonUtils.getQuestionCountsForAllDifficultLevels(
                            division,
                            QbankEnumsKotlin.QuestionMode.MARKED,
                            questionTypeForCreateTest,
                            viewModel.questionSourceForCreateTest
                        )
                        omittedCount = CommonUtils.getQuestionCountsForAllDifficultLevels(
                            division,
                            QbankEnumsKotlin.QuestionMode.OMITTED,
                            questionTypeForCreateTest,
                            viewModel.questionSourceForCreateTest
                        )
                        correctCount = CommonUtils.getQuestionCountsForAllDifficultLevels(
                            division,
                            QbankEnumsKotlin.QuestionMode.CORRECT,
                            questionTypeForCreateTest,
                            viewModel.questionSourceForCreateTest
                        )

                        if (!division.abstractLevelCountMap.isNullOrEmpty() && division.abstractLevelCountMap.containsKey(
                                questionTypeForCreateTest
                            )
                        ) {
                            isAbstractCount = true
                            allAbstractCount = CommonUtils.getAbstractCountsForAllDifficultLevels(
                                division,
                                QbankEnumsKotlin.QuestionMode.ALL,
                                questionTypeForCreateTest
                            )
                            unusedAbstractCount =
                                CommonUtils.getAbstractCountsForAllDifficultLevels(
                                    division,
                                    QbankEnumsKotlin.QuestionMode.UNUSED,
                                    questionTypeForCreateTest
                                )
                            incorrectAbstractCount =
                                CommonUtils.getAbstractCountsForAllDifficultLevels(
                                    division,
                                    QbankEnumsKotlin.QuestionMode.INCORRECT,
                                    questionTypeForCreateTest
                                )
                            markAbstractCount = CommonUtils.getAbstractCountsForAllDifficultLevels(
                                division,
                                QbankEnumsKotlin.QuestionMode.MARKED,
                                questionTypeForCreateTest
                            )
                            omittedAbstractCount =
                                CommonUtils.getAbstractCountsForAllDifficultLevels(
                                    division,
                                    QbankEnumsKotlin.QuestionMode.OMITTED,
                                    questionTypeForCreateTest
                                )
                            correctAbstractCount =
                                CommonUtils.getAbstractCountsForAllDifficultLevels(
                                    division,
                                    QbankEnumsKotlin.QuestionMode.CORRECT,
                                    questionTypeForCreateTest
                                )
                        }
                        break
                    }
                }
            }
            questionModeCountsMap[QbankEnumsKotlin.QuestionMode.ALL] = allCount
            questionModeCountsMap[QbankEnumsKotlin.QuestionMode.UNUSED] = unusedCount
            questionModeCountsMap[QbankEnumsKotlin.QuestionMode.INCORRECT] = incorrectCount
            questionModeCountsMap[QbankEnumsKotlin.QuestionMode.MARKED] = markCount
            questionModeCountsMap[QbankEnumsKotlin.QuestionMode.OMITTED] = omittedCount
            questionModeCountsMap[QbankEnumsKotlin.QuestionMode.CORRECT] = correctCount

            // Only the full-list call updates the passage field map. It is cleared when no
            // division had passages, which turns the passages / questions display off.
            if (!isFreeTrial) {
                if (isAbstractCount) {
                    abstractQuestionModeCountsMap[QbankEnumsKotlin.QuestionMode.ALL] =
                        allAbstractCount
                    abstractQuestionModeCountsMap[QbankEnumsKotlin.QuestionMode.UNUSED] =
                        unusedAbstractCount
                    abstractQuestionModeCountsMap[QbankEnumsKotlin.QuestionMode.INCORRECT] =
                        incorrectAbstractCount
                    abstractQuestionModeCountsMap[QbankEnumsKotlin.QuestionMode.MARKED] =
                        markAbstractCount
                    abstractQuestionModeCountsMap[QbankEnumsKotlin.QuestionMode.OMITTED] =
                        omittedAbstractCount
                    abstractQuestionModeCountsMap[QbankEnumsKotlin.QuestionMode.CORRECT] =
                        correctAbstractCount
                } else {
                    abstractQuestionModeCountsMap.clear()
                }
            } else if (isAbstractCount) {
                freeTrialAbstractQuestionModeCountsMap[QbankEnumsKotlin.QuestionMode.ALL] =
                    allAbstractCount
                freeTrialAbstractQuestionModeCountsMap[QbankEnumsKotlin.QuestionMode.UNUSED] =
                    unusedAbstractCount
                freeTrialAbstractQuestionModeCountsMap[QbankEnumsKotlin.QuestionMode.INCORRECT] =
                    incorrectAbstractCount
                freeTrialAbstractQuestionModeCountsMap[QbankEnumsKotlin.QuestionMode.MARKED] =
                    markAbstractCount
                freeTrialAbstractQuestionModeCountsMap[QbankEnumsKotlin.QuestionMode.OMITTED] =
                    omittedAbstractCount
                freeTrialAbstractQuestionModeCountsMap[QbankEnumsKotlin.QuestionMode.CORRECT] =
                    correctAbstractCount
            } else {
                freeTrialAbstractQuestionModeCountsMap.clear()
            }
        } else {
            // Fallback totals. For free-trial calls the free-trial list supplies ALL and UNUSED;
            // incorrect, marked, omitted and correct always come from the full list.
            questionModeCountsMap[QbankEnumsKotlin.QuestionMode.ALL] = if (isFreeTrial) {
                viewModel.freeTrialDivisionsList?.allQuestions ?: 0
            } else {
                viewModel.divisionsList?.allQuestions ?: 0
            }
            questionModeCountsMap[QbankEnumsKotlin.QuestionMode.UNUSED] = if (isFreeTrial) {
                viewModel.freeTrialDivisionsList?.unusedCount ?: 0
            } else {
                viewModel.divisionsList?.unusedCount ?: 0
            }
            questionModeCountsMap[QbankEnumsKotlin.QuestionMode.INCORRECT] =
                viewModel.divisionsList?.incorrectCount ?: 0
            questionModeCountsMap[QbankEnumsKotlin.QuestionMode.MARKED] =
                viewModel.divisionsList?.markCount ?: 0
            questionModeCountsMap[QbankEnumsKotlin.QuestionMode.OMITTED] =
                viewModel.divisionsList?.omittedCount ?: 0
            //counts coming from divisions list
            questionModeCountsMap[QbankEnumsKotlin.QuestionMode.CORRECT] =
                viewModel.divisionsList?.correctCount ?: 0
        }
        return questionModeCountsMap
    }

    /**
     * Free-trial mode counts. Math sections sum the section's calculator and non-calculator
     * details by question type; other sections count the free-trial skill or subject divisions.
     */
    private fun setFreeTrialQuestionModeCounts() {
        if (isMathSection()) {
            freeTrialQuestionModeCountsMap[QuestionMode.ALL] = getAllQuestionCountMaths()
            freeTrialQuestionModeCountsMap[QuestionMode.UNUSED] = getUnusedQuestionCountMaths()
        } else {
            freeTrialQuestionModeCountsMap.clear()
            viewModel.apply {
                freeTrialQuestionModeCountsMap.putAll(
                    getQuestionModeCountsFromSubjects(
                        if (viewModel.questionCategory == QuestionCategory.SKILLS) freeTrialDivisionsList?.skillDivisionsMap?.get(
                            selectedSectionId
                        ) else freeTrialDivisionsList?.subjectDivisionsMap?.get(selectedSectionId), true
                    )
                )
            }
        }
    }

    /**
     * Free-trial difficulty counts. ALL wins when both ALL and UNUSED are selected, and with
     * neither the map keeps its previous values. Math sections split the counts by question type,
     * sections without a section map count the free-trial divisions, and the rest read the section
     * details.
     */
    private fun setFreeTrialDifficultyLevelCounts() {

        val sectionMap = viewModel.freeTrialDivisionsList?.sectionMap
        val questionCountDetails = sectionMap?.get(selectedSectionId)?.questionCountDetails
        val isMathSection = isMathSection()

        when {
            isMathSection && questionCountDetails != null -> {
                val calcDetails = questionCountDetails.calcCount
                val nonCalcDetails = questionCountDetails.noCalcCount

                when {
                    createTestCriteria?.isQuestionModeSelected(QuestionMode.ALL) ?: false -> {
                        freeTrialDifficultyLevelCountsMap[DifficultyMode.HIGH] =
                            getCountByQuestionType(
                                calcDetails.highDifficultyQuestionModeCounts.all,
                                nonCalcDetails.highDifficultyQuestionModeCounts.all
                            )
                        freeTrialDifficultyLevelCountsMap[DifficultyMode.LOW] =
                            getCountByQuestionType(
                                calcDetails.easyDifficultyQuestionModeCounts.all,
                                nonCalcDetails.easyDifficultyQuestionModeCounts.all
                            )
                        freeTrialDifficultyLevelCountsMap[DifficultyMode.MEDIUM] =
                            getCountByQuestionType(
                                calcDetails.mediumDifficultyQuestionModeCounts.all,
                                nonCalcDetails.mediumDifficultyQuestionModeCounts.all
                            )
                    }

                    createTestCriteria?.isQuestionModeSelected(QuestionMode.UNUSED) ?: false -> {
                        freeTrialDifficultyLevelCountsMap[DifficultyMode.HIGH] =
                            getCountByQuestionType(
                                calcDetails.highDifficultyQuestionModeCounts.unused,
                                nonCalcDetails.highDifficultyQuestionModeCounts.unused
                            )
                        freeTrialDifficultyLevelCountsMap[DifficultyMode.LOW] =
                            getCountByQuestionType(
                                calcDetails.easyDifficultyQuestionModeCounts.unused,
                                nonCalcDetails.easyDifficultyQuestionModeCounts.unused
                            )
                        freeTrialDifficultyLevelCountsMap[DifficultyMode.MEDIUM] =
                            getCountByQuestionType(
                                calcDetails.mediumDifficultyQuestionModeCounts.unused,
                                nonCalcDetails.mediumDifficultyQuestionModeCounts.unused
                            )
                    }
                }
            }

            // This route goes through getDifficultyLevelCountsForSelectedSection, which also
            // rewrites the per-level passage counts from the free-trial divisions.
            sectionMap == null -> {
                viewModel.freeTrialDivisionsList?.subjectDivisionsMap?.get(selectedSectionId)
                    ?.let { subjects ->
                        getDifficultyLevelCountsForSelectedSection(subjects, true)
                    }
            }

            else -> {
                questionCountDetails?.let { details ->
                    when {
                        createTestCriteria?.isQuestionModeSelected(QuestionMode.ALL) ?: false -> {
                            freeTrialDifficultyLevelCountsMap[DifficultyMode.HIGH] =
                                details.highDifficultyQuestionModeCounts.all
                            freeTrialDifficultyLevelCountsMap[DifficultyMode.LOW] =
                                details.easyDifficultyQuestionModeCounts.all
                            freeTrialDifficultyLevelCountsMap[DifficultyMode.MEDIUM] =
                                details.mediumDifficultyQuestionModeCounts.all
                        }

                        createTestCriteria?.isQuestionModeSelected(QuestionMode.UNUSED) ?: false -> {
                            freeTrialDifficultyLevelCountsMap[DifficultyMode.HIGH] =
                                details.highDifficultyQuestionModeCounts.unused
                            freeTrialDifficultyLevelCountsMap[DifficultyMode.LOW] =
                                details.easyDifficultyQuestionModeCounts.unused
                            freeTrialDifficultyLevelCountsMap[DifficultyMode.MEDIUM] =
                                details.mediumDifficultyQuestionModeCounts.unused
                        }
                    }
                }
            }
        }
    }

    /**
     * Sums the free-trial section's high, easy and medium counts of all questions on each
     * calculator side. For example, 2+3+4=9 with a calculator and 1+1+4=6 without give 9, 6 or 15
     * depending on the question type. A missing section gives 0.
     */
    private fun getAllQuestionCountMaths(): Int {
        val details = viewModel.freeTrialDivisionsList
            ?.sectionMap?.get(selectedSectionId)
            ?.questionCountDetails ?: return 0

        val calc = details.calcCount
        val nonCalc = details.noCalcCount

        val calcSum = listOf(
            calc.highDifficultyQuestionModeCounts.all,
            calc.easyDifficultyQuestionModeCounts.all,
            calc.mediumDifficultyQuestionModeCounts.all
        ).sum()

        val nonCalcSum = listOf(
            nonCalc.highDifficultyQuestionModeCounts.all,
            nonCalc.easyDifficultyQuestionModeCounts.all,
            nonCalc.mediumDifficultyQuestionModeCounts.all
        ).sum()

        return when (questionTypeForCreateTest) {
            QuestionTypeForCreateTest.TYPE_1 -> calcSum
            QuestionTypeForCreateTest.TYPE_2 -> nonCalcSum
            else -> calcSum + nonCalcSum
        }
    }

    /**
     * Same as getAllQuestionCountMaths, using the unused counts.
     */
    private fun getUnusedQuestionCountMaths(): Int {
        val details = viewModel.freeTrialDivisionsList
            ?.sectionMap?.get(selectedSectionId)
            ?.questionCountDetails ?: return 0

        val calc = details.calcCount
        val nonCalc = details.noCalcCount

        val calcSum = listOf(
            calc.highDifficultyQuestionModeCounts.unused,
            calc.easyDifficultyQuestionModeCounts.unused,
            calc.mediumDifficultyQuestionModeCounts.unused
        ).sum()

        val nonCalcSum = listOf(
            nonCalc.highDifficultyQuestionModeCounts.unused,
            nonCalc.easyDifficultyQuestionModeCounts.unused,
            nonCalc.mediumDifficultyQuestionModeCounts.unused
        ).sum()

        return when (questionTypeForCreateTest) {
            QuestionTypeForCreateTest.TYPE_1 -> calcSum
            QuestionTypeForCreateTest.TYPE_2 -> nonCalcSum
            else -> calcSum + nonCalcSum
        }
    }

    /**
     * TYPE_1 (calculator only) and TYPE_2 (no calculator) pick one side; any other value, including null, adds
     * both. With 12 calculator and 8 no-calculator questions this gives 12, 8 or 20.
     */
    private fun getCountByQuestionType(
        calculatorCount: Int,
        noCalculatorCount: Int
    ): Int = when (questionTypeForCreateTest) {
        QuestionTypeForCreateTest.TYPE_1 -> calculatorCount
        QuestionTypeForCreateTest.TYPE_2 -> noCalculatorCount
        else -> calculatorCount + noCalculatorCount
    }

    /**
     * Counts the questions and passages of one passage pool for the selected modes and difficulty
     * levels, and stores them under the pool id in either the free-trial maps or the normal maps.
     * The levels come from the criteria, else from difficultyLevelSet when it is non-empty, else
     * from the defaults.
     */
    private fun getQuestionCountsForSkillAndFullBased(
        subjectsList: List<Division>?,
        abstractPoolTypeIdForCreateTest: Int,
        isFreeTrial: Boolean
    ) {

        val abstractIdMap: MutableSet<Int> = hashSetOf()
        var writingQuestionCount = 0
        var writingAbstractCount = 0
        var abstractSupported = false
        val selectedDifficultyLevels = createTestCriteria?.selectedDifficultyLevel
            ?: difficultyLevelSet?.takeIf { it.isNotEmpty() } ?: CommonUtils.getDefaultDifficultyLevelSet()

        // An empty or null division list returns before storing, so the pool's previous entry
        // stays.
        if (subjectsList.isNullOrEmpty()) return


        val selectedModes = createTestCriteria?.selectedQuestionModes.orEmpty()

        // Modes that can overlap one another. When more than one mode is selected, their passages
        // are collected by id so that a passage found in two modes counts once.
        val multiOverlapModes = setOf(
            QuestionMode.MARKED,
            QuestionMode.CORRECT,
            QuestionMode.INCORRECT,
            QuestionMode.OMITTED
        )

        for (mode in selectedModes) {
            val isMultiMode = mode in multiOverlapModes

            for (subject in subjectsList) {
                for (difficultyLevelId in selectedDifficultyLevels.orEmpty()) {
                    val difficultyMode = DifficultyMode.getDifficultyModeById(difficultyLevelId.toInt())

                    val questionCount = CommonUtils.getCounts(
                        subject, mode, questionTypeForCreateTest, null, difficultyMode, false
                    )
                    val markedOverlapCount = CommonUtils.getMarkedIntersectionCount(
                        mode, selectedModes, subject, questionTypeForCreateTest, null, difficultyMode
                    )
                    // Each question count is reduced by the overlap that
                    // CommonUtils.getMarkedIntersectionCount reports between this mode and the
                    // other selected modes.
                    writingQuestionCount += questionCount - markedOverlapCount

                    val abstractLevelCountMap = subject.abstractLevelCountMap
                    // Divisions without passage data add questions only.
                    if (abstractLevelCountMap.isNullOrEmpty()) continue

                    abstractSupported = true

                    // Passages of overlapping modes go into a set when several modes are selected;
                    // all other passage counts are summed directly.
                    if (selectedModes.size > 1 && isMultiMode) {
                        val validPassages = CommonUtils.getPassageIdList(
                            mode, subject, questionTypeForCreateTest, difficultyMode
                        )
                        abstractIdMap.addAll(validPassages)
                    } else {
                        writingAbstractCount += CommonUtils.getCounts(
                            subject, mode, questionTypeForCreateTest, null, difficultyMode, true
                        )
                    }
                }
            }
        }

        if (isFreeTrial) {
            freeTrialWritingQuestionCountsMap[abstractPoolTypeIdForCreateTest] = writingQuestionCount
        } else {
            writingQuestionCountsMap[abstractPoolTypeIdForCreateTest] = writingQuestionCount

            if (abstractSupported) {
                // The passage total is the summed count plus the distinct ids. For example, a sum
                // of 4 plus ids 17 and 20, found under two modes that both list 17, gives 4 + 2 =
                // 6.
                val totalAbstractCount = writingAbstractCount + abstractIdMap.size
                writingAbstractCountsMap[abstractPoolTypeIdForCreateTest] = totalAbstractCount
            } else {
                // One pool without passage data empties the map for every pool, and the rows then
                // show 0.
                writingAbstractCountsMap.clear()
            }
        }
    }

    /**
     * Method to get the Difficulty Levels Counts and Number of Abstract(s)/Passage(s) for the selected Sections
     * @param subjectsList Sections to count the questions of
     * @param isFreeTrial True if Free trial user else false
     */
    private fun getDifficultyLevelCountsForSelectedSection(
        subjectsList: List<Division>?, isFreeTrial: Boolean
    ) {
        // Distinct passage ids per level, used when overlapping modes are combined.
        val selectedQuestionIdLow: MutableSet<Int> = hashSetOf()
        val selectedQuestionIdMedium: MutableSet<Int> = hashSetOf()
        val selectedQuestionIdHigh: MutableSet<Int> = hashSetOf()
        val selectedQuestionModes = createTestCriteria?.selectedQuestionModes.orEmpty()

        var isPassageQuestionAvailableInSection = false

        var numberOfQuestionsLow = 0
        var numberOfQuestionsMedium = 0
        var numberOfQuestionsHigh = 0
        var numberOfAbstractsLow = 0
        var numberOfAbstractsMedium = 0
        var numberOfAbstractsHigh = 0

        if (!subjectsList.isNullOrEmpty()) {
            // Loops over modes, then divisions. On the division path only the super division
            // counts, and the inner loop breaks after it.
            for (questionMode in selectedQuestionModes) {
                val questionModeForMarked = setOf(
                    QuestionMode.MARKED,
                    QuestionMode.CORRECT,
                    QuestionMode.INCORRECT,
                    QuestionMode.OMITTED
                )
                val isMarkedSubsetSelected = questionModeForMarked.contains(questionMode)

                for (division in subjectsList) {
                    if (viewModel.isCreateTestForDivision.get()) {
                        if (division.id == viewModel.superDivisionId) {
                            // Get the number of Low Difficulty Level Questions for the selected MODE
                            numberOfQuestionsLow += CommonUtils.getCounts(
                                division, questionMode, questionTypeForCreateTest,
                                viewModel.questionSourceForCreateTest, DifficultyMode.LOW, false
                            )

                            // Get the number of Marked Low Difficulty Level Questions that are already present in the collection
                            numberOfQuestionsLow -= CommonUtils.getMarkedIntersectionCount(
                                questionMode, selectedQuestionModes, division,
                                questionTypeForCreateTest, viewModel.questionSourceForCreateTest,
                                DifficultyMode.LOW
                            )

                            // Get the number of Medium Difficulty Level Questions for the selected MODE
                            numberOfQuestionsMedium += CommonUtils.getCounts(
                                division, questionMode, questionTypeForCreateTest,
                                viewModel.questionSourceForCreateTest, DifficultyMode.MEDIUM, false
                            )

                            // Get the number of Marked Medium Difficulty Level Questions that are already present in the collection
                            numberOfQuestionsMedium -= CommonUtils.getMarkedIntersectionCount(
                                questionMode, selectedQuestionModes, division,
                                questionTypeForCreateTest, viewModel.questionSourceForCreateTest,
                                DifficultyMode.MEDIUM
                            )

                            // Get the number of High Difficulty Level Questions for the selected MODE
                            numberOfQuestionsHigh += CommonUtils.getCounts(
                                division, questionMode, questionTypeForCreateTest,
                                viewModel.questionSourceForCreateTest, DifficultyMode.HIGH, false
                            )

                            // Get the number of Marked High Difficulty Level Questions that are already present in the collection
                            numberOfQuestionsHigh -= CommonUtils.getMarkedIntersectionCount(
                                questionMode, selectedQuestionModes, division,
                                questionTypeForCreateTest, viewModel.questionSourceForCreateTest,
                                DifficultyMode.HIGH
                            )

                            val abstractLevelCountMap = division.abstractLevelCountMap
                            if (!abstractLevelCountMap.isNullOrEmpty()) {
                                // calculate the number of abstract low, medium and high
                                isPassageQuestionAvailableInSection = true
                                // With several modes selected, an overlapping mode adds passage
                                // ids to the sets instead of adding counts.
                                if (selectedQuestionModes.size > 1 && isMarkedSubsetSelected) {
                                    selectedQuestionIdLow.addAll(
                                        CommonUtils.getPassageIdList(
                                            questionMode, division, questionTypeForCreateTest, DifficultyMode.LOW
                                        )
                                    )
                                    selectedQuestionIdMedium.addAll(
                                        CommonUtils.getPassageIdList(
                                            questionMode, division, questionTypeForCreateTest, DifficultyMode.MEDIUM
                                        )
                                    )
                                    selectedQuestionIdHigh.addAll(
                                        CommonUtils.getPassageIdList(
                                            questionMode, division, questionTypeForCreateTest, DifficultyMode.HIGH
                                        )
                                    )
                                } else {
                                    numberOfAbstractsLow += CommonUtils.getCounts(
                                        division, questionMode, questionTypeForCreateTest, null,
                                        DifficultyMode.LOW, true
                                    )
                                    numberOfAbstractsMedium += CommonUtils.getCounts(
                                        division, questionMode, questionTypeForCreateTest, null,
                                        DifficultyMode.MEDIUM, true
                                    )
                                    numberOfAbstractsHigh += CommonUtils.getCounts(
                                        division, questionMode, questionTypeForCreateTest, null,
                                        DifficultyMode.HIGH, true
                                    )
                                }
                            }
                            // Stops after the super division, since it is the only one counted on
                            // this path.
                            break
                        }
                    } else {
                        // Get the number of Low Difficulty Level Questions for the selected MODE
                        numberOfQuestionsLow += CommonUtils.getCounts(
                            division, questionMode, questionTypeForCreateTest,
                            viewModel.questionSourceForCreateTest, DifficultyMode.LOW, false
                        )

                        // Get the number of Marked Low Difficulty Level Questions that are already present in the collection
                        numberOfQuestionsLow -= CommonUtils.getMarkedIntersectionCount(
                            questionMode, selectedQuestionModes, division,
                            questionTypeForCreateTest, viewModel.questionSourceForCreateTest,
                            DifficultyMode.LOW
                        )

                        // Get the number of Medium Difficulty Level Questions for the selected MODE
                        numberOfQuestionsMedium += CommonUtils.getCounts(
                            division, questionMode, questionTypeForCreateTest,
                            viewModel.questionSourceForCreateTest, DifficultyMode.MEDIUM, false
                        )

                        // Get the number of Marked Medium Difficulty Level Questions that are already present in the collection
                        numberOfQuestionsMedium -= CommonUtils.getMarkedIntersectionCount(
                            questionMode, selectedQuestionModes, division,
                            questionTypeForCreateTest, viewModel.questionSourceForCreateTest,
                            DifficultyMode.MEDIUM
                        )

                        // Get the number of High Difficulty Level Questions for the selected MODE
                        numberOfQuestionsHigh += CommonUtils.getCounts(
                            division, questionMode, questionTypeForCreateTest,
                            viewModel.questionSourceForCreateTest, DifficultyMode.HIGH, false
                        )

                        // Get the number of Marked High Difficulty Level Questions that are already present in the collection
                        numberOfQuestionsHigh -= CommonUtils.getMarkedIntersectionCount(
                            questionMode, selectedQuestionModes, division,
                            questionTypeForCreateTest, viewModel.questionSourceForCreateTest,
                            DifficultyMode.HIGH
                        )

                        val abstractLevelCountMap = division.abstractLevelCountMap
                        if (!abstractLevelCountMap.isNullOrEmpty()) {
                            // calculate the number of abstract low, medium and high
                            isPassageQuestionAvailableInSection = true

                            if (selectedQuestionModes.size > 1 && isMarkedSubsetSelected) {
                                selectedQuestionIdLow.addAll(
                                    CommonUtils.getPassageIdList(
                                        questionMode, division, questionTypeForCreateTest, DifficultyMode.LOW
                                    )
                                )
                                selectedQuestionIdMedium.addAll(
                                    CommonUtils.getPassageIdList(
                                        questionMode, division, questionTypeForCreateTest, DifficultyMode.MEDIUM
                                    )
                                )
                                selectedQuestionIdHigh.addAll(
                                    CommonUtils.getPassageIdList(
                                        questionMode, division, questionTypeForCreateTest, DifficultyMode.HIGH
                                    )
                                )
                            } else {
                                numberOfAbstractsLow += CommonUtils.getCounts(
                                    division, questionMode, questionTypeForCreateTest, null,
                                    DifficultyMode.LOW, true
                                )
                                numberOfAbstractsMedium += CommonUtils.getCounts(
                                    division, questionMode, questionTypeForCreateTest, null,
                                    DifficultyMode.MEDIUM, true
                                )
                                numberOfAbstractsHigh += CommonUtils.getCounts(
                                    division, questionMode, questionTypeForCreateTest, null,
                                    DifficultyMode.HIGH, true
                                )
                            }
                        }
                    }
                }
            }
        }

        // Get the total number of Questions in LOW, MEDIUM and HIGH Difficulty levels
        if (!isFreeTrial) {
            // The question counts go to the full-list map or the free-trial map, depending on the
            // flag.
            difficultyLevelQuestionsCountsMap[DifficultyMode.LOW] = numberOfQuestionsLow
            difficultyLevelQuestionsCountsMap[DifficultyMode.MEDIUM] = numberOfQuestionsMedium
            difficultyLevelQuestionsCountsMap[DifficultyMode.HIGH] = numberOfQuestionsHigh
        } else {
            freeTrialDifficultyLevelCountsMap[DifficultyMode.LOW] = numberOfQuestionsLow
            freeTrialDifficultyLevelCountsMap[DifficultyMode.MEDIUM] = numberOfQuestionsMedium
            freeTrialDifficultyLevelCountsMap[DifficultyMode.HIGH] = numberOfQuestionsHigh
        }

        // The passage counts are written to difficultyLevelAbstractCountsMap whatever isFreeTrial
        // is, so the free-trial call from setFreeTrialDifficultyLevelCounts replaces them too.
        if (isPassageQuestionAvailableInSection) {
            // For example, 3 summed LOW passages plus 2 distinct LOW ids give 5.
            numberOfAbstractsLow += selectedQuestionIdLow.size
            numberOfAbstractsMedium += selectedQuestionIdMedium.size
            numberOfAbstractsHigh += selectedQuestionIdHigh.size

            // Get the total number of Abstract/Passages in LOW, MEDIUM and HIGH Difficulty levels
            difficultyLevelAbstractCountsMap[DifficultyMode.LOW] = numberOfAbstractsLow
            difficultyLevelAbstractCountsMap[DifficultyMode.MEDIUM] = numberOfAbstractsMedium
            difficultyLevelAbstractCountsMap[DifficultyMode.HIGH] = numberOfAbstractsHigh
        } else {
            // No passage questions in the selected sections, so clear the map
            difficultyLevelAbstractCountsMap.clear()
        }
    }

    /**
     * Sets up the quick-test and personalise headers for the four qbank ids tested here: the
     * listeners, the limit labels, the saved collapsed states and, last, the limit itself.
     */
    private fun initializeQuickTestViews() {
        if (CommonUtils.isDSATQBank(qBankId) || qBankId == QbankId.SAT.qbankId || qBankId == QbankId.ACT.qbankId || qBankId == QbankId.DACT.qbankId) {
            visible(binding.basicModeHeader)
            visible(binding.advancedModeHeader)
            binding.apply {
                advancedModeHeader.setOnClickListener(this@CreateTestFragment)
                basicModeHeader.setOnClickListener(this@CreateTestFragment)
                quickTestInfo.setOnClickListener(this@CreateTestFragment)
                personalizeImg.setOnClickListener(this@CreateTestFragment)
                quickTest.setOnClickListener(this@CreateTestFragment)

                sectionInfoNumberTv = sectionInfoTv01
                sectionInfoTextTv = sectionInfoTv02
                // Focusing the count field puts the cursor after the number already there.
                noOfQuickQuestions.setOnFocusChangeListener { view, hasFocus ->
                    if (hasFocus) {
                        if (noOfQuickQuestions.text.isNotEmpty()) {
                            noOfQuickQuestions.setSelection(noOfQuickQuestions.text.length)
                        }
                    }
                }

                // showHideLayout toggles, so it is called only when the view model records a
                // section as hidden.
                if (viewModel.isBasicModeLayoutHidden) {
                    CommonUtils.showHideLayout(basicModeUpDownImg, quickTestLayout)
                }
                if (viewModel.isAdvancedModeLayoutHidden) {
                    CommonUtils.showHideLayout(
                        advancedModeUpDownImg,
                        advancedSectionalHeaderLayout
                    )
                }

                hideQuickTestMode()
            }
        }
    }

    /**
     * Builds the whole screen once the data has arrived: listeners, default question type and
     * source, test mode and its switches, and accommodation time. It then builds either every
     * section directly or the section tabs, and finally the quick test and the saved creation
     * count.
     */
    private fun initializeView() {
        visible(gotoSubjectsView)
        binding.apply {
            visible(loadSubjectsFragmentBtn)
            infoImg.setOnClickListener(this@CreateTestFragment)
            questionModeInfo.setOnClickListener(this@CreateTestFragment)
            difficultyLevelInfo.setOnClickListener(this@CreateTestFragment)
            questionSourceInfoImg.setOnClickListener(this@CreateTestFragment)
            sectionInfoImg.setOnClickListener(this@CreateTestFragment)
            loadSubjectsFragmentBtn.setOnClickListener(this@CreateTestFragment)
            questionTypeinfoImg.setOnClickListener(this@CreateTestFragment)
            satPracticeTypeInfoImg.setOnClickListener(this@CreateTestFragment)
            questionCategoryInfo.setOnClickListener(this@CreateTestFragment)

            pref = activity.getValidContext()?.getSharedPreferences("TEST_CREATION_VALUES", Context.MODE_PRIVATE)
            val defaultQuestionTypeId: Int
            // Default question type: TYPE_5 when isNgn is true, the literal 1 for the qbanks
            // listed next, TYPE_7 for one qbank when it has such questions, and otherwise the
            // configured default. A saved QUESTION_TYPE overrides this default.
            if (CourseFeatureUtilsKotlin.isNgn(qBankApplication)) {
                defaultQuestionTypeId = QuestionTypeForCreateTest.TYPE_5.questionTypeId
            } else if (qBankId == QbankId.CIMA.qbankId || CommonUtils.isLSE(qBankId) || qBankId == QbankId.CFA_LEVEL_3_2025.qbankId || CommonUtils.isCMTProduct(
                    qBankId
                ) || CommonUtils.isCAIAProduct(qBankId)
            ) {
                defaultQuestionTypeId = 1
            } else if (qBankId == QbankId.CFA_LEVEL_2.qbankId) {
                val counts = getAllCountsForQuestionType(
                    QuestionTypeForCreateTest.TYPE_7,
                    viewModel.divisionsList,
                    viewModel.questionSourceForCreateTest
                )
                defaultQuestionTypeId = if (counts > 0) {
                    QuestionTypeForCreateTest.TYPE_7.questionTypeId
                } else {
                    resources.getInteger(R.integer.defaultQuestionTypeForCreateTest)
                }
            } else {
                defaultQuestionTypeId =
                    resources.getInteger(R.integer.defaultQuestionTypeForCreateTest)
            }

            // A type already set by the arguments or by a study task is kept.
            if (questionTypeForCreateTest == null) {
                questionTypeForCreateTest = getDefaultValueForQuestionType(defaultQuestionTypeId)
            }

            // Products with question sources get a default source, read from QUESTION_SOURCE with
            // a fallback that depends on the product.
            if (CommonUtils.hasQuestionSource(qBankId) && viewModel.questionSourceForCreateTest == null) {
                viewModel.questionSourceForCreateTest = getDefaultValueForQuestionSource()
            }

            // Saved TEST_MODE description, defaulting to UNTIMED for isThemisProduct qbanks and to
            // TUTOR otherwise. A missing preferences file or an unknown description falls back to
            // TIMED.
            createTestCriteria?.testMode =
                TestMode.getTestModeByDesc(
                    pref?.getString(
                        "TEST_MODE",
                        (if (CommonUtils.isThemisProduct(qBankId)) TestMode.UNTIMED else TestMode.TUTOR).testModeDesc
                    ) ?: TestMode.TIMED.testModeDesc
                ) ?: TestMode.TIMED

            // These qbanks offer no test-mode choice and always use TUTOR.
            if (CommonUtils.isLSE(qBankId)) {
                gone(testModeLayout)
                createTestCriteria?.testMode = TestMode.TUTOR
            } else {
                val tutorSwitchButton = tutorSwitchButton
                val timedSwitchButton = timedSwitchButton

                val checkedSwitchButton = when (createTestCriteria?.testMode) {
                    TestMode.TUTOR -> Pair(true, false) // Tutor = true, Timed = false
                    TestMode.TIMED -> Pair(false, true) // Tutor = false, Timed = true
                    TestMode.TIMEDTUTOR -> Pair(true, true)  // Tutor = true, Timed = true
                    TestMode.UNTIMED -> Pair(false, false)    // Tutor = false, Timed = false
                    else -> Pair(false, false)           // Default case
                }

                // The switches are set before their listeners are attached, so restoring the state
                // neither stores TEST_MODE again nor toggles the extended-time row.
                tutorSwitchButton.setChecked(checkedSwitchButton.first)
                timedSwitchButton.setChecked(checkedSwitchButton.second)
                tutorSwitchButton.setOnCheckedChangeListener { _, isChecked ->
                    testModeSwitchButton(
                        isChecked,
                        timedSwitchButton.isChecked
                    )
                }
                extendTimeButton.setOnClickListener {
                    displayAccommodationTimePopUp()
                }
                extendTimeText.setOnClickListener {
                    displayAccommodationTimePopUp()
                }
                // Accommodation time: the new course feature's product value when it is positive,
                // otherwise the qbank's non-zero value from the subscription map. With neither,
                // the view model keeps its value.
                qBankApplication?.apply {
                    if (subscription.isNewCourseFeature && subscription.productNew?.allottedTimeTypeId.orZero() > 0) {
                        viewModel.accommodationTimeTypeId =
                            subscription.productNew?.allottedTimeTypeId.orZero()
                    } else {
                        subscription.qbankMap?.let { qbankMap ->
                            qbankMap[qBankId]?.allottedTimeTypeId?.takeIf { it != 0 }
                                ?.let { allottedTimeTypeId ->
                                    viewModel.accommodationTimeTypeId = allottedTimeTypeId
                                }
                        }
                    }
                }
                // Turning timed on shows the extended-time controls and turning it off hides them;
                // both switches rewrite TEST_MODE.
                timedSwitchButton.setOnCheckedChangeListener { _, isChecked ->
                    setExtendedTimeTypeDetails(isChecked, viewModel.accommodationTimeTypeId)
                    testModeSwitchButton(
                        tutorSwitchButton.isChecked,
                        isChecked
                    )
                }
                // The initial extended-time visibility follows the restored timed switch.
                setExtendedTimeTypeDetails(
                    timedSwitchButton.isChecked,
                    viewModel.accommodationTimeTypeId
                )
            }


            sectionListMap = viewModel.divisionsList?.sectionMap
            // Without section data, or when sections are a selection category, every section is
            // built directly here; otherwise buildSectionTab builds them for the selected tab.
            if (sectionListMap == null || sectionListMap!!.isEmpty() || CommonUtils.useSectionAsSelectionCategory(
                    qBankId
                )
            ) {
                if (CommonUtils.showTestTypes(topLevelProduct, qBankId)) {
                    buildTabsForTest(false)
                }
                if (CommonUtils.useSectionAsSelectionCategory(qBankId)) {
                    buildSectionTypeSection()
                }
                buildQuestionCategorySection()
                buildQuestionModeSection()
                buildDifficultyModeSection()
                buildQuestionTypeSection()
                buildQuestionSourceSection()
                buildAdaptiveTestUI()
            } else {
                buildSectionTab()
            }
            initializeQuickTestViews()

            // The stored count carries over from earlier visits; the generated-test observer
            // increases it.
            pref = activity?.getSharedPreferences("TEST_CREATION_COUNT", Context.MODE_PRIVATE)?.apply {
                testCreationCount = this.getInt("TEST_CREATION_COUNT", 0)
            }

        }
    }

    /**
     * Reads QUESTION_TYPE from whichever file pref currently points to and treats the stored
     * number as an index. It returns null when pref is null.
     */
    private fun getDefaultValueForQuestionType(defaultQuestionTypeId: Int) = pref?.getInt(
        "QUESTION_TYPE", defaultQuestionTypeId
    )?.let { QuestionTypeForCreateTest.getQuestionTypeByIndex(it) }

    /**
     * Default source for each product, overridden by QUESTION_SOURCE in the current pref file.
     * Products without sources get null.
     */
    private fun getDefaultValueForQuestionSource(): QuestionSource? {
        return if (CommonUtils.isNewCPA(qBankId)) {
            QuestionSource.getQuestionSourceById(
                pref?.getInt(
                    "QUESTION_SOURCE", QuestionSource.UWORLD.questionSourceId
                ) ?: QuestionSource.UWORLD.questionSourceId
            )
        } else if (CommonUtils.isCMAProduct(qBankId) || CommonUtils.isCMTProduct(qBankId) || CommonUtils.isCAIAProduct(
                qBankId
            ) || qBankId == QbankId.CIMA.qbankId
        ) {
            QuestionSource.getQuestionSourceById(
                pref?.getInt(
                    "QUESTION_SOURCE", QuestionSource.TEST_BANK.questionSourceId
                ) ?: QuestionSource.TEST_BANK.questionSourceId
            )
        } else if (CommonUtils.isThemisLLM(qBankId)) {
            QuestionSource.getQuestionSourceById(
                pref?.getInt(
                    "QUESTION_SOURCE", QuestionSource.ALL.questionSourceId
                ) ?: QuestionSource.ALL.questionSourceId
            )
        } else {
            null
        }
    }

    // Builds one checkbox per section with its question count; toggling a checkbox updates the
    // selected section, stores it and rebuilds the dependent sections.
    private fun buildSectionTypeSection() {
        binding.questionSectionHeader.visible()
        binding.sectionLayoutCheckbox.removeAllViews()
        binding.sectionLayoutCheckbox.visible()

        if (context != null) {
            // Falls back to an inflater from the context when the one from onCreateView is
            // missing.
            inflater = inflater ?: LayoutInflater.from(context)

            activity?.getSharedPreferences("SECTION_CREATION_VALUES", Context.MODE_PRIVATE)?.let { settings ->
                val sectionIdFromPreferences = settings.getInt("SECTION_ID", selectedSectionId)

                // The saved section is taken when the map knows it, and always for products that
                // use sections as a category.
                if (sectionListMap?.containsKey(sectionIdFromPreferences) == true || CommonUtils.useSectionAsSelectionCategory(qBankId)) {
                    selectedSectionId = sectionIdFromPreferences
                }
            }

            // A study task's positive section id wins over the saved one.
            viewModel.updateStudyTaskRequest?.let { updateStudyTaskRequest ->
                updateStudyTaskRequest.taskCriterias?.firstOrNull()?.let { it ->
                    if (it.sectionId.orZero() > 0) {
                        selectedSectionId = it.sectionId.orZero()
                    }
                }
            }

            createTestCriteria?.section = QbankEnumsKotlin.Section.getSectionById(selectedSectionId)
            var childView: View? = null
            sectionListMap?.values?.forEach { section ->
                inflater?.let { rowInflater ->
                    val vi = rowInflater.inflate(
                        R.layout.radio_button_list_item,
                        binding.questionSourceLayoutCheckbox, false
                    )
                    vi.id = section.id
                    vi.contentDescription = section.name

                    val label = vi.findViewById<TextView>(R.id.label)
                    label?.text = section.name

                    val subjectDivisionsMap = viewModel.divisionsList?.subjectDivisionsMap
                    val divisionList = subjectDivisionsMap?.get(section.id)
                    var sectionCount : Int = 0
                    divisionList?.let {
                        for (division in divisionList) {
                            // Each section's count is the sum of its divisions' ALL counts for the
                            // current question type and source.
                            val count: Int = CommonUtils.getQuestionCountsForAllDifficultLevels(division, QbankEnumsKotlin.QuestionMode.ALL, questionTypeForCreateTest, viewModel.questionSourceForCreateTest)
                            sectionCount += count
                        }
                    }

                    vi.findViewById<TextView>(R.id.countTextView)?.let { countTV ->
                        countTV.visible()
                        countTV.text = String.format(Locale.ENGLISH, "%d", sectionCount)
                    }

                    // The free-trial badge shows the same sum over the free-trial divisions.
                    if (viewModel.isFreeTrial) {
                        val freeTrialSubjectDivMap = viewModel.freeTrialDivisionsList?.subjectDivisionsMap
                        val freeTrialDivisionList = freeTrialSubjectDivMap?.get(section.id)
                        var freeTrialCount : Int = 0
                        freeTrialDivisionList?.let {
                            var count: Int
                            for (division in freeTrialDivisionList) {
                                count = CommonUtils.getQuestionCountsForAllDifficultLevels(division, QbankEnumsKotlin.QuestionMode.ALL, questionTypeForCreateTest, viewModel.questionSourceForCreateTest)
                                freeTrialCount += count
                            }
                        }
                        generateFreeTrialViews(vi, freeTrialCount.toString())
                    }

                    val symbolTV = vi.findViewById<CustomTextView>(R.id.checkBoxTV)
                    symbolTV?.let { symbolText ->
                        symbolText.visible()
                        // Empty sections are drawn grey and their taps return early. A section is
                        // ticked when it is the selected one or when the selection equals
                        // Section.ALL.
                        if (sectionCount == 0) {
                            symbolText.setTextColor(resources.getColor(R.color.gray_b2b2b2, null))
                            label?.setTextColor(resources.getColor(R.color.gray_b2b2b2, null))
                        } else {
                            if (selectedSectionId == section.id || selectedSectionId == QbankEnumsKotlin.Section.ALL.sectionId) {
                                symbolText.tag = "check"
                                symbolText.text = resources.getString(R.string.fa_check_square)
                                symbolText.setTextColor(resources.getColor(R.color.acolor, null))
                                symbolText.typeface = FontManagerKotlin.getTypeface(context, resources.getString(R.string.fa_solid))
                            } else {
                                symbolText.setTextColor(resources.getColor(R.color.gray_aeaeae, null))
                                symbolText.typeface = FontManagerKotlin.getTypeface(context, resources.getString(R.string.fa_light))
                            }
                        }

                        val finalSectionCount = sectionCount
                        vi.setOnClickListener {
                            if (finalSectionCount == 0) {
                                return@setOnClickListener
                            }
                            var checked = symbolText.tag == "check"

                            if (!checked) {
                                symbolText.tag = "check"
                                symbolText.text = resources.getString(R.string.fa_check_square)
                                symbolText.setTextColor(resources.getColor(R.color.acolor, null))
                                symbolText.typeface = FontManagerKotlin.getTypeface(
                                    context,
                                    resources.getString(R.string.fa_solid)
                                )
                                checked = true
                            } else {
                                symbolText.tag = "uncheck"
                                symbolText.text = resources.getString(R.string.fa_square)
                                symbolText.setTextColor(resources.getColor(R.color.gray_aeaeae, null))
                                symbolText.typeface = FontManagerKotlin.getTypeface(
                                    context,
                                    resources.getString(R.string.fa_light)
                                )
                                checked = false
                            }

                            // Selection rule: ticking with nothing selected (-1) selects that
                            // section, and ticking while one is selected gives 0. Unticking while
                            // at 0 selects the first other section, and otherwise gives -1. For
                            // example, with sections A and B and A selected, ticking B gives 0,
                            // unticking A gives B, and unticking B gives -1.
                            selectedSectionId = if (checked) {
                                if (selectedSectionId == -1) {
                                    section.id
                                } else {
                                    0
                                }
                            } else {
                                if (selectedSectionId == 0) {
                                    viewModel.divisionsList?.sectionMap?.values?.firstOrNull {
                                        it.id != section.id
                                    }?.id ?: -1
                                } else {
                                    -1
                                }
                            }
                            createTestCriteria?.section =
                                QbankEnumsKotlin.Section.getSectionById(selectedSectionId)

                            // Stores the new selection and rebuilds the dependent sections; the
                            // checkbox rows themselves are not rebuilt.
                            val preferenceEditor = activity?.getSharedPreferences("SECTION_CREATION_VALUES", Context.MODE_PRIVATE)?.edit()
                            preferenceEditor?.putInt("SECTION_ID", selectedSectionId)?.apply()
                            buildQuestionCategorySection()
                            buildQuestionModeSection()
                            buildDifficultyModeSection()
                            buildQuestionTypeSection()
                        }
                    }

                    binding.sectionLayoutCheckbox.addView(vi)
                    childView = vi
                }
            }
            childView?.setBackgroundColor(resources.getColor(R.color.screen_background_white,null))
        }
    }

    /**
     * Method displays accommodationPopUp for create test fragment
     */
    private fun displayAccommodationTimePopUp() {
        val customPopupWindowFragment = CustomPopupWindowFragment()
        customPopupWindowFragment.setDialogKey(CustomPopupWindowFragment.ACCOMMODATION_TIME_DIALOG)
        val bundle = Bundle()
        bundle.putInt(
            "SELECTED_TIME_ACCOMMODATION",
            viewModel.accommodationTimeTypeId
        )
        customPopupWindowFragment.setArguments(bundle)
        customPopupWindowFragment.setClickListener(
            object : View.OnClickListener {
                /**
                 * override method structured to handle click event in create test fragment
                 *
                 * @param view the view on which click event is performed
                 */
                override fun onClick(view: View) {
                    val tag: String? = view.getTag()?.toString()
                    if (tag == "APPLY") {
                        val radioGroup: RadioGroup? = customPopupWindowFragment.getView()
                            ?.findViewById<RadioGroup>(R.id.selectedTimeRadioGroup)
                        if (radioGroup != null) {
                            val timeAccommodation: Int = radioGroup.indexOfChild(
                                radioGroup.findViewById<RadioButton>(radioGroup.getCheckedRadioButtonId())
                            )
                            // The time type id is the checked radio's position plus one; for
                            // example, the second radio gives 2.
                            val timeAccommodationReferenceTypeId = timeAccommodation + 1

                            if (qBankApplication != null) {
                                // Only a changed value is saved;
                                // saveAccommodationInCourseFeatureCompletedEvent then updates the
                                // label.
                                if (viewModel.accommodationTimeTypeId != timeAccommodationReferenceTypeId) {
                                    viewModel.saveAccommodationInCourseFeature(
                                        qBankApplication!!.subscription.subscriptionId,
                                        timeAccommodationReferenceTypeId,
                                        qBankApplication!!.userInfo
                                    )
                                }
                            }
                            customPopupWindowFragment.dismiss()
                        }
                    } else if (tag == "CANCEL") {
                        customPopupWindowFragment.dismiss()
                    }
                }
            }
        )
        customPopupWindowFragment.show(activity)
    }

    /**
     * Display popup asking user to select their state
     */
    private fun displayStateSelectionPopup() {
        // Shown only when a state list is loaded. The first-time flag on the subscription's
        // product or qbank entry is cleared before the popup is shown.
        if (!viewModel.stateList.isNullOrEmpty()) {
            val application: QbankApplication? = qBankApplication
            if (application != null) {
                if (application.subscription.isNewCourseFeature) {
                    application.subscription.productNew?.displayStateSelectionPopupFirstTime = false
                } else {
                    application.subscription.qbankMap?.get(qBankId)?.displayStateSelectionPopupFirstTime = false
                }
            }
            val subscription: Subscription? = qBankApplication?.subscription
            val numberOfStateSelectionAllowed =
                CourseFeatureUtilsKotlin.getNumberOfStates(subscription)

            val customPopupWindowFragment = CustomPopupWindowFragment()
            customPopupWindowFragment.setDialogKey(CustomPopupWindowFragment.SELECT_STATES)
            val bundle = Bundle()
            val stateList: List<State>? = viewModel.stateList
            if (stateList != null) {
                bundle.putParcelableArrayList("stateList", stateList as ArrayList<State>)
            }
            // The number of states allowed is at least 1; a configured 0 is sent as 1.
            bundle.putInt(
                "numberOfStateSelectionAllowed",
                if (numberOfStateSelectionAllowed == 0) 1 else numberOfStateSelectionAllowed
            )
            customPopupWindowFragment.setArguments(bundle)
            customPopupWindowFragment.setClickListener(
                object : View.OnClickListener {
                    /**
                     * Used to handle click event in create test fragment
                     *
                     * @param view parameter is an instance of the view
                     */
                    override fun onClick(view: View) {
                        //switch-case structured for performing actions in multiple ways
                        when (view.getTag().toString()) {
                            "CONFIRM" -> {
                                // Screen 2 is the saving step; the result arrives through
                                // saveStatesInCourseFeatureCompletedEvent.
                                customPopupWindowFragment.currentStateSelectionScreen = 2
                                if (qBankApplication != null) {
                                    viewModel.saveStatesInCourseFeature(
                                        qBankApplication!!.subscription.subscriptionId,
                                        customPopupWindowFragment.stateMap,
                                        qBankApplication!!.userInfo,
                                        customPopupWindowFragment
                                    )
                                }
                            }

                            "CLOSE" -> {
                                // Closing resets the screen and fires closeStateSelectionPopup,
                                // which may open the test-date popup.
                                customPopupWindowFragment.currentStateSelectionScreen = 0
                                customPopupWindowFragment.dismiss()
                                viewModel.closeStateSelectionPopup.call()
                            }

                            "CONTINUE" -> {
                                // Continue moves to the confirm layout (screen 1) and fills in the
                                // chosen states and the note.
                                customPopupWindowFragment.currentStateSelectionScreen = 1
                                gone(
                                    customPopupWindowFragment.getView()
                                        ?.findViewById<View>(R.id.stateSelectionLayout)
                                )
                                visible(
                                    customPopupWindowFragment.getView()
                                        ?.findViewById<View>(R.id.confirmLayout)
                                )
                                val view1: View? = customPopupWindowFragment.getView()
                                    ?.findViewById<TextView>(R.id.selectedStateTextView)
                                if (null != view1) {
                                    (view1 as TextView).text =
                                        customPopupWindowFragment.selectedStatesStringBuilder
                                            .toString()
                                }
                                val view2: View? = customPopupWindowFragment.getView()
                                    ?.findViewById<TextView>(R.id.noteTextView)
                                if (null != view2) {
                                    var note: String? = null
                                    if (customPopupWindowFragment.context != null && customPopupWindowFragment.context!!.resources != null) {
                                        note = customPopupWindowFragment.context!!.resources!!
                                            .getString(R.string.confirmation_note)
                                    }
                                    (view2 as TextView).text =
                                        Html.fromHtml(note, Html.FROM_HTML_MODE_COMPACT)
                                }
                            }

                            "SELECT_LATER" -> {
                                // Select later stores DISPLAY_STATE_SELECTION_POPUP as false and
                                // asks for confirmation; Yes then fires closeStateSelectionPopup.
                                customPopupWindowFragment.currentStateSelectionScreen = 0
                                pref = customPopupWindowFragment.activity?.getSharedPreferences(
                                    "DISPLAY_STATE_SELECTION_POPUP",
                                    Context.MODE_PRIVATE
                                )
                                pref?.edit()?.putBoolean(
                                    "DISPLAY_STATE_SELECTION_POPUP",
                                    false
                                )?.apply()
                                customPopupWindowFragment.dismiss()

                                customPopupWindowFragment.activity?.showAlertDialog(
                                    customPopupWindowFragment.resources.getString(R.string.no_state_selected),
                                    customPopupWindowFragment.resources.getString(R.string.no_state_selected_message),
                                    positiveLabel = "Yes",
                                    onPositiveClick = { _: DialogInterface ->
                                        viewModel.closeStateSelectionPopup.call()
                                    }
                                )
                            }

                            "GO_BACK" -> {
                                // Go back returns to the selection layout (screen 0) and rewrites
                                // the instruction with the allowed number of states.
                                customPopupWindowFragment.currentStateSelectionScreen = 0
                                visible(
                                    customPopupWindowFragment.getView()
                                        ?.findViewById<View>(R.id.stateSelectionLayout)
                                )
                                gone(
                                    customPopupWindowFragment.getView()
                                        ?.findViewById<View>(R.id.confirmLayout)
                                )
                                val view: View? = customPopupWindowFragment.getView()
                                    ?.findViewById<TextView>(R.id.stateSelectionInstructionTextView)
                                if (null != view) {
                                    var selectStateInstruction: String? = null
                                    if (customPopupWindowFragment.context != null && customPopupWindowFragment.context!!.resources != null) {
                                        selectStateInstruction =
                                            customPopupWindowFragment.context!!.resources!!
                                                .getString(
                                                    R.string.online_state_specific_flashcard,
                                                    numberOfStateSelectionAllowed
                                                )
                                    }
                                    (view as TextView).text = selectStateInstruction
                                }
                            }
                        }
                    }
                }
            )
            // While no state is selected yet, the dialog cannot be dismissed.
            if (CourseFeatureUtilsKotlin.getStates(subscription).isEmpty()) {
                customPopupWindowFragment.isCancelable = false
            }
            customPopupWindowFragment.show(activity)
        }
    }

    /**
     * Builds the adaptive (CAT) test layout and the tabs for the adaptive test.
     */
    private fun buildAdaptiveTestUI() {
        // Fills the adaptive layout when the tab is enabled. The available questions are unused
        // plus omitted, of all types and sources, summed over the section's divisions, or taken
        // from the list totals when the section has no divisions.
        if (viewModel.showAdaptiveTestTab) {
            var availableQuestionCount: Int = 0
            val divisionsList: DivisionsList? = viewModel.divisionsList
            if (divisionsList != null) {
                val divisions: List<Division>? =
                    divisionsList.getSubjectDivisionsMap()?.get(selectedSectionId)
                if (divisions == null || divisions.isEmpty()) {
                    availableQuestionCount =
                        divisionsList.getUnusedCount() + divisionsList.getOmittedCount()
                } else {
                    for (division: Division in divisions) {
                        availableQuestionCount += CommonUtils.getQuestionCountsForAllDifficultLevels(
                            division,
                            QbankEnumsKotlin.QuestionMode.UNUSED,
                            QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0,
                            QbankEnumsKotlin.QuestionSource.ALL
                        ) +
                                CommonUtils.getQuestionCountsForAllDifficultLevels(
                                    division,
                                    QbankEnumsKotlin.QuestionMode.OMITTED,
                                    QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0,
                                    QbankEnumsKotlin.QuestionSource.ALL
                                )
                    }
                }
            }

            binding.adaptiveTestLayout.catAvailableQuestionCount
                .setText(String.format(getString(R.string._d), availableQuestionCount))

            // Number of tests already taken from the Adaptive source.
            val adaptiveTestCount: Int = viewModel.testRecords?.stream()
                ?.filter { testRecord: TestRecordKotlin -> (testRecord.testSource == QbankEnumsKotlin.TestSource.Adaptive.testSourceId) }
                ?.count()?.toInt() ?: 0

            // This logic checks if user has enough questions (at least 150) and has not reached
            // the limit of taking a certain number of CAT tests
            val enableCATTest: Boolean =
                if (availableQuestionCount < 150) false else if (
                    adaptiveTestCount < CourseFeatureUtilsKotlin.getAdaptiveTestLimit(qBankApplication?.subscription)
                ) true else false

            // Enabled with at least 150 available questions and fewer adaptive tests than the
            // limit. For example, 160 available with 2 of 3 used enables it, while 140 available
            // does not. The count is shown in red when disabled.
            binding.adaptiveTestLayout.catAvailableQuestionCount.setTextColor(
                resources.getColor(if (enableCATTest) R.color.button_background_color_default else R.color.red_BC2222, null)
            )
            if (!enableCATTest) {
                // The disabled button is dimmed, and the low-count info icon appears.
                binding.generateCatTest.setAlpha(0.4f)
            }
            binding.generateCatTest.setEnabled(enableCATTest)
            visibleOrGone(
                binding.adaptiveTestLayout.lowQuestionCountInfo,
                !enableCATTest
            )

            // Both the button and the info icon reach onClick, which acts on their tags.
            binding.generateCatTest.setOnClickListener(this)
            binding.adaptiveTestLayout.lowQuestionCountInfo.setOnClickListener(this)

            binding.adaptiveTestLayout.expandCollapseText.setOnClickListener(this)
            binding.adaptiveTestLayout.expandCollapseText.setText(if (viewModel.showCatVsSADescription) R.string.collapse_all else R.string.expand_all)
            val catTestComparisonRecyclerView: RecyclerView =
                binding.adaptiveTestLayout.catTestComparisonRecyclerView
            catTestComparisonRecyclerView.setLayoutManager(
                LinearLayoutManager(
                    context,
                    RecyclerView.VERTICAL,
                    false
                )
            )
            // The comparison table is built from four parallel string arrays.
            binding.adaptiveTestLayout.catTestComparisonRecyclerView
                .setAdapter(
                    CATComparisonRecyclerAdapter(
                        resources.getStringArray(R.array.cat_vs_self_assessment_feature_names),
                        resources.getStringArray(R.array.cat_vs_self_assessment_features_description),
                        resources.getStringArray(R.array.cat_comparison_values),
                        resources.getStringArray(R.array.self_assessment_comparison_values)
                    )
                )
            visibleOrGone(
                binding.adaptiveTestLayout.catTestComparisonRecyclerView,
                viewModel.showCatVsSADescription
            )

            // The practice and adaptive tabs are built last, after the adaptive views exist.
            buildTabsForTest(true)
        }
    }

    /**
     * Builds one radio row for each of TYPE_0, TYPE_1 and TYPE_2, with the current type checked;
     * rows without a label view are skipped. Row taps go to the MATH_SECTION branch of onClick.
     */
    private fun initializeMathSection() {
        context ?: return
        mathSectionHeaderLayout = binding.mathSectionHeader
        mathSectionRadioBtnLayout = binding.mathSectionRadioBtnLayout.apply {
            removeAllViews()
        }

        var lastView: View? = null
        QuestionTypeForCreateTest.entries.forEach { question ->
            when (question) {
                // Only these question types get a radio item
                QuestionTypeForCreateTest.TYPE_0,
                QuestionTypeForCreateTest.TYPE_1,
                QuestionTypeForCreateTest.TYPE_2 -> {
                    inflater?.inflate(R.layout.radio_button_list_item, mathSectionRadioBtnLayout, false)?.also { view ->
                        view.tag = "MATH_SECTION"

                        // Set the label for the math section radio list; the item is only built when it has a label
                        view.findViewById<TextView>(R.id.label)?.let { label ->
                            label.text = viewModel.getCreateTestQuestionType(context, question.questionTypeId)

                            // Create radio button for the math section radio list
                            RadioButton(context).also { rb ->
                                rb.id = question.questionTypeId
                                rb.tag = "RADIO_BUTTON"
                                rb.visible()
                                rb.isClickable = false
                                rb.isChecked = question == questionTypeForCreateTest
                                view.findViewById<RadioGroup>(R.id.radio_button_view_group).also {
                                    it?.addView(rb)
                                    it?.visible()
                                }
                            }
                            view.setOnClickListener(this)
                            mathSectionRadioBtnLayout?.addView(view)
                            lastView = view
                        }
                    }
                }
                else -> {}
            }
        }

        lastView?.setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                R.color.screen_background_white,
                null
            )
        )
    }

    /**
     * Applies a new type index only when a current type exists and the index differs; tapping the
     * type already selected does nothing.
     */
    private fun changeQuestionType(newQuestionType: Int) {
        if (null != questionTypeForCreateTest && newQuestionType != questionTypeForCreateTest?.index) {
            updateQuestionTypeAndBuildViews(
                QuestionTypeForCreateTest.getQuestionTypeByIndex(newQuestionType)
            )
        }
    }

    /**
     * Toggles a question type option, records it in questionTypeAvailMap and turns the checked
     * options into one question type: both checked gives TYPE_0, one checked gives that type, none
     * gives TYPE_NONE.
     */
    private fun onQuestionTypeOptionClicked(
        checkBox: CustomTextView,
        fragment: CreateTestFragment,
        questionTypeAvailMap: MutableMap<Int, Boolean>,
        view: View
    ) {
        // Tags that are not Int indexes are ignored.
        val questionTypeOption = view.tag as? Int ?: return
        val isChecked = checkBox.tag == "check"
        checkBox.tag = if (!isChecked) "check" else "uncheck"
        checkBox.text = fragment.resources.getString(if (!isChecked) R.string.fa_check_square else R.string.fa_square)
        checkBox.setTextColor(
            ResourcesCompat.getColor(
                fragment.resources,
                if (!isChecked) R.color.acolor else R.color.gray_aeaeae, null
            )
        )
        checkBox.typeface = FontManagerKotlin.getTypeface(
            fragment.context, fragment.resources.getString(if (!isChecked) R.string.fa_solid else R.string.fa_light)
        )
        // The map holds every option seeded by the last buildQuestionTypeSection, so the combined
        // type covers all visible options.
        questionTypeAvailMap[questionTypeOption] = !isChecked
        val checkedOptions = questionTypeAvailMap.filterValues { it }.keys
        fragment.changeQuestionType(
            when (checkedOptions.size) {
                0 -> QuestionTypeForCreateTest.TYPE_NONE.index
                1 -> checkedOptions.first()
                else -> QuestionTypeForCreateTest.TYPE_0.index
            }
        )
    }

    /**
     * Stores the new source id, or -1 when there is none, and rebuilds the modes and difficulty,
     * whose counts depend on the source.
     */
    private fun updateQuestionSourceAndBuildViews() {
        pref = activity?.getSharedPreferences("TEST_CREATION_VALUES", MODE_PRIVATE)?.also { pref ->
            pref.edit()
                .putInt("QUESTION_SOURCE", viewModel.questionSourceForCreateTest?.questionSourceId ?: -1)
                .apply()
        }
        buildQuestionModeSection()
        buildDifficultyModeSection()
    }

    /**
     * Stores the type index, or -1 when null, and rebuilds the source rows when a source exists,
     * then the modes and difficulty. The type rows themselves are not rebuilt.
     */
    private fun updateQuestionTypeAndBuildViews(newQuestionTypeForCreateTest: QuestionTypeForCreateTest) {
        questionTypeForCreateTest = newQuestionTypeForCreateTest
        pref = activity?.getSharedPreferences("TEST_CREATION_VALUES", MODE_PRIVATE)?.also { pref ->
            pref.edit()
                .putInt("QUESTION_TYPE", questionTypeForCreateTest?.index ?: -1)
                .apply()
        }

        if (viewModel.questionSourceForCreateTest != null) buildQuestionSourceSection()
        buildQuestionModeSection()
        buildDifficultyModeSection()
    }

    /**
     * Draws the category radio rows. It returns early when there are neither skills nor client
     * needs, or when there are skills and the section is ACT_MATH or ACT_SCIENCE; only the second
     * case hides the header.
     */
    private fun buildQuestionCategorySection() {
        if (binding.questionCategoryLayout.childCount > 0) binding.questionCategoryLayout.removeAllViews()
        val hasDivisions = !viewModel.divisionsList?.skillList.isNullOrEmpty()
        val hasClientNeeds = !viewModel.divisionsList?.clientNeedsList.isNullOrEmpty()

        // Check if the selected section is ACT Math or ACT Science
        val selectedSectionIsActMath = listOf(QbankEnumsKotlin.Section.ACT_MATH.sectionId, QbankEnumsKotlin.Section.ACT_SCIENCE.sectionId).contains(selectedSectionId)

        // The question category is not shown without skills or client needs, or when skills exist for these ACT sections
        if (!hasDivisions && !hasClientNeeds || hasDivisions && selectedSectionIsActMath) {
            if (selectedSectionIsActMath) {
                binding.questionCategoryHeader.gone()
                binding.questionCategoryLayout.gone()
            }
            return
        }

        // Category choice: SUBJECT_SYSTEMS for study tasks, SKILLS for one qbank when nothing is
        // saved, and otherwise the saved QUESTION_CATEGORY or SUBJECT_SYSTEMS.
        pref = activity?.getSharedPreferences("TEST_CREATION_VALUES", MODE_PRIVATE)?.also { pref ->
            val id = pref.getInt("QUESTION_CATEGORY", -1)

            viewModel.questionCategory =
                if (viewModel.updateStudyTaskRequest != null) {
                    QuestionCategory.SUBJECT_SYSTEMS
                } else {
                    // For DACT, pre-select SKILLS unless a category was stored before
                    if (qBankId == QbankEnumsKotlin.QbankId.DACT.qbankId && id == -1) {
                        QuestionCategory.SKILLS
                    } else {
                        QuestionCategory.getQuestionCategory(
                            pref.getInt(
                                "QUESTION_CATEGORY",
                                QbankEnumsKotlin.QuestionCategory.SUBJECT_SYSTEMS.id
                            )
                        )
                    }
                }

            createTestCriteria?.questionCategory = viewModel.questionCategory
        }

        binding.questionCategoryHeader.visible()
        binding.questionCategoryLayout.visible()

        // The options are SUBJECT_SYSTEMS plus SKILLS, or plus CLIENT_NEEDS when there are no
        // skills. For one qbank the reversal gives SKILLS first, then SUBJECT_SYSTEMS.
        val questions = arrayListOf<QuestionCategory>(QuestionCategory.SUBJECT_SYSTEMS).apply {
            if (viewModel.divisionsList?.skillList.isNullOrEmpty().not()) {
                add(QuestionCategory.SKILLS)
            } else if (viewModel.divisionsList?.clientNeedsList.isNullOrEmpty().not()) {
                add(QuestionCategory.CLIENT_NEEDS)
            }

            // For DACT, reverse the order so the added category comes first
            if (qBankId == QbankEnumsKotlin.QbankId.DACT.qbankId) {
                reverse()
            }
        }

        var lastView: View? = null
        questions.forEach { question ->
            inflater?.inflate(R.layout.radio_button_list_item, binding.questionCategoryLayout, false)?.also { view ->
                view.id = question.id
                view.tag = "QUESTION_CATEGORY_TYPE"

                // Set the label for the question category radio list
                view.findViewById<TextView>(R.id.label)?.apply {
                    if (question.id == QuestionCategory.SKILLS.id) {
                        text = DivisionTypeEnums.SKILLS.getDivisionDescriptionByQbank(qBankId, this@CreateTestFragment.resources)
                    } else {
                        setText(question.nameResId)
                    }
                }
                // Create radio button for the question category radio list
                RadioButton(context).also { rb ->
                    rb.id = question.id
                    rb.tag = "RADIO_BUTTON"
                    rb.visible()
                    rb.isClickable = false
                    // The radio follows the criteria's category, so a stored category that is not
                    // offered here leaves every radio unchecked.
                    rb.isChecked = (question == createTestCriteria?.questionCategory)
                    view.findViewById<RadioGroup>(R.id.radio_button_view_group).also {
                        it?.addView(rb)
                        it?.visible()
                    }
                }
                view.setOnClickListener(this)
                binding.questionCategoryLayout.addView(view)
                lastView = view
            }
        }

        lastView?.setBackgroundColor(resources.getColor(R.color.screen_background_white, null))
    }

    /**
     * Draws the two source checkboxes for products with sources. The source pair depends on the
     * product, the counts come from the super division or the section, and ticking a box updates
     * questionSourceViewMap before changeQuestionSource runs.
     */
    private fun buildQuestionSourceSection() {
        if (!CommonUtils.hasQuestionSource(qBankId)) return
        val qbankId = qBankId
        val primarySource: QbankEnumsKotlin.QuestionSource
        val secondarySource: QbankEnumsKotlin.QuestionSource
        when {
            CommonUtils.isNewCPA(qbankId) -> {
                primarySource = QbankEnumsKotlin.QuestionSource.UWORLD
                secondarySource = QbankEnumsKotlin.QuestionSource.AICPA
            }

            CommonUtils.isThemisLLM(qbankId) -> {
                primarySource = QbankEnumsKotlin.QuestionSource.UWORLD
                secondarySource = QbankEnumsKotlin.QuestionSource.NCBE
            }

            else -> {
                primarySource = QbankEnumsKotlin.QuestionSource.TEST_BANK
                secondarySource = QbankEnumsKotlin.QuestionSource.LESSON_ASSESSMENT
            }
        }

        with(binding) {
            questionSourceHeader.visible()
            if (CommonUtils.isThemisLLM(qbankId))
                questionSourceTV.text = getString(R.string.question_type)
            questionSourceLayoutCheckbox.removeAllViews()

            // If Question source map is null, initialize it
            if (viewModel.questionSourceViewMap == null) {
                // Created once and kept in the view model. Source ALL ticks both boxes, and a
                // single source ticks only itself; for example, the primary source gives primary
                // true and secondary false.
                viewModel.questionSourceViewMap = mutableMapOf(
                    primarySource.questionSourceId to (viewModel.questionSourceForCreateTest == QbankEnumsKotlin.QuestionSource.ALL || viewModel.questionSourceForCreateTest == primarySource),
                    secondarySource.questionSourceId to (viewModel.questionSourceForCreateTest == QbankEnumsKotlin.QuestionSource.ALL || viewModel.questionSourceForCreateTest == secondarySource),
                )
            }
            val questionCountMap: Map<QbankEnumsKotlin.QuestionSource, Int> = mapOf(
                primarySource to if (viewModel.isCreateTestForDivision.get()) {
                    viewModel.getQuestionCountsForQuestionTypeBySuperDivision(
                        questionTypeForCreateTest,
                        selectedSectionId,
                        viewModel.superDivisionId,
                        viewModel.divisionsList,
                        primarySource,
                    )
                } else getAllCountsForQuestionType(
                    questionTypeForCreateTest,
                    viewModel.divisionsList,
                    primarySource
                ),
                secondarySource to if (viewModel.isCreateTestForDivision.get()) {
                    viewModel.getQuestionCountsForQuestionTypeBySuperDivision(
                        questionTypeForCreateTest,
                        selectedSectionId,
                        viewModel.superDivisionId,
                        viewModel.divisionsList,
                        secondarySource,
                    )
                } else getAllCountsForQuestionType(
                    questionTypeForCreateTest,
                    viewModel.divisionsList,
                    secondarySource
                )
            )
            var totalCount = 0
            var totalFreeTrial = 0
            var lastViewIterate: View? = null

            questionSourceLayoutCheckbox.visible()
            val context = context ?: return
            inflater = inflater ?: LayoutInflater.from(context)
            questionCountMap.forEach { (source, count) ->

                val view = inflater?.inflate(
                    R.layout.radio_button_list_item,
                    binding.questionSourceLayoutCheckbox,
                    false
                )

                view?.apply {
                    this@CreateTestFragment.apply {
                        view.id = source.questionSourceId
                        contentDescription = source.questionSourceDesc
                        findViewById<TextView>(R.id.label)?.apply {
                            text =
                                if (source == QbankEnumsKotlin.QuestionSource.UWORLD && CommonUtils.isThemisLLM(
                                        qbankId
                                    )
                                ) getString(R.string.uworld_themis)
                                else source.questionSourceDesc
                        }
                        // Each source's count adds to the total shown below the rows.
                        totalCount += count
                        findViewById<TextView>(R.id.countTextView)?.let { countTV ->
                            countTV.visible()
                            countTV.text = String.format(
                                Locale.ENGLISH,
                                count.toString()
                            )
                        }
                        if (viewModel.isFreeTrial) {
                            val freeTrialCount = getAllCountsForQuestionType(
                                questionTypeForCreateTest,
                                viewModel.freeTrialDivisionsList,
                                source
                            )
                            generateFreeTrialViews(view = view, freeTrialText = "$freeTrialCount")
                            totalFreeTrial += freeTrialCount
                        }
                        findViewById<CustomTextView>(R.id.checkBoxTV)?.let { checkBox ->
                            checkBox.visible()

                            // A source with 0 questions is drawn grey, and the click listener
                            // below ignores taps on it.
                            if (count == 0) {
                                checkBox.tag = "uncheck"
                                checkBox.text = resources.getString(R.string.fa_square)
                                checkBox.setTextColor(
                                    resources.getColor(
                                        R.color.gray_b2b2b2,
                                        null
                                    )
                                )
                                findViewById<TextView>(R.id.label)?.setTextColor(
                                    resources.getColor(
                                        R.color.gray_b2b2b2,
                                        null
                                    )
                                )
                            } else {
                                if (viewModel.questionSourceViewMap?.get(source.questionSourceId) ?: false) {
                                    // Checked
                                    checkBox.tag = "check"
                                    checkBox.text =
                                        resources.getString(R.string.fa_check_square)
                                    checkBox.setTextColor(
                                        resources.getColor(
                                            R.color.acolor,
                                            null
                                        )
                                    )
                                    checkBox.typeface =
                                        FontManagerKotlin.getTypeface(
                                            context,
                                            resources.getString(R.string.fa_solid)
                                        )
                                } else {
                                    // Unchecked
                                    checkBox.tag = "uncheck"
                                    checkBox.text = resources.getString(R.string.fa_square)
                                    checkBox.setTextColor(
                                        resources.getColor(
                                            R.color.gray_aeaeae,
                                            null
                                        )
                                    )
                                    checkBox.typeface =
                                        FontManagerKotlin.getTypeface(
                                            context,
                                            resources.getString(R.string.fa_light)
                                        )
                                }
                            }

                            // trigger checkbox on click of the entire view
                            setOnClickListener {
                                if (count == 0) return@setOnClickListener

                                val isChecked = checkBox.tag == "check"
                                checkBox.tag = if (!isChecked) "check" else "uncheck"
                                checkBox.text =
                                    resources.getString(if (!isChecked) R.string.fa_check_square else R.string.fa_square)
                                checkBox.setTextColor(
                                    resources.getColor(
                                        if (!isChecked) R.color.acolor else R.color.gray_aeaeae,
                                        null
                                    )
                                )
                                checkBox.typeface =
                                    FontManagerKotlin.getTypeface(
                                        this@CreateTestFragment.context,
                                        resources.getString(if (!isChecked) R.string.fa_solid else R.string.fa_light)
                                    )
                                // The row id is the source id, which is the map key.
                                viewModel.questionSourceViewMap?.set(it.id, !isChecked)
                                changeQuestionSource(primarySource, secondarySource)
                            }
                        }
                    }
                    binding.questionSourceLayoutCheckbox.addView(this)

                    lastViewIterate = this
                }
            }
            // The totals show here only when there is no question type section, which has its own
            // totals.
            if (isDisplayQuestionType.not()) {
                questionSourceTotalAvailableTextView.visible()
                questionSourceTotalCountTextView.visible()
                questionSourceTotalCountTextView.text = totalCount.toString()
                if (viewModel.isFreeTrial) {
                    questionSourceFreeTrialLayout.visible()
                    questionSourceFreeTrial.text = "$totalFreeTrial"
                }
            }
            lastViewIterate?.setBackgroundColor(resources.getColor(R.color.screen_background_white, null))

        }
    }

    /**
     * Maps the ticked boxes to a source: both give ALL, one gives that source, and none gives
     * NONE, which gotoSubjectsFragment rejects. Without a map nothing changes.
     */
    private fun changeQuestionSource(
        primarySource: QbankEnumsKotlin.QuestionSource,
        secondarySource: QbankEnumsKotlin.QuestionSource,
    ) {
        val questionSourceMap = viewModel.questionSourceViewMap ?: return

        viewModel.questionSourceForCreateTest = when {
            questionSourceMap[primarySource.questionSourceId] == true &&
                    questionSourceMap[secondarySource.questionSourceId] == true -> QbankEnumsKotlin.QuestionSource.ALL

            questionSourceMap[primarySource.questionSourceId] == true -> primarySource
            questionSourceMap[secondarySource.questionSourceId] == true -> secondarySource
            else -> QbankEnumsKotlin.QuestionSource.NONE
        }

        updateQuestionSourceAndBuildViews()
    }

   // Builds the question-type section: the type options, their counts and the free-trial totals.
   private fun buildQuestionTypeSection() {
      // Question Type
      if (isDisplayQuestionType) {
         binding.questionTypeHeader.visible()
         var totalAvailableQbankQuestionCount = 0
         var freeTrialQbankQuestionCount = 0
         // Radio-style type rows for these products; the else branch draws two checkboxes instead.
         if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA || CommonUtils.isLSE(qBankId)
            || qBankId == QbankEnumsKotlin.QbankId.CFA_LEVEL_3_2025.qbankId ||
            qBankId == QbankEnumsKotlin.QbankId.CMT_LEVEL_3.qbankId ||
            qBankId == QbankEnumsKotlin.QbankId.CAIA_LEVEL_2.qbankId
         ) {
            val countMcq1: Int
            val countTbs1: Int
            val countMcq: Int
            var countTbsMarked = 0
            // These qbanks count TYPE_1 and TYPE_2 over all sources and have no TYPE_3.
            if (CommonUtils.isNewCPA(qBankId)
               || qBankId == QbankEnumsKotlin.QbankId.CFA_LEVEL_3_2025.qbankId
            ) {
               if (viewModel.isCreateTestForDivision.get()) {
                  countMcq1 = viewModel.getQuestionCountsForQuestionTypeBySuperDivision(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1,
                     selectedSectionId,
                     viewModel.superDivisionId,
                     viewModel.divisionsList, QbankEnumsKotlin.QuestionSource.ALL
                  )
                  countTbs1 = viewModel.getQuestionCountsForQuestionTypeBySuperDivision(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_2,
                     selectedSectionId,
                     viewModel.superDivisionId,
                     viewModel.divisionsList, QbankEnumsKotlin.QuestionSource.ALL
                  )
               } else {
                  countMcq1 = getAllCountsForQuestionType(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1,
                     viewModel.divisionsList, QbankEnumsKotlin.QuestionSource.ALL
                  )
                  countTbs1 = getAllCountsForQuestionType(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_2,
                     viewModel.divisionsList, QbankEnumsKotlin.QuestionSource.ALL
                  )
               }
               countMcq = 0
            } else if(
               CommonUtils.isCMAProduct(qBankId) ||
               qBankId == QbankEnumsKotlin.QbankId.CMT_LEVEL_3.qbankId ||
               qBankId == QbankEnumsKotlin.QbankId.CAIA_LEVEL_2.qbankId){
               // These count TYPE_1 and TYPE_3 for the section over all sources and have no
               // TYPE_2.
               countMcq1 = getAllCountsForQuestionType(
                  QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1,
                  viewModel.divisionsList, QbankEnumsKotlin.QuestionSource.ALL
               )
               countTbs1 = 0
               countMcq = getAllCountsForQuestionType(
                  QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_3,
                  viewModel.divisionsList, QbankEnumsKotlin.QuestionSource.ALL
               )
            } else {
               // Other products count TYPE_1, TYPE_3, TYPE_2 and TYPE_4 for the current source,
               // per super division on the division path.
               if (viewModel.isCreateTestForDivision.get()) {
                  countMcq1 = viewModel.getQuestionCountsForQuestionTypeBySuperDivision(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1,
                     selectedSectionId,
                     viewModel.superDivisionId,
                     viewModel.divisionsList,
                     viewModel.questionSourceForCreateTest
                  )
               } else {
                  countMcq1 = getAllCountsForQuestionType(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1,
                     viewModel.divisionsList, viewModel.questionSourceForCreateTest
                  )
               }
               if (viewModel.isCreateTestForDivision.get()) {
                  countMcq = viewModel.getQuestionCountsForQuestionTypeBySuperDivision(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_3,
                     selectedSectionId,
                     viewModel.superDivisionId,
                     viewModel.divisionsList,
                     viewModel.questionSourceForCreateTest
                  )
               } else {
                  countMcq = getAllCountsForQuestionType(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_3,
                     viewModel.divisionsList, viewModel.questionSourceForCreateTest
                  )
               }
               if (viewModel.isCreateTestForDivision.get()) {
                  countTbs1 = viewModel.getQuestionCountsForQuestionTypeBySuperDivision(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_2,
                     selectedSectionId,
                     viewModel.superDivisionId,
                     viewModel.divisionsList,
                     viewModel.questionSourceForCreateTest
                  )
               } else {
                  countTbs1 = getAllCountsForQuestionType(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_2,
                     viewModel.divisionsList, viewModel.questionSourceForCreateTest
                  )
               }
               if (viewModel.isCreateTestForDivision.get()) {
                  countTbsMarked = viewModel.getQuestionCountsForQuestionTypeBySuperDivision(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_4,
                     selectedSectionId,
                     viewModel.superDivisionId,
                     viewModel.divisionsList,
                     viewModel.questionSourceForCreateTest
                  )
               } else {
                  countTbsMarked = getAllCountsForQuestionType(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_4,
                     viewModel.divisionsList, viewModel.questionSourceForCreateTest
                  )
               }
            }

            // TYPE_4 gets a row only when it has questions and its count differs from TYPE_2; for
            // example, 20 and 20 hides it, while 5 and 20 shows it.
            val isMcqMarked = (countTbsMarked != 0 && countTbs1 != countTbsMarked)
            // The insertion order TYPE_1, TYPE_2, TYPE_3, TYPE_4 becomes the row order, and types
            // with a zero count get no row.
            val questionCountMap: MutableMap<QbankEnumsKotlin.QuestionTypeForCreateTest, Int> = LinkedHashMap()
            if (countMcq1 > 0) {
               questionCountMap[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1] = countMcq1
            }
            if (countTbs1 > 0) {
               questionCountMap[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_2] = countTbs1
            }
            if (countMcq > 0) {
               questionCountMap[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_3] = countMcq
            }
            if (isMcqMarked) {
               questionCountMap[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_4] = countTbsMarked
            }

            val freeTrialQuestionCountMap: MutableMap<QbankEnumsKotlin.QuestionTypeForCreateTest, Int> = HashMap()
            // Free-trial counts for the badges, always taken over all sources.
            if (viewModel.isFreeTrial) {
               val freeTrialCount: Int
               if (viewModel.isCreateTestForDivision.get()) {
                  freeTrialCount = viewModel.getQuestionCountsForQuestionTypeBySuperDivision(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1,
                     selectedSectionId,
                     viewModel.superDivisionId,
                     viewModel.freeTrialDivisionsList,
                     QbankEnumsKotlin.QuestionSource.ALL
                  )
               } else {
                  freeTrialCount = getAllCountsForQuestionType(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1,
                     viewModel.freeTrialDivisionsList,
                     QbankEnumsKotlin.QuestionSource.ALL
                  )
               }
               val freeTrialCountMcq1: Int
               if (viewModel.isCreateTestForDivision.get()) {
                  freeTrialCountMcq1 = viewModel.getQuestionCountsForQuestionTypeBySuperDivision(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_3,
                     selectedSectionId,
                     viewModel.superDivisionId,
                     viewModel.freeTrialDivisionsList,
                     QbankEnumsKotlin.QuestionSource.ALL
                  )
               } else {
                  freeTrialCountMcq1 = getAllCountsForQuestionType(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_3,
                     viewModel.freeTrialDivisionsList, QbankEnumsKotlin.QuestionSource.ALL
                  )
               }
               val freeTrialCountTbs: Int
               if (viewModel.isCreateTestForDivision.get()) {
                  freeTrialCountTbs = viewModel.getQuestionCountsForQuestionTypeBySuperDivision(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_2,
                     selectedSectionId,
                     viewModel.superDivisionId,
                     viewModel.freeTrialDivisionsList,
                     QbankEnumsKotlin.QuestionSource.ALL
                  )
               } else {
                  freeTrialCountTbs = getAllCountsForQuestionType(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_2,
                     viewModel.freeTrialDivisionsList, QbankEnumsKotlin.QuestionSource.ALL
                  )
               }
               val freeTrialMarkedCount: Int
               if (viewModel.isCreateTestForDivision.get()) {
                  freeTrialMarkedCount = viewModel.getQuestionCountsForQuestionTypeBySuperDivision(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_4,
                     selectedSectionId,
                     viewModel.superDivisionId,
                     viewModel.freeTrialDivisionsList,
                     QbankEnumsKotlin.QuestionSource.ALL
                  )
               } else {
                  freeTrialMarkedCount = getAllCountsForQuestionType(
                     QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_4,
                     viewModel.freeTrialDivisionsList, QbankEnumsKotlin.QuestionSource.ALL
                  )
               }
               freeTrialQuestionCountMap[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1] =
                  freeTrialCount
               if (freeTrialCountTbs > 0) {
                  freeTrialQuestionCountMap[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_2] =
                     freeTrialCountTbs
               }
               if (freeTrialCountMcq1 > 0) {
                  freeTrialQuestionCountMap[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_3] =
                     freeTrialCountMcq1
                  // A TYPE_3 row with a count of 0 is added when only the free trial has TYPE_3
                  // questions, so its badge has a row to sit in.
                  if (countMcq == 0) {
                     questionCountMap[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_3] = countMcq
                  }
               }
               if (isMcqMarked) {
                  freeTrialQuestionCountMap[QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_4] =
                     freeTrialMarkedCount
               }
            }

            binding.questionTypeLayoutCheckbox.removeAllViews()
            binding.questionTypeLayoutCheckbox.visible()
            // Every row adds to the total, and the radio of the current type is checked.
            for ((questionType, questionCount) in questionCountMap) {
               totalAvailableQbankQuestionCount += questionCount
               val item: RadioListItemBinding? =
                  getRadioButtonItem(
                     questionType, questionCount,
                     (questionTypeForCreateTest == questionType)
                  )
               if (item == null) {
                  continue
               }

               val freeTrialCount = freeTrialQuestionCountMap[questionType]
               if (freeTrialCount != null && viewModel.isFreeTrial) {
                  freeTrialQbankQuestionCount += freeTrialCount
                  generateFreeTrialViews(item.root, freeTrialCount.toString())
               }
               // Tapping a row unchecks every radio, checks its own, and applies the type index
               // stored in its tag.
               item.root.setOnClickListener { v: View ->
                  for (i in 0 until binding.questionTypeLayoutCheckbox.childCount) {
                     val radioButton: RadioButton? =
                        binding.questionTypeLayoutCheckbox.getChildAt(i).findViewById(R.id.radio_button)
                     radioButton?.isChecked = false
                  }
                  val radio: RadioButton? = v.findViewById(R.id.radio_button)
                  radio?.isChecked = true
                  changeQuestionType(v.tag.toString().toInt())
               }
               binding.questionTypeLayoutCheckbox.addView(item.root)
            }
         } else {
            binding.questionTypeLayoutCheckbox.removeAllViews()
            // Checkbox options: the two isNgn types when isNgn is true, otherwise TYPE_INDIVIDUAL
            // and TYPE_7.
            val questionTypes = if(CourseFeatureUtilsKotlin.isNgn(qBankApplication)) {
               arrayOf(
                  QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_5,
                  QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_6
               )
            }else{
               arrayOf(
                  QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_INDIVIDUAL,
                  QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_7
               )
            }

            var textType = StringBuilder()
            val questionTypeAvailMap: MutableMap<Int, Boolean> = HashMap()
            for (test in questionTypes) {
               textType.setLength(0)
               val inflater = this.inflater

               val checkboxLayout: View =
                  inflater?.inflate(
                     R.layout.radio_button_list_item,
                     binding.questionTypeLayoutCheckbox,
                     false,
                  ) ?: continue
               // The tag is the type index that onQuestionTypeOptionClicked reads.
               checkboxLayout.tag = test.index
               textType.append(test.mcqOrTbsTypeDesc)
               val labelTextView: TextView? =
                  checkboxLayout.findViewById(R.id.label)
               labelTextView?.text = textType
               textType.setLength(0)
               // Counts use the current source; the free-trial counts below use all sources.
               val questionCount = getAllCountsForQuestionType(
                  test, viewModel.divisionsList, viewModel
                     .questionSourceForCreateTest
               )
               totalAvailableQbankQuestionCount += questionCount
               textType.append(questionCount)
               if (viewModel.isFreeTrial) {
                  val freeTrialCount = getAllCountsForQuestionType(
                     test,
                     viewModel.freeTrialDivisionsList,
                     QbankEnumsKotlin.QuestionSource.ALL
                  )
                  freeTrialQbankQuestionCount += freeTrialCount
               }
               val countTextViewCheckBox: TextView? =
                  checkboxLayout.findViewById(R.id.countTextView)
               if (countTextViewCheckBox != null) {
                  countTextViewCheckBox.visible()
                  countTextViewCheckBox.text = textType
               }
               val mCheckBox: CustomTextView? =
                  checkboxLayout.findViewById(R.id.checkBoxTV)
               if (mCheckBox != null) {
                  mCheckBox.visible()
                  // A TYPE_0 selection checks every option.
                  val shouldCheck: Boolean = (test == questionTypeForCreateTest
                     || questionTypeForCreateTest == QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_0)
                  mCheckBox.tag = if (shouldCheck) "check" else "uncheck"
                  mCheckBox.text =
                     resources.getString(if (shouldCheck) R.string.fa_check_square else R.string.fa_square)
                  mCheckBox.setTextColor(
                     ResourcesCompat.getColor(
                        resources,
                        if (shouldCheck) R.color.acolor else R.color.gray_aeaeae, null
                     )
                  )
                  mCheckBox.typeface = FontManagerKotlin.getTypeface(
                     this.inflater?.context, resources.getString(
                        if (shouldCheck) R.string.fa_solid else R.string.fa_light
                     )
                  )
                  checkboxLayout.setOnClickListener { v ->
                     onQuestionTypeOptionClicked(
                        mCheckBox,
                        this@CreateTestFragment, questionTypeAvailMap,
                        v
                     )
                  }
                  // Seeds the map with each option's starting tick, so the first click combines
                  // the options correctly.
                  val questionTypeOption: Int? = checkboxLayout.tag as? Int
                  if (questionTypeOption != null) {
                     questionTypeAvailMap[questionTypeOption] =
                        (mCheckBox.tag == "check")
                  }
               }
               binding.questionTypeLayoutCheckbox.addView(checkboxLayout)
            }
            binding.questionTypeLayoutCheckbox.visible()
         }
         // The free-trial total and the overall total show only when positive.
         if (viewModel.isFreeTrial && freeTrialQbankQuestionCount > 0) {
            binding.questionTypeFreeTrialLayout.visible()
            binding.questionTypeFreeTrial.text = freeTrialQbankQuestionCount.toString()
         }
         if (totalAvailableQbankQuestionCount > 0) {
            binding.questionTypeTotalAvailableTextView.visible()
            binding.questionTypeTotalCountTextView.visible()
            binding.questionTypeTotalCountTextView.text =
               totalAvailableQbankQuestionCount.toString()
         }
      }
   }

    /**
     * Inflates a radio list item for the given question type.
     * @param questionType
     * @param questionCount
     * @param isSelected
     * @return RadioListItemBinding value, or null when the fragment has no context
     */
    private fun getRadioButtonItem(
        questionType: QuestionTypeForCreateTest,
        questionCount: Int,
        isSelected: Boolean,
    ): RadioListItemBinding? {
        // Without a context no row is made, and the caller skips that type.
        if (context == null) {
            return null
        }
        if (inflater == null) {
            context?.let { inflater = LayoutInflater.from(it) }
        }
        val binding = RadioListItemBinding.inflate(
            inflater!!, null, false
        )
        binding.heading = questionType.getQuestionTypeDescText(qBankId, resources)
        binding.count = questionCount.toString()
        binding.isChecked = isSelected
        binding.radioButton.isClickable = false
        // The index tag is read back by the row's click listener.
        binding.root.tag = questionType.index
        return binding
    }

    /**
     * Sums the question counts of the given question type over the divisions of the selected section.
     * @param questionTypeForCreateTest
     * @param divisionsList
     * @param questionSource
     * @return Int value 
     */
    private fun getAllCountsForQuestionType(
        questionTypeForCreateTest: QuestionTypeForCreateTest?,
        divisionsList: DivisionsList?,
        questionSource: QuestionSource?,
    ): Int {
        // Retrieve the list of divisions for the selected section
        val divisionsList = divisionsList?.subjectDivisionsMap
            ?.get(selectedSectionId)
        // Initialize the count
        var allQuestionCounts = 0
        // Loop through divisions and accumulate counts for the question type
        divisionsList?.forEach { division ->
            val mcqAccumulatedCount = CommonUtils.getQuestionCountsForAllDifficultLevels(
                division, QuestionMode.ALL, questionTypeForCreateTest,
                questionSource,
            )
            allQuestionCounts += mcqAccumulatedCount
        }

        // A missing list or section entry gives 0.
        return allQuestionCounts
    }

    /**
     * This method is triggered when activity is launched and activity result comes back to this fragment
     * @param requestCode int used to identify the request source
     * @param resultCode int result of the activity
     * @param data Intent data passed on thru the used actions
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful test-date result changes the calendar icon, and only when the
        // subscription now has a date.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                TEST_DATE_ACTIVITY -> {
                    val examDate =
                        if (qBankApplication?.subscription != null) qBankApplication?.subscription?.testDate else null
                    if (!examDate.isNullOrEmpty()) {
                        toolbar?.findViewById<ImageView>(R.id.calendarBtn)
                            ?.setImageDrawable(
                                ResourcesCompat
                                    .getDrawable(
                                        resources, R.drawable.calender_img_orange, null,
                                    ),
                            )
                    }
                }
            }
        }
    }

    /**
     * Builds the test type tabs and the views for the selected test type.
     */
    private fun buildTabsForTest(isPraticeAdaptiveTest: Boolean) {
        // Retrieve the shared preference for test type selection
        val sharedPreference: SharedPreferences? = activity?.getSharedPreferences(
            "TEST_TYPE_SELECTED", Context.MODE_PRIVATE,
        )
        // Get the default test type selected from shared preferences
        var testTypeSelected: Int = sharedPreference?.getInt("TEST_TYPE_SELECTED_ID", 0) ?: 0
        // An opened study task overrides the saved tab: EXAM_SIM tasks open test type 1, and all
        // other tasks type 0.
        qBankApplication?.lastViewedStudyTaskInfo?.let { userTask ->
            testTypeSelected = if (userTask.taskTypeId == StudyPlannerTaskType.EXAM_SIM.taskTypeId) 1 else 0
        }

        // Initialize the tab titles array
        val tabTitles = resources.getStringArray(R.array.test_tabs).toList()
        // The listener saves and applies a tab only when its type differs from the saved one, so
        // selecting the saved tab during setup does not rebuild anything; the views are applied
        // once below instead.
        binding.let { binding ->
            val tabLayout: TabLayout = binding.tabLayout.tabLayout
            // Register a callback for tab selection changes

            tabLayout.registerTabSelectionCallback(
                onTabSelected = { tab ->
                    val tabDesc = tab.tag.toString()

                    // Extract the test type from the tab description
                    val testType = CommonTestTypes.getTestTypeByDescription(tabDesc).testTypeId

                    // save the selected test type in SharedPreferences
                    if (sharedPreference == null || testType != sharedPreference.getInt("TEST_TYPE_SELECTED_ID", 0)) {
                        sharedPreference?.edit()?.putInt("TEST_TYPE_SELECTED_ID", testType)?.apply()

                        if (isPraticeAdaptiveTest) {
                            buildPracticeAdaptiveTabs(testType == 0)
                        } else {
                            buildCPASelectedTestType(
                                testType,
                            )
                        }
                    }
                },
            )

            // Build the tabs in the TabLayout with the provided titles
            tabLayout.buildTabs(tabTitles)

            // Get the tab corresponding to the default test type
            tabLayout.getTabAt(
                getCurrTabIndexByTestTypes(
                    tabTitles,
                    CommonTestTypes.getTestType(testTypeSelected),
                ),
            )?.select()
            // Make the tabLayout visible unless the test is created for a division
            viewModel.let { vm ->
                if (!vm.isCreateTestForDivision.get()) tabLayout.visible()
            }

            // Build views based on the type of test to be created
            if (isPraticeAdaptiveTest) {
                // For the adaptive tabs, the practice tab is test type 0.
                buildPracticeAdaptiveTabs(testTypeSelected == 0)
            } else {
                buildCPASelectedTestType(testTypeSelected)
            }
        }
    }

    /**
     * Finds the tab index of the given test type.
     * @param test_types
     * @param testType
     * @return Int value 
     */
    private fun getCurrTabIndexByTestTypes(
        test_types: List<String>,
        testType: CommonTestTypes,
    ): Int {
        // Check if the list of test types is null or empty, returning default index 0 in such cases
        if (test_types.isEmpty()) {
            return 0
        }

        // Find the index of the given test type in the test types array
        val index = test_types.indexOf(testType.testTypeDescription)
        // If the index is not found (-1), return the default index 0


        // Return the found index of the test type
        return if (index != -1) index else 0
    }

    /**
     * Method is used to make views visible/gone on tab selection in practice adaptive test
     * @param isPracticeAdaptive true when the practice tab is selected
     */
    private fun buildPracticeAdaptiveTabs(isPracticeAdaptive: Boolean) {
        // The toolbar's next button belongs only to the practice tab; the adaptive tab uses the
        // generate CAT button.
        toolbar?.findViewById<View>(R.id.nextButton).visibleOrGone(isPracticeAdaptive)

        binding.let {
            it.adaptiveTestLayout.adaptiveTestParentView.visibleOrGone(!isPracticeAdaptive)
            it.generateCatTest.visibleOrGone(!isPracticeAdaptive)

            it.advancedSectionalHeaderLayout.visibleOrGone(isPracticeAdaptive)
            it.questionModeLayout.visibleOrGone(isPracticeAdaptive)
            it.loadSubjectsFragmentBtn.visibleOrGone(isPracticeAdaptive)
        }
    }

    /**
     * Sets up the CPA exam simulation views.
     */
    private fun initializeCpaExamSimView() {

        binding.let {
            // The start button reaches onClick, which acts on its tag.
            it.startExamSimBtn.setOnClickListener(this)
            val autoFitSpanLayoutManager =
                AutoFitGridLayoutManager(
                    activity as Context?,
                    1,
                    true,
                    R.dimen.exam_sim_testlet_width,
                )
            it.cpaCreateTestExamLayout.testletRecyclerView.adapter =
                CpaExamSimTestletsAdapter(viewModel.examStructureList)
            it.cpaCreateTestExamLayout.testletRecyclerView.layoutManager = autoFitSpanLayoutManager
        }
    }

    /**
     * Method is used to make CPA test type view visible/gone on tab selection
     * @param testTypeSelected int used to identify the tab selected
     */
    private fun buildCPASelectedTestType(testTypeSelected: Int) {
        // For example, selecting the Exam_Sim tab shows the exam layout and start button and hides
        // the next button, the advanced header, the modes and the load button; any other tab does
        // the reverse.
        val isCpaExamSimCase = (testTypeSelected == CommonTestTypes.Exam_Sim.testTypeId)


        toolbar?.findViewById<View>(R.id.nextButton).visibleOrGone(!isCpaExamSimCase)


        // Toggle the exam simulation views
        binding.cpaCreateTestExamLayout.cpaCreateTestExamLayout.visibleOrGone(isCpaExamSimCase)
        binding.startExamSimBtn.visibleOrGone(isCpaExamSimCase)
        binding.advancedSectionalHeaderLayout.visibleOrGone(!isCpaExamSimCase)

        // Hide the question mode and subjects views for exam simulation
        binding.questionModeLayout.visibleOrGone((!isCpaExamSimCase))
        binding.loadSubjectsFragmentBtn.visibleOrGone((!isCpaExamSimCase))
    }

    /**
     * Method to generate exam
     */
    private fun generateExam() {
        // Retrieve the QbankId from the ID
        QbankId.getQbankById(qBankId)?.let { qBankId ->
            // Generate the exam
            viewModel.generateExam(topLevelProduct!!, qBankId, isTablet, false)
        }
    }

    /**
     * Switches the popup to its confirmed state and shows the selected states.
     * @param customPopupWindowFragment
     */
    private fun displayStateSelectionConfirmedPopup(customPopupWindowFragment: CustomPopupWindowFragment) {
        // Get the view from the custom popup window fragment
        customPopupWindowFragment.view?.let { customPopupWindowView ->
            // Find the confirm and confirmed layouts
            val cpwConfirmLayout = customPopupWindowView.findViewById<View>(R.id.confirmLayout)
            val cpwConfirmedLayout = customPopupWindowView.findViewById<View>(R.id.confirmedLayout)

            // Hide the confirm layout and show the confirmed layout
            cpwConfirmLayout.gone()
            cpwConfirmedLayout.visible()

            // Update the selected states text in the confirmed layout
            customPopupWindowView.findViewById<TextView>(R.id.selectedStateConfirmedTextView)?.text =
                customPopupWindowFragment.selectedStatesStringBuilder.toString()
        }
    }

    /**
     * Updates the "Subjects screen" instance data for the value, selected in "Create test screen"
     */
    private fun prepareSubjectsScreenData() {
        // Division path: the super division becomes the only selection, its selection counts are
        // built for the section's divisions, and its entry is ticked.
        createTestCriteria?.superDivSelectedIds = viewModel.superDivisionId.toString()
        val list = qBankApplication?.divisionsList?.subjectDivisionsMap?.get(selectedSectionId)
        val map: Map<Int, DivisionSelectionCount>? =
            CommonUtils.getDivisionSelectionCountMap(createTestCriteria, list, null)
        createTestCriteria?.subjectDivisionSelectionCountMap = map
        map?.let {
            it[viewModel.superDivisionId]?.isChecked?.set(true)
        }
    }

    // Marks the state selection popup for display on MPJE when needed, then reports whether it should be shown now.
    private fun getIsDisplaySelectStateDialog(): Boolean {
        val stateList = CourseFeatureUtilsKotlin.getStates(qBankApplication?.subscription)

        pref = activity?.getSharedPreferences("DISPLAY_STATE_SELECTION_POPUP", Context.MODE_PRIVATE)
        pref?.run {
            // For the one qbank with canned flashcards, the flag is switched on when no states are
            // chosen yet or when the flag was never stored.
            if (qBankId == QbankEnumsKotlin.QbankId.MPJE.qbankId &&
                CourseFeatureUtilsKotlin.isCannedFlashcardsAllowed(qBankApplication?.subscription) &&
                (stateList.isEmpty() || !contains("DISPLAY_STATE_SELECTION_POPUP"))
            ) edit().putBoolean("DISPLAY_STATE_SELECTION_POPUP", true).apply()
        }

        // States are requested only when the flag is on, this is the first time, fewer states are
        // chosen than allowed, and no state list is loaded. For example, 1 chosen of 2 allowed
        // shows the popup.
        if (qBankId == QbankEnumsKotlin.QbankId.MPJE.qbankId && CourseFeatureUtilsKotlin.isCannedFlashcardsAllowed(qBankApplication?.subscription) && pref?.getBoolean(
                "DISPLAY_STATE_SELECTION_POPUP", false) == true
            && CourseFeatureUtilsKotlin.isDisplayStateSelectionPopupFirstTime(qBankApplication?.subscription)
            && stateList.size < CourseFeatureUtilsKotlin.getNumberOfStates(qBankApplication?.subscription)
            && (viewModel.stateList.isNullOrEmpty())) {
            return true
        }
        return false
    }

    /**
     * Shows the extended-time controls only while the test is timed. The label is hidden for
     * STANDARD and names DOUBLE or EXTENDED; any other id leaves it unchanged.
     */
    private fun setExtendedTimeTypeDetails(isExtendTimeVisible: Boolean, selectedTimeType: Int) {
        if (isExtendTimeVisible) {
            binding.extendTimeButton.visible()
            binding.extendTimeText.apply {
                when (selectedTimeType) {
                    QbankEnumsKotlin.TestAllotedTimeType.STANDARD.allotedTimeTypeId -> gone()
                    QbankEnumsKotlin.TestAllotedTimeType.DOUBLE.allotedTimeTypeId -> {
                        text = resources.getString(R.string.double_time)
                        visible()
                    }
                    QbankEnumsKotlin.TestAllotedTimeType.EXTENDED.allotedTimeTypeId -> {
                        text = resources.getString(R.string.extended_time)
                        visible()
                    }
                }
            }
        } else {
            binding.extendTimeButton.gone()
            binding.extendTimeText.gone()
        }
    }

    /**
     * True for the DSAT_MATH and MATH section ids, and for any section of the DSAT_MATH qbank.
     */
    private fun isMathSection(): Boolean {
        return listOf(QbankEnumsKotlin.Section.DSAT_MATH.sectionId, QbankEnumsKotlin.Section.MATH.sectionId)
            .contains(selectedSectionId)
                ||
                (qBankId == QbankEnumsKotlin.QbankId.DSAT_MATH.qbankId)
    }

    /**
     * Checks for the WRITING and ACT_ENGLISH section ids; callers combine it with the excluded
     * qbank to decide whether passage pools apply.
     */
    private fun isWritingOrEnglishSection(): Boolean {
        return listOf(QbankEnumsKotlin.Section.WRITING.sectionId, QbankEnumsKotlin.Section.ACT_ENGLISH.sectionId)
            .contains(selectedSectionId)
    }

    /**
     * Whether the question type section is displayed for the current product.
     * @return Boolean value 
     */
    private val isDisplayQuestionType: Boolean
        get() = if (topLevelProduct == TopLevelProduct.CPA && !CommonUtils.isCIAProduct(qBankId) ||
            CourseFeatureUtilsKotlin.isNgn(qBankApplication
            ) || CommonUtils.isLSE(qBankId) ||
            qBankId == QbankId.CFA_LEVEL_3_2025.qbankId ||
            qBankId == QbankId.CMT_LEVEL_3.qbankId ||
            qBankId == QbankId.CAIA_LEVEL_2.qbankId
        ) {
            true
        } else if (topLevelProduct == TopLevelProduct.COLLEGEPREP) {
            // For this product the type section depends on the selected section's TYPE_7 count;
            // the getter is evaluated on every read, so it follows selectedSectionId.
            val allQuestionCounts = getAllCountsForQuestionType(
                QuestionTypeForCreateTest.TYPE_7,
                viewModel.divisionsList,
                viewModel.questionSourceForCreateTest,
            )
            if (allQuestionCounts > 0) {
                true
            } else {
                false
            }
        } else
            false

    /**
     * Must be set before this method runs; the division check and the question source both read
     * it.
     */
    // View Model
    private lateinit var viewModel: CreateTestViewModelKotlin

    /**
     * The current question type, null until it is set by the arguments, a study task or
     * initializeView. Almost every count is taken per this type, and changeQuestionType ignores
     * taps while it is null.
     */
    private var questionTypeForCreateTest: QbankEnumsKotlin.QuestionTypeForCreateTest? = null

    /**
     * Method used to show testModeInfoPopup based on testModeName
     * @param testModeName is type of string
     */
    private fun showTestModeInfoPopup(testModeName: String?) {
        // Runs only while the open flag is set, so a reopen after recreation is skipped once the
        // popup has been closed.
        if (!viewModel.isTestModeInfoPopupOpen) return
        // On phones the toolbar is recoloured while the popup is up, and the dismiss listener
        // resets it.
        if (!isTablet) CommonUtils.changeToolbarColor(toolbar, resources)
        if (testModeName == null) return
        val view = binding.root
        val container = view as? ViewGroup ?: return
        lateinit var baseView: View
        // Tags from onClick are matched in lower case, for example TESTINFO as testinfo; unknown
        // tags return without a popup.
        when (testModeName.lowercase(Locale.getDefault())) {
            "testinfo" -> {
                baseView = inflater?.inflate(
                    R.layout.testmode_info_popup,
                    container,
                    false
                ) ?: return
            }

            "questiontypeinfo" -> {
                baseView = inflater?.inflate(
                    R.layout.question_type_info_popup,
                    container,
                    false
                ) ?: return
                if (CourseFeatureUtilsKotlin.isNgn(qBankApplication)) {
                    // Uses the first word of the subscription name, for example Alpha Beta gives
                    // Alpha; an empty name gives empty text.
                    val titleName = qBankApplication?.subscription?.name?.split(" ", limit = 2)?.toTypedArray() ?: arrayOf()
                    baseView.findViewById<TextView>(R.id.title1)
                        ?.setText(resources.getString(R.string.traditional))
                    baseView.findViewById<TextView>(R.id.detail1)?.text = resources.getString(
                        R.string.question_format_description,
                        if (titleName.isNotEmpty()) titleName[0] else ""
                    )
                    baseView.findViewById<TextView>(R.id.title2)
                        ?.setText(resources.getString(R.string.next_gen))
                    baseView.findViewById<TextView>(R.id.detail2)
                        ?.setText(resources.getString(R.string.ngn_description))
                } else if (CommonUtils.isLSE(qBankId)) {
                    baseView.findViewById<TextView>(R.id.title1)
                        ?.setText(resources.getString(R.string.mcqs))
                    baseView.findViewById<View>(R.id.wc_info)?.visible()
                    baseView.findViewById<View>(R.id.question_info_tbs)?.gone()
                } else if (qBankId == QbankId.CFA_LEVEL_3_2025.qbankId) {
                    baseView.findViewById<View>(R.id.question_info_tbs)?.gone()
                    baseView.findViewById<View>(R.id.constructiveResponseInfo)?.visible()
                } else if (CommonUtils.isCMAProduct(qBankId)
                    || qBankId == QbankId.CMT_LEVEL_3.qbankId
                    || qBankId == QbankId.CAIA_LEVEL_2.qbankId
                ) {
                    baseView.findViewById<TextView>(R.id.title2)
                        ?.setText(resources.getString(R.string.essay))
                    baseView.findViewById<TextView>(R.id.detail2)
                        ?.setText(resources.getString(R.string.essay_questions))
                } else if (topLevelProduct == TopLevelProduct.COLLEGEPREP && getAllCountsForQuestionType(
                        QuestionTypeForCreateTest.TYPE_7,
                        viewModel.divisionsList, viewModel.questionSourceForCreateTest
                    ) > 0
                ) {
                    // Question types are shown only when TYPE_7 questions are available
                    baseView.findViewById<TextView>(R.id.title1)
                        ?.setText(resources.getString(R.string.individual))
                    baseView.findViewById<TextView>(R.id.detail1)
                        ?.setText(resources.getString(R.string.individual_question_type_detail))
                    baseView.findViewById<TextView>(R.id.title2)
                        ?.setText(resources.getString(R.string.set_based))
                    baseView.findViewById<TextView>(R.id.detail2)
                        ?.setText(resources.getString(R.string.set_based_question_type_detail))
                } else if (qBankId == QbankId.CFA_LEVEL_2.qbankId) {
                    baseView.findViewById<TextView>(R.id.title2)
                        ?.setText(resources.getString(R.string.set_based))
                    baseView.findViewById<TextView>(R.id.detail2)
                        ?.setText(resources.getString(R.string.set_based_question_type_detail))
                }
            }

            "questionsourceinfo" -> {
                baseView =
                    inflater?.inflate(R.layout.question_type_info_popup, container, false)
                        ?: return
                baseView.findViewById<TextView>(R.id.textView25)?.setText(
                    resources.getString(
                        if (CommonUtils.isThemisLLM(qBankId)) R.string.question_type else R.string.question_source
                    )
                )
                if (CommonUtils.isNewCPA(qBankId)) {
                    baseView.findViewById<TextView>(R.id.title1)
                        ?.setText(QuestionSource.AICPA.questionSourceDesc)
                    baseView.findViewById<TextView>(R.id.detail1)
                        ?.setText(resources.getString(R.string.AICPA_description))
                    baseView.findViewById<TextView>(R.id.title2)
                        ?.setText(QuestionSource.UWORLD.questionSourceDesc)
                    baseView.findViewById<TextView>(R.id.detail2)
                        ?.setText(resources.getString(R.string.UWORLD_description))
                } else if (CommonUtils.isThemisLLM(qBankId)) {
                    baseView.findViewById<TextView>(R.id.title1)
                        ?.setText(resources.getString(R.string.uworld_themis))
                    baseView.findViewById<TextView>(R.id.detail1)
                        ?.setText(resources.getString(R.string.uworld_themis_questions))
                    baseView.findViewById<TextView>(R.id.title2)
                        ?.setText(resources.getString(R.string.ncbe))
                    baseView.findViewById<TextView>(R.id.detail2)
                        ?.setText(resources.getString(R.string.ncbe_questions))
                } else {
                    baseView.findViewById<TextView>(R.id.title1)
                        ?.setText(QuestionSource.TEST_BANK.questionSourceDesc)
                    baseView.findViewById<TextView>(R.id.detail1)
                        ?.setText(resources.getString(R.string.test_bank_description))
                    baseView.findViewById<TextView>(R.id.title2)
                        ?.setText(QuestionSource.LESSON_ASSESSMENT.questionSourceDesc)
                    baseView.findViewById<TextView>(R.id.detail2)
                        ?.setText(resources.getString(R.string.lesson_assessment_description))
                }
            }

            "quicktestinfo" -> {
                baseView =
                    inflater?.inflate(R.layout.quicktest_info_popup, container, false) ?: return
                var infoTextRes = R.string.quickTestInfoText
                if (listOf(QbankId.ACT.qbankId, QbankId.DACT.qbankId).contains(qBankId))
                    infoTextRes = R.string.actQuickTestInfoText
                else if (CommonUtils.isDSATQBank(qBankId) || qBankId == QbankId.SAT.qbankId)
                    infoTextRes = R.string.dsatQuickTestInfoText
                baseView.findViewById<TextView>(R.id.quickTestHeaderTv)?.text =
                    resources.getString(infoTextRes)
            }

            "questionmodeinfo" -> {
                baseView =
                    inflater?.inflate(R.layout.questionmode_info_popup, container, false) ?: return
                // The mode popup hides ALL, shows OMITTED, and moves the correct row to the end by
                // removing it and adding it again.
                baseView.findViewById<View>(R.id.allLayout)?.gone()
                baseView.findViewById<View>(R.id.omittedLayout)?.visible()
                val correctLayout = baseView.findViewById<View>(R.id.correctLayout)
                if (correctLayout != null) {
                    correctLayout.visible()
                    val listView = baseView.findViewById<ViewGroup>(R.id.question_mode_list_parent_layout)
                    listView?.removeView(correctLayout)
                    listView?.addView(correctLayout)
                }
            }

            "sectioninfo" -> {
                baseView =
                    inflater?.inflate(R.layout.question_type_info_popup, container, false) ?: return
                baseView.findViewById<TextView>(R.id.textView25)?.text = resources.getString(R.string.section)
                baseView.findViewById<TextView>(R.id.title1)?.text = QbankEnumsKotlin.Section.PART_A.sectionDesc
                baseView.findViewById<TextView>(R.id.detail1)?.text = getString(R.string.calculator_not_permitted)
                baseView.findViewById<TextView>(R.id.title2)?.text = QbankEnumsKotlin.Section.PART_B.sectionDesc
                baseView.findViewById<TextView>(R.id.detail2)?.text = getString(R.string.graphing_calculator_required)
            }

            "difficultylevelinfo" -> {
                baseView =
                    inflater?.inflate(R.layout.difficultylevel_info_popup, container, false)
                        ?: return
                if (qBankId == QbankId.CIMA.qbankId) {
                    baseView.findViewById<TextView>(R.id.highDifficultyTitleTV)
                        ?.text = resources.getString(R.string.difficulty_level_high_cima)
                    baseView.findViewById<TextView>(R.id.mediumDifficultyTitleTV)
                        ?.text = resources.getString(R.string.difficulty_level_medium_cima)
                    baseView.findViewById<TextView>(R.id.lowDifficultyTitleTV)
                        ?.text = resources.getString(R.string.difficulty_level_low_cima)
                }
            }

            "personalizeinfo" -> {
                baseView =
                    inflater?.inflate(R.layout.personalize_info_popup, container, false) ?: return
                var infoTextRes = R.string.personalizeInfoText
                if (qBankId == QbankId.ACT.qbankId)
                    infoTextRes = R.string.actPersonalizeInfoText
                else if (CommonUtils.isDSATQBank(qBankId))
                    infoTextRes = R.string.dsatPersonalizeInfoText
                baseView.findViewById<TextView>(R.id.personalizeHeaderTv)?.text =
                    resources.getString(infoTextRes)
            }

            "practicetypeinfo" -> {
                baseView =
                    inflater?.inflate(R.layout.quicktest_info_popup, container, false) ?: return
                baseView.findViewById<TextView>(R.id.quick_test_header)?.setText(R.string.pratice_type)
                baseView.findViewById<TextView>(R.id.quickTestHeaderTv)
                    ?.setText(if (qBankId == QbankId.SAT.qbankId) R.string.pratice_type_desc_sat else R.string.pratice_type_desc_act)
            }

            "question_category_info" -> {
                baseView = inflater?.inflate(R.layout.quicktest_info_popup, container, false) ?: return
                baseView.findViewById<TextView>(R.id.quick_test_header)?.setText(R.string.question_category)
                val questionCategoryDescRes = when (qBankId) {
                    QbankId.LANG_NEW.qbankId -> R.string.new_lang_question_category_desc
                    QbankId.LIT_NEW.qbankId -> R.string.new_lit_question_category_desc
                    QbankId.DACT.qbankId -> R.string.dact_question_category_desc
                    else -> R.string.question_category_desc

                }
                baseView.findViewById<TextView>(R.id.quickTestHeaderTv)?.setText(questionCategoryDescRes)
                baseView.findViewById<TextView>(R.id.quickTestHeaderTv)?.setLineSpacing(CommonUtils.convertDpToPixel(resources, 4F),1F)
            }

            else -> return
        }
        // On tablets the popup is 550 units wide, scaled by getScaledPixelValue, and there is no
        // popup when the activity is missing. On phones it fills the screen.
        popupWindow = if (isTablet) {
            val fragmentActivity = activity
            if (fragmentActivity != null) {
                val width = fragmentActivity.getScaledPixelValue(550)
                PopupWindow(baseView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            } else {
                null
            }
        } else {
            PopupWindow(baseView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        }
        baseView.findViewById<View>(R.id.close_info)?.setOnClickListener(this)
        // Shown after the layout's pending work has run. Dismissal undims the screen, clears the
        // open flag and restores the phone toolbar.
        binding.createTestLayout.post {
            val window = popupWindow
            if (window != null) {
                CommonUtils.dimLayout(activity)
                window.showAtLocation(baseView, Gravity.CENTER, 0, 0)
                window.setOnDismissListener {
                    CommonUtils.undimLayout(activity)
                    viewModel.isTestModeInfoPopupOpen = false
                    if (!isTablet) CommonUtils.resetToolbar(toolbar, resources)
                }
            }
        }
    }
}
