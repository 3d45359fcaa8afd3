/*
 * Plays a lecture video and shows the related lectures in a list below it. The list is fetched
 * from the API, or, when the LOAD_LOCAL argument is set, copied from the downloaded lectures held
 * by an activity-scoped download view model. onActivityCreated registers observers and then loads
 * the list. When the list-fetched event fires, the current lecture is picked by index and handed
 * to the inherited video player, and the floating menu and list adapter are built. The
 * fragment-scoped view model holds the list, the current index and the current lecture, and the
 * navigation methods keep these three in step while the adapter highlights the playing row.
 * Download, delete and completion events from the shared download view model update each row's
 * download state and a running download count.
 */
package com.garritec.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.Lecture;
import com.garritec.bean.LectureFileDetails;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.databinding.FragmentLseLectureDetailBinding;
import com.garritec.recycleradapters.LectureDetailListAdapter;
import com.garritec.ui.activity.FeedbackWindowActivity;
import com.garritec.ui.activity.LecturePopupWindowActivity;
import com.garritec.ui.activity.NotesInWebviewWindowActivity;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.CustomException;
import com.garritec.util.DateTimeUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.DownloadLectureViewModel;
import com.garritec.viewmodel.LSELectureDetailViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Supplies the base video player fragment's hooks (next and previous, full-screen layout, saving
 * progress, back handling, time spent) from the lecture list state kept in the view model.
 */
public class LSELectureDetailFragment extends BaseVideoPlayerFragment {

    /**
     * Registered with the parent activity as the current fragment and compared against it again in
     * onPause to decide whether to stop the service.
     */
    public static final String TAG = "LSELectureFragment";
    private FragmentLseLectureDetailBinding binding;
    private LSELectureDetailViewModel viewModel;
    private DownloadLectureViewModel downloadLectureViewModel;
    private LectureDetailListAdapter adapter;
    private PopupWindow popupWindow;
    private Toolbar toolbar;
    /**
     * Kept so that every later call to initialize, including after switching lectures, passes the
     * same saved state to playVideo.
     */
    private Bundle savedInstanceStateLocal;
    /**
     * When true, the list comes from downloaded lectures, the LECTURE argument is rewritten on
     * navigation, and syncLectureDataWithLectureList does nothing.
     */
    private boolean loadLocal;
    /**
     * Chooses which host activity receives the service listener and is passed to playVideo; when
     * true, list syncing is skipped as well.
     */
    private boolean isFromTestWindow;
    private QbankApplication qbankApplication;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLseLectureDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        savedInstanceStateLocal = savedInstanceState;
        // Setup stops if the host is gone or closing, because everything below needs a live
        // activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        qbankApplication = CommonUtils.getApplicationContext(getActivity());
        // Without the application object there is no subscription or API service, so the user is
        // sent back to login and setup ends.
        if (qbankApplication == null) {
            CommonUtils.returnToLoginActivity(requireActivity());
            return;
        }
        CommonUtils.hideAllToolbarOptions(getActivity());
        // A missing arguments bundle counts as remote loading.
        loadLocal = getArguments() != null && getArguments().getBoolean("LOAD_LOCAL");
        // The lecture view model is scoped to this fragment, but the download view model is scoped
        // to the activity, so download state and events are shared with other screens of the same
        // activity.
        viewModel = ViewModelProviders.of(this).get(LSELectureDetailViewModel.class.getCanonicalName(), LSELectureDetailViewModel.class);
        downloadLectureViewModel = ViewModelProviders.of(getActivity()).get(DownloadLectureViewModel.class.getCanonicalName(), DownloadLectureViewModel.class);
        downloadLectureViewModel.setSubscriptionId(qbankApplication.getSubscription().getSubscriptionId());
        binding.setLoadLocal(loadLocal);
        // Values are reset only on a fresh start; after recreation the view model still holds the
        // list, index and current lecture.
        if (savedInstanceState == null) {
            viewModel.resetValues();
        }
        ((ParentActivity) getActivity()).setCurrentFragment(TAG);
        // The cast assumes the host matches the flag: ParentActivity normally,
        // LecturePopupWindowActivity when opened from the test window.
        if (!isFromTestWindow) {
            ((ParentActivity) getActivity()).setServiceListener(this);
        } else {
            ((LecturePopupWindowActivity) getActivity()).setServiceListener(this);
        }
        viewModel.initialize(qbankApplication.getApiService());
        // Observers are registered before either branch loads the list, so the list-fetched event
        // raised below reaches them.
        addObservers();
        if (loadLocal) {
            // The existing list is cleared rather than appended to, so entering the screen again
            // does not duplicate the downloaded lectures.
            if (viewModel.lectures == null) {
                viewModel.lectures = new ArrayList<>();
            } else {
                viewModel.lectures.clear();
            }
            viewModel.lectures.addAll(downloadLectureViewModel.getLectureList());
            // Arguments are non-null here because loadLocal is true only when they exist.
            Lecture lectureToBeLoaded = getArguments().getParcelable("LECTURE");
            // Finds the requested lecture's position by id. With no break, the last match wins,
            // and if nothing matches the index keeps its earlier value.
            for (Lecture lecture : viewModel.lectures) {
                if (lecture.getLectureId() == lectureToBeLoaded.getLectureId()) {
                    viewModel.currentPlayingLectureIndex = viewModel.lectures.indexOf(lecture);
                }
            }
            // No network call is needed in local mode, so the event is raised directly to build
            // the UI.
            viewModel.onLectureListFetched.call();
        } else {
            // Remote mode: the view model fetches by the super and sub division ids from the
            // arguments and is also given the id of any download in progress.
            viewModel.fetchLectures(getContext(), qbankApplication.getSubscription().getSubscriptionId(),
                    qbankApplication.getSubscription().getqBankId(), getArguments().getInt("SUPER_DIVISION_ID"), getArguments().getInt("SUB_DIVISION_ID"),
                    qbankApplication.getSubscription().getName(), CommonUtils.getTopLevelProduct(getActivity()), downloadLectureViewModel.downloadingLectureId);
        }
    }

    private void addObservers() {
        viewModel.onLectureListFetched.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                // An empty or missing list leaves the screen without a player or list.
                if (CommonUtils.isNullOrEmpty(viewModel.lectures)) {
                    return;
                }
                // The download observers are attached only once a list exists, since their
                // handlers look lectures up in it.
                addObserversForLectureDownload();
                // -1 means no lecture was chosen, so the first one plays. For example, a remote
                // fetch with index -1 plays lectures.get(0).
                if (viewModel.currentPlayingLectureIndex == -1) {
                    viewModel.currentPlayingLectureIndex = 0;
                }
                // The current lecture must be set first, because initialize, the menu and the
                // adapter all read it.
                viewModel.lecture.set(viewModel.lectures.get(viewModel.currentPlayingLectureIndex));
                initialize();
                setFabButton();
                setLectureListUI();
            }
        });
        viewModel.exception.observe(getViewLifecycleOwner(), new Observer<CustomException>() {
            @Override
            public void onChanged(CustomException customException) {
                showExceptionPopup(customException);
            }
        });
    }

    private void addObserversForLectureDownload() {
        // The pair holds a lecture id and whether it ended up downloaded. For example, (42, true)
        // clears the progress flag on lecture 42, marks it downloaded and refreshes only that row.
        downloadLectureViewModel.eventCompleted.observe(getViewLifecycleOwner(), new Observer<Pair<Integer, Boolean>>() {
            @Override
            public void onChanged(Pair<Integer, Boolean> integerBooleanPair) {
                int updatedIndex = -1;
                // A null list, pair or id leaves updatedIndex at -1, so nothing is refreshed.
                if (viewModel.lectures != null && integerBooleanPair != null && integerBooleanPair.first != null) {
                    for (Lecture lecture : viewModel.lectures) {
                        if (lecture.getLectureId() == integerBooleanPair.first) {
                            lecture.isLectureDownloadInProgress.set(false);
                            lecture.setDownLoaded(integerBooleanPair.second);
                            updatedIndex = viewModel.lectures.indexOf(lecture);
                            break;
                        }
                    }
                }
                // The adapter is null until setLectureListUI runs, and -1 means no lecture
                // matched; in either case no row is redrawn.
                if (adapter != null && updatedIndex != -1) {
                    adapter.notifyItemChanged(updatedIndex);
                }
            }
        });
        downloadLectureViewModel.deleteCompleted.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                // The count falls on each completed delete and is checked against the download
                // limit before a new download starts.
                viewModel.numberOfDownloads--;
            }
        });
        // This one is bound to the view's lifecycle, so it is removed when the view is destroyed.
        downloadLectureViewModel.downloadCompleted.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void unused) {
                // The count rises on each completed download, which brings it closer to the limit
                // checked in the download click handler.
                viewModel.numberOfDownloads++;
            }
        });
    }

    private void setLectureListUI() {
        binding.lseLectureListRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter is given the playing lecture's id to highlight its row, plus the local-mode
        // flag, the inherited tablet flag, the search query and the qbank id.
        adapter = new LectureDetailListAdapter(viewModel.lectures, viewModel.lecture.get().getLectureId(), loadLocal, isTablet, new LectureDetailListAdapter.CustomEventListener() {
            @Override
            public void onDownloadLectureButtonClicked(Lecture lecture) {
                // The click is ignored once the fragment is detached or the application object is
                // missing.
                if (getContext() == null || qbankApplication == null) {
                    return;
                }
                // Free-trial users get an upgrade alert instead of a download.
                if (CommonUtils.isFreeTrial(qbankApplication)) {
                    CommonViewUtils.showSubscriptionUpgradeAlert(getActivity(), getString(R.string.download));
                } else if (downloadLectureViewModel.downloadingLectureId == 0) {
                    // For example, with a limit of 3, a count of 2 starts the download and a count
                    // of 3 shows the limit dialog instead.
                    if (viewModel.numberOfDownloads < getResources().getInteger(R.integer.max_downloads_allowed)) {
                        downloadLectureViewModel.downloadLecture(lecture, qbankApplication.getSubscription().getqBankId());
                    } else {
                        CustomDialogFragment cpaDownloadLimitAlertDialog = new CustomDialogFragment();
                        cpaDownloadLimitAlertDialog.setMessage(getString(R.string.cpa_download_limit_alert, String.valueOf(getResources().getInteger(R.integer.max_downloads_allowed))));
                        cpaDownloadLimitAlertDialog.setPositiveButtonText("OK");
                        cpaDownloadLimitAlertDialog.setDisplayNegativeButton(false);
                        cpaDownloadLimitAlertDialog.show(getActivity());
                    }
                } else {
                    // Another download is already running, so the user is told to wait.
                    CustomDialogFragment cpaDownloadAlertDialog = new CustomDialogFragment();
                    cpaDownloadAlertDialog.setMessage(getString(R.string.cpa_download_alert));
                    cpaDownloadAlertDialog.setPositiveButtonText("OK");
                    cpaDownloadAlertDialog.setDisplayNegativeButton(false);
                    cpaDownloadAlertDialog.show(getActivity());
                }
            }

            @Override
            public void onPlayLectureButtonClicked(Lecture lecture) {
                // Tapping the lecture that is already playing does nothing, so playback is not
                // restarted.
                if (viewModel.lecture.get().getLectureId() == lecture.getLectureId()) {
                    return;
                }
                handleNavigation(lecture);
            }

            @Override
            public void onDeleteLectureButtonClicked(Lecture lecture) {
                // Deletion is also blocked while a download runs, and lectures that are not
                // downloaded get no dialog at all.
                if (downloadLectureViewModel.downloadingLectureId == 0) {
                    if (lecture.isDownLoaded()) {
                        CustomDialogFragment cpaDeleteDownloadAlertDialog = new CustomDialogFragment();
                        cpaDeleteDownloadAlertDialog.setMessage(getString(R.string.cpa_delete_download_alert));
                        cpaDeleteDownloadAlertDialog.setPositiveButtonText("Remove Download");
                        cpaDeleteDownloadAlertDialog.setNegativeButtonText("Cancel");
                        cpaDeleteDownloadAlertDialog.setPositiveButtonClick(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The file is removed only after the user confirms; the later
                                // deleteCompleted event lowers the download count.
                                downloadLectureViewModel.deleteLecture(lecture);
                            }
                        });
                        cpaDeleteDownloadAlertDialog.show(getActivity());
                    }
                } else {
                    CustomDialogFragment cpaDownloadAlertDialog = new CustomDialogFragment();
                    cpaDownloadAlertDialog.setMessage(getString(R.string.cpa_download_alert));
                    cpaDownloadAlertDialog.setPositiveButtonText("OK");
                    cpaDownloadAlertDialog.setDisplayNegativeButton(false);
                    cpaDownloadAlertDialog.show(getActivity());
                }
            }
        }, viewModel.topicSearchQuery.get(), qbankApplication.getSubscription().getqBankId());
        // The list is rebuilt each time the list-fetched event fires, replacing any earlier
        // adapter.
        binding.lseLectureListRecyclerview.setAdapter(adapter);
    }

    private void setFabButton() {
        binding.fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden first so it does not cover the popup menu.
                CommonUtils.hideKeyboard(getActivity());
                openFabMenu(view);
            }
        });
    }

    private void openFabMenu(View anchorView) {
        // The icon shows a minus while the menu is open; closeFabMenu restores the plus.
        binding.fabButton.setImageResource(R.drawable.ic_baseline_horizontal_rule_24);
        // The anchor passed as content here is replaced by the inflated menu through
        // setContentView further down.
        popupWindow = new PopupWindow(anchorView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.lecture_fab_actions, null);
        // The note icon's colour and style reflect whether the current lecture already has notes.
        initializeNoteIcon(customView);
        // Counts the visible rows (handout, add note and feedback) to size the upward offset; an
        // outline row makes four.
        int totalActionItems = 3;
        customView.findViewById(R.id.handout).setVisibility(View.VISIBLE);
        customView.findViewById(R.id.create_test).setVisibility(View.GONE);
        // The outline row appears only when a non-empty outlineFilePath argument was supplied.
        if (getArguments() != null && !CommonUtils.isNullOrEmpty(getArguments().getString("outlineFilePath"))) {
            totalActionItems++;
            customView.findViewById(R.id.outline).setVisibility(View.VISIBLE);
            customView.findViewById(R.id.outline).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigateToOutlineFragment(getArguments().getString("outlineFilePath"));
                    closeFabMenu();
                }
            });
        }
        customView.findViewById(R.id.handout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() == null) {
                    return;
                }
                // Setting this flag makes onPause stop the service when the handouts screen takes
                // over.
                viewModel.isNavigateToOtherFragment = true;
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // An existing handouts fragment is reused by its tag; otherwise a new one is
                // created.
                HandoutsFragment handoutsFragment = (HandoutsFragment) fragmentManager.findFragmentByTag("HandoutsFragment");
                if (handoutsFragment == null) {
                    handoutsFragment = new HandoutsFragment();
                }
                Bundle bundle = new Bundle();
                // The handout URL is forwarded only when the arguments carry it.
                if (getArguments() != null && getArguments().containsKey("handoutUrl")) {
                    bundle.putString("handoutUrl", getArguments().getString("handoutUrl"));
                }
                handoutsFragment.setArguments(bundle);
                // commitAllowingStateLoss lets the transaction run even after state was saved, at
                // the cost of losing it if the activity is restored.
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_left, android.R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_left)
                        .replace(R.id.container_body, handoutsFragment, "HandoutsFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                closeFabMenu();
            }
        });
        customView.findViewById(R.id.add_note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToNotePopupActivity();
                closeFabMenu();
            }
        });
        customView.findViewById(R.id.lecture_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToFeedBackWindowActivity();
                closeFabMenu();
            }
        });
        popupWindow.setContentView(customView);
        // Focus lets outside taps and back dismiss the popup, which goes through the dismiss
        // listener below.
        popupWindow.setFocusable(true);
        popupWindow.setElevation(CommonUtils.convertDpToPixel(getResources(), 8));
        // The icon is restored however the popup closes, whether by a menu action or an outside
        // tap.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                closeFabMenu();
            }
        });
        // Moves the popup left by the menu width plus 8dp, so it sits beside the button rather
        // than under it.
        int xOffsetInRightToLeftMode = -Math.round(getResources().getDimensionPixelSize(R.dimen.fab_menu_layout_width) + getResources().getDimensionPixelSize(R.dimen.dimen_8dp));
        // Lifts the popup above the button by the button height plus each row's height and margin.
        // For example, with a 56px button, 40px rows, 8px margins and four rows, the offset is
        // -(56 + 4 × 48) = -248px.
        int yOffsetBasedOnItems = -Math.round(getResources().getDimensionPixelSize(R.dimen.fab_height) + (totalActionItems * (getResources().getDimensionPixelSize(R.dimen.fab_item_height) +
                getResources().getDimensionPixelSize(R.dimen.fab_item_top_margin))));
        popupWindow.showAsDropDown(anchorView, xOffsetInRightToLeftMode, yOffsetBasedOnItems);
    }

    private void navigateToFeedBackWindowActivity() {
        // Request code 27 pairs with the case in onActivityResult that may show a thank-you
        // dialog.
        Intent intent = new Intent(getActivity(), FeedbackWindowActivity.class);
        intent.putExtra("colorMode", QbankEnums.ColorMode.WHITE.getColorModeId());
        intent.putExtra("testOrTopicId", viewModel.lecture.get().getLectureId());
        intent.putExtra("forceCloseOnResume", true);
        intent.putExtra("courseContentTypeId", QbankEnums.CourseContentType.LECTURE.getcourseContentTypeId());
        // The topic name is built as "super division, sub division" from the current lecture.
        intent.putExtra("topicName", viewModel.lecture.get().getSuperDivisionName() + ", " + viewModel.lecture.get().getSubDivisionName());
        intent.putExtra("shouldUseVideoFeedback", true);
        startActivityForResult(intent, 27);
    }

    private void navigateToNotePopupActivity() {
        // Passes the current notes so the editor opens with them; request code 25 pairs with the
        // notes case in onActivityResult.
        Intent intent = new Intent(getActivity(), NotesInWebviewWindowActivity.class);
        intent.putExtra("existingValue", viewModel.lecture.get().getUserNotes());
        intent.putExtra("colorMode", QbankEnums.ColorMode.WHITE.getColorModeId());
        intent.putExtra("courseContentTypeId", QbankEnums.CourseContentType.LECTURE.getcourseContentTypeId());
        startActivityForResult(intent, 25);
    }

    private void closeFabMenu() {
        binding.fabButton.setImageResource(R.drawable.ic_baseline_add_24);
        // popupWindow stays null until the menu is first opened.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void showExceptionPopup(CustomException customException) {
        // Nothing is shown for a null exception or while another custom dialog is already visible,
        // so error dialogs do not stack.
        if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager()) && customException != null) {
            CustomDialogFragment dialogFragment = new CustomDialogFragment();
            // User-facing errors show their own title and message with a single OK button;
            // technical errors use the generic technical-error dialog.
            if (!customException.isTechnicalError()) {
                dialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
                if (!CommonUtils.isNullOrEmpty(customException.getTitle())) {
                    dialogFragment.setTitle(customException.getTitle());
                }
                dialogFragment.setMessage(customException.getMessage());
                dialogFragment.setDisplayNegativeButton(false);
            } else {
                dialogFragment.setShowTechnicalErrorDialog(true);
            }
            dialogFragment.show(getActivity());
        }
    }

    private void initializeNoteIcon(View customView) {
        // The icon may be missing from the layout, in which case nothing is styled.
        CustomTextView noteIcon = customView.findViewById(R.id.add_note_img);
        if (noteIcon != null) {
            if (CommonUtils.isNullOrEmpty(viewModel.lecture.get().getUserNotes())) {
                noteIcon.setTextColor(getResources().getColor(R.color.white, null));
                noteIcon.setCustomTypeface(noteIcon.getResources().getString(R.string.fa_light));
            } else {
                noteIcon.setTextColor(getResources().getColor(R.color.cpa_mark_flag, null));
                noteIcon.setCustomTypeface(noteIcon.getResources().getString(R.string.fa_solid));
            }
        }
    }

    private void initialize() {
        // The toolbar is refreshed first so its visibility matches the current full-screen state.
        initializeToolbar();

        final LectureFileDetails videoFiles;
        final LectureFileDetails subtitle;
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(viewModel.lecture.get().getSuperDivisionName());
        // The lecture's own file map is preferred; otherwise the files are read from local
        // storage, which also stores the found files on the lecture.
        if (!CommonUtils.isNullOrEmpty(viewModel.lecture.get().getLectureFileDetailsMap())) {
            // The lecture's map is keyed by integer storage-type ids, while the map from
            // getDownloadedFiles is keyed by the enum itself.
            videoFiles = viewModel.lecture.get().getLectureFileDetailsMap().get(QbankEnums.LectureFileStorageType.WEB_VIDEO.getFileStorageTypeId());
            subtitle = viewModel.lecture.get().getLectureFileDetailsMap().get(QbankEnums.LectureFileStorageType.SUBTITLE.getFileStorageTypeId());
        } else {
            Map<QbankEnums.LectureFileStorageType, LectureFileDetails> lectureFileDetailsMap = getDownloadedFiles();
            // A type missing from the disk map yields null, so playVideo gets no video or no
            // subtitle.
            videoFiles = lectureFileDetailsMap.containsKey(QbankEnums.LectureFileStorageType.WEB_VIDEO) ? lectureFileDetailsMap.get(QbankEnums.LectureFileStorageType.WEB_VIDEO) : null;
            subtitle = lectureFileDetailsMap.containsKey(QbankEnums.LectureFileStorageType.SUBTITLE) ? lectureFileDetailsMap.get(QbankEnums.LectureFileStorageType.SUBTITLE) : null;
        }
        // The binding's full-screen flag is set before playback starts so the layout matches the
        // player mode.
        binding.setIsVideoInFullScreen(isVideoInFullScreenMode());
        playVideo(videoFiles, subtitle, loadLocal, isFromTestWindow, viewModel.lecture.get().getSubDivisionName(),
                viewModel.lecture.get().getSuperDivisionName(), savedInstanceStateLocal, binding.videoPlayer,
                binding.lectureLayout, true, 0);
    }

    @Override
    void onPlayNextVideo() {
        // The outgoing lecture's notes, time and position are copied into its list entry before
        // the current lecture changes.
        if (viewModel.hasNextLecture()) {
            syncLectureDataWithLectureList();
            handleNavigation(viewModel.getNextLecture());
        }
    }

    @Override
    void onPlayPreviousVideo() {
        // Same as the next-lecture path, moving backwards through the list.
        if (viewModel.hasPrevLecture()) {
            syncLectureDataWithLectureList();
            handleNavigation(viewModel.getPrevLecture());
        }
    }

    @Override
    boolean hasNextLecture() {
        return viewModel.hasNextLecture();
    }

    @Override
    boolean hasPrevLecture() {
        return viewModel.hasPrevLecture();
    }

    @Override
    void updateParentContainerView(boolean isFullScreen) {
        // Only the layout flag changes; the toolbar is handled separately in
        // updateToolBarVisibility.
        binding.setIsVideoInFullScreen(isFullScreen);
    }

    @Override
    void saveVideo(int fileId) {
        // The current lecture is saved through the view model under its lecture id; nothing
        // happens when no lecture is set.
        if (viewModel.lecture.get() != null) {
            viewModel.saveLecture(getContext(), viewModel.lecture.get(), viewModel.lecture.get().getLectureId());
        }
    }

    @Override
    void onBackPressed() {
        // Progress is synced before leaving, and the index is set to -1 so a later list-fetched
        // event falls back to the first lecture.
        syncLectureDataWithLectureList();
        viewModel.currentPlayingLectureIndex = -1;
        ((ParentActivity) getActivity()).backOrClose();
    }

    @Override
    void onUpdateTimeSpent() {
        if (viewModel.lecture.get() != null) {
            // Adds the player's elapsed time to the stored total; for example, 120 seconds stored
            // plus 30 elapsed becomes 150.
            viewModel.lecture.get().setTotalTimeSpentInSeconds((viewModel.lecture.get().getTotalTimeSpentInSeconds() + getElapsedTime()));
        }
    }

    @Override
    void updateToolBarVisibility() {
        // The toolbar is hidden in full-screen mode and shown otherwise.
        CommonUtils.showHideGone(toolbar, !isVideoInFullScreenMode());
    }

    /**
     * Collects downloaded media files from the folder in the phone
     *
     * @return map which contains the video and subtitle file details
     */
    public Map<QbankEnums.LectureFileStorageType, LectureFileDetails> getDownloadedFiles() {
        // The map is returned even after a failure, holding whatever was collected before it.
        Map<QbankEnums.LectureFileStorageType, LectureFileDetails> lectureFileDetailsMap = new HashMap<>();
        try {
            // Without the application object there is no subscription id for the path, so the user
            // is sent to login and the empty map is returned.
            if (qbankApplication == null) {
                CommonUtils.returnToLoginActivity(requireActivity());
                return lectureFileDetailsMap;
            }
            File folder;
            String filePath;
            // Builds <files dir>/<subscription id>/<lecture id>/. For example, subscription 7 and
            // lecture 42 give ".../files/7/42/". getCanonicalPath can throw IOException, which the
            // catch below absorbs.
            filePath = "".concat(getContext().getFilesDir().getCanonicalPath())
                    .concat("/").concat(String.valueOf(qbankApplication.getSubscription().getSubscriptionId()))
                    .concat("/").concat(String.valueOf(viewModel.lecture.get().getLectureId()))
                    .concat("/");
            folder = new File(filePath, "");
            // A missing folder leaves both maps empty.
            if (folder.isDirectory()) {
                File[] files = folder.listFiles();
                Map<Integer, LectureFileDetails> lectureFileDetails = new HashMap<>();
                LectureFileDetails lectureFile;
                for (File file : files) {
                    // The type is chosen by file-name prefix. If several files share a prefix, the
                    // one listed last replaces earlier ones, and File.listFiles guarantees no
                    // order.
                    if ((file.getName().startsWith("video"))) {
                        lectureFile = new LectureFileDetails();
                        lectureFile.setPath(filePath + file.getName());
                        lectureFile.setTypeId(QbankEnums.LectureFileStorageType.WEB_VIDEO.getFileStorageTypeId());
                        pushLectureFileIntoMap(lectureFile, lectureFileDetails);
                        // Each file goes into two maps: an integer-keyed one stored on the lecture
                        // and an enum-keyed one returned to the caller.
                        lectureFileDetailsMap.put(QbankEnums.LectureFileStorageType.WEB_VIDEO, lectureFile);
                    } else if (file.getName().startsWith("subtitle")) {
                        lectureFile = new LectureFileDetails();
                        lectureFile.setPath(filePath + file.getName());
                        lectureFile.setTypeId(QbankEnums.LectureFileStorageType.SUBTITLE.getFileStorageTypeId());
                        pushLectureFileIntoMap(lectureFile, lectureFileDetails);
                        lectureFileDetailsMap.put(QbankEnums.LectureFileStorageType.SUBTITLE, lectureFile);
                    }
                }
                // The lecture's map is replaced only when files were found, so an empty folder
                // leaves it untouched.
                if (viewModel.lecture.get() != null && !lectureFileDetails.isEmpty()) {
                    viewModel.lecture.get().setLectureFileDetailsMap(lectureFileDetails);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lectureFileDetailsMap;
    }

    /**
     * Pushing lecture files into the map based on type of that file
     */
    private void pushLectureFileIntoMap(LectureFileDetails lectureFile, Map<Integer, LectureFileDetails> lectureFileDetails) {
        // Keyed by type id, so the map holds at most one file per type and a later file replaces
        // an earlier one.
        if (lectureFile == null || lectureFileDetails == null) {
            return;
        }
        lectureFileDetails.put(lectureFile.getTypeId(), lectureFile);
    }

    private void handleNavigation(Lecture lecture) {
        if (lecture != null) {
            // The old index is captured before goToLecture changes it, so both the old and new
            // rows can be redrawn.
            int previousLectureIndex = viewModel.currentPlayingLectureIndex;
            // In local mode, the LECTURE argument is rewritten so a recreated fragment reopens the
            // lecture now playing, since onActivityCreated reads it.
            if (loadLocal && getArguments() != null) {
                getArguments().putParcelable("LECTURE", lecture);
            }
            goToLecture(lecture.getLectureId());
            refreshAdapterData(previousLectureIndex);
        }
    }

    private void goToLecture(int lectureId) {
        // The current video is stopped before the player is set up for another lecture.
        stopVideo();
        // A matching id updates the index and current lecture and restarts the player through
        // initialize.
        for (Lecture lecture : viewModel.lectures) {
            if (lecture.getLectureId() == lectureId) {
                viewModel.currentPlayingLectureIndex = viewModel.lectures.indexOf(lecture);
                viewModel.lecture.set(lecture);
                initialize();
            }
        }
    }

    private void refreshAdapterData(int previousLectureIndex) {
        // The adapter is told the new playing id before the two rows are redrawn, so the highlight
        // moves from the old row to the new one.
        adapter.setCurrentPlayingLectureId(viewModel.lecture.get().getLectureId());
        adapter.notifyItemChanged(previousLectureIndex);
        adapter.notifyItemChanged(viewModel.currentPlayingLectureIndex);
    }

    private void syncLectureDataWithLectureList() {
        Lecture lecture = viewModel.lecture.get();
        // Nothing is written back in local or test-window mode, or when no lecture is set.
        if (lecture == null || loadLocal || isFromTestWindow) {
            return;
        }
        // Relies on currentPlayingLectureIndex being a valid position in the list.
        Lecture lectureFromList = viewModel.lectures.get(viewModel.currentPlayingLectureIndex);
        lectureFromList.setUserNotes(lecture.getUserNotes());
        // The list entry's time becomes the current lecture's total plus the player's elapsed
        // time.
        lectureFromList.setTotalTimeSpentInSeconds(lecture.getTotalTimeSpentInSeconds() + getElapsedTime());
        // The last-viewed stamp uses the given pattern and time zone.
        lectureFromList.setDateLastViewed(DateTimeUtils.getCurrentDateFormat("MM/dd/yyyy hh:mm:ss a", "America/New_York"));
        // The position is taken from the player in milliseconds and stored in seconds, floored at
        // zero; for example, 95500 ms becomes 95. The cast expects the list entry's web-video file
        // details to be present.
        if (myExoPlayer != null && myExoPlayer.getPlayer() != null)
            ((LectureFileDetails) lectureFromList.getLectureFileDetailsMap().get(QbankEnums.LectureFileStorageType.WEB_VIDEO.getFileStorageTypeId())).setCurrentPosition(Math.max(0L, myExoPlayer.getPlayer().getContentPosition() / 1000L));
    }

    private void initializeToolbar() {
        CommonUtils.hideAllToolbarOptions(getActivity());
        // The toolbar belongs to the activity layout, so it is looked up there each time.
        toolbar = getActivity().findViewById(R.id.toolbar);
        CommonUtils.showHideGone(toolbar, !isVideoInFullScreenMode());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled, and for those a non-null result intent is expected.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 25:
                    // Notes are stored and saved only when the editor reports a change.
                    if (data.getBooleanExtra("updateToQuestion", false)) {
                        String updatedNotes = data.getStringExtra("result");
                        viewModel.lecture.get().setUserNotes(updatedNotes);
                        viewModel.saveLectureNotes(viewModel.lecture.get());
                    }
                    break;
                case 27:
                    // The thank-you dialog appears only when the feedback screen asks for it.
                    if (data.getBooleanExtra("showThankyouMsg", false)) {
                        CommonViewUtils.showThankYouMessageDialog(getFragmentManager());
                    }
                    break;
            }
        }
        // The superclass still receives every result after the cases here are handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The service stops when another fragment has become current or this one opened handouts
        // or the outline. The flag is cleared so it applies to one pause only, and other pauses,
        // such as the app going to the background, leave the service running.
        if (getActivity() != null && (!((ParentActivity) getActivity()).getCurrentFragment().matches(TAG) || viewModel.isNavigateToOtherFragment)) {
            viewModel.isNavigateToOtherFragment = false;
            stopService();
        }
    }

    private void navigateToOutlineFragment(String outlineFilePath) {
        // Marks the navigation so onPause stops the service once the outline replaces this screen.
        viewModel.isNavigateToOtherFragment = true;
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_OUTLINE", true);
        bundle.putString("FILE_PATH", outlineFilePath);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // An existing outline fragment is reused by its "Outline" tag, which also names the
        // back-stack entry.
        ETextBookFragment eTextBookFragment = (ETextBookFragment) fragmentManager.findFragmentByTag("Outline");
        if (eTextBookFragment == null) {
            eTextBookFragment = new ETextBookFragment();
        }
        eTextBookFragment.setArguments(bundle);
        fragmentManager.beginTransaction()
                .addToBackStack("Outline")
                .setCustomAnimations(R.anim.slide_in_left, android.R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_left)
                .replace(R.id.container_body, eTextBookFragment, "Outline")
                .commitAllowingStateLoss();
    }

    @Override
    void updateLevel3DivisionList() {
        // nothing to do
    }

    @Override
    void playerStateChanged(boolean playWhenReady, int playbackState) {
        // nothing to do
    }
}
