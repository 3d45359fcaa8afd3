/*
 * Drives the header area of a test-taking screen: it formats the exam clock label, shows the
 * subscriber and product name, toggles collapsible review-screen sections on click, and opens a
 * navigator window for choosing questions. The fields act as shared state: testInterface,
 * topLevelProduct, isTablet, isReviewMode and isSearchMode decide which label initializeTimerText
 * picks, and setTimerText then reshapes it and puts timerTxtHeader in front. For that reason
 * timerTxtHeader must be settled before setTimerText runs. questionList and questionIndex must be
 * filled before the navigator or the incomplete count is used, and parentLayout must hold the test
 * layout before any lookup by id.
 */
package com.garritec.ui.activity;

import static com.garritec.util.CommonUtils.hasUWorldInterface;
import static com.garritec.util.CommonUtils.isNullOrEmpty;
import static com.garritec.util.CommonUtils.isQuestionIncomplete;
import static com.garritec.util.CommonUtils.isWileyProduct;
import static com.garritec.util.CommonUtils.setTimeInFormat;
import static com.garritec.util.CommonUtils.showDialog;
import static com.garritec.util.CommonUtils.showHideGone;
import static com.garritec.util.CommonUtils.showHideInvisible;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.garritec.R;
import com.garritec.bean.GenerateExam;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.CourseFeatureUtilsKotlin;
import com.garritec.util.QbankEnumsKotlin.QbankId;
import com.garritec.util.QbankEnumsKotlin.TestInterface;
import com.garritec.util.QbankEnumsKotlin.TestMode;
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct;
import java.util.List;

/**
 * Acts as its own click listener, and onClick chooses its action by the view's tag string. Every
 * view wired to it must therefore carry a tag, because getTag() is converted with toString().
 */
public class LaunchTestActivity extends ParentActivity implements View.OnClickListener, WebviewHighlightInterface, ItemClickListener {
    private QbankApplication qbankApplication;
    /**
     * Forwarded unchanged to the navigator window.
     */
    public int colorMode;
    private TestMode testMode;
    public boolean isReviewMode;
    private String popupType;
    /**
     * Prefix text placed before the time in timerTv. It is set only on tablets during a live test;
     * an empty value means the time is shown alone.
     */
    private String timerTxtHeader;
    private GenerateExam generateExam;
    private GeneratedTest generatedTest;
    private TextView timerTv;
    public List<Question> questionList;
    public int questionIndex;
    private Question question;
    /**
     * Set to true just before the navigator is launched.
     */
    private boolean isQuestionListPopupOpened;
    /**
     * Used as the Context for the navigator Intent, the error dialog and resource lookups in
     * setUpUserName.
     */
    private LaunchTestActivity launchTestActivity;
    /**
     * Toggled on every click of the instructions header. The new value decides whether the symbols
     * legend is shown.
     */
    private boolean isInstructorLayoutVisible;
    /**
     * Toggled on every click of the review list header, in the same way as
     * isInstructorLayoutVisible.
     */
    private boolean isReviewQuestionListLayoutVisible;
    private ViewGroup parentLayout;
    private TestInterface testInterface;
    /**
     * Compared with Configuration.ORIENTATION_PORTRAIT to choose between the two-line and
     * single-line name layouts.
     */
    private int screenOrientation;
    private boolean isSearchMode;
    private boolean isTablet;
    private boolean is7InchTabletPotrait;
    private TextView userNameTv;
    private TopLevelProduct topLevelProduct;
    private int qbankId;
    private int lastTestIdVisited;
    private int formId;
    private TextView usrName;

    /**
     * Chooses the clock label by interface first, then by review mode, then by device and product.
     * In a live test the label is the exam duration passed through setTimeInFormat. In review mode
     * it becomes the word Search or Review, or the timer is hidden.
     */
    private void initializeTimerText() {
        if (testInterface == TestInterface.UWORLD || testInterface == TestInterface.NBOME) {
            if (!isReviewMode) {
                // generateExam takes precedence, so generatedTest must be non-null whenever
                // generateExam is null.
                long exemTimeInMilliSec = generateExam != null ? generateExam.getTimeInMilliSeconds() : generatedTest.getTimeInMilliSec();
                setTimerText(setTimeInFormat(topLevelProduct, isTablet, exemTimeInMilliSec, isWileyProduct(qbankId)).toString());
            } else {
                if (isTablet) {
                    if (isSearchMode) {
                        setTimerText("Search");
                    } else {
                        setTimerText("Review");
                    }
                } else {
                    // On phones, review mode for these interfaces hides the timer entirely.
                    timerTv.setVisibility(View.GONE);
                }
            }
        } else {
            if (isReviewMode) {
                // For a tablet in review with one of the listed products or the FNP theme, the
                // label is not set here. Only the CPA product changes anything. All other review
                // cases fall through to a plain Search or Review label.
                if (isTablet && (topLevelProduct == TopLevelProduct.USMLE || topLevelProduct == TopLevelProduct.CPA || isFNPThemeSelected())) {
                    if (topLevelProduct == TopLevelProduct.CPA) {
                        showHideGone(timerTv, false);
                        // The CPA timer views are passed to the hide helpers with false, and the
                        // testMode view is shown in their place. Its text becomes the search
                        // action string only in search mode; otherwise it keeps its layout text.
                        showHideInvisible(parentLayout.findViewById(R.id.timerText), false);
                        TextView testModeBoard = (TextView) parentLayout.findViewById(R.id.testMode);
                        if (testModeBoard != null) {
                            testModeBoard.setVisibility(View.VISIBLE);
                            if (isSearchMode) {
                                testModeBoard.setText(getResources().getString(R.string.action_search));
                            }
                        }
                    }
                } else {
                    if (isSearchMode) {
                        setTimerText("Search");
                    } else {
                        setTimerText("Review");
                    }
                }
            } else {
                // Only tablets get a header prefix. On phones timerTxtHeader keeps whatever value
                // it already had.
                if (isTablet) {
                    if (topLevelProduct == TopLevelProduct.USMLE) {
                        // TIMED and TIMEDTUTOR count as timed, and every other mode gets the
                        // untimed header.
                        boolean isTimedOrTimedTutor = (testMode == TestMode.TIMED || testMode == TestMode.TIMEDTUTOR);
                        if (!isTimedOrTimedTutor) {
                            timerTxtHeader = getResources().getString(R.string.untimedTxtnbme);
                        } else {
                            timerTxtHeader = getResources().getString(R.string.timerTxtnbme);
                        }
                    } else if (getResources().getBoolean(R.bool.isPearsonFamily) && testInterface != TestInterface.PROMETRIC) {
                        // The FNP qbank uses an empty prefix, which setTimerText treats as no
                        // header.
                        if (qbankId == QbankId.FNP.getQbankId()) {
                            timerTxtHeader = "";
                        } else {
                            // Small portrait tablets and the untimed or tutor modes use the
                            // portrait variant of the header.
                            if (is7InchTabletPotrait || testMode == TestMode.UNTIMED || testMode == TestMode.TUTOR) {
                                timerTxtHeader = getResources().getString(R.string.timerTxtpearsonPortrait);
                            } else {
                                timerTxtHeader = getResources().getString(R.string.timerTxtpearson);
                            }
                        }
                    }
                }
                long exemTimeInMilliSec = generateExam != null ? generateExam.getTimeInMilliSeconds() : generatedTest.getTimeInMilliSec();
                setTimerText(setTimeInFormat(topLevelProduct, isTablet, exemTimeInMilliSec, isWileyProduct(qbankId)).toString());
            }
        }

    }

    /**
     * Writes the formatted time into timerTv after trimming it for the layout. Nothing happens
     * when timerTv is null.
     */
    private void setTimerText(String val) {
        String string = val;
        if(timerTv != null) {
            if (isTablet) {
                // For the CPA product on a tablet with the default interface, a value with three
                // colon-separated parts keeps only the text starting two characters after the
                // first colon.
                if(topLevelProduct == TopLevelProduct.CPA && testInterface == TestInterface.DEFAULT && string.split(":").length > 2)
                    string = string.substring(string.indexOf(":") + 2);
            }else{
                // On phones with the UWORLD interface, a three-part time loses its last part and
                // its first part is read as hours. For example, "02:15:40" gives hrs 2 and the
                // text "02:15". A two-part value leaves hrs at 0.
                int hrs = 0;
                if(testInterface == TestInterface.UWORLD){
                    String[] timeArr = string.split(":");
                    if(timeArr.length > 2) {
                        hrs = Integer.parseInt(timeArr[0]);
                        string = string.substring(0, string.lastIndexOf(":"));
                    }
                    // The caption under the clock reads hh:mm once hours are above zero; otherwise
                    // it uses the default timer caption.
                    if (findViewById(R.id.timerView) != null) {
                        if (hrs > 0) {
                            ((TextView) findViewById(R.id.timerView)).setText("hh:mm");
                        } else {
                            ((TextView) findViewById(R.id.timerView)).setText(getString(R.string.timer_text));
                        }
                    }
                }
            }
            // A non-empty header is written first and the time appended after it. Otherwise the
            // time alone replaces the text.
            if(!isNullOrEmpty(timerTxtHeader)) {
                timerTv.setText(timerTxtHeader);
                timerTv.append(string);
            }else
                timerTv.setText(string);
        }
    }

    /**
     * Opens NavigatorWindowActivityKotlin for a result with request code 28, passing the current
     * position, mode flags and identifiers. Any exception, including an out-of-range
     * questionIndex, is caught and shown as an error dialog instead of ending the screen.
     */
    private void loadNavigatorPopup(Boolean isEndTest) {
        try {
            isQuestionListPopupOpened = true;
            Intent intent = new Intent(launchTestActivity, NavigatorWindowActivityKotlin.class);
            intent.putExtra("questIndex", questionIndex);
            // questionIndex must be a valid index into questionList. The value sent is that
            // question's sequence id, not the index.
            intent.putExtra("questionSequenceId", questionList.get(questionIndex).getQuestionSequence());
            intent.putExtra("popupType", popupType);
            intent.putExtra("colorMode", colorMode);
            intent.putExtra("isEndTest", isEndTest);
            intent.putExtra("isSearchMode", isSearchMode);
            intent.putExtra("isReviewMode", isReviewMode);
            intent.putExtra("lastTestIdVisited", lastTestIdVisited);
            intent.putExtra("hasUWorldInterface", hasUWorldInterface(testInterface));
            intent.putExtra("isNgn", CourseFeatureUtilsKotlin.isNgn(qbankApplication));
            intent.putExtra("formId", formId);
            startActivityForResult(intent, 28);
        } catch (Exception e) {
            showDialog(e, 4, "Technical Issue",
                    "Unexpected error! Please contact support@qbank.example, if the problem persists.", launchTestActivity);
        }
    }

    /**
     * Scans the whole list and counts the questions that isQuestionIncomplete reports. An empty
     * list gives 0, and a null list throws at the loop.
     */
    private int getIncompleteQuestionCount() {
        int incompleteQuesCount = 0;
        for (Question question : questionList) {
            if (isQuestionIncomplete(question)) {
                incompleteQuesCount++;
            }
        }

        return incompleteQuesCount;
    }

    @Override
    public void onClick(View v) {
        switch (v.getTag().toString()) {
            case "SWITCH_YEAR": {
                switchQuestionYear(v);
                break;
            }
            case "INSTRUCTIONS_HEADER":
                // The assignment inside the argument flips the stored flag first and passes the
                // new value, so each click alternates between show and hide. The chevron view is
                // looked up under a different id for the UWORLD interface.
                showOrHideMcatReviewScreenLayouts(isInstructorLayoutVisible = !isInstructorLayoutVisible, parentLayout.findViewById(testInterface == TestInterface.UWORLD ? R.id.instructionHeaderFA : R.id.instructionHeaderImg), (LinearLayout) parentLayout.findViewById(R.id.symbolsLegendLayout));
                break;
            case "REVIEW_QUESTION_LIST_LAYOUT_HEADER":
                // Uses the same toggle pattern for the review question list, with its own flag and
                // views.
                showOrHideMcatReviewScreenLayouts(isReviewQuestionListLayoutVisible = !isReviewQuestionListLayoutVisible, parentLayout.findViewById(testInterface == TestInterface.UWORLD ? R.id.reviewListHeaderFA : R.id.reviewListHeaderImg), (LinearLayout) parentLayout.findViewById(R.id.reviewQuestionsListViewLayout));
                break;
        }
    }

    /**
     * imageView must be a CustomTextView for the UWORLD interface, where a font-icon chevron is
     * set as text, and an ImageView otherwise. A view of the wrong type fails the cast.
     */
    private void showOrHideMcatReviewScreenLayouts(boolean showHideFlag, View imageView, LinearLayout instructorLinearLayout) {
        if (testInterface == TestInterface.UWORLD)
            ((CustomTextView) imageView).setText(getResources().getString(showHideFlag ? R.string.fa_chevron_up : R.string.fa_chevron_down));
        else
            ((ImageView) imageView).setImageResource(showHideFlag ? R.drawable.min_icon_5px_stroke : R.drawable.max_icon_5px_stroke);
        // The tag records the new state as show or close.
        imageView.setTag(showHideFlag ? "show" : "close");
        instructorLinearLayout.setVisibility(showHideFlag ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies only to the IM qbank. It shows reviewHeader, hides reviewTv4 and replaces the
     * legend, header and instruction texts with section-review strings. Other qbanks keep the
     * layout's own text.
     */
    private void handleSectionReviewInstructions() {
        if (qbankId == QbankId.IM.getQbankId()) {
            showHideGone(parentLayout.findViewById(R.id.reviewHeader), true);
            showHideGone(parentLayout.findViewById(R.id.reviewTv4), false);
            ((TextView) parentLayout.findViewById(R.id.reviewLegend)).setText(getResources().getString(R.string.section_review_header));
            ((TextView) parentLayout.findViewById(R.id.reviewHeader)).setText(getResources().getString(R.string.section_review_sub_header));
            ((TextView) parentLayout.findViewById(R.id.reviewTv1)).setText(getResources().getString(R.string.section_review_instruction_1));
            ((TextView) parentLayout.findViewById(R.id.reviewTv2)).setText(getResources().getString(R.string.section_review_instruction_2));
            ((TextView) parentLayout.findViewById(R.id.reviewTv3)).setText(getResources().getString(R.string.section_review_instruction_3));
            ((TextView) parentLayout.findViewById(R.id.inst_end)).setText(getResources().getString(R.string.section_review_instruction_end));
        }
    }

    /**
     * Runs only when both the first and last name are non-null; otherwise the header is left
     * untouched. The product title is picked from the top-level product description and then by
     * qbank id or by substrings of the subscription name. An unmatched case leaves the title
     * empty.
     */
    private void setUpUserName() {
        if (qbankApplication.getUserInfo().getFirstName() != null && qbankApplication.getUserInfo().getLastName() != null) {
            String subscriberName = qbankApplication.getUserInfo().getFirstName().concat(" ").concat(qbankApplication.getUserInfo().getLastName());
            String productName = "";
            switch (topLevelProduct.getToLevelProductDesc()) {
                case "BOARDS":
                    if (qbankApplication.getSubscription().getQBankId() == QbankId.IM.getQbankId())
                        productName = launchTestActivity.getResources().getString(R.string.im_title);
                    else if(qbankApplication.getSubscription().getQBankId() == QbankId.FP.getQbankId()) {
                        productName = launchTestActivity.getResources().getString(R.string.fp_title);
                    }else if(qbankApplication.getSubscription().getQBankId() == QbankId.PA.getQbankId()) {
                        productName = launchTestActivity.getResources().getString(R.string.pa_title);
                    }
                    break;
                case "MCAT":
                    productName = launchTestActivity.getResources().getString(R.string.mcat_title);
                    break;
                case "PHARMACY":
                    // The substring checks run in order, so the first keyword found decides the
                    // title even if later keywords also appear.
                    if (qbankApplication.getSubscription().getName().contains("NAPLEX"))
                        productName = launchTestActivity.getResources().getString(R.string.naplex_title);
                    else if (qbankApplication.getSubscription().getName().contains("CPJE"))
                        productName = launchTestActivity.getResources().getString(R.string.cpje_title);
                    else if (qbankApplication.getSubscription().getName().contains("MPJE"))
                        productName = launchTestActivity.getResources().getString(R.string.mpje_title);
                    else if (qbankApplication.getSubscription().getName().contains("Practice Exam"))
                        productName = launchTestActivity.getResources().getString(R.string.practice_exam);
                    else if (qbankApplication.getSubscription().getName().contains("Required Formulas Test"))
                        productName = launchTestActivity.getResources().getString(R.string.required_formulas_test);
                    break;
                case "NCLEX":
                    // RN is tested before PN, so a name containing both gets the RN title.
                    if (qbankApplication.getSubscription().getName().contains("RN"))
                        productName = launchTestActivity.getResources().getString(R.string.nclex_rn_title);
                    else if (qbankApplication.getSubscription().getName().contains("PN"))
                        productName = launchTestActivity.getResources().getString(R.string.nclex_pn_title);
                    else if (qbankApplication.getSubscription().getName().contains("Math"))
                        productName = launchTestActivity.getResources().getString(R.string.nclex_med_math_title);
                    break;
            }
            String userData;
            // In portrait, subscriberName is hidden and userNameTv gets the product title and the
            // name on two lines. A name longer than 20 characters is cut to its first 20 and
            // followed by two dots; for example, a 25-character name shows 20 characters plus
            // "..".
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                trimLastTwoCharactersInProductName(productName);
                showHideGone(findViewById(R.id.subscriberName), false);
                usrName = (TextView) findViewById(R.id.userNameTv);
                usrName.setText(productName.concat("\n"));
                if (usrName != null) {
                    if (subscriberName.length() > 20) {
                        userData = subscriberName.substring(0, 20);
                        usrName.append(userData);
                        usrName.append("..");
                    } else {
                        usrName.append(subscriberName);
                    }
                }
            } else {
                // In landscape, the product title, a space and the full name go into
                // subscriberName on one line. This step is skipped if that view is absent.
                userNameTv = (TextView) findViewById(R.id.subscriberName);
                if (userNameTv != null) {
                    userNameTv.setText(productName);
                    userNameTv.append(" " + subscriberName);
                }
            }
        }
    }

    /**
     * Sets the text to a leading space plus userData. If userData is longer than length, it is cut
     * to its first length characters and two dots are added. With length 10, "abcdefghijkl"
     * becomes " abcdefghij..", while a string of exactly 10 characters is kept whole.
     */
    private void limitTextViewCharacters(TextView textView, String userData, int length) {
        if (userData.length() > length) {
            userData = userData.substring(0, length);
            textView.setText(" " + userData);
            textView.append("..");
        } else {
            textView.setText(" " + userData);
        }
    }

}
