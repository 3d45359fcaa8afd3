/*
 * Shows a subscription's lectures, either the regular course or the cram course as chosen by an
 * int argument, or, with no network, a page that links to downloaded lectures. On the online path,
 * onActivityCreated binds activity-scoped view models, registers observers, and builds the list
 * when the view model reports loaded chapters, or at once if chapters are already cached.
 * initializeAdapter picks the screen by product and device: NCLEX gets a searchable, filterable
 * multi-view dashboard; tablets get a chapter list; phones get a per-chapter lecture list or
 * split-video dashboard, with an optional smart-path bottom sheet. Clicks come back as view-model
 * events, and this fragment turns them into fragment replacements in container_body. onCreateView
 * must run first, because it decides offline mode and inflates the binding that every later step
 * uses.
 */
package com.garritec.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.garritec.R;
import com.garritec.bean.ItemFilters;
import com.garritec.bean.Lecture;
import com.garritec.bean.LectureSuperDivision;
import com.garritec.bean.Product;
import com.garritec.bean.SmartpathStats;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.databinding.LecturesFiltersLayoutBinding;
import com.garritec.databinding.LecturesListFragmentBinding;
import com.garritec.listeners.GoBackInterface;
import com.garritec.recycleradapters.ChapterListTabletRecyclerAdapter;
import com.garritec.recycleradapters.CheckboxListRecyclerAdapter;
import com.garritec.recycleradapters.LectureListRecyclerAdapter;
import com.garritec.recycleradapters.LectureMultiViewListAdapter;
import com.garritec.recycleradapters.SplitVideosLectureDashBoardAdapter;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.customdialogs.CustomPopupWindowFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.DownloadLectureViewModel;
import com.garritec.viewmodel.LecturesListViewModel;

import java.util.ArrayList;

/**
 * Acts as the activity's back handler through goBack. It registers itself in onResume and clears
 * the registration in onDestroyView.
 */
public class LecturesListFragment extends Fragment implements GoBackInterface {
    public static final String TAG = "LecturesListFragment";
    /**
     * Read from the LECTURE_OR_CRAM_COURSE argument and left at 0 when that argument is absent. It
     * is compared with the LectureType ids for the toolbar title and passed on to the view model
     * and to the chapter list fragment.
     */
    private int lectureOrCramCourse;
    /**
     * Stays null when the offline page was inflated instead. Every use below sits on the online
     * path, after the view model was set up.
     */
    private LecturesListFragmentBinding binding;
    /**
     * Only the adapter matching the branch taken in initializeAdapter is assigned. eventCompleted
     * refreshes whichever of this one and the tablet chapter adapter is non-null.
     */
    private LectureListRecyclerAdapter lectureListRecyclerAdapter;
    private SplitVideosLectureDashBoardAdapter splitVideosLectureDashBoardAdapter;
    /**
     * Set once in onCreateView from the network check. When set, onActivityCreated skips all
     * view-model setup.
     */
    private boolean isOffline;
    private QbankApplication qbankApplication;
    private LecturesListViewModel lecturesListViewModel;
    private DownloadLectureViewModel downloadLectureViewModel;
    private QbankEnums.TopLevelProduct topLevelProduct;
    private ChapterListTabletRecyclerAdapter chapterListTabletRecyclerAdapter;
    /**
     * Non-null exactly while the NCLEX filter sheet exists. It blocks a second sheet from opening
     * and is cleared by the dismiss listener or in onDestroyView.
     */
    private BottomSheetDialog filterBottomSheetDialog;
    FrameLayout bottomSheet;
    /**
     * Assigned only by initializeSmartPathMobile. The toolbar's smart-path icon drives it.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Mirrors the smart-path sheet's last reported state, so the toolbar icon can toggle between
     * collapsed and expanded.
     */
    private int bottomSheetState = BottomSheetBehavior.STATE_COLLAPSED;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Cached here because onActivityCreated and the adapter setup read the subscription from
        // it.
        qbankApplication = CommonUtils.getApplicationContext(getActivity());
        // Phones outside NCLEX get the navigation drawer locked while this screen is shown;
        // onDestroyView unlocks it again.
        if(!CommonUtils.isTablet(getActivity()) && CommonUtils.getTopLevelProduct(getActivity()) != QbankEnums.TopLevelProduct.NCLEX) {
            ((SubscriptionActivity)getActivity()).setDrawerLocked();
        }

        if (getArguments() != null && getArguments().containsKey("LECTURE_OR_CRAM_COURSE"))
            lectureOrCramCourse = getArguments().getInt("LECTURE_OR_CRAM_COURSE");

        // The network is checked only here, so the chosen layout holds for the whole life of this
        // view.
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            binding = LecturesListFragmentBinding.inflate(inflater, container, false);
            return binding.getRoot();
        } else {
            isOffline = true;
            View offlineView = inflater.inflate(R.layout.navigate_to_downloads, container, false);

            offlineView.findViewById(R.id.goToDownloads).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Reuses a DownloadLectureFragment already registered under this tag,
                    // otherwise creates one. It then replaces the container without a back-stack
                    // entry, so going back does not return to this offline page.
                    Fragment downloadLectureFragment = getActivity().getSupportFragmentManager().findFragmentByTag("DownloadLectureFragment");

                    if (downloadLectureFragment == null) {
                        downloadLectureFragment = new DownloadLectureFragment();
                    }

                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_body, downloadLectureFragment, "DownloadLectureFragment").commitAllowingStateLoss();

                }
            });

            return offlineView;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skips all setup if the fragment has no activity or the activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((ParentActivity) getActivity()).setCurrentFragment(TAG);
            CommonUtils.hideAllToolbarOptions(getActivity());

            // Unless the drawer selection is already the full course or the cram course, the
            // drawer navigator is updated first to "Lectures" and then to the full-course entry.
            if (!qbankApplication.getSelectedNavDrawerItem().equals(getString(R.string.full_course)) && !qbankApplication.getSelectedNavDrawerItem().equals("Cram Course")) {
                FragmentDrawer drawerFragment = (FragmentDrawer) getFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
                drawerFragment.updateNavigator("Lectures");
                drawerFragment.updateNavigator(getString(R.string.full_course));
            }

            topLevelProduct = CommonUtils.getTopLevelProduct(getActivity());

            if (!isOffline) {
                // Both view models are scoped to the activity under their canonical class names.
                // They are therefore shared with other fragments in this activity and outlive this
                // view, which is what lets cached chapters be reused below.
                downloadLectureViewModel = ViewModelProviders.of(getActivity()).
                        get(DownloadLectureViewModel.class.getCanonicalName(), DownloadLectureViewModel.class);
                downloadLectureViewModel.setSubscriptionId(qbankApplication.getSubscription().getSubscriptionId());

                lecturesListViewModel = ViewModelProviders.of(getActivity())
                        .get(LecturesListViewModel.class.getCanonicalName(), LecturesListViewModel.class);
                // qbankId and the API service are set before initialize runs.
                lecturesListViewModel.qbankId = qbankApplication.getSubscription().getqBankId();

                lecturesListViewModel.initializeApiService(qbankApplication.getApiService());
                lecturesListViewModel.initialize(lectureOrCramCourse, downloadLectureViewModel,
                        qbankApplication.getSubscription().getName());

                binding.setLecturesListViewModel(lecturesListViewModel);
                // Cached in the view model because initializeAdapter and goBack branch on it.
                lecturesListViewModel.isTablet = CommonUtils.isTablet(getActivity());

                //Subscribe for Observer after initializing the viewModel
                initializeObservers();

                //Check if data already exists
                if (!lecturesListViewModel.lectureSuperDivisionsList.isEmpty() && !lecturesListViewModel.isGetLectureListCallNeeded) {
                    // Chapters are already in the shared view model and no reload was requested,
                    // so the list is rebuilt now instead of waiting for
                    // lectureSuperDivisionListEvent.
                    initializeAdapter();
                    if (!lecturesListViewModel.isTablet && topLevelProduct != QbankEnums.TopLevelProduct.NCLEX)
                        displayToolBarIcons();
                }
            }

            Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
            // Only the two known lecture types set a title; any other value leaves the toolbar
            // title as it was.
            if (lectureOrCramCourse == QbankEnums.LectureType.CRAM_COURSE.getLectureypeId()) {
                toolbar.setTitle("Cram Course");
            } else if (lectureOrCramCourse == QbankEnums.LectureType.REGULAR.getLectureypeId()) {
                toolbar.setTitle(getString(R.string.full_course));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registered on every resume so that back presses reach goBack.
        if (getActivity() != null) {
            ((SubscriptionActivity) getActivity()).setGoBackInterface(this);
        }
    }

    @Override
    public void onDestroyView() {
        // The open state and unsaved edits stay in the view model so the sheet reopens with the
        // recreated view.
        if (filterBottomSheetDialog != null) {
            // The listener is removed before dismissing so that its reset of tempFilters and
            // isFilterBottomSheetOpened does not run.
            filterBottomSheetDialog.setOnDismissListener(null);
            filterBottomSheetDialog.dismiss();
            filterBottomSheetDialog = null;
        }
        super.onDestroyView();
        ((SubscriptionActivity) getActivity()).setDrawerUnlocked();
        ((ParentActivity) getActivity()).setGoBackInterface(null);
    }

    /**
     * Fills the phone toolbar's chapter header from the current chapter and wires its back and
     * smart-path buttons. It relies on currentPlayingSuperDivIndex having been set by
     * initializeAdapter.
     */
    private void displayToolBarIcons() {
        if (getActivity() == null) {
            return;
        }
        if (getActivity().findViewById(R.id.toolbar) != null) {

            View chapterDetailLectureHeaderView = getActivity().findViewById(R.id.toolbar);
            CommonUtils.showHideGone(chapterDetailLectureHeaderView.findViewById(R.id.clChapterDetailsHeader), true);
            // Indexes by currentPlayingSuperDivIndex, which initializeAdapter has already moved
            // off -1 before this is called.
            LectureSuperDivision currentSuperDiv = lecturesListViewModel.lectureSuperDivisionsList != null ? lecturesListViewModel.lectureSuperDivisionsList.get(lecturesListViewModel.currentPlayingSuperDivIndex) : null;
            CustomTextView backToChapterList = chapterDetailLectureHeaderView.findViewById(R.id.backToChapterList);
            ImageView smartPathStatusIcon = chapterDetailLectureHeaderView.findViewById(R.id.smartPathStatusIcon);

            if (currentSuperDiv != null) {
                // CFA, and cram courses of new CPA qbanks, show the whole chapter name as a
                // subject line; every other case splits the name into id and title.
                if (topLevelProduct == QbankEnums.TopLevelProduct.CFA
                        || (CommonUtils.isNewCPA(lecturesListViewModel.qbankId) && lecturesListViewModel.isCramCourse)) {
                    chapterDetailLectureHeaderView.findViewById(R.id.chapterId).setVisibility(View.GONE);
                    chapterDetailLectureHeaderView.findViewById(R.id.chapterName).setVisibility(View.GONE);
                    chapterDetailLectureHeaderView.findViewById(R.id.subjectName).setVisibility(View.VISIBLE);
                    CustomTextView mTvSubjectName = chapterDetailLectureHeaderView.findViewById(R.id.subjectName);
                    mTvSubjectName.setText(currentSuperDiv.getSuperDivisionName());
                } else {
                    // Splits on ": ". For example, "Unit 3: Taxes" gives "Unit 3" and "Taxes", and
                    // "A: B: C" uses only "A" and "B". A name without the separator, or with an
                    // empty side, leaves both header texts unchanged.
                    String[] superDivisionName = currentSuperDiv.getSuperDivisionName().split(": ");
                    if (superDivisionName.length > 1 && !CommonUtils.isNullOrEmpty(superDivisionName[0]) && !CommonUtils.isNullOrEmpty(superDivisionName[1])) {
                        CustomTextView mTvChapterId = chapterDetailLectureHeaderView.findViewById(R.id.chapterId);
                        mTvChapterId.setText(superDivisionName[0]);

                        CustomTextView mTvChapterName = chapterDetailLectureHeaderView.findViewById(R.id.chapterName);
                        mTvChapterName.setText(superDivisionName[1]);
                    }
                }
                // The status icon shows only for non-cram chapters that carry smart-path stats;
                // its image comes from the status type id.
                if (currentSuperDiv.getSmartpathStats() != null && !lecturesListViewModel.isCramCourse) {
                    smartPathStatusIcon.setVisibility(View.VISIBLE);
                    smartPathStatusIcon.setImageResource(CommonViewUtils
                            .getCpaStatusTypeImg(currentSuperDiv.getSmartpathStats().getStatusTypeId()));
                } else {
                    smartPathStatusIcon.setVisibility(View.GONE);
                }
            }

            // A single listener serves both header views and dispatches on the clicked view's id.
            View.OnClickListener clickListener = view -> {
                if (view.getId() == backToChapterList.getId()) {
                    // The current chapter is collapsed before leaving, so the chapter list does
                    // not show it as open.
                    lecturesListViewModel.lectureSuperDivisionsList.get(lecturesListViewModel.currentPlayingSuperDivIndex).setExpanded(false);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    ChapterListFragmentKotlin chapterListFragment = (ChapterListFragmentKotlin) fragmentManager.findFragmentByTag("ChapterListFragment");

                    Bundle bundle = new Bundle();
                    // The chapter position is passed on only when this fragment itself had
                    // arguments; the course type is always passed.
                    if (getArguments() != null) {
                        bundle.putInt("SELECTED_CHAPTER_POSITION", lecturesListViewModel.currentPlayingSuperDivIndex);
                    }
                    bundle.putInt("LECTURE_OR_CRAM_COURSE", lectureOrCramCourse);

                    if (chapterListFragment == null) {
                        chapterListFragment = new ChapterListFragmentKotlin();
                    }
                    chapterListFragment.setArguments(bundle);
                    fragmentManager.beginTransaction()
                            .replace(R.id.container_body, chapterListFragment, "ChapterListFragment")
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                } else if (view.getId() == smartPathStatusIcon.getId()) {
                    // Toggles the smart-path sheet: collapsed becomes expanded, and any other
                    // recorded state becomes collapsed.
                    bottomSheetBehavior.setState(bottomSheetState == BottomSheetBehavior.STATE_COLLAPSED
                            ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
                }
            };

            backToChapterList.setOnClickListener(clickListener);
            smartPathStatusIcon.setOnClickListener(clickListener);
        }
    }

    /**
     * Because every observer is tied to the view lifecycle owner, registering again after the view
     * is recreated leaves no observers on the old view.
     */
    private void initializeObservers() {
        // The observers follow this fragment's view lifecycle.
        lecturesListViewModel.lectureSuperDivisionListEvent.observe(getViewLifecycleOwner(), unused -> {
            // Fires once chapters are loaded, and then builds the list as in the cached-data case.
            initializeAdapter();
            if (!lecturesListViewModel.isTablet && topLevelProduct != QbankEnums.TopLevelProduct.NCLEX)
                displayToolBarIcons();
        });

        lecturesListViewModel.lectureLoadedSuccessfulEvent.observe(getViewLifecycleOwner(), lecture -> {
            // Marks a download as in progress. eventCompleted clears the flag again, and while it
            // is set, download or delete taps only show an alert.
            lecturesListViewModel.isLoading.set(true);
            // Lecture is downloaded in local storage
            downloadLectureViewModel.downloadLecture(lecture, lecturesListViewModel.qbankId);
        });

        // Runs after a download or a delete finishes. It clears the in-progress flag and refreshes
        // the list so the download markers update.
        downloadLectureViewModel.eventCompleted.observe(getViewLifecycleOwner(), eventDone -> {
            lecturesListViewModel.isLoading.set(false);

            // refresh whichever list adapter is in use
            if (lectureListRecyclerAdapter != null) {
                lectureListRecyclerAdapter.notifyDataSetChanged();
            } else if (chapterListTabletRecyclerAdapter != null)
                chapterListTabletRecyclerAdapter.notifyDataSetChanged();
        });

        // These two counters keep numberOfDownloads in step with storage; the download limit check
        // compares against it.
        downloadLectureViewModel.downloadCompleted.observe(getViewLifecycleOwner(), unused ->
                lecturesListViewModel.numberOfDownloads++);

        downloadLectureViewModel.deleteCompleted.observe(getViewLifecycleOwner(), unused ->
                lecturesListViewModel.numberOfDownloads--);

        lecturesListViewModel.mcqTbsViewClicked.observe(getViewLifecycleOwner(), cpaTestType ->
                navigateToCreateTestFragment(getActivity(), cpaTestType));

        lecturesListViewModel.lectureViewClicked.observe(getViewLifecycleOwner(), unused -> {
            // Closes the soft keyboard if the NCLEX search field still has focus when a lecture is
            // opened.
            if(binding.searchView.hasFocus()){
                CommonUtils.hideKeyboard(getActivity());
            }
            // A locked lecture only shows the upgrade alert and opens nothing.
            if (lecturesListViewModel.currentLecture.isLocked()) {
                CommonViewUtils.showSubscriptionUpgradeAlert(getActivity(),
                        getString(R.string.lecture));
                return;
            }

            // Only regular-course lectures are saved as last visited. initializeAdapter uses that
            // id to pick the chapter to expand.
            if (!lecturesListViewModel.isCramCourse) {
                //save the last visited lecture Id locally
                CommonUtils.setLastVisitedLectureId(getActivity(), lecturesListViewModel.currentLecture.getLectureId());
            }

            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // Reuses a LectureFragment found under its tag, otherwise creates one, and adds the
            // replacement to the back stack so back returns here.
            LectureFragment lectureFragment = (LectureFragment) fragmentManager.findFragmentByTag(LectureFragment.TAG);
            if (lectureFragment == null) {
                lectureFragment = new LectureFragment();
            }

            Bundle bundle = new Bundle();
            //this param tells whether the lecture fragment is opened during a test
            bundle.putBoolean("IS_FROM_TEST_WINDOW", false);
            bundle.putInt("LECTURE_ID", lecturesListViewModel.currentLecture.getLectureId());
            bundle.putBoolean("isCramCourse", lecturesListViewModel.isCramCourse);
            // TOP_LEVEL_PRODUCT is forwarded only when this fragment received it.
            if (getArguments() != null && getArguments().containsKey("TOP_LEVEL_PRODUCT")) {
                bundle.putInt("TOP_LEVEL_PRODUCT", getArguments().getInt("TOP_LEVEL_PRODUCT"));
            }
            lectureFragment.setArguments(bundle);

            fragmentManager.beginTransaction()
                    .replace(R.id.container_body, lectureFragment, LectureFragment.TAG)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        });

        lecturesListViewModel.onDownloadDeleteLectureEvent.observe(getViewLifecycleOwner(), lecture -> {
            // While another download or delete is running, any new request just shows an alert and
            // returns.
            if (lecturesListViewModel.isLoading.get()) {

                CustomDialogFragment customDialog = new CustomDialogFragment();
                customDialog.setMessage(getString(R.string.cpa_download_alert));
                customDialog.setPositiveButtonText("OK");
                customDialog.setDisplayNegativeButton(false);
                customDialog.show(getActivity());
                return;
            }

            // An already downloaded lecture asks for confirmation; confirming sets the in-progress
            // flag and starts the delete.
            if (lecture.isDownLoaded()) {
                CustomDialogFragment customDialog = new CustomDialogFragment();
                customDialog.setMessage(getString(R.string.cpa_delete_download_alert));
                customDialog.setPositiveButtonText("Remove Download");
                customDialog.setNegativeButtonText("Cancel");
                customDialog.setPositiveButtonClick((dialog, which) -> {
                    lecturesListViewModel.isLoading.set(true);
                    downloadLectureViewModel.deleteLecture(lecture);
                });
                customDialog.show(getActivity());
            } else {
                // Without a network the tap does nothing.
                if (CommonUtils.isNetworkAvailable(getActivity())) {

                    // The limit comes from the max_downloads_allowed resource. For example, with a
                    // limit of 10 and 10 lectures stored, the alert is shown with "10" filled in.
                    if (lecturesListViewModel.numberOfDownloads < getResources().getInteger(R.integer.max_downloads_allowed)) {
                        // Loads the lecture first. Success fires lectureLoadedSuccessfulEvent,
                        // whose observer above starts the actual download.
                        lecturesListViewModel.getLectureRx(lecture);
                    } else {
                        CustomDialogFragment customDialog = new CustomDialogFragment();
                        customDialog.setMessage(getString(R.string.cpa_download_limit_alert, String.valueOf(getResources().getInteger(R.integer.max_downloads_allowed))));
                        customDialog.setPositiveButtonText("OK");
                        customDialog.setDisplayNegativeButton(false);
                        customDialog.show(getActivity());
                    }
                }
            }
        });

        // Tablets show the smart-path stats in a popup instead of the phone bottom sheet.
        lecturesListViewModel.showSmartPathDialog.observe(getViewLifecycleOwner(), smartpathStats -> {
            initializeSmartPathTablet(smartpathStats);
        });

        lecturesListViewModel.exception.observe(getViewLifecycleOwner(), exception -> {
            // Nothing is shown while another custom dialog is up, so errors do not stack dialogs.
            if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager())) {
                if (exception != null) {
                    CustomDialogFragment customDialog = new CustomDialogFragment();
                    // Errors that are not technical show their own title and message with an OK
                    // button; technical errors use the generic technical-error dialog.
                    if (!exception.isTechnicalError()) {
                        if (exception.getTitle() != null)
                            customDialog.setTitle(exception.getTitle());
                        if (exception.getMessage() != null)
                            customDialog.setMessage(exception.getMessage());
                        customDialog.setPositiveButtonText(CustomDialogFragment.OK);
                        customDialog.setDisplayNegativeButton(false);
                    } else
                        customDialog.setShowTechnicalErrorDialog(true);
                    customDialog.show(getActivity());
                }
            }
        });

        lecturesListViewModel.navigateToCFADetailFragment.observe(getViewLifecycleOwner(), unused ->
                navigateToCFADetailFragment(getActivity()));
    }

    /**
     * Chooses which chapter is expanded, copies that chapter into the view model's current lists,
     * and attaches the adapter that suits the product and device.
     */
    private void initializeAdapter() {

        // NCLEX uses its own dashboard and skips all chapter selection below.
        if (topLevelProduct == QbankEnums.TopLevelProduct.NCLEX) {
            setupNclexDashboard();
            return;
        }

        boolean isSubDivisionIdFound = false;
        boolean isFoundOneToExpand = false;
        int lastVisitedLectureId = CommonUtils.getLastVisitedLectureIdPreference(getActivity());

        // These arguments are written by saveSelectedChapterPositionInArguments before opening a
        // create-test screen. They are read once and then removed, so later rebuilds fall back to
        // the last-visited preference. The flag set here makes the search loop skip matching while
        // it still collapses every chapter.
        if (getArguments() != null && getArguments().containsKey("SELECTED_CHAPTER_POSITION")) {
            lecturesListViewModel.currentPlayingSuperDivIndex = getArguments().getInt("SELECTED_CHAPTER_POSITION");
            lastVisitedLectureId = getArguments().getInt("SELECTED_LECTURE_ID_FOR_CREATE_TEST");
            isSubDivisionIdFound = true;
            getArguments().remove("SELECTED_CHAPTER_POSITION");
            getArguments().remove("SELECTED_LECTURE_ID_FOR_CREATE_TEST");
        }
        // -1 means no chapter is selected yet, so the first chapter is used.
        if (lecturesListViewModel.currentPlayingSuperDivIndex == -1) {
            lecturesListViewModel.currentPlayingSuperDivIndex = 0;
        }

        // The search runs only when a lecture id is known and the course is not a cram course.
        // Otherwise the chapters' expanded flags are left as they are.
        if (lastVisitedLectureId != 0 && !lecturesListViewModel.isCramCourse) {
            for (int i = 0; i < lecturesListViewModel.lectureSuperDivisionsList.size(); i++) {
                //set expanded to false for all chapters
                lecturesListViewModel.lectureSuperDivisionsList.get(i).setExpanded(false);
                // Once a chapter is chosen, the remaining chapters are still collapsed but are not
                // searched.
                if (isSubDivisionIdFound || isFoundOneToExpand) {
                    continue;
                }

                //Get the Chapter of the last viewed/played lecture and open that
                for (Lecture lecture : lecturesListViewModel.lectureSuperDivisionsList.get(i).getLectureList()) {
                    // CFA and new CPA qbanks match on the lecture's sub-division id; all others
                    // match on the lecture id.
                    int idToMatch = topLevelProduct == QbankEnums.TopLevelProduct.CFA || CommonUtils.isNewCPA(lecturesListViewModel.qbankId) ? lecture.getSubDivisionId() : lecture.getLectureId();
                    if (idToMatch == lastVisitedLectureId) {
                        lecture.setExpanded(true);
                        // A match in the third chapter, for example, sets the index to 2.
                        lecturesListViewModel.currentPlayingSuperDivIndex = i;
                        isFoundOneToExpand = true;
                        break;
                    }
                }
            }
        }

        //set the selected chapter position value as expanded
        lecturesListViewModel.lectureSuperDivisionsList.get(lecturesListViewModel.currentPlayingSuperDivIndex).setExpanded(true);

        // Must run before the adapters are built, because the phone adapters are handed
        // currentLectureList.
        handleChapterClickEvent();
        boolean hideTestNTool = false;
        // Test and tool buttons are hidden when the product is eligible for lectures and the
        // Product stored for the current qbank id has isShowTestPrep off.
        if (CommonUtils.isProductEligibleForLectures(CommonUtils.getTopLevelProduct(getActivity()), qbankApplication.getSubscription().getqBankId(), qbankApplication.getSubscription())
                && qbankApplication.getSubscription().getQbankMap() != null
                && !((Product) qbankApplication.getSubscription().getQbankMap().get(qbankApplication.getSubscription().getqBankId())).isShowTestPrep()) {
            hideTestNTool = true;
        }
        if (lecturesListViewModel.isTablet) {
            // The legend for new or updated lecture tags shows only if at least one lecture
            // carries such a tag.
            binding.lectureTagLayout.setVisibility(lecturesListViewModel.isAnyNewOrUpdatedLectureTag() ? View.VISIBLE : View.GONE);
            // The tablet adapter starts with an empty list and is given the view model and the
            // last-visited lecture id.
            chapterListTabletRecyclerAdapter = new ChapterListTabletRecyclerAdapter(new ArrayList<>(0), getContext(),
                    lecturesListViewModel.qbankId, lecturesListViewModel,
                    CommonUtils.getLastVisitedLectureIdPreference(getActivity()), hideTestNTool);
            binding.chapterListRecyclerView.setAdapter(chapterListTabletRecyclerAdapter);
        } else if (topLevelProduct != QbankEnums.TopLevelProduct.CFA && (!CommonUtils.isNewCPA(lecturesListViewModel.qbankId) || lecturesListViewModel.isCramCourse)) {
            lectureListRecyclerAdapter = new LectureListRecyclerAdapter(getContext(), lecturesListViewModel.currentLectureList, lecturesListViewModel,
                    CommonUtils.getLastVisitedLectureIdPreference(getActivity()), lecturesListViewModel.isTablet,
                    lecturesListViewModel.currentPlayingSuperDivIndex, lecturesListViewModel.qbankId, hideTestNTool);
            binding.lectureListRecyclerView.setAdapter(lectureListRecyclerAdapter);
        } else {

            splitVideosLectureDashBoardAdapter =
                    new SplitVideosLectureDashBoardAdapter(lecturesListViewModel.currentLectureList,
                            false,
                            new SplitVideosLectureDashBoardAdapter.CFADashBoardEventListener() {
                                @Override
                                public void onViewLecturesButtonClick(Lecture lecture) {
                                    // The callback can arrive after the activity is gone, so it
                                    // returns early in that case.
                                    if (getActivity() == null || getActivity().isFinishing())
                                        return;
                                    if (lecture.isLocked()) {
                                        CommonViewUtils.showSubscriptionUpgradeAlert(getActivity(),
                                                getString(R.string.lecture));
                                    } else {
                                        lecturesListViewModel.currentLecture = lecture;
                                        navigateToCFADetailFragment(getActivity());
                                    }
                                }

                                @Override
                                public void onCreateTestButtonClick(Lecture lecture, boolean isMcqViewClicked) {
                                    if (lecture.isLocked()) {
                                        CommonViewUtils.showSubscriptionUpgradeAlert(getActivity(),
                                                getString(R.string.test));
                                    } else {
                                        lecturesListViewModel.currentLecture = lecture;
                                        QbankEnums.CpaTestType cpaTestType = null;
                                        // For the CFA_LEVEL_1_2024 qbank the test type stays null,
                                        // and navigateToCreateTestFragment then falls back to
                                        // TYPE_0. Other qbanks pick MCQ or table-based scenarios
                                        // by the button pressed.
                                        if (lecturesListViewModel.qbankId != QbankEnums.QBANK_ID.CFA_LEVEL_1_2024.getQbankId()) {
                                            cpaTestType = isMcqViewClicked ? QbankEnums.CpaTestType.MCQ : QbankEnums.CpaTestType.TABLE_BASED_SCENARIOS;
                                        }
                                        navigateToCreateTestFragment(getActivity(), cpaTestType);
                                    }
                                }
                            }, topLevelProduct == QbankEnums.TopLevelProduct.CFA
                            ? lecturesListViewModel.currentPlayingSuperDivIndex + 1
                            : lecturesListViewModel.currentPlayingSuperDivIndex, hideTestNTool);
            binding.lectureListRecyclerView.setAdapter(splitVideosLectureDashBoardAdapter);
        }

        // The smart-path bottom sheet is set up only on phones and only when the selected chapter,
        // the sole entry of currentSuperDivisionList, has stats.
        if (!lecturesListViewModel.isTablet &&
                lecturesListViewModel.currentSuperDivisionList.get(0).getSmartpathStats() != null) {
            initializeSmartPathMobile();
        }
    }

    /**
     * Both current lists are cleared and refilled in place rather than replaced, so any adapter
     * holding these list objects sees the chosen chapter. The chapter index must be valid for
     * lectureSuperDivisionsList.
     */
    private void handleChapterClickEvent() {

        lecturesListViewModel.currentSuperDivisionList.clear();
        lecturesListViewModel.currentLectureList.clear();

        LectureSuperDivision superDivision =
                lecturesListViewModel.lectureSuperDivisionsList.get(lecturesListViewModel.currentPlayingSuperDivIndex);
        lecturesListViewModel.currentSuperDivisionList.add(superDivision);
        lecturesListViewModel.currentLectureList.addAll(superDivision.getLectureList());
    }

    /**
     * Opens the split-video detail screen for the super- and sub-division of currentLecture, so
     * callers must set currentLecture first.
     */
    private void navigateToCFADetailFragment(FragmentActivity fragmentActivity) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        SplitVideosLectureDetailFragment cfaLectureDetailFragment = (SplitVideosLectureDetailFragment)
                fragmentManager.findFragmentByTag(SplitVideosLectureDetailFragment.TAG);
        if (cfaLectureDetailFragment == null) {
            cfaLectureDetailFragment = new SplitVideosLectureDetailFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("SUPER_DIVISION_ID", lecturesListViewModel.currentLecture.getSuperDivisionId());
        bundle.putInt("SUB_DIVISION_ID", lecturesListViewModel.currentLecture.getSubDivisionId());
        cfaLectureDetailFragment.setArguments(bundle);

        // The four animations are used for entering, exiting, pop-entering and pop-exiting, in
        // that order.
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_left, android.R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_left)
                .replace(R.id.container_body, cfaLectureDetailFragment, SplitVideosLectureDetailFragment.TAG)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    private void navigateToCreateTestFragment(FragmentActivity fragmentActivity, QbankEnums.CpaTestType cpaTestType) {

        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        CreateTestFragment createTestFragment =
                (CreateTestFragment) fragmentManager.findFragmentByTag("createTestForDivision");
        if (createTestFragment == null) {
            createTestFragment = new CreateTestFragment();
        }
        // Stores the current chapter in this fragment's arguments, so that when back recreates
        // this view, initializeAdapter reopens the same chapter.
        saveSelectedChapterPositionInArguments();

        Bundle b = new Bundle();
        b.putBoolean("createTestForDivision", true);
        // A null test type maps to TYPE_0.
        int questionId = cpaTestType != null ? cpaTestType.getTestTypeId()
                : QbankEnums.QuestionTypeForCreateTest.TYPE_0.getQuestionTypeId();
        b.putInt("QUESTION_ID", questionId);
        b.putInt("superDivId", lecturesListViewModel.currentLecture.getSuperDivisionId());
        b.putString("superDivName", lecturesListViewModel.currentLecture.getSuperDivisionName());
        b.putInt("subDivId", lecturesListViewModel.currentLecture.getSubDivisionId());

        createTestFragment.setArguments(b);
        fragmentManager.beginTransaction()
                .addToBackStack(null)
                .setCustomAnimations(R.anim.slide_in_left, android.R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_left)
                .replace(R.id.container_body, createTestFragment, "createTestForDivision")
                .commitAllowingStateLoss();
    }

    /**
     * Finds the index of the first chapter whose lecture list contains currentLecture and keeps -1
     * if none does. A stored -1 later reaches initializeAdapter, which turns it into chapter 0.
     */
    private void saveSelectedChapterPositionInArguments() {
        int selectedChapterPosition = -1;
        // CFA matches on sub-division ids, and every other product on lecture ids.
        int idToMatch = topLevelProduct == QbankEnums.TopLevelProduct.CFA ? lecturesListViewModel.currentLecture.getSubDivisionId() :
                lecturesListViewModel.currentLecture.getLectureId();
        for (LectureSuperDivision lectureSuperDivision : lecturesListViewModel.lectureSuperDivisionsList) {
            if (lectureSuperDivision.getLectureList() != null) {
                for (Lecture lecture : lectureSuperDivision.getLectureList()) {
                    int lectureIdToMatch = topLevelProduct == QbankEnums.TopLevelProduct.CFA ? lecture.getSubDivisionId() : lecture.getLectureId();
                    if (lectureIdToMatch == idToMatch) {
                        selectedChapterPosition = lecturesListViewModel.lectureSuperDivisionsList.indexOf(lectureSuperDivision);
                        break;
                    }
                }
            }
            if (selectedChapterPosition != -1)
                break;
        }
        // Creates the arguments bundle if this fragment has none, otherwise updates the existing
        // bundle in place.
        if (getArguments() == null) {
            Bundle b = new Bundle();
            b.putInt("SELECTED_CHAPTER_POSITION", selectedChapterPosition);
            b.putInt("SELECTED_LECTURE_ID_FOR_CREATE_TEST", lecturesListViewModel.currentLecture.getLectureId());
            setArguments(b);
        } else {
            getArguments().putInt("SELECTED_CHAPTER_POSITION", selectedChapterPosition);
            getArguments().putInt("SELECTED_LECTURE_ID_FOR_CREATE_TEST", lecturesListViewModel.currentLecture.getLectureId());
        }
    }

    /**
     * Turns smart-path stats of the selected chapter into a bottom sheet on phones, starting
     * collapsed and toggled from the toolbar icon.
     */
    private void initializeSmartPathMobile() {
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, 0);
        // The list container is reset to fill the coordinator with no margins while the sheet is
        // present.
        binding.linearLayout.setLayoutParams(layoutParams);
        bottomSheet = binding.smartpathRelativeLayout;
        bottomSheet.setVisibility(View.VISIBLE);
        binding.bottomsheetShadow.setVisibility(View.VISIBLE);

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setPeekHeight(CommonUtils.getScaledHeight(0.0, getContext()));
        // The recorded state is set along with the behavior's state, so the first toolbar tap
        // expands the sheet.
        bottomSheetState = BottomSheetBehavior.STATE_COLLAPSED;
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        SmartpathStats smartpathStats = lecturesListViewModel.currentSuperDivisionList.get(0).getSmartpathStats();
        binding.setSmartPathStats(smartpathStats);

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Records every state change, including drags by the user, so the toolbar toggle
                // acts on the sheet's real state.
                bottomSheetState = newState;
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        int smartPathStatusIcon = CommonViewUtils.getCpaStatusTypeImg(smartpathStats.getStatusTypeId());
        binding.statusHeaderIv.setImageResource(smartPathStatusIcon);
        // Scores are rounded to whole numbers on a 0 to 100 scale; for example, a user score of
        // 72.5 becomes 73. The question bar uses attempted, target and total counts as they are.
        binding.scoreperformanceBarImg.init((int) Math.round(smartpathStats.getUserScoreDouble()), (int) Math.round(smartpathStats.getTargetScoreDouble()), 100);
        binding.qtsperformanceBarImg.init(smartpathStats.getQuestionsAttempted(), smartpathStats.getTargetQuestions(), smartpathStats.getTotalQuestions());
        CommonViewUtils.setConstraintLayoutBias(binding.scoreConstraintLayout, binding.questionConstraintLayout,
                lecturesListViewModel.currentSuperDivisionList.get(0).getSmartpathStats());

        // The info icon and the close icon switch between the score view and the explanation view.
        binding.infoImg.setOnClickListener(infoClickView -> showHideSmartPathViews(true));

        binding.closeIcon.setOnClickListener(closeClickView -> showHideSmartPathViews(false));
    }

    /**
     * Passing true shows the info text and the close icon and hides the scores and the info icon;
     * passing false does the reverse.
     */
    private void showHideSmartPathViews(boolean showInfoView) {
        binding.scoreLayout.setVisibility(showInfoView ? View.GONE : View.VISIBLE);
        binding.infoLayout.setVisibility(showInfoView ? View.VISIBLE : View.GONE);
        binding.closeIcon.setVisibility(showInfoView ? View.VISIBLE : View.GONE);
        binding.infoImg.setVisibility(!showInfoView ? View.VISIBLE : View.GONE);
    }

    private void initializeSmartPathTablet(SmartpathStats stats) {
        // Returns if a custom popup is already showing, so repeated events do not open a second
        // one.
        if (CommonUtils.isCustomPopupAlreadyShowing(getFragmentManager())) {
            return;
        }
        int dialogKey = 18;
        CustomPopupWindowFragment popupWindowFragment = new CustomPopupWindowFragment();
        popupWindowFragment.setDialogKey(dialogKey);
        popupWindowFragment.show(getActivity().getSupportFragmentManager());

        Bundle bundle = new Bundle();
        // The stats are passed as a Gson JSON string under "STATS".
        bundle.putSerializable("STATS", new Gson().toJson(stats));
        popupWindowFragment.setArguments(bundle);

        popupWindowFragment.setClickListener(view -> {
            // Either info icon opens a tooltip built from a shared layout, with the section that
            // does not apply hidden.
            if (view.getId() == R.id.scoreInfoImg || view.getId() == R.id.qAttemptedInfoImg) {
                LayoutInflater layoutInflater = (LayoutInflater) popupWindowFragment.getContext().
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") View layout = layoutInflater.inflate(R.layout.cpa_score_answer_info_tooltip_layout, null, false);
                layout.findViewById(R.id.view).setVisibility(View.GONE);
                layout.findViewById(R.id.scoreMainLayout).setBackgroundColor(popupWindowFragment.getResources().getColor(R.color.white, null));

                // The score icon hides the score label and the questions section; the questions
                // icon hides the attempted label and the score section.
                if (view.getId() == R.id.scoreInfoImg) {
                    layout.findViewById(R.id.score).setVisibility(View.GONE);
                    layout.findViewById(R.id.qAttemptedLinearLayout).setVisibility(View.GONE);
                } else {
                    layout.findViewById(R.id.qAttempted).setVisibility(View.GONE);
                    layout.findViewById(R.id.scoreLinearLayout).setVisibility(View.GONE);
                }
                // The popup wraps its content and is focusable.
                final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setElevation(30f);
                // Anchored below the tapped icon and shifted 450 pixels left and 10 pixels down.
                popupWindow.showAsDropDown(view, -450, 10);

            } else {
                // Any other view reported by the popup closes it.
                popupWindowFragment.dismiss();
            }
        });
    }

    /**
     * Handles back on phones only by returning to the chapter list; on tablets, or before the view
     * model exists, it does nothing.
     */
    @Override
    public void goBack() {
        if (lecturesListViewModel != null && !lecturesListViewModel.isTablet) {
            // Collapses the current chapter only when one is selected, so the index is never -1
            // here.
            if (lecturesListViewModel.currentPlayingSuperDivIndex != -1) {
                lecturesListViewModel.lectureSuperDivisionsList.get(lecturesListViewModel.currentPlayingSuperDivIndex).setExpanded(false);
            }

            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

            Bundle bundle = new Bundle();
            if (getArguments() != null) {
                bundle.putInt("SELECTED_CHAPTER_POSITION", lecturesListViewModel.currentPlayingSuperDivIndex);
            }
            bundle.putInt("LECTURE_OR_CRAM_COURSE", lectureOrCramCourse);

            ChapterListFragmentKotlin chapterListFragment = (ChapterListFragmentKotlin) fragmentManager.findFragmentByTag("ChapterListFragment");
            if (chapterListFragment == null) {
                chapterListFragment = new ChapterListFragmentKotlin();
            }
            chapterListFragment.setArguments(bundle);
            // Unlike the header's back button, this replacement adds no back-stack entry.
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_left, android.R.anim.fade_out)
                    .replace(R.id.container_body, chapterListFragment, "ChapterListFragment")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Builds the NCLEX dashboard: a course-progress card, a multi-view lecture list, search, and,
     * outside a free trial, filters.
     */
    private void setupNclexDashboard() {

        // handling search and filter layout positioning
        if (!lecturesListViewModel.isTablet) {
            // On phones the container, frame and list are stretched to fill the screen, making
            // room for the search and filter row.
            binding.linearLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            binding.frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            binding.lectureListRecyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // handling course progress layout visibility
        binding.layoutCourseProgress.setVisibility(View.VISIBLE);
        boolean isFreeTrial = CommonUtils.isFreeTrial(qbankApplication);

        // Free-trial users get neither default filters nor the filter button.
        if (!isFreeTrial) {
            lecturesListViewModel.initializeDefaultFilters();
        }
        // Fills totalAndViewedCount as (total, viewed) and lastViewedLectureIdx as (chapter index,
        // lecture index).
        lecturesListViewModel.computeLecturesStat();
        binding.setTotalLectures(lecturesListViewModel.totalAndViewedCount.first);
        binding.setViewedLectures(lecturesListViewModel.totalAndViewedCount.second);
        // For example, an index pair of (2, 4) expands chapter 2 and makes that chapter's fifth
        // lecture the current one, shown on the progress card.
        if (lecturesListViewModel.lastViewedLectureIdx != null) {
            lecturesListViewModel.lectureSuperDivisionsList.get(lecturesListViewModel.lastViewedLectureIdx.first)
                    .setExpanded(true);
            lecturesListViewModel.currentPlayingLectureIndex = lecturesListViewModel.lastViewedLectureIdx.second;
            lecturesListViewModel.currentPlayingSuperDivIndex = lecturesListViewModel.lastViewedLectureIdx.first;
            lecturesListViewModel.currentLecture = lecturesListViewModel.lectureSuperDivisionsList
                    .get(lecturesListViewModel.lastViewedLectureIdx.first)
                    .getLectureList()
                    .get(lecturesListViewModel.lastViewedLectureIdx.second);
            // handling last viewed lecture in course progress layout
            binding.setLastViewedLecture(lecturesListViewModel.currentLecture);
            // Tapping the progress card fires the same event as tapping a lecture, so the observer
            // opens currentLecture.
            binding.layoutCourseProgress.setOnClickListener(v -> lecturesListViewModel.lectureViewClicked.call());
        }
        // setting up the multi-view adapter
        LectureMultiViewListAdapter adapter = new LectureMultiViewListAdapter(lecturesListViewModel,
                !CommonUtils.isNull(lecturesListViewModel.currentLecture) ? lecturesListViewModel.currentLecture.getLectureId() : 0);

        // Tablets show the dashboard in the chapter list view and phones in the lecture list view.
        if (lecturesListViewModel.isTablet) {
            binding.chapterListRecyclerView.setAdapter(adapter);
        } else {
            binding.lectureListRecyclerView.setAdapter(adapter);
        }

        // Setting up Lectures Search
        setupNclexLecturesSearch(adapter);

        // Setting up Lectures Filters, except for free trial users
        if (!isFreeTrial) {
            setupNclexLecturesFilters(adapter);
        }
    }

    private void setupNclexLecturesSearch(LectureMultiViewListAdapter adapter) {
        binding.searchView.setVisibility(View.VISIBLE);
        binding.searchViewUnderline.setVisibility(View.VISIBLE);

        // Handling magnification icon's Styling
        ImageView mag = binding.searchView.findViewById(androidx.appcompat.R.id.search_mag_icon);
        ImageView closeBtn = binding.searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        if (mag != null) {
            // Padding is mirrored by device: 7 left and 4 right on tablets, 4 and 7 on phones,
            // with 13 on top and bottom, all scaled.
            mag.setPadding(
                    CommonUtils.getScaledPixelValue(lecturesListViewModel.isTablet ? 7 : 4, mag.getContext()),
                    CommonUtils.getScaledPixelValue(13, mag.getContext()),
                    CommonUtils.getScaledPixelValue(lecturesListViewModel.isTablet ? 4 : 7, mag.getContext()),
                    CommonUtils.getScaledPixelValue(13, mag.getContext())
            );
            mag.setColorFilter(getResources().getColor(R.color.grey_43474e, null));
            // Tapping the magnifier submits the current query again.
            mag.setOnClickListener(v -> binding.searchView.setQuery(binding.searchView.getQuery(), true));
        }
        // Handling Close Button Styling
        if (closeBtn != null) {
            closeBtn.setColorFilter(getResources().getColor(R.color.grey_43474e, null));
            // Clears the text without submitting, hides the no-results message, restores the full
            // list and drops focus.
            closeBtn.setOnClickListener(v -> {
                binding.searchView.setQuery("", false);
                binding.tvNoSearchResults.setVisibility(View.GONE);
                adapter.resetSearch();
                binding.searchView.clearFocus();
            });
        }

        // After the view is recreated, the no-results message comes back if the view model is
        // still in search mode and the list is empty.
        if (lecturesListViewModel.isSearchMode() && adapter.getItemCount() == 0)
            binding.tvNoSearchResults.setVisibility(View.VISIBLE);

        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query is trimmed and lowercased, so "  Cardio " is searched as "cardio".
                String q = query.trim().toLowerCase();
                // Queries shorter than three characters, such as "ab", only raise an alert.
                if (q.length() < 3) {
                    CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                    customDialogFragment.setTitle(getString(R.string.search_error));
                    customDialogFragment.setMessage(getString(R.string.minimum_search_query_length_warning));
                    customDialogFragment.setPositiveButtonText(getString(R.string.ok));
                    customDialogFragment.setDisplayNegativeButton(false);
                    customDialogFragment.show(getActivity());
                    return false;
                } else if (q.equals(lecturesListViewModel.searchQuery)) {
                    return false;
                }
                // searchLectures returns true when nothing matches. The same value is returned,
                // and the listener contract reads true as handled by the listener and false as
                // letting SearchView perform its default action.
                boolean isThereNoMatchingResults = adapter.searchLectures(q);
                binding.tvNoSearchResults.setVisibility(isThereNoMatchingResults ? View.VISIBLE : View.GONE);
                return isThereNoMatchingResults;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Emptying the field, for example by deleting the last character, restores the
                // full list without a submit.
                if (newText.isEmpty()) {
                    binding.tvNoSearchResults.setVisibility(View.GONE);
                    adapter.resetSearch();
                }
                return false;
            }
        });
    }

    /**
     * Reopens the filter sheet when the view model says it was open before the view was recreated.
     */
    private void setupNclexLecturesFilters(LectureMultiViewListAdapter lectureMultiViewListAdapter) {
        binding.filterByBtn.setVisibility(View.VISIBLE);
        binding.filterByBtn.setOnClickListener(v -> showNclexLecturesFiltersSheet(lectureMultiViewListAdapter));
        if (lecturesListViewModel.isFilterBottomSheetOpened)
            showNclexLecturesFiltersSheet(lectureMultiViewListAdapter);
    }

    private void showNclexLecturesFiltersSheet(LectureMultiViewListAdapter lectureMultiViewListAdapter) {
        // Returns when the fragment is detached or a sheet already exists, which prevents
        // duplicates.
        if (getContext() == null || getActivity() == null || filterBottomSheetDialog != null)
            return;
        filterBottomSheetDialog = new BottomSheetDialog(getContext());

        // tempFilters is the working copy edited in the sheet. An existing copy is kept, so
        // unsaved edits survive view recreation, and selectedFilters changes only on update.
        if (lecturesListViewModel.tempFilters == null) {
            lecturesListViewModel.tempFilters = new ItemFilters(lecturesListViewModel.selectedFilters);
        }

        LecturesFiltersLayoutBinding dialogFiltersBinding = LecturesFiltersLayoutBinding.inflate(getLayoutInflater());

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dialogFiltersBinding.updateButton.getLayoutParams();
        // The update button takes 0.6 of its row's weight on tablets and 0.8 on phones.
        params.weight = CommonUtils.isTablet(getActivity()) ? 0.6f : 0.8f;
        dialogFiltersBinding.updateButton.setLayoutParams(params);

        dialogFiltersBinding.setItemFilters(lecturesListViewModel.tempFilters);
        dialogFiltersBinding.lecturesFiltersRecyclerView.setHasFixedSize(true);
        CheckboxListRecyclerAdapter filtersAdapter = new CheckboxListRecyclerAdapter(
                lecturesListViewModel.tempFilters);
        dialogFiltersBinding.lecturesFiltersRecyclerView.setAdapter(filtersAdapter);

        // Each sort radio button carries its SortOption as a tag; a button without one changes
        // nothing.
        dialogFiltersBinding.sortByRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton button = group.findViewById(checkedId);
            if (button != null && button.getTag() instanceof ItemFilters.SortOption) {
                lecturesListViewModel.tempFilters.setSortOption((ItemFilters.SortOption) button.getTag());
            }
        });

        // Reset changes only the working copy: the sort goes back to lecture name A to Z and the
        // checkbox list is updated.
        dialogFiltersBinding.resetButton.setOnClickListener(v -> {
            lecturesListViewModel.tempFilters.setSortOption(ItemFilters.SortOption.LECTURE_NAME_A_TO_Z);
            dialogFiltersBinding.lectureNameAtoZRadioButton.setChecked(true);
            filtersAdapter.updateItems(true);
        });

        dialogFiltersBinding.updateButton.setOnClickListener(v -> {
            // Copies the working filters into the applied ones before the adapter filters the
            // list.
            lecturesListViewModel.selectedFilters.updateFilters(lecturesListViewModel.tempFilters);
            boolean isThereNoResults = lectureMultiViewListAdapter.applyFilters();
            // The no-results message is updated only in search mode.
            if (lecturesListViewModel.isSearchMode()) {
                binding.tvNoSearchResults.setVisibility(isThereNoResults ? View.VISIBLE : View.GONE);
            }
            // Dismissing runs the dismiss listener, which discards the working copy and clears the
            // open flag.
            filterBottomSheetDialog.dismiss();
        });

        filterBottomSheetDialog.setOnShowListener(dialog -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);

            if (bottomSheet != null) {
                BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(bottomSheet);
                // Landscape opens the sheet fully expanded; portrait opens it half expanded.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                else
                    behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View view, int i) {
                        // Dragging the sheet away dismisses the dialog, so the dismiss listener
                        // resets the state.
                        if (i == BottomSheetBehavior.STATE_HIDDEN)
                            filterBottomSheetDialog.dismiss();
                    }

                    @Override
                    public void onSlide(@NonNull View view, float v) {
                        // Keeps the update row pinned to the visible bottom. For example, a sheet
                        // 1000 tall with its top at 400 shows 600, so a 120-tall row is moved down
                        // by 480.
                        int translationNum = bottomSheet.getHeight() - bottomSheet.getTop();
                        dialogFiltersBinding.updateButtonLayout.setTranslationY(translationNum -
                                dialogFiltersBinding.updateButtonLayout.getHeight());
                        // In landscape the update row is hidden once the slide offset drops to
                        // 0.27 or below.
                        if (v <= 0.27 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                            dialogFiltersBinding.updateButtonLayout.setVisibility(View.GONE);
                        else
                            dialogFiltersBinding.updateButtonLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
            // Recorded only once the sheet is actually shown, so the sheet reopens after a view
            // recreation.
            lecturesListViewModel.isFilterBottomSheetOpened = true;
        });

        // Discards unsaved edits and marks the sheet closed, allowing a new one to open.
        filterBottomSheetDialog.setOnDismissListener(dialog -> {
            lecturesListViewModel.tempFilters = null;
            lecturesListViewModel.isFilterBottomSheetOpened = false;
            filterBottomSheetDialog = null;
        });

        // The content must be set before show so the layout exists when the show listener runs.
        filterBottomSheetDialog.setContentView(dialogFiltersBinding.getRoot());
        filterBottomSheetDialog.show();
    }
}
