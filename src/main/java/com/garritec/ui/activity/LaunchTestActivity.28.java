/*
 * Runs a test session screen: it subscribes to LaunchTestViewModel events and turns each into a UI
 * action such as an autosave, a dialog, flashcard refresh, a test mode switch or navigation. When
 * a test ends, endTest builds an Intent to SubscriptionActivity whose extras depend on how the
 * test was launched, then finishes this activity. The observers share and mutate generatedTest,
 * questionList, question, progressDialog and timerThread, and they dereference question,
 * generatedTest, webview and launchTestActivity when they fire. Those fields must therefore be set
 * before loadViewmodelEvents registers the observers and any event arrives.
 */
package com.garritec.ui.activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import androidx.lifecycle.Observer;
import com.garritec.bean.GenerateExam;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.MediaKotlin;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.webview.CustomWebView16Above;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.filter.TimerThread;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.viewmodel.LaunchTestViewModel;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, highlight and item-click listener; the members here cover ViewModel event
 * handling and the exit navigation after a test.
 */
public class LaunchTestActivity extends ParentActivity implements View.OnClickListener,
        WebviewHighlightInterface, ItemClickListener {

    /**
     * Used inside the anonymous observers as the Context for dialogs and intents and as the
     * activity to finish, so it must point to this activity before any observer fires.
     */
    private LaunchTestActivity launchTestActivity;
    /**
     * Holds at most one dialog: the show handler dismisses any existing one before creating a new
     * one, and the dismiss handler clears the field.
     */
    private ProgressDialog progressDialog;

    /**
     * Preferences written here only with the enableAddToExistingCard flag.
     */
    private SharedPreferences colorPref;
    private String assessmentName;
    /**
     * Grows in place when adaptive generation appends questions, and is pushed back to the
     * application-level generated test after each change.
     */
    public List<Question> questionList;
    private ArrayList<MediaKotlin> mediaList;

    public int colorMode;
    private int formId;

    /**
     * Stopped and dropped when the test mode changes, before the new mode and remaining time are
     * applied.
     */
    private TimerThread timerThread;
    private QbankEnumsKotlin.TopLevelProduct topLevelProduct;
    private QbankEnumsKotlin.TestInterface testInterface;
    private QbankApplication qbankApplication;
    private CustomWebView16Above webview;
    /**
     * Current question; the autosave and statistics handlers read it, so it must be non-null when
     * those events fire.
     */
    private Question question;
    private boolean isFromAssessmentScreen;
    public boolean isReviewMode;
    /**
     * Set to the last index when adaptive generation reports that the test has ended, just before
     * endTestHandler is signalled.
     */
    public int questionIndex;
    private int qbankId;
    private boolean isSim;
    private boolean isEndExamSimReview;
    private boolean isStatisticsActivityOpened;
    private boolean isFromThemisDashboardScreen;
    private boolean isSyllabusTypeEssay;
    private LaunchTestViewModel launchTestViewModel;
    private GenerateExam generateExam;
    private GeneratedTest generatedTest;
    /**
     * Receives empty message 0 from the adaptive-generation handler to start the end-of-test flow.
     */
    Handler endTestHandler;

    /**
     * Registers every observer with this activity as the LifecycleOwner, so LiveData delivers
     * events only while the activity is started and drops the observers on destroy. Each call adds
     * a second set of observers, so it should run once per activity instance.
     */
    private void loadViewmodelEvents() {
        // Chooses the page script by question format: needs-grading types and
        // written-communication TBS each have their own getter, and for any other format the
        // script is left empty. The WebView returns the result asynchronously, and it is then
        // saved together with the test id and the current question's index.
        launchTestViewModel.getUserAnswerForAutoSave.observe(this, booleanValue -> {
            String javascript = "";
            if (CommonUtils.isNeedsGradingQuestionType(question.getFormatTypeId())) {
                javascript = "getUserAnswerOfNeedsGradeForAutoSave()";
            } else if (question.getFormatTypeId() == QbankEnumsKotlin.QuestionFormatType.TBS_WRITTEN_COMMUNICATION.getQuestionFormatTypeId()) {
                javascript = "getUserAnswerOfTBSForAutoSave()";
            }
            webview.evaluateJavascript(javascript,
                    value -> launchTestViewModel.callQuestionAutoSave(generatedTest.getTestId(), value, question.getQuestionIndex()));
        });
        launchTestViewModel.exception.observe(this, new Observer<CustomException>() {
            @Override
            public void onChanged(CustomException customException) {
                // Skips the event when a custom dialog is already on screen, which keeps repeated
                // errors from stacking dialogs.
                if (!CommonUtils.isCustomDialogAlreadyShowing(getSupportFragmentManager()) && customException != null) {
                    CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                    // Business errors get a single Ok button and use the server title and message
                    // only when they are non-empty, otherwise the fragment's defaults. Technical
                    // errors use the generic technical-error dialog instead.
                    if (!customException.isTechnicalError()) {
                        customDialogFragment.setPositiveButtonText("Ok");
                        if (!CommonUtils.isNullOrEmpty(customException.getTitle())) {
                            customDialogFragment.title = customException.getTitle();
                        }
                        if (!CommonUtils.isNullOrEmpty(customException.getMessage())) {
                            customDialogFragment.message = customException.getMessage();
                        }
                        customDialogFragment.setDisplayNegativeButton(false);
                    } else {
                        customDialogFragment.setShowTechnicalErrorDialog(true);
                    }
                    customDialogFragment.show(launchTestActivity);

                }
            }
        });
        launchTestViewModel.saveBeforeEndingOrSuspendingTestSuccessEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A null value is ignored. True means the save succeeded and the normal end flow
                // runs. False returns to SubscriptionActivity and finishes without running
                // endTest.
                if (aBoolean != null) {
                    if (aBoolean) {
                        endTest(launchTestActivity);
                    } else {
                        Intent intent = new Intent(launchTestActivity, SubscriptionActivity.class);
                        // The origins are tested in a fixed priority and only the first match is
                        // forwarded. For example, a launch carrying both IS_FROM_DASHBOARD true
                        // and SYLLABUS_TYPE_ID forwards only IS_FROM_DASHBOARD; with no match, the
                        // previous-tests list is opened.
                        if (isFromAssessmentScreen) {
                            intent.putExtra("LOAD_ASSESSMENT_FRAGMENT", true);
                            intent.putExtra("FORM_ID", formId);
                            intent.putExtra("ASSESSMENT_NAME", assessmentName);
                        } else if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("IS_FROM_STUDY_PLANNER", false)) {
                            intent.putExtra("IS_FROM_STUDY_PLANNER", true);
                        } else if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("IS_FROM_DASHBOARD", false)) {
                            intent.putExtra("IS_FROM_DASHBOARD", true);
                        } else if (getIntent().hasExtra("SYLLABUS_TYPE_ID")) {
                            intent.putExtra("SYLLABUS_TYPE_ID",
                                    getIntent().getIntExtra("SYLLABUS_TYPE_ID", 0));
                        } else if (isFromThemisDashboardScreen) {
                            intent.putExtra("IS_FROM_THEMIS_DASHBOARD_SCREEN", true);
                        } else if (getIntent().getExtras() != null &&
                                getIntent().getExtras().getBoolean("isTestLaunchedFromLectures", false)) {
                            intent.putExtra("isTestLaunchedFromLectures", true);
                        } else {
                            intent.putExtra("LOAD_PREVIOUS_TEST_FRAGMENT", true);
                        }
                        // These three extras are added whichever origin branch was taken.
                        intent.putExtra("launchingFragment", "PreviousTest");
                        intent.putExtra("isCategoryListScreen", true);
                        intent.putExtra("isSim", isSim);
                        startActivity(intent);
                        launchTestActivity.finish();
                    }
                }
            }
        });
        launchTestViewModel.getStatisticsListSuccessEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer qid) {
                // Records the analytics event and sets isStatisticsActivityOpened before leaving
                // for the statistics screen.
                launchTestActivity.logEvent("LaunchTestActivity", "launch_test", "statistics", null);
                isStatisticsActivityOpened = true;
                Intent statisticsIntent = new Intent(launchTestActivity,StatisticsActivityKotlin.class);
                statisticsIntent.putExtra("STATS_LIST", launchTestViewModel.statsList);
                statisticsIntent.putExtra("QID", qid);
                statisticsIntent.putExtra("colorMode", colorMode);
                // True only when testInterface equals the TestInterface.UWORLD constant; the
                // correct answer of the current question is also passed along.
                statisticsIntent.putExtra("HAS_UWORLD_INTERFACE", testInterface == QbankEnumsKotlin.TestInterface.UWORLD);
                statisticsIntent.putExtra("CORRECT_ANSWER", question.getCorrectAnswer());
                // Request code 32 identifies this screen's result when the activity receives it
                // back.
                startActivityForResult(statisticsIntent, 32);
            }
        });
        launchTestViewModel.getMediaListSuccessEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isDrugAdAvailable) {
                // The list is copied only when the ViewModel has one, and the popup opens only for
                // a non-empty list; the event's boolean tells the popup whether a drug ad is
                // available.
                if (launchTestViewModel.mediaList != null) {
                    mediaList = launchTestViewModel.mediaList;
                    if (!mediaList.isEmpty()) {
                        initMediaPopup(isDrugAdAvailable);
                    }
                }
            }
        });
        launchTestViewModel.showProgressDialogEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                // Dismisses any previous dialog first, so two progress dialogs never overlap and
                // none is left without a reference.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                progressDialog = CommonUtils.showProgressDialog(launchTestActivity, "Please wait");
            }
        });
        launchTestViewModel.dismissProgressDialogEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
        launchTestViewModel.clearFlashcardsTablesEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                // Refetches flashcards for the question indexes of the whole exam simulation when
                // generateExam is set, otherwise for the single generated test.
                launchTestViewModel.getTestFlashCards(generateExam != null
                        ? launchTestViewModel.getQuestionsIndex(generateExam)
                        : launchTestViewModel.getQuestionsIndex(generatedTest));
            }
        });
        launchTestViewModel.getFlashCardsListSuccessEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                // Requests the count and updates the add-to-existing preference once the flashcard
                // list has loaded.
                getFlashcardCount();
                enableAddToExistingFlashcard();
            }
        });
        launchTestViewModel.getFlashcardCountFromDBEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                setFlashCardsCountTextView();
            }
        });
        launchTestViewModel.questionFlashcardCountUpdateDBEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                getFlashcardCount();
            }
        });
        launchTestViewModel.updateTestMode.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer remainingTimeInSeconds) {
                // The running timer is stopped before the mode switch so it cannot keep counting
                // against the old mode.
                if (timerThread != null) {
                    timerThread.stopThread();
                    timerThread = null;
                }
                generatedTest.setTestMode(launchTestViewModel.tempTestMode);
                generatedTest.setTestModeId(launchTestViewModel.tempTestMode.getTestModeId());
                // Seconds are multiplied in int arithmetic; 90 seconds becomes 90000 ms, and the
                // value stays exact up to 2,147,483 seconds.
                generatedTest.setTimeInMilliSec(remainingTimeInSeconds * 1000);
                generatedTest.setTimeInSeconds(remainingTimeInSeconds);
                reloadActivityWithSelectedInterface();
            }
        });
        launchTestViewModel.getRemainingTimeForEditTestMode.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Stores the server's remaining seconds on the ViewModel before the confirmation
                // popup is shown.
                launchTestViewModel.remainingSecondsForUpdateTestMode = integer;
                displayEditTestModeConfirmPopup();
            }
        });
        launchTestViewModel.savedQuestionEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                // Runs the test-mode edit only after the current question has been saved.
                handleEditTestMode();
            }
        });
        launchTestViewModel.testDetailsFetchCompletedEvent.observe(this, new Observer<GeneratedTest>() {
            @Override
            public void onChanged(GeneratedTest generatedTest) {
                // Only a fetch started by a navigation request carries a tag; without one the
                // event is ignored.
                if (launchTestViewModel.searchQuestionTag == null) {
                    return;
                }
                // The parameter shadows the field, so the activity's own test is reached through
                // LaunchTestActivity.this.
                questionList = generatedTest.getQuestionList();
                if (generatedTest.getAbstractMap() != null) {
                    // Fetched abstracts are merged into the current map rather than replacing it;
                    // putAll overwrites duplicate keys with the fetched values. If the current map
                    // is null, the fetched map object is adopted directly.
                    if (LaunchTestActivity.this.generatedTest.getAbstractMap() != null) {
                        LaunchTestActivity.this.generatedTest.getAbstractMap().putAll(generatedTest.getAbstractMap());
                    } else {
                        LaunchTestActivity.this.generatedTest.setAbstractMap(generatedTest.getAbstractMap());
                    }
                }
                if (generatedTest.getNewExamYearQuestionMap() != null) {
                    if (LaunchTestActivity.this.generatedTest.getNewExamYearQuestionMap() != null) {
                        LaunchTestActivity.this.generatedTest.getNewExamYearQuestionMap().putAll(generatedTest.getNewExamYearQuestionMap());
                    } else {
                        LaunchTestActivity.this.generatedTest.setNewExamYearQuestionMap(generatedTest.getNewExamYearQuestionMap());
                    }
                }
                // The application-level test receives the refreshed list as its filtered list
                // before navigation resumes.
                qbankApplication.getGeneratedTest().setFilteredQuestionList(questionList);
                // Resume the navigation that requested the test details
                switch (launchTestViewModel.searchQuestionTag) {
                    // An unrecognised tag matches no case, and the details are merged without
                    // moving to another question.
                    case "PREVIOUS_QUESTION":
                        previousQuestions(null);
                        break;
                    case "NEXT_QUESTION":
                        nextQuestion(null);
                        break;
                    case "CHANGE_QUESTION":
                        changeQuestionFromNavigator(launchTestViewModel.searchQuestionIndex);
                        break;
                }
            }
        });
        launchTestViewModel.onGenerateNewQuestion.observe(this, new Observer<GeneratedTest>() {
            @Override
            public void onChanged(GeneratedTest newGeneratedTest) {
                // When the adaptive test reports its end, questionIndex is pointed at the last
                // loaded question and the end handler is signalled. Otherwise the new questions
                // are appended, their abstracts merged, the full list stored on the
                // application-level test, and the next question loaded.
                if (newGeneratedTest.isEndCATTest()) {
                    questionIndex = questionList.size() - 1;
                    endTestHandler.sendEmptyMessage(0);
                } else {
                    questionList.addAll(newGeneratedTest.getQuestionList());
                    if (newGeneratedTest.getAbstractMap() != null) {
                        if (generatedTest.getAbstractMap() != null) {
                            generatedTest.getAbstractMap().putAll(newGeneratedTest.getAbstractMap());
                        } else {
                            generatedTest.setAbstractMap(newGeneratedTest.getAbstractMap());
                        }
                    }
                    qbankApplication.getGeneratedTest().setQuestionList(questionList);
                    loadQuestion();
                }
            }
        });
        launchTestViewModel.onExplanationVideoLectureFetched.observe(this, lecture -> {
            // A null lecture means nothing was fetched, so the explanation video URL stays as it
            // is.
            if (lecture == null) {
                return;
            }
            updateExplanationVideoUrlOnLectureFetched(lecture);
        });
        launchTestViewModel.onSaveAnnotationEvent.observe(this, isFromNextScreen -> {
            // Annotation data is refreshed only when the save came from moving to the next screen.
            if (isFromNextScreen) {
                updateQuestionAnnotationsData();
            }
        });
    }

    private void enableAddToExistingFlashcard() {
        // The flag is true exactly when at least one flashcard exists; a count of 0 stores false
        // and a count of 3 stores true.
        if (launchTestViewModel.totalFlashcardCount > 0){
            colorPref.edit().putBoolean("enableAddToExistingCard",true).apply();
        } else {
            colorPref.edit().putBoolean("enableAddToExistingCard",false).apply();
        }
    }

    /**
     * Decides whether the session really ends, then builds the exit Intent. Outside review, an
     * eligible subscriber has the app-rating flag switched on once. For an exam simulation, a
     * taken test with remaining blocks shows the break popup instead of leaving. For example,
     * block 2 of a 3-entry exam map shows the popup, while block 3 continues. In review, the next
     * testlet loads until isEndExamSimReview is set.
     */
    private void endTest(Context context) {
        if (!isReviewMode && qbankApplication.getSubscription().isEligibleToRate() && !qbankApplication.isAppRatingFlagEnabled()) {
            qbankApplication.setAppRatingFlagEnabled(true);
        }

        if (generateExam != null) {
            if (!isReviewMode) {
                if (generatedTest.getbLockId() < generateExam.getGeneratedExamMap().size()) {
                    showCpaExamSimOptionalBreakPopUp();
                    return;
                }
            } else if (!isEndExamSimReview) {
                loadNextTestletInReview();
                return;
            }
        }

        // The destination is always SubscriptionActivity; the extras decide which fragment it
        // opens.
        Intent intent = new Intent(context, SubscriptionActivity.class);
        Intent data = getIntent();
        // 0 is the default and means the test has no syllabus type.
        int syllabusTypeId = data.getIntExtra("SYLLABUS_TYPE_ID", 0);
        if (!isSim) {
            if (syllabusTypeId > 0) {
                intent.putExtra("SYLLABUS_TYPE_ID", syllabusTypeId);
                intent.putExtra("enableBackNavigation", true);
            }
            // A review started from the list returns to previous tests only when there is no
            // syllabus type.
            if (getIntent().hasExtra("IS_START_REVIEW") && getIntent().getBooleanExtra("IS_START_REVIEW", false)) {
                if (syllabusTypeId == 0) {
                    intent.putExtra("LOAD_PREVIOUS_TEST_FRAGMENT", true);
                }
            } else {
                // True when there is no syllabus type or the syllabus is not an essay, so a
                // syllabus type of 5 with isSyllabusTypeEssay true gives false.
                intent.putExtra("LOAD_REVIEW_TEST_FRAGMENT", syllabusTypeId == 0 || !isSyllabusTypeEssay);
                intent.putExtra("IS_FROM_THEMIS_DASHBOARD_SCREEN", isFromThemisDashboardScreen);
                // The preparedness dialog is requested only after taking a test, never after
                // reviewing one.
                intent.putExtra("IS_SHOW_LEVEL_OF_PREPAREDNESS_DIALOG", !isReviewMode);
                if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("isTestLaunchedFromLectures", false)) {
                    intent.putExtra("isTestLaunchedFromLectures", true);
                }
            }
            // For an exam simulation the parent test id is sent, so the destination addresses the
            // whole exam rather than the last block.
            if (generateExam != null) {
                intent.putExtra("TEST_ID", generatedTest.getParentTestId());
                intent.putExtra("IS_CPA_EXAM_SIM", true);
            } else {
                if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("IS_CPA_EXAM_SIM", false)) {
                    intent.putExtra("IS_CPA_EXAM_SIM", true);
                }
                intent.putExtra("TEST_ID", generatedTest.getTestId());
            }
            if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey("EXAM_SIM_TEST_IDS")){
                intent.putExtra("EXAM_SIM_TEST_IDS", getIntent().getExtras().getIntArray("EXAM_SIM_TEST_IDS"));
            }
            intent.putExtra("isCategoryListScreen", true);
            intent.putExtra("isSim", isSim);
            if(!CommonUtils.isNullOrEmpty(generatedTest.getTestName())){
                intent.putExtra("TEST_NAME",generatedTest.getTestName());
            }
            // containsKey is used so an explicit false is forwarded too, not only true.
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("IS_FROM_STUDY_PLANNER")) {
                intent.putExtra("IS_FROM_STUDY_PLANNER",getIntent().getExtras().getBoolean("IS_FROM_STUDY_PLANNER"));
            }
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("IS_FROM_DASHBOARD")) {
                intent.putExtra("IS_FROM_DASHBOARD",getIntent().getExtras().getBoolean("IS_FROM_DASHBOARD"));
            }
        } else {
            // For simulations with topLevelProduct NCLEX, the review fragment opens with the block
            // id. The sim-ended flag is set only when the test was taken rather than reviewed and
            // the qbank is not NCLEX_MED_MATH.
            if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.NCLEX) {
                loadReviewFragment(intent);
                intent.putExtra("isCategoryListScreen", true);
                intent.putExtra("isSim", true);
                intent.putExtra("nclexSimBlockId", generatedTest.getbLockId());
                qbankApplication.setNclexSimTestEnded((qbankId != QbankEnumsKotlin.QbankId.NCLEX_MED_MATH.getQbankId()) && !isReviewMode);
                if (isFromAssessmentScreen) {
                    intent.putExtra("FORM_ID", formId);
                    intent.putExtra("ASSESSMENT_NAME", assessmentName);
                    intent.putExtra("IS_FROM_ASSESSMENT_SCREEN", true);
                }
            } else {
                // For other simulations, an assessment launch always carries the form id and name;
                // the final block opens the review, and earlier blocks return to the assessment.
                if (isFromAssessmentScreen) {
                    intent.putExtra("FORM_ID", formId);
                    intent.putExtra("ASSESSMENT_NAME", assessmentName);
                    if (launchTestViewModel.isFinalBlock) {
                        loadReviewFragment(intent);
                        intent.putExtra("IS_FINAL_ASSESSMENT_BLOCK", true);
                        intent.putExtra("IS_FROM_ASSESSMENT_SCREEN", true);
                    } else {
                        intent.putExtra("LOAD_ASSESSMENT_FRAGMENT", true);
                    }
                } else if (launchTestViewModel.isFinalBlock) {
                    loadReviewFragment(intent);
                } else if (syllabusTypeId > 0) {
                    intent.putExtra("SYLLABUS_TYPE_ID", syllabusTypeId);
                } else {
                    intent.putExtra("LOAD_PREVIOUS_TEST_FRAGMENT", true);
                }
                // isEnded is true when the test was taken and false when it was only reviewed.
                intent.putExtra("isEnded", !isReviewMode);
                intent.putExtra("isCategoryListScreen", true);
                intent.putExtra("isSim", isSim);
            }
        }
        // Added in every branch, so the destination always knows whether the test analysis screen
        // was the starting point.
        intent.putExtra("IS_TEST_ANALYSIS", launchTestViewModel.isNavigatedFromTestAnalysis);
        // The activity finishes right after starting the destination; the cast requires the
        // context to be a LaunchTestActivity, as the calls here pass launchTestActivity.
        startActivity(intent);
        ((LaunchTestActivity) (context)).finish();
    }

    /**
     * Marks the Intent to open the review fragment for this test's own id, adding the test name
     * only when it is non-empty.
     */
    private void loadReviewFragment(Intent intent) {
        intent.putExtra("LOAD_REVIEW_TEST_FRAGMENT", true);
        intent.putExtra("TEST_ID", generatedTest.getTestId());
        if(!CommonUtils.isNullOrEmpty(generatedTest.getTestName())){
            intent.putExtra("TEST_NAME",generatedTest.getTestName());
        }
    }
}
