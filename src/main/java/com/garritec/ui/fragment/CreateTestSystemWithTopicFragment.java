/*
 * Lets the user pick systems and their topics for a new test inside a SubscriptionActivity and
 * stores the choice in the application's CreateTestCriteria. onCreateView inflates the layout and
 * wires the shared toolbar's back and next buttons. onActivityCreated fetches an activity-scoped
 * view model and the divisions list and criteria from the application. If either is missing it
 * returns to the subjects screen; otherwise it builds the system list once and binds the
 * expandable list. Next turns the checkbox states into comma-joined system ids and per-system
 * topic ids on the criteria and opens the generate-test screen, or shows a dialog when nothing is
 * chosen. Back clears those selections and resets the view model before returning to the subjects
 * screen.
 */
package com.garritec.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.garritec.R;
import com.garritec.bean.CreateTestCriteria;
import com.garritec.bean.Division;
import com.garritec.bean.DivisionSelectionCount;
import com.garritec.bean.DivisionsList;
import com.garritec.bean.SystemIdsWithTopicIds;
import com.garritec.bean.SystemWithTopics;
import com.garritec.config.QbankApplication;
import com.garritec.databinding.CreateTestSystemWithTopicBinding;
import com.garritec.adapters.SystemWithTopicExpandableListAdapterKotlin;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.SystemWithTopicViewmodelKotlin;

import java.util.ArrayList;
import java.util.List;

public class CreateTestSystemWithTopicFragment extends Fragment implements View.OnClickListener {

	private ExpandableListView expandableListView;
	private DivisionsList divisionsList;
	private SystemWithTopicExpandableListAdapterKotlin systemWithTopicExpandableListAdapter;
	private  CreateTestCriteria createTestCriteria;
	private SystemWithTopicViewmodelKotlin systemWithTopicViewmodel;
	private CreateTestSystemWithTopicBinding binding;
	private QbankApplication qbankApplication;
	private SubscriptionActivity subscriptionActivity;
	/**
	 * Dialog id checked by showDialog; no other dialog id is used.
	 */
	private final int NO_SUB_DIVISIONS_SELECTED=4;
	private AlertDialog alertDialog;
	/**
	 * A system with this id has its list index recorded as the miscellaneous system for the
	 * adapter.
	 */
	private int MISCELLANEOUS_SYSTEM_ID=222;
	/**
	 * Matched as a substring of system names in loadSubDivision.
	 */
	private String GENERAL_PRINCICPLE = "General Principles";
	/**
	 * Stays 0 when the application has no subscription.
	 */
	private int qbankId;
	public static final String TAG = "Create Test - Systems with Topics";

	public CreateTestSystemWithTopicFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a SubscriptionActivity; other hosts make this cast throw.
		subscriptionActivity = (SubscriptionActivity) getActivity();
		qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// With no application context, the user is sent back to login and no view is created.
		if(qbankApplication == null){
			CommonUtils.returnToLoginActivity(subscriptionActivity);
			return null;
		}
		if(qbankApplication.getSubscription() != null)
			qbankId = qbankApplication.getSubscription().getqBankId();
		binding = CreateTestSystemWithTopicBinding.inflate(inflater, container, false);
		expandableListView = binding.expandableListView;
		subscriptionActivity.getSupportActionBar().setTitle("Create Test");
		subscriptionActivity.setCurrentFragment(TAG);
		// The toolbar is shared with other screens, so every option is hidden first and only back
		// and next are shown again.
		CommonUtils.hideAllToolbarOptions(subscriptionActivity);
		Toolbar toolbar = subscriptionActivity.findViewById(R.id.toolbar);
		final View backButton = toolbar.findViewById(R.id.backButton);
		if (backButton != null) {
			CommonUtils.showHideGone(backButton, true);
			backButton.setBackgroundResource(R.drawable.create_test_back_button);
			CommonUtils.setTransformation(backButton);
			backButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					gotoCreateTestSubjects();
				}
			});
		}

		final View nextButton = toolbar.findViewById(R.id.nextButton);
		if (nextButton != null) {
			CommonUtils.showHideGone(nextButton, true);
			nextButton.setBackgroundResource(R.drawable.create_test_next_button);
			CommonUtils.setTransformation(nextButton);
			nextButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					gotoGenerateTest();
				}
			});
		}

		// Handled by this class's onClick, which dispatches on the view's tag.
		binding.loadQuestionCountFragment.setOnClickListener(this);

		return binding.getRoot();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Skips all setup when the host is gone or closing.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		// Scoped to the activity under a fixed key, so the list and counts survive replacement of
		// this fragment until resetViewmodeData clears them.
		systemWithTopicViewmodel = ViewModelProviders.of(getActivity()).get(SystemWithTopicViewmodelKotlin.class.getCanonicalName(), SystemWithTopicViewmodelKotlin.class);

		divisionsList = qbankApplication.getDivisionsList();
		createTestCriteria = qbankApplication.getCreateTestCriteria();
		// Without the criteria or the divisions there is nothing to list, so the user goes back to
		// the subjects screen.
		if (createTestCriteria == null || divisionsList == null) {
			gotoCreateTestSubjects();
			return;
		}
		loadSubDivision();
		binding.setSystemWithTopics(systemWithTopicViewmodel.systemWithTopicsList);
		// CAIA products label this column as subjects instead of the layout's default text.
		if(CommonUtils.isCAIAProduct(qbankId))
			binding.subDivisionTV.setText(R.string.subjects);
		expandableListView = binding.expandableListView;
		systemWithTopicExpandableListAdapter =
				new SystemWithTopicExpandableListAdapterKotlin(getContext(),
						systemWithTopicViewmodel.systemWithTopicsList,
						systemWithTopicViewmodel.indexOfLastGeneralPrincipleSystem,
						systemWithTopicViewmodel.indexOfMiscellaneousSystem);
		expandableListView.setAdapter(systemWithTopicExpandableListAdapter);
		expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// Expansion is kept on the model item so that the bound data tracks which groups
				// are open.
				systemWithTopicViewmodel.systemWithTopicsList.get(groupPosition).setExpanded(true);
			}
		});

		expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				systemWithTopicViewmodel.systemWithTopicsList.get(groupPosition).setExpanded(false);
			}
		});

		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(
					ExpandableListView expandableListView,
					View view, int groupPosition, int childPosition, long l) {
				// Returning true marks every child click as handled, so the list takes no default
				// action for it.
				return true;
			}
		});

		// The root must be focusable and focused before its key listener can receive the back key.
		binding.getRoot().setFocusableInTouchMode(true);
		binding.getRoot().requestFocus();
		binding.getRoot().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Both the down and up events of Back are consumed, but only the up event
				// navigates, so one press navigates once.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						gotoCreateTestSubjects();
					}
					return true;
				} else {
					return false;
				}
			}
		});
	}

	/**
	 * Rebuilds only when the view model lacks the map or the list, so returning to this screen
	 * keeps earlier check states.
	 */
	private void loadSubDivision() {
		if (systemWithTopicViewmodel.systemWithTopicSelectionCountMap == null
				|| systemWithTopicViewmodel.systemWithTopicsList == null) {
			ArrayList<Division> topicList = divisionsList.getTopicList();
			// The counts come from the criteria, the topic list, the subject selection counts and
			// a boolean resource for multi-question mode. They are stored back on the criteria so
			// later steps can read them.
			systemWithTopicViewmodel.systemWithTopicSelectionCountMap =
					CommonUtils
							.getSystemWithTopicSelectionCountMap(createTestCriteria,
									topicList,
									createTestCriteria.getSubjectDivisionSelectionCountMap()
									, getResources().getBoolean(R.bool.enable_multi_question_mode_selection));
			createTestCriteria.setSystemWithTopicSelectionCountMap(systemWithTopicViewmodel
					.systemWithTopicSelectionCountMap);

			systemWithTopicViewmodel.systemWithTopicsList = new ArrayList<>();

			int index = 0;
			// index advances once per added system.
			for (ArrayList<DivisionSelectionCount> topicList1 : systemWithTopicViewmodel.systemWithTopicSelectionCountMap.values()) {
				SystemWithTopics systemWithTopics = null;
				// A null topic list adds no system and leaves index unchanged, so indexes stay
				// aligned with list positions.
				if (topicList1 != null) {
					systemWithTopics = new SystemWithTopics();
					int questionCount = 0;
					for (DivisionSelectionCount selectionCount : topicList1) {
						if (selectionCount != null) {
							// A system's total is the sum of its topics, for example topics with 3
							// and 5 questions give 8.
							questionCount += selectionCount.getQuestionCount();
							// System id and name come from the first non-null topic's parent division. They
							// are set on the first non-null topic and not again once both are
							// filled.
							if (systemWithTopics.getSystemId() == 0 || systemWithTopics.getSystemName() == null) {
								systemWithTopics.setSystemId(selectionCount.getParentDivisionId());
								systemWithTopics.setSystemName(selectionCount.getParentDivisionName());
							}
						}
					}
					systemWithTopics.setTotalQuestionCount(questionCount);
					systemWithTopics.setTopicSelectionCountList(topicList1);
				}
				if (systemWithTopics != null) {
					// The miscellaneous check comes first, so that system is never recorded as
					// general principles. A later general-principles system overwrites an earlier
					// index, leaving the last one.
					if (systemWithTopics.getSystemId() == MISCELLANEOUS_SYSTEM_ID) {
						systemWithTopicViewmodel.indexOfMiscellaneousSystem = index;
					} else if (systemWithTopics.getSystemName() != null && systemWithTopics.getSystemName().contains(GENERAL_PRINCICPLE)) {
						systemWithTopicViewmodel.indexOfLastGeneralPrincipleSystem = index;
					}
					systemWithTopicViewmodel.systemWithTopicsList.add(systemWithTopics);
					index++;
				}
			}
		}
	}

	/**
	 * Clears this screen's part of the criteria so that the subjects screen starts without a
	 * system selection.
	 */
	private void gotoCreateTestSubjects() {
		if (createTestCriteria != null) {
			createTestCriteria.setSystemWithTopicSelectionCountMap(null);
			createTestCriteria.setSubDivSeletedIds(null);
			createTestCriteria.setAllSystemSelected(false);
		}

	    systemWithTopicViewmodel.resetViewmodeData();
		RetainedFragment.getInstance(subscriptionActivity.getSupportFragmentManager()).popData();
		FragmentManager fragmentManager = subscriptionActivity.getSupportFragmentManager();
		Fragment fragment = subscriptionActivity
				.getSupportFragmentManager().findFragmentByTag("Create Test - Subjects");
		if (fragment == null)
			fragment = new CreateTestSubjectsFragment();
		// A plain replace with no back-stack entry; commitAllowingStateLoss lets it commit even
		// after the state has been saved.
		fragmentManager.beginTransaction()
				.replace(R.id.container_body, fragment, "Create Test - Subjects")
				.commitAllowingStateLoss();

	}

	/**
	 * Row 0 of the list acts as the "all systems" entry. Its check state decides the mode, and the
	 * loop starts at 1 to visit only real systems.
	 */
	private void gotoGenerateTest() {
		boolean allSystemChecked = false;
		ObservableField<QbankEnums.SystemTopicCheckBoxEnums> allSystemCheck =  systemWithTopicViewmodel.systemWithTopicsList.get(0).getCheck();
		if(allSystemCheck.get() == QbankEnums.SystemTopicCheckBoxEnums.All_Checked){
			allSystemChecked = true;
		}
		List<String> subDivSelectedIdsList = new ArrayList<>();
		List<SystemIdsWithTopicIds> systemIdsWithTopinIds = null;
		for(int index = 1 ; index < systemWithTopicViewmodel.systemWithTopicsList.size() ; index++){
			SystemWithTopics systemWithTopics = systemWithTopicViewmodel.systemWithTopicsList.get(index);
			// In all-systems mode every system id is added, no topic ids are built and
			// systemIdsWithTopinIds stays null.
			if(allSystemChecked){
				subDivSelectedIdsList.add(Integer.toString(systemWithTopics.getSystemId()));
				createTestCriteria.setAllSystemSelected(true);
			}else{
				createTestCriteria.setAllSystemSelected(false);
				// Both partial and full checks count as selected. Checked topics 12 and 15 give
				// the topic string "12,15", and a system with none checked gives "".
				if(systemWithTopics.getCheck().get() != QbankEnums.SystemTopicCheckBoxEnums.Unchecked){
					subDivSelectedIdsList.add(Integer.toString(systemWithTopics.getSystemId()));
					if(systemIdsWithTopinIds == null)
						systemIdsWithTopinIds = new ArrayList<>();
					StringBuilder topicBuilder = new StringBuilder();
					for(DivisionSelectionCount divisionSelectionCount : systemWithTopics.getTopicSelectionCountList()){
						if(divisionSelectionCount != null && divisionSelectionCount.getChecked()) {
							if(topicBuilder.length() != 0)
								topicBuilder.append(",");
							topicBuilder.append(divisionSelectionCount.getId());
						}
					}
					SystemIdsWithTopicIds systemIdsWithTopinId = new SystemIdsWithTopicIds(Integer.toString(systemWithTopics.getSystemId()), topicBuilder.toString());
					systemIdsWithTopinIds.add(systemIdsWithTopinId);
				}
			}
		}
		// The ids are saved even when empty, and joining an empty list yields "".
		createTestCriteria.setSubDivSeletedIds(TextUtils.join(",", subDivSelectedIdsList));
		createTestCriteria.setSystemIdsWithTopicIdsList(systemIdsWithTopinIds);
		// With no system selected, the user stays here and sees the dialog.
		if (subDivSelectedIdsList.isEmpty()) {
			showDialog(NO_SUB_DIVISIONS_SELECTED);
		} else {
			// Navigation is skipped while the activity is finishing.
			if (!subscriptionActivity.isFinishing()) {
				RetainedFragment.getInstance(subscriptionActivity.getSupportFragmentManager()).popData();
				FragmentManager fragmentManager = subscriptionActivity.getSupportFragmentManager();
				Fragment fragment = subscriptionActivity
						.getSupportFragmentManager().findFragmentByTag("Create Test - Generate Test");
				if (fragment == null)
					fragment = new GenerateTestFragment();
				fragmentManager.beginTransaction()
						.replace(R.id.container_body, fragment, "Create Test - Generate Test")
						.commitAllowingStateLoss();
			}
		}
	}

	private void showDialog(int id) {
		if (id == NO_SUB_DIVISIONS_SELECTED) {
			alertDialog = new AlertDialog.Builder(subscriptionActivity).create();
			// CAIA products say subjects and subject; others say systems and system.
			alertDialog.setTitle(subscriptionActivity.getString(R.string.no_systems_selected_title, subscriptionActivity.getString(CommonUtils.isCAIAProduct(qbankId) ? R.string.subjects : R.string.systems)));
			alertDialog.setMessage(subscriptionActivity.getString(R.string.no_systems_selected_message, subscriptionActivity.getString(CommonUtils.isCAIAProduct(qbankId) ? R.string.subject : R.string.system)));
			// Not cancelable, so only the OK button closes it.
			alertDialog.setCancelable(false);
			alertDialog.setButton("OK", (dialog, which) -> {
				dialog.dismiss();
			});
			alertDialog.show();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes any dialog still open when the fragment pauses, so it does not stay over another
		// screen.
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view's tag string, not on its id.
		if(v.getTag().equals("LOAD_QUESTION_COUNT_FRAGMENT")){
			gotoGenerateTest();
		}
	}
}
