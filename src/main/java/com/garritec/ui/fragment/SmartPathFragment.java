/*
 * Shows Smartpath statistics in a list, with a status filter and an info tooltip in the toolbar.
 * onCreate caches the activity, the tablet flag and the application object. onCreateView sets the
 * toolbar title and shows the filter button, wired to this fragment's onClick. onActivityCreated
 * then gets the activity-scoped view model, starts the stats request, attaches an initially empty
 * adapter that shares the view model, and shows errors as dialogs. The filter popup lists one row
 * per status type and passes a tapped row to the view model. Taps on list items arrive through the
 * ItemClickListener callback and open a dialog for that lecture id.
 */
package com.garritec.ui.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.tooltips.ViewToolTip;
import com.garritec.databinding.SmartPathFragmentBinding;
import com.garritec.recycleradapters.SmartPathStatsRecyclerAdapter;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.filter.ItemClickListener;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.GetSmartpathStatsViewModel;

import java.util.ArrayList;

/**
 * The single-argument onClick handles the toolbar filter button; the two-argument onClick receives
 * item taps from the adapter.
 */
public class SmartPathFragment extends Fragment implements ItemClickListener,
		View.OnClickListener {
	/**
	 * Registered with the parent activity as the current fragment's tag.
	 */
	public static final String TAG = "SmartPathFragment";
	private LayoutInflater inflater;
	private Toolbar toolbar;
	private LinearLayout notesSortByLayout;
	/**
	 * Filter popup, rebuilt on every tap of the filter button.
	 */
	private PopupWindow pw;
	private View popupView;
	private QbankApplication qbankApplication;
	private SubscriptionActivity subscriptionActivity;
	private SmartPathFragmentBinding binding;
	private SmartPathStatsRecyclerAdapter smartPathStatsRecyclerAdapter;
	private GetSmartpathStatsViewModel smartpathStatsViewModel;
	private ImageView sortByBtn;
	private View toolTipCustomView;
	/**
	 * The tooltip currently open, kept so that a second tap on the info icon closes it instead of
	 * opening another.
	 */
	private ViewToolTip.TooltipView tooltipView;
	private boolean isTablet;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		subscriptionActivity = (SubscriptionActivity) getActivity();
		isTablet = CommonUtils.isTablet(subscriptionActivity);
		qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
		subscriptionActivity.getSupportActionBar().setTitle("Smartpath");
		CommonUtils.hideAllToolbarOptions(subscriptionActivity);
		sortByBtn = (ImageView) toolbar.findViewById(R.id.filterByBtn);
		CommonUtils.showHideGone(sortByBtn, true);
		sortByBtn.setOnClickListener(this);

		binding = SmartPathFragmentBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Skips all setup once the activity is gone or finishing.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}

		// The info icon is optional in the toolbar; when it is present, each tap toggles the
		// tooltip.
		if (toolbar.findViewById(R.id.cpaScoreAnswerInfo) != null) {
			toolbar.findViewById(R.id.cpaScoreAnswerInfo).setVisibility(View.VISIBLE);
			toolbar.findViewById(R.id.cpaScoreAnswerInfo).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (tooltipView != null && tooltipView.isShowing()) {
						tooltipView.close();
					} else {
						showToolTip(v);
					}
				}
			});
		}

		((ParentActivity) getActivity()).setCurrentFragment(TAG);

		// Scoped to the activity by class name. The stats request is issued each time this
		// callback runs, and the filter popup needs this view model, so it must exist before the
		// popup opens.
		smartpathStatsViewModel = ViewModelProviders.of(getActivity()).get(GetSmartpathStatsViewModel.class.getCanonicalName(), GetSmartpathStatsViewModel.class);
		smartpathStatsViewModel.initialize(qbankApplication.getApiService());
		smartpathStatsViewModel.getSmartpathStats();
		binding.setSmartpathViewModel(smartpathStatsViewModel);

		smartPathStatsRecyclerAdapter = new SmartPathStatsRecyclerAdapter(getActivity(), new ArrayList<>(0), smartpathStatsViewModel, isTablet, CommonUtils.getDeviceType(subscriptionActivity));
		binding.smartpathRecyclerView.setAdapter(smartPathStatsRecyclerAdapter);
		binding.smartpathRecyclerView.setLayoutManager(new LinearLayoutManager(binding.smartpathRecyclerView.getContext(), RecyclerView.VERTICAL, false));
		smartPathStatsRecyclerAdapter.setClickListener(this);

		if (binding.performanceHeaderLayout != null) {
			binding.performanceHeaderLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flips the view model's header-expanded flag on each tap.
					if (smartpathStatsViewModel.isPerformanceHeaderExpanded.get()) {
						smartpathStatsViewModel.isPerformanceHeaderExpanded.set(false);
					} else {
						smartpathStatsViewModel.isPerformanceHeaderExpanded.set(true);
					}
				}
			});
		}

		// Tied to the view lifecycle, so this observer stops when the fragment's view is
		// destroyed.
		smartpathStatsViewModel.exception.observe(getViewLifecycleOwner(), new Observer<CustomException>() {
			@Override
			public void onChanged(@Nullable CustomException exception) {
				if (CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager())) {
					return;
				}

				if (exception != null) {
					CustomDialogFragment customDialogFragment = new CustomDialogFragment();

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
	}

	@Override
	public void onClick(View v) {
		// Only a view whose tag equals "FILTER_BY" opens the popup. The screen is dimmed here and
		// undimmed when the popup is dismissed.
		if (v.getTag().equals("FILTER_BY")) {
			CommonUtils.dimLayout(subscriptionActivity);
			smartPathSortBy(v);
		}
	}

	private void smartPathSortBy(View anchorView) {
		inflater = (LayoutInflater) subscriptionActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(R.layout.notes_header_list, null, false);
		TextView notesSortByTextView = (TextView) popupView
				.findViewById(R.id.notesSortByTextView);
		notesSortByTextView.setText("Filter By");
		notesSortByLayout = (LinearLayout) popupView
				.findViewById(R.id.notesSortByLayout);
		inflateSortByLayout(notesSortByLayout);
		// Popup width is a fraction of the screen width: 0.37 on 10-inch tablets, 0.5 on other
		// tablets and 0.7 on phones.
		int width;
		if (isTablet) {
			if (QbankEnums.DEVICE_TYPE.TABLET_10_INCH
					.equals(CommonUtils.getDeviceType(subscriptionActivity))) {
				width = CommonUtils.getScaledWidth(0.37, subscriptionActivity);
			} else {
				width = CommonUtils.getScaledWidth(0.5, subscriptionActivity);
			}
		} else {
			width = CommonUtils.getScaledWidth(0.7, subscriptionActivity);
		}
		// A new focusable popup is created on each call, and the filter rows are rebuilt from the
		// current selection.
		pw = new PopupWindow(popupView, width,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.showAsDropDown(anchorView, 26, 26);
		pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				CommonUtils.undimLayout(subscriptionActivity);
			}
		});
	}

	private void inflateSortByLayout(LinearLayout sortByLayout) {
		// One row per status type. Each row's view id is the status type id, and its radio button
		// is marked selected when that id equals the view model's filterBySelectedPosition. The
		// row views are inflated with the inflater field, so smartPathSortBy must assign it before
		// calling this.
		for (QbankEnums.CpaStatusTypes statusType : QbankEnums.CpaStatusTypes.values()) {
			View listView = inflater.inflate(R.layout.list_view, null);
			listView.setId(statusType.getStatusTypeId());
			listView.setTag("smartpath_filter_by");
			TextView label = (TextView) listView.findViewById(R.id.label);
			ImageView image = (ImageView) listView.findViewById(R.id.image);
			label.setText(statusType.getStatusTypeDesc());
			image.setImageResource(CommonViewUtils.getCpaStatusTypeImg(statusType.getStatusTypeId()));
			View listViewRadioButton = listView.findViewById(R.id.listViewRadioButton);
			CommonUtils.showHideGone(listViewRadioButton, true);
			CommonUtils.showHideGone(listView.findViewById(R.id.image), true);

			if (statusType.getStatusTypeId() == smartpathStatsViewModel.filterBySelectedPosition) {
				listViewRadioButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_selected));
			} else {
				listViewRadioButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.radiobutton_unselected));
			}

			listView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the tapped row, whose id is its status type id, together with the
					// whole popup layout to applyFilters, then refreshes the entire list.
					smartpathStatsViewModel.applyFilters(v, notesSortByLayout);
					smartPathStatsRecyclerAdapter.notifyDataSetChanged();
				}
			});
			sortByLayout.addView(listView);
		}
	}

	/**
	 * Text-only tooltip below the anchor. Its width is capped at 500 on tablets and given 0 on
	 * phones, and it stays open until clicked.
	 */
	private void showToolTip(View anchor, CharSequence description) {

		final int maxWidth = (isTablet) ? 500 : 0;
		final int textColor = getResources().getColor(R.color.dark_gray);
		final int colorValue = getResources().getColor(R.color.white);

		tooltipView = ViewToolTip.on(anchor).position(ViewToolTip.Position.BOTTOM).textColor(textColor).color(colorValue)
				.corner(10).toolTipWidth(maxWidth).withShadow(true)
				.clickToHide(true).autoHide(false, 0).animation(new ViewToolTip.FadeTooltipAnimation(500))
				.text(description).show();
	}

	/**
	 * Tooltip built from a custom layout, with a shadow offset of 30 on phones and 20 on tablets.
	 */
	private void showToolTip(View anchor) {

		int dx = 30;
		int dy = 30;

		if (isTablet) {
			dx = 20;
			dy = 20;
		}

		final int backgroundColor = getResources().getColor(R.color.background_white);
		LayoutInflater layoutInflater = getLayoutInflater();

		// The custom view is inflated once and reused. A view can have only one parent, so before
		// reuse it is removed from the container of the previous tooltip.
		if (toolTipCustomView == null) {
			toolTipCustomView = layoutInflater.inflate(R.layout.cpa_score_answer_info_tooltip_layout, null);
		} else {
			ViewGroup contentParent = (ViewGroup) toolTipCustomView.getParent();
			contentParent.removeView(toolTipCustomView);
		}

		tooltipView = ViewToolTip.on(anchor).position(ViewToolTip.Position.BOTTOM)
				.customView(toolTipCustomView).color(backgroundColor).corner(15).shadowDetails(dx, dy)
				.withShadow(true).clickToHide(true).autoHide(false, 0)
				.animation(new ViewToolTip.FadeTooltipAnimation(500)).show();
	}

	@Override
	public void onClick(View view, int spLectureId) {
		// Nothing opens while a custom dialog is showing in either this fragment's manager or the
		// activity's.
		if (CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager()) || CommonUtils.isCustomDialogAlreadyShowing(subscriptionActivity.getSupportFragmentManager())) {
			return;
		}

		CustomDialogFragment customDialogFragment = new CustomDialogFragment();
		// A dialog with no buttons, given the tapped lecture id as its SP_LECTURE_ID argument.
		customDialogFragment.setDialogKey(4);
		customDialogFragment.setDisplayNegativeButton(false);
		customDialogFragment.setDisplayPositiveButton(false);
		Bundle bundle = new Bundle();
		bundle.putInt("SP_LECTURE_ID", spLectureId);
		customDialogFragment.setArguments(bundle);
		customDialogFragment.show(subscriptionActivity);
	}
}
