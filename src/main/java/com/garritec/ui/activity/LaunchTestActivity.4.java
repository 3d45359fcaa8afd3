/*
 * Builds the screen on which a test or exam is taken or reviewed. onCreate checks that the
 * application holds a generated test or an exam, reads the launch extras or the restored state,
 * and picks one of several layouts and a TestInterface from the product, qbank id and device type.
 * It then applies display settings from shared preferences, shows or hides toolbar controls, wires
 * the WebView with a JavaScript bridge and a chrome client, and loads the current question. State
 * is shared through this class's fields and through LaunchTestViewModel, which outlives
 * recreation. The order of steps matters: the layout must exist before any view lookup, and the
 * interface type must be known before colors, adapters and controls are set up.
 */
package com.garritec.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.preference.PreferenceManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garritec.R;
import com.garritec.adapters.QuestionNoAdapterForNbmeTablet;
import com.garritec.bean.GenerateExam;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.webview.CustomWebView16Above;
import com.garritec.databinding.LaunchCpaBinding;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.CommonUtils;
import com.garritec.util.CourseFeatureUtilsKotlin;
import com.garritec.util.QbankEnumsKotlin.ColorMode;
import com.garritec.util.QbankEnumsKotlin.DeviceType;
import com.garritec.util.QbankEnumsKotlin.QbankId;
import com.garritec.util.QbankEnumsKotlin.TestInterface;
import com.garritec.util.QbankEnumsKotlin.TestMode;
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct;
import com.garritec.viewmodel.LLMSyllabusViewModel;
import com.garritec.viewmodel.LaunchTestViewModel;
import java.util.List;

/**
 * Test screen: displays the questions of a test together with timer, navigator and tools.
 */
public class LaunchTestActivity extends ParentActivity implements View.OnClickListener,
        WebviewHighlightInterface, ItemClickListener {

    /**
     * Id of the dialog that was open before recreation; 0 means none. It is read back from
     * "DIALOG_ID" and passed to showDialog, and it takes priority over every other popup that
     * could be reopened.
     */
    private int OPENED_DIALOG_ID;
    private QuestionNoAdapterForNbmeTablet adapter;
    private AlertDialog alertDialog;
    private int androidOperatingSystemTheme;
    private String assessmentName;
    private long breakTimeMillis;
    private String calcResult;
    /**
     * Holds a ColorMode id rather than the enum. It is read from "prometricColorMode" or
     * "colorMode" depending on the interface, and the reset and night-mode steps in onCreate may
     * overwrite it afterwards.
     */
    public int colorMode;
    private int currentFontSize;
    private FloatingActionButton fab;
    private int formId;
    private String foundMatchedVocabWord;
    private View fullScreenVideoView;
    private ViewGroup fullscreenVideoViewGroup;
    private GenerateExam generateExam;
    private GeneratedTest generatedTest;
    private boolean hideTopBottomLayouts;
    private LayoutInflater inflater;
    private boolean isAutoSwitchingToNightModeEnabled;
    public boolean isEndAlertOpened;
    private boolean isFromAssessmentScreen;
    private boolean isFromThemisDashboardScreen;
    private boolean isMenuSettingsOpened;
    /**
     * True only when the activity is restored with an orientation that differs from the saved
     * "ORIENTATION" value; a fresh start always sets it to false.
     */
    public boolean isOrientationChange;
    private boolean isPrometricSectionReviewOpened;
    public boolean isReviewMode;
    private boolean isSearchMode;
    private boolean isShowFlashCardPopUpOpened;
    /**
     * Starts from the subscription's sim flag, but the "isSim" extra replaces it when the screen
     * is opened from the assessment screen. It can therefore differ from
     * getSubscription().isSim(), and onCreate checks both.
     */
    private boolean isSim;
    private boolean isSuspendAlertOpened;
    private boolean isSwipeNavigationEnabled;
    private boolean isSyllabusTypeEssay;
    private boolean isTablet;
    private AlertDialog jsAlertDialog;
    private int lastTestIdVisited;
    /**
     * Reference to this activity, used as the Context for helpers and anonymous classes.
     */
    private LaunchTestActivity launchTestActivity;
    private LaunchTestViewModel launchTestViewModel;
    private DrawerLayout mDrawerLayout;
    private View nextQuestionView;
    private String numberCopiedFromCalc;
    /**
     * Set from "ON_RECREATE" in the saved state; only when it is true are the flashcard deck
     * values copied back into the view model.
     */
    private boolean onRecreateCalled;
    private String operatorString;
    private ViewGroup parentLayout;
    private String popupType;
    private View prevQuestionView;
    private ListView qListViewUSMLE;
    private QbankApplication qbankApplication;
    private int qbankId;
    private Question question;
    private TextView questionIdTv;
    /**
     * Index into questionList of the question on screen. It comes from "REVIEW_QUESTION_INDEX" on
     * a fresh start (0 when the extra is absent) or from "QUESTION_INDEX" on restore.
     */
    public int questionIndex;
    public List<Question> questionList;
    private TextView questionNumberTxt;
    private boolean screenAlertShown;
    /**
     * Orientation at creation time. It is compared with the saved value to decide whether a
     * restore follows a rotation.
     */
    private int screenOrientation;
    private String screenshotProcessName;
    private boolean showQList;
    private TestMode testMode;
    private TextView timerTv;
    private TopLevelProduct topLevelProduct;
    int unansweredCount;
    private CustomWebView16Above webview;
    private int trackSaveQuestionNoInternetCount;
    private SharedPreferences pref;
    private SharedPreferences colorPref;
    private SharedPreferences fontPref;
    private boolean isActivityLive;
    /**
     * Observable flags handed to LaunchCpaBinding, so changing their values updates the bound
     * views of the launch_cpa layout without binding again.
     */
    private ObservableBoolean isFirstItem;
    private ObservableBoolean isLastItem;
    private boolean isSplitExplanationsEnabled;
    private boolean isShowMathHintEnabled;
    private boolean isShowingAnswerStats;
    private boolean isShowVocabularyHintEnabled;
    private boolean isMultiColorPickerEnabled;
    private boolean isSetSequenceQuestionForSwipeAnimation;
    private boolean reviewForMcat;
    private int mcatFirstItem;
    private boolean isInstructorLayoutVisible;
    private boolean isReviewQuestionListLayoutVisible;
    private boolean showPeriodicTableOnBackButtonClick;
    private boolean isCollegeprepOrMcat;
    private int openedPopupCode;
    private ObservableBoolean isInProgress;
    private boolean is7InchTabletPotrait;
    /**
     * Interface implemented by the chosen layout. The later steps branch on it to choose colors,
     * adapters and visible controls.
     */
    private TestInterface testInterface;

    /**
     * Builds the whole screen in one pass. When the application holds no test data it redirects to
     * login instead. Otherwise it restores or initializes the test, picks a layout, applies
     * preferences and saved UI state, configures controls and the WebView, and finally loads the
     * question and subscribes to view model events.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchTestActivity = this;
        // May be null, which the next check treats the same as having no test data.
        this.qbankApplication = CommonUtils.getApplicationContext(launchTestActivity);
        // Either a generated test or an exam is enough to continue; with neither, the else branch
        // at the end sends the user to login.
        if (qbankApplication != null
                && (qbankApplication.getGeneratedTest() != null || qbankApplication.getGenerateExam() != null)) {
            screenOrientation = getResources().getConfiguration().orientation;
            topLevelProduct = CommonUtils.getTopLevelProduct(LaunchTestActivity.this);
            isTablet = CommonUtils.isTablet(launchTestActivity);
            pref = PreferenceManager.getDefaultSharedPreferences(launchTestActivity);

            // Keyed by the canonical class name, so a recreated activity receives the same view
            // model instance. That is why flags such as isFinalBlock are simply rewritten from the
            // extras on every create.
            launchTestViewModel = ViewModelProviders.of(launchTestActivity).get(LaunchTestViewModel.class.getCanonicalName(), LaunchTestViewModel.class);
            //set api service and subscription id to viewmodel
            launchTestViewModel.setApiService(qbankApplication.getApiService(), qbankApplication.getSubscription().getSubscriptionId());

            // True only for a 7 inch tablet held in portrait at creation time; a later rotation
            // recreates the activity and recomputes it.
            is7InchTabletPotrait = DeviceType.TABLET_7_INCH.equals(CommonUtils.getDeviceType(launchTestActivity)) && screenOrientation == Configuration.ORIENTATION_PORTRAIT;
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // disable screenshot
            getWindow().setFlags(LayoutParams.FLAG_SECURE, LayoutParams.FLAG_SECURE);

            if (qbankApplication != null && qbankApplication.getSubscription() != null) {
                isSim = qbankApplication.getSubscription().isSim();
                qbankId = qbankApplication.getSubscription().getQBankId();
                formId = qbankApplication.getSubscription().getFormId();
            }

            Bundle extras = getIntent().getExtras();

            if (extras != null) {
                // A bundle passed as the "recreate_bundle" extra stands in for a missing
                // savedInstanceState. A relaunch through an intent is then restored exactly like a
                // configuration change. This must run before the fresh-or-restore branch below.
                if (savedInstanceState == null && extras.containsKey("recreate_bundle")) {
                    savedInstanceState = extras.getBundle("recreate_bundle");
                }
                // These extras are read on every create, including restores, so the launching
                // intent always decides them.
                isFromAssessmentScreen = extras.getBoolean("IS_FROM_ASSESSMENT_SCREEN", false);
                isFromThemisDashboardScreen = extras.getBoolean("IS_FROM_THEMIS_DASHBOARD_SCREEN", false);
                launchTestViewModel.isFinalBlock = extras.getBoolean("IS_FINAL_ASSESSMENT_BLOCK", false);
                launchTestViewModel.isNavigatedFromTestAnalysis = extras.getBoolean("IS_TEST_ANALYSIS");
                launchTestViewModel.subscriptionTaskUniqueId = extras.getInt("SUBSCRIPTION_TASK_UNIQUE_ID");
                // Only launches from the assessment screen override the subscription values. A
                // missing "FORM_ID" then gives 0, and a missing "isSim" keeps the subscription
                // value.
                if (isFromAssessmentScreen) {
                    isSim = extras.getBoolean("isSim", isSim);
                    formId = extras.getInt("FORM_ID", 0);
                    assessmentName = extras.getString("ASSESSMENT_NAME", null);
                }

                launchTestViewModel.isCPAMockExams = extras.getBoolean("IS_CPA_MOCK_EXAMS", false);

                // Guarded by containsKey, so isSyllabusTypeEssay stays false when the extra is
                // absent instead of being computed for id 0.
                if (extras.containsKey("SYLLABUS_TYPE_ID")) {
                    isSyllabusTypeEssay = LLMSyllabusViewModel.Companion.isSyllabusTypeEssay(extras.getInt("SYLLABUS_TYPE_ID", 0));
                }
            }

            // Fresh start: the review, search, index and task flags come from the extras, and both
            // the test and the question objects are initialized here.
            if (savedInstanceState == null) {
                isOrientationChange = false;
                if (extras != null) {
                    isReviewMode = extras.getBoolean("IS_REVIEW_MODE");
                    isSearchMode = extras.getBoolean("IS_SEARCH_MODE");
                    questionIndex = extras.getInt("REVIEW_QUESTION_INDEX");
                    lastTestIdVisited =  extras.getInt("LAST_TEST_ID");
                    launchTestViewModel.areRemainingAssessmentsAndVideosCompleted = extras.getBoolean("areRemainingAssessmentsAndVideosCompleted");
                    launchTestViewModel.isGroupTask = extras.getBoolean("isGroupTask");
                }

                // For an exam outside review mode, the exam's last visited test id replaces the
                // "LAST_TEST_ID" extra.
                if (qbankApplication.getGenerateExam() != null && !isReviewMode) {
                    lastTestIdVisited = qbankApplication.getGenerateExam().getLastTestIdVisited();
                }
                //initialize test object
                initializeTestObject();

                initializeQuestionObject();
            } else {
                isReviewMode = savedInstanceState.getBoolean("IS_REVIEW_MODE");
                isSearchMode = savedInstanceState.getBoolean("IS_SEARCH_MODE");
                lastTestIdVisited = savedInstanceState.getInt("LAST_TEST_ID_VISITED");
                initializeTestObject();
            }
            qbankApplication.lastViewedStudyTaskInfo = null;
            // The first branch covers the interface chosen by setUWorldInterface(). Its layout
            // depends on the device: tablets of UKMLA, NEXT, or USMLE products other than the two
            // OPP_OMT qbanks get launch_uworld_nbme, and everything else gets launch_cfa.
            if (setUWorldInterface()) {
                testInterface = TestInterface.UWORLD;
                if (isTablet
                        && (topLevelProduct == TopLevelProduct.UKMLA || topLevelProduct == TopLevelProduct.NEXT
                        || (topLevelProduct == TopLevelProduct.USMLE && qbankId != QbankId.OPP_OMT1.getQbankId()
                        && qbankId != QbankId.OPP_OMT2.getQbankId()))) {
                    setContentView(R.layout.launch_uworld_nbme);
                } else {
                    if (topLevelProduct == TopLevelProduct.MCAT || topLevelProduct == TopLevelProduct.COLLEGEPREP) {
                        isCollegeprepOrMcat = true;
                    }
                    setContentView(R.layout.launch_cfa);
                }
            } else {
                // Every other case picks a layout by product and, for tablets, by qbank id. Only
                // this branch writes the "testInterface" preference below, so the first branch
                // leaves the stored value untouched.
                switch (topLevelProduct) {
                    //prometric layout is the same on mobile and tablet
                    case CFA:
                        setContentView(R.layout.launch_prometric);
                        testInterface = TestInterface.PROMETRIC;
                        break;
                    case MCAT:
                        setContentView(R.layout.launch_mcat);
                        isCollegeprepOrMcat = true;
                        // The name is only filled in for a live tablet test, and only when the
                        // MCAT layout actually contains the subscriberName view.
                        if (isTablet && !isReviewMode && findViewById(R.id.subscriberName) != null) {
                            setUpUserName();
                        }
                        break;
                    case CPA:
                        if (CommonUtils.isWileyProduct(qbankId)) {
                            setContentView(R.layout.launch_prometric);
                            testInterface = TestInterface.PROMETRIC;
                        } else {
                            testInterface = TestInterface.DEFAULT;
                            // DataBindingUtil.setContentView inflates the layout, sets it as
                            // content and returns the binding. The variables are set once here,
                            // and isUntimed is true for UNTIMED and TUTOR modes.
                            final LaunchCpaBinding binding = DataBindingUtil.setContentView(this, R.layout.launch_cpa);
                            binding.setIsInProgress(isInProgress);
                            binding.setIsFirstItem(isFirstItem);
                            binding.setIsLastItem(isLastItem);
                            binding.setIsReviewMode(isReviewMode);
                            binding.setIsUntimed(testMode == TestMode.UNTIMED || testMode == TestMode.TUTOR);
                            // Only exams mark the binding as an exam simulation; a plain generated
                            // test leaves both flags unset.
                            if (qbankApplication.getGenerateExam() != null) {
                                binding.setIsCpaExamSim(true);
                                binding.setIsCpaMockExam(launchTestViewModel.isCPAMockExams);
                            }
                        }
                        break;
                    default:
                        // On tablets the layout depends on the qbank. For example, a USMLE tablet
                        // gets launch_nbome or launch_nbme depending on setNbomeInterface(), FP
                        // gets the prometric layout, and unlisted qbanks get launch_pearson.
                        // Phones always get launch_test.
                        if (isTablet) {
                            if (topLevelProduct == TopLevelProduct.USMLE) {
                                if (setNbomeInterface()) {
                                    setContentView(R.layout.launch_nbome);
                                    testInterface = TestInterface.NBOME;
                                } else {
                                    setContentView(R.layout.launch_nbme);
                                }
                            } else if (isCollegePrepNewInterfaceSAT()) {
                                setContentView(R.layout.launch_sat);
                                isCollegeprepOrMcat = true;
                            } else {
                                if (qbankId == QbankId.FP.getQbankId()) {
                                    setContentView(R.layout.launch_prometric);
                                    testInterface = TestInterface.PROMETRIC;
                                } else if (qbankId == QbankId.FNP.getQbankId()) {
                                    setContentView(R.layout.launch_fnp);
                                    testInterface = TestInterface.DEFAULT;
                                } else {
                                    setContentView(R.layout.launch_pearson);
                                    if (!isReviewMode) {
                                        setUpUserName();
                                    }
                                }
                            }
                        } else {
                            setContentView(R.layout.launch_test);
                        }
                        break;
                }
                //store the test interface type
                pref.edit().putInt("testInterface", testInterface.getInterfaceId()).apply();
            }

            // Most display switches below live in the "COLOR_CODE_VALUES" file, while the font
            // size lives in "PREF_FONT_SIZE".
            colorPref = getSharedPreferences("COLOR_CODE_VALUES",
                    Context.MODE_PRIVATE);
            //set the default theme of the prometric interface.
            if (testInterface == TestInterface.PROMETRIC) {
                colorMode = colorPref.getInt("prometricColorMode", ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME.getColorModeId());
            } else {
                colorMode = colorPref.getInt("colorMode", ColorMode.WHITE.getColorModeId());
            }
            screenAlertShown = pref.getBoolean("screenShot", false);
            fontPref = getSharedPreferences("PREF_FONT_SIZE",
                    Context.MODE_PRIVATE);
            // Every layout above must contain launchTestLayout, because most of the later view
            // lookups go through parentLayout.
            parentLayout = findViewById(R.id.launchTestLayout);
            //swipe navigation is enabled by default except for college prep, MCAT and CPA
            if (isCollegeprepOrMcat || topLevelProduct == TopLevelProduct.CPA) {
                isSwipeNavigationEnabled = colorPref.getBoolean("isSwipeNavigationEnabled", false);
            } else {
                isSwipeNavigationEnabled = colorPref.getBoolean("isSwipeNavigationEnabled", true);
            }

            isAutoSwitchingToNightModeEnabled = colorPref.getBoolean("isAutoSwitchingToNightModeEnabled", false);

            isSplitExplanationsEnabled = colorPref.getBoolean("isSplitExplanationsEnabled", false);

            isShowMathHintEnabled = colorPref.getBoolean("isShowMathHintEnabled", true);

            isShowVocabularyHintEnabled = colorPref.getBoolean("isShowVocabularyHintEnabled", true);

            isMultiColorPickerEnabled = colorPref.getBoolean("isMultiColorPickerEnabled", false);

            isShowingAnswerStats = colorPref.getBoolean("isShowingAnswerStats", false);

            questionNumberTxt =  parentLayout.findViewById(R.id.questionNumberTxt);

            timerTv =  parentLayout.findViewById(R.id.timerTv);

            prevQuestionView =  parentLayout.findViewById(R.id.prevQuestionImg);

            nextQuestionView =  parentLayout.findViewById(R.id.nextQuestionImg);
            questionIdTv =  parentLayout.findViewById(R.id.questionId);

            // Point size used when no font size has been stored.
            currentFontSize = fontPref.getInt("FONT_SIZE_PTS", 12);


            // Restore path: the in-session toggles saved with the state replace the preference
            // values read above, so a rotation keeps what the user changed during the session.
            if (savedInstanceState != null) {
                showPeriodicTableOnBackButtonClick = savedInstanceState.getBoolean("SHOW_PERIODIC_TABLE_ON_BACK_BTN_CLICK");
                isReviewQuestionListLayoutVisible = savedInstanceState.getBoolean("IS_REVIEW_Q_LIST_LAYOUT_VISIBLE");
                isInstructorLayoutVisible = savedInstanceState.getBoolean("IS_INSTRUCTOR_LAYOUT_VISIBLE");
                if (!CommonUtils.isNullOrEmpty(savedInstanceState.getString("OPERATOR_CPA_CALC_STR"))) {
                    operatorString = savedInstanceState.getString("OPERATOR_CPA_CALC_STR");
                }
                if (!CommonUtils.isNullOrEmpty(savedInstanceState.getString("CALC_RESULT_STR"))) {
                    calcResult = savedInstanceState.getString("CALC_RESULT_STR");
                }
                isShowFlashCardPopUpOpened = savedInstanceState.getBoolean("SHOW_FLASH_CARD_POPUP");

                isSplitExplanationsEnabled = savedInstanceState.getBoolean("IS_SPLIT_EXPLANATIONS_ENABLED");
                isShowMathHintEnabled = savedInstanceState.getBoolean("IS_SHOW_MATH_HINT_ENABLED");
                isShowingAnswerStats = savedInstanceState.getBoolean("IS_SHOW_ANSWER_STATS");
                isShowVocabularyHintEnabled = savedInstanceState.getBoolean("IS_SHOW_VOCABULARY_HINT_ENABLED");
                foundMatchedVocabWord = savedInstanceState.getString("MATCHED_VOCAB_WORD");

                breakTimeMillis = savedInstanceState.getLong("BREAK_TIME_MILLIS");
                hideTopBottomLayouts = savedInstanceState.getBoolean("HIDE_TOPBOTTOM_LAYOUTS");
                isSetSequenceQuestionForSwipeAnimation = savedInstanceState.getBoolean("isSetSequenceQuestionForSwipeAnimation");

                // A restore with the same orientation leaves isOrientationChange false, because
                // the fresh-start assignment is skipped on this path.
                if (screenOrientation != savedInstanceState.getInt("ORIENTATION")) {
                    isOrientationChange = true;
                }

                // The assignment both stores ON_RECREATE and tests it; the deck list, counts and
                // toggle are only restored when it is true.
                if (onRecreateCalled = savedInstanceState.getBoolean("ON_RECREATE")) {
                    launchTestViewModel.deckList = savedInstanceState.getParcelableArrayList("DECK_LIST");
                    launchTestViewModel.totalFlashcardCount = savedInstanceState.getInt("TOTAL_FLASHCARD_COUNT");
                    launchTestViewModel.flashcardCount = savedInstanceState.getInt("FLASHCARD_COUNT");
                    launchTestViewModel.isInitialFlashCardCallDone = savedInstanceState.getBoolean("IS_INITIALIZATION_DONE");
                    launchTestViewModel.isStrikeThroughToggleOnSAT = savedInstanceState.getBoolean("IS_STRIKE_THROUGH_TOGGLE_ON");
                }

                isEndAlertOpened = savedInstanceState.getBoolean("IS_END_ALERT_OPENED");
                isSuspendAlertOpened = savedInstanceState.getBoolean("IS_SUSPEND_ALERT_OPENED");
                isMenuSettingsOpened = savedInstanceState.getBoolean("IS_MENU_SETTING_OPENED");
                isPrometricSectionReviewOpened = savedInstanceState.getBoolean("IS_PROMETRIC_SECTION_REVIEW_OPENED");

                showQList = savedInstanceState.getBoolean("SHOW_QLIST_FLAG");
                popupType = savedInstanceState.getString("POP_UP_TYPE");

                // An index past the end falls back to the first question. For example, with 10
                // questions and a saved index of 12, question becomes questionList.get(0) while
                // questionIndex stays 12. A null or empty list leaves question unset.
                questionIndex = savedInstanceState.getInt("QUESTION_INDEX");
                if (!CommonUtils.isNullOrEmpty(questionList)) {

                    if (questionIndex < questionList.size()) {
                        question = questionList.get(questionIndex);
                    } else {
                        question = questionList.get(0);
                    }

                }

                unansweredCount = savedInstanceState.getInt("UNANSWERS_QUESTION_COUNT");

                trackSaveQuestionNoInternetCount = savedInstanceState.getInt("SAVE_QUESTION_NO_INTERNET_COUNT");
                isActivityLive = savedInstanceState.getBoolean("IS_ACTIVITY_LIVE");
                // Only one popup is reopened, checked in this order: a dialog id, then the suspend
                // alert, the end alert, the settings menu, the vocabulary popup and finally the
                // section review. Each lookup passes the anchor view the original popup used.
                if ((OPENED_DIALOG_ID = savedInstanceState.getInt("DIALOG_ID")) != 0) {
                    // dialog 5 needs its screenshot process name restored
                    if (OPENED_DIALOG_ID == 5) {
                        screenshotProcessName = savedInstanceState.getString("SCREENSHOT_PROCESS_NAME");
                    }
                    showDialog(OPENED_DIALOG_ID);
                } else if (isSuspendAlertOpened) {
                    suspendTest(parentLayout);
                } else if (isEndAlertOpened) {
                    endTest(parentLayout.findViewById(R.id.endTestImg));
                } else if (isMenuSettingsOpened) {
                    if (testInterface == TestInterface.PROMETRIC) {
                        showPrometricMenuSettings(parentLayout.findViewById(R.id.settings_btn));
                    } else {
                        showMenuSettings(parentLayout.findViewById(R.id.settings_btn));
                    }
                } else if (savedInstanceState.getBoolean("IS_VOCAB_POPUP_OPENED")) {
                    showVocabularyPopup(foundMatchedVocabWord);
                } else if (isPrometricSectionReviewOpened) {
                    showPrometricSectionReview(parentLayout.findViewById(R.id.menuButton));
                }
                if (isTablet) {
                    if (questionNumberTxt != null
                            && (topLevelProduct == TopLevelProduct.NCLEX || topLevelProduct == TopLevelProduct.BOARDS)) {
                        // The saved value is a View visibility constant; if the key is missing,
                        // getInt returns 0, which is View.VISIBLE.
                        questionNumberTxt.setVisibility(savedInstanceState.getInt("IS_QUESTION_ICON_CLOSED"));
                    }

                }
                reviewForMcat = savedInstanceState.getBoolean("REVIEW_FOR_MCAT", false);
                mcatFirstItem = savedInstanceState.getInt("MCAT_FIRST_ITEM");
                openedPopupCode = savedInstanceState.getInt("OPENED_POPUP_CODE", 0);
                numberCopiedFromCalc = savedInstanceState.getString("NUMBER_COPIED_FROM_CALC");
                androidOperatingSystemTheme = savedInstanceState.getInt("ANDROID_OPERATING_SYSTEM_THEME");
            }

            // Computed once and reused below. On the auto night mode path with an unchanged system
            // theme and an interface other than UWORLD, the WHITE written here is replaced by
            // BLACK, so the stored mode ends up BLACK.
            final boolean shouldResetColorMode = shouldResetColorMode();
            if (shouldResetColorMode) {
                colorMode = ColorMode.WHITE.getColorModeId();
                colorPref.edit().putInt("colorMode", colorMode).apply();
            }

            // if isAutoSwitchToNightModeEnabled is on and android version equal or above 10.
            if (Build.VERSION.SDK_INT >= 29 && isAutoSwitchingToNightModeEnabled) {
                // if savedInstanceState null means this is freshly created activity means need to
                // check android's OS theme value is matching with app's theme mode or not.
                if (savedInstanceState == null) {
                    // A fresh start always re-syncs with the system theme, because no earlier OS
                    // theme value exists to compare against.
                    changeColorThemeAccordingToAndroidThemeAndSaveToPreference();
                } else {
                    // else if saved instance is not null then check value of the variable androidOperatingSystemTheme
                    // which contains last saved android's OS theme into savedinstanceState,
                    // and match it with current theme mode if both are same then no need to update. if both are different then need to update the theme.
                    // getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK which will return which theme mode is on from OS side.
                    if (androidOperatingSystemTheme != (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)) {
                        changeColorThemeAccordingToAndroidThemeAndSaveToPreference();
                    } else {
                        if (testInterface == TestInterface.UWORLD) {
                            //if color mode is black or sepia set appbar header and other background colors according to it.
                            if ((colorMode == ColorMode.BLACK.getColorModeId()) || (colorMode == ColorMode.SEPIA.getColorModeId())) {
                                setUWorldInterfaceHeaders();
                            }
                            if (topLevelProduct == TopLevelProduct.CPA) {
                                setUWorldInterfaceCPATestletNavigator();
                            }
                        } else {
                            if (shouldResetColorMode) {
                                colorMode = ColorMode.BLACK.getColorModeId();
                                colorPref.edit().putInt("colorMode", colorMode).apply();
                            }
                        }
                    }
                }
            } else {
                // Without auto switching, the header colors only need to change for the dark
                // modes, and the CPA testlet navigator is restyled for the UWORLD interface on CPA
                // and always for the PROMETRIC interface.
                if (testInterface == TestInterface.UWORLD) {
                    //if color mode is black or sepia set appbar header and other background colors according to it.
                    if ((colorMode == ColorMode.BLACK.getColorModeId()) || (colorMode == ColorMode.SEPIA.getColorModeId())) {
                        setUWorldInterfaceHeaders();
                    }

                    if (topLevelProduct == TopLevelProduct.CPA) {
                        setUWorldInterfaceCPATestletNavigator();
                    }
                } else if (testInterface == TestInterface.PROMETRIC) {
                    setUWorldInterfaceCPATestletNavigator();
                    if (colorMode == ColorMode.PROMETRIC_BLACK_AND_WHITE.getColorModeId()) {
                        setPrometricInterfaceColors();
                    }
                }
            }

            // The SAT interface applies its own colors, then reopens whichever of its two views
            // the view model records as open, with the overview page taking priority.
            if (isCollegePrepNewInterfaceSAT()) {
                setInterfaceColorsSAT();
                if (launchTestViewModel.isQuestionsOverviewModeSAT) {
                    showQuestionsOverviewPageSAT(true);
                } else if (launchTestViewModel.isQuestionNavigatorPopupOpenedSAT) {
                    showQuestionsNavigatorPopupSAT(null);
                }
            } else if (isFNPThemeSelected()) {
                setUpViewsFNP(colorMode == ColorMode.BLACK.getColorModeId());
            }

            // Tablet-only setup: the toolbar icons get a transformation, and the product-specific
            // click handlers and question list are wired up.
            if (isTablet) {

                CommonUtils.setTransformation(prevQuestionView);

                CommonUtils.setTransformation(nextQuestionView);

                View view = parentLayout.findViewById(R.id.suspendImg);
                CommonUtils.setTransformation(view);
                CommonUtils.setTransformation(parentLayout.findViewById(R.id.endTestImg));
                CommonUtils.setTransformation(parentLayout.findViewById(R.id.noteImg));
                CommonUtils.setTransformation(parentLayout.findViewById(R.id.infoImg));

                CommonUtils.setTransformation(parentLayout.findViewById(R.id.calcImg));
                CommonUtils.setTransformation(parentLayout.findViewById(R.id.markImg));

                CommonUtils.setTransformation(parentLayout.findViewById(R.id.feedbackImg));
                CommonUtils.setTransformation(parentLayout.findViewById(R.id.labsImg));
                CommonUtils.setTransformation(parentLayout.findViewById(R.id.resourceImg));
                CommonUtils.setTransformation(parentLayout.findViewById(R.id.navigator));
                CommonUtils.setTransformation(parentLayout.findViewById(R.id.periodicTableImg));
                // Navigator state left by a section review is reapplied after recreation.
                if (launchTestViewModel.checkForMarkedQuestion || launchTestViewModel.checkForIncompleteQuestion) {
                    hideNavigatorAfterSectionReview(false);
                }
                // For layouts of this family, tapping the question number or the timer area
                // toggles that text between VISIBLE and GONE; the timer toggle is not wired in
                // review mode.
                if (getResources().getBoolean(R.bool.isPearsonFamily)) {
                    LinearLayout questLayout = findViewById(R.id.questionNoLayout);
                    if (questLayout != null) {
                        questLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (questionNumberTxt != null) {
                                    questionNumberTxt.setVisibility(questionNumberTxt.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                                }
                            }
                        });
                    }
                    LinearLayout timerTextliner = findViewById(R.id.timerLayout);
                    if (timerTextliner != null && !isReviewMode) {
                        timerTextliner.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (timerTv != null) {
                                    timerTv.setVisibility(timerTv.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                                }
                            }
                        });

                    }
                    if (topLevelProduct == TopLevelProduct.BOARDS || qbankId == QbankId.NAPLEX.getQbankId()) {

                        CommonUtils.showHideGone(parentLayout.findViewById(R.id.resourceImg), true);
                        CommonUtils.showHideGone(parentLayout.findViewById(R.id.labsImg), true);
                        CommonUtils.showHideGone(parentLayout.findViewById(R.id.calcImg), true);
                        if (qbankId == QbankId.PA.getQbankId() && parentLayout.findViewById(R.id.navigator) != null) {
                            //for PA question count text to itemreview
                            Button navigator = parentLayout.findViewById(R.id.navigator);
                            navigator.setText(getResources().getText(R.string.itemReview));
                        }

                    } else if (topLevelProduct == TopLevelProduct.NCLEX || qbankId == QbankId.MPJE.getQbankId()
                            || qbankId == QbankId.CPJE.getQbankId()) {
                        CommonUtils.showHideGone(parentLayout.findViewById(R.id.resourceImg), false);
                        CommonUtils.showHideGone(parentLayout.findViewById(R.id.calcImg), true);
                        CommonUtils.showHideGone(parentLayout.findViewById(R.id.labsImg), false);
                    }
                    if (topLevelProduct == TopLevelProduct.PHARMACY || qbankId == QbankId.IM.getQbankId()) {
                        if (testInterface == TestInterface.DEFAULT) {
                            // In the default interface of these products the end button runs
                            // endTestForMcat instead of the handler set in the layout.
                            parentLayout.findViewById(R.id.endTestImg).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    endTestForMcat(v);

                                }
                            });
                        }
                    }
                } else if (topLevelProduct == TopLevelProduct.USMLE) {
                    if (testInterface == TestInterface.NBOME) {
                        buildNbomeReviewRecyclerAdapter();
                        if (launchTestViewModel.isNbomeReviewOpen) {
                            setVisibiltyOfNbomeReview(true);
                        }
                    } else if (testInterface == TestInterface.DEFAULT) {
                        // The drawer list gets the final colorMode, because the color reset and
                        // night-mode steps above have already run.
                        mDrawerLayout = findViewById(R.id.drawer_layout);
                        adapter = new QuestionNoAdapterForNbmeTablet(launchTestActivity, questionList,
                                isReviewMode, isSearchMode, questionIndex, colorMode);
                        qListViewUSMLE = findViewById(R.id.questListView);
                        qListViewUSMLE.setAdapter(adapter);
                        qListViewUSMLE.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View itemView,
                                                    int position, long id) {
                                // Tapping the current question does nothing. Otherwise the adapter
                                // receives the index held before the switch, the question changes
                                // to the tapped position, and the drawer closes if the layout has
                                // one.
                                if (questionIndex == position) return;
                                adapter.setSelectedQuestionIndex(questionIndex);
                                adapter.notifyDataSetChanged();
                                changeQuestionFromNavigator(position);
                                if (findViewById(R.id.drawer_layout) != null) {
                                    mDrawerLayout.closeDrawers();
                                }
                            }

                        });
                    }
                }
            } else {
                // Phones: the note icon is shown only for LEGAL products that are not Themis LLM,
                // and for the two OPP_OMT qbanks.
                enableInfoMenuInMobile();
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.noteImg),
                        (topLevelProduct == TopLevelProduct.LEGAL && (!CommonUtils.isThemisLLM(qbankId)))
                                || qbankId == QbankId.OPP_OMT1.getQbankId() || qbankId == QbankId.OPP_OMT2.getQbankId());
            }

            // Treated as a simulation when the subscription is a sim, unless this is a DSAT or
            // ACT/DACT qbank and isSim is also set. For example, a sim subscription on a DSAT
            // qbank with isSim true goes to the else branch and gets notebook controls.
            if ((qbankApplication.getSubscription().isSim()
                    && (!CommonUtils.isDSATQBank(qbankId) || !isSim))
                    && (!CommonUtils.isActOrDactQbank(qbankId) || !isSim)) {
                // In simulations add-to-notebook is turned off only when a value is already
                // stored; otherwise it is turned on only when nothing is stored, so an explicit
                // user choice is left alone.
                if (colorPref.contains("isAddToNotebookEnabled")) {
                    setIsAddToNotebookEnabled(false);
                }
            } else {
                if (!colorPref.contains("isAddToNotebookEnabled")) {
                    setIsAddToNotebookEnabled(true);
                }
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.notebookImg),
                        !qbankApplication.getSubscription().isNewCourseFeature() ||
                                CourseFeatureUtilsKotlin.isProductEligibleForNotebook(qbankApplication.getSubscription()));
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.notebookLayout),
                        !qbankApplication.getSubscription().isNewCourseFeature() ||
                                CourseFeatureUtilsKotlin.isProductEligibleForNotebook(qbankApplication.getSubscription()));
            }

            CommonUtils.showHideGone(findViewById(R.id.flashCardCountLayout), !qbankApplication.getSubscription().isNewCourseFeature() ||
                    CourseFeatureUtilsKotlin.isUserDecksEnabled(qbankApplication.getSubscription()));

            // Reached only for non-sim runs without an exam. Given the check at the top, the
            // application then holds a generated test, which the source checks below read.
            if (!isSim && qbankApplication.getGenerateExam() == null) {
                final TextView editModeView = parentLayout.findViewById(R.id.editTestModeButton);
                if (editModeView != null) {
                    //show the edit test mode button only for tests whose mode can be switched
                    if (!hideTestModeForSyllabusType() && !CommonUtils.isLSE(qbankId) && !isFromThemisDashboardScreen && !CommonUtils.isDiagnosticSessionEssayOrAdaptiveTest(generatedTest.getQuestionSourceIds(), generatedTest.getTestSource())) {
                        CommonUtils.showHideGone(editModeView, true);
                        editModeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                displayEditTestModePopup(v);
                            }
                        });
                    }
                }
            }

            //for medical library the edit test mode button is hidden on mobile
            if (CourseFeatureUtilsKotlin.isMedicalLibrary(qbankApplication.getSubscription())) {
                if (!isTablet) {
                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.editTestModeButton), false);
                }
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.medical_library_btn), true);
                parentLayout.findViewById(R.id.medical_library_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //opens medical library popup
                        showMedicalLibraryPopup(0);
                    }
                });
            }

            if (testInterface == TestInterface.PROMETRIC) {
                setPrometricTestDetailsUserNameAndTimeText();
            } else {
                setTestId();
            }

            // The views below are hidden when this stored flag is true and visible when it is
            // false or absent. For example, storing true makes the timer invisible.
            boolean isClockVisibilityEnabled = colorPref.getBoolean("SHOW_HIDE_TIME",
                    false);

            // PA and FNP never show notes or the calculator, and labs only for PA.
            if (qbankId == QbankId.PA.getQbankId() || qbankId == QbankId.FNP.getQbankId()) {
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.noteImg), false);
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.calcImg), false);
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.labsImg), qbankId == QbankId.PA.getQbankId());
            }

            // The UWORLD interface sets up hints first, then hides the timer and pause controls in
            // review mode, then applies product-specific toolbar rules.
            if (testInterface == TestInterface.UWORLD) {
                setUpHint();
                //if we are reviewing the question then hide the timer layout.
                if (isReviewMode) {
                    CommonUtils.showHideGone(findViewById(R.id.clock), false);
                    CommonUtils.showHideGone(findViewById(R.id.timerView), false);
                    if (isTablet) {
                        CommonUtils.showHideGone(findViewById(R.id.pauseTestLayout), false);
                    } else {
                        CommonUtils.showHideGone(findViewById(R.id.pauseTest), false);
                    }
                }
                // These products end the test through endTestForMcat: the generic end control is
                // hidden and the dedicated endTestBtnForMcat is shown. On tablets, the end
                // layout's click is rerouted as well.
                if (topLevelProduct == TopLevelProduct.MCAT || topLevelProduct == TopLevelProduct.PHARMACY || qbankId == QbankId.IM.getQbankId()) {
                    if (isTablet) {
                        parentLayout.findViewById(R.id.endTestLayout).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                endTestForMcat(v);
                            }
                        });
                        CommonUtils.showHideGone(parentLayout.findViewById(R.id.noteImg), topLevelProduct != TopLevelProduct.MCAT);
                    }
                    CommonUtils.showHideGone(parentLayout.findViewById(isTablet ? R.id.endTestBtn : R.id.endTestImg), false);
                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.endTestBtnForMcat), true);
                } else if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.noteImg), false);
                    setUpCollegePrepViews();
                    setupPassagePreview();
                } else if (topLevelProduct == TopLevelProduct.CFA) {
                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.noteImg), isTablet);
                    // The info icon is hidden only on tablets running either CFA level 2 qbank,
                    // because && binds tighter than ||; phones always show it.
                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.infoImg),
                            (qbankId != QbankId.CFA_LEVEL_2.getQbankId() && qbankId != QbankId.CFA_LEVEL_2_11TH_HOUR.getQbankId() || !isTablet));
                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.currencyImg), true);
                } else if (topLevelProduct == TopLevelProduct.CPA) {
                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.calcImg), isTablet);
                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.infoImg), !isTablet);
                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.cpa_help_btn), isTablet && isCPA(qbankId));
                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.pauseTest), !launchTestViewModel.isCPAMockExams && !isReviewMode);
                } else if (qbankId == QbankId.MPRE.getQbankId() || CommonUtils.isLSE(qbankId) || CommonUtils.isThemisLLM(qbankId)) {
                    CommonUtils.showHideGone(findViewById(R.id.noteImg), false);
                }
            } else if (testInterface == TestInterface.PROMETRIC) {
                // The PROMETRIC interface builds its question list adapter from the full list
                // before anything else. Search mode hides the clock and suspend controls entirely,
                // and review mode hides the clock, timer and suspend button.
                buildPrometricQuestionAdapter(questionList, false);
                if (qbankId == QbankId.FP.getQbankId()) {
                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.resourceImg), true);
                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.labsImg), true);
                }
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.infoImg),
                        topLevelProduct == TopLevelProduct.CFA && qbankId != QbankId.CFA_LEVEL_2.getQbankId() && qbankId != QbankId.CFA_LEVEL_2_11TH_HOUR.getQbankId());
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.notebookImg),
                        !qbankApplication.getSubscription().isSim());
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.currencyImg),
                        topLevelProduct == TopLevelProduct.CFA);
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.calcImg),
                        qbankId == QbankId.FP.getQbankId() || CommonUtils.isCMAProduct(qbankId) || CommonUtils.isCMA11ThHourProduct(qbankId));
                if (isSearchMode) {
                    CommonUtils.showHideGone(findViewById(R.id.prometricClockLayout), false);
                    CommonUtils.showHideGone(findViewById(R.id.suspendTestBtn), false);
                } else if (isReviewMode) {
                    CommonUtils.showHideGone(findViewById(R.id.clock), false);
                    CommonUtils.showHideGone(findViewById(R.id.timerTv), false);
                    CommonUtils.showHideGone(findViewById(R.id.suspendTestBtn), false);
                }
                //to set hint status
                setUpHint();
                enableDisableBackNextButton();
            } else if (testInterface == TestInterface.NBOME
                    && (qbankId == QbankId.STEP1_COMLEX1.getQbankId() || qbankId == QbankId.STEP2_COMLEX2.getQbankId())) {
                CommonUtils.showHideGone(findViewById(R.id.labsImg), true);
                CommonUtils.showHideGone(findViewById(R.id.calcImg), true);
            } else if (isCollegePrepNewInterfaceSAT()) {
                setUpCollegePrepViews();
                setupPassagePreview();
                //to set hint status
                setUpHint();
            }
            // Exams of CMA products, or CPA exams in the UWORLD interface, show the testlet list.
            // While the exam is live, notebook and flashcards are hidden, and notes stay visible
            // only for CMA.
            if (generateExam != null && (CommonUtils.isCMAProduct(qbankId) ||
                    (testInterface == TestInterface.UWORLD && isCPA(qbankId)))) {
                //show testlet layout
                CommonUtils.showHideGone(findViewById(R.id.cpa_testlet_list_layout), true);
                if (!isReviewMode) {
                    //hide notebook,flash card
                    CommonUtils.showHideGone(findViewById(R.id.notebookImg), false);
                    CommonUtils.showHideGone(findViewById(R.id.flashCardCountLayout), false);
                    CommonUtils.showHideGone(findViewById(R.id.noteImg), CommonUtils.isCMAProduct(qbankId));
                }
            }
            // show hide clock
            if (!isReviewMode) {
                if (findViewById(R.id.timerQuestionIdLayout) != null) {
                    CommonUtils.showHideInvisible(findViewById(R.id.timerQuestionIdLayout), !isClockVisibilityEnabled);
                } else {
                    if (timerTv != null) {
                        CommonUtils.showHideInvisible(timerTv, !isClockVisibilityEnabled);
                    }
                    if (findViewById(R.id.clock) != null) {
                        CommonUtils.showHideInvisible(findViewById(R.id.clock), !isClockVisibilityEnabled);
                    }
                    if (findViewById(R.id.timerIconIv) != null) {
                        CommonUtils.showHideInvisible(findViewById(R.id.timerIconIv), !isClockVisibilityEnabled);
                    }
                }
            } else {
                CommonUtils.showHideGone(findViewById(R.id.suspendImg), false);

                CommonUtils.showHideInvisible(parentLayout.findViewById(R.id.timerIconIv), false);
                CommonUtils.showHideGone(findViewById(R.id.timerVisibilityTv), false);
                CommonUtils.showHideGone(findViewById(R.id.suspendTestBtn), false);
            }

            // Each tap flips hideTopBottomLayouts, repositions the button, and asks the page to
            // recalculate its layout through recalculateOnFabClick().
            fab = findViewById(R.id.fab);
            // the floating action button starts hidden; clicking it toggles the top and bottom layouts
            if (fab != null) {
                fab.hide();
                fab.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        hideTopBottomLayouts = !hideTopBottomLayouts;
                        setFabPosition();
                        callJavaScript("recalculateOnFabClick()", null);

                        fab.hide();
                        fab.show();
                    }
                });
                setFabPosition();
            }

            // Every layout must contain webview16Above. The button, swipe setting and feature
            // flags are handed over before initialization so the WebView can use them from the
            // start.
            webview = findViewById(R.id.webview16Above);
            webview.setFab(fab);
            //for feature same as swipe navigation on mobile app, enable the webview in interface.
            webview.setSwipeNavigationEnabled(isSwipeNavigationEnabled);
            webview.initializeWebView(topLevelProduct, isSearchMode, isTablet,
                    testInterface == TestInterface.UWORLD, !qbankApplication.getSubscription().isNewCourseFeature() ||
                            CourseFeatureUtilsKotlin.isUserDecksEnabled(qbankApplication.getSubscription()), !qbankApplication.getSubscription().isNewCourseFeature() ||
                            CourseFeatureUtilsKotlin.isProductEligibleForNotebook(qbankApplication.getSubscription()));
            webview.setQbankId(qbankId);
            // During an exam that has not ended, the action menu on the WebView is always off;
            // otherwise a resource flag decides.
            if (generateExam != null && !generateExam.isEnded()) {
                webview.setDisplayMenuOnWebView(false);
            } else {
                webview.setDisplayMenuOnWebView(getResources().getBoolean(R.bool.showActionMenu));
            }

            webview.getSettings().setBuiltInZoomControls(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setAllowFileAccess(true);

            // Page scripts reach LaunchTestInterface under the name "launchTest". It is registered
            // before loadAndPopulateWebView runs, so the first page already has access to it.
            webview.addJavascriptInterface(new LaunchTestInterface(), "launchTest");
            changeBackgroundColor();
            initializeFullscreenViewGroup();

            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message,
                                         final android.webkit.JsResult result) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            view.getContext());
                    // The page's script is released immediately through result.confirm(), so it
                    // does not wait for the user to press OK. The empty button handler simply
                    // closes the dialog.
                    builder.setCancelable(false);
                    builder.setMessage(message);
                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });

                    alertDialog = builder.create();
                    alertDialog.show();
                    result.confirm();
                    return true;
                }

                @Override
                public boolean onJsConfirm(WebView view, String url, String message,
                                           final android.webkit.JsResult result) {
                    // Only two message keys get custom dialogs. Any other message returns false,
                    // which lets the WebView handle the confirm itself.
                    switch (message) {
                        case "tbs_confirm_clear_all_responses": {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    view.getContext());
                            builder.setCancelable(false);
                            @SuppressLint("InflateParams") View v = inflater.inflate(
                                    R.layout.cpa_tbs_confirm_clear_all_responses, null);
                            builder.setView(v);

                            v.findViewById(R.id.confirm_action).setOnClickListener(
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            result.confirm();
                                            jsAlertDialog.dismiss();
                                        }
                                    });
                            v.findViewById(R.id.cancel_action).setOnClickListener(
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            result.cancel();
                                            jsAlertDialog.dismiss();
                                        }
                                    });

                            // The dismiss listener reports cancel to the page whenever the dialog
                            // closes; the buttons complete the result before dismissing.
                            jsAlertDialog = builder.create();
                            jsAlertDialog.show();
                            jsAlertDialog
                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {

                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            result.cancel();
                                        }
                                    });
                            return true;
                        }
                        case "omit_confirm_message": {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    view.getContext());
                            builder.setCancelable(false);
                            builder.setTitle("Omit question?");
                            builder.setMessage(message);
                            // This second setMessage replaces the message set just before it, so
                            // the dialog always shows this fixed text.
                            builder.setMessage("You have not answered this question. Do you wish to continue without answering?");
                            builder.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            result.confirm();
                                        }
                                    });
                            builder.setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            result.cancel();
                                        }
                                    });

                            jsAlertDialog = builder.create();
                            jsAlertDialog.show();
                            jsAlertDialog
                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {

                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            result.cancel();
                                        }
                                    });

                            return true;
                        }
                        default:
                            // Perform default operation
                            return false;
                    }
                }

                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    super.onShowCustomView(view, callback);
                    // When a custom view is already shown, the current one is hidden and the new
                    // view is not added.
                    if (fullScreenVideoView != null) {
                        // Another video is playing.
                        onHideCustomView();
                        return;
                    }
                    // The fullscreen video is added on top of the content and the floating button
                    // is hidden until onHideCustomView removes the video and shows the button
                    // again.
                    if (fullscreenVideoViewGroup != null) {
                        fullScreenVideoView = view;
                        fullscreenVideoViewGroup.addView(fullScreenVideoView,
                                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                        CommonUtils.showHideGone(fab, false);

                    }
                }

                @Override
                public void onHideCustomView() {
                    super.onHideCustomView();
                    if (fullscreenVideoViewGroup != null && fullScreenVideoView != null) {
                        fullscreenVideoViewGroup.removeView(fullScreenVideoView);
                        fullScreenVideoView = null;
                        CommonUtils.showHideGone(fab, true);
                    }
                }
            });

            // Timer text and flashcard count are set before the question loads.
            initializeTimerText();
            setFlashCardsCountTextView();
            loadAndPopulateWebView();
            // Restores the MCAT review screen, then reapplies the saved visibility of the
            // instructions and review list sections, using the header view that matches the
            // interface.
            if (reviewForMcat) {
                populateReviewList(false);
                //updating the instructions layout with the recreate value
                showOrHideMcatReviewScreenLayouts(isInstructorLayoutVisible,
                        testInterface == TestInterface.UWORLD ? this.parentLayout.findViewById(R.id.instructionHeaderFA) : this.parentLayout.findViewById(R.id.instructionHeaderImg),
                        (LinearLayout) this.parentLayout.findViewById(R.id.symbolsLegendLayout));
                //updating the review question list layout with the recreate value
                showOrHideMcatReviewScreenLayouts(isReviewQuestionListLayoutVisible,
                        testInterface == TestInterface.UWORLD ? this.parentLayout.findViewById(R.id.reviewListHeaderFA) : this.parentLayout.findViewById(R.id.reviewListHeaderImg),
                        (LinearLayout) this.parentLayout.findViewById(R.id.reviewQuestionsListViewLayout));
            }

            // updates the timer text with the string sent in each message
            updateTimeHandler = new Handler() {
                @Override
                public void handleMessage(final Message msg) {
                    setTimerText((String) msg.obj);
                }
            };

            //for CPA, set up the testlet navigator of an exam and the CPA views
            if (topLevelProduct == TopLevelProduct.CPA) {
                // The testlet navigator exists only for exams, while initializeCpa runs for every
                // CPA test.
                if (qbankApplication.getGenerateExam() != null) {
                    initializeCpaTestletNavigator();
                }
                initializeCpa();
            }
            // && binds tighter than ||, so the previous button is hidden for these products on the
            // first question, and for a simulation on every question.
            if ((topLevelProduct == TopLevelProduct.MCAT || topLevelProduct == TopLevelProduct.PHARMACY || qbankId == QbankId.IM.getQbankId()) && questionIndex == 0 || isSimulationMode()) {
                CommonUtils.showHideGone((findViewById(R.id.prevQuestionLayout) != null ? findViewById(R.id.prevQuestionLayout) : prevQuestionView), false);
            }

            // Live adaptive tests move forward only: end, navigator and previous controls are
            // hidden, and the question number layout is disabled.
            if (launchTestViewModel.isAdaptiveTest && !isReviewMode) {
                CommonUtils.showHideGone(findViewById((findViewById(R.id.endTestLayout) != null ? R.id.endTestLayout : R.id.endTestImg)), false);
                CommonUtils.showHideGone(findViewById(R.id.navigatorLayout), false);
                CommonUtils.showHideGone(findViewById(R.id.questionNavigatorArrow), false);
                CommonUtils.showHideGone((findViewById(R.id.prevQuestionLayout) != null ? findViewById(R.id.prevQuestionLayout) : prevQuestionView), false);
                if (findViewById(R.id.questionNumberLayout) != null) {
                    findViewById(R.id.questionNumberLayout).setEnabled(false);
                }

                //needs to add some margin to the adapter for prometric
                if (testInterface == TestInterface.PROMETRIC) {
                    // With the question list hidden, the PROMETRIC WebView parent gets a left
                    // margin in its place.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) findViewById(R.id.prometric_webview_parent_layout)
                            .getLayoutParams();
                    layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.prometric_layout_header_start_end_padding);
                    CommonUtils.showHideGone(findViewById(R.id.questListRecyclerView), false);
                    CommonUtils.showHideGone(findViewById(R.id.menuButton), false);
                    CommonUtils.showHideGone(findViewById(R.id.backButonLayout), false);
                }
            }

            // Runs last, after every view and field above is ready for the view model's events.
            loadViewmodelEvents();
        } else {
            // no test data available, go back to the login screen
            final Intent intent = new Intent(this, LoginActivityKotlin.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
