/*
 * Shows a popup listing the current test's questions so the user can jump to one, and hands the
 * choice back to the calling activity through setResult. onCreate reads test state from the
 * application object, or sends the user to login when there is none. It then picks a theme and
 * layout from the intent flags, the product and the qbank id, and builds navigatorQuestionList.
 * initNavigator sizes the popup and binds either a ListView adapter or a CPA RecyclerView adapter.
 * Row clicks pass through navigateToQuestion to closeNavigator, which returns the chosen sequence
 * id and index. For some qbanks, header clicks re-sort the list in place with QuestionComparator.
 */
package com.garritec.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.GenerateExam;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Product;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.listeners.ClickListener;
import com.garritec.recycleradapters.CpaQuestionNavigatorAdapter;
import com.garritec.ui.filter.QuestionNoAdapter;
import com.garritec.ui.filter.QuestionNoAdapterForPearsonTablet;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This Activity is used for handling the navigator popup window functionality.
 */

public class NavigatorWindowActivity extends PopupWindowActivity implements View.OnClickListener {
    /**
     * Rows shown in the navigator. For PA it is the same list object stored as generatedTest's
     * sorted list, so in-place sorting here persists on the test. For other qbanks it is a
     * separate copy of the filtered or full list.
     */
    private List<Question> navigatorQuestionList;
    private QbankApplication qbankApplication;
    private NavigatorWindowActivity navigatorWindowActivity;
    private int qbankId, lastTestIdVisited;
    private GeneratedTest generatedTest;
    private QbankEnums.TopLevelProduct topLevelProduct;
    private int colorMode;
    /**
     * Starts as the intent's index and is replaced on selection by the index returned to the
     * caller under "result".
     */
    private int questionIndex;
    private boolean isEndTest;
    /**
     * Sent back in closeNavigator and kept across recreation through onSaveInstanceState; onPause
     * clears it and onUserLeaveHint sets it.
     */
    private boolean isNavigatorActivityClosed;
    private boolean isSearchMode, isReviewMode, isTablet, sortAsDescending, hasUWorldInterface;
    /**
     * Tag of the last clicked header column; empty until the first header click, which onClick
     * uses to decide whether to flip direction.
     */
    private String sortTag;
    /**
     * Accumulated once in initializeQuestionListView; it starts at zero because that method runs
     * once per onCreate.
     */
    private int unansweredCount = 0;
    private int questionSequenceId;
    private LinearLayout parentLayout;
    private ArrayAdapter adapter;
    private GenerateExam generateExam;

    /**
     * Validates shared test state, reads the intent extras, applies the theme before inflating the
     * layout, builds the question list, then hands off to initNavigator.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        navigatorWindowActivity = this;
        isTablet = CommonUtils.isTablet(this);
        topLevelProduct = CommonUtils.getTopLevelProduct(navigatorWindowActivity);
        qbankApplication = CommonUtils.getApplicationContext(this);
        // Without a generated test or exam there is nothing to list, so the user is sent to login
        // and this activity finishes without setting a result.
        if (qbankApplication == null || (qbankApplication.getGeneratedTest() == null && qbankApplication.getGenerateExam() == null)) {
            Intent intent = new Intent(this, LoginActivityKotlin.class);
            // CLEAR_TOP removes any activities above an existing login instance rather than
            // stacking a new one on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            qbankId = qbankApplication.getSubscription().getqBankId();
            questionIndex = getIntent().getIntExtra("questIndex", 0);
            questionSequenceId = getIntent().getIntExtra("questionSequenceId", 0);
            colorMode = getIntent().getIntExtra("colorMode", QbankEnums.ColorMode.WHITE.getColorModeId());
            isEndTest = getIntent().getBooleanExtra("isEndTest", false);
            isSearchMode = getIntent().getBooleanExtra("isSearchMode", false);
            isReviewMode = getIntent().getBooleanExtra("isReviewMode", false);
            // Falls back to the field's current value, which is still 0 at this point.
            lastTestIdVisited = getIntent().getIntExtra("lastTestIdVisited", lastTestIdVisited);
            hasUWorldInterface = getIntent().getBooleanExtra("hasUWorldInterface", false);
            // The theme must be chosen here, before setContentView, so the inflated views pick up
            // its attributes.
            if (hasUWorldInterface) {
                CommonUtils.setUWorldInterfaceColorTheme(navigatorWindowActivity, colorMode);
            } else {
                // On MCAT tablets only sepia and black get a dedicated style; any other color mode
                // keeps the manifest theme.
                if (isTablet && topLevelProduct == QbankEnums.TopLevelProduct.MCAT) {
                    if (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()) {
                        navigatorWindowActivity.setTheme(R.style.PearsonSepia);
                    } else if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
                        navigatorWindowActivity.setTheme(R.style.PearsonNight);
                    }
                } else {
                    CommonUtils.setCustomTheme(navigatorWindowActivity, topLevelProduct, colorMode);
                }
            }

            // CPA tablets use a RecyclerView layout. initNavigator repeats this same test to
            // choose initializeQuestionRecyclerViewForCpa, so the two conditions must stay in
            // step.
            if (isTablet && (topLevelProduct == QbankEnums.TopLevelProduct.CPA && (CommonUtils.isOldCPA(qbankId) || CommonUtils.isNewCPA(qbankId)))) {
                setContentView(R.layout.question_navigator_popup_cpa);
            } else if (isTablet && hasUWorldInterface) {
                setContentView(R.layout.qlist_popup_cfa);
            } else {
                setContentView(R.layout.qlist_popup);
            }
            parentLayout = (LinearLayout) findViewById(R.id.navigatorPopupHeader);
            // Sort headers appear only outside search mode, only for non-NGN tests, and only for
            // the listed qbanks and products. Elsewhere the headers have no click listeners and
            // onClick never runs.
            if (!isSearchMode && !getIntent().getBooleanExtra("isNgn", false) &&
                    (qbankId == QbankEnums.QBANK_ID.PA.getQbankId() || qbankId == QbankEnums.QBANK_ID.NCLEX_RN.getQbankId()
                            || qbankId == QbankEnums.QBANK_ID.NCLEX_PN.getQbankId() || qbankId == QbankEnums.QBANK_ID.FNP.getQbankId()
                            || topLevelProduct == QbankEnums.TopLevelProduct.PHARMACY || qbankId == QbankEnums.QBANK_ID.CFA_LEVEL_1.getQbankId()
                            || topLevelProduct == QbankEnums.TopLevelProduct.COLLEGEPREP)) {
                setSortViewsForNavigator();
            }
            if (qbankApplication.getGenerateExam() != null) {
                generateExam = qbankApplication.getGenerateExam();
                // The exam map is keyed by the last visited test id. If that key is missing,
                // generatedTest stays null and no question list is built.
                generatedTest = (GeneratedTest) generateExam.getGeneratedExamMap().get(lastTestIdVisited);
            } else {
                generatedTest = qbankApplication.getGeneratedTest();
            }
            if (generatedTest != null) {
                // PA keeps a sorted list on the test itself. The first opening seeds it from the
                // filtered list, or from the full list when the filtered list is empty. Later
                // openings reuse it, so a sort chosen earlier is still in effect.
                if (qbankId == QbankEnums.QBANK_ID.PA.getQbankId()) {
                    navigatorQuestionList = new ArrayList<>();
                    if (CommonUtils.isNullOrEmpty(generatedTest.getSortedQuestionList())) {
                        if (!CommonUtils.isNullOrEmpty(generatedTest.getFilteredQuestionList())) {
                            navigatorQuestionList.addAll(generatedTest.getFilteredQuestionList());
                        } else {
                            navigatorQuestionList.addAll(generatedTest.getQuestionList());
                        }
                        generatedTest.setSortedQuestionList(navigatorQuestionList);
                    } else {
                        navigatorQuestionList = generatedTest.getSortedQuestionList();
                    }
                } else {
                    // Other qbanks rebuild a fresh copy each time. Sorting in onClick then
                    // reorders only this copy, never the test's own lists.
                    if (!CommonUtils.isNullOrEmpty(navigatorQuestionList)) {
                        navigatorQuestionList.clear();
                    } else {
                        navigatorQuestionList = new ArrayList<>();
                    }

                    if (!CommonUtils.isNullOrEmpty(generatedTest.getFilteredQuestionList())) {
                        navigatorQuestionList.addAll(generatedTest.getFilteredQuestionList());
                    } else {
                        navigatorQuestionList.addAll(generatedTest.getQuestionList());
                    }
                }
            }

            // Only the closed flag is restored; the list and the sort state are rebuilt from the
            // test.
            if (savedInstanceState != null) {
                isNavigatorActivityClosed = savedInstanceState.getBoolean("IS_NAVIGATOR_ACTIVITY_CLOSED");
            }
            initNavigator();
        }
    }

    /*****
     * This method handles the navigator view of the screen.
     */
    private void initNavigator() {
        if (isTablet) {
            int width;
            int height;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                width = CommonUtils.getScaledWidth(0.70, navigatorWindowActivity);
                height = CommonUtils.getScaledHeight(0.60, navigatorWindowActivity);
            } else {
                width = CommonUtils.getScaledWidth(0.50, navigatorWindowActivity);
                height = CommonUtils.getScaledHeight(0.70, navigatorWindowActivity);
            }
            ViewGroup.LayoutParams popupWindowLayoutParams = parentLayout.getLayoutParams();
            popupWindowLayoutParams.width = width;
            popupWindowLayoutParams.height = height;
            parentLayout.setLayoutParams(popupWindowLayoutParams);
            parentLayout.setGravity(Gravity.CENTER_VERTICAL);
            // otl is the touch listener inherited from PopupWindowActivity.
            parentLayout.setOnTouchListener(otl);
            parentLayout.invalidate();
        }
        // The notes column is hidden for these products and for CPA exams outside review mode.
        if (topLevelProduct == QbankEnums.TopLevelProduct.MCAT || topLevelProduct == QbankEnums.TopLevelProduct.COLLEGEPREP
                || qbankId == QbankEnums.QBANK_ID.PA.getQbankId() || qbankId == QbankEnums.QBANK_ID.FNP.getQbankId()
                || (topLevelProduct == QbankEnums.TopLevelProduct.CPA && !isReviewMode && qbankApplication.getGenerateExam() != null)) {
            if (isTablet) {
                // On tablets the column is removed from layout. On phones it is made invisible, so
                // it keeps its space in the header row.
                CommonUtils.showHideGone(parentLayout.findViewById(R.id.notesLinearLayout), false);
            } else {
                CommonUtils.showHideInvisible(parentLayout.findViewById(R.id.notesLinearLayout), false);
            }
        }
        Window window = getWindow();
        // The window fills the screen so the sized header box can sit inside it and receive
        // outside touches.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (isTablet && (topLevelProduct == QbankEnums.TopLevelProduct.CPA && (CommonUtils.isOldCPA(qbankId) || CommonUtils.isNewCPA(qbankId)))) {
            initializeQuestionRecyclerViewForCpa();
        } else {
            initializeQuestionListView();
        }
    }

    /**
     * Shows the four sort icons and routes header clicks to onClick. Each header's view tag must
     * be one of the sort tags that QuestionComparator switches on.
     */
    private void setSortViewsForNavigator() {
        CommonUtils.showHideGone(parentLayout.findViewById(R.id.questionSortTv), true);
        CommonUtils.showHideGone(parentLayout.findViewById(R.id.statusSortTv), true);
        CommonUtils.showHideGone(parentLayout.findViewById(R.id.markSortTv), true);
        CommonUtils.showHideGone(parentLayout.findViewById(R.id.notesSortTv), true);
        CommonUtils.setClickListner(parentLayout.findViewById(R.id.questionLinearLayout), this);
        CommonUtils.setClickListner(parentLayout.findViewById(R.id.statusLinearLayout), this);
        CommonUtils.setClickListner(parentLayout.findViewById(R.id.markLinearLayout), this);
        CommonUtils.setClickListner(parentLayout.findViewById(R.id.notesLinearLayout), this);
    }

    /*****
     * This method is used for handling the question list view and setting data into it.
     */
    private void initializeQuestionListView() {
        ListView questionListView = (ListView) findViewById(R.id.qlistView);
        if (isTablet) {
            TextView questionNumberInfo = (TextView) findViewById(R.id.questionNumberInfo);
            if (questionNumberInfo != null) {
                // A question counts as unseen when no time was spent on it, unless it is the
                // current question outside review mode. Example: 10 questions, 3 with time spent,
                // and an untouched current question give "10 Questions, 6 Unseen".
                int unseenQuestionCount = 0;
                questionNumberInfo.setText(String.valueOf(navigatorQuestionList.size()));
                questionNumberInfo.append(" Questions");
                for (int i = 0; i < navigatorQuestionList.size(); i++) {
                    Question question = navigatorQuestionList.get(i);
                    if (question.getTimeSpent() != 0) {
                        continue;
                    }
                    if (isReviewMode || questionSequenceId != question.getQuestionSequence()) {
                        unseenQuestionCount++;
                    }
                }
                questionNumberInfo.append(",");
                questionNumberInfo.append(" ");
                questionNumberInfo.append(String.valueOf(unseenQuestionCount));
                questionNumberInfo.append(" Unseen");
            }
            // Tags must be filled before the adapter is created so rows can bind them.
            setQuestionTagForNavigator();
            adapter = new QuestionNoAdapterForPearsonTablet(navigatorWindowActivity, navigatorQuestionList, isReviewMode, isSearchMode, questionSequenceId, colorMode, isEndTest, qbankId, hasUWorldInterface);
        } else {
            TextView qListTitle = (TextView) findViewById(R.id.questionListTv);
            if (qListTitle != null) {
                // Search mode shows a plain title. Otherwise the test name is shown, or "Test# "
                // plus the test id when the name is empty.
                qListTitle.setText(isSearchMode ? "Question" : (!CommonUtils.isNullOrEmpty(generatedTest.getTestName())) ? "Qs for Test: " + generatedTest.getTestName() : "Qs for Test# " + generatedTest.getTestId());
            }
            setQuestionTagForNavigator();
            adapter = new QuestionNoAdapter(navigatorWindowActivity, navigatorQuestionList, isReviewMode, questionSequenceId, colorMode, isSearchMode, qbankId, hasUWorldInterface);
        }
        questionListView.setAdapter(adapter);
        if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
            // For college-prep tablets ending a test, questions that are omitted and not submitted
            // are counted. When any exist, the end-test warning banner is shown.
            if (isEndTest && !isReviewMode && isTablet) {
                for (Question question : navigatorQuestionList) {
                    if (question.getOmitted() == 1 && question.getSubmitted() == 0) {
                        ++unansweredCount;
                    }
                }

                if (unansweredCount > 0) {
                    CommonUtils.showHideGone(parentLayout.findViewById(R.id.unansweredTvLinearLayout), true);
                    TextView unansweredTv = (TextView) parentLayout.findViewById(R.id.unansweredTv);
                    unansweredTv.setText("You have " + unansweredCount + " unanswered questions, do you still want to end this test?");
                }
            }
        }
        // In simulation mode the rows cannot be used to jump. The product is looked up by qbankId
        // in the subscription's map.
        if (!isReviewMode && qbankApplication.getSubscription().getQbankMap() != null &&
                ((Product) qbankApplication.getSubscription().getQbankMap().get(qbankId)).isSimulationMode()) {
            questionListView.setClickable(false);
        } else {
            questionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    navigateToQuestion(position);
                }
            });
        }
        // setSelection positions the list immediately, and smoothScrollToPosition then animates to
        // the same row.
        questionListView.setSelection(questionIndex);
        questionListView.smoothScrollToPosition(questionIndex);
    }

    /**
     * Only the position overload of ClickListener does anything; the other two overloads are left
     * empty.
     */
    private void initializeQuestionRecyclerViewForCpa() {
        RecyclerView recyclerView = (RecyclerView) parentLayout.findViewById(R.id.qlistView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        CpaQuestionNavigatorAdapter adapter = new CpaQuestionNavigatorAdapter(navigatorQuestionList, questionIndex, isSearchMode, isReviewMode, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                navigateToQuestion(position);
            }

            @Override
            public void onClick(View view) {
            }

            @Override
            public void onClick(View view, int list_position, int second_position) {
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * A question that follows others in its set cannot be opened while the previous row in the
     * same set is unlocked. Review mode and college prep skip this check.
     */
    private void navigateToQuestion(int position) {
        Question question = navigatorQuestionList.get(position);
        if (!CommonUtils.isAsCollegePrep(topLevelProduct) && !isReviewMode && question.getPreviousQuestion() != 0) {
            if (position > 0) {
                Question previousQst = navigatorQuestionList.get(position - 1);
                if (previousQst != null && !previousQst.isQuestionLocked()) {
                    // Only the row directly above is checked, and only when it shares the parent
                    // question id.
                    if (previousQst.getParentQuestionId() == question.getParentQuestionId()) {
                        CommonUtils.ShowDialog(null, 0, null, "You must first answer the previous questions(s) or if already answered, you must lock the previous question(s) in this question set", navigatorWindowActivity);
                        return;
                    }
                }
            }
        }
        questionSequenceId = question.getQuestionSequence();
        // For non-PA qbanks, the returned index is looked up in the test's own filtered list, or
        // in the full list, so sorting the navigator copy does not change it. For PA the navigator
        // position is used as is.
        questionIndex = (qbankId != QbankEnums.QBANK_ID.PA.getQbankId()) ? (!CommonUtils.isNullOrEmpty(generatedTest.getFilteredQuestionList()) ? generatedTest.getFilteredQuestionList() : generatedTest.getQuestionList()).indexOf(question) : position;
        closeNavigator(getCurrentFocus());
    }

    /*****
     * This method is used when clicked on the yes button.
     */
    public void onClickYes(View view) {
        Intent intent = new Intent();
        intent.putExtra("endTestFlag", true);
        intent.putExtra("Activity_Paused", false);
        setResult(RESULT_OK, intent);
        finish();
    }

    /****
     * This method is used for closing the navigator.
     */
    public void closeNavigator(View view) {
        isNavigatorActivityClosed = true;
        Intent intent = new Intent();
        intent.putExtra("Activity_Paused", false);
        intent.putExtra("questionSequenceId", questionSequenceId);
        intent.putExtra("result", questionIndex);
        intent.putExtra("isPopupWindowActivityClosed", isNavigatorActivityClosed);
        // isActivtyExited is inherited from PopupWindowActivity.
        intent.putExtra("exitedFromResume", isActivtyExited);
        setResult(RESULT_OK, intent);
        finish();
    }

    /****
     * Saves the navigator closed state, which is restored in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("IS_NAVIGATOR_ACTIVITY_CLOSED", isNavigatorActivityClosed);
    }

    /**
     * The flag is reset so that a pause alone is not reported as a close.
     */
    @Override
    protected void onPause() {
        isNavigatorActivityClosed = false;
        super.onPause();
    }

    /****
     * Closes the navigator when the activity was exited while in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isActivtyExited) {
            closeNavigator(getCurrentFocus());
        }
    }

    @Override
    protected void onUserLeaveHint() {
        isNavigatorActivityClosed = true;
        super.onUserLeaveHint();
    }

    /**
     * Back is routed through closeNavigator so the caller receives a result instead of a plain
     * finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeNavigator(getCurrentFocus());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /****
     * Assigns alternating REGULAR / CUSTOMIZED tags to consecutive question sets
     * for questions that have no tag yet.
     */
    private void setQuestionTagForNavigator() {
        if (!CommonUtils.isNullOrEmpty(navigatorQuestionList)) {
            for (int i = 0; i < navigatorQuestionList.size(); i++) {
                Question question = navigatorQuestionList.get(i);
                if ((question.getSetIndicatorTag() == null) || question.getSetIndicatorTag().isEmpty()) {
                    if (i == 0) {
                        question.setSetIndicatorTag("REGULAR");
                    } else {
                        Question prevQuestion = navigatorQuestionList.get(i - 1);
                        if (prevQuestion.getParentQuestionId() != question.getParentQuestionId()) {
                            String parentTagOfPrevQuestion = prevQuestion.getSetIndicatorTag() != null && !prevQuestion.getSetIndicatorTag().isEmpty() ? prevQuestion.getSetIndicatorTag() : "REGULAR";
                            // The comparison ignores case, so a stored "regular" also makes the
                            // next set CUSTOMIZED.
                            if (parentTagOfPrevQuestion.toUpperCase().equals("REGULAR")) {
                                question.setSetIndicatorTag("CUSTOMIZED");
                            } else {
                                question.setSetIndicatorTag("REGULAR");
                            }
                        } else {
                            question.setSetIndicatorTag(prevQuestion.getSetIndicatorTag());
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles header clicks. Clicking the same column again flips the direction. A new column
     * starts ascending for question order and descending for the others.
     */
    @Override
    public void onClick(View v) {
        String currentSort = v.getTag().toString();
        if (!CommonUtils.isNullOrEmpty(sortTag) && sortTag.equals(currentSort)) {
            sortAsDescending = !sortAsDescending;
        } else {
            sortAsDescending = !currentSort.equals("QUESTION_SORT");
        }
        // Resets the previous column's icon to the neutral sort icon. The new column's caret is
        // set from inside QuestionComparator.compare.
        if (!CommonUtils.isNullOrEmpty(sortTag)) {
            switch (sortTag) {
                case "NOTES_SORT":
                    changeSortIcon((TextView) parentLayout.findViewById(R.id.notesSortTv), true);
                    break;
                case "STATUS_SORT":
                    changeSortIcon((TextView) parentLayout.findViewById(R.id.statusSortTv), true);
                    break;
                case "MARK_SORT":
                    changeSortIcon((TextView) parentLayout.findViewById(R.id.markSortTv), true);
                    break;
                case "QUESTION_SORT":
                    changeSortIcon((TextView) parentLayout.findViewById(R.id.questionSortTv), true);
                    break;
            }
        }
        sortTag = currentSort;
        // Sorts in place. For PA this reorders the list stored on generatedTest, so the order
        // survives reopening. The sorted list is then handed back to whichever adapter was
        // created.
        Collections.sort(navigatorQuestionList, new QuestionComparator(v.getTag().toString(), sortAsDescending));
        if (adapter instanceof QuestionNoAdapterForPearsonTablet) {
            ((QuestionNoAdapterForPearsonTablet) adapter).setQuestionList(navigatorQuestionList);
        } else {
            ((QuestionNoAdapter) adapter).setQuestionList(navigatorQuestionList);
        }
    }

    /**
     * A previous column gets the neutral icon. Otherwise the caret follows the activity's current
     * sortAsDescending field.
     */
    private void changeSortIcon(TextView sortView, boolean isPreviousTag) {
        if (isPreviousTag) {
            sortView.setText(navigatorWindowActivity.getResources().getString(R.string.fa_sort));
        } else if (sortAsDescending) {
            sortView.setText(navigatorWindowActivity.getResources().getString(R.string.fa_caret_down));
        } else {
            sortView.setText(navigatorWindowActivity.getResources().getString(R.string.fa_caret_up));
        }
    }

    /**
     * Orders questions by the clicked column's key. Descending negates only that key. Ties always
     * fall back to ascending question sequence.
     */
    private class QuestionComparator implements Comparator<Question> {
        private String tag;
        private boolean sortAsDecending;

        private QuestionComparator(String tag, boolean sortAsDecending) {
            this.tag = tag;
            this.sortAsDecending = sortAsDecending;
        }

        @Override
        public int compare(Question currentQuestion, Question previousQuestion) {
            int firstValue = 0;
            int secondValue = 0;
            switch (tag) {
                case "QUESTION_SORT":
                    changeSortIcon((TextView) parentLayout.findViewById(R.id.questionSortTv), false);
                    // Example: sequences 3 and 7 give -4 ascending, so 3 comes first. Descending
                    // gives 4, so 7 comes first.
                    firstValue = currentQuestion.getQuestionSequence();
                    secondValue = previousQuestion.getQuestionSequence();
                    firstValue = firstValue - secondValue;
                    break;
                case "MARK_SORT":
                    changeSortIcon((TextView) parentLayout.findViewById(R.id.markSortTv), false);
                    // Marked questions rank 1 and unmarked ones 0, so descending, the default for
                    // this column, lists marked questions first.
                    firstValue = (currentQuestion.getMark() == 1) ? 1 : 0;
                    secondValue = (previousQuestion.getMark() == 1) ? 1 : 0;
                    firstValue = firstValue - secondValue;
                    break;
                case "NOTES_SORT":
                    changeSortIcon((TextView) parentLayout.findViewById(R.id.notesSortTv), false);
                    firstValue = !CommonUtils.isNullOrEmpty(currentQuestion.getNotes()) ? 1 : 0;
                    secondValue = !CommonUtils.isNullOrEmpty(previousQuestion.getNotes()) ? 1 : 0;
                    firstValue = firstValue - secondValue;
                    break;
                case "STATUS_SORT":
                    changeSortIcon((TextView) parentLayout.findViewById(R.id.statusSortTv), false);
                    // Answered questions rank 1. Rank 2 goes to the current question outside
                    // review mode, or to an omitted question with time spent; && binds tighter
                    // than ||. All other questions rank 3, so ascending shows answered questions
                    // first.
                    if (CommonUtils.isUserAnswered(currentQuestion)) {
                        firstValue = 1;
                    } else if ((!isReviewMode && questionSequenceId == currentQuestion.getQuestionSequence()) || (currentQuestion.getTimeSpent() > 0) && (currentQuestion.getOmitted() == 1)) {
                        firstValue = 2;
                    } else {
                        firstValue = 3;
                    }
                    if (CommonUtils.isUserAnswered(previousQuestion)) {
                        secondValue = 1;
                    } else if ((!isReviewMode && questionSequenceId == previousQuestion.getQuestionSequence()) || (previousQuestion.getTimeSpent() > 0) && (previousQuestion.getOmitted() == 1)) {
                        secondValue = 2;
                    } else {
                        secondValue = 3;
                    }
                    firstValue = firstValue - secondValue;
                    break;
            }
            int result = sortAsDecending ? (firstValue * -1) : firstValue;
            // The sequence tiebreak is never negated, so equal keys stay in question order in both
            // directions.
            return result != 0 ? result : currentQuestion.getQuestionSequence() - previousQuestion.getQuestionSequence();
        }
    }
}
