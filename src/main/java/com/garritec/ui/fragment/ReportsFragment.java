/*
 * Renders the cumulative performance report screen from data held in the activity-scoped
 * ReportsViewModel. onActivityCreated wires the view model, the search box and the filter panel,
 * then either starts a fetch (first load) or redraws from state the view model already holds. A
 * completed fetch flows through initializeViews, initialize and then either setViews or
 * buildSectionsAndLoadPerformance, ending in displayGridLayout. displayGridLayout builds one fixed
 * name view and one scrollable metrics view per division row on a worker thread, then binds both
 * lists on the main thread and keeps their scroll positions in step. The filter panel (a bottom
 * panel on phones, a PopupWindow on tablets) edits the view model's "Unsaved" buffer fields, which
 * Update copies into the applied fields and Back or an outside dismiss copies back; rows can open
 * a create-test dialog that stores a CreateTestCriteria in the application object and starts
 * SubscriptionPopupActivity.
 */
package com.garritec.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.garritec.R;
import com.garritec.bean.CreateTestCriteria;
import com.garritec.bean.CumPerformanceResult;
import com.garritec.bean.DivisionNamesList;
import com.garritec.bean.PerformanceDiv;
import com.garritec.bean.Section;
import com.garritec.bean.SystemIdsWithTopicIds;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.draw.PerformanceBarDrawable;
import com.garritec.customcontrol.webview.CustomWebview16Above;
import com.garritec.databinding.ReportsFilterPopupLayoutTabletBinding;
import com.garritec.databinding.ReportsFragmentBinding;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.activity.SubscriptionPopupActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankConstants;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.ReportsViewModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * One onClick handles every filter-panel control and tells them apart by the string tag each view
 * carries, so any new control must be given a tag and a matching case. Most report state (filters,
 * sort order, search text, open dialogs) lives in ReportsViewModel rather than in fields here,
 * which is what lets a recreated fragment redraw without fetching again.
 */
public class ReportsFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = "Reports";
    private ReportsFragmentBinding binding;
    /**
     * Set by casting getActivity() in onCreate, so the fragment only works inside a
     * SubscriptionActivity; many later methods dereference it without a null check.
     */
    private SubscriptionActivity subscriptionActivity;
    private QbankApplication qbankApplication;
    private boolean isTablet, isFromAssessmentScreen;
    private ReportsViewModel reportsViewModel;
    private SearchView searchView;
    /**
     * Starts as 0, is taken from the subscription in onCreateView and is then replaced by a
     * FORM_ID argument when one is passed; a value above 0 is handed to initializeFieldsAndStart
     * as a flag and the raw value is sent with every performance and division-name fetch.
     */
    private int formId = 0;
    /**
     * Inflated only on tablets, in setFilterPopupLayout; it stays null on phones, where the filter
     * controls live inside the fragment's own layout.
     */
    private ReportsFilterPopupLayoutTabletBinding reportsFilterPopupLayoutTabletBinding;
    /**
     * The tablet filter popup; displayFilterViews dismisses any showing instance and creates a new
     * one each time the panel opens, and closeFilterView dismisses it.
     */
    private PopupWindow pw;
    /**
     * Kept so that buildSectionsAndLoadPerformance can remove the previous listener before
     * attaching a new one; without this, every rebuild of the section tabs would add one more
     * listener and a single tab change would load the section several times.
     */
    private TabLayout.OnTabSelectedListener sectionTabSelectedListener;
    /**
     * Held by each background grid build, so two worker threads never clear and refill
     * fixedViewList and scrollableViewList at the same time.
     */
    private final Object gridBuildLock = new Object();
    /**
     * Incremented on the main thread by every displayGridLayout call; each worker and each posted
     * bind compares its own captured value with this one and gives up when a newer request exists.
     * volatile makes the latest value visible to the worker threads.
     */
    private volatile int gridGeneration;
    /**
     * Sentinel returned by getPrefSectionId when nothing is stored or the activity is gone;
     * buildSectionsAndLoadPerformance treats it as "no section chosen yet".
     */
    private static final int SECTION_EMPTY = -1;
    /**
     * Preference file holding a single SECTION_ID entry; the key is not qualified by qbank, so one
     * stored section id is shared by every report opened through this fragment.
     */
    private static final String SHARED_PREFERENCE_NAME = "SECTION_CREATION_VALUES";
    /**
     * Boxed on purpose: it stays null when the subscription has no qbank map, and that null is
     * passed through to getPerformanceRx, including the refetch done by Update.
     */
    private Boolean isShelfMode;
    /**
     * Captured in onCreateView; setFilterPopupLayout, header building and the row builders that
     * run on the worker thread all inflate through this instance.
     */
    private LayoutInflater inflater;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment; displayGridLayout uses it to bring finished rows back from the
     * worker thread for binding.
     */
    private Handler handler = new Handler();
    /**
     * Filled by setHorizontalScrollview and read by bindFixedAndScrollableViews; entry i of each
     * list belongs to division row i, and both are added to their containers in that order so
     * child index i matches the tag i set on each row view.
     */
    private List<View> fixedViewList = new ArrayList<>(), scrollableViewList = new ArrayList<>();
    /**
     * filterPopupView is the panel that holds the filter controls and is searched by id
     * everywhere; filterPopupParent is the phone container whose visibility opens and closes the
     * panel.
     */
    private View filterPopupView, filterPopupParent;

    /**
     * Runs before any view exists; when getActivity() returns null here, qbankApplication stays
     * null and onCreateView sends the user back to the login screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptionActivity = (SubscriptionActivity) getActivity();
        // If the action bar is present, show it.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
        //Assign the application instance and device type
        if (subscriptionActivity != null) {
            qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);
            isTablet = CommonUtils.isTablet(subscriptionActivity);
        }
    }

    /**
     * Returns null after redirecting to login when there is no application instance, so no layout
     * is inflated in that case; otherwise inflates the binding and reads the fragment arguments
     * before setting the toolbar.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        if (!CommonUtils.isNull(qbankApplication)) {
            if (!CommonUtils.isNull(qbankApplication.getSubscription())) {
                // Default form id comes from the active subscription; a FORM_ID argument read
                // below takes priority over it.
                formId = qbankApplication.getSubscription().getFormId();
            }
        } else {
            CommonUtils.returnToLoginActivity(getActivity());
            return null;
        }
        // Set the fragment layout
        binding = ReportsFragmentBinding.inflate(inflater, container, false);

        // IS_FROM_ASSESSMENT_SCREEN only suppresses the "Reports" toolbar title; a missing key
        // leaves the flag false.
        if (getArguments() != null) {
            if (getArguments().containsKey("FORM_ID")) {
                formId = getArguments().getInt("FORM_ID");
            }
            if (getArguments().containsKey("IS_FROM_ASSESSMENT_SCREEN")) {
                isFromAssessmentScreen = getArguments().getBoolean("IS_FROM_ASSESSMENT_SCREEN", false);
            }
        }
        // Toolbar title
        if (!isFromAssessmentFragmentScreen()) {
            subscriptionActivity.getSupportActionBar().setTitle("Reports");
        }
        // The theme and the toolbar reset are applied on every view creation; setFilterIcon later
        // shows the filter button again once data is on screen.
        subscriptionActivity.setTheme(R.style.MedicalSubscriptionActivityTheme);
        CommonUtils.hideAllToolbarOptions(subscriptionActivity);
        return binding.getRoot();
    }

    /**
     * The order of steps here matters: the filter panel must exist before search, listeners and
     * default selections look up its controls, and the view model must be initialised before
     * qbankId is read for the product flag.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // To hide keypad by default.
        InputMethodManager imm = (InputMethodManager) subscriptionActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when some view in the activity currently has focus, since
        // hideSoftInputFromWindow needs that view's window token.
        View view = subscriptionActivity.getCurrentFocus();
        if (view != null) {
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        // Make sure that you are using the same Activity-scoped ViewModel across your Activity and its Fragments:
        reportsViewModel = ViewModelProviders.of(subscriptionActivity).get(Objects.requireNonNull(ReportsViewModel.class.getCanonicalName()), ReportsViewModel.class);
        // Every entry to the screen replaces the application's criteria with a fresh one whose
        // test source is Performance, and the view model shares that same object;
        // setCreateTestCriteria later replaces it again before starting a test.
        qbankApplication.setCreateTestCriteria(new CreateTestCriteria(QbankEnums.TestSource.Performance.getTestSourceId()));
        reportsViewModel.createTestCriteria = qbankApplication.getCreateTestCriteria();
        reportsViewModel.isNgn = CommonUtils.isNgn(qbankApplication);
        // Must run before setupSearch, setClickListeners and initializeFilterDefaultSelections,
        // which all look up controls inside filterPopupView.
        setFilterPopupLayout();
        // Hands over the top-level product, the tablet flag, whether a form id is present (formId
        // > 0), the qbank id and the API service; the view model's qbankId, used on the next
        // lines, is read only after this call.
        reportsViewModel.initializeFieldsAndStart(CommonUtils.getTopLevelProduct(subscriptionActivity),
                CommonUtils.isTablet(subscriptionActivity),
                formId > 0,
                qbankApplication.getSubscription().getqBankId(), qbankApplication.getApiService());
        binding.setViewModel(reportsViewModel);
        // Depends on reportsViewModel.qbankId, so it cannot move above initializeFieldsAndStart.
        reportsViewModel.isWileyProduct = CommonUtils.isWileyProduct(reportsViewModel.qbankId);
        // setUpFiltersWiley fills questionTargetTypeList and the initial question target type
        // before any data is fetched or drawn.
        setupSearch();
        setUpFiltersWiley();
        // On the first load data is fetched and drawing waits for onFetchPerformanceComplete;
        // otherwise the view model already holds the earlier result and the views are rebuilt
        // straight from it.
        if (reportsViewModel.isFirstTimeLoad) {
            // Null when the subscription has no qbank map; otherwise the entry for the current
            // qbank id supplies the shelf-mode flag.
            isShelfMode = qbankApplication.getSubscription().getQbankMap() == null ? null : qbankApplication.getSubscription().getQbankMap().get(reportsViewModel.qbankId).isShelfMode();
            reportsViewModel.getPerformanceRx(formId, isShelfMode);
        } else {
            initializeViews();
        }
        setClickListeners();
        // Error dialogs are shown only when no custom dialog is already up, so repeated errors do
        // not stack dialogs; a null exception value shows nothing.
        reportsViewModel.exception.observe(getViewLifecycleOwner(), new Observer<CustomException>() {
            @Override
            public void onChanged(CustomException exception) {
                if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager())) {
                    if (!CommonUtils.isNull(exception)) {
                        CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                        // Non-technical errors show the server title and message with a single OK
                        // button; technical errors switch the dialog to its generic
                        // technical-error form instead.
                        if (!exception.isTechnicalError()) {
                            if (exception.getTitle() != null) {
                                customDialogFragment.setTitle(exception.getTitle());
                            }
                            if (exception.getMessage() != null) {
                                customDialogFragment.setMessage(exception.getMessage());
                            }
                            customDialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
                            customDialogFragment.setDisplayNegativeButton(false);
                        } else {
                            customDialogFragment.setShowTechnicalErrorDialog(true);
                        }
                        customDialogFragment.show(getActivity());
                    }
                }
            }
        });

        // Fires when a performance fetch finishes, both on first load and after Update requests a
        // new question source.
        reportsViewModel.onFetchPerformanceComplete.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                // The header map and default header category must be set before any grid is built,
                // because header views and sorting both read performanceReportHeaderMap.
                reportsViewModel.setPerformanceReportHeaderMap();
                reportsViewModel.updateHeaderCategoryMapValue(QbankEnums.PerformanceReportHeaderCategory.DEFAULT.getHeaderCategoryId());
                // Passing false puts the default filter selections into both the buffer and the
                // applied map before initializeViews draws with them.
                initializeFilterDefaultSelections(false);
                initializeViews();
            }
        });
    }

    /**
     * Tablets inflate a separate filter layout that displayFilterViews later wraps in a
     * PopupWindow; phones use the panel already included in the fragment layout. filterPopupParent
     * is the phone container in both cases.
     */
    private void setFilterPopupLayout() {
        filterPopupParent = binding.filterPopupView;
        if (isTablet) {
            reportsFilterPopupLayoutTabletBinding = ReportsFilterPopupLayoutTabletBinding.inflate(inflater);
            filterPopupView = reportsFilterPopupLayoutTabletBinding.reportsFilterPopupLayout;
        } else {
            filterPopupView = binding.filterPopupView.findViewById(R.id.reportsFilterPopupLayout);
        }
    }

    /**
     * The keyboard is closed on both pause and destroy so it does not stay open over the next
     * screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonUtils.closeKeyBoard(subscriptionActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonUtils.closeKeyBoard(subscriptionActivity);
    }

    /**
     * Restores a saved query without submitting it (second argument false) and reopens the search
     * bar; searching runs only on submit or a magnifier tap, never while typing.
     */
    private void setupSearch() {
        searchView = binding.searchView;
        if (!CommonUtils.isNullOrEmpty(reportsViewModel.searchQuery.get())) {
            searchView.setQuery(reportsViewModel.searchQuery.get(), false);
            reportsViewModel.showSearch.set(true);
        }
        // Focusing the query field opens the soft keyboard explicitly.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    CommonUtils.showKeyboard(subscriptionActivity);
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchDivisionListAndUpdateHorizontalScrollview();
                searchView.clearFocus();
                return true;
            }

            // Returning true marks each text change as handled without filtering, so the grid
            // changes only when a search is submitted.
            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });

        // Toggles the search bar's visibility flag and slides the bar in over 200 ms; requestFocus
        // is called first so the field is ready for input.
        binding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.requestFocus();
                reportsViewModel.showSearch.set(!reportsViewModel.showSearch.get());
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_right_to_left);
                animation.setDuration(200);
                binding.searchViewLayout.startAnimation(animation);
            }
        });
        //Styling the magnifier icon and the event click performed here
        final ImageView searchButtonImage = searchView.findViewById(androidx.appcompat.R.id.search_mag_icon);
        // Resizes the magnifier icon to 55 pixels square on tablets and 75 on phones, gives it
        // 10-pixel padding and a custom image; requestLayout applies the new size.
        if (searchButtonImage != null) {
            searchButtonImage.setPadding(10, 10, 10, 10);
            if (isTablet) {
                searchButtonImage.getLayoutParams().height = 55;
                searchButtonImage.getLayoutParams().width = 55;
            } else {
                searchButtonImage.getLayoutParams().height = 75;
                searchButtonImage.getLayoutParams().width = 75;
            }
            searchButtonImage.requestLayout();
            searchButtonImage.setImageResource(R.drawable.searchview_custom_search_icon);
        }
        // Makes the magnifier itself a search trigger with a ripple background, in addition to the
        // keyboard's submit action.
        if (binding.searchView.findViewById(androidx.appcompat.R.id.search_mag_icon) != null) {
            binding.searchView.findViewById(androidx.appcompat.R.id.search_mag_icon).setBackground(getResources().getDrawable(R.drawable.ripple_selector));
            binding.searchView.findViewById(androidx.appcompat.R.id.search_mag_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A search runs for any non-empty query, while focus is cleared only when the
                    // trimmed query still has text.
                    String query = searchView.getQuery().toString();
                    if (!CommonUtils.isNullOrEmpty(query)) {
                        searchDivisionListAndUpdateHorizontalScrollview();
                    }
                    if (!query.trim().isEmpty()) {
                        searchView.clearFocus();
                    }
                }
            });
        }

        // Slides the search bar out over 200 ms and restores the full list only after the
        // animation ends.
        binding.closeSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.search_view_slide_out_right_from_left);
                animation.setDuration(200);
                binding.searchViewLayout.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // This Block is intentionally blank
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // When a search had narrowed the division list, the flag is cleared first
                        // so that setDivisionList rebuilds the complete list instead of skipping,
                        // and the grid is redrawn; clearSearch then empties the query.
                        if (reportsViewModel.isSearchAppliedAndChangedTheDivisionList) {
                            reportsViewModel.isSearchAppliedAndChangedTheDivisionList = false;
                            setDivisionList();
                            displayGridLayout();
                        }
                        clearSearch();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // This Block is intentionally blank
                    }
                });
            }
        });
    }

    /**
     * Filters the division list in the view model with the current query, passing whether the
     * subject-view switch row is visible, and rebuilds the grid from the filtered list.
     */
    private void searchDivisionListAndUpdateHorizontalScrollview() {
        reportsViewModel.searchList(searchView.getQuery().toString(), false, filterPopupView.findViewById(R.id.subjectViewSwitchLayout).getVisibility() == View.VISIBLE, false);
        displayGridLayout();
    }

    /**
     * Full redraw used when the data has a single all-sections result: toolbar filter icon, filter
     * panel state, report-type capsules, division list, a reapplied saved search when
     * isWileyProduct is set, then the grid. Any exception only logs its message, leaving the
     * screen as far as it got.
     */
    private void setViews() {
        try {
            setFilterIcon();
            setFilterLayoutBasedOnFilterMapValues();
            initializeCapsuleSearchAndFilterLayout();
            setDivisionList();
            if (reportsViewModel.isWileyProduct && !CommonUtils.isNullOrEmpty(reportsViewModel.searchQuery.get())) {
                reportsViewModel.searchList(searchView.getQuery().toString(), false, filterPopupView.findViewById(R.id.subjectViewSwitchLayout).getVisibility() == View.VISIBLE, true);
            }
            displayGridLayout();
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }
    }

    /**
     * Does nothing while a search has replaced the list, so that a redraw keeps the search results
     * rather than overwriting them.
     */
    private void setDivisionList() {
        // The list is rebuilt in place because the view model's divisionList object is shared with
        // the search and sort code.
        if (!reportsViewModel.isSearchAppliedAndChangedTheDivisionList) {
            reportsViewModel.divisionList.clear();

            // Without sections all divisions come from Section.ALL; with sections they come from
            // the selected one, and when sections exist but none is selected the list stays empty
            // and the no-data state is shown.
            if (reportsViewModel.sectionMap.isEmpty()) {
                reportsViewModel.divisionList.addAll(reportsViewModel.getPerformanceDiv(reportsViewModel.selectedDivisionCategoryTab,
                        QbankEnums.Section.ALL.getSectionId()));
            } else if (reportsViewModel.selectedSection.get() != null) {
                reportsViewModel.divisionList.addAll(reportsViewModel.getPerformanceDiv(reportsViewModel.selectedDivisionCategoryTab,
                        reportsViewModel.selectedSection.get().getSectionId()));
            }
            // The no-data flag follows the rebuilt list, so switching to a category or section
            // with no rows shows the empty state.
            reportsViewModel.isShowNoData.set(reportsViewModel.divisionList.isEmpty());
            // Sorting is reapplied on later rebuilds only, since on first load the view model sets
            // its own default header category.
            if (!reportsViewModel.isFirstTimeLoad) {
                // When the current sort column no longer exists in the header map, USED_QUESTION
                // or TOTAL_QUESTION fall back to USAGE; for example, sorting by USED_QUESTION and
                // then switching to a category whose header map has no USED_QUESTION entry sorts
                // by USAGE instead.
                if (!reportsViewModel.performanceReportHeaderMap.containsKey(reportsViewModel.sortedBy)) {
                    if (reportsViewModel.sortedBy == QbankEnums.PerformanceReportHeaderCategory.USED_QUESTION || reportsViewModel.sortedBy == QbankEnums.PerformanceReportHeaderCategory.TOTAL_QUESTION) {
                        reportsViewModel.sortedBy = QbankEnums.PerformanceReportHeaderCategory.USAGE;
                    }
                }
                // The Boolean stored for the sort column in performanceReportHeaderMap is passed
                // as the sort direction along with the column id.
                reportsViewModel.applySorting(reportsViewModel.sortedBy.getHeaderCategoryId(), reportsViewModel.performanceReportHeaderMap.get(reportsViewModel.sortedBy));
            }
        }
    }

    /**
     * Each control is wired only if the inflated panel contains it; every one of them routes to
     * this fragment's onClick, which dispatches on the view's tag.
     */
    private void setClickListeners() {
        if (filterPopupView.findViewById(R.id.updateBtn) != null) {
            filterPopupView.findViewById(R.id.updateBtn).setOnClickListener(this);
        }
        if (filterPopupView.findViewById(R.id.closeFilterPopupWithoutUpdatingFilter) != null) {
            filterPopupView.findViewById(R.id.closeFilterPopupWithoutUpdatingFilter).setOnClickListener(this);
        }
        if (filterPopupView.findViewById(R.id.resetFilterTv) != null) {
            filterPopupView.findViewById(R.id.resetFilterTv).setOnClickListener(this);
        }
        if (filterPopupView.findViewById(R.id.showScoreRadioButton) != null) {
            filterPopupView.findViewById(R.id.showScoreRadioButton).setOnClickListener(this);
        }
        if (filterPopupView.findViewById(R.id.showQbankUsageRadioButton) != null) {
            filterPopupView.findViewById(R.id.showQbankUsageRadioButton).setOnClickListener(this);
        }
        if (filterPopupView.findViewById(R.id.correctCheckBox) != null) {
            filterPopupView.findViewById(R.id.correctCheckBox).setOnClickListener(this);
        }
        if (filterPopupView.findViewById(R.id.inCorrectCheckBox) != null) {
            filterPopupView.findViewById(R.id.inCorrectCheckBox).setOnClickListener(this);
        }
        if (filterPopupView.findViewById(R.id.omittedCheckBox) != null) {
            filterPopupView.findViewById(R.id.omittedCheckBox).setOnClickListener(this);
        }
        if (filterPopupView.findViewById(R.id.subjectViewTextView) != null) {
            filterPopupView.findViewById(R.id.subjectViewTextView).setOnClickListener(this);
        }
        if (filterPopupView.findViewById(R.id.subjectSwitchButton) != null) {
            filterPopupView.findViewById(R.id.subjectSwitchButton).setOnClickListener(this);
        }
        if (filterPopupView.findViewById(R.id.allQuestionTypeRadioButton) != null) {
            filterPopupView.findViewById(R.id.allQuestionTypeRadioButton).setOnClickListener(this);
        }
        if (filterPopupView.findViewById(R.id.traditionalQuestionTypeRadioButton) != null) {
            filterPopupView.findViewById(R.id.traditionalQuestionTypeRadioButton).setOnClickListener(this);
        }
        if (filterPopupView.findViewById(R.id.ngnQuestionTypeRadioButton) != null) {
            filterPopupView.findViewById(R.id.ngnQuestionTypeRadioButton).setOnClickListener(this);
        }
    }

    /**
     * Rebuilds the report-type capsules and, when the view model records the filter panel as open,
     * opens it again (false means "not visible yet, so open").
     */
    private void initializeCapsuleSearchAndFilterLayout() {
        initializeCapsule();
        if (reportsViewModel.isFilterViewOpened) {
            showHideFilterMenu(false);
        }
    }

    /**
     * Rebuilds the capsule row from the view model's list and selects the stored report type;
     * capsule index and view tag are the same number.
     */
    private void initializeCapsule() {
        reportsViewModel.setCapsulesList();
        binding.reportTypeSelectorCapsuleLayout.removeAllViews();
        boolean isSelectedViewPresent = false;
        for (int i = 0; i < reportsViewModel.capsulesList.size(); i++) {
            View view = getCapsuleLayout(i, reportsViewModel.capsulesList.get(i), false);
            // The stored selection is matched by position, so a shorter capsule list than before
            // can leave nothing selected.
            if (i == reportsViewModel.selectedReportsTypeId) {
                view.setSelected(true);
                isSelectedViewPresent = true;
            }
            // The listener reads the index back from the view tag and ignores taps on the capsule
            // that is already selected.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((int) v.getTag() != reportsViewModel.selectedReportsTypeId) {
                        changeReportType((int) v.getTag());
                    }
                }
            });
            binding.reportTypeSelectorCapsuleLayout.addView(view);
        }
        // When the stored index is outside the new list, the report type falls back to position 0,
        // and setReportType marks that capsule selected in the layout.
        if (!isSelectedViewPresent) {
            getCapsuleLayout(0, reportsViewModel.capsulesList.get(0), false).setSelected(true);
            setReportType(0);
        }
    }

    /**
     * Records the position, selects its capsule, and maps the capsule text to a division category
     * through getCapsuleTag.
     */
    private void setReportType(int position) {
        reportsViewModel.selectedReportsTypeId = position;
        binding.reportTypeSelectorCapsuleLayout.getChildAt(position).setSelected(true);
        String tag = reportsViewModel.capsulesList.get(position);
        // For qbanks matched by isDSATQBank the first capsule is mapped using the subjects string,
        // whatever its displayed label is.
        if (CommonUtils.isDSATQBank(reportsViewModel.qbankId) && position == 0) {
            tag = subscriptionActivity.getResources().getString(R.string.subjects);
        }
        reportsViewModel.selectedDivisionCategoryTab = reportsViewModel.getCapsuleTag(tag);
    }

    /**
     * The previous capsule is deselected by its stored index before that index is overwritten.
     */
    private void changeReportType(int position) {
        binding.reportTypeSelectorCapsuleLayout.getChildAt(reportsViewModel.selectedReportsTypeId).setSelected(false);
        setReportType(position);
        // The header map is rebuilt for the new category before the list and sorting are computed,
        // so header columns and row cells describe the same fields.
        reportsViewModel.setPerformanceReportHeaderMap();
        setDivisionList();
        reportsViewModel.applySortingForSubjectSystemsCapsuleSelection();
        // Rechecks whether the subject-view switch applies, since it is shown only for the systems
        // category.
        showSubjectViewFilterSelection();
        displayGridLayout();
    }

    /**
     * Every call in this class passes false for isNGN, so the fixed capsule size and margins are
     * never applied here; the index is stored as the tag of both the text view and the root view.
     */
    @SuppressLint("InflateParams")
    private View getCapsuleLayout(int id, String stringText, boolean isNGN) {
        View view = getLayoutInflater().inflate(R.layout.capsule_text_layout, null);
        TextView textView = view.findViewById(R.id.capsuleTextView);
        if (isNGN) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.width = getResources().getDimensionPixelSize(R.dimen.test_type_capsule_layout_width);
            params.height = getResources().getDimensionPixelSize(R.dimen.test_type_capsule_layout_height);
            params.setMargins(getResources().getDimensionPixelSize(R.dimen.capsule_margin), getResources().getDimensionPixelSize(R.dimen.capsule_margin), getResources().getDimensionPixelSize(R.dimen.capsule_margin), getResources().getDimensionPixelSize(R.dimen.capsule_margin));
            textView.setLayoutParams(params);
        }
        // The tag is read back as an int by the capsule click listener to find the tapped report
        // type.
        textView.setTag(id);
        textView.setText(stringText);
        view.setTag(id);
        return view;
    }

    /**
     * Draws only when there is performance data; an empty or null result leaves the screen
     * unchanged apart from reopening a create-test dialog.
     */
    private void initializeViews() {
        if (reportsViewModel.cumPerformanceResultMap != null && reportsViewModel.cumPerformanceResultMap.size() > 0) {
            // Division names are fetched only when they are not cached in the application and the
            // first result's section id is above 0, that is when the data is split by section.
            if (qbankApplication != null && qbankApplication.getDivisionNamesList() == null
                    && !CommonUtils.isNullOrEmpty(reportsViewModel.cumPerformanceResultMap)
                    && reportsViewModel.cumPerformanceResultMap.values().iterator().next().getSectionId() > 0) {
                Boolean shelfMode = qbankApplication.getSubscription().getQbankMap() == null ? null : Objects.requireNonNull(qbankApplication.getSubscription().getQbankMap().get(reportsViewModel.qbankId)).isShelfMode();
                reportsViewModel.getDivisionNamesRx(reportsViewModel.topLevelProduct, formId, shelfMode);
                // Observed with the fragment, not its view, as lifecycle owner; the fetched names
                // are cached in the application so later visits skip this request.
                reportsViewModel.onFetchDivisionNameListComplete.observe(this, new Observer<DivisionNamesList>() {
                    @Override
                    public void onChanged(DivisionNamesList divisionNamesList) {
                        qbankApplication.setDivisionNamesList(divisionNamesList);
                        initialize();
                    }
                });
            } else {
                initialize();
            }
        }
        // A create-test dialog that was open before recreation is shown again after the root view
        // has been laid out, for the row stored in lastClickedRowPerformDivData.
        if (reportsViewModel.isCreateTestDialogOpened) {
            binding.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    if (reportsViewModel.lastClickedRowPerformDivData != null) {
                        showCreateTestDialog(reportsViewModel.lastClickedRowPerformDivData);
                    }
                }
            });
        }
    }

    /**
     * A single result keyed by Section.ALL means no section tabs are needed, so the views are
     * drawn directly; otherwise tabs are built from the cached section map.
     */
    private void initialize() {
        if (reportsViewModel.cumPerformanceResultMap.size() == 1 && reportsViewModel.cumPerformanceResultMap.get(QbankEnums.Section.ALL.getSectionId()) != null) {
            setViews();
        } else {
            // When the cached division names carry no sections, nothing is drawn.
            if ((qbankApplication.getDivisionNamesList() != null) && (!CommonUtils.isNullOrEmpty(qbankApplication.getDivisionNamesList().getSectionMap()))) {
                buildSectionsAndLoadPerformance();
            }
        }
    }

    /**
     * Rebuilds the section map, recreates the section tabs, selects the remembered section and
     * loads it; it can run more than once per fragment, hence the listener bookkeeping.
     */
    private void buildSectionsAndLoadPerformance() {
        reportsViewModel.sectionMap.clear();
        // In simulation mode an extra section with id 0 named "Score" is added before the real
        // sections, giving the simulation score report its own tab.
        if (reportsViewModel.isSim) {
            //Dummy section which we created for "Score" label
            Section section = new Section();
            section.setId(0);
            section.setName("Score");
            reportsViewModel.sectionMap.put(section.getId(), section);
        }
        if (qbankApplication.getDivisionNamesList().getSectionMap() != null) {
            reportsViewModel.sectionMap.putAll(qbankApplication.getDivisionNamesList().getSectionMap());
        }
        TabLayout tabLayout = binding.sectionTabLayout.tabLayout;
        // Removes the listener left by an earlier build so that one tab change triggers one load.
        if (sectionTabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(sectionTabSelectedListener);
        }
        // With exactly one section the tab layout is switched to scrollable mode.
        if (!CommonUtils.isNullOrEmpty(reportsViewModel.sectionMap) && reportsViewModel.sectionMap.size() == 1) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        /* To hide section names for single section, when product is CFA or DSAT */
        tabLayout.setVisibility(((reportsViewModel.topLevelProduct == QbankEnums.TopLevelProduct.CFA) ||
                (reportsViewModel.qbankId == QbankEnums.QBANK_ID.DSAT_RW.getQbankId()) || (reportsViewModel.qbankId ==
                QbankEnums.QBANK_ID.DSAT_MATH.getQbankId())) && (qbankApplication.getDivisionNamesList().getSectionMap().size() == 1) ? View.GONE : View.VISIBLE);
        // On the first visit, with nothing stored, the first section in the map becomes the
        // remembered one.
        if (getPrefSectionId() == SECTION_EMPTY) {
            setPrefSectionId(reportsViewModel.sectionMap.values().iterator().next().getId());
        }
        /* Load section data from section map */
        int sectionPosition = CommonViewUtils.buildSectionTabAndReturnSelectedPosition(tabLayout, new ArrayList<>(reportsViewModel.sectionMap.values()),
                getPrefSectionId());
        // A tab change clears any search, maps the tab text back to a section enum for the current
        // qbank and loads that section; an unmatched text yields null, which the loader ignores.
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                clearSearch();
                QbankEnums.Section section = QbankEnums.Section.getSectionByDesc(tab.getText().toString(),
                        QbankEnums.QBANK_ID.getQbankById(reportsViewModel.qbankId));
                fetchCumPerformanceForSelectedSection(section);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // This Block is intentionally blank
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // This Block is intentionally blank
            }
        };
        // The remembered tab is selected while no listener is attached, then the listener is
        // called by hand once, so the initial load happens exactly once.
        tabLayout.getTabAt(sectionPosition).select();
        tabSelectedListener.onTabSelected(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()));
        sectionTabSelectedListener = tabSelectedListener;
        // Attached last so that later user tab changes are the only callbacks it receives.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

    }

    /**
     * Does nothing before setupSearch has assigned searchView; otherwise it resets the view
     * model's search state, empties the field without submitting and drops focus.
     */
    private void clearSearch() {
        if (!CommonUtils.isNull(searchView)) {
            reportsViewModel.resetSearch(false);
            searchView.setQuery("", false);
            searchView.clearFocus();
        }
    }

    /**
     * Called to fetch performance data for the section tab selected.
     *
     * @param sectionSelected - Section selected
     */
    private void fetchCumPerformanceForSelectedSection(QbankEnums.Section sectionSelected) {

        // A tab whose text matches no section enum leaves the current data on screen.
        if (sectionSelected == null) {
            return;
        }
        // The choice is written to preferences, so the next visit opens on the same section.
        updateSelectedSection(sectionSelected);

        // The all-sections entry shows the score report in a WebView; any other section shows the
        // division grid.
        if (sectionSelected.getSectionId() == QbankEnums.Section.ALL.getSectionId()) {
            getSimScoreReport();
        } else {
            getPerformanceForSectionSelected();
        }
    }

    /**
     * Called to update the section, whenever user change the section tab
     *
     * @param sectionSelected - Section selected
     */
    private void updateSelectedSection(QbankEnums.Section sectionSelected) {
        reportsViewModel.selectedSection.set(sectionSelected);
        setPrefSectionId(sectionSelected.getSectionId());
    }

    /**
     * Called to get performance for the selected section
     */
    private void getPerformanceForSectionSelected() {
        // The WebView is hidden first so the grid, or the no-data view, replaces any score report
        // that was showing.
        reportsViewModel.isWebViewVisible.set(false);
        // Data for the section is looked up by section id in cumPerformanceResultMap; a missing
        // entry shows the no-data state without redrawing the grid.
        if (reportsViewModel.cumPerformanceResultMap.get(reportsViewModel.selectedSection.get().getSectionId()) != null) {
            reportsViewModel.isShowNoData.set(false);
            setFilterLayoutBasedOnFilterMapValues();
            initializeCapsuleSearchAndFilterLayout();
            setDivisionList();
            displayGridLayout();
        } else {
            reportsViewModel.isShowNoData.set(true);
        }
    }

    /**
     * Called to display the SimScore report, using webview
     */
    private void getSimScoreReport() {
        // With no performance data the score report is not loaded and the WebView stays hidden.
        if (!CommonUtils.isNullOrEmpty(reportsViewModel.cumPerformanceResultMap)) {
            @SuppressLint("SetJavaScriptEnabled") CustomWebview16Above webView = binding.cumPerformanceWebView;
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setAllowFileAccess(true);
            // One HTML asset serves the qbanks matched in this condition; the others get a tablet
            // or a phone layout of a second report.
            if (CommonUtils.isDSATQBank(reportsViewModel.qbankId) || (reportsViewModel.qbankId == QbankEnums.QBANK_ID.SAT.getQbankId()) ||
                    (reportsViewModel.qbankId == QbankEnums.QBANK_ID.PSAT.getQbankId())) {
                webView.loadUrl("file:///android_asset/sat_sim_score_report.html");
            } else {
                if (reportsViewModel.isTablet) {
                    webView.loadUrl("file:///android_asset/act_sim_report_for_tablet.html");
                } else {
                    webView.loadUrl("file:///android_asset/act_sim_report_for_mobile.html");
                }
            }
            // The client is attached on the main thread right after loadUrl, before the page can
            // report completion, so onPageFinished here is where the scores are pushed into the
            // page.
            webView.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {
                    if (CommonUtils.isDSATQBank(reportsViewModel.qbankId) || (reportsViewModel.qbankId == QbankEnums.QBANK_ID.SAT.getQbankId()) ||
                            (reportsViewModel.qbankId == QbankEnums.QBANK_ID.PSAT.getQbankId())) {
                        // One JavaScript call per section that has simulation scores, passing
                        // qbank id, section id, section name, both scores and the three answer
                        // counts; JSONObject.quote turns the name into a quoted string literal, so
                        // quotes in a name do not break the script.
                        for (Map.Entry<Integer, CumPerformanceResult> entry : reportsViewModel.cumPerformanceResultMap.entrySet()) {
                            if (!CommonUtils.isNull(entry.getValue().getSimScores())) {
                                webView.evaluateJavascript("setSatSimScores(" + reportsViewModel.qbankId + "," + entry.getKey() +
                                        "," + JSONObject.quote(entry.getValue().getSectionName()) +
                                        "," + entry.getValue().getSimScores().getUsmleScore() +
                                        "," + entry.getValue().getSimScores().getAssessmentScore() +
                                        "," + entry.getValue().getCorrectCount() +
                                        "," + entry.getValue().getIncorrectCount() +
                                        "," + entry.getValue().getOmittedCount() + ")", null);
                            }
                        }

                    } else {
                        // Each of the four per-section scores starts at 0.0 and stays there when
                        // that section has no simulation scores.
                        double actMathSimScore = 0.0;
                        double actScienceSimScore = 0.0;
                        double actEnglishSimScore = 0.0;
                        double actReadingSimScore = 0.0;
                        if (!CommonUtils.isNull(reportsViewModel.cumPerformanceResultMap.get(QbankEnums.Section.ACT_MATH.getSectionId()).getSimScores())) {
                            actMathSimScore = reportsViewModel.cumPerformanceResultMap.get(QbankEnums.Section.ACT_MATH.getSectionId()).getSimScores().getAssessmentScore();
                        }

                        if (!CommonUtils.isNull(reportsViewModel.cumPerformanceResultMap.get(QbankEnums.Section.ACT_SCIENCE.getSectionId()).getSimScores())) {
                            actScienceSimScore = reportsViewModel.cumPerformanceResultMap.get(QbankEnums.Section.ACT_SCIENCE.getSectionId()).getSimScores().getAssessmentScore();
                        }

                        if (!CommonUtils.isNull(reportsViewModel.cumPerformanceResultMap.get(QbankEnums.Section.ACT_ENGLISH.getSectionId()).getSimScores())) {
                            actEnglishSimScore = reportsViewModel.cumPerformanceResultMap.get(QbankEnums.Section.ACT_ENGLISH.getSectionId()).getSimScores().getAssessmentScore();
                        }

                        if (!CommonUtils.isNull(reportsViewModel.cumPerformanceResultMap.get(QbankEnums.Section.ACT_READING.getSectionId()).getSimScores())) {
                            actReadingSimScore = reportsViewModel.cumPerformanceResultMap.get(QbankEnums.Section.ACT_READING.getSectionId()).getSimScores().getAssessmentScore();
                        }

                        // The composite is the rounded mean of the four scores; for example 30,
                        // 28, 32 and 27 sum to 117, 117 / 4 = 29.25, and Math.round gives 29.
                        int actSimScore = (int) Math.round((actMathSimScore + actScienceSimScore + actEnglishSimScore + actReadingSimScore) / 4);

                        // Only the tablet page receives the graph call; both layouts receive the
                        // score call with the same arguments.
                        if (reportsViewModel.isTablet) {
                            webView.evaluateJavascript("generateGraph(" + actSimScore + "," + actMathSimScore + "," + actScienceSimScore + "," + actEnglishSimScore + "," + actReadingSimScore + ")", null);
                        }
                        webView.evaluateJavascript("setACTsimScore(" + actSimScore + "," + actMathSimScore + "," + actScienceSimScore + "," + actEnglishSimScore + "," + actReadingSimScore + ")", null);
                    }
                }
            });
            // Set right away, before the page finishes loading, so the WebView replaces the grid
            // at once.
            reportsViewModel.isWebViewVisible.set(true);
        }
    }

    /**
     * Filter-panel controls change only the view model's "Unsaved" buffers; UPDATE copies them
     * into the applied fields and redraws, BACK reverts them, and RESET loads defaults into them.
     */
    @Override
    public void onClick(View v) {
        // Views without a tag are ignored
        if (v.getTag() == null) {
            return;
        }
        String tag = v.getTag().toString();
        switch (tag) {
            case "SCORE":
                updateScoreBoolAndShowScoreBar();
                break;
            case "QBANK_USAGE":
                updateQbankUsageBoolAndHideScoreBar();
                break;
            case "CORRECT":
                // The click listener runs after the checkbox has toggled, so isChecked already
                // reflects the new state that goes into the buffer map.
                boolean isCorrectSelected = ((CheckBox) filterPopupView.findViewById(R.id.correctCheckBox)).isChecked();
                updateUnsavedScoreBarSelectionMap(QbankEnums.ReportsScoreBarDisplaySelectionEnums.Correct, isCorrectSelected);
                break;
            case "INCORRECT":
                boolean isInCorrectSelected = ((CheckBox) filterPopupView.findViewById(R.id.inCorrectCheckBox)).isChecked();
                updateUnsavedScoreBarSelectionMap(QbankEnums.ReportsScoreBarDisplaySelectionEnums.Incorrect, isInCorrectSelected);
                break;
            case "OMITTED":
                boolean isOmittedSelected = ((CheckBox) filterPopupView.findViewById(R.id.omittedCheckBox)).isChecked();
                updateUnsavedScoreBarSelectionMap(QbankEnums.ReportsScoreBarDisplaySelectionEnums.Omitted, isOmittedSelected);
                break;
            case "SUBJECT_VIEW":
                //update the buffer variable
                reportsViewModel.isSubjectViewOnUnsaved = ((SwitchCompat) filterPopupView.findViewById(R.id.subjectSwitchButton)).isChecked();
                break;
            case "QUESTION_SOURCE_RADIO_BUTTON":
            case "QUESTION_SOURCE_LABEL_LINEAR_LAYOUT":
                // Relies on the tapped radio button or label layout sitting directly inside the
                // row whose id setQuestionSourceFilterOptions set to its list index; that index
                // selects both the checked row and the target type.
                int position = ((LinearLayout) v.getParent()).getId();
                updateQuestionSourceSelection(position);
                //update the buffer variable
                reportsViewModel.selectedQuestionTargetTypeUnsaved = reportsViewModel.questionTargetTypeList.get(position).getTargetTypeId();
                break;
            case "ALL_QUESTION_TYPE":
                //update the buffer variable
                reportsViewModel.selectedQuestionTypeUnsaved = QbankEnums.QuestionTypeForCreateTest.TYPE_0;
                break;
            case "TRADITIONAL_QUESTION_TYPE":
                //update the buffer variable
                reportsViewModel.selectedQuestionTypeUnsaved = QbankEnums.QuestionTypeForCreateTest.TYPE_5;
                break;
            case "NGN_QUESTION_TYPE":
                //update the buffer variable
                reportsViewModel.selectedQuestionTypeUnsaved = QbankEnums.QuestionTypeForCreateTest.TYPE_6;
                break;
            case "FILTER_BY":
                showHideFilterMenu(reportsViewModel.isFilterViewOpened);
                break;
            case "UPDATE":
                /*
                On tablet the filter popup's dismiss listener runs after update as well,
                so isUpdateClickedOnTablet tells it not to revert the unsaved filter values.
                 */
                if (isTablet) {
                    reportsViewModel.isUpdateClickedOnTablet = true;
                }
                // Nothing is recomputed when the buffers match the applied values; the panel still
                // closes below.
                if (reportsViewModel.isFilterUpdateRequired()) {
                    reportsViewModel.isDefaultFilterSelection = false;
                    // A different question source needs a different data set, while the other
                    // filters only change how the current data is drawn.
                    if (reportsViewModel.selectedQuestionTargetTypeUnsaved != reportsViewModel.selectedQuestionTargetType) {
                        // Commits the buffers first; the cached lookup just below reads
                        // selectedQuestionTargetType, which now holds the new source.
                        updateScoreBarSelectionMap();
                        // An uncached source is fetched again, and onFetchPerformanceComplete
                        // redraws everything, including resetting the filter defaults.
                        if (!reportsViewModel.questionSourceMap.containsKey(reportsViewModel.selectedQuestionTargetTypeUnsaved)) {
                            reportsViewModel.getPerformanceRx(formId, isShelfMode);
                        } else {
                            // A source fetched earlier is swapped in from questionSourceMap
                            // without a request; an empty cached map shows the no-data state.
                            reportsViewModel.cumPerformanceResultMap = reportsViewModel.questionSourceMap.get(reportsViewModel.selectedQuestionTargetType);
                            if (reportsViewModel.cumPerformanceResultMap.isEmpty()) {
                                reportsViewModel.isShowNoData.set(true);
                            } else {
                                // Coming back from the no-data state, the capsules are rebuilt
                                // because they were not built for empty data.
                                if (reportsViewModel.isShowNoData.get()) {
                                    reportsViewModel.isShowNoData.set(false);
                                    initializeCapsule();
                                }
                                reportsViewModel.setPerformanceReportHeaderMap();
                                setDivisionList();
                                // A saved query is applied again to the rebuilt list so the search
                                // survives the source change.
                                if (!CommonUtils.isNullOrEmpty(reportsViewModel.searchQuery.get())) {
                                    reportsViewModel.searchList(searchView.getQuery().toString(), false, filterPopupView.findViewById(R.id.subjectViewSwitchLayout).getVisibility() == View.VISIBLE, true);
                                }
                            }
                        }
                    } else {
                        // With the same source, only the score mode, bar selections, subject view
                        // and question type change.
                        updateScoreBarSelectionMap();
                        // For NGN the question type affects which rows are listed, so the search
                        // flag is cleared to force setDivisionList to rebuild, and any saved query
                        // is then reapplied.
                        if (reportsViewModel.isNgn) {
                            if (reportsViewModel.isSearchAppliedAndChangedTheDivisionList) {
                                reportsViewModel.isSearchAppliedAndChangedTheDivisionList = false;
                            }
                            setDivisionList();
                            if (!CommonUtils.isNullOrEmpty(reportsViewModel.searchQuery.get())) {
                                reportsViewModel.searchList(searchView.getQuery().toString(), false, filterPopupView.findViewById(R.id.subjectViewSwitchLayout).getVisibility() == View.VISIBLE, true);
                            }
                        }
                    }
                    // Redraws the grid once, after whichever branch above ran.
                    displayGridLayout();
                }
                // The panel closes whether or not anything changed; on tablets the dismiss
                // listener sees isUpdateClickedOnTablet and keeps the committed values.
                closeFilterView();
                // After closing, the flag is set back to true when the view model reports that the
                // applied selection matches the defaults.
                if (reportsViewModel.isDefaultFilterSelection()) {
                    reportsViewModel.isDefaultFilterSelection = true;
                }
                break;
            // Copies the applied values back into the buffers before closing, so the next opening
            // shows what is really in effect.
            case "BACK":
                closeFilterViewWithoutUpdatingFilter();
                closeFilterView();
                break;
            // Loads defaults into the buffers and refreshes the controls; the applied values stay
            // as they are until Update is pressed.
            case "RESET":
                initializeFilterDefaultSelections(true);
                setFilterLayoutBasedOnFilterMapValues();
                break;
        }
    }

    /**
     * Each row in the question-source list has an id equal to its index, so the rows are found by
     * index and only the row whose index equals id stays checked.
     */
    private void updateQuestionSourceSelection(int id) {
        LinearLayout mainParentView = filterPopupView.findViewById(R.id.questionSourceLinearLayout);
        if (mainParentView != null) {
            for (int index = 0; index < reportsViewModel.questionTargetTypeList.size(); index++) {
                View parentView = mainParentView.findViewById(index);
                if (parentView != null) {
                    AppCompatRadioButton radioButton = parentView.findViewById(R.id.radio_button_appCompat);
                    radioButton.setChecked(index == id);
                }
            }
        }
    }

    /**
     * Undoes unsaved panel edits by copying every applied value into its buffer; the bar map is
     * copied entry by entry, so the two maps remain separate objects.
     */
    private void closeFilterViewWithoutUpdatingFilter() {
        //Revert the Score Mode
        reportsViewModel.isScoreSelectedUnsaved = reportsViewModel.isScoreSelected;

        //Revert the data to the unsaved buffer
        reportsViewModel.scoreBarDisplaySelectionMapUnsaved.clear();
        reportsViewModel.scoreBarDisplaySelectionMapUnsaved.putAll(reportsViewModel.scoreBarDisplaySelectionMap);

        //Revert the subject Mode
        reportsViewModel.isSubjectViewOnUnsaved = reportsViewModel.isSubjectViewOn;
        reportsViewModel.selectedQuestionTypeUnsaved = reportsViewModel.selectedQuestionType;
        reportsViewModel.selectedQuestionTargetTypeUnsaved = reportsViewModel.selectedQuestionTargetType;
    }

    /**
     * The counterpart of closeFilterViewWithoutUpdatingFilter: every buffer is copied into its
     * applied field, and the bar map is cleared and refilled so later edits to the buffer do not
     * leak into the applied map.
     */
    private void updateScoreBarSelectionMap() {
        //Set the Score Mode
        reportsViewModel.isScoreSelected = reportsViewModel.isScoreSelectedUnsaved;
        //Buffer to the main data
        reportsViewModel.scoreBarDisplaySelectionMap.clear();
        reportsViewModel.scoreBarDisplaySelectionMap.putAll(reportsViewModel.scoreBarDisplaySelectionMapUnsaved);
        //Set the subject Mode
        reportsViewModel.isSubjectViewOn = reportsViewModel.isSubjectViewOnUnsaved;
        //set the question type modes
        reportsViewModel.selectedQuestionType = reportsViewModel.selectedQuestionTypeUnsaved;
        //set the question sources modes
        reportsViewModel.selectedQuestionTargetType = reportsViewModel.selectedQuestionTargetTypeUnsaved;
    }

    /**
     * Stores the checkbox state in the buffer map only; the grid changes once Update copies it
     * across.
     */
    private void updateUnsavedScoreBarSelectionMap(QbankEnums.ReportsScoreBarDisplaySelectionEnums selectedFilterCheckbox, boolean isChceked) {
        reportsViewModel.scoreBarDisplaySelectionMapUnsaved.put(selectedFilterCheckbox, isChceked);
    }

    /**
     * Selecting score mode shows the correct/incorrect/omitted checkboxes, except where
     * showPointsScored is true, since that mode draws weighted points instead.
     */
    private void updateScoreBoolAndShowScoreBar() {
        reportsViewModel.isScoreSelectedUnsaved = true;
        CommonUtils.showHideGone(filterPopupView.findViewById(R.id.scoreBarDisplayLayout), !
                CommonUtils.showPointsScored(reportsViewModel.isNgn, reportsViewModel.qbankId,
                        reportsViewModel.topLevelProduct));
    }

    /**
     * Usage mode draws used-versus-total bars, so the score-bar checkboxes are hidden.
     */
    private void updateQbankUsageBoolAndHideScoreBar() {
        reportsViewModel.isScoreSelectedUnsaved = false;
        CommonUtils.showHideGone(filterPopupView.findViewById(R.id.scoreBarDisplayLayout), false);
    }

    /**
     * Returns SECTION_EMPTY when the activity is gone or no section id has been stored yet.
     */
    private int getPrefSectionId() {
        return subscriptionActivity != null ? subscriptionActivity.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).getInt("SECTION_ID",
                SECTION_EMPTY) : SECTION_EMPTY;
    }

    /**
     * apply() writes the preference in the background; the in-memory value is updated immediately,
     * so an immediate getPrefSectionId already sees it.
     */
    private void setPrefSectionId(int sectionId) {
        if (subscriptionActivity != null) {
            subscriptionActivity.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putInt("SECTION_ID",
                    sectionId).apply();
        }
    }

    /**
     * Called with false after each fetch and with true from the Reset button; both calls set score
     * mode on and subject view off in the applied and buffered fields alike.
     */
    private void initializeFilterDefaultSelections(boolean isResetButtonClicked) {
        reportsViewModel.isResetClicked = isResetButtonClicked;

        //Score selected is ON
        reportsViewModel.isScoreSelected = true;
        reportsViewModel.isSubjectViewOn = false;

        // The applied map is created on first use and is not cleared on reset, so a reset leaves
        // the drawn bars alone until Update.
        if (reportsViewModel.scoreBarDisplaySelectionMap == null) {
            reportsViewModel.scoreBarDisplaySelectionMap = new HashMap<>();
        }

        // The buffer map is cleared rather than replaced when it already exists, keeping the same
        // map object.
        if (reportsViewModel.scoreBarDisplaySelectionMapUnsaved == null) {
            reportsViewModel.scoreBarDisplaySelectionMapUnsaved = new HashMap<>();
        } else {
            reportsViewModel.scoreBarDisplaySelectionMapUnsaved.clear();
        }
        // Default bars: correct shown, incorrect and omitted hidden.
        reportsViewModel.scoreBarDisplaySelectionMapUnsaved.put(QbankEnums.ReportsScoreBarDisplaySelectionEnums.Correct, true);
        reportsViewModel.scoreBarDisplaySelectionMapUnsaved.put(QbankEnums.ReportsScoreBarDisplaySelectionEnums.Incorrect, false);
        reportsViewModel.scoreBarDisplaySelectionMapUnsaved.put(QbankEnums.ReportsScoreBarDisplaySelectionEnums.Omitted, false);

        reportsViewModel.isScoreSelectedUnsaved = reportsViewModel.isScoreSelected;
        reportsViewModel.isSubjectViewOnUnsaved = reportsViewModel.isSubjectViewOn;
        ((SwitchCompat) filterPopupView.findViewById(R.id.subjectSwitchButton)).setChecked(false);

        // NGN products default to the all-questions type, and the three question-type radio
        // buttons are set to match.
        if(reportsViewModel.isNgn) {
            reportsViewModel.selectedQuestionTypeUnsaved = QbankEnums.QuestionTypeForCreateTest.TYPE_0;
            ((AppCompatRadioButton) filterPopupView.findViewById(R.id.allQuestionTypeRadioButton)).setChecked(true);
            ((AppCompatRadioButton) filterPopupView.findViewById(R.id.traditionalQuestionTypeRadioButton)).setChecked(false);
            ((AppCompatRadioButton) filterPopupView.findViewById(R.id.ngnQuestionTypeRadioButton)).setChecked(false);
        }

        // Only the initial call copies the default bar map into the applied map; a reset waits for
        // Update.
        if (!isResetButtonClicked) {
            reportsViewModel.scoreBarDisplaySelectionMap.clear();
            reportsViewModel.scoreBarDisplaySelectionMap.putAll(reportsViewModel.scoreBarDisplaySelectionMapUnsaved);
        }

        // On reset, the Question Source selection goes back to test bank questions only.
        if (reportsViewModel.isWileyProduct && isResetButtonClicked) {
            // On reset the first option row is checked, paired with the TEST_BANK target type in
            // the buffer.
            reportsViewModel.selectedQuestionTargetTypeUnsaved = QbankEnums.QuestionTargetTypeId.TEST_BANK.getTargetTypeId();
            updateQuestionSourceSelection(0);
        }
    }

    /**
     * Rebuilds the question-source rows, checking the row whose target type id equals
     * targetTypeId; each row's id is its list index, which updateQuestionSourceSelection and
     * onClick both depend on.
     */
    private void setQuestionSourceFilterOptions(int targetTypeId) {
        LinearLayout mainParentView = filterPopupView.findViewById(R.id.questionSourceLinearLayout);
        // Old rows are removed first, so reopening the panel does not duplicate them.
        mainParentView.removeAllViews();

        for (int index = 0; index < reportsViewModel.questionTargetTypeList.size(); index++) {
            @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.list_view, null);
            final int viewId = index;
            view.setId(viewId);
            // Top and bottom padding of 8, converted by getScaledPixelValue for the device.
            int paddingValue = CommonUtils.getScaledPixelValue(8, subscriptionActivity);
            view.setPadding(0, paddingValue, 0, paddingValue);
            CommonViewUtils.setListLabelTextColor(view);
            // The content description holds the option's description text for accessibility
            // services.
            view.setContentDescription(reportsViewModel.questionTargetTypeList.get(index).getTargetTypeDescription());
            TextView label_tv = view.findViewById(R.id.label);
            // For the CMT_LEVEL_3 qbank the ESSAY_ASSESSMENT option is labelled with the
            // tbs_assessment string; every other option shows its own description.
            label_tv.setText(qbankApplication.getSubscription().getqBankId() == QbankEnums.QBANK_ID.CMT_LEVEL_3.getQbankId() && reportsViewModel.questionTargetTypeList.get(index).getTargetTypeDescription().equals(QbankEnums.QuestionTargetTypeId.ESSAY_ASSESSMENT.getTargetTypeDescription()) ? getResources().getString(R.string.tbs_assessment) : reportsViewModel.questionTargetTypeList.get(index).getTargetTypeDescription());
            label_tv.setTextSize(16);

            AppCompatRadioButton radioButton = view.findViewById(R.id.radio_button_appCompat);
            radioButton.setVisibility(View.VISIBLE);
            radioButton.setChecked(reportsViewModel.questionTargetTypeList.get(index).getTargetTypeId() == targetTypeId);
            // The radio button and the label layout carry the two tags that onClick handles as
            // question-source selections.
            radioButton.setTag("QUESTION_SOURCE_RADIO_BUTTON");
            radioButton.setOnClickListener(this);
            LinearLayout labelLayout = view.findViewById(R.id.labelLinearLayout);
            labelLayout.setTag("QUESTION_SOURCE_LABEL_LINEAR_LAYOUT");
            labelLayout.setOnClickListener(this);
            mainParentView.addView(view);
        }
    }

    /**
     * True closes the panel, false opens it; opening refreshes every control from the buffers
     * before the panel appears.
     */
    private void showHideFilterMenu(Boolean isFilterVisible) {
        if (isFilterVisible) {
            closeFilterView();
        } else {
            CommonUtils.closeKeyBoard(subscriptionActivity);
            reportsViewModel.isFilterViewOpened = true;
            // The topic info note is shown only in the topics category and only when
            // isWileyProduct is not set.
            if ((reportsViewModel.selectedDivisionCategoryTab == QbankEnums.DivisionTypeEnums.TOPICS.getDivisionTypeId()) && !reportsViewModel.isWileyProduct) {
                filterPopupView.findViewById(R.id.topic_info).setVisibility(View.VISIBLE);
            } else {
                filterPopupView.findViewById(R.id.topic_info).setVisibility(View.GONE);
            }
            // The question-type section applies to NGN products only.
            filterPopupView.findViewById(R.id.questionTypeLayout).setVisibility(reportsViewModel.isNgn ? View.VISIBLE : View.GONE);
            // When there is no data at all, the applied source is shown as selected; otherwise the
            // buffer, which may hold an unsaved choice, is shown.
            if (reportsViewModel.isWileyProduct && !reportsViewModel.isSim) {
                filterPopupView.findViewById(R.id.showQuestionSourceLayout).setVisibility(View.VISIBLE);
                // Without data, show the saved question source as selected
                if (reportsViewModel.cumPerformanceResultMap.isEmpty() && reportsViewModel.isShowNoData.get()) {
                    setQuestionSourceFilterOptions(reportsViewModel.selectedQuestionTargetType);
                } else {
                    setQuestionSourceFilterOptions(reportsViewModel.selectedQuestionTargetTypeUnsaved);
                }
            }
            // On tablets the panel is anchored to the toolbar's filter button; the popup is shown
            // in a posted runnable, so the controls are refreshed below before it appears.
            if (isTablet) {
                displayFilterViews(getActivity().findViewById(R.id.toolbar).findViewById(R.id.filterByBtn));
            }
            setFilterLayoutBasedOnFilterMapValues();

            // On phones the panel slides up over 200 ms and its container is made visible
            // according to isFilterViewOpened, which was just set to true.
            if (!isTablet) {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slideup);
                animation.setDuration(200);
                filterPopupView.startAnimation(animation);
                CommonUtils.showHideGone(filterPopupParent, reportsViewModel.isFilterViewOpened);
            }
        }
    }

    /**
     * Pushes the buffered filter values into the panel controls; called whenever the panel opens
     * or is reset and during view setup.
     */
    private void setFilterLayoutBasedOnFilterMapValues() {

        // In simulation mode the score/usage choice is hidden entirely.
        if(reportsViewModel.isSim) {
            filterPopupView.findViewById(R.id.showScoreQbankUsageLayout).setVisibility(View.GONE);
        } else {
            //Update the UI
            ((AppCompatRadioButton) filterPopupView.findViewById(R.id.showScoreRadioButton)).setChecked(reportsViewModel.isScoreSelectedUnsaved);
            ((AppCompatRadioButton) filterPopupView.findViewById(R.id.showQbankUsageRadioButton)).setChecked(!reportsViewModel.isScoreSelectedUnsaved);
        }

        // The score-bar checkboxes are visible only when score mode is buffered and
        // showPointsScored is false.
        CommonUtils.showHideGone(filterPopupView.findViewById(R.id.scoreBarDisplayLayout), !
                CommonUtils.showPointsScored(reportsViewModel.isNgn, reportsViewModel.qbankId,
                        reportsViewModel.topLevelProduct) && reportsViewModel.isScoreSelectedUnsaved);
        // The checkboxes are skipped while the buffer map is empty; each value is unboxed from the
        // map, so all three keys must be present once it has entries.
        if (!reportsViewModel.scoreBarDisplaySelectionMapUnsaved.isEmpty()) {
            ((CheckBox) filterPopupView.findViewById(R.id.correctCheckBox)).setChecked(reportsViewModel.scoreBarDisplaySelectionMapUnsaved.
                    get(QbankEnums.ReportsScoreBarDisplaySelectionEnums.Correct));

            ((CheckBox) filterPopupView.findViewById(R.id.inCorrectCheckBox)).setChecked(reportsViewModel.scoreBarDisplaySelectionMapUnsaved.
                    get(QbankEnums.ReportsScoreBarDisplaySelectionEnums.Incorrect));

            ((CheckBox) filterPopupView.findViewById(R.id.omittedCheckBox)).setChecked(reportsViewModel.scoreBarDisplaySelectionMapUnsaved.
                    get(QbankEnums.ReportsScoreBarDisplaySelectionEnums.Omitted));
        }

        // In points mode the score option is relabelled with the pointScored string, and NGN
        // products check the radio button matching the buffered question type.
        if (CommonUtils.showPointsScored(reportsViewModel.isNgn, reportsViewModel.qbankId, reportsViewModel.topLevelProduct)) {
            //change the radio button score string
            ((AppCompatRadioButton) filterPopupView.findViewById(R.id.showScoreRadioButton)).setText(getResources().getString(R.string.pointScored));
            if (reportsViewModel.isNgn) {
                if (reportsViewModel.selectedQuestionTypeUnsaved == QbankEnums.QuestionTypeForCreateTest.TYPE_0) {
                    ((AppCompatRadioButton) filterPopupView.findViewById(R.id.allQuestionTypeRadioButton)).setChecked(true);
                } else if (reportsViewModel.selectedQuestionTypeUnsaved == QbankEnums.QuestionTypeForCreateTest.TYPE_5) {
                    ((AppCompatRadioButton) filterPopupView.findViewById(R.id.traditionalQuestionTypeRadioButton)).setChecked(true);
                } else if (reportsViewModel.selectedQuestionTypeUnsaved == QbankEnums.QuestionTypeForCreateTest.TYPE_6) {
                    ((AppCompatRadioButton) filterPopupView.findViewById(R.id.ngnQuestionTypeRadioButton)).setChecked(true);
                }
            }
        }

        //Subject View filter is shown only outside simulation mode and in the systems tab
        showSubjectViewFilterSelection();
    }

    /**
     * The subject-view switch is shown only outside simulation mode, in the systems category, when
     * the selected section's result has a non-empty topics list; the switch then shows the
     * buffered value.
     */
    private void showSubjectViewFilterSelection() {
        if (!reportsViewModel.isSim && !CommonUtils.isNullOrEmpty(reportsViewModel.cumPerformanceResultMap) &&
                !CommonUtils.isNullOrEmpty(reportsViewModel.cumPerformanceResultMap.
                        get(reportsViewModel.selectedSection.get().getSectionId()).getTopicsList()) &&
                reportsViewModel.selectedDivisionCategoryTab == QbankEnums.DivisionTypeEnums.SYSTEMS.getDivisionTypeId()) {
            filterPopupView.findViewById(R.id.subjectViewSwitchLayout).setVisibility(View.VISIBLE);
            // When isWileyProduct is set the switch is labelled with the section_view string.
            if (reportsViewModel.isWileyProduct) {
                ((TextView) filterPopupView.findViewById(R.id.subjectViewTextView)).setText(getResources().getString(R.string.section_view));
            }
            ((SwitchCompat) filterPopupView.findViewById(R.id.subjectSwitchButton)).setChecked(reportsViewModel.isSubjectViewOnUnsaved);
        } else {
            filterPopupView.findViewById(R.id.subjectViewSwitchLayout).setVisibility(View.GONE);
        }
    }

    /**
     * The open flag is cleared at once; on phones the container is hidden only after the 200 ms
     * slide-down ends.
     */
    private void closeFilterView() {
        reportsViewModel.isFilterViewOpened = false;
        if (!isTablet) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slidedown);
            animation.setDuration(200);
            filterPopupView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                    // This Block is intentionally blank
                }

                public void onAnimationRepeat(Animation animation) {
                    // This Block is intentionally blank
                }

                // The flag is read again when the animation ends, so a panel reopened during the
                // slide-down stays visible.
                public void onAnimationEnd(Animation animation) {
                    CommonUtils.showHideGone(filterPopupParent, reportsViewModel.isFilterViewOpened);
                }

            });
        } else {
            // On tablets dismissing the popup fires its dismiss listener, which reverts the
            // buffers unless Update was pressed.
            if (pw != null && pw.isShowing()) {
                pw.dismiss();
            }
        }
    }

    public boolean isFromAssessmentFragmentScreen() {
        return isFromAssessmentScreen;
    }

    private void removeTableLayoutViews() {  //It will remove all the dynamic tablelayout columns and headers.
        binding.performanceReportsScrollviewInclude.fixedColumn.removeAllViews();
        binding.performanceReportsScrollviewInclude.scrollablePart.removeAllViews();
        binding.performanceReportsScrollviewInclude.tableHeader.removeAllViews();
        binding.performanceReportsScrollviewInclude.fixedColumnHeader.removeAllViews();
    }

    /**
     * Turns the loading indicator on, snapshots the division list and builds the rows on a new
     * thread; the snapshot keeps the build unaffected by later changes to divisionList on the main
     * thread.
     */
    private void displayGridLayout() {
        try {
            reportsViewModel.isLoadingVisible.set(true);
            // For example, two quick calls take generations 5 and 6: if the first worker reaches
            // the lock after the second call, it returns at once; if it already built its rows,
            // its posted bind sees 6 and drops out, so only generation 6 is shown and only it
            // turns loading off.
            final int generation = ++gridGeneration;
            final List<PerformanceDiv> divisionSnapshot = new ArrayList<>(reportsViewModel.divisionList);
            // Run this thing in the background, otherwise it will cause lags in the UI as it is more elements.
            new Thread(new Runnable() {
                public void run() {
                    // Held only while the shared row lists are rebuilt; posting the bind happens
                    // outside the lock.
                    synchronized (gridBuildLock) {
                        if (generation != gridGeneration) {
                            return;
                        }
                        setHorizontalScrollview(divisionSnapshot);
                    }
                    // Views are attached on the main thread; a bind from an older generation is
                    // discarded because a newer build has refilled, or is about to refill, the
                    // shared lists.
                    handler.post(new Runnable() {
                        public void run() {
                            if (generation != gridGeneration) {
                                return;
                            }
                            bindFixedAndScrollableViews();
                            reportsViewModel.isLoadingVisible.set(false);
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped when the fragment is no longer attached; otherwise old headers and rows are removed
     * first, so repeated redraws do not pile up rows.
     */
    private void bindFixedAndScrollableViews() {
        try {
            if (getContext() != null) {
                removeTableLayoutViews();
                displayHeaders();
                // Fixed and scrollable rows are added in the same order, so child i of each
                // container is row i; the row click listeners find their counterparts by that
                // index.
                for (View view : fixedViewList) {
                    binding.performanceReportsScrollviewInclude.fixedColumn.addView(view);
                }
                for (View viewScrollable : scrollableViewList) {
                    binding.performanceReportsScrollviewInclude.scrollablePart.addView(viewScrollable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fixed header holds only the NAME column and the scrollable header holds the rest,
     * mirroring how the rows are split.
     */
    private void displayHeaders() {
        View fixedColumnHeaderView = getSubListHeaderView(reportsViewModel.performanceReportHeaderMap, true);
        binding.performanceReportsScrollviewInclude.fixedColumnHeader.addView(fixedColumnHeaderView);

        View scrollableHeaderView = getSubListHeaderView(reportsViewModel.performanceReportHeaderMap, false);
        binding.performanceReportsScrollviewInclude.tableHeader.addView(scrollableHeaderView);

        //For NGN products on tablet, set the percent widths of the fixed column and the scrollable part
        ConstraintLayout constraintLayout = binding.performanceReportsScrollviewInclude.performanceReportsScrollview;
        // For NGN on tablets the fixed and scrollable parts get percentage widths read as floats
        // from dimension resources; with fewer than four header entries both parts use the same
        // less-columns value.
        if (reportsViewModel.isNgn && isTablet) {
            ConstraintSet set = new ConstraintSet();
            set.clone(constraintLayout);
            TypedValue fixedColumnValue = new TypedValue();
            getResources().getValue(reportsViewModel.performanceReportHeaderMap.size() < 4 ?
                    R.dimen.performance_scrollview_fixed_column_less_columns_dimen :
                    R.dimen.performance_scrollview_fixed_column_dimen_float, fixedColumnValue, true);
            float sizePercentFirst = fixedColumnValue.getFloat();

            TypedValue scrollValue = new TypedValue();
            getResources().getValue(reportsViewModel.performanceReportHeaderMap.size() < 4 ?
                    R.dimen.performance_scrollview_fixed_column_less_columns_dimen :
                    R.dimen.performance_scrollview_scrollable_column_dimen, scrollValue, true);
            float sizePercentSecond = scrollValue.getFloat();

            set.constrainPercentWidth(binding.performanceReportsScrollviewInclude.fixedColumnHeader.getId(), sizePercentFirst);
            set.constrainPercentWidth(binding.performanceReportsScrollviewInclude.horizontalScrollViewB.getId(), sizePercentSecond);
            set.constrainPercentWidth(binding.performanceReportsScrollviewInclude.scrollViewC.getId(), sizePercentFirst);
            set.constrainPercentWidth(binding.performanceReportsScrollviewInclude.scrollViewD.getId(), sizePercentSecond);
            set.applyTo(constraintLayout);
        }
        // The fixed column and the scrollable body mirror each other's vertical scroll; scrollTo
        // to the position a view already has does not fire another change, so the pair does not
        // loop.
        binding.performanceReportsScrollviewInclude.scrollViewC.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                binding.performanceReportsScrollviewInclude.scrollViewD.scrollTo(0, scrollY);
            }
        });
        binding.performanceReportsScrollviewInclude.scrollViewD.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                binding.performanceReportsScrollviewInclude.scrollViewC.scrollTo(0, scrollY);
            }
        });
        // Horizontal scrolling of the body moves the scrollable header with it, and the fixed
        // column is raised while the body is scrolled away from its left edge.
        binding.performanceReportsScrollviewInclude.horizontalScrollViewD.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                binding.performanceReportsScrollviewInclude.horizontalScrollViewB.scrollTo(scrollX, 0);
                // maxScrollX is content width minus viewport width; for example a 1200-pixel row
                // in an 800-pixel viewport gives 400, so a scroll of 150 raises the fixed column
                // and a scroll of 0 lowers it again.
                final int maxScrollX = binding.performanceReportsScrollviewInclude.horizontalScrollViewD.getChildAt(0).getMeasuredWidth() - v.getMeasuredWidth();
                if ((binding.performanceReportsScrollviewInclude.horizontalScrollViewD.getScrollX() != 0) &&
                        (binding.performanceReportsScrollviewInclude.horizontalScrollViewD.getScrollX() <= maxScrollX)) {
                    //Raise the fixed column above the scrolled columns
                    binding.performanceReportsScrollviewInclude.fixedColumnHeader.setElevation(8f);
                    binding.performanceReportsScrollviewInclude.scrollViewC.setElevation(16f);
                } else {
                    //Remove the elevation when not scrolled
                    binding.performanceReportsScrollviewInclude.fixedColumnHeader.setElevation(0f);
                    binding.performanceReportsScrollviewInclude.scrollViewC.setElevation(0f);
                }
            }
        });
        // The same rules in the other direction: dragging the header scrolls the body, and
        // elevation follows the body's scroll position.
        binding.performanceReportsScrollviewInclude.horizontalScrollViewB.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                binding.performanceReportsScrollviewInclude.horizontalScrollViewD.scrollTo(scrollX, 0);
                final int maxScrollX = binding.performanceReportsScrollviewInclude.horizontalScrollViewD.getChildAt(0).getMeasuredWidth() - v.getMeasuredWidth();
                if ((binding.performanceReportsScrollviewInclude.horizontalScrollViewD.getScrollX() != 0) &&
                        (binding.performanceReportsScrollviewInclude.horizontalScrollViewD.getScrollX() <= maxScrollX)) {
                    //Raise the fixed column above the scrolled columns
                    binding.performanceReportsScrollviewInclude.fixedColumnHeader.setElevation(8f);
                    binding.performanceReportsScrollviewInclude.scrollViewC.setElevation(16f);
                } else {
                    //Remove the elevation when not scrolled
                    binding.performanceReportsScrollviewInclude.fixedColumnHeader.setElevation(0f);
                    binding.performanceReportsScrollviewInclude.scrollViewC.setElevation(0f);
                }
            }
        });

    }

    /**
     * Runs on a worker thread while holding gridBuildLock; it only inflates and configures
     * detached views and fills the two shared lists, leaving attachment to the main thread.
     */
    private void setHorizontalScrollview(final List<PerformanceDiv> divList) {
        try {
            fixedViewList.clear();
            scrollableViewList.clear();
            for (int i = 0; i < divList.size(); i++) {
                final int index = i;
                // The sub list depends on the current category; an empty sub list makes both row
                // views ignore taps.
                final List<PerformanceDiv> subList = reportsViewModel.getSubListForSelectedCategory(reportsViewModel.selectedDivisionCategoryTab, divList.get(i));
                // Row 0 is built expanded; every other row starts collapsed.
                View view = getFirstColumnView(inflater, i, divList, subList, reportsViewModel.isScoreSelected,
                        getContext(), reportsViewModel.scoreBarDisplaySelectionMap, i == 0);
                fixedViewList.add(view);
                // The row index tag is what the tap and long-press listeners use to find this
                // row's views in both containers.
                view.setTag(i);

                View viewScrollable;
                viewScrollable = getOtherColumnsView(divList.get(i), i, i == 0);

                scrollableViewList.add(viewScrollable);
                viewScrollable.setTag(i);

                //The action icon opens the create test dialog for this row
                if (!reportsViewModel.isHideOrDisableCreateTest()) {
                    // The action icon is looked up by the tag "actionView" followed by the row
                    // index and is wired only when creating a test is allowed.
                    ImageView actionView = viewScrollable.findViewWithTag("actionView" + index);
                    actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (index < divList.size()) {
                                showCreateTestDialog(divList.get(index));
                            }
                        }
                    });
                }
                //Tapping a row expands or collapses its sub list
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the fixed half toggles both halves of the row together, so the
                        // name column and the metrics stay aligned when a row expands or
                        // collapses.
                        if (subList.isEmpty()) {
                            return; //No list then nothing should happen
                        }
                        final TableLayout fixedTableLayout;
                        final View fixedDivider;
                        final TableLayout tableLayout;
                        final View divider;

                        LinearLayout keyNameTableLayout;
                        LinearLayout fixedColumnBackground;

                        // The position comes from the tag, and the row's views are fetched from
                        // the containers by that index, which holds only after
                        // bindFixedAndScrollableViews has added rows in order.
                        int position = (int) view.getTag();

                        tableLayout = binding.performanceReportsScrollviewInclude.scrollablePart.getChildAt(position).findViewById(R.id.table_layout);
                        divider = binding.performanceReportsScrollviewInclude.scrollablePart.getChildAt(position).findViewById(R.id.tabLayout_sublist_divider_line);

                        fixedTableLayout = binding.performanceReportsScrollviewInclude.fixedColumn.getChildAt(position).findViewById(R.id.table_layout);
                        fixedDivider = binding.performanceReportsScrollviewInclude.fixedColumn.getChildAt(position).findViewById(R.id.tabLayout_sublist_divider_line);

                        keyNameTableLayout = binding.performanceReportsScrollviewInclude.scrollablePart.getChildAt(position).findViewById(R.id.linearLayout);
                        fixedColumnBackground = binding.performanceReportsScrollviewInclude.fixedColumn.getChildAt(position).findViewById(R.id.performance_reports_fixed_column_main_list_layout);

                        // The fixed sub table's visibility is the expanded state: visible means
                        // collapse to white, hidden means expand with a gray background.
                        if (fixedTableLayout.getVisibility() == View.VISIBLE) {
                            fixedTableLayout.setVisibility(View.GONE);
                            fixedDivider.setVisibility(View.GONE);
                            tableLayout.setVisibility(View.GONE);
                            divider.setVisibility(View.GONE);
                            keyNameTableLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                            fixedColumnBackground.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                        } else {
                            fixedTableLayout.setVisibility(View.VISIBLE);
                            fixedDivider.setVisibility(View.VISIBLE);
                            keyNameTableLayout.setBackgroundColor(getContext().getResources().getColor(R.color.gray_f7f7f7));
                            fixedColumnBackground.setBackgroundColor(getContext().getResources().getColor(R.color.gray_f7f7f7));
                            final PerformanceDiv mainDiv = reportsViewModel.divisionList.get(position);
                            List<PerformanceDiv> subList = reportsViewModel.getSubListForSelectedCategory(reportsViewModel.selectedDivisionCategoryTab, mainDiv);
                            // The scrollable sub table and its divider are shown only when the
                            // row's current sub list has entries.
                            for (int i = 0; i < subList.size(); i++) {
                                tableLayout.setVisibility(View.VISIBLE);
                                divider.setVisibility(View.VISIBLE);
                            }

                        }
                        // The divider drawable is set on both containers after each toggle.
                        binding.performanceReportsScrollviewInclude.fixedColumn.setDividerDrawable(getResources().getDrawable(R.drawable.divider_line, getContext().getTheme()));
                        binding.performanceReportsScrollviewInclude.scrollablePart.setDividerDrawable(getResources().getDrawable(R.drawable.divider_line, getContext().getTheme()));
                    }
                });

                // Tapping the scrollable half applies the same toggle, using the scrollable sub
                // table's visibility as the state, and also turns on middle dividers for both
                // containers.
                viewScrollable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (subList.isEmpty()) {
                            return; //No list then nothing should happen
                        }
                        TableLayout scrollableTableLayout;
                        TableLayout fixedTableLayout;
                        LinearLayout scrollableBackground;
                        LinearLayout fixedBackground;

                        View scrollableDivier;
                        View fixedDivider;
                        int position;

                        position = (int) view.getTag();
                        scrollableTableLayout = binding.performanceReportsScrollviewInclude.scrollablePart.getChildAt(position).findViewById(R.id.table_layout);
                        fixedTableLayout = binding.performanceReportsScrollviewInclude.fixedColumn.getChildAt(position).findViewById(R.id.table_layout);

                        scrollableBackground = binding.performanceReportsScrollviewInclude.scrollablePart.getChildAt(position).findViewById(R.id.linearLayout);
                        fixedBackground = binding.performanceReportsScrollviewInclude.fixedColumn.getChildAt(position).findViewById(R.id.performance_reports_fixed_column_main_list_layout);

                        scrollableDivier = binding.performanceReportsScrollviewInclude.scrollablePart.getChildAt(position).findViewById(R.id.tabLayout_sublist_divider_line);
                        fixedDivider = binding.performanceReportsScrollviewInclude.fixedColumn.getChildAt(position).findViewById(R.id.tabLayout_sublist_divider_line);

                        if (scrollableTableLayout.getVisibility() == View.VISIBLE) {
                            scrollableTableLayout.setVisibility(View.GONE);
                            fixedTableLayout.setVisibility(View.GONE);
                            scrollableBackground.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                            fixedBackground.setBackgroundColor(getContext().getResources().getColor(R.color.white));

                            scrollableDivier.setVisibility(View.GONE);
                            fixedDivider.setVisibility(View.GONE);
                        } else {
                            scrollableTableLayout.setVisibility(View.VISIBLE);
                            fixedTableLayout.setVisibility(View.VISIBLE);
                            scrollableBackground.setBackgroundColor(getContext().getResources().getColor(R.color.gray_f7f7f7));
                            fixedBackground.setBackgroundColor(getContext().getResources().getColor(R.color.gray_f7f7f7));
                            fixedDivider.setVisibility(View.VISIBLE);
                            scrollableDivier.setVisibility(View.VISIBLE);

                        }
                        binding.performanceReportsScrollviewInclude.fixedColumn.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                        binding.performanceReportsScrollviewInclude.scrollablePart.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                        binding.performanceReportsScrollviewInclude.fixedColumn.setDividerDrawable(getResources().getDrawable(R.drawable.divider_line, getContext().getTheme()));
                        binding.performanceReportsScrollviewInclude.scrollablePart.setDividerDrawable(getResources().getDrawable(R.drawable.divider_line, getContext().getTheme()));
                    }
                });

                //Long press opens the create test dialog for the row
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    // Long-pressing either half finds the division by the row's displayed name and
                    // opens the create-test dialog; with creating tests disabled, false leaves the
                    // press unconsumed.
                    @Override
                    public boolean onLongClick(View view) {
                        if (!reportsViewModel.isHideOrDisableCreateTest()) {
                            showDialog(view);
                            // Returning true consumes the long press, so the tap listener does not
                            // also run on release.
                            return true;
                        }
                        return false;
                    }
                });

                // Same behaviour as the fixed half's long press.
                viewScrollable.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (!reportsViewModel.isHideOrDisableCreateTest()) {
                            showDialog(view);
                            return true;
                        }
                        return false;
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the fixed half of a row: the division name, a performance bar, and a hidden sub table
     * of sub-division names that is visible from the start only for the first row.
     */
    private View getFirstColumnView(LayoutInflater inflater, int i, List<PerformanceDiv> divList, List<PerformanceDiv> subList,
                                    boolean isPerformanceBarSelected, Context context, Map<QbankEnums.ReportsScoreBarDisplaySelectionEnums, Boolean> scoreBarDisplaySelectionMap,
                                    boolean isFirstItem) {
        View view;
        view = inflater.inflate(R.layout.perfomance_reports_first_column_with_tablayout, null);
        TextView textView = view.findViewById(R.id.mainTextView);
        textView.setTag("mainTextView");
        // Line breaks in division names become spaces so each name fits its single-line cell;
        // showDialog later searches by this displayed text.
        textView.setText(divList.get(i).getDivName().replace("\n", " "));
        ImageView performanceBarImg = view.findViewById(R.id.performanceBarImg);
        performanceBarImg.setTag("performanceBarImg");
        // The skills category keeps the bar's space but hides it; its bars are drawn on the sub
        // rows instead.
        if (reportsViewModel.selectedDivisionCategoryTab == QbankEnums.DivisionTypeEnums.SKILLS.getDivisionTypeId()) {
            performanceBarImg.setVisibility(View.INVISIBLE);
        } else if (!isPerformanceBarSelected) {
            // Usage mode draws used questions against total questions.
            performanceBarImg.setImageDrawable(new PerformanceBarDrawable(context, true,
                    divList.get(i).getUsedQuestionCount(), divList.get(i).getQuestionCount()));
        } else {
            int sumTotal;
            // In points mode the bar is drawn from weight strings parsed as integers; a
            // non-numeric weight throws NumberFormatException, which the catch in
            // setHorizontalScrollview absorbs, so no further rows are built.
            if (CommonUtils.showPointsScored(reportsViewModel.isNgn, reportsViewModel.qbankId, reportsViewModel.topLevelProduct)) {
                sumTotal = Integer.parseInt(divList.get(i).getTotalWeight());
                performanceBarImg.setImageDrawable(new PerformanceBarDrawable(getContext(), Integer.parseInt(divList.get(i).getWeightScored()),
                        0, 0, scoreBarDisplaySelectionMap, sumTotal));
            } else {
                // Otherwise the bar total is correct + incorrect + omitted; for example 6, 3 and 1
                // give a total of 10.
                sumTotal = (divList.get(i).getCorrectCount() + divList.get(i).getIncorrectCount() + divList.get(i).getOmittedCount());
                performanceBarImg.setImageDrawable(new PerformanceBarDrawable(context,
                        divList.get(i).getCorrectCount(), divList.get(i).getIncorrectCount(), divList.get(i).getOmittedCount(), scoreBarDisplaySelectionMap, sumTotal));
            }
        }
        if (!subList.isEmpty()) {
            for (int eachSubList = 0; eachSubList < subList.size(); eachSubList++) {
                TableLayout tableLayout = view.findViewById(R.id.table_layout);
                // The first row's sub table, divider and gray background are made visible to match
                // its scrollable half.
                if (isFirstItem) {
                    // Set below table layout to visible mode
                    tableLayout.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.tabLayout_sublist_divider_line).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.performance_reports_fixed_column_main_list_layout).setBackgroundColor(getContext().getResources().getColor(R.color.gray_f7f7f7));
                }
                View viewSubList;
                // Sub rows get a performance bar only in the skills category, using the same
                // usage-or-score rule as the main row but never points mode.
                viewSubList = CommonViewUtils.getFirstSubListItem(inflater, subList.get(eachSubList).getDivName(), true, reportsViewModel.selectedDivisionCategoryTab == QbankEnums.DivisionTypeEnums.SKILLS.getDivisionTypeId());
                // Sub list items get a performance bar only in the skills tab
                if (reportsViewModel.selectedDivisionCategoryTab == QbankEnums.DivisionTypeEnums.SKILLS.getDivisionTypeId()) {
                    ImageView performancePartImg = viewSubList.findViewById(R.id.performanceBarImg);
                    performancePartImg.setTag("performanceBarImg");
                    if (!isPerformanceBarSelected) {
                        performancePartImg.setImageDrawable(new PerformanceBarDrawable(context, true, subList.get(eachSubList).getUsedQuestionCount(), subList.get(eachSubList).getQuestionCount()));
                    } else {
                        int sumTotal = subList.get(eachSubList).getCorrectCount() + subList.get(eachSubList).getIncorrectCount() + subList.get(eachSubList).getOmittedCount();
                        performancePartImg.setImageDrawable(new PerformanceBarDrawable(context, subList.get(eachSubList).getCorrectCount(), subList.get(eachSubList).getIncorrectCount(),
                                subList.get(eachSubList).getOmittedCount(), scoreBarDisplaySelectionMap, sumTotal));
                    }
                }
                tableLayout.addView(viewSubList);
                tableLayout.setTag(eachSubList);
            }

        }
        return view;
    }

    /**
     * Builds either the fixed header (only the NAME entry) or the scrollable header (all other
     * entries, with USAGE left out in simulation mode), following the LinkedHashMap's insertion
     * order, which must match the column order built by getOtherColumnsView.
     */
    @SuppressLint("InflateParams")
    private View getSubListHeaderView(final LinkedHashMap<QbankEnums.PerformanceReportHeaderCategory, Boolean> performanceReportHeaderMap, boolean isFixedHeaderView) {
        // Returned as an empty placeholder when the fixed header is requested and the map has no
        // NAME entry.
        View headerView = new View(getContext());
        if (isFixedHeaderView) {
            for (final Map.Entry<QbankEnums.PerformanceReportHeaderCategory, Boolean> entry : performanceReportHeaderMap.entrySet()) {
                if (entry.getKey() == QbankEnums.PerformanceReportHeaderCategory.NAME) {
                    headerView = CommonViewUtils.getHeaderView(inflater, entry.getKey().getHeaderCategoryDesc(), entry.getValue(), entry.getKey().getHeaderCategoryId(), getContext(), false);
                    headerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The header view's tag holds its category id; updating that
                            // category's value in the view model changes the sort, and the grid is
                            // then rebuilt.
                            reportsViewModel.updateHeaderCategoryMapValue((int) view.getTag());
                            displayGridLayout();
                        }
                    });
                    return headerView;
                }
            }
        } else {
            headerView = getLayoutInflater().inflate(R.layout.performance_reports_scrollview_item, null);
            LinearLayout linearLayout = headerView.findViewById(R.id.linearLayout);
            for (final Map.Entry<QbankEnums.PerformanceReportHeaderCategory, Boolean> entry : performanceReportHeaderMap.entrySet()) {
                if (entry.getKey() == QbankEnums.PerformanceReportHeaderCategory.NAME) {
                    continue;
                }
                // Simulation rows have no usage column, so the usage header is skipped to keep
                // columns aligned.
                if (reportsViewModel.isSim && entry.getKey() == QbankEnums.PerformanceReportHeaderCategory.USAGE) {
                    continue;
                }
                View view;
                if (entry.getKey().getHeaderCategoryId() == performanceReportHeaderMap.size() - 1) {
                    view = CommonViewUtils.getHeaderView(inflater, entry.getKey().getHeaderCategoryDesc(), entry.getValue(), entry.getKey().getHeaderCategoryId(),
                            getContext(), false);
                } else {
                    view = CommonViewUtils.getHeaderView(inflater, entry.getKey().getHeaderCategoryDesc(), entry.getValue(), entry.getKey().getHeaderCategoryId(),
                            getContext(), false);
                }
                linearLayout.addView(view);
                // Tapping the action header does nothing; every other header re-sorts by its
                // category and rebuilds the grid.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (entry.getKey() == QbankEnums.PerformanceReportHeaderCategory.ACTION) {
                            return;
                        }
                        reportsViewModel.updateHeaderCategoryMapValue((int) view.getTag());
                        displayGridLayout();
                    }
                });
            }
            return headerView;
        }
        return headerView;
    }

    /**
     * Builds the scrollable half of a row: metric cells in a fixed order, an optional action cell,
     * and for category tabs with sub-divisions a hidden sub table of matching cells.
     */
    private View getOtherColumnsView(final PerformanceDiv mainDiv, final int i, final boolean isFirstItem) {
        View viewScrollable;
        viewScrollable = getLayoutInflater().inflate(R.layout.performance_reports_scrollview_item, null);
        LinearLayout linearLayout = viewScrollable.findViewById(R.id.linearLayout);
        // The topics category shows used and total questions as two cells; other categories
        // outside simulation show one "used/total" cell, blank for skills.
        if ((reportsViewModel.selectedDivisionCategoryTab == QbankEnums.DivisionTypeEnums.TOPICS.getDivisionTypeId())) {
            linearLayout.addView(CommonViewUtils.getFirstItemMainView(inflater, String.valueOf(mainDiv.getUsedQuestionCount()), false, i));
            linearLayout.addView(CommonViewUtils.getFirstItemMainView(inflater, String.valueOf(mainDiv.getQuestionCount()), false, i));
        }
        if (reportsViewModel.selectedDivisionCategoryTab != QbankEnums.DivisionTypeEnums.TOPICS.getDivisionTypeId() && !reportsViewModel.isSim) {
            linearLayout.addView(CommonViewUtils.getFirstItemMainView(inflater,
                    reportsViewModel.selectedDivisionCategoryTab == QbankEnums.DivisionTypeEnums.SKILLS.getDivisionTypeId() ?
                            "" : mainDiv.getUsedQuestionCount() + "/" + mainDiv.getQuestionCount(),
                    false, i));
        }
        // Points mode adds a "scored/total" weight cell.
        if (CommonUtils.showPointsScored(reportsViewModel.isNgn, reportsViewModel.qbankId, reportsViewModel.topLevelProduct)) {
            linearLayout.addView(CommonViewUtils.getFirstItemMainView(inflater, mainDiv.getWeightScored() + "/"
                    + mainDiv.getTotalWeight(), false, i));
        }
        // Each answer cell reads "count (percent%)" with the percent truncated by the int cast;
        // for example 7 correct at 58.9 percent shows "7 (58%)". Skills rows leave these cells
        // blank.
        linearLayout.addView(CommonViewUtils.getFirstItemMainView(inflater, reportsViewModel.selectedDivisionCategoryTab == QbankEnums.DivisionTypeEnums.SKILLS.getDivisionTypeId() ?
                "" : (mainDiv.getCorrectCount()
                + " (" + (int) mainDiv.getCorrectPercent() + "%)"), false, i));
        linearLayout.addView(CommonViewUtils.getFirstItemMainView(inflater, reportsViewModel.selectedDivisionCategoryTab == QbankEnums.DivisionTypeEnums.SKILLS.getDivisionTypeId() ?
                "" : (mainDiv.getIncorrectCount() + " (" + (int) mainDiv.getIncorrectPercent() + "%)"),
                false, i));
        linearLayout.addView(CommonViewUtils.getFirstItemMainView(inflater, reportsViewModel.selectedDivisionCategoryTab == QbankEnums.DivisionTypeEnums.SKILLS.getDivisionTypeId() ? "" :
                ((mainDiv.getOmittedCount()) + " (" + (int) mainDiv.getOmittedPercent() + "%)"), false, i));
        // The percentile-rank cell appears when showPrank is set and the category is not client
        // needs; a missing suffix shows "0th", or a blank cell for skills.
        if (reportsViewModel.showPrank && (reportsViewModel.selectedDivisionCategoryTab != QbankEnums.DivisionTypeEnums.CLIENT_NEEDS.getDivisionTypeId())) {
            if (!CommonUtils.isNullOrEmpty(mainDiv.getPercentileRankTrailingLetters())) {
                linearLayout.addView(CommonViewUtils.getFirstItemMainView(inflater, mainDiv.getPercentileRank() + mainDiv.getPercentileRankTrailingLetters(), false, i));
            } else {
                linearLayout.addView(CommonViewUtils.getFirstItemMainView(inflater, reportsViewModel.selectedDivisionCategoryTab == QbankEnums.DivisionTypeEnums.SKILLS.getDivisionTypeId() ? ""
                        : "0th", false, i));
            }
        }
        if (reportsViewModel.selectedDivisionCategoryTab == QbankEnums.DivisionTypeEnums.SUBJECTS.getDivisionTypeId()
                || reportsViewModel.selectedDivisionCategoryTab == QbankEnums.DivisionTypeEnums.SYSTEMS.getDivisionTypeId()
                || reportsViewModel.selectedDivisionCategoryTab == QbankEnums.DivisionTypeEnums.CLIENT_NEEDS.getDivisionTypeId()
                || reportsViewModel.selectedDivisionCategoryTab == QbankEnums.DivisionTypeEnums.SKILLS.getDivisionTypeId()) {

            // The action cell is added outside simulation and skills, for subscriptions that are
            // not lecture-only, and only when the applied question source is the test bank or
            // lesson assessments.
            if (!reportsViewModel.isSim && reportsViewModel.selectedDivisionCategoryTab != QbankEnums.DivisionTypeEnums.SKILLS.getDivisionTypeId() && !reportsViewModel.isLectureOnlySubscription && (reportsViewModel.selectedQuestionTargetType == QbankEnums.QuestionTargetTypeId.TEST_BANK.getTargetTypeId() ||
                    reportsViewModel.selectedQuestionTargetType == QbankEnums.QuestionTargetTypeId.LESSON_ASSESSMENT.getTargetTypeId())) {
                linearLayout.addView(CommonViewUtils.getFirstItemMainView(inflater, "", true, i));
            }

            // Sub rows are built for subjects, systems, client needs and skills only, one per
            // sub-division, with cells in the same order as the main row except for the action
            // cell.
            final List<PerformanceDiv> subList = reportsViewModel.getSubListForSelectedCategory(reportsViewModel.selectedDivisionCategoryTab, mainDiv);

            if (!subList.isEmpty()) {
                for (int eachSubList = 0; eachSubList < subList.size(); eachSubList++) {
                    View subMainView;
                    subMainView = getLayoutInflater().inflate(R.layout.performance_reports_scrollview_sublist_item, null);
                    LinearLayout subListLinearLayout = subMainView.findViewById(R.id.linearLayout_sublist);
                    TableLayout tableLayout = viewScrollable.findViewById(R.id.table_layout);

                    // The first row's sub table, divider and gray background are shown to match
                    // the expanded first fixed row.
                    if (isFirstItem) {
                        // Set below table layout to visible mode
                        tableLayout.setVisibility(View.VISIBLE);
                        viewScrollable.findViewById(R.id.tabLayout_sublist_divider_line).setVisibility(View.VISIBLE);
                        linearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.gray_f7f7f7));
                    }
                    // The usage cell is left out of sub rows in simulation mode, matching the
                    // header.
                    if (!reportsViewModel.isSim) {
                        subListLinearLayout.addView(CommonViewUtils.getFirstSubListItem(inflater, subList.get(eachSubList).getUsedQuestionCount() + "/"
                                        + subList.get(eachSubList).getQuestionCount(), false,
                                reportsViewModel.selectedDivisionCategoryTab == QbankEnums.DivisionTypeEnums.SKILLS.getDivisionTypeId()));
                    }
                    if (CommonUtils.showPointsScored(reportsViewModel.isNgn, reportsViewModel.qbankId, reportsViewModel.topLevelProduct)) {
                        subListLinearLayout.addView(CommonViewUtils.getFirstSubListItem(inflater, subList.get(eachSubList).getWeightScored() + "/" +
                                subList.get(eachSubList).getTotalWeight(), false, reportsViewModel.selectedDivisionCategoryTab == QbankEnums.DivisionTypeEnums.SKILLS.getDivisionTypeId()));
                    }
                    subListLinearLayout.addView(CommonViewUtils.getFirstSubListItem(inflater,
                            subList.get(eachSubList).getCorrectCount() + " (" + (int) subList.get(eachSubList).getCorrectPercent() + "%)", false, reportsViewModel.selectedDivisionCategoryTab == QbankEnums.DivisionTypeEnums.SKILLS.getDivisionTypeId()));
                    subListLinearLayout.addView(CommonViewUtils.getFirstSubListItem(inflater,
                            subList.get(eachSubList).getIncorrectCount() + " (" + (int) subList.get(eachSubList).getIncorrectPercent() + "%)", false, reportsViewModel.selectedDivisionCategoryTab == QbankEnums.DivisionTypeEnums.SKILLS.getDivisionTypeId()));
                    subListLinearLayout.addView(CommonViewUtils.getFirstSubListItem(inflater,
                            ((subList.get(eachSubList).getOmittedCount())) + " (" + (int) subList.get(eachSubList).getOmittedPercent() + "%)", false, reportsViewModel.selectedDivisionCategoryTab == QbankEnums.DivisionTypeEnums.SKILLS.getDivisionTypeId()));
                    if (reportsViewModel.showPrank && (reportsViewModel.selectedDivisionCategoryTab != QbankEnums.DivisionTypeEnums.CLIENT_NEEDS.getDivisionTypeId())) {
                        if (!CommonUtils.isNullOrEmpty(subList.get(eachSubList).getPercentileRankTrailingLetters())) {
                            subListLinearLayout.addView(CommonViewUtils.getFirstSubListItem(inflater,
                                    subList.get(eachSubList).getPercentileRank() + subList.get(eachSubList).getPercentileRankTrailingLetters(), false, reportsViewModel.selectedDivisionCategoryTab == QbankEnums.DivisionTypeEnums.SKILLS.getDivisionTypeId()));
                        } else {
                            // Sub rows without a percentile suffix show "-" instead of a rank.
                            subListLinearLayout.addView(CommonViewUtils.getFirstSubListItem(inflater, "-", false, reportsViewModel.selectedDivisionCategoryTab == QbankEnums.DivisionTypeEnums.SKILLS.getDivisionTypeId()));
                        }
                    }
                    tableLayout.addView(subMainView);
                }
            }
        }
        return viewScrollable;
    }

    /**
     * Records that the dialog is open and for which row, so initializeViews can reopen it after
     * recreation; the dismiss listener clears the flag however the dialog closes.
     */
    private void showCreateTestDialog(final PerformanceDiv performanceDiv) {
        reportsViewModel.isCreateTestDialogOpened = true;
        reportsViewModel.lastClickedRowPerformDivData = performanceDiv;
        // A null division name shows an empty name in the message.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        builder.setTitle("Create Test").setMessage("Practice your questions for " + (performanceDiv.getDivName() == null ? "" : performanceDiv.getDivName()))
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel button clicked so dialog is dismissed
                        dialog.dismiss();
                    }
                }).setPositiveButton("Create", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                setCreateTestCriteria(performanceDiv);
                // Create button clicked so method to transition to next activity is called
                navigateToCreateTestForPerformanceFragment(performanceDiv);
            }
        }).create();
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                reportsViewModel.isCreateTestDialogOpened = false;
            }
        });
        // show() on the builder creates the dialog with the dismiss listener attached and displays
        // it.
        builder.show();
    }

    /**
     * Creates a fresh CreateTestCriteria for the tapped division, fills it from the current
     * section, category and filters, and stores it back in the application for the create-test
     * screen.
     */
    private void setCreateTestCriteria(PerformanceDiv performanceDiv) {
        qbankApplication.setCreateTestCriteria(new CreateTestCriteria(QbankEnums.TestSource.Performance.getTestSourceId()));
        reportsViewModel.createTestCriteria = qbankApplication.getCreateTestCriteria();
        if (qbankApplication != null && reportsViewModel.createTestCriteria != null) {
            reportsViewModel.createTestCriteria.setSection(reportsViewModel.selectedSection.get());
            if (reportsViewModel.selectedDivisionCategoryTab == QbankEnums.DivisionTypeEnums.TOPICS.getDivisionTypeId()) {
                // In the topics category the criteria carry a single SystemIdsWithTopicIds pairing
                // system id "0" with the division's id as the topic.
                SystemIdsWithTopicIds systemIdsWithTopicIds = new SystemIdsWithTopicIds("0", String.valueOf(performanceDiv.getDivId()));
                List<SystemIdsWithTopicIds> systemIdsWithTopicIdsList = new ArrayList<>();
                systemIdsWithTopicIdsList.add(systemIdsWithTopicIds);
                reportsViewModel.createTestCriteria.setSystemIdsWithTopicIdsList(systemIdsWithTopicIdsList);
            }
            // The client-needs category records the division id as the selected client need; every
            // other category uses the subject-systems question category.
            if (reportsViewModel.selectedDivisionCategoryTab == QbankEnums.DivisionTypeEnums.CLIENT_NEEDS.getDivisionTypeId()) {
                reportsViewModel.createTestCriteria.setSelectedClientNeedIds("" + performanceDiv.getDivId());
                reportsViewModel.createTestCriteria.setQuestionCategory(QbankEnums.QuestionCategory.CLIENT_NEEDS);
            } else {
                reportsViewModel.createTestCriteria.setQuestionCategory(QbankEnums.QuestionCategory.SUBJECT_SYSTEMS);
            }
            //Set the default question type (All Questions) for NGN products
            if (reportsViewModel.isNgn) {
                // NGN products always start the new test with the all-questions type, whatever
                // question type the report is filtered by.
                reportsViewModel.createTestCriteria.setQuestionType(QbankEnums.QuestionTypeForCreateTest.TYPE_0);
            }
            //Update the default question target type selection for Wiley products
            if (reportsViewModel.isWileyProduct) {
                // When isWileyProduct is set the new test uses the question source currently
                // applied in the report.
                reportsViewModel.createTestCriteria.setQuestionTargetTypeIds(reportsViewModel.selectedQuestionTargetType);
            }
            qbankApplication.setCreateTestCriteria(reportsViewModel.createTestCriteria);
        }
    }

    /**
     * @param popUpAttachedView - parent view on which popup needs to be attached.
     */
    private void displayFilterViews(final View popUpAttachedView) {
        // Posted so the anchor button has been laid out and has a width before the popup is
        // positioned; an already-showing popup is dismissed first.
        popUpAttachedView.post(new Runnable() {
            public void run() {
                if (pw != null && pw.isShowing()) {
                    pw.dismiss();
                }
                // The popup takes a fraction of the screen width passed to getScaledWidth: 0.35 in
                // landscape and 0.5 in portrait.
                int windowWidth;
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    double width = 0.35;
                    windowWidth = CommonUtils.getScaledWidth(width, getContext());
                } else {
                    double width = 0.5;
                    windowWidth = CommonUtils.getScaledWidth(width, getContext());
                }

                // The popup is focusable (last argument true), so touches outside it dismiss it
                // and run the dismiss listener.
                pw = new PopupWindow(reportsFilterPopupLayoutTabletBinding.getRoot(),
                        windowWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                pw.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
                pw.setElevation(20);
                // The x offset lines up the popup's right edge 10 pixels left of the anchor's
                // right edge; for example a 500-pixel popup under a 48-pixel button is offset by
                // -462, with a 10-pixel gap below the button.
                pw.showAsDropDown(popUpAttachedView, -(pw.getWidth() - popUpAttachedView.getWidth() + 10), 10);
                pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    public void onDismiss() {
                        // Any dismissal other than Update, such as a tap outside or Back, reverts
                        // the buffers; the flags are then reset for the next opening.
                        if (!reportsViewModel.isUpdateClickedOnTablet) {
                            closeFilterViewWithoutUpdatingFilter(); //Revert the updated data and restore the previous applied data
                        }
                        reportsViewModel.isUpdateClickedOnTablet = false;
                        reportsViewModel.isFilterViewOpened = false;
                        reportsViewModel.isResetClicked = false;
                    }
                });

            }
        });


    }

    /**
     * The view's tag is the row index; the name shown in that fixed-column row is used to look the
     * division up in the view model by name.
     */
    private void showDialog(View v) {
        final Integer tag;
        tag = (Integer) v.getTag();
        final TextView mainDivNameText;

        mainDivNameText = binding.performanceReportsScrollviewInclude.fixedColumn.getChildAt(tag).findViewById(R.id.mainTextView);
        PerformanceDiv performanceDiv = reportsViewModel.searchMainDivision(mainDivNameText.getText().toString());
        showCreateTestDialog(performanceDiv);
    }

    /**
     * Serialises the division with Gson and passes it together with the category and the applied
     * subject-view flag; the navigateTo extra names the destination by
     * CreateTestForPerformanceFragment.TAG.
     */
    private void navigateToCreateTestForPerformanceFragment(PerformanceDiv performanceDiv) {

        Intent intent = new Intent(getActivity(), SubscriptionPopupActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("navigateTo", CreateTestForPerformanceFragment.TAG);
        bundle.putString(QbankConstants.PERFORMANCE_DIVISION, new Gson().toJson(performanceDiv));
        bundle.putInt(QbankConstants.DIVISION_CATEGORY, reportsViewModel.selectedDivisionCategoryTab);
        bundle.putBoolean(QbankConstants.IS_SUBJECT_VIEW_ON, reportsViewModel.isSubjectViewOn);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * When isWileyProduct is set or the top-level product is the CFA enum value, simulation mode
     * leaves the filter button hidden; in every other case the button is shown and opens the
     * filter panel.
     */
    private void setFilterIcon() {
        if (reportsViewModel.isWileyProduct || CommonUtils.getTopLevelProduct(subscriptionActivity) == QbankEnums.TopLevelProduct.CFA) {
            if (reportsViewModel.isSim) {
                return;
            }
        }
        ImageView imageView = (ImageView) getActivity().findViewById(R.id.toolbar).findViewById(R.id.filterByBtn);
        CommonUtils.showHideGone(imageView, true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHideFilterMenu(false);
            }
        });
    }

    /**
     * Runs only when isWileyProduct is set outside simulation mode; it sets the lecture-only flag
     * and the question-source options and picks the initial source.
     */
    private void setUpFiltersWiley() {
        if (reportsViewModel.isWileyProduct && !reportsViewModel.isSim) {
            // Lecture-only means the product qualifies for lectures, the subscription has a qbank
            // map, and the entry for this qbank does not show test prep.
            reportsViewModel.isLectureOnlySubscription = CommonUtils.isProductEligibleForLectures(CommonUtils.getTopLevelProduct(subscriptionActivity),
                    qbankApplication.getSubscription().getqBankId(), qbankApplication.getSubscription())
                    && qbankApplication.getSubscription().getQbankMap() != null && !Objects.
                    requireNonNull(qbankApplication.getSubscription().getQbankMap().get(qbankApplication.getSubscription().getqBankId())).isShowTestPrep();
            reportsViewModel.questionTargetTypeList = CommonUtils.getWileyTargetTypeFilterOptionList(qbankApplication.getSubscription().getqBankId(),
                    qbankApplication.getSubscription(), reportsViewModel.isLectureOnlySubscription);

            // Set the questionTargetType initially
            if (reportsViewModel.selectedQuestionTargetType == QbankEnums.QuestionTargetTypeId.TEST_BANK.getTargetTypeId()) {

                // While the applied source is still TEST_BANK it is replaced by the first option
                // in the list, and the buffer is synchronised so the panel does not report an
                // unsaved change.
                reportsViewModel.selectedQuestionTargetType = reportsViewModel.questionTargetTypeList.get(0).getTargetTypeId();
                //update the buffer variable
                reportsViewModel.selectedQuestionTargetTypeUnsaved = reportsViewModel.selectedQuestionTargetType;
            }
            // Called here once the product flags are known; setViews calls it again when data is
            // drawn.
            setFilterIcon();
        }
    }
}
