/*
 * Shows the notes that matched an advanced search, using a MyNotebookListViewModel shared through
 * the host activity. Once the activity exists it binds the view model, attaches the results
 * adapter and registers observers. It then either writes a result count (tablet) or wires up an
 * inline SearchView (phone), whose submits ask the view model to filter; the completion event
 * refreshes the adapter. Tapping a note replaces the container with MyNotebookViewFragment. An
 * undo snackbar for a pending operation is rebuilt from the view model's currentNoteOperation and
 * countdown, and dismissSnackbar also stops the view model's undo timer thread.
 */
package com.garritec.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.garritec.R;
import com.garritec.bean.Notebook;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.databinding.FragmentMynotebookSearchViewListBinding;
import com.garritec.databinding.NotebookUndoSnackbarBinding;
import com.garritec.listeners.GoBackInterface;
import com.garritec.ui.activity.MyNotebookPopupActivity;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.filter.MyNotebookAdvancedSearchListAdapter;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.MyNotebookListViewModel;

import java.util.ArrayList;

import javax.annotation.Nonnull;

public class MyNotebookSearchListFragment extends Fragment implements GoBackInterface {

	private FragmentMynotebookSearchViewListBinding fragmentMynotebookSearchViewListBinding;
	/**
	 * Obtained with an explicit key from the activity's ViewModelProvider, so every fragment of
	 * the same activity using that key gets this same instance with its query, matches and pending
	 * operation.
	 */
	private MyNotebookListViewModel listViewModel;
	/**
	 * Reported to ParentActivity as the current fragment name.
	 */
	public static final String TAG = "MyNotebookSearchList";
	private MyNotebookAdvancedSearchListAdapter searchAdapter;
	/**
	 * At most one undo snackbar is held; makeSnackbar dismisses any earlier one before building a
	 * new one.
	 */
	public Snackbar undoNoteSnackBar = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentMynotebookSearchViewListBinding = FragmentMynotebookSearchViewListBinding.inflate(inflater, container, false);
		return fragmentMynotebookSearchViewListBinding.getRoot();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Setup is skipped when the activity is gone or finishing; later callbacks assume
		// listViewModel was set here.
		if (getActivity() != null && !getActivity().isFinishing()) {
			((ParentActivity) getActivity()).setCurrentFragment(TAG);
			listViewModel = ViewModelProviders.of(getActivity()).get(MyNotebookListViewModel.class.getCanonicalName(), MyNotebookListViewModel.class);
			listViewModel.currentNotebookScreen = QbankEnums.NotebookScreen.SEARCH_LIST_VIEW;
			fragmentMynotebookSearchViewListBinding.setViewmodel(listViewModel);
			fragmentMynotebookSearchViewListBinding.searchNoteList.setLayoutManager(new LinearLayoutManager(getContext()));
			searchAdapter = new MyNotebookAdvancedSearchListAdapter(listViewModel);
			fragmentMynotebookSearchViewListBinding.searchNoteList.setAdapter(searchAdapter);
			initializeObservers();
			displayToolBarIcons();
			// Tablets only show a count; the word is plural only when there is more than one
			// match, e.g. 3 gives "notes" and 1 gives "note".
			if(listViewModel.isTablet) {
				fragmentMynotebookSearchViewListBinding.searchCount.setText(getResources().getString(R.string.notebook_search_results, listViewModel.matchNoteIds.size(), (listViewModel.matchNoteIds.size() > 1 ? "notes" : "note")));
			}else {
				initializeMobileViews();
			}
		}
	}

	private void initializeMobileViews() {
		final SearchView searchView = fragmentMynotebookSearchViewListBinding.searchView;
		if (searchView != null) {
			// Restores the saved query with submit false, so showing the view again does not rerun
			// the search.
			searchView.setQuery(listViewModel.searchQuery, false);
			ImageView magIcon = searchView.findViewById(androidx.appcompat.R.id.search_mag_icon);
			ImageView closeIcon = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
			if (magIcon != null) {
				// These sizes are raw pixels, while the close icon below uses 35dp converted to
				// pixels.
				magIcon.setPadding(10,10,10,10);
				magIcon.getLayoutParams().height = 75;
				magIcon.getLayoutParams().width = 75;
				magIcon.requestLayout();
				magIcon.setImageResource(R.drawable.searchview_custom_search_icon);
				magIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The magnifier acts as a submit button with the same rules as
						// onQueryTextSubmit: a single trimmed character is ignored and a query
						// equal to the current one only closes the keyboard. An empty query just
						// clears focus.
						if (!CommonUtils.isNullOrEmpty(searchView.getQuery().toString())) {
							if(searchView.getQuery().toString().trim().length() == 1) {
								return;
							}
							if (!CommonUtils.isNullOrEmpty(listViewModel.searchQuery) && searchView.getQuery().toString().trim().equals(listViewModel.searchQuery.trim())) {
								CommonUtils.closeKeyBoard(getActivity());
								return;
							}
							listViewModel.setFilteredListForAdvanceSearch(searchView.getQuery().toString(), true);
						}
						searchView.clearFocus();
					}
				});
			}
			if (closeIcon != null) {
				closeIcon.setColorFilter(getResources().getColor(R.color.grey_949494, null));
				closeIcon.getLayoutParams().height = (int)CommonUtils.convertDpToPixel(getResources(),35f);
				closeIcon.getLayoutParams().width = (int)CommonUtils.convertDpToPixel(getResources(),35f);
				closeIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clears the pending undo operation, then empties the query, which
						// SearchView reports to onQueryTextChange below; in search mode that
						// closes this screen.
						dismissSnackbar(true);
						if(searchView != null) {
							searchView.setQuery("", false);
						}

					}
				});
			}
			// White mode recolours both the search bar and the main layout, sepia only the search
			// bar; other modes keep the layout's colours.
			if(listViewModel.colorMode == QbankEnums.ColorMode.WHITE.getColorModeId()) {
				fragmentMynotebookSearchViewListBinding.searchView.setBackgroundColor(getResources().getColor(R.color.bottom_divider,null));
				fragmentMynotebookSearchViewListBinding.mainLayout.setBackgroundColor(getResources().getColor(R.color.white,null));

			}else if (listViewModel.colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()){
				fragmentMynotebookSearchViewListBinding.searchView.setBackgroundColor(getResources().getColor(R.color.notebook_search_view_background,null));
			}

			searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean b) {
					if (b == true) {
						CommonUtils.showKeyboard(getActivity());
					}
				}
			});
			searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				@Override
				public boolean onQueryTextSubmit(final String query) {
					if (!CommonUtils.isNullOrEmpty(query)) {
						// A trimmed length of one, e.g. "a ", is ignored and focus stays, so the
						// keyboard remains open.
						if(query.trim().length() == 1) {
							return true;
						}

						if (!CommonUtils.isNullOrEmpty(listViewModel.searchQuery) && query.trim().equals(listViewModel.searchQuery.trim())) {
							CommonUtils.closeKeyBoard(getActivity());
							return true;
						}
						listViewModel.setFilteredListForAdvanceSearch(query,true);
						searchView.clearFocus();
					}
					return true;
				}

				@Override
				public boolean onQueryTextChange(String newText) {
					// Emptying the text while the view model is in search mode leaves this screen
					// via backOrClose.
					if (newText.isEmpty() && listViewModel.isSearchMode.get()) {
						((ParentActivity) getActivity()).backOrClose();

					}

					return true;
				}

			});
		}

		// On view recreation the snackbar for a pending operation is shown again, except for
		// MoveTo.
		if(listViewModel.currentNoteOperation != null && listViewModel.currentNoteOperation != MyNotebookListViewModel.NoteOperationType.MoveTo) {
			makeSnackbar(listViewModel.currentNoteOperation).show();
		}
	}

	private void initializeObservers() {

		// Observers use the view lifecycle owner, so they detach when the view is destroyed rather
		// than the fragment.
		listViewModel.onViewNote.observe(getViewLifecycleOwner(), new Observer<String>() {
			@Override
			public void onChanged(String noteId) {
				// Clears any pending undo before navigating away to the note.
				dismissSnackbar(true);
				handleOnClickViewNotebook(noteId);
			}
		});

		listViewModel.onAdvancedSearchCompleteEvent.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean goToSearchViewList) {
				// Filtering replaces the match list, so the whole adapter is refreshed.
				searchAdapter.notifyDataSetChanged();
				fragmentMynotebookSearchViewListBinding.searchView.clearFocus();

			}
		});

		listViewModel.onUndoDeleteCallCompletedFromViewNotebookEvent.observe(getViewLifecycleOwner(), new Observer<Void>() {
			@Override
			public void onChanged(Void aVoid) {

				// An undo started from the note view restores a note, so the list is redrawn.
				searchAdapter.notifyDataSetChanged();

			}
		});
	}

	/**
	 * Hosts differ: one has a toolbar, the other is a MyNotebookPopupActivity with a
	 * header_layout. In both the ellipsis button's visibility follows isTablet, and in the toolbar
	 * case the link button's does too.
	 */
	private void displayToolBarIcons() {
		if(getActivity() == null) {
			return;
		}
		View header;
		if(getActivity().findViewById(R.id.toolbar) == null) {
			((MyNotebookPopupActivity) getActivity()).hideAllToolbarOptions();
			header = getActivity().findViewById(R.id.header_layout);
		}else {
			CommonUtils.hideAllToolbarOptions(getActivity());
			header = getActivity().findViewById(R.id.toolbar);
			CommonUtils.showHideGone(header.findViewById(R.id.linkButton), listViewModel.isTablet);
		}
		CommonUtils.showHideGone((CustomTextView)header.findViewById(R.id.ellipsisButton), listViewModel.isTablet);
	}


	private Snackbar makeSnackbar(MyNotebookListViewModel.NoteOperationType undoType) {
		if (undoNoteSnackBar != null) {
			undoNoteSnackBar.dismiss();
			undoNoteSnackBar = null;
		}
		// Stored so the undo click and view recreation know which operation is pending.
		listViewModel.currentNoteOperation = undoType;
		// Only Delete has a message; other operations show an empty one.
		String message = "";
		if (undoType == MyNotebookListViewModel.NoteOperationType.Delete) {
			message = "Deleted Successfully";
		}

		// Duration is the countdown in seconds times 1000, e.g. 5 gives 5000 ms; the text is empty
		// because the custom layout below supplies it.
		undoNoteSnackBar = Snackbar.make(fragmentMynotebookSearchViewListBinding.getRoot(), "", listViewModel.countDownTimerObservable.get() * 1000);
		Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) undoNoteSnackBar.getView();
		// Padding is removed so the custom layout fills the whole snackbar.
		snackbarLayout.setPadding(0, 0, 0, 0);

		// Custom undo layout replaces the default snackbar content
		NotebookUndoSnackbarBinding binding = NotebookUndoSnackbarBinding.inflate(getLayoutInflater());
		binding.setMessage(message);
		// Passing the observable lets the shown countdown update as the timer ticks.
		binding.setCountdownTimer(listViewModel.countDownTimerObservable);

		binding.undo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Once the countdown reaches 0 undo only closes the snackbar. Otherwise, and only
				// for Delete, the deleted note is restored. dismissSnackbar(false) keeps the
				// operation data so currentNoteOperation can still be read here.
				if (listViewModel.countDownTimerObservable.get() == 0) {
					dismissSnackbar(false);
				} else {
					dismissSnackbar(false);
					if (listViewModel.currentNoteOperation == MyNotebookListViewModel.NoteOperationType.Delete) {
						listViewModel.deleteUndoDeleteNote(listViewModel.deletedNote, QbankEnums.notebookActionType.UNDO_DELETE,true);
					}
				}
			}
		});

		binding.dismiss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissSnackbar(true);
				// Clearing the operation stops the snackbar from being shown again when the view
				// is recreated.
				listViewModel.currentNoteOperation = null;
			}
		});

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		snackbarLayout.addView(binding.getRoot(), lp);

		return undoNoteSnackBar;

	}

	/**
	 * The flag decides whether the view model's pending-operation data is cleared as well as the
	 * snackbar and timer.
	 */
	private void dismissSnackbar(boolean isClearNoteOperation) {
		if (undoNoteSnackBar != null && undoNoteSnackBar.isShown()) {
			undoNoteSnackBar.dismiss();
		}

		// The timer thread is stopped if still running and its reference dropped in every case, so
		// a later undo sees no timer.
		if (listViewModel.undoTimerThread != null && listViewModel.undoTimerThread.isAlive()) {
			listViewModel.undoTimerThread.stopThread();
		}
		listViewModel.undoTimerThread = null;

		if (isClearNoteOperation) {
			listViewModel.clearNoteOperationData();

		}
	}


	private void handleOnClickViewNotebook(@Nonnull String noteId) {
        // Pending HTML to insert switches the note view into add-content mode.
        if(!CommonUtils.isNullOrEmpty(listViewModel.htmlToAdd)) {
            listViewModel.isAddContentHereMode = true;
        }
		beginViewNotebookFragment(noteId);
	}

	private void beginViewNotebookFragment(String noteId) {
		// Navigation only happens for an id present in allNotebookMap with a non-null value; other
		// ids do nothing.
		if (getActivity() != null && listViewModel.allNotebookMap.containsKey(noteId)
				&& listViewModel.allNotebookMap.get(noteId) != null) {
			listViewModel.selectedNotebookId.set(noteId);
			ArrayList<Notebook> notebookList = new ArrayList<>();
			// The note view gets a one-element list and position 0, so it shows only this note.
			notebookList.add((Notebook) listViewModel.allNotebookMap.get(noteId));
			FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
			Fragment fragment = new MyNotebookViewFragment();

			Bundle arguments = new Bundle();
			arguments.putParcelableArrayList("NOTEBOOK_ADAPTER_LIST", (ArrayList<? extends Parcelable>) notebookList);
			arguments.putInt("ADAPTER_POSITION", 0);
			fragment.setArguments(arguments);
			// Replacing with a back-stack entry lets back return to this list.
			// commitAllowingStateLoss does not throw after state is saved, but the change can be
			// lost on restore.
			transaction.replace(R.id.container_body, fragment, "MyNotebookView");
			transaction.addToBackStack(null);
			transaction.commitAllowingStateLoss();
		}



	}

	@Override
	public void goBack() {
		if (getActivity() != null) {
			((ParentActivity) getActivity()).backOrClose();
			// The snackbar and pending operation are cleared after leaving.
			dismissSnackbar(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered as the back handler while resumed; onDestroy unregisters it.
		if (getActivity() != null) {
			((ParentActivity) getActivity()).setGoBackInterface(MyNotebookSearchListFragment.this);
		}
	}


	@Override
	public void onPause() {
		super.onPause();
		if (getActivity() != null) {
			// Hides the keyboard whenever the fragment leaves the foreground.
			CommonUtils.closeKeyBoard(getActivity());
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		if (getActivity() != null) {
			((ParentActivity) getActivity()).setGoBackInterface(null);
		}
	}
}
