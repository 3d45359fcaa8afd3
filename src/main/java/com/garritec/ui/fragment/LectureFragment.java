/*
 * Plays one lecture video and wraps it in tabs, a floating action menu and previous/next
 * navigation, working from three activity-scoped view models. LectureViewModel holds the current
 * lecture. LecturesListViewModel holds the online lecture list and the playing indices.
 * DownloadLectureViewModel serves downloaded lectures when LOAD_LOCAL is set. A lecture is either
 * passed in whole and shown at once, or fetched by id, in which case the lectureLoadedEvent
 * observer finishes the setup; both paths end in initializingLectureViews, which picks the video
 * and subtitle files and hands them to the base player. Before a lecture is left,
 * syncLectureDataWithLectureList copies its notes, time, position and finished state back into the
 * list entry, and the end of playback can prompt the user to create a test.
 */
package com.garritec.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.tabs.TabLayout;
import com.garritec.R;
import com.garritec.bean.Lecture;
import com.garritec.bean.LectureFileDetails;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.databinding.LectureFragmentBinding;
import com.garritec.ui.activity.FeedbackWindowActivity;
import com.garritec.ui.activity.LecturePopupWindowActivity;
import com.garritec.ui.activity.NotesInWebviewWindowActivity;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.customdialogs.CustomPopupWindowFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.CustomException;
import com.garritec.util.DateTimeUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.DownloadLectureViewModel;
import com.garritec.viewmodel.LectureViewModel;
import com.garritec.viewmodel.LecturesListViewModel;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LectureFragment extends BaseVideoPlayerFragment {

    /**
     * Registered with ParentActivity as the current fragment name and compared against it in
     * onPause to tell whether this fragment is still on top.
     */
    public static String TAG = "LectureFragment";

    private SharedPreferences pref = null;
    private QbankApplication qbankApplication;
    private Toolbar toolbar;
    private LectureViewModel lectureViewModel;
    private DownloadLectureViewModel downloadLectureViewModel;
    /**
     * Set to the WHITE colour mode id in onActivityCreated and passed as the colorMode extra to
     * the feedback and notes activities.
     */
    public int colorMode;
    private LecturesListViewModel lecturesListViewModel;
    private PopupWindow popupWindow;
    /**
     * True when the lecture plays from downloaded files; it switches lecture lookup, next/previous
     * navigation and file discovery over to DownloadLectureViewModel and the local files
     * directory.
     */
    private boolean loadLocal;
    private LectureFragmentBinding binding;
    /**
     * Kept so that initializingLectureViews, which also runs later from observers and navigation,
     * can pass the same restore bundle to playVideo.
     */
    private Bundle mySavedInstanceState;
    /**
     * Read only in the LECTURE_ID branch of onActivityCreated and false otherwise; when true the
     * host is LecturePopupWindowActivity, the toolbar is left alone and the tabs are cut down or
     * skipped.
     */
    private boolean isFromTestWindow;
    private boolean isCram;
    /**
     * One instance is reused for every tablet create-test prompt, so its click listener is
     * replaced on each showing.
     */
    private final CustomPopupWindowFragment customPopupWindowFragment = new CustomPopupWindowFragment();
    /**
     * Held so setTabLayout can detach the previous listener before rebuilding the tabs; otherwise
     * each rebuild would add another callback.
     */
    private TabLayout.OnTabSelectedListener listener;
    /**
     * Reset in onCreateView; the first lectureLoadedEvent builds the tabs, and later loads only
     * post onLectureNavigation so the existing tabs refresh their content.
     */
    private boolean areTabsInitialized;
    /**
     * The list entry last written by syncLectureDataWithLectureList; onBackPressed checks whether
     * it is completed before asking for a list refresh.
     */
    private Lecture lectureToUpdate;
    /**
     * Kept so onDestroyView can unregister the callback from the activity-scoped view model, which
     * outlives this fragment's view.
     */
    private Observable.OnPropertyChangedCallback topicSearchQueryCallback;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the container attaches the root that is returned.
        binding = LectureFragmentBinding.inflate(inflater, container, false);
        // Cleared for each new view so the first load event after a recreation builds the tabs
        // again.
        areTabsInitialized = false;
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mySavedInstanceState = savedInstanceState;
        // All setup below needs a live activity; if it is missing or finishing, none of the view
        // models, listeners or observers are set up.
        if (getActivity() != null && !getActivity().isFinishing()) {
            qbankApplication = CommonUtils.getApplicationContext(getActivity());
            pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            ((ParentActivity) getActivity()).setCurrentFragment(TAG);
            colorMode = QbankEnums.ColorMode.WHITE.getColorModeId();
            // The TOP_LEVEL_PRODUCT argument overrides the inherited topLevelProduct only when the
            // key is present; otherwise the value already in the base class stays.
            topLevelProduct = getArguments().containsKey("TOP_LEVEL_PRODUCT") ? QbankEnums.TopLevelProduct.getTopLevelProduct(getArguments().getInt("TOP_LEVEL_PRODUCT")) : topLevelProduct;
            // Scoped to the activity and keyed by the class's canonical name, so child fragments
            // such as the topic list and ebook tabs get these same instances.
            lectureViewModel = ViewModelProviders.of(getActivity()).get(LectureViewModel.class.getCanonicalName(), LectureViewModel.class);
            lectureViewModel.initializeApiService(qbankApplication.getApiService());
            lecturesListViewModel = ViewModelProviders.of(getActivity()).get(LecturesListViewModel.class.getCanonicalName(), LecturesListViewModel.class);
            downloadLectureViewModel = ViewModelProviders.of(getActivity()).get(DownloadLectureViewModel.class.getCanonicalName(), DownloadLectureViewModel.class);
            // State is reset only on a fresh creation; after a recreation the activity-scoped
            // lecture and selected tab survive.
            if (savedInstanceState == null) {
                lectureViewModel.resetValues();
            }
            if (getArguments() != null) {
                loadLocal = getArguments().getBoolean("LOAD_LOCAL", false);
                isCram = getArguments().getBoolean("isCramCourse", false);
                // A full LECTURE parcelable is shown at once and its tabs are built here; with
                // only LECTURE_ID the lecture is requested and the lectureLoadedEvent observer
                // builds the tabs and views once it arrives.
                if (getArguments().containsKey("LECTURE")) {
                    lectureViewModel.lecture.set(getArguments().getParcelable("LECTURE"));
                    initializingLectureViews();
                    setTabLayout();
                } else if (getArguments().containsKey("LECTURE_ID")) {
                    lectureViewModel.initializeLecture(getArguments().getInt("LECTURE_ID"), qbankApplication.getSubscription().getName(), lecturesListViewModel.qbankId);
                    isFromTestWindow = getArguments().getBoolean("IS_FROM_TEST_WINDOW");
                }

            }
            // The service listener goes to whichever host matches isFromTestWindow; the casts
            // assume that pairing holds.
            if (!isFromTestWindow) {
                ((ParentActivity) getActivity()).setServiceListener(this);
            } else {
                ((LecturePopupWindowActivity) getActivity()).setServiceListener(this);
            }

            // Making the layout focusable in touch mode and taking focus lets it receive key
            // events; the listener returns false, so every key still goes to default handling.
            binding.lectureLayout.setFocusableInTouchMode(true);
            binding.lectureLayout.requestFocus();
            binding.lectureLayout.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    return false;
                }
            });
            // These binding variables drive layout visibility for local and test-window playback.
            binding.setLoadLocal(loadLocal);
            binding.setIsFromTestWindow(isFromTestWindow);
            binding.fabButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyboard is hidden first so it does not cover the popup menu.
                    CommonUtils.hideKeyboard(getActivity());
                    openFabMenu(v);
                }
            });
            addObservers();
            // The saved "do not show again" choice overrides the view model flag only when the
            // preference key has been written, which displayConfirmationPopup does.
            if (pref.contains("HIDE_CREATE_TEST_AUTO_POPUP")) {
                lectureViewModel.hideCreateTestPopup = pref.getBoolean("HIDE_CREATE_TEST_AUTO_POPUP", false);
            }
        }
        // When the drawer still shows "Create Test" as selected, it is switched to "Lectures" so
        // it matches this screen.
        if (qbankApplication.getSelectedNavDrawerItem() != null) {
            if (qbankApplication.getSelectedNavDrawerItem().equals("Create Test")) {
                FragmentDrawer dr = (FragmentDrawer) (getFragmentManager().findFragmentById(R.id.fragment_navigation_drawer));
                if (dr != null) {
                    dr.updateNavigator("Lectures");
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view model outlives the view, so the callback is removed here; otherwise query
        // changes would call setNextAndPreviousButton for a destroyed view.
        if (topicSearchQueryCallback != null) {
            lectureViewModel.topicSearchQuery.removeOnPropertyChangedCallback(topicSearchQueryCallback);
            topicSearchQueryCallback = null;
        }
        // NCLEX lectures show their own header in the toolbar, so the toolbar options are cleared
        // when this view goes away.
        if (topLevelProduct == QbankEnums.TopLevelProduct.NCLEX) {
            CommonUtils.hideAllToolbarOptions(requireActivity());
        }
    }

    @Override
    protected void onUpdateTimeSpent() {
        // Adds the base class's elapsed time to the stored total; for example a stored 120 seconds
        // plus 30 elapsed gives 150.
        if (lectureViewModel.lecture.get() != null) {
            lectureViewModel.lecture.get().setTotalTimeSpentInSeconds(lectureViewModel.lecture.get().getTotalTimeSpentInSeconds() + getElapsedTime());
        }
    }

    @Override
    void updateToolBarVisibility() {
        // The toolbar is hidden while the video is in full-screen mode and shown again when it
        // leaves.
        CommonUtils.showHideGone(toolbar, !isVideoInFullScreenMode());
    }

    @Override
    void updateLevel3DivisionList() {
        //Level 3 division not handled in lectures
    }

    @Override
    void onBackPressed() {
        // Syncing first makes sure the list entry carries the latest notes, time and position
        // before the playing index is cleared.
        syncLectureDataWithLectureList();
        // -1 marks that no lecture is playing; syncLectureDataWithLectureList skips syncing while
        // this is -1.
        lecturesListViewModel.currentPlayingLectureIndex = -1;
        // Request a lecture list refresh only when the last played lecture has been completed
        if (topLevelProduct != QbankEnums.TopLevelProduct.NCLEX && lectureToUpdate != null && lectureViewModel.isTopicCompleted(lectureToUpdate)) {
            lecturesListViewModel.isGetLectureListCallNeeded = true;
        }
        ((ParentActivity) getActivity()).backOrClose();
    }

    /**
     * add lecture observers
     */
    private void addObservers() {
        // Fired when a topic is picked from the topic list tab. Picking the lecture already shown
        // does nothing; otherwise the current lecture is synced, the new one is looked up in the
        // downloaded or online list according to loadLocal, and handleNavigation ignores a null or
        // locked result.
        lectureViewModel.onTopicSelected.observe(this, topicId -> {
            if (lectureViewModel.lecture.get() != null &&
                    lectureViewModel.lecture.get().getLectureId() != topicId) {
                syncLectureDataWithLectureList();
                Lecture lecture;
                if (loadLocal) {
                    lecture = downloadLectureViewModel.getLecture(topicId, isCram);
                } else {
                    lecture = lecturesListViewModel.getLecture(topicId);
                }
                handleNavigation(lecture);
            }
        });

        // A change to the search query re-evaluates the next and previous buttons, because
        // hasNextLecture and hasPrevLecture return false while the query is not empty.
        topicSearchQueryCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                setNextAndPreviousButton(null);
            }
        };
        lectureViewModel.topicSearchQuery.addOnPropertyChangedCallback(topicSearchQueryCallback);

        // Runs after a lecture fetched by id arrives. A locked lecture still gets its header and
        // views after the upgrade alert is shown.
        lectureViewModel.lectureLoadedEvent.observe(this, aVoid -> {
            if (lectureViewModel.lecture.get() == null) {
                return;
            }
            if (lectureViewModel.lecture.get().isLocked()) {
                CommonViewUtils.showSubscriptionUpgradeAlert(getActivity(), getString(R.string.lecture));
            }
            ((ParentActivity) getActivity()).setActivityHeader(lectureViewModel.lecture.get().getSubDivisionName());
            // Cram lectures are not recorded as the last visited lecture.
            if (!isCram) {
                CommonUtils.setLastVisitedLectureId(getActivity(), lectureViewModel.lecture.get().getLectureId());
            }

            // The first load builds the tabs, which also shows the selected tab's content; later
            // loads keep the tabs and only notify their content through onLectureNavigation.
            if (!areTabsInitialized) {
                setTabLayout();
                areTabsInitialized = true;
            } else {
                lectureViewModel.onLectureNavigation.postValue(null);
            }

            initializingLectureViews();
        });
        // Errors from both view models go to the same popup, which shows nothing while another
        // custom dialog is already open.
        lectureViewModel.exception.observe(this, customException -> showExceptionPopup(customException));
        lecturesListViewModel.exception.observe(this, customException -> showExceptionPopup(customException));
    }

    /**
     * initializes and opens the FAB menu
     *
     * @param view anchor view of the menu
     */
    private void openFabMenu(View view) {
        // The icon becomes a dash while the menu is open; closeFabMenu restores the plus icon.
        binding.fabButton.setImageResource(R.drawable.ic_baseline_horizontal_rule_24);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popUpView = inflater.inflate(R.layout.lecture_fab_actions, null);
        // The note icon is styled from the current lecture's notes before the menu is shown.
        initializeNoteIcon(popUpView);
        // Counts the visible menu rows; the vertical offset at the end depends on it.
        int nunOfItems = 3;
        popUpView.findViewById(R.id.create_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToCreateTestFragment(getActivity());
                closeFabMenu();
            }
        });

        popUpView.findViewById(R.id.add_note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToNotePopupActivity();
                closeFabMenu();
            }
        });

        popUpView.findViewById(R.id.lecture_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToFeedBackWindowActivity();
                closeFabMenu();
            }
        });

        // The create-test item stays only for a non-cram lecture that is found in the online list
        // and has question modes; otherwise it is hidden and one row is taken off the count.
        Lecture lecture = lecturesListViewModel.getLecture(lectureViewModel.lecture.get().getLectureId());
        if (isCram || lecture == null || lecture.getQuestionModes() == null) {
            popUpView.findViewById(R.id.create_test).setVisibility(View.GONE);
            nunOfItems--;
        }

        popupWindow.setContentView(popUpView);
        // A focusable popup is dismissed by outside touches and the back key, and the dismiss
        // listener then restores the FAB icon.
        popupWindow.setFocusable(true);
        popupWindow.setElevation(CommonUtils.convertDpToPixel(getResources(), 8.0F));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                closeFabMenu();
            }
        });

        // The x offset moves the menu left of the anchor by the menu width plus 8dp, and the y
        // offset lifts it by the FAB height plus one item height and margin per row. For example,
        // with 3 rows the lift is fab_height + 3 × (fab_item_height + fab_item_top_margin); hiding
        // create test takes one row off.
        popupWindow.showAsDropDown(
                view,
                -Math.round(getResources().getDimensionPixelSize(R.dimen.fab_menu_layout_width) +
                        getResources().getDimensionPixelSize(R.dimen.dimen_8dp)),

                -Math.round(getResources().getDimensionPixelSize(R.dimen.fab_height) +
                        (nunOfItems * (getResources().getDimensionPixelSize(R.dimen.fab_item_height) +
                                getResources().getDimensionPixelSize(R.dimen.fab_item_top_margin)))));

    }

    /**
     * closes fab menu and reverts back icon to its original
     */
    private void closeFabMenu() {
        // Called from each item click and again from onDismiss; the null check covers a call
        // before the menu has ever been opened.
        binding.fabButton.setImageResource(R.drawable.ic_baseline_add_24);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * sets tab layout
     */
    private void setTabLayout() {
        // The old listener is detached before the tabs are cleared and rebuilt, so no earlier
        // listener stays attached.
        if (listener != null) {
            binding.lectureTabs.removeOnTabSelectedListener(listener);
        }
        binding.lectureTabs.removeAllTabs();
        // The switch below only handles tabs tagged "Lectures" or "Ebook"; a tab with any other
        // tag or no tag loads no child fragment.
        String[] tabs = getResources().getStringArray(R.array.lecture_tabs);
        CommonViewUtils.buildTabs(binding.lectureTabs, tabs);
        // The tab strip is visible only for CPA outside the test window, and only when the lecture
        // has an ebook or is played from downloads.
        boolean showTabs = !isFromTestWindow && topLevelProduct == QbankEnums.TopLevelProduct.CPA &&
                (lectureViewModel.lecture.get().hasEbook() || loadLocal);
        CommonUtils.showHideGone(binding.lectureTabs, showTabs);
        // In the test window, a lecture without an ebook plays full screen with the full-screen
        // toggle hidden and no tab listener or content; a lecture with an ebook loses its first
        // tab.
        if (isFromTestWindow) {
            if (!lectureViewModel.lecture.get().hasEbook()) {
                setFullScreenMode(true);
                View fullScreenButton = binding.videoPlayer.playerView.findViewById(R.id.fullScreen);
                CommonUtils.showHideGone(fullScreenButton, false);
                return;
            } else {
                binding.lectureTabs.removeTabAt(0);
            }
        }
        listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                CommonUtils.closeKeyBoard(getActivity());
                String currentFragmentName = null;
                Fragment currentFragment = null;
                // The position is stored in the view model so a rebuild or recreation reselects
                // the same tab.
                lectureViewModel.currentSelectedTab = tab.getPosition();

                if (tab.getTag() != null) {
                    String tabType = tab.getTag().toString();
                    switch (tabType) {
                        case "Lectures":
                            currentFragmentName = TopicListFragment.TAG;
                            currentFragment = buildFragmentObject(currentFragmentName);
                            break;
                        case "Ebook":
                            currentFragmentName = LectureEBookFragment.TAG;
                            currentFragment = buildFragmentObject(currentFragmentName);
                            break;


                    }
                }
                // This fragment's own argument bundle is handed to the child with LECTURE_ID set
                // to the current lecture, so the child also sees LOAD_LOCAL and isCramCourse;
                // since it is the same Bundle object, this fragment's arguments change too.
                if (currentFragment != null && getArguments() != null) {
                    Bundle bundle = getArguments();
                    bundle.putInt("LECTURE_ID", lectureViewModel.lecture.get().getLectureId());
                    currentFragment.setArguments(bundle);
                    // commitAllowingStateLoss lets a tab switch go through even after the activity
                    // has saved its state.
                    getChildFragmentManager().beginTransaction()
                            .replace(R.id.lecture_fragment_container, currentFragment, currentFragmentName).commitAllowingStateLoss();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        // The listener is not attached yet, so selecting the tab does not reach it; the explicit
        // call loads the first content once, and attaching the listener afterwards avoids a second
        // load.
        binding.lectureTabs.getTabAt(lectureViewModel.currentSelectedTab).select();
        listener.onTabSelected(binding.lectureTabs.getTabAt(lectureViewModel.currentSelectedTab));
        binding.lectureTabs.addOnTabSelectedListener(listener);
    }

    /**
     * builds lecture fragment
     *
     * @param currentFragmentName tag of the fragment to build
     * @return the new fragment, or null for an unknown tag
     */
    private Fragment buildFragmentObject(String currentFragmentName) {
        Fragment currentFragment = null;
        // Returns a new topic list or ebook fragment for the matching tag and null for any other
        // name.
        if (currentFragmentName.matches(TopicListFragment.TAG))
            currentFragment = new TopicListFragment();
        else if (currentFragmentName.matches(LectureEBookFragment.TAG))
            currentFragment = new LectureEBookFragment();

        return currentFragment;
    }

    private void initializeToolbar() {
        // Clears the toolbar options and shows the toolbar unless the video is full screen.
        CommonUtils.hideAllToolbarOptions(getActivity());
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        CommonUtils.showHideGone(toolbar, !isVideoInFullScreenMode());
        Lecture lecture = lectureViewModel.lecture.get();
        String subDivName = null;
        if (lecture != null) {
            subDivName = lecture.getSubDivisionName();
            // A downloaded lecture with a level-3 division is titled by its super division name,
            // and for new CPA subscriptions this is prefixed with a qbank label.
            if (loadLocal && (!CommonUtils.isNullOrEmpty(lecture.getLevel3DivisionName()))) {
                subDivName = lecture.getSuperDivisionName();
                if (CommonUtils.isNewCPA(qbankApplication.getSubscription().getqBankId())) {
                    String qBankName;
                    // The label is the part of the qbank name before the first "-". Sequence ids
                    // up to 9 put the qbank_id string before the number, so a name "X-Y" with
                    // sequence 3 gives "X " + qbank_id + "3"; sequence 12 gives "X 12", and the
                    // title becomes "X 12:  " plus the sub division name.
                    if (lecture.getSuperDivisionSequenceId() <= 9) {
                        qBankName = (QbankEnums.CPAQbankName.getQbankName(qbankApplication.getSubscription().getqBankId()).getQbankName().split("-")[0]) + " " + getActivity().getResources().getString(R.string.qbank_id) + lecture.getSuperDivisionSequenceId();
                    } else {
                        qBankName = QbankEnums.CPAQbankName.getQbankName(qbankApplication.getSubscription().getqBankId()).getQbankName().split("-")[0] + " " + lecture.getSuperDivisionSequenceId();
                    }
                    if (!CommonUtils.isNullOrEmpty(subDivName) && !CommonUtils.isNullOrEmpty(qBankName)) {
                        subDivName = (qBankName + ":  " + subDivName);
                    }
                }
            } else if (topLevelProduct == QbankEnums.TopLevelProduct.NCLEX) {
                toolbar.findViewById(R.id.lecture_details_header).setVisibility(View.VISIBLE);
                Lecture currentLecture = lectureViewModel.lecture.get();
                if (currentLecture != null) {
                    ((CustomTextView) toolbar.findViewById(R.id.subjects_name_text)).setText(currentLecture.getSuperDivisionName());
                    ((CustomTextView) toolbar.findViewById(R.id.lecture_name_text)).setText(currentLecture.getSubDivisionName());
                }
            }
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(subDivName);
        }
    }

    /**
     * initializes note icon in FAB
     *
     * @param popUpView FAB menu view
     */
    private void initializeNoteIcon(View popUpView) {
        CustomTextView noteIcon = (CustomTextView) popUpView.findViewById(R.id.add_note_img);
        if (noteIcon != null) {

            // Empty notes give a white light glyph; existing notes give a solid glyph in the flag
            // colour.
            if (CommonUtils.isNullOrEmpty(lectureViewModel.lecture.get().getUserNotes())) {
                noteIcon.setTextColor(getResources().getColor(R.color.white, null));
                noteIcon.setCustomTypeface(noteIcon.getResources().getString(R.string.fa_light));
            } else {
                noteIcon.setTextColor(getResources().getColor(R.color.cpa_mark_flag, null));
                noteIcon.setCustomTypeface(noteIcon.getResources().getString(R.string.fa_solid));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; 27 and 25 are the request codes used by
        // navigateToFeedBackWindowActivity and navigateToNotePopupActivity.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case 27:
                    boolean showThankyouMsg = data.getBooleanExtra("showThankyouMsg", false);
                    if (showThankyouMsg) {
                        CommonViewUtils.showThankYouMessageDialog(getFragmentManager());
                    }
                    break;
                case 25:
                    // Returned notes are applied to the current lecture and saved only when the
                    // notes activity sets updateToQuestion.
                    boolean updateToQuestion = data.getBooleanExtra("updateToQuestion", false);
                    if (updateToQuestion) {
                        String result = data.getStringExtra("result");
                        lectureViewModel.lecture.get().setUserNotes(result);
                        lectureViewModel.saveLectureNotes(lectureViewModel.lecture.get());
                    }

                    break;
            }
        }
        // The base class gets the result after this fragment has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onPause() {
        super.onPause();
        //stop media service if lecture fragment is not on top of the stack or create test is being opened
        if (getActivity() != null && (!((ParentActivity) getActivity()).getCurrentFragment().matches(TAG)
                || lectureViewModel.isNavigateToCreateTest)) {
            // The flag is cleared so a later pause stops the service only if this fragment is off
            // top again or another create-test navigation happens.
            lectureViewModel.isNavigateToCreateTest = false;
            stopService();
        }
    }

    private void initializingLectureViews() {
        // The toolbar is set up only outside the test window.
        if (!isFromTestWindow) {
            initializeToolbar();
        }

        LectureFileDetails videoFile;
        LectureFileDetails subtitleFile;
        // Online lectures carry a file map; otherwise the download directory is scanned, and that
        // scan also stores a non-empty map on the lecture, so a later call on the same lecture
        // takes the map branch.
        if (!CommonUtils.isNullOrEmpty(lectureViewModel.lecture.get().getLectureFileDetailsMap())) {
            videoFile = lectureViewModel.lecture.get().getLectureFileDetailsMap().get(QbankEnums.LectureFileStorageType.WEB_VIDEO.getFileStorageTypeId());
            subtitleFile = lectureViewModel.lecture.get().getLectureFileDetailsMap().get(QbankEnums.LectureFileStorageType.SUBTITLE.getFileStorageTypeId());
        } else {
            Map<QbankEnums.LectureFileStorageType, LectureFileDetails> downloadedFiles = getDownloadedFiles();
            videoFile = downloadedFiles.containsKey(QbankEnums.LectureFileStorageType.WEB_VIDEO) ? downloadedFiles.get(QbankEnums.LectureFileStorageType.WEB_VIDEO) : null;
            subtitleFile = downloadedFiles.containsKey(QbankEnums.LectureFileStorageType.SUBTITLE) ? downloadedFiles.get(QbankEnums.LectureFileStorageType.SUBTITLE) : null;
        }
        // The binding's full-screen flag is synced before playback starts.
        binding.setIsVideoInFullScreen(isVideoInFullScreenMode());
        playVideo(videoFile, subtitleFile, loadLocal, isFromTestWindow, lectureViewModel.lecture.get().getSubDivisionName(), lectureViewModel.lecture.get().getSuperDivisionName(), mySavedInstanceState, binding.videoPlayer, binding.lectureLayout, true, 0);
    }


    /**
     * loads feed back activity
     */
    public void navigateToFeedBackWindowActivity() {
        // The feedback activity gets the lecture id and a topic name of the form "super division,
        // sub division"; its result comes back under request code 27.
        Intent intent = new Intent(getActivity(), FeedbackWindowActivity.class);
        intent.putExtra("colorMode", colorMode);
        intent.putExtra("testOrTopicId", lectureViewModel.lecture.get().getLectureId());
        intent.putExtra("forceCloseOnResume", true);
        intent.putExtra("courseContentTypeId", QbankEnums.CourseContentType.LECTURE.getcourseContentTypeId());
        intent.putExtra("topicName", lectureViewModel.lecture.get().getSuperDivisionName() + ", " + lectureViewModel.lecture.get().getSubDivisionName());
        intent.putExtra("shouldUseVideoFeedback", true);
        startActivityForResult(intent, 27);
    }

    /**
     * loads notes activity
     */
    private void navigateToNotePopupActivity() {
        Intent intent = new Intent(getActivity(), NotesInWebviewWindowActivity.class);
        // The notes editor starts with the lecture's existing notes; the edited text comes back
        // under request code 25.
        intent.putExtra("existingValue", lectureViewModel.lecture.get().getUserNotes());
        intent.putExtra("colorMode", colorMode);
        intent.putExtra("courseContentTypeId", QbankEnums.CourseContentType.LECTURE.getcourseContentTypeId());
        startActivityForResult(intent, 25);
    }

    /**
     * Null lectures are ignored and locked ones show the upgrade alert instead of loading.
     */
    private void handleNavigation(Lecture lecture) {
        if (lecture != null) {
            if (!lecture.isLocked()) {
                // In local mode the LECTURE argument is replaced so tab rebuilds and the child
                // fragments see the new lecture.
                if (loadLocal && getArguments() != null) {
                    getArguments().putParcelable("LECTURE", lecture);
                }
                goToLecture(lecture.getLectureId());
            } else {
                CommonViewUtils.showSubscriptionUpgradeAlert(getActivity(), getString(R.string.lecture));
            }
        }
    }


    @Override
    public boolean hasNextLecture() {
        // Any non-empty search query turns next navigation off. Local mode looks for an actual
        // next downloaded lecture, and online mode asks the list view model, which for NCLEX stays
        // within the same subject.
        boolean isTopicListItemFiltered = !CommonUtils.isNullOrEmpty(lectureViewModel.topicSearchQuery.get());
        return !isTopicListItemFiltered && (loadLocal ? downloadLectureViewModel.getNextLecture(lectureViewModel.lecture.get(), isCram) != null : hasNextLectureByProduct());
    }

    private boolean hasNextLectureByProduct() {
        return topLevelProduct == QbankEnums.TopLevelProduct.NCLEX ? lecturesListViewModel.hasNextLectureUnderSameSubject() : lecturesListViewModel.hasNextLecture();
    }

    @Override
    public boolean hasPrevLecture() {
        // Same rules as hasNextLecture, in the backwards direction.
        boolean isTopicListItemFiltered = !CommonUtils.isNullOrEmpty(lectureViewModel.topicSearchQuery.get());
        return !isTopicListItemFiltered && (loadLocal ? downloadLectureViewModel.getPrevLecture(lectureViewModel.lecture.get(), isCram) != null : hasPrevLectureByProduct());
    }

    private boolean hasPrevLectureByProduct() {
        return topLevelProduct == QbankEnums.TopLevelProduct.NCLEX ? lecturesListViewModel.hasPrevLectureUnderSameSubject() : lecturesListViewModel.hasPrevLecture();
    }

    @Override
    void updateParentContainerView(boolean isVideoInFullScreen) {
        // Called by the base player when full screen is toggled, so the layout can hide the parts
        // around the video.
        binding.setIsVideoInFullScreen(isVideoInFullScreen);
    }

    @Override
    public void saveVideo(int cpaVideoId) {
        // The passed id is not used; the current lecture is saved under its own lecture id.
        if (lectureViewModel.lecture.get() != null)
            lectureViewModel.saveLecture(lectureViewModel.lecture.get(), lectureViewModel.lecture.get().getLectureId());
    }

    private Lecture getNextLecture() {
        Lecture lecture;
        if (loadLocal) {
            // Downloaded lectures are stepped through in the cram or regular download list; online
            // lectures go through the list view model by product.
            lecture = downloadLectureViewModel.getNextLecture(lectureViewModel.lecture.get(), isCram);
        } else {
            lecture = getNextLectureByProduct();
        }
        return lecture;
    }

    private Lecture getNextLectureByProduct() {
        return topLevelProduct == QbankEnums.TopLevelProduct.NCLEX ? lecturesListViewModel.getNextLectureUnderSameSubject() : lecturesListViewModel.getNextLecture();
    }

    private Lecture getPrevLecture() {
        return loadLocal ? downloadLectureViewModel.getPrevLecture(lectureViewModel.lecture.get(), isCram) : getPrevLectureByProduct();
    }

    private Lecture getPrevLectureByProduct() {
        return topLevelProduct == QbankEnums.TopLevelProduct.NCLEX ? lecturesListViewModel.getPrevLectureUnderSameSubject() : lecturesListViewModel.getPrevLecture();
    }

    /**
     * Loads the lecture with the given id
     */
    private void goToLecture(int topicId) {
        // Playback stops first, and the HTML text field is replaced with an empty one so the
        // previous lecture's document is not carried over.
        stopVideo();
        lectureViewModel.htmlDocumentText = new ObservableField<>();
        // In local mode the downloaded list is searched for the id, and each match is set,
        // rendered and announced through onLectureNavigation; with no match nothing changes and
        // playback stays stopped. Online, getLectureRx fetches the lecture and the
        // lectureLoadedEvent observer finishes the switch.
        if (loadLocal) {
            List<Lecture> lectures;
            if (isCram) {
                lectures = downloadLectureViewModel.getCramLectureList();
            } else {
                lectures = downloadLectureViewModel.getLectureList();
            }
            for (Lecture lecture : lectures) {
                if (lecture.getLectureId() == topicId) {
                    lectureViewModel.lecture.set(lecture);
                    initializingLectureViews();
                    lectureViewModel.onLectureNavigation.postValue(null);
                }
            }
        } else {
            lectureViewModel.getLectureRx(topicId, qbankApplication.getSubscription().getName(), lecturesListViewModel.qbankId);
        }
    }

    @Override
    void playerStateChanged(boolean playWhenReady, int playbackState) {

        // playback state 4: playback ended
        if (playbackState == 4 && playWhenReady && binding.videoPlayer.playVideoBtnInPipMode.getVisibility() != View.VISIBLE) {
            // Skip the create test prompt when it is hidden or not applicable
            if (lectureViewModel.hideCreateTestPopup || isCram || loadLocal || isFromTestWindow) {
                return;
            }

            // Like the FAB menu, the prompt applies only to a lecture found in the online list
            // that has question modes.
            Lecture lecture = lecturesListViewModel.getLecture(lectureViewModel.lecture.get().getLectureId());
            if (lecture != null && lecture.getQuestionModes() != null) {
                // doNotShowCreateTestPopup suppresses a single prompt and is cleared right after,
                // so only the next playback end is skipped; navigateToCreateTestFragment sets it.
                if (!lectureViewModel.doNotShowCreateTestPopup) {
                    if (isTablet) {
                        displayTestYourKnowledgePopupForTablet();
                    } else {
                        displayTestYourKnowledgePopupForMobile();
                    }
                }
                lectureViewModel.doNotShowCreateTestPopup = false;
            }
        }
    }

    @Override
    void onPlayNextVideo() {
        // While a search query is active hasNextLecture is false, so this does nothing; otherwise
        // the current lecture is synced before moving.
        if (hasNextLecture()) {
            syncLectureDataWithLectureList();
            handleNavigation(getNextLecture());
        }
    }

    @Override
    void onPlayPreviousVideo() {
        // Mirrors onPlayNextVideo for the previous lecture.
        if (hasPrevLecture()) {
            syncLectureDataWithLectureList();
            handleNavigation(getPrevLecture());
        }
    }

    /**
     * Scans filesDir/subscriptionId/lectureId/; for subscription 12 and lecture 345 this is
     * ".../12/345/". Files are sorted by name prefix into video, subtitle, and pdf or html
     * document.
     */
    private Map<QbankEnums.LectureFileStorageType, LectureFileDetails> getDownloadedFiles() {
        Map<QbankEnums.LectureFileStorageType, LectureFileDetails> downloadedFiles = new HashMap<>();
        try {
            // The canonical files path is built with a trailing slash so file names can be
            // appended directly.
            String filesDownloadedPath = "".concat(getContext().getFilesDir().getCanonicalPath())
                    .concat("/")
                    .concat("" + qbankApplication.getSubscription().getSubscriptionId())
                    .concat("/")
                    .concat("" + lectureViewModel.lecture.get().getLectureId())
                    .concat("/");
            File[] files = new File(filesDownloadedPath, "").listFiles();
            Map<Integer, LectureFileDetails> lectureFilesMap = new HashMap<>();
            // Nothing is scanned when the directory does not exist; an empty map comes back and
            // the lecture's file map is untouched.
            if (new File(filesDownloadedPath, "").isDirectory()) {
                for (File f : files) {
                    if (f.getName().startsWith("video")) {
                        LectureFileDetails lectureFile = new LectureFileDetails();
                        lectureFile.setPath(filesDownloadedPath + f.getName());
                        lectureFile.setTypeId(QbankEnums.LectureFileStorageType.WEB_VIDEO.getFileStorageTypeId());
                        pushLectureFileIntoMap(lectureFile, lectureFilesMap);

                        downloadedFiles.put(QbankEnums.LectureFileStorageType.WEB_VIDEO, lectureFile);
                    } else if (f.getName().startsWith("document")) {
                        if (f.getName().endsWith("pdf")) {
                            LectureFileDetails lectureFile = new LectureFileDetails();
                            lectureFile.setPath("file://" + filesDownloadedPath + f.getName());
                            lectureFile.setTypeId(QbankEnums.LectureFileStorageType.PDF_DOCUMENT.getFileStorageTypeId());
                            pushLectureFileIntoMap(lectureFile, lectureFilesMap);
                            // isHtmlAvailable follows the last document type found, so if both pdf
                            // and html exist the result depends on listing order.
                            lectureViewModel.isHtmlAvailable.set(false);
                        } else if(f.getName().endsWith("html")) {
                            LectureFileDetails lectureFile = new LectureFileDetails();
                            lectureFile.setPath(filesDownloadedPath + f.getName());
                            lectureFile.setTypeId(QbankEnums.LectureFileStorageType.HTML_DOCUMENT.getFileStorageTypeId());
                            pushLectureFileIntoMap(lectureFile, lectureFilesMap);
                            lectureViewModel.isHtmlAvailable.set(true);
                        }
                    } else if (f.getName().startsWith("subtitle")) {
                        LectureFileDetails lectureFile = new LectureFileDetails();
                        lectureFile.setPath(filesDownloadedPath + f.getName());
                        lectureFile.setTypeId(QbankEnums.LectureFileStorageType.SUBTITLE.getFileStorageTypeId());
                        pushLectureFileIntoMap(lectureFile, lectureFilesMap);

                        downloadedFiles.put(QbankEnums.LectureFileStorageType.SUBTITLE, lectureFile);
                    }
                }

                // Every file type goes into the lecture's map keyed by type id, but only video and
                // subtitle are returned to the caller.
                if (lectureViewModel.lecture.get() != null && !lectureFilesMap.isEmpty()) {
                    lectureViewModel.lecture.get().setLectureFileDetailsMap(lectureFilesMap);
                }
            }
        } catch (Exception e) {
            // Any failure is printed and whatever was collected up to that point is returned.
            e.printStackTrace();
        }
        return downloadedFiles;
    }

    private void pushLectureFileIntoMap(LectureFileDetails lectureFile,
                                        Map<Integer, LectureFileDetails> lectureFilesMap) {
        // A file with the same type id replaces the earlier entry, so the last matching file of
        // each type wins.
        if (lectureFile != null && lectureFilesMap != null) {
            lectureFilesMap.put(lectureFile.getTypeId(), lectureFile);
        }
    }

    private void showExceptionPopup(CustomException customException) {
        // At most one custom dialog shows at a time. A non-technical error shows its title and
        // message with only an OK button; a technical error uses the generic technical-error
        // dialog.
        if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager()) && customException != null) {
            CustomDialogFragment customDialogFragment = new CustomDialogFragment();
            if (!customException.isTechnicalError()) {
                customDialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
                if (!CommonUtils.isNullOrEmpty(customException.getTitle())) {
                    customDialogFragment.setTitle(customException.getTitle());
                }
                customDialogFragment.setMessage(customException.getMessage());
                customDialogFragment.setDisplayNegativeButton(false);
            } else {
                customDialogFragment.setShowTechnicalErrorDialog(true);
            }
            customDialogFragment.show(getActivity());
        }
    }

    private void syncLectureDataWithLectureList() {
        Lecture lecture = lectureViewModel.lecture.get();
        // Only online list entries are synced; downloaded and test-window lectures have no list
        // position to write to.
        if (lecture != null && !loadLocal && !isFromTestWindow) {
            // The list entry is picked from the current super division and lecture indices; -1 in
            // either means there is no entry.
            if (lecturesListViewModel.currentPlayingSuperDivIndex != -1 && lecturesListViewModel.currentPlayingLectureIndex != -1) {
                lectureToUpdate = lecturesListViewModel.lectureSuperDivisionsList.get(lecturesListViewModel.currentPlayingSuperDivIndex).getLectureList().get(lecturesListViewModel.currentPlayingLectureIndex);
                lectureToUpdate.setUserNotes(lecture.getUserNotes());
                // The saved total is the lecture's total plus the time elapsed since it was last
                // counted.
                lectureToUpdate.setTotalTimeSpentInSeconds(lecture.getTotalTimeSpentInSeconds() + getElapsedTime());
                // The last-viewed time is stamped in a fixed pattern and time zone.
                lectureToUpdate.setDateLastViewed(DateTimeUtils.getCurrentDateFormat("MM/dd/yyyy hh:mm:ss a", "America/New_York"));
                long currPosition = getContentPosition();
                // A position of zero leaves the saved position unchanged; otherwise milliseconds
                // become whole seconds, so 95,500 ms is saved as 95.
                if (currPosition != 0L) {
                    LectureFileDetails lectureFileDetails = lectureToUpdate.getLectureFileDetailsMap().get(QbankEnums.LectureFileStorageType.WEB_VIDEO.getFileStorageTypeId());
                    lectureFileDetails.setCurrentPosition(Math.max(0L, currPosition/1000L));
                }
                // For NCLEX the finished flag follows the 80%-viewed state. For example, with
                // totals (10, 4), an unfinished lecture that reaches 80% raises the count to (10,
                // 5) and becomes finished, while the reverse change lowers it.
                if (topLevelProduct == QbankEnums.TopLevelProduct.NCLEX) {
                    boolean is80PercentViewed = lectureToUpdate.isLectureVideo80PerViewed();
                    // If 80% viewed state changed from unfinished to finished increment the viewed count, from finished to unfinished decrement it.
                    if ((lectureToUpdate.isFinished() && !is80PercentViewed) || (!lectureToUpdate.isFinished() && is80PercentViewed)) {
                        lecturesListViewModel.totalAndViewedCount = new Pair<>(lecturesListViewModel.totalAndViewedCount.first, lecturesListViewModel.totalAndViewedCount.second + (is80PercentViewed ? 1 : -1));
                    }
                    lecturesListViewModel.lastViewedLectureIdx = new Pair<>(lecturesListViewModel.currentPlayingSuperDivIndex, lecturesListViewModel.currentPlayingLectureIndex);
                    lectureToUpdate.setFinished(is80PercentViewed);
                }
            }
        }
    }

    private void navigateToCreateTestFragment(FragmentActivity activity) {
        // isNavigateToCreateTest makes onPause stop the media service, and
        // doNotShowCreateTestPopup skips the next end-of-playback prompt.
        lectureViewModel.isNavigateToCreateTest = true;
        lectureViewModel.doNotShowCreateTestPopup = true;
        // Full screen is left before the fragment is replaced.
        switchToRegularScreen();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // A create-test fragment already in the manager is reused by tag, and its arguments are
        // replaced with the current lecture's division ids.
        CreateTestFragment createTestFragment = (CreateTestFragment) fragmentManager.findFragmentByTag("createTestForDivision");
        if (createTestFragment == null) {
            createTestFragment = new CreateTestFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("createTestForDivision", true);
        bundle.putInt("superDivId", lectureViewModel.lecture.get().getSuperDivisionId());
        bundle.putString("superDivName", lectureViewModel.lecture.get().getSuperDivisionName());
        bundle.putInt("subDivId", lectureViewModel.lecture.get().getSubDivisionId());
        createTestFragment.setArguments(bundle);
        // Added to the back stack so the back key returns to the lecture.
        fragmentManager.beginTransaction().addToBackStack(null).setCustomAnimations(R.anim.slide_in_left, android.R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_left)
                .replace(R.id.container_body, createTestFragment, "createTestForDivision").commitAllowingStateLoss();
    }

    private void displayTestYourKnowledgePopupForTablet() {
        customPopupWindowFragment.setDialogKey(17);
        customPopupWindowFragment.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are told apart by the view tag: create test navigates and closes, skip
                // only closes, and checking "do not show again" asks for confirmation.
                switch (view.getTag().toString()) {
                    case "CREATE_TEST":
                        lectureViewModel.doNotShowCreateTestPopup = true;
                        navigateToCreateTestFragment(customPopupWindowFragment.getActivity());
                        customPopupWindowFragment.dismiss();
                        break;
                    case "SKIP":
                        customPopupWindowFragment.dismiss();
                        break;
                    case "DO_NOT_SHOW_AGAIN":
                        // Only checking the box opens the confirmation; unchecking does nothing.
                        if (((CheckBox) view).isChecked()) {
                            displayConfirmationPopup(view);
                        }
                        break;
                }
            }
        });
        customPopupWindowFragment.show(getActivity());
    }

    private void displayConfirmationPopup(View view) {
        CustomDialogFragment customDialogFragment = new CustomDialogFragment();
        customDialogFragment.setPositiveButtonText("Yes");
        customDialogFragment.setNegativeButtonText("No");
        customDialogFragment.setTitle("Create Test");
        customDialogFragment.setMessage("Are you sure you never want to see this popup?");
        // The back key does not dismiss the confirmation, so the user has to answer Yes or No.
        customDialogFragment.setDismissOnKeyCodeBack(false);
        customDialogFragment.show(getActivity());
        // The handlers are attached after show, on the same dialog instance.
        customDialogFragment.setPositiveButtonClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                customDialogFragment.dismiss();
                // The choice is saved in preferences and also set on the view model, so this
                // session and later launches, which read the key in onActivityCreated, both skip
                // the prompt.
                pref.edit().putBoolean("HIDE_CREATE_TEST_AUTO_POPUP", true).apply();
                lectureViewModel.hideCreateTestPopup = true;
                // On tablets the passed view is the checkbox, so it is unchecked and the prompt
                // closed; on phones it is the dialog's view, and the cast only runs for tablets.
                if (isTablet) {
                    ((CheckBox) view).setChecked(false);
                    customPopupWindowFragment.dismiss();
                }
            }
        });
        customDialogFragment.setNegativeButtonClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                customDialogFragment.dismiss();
                // No keeps the tablet prompt open and unchecks the box.
                if (isTablet) {
                    ((CheckBox) view).setChecked(false);
                }
            }
        });
    }

    private void displayTestYourKnowledgePopupForMobile() {
        // The phone prompt uses one dialog with three buttons: create test, skip and don't show
        // again.
        CustomDialogFragment customDialogFragment = new CustomDialogFragment();
        customDialogFragment.setTitle(getResources().getString(R.string.test_your_knowledge));
        customDialogFragment.setMessage(getResources().getString(R.string.let_s_take_a_practice_test_to_review));
        customDialogFragment.setPositiveButtonText(getResources().getString(R.string.create_test));
        customDialogFragment.setNegativeButtonText(getResources().getString(R.string.skip));
        customDialogFragment.setNeutralButtonText(getResources().getString(R.string.don_t_show_again));
        customDialogFragment.setDisplayNeutralButton(true);
        customDialogFragment.show(getActivity());
        customDialogFragment.setPositiveButtonClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Navigation uses the dialog's own activity to reach the support fragment manager.
                navigateToCreateTestFragment(customDialogFragment.getActivity());
            }
        });
        customDialogFragment.setNegativeButtonClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customDialogFragment.setNeutralButtonClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The neutral button opens the confirmation with the dialog's view; the phone path
                // never casts that view to a checkbox.
                displayConfirmationPopup(customDialogFragment.getView());
            }
        });
    }
}
