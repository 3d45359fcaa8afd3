/*
 * Shows the result or the analysis of a finished test as two tabs, with the chosen page held in a
 * child container. It keeps its state in an activity-scoped view model. On creation it copies the
 * launch arguments into that view model, builds the tabs, reselects the stored tab and swaps in
 * the child fragment that matches each selection. For exam simulations the tab bar is hidden, a
 * toolbar button opens the analysis, and back steps from analysis to results before leaving.
 * Leaving clears the view model and replaces the main container with the previous-tests list or
 * the assessment screen.
 */
package com.garritec.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.tabs.TabLayout;
import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.databinding.TestResultAndAnalysisFragmentBinding;
import com.garritec.listeners.GoBackInterface;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.viewmodel.TestResultAndAnalysisViewModel;

/**
 * Serves as the click listener for the toolbar analysis button and, while resumed, as the back
 * handler registered with the parent activity.
 */
public class TestResultAndAnalysisFragment extends Fragment implements View.OnClickListener, GoBackInterface {
    public static final String TAG = "TestResultAndAnalysisFragment";
    /**
     * These indices are assumed to match the order in which the tabs are built from the review tab
     * names: 0 is results and 1 is analysis.
     */
    private final int TEST_RESULT_TAB_POSITION = 0;
    private final int TEST_ANALYSIS_TAB_POSITION = 1;
    /**
     * Stays null when onCreateView bails out, and onActivityCreated checks for that.
     */
    private TestResultAndAnalysisFragmentBinding binding;
    private TestResultAndAnalysisViewModel viewModel;

    private QbankApplication qbankApplication;
    private SubscriptionActivity subscriptionActivity;
    private TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is a SubscriptionActivity; qbankApplication stays null if no
        // activity is attached.
        subscriptionActivity = (SubscriptionActivity) getActivity();
        if (subscriptionActivity != null)
            qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without the application object the screen cannot be built, so it sends the user to login
        // and returns no view, which leaves binding null.
        if (qbankApplication == null) {
            CommonUtils.returnToLoginActivity(subscriptionActivity);
            return null;
        }
        binding = TestResultAndAnalysisFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Nothing to set up when onCreateView returned no view.
        if (binding == null) {
            return;
        }
        // Scoped to the activity under the class's canonical name, so the stored tab and ids
        // outlive this fragment instance and survive recreation.
        viewModel = ViewModelProviders.of(subscriptionActivity).get(TestResultAndAnalysisViewModel.class.getCanonicalName(), TestResultAndAnalysisViewModel.class);

        // Must run before setTabLayout, because the tab that gets reselected comes from the view
        // model this fills.
        getDataFromBundle(savedInstanceState);
        CommonUtils.hideAllToolbarOptions(subscriptionActivity);
        ((ParentActivity) getActivity()).setCurrentFragment(TAG);
        subscriptionActivity.getSupportActionBar().setTitle(viewModel.getToolbarTitle());
        setTabLayout();
    }

    private void getDataFromBundle(Bundle savedInstanceState) {
        if (getArguments() != null) {

            if (savedInstanceState == null) {  // only on first creation, not when restoring state
                // On restore this is skipped, so the tab the user last chose is kept instead of
                // being forced back to analysis.
                if (getArguments().containsKey("IS_TEST_ANALYSIS") && getArguments().getBoolean("IS_TEST_ANALYSIS")) {
                    viewModel.currentSelectedTab = TEST_ANALYSIS_TAB_POSITION;
                }
            }
            // Each value is copied only when its key is present, so a missing key leaves whatever
            // the shared view model already held.
            if (getArguments().containsKey("TEST_NAME")) {
                viewModel.testName = getArguments().getString("TEST_NAME");
            }
            if (getArguments().containsKey("TEST_ID")) {
                viewModel.testId = getArguments().getInt("TEST_ID");
            }
            if (getArguments().containsKey("IS_CPA_EXAM_SIM")) {
                viewModel.isCPAExamSim = getArguments().getBoolean("IS_CPA_EXAM_SIM");
            }
            if (getArguments().containsKey("EXAM_SIM_TEST_IDS")) {
                viewModel.examSimTestIds = getArguments().getIntArray("EXAM_SIM_TEST_IDS");
            }
            if (getArguments().containsKey("IS_FROM_ASSESSMENT_SCREEN")) {
                viewModel.isFromAssessmentScreen = getArguments().getBoolean("IS_FROM_ASSESSMENT_SCREEN");
            }
            if (getArguments().containsKey("ASSESSMENT_NAME")) {
                viewModel.assessmentName = getArguments().getString("ASSESSMENT_NAME");
            }
            if (getArguments().containsKey("FORM_ID")) {
                viewModel.formId = getArguments().getInt("FORM_ID");
            }
        }
    }


    private void setTabLayout() {
        tabLayout = binding.reviewTestTab;
        // Clearing first keeps tabs from being added twice when the view is rebuilt.
        tabLayout.removeAllTabs();
        CommonViewUtils.buildTabs(tabLayout, getResources().getStringArray(R.array.review_test_tabs));

        TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabSelected) {
                // The position is stored before the child is built, so goBack and a later restore
                // know which tab is active.
                viewModel.currentSelectedTab = tabSelected.getPosition();
                String fragmentName = null;
                Fragment fragment = null;
                if (tabSelected.getTag() != null) {
                    // The child is chosen by the tab's tag text; any other tag leaves fragment
                    // null and no swap happens.
                    switch (tabSelected.getTag().toString()) {
                        case "Test Results":
                            fragmentName = TestResultFragment.TAG;
                            fragment = buildFragmentObject(fragmentName);
                            break;
                        case "Test Analysis":
                            fragmentName = TestAnalysisFragment.TAG;
                            fragment = buildFragmentObject(fragmentName);
                            break;
                    }
                }
                // The child gets this fragment's own arguments bundle, so the keys written just
                // below are visible to it.
                if (fragment != null && getArguments() != null) {
                    if (viewModel.isCPAExamSim) {
                        // Exam sims pass along the testlet tab the user was on. The analysis child
                        // also gets the test ids, which onClick may have taken from the result
                        // child.
                        getArguments().putInt("EXAM_SIM_TESTLET_SELECTED_TAB", viewModel.examSimTestletsSelectedTab);
                        if (fragment instanceof TestAnalysisFragment) {
                            if (viewModel.examSimTestIds != null) {
                                getArguments().putIntArray("EXAM_SIM_TEST_IDS", viewModel.examSimTestIds);
                            }
                        }
                    }

                    fragment.setArguments(getArguments());
                    // commitAllowingStateLoss lets the swap go through even after the activity has
                    // saved its state.
                    subscriptionActivity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.reviewTestContainerBody, fragment, fragmentName)
                            .commitAllowingStateLoss();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        // Restores the previously selected tab
        tabLayout.getTabAt(viewModel.currentSelectedTab).select();
        // Calling select before the listener is attached fires no callback, so the listener is
        // called once by hand to load the child. Attaching it only afterwards avoids a second
        // load. Example: with currentSelectedTab 1, the analysis tab is selected and the analysis
        // child is loaded once.
        onTabSelectedListener.onTabSelected(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()));
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);

        // In exam sims the tab bar is hidden and the toolbar button is the way into analysis.
        if (viewModel.isCPAExamSim) {
            CommonUtils.showHideGone(binding.reviewTestTab, false);
            initializeAnalysisButton();
        }
    }

    private Fragment buildFragmentObject(String currentFragment) {
        // An existing child with the same tag is reused, so its state carries over; otherwise a
        // new one is created.
        Fragment fragment = subscriptionActivity.getSupportFragmentManager().findFragmentByTag(currentFragment);
        if (fragment == null) {
            if (currentFragment.matches(TestResultFragment.TAG)) {
                fragment = new TestResultFragment();
            } else if (currentFragment.matches(TestAnalysisFragment.TAG)) {
                fragment = new TestAnalysisFragment();
            }
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the back handler so back presses are no longer routed to this fragment once
        // it is destroyed.
        if (getActivity() != null) {
            ((ParentActivity) getActivity()).setGoBackInterface(null);
            CommonUtils.closeKeyBoard(getActivity());
        }

        FragmentManager fm = subscriptionActivity.getSupportFragmentManager();
        // When the activity's current fragment is no longer this screen, the result and analysis
        // children are removed so the next visit builds fresh ones. When the current fragment is
        // still this screen, as on recreation, they are kept for reuse by buildFragmentObject.
        if (fm.findFragmentByTag(subscriptionActivity.getCurrentFragment()) != fm.findFragmentByTag(TAG)) {
            if (fm.findFragmentByTag(TestResultFragment.TAG) != null) {
                fm.beginTransaction().remove(fm.findFragmentByTag(TestResultFragment.TAG)).commitAllowingStateLoss();
            }
            if (fm.findFragmentByTag(TestAnalysisFragment.TAG) != null) {
                fm.beginTransaction().remove(fm.findFragmentByTag(TestAnalysisFragment.TAG)).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Go to Analysis tab Clicked.
        if (tabLayout != null && tabLayout.getTabCount() > 1) {
            Fragment testResultFragment = subscriptionActivity.getSupportFragmentManager().findFragmentByTag(TestResultFragment.TAG);
            if (testResultFragment != null) {
                // The testlet tab, and the ids if not already known, are copied from the result
                // child before switching. onTabSelected then hands them to the analysis child
                // through the arguments.
                viewModel.examSimTestletsSelectedTab = ((TestResultFragment) testResultFragment).getExamSimTestletsSelectedTabPosition();
                if (viewModel.examSimTestIds == null) {
                    viewModel.examSimTestIds = ((TestResultFragment) testResultFragment).getExamSimTestId();
                }

            }
            TabLayout.Tab tab = tabLayout.getTabAt(TEST_ANALYSIS_TAB_POSITION);
            tab.select();
        }
    }

    private void initializeAnalysisButton() {
        // If the activity layout has no toolbar, no listener is set.
        if (subscriptionActivity.findViewById(R.id.toolbar) != null) {
            View toolbarView = subscriptionActivity.findViewById(R.id.toolbar);
            View analysisBtn = toolbarView.findViewById(R.id.analysisBtn);
            CommonUtils.setClickListner(analysisBtn, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed; onDestroy clears it again.
        if (getActivity() != null) {
            ((ParentActivity) getActivity()).setGoBackInterface(this);
        }
    }

    @Override
    public void goBack() {
        // In an exam sim on the analysis tab, back returns to the results tab and saves the
        // analysis child's testlet tab; from results it leaves for the previous-tests list. Other
        // screens return to the assessment screen when opened from there, and otherwise to the
        // previous-tests list.
        if (viewModel.isCPAExamSim) {
            if (tabLayout != null && viewModel.currentSelectedTab == TEST_ANALYSIS_TAB_POSITION && tabLayout.getTabCount() > 0) {
                Fragment testAnalysisFragment = subscriptionActivity.getSupportFragmentManager().findFragmentByTag(TestAnalysisFragment.TAG);
                if (testAnalysisFragment != null) {
                    viewModel.examSimTestletsSelectedTab = ((TestAnalysisFragment) testAnalysisFragment).getExamSimTestletsSelectedTabPosition();
                }

                // Selects test result tab
                TabLayout.Tab tab = tabLayout.getTabAt(TEST_RESULT_TAB_POSITION);
                tab.select();
            } else {
                gotoPreviousTestScreen();
            }
        } else if (viewModel.isFromAssessmentScreen) {
            goToAssessmentFragment();
        } else {
            gotoPreviousTestScreen();
        }
    }

    private void gotoPreviousTestScreen() {

        try {
            // GO to PreviousTest List screen
            if (getActivity() != null) {
                ((ParentActivity) getActivity()).setCurrentFragment("Previous Tests");
                Activity activity = getActivity();
                // Navigation is skipped while the activity is finishing.
                if (!activity.isFinishing()) {
                    RetainedFragment rf = RetainedFragment.getInstance(getActivity().getSupportFragmentManager());
                    // popData on the retained fragment and clearViewmodel are called before
                    // leaving, so this test's values are not carried into the next opening of this
                    // screen.
                    rf.popData();
                    viewModel.clearViewmodel();

                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    // Reuses the previous-tests fragment by its tag when it still exists;
                    // otherwise a new one is created.
                    Fragment previousTestFragment = getActivity().getSupportFragmentManager().findFragmentByTag("Previous Tests");
                    if (previousTestFragment == null) {
                        previousTestFragment = new PreviousTestFragment();
                    }
                    fm.beginTransaction().replace(R.id.container_body, previousTestFragment, "Previous Tests").commitAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            // Any exception during navigation is shown in an error dialog instead of propagating.
            CommonUtils.ShowDialog(e, 4, "Technical Issue", "Unexpected error! Please contact support@qbank.example, if the problem persists.", getActivity());
        }
    }

    private void goToAssessmentFragment() {
        try {
            // GO to Assessment screen
            subscriptionActivity.setCurrentFragment("Assessment");
            Activity activity = subscriptionActivity;
            if (!activity.isFinishing()) {
                RetainedFragment rf = RetainedFragment.getInstance(subscriptionActivity.getSupportFragmentManager());
                rf.popData();
                viewModel.clearViewmodel();
                FragmentManager fm = subscriptionActivity.getSupportFragmentManager();
                Fragment assessmentFragment = subscriptionActivity.getSupportFragmentManager().findFragmentByTag("Assessment");
                if (assessmentFragment == null) {
                    assessmentFragment = new AssessmentFragment();
                }
                // The assessment screen gets a new bundle with the assessment name and form id
                // read from the view model.
                Bundle bundle = new Bundle();
                bundle.putString("ASSESSMENT_NAME", viewModel.assessmentName);
                bundle.putInt("FORM_ID", viewModel.formId);
                assessmentFragment.setArguments(bundle);
                fm.beginTransaction().replace(R.id.container_body, assessmentFragment, "Assessment").commitAllowingStateLoss();
            }
        } catch (Exception e) {
            // Failures here are reported through the same error dialog as gotoPreviousTestScreen,
            // with the subscription activity as its host.
            CommonUtils.ShowDialog(e, 4, "Technical Issue", "Unexpected error! Please contact support@qbank.example, if the problem persists.", subscriptionActivity);
        }
    }
}
