/*
 * Shows the subdivisions of one performance division as a checkbox list and, once at least one is
 * picked, moves on to a GenerateTestForPerformanceFragment. onCreateView runs in a fixed order: it
 * reads the arguments into the view model, initialises it for the current qbank id, builds the
 * list data on first load only, wires the views and then starts observing. The view model holds
 * all screen state, and this fragment only reflects it. Each updateRecyclerView event re-checks
 * whether Next is enabled and redraws the list. The application object holds the create-test
 * criteria that this screen reads, writes back on Next and clears on close.
 */
package com.garritec.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.PerformanceDiv;
import com.garritec.config.QbankApplication;
import com.garritec.databinding.CreateTestSubjectsForPerformanceFragmentBinding;
import com.garritec.recycleradapters.CommonCheckboxItemRecyclerAdapter;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankConstants;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.CreateTestSubjectsForPerformanceViewModel;

import java.util.HashMap;

public class CreateTestSubjectsSystemsForPerformanceFragment extends Fragment {

	/**
	 * Passed to the host activity's setCurrentFragment and used by no other code in this file.
	 */
	public static final String TAG = "CreateTestSubjectsSystemsForPerformanceFragment";
	private CommonCheckboxItemRecyclerAdapter commonCheckboxItemRecyclerAdapter;
	private CreateTestSubjectsForPerformanceFragmentBinding binding;
	private QbankApplication qbankApplication;
	private CreateTestSubjectsForPerformanceViewModel viewModel;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Scoped to this fragment, so view model fields outlive a recreated view; this is why
		// isFirstTimeLoad can skip rebuilding the list.
		viewModel = ViewModelProviders.of(this).get(CreateTestSubjectsForPerformanceViewModel.class);
		if (getActivity() != null){
			qbankApplication = CommonUtils.getApplicationContext(getActivity());
			// The host must be a ParentActivity, or this cast throws ClassCastException.
			viewModel.isTablet = CommonUtils.isTablet(getActivity());
			((ParentActivity)getActivity()).setCurrentFragment(TAG);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = CreateTestSubjectsForPerformanceFragmentBinding.inflate(inflater,container,false);
		// Must run before setListValues and setViews, which read performanceDiv and divCategory
		// from the view model.
		getBundleData();
		viewModel.initializeValues(qbankApplication.getSubscription().getqBankId());
		// Clearing the flag after the first build keeps user selections when the view is recreated
		// from the same view model.
		if(viewModel.isFirstTimeLoad) {
			setListValues();
			viewModel.isFirstTimeLoad = false;
		}
		setViews();
		setObservers();
		return binding.getRoot();
	}

	private void getBundleData(){
		if(getArguments()!=null){
			// An earlier performanceDiv is kept when the argument is absent.
			if(getArguments().getParcelable(QbankConstants.PERFORMANCE_DIVISION)!=null){
					viewModel.performanceDiv = getArguments().getParcelable(QbankConstants.PERFORMANCE_DIVISION);
			}
			// When a key is missing, getInt yields 0, getBoolean yields false and getSerializable
			// yields null.
			viewModel.divCategory=getArguments().getInt(QbankConstants.DIVISION_CATEGORY);
			viewModel.isSubjectViewOn=getArguments().getBoolean(QbankConstants.IS_SUBJECT_VIEW_ON);
			viewModel.selectedQuestionType = (QbankEnums.QuestionTypeForCreateTest)getArguments().getSerializable(QbankConstants.SELECTED_QUESTION_TYPE);
			viewModel.selectedQuestionSource = (QbankEnums.QuestionSource)getArguments().getSerializable(QbankConstants.SELECTED_QUESTION_SOURCE);
		}
	}

	private void setObservers() {
		viewModel.updateRecyclerView.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean aBoolean) {
				// Cached on the view model so that setViews can restore the same button state
				// after recreation.
				viewModel.shouldEnableNextButton = viewModel.shouldEnableNextButton();
				if(viewModel.shouldEnableNextButton){
					CommonUtils.undimLayout(binding.nextButton);
					binding.errorIcon.setVisibility(View.GONE);
					binding.errorMessage.setVisibility(View.GONE);
				}else{
					// Only dims the button; clicks still reach the Next handler, which does its
					// own empty-selection check.
					binding.nextButton.setAlpha(0.6f);
				}
				// Redraws the whole list so every checkbox shows the view model's current state.
				commonCheckboxItemRecyclerAdapter.notifyDataSetChanged();
			}
		});
	}

	private void setListValues(){
		// Works on the application's criteria; the Next handler stores them back before
		// navigating.
		viewModel.createTestCriteria = qbankApplication.getCreateTestCriteria();
		viewModel.setSubListForSelectedCategory(viewModel.performanceDiv);
		// Builds the selection-count map from the sublist that the previous call chose for
		// performanceDiv.
		viewModel.subjectDivisionSelectionCountMap = viewModel.getDivisionMap(viewModel.performanceDivSubList);
	}

	private void setViews() {
		binding.divisionTextView.setText(viewModel.performanceDiv.getDivName());
		binding.backLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Pops only when an entry exists, so on an empty back stack the tap does nothing.
				if(getFragmentManager()!=null && getFragmentManager().getBackStackEntryCount()>0)
					getFragmentManager().popBackStack();
			}
		});
		binding.closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(getActivity() != null) {
					// Drops the whole in-progress criteria before closing the activity.
					qbankApplication.setCreateTestCriteria(null);
					getActivity().finish();
				}
			}
		});
		binding.systemsTextView.setText(viewModel.getDivisionCategory(viewModel.divCategory));
		binding.setCreateTestSubjectsForPerformanceViewModel(viewModel);
		RecyclerView recyclerview = binding.questionPoolListView;
		// Sizes the adapter's map one larger than the division map: five divisions give an initial
		// capacity of 6.
		commonCheckboxItemRecyclerAdapter = new CommonCheckboxItemRecyclerAdapter(new HashMap<>(1 + viewModel.subjectDivisionSelectionCountMap.size()), viewModel);
		commonCheckboxItemRecyclerAdapter.setHasStableIds(true);
		recyclerview.setAdapter(commonCheckboxItemRecyclerAdapter);
		recyclerview.setLayoutManager(new LinearLayoutManager(recyclerview.getContext(), RecyclerView.VERTICAL, false));
		binding.nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Selected ids are computed first. An empty result shows "Select " plus the
				// category name and keeps the user on this screen.
				viewModel.setSuperDivisionSelectedIds();
				if(viewModel.superDivSelectedIds.length()==0){
					binding.errorMessage.setText("Select "+viewModel.getDivisionCategory(viewModel.divCategory));
					binding.errorIcon.setVisibility(View.VISIBLE);
					binding.errorMessage.setVisibility(View.VISIBLE);
				}else{
					if(qbankApplication != null) {
						qbankApplication.setCreateTestCriteria(viewModel.createTestCriteria);
					}
					navigateToCreateTestMaxQuestionFragment(viewModel.performanceDiv);
				}
			}
		});

		// Restores the last computed enabled state, so a recreated view looks the same as before.
		if(viewModel.shouldEnableNextButton){
			CommonUtils.undimLayout(binding.nextButton);
		}else{
			binding.nextButton.setAlpha(0.6f);
		}
	}

	/**
	 * Reuses a fragment already registered under its tag, or else creates one. Arguments are
	 * attached only for a non-null division. The back-stack entry lets Back return here.
	 */
	private void navigateToCreateTestMaxQuestionFragment(PerformanceDiv performanceDiv){
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		GenerateTestForPerformanceFragment generateTestForPerformanceFragment = (GenerateTestForPerformanceFragment) fragmentManager.findFragmentByTag(GenerateTestForPerformanceFragment.TAG);
		generateTestForPerformanceFragment = generateTestForPerformanceFragment == null ? new GenerateTestForPerformanceFragment() : generateTestForPerformanceFragment;
		if(!CommonUtils.isNull(performanceDiv)){
			Bundle bundle = new Bundle();
			bundle.putParcelable(QbankConstants.PERFORMANCE_DIVISION ,performanceDiv);
			bundle.putInt(QbankConstants.DIVISION_CATEGORY,viewModel.divCategory);
			generateTestForPerformanceFragment.setArguments(bundle);
		}
		fragmentManager.beginTransaction().replace(R.id.container_body, generateTestForPerformanceFragment, GenerateTestForPerformanceFragment.TAG)
				.addToBackStack(GenerateTestForPerformanceFragment.TAG)
				.commit();
	}
}
