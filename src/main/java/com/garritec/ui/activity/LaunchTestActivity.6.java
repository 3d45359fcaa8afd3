/*
 * Shows one test question at a time in a web view built from question HTML, and turns taps on the
 * page's custom links into media, vocabulary, lecture, article and video popups. Once a page
 * finishes loading, the code initializes it through JavaScript and starts or stops the answer
 * auto-save timer for that question. Flags for popups, dialogs and panels live in fields.
 * onSaveInstanceState writes them into the Bundle and dismisses open windows. onPause, onStop and
 * onDestroy stop the auto-save timer, the test timer and the testlet timer, and release view
 * references.
 */
package com.garritec.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.databinding.ObservableBoolean;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.MediaKotlin;
import com.garritec.bean.Question;
import com.garritec.bean.Reference;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.webview.CustomWebView16Above;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.filter.TimerThread;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.CommonUtils;
import com.garritec.util.CourseFeatureUtilsKotlin;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.viewmodel.LaunchTestViewModel;
import java.util.ArrayList;
import java.util.List;

public class LaunchTestActivity extends ParentActivity implements View.OnClickListener, WebviewHighlightInterface, ItemClickListener {

	/**
	 * Passed as a string argument to initializeQuestion on every page load, so the page picks its
	 * color scheme from it.
	 */
	public int colorMode;
	public boolean isReviewMode;
	public List<Question> questionList;
	public int questionIndex;
	/**
	 * Saved under UNANSWERS_QUESTION_COUNT so the count survives recreation.
	 */
	int unansweredCount;
	public boolean isOrientationChange;

    private QbankApplication qbankApplication;
	public boolean isEndAlertOpened;
	private int trackSaveQuestionNoInternetCount;
	private ProgressDialog progressDialog;
	private long breakTimeMillis;
	private TimerThread timerThread;
	private boolean isActivityLive;
	private int openedPopupCode;

	private boolean isVocabPopUpOpened;
	/**
	 * Code of the dialog currently shown. 0 lets onDestroy clear the end and suspend alert flags.
	 * 11 is never saved, and 5 also saves the screenshot process name.
	 */
	private int OPENED_DIALOG_ID;


	private String popupType;
	private boolean showQList;
	private LayoutInflater inflater;
	private boolean isMediaPopupOpen;
	private ArrayList<MediaKotlin> mediaList;
	private String screenshotProcessName;
	private boolean isSuspendAlertOpened; // keeping a flag to know if
													// suspend alert is opened
	private int screenOrientation;
	private View popupView;
	private QbankEnumsKotlin.TopLevelProduct topLevelProduct;
	private boolean isCalcPopupOpened;
	private boolean isPreviousQuestionPopUpOpened;
	private boolean isStatisticsActivityOpened;
	private AlertDialog jsAlertDialog;
	private TextView questionNumberTxt;
	private boolean isHotspotPopupOpen;
	private boolean isSim;
	/**
	 * When true, onSaveInstanceState also saves the flashcard deck, flashcard counts and
	 * strike-through toggle from the view model.
	 */
	private boolean onRecreateCalled;
	private String assessmentName;
	private int formId;
	private PopupWindow prometricInfoPW;
	private boolean isFromAssessmentScreen;
	private boolean isSearchMode;
	private GeneratedTest generatedTest;
	private PopupWindow timerWarningPW;
	private ObservableBoolean isInProgress;
	private boolean isShowingAnswerStats;
	private boolean isAnnotatePopupOpened;
	private boolean isLabsPopupOpened;

	// Word opened in the vocabulary popup, kept in the saved state
	private String foundMatchedVocabWord;

	private boolean isNotesPopupOpened;
	private boolean isQuestionListPopupOpened;
	private boolean isShowFlashCardPopUpOpened;
	private int lastTestIdVisited;
	private boolean isSetSequenceQuestionForSwipeAnimation;
	private int androidOperatingSystemTheme;
    private boolean isMenuSettingsOpened;
    private boolean isPrometricSectionReviewOpened;

	private QbankEnumsKotlin.TestMode testMode;
    private QbankEnumsKotlin.TestInterface testInterface;
    private PopupWindow pw;
	private boolean reviewForMcat;
	private String action;
	private int mcatFirstItem;

	private AlertDialog alertDialog;
	private boolean isPopupWindowActivityVisited;
	private boolean isReviewQuestionListLayoutVisible;
	private boolean isInstructorLayoutVisible;
	private LaunchTestViewModel launchTestViewModel;

	private LaunchTestActivity launchTestActivity;
	private String numberCopiedFromCalc;

	private String calcResult;
	private boolean hideTopBottomLayouts;
	private boolean showPeriodicTableOnBackButtonClick;
	private boolean isSplitExplanationsEnabled;
	private boolean isShowMathHintEnabled;
	private boolean screenAlertShown;
	private boolean isShowVocabularyHintEnabled;
	private boolean isFeedbackPopupOpen;
	private String operatorString;
	private Question question;
	private CustomWebView16Above webview;
	private SharedPreferences pref;
	private SharedPreferences colorPref;
	/**
	 * While this is non-null, resumeTimer keeps timerThread paused whatever the view visibility.
	 * onDestroy stops it through stopTestletTimerThread.
	 */
	private TestletTimerThread testletTimerThread;

	/**
	 * Loads the HTML of the given question into the web view and installs the client that finishes
	 * setup once the page is ready.
	 */
	private void loadWebView(final Question question) {

        String questionString = getQuestionInHTMLView(question);

        // The asset base URL lets relative references in the generated HTML resolve against the
        // app's bundled assets. The history URL is set to about:blank.
        webview.loadDataWithBaseURLAndCheckForScreenshot("file:///android_asset/", questionString, "text/html", "utf-8", "about:blank");

        // Loading runs asynchronously, so a client set right after the load call still receives
        // onPageFinished for this page.
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(final WebView view, String url) {
                // initializeQuestion must run first so the page is ready before the mark, video
                // and auto-save steps below act on it.
                callJavaScript("initializeQuestion('" + colorMode + "')", null);

                // This reads the question field, not the parameter, so the field must already
                // refer to the question being shown.
                checkForAutoSavingUserAnswer();
                // A mark value of 1 shows the mark indicator. Only the NBOME interface and the FNP
                // theme have one; other interfaces get no call here.
                if (question.getMark() == 1) {
                    if (testInterface == QbankEnumsKotlin.TestInterface.NBOME)
                        callJavaScript("showComlexMarkInfoDiv(true)", null);
                    else if (isFNPThemeSelected())
                        callJavaScript("toggleMarkIconVisibilityFNP(true)", null);//displays mark/unmark feature for FNP theme
                }

                // When the video tab was selected before the reload, its click handler is rebuilt
                // in the page, but only if the question has an explanation video reference.
                if (launchTestViewModel.selectedExplanationTabId.equals("videoExplanationTab")) {
                    Reference explanationVideoReference = launchTestViewModel.getExplanationVideoReference(question);

                    if(explanationVideoReference != null)
                        callJavaScript(buildExplanationVideoOnClickHTML(explanationVideoReference), null);
                }

                // Cleared here, after the page is set up, so the progress indicator stays on for
                // the whole load.
                isInProgress.set(false);
                // Scroll back to the top once the page is loaded
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.scrollTo(0, 0);

                        // The flag is stored per section, e.g. section 3 uses key
                        // IS_DIRECTIONS_POPUP_SHOWN3. The directions popup opens while that flag
                        // is false or absent.
                        if (isCollegePrepNewInterfaceSAT() && !colorPref.getBoolean("IS_DIRECTIONS_POPUP_SHOWN" + question.getSectionId(), false)) {
                            showDirectionsPopup(findViewById(com.garritec.R.id.directionsLayout));
                        }
                    }
                }, 100);
            }

            // Always returns true, so the web view never navigates on its own. Every URL is either
            // handed to another app or turned into a popup.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url != null) {

                    // Any URL containing http goes to the system through ACTION_VIEW, even if it
                    // also carries one of the custom prefixes below.
                    if (url.contains("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);

                    } else {
                        // show media in image popup
                        if (url.toLowerCase().startsWith("mediaids")) {
                            String ids = url.split(":")[1];
                            // Here the id string must be a single integer, because it is parsed
                            // for the exhibit check. A tap on an id already listed as an exhibit
                            // for this question index is consumed without opening anything.
                            if (testInterface == QbankEnumsKotlin.TestInterface.NBOME) {
                                List exhibitIds = null;
                                if (generatedTest.exhibitMapForQuestionText != null)
                                        exhibitIds = generatedTest.exhibitMapForQuestionText.get(question.getQuestionIndex());
                                if(testInterface != QbankEnumsKotlin.TestInterface.UWORLD && exhibitIds!=null && exhibitIds.contains(Integer.parseInt(ids)) ) {
                                    return true;
                                }
                                showComlexMedia(ids);
                            }
                            else
                                showMedia(ids, false);
                        }
                        // show vocabulary popup
                        else if (url.toLowerCase().startsWith("vocabulary")) {
                            showVocabularyPopup(url.split(":")[1]);
                            foundMatchedVocabWord = url.split(":")[1];
                        }
                        // show lecture popup
                        else if (url.toLowerCase().startsWith("lectureid")) {
                            // Integer.parseInt throws NumberFormatException if the text after the
                            // colon is not a plain integer.
                            int lectureId = Integer.parseInt(url.split(":")[1]);
                            // Pharmacy users whose subscription does not include lectures get
                            // dialog 52 instead of the lecture popup.
                            if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY && !CourseFeatureUtilsKotlin.isShowLectures(qbankApplication.getSubscription())) {
                                showDialog(52);
                            }
                            else {
                                showLecturePopup(lectureId, question);
                            }
                        }
                        // show medical library article popup
                        else if (url.toLowerCase().startsWith("articleid")) {
                            int articleId = Integer.parseInt(url.split(":")[1]);
                            showMedicalLibraryPopup(articleId);
                        }
                        // show video popup
                        else if (url.toLowerCase().startsWith("referencevideoid")) {
                            int referenceId = Integer.parseInt(url.split(":")[1]);
                            showIndependentVideoReference(referenceId, question);
                        }
                    }
                }
                return true;
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
            }
        });

	}

	/**
	 * Does nothing in review mode. Otherwise it stops the timer for auto-graded questions and for
	 * submitted questions in tutor or timed tutor mode, and starts it in every other case.
	 * Example: an unsubmitted question that needs grading, in timed mode, starts the timer.
	 */
	private void checkForAutoSavingUserAnswer() {
		if (!isReviewMode) {
			// No auto save for auto-graded questions, or for submitted questions in tutor modes
			if ((!CommonUtils.isNeedsGradingQuestionType(question.getFormatTypeId())
					&& question.getFormatTypeId() != QbankEnumsKotlin.QuestionFormatType.TBS_WRITTEN_COMMUNICATION.getQuestionFormatTypeId())
					|| (question.getSubmitted() == 1 && (generatedTest.getTestMode() == QbankEnumsKotlin.TestMode.TUTOR
					|| generatedTest.getTestMode() == QbankEnumsKotlin.TestMode.TIMEDTUTOR))) {
				launchTestViewModel.stopAutoSaveQuestionTimerIfRunning();
			} else {
				launchTestViewModel.startAutoSaveQuestionTimer();
			}
		}
	}

	/**
	 * Returns to SubscriptionActivity with extras telling it which screen to reopen, then finishes
	 * this activity. It uses launchTestActivity, which onDestroy nulls, so it must run before
	 * destruction.
	 */
	public void screenshotTermsAlertCancel() {

		Intent intent = new Intent(launchTestActivity, SubscriptionActivity.class);
		// The first matching case wins, in this order: search mode, assessment screen, study
		// planner, dashboard, syllabus type, and finally the previous-tests screen. The sim flag
		// goes under isSim in the last case and under IS_SIM in search mode.
		if (!isSearchMode) {
			if (isFromAssessmentScreen) {
				intent.putExtra("LOAD_ASSESSMENT_FRAGMENT", true);
				intent.putExtra("FORM_ID", formId);
				intent.putExtra("ASSESSMENT_NAME", assessmentName);
			} else if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("IS_FROM_STUDY_PLANNER", false)) {
				intent.putExtra("IS_FROM_STUDY_PLANNER", true);
			} else if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("IS_FROM_DASHBOARD", false)) {
				intent.putExtra("IS_FROM_DASHBOARD", true);
			} else if (getIntent().hasExtra("SYLLABUS_TYPE_ID")) {
				intent.putExtra("SYLLABUS_TYPE_ID", getIntent().getIntExtra("SYLLABUS_TYPE_ID", 0));
			} else {
				intent.putExtra("LOAD_PREVIOUS_TEST_FRAGMENT", true);
				intent.putExtra("isSim", isSim);
			}
		} else {
			intent.putExtra("SEARCH_MODE", true);
			intent.putExtra("IS_SIM", isSim);
		}
		intent.putExtra("isCategoryListScreen", true);
		startActivity(intent);
		launchTestActivity.finish();
	}

	/**
	 * Writes every popup, panel and mode flag into the Bundle, then closes open windows and asks
	 * the page for the current response before super saves the view hierarchy.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("SHOW_PERIODIC_TABLE_ON_BACK_BTN_CLICK", showPeriodicTableOnBackButtonClick);
		outState.putBoolean("SHOW_FLASH_CARD_POPUP", isShowFlashCardPopUpOpened);
        outState.putBoolean("IS_SPLIT_EXPLANATIONS_ENABLED", isSplitExplanationsEnabled);
		outState.putBoolean("IS_SHOW_MATH_HINT_ENABLED", isShowMathHintEnabled);
        outState.putBoolean("IS_SHOW_ANSWER_STATS", isShowingAnswerStats);
		outState.putBoolean("IS_SHOW_VOCABULARY_HINT_ENABLED", isShowVocabularyHintEnabled);
		outState.putString("MATCHED_VOCAB_WORD", foundMatchedVocabWord);
		outState.putBoolean("IS_VOCAB_POPUP_OPENED", isVocabPopUpOpened);
		outState.putBoolean("isSetSequenceQuestionForSwipeAnimation", isSetSequenceQuestionForSwipeAnimation);
        outState.putBoolean("IS_MENU_SETTING_OPENED", isMenuSettingsOpened);
        outState.putBoolean("IS_PROMETRIC_SECTION_REVIEW_OPENED", isPrometricSectionReviewOpened);
		outState.putBoolean("SHOW_QLIST_FLAG", showQList);
		outState.putString("POP_UP_TYPE", popupType);
		outState.putInt("ORIENTATION", screenOrientation);
		outState.putBoolean("ON_RECREATE", onRecreateCalled);
        // Flashcard state is only written when onRecreateCalled is set. Otherwise the restored
        // Bundle holds none of these keys.
        if (onRecreateCalled) {
			outState.putParcelableArrayList("DECK_LIST", (ArrayList) launchTestViewModel.deckList);
			outState.putInt("TOTAL_FLASHCARD_COUNT", launchTestViewModel.totalFlashcardCount);
			outState.putInt("FLASHCARD_COUNT", launchTestViewModel.flashcardCount);
            outState.putBoolean("IS_INITIALIZATION_DONE", launchTestViewModel.isInitialFlashCardCallDone);
            outState.putBoolean("IS_STRIKE_THROUGH_TOGGLE_ON", launchTestViewModel.isStrikeThroughToggleOnSAT);
		}
		outState.putInt("QUESTION_INDEX", questionIndex);
		outState.putBoolean("IS_REVIEW_MODE", isReviewMode);
		outState.putBoolean("IS_SEARCH_MODE", isSearchMode);
		outState.putInt("SAVE_QUESTION_NO_INTERNET_COUNT", trackSaveQuestionNoInternetCount);
		outState.putInt("UNANSWERS_QUESTION_COUNT", unansweredCount);
		outState.putLong("BREAK_TIME_MILLIS", breakTimeMillis);

        // Calculator strings are only stored when non-empty, so on restore an absent key means
        // there was nothing to keep.
        if (!CommonUtils.isNullOrEmpty(operatorString)) {
            outState.putString("OPERATOR_CPA_CALC_STR", operatorString);
        }

		if (!CommonUtils.isNullOrEmpty(calcResult)) {
			outState.putString("CALC_RESULT_STR", calcResult);
		}

		outState.putBoolean("HIDE_TOPBOTTOM_LAYOUTS", hideTopBottomLayouts);
		outState.putBoolean("IS_REVIEW_Q_LIST_LAYOUT_VISIBLE", isReviewQuestionListLayoutVisible);
		outState.putBoolean("IS_INSTRUCTOR_LAYOUT_VISIBLE", isInstructorLayoutVisible);
		// Elapsed time is folded into the question before the dialog state is captured, so time up
		// to this moment is not lost across recreation.
		updateTimeSpent();
		if (OPENED_DIALOG_ID != 11) // 11: flashcard popup, not saved
			outState.putInt("DIALOG_ID", OPENED_DIALOG_ID);
		if (OPENED_DIALOG_ID == 5) // 5: screenshot alert
			outState.putString("SCREENSHOT_PROCESS_NAME", screenshotProcessName);
		outState.putBoolean("IS_QUESTION_LIST_POPUP_OPENED", isQuestionListPopupOpened);
		outState.putBoolean("IS_NOTES_POPUP_OPENED", isNotesPopupOpened);
		if (questionNumberTxt != null)
			outState.putInt("IS_QUESTION_ICON_CLOSED", (questionNumberTxt.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE));
		outState.putBoolean("IS_LABS_POPUP_OPENED", isLabsPopupOpened);
		outState.putBoolean("IS_CALC_POPUP_OPENED", isCalcPopupOpened);
		outState.putBoolean("IS_PREV_QUES_POPUP_OPENED", isPreviousQuestionPopUpOpened);
		outState.putBoolean("IS_FEEDBACK_POPUP_OPENED", isFeedbackPopupOpen);
		outState.putBoolean("IS_ANNOTATE_POPUP_OPENED", isAnnotatePopupOpened);
		outState.putBoolean("IS_STATISTICS_POPUP_OPENED", isStatisticsActivityOpened);
		// Unsent feedback text is copied out of the popup's edit field so it can be put back after
		// recreation.
		if (isFeedbackPopupOpen && popupView != null && popupView.findViewById(com.garritec.R.id.feedbackEditTxt) != null)
			outState.putString("TEMP_FEEDBACK", ((EditText) popupView.findViewById(com.garritec.R.id.feedbackEditTxt)).getText().toString());
		outState.putBoolean("IS_END_ALERT_OPENED", isEndAlertOpened);
		outState.putBoolean("IS_SUSPEND_ALERT_OPENED", isSuspendAlertOpened);
		outState.putBoolean("IS_VOCAB_POPUP_OPENED", isVocabPopUpOpened);
		outState.putBoolean("IS_MEDIA_POPUP_OPENED", isMediaPopupOpen);
		// The media list is only written while the media popup is open, since that is the only
		// case that needs it on restore.
		if (isMediaPopupOpen) {
			outState.putParcelableArrayList("TEMP_MEDIA_LIST", mediaList);
		}
		outState.putBoolean("IS_HOTSPOT_POPUP_OPENED", isHotspotPopupOpen);
		outState.putBoolean("REVIEW_FOR_MCAT", reviewForMcat);
		outState.putInt("MCAT_FIRST_ITEM", mcatFirstItem);
		outState.putBoolean("IS_ACTIVITY_LIVE", isActivityLive);
		outState.putInt("OPENED_POPUP_CODE", openedPopupCode);
		outState.putString("NUMBER_COPIED_FROM_CALC", numberCopiedFromCalc);
		outState.putInt("LAST_TEST_ID_VISITED", lastTestIdVisited);
		outState.putInt("ANDROID_OPERATING_SYSTEM_THEME", androidOperatingSystemTheme);
		// Popup windows and dialogs are attached to the current window, so they are dismissed here
		// before the activity can be torn down and leak them.
		if (pw != null)
			pw.dismiss();
		if (prometricInfoPW != null)
			prometricInfoPW.dismiss();
		if (timerWarningPW != null)
		    timerWarningPW.dismiss();
		if (alertDialog != null && alertDialog.isShowing())
			alertDialog.dismiss();
		if (jsAlertDialog != null && jsAlertDialog.isShowing())
			jsAlertDialog.dismiss();

		if (webview != null) {
			// action is cleared before the page is asked, through JavaScript, for the user's
			// current response.
			action = null;
			webview.loadUrl("javascript:getUserResponseKitKatBelow();");
		}

		saveExplanationVideoCurrentPosition();

		super.onSaveInstanceState(outState);
	}

	public void screenshotTermsAlertAgree() {
		// commit writes synchronously, so the agreement is on disk before screenAlertShown is set.
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("screenShot", true);
		editor.commit();
		screenAlertShown = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Auto-save stops whenever the screen leaves the foreground. It starts again only through
		// checkForAutoSavingUserAnswer on the next page load.
		launchTestViewModel.stopAutoSaveQuestionTimerIfRunning();

		isPopupWindowActivityVisited = false;
		isOrientationChange = false;

	}

	@Override
	protected void onStop() {
		// The thread is stopped and dropped, so a new timer thread has to be created when the test
		// resumes.
		if (timerThread != null) {
			timerThread.stopThread();
			timerThread = null;
		}
		destroyLabValuesSideBar();

		// Recorded in the saved state under IS_ACTIVITY_LIVE.
		isActivityLive = false;
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Repeats the stop from onStop. The null check makes this a no-op when onStop already
		// released the thread.
		if (timerThread != null) {
            timerThread.stopThread();
			timerThread = null;
		}
		if (testletTimerThread != null) {
			stopTestletTimerThread();
		}

		// With no dialog open, the end and suspend alert flags are reset so no alert is considered
		// open when the screen is rebuilt.
		if (OPENED_DIALOG_ID == 0) {
			isEndAlertOpened = false;
			isSuspendAlertOpened = false;
		}
		if (OPENED_DIALOG_ID == 0) {
			isEndAlertOpened = false;
			isSuspendAlertOpened = false;
		}
		if (pw != null) {
			pw.dismiss();
			pw = null;
		}
		if (prometricInfoPW != null) {
			prometricInfoPW.dismiss();
			prometricInfoPW = null;
		}
        if (timerWarningPW != null) {
            timerWarningPW.dismiss();
            timerWarningPW = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

		// View, list and product references are dropped so the destroyed activity holds nothing
		// that keeps them reachable.
		questionList = null;
		questionNumberTxt = null;

		inflater = null;
		if (alertDialog != null) {
			alertDialog.dismiss();
			alertDialog = null;
		}

		testMode = null;

		popupView = null;

		topLevelProduct = null;
		launchTestActivity = null;
		super.onDestroy();

	}

	/**
	 * Pauses the test timer whenever a testlet timer exists. Otherwise the timer runs only while
	 * the view is visible: true resumes it, false pauses it. Does nothing without a timer thread.
	 */
	private void resumeTimer(boolean viewVisibility) {
		if (timerThread != null) {
            if (testletTimerThread != null) timerThread.setPaused(true);
            else timerThread.setPaused(!viewVisibility);
        }
	}

}
