package com.garritec.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.garritec.R;
import com.garritec.adapters.ExamSimExampandableListAdapter;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.bean.ReviewTestCriteria;
import com.garritec.bean.SimPerformance;
import com.garritec.bean.TestRecordDetails;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.draw.PerformanceBarForSim;
import com.garritec.databinding.ReviewTestBinding;
import com.garritec.recycleradapters.ReviewTestRecyclerAdapter;
import com.garritec.ui.activity.LaunchTestActivity;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.customdialogs.CustomPopupWindowFragment;
import com.garritec.ui.filter.ReviewSortByComparators;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.ReviewTestViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so that one onClick serves the toolbar buttons, the popup's Done
 * and Clear controls and every generated sort and narrow row; each is told apart by its view tag.
 */
public class ReviewTestFragment extends Fragment implements View.OnClickListener {
    /**
     * narrowBySelectedPosition indexes narrowByLabelArr and is kept in step with
     * selectedNarrowByString; nclexBlockId comes from the nclexSimBlockId argument and is used
     * only to request the score report.
     */
    private int narrowBySelectedPosition,  nclexBlockId;
    /**
     * sortBySelectedPosition indexes sortByLabelArr; screenOrientation is read once in onCreate
     * and sizes the score alert; parentTestRecordId comes from the TEST_ID argument and is both
     * the record requested and the id passed to the analysis screen.
     */
    private int sortBySelectedPosition, screenOrientation, parentTestRecordId, qbankId;
    /**
     * isService_and_FilterCall_Needed is true when the view model held neither test nor exam
     * details at setup, so data was just requested and the exam-sim filters must be recomputed;
     * isFilterViewOpened tracks the popup so back presses and rebuilds can close or reopen it.
     */
    private boolean isFilterViewOpened, isTablet, isSim, isNclexSimTestEnded, isService_and_FilterCall_Needed,
            isFromAssessmentScreen;
    public static final String TAG = "Review Test";
    /**
     * Labels shown in the narrow-by and sort-by popups; they are rebuilt per test because
     * written-communication tests and the system option change what they contain.
     */
    private List<String> narrowByLabelArr, sortByLabelArr;
    /**
     * Filtered and sorted questions for the single-test view; filteredList refills it in place and
     * then passes it to the current TestRecordDetails.
     */
    private List<Question> filteredQuestionList;
    private View reviewTest, analysisBtn, filterView, filterByBtn, filterViewParent;
    private LayoutInflater inflater;
    private String selectedSortByString, selectedNarrowByString, assessmentName;
    private Toolbar toolbar;
    /**
     * Non-null only when the fragment was recreated from saved state; initializeExamSimViews and
     * onResume use it to tell a fresh start from a restore.
     */
    private Bundle savedInstanceStateObj;
    private SubscriptionActivity subscriptionActivity;
    private AlertDialog alertDialog;
    private QbankApplication qbankApplication;
    private ReviewTestCriteria reviewTestCriteria;
    private QbankEnums.TopLevelProduct topLevelProduct;
    private ReviewTestBinding reviewTestBinding;
    private RecyclerView reviewTesRecyclerView;
    private ExpandableListView examSimExpandableListView;
    private ExamSimExampandableListAdapter examSimExpandableListAdapter;
    private ReviewTestViewModel reviewTestViewModel;
    /**
     * Whether the test record shows systems; decides the extra System sort label and is passed to
     * every ReviewTestRecyclerAdapter. It is forced to false in the exam-sim views.
     */
    boolean isSystemAllowed = false;
    private boolean isCpaExamSim;
    private int formId;
    /**
     * Filled from the view model when the score report arrives and read by drawNclexSimBarGraph.
     */
    private SimPerformance nclexSimPerformance;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; all
     * inputs arrive through the arguments bundle instead.
     */
    public ReviewTestFragment() {

    }

    /**
     * Reads device and product context from the hosting activity, which must be a
     * SubscriptionActivity or the cast throws. When the application or its subscription is missing
     * it sends the user to login; onActivityCreated checks the same condition again and stops
     * there.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptionActivity = (SubscriptionActivity) getActivity();
        isTablet = CommonUtils.isTablet(subscriptionActivity);
        qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);
        if (qbankApplication == null || qbankApplication.getSubscription() == null) {
            CommonUtils.returnToLoginActivity(getActivity());
        }
        topLevelProduct = CommonUtils.getTopLevelProduct(subscriptionActivity);
        screenOrientation = getResources().getConfiguration().orientation;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        subscriptionActivity.getSupportActionBar().setTitle(TAG);
        // Kept for reviewSortBy, reviewNarrowBy and the score alert, which inflate rows and the
        // alert layout later.
        this.inflater = inflater;
        reviewTestBinding = ReviewTestBinding.inflate(inflater, container, false);
        if (getArguments() != null) {
            if (getArguments().containsKey("TEST_ID"))
                parentTestRecordId = getArguments().getInt("TEST_ID");
            if (getArguments().containsKey("nclexSimBlockId"))
                nclexBlockId = getArguments().getInt("nclexSimBlockId");
            if(getArguments().containsKey("IS_CPA_EXAM_SIM"))
                isCpaExamSim = getArguments().getBoolean("IS_CPA_EXAM_SIM", false);
            if(getArguments().containsKey("IS_FROM_ASSESSMENT_SCREEN"))
                isFromAssessmentScreen = getArguments().getBoolean("IS_FROM_ASSESSMENT_SCREEN", false);
            if(getArguments().containsKey("ASSESSMENT_NAME"))
                assessmentName = getArguments().getString("ASSESSMENT_NAME");
            if(getArguments().containsKey("FORM_ID"))
                formId = getArguments().getInt("FORM_ID");
        }
        return reviewTestBinding.getRoot();
    }

    /**
     * Wires the view model and restores screen state. Order matters: initializeView resets the
     * sort and narrow picks to defaults before any retained data overwrites them, and the
     * view-model observers are attached last, so the success event builds views with the restored
     * picks.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        /*Hides the soft keyboard if a view currently has focus*/
        View view = subscriptionActivity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) subscriptionActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Setup stops here when the session is gone, since every later step reads the
        // subscription.
        if (qbankApplication == null || qbankApplication.getSubscription() == null) {
            CommonUtils.returnToLoginActivity(getActivity());
            return;
        }
        // A screen opened from an assessment is treated as a simulation regardless of the
        // subscription flag; isSim is later passed to LaunchTestActivity.
        if(isFromAssessmentScreen)
            isSim = true;
        else
            isSim = qbankApplication.getSubscription().isSim();
        qbankId = qbankApplication.getSubscription().getqBankId();
        this.savedInstanceStateObj = savedInstanceState;
        // The view model is scoped to the activity under a fixed key, so its test and exam details
        // outlive this fragment and can be reused when the fragment is recreated.
        reviewTestViewModel = ViewModelProviders.of(subscriptionActivity).get(ReviewTestViewModel.class.getCanonicalName(), ReviewTestViewModel.class);
        reviewTestViewModel.init(qbankApplication.getApiService());
        reviewTestViewModel.initializeApiService(qbankApplication.getApiService());
        reviewTestViewModel.parentTestRecordId = parentTestRecordId;
        reviewTestBinding.setReviewTestViewmodel(reviewTestViewModel);
        reviewTest = reviewTestBinding.reviewTestLayout;
        toolbar = getActivity().findViewById(R.id.toolbar);
        filterByBtn = toolbar.findViewById(R.id.filterByBtn);
        analysisBtn = toolbar.findViewById(R.id.analysisBtn);
        reviewTestViewModel.isCpaExamSim = isCpaExamSim;
        // Example: on first open both details are null, so this is true and a request is made even
        // if a saved state exists; after a rotation the details remain, so the success event is
        // replayed without a request.
        isService_and_FilterCall_Needed = reviewTestViewModel.examDetails == null && reviewTestViewModel.testRecordDetails == null;
        // Existing details are cleared before a new request so the views never mix old and new
        // data; isCpaExamSim chooses between the exam request and the single test-record request.
        if (savedInstanceState == null || isService_and_FilterCall_Needed) {
            reviewTestViewModel.testRecordDetails = null;
            reviewTestViewModel.examDetails = null;
            if (isCpaExamSim)
                reviewTestViewModel.getExamDetailsRx(parentTestRecordId);
             else
                reviewTestViewModel.getTestRecordDetailsRx(parentTestRecordId);
        } else
            reviewTestViewModel.callGetTestOrExamRecordDetailSuccessEvent();
        CommonUtils.hideAllToolbarOptions(subscriptionActivity);
        // Created once per fragment instance and reused by setReviewTestCriteria.
        if (reviewTestCriteria == null)
            reviewTestCriteria = new ReviewTestCriteria();
        initializeView();
        // Picks saved by onSaveInstanceState come back through RetainedFragment rather than
        // through the saved bundle; popData returns that bundle or null. Without a retained
        // bundle, the test-ended flag comes from the application, which is how a just-finished
        // simulation triggers the score alert.
        Bundle retainedData = (RetainedFragment.getInstance(getFragmentManager())).popData();
        if(retainedData == null) isNclexSimTestEnded =  qbankApplication.isNclexSimTestEnded();
        else {
            sortBySelectedPosition = retainedData.getInt("SORT_BY_POSITION");
            narrowBySelectedPosition = retainedData.getInt("NARROW_BY_POSITION");
            isNclexSimTestEnded =  retainedData.getBoolean("IS_SIM_TEST_ENDED");
            isFilterViewOpened = retainedData.getBoolean("IS_FILTER_VIEW_OPEN");
            selectedSortByString = retainedData.getString("SELECTED_SORT_BY_WORD");
            selectedNarrowByString = retainedData.getString("SELECTED_NARROW_BY_WORD");
        }
        // Assigned before loadViewmodelEvents so the success handler can bind the list.
        reviewTesRecyclerView = reviewTestBinding.reviewTesRecyclerView;
        loadViewmodelEvents();
    }
    /**
     * Uses the tabbed exam layout only when isCpaExamSim is set and the exam details hold at least
     * one test record; any other case, including an empty map, falls back to the single-test
     * layout built from testRecordDetails.
     */
    private void initializeReviewTestFragmentViews() {
        if(isCpaExamSim && reviewTestViewModel.examDetails != null && reviewTestViewModel.examDetails.getTestRecordDetailsListMap().size() > 0)
            initializeViewsForAllExamSim();
        else
            initializeViewsForIndividualTest();
    }

    /**
     * Builds the single-test screen from reviewTestViewModel.testRecordDetails, which must be
     * non-null here. It sets up the labels, header, score and optional rating prompt, rebuilds
     * both popup lists, then shows either the full question list or a filtered and sorted one.
     */
    private void initializeViewsForIndividualTest() {
        if(isCpaExamSim) {
            reviewTestBinding.examSimScoreLayout.setVisibility(View.VISIBLE);
            setExamSimScores(reviewTestViewModel.testRecordDetails.getScore(), reviewTestViewModel.testRecordDetails.getAverageScore());
        }
        // Written-communication tests drop Correct and Incorrect from the narrow-by options.
        if(reviewTestViewModel.testRecordDetails.getTestType() != null &&
                reviewTestViewModel.testRecordDetails.getTestType() == QbankEnums.CpaTestType.WRITTEN_COMMUNICATION)
            narrowByLabelArr = new ArrayList<>(Arrays.asList("All", "Omitted", "Marked"));
        else
            narrowByLabelArr = new ArrayList<>(Arrays.asList("All", "Correct", "Incorrect", "Omitted", "Marked"));
        // The position is looked up again by label, since it can differ between the two lists.
        narrowBySelectedPosition = Math.max(0, narrowByLabelArr.indexOf(selectedNarrowByString));
        // Example: with Correct selected and a written-communication test, indexOf returns -1, the
        // position becomes 0 and the label becomes All, so the radio row and the applied filter
        // agree.
        selectedNarrowByString = narrowByLabelArr.get(narrowBySelectedPosition);
        // Sort labels come from a string array resource; the hard-coded case labels in
        // sortFilteredList must match its entries exactly for those sorts to apply.
        sortByLabelArr = new ArrayList<>(Arrays.asList(subscriptionActivity.getResources().getStringArray(R.array.review_test_screen_sort_by_array)));
        isSystemAllowed = reviewTestViewModel.testRecordDetails.isShowSystems();
        /*Add the System sort option when systems are shown*/
        if (isSystemAllowed)
            sortByLabelArr.add(getResources().getString(R.string.system));
        else if (isTablet)
            reviewTestBinding.subjectSystemHeading.setText(getResources().getString(R.string.subjects));

        showHideAnalysisButton();
        /* Show the NCLEX-SIM score alert if the test has ended and the alert is not shown yet */
        if (isNclexSimTestEnded && alertDialog == null)
            showScoreAlert(inflater);

        // Shows the test name when there is one, with its HTML rendered to text, otherwise the
        // numeric test record id.
        TextView reviewtestIndex = reviewTestBinding.reviewtestIndex;
        if (!CommonUtils.isNullOrEmpty(reviewTestViewModel.testRecordDetails.getTestName()))
            reviewtestIndex.setText("Test Name: " + Html.fromHtml(reviewTestViewModel.testRecordDetails.getTestName()));
        else
            reviewtestIndex.setText("Test ID: " + reviewTestViewModel.testRecordDetails.getTestRecordId());
        // Example: a score of 72 renders as " / Score: 72%" after the test label.
        TextView scoreTV = reviewTestBinding.scoreTV;
        int score = reviewTestViewModel.testRecordDetails.getScore();
        scoreTV.setText(" / Score: " + score + "%");
        //this will manage the test id width
        if (!isTablet && reviewtestIndex.getText().toString().length() > 25)
            reviewtestIndex.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // The rating prompt needs all three conditions: the subscription is eligible, the score
        // reaches the product's rating percent, and the application flag is on. Example: with a
        // threshold of 70, a score of 70 qualifies and 69 does not. The request's success handler
        // later clears both flags so the prompt is not offered again.
        if (qbankApplication.getSubscription().isEligibleToRate() &&
                score >= CommonUtils.getTopLevelProductRatingPercent(subscriptionActivity) && qbankApplication.isAppRatingFlagEnabled()) {
            showAlertForAppRating();
        }
        // Both popup lists are rebuilt so their radio buttons reflect the current labels and
        // picks.
        reviewSortBy();
        reviewNarrowBy();
        // With the default picks (first sort, All) no filtering is needed and the full question
        // list is shown as it is. The list is created only when null, so a list already taken from
        // the current tab's record is kept, and it is handed to the record only if the record has
        // none yet.
        if ((sortBySelectedPosition == 0 && narrowBySelectedPosition == 0)) {
            if (filteredQuestionList == null) {
                filteredQuestionList = new ArrayList<>();
                filteredQuestionList.addAll(reviewTestViewModel.testRecordDetails.getQuestionList());
            }
            if (filteredQuestionList != null && reviewTestViewModel.testRecordDetails.getFilteredQuestionList() == null) {
                reviewTestViewModel.testRecordDetails.setFilteredQuestionList(filteredQuestionList);
            }
            // The divider is added only once; without this check every rebuild would stack another
            // decoration and draw extra lines.
            if (reviewTesRecyclerView.getItemDecorationCount() == 0) {
                DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                mDividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.review_test_list_item_divider));
                reviewTesRecyclerView.addItemDecoration(mDividerItemDecoration);
            }
            reviewTesRecyclerView.setAdapter(new ReviewTestRecyclerAdapter(subscriptionActivity, filteredQuestionList, false, reviewTestViewModel, isTablet, isSystemAllowed));
            reviewTesRecyclerView.setLayoutManager(new LinearLayoutManager(reviewTesRecyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        } else
            filteredList();
        // Reopens the popup when it was open before recreation; passing false takes the show
        // branch of showHideFilterMenu.
        if (filterView != null && isFilterViewOpened)
            showHideFilterMenu(false);
    }

    /**
     * Builds the exam layout: combined scores, one tab for All plus one per test record, an
     * expandable list for All and the shared RecyclerView for single tests. Returns early when the
     * binding has no tab layout.
     */
    private void initializeViewsForAllExamSim() {
        TabLayout tabLayout = reviewTestBinding.tabLayoutMaster.tabLayout;
        if(tabLayout == null)
            return;
        setExamSimScores(reviewTestViewModel.examDetails.getScore(), reviewTestViewModel.examDetails.getAverageScore());
        if(reviewTestBinding.testHeaderLayout != null) {
            reviewTestBinding.testHeaderLayout.setVisibility(View.GONE);
        }
        tabLayout.removeAllTabs();
        String [] tabsArray;
        // Tab titles are stored at the index equal to each map key, so the keys are expected to
        // run from 1 to the map size. Example: keys 1, 2 and 3 give the tabs All, 1, 2 and 3.
        tabsArray = new String[reviewTestViewModel.examDetails.getTestRecordDetailsListMap().size() + 1];
        tabsArray[0] = "All";
        for (int key : reviewTestViewModel.examDetails.getTestRecordDetailsListMap().keySet())
            tabsArray[key] = Integer.toString(key);
        initializeExamSimViews();
        tabLayout.setVisibility(View.VISIBLE);
        CommonViewUtils.buildTabs(tabLayout, tabsArray);
        // initializeExamSimViews may already have built the list; this covers the path where it
        // did not.
        if (examSimExpandableListView == null)
            initializeExpandableList();
        // Selecting All clears testRecordDetails, so per-test checks such as the analysis button
        // and the launch handler see no single test; selecting tab n loads the record with key n
        // and rebuilds the single-test view from that record's own filtered list.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab.getPosition() == 0) {
                    reviewTestViewModel.testRecordDetails = null;
                    examSimExpandableListView.setVisibility(View.VISIBLE);
                    reviewTesRecyclerView.setVisibility(View.GONE);
                    setExamSimScores(reviewTestViewModel.examDetails.getScore(), reviewTestViewModel.examDetails.getAverageScore());
                    examSimExpandableListAdapter.applyDataSetChange();
                    CommonUtils.showHideGone(analysisBtn, true);
                }
                else {
                    examSimExpandableListView.setVisibility(View.GONE);
                    reviewTesRecyclerView.setVisibility(View.VISIBLE);
                    // The tab position doubles as the record key; a missing key leaves
                    // testRecordDetails null and the current view unchanged.
                    reviewTestViewModel.testRecordDetails = reviewTestViewModel.examDetails.getTestRecordDetailsListMap().get(tab.getPosition());
                    if (!CommonUtils.isNull(reviewTestViewModel.testRecordDetails)) {
                        filteredQuestionList = reviewTestViewModel.testRecordDetails.getFilteredQuestionList();
                        initializeViewsForIndividualTest();
                    }
                }
                // Stored in the activity-scoped view model, so recreation, the sort handler and
                // the analysis screen's BLOCK_ID all see the current tab.
                reviewTestViewModel.selectedTabPosition = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Selects the stored tab so the screen comes back on the tab last viewed.
        tabLayout.getTabAt(reviewTestViewModel.selectedTabPosition).select();
    }

    /**
     * Sets up the popups for the combined exam view: all five narrow labels and no system sort.
     * Filters are recomputed on a fresh load, or when a non-default pick exists without saved
     * state; otherwise each record keeps its filtered list, seeded with its full question list if
     * it has none, and the expandable list is rebuilt.
     */
    private void initializeExamSimViews() {
        narrowByLabelArr = new ArrayList<>(Arrays.asList("All", "Correct", "Incorrect", "Omitted", "Marked"));
        sortByLabelArr = new ArrayList<>(Arrays.asList(subscriptionActivity.getResources().getStringArray(R.array.review_test_screen_sort_by_array)));
        isSystemAllowed = false;
        if (isTablet)
            reviewTestBinding.subjectSystemHeading.setText(getResources().getString(R.string.subjects));
        showHideAnalysisButton();
        reviewSortBy();
        reviewNarrowBy();
        if ((savedInstanceStateObj == null && (sortBySelectedPosition != 0 || narrowBySelectedPosition != 0))
                || isService_and_FilterCall_Needed)
             filteredListForExamSim();
        else
        {
            for (TestRecordDetails details : reviewTestViewModel.examDetails.getTestRecordDetailsListMap().values())
            {
                if (details.getFilteredQuestionList() == null) {
                    details.setFilteredQuestionList(new ArrayList<Question>());
                    details.getFilteredQuestionList().addAll(details.getQuestionList());
                }
            }
            initializeExpandableList();
        }
        if (filterView != null && isFilterViewOpened)
            showHideFilterMenu(false);
    }

    /**
     * Applies the narrow-by pick to every test record in the exam, reusing each record's filtered
     * list by clearing it, then sorts them all and rebinds whichever view is visible.
     */
    private void filteredListForExamSim() {
        // The label, not the position, picks the case. Correct means neither incorrect nor
        // omitted, so a question with incorrect 0 and omitted 1 counts only under Omitted; Marked
        // ignores the outcome, so a marked incorrect question appears under both Incorrect and
        // Marked.
        switch (narrowByLabelArr.get(narrowBySelectedPosition)) {
            case "All":
                for (TestRecordDetails details : reviewTestViewModel.examDetails.getTestRecordDetailsListMap().values())
                {
                    if (details.getFilteredQuestionList() == null) {
                        details.setFilteredQuestionList(new ArrayList<Question>());
                    }
                    else
                        details.getFilteredQuestionList().clear();
                    details.getFilteredQuestionList().addAll(details.getQuestionList());
                }
                break;
            case "Correct":
                for (TestRecordDetails details : reviewTestViewModel.examDetails.getTestRecordDetailsListMap().values())
                {
                    if (details.getFilteredQuestionList() == null)
                        details.setFilteredQuestionList(new ArrayList<Question>());
                    else
                        details.getFilteredQuestionList().clear();
                    for (Question question : details.getQuestionList()) {
                        if (question.getIncorrect() == 0 && question.getOmitted() == 0)
                            details.getFilteredQuestionList().add(question);
                    }
                }
                break;
            case "Incorrect":
                for (TestRecordDetails details : reviewTestViewModel.examDetails.getTestRecordDetailsListMap().values())
                {
                    if (details.getFilteredQuestionList() == null)
                        details.setFilteredQuestionList(new ArrayList<Question>());
                    else
                        details.getFilteredQuestionList().clear();
                    for (Question question : details.getQuestionList()) {
                        if (question.getIncorrect() == 1)
                            details.getFilteredQuestionList().add(question);
                    }
                }
                break;
            case "Omitted":
                for (TestRecordDetails details : reviewTestViewModel.examDetails.getTestRecordDetailsListMap().values())
                {
                    if (details.getFilteredQuestionList() == null)
                        details.setFilteredQuestionList(new ArrayList<Question>());
                    else
                        details.getFilteredQuestionList().clear();
                    for (Question question : details.getQuestionList()) {
                        if (question.getOmitted() == 1)
                            details.getFilteredQuestionList().add(question);
                    }
                }
                break;
            case "Marked":
                for (TestRecordDetails details : reviewTestViewModel.examDetails.getTestRecordDetailsListMap().values())
                {
                    if (details.getFilteredQuestionList() == null)
                        details.setFilteredQuestionList(new ArrayList<Question>());
                    else
                        details.getFilteredQuestionList().clear();
                    for (Question question : details.getQuestionList()) {
                        if (question.getMark() == 1)
                            details.getFilteredQuestionList().add(question);
                    }
                }
                break;
            default:
                for (TestRecordDetails details : reviewTestViewModel.examDetails.getTestRecordDetailsListMap().values())
                {
                    if (details.getFilteredQuestionList() == null)
                        details.setFilteredQuestionList(new ArrayList<Question>());
                    else
                        details.getFilteredQuestionList().clear();
                    details.getFilteredQuestionList().addAll(details.getQuestionList());
                }

        }
        // Sorting runs after every filter so the refreshed lists keep the chosen order.
        sortFilteredListForExamSim();
    }

    /**
     * Orders every record's filtered list by the sort label, then rebinds the expandable list on
     * the All tab or the RecyclerView on a single-test tab. Each record's filtered list must
     * already exist, which filteredListForExamSim ensures.
     */
    private void sortFilteredListForExamSim() {
        String sortLabel = sortByLabelArr.get(sortBySelectedPosition);

        switch (sortLabel) {
            case "Question Sequence": {
                for (TestRecordDetails details : reviewTestViewModel.examDetails.getTestRecordDetailsListMap().values())
                    Collections.sort(details.getFilteredQuestionList(), new ReviewSortByComparators.QuestionSequenceComparator());
            }
            break;
            case "Question ID": {
                for (TestRecordDetails details : reviewTestViewModel.examDetails.getTestRecordDetailsListMap().values())
                    Collections.sort(details.getFilteredQuestionList(), new ReviewSortByComparators.QuestionIndexComparator());
            }
            break;
            case "% Correct Avg": {
                for (TestRecordDetails details : reviewTestViewModel.examDetails.getTestRecordDetailsListMap().values())
                    Collections.sort(details.getFilteredQuestionList(), new ReviewSortByComparators.CorrectaAvgComparator());
            }
            break;
            case "Time Spent": {
                for (TestRecordDetails details : reviewTestViewModel.examDetails.getTestRecordDetailsListMap().values())
                    Collections.sort(details.getFilteredQuestionList(), new ReviewSortByComparators.TimeSpentComparator());
            }
            break;
            case "Topic": {
                for (TestRecordDetails details : reviewTestViewModel.examDetails.getTestRecordDetailsListMap().values())
                    Collections.sort(details.getFilteredQuestionList(), new ReviewSortByComparators.TitleComparator());
            }
            break;
        }
        // Subject and System labels come from string resources, so they are compared here rather
        // than in the switch; a label that matches nothing leaves the filter order unchanged.
        if (subscriptionActivity.getResources().getString(R.string.subject).equals(sortLabel)) {
            for (TestRecordDetails details : reviewTestViewModel.examDetails.getTestRecordDetailsListMap().values())
                Collections.sort(details.getFilteredQuestionList(), new ReviewSortByComparators.MainDivisionComparator());
        } else if (subscriptionActivity.getResources().getString(R.string.system).equals(sortLabel)) {
            for (TestRecordDetails details : reviewTestViewModel.examDetails.getTestRecordDetailsListMap().values())
                Collections.sort(details.getFilteredQuestionList(), new ReviewSortByComparators.SubDivisionComparator());
        }
        // On a single-test tab the RecyclerView binds filteredQuestionList, which the tab listener
        // took from the current record.
        if(reviewTestViewModel.selectedTabPosition == 0)
            initializeExpandableList();
        else
            initializeRecyclerView();
    }

    /**
     * Example: a score of 68 and an average of 61 display as 68% and 61%; the layout is made
     * visible in case it was hidden.
     */
    private void setExamSimScores(int score, int averageScore) {
        reviewTestBinding.examSimScoreLayout.setVisibility(View.VISIBLE);
        reviewTestBinding.yourScorePercentageTV.setText(String.format("%d%s", score, "%"));
        reviewTestBinding.averageScorePercentageTV.setText(String.format("%d%s", averageScore, "%"));
    }

    /**
     * Creates a new adapter over the exam's record map on each call, so a re-filter is shown by
     * rebuilding the list rather than by notifying an existing adapter.
     */
    private void initializeExpandableList() {
        examSimExpandableListView = reviewTestBinding.expandableListView;
        examSimExpandableListView.setVisibility(View.VISIBLE);
        examSimExpandableListAdapter = new ExamSimExampandableListAdapter(getContext(), reviewTestViewModel.examDetails.getTestRecordDetailsListMap(), isTablet, reviewTestViewModel);
        examSimExpandableListView.setAdapter(examSimExpandableListAdapter);
        // Group positions start at 0 while record keys start at 1, hence the +1: expanding group 0
        // sets the expanded flag on the record with key 1.
        examSimExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                reviewTestViewModel.examDetails.getTestRecordDetailsListMap().get(groupPosition + 1).setExpanded(true);
            }
        });
        examSimExpandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                reviewTestViewModel.examDetails.getTestRecordDetailsListMap().get(groupPosition + 1).setExpanded(false);
            }
        });
    }

    /**
     * Attaches every view-model observer, each tied to this fragment's lifecycle, plus the
     * back-key handler. The test-record success event is the only place the review views get
     * built, whether it follows a request or a replay.
     */
    private void loadViewmodelEvents() {
        reviewTestViewModel.getTestRecordDetailSuccessEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                initializeReviewTestFragmentViews();
            }
        });

        // Shows at most one error dialog, since nothing is shown while a custom dialog is already
        // up. Non-technical errors show their own title and message with only an OK button;
        // technical ones use the generic technical-error dialog.
        reviewTestViewModel.exception.observe(this, new Observer<CustomException>() {
            @Override
            public void onChanged(@Nullable CustomException exceptionObj) {
                if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager()) && exceptionObj != null) {
                    CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                    if (!exceptionObj.isTechnicalError()) {
                        customDialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
                        if (!CommonUtils.isNullOrEmpty(exceptionObj.getTitle()))
                            customDialogFragment.setTitle(exceptionObj.getTitle());
                        customDialogFragment.setMessage(exceptionObj.getMessage());
                        customDialogFragment.setDisplayNegativeButton(false);
                    } else {
                        customDialogFragment.setShowTechnicalErrorDialog(true);
                    }
                    customDialogFragment.show(getActivity());
                }
            }
        });

        reviewTestViewModel.markUserRatingRxSuccessEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                markUserRatingErrorFoundPostProcessing();
            }
        });

        // The root must hold focus for its key listener to receive the back key.
        reviewTestBinding.getRoot().requestFocus();
        // Back is consumed on both down and up but acts only on up, so one press triggers one
        // action. It closes an open filter popup first, otherwise returns to the assessment screen
        // when opened from there, otherwise to the previous-tests screen.
        reviewTestBinding.getRoot().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    switch (event.getAction()) {

                        case KeyEvent.ACTION_UP:
                            if (isFilterViewOpened)
                                closeFilterView();
                            else if(isFromAssessmentScreen)
                                goToAssessmentFragment();
                            else
                                gotoPreviousTestScreen();

                            return true;
                        default:
                            return true;
                    }
                }
                return false;
            }
        });
        // Fires when a single generated test is ready; integer is the question page to open. The
        // generated test's filtered list is rebuilt in this screen's filtered order, the
        // application receives the test and drops any exam, and LaunchTestActivity starts. isAdded
        // guards against acting after the fragment has left its activity. The criteria reset here
        // is followed by loadLaunchTestActivity storing the current picks again.
        reviewTestViewModel.getTestSuccessfulEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                if (reviewTestViewModel.generatedTest != null &&
                        reviewTestViewModel.testRecordDetails != null &&
                        reviewTestViewModel.testRecordDetails.getFilteredQuestionList() != null) {
                    subscriptionActivity.setCurrentFragment(TAG);
                    if (isAdded()) {
                        List<Question> filteredList = cloneFilteredList(reviewTestViewModel.testRecordDetails.getFilteredQuestionList(),
                                reviewTestViewModel.generatedTest);
                        reviewTestViewModel.generatedTest.setFilteredQuestionList(filteredList);
                        qbankApplication.setGeneratedTest(reviewTestViewModel.generatedTest);
                        qbankApplication.setGenerateExam(null);
                        qbankApplication.setReviewTestCriteria(null);
                        loadLaunchTestActivity(integer, reviewTestViewModel.parentTestRecordId);
                    }
                }
                else
                    CommonUtils.ShowDialog(null, 4, "Technical Issue", "Unexpected error! Please contact support@helpdesk.example, if the problem persists.", subscriptionActivity);
            }
        });

        // Exam variant: the array holds the first page number at index 0 and a test id at index 1,
        // so it must have two entries. For each record, the generated test with the same test
        // record id receives that record's filtered order; records with no matching generated test
        // are left alone.
        reviewTestViewModel.getExamSuccessfulEvent.observe(this, new Observer<int []>() {
            @Override
            public void onChanged(@Nullable int []  array) {
                int firstPageNumber = array[0];
                int secondTestID = array[1];
                if (reviewTestViewModel.generateExams != null &&
                        reviewTestViewModel.examDetails != null &&
                        reviewTestViewModel.examDetails.getTestRecordDetailsListMap() != null )
                {
                    subscriptionActivity.setCurrentFragment(TAG);
                    if (isAdded()) {
                        for (Map.Entry<Integer, TestRecordDetails> entry : reviewTestViewModel.examDetails.getTestRecordDetailsListMap().entrySet()) {
                            List<Question> filteredList = cloneFilteredList(entry.getValue().getFilteredQuestionList(),
                                    reviewTestViewModel.generateExams.getGeneratedExamMap().get(entry.getValue().getTestRecordId()));

                            GeneratedTest test = reviewTestViewModel.generateExams.getGeneratedExamMap().get(entry.getValue().getTestRecordId());
                            if (test != null && test.getFilteredQuestionList() != null)
                                test.getFilteredQuestionList().clear();
                            if (test != null)
                                test.setFilteredQuestionList(filteredList);
                        }
                        qbankApplication.setGeneratedTest(null);
                        qbankApplication.setGenerateExam(reviewTestViewModel.generateExams);
                        qbankApplication.setReviewTestCriteria(null);
                        loadLaunchTestActivity(firstPageNumber, secondTestID);
                    }
                }
                else
                    CommonUtils.ShowDialog(null, 4, "Technical Issue", "Unexpected error! Please contact support@helpdesk.example, if the problem persists.", subscriptionActivity);
            }
        });

    }

    /**
     * Maps a filtered order onto another question list by question index. A LinkedHashMap keyed by
     * index keeps the filtered order, and its values are filled from generatedTest's full question
     * list, or from filteredList itself when generatedTest is null. Example: filtered [q7, q3] and
     * generated questions [g3, g5, g7] give [g7, g3]. Indexes with no match stay null in the
     * result, repeated indexes keep their first position, and generatedTest's existing filtered
     * list is cleared along the way.
     */
    private List<Question> cloneFilteredList(List<Question> filteredList, GeneratedTest generatedTest) {
        Map<Integer, Question> map = new LinkedHashMap<>();
        for (int i = 0; i < filteredList.size(); i++)
            map.put(filteredList.get(i).getQuestionIndex(), null);

        if (generatedTest != null && generatedTest.getFilteredQuestionList() != null)
            generatedTest.getFilteredQuestionList().clear();

        List<Question> questionList = generatedTest != null ? generatedTest.getQuestionList() : filteredList;
        for (int i = 0; i < questionList.size(); i++) {
            Question q = questionList.get(i);
            if (map.containsKey(q.getQuestionIndex())) {
                map.put(q.getQuestionIndex(), q);
            }
        }

        return new ArrayList<>(map.values());
    }

    /**
     * Leaves for the assessment screen, reusing a fragment found by its tag or creating one, and
     * passes the assessment name and form id back to it. The activity-scoped view model is cleared
     * first because it outlives this fragment. Any exception shows a technical-issue dialog
     * instead.
     */
    private void goToAssessmentFragment() {
        try {
            reviewTestViewModel.clearData();
            subscriptionActivity.setCurrentFragment("Assessment");
            if(subscriptionActivity.isFinishing())
                return;
            // The retained bundle is popped and its result ignored, so these sort and narrow picks
            // are not carried into the next screen.
            RetainedFragment.getInstance(subscriptionActivity.getSupportFragmentManager()).popData();
            FragmentManager mFragmentManager = subscriptionActivity.getSupportFragmentManager();
            Fragment mFragment = subscriptionActivity.getSupportFragmentManager().findFragmentByTag("Assessment");
            if (mFragment == null)
                mFragment = new AssessmentFragment();
            Bundle bundle = new Bundle();

            bundle.putString("ASSESSMENT_NAME", assessmentName);
            bundle.putInt("FORM_ID", formId);

            mFragment.setArguments(bundle);
            mFragmentManager.beginTransaction().replace(R.id.container_body, mFragment, "Assessment").commitAllowingStateLoss();
        } catch (Exception e) {
            CommonUtils.ShowDialog(e, 4, "Technical Issue", "Unexpected error! Please contact support@helpdesk.example, if the problem persists.", subscriptionActivity);
        }
    }

    /**
     * Resets the picks to their defaults (first sort, All, popup closed) and hooks the popup's
     * Done and Clear controls to onClick. It runs before retained picks are applied in
     * onActivityCreated. The topic heading shows only when the is_topic_allowed resource is true.
     */
    private void initializeView() {
        sortBySelectedPosition = 0;
        narrowBySelectedPosition = 0;
        isFilterViewOpened = false;
        selectedSortByString = "Question Sequence";
        selectedNarrowByString = "All";
        filterViewParent = reviewTestBinding.filterPopupLayout;
        filterView = reviewTestBinding.filterPopupLayout.findViewById(R.id.sortByNarrowByPopupView);
        if (filterView != null) {
            filterView.findViewById(R.id.doneFilterTv).setOnClickListener(this);
            filterView.findViewById(R.id.clearFilterTv).setOnClickListener(this);
        }
        CommonUtils.showHideGone(reviewTestBinding.topicHeading, getResources().getBoolean(R.bool.is_topic_allowed));
    }

    /**
     * The filter button is shown for every test; the analysis button is hidden only for a
     * written-communication test, and because the check needs testRecordDetails, it stays visible
     * on the exam All tab, where the record is null.
     */
    private void showHideAnalysisButton() {
        CommonUtils.showHideGone(filterByBtn, true);
        CommonUtils.setClickListner(filterByBtn, this);
        if(reviewTestViewModel.testRecordDetails != null &&
                reviewTestViewModel.testRecordDetails.getTestType() == QbankEnums.CpaTestType.WRITTEN_COMMUNICATION)
            CommonUtils.showHideGone(analysisBtn, false);
        else
        {
            CommonUtils.showHideGone(analysisBtn, true);
            CommonUtils.setClickListner(analysisBtn, this);
        }
    }

    /**
     * Application-level criteria, stored by setReviewTestCriteria before leaving for analysis or a
     * launched test, replace the defaults when the fragment starts without saved state. They are
     * applied here, after onActivityCreated has already reset the picks.
     */
    @Override
    public void onResume() {
        super.onResume();
        //restores the saved sort and filter criteria when there is no saved instance state
        if (savedInstanceStateObj == null && qbankApplication != null && qbankApplication.getReviewTestCriteria() != null) {
            sortBySelectedPosition = qbankApplication.getReviewTestCriteria().getSortByPosition();
            selectedSortByString = qbankApplication.getReviewTestCriteria().getSortByKeyword();
            narrowBySelectedPosition = qbankApplication.getReviewTestCriteria().getNarrowByByPosition();
            selectedNarrowByString = qbankApplication.getReviewTestCriteria().getNarrowBKeyword();
        }
    }

    /**
     * Same steps as goToAssessmentFragment, but returns to the previous-tests screen without
     * arguments.
     */
    private void gotoPreviousTestScreen() {
        try {
            reviewTestViewModel.clearData();
            subscriptionActivity.setCurrentFragment("Previous Tests");
            if(subscriptionActivity.isFinishing())
                return;
            RetainedFragment.getInstance(subscriptionActivity.getSupportFragmentManager()).popData();
            FragmentManager mFragmentManager = subscriptionActivity.getSupportFragmentManager();
            Fragment mFragment = subscriptionActivity.getSupportFragmentManager().findFragmentByTag("Previous Tests");
            if (mFragment == null)
                mFragment = new PreviousTestFragment();
            mFragmentManager.beginTransaction().replace(R.id.container_body, mFragment, "Previous Tests").commitAllowingStateLoss();
        } catch (Exception e) {
            CommonUtils.ShowDialog(e, 4, "Technical Issue", "Unexpected error! Please contact support@helpdesk.example, if the problem persists.", subscriptionActivity);
        }
    }

    /**
     * Public entry for re-running the narrow-by filter, which also re-sorts and rebinds; chooses
     * the exam path or the single-test path.
     */
    public void applyReviewFilters() {
        if(isCpaExamSim)
            filteredListForExamSim();
        else
            filteredList();
    }

    /**
     * Rebuilds the sort-by rows from sortByLabelArr. Each row's id is its position and its tag is
     * SORT_BY_LABEL, which onClick relies on to read the chosen label and find sibling rows. The
     * radio button matches selectedSortByString ignoring case, and the last row gets a white
     * background.
     */
    public void reviewSortBy() {
        LinearLayout sortByParentLayout = filterView.findViewById(R.id.sortByHeaderLayout);
        sortByParentLayout.removeAllViews();
        int j = 0;
        for (String aSortByLabelArr : sortByLabelArr) {
            View childLayout = inflater.inflate(R.layout.list_view, null);
            childLayout.setId(j);
            childLayout.setTag("SORT_BY_LABEL");
            TextView textView = childLayout.findViewById(R.id.label);
            textView.setText(aSortByLabelArr);
            textView.setTextSize(14);
            View radiobutton = childLayout.findViewById(R.id.listViewRadioButton);
            radiobutton.setVisibility(View.VISIBLE);
            if (aSortByLabelArr.equalsIgnoreCase(selectedSortByString))
                radiobutton.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_selected));
            else
                radiobutton.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_unselected));
            childLayout.setOnClickListener(ReviewTestFragment.this);
            sortByParentLayout.addView(childLayout);
            j++;
            if (j == sortByLabelArr.size()) {
                childLayout.setBackgroundColor(getResources().getColor(R.color.screen_background_white));
            }
        }
    }

    /**
     * Rebuilds filteredQuestionList from the current record's full question list using the
     * narrow-by label, hands it to the record, then sorts and rebinds. testRecordDetails must be
     * set. Example: a question with incorrect 1 lands under Incorrect, and if it also has mark 1
     * it appears under Marked too.
     */
    private void filteredList() {
        if (filteredQuestionList == null)
            filteredQuestionList = new ArrayList<>();
        else
            filteredQuestionList.clear();
        switch (narrowByLabelArr.get(narrowBySelectedPosition)) {
            case "All":
                filteredQuestionList.addAll(reviewTestViewModel.testRecordDetails.getQuestionList());
                break;
            case "Correct":
                for (Question question : reviewTestViewModel.testRecordDetails.getQuestionList()) {
                    if (question.getIncorrect() == 0 && question.getOmitted() == 0)
                        filteredQuestionList.add(question);
                }
                break;
            case "Incorrect":
                for (Question question : reviewTestViewModel.testRecordDetails.getQuestionList()) {
                    if (question.getIncorrect() == 1)
                        filteredQuestionList.add(question);
                }
                break;
            case "Omitted":
                for (Question question : reviewTestViewModel.testRecordDetails.getQuestionList()) {
                    if (question.getOmitted() == 1)
                        filteredQuestionList.add(question);
                }
                break;
            case "Marked":
                for (Question question : reviewTestViewModel.testRecordDetails.getQuestionList()) {
                    if (question.getMark() == 1)
                        filteredQuestionList.add(question);
                }
                break;
            default:
                filteredQuestionList.addAll(reviewTestViewModel.testRecordDetails.getQuestionList());
        }
        // The record keeps this list so the launch handler can open the questions in the displayed
        // order.
        reviewTestViewModel.testRecordDetails.setFilteredQuestionList(filteredQuestionList);
        sortFilteredList();
    }


    /**
     * Sorts filteredQuestionList in place by the sort label, then rebuilds the RecyclerView
     * adapter. Collections.sort is stable, so questions that tie keep their previous relative
     * order.
     */
    private void sortFilteredList() {
        String sortLabel = sortByLabelArr.get(sortBySelectedPosition);

        switch (sortLabel) {
            case "Question Sequence": {
                Collections.sort(filteredQuestionList, new ReviewSortByComparators.QuestionSequenceComparator());
            }
            break;
            case "Question ID": {
                Collections.sort(filteredQuestionList, new ReviewSortByComparators.QuestionIndexComparator());
            }
            break;
            case "% Correct Avg": {
                Collections.sort(filteredQuestionList, new ReviewSortByComparators.CorrectaAvgComparator());
            }
            break;
            case "Time Spent": {
                Collections.sort(filteredQuestionList, new ReviewSortByComparators.TimeSpentComparator());
            }
            break;
            case "Topic": {
                Collections.sort(filteredQuestionList, new ReviewSortByComparators.TitleComparator());
            }
            break;
        }
        if (subscriptionActivity.getResources().getString(R.string.subject).equals(sortLabel))
            Collections.sort(filteredQuestionList, new ReviewSortByComparators.MainDivisionComparator());
        else if (subscriptionActivity.getResources().getString(R.string.system).equals(sortLabel))
            Collections.sort(filteredQuestionList, new ReviewSortByComparators.SubDivisionComparator());

        initializeRecyclerView();
    }

    /**
     * Adds the divider once, then binds a fresh adapter over filteredQuestionList with a vertical
     * layout manager.
     */
    private void initializeRecyclerView() {
        if(reviewTesRecyclerView.getItemDecorationCount() == 0) {
            DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            mDividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.review_test_list_item_divider));
            reviewTesRecyclerView.addItemDecoration(mDividerItemDecoration);
        }
        reviewTesRecyclerView.setAdapter(new ReviewTestRecyclerAdapter(subscriptionActivity, filteredQuestionList, false, reviewTestViewModel, isTablet, isSystemAllowed));
        reviewTesRecyclerView.setLayoutManager(new LinearLayoutManager(reviewTesRecyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Counterpart of reviewSortBy for narrowByLabelArr, with rows tagged NARROW_BY_LABEL. Row ids
     * again equal list positions, so ids 0 to n-1 repeat across both containers and onClick looks
     * them up only within the clicked row's parent.
     */
    public void reviewNarrowBy() {
        LinearLayout view = filterView.findViewById(R.id.narrowByHeaderLayout);
        view.removeAllViews();
        int i = 0;
        for (String aNarrowArr : narrowByLabelArr) {
            View childLayout = inflater.inflate(R.layout.list_view, null);
            childLayout.setId(i);
            childLayout.setTag("NARROW_BY_LABEL");
            TextView textView = childLayout.findViewById(R.id.label);
            textView.setText(aNarrowArr);
            textView.setTextSize(14);
            View radiobutton = childLayout.findViewById(R.id.listViewRadioButton);
            radiobutton.setVisibility(View.VISIBLE);
            if (aNarrowArr.equalsIgnoreCase(selectedNarrowByString))
                radiobutton.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_selected));
            else
                radiobutton.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_unselected));
            childLayout.setOnClickListener(ReviewTestFragment.this);
            view.addView(childLayout);
            i++;
            if (i == narrowByLabelArr.size()) {
                childLayout.setBackgroundColor(getResources().getColor(R.color.screen_background_white));
            }
        }
    }


    /**
     * Opens the analysis screen in the same container, reusing a fragment found by its tag.
     * BLOCK_ID carries the view model's selected tab position, and the retained bundle is popped
     * and ignored as when leaving for other screens.
     */
    private void loadTestAnalysisActivity() {
        subscriptionActivity.setCurrentFragment("Test Analysis");
        if (subscriptionActivity.isFinishing())
            return;
        RetainedFragment.getInstance(subscriptionActivity.getSupportFragmentManager()).popData();
        Fragment fragment = subscriptionActivity.getSupportFragmentManager().findFragmentByTag("Test Analysis");
        if (fragment == null)
            fragment = new UserTestAnalysisFragment();
        Bundle args = new Bundle();
        args.putInt("TEST_ID", parentTestRecordId);
        args.putInt("BLOCK_ID", reviewTestViewModel.selectedTabPosition);
        args.putBoolean("IS_CPA_EXAM_SIM", isCpaExamSim);
        fragment.setArguments(args);
        FragmentTransaction transaction = subscriptionActivity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_body, fragment, "Test Analysis");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commitAllowingStateLoss();

    }

    /**
     * Saves the picks and flags and dismisses the score alert so it does not outlive the window.
     * It then moves a copy of the bundle into RetainedFragment and clears outState, so
     * onActivityCreated reads these values from RetainedFragment rather than from the saved
     * bundle.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SORT_BY_POSITION", sortBySelectedPosition);
        outState.putInt("NARROW_BY_POSITION", narrowBySelectedPosition);
        outState.putBoolean("IS_SIM",isSim);
        outState.putBoolean("IS_FILTER_VIEW_OPEN", isFilterViewOpened);
        outState.putString("SELECTED_SORT_BY_WORD", selectedSortByString);
        outState.putString("SELECTED_NARROW_BY_WORD", selectedNarrowByString);
        outState.putBoolean("IS_SIM_TEST_ENDED", isNclexSimTestEnded);
        if (alertDialog != null)
            alertDialog.dismiss();
        (RetainedFragment.getInstance(getFragmentManager())).pushData((Bundle) outState.clone(), false);
        outState.clear();

    }

    /**
     * Dispatches on the view tag. Sort and narrow rows carry their list position as their id; the
     * other tags belong to the views this fragment registered as click targets.
     */
    @Override
    public void onClick(View view) {
        int id, j = 0;
        switch (view.getTag().toString()) {
            case "NARROW_BY_LABEL":
                // The row id equals its position in narrowByLabelArr, so the label is read
                // directly. Sibling rows are found by ids 0 to n-1 inside the clicked row's parent
                // to move the radio selection.
                id = view.getId();
                narrowBySelectedPosition = id;
                selectedNarrowByString = narrowByLabelArr.get(id);
                LinearLayout narrowLayout = view.findViewById(id);
                View narrowParent = (View) view.getParent();
                if (narrowLayout != null) {
                    for (; j < narrowByLabelArr.size(); j++) {
                        LinearLayout narrowChildLayout = narrowParent.findViewById(j);
                        View narrowRadioBtn = narrowChildLayout.findViewById(R.id.listViewRadioButton);
                        if (j != id) {
                            narrowRadioBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_unselected));
                        } else {
                            narrowRadioBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_selected));
                        }
                    }
                }
                // Re-filtering also re-sorts and rebinds, so the list updates while the popup
                // stays open.
                applyReviewFilters();
                break;
            case "SORT_BY_LABEL":
                id = view.getId();
                sortBySelectedPosition = id;
                selectedSortByString = sortByLabelArr.get(id);
                LinearLayout sortByLayout = view.findViewById(id);
                View sortByParent = (View) view.getParent();
                if (sortByLayout != null) {
                    for (; j < sortByLabelArr.size(); j++) {
                        LinearLayout sortByChildLayout = sortByParent.findViewById(j);
                        View sortByRadioButton = sortByChildLayout.findViewById(R.id.listViewRadioButton);
                        if (j != id) {
                            sortByRadioButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_unselected));
                        } else {
                            sortByRadioButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_selected));
                        }
                    }
                }
                // A sort pick only reorders the current filtered lists; no re-filter is needed.
                if(isCpaExamSim)
                    sortFilteredListForExamSim();
                else
                    sortFilteredList();
                break;
            // Clear restores the defaults, redraws both popups and re-filters, which also re-sorts
            // by Question Sequence.
            case "CLEAR":
                selectedSortByString = "Question Sequence";
                selectedNarrowByString = "All";
                sortBySelectedPosition = 0;
                narrowBySelectedPosition = 0;
                reviewSortBy();
                reviewNarrowBy();
                if(isCpaExamSim)
                    filteredListForExamSim();
                else
                    filteredList();
                break;
            // Done stores the picks on the application before closing, so onResume can bring them
            // back after the user leaves and returns.
            case "DONE":
                setReviewTestCriteria();
                closeFilterView();
                break;
            // isFilterViewOpened is passed as isVisible, so the same button toggles the popup open
            // and closed.
            case "FILTER_BY":
                showHideFilterMenu(isFilterViewOpened);
                break;
            // The picks are stored first so they are restored when the user comes back from
            // analysis.
            case "TEST_ANALYSIS":
                setReviewTestCriteria();
                loadTestAnalysisActivity();
                break;
        }
    }

    /**
     * Opens the popup when isVisible is false: it hides the keyboard, slides the panel up over 200
     * ms, dims the content and shows the parent. On a 10-inch tablet the panel becomes a centred
     * box sized to 70% of the screen width and height.
     */
    private void showHideFilterMenu(Boolean isVisible) {
        if (isVisible) {
            closeFilterView();
        } else {
            CommonUtils.closeKeyBoard(subscriptionActivity);
            isFilterViewOpened = true;
            Animation popupAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slideup);
            popupAnimation.setDuration(200);
            filterView.startAnimation(popupAnimation);
            if (isTablet && QbankEnums.DEVICE_TYPE.TABLET_10_INCH.equals(CommonUtils.getDeviceType(subscriptionActivity))) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.width = CommonUtils.getScaledWidth(0.7, subscriptionActivity);
                params.height = CommonUtils.getScaledHeight(0.7, subscriptionActivity);
                params.gravity = Gravity.CENTER;
                filterView.setLayoutParams(params);
                filterView.setBackground(getResources().getDrawable(R.drawable.popup_background_white_with_border));
            }
            CommonUtils.dimLayout(reviewTest);
            CommonUtils.showHideGone(filterViewParent, isFilterViewOpened);
        }
    }

    /**
     * Reverse of the show path: slides the panel down, undims the content and hides the parent.
     */
    private void closeFilterView() {
        isFilterViewOpened = false;
        Animation popupAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slidedown);
        popupAnimation.setDuration(200);
        filterView.startAnimation(popupAnimation);
        CommonUtils.undimLayout(reviewTest);
        CommonUtils.showHideGone(filterViewParent, isFilterViewOpened);
    }

    /**
     * Uses the material light alert theme on API 21 and above, and the default theme below that.
     */
    private AlertDialog.Builder builtAlertdialog() {
        if (Build.VERSION.SDK_INT >= 21)
            return new AlertDialog.Builder(subscriptionActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
        else
            return new AlertDialog.Builder(subscriptionActivity);
    }

    /**
     * Styles the given TextView as the coloured score-alert title and returns it for
     * setCustomTitle.
     */
    private View setDialogHeader(TextView title) {
        title.setText("Chance of Passing");
        title.setPadding(20, 20, 20, 20);
        title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setBackgroundColor(subscriptionActivity.getResources().getColor(R.color.chnacesOfPassing));
        return title;
    }

    /**
     * Builds the non-cancelable score alert, starts the score request and applies the window size
     * after show. Sizes are fractions of the screen: tablet portrait 95% by 35%, tablet landscape
     * 80% by 55%, phone 100% by 55%.
     */
    private void showScoreAlert(LayoutInflater adbInflater) {
        View eulaLayout = adbInflater.inflate(R.layout.alert_chances_of_passing, null);
        AlertDialog.Builder alertDialogBuilder = builtAlertdialog();
        alertDialogBuilder.setCustomTitle(setDialogHeader(new TextView(subscriptionActivity)));
        alertDialogBuilder.setView(eulaLayout);
        int width = 0, heightScaled = 0;
        alertDialogBuilder.setCancelable(false);
        getNclexScoreReport(eulaLayout, nclexBlockId);
        if (isTablet) {
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                width = CommonUtils.getScaledWidth(0.95, subscriptionActivity);
                heightScaled = CommonUtils.getScaledHeight(0.35, subscriptionActivity);
            } else if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                width = CommonUtils.getScaledWidth(0.8, subscriptionActivity);
                heightScaled = CommonUtils.getScaledHeight(0.55, subscriptionActivity);
            }
        } else {
            width = CommonUtils.getScaledWidth(1.0, subscriptionActivity);
            heightScaled = CommonUtils.getScaledHeight(0.55, subscriptionActivity);
        }
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        alertDialog.getWindow().setLayout(width, heightScaled);

        Button closeAlert = eulaLayout.findViewById(R.id.closeAlert);
        // Closing clears the test-ended flag both here and on the application, so neither a
        // rebuild nor a new fragment shows the alert again.
        closeAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qbankApplication.setNclexSimTestEnded(false);
                isNclexSimTestEnded = false;
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Requests the score report for the block and draws the bar when the success event arrives,
     * filling the layout of the dialog that is already showing.
     */
    private void getNclexScoreReport(final View eulaLayout, int blockId) {
        reviewTestViewModel.getNclexSimScoresRx(blockId);
        reviewTestViewModel.nclexSimScoreRxSuccessEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                nclexSimPerformance = reviewTestViewModel.nclexSimPerformance.get();
                drawNclexSimBarGraph(eulaLayout);
            }
        });

    }

    /* Displays the NCLEX-SIM assessment score bar and percentile in the alert.
     */
    private void drawNclexSimBarGraph(View eulaLayout) {

        // colorCode is concatenated into the font tag as a decimal int, and the description is
        // shown larger in that colour.
        int colorCode = CommonUtils.getNclexSimColorCode(subscriptionActivity, nclexSimPerformance.getDescription());
        String passedRatingTextColored = "<big><font color=" + colorCode + ">" + nclexSimPerformance.getDescription() + "</font></big>";
        ((TextView) eulaLayout.findViewById(R.id.chancesofPassingTv)).setText(Html.fromHtml(passedRatingTextColored));
        PerformanceBarForSim simPerformanceBar = (PerformanceBarForSim) eulaLayout.findViewById(R.id.alertSimPerformanceBar);
        simPerformanceBar.setMinimumWidth(10);
        simPerformanceBar.setAnimDuration(1000);
        simPerformanceBar.showValue(isTablet, nclexSimPerformance.getAssessmentScore(), nclexSimPerformance.getUsmleScore(), nclexSimPerformance.getDescription(), true,  true);
        // The percentile row is optional in the layout. Example: an assessment score of 85 with
        // trailing letters th renders as a bold 85, a superscript th, then Percentile.
        if (eulaLayout.findViewById(R.id.alertNclexSimPercentileValue) != null) {
            String percentileStringColor = "<font color=" + colorCode + "><b>" + nclexSimPerformance.getAssessmentScore() + "</b></font>";
            String rankColor = "<sup><font color=" + colorCode + "><b>" + nclexSimPerformance.getRankTrailingLetters() + "</b></font></sup>";
            String percentileText = percentileStringColor + rankColor + " <b>Percentile </b>";
            ((TextView) eulaLayout.findViewById(R.id.alertNclexSimPercentileValue)).setText(Html.fromHtml(percentileText));
        }

    }

    /**
     * Stores the current picks, starts LaunchTestActivity in review mode at the given question
     * page, and finishes the hosting activity. LAST_TEST_ID is sent only for exam sims, and the
     * assessment extras only when the screen was opened from an assessment.
     */
    private void loadLaunchTestActivity(int questionDetailsSelectedPageNumber, int lastTestId) {

        setReviewTestCriteria();
        Intent launchTestActivity = new Intent(subscriptionActivity, LaunchTestActivity.class);

        if(isCpaExamSim)
            launchTestActivity.putExtra("LAST_TEST_ID", lastTestId);

        if(isFromAssessmentScreen) {
            launchTestActivity.putExtra("IS_FROM_ASSESSMENT_SCREEN", isFromAssessmentScreen);
            launchTestActivity.putExtra("ASSESSMENT_NAME", assessmentName);
            launchTestActivity.putExtra("FORM_ID", formId);
        }
        launchTestActivity.putExtra("REVIEW_QUESTION_INDEX", questionDetailsSelectedPageNumber);
        launchTestActivity.putExtra("IS_REVIEW_MODE", true);
        launchTestActivity.putExtra("IS_SEARCH_MODE", false);
        launchTestActivity.putExtra("isSim", isSim);
        startActivity(launchTestActivity);

        subscriptionActivity.finish();
    }

    /**
     * Resets the picks to their defaults and hides the filter item layout if present; the binding
     * is still null when onCreateView never ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        sortBySelectedPosition = 0;
        selectedSortByString = "Question Sequence";
        narrowBySelectedPosition = 0;
        selectedNarrowByString = "All";
        if (reviewTestBinding != null && reviewTestBinding.filterPopupLayout.findViewById(R.id.filterItemLayout) != null)
            reviewTestBinding.filterPopupLayout.findViewById(R.id.filterItemLayout).setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    /**
     * Copies the four pick fields into this fragment's criteria object and stores it on the
     * application, where onResume reads it back.
     */
    private void setReviewTestCriteria(){
        reviewTestCriteria.setNarrowBKeyword(selectedNarrowByString);
        reviewTestCriteria.setNarrowByByPosition(narrowBySelectedPosition);
        reviewTestCriteria.setSortByPosition(sortBySelectedPosition);
        reviewTestCriteria.setSortByKeyword(selectedSortByString);
        qbankApplication.setReviewTestCriteria(reviewTestCriteria);
    }

    /**
     * Only sends the request; the popup appears from the markUserRatingRxSuccessEvent observer.
     */
    private void showAlertForAppRating() {
        reviewTestViewModel.markUserRatingStatusRx();
    }

    /**
     * Runs on the rating request's success event. Eligibility and the application flag are cleared
     * first so the prompt is not offered again, then the popup is shown unless one is already up.
     */
    private void markUserRatingErrorFoundPostProcessing() {

        qbankApplication.getSubscription().setEligibleToRate(false);
        qbankApplication.setAppRatingFlagEnabled(false);
        if (!CommonUtils.isCustomPopupAlreadyShowing(getFragmentManager()))
        {
            final CustomPopupWindowFragment customPopupWindowFragment = new CustomPopupWindowFragment();
            customPopupWindowFragment.setShowsDialog(false);
            customPopupWindowFragment.setDialogKey(1);
            Bundle bundle = new Bundle();
            bundle.putString("appName", CommonUtils.getAppName(subscriptionActivity));
            customPopupWindowFragment.setArguments(bundle);
            customPopupWindowFragment.show(subscriptionActivity.getSupportFragmentManager());
            customPopupWindowFragment.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view != null) {
                        // Tags are lowercased before matching. rate_app opens the store page for
                        // this package, rate_feedback swaps the rating layout for the feedback
                        // form, rate_usr_feedback submits the typed text, and both cancel tags
                        // just dismiss the popup.
                        switch (view.getTag().toString().toLowerCase()) {
                            case "rate_app":
                                if (customPopupWindowFragment.getContext().getPackageManager() != null) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + customPopupWindowFragment.getContext().getPackageName()));
                                    // The store page opens in a task of its own and leaves no
                                    // history entry behind.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                    customPopupWindowFragment.getContext().startActivity(intent);
                                } else
                                    Toast.makeText(customPopupWindowFragment.getContext(), "No play store or browser app", Toast.LENGTH_LONG).show();
                                customPopupWindowFragment.dismiss();
                                break;
                            case "rate_feedback":
                                customPopupWindowFragment.getView().findViewById(R.id.ratingLayout).setVisibility(View.GONE);
                                customPopupWindowFragment.getView().findViewById(R.id.userFeedbackParentLayout).setVisibility(View.VISIBLE);
                                break;
                            case "rate_usr_feedback":
                                EditText editText = customPopupWindowFragment.getView().findViewById(R.id.userFeedbackEditTxt);
                                submitUserFeedback(editText.getText().toString());
                                customPopupWindowFragment.dismiss();
                                break;
                            case "cancel_rate":
                            case "cancel_usr_feedback":
                                customPopupWindowFragment.dismiss();
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * HTML-encodes the feedback, first name and username before sending them with the user id and
     * product id; the fourth text argument is empty. The thank-you dialog is shown right after the
     * request starts, without waiting for its result.
     */
    private void submitUserFeedback(String textFeedback) {
        String userFeedback = CommonUtils.encodeHTML(textFeedback);
        String userFirstName = CommonUtils.encodeHTML(qbankApplication.getUserInfo().getFirstName());
        String userEmail = CommonUtils.encodeHTML(qbankApplication.getUserInfo().getUsername());
        reviewTestViewModel.createTicketRx(qbankApplication.getUserInfo().getUserId(), userFirstName, userEmail, "",
                getResources().getString(R.string.usr_review_feedback_text), userFeedback, topLevelProduct.getTopLevelProductId());
        CommonUtils.ShowDialog(null, 0, "",
                "Thank you for your valuable feedback.\nWe will work on your suggestions in future releases!", subscriptionActivity);
    }
}
