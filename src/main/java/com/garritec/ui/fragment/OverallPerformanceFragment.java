/*
 * Shows cumulative performance for a question bank: correct, incorrect and omitted shares,
 * question usage, test counts, answer changes and percentile rank. The view model is scoped to the
 * activity, so its data outlives this fragment's view. On the first load the fragment configures
 * the model from the subscription and the arguments, observes errors and fetch completion, and
 * starts the fetch. On later loads it redraws from the data the model already holds. A section id,
 * kept as a preference through the view model's static helpers, selects which result in
 * overallPerformanceDataMap is drawn. initializeViews draws either the phone layout or the tablet
 * layout.
 */
package com.garritec.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.tabs.TabLayout;
import com.garritec.R;
import com.garritec.bean.CumPerformanceResult;
import com.garritec.bean.DivisionNamesList;
import com.garritec.bean.Section;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.draw.OverallPerformancePercentileGraph;
import com.garritec.customcontrol.draw.OverallPerformancePieChart;
import com.garritec.databinding.OverallPerformanceBinding;
import com.garritec.databinding.OverallPerformanceDataBlockRowBinding;
import com.garritec.databinding.OverallPerformanceStandardDataBlockBinding;
import com.garritec.expandablelistadapters.OverallPerformExpandableListAdapter;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.OverallPerformanceViewModel;

import java.util.Locale;
import java.util.Map;

public class OverallPerformanceFragment extends Fragment {
    public static final String TAG = "Overall";
    private OverallPerformanceViewModel viewModel;
    private SubscriptionActivity subscriptionActivity;
    private QbankApplication qbankApplication;
    private OverallPerformanceBinding binding;
    /**
     * Read from the arguments only on the first load; it suppresses the toolbar title and is
     * exposed through isFromAssessmentFragmentScreen.
     */
    private boolean isFromAssessmentScreen = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptionActivity = (SubscriptionActivity) getActivity();
        if (subscriptionActivity != null) {
            qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);
            // Activity scope means an existing model with its fetched data is reused when the
            // fragment is recreated, which is why onCreateView branches on isFirstTimeLoad.
            viewModel = ViewModelProviders.of(subscriptionActivity).get(OverallPerformanceViewModel.class.getCanonicalName(), OverallPerformanceViewModel.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without the application object the user is sent back to login and no view is created.
        if (qbankApplication == null) {
            CommonUtils.returnToLoginActivity(getActivity());
            return null;
        }

        binding = OverallPerformanceBinding.inflate(inflater, container, false);
        binding.setViewmodel(viewModel);
        CommonUtils.hideAllToolbarOptions(subscriptionActivity);

        // When the model has already loaded, the fragment redraws without refetching. It rebuilds
        // the tabs first only if they were showing before, because initializeViews reads
        // selectedTabId, which buildTabLayout sets.
        if (!viewModel.isFirstTimeLoad) {
            if (viewModel.isShowTabLayout.get())
                buildTabLayout();
            initializeViews();
        } else {
            // formId defaults to the subscription's form id, or 0 with no subscription, and a
            // FORM_ID argument overrides it. The model receives it both as a value and as the flag
            // formId > 0.
            int formId = qbankApplication.getSubscription() != null ? qbankApplication.getSubscription().getFormId() : 0;
            if (getArguments() != null) {
                if (getArguments().containsKey("FORM_ID"))
                    formId = getArguments().getInt("FORM_ID");
                if (getArguments().containsKey("IS_FROM_ASSESSMENT_SCREEN"))
                    isFromAssessmentScreen = getArguments().getBoolean("IS_FROM_ASSESSMENT_SCREEN");
            }
            // Opened from the assessment screen, the fragment leaves the current toolbar title
            // unchanged.
            if (!isFromAssessmentScreen)
                subscriptionActivity.getSupportActionBar().setTitle("Overall");
            int qBankId = qbankApplication.getSubscription() != null ? qbankApplication.getSubscription().getqBankId() : 0;
            // isShelfMode stays null when there is no subscription or it has no qbank map.
            Boolean isShelfMode = qbankApplication.getSubscription() == null || qbankApplication.getSubscription().getQbankMap() == null ? null : qbankApplication.getSubscription().getQbankMap().get(qBankId).isShelfMode();
            viewModel.initializeField(qBankId, formId > 0, CommonUtils.getTopLevelProduct(subscriptionActivity), CommonUtils.isTablet(subscriptionActivity), formId, isFromAssessmentScreen, 0, isShelfMode, qbankApplication.getApiService());
            // Unlike the news screen, only null title and message are skipped here, so an empty
            // string is still set on the dialog.
            viewModel.exception.observe(this, new Observer<CustomException>() {
                @Override
                public void onChanged(@Nullable CustomException customException) {
                    if (CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager()))
                        return;
                    if (customException != null) {
                        CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                        if (!customException.isTechnicalError()) {

                            if (customException.getTitle() != null)
                                customDialogFragment.setTitle(customException.getTitle());
                            if (customException.getMessage() != null)
                                customDialogFragment.setMessage(customException.getMessage());
                            customDialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
                            customDialogFragment.setDisplayNegativeButton(false);
                        } else
                            customDialogFragment.setShowTechnicalErrorDialog(true);
                        customDialogFragment.show(getActivity());
                    }
                }
            });

            // With no network the fragment returns no view and starts no fetch, although the error
            // observer is already registered.
            if (!viewModel.isNetworkAvailable(getContext())) {
                return null;
            }
            viewModel.fetchPerformanceDataFromServer();
            viewModel.onFetchPerformanceDataComplete.observe(this, new Observer<Void>() {
                @Override
                public void onChanged(Void aVoid) {
                    // The results are drawn directly, with no tabs, when the bank is STEP2 and the
                    // subscription has no qbank map, or when another bank returned exactly one
                    // result. For example, a non-STEP2 bank with one entry in the map is drawn at
                    // once, while one with two entries goes on to the tab checks.
                    if ((viewModel.qbankId == QbankEnums.QBANK_ID.STEP2.getQbankId() && qbankApplication.getSubscription().getQbankMap() == null)
                            || (viewModel.qbankId != QbankEnums.QBANK_ID.STEP2.getQbankId() && viewModel.overallPerformanceDataMap.size() == 1))
                        initializeViews();
                    else if (qbankApplication != null && (qbankApplication.getDivisionNamesList() != null && !CommonUtils.isNullOrEmpty(qbankApplication.getDivisionNamesList().getSectionMap()))) {
                        // Division names already cached on the application with a non-empty
                        // section map let the tabs be built without another request.
                        buildTabLayout();
                    } else if (!CommonUtils.isNullOrEmpty(viewModel.overallPerformanceDataMap)) {
                        // Otherwise the first result decides. A positive section id means the
                        // results are per section, so the division names are fetched, cached on
                        // the application and used to build tabs. A zero or negative id leaves the
                        // view undrawn by this observer.
                        CumPerformanceResult cumPerformanceResult = viewModel.overallPerformanceDataMap.values().iterator().next();
                        if (cumPerformanceResult.getSectionId() > 0) {
                            viewModel.getDivisionNamesRx();
                            viewModel.onFetchDivisionNameListComplete.observe(getViewLifecycleOwner(), new Observer<DivisionNamesList>() {
                                @Override
                                public void onChanged(@Nullable DivisionNamesList divisionNamesList) {
                                    qbankApplication.setDivisionNamesList(divisionNamesList);
                                    buildTabLayout();
                                }
                            });
                        }
                    }
                }
            });
        }

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InputMethodManager imm = (InputMethodManager) subscriptionActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = subscriptionActivity.getCurrentFocus();
        if (view != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Does nothing without cached division names or a section map. Tabs are added in map order,
     * and each tab's tag holds its section id as a string, parsed back when the tab is selected.
     */
    private void buildTabLayout() {
        if (qbankApplication.getDivisionNamesList() == null)
            return;
        Map<Integer, Section> sectionMap = qbankApplication.getDivisionNamesList().getSectionMap();
        if (sectionMap == null)
            return;
        TabLayout sectionTabLayout = binding.sectionTabLayout;
        // A lone section tab uses scrollable mode.
        if (qbankApplication.getDivisionNamesList().getSectionMap() != null && qbankApplication.getDivisionNamesList().getSectionMap().size() == 1)
            sectionTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // -1 means no section is stored yet, so the first section in the map becomes the stored
        // default.
        if (OverallPerformanceViewModel.getPrefSectionId(subscriptionActivity) == -1) {
            Section defaultSection = sectionMap.values().iterator().next();
            OverallPerformanceViewModel.setPrefSectionId(defaultSection.getId(), subscriptionActivity);
        }

        int selectedTabId = OverallPerformanceViewModel.getPrefSectionId(subscriptionActivity);
        for (Section section : sectionMap.values()) {
            TabLayout.Tab tab = sectionTabLayout.newTab();
            tab.setText(section.getName());
            tab.setTag(String.valueOf(section.getId()));
            sectionTabLayout.addTab(tab);
            // Only the tab whose id matches the stored section is selected, and the model's
            // selectedTabId is updated to match. If no section matches, selectedTabId keeps its
            // earlier value.
            if (section.getId() == selectedTabId) {
                tab.select();
                viewModel.selectedTabId.set(section.getId());
            }
        }

        // The listener is attached after the tabs are populated, so the selections made above do
        // not trigger a redraw; the single initializeViews call at the end covers that.
        sectionTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int sectionId = Integer.parseInt(tab.getTag().toString());
                OverallPerformanceViewModel.setPrefSectionId(sectionId, subscriptionActivity);
                viewModel.selectedTabId.set(sectionId);
                initializeViews();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Recording that tabs are shown lets a later recreation rebuild them before redrawing.
        if (!viewModel.isShowTabLayout.get())
            viewModel.isShowTabLayout.set(true);
        initializeViews();
    }

    private void initializeViews() {
        // The stored section id must be a key in overallPerformanceDataMap, because every field
        // below is read from this result.
        CumPerformanceResult cumPerformanceResult = viewModel.overallPerformanceDataMap.get(viewModel.selectedTabId.get());

        /* Init pie graph data objects */
        OverallPerformancePieChart.ChartData stat_correct = new OverallPerformancePieChart.ChartData(cumPerformanceResult.getCorrectPercent(), "correct", getResources().getColor(R.color.perform_correctFocused), getResources().getColor(R.color.perform_correctAccent), true);
        OverallPerformancePieChart.ChartData stat_incorrect = new OverallPerformancePieChart.ChartData(cumPerformanceResult.getInCorrectPercent(), "incorrect", getResources().getColor(R.color.perform_incorrectFocused), getResources().getColor(R.color.perform_incorrectAccent), false);
        OverallPerformancePieChart.ChartData stat_omitted = new OverallPerformancePieChart.ChartData(cumPerformanceResult.getOmittedPercent(), "omitted", getResources().getColor(R.color.perform_omittedFocused), getResources().getColor(R.color.perform_omittedAccent), false);
        // Usage slices are float ratios times 100, truncated to int. Example: 37 used and 83
        // unused of 120 give 30.83 → 30 and 69.17 → 69, so the two slices can sum to less than
        // 100. With 0 used of 0 total the ratio is NaN, which casts to 0.
        OverallPerformancePieChart.ChartData usage_used = new OverallPerformancePieChart.ChartData((int) ((float) cumPerformanceResult.getUsedQuestionCount() / cumPerformanceResult.getTotalQuestionCount() * 100), "used", getResources().getColor(R.color.perform_used_focused), getResources().getColor(R.color.perform_used_accent), true);
        OverallPerformancePieChart.ChartData usage_unused = new OverallPerformancePieChart.ChartData((int) ((float) cumPerformanceResult.getUnusedQuestionCount() / cumPerformanceResult.getTotalQuestionCount() * 100), "unused", getResources().getColor(R.color.perform_unused_focused), getResources().getColor(R.color.perform_unused_accent), false);
        if (!viewModel.isTablet) {
            if (!viewModel.isSim) {
                // The capsule name comes from the child position, so the layout's children line up
                // with these two names. The listener is attached only once because initializeViews
                // runs on every redraw; a click reads the capsule index from the clicked view's
                // tag.
                String[] capsuleNames = {"Statistics", "Usage"};
                LinearLayout capsuleLayout = binding.overallTypeSelector.findViewById(R.id.capsuleLayout);
                if (capsuleLayout != null) {
                    for (int i = 0; i < capsuleLayout.getChildCount(); i++) {
                        CustomTextView capsule = (CustomTextView) capsuleLayout.getChildAt(i);
                        if (!capsule.hasOnClickListeners()) {
                            capsule.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    viewModel.selectedCapsuleIndex = Integer.parseInt(v.getTag().toString());
                                    initializeViews();
                                }
                            });
                        }
                        capsule.setText(capsuleNames[i]);
                        capsule.setSelected(false);
                    }
                    ((CustomTextView) capsuleLayout.getChildAt(viewModel.selectedCapsuleIndex)).setSelected(true);
                }

                OverallPerformancePieChart pieChartPhone = binding.pieChartPhone;
                // Index 0 draws the three statistics slices, and index 1 draws the two usage
                // slices.
                switch (capsuleNames[viewModel.selectedCapsuleIndex]) {
                    case "Statistics":
                        pieChartPhone.init(new OverallPerformancePieChart.ChartData[]{stat_correct, stat_incorrect, stat_omitted});
                        break;
                    case "Usage":
                        pieChartPhone.init(new OverallPerformancePieChart.ChartData[]{usage_used, usage_unused});
                        break;
                }

                ExpandableListView expandableListView = binding.expandableListView;
                // The list shows the same result as the chart, with the capsule index and sim
                // flag, and every group is expanded after the adapter is set.
                OverallPerformExpandableListAdapter overallPerformExpandableListAdapter = new OverallPerformExpandableListAdapter(getContext(), viewModel.overallPerformanceDataMap.get(viewModel.selectedTabId.get()), viewModel.selectedCapsuleIndex, viewModel.isSim);
                expandableListView.setAdapter(overallPerformExpandableListAdapter);

                for (int i = 0; i < overallPerformExpandableListAdapter.getGroupCount(); i++)
                    expandableListView.expandGroup(i);
            } else {
                // In sim mode on phones, the capsule selector is hidden and only the statistics
                // chart is drawn.
                OverallPerformancePieChart pieChartPhone = binding.pieChartPhone;
                binding.overallTypeSelector.setVisibility(View.GONE);
                pieChartPhone.init(new OverallPerformancePieChart.ChartData[]{stat_correct, stat_incorrect, stat_omitted});

                ExpandableListView expandableListView = binding.expandableListView;
                OverallPerformExpandableListAdapter overallPerformExpandableListAdapter = new OverallPerformExpandableListAdapter(getContext(), viewModel.overallPerformanceDataMap.get(viewModel.selectedTabId.get()), viewModel.selectedCapsuleIndex, viewModel.isSim);
                expandableListView.setAdapter(overallPerformExpandableListAdapter);

                for (int i = 0; i < overallPerformExpandableListAdapter.getGroupCount(); i++)
                    expandableListView.expandGroup(i);
            }
        } else {
            // Tablets show both charts at once, plus labelled data blocks in place of the
            // expandable list.
            binding.pieChartTabletStat.init(new OverallPerformancePieChart.ChartData[]{stat_correct, stat_incorrect, stat_omitted});
            binding.pieChartTabletUsage.init(new OverallPerformancePieChart.ChartData[]{usage_used, usage_unused});

            bindDataToDataBlock(binding.yourScoreInclude, "Your Score", new String[]{
                            "Total Correct",
                            "Total Incorrect",
                            "Total Omitted"},
                    new String[]{
                            String.valueOf(cumPerformanceResult.getCorrectCount()),
                            String.valueOf(cumPerformanceResult.getIncorrectCount()),
                            String.valueOf(cumPerformanceResult.getOmittedCount())});

            bindDataToDataBlock(binding.answerChangesInclude, "Answer Changes", new String[]{
                            "Correct to Incorrect",
                            "Incorrect to Correct",
                            "Incorrect to Incorrect"},
                    new String[]{
                            String.valueOf(cumPerformanceResult.getCorrecttoincorrect()),
                            String.valueOf(cumPerformanceResult.getIncorrecttocorrect()),
                            String.valueOf(cumPerformanceResult.getIncorrecttoincorrect())});

            // In sim mode the usage and test-count blocks are not filled, and their container is
            // hidden instead.
            if (!viewModel.isSim) {
                bindDataToDataBlock(binding.qbankUsageInclude, "QBank Usage", new String[]{
                                "Used Questions",
                                "Unused Questions",
                                "Total Questions"},
                        new String[]{
                                String.valueOf(cumPerformanceResult.getUsedQuestionCount()),
                                String.valueOf(cumPerformanceResult.getUnusedQuestionCount()),
                                String.valueOf(cumPerformanceResult.getTotalQuestionCount())});

                bindDataToDataBlock(binding.testCountInclude, "Test Count", new String[]{
                                "Tests Created",
                                "Tests Completed",
                                "Suspended Tests"},
                        new String[]{
                                String.valueOf(cumPerformanceResult.getTotalTestsCreated()),
                                String.valueOf(cumPerformanceResult.getTotalTestsCompleted()),
                                String.valueOf(cumPerformanceResult.getTotalTestsSuspended())});
            } else
                //Hide unwanted elements
                binding.statSection2.setVisibility(View.GONE);

            OverallPerformancePercentileGraph.PercentileData percentileData = new OverallPerformancePercentileGraph
                    .PercentileData(cumPerformanceResult.getOverallPercentileRank(),
                    cumPerformanceResult.getAvgPercentileRank(),
                    cumPerformanceResult.getAvgPercentileRankTrailingLetters(),
                    cumPerformanceResult.getOverallPercentileRankTrailingLetters());
            binding.percentileGraph.init(percentileData);

            // Example: rank 85 with trailing letters "th" gives "Your Score (85th rank)". The
            // score gets a "%" suffix except in sim mode.
            bindDataToDataBlockRow(binding.percentileYourScore,
                    String.format(Locale.US, "Your Score (%d%s rank)",
                            cumPerformanceResult.getOverallPercentileRank(),
                            cumPerformanceResult.getOverallPercentileRankTrailingLetters()),
                    String.valueOf(cumPerformanceResult.getOverallPercentileScore()) + (viewModel.isSim ? "" : "%"),
                    getResources().getColor(R.color.perform_user_rank_circle), View.VISIBLE);

            bindDataToDataBlockRow(binding.percentileMedianScore, String.format(Locale.US, "Median Score (%d%s rank)",
                    cumPerformanceResult.getAvgPercentileRank(),
                    cumPerformanceResult.getAvgPercentileRankTrailingLetters()),
                    String.valueOf(cumPerformanceResult.getAvgPercentileScore()) + (viewModel.isSim ? "" : "%"),
                    getResources().getColor(R.color.perform_avg_rank), View.VISIBLE);
            // Time rows use only the first entry of the average-time list and pass -1, so the
            // circle keeps its colour and is made invisible.
            bindDataToDataBlockRow(binding.percentileYourAvgTimeSpent, "Your Average Time Spent (sec)",
                    String.valueOf(cumPerformanceResult.getAvgTimeSpentInSeconds().get(0).getUser()), -1, View.INVISIBLE);
            bindDataToDataBlockRow(binding.percentileOthersAvgTimeSpent, "Other's Average Time Spent (sec)",
                    String.valueOf(cumPerformanceResult.getAvgTimeSpentInSeconds().get(0).getOthers()), -1, View.INVISIBLE);
        }
        // Every drawing path ends here, so the loading indicator is cleared after each redraw.
        viewModel.isLoading.set(false);
    }

    /**
     * Only odd child indices of master (1, 3, 5, …) are visited. Children without a row binding
     * are skipped and do not consume a label, so the nth bound row gets strings[n-1] and
     * numbers[n-1]. For example, rows at indices 1, 3 and 5 take the three entries, and each row's
     * circle is set to GONE.
     */
    private static void bindDataToDataBlock(OverallPerformanceStandardDataBlockBinding dataBlock, String header, String[] strings, String[] numbers) {
        dataBlock.setHeader(header);
        int numbersIndex = 1;
        for (int i = 1; i < dataBlock.master.getChildCount(); i += 2) {
            OverallPerformanceDataBlockRowBinding row = DataBindingUtil.getBinding(dataBlock.master.getChildAt(i));
            if (row != null) {
                bindDataToDataBlockRow(row, strings[numbersIndex - 1], numbers[numbersIndex - 1], -1, View.GONE);
                ++numbersIndex;
            }
        }
    }

    /**
     * A circleColor of -1 leaves the circle's text colour unchanged, while the visibility is
     * always applied.
     */
    private static void bindDataToDataBlockRow(OverallPerformanceDataBlockRowBinding row,
                                               String text, String number, int circleColor, int visibility) {
        row.setText(text);
        row.setNumber(number);
        if (circleColor != -1)
            row.percentileRankCircle.setTextColor(circleColor);
        row.percentileRankCircle.setVisibility(visibility);
    }

    /**
     * Reports whether the arguments marked this screen as opened from the assessment screen; it
     * stays false on loads that reuse existing view-model data.
     */
    public boolean isFromAssessmentFragmentScreen() {
        return isFromAssessmentScreen;
    }
}
