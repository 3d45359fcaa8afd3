/*
 * Shows a user's cumulative question-bank performance for the subscription held by the host
 * activity. It covers overall correct, incorrect and omitted percentages, answer-change counts,
 * average time spent, per-subject or per-system rows, and an HTML score report in a web view for
 * simulated exams. Data comes through an activity-scoped CumulativePerformanceViewModel:
 * onActivityCreated starts the fetch on first load, and initializeViews either renders one result
 * or first gets division names, caches them on the application object and builds section tabs.
 * Picking a tab or section header runs fetchCumPerformanceForSelectedSection, which records the
 * section in the view model and a stored preference, then draws the web report or the native
 * layouts.
 */
package com.garritec.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.tabs.TabLayout;
import com.garritec.BR;
import com.garritec.R;
import com.garritec.bean.CumPerformanceResult;
import com.garritec.bean.DivisionNamesList;
import com.garritec.bean.PerformanceDiv;
import com.garritec.bean.Section;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.draw.PerformanceBarDrawable;
import com.garritec.customcontrol.draw.PerformanceCircle;
import com.garritec.customcontrol.webview.CustomWebview16Above;
import com.garritec.databinding.CumperformanceAvgTimeSpentDivisionRowBinding;
import com.garritec.databinding.CumulativePerformanceBinding;
import com.garritec.databinding.SubjectSystemPerformanceListViewBinding;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.CumulativePerformanceViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Fragment class for Cumulative Performance Report
 */
public class CumulativePerformanceFragment extends Fragment {

    public static final String TAG = "PERFORMANCE";
    /**
     * Binding for the root layout; null until onCreateView inflates it, which is why
     * onActivityCreated checks it before doing anything.
     */
    private CumulativePerformanceBinding binding;
    private CumulativePerformanceViewModel viewModel;
    /**
     * Form to report on; 0 means none. Filled from the subscription, then overridden by the
     * FORM_ID argument, and passed to the view model as the flag formId > 0 and to both server
     * fetches.
     */
    private int formId = 0;
    /**
     * Tab strip holding one tab per displayed section; assigned only in
     * buildSectionsAndLoadPerformance.
     */
    private TabLayout sectionTabLayout;
    /**
     * Host activity, cast once in onCreate; toolbar, theme, system-service and preference calls
     * all go through it, so the fragment must be hosted by a SubscriptionActivity or the cast
     * throws ClassCastException.
     */
    private SubscriptionActivity subscriptionActivity;
    /**
     * Application object holding the subscription and the cached division names; null when the
     * host could not supply it, in which case onCreateView sends the user to login.
     */
    private QbankApplication qbankApplication;
    /**
     * Inflater kept from onCreateView so the row builders can inflate per-division row bindings
     * later, outside the view-creation callback.
     */
    private LayoutInflater inflater;
    /**
     * Set from the IS_FROM_ASSESSMENT_SCREEN argument; when true the action bar title is left
     * unchanged.
     */
    private boolean isFromAssessmentScreen;

    /**
     * Resolves the host activity and application object before any view exists; onCreateView and
     * onActivityCreated both depend on qbankApplication being set here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() can be null if the fragment is not attached yet; the check below then
        // leaves qbankApplication null, which the later callbacks treat as a reason to stop.
        subscriptionActivity = (SubscriptionActivity) getActivity();
        if (subscriptionActivity != null) {
            this.qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (this.qbankApplication == null) {
            // Without the application context, go back to LoginActivity.
            CommonUtils.returnToLoginActivity(getActivity());
            // Returning null gives the fragment no view, so binding stays null and
            // onActivityCreated returns at its first check.
            return null;
        }
        // The subscription supplies the default form; an explicit FORM_ID argument takes
        // precedence because it is read afterwards.
        if (qbankApplication.getSubscription() != null) {
            formId = qbankApplication.getSubscription().getFormId();
        }
        this.inflater = inflater;

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = CumulativePerformanceBinding.inflate(inflater, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("FORM_ID")) {
                formId = bundle.getInt("FORM_ID");
            }
            if (bundle.containsKey("IS_FROM_ASSESSMENT_SCREEN")) {
                isFromAssessmentScreen = bundle.getBoolean("IS_FROM_ASSESSMENT_SCREEN", false);
            }
        }
        // Skipped when opened from the assessment screen, which keeps whatever title the action
        // bar already shows.
        if (!isFromAssessmentScreen)
            subscriptionActivity.getSupportActionBar().setTitle("Performance");

        // MCAT and college-prep products get the non-medical theme; every other product gets the
        // medical one. getTopLevelProduct is evaluated once per comparison.
        if (CommonUtils.isAsCollegePrep(CommonUtils.getTopLevelProduct(subscriptionActivity)) ||
                CommonUtils.getTopLevelProduct(subscriptionActivity)== QbankEnums.TopLevelProduct.MCAT)
            subscriptionActivity.setTheme(R.style.NonMedicalSubscriptionActivityTheme);
        else
            subscriptionActivity.setTheme(R.style.MedicalSubscriptionActivityTheme);

        CommonUtils.hideAllToolbarOptions(subscriptionActivity);
        return binding.getRoot();
    }

    /**
     * Runs after the host activity exists: hides the keyboard, connects the view model, wires
     * error dialogs, then either fetches data or reuses what the view model already holds. It
     * returns early when setup failed or there is no network.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Mirrors the early return in onCreateView: with no application or no inflated binding
        // there is nothing to populate.
        if (this.qbankApplication == null || binding == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) subscriptionActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Only a focused view has a window token to pass; with no focus the keyboard is left as it
        // is.
        View view = subscriptionActivity.getCurrentFocus();
        // Hide the soft keyboard if a view currently has focus
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Scoped to the activity and keyed by the class's canonical name, so the same view model
        // instance, with its fetched results and isFirstTimeLoad flag, comes back each time this
        // fragment is recreated inside the same activity.
        viewModel = ViewModelProviders.of(subscriptionActivity).get(Objects.requireNonNull(CumulativePerformanceViewModel.class.getCanonicalName()), CumulativePerformanceViewModel.class);
        // Gives the view model the product, device type, whether a form id was supplied, the qbank
        // id and the API service; getSubscription() is dereferenced here, so a subscription must
        // exist by this point.
        viewModel.initializeFieldsAndStart(CommonUtils.getTopLevelProduct(subscriptionActivity),
                CommonUtils.isTablet(subscriptionActivity), formId > 0,
                qbankApplication.getSubscription().getqBankId(), qbankApplication.getApiService());
        // A dialog is shown only if no custom dialog is already up, so a burst of errors produces
        // one dialog. Technical errors use the dialog's technical-error mode; others show their
        // own title and message with a single OK button.
        viewModel.exception.observe(getViewLifecycleOwner(), exception -> {
            if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager()) && exception!=null) {
                final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                if(!exception.isTechnicalError()) {
                    if (exception.getTitle() != null) {
                        customDialogFragment.setTitle(exception.getTitle());
                    }
                    if (exception.getMessage() != null)
                        customDialogFragment.setMessage(exception.getMessage());
                    customDialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
                    customDialogFragment.setDisplayNegativeButton(false);
                } else {
                    customDialogFragment.setShowTechnicalErrorDialog(true);
                }
                customDialogFragment.show(getActivity());
            }
        });
        // Without a network the binding never receives the view model or click listener, and no
        // fetch or rendering happens.
        if (!viewModel.isNetworkAvailable(getContext())) {
            return;
        }
        binding.setViewModel(viewModel);
        binding.setHeaderOnClickListener(headerOnClickListener);
        // On first load the data is fetched and views are built when the completion event arrives;
        // on later loads the results already held by the view model are rendered at once.
        if (viewModel.isFirstTimeLoad) {
            // isShelfMode stays null when the subscription has no qbank map; otherwise it is read
            // from the map entry for this qbank id, which must then exist.
            Boolean isShelfMode = null == qbankApplication.getSubscription().getQbankMap() ? null : qbankApplication.getSubscription().getQbankMap().get(viewModel.qbankId).isShelfMode();
            viewModel.fetchPerformanceDataFromServer(formId, isShelfMode);
            viewModel.onFetchPerformanceComplete.observe(this, new Observer<Void>() {
                @Override
                public void onChanged(@Nullable Void aVoid) {
                    initializeViews();
                }
            });
        } else {
            initializeViews();
        }
    }

    /**
     * Chooses between a single-result view and a tabbed per-section view. Example: a non-STEP2
     * qbank whose map holds one result shows it directly, while three results lead to tab
     * building; STEP2 goes to tabs only when the subscription has a qbank map.
     */
    public void initializeViews() {
        viewModel.isPerformanceViewVisible.set(true);
        if (null != viewModel.cumPerformanceResultMap && viewModel.cumPerformanceResultMap.size() > 0) {
            if (((viewModel.qbankId == QbankEnums.QBANK_ID.STEP2.getQbankId()) && (qbankApplication.getSubscription().getQbankMap() == null)) ||
                    ((viewModel.qbankId != QbankEnums.QBANK_ID.STEP2.getQbankId()) && (viewModel.cumPerformanceResultMap.size() == 1))) {
                // Looks up key 0, not the first entry; if the map has no key 0 the null result
                // shows the no-data layout.
                getPerformanceForSectionSelected(viewModel.cumPerformanceResultMap.get(0));
            } else {
                // Division names are cached on the application object and fetched only when that
                // cache is missing or its section map is empty.
                if ((null == qbankApplication) || (null == qbankApplication.getDivisionNamesList()) || CommonUtils.isNullOrEmpty(qbankApplication.getDivisionNamesList().getSectionMap())) {
                    if (!CommonUtils.isNullOrEmpty(viewModel.cumPerformanceResultMap)) {
                        // The first result's section id decides whether sections exist: an id of 0
                        // or less means no names are fetched, no tabs are built and nothing more
                        // is shown.
                        CumPerformanceResult cumPerformanceSectionId = viewModel.cumPerformanceResultMap.values().iterator().next();
                        if (cumPerformanceSectionId.getSectionId() > 0) {
                            if (!viewModel.isNetworkAvailable(getContext())) {
                                return;
                            }
                            Boolean isShelfMode = null == qbankApplication.getSubscription().getQbankMap() ? null : qbankApplication.getSubscription().getQbankMap().get(viewModel.qbankId).isShelfMode();
                            // The handler below stores the fetched names in the application cache
                            // before building tabs, because buildSectionsAndLoadPerformance reads
                            // the section map from there.
                            viewModel.fetchDivisionNamesFromServer(formId, isShelfMode);
                            viewModel.onFetchDivisionNameListComplete.observe(this, new Observer<DivisionNamesList>() {
                                @Override
                                public void onChanged(@Nullable DivisionNamesList divisionNamesList) {
                                    qbankApplication.setDivisionNamesList(divisionNamesList);
                                    buildSectionsAndLoadPerformance();
                                }
                            });
                        }
                    }
                } else {
                    buildSectionsAndLoadPerformance();
                }
            }
        }
    }

    /**
     * Builds section tabs from the cached division names and shows data for the chosen section.
     * The LinkedHashMap keeps insertion order, so for simulated exams the synthetic Score section
     * with id 0 is first, followed by server sections in returned order; a server section with id
     * 0 would replace the Score value in that first slot.
     */
    private void buildSectionsAndLoadPerformance() {
        Map<Integer, Section> displaySectionMap;
        displaySectionMap = new LinkedHashMap<>();
        if (viewModel.isSim) {
            Section section = new Section();
            section.setId(0);
            section.setName("Score");
            displaySectionMap.put(section.getId(), section);
        }
        if (qbankApplication.getDivisionNamesList().getSectionMap() != null) {
            displaySectionMap.putAll(qbankApplication.getDivisionNamesList().getSectionMap());//api response
            sectionTabLayout = binding.sectionTabLayout.tabLayout;
            // A single server section switches the strip to scrollable mode; the extra Score tab
            // of a simulated exam is not counted here.
            if ((qbankApplication.getDivisionNamesList().getSectionMap() != null) && (qbankApplication.getDivisionNamesList().getSectionMap()).size() == 1) {
                sectionTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            int selectedPos = 0;
            if (sectionTabLayout != null) {
                sectionTabLayout.setVisibility(View.VISIBLE);
                // Simulated exams start on the section already in the view model, or on ALL when
                // none is set, and keep the native overall layout hidden.
                if (viewModel.isSim) {
                    binding.performanceLayout.setVisibility(View.GONE);
                    int sectionId;
                    if (null != viewModel.selectedSection.get())
                        sectionId = viewModel.selectedSection.get().getSectionId();
                    else
                        sectionId = QbankEnums.Section.ALL.getSectionId();
                    selectedPos = CommonViewUtils.buildSectionTabAndReturnSelectedPosition(sectionTabLayout,
                            new ArrayList<>(displaySectionMap.values()), sectionId);
                } else {
                    // A stored preference of -1 means none yet; it is seeded with the first
                    // displayed section so the lookup below gets a real id.
                    if (CumulativePerformanceViewModel.getPrefSectionId(subscriptionActivity) == -1) {
                        CumulativePerformanceViewModel.setPrefSectionId(displaySectionMap.values().iterator().next().getId(), subscriptionActivity);
                    }
                    int sectionId = CumulativePerformanceViewModel.getPrefSectionId(subscriptionActivity);
                    selectedPos = CommonViewUtils.buildSectionTabAndReturnSelectedPosition(sectionTabLayout,
                            new ArrayList<>(displaySectionMap.values()), sectionId);
                }

                // Maps the tab label back to a section through its description for this qbank; a
                // label with no match gives null, which fetchCumPerformanceForSelectedSection
                // ignores.
                TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        QbankEnums.Section section = QbankEnums.Section.getSectionByDesc(tab.getText().toString(),
                                QbankEnums.QBANK_ID.getQbankById(viewModel.qbankId));
                        fetchCumPerformanceForSelectedSection(section);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                };

                // The tab is selected before the listener is attached, so the selection itself
                // triggers nothing; the direct onTabSelected call loads the chosen section once,
                // and later taps go through the attached listener.
                sectionTabLayout.getTabAt(selectedPos).select();
                tabSelectedListener.onTabSelected(sectionTabLayout.getTabAt(sectionTabLayout.getSelectedTabPosition()));
                sectionTabLayout.addOnTabSelectedListener(tabSelectedListener);
            }
            // After tab setup, simulated exams load the section in the view model (or ALL) again;
            // other products resolve the stored preference to a section, store it, and show its
            // result from the map.
            if (viewModel.isSim) {
                binding.performanceLayout.setVisibility(View.GONE);
                fetchCumPerformanceForSelectedSection(null != viewModel.selectedSection.get() ? viewModel.selectedSection.get() : QbankEnums.Section.ALL);
            } else {
                if (CumulativePerformanceViewModel.getPrefSectionId(subscriptionActivity) == -1) {
                    CumulativePerformanceViewModel.setPrefSectionId(displaySectionMap.values().iterator().next().getId(), subscriptionActivity);
                }
                // getSectionById must return a section for the stored id, because
                // updateSelectedSection dereferences it.
                updateSelectedSection(QbankEnums.Section.getSectionById(CumulativePerformanceViewModel.getPrefSectionId(subscriptionActivity), viewModel.qbankId));
                getPerformanceForSectionSelected(viewModel.cumPerformanceResultMap.get(viewModel.selectedSection.get().getSectionId()));
            }
        }
    }

    /**
     * Loads the sim score report into the web view, or shows the no data layout if there is no performance data.
     */

    private void getSimScoreReport() {

        // A null or empty result map shows the no-data layout. Otherwise only the tab row stays,
        // and the web view loads a bundled page: the SAT page for SAT and PSAT, else the tablet or
        // mobile ACT page.
        if (!CommonUtils.isNullOrEmpty(viewModel.cumPerformanceResultMap)) {
            displayOnlyTabRow();
            final CustomWebview16Above cumPerformanceWebView = binding.cumPerformanceWebView;
            cumPerformanceWebView.getSettings().setSupportZoom(false);
            if ((viewModel.qbankId == QbankEnums.QBANK_ID.SAT.getQbankId()) || (viewModel.qbankId == QbankEnums.QBANK_ID.PSAT.getQbankId()))
                cumPerformanceWebView.loadUrl("file:///android_asset/sat_sim_score_report.html");
            else if (viewModel.isTablet)
                cumPerformanceWebView.loadUrl("file:///android_asset/act_sim_report_for_tablet.html");
            else
                cumPerformanceWebView.loadUrl("file:///android_asset/act_sim_report_for_mobile.html");

            // Scores are pushed only after the page finishes loading, since the JavaScript
            // functions called must exist in the page before they can run.
            cumPerformanceWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // ACT-style summary for every qbank except SAT, PSAT and STEP2, which instead
                    // get one call per section below.
                    if ((viewModel.qbankId != QbankEnums.QBANK_ID.SAT.getQbankId()) && (viewModel.qbankId != QbankEnums.QBANK_ID.PSAT.getQbankId())
                            && (viewModel.qbankId != QbankEnums.QBANK_ID.STEP2.getQbankId())) {
                        // Each score stays 0.0 when that section has no sim scores; each lookup
                        // dereferences the map entry, so all four ACT section ids must be present
                        // in the map.
                        double math = 0.0, science = 0.0, english = 0.0, reading = 0.0;
                        if (!CommonUtils.isNull(viewModel.cumPerformanceResultMap.get(QbankEnums.Section.ACT_MATH.getSectionId()).getSimScores()))
                            math = viewModel.cumPerformanceResultMap.get(QbankEnums.Section.ACT_MATH.getSectionId()).getSimScores().getAssessmentScore();
                        if (!CommonUtils.isNull(viewModel.cumPerformanceResultMap.get(QbankEnums.Section.ACT_SCIENCE.getSectionId()).getSimScores()))
                            science = viewModel.cumPerformanceResultMap.get(QbankEnums.Section.ACT_SCIENCE.getSectionId()).getSimScores().getAssessmentScore();
                        if (!CommonUtils.isNull(viewModel.cumPerformanceResultMap.get(QbankEnums.Section.ACT_ENGLISH.getSectionId()).getSimScores()))
                            english = viewModel.cumPerformanceResultMap.get(QbankEnums.Section.ACT_ENGLISH.getSectionId()).getSimScores().getAssessmentScore();
                        if (!CommonUtils.isNull(viewModel.cumPerformanceResultMap.get(QbankEnums.Section.ACT_READING.getSectionId()).getSimScores()))
                            reading = viewModel.cumPerformanceResultMap.get(QbankEnums.Section.ACT_READING.getSectionId()).getSimScores().getAssessmentScore();
                        // Mean of the four scores rounded to the nearest integer, with missing
                        // scores counted as 0. Example: 30, 28, 25 and 32 sum to 115, and 115/4 =
                        // 28.75 rounds to 29; with reading missing, 83/4 = 20.75 gives 21.
                        int average = (int) Math.round((math + science + english + reading) / 4);
                        // Tablets also get a graph; both calls pass the rounded average and then
                        // the four raw doubles, which print with a decimal point, for example
                        // 30.0.
                        if (viewModel.isTablet)
                            cumPerformanceWebView.evaluateJavascript("generateGraph(" + average + "," + math + "," + science + "," + english + "," + reading + ")", null);
                        cumPerformanceWebView.evaluateJavascript("setACTsimScore(" + average + "," + math + "," + science + "," + english + "," + reading + ")", null);
                    } else {
                        // One setSatSimScores call per section that has sim scores, in map
                        // iteration order; the section name is wrapped in single quotes in the
                        // script text so it arrives as a JavaScript string.
                        for (Map.Entry<Integer, CumPerformanceResult> performance : viewModel.cumPerformanceResultMap.entrySet()) {
                            if (!CommonUtils.isNull(performance.getValue().getSimScores())) {
                                cumPerformanceWebView.evaluateJavascript("setSatSimScores(" + viewModel.qbankId + "," + performance.getKey() + ",'" + performance.getValue().getSectionName() + "'," + performance.getValue().getSimScores().getUsmleScore() + "," + performance.getValue().getSimScores().getAssessmentScore() + "," + performance.getValue().getCorrectCount() + "," + performance.getValue().getIncorrectCount() + "," + performance.getValue().getOmittedCount() + ")", null);
                            }
                        }
                    }
                }
            });
            // The web view flag is raised right after loading starts, before the scores are
            // injected.
            viewModel.isWebViewVisible.set(true);
        } else {
            displayNoDataLayout();
        }
    }

    /**
     * Loads the performance data corresponding to the selected section
     *
     * @param cumPerformanceResult : Performance for selected section
     */
    private void getPerformanceForSectionSelected(CumPerformanceResult cumPerformanceResult) {
        // A null result, meaning no map entry for the chosen section, falls back to the no-data
        // layout.
        if (null == cumPerformanceResult) {
            displayNoDataLayout();
            return;
        }
        viewModel.isWebViewVisible.set(false);
        viewModel.isNoDataLayoutVisible.set(false);
        // Stored before the builders run, because constructAnswerChangesAndAvgTimeSpent and
        // buildNestedSubjectsAndSystems read the result from the view model, not from this
        // parameter.
        viewModel.selectedCumulativePerformance.setValue(cumPerformanceResult);
        setCumOverallPerformance(cumPerformanceResult);
        constructAnswerChangesAndAvgTimeSpent();
        constructSubjectAndSystemLayout(cumPerformanceResult);
    }

    /**
     * Keeps the view model's current section and the stored preference in step, so non-simulated
     * exams reopen on the same tab.
     */
    private void updateSelectedSection(@NonNull QbankEnums.Section section) {
        viewModel.selectedSection.set(section);
        CumulativePerformanceViewModel.setPrefSectionId(section.getSectionId(), subscriptionActivity);
    }

    /**
     * Reports the IS_FROM_ASSESSMENT_SCREEN argument read in onCreateView; false before that.
     */
    public boolean isFromAssessmentFragmentScreen() {
        return isFromAssessmentScreen;
    }

    /**
     * Builds Nested Subjects and Systems view dynamically and adds to the LinearLayout
     *
     * @param nestedSubjectsAndSystems : The super Div layout which holds the parent subjects
     **/
    private void buildNestedSubjectsAndSystems(@NonNull LinearLayout nestedSubjectsAndSystems) {
        // Cleared first so a section switch does not stack rows. Rows go flat into one
        // LinearLayout, each top-level division directly followed by its own children; only two
        // levels appear, since children's own lists are not walked.
        nestedSubjectsAndSystems.removeAllViews();
        final CumPerformanceResult cumPerformanceResult = viewModel.selectedCumulativePerformance.getValue();
        if (cumPerformanceResult != null) {
            for (PerformanceDiv superDiv : cumPerformanceResult.getSuperDivList()) {
                addNestedSubjectRow(nestedSubjectsAndSystems, superDiv);
                if (!CommonUtils.isNullOrEmpty(superDiv.getDivList())) {
                    for (PerformanceDiv subSuperDiv : superDiv.getDivList()) {
                        addNestedSubjectRow(nestedSubjectsAndSystems, subSuperDiv);
                    }
                }
            }
        }
    }

    /**
     * Displays OverAll Performance Layout
     *
     * @param cumPerformanceResult containing overall Performance data
     **/
    private void setCumOverallPerformance(@NonNull CumPerformanceResult cumPerformanceResult) {
        binding.performanceLayout.setVisibility(View.VISIBLE);
        // Phone layouts for MCAT, college prep and CPA get a transparent background, and every
        // CustomTextView reachable through LinearLayouts inside is recolored dark gray.
        if (!viewModel.isTablet && ((viewModel.topLevelProduct == QbankEnums.TopLevelProduct.MCAT) ||
                (viewModel.topLevelProduct == QbankEnums.TopLevelProduct.COLLEGEPREP)|| (viewModel.topLevelProduct == QbankEnums.TopLevelProduct.CPA))) {
            binding.performanceLayout.setBackgroundColor(getResources().getColor(R.color.transparent_background));
            changeAllTextColorInOverallPerform(binding.performanceLayout);
        }
        // The percentile block appears only when trailing letters exist and the exam is not
        // simulated. Example: rank 85 with letters th reads 85th; on a tablet it reads 85th
        // PERCENTILE with the score row hidden, while a phone shows the score row with a trailing
        // %.
        if (!CommonUtils.isNullOrEmpty(cumPerformanceResult.getOverallPercentileRankTrailingLetters()) && !viewModel.isSim) {
            binding.overallPercentileLayout.setVisibility(View.VISIBLE);
            if (binding.overAllPercentileTV != null) {
                binding.overAllPercentileTV.setText(String.valueOf(cumPerformanceResult.getOverallPercentileRank()));
                binding.overAllPercentileTV.append(cumPerformanceResult.getOverallPercentileRankTrailingLetters());
                if (viewModel.isTablet) {
                    binding.overAllPercentileTV.append(" PERCENTILE");
                    binding.yourScoreLayout.setVisibility(View.GONE);
                } else {
                    if (binding.scoreTv != null) {
                        binding.scoreTv.setText(String.valueOf(cumPerformanceResult.getOverallPercentileScore()));
                        binding.scoreTv.append("%");
                    }
                    binding.yourScoreLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            binding.overallPercentileLayout.setVisibility(View.GONE);
            binding.yourScoreLayout.setVisibility(View.GONE);
        }

        // The three circles share text size 15, unit % and animation duration 2000, and differ
        // only in color and in the percent shown against a maximum of 100.
        PerformanceCircle correct = binding.correctPerformanceCircle;
        correct.setTextSize(15);
        correct.setColor(getResources().getColor(R.color.correct));
        correct.setUnit("%");
        correct.setAnimDuration(2000);
        correct.showValue(cumPerformanceResult.getCorrectPercent(), 100, true);

        PerformanceCircle inCorrect = binding.incorrectPerformanceCircle;
        inCorrect.setTextSize(15);
        inCorrect.setColor(getResources().getColor(R.color.incorrect));
        inCorrect.setUnit("%");
        inCorrect.setAnimDuration(2000);
        inCorrect.showValue(cumPerformanceResult.getInCorrectPercent(), 100, true);

        PerformanceCircle omitted = binding.omittedPerformanceCircle;
        omitted.setTextSize(15);
        omitted.setColor(getResources().getColor(R.color.omitted));
        omitted.setUnit("%");
        omitted.setAnimDuration(2000);
        omitted.showValue(cumPerformanceResult.getOmittedPercent(), 100, true);

        // Each count is formatted into the same question-count string resource.
        binding.txtCorrectQuestions.setText(String.format(getResources().getString(R.string.cumperformance_question_numbers), cumPerformanceResult.getCorrectCount()));
        binding.txtIncorrectQuestions.setText(String.format(getResources().getString(R.string.cumperformance_question_numbers), cumPerformanceResult.getIncorrectCount()));
        binding.txtOmmittedQuestions.setText(String.format(getResources().getString(R.string.cumperformance_question_numbers), cumPerformanceResult.getOmittedCount()));

        // On tablets USMLE and BOARDS use the separate answer-changes layout with the Sp views;
        // other products use the combined answer-change and time-spent layout.
        if (viewModel.isTablet) {
            if ((viewModel.topLevelProduct == QbankEnums.TopLevelProduct.USMLE) || (viewModel.topLevelProduct == QbankEnums.TopLevelProduct.BOARDS)) {
                binding.answerChangesLayoutSp.setVisibility(View.VISIBLE);
                binding.answerChangeandTimeSpentLayout.setVisibility(View.GONE);
            } else {
                binding.answerChangesLayoutSp.setVisibility(View.GONE);
                binding.answerChangeandTimeSpentLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Recursion descends only through LinearLayouts, so text views inside any other kind of
     * container keep their color.
     */
    private void changeAllTextColorInOverallPerform(View view) {
        if (view instanceof CustomTextView) {
            ((CustomTextView) view).setTextColor(getResources().getColor(R.color.text_dark_gray));
        } else if (view instanceof LinearLayout) {
            for (int i = 0; i < ((LinearLayout) view).getChildCount(); i++) {
                changeAllTextColorInOverallPerform(((LinearLayout) view).getChildAt(i));
            }
        }
    }

    /**
     * Creates Time Spent and Answer Changes Layout and adds data base on selected section
     **/
    private void constructAnswerChangesAndAvgTimeSpent() {
        // Tablets fill views already in the layout; phones, in the branch below, build rows into
        // containers at run time. On tablets NCLEX shows neither answer changes nor time spent.
        if (viewModel.isTablet) {
            if (viewModel.topLevelProduct != QbankEnums.TopLevelProduct.NCLEX) {
                viewModel.isNoDataLayoutVisible.set(false);
                CumPerformanceResult data = viewModel.selectedCumulativePerformance.getValue();
                if (data != null) {
                    // USMLE and BOARDS show only the three answer-change counts, in the Sp views.
                    if ((viewModel.topLevelProduct == QbankEnums.TopLevelProduct.USMLE) || (viewModel.topLevelProduct == QbankEnums.TopLevelProduct.BOARDS)) {
                        binding.corrToIncTvSp.setText(String.valueOf(data.getCorrecttoincorrect()));
                        binding.incToCorrTvSp.setText(String.valueOf(data.getIncorrecttocorrect()));
                        binding.incToIncTvSp.setText(String.valueOf(data.getIncorrecttoincorrect()));
                    } else {
                        // CPA skips answer changes but still shows average time spent.
                        if (viewModel.topLevelProduct != QbankEnums.TopLevelProduct.CPA) {
                            viewModel.isAnswerChangesLayoutVisible.set(true);
                            binding.corrToIncTv.setText(String.valueOf(data.getCorrecttoincorrect()));
                            binding.incToCorrTv.setText(String.valueOf(data.getIncorrecttocorrect()));
                            binding.incToIncTv.setText(String.valueOf(data.getIncorrecttoincorrect()));
                        }

                        // getAvgTimeSpentInSeconds is read by position: 0 is overall, 1 with
                        // calculator, 2 without calculator; index 0 must exist for every product
                        // reaching this line.
                        binding.overallTv.setText(String.valueOf(data.getAvgTimeSpentInSeconds().get(0).getUser()));
                        binding.overallOthersTv.setText(String.valueOf(data.getAvgTimeSpentInSeconds().get(0).getOthers()));

                        // Calculator rows apply only to the MATH section, and the list must then
                        // hold at least three entries.
                        if ((viewModel.selectedSection.get() != null) && (Objects.equals(viewModel.selectedSection.get(), QbankEnums.Section.MATH))) {
                            binding.withCalcRow.setVisibility(View.VISIBLE);
                            binding.withoutCalcRow.setVisibility(View.VISIBLE);
                            binding.withCalcTv.setText(String.valueOf(data.getAvgTimeSpentInSeconds().get(1).getUser()));
                            binding.withCalcOthersTv.setText(String.valueOf(data.getAvgTimeSpentInSeconds().get(1).getOthers()));
                            binding.withoutCalTv.setText(String.valueOf(data.getAvgTimeSpentInSeconds().get(2).getUser()));
                            binding.withoutCalOthersTv.setText(String.valueOf(data.getAvgTimeSpentInSeconds().get(2).getOthers()));

                        } else {
                            binding.withCalcRow.setVisibility(View.GONE);
                            binding.withoutCalcRow.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // Runs for MCAT and college prep even when no result is stored, showing the time table
            // and a white super-division header.
            if ((viewModel.topLevelProduct == QbankEnums.TopLevelProduct.MCAT || viewModel.topLevelProduct == QbankEnums.TopLevelProduct.COLLEGEPREP)) {
                binding.averageTimeSpentTable.setVisibility(View.VISIBLE);
                binding.superDivisionHeader.setBackgroundColor(getResources().getColor(R.color.text_color_white));
            }
        } else {
            // Phones skip this whole block for NCLEX and CPA.
            if ((viewModel.topLevelProduct != QbankEnums.TopLevelProduct.NCLEX) && (viewModel.topLevelProduct != QbankEnums.TopLevelProduct.CPA)) {
                binding.answerChangesHeader.setVisibility(View.VISIBLE);
                if (viewModel.selectedCumulativePerformance.getValue() != null) {
                    // MCAT and college prep get a time table built row by row: a heading row
                    // labeled Yours and Others, an Overall row from index 0, and for MATH two more
                    // rows from indexes 1 and 2. The container is emptied first so switching
                    // sections does not stack rows.
                    if ((viewModel.topLevelProduct == QbankEnums.TopLevelProduct.COLLEGEPREP) || (viewModel.topLevelProduct == QbankEnums.TopLevelProduct.MCAT)) {
                        binding.avgTimeSpentLayout.removeAllViews();
                        PerformanceDiv performanceDiv = new PerformanceDiv();
                        performanceDiv.setDivName("");
                        performanceDiv.setYourScore("Yours");
                        performanceDiv.setOthersScore("Others");
                        performanceDiv.setOverallAverageTimeSpentUser(0);
                        performanceDiv.setOverallAverageTimeSpentOthers(0);
                        // The heading flag also makes bindChildrenViewsToParentView give this row
                        // a bottom padding of 0 instead of 8.
                        performanceDiv.setSectionHeading(true);
                        bindChildrenViewsToParentView(binding.avgTimeSpentLayout, R.layout.cumperformance_avg_time_spent_division_row, BR.performanceDiv, performanceDiv);
                        performanceDiv = new PerformanceDiv();
                        performanceDiv.setDivName("Overall");
                        performanceDiv.setOverallAverageTimeSpentUser(viewModel.selectedCumulativePerformance.getValue().getAvgTimeSpentInSeconds().get(0).getUser());
                        performanceDiv.setOverallAverageTimeSpentOthers(viewModel.selectedCumulativePerformance.getValue().getAvgTimeSpentInSeconds().get(0).getOthers());
                        performanceDiv.setSectionHeading(false);
                        bindChildrenViewsToParentView(binding.avgTimeSpentLayout, R.layout.cumperformance_avg_time_spent_division_row, BR.performanceDiv, performanceDiv);
                        if (QbankEnums.Section.MATH.equals(viewModel.selectedSection.get())) {
                            performanceDiv = new PerformanceDiv();
                            performanceDiv.setDivName("With Calculator");
                            performanceDiv.setOverallAverageTimeSpentUser(viewModel.selectedCumulativePerformance.getValue().getAvgTimeSpentInSeconds().get(1).getUser());
                            performanceDiv.setOverallAverageTimeSpentOthers(viewModel.selectedCumulativePerformance.getValue().getAvgTimeSpentInSeconds().get(1).getOthers());
                            performanceDiv.setSectionHeading(false);
                            bindChildrenViewsToParentView(binding.avgTimeSpentLayout, R.layout.cumperformance_avg_time_spent_division_row, BR.performanceDiv, performanceDiv);
                            performanceDiv = new PerformanceDiv();
                            performanceDiv.setDivName("Without Calculator");
                            performanceDiv.setOverallAverageTimeSpentUser(viewModel.selectedCumulativePerformance.getValue().getAvgTimeSpentInSeconds().get(2).getUser());
                            performanceDiv.setOverallAverageTimeSpentOthers(viewModel.selectedCumulativePerformance.getValue().getAvgTimeSpentInSeconds().get(2).getOthers());
                            performanceDiv.setSectionHeading(false);
                            bindChildrenViewsToParentView(binding.avgTimeSpentLayout, R.layout.cumperformance_avg_time_spent_division_row, BR.performanceDiv, performanceDiv);
                        }
                        // The time-spent section starts expanded; its header toggles this flag
                        // through the AVG_TIME_SPENT tag.
                        viewModel.isMobileAvgTimeSpentLayoutVisible.set(true);
                        binding.avgTimeSpentHeader.setVisibility(View.VISIBLE);
                    }
                    // Answer changes start expanded and are rebuilt as a single row from the
                    // result's three answer-change counts.
                    viewModel.isAnswerChangesLayoutVisible.set(true);
                    if ((viewModel.topLevelProduct != QbankEnums.TopLevelProduct.NCLEX) && (viewModel.topLevelProduct != QbankEnums.TopLevelProduct.CPA)) {
                        binding.answerChangeLayout.removeAllViews();
                        PerformanceDiv performanceDiv = new PerformanceDiv();
                        performanceDiv.setCorrectToIncorrect(viewModel.selectedCumulativePerformance.getValue().getCorrecttoincorrect());
                        performanceDiv.setIncorrectToCorrect(viewModel.selectedCumulativePerformance.getValue().getIncorrecttocorrect());
                        performanceDiv.setIncorrectToIncorrect(viewModel.selectedCumulativePerformance.getValue().getIncorrecttoincorrect());
                        performanceDiv.setSectionHeading(false);
                        performanceDiv.setSuperDivision(false);
                        performanceDiv.setAnswerChange(true);
                        bindChildrenViewsToParentView(binding.answerChangeLayout, R.layout.cumperformance_answer_changes_division_row, BR.performanceDivForPerformanceAnswerChangesRow, performanceDiv);
                    }
                }
            }
        }
    }


    /**
     * Builds the Subject and System layouts from the performance data
     * @param cumPerformanceResult: The Model Class which holds the performance data
     */
    private void constructSubjectAndSystemLayout(@NonNull CumPerformanceResult cumPerformanceResult) {
        // Cleared before rebuilding so a section switch replaces, rather than appends to, the
        // rows.
        final LinearLayout layoutForSuperDiv = binding.superDivLayout;
        layoutForSuperDiv.removeAllViews();

        // MCAT, college prep and CFA show one nested, expandable list; other products show super
        // divisions and system divisions as two flat lists.
        if ((viewModel.topLevelProduct == QbankEnums.TopLevelProduct.MCAT) || (viewModel.topLevelProduct == QbankEnums.TopLevelProduct.COLLEGEPREP)|| (viewModel.topLevelProduct == QbankEnums.TopLevelProduct.CFA)) {
            buildNestedSubjectsAndSystems(layoutForSuperDiv);
        } else {
            LinearLayout layoutForSystemDiv = binding.systemDivLayout;
            for (PerformanceDiv performanceDiv : cumPerformanceResult.getSuperDivList()) {
                addDivisionsView(layoutForSuperDiv, performanceDiv);
            }
            if (layoutForSystemDiv != null) {
                layoutForSystemDiv.removeAllViews();
            }
            // The system header is shown only when there is at least one system division.
            if ((cumPerformanceResult.getDivList()!=null) && !cumPerformanceResult.getDivList().isEmpty()) {
                binding.subDivisionHeader.setVisibility(View.VISIBLE);
                for (PerformanceDiv performanceDiv : cumPerformanceResult.getDivList()) {
                    addDivisionsView(layoutForSystemDiv, performanceDiv);
                }
            } else {
                binding.subDivisionHeader.setVisibility(View.GONE);
            }
        }
        binding.subjectSystemLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Adds a division row to the given layout
     *
     * @param divLayout   : Layout that holds the division rows
     * @param performance : Performance data of the division
     **/
    private void addDivisionsView(@NonNull LinearLayout divLayout, PerformanceDiv performance) {
        // A row binding is inflated even for a null division, but it is added to the layout only
        // when the division is non-null.
        SubjectSystemPerformanceListViewBinding divBinding = SubjectSystemPerformanceListViewBinding.inflate(inflater);

        CustomTextView divisionHeadingTv = divBinding.divisionHeadingTv;
        if (performance != null) {
            divisionHeadingTv.setText(performance.getDivName());
            divisionHeadingTv.setTag(performance.getDivId());
            CustomTextView percentileHeadingTv = divBinding.percentileHeadingTv;
            ImageView performanceBarImg = divBinding.performanceBarImg;
            // The bar uses the image's current width, which is 0 for an image just inflated and
            // not yet laid out, and is split by the correct, incorrect and omitted counts.
            PerformanceBarDrawable performanceBarDrawable = new PerformanceBarDrawable(subscriptionActivity, performanceBarImg.getWidth(), performance.getCorrectCount(), performance.getIncorrectCount(), performance.getOmittedCount());
            performanceBarImg.setImageDrawable(performanceBarDrawable);
            performanceBarImg.setVisibility(View.VISIBLE);
            // Tablet rows show each category as percent and count, for example 45% [9]. The
            // percentile header views belong to the fragment binding and are shared by all rows,
            // so the last row added decides whether they are visible.
            if (viewModel.isTablet) {
                CustomTextView percentileTv = binding.percentileTv;
                CustomTextView percentileTextView= binding.percentileTextView;
                divBinding.correctHeadingTv.setText(buildCountTvText(performance.getCorrectPercent(), performance.getCorrectCount()));
                divBinding.incorrectHeadingTv.setText(buildCountTvText(performance.getIncorrectPercent(), performance.getIncorrectCount()));
                divBinding.omittedHeadingTv.setText(buildCountTvText(performance.getOmittedPercent(), performance.getOmittedCount()));
                if (CommonUtils.isNullOrEmpty(performance.getPercentileRankTrailingLetters())) {
                    percentileTextView.setVisibility(View.INVISIBLE);
                    percentileHeadingTv.setVisibility(View.INVISIBLE);
                    percentileTv.setVisibility(View.INVISIBLE);
                } else {
                    percentileTextView.setVisibility(View.VISIBLE);
                    percentileTv.setVisibility(View.VISIBLE);
                    percentileHeadingTv.setVisibility(View.VISIBLE);
                    // Example: rank 72 with letters nd reads 72nd.
                    percentileHeadingTv.setText(String.valueOf(performance.getPercentileRank()));
                    percentileHeadingTv.append(performance.getPercentileRankTrailingLetters());
                }
                divBinding.getRoot().setBackground(getResources().getDrawable(R.drawable.subject_filter_list));
            } else {
                // Phone rows show correct out of total with the percent cast to int. Example: 7
                // correct, 2 incorrect and 1 omitted at 70 percent reads 7/10 (70%).
                divBinding.performanceBarLayout.setVisibility(View.VISIBLE);
                percentileHeadingTv.setText(performance.getCorrectCount() + "/" + (performance.getIncorrectCount() + performance.getCorrectCount() + performance.getOmittedCount()) + " " + "(" + (int) performance.getCorrectPercent() + "%" + ")");
            }
            // Flat rows never have children, so the expand marker is hidden.
            divBinding.divTrayUpDownText.setVisibility(View.GONE);
            divLayout.addView(divBinding.getRoot());

        }
    }

    /**
     * Adds a parent or child subject row
     *
     * @param nestedLayout The layout that holds the nested subject rows
     * @param subject      The parent or child subject
     **/

    private void addNestedSubjectRow(@NonNull LinearLayout nestedLayout, PerformanceDiv subject) {
        // Every nested row shares headerOnClickListener; the tag set below decides how its click
        // is handled.
        final SubjectSystemPerformanceListViewBinding divBinding = SubjectSystemPerformanceListViewBinding.inflate(inflater);
        divBinding.setHeaderOnClickListener(headerOnClickListener);
        LinearLayout nestedSubjectLayout = (LinearLayout) divBinding.getRoot();
        // The fragment-level subject tray arrow is hidden each time a nested row is added.
        binding.subjectTrayUpDownArrow.setVisibility(View.GONE);
        // A nonzero subject id marks a child row: its tag is that subject id and its header gets
        // the subHeadingTv id. A parent row, with subject id 0, is tagged SUBJECT_HIDE and its
        // header gets sysHeadingTv. Both use the division id as view id, so a child belongs to the
        // parent whose division id equals its subject id.
        if (subject.getSubjectId() != 0) {
            nestedSubjectLayout.setTag(subject.getSubjectId());
            nestedSubjectLayout.setId(subject.getDivId());
            divBinding.divisionHeadingTv.setId(R.id.subHeadingTv);
        } else {
            nestedSubjectLayout.setTag("SUBJECT_HIDE");
            nestedSubjectLayout.setId(subject.getDivId());
            divBinding.divisionHeadingTv.setId(R.id.sysHeadingTv);
        }


        CustomTextView divisionHeadingTv = divBinding.divisionHeadingTv;
        divisionHeadingTv.setTextSize(14);
        divisionHeadingTv.setText(subject.getDivName());
        divisionHeadingTv.setTag(subject.getDivId());
        ImageView performanceBarImg = divBinding.performanceBarImg;
        if (viewModel.isTablet) {
            divBinding.correctHeadingTv.setText(buildCountTvText(subject.getCorrectPercent(), subject.getCorrectCount()));
            divBinding.incorrectHeadingTv.setText(buildCountTvText(subject.getIncorrectPercent(), subject.getIncorrectCount()));
            divBinding.omittedHeadingTv.setText(buildCountTvText(subject.getOmittedPercent(), subject.getOmittedCount()));
        }
        PerformanceBarDrawable performanceBarDrawable = new PerformanceBarDrawable(subscriptionActivity, performanceBarImg.getWidth(), subject.getCorrectCount(), subject.getIncorrectCount(), subject.getOmittedCount());

        performanceBarImg.setImageDrawable(performanceBarDrawable);
        performanceBarImg.setVisibility(View.VISIBLE);

        // INVISIBLE rather than GONE keeps the marker's space in the row when there are no
        // children.
        if (CommonUtils.isNull(subject.getDivList()) || subject.getDivList().size() <= 0) {
            //if there are no nested divisions
            divBinding.divTrayUpDownText.setVisibility(View.INVISIBLE);
        } else {
            divBinding.divTrayUpDownText.setVisibility(View.VISIBLE);
        }

        // Child rows are indented by 70 pixels and start hidden until their parent is expanded.
        if (subject.getSubjectId() != 0) {

            divisionHeadingTv.setPadding(70, 0, 0, 0);
            performanceBarImg.setPadding(70, 0, 0, 0);
            if (viewModel.isTablet)
                nestedSubjectLayout.setBackground(getResources().getDrawable(R.drawable.subject_filter_list));
            nestedSubjectLayout.setVisibility(View.GONE);

        } else {
            //Adding margin between 2 sections of subjects.
            if (viewModel.isTablet) {
                // Parent rows on tablets get a 20-pixel top margin.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 20, 0, 0);
                nestedSubjectLayout.setLayoutParams(layoutParams);
            }
        }
        // Phone rows show correct over total and the percent, for example 7/10 (70%).
        if(!viewModel.isTablet){
            if(divBinding.percentileHeadingTv !=null){
                divBinding.percentileHeadingTv.setText(String.valueOf(subject.getCorrectCount()));
                divBinding.percentileHeadingTv.append("/");
                divBinding.percentileHeadingTv.append(String.valueOf(subject.getIncorrectCount() + subject.getCorrectCount()+subject.getOmittedCount()));
                divBinding.percentileHeadingTv.append(" (");
                divBinding.percentileHeadingTv.append(String.valueOf(subject.getCorrectPercent()));
                divBinding.percentileHeadingTv.append("%)");
                divBinding.percentileHeadingTv.setVisibility(View.VISIBLE);
            }
        }else {
            // On tablets, rows without trailing letters leave the visibility of the row and of the
            // shared header views unchanged.
            if (!CommonUtils.isNullOrEmpty(subject.getPercentileRankTrailingLetters())) {
                binding.percentileTextView.setVisibility(View.VISIBLE);
                binding.percentileTv.setVisibility(View.VISIBLE);
                divBinding.percentileHeadingTv.setVisibility(View.VISIBLE);
                divBinding.percentileHeadingTv.setText(String.valueOf(subject.getPercentileRank()));
                divBinding.percentileHeadingTv.append(subject.getPercentileRankTrailingLetters());
            }
        }
        nestedLayout.addView(nestedSubjectLayout);
    }

    /**
     * This method returns the input value in percentage format & the subject count.
     *
     * @param percent:      percent of a subject
     * @param categryCount: subject count.
     * @return: returns percentage & subject count.
     */
    private String buildCountTvText(byte percent, int categryCount) {
        // percent is a byte, enough for 0 to 100. Example: percent 45 and count 9 give 45% [9].
        StringBuilder percentSubjectCountStrBuil = new StringBuilder();
        percentSubjectCountStrBuil.setLength(0);
        percentSubjectCountStrBuil.append(percent);
        percentSubjectCountStrBuil.append("%");
        percentSubjectCountStrBuil.append(" ");
        percentSubjectCountStrBuil.append("[");
        percentSubjectCountStrBuil.append(categryCount);
        percentSubjectCountStrBuil.append("]");
        return percentSubjectCountStrBuil.toString();
    }

    /**
     * Sets Answer Changes data and average Time spent data according to selected section
     *
     * @param selectedSection
     */
    private void fetchCumPerformanceForSelectedSection(QbankEnums.Section selectedSection) {
        // A null section, as from a description with no match, is ignored and the current view
        // stays.
        if (null == selectedSection) return;
        updateSelectedSection(selectedSection);
        viewModel.selectedSection.set(selectedSection);
        // The ALL section shows the sim score report in the web view with the native overall
        // layout hidden; any other section shows its map entry, or the no-data layout if there is
        // none.
        if (selectedSection.getSectionId() == QbankEnums.Section.ALL.getSectionId()) {
            binding.performanceLayout.setVisibility(View.GONE);
            getSimScoreReport();
        } else {
            binding.performanceLayout.setVisibility(View.VISIBLE);
            viewModel.isAnswerLayoutVisible.set(true);
            getPerformanceForSectionSelected(viewModel.cumPerformanceResultMap.get(viewModel.selectedSection.get().getSectionId()));
        }
    }

    /**
     * Keeps only the tab row and sets the view-model flag the bound layout uses for its no-data
     * view.
     */
    private void displayNoDataLayout() {
        displayOnlyTabRow();
        viewModel.isNoDataLayoutVisible.set(true);
    }

    /**
     * Hides the answer and subject/system areas so only the section tabs remain; the answer header
     * is hidden only on tablets.
     */
    private void displayOnlyTabRow() {
        if (viewModel.isTablet)
            binding.answerHeader.setVisibility(View.GONE);
        viewModel.isAnswerLayoutVisible.set(false);
        binding.subjectSystemLayout.setVisibility(View.GONE);
    }

    /**
     * Click handler for headers
     */
    public final View.OnClickListener headerOnClickListener = v -> {
        // Dispatches by the clicked view's tag. Tag section with a content description selects
        // that section; any tag containing SUBJECT is a parent row in the nested list; the fixed
        // header tags each toggle one view-model visibility flag; other tags, including the
        // numeric tags of child rows, do nothing.
        if (v.getTag() != null) {
            String tag = v.getTag().toString();
            if (tag.equalsIgnoreCase("section") && (v.getContentDescription() != null)) {
                QbankEnums.Section section = QbankEnums.Section.getSectionByDesc(v.getContentDescription().toString(), QbankEnums.QBANK_ID.getQbankById(viewModel.qbankId));
                fetchCumPerformanceForSelectedSection(section);
                return;
            }
            if (tag.contains("SUBJECT")) {
                showHideSystemsInSelectedSubject(v);
                return;
            }
            switch (tag) {
                case "NAME_DIVISION_HEADER":
                    // On phones the subject list for MCAT and college prep cannot be collapsed
                    // from this header; tablets and other products toggle it.
                    if (viewModel.isTablet || ((viewModel.topLevelProduct != QbankEnums.TopLevelProduct.COLLEGEPREP) &&
                            (viewModel.topLevelProduct != QbankEnums.TopLevelProduct.MCAT))) {
                        viewModel.isSubjectsLayoutVisible.set(CommonUtils.getInvertedValue(viewModel.isSubjectsLayoutVisible));
                    }
                    break;
                case "SYSTEM_DIVISION_HEADER":
                    viewModel.isSystemsLayoutVisible.set(CommonUtils.getInvertedValue(viewModel.isSystemsLayoutVisible));
                    break;
                case "AVG_TIME_SPENT":
                    viewModel.isMobileAvgTimeSpentLayoutVisible.set(CommonUtils.getInvertedValue(viewModel.isMobileAvgTimeSpentLayoutVisible));
                    break;
                case "ANSWER_CHANGES":
                    viewModel.isAnswerChangesLayoutVisible.set(CommonUtils.getInvertedValue(viewModel.isAnswerChangesLayoutVisible));
                    break;
                case "ANSWER_CHANGES_HEADER":
                    viewModel.isAnswerLayoutVisible.set(CommonUtils.getInvertedValue(viewModel.isAnswerLayoutVisible));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Toggles every child row whose tag equals the clicked parent's view id, and flips the
     * parent's tag between SUBJECT_HIDE and SUBJECT_SHOW to remember the state. The marker becomes
     * an up or down arrow on tablets and a minus or plus on phones.
     */
    private void showHideSystemsInSelectedSubject(View v) {
        LinearLayout nestedSubjectsAndSystems = binding.superDivLayout;
        CustomTextView upDownText = v.findViewById(R.id.divTrayUpDownText);
        int nestedSubjectCount = nestedSubjectsAndSystems.getChildCount();
        if (v.getTag().equals("SUBJECT_HIDE")) {
            v.setTag("SUBJECT_SHOW");
            for (int j = 0; j < nestedSubjectCount; j++) {
                View currentView = nestedSubjectsAndSystems.getChildAt(j);
                // Parent rows carry String tags and child rows Integer tags, so equals against the
                // boxed id matches only this parent's children; every row in the container must
                // have a tag, as each row from addNestedSubjectRow does.
                if (currentView.getTag().equals(v.getId())) {
                    currentView.setVisibility(View.VISIBLE);
                }
            }
            if (viewModel.isTablet)
                upDownText.setText(getResources().getText(R.string.fa_up_arrow));
            else
                upDownText.setText(getResources().getText(R.string.fa_minus));
        } else {
            v.setTag("SUBJECT_HIDE");
            for (int j = 0; j < nestedSubjectCount; j++) {
                View currentView = nestedSubjectsAndSystems.getChildAt(j);
                if (currentView.getTag().equals(v.getId())) {
                    currentView.setVisibility(View.GONE);
                }
            }
            if (viewModel.isTablet)
                upDownText.setText(getResources().getText(R.string.fa_down_arrow));
            else
                upDownText.setText(getResources().getText(R.string.fa_plus));
        }
    }

    /**
     * Inflates rows from (variable id, value) pairs and adds them to parent; returns false without
     * adding anything for a null parent or an empty or odd-length array. Example: the two-element
     * calls here give len 1, so the loop runs once with i 0 and binds data[1] to variable data[0].
     */
    private static boolean bindChildrenViewsToParentView(LinearLayout parent, int layout, Object... data) {
        if (parent == null || data.length == 0 || data.length % 2 != 0) {
            return false;
        }
        final int len = data.length / 2;
        for (int i = 0; i < len; i += 2) {
            final ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layout, parent, false);
            // Average-time rows get fixed padding, with the bottom dropping from 8 to 0 for
            // heading rows; the cast requires the value for this layout to be a PerformanceDiv.
            if (binding instanceof CumperformanceAvgTimeSpentDivisionRowBinding) {
                CumperformanceAvgTimeSpentDivisionRowBinding avgTimeSpentDivisionRowBinding = ((CumperformanceAvgTimeSpentDivisionRowBinding) binding);
                avgTimeSpentDivisionRowBinding.rowMasterLayout.setPadding(50, 10, 10, ((PerformanceDiv) data[i + 1]).isSectionHeading() ? 0 : 8);
                binding.setVariable((int) data[i], data[i + 1]);
            } else
                binding.setVariable((int) data[i], data[i + 1]);
            final View view = binding.getRoot();
            parent.addView(view);
        }
        return true;
    }

}
