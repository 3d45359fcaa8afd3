/*
 * Part of the test screen: it leaves a test by returning to SubscriptionActivity, tears down the
 * tablet lab values panel, and takes in the results of the popup activities opened during a test.
 * discardTest picks the extras that tell SubscriptionActivity which screen to restore, based on
 * how this activity was launched. onActivityResult dispatches on the request code. Each case
 * clears the matching popup-opened flag and updates isPopupWindowActivityVisited. Returned data is
 * copied into the current question, the calculator fields or the shared LaunchTestViewModel.
 * Except for one early return, it then resets openedPopupCode and calls the superclass.
 */
package com.garritec.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import com.google.gson.Gson;
import com.garritec.bean.DivisionNamesList;
import com.garritec.bean.Flashcard;
import com.garritec.bean.Notebook;
import com.garritec.bean.Question;
import com.garritec.customcontrol.webview.CustomWebView16Above;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.fragment.LabValuesFragmentKotlin;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.viewmodel.LaunchTestViewModel;
import java.util.List;

/**
 *Component Name: Test Screen.
 *Component Description: Test screen is the one that add modules and UI elements to exhibit questions, answers,
 *action buttons, etc. displayed from start to finish of the test.
 */
public class LaunchTestActivity extends ParentActivity implements View.OnClickListener, WebviewHighlightInterface, ItemClickListener {

	/**
	 * OPENED_DIALOG_ID is set back to 0 when the feedback thank-you dialog is dismissed.
	 * openedPopupCode is reset to 0 after handled activity results. screenOrientation must be
	 * landscape for the lab values teardown to run.
	 */
	private int OPENED_DIALOG_ID, screenOrientation, openedPopupCode;
	/**
	 * These launch-context flags decide which extras discardTest forwards; isSearchMode overrides
	 * all the others.
	 */
	private boolean isSearchMode, isSim, isFromAssessmentScreen, isFromThemisDashboardScreen;
	private int formId;
	private String assessmentName;
	public List<Question> questionList;
	/**
	 * Index into questionList of the question on screen; the question-list result compares that
	 * question's sequence with the chosen one.
	 */
	public int questionIndex;
	private QbankEnumsKotlin.TopLevelProduct topLevelProduct;
	/**
	 * discardTest calls finish() through this reference, so it must be set before a test is
	 * discarded.
	 */
	private LaunchTestActivity launchTestActivity;
	private CustomWebView16Above webview;
	private ViewGroup parentLayout;

	/**
	 * Calculator results: operatorString and calcResult are replaced only by non-null values,
	 * while numberCopiedFromCalc is always overwritten and may become null.
	 */
	private String numberCopiedFromCalc, operatorString, calcResult;
	/**
	 * Current question that notes and hotspot results are written into; each write also sets its
	 * client dirty flag.
	 */
	private Question question;
	private AlertDialog alertDialog;
	private LaunchTestViewModel launchTestViewModel;
	/**
	 * One open flag per popup; each is cleared when that popup returns RESULT_OK, except the
	 * question-list flag, which is cleared whatever the result.
	 */
	private boolean isLabsPopupOpened, isNotesPopupOpened, isQuestionListPopupOpened,isLecturePopupOpened,isMediaPopupOpen,addToExistingFlashCard,isTablet,isPopupWindowActivityVisited;
	private boolean isCalcPopupOpened, isFeedbackPopupOpen, isReferencePopupOpened,isHotspotPopupOpen,isCfaPopupOpened,isStatisticsActivityOpened,isAnnotatePopupOpened,isShowFlashCardPopUpOpened;


	public void discardTest() {

		// isCategoryListScreen is always sent; the extras below add at most one destination.
		Intent intent = new Intent(getBaseContext(), SubscriptionActivity.class);
		intent.putExtra("isCategoryListScreen", true);

		if (!isSearchMode) {

			// The Themis dashboard flag wins over the assessment, study planner, dashboard and
			// syllabus checks, which are tried in that order.
			if (isFromThemisDashboardScreen) {
				intent.putExtra("IS_FROM_THEMIS_DASHBOARD_SCREEN", true);
			} else {

				if (isFromAssessmentScreen) {
					// Assessment returns also carry the form id and name so the same assessment
					// can be reopened.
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
					// Fallback when no launch source matched: show the previous tests list,
					// carrying the simulation flag under the key isSim.
					intent.putExtra("LOAD_PREVIOUS_TEST_FRAGMENT", true);
					intent.putExtra("isSim", isSim);
				}
			}

		} else {
			// In search mode the simulation flag travels under the key IS_SIM, not isSim.
			intent.putExtra("SEARCH_MODE", true);
			intent.putExtra("IS_SIM", isSim);
		}

		startActivity(intent);
		// Finishing takes the test screen off the back stack once the destination starts.
		launchTestActivity.finish();
	}

	private void destroyLabValuesSideBar() {
		// The lab values side bar exists only for these three products on a tablet in landscape,
		// so on other setups nothing is torn down.
		if ((topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.UKMLA || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.NEXT)
				&& isTablet && screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {

			FrameLayout frameLayout = (FrameLayout) parentLayout.findViewById(com.garritec.R.id.lab_values_container);
			if (frameLayout!= null) {
				frameLayout.setVisibility(View.GONE);
				// The container is hidden and detached from parentLayout before its fragment is
				// removed.
				parentLayout.removeView(frameLayout);
			}
			Fragment fragment = getSupportFragmentManager().findFragmentByTag(LabValuesFragmentKotlin.TAG);
			if (fragment != null) {
				//In tablet we are showing labValues as FRAGMENT
				getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 25: // notes popup
				if (resultCode == RESULT_OK) {
					isNotesPopupOpened = false;
					isPopupWindowActivityVisited = true;
					// Notes are copied back only when the popup reports a change; otherwise the
					// question keeps its notes.
					if (data.getBooleanExtra("updateToQuestion", false)) {
						String notes = data.getStringExtra("result");
						question.setNotes(notes);
						question.setClientDirtyFlag(true);
						checkNotesForQuestion(question.getNotes());
					}
				}

				break;

			case 26: // calculator popup
				if (resultCode == RESULT_OK) {
					isCalcPopupOpened = false;
					// The visited flag is the inverse of exitedFromResume, so a popup that closed
					// because of a resume does not count as visited.
					isPopupWindowActivityVisited =  !data.getExtras().getBoolean("exitedFromResume");
					if (!CommonUtils.isNull(data.getStringExtra("operatorStr"))){
						operatorString = data.getStringExtra("operatorStr");
					}
					numberCopiedFromCalc = data.getStringExtra("copyNumber");
					if (!CommonUtils.isNull(data.getStringExtra("calcResult"))){
						calcResult = data.getStringExtra("calcResult");
					}
				}
				break;

			case 27: // feedback popup
				if (resultCode == RESULT_OK) {
					isPopupWindowActivityVisited = true;
					isFeedbackPopupOpen = false;
					if (data.getExtras().getBoolean("showThankyouMsg")) {
						alertDialog = builtAlertdialog().create();
						alertDialog.setTitle("Thank You for Your Feedback");
						alertDialog.setMessage("Your feedback has been submitted.");
						alertDialog.setCancelable(true);
						// The OK button clears OPENED_DIALOG_ID and then closes the dialog.
						alertDialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										OPENED_DIALOG_ID = 0;
										dialog.dismiss();
									}
								});
						alertDialog.show();
					}
				}
				break;

			case 28: // question list
				if (resultCode == RESULT_OK) {
					if (data.getBooleanExtra("endTestFlag", false)) {
						// An end-test request from the question list ends the test directly and
						// skips navigation.
						endTestNoDialog();
					} else {
						int questionIndexSelected = data.getIntExtra("result", 0);
						int questionSequence = data.getIntExtra("questionSequenceId", 0);
						// The list reports both the chosen index and its sequence id, and the
						// question is reloaded only when that sequence differs from the current
						// one.
						if (questionSequence != questionList.get(questionIndex).getQuestionSequence()) {
							changeQuestion(questionIndexSelected);
						}
					}
					isPopupWindowActivityVisited = !data.getExtras().getBoolean("exitedFromResume");
				}
				isQuestionListPopupOpened = false;
				break;
			case 29: // labs
				if (resultCode == RESULT_OK) {
					isPopupWindowActivityVisited = true;
					isLabsPopupOpened = false;
				}
				break;
			case 30: // media
				if (resultCode == RESULT_OK) {
					isPopupWindowActivityVisited = true;
					isMediaPopupOpen = false;
					boolean showNotebook = data.getBooleanExtra("showNotebook", false);
					boolean showAddToFlashCard;
					int mediaId  = data.getIntExtra("MEDIA_ID", 0);
					if(showNotebook){
						// A non-zero MEDIA_ID means an image: MEDIA_PATH is wrapped in an img tag
						// capped at full width; otherwise MEDIA_TEXT is sent to the notebook as
						// is.
						openMyNotebookPopup(null,
								mediaId != 0 ? "<img style=\"max-width:100%;width:auto\" src =\"" +
										data.getStringExtra("MEDIA_PATH") + "\">" : data.getStringExtra("MEDIA_TEXT"));
					}else{

						showAddToFlashCard = data.getBooleanExtra("showAddToFlashCard", false);
						// Stored before branching so the flashcard popup opened next knows whether
						// to add to an existing card.
						addToExistingFlashCard = data.getBooleanExtra("isAddToExistingCard", false);
						if (showAddToFlashCard) {
							// Image media builds an image flashcard from its path; text media
							// opens the add-flashcard popup with the text.
							if(mediaId != 0){

								buildImageFlashCard(data.getStringExtra("MEDIA_PATH"));
							}else{

								showAddFlashCardPopup(data.getStringExtra("MEDIA_TEXT"), null);
							}

						}
					}
				}
				break;
			case 31: // hotspot
				if (resultCode == RESULT_OK) {
					isHotspotPopupOpen = false;
					isPopupWindowActivityVisited = true;
					String newUserAnswer = data.getStringExtra("USER_ANSWER");
					int newHotspotInCorrectAnswers = data.getIntExtra("IN_CORRECT", 0);
					// IS_OMITTED defaults to 1, so a result without it counts the hotspot as
					// omitted.
					int newHotspotOmittedAnswers = data.getIntExtra("IS_OMITTED", 1);
					// Changed when the new answer differs ignoring case, or when the question was
					// already marked changed, so once set the flag stays true.
					boolean isAnswerChanged = !newUserAnswer.equalsIgnoreCase(question.getUserAnswer()) || question.isUpdateDateAttempted();
					if(isAnswerChanged){
						question.setUpdateDateAttempted(isAnswerChanged);
					}
					question.setUserAnswer(newUserAnswer);
					question.setOmitted(newHotspotOmittedAnswers);
					question.setIncorrect(newHotspotInCorrectAnswers);
					// Scored only when nothing is incorrect or omitted: incorrect 0 and omitted 0
					// gives "1", incorrect 0 and omitted 1 gives "0".
					question.setWeightScored((newHotspotInCorrectAnswers == 0 && newHotspotOmittedAnswers == 0) ? "1" : "0");
					question.setClientDirtyFlag(true);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The web page is told the stored incorrect and omitted counts and
							// whether the answer changed, on the UI thread.
							callJavaScript("setHotspotUserResponse("+question.getIncorrect()+","+ question.getOmitted()+","+isAnswerChanged+");",null);
						}
					});
				}
				break;
			case 32: // statistics
				if (resultCode == RESULT_OK) {
					isPopupWindowActivityVisited = true;
					isStatisticsActivityOpened = false;
				}
				break;
			case 53: // annotation
				if(resultCode == RESULT_OK) {
					isAnnotatePopupOpened = false;
						isPopupWindowActivityVisited = !data.getExtras().getBoolean("exitedFromResume");
						// Annotation results apply only while the view model still holds a
						// selected annotation.
						if (launchTestViewModel.selectedQuestionAnnotation != null) {
							launchTestViewModel.selectedQuestionAnnotation.setUpdatedText(data.getStringExtra("UPDATED_TEXT"));
							// A result produced during resume keeps the edited text but returns at
							// once, skipping save, delete, highlight clearing, the openedPopupCode
							// reset and the superclass call.
							if(data.getExtras().getBoolean("isFromResume"))
								return;
							// Save wins over delete; when neither is requested the annotation edit
							// is cancelled.
							if (data.getExtras().getBoolean("saveAnnotation")) {
								saveAnnotation(data.getStringExtra("UPDATED_TEXT"));
							} else if (data.getExtras().getBoolean("deleteAnnotation")) {
								deleteAnnotation(true);
							} else {
								cancelAnnotation();
							}
							webview.setHighlightedText("");
						}
				}
				break;
			case 54:
				// This case alone guards against missing data or extras before reading them.
				if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
					isPopupWindowActivityVisited = true;
					boolean shouldNavigateToQuestion = data.getBooleanExtra("SHOULD_NAVIGATE_TO_QUESTION", false);
					if (shouldNavigateToQuestion) {
						//Navigate to the requested question
						launchTestViewModel.goToQuestionNumber = data.getIntExtra("QUESTION_NUMBER", -1);
						launchTestViewModel.checkForMarkedQuestion = data.getBooleanExtra("CHECK_FOR_MARKED_QUESTION", false);
						launchTestViewModel.checkForAllQuestions = data.getBooleanExtra("CHECK_FOR_ALL_QUESTIONS", false);
						launchTestViewModel.checkForQuestionNumber = data.getBooleanExtra("CHECK_FOR_QUESTION_NUMBER",false) ;
						if (launchTestViewModel.checkForMarkedQuestion) {
							// Goes to the first question whose mark is 1; if none is marked,
							// nothing changes.
							for (int i = 0; i < questionList.size(); i++) {
								if (questionList.get(i).getMark() == 1) {
									changeQuestion(i);
									break;
								}
							}
						} else {
							if (launchTestViewModel.goToQuestionNumber > 0) {
								changeQuestion(launchTestViewModel.goToQuestionNumber - 1);
							}
						}
					}
				}

				break;
			case 33:
			case 38:
			case 40:
			case 49:
				// These request codes only mark that a popup was visited.
				if(resultCode==RESULT_OK) {
					isPopupWindowActivityVisited = true;
				}
				break;

			case 48: // notebook popup
				if (resultCode == RESULT_OK && data.getExtras() != null) {
					isPopupWindowActivityVisited = !data.getExtras().getBoolean("exitedFromResume");
					// Notebook state returned by the popup is stored in the shared view model.
					launchTestViewModel.notebookHtmlToAdd = data.getExtras().getString("NOTEBOOK_HTML_TO_ADD");
					launchTestViewModel.savedNotebook = (Notebook) data.getExtras().getParcelable("SAVED_NOTEBOOK");
					launchTestViewModel.oldSelectedNotebookId = data.getExtras().getString("OLD_SELECTED_NOTEBOOK_ID");
					launchTestViewModel.isNoteListViewCollapsed = data.getExtras().getBoolean("IS_NOTE_LIST_VIEW_COLLAPSED");
					// A saved notebook with a null or empty title is shown with the untitled
					// string.
					if (launchTestViewModel.savedNotebook != null && CommonUtils.isNullOrEmpty(launchTestViewModel.savedNotebook.getTitle())) {
						launchTestViewModel.savedNotebook.setTitle(getResources().getString(com.garritec.R.string.untitled));
					}
				}
				break;

			case 37: // add to existing flashcard popup
				if (resultCode == RESULT_OK) {
					isShowFlashCardPopUpOpened = false;
					// Counts and decks are refreshed even when the result carries no extras.
					getFlashcardCount();
					launchTestViewModel.getDecksFromDb();
					if (data.getExtras() != null) {
						isPopupWindowActivityVisited =  !data.getExtras().getBoolean("exitedFromResume");
						launchTestViewModel.totalFlashcardCount = data.getExtras().getInt("totalFlashcardCount");
						launchTestViewModel.selectedDeckPosition = data.getExtras().getInt("selectedDeckPosition");

						// Division names are parsed from JSON only once and kept in the view model
						// after that.
						if(launchTestViewModel.flashcardDivisionNames == null){
							launchTestViewModel.flashcardDivisionNames = new Gson().fromJson(data.getStringExtra("flashcardDivisionNames"), DivisionNamesList.class);
						}
						if(data.hasExtra("SAVED_FLASHCARD")){
							launchTestViewModel.savedFlashcard = (Flashcard) data.getExtras().getParcelable("SAVED_FLASHCARD");
						}
					}
					enableAddToExistingFlashcard();
				}
				break;
			case 36: // reference
				if(resultCode == RESULT_OK){
					isPopupWindowActivityVisited = true;
					isReferencePopupOpened = false;
				}
				break;
			case 44: // lecture
				if(resultCode==RESULT_OK) {
					isPopupWindowActivityVisited = true;
					isLecturePopupOpened = false;
				}
				break;

			case 46: // CFA popup
				if(resultCode==RESULT_OK) {
					isPopupWindowActivityVisited =  !data.getExtras().getBoolean("exitedFromResume");
					isCfaPopupOpened = false;
				}
				break;

			case 47:
			case 50:
				if(resultCode==RESULT_OK) {
					isPopupWindowActivityVisited =  !data.getExtras().getBoolean("exitedFromResume");
				}
				break;
			case 55:
				if(resultCode==RESULT_OK) {

					// This result can carry both flashcard and notebook updates, each gated by its
					// own flag, and both can apply in one return.
					if(data != null && data.getExtras()!=null){
						isPopupWindowActivityVisited =  !data.getExtras().getBoolean("exitedFromResume");
						if(data.getExtras().getBoolean("isFlashcardPopupOpened")){
							getFlashcardCount();
							launchTestViewModel.getDecksFromDb();
							launchTestViewModel.totalFlashcardCount = data.getExtras().getInt("totalFlashcardCount");
							launchTestViewModel.selectedDeckPosition = data.getExtras().getInt("selectedDeckPosition");

							if(launchTestViewModel.flashcardDivisionNames == null){
								launchTestViewModel.flashcardDivisionNames = new Gson().fromJson(data.getStringExtra("flashcardDivisionNames"), DivisionNamesList.class);
							}
							if(data.hasExtra("SAVED_FLASHCARD")){
								launchTestViewModel.savedFlashcard = (Flashcard) data.getExtras().getParcelable("SAVED_FLASHCARD");
							}
							enableAddToExistingFlashcard();
						}
						if(data.getExtras().getBoolean("isNotebookPopupOpened")){
							launchTestViewModel.notebookHtmlToAdd = data.getExtras().getString("NOTEBOOK_HTML_TO_ADD");
							launchTestViewModel.savedNotebook = (Notebook) data.getExtras().getParcelable("SAVED_NOTEBOOK");
							launchTestViewModel.oldSelectedNotebookId = data.getExtras().getString("OLD_SELECTED_NOTEBOOK_ID");
							launchTestViewModel.isNoteListViewCollapsed = data.getExtras().getBoolean("IS_NOTE_LIST_VIEW_COLLAPSED");
							if (launchTestViewModel.savedNotebook != null && CommonUtils.isNullOrEmpty(launchTestViewModel.savedNotebook.getTitle())) {
								launchTestViewModel.savedNotebook.setTitle(getResources().getString(com.garritec.R.string.untitled));
							}
						}
					}

				}
				break;
			default:
				// Any other request code only updates the visited flag from exitedFromResume.
				isPopupWindowActivityVisited =  !data.getExtras().getBoolean("exitedFromResume");
				break;
		}
		// Clearing the code marks that no popup is open any more.
		openedPopupCode = 0;
		super.onActivityResult(requestCode, resultCode, data);
	}
}
