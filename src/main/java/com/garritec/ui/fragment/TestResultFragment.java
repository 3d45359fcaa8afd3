/*
 * Shows the results of a finished test as a two-part table and lets the user narrow it, re-sort
 * it, and open any question in review. onActivityCreated sets up the ViewModels, reads the
 * fragment arguments, and either requests the test or exam record or replays the success event for
 * data the ViewModel already holds. When that event arrives, one fixed-column view and one
 * scrollable view are built per question and cached in two maps keyed by question index. The
 * filtered, sorted list then decides which cached views go into the tables. A bottom-sheet filter
 * edits temporary copies of the narrow-by maps; APPLY copies them back, refilters and redraws.
 * Tapping a question asks the ViewModel for the generated test, stores it in the application, and
 * starts LaunchTestActivity.
 */
package com.garritec.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.garritec.R;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.NarrowBy;
import com.garritec.bean.PerformancePercentileRank;
import com.garritec.bean.Product;
import com.garritec.bean.Question;
import com.garritec.bean.ReviewTestCriteria;
import com.garritec.bean.TestRecordDetails;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.draw.PerformanceBarForSim;
import com.garritec.customcontrol.tooltips.ViewToolTip;
import com.garritec.databinding.DialogLevelOfPreparednessBinding;
import com.garritec.databinding.TestResultFragmentBinding;
import com.garritec.ui.activity.LaunchTestActivity;
import com.garritec.ui.activity.LecturePopupWindowActivity;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.customdialogs.CustomPopupWindowFragment;
import com.garritec.ui.filter.ListAdapter;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.util.QbankEnums.QuestionMode;
import com.garritec.util.QbankEnums.QuestionTypeForCreateTest;
import com.garritec.util.QbankEnums.TestResultHeaderCategory;
import com.garritec.util.QbankEnums.TopLevelProduct;
import com.garritec.viewmodel.LecturesListViewModel;
import com.garritec.viewmodel.ReviewTestViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is also the click listener for the toolbar filter button, the filter sheet controls
 * and the testlet buttons. onClick chooses the action from each view's string tag, so those views
 * must carry one of the tags its switch handles.
 */
public class TestResultFragment extends Fragment implements View.OnClickListener {

    /**
     * Passed to setCurrentFragment just before this screen launches the review activity.
     */
    public static final String TAG = "TestResultFragment";
    private SubscriptionActivity subscriptionActivity;
    private ReviewTestViewModel reviewTestViewModel;
    private TestResultFragmentBinding testResultFragmentBinding;
    /**
     * These four tables are assigned only inside displayHeaders, so they stay null until the first
     * bind; removeTableLayoutViews checks for that. fixedHeader and scrollableHeader hold the
     * header rows, while fixedColumn and scrollablePart hold the question rows.
     */
    private TableLayout fixedHeader;
    private TableLayout scrollableHeader;
    private TableLayout fixedColumn;
    private TableLayout scrollablePart;
    private QbankApplication qbankApplication;
    private TabLayout examSimTestletTabLayout;
    private ReviewTestCriteria reviewTestCriteria;
    private boolean isFromAssessmentScreen;
    private boolean isTablet;
    private boolean isNclexSimTestEnded;
    /**
     * Decides whether getSubItemMain adds the SYSTEM cell to each row. It is copied from the
     * record's isShowSystems for a single test and forced to false for the exam-sim views.
     */
    private boolean isSystemAllowed = false;
    private AlertDialog alertDialog;
    private View filterView;
    /**
     * Together with the ViewModel's isQuestionTypeListVisible, this picks which option list
     * showNarrowByOptions displays. It is saved across recreation, so a sheet that was showing a
     * sub-list reopens on that list.
     */
    private boolean isAnswerStatusListVisible;
    private ListView filterByModeListView;
    private ListAdapter narrowByContentListAdapter;
    private List<QuestionMode> narrowByLabelArr;
    /**
     * True while the filter sheet is showing. The temp-map refresh methods skip their copy while
     * it is set, so edits in progress in the sheet are not overwritten.
     */
    private boolean isFilterViewOpened;
    private List<QuestionTypeForCreateTest> narrowByNgnSimQuestionTypeLabelArr;
    private ListView filterByQuestionTypeListView;
    private ListAdapter narrowByQuestionTypeListAdapter;
    /**
     * new Handler() binds to the looper of the thread that constructs the fragment.
     * displayGridLayout posts the table binding back through it after the background step.
     */
    private Handler handler = new Handler();
    private TopLevelProduct topLevelProduct;
    private View analysisBtn;
    private BottomSheetDialog filterBottomSheetDialog;
    /**
     * Set by APPLY before the sheet closes, so the dismiss listener keeps the applied selection
     * instead of reverting the temp maps. The dismiss listener resets it on every close.
     */
    private boolean isDoneButtonClicked;

    /**
     * B is the horizontal scroller of the header row and D that of the body. C scrolls the fixed
     * column vertically and the other ScrollView scrolls the body vertically. The listeners in
     * displayHeaders keep each pair in step.
     */
    private HorizontalScrollView horizontalScrollViewB;
    private HorizontalScrollView horizontalScrollViewD;
    private ScrollView scrollViewC;
    private ScrollView scrollViewD;
    private LecturesListViewModel lecturesListViewModel;
    private String assessmentName;
    private int parentTestRecordId;

    /**
     * True when the ViewModel held no test or exam details yet and a network request had to be
     * made. It is false when cached details were replayed instead.
     */
    private boolean isServiceCalledAndFilteringNeeded;
    /**
     * Both caches are keyed by question index and filled in setHorizontalScrollview from the full
     * question list. Binding just looks views up here, so sorting and filtering reuse the views
     * without inflating again. A repeated question index keeps only the last view built for it.
     */
    private Map<Integer, View> fixedColumnViewMap = new LinkedHashMap<>();
    private Map<Integer, View> scrollableColumnViewMap = new LinkedHashMap<>();
    private View filterByBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host must be a SubscriptionActivity, because the cast below fails for any other
        // activity. If there is no activity, the method returns before any field is set.
        super.onCreate(savedInstanceState);
        subscriptionActivity = (SubscriptionActivity) getActivity();
        if (subscriptionActivity == null) {
            return;
        }
        isTablet = CommonUtils.isTablet(subscriptionActivity);
        qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);
        // With no application object or subscription, the user is sent back to login.
        // onActivityCreated repeats the same check and stops early.
        if (qbankApplication == null || qbankApplication.getSubscription() == null) {
            CommonUtils.returnToLoginActivity(getActivity());
        }
        topLevelProduct = CommonUtils.getTopLevelProduct(subscriptionActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        testResultFragmentBinding = TestResultFragmentBinding.inflate(inflater, container, false);
        return testResultFragmentBinding.getRoot();
   }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Returns early for the same missing-subscription case that onCreate sends back to login,
        // so none of the setup below runs.
        super.onActivityCreated(savedInstanceState);
        if (qbankApplication == null || qbankApplication.getSubscription() == null) {
            return;
        }
        View currentFocusView = subscriptionActivity.getCurrentFocus();
        if (currentFocusView != null) {
            InputMethodManager imm = (InputMethodManager) subscriptionActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
        }
        // The ViewModel is keyed by its class name and scoped to this fragment, so it survives
        // configuration changes; this is what lets cached details be replayed below. The lectures
        // ViewModel is scoped to the activity instead.
        reviewTestViewModel = ViewModelProviders.of(this).get(ReviewTestViewModel.class.getCanonicalName(), ReviewTestViewModel.class);
        reviewTestViewModel.init(qbankApplication.getApiService());
        // formId and qbankId come from the subscription first. getDataFromBundle may then override
        // formId with the FORM_ID argument, which is why it runs after this.
        reviewTestViewModel.formId = qbankApplication.getSubscription().getFormId();
        reviewTestViewModel.qbankId = qbankApplication.getSubscription().getqBankId();

        if (qbankApplication.getSubscription() != null && qbankApplication.getSubscription().getQbankMap() != null)
            reviewTestViewModel.isShowLectures = ((Product) qbankApplication.getSubscription().getQbankMap().get(reviewTestViewModel.qbankId)).isShowLectures();
        lecturesListViewModel = ViewModelProviders.of(getActivity()).get(LecturesListViewModel.class.getCanonicalName(), LecturesListViewModel.class);
        lecturesListViewModel.initializeApiService(qbankApplication.getApiService());

        // This must follow the ViewModel setup, because it writes argument values such as
        // isCpaExamSim and nclexBlockId straight into the ViewModel.
        getDataFromBundle(savedInstanceState);

        // Results opened from the assessment screen are always treated as sim. Otherwise the
        // subscription decides.
        if(isFromAssessmentScreen) {
            reviewTestViewModel.isSim = true;
        }else{
            reviewTestViewModel.isSim = qbankApplication.getSubscription().isSim();
        }
        reviewTestViewModel.initializeApiService(qbankApplication.getApiService());
        reviewTestViewModel.parentTestRecordId = parentTestRecordId;
        testResultFragmentBinding.setReviewTestViewmodel(reviewTestViewModel);
        Toolbar toolbar = subscriptionActivity.findViewById(R.id.toolbar);
        this.filterByBtn = toolbar.findViewById(R.id.filterByBtn);
        this.analysisBtn = toolbar.findViewById(R.id.analysisBtn);

        // Details already in the ViewModel (after a rotation, for example) need no new request;
        // replaying the success event rebuilds the views from them.
        if (reviewTestViewModel.examDetails != null || reviewTestViewModel.testRecordDetails != null) {
            isServiceCalledAndFilteringNeeded = false;
        } else {
            isServiceCalledAndFilteringNeeded = true;
        }
        if (isServiceCalledAndFilteringNeeded) {
            // A fresh load expands the first question row by default and clears any stale details
            // before the request. CPA exam sims fetch exam details, and everything else fetches
            // one test record.
            reviewTestViewModel.isExpandFirstRow = true;
            reviewTestViewModel.testRecordDetails = null;
            reviewTestViewModel.examDetails = null;
            if(reviewTestViewModel.isCpaExamSim) reviewTestViewModel.getExamDetailsRx(parentTestRecordId);
            else
                reviewTestViewModel.getTestRecordDetailsRx(parentTestRecordId, topLevelProduct,CommonUtils.isNgn(qbankApplication));
        } else {
            reviewTestViewModel.callGetTestOrExamRecordDetailSuccessEvent();
        }

        CommonUtils.hideAllToolbarOptions(subscriptionActivity);
        if (reviewTestCriteria == null) {
            reviewTestCriteria = new ReviewTestCriteria();
        }

        // On first creation the sim-ended flag comes from the application; after recreation all
        // three UI flags come from the bundle written by onSaveInstanceState.
        if (savedInstanceState == null)
            isNclexSimTestEnded = qbankApplication.isNclexSimTestEnded();
        else {
            isNclexSimTestEnded = savedInstanceState.getBoolean("IS_SIM_TEST_ENDED");
            isFilterViewOpened = savedInstanceState.getBoolean("IS_FILTER_VIEW_OPEN");
            isAnswerStatusListVisible = savedInstanceState.getBoolean("IS_SHOWING_FILTER_CONTENT_LIST_LAYOUT");
        }
        // initializeView creates the filter sheet views that the success observer later reads, so
        // it must run before the observers are attached.
        initializeView();
        loadViewmodelEvents();
        testResultFragmentBinding.getRoot().requestFocus();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The keys here must match the ones read back in onActivityCreated. The score dialog is
        // dismissed because it cannot outlive the window; a recreated fragment starts with
        // alertDialog null and shows it again while isNclexSimTestEnded is still true.
        bundle.putBoolean("IS_SIM", reviewTestViewModel.isSim);
        bundle.putBoolean("IS_FILTER_VIEW_OPEN", isFilterViewOpened);
        bundle.putBoolean("IS_FILTER_VIEW_OPEN", isFilterViewOpened);
        bundle.putBoolean("IS_SHOWING_FILTER_CONTENT_LIST_LAYOUT", isAnswerStatusListVisible);
        bundle.putBoolean("IS_SIM_TEST_ENDED", isNclexSimTestEnded);
        if (alertDialog != null)
            alertDialog.dismiss();
    }

    private void initializeFilter() {
        // The toolbar filter button stays hidden from initializeView until the record has loaded
        // and showViews is set; clicks on it then reach onClick.
        CommonUtils.showHideGone(filterByBtn, true);
        CommonUtils.setClickListner(filterByBtn, this);
    }

    private void getDataFromBundle(Bundle savedInstanceState) {
        // Each argument is read only when its key is present, so absent keys leave the defaults or
        // ViewModel values untouched.
        if (getArguments() != null) {
            if (getArguments().containsKey("TEST_ID")) {
                parentTestRecordId = getArguments().getInt("TEST_ID");
            }
            if (getArguments().containsKey("IS_CPA_EXAM_SIM")) {
                reviewTestViewModel.isCpaExamSim = getArguments().getBoolean("IS_CPA_EXAM_SIM", false);
            }
            if (getArguments().containsKey("nclexSimBlockId")) {
                reviewTestViewModel.nclexBlockId = getArguments().getInt("nclexSimBlockId");
            }

            if (getArguments().containsKey("IS_FROM_ASSESSMENT_SCREEN")) {
                isFromAssessmentScreen = getArguments().getBoolean("IS_FROM_ASSESSMENT_SCREEN", false);
            }
            if (getArguments().containsKey("ASSESSMENT_NAME")) {
                assessmentName = getArguments().getString("ASSESSMENT_NAME");
            }
            if (getArguments().containsKey("FORM_ID")) {
                reviewTestViewModel.formId = getArguments().getInt("FORM_ID");
            }
            // The initial testlet tab is taken from the arguments only on first creation. After a
            // rotation the ViewModel keeps the tab the user last picked.
            if (savedInstanceState == null && getArguments().containsKey("EXAM_SIM_TESTLET_SELECTED_TAB")) {
                reviewTestViewModel.examSimSelectedTabPosition = getArguments().getInt("EXAM_SIM_TESTLET_SELECTED_TAB");
            }
        }
    }

    private void displayGridLayout() {
        try {
            // Turns the loading indicator on before the work and off after the main-thread bind.
            // The worker builds row views only when a cache map is empty and a record is loaded;
            // re-sorting or refiltering skips that step. The try only covers starting the thread,
            // not the work inside it.
            reviewTestViewModel.loading.set(true);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if ((fixedColumnViewMap.isEmpty() || scrollableColumnViewMap.isEmpty()) && reviewTestViewModel.testRecordDetails != null){
                        setHorizontalScrollview(reviewTestViewModel.getQuestionList());
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            bindFixedAndScrollableViews();
                            reviewTestViewModel.loading.set(false);
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindFixedAndScrollableViews() {
        try {
            // A null context means the fragment is no longer attached, so nothing is drawn.
            if (getContext() == null)
                return;
            // Clearing first detaches the cached row views from their old parents so they can be
            // added again. displayHeaders then rebuilds both header rows and re-finds the table
            // fields.
            removeTableLayoutViews();
            displayHeaders();
            if (CommonUtils.isNullOrEmpty(fixedColumnViewMap) || CommonUtils.isNullOrEmpty(scrollableColumnViewMap))
                return;
            // Rows are added in filteredQuestionList order, which carries the current sort and
            // filter, and only for questions whose views are cached. Each pair is tagged with its
            // display position, replacing the full-list position set when it was built.
            for (int i = 0; i < reviewTestViewModel.filteredQuestionList.size(); i++) {
                if (fixedColumnViewMap.containsKey(reviewTestViewModel.filteredQuestionList.get(i).getQuestionIndex())) {

                    View view = fixedColumnViewMap.get(reviewTestViewModel.filteredQuestionList.get(i).getQuestionIndex());
                    View scrollableView = scrollableColumnViewMap.get(reviewTestViewModel.filteredQuestionList.get(i).getQuestionIndex());
                    if (view != null) {
                        view.setTag(fixedColumn.getChildCount());
                        scrollableView.setTag(fixedColumn.getChildCount());
                        fixedColumn.addView(view);
                        scrollablePart.addView(scrollableView);
                        // expand 1st qn row by default
                        if (!CommonUtils.isNullOrEmpty(reviewTestViewModel.testRecordDetails.getAbstractQuestionInfoList()) && i == 0 && reviewTestViewModel.isExpandFirstRow) {
                            ((view.findViewById(R.id.performance_reports_fixed_column_main_list_layout))).setVisibility(View.VISIBLE);
                            (view.findViewById(R.id.table_layout)).setVisibility(View.VISIBLE);
                            ((CustomTextView) view.findViewById(R.id.expandCollapseButton)).setText(getResources().getString(R.string.fa_minus));
                            scrollableView.findViewById(R.id.table_layout).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.tabLayout_sublist_divider_line).setVisibility(View.VISIBLE);
                            scrollableView.findViewById(R.id.tabLayout_sublist_divider_line).setVisibility(View.VISIBLE);
                            scrollableView.findViewById(R.id.linearLayout).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.performance_reports_fixed_column_main_list_layout).setBackgroundColor(getContext().getResources().getColor(R.color.gray_f7f7f7, null));
                            scrollableView.findViewById(R.id.linearLayout).setBackgroundColor(getContext().getResources().getColor(R.color.gray_f7f7f7, null));
                            reviewTestViewModel.isExpandFirstRow = false;
                        }

                        // For set-type questions, the filtered entry is a clone whose sub-list
                        // holds only matching sub-questions. Each sub-row in the fixed table is
                        // tagged with its sub-question index, and the row at the same position in
                        // the scrollable table is shown or hidden with it; both tables were built
                        // from the same sub-list in the same order. For example, with sub-rows 12,
                        // 13, 14 and only 13 kept, child 1 stays visible and children 0 and 2
                        // become GONE.
                        if (!CommonUtils.isNullOrEmpty(reviewTestViewModel.testRecordDetails.getAbstractQuestionInfoList()) &&
                                !CommonUtils.isNullOrEmpty(reviewTestViewModel.filteredQuestionList.get(i).getTestQuestionInfoList())) {

                            for (int j = 0; j < ((TableLayout) view.findViewById(R.id.table_layout)).getChildCount(); j++) {
                                boolean redraw = false;
                                for (Question question : reviewTestViewModel.filteredQuestionList.get(i).getTestQuestionInfoList()) {
                                    if (question.getQuestionIndex() == Integer.parseInt(((TableLayout) view.findViewById(R.id.table_layout)).getChildAt(j).getTag().toString())) {
                                        ((TableLayout) view.findViewById(R.id.table_layout)).getChildAt(j).setVisibility(View.VISIBLE);
                                        ((TableLayout) scrollableView.findViewById(R.id.table_layout)).getChildAt(j).setVisibility(View.VISIBLE);
                                        redraw = true;
                                        break;
                                    }
                                }
                                if (!redraw) {
                                    ((TableLayout) view.findViewById(R.id.table_layout)).getChildAt(j).setVisibility(View.GONE);
                                    ((TableLayout) scrollableView.findViewById(R.id.table_layout)).getChildAt(j).setVisibility(View.GONE);
                                }
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Body horizontal scrolling is mirrored into the header. childarw is the largest possible
     * scroll: content width minus viewport width, for example 1200 - 800 = 400. At 0 (or past 400)
     * the fixed header and column lie flat; anywhere in between they get elevation so a shadow
     * marks the overlap. View.scrollTo reports a change only when the position actually moves, so
     * the mirrored call does not bounce back forever.
     */
    private HorizontalScrollView.OnScrollChangeListener horizontalScrollViewD_OnScrollChangeListener = new HorizontalScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            horizontalScrollViewB.scrollTo(scrollX, 0);
            int childarw = horizontalScrollViewD.getChildAt(0).getMeasuredWidth()
                    - v.getMeasuredWidth();
            {
                if (horizontalScrollViewD.getScrollX() == 0 || horizontalScrollViewD.getScrollX() > childarw) {
                    fixedHeader.setElevation(0f);
                    scrollViewC.setElevation(0f);
                } else {
                    fixedHeader.setElevation(8f);
                    scrollViewC.setElevation(16f);
                }
            }
        }
    };

    /**
     * This is the reverse mirror for drags on the header row. The shadow test still reads the body
     * scroller's position and content width, measured against this view's width.
     */
    private HorizontalScrollView.OnScrollChangeListener horizontalScrollViewB_OnScrollChangeListener = new HorizontalScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            horizontalScrollViewD.scrollTo(scrollX, 0);
            int childarw = horizontalScrollViewD.getChildAt(0).getMeasuredWidth()
                    - v.getMeasuredWidth();
            {
                if (horizontalScrollViewD.getScrollX() == 0 || horizontalScrollViewD.getScrollX() > childarw) {
                    fixedHeader.setElevation(0f);
                    scrollViewC.setElevation(0f);
                } else {
                    fixedHeader.setElevation(8f);
                    scrollViewC.setElevation(16f);
                }
            }
        }
    };

    private void displayHeaders() {
        // Runs on every bind. It adds new header views, re-finds all table and scroll views,
        // reapplies the percentage widths, and replaces the scroll listeners; each set call
        // replaces the previous listener rather than adding one.
        View scrollView = testResultFragmentBinding.testResultScrollview;

        fixedHeader = scrollView.findViewById(R.id.fixed_column_header);
        View view = getSubListHeaderView(
                reviewTestViewModel.testResultHeaderMap, true);
        fixedHeader.addView(view);
        CustomTextView expandCollapseHeaderButton = view.findViewById(R.id.expandCollapseButton);
        // The full question list is captured for the expand-all button, so rows that are filtered
        // out also follow its state through the cached maps.
        List<Question> questionList = reviewTestViewModel.getQuestionList();

        if (expandCollapseHeaderButton != null) {
            expandCollapseHeaderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the header shows plus but every row was already expanded one at a time,
                    // only the header icon catches up to minus, and no rows change.
                    if (isAllRowsExpanded() && expandCollapseHeaderButton.getText().equals(getResources().getString(R.string.fa_plus))) {
                        expandCollapseHeaderButton.setText(getResources().getString(R.string.fa_minus));
                        return;
                    }

                    // The header icon is flipped first, and every row then follows the new icon:
                    // plus means collapsed, with sub-tables GONE on a white background; minus
                    // means expanded, with sub-tables shown on gray.
                    expandCollapseHeaderButton.setText(getResources().getString(expandCollapseHeaderButton.getText().equals(getResources().getString(R.string.fa_minus)) ?
                            R.string.fa_plus : R.string.fa_minus));
                    if (CommonUtils.isNullOrEmpty(questionList))  return;
                    for (int i = 0; i < questionList.size(); i++) {
                        View fixedColumnRowItem = fixedColumnViewMap.get(questionList.get(i).getQuestionIndex());
                        View scrollableColumnRowItem = scrollableColumnViewMap.get(questionList.get(i).getQuestionIndex());

                        if (fixedColumnRowItem != null && scrollableColumnRowItem != null) {
                            LinearLayout fixedMainLinearLayout = fixedColumnRowItem.findViewById(R.id.performance_reports_fixed_column_main_list_layout);
                            TableLayout fixedTableRowsTheGroup = fixedColumnRowItem.findViewById(R.id.table_layout);
                            LinearLayout scrollableMainLinearLayout = scrollableColumnRowItem.findViewById(R.id.linearLayout);
                            TableLayout scrollableTableRowsTheGroup = scrollableColumnRowItem.findViewById(R.id.table_layout);
                            CustomTextView rowHeaderExpandButton = fixedColumnRowItem.findViewById(R.id.expandCollapseButton);

                            fixedTableRowsTheGroup.setVisibility(expandCollapseHeaderButton.getText().equals(getResources().getString(R.string.fa_plus)) ? View.GONE : View.VISIBLE);
                            scrollableTableRowsTheGroup.setVisibility(expandCollapseHeaderButton.getText().equals(getResources().getString(R.string.fa_plus)) ? View.GONE : View.VISIBLE);
                            rowHeaderExpandButton.setText(getResources().getString(expandCollapseHeaderButton.getText().
                                                                                                    equals(getResources().getString(R.string.fa_plus)) ?
                                    R.string.fa_plus : R.string.fa_minus));
                            fixedMainLinearLayout.findViewById(R.id.performance_reports_fixed_column_main_list_layout).
                                    setBackgroundColor(getContext().getResources().getColor(expandCollapseHeaderButton.getText().equals(getResources().getString(R.string.fa_plus)) ? R.color.white : R.color.gray_f7f7f7, null));
                            scrollableMainLinearLayout.setBackgroundColor(getContext().getResources().getColor(expandCollapseHeaderButton.getText().equals(getResources().getString(R.string.fa_plus)) ? R.color.white : R.color.gray_f7f7f7, null));

                        }
                    }
                }
            });
        }

        scrollableHeader = scrollView.findViewById(R.id.table_header);
        view = getSubListHeaderView(reviewTestViewModel.testResultHeaderMap, false);
        scrollableHeader.addView(view);
        fixedColumn = scrollView.findViewById(R.id.fixed_column);

        scrollablePart = scrollView.findViewById(R.id.scrollable_part);

        scrollViewC = scrollView.findViewById(R.id.scrollViewC);
        scrollViewD = scrollView.findViewById(R.id.scrollViewD);
        horizontalScrollViewB = scrollView.findViewById(R.id.horizontalScrollViewB);
        horizontalScrollViewD = scrollView.findViewById(R.id.horizontalScrollViewD);

        // setting appropriate width for viewgroup from dimen values
        ConstraintSet set = new ConstraintSet();
        ConstraintLayout cl = (ConstraintLayout) scrollView;
        set.clone(cl);
        TypedValue value = new TypedValue();
        getResources().getValue(R.dimen.test_result_fixed_column_dimen, value, true);
        TypedValue value2 = new TypedValue();
        getResources().getValue(R.dimen.test_result_scrollview_scrollable_column_dimen,
                value2, true);
        set.constrainPercentWidth(fixedHeader.getId(), value.getFloat());
        set.constrainPercentWidth(scrollViewC.getId(), value.getFloat());
        set.constrainPercentWidth(horizontalScrollViewB.getId(), value2.getFloat());
        set.constrainPercentWidth(scrollViewD.getId(), value2.getFloat());
        set.applyTo(cl);

        scrollViewC.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                scrollViewD.scrollTo(0, i1);
            }
        });

        // Handling the vertical scroll on D scrollView
        scrollViewD.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                scrollViewC.scrollTo(0, i1);
            }
        });

        // Handling the horizontal scroll on the D and B HorizontalScrollViews
        horizontalScrollViewD.setOnScrollChangeListener(horizontalScrollViewD_OnScrollChangeListener);
        horizontalScrollViewB.setOnScrollChangeListener(horizontalScrollViewB_OnScrollChangeListener);
    }

    /**
     * Returns true unless some cached fixed row has its sub-table GONE. Questions without a cached
     * view are ignored, and an empty list gives true.
     */
    private boolean isAllRowsExpanded() {
        boolean headerExpandedAllRows = true;
        final int rowCount = reviewTestViewModel.getQuestionList().size();
        for (int i = 0; i < rowCount; i++) {
            View fixedColumnRowItem = fixedColumnViewMap.get(reviewTestViewModel.getQuestionList().get(i).getQuestionIndex());

            if (fixedColumnRowItem != null) {
                TableLayout fixedTableRowsTheGroup = fixedColumnRowItem.findViewById(R.id.table_layout);
                if (fixedTableRowsTheGroup.getVisibility() == View.GONE) {
                    headerExpandedAllRows = false;
                }
            }
        }
        return headerExpandedAllRows;
    }

    private void removeTableLayoutViews() {
        // The tables are null until displayHeaders has run once, so the very first bind skips this
        // clearing step.
        if (fixedColumn != null && scrollablePart != null && fixedHeader != null && scrollableHeader != null) {
            fixedColumn.removeAllViews();
            scrollablePart.removeAllViews();
            fixedHeader.removeAllViews();
            scrollableHeader.removeAllViews();
        }
    }

    private void setSoryByReviewTestCriteria() {
        // Stores the chosen header and direction in the application-level criteria; initializeView
        // restores the sort from there the next time a results screen opens.
        reviewTestCriteria.setSelectedSortByHeader(reviewTestViewModel.selectedSortByHeader);
        reviewTestCriteria.setSelectedHeaderInAscendingOrder(reviewTestViewModel.isSelectedHeaderInAscendingOrder);
        qbankApplication.setReviewTestCriteria(reviewTestCriteria);
    }

    private void loadViewmodelEvents() {
        // The observers use the fragment itself as lifecycle owner. The success observer builds
        // the views, and the filter button is shown only when the ViewModel's showViews flag is
        // set.
        reviewTestViewModel.getTestRecordDetailSuccessEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                if (CommonUtils.isNgn(qbankApplication)) {
                    reviewTestViewModel.isNgn = true;
                }
                initializeTestResultsFragmentViews();
                if(reviewTestViewModel.showViews.get()) initializeFilter();
            }
        });

        reviewTestViewModel.exception.observe(this, new Observer<CustomException>() {
            @Override
            public void onChanged(CustomException customException) {
                // Only one custom dialog is shown at a time, and a null event is ignored.
                // Non-technical errors show their own title (when present) and message with just
                // an OK button; technical errors get the generic technical dialog.
                if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager())) {
                    if (customException == null) {
                        return;
                    }
                    CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                    if (!customException.isTechnicalError()) {
                        customDialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
                        if (!CommonUtils.isNullOrEmpty(customException.getTitle())) {
                            customDialogFragment.setTitle(customException.getTitle());
                        }
                        customDialogFragment.setMessage(customException.getMessage());
                        customDialogFragment.setDisplayNegativeButton(false);
                    } else {
                        customDialogFragment.setShowTechnicalErrorDialog(true);
                    }
                    customDialogFragment.show(subscriptionActivity);
                }
            }
        });

        reviewTestViewModel.markUserRatingRxSuccessEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                markUserRatingErrorFoundPostProcessing();
            }
        });

        // position is the question index taken from the tapped row's tag. The filtered list is
        // mapped onto the generated test's question objects, and the index is converted to a
        // position in that list. The application then holds the single test and drops any exam.
        // The criteria are cleared here, but loadLaunchTestActivity sets them again before
        // starting the activity.
        reviewTestViewModel.getTestSuccessfulEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
          if (reviewTestViewModel.generatedTest != null && reviewTestViewModel.testRecordDetails != null &&
                        reviewTestViewModel.testRecordDetails.getFilteredQuestionList() != null) {
              subscriptionActivity.setCurrentFragment(TAG);
              if (isAdded()) {
              List<Question> filteredQuestionList = cloneFilteredList(reviewTestViewModel.testRecordDetails,
                                    reviewTestViewModel.testRecordDetails.getFilteredQuestionList(), reviewTestViewModel.generatedTest);
              reviewTestViewModel.generatedTest.setFilteredQuestionList(filteredQuestionList);
              qbankApplication.setGeneratedTest(reviewTestViewModel.generatedTest);
              qbankApplication.setGenerateExam(null);
              qbankApplication.setReviewTestCriteria(null);
                        int updatedPosition = findQuestionPosition(filteredQuestionList, position);
                        loadLaunchTestActivity(updatedPosition, reviewTestViewModel.parentTestRecordId);
              }
                } else {
                    CommonUtils.ShowDialog(null, 4, "Technical Issue",
                            "Unexpected error! Please contact support@company.example, if the problem persists.",
                            subscriptionActivity);
            }
            }
        });

        // The event carries two ints: [0] is the tapped question index and [1] the testlet's
        // record id. Every testlet is refiltered and its generated test gets a freshly mapped
        // filtered list. The index is converted to a list position only for the testlet on the
        // selected tab.
        reviewTestViewModel.getExamSuccessfulEvent.observe(this, new Observer<int[]>() {
            @Override
            public void onChanged(int[] position) {
                reviewTestViewModel.setTestResultHeaderMap(reviewTestViewModel.selectedSortByHeader, reviewTestViewModel.isSelectedHeaderInAscendingOrder);
                int updatedPosition = position[0];
                int updatedTestRecordId = position[1];
                if (reviewTestViewModel.generateExams != null && reviewTestViewModel.examDetails != null &&
                        reviewTestViewModel.examDetails.getTestRecordDetailsListMap() != null) {
                    subscriptionActivity.setCurrentFragment(TAG);
                    if (isAdded()) {
                        filterQuestionListForExamSim();
                        for (Map.Entry<Integer, TestRecordDetails> entry : reviewTestViewModel.examDetails.getTestRecordDetailsListMap().entrySet()) {
                            List<Question> filteredQuestionList = cloneFilteredList(entry.getValue(), entry.getValue().getFilteredQuestionList(),
                                    reviewTestViewModel.generateExams.getGeneratedExamMap().get(entry.getValue().getTestRecordId()));

                            if (entry.getKey() == reviewTestViewModel.examSimSelectedTabPosition) {
                                updatedPosition = findQuestionPosition(filteredQuestionList, updatedPosition);
                            }
                            GeneratedTest generatedTest = reviewTestViewModel.generateExams.getGeneratedExamMap().get(entry.getValue().getTestRecordId());
                            if (generatedTest != null && generatedTest.getFilteredQuestionList() != null) {
                                generatedTest.getFilteredQuestionList().clear();
                            }
                            generatedTest.setFilteredQuestionList(filteredQuestionList);
                        }
                        // The application holds the whole exam instead of a single generated test
                        // before the review activity starts.
                        qbankApplication.setGeneratedTest(null);
                        qbankApplication.setGenerateExam(reviewTestViewModel.generateExams);
                        qbankApplication.setReviewTestCriteria(null);
                        loadLaunchTestActivity(updatedPosition, updatedTestRecordId);
                    }
                } else {
                    CommonUtils.ShowDialog(null, 4, "Technical Issue",
                            "Unexpected error! Please contact support@company.example, if the problem persists.",
                            subscriptionActivity);
                }
            }
        });
    }

    /**
     * Turns a question index into its position in the list. For example, with indexes [4, 9, 15]
     * and a tap on 9, the result is 1. If the index is not found, the value passed in is returned
     * unchanged.
     */
    private int findQuestionPosition(List<Question> filteredQuestionList, int position) {
        for (int i = 0; i < filteredQuestionList.size(); i++) {
            if (filteredQuestionList.get(i).getQuestionIndex() == position) {
                return i;
            }
        }
        return position;
    }

    private void initializeTestResultsFragmentViews(){
        // A CPA exam sim with at least one testlet gets the tabbed view. Otherwise a loaded single
        // record gets the table view and the grid is drawn.
        reviewTestViewModel.checkIfShowSystem(topLevelProduct);
        reviewTestViewModel.setTestResultHeaderMap(reviewTestViewModel.selectedSortByHeader, reviewTestViewModel.isSelectedHeaderInAscendingOrder);
        if (reviewTestViewModel.isCpaExamSim && (reviewTestViewModel.examDetails != null) && (reviewTestViewModel.examDetails.getTestRecordDetailsListMap().size() > 0)) {
            initializeViewsForAllExamSim();
        } else if (!CommonUtils.isNull(reviewTestViewModel.testRecordDetails)) {
            initializeViewsForIndividualTest();
            displayGridLayout();
            // The level-of-preparedness dialog needs all of these: isNclexAndNotSim true, at least
            // 500 used questions, a non-Adaptive source, the argument flag set, and a percentile
            // rank present. Closing the dialog clears the flag so it does not return after
            // recreation.
            if (CommonUtils.isNclexAndNotSim(reviewTestViewModel.qbankId, reviewTestViewModel.formId) && reviewTestViewModel.testRecordDetails.getUsedQuestionCount() >= 500 &&
        reviewTestViewModel.testRecordDetails.getTestSource() != QbankEnums.TestSource.Adaptive.getTestSourceId() && getArguments() != null &&
                    getArguments().getBoolean("IS_SHOW_LEVEL_OF_PREPAREDNESS_DIALOG", false) &&
                    !CommonUtils.isNull(reviewTestViewModel.testRecordDetails.getUserPercentileRank())) {
                showLevelOfPreparednessAlert(reviewTestViewModel.testRecordDetails.getUserPercentileRank());
            }
        }
    }

    private void initializeViewsForAllExamSim() {
        examSimTestletTabLayout = testResultFragmentBinding.tabLayoutMaster.tabLayout;
        examSimTestletTabLayout.removeAllTabs();
        // Slot 0 is "All", and each testlet's caption goes in the slot equal to its map key. Keys
        // must therefore be 1..size; for example, keys 1, 2, 3 give ["All", "1", "2", "3"].
        String[] tabCaptions = new String[reviewTestViewModel.examDetails.getTestRecordDetailsListMap().size() + 1];

        tabCaptions[0] = "All";
        initializeAllTabLayout();

        for(int entry : reviewTestViewModel.examDetails.getTestRecordDetailsListMap().keySet()) {
            tabCaptions[entry] = Integer.toString(entry);
        }

        initializeExamSimViews();

        examSimTestletTabLayout.setVisibility(View.VISIBLE);
        CommonViewUtils.buildTabs(examSimTestletTabLayout, tabCaptions);
      TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The All tab has no single record. It clears testRecordDetails, shows exam-level
                // scores and the testlet buttons, and hides the table.
                if (tab.getPosition() == 0) {
                    reviewTestViewModel.testRecordDetails = null;
                    if(CommonUtils.showPointsScored(reviewTestViewModel.isNgn, reviewTestViewModel.qbankId, topLevelProduct)) {
                        testResultFragmentBinding.yourScoreTextTV.setText(String.format(getResources().getString(R.string.ngn_sim_scored_points),
                                reviewTestViewModel.examDetails.getWeightScored(), reviewTestViewModel.examDetails.getTotalWeight()));
                        if (!qbankApplication.getSubscription().isSim()) {
                            testResultFragmentBinding.averageScoreLayout.setVisibility(View.GONE);
                        }
                    }
                    setTestScores(reviewTestViewModel.examDetails.getScore(), reviewTestViewModel.examDetails.getAverageScore());
                    CommonUtils.showHideGone(testResultFragmentBinding.cpaExampSimAllTestletButtonLayout, true);
                    CommonUtils.showHideGone(testResultFragmentBinding.testResultScrollview, false);
                } else {
                    // A testlet tab makes that testlet's record current and resets the sort to MQ
                    // ascending. It reuses the testlet's own filtered list, then rebuilds the
                    // cached row views and redraws on a later main-loop pass.
                    reviewTestViewModel.testRecordDetails = (TestRecordDetails) reviewTestViewModel.examDetails.getTestRecordDetailsListMap().get(tab.getPosition());
                    CommonUtils.showHideGone(testResultFragmentBinding.cpaExampSimAllTestletButtonLayout, false);
                    CommonUtils.showHideGone(testResultFragmentBinding.testResultScrollview, true);
                    setHeaders();
                    if (!CommonUtils.isNull(reviewTestViewModel.testRecordDetails)) {
                        reviewTestViewModel.filteredQuestionList = reviewTestViewModel.testRecordDetails.getFilteredQuestionList();
                        initializeViewsForIndividualTest();
                    }
                    reviewTestViewModel.loading.set(true);
                    new Handler().post(
                            new Runnable() {
                                @Override
                                public void run() {
                                    setHorizontalScrollview(reviewTestViewModel.getQuestionList());
                                    displayGridLayout();
                                    reviewTestViewModel.loading.set(false);
                                }
                            });
                }
                reviewTestViewModel.examSimSelectedTabPosition = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };

        examSimTestletTabLayout.addOnTabSelectedListener(onTabSelectedListener);
        // Selecting the saved tab restores the user's choice. The listener is also called directly
        // because TabLayout does not fire onTabSelected for a tab that is already selected, such
        // as tab 0 right after the tabs are built.
        examSimTestletTabLayout.getTabAt(reviewTestViewModel.examSimSelectedTabPosition).select();
        onTabSelectedListener.onTabSelected(examSimTestletTabLayout.getTabAt(examSimTestletTabLayout.getSelectedTabPosition()));
    }

    private void initializeAllTabLayout(){
        // All five testlet buttons send their clicks to onClick, and the grid children from the
        // testlet count up to index 4 are hidden. With 3 testlets, for example, children 3 and 4
        // are hidden.
        int testlets = reviewTestViewModel.examDetails.getTestRecordDetailsListMap().size();

        View btnTestlet = testResultFragmentBinding.cpaExampSimAllTestletButtonLayout.findViewById(R.id.testlet1);

        if(btnTestlet != null)
            btnTestlet.setOnClickListener(this);

        btnTestlet = testResultFragmentBinding.cpaExampSimAllTestletButtonLayout.findViewById(R.id.testlet2);

        if(btnTestlet != null)
            btnTestlet.setOnClickListener(this);

        btnTestlet = testResultFragmentBinding.cpaExampSimAllTestletButtonLayout.findViewById(R.id.testlet3);

        if(btnTestlet != null)
            btnTestlet.setOnClickListener(this);

        btnTestlet = testResultFragmentBinding.cpaExampSimAllTestletButtonLayout.findViewById(R.id.testlet4);

        if(btnTestlet != null)
            btnTestlet.setOnClickListener(this);

        btnTestlet = testResultFragmentBinding.cpaExampSimAllTestletButtonLayout.findViewById(R.id.testlet5);

        if(btnTestlet != null)
            btnTestlet.setOnClickListener(this);

        while(testlets < 5) {
            GridLayout gridLayout = testResultFragmentBinding.cpaExampSimAllTestletButtonLayout.findViewById(R.id.testletButtonGridLayout);
            gridLayout.getChildAt(testlets++).setVisibility(View.GONE);
        }
    }

    private void setTestScores(int score, int averagePercentScore) {
        testResultFragmentBinding.scoredMaxPointsLayout.setVisibility(View.GONE);
        testResultFragmentBinding.examSimScoreLayout.setVisibility(View.VISIBLE);
        // Writes the scores as whole percentages, so 72 becomes "72%". The points layout is hidden
        // in favour of the percentage layout.
        testResultFragmentBinding.yourScorePercentageTV.setText(String.format("%d%s", score, "%"));
        testResultFragmentBinding.averageScorePercentageTV.setText(String.format("%d%s", averagePercentScore, "%"));
    }

    private void initializeExamSimViews(){
        // The exam-sim views offer five answer-status options and no system column. The filter
        // sheet reopens if it was open before recreation, because passing false to
        // showHideFilterMenu opens it.
        narrowByLabelArr = new ArrayList<>(Arrays.asList(
                QuestionMode.ALL, QuestionMode.CORRECT, QuestionMode.INCORRECT, QuestionMode.OMITTED, QuestionMode.MARKED));
        isSystemAllowed = false;
        buildUserSelectedNarrowByMap();
        showHideAnalysisButton();
        reviewNarrowBy();
        if (filterView != null && isFilterViewOpened) showHideFilterMenu(false);

    }

    private void initializeViewsForIndividualTest(){
        // NGN subscriptions show the points layout, and others the percentage layout. When
        // showPointsScored holds, the test-analysis and question-type filter sections are swapped
        // by isNgn, and the three question-type labels are set up before
        // buildUserSelectedNarrowByMap needs them.
        if (CommonUtils.isNgn(qbankApplication)) {
            testResultFragmentBinding.scoredMaxPointsLayout.setVisibility(View.VISIBLE);
        } else {
            testResultFragmentBinding.examSimScoreLayout.setVisibility(View.VISIBLE);
        }
        if(CommonUtils.showPointsScored(reviewTestViewModel.isNgn, reviewTestViewModel.qbankId, topLevelProduct)) {
            CommonUtils.showHideGone(filterView.findViewById(R.id.testAnalysisFilterlayout), !reviewTestViewModel.isNgn);
            CommonUtils.showHideGone(filterView.findViewById(R.id.questionTypeFilterlayout), reviewTestViewModel.isNgn);
            narrowByNgnSimQuestionTypeLabelArr = new ArrayList<>(Arrays.asList(
                    QuestionTypeForCreateTest.TYPE_0, QuestionTypeForCreateTest.TYPE_5, QuestionTypeForCreateTest.TYPE_6));
            testResultFragmentBinding.yourScoreTextTV.setText(String.format(getResources().getString(R.string.ngn_sim_scored_points),
                    reviewTestViewModel.testRecordDetails.getWeightScored(), reviewTestViewModel.testRecordDetails.getTotalWeight()));

            if (!qbankApplication.getSubscription().isSim()) {
                testResultFragmentBinding.averageScoreLayout.setVisibility(View.GONE);
            }

            if (reviewTestViewModel.isNgn) {
                setFilterViewForNgn();
            }
        }
        setTestScores(reviewTestViewModel.testRecordDetails.getScore(), reviewTestViewModel.testRecordDetails.getAverageScore());
        narrowByLabelArr = new ArrayList<>(Arrays.asList(
                QuestionMode.ALL, QuestionMode.CORRECT, QuestionMode.INCORRECT, QuestionMode.OMITTED, QuestionMode.MARKED));

        buildUserSelectedNarrowByMap();
        isSystemAllowed = reviewTestViewModel.testRecordDetails.isShowSystems();
        showHideAnalysisButton();

        // The sim score dialog is shown once: only while the sim-ended flag is set and no dialog
        // has been created.
        if(isNclexSimTestEnded && alertDialog == null) showScoreAlert();

        int score = reviewTestViewModel.testRecordDetails.getScore();

        // The rating flow needs the subscription to be eligible, the score to reach the product's
        // rating percent, and the application flag to be on. It only sends a request; the popup
        // follows on the success event.
        if (qbankApplication.getSubscription().isEligibleToRate() && score >= CommonUtils
                .getTopLevelProductRatingPercent(subscriptionActivity) && qbankApplication.isAppRatingFlagEnabled())

            showAlertForAppRating();
        // The sheet lists are bound to temp copies first, and then filterQuestionList applies the
        // user-selected maps to the question list.
        reviewNarrowBy();
        if(reviewTestViewModel.isNgn) reviewNarrowByNgnQuestionType();
        filterQuestionList();
        if (filterView != null && isFilterViewOpened) showHideFilterMenu(false);
    }

    private void buildUserSelectedNarrowByMap() {
        // Each map is taken from, in order of preference, the ViewModel (kept across rotation),
        // then the criteria saved in the application by an earlier visit, and otherwise the
        // defaults with every option checked.
        if (CommonUtils.isNullOrEmpty(reviewTestViewModel.userSelectedNarrowByMap)) {
            if (qbankApplication.getReviewTestCriteria() != null &&
                    !CommonUtils.isNullOrEmpty(qbankApplication.getReviewTestCriteria().getSelectedNarrowByMap())) {
                reviewTestViewModel.userSelectedNarrowByMap = new LinkedHashMap<QuestionMode, NarrowBy>();
                reviewTestViewModel.userSelectedNarrowByMap.putAll(qbankApplication.getReviewTestCriteria().getSelectedNarrowByMap());
            } else {
                populateNarrowByMap(narrowByLabelArr);
            }
        }

        if (CommonUtils.isNullOrEmpty(reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap)) {
            if (qbankApplication.getReviewTestCriteria() != null &&
                    !CommonUtils.isNullOrEmpty(qbankApplication.getReviewTestCriteria().getSelectedNarrowByNgnQuestionTypeMap())) {
                reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap = new LinkedHashMap<QuestionTypeForCreateTest, NarrowBy>();
                reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap.putAll(qbankApplication.getReviewTestCriteria().getSelectedNarrowByNgnQuestionTypeMap());
            } else {
                populateNarrowByQuestionTypeMap(narrowByNgnSimQuestionTypeLabelArr);
            }
        }
    }

    private void showHideAnalysisButton() {
        // The toolbar analysis button is shown only when isCpaExamSim is set.
        CommonUtils.showHideGone(analysisBtn, reviewTestViewModel.isCpaExamSim);
    }

    private void showScoreAlert() {
        // Dialog size is a share of the screen. A tablet uses 95% by 35% in portrait and 80% by
        // 55% in landscape, and a phone uses 100% by 55%. The size is applied after show(), once
        // the dialog's window exists.
        View layout = getLayoutInflater().inflate(R.layout.alert_chances_of_passing, null);
        int width = 0, height = 0;
        AlertDialog.Builder builder = builtAlertdialog();
        builder.setCustomTitle(setDialogHeader(new TextView(subscriptionActivity)));
        builder.setView(layout);
        builder.setCancelable(false);
        getNclexScoreReport(layout);
        if (isTablet) {
            int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                width = CommonUtils.getScaledWidth(0.95, subscriptionActivity);
                height = CommonUtils.getScaledHeight(0.35, subscriptionActivity);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                width = CommonUtils.getScaledWidth(0.8, subscriptionActivity);
                height = CommonUtils.getScaledHeight(0.55, subscriptionActivity);
            }
        } else {
            width = CommonUtils.getScaledWidth(1.0, subscriptionActivity);
            height = CommonUtils.getScaledHeight(0.55, subscriptionActivity);
        }
        alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().setLayout(width, height);
        // Closing clears the sim-ended flag in the application and here, so the dialog is not
        // shown again.
        layout.findViewById(R.id.closeAlert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qbankApplication.setNclexSimTestEnded(false);
                isNclexSimTestEnded = false;
                alertDialog.dismiss();
            }
        });
    }

    private void showLevelOfPreparednessAlert(PerformancePercentileRank performancePercentileRank) {
        DialogLevelOfPreparednessBinding binding = DialogLevelOfPreparednessBinding.inflate(getLayoutInflater());
        binding.setRank(performancePercentileRank);
        AlertDialog.Builder alertDialog = builtAlertdialog();
        alertDialog.setView(binding.getRoot());
        alertDialog.setCancelable(false);
        // Width is 100% on phones, 60% on tablets in landscape and 80% in portrait. Height wraps
        // the content. The info tooltips attach to the dialog's decor view and open to the right
        // on tablets and below on phones.
        int width = CommonUtils.getScaledWidth(!isTablet ? 1.0 :
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0.6 : 0.8,
                subscriptionActivity);
        Dialog dialog = alertDialog.create();
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            ViewGroup decorView = (ViewGroup) dialog.getWindow().getDecorView();
            binding.tvLevelOfPreparednessInfo.setOnClickListener(view -> {
                CommonViewUtils.showNclexTestTooltip(view, isTablet ? ViewToolTip.Position.RIGHT :
                        ViewToolTip.Position.BOTTOM, decorView, isTablet, R.string.your_readiness,
                        getString(R.string.adaptive_test_level_of_preparedness_tooltip_description, "These", ""));
            });
            binding.tvPercentileInfo.setOnClickListener(view -> {
                CommonViewUtils.showNclexTestTooltip(view, isTablet ? ViewToolTip.Position.RIGHT :
                        ViewToolTip.Position.BOTTOM, decorView, isTablet, R.string.percentile,
                        getString(R.string.adaptive_test_percentile_description));
            });
        }
        binding.closeBtn.setOnClickListener(view -> {
            dialog.dismiss();
            if (getArguments() != null) {
                getArguments().putBoolean("IS_SHOW_LEVEL_OF_PREPAREDNESS_DIALOG", false);
            }
        });
    }

    private void setHeaders(){
        // Switching testlets resets the sort to MQ ascending and shows that testlet's score and
        // average.
        reviewTestViewModel.selectedSortByHeader = TestResultHeaderCategory.MQ;
        reviewTestViewModel.isSelectedHeaderInAscendingOrder = true;
        reviewTestViewModel.setTestResultHeaderMap(reviewTestViewModel.selectedSortByHeader, true);
        setTestScores(reviewTestViewModel.testRecordDetails.getScore(),
                reviewTestViewModel.testRecordDetails.getAverageScore());
    }

    private AlertDialog.Builder builtAlertdialog() {
        return new AlertDialog.Builder(subscriptionActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
    }

    private View setDialogHeader(TextView textView) {
        textView.setText(subscriptionActivity.getResources().getString(R.string.chance_of_passing));
        textView.setPadding(20, 20, 20, 20);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(18);
        textView.setBackgroundColor(subscriptionActivity.getResources().getColor(R.color.chancesOfPassing, null));
        return textView;
    }

    private void getNclexScoreReport(final View layout){
        // Requests the sim score and redraws the bar and text in the dialog's layout when the
        // success event fires.
        reviewTestViewModel.getNclexSimScoresRx();
        reviewTestViewModel.nclexSimScoreRxSuccessEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                drawNclexSimBarGraph(layout);
            }
        });
    }

    private void drawNclexSimBarGraph(View layout) {
        int defaultColor = CommonUtils.getNclexSimColorCode(subscriptionActivity, reviewTestViewModel.nclexSimPerformance.get().getDescription());
        // Builds the text as HTML: the description appears large in the performance color, and the
        // percentile appears bold with superscript trailing letters, for example "85" + "th" + "
        // Percentile".
        String description = "<big><font color=" + defaultColor + ">" + reviewTestViewModel.nclexSimPerformance.get().getDescription() + "</font></big>";
        ((TextView) layout.findViewById(R.id.chancesofPassingTv)).setText(Html.fromHtml(description));
        PerformanceBarForSim performanceBarForSim = layout.findViewById(R.id.alertSimPerformanceBar);
        performanceBarForSim.setMinimumWidth(10);
        performanceBarForSim.setAnimDuration(1000);
        performanceBarForSim.showValue(isTablet, reviewTestViewModel.nclexSimPerformance.get().getAssessmentScore(),
                reviewTestViewModel.nclexSimPerformance.get().getUsmleScore(), reviewTestViewModel.nclexSimPerformance.get().getDescription(), true, true);
        if (layout.findViewById(R.id.alertNclexSimPercentileValue) != null) {
            description = "<font color=" + defaultColor + "><b>" + reviewTestViewModel.nclexSimPerformance.get().getAssessmentScore() + "</b></font>";
            String trailText = "<sup><font color=" + defaultColor + "><b>" + reviewTestViewModel.nclexSimPerformance.get().getRankTrailingLetters() + "</b></font></sup>";
            ((TextView) layout.findViewById(R.id.alertNclexSimPercentileValue)).setText(Html.fromHtml(description + trailText + " <b>Percentile </b>"));
        }
    }

    private void filterQuestionList() {
        // The ViewModel's list object is reused and cleared rather than replaced. With ALL checked
        // every question is kept. Otherwise set-type records keep clones with only matching
        // sub-questions, and plain records keep questions that match any checked status.
        if (reviewTestViewModel.filteredQuestionList == null) {
            reviewTestViewModel.filteredQuestionList = new ArrayList<Question>();
        } else {
            reviewTestViewModel.filteredQuestionList.clear();
        }
        if (reviewTestViewModel.userSelectedNarrowByMap != null) {
            if (reviewTestViewModel.userSelectedNarrowByMap.get(QuestionMode.ALL) != null && reviewTestViewModel.userSelectedNarrowByMap.get(QuestionMode.ALL).isChecked()) {
                reviewTestViewModel.filteredQuestionList.addAll(reviewTestViewModel.getQuestionList());
            } else {
                for (Question quest : reviewTestViewModel.getQuestionList()) {
                    if (!CommonUtils.isNullOrEmpty(reviewTestViewModel.testRecordDetails.getAbstractQuestionInfoList())) {
                        // Filtering of set type questions.
                        addSetQuestionsToFilteredListIfChecked(quest, reviewTestViewModel.filteredQuestionList);
                    } else {
                        addQuestionToFilteredListIfChecked(quest, reviewTestViewModel.filteredQuestionList);
                    }
                }
            }
        }

        // The question-type step runs only when a TYPE_0 entry exists and is unchecked. If neither
        // TYPE_6 nor TYPE_5 is checked, the list is emptied; otherwise it is narrowed by type.
        if (reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap != null && reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap.get(QuestionTypeForCreateTest.TYPE_0) != null &&
                !reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap.get(QuestionTypeForCreateTest.TYPE_0).isChecked()) {
            if (!(reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap.get(QuestionTypeForCreateTest.TYPE_6).isChecked() ||
                    reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap.get(QuestionTypeForCreateTest.TYPE_5).isChecked()))
                reviewTestViewModel.filteredQuestionList.clear();
            else
                this.filterQuestionListByQuestionType(reviewTestViewModel.filteredQuestionList);
        }

        // The result is stored on the record and passed, with the current header and direction, to
        // the ViewModel's updateHeaderCategoryMapValue.
        reviewTestViewModel.testRecordDetails.setFilteredQuestionList(reviewTestViewModel.filteredQuestionList);
        reviewTestViewModel.updateHeaderCategoryMapValue(reviewTestViewModel.selectedSortByHeader.getHeaderCategoryId(), false,
                reviewTestViewModel.isSelectedHeaderInAscendingOrder, reviewTestViewModel.filteredQuestionList);
    }

    private void addQuestionToFilteredListIfChecked(Question quest, List<Question> filteredQuestionList) {
        // Adds nothing unless all four status keys are present. A question counts as correct when
        // both its incorrect and omitted flags are 0. For example, a question with omitted 1 and
        // mark 1 is kept when only MARKED is checked, but not when only CORRECT is checked.
        if (reviewTestViewModel.userSelectedNarrowByMap.get(QuestionMode.CORRECT) != null && reviewTestViewModel.userSelectedNarrowByMap.get(QuestionMode.INCORRECT) != null &&
                reviewTestViewModel.userSelectedNarrowByMap.get(QuestionMode.OMITTED) != null && reviewTestViewModel.userSelectedNarrowByMap.get(QuestionMode.MARKED) != null) {
            if ((reviewTestViewModel.userSelectedNarrowByMap.get(QuestionMode.CORRECT).isChecked() && quest.getIncorrect() == 0 && quest.getOmitted() == 0) ||
                    reviewTestViewModel.userSelectedNarrowByMap.get(QuestionMode.INCORRECT).isChecked() && quest.getIncorrect() == 1 ||
                    (reviewTestViewModel.userSelectedNarrowByMap.get(QuestionMode.OMITTED).isChecked() && quest.getOmitted() == 1) ||
                    (reviewTestViewModel.userSelectedNarrowByMap.get(QuestionMode.MARKED).isChecked() && quest.getMark() == 1)) {
                filteredQuestionList.add(quest);
            }
        }
    }

    private void filterQuestionListByQuestionType(List<Question> filteredQuestionList) {
        if (this.reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap.get(QuestionTypeForCreateTest.TYPE_5) != null && this.reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap.get(QuestionTypeForCreateTest.TYPE_6) != null) {
            Iterator<Question> iter = filteredQuestionList.iterator();
            while (iter.hasNext()) {
                if ((this.reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap.get(QuestionTypeForCreateTest.TYPE_5).isChecked() && iter.next().getTestTypeId() == QuestionTypeForCreateTest.TYPE_6.getQuestionTypeId()) ||
                        this.reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap.get(QuestionTypeForCreateTest.TYPE_6).isChecked() && iter.next().getTestTypeId() == QuestionTypeForCreateTest.TYPE_5.getQuestionTypeId()) {
                    iter.remove();
                }
            }
        }
    }

    private void addSetQuestionsToFilteredListIfChecked(Question quest, List<Question> filteredQuestionList) {
        if (reviewTestViewModel.userSelectedNarrowByMap.get(QuestionMode.CORRECT) != null && reviewTestViewModel.userSelectedNarrowByMap.get(QuestionMode.INCORRECT) != null &&
                reviewTestViewModel.userSelectedNarrowByMap.get(QuestionMode.OMITTED) != null && reviewTestViewModel.userSelectedNarrowByMap.get(QuestionMode.MARKED) != null) {
            // Collects the sub-questions that match any checked status. A set with no match is
            // dropped. Otherwise a clone gets the shorter sub-list, so the original question keeps
            // its full sub-list for later filtering.
            List<Question> tempSetList = new ArrayList<>();
            if (!CommonUtils.isNullOrEmpty(quest.getTestQuestionInfoList())) {
                for (Question questionItem : quest.getTestQuestionInfoList()) {
                    if ((reviewTestViewModel.userSelectedNarrowByMap.get(QuestionMode.CORRECT).isChecked() && questionItem.isCorrect()) ||
                            (reviewTestViewModel.userSelectedNarrowByMap.get(QuestionMode.INCORRECT).isChecked() && questionItem.isIncorrect()) ||
                            (reviewTestViewModel.userSelectedNarrowByMap.get(QuestionMode.OMITTED).isChecked() && questionItem.isOmitted()) ||
                            (reviewTestViewModel.userSelectedNarrowByMap.get(QuestionMode.MARKED).isChecked() && questionItem.getIsMarked()))
                        tempSetList.add(questionItem);
                }
            }
            if (tempSetList.size() > 0) {
                Question quest2 = null;
                try {
                    quest2 = (Question) quest.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                if (quest2 != null) {
                    quest2.setTestQuestionInfoList(tempSetList);
                    filteredQuestionList.add(quest2);
                }
            }
        }
    }

    private void showHideFilterMenu(Boolean isFilterViewOpened) {
        // The argument is the sheet's current state, not the requested one: true closes the sheet
        // and false opens it. If a sub-list was showing, it is shown again before the sheet
        // appears.
        if (isFilterViewOpened) {
            closeFilterView();
        } else {
            CommonUtils.closeKeyBoard(subscriptionActivity);

            if (isAnswerStatusListVisible || reviewTestViewModel.isQuestionTypeListVisible) {
                showNarrowByOptions();
            }
            filterBottomSheetDialog.show();
            this.isFilterViewOpened = true;
        }
    }

    private void closeFilterView() {
        // The flag is cleared before dismissing, and the dismiss listener clears it again along
        // with the sub-list flags.
        isFilterViewOpened = false;
        if (filterBottomSheetDialog != null && filterBottomSheetDialog.isShowing()) {
            filterBottomSheetDialog.dismiss();
        }
    }

    private void showAlertForAppRating() {
        reviewTestViewModel.markUserRatingStatusRx();
    }

    private void setHorizontalScrollview(final List<Question> questionList) {
        try {
            // Builds one fixed view and one scrollable view for every question in the full list,
            // not just the filtered ones. The outer views are tagged with their list position, and
            // the clickable inner layouts with the question index, which the click handlers pass
            // on as the position.
            fixedColumnViewMap.clear();
            scrollableColumnViewMap.clear();
            for (int i = 0; i < questionList.size(); i++) {
                View view;
                if (!CommonUtils.isNullOrEmpty(reviewTestViewModel.testRecordDetails.getAbstractQuestionInfoList())) {
                    view = getFirstItemForSetTypeQuestions(questionList.get(i), questionList.get(i).getTestQuestionInfoList());
                } else {
                    view = getFirstItemWithTableLayout(i, questionList);
                }
                view.setTag(i);
                fixedColumnViewMap.put(questionList.get(i).getQuestionIndex(), view);
                View subItemMainLayout = getSubItemMain(questionList.get(i), i);
                subItemMainLayout.setTag(i);
                scrollableColumnViewMap.put(questionList.get(i).getQuestionIndex(), subItemMainLayout);
                LinearLayout linearLayout = view.findViewById(R.id.performance_reports_fixed_column_main_list_layout);
                linearLayout.setTag(questionList.get(i).getQuestionIndex());
                LinearLayout subItemMainLinearLayout = subItemMainLayout.findViewById(R.id.linearLayout);
                subItemMainLinearLayout.setTag(questionList.get(i).getQuestionIndex());
                TableLayout firstColumnSubListTableLayout = view.findViewById(R.id.table_layout);
                CustomTextView expandCollapseButton = view.findViewById(R.id.expandCollapseButton);
                TableLayout subItemTableLayout = subItemMainLayout.findViewById(R.id.table_layout);
                View tabLayoutSublistDividerLine = view.findViewById(R.id.tabLayout_sublist_divider_line);
                View subItemTabLayoutDividerLine = subItemMainLayout.findViewById(R.id.tabLayout_sublist_divider_line);
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For a set record, a tap on either half toggles both halves together:
                        // sub-tables, icon, backgrounds and divider lines all follow the fixed
                        // sub-table's new visibility. For a plain record, the tap opens that
                        // question through setGoToLaunchTestEvent.
                        if (!CommonUtils.isNullOrEmpty(reviewTestViewModel.testRecordDetails.getAbstractQuestionInfoList())) {
                            firstColumnSubListTableLayout.setVisibility(firstColumnSubListTableLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                            expandCollapseButton.setText(firstColumnSubListTableLayout.getVisibility() == View.VISIBLE ?
                                    getResources().getString(R.string.fa_minus) : getResources().getString(R.string.fa_plus));
                            subItemTableLayout.setVisibility(subItemTableLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                            linearLayout.setBackgroundColor(getContext().getResources().getColor(firstColumnSubListTableLayout.getVisibility() == View.VISIBLE ? R.color.gray_f7f7f7 : R.color.white, null));
                            subItemMainLinearLayout.setBackgroundColor(getContext().getResources().getColor(firstColumnSubListTableLayout.getVisibility() == View.VISIBLE ? R.color.gray_f7f7f7 : R.color.white, null));
                            tabLayoutSublistDividerLine.setVisibility(firstColumnSubListTableLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                            subItemTabLayoutDividerLine.setVisibility(subItemTableLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                        } else {
                            reviewTestViewModel.setGoToLaunchTestEvent((Integer) view.getTag(), reviewTestViewModel.testRecordDetails.getTestRecordId(), topLevelProduct, isTablet);
                        }
                    }
                });

                subItemMainLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!CommonUtils.isNullOrEmpty(reviewTestViewModel.testRecordDetails.getAbstractQuestionInfoList())) {
                            firstColumnSubListTableLayout.setVisibility(firstColumnSubListTableLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                            expandCollapseButton.setText(firstColumnSubListTableLayout.getVisibility() == View.VISIBLE ? getResources().getString(R.string.fa_minus)
                                    : getResources().getString(R.string.fa_plus));
                            subItemTableLayout.setVisibility(subItemTableLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                            linearLayout.setBackgroundColor(getContext().getResources().getColor(firstColumnSubListTableLayout.getVisibility() == View.VISIBLE ? R.color.gray_f7f7f7 : R.color.white, null));
                            subItemMainLinearLayout.setBackgroundColor(getContext().getResources().getColor(firstColumnSubListTableLayout.getVisibility() == View.VISIBLE ? R.color.gray_f7f7f7 : R.color.white, null));
                            tabLayoutSublistDividerLine.setVisibility(firstColumnSubListTableLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                            subItemTabLayoutDividerLine.setVisibility(subItemTableLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                        } else {
                            reviewTestViewModel.setGoToLaunchTestEvent((Integer) view.getTag(), reviewTestViewModel.testRecordDetails.getTestRecordId(), topLevelProduct, isTablet);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View getFirstItemMainView(String value, final int index, TestResultHeaderCategory headerCategory) {
        // CORRECT and TIME cells keep wrap-content width. SUBJECT, SCORED_MAX/OTHERS_TIME/LECTURE
        // and every other category each get their own dimension width. CORRECT adds a percent sign
        // ("85%"), while TIME and OTHERS_TIME add " sec" ("42 sec").
        View layout = getLayoutInflater().inflate(R.layout.test_result_column_item, null);
        CustomTextView view = layout.findViewById(R.id.mainTextView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (headerCategory != TestResultHeaderCategory.CORRECT && headerCategory != TestResultHeaderCategory.TIME) {
            if (headerCategory == TestResultHeaderCategory.SUBJECT) {
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.test_result_subject_width);
            } else if (headerCategory == TestResultHeaderCategory.SCORED_MAX || headerCategory == TestResultHeaderCategory.OTHERS_TIME || headerCategory == TestResultHeaderCategory.LECTURE) {
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.test_result_scored_max_width);
            } else {
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.test_result_category_width);
            }
            view.setLayoutParams(layoutParams);
        }

        if (headerCategory == TestResultHeaderCategory.CORRECT) {
            view.setText(String.format("%s%%", value));
        } else if (headerCategory == TestResultHeaderCategory.TIME || headerCategory == TestResultHeaderCategory.OTHERS_TIME) {
            view.setText(String.format("%s", value + " sec"));
        } else if (headerCategory == TestResultHeaderCategory.LECTURE) {
            // A LECTURE cell shows a play button instead of text. For this category the caller
            // passes the lecture id as index, and a tap opens that lecture.
            LinearLayout playButtonLinearLayout = (LinearLayout) layout.findViewById(R.id.performance_first_column_sublist_item_for_playbutton);
            playButtonLinearLayout.setVisibility(View.VISIBLE);
            layout.findViewById(R.id.performance_first_column_sublist_item).setVisibility(View.GONE);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLecturePopup(index);
                }
            });
        } else {
            view.setText(value);
        }
        return layout;
    }

    public void showLecturePopup(int lectureId) {
        // Opens the lecture popup activity with the lecture id, the top-level product id, and
        // flags marking it as opened from a test window.
        Intent intent = new Intent(subscriptionActivity, LecturePopupWindowActivity.class);
        intent.putExtra("LECTURE_ID", lectureId);
        intent.putExtra("IS_FROM_TEST_WINDOW", true);
        intent.putExtra("TOP_LEVEL_PRODUCT", topLevelProduct.getTopLevelProductId());
        intent.putExtra("forceCloseOnResume", true);
        startActivity(intent);
    }

    private View getSubItemView(final Question questionItem, String value,
                                TestResultHeaderCategory headerCategory, boolean isLastRow) {
        // Builds one cell of a set's sub-row, tagged with the sub-question index so a tap opens
        // that sub-question. The last sub-row hides its divider. SCENARIO_ID cells show the mark
        // icon and a check, omitted or cross icon, and hide the expand button. ACTION cells show
        // only an arrow.
        View view = getLayoutInflater().inflate(R.layout.test_results_sublist_item, null);
        view.setTag(questionItem.getQuestionIndex());
        TextView mainTextView = view.findViewById(R.id.mainTextView);
        LinearLayout textViewLayout = view.findViewById(R.id.textViewLayout);
        if (isLastRow) {
            view.findViewById(R.id.subTablet_layout_divider_line).setVisibility(View.GONE);
        }
        if (headerCategory == TestResultHeaderCategory.SCENARIO_ID) {
            view.findViewById(R.id.markIcon).setVisibility(questionItem.getIsMarked() ? View.VISIBLE : View.INVISIBLE);
        }
        CustomTextView correctIncorrectImage = view.findViewById(R.id.corrIncorrOmittedIcon);
        if (headerCategory == TestResultHeaderCategory.SCENARIO_ID) {
            correctIncorrectImage.setVisibility(View.VISIBLE);
            if (questionItem.isCorrect()) {
                correctIncorrectImage.setText(R.string.fa_check);
                correctIncorrectImage.setTextColor(getResources().getColor(R.color.correct, null));
            } else if (questionItem.isOmitted()) {
                correctIncorrectImage.setText(R.string.fa_omitted);
                correctIncorrectImage.setTextColor(getResources().getColor(R.color.omitted, null));
            } else {
                correctIncorrectImage.setText(R.string.fa_cross);
                correctIncorrectImage.setTextColor(getResources().getColor(R.color.incorrect, null));
            }
        } else {
            correctIncorrectImage.setVisibility(View.GONE);
        }
        if (headerCategory == TestResultHeaderCategory.ACTION) {
            ((LinearLayout) view.findViewById(R.id.rightArrowLayout)).setVisibility(View.VISIBLE);
            mainTextView.setVisibility(View.GONE);
        }

        if (headerCategory == TestResultHeaderCategory.SCENARIO_ID) {
            (view.findViewById(R.id.expandCollapseButton)).setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (headerCategory == TestResultHeaderCategory.MQ || headerCategory == TestResultHeaderCategory.SCENARIO_ID) {
            if (view.findViewById(R.id.header_layout) != null) {
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.test_result_category_width);
                view.findViewById(R.id.header_layout).setLayoutParams(layoutParams);
            }
        }
        // Sub-row widths mirror the header widths: subject, scored-max, a shared narrow width for
        // TIME/CORRECT/ACTION, and the category width otherwise. This keeps sub-rows aligned with
        // the header columns.
        if (headerCategory == TestResultHeaderCategory.SUBJECT) {
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.test_result_subject_width);
        } else if (headerCategory == TestResultHeaderCategory.SCORED_MAX) {
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.test_result_scored_max_width);
        } else if (headerCategory == TestResultHeaderCategory.TIME || headerCategory == TestResultHeaderCategory.CORRECT ||
                headerCategory == TestResultHeaderCategory.ACTION) {
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.test_result_scrollable_item_header_width);
        } else {
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.test_result_category_width);
        }
        textViewLayout.setLayoutParams(layoutParams);
        if (headerCategory == TestResultHeaderCategory.CORRECT) {
            mainTextView.setText(String.format("%s%%", value));
        } else if (headerCategory == TestResultHeaderCategory.TIME) {
            mainTextView.setText(String.format("%s", value + " sec"));
        } else {
            mainTextView.setText(value);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reviewTestViewModel.setGoToLaunchTestEvent((Integer) v.getTag(), reviewTestViewModel.testRecordDetails.getTestRecordId(), topLevelProduct, isTablet);
            }
        });
        return view;
    }

    private View getFirstItemWithTableLayout(int i, List<Question> questionList) {
        // Fixed-column cell for a plain question. It shows the mark icon, a result icon (check,
        // omitted or cross, in that order of checks) and a label from getQuestionNumber.
        View view = getLayoutInflater().inflate(R.layout.test_result_first_column, null);
        Question questionItem = questionList.get(i);
        view.findViewById(R.id.markImg).setVisibility(questionItem.getMarked() ? View.VISIBLE : View.INVISIBLE);
        CustomTextView correctIncorrectImage = view.findViewById(R.id.corrIncorrOmittedIcon);
        if (questionItem.isCorrect()) {
            correctIncorrectImage.setText(R.string.fa_check);
            correctIncorrectImage.setTextColor(getResources().getColor(R.color.correct, null));
        } else if (questionItem.isOmitted()) {
            correctIncorrectImage.setText(R.string.fa_omitted);
            correctIncorrectImage.setTextColor(getResources().getColor(R.color.omitted, null));
        } else {
            correctIncorrectImage.setText(R.string.fa_cross);
            correctIncorrectImage.setTextColor(getResources().getColor(R.color.incorrect, null));
        }
        TextView mainTextView = view.findViewById(R.id.mainTextView);
        mainTextView.setTextColor(getResources().getColor(R.color.tabs_text, null));
        mainTextView.setTag("mainTextView");
        mainTextView.setText(getQuestionNumber(questionItem));
        return view;
    }

    private View getSubListHeaderView(LinkedHashMap<QbankEnums.TestResultHeaderCategory, Boolean> testResultHeaderMap, boolean isMainHeader) {
        View layout = new View(getContext());
        // The main header uses SCENARIO_ID when the map has it and MQ otherwise. If the map has
        // neither, a bare View with no click handler is returned.
        if (isMainHeader) {
            if (testResultHeaderMap != null && (testResultHeaderMap.get(TestResultHeaderCategory.MQ) != null || testResultHeaderMap.get(TestResultHeaderCategory.SCENARIO_ID) != null)) {
                layout = testResultHeaderMap.get(TestResultHeaderCategory.SCENARIO_ID) != null ?
                        getHeaderView(getResources().getString(TestResultHeaderCategory.SCENARIO_ID.getHeaderCategoryDesc()),
                                testResultHeaderMap.get(TestResultHeaderCategory.SCENARIO_ID), TestResultHeaderCategory.SCENARIO_ID.getHeaderCategoryId(), TestResultHeaderCategory.SCENARIO_ID) :
                        getHeaderView(getResources().getString(TestResultHeaderCategory.MQ.getHeaderCategoryDesc()),
                                testResultHeaderMap.get(TestResultHeaderCategory.MQ), TestResultHeaderCategory.MQ.getHeaderCategoryId(), TestResultHeaderCategory.MQ);
                if (layout.findViewById(R.id.spaceView) != null && CommonUtils.isNullOrEmpty(reviewTestViewModel.testRecordDetails.getAbstractQuestionInfoList())) {
                    layout.findViewById(R.id.spaceView).setVisibility(View.VISIBLE);
                }
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A header tap sorts by that header, reversing the direction stored for it
                        // in the header map. For example, SUBJECT stored as true becomes
                        // descending. If the map lacks the key, the previous direction is kept.
                        // The choice is then saved and the grid redrawn.
                        reviewTestViewModel.selectedSortByHeader = TestResultHeaderCategory.getHeaderCategory((Integer) view.getTag());
                        if (reviewTestViewModel.testResultHeaderMap != null && reviewTestViewModel.testResultHeaderMap.containsKey(reviewTestViewModel.selectedSortByHeader)) {
                            reviewTestViewModel.isSelectedHeaderInAscendingOrder = !reviewTestViewModel.testResultHeaderMap.get(reviewTestViewModel.selectedSortByHeader);
                        }
                        reviewTestViewModel.updateHeaderCategoryMapValue(reviewTestViewModel.selectedSortByHeader.getHeaderCategoryId(), true,
                                reviewTestViewModel.isSelectedHeaderInAscendingOrder, reviewTestViewModel.filteredQuestionList);
                        setSoryByReviewTestCriteria();
                        displayGridLayout();
                    }
                });
            }
        } else {
            layout = getLayoutInflater().inflate(R.layout.test_result_scroll_view_item, null);
            LinearLayout linearLayout = layout.findViewById(R.id.linearLayout);
            if (linearLayout != null) {
                linearLayout.setBackgroundColor(getResources().getColor(R.color.white, null));
                // One header view is added per map entry except MQ and SCENARIO_ID, in map order.
                // Row cells come from getSubItemMain's fixed order, so the two must agree for the
                // columns to line up. The labels for SUBJECT, SYSTEM, TOPIC, LECTURE and
                // CLIENT_NEEDS are replaced; TOPIC reads "domain" for FNP.
                for (Map.Entry<QbankEnums.TestResultHeaderCategory, Boolean> entry : testResultHeaderMap.entrySet()) {
                    if (entry.getKey() != TestResultHeaderCategory.MQ && entry.getKey() != TestResultHeaderCategory.SCENARIO_ID) {
                        String value = getResources().getString(entry.getKey().getHeaderCategoryDesc());
                        final TestResultHeaderCategory testResultHeaderCategory = entry.getKey();
                        final Boolean isUpArrowResId = entry.getValue();
                        String[] divisionText = CommonUtils.getDivisionText(getContext(), reviewTestViewModel.qbankId, true);

                        if (testResultHeaderCategory == TestResultHeaderCategory.SUBJECT) {
                            value = divisionText[0];
                        }

                        if (testResultHeaderCategory == TestResultHeaderCategory.SYSTEM) {
                            value = divisionText[1];
                        }

                        if (testResultHeaderCategory == TestResultHeaderCategory.TOPIC) {
                            value = getResources().getString(R.string.topics);
                        }

                        if (testResultHeaderCategory == TestResultHeaderCategory.TOPIC && reviewTestViewModel.qbankId == QbankEnums.QBANK_ID.FNP.getQbankId()) {
                            value = getResources().getString(R.string.domain);
                        }

                        if (testResultHeaderCategory == TestResultHeaderCategory.LECTURE) {
                            value = getResources().getString(R.string.LECTURE);
                        }
                        if (testResultHeaderCategory == TestResultHeaderCategory.CLIENT_NEEDS) {
                            value = getResources().getString(R.string.client_needs);
                        }
                        View view = getHeaderView(value, isUpArrowResId, testResultHeaderCategory.getHeaderCategoryId(), testResultHeaderCategory);
                        linearLayout.addView(view);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // LECTURE headers cannot be sorted. Any other header re-sorts
                                // exactly as the main header does.
                                if (TestResultHeaderCategory.getHeaderCategory((Integer) view.getTag()) != TestResultHeaderCategory.LECTURE) {
                                    reviewTestViewModel.selectedSortByHeader = TestResultHeaderCategory.getHeaderCategory((Integer) view.getTag());
                                    if (reviewTestViewModel.testResultHeaderMap != null && reviewTestViewModel.testResultHeaderMap.containsKey(reviewTestViewModel.selectedSortByHeader)) {
                                        reviewTestViewModel.isSelectedHeaderInAscendingOrder = !reviewTestViewModel.testResultHeaderMap.get(reviewTestViewModel.selectedSortByHeader);
                                    }
                                    reviewTestViewModel.updateHeaderCategoryMapValue(reviewTestViewModel.selectedSortByHeader.getHeaderCategoryId(), true,
                                            reviewTestViewModel.isSelectedHeaderInAscendingOrder, reviewTestViewModel.filteredQuestionList);
                                    setSoryByReviewTestCriteria();
                                    displayGridLayout();
                                }
                            }
                        });
                    }
                }
            }
        }
        return layout;
    }

    private View getHeaderView(String value, boolean resId, int headerCategoryId,
                               TestResultHeaderCategory header) {
        View layout = getLayoutInflater().inflate(R.layout.test_result_header_item, null);
        // The expand-all button appears on the SCENARIO_ID header, and on MQ only for set-type
        // records. LECTURE has no sort arrow.
        if (header == TestResultHeaderCategory.SCENARIO_ID) {
            (layout.findViewById(R.id.expandCollapseButton)).setVisibility(View.VISIBLE);
        }
        if (header == TestResultHeaderCategory.MQ && !CommonUtils.isNullOrEmpty(reviewTestViewModel.testRecordDetails.getAbstractQuestionInfoList())) {
            (layout.findViewById(R.id.expandCollapseButton)).setVisibility(View.VISIBLE);
        }

        if (header == TestResultHeaderCategory.LECTURE) {
            layout.findViewById(R.id.headerTextSortView).setVisibility(View.GONE);
        }

        if (header != TestResultHeaderCategory.CORRECT && header != TestResultHeaderCategory.TIME) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (header == TestResultHeaderCategory.SCENARIO_ID ||
                    header == TestResultHeaderCategory.MQ ||
                    header == TestResultHeaderCategory.SYSTEM) {
                if (layout.findViewById(R.id.header_layout) != null) {
                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.test_result_category_width);
                    layout.findViewById(R.id.header_layout).setLayoutParams(layoutParams);
                }
            } else {
                if (header == TestResultHeaderCategory.SUBJECT) {
                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.test_result_subject_width);
                } else if (header == TestResultHeaderCategory.SCORED_MAX || header == TestResultHeaderCategory.OTHERS_TIME) {
                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.test_result_scored_max_width);
                } else {
                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.test_result_category_width);
                }
                layout.setLayoutParams(layoutParams);
            }
        }
        ((TextView) layout.findViewById(R.id.headerTextView)).setText(header == TestResultHeaderCategory.ACTION ? "" : value);


        ImageView headerSortImageView = layout.findViewById(R.id.headerTextSortView);
        // ACTION shows no label and no arrow. A true map value shows the up arrow; false keeps the
        // layout's default image. The tag carries the category id, which the click handlers turn
        // back into a header.
        if (header == TestResultHeaderCategory.ACTION) {
            headerSortImageView.setVisibility(View.GONE);
        } else if (resId) {
            headerSortImageView.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow_gray));
        }
        layout.setTag(headerCategoryId);
        return layout;
    }

    private View getFirstItemForSetTypeQuestions(Question questionItem, List<Question> testQuestionInfoList) {
        // Fixed-column cell for a set. The per-question icons are hidden and the expand button is
        // shown. The label is the set's question index, because callers use this only for set-type
        // records. One sub-row is added per sub-question, and the table's tag ends up as the last
        // sub-question's index.
        View view = getLayoutInflater().inflate(R.layout.test_result_first_column, null);
        TableLayout expandingTableLayout = view.findViewById(R.id.table_layout);
        CustomTextView expandCollapseButton = view.findViewById(R.id.expandCollapseButton);
        view.findViewById(R.id.markImg).setVisibility(View.GONE);
        view.findViewById(R.id.corrIncorrOmittedIcon).setVisibility(View.GONE);
        expandCollapseButton.setVisibility(View.VISIBLE);
        TextView textViewQuestionScenario = view.findViewById(R.id.textView);
        textViewQuestionScenario.setVisibility(View.VISIBLE);
        textViewQuestionScenario.setTextColor(getResources().getColor(R.color.tabs_text, null));

        if (!CommonUtils.isNullOrEmpty(reviewTestViewModel.testRecordDetails.getAbstractQuestionInfoList())) {
            textViewQuestionScenario.setText(String.valueOf(questionItem.getQuestionIndex()));
        } else {
            textViewQuestionScenario.setText(questionItem.getScenario());
        }
        ((TextView) view.findViewById(R.id.questionIndexTV)).setVisibility(View.GONE);

        if (!CommonUtils.isNullOrEmpty(testQuestionInfoList)) {
            for (int i = 0; i < testQuestionInfoList.size(); i++) {
                Question questionInfoItem = testQuestionInfoList.get(i);
                String value = getQuestionNumber(testQuestionInfoList.get(i));
                View subView = getSubItemView(questionInfoItem, value, TestResultHeaderCategory.SCENARIO_ID, i == testQuestionInfoList.size() - 1 ? true : false);
                expandingTableLayout.addView(subView);
                expandingTableLayout.setTag(testQuestionInfoList.get(i).getQuestionIndex());
            }
        }
        return view;
    }

    private String getQuestionNumber(Question questionItem) {
        // Uses the custom sequence id when present and the question sequence otherwise, followed
        // by the index; for example, sequence 3 and index 1472 give "3 - 1472".
        return (!CommonUtils.isNullOrEmpty(questionItem.getCustomSequenceId())
                ? questionItem.getCustomSequenceId() + " - " + questionItem.getQuestionIndex()
                : questionItem.getQuestionSequence() + " - " + questionItem.getQuestionIndex());
    }

    private View getSubItemMain(Question question, int i) {
        View view = getLayoutInflater().inflate(R.layout.test_result_scroll_view_item, null);
        view.setTag(i);
        LinearLayout linearLayout = view.findViewById(R.id.linearLayout);
        // Cell order here must match the header order. NGN shows only scored/max before time.
        // Other products except FNP optionally show scored/max (isWileyProduct, CFA, or CPA with
        // test type TYPE_2 or TYPE_4) and then correct percent. FNP shows neither.
        if (CommonUtils.isNgn(qbankApplication)) {
            linearLayout.addView(getFirstItemMainView(!CommonUtils.isNullOrEmpty(question.getWeightScored()) ? question.getWeightScored() + "/" + question.getTotalWeight() : "-", i, TestResultHeaderCategory.SCORED_MAX));
        } else if (reviewTestViewModel.qbankId != QbankEnums.QBANK_ID.FNP.getQbankId()) {
            if(CommonUtils.isWileyProduct(reviewTestViewModel.qbankId) ||
        CommonUtils.getTopLevelProduct(view.getContext()) == TopLevelProduct.CFA ||
                    (CommonUtils.getTopLevelProduct(view.getContext()) == TopLevelProduct.CPA
                    && (reviewTestViewModel.testRecordDetails.getTestTypeId() ==
                            QuestionTypeForCreateTest.TYPE_2.getQuestionTypeId() || reviewTestViewModel.testRecordDetails.getTestTypeId() ==
                            QuestionTypeForCreateTest.TYPE_4.getQuestionTypeId())))
              linearLayout.addView(getFirstItemMainView(!CommonUtils.isNullOrEmpty(question.getWeightScored()) ?
                        question.getWeightScored() + "/" + question.getTotalWeight() : "-", i, TestResultHeaderCategory.SCORED_MAX));
            linearLayout.addView(getFirstItemMainView(String.valueOf(question.getCorrectPercentile()), i, TestResultHeaderCategory.CORRECT));
        }
        // Then come time, others' time (college prep only), subject, system (when allowed),
        // category, topic, lecture (non-zero lecture id and isShowLectures null or true) and
        // client needs. A missing score shows "-"; otherwise it reads like "2/3".
        linearLayout.addView(getFirstItemMainView(String.valueOf(question.getTimeSpent()), i, TestResultHeaderCategory.TIME));

        if (CommonUtils.isAsCollegePrep(topLevelProduct)) {
            linearLayout.addView(getFirstItemMainView(String.valueOf(question.getOthersAvgTimeSpent()), i, TestResultHeaderCategory.OTHERS_TIME));
        }

        linearLayout.addView(getFirstItemMainView(String.valueOf(question.getSuperDivisionName()), i, TestResultHeaderCategory.SUBJECT));
        if (isSystemAllowed) {
            linearLayout.addView(getFirstItemMainView(String.valueOf(question.getSubDivisionName()), i, TestResultHeaderCategory.SYSTEM));
        }
        if (reviewTestViewModel.testRecordDetails.isShowCategory()) {
            linearLayout.addView(getFirstItemMainView(String.valueOf(question.getTopicAttribute()), i, TestResultHeaderCategory.CATEGORY));
        }
        if (reviewTestViewModel.testRecordDetails.isShowTopics()) {
            linearLayout.addView(getFirstItemMainView(String.valueOf(question.getTitle()), i, TestResultHeaderCategory.TOPIC));
        }
        if (question.getLectureId() != 0 && (reviewTestViewModel.isShowLectures == null || reviewTestViewModel.isShowLectures)) {
            linearLayout.addView(getFirstItemMainView(getResources().getString(R.string.fa_play_circle), question.getLectureId(), TestResultHeaderCategory.LECTURE));
        }
        if (reviewTestViewModel.testRecordDetails.isShowClientNeeds()) {
            linearLayout.addView(getFirstItemMainView(question.getClientNeedsName(), i, TestResultHeaderCategory.CLIENT_NEEDS));
        }
        // Each sub-question gets its own scrollable sub-row. For set records it shows scored/max
        // (when the header map has SCORED_MAX) and correct percent; otherwise it shows scored/max.
        // Time, subject, system, optional topic and client needs, and an action arrow follow.
        List<Question> testQuestionInfoList = question.getTestQuestionInfoList();
        if (!CommonUtils.isNullOrEmpty(testQuestionInfoList)) {
            for (int j = 0; j < testQuestionInfoList.size(); j++) {
                View subView  = getLayoutInflater().inflate(R.layout.performance_reports_scrollview_sublist_item, null);
                LinearLayout subLinearLayout = subView.findViewById(R.id.linearLayout_sublist);
                TableLayout tableLayout = view.findViewById(R.id.table_layout);

                if (!CommonUtils.isNullOrEmpty(reviewTestViewModel.testRecordDetails.getAbstractQuestionInfoList())) {
                    if (reviewTestViewModel.testResultHeaderMap.containsKey(TestResultHeaderCategory.SCORED_MAX)) {
                        subLinearLayout.addView(getSubItemView(testQuestionInfoList.get(j), !CommonUtils.isNullOrEmpty(testQuestionInfoList.get(j).getWeightScored()) ?
                                testQuestionInfoList.get(j).getWeightScored() + "/" + testQuestionInfoList.get(j).getTotalWeight() : "-", TestResultHeaderCategory.SCORED_MAX, j == (testQuestionInfoList.size() - 1) ? true : false));
                    }
                    subLinearLayout.addView(getSubItemView(testQuestionInfoList.get(j), String.valueOf(testQuestionInfoList.get(j).getCorrectPercentile()), TestResultHeaderCategory.CORRECT, j == (testQuestionInfoList.size() - 1) ? true : false));
                } else {
                    subLinearLayout.addView(getSubItemView(testQuestionInfoList.get(j), !CommonUtils.isNullOrEmpty(testQuestionInfoList.get(j).getWeightScored()) ?
                            testQuestionInfoList.get(j).getWeightScored() + "/" + testQuestionInfoList.get(j).getTotalWeight() : "-", TestResultHeaderCategory.SCORED_MAX, j == (testQuestionInfoList.size() - 1) ? true : false));
                }

                subLinearLayout.addView(getSubItemView(testQuestionInfoList.get(j), String.valueOf(testQuestionInfoList.get(j).getTimeSpent()), TestResultHeaderCategory.TIME, j == (testQuestionInfoList.size() - 1) ? true : false));

                subLinearLayout.addView(getSubItemView(testQuestionInfoList.get(j), String.valueOf(testQuestionInfoList.get(j).getSuperDivisionName()), TestResultHeaderCategory.SUBJECT, j == (testQuestionInfoList.size() - 1) ? true : false));

                subLinearLayout.addView(getSubItemView(testQuestionInfoList.get(j), String.valueOf(testQuestionInfoList.get(j).getSubDivisionName()), TestResultHeaderCategory.SYSTEM, j == (testQuestionInfoList.size() - 1) ? true : false));

                if (reviewTestViewModel.testRecordDetails.isShowTopics()) {
                    subLinearLayout.addView(getSubItemView(testQuestionInfoList.get(j), String.valueOf(testQuestionInfoList.get(j).getTitle()), TestResultHeaderCategory.TOPIC, j == (testQuestionInfoList.size() - 1) ? true : false));
                }
                if (reviewTestViewModel.testRecordDetails.isShowClientNeeds()) {
                    subLinearLayout.addView(getSubItemView(testQuestionInfoList.get(j), String.valueOf(testQuestionInfoList.get(j).getClientNeedsName()), TestResultHeaderCategory.CLIENT_NEEDS, j == (testQuestionInfoList.size() - 1) ? true : false));
                }

                subLinearLayout.addView(getSubItemView(testQuestionInfoList.get(j), String.valueOf(testQuestionInfoList.get(j).getTitle()), TestResultHeaderCategory.ACTION, j == (testQuestionInfoList.size() - 1) ? true : false));
                tableLayout.addView(subView);
            }
        }
        return view;
    }

    private List<Question> cloneFilteredList(TestRecordDetails testRecordDetails, List<Question> filteredQuestionList, GeneratedTest generatedTest) {
        // Records the filtered question indexes in filtered order, flattening set sub-questions,
        // and then fills each one with the generated test's object of the same index. For example,
        // filtered [9, 4] with generated [4, 7, 9] gives [q9, q4]. An index the generated test
        // lacks stays as a null entry.
        Map<Integer, Question> questionMap = new LinkedHashMap<>();

        if (!CommonUtils.isNullOrEmpty(testRecordDetails.getAbstractQuestionInfoList())) {
            for (Question filterQuestion : filteredQuestionList) {
                for (Question filterQuestionInfo : filterQuestion.getTestQuestionInfoList()) {
                    questionMap.put(filterQuestionInfo.getQuestionIndex(), null);
                }
            }
        } else {
            for (int i = 0; i < filteredQuestionList.size(); i++) {
                questionMap.put(filteredQuestionList.get(i).getQuestionIndex(), null);
            }
        }
        if (generatedTest != null && generatedTest.getFilteredQuestionList() != null) generatedTest.getFilteredQuestionList().clear();
        int count = (generatedTest != null ?
                generatedTest.getQuestionList() == null ? 0 : generatedTest.getQuestionList().size() : filteredQuestionList.size());
        for (int i = 0; i < count; i++) {
            Question quest = generatedTest.getQuestionList().get(i);
            if (questionMap.containsKey(quest.getQuestionIndex())) {
                questionMap.put(quest.getQuestionIndex(), quest);
            }
        }
        return new ArrayList<>(questionMap.values());
    }

    private void loadLaunchTestActivity(int position, int testRecordId) {
        // Saves sort and narrow-by criteria first so the next results screen restores them. CPA
        // exam sims also pass the testlet's record id. The host activity is finished right after
        // the review activity starts.
        setReviewTestCriteria();
        Intent intent = new Intent(subscriptionActivity, LaunchTestActivity.class);
        if (reviewTestViewModel.isCpaExamSim) {
            intent.putExtra("LAST_TEST_ID", testRecordId);
        }

        if (isFromAssessmentScreen) {
            intent.putExtra("IS_FROM_ASSESSMENT_SCREEN", true);
            intent.putExtra("ASSESSMENT_NAME", assessmentName);
            intent.putExtra("FORM_ID", reviewTestViewModel.formId);
        }
        intent.putExtra("REVIEW_QUESTION_INDEX", position);
        intent.putExtra("IS_REVIEW_MODE", true);
        intent.putExtra("IS_SEARCH_MODE", false);
        intent.putExtra("isSim", reviewTestViewModel.isSim);
        startActivity(intent);
        subscriptionActivity.finish();
    }

    private void setReviewTestCriteria() {
        reviewTestCriteria.setSelectedSortByHeader(reviewTestViewModel.selectedSortByHeader);
        reviewTestCriteria.setSelectedHeaderInAscendingOrder(reviewTestViewModel.isSelectedHeaderInAscendingOrder);
        reviewTestCriteria.getSelectedNarrowByMap().clear();
        reviewTestCriteria.getSelectedNarrowByMap().putAll(reviewTestViewModel.userSelectedNarrowByMap);
        qbankApplication.setReviewTestCriteria(reviewTestCriteria);
    }

    private void setNarrowByReviewTestCriteria() {
        // Copies the applied status map into the criteria. The question-type map is copied only
        // when both maps exist.
        reviewTestCriteria.getSelectedNarrowByMap().clear();
        reviewTestCriteria.getSelectedNarrowByMap().putAll(reviewTestViewModel.userSelectedNarrowByMap);
        if (!(reviewTestCriteria.getSelectedNarrowByNgnQuestionTypeMap() == null || reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap == null)) {
            reviewTestCriteria.getSelectedNarrowByNgnQuestionTypeMap().clear();
            reviewTestCriteria.getSelectedNarrowByNgnQuestionTypeMap().putAll(reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap);
        }
        qbankApplication.setReviewTestCriteria(reviewTestCriteria);
    }

    private void filterQuestionListForExamSim() {
        // Applies the same status rules as filterQuestionList to every testlet, without the
        // question-type step. Each testlet's list is then sorted by the selected header, using the
        // direction stored in the header map.
        for (TestRecordDetails record : reviewTestViewModel.examDetails.getTestRecordDetailsListMap().values()) {
            if (record.getFilteredQuestionList() == null) {
                record.setFilteredQuestionList(new ArrayList<Question>());
            } else {
                record.getFilteredQuestionList().clear();
            }

            if (reviewTestViewModel.userSelectedNarrowByMap != null) {
                if (reviewTestViewModel.userSelectedNarrowByMap.get(QuestionMode.ALL) != null && reviewTestViewModel.userSelectedNarrowByMap.get(QuestionMode.ALL).isChecked()) {
                    record.getFilteredQuestionList().addAll(reviewTestViewModel.getQuestionList(record));
                } else {
                    for (Question quest : reviewTestViewModel.getQuestionList(record)) {
                        if (!CommonUtils.isNullOrEmpty(record.getAbstractQuestionInfoList())) {
                            // Filtering of set type questions.
                            addSetQuestionsToFilteredListIfChecked(quest, record.getFilteredQuestionList());
                        } else {
                            addQuestionToFilteredListIfChecked(quest, record.getFilteredQuestionList());
                        }
                    }
                }
            }
        }

        for (TestRecordDetails record : reviewTestViewModel.examDetails.getTestRecordDetailsListMap().values()) {
            int selectedSortByHeaderId = reviewTestViewModel.selectedSortByHeader.getHeaderCategoryId();
            Boolean isHeaderSelectedAscendingOrder = reviewTestViewModel.testResultHeaderMap
                    .get(TestResultHeaderCategory.getHeaderCategory(selectedSortByHeaderId));
            reviewTestViewModel.applySorting(selectedSortByHeaderId, isHeaderSelectedAscendingOrder, record.getFilteredQuestionList());
        }
    }

    private void initializeView() {
        // Restores the saved sort when the application still holds criteria, and otherwise starts
        // at MQ ascending. It also builds the filter bottom sheet once and hides the filter button
        // until data arrives.
        if (qbankApplication.getReviewTestCriteria() != null && qbankApplication.getReviewTestCriteria().getSelectedSortByHeader() != null) {
            reviewTestViewModel.selectedSortByHeader = qbankApplication.getReviewTestCriteria().getSelectedSortByHeader();
            reviewTestViewModel.isSelectedHeaderInAscendingOrder = qbankApplication.getReviewTestCriteria().isSelectedHeaderInAscendingOrder();
        } else {
            reviewTestViewModel.selectedSortByHeader = TestResultHeaderCategory.MQ;
            reviewTestViewModel.isSelectedHeaderInAscendingOrder = true;
        }

        View sortViewContent = getLayoutInflater().inflate(R.layout.test_result_filter_layout, null);
        sortViewContent.findViewById(R.id.sortByNarrowByPopupViewParent).setVisibility(View.VISIBLE);
        filterBottomSheetDialog = new BottomSheetDialog(getContext());
        filterBottomSheetDialog.setContentView(sortViewContent);
        filterView = sortViewContent.findViewById(R.id.sortByNarrowByPopupView);
        filterByModeListView = filterView.findViewById(R.id.filterCategoryList);
        filterByQuestionTypeListView = filterView.findViewById(R.id.filterByQuestionTypeList);
        applyFilterBottomSheetListeners();
        applyFilterViewListeners();
        dimTestAnalysisSection();
        CommonUtils.showHideGone(filterByBtn, false);
    }

    private void applyFilterViewListeners() {
        if (filterView != null) {
            final View applyFilter = filterView.findViewById(R.id.applyFilterTv);
            if (applyFilter != null)
                applyFilter.setOnClickListener(this);
            final View backButton = filterView.findViewById(R.id.BackButton);
            if (backButton != null)
                backButton.setOnClickListener(this);
            final View narrowByHeaderLayout = filterView.findViewById(R.id.narrowByLayout);
            if (narrowByHeaderLayout != null)
                narrowByHeaderLayout.setOnClickListener(this);
            final View questionTypeLayout = filterView.findViewById(R.id.questionTypeLayout);
            if (questionTypeLayout != null)
                questionTypeLayout.setOnClickListener(this);

        }
    }

    private void applyFilterBottomSheetListeners() {
        // On show, the sheet opens fully in landscape and half-way in portrait.
        this.filterBottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;

                FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);

                if (bottomSheet != null) {
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

                    if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }else{
                        behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                    }
                }
            }
        });

        this.filterBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // On close, the sheet always returns to its header page. Unless APPLY closed it,
                // pending edits are thrown away by copying the applied maps back into the temp
                // maps. This works only because isFilterViewOpened was cleared just above.
                isFilterViewOpened = false;
                isAnswerStatusListVisible = false;
                reviewTestViewModel.isQuestionTypeListVisible = false;
                if ((filterView.findViewById(R.id.filterHeaderScrollView) != null) && (filterView.findViewById(R.id.filterContenHolderListLayout) != null)) {
                    filterView.findViewById(R.id.filterContenHolderListLayout).setVisibility(View.GONE);
                    filterView.findViewById(R.id.filterHeaderScrollView).setVisibility(View.VISIBLE);
                }

                if (!isDoneButtonClicked) {
                    updateTempNarrowByMap();
                    if (narrowByContentListAdapter != null) {
                        narrowByContentListAdapter.updateMap(reviewTestViewModel.tempSelectedNarrowByMap);
                    }
                    updateNarrowBySelectedString(reviewTestViewModel.tempSelectedNarrowByMap);

                    if (reviewTestViewModel.isNgn) {
                        updateTempNarrowByQuestionTypeMap();
                        if (narrowByQuestionTypeListAdapter != null) {
                            narrowByQuestionTypeListAdapter.updateMap(reviewTestViewModel.tempSelectedNgnSimQuestionTypeNarrowByMap);
                        }
                        updateNarrowByQuestionTypeSelectedString(reviewTestViewModel.tempSelectedNgnSimQuestionTypeNarrowByMap);
                    }
                }
                isDoneButtonClicked = false;
            }
        });
    }

    private void reviewNarrowBy() {
        // The list edits only the temp map; nothing reaches the applied map until APPLY. The
        // "check" tag marks an option that is currently checked, so a tap unchecks it. ALL checks
        // or unchecks every option. Unchecking any option also unchecks ALL, and checking the last
        // unchecked option checks ALL too.
        updateTempNarrowByMap();
        updateNarrowBySelectedString(reviewTestViewModel.tempSelectedNarrowByMap);
        narrowByContentListAdapter = new ListAdapter<>(subscriptionActivity, reviewTestViewModel.tempSelectedNarrowByMap, "Narrow By", 2, true);
        filterByModeListView.setAdapter(narrowByContentListAdapter);
        filterByModeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                View view2 = view.findViewById(R.id.checkBoxTV);
                int narrowById = Integer.valueOf(view.findViewById(R.id.label).getTag().toString());
                if (view2.getTag().equals("check")) {
                    if (narrowById == QuestionMode.ALL.getQuestionModeId()) {
                        for (Map.Entry<QuestionMode, NarrowBy> entry : reviewTestViewModel.tempSelectedNarrowByMap.entrySet()) {
                            if (entry.getValue().isChecked()) {
                                entry.getValue().setChecked(false);
                            }
                        }
                    } else {
                        if (reviewTestViewModel.tempSelectedNarrowByMap.get(QuestionMode.getByQuestionModeId(narrowById)) != null)
                            reviewTestViewModel.tempSelectedNarrowByMap.get(QuestionMode.getByQuestionModeId(narrowById)).setChecked(false);
                        if (reviewTestViewModel.tempSelectedNarrowByMap.get(QuestionMode.ALL) != null)
                            reviewTestViewModel.tempSelectedNarrowByMap.get(QuestionMode.ALL).setChecked(false);
                    }
                } else {
                    if (narrowById == QuestionMode.ALL.getQuestionModeId()) {
                        for (Map.Entry<QuestionMode, NarrowBy> entry : reviewTestViewModel.tempSelectedNarrowByMap.entrySet()) {
                            if (!entry.getValue().isChecked()) {
                                entry.getValue().setChecked(true);
                            }
                        }
                    } else {
                        if (reviewTestViewModel.tempSelectedNarrowByMap.get(QuestionMode.getByQuestionModeId(narrowById)) != null)
                            reviewTestViewModel.tempSelectedNarrowByMap.get(QuestionMode.getByQuestionModeId(narrowById)).setChecked(true);
                        if (reviewTestViewModel.isAllNarrowByOptionsSelected()) {
                            if (reviewTestViewModel.tempSelectedNarrowByMap.get(QuestionMode.ALL) != null)
                                reviewTestViewModel.tempSelectedNarrowByMap.get(QuestionMode.ALL).setChecked(true);
                        }
                    }
                }
                updateNarrowBySelectedString(reviewTestViewModel.tempSelectedNarrowByMap);
                narrowByContentListAdapter.notifyDataSetChanged();
            }
        });
    }

    private void reviewNarrowByNgnQuestionType() {
        // Follows the same rules as the status list, with TYPE_0 acting as the select-all entry.
        updateTempNarrowByQuestionTypeMap();
        updateNarrowByQuestionTypeSelectedString(reviewTestViewModel.tempSelectedNgnSimQuestionTypeNarrowByMap);
        narrowByQuestionTypeListAdapter = new ListAdapter<>(subscriptionActivity, reviewTestViewModel.tempSelectedNgnSimQuestionTypeNarrowByMap, "Narrow By", 2, true);
        filterByQuestionTypeListView.setAdapter(narrowByQuestionTypeListAdapter);
        filterByQuestionTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                View view2 = view.findViewById(R.id.checkBoxTV);
                int narrowById = Integer.valueOf(view.findViewById(R.id.label).getTag().toString());
                if (view2.getTag().equals("check")) {
                    if (narrowById == QuestionTypeForCreateTest.TYPE_0.getQuestionTypeId()) {
                        for (Map.Entry<QuestionTypeForCreateTest, NarrowBy> entry : reviewTestViewModel.tempSelectedNgnSimQuestionTypeNarrowByMap.entrySet()) {
                            if (entry.getValue().isChecked()) {
                                entry.getValue().setChecked(false);
                            }
                        }
                    } else {
                        if (reviewTestViewModel.tempSelectedNgnSimQuestionTypeNarrowByMap.get(QuestionTypeForCreateTest.getQuestionTypeById(narrowById)) != null)
                            reviewTestViewModel.tempSelectedNgnSimQuestionTypeNarrowByMap.get(QuestionTypeForCreateTest.getQuestionTypeById(narrowById)).setChecked(false);
                        if (reviewTestViewModel.tempSelectedNgnSimQuestionTypeNarrowByMap.get(QuestionTypeForCreateTest.TYPE_0) != null)
                            reviewTestViewModel.tempSelectedNgnSimQuestionTypeNarrowByMap.get(QuestionTypeForCreateTest.TYPE_0).setChecked(false);
                    }
                } else {
                    if (narrowById == QuestionTypeForCreateTest.TYPE_0.getQuestionTypeId()) {
                        for (Map.Entry<QuestionTypeForCreateTest, NarrowBy> entry : reviewTestViewModel.tempSelectedNgnSimQuestionTypeNarrowByMap.entrySet()) {
                            if (!entry.getValue().isChecked()) {
                                entry.getValue().setChecked(true);
                            }
                        }
                    } else {
                        if (reviewTestViewModel.tempSelectedNgnSimQuestionTypeNarrowByMap.get(QuestionTypeForCreateTest.getQuestionTypeById(narrowById)) != null)
                            reviewTestViewModel.tempSelectedNgnSimQuestionTypeNarrowByMap.get(QuestionTypeForCreateTest.getQuestionTypeById(narrowById)).setChecked(true);
                        if (reviewTestViewModel.isAllNarrowByQuestionTypeSelected() && reviewTestViewModel.tempSelectedNgnSimQuestionTypeNarrowByMap.get(QuestionTypeForCreateTest.TYPE_0) != null)
                            reviewTestViewModel.tempSelectedNgnSimQuestionTypeNarrowByMap.get(QuestionTypeForCreateTest.TYPE_0).setChecked(true);
                    }
                }
                updateNarrowByQuestionTypeSelectedString(reviewTestViewModel.tempSelectedNgnSimQuestionTypeNarrowByMap);
                narrowByQuestionTypeListAdapter.notifyDataSetChanged();
            }
        });
    }

    private void updateNarrowBySelectedString(Map<QuestionMode, NarrowBy> narrowByMap) {
        // Builds the summary text: the ALL label when ALL is checked, the single checked label,
        // "Multiple" for two or more, and "No Selection" for none. Nothing happens if the map has
        // no ALL entry.
        if (narrowByMap == null || narrowByMap.get(QuestionMode.ALL) == null) return;

        String value;
        if (narrowByMap.get(QuestionMode.ALL).isChecked()) {
            value = QuestionMode.ALL.getQuestionModeDesc();
        } else {
            value = null;
            for (Map.Entry<QuestionMode, NarrowBy> entry : narrowByMap.entrySet()) {
                if (entry.getValue().isChecked()) {
                    if (value == null)
                        value = entry.getValue().getNarrowByDesc();
                    else {
                        value = "Multiple";
                        break;
                    }
                }
            }
            value = (value == null ? "No Selection" : value);
        }
        reviewTestCriteria.setNarrowByString(value);
        if (filterView.findViewById(R.id.narrowBySelectedStringTV) != null)
            ((CustomTextView) filterView.findViewById(R.id.narrowBySelectedStringTV)).setText(value);
    }

    private void updateNarrowByQuestionTypeSelectedString(Map<QuestionTypeForCreateTest, NarrowBy> narrowByMap) {
        // Shows the first checked type's label, or the TYPE_0 label when that is checked. This
        // writes the same criteria string as the status summary, so whichever runs last sets it.
        if (narrowByMap == null || narrowByMap.get(QuestionTypeForCreateTest.TYPE_0) == null) return;
        String value;
        if (narrowByMap.get(QuestionTypeForCreateTest.TYPE_0).isChecked()) {
            value = QuestionTypeForCreateTest.TYPE_0.getMcqOrTbsTypeDesc();
        } else {
            value = null;
            for (Map.Entry<QuestionTypeForCreateTest, NarrowBy> entry : narrowByMap.entrySet()) {
                if (entry.getValue().isChecked() && value == null) {
                    value = entry.getValue().getNarrowByDesc();
                }
            }
            value = (value == null ? "No Selection" : value);
        }
        reviewTestCriteria.setNarrowByString(value);
        if (filterView.findViewById(R.id.narrowBySelectedStringTV) != null)
            ((CustomTextView) filterView.findViewById(R.id.narrowByQuestionTypeSelectedStringTV)).setText(value);
    }

    private void updateTempNarrowByMap() {
        // Deep-copies the applied map into the temp map so edits in the sheet do not touch the
        // applied selection. The copy is skipped while the sheet is open so that in-progress edits
        // survive.
        if (reviewTestViewModel.tempSelectedNarrowByMap == null) {
            reviewTestViewModel.tempSelectedNarrowByMap = new LinkedHashMap<QuestionMode, NarrowBy>();
        }
        if (!isFilterViewOpened && reviewTestViewModel.userSelectedNarrowByMap != null) {
            for (Map.Entry<QuestionMode, NarrowBy> entry : reviewTestViewModel.userSelectedNarrowByMap.entrySet()) {
                NarrowBy narrowBy = new NarrowBy();
                narrowBy.setNarrowById(entry.getValue().getNarrowById());
                narrowBy.setNarrowByDesc(entry.getValue().getNarrowByDesc());
                narrowBy.setChecked(entry.getValue().isChecked());
                reviewTestViewModel.tempSelectedNarrowByMap.put(entry.getKey(), narrowBy);
            }
        }
    }

    private void updateTempNarrowByQuestionTypeMap() {
        if (reviewTestViewModel.tempSelectedNgnSimQuestionTypeNarrowByMap == null) {
            reviewTestViewModel.tempSelectedNgnSimQuestionTypeNarrowByMap = new LinkedHashMap<QuestionTypeForCreateTest, NarrowBy>();
        }
        if (!isFilterViewOpened && reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap != null) {
            for (Map.Entry<QuestionTypeForCreateTest, NarrowBy> entry : reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap.entrySet()) {
                NarrowBy narrowBy = new NarrowBy();
                narrowBy.setNarrowById(entry.getValue().getNarrowById());
                narrowBy.setNarrowByDesc(entry.getValue().getNarrowByDesc());
                narrowBy.setChecked(entry.getValue().isChecked());
                reviewTestViewModel.tempSelectedNgnSimQuestionTypeNarrowByMap.put(entry.getKey(), narrowBy);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The case labels must match the tags set on the clickable views. APPLY sets the done flag
        // before closing, so the dismiss listener keeps the selection; it then copies temp maps to
        // the applied ones, refilters, saves the criteria and redraws.
        switch (v.getTag().toString()) {
            case "FILTER_BY":
                showHideFilterMenu(isFilterViewOpened);
                break;
            case "NARROW_BY_TEST_RESULTS":
                isAnswerStatusListVisible = true;
                showNarrowByOptions();
                break;
            case "NARROW_BY_QUESTION_TYPES":
                reviewTestViewModel.isQuestionTypeListVisible = true;
                showNarrowByOptions();
                break;
            case "BACK":
                onBackPressInsideFilterPopup();
                break;
            case "APPLY":
                isDoneButtonClicked = true;
                updateSelectedNarrowByMap();
                if (reviewTestViewModel.isNgn) updateSelectedNarrowByQuestionTypeMap();
                applyReviewFilters();
                setNarrowByReviewTestCriteria();
                closeFilterView();
                displayGridLayout();
                break;
            case "EXAM_SIM_TESTLET":
                // The last character of the button text is the tab number; "Testlet 3", for
                // example, selects tab 3. Only single-digit numbers are read.
                String numberStr = ((TextView) v).getText().toString();
                if(!CommonUtils.isNullOrEmpty(numberStr)) {
                    numberStr = numberStr.substring(numberStr.length() -1);
                    selectTestletTab(Integer.parseInt(numberStr));
                }
                break;
        }
    }

    private void updateSelectedNarrowByMap() {
        // Copies the temp selection into the applied map as new objects. Keys missing from the
        // temp map keep their old values.
        if (reviewTestViewModel.userSelectedNarrowByMap == null) {
            reviewTestViewModel.userSelectedNarrowByMap = new LinkedHashMap<QuestionMode, NarrowBy>();
        }
        if (reviewTestViewModel.tempSelectedNarrowByMap != null) {
            for (Map.Entry<QuestionMode, NarrowBy> entry : reviewTestViewModel.tempSelectedNarrowByMap.entrySet()) {
                NarrowBy narrowBy = new NarrowBy();
                narrowBy.setNarrowById(entry.getValue().getNarrowById());
                narrowBy.setNarrowByDesc(entry.getValue().getNarrowByDesc());
                narrowBy.setChecked(entry.getValue().isChecked());
                reviewTestViewModel.userSelectedNarrowByMap.put(entry.getKey(), narrowBy);
            }
        }
    }

    private void updateSelectedNarrowByQuestionTypeMap() {
        if (reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap == null) {
            reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap = new LinkedHashMap<QuestionTypeForCreateTest, NarrowBy>();
        }
        if (reviewTestViewModel.tempSelectedNgnSimQuestionTypeNarrowByMap != null) {
            for (Map.Entry<QuestionTypeForCreateTest, NarrowBy> entry : reviewTestViewModel.tempSelectedNgnSimQuestionTypeNarrowByMap.entrySet()) {
                NarrowBy narrowBy = new NarrowBy();
                narrowBy.setNarrowById(entry.getValue().getNarrowById());
                narrowBy.setNarrowByDesc(entry.getValue().getNarrowByDesc());
                narrowBy.setChecked(entry.getValue().isChecked());
                reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap.put(entry.getKey(), narrowBy);
            }
        }
    }

    private void showNarrowByOptions() {
        // Swaps the header page for the option list. Answer status wins when both flags are set,
        // and its header text changes only for NGN.
        if ((filterView.findViewById(R.id.filterHeaderScrollView) != null) && (filterView.findViewById(R.id.filterContenHolderListLayout) != null)) {
            filterView.findViewById(R.id.filterContenHolderListLayout).setVisibility(View.VISIBLE);
            filterView.findViewById(R.id.filterHeaderScrollView).setVisibility(View.GONE);
        }
        TextView headerText = filterView.findViewById(R.id.narrowByContentHeaderTV);
        if (isAnswerStatusListVisible) {
            filterByModeListView.setVisibility(View.VISIBLE);
            filterByQuestionTypeListView.setVisibility(View.GONE);
            if (reviewTestViewModel.isNgn) {
                headerText.setText(getResources().getString(R.string.answer_status));
            }
        } else if (reviewTestViewModel.isQuestionTypeListVisible) {
            filterByModeListView.setVisibility(View.GONE);
            filterByQuestionTypeListView.setVisibility(View.VISIBLE);
            headerText.setText(getResources().getString(R.string.question_type));
        }
    }

    private void onBackPressInsideFilterPopup() {
        // Back on the header page closes the sheet; back on an option list returns to the header
        // page.
        isAnswerStatusListVisible = false;
        reviewTestViewModel.isQuestionTypeListVisible = false;
        if ((filterView.findViewById(R.id.filterHeaderScrollView) != null) && (filterView.findViewById(R.id.filterContenHolderListLayout) != null)) {
            if (filterView.findViewById(R.id.filterHeaderScrollView).getVisibility() == View.VISIBLE) {
                closeFilterView();
            } else {
                filterView.findViewById(R.id.filterContenHolderListLayout).setVisibility(View.GONE);
                filterView.findViewById(R.id.filterHeaderScrollView).setVisibility(View.VISIBLE);
            }
        }
    }

    private void dimTestAnalysisSection() {
        // The test-analysis entry is always disabled and greyed out on this screen.
        TextView testAnalysisTV = filterView.findViewById(R.id.testAnalysisTV);
        testAnalysisTV.setEnabled(false);
        testAnalysisTV.setTextColor(getResources().getColor(R.color.show_hide_answer_border, null));
        ((TextView) filterView.findViewById(R.id.scorBarHeaderTv)).setTextColor(getResources().getColor(R.color.show_hide_answer_border, null));
        ((TextView) filterView.findViewById(R.id.scorBarSelectedStringTV)).setTextColor(getResources().getColor(R.color.show_hide_answer_border, null));
        ((TextView) filterView.findViewById(R.id.scorBarRightArrowTV)).setTextColor(getResources().getColor(R.color.show_hide_answer_border, null));
    }

    private void applyReviewFilters() {
        // Skipped on the exam-sim All tab, which has no current record to filter.
        if (!reviewTestViewModel.isCpaExamSim || reviewTestViewModel.examSimSelectedTabPosition != 0) {
            filterQuestionList();
        }
    }

    private void populateNarrowByMap(List<QuestionMode> narrowByLabelArr) {
        // Every listed status starts checked. An empty or null label list leaves an empty map.
        reviewTestViewModel.userSelectedNarrowByMap = new LinkedHashMap<QuestionMode, NarrowBy>();
        if (!CommonUtils.isNullOrEmpty(narrowByLabelArr)) {
            for (int i = 0; i < narrowByLabelArr.size(); i++) {
                NarrowBy narrowBy = new NarrowBy();
                narrowBy.setNarrowById(narrowByLabelArr.get(i).getQuestionModeId());
                narrowBy.setNarrowByDesc(narrowByLabelArr.get(i).getQuestionModeDesc());
                narrowBy.setChecked(true);
                reviewTestViewModel.userSelectedNarrowByMap.put(narrowByLabelArr.get(i), narrowBy);
            }
        }
    }

    private void populateNarrowByQuestionTypeMap(List<QuestionTypeForCreateTest> narrowByLabelArr) {
        // An empty or null list leaves the map as it was, which may be null. TYPE_6 is labelled
        // with the ngn string and the other types with their MCQ/TBS description. All of them
        // start checked.
        if (CommonUtils.isNullOrEmpty(narrowByLabelArr)) return;
        reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap = new LinkedHashMap<>();
        for (int i = 0; i < narrowByLabelArr.size(); i++) {
            NarrowBy narrowBy = new NarrowBy();
            narrowBy.setNarrowById(narrowByLabelArr.get(i).getQuestionTypeId());
            narrowBy.setNarrowByDesc(narrowByLabelArr.get(i).getQuestionTypeId() ==
                    QuestionTypeForCreateTest.TYPE_6.getQuestionTypeId() ?
                    getResources().getString(R.string.ngn) : narrowByLabelArr.get(i).getMcqOrTbsTypeDesc());
            narrowBy.setChecked(true);
            reviewTestViewModel.userSelectedNgnSimQuestionTypeNarrowByMap.put(narrowByLabelArr.get(i), narrowBy);
        }
    }


    private void markUserRatingErrorFoundPostProcessing() {
        // Eligibility and the application flag are cleared first, so the prompt is not offered
        // again. The popup appears only if none is already showing, and the lower-cased button
        // tags choose the action.
        qbankApplication.getSubscription().setEligibleToRate(false);
        qbankApplication.setAppRatingFlagEnabled(false);
        if (!CommonUtils.isCustomPopupAlreadyShowing(getFragmentManager())) {
            final CustomPopupWindowFragment customPopupWindowFragment = new CustomPopupWindowFragment();
            customPopupWindowFragment.setShowsDialog(false);
            customPopupWindowFragment.setDialogKey(1);
            Bundle bundle = new Bundle();
            bundle.putString("appName", CommonUtils.getAppName(subscriptionActivity));
            customPopupWindowFragment.setArguments(bundle);
            customPopupWindowFragment.show(subscriptionActivity.getSupportFragmentManager());
            final View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v != null) {
                        switch (v.getTag().toString().toLowerCase()) {
                            case "rate_feedback"://rating popup capture feedback
                                // The feedback button replaces the rating view with the feedback
                                // form inside the same popup.
                                customPopupWindowFragment.getView().findViewById(R.id.ratingLayout).setVisibility(View.GONE);
                                customPopupWindowFragment.getView().findViewById(R.id.userFeedbackParentLayout).setVisibility(View.VISIBLE);
                                break;
                            case "rate_app":
                                if (customPopupWindowFragment.getContext().getPackageManager() != null) {
                                    // Opens this package's store page through an ACTION_VIEW
                                    // intent.
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + customPopupWindowFragment.getContext().getPackageName()));
                                    // opens the store page as a separate task, outside of the back stack
                                    intent.addFlags(
                                            Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                    );
                                    customPopupWindowFragment.getContext().startActivity(intent);
                                } else
                                    Toast.makeText(customPopupWindowFragment.getContext(), "No play store or browser app", Toast.LENGTH_LONG).show();
                            case "cancel_rate":
                                customPopupWindowFragment.dismiss();
                                break;
                            case "cancel_usr_feedback":
                                customPopupWindowFragment.dismiss();
                                break;
                            case "rate_usr_feedback"://submit feedback
                                EditText editText = (EditText) customPopupWindowFragment.getView().findViewById(R.id.userFeedbackEditTxt);
                                String userFeedback = editText.getText().toString();
                                submitUserFeedback(userFeedback);
                                customPopupWindowFragment.dismiss();
                                break;
                        }
                    }
                }
            };
            customPopupWindowFragment.setClickListener(clickListener);
        }
    }

    private void setFilterViewForNgn() {
        // For NGN the section is relabelled as answer status, its secondary header hidden, and the
        // summary text aligned to the start.
        final TextView testResultHeaderView = (TextView) filterView.findViewById(R.id.testResultTV);
        testResultHeaderView.setText(getResources().getString(R.string.answer_status));
        filterView.findViewById(R.id.narrowByHeaderTv).setVisibility(View.GONE);
        final TextView narrowBySelectedStringView = (TextView) filterView.findViewById(R.id.narrowBySelectedStringTV);
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) narrowBySelectedStringView.getLayoutParams();
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_START);
        narrowBySelectedStringView.setLayoutParams(layoutParam);
    }

    private void submitUserFeedback(String userFeedback) {
        // The feedback, first name and username are HTML-encoded before the ticket request. The
        // thank-you dialog appears at once without waiting for the request to finish.
        userFeedback = CommonUtils.encodeHTML(userFeedback);
        String username = CommonUtils.encodeHTML(qbankApplication.getUserInfo().getFirstName());
        String email = CommonUtils.encodeHTML(qbankApplication.getUserInfo().getUsername());
        String subject = getResources().getString(R.string.usr_review_feedback_text);
        int userId = qbankApplication.getUserInfo().getUserId();
        reviewTestViewModel.createTicketRx(userId, username, email, "", subject, userFeedback
                , topLevelProduct.getTopLevelProductId());
        CommonUtils.ShowDialog(null, 0, "", "Thank you for your valuable feedback.\nWe will work on your suggestions in future releases!", subscriptionActivity);
    }

    public void selectTestletTab(int tabNum){
        // Ignores tab numbers at or past the tab count. Selecting a tab runs the tab listener,
        // which loads that testlet.
        if(examSimTestletTabLayout != null && tabNum < examSimTestletTabLayout.getTabCount()) {
            examSimTestletTabLayout.getTabAt(tabNum).select();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected int getExamSimTestletsSelectedTabPosition(){
        return reviewTestViewModel.examSimSelectedTabPosition;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Puts each testlet's record id at the index equal to its map key. Slot 0, for the All tab,
     * stays 0, and keys outside the array are skipped; for example, keys 1→501 and 2→502 give [0,
     * 501, 502].
     */
    protected int[] getExamSimTestId(){
        int[] testIds = new int[reviewTestViewModel.examDetails.getTestRecordDetailsListMap().size() + 1];
        for (Map.Entry<Integer, TestRecordDetails> entry : reviewTestViewModel.examDetails.getTestRecordDetailsListMap().entrySet()) {
            if(entry.getKey() < testIds.length) {
                testIds[entry.getKey()] = entry.getValue().getTestRecordId();
            }
        }
        return testIds;
    }
}
