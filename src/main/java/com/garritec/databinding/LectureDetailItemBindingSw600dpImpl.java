/*
 * Binds the wide-screen lecture detail row. It maps 27 views of the inflated layout into fixed
 * slots, and one of those slots holds an included download-icons binding. It then pushes five
 * variables into those views. Each setter stores its value, raises one bit in mDirtyFlags and asks
 * for a rebind. executeBindings later copies and clears those bits under the object's lock and
 * updates only the views whose bits were raised. The included binding is invalidated, checked for
 * pending work, given the lifecycle owner and executed together with this one.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class LectureDetailItemBindingSw600dpImpl extends LectureDetailItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Capacity 27 matches the array size that the public constructor passes to mapBindings, so
        // slots run from 0 to 26.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(27);
        // Declares the one include: inside the root at index 0, download_icons_layout fills slot
        // 7, which the constructor casts to DownloadIconsLayoutBinding.
        sIncludes.setIncludes(0, 
            new String[] {"download_icons_layout"},
            new int[] {7},
            new int[] {com.garritec.R.layout.download_icons_layout});
        // Slot 7 is absent here because the include fills it, and slots 0, 25 and 26 are also not
        // listed by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.attemptedMCQCount, 1);
        sViewsWithIds.put(com.garritec.R.id.attemptedTBSCount, 2);
        sViewsWithIds.put(com.garritec.R.id.chapterDetailLayout, 3);
        sViewsWithIds.put(com.garritec.R.id.chapterNameTV, 4);
        sViewsWithIds.put(com.garritec.R.id.checkIcon, 5);
        sViewsWithIds.put(com.garritec.R.id.dividerLine, 6);
        sViewsWithIds.put(com.garritec.R.id.expandCollapseArrow, 8);
        sViewsWithIds.put(com.garritec.R.id.lectureLastViewed, 9);
        sViewsWithIds.put(com.garritec.R.id.lecturePlayIcon, 10);
        sViewsWithIds.put(com.garritec.R.id.lectureSection, 11);
        sViewsWithIds.put(com.garritec.R.id.lectureTitle, 12);
        sViewsWithIds.put(com.garritec.R.id.lectureVideoProgressBar, 13);
        sViewsWithIds.put(com.garritec.R.id.lockTV, 14);
        sViewsWithIds.put(com.garritec.R.id.mcqBarGraph, 15);
        sViewsWithIds.put(com.garritec.R.id.mcqSection, 16);
        sViewsWithIds.put(com.garritec.R.id.mcqTitle, 17);
        sViewsWithIds.put(com.garritec.R.id.remainingMins, 18);
        sViewsWithIds.put(com.garritec.R.id.startMCQ, 19);
        sViewsWithIds.put(com.garritec.R.id.startTBS, 20);
        sViewsWithIds.put(com.garritec.R.id.subListLayout, 21);
        sViewsWithIds.put(com.garritec.R.id.tbsBarGraph, 22);
        sViewsWithIds.put(com.garritec.R.id.tbsSection, 23);
        sViewsWithIds.put(com.garritec.R.id.tbsTitle, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView25;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView26;

    /**
     * mapBindings walks the tree under root once and returns the 27-slot array, indexed as
     * declared above, which the private constructor unpacks.
     */
    public LectureDetailItemBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private LectureDetailItemBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields; nothing is registered here, which is why
        // onFieldChange has no cases. The casts follow the superclass parameter order, and a slot
        // holding another view type throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.view.View) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (android.view.View) bindings[6]
            , (com.garritec.databinding.DownloadIconsLayoutBinding) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (android.widget.ProgressBar) bindings[13]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[17]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[18]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[19]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[24]
            );
        this.mboundView25 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[25];
        this.mboundView26 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[26];
        this.mboundView25.setTag(null);
        this.mboundView26.setTag(null);
        // This must come after super, which has just assigned downloadLayout from slot 7.
        setContainedBinding(this.downloadLayout);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with the 0x20 bit, so the first pass
        // fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x20 alone refreshes everything, because every mask in executeBindings
                // (0x21, 0x28, 0x30, 0x22, 0x24) includes it.
                mDirtyFlags = 0x20L;
        }
        // The included binding keeps its own dirty state, separate from mDirtyFlags, so it is
        // invalidated separately.
        downloadLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The binding counts as pending while either its own bits or the included binding's work
        // is outstanding.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (downloadLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unhandled id returns false so the caller can tell the layout has no such variable. A
        // value of the wrong class for a known id fails at the cast.
        boolean variableSet = true;
        if (BR.lecture == variableId) {
            setLecture((com.garritec.bean.Lecture) variable);
        }
        else if (BR.mcqCorrectText == variableId) {
            setMcqCorrectText((String) variable);
        }
        else if (BR.tbsCorrectText == variableId) {
            setTbsCorrectText((String) variable);
        }
        else if (BR.isDownloadEnabled == variableId) {
            setIsDownloadEnabled((Boolean) variable);
        }
        else if (BR.isLectureOnlySubscription == variableId) {
            setIsLectureOnlySubscription((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bits: 0x1 lecture, 0x2 mcqCorrectText, 0x4 tbsCorrectText, 0x8 isDownloadEnabled and 0x10
     * isLectureOnlySubscription. Each setter ORs in its bit under the lock, then notifies and
     * schedules the rebind.
     */
    public void setLecture(@Nullable com.garritec.bean.Lecture Lecture) {
        this.mLecture = Lecture;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.lecture);
        super.requestRebind();
    }

    public void setMcqCorrectText(@Nullable String McqCorrectText) {
        this.mMcqCorrectText = McqCorrectText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.mcqCorrectText);
        super.requestRebind();
    }

    public void setTbsCorrectText(@Nullable String TbsCorrectText) {
        this.mTbsCorrectText = TbsCorrectText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.tbsCorrectText);
        super.requestRebind();
    }

    public void setIsDownloadEnabled(@Nullable Boolean IsDownloadEnabled) {
        this.mIsDownloadEnabled = IsDownloadEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isDownloadEnabled);
        super.requestRebind();
    }

    public void setIsLectureOnlySubscription(@Nullable Boolean IsLectureOnlySubscription) {
        this.mIsLectureOnlySubscription = IsLectureOnlySubscription;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isLectureOnlySubscription);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        downloadLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setter running during this pass
        // raises a fresh bit for the next pass instead of having it lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.bean.Lecture lecture = mLecture;
        String mcqCorrectText = mMcqCorrectText;
        String tbsCorrectText = mTbsCorrectText;
        Boolean isDownloadEnabled = mIsDownloadEnabled;
        Boolean isLectureOnlySubscription = mIsLectureOnlySubscription;
        String lectureTopicName = null;
        int downloadVisibility = 0;
        int questionSectionsVisibility = 0;
        // For example, after setLecture alone dirtyFlags is 0x1, so only the 0x21 mask matches.
        // Only the title and the download layout's lecture are refreshed.
        if ((dirtyFlags & 0x21L) != 0) {
            // read lecture.topicName
            lectureTopicName = lecture != null ? lecture.getTopicName() : null;
        }
        // safeUnbox turns a null Boolean into false, so a null isDownloadEnabled gives null →
        // false → GONE.
        if ((dirtyFlags & 0x28L) != 0) {
            // read safeUnbox(isDownloadEnabled) ? View.VISIBLE : View.GONE
            downloadVisibility = androidx.databinding.ViewDataBinding.safeUnbox(isDownloadEnabled) ? View.VISIBLE : View.GONE;
        }
        // A null flag unboxes to false here, leaving both sections VISIBLE until the flag is true.
        if ((dirtyFlags & 0x30L) != 0) {
            // read safeUnbox(isLectureOnlySubscription) ? View.GONE : View.VISIBLE (a lecture-only course has no tests)
            questionSectionsVisibility = androidx.databinding.ViewDataBinding.safeUnbox(isLectureOnlySubscription) ? View.GONE : View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x21L) != 0) {
            // Values are computed first and written in a second pass with the same masks. A null
            // lecture sets the title text to null and hands null to the included binding.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lectureTitle, lectureTopicName);
            this.downloadLayout.setLecture(lecture);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // Visibility is applied to the included layout's root, so all its icons hide or show
            // together.
            this.downloadLayout.getRoot().setVisibility(downloadVisibility);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Both sections share one computed value, so they always change together.
            this.mcqSection.setVisibility(questionSectionsVisibility);
            this.tbsSection.setVisibility(questionSectionsVisibility);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.mboundView25.setText(mcqCorrectText);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.mboundView26.setText(tbsCorrectText);
        }
        // The included binding runs last, after its lecture and root visibility have been set
        // above.
        executeBindingsOn(downloadLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
