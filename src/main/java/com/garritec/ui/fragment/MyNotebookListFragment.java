/*
 * Shows the user's notebook as an indented tree of notes and drives everything done from that
 * list: search, drag-to-move, delete and restore with a timed undo, creating notes, and linking
 * notes from other subscriptions. Shared state lives in two view models scoped to the activity,
 * and the fragment mostly reacts to their LiveData events registered once in initializeObservers.
 * On first load, subscription links are fetched first; their success event triggers the note-list
 * fetch, whose completion event builds the tree and may open a note. Detail screens (view, edit,
 * search results) are swapped into container_body on phones, with a back-stack entry, or into
 * second_container_body on tablets. The last opened note id is kept in the default
 * SharedPreferences and read back when choosing which note to open.
 */
package com.garritec.ui.fragment;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.PopupWindowCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.garritec.R;
import com.garritec.bean.Notebook;
import com.garritec.bean.SubscriptionLink;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.customcontrol.tooltips.ViewToolTip;
import com.garritec.databinding.FragmentNotebookListBinding;
import com.garritec.databinding.LinkSubscriptionsPopupBinding;
import com.garritec.databinding.NotebookUndoSnackbarBinding;
import com.garritec.databinding.ShowDeletedNotesSettingsBinding;
import com.garritec.listeners.GoBackInterface;
import com.garritec.listeners.ItemNotebookMoveHelper;
import com.garritec.recycleradapters.LinkNotebooksRecyclerAdapter;
import com.garritec.recycleradapters.TreeViewAdapter;
import com.garritec.ui.activity.MyNotebookPopupActivity;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums.ColorMode;
import com.garritec.util.QbankEnums.NotebookScreen;
import com.garritec.util.QbankEnums.notebookActionType;
import com.garritec.viewmodel.LinkNotebookViewModel;
import com.garritec.viewmodel.MyNotebookListViewModel;
import com.garritec.viewmodel.MyNotebookListViewModel.NoteOperationType;

import java.util.ArrayList;
import java.util.HashMap;

import javax.annotation.Nonnull;

import static com.garritec.util.CommonUtils.closeKeyBoard;
import static com.garritec.util.CommonUtils.convertDpToPixel;
import static com.garritec.util.CommonUtils.isNullOrEmpty;

/**
 * Fragment to display Notebook List
 */
public class MyNotebookListFragment extends Fragment implements View.OnTouchListener, GoBackInterface {

    /**
     * Used both as the toolbar title in normal list mode and as the log tag.
     */
    public static final String TAG = "My Notebook";

    /**
     * Obtained from the activity's ViewModel store, so these instances and the notebook data they
     * hold outlive a recreation of this fragment within the same activity.
     */
    private MyNotebookListViewModel notebookListViewModel;
    private LinkNotebookViewModel linkNotebookViewModel;

    /**
     * Set in onCreateView; nearly every method reads views through it, so they assume onCreateView
     * returned a view.
     */
    private FragmentNotebookListBinding binding;
    private RecyclerView recyclerView;
    private TreeViewAdapter treeViewAdapter;
    private LinkNotebooksRecyclerAdapter linkNotebooksRecyclerAdapter;

    private QbankApplication qbankApplication;
    /**
     * Differences between the finger's raw X and the right margin of the divider, collapse button
     * and slider at ACTION_DOWN; onTouch subtracts them during ACTION_MOVE so each view keeps its
     * original distance from the finger.
     */
    private int touchOffset1, touchOffset2, touchOffset3;
    private ItemNotebookMoveHelper itemNotebookMoveHelper;
    private SharedPreferences preferences;

    /**
     * Kept so that the info button and onQueryTextChange can close an open tooltip; showToolTip
     * reuses toolTipCustomView instead of inflating it again.
     */
    private ViewToolTip.TooltipView tooltipView; //tooltip
    private View toolTipCustomView; //tooltip layout

    /**
     * At most one undo snackbar is kept; makeSnackbar dismisses and drops the previous one before
     * building a new one.
     */
    public Snackbar undoNoteSnackbar = null;

    /**
     * Built in initializeLinkSubscription; showOrHideLinkSubscriptionBottomSheet does nothing
     * while it is still null.
     */
    private BottomSheetDialog linkSubscriptionBottomSheetDialog;
    private LinkSubscriptionsPopupBinding linkSubscriptionsPopupBinding;

    /**
     * Guards initializeObservers so that a second onActivityCreated on the same instance does not
     * register every observer twice and fire each event twice.
     */
    private boolean isObserversInitialized = false;
    /**
     * Kept so displayTreeView can detach the previous helper before attaching a new one; without
     * that, two helpers would handle drags on the same RecyclerView.
     */
    private ItemTouchHelper itemTouchHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Resolves the application object once; if there is no activity yet it stays null and
        // onCreateView sends the user back to login instead of inflating.
        super.onCreate(savedInstanceState);
        if (getActivity() != null)
            qbankApplication = (QbankApplication) CommonUtils.getApplicationContext(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without the application object there is no API service or subscription, so the fragment
        // returns no view and leaves the screen through the login activity.
        if (qbankApplication == null) {
            CommonUtils.returnToLoginActivity(getActivity());
            return null;
        }
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentNotebookListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All remaining set-up needs the activity for view models, toolbar and preferences.
        if (getActivity() == null)
            return;

        // The same default preferences hold the show-deleted flag and the last visited note id
        // read in handleAutomatedBeginViewFragmentFlow.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        CommonUtils.hideAllToolbarOptions(getActivity());

        //init ViewModel
        linkNotebookViewModel = ViewModelProviders.of(getActivity()).
                get(LinkNotebookViewModel.class.getCanonicalName(), LinkNotebookViewModel.class);
        // Both view models are keyed by their canonical class name in the activity's store, and
        // each gets the API service before any call is made on it.
        linkNotebookViewModel.setApiService(qbankApplication.getApiService());

        notebookListViewModel = ViewModelProviders.of(getActivity()).
                get(MyNotebookListViewModel.class.getCanonicalName(), MyNotebookListViewModel.class);
        notebookListViewModel.initializeApiService(qbankApplication.getApiService());
        binding.setViewmodel(notebookListViewModel);

        // Tablet detection decides the container used for detail fragments, whether the back stack
        // is used, and many layout branches below.
        notebookListViewModel.isTablet = CommonUtils.isTablet(getActivity());
        // Show-deleted flag defaults to false when never stored; displayDeletedNotesSettings
        // writes it back under the same key.
        notebookListViewModel.isShowDeletedNotesEnabled = preferences.getBoolean("is_show_delete_notes", false);

        // A non-empty htmlToAdd means content is waiting to be placed into a note, so the list
        // runs in add-content mode until that is handled.
        if (!isNullOrEmpty(notebookListViewModel.htmlToAdd))
            notebookListViewModel.isAddContentHereMode = true;

        // One-shot flag: the snackbar is shown once and the flag cleared so that returning to this
        // screen does not show it again.
        if (notebookListViewModel.showAddContentSnackbar) {
            makeAddContentSnackBar().show();
            notebookListViewModel.showAddContentSnackbar = false;
        }

        // buildHeader sets isMoveFromViewNotebook, which the view initialisation, toolbar icons
        // and observers below depend on, so it must run before them.
        buildHeader();
        binding.setViewmodel(notebookListViewModel);
        // Observers are registered before any fetch is started, so completion events from the
        // calls below are not missed.
        initializeObservers();

        initializeViews();

        // isFirstTimeLoad selects between fetching fresh data and redrawing from data the
        // activity-scoped view model already holds.
        if (notebookListViewModel.isFirstTimeLoad) { //first time
            linkNotebookViewModel.getSubscriptionLinks(qbankApplication.getSubscription().getSubscriptionId(),
                    CommonUtils.getTopLevelProduct(getContext()).getTopLevelProductId());
            // The note fetch waits for this event because the list request needs the subscription
            // links.
            linkNotebookViewModel.getSubscriptionLinksSuccessfulEvent.observe(this, new Observer<Void>() {
                @Override
                public void onChanged(@Nullable Void unused) {
                    // With no links returned, a link to the user's own subscription is added so
                    // the note request still covers at least the current subscription.
                    if (linkNotebookViewModel.subscriptionLinks.isEmpty()) {
                        // not having any linked note
                        SubscriptionLink subscriptionLink = new SubscriptionLink();
                        subscriptionLink.setLinkedSubscriptionId(qbankApplication.getSubscription().getSubscriptionId());
                        linkNotebookViewModel.subscriptionLinks.add(subscriptionLink);
                    }
                    // The false flag marks this as an initial load, so onFetchNoteListComplete
                    // takes its full set-up branch rather than the refresh branch used after
                    // linking.
                    notebookListViewModel.getNotebookListAPICall(qbankApplication.getSubscription(), linkNotebookViewModel.subscriptionLinks, false);
                }
            });
            // A note kept from before (savedNotebook) puts the screen into retain mode;
            // handleAutomatedBeginViewFragmentFlow later reopens that note.
            if (notebookListViewModel.savedNotebook != null)
                notebookListViewModel.isRetainNotebookMode = true;
        } else {
            //already have service response
            displayToolBarIcons();
            // The cached data is reused, so the empty-state flag is recomputed here before the
            // tree is drawn.
            if (notebookListViewModel.isEntireNotebookEmpty())
                notebookListViewModel.isNotebookEmpty.set(true);
            displayTreeView();

            //displaying linking subscription
            initializeLinkSubscription();
        }
    }

    /**
     * Customises the search view, hooks search, tooltip and create actions, and, when the layout
     * has them, the divider drag and collapse controls.
     */
    private void initializeViews() {
        final SearchView searchView = binding.searchView;
        // These ids belong to the AppCompat SearchView's internal layout; they are looked up so
        // the icons can be resized and recoloured.
        ImageView searchIcon = searchView.findViewById(androidx.appcompat.R.id.search_mag_icon); //for customizing the search icon
        final ImageView closeButton = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);//for customizing the close icon

        // The search icon is sized in raw pixels, 55 on tablets and 75 on phones, not in dp like
        // the close button below.
        if (searchIcon != null) {
            searchIcon.setPadding(10,10,10,10);
            searchIcon.getLayoutParams().height = notebookListViewModel.isTablet ? 55 : 75;
            searchIcon.getLayoutParams().width = notebookListViewModel.isTablet ? 55 : 75;
            searchIcon.requestLayout();
            searchIcon.setImageResource(R.drawable.searchview_custom_search_icon);
        }

        // 36dp is converted to pixels for the close button so it keeps the same physical size
        // across screen densities.
        if (closeButton != null) {
            closeButton.getLayoutParams().height = (int) CommonUtils.convertDpToPixel(getResources(), 36);
            closeButton.getLayoutParams().width = (int) CommonUtils.convertDpToPixel(getResources(), 36);
        }

        //Changed bg color of search view and info view for white color mode for smart phones only.
        if (!notebookListViewModel.isTablet && notebookListViewModel.colorMode == ColorMode.WHITE.getColorModeId()){
            binding.searchView.setBackgroundColor(getResources().getColor(R.color.bottom_divider, null));
            binding.searchInfoBtn.setBackgroundColor(getResources().getColor(R.color.bottom_divider, null));
        }

        // The create-note row is null-checked because not every layout variant bound here contains
        // it.
        if (binding.createNewNoteLayout != null)
            binding.createNewNoteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleOnClickCreateNewNote(String.valueOf(qbankApplication.getSubscription().getSubscriptionId()), getActivity());
                }
            });

        // The close button is tinted grey in every colour mode.
        if (closeButton != null)
            closeButton.setColorFilter(getResources().getColor(R.color.grey_949494, null));

        //Changed the background color to white for white color mode for smart phones only.
        if (notebookListViewModel.colorMode == ColorMode.WHITE.getColorModeId() && !notebookListViewModel.isTablet)
            binding.mainLayout.setBackgroundColor(getResources().getColor(R.color.white, null));

        //clicking the search icon performs the search
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty queries are ignored. A trimmed query of one character is dropped, so
                // typing "a" and tapping the icon does nothing, and repeating the active search
                // only closes the keyboard instead of filtering again.
                if (!isNullOrEmpty(searchView.getQuery().toString())) {
                    if (searchView.getQuery().toString().trim().length() == 1)
                        return;

                    if (!isNullOrEmpty(notebookListViewModel.searchQuery) && searchView.getQuery().toString().trim().equals(notebookListViewModel.searchQuery.trim())) {
                        CommonUtils.closeKeyBoard(getActivity());
                        return;
                    }
                    onSearchPerformed(searchView.getQuery().toString());
                }
            }
        });

        // Setting search close listener
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The snackbar is dismissed with its undo data cleared, then the query is emptied;
                // the empty text reaches onQueryTextChange, which leaves search mode and rebuilds
                // the full list.
                dismissSnackbar(true);
                searchView.setQuery("", false);
            }
        });

        binding.searchInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info button toggles: a second tap closes the tooltip it opened.
                if (tooltipView != null && tooltipView.isShowing()) {
                    tooltipView.close();
                } else
                    showToolTip(v);
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean queryTextFocused) {
                // While a note is being edited, focusing the search field does not open the
                // keyboard; the editor is asked to leave via onSelectAnotherNoteWhileEdit, with
                // shouldGoToEditScreen false so it returns to viewing rather than editing.
                if (queryTextFocused) {
                    if (notebookListViewModel.currentNotebookScreen == NotebookScreen.EDIT_EXISTING_NOTE ||
                            notebookListViewModel.currentNotebookScreen == NotebookScreen.EDIT_CREATE_NEW_NOTE) {
                        notebookListViewModel.shouldGoToEditScreen = false;
                        notebookListViewModel.onSelectAnotherNoteWhileEdit.call();
                    } else
                        CommonUtils.showKeyboard(getActivity());
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Same rules as the search icon: a one-character query or the already active query
                // never starts a new search. Returning true tells SearchView the submit was
                // handled, so it performs no default action.
                if (!isNullOrEmpty(query)) {

                    if (query.trim().length() == 1)
                        return true;

                    if (!isNullOrEmpty(notebookListViewModel.searchQuery) && query.trim().equals(notebookListViewModel.searchQuery.trim())) {
                        CommonUtils.closeKeyBoard(getActivity());
                        return true;
                    }
                    onSearchPerformed(query);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                //dismiss tool tip
                if (tooltipView != null && tooltipView.isShowing())
                    tooltipView.close();

                // An emptied query ends search mode, but only if a search was active; otherwise
                // only the info button visibility changes.
                if (newText.isEmpty()) {
                    //already in search mode
                    if (notebookListViewModel.isSearchMode.get()) {
                        // Search data is cleared and focus dropped before the list is rebuilt, so
                        // listeners reading isSearchMode see normal mode.
                        notebookListViewModel.clearSearchData();
                        searchView.clearFocus();

                        if (notebookListViewModel.isTablet)
                            notebookListViewModel.onDismissSnackBarEvent.call();
                        else
                            dismissSnackbar(true);

                        // The visible list is refilled with only the children of the root entry
                        // "0", so after a search the tree shows top-level notes again.
                        if (!isNullOrEmpty(notebookListViewModel.noteBook.getNotebookList()))
                            notebookListViewModel.noteBook.getNotebookList().clear();

                        // allNotebookMap.get("0") must exist here; this refill relies on the root
                        // entry always being in the map.
                        notebookListViewModel.noteBook.getNotebookList().
                                addAll(notebookListViewModel.allNotebookMap.
                                        get("0").
                                        getChildNotes());

                        treeViewAdapter.notifyDataSetChanged();
                        // Phones restore the normal toolbar, while tablets reopen the selected
                        // note in the second pane, replacing the search results shown there.
                        if (!notebookListViewModel.isTablet)
                            displayToolBarIcons();
                        else
                            beginViewNotebookFragment(notebookListViewModel.selectedNotebookId.get());

                        // Moves made during search only matter while searching, so the flag is
                        // reset on leaving search mode.
                        if (notebookListViewModel.isAnyNoteMovedInSearchMode)
                            notebookListViewModel.isAnyNoteMovedInSearchMode = false;
                    }

                    // The info button is shown only while the query is empty and hidden as soon as
                    // any text is typed.
                    if (binding.searchInfoBtn.getVisibility() == View.GONE)
                        CommonUtils.showHideGone(binding.searchInfoBtn, true);
                } else {
                    if (binding.searchInfoBtn.getVisibility() == View.VISIBLE)
                        CommonUtils.showHideGone(binding.searchInfoBtn, false);
                }
                return true;
            }
        });

        // The divider drag and collapse handling is set up only when the layout provides all three
        // views; otherwise initialisation stops here.
        if (binding.draggableView == null || binding.sliderView == null || binding.collapseView == null)
            return;

        // This fragment's onTouch handles dragging the divider between the list and the detail
        // pane.
        binding.draggableView.setOnTouchListener(this);
        setNoteListVisibility();

        // Listener to collapse/expand note list
        binding.collapseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The collapsed state is stored in the view model so it survives recreation and
                // setNoteListVisibility can reapply it.
                notebookListViewModel.isNoteListViewCollapsed = !notebookListViewModel.isNoteListViewCollapsed;
                setNoteListVisibility();
            }
        });
    }

    /**
     * Display the linking subscription
     */
    private void initializeLinkSubscription() {
        //displaying linking subscription
        if (getActivity() instanceof SubscriptionActivity && !notebookListViewModel.isDisplayMoveNoteListFromView()) {
            // The link button and link popup exist only in SubscriptionActivity and not while the
            // list is shown for moving a note from the view screen.
            CustomTextView linkButton = getActivity().findViewById(R.id.toolbar).findViewById(R.id.linkButton);
            if (linkButton != null) {
                linkButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening the link flow first dismisses the undo snackbar and clears its
                        // pending undo data.
                        dismissSnackbar(true);

                        //if link subscription popup is already opened
                        if (linkNotebookViewModel.isLinkSubscriptionPopupOpen)
                            return;

                        //if subscription links are empty
                        if (linkNotebookViewModel.subscriptionLinks.isEmpty()) {
                            // Taps are ignored while the popup is open. With no links yet they are
                            // fetched again; if the only link is to the user's own subscription,
                            // an explanatory error is sent through the exception LiveData instead
                            // of opening the popup; otherwise the sheet opens with the link list.
                            linkNotebookViewModel.getSubscriptionLinks(qbankApplication.getSubscription().getSubscriptionId(),
                                    CommonUtils.getTopLevelProduct(getContext()).getTopLevelProductId());
                        } else if (linkNotebookViewModel.subscriptionLinks.size() == 1 &&
                                linkNotebookViewModel.subscriptionLinks.get(0).getLinkedSubscriptionId() == qbankApplication.getSubscription().getSubscriptionId()) { //only self subscription is there
                            ((LinkNotebookViewModel) linkNotebookViewModel).exception.setValue(ExceptionHandler.handleException(
                                    new CustomException(getString(R.string.no_link_notebook_message), getString(R.string.link_notebooks))));
                        } else
                            setLinkSubscriptionRecyclerAdapter();
                    }
                });
                CommonUtils.showHideGone(linkButton, true);
            }

            //initializing link subscription popup's layout
            linkSubscriptionsPopupBinding = LinkSubscriptionsPopupBinding.inflate(getLayoutInflater(), null, false);
            // The shared popup layout is configured for linking, not for moving, and titled
            // accordingly.
            linkSubscriptionsPopupBinding.setIsMoveView(false); //move view false
            linkSubscriptionsPopupBinding.setTitle(getResources().getString(R.string.link_notebooks)); //set title -- link notebooks
            View.OnClickListener popupClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both Save and Cancel close the sheet; only Save persists the selected links,
                    // whose success event is observed below.
                    int id = v.getId();
                    showOrHideLinkSubscriptionBottomSheet(false);
                    if (id == R.id.saveLinkFlashcard)
                        linkNotebookViewModel.saveSubscriptionLinks(); //save link subscriptions
                }
            };
            linkSubscriptionsPopupBinding.saveLinkFlashcard.setOnClickListener(popupClickListener);
            linkSubscriptionsPopupBinding.cancelLinkFlashcard.setOnClickListener(popupClickListener);

            //popup window
            linkSubscriptionBottomSheetDialog = new BottomSheetDialog(getActivity());
            // The dialog is created once per call here and reused by
            // showOrHideLinkSubscriptionBottomSheet.
            linkSubscriptionBottomSheetDialog.setContentView(linkSubscriptionsPopupBinding.getRoot());
            linkSubscriptionBottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // The open flag is set on show and cleared on dismiss; the link button guard
                    // and the reopen check below depend on it.
                    linkNotebookViewModel.isLinkSubscriptionPopupOpen = true;
                    BottomSheetDialog dialog1 = (BottomSheetDialog) dialog;
                    FrameLayout bottomSheetLayout = dialog1.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                    if (bottomSheetLayout != null) {
                        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheetLayout);
                        // Forces the sheet fully expanded instead of its default peek height, so
                        // the whole link list is visible.
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED); //for full expanding
                    }
                }
            });
            linkSubscriptionBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Switch choices not saved are dropped when the sheet closes, so the next
                    // opening starts with no pending selections.
                    linkNotebookViewModel.isLinkSubscriptionPopupOpen = false;
                    if (!isNullOrEmpty(linkNotebookViewModel.selectedSubscriptionsToLink))
                        linkNotebookViewModel.selectedSubscriptionsToLink.clear();
                }
            });

            // The open flag survives in the activity-scoped view model, so a popup that was open
            // before recreation is shown again.
            if (linkNotebookViewModel.isLinkSubscriptionPopupOpen) //reopen the popup if it was open
                setLinkSubscriptionRecyclerAdapter();

            linkNotebookViewModel.saveSubscriptionLinksSuccessfulEvent.observe(this, new Observer<Void>() {
                @Override
                public void onChanged(@Nullable Void unused) {
                    // After saving links, search mode is left before the refetch because the
                    // results would no longer match the new set of notes.
                    if (notebookListViewModel.isSearchMode.get()) {
                        notebookListViewModel.clearSearchData();
                        binding.searchView.setQuery("", false);
                    }
                    // The true flag marks this as a refresh after linking, so
                    // onFetchNoteListComplete only reconciles the selection and redraws.
                    notebookListViewModel.getNotebookListAPICall(qbankApplication.getSubscription(), linkNotebookViewModel.subscriptionLinks, true);
                }
            });
        }
    }

    /**
     * Shows the show-deleted-notes switch as a drop-down on tablets or a bottom sheet on phones,
     * and applies changes at once.
     */
    private void displayDeletedNotesSettings(View anchorView) {
        ShowDeletedNotesSettingsBinding binding = ShowDeletedNotesSettingsBinding.inflate(LayoutInflater.from(getContext()));
        // The local binding shadows the fragment's field, which is why the list below is reached
        // through MyNotebookListFragment.this.binding.
        binding.touchIdSwitch.setChecked(notebookListViewModel.isShowDeletedNotesEnabled);
        binding.touchIdSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // On toggle: update the flag, collapse expanded children out of the flat list,
                // reconcile the selected note, persist the flag, then refilter the search or
                // rebind the tree adapter.
                notebookListViewModel.isShowDeletedNotesEnabled = isChecked;

                //not null check
                if (notebookListViewModel.getNotebookList() != null)
                    notebookListViewModel.removeChildNotesFromFlatList();

                // On tablets the selected note may now be hidden, so a new selection is chosen and
                // opened.
                changeSelectedNotebookIdAfterStatusChange();
                preferences.edit().putBoolean("is_show_delete_notes", notebookListViewModel.isShowDeletedNotesEnabled).apply();

                // In search mode the current query is filtered again so deleted notes appear or
                // disappear from the results.
                if (notebookListViewModel.isSearchMode.get()) //In search mode
                    notebookListViewModel.setFilteredListForAdvanceSearch(notebookListViewModel.searchQuery, true);
                else {
                    recyclerView = MyNotebookListFragment.this.binding.notesList;
                    recyclerView.setAdapter(treeViewAdapter);
                    treeViewAdapter.notifyDataSetChanged();
                }
            }
        });

        // Tablet: 240 by 60 dp focusable popup below the anchor, shifted 30 pixels left and
        // aligned to its end. Phone: a bottom sheet holding the same switch.
        if (notebookListViewModel.isTablet) {
            final PopupWindow popupWindow = new PopupWindow(binding.getRoot(), (int) convertDpToPixel(getResources(), 240),
                    (int) convertDpToPixel(getResources(), 60), true);
            popupWindow.setElevation(30);
            PopupWindowCompat.showAsDropDown(popupWindow, anchorView, -30, 0, Gravity.END);
        } else {
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
            bottomSheetDialog.setContentView(binding.getRoot());
            bottomSheetDialog.show();
        }
    }

    /**
     * Helper method
     *
     * @param searchText The text which is searched.
     */
    private void onSearchPerformed(@Nullable String searchText) {
        // Search mode is flagged before filtering so listeners and observers that run during the
        // filter see it set.
        notebookListViewModel.isSearchMode.set(true);

        // On phones the query box is emptied after submitting and the toolbar is redrawn for
        // search mode, which hides the add button unless the notebook is empty.
        if (!notebookListViewModel.isTablet) {
            binding.searchView.setQuery("", false);
            displayToolBarIcons();
        }
        // The query is passed through untrimmed; the true argument is the same one used when the
        // show-deleted switch refilters.
        notebookListViewModel.setFilteredListForAdvanceSearch(searchText, true);
        binding.searchView.clearFocus();
    }

    /**
     * Builds a long-duration snackbar telling the user to pick where to add content, with a
     * Dismiss action.
     */
    private Snackbar makeAddContentSnackBar() {
        final Snackbar snackbar = Snackbar.make(binding.getRoot(), R.string.notebook_add_content_snackbar_msg, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.flashcard_dismiss, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        }).setActionTextColor(getResources().getColor(R.color.acolor, null));

        // The action text is looked up by the Material library's id so its automatic upper-casing
        // can be switched off.
        TextView textView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action);
        textView.setAllCaps(false);

        return snackbar;
    }

    /**
     * method for collapse/expand note list
     */
    private void setNoteListVisibility() {
        // The params are changed in place and then assigned back at the end so the rule changes
        // take effect.
        final RelativeLayout.LayoutParams collapseParam = (RelativeLayout.LayoutParams) binding.collapseView.getLayoutParams();
        final RelativeLayout.LayoutParams draggableParam = (RelativeLayout.LayoutParams) binding.draggableView.getLayoutParams();
        // Collapsed: list and slider hidden, the handle no longer centred, a right arrow shown and
        // 10dp left padding added to the detail pane. Expanded reverses each of these.
        if (notebookListViewModel.isNoteListViewCollapsed) {
            binding.noteList.setVisibility(View.GONE);
            binding.sliderView.setVisibility(View.GONE);
            collapseParam.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            draggableParam.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            binding.collapseView.setText(getResources().getString(R.string.fa_right_arrow));
            if (binding.secondContainerBody != null)
                binding.secondContainerBody.setPadding((int) convertDpToPixel(getResources(), 10), 0, 0, 0);
        }
        else {
            binding.noteList.setVisibility(View.VISIBLE);
            binding.sliderView.setVisibility(View.VISIBLE);
            collapseParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            draggableParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            binding.collapseView.setText(getResources().getString(R.string.fa_left_arrow));
            if (binding.secondContainerBody != null)
                binding.secondContainerBody.setPadding(0, 0, 0, 0);
        }
        binding.collapseView.setLayoutParams(collapseParam);
        binding.draggableView.setLayoutParams(draggableParam);
    }

    /**
     * Registers every view-model observer once, tied to this fragment's lifecycle; these handlers
     * carry out most of the screen's behaviour.
     */
    private void initializeObservers() {
        // Without this guard a repeated onActivityCreated would add duplicate observers and run
        // each handler twice per event.
        if (isObserversInitialized)
            return;
        isObserversInitialized = true;
        // The boolean says why the list was fetched: true after saving links, false for the first
        // load started in onActivityCreated.
        notebookListViewModel.onFetchNoteListComplete.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isFromLinkingSubscription) {
                // After linking, the adapter must already exist; if it does not, there is nothing
                // to redraw and the event is ignored.
                if (isFromLinkingSubscription) {
                    if (treeViewAdapter == null)
                        return;

                    // A selected note missing from the refreshed map is cleared to "", which
                    // changeSelectedNotebookIdAfterStatusChange treats as nothing selected.
                    if (!notebookListViewModel.allNotebookMap.containsKey(notebookListViewModel.selectedNotebookId.get()))
                        notebookListViewModel.selectedNotebookId.set("");

                    changeSelectedNotebookIdAfterStatusChange();
                    recyclerView = binding.notesList;
                    recyclerView.setAdapter(treeViewAdapter);
                    treeViewAdapter.notifyDataSetChanged();
                } else {
                    // First-load branch: the toolbar and link controls are set up only now, since
                    // they need the fetched data.
                    displayToolBarIcons();

                    //displaying linking subscription
                    initializeLinkSubscription();

                    // Later code calls equals on the selected id, so a null is replaced by "".
                    if (notebookListViewModel.selectedNotebookId.get() == null)
                        notebookListViewModel.selectedNotebookId.set("");

                    // Tablets and screens with a saved note pick and open a note automatically;
                    // phones otherwise only show the tree.
                    if (notebookListViewModel.isTablet || notebookListViewModel.savedNotebook != null)
                        handleAutomatedBeginViewFragmentFlow();
                    else {
                        // The empty-state flag is set before drawing so the empty layout shows
                        // instead of an empty list.
                        if (notebookListViewModel.isEntireNotebookEmpty())
                            notebookListViewModel.isNotebookEmpty.set(true);
                        displayTreeView();
                    }
                }
            }
        });

        // on click of view note button
        notebookListViewModel.onViewNote.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String noteId) {
                // Phones dismiss the undo snackbar because the list is being replaced by the view
                // screen; tablets keep the list visible and leave it.
                if (!notebookListViewModel.isTablet)
                    dismissSnackbar(true);
                handleOnClickViewNotebook(noteId);
            }
        });

        // on click of create new note button
        notebookListViewModel.onCreateNewNote.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String noteId) {
                handleOnClickCreateNewNote(noteId, getActivity());
            }
        });

        // on click of Restore
        notebookListViewModel.onRestoreNote.observe(this, new Observer<String>() {
            // Restore clears any pending undo first, since only one undo operation is tracked at a
            // time.
            @Override
            public void onChanged(@Nullable String noteId) {
                dismissSnackbar(true);
                handleRestoreNotebook(noteId);
            }
        });

        // on successful edit of Note
        notebookListViewModel.onEditNoteCompleteEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String editedNotebookId) {
                // Runs when the editor reports a save or discard; the id tells which of those
                // happened.
                handleOnEditNotebookComplete(editedNotebookId);
            }
        });

        // on discarding of Note
        notebookListViewModel.onDiscardEditedNotebookCompleteEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String noteIdToDelete) {
                // Runs when a note was deleted from inside the editor.
                handleOnDeleteEditedNotebookComplete(noteIdToDelete);
            }
        });

        ((LinkNotebookViewModel) linkNotebookViewModel).exception.observe(this, new Observer<CustomException>() {
            @Override
            public void onChanged(@Nullable CustomException exception) {
                // Link errors, including the no-links message raised by the link button, use the
                // same dialog path as list errors.
                showException(exception);
            }
        });

        ((MyNotebookListViewModel) notebookListViewModel).exception.observe(this, new Observer<CustomException>() {
            @Override
            public void onChanged(@Nullable CustomException exception) {
                // The error is shown first; then, if it came from a failed call during a note
                // operation, the list is redrawn from the view model's data and the failure flag
                // and pending operation are cleared.
                showException(exception);
                if (notebookListViewModel.isAPIFailed && notebookListViewModel.currentNoteOperation != null) {
                    treeViewAdapter.notifyDataSetChanged();
                    notebookListViewModel.currentNoteOperation = null;
                    notebookListViewModel.isAPIFailed = false;
                }
            }
        });

        // On Delete
        notebookListViewModel.displayDeleteCustomDialog.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer position) {
                // The value is the list position of the row whose delete was requested.
                deleteNoteActionPerformed(position);
            }
        });

        // on invalid move
        notebookListViewModel.onInvalidMove.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer invalidMoveType) {
                // The indices and note recorded by the view model for the move are passed on so
                // the alert can put the row back. Type 1 means an active note was dropped under a
                // deleted one; any other value means the level limit.
                displayInvalidMoveAlert
                        (notebookListViewModel.oldIndex, notebookListViewModel.newIndex, notebookListViewModel.noteToMove, invalidMoveType);
            }
        });

        // on Move Note
        notebookListViewModel.onMoveNote.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void unused) {
                // A valid drop asks whether the note goes inside or beside its new neighbour.
                showDialogToAddNoteInSameOrSubLevel();
            }
        });

        // on successful after move
        notebookListViewModel.onMoveCompletedEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void unused) {
                // The adapter is set again rather than only notified, which makes the RecyclerView
                // rebind every row for the new tree shape.
                recyclerView = binding.notesList;
                recyclerView.setAdapter(treeViewAdapter);
                treeViewAdapter.notifyDataSetChanged();
                // Move indices are cleared after the redraw; the undo data is kept for the
                // snackbar shown next.
                notebookListViewModel.clearMoveData();
                refreshViewNotebookUI();//for tablet only
                // displayUndoSnackBar starts the countdown thread and shows the Undo option for
                // the move.
                displayUndoSnackBar(NoteOperationType.MoveTo);
            }
        });

        //on successful after undo
        notebookListViewModel.onUndoMoveDeleteCallCompletedEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isUndoDeleteOperation) {
                // True means a delete was undone, false that a move was undone.
                recyclerView = binding.notesList;
                recyclerView.setAdapter(treeViewAdapter);
                treeViewAdapter.notifyDataSetChanged();

                // Scrolls to where the undeleted note now sits; the note is looked up by object
                // identity in the flat list.
                if (notebookListViewModel.getNotebookList() != null && notebookListViewModel.deletedNote != null) {
                    //scrolling to the last delete note position
                    int index = notebookListViewModel.getNotebookList().indexOf(notebookListViewModel.deletedNote);
                    recyclerView.scrollToPosition(index);
                }

                // Undoing may have restored the only notes, so the empty flag is recomputed before
                // choosing what to show.
                notebookListViewModel.isNotebookEmpty.set(notebookListViewModel.isEntireNotebookEmpty());
                // In search mode an undone delete reopens the search results list, scrolled to the
                // top.
                if (notebookListViewModel.isSearchMode.get() && isUndoDeleteOperation) {
                    recyclerView.scrollToPosition(0);
                    beginSearchViewListFragment();
                    binding.searchView.clearFocus();
                } else {
                    if (notebookListViewModel.isNotebookEmpty.get())
                        displayToolBarIcons();

                    // Phones clear the operation data here; tablets keep it and tell the view
                    // screen the undo finished.
                    if (!notebookListViewModel.isTablet)
                        notebookListViewModel.clearNoteOperationData();
                    else {
                        // The size check holds when the flat list has exactly one entry more than
                        // the root has children; for example root with 3 children and 4 rows means
                        // one nested note is visible, and the loop selects it before it is opened.
                        if (isUndoDeleteOperation && (notebookListViewModel.getNotebookList().size() - 1 ==
                                notebookListViewModel.allNotebookMap.get("0").getChildNotes().size())) {
                            // The loop keeps overwriting, so the last row whose level is not 1
                            // becomes the selection.
                            for (Notebook notebook : notebookListViewModel.getNotebookList()) {
                                if (notebook.getLevel() != 1)
                                    notebookListViewModel.selectedNotebookId.set(notebook.getId());
                            }
                            beginViewNotebookFragment(notebookListViewModel.selectedNotebookId.get());
                        }
                        // Fired on tablets whether or not a note was reopened above.
                        notebookListViewModel.onUndoDeleteCallCompletedFromViewNotebookEvent.call();
                    }
                }
            }
        });

        //on Successful
        notebookListViewModel.onDeleteNoteCompletedEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void unused) {
                // The list is only notified here, not rebound like after a move.
                treeViewAdapter.notifyDataSetChanged();

                // Deleting the last visible note turns on the empty state.
                notebookListViewModel.isNotebookEmpty.set(notebookListViewModel.isEntireNotebookEmpty());
                // Search-mode deletes return to the results list and show the undo snackbar only
                // if an operation is still recorded.
                if (notebookListViewModel.isSearchMode.get()) { //from search mode
                    recyclerView.scrollToPosition(0);
                    beginSearchViewListFragment();
                    binding.searchView.clearFocus();

                    if (notebookListViewModel.currentNoteOperation != null) {
                        displayUndoSnackBar(notebookListViewModel.currentNoteOperation);
                    }
                } else {
                    // With nothing left, the view fragment tagged MyNotebookView is removed and
                    // the activity is told the list is current again.
                    if (notebookListViewModel.isNotebookEmpty.get()) {
                        removeFragment("MyNotebookView");

                        displayToolBarIcons();
                        ((ParentActivity) getActivity()).setCurrentFragment("My Notebook");
                    }
                    // Dragging is re-enabled after the delete; it may have been turned off through
                    // setNoteListLongPressDragEnableEvent.
                    setNoteListLongPressDragEnable(true);

                    // Phones always show the undo snackbar. Tablets show it here only when
                    // deleting during edit and then open the selected note; otherwise the view
                    // screen is notified and it is expected to request the snackbar.
                    if (!notebookListViewModel.isTablet)
                        displayUndoSnackBar(NoteOperationType.Delete);
                    else {
                        if (notebookListViewModel.currentNotebookScreen == NotebookScreen.EDIT_EXISTING_NOTE ||
                                notebookListViewModel.currentNotebookScreen == NotebookScreen.EDIT_CREATE_NEW_NOTE) {
                            displayUndoSnackBar(NoteOperationType.Delete);
                            beginViewNotebookFragment(notebookListViewModel.selectedNotebookId.get());
                        } else
                            notebookListViewModel.onDeleteNoteCompletedFromViewNotebookEvent.call();
                    }
                }
            }
        });

        // show undo snackbar and, if requested, open the next note after a delete
        notebookListViewModel.displayNextNoteOrShowUndoSnackbarEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isBeginNextViewNoteFragTransaction) {
                // Without a recorded deleted note there is nothing to undo, so neither the
                // snackbar nor the next note is shown.
                if (notebookListViewModel.deletedNote == null)
                    return;

                displayUndoSnackBar(NoteOperationType.Delete);
                // True asks to also open the note that follows the deleted one in its parent's
                // children.
                if (isBeginNextViewNoteFragTransaction) { //tablet
                    // Starts at the deleted note's own index; with deleted notes shown, that same
                    // note is opened.
                    int indexInsideParentList = notebookListViewModel.allNotebookMap.get(notebookListViewModel.deletedNote.getParentId()).getChildNotes()
                            .indexOf(notebookListViewModel.deletedNote);

                    //skip deleted siblings when deleted notes are hidden
                    if (!notebookListViewModel.isShowDeletedNotesEnabled) {
                        // With deleted notes hidden, deleted siblings are skipped. Example:
                        // children [A, B, C, D] with B and C deleted and B just deleted gives
                        // index 1; B and C advance it to 3, D stops the loop and D is opened.
                        for (int i = indexInsideParentList; i < notebookListViewModel.allNotebookMap.get(notebookListViewModel.deletedNote.getParentId()).getChildNotes().size(); i++) {
                            if (!notebookListViewModel.allNotebookMap.get(notebookListViewModel.deletedNote.getParentId()).getChildNotes().get(i).isDeleted())
                                break;
                            indexInsideParentList++;
                        }
                        // Reaching the end means no later active sibling exists.
                        if (indexInsideParentList == notebookListViewModel.allNotebookMap.get(notebookListViewModel.deletedNote.getParentId()).getChildNotes().size()) {
                            // With a recorded sibling note, its position within its own parent's
                            // children becomes the index.
                            if (notebookListViewModel.siblingNote != null) {
                                Notebook nextNoteNotebook = notebookListViewModel.allNotebookMap.get(notebookListViewModel.siblingNote.getId());
                                indexInsideParentList = notebookListViewModel.allNotebookMap.get(notebookListViewModel.siblingNote.getParentId()).getChildNotes().indexOf(nextNoteNotebook);
                            } else {
                                // Otherwise the first active child of any other top-level note is
                                // expanded and opened, skipping the deleted note's parent.
                                for (Notebook notebook : notebookListViewModel.allNotebookMap.get("0").getChildNotes()) {
                                    if (notebook.getId().equals(notebookListViewModel.deletedNote.getParentId()))
                                        continue;
                                    for (Notebook childNote : notebook.getChildNotes()) {
                                        if (!childNote.isDeleted()) {
                                            notebook.setExpanded(true);
                                            beginViewNotebookFragment(childNote.getId());
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Guards the get() below against a parent with no children or an index past its last child.
                    if (notebookListViewModel.allNotebookMap.get(notebookListViewModel.deletedNote.getParentId()).getChildNotes().isEmpty() ||
                            indexInsideParentList < 0 || indexInsideParentList >= notebookListViewModel.allNotebookMap.get(notebookListViewModel.deletedNote.getParentId()).getChildNotes().size())
                        return;

                    // The next note's id is read before opening it so the selection and
                    // preferences update to that note.
                    final String nextElementId = notebookListViewModel.allNotebookMap.get(notebookListViewModel.deletedNote.getParentId()).getChildNotes().get(indexInsideParentList).getId();
                    beginViewNotebookFragment(nextElementId);
                }
            }
        });

        //to set drag enable or disable(mobile)
        notebookListViewModel.setNoteListLongPressDragEnableEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isEnable) {
                // Lets other screens switch long-press dragging on or off through the view model.
                setNoteListLongPressDragEnable(isEnable);
            }
        });

        //on search complete
        notebookListViewModel.onAdvancedSearchCompleteEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean shouldGotoSearchViewList) {
                // When the list is shown for moving a note from the view screen, search results do
                // not rebind the list or open the results fragment.
                if (!notebookListViewModel.isMoveFromViewNotebook.get()) {
                    recyclerView = binding.notesList;
                    recyclerView.setAdapter(treeViewAdapter);
                    treeViewAdapter.notifyDataSetChanged();
                    // The observed flag decides whether the results fragment opens; the list
                    // itself is rebound in every case.
                    if (shouldGotoSearchViewList)
                        beginSearchViewListFragment();
                    binding.searchView.clearFocus();
                }
            }
        });

        //dismiss snackbar
        notebookListViewModel.onDismissSnackBarEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void unused) {
                // Clears pending undo data as well as hiding the snackbar.
                dismissSnackbar(true);
            }
        });
    }

    /**
     * Shows an error in a CustomDialogFragment unless one is already showing, so several failures
     * do not stack dialogs.
     */
    private void showException(CustomException exception) {
        //ignore creation if dialog in foreground
        if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager()) && exception != null) {
            CustomDialogFragment dialogFragment = new CustomDialogFragment();
            // User-facing errors show their title, if any, and message with one OK button;
            // technical errors use the dialog's generic technical-error mode.
            if (!exception.isTechnicalError()) {
                dialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
                if (!isNullOrEmpty(exception.getTitle()))
                    dialogFragment.setTitle(exception.getTitle());
                dialogFragment.setMessage(exception.getMessage());
                dialogFragment.setDisplayNegativeButton(false);
            } else
                dialogFragment.setShowTechnicalErrorDialog(true);

            // show takes the activity, so this assumes the fragment is attached.
            dialogFragment.show(getActivity());
        }
    }

    /**
     * Refreshes the view notebook screen after a move on tablets, when not in search mode
     */
    private void refreshViewNotebookUI() {
        // Only tablets show the list and the view pane together, and search mode shows results in
        // that pane instead.
        if (notebookListViewModel.isTablet && !notebookListViewModel.isSearchMode.get()) {
            // The view model decides from the moved note's id whether the open note is affected
            // and needs reopening.
            if (notebookListViewModel.isRefreshViewNotebookRequired(notebookListViewModel.movedNoteId))
                beginViewNotebookFragment(notebookListViewModel.selectedNotebookId.get());
        }
    }

    /**
     * Method to build header layout
     */
    private void buildHeader() {
        // Sets the toolbar title for move mode or normal list mode and records which mode the list
        // is in.
        if (getActivity() == null)
            return;

        //to check from where MyNotebookListFragment.class is called
        notebookListViewModel.isMoveFromViewNotebook.set(notebookListViewModel.isDisplayMoveNoteListFromView());

        Toolbar header = getActivity().findViewById(R.id.toolbar);
        if (header != null) {
            // Move mode titles the screen as organising the notebook; normal mode uses TAG and
            // records NOTE_LIST as the current screen.
            if (notebookListViewModel.isMoveFromViewNotebook.get()) //if move note is true
                header.setTitle(getResources().getString(R.string.organize_notebook));
            else {
                // The activity is told the list is the current fragment only in normal mode.
                header.setTitle(TAG);
                ((ParentActivity) getActivity()).setCurrentFragment("My Notebook");
                notebookListViewModel.currentNotebookScreen = NotebookScreen.NOTE_LIST;
            }
        }
    }

    /**
     * Method to display toolbar icons
     */
    private void displayToolBarIcons() {
        // Rebuilds toolbar buttons for the current mode: Done in move mode, Add on phones, Link
        // and the ellipsis in normal mode.
        if (getActivity() == null)
            return;

        View header;
        header = getActivity().findViewById(R.id.toolbar);
        // Without a toolbar the host is MyNotebookPopupActivity, which has its own header layout;
        // the cast assumes that host.
        if (header == null) { //for MyNotebookPopupActivity only
            ((MyNotebookPopupActivity) getActivity()).hideAllToolbarOptions();
            header = getActivity().findViewById(R.id.header_layout);
        } else {
            // All toolbar options are hidden first so only those chosen below remain.
            CommonUtils.hideAllToolbarOptions(getActivity());
            header = getActivity().findViewById(R.id.toolbar);

            //displaying link button
            if (header.findViewById(R.id.linkButton).getVisibility() == View.GONE && !notebookListViewModel.isMoveFromViewNotebook.get())
                CommonUtils.showHideGone(header.findViewById(R.id.linkButton), true);
        }

        // Move mode shows Done, which returns to the view screen; in search mode that goes back
        // through the activity instead.
        if (notebookListViewModel.isDisplayMoveNoteListFromView()) { //if note move is true
            CustomTextView textView = header.findViewById(R.id.title);
            if (textView != null)
                textView.setText(getResources().getString(R.string.organize_notebook));
            CustomTextView doneTextView = header.findViewById(R.id.doneTextView);

            // Done is not null-checked; move mode assumes the header contains it.
            doneTextView.setVisibility(View.VISIBLE);
            doneTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigateBackToViewNotebook(notebookListViewModel.isSearchMode.get());
                }
            });
        } else if (!notebookListViewModel.isTablet) { //if true only display add button
            // Tablets skip this branch and have no toolbar add button; they use the create-note
            // row set up in initializeViews.
            CustomTextView addButton = header.findViewById(R.id.addButton);
            if (addButton != null) {
                // Add stays visible outside search and also during search when the notebook is
                // empty.
                addButton.setVisibility(!notebookListViewModel.isSearchMode.get() || notebookListViewModel.isNotebookEmpty.get() ? View.VISIBLE : View.GONE);
                addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) { //add a new note in the notebook
                        handleOnClickCreateNewNote(String.valueOf(qbankApplication.getSubscription().getSubscriptionId()), getActivity());
                    }
                });
            }
        }

        //ellipsis show deleted note dialog
        CustomTextView ellipsisButton = header.findViewById(R.id.ellipsisButton);
        // The ellipsis opens the show-deleted switch and is hidden in move mode.
        if (ellipsisButton != null) {
            // The keyboard and any undo snackbar are closed before the settings appear.
            CommonUtils.showHideGone(ellipsisButton, !notebookListViewModel.isMoveFromViewNotebook.get());
            ellipsisButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeKeyBoard(getActivity());
                    dismissSnackbar(true);
                    displayDeletedNotesSettings(v);
                }
            });
        }
    }

    /**
     * Method to display tree view.
     * Each child of tree view will be displayed as a indented list item in recycler view.
     */
    private void displayTreeView() {
        // Builds a new tree adapter and drag helper on each call and attaches them to the list.
        recyclerView = binding.notesList;

        //Changed the background recycler view color to white
        if (!notebookListViewModel.isTablet && notebookListViewModel.colorMode == ColorMode.WHITE.getColorModeId())
            recyclerView.setBackgroundColor(recyclerView.getResources().getColor(R.color.white, null));

        // A fresh LinearLayoutManager is set on each call, so earlier scroll position is not kept.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the current subscription links, or an empty list when the link view
        // model is missing.
        treeViewAdapter = new TreeViewAdapter(getContext(), notebookListViewModel, (linkNotebookViewModel == null) ?
                new ArrayList<SubscriptionLink>() : linkNotebookViewModel.subscriptionLinks, qbankApplication.getSubscription());
        recyclerView.setAdapter(treeViewAdapter);

        // Background defaults to a tablet or phone colour; gray, black and sepia modes override
        // it, and black mode also darkens the drag colour.
        int backgroundColor = notebookListViewModel.isTablet ? getContext().getColor(R.color.flashcard_background) :
                getContext().getColor(R.color.white), dragColor = getContext().getColor(R.color.gray_CACBCC);

        //For getting the different background color for each color mode
        if (notebookListViewModel.colorMode == ColorMode.GRAY.getColorModeId())
            backgroundColor = getResources().getColor(R.color.whitish, null);

        else if (notebookListViewModel.colorMode == ColorMode.BLACK.getColorModeId()) {
            backgroundColor = getResources().getColor(R.color.cfa_night_test_header, null);
            dragColor = getContext().getColor(R.color.grey_423E3E);
        }

        else if (notebookListViewModel.colorMode == ColorMode.SEPIA.getColorModeId())
            backgroundColor = getResources().getColor(R.color.cfa_sepia_flashcard_screen_background_color, null);

        //ItemTouchHelper.Callback
        itemNotebookMoveHelper = new ItemNotebookMoveHelper(treeViewAdapter, getContext(),
                backgroundColor, dragColor, notebookListViewModel.isDisplayMoveNoteListFromView());

        //ItemTouchHelper
        if (itemTouchHelper != null)
            itemTouchHelper.attachToRecyclerView(null);
        // The previous helper is detached first so only one ItemTouchHelper handles gestures on
        // the list.
        itemTouchHelper = new ItemTouchHelper(itemNotebookMoveHelper);
        itemTouchHelper.attachToRecyclerView(binding.notesList);

        //show the undo snackbar again if an operation is still pending
        if (notebookListViewModel.currentNoteOperation != null) {
            // A pending undo is shown again after the list is redrawn. makeSnackbar alone does not
            // start the countdown thread, so the timer keeps its current state.
            makeSnackbar(notebookListViewModel.currentNoteOperation).show();
        }
    }

    /**
     * Handles a delete request on a note from the list.
     *
     * @param clickedNotePosition The position of Note clicked.
     */
    private void deleteNoteActionPerformed(final int clickedNotePosition) {
        // The note is read by position from the flat list the adapter shows, so the position must
        // be valid there.
        Notebook edittedNote = notebookListViewModel.getNotebookList().get(clickedNotePosition);
        // While editing, only the note being edited can be deleted right away; choosing another
        // one redraws its row and first asks whether to save the current edit.
        if (notebookListViewModel.currentNotebookScreen == NotebookScreen.EDIT_CREATE_NEW_NOTE ||
                notebookListViewModel.currentNotebookScreen == NotebookScreen.EDIT_EXISTING_NOTE) {
            if (notebookListViewModel.selectedNotebookId.get() != null && notebookListViewModel.selectedNotebookId.get().equals(edittedNote.getId()))
                displayDeleteCustomDialog(clickedNotePosition);
            else {
                treeViewAdapter.notifyItemChanged(clickedNotePosition);
                notebookListViewModel.shouldGoToEditScreen = false;
                notebookListViewModel.displaySaveNotePopup.call();
            }
        } else
            displayDeleteCustomDialog(clickedNotePosition);
    }

    /**
     * Display Delete dialog for note or subnote
     *
     * @param clickedNotePosition The position of Note clicked/dragged.
     */
    private void displayDeleteCustomDialog(final int clickedNotePosition) {
        // Pending undo data is dropped first because the delete about to happen replaces it.
        dismissSnackbar(true);
        final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
        // Button labels are fixed English strings, not resources.
        customDialogFragment.setPositiveButtonText("Delete");
        customDialogFragment.setNegativeButtonText("Cancel");

        // Click listener for the positive and negative buttons
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Always Check for main container fragment
                Fragment currentFragment = customDialogFragment.getFragmentManager().findFragmentById(R.id.container_body);
                // The click is ignored unless a list fragment is in container_body; the negative
                // branch casts it to reach its adapter.
                if (!(currentFragment instanceof MyNotebookListFragment))
                    return;

                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();

                        // The note is read again by position when the button is tapped.
                        Notebook notebook = notebookListViewModel.getNotebookList().get(clickedNotePosition);

                        // A dummy note being created has nothing on the server, so the editor is
                        // told to drop it (value true) and no delete call is made.
                        if (notebookListViewModel.isDummyNotebookId(notebook.getId()) &&
                                notebookListViewModel.currentNotebookScreen == NotebookScreen.EDIT_CREATE_NEW_NOTE) {
                            notebookListViewModel.shouldGoToEditScreen = false;
                            notebookListViewModel.onDeleteNoteWhileEditEvent.setValue(true);
                        } else {
                            // Otherwise the operation is recorded as Delete before the call, which
                            // later observers and the undo snackbar rely on.
                            notebookListViewModel.currentNoteOperation = NoteOperationType.Delete;
                            notebookListViewModel.onDeleteNoteWhileEditEvent.setValue(false);
                            notebookListViewModel.deleteUndoDeleteNote(notebook, notebookActionType.DELETE, false);
                        }
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        // Cancel clears the pending operation and redraws the row so a swiped or
                        // dragged row returns to normal.
                        notebookListViewModel.currentNoteOperation = null;
                        ((MyNotebookListFragment) currentFragment).treeViewAdapter.notifyItemChanged(clickedNotePosition);
                        break;
                }
            }
        };

        customDialogFragment.setTitle(getString(R.string.delete_note));
        // Subnotes are counted so the message can warn how many go with the note; for example 3
        // gives "There are 3 subnotes associated with this note." followed by the standard text.
        int count = notebookListViewModel.getTotalChildNotesCount(notebookListViewModel.getNotebookList().get(clickedNotePosition));
        if (count > 0)
            customDialogFragment.setMessage("There are " + count + " subnotes associated with this note. " +
                    getString(R.string.delete_notebook_message));
        else
            customDialogFragment.setMessage(getString(R.string.delete_notebook_message));
        customDialogFragment.setPositiveButtonClick(dialogClickListener);
        customDialogFragment.setNegativeButtonClick(dialogClickListener);

        // The back key does not dismiss the dialog, so the row is not left without a Delete or
        // Cancel choice.
        customDialogFragment.setDismissOnKeyCodeBack(false);
        customDialogFragment.show((AppCompatActivity)getContext());
        // The keyboard is closed so it does not cover the dialog.
        CommonUtils.closeKeyBoard(getActivity());
    }

    /**
     * Drags the divider between the note list and the second container
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Raw X is used so the position stays in screen coordinates while the dragged view itself
        // moves.
        final int X = (int) motionEvent.getRawX();

        //the minimum and maximum layout positions for draggable view
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        // Dragging is limited to at least 300 pixels from both screen edges; on a screen 1200
        // pixels wide only X between 300 and 900 is handled.
        int minX = 300;
        int maxX = width - 300;

        // Outside that band the event is not consumed and the views stay where they are.
        if (X < minX || X > maxX) //not to set draggle view
            return false;

        //handling for the touch on DraggableView
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            // Records each view's offset from the finger at touch-down for use in ACTION_MOVE.
            case MotionEvent.ACTION_DOWN:
                RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) view.getLayoutParams();
                RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) binding.collapseView.getLayoutParams();
                RelativeLayout.LayoutParams param3 = (RelativeLayout.LayoutParams) binding.sliderView.getLayoutParams();
                // Example: right margin 0 and finger at 600 gives offset 600.
                touchOffset1 = X - param1.rightMargin;
                touchOffset2 = X - param2.rightMargin;
                touchOffset3 = X - param3.rightMargin;

                break;

            // Each view gets a right margin of X minus its offset, an equal negative left margin
            // and the same horizontal translation; continuing the example, moving to 650 gives
            // right margin 50, left margin -50 and translation 50.
            case MotionEvent.ACTION_MOVE:
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams1.rightMargin = X - touchOffset1;
                layoutParams1.leftMargin = -layoutParams1.rightMargin;
                view.setLayoutParams(layoutParams1);
                view.animate().translationX(X - touchOffset1).setDuration(0);

                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) binding.collapseView.getLayoutParams();
                layoutParams2.rightMargin = X - touchOffset2;
                layoutParams2.leftMargin = -layoutParams2.rightMargin;
                binding.collapseView.setLayoutParams(layoutParams2);
                binding.collapseView.animate().translationX(X - touchOffset2).setDuration(0);

                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) binding.sliderView.getLayoutParams();
                layoutParams3.rightMargin = X - touchOffset3;
                layoutParams3.leftMargin = -layoutParams3.rightMargin;
                binding.sliderView.setLayoutParams(layoutParams3);
                binding.sliderView.animate().translationX(X - touchOffset3).setDuration(0);

                break;

            // Releases and extra pointers change nothing; the views stay where the last move left
            // them.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                break;
        }
        // Returning true consumes every event inside the allowed band so the gesture continues to
        // reach this listener.
        return true;
    }

    /**
     * Helper methods to begin fragments
     */
    private void beginViewNotebookFragment(String selectedNoteId) {
        // adding null check for all prepared list view
        if (getActivity() == null || !notebookListViewModel.allNotebookMap.containsKey(selectedNoteId) ||
                notebookListViewModel.allNotebookMap.get(selectedNoteId) == null)
            return;

        // The selection and the last visited id are updated before building the fragment, even if
        // positioning fails below.
        notebookListViewModel.selectedNotebookId.set(selectedNoteId);
        putLastVisitIdInPreferences(preferences, notebookListViewModel.selectedNotebookId.get());

        //  Beginning  View Fragment with the fragment bundles list
        ArrayList<Notebook> notebookListForAdapter = new ArrayList<>();

        // The position within the list handed to the view pager; -1 means the note could not be
        // placed.
        int adapterPosition;

        //  Check if in Search mode and display selected note
        if (notebookListViewModel.isSearchMode.get()) { //when in search mode
            // In search mode the view screen gets just the selected note, at position 0.
            notebookListForAdapter.add(notebookListViewModel.allNotebookMap.get(selectedNoteId));
            adapterPosition = 0;
        } else {
            //  Find the corresponding parent for displaying in ViewPager adapter
            Notebook selectedNoteBookParent = notebookListViewModel.findFirstLevelParent(selectedNoteId);

            // Otherwise the list passed on is built from the note's top-level parent; without a
            // parent nothing opens.
            if (selectedNoteBookParent == null)
                adapterPosition = -1;
            else
                adapterPosition = notebookListViewModel.prepareViewAdapterList(notebookListForAdapter, selectedNoteId, selectedNoteBookParent, -1);
        }

        // An unresolved position stops here so the view screen is never opened on a wrong note.
        if (adapterPosition == -1) //If the position is not retrieved correctly.
            return;

        // The note list and start position go in the arguments bundle under the keys the view
        // fragment reads.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = new MyNotebookViewFragment();

        //  Passing argument bundle to adapter list
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("NOTEBOOK_ADAPTER_LIST", notebookListForAdapter);
        arguments.putInt("ADAPTER_POSITION", adapterPosition);
        fragment.setArguments(arguments);

        // Tablets replace the second pane; phones replace the main container and add a back-stack
        // entry so Back returns to the list.
        fragmentTransaction.replace((notebookListViewModel.isTablet) ? R.id.second_container_body : R.id.container_body,
                fragment, "MyNotebookView");

        //to exit from app in mobile
         if (!notebookListViewModel.isTablet)
            fragmentTransaction.addToBackStack(null);
        // commitAllowingStateLoss lets this run from LiveData callbacks even after state was
        // saved, at the cost of losing the transaction if the activity is then restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Opens the search results screen in the same container rules as the view screen, tagged
     * MyNotebookSearchList.
     */
    public void beginSearchViewListFragment() {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

        MyNotebookSearchListFragment searchListFragment = new MyNotebookSearchListFragment();

        // The tag is what onDestroy and handleOnClickViewNotebook use to find this fragment.
        fragmentTransaction.replace(notebookListViewModel.isTablet ? R.id.second_container_body
                : R.id.container_body, searchListFragment, "MyNotebookSearchList");

        //to exit from app in mobile
        if (!notebookListViewModel.isTablet)
            fragmentTransaction.addToBackStack(null);

        // Committed allowing state loss for the same reason as the view screen.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Asks how to restore a deleted note; the choices depend on whether it has sublevel notes.
     */
    private void handleRestoreNotebook(String clickedNoteId) {
        final Notebook restoredNote = notebookListViewModel.allNotebookMap.get(clickedNoteId);

        final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
        // Leaf status is computed with the show-deleted flag, so it follows what the list
        // currently shows.
        final boolean isNotebookLeaf = notebookListViewModel.checkIsNotebookLeaf(restoredNote, notebookListViewModel.isShowDeletedNotesEnabled);

        customDialogFragment.setTitle(getString(R.string.restore_note));
        customDialogFragment.setMessage(isNotebookLeaf ? getString(R.string.restore_notebook_message_from_bottom) :
                getString(R.string.restore_notebook_message_from_top));
        // Leaf: Yes and No. Not a leaf: restore with sub-notes, restore note only, and Cancel.
        customDialogFragment.setPositiveButtonText(isNotebookLeaf ? "Yes" : "Restore Note and sub-notes");
        customDialogFragment.setNegativeButtonText(isNotebookLeaf ? "No" : "Restore Note");

        // The note has one or more sublevel notes.
        if (!isNotebookLeaf) {
            // The third button is added only when there are sublevel notes.
            customDialogFragment.setDisplayNeutralButton(true);
            customDialogFragment.setNeutralButtonText("Cancel");
        }

        //define the click listener for the yes and no button
        final DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ignored unless the list fragment is in container_body.
                Fragment currentFragment = customDialogFragment.getFragmentManager().findFragmentById(R.id.container_body);
                if (!(currentFragment instanceof MyNotebookListFragment))
                    return;

                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Positive restores from the top for a note with children and from the
                        // bottom for a leaf.
                        notebookListViewModel.deleteUndoDeleteNote(restoredNote, isNotebookLeaf ? notebookActionType.RESTORE_FROM_BOTTOM :
                                notebookActionType.RESTORE_FROM_TOP, false);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        // Negative on a leaf means No and does nothing; for a note with children
                        // it restores only that note, from the bottom.
                        if (!isNotebookLeaf) { //DialogInterface.BUTTON_NEGATIVE indicates restore notebook from bottom
                            notebookListViewModel.deleteUndoDeleteNote(restoredNote, notebookActionType.RESTORE_FROM_BOTTOM, false);
                        }
                        break;
                }
            }
        };
        customDialogFragment.setPositiveButtonClick(dialogClickListener);
        customDialogFragment.setNegativeButtonClick(dialogClickListener);
        // Neutral reaches the same listener but matches no case, so it only closes the dialog.
        if (!isNotebookLeaf)
            customDialogFragment.setNeutralButtonClick(dialogClickListener);
        customDialogFragment.show((AppCompatActivity)getContext());
    }

    /**
     * Opens the editor for the given note; IS_CREATE_NEW_MODE is passed as true for every note
     * opened this way.
     */
    private void beginEditNotebookFragment(Notebook selectedNotebook, FragmentActivity fragmentActivity) {
        if (fragmentActivity == null)
            return;

        FragmentTransaction fragmentTransaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
        Fragment fragment = new MyNotebookEditFragment();

        //  Passing argument bundle to notebook object
        Bundle arguments = new Bundle();
        arguments.putParcelable("NOTEBOOK_TO_EDIT", selectedNotebook);
        // Both callers pass notes that may carry dummy ids, such as a new note or the retained
        // saved note.
        arguments.putBoolean("IS_CREATE_NEW_MODE", true);
        fragment.setArguments(arguments);

        // Tablets replace the second pane; phones use the main container with a back-stack entry,
        // tagged MyNotebookEdit.
        fragmentTransaction.replace((notebookListViewModel.isTablet) ? R.id.second_container_body : R.id.container_body, fragment,
                "MyNotebookEdit");

        //to exit from app in mobile
        if (!notebookListViewModel.isTablet)
            fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Method to do the UI operations after edit/create a note
     *
     * @param editedNotebookId The id of the edited note
     */
    private void handleOnEditNotebookComplete(String editedNotebookId) {
        // Works out whether the editor saved a new note or discarded one, updates the data, then
        // opens the next screen.
        boolean isSuccessSave, isSuccessDiscard;
        // A save is detected when the returned id is not yet in the map, meaning the server issued
        // a new id for a dummy note.
        isSuccessSave = !notebookListViewModel.allNotebookMap.containsKey(editedNotebookId);
        // A discard is detected when the returned id is still a dummy id.
        isSuccessDiscard = notebookListViewModel.isDummyNotebookId(editedNotebookId);

        if (isSuccessSave || isSuccessDiscard) {
            // Two dummy ids alternate so one new note can be saved while another is being created.
            String prevWorkingDummyId;
            if (isSuccessDiscard)
                prevWorkingDummyId = editedNotebookId;
            else {
                // When heading to edit another new note, the one just saved is the dummy not
                // currently selected; for example selected _1 means _2 was saved. Otherwise
                // whichever dummy exists is used, _1 first.
                if (notebookListViewModel.shouldGoToEditScreen != null && notebookListViewModel.shouldGoToEditScreen)
                    prevWorkingDummyId = "create_new_notebook_dummy_Id_1".equals(notebookListViewModel.selectedNotebookId.get())
                            ? "create_new_notebook_dummy_Id_2" : "create_new_notebook_dummy_Id_1";
                else
                    prevWorkingDummyId = notebookListViewModel.allNotebookMap.containsKey("create_new_notebook_dummy_Id_1")
                            ? "create_new_notebook_dummy_Id_1" : "create_new_notebook_dummy_Id_2";
            }

            // Retrieve previously added note object
            final Notebook prevWorkingNote = notebookListViewModel.allNotebookMap.get(prevWorkingDummyId);

            //Dummy Id replaced with actual Id after Save
            if (!isSuccessDiscard) {
                // After a save the note is re-keyed from its dummy id to the real id, keeping the
                // same object in the list.
                notebookListViewModel.allNotebookMap.remove(prevWorkingDummyId);
                notebookListViewModel.allNotebookMap.put(editedNotebookId, prevWorkingNote);
                // Only its row is redrawn; indexOf finds the same object in the flat list.
                treeViewAdapter.notifyItemChanged(notebookListViewModel.getNotebookList().indexOf(prevWorkingNote));
                // Staying on this note makes the real id the selection and last visited id.
                if (notebookListViewModel.shouldGoToEditScreen != null && !notebookListViewModel.shouldGoToEditScreen) {
                    notebookListViewModel.selectedNotebookId.set(editedNotebookId);
                    putLastVisitIdInPreferences(preferences, notebookListViewModel.selectedNotebookId.get());
                }
                // The backup selection is no longer needed once the new note exists.
                notebookListViewModel.oldSelectedNotebookId = null;
            } else {
                // A discarded dummy note is removed from the data and the list.
                removeNoteFromLocalAndUI(prevWorkingNote);
                // Its parent is refreshed through expandCollapseNote since it lost a child.
                notebookListViewModel.expandCollapseNote(notebookListViewModel.allNotebookMap.get(prevWorkingNote.getParentId()));
                //Dummy Id removed from local dataset after discard
                if (notebookListViewModel.shouldGoToEditScreen != null && !notebookListViewModel.shouldGoToEditScreen) {
                    // When the discarded dummy was selected, a replacement is chosen: the backup
                    // from before creation, otherwise the first available note on tablets,
                    // otherwise "".
                    if (notebookListViewModel.isDummyNotebookId(notebookListViewModel.selectedNotebookId.get())) {
                        if (!notebookListViewModel.isEntireNotebookEmpty()) {
                            if (notebookListViewModel.oldSelectedNotebookId != null) {
                                notebookListViewModel.selectedNotebookId.set(notebookListViewModel.oldSelectedNotebookId);
                                notebookListViewModel.oldSelectedNotebookId = null;
                            } else if (!notebookListViewModel.isEntireNotebookEmpty() && notebookListViewModel.isTablet) {
                                // Only reached when the notebook is not empty, so a first
                                // available note is expected.
                                notebookListViewModel.selectedNotebookId.set(notebookListViewModel.getFirstAvailableNote().getId());
                            } else
                                notebookListViewModel.selectedNotebookId.set("");
                            putLastVisitIdInPreferences(preferences, notebookListViewModel.selectedNotebookId.get());
                        } else
                            notebookListViewModel.isNotebookEmpty.set(true);
                    }
                }
            }
        } else if (!notebookListViewModel.isSearchMode.get()) {
            // Existing-note edits outside search redraw just that row; a note not in the flat list
            // has no row and is skipped.
            int index = notebookListViewModel.getNotebookList().
                    indexOf(notebookListViewModel.allNotebookMap.get(editedNotebookId));
            if (index != -1)
                treeViewAdapter.notifyItemChanged(index);
        }

        // Dragging is re-enabled once editing is finished.
        setNoteListLongPressDragEnable(true);
        // If nothing is left, the editor is removed and the list is current again.
        if (notebookListViewModel.isEntireNotebookEmpty()) {
            removeFragment("MyNotebookEdit");

            displayToolBarIcons();
            ((ParentActivity) getActivity()).setCurrentFragment("My Notebook");
        } else {
            // Otherwise a pending switch to another note's editor is honoured; else the selected
            // note opens for viewing.
            if (notebookListViewModel.shouldGoToEditScreen != null && notebookListViewModel.shouldGoToEditScreen) {
                final Notebook noteToEdit = notebookListViewModel.allNotebookMap.get(notebookListViewModel.selectedNotebookId.get());
                if (noteToEdit != null)
                    beginEditNotebookFragment(noteToEdit, getActivity());
            } else {
                beginViewNotebookFragment(notebookListViewModel.selectedNotebookId.get());
            }
        }
        // Both one-shot flags are reset so the next edit starts clean.
        notebookListViewModel.shouldGoToEditScreen = null;
        notebookListViewModel.isRetainNotebookMode = false;

        // Phones and empty notebooks reset the screen to DEFAULT; tablets keep their current
        // screen.
        if (!notebookListViewModel.isTablet || notebookListViewModel.isEntireNotebookEmpty())
            notebookListViewModel.currentNotebookScreen = NotebookScreen.DEFAULT;

        //refresh view notebook operation in search mode
        if (notebookListViewModel.isSearchMode.get()) {
            //refresh the search list after 1 second
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // In search mode the results are refiltered one second later so they reflect
                    // the change; Handler() uses the calling thread's looper.
                    notebookListViewModel.setFilteredListForAdvanceSearch(notebookListViewModel.searchQuery, false);
                }
            }, 1000);
        }
    }

    /**
     * Method to remove note from Local Data set and from UI
     *
     * @param noteToRemove Notebook object to be removed
     */
    private void removeNoteFromLocalAndUI(Notebook noteToRemove) {
        // The index must be taken before deleteNotebook changes the list, otherwise it could not
        // be found.
        int index = notebookListViewModel.getNotebookList().indexOf(noteToRemove); //this line needs to be in top of deleteNotebook
        notebookListViewModel.deleteNotebook(noteToRemove.getId()); //this line needs to be after getting index
        if (index != -1) {
            // Missing notes (-1) notify nothing.
            treeViewAdapter.notifyItemRemoved(index);
            // The row above is rebound as well, since its appearance can depend on the row below.
            if (index > 0)
                treeViewAdapter.notifyItemChanged(index - 1);
        }
    }

    /**
     * Method to do UI operations after a delete operations inside edit/create mode.
     *
     * @param noteIdToDelete The id of Note to be deleted.
     */
    private void handleOnDeleteEditedNotebookComplete(String noteIdToDelete) {
        //retrieve next note id for deleted note id
        if (!notebookListViewModel.isShowDeletedNotesEnabled && !notebookListViewModel.isEntireNotebookEmpty())
            notebookListViewModel.selectedNotebookId.set(notebookListViewModel.getNextNotebookId(noteIdToDelete));

        // The next note is chosen first, while the deleted note is still in the data, and only
        // when deleted notes are hidden and something remains.
        final Notebook noteToDelete = notebookListViewModel.allNotebookMap.get(noteIdToDelete);

        // Dummy notes are removed entirely; real notes go through the view model's local delete,
        // which keeps them for display as deleted.
        if (notebookListViewModel.isDummyNotebookId(noteIdToDelete)) { //Note : Dummy Id removed from local dataset after discard
            removeNoteFromLocalAndUI(noteToDelete);
        } else { //otherwise the note is deleted locally
            notebookListViewModel.deleteNoteLocally(noteToDelete, false);
        }

        // The parent is refreshed so its displayed children match.
        notebookListViewModel.expandCollapseNote(notebookListViewModel.allNotebookMap.get(noteToDelete.getParentId()));

        // An empty notebook removes the editor, resets the screen to DEFAULT and returns the
        // toolbar to list mode.
        if (notebookListViewModel.isEntireNotebookEmpty()) {
            notebookListViewModel.isNotebookEmpty.set(true);
            removeFragment("MyNotebookEdit");

            //  Delete operation was from edit screen
            notebookListViewModel.currentNotebookScreen = NotebookScreen.DEFAULT;
            displayToolBarIcons();
            ((ParentActivity) getActivity()).setCurrentFragment("My Notebook");
        } else {
            // Otherwise the new selection is stored and dragging re-enabled; tablets open it in
            // the second pane.
            putLastVisitIdInPreferences(preferences, notebookListViewModel.selectedNotebookId.get());
            setNoteListLongPressDragEnable(true);

            //Update View Notebook Adapter list on delete action
            if (notebookListViewModel.isTablet)
                beginViewNotebookFragment(notebookListViewModel.selectedNotebookId.get());
        }
    }

    /**
     * Method called when a view notebook screen is opened.
     *
     * @param selectedNoteId notebook Id which is currently selected
     */
    private void handleOnClickViewNotebook(@Nonnull String selectedNoteId) {
        // In tablets, if same notebook is reselected again, no need to reshow view fragment, thus skipping it
        // unless the search list is currently shown
        if (notebookListViewModel.isTablet && selectedNoteId.equals(notebookListViewModel.selectedNotebookId.get()) &&
                !(getFragmentManager().findFragmentById(R.id.second_container_body) instanceof MyNotebookSearchListFragment))
            return;

        // Re-checks add-content mode in case content arrived after the screen was set up.
        if (!isNullOrEmpty(notebookListViewModel.htmlToAdd))
            notebookListViewModel.isAddContentHereMode = true;
        // The tapped id is stored as last visited even when the editor must first be left.
        putLastVisitIdInPreferences(preferences, selectedNoteId);

        // While editing, the tap only records the new selection and asks the editor to leave
        // without going to another editor.
        if (notebookListViewModel.currentNotebookScreen == NotebookScreen.EDIT_EXISTING_NOTE ||
                notebookListViewModel.currentNotebookScreen == NotebookScreen.EDIT_CREATE_NEW_NOTE) {
            notebookListViewModel.shouldGoToEditScreen = false;
            notebookListViewModel.selectedNotebookId.set(selectedNoteId);
            notebookListViewModel.onSelectAnotherNoteWhileEdit.call();
        } else {
            // Errors while opening the view screen are logged and swallowed, so a bad tap leaves
            // the list as it was.
            try {
                beginViewNotebookFragment(selectedNoteId);
            } catch (Exception e) {
                Log.e(TAG, "handleOnClickViewNotebook: ", e);
            }
        }
    }

    /**
     * Method called when a create new note is called
     * @param selectedNoteId notebook id which is selected
     * @param fragmentActivity activity for beginner the transaction
     */
    private void handleOnClickCreateNewNote(String selectedNoteId, FragmentActivity fragmentActivity) {
        // Adds a dummy note under the given note, selects it and opens the editor, or asks the
        // current editor to leave first.
        dismissSnackbar(true);

        // The empty layout is turned off because the list is about to get a row.
        if (notebookListViewModel.isNotebookEmpty.get()) { //remove empty note layout
            notebookListViewModel.isNotebookEmpty.set(false);
        }

        // Search mode is left so the new note is inserted into the full tree.
        if (notebookListViewModel.isSearchMode.get()) { //clearing the search mode
            binding.searchView.setQuery("", false);
            notebookListViewModel.clearSearchData();
        }

        // Create a dummy notebook object to display in UI
        Notebook newNotebook = notebookListViewModel.prepareCreateNewNotebookData(selectedNoteId);

        // 1. Add newNotebook object to Local Data set aka notebookList
        addCreateNewNotebookToCollections(selectedNoteId, newNotebook, treeViewAdapter, recyclerView);
        // The full data set is notified after the targeted notifications made while inserting.
        treeViewAdapter.notifyDataSetChanged();

        // Adding newNotebook Id to app preferences as last visited Notebook id.
        putLastVisitIdInPreferences(preferences, newNotebook.getId());

        // While another note is in the editor, it is asked to leave with shouldGoToEditScreen
        // true, so handleOnEditNotebookComplete opens the new note's editor afterwards.
        if (notebookListViewModel.currentNotebookScreen == NotebookScreen.EDIT_EXISTING_NOTE ||
                notebookListViewModel.currentNotebookScreen == NotebookScreen.EDIT_CREATE_NEW_NOTE) {
            notebookListViewModel.shouldGoToEditScreen = true;
            notebookListViewModel.onSelectAnotherNoteWhileEdit.call();
        } else {
            // Otherwise the editor opens straight away for the new note.
            beginEditNotebookFragment(newNotebook, fragmentActivity);
        }
    }

    /**
     * Method for handling adapter data after dataset preparation and check on current orientation
     */
    private void handleAutomatedBeginViewFragmentFlow() {
        // Picks which note to open after data loads: the last visited one if it is still usable,
        // otherwise a default.
        String nextSelectedNoteId;
        final String noteIdToBeAddedInPreferences;
        // An empty notebook with no saved note only shows the empty state, plus the create-note
        // prompt in add-content mode.
        if (notebookListViewModel.isEntireNotebookEmpty() && notebookListViewModel.savedNotebook == null) {
            notebookListViewModel.isNotebookEmpty.set(true);
            displayTreeView();
            if (notebookListViewModel.isAddContentHereMode)
                displayCreateNoteAlertDialog();
            return;
        }

        //getting not-empty preference note id
        if (notebookListViewModel.isEntireNotebookEmpty() && notebookListViewModel.isDummyNotebookId(notebookListViewModel.savedNotebook.getId())) {
            // With an empty notebook, a saved dummy note is the only candidate; otherwise the
            // first available note is.
            nextSelectedNoteId = notebookListViewModel.savedNotebook.getId();
        } else {
            nextSelectedNoteId = notebookListViewModel.getFirstAvailableNote().getId();
        }

        // The stored id falls back to the candidate, so a missing preference selects the
        // candidate.
        String preferenceNoteId = preferences.getString("last_visit_notebook_id_preference_key", nextSelectedNoteId);

        //  Checking if first available note id of notebook is same as preference note Id.
        if (preferenceNoteId.equals(nextSelectedNoteId)) {
            // Matching ids are written back unchanged.
            putLastVisitIdInPreferences(preferences, preferenceNoteId);
            nextSelectedNoteId = preferenceNoteId;

        }
            //  if the preference note id is still usable
        else if ((notebookListViewModel.isDummyNotebookId(preferenceNoteId) || notebookListViewModel.allNotebookMap.containsKey(preferenceNoteId)) &&
                ((notebookListViewModel.savedNotebook != null || !notebookListViewModel.isDummyNotebookId(preferenceNoteId))
                        && (notebookListViewModel.isShowDeletedNotesEnabled || !notebookListViewModel.allNotebookMap.containsKey(preferenceNoteId)
                        || !notebookListViewModel.allNotebookMap.get(preferenceNoteId).isDeleted()))) {
            // A stored id is used if it is a dummy id while a saved note exists, or a real id
            // still in the map that is not deleted unless deleted notes are shown; a dummy id that
            // differs from the saved note's id is replaced by the saved note's id.
            if (notebookListViewModel.isDummyNotebookId(preferenceNoteId) && notebookListViewModel.savedNotebook != null &&
                    !preferenceNoteId.equals(notebookListViewModel.savedNotebook.getId()))
                nextSelectedNoteId = notebookListViewModel.savedNotebook.getId();
            else
                nextSelectedNoteId = preferenceNoteId;
        }

        // The saved note's parent is used when there is one, otherwise the chosen note's parent,
        // so its ancestors are expanded before drawing.
        if (notebookListViewModel.savedNotebook != null)
            noteIdToBeAddedInPreferences = notebookListViewModel.savedNotebook.getParentId();
        else
            noteIdToBeAddedInPreferences = notebookListViewModel.allNotebookMap.get(nextSelectedNoteId).getParentId();
        //  expanding the selected note
        notebookListViewModel.setParentsExpanded(noteIdToBeAddedInPreferences);

        // The tree is drawn after the expansion so the chosen note is visible.
        displayTreeView();

        //handling when the selected note is the saved dummy note
        if (notebookListViewModel.isDummyNotebookId(nextSelectedNoteId) && notebookListViewModel.savedNotebook != null) {
            // A saved dummy note is not in the fetched data, so it is inserted again under its
            // parent.
            Notebook notebook = notebookListViewModel.savedNotebook;
            addCreateNewNotebookToCollections(notebook.getParentId(), notebook, treeViewAdapter, recyclerView); //add the saved notebook back to the datasets
        }

        // Phones without a real saved note open the editor; all other cases open the view screen.
        if (!notebookListViewModel.isTablet && (notebookListViewModel.savedNotebook == null || notebookListViewModel.isDummyNotebookId(notebookListViewModel.savedNotebook.getId())))
            beginEditNotebookFragment(notebookListViewModel.allNotebookMap.get(nextSelectedNoteId), getActivity());
        else
            beginViewNotebookFragment(nextSelectedNoteId);
    }

    /**
     * After data changes, keeps the empty flag current and, on tablets, makes sure a valid note is
     * shown.
     */
    private void changeSelectedNotebookIdAfterStatusChange() { //remove an existing notebookId from selectedId if saved/deleted
        // Recomputed on every device type, not only tablets.
        notebookListViewModel.isNotebookEmpty.set(notebookListViewModel.isEntireNotebookEmpty());
        // Phones stop here because they show no note beside the list.
        if (notebookListViewModel.isTablet) { //call in tablet view only
            if (notebookListViewModel.isNotebookEmpty.get())
                displayToolBarIcons();

            else if (notebookListViewModel.selectedNotebookId.get().equals("") || notebookListViewModel.isDummyNotebookId(notebookListViewModel.selectedNotebookId.get())) {
                handleAutomatedBeginViewFragmentFlow();
            } else if (notebookListViewModel.allNotebookMap.get(notebookListViewModel.selectedNotebookId.get()).isDeleted()) {
                if (!notebookListViewModel.isShowDeletedNotesEnabled) { //if show delete note is disabled, setting new selectedNoteId and expanding its parent
                    // A deleted selection, when deleted notes are hidden, is replaced by the first
                    // available note, whose own expanded state is turned on.
                    Notebook firstAvailableNotebook = notebookListViewModel.getFirstAvailableNote();
                    notebookListViewModel.selectedNotebookId.set(firstAvailableNotebook.getId());
                    if (!firstAvailableNotebook.isExpanded())
                        firstAvailableNotebook.setExpanded(true);
                }
                // With deleted notes shown, the deleted note itself stays selected and is opened.
                beginViewNotebookFragment(notebookListViewModel.selectedNotebookId.get());

            }
        }
    }

    /**
     * Method to display a dialog on invalid move
     *
     * @param oldPosition The old position before request of move.
     * @param newPosition The new position which is now the position of note to move.
     * @param noteToMove  The clicked note
     */
    private void displayInvalidMoveAlert(final int oldPosition, final int newPosition, final Notebook noteToMove, final int invalidMoveType) {
        // Explains a rejected drop and puts the row back when OK is tapped.
        final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
        customDialogFragment.setTitle("Move Note");
        // Type 1 gets the deleted-note message; any other type names the maximum level count from
        // the notebook.
        customDialogFragment.setMessage(invalidMoveType == 1 ? "Active notes cannot be moved under deleted notes." :
                "Unable to move content to desired location, as there can only be " +
                        notebookListViewModel.noteBook.getMaxLevel() + " levels of notes.");
        customDialogFragment.setPositiveButtonText("Ok");
        customDialogFragment.setDisplayNegativeButton(false);
        customDialogFragment.show((AppCompatActivity)getContext());
        // The click listener is attached after show; both are set before any tap can happen.
        customDialogFragment.setPositiveButtonClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The fragment in container_body is looked up so revertMoveForUI can reach its
                // adapter.
                Fragment currentFragment = null;
                if (customDialogFragment.getFragmentManager() != null)
                    currentFragment = customDialogFragment.getFragmentManager().findFragmentById(R.id.container_body);
                // The fragment may be null here, and revertMoveForUI casts it to
                // MyNotebookListFragment.
                revertMoveForUI(oldPosition, newPosition, noteToMove, currentFragment);
            }
        });
    }

    /**
     * Method to revert move note operation for UI.
     * This method is called in case a move operation is not possible.
     * Possible cases of not possible
     * 1. When the maximum number of levels would be exceeded.
     * 2. Active note should not be moved under delete note.
     *
     * @param oldPosition The old position before request of move.
     * @param newPosition The new position which is now the position of note to move.
     * @param noteToMove  The clicked note
     */
    private void revertMoveForUI(int oldPosition, int newPosition, Notebook noteToMove, Fragment mCurrentFragment) {
        // Nothing is reverted when either index is -1.
        if (oldPosition != -1 && newPosition != -1) {
            // Remove the rep of note from its new position
            notebookListViewModel.getNotebookList().remove(newPosition);
            // Notifications go to the adapter of the fragment found in container_body.
            MyNotebookListFragment myNotebookListFragment = (MyNotebookListFragment) mCurrentFragment;
            myNotebookListFragment.treeViewAdapter.notifyItemRemoved(newPosition);

            // Add back to notebook list at its current position
            notebookListViewModel.getNotebookList().add(oldPosition, noteToMove);
            myNotebookListFragment.treeViewAdapter.notifyItemInserted(oldPosition);

            // Example: a note dragged from 2 to 5 is removed at 5, inserted at 2, and the list
            // scrolls back to 2.
            myNotebookListFragment.recyclerView.scrollToPosition(oldPosition);
        }
    }

    /**
     * Method for showing the selection of move to either same level or sub level.
     */
    private void showDialogToAddNoteInSameOrSubLevel() {
        // Pending undo data is dropped because this move replaces it.
        dismissSnackbar(true);
        // Both indices must be set, otherwise no dialog is shown.
        if (notebookListViewModel.oldIndex != -1 && notebookListViewModel.newIndex != -1) {
            // The dragged note already sits at the new index in the flat list.
            notebookListViewModel.noteToMove = notebookListViewModel.getNotebookList().get(notebookListViewModel.newIndex);
            // Moved up: the note below becomes the neighbour
            if (notebookListViewModel.newIndex < notebookListViewModel.oldIndex) {
                // Moving up uses the row below as the neighbour and moving down the row above; for
                // example from 2 to 5 the neighbour is at 4.
                notebookListViewModel.noteMoveNextTo = notebookListViewModel.getNotebookList().get(notebookListViewModel.newIndex + 1);
            } else // NewIndex is more.
                notebookListViewModel.noteMoveNextTo = notebookListViewModel.getNotebookList().get(notebookListViewModel.newIndex - 1);

            final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
            customDialogFragment.setTitle("Move Note");
            customDialogFragment.setMessage("Would you like to move this note inside " + notebookListViewModel.noteMoveNextTo.getTitle() + "?");
            customDialogFragment.setPositiveButtonText("Sub-level");

            // Same Level is offered only when the neighbour's id differs from its own subscription
            // id as text; otherwise only Sub-level and Cancel remain.
            if (!notebookListViewModel.noteMoveNextTo.getId().equals(String.valueOf(notebookListViewModel.noteMoveNextTo.getSubscriptionId())))
                customDialogFragment.setNegativeButtonText("Same Level");
            else
                customDialogFragment.setDisplayNegativeButton(false);

            customDialogFragment.setNeutralButtonText("Cancel");
            customDialogFragment.setDisplayNeutralButton(true);

            // Taps are ignored without a fragment manager or when the list fragment is not in
            // container_body.
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Fragment currentFragment = null;
                    if (customDialogFragment.getFragmentManager() != null)
                        currentFragment = customDialogFragment.getFragmentManager().findFragmentById(R.id.container_body);
                    else
                        return;

                    if (currentFragment instanceof MyNotebookListFragment) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE: //Sub-level
                                dialog.dismiss();
                                notebookListViewModel.moveNote(true);
                                break;

                            case DialogInterface.BUTTON_NEUTRAL: // Cancel
                                dialog.dismiss();
                                // Cancel puts the row back where it started.
                                revertMoveForUI(notebookListViewModel.oldIndex, notebookListViewModel.newIndex, notebookListViewModel.noteToMove, currentFragment);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE: // Same Level
                                dialog.dismiss();
                                notebookListViewModel.moveNote(false);
                                break;
                        }
                    }
                }
            };
            customDialogFragment.setPositiveButtonClick(dialogClickListener);
            customDialogFragment.setNegativeButtonClick(dialogClickListener);
            customDialogFragment.setNeutralButtonClick(dialogClickListener);
            // Back does not close the dialog, so the dragged row cannot be left at its new
            // position.
            customDialogFragment.setDismissOnKeyCodeBack(false);
            customDialogFragment.show(getActivity());
        }
    }

    /**
     * Method to build the undo snackbar
     *
     * @param noteOperationType The operation type, i.e. move or delete.
     */
    private Snackbar makeSnackbar(NoteOperationType noteOperationType) {
        // Builds the undo snackbar for a move or delete; any earlier one is dismissed and
        // replaced.
        if (undoNoteSnackbar != null) {
            undoNoteSnackbar.dismiss();
            undoNoteSnackbar = null;
        }
        // The operation is recorded here, so the Undo button knows which undo call to make.
        notebookListViewModel.currentNoteOperation = noteOperationType;
        String message;
        if (noteOperationType == NoteOperationType.MoveTo)
            message = "Moved Successfully";
        else if (noteOperationType == NoteOperationType.Delete)
            message = "Deleted Successfully";
        else
            message = "";

        // Duration follows the countdown in seconds; for example 5 gives 5000 ms.
        undoNoteSnackbar = Snackbar.make(binding.getRoot(), "", notebookListViewModel.countDownTimerObservable.get() * 1000);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) undoNoteSnackbar.getView();
        snackbarLayout.setPadding(0, 0, 0, 0);

        // The custom layout replaces the snackbar's own text and binds to the countdown so the
        // remaining seconds update.
        NotebookUndoSnackbarBinding notebookSnackbarBinding = NotebookUndoSnackbarBinding.inflate(getLayoutInflater());
        notebookSnackbarBinding.setMessage(message);
        notebookSnackbarBinding.setCountdownTimer(notebookListViewModel.countDownTimerObservable);

        notebookSnackbarBinding.undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At zero the undo window has passed, so tapping Undo only closes the snackbar.
                if (notebookListViewModel.countDownTimerObservable.get() == 0) {
                    dismissSnackbar(false);
                    return;
                }

                // Undo data is kept when dismissing, because the calls below read it.
                dismissSnackbar(false);

                // A move is undone by moving the note back to its recorded parent, owner ids and
                // order with the notes recorded for it.
                if (notebookListViewModel.currentNoteOperation == NoteOperationType.MoveTo)
                    notebookListViewModel.moveNote(notebookListViewModel.movedNoteId, notebookListViewModel.movedNoteOldParentId,
                            notebookListViewModel.movedNoteOldQbankId, notebookListViewModel.movedNoteOldSubscriptionId,
                            notebookListViewModel.listOfNotesToUpdateForUndoMove, notebookListViewModel.movedNoteOldOrder, false);

                else if (notebookListViewModel.currentNoteOperation == NoteOperationType.Delete) //  For Delete operation use undo delete
                    notebookListViewModel.deleteUndoDeleteNote(notebookListViewModel.deletedNote, notebookActionType.UNDO_DELETE, false);
            }
        });

        notebookSnackbarBinding.dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSnackbar(true);
            }
        });

        // The custom view fills the snackbar layout, whose padding was removed above.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        snackbarLayout.addView(notebookSnackbarBinding.getRoot(), params);
        return undoNoteSnackbar;
    }

    /**
     * Method to dismiss undo snackbar
     */
    private void dismissSnackbar(boolean clearNoteOperationData) {
        // Closes the snackbar, stops the countdown thread and optionally clears undo data; callers
        // that still need to undo pass false.
        if (undoNoteSnackbar != null && undoNoteSnackbar.isShown()) {
            undoNoteSnackbar.dismiss();
        }

        // Stop the undo timer thread
        if (notebookListViewModel.undoTimerThread != null && notebookListViewModel.undoTimerThread.isAlive()) {
            // The timer thread is stopped even if the snackbar is no longer showing.
            notebookListViewModel.undoTimerThread.stopThread();
        }

        // Clearing the undo data makes the operation final in this screen.
        if (clearNoteOperationData)
            notebookListViewModel.clearUndoMoveData();
    }

    /**
     * Method to display create note info dialog
     */
    private void displayCreateNoteAlertDialog() {
        // Shown in add-content mode when there are no notes to add content to.
        final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
        customDialogFragment.setTitle(getString(R.string.create_new_note));
        customDialogFragment.setMessage(getString(R.string.create_new_note_to_add_content_message));
        customDialogFragment.setPositiveButtonText("Create Note");
        customDialogFragment.setNegativeButtonText("Cancel");
        customDialogFragment.setPositiveButtonClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ignored unless the list fragment is in container_body; the new note goes under
                // the subscription's id.
                Fragment currentFragment = customDialogFragment.getFragmentManager().findFragmentById(R.id.container_body);
                if (!(currentFragment instanceof MyNotebookListFragment))
                    return;
                handleOnClickCreateNewNote(String.valueOf(qbankApplication.getSubscription().getSubscriptionId()), customDialogFragment.getActivity());
            }
        });
        customDialogFragment.show((AppCompatActivity)getContext());
    }

    private void showToolTip(View view) {
        // Width 600 on tablets; phones pass 0.
        int width = notebookListViewModel.isTablet ? 600 : 0;
        int tempColor = getResources().getColor(R.color.background_white, null); //normal,dark

        if (notebookListViewModel.colorMode == ColorMode.SEPIA.getColorModeId()) //sepia
            tempColor = getResources().getColor(R.color.cfa_sepia_popup_background, null);
        else if (notebookListViewModel.colorMode == ColorMode.BLACK.getColorModeId()) //black
            tempColor = getResources().getColor(R.color.night_mode_black, null);
        else if (notebookListViewModel.colorMode == ColorMode.GRAY.getColorModeId()) //gray
            tempColor = getResources().getColor(R.color.text_watermark, null);


        LayoutInflater inflater = getLayoutInflater();
        // The tooltip view is inflated once; on later calls it is detached from its previous
        // parent first, since a view can only have one parent.
        if (toolTipCustomView == null)
            toolTipCustomView = inflater.inflate(R.layout.notebook_search_info_tooltip_layout, null);
        else {
            ViewGroup parentViewGroup = (ViewGroup) toolTipCustomView.getParent();
            parentViewGroup.removeView(toolTipCustomView);
        }
        // Shown below the button with fade animation; it hides on tap and not on a timer.
        tooltipView = ViewToolTip
                .on(view)
                .position(ViewToolTip.Position.BOTTOM)
                .customView(toolTipCustomView)
                .toolTipWidth(width)
                .color(tempColor)
                .corner(15)
                .shadowDetails(10, 10)
                .withShadow(true)
                .clickToHide(true)
                .autoHide(false, 0)
                .animation(new ViewToolTip.FadeTooltipAnimation(500))
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this fragment for back handling while visible; onDestroy clears it.
        if (getActivity() != null)
            ((ParentActivity) getActivity()).setGoBackInterface(this);
    }

    @Override
    public void onPause() {
        // The snackbar is hidden on pause, but its undo data is kept.
        super.onPause();
        // dismiss undo Note snackbar
        if (undoNoteSnackbar != null && undoNoteSnackbar.isShown()) {
            undoNoteSnackbar.dismiss();
        }
        // The keyboard is closed when leaving the screen.
        CommonUtils.closeKeyBoard(getActivity());
    }

    /**
     * Implementing GoBackInterface for note list screen
     */
    @Override
    public void goBack() {
        // Back leaves move mode first, then pops the back stack, then closes the popup activity.
        int count = 0;
        if (getFragmentManager() != null)
            count = getFragmentManager().getBackStackEntryCount();

        // In move mode Back behaves like Done.
        if (notebookListViewModel.isMoveFromViewNotebook.get()) {
            navigateBackToViewNotebook(notebookListViewModel.isSearchMode.get());
        } else if (count > 0) {
            // Any back-stack entry, such as a view or edit screen, is popped before leaving.
            getFragmentManager().popBackStack();
        } else if (getActivity() instanceof MyNotebookPopupActivity)
            ((MyNotebookPopupActivity) getActivity()).backOrClose();
    }

    /**
     * helper method for navigating back to view notebook layout
     */
    private void navigateBackToViewNotebook(boolean isSearchMode) {
        // Leaves move mode, rebuilds the header for normal mode and records the view screen as
        // current.
        notebookListViewModel.isMoveFromViewNotebook.set(false);
        buildHeader();
        notebookListViewModel.currentNotebookScreen = NotebookScreen.VIEW_NOTE;

        dismissSnackbar(true); //will dismiss snackbar
        // From search the activity goes back; otherwise the selected note's view screen opens.
        if (isSearchMode) //if it is called from search view list
            ((ParentActivity) getActivity()).backOrClose();
        else
            beginViewNotebookFragment(notebookListViewModel.selectedNotebookId.get());
    }

    /**
     * helper method to display undoSnackbar
     */
    private void displayUndoSnackBar(NoteOperationType noteOperationType) {
        // A new countdown thread is created and started before the snackbar appears, so the timer
        // matches the undo window.
        notebookListViewModel.initUndoTimerThread();
        notebookListViewModel.undoTimerThread.start();
        makeSnackbar(noteOperationType).show();
    }

    @Override
    public void onDestroy() {
        // Clears back handling and removes leftover note fragments that are not the current one.
        super.onDestroy();

        if (getActivity() != null) {
            CommonUtils.closeKeyBoard(getActivity());
            ((ParentActivity) getActivity()).setGoBackInterface(null);

            //handling when navigating from search list to other fragments
            if (getActivity() != null && getActivity() instanceof SubscriptionActivity) {
                SubscriptionActivity subscriptionActivity = (SubscriptionActivity) getActivity();
                FragmentManager fragmentManager = subscriptionActivity.getSupportFragmentManager();
                Fragment currentFragment = fragmentManager.findFragmentByTag(subscriptionActivity.getCurrentFragment());

                // Each tagged fragment is removed only if it exists and is not the activity's
                // current fragment.
                if (fragmentManager.findFragmentByTag("MyNotebookView") != null &&
                        currentFragment != fragmentManager.findFragmentByTag("MyNotebookView"))
                    fragmentManager.beginTransaction().remove(fragmentManager.findFragmentByTag("MyNotebookView")).commitAllowingStateLoss();

                if (fragmentManager.findFragmentByTag("MyNotebookSearchList") != null &&
                        currentFragment != fragmentManager.findFragmentByTag("MyNotebookSearchList"))
                    fragmentManager.beginTransaction().remove(fragmentManager.findFragmentByTag("MyNotebookSearchList")).commitAllowingStateLoss();


                if (fragmentManager.findFragmentByTag("MyNotebookEdit") != null &&
                        currentFragment != fragmentManager.findFragmentByTag("MyNotebookEdit"))
                    fragmentManager.beginTransaction().remove(fragmentManager.findFragmentByTag("MyNotebookEdit")).commitAllowingStateLoss();

            }
        }
    }

    /**
     * Stores the last opened note id; apply writes it in the background.
     */
    public void putLastVisitIdInPreferences(SharedPreferences preferences, String id) {
        // Null preferences are skipped, for example before onActivityCreated has run.
        if (preferences != null)
            preferences.edit().putString("last_visit_notebook_id_preference_key", id).apply();
    }

    /**
     * Method for setting drag enable or disable
     *
     * @param isEnabled whether long press drag is enabled
     */
    private void setNoteListLongPressDragEnable(boolean isEnabled) {
        // Does nothing before displayTreeView has created the helper.
        if (itemNotebookMoveHelper != null)
            itemNotebookMoveHelper.setLongPressDragEnabled(isEnabled);
    }

    /**
     * Adding a dummy newNotebook as the first child of the selected notebook.
     *
     * @param selectedNoteId the id of selected notebook.
     * @param newNotebook  newly created dummy notebook object
     * @param treeViewAdapter treeview adapter
     * @param recyclerView recycler view
     */
    public void addCreateNewNotebookToCollections(String selectedNoteId, Notebook newNotebook, TreeViewAdapter treeViewAdapter, RecyclerView recyclerView) {
        //Get new selected Id from notebookListViewModel.
        Notebook selectedNotebook = notebookListViewModel.allNotebookMap.get(selectedNoteId);

        //  Add new note at same level
        int selectedNotebookIndexInList;
        int newNotebookIndexInList;

        // The new note goes just after the selected note; for example selected at index 4 places
        // it at 5.
        selectedNotebookIndexInList = notebookListViewModel.noteBook.getNotebookList().indexOf(selectedNotebook);
        newNotebookIndexInList = selectedNotebookIndexInList + 1;

        // For the root "0" the new note goes to the top of the list.
        if (selectedNoteId.equals("0"))
            newNotebookIndexInList = 0;

        // Adding new note List and also updating all Notebook map
        notebookListViewModel.noteBook.getNotebookList().add(newNotebookIndexInList, newNotebook);
        // The insertion is notified before expanding so the indices below are correct.
        treeViewAdapter.notifyItemInserted(newNotebookIndexInList);

        if (selectedNoteId.equals("0"))
            recyclerView.scrollToPosition(newNotebookIndexInList);

        // A collapsed parent is expanded: its row is redrawn and its existing children inserted
        // after the new note; for example new at 5 and 3 children gives rows 6 to 8.
        if (!selectedNotebook.isExpanded()) {
            selectedNotebook.setExpanded(true);
            treeViewAdapter.notifyItemChanged(newNotebookIndexInList - 1);

            //updating adapter list
            int numOfAddedChildNotes = notebookListViewModel.addChildNotes(selectedNotebook, newNotebookIndexInList + 1, true);
            // addChildNotes returns how many rows were added, which sets the inserted range.
            treeViewAdapter.notifyItemRangeInserted(newNotebookIndexInList + 1, numOfAddedChildNotes);
        }

        // Adding newNotebookInstance to child list of selected notebook.
        selectedNotebook.getChildNotes().add(0, newNotebook); //notebook current adding
        // The new note becomes the parent's first child and is added to the map under its dummy
        // id.
        notebookListViewModel.allNotebookMap.put(newNotebook.getId(), newNotebook); //notebook map adding

        // Adding existing selected note in oldSelectedNotebookId, to return back to it later
        String notebookId = (notebookListViewModel.savedNotebook == null) ?
                notebookListViewModel.selectedNotebookId.get() : notebookListViewModel.savedNotebook.getId();
        // A non-dummy selection (or saved note) is backed up so a discard can return to it.
        if (!notebookListViewModel.isDummyNotebookId(notebookId)) { //if the current selectedId is not dummy, then create a back up of selectedId in oldSelectedId
            notebookListViewModel.oldSelectedNotebookId = notebookListViewModel.selectedNotebookId.get();
        }

        // Updating the selectedNotebookId with new note Id.
        notebookListViewModel.selectedNotebookId.set(newNotebook.getId());
    }


    /**
     * Uses commit, not commitAllowingStateLoss, unlike the other transactions here.
     */
    private void removeFragment(String tag) { //removes the fragment with the given tag
        if (getFragmentManager() == null)
            return;
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            // Does nothing when no fragment has this tag.
            getFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    /**
     * Binds the link list to the popup's RecyclerView and opens the sheet.
     */
    private void setLinkSubscriptionRecyclerAdapter() {
        if (linkNotebookViewModel != null && !isNullOrEmpty(linkNotebookViewModel.subscriptionLinks)) {
            // The adapter is created once and reused, so pending switch choices keep one listener.
            if (linkNotebooksRecyclerAdapter == null) {
                //checked changed listener
                CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton switchButton, boolean isOn) {
                        if (linkNotebookViewModel.selectedSubscriptionsToLink == null)
                            linkNotebookViewModel.selectedSubscriptionsToLink = new HashMap<>();
                        // Each switch's view id maps to its on or off state; a second change to
                        // the same switch overwrites the entry.
                        linkNotebookViewModel.selectedSubscriptionsToLink.put(switchButton.getId(), isOn);
                    }
                };

                linkNotebooksRecyclerAdapter = new LinkNotebooksRecyclerAdapter(getContext(), linkNotebookViewModel, checkListener);
            }
            // The layout manager and adapter are set again on every opening.
            RecyclerView recyclerView = linkSubscriptionsPopupBinding.linkFlashcardRecycler;
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setAdapter(linkNotebooksRecyclerAdapter);
        }

        // The sheet is shown even if there were no links to bind.
        showOrHideLinkSubscriptionBottomSheet(true);
    }

    /**
     * Method to show or hide Link Subscription bottom sheet
     */
    private void showOrHideLinkSubscriptionBottomSheet(boolean show) {
        // Nothing happens before initializeLinkSubscription created the dialog.
        if (linkSubscriptionBottomSheetDialog == null)
            return;
        CommonUtils.closeKeyBoard(getActivity());
        // Hiding only dismisses a sheet that is showing.
        if (show)
            linkSubscriptionBottomSheetDialog.show();
        else if (linkSubscriptionBottomSheetDialog.isShowing())
            linkSubscriptionBottomSheetDialog.dismiss();
    }
}
