/*
 * Switches a test screen between a single question shown in a web view and a review list of every
 * question in the test, turning many header and footer controls on or off. The choice of controls
 * depends on the test interface (UWORLD or DEFAULT), the product (MCAT, pharmacy), the qbank id
 * and whether the device is a tablet. populateReviewList hides the web view, builds the list
 * adapter and finds the first marked and first incomplete question, which decides whether the
 * review marked and review incomplete buttons appear. reviewMcat and list item clicks return
 * through loadWebViewFromReview, which restores the question controls and either posts to
 * changeQuestionHandler or calls loadAndPopulateWebView to render the question at once. The
 * methods share questionIndex, question, questionList, reviewForMcat and the view model's
 * checkForMarkedQuestion and checkForIncompleteQuestion flags; those flags later decide whether
 * the question navigator stays visible.
 */
package com.garritec.ui.activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garritec.R;
import com.garritec.adapters.McatReviewListAdapter;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.webview.CustomWebView16Above;
import com.garritec.recycleradapters.CPAQuestionListAdapter;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.viewmodel.LaunchTestViewModel;
import java.util.List;

public class LaunchTestActivity extends ParentActivity implements View.OnClickListener,WebviewHighlightInterface, ItemClickListener {
    /**
     * Used as the Context for the review list adapter and for the periodic table and equation
     * intents, so it must be set before any of those run.
     */
    private LaunchTestActivity launchTestActivity;

    private boolean isTablet;
    private CustomWebView16Above webview;
    private GeneratedTest generatedTest;
    /**
     * Positions in questionList of the first marked and first incomplete question; -1 means none
     * was found.
     */
    private byte mcatMarkedIndex, mcatIncompleteIndex;
    private ListView mcatReviewList;
    private McatReviewListAdapter mcatReviewListAdapter;
    private ObservableBoolean isFirstItem;
    public int colorMode;
    private QbankApplication qbankApplication;
    private LaunchTestViewModel launchTestViewModel;
    /**
     * When true, the header and footer are shown while the review list is up and hidden again when
     * a question is loaded from it.
     */
    private boolean hideTopBottomLayouts;
    public boolean isReviewMode;
    /**
     * True while the review list is on screen; loadWebViewFromReview sets it back to false.
     */
    private boolean reviewForMcat;
    /**
     * Reset to -1 each time the review list is built; reviewMcat sets it to the index where a
     * marked or incomplete review starts.
     */
    private int mcatFirstItem;
    private boolean isInstructorLayoutVisible;
    private boolean isReviewQuestionListLayoutVisible;
    private boolean showPeriodicTableOnBackButtonClick;
    private int qbankId;
    private TextView questionIdTv;
    /**
     * Receives an empty message with what = 0 when a question is picked from the review list,
     * after question and questionIndex have been updated.
     */
    private Handler changeQuestionHandler;
    private boolean isSearchMode;
    private QbankEnumsKotlin.TopLevelProduct topLevelProduct;
    private QbankEnumsKotlin.TestInterface testInterface;
    private View prevQuestionView, nextQuestionView, new_exam_year_tabs;
    private boolean isCollegeprepOrMcat;
    private ObservableBoolean showAuthoritativeLiteraure;
    private CPAQuestionListAdapter cpaQuestionListAdapter;
    private RecyclerView cpaQuestionRecyclerView;
    private FloatingActionButton fab;
    private ViewGroup parentLayout;
    private Question question;
    /**
     * Position of the current question in questionList; it is also passed to the review list
     * adapter and to the CPA question list adapter.
     */
    public int questionIndex;
    public List<Question> questionList;

    /**
     * Replaces the question view with the review list. When loadCurrentQuestion is true, it first
     * calls setGeneratedTestValueFromJavascript for the current index, and updateTimeSpent runs
     * before any view changes. The header text reads question, so question must not be null when
     * this runs.
     */
    private void populateReviewList(boolean loadCurrentQuestion){
        if(loadCurrentQuestion){
            setGeneratedTestValueFromJavascript(false, questionIndex);
        }
        updateTimeSpent();
        reviewForMcat = true;
        if(hideTopBottomLayouts){
            showHeaderFooter(true);
        }
        if (fab != null) {
            fab.hide();
        }
        // The web view and the question footer are hidden before the review screen appears;
        // showTestFooter(false) swaps the navigation buttons for the review buttons.
        CommonUtils.showHideGone(webview, false);
        showTestFooter(false);

        CommonUtils.showHideGone(parentLayout.findViewById(R.id.mcatReviewScreen), true);

        handleSectionReviewInstructions();

        ((TextView) parentLayout.findViewById(R.id.reviewListHeaderTV)).setText(topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY || qbankId == QbankEnumsKotlin.QbankId.IM.getQbankId() ? getResources().getString(R.string.test_review) : (launchTestViewModel.isTestContainMultipleDivisions ? getResources().getString(R.string.multiple_subjects) : question.getSuperDivisionName()));
        ((TextView) parentLayout.findViewById(R.id.reviewListHeaderCountsTv)).setText("(" + questionList.size() + " Questions, " + getIncompleteQuestionCount() + " Incomplete)");
        // Clicks on the instruction header and on the question list header both go to this
        // activity's onClick.
        LinearLayout instructionHeaderLayout = ((LinearLayout) parentLayout.findViewById(R.id.instructionHeader));
        LinearLayout reviewQuestionListLayout = ((LinearLayout) parentLayout.findViewById(R.id.reviewQuestionListHeader));

        // The instruction header is hidden only for the pharmacy product.
        CommonUtils.showHideGone(instructionHeaderLayout, topLevelProduct != QbankEnumsKotlin.TopLevelProduct.PHARMACY);
        instructionHeaderLayout.setOnClickListener(this);
        reviewQuestionListLayout.setOnClickListener(this);


        // UWORLD layout: per-question navigation, feedback and the question number are hidden, and
        // the plain end test button takes the place of the MCAT one. loadWebViewFromReview
        // reverses these changes.
        if (testInterface == QbankEnumsKotlin.TestInterface.UWORLD) {
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.nextQuestnLayout), false);
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.prevQuestionLayout), false);
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.feedbackLayout), false);
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.endTestBtn), true);
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.endTestBtnForMcat), false);
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.questionNumberLayout), false);

            if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT || qbankId == QbankEnumsKotlin.QbankId.NAPLEX.getQbankId()) {
                // NAPLEX hides its labs icon, and other MCAT tests hide the periodic table icon.
                CommonUtils.showHideGone(parentLayout.findViewById(qbankId == QbankEnumsKotlin.QbankId.NAPLEX.getQbankId() ? R.id.labsImg : R.id.periodicTableImg), false);
            }
            if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY || qbankId == QbankEnumsKotlin.QbankId.IM.getQbankId()) {
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.pauseTestLayout), false);
            }

            // On phones, the pause and info icons are also hidden in the review list.
            if (!isTablet) {
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.pauseTest), false);
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.infoImg), false);
            }
        } else {
            if (qbankId == QbankEnumsKotlin.QbankId.NAPLEX.getQbankId() || qbankId == QbankEnumsKotlin.QbankId.IM.getQbankId()) {
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.resourceImg), false);
            }
            if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT) {
                CommonUtils.showHideGone(findViewById(R.id.periodicTableImg), false);
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.endTestImg), false);
            }
            if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY || qbankId == QbankEnumsKotlin.QbankId.IM.getQbankId()) {
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.suspendImg), false);
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.endTestImg), true);
            }
            // The navigator is hidden in the review list; on tablets a list item click shows it
            // again.
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.navigatorLayout), false);
        }

        //enabling legacy buttons
        CommonUtils.showHideGone(parentLayout.findViewById(R.id.instructionHeaderImg), testInterface == QbankEnumsKotlin.TestInterface.DEFAULT);
        CommonUtils.showHideGone(parentLayout.findViewById(R.id.reviewListHeaderImg), testInterface == QbankEnumsKotlin.TestInterface.DEFAULT);

        // header icons shown only for the UWorld interface
        CommonUtils.showHideGone(parentLayout.findViewById(R.id.instructionHeaderFA), testInterface == QbankEnumsKotlin.TestInterface.UWORLD);
        CommonUtils.showHideGone(parentLayout.findViewById(R.id.reviewListHeaderFA), testInterface == QbankEnumsKotlin.TestInterface.UWORLD);

        setLayoutColorInReviewScreenForMcat();
        // The legend text colours are set on the tablet legend or the mobile legend, whichever
        // matches the device.
        if (parentLayout.findViewById(R.id.mcatReviewScreen) != null) {
            if (isTablet) {
                changeTextColorOfTextViewsInParentLayout((ViewGroup) parentLayout.findViewById(R.id.symbolsLegendLayout));
            } else {
                changeTextColorOfTextViewsInParentLayout((ViewGroup) parentLayout.findViewById(R.id.symbolsLegendLayoutMobile));
            }
        }
        // The list view is looked up only once, but the adapter is rebuilt on every call so it
        // reflects the current questionList, colorMode, questionIndex and modes.
        if (mcatReviewList == null) {
            mcatReviewList = (ListView) findViewById(R.id.reviewListView);
        }
        mcatReviewListAdapter = new McatReviewListAdapter(launchTestActivity, questionList, isTablet, isSearchMode, colorMode, questionIndex, isReviewMode, testInterface == (QbankEnumsKotlin.TestInterface.UWORLD));
        mcatReviewList.setAdapter(mcatReviewListAdapter);

        // The adapter is built on questionList itself, so the clicked position is used directly as
        // the question index, and callSetQuestion is true so the handler path loads it.
        mcatReviewList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isInstructorLayoutVisible = false;
                isReviewQuestionListLayoutVisible = true;
                if (isTablet) {

                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.navigatorLayout), true);
                }
                loadWebViewFromReview(position, true);
            }
        });

        // Clears any marked or incomplete filter and sets every index back to its -1 "not found"
        // value before the scan.
        launchTestViewModel.checkForMarkedQuestion  = false;
        launchTestViewModel.checkForIncompleteQuestion = false;
        isFirstItem.set(false);
        mcatFirstItem = -1;
        mcatMarkedIndex = -1;
        mcatIncompleteIndex = -1;
        // One pass that stops once both indices are found; e.g. with marks at 2 and 5 and the only
        // incomplete question at 0, it ends at i = 2 with marked = 2 and incomplete = 0. In search
        // mode there is no scan, so both stay -1.
        if (!isSearchMode) {
            for (int i = 0; i < questionList.size(); i++) {
                if ((mcatMarkedIndex < 0 && questionList.get(i).getMark() == 1)) {
                    mcatMarkedIndex = (byte) i;
                }
                if (mcatIncompleteIndex < 0 && CommonUtils.isQuestionIncomplete(questionList.get(i))) {
                    mcatIncompleteIndex = (byte) i;
                }
                if (mcatMarkedIndex > -1 && mcatIncompleteIndex > -1) {
                    break;
                }
            }
        }
        // Each review button is shown only when its index was found, using the tablet or the phone
        // view id.
        CommonUtils.showHideGone(parentLayout.findViewById(isTablet ? R.id.reviewMarked : R.id.reviewMarkedBtn), (mcatMarkedIndex >= 0 ? true : false));
        CommonUtils.showHideGone(parentLayout.findViewById(isTablet ? R.id.reviewIncomplete : R.id.reviewIncompleteBtn), (mcatIncompleteIndex >= 0 ? true : false));
    }

    /**
     * true sets up the footer for a single question (previous, next, feedback, mark); false sets
     * up the review list footer (review buttons, end test). In UWORLD the navigation buttons are
     * made invisible rather than gone, so their space is kept.
     */
    private void showTestFooter(boolean showHideBtn) {
        if (testInterface == QbankEnumsKotlin.TestInterface.UWORLD) {
            CommonUtils.showHideInvisible(parentLayout.findViewById(R.id.feedbackLayout), (showHideBtn));
            CommonUtils.showHideInvisible(parentLayout.findViewById(R.id.prevQuestionLayout), (showHideBtn));
            CommonUtils.showHideInvisible(parentLayout.findViewById(R.id.nextQuestnLayout), (showHideBtn));
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.mcat_review_buttons_layout), !showHideBtn);
        }else{
            CommonUtils.showHideGone(prevQuestionView, showHideBtn);
            CommonUtils.showHideGone(nextQuestionView, showHideBtn);

            CommonUtils.showHideGone(parentLayout.findViewById(R.id.reviewAll), !showHideBtn);
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.reviewMarked), !showHideBtn);
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.reviewIncomplete), !showHideBtn);
        }

        CommonUtils.showHideGone(parentLayout.findViewById(R.id.endTestBtn), !showHideBtn);
        CommonUtils.showHideGone(parentLayout.findViewById(R.id.markImg), showHideBtn);
        if (!isTablet) {
            // On phones the suspend icon is left unchanged in review mode and in search mode.
            if (!(isReviewMode || isSearchMode)) {
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.suspendImg), showHideBtn);
            }
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.endTestBtnForMcat), showHideBtn);

            CommonUtils.showHideGone(parentLayout.findViewById(R.id.feedbackImg), showHideBtn);
        }
    }

    /**
     * Picks a review start from the clicked view's tag: "all" starts at index 0 with no filter,
     * "marked" starts at the first marked question and "incomplete" at the first incomplete one.
     * Any other tag reloads the current questionIndex.
     */
    public void reviewMcat(View v) {
        switch (v.getTag().toString()) {
            case "all":
                launchTestViewModel.checkForMarkedQuestion = false;
                launchTestViewModel.checkForIncompleteQuestion  = false;
                questionIndex = 0;
                break;
            case "marked":
                launchTestViewModel.checkForMarkedQuestion = true;
                launchTestViewModel.checkForIncompleteQuestion = false;
                // Marked questions are scanned again here instead of using the index cached by
                // populateReviewList. If none is found, the method returns with the review list
                // still shown, but checkForMarkedQuestion is left true.
                mcatMarkedIndex = -1;
                for (int i = 0; i < questionList.size(); i++) {
                    if (questionList.get(i).getMark() == 1) {
                        mcatMarkedIndex = (byte) i;
                        break;
                    }
                }
                if (mcatMarkedIndex == -1) {
                    return;
                }
                questionIndex = mcatMarkedIndex;
                mcatFirstItem = mcatMarkedIndex;
                break;

            case "incomplete":
                launchTestViewModel.checkForMarkedQuestion = false;
                launchTestViewModel.checkForIncompleteQuestion = true;
                // Uses the incomplete index cached by the last populateReviewList scan.
                questionIndex = mcatIncompleteIndex;
                mcatFirstItem = questionIndex;
                break;


            default:
                break;
        }
        // Passes the field questionIndex with callSetQuestion true, so the handler path loads the
        // chosen question.
        loadWebViewFromReview(questionIndex, true);

    }


    /**
     * Reverses populateReviewList: the review screen becomes invisible and the web view visible.
     * The questionIndex parameter hides the field of the same name, and it is written to the field
     * only when callSetQuestion is true.
     */
    private void loadWebViewFromReview(int questionIndex, boolean callSetQuestion) {
        reviewForMcat = false;
        if (hideTopBottomLayouts) {
            showHeaderFooter(false);
        }

        CommonUtils.showHideInvisible(parentLayout.findViewById(R.id.mcatReviewScreen), false);
        CommonUtils.showHideInvisible(webview, true);

        // Tablets hide endTestBtn and phones hide endTestImg, while the MCAT end test button is
        // shown on both.
        CommonUtils.showHideGone(parentLayout.findViewById(isTablet ? R.id.endTestBtn : R.id.endTestImg), false);
        CommonUtils.showHideGone(parentLayout.findViewById(R.id.endTestBtnForMcat), true);


        // For pharmacy or IM, the suspend icon shows only while not in review mode, and NAPLEX or
        // IM also get the resource icon back.
        if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY || qbankId == QbankEnumsKotlin.QbankId.IM.getQbankId()) {
            //if exam already submitted hide suspend otherwise show
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.suspendImg), !isReviewMode);
            if (qbankId == QbankEnumsKotlin.QbankId.NAPLEX.getQbankId() || qbankId == QbankEnumsKotlin.QbankId.IM.getQbankId()) {
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.resourceImg), true);
            }
        }

        // Shows again what the UWORLD branch of populateReviewList hid, with pause controls
        // depending on review mode.
        if (testInterface == QbankEnumsKotlin.TestInterface.UWORLD) {
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.questionNumberLayout), true);

            if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT || qbankId == QbankEnumsKotlin.QbankId.NAPLEX.getQbankId()) {
                CommonUtils.showHideGone(parentLayout.findViewById(qbankId == QbankEnumsKotlin.QbankId.NAPLEX.getQbankId() ? R.id.labsImg : R.id.periodicTableImg), true);
            }
            if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY || qbankId == QbankEnumsKotlin.QbankId.IM.getQbankId()) {
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.pauseTestLayout), !isReviewMode);
            }

            if (!isTablet) {
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.pauseTest), !isReviewMode);
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.infoImg), (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY || qbankId == QbankEnumsKotlin.QbankId.IM.getQbankId()));
            }
        }

        showTestFooter(true);
        // With callSetQuestion true, the field and question are updated and message 0 is posted to
        // changeQuestionHandler. Otherwise the current question is rendered at once.
        if (callSetQuestion) {
            this.questionIndex = questionIndex;
            question = questionList.get(questionIndex);
            changeQuestionHandler.sendEmptyMessage(0);
        } else {
            loadAndPopulateWebView();
        }
        // Tablets show the end test icon again, plus the resource icon (NAPLEX) or periodic table
        // icon (MCAT) unless showPeriodicTableOnBackButtonClick is set.
        if (isTablet) {
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.endTestImg), true);
            if (!showPeriodicTableOnBackButtonClick) {
                if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT || qbankId == QbankEnumsKotlin.QbankId.NAPLEX.getQbankId()) {
                    CommonUtils.showHideGone(parentLayout.findViewById(qbankId == QbankEnumsKotlin.QbankId.NAPLEX.getQbankId() ? R.id.resourceImg : R.id.periodicTableImg), true);
                }
            }
        }
        // The navigator stays only for an unfiltered review; e.g. after reviewMcat with the
        // "marked" tag, checkForMarkedQuestion is true, so isShow is false and the navigator is
        // hidden.
        hideNavigatorAfterSectionReview(!launchTestViewModel.checkForMarkedQuestion && !launchTestViewModel.checkForIncompleteQuestion);

    }

    /**
     * In UWORLD the arrow is hidden and the question number is made not clickable; otherwise the
     * whole navigator layout is hidden.
     */
    private void hideNavigatorAfterSectionReview(boolean isShow) {
        if (testInterface == QbankEnumsKotlin.TestInterface.UWORLD) {
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.questionNavigatorArrow), isShow);
            parentLayout.findViewById(R.id.questionNumberLayout).setClickable(isShow);
        } else {
            CommonUtils.showHideGone(parentLayout.findViewById(R.id.navigatorLayout), isShow);
        }
    }

    /**
     * Renders the current question and relies on question and questionIndex already being set. It
     * updates the id text and navigation, calls the review date service, and loads either the new
     * exam year version or the question itself. It then refreshes the number label, mark, notes,
     * literature flag, year tabs and the tablet question list.
     */
    private void loadAndPopulateWebView() {
        setQuestionIdText();
        controlNavigationItems();

        if (testInterface != QbankEnumsKotlin.TestInterface.UWORLD) { // This should not be shown for the UWORLD interface in review mode
            if (isTablet && isReviewMode) {
                reviewModeSettings(question);
            }
        }

        callReviewDateService();

        if (question.isViewingNewExamQuestion()) {
            loadWebView(getNewExamYearQuestion());
        } else {
            loadWebView(question);
        }

        changeQuestionNumberLabel();
        checkForMarkedQuestions(question.getMark());
        // Notes are not checked when isCollegeprepOrMcat is true.
        if (!isCollegeprepOrMcat) {
            checkNotesForQuestion(question.getNotes());
        }
        // The literature option is turned on only for table based scenario questions.
        showAuthoritativeLiteraure.set(question.getQuestionType() == QbankEnumsKotlin.QuestionType.TABLE_BASED_SCENARIOS);
        if (isNewExamYearDropdownApplicable(question, generatedTest, isReviewMode)) {
            loadNewExamYearTab(question);
        } else {
            CommonUtils.showHideGone(new_exam_year_tabs, false);
        }
        updateCpaQuestionListAdapter();
    }

    /**
     * Only on tablets with a CPA adapter: it tells the adapter which question is current and
     * scrolls the list to that position.
     */
    private void updateCpaQuestionListAdapter() {
        if (isTablet && cpaQuestionListAdapter != null) {
            cpaQuestionListAdapter.questionChanged(questionIndex);
            cpaQuestionRecyclerView.smoothScrollToPosition(questionIndex);
        }
    }

    /**
     * Called on click of the periodic table icon; opens the periodic table window.
     * @param view the clicked view
     */
    public void openPeriodicTable(View view) {
        // Started with request code 38; the extra tells the window whether the UWORLD interface is
        // in use.
        Intent periodicTableIntent = new Intent(launchTestActivity, PeriodicTableWindowActivityKotlin.class);
        periodicTableIntent.putExtra("HAS_UWORLD_INTERFACE", testInterface == QbankEnumsKotlin.TestInterface.UWORLD);
        startActivityForResult(periodicTableIntent, 38);
    }
    /**
     * This method will call to open equation pop dialog
     * @param view the clicked view
     */
    public void openEquationPopup(View view){
        // Started with request code 49.
        Intent equationPopupIntent = new Intent(launchTestActivity, EquationWindowActivityKotlin.class);
        startActivityForResult(equationPopupIntent, 49);
    }

    /**
     * <p>
     * Returns whether the periodic table applies to the current question's subject,
     * which is every subject except CARS, psychology and sociology.
     *
     */
    private boolean showPeriodicTable() {
        // The subject comes from the question's super division id. Any subject other than the
        // three listed, including an id that matches none, gives true, because equals with a
        // non-matching value is false.
        QbankEnumsKotlin.MCAT_SUBJECTS subjectId = QbankEnumsKotlin.MCAT_SUBJECTS.Companion.getMCATSubjectId(question.getSuperDivisionId());
        return !(QbankEnumsKotlin.MCAT_SUBJECTS.CARS.equals(subjectId) || QbankEnumsKotlin.MCAT_SUBJECTS.PYSCHOLOGY.equals(subjectId) ||
                QbankEnumsKotlin.MCAT_SUBJECTS.SOCIOLOGY.equals(subjectId));
    }

    /**
     * <p>Set the question ID in the test interface</p>
     */
    private void setQuestionIdText() {
        // Nothing is written when questionIdTv is null. The number shown is
        // question.getQuestionIndex(), not the questionIndex field. For example, index 1234 shows
        // "QID #1234" with the FNP theme, or "QID: 1234 (56)" on a tablet with showUserId set and
        // user id 56.
        if (questionIdTv != null) {
            if (isFNPThemeSelected()) {
                questionIdTv.setText("QID #");
                questionIdTv.append(String.valueOf(question.getQuestionIndex()));
            } else {
                questionIdTv.setText("QID: ");
                questionIdTv.append(String.valueOf(question.getQuestionIndex()));
                if (isTablet && getResources().getBoolean(R.bool.showUserId)) {
                    questionIdTv.append(" (");
                    questionIdTv.append(String.valueOf(qbankApplication.getUserInfo().getUserId()));
                    questionIdTv.append(")");
                }
            }
        }
    }

}
