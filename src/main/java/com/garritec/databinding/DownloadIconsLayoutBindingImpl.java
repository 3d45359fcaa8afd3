/*
 * Drives the visibility of a lecture's download controls, and the value of its progress bar and
 * progress text, from a Lecture's download state, download progress and isDownLoaded flag.
 * setLecture, invalidateAll and the two observable-change callbacks only OR bits into mDirtyFlags
 * under synchronized(this) and request a rebind. executeBindings later takes and clears those
 * bits, re-reads the lecture, re-registers listeners on its progress and state observables, and
 * writes the results to the views. Bits above 0x8 exist only in the local copy inside
 * executeBindings, where they record intermediate results that decide which later expressions are
 * evaluated.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class DownloadIconsLayoutBindingImpl extends DownloadIconsLayoutBinding {

    /**
     * Both tables are null: the layout has no included layouts and no views located by id alone,
     * so mapBindings finds all six views through their binding tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Progress text: its text is refreshed whenever progress, lecture or everything is dirty, but
     * it is visible only while the state is DOWNLOADING.
     */
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView4;
    /**
     * Queued label, visible only while the download state is QUEUED.
     */
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView5;

    public DownloadIconsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are mapped; indices 0, 4 and 5 hold the root and the two text views kept in
        // this class, and indices 1 to 3 are handed to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DownloadIconsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 tracks the lecture's progress
        // ObservableInt and slot 1 its state ObservableField, matching the ids used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            );
        // Clearing the tags removes the binding markers that mapBindings used to locate each view.
        this.deleteLecture.setTag(null);
        this.downloadLecture.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Runs last so that the first rebind sees every view field assigned; it marks everything
        // dirty, so every branch of executeBindings runs once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x8 alone falls inside every mask tested later (0xd, 0xe, 0xf),
        // so no other bit is needed.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters use; any set bit, including a lone 0x1
        // progress change, counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the lecture variable is accepted; any other id returns false and changes nothing. A
        // non-Lecture value passed for BR.lecture fails the cast with ClassCastException.
        if (BR.lecture == variableId) {
            setLecture((com.garritec.bean.Lecture) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLecture(@Nullable com.garritec.bean.Lecture Lecture) {
        // Only the dirty bit is guarded by the lock; executeBindings reads mLecture after it has
        // taken the flags.
        this.mLecture = Lecture;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.lecture);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for downloadProgress, 1 for
        // downloadState. Any other slot is ignored and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLectureDownloadProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeLectureDownloadState((androidx.databinding.ObservableField<com.garritec.service.download.DownloadState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLectureDownloadProgress(androidx.databinding.ObservableInt LectureDownloadProgress, int fieldId) {
        // Only a whole-object notification (BR._all) marks progress dirty; a notification for a
        // specific field id returns false and sets nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLectureDownloadState(androidx.databinding.ObservableField<com.garritec.service.download.DownloadState> LectureDownloadState, int fieldId) {
        // Same rule as the progress callback, setting the state bit 0x2 instead.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags in one locked step means a change that arrives mid-run sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.bean.Lecture lecture = mLecture;
        androidx.databinding.ObservableInt lectureDownloadProgress = null;
        int lectureDownloadProgressGet = 0;
        java.lang.String lectureDownloadProgressGetString = null;
        androidx.databinding.ObservableField<com.garritec.service.download.DownloadState> lectureDownloadState = null;
        com.garritec.service.download.DownloadState lectureDownloadStateGet = null;
        boolean lectureDownloadStateGetLectureDownloadStateQUEUED = false;
        boolean lectureDownloadStateGetNotLectureDownloadStateQUEUED = false;
        int lectureDownloadStateGetLectureDownloadStateQUEUEDViewVISIBLEViewGONE = 0;
        boolean lectureIsDownLoaded = false;
        boolean notLectureIsDownLoaded = false;
        boolean lectureDownloadStateGetLectureDownloadStateNONE = false;
        boolean lectureDownloadStateGetLectureDownloadStateDOWNLOADING = false;
        boolean lectureDownloadStateGetNotLectureDownloadStateNONE = false;
        boolean lectureDownloadStateQUEUEDOrDOWNLOADING = false;
        boolean lectureDownloadStateNotQUEUEDAndDOWNLOADING = false;
        boolean lectureIsDownLoadedAndNotNONE = false;
        boolean notLectureIsDownLoadedAndNONE = false;
        boolean notLectureIsDownLoadedAndQUEUEDOrDOWNLOADING = false;
        int deleteLectureVisibility = 0;
        int downloadLectureVisibility = 0;
        int mboundView4Visibility = 0;
        int progressBarVisibility = 0;

        // Worked case after setLecture(null): no observable is read, so the state is null and
        // isDownLoaded is false. Every compare against QUEUED, NONE or DOWNLOADING is false, all
        // five views end GONE, the text becomes "0" and the bar gets 0.
        if ((dirtyFlags & 0xfL) != 0) {

                // Progress is read only when progress, lecture or everything changed; 0xd leaves
                // out the state bit 0x2. The string form feeds the progress text.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (lecture != null) {
                            // read lecture.downloadProgress
                            lectureDownloadProgress = lecture.getDownloadProgress();
                        }
                        // Re-registers slot 0 against the current progress observable so that
                        // later changes to it reach onFieldChange.
                        updateRegistration(0, lectureDownloadProgress);

                        if (lectureDownloadProgress != null) {
                            // read lecture.downloadProgress.get()
                            lectureDownloadProgressGet = lectureDownloadProgress.get();
                        }

                        // read ("") + (lecture.downloadProgress.get())
                        lectureDownloadProgressGetString = ("") + (lectureDownloadProgressGet);
                }
                if (lecture != null) {
                    // read lecture.downloadState
                    lectureDownloadState = lecture.getDownloadState();
                }
                // State is read whenever any bit is set, since the not-QUEUED test below feeds the
                // 0xf branch that decides the progress text's visibility and the bar's value.
                updateRegistration(1, lectureDownloadState);

                if (lectureDownloadState != null) {
                    // read lecture.downloadState.get()
                    lectureDownloadStateGet = lectureDownloadState.get();
                }

                // The QUEUED test is needed only when visibilities will be applied (state, lecture
                // or all dirty); it also decides the queued label's visibility.
                if ((dirtyFlags & 0xeL) != 0) {
                        // read lecture.downloadState.get() == DownloadState.QUEUED
                        lectureDownloadStateGetLectureDownloadStateQUEUED = (lectureDownloadStateGet) == (com.garritec.service.download.DownloadState.QUEUED);
                        if(lectureDownloadStateGetLectureDownloadStateQUEUED) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                        if((dirtyFlags & 0x800L) != 0) {
                            if(lectureDownloadStateGetLectureDownloadStateQUEUED) {
                                    dirtyFlags |= 0x80000L;
                            }
                            else {
                                    dirtyFlags |= 0x40000L;
                            }
                        }
                        // read lecture.downloadState.get() == DownloadState.QUEUED ? View.VISIBLE : View.GONE
                        lectureDownloadStateGetLectureDownloadStateQUEUEDViewVISIBLEViewGONE = ((lectureDownloadStateGetLectureDownloadStateQUEUED) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // read lecture.downloadState.get() != DownloadState.QUEUED
                lectureDownloadStateGetNotLectureDownloadStateQUEUED = (lectureDownloadStateGet) != (com.garritec.service.download.DownloadState.QUEUED);
                // Local-only marker: 0x2000000 means not QUEUED, which makes the later 0x20400a0
                // block evaluate the DOWNLOADING test.
                if(lectureDownloadStateGetNotLectureDownloadStateQUEUED) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
                // isDownLoaded is read only when state, lecture or all are dirty. 0x20
                // (downloaded) later enables the not-NONE test, and 0x880 (not downloaded) enables
                // both the NONE test through 0x80 and the queued-or-downloading merge through
                // 0x800.
                if ((dirtyFlags & 0xeL) != 0) {
                        if (lecture != null) {
                            // read lecture.isDownLoaded()
                            lectureIsDownLoaded = lecture.isDownLoaded();
                        }
                        if(lectureIsDownLoaded) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                        // read !(lecture.isDownLoaded())
                        notLectureIsDownLoaded = !(lectureIsDownLoaded);
                        if(notLectureIsDownLoaded) {
                                dirtyFlags |= 0x880L;
                        }
                        else {
                                dirtyFlags |= 0x440L;
                        }
                }
        }
        // Second pass over the state, entered when any marker set above needs a further compare;
        // the state is fetched and registered again so this block stands on its own.
        if ((dirtyFlags & 0x20400a0L) != 0) {

                if (lecture != null) {
                    // read lecture.downloadState
                    lectureDownloadState = lecture.getDownloadState();
                }
                updateRegistration(1, lectureDownloadState);

                if (lectureDownloadState != null) {
                    // read lecture.downloadState.get()
                    lectureDownloadStateGet = lectureDownloadState.get();
                }

                if ((dirtyFlags & 0x80L) != 0) {
                        // read lecture.downloadState.get() == DownloadState.NONE
                        lectureDownloadStateGetLectureDownloadStateNONE = (lectureDownloadStateGet) == (com.garritec.service.download.DownloadState.NONE);
                }
                // DOWNLOADING is compared only when not QUEUED (0x2000000, or 0x40000 for a
                // lecture that is not downloaded). When the state is QUEUED it stays false and is
                // never consulted.
                if ((dirtyFlags & 0x2040000L) != 0) {
                        // read lecture.downloadState.get() == DownloadState.DOWNLOADING
                        lectureDownloadStateGetLectureDownloadStateDOWNLOADING = (lectureDownloadStateGet) == (com.garritec.service.download.DownloadState.DOWNLOADING);
                }
                if ((dirtyFlags & 0x20L) != 0) {
                        // read lecture.downloadState.get() != DownloadState.NONE
                        lectureDownloadStateGetNotLectureDownloadStateNONE = (lectureDownloadStateGet) != (com.garritec.service.download.DownloadState.NONE);
                }
        }

        // Example: a downloaded lecture in state DOWNLOADING gives the delete icon VISIBLE and the
        // download icon GONE; a lecture that is not downloaded, in state NONE, gives the reverse.
        if ((dirtyFlags & 0xeL) != 0) {

                // read lecture.isDownLoaded() ? lecture.downloadState.get() != DownloadState.NONE : false
                lectureIsDownLoadedAndNotNONE = ((lectureIsDownLoaded) ? (lectureDownloadStateGetNotLectureDownloadStateNONE) : (false));
                // read !(lecture.isDownLoaded()) ? lecture.downloadState.get() == DownloadState.NONE : false
                notLectureIsDownLoadedAndNONE = ((notLectureIsDownLoaded) ? (lectureDownloadStateGetLectureDownloadStateNONE) : (false));
                if(lectureIsDownLoadedAndNotNONE) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
                if(notLectureIsDownLoadedAndNONE) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
                deleteLectureVisibility = ((lectureIsDownLoadedAndNotNONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                downloadLectureVisibility = ((notLectureIsDownLoadedAndNONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Set only for a lecture that is not downloaded; otherwise the result stays false and the
        // progress bar stays hidden.
        if ((dirtyFlags & 0x800L) != 0) {

                // read lecture.downloadState.get() == DownloadState.QUEUED ? true : lecture.downloadState.get() == DownloadState.DOWNLOADING
                lectureDownloadStateQUEUEDOrDOWNLOADING = ((lectureDownloadStateGetLectureDownloadStateQUEUED) ? (true) : (lectureDownloadStateGetLectureDownloadStateDOWNLOADING));
        }

        // True exactly when the state is DOWNLOADING; the 0x200 marker then triggers a fresh
        // progress read below.
        if ((dirtyFlags & 0xfL) != 0) {

                // read lecture.downloadState.get() != DownloadState.QUEUED ? lecture.downloadState.get() == DownloadState.DOWNLOADING : false
                lectureDownloadStateNotQUEUEDAndDOWNLOADING = ((lectureDownloadStateGetNotLectureDownloadStateQUEUED) ? (lectureDownloadStateGetLectureDownloadStateDOWNLOADING) : (false));
                if(lectureDownloadStateNotQUEUEDAndDOWNLOADING) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
                if((dirtyFlags & 0xeL) != 0) {
                    if(lectureDownloadStateNotQUEUEDAndDOWNLOADING) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                // The GONE case applies only when visibilities are being written (0xe); with only
                // 0x1 dirty, the VISIBLE result is computed but never applied.
                mboundView4Visibility = ((dirtyFlags & 0xeL) != 0 && !lectureDownloadStateNotQUEUEDAndDOWNLOADING) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }

        // Example: a lecture that is not downloaded and is QUEUED gives a VISIBLE bar; a
        // downloaded lecture, or one in state NONE, gives GONE.
        if ((dirtyFlags & 0xeL) != 0) {

                // read !(lecture.isDownLoaded()) ? (QUEUED or DOWNLOADING) : false
                notLectureIsDownLoadedAndQUEUEDOrDOWNLOADING = ((notLectureIsDownLoaded) ? (lectureDownloadStateQUEUEDOrDOWNLOADING) : (false));
                if(notLectureIsDownLoadedAndQUEUEDOrDOWNLOADING) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
                progressBarVisibility = ((notLectureIsDownLoadedAndQUEUEDOrDOWNLOADING) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // While DOWNLOADING, progress is fetched and registered again even if only the state
        // changed, because the 0xd block that normally reads it is skipped for a state-only
        // change.
        if ((dirtyFlags & 0x200L) != 0) {

                if (lecture != null) {
                    // read lecture.downloadProgress
                    lectureDownloadProgress = lecture.getDownloadProgress();
                }
                updateRegistration(0, lectureDownloadProgress);

                if (lectureDownloadProgress != null) {
                    // read lecture.downloadProgress.get()
                    lectureDownloadProgressGet = lectureDownloadProgress.get();
                }
        }
        // the progress bar only shows progress while downloading
        if ((dirtyFlags & 0xfL) == 0 || !lectureDownloadStateNotQUEUEDAndDOWNLOADING) {
            // Example: QUEUED with a stored progress of 70 sends 0 to the bar, while the hidden
            // text still receives "70" if 0xd was dirty.
            lectureDownloadProgressGet = 0;
        }

        // Visibilities are written only when state, lecture or all are dirty; a pure progress
        // change (0x1) skips them.
        if ((dirtyFlags & 0xeL) != 0) {
            this.deleteLecture.setVisibility(deleteLectureVisibility);
            this.downloadLecture.setVisibility(downloadLectureVisibility);
            this.mboundView4.setVisibility(mboundView4Visibility);
            this.mboundView5.setVisibility(lectureDownloadStateGetLectureDownloadStateQUEUEDViewVISIBLEViewGONE);
            this.progressBar.setVisibility(progressBarVisibility);
        }
        // The text is updated for progress, lecture or all changes; a state-only change leaves the
        // last text in place.
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, lectureDownloadProgressGetString);
        }
        // The bar is written on every pass, so a state change away from DOWNLOADING resets it to
        // 0.
        if ((dirtyFlags & 0xfL) != 0) {
            this.progressBar.setProgress(lectureDownloadProgressGet);
        }
    }
    // dirty flag: 0x1 download progress, 0x2 download state, 0x4 lecture, 0x8 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
