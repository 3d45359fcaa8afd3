/*
 * Shows a test's performance analysis: an overall score chart, summary data blocks and up to three
 * tables (subjects, systems, client needs), each split into a fixed name column and a horizontally
 * scrolling statistics part that scroll together. onActivityCreated configures
 * TestAnalysisViewModel from the subscription and arguments, then either requests performance data
 * or, when the view model already holds it, rebuilds the views at once. Observed LiveData events
 * drive rendering in a chain: the fetch result calls setViews, which binds the subjects table,
 * whose binding asks the view model to show systems, whose observer binds systems and then client
 * needs. Row views are built on a worker thread into six LinkedHashMaps keyed by division id,
 * guarded by viewMapLock, and attached on the main thread. A bottom sheet filter edits temporary
 * copies of the question-type and score-bar selections, which reach the view model's applied state
 * only on Apply.
 */
package com.garritec.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.garritec.R;
import com.garritec.bean.NarrowBy;
import com.garritec.bean.PerformanceDiv;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.draw.OverallPerformancePieChart;
import com.garritec.customcontrol.draw.PerformanceBarDrawable;
import com.garritec.customcontrol.tooltips.ViewToolTip;
import com.garritec.databinding.CheckboxListItemBinding;
import com.garritec.databinding.FragmentTestAnalysisBinding;
import com.garritec.databinding.NgnSimOverallPerformanceStandardDataBlockBinding;
import com.garritec.databinding.OverallPerformanceDataBlockColBinding;
import com.garritec.databinding.OverallPerformanceDataBlockRowBinding;
import com.garritec.databinding.OverallPerformanceStandardDataBlockBinding;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.activity.SubscriptionPopupActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.filter.ListAdapter;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.TestAnalysisViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One onClick handles section headers, info tooltips, CAT refresh and the filter sheet's controls;
 * views with known ids are matched first, and all others are matched by their string tags.
 */
public class TestAnalysisFragment extends Fragment implements OnClickListener {

    public static final String TAG = TestAnalysisFragment.class.getSimpleName();
    private FragmentTestAnalysisBinding binding;
    private QbankApplication qbankApplication;
    private TestAnalysisViewModel viewModel;
    private View filterButton;
    private LinearLayout scoreDisplayLayout;
    private View filterView;
    private ListAdapter narrowByQuestionTypeListAdapter;
    private BottomSheetDialog filterBottomSheetDialog;
    private ListView filterByQuestionTypeListView;
    private LayoutInflater inflater;
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs the fragment; displayGridLayout uses it to return from its worker thread to that
     * thread before touching the table views.
     */
    private Handler handler = new Handler();
    /**
     * For each table: the fixed column holds row names, the scrollable part holds statistic cells,
     * and each has its own header table. They are assigned in the matching display*Headers method
     * during each bind, so they stay null until the first bind of that table, which is why the
     * remove*TableLayoutViews methods check them.
     */
    private TableLayout subjectFixedColumn, subjectScrollablePart, subjectFixedHeader, subjectScrollableHeader;
    private TableLayout clientNeedsFixedColumn, clientNeedsScrollablePart, clientNeedsFixedHeader, clientNeedsScrollableHeader;
    /**
     * Per the updateGridWeights calls, the B view scrolls the header cells and the D view scrolls
     * the body cells; their listeners copy each other's horizontal offset.
     */
    private HorizontalScrollView subjectHorizontalScrollViewB, subjectHorizontalScrollViewD;
    private HorizontalScrollView clientNeedsHorizontalScrollViewB, clientNeedsHorizontalScrollViewD;
    private TableLayout systemFixedColumn, systemScrollablePart, systemFixedHeader, systemScrollableHeader;
    private HorizontalScrollView systemHorizontalScrollViewB, systemHorizontalScrollViewD;
    /**
     * Each map holds one row view per division id. The LinkedHashMaps keep the division list's
     * order from build time, and that order is what bind uses when no sort is applied. A put with
     * an id already present replaces the view but keeps the key's first position. Empty maps make
     * displayGridLayout rebuild rows.
     */
    private Map<Integer, View> fixedSubjectViewMap = new LinkedHashMap<>();
    private Map<Integer, View> scrollableSubjectViewMap = new LinkedHashMap<>();
    private Map<Integer, View> fixedSystemViewMap = new LinkedHashMap<>();
    private Map<Integer, View> scrollableSystemViewMap = new LinkedHashMap<>();
    private Map<Integer, View> fixedClientNeedsViewMap = new LinkedHashMap<>();
    private Map<Integer, View> scrollableClientNeedsViewMap = new LinkedHashMap<>();
    /**
     * Set in onCreate by casting the host activity; used for the qbank id in setViews and as the
     * adapter context for the question-type list.
     */
    private SubscriptionActivity subscriptionActivity;
    /**
     * Kept so setTabLayoutForExamSim can remove the listener it added on an earlier call; setViews
     * runs again after every fetch or recreation, and without this each run would add another
     * listener.
     */
    private TabLayout.OnTabSelectedListener examSimTabSelectedListener;
    /**
     * Guards the six view maps, which the worker thread fills while the main thread binds or
     * clears them.
     */
    private final Object viewMapLock = new Object();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When there is no activity or it yields no application, the user is sent back to login
        // and qbankApplication stays null; onActivityCreated then returns without building
        // anything.
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            qbankApplication = CommonUtils.getApplicationContext(getActivity());
        }
        if (qbankApplication == null) {
            CommonUtils.returnToLoginActivity(getActivity());
        }
        // The host must be a SubscriptionActivity: any other host makes this cast throw
        // ClassCastException.
        subscriptionActivity = (SubscriptionActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept because row, header and checkbox views built later, including on the
        // displayGridLayout worker thread, are inflated with it.
        this.inflater = inflater;
        binding = FragmentTestAnalysisBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // No application means onCreate has already started the return to login, so the screen is
        // left empty and viewModel stays unassigned.
        if (qbankApplication == null)
            return;
        if (getActivity() != null) {
            CommonUtils.hideAllToolbarOptions(getActivity());
        }
        // The view model is scoped to this fragment and survives configuration changes, so on
        // recreation displayView and the saved selections may already be set, which picks the else
        // branch below.
        viewModel = ViewModelProviders.of(this).get(TestAnalysisViewModel.class);
        viewModel.init(qbankApplication.getApiService());
        viewModel.isTablet = CommonUtils.isTablet(getActivity());
        viewModel.qbankId = qbankApplication.getSubscription().getqBankId();
        viewModel.topLevelProduct = CommonUtils.getTopLevelProduct(getActivity());
        // isSimAndNclex requires both a simulation subscription and the NCLEX top-level product;
        // it gates the chance-of-passing bar graph and othersAverage in setPieChart.
        if (qbankApplication.getSubscription().isSim() && QbankEnums.TopLevelProduct.NCLEX.equals(viewModel.topLevelProduct))
            viewModel.isSimAndNclex = true;
        viewModel.formId = qbankApplication.getSubscription().getFormId();
        // Runs after the subscription values above so a FORM_ID argument overrides the
        // subscription's form id.
        getBundleData(savedInstanceState);
        // Observers are registered before the fetch below so its completion event reaches this
        // fragment.
        setLiveData();
        setToolbar();
        // With nothing shown yet, data is fetched. The first argument is true only when the
        // product shows test types and Exam_Sim was chosen, e.g. IS_CPA_EXAM_SIM true in the
        // arguments.
        if (!viewModel.displayView.get())
            viewModel.fetchPerformance(CommonUtils.showTestTypes(viewModel.topLevelProduct, viewModel.qbankId) && viewModel.selectedTestType == QbankEnums.CommonTestTypes.Exam_Sim, viewModel.testId);
        else {
            // Data already present (for example after rotation): views are rebuilt from the view
            // model without another request.
            setViews();
            // The NCLEX_MED_MATH qbank gets no chance-of-passing graph, matching the same
            // exclusion in the fetch observer.
            if (viewModel.isSimAndNclex && qbankApplication.getSubscription().getqBankId() != QbankEnums.QBANK_ID.NCLEX_MED_MATH.getQbankId())
                drawNclexSimBarGraph();
            // Reopens the review dialog that was showing before recreation, using the division and
            // type saved by showCreateTestDialog; the post runs it after the current lifecycle
            // callback returns.
            if (viewModel.isCreateTestDialogOpened) {
                binding.getRoot().post(new Runnable() {
                    @Override
                    public void run() {
                        if (viewModel.lastClickedRowPerformDivData != null)
                            showCreateTestDialog(viewModel.lastClickedRowPerformDivData, viewModel.selectedDivisionType);
                    }
                });
            }
        }
    }

    private void setLiveData() {
        // The view model's state is set up in a fixed order before setViews reads it: NGN flag,
        // grid visibility, score bar map, then header maps for subjects and systems and, when its
        // header is visible, client needs.
        viewModel.fetchPerformanceByTestCompleted.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                if (CommonUtils.isNgn(qbankApplication))
                    viewModel.isNgn = true;
                viewModel.setSubjectAndSystemGridVisibility();
                viewModel.initializeScoreBarMap();
                viewModel.setSubjectSystemHeaderMap(true, true, viewModel.isClientNeedsHeaderVisible.get());
                setViews();
                // Simulation scores are a separate request keyed by the current cumPerformance
                // block id; their arrival fires nclexSimPerformanceFetched, which draws the bar
                // graph.
                if (viewModel.isSimAndNclex && viewModel.qbankId != QbankEnums.QBANK_ID.NCLEX_MED_MATH.getQbankId())
                    viewModel.getNclexSimScores(viewModel.cumPerformance.get().getBlockId(), viewModel.qbankId);
            }
        });

        ((TestAnalysisViewModel) viewModel).exception.observe(this, new Observer<CustomException>() {
            @Override
            public void onChanged(CustomException exception) {
                if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager()) && exception != null) {
                    CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                    if (!exception.isTechnicalError()) {
                        customDialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
                        if (!CommonUtils.isNullOrEmpty(exception.getTitle()))
                            customDialogFragment.setTitle(exception.getTitle());
                        customDialogFragment.setMessage(exception.getMessage());
                        customDialogFragment.setDisplayNegativeButton(false);
                    } else {
                        customDialogFragment.setShowTechnicalErrorDialog(true);
                    }
                    customDialogFragment.show(getActivity());
                }
            }
        });

        // Fired when the subjects table finishes binding (via viewModel.displaySystemsGrid).
        // Passing false stops these binds from firing the event again; capsules are built just
        // before the client-needs table, and only when its header is visible.
        viewModel.displaySystemsGridEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                displayGridLayout(QbankEnums.DivisionTypeEnums.SYSTEMS, false);
                if (viewModel.isClientNeedsHeaderVisible.get()) {
                    initializeCapsule();
                    displayGridLayout(QbankEnums.DivisionTypeEnums.CLIENT_NEEDS, false);
                }
            }
        });

        viewModel.nclexSimPerformanceFetched.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                drawNclexSimBarGraph();
            }
        });
    }

    /**
     * Each argument is read only when its key is present, so missing keys leave the view model's
     * values unchanged, including those set on an earlier run.
     */
    private void getBundleData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // IS_CPA_EXAM_SIM true selects Exam_Sim; a present but false value selects Practice.
            if (getArguments().containsKey("IS_CPA_EXAM_SIM"))
                viewModel.selectedTestType = getArguments().getBoolean("IS_CPA_EXAM_SIM") ? QbankEnums.CommonTestTypes.Exam_Sim : QbankEnums.CommonTestTypes.Practice;
            if (getArguments().containsKey("TEST_ID"))
                viewModel.testId = getArguments().getInt("TEST_ID");
            if (getArguments().containsKey("IS_FROM_ASSESSMENT_SCREEN"))
                viewModel.isFromAssessmentScreen = getArguments().getBoolean("IS_FROM_ASSESSMENT_SCREEN", false);
            if (getArguments().containsKey("ASSESSMENT_NAME"))
                viewModel.assessmentName = getArguments().getString("ASSESSMENT_NAME");
            if (getArguments().containsKey("FORM_ID"))
                viewModel.formId = getArguments().getInt("FORM_ID");
            // The starting testlet tab comes from the arguments only on first creation; after
            // recreation the tab saved in the view model is kept.
            if (savedInstanceState == null && getArguments().containsKey("EXAM_SIM_TESTLET_SELECTED_TAB"))
                viewModel.examSimTestletSelectedTab = getArguments().getInt("EXAM_SIM_TESTLET_SELECTED_TAB");
        }
    }

    private void setToolbar() {
        if (getActivity() != null) {
            // The filter button belongs to the host activity's toolbar, not to this fragment's
            // layout, so it is looked up there.
            filterButton = ((Toolbar) getActivity().findViewById(R.id.toolbar)).findViewById(R.id.filterByBtn);
        }
        // Hidden until data is shown; showHideFilterButton makes it visible once views are bound.
        if (!viewModel.displayView.get())
            CommonUtils.showHideGone(filterButton, false);
    }

    private void setViews() {
        binding.setViewModel(viewModel);
        //setTextViewHeaderText
        String[] headerText = CommonUtils.getDivisionText(getContext(), subscriptionActivity.getSubscription().getqBankId(), true);
        ((TextView) binding.getRoot().findViewById(R.id.superDivisionTitle)).setText(headerText[0]);
        ((TextView) binding.getRoot().findViewById(R.id.subDivisionTitle)).setText(headerText[1]);
        // initializeFilter and the tab setup run before initializeView builds the bottom sheet and
        // filterView. The tab handler calls showHideFilterButton before the sheet exists, and that
        // method only touches the toolbar button.
        initializeFilter();
        setTabLayoutForExamSim();
        initializeView();

        // Tablets showing points scored get the points bar and average marker; phones and other
        // products get the pie chart.
        if (CommonUtils.showPointsScored(viewModel.isNgn, viewModel.qbankId, viewModel.topLevelProduct) && viewModel.isTablet) {
            drawNclexNgnSimUIGraph();
        } else {
            setPieChart();
        }
        setClickListeners();
        // Passing true makes the subjects bind chain into the systems table, and from there into
        // client needs.
        displayGridLayout(QbankEnums.DivisionTypeEnums.SUBJECTS, true);
    }

    /**
     * Only Exam_Sim results have testlet tabs; other test types skip this method, so the tab
     * layout's visibility is left as it is.
     */
    private void setTabLayoutForExamSim() {
        if (viewModel.selectedTestType == QbankEnums.CommonTestTypes.Exam_Sim) {
            TabLayout tabLayout = binding.tabLayoutMaster.tabLayout;
            if (tabLayout == null)
                return;
            // Old tabs are removed because this runs on every setViews call.
            tabLayout.removeAllTabs();
            int listSize = viewModel.cumPerformanceMap.size();
            String[] tabTitleArr = new String[listSize];
            // Tab titles are the index as text, with tab 0 renamed "All"; e.g. three performance
            // entries give "All", "1", "2".
            for (int i = 0; i < viewModel.cumPerformanceMap.size(); i++) {
                tabTitleArr[i] = Integer.toString(i);
            }
            if (listSize > 0)
                tabTitleArr[0] = "All";
            tabLayout.setVisibility(View.VISIBLE);
            CommonViewUtils.buildTabs(tabLayout, tabTitleArr);
            TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The tab position is both saved for recreation and used as the key into
                    // cumPerformanceMap, so tab 0 reads the "All" entry.
                    viewModel.examSimTestletSelectedTab = tab.getPosition();
                    viewModel.cumPerformance.set(viewModel.cumPerformanceMap.get(viewModel.examSimTestletSelectedTab));
                    showHideFilterButton();

                    if (viewModel.isTablet && CommonUtils.showPointsScored(viewModel.isNgn, viewModel.qbankId, viewModel.topLevelProduct)) {
                        drawNclexNgnSimUIGraph();
                    } else {
                        setPieChart();
                    }
                    // Cached rows belong to the previous testlet's data, so the maps are cleared
                    // to force a rebuild before rebinding.
                    clearViewMaps();
                    displayGridLayout(QbankEnums.DivisionTypeEnums.SUBJECTS, true);

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            };
            // TabLayout holds several listeners, so the previous one is removed first; otherwise
            // each selection would run the handler once per earlier setViews call.
            if (examSimTabSelectedListener != null)
                tabLayout.removeOnTabSelectedListener(examSimTabSelectedListener);
            examSimTabSelectedListener = onTabSelectedListener;
            tabLayout.addOnTabSelectedListener(onTabSelectedListener);
            // Restores the saved tab; getTabAt returns null for a position outside the built tabs.
            tabLayout.getTabAt(viewModel.examSimTestletSelectedTab).select();
            // Runs the handler for the current tab directly, so charts and tables are drawn even
            // when the tab was already selected and select() reported it only as reselected, which
            // the listener ignores.
            onTabSelectedListener.onTabSelected(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()));
        }
    }

    private void showHideFilterButton() {
        // WRITTEN_COMMUNICATION testlets have no filter: the button is hidden and its listener
        // removed. Any other testlet, or no current performance, shows the button and sends its
        // clicks to onClick.
        if(viewModel.cumPerformance.get() != null && viewModel.cumPerformance.get().getTestType() == QbankEnums.CpaTestType.WRITTEN_COMMUNICATION) {
            CommonUtils.showHideGone(filterButton, false);
            CommonUtils.setClickListner(filterButton, null);
        }else {
            CommonUtils.showHideGone(filterButton, true);
            CommonUtils.setClickListner(filterButton, this);
        }
    }

    private void setPieChart() {
        // Points mode draws two slices: the weight-scored percent and its remainder. E.g. 30
        // scored of 40 with 75 percent gives slices 75 and 25, with "30/40" as the first slice's
        // label and an empty label on the second.
        if (CommonUtils.showPointsScored(viewModel.isNgn, viewModel.qbankId, viewModel.topLevelProduct)) {
            OverallPerformancePieChart.ChartData ngnSimChartDataCorrect = new OverallPerformancePieChart.ChartData(
                    viewModel.cumPerformance.get().getWeightScoredPercent(),
                    viewModel.cumPerformance.get().getWeightScored() + "/" + viewModel.cumPerformance.get().getTotalWeight(),
                    getResources().getColor(R.color.perform_correctFocused, null),
                    getResources().getColor(R.color.perform_correctAccent, null),
                    true
            );

            OverallPerformancePieChart.ChartData ngnSimChartDataUnused = new OverallPerformancePieChart.ChartData(
                    100 - viewModel.cumPerformance.get().getWeightScoredPercent(),
                    "",
                    getResources().getColor(R.color.perform_unused_focused, null),
                    getResources().getColor(R.color.perform_unused_accent, null),
                    false
            );
            binding.pieChart.init(new OverallPerformancePieChart.ChartData[]{ngnSimChartDataCorrect, ngnSimChartDataUnused});
            binding.pieChart.setClickable(false);
            // The othersAverage view is hidden in points mode except for simulation NCLEX
            // subscriptions.
            if (!viewModel.isSimAndNclex)
                binding.othersAverage.setVisibility(View.GONE);
        } else {
            // Standard mode draws three slices from the correct, incorrect and omitted percents;
            // only the correct slice passes true as the final argument.
            OverallPerformancePieChart.ChartData correct = new OverallPerformancePieChart.ChartData(viewModel.cumPerformance.get().getCorrectPercent(), "correct",
                    getResources().getColor(R.color.perform_correctFocused),
                    getResources().getColor(R.color.perform_correctAccent),
                    true);
            OverallPerformancePieChart.ChartData incorrect = new OverallPerformancePieChart.ChartData(viewModel.cumPerformance.get().getInCorrectPercent(), "incorrect",
                    getResources().getColor(R.color.perform_incorrectFocused),
                    getResources().getColor(R.color.perform_incorrectAccent),
                    false);
            OverallPerformancePieChart.ChartData omit = new OverallPerformancePieChart.ChartData(viewModel.cumPerformance.get().getOmittedPercent(), "omitted",
                    getResources().getColor(R.color.perform_omittedFocused),
                    getResources().getColor(R.color.perform_omittedAccent),
                    false);
            binding.pieChart.init(new OverallPerformancePieChart.ChartData[]{correct, incorrect, omit});
        }
        // Tablets also fill the data blocks that sit next to the chart.
        if (viewModel.isTablet) {
            bindYourScoreAndAnswerData();
        }
    }

    private void bindYourScoreAndAnswerData() {
        // Bound include fields may be null when the current layout variant lacks that view, so
        // each one is checked before use.
        if (binding.yourScoreInclude != null) {
            // The answer-changes block is hidden for NCLEX non-simulation forms, as decided by
            // CommonUtils.isNclexAndNotSim.
            binding.answerChangesInclude.master.setVisibility(CommonUtils.isNclexAndNotSim(viewModel.qbankId, viewModel.formId) ? View.GONE : View.VISIBLE);
            // The header reads "Q. Performance" for NGN and "Your Score" otherwise; the three
            // counts fill the block's rows in the same order as the labels.
            bindDataToDataBlock(binding.yourScoreInclude, viewModel.isNgn ? "Q. Performance" : "Your Score", new String[]
                            {"Total Correct", "Total Incorrect", "Total Omitted"},
                    new String[]{String.valueOf(viewModel.cumPerformance.get().getCorrectCount()),
                            String.valueOf(viewModel.cumPerformance.get().getIncorrectCount()),
                            String.valueOf(viewModel.cumPerformance.get().getOmittedCount())});
        }
        if (binding.answerChangesInclude != null)
            bindAnswerData(binding.answerChangesInclude);
    }

    /**
     * Detaches the subject rows and headers before a rebind. Cached row views still have this
     * table as parent, and re-adding a view that has a parent throws IllegalStateException; header
     * views are also created fresh on each bind and would otherwise pile up. Before the first bind
     * the fields are null and nothing is removed.
     */
    private void removeTableLayoutViews() {
        if (subjectFixedColumn != null && subjectScrollablePart != null &&
                subjectFixedHeader != null && subjectScrollableHeader != null) {
            subjectFixedColumn.removeAllViews();
            subjectScrollablePart.removeAllViews();
            subjectFixedHeader.removeAllViews();
            subjectScrollableHeader.removeAllViews();
        }
    }

    /**
     * Same detach step for the systems table, needed before its cached rows are re-added.
     */
    private void removeSystemsTableLayoutViews() {
        if (systemFixedColumn != null && systemScrollablePart != null &&
                systemFixedHeader != null && systemScrollableHeader != null) {
            systemFixedColumn.removeAllViews();
            systemScrollablePart.removeAllViews();
            systemFixedHeader.removeAllViews();
            systemScrollableHeader.removeAllViews();
        }
    }

    /**
     * Same detach step for the client-needs table.
     */
    private void removeClientNeedsTableLayoutViews() {
        if (clientNeedsFixedColumn != null && clientNeedsScrollablePart != null &&
                clientNeedsFixedHeader != null && clientNeedsScrollableHeader != null) {
            clientNeedsFixedColumn.removeAllViews();
            clientNeedsScrollablePart.removeAllViews();
            clientNeedsFixedHeader.removeAllViews();
            clientNeedsScrollableHeader.removeAllViews();
        }
    }

    /**
     * Empties every cached row map so the next displayGridLayout rebuilds rows from current data;
     * the lock keeps a running worker from filling maps halfway through the clear.
     */
    private void clearViewMaps() {
        synchronized (viewMapLock) {
            fixedSubjectViewMap.clear();
            fixedSystemViewMap.clear();
            fixedClientNeedsViewMap.clear();
            scrollableSubjectViewMap.clear();
            scrollableSystemViewMap.clear();
            scrollableClientNeedsViewMap.clear();
        }
    }

    /**
     * The division list is read on the calling thread: NGN uses the filtered list, others the
     * plain list, which reflects the current header sort. The worker thread rebuilds rows only
     * when the subject maps are both empty, or the system maps are both empty, or client needs is
     * visible and its maps are both empty; otherwise cached rows are only reordered. E.g. after
     * clearViewMaps the subjects call rebuilds, and a later header-sort click finds all maps
     * filled and only rebinds.
     */
    private void displayGridLayout(final QbankEnums.DivisionTypeEnums divisionTypeEnums, final boolean isSystemDisplayRequired) {
        try {
            final List<PerformanceDiv> divisionList;
            if (viewModel.isNgn)
                divisionList = viewModel.getFilteredNgnSimDivisionList(divisionTypeEnums);
            else
                divisionList = viewModel.getDivisionSubDivisionList(divisionTypeEnums);
            // The loading flag is cleared inside the posted block after binding, so it covers both
            // the build and the attach.
            viewModel.isLoading.set(true);
            Thread thread = new Thread(() -> {
                synchronized (viewMapLock) {
                    if ((fixedSubjectViewMap.isEmpty() && scrollableSubjectViewMap.isEmpty()) ||
                            (fixedSystemViewMap.isEmpty() && scrollableSystemViewMap.isEmpty()) ||
                            ((viewModel.isClientNeedsHeaderVisible.get()) && fixedClientNeedsViewMap.isEmpty() && scrollableClientNeedsViewMap.isEmpty())) {
                        setHorizontalScrollview(divisionList, divisionTypeEnums);
                    }
                }
                // Views are attached back on the handler's thread, under the same lock, so binding
                // never reads a map the worker is still filling.
                handler.post(() -> {
                    synchronized (viewMapLock) {
                        bindFixedAndScrollableViews(divisionList, divisionTypeEnums, isSystemDisplayRequired);
                    }
                    viewModel.isLoading.set(false);
                });
            });
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread while holding viewMapLock. Each table is emptied, its headers are
     * rebuilt, and its cached rows are re-added: in map order when no sort is applied, otherwise
     * in divisionList order, looking each division id up in the maps and skipping ids with no
     * cached row.
     */
    private void bindFixedAndScrollableViews(List<PerformanceDiv> divisionList, QbankEnums.DivisionTypeEnums divisionType, boolean isSystemDisplayRequired) {
        try {
            // A detached fragment has no context; the whole bind is skipped, so the tables stay as
            // they were.
            if (getContext() != null) {//if fragment attached - displaying proper data
                if (divisionType == QbankEnums.DivisionTypeEnums.CLIENT_NEEDS) {
                    removeClientNeedsTableLayoutViews();
                    displayClientNeedsHeaders(divisionType);

                    if (!viewModel.isSortingApplied) {
                        for (View fixedView : fixedClientNeedsViewMap.values()) {
                            clientNeedsFixedColumn.addView(fixedView);
                        }

                        for (View scrollableView : scrollableClientNeedsViewMap.values()) {
                            clientNeedsScrollablePart.addView(scrollableView);
                        }
                    } else {
                        // Sorted order needs both halves cached; if either map is empty no rows
                        // are added, which keeps the fixed and scrollable halves row-aligned.
                        if (!fixedClientNeedsViewMap.isEmpty() && !scrollableClientNeedsViewMap.isEmpty()) {
                            for (PerformanceDiv superDivision : divisionList) {
                                if (fixedClientNeedsViewMap.containsKey(superDivision.getDivId())) {
                                    clientNeedsFixedColumn.addView(fixedClientNeedsViewMap.get(superDivision.getDivId()));
                                }
                                if (scrollableClientNeedsViewMap.containsKey(superDivision.getDivId())) {
                                    clientNeedsScrollablePart.addView(scrollableClientNeedsViewMap.get(superDivision.getDivId()));
                                }
                            }
                        }
                    }
                } else if (divisionType == QbankEnums.DivisionTypeEnums.SYSTEMS) {
                    removeSystemsTableLayoutViews();
                    displaySystemsHeaders(divisionType);
                    if (!viewModel.isSortingApplied) {
                        for (View fixedView : fixedSystemViewMap.values()) {
                            systemFixedColumn.addView(fixedView);
                        }
                        for (View scrollableView : scrollableSystemViewMap.values()) {
                            systemScrollablePart.addView(scrollableView);
                        }
                    } else {
                        if (!fixedSystemViewMap.isEmpty() && !scrollableSystemViewMap.isEmpty()) {
                            for (PerformanceDiv superDivision : divisionList) {
                                if (fixedSystemViewMap.containsKey(superDivision.getDivId())) {
                                    systemFixedColumn.addView(fixedSystemViewMap.get(superDivision.getDivId()));
                                }
                                if (scrollableSystemViewMap.containsKey(superDivision.getDivId())) {
                                    systemScrollablePart.addView(scrollableSystemViewMap.get(superDivision.getDivId()));
                                }
                            }
                        }
                    }
                } else {
                    removeTableLayoutViews();
                    displaySubjectHeaders(divisionType);
                    if (!viewModel.isSortingApplied) {
                        for (View fixedView : fixedSubjectViewMap.values()) {
                            subjectFixedColumn.addView(fixedView);
                        }
                        for (View scrollableView : scrollableSubjectViewMap.values()) {
                            subjectScrollablePart.addView(scrollableView);
                        }
                    } else {
                        if (!fixedSubjectViewMap.isEmpty() && !scrollableSubjectViewMap.isEmpty()) {
                            for (PerformanceDiv superDivision : divisionList) {
                                if (fixedSubjectViewMap.containsKey(superDivision.getDivId())) {
                                    subjectFixedColumn.addView(fixedSubjectViewMap.get(superDivision.getDivId()));
                                }
                                if (scrollableSubjectViewMap.containsKey(superDivision.getDivId())) {
                                    subjectScrollablePart.addView(scrollableSubjectViewMap.get(superDivision.getDivId()));
                                }
                            }
                        }
                    }
                    // show the second table layout - systems
                    if (isSystemDisplayRequired) {
                        viewModel.displaySystemsGrid();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void displayClientNeedsHeaders(QbankEnums.DivisionTypeEnums divisionTypeEnums) {
        // Finds this table's views inside its include and adds a fresh header to each header
        // table: the fixed header gets only the NAME column, the scrollable header all others. The
        // scroll listeners are reset on every bind, and each setter replaces the one set before.
        clientNeedsFixedHeader = binding.clientNeedsScrollview.findViewById(R.id.fixed_column_header);
        View viewSubListHeaderView = getSubListHeaderView(viewModel.clientNeedsHeaderMap, true, divisionTypeEnums);
        clientNeedsFixedHeader.addView(viewSubListHeaderView);
        clientNeedsScrollableHeader = binding.clientNeedsScrollview.findViewById(R.id.table_header);
        View viewSubListHeaderScrollabelView = getSubListHeaderView(viewModel.clientNeedsHeaderMap, false, divisionTypeEnums);
        clientNeedsScrollableHeader.addView(viewSubListHeaderScrollabelView);
        clientNeedsFixedColumn = binding.clientNeedsScrollview.findViewById(R.id.fixed_column);
        clientNeedsScrollablePart = binding.clientNeedsScrollview.findViewById(R.id.scrollable_part);
        clientNeedsHorizontalScrollViewB = binding.clientNeedsScrollview.findViewById(R.id.horizontalScrollViewB);
        clientNeedsHorizontalScrollViewD = binding.clientNeedsScrollview.findViewById(R.id.horizontalScrollViewD);
        if (viewModel.isTablet && CommonUtils.isNgn(qbankApplication)) {
            // Tablet NGN layouts resize the fixed and scrolling parts by column count in
            // updateGridWeights.
            updateGridWeights(viewModel.clientNeedsHeaderMap, clientNeedsFixedHeader, clientNeedsFixedColumn, clientNeedsHorizontalScrollViewB, clientNeedsHorizontalScrollViewD);
        }
        // Body scrolling is copied to the header. scrollViewWidth is the farthest offset, content
        // width minus viewport width: 1200 and 800 give 400. At offset 0 or beyond 400 the fixed
        // header and column lie flat (elevation 0); in between they are raised to 16 so rows
        // appear to slide under them.
        clientNeedsHorizontalScrollViewD.setOnScrollChangeListener(new HorizontalScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                clientNeedsHorizontalScrollViewB.scrollTo(scrollX, 0);
                int scrollViewWidth = clientNeedsHorizontalScrollViewD.getChildAt(0).getMeasuredWidth() - v.getMeasuredWidth();
                if (clientNeedsHorizontalScrollViewD.getScrollX() == 0 || clientNeedsHorizontalScrollViewD.getScrollX() > scrollViewWidth) {
                    clientNeedsFixedHeader.setElevation(0);
                    clientNeedsFixedColumn.setElevation(0);
                } else {
                    clientNeedsFixedHeader.setElevation(16);
                    clientNeedsFixedColumn.setElevation(16);
                }
            }
        });

        // Header scrolling is copied to the body with the same elevation rule. The two listeners
        // do not loop, because scrollTo to the current offset makes no scroll change and calls no
        // listener.
        clientNeedsHorizontalScrollViewB.setOnScrollChangeListener(new HorizontalScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                clientNeedsHorizontalScrollViewD.scrollTo(scrollX, 0);
                int scrollViewWidth = clientNeedsHorizontalScrollViewD.getChildAt(0).getMeasuredWidth() - v.getMeasuredWidth();
                if (clientNeedsHorizontalScrollViewD.getScrollX() == 0 || clientNeedsHorizontalScrollViewD.getScrollX() > scrollViewWidth) {
                    clientNeedsFixedColumn.setElevation(0);
                    clientNeedsFixedHeader.setElevation(0);
                } else {
                    clientNeedsFixedColumn.setElevation(16);
                    clientNeedsFixedHeader.setElevation(16);
                }
            }
        });
    }

    private void displaySubjectHeaders(QbankEnums.DivisionTypeEnums divisionTypeEnums) {
        // Same setup as displayClientNeedsHeaders, for the subjects include and subjectHeaderMap.
        subjectFixedHeader = binding.subjectsScrollview.findViewById(R.id.fixed_column_header);
        View viewSubListHeaderView = getSubListHeaderView(viewModel.subjectHeaderMap, true, divisionTypeEnums);
        subjectFixedHeader.addView(viewSubListHeaderView);
        subjectScrollableHeader = binding.subjectsScrollview.findViewById(R.id.table_header);
        View viewSubListHeaderScrollabelView = getSubListHeaderView(viewModel.subjectHeaderMap, false, divisionTypeEnums);
        subjectScrollableHeader.addView(viewSubListHeaderScrollabelView);
        subjectFixedColumn = binding.subjectsScrollview.findViewById(R.id.fixed_column);
        subjectScrollablePart = binding.subjectsScrollview.findViewById(R.id.scrollable_part);
        subjectHorizontalScrollViewB = binding.subjectsScrollview.findViewById(R.id.horizontalScrollViewB);
        subjectHorizontalScrollViewD = binding.subjectsScrollview.findViewById(R.id.horizontalScrollViewD);
        if (viewModel.isTablet && CommonUtils.isNgn(qbankApplication)) {
            updateGridWeights(viewModel.subjectHeaderMap, subjectFixedHeader, subjectFixedColumn, subjectHorizontalScrollViewB, subjectHorizontalScrollViewD);
        }
        // Body to header sync and edge elevation for subjects; see the client-needs version for
        // the width example.
        subjectHorizontalScrollViewD.setOnScrollChangeListener(new HorizontalScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                subjectHorizontalScrollViewB.scrollTo(scrollX, 0);
                int scrollViewWidth = subjectHorizontalScrollViewD.getChildAt(0).getMeasuredWidth() - v.getMeasuredWidth();
                if (subjectHorizontalScrollViewD.getScrollX() == 0 || subjectHorizontalScrollViewD.getScrollX() > scrollViewWidth) {
                    subjectFixedHeader.setElevation(0);
                    subjectFixedColumn.setElevation(0);
                } else {
                    subjectFixedHeader.setElevation(16);
                    subjectFixedColumn.setElevation(16);
                }
            }
        });

        // Header to body sync for subjects, with the same elevation rule.
        subjectHorizontalScrollViewB.setOnScrollChangeListener(new HorizontalScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                subjectHorizontalScrollViewD.scrollTo(scrollX, 0);
                int scrollViewWidth = subjectHorizontalScrollViewD.getChildAt(0).getMeasuredWidth() - v.getMeasuredWidth();
                if (subjectHorizontalScrollViewD.getScrollX() == 0 || subjectHorizontalScrollViewD.getScrollX() > scrollViewWidth) {
                    subjectFixedColumn.setElevation(0);
                    subjectFixedHeader.setElevation(0);
                } else {
                    subjectFixedColumn.setElevation(16);
                    subjectFixedHeader.setElevation(16);
                }
            }
        });
    }

    private void displaySystemsHeaders(QbankEnums.DivisionTypeEnums divisionTypeEnums) {
        // Same setup as displayClientNeedsHeaders, for the systems include and systemHeaderMap.
        systemFixedHeader = binding.systemsScrollview.findViewById(R.id.fixed_column_header);
        View viewSubListHeaderView = getSubListHeaderView(viewModel.systemHeaderMap, true, divisionTypeEnums);
        systemFixedHeader.addView(viewSubListHeaderView);
        systemScrollableHeader = binding.systemsScrollview.findViewById(R.id.table_header);
        View viewSubListHeaderScrollabelView = getSubListHeaderView(viewModel.systemHeaderMap, false, divisionTypeEnums);
        systemScrollableHeader.addView(viewSubListHeaderScrollabelView);
        systemFixedColumn = binding.systemsScrollview.findViewById(R.id.fixed_column);
        systemScrollablePart = binding.systemsScrollview.findViewById(R.id.scrollable_part);
        systemHorizontalScrollViewB = binding.systemsScrollview.findViewById(R.id.horizontalScrollViewB);
        systemHorizontalScrollViewD = binding.systemsScrollview.findViewById(R.id.horizontalScrollViewD);
        if (viewModel.isTablet && CommonUtils.isNgn(qbankApplication)) {
            updateGridWeights(viewModel.systemHeaderMap, systemFixedHeader, systemFixedColumn, systemHorizontalScrollViewB, systemHorizontalScrollViewD);
        }
        // Body to header sync and edge elevation for systems.
        systemHorizontalScrollViewD.setOnScrollChangeListener(new HorizontalScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                systemHorizontalScrollViewB.scrollTo(scrollX, 0);
                int scrollViewWidth = systemHorizontalScrollViewD.getChildAt(0).getMeasuredWidth() - v.getMeasuredWidth();
                if (systemHorizontalScrollViewD.getScrollX() == 0 || systemHorizontalScrollViewD.getScrollX() > scrollViewWidth) {
                    systemFixedHeader.setElevation(0);
                    systemFixedColumn.setElevation(0);
                } else {
                    systemFixedHeader.setElevation(16);
                    systemFixedColumn.setElevation(16);
                }
            }
        });

        // Header to body sync for systems, with the same elevation rule.
        systemHorizontalScrollViewB.setOnScrollChangeListener(new HorizontalScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                systemHorizontalScrollViewD.scrollTo(scrollX, 0);
                int scrollViewWidth = systemHorizontalScrollViewD.getChildAt(0).getMeasuredWidth() - v.getMeasuredWidth();
                if (systemHorizontalScrollViewD.getScrollX() == 0 || systemHorizontalScrollViewD.getScrollX() > scrollViewWidth) {
                    systemFixedColumn.setElevation(0);
                    systemFixedHeader.setElevation(0);
                } else {
                    systemFixedColumn.setElevation(16);
                    systemFixedHeader.setElevation(16);
                }
            }
        });
    }

    /**
     * Sizes the fixed and scrolling parts by header count. With fewer than 4 categories the fixed
     * parts wrap their content and the scroll views wrap their width; with 4 or more every part
     * gets width 0 plus a weight, so they share the row width in proportion to their weights. The
     * weights are read from dimen resources with TypedValue.getFloat, so those resources must hold
     * float values.
     */
    private void updateGridWeights(LinkedHashMap<QbankEnums.PerformanceReportHeaderCategory, Boolean> headerMap, TableLayout fixedHeader, TableLayout fixedColumn, HorizontalScrollView scrollableHeader, HorizontalScrollView scrollableColumn) {
        if (viewModel.isTablet && CommonUtils.isNgn(qbankApplication)) {
            LinearLayout.LayoutParams params;
            if (headerMap.size() < 4) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            } else {
                params = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            TypedValue outValue = new TypedValue();
            // Below 4 columns the fixed part's weight comes from the less-columns dimen; with 4 or
            // more it comes from the fixed-column dimen.
            getResources().getValue(headerMap.size() < 4 ? R.dimen.performance_scrollview_fixed_column_less_columns_dimen : R.dimen.performance_scrollview_fixed_column_dimen, outValue, true);
            params.weight = outValue.getFloat();
            fixedHeader.setLayoutParams(params);
            fixedColumn.setLayoutParams(params);
            TypedValue outScrollaleValue = new TypedValue();
            getResources().getValue(headerMap.size() < 4 ? R.dimen.performance_scrollview_fixed_column_less_columns_dimen : R.dimen.performance_scrollview_scrollable_column_dimen, outScrollaleValue, true);
            // Below 4 columns the scroll views get no weight and fill the parent's height; the
            // weight read above is used only in the 4-or-more case.
            if (headerMap.size() < 4) {
                LinearLayout.LayoutParams scrollableParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                scrollableHeader.setLayoutParams(scrollableParams);
                scrollableColumn.setLayoutParams(scrollableParams);
            } else {
                LinearLayout.LayoutParams scrollableParams = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT);
                scrollableParams.weight = outScrollaleValue.getFloat();
                scrollableHeader.setLayoutParams(scrollableParams);
                scrollableColumn.setLayoutParams(scrollableParams);
            }
        }
    }

    /**
     * Runs on the displayGridLayout worker while holding viewMapLock. It clears only the maps of
     * the given type, then builds a fixed row and a scrollable row for each division, stores both
     * under the division id, and tags both views with that id so clicks can find the matching
     * half. Row 0 is built already expanded.
     */
    private void setHorizontalScrollview(final List<PerformanceDiv> divisionList, final QbankEnums.DivisionTypeEnums divisionTypeEnums) {
        try {
            if (divisionTypeEnums.getDivisionTypeId() == QbankEnums.DivisionTypeEnums.CLIENT_NEEDS.getDivisionTypeId()) {
                fixedClientNeedsViewMap.clear();
                scrollableClientNeedsViewMap.clear();
            } else if (divisionTypeEnums.getDivisionTypeId() == QbankEnums.DivisionTypeEnums.SYSTEMS.getDivisionTypeId()) {
                fixedSystemViewMap.clear();
                scrollableSystemViewMap.clear();
            } else {
                fixedSubjectViewMap.clear();
                scrollableSubjectViewMap.clear();

            }
            for (int i = 0; i < divisionList.size(); i++) {
                final int index = i;
                final PerformanceDiv itemView = divisionList.get(i);
                // getSubListForSelectedCategory supplies the child rows shown under this division
                // in the fixed half; getOtherColumnsView asks for the same list for the statistics
                // half.
                View Viewfirstcolumn = getFirstColumnView(inflater, i, divisionList, viewModel.getSubListForSelectedCategory(divisionTypeEnums, itemView), i == 0 ? true : false);
                if (divisionTypeEnums.getDivisionTypeId() == QbankEnums.DivisionTypeEnums.CLIENT_NEEDS.getDivisionTypeId()) {
                    fixedClientNeedsViewMap.put(itemView.getDivId(), Viewfirstcolumn);
                } else if (divisionTypeEnums.getDivisionTypeId() == QbankEnums.DivisionTypeEnums.SYSTEMS.getDivisionTypeId()) {
                    fixedSystemViewMap.put(itemView.getDivId(), Viewfirstcolumn);
                } else {
                    fixedSubjectViewMap.put(itemView.getDivId(), Viewfirstcolumn);
                }
                Viewfirstcolumn.setTag(itemView.getDivId());
                View viewOtherColums = getOtherColumnsView(itemView, i, divisionTypeEnums, i == 0 ? true : false);
                if (divisionTypeEnums.getDivisionTypeId() == QbankEnums.DivisionTypeEnums.CLIENT_NEEDS.getDivisionTypeId()) {
                    scrollableClientNeedsViewMap.put(itemView.getDivId(), viewOtherColums);
                } else if (divisionTypeEnums.getDivisionTypeId() == QbankEnums.DivisionTypeEnums.SYSTEMS.getDivisionTypeId()) {
                    scrollableSystemViewMap.put(itemView.getDivId(), viewOtherColums);
                } else {
                    scrollableSubjectViewMap.put(itemView.getDivId(), viewOtherColums);
                }
                viewOtherColums.setTag(itemView.getDivId());
                // The row's action cell is found by the tag "actionView" plus the row index, e.g.
                // "actionView2" for the third row; clicking it opens the review dialog for this
                // division.
                viewOtherColums.findViewWithTag("actionView" + i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (index < divisionList.size()) {
                            showCreateTestDialog(itemView, divisionTypeEnums);
                        }
                    }
                });

                // expand or collapse the sub list when the fixed column row is clicked
                if (getContext() != null && !CommonUtils.isNullOrEmpty(divisionTypeEnums == QbankEnums.DivisionTypeEnums.SUBJECTS ? itemView.getDivList() : itemView.getSuperDivList())) {
                    Viewfirstcolumn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //select tablayout even for system layout
                            TableLayout fixedColumn;
                            TableLayout scrollablePart;
                            if (divisionTypeEnums == QbankEnums.DivisionTypeEnums.SYSTEMS) {
                                fixedColumn = systemFixedColumn;
                                scrollablePart = systemScrollablePart;
                            } else if (divisionTypeEnums == QbankEnums.DivisionTypeEnums.CLIENT_NEEDS) {
                                fixedColumn = clientNeedsFixedColumn;
                                scrollablePart = clientNeedsScrollablePart;
                            } else {
                                fixedColumn = subjectFixedColumn;
                                scrollablePart = subjectScrollablePart;
                            }
                            // The clicked view's tag is the division id. Both halves of the row
                            // are found by that id in the table currently bound for this type, and
                            // toggled together so the fixed and scrollable rows stay aligned.
                            Integer id = (Integer) v.getTag();
                            final TableLayout subListFixedColumn = fixedColumn.findViewWithTag(id).findViewById(R.id.table_layout);
                            final View subListDivider = fixedColumn.findViewWithTag(id).findViewById(R.id.tabLayout_sublist_divider_line);
                            LinearLayout rowLinearLayout = scrollablePart.findViewWithTag(id).findViewById(R.id.linearLayout);
                            LinearLayout fixedLinearLayout = fixedColumn.findViewWithTag(id).findViewById(R.id.performance_reports_fixed_column_main_list_layout);
                            final TableLayout subListTableLayoutTypeScrollable = scrollablePart.findViewWithTag(id).findViewById(R.id.table_layout);
                            final View subListTableLayoutTypeScrollableDivider = scrollablePart.findViewWithTag(id).findViewById(R.id.tabLayout_sublist_divider_line);

                            if (getContext() != null) {
                                // The fixed half's sublist visibility decides the direction:
                                // visible collapses both halves to a white background; hidden
                                // expands both with the gray background.
                                if (subListFixedColumn.getVisibility() == View.VISIBLE) {
                                    final TableLayout subListTableLayoutScrollable = scrollablePart.findViewWithTag(id).findViewById(R.id.table_layout);
                                    final View subListDividerScrollable = scrollablePart.findViewWithTag(id).findViewById(R.id.tabLayout_sublist_divider_line);
                                    subListFixedColumn.setVisibility(View.GONE);
                                    subListDivider.setVisibility(View.GONE);
                                    subListTableLayoutScrollable.setVisibility(View.GONE);
                                    subListDividerScrollable.setVisibility(View.GONE);
                                    rowLinearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                                    fixedLinearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                                } else {
                                    subListFixedColumn.setVisibility(View.VISIBLE);
                                    subListDivider.setVisibility(View.VISIBLE);
                                    rowLinearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.gray_f7f7f7));
                                    fixedLinearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.gray_f7f7f7));
                                    subListTableLayoutTypeScrollable.setVisibility(View.VISIBLE);
                                    subListTableLayoutTypeScrollableDivider.setVisibility(View.VISIBLE);
                                }
                                fixedColumn.setDividerDrawable(getResources().getDrawable(R.drawable.divider_line, getContext().getTheme()));
                                scrollablePart.setDividerDrawable(getResources().getDrawable(R.drawable.divider_line, getContext().getTheme()));
                            }
                        }
                    });
                }

                // Same toggle started from the scrollable half; here the scrollable sublist's
                // visibility decides, and middle dividers are switched on for both tables.
                if (getContext() != null && !CommonUtils.isNullOrEmpty(divisionTypeEnums == QbankEnums.DivisionTypeEnums.SUBJECTS ? itemView.getDivList() : itemView.getSuperDivList())) {
                    viewOtherColums.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //select tablayout even for system layout
                            TableLayout fixedColumn;
                            TableLayout scrollablePart;
                            if (divisionTypeEnums == QbankEnums.DivisionTypeEnums.SYSTEMS) {
                                fixedColumn = systemFixedColumn;
                                scrollablePart = systemScrollablePart;
                            } else if (divisionTypeEnums == QbankEnums.DivisionTypeEnums.CLIENT_NEEDS) {
                                fixedColumn = clientNeedsFixedColumn;
                                scrollablePart = clientNeedsScrollablePart;
                            } else {
                                fixedColumn = subjectFixedColumn;
                                scrollablePart = subjectScrollablePart;
                            }
                            Integer id = (Integer) v.getTag();
                            TableLayout subListTableLayoutScrollable = scrollablePart.findViewWithTag(id).findViewById(R.id.table_layout);
                            TableLayout subListTableLayoutFixedColumn = fixedColumn.findViewWithTag(id).findViewById(R.id.table_layout);
                            LinearLayout rowLinearLayout = scrollablePart.findViewWithTag(id).findViewById(R.id.linearLayout);
                            LinearLayout fixedLinearLayout = fixedColumn.findViewWithTag(id).findViewById(R.id.performance_reports_fixed_column_main_list_layout);
                            View subListTableLayoutScrollableDivider = scrollablePart.findViewWithTag(id).findViewById(R.id.tabLayout_sublist_divider_line);
                            View subListTableLayoutFixedColumnDivider = fixedColumn.findViewWithTag(id).findViewById(R.id.tabLayout_sublist_divider_line);
                            if (getContext() != null) {
                                if (subListTableLayoutScrollable.getVisibility() == View.VISIBLE) {
                                    subListTableLayoutScrollable.setVisibility(View.GONE);
                                    subListTableLayoutFixedColumn.setVisibility(View.GONE);
                                    rowLinearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white, null));
                                    fixedLinearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white, null));
                                    subListTableLayoutScrollableDivider.setVisibility(View.GONE);
                                    subListTableLayoutFixedColumnDivider.setVisibility(View.GONE);
                                } else {
                                    subListTableLayoutScrollable.setVisibility(View.VISIBLE);
                                    subListTableLayoutFixedColumn.setVisibility(View.VISIBLE);
                                    rowLinearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.gray_f7f7f7, null));
                                    fixedLinearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.gray_f7f7f7, null));
                                    subListTableLayoutFixedColumnDivider.setVisibility(View.VISIBLE);
                                    subListTableLayoutScrollableDivider.setVisibility(View.VISIBLE);
                                }
                                fixedColumn.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                                scrollablePart.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                                fixedColumn.setDividerDrawable(getResources().getDrawable(R.drawable.divider_line, getContext().getTheme()));
                                scrollablePart.setDividerDrawable(getResources().getDrawable(R.drawable.divider_line, getContext().getTheme()));
                            }
                        }
                    });
                }

                // A long press on either half opens the review dialog for the division found by
                // the row's id tag; returning true consumes the press so no click follows.
                Viewfirstcolumn.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showDialog(v, divisionTypeEnums);
                        return true;
                    }
                });

                viewOtherColums.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showDialog(v, divisionTypeEnums);
                        return true;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * With firstElement true, returns the header cell for the NAME category only, for the fixed
     * column, or a blank View when the map has no NAME entry. Otherwise returns one inflated row
     * holding the header cells of every other category, in map order. A click passes the clicked
     * cell's Integer tag to the update method for this division type, then rebinds that table
     * without chaining.
     */
    private View getSubListHeaderView(LinkedHashMap<QbankEnums.PerformanceReportHeaderCategory, Boolean> headerCategoryMap, boolean firstElement, final QbankEnums.DivisionTypeEnums divisionTypeEnums) {
        View view = new View(getContext());
        if (firstElement) {
            for (final Map.Entry<QbankEnums.PerformanceReportHeaderCategory, Boolean> entry : headerCategoryMap.entrySet()) {
                if (entry.getKey() != QbankEnums.PerformanceReportHeaderCategory.NAME) {
                    continue;
                }
                view = CommonViewUtils.getHeaderView(inflater, entry.getKey().getHeaderCategoryDesc(), entry.getValue(), entry.getKey().getHeaderCategoryId(), getContext(), viewModel.isNgn);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (divisionTypeEnums == QbankEnums.DivisionTypeEnums.CLIENT_NEEDS) {
                            viewModel.updateClientNeedsHeaderCategoryMapValue((Integer) v.getTag(), divisionTypeEnums);
                        } else if (divisionTypeEnums == QbankEnums.DivisionTypeEnums.SYSTEMS) {
                            viewModel.updateSystemHeaderCategoryMapValue((Integer) v.getTag(), divisionTypeEnums);
                        } else {
                            viewModel.updateSubjectHeaderCategoryMapValue((Integer) v.getTag(), divisionTypeEnums);
                        }
                        displayGridLayout(divisionTypeEnums, false);
                    }
                });
                break;
            }
        } else {
            view = getLayoutInflater().inflate(R.layout.performance_reports_scrollview_item, null);
            LinearLayout linearLayout = view.findViewById(R.id.linearLayout);
            for (final Map.Entry<QbankEnums.PerformanceReportHeaderCategory, Boolean> entry : headerCategoryMap.entrySet()) {
                // always name is displayed in fixed column header as first column header
                if (entry.getKey() == QbankEnums.PerformanceReportHeaderCategory.NAME) {
                    continue;
                }
                View headerViewHolder;
                if (entry.getKey().getHeaderCategoryId() == headerCategoryMap.size() - 1) {
                    headerViewHolder = CommonViewUtils.getHeaderView(inflater, entry.getKey().getHeaderCategoryDesc(), entry.getValue(), entry.getKey().getHeaderCategoryId(), getContext(), viewModel.isNgn);
                } else {
                    headerViewHolder = CommonViewUtils.getHeaderView(inflater, entry.getKey().getHeaderCategoryDesc(), entry.getValue(), entry.getKey().getHeaderCategoryId(), getContext(), viewModel.isNgn);
                }
                linearLayout.addView(headerViewHolder);

                headerViewHolder.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The ACTION column header ignores clicks, so it never changes the header
                        // map.
                        if (entry.getKey() == QbankEnums.PerformanceReportHeaderCategory.ACTION) {
                            return;
                        }
                        if (divisionTypeEnums == QbankEnums.DivisionTypeEnums.CLIENT_NEEDS) {
                            viewModel.updateClientNeedsHeaderCategoryMapValue((Integer) v.getTag(), divisionTypeEnums);
                        } else if (divisionTypeEnums == QbankEnums.DivisionTypeEnums.SYSTEMS) {
                            viewModel.updateSystemHeaderCategoryMapValue((Integer) v.getTag(), divisionTypeEnums);
                        } else {
                            viewModel.updateSubjectHeaderCategoryMapValue((Integer) v.getTag(), divisionTypeEnums);
                        }
                        displayGridLayout(divisionTypeEnums, false);
                    }
                });
            }
        }
        return view;
    }

    /**
     * Builds the statistics half of one row. Cells in order: total (correct + incorrect +
     * omitted), points "scored/total" when points are shown, correct, incorrect and omitted as
     * "count (percent%)", then the empty action cell. Percents are truncated by the int cast, e.g.
     * 6 correct at 60.9 gives "6 (60%)". Child rows repeat the same cells without an action cell.
     */
    private View getOtherColumnsView(PerformanceDiv performanceSubjectList, int i, QbankEnums.DivisionTypeEnums divisionTypeEnums, boolean isFirstItem) {
        View view = getLayoutInflater().inflate(R.layout.performance_reports_scrollview_item, null);
        LinearLayout linearLayoutMainList = view.findViewById(R.id.linearLayout);
        linearLayoutMainList.addView(CommonViewUtils.getFirstItemMainView(inflater, String.valueOf(performanceSubjectList.getCorrectCount() + performanceSubjectList.getIncorrectCount() + performanceSubjectList.getOmittedCount()), false, i));
        if (CommonUtils.showPointsScored(viewModel.isNgn, viewModel.qbankId, viewModel.topLevelProduct)) {
            linearLayoutMainList.addView(CommonViewUtils.getFirstItemMainView(inflater, performanceSubjectList.getWeightScored() + "/" + performanceSubjectList.getTotalWeight(), false, i));
        }
        linearLayoutMainList.addView(CommonViewUtils.getFirstItemMainView(inflater, performanceSubjectList.getCorrectCount() + " (" + (int) performanceSubjectList.getCorrectPercent() + "%)", false, i));
        linearLayoutMainList.addView(CommonViewUtils.getFirstItemMainView(inflater, performanceSubjectList.getIncorrectCount() + " (" + (int) performanceSubjectList.getIncorrectPercent() + "%)", false, i));
        linearLayoutMainList.addView(CommonViewUtils.getFirstItemMainView(inflater, performanceSubjectList.getOmittedCount() + " (" + (int) performanceSubjectList.getOmittedPercent() + "%)", false, i));
        linearLayoutMainList.addView(CommonViewUtils.getFirstItemMainView(inflater, "", true, i));
        List<PerformanceDiv> subList = viewModel.getSubListForSelectedCategory(divisionTypeEnums, performanceSubjectList);
        if (getContext() != null && !CommonUtils.isNullOrEmpty(subList)) {
            for (int subIndex = 0; subIndex < subList.size(); subIndex++) {
                View subListHeaderScrollable = getLayoutInflater().inflate(R.layout.performance_reports_scrollview_sublist_item, null);
                LinearLayout subLinearLayout = subListHeaderScrollable.findViewById(R.id.linearLayout_sublist);
                TableLayout tableLayout = view.findViewById(R.id.table_layout);
                // The first row is built expanded with the gray background, as getFirstColumnView
                // does for the fixed half, so both halves start in the same state.
                if (isFirstItem) {
                    tableLayout.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.tabLayout_sublist_divider_line).setVisibility(View.VISIBLE);
                    if (getContext() != null) {
                        linearLayoutMainList.setBackgroundColor(getContext().getResources().getColor(R.color.gray_f7f7f7, null));
                    }
                }

                subLinearLayout.addView(CommonViewUtils.getFirstSubListItem(inflater, String.valueOf(subList.get(subIndex).getCorrectCount() + subList.get(subIndex).getIncorrectCount() + subList.get(subIndex).getOmittedCount()), false, false));
                if (CommonUtils.showPointsScored(viewModel.isNgn, viewModel.qbankId, viewModel.topLevelProduct)) {
                    subLinearLayout.addView(CommonViewUtils.getFirstSubListItem(inflater, subList.get(subIndex).getWeightScored() + "/" + subList.get(subIndex).getTotalWeight(), false, false));
                }
                subLinearLayout.addView(CommonViewUtils.getFirstSubListItem(inflater, subList.get(subIndex).getCorrectCount() + " (" + (int) subList.get(subIndex).getCorrectPercent() + "%)", false, false));
                subLinearLayout.addView(CommonViewUtils.getFirstSubListItem(inflater, subList.get(subIndex).getIncorrectCount() + " (" + (int) subList.get(subIndex).getIncorrectPercent() + "%)", false, false));
                subLinearLayout.addView(CommonViewUtils.getFirstSubListItem(inflater, subList.get(subIndex).getOmittedCount() + " (" + (int) subList.get(subIndex).getOmittedPercent() + "%)", false, false));
                tableLayout.addView(subListHeaderScrollable);
            }
        }
        return view;
    }

    /**
     * Builds the fixed half of one row: the division name, a score bar drawn from the correct,
     * incorrect and omitted counts and the saved score-bar selection, and one name cell per child
     * in the nested table.
     */
    private View getFirstColumnView(final LayoutInflater inflater, int index, List<PerformanceDiv> performanceSubjectList, List<PerformanceDiv> childSubList, boolean isFirstItem) {
        View view = inflater.inflate(R.layout.perfomance_reports_first_column_with_tablayout, null);
        TextView textView = view.findViewById(R.id.mainTextView);
        textView.setTag("mainTextView");
        textView.setText(performanceSubjectList.get(index).getDivName());
        ImageView imageView = view.findViewById(R.id.performanceBarImg);
        imageView.setTag("performanceBarImg");
        int total = performanceSubjectList.get(index).getCorrectCount() + performanceSubjectList.get(index).getIncorrectCount() + performanceSubjectList.get(index).getOmittedCount();
        imageView.setImageDrawable(new PerformanceBarDrawable(getContext(), performanceSubjectList.get(index).getCorrectCount(), performanceSubjectList.get(index).getIncorrectCount(),
                performanceSubjectList.get(index).getOmittedCount(), viewModel.scoreBarDisplaySelectionMapSaved, total));
        if (getContext() != null && !CommonUtils.isNullOrEmpty(childSubList)) {
            for (int subIndex = 0; subIndex < childSubList.size(); subIndex++) {
                TableLayout tableLayout = view.findViewById(R.id.table_layout);
                if (isFirstItem) {
                    tableLayout.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.tabLayout_sublist_divider_line).setVisibility(View.VISIBLE);
                    if (getContext() != null) {
                        view.findViewById(R.id.performance_reports_fixed_column_main_list_layout).setBackgroundColor(getContext().getResources().getColor(R.color.gray_f7f7f7, null));
                    }
                }
                tableLayout.addView(CommonViewUtils.getFirstSubListItem(inflater, childSubList.get(subIndex).getDivName(), true, false));
                // The nested table's tag is overwritten on each pass, so it ends tagged with the
                // last child's id.
                tableLayout.setTag(childSubList.get(subIndex).getDivId());
            }
        }
        return view;
    }

    /**
     * Filter button visibility is set only once data is displayed; before that setToolbar keeps it
     * hidden.
     */
    private void initializeFilter() {
        if (viewModel.displayView.get()) {
            showHideFilterButton();
        }
    }

    /**
     * A new bottom sheet and filter view are built on every setViews call, so listeners and list
     * adapters are attached again each time. NGN shows a question-type list of TYPE_0, TYPE_5 and
     * TYPE_6 and hides the test-result section; other products keep that section but dimmed.
     */
    private void initializeView() {
        View bottomSheetView = getLayoutInflater().inflate(R.layout.test_result_filter_layout, null);
        bottomSheetView.findViewById(R.id.sortByNarrowByPopupViewParent).setVisibility(View.VISIBLE);
        if (getContext() != null) {
            filterBottomSheetDialog = new BottomSheetDialog(getContext());
            filterBottomSheetDialog.setContentView(bottomSheetView);
            filterView = bottomSheetView.findViewById(R.id.sortByNarrowByPopupView);
            scoreDisplayLayout = bottomSheetView.findViewById(R.id.scoreBarDisplayLayout);
            filterByQuestionTypeListView = filterView.findViewById(R.id.filterByQuestionTypeList);
            // Disables the narrow-by row in the filter view.
            filterView.findViewById(R.id.narrowByLayout).setEnabled(false);
            applyFilterBottomSheetListeners();
            applyFilterViewListeners();
            if (viewModel.isNgn) {
                viewModel.narrowByNgnSimQuestionTypeLabelArr = new ArrayList<>(Arrays.asList(new QbankEnums.QuestionTypeForCreateTest[]{QbankEnums.QuestionTypeForCreateTest.TYPE_0, QbankEnums.QuestionTypeForCreateTest.TYPE_5, QbankEnums.QuestionTypeForCreateTest.TYPE_6}));
                CommonUtils.showHideGone(filterView.findViewById(R.id.testResultFilterlayout), false);
                CommonUtils.showHideGone(filterView.findViewById(R.id.questionTypeFilterlayout), true);
                buildUserSelectedNarrowByMap();
                reviewNarrowByNgnQuestionType();
                setFilterViewForNgn();
            } else {
                dimTestResultsSection();
            }
            // The tablet answer-changes block is shown for NCLEX non-simulation forms, unless the
            // current performance is an adaptive test.
            if (CommonUtils.isNclexAndNotSim(viewModel.qbankId, viewModel.formId) && !viewModel.cumPerformance.get().isAdaptiveTest() && viewModel.isTablet) {
                binding.layoutAnswerChanges.tvInfo.setVisibility(View.VISIBLE);
                bindAnswerData(binding.layoutAnswerChanges);
            }
        }
        // A sheet that was open before recreation is shown again; false here means "currently
        // closed", so showHideFilterMenu opens it.
        if (filterView != null && viewModel.isFilterViewOpened) {
            showHideFilterMenu(false);
        }
    }

    // building user selected narrow by map with all question types checked
    private void buildUserSelectedNarrowByMap() {
        // Built only when no applied selection exists, so a selection the user applied survives
        // repeated setViews calls and recreation. TYPE_6 is labelled with the R.string.ngn text;
        // the other types use their own description.
        if (CommonUtils.isNullOrEmpty(viewModel.userSelectedNgnSimQuestionTypeNarrowByMap)) {
            viewModel.userSelectedNgnSimQuestionTypeNarrowByMap = new LinkedHashMap<>();
            if (!CommonUtils.isNullOrEmpty(viewModel.narrowByNgnSimQuestionTypeLabelArr)) {
                for (int i = 0; i < viewModel.narrowByNgnSimQuestionTypeLabelArr.size(); i++) {
                    NarrowBy narrowBy = new NarrowBy();
                    narrowBy.setNarrowById(viewModel.narrowByNgnSimQuestionTypeLabelArr.get(i).getQuestionTypeId());
                    narrowBy.setNarrowByDesc(viewModel.narrowByNgnSimQuestionTypeLabelArr.get(i).getQuestionTypeId() == QbankEnums.QuestionTypeForCreateTest.TYPE_6.getQuestionTypeId() ?
                            getResources().getString(R.string.ngn) : viewModel.narrowByNgnSimQuestionTypeLabelArr.get(i).getMcqOrTbsTypeDesc());
                    narrowBy.setChecked(true);
                    viewModel.userSelectedNgnSimQuestionTypeNarrowByMap.put(viewModel.narrowByNgnSimQuestionTypeLabelArr.get(i), narrowBy);
                }
            }
        }
    }

    //Update the viewmodel temp map whenever check status is modified and update that temp map till completion of a filter list
    //use only for items present in question type list
    private void reviewNarrowByNgnQuestionType() {
        // The temp map is refreshed from the applied map first, so the list and summary start from
        // the applied state unless the sheet was already open.
        updateTempNarrowByMap();
        // update the narrow by string
        updateNarrowByQuestionTypeSelectedString(viewModel.tempSelectedNgnSimQuestionTypeNarrowByMap);
        // The adapter wraps the temp map, so toggles made in the list change only the temp map
        // until Apply copies it.
        narrowByQuestionTypeListAdapter = new ListAdapter(subscriptionActivity, viewModel.tempSelectedNgnSimQuestionTypeNarrowByMap, "Narrow By", 2, true);
        filterByQuestionTypeListView.setAdapter(narrowByQuestionTypeListAdapter);
        filterByQuestionTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                View view_checkbox = view.findViewById(R.id.checkBoxTV);
                // The label view's tag holds the question type id; the checkbox tag "check" marks
                // a row that is currently checked, so this tap unchecks it.
                int key = Integer.valueOf(view.findViewById(R.id.label).getTag().toString());
                if (view_checkbox.getTag().equals("check")) {
                    // TYPE_0 works as "all": tapping it sets every type to the same state.
                    // Unchecking any single type also unchecks TYPE_0. Checking one rechecks
                    // TYPE_0 only when isAllNarrowByQuestionTypeSelected reports every type
                    // chosen. E.g. with all three checked, tapping TYPE_5 leaves only TYPE_6
                    // checked.
                    if (key == QbankEnums.QuestionTypeForCreateTest.TYPE_0.getQuestionTypeId()) {
                        for (Map.Entry<QbankEnums.QuestionTypeForCreateTest, NarrowBy> entry : viewModel.tempSelectedNgnSimQuestionTypeNarrowByMap.entrySet()) {
                            entry.getValue().setChecked(false);
                        }
                    } else {
                        if (viewModel.tempSelectedNgnSimQuestionTypeNarrowByMap.get(QbankEnums.QuestionTypeForCreateTest.getQuestionTypeById(key)) != null) {
                            viewModel.tempSelectedNgnSimQuestionTypeNarrowByMap.get(QbankEnums.QuestionTypeForCreateTest.getQuestionTypeById(key)).setChecked(false);
                        }
                        if (viewModel.tempSelectedNgnSimQuestionTypeNarrowByMap.get(QbankEnums.QuestionTypeForCreateTest.TYPE_0) != null) {
                            viewModel.tempSelectedNgnSimQuestionTypeNarrowByMap.get(QbankEnums.QuestionTypeForCreateTest.TYPE_0).setChecked(false);
                        }
                    }
                } else {
                    if (key == QbankEnums.QuestionTypeForCreateTest.TYPE_0.getQuestionTypeId()) {
                        for (Map.Entry<QbankEnums.QuestionTypeForCreateTest, NarrowBy> entry : viewModel.tempSelectedNgnSimQuestionTypeNarrowByMap.entrySet()) {
                            entry.getValue().setChecked(true);
                        }
                    } else {
                        if (viewModel.tempSelectedNgnSimQuestionTypeNarrowByMap.get(QbankEnums.QuestionTypeForCreateTest.getQuestionTypeById(key)) != null) {
                            viewModel.tempSelectedNgnSimQuestionTypeNarrowByMap.get(QbankEnums.QuestionTypeForCreateTest.getQuestionTypeById(key)).setChecked(true);
                        }
                        if (viewModel.isAllNarrowByQuestionTypeSelected() && viewModel.tempSelectedNgnSimQuestionTypeNarrowByMap.get(QbankEnums.QuestionTypeForCreateTest.TYPE_0) != null) {
                            viewModel.tempSelectedNgnSimQuestionTypeNarrowByMap.get(QbankEnums.QuestionTypeForCreateTest.TYPE_0).setChecked(true);
                        }
                    }
                }
                // The summary text and the list are refreshed after every tap so both show the
                // temp state.
                updateNarrowByQuestionTypeSelectedString(viewModel.tempSelectedNgnSimQuestionTypeNarrowByMap);
                narrowByQuestionTypeListAdapter.notifyDataSetChanged();
            }
        });

    }

    private void setFilterViewForNgn() {
        // For NGN the answer-status row takes the answer_status title, its score-bar header is
        // hidden, and the summary text is pinned to the start edge.
        TextView textViewAnswerStatustv = filterView.findViewById(R.id.testAnalysisTV);
        textViewAnswerStatustv.setText(getResources().getString(R.string.answer_status));

        View socreBarHeaderTv = filterView.findViewById(R.id.scorBarHeaderTv);
        //for NGN question no need to show score bar headertv
        socreBarHeaderTv.setVisibility(View.GONE);

        TextView scoreBarSelectedStringTV = filterView.findViewById(R.id.scorBarSelectedStringTV);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scoreBarSelectedStringTV.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        scoreBarSelectedStringTV.setLayoutParams(layoutParams);
    }

    private void updateNarrowByQuestionTypeSelectedString(Map<QbankEnums.QuestionTypeForCreateTest, NarrowBy> tempSelectedNarrowByMap) {
        // Acts only when the map has a TYPE_0 entry. Checked TYPE_0 shows its own description;
        // otherwise the first checked entry in map order is shown, e.g. TYPE_6's text when only it
        // is checked, and "No Selection" when none are. The text goes to
        // narrowByQuestionTypeSelectedStringTV.
        if (tempSelectedNarrowByMap != null && tempSelectedNarrowByMap.get(QbankEnums.QuestionTypeForCreateTest.TYPE_0) != null) {
            String tempNarryByString = null;
            if (tempSelectedNarrowByMap.get(QbankEnums.QuestionTypeForCreateTest.TYPE_0).isChecked()) {
                tempNarryByString = QbankEnums.QuestionTypeForCreateTest.TYPE_0.getMcqOrTbsTypeDesc();
            } else {
                // first checked question type
                for (Map.Entry<QbankEnums.QuestionTypeForCreateTest, NarrowBy> entry : tempSelectedNarrowByMap.entrySet()) {
                    if (entry.getValue().isChecked() && tempNarryByString == null) {
                        tempNarryByString = entry.getValue().getNarrowByDesc();
                    }
                }
                if (tempNarryByString == null) {
                    tempNarryByString = "No Selection";
                }
            }
            if (filterView.findViewById(R.id.narrowBySelectedStringTV) != null) {
                CustomTextView narrowBySelectedStringTV = filterView.findViewById(R.id.narrowByQuestionTypeSelectedStringTV);
                narrowBySelectedStringTV.setText(tempNarryByString);
            }
        }
    }

    /**
     * Copies the applied selection into the temp map as new NarrowBy objects, so editing the temp
     * map never changes the applied one. The copy is skipped while the sheet is open, which keeps
     * in-progress edits across recreation. Keys absent from the applied map are left as they are
     * in the temp map.
     */
    private void updateTempNarrowByMap() {
        if (viewModel.tempSelectedNgnSimQuestionTypeNarrowByMap == null) {
            viewModel.tempSelectedNgnSimQuestionTypeNarrowByMap = new LinkedHashMap<>();
        }
        if (!viewModel.isFilterViewOpened && viewModel.userSelectedNgnSimQuestionTypeNarrowByMap != null) {
            for (Map.Entry<QbankEnums.QuestionTypeForCreateTest, NarrowBy> entry : viewModel.userSelectedNgnSimQuestionTypeNarrowByMap.entrySet()) {
                NarrowBy narrowBy = new NarrowBy();
                narrowBy.setNarrowById(entry.getValue().getNarrowById());
                narrowBy.setNarrowByDesc(entry.getValue().getNarrowByDesc());
                narrowBy.setChecked(entry.getValue().isChecked());
                viewModel.tempSelectedNgnSimQuestionTypeNarrowByMap.put(entry.getKey(), narrowBy);
            }
        }
    }

    private void applyFilterBottomSheetListeners() {
        filterBottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                BottomSheetDialog d = (BottomSheetDialog) dialog;
                // The bottom sheet opens fully in landscape and half-expanded in portrait.
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    } else {
                        behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                    }
                }
            }
        });

        filterBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal resets the open flags and returns the sheet to its header page for
                // the next opening.
                viewModel.isFilterViewOpened = false;
                viewModel.isAnswerStatusListVisible = false;
                viewModel.isQuestionTypeListVisible = false;
                if (filterView.findViewById(R.id.filterHeaderScrollView) != null && filterView.findViewById(R.id.filterContenHolderListLayout) != null) {
                    filterView.findViewById(R.id.filterContenHolderListLayout).setVisibility(View.GONE);
                    filterView.findViewById(R.id.filterHeaderScrollView).setVisibility(View.VISIBLE);
                }
                // The recopy also runs after Apply, since closeFilterView dismisses the sheet. By
                // then updateSelectedNarrowByMap has already copied the temp edits into the
                // applied map, and isFilterViewOpened is false, so the recopy keeps the applied
                // values.
                if (!viewModel.isDoneButtonClicked && viewModel.isNgn) {
                    updateTempNarrowByMap();//revert unapplied changes on cancel button click or outside touch
                    if (narrowByQuestionTypeListAdapter != null)
                        narrowByQuestionTypeListAdapter.updateMap(viewModel.tempSelectedNgnSimQuestionTypeNarrowByMap);
                    updateNarrowByQuestionTypeSelectedString(viewModel.tempSelectedNgnSimQuestionTypeNarrowByMap);
                }
                // The flag is cleared on every dismissal so it counts for one closing only.
                viewModel.isDoneButtonClicked = false;
            }
        });
    }

    private void setClickListeners() {
        binding.getRoot().requestFocus();//To set focus to root element so as to avoid panel in focus
        binding.superDivisionHeader.setOnClickListener(this);
        binding.subDivisionHeader.setOnClickListener(this);
        binding.clientNeedsHeader.setOnClickListener(this);
        binding.tvDifficultyLevelInfo.setOnClickListener(this);
        binding.tvPercentileInfo.setOnClickListener(this);
        binding.tvLevelOfPreparednessInfo.setOnClickListener(this);
        binding.tvRefreshCatPerformance.setOnClickListener(this);
        // Optional bindings absent from the current layout variant are skipped.
        if (binding.layoutAnswerChanges != null)
            binding.layoutAnswerChanges.tvInfo.setOnClickListener(this);
        if (binding.tvLevelOfPreparednessUpDownImage != null)
            binding.tvLevelOfPreparednessUpDownImage.setOnClickListener(this);
        if (binding.tvDifficultyLevelUpDownImage != null)
            binding.tvDifficultyLevelUpDownImage.setOnClickListener(this);
    }

    private void applyFilterViewListeners() {
        // set click listener
        if (filterView != null) {
            // Each control is optional in the layout and, when present, sends clicks to onClick,
            // which tells them apart by their string tags.
            if (filterView.findViewById(R.id.applyFilterTv) != null)
                filterView.findViewById(R.id.applyFilterTv).setOnClickListener(this);
            if (filterView.findViewById(R.id.BackButton) != null) {
                filterView.findViewById(R.id.BackButton).setOnClickListener(this);
            }
            if (filterView.findViewById(R.id.narrowByLayout) != null)
                filterView.findViewById(R.id.narrowByLayout).setOnClickListener(this);
            if (filterView.findViewById(R.id.scorBarDisplayLayout) != null)
                filterView.findViewById(R.id.scorBarDisplayLayout).setOnClickListener(this);
            if (filterView.findViewById(R.id.questionTypeLayout) != null)
                filterView.findViewById(R.id.questionTypeLayout).setOnClickListener(this);
        }
    }

    /**
     * Rows sit at the odd child indices 1, 3, 5 and so on. Each child with a row binding takes the
     * next label and number; children without one are skipped and use no item, and rows beyond the
     * data are hidden. E.g. with three items, rows at indices 1, 3 and 5 are filled and a row at 7
     * is hidden. numberArray must be at least as long as itemArray.
     */
    private static void bindDataToDataBlock(OverallPerformanceStandardDataBlockBinding dataBlockBinding, String header, String[] itemArray, String[] numberArray) {
        dataBlockBinding.setHeader(header);
        int k = 1;
        for (int i = 1; i < dataBlockBinding.master.getChildCount(); i++, i++) {
            OverallPerformanceDataBlockRowBinding rowBinding = DataBindingUtil.getBinding(dataBlockBinding.master.getChildAt(i));
            if (rowBinding != null) {
                int j = k - 1;
                if (j >= itemArray.length) {
                    rowBinding.getRoot().setVisibility(View.GONE);
                } else {
                    rowBinding.getRoot().setVisibility(View.VISIBLE);
                    bindDataToDataBlockRow(rowBinding, itemArray[j], numberArray[j], -1);
                    k++;
                }
            }
        }
    }

    //data block for ngn sim
    private static void bindDataToDataBlockForNgnSim(NgnSimOverallPerformanceStandardDataBlockBinding dataBlockBinding, String header, String[] itemArray, String[] numberArray) {
        dataBlockBinding.setHeader(header);
        int k = 1;
        for (int i = 0; i < dataBlockBinding.master.getChildCount(); i++, i++) {
            LinearLayout layoutCol = (LinearLayout) dataBlockBinding.master.getChildAt(i);
            OverallPerformanceDataBlockColBinding rowBinding = DataBindingUtil.getBinding(layoutCol.getChildAt(0));
            if (rowBinding != null) {
                int j = k - 1;
                if (j >= itemArray.length) {
                    rowBinding.getRoot().setVisibility(View.GONE);
                } else {
                    rowBinding.getRoot().setVisibility(View.VISIBLE);
                    rowBinding.setText(itemArray[j]);
                    rowBinding.setNumber(numberArray[j]);
                    k++;
                }
            }
        }
    }

    /**
     * A color of -1 means none; in this fragment the only caller passes -1, so the percentile
     * circle is never touched from here.
     */
    private static void bindDataToDataBlockRow(OverallPerformanceDataBlockRowBinding dataBlockRowBinding, String text, String number, int color) {
        dataBlockRowBinding.setText(text);
        dataBlockRowBinding.setNumber(number);
        if (color != -1 && dataBlockRowBinding.percentileRankCircle != null) {
            dataBlockRowBinding.percentileRankCircle.setTextColor(color);
            dataBlockRowBinding.percentileRankCircle.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter is the current open state: true closes the sheet, false opens it. On a fresh
     * open the unsaved score-bar map is reset to the last saved selection; when the sheet was
     * already open (after recreation), in-progress choices are kept. The checkbox list is rebuilt,
     * and any content page that was showing is restored, before the dialog shows.
     */
    private void showHideFilterMenu(Boolean isFilterViewOpened) {
        if (isFilterViewOpened) {
            closeFilterView();
        } else {
            CommonUtils.closeKeyBoard(getActivity());
            if (!viewModel.isFilterViewOpened) {
                viewModel.setScoreBarMapToPreviousSelection();
            }
            setScoreDisplayViews();

            if (viewModel.isAnswerStatusListVisible ||
                    viewModel.isQuestionTypeListVisible) {
                //to show question list previous selection view
                showFilterOptions();
            }
            filterBottomSheetDialog.show();
            viewModel.isFilterViewOpened = true;
        }
    }

    private void closeFilterView() {
        // Cleared before dismiss so the dismiss listener's updateTempNarrowByMap sees the sheet as
        // closed and copies the applied map.
        viewModel.isFilterViewOpened = false;
        if (filterBottomSheetDialog != null && filterBottomSheetDialog.isShowing())
            filterBottomSheetDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.superDivisionHeader) {
            // Each section header toggles the observable that expands or collapses its section.
            viewModel.isSubjectsVisible.set(CommonUtils.getInvertedValue(viewModel.isSubjectsVisible));
        } else if (v.getId() == R.id.subDivisionHeader) {
            viewModel.isSystemsVisible.set(CommonUtils.getInvertedValue(viewModel.isSystemsVisible));
        } else if (v.getId() == R.id.clientNeedsHeader) {
            viewModel.isClientNeedsVisible.set(CommonUtils.getInvertedValue(viewModel.isClientNeedsVisible));
        } else if (v.getId() == R.id.tvLevelOfPreparednessUpDownImage) {
            viewModel.isLevelOfPreparednessVisible.set(CommonUtils.getInvertedValue(viewModel.isLevelOfPreparednessVisible));
        } else if (v.getId() == R.id.tvDifficultyLevelUpDownImage) {
            viewModel.isDifficultyLevelVisible.set(CommonUtils.getInvertedValue(viewModel.isDifficultyLevelVisible));
        } else if (v.getId() == R.id.tvDifficultyLevelInfo) {
            // Tooltips sit to the side on tablets and above the view on phones; the difficulty
            // text gets " CAT" inserted for adaptive tests.
            CommonViewUtils.showNclexTestTooltip(v, viewModel.isTablet ? ViewToolTip.Position.RIGHT : ViewToolTip.Position.TOP, null, viewModel.isTablet, R.string.difficulty_level, getString(R.string.adaptive_test_difficulty_level_tooltip_description, viewModel.cumPerformance.get().isAdaptiveTest() ? " CAT" : ""));
        } else if (v.getId() == R.id.tvLevelOfPreparednessInfo) {
            CommonViewUtils.showNclexTestTooltip(v, viewModel.isTablet ? ViewToolTip.Position.LEFT : ViewToolTip.Position.TOP, null, viewModel.isTablet, R.string.your_readiness, getString(R.string.adaptive_test_level_of_preparedness_tooltip_description, "CAT", getString(R.string.cat_results_performance_calculation_criteria_tooltip_description)));
        } else if (v.getId() == R.id.tvPercentileInfo) {
            CommonViewUtils.showNclexTestTooltip(v, viewModel.isTablet ? ViewToolTip.Position.LEFT : ViewToolTip.Position.TOP, null, viewModel.isTablet, R.string.percentile, getString(R.string.adaptive_test_percentile_description));
        } else if (v.getId() == R.id.tvInfo) {
            CommonViewUtils.showNclexTestTooltip(v, ViewToolTip.Position.LEFT, null, viewModel.isTablet, R.string.empty_string, getString(R.string.answer_changes_description));
        } else if (v.getId() == R.id.tvRefreshCatPerformance) {
            // Views reaching the tag checks below must carry a tag; a view with none would make
            // toString throw NullPointerException.
            viewModel.recalculateCatPerformance();
        } else if (v.getTag().toString().equals("FILTER_BY")) {
            showHideFilterMenu(viewModel.isFilterViewOpened);
        } else if (v.getTag().toString().equals("APPLY")) {
            // Apply runs in order: commit temp selections, apply them in the view model, drop
            // cached rows, rebind subjects (which chains to systems), then close the sheet.
            updateSelectedNarrowByMap();//update selected values to viewmodel selected map before applying filter
            viewModel.applyFilterOptions();
            clearViewMaps();
            displayGridLayout(QbankEnums.DivisionTypeEnums.SUBJECTS, true);
            closeFilterView();
        } else if (v.getTag().toString().equals("BACK")) {
            onBackPressInsideFilterPopup();
        } else if (v.getTag().toString().equals("TEST_ANALYSIS")) {
            viewModel.isAnswerStatusListVisible = true;
            showFilterOptions();
        } else if (v.getTag().toString().equals("NARROW_BY_QUESTION_TYPES")) {
            viewModel.isQuestionTypeListVisible = true;
            showFilterOptions();
        }
    }

    // update selected filter before applying filter
    private void updateSelectedNarrowByMap() {
        if (viewModel.userSelectedNgnSimQuestionTypeNarrowByMap == null) {
            viewModel.userSelectedNgnSimQuestionTypeNarrowByMap = new LinkedHashMap<>();
        }
        if (viewModel.tempSelectedNgnSimQuestionTypeNarrowByMap != null) {
            for (Map.Entry<QbankEnums.QuestionTypeForCreateTest, NarrowBy> entry : viewModel.tempSelectedNgnSimQuestionTypeNarrowByMap.entrySet()) {
                NarrowBy narrowBy = new NarrowBy();
                narrowBy.setNarrowById(entry.getValue().getNarrowById());
                narrowBy.setNarrowByDesc(entry.getValue().getNarrowByDesc());
                narrowBy.setChecked(entry.getValue().isChecked());
                viewModel.userSelectedNgnSimQuestionTypeNarrowByMap.put(entry.getKey(), narrowBy);
            }
        }
    }

    private void showFilterOptions() {
        // Switches the sheet from its header list to the content page. Answer status shows the
        // score-bar checkboxes, titled answer_status for NGN and score_bar_display otherwise;
        // question type shows the list. Answer status wins if both flags are set.
        if (filterView.findViewById(R.id.filterHeaderScrollView) != null && filterView.findViewById(R.id.filterContenHolderListLayout) != null) {
            filterView.findViewById(R.id.filterContenHolderListLayout).setVisibility(View.VISIBLE);
            filterView.findViewById(R.id.filterHeaderScrollView).setVisibility(View.GONE);
        }
        TextView narrowByContentHeaderTV = filterView.findViewById(R.id.narrowByContentHeaderTV);
        if (viewModel.isAnswerStatusListVisible) {

            scoreDisplayLayout.setVisibility(View.VISIBLE);
            filterByQuestionTypeListView.setVisibility(View.GONE);
            narrowByContentHeaderTV.setText(viewModel.isNgn ? getResources().getString(R.string.answer_status) : getResources().getString(R.string.score_bar_display));

        } else if (viewModel.isQuestionTypeListVisible) {
            scoreDisplayLayout.setVisibility(View.GONE);
            filterByQuestionTypeListView.setVisibility(View.VISIBLE);
            narrowByContentHeaderTV.setText(getResources().getString(R.string.question_type));
        }
    }

    /**
     * On the header page Back closes the sheet; on a content page it returns to the header list
     * and refreshes the score-bar summary there.
     */
    private void onBackPressInsideFilterPopup() {
        viewModel.isAnswerStatusListVisible = false;
        viewModel.isQuestionTypeListVisible = false;
        if (filterView.findViewById(R.id.filterHeaderScrollView) != null && filterView.findViewById(R.id.filterContenHolderListLayout) != null) {
            if (filterView.findViewById(R.id.filterHeaderScrollView).getVisibility() == View.VISIBLE) {
                closeFilterView();
            } else {
                filterView.findViewById(R.id.filterHeaderScrollView).setVisibility(View.VISIBLE);
                filterView.findViewById(R.id.filterContenHolderListLayout).setVisibility(View.GONE);
                ((TextView) filterView.findViewById(R.id.scorBarSelectedStringTV)).setText(viewModel.getScoreSelectionText());
            }
        }
    }

    /**
     * For non-NGN products the test-result and narrow-by rows are grayed out; the narrow-by text
     * shows the review criteria's narrow-by string when one exists.
     */
    private void dimTestResultsSection() {
        TextView testResultTV = filterView.findViewById(R.id.testResultTV);
        testResultTV.setEnabled(false);
        testResultTV.setTextColor(getResources().getColor(R.color.show_hide_answer_border, null));
        ((TextView) filterView.findViewById(R.id.narrowByHeaderTv)).setTextColor(getResources().getColor(R.color.show_hide_answer_border, null));
        TextView filterByQuestionTypeTV = filterView.findViewById(R.id.narrowBySelectedStringTV);
        filterByQuestionTypeTV.setTextColor(getResources().getColor(R.color.show_hide_answer_border, null));
        if (!CommonUtils.isNull(qbankApplication.getReviewTestCriteria()) && !CommonUtils.isNullOrEmpty(qbankApplication.getReviewTestCriteria().getNarrowByString())) {
            filterByQuestionTypeTV.setText(qbankApplication.getReviewTestCriteria().getNarrowByString());
        }
        ((TextView) filterView.findViewById(R.id.narrowByRightArrowTV)).setTextColor(getResources().getColor(R.color.show_hide_answer_border, null));
    }


    /**
     * Rebuilds the checkbox rows from the unsaved score-bar map. A tap on the checkbox itself is
     * handled by the checkbox, so only its listener runs; a tap elsewhere in the row toggles the
     * checkbox in code first. Both paths report the new state with the id parsed from the
     * checkbox's tag.
     */
    private void setScoreDisplayViews() {
        TextView textViewscoreBarSelectedStringTV = filterView.findViewById(R.id.scorBarSelectedStringTV);
        textViewscoreBarSelectedStringTV.setText(viewModel.getScoreSelectionText());
        scoreDisplayLayout.removeAllViews();
        for (Map.Entry<QbankEnums.ReportsScoreBarDisplaySelectionEnums, Boolean> entry : viewModel.scoreBarMapUnsaved.entrySet()) {
            View checkboxItemView = getCheckboxItem(inflater, entry.getKey(), entry.getValue());
            scoreDisplayLayout.addView(checkboxItemView);
            final CheckBox checkBox = checkboxItemView.findViewById(R.id.checkbox);
            checkBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.setScoreBarSet(checkBox.isChecked(), Integer.valueOf(checkBox.getTag().toString()));
                }
            });
            checkboxItemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBox.setChecked(!checkBox.isChecked());
                    viewModel.setScoreBarSet(checkBox.isChecked(), Integer.valueOf(checkBox.getTag().toString()));
                }
            });
        }
    }

    /**
     * Both the row root and the checkbox are tagged with the score-bar type id, which
     * setScoreDisplayViews parses back with Integer.valueOf.
     */
    private View getCheckboxItem(LayoutInflater inflater, QbankEnums.ReportsScoreBarDisplaySelectionEnums reportsScoreBarDisplaySelectionEnums, boolean isChecked) {
        CheckboxListItemBinding checkboxListItemBinding = CheckboxListItemBinding.inflate(inflater);
        checkboxListItemBinding.setMainText(reportsScoreBarDisplaySelectionEnums.getScoreBarDescription());
        checkboxListItemBinding.getRoot().setTag(reportsScoreBarDisplaySelectionEnums.getScoreBarTypeId());
        checkboxListItemBinding.setIsSmallTextSizeAndSpacing(true);
        checkboxListItemBinding.setIsChecked(isChecked);
        checkboxListItemBinding.dataText.setVisibility(View.GONE);
        checkboxListItemBinding.checkbox.setTag(reportsScoreBarDisplaySelectionEnums.getScoreBarTypeId());
        return checkboxListItemBinding.getRoot();
    }

    private void showDialog(View v, QbankEnums.DivisionTypeEnums divisionTypeEnums) {
        // The row's tag is the division id, and the view model finds the top-level division for it
        // within the given type.
        Integer id = (Integer) v.getTag();
        PerformanceDiv listItem = viewModel.searchMainDivision(divisionTypeEnums, id);
        showCreateTestDialog(listItem, divisionTypeEnums);
    }

    private void showCreateTestDialog(final PerformanceDiv listItem, final QbankEnums.DivisionTypeEnums divisionTypeEnums) {
        // The division, its type and the open flag are saved in the view model so
        // onActivityCreated can reopen this dialog after recreation; Cancel and Review clear the
        // flag.
        viewModel.isCreateTestDialogOpened = true;
        viewModel.lastClickedRowPerformDivData = listItem;
        viewModel.selectedDivisionType = divisionTypeEnums;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        builder.setTitle("Review Questions")
                .setMessage("Study your questions for " + (listItem.getDivName() == null ? "" : listItem.getDivName()))
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        viewModel.isCreateTestDialogOpened = false;
                    }
                }).setPositiveButton("Review", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                viewModel.isCreateTestDialogOpened = false;
                navigateToCreateTestToReview(listItem, viewModel.selectedDivisionType);
            }
        }).create();
        builder.show();
    }

    /**
     * Opens SubscriptionPopupActivity on ReviewQuestionsFragment with the division serialized to
     * JSON by Gson. Assessment details are added only when coming from the assessment screen. For
     * Exam_Sim, BLOCK_ID is the selected testlet tab index. TEST_ID and DIVISION_TYPE_ID are added
     * only for a positive test id, and NGN also passes its question-type selection.
     */
    private void navigateToCreateTestToReview(PerformanceDiv performanceDiv, QbankEnums.DivisionTypeEnums divisionTypeEnums) {
        Intent intent = new Intent(getActivity(), SubscriptionPopupActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("navigateTo", ReviewQuestionsFragment.TAG);
        bundle.putString(QbankConstants.PERFORMANCE_DIVISION, new Gson().toJson(performanceDiv));
        if (viewModel.isFromAssessmentScreen) {
            bundle.putBoolean("IS_FROM_ASSESSMENT_SCREEN", viewModel.isFromAssessmentScreen);
            bundle.putInt("FORM_ID", viewModel.formId);
            bundle.putString("ASSESSMENT_NAME", viewModel.assessmentName);
        }
        bundle.putBoolean("IS_CPA_EXAM_SIM", viewModel.selectedTestType == QbankEnums.CommonTestTypes.Exam_Sim);
        if (getArguments() != null && getArguments().containsKey("EXAM_SIM_TEST_IDS"))
            bundle.putIntArray("EXAM_SIM_TEST_IDS", getArguments().getIntArray("EXAM_SIM_TEST_IDS"));
        if (viewModel.selectedTestType == QbankEnums.CommonTestTypes.Exam_Sim)
            bundle.putInt("BLOCK_ID", viewModel.examSimTestletSelectedTab);
        if (viewModel.testId > 0) {
            bundle.putInt("TEST_ID", viewModel.testId);
            bundle.putInt("DIVISION_TYPE_ID", divisionTypeEnums.getDivisionTypeId());
        }
        // saving selected question types to re-show in create test module
        if (viewModel.isNgn)
            bundle.putString("SELECTED_FILTER_TEST_TYPES", viewModel.getFilterQuestionTypeSelection());
        intent.putExtras(bundle);
        startActivity(intent);
    }


    // draw ui for nclex ngn sim
    private void drawNclexNgnSimUIGraph() {
        // set text values
        binding.pointsScoredTv.setText(viewModel.cumPerformance.get().getWeightScored() + "/" + viewModel.cumPerformance.get().getTotalWeight());
        // The points label reads "scored/total" and the percent label "percent%", e.g. "30/40" and
        // "75%"; the progress bar is set to the same percent.
        binding.percentileTv.setText(viewModel.cumPerformance.get().getWeightScoredPercent() + "%");
        //bind avgscore and score perf.
        binding.scorePerformanceBar.setProgress(viewModel.cumPerformance.get().getWeightScoredPercent());
        binding.avgScoreTvBox.setText("Avg: " + viewModel.cumPerformance.get().getAvgPercentage() + "%");
        setConstraintLayoutBias();
        bindDataToDataBlockForNgnSim(binding.questionPerformanceInclude, "Question Performance", new String[]{"Correct", "Incorrect", "Omitted"}, new String[]{String.valueOf(viewModel.cumPerformance.get().getCorrectCount()),
                String.valueOf(viewModel.cumPerformance.get().getIncorrectCount()),
                String.valueOf(viewModel.cumPerformance.get().getOmittedCount())});
    }

    /**
     * Places the average marker along the score bar: the bias is the average divided by 100f, so
     * an average of 62 gives 0.62, about 62 percent across the free space. The float divisor keeps
     * an integer average from truncating to 0.
     */
    private void setConstraintLayoutBias() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.scoreConstraintLayout);
        float bias = viewModel.cumPerformance.get().getAvgPercentage() / 100f;
        constraintSet.setHorizontalBias(R.id.avg_score_tv_box, bias);
        constraintSet.applyTo(binding.scoreConstraintLayout);
    }

    private void drawNclexSimBarGraph() {
        // Does nothing until the simulation scores have arrived; the observer for
        // nclexSimPerformanceFetched calls it again when they do.
        if (viewModel.nclexSimPerformance != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.setLength(0);
            binding.nclexSimScoreLayout.setVisibility(View.VISIBLE);
            // The same color integer is written into the HTML font tags and used to tint the
            // highlighted cell, so the label and the cell match.
            int color = CommonUtils.getNclexSimColorCode(getActivity(), viewModel.nclexSimPerformance.getDescription());

            //Set Chances of Passing text
            stringBuilder.append("<font size = 16  color='black'>Chance of Passing: </font>");
            stringBuilder.append("<font size = 16 color=");
            stringBuilder.append(color);
            stringBuilder.append(">");
            stringBuilder.append(viewModel.nclexSimPerformance.getDescription());
            stringBuilder.append("</font>");

            binding.chancesofPassing.setText(Html.fromHtml(stringBuilder.toString()));
            // All four cells are reset first, so a highlight from an earlier call does not remain
            // when the description changes.
            resetNclexSimBarGraphColor();

            // Matching ignores case. The end cells, "very high" and "low", get capsule drawables
            // tinted with SRC_ATOP so their rounded edges keep their shape; the middle cells get a
            // flat color. Any other description leaves every cell reset.
            switch (viewModel.nclexSimPerformance.getDescription().toLowerCase()) {
                case "very high":
                    Drawable drawable1 = getResources().getDrawable(R.drawable.nclex_chance_of_passing_table_row_capsule_right_circular_border);
                    drawable1.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    binding.veryHighScoreTv.setBackground(drawable1);
                    binding.veryHighScoreTv.setTextColor(getResources().getColor(R.color.text_color_white));
                    break;
                case "high":
                    binding.highScoreTv.setBackgroundColor(color);
                    binding.highScoreTv.setTextColor(getResources().getColor(R.color.text_color_white));
                    break;
                case "border line":
                    binding.borderLineScoreTv.setBackgroundColor(color);
                    binding.borderLineScoreTv.setTextColor(getResources().getColor(R.color.text_color_white));
                    break;
                case "low":
                    Drawable drawable2 = getResources().getDrawable(R.drawable.nclex_chance_of_passing_table_row_capsule_left_circular_border);
                    drawable2.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    binding.lowScoreTv.setBackground(drawable2);
                    binding.lowScoreTv.setTextColor(getResources().getColor(R.color.text_color_white));
                    break;
                default:
                    break;
            }

            // The builder is reused for the percentile text: score then rank letters, e.g. 85 and
            // "th" give "85th".
            stringBuilder.setLength(0);
            stringBuilder.append("<font size = 16  color='black'>Percentile: </font>");
            stringBuilder.append("<font size = 16 color=");
            stringBuilder.append(color);
            stringBuilder.append(">");
            stringBuilder.append(viewModel.nclexSimPerformance.getAssessmentScore());
            stringBuilder.append(viewModel.nclexSimPerformance.getRankTrailingLetters());
            stringBuilder.append("</font>");
            stringBuilder.append("</font></small></sup>");
            binding.averagePercentageTv.setText(Html.fromHtml(stringBuilder.toString()));
        }
    }

    /**
     * Restores every cell to its gray text and border drawable.
     */
    private void resetNclexSimBarGraphColor() {
        binding.lowScoreTv.setBackground(getResources().getDrawable(R.drawable.nclex_chance_of_passing_table_row_capsule_left_circular_border));
        binding.lowScoreTv.setTextColor(getResources().getColor(R.color.radio_button_gray));
        binding.borderLineScoreTv.setBackground(getResources().getDrawable(R.drawable.border_left_only));
        binding.borderLineScoreTv.setTextColor(getResources().getColor(R.color.radio_button_gray));
        binding.highScoreTv.setBackground(getResources().getDrawable(R.drawable.border_right_left));
        binding.highScoreTv.setTextColor(getResources().getColor(R.color.radio_button_gray));
        binding.veryHighScoreTv.setBackground(getResources().getDrawable(R.drawable.nclex_chance_of_passing_table_row_capsule_right_circular_border));
        binding.veryHighScoreTv.setTextColor(getResources().getColor(R.color.radio_button_gray));
    }

    /**
     * Returns the selected testlet tab, 0 being "All". viewModel is assigned in onActivityCreated,
     * so it must have run with an application present before this is called.
     */
    public int getExamSimTestletsSelectedTabPosition() {
        return viewModel.examSimTestletSelectedTab;
    }

    private void bindAnswerData(OverallPerformanceStandardDataBlockBinding answerBlockDataBinding)
    {
        // Fills the answer-changes block with three counts in label order: correct to incorrect,
        // incorrect to correct, incorrect to incorrect.
        bindDataToDataBlock(answerBlockDataBinding, "Answer Changes", new String[]{"Correct to Incorrect", "Incorrect to Correct", "Incorrect to Incorrect"},
                new String[]{String.valueOf(viewModel.cumPerformance.get().getCorrecttoincorrect()),
                        String.valueOf(viewModel.cumPerformance.get().getIncorrecttocorrect()),
                        String.valueOf(viewModel.cumPerformance.get().getIncorrecttoincorrect())});
    }

    /**
     * The view model builds the capsule titles first. Old capsules are removed because this runs
     * on every systems-grid event. Each capsule is tagged with its index; the one matching
     * selectedReportsTypeId is marked selected, and tapping a different capsule switches the
     * report type.
     */
    private void initializeCapsule() {
        viewModel.setQuestionCategoryCapsulesList();
        if (binding.analysisTypeSelectorCapsuleLayout != null) {
            binding.analysisTypeSelectorCapsuleLayout.removeAllViews();
            for (int i = 0; i < viewModel.questionCategoryCapsuleList.size(); i++) {
                View capsuleView = getCapsuleLayout(i, viewModel.questionCategoryCapsuleList.get(i));
                binding.analysisTypeSelectorCapsuleLayout.addView(capsuleView);
                if (i == viewModel.selectedReportsTypeId.get())
                    setReportType(i);
                capsuleView.setOnClickListener(view -> {
                    if ((int) view.getTag() != viewModel.selectedReportsTypeId.get())
                        changeReportType((int) view.getTag());
                });
            }
        }
    }

    private View getCapsuleLayout(int index, String title) {
        View view = getLayoutInflater().inflate(R.layout.capsule_text_layout, null);
        TextView capsuleTextView = view.findViewById(R.id.capsuleTextView);
        capsuleTextView.setTag(index);
        capsuleTextView.setText(title);
        view.setTag(index);
        return view;
    }

    private void setReportType(int index) {
        viewModel.selectedReportsTypeId.set(index);
        binding.analysisTypeSelectorCapsuleLayout.getChildAt(index).setSelected(true);
    }

    /**
     * The old capsule is deselected using the stored index before setReportType overwrites that
     * index with the new one.
     */
    private void changeReportType(int index) {
        binding.analysisTypeSelectorCapsuleLayout.getChildAt(viewModel.selectedReportsTypeId.get()).setSelected(false);
        setReportType(index);
    }

}
