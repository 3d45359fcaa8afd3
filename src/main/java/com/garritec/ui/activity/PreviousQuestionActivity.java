/*
 * Shows a previously answered question as a read-only popup. onCreate picks a theme from the saved
 * color mode and intent extras, then looks up the question by index in the application's generated
 * test. loadWebview renders the passed-in question text and the lettered answer choices as HTML in
 * a WebView that uses the app's asset stylesheets. On tablets, onResume sizes the popup to a
 * fraction of the screen based on orientation, unless the popup is already marked closed. The
 * isActivityExited and isPreviousQuestionPopClosed flags survive recreation through the
 * saved-instance bundle. Leaving the app sets both flags, so the popup finishes when the user
 * comes back, and the close button or back key returns RESULT_OK with the closed flag.
 */
package com.garritec.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.garritec.R;
import com.garritec.bean.Answer;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.util.List;

public class PreviousQuestionActivity extends PopupWindowActivity {

    private LinearLayout parentLayout;
    /**
     * isActivityExited is set only when the user leaves the app; when it is true, the next
     * onResume finishes this popup.
     */
    private boolean isTablet, isActivityExited;
    public List<Question> questionList;
    private Question question;
    private WebView webview;
    private String previousQuestionText, popupType;
    private int questionId, colorMode;
    /**
     * Running letter counter for loadWebview: starting at 1 makes the first choice 'A', since 64 +
     * 1 = 65.
     */
    private int answerChoiceIndex = 1;
    private QbankEnums.TopLevelProduct topLevelProduct;
    /**
     * Once true, onResume stops resizing the popup, and closeActivity returns this value to the
     * caller.
     */
    private boolean isPreviousQuestionPopClosed;
    /**
     * This is never reassigned in this class, so the College Prep check in onCreate always
     * compares against DEFAULT.
     */
    private QbankEnums.TestInterface testInterface = QbankEnums.TestInterface.DEFAULT;
    private PreviousQuestionActivity previousQuestionActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is added, so this call comes ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        previousQuestionActivity = this;
        isTablet = CommonUtils.isTablet(PreviousQuestionActivity.this);
        topLevelProduct = CommonUtils.getTopLevelProduct(previousQuestionActivity);
        QbankApplication qbankApplication = CommonUtils.getApplicationContext(this);

        // Without the application object there is no generated test to read, so the user goes back
        // to login with CLEAR_TOP and nothing below runs.
        if (qbankApplication == null) {
            Intent intent = new Intent(PreviousQuestionActivity.this, LoginActivityKotlin.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }

        SharedPreferences sharedPreferences = getSharedPreferences("COLOR_CODE_VALUES", MODE_PRIVATE);
        colorMode = sharedPreferences.getInt("colorMode", QbankEnums.ColorMode.WHITE.getColorModeId());

        // Either an explicit intent flag or a College Prep product selects the UWorld-interface
        // theme; every other case gets the product-specific custom theme.
        if (getIntent().getBooleanExtra("hasUWorldInterface", false) || (CommonUtils.isAsCollegePrep(topLevelProduct) && testInterface == QbankEnums.TestInterface.DEFAULT)) {
            CommonUtils.setUWorldInterfaceColorTheme(previousQuestionActivity, colorMode);
        } else {
            CommonUtils.setCustomTheme(previousQuestionActivity, topLevelProduct, colorMode);
        }

        // The theme has to be applied before the layout is inflated, or the views would not pick
        // it up.
        setContentView(R.layout.activity_previous_question);

        popupType = getIntent().getStringExtra("popupType");
        // The fallback is questionId's current value, which is 0 at this point.
        questionId = getIntent().getIntExtra("previousQuestion", questionId);
        previousQuestionText = getIntent().getStringExtra("previousQuestionText");
        questionList = qbankApplication.getGeneratedTest().getQuestionList();
        // The extra is used as a list position, not an id, so a value outside the question list
        // throws IndexOutOfBoundsException.
        question = questionList.get(questionId);
        parentLayout = findViewById(R.id.previousQuestionPopUp);

        // After recreation, the saved text replaces the intent's text, and the two flags are
        // restored so a closed or exited popup stays that way.
        if (savedInstanceState != null) {
            isActivityExited = savedInstanceState.getBoolean("IS_ACTIVITY_EXITED_CLOSED", false);
            isPreviousQuestionPopClosed = savedInstanceState.getBoolean("IS__PREVIOUS_QUESTION_ACTIVITY_CLOSED");
            previousQuestionText = savedInstanceState.getString("PREV_QUESTION_TEXT");
        }

        webview = findViewById(R.id.webview );

        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setAllowFileAccess(true);

        loadWebview();
    }

    public void initPreviousQuestion() {

        // Tablets get a centred box: 70% width by 50% height in portrait, and the reverse in
        // landscape. Phones keep the size given by the layout.
        if (isTablet) {
            int width, height;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                width = CommonUtils.getScaledWidth(0.7, previousQuestionActivity);
                height = CommonUtils.getScaledHeight(0.5, previousQuestionActivity);
            } else {
                width = CommonUtils.getScaledWidth(0.5, previousQuestionActivity);
                height = CommonUtils.getScaledHeight(0.7, previousQuestionActivity);
            }

            ViewGroup.LayoutParams layoutParams = parentLayout.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            parentLayout.setLayoutParams(layoutParams);
            parentLayout.setGravity(Gravity.CENTER_VERTICAL);
            parentLayout.setOnTouchListener(otl);
            parentLayout.invalidate();
        }

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void loadWebview() {
        StringBuilder html = new StringBuilder("<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\"><link type=\"text/css\" rel=\"stylesheet\" href=\"styles.css\"><link type=\"text/css\" rel=\"stylesheet\" href=\"flashcard.css\"></link>" +
                "<link rel=\"stylesheet\" type=\"text/css\" href='").append(CommonUtils.getTableMediaCssPath(previousQuestionActivity)).
                append("'></head>").append("<body class=\"").append(CommonUtils.setColorModeDesc(colorMode)).append("\" style=\"padding:10px;width:95%\"><div id=\"questionText\">").append(previousQuestionText).append("</div>");

        html.append("<table  cellspacing=\"2\" cellpadding=\"4\">");
        // An answer header gets its own row, with three empty cells so the text lines up with the
        // answer-text column.
        if (!CommonUtils.isNullOrEmpty(question.getAnswerHeader())) {
            html.append("<tr style=\"line-height:1.6em;\"><td valign=\"top\" width=\"16px\" height=\"16px\"></td><td valign=\"top\"></td><td valign=\"top\"></td><td valign=\"top\"><span>");
            html.append(question.getAnswerHeader()).append("</span></td></tr>");
        }
        for (Answer answer : question.getAnswersList()) {
            html.append("<tr style=\"line-height:1.6em;\"><td><div ").append("id=\"answerInput").append(answer.getAnswerId()).append("\"");
            // Non-College Prep products style the letter with the answer-letter class, while
            // College Prep shows plain text with a trailing period, such as "B.".
            if (topLevelProduct != QbankEnums.TopLevelProduct.COLLEGEPREP) {
                html.append(" class=\"answer-letter\">");
            } else {
                html.append(">");
            }
            // answer letter: 1 -> 'A', 2 -> 'B', ...
            html.append("<span id=\"answerChoiceNumber").append(answer.getAnswerId()).append("\" name=\"answerGroup\" value=\"").append(answer.getAnswerId()).append("\">").append((char) (64 + answerChoiceIndex));
            if (topLevelProduct == QbankEnums.TopLevelProduct.COLLEGEPREP) {
                html.append(".");
            }
            html.append("</span></div></td><td style=\"padding-left:10px;\"><span id = \"answerText").append(answer.getAnswerId()).append("\" valign=\"middle\">").append(answer.getAnswerText()).append("</td></tr>");

            // The counter advances once per answer, so the third answer gets 64 + 3 = 67, which is
            // 'C'.
            answerChoiceIndex++;
        }
        html.append("</table>");
        html.append("</body></html>");
        // The asset base URL lets the relative styles.css and flashcard.css links resolve to files
        // under the app's assets.
        webview.loadDataWithBaseURL("file:///android_asset/", html.toString(), "text/html", "utf-8", "about:blank");
    }

    /**
     * The result carries an empty "result" extra plus isPreviousQuestionPopClosed, which is always
     * true here.
     */
    public void closeActivity(View view) {
        isPreviousQuestionPopClosed = true;
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", "");
        returnIntent.putExtra("isPreviousQuestionPopClosed", isPreviousQuestionPopClosed);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onResume() {
        // finish() does not return early, so the resize check and super.onResume still run
        // afterwards.
        if (isActivityExited) {
            finish();
        }
        if (!isPreviousQuestionPopClosed) {
            initPreviousQuestion();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        // This runs when the user leaves through Home or a similar action. Marking both flags
        // makes the popup close itself when the user returns.
        isActivityExited = true;
        isPreviousQuestionPopClosed = true;
        super.onUserLeaveHint();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("IS_ACTIVITY_EXITED_CLOSED", isActivityExited);
        outState.putBoolean("IS__PREVIOUS_QUESTION_ACTIVITY_CLOSED", isPreviousQuestionPopClosed);
        outState.putString("POP_UP_TYPE", popupType);
        outState.putString("PREV_QUESTION_TEXT", previousQuestionText);
        outState.putInt("COLOR_MODE", colorMode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handled here as a normal close that returns a result. Returning false stops
            // super.onKeyDown from running.
            closeActivity(getCurrentFocus());
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
