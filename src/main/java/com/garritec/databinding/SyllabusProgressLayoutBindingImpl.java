/*
 * Renders one syllabus progress row from four inputs: a syllabus level, a downloadable lecture,
 * whether lecture details are the parent, and the syllabus. Each setter stores its value, ORs one
 * bit into mDirtyFlags and requests a rebind. executeBindings then snapshots those bits and
 * derives extra high bits that record which branch of each conditional applies. It then updates
 * only the views whose inputs changed. The included DownloadIconsLayoutBinding is kept in step:
 * invalidation, pending-binding checks and the lifecycle owner are forwarded to it, and its own
 * bindings run at the end of every pass.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class SyllabusProgressLayoutBindingImpl extends SyllabusProgressLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight binding slots. The included download_icons_layout, found under the root at index
        // 0, fills slot 6, and videoDurationTV, found by id, fills slot 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"download_icons_layout"},
            new int[] {6},
            new int[] {com.garritec.R.layout.download_icons_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.videoDurationTV, 7);
    }

    public SyllabusProgressLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SyllabusProgressLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers downloadLayout as observed field 0. The casts pass slots
        // 6, 5, 2, 0, 3, 1, 7 and 4 to the superclass parameters in that order.
        super(bindingComponent, root, 1
            , (com.garritec.databinding.DownloadIconsLayoutBinding) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (android.widget.ProgressBar) bindings[4]
            );
        // Marks downloadLayout as nested inside this binding.
        setContainedBinding(this.downloadLayout);
        this.lastViewedTV.setTag(null);
        this.lectureLabel.setTag(null);
        this.lectureProgressLayout.setTag(null);
        this.playVideo.setTag(null);
        this.progressIcon.setTag(null);
        this.videoProgressBar.setTag(null);
        setRootTag(root);
        // Forces the first pass to set every view; mDirtyFlags holds all ones until this replaces
        // it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask tested in executeBindings (0x3a, 0x30, 0x38, 0x2a,
                // 0x28, 0x24), so this single bit redoes all views. The nested binding is
                // invalidated separately because this pass only runs whatever that binding already
                // has pending.
                mDirtyFlags = 0x20L;
        }
        downloadLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending for this row too.
        if (downloadLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.syllabusLevel == variableId) {
            setSyllabusLevel((java.lang.Integer) variable);
        }
        else if (BR.downloadableLectureObj == variableId) {
            setDownloadableLectureObj((com.garritec.bean.Lecture) variable);
        }
        else if (BR.lectureDetailsAsParent == variableId) {
            setLectureDetailsAsParent((java.lang.Boolean) variable);
        }
        else if (BR.syllabus == variableId) {
            setSyllabus((com.garritec.bean.Syllabus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSyllabusLevel(@Nullable java.lang.Integer SyllabusLevel) {
        this.mSyllabusLevel = SyllabusLevel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.syllabusLevel);
        super.requestRebind();
    }
    @Override
    public void setDownloadableLectureObj(@Nullable com.garritec.bean.Lecture DownloadableLectureObj) {
        this.mDownloadableLectureObj = DownloadableLectureObj;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.downloadableLectureObj);
        super.requestRebind();
    }
    @Override
    public void setLectureDetailsAsParent(@Nullable java.lang.Boolean LectureDetailsAsParent) {
        this.mLectureDetailsAsParent = LectureDetailsAsParent;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.lectureDetailsAsParent);
        super.requestRebind();
    }
    @Override
    public void setSyllabus(@Nullable com.garritec.bean.Syllabus Syllabus) {
        this.mSyllabus = Syllabus;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.syllabus);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included layout the same owner for any lifecycle-aware values it binds.
        downloadLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDownloadLayout((com.garritec.databinding.DownloadIconsLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDownloadLayout(com.garritec.databinding.DownloadIconsLayoutBinding DownloadLayout, int fieldId) {
        // Only a whole-object change (BR._all) of the included binding is recorded, as bit 0x1;
        // any other field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and then clearing under the lock keeps any bits set by setters during
            // this pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer syllabusLevel = mSyllabusLevel;
        com.garritec.bean.Lecture downloadableLectureObj = mDownloadableLectureObj;
        java.lang.Boolean lectureDetailsAsParent = mLectureDetailsAsParent;
        com.garritec.bean.Syllabus syllabus = mSyllabus;
        boolean lectureDetailsAsParentSafeUnbox = false;
        int syllabusLevelIconVisibility = 0;
        java.lang.String lectureLabelText = null;
        java.lang.String viewJavaLangStringViewViewsViewLastViewedLectureDate = null;
        java.lang.String lecturePlayIcon = null;
        int playVideoTextColor = 0;
        java.lang.String fontIcon = null;
        int videoProgressBarColor = 0;
        int lastViewedTVVisibility = 0;
        int syllabusIsLockedViewVISIBLEElseViewInt0 = 0;
        int syllabusLevelSafeUnbox = 0;
        int syllabusLevelMinusOne = 0;

        // 0x3a means the level, the parent flag, the syllabus or a full invalidation changed. All
        // of these need the unboxed parent flag, with null treated as false.
        if ((dirtyFlags & 0x3aL) != 0) {
            // read safeUnbox(lectureDetailsAsParent)
            lectureDetailsAsParentSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(lectureDetailsAsParent);
            // Each pair of derived bits records the branch the parent flag chose for one output:
            // 0x800/0x400 for progress icon visibility, 0x80000/0x40000 for the label text, and
            // 0x800000/0x400000 for the left margin. Later steps test these bits so they read only
            // the inputs their branch needs.
            if((dirtyFlags & 0x28L) != 0) {
                if(lectureDetailsAsParentSafeUnbox) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x38L) != 0) {
                if(lectureDetailsAsParentSafeUnbox) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0x2aL) != 0) {
                if(lectureDetailsAsParentSafeUnbox) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            // the progress icon is hidden unless the lecture details are the parent
            syllabusLevelIconVisibility = (((dirtyFlags & 0x28L) != 0) && !lectureDetailsAsParentSafeUnbox) ? (View.GONE) : (View.VISIBLE);
        }

        // Runs when the syllabus changed or on full invalidation. A null syllabus leaves the date
        // null and both locked flags false, so the row takes the unlocked look.
        if ((dirtyFlags & 0x30L) != 0) {
            boolean syllabusIsLocked = false;
            boolean syllabusIsLocked2 = false;
            java.lang.String syllabusLastViewedLectureDate = null;
            if (syllabus != null) {
                syllabusLastViewedLectureDate = syllabus.getLastViewedLectureDate();
                syllabusIsLocked = syllabus.isLocked();
                syllabusIsLocked2 = syllabus.isLocked();
            }
            if((dirtyFlags & 0x30L) != 0) {
                if(syllabusIsLocked2) {
                        dirtyFlags |= 0x222080L;
                }
                else {
                        dirtyFlags |= 0x111040L;
                }
            }
            // Built even when the date is null; whether lastViewedTV shows it is decided
            // separately by CommonUtils.isNullOrEmpty below.
            viewJavaLangStringViewViewsViewLastViewedLectureDate = "| Viewed: " + syllabusLastViewedLectureDate;
            // read CommonUtils.isNullOrEmpty(syllabus.lastViewedLectureDate)
            boolean viewLastViewedLectureDateViewIsEmpty = com.garritec.util.CommonUtils.isNullOrEmpty(syllabusLastViewedLectureDate);
            // read (syllabus.isLocked) ? (@string/fa_lock) : (@string/fa_play_media)
            lecturePlayIcon = (syllabusIsLocked2) ? (playVideo.getResources().getString(com.garritec.R.string.fa_lock)) : (playVideo.getResources().getString(com.garritec.R.string.fa_play_media));
            // Locked rows get the fa_lock text in grey_a7b1c2, and unlocked rows get fa_play_media
            // in button_background_color_default. The progress icon font (fa_light or fa_regular)
            // and the bar background switch on the same flag.
            playVideoTextColor = getColorFromResource(playVideo, (syllabusIsLocked2) ? (com.garritec.R.color.grey_a7b1c2) : (com.garritec.R.color.button_background_color_default));
            // read (syllabus.isLocked) ? (@string/fa_light) : (@string/fa_regular)
            fontIcon = (syllabusIsLocked2) ? (progressIcon.getResources().getString(com.garritec.R.string.fa_light)) : (progressIcon.getResources().getString(com.garritec.R.string.fa_regular));
            videoProgressBarColor = getColorFromResource(videoProgressBar, (syllabusIsLocked2) ? (com.garritec.R.color.grey_F5F5F5) : (com.garritec.R.color.blue_e3f1fc));
            if((dirtyFlags & 0x30L) != 0) {
                if(viewLastViewedLectureDateViewIsEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x30L) != 0) {
                if(!syllabusIsLocked) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            lastViewedTVVisibility = (viewLastViewedLectureDateViewIsEmpty) ? (View.GONE) : (View.VISIBLE);
            // read (syllabus.isLocked) ? (View.GONE) : (View.VISIBLE)
            syllabusIsLockedViewVISIBLEElseViewInt0 = (!syllabusIsLocked) ? (View.VISIBLE) : (View.GONE);
        }

        // Either margin bit means the margin is being recomputed, so the level is unboxed, with
        // null becoming 0; only the parent branch (0x800000) subtracts one. Example: level 3 gives
        // margin 2 with the parent flag true and 3 with it false, and a null level with the flag
        // true gives -1.
        if ((dirtyFlags & 0xc00000L) != 0) {
            // read safeUnbox(syllabusLevel)
            syllabusLevelSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(syllabusLevel);
            if ((dirtyFlags & 0x800000L) != 0) {
                syllabusLevelMinusOne = syllabusLevelSafeUnbox - 1;
            }
        }
        // The name is read only when the label takes its parent branch; otherwise the
        // lectureFirstCaps string is loaded and getName is never called.
        java.lang.String syllabusName = ((dirtyFlags & 0x80000L) != 0 && syllabus != null) ? syllabus.getName() : null;
        if ((dirtyFlags & 0x38L) != 0) {
            // read (lectureDetailsAsParent) ? (syllabus.name) : (@string/lectureFirstCaps)
            lectureLabelText = (lectureDetailsAsParentSafeUnbox) ? (syllabusName) : (lectureLabel.getResources().getString(com.garritec.R.string.lectureFirstCaps));
        }
        // read (lectureDetailsAsParent) ? (syllabusLevel - 1) : (syllabusLevel)
        int lectureProgressLayoutLeftMargin = ((dirtyFlags & 0x2aL) != 0) ? ((lectureDetailsAsParentSafeUnbox) ? (syllabusLevelMinusOne) : (syllabusLevelSafeUnbox)) : 0;

        // Views are written only for the groups whose bits are set, so a change to one input
        // leaves unrelated views untouched.
        if ((dirtyFlags & 0x30L) != 0) {
            // The whole included download row is hidden for a locked syllabus and shown otherwise.
            this.downloadLayout.getRoot().setVisibility(syllabusIsLockedViewVISIBLEElseViewInt0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastViewedTV, viewJavaLangStringViewViewsViewLastViewedLectureDate);
            this.lastViewedTV.setVisibility(lastViewedTVVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playVideo, lecturePlayIcon);
            this.playVideo.setTextColor(playVideoTextColor);
            com.garritec.adapters.CustomBindingAdapter.setFontTypeface(this.progressIcon, fontIcon);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.videoProgressBar, androidx.databinding.adapters.Converters.convertColorToDrawable(videoProgressBarColor));
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // Mask 0x24: a new lecture or a full invalidation passes the lecture to the included
            // layout, which applies it when executeBindingsOn runs below.
            this.downloadLayout.setLecture(downloadableLectureObj);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lectureLabel, lectureLabelText);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            // The computed level value is passed to setThemisSyllabusStartMargin unchanged; this
            // row does no further scaling of it.
            com.garritec.adapters.CustomBindingAdaptersKotlin.setThemisSyllabusStartMargin(this.lectureProgressLayout, lectureProgressLayoutLeftMargin);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.progressIcon.setVisibility(syllabusLevelIconVisibility);
        }
        // Runs last, so the lecture handed over above reaches the included layout's views in this
        // same pass.
        executeBindingsOn(downloadLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): downloadLayout
        flag 1 (0x2L): syllabusLevel
        flag 2 (0x4L): downloadableLectureObj
        flag 3 (0x8L): lectureDetailsAsParent
        flag 4 (0x10L): syllabus
        flag 5 (0x20L): null
    flag mapping end*/
}
