/*
 * Plays one lecture video at a time from a list of lectures, with tabs below the player for a
 * lecture list and an e-book, plus a floating menu for notes, feedback and test creation.
 * onActivityCreated gets the activity-scoped view models and either fills the lecture list from
 * downloaded lectures or asks LSELectureDetailViewModel to fetch it; both paths end in the
 * onLectureListFetched observer. That observer picks the current index, publishes the lecture to
 * both lecture view models, and calls initialize(), which resolves the video and subtitle files
 * and hands them to playVideo in BaseVideoPlayerFragment. Topic taps, next/previous and back all
 * call syncLectureDataWithLectureList while currentPlayingLectureIndex still points at the old
 * lecture, then goToLecture, which stops the video and reinitializes. The base class calls back
 * into the overridden hooks for end of playback, saving progress, time spent and toolbar
 * visibility.
 */
package com.garritec.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.tabs.TabLayout;
import com.garritec.R;
import com.garritec.bean.Lecture;
import com.garritec.bean.LectureFileDetails;
import com.garritec.bean.Product;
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
import com.garritec.util.QbankConstants;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.DownloadLectureViewModel;
import com.garritec.viewmodel.LSELectureDetailViewModel;
import com.garritec.viewmodel.LectureViewModel;
import com.garritec.viewmodel.LecturesListViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * The type of fragment which hosts lecture views.
 */
public class SplitVideosLectureDetailFragment extends BaseVideoPlayerFragment {

    /**
     * Registered with ParentActivity as the current fragment and compared again in onPause to
     * decide whether the player service must be stopped.
     */
    public static String TAG = "SplitVideosLectureDetailFragment";
    /**
     * Default shared preferences, read on setup for HIDE_CREATE_TEST_AUTO_POPUP and written when
     * the user confirms never seeing the end-of-video test popup again.
     */
    private SharedPreferences pref = null;
    /**
     * Activity-scoped, so the lecture list, current lecture, current index and selected tab
     * survive view recreation; they are reset only when there is no saved state.
     */
    private LSELectureDetailViewModel viewModel;
    /**
     * Holds the lecture the other lecture views read; for most qbanks this is the first lecture of
     * the list, for CFA_LEVEL_3 and new CPA qbanks it follows the playing lecture.
     */
    private LectureViewModel lectureViewModel;
    private LecturesListViewModel lecturesListViewModel;
    private DownloadLectureViewModel downloadLectureViewModel;
    private LectureFragmentBinding binding;
    /**
     * FAB menu popup, recreated on every open and dismissed through closeFabMenu.
     */
    private PopupWindow popupWindow;
    /**
     * Passed to the notes and feedback windows; setup always sets it to the WHITE color mode id.
     */
    public int colorMode;
    /**
     * loadLocal means lectures come from downloads instead of the network; flushEbookData is set
     * by goToLecture and consumed by the next tab selection; areTabsInitialized limits tab
     * building to the first list fetch of a view; isFromTestWindow is read only on the network
     * path, so it stays false when loading locally.
     */
    private boolean loadLocal, flushEbookData, areTabsInitialized, isFromTestWindow;
    private Toolbar toolbar;
    /**
     * Kept so every call to initialize, including later lecture switches, passes the original
     * saved state to playVideo.
     */
    private Bundle mySavedInstanceState;
    /**
     * Kept so setTabLayout can detach the previous listener before rebuilding the tabs.
     */
    private TabLayout.OnTabSelectedListener listener;
    private QbankApplication qbankApplication;
    /**
     * Files of the current lecture, cleared and resolved again by each initialize() call; either
     * can stay null when no matching entry or download exists.
     */
    private LectureFileDetails lectureVideoFile, lectureSubtitleFile;

    /**
     * One instance is reused every time the tablet popup is shown, so its click listener is
     * replaced on each show.
     */
    private final CustomPopupWindowFragment customPopupWindowFragment = new CustomPopupWindowFragment();
    /**
     * Callback to handle search state
     */
    private final Observable.OnPropertyChangedCallback topicSearchListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Changing the search query can flip hasNextLecture and hasPrevLecture, which both
            // return false while a query is present, so the navigation buttons are refreshed on
            // every change.
            setNextAndPreviousButton(null);
        }
    };

    /**
     * Inflates the lecture layout.
     */
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = LectureFragmentBinding.inflate(inflater, container, false);
        // Reset with each new view so a recreated view builds its tabs on the next list fetch,
        // even though the activity-scoped view model still holds the selected tab and index.
        areTabsInitialized = false;
        return binding.getRoot();
    }

    /**
     * Sets up the view models, reads the arguments and registers the observers.
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stored for initialize(), which runs later from observers and lecture switches rather
        // than here.
        this.mySavedInstanceState = savedInstanceState;

        // Setup runs only while attached to an activity that is not finishing; otherwise
        // qbankApplication stays null and the drawer update at the end is skipped too.
        if (getActivity() != null && !getActivity().isFinishing()) {
            qbankApplication = CommonUtils.getApplicationContext(getActivity());
            // Without the application object there is no subscription or API service, so the user
            // is sent back to login and setup stops.
            if (qbankApplication == null) {
                CommonUtils.returnToLoginActivity(requireActivity());
                return;
            }
            CommonUtils.hideAllToolbarOptions(getActivity());
            pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            ((ParentActivity) getActivity()).setCurrentFragment(TAG);
            colorMode = QbankEnums.ColorMode.WHITE.getColorModeId();
            // The arguments bundle is expected here; it is also reused and modified later for
            // child tabs and local navigation.
            loadLocal = getArguments().getBoolean("LOAD_LOCAL", false);
            // Each view model is keyed by its canonical class name in the activity scope, so any
            // fragment of this activity asking with the same key gets the same instance.
            viewModel = ViewModelProviders.of(getActivity()).get(LSELectureDetailViewModel.class.getCanonicalName(), LSELectureDetailViewModel.class);
            viewModel.initialize(qbankApplication.getApiService());
            lectureViewModel = ViewModelProviders.of(getActivity()).get(LectureViewModel.class.getCanonicalName(), LectureViewModel.class);
            lecturesListViewModel = ViewModelProviders.of(getActivity()).get(LecturesListViewModel.class.getCanonicalName(), LecturesListViewModel.class);
            downloadLectureViewModel = ViewModelProviders.of(getActivity()).get(DownloadLectureViewModel.class.getCanonicalName(), DownloadLectureViewModel.class);

            // Only a fresh start clears the view model; after recreation the stored index and
            // selected tab are kept so playback and tabs resume where they were.
            if (savedInstanceState == null) {
                viewModel.resetValues();
            }
            // Checked with contains so the view model keeps its own default when the user never
            // made a choice.
            if (pref.contains("HIDE_CREATE_TEST_AUTO_POPUP"))
                viewModel.hideCreateTestPopup = pref.getBoolean("HIDE_CREATE_TEST_AUTO_POPUP", false);

            // Local mode reuses the existing list instance when there is one, clearing it rather
            // than replacing it, then copies in the downloaded lectures.
            if (loadLocal) {
                if (viewModel.lectures == null)
                    viewModel.lectures = new ArrayList<>();
                else
                    viewModel.lectures.clear();

                viewModel.lectures.addAll(downloadLectureViewModel.getLectureList());
                Lecture selectedLecture = getArguments().getParcelable("LECTURE");
                viewModel.lecture.set(selectedLecture);
                lectureViewModel.lecture.set(selectedLecture);
                // Finds the index by lecture id; with no match the index keeps its previous value,
                // which after a reset is -1, so the observer falls back to index 0.
                for (Lecture item : viewModel.lectures) {
                    if (item.getLectureId() == selectedLecture.getLectureId())
                        viewModel.currentPlayingLectureIndex = viewModel.lectures.indexOf(item);
                }
                // Fires the same event the network fetch uses, so both loading paths go through
                // one observer.
                viewModel.onLectureListFetched.call();
            } else {
                isFromTestWindow = getArguments().getBoolean("IS_FROM_TEST_WINDOW", false);
                // Network path: lectures are requested for this subscription, qbank and the
                // super/sub division ids from the arguments, also passing the id of any lecture
                // being downloaded.
                viewModel.fetchLectures(getContext(), qbankApplication.getSubscription().getSubscriptionId(), lecturesListViewModel.qbankId,
                        getArguments().getInt("SUPER_DIVISION_ID"), getArguments().getInt("SUB_DIVISION_ID"),
                        qbankApplication.getSubscription().getName(), CommonUtils.getTopLevelProduct(getActivity()),
                        downloadLectureViewModel.downloadingLectureId);
            }

            // The service listener is registered on whichever host activity type this entry point
            // uses.
            if (!isFromTestWindow)
                ((ParentActivity) getActivity()).setServiceListener(this);
            else
                ((LecturePopupWindowActivity) getActivity()).setServiceListener(this);

            // Binding variables let the layout adjust to local mode and to being hosted in the
            // test window.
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
            // Observers are added only after all view models are set up, since their callbacks
            // read them.
            addObservers();
        }

        // When the drawer still marks "Create Test" as selected, its highlight is moved back to
        // "Lectures".
        if (qbankApplication != null && qbankApplication.getSelectedNavDrawerItem() != null && qbankApplication.getSelectedNavDrawerItem().equals("Create Test")) {
            FragmentDrawer fragmentDrawer = (FragmentDrawer) getFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
            if (fragmentDrawer != null)
                fragmentDrawer.updateNavigator("Lectures");
        }
    }

    /**
     * Adds observers on the viewModel
     */
    private void addObservers() {

        // Bound to the view lifecycle, so observers end with the view; onDestroyView removes only
        // the search callback, which is not lifecycle-aware.
        viewModel.onLectureListFetched.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {

                // With no lectures nothing is played and no tabs are built.
                if (CommonUtils.isNullOrEmpty(viewModel.lectures)) {
                    return;
                }
                // -1 means no lecture was chosen yet (fresh reset or after onBackPressed). From
                // the test window the lecture with the LECTURE_ID argument is looked up and its
                // level-3 sequence id minus one becomes the index, e.g. sequence 3 gives index 2;
                // when it is not found, index 0 is used.
                if (viewModel.currentPlayingLectureIndex == -1) {
                    if (isFromTestWindow) {
                        int lectureId = getArguments().getInt("LECTURE_ID", 0);
                        Lecture selectedLecture = viewModel.lectures.stream().filter(lecture -> lecture.getLectureId() == lectureId).findFirst().orElse(null);
                        viewModel.currentPlayingLectureIndex = (selectedLecture == null) ? 0 : selectedLecture.getLevel3DivisionSequenceId() - 1;
                    } else {
                        viewModel.currentPlayingLectureIndex = 0;
                    }
                }

                viewModel.lecture.set(viewModel.lectures.get(viewModel.currentPlayingLectureIndex));
                // For example, a qbank that is neither CFA_LEVEL_3 nor new CPA always gives
                // lectureViewModel the first lecture, while those two follow the playing lecture.
                if (!(lecturesListViewModel.qbankId == QbankEnums.QBANK_ID.CFA_LEVEL_3.getQbankId()) && !CommonUtils.isNewCPA(lecturesListViewModel.qbankId)) {
                    lectureViewModel.lecture.set(viewModel.lectures.get(0));
                } else {
                    lectureViewModel.lecture.set(viewModel.lectures.get(viewModel.currentPlayingLectureIndex));
                }
                // Starts playback of the chosen lecture before the tabs are touched, so tab
                // fragments see the new lecture id.
                initialize();
                // The last visited id stored is the lecture's sub-division id, not its lecture id.
                CommonUtils.setLastVisitedLectureId(getActivity(), viewModel.lecture.get().getSubDivisionId());
                // Tabs are built once per view; later fetches only notify lectureViewModel
                // listeners through onLectureNavigation.
                if (!areTabsInitialized) {
                    setTabLayout();
                    areTabsInitialized = true;
                } else {
                    lectureViewModel.onLectureNavigation.postValue(null);
                }
            }
        });

        // Receives the lecture id tapped in the list; a tap on the lecture already playing is
        // ignored.
        viewModel.onTopicSelected.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer lectureId) {

                if (viewModel.lecture.get() != null && viewModel.lecture.get().getLectureId() != lectureId) {
                    // Must run before the index changes, so the outgoing lecture's notes, time and
                    // position go into its own list entry.
                    syncLectureDataWithLectureList();
                    int prevLectureIndex = viewModel.currentPlayingLectureIndex;
                    // Local mode searches the downloaded lectures, otherwise the fetched list; a
                    // null result skips navigation.
                    Lecture selectedLecture = loadLocal ? downloadLectureViewModel.getLecture(lectureId, false) : viewModel.getLecture(lectureId);
                    if (selectedLecture != null) {
                        if (selectedLecture.isLocked())
                            CommonViewUtils.showSubscriptionUpgradeAlert(getActivity(), getString(R.string.lecture));
                        else
                            goToLecture(selectedLecture.getLectureId());
                    }
                    // The previous index is published even when the target was locked or missing,
                    // so listeners always hear about the old row.
                    viewModel.refreshAdapterData.setValue(prevLectureIndex);
                }
            }
        });

        // Registered by hand because data-binding callbacks are not lifecycle-aware; onDestroyView
        // removes it.
        viewModel.topicSearchQuery.addOnPropertyChangedCallback(topicSearchListener);

        ((LSELectureDetailViewModel) viewModel).exception.observe(getViewLifecycleOwner(), new Observer<CustomException>() {
            @Override
            public void onChanged(CustomException customException) {
                // Errors from both view models go through the same popup, which shows at most one
                // custom dialog at a time.
                showExceptionPopup(customException);
            }
        });

        lecturesListViewModel.exception.observe(getViewLifecycleOwner(), new Observer<CustomException>() {
            @Override
            public void onChanged(CustomException customException) {
                showExceptionPopup(customException);
            }
        });
    }

    /**
     * Initializes the views
     */
    private void initialize() {

        // Inside the test window the activity header shows the sub-division name instead of the
        // toolbar title.
        if (isFromTestWindow) {
            ((ParentActivity) getActivity()).setActivityHeader(viewModel.lecture.get().getSubDivisionName());
        } else {
            // The toolbar is looked up again here; CFA products show the sub-division name, others
            // the title built by the view model.
            initializeToolbar();
            ((AppCompatActivity) getActivity()).getSupportActionBar()
                    .setTitle(topLevelProduct == QbankEnums.TopLevelProduct.CFA ? viewModel.lecture.get().getSubDivisionName() : viewModel.getSubDivisionTitle(viewModel.lecture.get()));
        }
        // Cleared first so files of the previous lecture never carry over when the new one has
        // none.
        lectureVideoFile = null;
        lectureSubtitleFile = null;
        // The file map is keyed by storage type id; when it is null or empty, the download folder
        // is scanned instead, which fills these fields and, if it finds files, the lecture's map.
        if (!CommonUtils.isNullOrEmpty(viewModel.lecture.get().getLectureFileDetailsMap())) {
            lectureVideoFile = viewModel.lecture.get().getLectureFileDetailsMap().
                    get(QbankEnums.LectureFileStorageType.WEB_VIDEO.getFileStorageTypeId());
            lectureSubtitleFile = viewModel.lecture.get().getLectureFileDetailsMap().
                    get(QbankEnums.LectureFileStorageType.SUBTITLE.getFileStorageTypeId());
        } else {
            getDownloadedFiles();
        }
        // The binding is synced with the current full-screen state before playback restarts.
        binding.setIsVideoInFullScreen(isVideoInFullScreenMode());
        // The lecture names, local/test-window flags, saved state and the player and layout views
        // are all passed on each lecture switch.
        playVideo(lectureVideoFile, lectureSubtitleFile, loadLocal, isFromTestWindow, viewModel.lecture.get().getSubDivisionName(),
                viewModel.lecture.get().getSuperDivisionName(), mySavedInstanceState, binding.videoPlayer, binding.lectureLayout, true, 0);

    }

    /**
     * Initializes the toolbar
     */
    private void initializeToolbar() {
        // Kept in a field so updateToolBarVisibility can toggle the same toolbar later.
        toolbar = getActivity().findViewById(R.id.toolbar);
        CommonUtils.showHideGone(toolbar, !isVideoInFullScreenMode());
    }

    /**
     * Sets the Tab Layout based on the data
     */
    private void setTabLayout() {

        // The old listener is detached first so clearing and rebuilding tabs cannot run it.
        if (listener != null) {
            binding.lectureTabs.removeOnTabSelectedListener(listener);
        }
        binding.lectureTabs.removeAllTabs();
        // onTabSelected switches on the tab tag, so only tabs tagged "Lectures" or "Ebook" load a
        // child fragment; any other tag loads nothing.
        CommonViewUtils.buildTabs(binding.lectureTabs, getResources().getStringArray(R.array.lecture_tabs));
        CommonUtils.showHideGone(binding.lectureTabs, true);

        // Tab Selection Listener
        listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Stored in the view model so a recreated view re-selects the same tab.
                viewModel.currentSelectedTab = tab.getPosition();
                String currentFragmentName = null;
                Fragment fragment = null;
                if (tab.getTag() != null) {
                    switch (tab.getTag().toString()) {
                        case "Lectures":
                            currentFragmentName = TopicLectureListFragment.TAG;
                            break;

                        case "Ebook":
                            currentFragmentName = LectureEBookFragment.TAG;
                            break;

                        default:
                            currentFragmentName = null;
                    }
                    if (currentFragmentName != null)
                        fragment = buildFragmentObject(currentFragmentName);
                }
                // The child receives this fragment's own arguments bundle with LECTURE_ID and
                // flushEbookData added; flushEbookData is cleared right away so only the first tab
                // shown after a lecture change receives true.
                if (fragment != null && getArguments() != null) {
                    Bundle bundle = getArguments();
                    bundle.putInt("LECTURE_ID", viewModel.lecture.get().getLectureId());
                    bundle.putBoolean("flushEbookData", flushEbookData);
                    flushEbookData = false;
                    fragment.setArguments(bundle);
                    // commitAllowingStateLoss keeps the replace from throwing if the state is
                    // already saved.
                    getChildFragmentManager().beginTransaction().replace(R.id.lecture_fragment_container, fragment, currentFragmentName).commitAllowingStateLoss();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };

        // The tab is selected before the listener is attached, so the listener is invoked once by
        // hand to load its content without a second, duplicate call.
        binding.lectureTabs.getTabAt(viewModel.currentSelectedTab).select();
        listener.onTabSelected(binding.lectureTabs.getTabAt(viewModel.currentSelectedTab));
        binding.lectureTabs.addOnTabSelectedListener(listener);
    }

    /**
     * Build the various fragment objects based on the string value
     *
     * @param currentFragmentName Name of the fragment to build the object with
     * @return returns the various fragment objects based on the string value
     * else returns null
     */
    private Fragment buildFragmentObject(String currentFragmentName) {

        // Compared with matches against each fragment TAG; an unknown name returns null and the
        // caller then commits no transaction.
        if (currentFragmentName.matches(TopicLectureListFragment.TAG)) {
            return new TopicLectureListFragment();
        } else if (currentFragmentName.matches(LectureEBookFragment.TAG)) {
            return new LectureEBookFragment();
        } else {
            return null;
        }
    }

    // Floating Action Button
    // Invoked on click of Floating Action Button
    private void openFabMenu(View anchor) {
        // The menu needs the current lecture for notes, feedback and test creation, so it is
        // refused until one is set.
        if (viewModel.lecture.get() == null) {
            Toast.makeText(getContext(), "Please wait until lecture is fully loaded!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The icon shows a dash while the menu is open; closeFabMenu restores the plus icon.
        binding.fabButton.setImageResource(R.drawable.ic_baseline_horizontal_rule_24);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both sizes; the anchor passed as content
        // is replaced by setContentView below.
        popupWindow = new PopupWindow(anchor, -2, -2);
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewPopUpWindow = layoutInflater.inflate(R.layout.lecture_fab_actions, null);
        initializeNoteIcon(viewPopUpWindow);

        viewPopUpWindow.findViewById(R.id.create_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToCreateTestFragment(getActivity());
                closeFabMenu();
            }
        });

        viewPopUpWindow.findViewById(R.id.add_note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToNotePopupActivity();
                closeFabMenu();
            }
        });

        viewPopUpWindow.findViewById(R.id.lecture_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToFeedBackWindowActivity();
                closeFabMenu();
            }
        });
        // Used only to compute the vertical offset below.
        int menuItemCount = 3;
        // The create-test item is hidden when the division has no lecture entry, has no question
        // modes, or the product is lecture-eligible with a qbank map whose product has
        // isShowTestPrep false.
        Lecture level3DivList = lecturesListViewModel.getLectureByDivisionId(viewModel.lecture.get().getSubDivisionId());
        boolean isQuestionFilterNotApplicable = CommonUtils.isProductEligibleForLectures(CommonUtils.getTopLevelProduct(getActivity()), qbankApplication.getSubscription().getqBankId(), qbankApplication.getSubscription())
                && qbankApplication.getSubscription().getQbankMap() != null && !((Product) qbankApplication.getSubscription().getQbankMap().get(qbankApplication.getSubscription().getqBankId())).isShowTestPrep();
        if (level3DivList == null || level3DivList.getQuestionModes() == null || isQuestionFilterNotApplicable) {
            viewPopUpWindow.findViewById(R.id.create_test).setVisibility(View.GONE);
            menuItemCount = 2;
        }

        popupWindow.setContentView(viewPopUpWindow);
        // Focusable so a tap outside dismisses the popup, which then triggers the dismiss
        // listener.
        popupWindow.setFocusable(true);
        popupWindow.setElevation(CommonUtils.convertDpToPixel(getResources(), 8f));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the plus icon however the popup closes.
                closeFabMenu();
            }
        });

        // The popup is shifted left by the menu width plus 8dp and up by the FAB height plus one
        // item height and margin per visible item, so with 3 items it rises one item more than
        // with 2 and opens above the button.
        popupWindow.showAsDropDown(anchor,
                -Math.round(getResources().getDimensionPixelSize(R.dimen.fab_menu_layout_width) + getResources().getDimensionPixelSize(R.dimen.dimen_8dp)),
                -Math.round(getResources().getDimensionPixelSize(R.dimen.fab_height) + (menuItemCount * (getResources().getDimensionPixelSize(R.dimen.fab_item_height) + getResources().getDimensionPixelSize(R.dimen.fab_item_top_margin)))));
    }

    /**
     * Initializes the note icon based on whether notes are added or not
     *
     * @param viewGroup Popup View of FAB menu
     */
    private void initializeNoteIcon(View viewGroup) {

        // A filled, highlighted icon marks a lecture with saved notes; a light white icon marks
        // one without.
        CustomTextView addNoteIcon = (CustomTextView) viewGroup.findViewById(R.id.add_note_img);
        if (addNoteIcon != null) {
            // Update Notes
            if (viewModel.lecture.get() != null && !CommonUtils.isNullOrEmpty(viewModel.lecture.get().getUserNotes())) {
                addNoteIcon.setTextColor(getResources().getColor(R.color.cpa_mark_flag, null));
                addNoteIcon.setCustomTypeface(addNoteIcon.getResources().getString(R.string.fa_solid));
            } else {
                addNoteIcon.setTextColor(getResources().getColor(R.color.white, null));
                addNoteIcon.setCustomTypeface(addNoteIcon.getResources().getString(R.string.fa_light));
            }
        }
    }

    /**
     * Navigate to {@link CreateTestFragment} to create a test
     *
     * @param activity parentActivity {@link ParentActivity}
     */
    private void navigateToCreateTestFragment(FragmentActivity activity) {

        // isNavigateToOtherFragment makes onPause stop the player service;
        // doNotShowCreateTestPopup suppresses the next end-of-video popup, which
        // playerStateChanged then clears.
        viewModel.isNavigateToOtherFragment = true;
        viewModel.doNotShowCreateTestPopup = true;

        // Full screen is left first so the replacing fragment is shown in the regular layout.
        switchToRegularScreen();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // An existing instance found by tag is reused and given fresh arguments.
        CreateTestFragment fragment = (CreateTestFragment) fragmentManager.findFragmentByTag("createTestForDivision");
        if (fragment == null)
            fragment = new CreateTestFragment();

        Bundle args = new Bundle();
        args.putBoolean("createTestForDivision", true);
        args.putInt("superDivId", viewModel.lecture.get().getSuperDivisionId());
        args.putString("superDivName", viewModel.lecture.get().getSuperDivisionName());
        args.putInt("subDivId", viewModel.lecture.get().getSubDivisionId());
        fragment.setArguments(args);
        // Added to the back stack so back returns to this lecture screen.
        fragmentManager.beginTransaction()
                .addToBackStack(null)
                .setCustomAnimations(R.anim.slide_in_left, android.R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_left)
                .replace(R.id.container_body, fragment, "createTestForDivision").commitAllowingStateLoss();
    }

    /**
     * Navigates to Note PopUp Window
     */
    private void navigateToNotePopupActivity() {

        Intent intent = new Intent(getActivity(), NotesInWebviewWindowActivity.class);
        // The current notes are sent as the starting text; the edited result comes back in
        // onActivityResult.
        intent.putExtra("existingValue", viewModel.lecture.get().getUserNotes());
        intent.putExtra("colorMode", colorMode);
        intent.putExtra("courseContentTypeId", QbankEnums.CourseContentType.LECTURE.getcourseContentTypeId());
        startActivityForResult(intent, QbankConstants.NOTES_WINDOW_ACTIVITY);
    }

    /**
     * Opens the feedback window for the current lecture; a thank-you dialog is shown on return
     * when the window asks for it.
     */
    public void navigateToFeedBackWindowActivity() {

        Intent intent = new Intent(getActivity(), FeedbackWindowActivity.class);
        intent.putExtra("colorMode", colorMode);
        intent.putExtra("testOrTopicId", viewModel.lecture.get().getLectureId());
        intent.putExtra("forceCloseOnResume", true);
        intent.putExtra("courseContentTypeId", QbankEnums.CourseContentType.LECTURE.getcourseContentTypeId());
        // The topic name is "super-division, sub-division", e.g. "A, B".
        intent.putExtra("topicName", viewModel.lecture.get().getSuperDivisionName() + ", " + viewModel.lecture.get().getSubDivisionName());
        intent.putExtra("shouldUseVideoFeedback", true);
        startActivityForResult(intent, QbankConstants.FEEDBACK_WINDOW_ACTIVITY);
    }

    /**
     * Close FAB menu on User Action
     */
    private void closeFabMenu() {

        binding.fabButton.setImageResource(R.drawable.ic_baseline_add_24);
        // The popup can be null when the menu was never opened.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Handles the lecture navigation
     *
     * @param toLecture Destination lecture
     */
    private void handleNavigation(Lecture toLecture) {

        // A null target, such as no next lecture, leaves everything unchanged.
        if (toLecture == null) {
            return;
        }
        int prevLectureIndex = viewModel.currentPlayingLectureIndex;
        if (!toLecture.isLocked()) {
            // In local mode the LECTURE argument is updated so a recreated fragment reopens the
            // new lecture instead of the first one.
            if (loadLocal && getArguments() != null)
                getArguments().putParcelable("LECTURE", toLecture);
            goToLecture(toLecture.getLectureId());
            // The old index is published after the switch so listeners can update both rows.
            viewModel.refreshAdapterData.setValue(prevLectureIndex);
        } else
            CommonViewUtils.showSubscriptionUpgradeAlert(getActivity(), getString(R.string.lecture));
    }

    /**
     * Navigates to the given lecture ID and open it
     *
     * @param lectureId current lecture's ID
     */
    private void goToLecture(int lectureId) {
        // The current video is stopped before the new lecture is initialized.
        stopVideo();
        // Marks that the next tab selection must tell the e-book tab to flush its data.
        flushEbookData = true;
        // For each lecture with the given id, the index and observable lecture are updated and
        // initialize() is called; an id not in the list changes nothing beyond the stopped video.
        for (Lecture lecture : viewModel.lectures) {
            if (lecture.getLectureId() == lectureId) {
                viewModel.currentPlayingLectureIndex = viewModel.lectures.indexOf(lecture);
                viewModel.lecture.set(lecture);

                //update observable modifications to the lect window view model
                if (loadLocal || lecturesListViewModel.qbankId == QbankEnums.QBANK_ID.CFA_LEVEL_3.getQbankId() || CommonUtils.isNewCPA(lecturesListViewModel.qbankId))
                    lectureViewModel.lecture.set(lecture);
                // Reinitializes the toolbar title, files and player for the new lecture.
                initialize();
            }
        }
    }

    /**
     * Retrieves lecture files downloaded locally.
     */
    private void getDownloadedFiles() {

        // Looks in the app files directory under subscription id and lecture id, e.g. subscription
        // 12 and lecture 345 give ".../12/345/".
        try {
            if (qbankApplication == null) {
                CommonUtils.returnToLoginActivity(requireActivity());
                return;
            }

            String path = "".concat(getContext().getFilesDir().getCanonicalPath()).concat("/").
                    concat("" + qbankApplication.getSubscription().getSubscriptionId()).concat("/").
                    concat("" + viewModel.lecture.get().getLectureId()).concat("/");

            File dir = new File(path, "");
            // Files whose names start with "video" or "subtitle" become the video or subtitle
            // file; when several match, the last one listed replaces the earlier ones in both the
            // field and the map.
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                Map<Integer, LectureFileDetails> lectureFileDetailsMap = new HashMap<Integer, LectureFileDetails>();
                for (File file : files) {
                    if (file.getName().startsWith("video")) {
                        lectureVideoFile = new LectureFileDetails();
                        lectureVideoFile.setPath(path + file.getName());
                        lectureVideoFile.setTypeId(QbankEnums.LectureFileStorageType.WEB_VIDEO.getFileStorageTypeId());
                        pushLectureFileIntoMap(lectureVideoFile, lectureFileDetailsMap);
                    } else if (file.getName().startsWith("subtitle")) {
                        lectureSubtitleFile = new LectureFileDetails();
                        lectureSubtitleFile.setPath(path + file.getName());
                        lectureSubtitleFile.setTypeId(QbankEnums.LectureFileStorageType.SUBTITLE.getFileStorageTypeId());
                        pushLectureFileIntoMap(lectureSubtitleFile, lectureFileDetailsMap);
                    }
                }

                // The lecture's map is replaced only when at least one file was found.
                if (viewModel.lecture.get() != null && !lectureFileDetailsMap.isEmpty()) {
                    viewModel.lecture.get().setLectureFileDetailsMap(lectureFileDetailsMap);
                }
            }
        } catch (Exception e) {
            // Any failure is only printed; the file fields may stay null and playVideo then
            // receives them as is.
            e.printStackTrace();
        }
    }

    /**
     * Keyed by type id, so a later file of the same type replaces an earlier one.
     */
    private void pushLectureFileIntoMap(LectureFileDetails file, Map<Integer, LectureFileDetails> lectureFileDetailsMap) {

        if (file != null && lectureFileDetailsMap != null) {
            lectureFileDetailsMap.put(file.getTypeId(), file);
        }
    }

    /**
     * Sync lecture data with the lecture list based on the action performed
     * on the page.
     */
    private void syncLectureDataWithLectureList() {

        // Writes the playing lecture's progress back into its entry in the lecture list, only for
        // network-loaded lectures outside the test window; callers run it before the index moves.
        Lecture lecture = viewModel.lecture.get();
        if (lecture != null && !loadLocal && !isFromTestWindow) {
            Lecture listLecture = viewModel.lectures.get(viewModel.currentPlayingLectureIndex);
            listLecture.setUserNotes(lecture.getUserNotes());
            // The stored total gets the time elapsed in the player added to the lecture's own
            // running total.
            listLecture.setTotalTimeSpentInSeconds(lecture.getTotalTimeSpentInSeconds() + getElapsedTime());
            // The last-viewed time is formatted as month/day/year with a 12-hour clock in a fixed
            // time zone.
            listLecture.setDateLastViewed(DateTimeUtils.getCurrentDateFormat("MM/dd/yyyy hh:mm:ss a", "America/New_York"));
            if (myExoPlayer != null && myExoPlayer.getPlayer() != null) {
                LectureFileDetails listLectureFile = listLecture.getLectureFileDetailsMap().get(QbankEnums.LectureFileStorageType.WEB_VIDEO.getFileStorageTypeId());
                // The position is stored in whole seconds and never negative, e.g. 90500 ms
                // becomes 90.
                listLectureFile.setCurrentPosition(Math.max(0L, myExoPlayer.getPlayer().getContentPosition() / 1000L));
            }
        }
    }

    /**
     * Displays a custom dialog popup if no other
     * custom dialog is already showing.
     *
     * @param customException contains title and message text to be
     *                        displayed on the alert dialog.
     */
    private void showExceptionPopup(CustomException customException) {

        // Nothing is shown when the exception is null or another custom dialog is already on
        // screen.
        if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager()) && customException != null) {
            CustomDialogFragment customDialogFragment = new CustomDialogFragment();
            // User-facing errors get an OK-only dialog with the exception's message and optional
            // title; technical errors get the generic technical-error dialog.
            if (!customException.isTechnicalError()) {
                customDialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
                if (!CommonUtils.isNullOrEmpty(customException.getTitle()))
                    customDialogFragment.setTitle(customException.getTitle());
                customDialogFragment.setMessage(customException.getMessage());
                customDialogFragment.setDisplayNegativeButton(false);
            } else {
                customDialogFragment.setShowTechnicalErrorDialog(true);
            }
            customDialogFragment.show(getActivity());
        }
    }

    /**
     * Handles the results of the notes window (25) and the feedback window (27).
     *
     * @param requestCode
     * @param resultCode
     * @param resultData
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {

        // Cancelled or failed results are ignored; super is still called for every result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case QbankConstants.NOTES_WINDOW_ACTIVITY:
                    // Notes are stored on the current lecture and saved through the view model
                    // only when the window reports a change.
                    if (resultData.getBooleanExtra("updateToQuestion", false)) {
                        String notes = resultData.getStringExtra("result");
                        viewModel.lecture.get().setUserNotes(notes);
                        viewModel.saveLectureNotes(viewModel.lecture.get());
                    }
                    break;

                case QbankConstants.FEEDBACK_WINDOW_ACTIVITY:
                    // The thank-you dialog appears only when the feedback window asks for it.
                    if (resultData.getBooleanExtra("showThankyouMsg", false)) {
                        CommonViewUtils.showThankYouMessageDialog(getFragmentManager());
                    }
                    break;


            }
        }
        super.onActivityResult(requestCode, resultCode, resultData);
    }

    /**
     * Stops the player service when this fragment is no longer the current one
     * or the user is navigating to another fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() == null) {
            return;
        }
        // The player service stops when another fragment has become current or a navigation away
        // was started; otherwise it is left running.
        if (!((ParentActivity) getActivity()).getCurrentFragment().matches(TAG) || viewModel.isNavigateToOtherFragment) {
            stopService();
        }
    }

    /**
     * Shows the test-your-knowledge popup at the end of playback, but not while the play button of
     * picture-in-picture mode is visible, not after the user hid it, and not in local or
     * test-window mode.
     */
    @Override
    void playerStateChanged(boolean playWhenReady, int playbackState) {

        // 4: playback has ended
        if (playbackState == 4 && binding.videoPlayer.playVideoBtnInPipMode.getVisibility() != View.VISIBLE && !viewModel.hideCreateTestPopup && !loadLocal && !isFromTestWindow) {
            Lecture level3DivList = lecturesListViewModel.getLectureByDivisionId(viewModel.lecture.get().getSubDivisionId());
            boolean isQuestionFilterNotApplicable = CommonUtils.isProductEligibleForLectures(CommonUtils.getTopLevelProduct(getActivity()), qbankApplication.getSubscription().getqBankId(), qbankApplication.getSubscription())
                    && qbankApplication.getSubscription().getQbankMap() != null && !((Product) qbankApplication.getSubscription().getQbankMap().get(qbankApplication.getSubscription().getqBankId())).isShowTestPrep();
            // Uses the same eligibility rule as the create-test item of the FAB menu.
            if (level3DivList != null && level3DivList.getQuestionModes() != null && !isQuestionFilterNotApplicable) {
                // doNotShowCreateTestPopup skips exactly one popup and is cleared afterwards, so
                // the next finished video shows it again.
                if (!viewModel.doNotShowCreateTestPopup) {
                    // Tablets get a popup window; phones get a three-button dialog.
                    if (lecturesListViewModel.isTablet) {
                        displayTestYourKnowledgePopupForTablet();
                    } else {
                        displayTestYourKnowledgePopupForMobile();
                    }
                }
                viewModel.doNotShowCreateTestPopup = false;
            }
        }
    }

    /**
     * Displays create test knowledge popup for tablets.
     */
    private void displayTestYourKnowledgePopupForTablet() {

        customPopupWindowFragment.setDialogKey(17);
        customPopupWindowFragment.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Actions are told apart by the tag of the clicked view.
                switch (v.getTag().toString()) {
                    case "CREATE_TEST":
                        viewModel.doNotShowCreateTestPopup = true;
                        navigateToCreateTestFragment(customPopupWindowFragment.getActivity());
                        customPopupWindowFragment.dismiss();
                        break;
                    case "SKIP":
                        customPopupWindowFragment.dismiss();
                        break;
                    // Only checking the box asks for confirmation; unchecking it does nothing.
                    case "DO_NOT_SHOW_AGAIN":
                        CheckBox hideCheckBox = (CheckBox) v;
                        if (hideCheckBox.isChecked()) {
                            displayConfirmationPopup(v);
                        }
                        break;
                }
            }
        });
        customPopupWindowFragment.show(getActivity());
    }

    /**
     * Displays do not show confirmation message dialog.
     *
     * @param v view clicked
     */
    private void displayConfirmationPopup(View v) {

        // Asks whether the test popup should never be shown again; it cannot be closed with the
        // back key, so the user must answer.
        CustomDialogFragment customDialogFragment = new CustomDialogFragment();
        customDialogFragment.setPositiveButtonText("Yes");
        customDialogFragment.setNegativeButtonText("No");
        customDialogFragment.setTitle("Create Test");
        customDialogFragment.setMessage("Are you sure you never want to see this popup?");
        customDialogFragment.setDismissOnKeyCodeBack(false);
        customDialogFragment.show(getActivity());
        customDialogFragment.setPositiveButtonClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                customDialogFragment.dismiss();
                // The choice is saved for later sessions and also set in memory, so no further
                // popups appear in this session.
                pref.edit().putBoolean("HIDE_CREATE_TEST_AUTO_POPUP", true).apply();
                viewModel.hideCreateTestPopup = true;
                // On tablets v is the checkbox: it is unchecked again and the popup closed; on
                // phones v is a dialog view and is not cast.
                if (lecturesListViewModel.isTablet) {
                    CheckBox hideCheckBox = (CheckBox) v;
                    hideCheckBox.setChecked(false);
                    customPopupWindowFragment.dismiss();
                }
            }
        });

        customDialogFragment.setNegativeButtonClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                customDialogFragment.dismiss();
                // Declining unchecks the tablet checkbox so it matches the unchanged setting.
                if (lecturesListViewModel.isTablet) {
                    CheckBox hideCheckBox = (CheckBox) v;
                    hideCheckBox.setChecked(false);
                }
            }
        });
    }

    /**
     * Displays create test knowledge popup for mobile.
     */
    private void displayTestYourKnowledgePopupForMobile() {

        // Phone version of the end-of-video popup with create-test, skip and don't-show-again
        // buttons.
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
                // navigateToCreateTestFragment also sets doNotShowCreateTestPopup, so the next
                // finished video does not show this dialog.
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
                // Passes the dialog's view; since this path runs only when not on a tablet, the
                // confirmation never casts it to a checkbox.
                displayConfirmationPopup(customDialogFragment.getView());
            }
        });
    }

    @Override
    void onPlayNextVideo() {
        // Progress is synced before the view model picks the next lecture, while the index still
        // points at the current one.
        if (hasNextLecture()) {
            syncLectureDataWithLectureList();
            Lecture lectureNext = viewModel.getNextLecture();
            handleNavigation(lectureNext);
        }
    }

    @Override
    void onPlayPreviousVideo() {
        if (hasPrevLecture()) {
            syncLectureDataWithLectureList();
            Lecture lecturePrev = viewModel.getPrevLecture();
            handleNavigation(lecturePrev);
        }
    }

    @Override
    boolean hasNextLecture() {
        // Next/previous navigation is disabled while a topic search query is present.
        return CommonUtils.isNullOrEmpty(viewModel.topicSearchQuery.get()) && viewModel.hasNextLecture();
    }

    @Override
    boolean hasPrevLecture() {
        return CommonUtils.isNullOrEmpty(viewModel.topicSearchQuery.get()) && viewModel.hasPrevLecture();
    }

    @Override
    void updateLevel3DivisionList() {//not applicable
    }


    @Override
    void updateParentContainerView(boolean isVideoFullScreen) {
        // Lets the layout switch between full-screen and regular arrangement.
        binding.setIsVideoInFullScreen(isVideoFullScreen);
    }

    @Override
    void saveVideo(int playbackTime) {
        // Nothing is saved without a list or a current lecture.
        if (CommonUtils.isNullOrEmpty(viewModel.lectures) || viewModel.lecture.get() == null) {
            return;
        }
        // Saves the first lecture and, when the current lecture sits past index 0, the current one
        // too; e.g. current at index 3 gives [lectures[0], current], while index 0 or not found
        // gives [lectures[0]].
        List<Lecture> lectures = new ArrayList<>(viewModel.lectures.indexOf(viewModel.lecture.get()) > 0 ? Arrays.asList(viewModel.lectures.get(0), viewModel.lecture.get()) : Arrays.asList(viewModel.lectures.get(0)));
        viewModel.saveLectures(getContext(), lectures);
    }

    @Override
    void onBackPressed() {
        // Saves progress, resets the index to -1 so the next list fetch chooses again, and asks
        // for a fresh lecture list before leaving.
        syncLectureDataWithLectureList();
        viewModel.currentPlayingLectureIndex = -1;
        lecturesListViewModel.isGetLectureListCallNeeded = true;
        ((ParentActivity) getActivity()).backOrClose();
    }

    @Override
    public void onDestroyView() {
        // The view model is null when setup was skipped, so the callback is removed only when it
        // exists.
        super.onDestroyView();
        if (viewModel != null) {
            // Remove the topic search callback
            viewModel.topicSearchQuery.removeOnPropertyChangedCallback(topicSearchListener);
        }
    }

    @Override
    void onUpdateTimeSpent() {
        // Adds the elapsed player time to the current lecture's total; nothing happens before a
        // lecture is set.
        if (viewModel.lecture.get() == null) {
            return;
        }
        viewModel.lecture.get().setTotalTimeSpentInSeconds(viewModel.lecture.get().getTotalTimeSpentInSeconds() + getElapsedTime());
    }

    @Override
    void updateToolBarVisibility() {
        // Uses the toolbar stored by initializeToolbar, hiding it in full screen.
        CommonUtils.showHideGone(toolbar, !isVideoInFullScreenMode());
    }
}
