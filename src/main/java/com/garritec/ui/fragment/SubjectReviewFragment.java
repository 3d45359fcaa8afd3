/*
 * Runs a subject review quiz in a web view, one question at a time, with a horizontal strip of
 * question tabs above it. onCreateView restores any bundle popped from RetainedFragment, then
 * initialize builds the whole page once: the header opens the question div, the current question's
 * markup follows, and the footer adds the set's explanation. Later navigation sends escaped markup
 * to the page's changeQuestion script and moves currentQuestionIndex only when the script answers
 * "1". Answers picked in the page come back through the JavaScript interface into questionList,
 * which the adapter shares. Ending, after a confirm dialog, marks the page and the tabs as
 * submitted and shows the percentage circle.
 */
package com.garritec.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.Answer;
import com.garritec.bean.SubjectReviewQuestion;
import com.garritec.bean.SubjectReviewQuestionsAndExp;
import com.garritec.customcontrol.draw.PerformanceCircle;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.FontManager;

public class SubjectReviewFragment extends UsmleAdditionalSubjectsFragment {

    /**
     * Created once in initializeAdapter; resetData sets it to null so that a new question set gets
     * a fresh adapter.
     */
    private SubjectReviewQuestionListAdapter listAdapter;
    /**
     * Whole percent from 0 to 100, computed in calculateCorrectPercentage and carried through
     * saved state.
     */
    private int correctPercentage;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before super.onCreateView and initializeViews run, because initializeViews
        // looks up every view inside parentLayout and skips all setup when it is null.
        parentLayout = inflater.inflate(R.layout.subject_review_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);

        initializeViews();
        // With no stored bundle the fields keep their current values; if subRevQuesAndExp is still
        // null, initialize hides the layout.
        Bundle params = RetainedFragment.getInstance(getFragmentManager()).popData();
        if (params != null) {

            subRevQuesAndExp = (SubjectReviewQuestionsAndExp) params.getSerializable("subjectReviewQuestionsAndExp");
            if (subRevQuesAndExp != null) {
                questionList = subRevQuesAndExp.getSubjectReviewQuestionList();
                topicId = params.getInt("topicId", 0);
                isSaveIntanceState = params.getBoolean("isSaveIntanceState");
                isSubmitted = params.getBoolean("isSubmitted");
                currentQuestionIndex = params.getInt("currentQuestionIndex", 0);
                correctPercentage = params.getInt("correctPercentage", 0);
                DIALOG_ID = params.getByte("dialogId");
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(params.getCharSequence("toolBarTitle"));
                // On restore, endOrSubmit runs while isSaveIntanceState is still true, so it skips
                // the adapter and script calls and only recomputes the percentage and shows the
                // circle. The page is built later from isSubmitted. The flag is then cleared so
                // that a later end runs the full path. The isCorrectPerformanceCircle key is
                // absent unless the circle was showing, and then it reads back false.
                if(isSaveIntanceState){
                    if(isSubmitted) {
                        endOrSubmit();
                        updatePerformanceAndExplanationView(params.getBoolean("isCorrectPerformanceCircle"));
                    }
                    isSaveIntanceState = false;
                }
            }
        }
        initialize();
        return parentLayout;
    }

    @Override
    public void initialize() {
        if (subRevQuesAndExp != null) {
            // The adapter is made before the HTML because buildHtmlHeader and buildHtmlFooter read
            // the visibility of views that the restore step may already have set.
            initializeAdapter();
            CommonUtils.showHideInvisible(parentLayout, true);
            buildHtmlHeader();
            htmlBuilder.append(getQuestionAnswerHtml(currentQuestionIndex));
            buildHtmlFooter();
            loadWebView();
        } else {
            CommonUtils.showHideInvisible(parentLayout, false);
        }
    }

    @Override
    protected void initializeViews() {
        super.initializeViews();
        if(parentLayout != null) {
            // The page calls updateUserAnswer through the name subjectReviewTest.
            webview.addJavascriptInterface(new SubjectReviewJavaScriptInterface(), "subjectReviewTest");
            webview.setSwipeNavigationEnabled(colorPref.getBoolean("isSwipeNavigationEnabled", true));
            questionListRecycler = (RecyclerView) parentLayout.findViewById(R.id.questionListRecycler);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            questionListRecycler.setLayoutManager(linearLayoutManager);

            // The end, explanation and circle views are looked up only when questionListLayout
            // exists.
            if (questionListLayout != null) {
                correctPerformanceCircle = (PerformanceCircle) questionListLayout.findViewById(R.id.correctPerformanceCircle);
                endTestView = parentLayout.findViewById(R.id.endTest);
                setOnClickListener(endTestView);
                showExplanationView = parentLayout.findViewById(R.id.showExplanation);
                setOnClickListener(showExplanationView);
                // On non-tablets the text labels inside the end and explanation buttons are
                // hidden.
                if (!isTablet) {
                    if (endTestView != null) {
                        View endTestTextView = endTestView.findViewById(R.id.endTestTextView);
                        CommonUtils.showHideGone(endTestTextView, false);
                    }
                    if (showExplanationView != null) {
                        View showExplanationTextView = showExplanationView.findViewById(R.id.showExplanationTextView);
                        CommonUtils.showHideGone(showExplanationTextView, false);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Tags are matched in lower case, so their case does not matter; views without a tag are
        // ignored.
        if (view.getTag() != null) {
            switch (view.getTag().toString().toLowerCase()) {
                case "nextquestion":
                    // changeQuestion ignores indexes out of range, so next on the last question
                    // does nothing.
                    changeQuestion(currentQuestionIndex + 1,true);
                    break;
                case "previousquestion":
                    changeQuestion(currentQuestionIndex - 1,true);
                    break;
                case "showexplanation":
                    callJavaScript("showExplanation(true)",null);
                    // Explanation mode: the circle replaces the explanation button.
                    updatePerformanceAndExplanationView(true);
                    break;
                case "endtest":
                    // A userAnswerId of 0 counts as unanswered. For example, 10 questions with 3
                    // answered give "You have 7 unanswered questions."
                    int unansweredQuestionCount = 0;
                    if(!CommonUtils.isNullOrEmpty(questionList)) {
                        for (SubjectReviewQuestion question : questionList) {
                            if (question.getUserAnswerId() == 0) {
                                unansweredQuestionCount++;
                            }
                        }
                    }
                    // Keeps a second confirm dialog from stacking on one already shown.
                    if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager())) {
                        final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                        customDialogFragment.setTitle("Confirm End?");
                        if(unansweredQuestionCount > 0) {
                            customDialogFragment.setMessage("You have " + unansweredQuestionCount
                                    + " unanswered questions.\nDo you want to end the topic and see explanation?");
                        } else{
                            customDialogFragment.setMessage("Do you want to end the topic and see explanation?");
                        }
                        customDialogFragment.setPositiveButtonClick(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ((SubjectReviewFragment) customDialogFragment.getFragmentManager().findFragmentById(R.id.container_body)).endOrSubmit();
                            }
                        });
                        customDialogFragment.show(getActivity());
                    }
                    break;
            }
        }
    }

    /**
     * Expects questionList to be non-null; an index out of range returns without any change.
     */
    private void changeQuestion(final int nextQuestion, boolean isSaveUserAnswers) {
        if(nextQuestion >= 0 && nextQuestion < questionList.size()) {
            // The HTML is placed inside a double-quoted script string literal, so its backslashes,
            // double quotes and line breaks are escaped.
            final String html = getQuestionAnswerHtml(nextQuestion).replace("\\", "\\\\").replace("\"", "\\\"")
                    .replace("\n", "\\n").replace("\r", "\\r").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
            try {
                // The page returns "1" once it has switched questions. Only then does
                // currentQuestionIndex move, so it always matches what is shown. The scroll back
                // to the top is posted 100 ms later on a new Handler.
                callJavaScript("changeQuestion(" + "\"" + html + "\"" + "," + isSaveUserAnswers + " )", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                if (!CommonUtils.isNullOrEmpty(s) && s.equals("1")) {
                                    currentQuestionIndex = nextQuestion;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                        webview.scrollTo(0,0);
                                        }
                                    }, 100);
                                }
                            }
                        }
                );
            } catch (Exception e) {
                System.out.println("Testerror in chage question");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void swipeWebview(int swipe) {
        // swipe is +1 or -1 from the arrow keys. For example, index 0 with -1 gives -1, which is
        // rejected.
        int nextQuestionIndex = currentQuestionIndex + swipe;
        // Swiping is blocked while the circle is visible, which is explanation mode or just after
        // ending. Tapping a tab leaves that state.
        if(nextQuestionIndex >= 0 && nextQuestionIndex < questionList.size() && correctPerformanceCircle.getVisibility() != View.VISIBLE){
            if(swipe > 0) {
                animateWebview(getActivity(), R.anim.swipe_left);
            } else {
                animateWebview(getActivity(), R.anim.swipe_right);
            }
            // The highlighted tab moves before the page changes. Unlike the buttons, a swipe
            // passes false for saving answers.
            if(listAdapter != null){
                listAdapter.questionChanged(nextQuestionIndex);
            }
            changeQuestion(nextQuestionIndex, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("subjectReviewQuestionsAndExp", subRevQuesAndExp);
        outState.putInt("currentQuestionIndex", currentQuestionIndex);
        outState.putBoolean("isSubmitted", isSubmitted);
        outState.putInt("correctPercentage", correctPercentage);
        // The key is written only while the circle shows; onCreateView reads a missing key as
        // false.
        if(correctPerformanceCircle != null && correctPerformanceCircle.getVisibility() == View.VISIBLE){
            outState.putBoolean("isCorrectPerformanceCircle", true);
        }
        super.onSaveInstanceState(outState);
    }

    private class SubjectReviewJavaScriptInterface {
        @JavascriptInterface
        public void updateUserAnswer(String userAnswer, int clickedQuestionIndex) {
            try {
                // The answer must parse to a positive int and the index must lie within the list.
                // A non-numeric string throws NumberFormatException, which is swallowed, so the
                // stored answer is left unchanged. For example, "2" with index 0 sets question 1's
                // answer to 2.
                if (!CommonUtils.isNullOrEmpty(questionList) && !CommonUtils.isNullOrEmpty(userAnswer) && Integer.valueOf(userAnswer) > 0 && clickedQuestionIndex > -1 && clickedQuestionIndex < questionList.size()) {
                    questionList.get(clickedQuestionIndex).setUserAnswerId(Integer.valueOf(userAnswer));
                }
            } catch (Exception e){

            }
        }
    }

    @Override
    protected void buildHtmlHeader() {
        super.buildHtmlHeader();
        // This div stays open here; buildHtmlFooter closes it after the question markup is
        // appended.
        htmlBuilder.append("<div id='questionAnswerDiv'");
        if(isSubmitted) {
            htmlBuilder.append(" class='testSubmitted' ");
            // A submitted page hides the question div while the circle is visible and dereferences
            // correctPerformanceCircle, so that view must exist once isSubmitted is true.
            if (correctPerformanceCircle.getVisibility() == View.VISIBLE) {
                htmlBuilder.append("style='display: none;'");
            }
        }
        htmlBuilder.append(">");
    }

    @Override
    protected void buildHtmlFooter() {
        htmlBuilder.append("</div>");
        htmlBuilder.append("<div id='explanationDivSubjectReview'");
        // The explanation div shows only after submission while the explanation button is hidden,
        // the reverse of the question div.
        if(!isSubmitted || showExplanationView.getVisibility() == View.VISIBLE) {
            htmlBuilder.append(" style='display: none;'");
        }
        htmlBuilder.append(">");
        htmlBuilder.append("<p><strong>Explanation :").append("</strong></p>");
        // There is one explanation for the whole set, not one per question, and it is inserted
        // into the page as raw markup.
        htmlBuilder.append("<span>").append(subRevQuesAndExp.getExplanation()).append("</span>").append("</div>");
        super.buildHtmlFooter();
    }

    /**
     * Builds the markup for one question; the index must be in range or get throws.
     */
    private String getQuestionAnswerHtml(int index) {
        SubjectReviewQuestion questionObj = questionList.get(index);
        StringBuilder html = new StringBuilder("<div id='questionHeading'><p><strong>Question ");
        html.append(index + 1).append(" of ").append(questionList.size()).
                append(" [Qid : ").append(questionObj.getQuestionId())
                .append(" ]</strong></p></div><div id='questionText'>");
        html.append(questionObj.getQuestionText()).append("</div><div id='answerListContainer' class='container'>");
        for (Answer answerObj : questionObj.getAnswersList()) {
            // The "selected" class marks the stored answer, so a rebuilt page keeps the user's
            // choice.
            html.append("<div id='answerInput" + answerObj.getAnswerId() + "' style='margin: 5px 0px 15px 0px;' class='answerChoices");
            if (questionObj.getUserAnswerId() == answerObj.getAnswerId()) {
                html.append(" selected");
            }
            html.append("'");
            // Choices become click targets only before submission; after it they are inert.
            if (!isSubmitted) {
                html.append(" onclick='setSelectedAnswer(this, ").append(answerObj.getAnswerId()).append(",").append(index).append(")'");
            }
            html.append("><div class='answer-letter-div'><span class='correctWrongImg'>");
            // Every choice carries a check icon or a cross icon whatever the submission state;
            // only the classes and onclick differ between states.
            if (answerObj.getAnswerId() == questionObj.getCorrectAnswerId()) {
                html.append("<i class=\"correctImg fa fa-check\"></i>");
            } else {
                html.append("<i class=\"wrongImg fa fa-times\"></i>");
            }
            html.append("</span><span name='answerChoiceGroup' class='answer-letter'>");
            // 65 is 'A', so answer id 1 gives 'A' and id 3 gives 'C'. This relies on ids starting
            // at 1.
            html.append((char) (65 + answerObj.getAnswerId() - 1 /** Taking ASCII value of A**/)).append("</span></div><span class='answerText'>").append(answerObj.getAnswerText()).
                    append("</span></div>");
        }
        html.append("</div>");
        return html.toString();
    }

    public void initializeAdapter() {
        if (listAdapter == null) {
            try {
                // The adapter gets the same questionList object, so answers written by the page
                // show up when tabs rebind. Any exception, including a failed cast of the
                // activity, is only logged.
                listAdapter = new SubjectReviewQuestionListAdapter((SubscriptionActivity) getActivity(), SubjectReviewFragment.this, questionList, isSubmitted, currentQuestionIndex);
                questionListRecycler.setAdapter(listAdapter);
            } catch (Exception e) {
                System.out.println("Testerror Error in adapter");
                e.printStackTrace();
            }
        }
    }

    /**
     * Called from a tab click. After submission a tap leaves explanation mode; tapping the tab
     * already shown just switches the page back to the question with showExplanation(false).
     */
    public void showQuestion(int index) {
        if (isSubmitted) {
            updatePerformanceAndExplanationView(false);
        }
        if(index != currentQuestionIndex) {
            changeQuestion(index, true);
        } else {
            callJavaScript("showExplanation(false)",null);
        }
    }

    /**
     * true means explanation mode: the circle is shown and the explanation button hidden. false
     * means the reverse.
     */
    private void updatePerformanceAndExplanationView(boolean isChecked) {
        CommonUtils.showHideGone(showExplanationView, !isChecked);
        CommonUtils.showHideGone(correctPerformanceCircle, isChecked);
    }

    private void updateEndTestAndExplanationView(boolean isChecked) {
        CommonUtils.showHideGone(showExplanationView, isChecked);
        CommonUtils.showHideGone(endTestView, !isChecked);
    }

    /**
     * true is the ended state: the circle is shown and the end button hidden.
     */
    private void updateEndTestAndPerformanceView(boolean isChecked) {
        CommonUtils.showHideGone(correctPerformanceCircle, isChecked);
        CommonUtils.showHideGone(endTestView, !isChecked);
    }


    /**
     * While restoring, isSaveIntanceState is true and the state is already submitted, so only the
     * percentage and the views are refreshed.
     */
    public void endOrSubmit(){
        if(!isSaveIntanceState) {
            if (listAdapter != null) {
                listAdapter.setIsSubmitted(true);
            }
            isSubmitted = true;
            callJavaScript("endTest()", null);
        }
        calculateCorrectPercentage();
        updateEndTestAndPerformanceView(true);
    }

    /**
     * A question counts only when its answer id equals the correct one, so unanswered questions
     * (0) do not count. Integer division truncates: 2 correct out of 3 gives 200 / 3 = 66. An
     * empty list skips the division.
     */
    private void calculateCorrectPercentage(){
        if(!CommonUtils.isNullOrEmpty(questionList)) {
            try {
                int correctAnswerCount = 0;
                for (SubjectReviewQuestion question : questionList) {
                    if (question.getCorrectAnswerId() == question.getUserAnswerId()) {
                        correctAnswerCount += 1;
                    }
                }
                this.correctPercentage = (correctAnswerCount * 100) / questionList.size();
                if(correctPerformanceCircle != null) {
                    correctPerformanceCircle.setTextSize(12);
                    correctPerformanceCircle.setTextColor(qbankApplication.getApplicationContext().getResources().getColor(R.color.header_dark_gray));
                    correctPerformanceCircle.setTextTypeface(FontManager.getTypeface(qbankApplication.getApplicationContext(), FontManager.FontTypeface.ROBOTO_REGULAR));
                    correctPerformanceCircle.showOnlyArc(qbankApplication.getApplicationContext().getResources().getColor(R.color.correct));
                    correctPerformanceCircle.setUnit("%");
                    correctPerformanceCircle.setAnimDuration(2000);
                    correctPerformanceCircle.showValue(this.correctPercentage, 100f, true);
                }
            } catch (Exception e) {
                System.out.println("Testerror Error in percentage");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadSubRevQuesAndExp(SubjectReviewQuestionsAndExp subRevQuesAndExp) {
        resetData();
        resetViews();
        this.subRevQuesAndExp = subRevQuesAndExp;
        questionList = subRevQuesAndExp.getSubjectReviewQuestionList();
        initialize();
    }

    private void resetData(){
        listAdapter = null;
        currentQuestionIndex = 0;
        isSubmitted = false;
        questionList = null;
        correctPercentage = 0;
        DIALOG_ID = 0;
    }

    private void resetViews(){
        // The initial view state for an unsubmitted set: the end button is shown, and the
        // explanation button and circle are hidden.
        CommonUtils.showHideGone(endTestView, true);
        CommonUtils.showHideGone(showExplanationView, false);
        CommonUtils.showHideGone(correctPerformanceCircle, false);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = true;
        int keyAction = event.getKeyCode();
        if(keyAction == KeyEvent.KEYCODE_BACK){
            goBack();
        }else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Left and right arrows use the same bounds and blocking as swipes.
            swipeWebview(-1);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            swipeWebview(1);
        } else if(!isSubmitted){
            // Before submission other keys go to CommonUtils along with the current question's
            // choice count. After submission they are reported as not handled.
            handled = CommonUtils.handleNumberAndCharacterEvents(webview, keyCode, questionList.get(currentQuestionIndex).getAnswersList().size());
        } else {
            handled = false;
        }
        return handled;
    }
}
