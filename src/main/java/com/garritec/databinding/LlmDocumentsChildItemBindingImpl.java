/*
 * Binds one document row by putting a name into its text view. The name comes from whichever of
 * two untyped variables, a resource file or a syllabus entry, was set most recently. Each setter
 * stores its value, records which kind came last, raises a dirty bit and requests a rebind.
 * executeBindings later takes the bits under the lock and writes the text once. invalidateAll
 * raises its own bit, so the first pass writes the text even if neither variable is ever set.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class LlmDocumentsChildItemBindingImpl extends LlmDocumentsChildItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each view id maps to its slot in the array that mapBindings fills; the root always takes
        // slot 0.
        sViewsWithIds.put(com.garritec.R.id.fileContainer, 1);
        sViewsWithIds.put(com.garritec.R.id.fileTypeIcon, 2);
        sViewsWithIds.put(com.garritec.R.id.fileTypeName, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LlmDocumentsChildItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are four slots: the root at 0 and the three id-mapped views at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LlmDocumentsChildItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root's tag is cleared above and then pointed at this binding here.
        setRootTag(root);
        // Queues the first pass, so the text is written even before any variable arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is raised only here, and it falls inside the 0x7 mask that executeBindings
                // tests.
                mDirtyFlags = 0x4L;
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
        // Both variables are typed as Object, so any value is accepted here; the instanceof checks
        // in executeBindings decide what is read from it.
        if (BR.resourceFile == variableId) {
            setResourceFile((Object) variable);
        }
        else if (BR.syllabus == variableId) {
            setSyllabus((Object) variable);
        }
        else {
            variableSet = false;
        }
            // Returns false for any other id, so the caller can tell that this layout has no such
            // variable.
            return variableSet;
    }

    public void setResourceFile(@Nullable Object ResourceFile) {
        this.mResourceFile = ResourceFile;
        // Clearing the flag lets this file's title win over a syllabus entry set earlier. For
        // example, setSyllabus(s) then setResourceFile(r) shows r's title.
        this.mSyllabusLast = false;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.resourceFile);
        super.requestRebind();
    }

    public void setSyllabus(@Nullable Object Syllabus) {
        this.mSyllabus = Syllabus;
        // Setting the flag makes the entry's name win even if a resource file was set before it.
        this.mSyllabusLast = true;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.syllabus);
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
            // Copying and zeroing the bits under the lock means a setter that runs during this
            // pass raises bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Object resourceFile = mResourceFile;
        java.lang.Object syllabus = mSyllabus;
        java.lang.String fileName = null;

        // Any of the three bits rewrites the text. If neither variable has the expected type,
        // fileName stays null and the text is emptied.
        if ((dirtyFlags & 0x7L) != 0) {

                // read the document's title: the entry the row was last given (a resource file's title or a
                // syllabus entry's name; the adapter sets one of them per row)
                if (mSyllabusLast && syllabus instanceof com.garritec.bean.Syllabus) {
                    fileName = ((com.garritec.bean.Syllabus) syllabus).getName();
                }
                else if (resourceFile instanceof com.garritec.bean.ResourceFileKotlin) {
                    fileName = ((com.garritec.bean.ResourceFileKotlin) resourceFile).getFileTitle();
                }
                else if (syllabus instanceof com.garritec.bean.Syllabus) {
                    // Reached when the resource file came last but is not a ResourceFileKotlin,
                    // for example null. A Syllabus then still supplies the name.
                    fileName = ((com.garritec.bean.Syllabus) syllabus).getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileTypeName, fileName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    // whether the syllabus entry was given after the resource file
    private boolean mSyllabusLast = false;
}
