/*
 * Shows a finished test's performance breakdown in one of two layouts chosen when the view is
 * created: a standard layout with percentage circles and optional per-block tabs, or an NCLEX
 * simulation layout with a pie chart, a chance-of-passing bar and a refreshable score. Data lives
 * in a view model scoped to the host activity. The first pass asks it to fetch performance, and
 * later passes reuse what it already holds. LiveData events from that view model drive redraws: a
 * completed fetch leads to initializeTestAnalysis, which picks the current entry of
 * cumPerformanceMap and either builds tabs or calls refreshTestAnalysisView to draw divisions and
 * charts. Pressing back replaces this screen with the review test screen and clears the view
 * model.
 */
package com.garritec.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.tabs.TabLayout;
import com.garritec.R;
import com.garritec.bean.PerformanceDiv;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.draw.PerformanceBarDrawable;
import com.garritec.customcontrol.draw.PerformanceCircle;
import com.garritec.customcontrol.draw.PerformancePieChart;
import com.garritec.customcontrol.draw.PieChartHelper;
import com.garritec.databinding.SubjectSystemPerformanceListViewBinding;
import com.garritec.databinding.UserTestAnalysisFragmentBinding;
import com.garritec.databinding.UserTestAnalysisFragmentNclexSimBinding;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.UserTestAnalysisViewModel;

import java.util.ArrayList;

/**
 * Handles clicks for both division headers and, in simulation mode only, the toolbar refresh
 * button. The host must be a SubscriptionActivity, as onCreate casts it, and also a
 * ParentActivity, as onActivityCreated casts it.
 */
public class UserTestAnalysisFragment extends Fragment implements View.OnClickListener {
    private boolean isTablet;
    /**
     * Host activity cached in onCreate; it also supplies the isSim flag, the fragment manager for
     * navigation and the context for chart colours.
     */
    private SubscriptionActivity subscriptionActivity;
    /**
     * Inflater kept from onCreateView so addDivisionsView can inflate division rows later, outside
     * that callback.
     */
    private LayoutInflater inflater;
    private UserTestAnalysisViewModel viewModel;
    /**
     * Holds either a UserTestAnalysisFragmentBinding or a UserTestAnalysisFragmentNclexSimBinding.
     * Methods that draw sim-only widgets cast to the sim type, and the tab and circle methods cast
     * to the standard type, so each must only run in the matching mode.
     */
    private ViewDataBinding binding;
    /**
     * Set to true in onCreateView when the host is in sim mode and the product is NCLEX; it
     * selects the layout, the refresh button and which drawing path refreshTestAnalysisView takes.
     */
    private boolean isSimAndNclex;
    private QbankApplication qbankApplication;
    /**
     * Test to analyse, read from the TEST_ID argument; it stays 0 when there are no arguments and
     * is passed on to the review screen on back.
     */
    private int testId;
    /**
     * Compared against the NCLEX med math qbank so that simulation score requests are skipped for
     * that qbank.
     */
    private int qbankId;
    private QbankEnums.TopLevelProduct topLevelProduct;
    /**
     * Serves both as the action bar title and as the name registered with setCurrentFragment.
     */
    public static final String TAG = "Test Analysis";

    public UserTestAnalysisFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast fails unless the host is a SubscriptionActivity.
        subscriptionActivity = (SubscriptionActivity) getActivity();
        qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);
        // Without an application object the fields below stay unset, and onCreateView then returns
        // no view.
        if (qbankApplication == null) {
            return;
        }
        topLevelProduct = CommonUtils.getTopLevelProduct(subscriptionActivity);
        isTablet = CommonUtils.isTablet(subscriptionActivity);
        qbankId = qbankApplication.getSubscription().getqBankId();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Matches the early return in onCreate: no view is created when the application could not
        // be resolved.
        if (qbankApplication == null) {
            return null;
        }
        subscriptionActivity.getSupportActionBar().setTitle(TAG);
        this.inflater = inflater;
        // Options are hidden first so that only the refresh button below can be shown again for
        // this screen.
        CommonUtils.hideAllToolbarOptions(subscriptionActivity);
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        // refreshScore lives in the activity's toolbar, not in this fragment's layout, so its
        // visibility must be set explicitly on each view creation.
        View refreshScore = toolbar.findViewById(R.id.refreshScore);
        if (subscriptionActivity.isSim && QbankEnums.TopLevelProduct.NCLEX.equals(topLevelProduct)) {
            isSimAndNclex = true;
        }
        // The two layouts expose different widgets, which is why binding is typed generically and
        // later cast by mode.
        if (isSimAndNclex) {
            refreshScore.setVisibility(View.VISIBLE);
            refreshScore.setOnClickListener(this);
            // Inflated without attaching; the returned root is what the fragment manager places in
            // the container.
            binding = UserTestAnalysisFragmentNclexSimBinding.
                    inflate(inflater, container, false);
            return binding.getRoot();
        } else {
            refreshScore.setVisibility(View.GONE);
            binding = UserTestAnalysisFragmentBinding.
                    inflate(inflater, container, false);
            return binding.getRoot();
        }

    }

    /**
     * Wires the view model, starts or reuses the performance data, registers observers and
     * installs the back-key handler. It runs after onCreateView, so binding is already set.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Everything except the key listener at the end is skipped while the activity is
        // finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((ParentActivity) getActivity()).setCurrentFragment(TAG);
            // Cleared each time this screen starts.
            qbankApplication.setNclexSimTestEnded(false);
            if (getArguments() != null) {
                testId = getArguments().getInt("TEST_ID");
            }
            // Scoped to the activity under a fixed key, so the same instance and its cached
            // performance survive re-creating this fragment within that activity.
            viewModel = ViewModelProviders.of(getActivity()).get(UserTestAnalysisViewModel.class.getCanonicalName(),
                    UserTestAnalysisViewModel.class);
            viewModel.init(qbankApplication.getApiService());
            // Must come after the view model is obtained, since it stores the view model in the
            // layout.
            setBindings();
            // IS_CPA_EXAM_SIM set to true gives Exam_Sim, false gives Practice, and an absent key
            // leaves null.
            QbankEnums.TestTypes testType = null;
            if (getArguments().containsKey("IS_CPA_EXAM_SIM")) {
                testType = (getArguments().getBoolean("IS_CPA_EXAM_SIM") ?
                        QbankEnums.TestTypes.Exam_Sim :
                        QbankEnums.TestTypes.Practice);
            }
            // On the first pass the data is fetched and drawing waits for
            // fetchPerformanceByTestCompleted; otherwise the cached map is drawn at once.
            if (viewModel.isFirstTimeInitialized) {

                // The flag is true only when the showTestTypeTabs resource is set and the test is
                // an exam sim, which is the same condition initializeTestAnalysis uses to build
                // tabs.
                viewModel.fetchPerformance(
                        (getResources().getBoolean(R.bool.showTestTypeTabs) &&
                                testType == QbankEnums.TestTypes.Exam_Sim ? true: false), testId);
            } else {
                initializeTestAnalysis(testType);
            }
            // -1 means no tab has been chosen yet, so the BLOCK_ID argument, or 0, becomes the
            // starting tab position. Later tab clicks overwrite it in the activity-scoped view
            // model, so a re-created fragment returns to the last tab.
            if (viewModel.tabSelectedPosition == -1) {
                viewModel.tabSelectedPosition = getArguments() != null ?
                        getArguments().getInt("BLOCK_ID") : 0;
            }


            //Event to redraw test analysis screen when Performance By Test completed
            viewModel.fetchPerformanceByTestCompleted.observe(this, new Observer<Void>() {
                // Runs on each completed fetch and re-derives the test type from the arguments
                // exactly as above.
                @Override
                public void onChanged(@Nullable Void aVoid) {
                    // Without the IS_CPA_EXAM_SIM argument the test type stays null, which draws
                    // the overall view.
                    QbankEnums.TestTypes testType = null;
                    if (getArguments().containsKey("IS_CPA_EXAM_SIM")) {
                        testType = (getArguments().getBoolean
                                ("IS_CPA_EXAM_SIM") ?
                                QbankEnums.TestTypes.Exam_Sim :
                                QbankEnums.TestTypes.Practice);
                    }
                    initializeTestAnalysis(testType);
                }
            });

            //To update nclex sim graph when nclexSimPerformance fetched
            viewModel.nclexSimPerformanceFetched.observe(this, new Observer<Void>() {
                // drawNclexSimBarGraph is called only here, so the sim bar graph appears only
                // after this event fires.
                @Override
                public void onChanged(@Nullable Void aVoid) {
                    drawNclexSimBarGraph();
                }
            });

            //To show an error dialog when an error occurs
            viewModel.exception.observe(this, new Observer<CustomException>() {
                // At most one custom dialog is shown at a time; a null value or an already visible
                // dialog means nothing is shown.
                @Override
                public void onChanged(@Nullable CustomException customException) {
                    if (!CommonUtils.
                            isCustomDialogAlreadyShowing(getFragmentManager()) && customException != null) {
                        CustomDialogFragment dialogFragment = new CustomDialogFragment();
                        // User-facing errors show their own message, the title only when it is
                        // non-empty, and a single OK button.
                        if (!customException.isTechnicalError()) {
                            dialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
                            if (!CommonUtils.isNullOrEmpty(customException.getTitle())) {
                                dialogFragment.setTitle(customException.getTitle());
                            }
                            dialogFragment.setMessage(customException.getMessage());
                            dialogFragment.setDisplayNegativeButton(false);
                        } else {
                            // Technical errors use the dialog's technical-error form instead of
                            // the exception's text.
                            dialogFragment.setShowTechnicalErrorDialog(true);
                        }
                        dialogFragment.show(UserTestAnalysisFragment.this.getActivity());
                    }
                }
            });
        }
        // Making the root focusable in touch mode and giving it focus lets it receive the back key
        // through the listener below.
        binding.getRoot().setFocusableInTouchMode(true);
        binding.getRoot().requestFocus();
        binding.getRoot().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Navigation happens only on ACTION_UP, so one press triggers it once.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        // Marked before navigating, so the activity already reports the review
                        // screen.
                        subscriptionActivity.setCurrentFragment("Review Test");
                        try {
                            // Sim mode goes through loadReviewTest, which adds an open transition;
                            // the other branch performs the same steps without one.
                            if (isSimAndNclex) {
                                loadReviewTest();
                            } else {
                                if (!subscriptionActivity.isFinishing()) {
                                    FragmentManager fragmentManager = subscriptionActivity.getSupportFragmentManager();
                                    // popData is called on RetainedFragment before the review
                                    // fragment is looked up, in the same order as in
                                    // loadReviewTest.
                                    RetainedFragment.getInstance(subscriptionActivity.getSupportFragmentManager()).popData();
                                    // A review fragment already registered under the tag is
                                    // reused; otherwise a new one is made.
                                    Fragment fragment = subscriptionActivity.getSupportFragmentManager().findFragmentByTag("Review Test");
                                    if (fragment == null) {
                                        fragment = new ReviewTestFragment();
                                    }
                                    final Bundle bundle = new Bundle();
                                    bundle.putInt("TEST_ID", testId);
                                    // The exam sim flag is forwarded only when this screen
                                    // received it, so the review screen sees the same three-way
                                    // choice: true, false or absent.
                                    if (getArguments().containsKey("IS_CPA_EXAM_SIM")) {
                                        bundle.putBoolean("IS_CPA_EXAM_SIM",
                                                getArguments().getBoolean("IS_CPA_EXAM_SIM"));
                                    }
                                    fragment.setArguments(bundle);
                                    // Replaces whatever is in container_body.
                                    // commitAllowingStateLoss lets the commit go through even
                                    // after the activity has saved its state.
                                    fragmentManager.beginTransaction().replace(R.id.container_body,
                                            fragment, "Review Test")
                                            .commitAllowingStateLoss();
                                }
                            }
                        } catch (IllegalStateException e) {
                            // An IllegalStateException from setArguments or the transaction is
                            // logged instead of crashing, and the view model is still cleared
                            // below.
                            CommonUtils.logExceptionInCrashlytics(e);
                        }
                        // Runs after the navigation attempt whether or not it succeeded.
                        viewModel.clearData();
                    }
                    // Both ACTION_DOWN and ACTION_UP of the back key are consumed, so the default
                    // back handling never runs for this view.
                    return true;
                }
                // Other keys pass through to normal handling.
                return false;
            }
        });
    }

    /**
     * Sets cumPerformance before any drawing, because every drawing method reads it.
     */
    private void initializeTestAnalysis(QbankEnums.TestTypes testType) {
        // Tabs appear only for exam sims on builds whose showTestTypeTabs resource is true.
        if (getResources().getBoolean(R.bool.showTestTypeTabs) &&
                testType == QbankEnums.TestTypes.Exam_Sim) {
            // The BLOCK_ID argument is used as a map key here, and initializeTabs then replaces
            // this entry with the one for the saved tab position.
            viewModel.cumPerformance =
                    viewModel.cumPerformanceMap.
                            get(getArguments() != null ? getArguments().getInt("BLOCK_ID") : 0);
            initializeTabs();
        } else {
            //Without exam sim tabs, show the overall performance
            viewModel.cumPerformance = viewModel.cumPerformanceMap.get(0);
            refreshTestAnalysisView();
        }
    }

    //Shows the not-available layout for written communication tests
    private void refreshTestAnalysisView() {
        // Only the standard layout has the not-available panel; the sim layout goes straight to
        // drawing.
        if (binding instanceof UserTestAnalysisFragmentBinding) {
            // Returning here skips divisions and charts entirely for this entry.
            if (viewModel.cumPerformance != null && QbankEnums.CpaTestType.WRITTEN_COMMUNICATION ==
                    viewModel.cumPerformance.getTestType()) {
                CommonUtils.
                        showHideGone(((UserTestAnalysisFragmentBinding) binding).
                                testAnalysisNotAvailableLayout, true);
                CommonUtils.
                        showHideGone(((UserTestAnalysisFragmentBinding) binding).
                                testAnalysisLayout, false);
                return;
            } else {
                // Any other entry restores the analysis layout, which matters when switching tabs
                // away from a written communication entry.
                CommonUtils.
                        showHideGone(((UserTestAnalysisFragmentBinding) binding).
                                testAnalysisNotAvailableLayout, false);
                CommonUtils.
                        showHideGone(((UserTestAnalysisFragmentBinding) binding).
                                testAnalysisLayout, true);
            }
        }
        // A null entry, such as a key missing from the map, leaves the screen as it is.
        if (viewModel.cumPerformance != null) {
            showHideDivision();
            if (isSimAndNclex) {
                // Scores are requested for the entry's block except on the med math qbank; the
                // resulting graph is drawn by the nclexSimPerformanceFetched observer.
                if (qbankId !=
                        QbankEnums.QBANK_ID.NCLEX_MED_MATH.getQbankId()) {
                    viewModel.getNclexSimScores(viewModel.cumPerformance.getBlockId());
                }
                // The pie chart is drawn from data already in hand, without waiting for the score
                // request.
                drawPieChart();
            } else {
                // Standard layout: percentage circles and counts.
                getOverallPerformance();
            }
        }
    }

    /**
     * Rebuilds the subject rows (super divisions) and system rows (divisions) for the current
     * entry.
     */
    private void showHideDivision() {
        LinearLayout superDivisionLinearLayout;
        LinearLayout divisionLinearLayout;
        if (binding instanceof UserTestAnalysisFragmentBinding) {
            superDivisionLinearLayout = ((UserTestAnalysisFragmentBinding) binding).superDivLayout;
            divisionLinearLayout = ((UserTestAnalysisFragmentBinding) binding).systemDivLayout;
        } else {
            superDivisionLinearLayout = ((UserTestAnalysisFragmentNclexSimBinding) binding).superDivLayout;
            divisionLinearLayout = ((UserTestAnalysisFragmentNclexSimBinding) binding).systemDivLayout;
        }

        // Both containers are emptied first, so repeated refreshes, for example on each tab
        // switch, replace rows instead of appending to them.
        superDivisionLinearLayout.removeAllViews();
        divisionLinearLayout.removeAllViews();
        if (viewModel.cumPerformance != null) {
            // getSuperDivList must not be null; each entry adds one row.
            for (PerformanceDiv performanceDiv : viewModel.cumPerformance.getSuperDivList()) {
                addDivisionsView(superDivisionLinearLayout, performanceDiv);
            }
            // The sub-division header is made visible here only when at least one division exists.
            if (viewModel.cumPerformance.getDivList() != null &&
                    !viewModel.cumPerformance.getDivList().isEmpty()) {
                if (binding instanceof UserTestAnalysisFragmentBinding)
                    ((UserTestAnalysisFragmentBinding) binding).subDivisionHeader.setVisibility(View.VISIBLE);
                else
                    ((UserTestAnalysisFragmentNclexSimBinding) binding).subDivisionHeader.setVisibility(View.VISIBLE);
                for (PerformanceDiv subDiv : viewModel.cumPerformance.getDivList()) {
                    addDivisionsView(divisionLinearLayout, subDiv);
                }
            }
        }
    }

    /**
     * Inflates one row without a parent and appends it to linearLayout; a null division adds
     * nothing.
     */
    private void addDivisionsView(LinearLayout linearLayout, PerformanceDiv performanceDiv) {
        SubjectSystemPerformanceListViewBinding subjectSystemPerformanceListViewBinding =
                SubjectSystemPerformanceListViewBinding.inflate(inflater);
        CustomTextView divisionHeadingTV = subjectSystemPerformanceListViewBinding.divisionHeadingTv;
        if (performanceDiv != null) {
            divisionHeadingTV.setText(performanceDiv.getDivName());
            // The division id is stored as the heading's tag.
            divisionHeadingTV.setTag(performanceDiv.getDivId());
                CustomTextView percentileHeadingTV =
                        subjectSystemPerformanceListViewBinding.percentileHeadingTv;
                ImageView performanceBarImg = subjectSystemPerformanceListViewBinding.performanceBarImg;
                // The bar is built from the division's raw correct, incorrect and omitted counts.
                performanceBarImg.setImageDrawable(new PerformanceBarDrawable(subscriptionActivity,
                        performanceBarImg.getWidth(), performanceDiv.getCorrectCount(),
                        performanceDiv.getIncorrectCount(),
                        performanceDiv.getOmittedCount()));
                        performanceBarImg.setVisibility(View.VISIBLE);
                // Tablets show three labelled columns and hide the percentile text with INVISIBLE,
                // which keeps its space in the row; phones show the bar layout and a single
                // summary text.
                if (isTablet) {
                    // Each column reads percent then count; for example, 70 and 7 give "70% [7]".
                    subjectSystemPerformanceListViewBinding.correctHeadingTv.setText
                            (buildCountTvText(performanceDiv.getCorrectPercent(),
                                    performanceDiv.getCorrectCount()));
                    subjectSystemPerformanceListViewBinding.incorrectHeadingTv.setText
                            (buildCountTvText(performanceDiv.getIncorrectPercent(),
                                    performanceDiv.getIncorrectCount()));
                    subjectSystemPerformanceListViewBinding.omittedHeadingTv.setText
                            (buildCountTvText(performanceDiv.getOmittedPercent(),
                                    performanceDiv.getOmittedCount()));
                    percentileHeadingTV.setVisibility(View.INVISIBLE);
                    subjectSystemPerformanceListViewBinding.getRoot().
                            setBackground(getResources().getDrawable(R.drawable.subject_filter_list));
                } else {
                    subjectSystemPerformanceListViewBinding.performanceBarLayout.setVisibility(View.VISIBLE);
                    // The summary is the correct count over the total of all three counts, then
                    // the correct percent; for example, 7 correct, 2 incorrect and 1 omitted at 70
                    // percent gives "7/10 (70%)".
                    percentileHeadingTV.setText(String.valueOf(performanceDiv.getCorrectCount()) +
                            "/" + (performanceDiv.getIncorrectCount() + performanceDiv.getCorrectCount() +
                            performanceDiv.getOmittedCount()) + " (" + (int) performanceDiv.getCorrectPercent() + "%)");
                }

            // The expand/collapse text is hidden on every row.
            subjectSystemPerformanceListViewBinding.divTrayUpDownText.setVisibility(View.GONE);
            linearLayout.addView(subjectSystemPerformanceListViewBinding.getRoot());

        }
    }

    /**
     * The percent arrives as a byte, and StringBuilder widens it to int, so it prints as a number;
     * a byte holds the 0 to 100 range.
     */
    private String buildCountTvText(byte countPercent, int count) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.setLength(0);
        stringBuilder.append(countPercent);
        stringBuilder.append("%");
        stringBuilder.append(" ");
        stringBuilder.append("[");
        stringBuilder.append(count);
        stringBuilder.append("]");
        return stringBuilder.toString();

    }

    /**
     * Header clicks flip the visibility flags held in the view model that is bound to the layout.
     * Refresh re-requests sim scores and redraws the pie chart.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.superDivisionHeader:
                viewModel.isSubjectsVisible.set(CommonUtils.getInvertedValue(viewModel.isSubjectsVisible));
                break;
            case R.id.subDivisionHeader:
                viewModel.isSystemsVisible.set(CommonUtils.getInvertedValue(viewModel.isSystemsVisible));
                break;
            case R.id.refreshScore:
                // Ignored until a performance entry has been loaded.
                if (viewModel.cumPerformance != null) {
                    if (qbankId !=
                            QbankEnums.QBANK_ID.NCLEX_MED_MATH.getQbankId()) {
                        viewModel.getNclexSimScores(viewModel.cumPerformance.getBlockId());
                    }
                    drawPieChart();
                }
                break;
        }

    }

    /**
     * Puts the view model into whichever layout was inflated and makes this fragment the click
     * listener for both headers; the refresh button is wired separately in onCreateView.
     */
    private void setBindings() {
        if (binding instanceof UserTestAnalysisFragmentBinding) {
            ((UserTestAnalysisFragmentBinding) binding).setViewModel(viewModel);
            ((UserTestAnalysisFragmentBinding) binding).superDivisionHeader.setOnClickListener(this);
            ((UserTestAnalysisFragmentBinding) binding).subDivisionHeader.setOnClickListener(this);
        } else {
            ((UserTestAnalysisFragmentNclexSimBinding) binding).setViewModel(viewModel);
            ((UserTestAnalysisFragmentNclexSimBinding) binding).superDivisionHeader.
                    setOnClickListener(this);
            ((UserTestAnalysisFragmentNclexSimBinding) binding).subDivisionHeader.
                    setOnClickListener(this);
        }
    }

    //Function to draw pie chart for Nclex Sim
    private void drawPieChart() {

        ((UserTestAnalysisFragmentNclexSimBinding) binding).txtCorrectQuestions.
                setText(buildString(viewModel.cumPerformance.getCorrectCount(),
                        viewModel.cumPerformance.getCorrectPercent()));
        ((UserTestAnalysisFragmentNclexSimBinding) binding).txtIncorrectQuestions.
                setText(buildString(viewModel.cumPerformance.getIncorrectCount(),
                        viewModel.cumPerformance.getInCorrectPercent()));
        ((UserTestAnalysisFragmentNclexSimBinding) binding).txtOmmittedQuestions.
                setText(buildString(viewModel.cumPerformance.getOmittedCount(),
                        viewModel.cumPerformance.getOmittedPercent()));
        // The chart reads the same cumPerformance percentages as the three "count (percent%)"
        // labels above, so labels and slices agree.
        PerformancePieChart performancePieChart = ((UserTestAnalysisFragmentNclexSimBinding) binding).pieChartView;
        setPieChart(performancePieChart);
    }

    /**
     * Builds one slice per non-zero percentage in the fixed order correct, incorrect, omitted,
     * each with its colour resource. A 0 percent category gets no slice, and all-zero data passes
     * an empty list.
     */
    private void setPieChart(PerformancePieChart pieChart) {
        ArrayList<PieChartHelper> pieChartData = new ArrayList<>();

        if (viewModel.cumPerformance.getCorrectPercent() != 0) {
            pieChartData.add(new PieChartHelper(viewModel.cumPerformance.getCorrectPercent(), ContextCompat.getColor(subscriptionActivity,
                    R.color.correct)));
        }
        if (viewModel.cumPerformance.getInCorrectPercent() != 0) {
            pieChartData.add(new PieChartHelper(viewModel.cumPerformance.getInCorrectPercent(), ContextCompat.getColor(subscriptionActivity,
                    R.color.incorrect)));
        }
        if (viewModel.cumPerformance.getOmittedPercent() != 0) {
            pieChartData.add(new PieChartHelper(viewModel.cumPerformance.getOmittedPercent(), ContextCompat.getColor(subscriptionActivity,
                    R.color.omitted)));
        }
        pieChart.setDate(pieChartData);
    }

    /**
     * Builds one tab per map entry and shows the entry for the saved position.
     */
    private void initializeTabs() {
        TabLayout tabLayout;
        tabLayout = ((UserTestAnalysisFragmentBinding) binding).testTabRow.tabLayout;
        // For example, keys 0, 3 and 7 give tabs "All", "3" and "7". Position 0 is always labelled
        // All whatever its key, and the other labels are the keys in map order.
        String[] displayNames = new String[viewModel.cumPerformanceMap.size()];

        //Initializing tab names
        displayNames[0] = "All";
        for (int i = 1; i < displayNames.length; i++) {
            displayNames[i] = Integer.toString(viewModel.cumPerformanceMap.keyAt(i));
        }
        CommonViewUtils.buildTabs(tabLayout, displayNames);
        tabLayout.setVisibility(View.VISIBLE);
        // A saved position beyond the tab count yields null, and the method returns before any
        // content is switched or the listener is added.
        TabLayout.Tab tab = tabLayout.getTabAt(viewModel.tabSelectedPosition);
        if (tab == null) {
            return;
        }
        tab.select();
        // The listener is added only after select, so this initial selection is not reported to it
        // and the content has to be switched explicitly.
        switchTabDisplayContent(tab);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                switchTabDisplayContent(tab);
                // Saving the position lets initializeTabs restore this tab when the screen is
                // rebuilt.
                viewModel.tabSelectedPosition = tab.getPosition();

            }

            // Reselecting the current tab does nothing, so the content is not redrawn.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void switchTabDisplayContent(TabLayout.Tab tab) {
        // Tab i shows the entry keyed keyAt(i), the same key its label comes from.
        viewModel.cumPerformance = viewModel.cumPerformanceMap.get(
                viewModel.cumPerformanceMap.keyAt(tab.getPosition()));
        ((UserTestAnalysisFragmentBinding) binding).setCumPerformance(viewModel.cumPerformance);
        // The layout's cumPerformance variable is updated before redrawing, so bound views and
        // views set by hand show the same entry.
        refreshTestAnalysisView();
    }

    /**
     * Function for building string for Correct ,Incorrect and Omitted questions
     *
     * @param correctCount       count of Correct or Incorrect or Omitted
     * @param performancePercent Integer
     * @return String
     */
    @NonNull
    private String buildString(int correctCount, Integer performancePercent) {
        // With a percentage the text reads, for example, "12 (60%)". With null it reads "12 Qs",
        // the form getOverallPerformance uses because its circles already show the percentages.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.setLength(0);
        stringBuilder.append(correctCount);
        stringBuilder.append(" ");
        if (performancePercent == null) {
            stringBuilder.append("Qs");
        } else {
            stringBuilder.append("(");
            stringBuilder.append(performancePercent);
            stringBuilder.append("%");
            stringBuilder.append(")");
        }
        return stringBuilder.toString();
    }

    /**
     * The headline is the correct percent, for example "70%", and the three labels carry counts
     * only. Each circle gets its colour before the shared setup animates its value.
     */
    private void getOverallPerformance() {
        ((UserTestAnalysisFragmentBinding) binding).setCumPerformance(viewModel.cumPerformance);
        String value = viewModel.cumPerformance.getCorrectPercent() + "%";
        ((UserTestAnalysisFragmentBinding) binding).overAllPercentageTv.setText(value);
        ((UserTestAnalysisFragmentBinding) binding).txtCorrectQuestions.
                setText(buildString(viewModel.cumPerformance.getCorrectCount(), null));
        ((UserTestAnalysisFragmentBinding) binding).txtIncorrectQuestions.
                setText(buildString(viewModel.cumPerformance.getIncorrectCount(), null));
        ((UserTestAnalysisFragmentBinding) binding).txtOmmittedQuestions.
                setText(buildString(viewModel.cumPerformance.getOmittedCount(), null));
        PerformanceCircle correctPerformanceCircle =
                ((UserTestAnalysisFragmentBinding) binding).correctPerformanceCircle;
        correctPerformanceCircle.setColor(getResources().getColor(R.color.correct));
        setPerformanceCircleProperties(correctPerformanceCircle,
                viewModel.cumPerformance.getCorrectPercent());
        PerformanceCircle incorrectPerformanceCircle =
                ((UserTestAnalysisFragmentBinding) binding).incorrectPerformanceCircle;
        incorrectPerformanceCircle.setColor(getResources().getColor(R.color.incorrect));
        setPerformanceCircleProperties(incorrectPerformanceCircle,
                viewModel.cumPerformance.getInCorrectPercent());
        PerformanceCircle omittedPerformanceCircle =
                ((UserTestAnalysisFragmentBinding) binding).omittedPerformanceCircle;
        omittedPerformanceCircle.setColor(getResources().getColor(R.color.omitted));
        setPerformanceCircleProperties(omittedPerformanceCircle,
                viewModel.cumPerformance.getOmittedPercent());
    }

    /**
     * All three circles share this text size, "%" unit and 2000 animation duration, so they differ
     * only in colour and value.
     */
    private void setPerformanceCircleProperties(PerformanceCircle performanceCircle, int value) {
        performanceCircle.setTextSize(15);
        performanceCircle.setUnit("%");
        performanceCircle.setAnimDuration(2000);
        performanceCircle.showValue(value, 100,
                true);
    }

    //Function to show different colors for low, border line, high and very high range
    private void drawNclexSimBarGraph() {
        // Fills the chance-of-passing text, highlights one of four bands and fills the percentile
        // text, reusing one builder for both strings.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.setLength(0);
        ((UserTestAnalysisFragmentNclexSimBinding) binding).nclexSimScoreLayout.
                setVisibility(View.VISIBLE);
        // The colour is looked up from the description and reused for the text spans and the phone
        // band backgrounds.
        int highlightColor = CommonUtils.
                getNclexSimColorCode(subscriptionActivity, viewModel.nclexSimPerformance.getDescription());
        // The label colour differs between tablets and phones.
        if (isTablet) {
            stringBuilder.append("<font size = 14  color='#848484'>Chance of Passing: </font>");
        } else
            stringBuilder.append("<font size = 14  color='#FFFFFF'>Chance of Passing: </font>");

        stringBuilder.append("<font size = 14 color=");
        stringBuilder.append(highlightColor);
        stringBuilder.append(">");
        stringBuilder.append(viewModel.nclexSimPerformance.getDescription());
        stringBuilder.append("</font>");
        ((UserTestAnalysisFragmentNclexSimBinding) binding).chancesofPassing.
                setText(Html.fromHtml(stringBuilder.toString()));
        // Every band is reset first, so a band highlighted by an earlier score does not stay lit
        // after a refresh.
        resetNclexSimBarGraphColor();
        // Matched in lower case, so descriptions differing only in case pick the same band; any
        // other text leaves all bands reset.
        switch (viewModel.nclexSimPerformance.getDescription().toLowerCase()) {
            case "low":
                // On tablets the end bands use highlight drawables instead of a flat colour; the
                // two middle bands use the flat colour on every device.
                if (isTablet) {
                    ((UserTestAnalysisFragmentNclexSimBinding) binding).lowScoreTv.
                            setBackground(getResources().getDrawable(R.drawable.sim_performance_lowtv_highlight));
                } else
                    ((UserTestAnalysisFragmentNclexSimBinding) binding).lowScoreTv.
                            setBackgroundColor(highlightColor);
                ((UserTestAnalysisFragmentNclexSimBinding) binding).lowScoreTv.
                        setTextColor(getResources().getColor(R.color.text_color_white));
                ((UserTestAnalysisFragmentNclexSimBinding) binding).lowScoreImgView.
                        setVisibility(View.VISIBLE);
                break;
            case "border line":
                ((UserTestAnalysisFragmentNclexSimBinding) binding).borderLineScoreTv.
                        setBackgroundColor(highlightColor);

                ((UserTestAnalysisFragmentNclexSimBinding) binding).borderLineScoreTv.
                        setTextColor(getResources().getColor(R.color.text_color_white));
                ((UserTestAnalysisFragmentNclexSimBinding) binding).borderLineScoreImgView.
                        setVisibility(View.VISIBLE);
                break;
            case "high":
                ((UserTestAnalysisFragmentNclexSimBinding) binding).highScoreTv.
                        setBackgroundColor(highlightColor);
                ((UserTestAnalysisFragmentNclexSimBinding) binding).highScoreTv.
                        setTextColor(getResources().getColor(R.color.text_color_white));
                ((UserTestAnalysisFragmentNclexSimBinding) binding).highScoreImgView.
                        setVisibility(View.VISIBLE);

                break;
            case "very high":
                if (isTablet) {
                    ((UserTestAnalysisFragmentNclexSimBinding) binding).veryHighScoreTv.
                            setBackground(getResources().getDrawable(R.drawable.sim_performance_veryhigh_tv_highlight));
                } else
                    ((UserTestAnalysisFragmentNclexSimBinding) binding).veryHighScoreTv.
                            setBackgroundColor(highlightColor);
                ((UserTestAnalysisFragmentNclexSimBinding) binding).veryHighScoreTv.
                        setTextColor(getResources().getColor(R.color.text_color_white));
                ((UserTestAnalysisFragmentNclexSimBinding) binding).veryHighScoreImgView.
                        setVisibility(View.VISIBLE);

                break;

        }
        // Clearing here is required so the percentile markup does not follow the chance-of-passing
        // markup already in the builder.
        stringBuilder.setLength(0);
        if (isTablet) {
            stringBuilder.append("<font size = 14  color='#848484'>Percentile: </font>");
        } else
            stringBuilder.append("<font size = 14  color='#FFFFFF'>Percentile: </font>");
        // The score is shown in the highlight colour, followed by its trailing letters as a small
        // superscript in a fixed colour.
        stringBuilder.append("<font size = 14 color=")
                .append(highlightColor)
                .append(">")
                .append(viewModel.nclexSimPerformance.getAssessmentScore())
                .append("</font>")
                .append("<sup><small><font size = 6  color='#B5B5B5' >")
                .append(viewModel.nclexSimPerformance.getRankTrailingLetters())
                .append("</font></small></sup>");
        ((UserTestAnalysisFragmentNclexSimBinding) binding).averagePercentageTv.
                setText(Html.fromHtml(stringBuilder.toString()));
    }

    //Function to reset graph color of low, border line, high and very high
    private void resetNclexSimBarGraphColor() {
        // Restores the un-highlighted look of all four bands. Markers are made INVISIBLE rather
        // than GONE, so their space stays reserved when one of them is shown.
        if (isTablet) {
            ((UserTestAnalysisFragmentNclexSimBinding) binding).lowScoreTv.
                    setBackground(getResources().getDrawable(R.drawable.sim_performance_lowtv));
        } else
            ((UserTestAnalysisFragmentNclexSimBinding) binding).lowScoreTv.
                    setBackgroundColor(getResources().getColor(R.color.sim_text_backgrnd));
        ((UserTestAnalysisFragmentNclexSimBinding) binding).lowScoreTv.
                setTextColor(getResources().getColor(R.color.sim_text));
        ((UserTestAnalysisFragmentNclexSimBinding) binding).lowScoreImgView.
                setVisibility(View.INVISIBLE);

        ((UserTestAnalysisFragmentNclexSimBinding) binding).borderLineScoreTv.
                setBackground(getResources().getDrawable(R.drawable.border_left_only));
        ((UserTestAnalysisFragmentNclexSimBinding) binding).borderLineScoreTv.
                setTextColor(getResources().getColor(R.color.sim_text));
        ((UserTestAnalysisFragmentNclexSimBinding) binding).borderLineScoreImgView.
                setVisibility(View.INVISIBLE);

        ((UserTestAnalysisFragmentNclexSimBinding) binding).highScoreTv.
                setBackground(getResources().getDrawable(R.drawable.border_right_left));
        ((UserTestAnalysisFragmentNclexSimBinding) binding).highScoreTv.
                setTextColor(getResources().getColor(R.color.sim_text));
        ((UserTestAnalysisFragmentNclexSimBinding) binding).highScoreImgView.
                setVisibility(View.INVISIBLE);
        // Very high mirrors low: a tablet drawable or a phone flat colour. The middle bands above
        // use border drawables on every device.
        if (isTablet) {
            ((UserTestAnalysisFragmentNclexSimBinding) binding).veryHighScoreTv.
                    setBackground(getResources().getDrawable(R.drawable.sim_performance_veryhightv));
        } else
            ((UserTestAnalysisFragmentNclexSimBinding) binding).veryHighScoreTv.
                    setBackgroundColor(getResources().getColor(R.color.sim_text_backgrnd));
        ((UserTestAnalysisFragmentNclexSimBinding) binding).veryHighScoreTv.
                setTextColor(getResources().getColor(R.color.sim_text));
        ((UserTestAnalysisFragmentNclexSimBinding) binding).veryHighScoreImgView.
                setVisibility(View.INVISIBLE);
    }

    /**
     * Opens the review test screen for the same test with an open transition; it does nothing
     * while the activity is finishing.
     */
    private void loadReviewTest() {
        if (!subscriptionActivity.isFinishing()) {
            RetainedFragment.getInstance(subscriptionActivity.
                    getSupportFragmentManager()).popData();
            Fragment fragment = subscriptionActivity.getSupportFragmentManager().
                    findFragmentByTag("Review Test");
            // A review fragment already registered under the tag is reused and receives fresh
            // arguments.
            if (fragment == null) {
                fragment = new ReviewTestFragment();
            }
            final Bundle bundle = new Bundle();
            bundle.putInt("TEST_ID", testId);
            // Copies the exam sim flag only when it is present, keeping absent distinct from
            // false.
            if (getArguments().containsKey("IS_CPA_EXAM_SIM")) {
                bundle.putBoolean("IS_CPA_EXAM_SIM",
                        getArguments().getBoolean("IS_CPA_EXAM_SIM"));
            }
            fragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = subscriptionActivity.
                    getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container_body, fragment,
                    "Review Test");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Allows the commit after state has been saved, at the cost that the transaction may
            // be lost if the activity is later restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
