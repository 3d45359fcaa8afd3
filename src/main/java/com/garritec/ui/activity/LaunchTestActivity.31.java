/*
 * Runs the screen for taking or reviewing a test: it holds the question list and current index,
 * draws question content in a web view and passes data both ways between Java and the page's
 * script. Much of its state lives in a LaunchTestViewModel (navigator filters, annotation list,
 * auto-feedback counters, video position), which these methods read and update. Annotation edits
 * follow one path: a script function runs in the page, its JSON result is parsed with Gson into
 * the view model's list, and the list is either saved through the view model or split between the
 * question and its abstract. Child screens such as annotate, question navigator and previous
 * question are opened with startActivityForResult, each with its own request code. A background
 * TestletTimerThread counts down break time and reports through two handlers, while a separate
 * popup warns about remaining test time.
 */
package com.garritec.ui.activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garritec.R;
import com.garritec.bean.Abstract;
import com.garritec.bean.Annotation;
import com.garritec.bean.FileDetailsToPlay;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Lecture;
import com.garritec.bean.LectureFileDetails;
import com.garritec.bean.Question;
import com.garritec.customcontrol.webview.CustomWebView16Above;
import com.garritec.databinding.PopupTimerWarningSatBinding;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.filter.TimerThread;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.viewmodel.LaunchTestViewModel;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * The Launch Test Activity
 * show questions and questions interfaces
 */

public class LaunchTestActivity extends ParentActivity implements View.OnClickListener, WebviewHighlightInterface, ItemClickListener {
    /**
     * The test being taken; it supplies the test mode, test id, auto-feedback flag and abstract
     * map used below.
     */
    private GeneratedTest generatedTest;
    private LaunchTestViewModel launchTestViewModel;
    private QbankEnumsKotlin.TopLevelProduct topLevelProduct;
    private QbankEnumsKotlin.TestInterface testInterface;
    private int qbankId;
    private ViewGroup parentLayout;
    /**
     * Reference to this activity, used as the Context for intents, toasts and dialogs; it must be
     * assigned before the navigator or bridge methods run, because they dereference it or pass it
     * on.
     */
    private LaunchTestActivity launchTestActivity;
    private TextView timerTv;
    private TimerThread timerThread;
    /**
     * Non-null only while the timer warning is showing, because the dismiss listener clears it.
     */
    private PopupWindow timerWarningPW ;

    /**
     * Ordered questions of the test; questionIndex is a zero-based position in this list.
     */
    public List<Question> questionList;
    private CustomWebView16Above webview;
    public int colorMode;
    private String popupType;

    private ViewGroup fullscreenVideoViewGroup;

    /**
     * Blocks a second annotate screen from being started while one is already open.
     */
    private boolean isAnnotatePopupOpened;

    private boolean isSearchMode;


    /**
     * Remaining break time in milliseconds, written by the TestletTimerThread constructor and then
     * decremented on that thread.
     */
    private long breakTimeMillis;

    /**
     * Receives each formatted countdown string from TestletTimerThread as Message.obj.
     */
    private Handler updateTestletTimerHandler;
    /**
     * Receives one empty message when the break countdown reaches zero.
     */
    private Handler startNextTestletTimerHandler;
    private Question question;
    private boolean isTablet;

    public int questionIndex;
    public boolean isReviewMode;
    private boolean isSplitExplanationsEnabled;
    private int screenOrientation;

    /**
     * Colours the timer text maroon on every call, builds the popup only once and refreshes its
     * title on each call, so repeated calls update the countdown in the popup that is already
     * open. It does nothing when the root view is null or the time string is empty.
     */
    private void showTimerWarningPopupSAT(View rootView, String remainingTimerInSecs) {
        if (rootView == null || CommonUtils.isNullOrEmpty(remainingTimerInSecs)) return;
        if (timerTv != null) {
            timerTv.setTextColor(ResourcesCompat.getColor(getResources(), R.color.maroon, null));
        }
        if (timerWarningPW == null) {
            PopupTimerWarningSatBinding popupTimerWarningBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.popup_timer_warning_sat, null, false);
            // Closing the popup also sets a flag on timerThread, which needs timerThread to be
            // non-null at that moment.
            popupTimerWarningBinding.closeBtn.setOnClickListener(view -> {
                timerWarningPW.dismiss();
                timerThread.isTimerWarningPopUpDismissed = true;
            });
            timerWarningPW = new PopupWindow(popupTimerWarningBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            timerWarningPW.setOutsideTouchable(false);
            timerWarningPW.setFocusable(false);
            // Clearing the field on dismiss makes the next call build and show a new popup rather
            // than update one that is no longer visible.
            timerWarningPW.setOnDismissListener(() -> timerWarningPW = null);
            // Centred horizontally and placed rootView.getBottom() + 20 pixels down from the top
            // of the window.
            timerWarningPW.showAtLocation(rootView, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, (rootView.getBottom() + 20));
        }
        TextView titleTv = timerWarningPW.getContentView().findViewById(R.id.titleTv);
        titleTv.setText(getResources().getString(R.string.timer_warning_title, remainingTimerInSecs));
    }


    /**
     * Returns at once if an annotate screen is already open. It passes the colour mode and, when
     * editing, the existing annotation's text, updated text and mode flags, and the result comes
     * back under request code 53.
     */
    public void openAnnotatePopup(Annotation existingAnnotation) {
        if (isAnnotatePopupOpened) return;
        try {
            Intent intent = new Intent(this, AnnotatePopupActivityKotlin.class);
            intent.putExtra("COLOR_MODE", colorMode);
            if (existingAnnotation != null) {
                intent.putExtra("INITIAL_TEXT", existingAnnotation.getText());
                intent.putExtra("UPDATED_TEXT", existingAnnotation.getUpdatedText());
                intent.putExtra("IS_ANNOTATOR_ADD_MODE", existingAnnotation.isAddMode());
                intent.putExtra("IS_MERGED_TEXT", existingAnnotation.isMergedText());
            }
            startActivityForResult(intent, 53);
            // Set only after the launch succeeds, so a failed launch leaves the flag false and
            // shows the error dialog instead.
            isAnnotatePopupOpened = true;
        } catch (Exception e) {
            CommonUtils.showDialog(e, 4, "Technical Issue",
                    "Unexpected error! Please contact support@company.example, if the problem persists.",
                    launchTestActivity);
        }

    }

    /**
     * The FNP layout is used only on tablets, for the FNP qbank, with the default test interface.
     */
    private boolean isFNPThemeSelected() {
        return isTablet && qbankId == QbankEnumsKotlin.QbankId.FNP.getQbankId()
                && testInterface == QbankEnumsKotlin.TestInterface.DEFAULT;
    }

    /**
     * The colours are reapplied only when the colour mode changed; the suspend control is hidden
     * in review mode.
     */
    private void setUpViewsFNP(boolean isColorModeChanged) {
        if (isColorModeChanged) setInterfaceColorsFNP();
        CommonUtils.showHideGone(parentLayout.findViewById(R.id.suspendTestLayout), !isReviewMode);

        if (parentLayout.findViewById(R.id.questionNavigatorTv) instanceof TextView) {
            // The marked filter takes precedence over the question-number filter. For example,
            // with checkForQuestionNumber set and questionIndex 4, in review mode outside search,
            // the label reads "Review: Question 5".
            String navigatorText = launchTestViewModel.checkForMarkedQuestion ? "Marked Questions" :
                    launchTestViewModel.checkForQuestionNumber ? "Question " + (questionIndex + 1) : "All Questions";
            String reviewOrView = isReviewMode && !isSearchMode ? "Review" : "View";
            ((TextView) findViewById(R.id.questionNavigatorTv)).setText(String.format(reviewOrView.concat(": %s"), navigatorText));
        }

        ViewGroup footerLayout = parentLayout.findViewById(R.id.footerLayout);
        if (footerLayout != null) {
            // By default Back is off on the first question and Next is off on the last one.
            boolean isBackEnabled = questionIndex != 0;
            boolean isNextEnabled = questionIndex != questionList.size() - 1;
            // With the marked filter on, the bounds become the first and last marked questions.
            // For example, with marks at indexes 2 and 5 and questionIndex 2, Back is off and Next
            // is on. With no marked question both bounds are -1, so Back stays on for any index of
            // 0 or more and Next is off.
            if (launchTestViewModel.checkForMarkedQuestion) {
                int firstMarkedQuestionIndex = IntStream.range(0, questionList.size())
                        .filter(i -> questionList.get(i).getMark() == 1).findFirst().orElse(-1);
                // Mapping i to size - 1 - i walks the list backwards, so findFirst returns the
                // last marked index.
                int lastMarkedQuestionIndex = IntStream.range(0, questionList.size())
                        .map(i -> questionList.size() - 1 - i)
                        .filter(i -> questionList.get(i).getMark() == 1).findFirst().orElse(-1);
                isBackEnabled = questionIndex > firstMarkedQuestionIndex;
                isNextEnabled = questionIndex < lastMarkedQuestionIndex;
            }
            footerLayout.findViewById(R.id.backBtn).setEnabled(isBackEnabled);
            // Disabled buttons are drawn at half opacity.
            footerLayout.findViewById(R.id.backBtn).setAlpha(isBackEnabled ? 1.0f : 0.5f);
            footerLayout.findViewById(R.id.nextBtn).setEnabled(isNextEnabled);
            footerLayout.findViewById(R.id.nextBtn).setAlpha(isNextEnabled ? 1.0f : 0.5f);
        }
    }

    /**
     * Starts from the light palette and switches to the dark one only for the BLACK colour mode.
     * Some of these locals hold ARGB colours passed to setBackgroundColor or setTextColor, while
     * footerUpperLayoutColor, dividerLineFooterColor and buttonBackground hold resource ids passed
     * to setBackgroundResource, so the two kinds must not be mixed.
     */
    private void setInterfaceColorsFNP() {
        int textColor = ResourcesCompat.getColor(getResources(), R.color.gray_736863, null);
        int footerTextColor = Color.BLACK;
        int footerUpperLayoutColor = R.color.gray_ededed;
        int dividerLineFooterColor = R.color.gray_736863;
        int buttonBackground = R.drawable.button_selector_fnp_solid;
        int parentLayoutColor = Color.WHITE;
        int headerLayoutColor = Color.WHITE;

        if (colorMode == QbankEnumsKotlin.ColorMode.BLACK.getColorModeId()) {
            parentLayoutColor = Color.BLACK;
            headerLayoutColor = ResourcesCompat.getColor(getResources(), R.color.cfa_night_test_header, null);
            textColor = Color.WHITE;
            footerTextColor = Color.WHITE;
            footerUpperLayoutColor = R.color.black_252525;
            dividerLineFooterColor = R.color.cpa_text_light;
            buttonBackground = R.drawable.button_selector_fnp_outline_3dp;

        }
        parentLayout.setBackgroundColor(parentLayoutColor);
        ViewGroup headerLayout = parentLayout.findViewById(R.id.headerLayout);
        if (headerLayout != null) {
            // The recursive pass colours every text view first, and the icon colours below then
            // override it; reversing the order would wash the icon colours out.
            CommonUtils.setTextColorsRecursivelyInParent(headerLayout, textColor, null);
            headerLayout.setBackgroundColor(headerLayoutColor);
            ((TextView) headerLayout.findViewById(R.id.timerIconIv)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.red_c53232, null));
            ((TextView) headerLayout.findViewById(R.id.markQuestionIcon)).setTextColor(Color.WHITE);
            ((TextView) headerLayout.findViewById(R.id.goToQuestionIcon)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.orange_e26a04, null));
            ((TextView) headerLayout.findViewById(R.id.suspendTestIcon)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.red_c53232, null));
            ((TextView) headerLayout.findViewById(R.id.endTestIcon)).setTextColor(ResourcesCompat.getColor(getResources(), R.color.red_c53232, null));
        }
        ViewGroup footerUpperLayout = parentLayout.findViewById(R.id.questionIndexLayout);
        if (footerUpperLayout != null) {
            footerUpperLayout.setBackgroundResource(footerUpperLayoutColor);
            ((TextView) footerUpperLayout.findViewById(R.id.questionNumberTxt)).setTextColor(footerTextColor);
            ((TextView) footerUpperLayout.findViewById(R.id.questionId)).setTextColor(footerTextColor);
        }
        if (parentLayout.findViewById(R.id.dividerLineFooter) != null)
            parentLayout.findViewById(R.id.dividerLineFooter).setBackgroundResource(dividerLineFooterColor);
        ViewGroup footerLayout = parentLayout.findViewById(R.id.footerLayout);
        if (footerLayout != null) {
            // The footer text is coloured before the buttons get their backgrounds, and the footer
            // takes the same background as the parent layout.
            CommonUtils.setTextColorsRecursivelyInParent(footerLayout, footerTextColor, null);
            footerLayout.setBackgroundColor(parentLayoutColor);
            footerLayout.findViewById(R.id.feedbackLayout).setBackgroundResource(buttonBackground);
            footerLayout.findViewById(R.id.backBtn).setBackgroundResource(buttonBackground);
            footerLayout.findViewById(R.id.nextBtn).setBackgroundResource(buttonBackground);
        }
    }

    /**
     * Logs the event and then opens the navigator with the current filter state, question count
     * and whether any question is marked; the choice comes back under request code 54.
     */
    public void openQuestionNavigatorPopupFNP(View view) {
        launchTestActivity.logEvent("LaunchTestActivity", "launch_test", "goto_question", null);
        Intent intent = new Intent(launchTestActivity, FNPQuestionNavigatorPopupWindowActivity.class);
        intent.putExtra("COLOR_MODE", colorMode);
        intent.putExtra("TOTAL_QUESTION_COUNT", questionList.size());
        intent.putExtra("GOTO_QUESTION_NUMBER", launchTestViewModel.goToQuestionNumber);
        intent.putExtra("CHECK_FOR_MARKED_QUESTION", launchTestViewModel.checkForMarkedQuestion);
        intent.putExtra("CHECK_FOR_ALL_QUESTIONS", launchTestViewModel.checkForAllQuestions);
        intent.putExtra("CHECK_FOR_QUESTION_NUMBER", launchTestViewModel.checkForQuestionNumber);
        intent.putExtra("HAS_MARKED_QUESTIONS", hasMarkedQuestions());
        intent.putExtra("testInterface", testInterface);
        startActivityForResult(intent, 54);
    }

    /**
     * A question counts as marked only when getMark() returns 1, the same test the footer logic
     * uses.
     */
    private boolean hasMarkedQuestions() {
        return questionList.stream().anyMatch(question -> question.getMark() == 1);
    }

    /**
     * Uses the qbankId argument, not the field, together with the product check.
     */
    private boolean isCPA(int qbankId) {
        return topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA && CommonUtils.isNewCPA(qbankId);
    }

    /**
     * Returns without touching the page when there is no video file or its path is empty. A
     * missing subtitle is concatenated as null, so the script receives the text 'null'. The saved
     * playback position is passed so the video can resume where it stopped.
     */
    private void updateExplanationVideoUrlOnLectureFetched(Lecture lecture) {
        FileDetailsToPlay fileDetailsToPlay = launchTestViewModel.getLectureFileDetailsToPlay(lecture);
        LectureFileDetails videoFile = fileDetailsToPlay.getVideoFile();
        if (videoFile == null) return;
        String videoUrl = videoFile.path;
        String subtitleUrl = fileDetailsToPlay.getSubtitleFile() != null ? fileDetailsToPlay.getSubtitleFile().path : null;

        if (CommonUtils.isNullOrEmpty(videoUrl)) return;
        // Posting to the web view queues the script call on the UI thread after any pending work
        // on that view.
        webview.post(() -> callJavaScript("setExplanationVideoUrl('" + videoUrl + "', '" + subtitleUrl
                        + "', " + launchTestViewModel.getExplanationVideoCurrentPosition() + ")",
                null));
    }

    /**
     * Script evaluation is asynchronous, so the position is stored only when the callback arrives.
     * The callback gets the JSON result as a string, and the literal text "null" is skipped; for
     * example "12.5" is saved as 12.5.
     */
    private void saveExplanationVideoCurrentPosition() {
        if (webview == null) return;
        callJavaScript("getExplanationVideoCurrentTime()", value -> {
            if (value != null && !value.equals("null")) {
                launchTestViewModel.saveExplanationVideoCurrentPosition(Double.parseDouble(value));
            }
        });
    }

    /**
     * Caches the first child of the activity's content root, but only the first time it finds one.
     */
    private void initializeFullscreenViewGroup() {
        if (fullscreenVideoViewGroup == null) {
            ViewGroup contentViewGroup = findViewById(android.R.id.content);
            if (contentViewGroup != null) fullscreenVideoViewGroup = (ViewGroup) contentViewGroup.getChildAt(0);
        }
    }

    /**
     * Builds a script assignment statement. For example ("isReviewMode", true) gives isReviewMode
     * = true; and ("mode", "dark") gives mode = 'dark'; while a null value gives = null, because
     * null is not a String.
     */
    public void updateJavaScriptVariable(String variableName, Object newValue) {
        if (webview == null || CommonUtils.isNullOrEmpty(variableName)) return;
        String jsCode = "javascript:" + variableName + " = " + newValue + ";";

        // Check the type of the new value
        if (newValue instanceof String) {
            // Wrap the value in quotes for strings
            jsCode = "javascript:" + variableName + " = '" + newValue + "';";
        }
        webview.evaluateJavascript(jsCode, null);
    }

    /**
     * Needs a tablet in landscape with split explanations enabled, and then either review mode or
     * a submitted question in tutor or timed tutor mode whose explanation is not hidden. Because
     * && binds tighter than ||, the submitted and mode checks apply only outside review mode, and
     * question must be non-null.
     */
    private boolean enableSplitScreenStyle() {
        return isTablet && screenOrientation == Configuration.ORIENTATION_LANDSCAPE && isSplitExplanationsEnabled && (
                isReviewMode ||
                        question.getSubmitted() == 1 && (generatedTest.getTestMode() == QbankEnumsKotlin.TestMode.TUTOR || generatedTest.getTestMode() == QbankEnumsKotlin.TestMode.TIMEDTUTOR)
                                && !hidExplanationForEvidenceBasedQuestion());
    }

    /**
     * Unlike the split style itself, the toggle ignores the setting and the submission state, so
     * it can show while the split style is off.
     */
    private boolean showSplitScreenToggle() {
        return isTablet && screenOrientation == Configuration.ORIENTATION_LANDSCAPE && (isReviewMode ||
                generatedTest.getTestMode() == QbankEnumsKotlin.TestMode.TUTOR || generatedTest.getTestMode() == QbankEnumsKotlin.TestMode.TIMEDTUTOR);
    }

    private void saveAnnotation(String buttonText) {
        // The button text is placed inside a backtick template literal. The callback replaces the
        // view model's annotation list with the parsed JSON array and then saves it for the
        // question's abstract, question index and test.
        webview.evaluateJavascript("saveAnnotation(`" + (buttonText) + "`)", annotations -> {
            launchTestViewModel.questionAnnotationList = new Gson().fromJson(annotations, new TypeToken<List<Annotation>>() {
            }.getType());
            launchTestViewModel.saveAnnotations(question.getAbstractId(), question.getQuestionIndex(), generatedTest.getTestId());
        });
    }

    /**
     * Deletes the annotation selected in the view model, which must be non-null. With sendRequest
     * true the new list is saved through the view model; otherwise only the local question and
     * abstract data are updated.
     */
    private void deleteAnnotation(boolean sendRequest) {
        webview.evaluateJavascript("deleteAnnotation(" + launchTestViewModel.selectedQuestionAnnotation.getId() + ")",
                annotations -> {
                    launchTestViewModel.questionAnnotationList = new Gson().fromJson(annotations, new TypeToken<List<Annotation>>() {
                    }.getType());
                    if (sendRequest) {
                        launchTestViewModel.saveAnnotations(question.getAbstractId(), question.getQuestionIndex(), generatedTest.getTestId());
                    } else {
                        updateQuestionAnnotationsData();
                    }

                });
    }

    /**
     * The abstract gets its annotations only for abstract-type questions that have a non-empty
     * abstract map. The dirty flag and the reset of the view model's annotate properties happen
     * even when the list is null.
     */
    private void updateQuestionAnnotationsData() {
        if (launchTestViewModel.questionAnnotationList != null) {
            // annotations of type -2 belong to the abstract, the rest to the question
            question.setAnnotationsList(launchTestViewModel.questionAnnotationList.stream()
                    .filter(annotation -> annotation.getType() != -2)
                    .collect(Collectors.toList()));
            if (question.getQuestionTypeId() == QbankEnumsKotlin.QuestionType.ABSTRACT.getQuestionTypeId() && !CommonUtils.isNullOrEmpty(generatedTest.getAbstractMap())) {
                Abstract abstractObj = generatedTest.getAbstractMap().get(question.getAbstractId());
                if (abstractObj != null) {
                    abstractObj.setAnnotationsList(launchTestViewModel.questionAnnotationList.stream()
                            .filter(annotation -> annotation.getType() == -2)
                            .collect(Collectors.toList()));
                }
            }
        }
        question.setClientDirtyFlag(true);
        launchTestViewModel.resetQuestionAnnotateProperties(false);
    }

    /**
     * Tells the page to drop the pending annotation and clears the view model's annotate state
     * without saving.
     */
    private void cancelAnnotation() {
        webview.evaluateJavascript("cancelAnnotation()", null);
        launchTestViewModel.resetQuestionAnnotateProperties(false);
    }

    /**
     * False only when the SYLLABUS_TYPE_ID extra equals ESSAY_PQ; with no extras, or no such key
     * (default 0), it returns true.
     */
    private boolean showTutorModeOption() {
        return getIntent()!=null && getIntent().getExtras()!=null && getIntent().getExtras().getInt( "SYLLABUS_TYPE_ID",0) != QbankEnumsKotlin.SyllabusType.ESSAY_PQ.getSyllabusTypeId();
    }

    /**
     * With no extras the syllabus type is 0, and it is then checked against the exam, graded-essay
     * and Themis-lecture cases.
     */
    private boolean hideTestModeForSyllabusType() {
        int syllabusTypeId = 0;
        if (getIntent()!=null && getIntent().getExtras()!=null) {
            syllabusTypeId = getIntent().getExtras().getInt("SYLLABUS_TYPE_ID", 0);
        }
        return CommonUtils.isSyllabusTypeExams(syllabusTypeId) ||
                syllabusTypeId == QbankEnumsKotlin.SyllabusType.GRADED_ESSAY.getSyllabusTypeId()
                || (CommonUtils.isThemisProduct(qbankId )&& syllabusTypeId == QbankEnumsKotlin.SyllabusType.LECTURE.getSyllabusTypeId());
    }

    /**
     * Compares every super-division id with the first question's. For an empty list anyMatch
     * returns false without calling get(0).
     */
    private boolean isContainMultipleDivisions() {
        return questionList.stream().anyMatch(question -> question.getSuperDivisionId() != questionList.get(0).getSuperDivisionId());
    }

    /**
     * Picks the visit count at which auto feedback appears, from 1 up to the smaller of the list
     * size and 10. For example, 4 questions give 1 to 4 and 25 questions give 1 to 10. It does
     * nothing unless auto feedback is on and the list is non-empty.
     */
    private void generateRandomQuestionIndex() {
        if (generatedTest.isShowAutoFeedback() && questionList!=null && !questionList.isEmpty()) {
            Random random = new Random();
            if (questionList.size() < 10) {
                launchTestViewModel.randomQuestionIndex = random.nextInt(questionList.size()) + 1;
            } else {
                launchTestViewModel.randomQuestionIndex = random.nextInt(10) + 1;
            }
        }
    }

    /**
     * Records the question just left, where -1 means none, and shows the feedback popup once the
     * number of recorded visits equals randomQuestionIndex, or at once on end or suspend. For
     * example, with randomQuestionIndex 3 it fires when the third visit is recorded.
     */
    private boolean checkAndShowFeedbackPopup(int previousQuestionIndex, boolean isEndOrSuspendBtnClick) {
        if (!generatedTest.isShowAutoFeedback()) return false;
        if (previousQuestionIndex != -1) launchTestViewModel.visitedQuestionsSet.add(previousQuestionIndex);
        if (launchTestViewModel.visitedQuestionsSet.size() == launchTestViewModel.randomQuestionIndex || isEndOrSuspendBtnClick) {
            // The submitted flag is true only while showFeedbackPopup runs. Afterwards auto
            // feedback is turned off on the test and the counters are reset, so the popup fires at
            // most once unless the test's flag is set again.
            launchTestViewModel.isAutoFeedbackSubmitted = true;
            showFeedbackPopup(null);
            generatedTest.setShowAutoFeedback(false);
            launchTestViewModel.randomQuestionIndex = -1;
            launchTestViewModel.visitedQuestionsSet.clear();
            launchTestViewModel.isAutoFeedbackSubmitted = false;
            return true;
        }
        return false;
    }

    private class LaunchTestInterface {

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void showToast(String message) {
            Toast.makeText(launchTestActivity, message, Toast.LENGTH_SHORT).show();

        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void strickAnswer() {
            // Marks the current question as changed on the client.
            question.setClientDirtyFlag(true);
        }

        /** Opens the previous question in a popup */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void showPreviousQuestionPopUp(String previousQuestionHtmlFile) {
            // Passes the HTML from the page and the previous question's zero-based index,
            // questionIndex - 1, with request code 40. Any exception is printed and swallowed, so
            // the page gets no error.
            try {
                Intent intent = new Intent(launchTestActivity, PreviousQuestionActivityKotlin.class);
                intent.putExtra("popupType", popupType);
                intent.putExtra("previousQuestionText", previousQuestionHtmlFile);
                intent.putExtra("previousQuestion", questionIndex - 1);
                intent.putExtra("hasUWorldInterface", CommonUtils.hasUWorldInterface(testInterface));
                intent.putExtra("testInterface", testInterface);
                startActivityForResult(intent, 40);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    } // class LaunchTestInterface

    /**
     * Counts down a break in one-second steps. The constructor writes the shared breakTimeMillis
     * and sets the run flag, but the caller still has to call start(). For example, starting at
     * 3000 posts 2000, 1000 and 0 on successive ticks, and the next tick sends the time-up message
     * and ends the loop.
     */
    private class TestletTimerThread extends Thread {
        private boolean runThread;
        private boolean isNotTimeUp;

        /**
         * Overwrites the activity-level breakTimeMillis, so creating a second timer resets the
         * remaining time seen by any running one.
         */
        private TestletTimerThread(long timeMillis) {

            isNotTimeUp = true;
            breakTimeMillis = timeMillis;
            startThread();
        }

        /**
         * The loop stops after its current one-second sleep; the check after sleeping keeps a
         * stopped thread from posting one more update.
         */
        private void stopThread() {
            runThread = false;
        }

        private void startThread() {
            runThread = true;
        }

        @Override
        public void run() {
            while (runThread && isNotTimeUp) {
                try {
                    Thread.sleep(1000);
                    if (runThread) {
                        if (breakTimeMillis > 0) {
                            breakTimeMillis -= 1000;
                            Message msg = updateTestletTimerHandler.obtainMessage();
                            msg.obj = CommonUtils.formatTime(breakTimeMillis);
                            updateTestletTimerHandler.sendMessage(msg);
                        } else if (isNotTimeUp) {
                            breakTimeMillis = 0;
                            isNotTimeUp = false;
                            startNextTestletTimerHandler.sendEmptyMessage(0);
                        }
                    }
                } catch (InterruptedException e) {
                    // restore interrupted status
                    Thread.currentThread().interrupt();
                    // Restores the interrupted status and ends the loop.
                    runThread = false;

                } catch (final Exception e) {
                    // Any other failure ends the loop without reporting it, so neither handler
                    // gets a further message.
                    runThread = false;
                }
            }
        }
    } // TestletTimerThread
}
