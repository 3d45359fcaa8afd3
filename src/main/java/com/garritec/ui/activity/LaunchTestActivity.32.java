/*
 * Bridges the test page's JavaScript, running in the activity's web view, to native code. The
 * bridge records answers, submission and scoring flags on the current `question`, and opens popups
 * or other screens. It shares state with the enclosing activity: `question`, `questionList` and
 * `questionIndex`, `generatedTest` and `generateExam`, the view model and the `colorPref`
 * preferences. Bridge calls arrive on the WebView's JavaScript thread, so work that touches views
 * is posted through runOnUiThread or webview.post. Follow-up navigation such as ending, suspending
 * or changing the question is signalled by sending empty messages to Handlers. `getUserResponse`
 * is where the page's reported answer state is stored and the pending `action` is then dispatched.
 */
package com.garritec.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garritec.bean.Annotation;
import com.garritec.bean.GenerateExam;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Lecture;
import com.garritec.bean.MediaKotlin;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.webview.CustomWebView16Above;
import com.garritec.recycleradapters.QuestionListRecyclerAdapterPrometricTabletKotlin;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.CommonUtils;
import com.garritec.util.CourseFeatureUtilsKotlin;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.viewmodel.LaunchTestViewModel;
import java.util.ArrayList;
import java.util.List;

public class LaunchTestActivity extends ParentActivity
        implements View.OnClickListener, WebviewHighlightInterface, ItemClickListener {

    /**
     * Read with a look-ahead at `questionIndex + 1` when deciding whether a submitted question in
     * a set gets locked.
     */
    public List<Question> questionList;
    public int questionIndex;
    public int colorMode;
    private boolean isSearchMode;
    private boolean isTablet;
    private GeneratedTest generatedTest;
    private GenerateExam generateExam;
    private QbankApplication qbankApplication;
    /**
     * When non-null, `getUserResponse` matches it against "END_TEST", "CHANGE_QUESTION" or
     * "SUSPEND_TEST" to pick which handler to signal; any other value signals nothing.
     */
    private String action;
    /**
     * Holds the page's choice from the latest flashcard request, set just before the add-flashcard
     * popup or image flashcard build runs.
     */
    private boolean addToExistingFlashCard;
    private int qbankId;
    private boolean isEndExamSimReview;
    private AlertDialog alertDialog;
    /**
     * These handlers receive empty messages from bridge methods, which moves the follow-up work
     * off the JavaScript thread onto each handler's own thread.
     */
    Handler suspendTestHandler;
    Handler endTestHandler;
    private Handler changeQuestionHandler;
    private Handler updatePrometricAnswerChangeHandler;
    private QbankEnumsKotlin.TestInterface testInterface;
    private LaunchTestViewModel launchTestViewModel;
    private ArrayList<MediaKotlin> mediaList;
    /**
     * Returned as-is to the page by `getNumberCopiedFromCalc`; it stays null until something
     * assigns it.
     */
    private String numberCopiedFromCalc;
    private QuestionListRecyclerAdapterPrometricTabletKotlin prometricQuestionRecyclerAdapter;
    private Question question;
    private CustomWebView16Above webview;
    /**
     * Every feature flag read from here has a default: true for the flashcard, notebook and
     * annotation flags, false for "enableAddToExistingCard".
     */
    private SharedPreferences colorPref;
    /**
     * Used as the Context for the Intents and as the receiver for activity methods called from
     * inside the inner class.
     */
    private LaunchTestActivity launchTestActivity;
    /**
     * Kept so the previous toast can be cancelled before a new one is shown.
     */
    private Toast textLimitCrossedToast;
    private boolean isShowVocabularyHintEnabled;
    private Handler updateNbomeReviewQuestionsHandler;

    private class LaunchTestInterface {

        @JavascriptInterface
        public void answerRadioBtnOnClick(String selectedAnswer) {

            // Computed before the new answer is stored, because it compares the previous answer
            // with the new one. On NBOME, a previous answer of null or "0" gives true for any new
            // choice, and a new choice of "0" gives true whatever came before. A change from "A"
            // to "C" gives false.
            boolean isAnsweredQuestion = false;

            // "0" marks a skipped answer
            if (testInterface == QbankEnumsKotlin.TestInterface.NBOME && (CommonUtils.isNullOrEmpty(question.getUserAnswer()) || question.getUserAnswer().equals("0")
                    || selectedAnswer.equals("0"))) {
                isAnsweredQuestion = true;
            }

            // Flags the question as changed on the client, whatever the test interface.
            question.setClientDirtyFlag(true);
            question.setUserAnswer(selectedAnswer);

            // On Prometric, every answer click signals the answer-change handler, not only
            // transitions to or from the skipped state.
            if (testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC) {
                updatePrometricAnswerChangeHandler.sendEmptyMessage(0);
            }

            if (isAnsweredQuestion) {
                updateNbomeReviewQuestionsHandler.sendEmptyMessage(0);
            }
        }

        @JavascriptInterface
        public void callShowVocabularyPopup(String selectedWord) {
            if (isShowVocabularyHintEnabled) {
                showVocabularyPopup(selectedWord);
            }
        }

        @JavascriptInterface
        public boolean showContextMenuEnabled() {
            // While an exam is running and not yet ended, the context menu is always off.
            // Otherwise it is on if either the flashcard or the notebook preference is on (both
            // default to true) and the subscription allows at least one of them.
            if (generateExam == null || generateExam.isEnded()) {
                // When the subscription is not on the new course feature, only the preferences
                // matter. When it is, user decks or notebook eligibility must also be enabled.
                return (colorPref.getBoolean("isAddToFlashcardEnabled", true) || colorPref.getBoolean("isAddToNotebookEnabled", true))
                        && (!qbankApplication.getSubscription().isNewCourseFeature() || (CourseFeatureUtilsKotlin.isUserDecksEnabled(qbankApplication.getSubscription())
                        || CourseFeatureUtilsKotlin.isProductEligibleForNotebook(qbankApplication.getSubscription())));
            } else {
                return false;
            }
        }

        @JavascriptInterface
        public void submitButtonOnClick(String selectedAnswer, int flagOmitted, int flagIncorrect) {
            // Acts only in TUTOR and TIMEDTUTOR modes; in every other mode the page's submit call
            // changes nothing.
            if (generatedTest.getTestMode() == QbankEnumsKotlin.TestMode.TUTOR || generatedTest.getTestMode() == QbankEnumsKotlin.TestMode.TIMEDTUTOR) {
                // The auto-save timer is stopped before the question's fields are changed below.
                launchTestViewModel.stopAutoSaveQuestionTimerIfRunning();
                question.setSubmitted(1);
                question.setOmitted(flagOmitted);
                question.setIncorrect(flagIncorrect);
                // Time is updated here, before it is read on the UI thread to show the formatted
                // time spent on the page.
                updateTimeSpent();
                updateTimerForQuestion();

                // Evaluating JavaScript in the web view must happen on the UI thread, not on the
                // bridge thread that made this call.
                runOnUiThread(new Runnable() {
                    public void run() {
                        callJavaScript("setTimespent(" + "'" + CommonUtils.formatTime(question.getTimeSpent())+ "'" + ")", null);
                    }
                });

                callReviewDateService();
                question.setClientDirtyFlag(true);

                // Hotspot questions keep the user answer they already hold; `selectedAnswer` is
                // ignored for them.
                if (question.getQuestionFormatType() != QbankEnumsKotlin.QuestionFormatType.HOTSPOT_SINGLE && question.getQuestionFormatType() != QbankEnumsKotlin.QuestionFormatType.HOTSPOT_ALL) {
                    question.setUserAnswer(selectedAnswer);
                }

                // Example: a question with a non-zero question set at index 3 of 5, not yet
                // locked, whose next question has a non-zero previous question, becomes locked.
                // The `questionIndex < size - 1` test keeps the last question from reading past
                // the list.
                if (question.getQuestionSet() != 0 && !question.isQuestionLocked() && questionIndex < questionList.size() - 1
                        && questionList.get(questionIndex + 1).getPreviousQuestion() != 0) {
                    question.setQuestionLocked(true);
                }

                // Prometric signals the answer-change handler on submit only when the question was
                // omitted or is a written-communication TBS item.
                if (testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC && (flagOmitted == 1 || question.getFormatTypeId() == QbankEnumsKotlin.QuestionFormatType.TBS_WRITTEN_COMMUNICATION.getQuestionFormatTypeId())) {
                    updatePrometricAnswerChangeHandler.sendEmptyMessage(0);
                }
            }
        }

        @JavascriptInterface
        public void proceedToNextItem(final View v) {
            // Navigation to the next question must run on the UI thread, so the call is posted
            // there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nextQuestion(v);
                }
            });
        }

        @JavascriptInterface
        public void showScoringInfoPopup() {
            // Request code 32 is also used by `showScoringGuidelines`, so both launches return to
            // the same result branch.
            Intent intent = new Intent(launchTestActivity, StatisticsActivityKotlin.class);
            intent.putExtra("colorMode", colorMode);
            intent.putExtra("HAS_UWORLD_INTERFACE", CommonUtils.hasUWorldInterface(testInterface));
            intent.putExtra("isScoringPopupDisplay", true);
            startActivityForResult(intent, 32);
        }

        @JavascriptInterface
        public void showTbsExhibit(int index) {
            if (!CommonUtils.isNullOrEmpty(question.getExhibitList())) {
                // Replaces `mediaList` with a one-item list holding only the chosen exhibit, then
                // opens the media popup. Nothing happens when the question has no exhibits.
                mediaList = new ArrayList<>(1);
                mediaList.add(question.getExhibitList().get(index));

                initMediaPopup(true);
            }
        }

        @JavascriptInterface
        public void showComlexExhibit() {
            showComlexMedia("");
        }

        @JavascriptInterface
        public void showMedia(boolean isComponent) {
            launchTestActivity.showMedia(null, isComponent);
        }

        @JavascriptInterface
        public void showHotspotImage() throws InterruptedException {
            launchTestActivity.showHotSpot();
        }

        @JavascriptInterface
        public void getUserResponse(int qIndex, String selectedAnswer, int incorrect, int omitted, int submit, int correct_incorrect, int incorrect_correct, int incorrect_incorrect, boolean subChange, String hashCodeHighlight, String weightVintage) {
            // Answer fields are written only when the reported index matches the current question,
            // so a late response for another question is not stored here. The action dispatch
            // below still runs either way.
            if (question.getQuestionIndex() == qIndex) {
                // For hotspot formats, answer, scoring and the test-level change counters are all
                // left alone; only highlights and the attempted-date flag may change.
                if (question.getQuestionFormatType() != QbankEnumsKotlin.QuestionFormatType.HOTSPOT_SINGLE && question.getQuestionFormatType() != QbankEnumsKotlin.QuestionFormatType.HOTSPOT_ALL) {
                    question.setUserAnswer(selectedAnswer);
                    question.setIncorrect(incorrect);
                    question.setOmitted(omitted);
                    question.setSubmitted(submit);
                    question.setWeightScored(weightVintage);
                    generatedTest.setCorrectToIncorrect(correct_incorrect);
                    generatedTest.setIncorrectToCorrect(incorrect_correct);
                    generatedTest.setIncorrectToIncorrect(incorrect_incorrect);
                }

                // Highlights from the page are saved only for questions already marked changed on
                // the client.
                if (question.isClientDirtyFlag()) {
                    setHighlights(hashCodeHighlight);
                }

                question.setUpdateDateAttempted(subChange);
            }

            // Runs after the response is stored, so the handlers see the page's latest answer
            // state.
            if (action != null) {
                switch (action) {
                    case "END_TEST":
                        //Launch Sim Review Activity after Ending Exam
                        if (generateExam != null) {
                            // When an exam is present, ending it also marks that the end-of-exam
                            // sim review should follow.
                            isEndExamSimReview = true;
                        }
                        endTestHandler.sendEmptyMessage(0);
                        break;
                    case "CHANGE_QUESTION":
                        changeQuestionHandler.sendEmptyMessage(0);
                        break;
                    case "SUSPEND_TEST":
                        suspendTestHandler.sendEmptyMessage(0);
                        break;
                }
            }
        }

        @JavascriptInterface
        public void getAnswerStatisticsForQuestion(final View v) {
            // Posted to the UI thread; the `v` argument is not used, only the current question's
            // index.
            runOnUiThread(new Runnable() {
                public void run() {
                    launchTestActivity.getQuestionAnswerStatistics(question.getQuestionIndex());
                }
            });
        }

        @JavascriptInterface
        public void updateQuestionAnswerStatus(int omitted, int incorrect, String weightScored) {
            question.setOmitted(omitted);
            question.setIncorrect(incorrect);

            // On Prometric, the first weight score of a question that has a list adapter is set on
            // the UI thread, and that row is redrawn at its parent partition index. In all other
            // cases the score is set directly without redrawing anything.
            if (testInterface == QbankEnumsKotlin.TestInterface.PROMETRIC && question.getWeightScored() == null && prometricQuestionRecyclerAdapter != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        question.setWeightScored(weightScored);
                        prometricQuestionRecyclerAdapter.notifyItemChanged(question.getParentPartitionIndex());
                    }
                });
            } else {
                question.setWeightScored(weightScored);
            }
        }

        @JavascriptInterface
        public void showCollegePrepResources() {
            launchTestActivity.showGridResources();
        }

        @JavascriptInterface
        public void getSelectedTextFromSelection(String selection, boolean addToExistingCard, boolean isAddToNotebook) {
            // The notebook path takes the selection even when it is empty. The flashcard path
            // records the add-to-existing choice and opens the popup only for non-empty text.
            if (isAddToNotebook) {
                openMyNotebookPopup(null, selection);
            } else {
                addToExistingFlashCard = addToExistingCard;

                if (!CommonUtils.isNullOrEmpty(selection)) {
                    showAddFlashCardPopup(selection, null);
                }
            }
        }

        @JavascriptInterface
        public void fetchImageDetailsToAddToFlashCard(String selectedImage, boolean addToExistingCard, boolean isAddToNotebook) {
            if (isAddToNotebook) {
                // The image source is wrapped in an img tag so the notebook receives markup rather
                // than a bare source string.
                openMyNotebookPopup(null, "<img src =\"" + selectedImage + "\">");
            } else {
                addToExistingFlashCard = addToExistingCard;

                // Any exception from building the image flashcard is printed and swallowed, so the
                // page's call always returns normally.
                try {
                    buildImageFlashCard(selectedImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void displayPeriodicTable() {
            // The current focus is passed as the view, which may be null when nothing has focus.
            openPeriodicTable(getCurrentFocus());
        }

        @JavascriptInterface
        public String getNumberCopiedFromCalc(){
            return numberCopiedFromCalc;
        }

        @JavascriptInterface
        public void displayCalcStrokePopup(String strokes){
            showCFAPopup(strokes);
        }

        @JavascriptInterface
        public void showCollegeGrammarPopup(){
            // The grammar popup gets the tablet flag and the current question's section id; the
            // text-evidence popup below gets only the colour mode. Both use request code 47.
            Intent intent = new Intent(launchTestActivity, CollegePrepGrammarPopupActivityKotlin.class);
            intent.putExtra("popupMode", "grammarPopup");
            intent.putExtra("colorMode", colorMode);
            intent.putExtra("isTablet", isTablet);
            intent.putExtra("sectionId",question.getSectionId());
            startActivityForResult(intent, 47);
        }

        @JavascriptInterface
        public void showTextEvidencePopup(){
            Intent intent = new Intent(launchTestActivity, CollegePrepGrammarPopupActivityKotlin.class);
            intent.putExtra("popupMode", "textEvidencePopup");
            intent.putExtra("colorMode", colorMode);
            startActivityForResult(intent, 47);
        }

        @JavascriptInterface
        public void setSuggestedHighlightsPreference(int suggestedHighlightsPreference){
            // Stored on the view model, so the preference outlives this bridge object.
            launchTestViewModel.suggestedHighlightsPreference = suggestedHighlightsPreference;
        }

        @JavascriptInterface
        public boolean showAddToFlashcardCard() {
            // The same preference and subscription rule as the context menu, limited to
            // flashcards.
            return colorPref.getBoolean("isAddToFlashcardEnabled", true) && (!qbankApplication.getSubscription().isNewCourseFeature() || CourseFeatureUtilsKotlin.isUserDecksEnabled(qbankApplication.getSubscription()));
        }

        @JavascriptInterface
        public boolean setShowAddToExistingCard() {
            // Also needs "enableAddToExistingCard", which defaults to false, so the option stays
            // hidden unless that preference was saved as true.
            return colorPref.getBoolean("isAddToFlashcardEnabled", true) && colorPref.getBoolean("enableAddToExistingCard", false) && (!qbankApplication.getSubscription().isNewCourseFeature() || CourseFeatureUtilsKotlin.isUserDecksEnabled(qbankApplication.getSubscription()));
        }

        @JavascriptInterface
        public boolean showAddToNotebook() {
            return colorPref.getBoolean("isAddToNotebookEnabled", true)
                    && (!qbankApplication.getSubscription().isNewCourseFeature() || CourseFeatureUtilsKotlin.isProductEligibleForNotebook(qbankApplication.getSubscription()));
        }


        @JavascriptInterface
        public boolean showAnnotation() {
            // Offered only on the new SAT college-prep interface and when the annotation
            // preference, which defaults to true, is on.
            return isCollegePrepNewInterfaceSAT() && colorPref.getBoolean("isAnnotationEnabled", true);
        }

        @JavascriptInterface
        public void displayMaxSelectionAlertForBowTie(int userAnswerLength) {
            displayOptionLimitExceededMessage(userAnswerLength);
        }

        @JavascriptInterface
        public void onTextInputLimitCrossed(){
            // Runs on the UI thread and cancels the toast still showing, so repeated limit hits
            // show one toast instead of a queue of them.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(textLimitCrossedToast!=null){
                        textLimitCrossedToast.cancel();
                    }
                    textLimitCrossedToast =  Toast.makeText(LaunchTestActivity.this,com.garritec.R.string.text_limit_crossed,Toast.LENGTH_SHORT);
                    textLimitCrossedToast.show();
                }
            });
        }

        @JavascriptInterface
        public void markQuestionSAT(){
            // In search mode marking is refused with a non-cancelable warning dialog that only an
            // OK press closes. Otherwise the question is marked through the web view.
            if (isSearchMode) {
                AlertDialog.Builder builder = builtAlertdialog();
                builder.setTitle(getString(com.garritec.R.string.warning));
                builder.setMessage(com.garritec.R.string.mark_feature_is_available_during_test_mode_only);
                builder.setCancelable(false);
                builder.setPositiveButton(getString(com.garritec.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                alertDialog = builder.create();
                alertDialog.show();
            } else {
                markQuestion(webview);
            }
        }

        @JavascriptInterface
        public void setIsStrikeThroughToggleOnSAT(boolean isStrikeThroughToggleOnSAT){
            // Stored on the view model; the getter below reads it back, so the page can restore
            // the toggle state after reloading.
            launchTestViewModel.isStrikeThroughToggleOnSAT = isStrikeThroughToggleOnSAT;
        }

        @JavascriptInterface
        public boolean getIsStrikeThroughToggleOnSAT(){
            return launchTestViewModel.isStrikeThroughToggleOnSAT;
        }

        @JavascriptInterface
        public void showAnnotationPopup(String questionAnnotation, String highlightList, String conflictedHighlights, String splitHighlights) {
            if (!CommonUtils.isNullOrEmpty(questionAnnotation)) {
                // Only the annotation is parsed from JSON with Gson. The highlight strings are
                // stored raw on the view model before the popup opens, so the popup can read them
                // there. An empty annotation string does nothing.
                launchTestViewModel.selectedQuestionAnnotation = new Gson().fromJson(questionAnnotation, new TypeToken<Annotation>() {
                }.getType());
                launchTestViewModel.highlightList = highlightList;
                launchTestViewModel.splitHighlights = splitHighlights;
                launchTestViewModel.conflictedHighlights = conflictedHighlights;

                openAnnotatePopup(launchTestViewModel.selectedQuestionAnnotation);
            }
        }

        @JavascriptInterface
        public void setUserAnswer(String selectedAnswer) {
            // Unlike the click handler above, this sets the answer without marking the question
            // changed or signalling any handler.
            question.setUserAnswer(selectedAnswer);
        }

        @JavascriptInterface
        public void showScoringGuidelines() {
            Intent intent = new Intent(launchTestActivity, StatisticsActivityKotlin.class);
            intent.putExtra("isShowCMAScoringGuidelines", true);
            intent.putExtra("colorMode", colorMode);
            intent.putExtra("HAS_UWORLD_INTERFACE", CommonUtils.hasUWorldInterface(testInterface));
            startActivityForResult(intent, 32);
        }

        @JavascriptInterface
        public void fetchExplanationVideoLectures(int lectureId, int subjectId, int productId) {
            // Posted to the web view's UI thread. A lecture id of 0 returns without doing
            // anything. A lecture already held by the view model is reused to update the video
            // URL; otherwise a fetch is started.
            webview.post(() -> {
                if(lectureId == 0){
                    return;
                }

                Lecture lecture = launchTestViewModel.onExplanationVideoLectureFetched.getValue();

                if(lecture==null){
                    launchTestViewModel.fetchExplanationVideoReferenceLecture(lectureId, subjectId, productId, qbankId);
                } else  {
                    updateExplanationVideoUrlOnLectureFetched(lecture);
                }
            });
        }

        @JavascriptInterface
        public void onExplanationTabClick(String visibleTabId){
            // Remembers which explanation tab is visible so the view model can restore it.
            launchTestViewModel.selectedExplanationTabId = visibleTabId;
        }
    }
}
