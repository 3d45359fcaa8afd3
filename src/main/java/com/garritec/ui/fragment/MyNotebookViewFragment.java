/*
 * Shows notebook notes one at a time in a swipeable pager and drives the toolbar actions (edit,
 * delete, restore, move) for whichever note is current. A fragment-scoped view model holds the
 * pager's note list and position. An activity-scoped list view model holds the full notebook map,
 * the selected note id and the delete, undo and restore requests. onActivityCreated must run
 * first: it reads the list and position from the arguments, builds the adapter and page listener,
 * then registers observers so that later fetch, delete and undo completions update the pager and
 * toolbar. A delete starts an undo timer and an undo snackbar; undoing or dismissing goes back
 * through the view models and clears the shared undo state.
 */
package com.garritec.ui.fragment;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.garritec.R;
import com.garritec.bean.Notebook;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.databinding.FragmentMynotebookViewBinding;
import com.garritec.databinding.NotebookMoreOptionsBinding;
import com.garritec.databinding.NotebookUndoSnackbarBinding;
import com.garritec.listeners.GoBackInterface;
import com.garritec.ui.activity.MyNotebookPopupActivity;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.filter.MyNotebookViewPagerAdapter;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.MyNotebookListViewModel;
import com.garritec.viewmodel.MyNotebookViewNoteViewModel;
import com.garritec.viewpager.CustomViewPager;

import java.util.ArrayList;

public class MyNotebookViewFragment extends Fragment implements GoBackInterface {

    /**
     * Registered with the parent activity as its current fragment in onActivityCreated.
     */
    public static final String TAG = "MyNotebookView";
    private FragmentMynotebookViewBinding binding;
    private MyNotebookViewNoteViewModel viewNoteViewModel;
    private MyNotebookListViewModel listViewModel;
    private QbankApplication qbankApplication;
    private boolean isTablet;
    private CustomViewPager viewPager;
    private MyNotebookViewPagerAdapter viewRecyclerAdapter;
    /**
     * Kept as a field so onDestroy can remove the same listener instance that was added.
     */
    private ViewPager.OnPageChangeListener onPageChangeCallback;
    /**
     * Only one undo snackbar exists at a time: makeSnackbar dismisses and replaces any earlier
     * one, and onPause dismisses it.
     */
    public Snackbar undoNoteSnackbar = null;
    private SharedPreferences preferences;
    /**
     * Held so the move and delete handlers can close the sheet before they act.
     */
    private BottomSheetDialog moreOptionBottomSheetDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The application object is read once here; onActivityCreated later hands its API service
        // to the note view model.
        super.onCreate(savedInstanceState);
        if (this.getActivity() != null)
            qbankApplication = CommonUtils.getApplicationContext(this.getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept because the pager, the go-back layout and the snackbar's parent view
        // are all read from it later.
        binding = FragmentMynotebookViewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Setup is skipped when the fragment is detached or its activity is finishing, which
        // leaves the view models, adapter and pager fields null.
        if (getActivity() == null || (getActivity() != null && getActivity().isFinishing()))
            return;

        isTablet = CommonUtils.isTablet(getActivity());
        // The default preferences store the id of the last visited note each time a page is
        // selected.
        preferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());

        ((ParentActivity) getActivity()).setCurrentFragment(TAG);

        // fragment-scoped viewmodel for the displayed notes
        viewNoteViewModel = ViewModelProviders.of(this).get(MyNotebookViewNoteViewModel.class.getCanonicalName(), MyNotebookViewNoteViewModel.class);
        viewNoteViewModel.initializeApiService(qbankApplication.getApiService());

        // activity-scoped viewmodel shared with the notebook list
        listViewModel = ViewModelProviders.of(getActivity()).get(MyNotebookListViewModel.class.getCanonicalName(), MyNotebookListViewModel.class);
        // Marks the shared screen state so other screens using the same list view model can see
        // that the view-note screen is active.
        listViewModel.currentNotebookScreen = QbankEnums.NotebookScreen.VIEW_NOTE;

        // first launch: read the note list and position from the arguments
        if (savedInstanceState == null && getArguments() != null) {
            // The arguments are read only on a first launch; after recreation the fragment-scoped
            // view model still holds the list and position, so they are not applied again.
            if (getArguments().containsKey("NOTEBOOK_ADAPTER_LIST")) {
                ArrayList<Notebook> notebooks = getArguments().getParcelableArrayList("NOTEBOOK_ADAPTER_LIST");
                viewNoteViewModel.setNotebookPagerAdapterList(notebooks);
            }
            if (getArguments().containsKey("ADAPTER_POSITION")) {
                // The argument position is used only while the view model still holds the -1
                // placeholder, so a position already set wins; for example, an argument of 3 with
                // adapterPosition already 5 keeps 5.
                if (viewNoteViewModel.adapterPosition == -1)
                    viewNoteViewModel.adapterPosition = getArguments().getInt("ADAPTER_POSITION");
            }
        }

        if (!CommonUtils.isNullOrEmpty(viewNoteViewModel.notebookPagerAdapterList)) {
            // adapterPosition must be a valid index into the list at this point, or get throws.
            String notebookId = viewNoteViewModel.notebookPagerAdapterList.get(viewNoteViewModel.adapterPosition).getId();
            // The current note is looked up by id in the shared map, so the view model loads the
            // map's copy rather than the one passed in the arguments.
            viewNoteViewModel.getNotebook(listViewModel.allNotebookMap.get(notebookId));
        }

        binding.setViewmodel(viewNoteViewModel);
        // The search flag is passed as a plain boolean, so the binding gets the value it holds at
        // this moment.
        binding.setIsSearchMode(listViewModel.isSearchMode.get());

        // set the adapter
        viewPager = binding.viewPager;
        // The adapter gets both view models, so each page can read notes from the pager list and
        // shared state from the list view model.
        viewRecyclerAdapter = new MyNotebookViewPagerAdapter(viewNoteViewModel, listViewModel);

        // perform set adapter operations
        viewPager.setAdapter(viewRecyclerAdapter);
        onPageChangeCallback = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The toolbar is refreshed on every scroll callback, using the position that
                // onPageSelected last recorded.
                displayToolBarIcons();
            }

            @Override
            public void onPageSelected(int position) {
                // The selected position is recorded first, because displayToolBarIcons and the
                // edit action read the current note through adapterPosition.
                viewNoteViewModel.adapterPosition = position;
                Notebook selectedNotebook = viewNoteViewModel.notebookPagerAdapterList.get(position);
                // The id is saved under a fixed preference key with apply, which writes in the
                // background without blocking the page change.
                preferences.edit().putString("last_visit_notebook_id_preference_key", selectedNotebook.getId()).apply();
                // Publishing the selection lets the delete and restore dialogs, which read
                // selectedNotebookId, act on the note now on screen.
                listViewModel.selectedNotebookId.set(selectedNotebook.getId());

                // A null note text marks a note whose content has not been loaded yet, so only
                // such pages trigger a fetch from the shared map entry.
                if (selectedNotebook.getNoteText() == null) {
                    // fetch the live updated notebook, when selected
                    viewNoteViewModel.getNotebook(listViewModel.allNotebookMap.get(selectedNotebook.getId()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };

        // Set the current list item in the View Pager
        final int finalAdapterPosition = viewNoteViewModel.adapterPosition;

        // The listener is added before the posted setCurrentItem runs, so the initial jump reaches
        // onPageSelected whenever the page changes.
        viewPager.addOnPageChangeListener(onPageChangeCallback);

        // set current item to be displayed
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers the jump until the pager has handled its new adapter; passing
                // false skips the smooth scroll and shows the saved page at once.
                viewPager.setCurrentItem(finalAdapterPosition, false);
            }
        });

        // paging between notes is disabled on tablets
        viewPager.setPagingEnabled(!isTablet);

        // go back layout is only present in some layouts
        if (binding.goBackLayout != null) {
            binding.goBackLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On phones the go-back action closes through the activity; on tablets the
                    // second pane is replaced with the search list instead.
                    if (!listViewModel.isTablet)
                        ((ParentActivity) getActivity()).backOrClose();
                    else {
                        // load the notebook search list fragment
                        navigateToNotebookSearchViewListFragment();
                    }
                }
            });
        }

        // init observers
        initObservers();
        // initially load all the buttons
        displayToolBarIcons();

        // if has unsaved data then display the undoSnackbar
        if (viewNoteViewModel.currentNoteOperation != null) {
            // display undo snackbar
            makeSnackbar(viewNoteViewModel.currentNoteOperation).show();
        }
    }

    /**
     * Updates the toolbar buttons for the currently displayed note.
     */
    private void displayToolBarIcons() {
        // The toolbar lives in the activity, so nothing can be updated while the fragment is
        // detached.
        if (this.getActivity() == null)
            return;

        CustomTextView editButton, ellipsisButton, deleteButton, restoreButton;
        View view;

        // Whether the activity has a toolbar decides the host: without one, the activity is cast
        // to MyNotebookPopupActivity and its header layout is used instead, so a host without a
        // toolbar must be that activity.
        view = this.getActivity().findViewById(R.id.toolbar);
        // no toolbar: the options live in the popup activity's header layout
        if (view == null) {
            // disable all the options
            ((MyNotebookPopupActivity) this.getActivity()).hideAllToolbarOptions();

            view = getActivity().findViewById(R.id.header_layout);
            TextView title = view.findViewById(R.id.title);
            // The popup header shows the notebook title in place of a toolbar title.
            title.setText(R.string.nav_item_noteBook);

            if (isTablet) {
                CommonUtils.showHideGone(view.findViewById(R.id.ellipsisButton), true);
            }
        }
        else {
            // Every toolbar option is hidden first, so only the buttons chosen below for this note
            // end up visible.
            CommonUtils.hideAllToolbarOptions(getActivity());

            view = this.getActivity().findViewById(R.id.toolbar);
            Toolbar toolbar = view.findViewById(R.id.toolbar);
            toolbar.setTitle(R.string.nav_item_noteBook);

            if (isTablet) {
                // link icon is only displayed on tablets
                CommonUtils.showHideGone(view.findViewById(R.id.linkButton), true);
                CommonUtils.showHideGone(view.findViewById(R.id.ellipsisButton), true);
            }
        }

        // The buttons are looked up in whichever container was chosen above; delete, ellipsis and
        // restore are null-checked below, while the edit button is used unchecked and must exist
        // in both layouts.
        editButton = view.findViewById(R.id.editButton);
        ellipsisButton = view.findViewById(R.id.ellipsisButton);
        deleteButton = view.findViewById(R.id.deleteButton);
        restoreButton = view.findViewById(R.id.restoreButton);

        // The current note's deleted flag picks the buttons: a live note on a phone shows edit and
        // ellipsis and hides restore; a deleted note on a tablet hides edit and delete and shows
        // restore, but only while the notebook is not empty.
        boolean isDeleted = viewNoteViewModel.notebookPagerAdapterList.get(viewNoteViewModel.adapterPosition).isDeleted();
        CommonUtils.showHideGone(editButton, !isDeleted);
        // Tablets expose delete directly, while phones reach delete through the ellipsis bottom
        // sheet.
        CommonUtils.showHideGone(isTablet ? deleteButton : ellipsisButton, !isDeleted);
        CommonUtils.showHideGone(restoreButton, !listViewModel.isNotebookEmpty.get() && isDeleted);

        // Final copies let the anonymous listener below compare clicked ids against these buttons.
        final CustomTextView editBtn = editButton;
        final CustomTextView deleteBtn = deleteButton;
        final CustomTextView ellipsisBtn = ellipsisButton;
        final CustomTextView restoreBtn = restoreButton;

        // One listener serves all buttons and dispatches on the clicked view's id; null checks
        // keep buttons missing from a layout out of the comparison.
        View.OnClickListener onOptionClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss all the snackbar's on option click
                dismissSnackbar(true);
                if (isTablet)
                    listViewModel.onDismissSnackBarEvent.call();

                if (v.getId() == editBtn.getId()) {
                    beginEditNoteFragmentTransaction();
                } else if (ellipsisBtn != null && v.getId() == ellipsisBtn.getId()) {
                    displayMoreOptionsBottomSheet();
                } else if (deleteBtn != null && v.getId() == deleteBtn.getId()) {
                    displayDeleteAlertDialog();
                } else if (restoreBtn != null && v.getId() == restoreBtn.getId()) {
                    displayRestoreAlertDialog(false);
                }
            }
        };

        // Listeners are set again on each refresh, replacing the ones from the previous call.
        editButton.setOnClickListener(onOptionClick);
        if (deleteButton != null)
            deleteButton.setOnClickListener(onOptionClick);
        // On tablets the ellipsis button gets no click listener here.
        if (!isTablet && ellipsisButton != null)
            ellipsisButton.setOnClickListener(onOptionClick);
        if (restoreButton != null)
            restoreButton.setOnClickListener(onOptionClick);
    }

    /**
     * Each observer is bound to the view lifecycle owner, so it stops receiving events once the
     * fragment's view is destroyed.
     */
    private void initObservers() {
        // api related exception observer
        viewNoteViewModel.exception.observe(getViewLifecycleOwner(), new Observer<CustomException>() {
            @Override
            public void onChanged(CustomException exception) {
                // Only one custom dialog is shown at a time; an error that arrives while one is
                // showing is dropped.
                if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager())) {
                    if (exception != null) {
                        CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                        // Non-technical errors show their own title and message with a single OK
                        // button; technical errors use the dialog's generic technical-error mode.
                        if (!exception.isTechnicalError()) {
                            customDialogFragment.setPositiveButtonText(CustomDialogFragment.OK);

                            if (!CommonUtils.isNullOrEmpty(exception.getTitle()))
                                customDialogFragment.setTitle(exception.getTitle());

                            customDialogFragment.setMessage(exception.getMessage());
                            customDialogFragment.setDisplayNegativeButton(false);
                        } else {
                            customDialogFragment.setShowTechnicalErrorDialog(true);
                        }

                        customDialogFragment.show(getActivity());
                    }
                }
            }
        });

        viewNoteViewModel.onFetchNotebookComplete.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String notebookId) {
                // Pages are redrawn so the page of the freshly fetched note shows its loaded
                // content.
                viewRecyclerAdapter.notifyDataSetChanged();

                // In retain mode and add-content mode a completed fetch continues straight into
                // the editor; otherwise the fetch only refreshes the pages.
                if (listViewModel.isRetainNotebookMode) {
                    // navigate to edit notebook screen
                    beginEditNoteFragmentTransaction();
                } else if (listViewModel.isAddContentHereMode) {
                    // In add-content mode a deleted note, with a notebook that is not empty, must
                    // be restored first; passing true makes the restore dialog open the editor
                    // after restoring.
                    if (!listViewModel.isNotebookEmpty.get() && listViewModel.allNotebookMap.get(notebookId).isDeleted()) {
                        // display the restore dialog
                        displayRestoreAlertDialog(true);
                    } else {
                        // navigate to edit notebook screen
                        beginEditNoteFragmentTransaction();
                    }
                }
            }
        });

        viewNoteViewModel.onSetDisplayingNote.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(final String notebookId) {
                // Resolves the note id to its pager index and jumps there without animation,
                // keeping the shared selection and the pager in step.
                listViewModel.selectedNotebookId.set(notebookId);
                viewNoteViewModel.adapterPosition = viewNoteViewModel.getAdapterPosition(notebookId);
                viewPager.setCurrentItem(viewNoteViewModel.adapterPosition, false);
            }
        });

        listViewModel.onDeleteNoteCompletedFromViewNotebookEvent.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                // When the deleted note is not among the pager's notes, the pager is left
                // unchanged and the list is told through the event with false.
                if (!viewNoteViewModel.isDeletedNoteExistInViewPagerList(listViewModel.deletedNote.getId())) {
                    listViewModel.displayNextNoteOrShowUndoSnackbarEvent.setValue(false);
                } else {
                    // the deleted note plus its expanded children
                    int expandChildCount = viewNoteViewModel.getNumberOfExpandedChildCount(listViewModel.deletedNote) + 1;
                    // For example, with 5 notes in the pager and a deleted note that has 2
                    // expanded children, 3 pages go and 2 remain, so hasRemainingNotes is true;
                    // with only 3 notes it is false.
                    boolean hasRemainingNotes = (viewNoteViewModel.notebookPagerAdapterList.size() - expandChildCount) > 0;

                    if (hasRemainingNotes) {
                        // The deleted note's index is recorded before the local removal shifts
                        // positions.
                        viewNoteViewModel.deleteNotebookAdapterPosition = viewNoteViewModel.notebookPagerAdapterList.indexOf(listViewModel.deletedNote);

                        // when show-delete option enabled, need not perform local deletion
                        if (!listViewModel.isShowDeletedNotesEnabled)
                            viewNoteViewModel.deleteNotesFromViewPagerList(listViewModel.deletedNote);
                        else {
                            // When deleted notes stay listed, the pages are only redrawn and the
                            // toolbar refreshed, so the note now shows the restore button.
                            viewRecyclerAdapter.notifyDataSetChanged();
                            displayToolBarIcons();
                        }

                        // display undo snackbar
                        viewNoteViewModel.initUndoTimerThread();
                        // The undo timer starts before the snackbar is made; the snackbar's
                        // duration is taken from the same view model's countdown.
                        viewNoteViewModel.undoTimerThread.start();
                        makeSnackbar(MyNotebookViewNoteViewModel.NoteOperationType.Delete).show();
                    } else {
                        // clear the undo states
                        viewNoteViewModel.clearUndoDeleteData();

                        if (isTablet) {
                            // On tablets the event carries whether the notebook still has notes,
                            // leaving the list side to decide what to show next.
                            listViewModel.displayNextNoteOrShowUndoSnackbarEvent.setValue(!listViewModel.isNotebookEmpty.get());
                        } else {
                            // on mobile, start the undo timer on the list and close this screen
                            listViewModel.initUndoTimerThread();
                            listViewModel.undoTimerThread.start();
                            // The pending delete is recorded on the list view model, so the undo
                            // can be offered there after this screen closes.
                            listViewModel.currentNoteOperation = (MyNotebookListViewModel.NoteOperationType.Delete);
                            ((ParentActivity) getActivity()).backOrClose();
                        }
                    }
                }
            }
        });

        listViewModel.onUndoDeleteCallCompletedFromViewNotebookEvent.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                // when show-delete option is enabled, local deletion is not performed, so nothing needs to be restored locally
                if (!listViewModel.isShowDeletedNotesEnabled)
                    viewNoteViewModel.undoNotesFromViewPagerList(listViewModel.deletedNote);

                // Pages are redrawn before the index lookup, so the pager shows the restored list.
                viewRecyclerAdapter.notifyDataSetChanged();

                Notebook notebook = listViewModel.allNotebookMap.get(listViewModel.selectedNotebookId.get());
                // The selected note is found again by identity in the pager list, because the list
                // may have changed after the restore.
                final int index = viewNoteViewModel.notebookPagerAdapterList.indexOf(notebook);

                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        // The jump is posted so it runs after the adapter has handled the data
                        // change.
                        viewPager.setCurrentItem(index, false);
                    }
                });

                // mark the note is un-deleted
                if (listViewModel.deletedNote.getId() != null && listViewModel.deletedNote.getId().equals(listViewModel.selectedNotebookId.get())) {
                    // The flag is cleared on the note at adapterPosition, so the toolbar refresh
                    // below shows edit again instead of restore.
                    viewNoteViewModel.notebookPagerAdapterList.get(viewNoteViewModel.adapterPosition).setDeleted(false);
                }

                // reload the buttons in the toolbar
                displayToolBarIcons();

                // clear all the data
                listViewModel.clearNoteOperationData();
                // Both view models' undo state is cleared, so a later snackbar or timer cannot act
                // on the restored note.
                viewNoteViewModel.clearUndoDeleteData();
            }
        });

        listViewModel.onDismissSnackBarEvent.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                // Passing true also clears the undo data, so a dismiss raised elsewhere ends the
                // pending undo here too.
                dismissSnackbar(true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.getActivity() != null) {
            // The keyboard is closed on return, and the fragment registers as the activity's
            // go-back handler until onDestroy clears it.
            CommonUtils.closeKeyBoard(this.getActivity());
            ((ParentActivity) this.getActivity()).setGoBackInterface(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the page listener added in onActivityCreated; both fields are null when setup
        // returned early.
        if (viewPager != null && onPageChangeCallback != null)
            viewPager.removeOnPageChangeListener(onPageChangeCallback);

        if (this.getActivity() != null) {
            ((ParentActivity) this.getActivity()).setGoBackInterface(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // dismiss the snackbar if being shown
        if (undoNoteSnackbar != null && undoNoteSnackbar.isShown()) {
            // Only the snackbar is dismissed here; the undo data stays in the view model, and
            // onActivityCreated shows the snackbar again while currentNoteOperation is set.
            undoNoteSnackbar.dismiss();
        }
    }

    /**
     * Shows the bottom sheet with the move and delete options.
     */
    private void displayMoreOptionsBottomSheet() {
        // A new sheet and binding are built on each call, and the field points at the newest sheet
        // so dismissBottomSheet closes it.
        NotebookMoreOptionsBinding moreOptionsBinding = NotebookMoreOptionsBinding.inflate(LayoutInflater.from(getContext()));
        moreOptionBottomSheetDialog = new BottomSheetDialog(getContext());
        moreOptionBottomSheetDialog.setContentView(moreOptionsBinding.getRoot());

        moreOptionsBinding.moveTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissBottomSheet();
                // The move screen state is set before navigating, so it is in place when the next
                // screen reads the shared view model.
                listViewModel.currentNotebookScreen = QbankEnums.NotebookScreen.MOVE_NOTE_LIST_FROM_VIEW;

                // on move to action, navigate to the notebook list screen
                if (!listViewModel.isTablet && listViewModel.isSearchMode.get()) {
                    navigateToNotebookListFragment();
                } else
                    ((ParentActivity) getActivity()).backOrClose();
            }
        });

        moreOptionsBinding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissBottomSheet();
                displayDeleteAlertDialog();
            }
        });

        moreOptionBottomSheetDialog.show();
    }

    private void dismissBottomSheet() {
        if (moreOptionBottomSheetDialog != null)
            moreOptionBottomSheetDialog.dismiss();
    }

    /**
     * Delete Alert Dialog
     */
    private void displayDeleteAlertDialog() {
        // The dialog is shown only when the selected id has an entry in the shared map, so the
        // note captured below is never missing.
        if (!listViewModel.allNotebookMap.containsKey(listViewModel.selectedNotebookId.get()))
            return;
        final Notebook deletedNote = listViewModel.allNotebookMap.get(listViewModel.selectedNotebookId.get());

        final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
        customDialogFragment.setTitle(getString(R.string.delete_note));

        // get the children note count
        int childNotesCount = listViewModel.getTotalChildNotesCount(deletedNote);
        // A non-zero child count is prefixed to the message; a count of 3 gives "There are 3
        // subnotes associated with this note." followed by the standard text.
        if (childNotesCount > 0) {
            customDialogFragment.setMessage("There are " + childNotesCount + " subnotes associated with this note. " + getString(R.string.delete_notebook_message));
        } else {
            customDialogFragment.setMessage(getString(R.string.delete_notebook_message));
        }

        customDialogFragment.setPositiveButtonText("Yes");
        customDialogFragment.setNegativeButtonText("No");
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // A button press acts only while this fragment still occupies its pane (the second
                // pane on tablets, the main pane on phones), so a dialog left open after
                // navigating away does nothing.
                if (customDialogFragment.getFragmentManager().findFragmentById(isTablet ? R.id.second_container_body : R.id.container_body) instanceof MyNotebookViewFragment) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // The pager index is recorded before the delete request; the
                            // completion arrives through
                            // onDeleteNoteCompletedFromViewNotebookEvent, which uses it.
                            viewNoteViewModel.deleteNotebookAdapterPosition = viewNoteViewModel.adapterPosition;
                            listViewModel.deleteUndoDeleteNote(deletedNote, QbankEnums.notebookActionType.DELETE, true);
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            dialog.dismiss();
                            break;
                    }
                }
            }
        };

        customDialogFragment.setPositiveButtonClick(onClickListener);
        customDialogFragment.setNegativeButtonClick(onClickListener);
        customDialogFragment.show((AppCompatActivity) getContext());
    }

    /**
     * Restore Alert Dialog
     */
    private void displayRestoreAlertDialog(final boolean isRestoreWhenAddToContent) {
        // As with delete, the dialog is shown only when the selected id has an entry in the shared
        // map.
        if (!listViewModel.allNotebookMap.containsKey(listViewModel.selectedNotebookId.get()))
            return;

        final Notebook restoredNote = listViewModel.allNotebookMap.get(listViewModel.selectedNotebookId.get());
        // Whether the note is a leaf, judged under the current show-deleted setting, decides both
        // the message and which restore choices are offered.
        final boolean isNotebookLeaf = listViewModel.checkIsNotebookLeaf(restoredNote, listViewModel.isShowDeletedNotesEnabled);

        final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
        customDialogFragment.setTitle(getString(R.string.restore_note));
        // In add-content mode an extra explanation is placed before the leaf or non-leaf restore
        // message.
        String restoreMessage = (isRestoreWhenAddToContent ? getString(R.string.restore_notebook_message_when_add_to_content) : "") + getString(isNotebookLeaf ? R.string.restore_notebook_message_from_bottom : R.string.restore_notebook_message_from_top);
        customDialogFragment.setMessage(restoreMessage);
        // A leaf gets a plain Yes/No choice; a non-leaf gets positive to restore from the top with
        // its sub-notes, negative to restore from the bottom, and a neutral Cancel.
        customDialogFragment.setPositiveButtonText(isNotebookLeaf ? "Yes" : "Restore Note and sub-notes");
        customDialogFragment.setNegativeButtonText(isNotebookLeaf ? "No" : "Restore Note");

        if (!isNotebookLeaf) {
            customDialogFragment.setDisplayNeutralButton(true);
            customDialogFragment.setNeutralButtonText("Cancel");
        }

        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (customDialogFragment.getFragmentManager().findFragmentById(isTablet ? R.id.second_container_body : R.id.container_body) instanceof MyNotebookViewFragment) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // Restoring a leaf from the bottom and a non-leaf from the top both go
                            // through the shared list view model; in add-content mode the editor
                            // opens right after.
                            listViewModel.deleteUndoDeleteNote(restoredNote, isNotebookLeaf ? QbankEnums.notebookActionType.RESTORE_FROM_BOTTOM : QbankEnums.notebookActionType.RESTORE_FROM_TOP, true);
                            if (isRestoreWhenAddToContent)
                                beginEditNoteFragmentTransaction();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            // for a non-leaf note the negative button restores only this note
                            if (!isNotebookLeaf) {
                                listViewModel.deleteUndoDeleteNote(restoredNote, QbankEnums.notebookActionType.RESTORE_FROM_BOTTOM, true);
                                if (isRestoreWhenAddToContent)
                                    beginEditNoteFragmentTransaction();
                            }
                            break;
                    }
                }
            }
        };

        customDialogFragment.setPositiveButtonClick(onClickListener);
        customDialogFragment.setNegativeButtonClick(onClickListener);

        // The neutral button exists only for non-leaf notes; its press matches no case in the
        // switch, so it only closes the dialog.
        if (!isNotebookLeaf)
            customDialogFragment.setNeutralButtonClick(onClickListener);

        customDialogFragment.show((AppCompatActivity) getContext());
    }

    // undo snackbar
    private Snackbar makeSnackbar(MyNotebookViewNoteViewModel.NoteOperationType bulkType) {
        // Any earlier snackbar is dismissed and dropped, so at most one undo snackbar exists.
        if (undoNoteSnackbar != null) {
            undoNoteSnackbar.dismiss();
            undoNoteSnackbar = null;
        }

        // The operation is stored on the view model so a recreated view can show this snackbar
        // again.
        viewNoteViewModel.currentNoteOperation = bulkType;
        String message = "";
        // Only Delete has a message; any other type leaves the text empty.
        message = bulkType == MyNotebookViewNoteViewModel.NoteOperationType.Delete ? "Deleted Successfully" : message;

        // The duration is the countdown value times 1000 in milliseconds; a countdown of 5 gives
        // 5000.
        undoNoteSnackbar = Snackbar.make(binding.getRoot(), "", viewNoteViewModel.countDownTimerObservable.get() * 1000);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) undoNoteSnackbar.getView();
        // Padding is removed so the inflated undo layout can fill the snackbar.
        layout.setPadding(0, 0, 0, 0);

        NotebookUndoSnackbarBinding snackbarView = NotebookUndoSnackbarBinding.inflate(getLayoutInflater());

        // set data on views
        snackbarView.setMessage(message);
        // The countdown observable is bound rather than its value, so the displayed count follows
        // the timer.
        snackbarView.setCountdownTimer(viewNoteViewModel.countDownTimerObservable);

        // click listeners
        snackbarView.undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches hide the snackbar without clearing undo data; the undo request is
                // sent only while the list view model's countdown is above zero.
                if (listViewModel.countDownTimerObservable.get() == 0) {
                    dismissSnackbar(false);
                } else {
                    dismissSnackbar(false);
                    // has time to undo
                    listViewModel.deleteUndoDeleteNote(listViewModel.deletedNote, QbankEnums.notebookActionType.UNDO_DELETE, true);
                }
            }
        });

        snackbarView.dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing without undo clears the undo data, so the delete stands.
                dismissSnackbar(true);
            }
        });
        // add the view
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The custom view fills the snackbar's layout alongside its default content.
        layout.addView(snackbarView.getRoot(), params);
        return undoNoteSnackbar;
    }

    /**
     * Passing false keeps the deleted-note data, so an undo request made right after can still use
     * it.
     */
    private void dismissSnackbar(boolean clearUndoData) {
        if (undoNoteSnackbar != null && undoNoteSnackbar.isShown()) {
            undoNoteSnackbar.dismiss();
        }

        // stop the thread
        if (viewNoteViewModel.undoTimerThread != null && viewNoteViewModel.undoTimerThread.isAlive())
            viewNoteViewModel.undoTimerThread.stopThread();

        // clear un-do data
        if (clearUndoData)
            viewNoteViewModel.clearUndoDeleteData();
    }

    private void beginEditNoteFragmentTransaction() {
        if (this.getActivity() == null)
            return;

        Notebook notebookToEdit;

        // With no saved notebook in the list view model, the current pager note is edited;
        // otherwise the saved notebook is edited, and a dummy id marks it as a new note being
        // created.
        if (listViewModel.savedNotebook == null) {
            listViewModel.currentNotebookScreen = QbankEnums.NotebookScreen.EDIT_EXISTING_NOTE;
            notebookToEdit = viewNoteViewModel.notebookPagerAdapterList.get(viewNoteViewModel.adapterPosition);
        } else {
            notebookToEdit = listViewModel.savedNotebook;
            listViewModel.currentNotebookScreen = listViewModel.isDummyNotebookId(notebookToEdit.getId()) ? QbankEnums.NotebookScreen.EDIT_CREATE_NEW_NOTE : QbankEnums.NotebookScreen.EDIT_EXISTING_NOTE;
        }

        // load the note edit fragment
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = new MyNotebookEditFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("NOTEBOOK_TO_EDIT", notebookToEdit);
        // The same dummy-id check tells the edit fragment whether it is creating a note rather
        // than editing one.
        bundle.putBoolean("IS_CREATE_NEW_MODE", listViewModel.isDummyNotebookId(notebookToEdit.getId()));
        fragment.setArguments(bundle);
        // Tablets replace the second pane without a back stack entry; phones replace the main pane
        // and add one, so back returns to this view.
        transaction.replace(isTablet ? R.id.second_container_body : R.id.container_body, fragment, "MyNotebookEdit");

        if (!isTablet) {
            transaction.addToBackStack(null);
        }
        // commitAllowingStateLoss lets the transaction commit even after the activity has saved
        // its state, at the cost of losing it if the activity is then recreated.
        transaction.commitAllowingStateLoss();
    }

    private void navigateToNotebookListFragment() {
        if (getActivity() == null) return;

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Any fragment already tagged "My Notebook" is removed in its own transaction before a new
        // list fragment takes that tag.
        removeFragment("My Notebook");
        Fragment notebookListFragment = new MyNotebookListFragment();
        transaction.replace(R.id.container_body, notebookListFragment, "My Notebook");

        if (!isTablet) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    private void navigateToNotebookSearchViewListFragment() {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = new MyNotebookSearchListFragment();
        // The search list goes into the same pane this fragment occupies, with a back stack entry
        // only on phones.
        transaction.replace(listViewModel.isTablet ? R.id.second_container_body : R.id.container_body, fragment, "MyNotebookSearchList");
        if (!listViewModel.isTablet)
            transaction.addToBackStack(null);

        transaction.commitAllowingStateLoss();
    }

    private void removeFragment(String fragmentName) {
        if (getFragmentManager() == null) return;

        Fragment fragment = getFragmentManager().findFragmentByTag(fragmentName);
        if (fragment != null) {
            // Nothing is removed when no fragment has the given tag.
            getFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    @Override
    public void goBack() {
        if (getActivity() != null) {
            // On phones the selection is cleared to an empty id before leaving, so no note stays
            // selected for the screen that takes over.
            if (!isTablet)
                listViewModel.selectedNotebookId.set("");

            ((ParentActivity) this.getActivity()).backOrClose();
        }
    }
}
