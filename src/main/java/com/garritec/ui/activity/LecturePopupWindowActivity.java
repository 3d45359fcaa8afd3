/*
 * Shows a lecture fragment inside a popup window and decides when the popup finishes. onCreate
 * sends the user to login if the application context is missing, then applies a theme, sizes the
 * window and attaches a pharmacy, split-video or standard lecture fragment chosen by product and
 * subscription. The close button, the back button and the Back key all go through
 * giveControlToFragment, which either hands the request to goBackInterface or calls backOrClose to
 * pop the back stack or finish with a result. onUserLeaveHint and onStop work out isActivtyExited;
 * when it is set, the fragment's registered ServiceListener is stopped and the next onResume
 * finishes the popup.
 */
package com.garritec.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.listeners.ServiceListener;
import com.garritec.ui.fragment.LectureFragment;
import com.garritec.ui.fragment.PharmacyLectureFragment;
import com.garritec.ui.fragment.SplitVideosLectureDetailFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

public class LecturePopupWindowActivity extends PopupWindowActivity{

	private QbankApplication qbankApplication;
	private LecturePopupWindowActivity lecturePopupWindowActivity;
	private boolean isTablet;
	/**
	 * Set by closeLecture and cleared by goBack; when true, backOrClose finishes even if fragments
	 * remain on the back stack.
	 */
	private boolean closeActivity;
	private QbankEnums.TopLevelProduct topLevelProduct;
	private int colorMode;
	private CustomTextView lectureViewtextHeader;
	private View parentView;
	/**
	 * Registered by the hosted fragment through setServiceListener and stopped once in onStop when
	 * the popup is really leaving.
	 */
	private ServiceListener listener;
	/** The is On user leave hint called. */
	private boolean isOnUserLeaveHintCalled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lecturePopupWindowActivity = this;
		if ((qbankApplication = CommonUtils.getApplicationContext(this)) == null) {
			Intent intent = new Intent(this, LoginActivityKotlin.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return;
		}
		isTablet = CommonUtils.isTablet(this);
		topLevelProduct = CommonUtils.getTopLevelProduct(lecturePopupWindowActivity);
		// Falls back to the WHITE color mode when the caller passes no "colorMode" extra.
		colorMode = getIntent().getIntExtra("colorMode", QbankEnums.ColorMode.WHITE.getColorModeId());
		if (getIntent().getBooleanExtra("HAS_UWORLD_INTERFACE", false)) {
			CommonUtils.setUWorldInterfaceColorTheme(this, colorMode);
		} else {
			CommonUtils.setCustomTheme(this, topLevelProduct, colorMode);
		}
		setContentView(R.layout.lecture_popup_window_activity);

		parentView = findViewById(R.id.lecture_popup_layout);
		CommonUtils.showHideGone(findViewById(R.id.close), topLevelProduct != QbankEnums.TopLevelProduct.CPA);
		CommonUtils.showHideGone(findViewById(R.id.closeLecturePopupCPA), topLevelProduct == QbankEnums.TopLevelProduct.CPA);
		CommonUtils.showHideGone(findViewById(R.id.tvLectureFeedback), topLevelProduct == QbankEnums.TopLevelProduct.CPA || topLevelProduct == QbankEnums.TopLevelProduct.NCLEX);

		if (parentView != null) {
			lectureViewtextHeader = (CustomTextView) parentView.findViewById(R.id.lectureViewtextHeader);
		}
		if(!isTablet){
			parentView.setFitsSystemWindows(true);
		}

		setLayoutSize();

		// On a fresh start the fragment is built from the intent extras. After recreation the
		// fragment manager has already restored it, so the restored instance is looked up by the
		// same tag that loadFragment uses. Both tag expressions must stay in step.
		if (savedInstanceState == null) {
			Fragment fragment;
			if (topLevelProduct == QbankEnums.TopLevelProduct.PHARMACY){
				fragment = new PharmacyLectureFragment();
			} else {
				if (CommonUtils.isNewCPA(qbankApplication.getSubscription().getqBankId())) {
					fragment = new SplitVideosLectureDetailFragment();
				} else {
					fragment = new LectureFragment();
				}
			}
			fragment.setArguments(getIntent().getExtras());
			loadFragment(fragment);
		} else {
			String tag = topLevelProduct == QbankEnums.TopLevelProduct.PHARMACY?
					PharmacyLectureFragment.TAG :
					(CommonUtils.isNewCPA(qbankApplication.getSubscription().getqBankId()))? SplitVideosLectureDetailFragment.TAG : LectureFragment.TAG;
			Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
			loadFragment(fragment);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isOnUserLeaveHintCalled = false;
		// isActivtyExited is set in onStop after a real exit, such as a Home press, so coming back
		// to the popup closes it instead of showing it again.
		if (isActivtyExited) {
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared on every pause; only onStop can set it again.
		isActivtyExited = false;
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		isActivtyExited = false;
		isOnUserLeaveHintCalled = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Example: a rotation gives false because the activity is changing configurations. A Home
		// press sets isOnUserLeaveHintCalled, so the following onStop gives true and the
		// listener's service is stopped.
		isActivtyExited = !isChangingConfigurations() && (isOnUserLeaveHintCalled
				|| isFinishing());
		if(isActivtyExited){
			// Only the three lecture fragment types are stopped, and the listener is dropped so it
			// is not stopped twice.
			if(listener != null && (listener instanceof LectureFragment || listener instanceof PharmacyLectureFragment
					|| listener instanceof SplitVideosLectureDetailFragment)){
				listener.stopService();
				listener = null;
			}
		}
	}

	/**
	 * Method to load fragment
	 *
	 * @param lectureFragment
	 *          LectureFragment
	 */
	private void loadFragment(Fragment lectureFragment) {
		if (!isFinishing()) {
			// commitAllowingStateLoss lets the replace go through even if state has already been
			// saved; the isFinishing check skips it when onCreate is finishing.
			getSupportFragmentManager()
					.beginTransaction()
					.replace(
							R.id.lecture_container_body,
							lectureFragment,
							topLevelProduct == QbankEnums.TopLevelProduct.PHARMACY ?
									PharmacyLectureFragment.TAG :
									(CommonUtils.isNewCPA(qbankApplication.getSubscription().getqBankId())? SplitVideosLectureDetailFragment.TAG : LectureFragment.TAG)).commitAllowingStateLoss();
		}
	}
	/**
	 * Method to set Layout size
	 */
	private void setLayoutSize() {
		// On tablets the root view gets 90% by 75% of the screen in portrait and 80% by 70% in
		// landscape, leaving a margin around the popup.
		if (isTablet) {
			int height;
			int width;

			/**
			 * Set the layout parms manually according to type of the window .
			 */
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				width = CommonUtils.getScaledWidth(0.9, this);
				height = CommonUtils.getScaledHeight(0.75, this);
			} else {
				width = CommonUtils.getScaledWidth(0.8, this);
				height = CommonUtils.getScaledHeight(0.7, this);
			}
			ViewGroup.LayoutParams params = parentView.getLayoutParams();

			params.width = width;
			params.height = height;
			parentView.setLayoutParams(params);
			parentView.invalidate();

		} else {
			Bundle bundle = getIntent().getExtras();
			// On phones, a popup opened from the test window for CPJE or NCLEX that starts in
			// portrait is forced into landscape.
			if(bundle.getBoolean("IS_FROM_TEST_WINDOW")
					&& (qbankApplication.getSubscription().getqBankId() == QbankEnums.QBANK_ID.CPJE.getQbankId()
					|| topLevelProduct == QbankEnums.TopLevelProduct.NCLEX)
					&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
		Window window = getWindow();
		// The window fills the screen, so the visible size comes from the root view's layout
		// params set above.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		window.setGravity(Gravity.CENTER_VERTICAL);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		if (isTablet) {
			parentView.setOnTouchListener(otl);
		}
	}

	/**
	 * Passes the feedback request to the current fragment; a pharmacy lecture fragment gets no
	 * call.
	 */
	public void navigateToFeedback(View view) {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(getCurrentFragment());
		if(fragment instanceof LectureFragment) {
			((LectureFragment) fragment).navigateToFeedBackWindowActivity();
		} else if (fragment instanceof SplitVideosLectureDetailFragment) {
			((SplitVideosLectureDetailFragment) fragment).navigateToFeedBackWindowActivity();
		}
	}
	/**
	 * THis will close the whole activity
	 * @param view view
	 */
	public void closeLecture(View view) { // NOSONAR
		// Forces a full close in backOrClose, but only if the request reaches it and is not taken
		// over by goBackInterface.
		closeActivity = true;
		giveControlToFragment();
	}

	private void closeActivity() {
		Intent intent = new Intent();
		// Tells the caller whether the popup closed because of a real exit detected in onStop.
		intent.putExtra("exitedFromResume", isActivtyExited);
		setResult(RESULT_OK, intent);
		finish();
	}
	/**
	 * This will go back to fragment if the backstack is not zero
	 * otherwise it will close the activity.
	 *
	 * @param view view
	 */
	public void goBack(View view) { // NOSONAR
		closeActivity = false;
		giveControlToFragment();
	}

	private void giveControlToFragment() {
		if (goBackInterface != null) {
			Bundle bundle = getIntent().getExtras();
			// From the test window, CPJE and NCLEX skip the fragment's own back handling and go
			// straight to backOrClose.
			if(bundle.getBoolean("IS_FROM_TEST_WINDOW")
					&& (qbankApplication.getSubscription().getqBankId() == QbankEnums.QBANK_ID.CPJE.getQbankId()
					|| topLevelProduct == QbankEnums.TopLevelProduct.NCLEX)) {
				backOrClose();
			} else {
				goBackInterface.goBack();
			}
		} else {
			backOrClose();
		}
	}

	@Override
	public void backOrClose() {
		try {
			FragmentManager fragmentManager = getSupportFragmentManager();
			int backStackEntryCount = fragmentManager.getBackStackEntryCount();
			// Example: with closeActivity false and two entries on the back stack, one entry is
			// popped; with zero entries the popup finishes.
			if (closeActivity || backStackEntryCount == 0) {
				closeActivity();
			} else {
				fragmentManager.popBackStack();
			}
		} catch (Exception e) {
			CommonUtils.logExceptionInCrashlytics(e);
		}
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The Back key is treated like the back button, with closeActivity false, and the event is
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack(getCurrentFocus());
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	public void setActivityHeader(String header) {
		// The header view stays null when the popup layout root was not found, so the text is
		// skipped.
		if(lectureViewtextHeader != null){
			lectureViewtextHeader.setText(header);
		}
	}

	@Override
	public void setServiceListener(ServiceListener listener) {
		this.listener = listener;
	}
}
