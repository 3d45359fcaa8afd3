/*
 * Runs a test-taking screen: it loads the current test (or one testlet of a multi-testlet exam)
 * from the application object, picks the question list and starting question, and builds the
 * header, question strip and testlet strip. The view model holds flags and counts shared with the
 * screen. On each resume it restarts or resumes the timer, may show dialog 4 and clears the
 * popup-open flags. Theme helpers map the system night mode onto colorMode and save it. The
 * floating button toggles the header and footer.
 */
package com.garritec.ui.activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garritec.R;
import com.garritec.adapters.QuestionNoAdapterForNbmeTablet;
import com.garritec.bean.GenerateExam;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.recycleradapters.CPAQuestionListAdapter;
import com.garritec.recycleradapters.CPATestletNavigationListAdapter;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.filter.TimerThread;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.viewmodel.LaunchTestViewModel;
import com.garritec.viewmodel.SingleLiveEvent;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class LaunchTestActivity extends ParentActivity implements View.OnClickListener,
		WebviewHighlightInterface,ItemClickListener {

	/**
	 * questionIndex is the 0-based position of the shown question in questionList; colorMode holds
	 * a ColorMode id compared through getColorModeId().
	 */
	public int questionIndex, colorMode;
	private boolean isNotesPopupOpened,isReferencePopupOpened,
			 isMediaPopupOpen,
			isLecturePopupOpened, isCalcPopupOpened, onRecreateCalled, isCfaPopupOpened,isPopupWindowActivityVisited,screenAlertShown;
	private boolean isFeedbackPopupOpen;

	public boolean isReviewMode;
	private QbankEnumsKotlin.TestMode testMode;
	/**
	 * Compared with 4 in onResume to decide how resumeTimer is called.
	 */
	private int OPENED_DIALOG_ID;
	private GeneratedTest generatedTest;
	public List<Question> questionList;
	private Question question;
	private TimerThread timerThread;

	private QuestionNoAdapterForNbmeTablet adapter;
	private boolean isTablet, isLabsPopupOpened;
	public boolean isOrientationChange;
	private boolean isSearchMode;
	private GenerateExam generateExam;

	private int androidOperatingSystemTheme;
	private boolean hideTopBottomLayouts;
	private FloatingActionButton fab;
	private boolean isAnnotatePopupOpened;

	private RecyclerView cpaQuestionRecyclerView;
	private CPAQuestionListAdapter cpaQuestionListAdapter;
	private CPATestletNavigationListAdapter cpaTestletNavigationListAdapter;
	private RecyclerView cpaTestletRecyclerView;
	/**
	 * When positive after an orientation change, onResume resumes this break countdown instead of
	 * the normal timer.
	 */
	private long breakTimeMillis;
	private SharedPreferences colorPref;
	private boolean isActivityLive;
	Handler endTestHandler;

	private boolean isHotspotPopupOpen, isQuestionListPopupOpened;
	/**
	 * Block id used to pick the current testlet out of the exam's generated-exam map.
	 */
	private int lastTestIdVisited;
	private boolean isPreviousQuestionPopUpOpened;
	private LaunchTestActivity launchTestActivity;
	private QbankEnumsKotlin.TestInterface testInterface;
	private LaunchTestViewModel launchTestViewModel;

	private int qbankId;
	private QbankEnumsKotlin.TopLevelProduct topLevelProduct;
	private ViewGroup parentLayout;
	private QbankApplication qbankApplication;

	/**
	 * Decides per product and interface whether the current colorMode must be reset. In the final
	 * else branch the trailing gray check is OR-ed at the top level, so any gray mode returns true
	 * there regardless of qbank. Interface-and-product combinations not matched by the inner
	 * UWORLD checks fall through to false.
	 */
	private boolean shouldResetColorMode() {
		boolean isSepiaOrGrey = colorMode == QbankEnumsKotlin.ColorMode.SEPIA.getColorModeId() || colorMode == QbankEnumsKotlin.ColorMode.GRAY.getColorModeId();

		if ((CommonUtils.isNclex(qbankId) && isSepiaOrGrey)) {
			return true;
		} else if (testInterface == QbankEnumsKotlin.TestInterface.UWORLD) {
			if (CommonUtils.isNewCPA(qbankId)) {
				return (isTablet &&
						(colorMode == QbankEnumsKotlin.ColorMode.GRAY.getColorModeId())) || colorMode == QbankEnumsKotlin.ColorMode.SEPIA.getColorModeId();
			} else if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT) {
				return (colorMode == QbankEnumsKotlin.ColorMode.SEPIA.getColorModeId());
			}
		} else {
			return ((testInterface == QbankEnumsKotlin.TestInterface.NBOME
					&& colorMode != QbankEnumsKotlin.ColorMode.WHITE.getColorModeId())
					|| (isQBankEligibleForBlueBookInterfaceTheme(qbankId)
					&& colorMode == QbankEnumsKotlin.ColorMode.SEPIA.getColorModeId()))
					|| (qbankId == QbankEnumsKotlin.QbankId.FNP.getQbankId()) && isSepiaOrGrey || (colorMode == QbankEnumsKotlin.ColorMode.GRAY.getColorModeId());
		}
		return false;
	}

	/**
	 * Outside review mode, a question inside a parent group is entered by walking back toward the
	 * group's first question. The walk stops early at a locked question or index 0. Example:
	 * target 5 with getPreviousQuestion 2 and questions 4 and 3 unlocked steps to 4, then 3; the
	 * counter reaches 0 and changeQuestion(3) runs.
	 */
	private void changeQuestionFromNavigator(int toQuestionIndex) {
		if (!isReviewMode) {
			Question targetQuestion = questionList.get(toQuestionIndex);
			// Check if the question has a parent question ID
			if (targetQuestion.getParentQuestionId() != 0 && targetQuestion.getPreviousQuestion() != 0) {
				// This local shadows the questionIndex field and only counts remaining backward
				// steps.
				int questionIndex = targetQuestion.getPreviousQuestion(); // Start from the previous question
				while (questionIndex >= 0) {
					// Checking toQuestionIndex == 0 before reading toQuestionIndex - 1 keeps the
					// lookup from using index -1.
					if (questionIndex == 0 || toQuestionIndex == 0 || questionList.get(toQuestionIndex - 1).isQuestionLocked()) {
						changeQuestion(toQuestionIndex);
						break;
					}
					toQuestionIndex--; // Move to the previous question
					questionIndex--;   // One fewer previous question left to step over
				}
			} else {
				// If no parent question ID or previous question, directly change to the target question
				changeQuestion(toQuestionIndex);
			}
		} else {
			// If the app is in review mode, directly change to the target question
			changeQuestion(toQuestionIndex);
		}
	}

	/**
	 * Fills the header: capitalised user name, test id or mode label, and the timer caption. Every
	 * view is looked up and null-checked first, because layouts differ by interface.
	 */
	private void setPrometricTestDetailsUserNameAndTimeText() {
		if (parentLayout.findViewById(R.id.userNameTextView) != null && qbankApplication.getUserInfo() != null) {
			if(!CommonUtils.isNullOrEmpty(qbankApplication.getUserInfo().getFirstName()) &&
					!CommonUtils.isNullOrEmpty(qbankApplication.getUserInfo().getLastName())){
				// Only the first letter is upper-cased and the rest is kept, so "jane" becomes
				// "Jane"; the empty-string check above keeps substring(0, 1) from throwing.
				String firstName = qbankApplication.getUserInfo().getFirstName().substring(0, 1).toUpperCase() + qbankApplication.getUserInfo().getFirstName().substring(1);
				String lastName = qbankApplication.getUserInfo().getLastName().substring(0, 1).toUpperCase() + qbankApplication.getUserInfo().getLastName().substring(1);
				((TextView) parentLayout.findViewById(R.id.userNameTextView)).setText(firstName + " " + lastName);
			}
		}
		if(!isSearchMode) {
			if (parentLayout.findViewById(R.id.testIdTv) != null) {
				String testIdTV = "";
				// For the FP qbank the title is hidden and the mode appears in parentheses; other
				// qbanks show ": " plus the sequence id, the exam's when present, then " - " and
				// the HTML-decoded test name.
				if (qbankId == QbankEnumsKotlin.QbankId.FP.getQbankId()) {
					((TextView) parentLayout.findViewById(R.id.testTitle)).setVisibility(View.GONE);
					testIdTV = "(" + CommonUtils.getTestModeStringForEditTestMode(generatedTest.getTestMode(), showTutorModeOption()) + ")";
				} else {
					testIdTV = ": " + (generateExam != null ? generateExam.getSequenceId() : generatedTest.getSequenceId());
					if (!CommonUtils.isNullOrEmpty(generatedTest.getTestName()))
						testIdTV = testIdTV + " - " + Html.fromHtml(generatedTest.getTestName());
				}
				((TextView) parentLayout.findViewById(R.id.testIdTv)).setText(testIdTV);
			}
		}else {
			if (parentLayout.findViewById(R.id.testTitle) != null)
				((TextView) parentLayout.findViewById(R.id.testTitle)).setText("Search Results");
		}
		// Tutor, untimed and review runs count time spent rather than remaining, so the caption
		// reads "Review" in review mode and the time-spent string otherwise.
		if ( (testMode == QbankEnumsKotlin.TestMode.TUTOR || testMode == QbankEnumsKotlin.TestMode.UNTIMED || isReviewMode) &&
				(parentLayout.findViewById(R.id.timeRemainingHeader) != null)) {
			String timeSpentText = getResources().getString(R.string.time_spent);
			String timeRemainingHeader = isReviewMode? "Review" : timeSpentText;
			((TextView) parentLayout.findViewById(R.id.timeRemainingHeader)).setText(timeRemainingHeader);
		}
	}

	/**
	 * Only starts the view-model lookup; setFlashCardsCountTextView later reads
	 * launchTestViewModel.flashcardCount.
	 */
	private void getFlashcardCount() {
		launchTestViewModel.getFlashcardCountByQuestionIndex(question.getQuestionIndex());
	}

	private void setFlashCardsCountTextView() {
		TextView quesTextView = parentLayout.findViewById(R.id.flashCardCountTv);
		if (quesTextView != null)
			quesTextView.setText(String.valueOf(launchTestViewModel.flashcardCount));
	}

	/**
	 * For an exam the current testlet is taken from the exam map by lastTestIdVisited; otherwise
	 * the single generated test is used. A null test returns before testMode and questionList are
	 * set.
	 */
	private void initializeTestObject() {
		if (qbankApplication.getGenerateExam() != null) {
			generateExam = qbankApplication.getGenerateExam();
			generatedTest = (GeneratedTest) generateExam.getGeneratedExamMap().get(lastTestIdVisited);
			// Keep the current testlet in the application for mock exams
			if(launchTestViewModel.isCPAMockExams)
				qbankApplication.setGeneratedTest(generatedTest);
		} else {
			generatedTest = qbankApplication.getGeneratedTest();
		}

		if (generatedTest == null)
			return;

		testMode = generatedTest.getTestMode();

		launchTestViewModel.isAdaptiveTest = (generatedTest.getTestSource()==QbankEnumsKotlin.TestSource.Adaptive.getTestSourceId());

		// A non-empty filtered list wins; the full list is used only when a standalone test exists
		// or an exam is running outside review, else questionList is null.
		if ((generatedTest.getFilteredQuestionList() != null) && (!generatedTest.getFilteredQuestionList().isEmpty()))
			questionList = generatedTest.getFilteredQuestionList();
		else if (qbankApplication.getGeneratedTest() != null || (generateExam != null && !isReviewMode))
			questionList = generatedTest.getQuestionList();
		else
			questionList = null;

		launchTestViewModel.isTestContainMultipleDivisions = isContainMultipleDivisions();
		generateRandomQuestionIndex();
	}

	/**
	 * Must run after initializeTestObject. Outside review the stored last question is 1-based, so
	 * 7 gives index 6 and 0 gives index 0; in review the existing questionIndex is kept.
	 */
	private void initializeQuestionObject() {
		if (!CommonUtils.isNullOrEmpty(questionList)) {
			if (!isReviewMode)
				questionIndex = generatedTest.getLastQuestion() > 0 ? (generatedTest.getLastQuestion() - 1) : 0;

			question = questionList.get(questionIndex);

			clearFlashCardTables();
		}
	}

	/**
	 * Runs only until the view model marks its first flash-card call done, and only for standalone
	 * tests or review mode.
	 */
	private void clearFlashCardTables(){
		if (!launchTestViewModel.isInitialFlashCardCallDone) {
			if (generateExam == null || isReviewMode)
				launchTestViewModel.clearFlashCardTables();
		}
	}

	/**
	 * The click callback's parameter shadows the field, so this.questionIndex is the shown
	 * question; clicking it again does not reload it.
	 */
	private void initializeCpa() {
		cpaQuestionRecyclerView = parentLayout.findViewById(R.id.cpa_question_list_view);
		if (cpaQuestionRecyclerView != null) {
			cpaQuestionRecyclerView.setLayoutManager(new LinearLayoutManager(LaunchTestActivity.this, LinearLayoutManager.HORIZONTAL, false));
			cpaQuestionListAdapter = new CPAQuestionListAdapter(questionList, questionIndex, isSearchMode,
					(questionIndex) -> {
						if (this.questionIndex != questionIndex) changeQuestion(questionIndex);
						return Unit.INSTANCE;
					});
			cpaQuestionRecyclerView.setAdapter(cpaQuestionListAdapter);
			cpaQuestionRecyclerView.smoothScrollToPosition(this.questionIndex);
		}
	}

	/**
	 * Dereferences generateExam, so it is meant only for exams. Testlets appear in the map's value
	 * order.
	 */
	private void initializeCpaTestletNavigator() {
		cpaTestletRecyclerView = parentLayout.findViewById(R.id.cpa_testlet_list_view);
		if (cpaTestletRecyclerView != null) {
			List<GeneratedTest> testletList = new ArrayList<>(generateExam.getGeneratedExamMap().values());
			cpaTestletRecyclerView.setLayoutManager(new LinearLayoutManager(LaunchTestActivity.this, LinearLayoutManager.HORIZONTAL, false));
			cpaTestletNavigationListAdapter = new CPATestletNavigationListAdapter(testletList, isTablet, generatedTest.getbLockId(), isReviewMode,
					testInterface == QbankEnumsKotlin.TestInterface.UWORLD, testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC,
					colorMode,(position) -> {
				// Tapping another testlet sends message 0 to endTestHandler only when
				// getLastTestIdVisited accepts the block id; otherwise a toast names the testlet.
				int testletPosition = testletList.get(position).getbLockId();
				if (generatedTest.getbLockId() != testletPosition) {
					if(getLastTestIdVisited(testletPosition, false))
						endTestHandler.sendEmptyMessage(0);
					else{
						Toast.makeText(launchTestActivity, getString(R.string.testlet_does_not_contain, testletPosition), Toast.LENGTH_SHORT).show();
					}
				}
				return Unit.INSTANCE;
			});
			cpaTestletRecyclerView.setAdapter(cpaTestletNavigationListAdapter);
			// Scrolls to block id minus one, so block 1 maps to position 0.
			cpaTestletRecyclerView.smoothScrollToPosition(generatedTest.getbLockId() - 1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With the application or both test objects gone, there is no state to resume and the user
		// is sent to login.
		if (qbankApplication == null || (generatedTest == null && generateExam == null)) {
			CommonUtils.returnToLoginActivity(this);
		}else {
			// The timer is started only on a fresh entry; returning from a popup activity triggers
			// checkForAutoSavingUserAnswer instead. The exam's total time takes precedence over
			// the testlet's own time.
			if(!isPopupWindowActivityVisited) {
				long timeInMilliSec = (generateExam != null) ? generateExam.getTimeInMilliSeconds() : generatedTest.getTimeInMilliSec();
				startTimerThread(testMode, timeInMilliSec);
				// Set the time warning popUp for SAT exam
				if((testMode == QbankEnumsKotlin.TestMode.TIMED || testMode == QbankEnumsKotlin.TestMode.TIMEDTUTOR) && isCollegePrepNewInterfaceSAT()){
					// A new SingleLiveEvent is attached on each such start, and its observer is
					// bound to this activity's lifecycle.
					timerThread.warningTimerString = new SingleLiveEvent<>();
					timerThread.warningTimerString.observe(this, warningTimerString -> {
						showTimerWarningPopupSAT(findViewById(R.id.timerLayout),warningTimerString);
					});
				}
			}
			else if(isPopupWindowActivityVisited)
				checkForAutoSavingUserAnswer();
			if (isOrientationChange && breakTimeMillis > 0) {
				runTimeForCpaExamSimTestlet(breakTimeMillis);
			} else {
				// resumeTimer receives false only when dialog 4 was the last one opened.
				resumeTimer(OPENED_DIALOG_ID != 4);
			}
			// Non-college-prep products show dialog 4 only after screenAlertShown is set;
			// college-prep products show it whenever the entry is fresh and not a recreation.
			if(!CommonUtils.isAsCollegePrep(topLevelProduct)){
				if (screenAlertShown) {
					if (!isPopupWindowActivityVisited && !isActivityLive && !isOrientationChange && !onRecreateCalled)
						showDialog(4);
				}
			}
			else if (!isPopupWindowActivityVisited && !isActivityLive && !isOrientationChange && !onRecreateCalled) {
				showDialog(4);
			}
			// Clearing these flags on every resume lets each popup be opened again after the user
			// comes back.
			isCalcPopupOpened = false;
			isPreviousQuestionPopUpOpened = false;
			isNotesPopupOpened = false;
			isFeedbackPopupOpen = false;
			isQuestionListPopupOpened = false;
			isMediaPopupOpen = false;
			isLabsPopupOpened = false;
			isHotspotPopupOpen = false;
			isReferencePopupOpened = false;
			isLecturePopupOpened = false;
			isCfaPopupOpened = false;
			onRecreateCalled = false;
			isAnnotatePopupOpened = false;
		}

	}

	/**
	 * Overwrites colorMode with black in system night mode and white otherwise, so sepia and gray
	 * choices are dropped.
	 */
	private void setDarkTheme(){
		androidOperatingSystemTheme = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
		if (androidOperatingSystemTheme == Configuration.UI_MODE_NIGHT_YES) {
			if(colorMode != QbankEnumsKotlin.ColorMode.BLACK.getColorModeId())
				colorMode = QbankEnumsKotlin.ColorMode.BLACK.getColorModeId();
		} else {
			if(colorMode != QbankEnumsKotlin.ColorMode.WHITE.getColorModeId())
				colorMode = QbankEnumsKotlin.ColorMode.WHITE.getColorModeId();
		}
	}

	private void changeColorThemeAccordingToAndroidThemeAndSaveToPreference(){
		setDarkTheme();
		// Saved under the "colorMode" key; apply() writes in the background.
		SharedPreferences.Editor editor = colorPref.edit();
		editor.putInt("colorMode", colorMode);
		editor.apply();

		// Only the UWORLD interface redraws its headers and testlet strip to pick up the new mode.
		if(testInterface == QbankEnumsKotlin.TestInterface.UWORLD) {
			setUWorldInterfaceHeaders();
			setUWorldInterfaceCPATestletNavigator();
		}
	}

	/**
	 * Hidden bars get the arrow icon and a 10 margin; shown bars get a product-dependent bottom
	 * margin, so the button sits above the footer. All values are scaled through
	 * getScaledPixelValue with a fixed right margin of 10.
	 */
	private void setFabPosition(){
		CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
		int verticalMargin;
		if(hideTopBottomLayouts){
			showHeaderFooter(false);
			fab.setImageDrawable(ContextCompat.getDrawable(launchTestActivity, R.drawable.arrow_gray));
			verticalMargin = 10;
		}else{
			showHeaderFooter(true);
			fab.setImageDrawable(ContextCompat.getDrawable(launchTestActivity, R.drawable.ic_open_gray));
			if(isTablet){
				if(topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE)
					verticalMargin = 70;
				else if(isCollegePrepNewInterfaceSAT())
					verticalMargin = 80;
				else
					verticalMargin = 55;
			}else
				verticalMargin = 64;
		}
		params.setMargins(0, 0, CommonUtils.getScaledPixelValue(10, launchTestActivity), CommonUtils.getScaledPixelValue(verticalMargin, launchTestActivity));
		fab.setLayoutParams(params);
	}

	private void showHeaderFooter(boolean show){
		// The header and the testlet header always follow show.
		CommonUtils.showHideGone(parentLayout.findViewById(R.id.headerLayout), show);
		// The footer is left untouched while the NBOME review is open
		if(!launchTestViewModel.isNbomeReviewOpen)
			CommonUtils.showHideGone(parentLayout.findViewById(R.id.footerLayout), show);
		CommonUtils.showHideGone(parentLayout.findViewById(R.id.cpa_testlet_header), show);
	}
}
