/*
 * Hosts the notebook list in a popup and returns the notebook state to the caller when it closes.
 * On first creation the intent extras are copied into a MyNotebookListViewModel, so that after
 * recreation the theme and screen state are read from the ViewModel rather than from the intent.
 * onCreate applies the theme, sizes the window, subscribes to the ViewModel's close event and adds
 * the list fragment only on first creation. Close and back requests check the ViewModel's current
 * notebook screen to decide between popping a fragment, signalling an edit in progress and
 * finishing. closeActivity writes the notebook data back as result extras.
 */
package com.garritec.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.garritec.R;
import com.garritec.bean.Notebook;
import com.garritec.databinding.MynotebookPopupActivityBinding;
import com.garritec.ui.fragment.MyNotebookListFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.MyNotebookListViewModel;

public class MyNotebookPopupActivity extends PopupWindowActivity {

	private boolean isTablet;
	private MyNotebookListViewModel listViewModel;
	private MynotebookPopupActivityBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (CommonUtils.getApplicationContext(this) == null) {
			Intent intent = new Intent(this, LoginActivityKotlin.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return;
		}

		// The ViewModel is keyed by its canonical class name, so fragments that ask for the same
		// key get the same instance.
		listViewModel = ViewModelProviders.of(this).get(MyNotebookListViewModel.class.getCanonicalName(),
				MyNotebookListViewModel.class);
		isTablet = CommonUtils.isTablet(this);
		// Extras are read only on first creation; after recreation the ViewModel already holds
		// these values.
		if(savedInstanceState == null) {
			listViewModel.colorMode = getIntent().getIntExtra("COLOR_MODE",
					QbankEnums.ColorMode.WHITE.getColorModeId());
			listViewModel.htmlToAdd = getIntent().getStringExtra("HTML_TO_ADD");
			listViewModel.savedNotebook = (Notebook) getIntent().getParcelableExtra("SAVED_NOTEBOOK");
			listViewModel.oldSelectedNotebookId = getIntent().getStringExtra("OLD_SELECTED_ID");
			// The add-content snackbar is enabled only when there is non-empty HTML to add.
			listViewModel.showAddContentSnackbar = !CommonUtils.isNullOrEmpty(listViewModel.htmlToAdd);
			listViewModel.isNoteListViewCollapsed = getIntent().getBooleanExtra("IS_NOTE_LIST_VIEW_COLLAPSED",
					false);
		}

		CommonUtils.setUWorldInterfaceColorTheme(this, listViewModel.colorMode);
		setupViews();
		initObservers();
		// After recreation the fragment manager restores the list fragment, so adding it again
		// would create a duplicate.
		if(savedInstanceState == null) {
			beginListFragmentTransaction();
		}
	}

	private void setupViews() {
		binding = MynotebookPopupActivityBinding.inflate(getLayoutInflater());
		View contentView = binding.getRoot();
		setContentView(contentView);

		// Tablets get a centered content view of 90% by 75% of the screen in portrait or 80% by
		// 70% in landscape. Phones instead show the back button.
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
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			params.width = width;
			params.height = height;
			contentView.setLayoutParams(params);
			contentView.invalidate();
			contentView.setOnTouchListener(otl);
		} else {
			View backButton = contentView.findViewById(R.id.back);
			CommonUtils.showHideGone(backButton, true);
		}

		Window window = getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	private void initObservers() {
		// Any close event from the ViewModel clears the saved resume data before finishing.
		listViewModel.onClosePopupActivityEvent.observe(this, new Observer<Void>() {
			@Override
			public void onChanged(Void unused) {
				listViewModel.clearResumeNotebookData();
				closeActivity();
			}
		});
	}

	private void beginListFragmentTransaction() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		MyNotebookListFragment listFragment = new MyNotebookListFragment();
		transaction.replace(R.id.container_body, listFragment);
		transaction.commitAllowingStateLoss();
	}

	public void closeWindow(View v) {
		// On a tablet, while a note is being created or edited, the popup does not close here. It
		// marks that a close was asked for and raises onSelectAnotherNoteWhileEdit, leaving the
		// close to whatever observes that event.
		if (isTablet && (listViewModel.currentNotebookScreen == QbankEnums.NotebookScreen.EDIT_CREATE_NEW_NOTE ||
				listViewModel.currentNotebookScreen == QbankEnums.NotebookScreen.EDIT_EXISTING_NOTE)) {
			listViewModel.isClosePopupActivity = true;
			listViewModel.onSelectAnotherNoteWhileEdit.call();
		} else {
		    listViewModel.clearResumeNotebookData();
		    closeActivity();
		}
	}

	public void goBack(View view) {
		if (goBackInterface != null) {
			goBackInterface.goBack();
		} else {
			backOrClose();
		}
	}

	@Override
	public void backOrClose() {
		try {
			FragmentManager fragmentManager = getSupportFragmentManager();
			int backStackEntryCount = fragmentManager.getBackStackEntryCount();
			// The && binds tighter than ||. A tablet closes only on the VIEW_NOTE screen, and a
			// phone closes only when the back stack is empty. In every other case one entry is
			// popped; for example, a tablet on a list screen pops even with zero entries.
			if (isTablet && listViewModel.currentNotebookScreen == QbankEnums.NotebookScreen.VIEW_NOTE
					|| (!isTablet && backStackEntryCount == 0)) {
				closeActivity();
			} else {
				fragmentManager.popBackStack();
			}
		} catch (Exception e) {
			CommonUtils.logExceptionInCrashlytics(e);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack(getCurrentFocus());
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// isActivtyExited is not assigned in this class; when it is set on resume, the popup
		// closes with its current data.
		if (isActivtyExited) {
			closeActivity();
		}
	}

	private void closeActivity() {
		Intent intent = new Intent();
		// The result keys differ from the input keys: HTML comes in as "HTML_TO_ADD" and goes out
		// as "NOTEBOOK_HTML_TO_ADD", and the id comes in as "OLD_SELECTED_ID" and goes out as
		// "OLD_SELECTED_NOTEBOOK_ID".
		intent.putExtra("exitedFromResume", isActivtyExited);
		intent.putExtra("SAVED_NOTEBOOK", listViewModel.savedNotebook);
		intent.putExtra("NOTEBOOK_HTML_TO_ADD", listViewModel.htmlToAdd);
		intent.putExtra("OLD_SELECTED_NOTEBOOK_ID", listViewModel.oldSelectedNotebookId);
		intent.putExtra("IS_NOTE_LIST_VIEW_COLLAPSED", listViewModel.isNoteListViewCollapsed);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Hides all eight toolbar actions, so a caller can then show only the ones its screen needs.
	 */
	public void hideAllToolbarOptions() {
		CommonUtils.showHideGone(binding.editButton, false);
		CommonUtils.showHideGone(binding.deleteButton, false);
		CommonUtils.showHideGone(binding.cancelBtn, false);
		CommonUtils.showHideGone(binding.saveBtn, false);
		CommonUtils.showHideGone(binding.addButton, false);
		CommonUtils.showHideGone(binding.ellipsisButton, false);
		CommonUtils.showHideGone(binding.doneTextView, false);
		CommonUtils.showHideGone(binding.restoreButton, false);
	}
}
