/*
 * Shows the user's lecture notes in an expandable list, split into two tabs when the subscription
 * allows it, and lets the user select one note to edit or delete. The shared state lives in a
 * GenerateNotesForLecturesViewModel scoped to the host activity: both sorted note lists, the
 * selected tab position and the selected note. The fragment builds adapters from that state and
 * writes selection and expansion back into it. The lifecycle runs in order: onCreate caches the
 * activity and application, onCreateView inflates the layout and wires the toolbar buttons, and
 * onActivityCreated restores flags, starts the notes request, registers observers and builds the
 * views. Editing goes through NotesInWebviewWindowActivity, whose result either updates the note
 * text or deletes the note when the text comes back empty.
 */
package com.garritec.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.tabs.TabLayout;
import com.garritec.R;
import com.garritec.adapters.LectureNotesExpandableListAdapter;
import com.garritec.bean.LectureNotes;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.databinding.GenerateNotesForLecturesBinding;
import com.garritec.listeners.ClickListener;
import com.garritec.ui.activity.NotesInWebviewWindowActivity;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.customdialogs.CustomPopupWindowFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.GenerateNotesForLecturesViewModel;

/**
 * Serves as the ClickListener for the toolbar edit and delete views and for every adapter it
 * creates; only the single-argument onClick does anything.
 */
public class GenerateNotesForLecturesFragment extends Fragment implements ClickListener {
    /**
     * Registered with ParentActivity as the current fragment each time the activity is created.
     */
    public static final String TAG = "GenerateNotesForLecturesFragment";
    private ExpandableListView expandableListView;
    private SubscriptionActivity subscriptionActivity;
    private QbankApplication qbankApplication;
    private LectureNotesExpandableListAdapter userNotesExpandableListAdapter;
    private CustomTextView noNotesAvailableTextView;
    /**
     * Both flags are written to and read from the saved state bundle; showEditDelete tracks
     * whether the toolbar edit and delete buttons are shown, as last set by
     * initializeNotesOptions.
     */
    private boolean showSystems = false;
    private boolean showEditDelete = false;
    /**
     * Both toolbar views are found in buildHeader, and onClick tells them apart by their view tag.
     */
    private View deleteNotes;
    private View editNotes;
    private GenerateNotesForLecturesViewModel generateNotesForLecturesViewModel;
    /**
     * Request code for the edit activity, matched in onActivityResult.
     */
    public final int NOTES_WINDOW_ACTIVITY = 25;
    private boolean isTablet;
    private GenerateNotesForLecturesBinding binding;
    /**
     * Stays null unless buildTabLayout ran, which is why clearSelection checks it before hiding
     * the tabs.
     */
    private TabLayout tabLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a SubscriptionActivity, or the cast throws ClassCastException.
        subscriptionActivity = (SubscriptionActivity) getActivity();
        qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding is inflated without attaching to the container; buildHeader must come after
        // it because it reads binding.noNotesAvailable.
        binding = GenerateNotesForLecturesBinding.inflate(inflater, container, false);
        buildHeader();
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((ParentActivity)getActivity()).setCurrentFragment(TAG);
        // Flags are restored before buildViews so the toolbar buttons match the saved
        // showEditDelete; setViewModel must come before observers and buildViews because both
        // dereference the view model.
        setSavedInstanceStateData(savedInstanceState);
        setViewModel();
        setLiveDataObservers();
        buildViews();
    }

    private void buildHeader() {
        subscriptionActivity.getSupportActionBar().setTitle("Lecture Notes");
        CommonUtils.hideAllToolbarOptions(subscriptionActivity);
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        deleteNotes = toolbar.findViewById(R.id.deleteNotes);
        editNotes = toolbar.findViewById(R.id.editNotes);
        deleteNotes.setOnClickListener(this);
        editNotes.setOnClickListener(this);
        noNotesAvailableTextView = binding.noNotesAvailable;
        isTablet = CommonUtils.isTablet(subscriptionActivity);
    }

    private void buildViews() {
        // When both lists are null or empty, only the empty-state text is updated; no adapter or
        // listeners are set and expandableListView stays unassigned until a later buildViews.
        if(CommonUtils.isNullOrEmpty(generateNotesForLecturesViewModel.sortedNotesList) && CommonUtils
                .isNullOrEmpty(generateNotesForLecturesViewModel.sortedCramCourseLectureNotesList)) {
            displayDefaultNotAvailableText();
        } else {
            // Tabs are added only when the subscription is eligible for the CRAM_COURSE feature;
            // otherwise only the tab-0 list is reachable.
            if (CommonUtils.isFeatureTitleAndEligible(subscriptionActivity.getSubscription(),
                    QbankEnums.FeaturesMapping.CRAM_COURSE)){
                buildTabLayout();
            }
            // Every build resets to the first tab, including the rebuild after the notes request
            // completes.
            generateNotesForLecturesViewModel.selectedTabPostion = 0;
            setExpandableViewAdapter(0);
            // Shows the edit and delete buttons only if the restored flag was true.
            initializeNotesOptions(showEditDelete);
            setExpandableListViewListeners();
        }
    }

    private void setViewModel() {
        // The view model is keyed by its canonical class name and scoped to the activity, so it
        // outlives this fragment's view.
        generateNotesForLecturesViewModel = ViewModelProviders.of(getActivity()).get(GenerateNotesForLecturesViewModel
                .class.getCanonicalName(), GenerateNotesForLecturesViewModel.class);
        // The notes request is issued on every activity creation; its outcome arrives through
        // getNotesListCompleted, noLectureNotesAvailable or exception.
        generateNotesForLecturesViewModel.initialize(qbankApplication.getApiService());
        generateNotesForLecturesViewModel.getLectureNotesList(qbankApplication.getSubscription());
        binding.setGenerateNotesForLecturesViewModel(generateNotesForLecturesViewModel);
    }

    private void buildTabLayout() {
         tabLayout = binding.tabLayoutMaster.tabLayout;
        if (tabLayout == null) {
            return;
        }
        // Existing tabs are removed first so repeated builds do not append a second set.
        tabLayout.removeAllTabs();
        tabLayout.setVisibility(View.VISIBLE);
        // Tab positions 0 and 1 map to sortedNotesList and sortedCramCourseLectureNotesList in
        // setExpandableViewAdapter.
        CommonViewUtils.buildTabs(tabLayout, getResources().getStringArray(R.array.cpa_lecture_notes_tabs));
        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is stored first because setExpandableViewAdapter begins with
                // displayDefaultNotAvailableText, which reads it.
                generateNotesForLecturesViewModel.selectedTabPostion = tab.getPosition();
                setExpandableViewAdapter(tab.getPosition());
                if (userNotesExpandableListAdapter != null) {
                    // Each new adapter is expanded group by group; each expandGroup call also
                    // fires onGroupExpand, which marks the group object as expanded.
                    for (int i = 0; i < userNotesExpandableListAdapter.getGroupCount();
                         i++) {
                        expandableListView.expandGroup(i);

                    }
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
    }


    /**
     * Picks the list by tab index: 0 uses sortedNotesList, 1 uses
     * sortedCramCourseLectureNotesList, and each builds a fresh adapter. Any other index, or an
     * empty list, leaves the list INVISIBLE so it keeps its layout space. For example, tab 1 with
     * an empty cram list hides the list and shows the empty text.
     */
    private void setExpandableViewAdapter(int selectedTabIndex) {
        displayDefaultNotAvailableText();
        expandableListView = binding.generateNotesList;
        if (selectedTabIndex == 0 && !CommonUtils.isNullOrEmpty(generateNotesForLecturesViewModel.sortedNotesList)) {
            expandableListView.setVisibility(View.VISIBLE);
            userNotesExpandableListAdapter = new LectureNotesExpandableListAdapter(getContext(),
                    generateNotesForLecturesViewModel.sortedNotesList, isTablet,
                    generateNotesForLecturesViewModel.isSubjectSortFilter);
            userNotesExpandableListAdapter.setClickListener(this);
            expandableListView.setAdapter(userNotesExpandableListAdapter);
        } else if (selectedTabIndex == 1 && !CommonUtils.isNullOrEmpty(
                generateNotesForLecturesViewModel.sortedCramCourseLectureNotesList)) {
            expandableListView.setVisibility(View.VISIBLE);
            userNotesExpandableListAdapter = new LectureNotesExpandableListAdapter(getContext(),
                    generateNotesForLecturesViewModel.sortedCramCourseLectureNotesList, isTablet,
                    generateNotesForLecturesViewModel.isSubjectSortFilter);
            userNotesExpandableListAdapter.setClickListener(this);
            expandableListView.setAdapter(userNotesExpandableListAdapter);
        } else{
            expandableListView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The empty text is visible only when the list behind the current tab is null or empty; any
     * position other than 0 or 1 hides it.
     */
    private void displayDefaultNotAvailableText(){
        if(generateNotesForLecturesViewModel.selectedTabPostion == 0 &&
                CommonUtils.isNullOrEmpty(generateNotesForLecturesViewModel.sortedNotesList)){
            noNotesAvailableTextView.setVisibility(View.VISIBLE);
        } else if(generateNotesForLecturesViewModel.selectedTabPostion == 1 &&
                CommonUtils.isNullOrEmpty(generateNotesForLecturesViewModel.sortedCramCourseLectureNotesList)){
            noNotesAvailableTextView.setVisibility(View.VISIBLE);
        } else {
            noNotesAvailableTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The bundle is null on first creation, so both flags keep their false defaults.
     */
    private void setSavedInstanceStateData(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            showSystems = savedInstanceState.getBoolean("SHOW_SYSTEM", false);
            showEditDelete = savedInstanceState.getBoolean("SHOW_EDIT_DELETE", false);
        }
    }

    /**
     * Each listener reads selectedTabPostion at event time, so group positions index whichever
     * list the current tab's adapter was built from.
     */
    private void setExpandableListViewListeners() {
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Expansion state is kept on the group object itself.
                if(generateNotesForLecturesViewModel.selectedTabPostion == 1){
                    if(!CommonUtils.isNullOrEmpty(generateNotesForLecturesViewModel.sortedCramCourseLectureNotesList)) {
                        generateNotesForLecturesViewModel.sortedCramCourseLectureNotesList.get(groupPosition)
                                .setExpanded(true);
                    }
                } else{
                    if(!CommonUtils.isNullOrEmpty(generateNotesForLecturesViewModel.sortedNotesList)) {
                        generateNotesForLecturesViewModel.sortedNotesList.get(groupPosition)
                                .setExpanded(true);
                    }
                }
            }
        });
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                if(generateNotesForLecturesViewModel.selectedTabPostion == 1) {
                    generateNotesForLecturesViewModel.sortedCramCourseLectureNotesList.get(groupPosition).setExpanded(false);
                }else {
                    generateNotesForLecturesViewModel.sortedNotesList.get(groupPosition).setExpanded(false);
                }

            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                // The tapped child is resolved from the same list the current tab's adapter uses.
                LectureNotes lecturepositionTag = null;
                if (generateNotesForLecturesViewModel.selectedTabPostion == 1) {
                    lecturepositionTag = generateNotesForLecturesViewModel.sortedCramCourseLectureNotesList.get(groupPosition)
                            .getLectureNotesList().get(childPosition);
                } else {
                    lecturepositionTag = generateNotesForLecturesViewModel.sortedNotesList.get(groupPosition)
                            .getLectureNotesList().get(childPosition);
                }
                // Tapping the already selected note deselects it
                if(generateNotesForLecturesViewModel.selectedNote != null
                        && generateNotesForLecturesViewModel.selectedNote.getLectureId() == lecturepositionTag.getLectureId()) {
                    // makeNoteSelection runs before selectedNote is cleared because it
                    // dereferences it. For example, tapping the note with lecture id 7 twice sets
                    // its flag back to visible, hides the buttons, then drops the selection.
                    makeNoteSelection(true);
                    generateNotesForLecturesViewModel.selectedNote = null;
                }else {
                    // The previously selected note reverts to its unselected look before the
                    // selection moves.
                    if (generateNotesForLecturesViewModel.selectedNote != null) {
                        generateNotesForLecturesViewModel.selectedNote.setIsQuestionIdVisible(true);
                    }
                    if (lecturepositionTag != null) {
                        generateNotesForLecturesViewModel.selectedNote = lecturepositionTag;
                    }
                    // A false flag marks the new note as selected and shows the edit and delete
                    // buttons.
                    makeNoteSelection(false);
                }
                // Returning false leaves the click unconsumed.
                return false;
            }
        });
    }

    private void setLiveDataObservers(){
        // The observers are tied to the fragment's view lifecycle.
        generateNotesForLecturesViewModel.deleteCompleted.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void value) {
                // After a deletion completes, the selection and toolbar buttons are reset.
                Toast.makeText(getContext(), "Notes updated successfully",
                        Toast.LENGTH_SHORT).show();
                clearSelection();
            }
        });
        generateNotesForLecturesViewModel.deleteExceptionEvent.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void value) {
                Toast.makeText(getContext(), "Notes Deletion Failed",
                        Toast.LENGTH_SHORT).show();
            }
        });
        generateNotesForLecturesViewModel.updateCompleted.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                // Relies on selectedNote still being set; its flag reverts before clearSelection
                // refreshes the rows.
                generateNotesForLecturesViewModel.selectedNote.setIsQuestionIdVisible(true);
                Toast.makeText(getContext(), "Notes Deleted Successfully",
                        Toast.LENGTH_SHORT).show();
                clearSelection();
            }
        });
        generateNotesForLecturesViewModel.updateExceptionEvent.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void event) {
                Toast.makeText(getContext(), "Notes update failed",
                        Toast.LENGTH_SHORT).show();
            }
        });

        generateNotesForLecturesViewModel.getNotesListCompleted.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void value) {
                // Rebuilds the whole view from the fresh lists, then expands every group of the
                // new adapter.
                buildViews();
                if (userNotesExpandableListAdapter!= null) {
                    for (int i = 0; i < userNotesExpandableListAdapter.getGroupCount();
                         i++) {
                        expandableListView.expandGroup(i);
                    }
                }
            }
        });
        generateNotesForLecturesViewModel.noLectureNotesAvailable.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void value) {
                // Shows or hides the empty text for the current tab when the request reports no
                // notes.
                displayDefaultNotAvailableText();
            }
        });
        generateNotesForLecturesViewModel.exception.observe(getViewLifecycleOwner(), new Observer<CustomException>() {
            @Override
            public void onChanged(@Nullable CustomException e) {
                // A dialog opens only when none is already showing, so repeated errors do not
                // stack; a null exception is ignored.
                if(!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager())
                        && e!= null){
                    CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                    // Non-technical errors show the exception's message, plus its title when it
                    // has one, with a lone OK button; technical errors use the dialog's
                    // technical-error mode instead.
                    if (!e.isTechnicalError()) {
                        customDialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
                        if (!CommonUtils.isNullOrEmpty(e.getTitle()))
                            customDialogFragment.setTitle(e.getTitle());
                        customDialogFragment.setMessage(e.getMessage());
                        customDialogFragment.setDisplayNegativeButton(false);
                    } else {
                        customDialogFragment.setShowTechnicalErrorDialog(true);
                    }
                    customDialogFragment.show(getActivity());
                    displayDefaultNotAvailableText();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The view tag picks the action; any other tag does nothing.
        if (v.getTag().equals("Delete_Notes"))
            deleteNotes("Are you sure you want to delete the note?",null);
        else if (v.getTag().equals("Edit_Notes"))
            editCurrentNotes();
    }

    /**
     * Hides the soft keyboard for the given field's window; a null field is ignored.
     */
    private void hideSoftInputKeypad(EditText currentEditText) {
        if (currentEditText != null) {
            InputMethodManager imm = (InputMethodManager) subscriptionActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentEditText.getWindowToken(), 0);
        }
    }

    /**
     * false means the note is selected, and the toolbar buttons follow the opposite value: false
     * shows edit and delete, true hides them.
     */
    private void makeNoteSelection(boolean isQuestionIdVisible) {
        generateNotesForLecturesViewModel.selectedNote.setIsQuestionIdVisible(isQuestionIdVisible);
        initializeNotesOptions(!isQuestionIdVisible);
    }

    private void initializeNotesOptions(boolean showEditDelete) {
        // Stores the flag so onSaveInstanceState persists the current button visibility.
        this.showEditDelete = showEditDelete;
        CommonUtils.showHideGone(deleteNotes,showEditDelete);
        CommonUtils.showHideGone(editNotes,showEditDelete);
    }

    /**
     * Runs after delete and update events: hides the buttons, redraws rows so per-note flags take
     * effect, and hides the tabs once both lists are empty.
     */
    private void clearSelection() {
        initializeNotesOptions(false);
        userNotesExpandableListAdapter.notifyDataSetChanged();
        if(generateNotesForLecturesViewModel.sortedCramCourseLectureNotesList.isEmpty() &&
                generateNotesForLecturesViewModel.sortedNotesList.isEmpty()&& tabLayout!= null){
            tabLayout.setVisibility(View.GONE);
        }
        displayDefaultNotAvailableText();
    }

    /**
     * Does nothing while another custom dialog is showing; the same listener handles both buttons,
     * and only the positive one acts.
     */
    private void deleteNotes(final String message, final CustomPopupWindowFragment popupWindowFragment) {
        if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager())) {
            DialogInterface.OnClickListener dialogInterfaceOnClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the positive button deletes
                    if (which == -1) {
                        try {
                            generateNotesForLecturesViewModel.deleteLectureNotes(generateNotesForLecturesViewModel.selectedNote);
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.logExceptionInCrashlytics(e);
                        }
                        // An optional popup is dismissed after the delete request is made.
                        if (popupWindowFragment != null) {
                            popupWindowFragment.dismiss();
                        }
                    }
                }
            };

            CustomDialogFragment customDialogFragment = new CustomDialogFragment();
            customDialogFragment.setTitle("Delete Note?");
            customDialogFragment.setMessage(message);
            customDialogFragment.setPositiveButtonClick(dialogInterfaceOnClickListener);
            customDialogFragment.setNegativeButtonClick(dialogInterfaceOnClickListener);
            // The dialog is shown on the popup's activity when one is given, otherwise on this
            // fragment's activity.
            if (popupWindowFragment != null) {
                customDialogFragment.show(popupWindowFragment.getActivity());
            } else {
                customDialogFragment.show(getActivity());
            }
        }
    }

    private void editCurrentNotes() {
        // Passes the current note text and the LECTURE content type id; the result returns to
        // onActivityResult under NOTES_WINDOW_ACTIVITY.
        Intent editNotesIntent = new Intent(getActivity(), NotesInWebviewWindowActivity.class);
        editNotesIntent.putExtra("existingValue", generateNotesForLecturesViewModel.selectedNote.getUserNotes());
        editNotesIntent.putExtra("courseContentTypeId", QbankEnums.CourseContentType.LECTURE.getcourseContentTypeId());
        startActivityForResult(editNotesIntent, NOTES_WINDOW_ACTIVITY);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled results, and results without updateToQuestion set, leave the note untouched.
        if (requestCode == NOTES_WINDOW_ACTIVITY && resultCode == Activity.RESULT_OK) {
            if (intent.getBooleanExtra("updateToQuestion", false)) {
                String notesTxt = intent
                        .getStringExtra("result");
                // Empty notes mean the note is removed
                if (notesTxt.isEmpty()) {
                    try {
                        generateNotesForLecturesViewModel.deleteLectureNotes(generateNotesForLecturesViewModel.selectedNote);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtils.logExceptionInCrashlytics(e);
                    }
                } else {
                    // The new text is set on the selected note before the update request is sent.
                    generateNotesForLecturesViewModel.selectedNote.setUserNotes(notesTxt);
                    generateNotesForLecturesViewModel.updateLectureNotes(generateNotesForLecturesViewModel.selectedNote);
                }
            }
        }
        // The result is always passed on to the superclass.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Asks whether to save before cancelling: Save writes notesTxt to the selected note and sends
     * an update, while Do not save drops the selection. Both buttons hide the keyboard and dismiss
     * the popup.
     */
    private void showCancelNotesAlert(final CustomPopupWindowFragment popupWindowFragment, final String notesTxt,
                                      final EditText currentEditText) {
        CustomDialogFragment customDialogFragment = new CustomDialogFragment();
        customDialogFragment.setMessage("Do you wish to save changes before cancelling?");
        customDialogFragment.setTitle("Discard changes?");
        customDialogFragment.show(popupWindowFragment.getActivity());
        customDialogFragment.setPositiveButtonText("Save");
        customDialogFragment.setNegativeButtonText("Do not save");
        customDialogFragment.setPositiveButtonClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                generateNotesForLecturesViewModel.selectedNote.setUserNotes(notesTxt);
                generateNotesForLecturesViewModel.updateLectureNotes(generateNotesForLecturesViewModel.selectedNote);
                hideSoftInputKeypad(currentEditText);
                popupWindowFragment.dismiss();
            }
        });
        customDialogFragment.setNegativeButtonClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hideSoftInputKeypad(currentEditText);
                popupWindowFragment.dismiss();
                generateNotesForLecturesViewModel.selectedNote.setIsQuestionIdVisible(true);
                clearSelection();
            }
        });
    }

    /**
     * Both positional overloads are required by ClickListener and do nothing here.
     */
    @Override
    public void onClick(View v, int position) {

    }

    @Override
    public void onClick(View v, int position, int subPosition) {

    }

    /**
     * Keys must match those read in setSavedInstanceStateData.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("SHOW_SYSTEM", showSystems);
        outState.putBoolean("SHOW_EDIT_DELETE", showEditDelete);
    }

}
