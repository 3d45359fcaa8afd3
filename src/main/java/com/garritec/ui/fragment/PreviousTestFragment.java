package com.garritec.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.ObservableArrayList;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.garritec.R;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Product;
import com.garritec.bean.Section;
import com.garritec.bean.TestRecord;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.databinding.PreviousTestBinding;
import com.garritec.recycleradapters.PreviousTestRecyclerAdapter;
import com.garritec.ui.activity.LaunchTestActivity;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.customdialogs.CustomPopupWindowFragment;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.ui.filter.ReviewSortByComparators;
import com.garritec.ui.filter.TestRecordsFilterAdapter;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.PreviousTestViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Acts as the View.OnClickListener for the filter sheet's controls, which are told apart by their
 * String tag, and as the ItemClickListener that PreviousTestRecyclerAdapter calls when a row is
 * tapped.
 */
public class PreviousTestFragment extends Fragment implements View.OnClickListener, ItemClickListener {
	private boolean isTablet;
	private PreviousTestBinding previousTestBinding;
	private PreviousTestViewModel previousTestViewModel;
	private LayoutInflater layoutInflater;
	private QbankApplication qbankApplication;
	/**
	 * Read from the subscription in onCreateView and left at 0 when there is none. It then selects
	 * the division labels, question-type keys, sort-label variants and headings used throughout.
	 */
	private int qbankId;
	/**
	 * The last sort row built on the Practice tab. It is shown only while showSystems is true, and
	 * showHideFilterMenu moves the check off it when systems are hidden.
	 */
	private View sortBySystemView;
	private LinearLayout sortByHeaderLayout;
	/**
	 * Sort labels in display order. Each sort row's view id equals its index here, so
	 * SORT_BY_LABEL clicks and sortBySelectedPositions both index straight into this array. It
	 * stays null until initializeSortFilterList runs, and sortByFilters returns early while it is
	 * null.
	 */
	private String[] sortByLabelLDPIArr = null;
	private SubscriptionActivity subscriptionActivity;
	private SharedPreferences pref = null;
	private String assessmentName;
	private String systemFilterText;
	private String questionTypeText;
	private List<String> questionModeArrLabel;
	/**
	 * Root view of the bottom-sheet content. filterPopup is the sortByNarrowByPopupView inside it;
	 * both are replaced each time initializeFilterView inflates a new sheet.
	 */
	private View filterPopupParent;
	private TextView topicHeading;
	private String subjectFilterText;
	private String clientNeedsFilterText;
	private String questionModeText;
	private BottomSheetDialog filterBottomSheetDialog;
	private AlertDialog alertDialog;
	private QbankEnums.TopLevelProduct topLevelProduct;
	private View listLayout;

	/**
	 * Number of sort rows. setSortFilters walks view ids 0 to this value minus one, and
	 * question-source row ids are offset by it so the two kinds of rows never share an id.
	 */
	private int sortByArrayLength;
	/**
	 * Headings for the two non-division checkbox lists. populateFilterOptionsMap stores its
	 * heading upper-cased in CURRENT_LIST_TAG, so later comparisons against these constants use
	 * equalsIgnoreCase.
	 */
	private final String FILTER_BY_QUESTION_MODE = "Question Mode";
	private final String FILTER_BY_QUESTION_TYPE = "Question Type";
	private RecyclerView previousTestRecylerView;
	/**
	 * True while the filter sheet counts as open. isFilterItemListOpened is true while a checkbox
	 * list covers the sort and narrow-by body. Both flags are saved so that initializeFilterView
	 * and showHideFilterMenu can reopen the same view after recreation.
	 */
	private boolean isFilterViewOpened = false;
	private boolean isFilterItemListOpened = false;
	private TabLayout sectionTabLayout;
	private Toolbar toolbar;

	/**
	 * Section chosen in the section tabs. A value of 0 is the added "All" section, for which
	 * fetchTestRecordList takes records by test type or merges every list instead of reading one
	 * section's list.
	 */
	private int selectedSectionId = 0;
	/**
	 * Upper-cased heading of the checkbox list that was last opened. showHideFilterMenu compares
	 * it with the division labels and the two list constants to reopen that list.
	 */
	private String CURRENT_LIST_TAG;
    /**
     * Request code under which the sim start/resume dialog targets this fragment. onActivityResult
     * acts only on results carrying this code.
     */
    private final int CREATE_SIM_TEST_EXTENDED_TIME = 1;
	/**
	 * Selected test-type tab. It defaults to Practice and is replaced by the stored
	 * TEST_TYPE_SELECTED_ID when isDisplayTestTypes holds. Only the Practice tab gets per-record
	 * narrowing in filteredList.
	 */
	private QbankEnums.CommonTestTypes testTypes = QbankEnums.CommonTestTypes
			.getTestType(QbankEnums.CommonTestTypes.Practice.getTestTypeId());
	private View filterPopup;
	/**
	 * Tab labels from R.array.test_tabs, set only by buildTabs. While it is null,
	 * getCurrTabIndexByTestTypes returns 0, so a single sort slot is used.
	 */
	private List<String> testTypeDescriptionsForTabs;
    private SharedPreferences testTypePref = null;
    /**
     * Set just before the section tab listener is first invoked by hand, so that first call only
     * records the section and skips the reset work that later tab changes perform.
     */
    private boolean sectionTabinitializingForTheFirstTime;

	private boolean isFromAssessmentScreen;
	/**
	 * Comes from the subscription or the FORM_ID argument. A value above 0 switches the screen
	 * into sim mode through previousTestViewModel.isSim.
	 */
	private int formId;

	// List Adapter Components
	private String[] divisionTextArrayPlural;
	private String[] divisionTextArrayNonplural;
	/**
	 * The sets hold the distinct names found in the current records, with empty names stored as
	 * "N/A". The maps hold the checked state per name plus a leading "Select All" entry. TreeSet
	 * keeps the names sorted, and LinkedHashMap keeps "Select All" first in list order.
	 */
	private Set<String> systemBasedDivisionsSet;
	private Set<String> subjectBasedDivisionsSet;
	private Set<String> clientNeedsBasedDivisionsSet;
	private Map<String, Boolean> systemsDivisionsMap;
	private Map<String, Boolean> subjectsDivisionsMap;
	private Map<String, Boolean> clientNeedsDivisionMap;
	/**
	 * Keys depend on the product checks in generateQuestionTypeValues. The map stays null for
	 * products that have no question-type filter, and filteredList then skips that filter.
	 */
	private Map<String, Boolean> questionTypeMap;
	private TestRecordsFilterAdapter listAdapter;
	/**
	 * Section tabs keyed by section id, in insertion order, so the optional "All" entry comes
	 * first.
	 */
	private Map<Integer, Section> sectionListMap;
	private String selectedSortByString;

	// Resumes the selected test with the standard time once the start/resume dialog is confirmed
	Handler resumeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			resumeTest(QbankEnums.TestAllotedTimeType.STANDARD, false);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be a SubscriptionActivity; the activity is used for
		// dialogs, preferences, the action bar and the fragment manager.
		subscriptionActivity = (SubscriptionActivity) getActivity();
		isTablet = CommonUtils.isTablet(subscriptionActivity);
		topLevelProduct = CommonUtils.getTopLevelProduct(getActivity());
		qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);
		if (qbankApplication == null) {
			CommonUtils.returnToLoginActivity(subscriptionActivity);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (qbankApplication == null)
			return null;
		if (qbankApplication.getSubscription() != null) {
			qbankId = qbankApplication.getSubscription().getqBankId();
			formId = qbankApplication.getSubscription().getFormId();
		}
		layoutInflater = inflater;
		previousTestBinding = PreviousTestBinding.inflate(inflater, container, false);
		return previousTestBinding.getRoot();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (qbankApplication == null)
			return;
		InputMethodManager inputMethodManager = (InputMethodManager) subscriptionActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = subscriptionActivity.getCurrentFocus();
		if (view != null)
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		// Keyed by the view model's class name and scoped to this fragment. Loaded records, sort
		// positions and popup flags therefore survive configuration changes while the fragment's
		// fields do not.
		previousTestViewModel = ViewModelProviders.of(this)
				.get(PreviousTestViewModel.class.getCanonicalName(), PreviousTestViewModel.class);
		if (getArguments() != null) {
			if (getArguments().containsKey("FORM_ID"))
				formId = getArguments().getInt("FORM_ID");
			if (getArguments().containsKey("ASSESSMENT_NAME"))
				assessmentName = getArguments().getString("ASSESSMENT_NAME");

			if (getArguments().containsKey("IS_FROM_ASSESSMENT_SCREEN"))
				isFromAssessmentScreen = getArguments().getBoolean("IS_FROM_ASSESSMENT_SCREEN", false);
			if (getArguments().containsKey("IS_FINAL_ASSESSMENT_BLOCK"))
				previousTestViewModel.isFinalAssessmentBlock = getArguments()
						.getBoolean("IS_FINAL_ASSESSMENT_BLOCK", false);
		}
		previousTestRecylerView = previousTestBinding.previousTestRecylerView;
		listLayout = previousTestBinding.previousTestMainLayout;
		topicHeading = previousTestBinding.getRoot().findViewById(R.id.topicHeading);
		// Index 0 holds the subject-level label and index 1 the system-level label.
		// setUpClientNeedsInFilterPopup may append a third, client-needs label to both arrays.
		divisionTextArrayPlural = CommonUtils.getDivisionText(getContext(), qbankId, true);
		divisionTextArrayNonplural = CommonUtils.getDivisionText(getContext(), qbankId, false);
		// Question-mode options in display order. "Any" is the marker entry that means every mode
		// is checked.
		questionModeArrLabel = new ArrayList<>(Arrays.asList("Any", "All", "Unused", "Correct", "Incorrect", "Omitted", "Marked", "Custom" ));
		CommonUtils.hideAllToolbarOptions(subscriptionActivity);
		// popData returns the bundle that onSaveInstanceState pushed, or null on a fresh start. On
		// null, initializeVariables sets the default summary texts instead.
		Bundle bundle = RetainedFragment.getInstance(getFragmentManager()).popData();
		previousTestBinding.setPreviousTestViewModel(previousTestViewModel);
		previousTestBinding.toolbar.setViewmodel(previousTestViewModel);
		isFilterViewOpened = false;
		selectedSortByString = "Date";

		previousTestViewModel.initializeApiService(qbankApplication.getApiService());
		// The adaptive tab is offered only when the qbank is not the CIMA id and CommonUtils
		// reports an adaptive test for the subscription. The flag also forces isDisplayTestTypes
		// to go past its first check.
		previousTestViewModel.showAdaptiveTestTab = qbankId != QbankEnums.QBANK_ID.CIMA.getQbankId() && CommonUtils.hasAdaptiveTest(qbankId, qbankApplication.getSubscription());
		previousTestViewModel.isNgn = CommonUtils.isNgn(qbankApplication);
		// Stays null when the subscription has no qbank map. Later checks test it for null before
		// unboxing. The cast expects the map to hold a Product under qbankId.
		previousTestViewModel.isLockDownBrowser = qbankApplication.getSubscription().getQbankMap() == null ? null : ((Product) qbankApplication.getSubscription().getQbankMap().get(qbankId)).isLockdownBrowser();
		// A positive form id marks sim mode. Sim mode skips section tabs and narrowing and offers
		// the start/resume dialog for unfinished blocks.
		if (formId > 0)
			previousTestViewModel.isSim = true;
		// The tab chosen last time is stored under TEST_TYPE_SELECTED_ID and is read back here,
		// falling back to the Practice id.
		if (isDisplayTestTypes()) {
			testTypePref = subscriptionActivity.getSharedPreferences("TEST_TYPE_SELECTED", 0);
			testTypes = QbankEnums.CommonTestTypes.getTestType(testTypePref.getInt("TEST_TYPE_SELECTED_ID", QbankEnums.CommonTestTypes.Practice.getTestTypeId()));
		}
		// Holds the last chosen SECTION_ID, which buildSectionCategory reads and
		// computeSelectedSectionDetails writes.
		pref = subscriptionActivity.getSharedPreferences("SECTION_CREATION_VALUES", 0);

		// Each map or set is restored only when its key was saved, so anything that was null
		// before recreation stays null and is rebuilt later by
		// populateSubjectAndSystemDivisionsSet.
		if (bundle != null) {
			if (bundle.getSerializable("SUBJECTS_DIVISIONS_SET") != null)
				subjectsDivisionsMap = (Map<String, Boolean>) bundle
						.getSerializable("SUBJECTS_DIVISIONS_SET");
			if (bundle.getSerializable("SYSTEMS_DIVISIONS_SET") != null)
				systemsDivisionsMap = (Map<String, Boolean>) bundle
						.getSerializable("SYSTEMS_DIVISIONS_SET");
			if (bundle.getSerializable("CLIENT_NEEDS_DIVISIONS_SET") != null)
				clientNeedsDivisionMap = (Map<String, Boolean>) bundle
						.getSerializable("CLIENT_NEEDS_DIVISIONS_SET");
			if (bundle.getSerializable("SUBJECT_BASED_DIVISIONS_SET") != null)
				subjectBasedDivisionsSet = (Set<String>) bundle.getSerializable("SUBJECT_BASED_DIVISIONS_SET");
			if (bundle.getSerializable("SYSTEM_BASED_DIVISIONS_SET") != null)
				systemBasedDivisionsSet = (Set<String>) bundle.getSerializable("SYSTEM_BASED_DIVISIONS_SET");
			if (bundle.getSerializable("CLIENT_NEEDS_BASED_DIVISIONS_SET") != null)
				clientNeedsBasedDivisionsSet = (Set<String>) bundle.getSerializable("CLIENT_NEEDS_BASED_DIVISIONS_SET");
			if (bundle.getSerializable("QUESTION_TYPE_MAP") != null)
				questionTypeMap = (Map<String, Boolean>) bundle.getSerializable("QUESTION_TYPE_MAP");
			isFilterViewOpened = bundle.getBoolean("IS_FILTER_VIEW_OPEN");
			subjectFilterText = bundle.getString("SUBJECT_FILTER_TEXT");
			systemFilterText = bundle.getString("SYSTEM_FILTER_TEXT");
			clientNeedsFilterText = bundle.getString("CLIENT_NEEDS_FILTER_TEXT");
			questionTypeText = bundle.getString("QUESTION_TYPE_TEXT");
			questionModeText = bundle.getString("QUESTION_MODE_TEXT");
			CURRENT_LIST_TAG = bundle.getString("CURRENT_LIST_TAG");
			isFilterItemListOpened = bundle.getBoolean("IS_FILTER_ITEM_LIST_OPEN", false);
			selectedSortByString = bundle.getString("SELECTED_SORT_BY_WORD");
		} else
			initializeVariables();

		// Tabs are built before the load starts so that testTypeDescriptionsForTabs exists when
		// the records event sizes sortBySelectedPositions.
		if (isDisplayTestTypes())
			buildTabs();
		setupTopicHeading(topicHeading);
		// Sim mode loads records straight away and titles the bar unless the screen was opened
		// from the assessment screen. Other modes need division names first and fetch them when
		// the application has none cached.
		if (previousTestViewModel.isSim) {
			if(!isFromAssessmentScreen){
				subscriptionActivity.getSupportActionBar().setTitle(getResources().getString(R.string.nav_item_sim_previous));
			}
			loadTestRecordsData();
		}
		else {
			subscriptionActivity.getSupportActionBar().setTitle("Previous Tests");
			if (qbankApplication.getDivisionNamesList() != null)
				loadTestRecordsData();
			else
				getDivisionNamesFromServer();
		}

		loadViewModelEvents();
		// onDestroy keeps isNgnInfoPopupOpen true across the popup's dismissal, so a popup that
		// was open before recreation is shown again here.
		if (previousTestViewModel.isNgnInfoPopupOpen)
			displayScoreInfoPopup();
	}


	/**
	 * On a first load or in sim mode, it either replays getRecordSuccessfulEvent when records are
	 * already held, or asks the view model for exams (Exam_Sim tab) or test records. When a
	 * filtered list already exists outside sim mode, as after recreation, it rebuilds the list,
	 * section tabs and search without a network call.
	 */
	private void loadTestRecordsData() {
		if (previousTestViewModel.isSim || previousTestViewModel.filteredTestRecordList == null) {
			if (!CommonUtils.isNullOrEmpty(previousTestViewModel.allTestRecordList))
				previousTestViewModel.getRecordSuccessfulEvent.call();
			else {
				if (testTypes == QbankEnums.CommonTestTypes.Exam_Sim) {
					previousTestViewModel.getExamsRx();
				} else {
					previousTestViewModel.getTestRecordsResultRx(qbankApplication.getSubscription().getqBankId(),
							formId);
				}
			}
		} else {
			showHideRowHeader(testTypes);
			populatePreviousTestListAdapter();
			buildSectionCategory();
			initializeSearch();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		if (requestCode == CREATE_SIM_TEST_EXTENDED_TIME) {
			int testAllotedTimeTypeId = data.getIntExtra("SELECTED_TIME",
					QbankEnums.TestAllotedTimeType.STANDARD.getAllotedTimeTypeId());
			boolean isExtendTimeRequested = data.getBooleanExtra("START_SIM_TEST", false);
			if (isExtendTimeRequested) {
				resumeTest(QbankEnums.TestAllotedTimeType.getAllotedTimeTypeById(testAllotedTimeTypeId), false);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The root view takes focus so its key listener receives the back key. goBack consumes
		// back only while the filter sheet is open.
		if (getView() != null) {
			getView().requestFocus();
			getView().setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					return goBack(keyCode, event);
				}
			});
		}
	}

	/**
	 * Loads the selected record for playing or review. A positive parentTestRecordId marks a
	 * record that belongs to an exam, which is loaded through getExamRx by the parent id. Other
	 * records load through getTestRx by test index with the chosen allotted time. Results arrive
	 * on getExamSuccessfulEvent or getTestSuccessfulEvent. Without a selected record nothing is
	 * requested.
	 */
	private void resumeTest(QbankEnums.TestAllotedTimeType allotedTimeType, boolean isReviewMode) {
		if (alertDialog != null)
			alertDialog.dismiss();
		if (previousTestViewModel.testRecord.get() != null) {
			if (previousTestViewModel.testRecord.get().getParentTestRecordId() > 0)
				previousTestViewModel.getExamRx(previousTestViewModel.testRecord.get().getParentTestRecordId(),
						topLevelProduct, qbankId, isTablet, isReviewMode);
			else
				previousTestViewModel.getTestRx(previousTestViewModel.testRecord.get().getTestIndex(),
						CommonUtils.getTopLevelProduct(subscriptionActivity), isTablet, isReviewMode, allotedTimeType,
						qbankId, formId);
		}
	}

	/**
	 * Replaces the container with TestResultAndAnalysisFragment, reusing an existing instance
	 * found by tag. Exam records pass their parent id with IS_CPA_EXAM_SIM set, and other records
	 * pass their name and test index. Assessment details are added when the screen came from the
	 * assessment screen.
	 */
	private void loadReviewTest() {
		String tag = TestResultAndAnalysisFragment.TAG;
		if (alertDialog != null)
			alertDialog.dismiss();

		subscriptionActivity.setCurrentFragment(tag);
		qbankApplication.setGeneratedTest(previousTestViewModel.generatedTest);
		// Hands the loaded test to the application and resets the ended flag and review criteria
		// before the result screen opens.
		qbankApplication.setNclexSimTestEnded(false);
		// Clears review test criteria map
		qbankApplication.setReviewTestCriteria(null);
		if (!subscriptionActivity.isFinishing()) {
			// Empties the retained bundle before the switch so this screen's saved filter state is
			// not left behind.
			RetainedFragment.getInstance(subscriptionActivity.getSupportFragmentManager()).popData();
			Fragment fragment = subscriptionActivity.getSupportFragmentManager().findFragmentByTag(tag);
			if (fragment == null)
				fragment = new TestResultAndAnalysisFragment();
			Bundle bundle = new Bundle();
			if(isFromAssessmentScreen){
				bundle.putBoolean("IS_FROM_ASSESSMENT_SCREEN", isFromAssessmentScreen);
				bundle.putInt("FORM_ID", formId);
				bundle.putString("ASSESSMENT_NAME", assessmentName);
			}

			if (previousTestViewModel.testRecord.get() != null) {
				if (previousTestViewModel.testRecord.get().getParentTestRecordId() > 0) {
					bundle.putInt("TEST_ID", previousTestViewModel.testRecord.get().getParentTestRecordId());
					bundle.putBoolean("IS_CPA_EXAM_SIM", true);
				} else {
					bundle.putString("TEST_NAME", previousTestViewModel.testRecord.get().getTestName());
					bundle.putInt("TEST_ID", previousTestViewModel.testRecord.get().getTestIndex());
				}
			}
			fragment.setArguments(bundle);
			// commitAllowingStateLoss lets the replace go ahead even if the activity has already
			// saved its state.
			subscriptionActivity.getSupportFragmentManager().beginTransaction()
					.replace(R.id.container_body, fragment, tag).commitAllowingStateLoss();
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (subjectsDivisionsMap != null)
			outState.putSerializable("SUBJECTS_DIVISIONS_SET", (Serializable) subjectsDivisionsMap);
		if (systemsDivisionsMap != null)
			outState.putSerializable("SYSTEMS_DIVISIONS_SET", (Serializable) systemsDivisionsMap);
		if (clientNeedsDivisionMap != null)
			outState.putSerializable("CLIENT_NEEDS_DIVISIONS_SET", (Serializable) clientNeedsDivisionMap);
		if (subjectBasedDivisionsSet != null)
			outState.putSerializable("SUBJECT_BASED_DIVISIONS_SET", (Serializable) subjectBasedDivisionsSet);
		if (systemBasedDivisionsSet != null)
			outState.putSerializable("SYSTEM_BASED_DIVISIONS_SET", (Serializable) systemBasedDivisionsSet);
		if (clientNeedsBasedDivisionsSet != null)
			outState.putSerializable("CLIENT_NEEDS_BASED_DIVISIONS_SET", (Serializable) clientNeedsBasedDivisionsSet);
		if (questionTypeMap != null)
			outState.putSerializable("QUESTION_TYPE_MAP", (Serializable) questionTypeMap);
		outState.putString("SELECTED_SORT_BY_WORD", selectedSortByString);
		outState.putBoolean("IS_FILTER_VIEW_OPEN", isFilterViewOpened);
		outState.putString("SUBJECT_FILTER_TEXT", subjectFilterText);
		outState.putString("SYSTEM_FILTER_TEXT", systemFilterText);
		outState.putString("CLIENT_NEEDS_FILTER_TEXT", clientNeedsFilterText);
		outState.putString("QUESTION_TYPE_TEXT", questionTypeText);
		outState.putString("QUESTION_MODE_TEXT", questionModeText);
		outState.putString("CURRENT_LIST_TAG", CURRENT_LIST_TAG);
		if (isFilterItemListOpened) {
			outState.putBoolean("IS_FILTER_ITEM_LIST_OPEN", isFilterItemListOpened);
			closeItemList();
		}
		RetainedFragment.getInstance(getFragmentManager()).pushData((Bundle) outState.clone(), false);
		outState.clear();
	}

	private static final String QUESTION_SOURCE_LABEL = "QuestionSourceLabel";
	@Override
	public void onClick(View view) {
		switch (view.getTag().toString()) {
		case "QUESTION_TYPE":
			populateFilterOptionsMap(questionTypeMap, FILTER_BY_QUESTION_TYPE);
			break;
		case "DONE":
			showHideFilterMenu(isFilterViewOpened);
			break;
		case "CLEAR":
			// Resets the current tab's sort to its first label and the question source to 0,
			// restores the default texts and rebuilds the sort and source rows. It then refills
			// every map with all entries checked, reloads, refilters and rebinds the list, and
			// clears the filter flag last.
			previousTestViewModel.sortBySelectedPositions[getCurrTabIndexByTestTypes(testTypes)] = 0;
			previousTestViewModel.questionSourceSelectedTypeId = 0;
			initializeVariables();
			initializeSortFilterList();
			initializeQuestionSourceFilterList();
			setNarrowByFiltersForDivisions();
			// The maps are emptied first because loadDivisions fills in checked entries only when
			// the map it gets is empty.
			if (subjectsDivisionsMap != null)
				subjectsDivisionsMap.clear();
			if (systemsDivisionsMap != null)
				systemsDivisionsMap.clear();
			if (previousTestViewModel.questionModeMap != null) {
				previousTestViewModel.questionModeMap.clear();
				loadQuestionModeMap(questionModeArrLabel, previousTestViewModel.questionModeMap);
			}
			if (subjectBasedDivisionsSet != null)
				loadDivisions(subjectBasedDivisionsSet, subjectsDivisionsMap);
			if (systemBasedDivisionsSet != null)
				loadDivisions(systemBasedDivisionsSet, systemsDivisionsMap);
			if (clientNeedsBasedDivisionsSet != null)
				loadDivisions(clientNeedsBasedDivisionsSet, clientNeedsDivisionMap);
			if (questionTypeMap != null) {
				questionTypeMap.clear();
				generateQuestionTypeValues();
			}
			// filteredList saves and restores isFilterApplied, so the flag has to be cleared after
			// it runs to stick.
			fetchTestRecordList();
			filteredList();
			populatePreviousTestListAdapter();
			previousTestViewModel.isFilterApplied.set(false);
			break;
		case "CLOSE":
			if (isFilterViewOpened)
				closeFilterView();
			break;
		case QUESTION_SOURCE_LABEL:
			onQuestionSourceItemClick(view);
			break;
		case "SORT_BY_LABEL":
			// A click may come from the row or from its radio button. The row's id is the sort
			// index, so a click on the radio button uses its parent's id.
			int checkedId = view.getId() == R.id.radio_button_appCompat ? ((LinearLayout) view.getParent()).getId() : view.getId();
			previousTestViewModel.sortBySelectedPositions[getCurrTabIndexByTestTypes(testTypes)] = checkedId;
			selectedSortByString = sortByLabelLDPIArr[checkedId];
			setSortFilters(checkedId);
			break;
		case "FILTER":
			// Shows the sheet, then showHideFilterMenu either closes it again when it was already
			// open or fills in its headers and reopens any remembered list.
			filterBottomSheetDialog.show();
			showHideFilterMenu(isFilterViewOpened);
			break;
		case "SHOW_SUBJECT_LIST":
			populateFilterOptionsMap(subjectsDivisionsMap, divisionTextArrayPlural[0]);
			break;
		case "SHOW_SYSTEM_LIST":
			populateFilterOptionsMap(systemsDivisionsMap, divisionTextArrayPlural[1]);
			break;
			case "SHOW_CLIENT_NEEDS":
				populateFilterOptionsMap(clientNeedsDivisionMap, divisionTextArrayPlural[2]);
				break;
		case "QUESTION_MODE":
			populateFilterOptionsMap(previousTestViewModel.questionModeMap, FILTER_BY_QUESTION_MODE);
			break;
			case "BACK_FILTER":
				closeItemList();
				break;
			case "NGN_SCORE_INFO":
				displayScoreInfoPopup();
				break;
			default:
				break;
		}
	}

	/**
	 * Sort rows have ids 0 to sortByArrayLength minus one. An id with no matching row leaves
	 * everything unchanged. Otherwise only the clicked row stays checked, and the list is sorted
	 * and rebound.
	 */
	private void setSortFilters(int id) {
		LinearLayout sortByHeaderLayout = filterPopupParent.findViewById(id);
		if (sortByHeaderLayout == null) {
			return;
		}
		for (int counter = 0; counter < sortByArrayLength; counter++) {
			sortByHeaderLayout = filterPopupParent.findViewById(counter);
			((AppCompatRadioButton) sortByHeaderLayout.findViewById(R.id.radio_button_appCompat)).setChecked(counter == id);
		}
		sortByFilters();
		populatePreviousTestListAdapter();
	}

	/**
	 * Only radio-button clicks act. The parent row's generated id is mapped through
	 * questionSourceIdMap to a source type id, and an unmapped id returns without change. The
	 * radios are then rechecked, the filter flag is set and the list is refiltered.
	 */
	private void onQuestionSourceItemClick(View view) {
		if (view.getId() == R.id.radio_button_appCompat) {
			int checkedId = ((LinearLayout) view.getParent()).getId();
			Integer selectedQuestionSourceTypeId = previousTestViewModel.questionSourceIdMap.get(checkedId);
			if (selectedQuestionSourceTypeId != null)
				previousTestViewModel.questionSourceSelectedTypeId = selectedQuestionSourceTypeId;
			else
				return;
			LinearLayout sourceHeaderLayout = filterPopup.findViewById(R.id.questionSourceHeaderLayout).findViewById(checkedId);
			if (sourceHeaderLayout == null) {
				return;
			}
			for (int counter : previousTestViewModel.questionSourceIdMap.keySet()) {
				sourceHeaderLayout = filterPopupParent.findViewById(counter);
				((AppCompatRadioButton) sourceHeaderLayout.findViewById(R.id.radio_button_appCompat)).setChecked(counter == checkedId);
			}
			previousTestViewModel.isFilterApplied.set(true);
			filteredList();
			populatePreviousTestListAdapter();
		}
	}

	/**
	 * Handles Click event for Sort by, subject and system List
	 *
	 * @param view
	 */
	private void applyReviewFilters(View view) {
		// A view tagged "SORT" only reorders. Any other tag, such as a checkbox-list row,
		// refilters, which also sorts.
		if (view.getTag().equals("SORT"))
			sortByFilters();
		else
			filteredList();
		populatePreviousTestListAdapter();
	}

	// Filters Based on selected filterby items
	private void filteredList(){
		// The flag is saved and cleared because doSearch calls back into this method while it is
		// set. Clearing it sends doSearch down its plain path and ends the recursion. The saved
		// value is restored at the end.
		boolean isFilterApplied = previousTestViewModel.isFilterApplied.get();
		previousTestViewModel.isFilterApplied.set(false);

		if (previousTestViewModel.isSearchApplied.get())
			doSearch();
		else {
			// An empty record list is refilled from allTestRecordMap for the current section or
			// tab before filtering.
			if (previousTestViewModel.allTestRecordList.isEmpty())
				fetchTestRecordList();
		}
		List<TestRecord> currentTestRecordList;
		// A copy is taken because filteredTestRecordList is cleared next and may itself be the
		// source list.
		if (previousTestViewModel.isSearchApplied.get())
			currentTestRecordList = new ArrayList<>(previousTestViewModel.filteredTestRecordList);
		else
			currentTestRecordList = new ArrayList<>(previousTestViewModel.allTestRecordList);
		if (previousTestViewModel.filteredTestRecordList == null)
			previousTestViewModel.filteredTestRecordList = new ObservableArrayList<>();
		else
			previousTestViewModel.filteredTestRecordList.clear();
		// Tabs other than Practice get no narrowing; their records are copied as they are and only
		// sorted.
		if (testTypes != QbankEnums.CommonTestTypes.Practice) {
			previousTestViewModel.filteredTestRecordList.addAll(currentTestRecordList);
		} else {

			for (TestRecord testRecord : currentTestRecordList) {
				// apply question mode filter
				if (!CommonUtils.isNullOrEmpty(previousTestViewModel.questionModeMap)
						&& previousTestViewModel.questionModeMap.containsValue(true)) {
					String[] questionModeArray = testRecord.getQuestionModes().split(",");
					boolean isQuestionModeAvailable = false;
					for (String questionMode : questionModeArray) {
						QbankEnums.QuestionMode thisTestQuestionMode = QbankEnums.QuestionMode.getByQuestionModeId(Integer.parseInt(questionMode));
						isQuestionModeAvailable = Boolean.TRUE.equals(previousTestViewModel.questionModeMap.get(thisTestQuestionMode.getQuestionModeDesc()));
						if (!isQuestionModeAvailable) {
							break;
						}
					}
					if (!isQuestionModeAvailable)
						continue;
				}
				// apply subject filter
				String thisTestSubjectName = CommonUtils.isNullOrEmpty(testRecord.getSuperDivName()) ? "N/A"
						: testRecord.getSuperDivName();
				if (!CommonUtils.isNullOrEmpty(subjectsDivisionsMap)) {
					// A map with no checked entry lets every record through; otherwise the
					// record's name must be checked.
					if (subjectsDivisionsMap.containsValue(true)
							&& !Boolean.TRUE.equals(subjectsDivisionsMap.get(thisTestSubjectName)))
						continue;
				}
				// apply system filter
				String thisTestSystemName = CommonUtils.isNullOrEmpty(testRecord.getSubDivName()) ? "N/A"
                        : testRecord.getSubDivName();  // Use default text if empty string

				if (!CommonUtils.isNullOrEmpty(systemsDivisionsMap)) {
					if (systemsDivisionsMap.containsValue(true)
							&& !Boolean.TRUE.equals(systemsDivisionsMap.get(thisTestSystemName)))
						continue;
				}

				// apply clientNeeds filter
				if (!CommonUtils.isNullOrEmpty(clientNeedsDivisionMap)) {
					if (clientNeedsDivisionMap.containsValue(true)
							&& ! Boolean.TRUE.equals(clientNeedsDivisionMap.get(CommonUtils.isNullOrEmpty(testRecord.getClientNeedsName())
							? "N/A" : testRecord.getClientNeedsName())))
						continue;
				}

				// apply Question Type filter
				if (!CommonUtils.isNullOrEmpty(questionTypeMap) && questionTypeMap.containsValue(true)) {
						if (testRecord.getTestTypeName() != null && !Boolean.TRUE.equals(questionTypeMap.get(getConvertedTestTypeNameForDisplay(testRecord.getTestTypeName())))) {
							continue;
						} else if (testRecord.getTestTypes() != null && !Boolean.TRUE.equals(questionTypeMap.get("Select All"))) {
							try {
								String[] tbsAndMcqsIds = testRecord.getTestTypes().split(",");
								if (tbsAndMcqsIds.length > 1) {
									if (!Boolean.TRUE.equals(questionTypeMap.get("Multiple"))) {
										continue;
									}
								} else {
									QbankEnums.QuestionTypeForCreateTest curQuestionTypeEnum = QbankEnums.QuestionTypeForCreateTest.getQuestionTypeById(Integer.parseInt(testRecord.getTestTypes()));
									if (!Boolean.TRUE.equals(questionTypeMap.get(getConvertedTestTypeNameForDisplay(curQuestionTypeEnum.getMcqOrTbsTypeDesc())))) {
										continue;
									}
								}
							} catch (NumberFormatException e) {
								continue;
							}
						}
					}


				// apply question source filter
				if (previousTestViewModel.shouldFilterCurrQuestionSourceType(testRecord.getQuestionTargetTypeIds()))
				    continue;

				previousTestViewModel.filteredTestRecordList.add(testRecord);

			}
		}
		// sortByFilters sets the flag to true whenever the list is non-empty, so the saved value
		// is restored afterwards.
		sortByFilters();
		previousTestViewModel.isFilterApplied.set(isFilterApplied);
	}

	/**
	 * Sort as per filter
	 */
	private void sortByFilters() {
		if (CommonUtils.isNullOrEmpty(previousTestViewModel.filteredTestRecordList) || CommonUtils.isNull(sortByLabelLDPIArr))
			return;

		previousTestViewModel.isFilterApplied.set(true);

		String currentlySelectedSortByValue = sortByLabelLDPIArr[previousTestViewModel.sortBySelectedPositions[getCurrTabIndexByTestTypes(testTypes)]];
		switch (currentlySelectedSortByValue) {
		case "Date":
			previousTestViewModel.filteredTestRecordList.sort(new ReviewSortByComparators.TestDateComparator());
			break;
		case "Test Mode":
			previousTestViewModel.filteredTestRecordList.sort(new ReviewSortByComparators.TestModeComparator());
			break;
		case "Score %":
			previousTestViewModel.filteredTestRecordList.sort(new ReviewSortByComparators.TestScoreComparator());
			break;
		case "Test Id":
			previousTestViewModel.filteredTestRecordList.sort(new ReviewSortByComparators.TestIDComparator());
			break;
		case "Question Mode":
			previousTestViewModel.filteredTestRecordList.sort(new ReviewSortByComparators.QuestionModeComparator());
			break;
		default:
			if (divisionTextArrayNonplural[0].equals(
					sortByLabelLDPIArr[previousTestViewModel.sortBySelectedPositions[getCurrTabIndexByTestTypes(testTypes)]])) {
				previousTestViewModel.filteredTestRecordList.sort(new ReviewSortByComparators.TestSubjectComparator());
			} else if (divisionTextArrayNonplural[1].equals(
					sortByLabelLDPIArr[previousTestViewModel.sortBySelectedPositions[getCurrTabIndexByTestTypes(testTypes)]])){
				previousTestViewModel.filteredTestRecordList.sort(new ReviewSortByComparators.TestSystemComparator());
			} else if (divisionTextArrayNonplural.length > 2 &&
					divisionTextArrayNonplural[2].equals(
						sortByLabelLDPIArr[previousTestViewModel.sortBySelectedPositions[getCurrTabIndexByTestTypes(testTypes)]])) {
					previousTestViewModel.filteredTestRecordList.sort(new ReviewSortByComparators.TestClientNeedsComparator());
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (filterBottomSheetDialog != null && filterBottomSheetDialog.isShowing())
			filterBottomSheetDialog.dismiss();
		if (popupWindow != null && popupWindow.isShowing()) {
			// Keep the open flag so the popup is shown again after recreation.
			boolean isNgnInfoPopupOpen = previousTestViewModel.isNgnInfoPopupOpen;
			popupWindow.dismiss();
			previousTestViewModel.isNgnInfoPopupOpen = isNgnInfoPopupOpen;
		}
		initializeVariables();
		if (filterPopupParent != null && filterPopupParent.findViewById(R.id.filterItemLayout) != null) {
			if (filterPopup != null)
				filterPopupParent.findViewById(R.id.clearFilterTv).setOnClickListener(this);
			filterPopupParent.findViewById(R.id.filterItemLayout).setVisibility(View.GONE);
		}
		CommonUtils.closeKeyBoard(getActivity());
	}

	/**
	 * Builder for the plain alert that offers the next sim block, in the light Material alert
	 * theme.
	 */
	private AlertDialog.Builder builtAlertdialog() {
		return new AlertDialog.Builder(subscriptionActivity, android.R.style.Theme_Material_Light_Dialog_Alert);

	}

	/**
	 * Load subject and system into list
	 *
	 * @param divisionsSet
	 *            Set of Subjects and Systems
	 * @param divisionMap
	 *            Map of Subjects and Systems
	 */
	private void loadDivisions(Set<String> divisionsSet, Map<String, Boolean> divisionMap) {
		boolean isCheck = divisionMap.isEmpty() ? true : false;
		addView(divisionMap, "Select All", isCheck);
		List<String> labelData = new ArrayList<>(divisionsSet);
		Collections.sort(labelData);
		for (String label : labelData) {
			addView(divisionMap, label, isCheck);
		}
	}

	/**
	 * Clears the map and checks every mode label in list order, so "Any" comes first.
	 */
	private void loadQuestionModeMap(List<String> questionModeArrLabel, Map<String, Boolean> questionModeMap) {
		questionModeMap.clear();
		for (String mode: questionModeArrLabel){
			addView(questionModeMap, mode, true);
		}
	}

	/***
	 * Add check and uncheck labels in HashMap
	 * 
	 * @param divisionMap
	 *            Map which stores labels with their check status
	 * @param label
	 *            Name of Label
	 * @param isCheck
	 *            Current Status for Check
	 */
	private void addView(Map<String, Boolean> divisionMap, String label, boolean isCheck) {
		if (isCheck)
			divisionMap.put(label, isCheck);
	}

	/**
	 * Rendering test records in the list.
	 *
	 */
	private void populatePreviousTestListAdapter() {

		// The divider is added only once, since each call would otherwise stack another decoration
		// on the view.
		if (previousTestRecylerView.getItemDecorationCount() == 0) {
			DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
					LinearLayoutManager.VERTICAL);
			dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.review_test_list_item_divider));
			previousTestRecylerView.addItemDecoration(dividerItemDecoration);
		}
		previousTestRecylerView.setVisibility(View.VISIBLE);

		// A new adapter is built on every call over the current filteredTestRecordList and display
		// flags, so any change to filters, sort or search shows up after this method runs.
		PreviousTestRecyclerAdapter previousTestRecordAdapter = new PreviousTestRecyclerAdapter(subscriptionActivity,
				previousTestViewModel.filteredTestRecordList, previousTestViewModel.numOfTest, isTablet, previousTestViewModel.showSystems,
				testTypes, this, previousTestBinding, previousTestViewModel.isNgn, previousTestViewModel.showClientNeeds, qbankId);
		previousTestRecylerView.setAdapter(previousTestRecordAdapter);
		previousTestRecylerView
				.setLayoutManager(new LinearLayoutManager(previousTestRecylerView.getContext(), RecyclerView.VERTICAL, false));

	}

	/**
	 * Populate Subject and System for FilterBy Options
	 */
	private void populateSubjectAndSystemDivisionsSet() {
		clearSubAndSysValues();
		if (!CommonUtils.isNullOrEmpty(previousTestViewModel.allTestRecordList)) {
			for (TestRecord testRecord : previousTestViewModel.allTestRecordList) {
				subjectBasedDivisionsSet.add(CommonUtils.isNullOrEmpty(testRecord.getSuperDivName()) ? "N/A"
						: testRecord.getSuperDivName());
				if (systemBasedDivisionsSet != null)
					systemBasedDivisionsSet
							.add(CommonUtils.isNullOrEmpty(testRecord.getSubDivName()) ? "N/A" : testRecord.getSubDivName());
				clientNeedsBasedDivisionsSet
						.add(CommonUtils.isNullOrEmpty(testRecord.getClientNeedsName()) ? "N/A" : testRecord.getClientNeedsName());
			}
		}

		if (subjectBasedDivisionsSet != null)
			loadDivisions(subjectBasedDivisionsSet, subjectsDivisionsMap);

		// An empty system set is skipped so the system map stays empty and the system filter lets
		// every record through.
		if (systemBasedDivisionsSet != null && !systemBasedDivisionsSet.isEmpty()) {
			loadDivisions(systemBasedDivisionsSet, systemsDivisionsMap);
		}

		if (clientNeedsBasedDivisionsSet != null && !clientNeedsBasedDivisionsSet.isEmpty())
			loadDivisions(clientNeedsBasedDivisionsSet, clientNeedsDivisionMap);

		//question mode
		loadQuestionModeMap(questionModeArrLabel, previousTestViewModel.questionModeMap);

		//Question Type
		generateQuestionTypeValues();

	}

	/**
	 * Fills the question-type keys only for the products and qbank ids checked here; other
	 * products keep a null map and no question-type filter. Each branch starts with "Select All",
	 * and put resets existing keys to true. The LinkedHashMap keeps the options in this order.
	 */
	private void generateQuestionTypeValues(){
		if(previousTestViewModel.isNgn || topLevelProduct == QbankEnums.TopLevelProduct.CPA || qbankId == QbankEnums.QBANK_ID.CMT_LEVEL_3.getQbankId()
				|| qbankId == QbankEnums.QBANK_ID.CFA_LEVEL_3.getQbankId() || qbankId == QbankEnums.QBANK_ID.CFA_LEVEL_2.getQbankId()){
			if(CommonUtils.isNull(questionTypeMap)){
				questionTypeMap = new LinkedHashMap<>();
			}
			if (previousTestViewModel.isNgn){
				questionTypeMap.put("Select All", true);
				questionTypeMap.put("Traditional", true);
				questionTypeMap.put("Next Gen", true);
			} else if (CommonUtils.isWileyProduct(qbankId)){
				questionTypeMap.put("Select All", true);
				questionTypeMap.put("MCQ", true);
				String key = qbankId == QbankEnums.QBANK_ID.CFA_LEVEL_3.getQbankId() ?
						getString(R.string.constructive_response) : getString(R.string.essay);
				questionTypeMap.put(key, true);
				questionTypeMap.put("Multiple", true);
			} else if (topLevelProduct == QbankEnums.TopLevelProduct.CPA){
				questionTypeMap.put("Select All", true);
				questionTypeMap.put("MCQ", true);
				questionTypeMap.put("TBS", true);
				if(qbankId == QbankEnums.QBANK_ID.BEC.getQbankId()){
					questionTypeMap.put("WC", true);
				} else if (CommonUtils.isOldCPA(qbankId)){
					questionTypeMap.put("TBS No Research", true);
				}
			} else if(qbankId == QbankEnums.QBANK_ID.CFA_LEVEL_2.getQbankId()){

				questionTypeMap.put("Select All", true);
				questionTypeMap.put("MCQ", true);
				questionTypeMap.put(getString(R.string.set_based), true);
			}
		}
	}

	/**
	 * Creates or empties the name sets and maps. The system set and map become null when
	 * showSystems is false, which makes later checks skip the system filter.
	 */
	private void clearSubAndSysValues() {
		if (subjectBasedDivisionsSet == null)
			subjectBasedDivisionsSet = new TreeSet<>();
		else
			subjectBasedDivisionsSet.clear();

		if (subjectsDivisionsMap == null) {
			subjectsDivisionsMap = new LinkedHashMap<>();
		} else {
			subjectsDivisionsMap.clear();
		}

		if(clientNeedsBasedDivisionsSet == null)
			clientNeedsBasedDivisionsSet = new TreeSet<>();
		else
			clientNeedsBasedDivisionsSet.clear();
		
		if(clientNeedsDivisionMap == null) {
			clientNeedsDivisionMap = new LinkedHashMap<>();
		} else {
			clientNeedsDivisionMap.clear();
		}

		if (previousTestViewModel.showSystems) {
			if (systemBasedDivisionsSet == null)
				systemBasedDivisionsSet = new TreeSet<>();
			else
				systemBasedDivisionsSet.clear();


			if (systemsDivisionsMap == null) {
				systemsDivisionsMap = new LinkedHashMap<>();
			} else {
				systemsDivisionsMap.clear();
			}
		} else {
			systemBasedDivisionsSet = null;
			systemsDivisionsMap = null;
		}
	}

	// InstantiateTestRecordList
	private void fetchTestRecordList() {
		// Reset before the scan so that switching to records without systems hides the system
		// filter.
		previousTestViewModel.showSystems = false;

		if (previousTestViewModel.allTestRecordList == null)
			previousTestViewModel.allTestRecordList = new ObservableArrayList<>();
		else
			previousTestViewModel.allTestRecordList.clear();

		// The map is keyed by section id when a section is chosen and by test-type id when tabs
		// are shown; otherwise all its lists are merged. When the map is empty, the record list
		// stays empty and the heading is not changed.
		if (!CommonUtils.isNullOrEmpty(previousTestViewModel.allTestRecordMap)) {
			if (selectedSectionId != 0) {
				if (previousTestViewModel.allTestRecordMap.get(selectedSectionId) != null)
					previousTestViewModel.allTestRecordList
							.addAll(previousTestViewModel.allTestRecordMap.get(selectedSectionId));
			} else if (isDisplayTestTypes()) {
				if (!CommonUtils.isNullOrEmpty(previousTestViewModel.allTestRecordMap.get(testTypes.getTestTypeId())))
					previousTestViewModel.allTestRecordList
							.addAll(previousTestViewModel.allTestRecordMap.get(testTypes.getTestTypeId()));
			} else {
				for (List<TestRecord> testRecords : previousTestViewModel.allTestRecordMap.values()) {
					previousTestViewModel.allTestRecordList.addAll(testRecords);
				}
			}

			// One record with a sub-division name is enough to turn on the system filter, system
			// sort and system heading.
			for (TestRecord testRecord : previousTestViewModel.allTestRecordList) {
				// For Sub Divisions
				if (!CommonUtils.isNullOrEmpty(testRecord.getSubDivName())) {
					previousTestViewModel.showSystems = true;
					break;
				}
			}

			setupTopicHeading(topicHeading);
		}
	}

	/**
	 * Handling filterby pop up.
	 *
	 * @param isViewOpen
	 *            boolean value to check either view is opened or not
	 */
	private void showHideFilterMenu(Boolean isViewOpen) {
		if (isViewOpen) {
			closeFilterView();
		} else {
			CommonUtils.closeKeyBoard(subscriptionActivity);
			isFilterViewOpened = true;
			if (sortBySystemView != null && previousTestViewModel.showSystems) {
				CommonUtils.showHideGone(sortBySystemView, true);
			} else {
				CommonUtils.showHideGone(sortBySystemView, false);
				if (!(CommonUtils.showTestTypes(topLevelProduct, qbankId) || previousTestViewModel.showAdaptiveTestTab)) {
					if (previousTestViewModel.sortBySelectedPositions[getCurrTabIndexByTestTypes(testTypes)] == sortByArrayLength - 1) {
						if (sortBySystemView != null) {
							((AppCompatRadioButton) sortBySystemView.findViewById(R.id.radio_button_appCompat))
									.setChecked(false);
							if (sortByHeaderLayout != null && sortByHeaderLayout.getChildAt(0) != null) {
								((AppCompatRadioButton) sortByHeaderLayout.getChildAt(0)
										.findViewById(R.id.radio_button_appCompat)).setChecked(true);
							}
						}
					}
					previousTestViewModel.sortBySelectedPositions[getCurrTabIndexByTestTypes(testTypes)] = 0;
				}
			}
			CommonUtils.showHideGone(filterPopup.findViewById(R.id.systemTextHeader),
					(previousTestViewModel.showSystems && getCurrTabIndexByTestTypes(testTypes) == 0));

			CommonUtils.showHideGone(filterPopup.findViewById(R.id.clientNeedsTextHeader),
					(previousTestViewModel.showClientNeeds && getCurrTabIndexByTestTypes(testTypes) == 0));

			// Reopens the list that was open before recreation. CURRENT_LIST_TAG is upper-cased,
			// hence the case-insensitive compares.
			if (isFilterItemListOpened) {
				if (CURRENT_LIST_TAG.equalsIgnoreCase(divisionTextArrayPlural[0]))
					populateFilterOptionsMap(subjectsDivisionsMap, divisionTextArrayPlural[0]);
				else if (CURRENT_LIST_TAG.equalsIgnoreCase(divisionTextArrayPlural[1]))
					populateFilterOptionsMap(systemsDivisionsMap, divisionTextArrayPlural[1]);
				else if (divisionTextArrayPlural.length > 2 && CURRENT_LIST_TAG.equalsIgnoreCase(divisionTextArrayPlural[2]))
					populateFilterOptionsMap(clientNeedsDivisionMap, divisionTextArrayPlural[2]);
				else if(CURRENT_LIST_TAG.equalsIgnoreCase(FILTER_BY_QUESTION_TYPE))
					populateFilterOptionsMap(questionTypeMap, FILTER_BY_QUESTION_TYPE);
				else if (CURRENT_LIST_TAG.equalsIgnoreCase(FILTER_BY_QUESTION_MODE))
					populateFilterOptionsMap(previousTestViewModel.questionModeMap, FILTER_BY_QUESTION_MODE);
			}
		}
	}

	/**
	 * Closes any open checkbox list first so its summary texts are refreshed, then clears the flag
	 * before dismissing. The dismiss listener therefore sees the sheet as already closed.
	 */
	private void closeFilterView() {
		if (isFilterItemListOpened) {
			if (!closeItemList()) {
				return;
			}
		}
		isFilterViewOpened = false;
		if (filterBottomSheetDialog != null && filterBottomSheetDialog.isShowing()) {
			filterBottomSheetDialog.dismiss();
		}

	}

	/**
	 * Initialize the *SortBy* view.
	 */
	private void initializeSortFilterList() {
		sortByHeaderLayout = filterPopup.findViewById(R.id.sortByHeaderLayout);
		int sortByValue = previousTestViewModel.sortBySelectedPositions[getCurrTabIndexByTestTypes(testTypes)];

		if (sortByHeaderLayout.getChildCount() > 0) {
			sortByHeaderLayout.removeAllViews();
		}
		sortByLabelLDPIArr = subscriptionActivity.getResources().getStringArray(testTypes != QbankEnums.CommonTestTypes.Practice ? R.array.previous_test_screen_sort_by_array_testType: R.array.previous_test_screen_sort_by_array);
		if (CommonUtils.isAsCollegePrep(topLevelProduct) || CommonUtils.isNewCPA(qbankId) || CommonUtils.isWileyProduct(qbankId)) {
			for (int counter = 0; counter < sortByLabelLDPIArr.length; counter++) {
				if(sortByLabelLDPIArr[counter].equals(getString(R.string.subject)))
					sortByLabelLDPIArr[counter] = divisionTextArrayNonplural[0];
				else if(sortByLabelLDPIArr[counter].equals(getString(R.string.system)))
					sortByLabelLDPIArr[counter] = divisionTextArrayNonplural[1];
			}
		} else if (CommonUtils.isLSE(qbankId)) {
			// Test Mode not present for LSE
			ArrayList<String> sortByList = new ArrayList<>(Arrays.asList(sortByLabelLDPIArr));
			sortByList.removeIf(test -> test.equals("Test Mode"));
			sortByLabelLDPIArr = sortByList.toArray(new String[0]);
		}
		if (previousTestViewModel.showClientNeeds && getCurrTabIndexByTestTypes(testTypes) == 0) {
			ArrayList<String> sortByList = new ArrayList<>(Arrays.asList(sortByLabelLDPIArr));
			sortByList.add(QbankEnums.DivisionTypeEnums.CLIENT_NEEDS.getDivisionDescription());
			sortByLabelLDPIArr = sortByList.toArray(new String[0]);

		}

		sortByArrayLength = sortByLabelLDPIArr.length;
		for (int counter = 0; counter < sortByArrayLength; counter++) {
			LinearLayout sortByHeaderLayout = (LinearLayout) layoutInflater.inflate(R.layout.list_view, null);
			// The row id equals the label index. SORT_BY_LABEL clicks, setSortFilters and
			// sortBySelectedPositions all depend on this.
			sortByHeaderLayout.setId(counter);
			sortByHeaderLayout.setTag("SORT_BY_LABEL");
			int padding = CommonUtils.getScaledPixelValue(8, subscriptionActivity);
			sortByHeaderLayout.setPadding(0, padding, 0, padding);
			CommonViewUtils.setListLabelTextColor(sortByHeaderLayout);
			sortByHeaderLayout.setContentDescription(sortByLabelLDPIArr[counter]);
			TextView sortByLabel = sortByHeaderLayout.findViewById(R.id.label);
			sortByLabel.setText(sortByLabelLDPIArr[counter]);
			sortByLabel.setTextSize(14f);
			AppCompatRadioButton calcRadioButton = sortByHeaderLayout.findViewById(R.id.radio_button_appCompat);
			calcRadioButton.setVisibility(View.VISIBLE);
			calcRadioButton.setChecked(counter == sortByValue);
			calcRadioButton.setTag("SORT_BY_LABEL");
			calcRadioButton.setOnClickListener(this);
			// this. refers to the container field; the local of the same name is the row just
			// inflated.
			this.sortByHeaderLayout.addView(sortByHeaderLayout);
			// The last row gets a white background. On the Practice tab it is also kept as
			// sortBySystemView and hidden while showSystems is false.
			if (counter == sortByArrayLength - 1) {
				sortByHeaderLayout.setBackgroundColor(
						ResourcesCompat.getColor(getResources(), R.color.screen_background_white, null));
				if (testTypes == QbankEnums.CommonTestTypes.Practice) {
					sortBySystemView = sortByHeaderLayout;
					CommonUtils.showHideGone(sortBySystemView, previousTestViewModel.showSystems);
				}
			}
		}

	}

	/**
	 * Builds the question-source radio rows only when CommonUtils.isWileyProduct reports the
	 * qbank, and hides the section on the Exam_Sim tab. Each row maps its view id to a source type
	 * id in questionSourceIdMap. Type 0 is labelled "All Tests" and is the value CLEAR restores.
	 */
	private void initializeQuestionSourceFilterList() {
		if (!CommonUtils.isWileyProduct(qbankId))
			return;

		if (testTypes == QbankEnums.CommonTestTypes.Exam_Sim) {
			filterPopup.findViewById(R.id.questionSourceHeader).setVisibility(View.GONE);
			filterPopup.findViewById(R.id.questionSourceHeaderLayout).setVisibility(View.GONE);
			return;
		}

		filterPopup.findViewById(R.id.questionSourceHeader).setVisibility(View.VISIBLE);
		LinearLayout questionSourceHeaderLayout = filterPopup.findViewById(R.id.questionSourceHeaderLayout);
		questionSourceHeaderLayout.setVisibility(View.VISIBLE);
		if (questionSourceHeaderLayout.getChildCount() > 0) {
			questionSourceHeaderLayout.removeAllViews();
		}

		List<Integer> questionSourceTypeIds = previousTestViewModel.generateQuestionSourceTypeIdList(qbankId, qbankApplication.getSubscription(), topLevelProduct);
		previousTestViewModel.questionSourceIdMap.clear();

		int questionSourceTypeCount = 0;
		for(int questionSourceTypeId : questionSourceTypeIds) {
			View questionSourceView = View.inflate(requireContext(), R.layout.list_view, null);
			// Adding sortByArrayLength keeps source ids apart from sort row ids 0 to n-1. For
			// example, with 6 sort rows a generated id of 1 becomes 7, which no sort row uses.
			int idOfCurrQuestionSourceType = View.generateViewId() + sortByArrayLength;
			previousTestViewModel.questionSourceIdMap.put(idOfCurrQuestionSourceType, questionSourceTypeId);
			String description;
			if (questionSourceTypeId == 0)
				description = "All Tests";
			else if (qbankApplication.getSubscription().getqBankId() == QbankEnums.QBANK_ID.CMT_LEVEL_3.getQbankId()
					&& questionSourceTypeId == QbankEnums.QuestionTargetTypeId.ESSAY_ASSESSMENT.getTargetTypeId()) {
				description = getResources().getString(R.string.tbs_assessment);
			} else {
				description = QbankEnums.QuestionTargetTypeId.questionTargetTypeId(questionSourceTypeId).getTargetTypeDescription();
			}
			questionSourceView.setId(idOfCurrQuestionSourceType);
			questionSourceView.setTag(QUESTION_SOURCE_LABEL);
			int padding = CommonUtils.getScaledPixelValue(8, subscriptionActivity);
			questionSourceView.setPadding(0, padding, 0, padding);
			CommonViewUtils.setListLabelTextColor(questionSourceView);
			questionSourceView.setContentDescription(description);
			TextView questionSourceLabel = questionSourceView.findViewById(R.id.label);
			questionSourceLabel.setText(description);
			questionSourceLabel.setTextSize(14f);
			AppCompatRadioButton selectedRadioButton = questionSourceView.findViewById(R.id.radio_button_appCompat);
			selectedRadioButton.setVisibility(View.VISIBLE);
			selectedRadioButton.setChecked(questionSourceTypeId == previousTestViewModel.questionSourceSelectedTypeId);
			selectedRadioButton.setTag(QUESTION_SOURCE_LABEL);
			selectedRadioButton.setOnClickListener(this);
			questionSourceHeaderLayout.addView(questionSourceView);
			if (questionSourceTypeCount == questionSourceTypeIds.size() - 1) {
				questionSourceView.setBackgroundColor(
						getResources().getColor(R.color.screen_background_white, null)
				);
			}
			questionSourceTypeCount++;
		}
	}

	/**
	 * Returns false as soon as a known name is explicitly false; a name missing from the map
	 * counts as checked. For the question-type and question-mode lists, any false entry other than
	 * the marker key counts. A null map or an unknown tag returns true. Tags are compared ignoring
	 * case because CURRENT_LIST_TAG is upper-cased.
	 */
	private boolean isAllDivisionsSelected(Map<String, Boolean> divisionsMap, String tag) {
		if (divisionsMap != null) {

			if (tag.equalsIgnoreCase(divisionTextArrayPlural[0])) {
				for (String subject : subjectBasedDivisionsSet) {
					if (divisionsMap.get(subject) != null && Boolean.FALSE.equals(divisionsMap.get(subject))) {
						return false;
					}
				}
			} else if (tag.equalsIgnoreCase(divisionTextArrayPlural[1])) {
				for (String system : systemBasedDivisionsSet) {
					if (divisionsMap.get(system) != null && Boolean.FALSE.equals(divisionsMap.get(system))) {
						return false;
					}
				}
			} else if (divisionTextArrayPlural.length > 2 && tag.equalsIgnoreCase(divisionTextArrayPlural[2])) {
				for (String clientNeeds : clientNeedsBasedDivisionsSet) {
					if (divisionsMap.get(clientNeeds) != null && Boolean.FALSE.equals(divisionsMap.get(clientNeeds))) {
						return false;
					}
				}
			} else if (tag.equalsIgnoreCase("Question Type")) {
				for (Map.Entry<String, Boolean> entry : divisionsMap.entrySet()) {
					if (!entry.getKey().equalsIgnoreCase("select all") && !entry.getValue()) {
						return false;
					}
				}
			} else if (tag.equalsIgnoreCase(FILTER_BY_QUESTION_MODE)) {
				for (Map.Entry<String, Boolean> entry : divisionsMap.entrySet()) {
					if (!entry.getKey().equalsIgnoreCase("any") && !entry.getValue()) {
						return false;
					}
				}
			}
		}
		return true;

	}

	/**
	 * Shows the sort and narrow-by body again, hides the list, recomputes each summary text from
	 * its map and writes the texts into the sheet. It always returns true.
	 */
	private boolean closeItemList() {
		isFilterItemListOpened = false;
		((View) filterPopupParent.findViewById(R.id.sort_by_body)).setVisibility(View.VISIBLE);
		// populateFilterOptionsMap removes the clear button's listener while a list is open; it is
		// restored here.
		filterPopup.findViewById(R.id.clearFilterTv).setOnClickListener(this);
		filterPopupParent.findViewById(R.id.filterItemLayout).setVisibility(View.GONE);
		if (!CommonUtils.isNullOrEmpty(subjectsDivisionsMap))
			subjectFilterText = setFilterText(subjectsDivisionsMap, false);

		if (!CommonUtils.isNullOrEmpty(systemsDivisionsMap))
			systemFilterText = setFilterText(systemsDivisionsMap, false);
		

		if (!CommonUtils.isNullOrEmpty(clientNeedsDivisionMap))
			clientNeedsFilterText = setFilterText(clientNeedsDivisionMap, false);

		if (!CommonUtils.isNullOrEmpty(questionTypeMap))
			questionTypeText = setFilterText(questionTypeMap, false);

		if (!CommonUtils.isNullOrEmpty(previousTestViewModel.questionModeMap)){
			questionModeText = setFilterText(previousTestViewModel.questionModeMap, true);
		}

		setNarrowByFiltersForDivisions();
		return true;
	}

	/**
	 * Gives "All" when "Select All" is checked and "Any" when "Any" is checked. Otherwise it
	 * counts checked entries: more than one gives "Multiple", exactly one gives that key, and none
	 * gives "Any" for modes or "All" for the rest. For example, {Select All: false, A: true, B:
	 * false} gives "A".
	 */
	private String setFilterText(Map<String, Boolean> map, boolean forQuestionMode) {
		if(map.containsKey("Select All") && map.get("Select All")){
			return "All";
		} else if(map.containsKey("Any") && map.get("Any")){
			return "Any";
		} else {
			int count = 0;
			String value = "";
			for (Map.Entry<String, Boolean> entry : map.entrySet()) {
				if (entry.getValue()) {
					value = entry.getKey();
					count++;
				}
			}

			if (count > 1)
				value = "Multiple";
			else if (count == 0)
				value = forQuestionMode ? "Any" : "All";
			return value;
		}
	}

	/**
	 * Setup the String in the Subject, system, question type and question mode list.
	 *
	 * @param divisionTypeMap
	 *            Map of division type and their check status.
	 * @param CURRENT_LIST_TAG
	 *            tag of current filter type.
	 */
	private void populateFilterOptionsMap(final Map<String, Boolean> divisionTypeMap, final String CURRENT_LIST_TAG) {
		isFilterItemListOpened = true;
		this.CURRENT_LIST_TAG = CURRENT_LIST_TAG.toUpperCase();
		filterPopupParent.findViewById(R.id.filterItemLayout).setVisibility(View.VISIBLE);
        filterPopup.findViewById(R.id.clearFilterTv).setOnClickListener(null);
		filterPopupParent.findViewById(R.id.sort_by_body).setVisibility(View.VISIBLE);
		TextView itemHeader = filterPopupParent.findViewById(R.id.itemHeader);
		itemHeader.setText(CURRENT_LIST_TAG);
		ListView listView = filterPopupParent.findViewById(R.id.filterItemList);

		listAdapter = new TestRecordsFilterAdapter(subscriptionActivity, divisionTypeMap,
				true);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
				previousTestViewModel.isFilterApplied.set(true);
				View checkBoxTV = view.findViewById(R.id.checkBoxTV);
				// The label's tag carries the map key. The checkbox's tag "check" means the item
				// was checked before this tap, so the tap unchecks it.
				String selectedItem = view.findViewById(R.id.label).getTag().toString();
				if (checkBoxTV.getTag().toString().equals("check")) {
					// Tapping the marker item checks or unchecks every entry. Unchecking any other
					// item also unchecks the marker, and checking one sets the marker once
					// isAllDivisionsSelected finds nothing unchecked.
					if (selectedItem.equalsIgnoreCase("select all") || selectedItem.equalsIgnoreCase("any")) {
						for (String label : divisionTypeMap.keySet()) {
							divisionTypeMap.put(label, false);
						}
					} else {
						divisionTypeMap.put(selectedItem, false);
						// The marker for question modes is "Any", and for every other list it is
						// "Select All". The parameter here is the heading before upper-casing, so
						// an exact equals works.
						if(CURRENT_LIST_TAG.equals(FILTER_BY_QUESTION_MODE)){
							divisionTypeMap.put("Any", false);
						} else {
							divisionTypeMap.put("Select All", false);
						}
					}

				} else {
					if (selectedItem.equalsIgnoreCase("select all") || selectedItem.equalsIgnoreCase("any")) {
						for (String label : divisionTypeMap.keySet()) {
							divisionTypeMap.put(label, true);
						}
					} else {
						divisionTypeMap.put(selectedItem, true);
						// Passes the upper-cased field, not the parameter, which matches the
						// case-insensitive compares in isAllDivisionsSelected.
						if (isAllDivisionsSelected(divisionTypeMap, PreviousTestFragment.this.CURRENT_LIST_TAG)) {
							if(CURRENT_LIST_TAG.equals(FILTER_BY_QUESTION_MODE)){
								divisionTypeMap.put("Any", true);
							} else {
								divisionTypeMap.put("Select All", true);
							}
						}
					}
				}
				listAdapter.notifyDataSetChanged();

				// The tapped row's tag is not "SORT", so this refilters and then sorts.
				applyReviewFilters(view);
			}
		});
	}

	/**
	 * Set Division, subject and system in Narrow by fragment
	 */
	private void setNarrowByFiltersForDivisions() {
		CommonViewUtils.setTextInTextView((TextView)filterPopupParent.findViewById(R.id.systemText), systemFilterText);
		CommonViewUtils.setTextInTextView((TextView) filterPopupParent.findViewById(R.id.subjectText), subjectFilterText);
		CommonViewUtils.setTextInTextView((TextView)filterPopupParent.findViewById(R.id.questionTypeText), questionTypeText);
		CommonViewUtils.setTextInTextView((TextView)filterPopupParent.findViewById(R.id.quesionModeText), questionModeText);
		if (filterPopupParent.findViewById(R.id.clientNeedsText) instanceof TextView)
			CommonViewUtils.setTextInTextView((TextView)filterPopupParent.findViewById(R.id.clientNeedsText), clientNeedsFilterText);
	}

	// Entire view handling for back press event
	private boolean goBack(int keyCode, KeyEvent event) {
		// Only the key-down of back is handled, so the key-up that follows does not act twice.
		// Outside the open sheet, back is not consumed and falls through to normal handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (isFilterViewOpened) {
				if (isFilterItemListOpened)
					closeItemList();
				else
					closeFilterView();
				return true;
			}
		}
		return false;
	}

	// Fetches the division names from the server unless they are already loaded
	private void getDivisionNamesFromServer() {
		if (previousTestViewModel.divisionNamesList == null) {
			// Left null when the subscription has no qbank map; otherwise taken from the Product
			// stored under qbankId.
			Boolean isShelfMode = qbankApplication.getSubscription().getQbankMap() == null ? null
					: ((Product) qbankApplication.getSubscription().getQbankMap().get(qbankId)).isShelfMode();

			previousTestViewModel.getDivisionNamesFromServerRx(topLevelProduct, qbankId, formId, isShelfMode);
		} else
			previousTestViewModel.getDivisionNamesSuccessfulevent.call();
	}

	/**
	 * Inflates a new filter sheet on each call and replaces the previous dialog and view fields.
	 * The dialog routes back through goBack, opens fully expanded, and on dismiss clears the open
	 * flags and closes any list. Exam_Sim and Adaptive tabs show only sorting, while other tabs
	 * show the narrow-by headers and wire them to this listener.
	 */
	private void initializeFilterView() {
		View filterBottomSheet = getLayoutInflater().inflate(R.layout.previous_test_filter, null);
		filterBottomSheet.findViewById(R.id.previous_test_filter_parent).setVisibility(View.VISIBLE);
		filterBottomSheetDialog = new BottomSheetDialog(subscriptionActivity);
		filterBottomSheetDialog.setContentView(filterBottomSheet);
		filterBottomSheetDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return goBack(keyCode, event);
			}
		});

		filterBottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				BottomSheetDialog d = (BottomSheetDialog) dialog;
				FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
				BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
				// Setting the peek height to the full display height makes the sheet open fully
				// expanded instead of half-way.
				behavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
				behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
			}
		});

		filterBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if (isFilterViewOpened) {
					isFilterViewOpened = false;
				}
				if (isFilterItemListOpened) {
					closeItemList();
				}
			}
		});

		filterPopupParent = filterBottomSheet;
		filterPopup = filterPopupParent.findViewById(R.id.sortByNarrowByPopupView);
		filterPopupParent.findViewById(R.id.top_grey_bar).setVisibility(View.VISIBLE);

		// Without the inner sort/narrow view none of the lists can be built, so setup stops after
		// the dialog exists.
		if (filterPopup == null)
			return;

		// Initialize Sort fragment list
		initializeSortFilterList();

		// Initialize Question Source fragment list
		initializeQuestionSourceFilterList();

		if (testTypes == QbankEnums.CommonTestTypes.Exam_Sim || testTypes == QbankEnums.CommonTestTypes.Adaptive) {

			filterPopup.findViewById(R.id.sortByHeader).setVisibility(View.VISIBLE);
			filterPopup.findViewById(R.id.sortByHeaderLayout).setVisibility(View.VISIBLE);
			filterPopup.findViewById(R.id.narrowByHeader).setVisibility(View.GONE);
			filterPopup.findViewById(R.id.narrowByHeaderLayout).setVisibility(View.GONE);
			filterPopup.findViewById(R.id.questionTypeHeader).setVisibility(View.GONE);
			filterPopup.findViewById(R.id.questionModeHeader).setVisibility(View.GONE);
			filterPopup.findViewById(R.id.questionModeHeader).setVisibility(View.GONE);
			filterPopup.findViewById(R.id.subjectTextHeader).setVisibility(View.GONE);
			filterPopup.findViewById(R.id.systemTextHeader).setVisibility(View.GONE);
			CommonUtils.showHideGone(filterPopup.findViewById(R.id.clientNeedsTextHeader), false);

			View doneTextView = filterPopup.findViewById(R.id.doneFilterTv);
			View clearTextView = filterPopup.findViewById(R.id.clearFilterTv);

			CommonUtils.setClickListner(doneTextView, this);
			CommonUtils.setClickListner(clearTextView, this);
		} else {

			filterPopup.findViewById(R.id.narrowByHeader).setVisibility(View.VISIBLE);

			View subjectTextHeader = filterPopup.findViewById(R.id.subjectTextHeader);
			View questionModeHeader = filterPopup.findViewById(R.id.questionModeHeader);
			View backTextView = filterPopup.findViewById(R.id.filterBack);
			View doneTextView = filterPopup.findViewById(R.id.doneFilterTv);
			View clearTextView = filterPopup.findViewById(R.id.clearFilterTv);
			View questionTypeHeader = filterPopup.findViewById(R.id.questionTypeHeader);

			CommonUtils.showHideGone(subjectTextHeader, true);
			CommonUtils.showHideGone(questionModeHeader, true);
			// The question-type header is shown only for the products and qbank ids that get a
			// question-type map in generateQuestionTypeValues.
			if ((topLevelProduct.getTopLevelProductId() == QbankEnums.TopLevelProduct.CPA.getTopLevelProductId()
					&& !CommonUtils.isCIAProduct(qbankId)) || previousTestViewModel.isNgn || qbankId == QbankEnums.QBANK_ID.CMT_LEVEL_3.getQbankId()
					|| qbankId == QbankEnums.QBANK_ID.CFA_LEVEL_3.getQbankId() || qbankId == QbankEnums.QBANK_ID.CFA_LEVEL_2.getQbankId()) {
				CommonUtils.showHideGone(questionTypeHeader, true);
				CommonUtils.setClickListner(questionTypeHeader, this);
			}

			((TextView) subjectTextHeader.findViewById(R.id.divisionTV)).setText(divisionTextArrayPlural[0]);
			((TextView) (filterPopup.findViewById(R.id.systemTextHeader).findViewById(R.id.subDivisionTV)))
					.setText(divisionTextArrayPlural[1]);
			CommonUtils.setClickListner(subjectTextHeader, this);
			CommonUtils.setClickListner(filterPopup.findViewById(R.id.systemTextHeader), this);
			CommonUtils.setClickListner(questionModeHeader, this);
			CommonUtils.setClickListner(questionTypeHeader, this);
			CommonUtils.setClickListner(backTextView, this);
			CommonUtils.setClickListner(doneTextView, this);
			CommonUtils.setClickListner(clearTextView, this);
			setUpClientNeedsInFilterPopup();

			setNarrowByFiltersForDivisions();
		}

        // Reopen the filter dialog if it was open before the view was rebuilt
        if (isFilterViewOpened){
            // showHideFilterMenu is passed false so it runs its open path, which restores headers
            // and any remembered list instead of closing the sheet.
            filterBottomSheetDialog.show();
            showHideFilterMenu(false);
        }

		// Close filterby view when click on any other view
		CommonUtils.setClickListner(listLayout, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isFilterViewOpened)
					closeFilterView();
			}
		});
	}

	/**
	 * Sets up the chrome for the non-sim list: the question-type header, the toolbar, the filter
	 * button and, when isNgn holds, the score info icon in the tablet header or the phone toolbar.
	 * It then builds the filter sheet unless the activity is finishing.
	 */
	private void initializeViewForNonSim() {

		View questionTypeHeader = previousTestBinding.getRoot().findViewById(R.id.questionTypeHeader);
		CommonUtils.showHideGone(questionTypeHeader, (topLevelProduct == QbankEnums.TopLevelProduct.CPA && !CommonUtils.isCIAProduct(qbankId)) || qbankId == QbankEnums.QBANK_ID.CMT_LEVEL_3.getQbankId()
				|| qbankId == QbankEnums.QBANK_ID.CFA_LEVEL_3.getQbankId());
		previousTestBinding.toolbar.getRoot().setVisibility(View.VISIBLE);

		setupFilterButtonInToolbar();
		if (previousTestViewModel.isNgn)
			if (isTablet) {
				if (previousTestBinding.sectionTypeHeaderMaster != null) {
					previousTestBinding.sectionTypeHeaderMaster.infoIcon.setVisibility(View.VISIBLE);
					previousTestBinding.sectionTypeHeaderMaster.infoIcon.setOnClickListener(this);
				}
			} else {
				previousTestBinding.toolbar.infoIcon.setVisibility(View.VISIBLE);
				previousTestBinding.toolbar.infoIcon.setOnClickListener(this);
			}
		if (getActivity() != null && !getActivity().isFinishing()) {
			initializeFilterView();
		}
	}

	/**
	 * Section creation in the tabs
	 */
	private void buildSectionCategory() {
		if (qbankApplication.getDivisionNamesList() != null && !CommonUtils.isNullOrEmpty(qbankApplication.getDivisionNamesList().getSectionMap())) {

			if (sectionListMap == null) {
				sectionListMap = new LinkedHashMap<>();
			}

			if (qbankId != QbankEnums.QBANK_ID.STEP2.getQbankId() && qbankId != QbankEnums.QBANK_ID.STEP3.getQbankId() && qbankId != QbankEnums.QBANK_ID.STEP2_COMLEX2.getQbankId()) {
				Section allSection = new Section();
				allSection.setId(0);
				allSection.setName("All");
				sectionListMap.put(allSection.getId(), allSection);
			}

			sectionListMap.putAll(qbankApplication.getDivisionNamesList().getSectionMap());
			// The first entry is "All" when it was added, otherwise the first section from the
			// map.
			int currentSectionId = sectionListMap.entrySet().iterator().next().getValue().getId();
			if (pref != null) {
				currentSectionId = pref.getInt("SECTION_ID", currentSectionId);
			}
			sectionTabLayout = previousTestBinding.sectionTabLayout.tabLayout;
			if (sectionListMap != null && sectionListMap.size() == 1)
				sectionTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

			if (sectionTabLayout != null) {
				// For the listed products, the tabs are hidden when the qbank has exactly one
				// section.
				sectionTabLayout.setVisibility(
						((topLevelProduct == QbankEnums.TopLevelProduct.CFA) || (qbankId == QbankEnums.QBANK_ID.DSAT_RW.getQbankId()) || (qbankId == QbankEnums.QBANK_ID.DSAT_MATH.getQbankId()))
								&& qbankApplication.getDivisionNamesList().getSectionMap().size() == 1
								? View.GONE
								: View.VISIBLE);
				int selectedTabIndex = CommonViewUtils.buildSectionTabAndReturnSelectedPosition(sectionTabLayout,
						new ArrayList<>(sectionListMap.values()), currentSectionId);
				sectionTabinitializingForTheFirstTime = true;
				TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
					@Override
					public void onTabSelected(TabLayout.Tab tab) {
						computeSelectedSectionDetails(QbankEnums.Section.getSectionByDesc(tab.getText().toString(),
								QbankEnums.QBANK_ID.getQbankById(qbankId)));
						if (sectionTabinitializingForTheFirstTime) { // Ignoring the initial call back from the tab layout
							sectionTabinitializingForTheFirstTime = false;
						} else {
							previousTestViewModel.isSearchApplied.set(false);
							previousTestViewModel.searchQuery = "";
							previousTestViewModel.sortBySelectedPositions[getCurrTabIndexByTestTypes(testTypes)] = 0;
							previousTestViewModel.questionSourceSelectedTypeId = 0;
							previousTestViewModel.isFilterApplied.set(false);
							// Order matters: texts are reset, then the sheet is rebuilt with fresh
							// rows, then the maps are emptied so
							// populateSubjectAndSystemDivisionsSet fills them all checked for the
							// new section.
							initializeVariables();
							initializeFilterView();
							setNarrowByFiltersForDivisions();

							if (subjectsDivisionsMap != null)
								subjectsDivisionsMap.clear();
							if (systemsDivisionsMap != null)
								systemsDivisionsMap.clear();
							if (clientNeedsDivisionMap != null)
								clientNeedsDivisionMap.clear();

							populateSubjectAndSystemDivisionsSet();
							filteredList();
							populatePreviousTestListAdapter();
							setupTopicHeading(topicHeading);
						}
					}

					@Override
					public void onTabUnselected(TabLayout.Tab tab) {

					}

					@Override
					public void onTabReselected(TabLayout.Tab tab) {

					}
				};
				TabLayout.Tab tab = sectionTabLayout.getTabAt(selectedTabIndex);
				tab.select();
				// This hand-made first call consumes the first-time flag, loading the section's
				// records without a reset. The listener is added only afterwards, so the
				// tab.select() above does not trigger it.
				onTabSelectedListener.onTabSelected(sectionTabLayout.getTabAt(sectionTabLayout.getSelectedTabPosition()));
				sectionTabLayout.addOnTabSelectedListener(onTabSelectedListener);
			}
		}
		initializeViewForNonSim();
	}

	/**
	 * Saves the section id for the next visit and reloads that section's records. The section is
	 * looked up from the tab's text, so tab labels must match the enum descriptions.
	 */
	private void computeSelectedSectionDetails(QbankEnums.Section tabSection) {
		pref.edit().putInt("SECTION_ID", tabSection.getSectionId()).apply();
		selectedSectionId = tabSection.getSectionId();
		if (previousTestViewModel.allTestRecordMap != null) {
			fetchTestRecordList();
		}
	}

	/**
	 * setting up Subject or system heading based on product type
	 * 
	 * @param topicHeading Heading for subject or system list
	 */
	private void setupTopicHeading(TextView topicHeading) {
		if (topicHeading != null) {
			if (previousTestViewModel.showSystems) {
				String subjectHeading = getResources().getString(R.string.regularSubjectHeader);
				if (CommonUtils.isAPGeneralRelated(qbankId)) {
					subjectHeading = getResources().getString(R.string.APGeneralSubjectHeader);
				} else if (CommonUtils.isNewCPA(qbankId)) {
					subjectHeading = getResources().getString(R.string.newCPASubjectHeader);
				} else if (qbankId == QbankEnums.QBANK_ID.LIT.getQbankId()) {
					subjectHeading = getResources().getString(R.string.litSubjectHeader);
				} else if (qbankId == QbankEnums.QBANK_ID.LANG.getQbankId()) {
					subjectHeading = getResources().getString(R.string.langSubjectHeader);
				} else if (CommonUtils.isDSATQBank(qbankId)){
					subjectHeading = getResources().getString(R.string.dsatSubjectHeader);
				} else if (topLevelProduct == QbankEnums.TopLevelProduct.CPA && CommonUtils.isWileyProduct(qbankId) || CommonUtils.isCAIAProduct(qbankId)){
					subjectHeading = getResources().getString(R.string.cmaSubjectHeader);
				} else if (CommonUtils.isCMTProduct(qbankId)) {
					subjectHeading = getResources().getString(R.string.cmtSubjectHeader);
				} else if (qbankId == QbankEnums.QBANK_ID.CIMA.getQbankId()) {
					subjectHeading = getResources().getString(R.string.cimaSubjectHeader);
				} else if (previousTestViewModel.showClientNeeds) {
					subjectHeading = getResources().getString(R.string.clientNeedsSubjectHeader);
				}
				topicHeading.setText(subjectHeading);
			} else {
				String subject = CommonUtils.isCIAProduct(qbankId) ? getResources().getString(R.string.sections) : getResources().getString(R.string.subjects);
				topicHeading.setText(subject);
			}
		}
	}

	/**
	 * Hides the list, the toolbar, the tablet headers and the filter button after an error. It
	 * also nulls the filtered list so the next loadTestRecordsData call fetches again.
	 */
	private void hideViewsOnError() {
		CommonUtils.showHideGone(previousTestRecylerView, false);
		CommonUtils.showHideGone(previousTestBinding.toolbar.getRoot(), false);
		if (isTablet) {
			CommonUtils.showHideGone(previousTestBinding.sectionTypeHeaderMaster.getRoot(), false);
			CommonUtils.showHideGone(previousTestBinding.testTypeHeaderMaster.getRoot(), false);
		}
		if (getActivity() != null && !getActivity().isFinishing()) {
			toolbar = getActivity().findViewById(R.id.toolbar);
			CommonUtils.showHideGone(toolbar.findViewById(R.id.filterByBtn), false);
		}
		previousTestViewModel.filteredTestRecordList = null;

	}

	private void loadViewModelEvents() {

		// When tabs are shown, the list is hidden on any error. A null error, or a dialog already
		// on screen, shows nothing more. Non-technical errors show their title and message with an
		// OK button, and technical ones show the generic technical dialog.
		previousTestViewModel.exception.observe(this, new Observer<CustomException>() {
			@Override
			public void onChanged(CustomException e) {
			    if (isDisplayTestTypes()){
                    hideViewsOnError();
                }

                if (CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager()) || e == null)
					return;

				CustomDialogFragment dialogFragmentForDialogBox = new CustomDialogFragment();
				dialogFragmentForDialogBox.setDialogKey(8);
				if (!e.isTechnicalError()) {
					// Returning other exception of type of GenericException
					dialogFragmentForDialogBox.setPositiveButtonText(CustomDialogFragment.OK);

					if (!CommonUtils.isNullOrEmpty(e.getTitle())) {
						dialogFragmentForDialogBox.setTitle(e.getTitle());
					}

					dialogFragmentForDialogBox.setMessage(e.getMessage());
					dialogFragmentForDialogBox.setDisplayNegativeButton(false);
				} else {
					dialogFragmentForDialogBox.setShowTechnicalErrorDialog(true);
				}
				dialogFragmentForDialogBox.show(getActivity());
			}
		});

		// Renames the selected record in place and redraws its row when a row is selected and an
		// adapter is set.
		previousTestViewModel.editTestNameSuccessfulEvent.observe(this, new Observer<String>() {
			@Override
			public void onChanged(String updatedTestName) {
				if (previousTestViewModel.testRecord.get() != null) {
					previousTestViewModel.testRecord.get().setTestName(updatedTestName);

					if (previousTestViewModel.selectedPosition != -1 && previousTestRecylerView.getAdapter() != null)
						previousTestRecylerView.getAdapter().notifyItemChanged(previousTestViewModel.selectedPosition);
				}

			}
		});

		// Sizes sortBySelectedPositions once: one slot per tab so each tab keeps its own sort
		// choice, or a single slot without tabs. Sim mode skips sections and narrowing. After a
		// sim block has ended, it offers to start the next one.
		previousTestViewModel.getRecordSuccessfulEvent.observe(this, new Observer<Void>() {
			@Override
			public void onChanged(Void avoid) {
                showHideRowHeader(testTypes);
                if (isDisplayTestTypes()){
                    if (previousTestViewModel.sortBySelectedPositions == null) {
                        previousTestViewModel.sortBySelectedPositions = new int[testTypeDescriptionsForTabs.size()];
                    }
                    displayCpaSimTestTypeData();
                } else {
                    if (previousTestViewModel.sortBySelectedPositions == null) {
                        previousTestViewModel.sortBySelectedPositions = new int[1];
                    }
                    if (!previousTestViewModel.isSim) {
                        buildSectionCategory();
                    }
                    fetchTestRecordList();

                    if (!previousTestViewModel.isSim) {
                        populateSubjectAndSystemDivisionsSet();
                        filteredList();
                        initializeSearch();
                    }
                    populatePreviousTestListAdapter();
                    initializeFilterView();

                    if (previousTestViewModel.isSim && topLevelProduct != QbankEnums.TopLevelProduct.NCLEX
                            && subscriptionActivity.isEnded) {
                        // Finds the first record that has not started and follows an ended one.
                        // For example, blocks [ended, ended, not started, not started] select
                        // index 2.
                        for (int i = 1; i < previousTestViewModel.allTestRecordList.size(); i++) {
                            if (!previousTestViewModel.allTestRecordList.get(i).isStarted()
                                    && previousTestViewModel.allTestRecordList.get(i - 1).isEnded()) {
                                previousTestViewModel.testRecord.set(previousTestViewModel.allTestRecordList.get(i));
                                break;
                            }
                        }
                        if (previousTestViewModel.testRecord.get() != null) {
                            AlertDialog.Builder alertDialogBuilder = builtAlertdialog();
                            alertDialogBuilder
                                    .setTitle(getResources().getString(R.string.next_test_start_title));
                            alertDialogBuilder.setMessage(getResources().getString(R.string.next_test_start_message));
                            alertDialogBuilder.setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    subscriptionActivity.isEnded = false;
                                    // An ended record opens the options popup; any other record
                                    // resumes with the standard time.
                                    if (previousTestViewModel.testRecord.get().isEnded())
                                        displayTestOptionsPopup();
                                    else
                                        resumeTest(QbankEnums.TestAllotedTimeType.STANDARD, false);
                                }
                            }).setNegativeButton("No", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    subscriptionActivity.isEnded = false;
                                    dialog.dismiss();
                                }
                            });
                            alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }

                    }
                }
			}
		});

		// A missing test shows a technical-issue dialog, and a non-zero error code shows the
		// server's error text. Otherwise, while the fragment is still added, it stores the test in
		// the application, launches LaunchTestActivity with the sim and assessment extras, and
		// finishes the host.
		previousTestViewModel.getTestSuccessfulEvent.observe(this, new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean isReviewMode) {
				if (previousTestViewModel.generatedTest == null) {
					CommonUtils.ShowDialog(null, 4, "Technical Issue",
							"Unexpected error! Please contact support@vendor.example, if the problem persists.",
							subscriptionActivity);

				} else if (previousTestViewModel.generatedTest.getErrCode() != 0) {
					CommonUtils.ShowDialog(null, previousTestViewModel.generatedTest.getErrCode(),
							"Error in resuming test", previousTestViewModel.generatedTest.getErrText(), subscriptionActivity);
				} else {
					if (isAdded()) {

						qbankApplication.setGeneratedTest(previousTestViewModel.generatedTest);
						qbankApplication.setGenerateExam(null);
						qbankApplication.setReviewTestCriteria(null);
						Intent intent = new Intent(qbankApplication, LaunchTestActivity.class);
						intent.putExtra("isSim", previousTestViewModel.isSim);
						intent.putExtra("FORM_ID", formId);
						if (previousTestViewModel.testRecord.get() != null) {
							intent.putExtra("CAN_RESUME", previousTestViewModel.testRecord.get().isCanResume());
						}

						if(isFromAssessmentScreen) {
							intent.putExtra("ASSESSMENT_NAME", assessmentName);
							intent.putExtra("IS_FROM_ASSESSMENT_SCREEN", isFromAssessmentScreen);
							intent.putExtra("IS_FINAL_ASSESSMENT_BLOCK", previousTestViewModel.isFinalAssessmentBlock);
						}else if(previousTestViewModel.isSim)
							intent.putExtra("IS_FINAL_ASSESSMENT_BLOCK", previousTestViewModel.allTestRecordList.size() == previousTestViewModel.testRecord.get().getBlockId());

						if (isReviewMode)
							addReviewModeValuesToIntentExtra(intent);

						startActivity(intent);
						subscriptionActivity.finish();
					}
				}
			}
		});

		// Stores the loaded exam in the application and opens LaunchTestActivity. For review, each
		// test's full question list is copied into its filtered list and the parent id is passed
		// as LAST_TEST_ID.
		previousTestViewModel.getExamSuccessfulEvent.observe(this, new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean isReviewMode) {
				if (isAdded()) {
					qbankApplication.setGeneratedTest(null);
					qbankApplication.setGenerateExam(previousTestViewModel.generateExams);
					qbankApplication.setReviewTestCriteria(null);
					Intent intent = new Intent(subscriptionActivity, LaunchTestActivity.class);

					if (isReviewMode) {
						for (Map.Entry entry : qbankApplication.getGenerateExam()
								.getGeneratedExamMap().entrySet())
							((GeneratedTest) entry.getValue()).setFilteredQuestionList(new ArrayList<>(((GeneratedTest) entry.getValue()).getQuestionList()));

						if (previousTestViewModel.testRecord.get() != null)
							intent.putExtra("LAST_TEST_ID", previousTestViewModel.testRecord.get().getParentTestRecordId());

						addReviewModeValuesToIntentExtra(intent);
					}
					startActivity(intent);
					subscriptionActivity.finish();
				}
			}
		});

		// Caches the division names in the application so later visits skip the fetch, then loads
		// the records.
		previousTestViewModel.getDivisionNamesSuccessfulevent.observe(this, new Observer<Void>() {
			@Override
			public void onChanged(Void avoid) {
				if (previousTestViewModel.divisionNamesList != null) {
					qbankApplication.setDivisionNamesList(previousTestViewModel.divisionNamesList);
					loadTestRecordsData();

				}
			}
		});

		// Copies the confirmed temporary mode onto the selected record and redraws its row.
		previousTestViewModel.updateTestMode.observe(this, new Observer<Void>() {
			@Override
			public void onChanged(Void unUsed) {
				if (previousTestViewModel.testRecord.get() != null) {
					previousTestViewModel.testRecord.get().setTestModeId(previousTestViewModel.tempTestMode.getTestModeId());
					previousTestViewModel.testRecord.get().setTestModeString(previousTestViewModel.tempTestMode.getTestModeDesc());
					previousTestViewModel.testRecord.get().setTestModeEnum(CommonUtils.getTestMode(previousTestViewModel.tempTestMode.getTestModeId()));
					previousTestRecylerView.getAdapter().notifyItemChanged(previousTestViewModel.selectedPosition);
				}
			}
		});

		// Stores the remaining time returned for a timed mode change, then asks the user to
		// confirm.
		previousTestViewModel.getRemainingTimeForEditTestMode.observe(this, new Observer<Integer>() {
			@Override
			public void onChanged(Integer remainingSeconds) {
				previousTestViewModel.remainingSecondsForUpdateTestMode = remainingSeconds;
				displayEditTestModeConfirmPopup(getActivity());
			}
		});

	}
	
	/**
	 * Confirms a test-mode change. The remaining-time sentence appears only when more than 0
	 * seconds remain. Confirm calls updateTestMode, whose event then updates the row, and the back
	 * key does not dismiss the dialog.
	 */
	private void displayEditTestModeConfirmPopup(final FragmentActivity activity) {
		
		String remainingSecondsInString = CommonUtils.getRemainingTimeText(previousTestViewModel.remainingSecondsForUpdateTestMode);

		String fromTestMode = CommonUtils.getTestModeStringForEditTestMode(previousTestViewModel.testRecord.get().getTestModeEnum());
		
		String toTestMode = CommonUtils.getTestModeStringForEditTestMode(previousTestViewModel.tempTestMode);

		String timeMessage = "";
		if (previousTestViewModel.remainingSecondsForUpdateTestMode > 0) {
			timeMessage = "\n\nYou will have " + remainingSecondsInString + "to complete this test.";
		}

		final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
		customDialogFragment.setPositiveButtonText("Confirm");
		customDialogFragment.setNegativeButtonText("Cancel");
		customDialogFragment.setTitle("Confirm Change");
		customDialogFragment.setMessage("You are changing your test mode from " + fromTestMode + " to " + toTestMode + "." + timeMessage);
		customDialogFragment.setPositiveButtonClick(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				previousTestViewModel.updateTestMode();
			}
		});
		customDialogFragment.setNegativeButtonClick(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				customDialogFragment.dismiss();
			}
		});
		customDialogFragment.setDismissOnKeyCodeBack(false);
		customDialogFragment.show(activity);

	}

	/**
	 * Extras that make LaunchTestActivity open the test in review mode, not search mode.
	 */
	private void addReviewModeValuesToIntentExtra(Intent intent) {
		intent.putExtra("IS_REVIEW_MODE", true);
		intent.putExtra("IS_SEARCH_MODE", false);
		intent.putExtra("IS_START_REVIEW", true);
	}

	@Override
	public void onClick(final View view, final int clickPosition) {
		if (view.isEnabled()) {

			previousTestViewModel.selectedPosition = clickPosition;

			if (previousTestViewModel.filteredTestRecordList != null && !previousTestViewModel.filteredTestRecordList.isEmpty())
				previousTestViewModel.testRecord.set(previousTestViewModel.filteredTestRecordList.get(previousTestViewModel.selectedPosition));
			else
				previousTestViewModel.testRecord.set(previousTestViewModel.allTestRecordList.get(previousTestViewModel.selectedPosition));

			previousTestViewModel.testRecord.set(previousTestViewModel.testRecord.get());

			if (previousTestViewModel.isSim && previousTestViewModel.isLockDownBrowser != null && previousTestViewModel.isLockDownBrowser && !previousTestViewModel.testRecord.get().isEnded()) {
				displayAssessmentInvalidPopup();

			} else if (!previousTestViewModel.testRecord.get().isEnded() && previousTestViewModel.isSim) {
				if(!CommonUtils.isCustomDialogAlreadyShowing(subscriptionActivity.getSupportFragmentManager())) {
					final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
					// Targets this fragment with CREATE_SIM_TEST_EXTENDED_TIME so a time choice
					// made in the dialog comes back through onActivityResult.
					customDialogFragment.setTargetFragment(PreviousTestFragment.this, CREATE_SIM_TEST_EXTENDED_TIME);
					customDialogFragment.setNegativeButtonText("NO");
					customDialogFragment.setPositiveButtonText("YES");
					// The dialog's text depends on state: an unstarted first block may use a keyed
					// dialog, other unstarted blocks ask to start, and started blocks ask to
					// resume.
					if (!previousTestViewModel.testRecord.get().isStarted()) {
						if (previousTestViewModel.testRecord.get().getBlockId() == 1) {
							if (previousTestViewModel.testRecord.get().isCanExtendTime()) {
								customDialogFragment.setDialogKey(5);
							} else if (topLevelProduct != QbankEnums.TopLevelProduct.NCLEX) {
								customDialogFragment.setTitle(getString(R.string.start_test_confirm_message,
										getString(R.string.start).toUpperCase(), getString(R.string.sim_test_title)));

							} else {
								customDialogFragment.setDialogKey(6);
							}
						} else
							customDialogFragment.setTitle(getString(R.string.start_test_confirm_message,
									getString(R.string.start).toUpperCase(), getString(R.string.sim_test_title)));

					} else {
						customDialogFragment.setTitle(getString(R.string.start_test_confirm_message,
								getString(R.string.resume).toUpperCase(), getString(R.string.sim_test_title)));
					}
					customDialogFragment.setPositiveButtonClick(new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int id) {
							((PreviousTestFragment) customDialogFragment.getActivity().getSupportFragmentManager()
									.findFragmentByTag("Previous Tests")).resumeHandler.sendEmptyMessage(0);

						}
					});
					customDialogFragment.setNegativeButtonClick(new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
					customDialogFragment.show(getActivity());
				}
			} else {
				displayTestOptionsPopup();
			}
		} else {
			if (topLevelProduct == QbankEnums.TopLevelProduct.CPA){
				if (!CommonUtils.isCustomPopupAlreadyShowing(this.getFragmentManager())) {
					final CustomPopupWindowFragment customPopupWindowFragment = new CustomPopupWindowFragment();
					customPopupWindowFragment.setDialogKey(8);
					customPopupWindowFragment.show(subscriptionActivity.getSupportFragmentManager());
					customPopupWindowFragment.setClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View dialog) {
							if (dialog.getId() == R.id.okbtn) {
								customPopupWindowFragment.dismiss();
							}
						}
					});
				}
			}
		}
	}

	/**
	 * Explains that an unfinished sim block cannot be opened while isLockDownBrowser is set. It is
	 * skipped when a custom dialog is already showing.
	 */
	private void displayAssessmentInvalidPopup() {

		if (!CommonUtils.isCustomDialogAlreadyShowing(subscriptionActivity.getSupportFragmentManager())) {
			final CustomDialogFragment assessmentInvalidPopupDialog = new CustomDialogFragment();
			assessmentInvalidPopupDialog.setTitle(getResources().getString(R.string.assessment_unavailable));
			assessmentInvalidPopupDialog.setMessage(getResources().getString(R.string.lock_down_assessment));
			assessmentInvalidPopupDialog.setPositiveButtonText("OK");
			assessmentInvalidPopupDialog.setDisplayNegativeButton(false);
			assessmentInvalidPopupDialog.setPositiveButtonClick(new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					assessmentInvalidPopupDialog.dismiss();

				}
			});
			assessmentInvalidPopupDialog.show(subscriptionActivity);
		}

	}

	@Override
	public void onClick(View view, final int clickPosition, boolean isLongClick) {

	}

	/**
	 * Builds the test-type tabs and selects the saved type before adding the listener, so the
	 * initial selection fires nothing. Switching tabs stores the new id and asks for fresh data.
	 * When cached records exist for that type, or the adaptive tab is on, the view is rebuilt at
	 * once from the cache.
	 */
	private void buildTabs() {
		TabLayout topRowTablayout = previousTestBinding.testTabRow.tabLayout;
		testTypeDescriptionsForTabs = Arrays.asList(getResources().getStringArray(R.array.test_tabs));
		CommonViewUtils.buildTabs(topRowTablayout, testTypeDescriptionsForTabs);
		topRowTablayout.setVisibility(View.VISIBLE);
		topRowTablayout.getTabAt(getCurrTabIndexByTestTypes(testTypes)).select();
		topRowTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				if (QbankEnums.CommonTestTypes.getTestTypeByDescription(tab.getTag().toString()) != testTypes) {
					// Selected Tab is changed
					QbankEnums.CommonTestTypes selectedTestType = QbankEnums.CommonTestTypes.getTestTypeByDescription(tab.getTag().toString());
					if (testTypePref != null) {
						testTypePref.edit().putInt("TEST_TYPE_SELECTED_ID", QbankEnums.CommonTestTypes.getTestTypeId(selectedTestType)).apply();
						// testTypes changes only when testTypePref exists, which is set under the
						// same isDisplayTestTypes condition that builds these tabs.
						testTypes = selectedTestType;
					}
					if (testTypes == QbankEnums.CommonTestTypes.Exam_Sim) {
						previousTestViewModel.getExamsRx();
					} else {
						previousTestViewModel.getTestRecordsResultRx(qbankApplication.getSubscription().getqBankId(), formId);
					}
					if (!CommonUtils.isNullOrEmpty(previousTestViewModel.allTestRecordMap) && ((previousTestViewModel.allTestRecordMap.containsKey(testTypes.getTestTypeId()) || previousTestViewModel.showAdaptiveTestTab))) {
						initializeViewForNonSim();
						showHideRowHeader(testTypes);
						fetchTestRecordList();
						populateFilterOptionsMapsForPracticeTabIfEmpty();
						filteredList();
						populatePreviousTestListAdapter();
					}
				}

			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				// do nothing.
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				// do nothing.
			}
		});
	}

	/**
	 * Rebuilds the tabbed screen after records load: chrome and filter sheet, records for the
	 * current tab, division maps on the Practice tab only, then filtering, search wiring and the
	 * list.
	 */
	private void displayCpaSimTestTypeData() {
		initializeViewForNonSim();
		fetchTestRecordList();
		if (testTypes == QbankEnums.CommonTestTypes.Practice) {
			populateSubjectAndSystemDivisionsSet();
		}
		filteredList();
		initializeSearch();
		populatePreviousTestListAdapter();
	}

	/**
	 * Only tablets have these column headers. Exam_Sim shows the test-type header and other tabs
	 * show the section header.
	 */
	private void showHideRowHeader(QbankEnums.CommonTestTypes testType) {
		if (isTablet) {
			if (testType == QbankEnums.CommonTestTypes.Exam_Sim) {
				previousTestBinding.sectionTypeHeaderMaster.getRoot().setVisibility(View.GONE);
				previousTestBinding.testTypeHeaderMaster.getRoot().setVisibility(View.VISIBLE);
			} else {
				previousTestBinding.sectionTypeHeaderMaster.getRoot().setVisibility(View.VISIBLE);
				previousTestBinding.testTypeHeaderMaster.getRoot().setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Wires the toolbar search. Submitting or tapping the magnifier runs doSearch with the current
	 * query, while typing only stores the query. The search icon flips isSearchApplied and
	 * restores any earlier query, and the close icon animates out, then clears the query and
	 * searches again to bring back the full list.
	 */
	private void initializeSearch() {

		final androidx.appcompat.widget.SearchView searchView = previousTestBinding.toolbar.searchView;
		searchView.setOnCloseListener(new androidx.appcompat.widget.SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				previousTestViewModel.isSearchApplied.set(false);
				previousTestViewModel.searchQuery = "";
				return false;
			}
		});

		searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					CommonUtils.showKeyboard(subscriptionActivity);
				}
			}
		});

		searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String newText) {
				previousTestViewModel.searchQuery = newText;
				doSearch();
				searchView.clearFocus();
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				previousTestViewModel.searchQuery = newText;
				return false;
			}

		});

		previousTestBinding.toolbar.searchIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				searchView.requestFocus();
				if (searchView.getQuery().length() != 0) {
					searchView.setQuery("", false);
				}
				boolean isVisible = previousTestViewModel.isSearchApplied.get();
				previousTestViewModel.isSearchApplied.set(!isVisible);

				Animation animation = AnimationUtils.loadAnimation(getContext(),
						R.anim.slide_in_from_right_to_left);
				animation.setDuration(200);
				previousTestBinding.toolbar.searchViewLayout.startAnimation(animation);
				if (previousTestViewModel.searchQuery != null && !previousTestViewModel.searchQuery.isEmpty())
					searchView.setQuery(previousTestViewModel.searchQuery, false);

			}
		});
		ImageView searchViewIcon = searchView.findViewById(androidx.appcompat.R.id.search_mag_icon);
		if (searchViewIcon != null) {
			searchViewIcon.setPadding(10, 10, 10, 10);
			if (isTablet) {
				// Tablets use a fixed 55 px icon; phones scale 23 through
				// CommonUtils.getScaledPixelValue.
				searchViewIcon.getLayoutParams().height = 55;
				searchViewIcon.getLayoutParams().width = 55;
			} else {
				searchViewIcon.getLayoutParams().height = CommonUtils.getScaledPixelValue(23, subscriptionActivity);
				searchViewIcon.getLayoutParams().width = CommonUtils.getScaledPixelValue(23, subscriptionActivity);
			}

			searchViewIcon.requestLayout();
			searchViewIcon.setImageResource(R.drawable.searchview_custom_search_icon);
		}

		if (searchViewIcon != null) {
			searchViewIcon.setBackground(getResources().getDrawable(R.drawable.ripple_selector));
			searchViewIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					previousTestViewModel.searchQuery = searchView.getQuery().toString();
					doSearch();
					if (!previousTestViewModel.searchQuery.trim().isEmpty())
						searchView.clearFocus();
				}
			});
		}

		previousTestBinding.toolbar.closeSearchIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {

				Animation animation = AnimationUtils.loadAnimation(getContext(),
						R.anim.search_view_slide_out_right_from_left);
				animation.setDuration(200);
				previousTestBinding.toolbar.searchViewLayout.startAnimation(animation);
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						previousTestViewModel.searchQuery = "";
						searchView.setQuery("", false);
						searchView.clearFocus();
						doSearch();
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
			}
		});
	}

	/**
	 * Rebuilds the base list, through filteredList when filters are active or as a plain copy of
	 * all records, then removes records with no keyword containing the query, ignoring case. For
	 * example, the query "Bio" keeps a record whose keywords include "Biology". An empty query
	 * keeps every record and leaves isSearchApplied false.
	 */
	private void doSearch() {
		// Keep a local lower-case copy of the current query
		String currentSearchText = previousTestViewModel.searchQuery.toLowerCase();

		// Cleared first so filteredList starts from all records, not from earlier search results,
		// and does not call back into this method.
		previousTestViewModel.isSearchApplied.set(false);
		previousTestViewModel.loading.set(true);

		if (previousTestViewModel.isFilterApplied.get()) {
			fetchTestRecordList();
			filteredList();
		} else {
			fetchTestRecordList();

			if (previousTestViewModel.filteredTestRecordList == null)
				previousTestViewModel.filteredTestRecordList = new ObservableArrayList<>();
			else
				previousTestViewModel.filteredTestRecordList.clear();
			previousTestViewModel.filteredTestRecordList.addAll(previousTestViewModel.allTestRecordList);
		}

		if (!currentSearchText.isEmpty() && previousTestViewModel.filteredTestRecordList != null && !previousTestViewModel.filteredTestRecordList.isEmpty()) {
			Iterator<TestRecord> iterator = previousTestViewModel.filteredTestRecordList.iterator();
			while (iterator.hasNext()) {
				TestRecord testRecord = iterator.next();
				boolean hasSearchText = false;

				for (String searchText : previousTestViewModel.generateSearchKeywords(testRecord)) {
                    if (searchText != null && searchText.toLowerCase().contains(currentSearchText)) {
                        hasSearchText = true;
                        break;
                    }
				}

				if (!hasSearchText) {
					iterator.remove();
				}
			}
		}

		previousTestViewModel.isSearchApplied.set(!currentSearchText.isEmpty());
		populatePreviousTestListAdapter();
		previousTestViewModel.loading.set(false);

	}


	/***** NCLEX - DISPLAY NGN INFORMATION CODE ********/

	private PopupWindow popupWindow;

	/**
	 * Marks the popup as open so it survives recreation. Tablets get a fixed-width popup over a
	 * dimmed layout, and phones get a full-screen one. Showing is posted to the root view so it
	 * runs once that view is laid out, and dismissal clears the flag and undims.
	 */
	private void displayScoreInfoPopup() {
		previousTestViewModel.isNgnInfoPopupOpen = true;
		final View popupView = layoutInflater.inflate(R.layout.previous_test_score_info_popup, null);
		if (isTablet) {
			popupWindow = new PopupWindow(popupView, CommonUtils.getScaledPixelValue(550, subscriptionActivity), ViewGroup.LayoutParams.WRAP_CONTENT, true);
			CommonUtils.dimLayout(getActivity());
		} else {
			popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		}

		CustomTextView closeBtn = popupView.findViewById(R.id.close_info);
		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				CommonUtils.undimLayout(getActivity());
			}
		});

		previousTestBinding.getRoot().post(new Runnable() {
			public void run() {
				popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);

			}
		});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				previousTestViewModel.isNgnInfoPopupOpen = false;
				CommonUtils.undimLayout(subscriptionActivity);
				if (!isTablet)
					CommonUtils.resetToolbar(toolbar, getResources());
			}
		});
	}

	/**
	 * Opens the actions popup for the selected record, passing the record and the sim and Exam_Sim
	 * flags. Each button tag runs its action and then dismisses the popup. Resume is refused while
	 * isLockDownBrowser is set in sim mode.
	 */
	private void displayTestOptionsPopup() {
		final CustomPopupWindowFragment testActionsPopupDialog = new CustomPopupWindowFragment();
		testActionsPopupDialog.setDialogKey(20);
		Bundle bundle = new Bundle();
		bundle.putBoolean("isSim", previousTestViewModel.isSim);
		bundle.putParcelable("testRecord", previousTestViewModel.testRecord.get());
		bundle.putBoolean("isExamSim", testTypes == QbankEnums.CommonTestTypes.Exam_Sim);
		testActionsPopupDialog.setArguments(bundle);
		testActionsPopupDialog.setClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View dialog) {
				switch (dialog.getTag().toString()) {
					case "RESUME_TEST":
						if (previousTestViewModel.isSim && previousTestViewModel.isLockDownBrowser != null && previousTestViewModel.isLockDownBrowser) {
							displayAssessmentInvalidPopup();
						} else {
							resumeTest(QbankEnums.TestAllotedTimeType.STANDARD, false);
						}
						testActionsPopupDialog.dismiss();
						break;
					case "RESULTS_ANALYSIS":
						loadReviewTest();
						testActionsPopupDialog.dismiss();
						break;
					case "START_REVIEW":
						resumeTest(QbankEnums.TestAllotedTimeType.STANDARD, true);
						testActionsPopupDialog.dismiss();
						break;
					case "EDIT_TEST_NAME":
						showEditTestNameDialog(testActionsPopupDialog.getActivity());
						testActionsPopupDialog.dismiss();
						break;
					case "EDIT_TEST_MODE":
						displayEditTestModePopup(testActionsPopupDialog.getActivity());
						testActionsPopupDialog.dismiss();
						break;
					case "CANCEL":
						testActionsPopupDialog.dismiss();
						break;
				}
			}
		});
		testActionsPopupDialog.show(getActivity());

	}

	/**
	 * Reads the tutor and timed switches into a temporary mode. The same mode as now shows a
	 * no-change alert. Timed modes first fetch the remaining time, whose event then opens the
	 * confirmation, and other modes are confirmed at once.
	 */
	public void displayEditTestModePopup(final FragmentActivity activity) {
		final CustomPopupWindowFragment editTestModeDialog = new CustomPopupWindowFragment();
		editTestModeDialog.setDialogKey(21);
		Bundle bundle = new Bundle();
		bundle.putInt("testModeId", previousTestViewModel.testRecord.get().getTestModeId());
		bundle.putInt("colorMode", QbankEnums.ColorMode.WHITE.getColorModeId());
		editTestModeDialog.setArguments(bundle);
		editTestModeDialog.setClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View dialog) {
				View dialogView = dialog.getRootView();
				SwitchCompat tutorSwitch = dialogView.findViewById(R.id.tutorSwitchButton);
				SwitchCompat timedSwitch = dialogView.findViewById(R.id.timedSwitchButton);

				switch (dialog.getTag().toString()) {
				case "CONFIRM":
					previousTestViewModel.remainingSecondsForUpdateTestMode = 0;
					previousTestViewModel.tempTestMode = CommonUtils.getTestMode(tutorSwitch.isChecked(), timedSwitch.isChecked());
					// User did not change the mode
					if (previousTestViewModel.tempTestMode.getTestModeId() == previousTestViewModel.testRecord.get().getTestModeId().intValue()) {
						CommonViewUtils.noChangeInTestModeAlert(dialog, previousTestViewModel.tempTestMode);

					} else if (previousTestViewModel.tempTestMode == QbankEnums.TestMode.TIMED || previousTestViewModel.tempTestMode == QbankEnums.TestMode.TIMEDTUTOR) {
						previousTestViewModel.getRemainingTimeForEditTestMode();
					} else {
						displayEditTestModeConfirmPopup(editTestModeDialog.getActivity());
					}
					editTestModeDialog.dismiss();
					break;
				case "CANCEL":
					editTestModeDialog.dismiss();
					break;
				}
			}
		});
		editTestModeDialog.show(activity);

	}

	/**
	 * Sends a rename only when the trimmed text differs from the current name, HTML-encoded before
	 * sending. The keyboard is closed on both OK and Cancel.
	 */
	private void showEditTestNameDialog(final FragmentActivity activity) {
		if (!CommonUtils.isCustomDialogAlreadyShowing(subscriptionActivity.getSupportFragmentManager())) {
			final CustomPopupWindowFragment editTestNameDialog = new CustomPopupWindowFragment();
			Bundle b = new Bundle();
			b.putString("TEST_NAME", previousTestViewModel.testRecord.get().getTestName());
			editTestNameDialog.setArguments(b);
			editTestNameDialog.setDialogKey(10);
			editTestNameDialog.setClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View dialog) {
					switch (dialog.getTag().toString()) {
						case "OK":
							EditText testNameET = editTestNameDialog.getView().findViewById(R.id.editTestNameET);
							if (testNameET != null) {
								String newTestName = testNameET.getText().toString().trim();
								CommonUtils.closeKeyBoard(editTestNameDialog.getActivity(), testNameET);
								editTestNameDialog.dismiss();
								if (!newTestName.equals(previousTestViewModel.testRecord.get().getTestName())) {
									previousTestViewModel.updateTestNameRx(previousTestViewModel.testRecord.get().getTestIndex(), CommonUtils.encodeHTML(newTestName));
								}
							}
							break;
						case "CANCEL":
							CommonUtils.closeKeyBoard(editTestNameDialog.getActivity(), editTestNameDialog.getView().findViewById(R.id.editTestNameET));
							editTestNameDialog.dismiss();
							break;
					}
				}
			});
			editTestNameDialog.show(activity);
		}

	}

	/**
	 * Setup the filter button in the toolbar.
	 */
	private void setupFilterButtonInToolbar() {
		Toolbar toolbar = requireActivity().findViewById(R.id.toolbar);
		AppCompatImageView filterBtn = toolbar.findViewById(R.id.filterByBtn);
		filterBtn.setVisibility(View.VISIBLE);
		filterBtn.setOnClickListener(v -> {
			if (filterBottomSheetDialog != null) {
				filterBottomSheetDialog.show();
				showHideFilterMenu(isFilterViewOpened);
			}
		});
	}

	/**
	 * Maps raw test-type names to the display keys that generateQuestionTypeValues puts in
	 * questionTypeMap, so records can be matched against them. For example, on the CFA_LEVEL_2
	 * qbank "Passage Based" becomes the set_based string. Null, empty and unmapped names come back
	 * unchanged.
	 */
	private String getConvertedTestTypeNameForDisplay(String rawTestTypeName) {
		if (CommonUtils.isNullOrEmpty(rawTestTypeName))
			return rawTestTypeName;

		if (CommonUtils.isWileyProduct(qbankId) && rawTestTypeName.equals(getString(R.string.written_communication))) {
			return getString(R.string.essay);
		} else if (qbankId == QbankEnums.QBANK_ID.CFA_LEVEL_3.getQbankId() && rawTestTypeName.equals(getString(R.string.tbs))) {
			return getString(R.string.constructive_response);
		} else if (qbankId == QbankEnums.QBANK_ID.CFA_LEVEL_2.getQbankId() && rawTestTypeName.equals("Passage Based")){
			 return getString(R.string.set_based);
        }
		return rawTestTypeName;
	}

	/**
	 * Current Criteria to display the options like TestTypes and Adaptive Test Tabs
	 */
	private boolean isDisplayTestTypes() {
		if ((previousTestViewModel.isSim || !CommonUtils.showTestTypes(topLevelProduct, qbankId)) && !previousTestViewModel.showAdaptiveTestTab) {
            return false;
        } else if (qbankApplication.getSubscription().getQbankMap() == null) {
			return true;
		} else {
			return ((Product) qbankApplication.getSubscription().getQbankMap().get(qbankId)).isShowTestPrep();
		}
	}

	/**
	 * Index of the type's label among the tab labels, used for the slot in
	 * sortBySelectedPositions. It is 0 when no tabs exist or the label is not found.
	 */
	private int getCurrTabIndexByTestTypes(QbankEnums.CommonTestTypes testType) {
		if (CommonUtils.isNullOrEmpty(testTypeDescriptionsForTabs)) {
			return 0;
		}
		int currTabIdx = testTypeDescriptionsForTabs.indexOf(testType.getTestTypeDescription());

		return currTabIdx != -1 ? currTabIdx : 0;
	}

	// Populates the filter option maps for the Practice tab if they were left empty earlier
	// because there was no data for them.
	private void populateFilterOptionsMapsForPracticeTabIfEmpty() {
		if (testTypes != QbankEnums.CommonTestTypes.Practice) {
            return;
        }
		if (CommonUtils.isNullOrEmpty(systemBasedDivisionsSet) || CommonUtils.isNullOrEmpty(subjectsDivisionsMap) || CommonUtils.isNullOrEmpty(questionModeArrLabel)) {
            populateSubjectAndSystemDivisionsSet();
        }
	}
	
	/**
	 * With client needs, its header is shown and wired, and its label is appended to both division
	 * arrays so index 2 exists for lists and sorting. Without it, the last visible narrow-by
	 * header, system or subject, gets a white background.
	 */
	private void setUpClientNeedsInFilterPopup() {
		if (previousTestViewModel.showClientNeeds) {
			CommonUtils.showHideGone(filterPopup.findViewById(R.id.clientNeedsTextHeader), true);
			CommonUtils.setClickListner(filterPopup.findViewById(R.id.clientNeedsTextHeader), this);
			List<String> currentNonPluralDivisionTexts = new ArrayList<>(Arrays.asList(divisionTextArrayNonplural));
			currentNonPluralDivisionTexts.add(QbankEnums.DivisionTypeEnums.CLIENT_NEEDS.getDivisionDescription());
			divisionTextArrayNonplural = currentNonPluralDivisionTexts.toArray(new String[0]);
			List<String> currentPluralDivisionTexts = new ArrayList<>(Arrays.asList(divisionTextArrayPlural));
			currentPluralDivisionTexts.add(QbankEnums.DivisionTypeEnums.CLIENT_NEEDS.getDivisionDescription());
			divisionTextArrayPlural = currentPluralDivisionTexts.toArray(new String[0]);
		} else {
			if (previousTestViewModel.showSystems) {
				filterPopup.findViewById(R.id.systemTextHeader).setBackgroundColor(Color.WHITE);
			} else {
				filterPopup.findViewById(R.id.subjectTextHeader).setBackgroundColor(Color.WHITE);
			}
		}
	}

	/**
	 * Default summary texts and sort label. Question modes default to "Any" and every other filter
	 * to "All", matching setFilterText's empty results.
	 */
	private void initializeVariables() {
		questionTypeText = "All";
		clientNeedsFilterText = "All";
		subjectFilterText = "All";
		systemFilterText = "All";
		questionModeText = "Any";
		selectedSortByString = "Date";
	}

	/**
	 * Tells callers whether this screen was opened from the assessment screen, as set by the
	 * IS_FROM_ASSESSMENT_SCREEN argument.
	 */
	public boolean isFromAssessmentFragmentScreen() {
		return isFromAssessmentScreen;
	}

}
