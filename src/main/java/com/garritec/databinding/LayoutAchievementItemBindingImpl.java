/*
 * Binds one achievement row. Slot 0 is the root LinearLayout, slot 1 an ImageView for the icon,
 * and slots 2 and 3 text views for title and description. All are found by tag, since no id table
 * is used. setAchievement sets dirty bit 0x1 and invalidateAll sets 0x2. executeBindings takes and
 * clears the flags under the lock, reads title, description and the icon chosen by isActive, then
 * pushes them to the three views.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class LayoutAchievementItemBindingImpl extends LayoutAchievementItemBinding  {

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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView2;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView3;

    public LayoutAchievementItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count: the root plus three tagged child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutAchievementItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        if (BR.achievement == variableId) {
            // The cast throws ClassCastException if a non-Achievement object is passed under
            // BR.achievement.
            setAchievement((com.garritec.bean.Achievement) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAchievement(@Nullable com.garritec.bean.Achievement Achievement) {
        this.mAchievement = Achievement;
        synchronized(this) {
            // Set after the field is written, so a rebind that sees this bit also sees the new
            // achievement.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.achievement);
        super.requestRebind();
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
        // Copy and reset under the lock. A change arriving during the rest of the pass sets a flag
        // again and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.bean.Achievement achievement = mAchievement;
        java.lang.String achievementTitle = null;
        java.lang.String achievementDescription = null;
        int achievementIconResId = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null achievement leaves title and description null and the icon id 0, so the
                // views below are cleared. Otherwise isActive picks the icon: true gives
                // getActiveIconResId, false gives getInactiveIconResId.
                if (achievement != null) {
                    // read achievement.title
                    achievementTitle = achievement.getTitle();
                    // read achievement.description
                    achievementDescription = achievement.getDescription();
                    // read achievement.isActive ? achievement.activeIconResId : achievement.inactiveIconResId
                    achievementIconResId = (achievement.isActive()) ? (achievement.getActiveIconResId()) : (achievement.getInactiveIconResId());
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            // the badge, earned or not yet, with its name and what earns it
            if (achievementIconResId != 0) {
                // 0 is never a valid resource id, so it marks the no-icon case. In that case the
                // else branch clears the drawable rather than leaving the previous row's icon.
                this.mboundView1.setImageResource(achievementIconResId);
            } else {
                this.mboundView1.setImageDrawable(null);
            }
            // TextViewBindingAdapter.setText skips the call when the text is unchanged, which
            // avoids needless layout work on repeated rebinds.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, achievementTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, achievementDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
