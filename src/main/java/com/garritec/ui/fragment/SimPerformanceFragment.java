/*
 * Shows a score report for a simulated assessment: an arc with the overall scores, and a list of
 * per-division results grouped under collapsible "Subjects" and "Systems" headers. onCreate gets
 * an activity-scoped view model and subscribes to its error, load-success and
 * recalculation-success events. onCreateView resolves the form id and either rebuilds from data
 * the view model already holds or asks the server for it. A successful load runs initializeView,
 * which fills the name, list and arc. The toolbar refresh button asks for a recalculation, and its
 * result redraws only the arc.
 */
package com.garritec.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.garritec.R;
import com.garritec.bean.SimPerformance;
import com.garritec.bean.SimPerformanceDiv;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.draw.PerformanceArc;
import com.garritec.databinding.SimPerformanceBinding;
import com.garritec.service.RestQbankClient;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.filter.SimPerformanceAdapter;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.viewmodel.SimPerformanceViewModel;

public class SimPerformanceFragment extends Fragment {

	private boolean isTablet;
	private SubscriptionActivity subscriptionActivity;
	private SimPerformanceViewModel viewModel;
	private SimPerformanceBinding simPerformanceLayout;
	/**
	 * Whether the "Subjects" rows are listed under their header. Tapping that header flips it, and
	 * showHideDivision reads it on each rebuild.
	 */
	private boolean isShowSuperDivision = true;
	private boolean isShowSubDivision = true;
	private SimPerformanceAdapter mAdapter;
	private View recalculateScore;
	/**
	 * Form id sent with the request. It stays 0 unless the subscription supplies one, and a
	 * FORM_ID argument overrides both.
	 */
	private int formId = 0;
	private Toolbar toolbar;
	private QbankApplication qbankApplication;
	/**
	 * When true, the action bar title set by the previous screen is left unchanged.
	 */
	private boolean isFromAssessmentScreen;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		subscriptionActivity = (SubscriptionActivity) getActivity();
		isTablet = CommonUtils.isTablet(subscriptionActivity);
		qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);

		// Without the application object no view model is created, so onCreateView also returns
		// early in this case.
		if (qbankApplication == null) {
			return;
		}

		// Keyed by class name and scoped to the activity, so the instance and its loaded data
		// outlive this fragment's recreation; onCreateView relies on that when restoring.
		viewModel = ViewModelProviders.of(getActivity()).get(SimPerformanceViewModel.class.getCanonicalName(), SimPerformanceViewModel.class);
		viewModel.init(qbankApplication.getApiService());

		viewModel.exception.observe(this, new Observer<CustomException>() {
			@Override
			public void onChanged(@Nullable CustomException exception) {
				// At most one custom dialog is shown at a time; later errors are dropped while one
				// is open.
				if (CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager())) {
					return;
				}

				if (viewModel.exception != null) {
					showHideLayouts(false);
					CustomDialogFragment customDialogFragment = new CustomDialogFragment();

					// Technical errors use the dialog's generic technical mode; other errors show
					// their own message, the title only when it is non-empty, and a single OK
					// button.
					if (exception.isTechnicalError()) {
						customDialogFragment.setShowTechnicalErrorDialog(true);
					} else {
						customDialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
						if (!CommonUtils.isNullOrEmpty(exception.getTitle())) {
							customDialogFragment.setTitle(exception.getTitle());
						}
						customDialogFragment.setMessage(exception.getMessage());
						customDialogFragment.setDisplayNegativeButton(false);
					}
					customDialogFragment.show(getActivity());
				}
			}
		});

		viewModel.simPerformanceSuccessEvent.observe(this, new Observer<Void>() {
			@Override
			public void onChanged(@Nullable Void aVoid) {
				showHideLayouts(true);
				initializeView();
			}
		});

		viewModel.recalculateSimPerformSuccessEvent.observe(this, new Observer<Void>() {
			@Override
			public void onChanged(@Nullable Void avoid) {
				// A recalculation redraws only the arc; the division list keeps the data from the
				// first load.
				setOverallPerformance(viewModel.recalculateSimPerformanceData);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (qbankApplication == null) {
			return null;
		}

		// The subscription's form id is the default, and the FORM_ID argument read below replaces
		// it.
		if (qbankApplication.getSubscription() != null) {
			formId = qbankApplication.getSubscription().getFormId();
		}
		simPerformanceLayout = SimPerformanceBinding.inflate(inflater, container, false);
		simPerformanceLayout.setLoading(viewModel.loading);
		CommonUtils.hideAllToolbarOptions(subscriptionActivity);
		toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
		// The refresh button is shown here; showHideLayouts(false) hides it again on an error or
		// when no data was loaded.
		toolbar.findViewById(R.id.refreshScore).setVisibility(View.VISIBLE);
		recalculateScore = toolbar.findViewById(R.id.refreshScore);

		// Get form id from arguments
		if (getArguments() != null) {
			if (getArguments().containsKey("FORM_ID")) {
				formId = getArguments().getInt("FORM_ID");
			}

			if (getArguments().containsKey("IS_FROM_ASSESSMENT_SCREEN")) {
				isFromAssessmentScreen = getArguments().getBoolean("IS_FROM_ASSESSMENT_SCREEN", false);
			}
		}

		if (!isFromAssessmentScreen) {
			subscriptionActivity.getSupportActionBar().setTitle("Score Report");
		}

		// On recreation, for example after rotation, the data already held by the view model is
		// reused instead of being fetched again; if nothing had loaded, the report stays hidden.
		if (savedInstanceState != null) {
			if (viewModel.simPerformanceData != null) {
				initializeView();
			} else {
				showHideLayouts(false);
			}
		} else {
			getSimPerformanceFromServer(formId);
		}
		return simPerformanceLayout.getRoot();
	}

	/**
	 * Both the first load and every recalculation pass through here, so the arc always reflects
	 * the latest SimPerformance it was given.
	 */
	private void setOverallPerformance(SimPerformance mSimPerformance) {
		PerformanceArc performanceArc  = simPerformanceLayout.performanceArc;
		performanceArc.setMinimumWidth(10);
		performanceArc.setAnimDuration(2000);
		performanceArc.showValue(
				isTablet,
				mSimPerformance.getAssessmentScore(),
				mSimPerformance.getUsmleScore(),
				100,
				800, 0, true);
	}

	/**
	 * Rebuilds the whole list from scratch. Both headers are always added so that a collapsed
	 * section can be reopened. Example: with Subjects collapsed and Systems open, the list is the
	 * Subjects header, then the Systems header, then every div.
	 */
	private void showHideDivision() {
		mAdapter.resetListView();
		SimPerformanceDiv subjectSection = new SimPerformanceDiv();
		subjectSection.setDivName("Subjects");
		subjectSection.setSectionHeading(true);
		subjectSection.setSuperDivision(true);
		mAdapter.addSectionHeaderItem(subjectSection);

		if (isShowSuperDivision) {
			for (int i = 0; i < viewModel.simPerformanceData.getSuperDivList().size(); i++) {
				mAdapter.addItem(viewModel.simPerformanceData.getSuperDivList().get(i));
			}
		}

		SimPerformanceDiv systemSection = new SimPerformanceDiv();
		systemSection.setDivName("Systems");
		systemSection.setSectionHeading(true);
		systemSection.setSuperDivision(false);
		mAdapter.addSectionHeaderItem(systemSection);

		if (isShowSubDivision) {
			for (int i = 0; i < viewModel.simPerformanceData.getDivList().size(); i++) {
				mAdapter.addItem(viewModel.simPerformanceData.getDivList().get(i));
			}
		}
	}

	private void recalculatePerformance() {

		// When offline, no request is made.
		if (!viewModel.isNetworkAvailable(getContext())) {
			return;
		}

		viewModel.recalculateSimScore();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Hides any soft keyboard still open for the focused view when this screen appears.
		InputMethodManager inputManager = (InputMethodManager) subscriptionActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = subscriptionActivity.getCurrentFocus();

		if (view != null) {
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	private void getSimPerformanceFromServer(int formId) {

		if (!viewModel.isNetworkAvailable(getContext())) {
			return;
		}

		// The qBank id comes from the subscription; without one no request is sent.
		if (qbankApplication.getSubscription() == null) {
			return;
		}
		viewModel.getSimPerformance(qbankApplication.getSubscription().getqBankId(), formId);
	}

	private void initializeView() {
		showHideLayouts(true);
		// The name is appended from the static user info held by RestQbankClient.
		simPerformanceLayout.name.append(RestQbankClient.userInfo.getFirstName());
		simPerformanceLayout.name.append(" ");
		simPerformanceLayout.name.append(RestQbankClient.userInfo.getLastName());

		recalculateScore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					recalculatePerformance();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		if (viewModel.simPerformanceData != null) {
			// A new adapter is built on each call, taking the current orientation.
			mAdapter = new SimPerformanceAdapter(subscriptionActivity, isTablet, getResources().getConfiguration().orientation);
			showHideDivision();
			ListView superDivAndDivListView = simPerformanceLayout.divisionListView;
			superDivAndDivListView.setAdapter(mAdapter);
			superDivAndDivListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Only header rows toggle a section. The arrow shows up when collapsed and
					// down when expanded. sectionsTag is hidden on a collapse, then shown again if
					// either section is still open. Example: with both open, tapping Subjects
					// hides it, but Systems is still open, so the tag reappears. The tag stays
					// hidden only when both sections are collapsed.
					SimPerformanceDiv item = (SimPerformanceDiv) parent.getItemAtPosition(position);
					if (item != null && item.isSectionHeading()) {
						ImageView arrowImage = (ImageView) view.findViewById(R.id.divTrayUpDownImg);
						if (item.isSuperDivision()) {
							if (isShowSuperDivision) {
								isShowSuperDivision = false;
								arrowImage.setImageResource(R.drawable.up_arrow_gray);
								simPerformanceLayout.sectionsTag.setVisibility(View.GONE);
							} else {
								isShowSuperDivision = true;
								arrowImage.setImageResource(R.drawable.down_arrow_gray);
							}
						} else {
							if (isShowSubDivision) {
								isShowSubDivision = false;
								arrowImage.setImageResource(R.drawable.up_arrow_gray);
								simPerformanceLayout.sectionsTag.setVisibility(View.GONE);
							} else {
								isShowSubDivision = true;
								arrowImage.setImageResource(R.drawable.down_arrow_gray);
							}
						}

						if (isShowSuperDivision || isShowSubDivision) {
							simPerformanceLayout.sectionsTag.setVisibility(View.VISIBLE);
						}
					}
					// The list is rebuilt after every tap, including taps on non-header rows.
					showHideDivision();
				}
			});

			setOverallPerformance(viewModel.simPerformanceData);
		}
	}

	/**
	 * Hiding also removes the refresh button, but showing does not restore it; onCreateView is
	 * where it is made visible.
	 */
	private void showHideLayouts(boolean isVisible) {
		if (isVisible) {
			simPerformanceLayout.scoreReportDataLayout.setVisibility(View.VISIBLE);
		} else {
			simPerformanceLayout.scoreReportDataLayout.setVisibility(View.GONE);
			toolbar.findViewById(R.id.refreshScore).setVisibility(View.GONE);
		}
	}

}
