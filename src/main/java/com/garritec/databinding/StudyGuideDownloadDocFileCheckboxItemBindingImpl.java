/*
 * Binds one DownloadableFile to the row's check box, showing its title and checked state. setFile
 * stores the file, sets dirty bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2.
 * executeBindings takes and clears the flags under the object lock, and if either bit is set it
 * writes the title and selection into the check box. The dirty flags are the state shared between
 * setters and the binding pass, so every read and write of them is synchronized.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class StudyGuideDownloadDocFileCheckboxItemBindingImpl extends StudyGuideDownloadDocFileCheckboxItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts the check box in slot 1 of the bindings array; slot 0 is the root LinearLayout.
        sViewsWithIds.put(com.garritec.R.id.fileCheckbox, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StudyGuideDownloadDocFileCheckboxItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for two slots: the root and the check box.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private StudyGuideDownloadDocFileCheckboxItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes the views even if setFile is never
        // called; with no file the box shows null text, unchecked.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, yet a pending 0x1 is not lost in effect, because
                // executeBindings tests both bits with mask 0x3.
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
        if (BR.file == variableId) {
            // A value that is not a DownloadableFile throws ClassCastException; null passes.
            setFile((com.garritec.bean.DownloadableFile) variable);
        }
        else {
            // An unknown id gives false instead of an exception.
            variableSet = false;
        }
            return variableSet;
    }

    public void setFile(@Nullable com.garritec.bean.DownloadableFile File) {
        this.mFile = File;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.file);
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared while the lock is held, so a setFile that races this pass sets
            // fresh bits and triggers another rebind.
            mDirtyFlags = 0;
        }
        com.garritec.bean.DownloadableFile file = mFile;
        java.lang.String fileTitle = null;
        boolean fileIsSelected = false;

        // Mask 0x3 joins the setFile bit and the invalidate bit; for example flags 0x1 give 0x1 &
        // 0x3 = 1, so both views are written.
        if ((dirtyFlags & 0x3L) != 0) {
            // The row's check box shows the file's title and its selection.
            if (file != null) {
                fileTitle = file.getTitle();
                fileIsSelected = file.isSelected();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileCheckbox, fileTitle);
            // The title and the selection are read once per pass, and nothing is registered to
            // watch the file, so later changes inside it show only after setFile or invalidateAll
            // runs again.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.fileCheckbox, fileIsSelected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
