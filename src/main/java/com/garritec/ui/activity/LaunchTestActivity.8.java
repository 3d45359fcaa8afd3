/*
 * Runs a question-by-question test session, raising every confirmation and warning alert from a
 * numeric dialog id and moving the user back through the question list. onCreateDialog records the
 * open id in OPENED_DIALOG_ID, and most button handlers write 0 back to it, while flags such as
 * isEndAlertOpened and the popup-open booleans track which overlays are up. The resume alert
 * returns control through setPopupWindowActivitiesState, which clears the flag for the popup named
 * by popupType and reopens a flashcard, notebook or annotation held on the LaunchTestViewModel.
 * previousQuestions reads and writes questionIndex and delegates the actual move to
 * changeQuestion, or to the view model when search results still need loading.
 */
package com.garritec.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import androidx.databinding.ObservableBoolean;
import com.garritec.bean.Email;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.recycleradapters.QuestionListRecyclerAdapterPrometricTabletKotlin;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.viewmodel.LaunchTestViewModel;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the click, highlight and item-click callbacks itself, so every handler below works on
 * the same instance fields.
 */
public class LaunchTestActivity extends ParentActivity implements View.OnClickListener,
        WebviewHighlightInterface, ItemClickListener {
    /**
     * Cleared when the user answers No to the end confirmation (id 14) or presses Resume on the
     * resume alert (id 4).
     */
    public boolean isEndAlertOpened;

    /**
     * Set true when previousQuestions is called on index 0 and false whenever a step back is
     * possible, so bound views can react to being on the first item.
     */
    private ObservableBoolean isFirstItem;

    /**
     * Used inside the anonymous dialog listeners for the network check, the isDestroyed check and
     * endTestNoDialog.
     */
    private LaunchTestActivity launchTestActivity;
    private QuestionListRecyclerAdapterPrometricTabletKotlin prometricQuestionRecyclerAdapter;
    /**
     * Holds the session's questions in display order; previousQuestions treats a null or empty
     * list as nothing to navigate.
     */
    public List<Question> questionList;
    /**
     * Position of the current question in questionList; previousQuestions writes it directly under
     * the marked and incomplete filters before calling changeQuestion.
     */
    public int questionIndex;

    private QbankEnumsKotlin.TestInterface testInterface;

    public boolean isReviewMode;

    /**
     * Cleared together with isEndAlertOpened when the resume alert's Resume button is pressed.
     */
    private boolean isSuspendAlertOpened;
    private AlertDialog alertDialog;
    private boolean isSearchMode;
    private QbankEnumsKotlin.TopLevelProduct topLevelProduct;
    /**
     * Expected as two parts joined by "~", the process label first and the package name second;
     * dialog 5 shows nothing unless the split yields exactly two parts.
     */
    private String screenshotProcessName;
    private boolean isStatisticsActivityOpened;
    /**
     * One flag per popup; setPopupWindowActivitiesState clears only the one that popupType names.
     */
    private boolean isCalcPopupOpened, isNotesPopupOpened, isQuestionListPopupOpened,
            isMediaPopupOpen, isLabsPopupOpened, isFeedbackPopupOpen, isHotspotPopupOpen,
            isPreviousQuestionPopUpOpened, isLecturePopupOpened;
    private boolean isSim;
    /**
     * Id of the dialog last raised through onCreateDialog; the OK, No, Resume and Discard handlers
     * set it back to 0.
     */
    private int OPENED_DIALOG_ID;
    /**
     * Compared case-insensitively in setPopupWindowActivitiesState against names such as "calc",
     * "navigator" or "previousquestion"; an unmatched or null value clears no flag.
     */
    private String popupType;
    private QbankApplication qbankApplication;
    private int qbankId;
    private LaunchTestViewModel launchTestViewModel;
    /**
     * Set to 1 when Resume is pressed while no network is available.
     */
    private int trackSaveQuestionNoInternetCount;
    /**
     * The question whose answer the Lock Answer dialog (id 3) locks when the user confirms.
     */
    private Question question;
    private SharedPreferences colorPref;
    private boolean isTablet;
    /**
     * Fallback for hiding the Previous button when prevQuestionLayout cannot be found in the
     * current layout.
     */
    private View prevQuestionView;

    /**
     * Builds and shows the alert that belongs to the given dialog id.
     *
     * @param id the dialog id.
     */

    @Override
    protected Dialog onCreateDialog(int id) {
        // Stored before any branch runs, so an id with no matching branch, or id 2, stays recorded
        // here until some later handler clears it.
        OPENED_DIALOG_ID = id;
        // Raised from previousQuestions when questionIndex is already 0.
        if (id == 1) {
            alertDialog = builtAlertdialog().create();
            alertDialog.setTitle("First Item");
            alertDialog.setMessage("You are already on the first item.");
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    OPENED_DIALOG_ID = 0;
                    dialog.dismiss();
                }
            });
            // Shows the alert only if it is not already on screen.
            if (alertDialog != null && !alertDialog.isShowing()) {
                alertDialog.show();
            }

        }
        else if (id == 14) {
            // End confirmation; its message is chosen with search mode taking priority over review
            // mode, then the normal test wording.
            AlertDialog.Builder builder = builtAlertdialog();
            final String testName;
            // DSAT simulations are labelled as modules, everything else as tests
            if (CommonUtils
                    .isDSATQBank(qbankId) && isSim) {
                testName = getString(com.garritec.R.string.module_popup);
            } else {
                testName = getResources().getString(com.garritec.R.string.test);
            }
            // The lowercase form is used inside sentences, while the capitalised testName goes
            // into the title.
            String popupTestType = testName.toLowerCase();
            if (isSearchMode) {
                builder.setTitle("Confirm END Search?");
                builder.setMessage(getString(com.garritec.R.string.end_search_confirmation_message));
            } else if (isReviewMode) {
                builder.setTitle("Confirm END Review?");
                builder.setMessage("Are you sure that you want to END review of this " + popupTestType + "?");
            } else {
                builder.setTitle("Confirm END " + testName + "?");
                StringBuilder testName1 = new StringBuilder();
                testName1.append("Are you sure that you want to END this " + popupTestType + "?");
                // The extra paragraph about resuming is added only when the launching intent
                // carries CAN_RESUME set to true.
                if (getIntent().getBooleanExtra("CAN_RESUME", false)) {
                    testName1.append("\n\nIf you accidentally end a " + popupTestType + ", you can always resume it from the list of " + getResources().getString(com.garritec.R.string.previous_tests_for_popup));
                }
                builder.setMessage(testName1.toString());
            }

            builder.setCancelable(false);
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            // Yes leaves OPENED_DIALOG_ID and isEndAlertOpened as they are and
                            // ends the session along the search or normal path.
                            endTestAndReturnToPreviousScreen();
                        }
                    }).setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            // No clears the end-alert flag so the end confirmation can be raised
                            // again later.
                            isEndAlertOpened = false;
                            OPENED_DIALOG_ID = 0;
                            dialog.cancel();
                        }
                    });
            alertDialog = builder.create();
            alertDialog.show();

        }
        else if (id == 6) {
            // Highlight limit notice; the count of 80 is fixed in the message text.
            alertDialog = builtAlertdialog().create();
            alertDialog.setTitle("Highlight count exceeded");
            alertDialog.setMessage("You've already entered 80 highlights for this question.");
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            OPENED_DIALOG_ID = 0;
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
        else if (id == 7) {
            // Ids 7 and 8 tell the user that notes and marking are available only in test mode.
            alertDialog = builtAlertdialog().create();
            alertDialog
                    .setTitle(getString(com.garritec.R.string.notes_feature_not_available));
            alertDialog
                    .setMessage(getString(com.garritec.R.string.notes_feature_is_available_only_in_test_mode));
            alertDialog.setCancelable(false);
            alertDialog.setButton(getString(com.garritec.R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            OPENED_DIALOG_ID = 0;
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
        else if (id == 8) {
            alertDialog = builtAlertdialog().create();
            alertDialog
                    .setTitle(getString(com.garritec.R.string.marked_feature_not_available));
            alertDialog
                    .setMessage(getString(com.garritec.R.string.marked_feature_is_available_only_in_test_mode));
            alertDialog.setCancelable(false);
            alertDialog.setButton(getString(com.garritec.R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            OPENED_DIALOG_ID = 0;
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
        else if (id == 2) {
            // Id 2 builds no alert here; ending or suspending is left to endOrSuspendTest.
            endOrSuspendTest();
        }
        else if (id == 3) {
            // Yes locks the current answer and moves to the next question; No leaves the answer
            // unlocked and stays on the same question.
            AlertDialog.Builder builder = builtAlertdialog();
            builder.setTitle("Lock Answer?");
            builder.setMessage("You will not able to change this answer once you proceed to the next question.");
            builder.setCancelable(false);
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            OPENED_DIALOG_ID = 0;
                            question.setQuestionLocked(true);
                            // Advances from questionIndex, so the locked question must be the
                            // current one; a locked question is also where the grouped back-step
                            // in previousQuestions stops.
                            changeQuestion(questionIndex + 1);
                        }
                    }).setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            OPENED_DIALOG_ID = 0;
                            dialog.cancel();
                        }
                    });

            alertDialog = builder.create();
            if (alertDialog != null && !alertDialog.isShowing()) {
                alertDialog.show();
            }
        }
        else if (id == 4) {
            // The timer is held while the user decides; both Resume paths below call
            // resumeTimer(true) again.
            resumeTimer(false);
            final String testName;
            // DSAT simulations are labelled as modules, everything else as tests
            if (CommonUtils
                    .isDSATQBank(qbankId) && isSim) {
                testName = getString(com.garritec.R.string.module_popup);
            } else {
                testName = getResources().getString(com.garritec.R.string.test);
            }
            String title;
            final String popupTestType = testName.toLowerCase();
            String msg;
            if (isReviewMode) {
                title = "Resume Review?";
                msg = "Click \"Discard\" if you completed this " + popupTestType
                        + " review on another device (changes will not " +
                        "be saved and cannot be retrieved later). Click \"Resume\" to"
                        + " resume and complete this review (changes to notes and " +
                        "markings will overwrite " + popupTestType + " for all devices).";
            } else {
                title = "Resume " + testName + "?";
                msg = "Click \"Discard\" if you completed this " + popupTestType
                        + " on another device (changes will not be saved and cannot be retrieved later)." +
                        " Click \"Resume\" to resume and complete this " + popupTestType + " (changes will overwrite " + popupTestType
                        + " for all devices).";
            }

            AlertDialog.Builder builder = builtAlertdialog();
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setCancelable(false);
            // Discard does not end anything yet: it opens a second confirmation where Discard
            // calls discardTest and Resume repeats the resume steps without the network check or
            // the flag clearing.
            builder.setNegativeButton("Discard",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            OPENED_DIALOG_ID = 0;
                            dialog.dismiss();
                            AlertDialog.Builder builder = builtAlertdialog();
                            builder.setTitle("Confirm Discard " + testName + "?");
                            builder.setMessage("Are you sure that you want to discard this " + popupTestType + " "
                                    + "(changes will NOT be saved and cannot be retrieved later)?");
                            builder.setCancelable(false);
                            builder.setNegativeButton("Discard",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            discardTest();
                                        }
                                    }).setPositiveButton("Resume",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            resumeTimer(true);
                                            checkForAutoSavingUserAnswer();
                                            dialog.cancel();
                                            setPopupWindowActivitiesState();
                                        }
                                    });
                            alertDialog = builder.create();
                            alertDialog.show();
                        }
                    }).setPositiveButton("Resume",
                    new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog,
                                            int id) {
                            // Without a network the no-internet notice (id 9) is shown on top, but
                            // resuming still goes ahead.
                            if (!CommonUtils
                                    .isNetworkAvailable(launchTestActivity)) {
                                trackSaveQuestionNoInternetCount = 1;
                                showDialog(9);
                            }
                            OPENED_DIALOG_ID = 0;
                            resumeTimer(true);
                            checkForAutoSavingUserAnswer();
                            // resumeTimer and the autosave run first; if the activity has been
                            // destroyed by then, the handler returns before touching the dialog or
                            // the flags.
                            if (launchTestActivity.isDestroyed()) {
                                return;
                            }
                            if (dialog != null) {
                                dialog.cancel();
                            }

                            isEndAlertOpened = false;
                            isSuspendAlertOpened = false;
                            setPopupWindowActivitiesState();
                        }
                    });
            alertDialog = builder.create();
            alertDialog.show();

        }
        else if (id == 5) {
            // For "Foo~pkg.foo" the label is "Foo" and the package is "pkg.foo"; a value such as
            // "a~b~c" splits into three parts and no alert is shown.
            if (!CommonUtils.isNullOrEmpty(screenshotProcessName) &&
                    screenshotProcessName.split("~").length == 2) {
                final String processName = screenshotProcessName.split("~")[0];
                final String packageName = screenshotProcessName.split("~")[1];
                alertDialog = builtAlertdialog().create();
                alertDialog.setTitle("Terms of Use Violation \ufffd Incompatible Process");
                alertDialog
                        .setMessage("The software has an encountered an incompatible process "
                                + "\ufffd \""
                                + processName
                                + "\". You must \"force stop\" this application in order to continue. Press \"OK\" below to open the system option to force stop this application.");
                alertDialog.setCancelable(false);
                alertDialog.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                OPENED_DIALOG_ID = 0;
                                dialog.dismiss();
                                // OK reports the label, the package and the user id through the
                                // view model's email call, then opens the system details page for
                                // that package so the user can force stop it.
                                Email email = new Email();
                                email.setSubject("Incompatible process identified in android :: User ID - "
                                        + qbankApplication.getUserInfo().getUserId());
                                email.setEmailBody("Incompatible Process found on user machine - Package Name : " + packageName +
                                        "  Label Name: " + processName);
                                launchTestViewModel.sendEmailRx(email, qbankApplication.getUserInfo());
                                Intent in = new Intent(
                                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", packageName,
                                        null);
                                in.setData(uri);
                                startActivity(in);

                            }
                        });
                alertDialog.show();

            }
        }
        else if (id == 9) {
            // Raised from the resume alert's Resume button when the network check fails.
            alertDialog = builtAlertdialog().create();
            alertDialog.setTitle("No internet");
            alertDialog
                    .setMessage("There might an issue with the internet connection. Images will not load in such a case. Please verify your internet connection.");
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            OPENED_DIALOG_ID = 0;
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
            alertDialog.show();
        }
        else if (id == 11) {
            // Any alert still on screen is dismissed first so the time-expired notice cannot sit
            // behind it.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            alertDialog = builtAlertdialog().create();
            alertDialog.setTitle("Time Expired");
            alertDialog
                    .setMessage("Your time has expired. Click OK to submit the results.");
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    OPENED_DIALOG_ID = 0;
                    dialog.dismiss();
                    // OK submits through endTestNoDialog, so no end confirmation follows.
                    launchTestActivity.endTestNoDialog();
                }
            });
            alertDialog.show();
        }
        else if (id == 51) {
            // Shown when the user must answer before moving on; OK only closes it.
            alertDialog = builtAlertdialog().create();
            alertDialog.setTitle("Attention");
            alertDialog.setMessage("Please answer the question to continue.");
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    OPENED_DIALOG_ID = 0;
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
        // Dialog displayed when user doesn't have access to restricted video and reference and user clicks on one of them
        else if (id == 52) {
            alertDialog = builtAlertdialog().create();
            alertDialog.setTitle(getResources().getString(com.garritec.R.string.warning));
            alertDialog.setMessage(getResources().getString(
                    com.garritec.R.string.video_reference_access_restriction_message));
            alertDialog.setCancelable(false);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            OPENED_DIALOG_ID = 0;
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
        // Each branch has already shown its own alert; the framework still receives whatever the
        // superclass returns for the id.
        return super.onCreateDialog(id);
    }

    /**
     * Search sessions end through endTestForSearch; every other session ends through
     * endTestNoDialog.
     */
    private void endTestAndReturnToPreviousScreen() {
        if (!isSearchMode) {
            endTestNoDialog();
        } else {
            endTestForSearch();
        }
    }

    /**
     * Runs after the user resumes. It clears the flag of the popup named by popupType, then
     * reopens at most one saved item and resets Prometric settings that were left changed.
     */
    private void setPopupWindowActivitiesState() {
        if (popupType != null) {
            if (popupType.equalsIgnoreCase("calc")) {
                this.isCalcPopupOpened = false;
            } else if (popupType.equalsIgnoreCase("notes")) {
                this.isNotesPopupOpened = false;
            } else if (popupType.equalsIgnoreCase("feedback")) {
                this.isFeedbackPopupOpen = false;
            } else if (popupType.equalsIgnoreCase("navigator")) {
                this.isQuestionListPopupOpened = false;
            } else if (popupType.equalsIgnoreCase("media")) {
                this.isMediaPopupOpen = false;
            } else if (popupType.equalsIgnoreCase("labs")) {
                this.isLabsPopupOpened = false;
            } else if (popupType.equalsIgnoreCase("hotspot")) {
                this.isHotspotPopupOpen = false;
            } else if (popupType.equalsIgnoreCase("statistics")) {
                this.isStatisticsActivityOpened = false;
            } else if (popupType.equalsIgnoreCase("previousquestion")) {
                this.isPreviousQuestionPopUpOpened = false;
            } else if (popupType.equalsIgnoreCase("lecture")) {
                this.isLecturePopupOpened = false;
            }
        }

        // Only the first saved item found is reopened, in the order flashcard, notebook,
        // annotation; the flashcard and notebook fields are cleared afterwards so they are not
        // reopened twice, while the annotation field is left as is.
        if (launchTestViewModel.savedFlashcard != null) {
            this.showFlashCardPopup(launchTestViewModel.savedFlashcard, null,
                    QbankEnumsKotlin.FlashcardEvent.REOPEN_FLASHCARD);
            launchTestViewModel.savedFlashcard = null;
        } else if (launchTestViewModel.savedNotebook != null) {
            this.openMyNotebookPopup(launchTestViewModel.savedNotebook, launchTestViewModel.notebookHtmlToAdd);
            launchTestViewModel.savedNotebook = null;
            launchTestViewModel.notebookHtmlToAdd = null;
            launchTestViewModel.oldSelectedNotebookId = null;
        } else if (launchTestViewModel.selectedQuestionAnnotation != null) {
            openAnnotatePopup(launchTestViewModel.selectedQuestionAnnotation);
        }

        // Runs only for the Prometric interface, and only when the dirty settings map has entries
        // or a previous highlighter color was saved.
        if (testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC &&
                (!launchTestViewModel.prometricDirtySettingsMap.isEmpty() ||
                        launchTestViewModel.prometricPrevHighlighterColor != null)) {
            launchTestViewModel.clearPrometricSettingsValues(colorPref, false);
        }
    }

    /**
     * This method is use to navigate backward to previous questions.
     *
     * @param view the clicked view.
     */

    public boolean previousQuestions(View view) {

        // A null or empty list leaves everything unchanged, and the method still returns true.
        if (questionList != null && !questionList.isEmpty()) {
            if (questionIndex > 0) {

                // If the feedback popup takes over for the current question, the move is abandoned
                // and false is returned.
                if (checkAndShowFeedbackPopup(questionIndex, false)) {
                    return false;
                }

                isFirstItem.set(false);

                // The candidate target starts one before the current question; the grouped and
                // filtered branches below may move it further back.
                int searchQuestionIndex = questionIndex - 1;
                Question previousQuestion = questionList.get(searchQuestionIndex);

                // For MCAT, Pharmacy and IM the Previous button is hidden when the target is the
                // first question; for example, questionIndex 1 gives target 0 and hides it.
                if ((topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT
                        || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY
                        || qbankId == QbankEnumsKotlin.QbankId.IM.getQbankId())
                        && searchQuestionIndex == 0) {
                    // If we are in First item then hide Previous button
                    CommonUtils.showHideGone(
                            findViewById(com.garritec.R.id.prevQuestionLayout) != null ? findViewById(com.garritec.R.id.prevQuestionLayout) : prevQuestionView, false);
                }

                // In search mode a question may not be loaded yet; the view model is told the
                // target index and the PREVIOUS_QUESTION tag and fetches it, and changeQuestion is
                // not called here.
                if (isSearchMode && previousQuestion.isDataNotAvailable()) {
                    launchTestViewModel.searchQuestionTag = "PREVIOUS_QUESTION";
                    launchTestViewModel.searchQuestionIndex = questionIndex - 1;
                    launchTestViewModel.
                            getTestByQuestionIndexes(questionList, (HashMap) qbankApplication.getSearchCriteria().getSearchResultSequenceMap(), qbankId, topLevelProduct, isTablet);
                    return true;
                }

                // Grouped child questions outside review mode and outside AS college prep step
                // back over unlocked predecessors, at most getPreviousQuestion() steps.
                if (!isReviewMode && !CommonUtils.isAsCollegePrep(topLevelProduct) && previousQuestion.getParentQuestionId() != 0
                        && previousQuestion.getPreviousQuestion() != 0) {
                    // Step back over the unlocked questions that precede this one in its group
                    int next = previousQuestion.getPreviousQuestion();
                    // With next 2, target 5, and questions 4 and 3 unlocked: i=2 moves to 4, i=1
                    // moves to 3, i=0 stops and shows 3; if question 4 were locked, question 5
                    // would be shown at once.
                    for (int i = next; i >= 0; i--) {
                        if (i != 0 && searchQuestionIndex != 0 && !questionList.get(searchQuestionIndex - 1).isQuestionLocked()) {
                            searchQuestionIndex = searchQuestionIndex - 1;
                            continue;
                        }
                        changeQuestion(searchQuestionIndex);
                        return true;
                    }
                    return true;
                }

                // Products other than MCAT, Pharmacy and IM, without the FNP theme, step back
                // exactly one question.
                if (topLevelProduct != QbankEnumsKotlin.TopLevelProduct.MCAT
                        && topLevelProduct != QbankEnumsKotlin.TopLevelProduct.PHARMACY
                        && qbankId != QbankEnumsKotlin.QbankId.IM.getQbankId() && !isFNPThemeSelected()) {
                    // On the Prometric interface the index being left is stored first, before the
                    // move.
                    if (testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC
                            && prometricQuestionRecyclerAdapter != null) {
                        // Set previous selected question index in launchTestViewModel
                        launchTestViewModel.
                                setPreviousSelectedPrometricQuestionIndex(questionIndex);
                    }
                    changeQuestion(searchQuestionIndex);
                } else {
                    // If we are using mark filter then prev scenario will be the previous marked question
                    if (launchTestViewModel.checkForMarkedQuestion) {
                        // Scans backward from the target for the nearest marked question; with
                        // current 5 and only question 2 marked, both indices become 2 and question
                        // 2 is shown.
                        for (int i = searchQuestionIndex; i >= 0; i--) {
                            if (questionList.get(i).getMark() == 1) {
                                questionIndex = i;
                                searchQuestionIndex = i;
                                break;
                            }
                        }
                        // The two indices match only if a marked question was found; if none was,
                        // questionIndex is unchanged and false is returned.
                        if (searchQuestionIndex == questionIndex) {
                            changeQuestion(questionIndex);
                            return true;
                        }
                        return false;
                    }
                    if (launchTestViewModel.checkForIncompleteQuestion) {
                        // Same backward scan for the nearest incomplete question, except that true
                        // is returned whether or not one was found.
                        for (int i = searchQuestionIndex; i >= 0; i--) {
                            if (CommonUtils.isQuestionIncomplete(questionList.get(i))) {
                                questionIndex = i;
                                searchQuestionIndex = i;
                                break;
                            }
                        }
                        if (searchQuestionIndex == questionIndex) {
                            changeQuestion(questionIndex);
                        }
                        return true;
                    }
                    // With no filter active these products also step back exactly one question.
                    changeQuestion(searchQuestionIndex);
                }

            } else {
                // Already on the first question: the flag is raised and the First Item alert (id
                // 1) is shown.
                isFirstItem.set(true);
                showDialog(1);
            }
        }
        return true;
    }
}
