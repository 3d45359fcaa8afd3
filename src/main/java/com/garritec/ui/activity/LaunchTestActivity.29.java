/*
 * Runs a test-taking screen: it chooses the test interface theme, switches between CPA
 * exam-simulation testlets, opens the NBOME review list and the notebook, and handles changing the
 * test mode. Moving to another testlet means finding the matching block in the exam map,
 * rebuilding the test and question state, then refreshing the navigation list, the web view and,
 * for the Prometric interface, the question partitions. A separate testlet timer thread runs
 * during an optional break and pauses the main timer. That timer is resumed when the next testlet
 * loads. Test-mode changes go from a switch popup, through saving the current question, to a
 * confirmation dialog.
 */
package com.garritec.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;
import com.garritec.bean.Abstract;
import com.garritec.bean.GenerateExam;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Notebook;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.recycleradapters.CPATestletNavigationListAdapter;
import com.garritec.recycleradapters.NbomeReviewRecyclerAdapter;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.customdialogs.CustomPopupWindowFragment;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.filter.TimerThread;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.AnalyticsConstantsKotlin;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.CourseFeatureUtilsKotlin;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.viewmodel.LaunchTestViewModel;
import java.util.List;
import java.util.Map;

public class LaunchTestActivity extends ParentActivity implements View.OnClickListener, WebviewHighlightInterface, ItemClickListener {
	// Variable Declaration.
	public int colorMode;
	public List<Question> questionList;
	/**
	 * Cleared together with OPENED_DIALOG_ID whenever a break popup or review testlet replaces the
	 * current screen, so no earlier end alert is treated as still open.
	 */
	public boolean isEndAlertOpened;
	public int questionIndex;
	public boolean isReviewMode;

	private NbomeReviewRecyclerAdapter nbomeReviewRecyclerAdapter;
	private String action;
	private AlertDialog alertDialog;
	/**
	 * lastTestIdVisited holds the exam-map key of the block most recently matched by
	 * getLastTestIdVisited.
	 */
	private int OPENED_DIALOG_ID, lastTestIdVisited;
	private boolean isTablet, isSearchMode;
	private SharedPreferences pref;
	private int formId, qbankId;
	private GeneratedTest generatedTest;
	private QbankApplication qbankApplication;
	private GenerateExam generateExam;
	private Question question;
	private ViewGroup parentLayout;
	private QbankEnumsKotlin.TestInterface testInterface;
	private TimerThread timerThread;
	private CPATestletNavigationListAdapter cpaTestletNavigationListAdapter;
	private RecyclerView cpaTestletRecyclerView;
	private TestletTimerThread testletTimerThread;
	/**
	 * Used for lifecycle checks and logging. It must be set before loadNextCpaExamSimTestlet,
	 * openMyNotebookPopup or displayEditTestModePopup run, or they fail or do nothing.
	 */
	private LaunchTestActivity launchTestActivity;
	private LaunchTestViewModel launchTestViewModel;
	/**
	 * True when the current question's abstract has passage previews, even if the user preference
	 * keeps the preview hidden.
	 */
	private boolean showPassagePreview;
	private QbankEnumsKotlin.TopLevelProduct topLevelProduct;

	private void showCpaExamSimOptionalBreakPopUp() {
		// Checking key 12 first stops a second break popup from stacking on one already shown.
		if (!CommonUtils.isCustomPopupAlreadyShowing(getSupportFragmentManager(), 12)) {
			isEndAlertOpened = false;
			OPENED_DIALOG_ID = 0;
			CustomPopupWindowFragment cpaOptionalBreakPopup = new CustomPopupWindowFragment();
			cpaOptionalBreakPopup.setDialogKey(12);
			// Not cancelable, so the exam only moves on through the popup's own button.
			cpaOptionalBreakPopup.setCancelable(false);
			Bundle bundle = new Bundle();
			bundle.putInt("blockId", generatedTest.getbLockId());
			bundle.putBoolean("HAS_UWORLD_INTERFACE", testInterface == QbankEnumsKotlin.TestInterface.UWORLD);
			bundle.putBoolean("HAS_PROMETRIC_INTERFACE", testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC);
			bundle.putInt("colorMode", colorMode);
			bundle.putInt("qbankId", qbankId);
			cpaOptionalBreakPopup.setArguments(bundle);
			cpaOptionalBreakPopup.show(this);
			cpaOptionalBreakPopup.setClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int clickedId = v.getId();
					LaunchTestActivity activity = (LaunchTestActivity) cpaOptionalBreakPopup.getActivity();
					// A click that arrives while the activity is not resumed is ignored. This
					// keeps fragment and web view work from starting on a paused screen.
					if (activity != null && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
						if (clickedId == R.id.continue_exam_button) {
							// The break timer is stopped only if it is running, because
							// stopTestletTimerThread assumes a non-null thread.
							if (testletTimerThread != null) {
								stopTestletTimerThread();
							}
							activity.loadNextCpaExamSimTestlet();
						}
					}
				}
			});
		}
	}

	private void loadNextCpaExamSimTestlet() {
		if (launchTestActivity != null && launchTestActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
			// The main timer was paused when the break timer started, so it is resumed here before
			// the next testlet.
			if (timerThread != null && timerThread.isPaused()) {
				resumeTimer(true);
			}
			if (CommonUtils.isCustomPopupAlreadyShowing(getSupportFragmentManager())) {
				((CustomPopupWindowFragment) getSupportFragmentManager().findFragmentByTag("CUSTOM_POPUP_TAG")).dismiss();
			}
			// Marks the testlet being left as ended, before generatedTest is replaced.
			generatedTest.setStatus(QbankEnumsKotlin.TestStatus.STATUS_END.getStatus());
			// Block ids run one after another, so block 3 moves to block 4. Without a matching
			// block nothing is rebuilt and the current testlet stays on screen.
			if (getLastTestIdVisited(generatedTest.getbLockId() + 1, false)) {
				// Clearing this flag makes the view model load the questions again for the new
				// testlet.
				launchTestViewModel.hasSetQuestions = null;
				initializeTestObject();
				initializeQuestionObject();
				// Checked again because initializeTestObject may not have produced a test for the
				// new key.
				if (generatedTest != null) {
					generatedTest.setStarted(1);
					updateCpaTestletNavigationAdapter(generatedTest.getbLockId());
					initializeCpa();
					loadAndPopulateWebView();
					if (testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC) {
						// Partitions of the old testlet are cleared first so the Prometric adapter
						// is built only from the new question list.
						launchTestViewModel.testQuestionsPartitions.clear();
						buildPrometricQuestionAdapter(questionList, false);
						setPrometricTestDetailsUserNameAndTimeText();
					}
				}
			}
		}
	}

	/**
	 * Set the last used test id
	 */
	private boolean getLastTestIdVisited(int bloackId, boolean toShowReviewNextTestlet) {
		// Returns true on the first entry, in map iteration order, whose block id matches. It
		// returns false for a null or empty map or when no block matches. Outside review mode any
		// match counts. In review mode only a block with a non-empty filtered question list
		// counts. When toShowReviewNextTestlet is true the result only reports that such a block
		// exists and lastTestIdVisited stays unchanged.
		Map<Integer, GeneratedTest> generatedExamMap = generateExam.getGeneratedExamMap();
		if (!CommonUtils.isNullOrEmpty(generatedExamMap)) {
			for (Map.Entry<Integer, GeneratedTest> entry : generatedExamMap.entrySet()) {
				if (entry.getValue().getbLockId() == bloackId) {
					if (!isReviewMode) {
						lastTestIdVisited = entry.getKey();
						return true;
					} else {
						if (!CommonUtils.isNullOrEmpty(entry.getValue().getFilteredQuestionList())) {
							if (!toShowReviewNextTestlet) {
								lastTestIdVisited = entry.getKey();
							}
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	private void updateCpaTestletNavigationAdapter(int bloackId) {
		if (cpaTestletNavigationListAdapter != null) {
			cpaTestletNavigationListAdapter.testletChanged(bloackId);
			// Navigation positions start at zero and block ids at one, so block 1 scrolls to
			// position 0.
			cpaTestletRecyclerView.smoothScrollToPosition(bloackId - 1);
		}
	}

	/**
	 * Unlike the exam-simulation path, this sets no status and starts again at the first question
	 * of the reloaded testlet.
	 */
	private void loadNextTestletInReview() {
		isEndAlertOpened = false;
		OPENED_DIALOG_ID = 0;
		initializeTestObject();
		if (!(CommonUtils.isNullOrEmpty(questionList)) && generatedTest != null) {
			questionIndex = 0;
			question = questionList.get(questionIndex);
			launchTestViewModel.hasSetQuestions = null;
			// Requires a non-empty question list and a test; otherwise the screen is left as it
			// was.
			getFlashcardCount();
			updateCpaTestletNavigationAdapter(generatedTest.getbLockId());
			initializeCpa();
			loadAndPopulateWebView();
			if (testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC) {
				launchTestViewModel.testQuestionsPartitions.clear();
				buildPrometricQuestionAdapter(questionList, false);
				setPrometricTestDetailsUserNameAndTimeText();
			}
		}
	}


	public void runTimeForCpaExamSimTestlet(long breakTimer) {
		// A thread is built only when none exists. stopTestletTimerThread clears the field, so
		// each new break gets a fresh thread, since a Java thread cannot be started twice.
		if (testletTimerThread == null) {
			testletTimerThread = new TestletTimerThread(breakTimer);
		}
		testletTimerThread.start();
		// The main test timer is paused while the break timer runs.
		if (timerThread != null) {
			timerThread.setPaused(true);
		}
	}


	/**
	 * Stop thread to run test let timer thread.
	 */
	private void stopTestletTimerThread() {
		// The thread is asked to stop, then interrupted if still alive, so it does not keep
		// running after the reference is dropped.
		testletTimerThread.stopThread();
		if (testletTimerThread.isAlive()) {
			testletTimerThread.interrupt();
		}
		testletTimerThread = null;
	}

	/**
	 * @return true if uWorld theme needed otherwise returns false.
	 */
	private boolean setUWorldInterface() {
		// These products always use the UWorld theme, whatever the stored preference.
		if ((topLevelProduct == QbankEnumsKotlin.TopLevelProduct.UKMLA
				|| topLevelProduct == QbankEnumsKotlin.TopLevelProduct.NEXT
				|| (CommonUtils.isAsCollegePrep(topLevelProduct) && !isQBankEligibleForBlueBookInterfaceTheme(qbankId))
				|| CommonUtils.isCIAProduct(qbankId))) {
			return true;
		}
		// When the resources default to the UWorld theme and no choice is stored yet, UWORLD is
		// stored. apply() updates the in-memory preferences at once, so the check below sees it
		// and the method returns true.
		if (getResources().getBoolean(R.bool.hasUWorldDefaultTheme) && !pref.contains("testInterface")) {
			pref.edit().putInt("testInterface", QbankEnumsKotlin.TestInterface.UWORLD.getInterfaceId()).apply();
		} else if (isHideUworldTheme()) return false;
		// Returns false only when the device is a tablet or lacks the combined theme flag and the
		// stored interface is not UWORLD. Example: a phone with hasUWorldAndProductTheme true gets
		// true for any stored value.
		return !((isTablet || !getResources().getBoolean(R.bool.hasUWorldAndProductTheme))
				&& (!pref.contains("testInterface") || pref.getInt("testInterface", QbankEnumsKotlin.TestInterface.DEFAULT.getInterfaceId())
				!= QbankEnumsKotlin.TestInterface.UWORLD.getInterfaceId()));
	}

	private boolean isHideUworldTheme() {
		// Only consulted when the default-theme branch above is not taken.
		return isTablet && launchTestViewModel.isCPAMockExams;
	}

	/**
	 * Whether the NBOME test interface applies to the current qbank.
	 */
	private boolean setNbomeInterface() {
		// With NBOME stored as the interface, the two step qbanks also qualify. Otherwise only the
		// two OPP qbanks do.
		if (pref.contains("testInterface") && pref.getInt("testInterface", QbankEnumsKotlin.TestInterface.DEFAULT.getInterfaceId())
				== QbankEnumsKotlin.TestInterface.NBOME.getInterfaceId()) {
			return qbankId == QbankEnumsKotlin.QbankId.OPP_OMT1.getQbankId() ||
					qbankId == QbankEnumsKotlin.QbankId.OPP_OMT2.getQbankId() || qbankId == QbankEnumsKotlin.QbankId.STEP1_COMLEX1.getQbankId() || qbankId == QbankEnumsKotlin.QbankId.STEP2_COMLEX2.getQbankId();
		} else {
			return qbankId == QbankEnumsKotlin.QbankId.OPP_OMT1.getQbankId() || qbankId == QbankEnumsKotlin.QbankId.OPP_OMT2.getQbankId();
		}
	}

	public void openNbomeReview(View view) {
		setVisibiltyOfNbomeReview(true);
		// The view model flag records the open review screen along with the layout change.
		launchTestViewModel.isNbomeReviewOpen = true;
	}

	public void closeNbomeReview(View view) {
		setVisibiltyOfNbomeReview(false);
		launchTestViewModel.isNbomeReviewOpen = false;
	}

	/**
	 * Swaps the question web view and footer for the review list and review footer, and back.
	 */
	private void setVisibiltyOfNbomeReview(boolean isOpen) {
		CommonUtils.showHideGone(parentLayout.findViewById(R.id.webview16Above), !isOpen);
		CommonUtils.showHideGone(parentLayout.findViewById(R.id.nbomeReviewScreen), isOpen);
		CommonUtils.showHideGone(parentLayout.findViewById(R.id.footerLayout), !isOpen);
		CommonUtils.showHideGone(parentLayout.findViewById(R.id.reviewFooterLayout), isOpen);
		// In review mode, opening relabels the end button and hides the pause layout. Closing does
		// not restore them.
		if (isReviewMode && isOpen) {
			((TextView) parentLayout.findViewById(R.id.endTestTv)).setText(getResources().getText(R.string.end));
			CommonUtils.showHideGone(parentLayout.findViewById(R.id.reviewPauseTestLayout), false);
		}
	}

	private void buildNbomeReviewRecyclerAdapter() {
		nbomeReviewRecyclerAdapter = new NbomeReviewRecyclerAdapter(questionList, this, isSearchMode);
		RecyclerView recyclerView = findViewById(R.id.nbomeRecyclerView);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(nbomeReviewRecyclerAdapter);
	}

	private void openMyNotebookPopup(Notebook savedNotebook, String htmlText) {
		// The event is logged before the intent is built, so it is recorded even if the launch
		// fails.
		launchTestActivity.logEvent("LaunchTestActivity", "launch_test", "add_to_notebook", null);
		try {
			Intent myNoteBookIntent = new Intent(LaunchTestActivity.this, MyNotebookPopUpActivityKotlin.class);
			myNoteBookIntent.putExtra("COLOR_MODE", colorMode);
			myNoteBookIntent.putExtra("HTML_TO_ADD", htmlText);
			myNoteBookIntent.putExtra("SAVED_NOTEBOOK", savedNotebook);
			myNoteBookIntent.putExtra("OLD_SELECTED_ID", launchTestViewModel.oldSelectedNotebookId);
			myNoteBookIntent.putExtra("IS_NOTE_LIST_VIEW_COLLAPSED", launchTestViewModel.isNoteListViewCollapsed);
			// Set before launching so the notebook screen can report where it was opened from.
			AnalyticsConstantsKotlin.NOTEBOOK_LAUNCHED_FROM = "LaunchTestActivity";
			// The result comes back with request code 48, which the result handler must match.
			startActivityForResult(myNoteBookIntent, 48);
		} catch (Exception e) {
			CommonUtils.showDialog(e, 4, "Technical Issue", "Unexpected error! Please contact support@helpdesk.example, if the problem persists.", launchTestActivity);
		}
	}

	/**
	 * Setup passage preview for abstract question to show preview passage box
	 */
	private void setupPassagePreview() {
		// This local value shadows the field. It only decides visibility, and the preview shows by
		// default when nothing is stored.
		boolean showPassagePreview = pref.getBoolean("showPassagePreview", true);
		View passagePreviewView = findViewById(R.id.passage_preview);
		if (passagePreviewView != null) {
			// All three lookups must succeed: an abstract map exists, it has an entry for the
			// question's abstract id, and that abstract has previews. Otherwise the box is hidden.
			if (!CommonUtils.isNullOrEmpty(generatedTest.getAbstractMap()) && !CommonUtils.isNull(generatedTest.getAbstractMap().get(question.getAbstractId())) && !CommonUtils.isNullOrEmpty(((Abstract) generatedTest.getAbstractMap().get(question.getAbstractId())).getPassagePreviewList())) {
				passagePreviewView.setVisibility(showPassagePreview ? View.VISIBLE : View.GONE);
				this.showPassagePreview = true;
			} else {
				passagePreviewView.setVisibility(View.GONE);
				this.showPassagePreview = false;
			}
		}
	}

	/**
	 * Check if the qbank is NCLEX RN or PN and question type is of abstract type
	 */
	private boolean checkIfIsNGNFromQuestion() {
		// Reads the qbank id from the subscription, not from the qbankId field.
		return (((qbankApplication.getSubscription().getQBankId() == QbankEnumsKotlin.QbankId.NCLEX_RN.getQbankId()) || (qbankApplication.getSubscription().getQBankId() == QbankEnumsKotlin.QbankId.NCLEX_PN.getQbankId())) && (question.getQuestionTypeId() == QbankEnumsKotlin.QuestionType.ABSTRACT.getQuestionTypeId()));
	}

	/**
	 * To check if the course type is NGN and question format type is other than "Fill in the blank" format
	 *
	 * @return true if the current question is in an NGN course and not a fill in the blank question.
	 */
	private boolean isNgnAndNotFillInBlankQuestion() {
		return CourseFeatureUtilsKotlin.isNgn(qbankApplication) && question.getQuestionFormatType() != QbankEnumsKotlin.QuestionFormatType.FILL_IN_THE_BLANK;
	}

	/**
	 * Method used to check whether question is in simulation mode or not.
	 */
	private boolean isSimulationMode() {
		// Review mode is never simulation mode, whatever the form.
		return !isReviewMode &&
				CourseFeatureUtilsKotlin.isSimulationMode(qbankApplication.getSubscription(), formId);
	}

	private boolean isNclexQbank() {
		return qbankApplication.getSubscription().getQBankId() == QbankEnumsKotlin.QbankId.NCLEX_MED_MATH.getQbankId() || qbankApplication.getSubscription().getQBankId() == QbankEnumsKotlin.QbankId.NCLEX_RN.getQbankId() || qbankApplication.getSubscription().getQBankId() == QbankEnumsKotlin.QbankId.NCLEX_PN.getQbankId();
	}

	/**
	 * Displaying the popup of change test mode, which include tutor Mood switch, timed Test Mode switch and corresponding description
	 */
	public void displayEditTestModePopup(final View anchorView) {
		// Mode changes are refused in review and search, and only a warning with an OK button is
		// shown.
		if (isReviewMode || isSearchMode) {
			alertDialog = new AlertDialog.Builder(anchorView.getContext(), android.R.style.Theme_Material_Light_Dialog_Alert).create();
			alertDialog.setTitle(getResources().getString(R.string.warning));
			alertDialog.setMessage(getResources().getString(R.string.edit_test_mode_warning));
			alertDialog.setCancelable(false);
			alertDialog.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alertDialog.show();
		} else {
			CustomPopupWindowFragment customPopupWindowFragment = new CustomPopupWindowFragment();
			customPopupWindowFragment.setDialogKey(21);
			boolean showTutorModeOption = showTutorModeOption();
			Bundle bundle = new Bundle();
			// The popup opens on the test's current mode, and the tutor switch appears only when
			// showTutorModeOption allows it.
			bundle.putInt("testModeId", generatedTest.getTestMode().getTestModeId());
			bundle.putInt("colorMode", launchTestActivity.colorMode);
			bundle.putBoolean("SHOW_TUTOR_MODE", showTutorModeOption);
			customPopupWindowFragment.setArguments(bundle);
			customPopupWindowFragment.setClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					View parentView = v.getRootView();
					SwitchCompat tutorSwitchButton = parentView.findViewById(R.id.tutorSwitchButton);
					SwitchCompat timedTestSwitchButton = parentView.findViewById(R.id.timedSwitchButton);
					String tag = v.getTag().toString();
					switch (tag) {
						case "CONFIRM":
							// The new mode is built from the two switch states.
							QbankEnumsKotlin.TestMode selectedTestMode = CommonUtils.getTestMode(tutorSwitchButton.isChecked(), timedTestSwitchButton.isChecked());
							launchTestViewModel.tempTestMode = selectedTestMode;
							// Reset here so the confirmation dialog adds no remaining-time
							// sentence until something sets a positive value.
							launchTestViewModel.remainingSecondsForUpdateTestMode = 0;
							// True when the chosen mode equals the current one. In that case only
							// the no-change alert is shown.
							boolean isModeChanged = (launchTestViewModel.tempTestMode == generatedTest.getTestMode());
							if (isModeChanged) {
								CommonViewUtils.noChangeInTestModeAlert(v, launchTestViewModel.tempTestMode, showTutorModeOption);
							} else {
								// The action marks what the save started on the next line is for.
								action = "UPDATE_TEST_MODE";
								setGeneratedTestValueFromJavascript(true, questionIndex);
							}
							// The popup closes in both outcomes.
							customPopupWindowFragment.dismiss();
							break;

						case "CANCEL":
							customPopupWindowFragment.dismiss();
							break;

						default:
							break;

					}
				}
			});
			customPopupWindowFragment.show(this);
		}
	}

	/**
	 * Saves the current question when it has pending changes, otherwise applies the test mode change directly.
	 */
	private void updateTestMode() {
		// Time spent is recorded first so the save below includes it.
		updateTimeSpent();
		// A save is needed only when the question has pending changes. A review test saves under
		// the REVIEW mode id, not its own mode.
		if (question.isClientDirtyFlag() || question.isUpdateDateAttempted()) {
			launchTestViewModel.saveQuestionRx(generatedTest.getTestId(), isReviewMode ? QbankEnumsKotlin.TestMode.REVIEW.getTestModeId() : generatedTest.getTestMode().getTestModeId(), question, generateExam, generatedTest, topLevelProduct, CourseFeatureUtilsKotlin.isNgn(qbankApplication), true, qbankId, isTablet, false);
		} else {
			// With nothing to save, the mode change goes ahead directly.
			handleEditTestMode();
		}
		updateTimerForQuestion();
	}

	/**
	 * Shows a confirmation dialog for changing the test mode of the current test.
	 */
	private void displayEditTestModeConfirmPopup() {
		String timeSpentInText = CommonUtils.getRemainingTimeText(launchTestViewModel.remainingSecondsForUpdateTestMode);
		boolean showTutorModeOption = showTutorModeOption();
		String oldTestModeText = CommonUtils.getTestModeStringForEditTestMode(generatedTest.getTestMode(), showTutorModeOption);
		String newTestModeText = CommonUtils.getTestModeStringForEditTestMode(launchTestViewModel.tempTestMode, showTutorModeOption);
		String message2 = "";
		// The extra sentence appears only with time left. At 0 seconds the message only names the
		// old and new modes.
		if (launchTestViewModel.remainingSecondsForUpdateTestMode > 0) {
			message2 = getString(R.string.you_will_have_time_to_complete_this_test, timeSpentInText);
		}
		CustomDialogFragment customDialogFragment = new CustomDialogFragment();
		customDialogFragment.setPositiveButtonText(getString(R.string.confirm));
		customDialogFragment.setNegativeButtonText(getString(R.string.cancel));
		customDialogFragment.title = getString(R.string.confirm_change);
		customDialogFragment.message = getString(R.string.you_are_changing_your_test_mode, oldTestModeText, newTestModeText) + message2;
		customDialogFragment.setPositiveButtonClick(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// Confirming hands the test to the view model, which applies the new mode.
				launchTestViewModel.updateTestMode(generatedTest);
			}
		});
		customDialogFragment.setNegativeButtonClick(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				customDialogFragment.dismiss();
			}
		});
		// The back key cannot dismiss this dialog, so the user must confirm or cancel.
		customDialogFragment.setDismissOnKeyCodeBack(false);
		customDialogFragment.show(this);
	}

	/**
	 * Method used to show end of exam dialogue in current test mode
	 */
	private void displayEndOfExamAlert() {
		boolean showTutorModeOption = showTutorModeOption();
		String oldTestModeText = CommonUtils.getTestModeStringForEditTestMode(generatedTest.getTestMode(), showTutorModeOption);
		String newTestModeText = CommonUtils.getTestModeStringForEditTestMode(launchTestViewModel.tempTestMode, showTutorModeOption);
		CustomDialogFragment customDialogFragment = new CustomDialogFragment();
		customDialogFragment.setPositiveButtonText(getString(R.string.confirm));
		customDialogFragment.setNegativeButtonText(getString(R.string.cancel));
		customDialogFragment.title = getResources().getString(R.string.end_of_exam);
		// Uses the same old and new mode labels as the change-confirm dialog, but confirming here
		// ends the test.
		customDialogFragment.message = getString(R.string.changing_test_mode_popup_message, oldTestModeText, newTestModeText);
		customDialogFragment.setPositiveButtonClick(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// Ends the test at once, without asking again.
				endTestNoDialog();
			}
		});
		customDialogFragment.setNegativeButtonClick(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				customDialogFragment.dismiss();
			}
		});
		customDialogFragment.show(this);
	}
}
