/*
 * Hosts an assessment screen inside a SubscriptionActivity and swaps child screens into the
 * activity's fragment_container_body. onCreate takes the host activity, the application and the
 * product. onCreateView sends the user to login if there is no application, and otherwise reads
 * the form id and assessment name from the arguments. onActivityCreated sets the title and builds
 * tabs from a string array, and each selected tab loads its screen through switchFragmentInSim,
 * which passes the form id and name along. With no tabs, the previous-tests screen is shown
 * directly as a final block. The selected tab is kept in an activity-scoped view model, and
 * onDestroy removes the child screens this fragment placed unless one of them is current.
 */
package com.garritec.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.tabs.TabLayout;
import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.databinding.AssessmentFragmentBinding;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.AssessmentViewmodel;

public class AssessmentFragment extends Fragment {
    public static final String TAG = "Assessment";
    private AssessmentFragmentBinding assessmentFragmentBinding;
    private QbankApplication qbankApplication;
    private SubscriptionActivity subscriptionActivity;
    private QbankEnums.TopLevelProduct topLevelProduct;
    private TabLayout tabLayout;
    private AssessmentViewmodel assessmentViewmodel;
    /**
     * Falls back to TAG as the action bar title when no ASSESSMENT_NAME argument is given.
     */
    private String assessmentname = TAG;
    /**
     * Stays 0 when no FORM_ID argument is given, and is then passed on as 0.
     */
    private int formId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a SubscriptionActivity, or this cast fails.
        subscriptionActivity = (SubscriptionActivity) getActivity();
        qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);
        topLevelProduct = CommonUtils.getTopLevelProduct(subscriptionActivity);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Returning null leaves the binding unset, which onActivityCreated checks before touching
        // any views.
        if (qbankApplication == null) {
            CommonUtils.returnToLoginActivity(subscriptionActivity);
            return null;
        }
        assessmentFragmentBinding = AssessmentFragmentBinding.inflate(inflater, container, false);
        if (getArguments() != null) {
            if (getArguments().containsKey("FORM_ID"))
                formId = getArguments().getInt("FORM_ID");
            if (getArguments().containsKey("ASSESSMENT_NAME")) {
                assessmentname = getArguments().getString("ASSESSMENT_NAME");
            }
        }
        return assessmentFragmentBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (assessmentFragmentBinding == null)
            return;
        ActionBar actionBar = subscriptionActivity.getSupportActionBar();
        actionBar.setTitle(assessmentname);
        CommonUtils.hideAllToolbarOptions(subscriptionActivity);
        // The view model is scoped to the activity under the canonical class name, so
        // currentSelectedTab outlives a rebuild of this fragment.
        assessmentViewmodel = ViewModelProviders.of(getActivity()).get(AssessmentViewmodel.class.getCanonicalName(),
                AssessmentViewmodel.class);
        String[] tabs = getResources().getStringArray(R.array.assessment_tabs);
        // An empty tab array hides the tab bar and shows only the previous-tests list.
        if (tabs.length != 0) {
            tabLayout = assessmentFragmentBinding.tabLayout;
            CommonViewUtils.buildTabs(tabLayout, tabs);
            TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The position is saved first so the same tab is restored the next time the
                    // view is built.
                    assessmentViewmodel.currentSelectedTab = tab.getPosition();
                    String fragmentTag = null;
                    Fragment fragmentToShow = null;
                    if (tab.getTag() != null) {
                        // The tab's tag text chooses the child screen; a tab with no tag or an
                        // unmatched tag leaves fragmentToShow null.
                        switch (tab.getTag().toString()) {
                            case "Reports":
                                fragmentTag = "Reports";
                                // If a screen with this tag already exists, fragmentToShow stays
                                // null and switchFragmentInSim does nothing, so the existing
                                // screen is kept.
                                if (subscriptionActivity.getSupportFragmentManager().findFragmentByTag(fragmentTag) == null)
                                    fragmentToShow = new ReportsFragment();
                                else
                                    fragmentToShow = null;
                                break;
                            case "Score":
                                fragmentTag = "Score Report";
                                if (subscriptionActivity.getSupportFragmentManager().findFragmentByTag(fragmentTag) == null)
                                    fragmentToShow = new SimPerformanceFragmentKotlin();
                                else
                                    fragmentToShow = null;
                                break;
                            case "Overall":
                                fragmentTag = "Overall";
                                if (subscriptionActivity.getSupportFragmentManager().findFragmentByTag(fragmentTag) == null)
                                    fragmentToShow = new OverallPerformanceFragmentKotlin();
                                else
                                    fragmentToShow = null;
                                break;
                            // Both tags build a fresh PreviousTestFragment without checking for an
                            // existing one, so it always replaces the container.
                            case "Sessions":
                            case "Blocks":
                                fragmentToShow = new PreviousTestFragment();
                                fragmentTag = "Previous Tests";
                                break;
                        }
                    }
                    // A null fragment makes this call a no-op.
                    switchFragmentInSim(fragmentToShow, fragmentTag, false);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            };
            // The saved tab is selected before the listener is attached, so selecting does not
            // fire it; the manual call then loads that tab's screen exactly once.
            tabLayout.getTabAt(assessmentViewmodel.currentSelectedTab).select();
            // Load the fragment for the initially selected tab
            onTabSelectedListener.onTabSelected(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()));
            tabLayout.addOnTabSelectedListener(onTabSelectedListener);
        } else {
            assessmentFragmentBinding.tabLayout.setVisibility(View.GONE);
            // Passing true adds IS_FINAL_ASSESSMENT_BLOCK to the child's arguments.
            switchFragmentInSim(new PreviousTestFragment(), "Previous Tests", true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonUtils.closeKeyBoard(getActivity());
        FragmentManager fragmentManager = subscriptionActivity.getSupportFragmentManager();
        // getCurrentFragment is used as a fragment tag, which gives the screen now on display.
        Fragment currentFragment = fragmentManager.findFragmentByTag(subscriptionActivity.getCurrentFragment());
        Fragment assFrag = fragmentManager.findFragmentByTag(TAG);
        // When this assessment fragment is still the current one, no child screens are removed.
        if (currentFragment != assFrag) {
            Fragment previousTestList = fragmentManager.findFragmentByTag("Previous Tests");
            if (previousTestList != null && currentFragment != previousTestList)
                fragmentManager.beginTransaction().remove(previousTestList).commitAllowingStateLoss();

            Fragment scoreReport = fragmentManager.findFragmentByTag("Score Report");
            if (scoreReport != null && currentFragment != scoreReport)
                fragmentManager.beginTransaction().remove(scoreReport).commitAllowingStateLoss();

            Fragment reports = fragmentManager.findFragmentByTag("Reports");
            if (reports != null && currentFragment != reports)
                fragmentManager.beginTransaction().remove(reports).commitAllowingStateLoss();

            Fragment overall = fragmentManager.findFragmentByTag("Overall");
            if (overall != null && currentFragment != overall)
                fragmentManager.beginTransaction().remove(overall).commitAllowingStateLoss();
        }
    }

    /**
     * Each child gets the form id, the assessment name and an IS_FROM_ASSESSMENT_SCREEN flag.
     * Replacing the container keeps one child visible at a time, and the tag lets later
     * findFragmentByTag checks find it; commit runs asynchronously.
     */
    public void switchFragmentInSim(Fragment fragment, String tag, boolean isFinalBlock) {
        if (fragment != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("FORM_ID", formId);
            bundle.putString("ASSESSMENT_NAME", assessmentname);
            bundle.putBoolean("IS_FROM_ASSESSMENT_SCREEN", true);
            if (isFinalBlock)
                bundle.putBoolean("IS_FINAL_ASSESSMENT_BLOCK", true);
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = subscriptionActivity.getSupportFragmentManager();

            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container_body, fragment, tag)
                    .commit();
        }
    }

    /**
     * Gives callers the name used as the title, which is TAG unless an argument set it.
     */
    public String getAssessmentname() {
        return assessmentname;
    }
}
