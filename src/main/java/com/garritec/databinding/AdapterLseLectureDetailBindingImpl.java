/*
 * Binds one lecture row of an LSE detail list: it shows the row index and a lecture name, and
 * hosts two included download icon layouts whose bindings it drives. Setters store a variable, set
 * a dirty bit and request a rebind. executeBindings reads those bits, updates only the views whose
 * inputs changed, then runs both included bindings. Invalidation, pending checks and the lifecycle
 * owner are all passed on to the included bindings so they keep in step with the row.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class AdapterLseLectureDetailBindingImpl extends AdapterLseLectureDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root, slot 0, includes download_icons_layout twice, at slots 1 and 2, out of 11
        // slots in all.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"download_icons_layout", "download_icons_layout"},
            new int[] {1, 2},
            new int[] {com.garritec.R.layout.download_icons_layout, com.garritec.R.layout.download_icons_layout});
        // Views with ids go to slots 3 and 5 to 9. Slot 10 has no id and is found through its
        // binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.durationWatched, 3);
        sViewsWithIds.put(com.garritec.R.id.lecture_label, 5);
        sViewsWithIds.put(com.garritec.R.id.lectureName, 6);
        sViewsWithIds.put(com.garritec.R.id.mainTitleLayout, 7);
        sViewsWithIds.put(com.garritec.R.id.playLecture, 8);
        sViewsWithIds.put(com.garritec.R.id.videoProgressbar, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView10;

    public AdapterLseLectureDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AdapterLseLectureDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing here is observed, which is why onFieldChange has
        // no cases.
        super(bindingComponent, root, 0
            , (com.garritec.databinding.DownloadIconsLayoutBinding) bindings[1]
            , (com.garritec.databinding.DownloadIconsLayoutBinding) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.ProgressBar) bindings[9]
            );
        // mboundView10 is private to this class, so only executeBindings writes it; clearing its
        // tag drops the marker used to find it.
        this.mboundView10 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[10];
        this.mboundView10.setTag(null);
        // Registers the included bindings as children of this one, so they are rebound along with
        // the row.
        setContainedBinding(this.downloadLayout);
        setContainedBinding(this.downloadLayoutActive);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-pass bit. Both included bindings are also invalidated so that a
                // full rebind reaches the download icons.
                mDirtyFlags = 0x20L;
        }
        downloadLayout.invalidateAll();
        downloadLayoutActive.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row counts as pending while either included layout still has work, even when no bits
        // are set here.
        if (downloadLayout.hasPendingBindings()) {
            return true;
        }
        if (downloadLayoutActive.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.hasThirdDivision == variableId) {
            // Casting to boolean unboxes the value, so a null for any of the three boolean
            // variables throws NullPointerException instead of storing false.
            setHasThirdDivision((boolean) variable);
        }
        else if (BR.index == variableId) {
            setIndex((String) variable);
        }
        else if (BR.isActive == variableId) {
            setIsActive((boolean) variable);
        }
        else if (BR.isTablet == variableId) {
            setIsTablet((boolean) variable);
        }
        else if (BR.lecture == variableId) {
            setLecture((com.garritec.bean.Lecture) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHasThirdDivision(boolean HasThirdDivision) {
        this.mHasThirdDivision = HasThirdDivision;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hasThirdDivision);
        super.requestRebind();
    }

    /**
     * Sets 0x2, which executeBindings combines with 0x20 in the 0x22 mask for the index text.
     */
    public void setIndex(@Nullable String Index) {
        this.mIndex = Index;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }

    public void setIsActive(boolean IsActive) {
        this.mIsActive = IsActive;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isActive);
        super.requestRebind();
    }

    public void setIsTablet(boolean IsTablet) {
        this.mIsTablet = IsTablet;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isTablet);
        super.requestRebind();
    }

    /**
     * Sets 0x10, which executeBindings combines with 0x20 in the 0x30 mask for the lecture name.
     */
    public void setLecture(@Nullable com.garritec.bean.Lecture Lecture) {
        this.mLecture = Lecture;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.lecture);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        downloadLayout.setLifecycleOwner(lifecycleOwner);
        downloadLayoutActive.setLifecycleOwner(lifecycleOwner);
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
        synchronized(this) {
            // Copied and cleared under the lock, so a setter that runs during this pass leaves a
            // bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String index = mIndex;
        com.garritec.bean.Lecture lecture = mLecture;
        java.lang.String lectureName = null;
        // Only a new lecture or a full pass recomputes the name. For example, setIndex alone sets
        // 0x2, and 0x2 & 0x30 is zero, so the name view is left as it was.
        if ((dirtyFlags & 0x30L) != 0) {
                // A null or empty level-3 name falls back to the sub-division name, and a null
                // lecture leaves the name null, which is then written as the text.
                if (lecture != null) {
                    // read lecture.level3DivisionName, else lecture.subDivisionName (as the adapter's search shows it)
                    lectureName = lecture.getLevel3DivisionName() != null && !lecture.getLevel3DivisionName().isEmpty()
                            ? lecture.getLevel3DivisionName() : lecture.getSubDivisionName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x22L) != 0) {
            this.mboundView10.setText(index);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lectureName, lectureName);
        }
        // Both included bindings run on every pass, whatever bits were set here, so their own
        // pending changes are applied together with the row.
        executeBindingsOn(downloadLayout);
        executeBindingsOn(downloadLayoutActive);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
