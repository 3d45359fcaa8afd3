/*
 * Runs a test session on the main thread. Handlers save the current question, suspend or end the
 * test, refresh question lists and testlet timers, and then call loadQuestion to show the question
 * at questionIndex. The handlers share questionIndex, question and generatedTest and read them
 * only when a message arrives, so these must be set before a message is sent. loadQuestion takes
 * the question from questionList and updates the views for the product (USMLE list, CFA or
 * college-prep hints, Prometric partitions and back/next buttons), then the timer, web view and
 * flash card count. All saving goes through LaunchTestViewModel.
 */
package com.garritec.ui.activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.adapters.QuestionNoAdapterForNbmeTablet;
import com.garritec.bean.GenerateExam;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.recycleradapters.CPATestletNavigationListAdapter;
import com.garritec.recycleradapters.NbomeReviewRecyclerAdapter;
import com.garritec.recycleradapters.QuestionListRecyclerAdapterPrometricTabletKotlin;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.CommonUtils;
import com.garritec.util.CourseFeatureUtilsKotlin;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.viewmodel.LaunchTestViewModel;
import java.util.List;

/**
 * Activity that shows one question at a time and saves progress through the view model.
 */
public class LaunchTestActivity extends ParentActivity
		implements View.OnClickListener, WebviewHighlightInterface, ItemClickListener {
	/**
	 * Zero-based position in questionList of the question on screen; the save, scroll and
	 * button-state logic below all read it.
	 */
	public int questionIndex;
	public boolean isReviewMode;
	public TextView breakTimerTv;
	// Dialog IDs and activity request codes
	public final int NOTES_WINDOW_ACTIVITY = 25;
	/**
	 * IDs passed to showDialog by the handlers and other code of this activity.
	 */
	private final int PREV_QUESTION_DIALOG = 1, QSET_LOCK_ALERT = 3,
			RESUME_TEST_DIALOG = 4, SCREENSHOT_PROCESS_ALERT = 5,
			NOTES_FEATURE_DISABLED = 7, MARKED_FEATURE_DISABLED = 8,
			SAVE_QUESTION_NO_INTERNET = 9, TEST_TIME_UP = 11;
	/**
	 * Request codes for popup windows; testTimeUpHandler calls finishActivity with
	 * openedPopupCode, so that field must hold a code such as these to close the popup.
	 */
	private final int CALCULATOR_WINDOW_ACTIVITY = 26,
			FEEDBACK_WINDOW_ACTIVITY = 27, NAVIGATOR_WINDOW_ACTIVITY = 28,
			LABS_WINDOW_ACTIVITY = 29, MEDIA_WINDOW_ACTIVITY = 30,
			HOTSPOT_WINDOW_ACTIVITY = 31, STATISTICS_WINDOW_ACTIVITY = 32,
			GRID_RESOURCES_WINDOW_ACTIVITY = 33, REFERENCE_WINDOW_ACTIVITY = 36,
			PERIODIC_TABLE_ACTIVITY = 38,
			PREVIOUS_WINDOW_ACTIVITY = 40, LECTURE_WINDOW_ACTIVITY = 44,
			CFA_POPUP_WINDOW_ACTIVITY = 46,
			COLLEGE_GRAMMAR_POPUP_WINDOW_ACTIVITY = 47,
			EQUATION_POPUP_ACTIVITY = 49,SHOW_PASSAGE_PREVIEW_WINDOW_ACTIVITY = 50,
			SIMULATION_MODE_DIALOG = 51,VIDEO_REFERENCE_ACCESS_RESTRICTION = 52,
			GOTO_QUESTION_WINDOW_ACTIVITY = 54,
			MEDICAL_LIBRARY_WINDOW_ACTIVITY= 55;
	private final String screenShotAlert = "screenShot", NEXT_QUESTION = "NEXT_QUESTION",
			PREVIOUS_QUESTION = "PREVIOUS_QUESTION", CHANGE_QUESTION = "CHANGE_QUESTION";
	private final int END_TEST_DIALOG = 14;
	/**
	 * Number of no-internet dialogs shown since the network was last available; while it is above
	 * zero the dialog is not shown again.
	 */
	private int trackSaveQuestionNoInternetCount = 0;
	private final int LOWEST_FONT_SIZE = 8,
			MAX_FONT_SIZE = 22;
	private SharedPreferences pref = null, colorPref = null, fontPref = null;
	private GeneratedTest generatedTest;
	private boolean isTablet;
	private Question question;
	private boolean isActivityLive = true;
	private ObservableBoolean isFirstItem = new ObservableBoolean(false),
			isLastItem = new ObservableBoolean(false);
	private boolean isSplitExplanationsEnabled = false, isShowMathHintEnabled=false,
			isShowingAnswerStats = false, isShowVocabularyHintEnabled=false,
			isMultiColorPickerEnabled = false,
			isSetSequenceQuestionForSwipeAnimation = false, reviewForMcat = false;
	/**
	 * Replaced by questionIndex in loadQuestion when checkForIncompleteQuestion is set and the
	 * question at the stored index is not incomplete.
	 */
	private int mcatFirstItem = -1;
	private GenerateExam generateExam;
	private ListView qListViewUSMLE;
	private LaunchTestActivity launchTestActivity;
	private QuestionNoAdapterForNbmeTablet adapter;
	private RecyclerView qlistRecylerView;
	private boolean isInstructorLayoutVisible = false, isReviewQuestionListLayoutVisible = true,
			showPeriodicTableOnBackButtonClick = false ;
	private QuestionListRecyclerAdapterPrometricTabletKotlin prometricQuestionRecyclerAdapter;
	private View new_exam_year_tabs=null;
	private boolean isCollegeprepOrMcat = false;
	private int qbankId;
	private QbankApplication qbankApplication;
	private LaunchTestViewModel launchTestViewModel;
	private QbankEnumsKotlin.TopLevelProduct topLevelProduct;
	private String tbsResearchConfigJson = null;
	private NbomeReviewRecyclerAdapter nbomeReviewRecyclerAdapter;
	/**
	 * Zero means no popup is open; any positive value is closed when test time runs out.
	 */
	private int openedPopupCode = 0;
	private ObservableBoolean isInProgress = new ObservableBoolean(false),
			showAuthoritativeLiteraure = new ObservableBoolean(false);
	private boolean is7InchTabletPotrait = false;
	private TestletTimerThread testletTimerThread = null;
	private CPATestletNavigationListAdapter cpaTestletNavigationListAdapter = null;
	private RecyclerView cpaTestletRecyclerView = null;
	private QbankEnumsKotlin.TestInterface testInterface = QbankEnumsKotlin.TestInterface.DEFAULT;
	private final String PROMETRIC_FILTER_UNATTEMPTED = "unattempted";
	private final String PROMETRIC_FILTER_ATTEMPTED = "attempted";
	private final String PROMETRIC_FILTER_FLAGGED = "flagged";

	/**
	 * Closes the open popup first, so that the time-up dialog appears in this activity rather than
	 * under another window.
	 */
	public Handler testTimeUpHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(openedPopupCode > 0){
				finishActivity(openedPopupCode);//close any open popup by the user when test time is up,
			}
			showDialog(TEST_TIME_UP);
		}
	};

	/**
	 * Records elapsed time and the sequence of the current question, then saves the test as
	 * suspended. A question counts as correct when both its incorrect and omitted values are 0:
	 * for 10 questions with 2 incorrect and 3 omitted, 5 are marked correct. That raw count is
	 * passed to setTestPercent.
	 */
	Handler suspendTestHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			updateTimeSpent();
			generatedTest.setLastQuestion(generatedTest.getQuestionList().get(questionIndex).getQuestionSequence());
			generatedTest.setStatus(QbankEnumsKotlin.TestStatus.STATUS_SUSPENDED.getStatus());
			int correctCount = 0;
			generatedTest.setReviewMode(0);
			for (Question testQuestion : generatedTest.getQuestionList()) {
				if (testQuestion.getIncorrect() == 0 && testQuestion.getOmitted() == 0) {
					testQuestion.setCorrect(1);
					correctCount++;
				}
			}
			generatedTest.setTestPercent(correctCount);
			if (!CommonUtils.isNullOrEmpty(generatedTest.getSortedQuestionList())) {
				generatedTest.setSortedQuestionList(null);
			}
			// false tells the view model the test is being suspended; endTestHandler passes true.
			launchTestViewModel.saveBeforeEndingOrSuspendingTestRx(generatedTest, generateExam, topLevelProduct, false,
					CourseFeatureUtilsKotlin.isNgn(qbankApplication), qbankId);
		}
	};

	/**
	 * Same steps as suspendTestHandler, except that the status is END and a test ended during
	 * review is switched to REVIEW mode.
	 */
	Handler endTestHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			updateTimeSpent();
			generatedTest.setLastQuestion(generatedTest.getQuestionList().get(questionIndex).getQuestionSequence());
			generatedTest.setStatus(QbankEnumsKotlin.TestStatus.STATUS_END.getStatus());
			int correctCount = 0;
			generatedTest.setReviewMode(0);
			if (isReviewMode) {
				generatedTest.setTestMode(QbankEnumsKotlin.TestMode.REVIEW);
			}
			for (Question testQuestion : generatedTest.getQuestionList()) {
				if (testQuestion.getOmitted() == 0 && testQuestion.getIncorrect() == 0) {
					testQuestion.setCorrect(1);
					correctCount++;
				}
			}
			generatedTest.setTestPercent(correctCount);
			if (!CommonUtils.isNullOrEmpty(generatedTest.getSortedQuestionList())) {
				generatedTest.setSortedQuestionList(null);
			}
			launchTestViewModel.saveBeforeEndingOrSuspendingTestRx(generatedTest, generateExam, topLevelProduct, true,
					CourseFeatureUtilsKotlin.isNgn(qbankApplication), qbankId);
		}
	};

	private Handler changeQuestionHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			updateTimeSpent();
			try {
				// Saves a clone, so later edits to the live question cannot change the copy being
				// saved.
				Question clonedQuest = (Question) question.clone();
				// With no network nothing is saved, and the no-internet dialog is shown only once
				// per offline stretch.
				if (CommonUtils.isNetworkAvailable(launchTestActivity)) {
					trackSaveQuestionNoInternetCount = 0;// reset count so the
															// no internet dialog
															// can be shown again
					if (question.isClientDirtyFlag() || question.isUpdateDateAttempted()) {
						// The last argument is true only for an adaptive test outside review whose
						// index has passed the loaded list, e.g. index 5 with 5 questions loaded.
						launchTestViewModel.saveQuestionRx(generatedTest.getTestId(), (isReviewMode ? QbankEnumsKotlin.TestMode.REVIEW : generatedTest.getTestMode()).getTestModeId(), clonedQuest, generateExam,
								generatedTest, topLevelProduct, CourseFeatureUtilsKotlin.isNgn(qbankApplication), false, qbankId, isTablet,
								launchTestViewModel.isAdaptiveTest && !isReviewMode && questionIndex >= generatedTest.getQuestionList().size());
					}else {
						launchTestViewModel.saveReviewTimeRx(clonedQuest);
					}
					// Flags are cleared once the save is issued, so coming back to an unchanged
					// question does not save it again.
					question.setUpdateDateAttempted(false);
					question.setClientDirtyFlag(false);
					question.setViewingNewExamQuestion(false);
					// Reset explanation video data in the view-model after saving the question
					launchTestViewModel.onExplanationVideoLectureFetched.postValue(null);
					launchTestViewModel.selectedExplanationTabId = "";

				} else {
					// Handle internet availability dialog
					if (trackSaveQuestionNoInternetCount == 0) {
						trackSaveQuestionNoInternetCount += 1;// track number of times no
																// internet dialog is
																// shown
						showDialog(SAVE_QUESTION_NO_INTERNET);
					}
				}
			} catch (Exception e) {
				// A failed clone or save is only logged; the next question still loads.
				e.printStackTrace();
			}
			// An adaptive test that has run past its loaded questions does not load one here
			if (!launchTestViewModel.isAdaptiveTest || isReviewMode
					|| questionIndex < generatedTest.getQuestionList().size()) {
				// Proceed to load the next question
				loadQuestion();
			}
		}
	};

	/**
	 * Highlights the current row and scrolls so its neighbours stay visible. With last visible 7
	 * and index 7, it scrolls to 8; with first visible 2 and index 3, it scrolls to 2.
	 */
	private Handler updateQuestListHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			if (qListViewUSMLE != null) {
				adapter.setSelectedQuestionIndex(questionIndex);
				adapter.notifyDataSetChanged();
				if (questionIndex + 1 > qListViewUSMLE.getLastVisiblePosition())
					qListViewUSMLE.smoothScrollToPosition(questionIndex + 1);
				if (questionIndex - 1 <= qListViewUSMLE.getFirstVisiblePosition())
					qListViewUSMLE.smoothScrollToPosition(questionIndex - 1);
			}
		}
	};

	/**
	 * Recomputes the attempted state of the current question's partition. The partition index is
	 * also the adapter position of its row, so only that row is redrawn.
	 */
	private Handler updatePrometricAnswerChangeHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			if(launchTestViewModel.testQuestionsPartitions!=null)
				launchTestViewModel.testQuestionsPartitions.get(question.getParentPartitionIndex()).setAllQuestionsAttempted();
			if(qlistRecylerView != null
					&& prometricQuestionRecyclerAdapter != null)
				prometricQuestionRecyclerAdapter
						.notifyItemChanged(question.getParentPartitionIndex());
		}
	};

	private Handler updateNbomeReviewQuestionsHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			if (nbomeReviewRecyclerAdapter != null)
				nbomeReviewRecyclerAdapter.notifyDataSetChanged();
		}
	};

	private Handler updateTestletTimerHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			// The sender must put the timer text in msg.obj; toString is called on it directly.
			if (breakTimerTv != null)
				breakTimerTv.setText(msg.obj.toString());
		}
	};

	private Handler startNextTestletTimerHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			// Stops the running testlet timer before the next testlet loads, so two timers never
			// post at the same time.
			if (testletTimerThread != null)
				stopTestletTimerThread();
			loadNextCpaExamSimTestlet();
		}
	};

	/**
	 * This method loads the question at the current index and refreshes the views for it.
	 */
	private void loadQuestion() {
		// With an empty or null list the previous question object stays in place.
		if (questionList != null && !questionList.isEmpty()) {
			question = questionList.get(questionIndex);
		}
		if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE) {
			updateQuestListHandler.sendEmptyMessage(0);
		} else if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CFA ||
				CommonUtils.isAsCollegePrep(topLevelProduct)) {
			setUpHint();
			if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
				setUpCollegePrepViews();
				setupPassagePreview();
			}
		}
		//prometric section
		if(testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC){
			// For TBS written communication questions, refresh the partition of the previously selected question
			if(question.getFormatTypeId() == QbankEnumsKotlin.QuestionFormatType.TBS_WRITTEN_COMMUNICATION.getQuestionFormatTypeId()){
				Question previousQuestion = questionList.get(launchTestViewModel.getPreviousSelectedPrometricQuestionIndex());
				if(launchTestViewModel.testQuestionsPartitions!=null)
					launchTestViewModel.testQuestionsPartitions.get(previousQuestion.getParentPartitionIndex()).setAllQuestionsAttempted();
			}
			updatePrometricRecyclerQuestionIconsOnQuestionChange();
			enableDisableBackNextButton();
		} else if (isFNPThemeSelected()){
			setUpViewsFNP(colorMode == QbankEnumsKotlin.ColorMode.BLACK.getColorModeId());
		}

		// Runs after the product-specific views and before the web view is filled.
		updateTimerForQuestion();

		if (launchTestViewModel.checkForIncompleteQuestion
				&& !CommonUtils.isQuestionIncomplete(questionList.get(mcatFirstItem)))
			mcatFirstItem = questionIndex;

		loadAndPopulateWebView();
		// Refreshes the flash card count for the newly shown question.
		launchTestViewModel.getFlashCardsFromDbAndUpdateCount(question.getQuestionIndex());
	}

	/**
	 * This method enables or disables back/next button on question change in prometric exam format
	 */
	private void enableDisableBackNextButton(){
		if(questionList != null && !questionList.isEmpty()){
			View backButtonLayout = parentLayout.findViewById(com.garritec.R.id.backButonLayout);
			View nextButtonLayout = parentLayout.findViewById(com.garritec.R.id.nextQuestnLayout);
			// Back is enabled on every question but the first. Next is enabled on every question
			// but the last, e.g. disabled at index 9 of 10. An adaptive test outside review always
			// keeps Next enabled, since more questions may follow.
			if(backButtonLayout != null) enableDisablePrometricButton(questionIndex != 0,
					backButtonLayout,
					(TextView) parentLayout.findViewById(com.garritec.R.id.prevQuestionImg),
					(TextView) parentLayout.findViewById(com.garritec.R.id.prevQuestnTxt));
			if(nextButtonLayout != null) enableDisablePrometricButton((launchTestViewModel.isAdaptiveTest && !isReviewMode)
							|| questionIndex != questionList.size() - 1,
					nextButtonLayout,
					(TextView) parentLayout.findViewById(com.garritec.R.id.nextQuestionImg),
					(TextView) parentLayout.findViewById(com.garritec.R.id.nextQuestionTxt));
		}
	}
}
