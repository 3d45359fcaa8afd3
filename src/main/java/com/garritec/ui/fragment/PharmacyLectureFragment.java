/*
 * Plays one lecture video with a navigation list beside it, and copies notes, time spent and
 * playback position back into the shared lecture list. When the subscription's qbank id is CPJE,
 * navigation moves between whole lectures; otherwise it moves between level-3 divisions of a
 * single video, found by timestamp with a binary search over a sorted list. onActivityCreated gets
 * the two activity-scoped view models, starts loading the lecture and registers observers;
 * lectureLoadedEvent then builds the toolbar and list and starts the player. The base player class
 * calls the overridden hooks; notes and feedback are edited in other activities whose results
 * return through onActivityResult.
 */
package com.garritec.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ObservableField;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garritec.R;
import com.garritec.bean.Lecture;
import com.garritec.bean.LectureFileDetails;
import com.garritec.bean.LectureLevel3Division;
import com.garritec.bean.LectureTitle;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.databinding.PharmacyLectureFragmentBinding;
import com.garritec.recycleradapters.PharmacyLectureNavigationRecyclerAdapter;
import com.garritec.ui.activity.FeedbackWindowActivity;
import com.garritec.ui.activity.LecturePopupWindowActivity;
import com.garritec.ui.activity.NotesInWebviewWindowActivity;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.CustomException;
import com.garritec.util.DateTimeUtils;
import com.garritec.util.QbankConstants;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.LectureViewModel;
import com.garritec.viewmodel.LecturesListViewModel;

import java.util.ArrayList;
import java.util.List;

public class PharmacyLectureFragment extends BaseVideoPlayerFragment {

    /**
     * Passed to setCurrentFragment on creation and compared in onPause to tell whether this
     * fragment is still the current one.
     */
    public static String TAG = "PharmacyLectureFragment";
    /**
     * Read from the arguments; picks the host activity type and turns off list syncing, note icons
     * and position saving.
     */
    private boolean isFromTestWindow;
    private LectureViewModel lectureViewModel;
    private LecturesListViewModel lecturesListViewModel;
    private PharmacyLectureNavigationRecyclerAdapter adapter;
    public int colorMode;
    private PharmacyLectureFragmentBinding binding;
    /**
     * Kept so playVideo can receive the saved state later, when the lecture finishes loading
     * rather than at creation time.
     */
    private Bundle mySavedInstanceState;
    /**
     * Only assigned in initializeToolbar, which runs only outside the test window.
     */
    private Toolbar toolbar;
    /**
     * Set just before a programmatic seek so the next ready-state callback does not recompute the
     * division from a position that may still be stale.
     */
    private boolean isJumpTo;
    /**
     * Read from the subscription; every CPJE-or-not branch in this class compares against it.
     */
    private int qbankId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = PharmacyLectureFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Only acts when the player is ready and set to play; the content position is turned from
     * milliseconds to whole seconds, e.g. 125400 ms gives 125. The division is recomputed only for
     * non-CPJE lectures, when the second has changed and no jump is pending, and the lecture is
     * updated only if the division found differs from the current one.
     */
    @Override
    void playerStateChanged(boolean playWhenReady, int playbackState) {
        // 3: player ready state
        if (playWhenReady && playbackState == 3) {
            if (myExoPlayer != null && qbankId != QbankEnums.QBANK_ID.CPJE.getQbankId() && currentPlayingPosition != Math.max(0, myExoPlayer.getPlayer().getContentPosition() / 1000) && !isJumpTo) {
                currentPlayingPosition = Math.max(0, myExoPlayer.getPlayer().getContentPosition() / 1000);
                int updatedIndex = getCurrent3DivisionIndex(currentPlayingPosition);
                if (lectureViewModel.sortedLectureLevel3DivisionList.get(updatedIndex).getLectureId() != lectureViewModel.lecture.get().getLectureFileTitleList().get(0).getLevel3DivisionList().get(0).getLectureId()) {
                    updateCurrentLecture(updatedIndex);
                    if(!isFromTestWindow){
                        initializeNoteIcon();
                    }
                }
            }
            // Cleared on every ready-and-playing callback, so a jump suppresses exactly one
            // recomputation.
            isJumpTo = false;
        }
    }

    /**
     * Syncing first stores the current notes, time and position into the list before the next
     * lecture replaces the loaded one; non-CPJE picks which division of the next title to open
     * through getLectureId.
     */
    @Override
    void onPlayNextVideo() {
        syncLectureDataWithLectureList();
        if (qbankId == QbankEnums.QBANK_ID.CPJE.getQbankId()) {
            Lecture nextLecture = lecturesListViewModel.getNextLecture();
            if (nextLecture != null) {
                goToLecture(nextLecture.getLectureId());
            }
        } else {
            LectureTitle lectureTitle = lecturesListViewModel.getNextPharmacyLecture();
            if (lectureTitle != null) {
                goToLecture(getLectureId(lectureTitle));
            }
        }
    }

    /**
     * Mirrors onPlayNextVideo in the other direction, with the same sync-before-load order.
     */
    @Override
    void onPlayPreviousVideo() {
        syncLectureDataWithLectureList();
        if (qbankId == QbankEnums.QBANK_ID.CPJE.getQbankId()) {
            Lecture prevLecture = lecturesListViewModel.getPrevLecture();
            if (prevLecture != null) {
                goToLecture(prevLecture.getLectureId());
            }
        } else {
            LectureTitle lectureTitle = lecturesListViewModel.getPrevPharmacyLecture();
            if (lectureTitle != null) {
                goToLecture(getLectureId(lectureTitle));
            }
        }
    }

    /**
     * CPJE asks about whole lectures; other qbanks ask about pharmacy lecture titles.
     */
    @Override
    boolean hasNextLecture() {
        return qbankId == QbankEnums.QBANK_ID.CPJE.getQbankId() ? lecturesListViewModel.hasNextLecture() : lecturesListViewModel.hasNextPharmacyLecture();
    }

    @Override
    boolean hasPrevLecture() {
        return qbankId == QbankEnums.QBANK_ID.CPJE.getQbankId() ? lecturesListViewModel.hasPrevLecture() : lecturesListViewModel.hasPrevPharmacyLecture();
    }

    @Override
    void updateParentContainerView(boolean isVideoFullScreen) {
        binding.setIsVideoInFullScreen(isVideoFullScreen);
    }

    /**
     * Saves only when a lecture is loaded; the view model decides what to store, given
     * isFromTestWindow.
     */
    @Override
    void saveVideo(int fileId) {
        if (lectureViewModel.lecture.get() != null) {
            lectureViewModel.savePharmacyLecture(isFromTestWindow);
        }
    }

    /**
     * The sync has to run before the three indices are set to -1, because it reads them to find
     * the list entry to write into.
     */
    @Override
    void onBackPressed() {
        if (!isFromTestWindow) {
            syncLectureDataWithLectureList();
            lecturesListViewModel.currentPlayingLectureIndex = -1;
            lecturesListViewModel.currentPlayingSubDivIndex = -1;
            lecturesListViewModel.currentPlayingSuperDivIndex = -1;
        }
        ((ParentActivity) getActivity()).backOrClose();
    }

    /**
     * Adds the base class's elapsed time to the lecture's running total in seconds.
     */
    @Override
    void onUpdateTimeSpent() {
        if (lectureViewModel.lecture.get() != null) {
            lectureViewModel.lecture.get().setTotalTimeSpentInSeconds(lectureViewModel.lecture.get().getTotalTimeSpentInSeconds() + getElapsedTime());
        }
    }

    @Override
    void updateToolBarVisibility() {
        CommonUtils.showHideGone(toolbar, !isVideoInFullScreenMode());
    }

    @Override
    void updateLevel3DivisionList() {
        // Moves the current level 3 division to the one matching the playing position
        if (lectureViewModel.lecture.get() != null && qbankId != QbankEnums.QBANK_ID.CPJE.getQbankId()) {
            // Uses the stored currentPlayingPosition, which is already in seconds.
            int updatedIndex = getCurrent3DivisionIndex(currentPlayingPosition);
            if (lectureViewModel.sortedLectureLevel3DivisionList.get(updatedIndex).getLectureId() != lectureViewModel.lecture.get().getLectureFileTitleList().get(0).getLevel3DivisionList().get(0).getLectureId()) {
                updateCurrentLecture(updatedIndex);
                if(!isFromTestWindow){
                    initializeNoteIcon();
                }
            }
        }
    }

    /**
     * The view models are scoped to the activity, so other fragments of the same activity share
     * them and they outlive a configuration change; resetValues runs only on a fresh start so a
     * recreated fragment keeps the loaded state. From the test window the lecture list is fetched
     * first and its loaded event then calls initializeLecture; otherwise initializeLecture runs at
     * once.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mySavedInstanceState = savedInstanceState;
        if (getActivity() != null && !getActivity().isFinishing()) {
            QbankApplication qbankApplication = CommonUtils.getApplicationContext(getActivity());
            ((ParentActivity) getActivity()).setCurrentFragment(TAG);
            colorMode = QbankEnums.ColorMode.WHITE.getColorModeId();
            qbankId = qbankApplication.getSubscription().getqBankId();
            lectureViewModel = ViewModelProviders.of(getActivity()).get(LectureViewModel.class.getCanonicalName(), LectureViewModel.class);
            lectureViewModel.initializeApiService(qbankApplication.getApiService());
            lecturesListViewModel = ViewModelProviders.of(getActivity()).get(LecturesListViewModel.class.getCanonicalName(), LecturesListViewModel.class);
            lecturesListViewModel.initializeApiService(qbankApplication.getApiService());
            if (savedInstanceState == null) {
                lectureViewModel.resetValues();
            }
            if (getArguments() != null && getArguments().containsKey("LECTURE_ID")) {
                isFromTestWindow = getArguments().getBoolean("IS_FROM_TEST_WINDOW");
                if (isFromTestWindow) {
                    lecturesListViewModel.getLectureByIdUnsignedRx(getArguments().getInt("LECTURE_ID"), qbankApplication.getSubscription().getqBankId());
                } else {
                    lectureViewModel.initializeLecture(getArguments().getInt("LECTURE_ID"), "", qbankId);
                }
            }
            (isFromTestWindow ? (LecturePopupWindowActivity) getActivity() : (ParentActivity) getActivity()).setServiceListener(this);
            binding.lectureLayout.setFocusableInTouchMode(true);
            binding.lectureLayout.requestFocus();
            // Returning false lets every key event pass on to other handlers.
            binding.lectureLayout.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    return false;
                }
            });
            // Fires once the lecture is in the view model; only then can the toolbar, list and
            // player be built from it.
            lectureViewModel.lectureLoadedEvent.observe(this, new Observer<Void>() {
                @Override
                public void onChanged(Void aVoid) {
                    initializingLectureViews();
                    ((ParentActivity) getActivity()).setActivityHeader(lectureViewModel.lecture.get().getSubDivisionName());
                }
            });
            // Waits for the list so initializeLocalList can read its first entries before the
            // lecture itself is loaded.
            lecturesListViewModel.lectureListLoadedFromTestResultsEvent.observe(this, new Observer<Void>() {
                @Override
                public void onChanged(Void aVoid) {
                    lectureViewModel.initializeLecture(getArguments().getInt("LECTURE_ID"), "", qbankId);
                }
            });
            // Seeks to the current division's timestamp, converting seconds to milliseconds, e.g.
            // 90 becomes 90000; isJumpTo is set first so the resulting ready state does not move
            // the division again.
            lectureViewModel.lectureUpdatedEvent.observe(this, new Observer<Void>() {
                @Override
                public void onChanged(Void aVoid) {
                    isJumpTo = true;
                    seekPlayer(lectureViewModel.lecture.get().getLectureFileTitleList().get(0).getLevel3DivisionList().get(0).getTimestamp() * 1000);
                    if(!isFromTestWindow){
                        initializeNoteIcon();
                    }
                }
            });
            // CPJE navigation by list index: syncing before the index is overwritten writes
            // progress into the lecture being left, then the chosen lecture is loaded.
            lectureViewModel.CPJELectureUpdatedEvent.observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer index) {
                    syncLectureDataWithLectureList();
                    lecturesListViewModel.currentPlayingLectureIndex = index;
                    goToLecture(lectureViewModel.lectureList.get(index).getLectureId());
                }
            });
            // Errors from either view model go to the same popup.
            lectureViewModel.exception.observe(this, new Observer<CustomException>() {
                @Override
                public void onChanged(CustomException exception) {
                    showExceptionPopup(exception);
                }
            });
            lecturesListViewModel.exception.observe(this, new Observer<CustomException>() {
                @Override
                public void onChanged(CustomException exception) {
                    showExceptionPopup(exception);
                }
            });
        }
    }


    /**
     * Stores the position in whole seconds on each web-video file of the lecture; a position of 0
     * is skipped so an unstarted player does not erase a saved position. CPJE keeps files on the
     * lecture, other qbanks on its first title.
     */
    private void updateCurrentLecturePosition() {
        long currentLectureVideoPos = getContentPosition();
        if(currentLectureVideoPos != 0){
            List<LectureFileDetails> fileDetails = qbankId == QbankEnums.QBANK_ID.CPJE.getQbankId() ? lectureViewModel.lecture.get().getLectureFileList() : lectureViewModel.lecture.get().getLectureFileTitleList().get(0).getLectureFileList();
            for (LectureFileDetails fileDetail : fileDetails) {
                if (fileDetail.getTypeId() == QbankEnums.LectureFileStorageType.WEB_VIDEO.getFileStorageTypeId()) {
                    fileDetail.setCurrentPosition(Math.max(0, currentLectureVideoPos / 1000));
                }
            }
        }
    }

    /**
     * Returns the total length of the first web-video file of the first title, or 0 when there is
     * none; setHeader turns it into minutes.
     */
    private double getTotalTime(ObservableField<Lecture> lecture) {
        for (LectureFileDetails fileDetail : lecture.get().getLectureFileTitleList().get(0).getLectureFileList()) {
            if (fileDetail.getTypeId() == QbankEnums.LectureFileStorageType.WEB_VIDEO.getFileStorageTypeId()) {
                return fileDetail.getTotalLength();
            }
        }
        return 0;
    }

    /**
     * Clears every toolbar option first, then shows the notes and feedback buttons and wires them
     * only outside full-screen mode.
     */
    private void initializeToolbar() {
        CommonUtils.hideAllToolbarOptions(getActivity());
        toolbar = getActivity().findViewById(R.id.toolbar);
        CommonUtils.showHideGone(toolbar, !isVideoInFullScreenMode());
        if (!isVideoInFullScreenMode()) {
            CommonUtils.showHideGone(toolbar.findViewById(R.id.cpaNoteTV), true);
            CommonUtils.showHideGone(toolbar.findViewById(R.id.feedback), true);
            initializeNoteIcon();
            setToolbarClickListeners();
        }
    }

    /**
     * Shows the solid icon style when notes exist and the light one when they are empty; for CPJE
     * the notes come from the lecture, otherwise from the current division. The size is set after
     * the appearance so any size in the style is overridden with 24sp.
     */
    private void initializeNoteIcon() {
        CustomTextView cpaNoteCTV = toolbar.findViewById(R.id.cpaNoteTV);
        if (cpaNoteCTV != null) {
            if (CommonUtils.isNullOrEmpty(qbankId == QbankEnums.QBANK_ID.CPJE.getQbankId() ? lectureViewModel.lecture.get().getUserNotes() : lectureViewModel.lecture.get().getLectureFileTitleList().get(0).getLevel3DivisionList().get(0).getUserNotes())) {
                cpaNoteCTV.setTextAppearance(cpaNoteCTV.getContext(), R.style.cpaNotesUnselectedStyles);
                cpaNoteCTV.setCustomTypeface(cpaNoteCTV.getResources().getString(R.string.fa_light));
            } else {
                cpaNoteCTV.setTextAppearance(cpaNoteCTV.getContext(), R.style.cpaNotesSelectedStyles);
                cpaNoteCTV.setCustomTypeface(cpaNoteCTV.getResources().getString(R.string.fa_solid));
            }
            cpaNoteCTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
        }
    }

    /**
     * Every branch ends in super.onActivityResult. A notes result marked updateToQuestion is
     * written locally, saved through the view model and reflected in the icon; other notes or
     * feedback results may show a thank-you dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == QbankConstants.NOTES_WINDOW_ACTIVITY && data.getBooleanExtra("updateToQuestion", false)) {
                int lectureID = data.getIntExtra("lectureId", 0);
                String notes = data.getStringExtra("result");
                // An empty division list means a CPJE lecture, whose notes live on the lecture;
                // otherwise the notes go to each division with that id and, if it matches, to the
                // current division as well.
                if (!CommonUtils.isNullOrEmpty(lectureViewModel.lectureLevel3DivisionList)) {
                    for (LectureLevel3Division lectureLevel3Division : lectureViewModel.lectureLevel3DivisionList) {
                        if (lectureLevel3Division.getLectureId() == lectureID) {
                            lectureLevel3Division.setUserNotes(notes);
                        }
                    }
                    if (lectureViewModel.lecture.get().getLectureFileTitleList().get(0).getLevel3DivisionList().get(0).getLectureId() == lectureID) {
                        lectureViewModel.lecture.get().getLectureFileTitleList().get(0).getLevel3DivisionList().get(0).setUserNotes(notes);
                    }
                } else {
                    lectureViewModel.lecture.get().setUserNotes(notes);
                }
                lectureViewModel.savePharmacyLectureNotes(lectureID, notes);
                initializeNoteIcon();
                super.onActivityResult(requestCode, resultCode, data);
            } else if (requestCode == QbankConstants.NOTES_WINDOW_ACTIVITY || requestCode == QbankConstants.FEEDBACK_WINDOW_ACTIVITY) {
                if (data.getBooleanExtra("showThankyouMsg", false)) {
                    CommonViewUtils.showThankYouMessageDialog(getFragmentManager());
                }
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Stops the service only once another fragment has become current, so pausing while this
     * fragment stays current keeps playback running.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null && !((ParentActivity) getActivity()).getCurrentFragment().matches(TAG)) {
            stopService();
        }
    }

    /**
     * Position and lecture are saved before the current division's id is replaced, so the save
     * covers the division being left. Afterwards the new division's notes are copied from the
     * list, and the adapter's highlighted id and the timestamp are updated before the list is
     * redrawn.
     */
    private void updateCurrentLecture(int updatedIndex) {
        if(!isFromTestWindow){
            updateCurrentLecturePosition();
        }
        lectureViewModel.savePharmacyLecture(isFromTestWindow);
        lectureViewModel.lecture.get().getLectureFileTitleList().get(0).getLevel3DivisionList().get(0).setLectureId(lectureViewModel.sortedLectureLevel3DivisionList.get(updatedIndex).getLectureId());
        for (LectureLevel3Division lectureLevel3Division : lectureViewModel.lectureLevel3DivisionList) {
            if (lectureLevel3Division.getLectureId() == lectureViewModel.lecture.get().getLectureFileTitleList().get(0).getLevel3DivisionList().get(0).getLectureId()) {
                lectureViewModel.lecture.get().getLectureFileTitleList().get(0).getLevel3DivisionList().get(0).setUserNotes(lectureLevel3Division.getUserNotes());
            }
        }
        adapter.lectureId = lectureViewModel.sortedLectureLevel3DivisionList.get(updatedIndex).getLectureId();
        lectureViewModel.lecture.get().getLectureFileTitleList().get(0).getLevel3DivisionList().get(0).setTimestamp(lectureViewModel.sortedLectureLevel3DivisionList.get(updatedIndex).getTimestamp());
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the index of the division whose range holds the position, compared in the same unit
     * as the division timestamps. Needs a non-empty list. Example with timestamps [0, 60, 60, 120]
     * and position 90: the search ends with startIndex 2, which steps back over the equal 60 to
     * return 1, the first of the tied divisions.
     */
    private int getCurrent3DivisionIndex(final long positionMS) {
        int startIndex = 0,  mid, endIndex = lectureViewModel.sortedLectureLevel3DivisionList.size();
        // Positions before the first division map to the first; positions after the last map to
        // the last without walking back over ties.
        if (lectureViewModel.sortedLectureLevel3DivisionList.get(startIndex).getTimestamp() > positionMS) {
            return startIndex;
        }

        if (lectureViewModel.sortedLectureLevel3DivisionList.get(endIndex - 1).getTimestamp() < positionMS) {
            return endIndex - 1;
        }

        // Keeps the timestamp at startIndex at most the position and the one at endIndex above it,
        // halving the range each pass.
        while (startIndex + 1 < endIndex) {
            mid = startIndex + ((endIndex - startIndex) / 2);
            if (lectureViewModel.sortedLectureLevel3DivisionList.get(mid).getTimestamp() > positionMS) {
                endIndex = mid;
            } else {
                startIndex = mid;
            }
        }

        if(lectureViewModel.sortedLectureLevel3DivisionList.get(startIndex).getTimestamp() > positionMS)
            startIndex--;
        else
            startIndex = endIndex - 1;

        // Moves back over divisions sharing a timestamp so the earliest of them is chosen.
        while (startIndex > 0) {
            if (lectureViewModel.sortedLectureLevel3DivisionList.get(startIndex).getTimestamp() != lectureViewModel.sortedLectureLevel3DivisionList.get(startIndex - 1).getTimestamp()) {
                break;
            }
            startIndex--;
        }
        return startIndex;
    }

    /**
     * Takes the last web-video and last subtitle file in the list; with no web-video file nothing
     * is played. A CPJE lecture from the test window is forced full screen with its toggle hidden
     * and no navigation list. Playback starts at the division timestamp for non-CPJE lectures from
     * the test window and at 0 otherwise.
     */
    private void initializingLectureViews() {
        LectureFileDetails webFile = null, subtitleFile = null;
        if (!isFromTestWindow) {
            initializeToolbar();
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(qbankId == QbankEnums.QBANK_ID.CPJE.getQbankId() ? lectureViewModel.lecture.get().getSubDivisionName() : lectureViewModel.lecture.get().getLectureFileTitleList().get(0).getFileDivisionName());
        }
        List<LectureFileDetails> fileDetails = qbankId == QbankEnums.QBANK_ID.CPJE.getQbankId() ? lectureViewModel.lecture.get().getLectureFileList() : lectureViewModel.lecture.get().getLectureFileTitleList().get(0).getLectureFileList();
        for (LectureFileDetails fileDetail : fileDetails) {
            if (fileDetail.getTypeId() == QbankEnums.LectureFileStorageType.WEB_VIDEO.getFileStorageTypeId()) {
                webFile = fileDetail;
            } else if (fileDetail.getTypeId() == QbankEnums.LectureFileStorageType.SUBTITLE.getFileStorageTypeId()) {
                subtitleFile = fileDetail;
            }
        }
        if (qbankId == QbankEnums.QBANK_ID.CPJE.getQbankId() && isFromTestWindow) {
            setFullScreenMode(true);
            CommonUtils.showHideGone(binding.videoPlayer.playerView.findViewById(R.id.fullScreen), false);
        } else {
            loadLectureNavigationListView(qbankId == QbankEnums.QBANK_ID.CPJE.getQbankId());
        }
        if (webFile != null) {
            binding.setIsVideoInFullScreen(isVideoInFullScreenMode());
            playVideo(webFile, subtitleFile, false, isFromTestWindow, lectureViewModel.lecture.get().getSuperDivisionName(), lectureViewModel.lecture.get().getSubDivisionName(), mySavedInstanceState, binding.videoPlayer, binding.lectureLayout, false, isFromTestWindow && qbankId != QbankEnums.QBANK_ID.CPJE.getQbankId() ? lectureViewModel.lecture.get().getLectureFileTitleList().get(0).getLevel3DivisionList().get(0).getTimestamp() : 0);
        }
    }

    /**
     * Both buttons open activities for a result, which returns through onActivityResult under the
     * matching request code.
     */
    private void setToolbarClickListeners() {

        toolbar.findViewById(R.id.cpaNoteTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NotesInWebviewWindowActivity.class);
                // A lecture with no title list is treated as CPJE, so notes and id come from the
                // lecture rather than the current division.
                intent.putExtra("existingValue", lectureViewModel.lecture.get().getLectureFileTitleList() == null ? lectureViewModel.lecture.get().getUserNotes() : lectureViewModel.lecture.get().getLectureFileTitleList().get(0).getLevel3DivisionList().get(0).getUserNotes());
                intent.putExtra("colorMode", colorMode);
                intent.putExtra("courseContentTypeId", QbankEnums.CourseContentType.LECTURE.getcourseContentTypeId());
                intent.putExtra("lectureId", lectureViewModel.lecture.get().getLectureFileTitleList() == null ? lectureViewModel.lecture.get().getLectureId() : lectureViewModel.lecture.get().getLectureFileTitleList().get(0).getLevel3DivisionList().get(0).getLectureId());
                startActivityForResult(intent, QbankConstants.NOTES_WINDOW_ACTIVITY);
            }
        });

        toolbar.findViewById(R.id.feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from the lecture's id and swaps in the first list division whose
                // timestamp equals the current division's timestamp.
                int lectureId = lectureViewModel.lecture.get().getLectureId();
                if (!CommonUtils.isNullOrEmpty(lectureViewModel.lectureLevel3DivisionList)) {
                    for (LectureLevel3Division level3Division : lectureViewModel.lectureLevel3DivisionList) {
                        if (level3Division.getTimestamp() == lectureViewModel.lecture.get().getLectureFileTitleList().get(0).getLevel3DivisionList().get(0).getTimestamp()) {
                            lectureId = level3Division.getLectureId();
                            break;
                        }
                    }
                }
                Intent intent = new Intent(getActivity(), FeedbackWindowActivity.class);
                intent.putExtra("colorMode", colorMode);
                intent.putExtra("testOrTopicId", lectureId);
                intent.putExtra("forceCloseOnResume", true);
                intent.putExtra("courseContentTypeId", QbankEnums.CourseContentType.LECTURE.getcourseContentTypeId());
                intent.putExtra("topicName", lectureViewModel.lecture.get().getSuperDivisionName() + ", " + lectureViewModel.lecture.get().getSubDivisionName());
                intent.putExtra("useUWorldTheme", true);
                intent.putExtra("shouldUseVideoFeedback", true);
                startActivityForResult(intent, QbankConstants.FEEDBACK_WINDOW_ACTIVITY);
            }
        });
    }

    /**
     * Chooses the division whose last-viewed time equals the title's last-updated time, which
     * syncLectureDataWithLectureList writes as the same string; with no match or no date it falls
     * back to the first division. The division list must not be empty, since the fallback reads
     * index 0.
     */
    private int getLectureId(LectureTitle lectureTitle) {
        String currentDate = lectureTitle.getLastUpdated();
        if (currentDate != null) {
            for (int i = 0; i < lectureTitle.getLevel3DivisionList().size(); i++) {
                if (lectureTitle.getLevel3DivisionList().get(i).getDateLastViewed() != null && lectureTitle.getLevel3DivisionList().get(i).getDateLastViewed().equals(currentDate)) {
                    return lectureTitle.getLevel3DivisionList().get(i).getLectureId();
                }
                if (i == lectureTitle.getLevel3DivisionList().size() - 1) {
                    return lectureTitle.getLevel3DivisionList().get(0).getLectureId();
                }
            }
        }
        return lectureTitle.getLevel3DivisionList().get(0).getLectureId();
    }

    /**
     * The order matters: the local list must be set and sorted before the adapter is built from
     * it.
     */
    private void loadLectureNavigationListView(boolean isCPJEQbank) {
        setHeader(isCPJEQbank);
        initializeLocalList(isCPJEQbank);
        initializeAdapter(isCPJEQbank);
    }

    /**
     * The cast applies before the division, so seconds are truncated and then divided: 600 gives
     * 10 "mins", 119.9 gives 1 "min" and 30 gives 0 "mins".
     */
    private void setHeader(boolean isCPJEQbank) {
        binding.fileDivisionNameTV.setText(isCPJEQbank ? lectureViewModel.lecture.get().getSuperDivisionName() : lectureViewModel.lecture.get().getSubDivisionName());
        if (!isCPJEQbank) {
            int totalTime = (int) getTotalTime(lectureViewModel.lecture) / 60;
            binding.timeNoTV.setText(String.format(getResources().getString(R.string.lectureTime), totalTime, totalTime > 1 ? "mins" : "min"));
        }
    }

    /**
     * CPJE gets a copy of the current super division's lectures. Other qbanks use the division
     * list object held by lecturesListViewModel, so note and last-viewed updates to its items also
     * appear in the shared list; from the test window the first entry at each level is used.
     */
    private void initializeLocalList(boolean isCPJEQbank) {
        if (isCPJEQbank) {
            lectureViewModel.lectureList = new ArrayList<>(lecturesListViewModel.lectureSuperDivisionsList.get(lecturesListViewModel.currentPlayingSuperDivIndex).getLectureList());
        } else {
            lectureViewModel.lectureLevel3DivisionList = new ArrayList<>();
            if (isFromTestWindow) {
                lectureViewModel.lectureLevel3DivisionList = lecturesListViewModel.lectureSuperDivisionsList.get(0).getLectureList().get(0).getLectureFileTitleList().get(0).getLevel3DivisionList();
            } else {
                lectureViewModel.lectureLevel3DivisionList = lecturesListViewModel.lectureSuperDivisionsList.get(lecturesListViewModel.currentPlayingSuperDivIndex).getLectureList().get(lecturesListViewModel.currentPlayingSubDivIndex).getLectureFileTitleList().get(lecturesListViewModel.currentPlayingLectureIndex).getLevel3DivisionList();
            }
            lectureViewModel.sortPharmacyLectureList(lectureViewModel.lectureLevel3DivisionList);
        }
    }

    /**
     * The id passed in is the one the adapter highlights as playing: the lecture for CPJE, the
     * current division otherwise.
     */
    private void initializeAdapter(boolean isCPJEQbank) {
        if (isCPJEQbank) {
            adapter = new PharmacyLectureNavigationRecyclerAdapter(getContext(), lectureViewModel.lectureList, lectureViewModel, lectureViewModel.lecture.get().getLectureId(), isCPJEQbank, isFromTestWindow);
        } else {
            adapter = new PharmacyLectureNavigationRecyclerAdapter(getContext(), lectureViewModel.lectureLevel3DivisionList, lectureViewModel, lectureViewModel.lecture.get().getLectureFileTitleList().get(0).getLevel3DivisionList().get(0).getLectureId(), isFromTestWindow);
        }
        binding.lectureNavigationRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.lectureNavigationRecyclerView.setAdapter(adapter);
    }

    /**
     * Stops the current video before asking the view model for the new lecture.
     */
    private void goToLecture(int lectureId) {
        stopVideo();
        lectureViewModel.getLectureRx(lectureId, "", qbankId);
    }

    /**
     * Does nothing for a null exception or when a custom dialog is already showing. User-facing
     * errors get their title and message with a single OK button; technical errors get the generic
     * technical dialog.
     */
    private void showExceptionPopup(CustomException exception) {
        if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager()) && exception != null) {
            CustomDialogFragment dialog = new CustomDialogFragment();
            if (!exception.isTechnicalError()) {
                dialog.setPositiveButtonText(CustomDialogFragment.OK);
                if (!CommonUtils.isNullOrEmpty(exception.getTitle()))
                    dialog.setTitle(exception.getTitle());
                dialog.setMessage(exception.getMessage());
                dialog.setDisplayNegativeButton(false);
            } else {
                dialog.setShowTechnicalErrorDialog(true);
            }
            dialog.show(getActivity());
        }
    }

    /**
     * Skipped from the test window or with no lecture. CPJE copies notes, total time plus elapsed
     * time, and the non-zero position in seconds into the list entry at the current indices. Other
     * qbanks stamp the title and each matching division, by id or by timestamp, with the same New
     * York time string so getLectureId can resume there later.
     */
    private void syncLectureDataWithLectureList() {
        Lecture currentLecture = lectureViewModel.lecture.get();
        if (currentLecture != null && !isFromTestWindow) {
            if (qbankId == QbankEnums.QBANK_ID.CPJE.getQbankId()) {
                Lecture prevLecture = lecturesListViewModel.lectureSuperDivisionsList.get(lecturesListViewModel.currentPlayingSuperDivIndex).getLectureList().get(lecturesListViewModel.currentPlayingLectureIndex);
                prevLecture.setUserNotes(currentLecture.getUserNotes());
                prevLecture.setTotalTimeSpentInSeconds(currentLecture.getTotalTimeSpentInSeconds() + getElapsedTime());
                long currentLectureVideoPos = getContentPosition();
                if(currentLectureVideoPos != 0) {
                    prevLecture.getLectureFileDetailsMap().get(QbankEnums.LectureFileStorageType.WEB_VIDEO.getFileStorageTypeId()).setCurrentPosition(Math.max(0, currentLectureVideoPos / 1000));
                }
            } else {
                String dateTime = DateTimeUtils.getCurrentDateFormat("MM/dd/yyyy hh:mm:ss a", "America/New_York");
                lecturesListViewModel.lectureSuperDivisionsList.get(lecturesListViewModel.currentPlayingSuperDivIndex).getLectureList().get(lecturesListViewModel.currentPlayingSubDivIndex).getLectureFileTitleList().get(lecturesListViewModel.currentPlayingLectureIndex).setLastUpdated(dateTime);
                for (LectureLevel3Division level3Division : lectureViewModel.lectureLevel3DivisionList) {
                    if (level3Division.getLectureId() == lectureViewModel.lecture.get().getLectureFileTitleList().get(0).getLevel3DivisionList().get(0).getLectureId() || level3Division.getTimestamp() == lectureViewModel.lecture.get().getLectureFileTitleList().get(0).getLevel3DivisionList().get(0).getTimestamp()) {
                        level3Division.setDateLastViewed(dateTime);
                    }
                }
            }
        }
    }
}
