/*
 * Implements the lesson-row binding by turning the lesson and the current-lesson flag into the
 * included tag's visibility, text and colors. Setters store a value, set a dirty bit and request a
 * rebind. On that rebind, executeBindings reads and clears the bits and recomputes only the
 * outputs that depend on the changed inputs. The included tag binding is registered as a contained
 * binding, so invalidation, pending-binding checks, lifecycle owner and execution are all
 * forwarded to it. All reads and writes of the dirty bits happen inside synchronized(this).
 */
package com.garritec.databinding;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garritec.BR;
import com.garritec.R;
import com.garritec.bean.Syllabus;

public class AdapterInteractiveUbookLectureListBindingImpl extends AdapterInteractiveUbookLectureListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The layout has 9 bound slots. Slot 0 is the root, slot 1 is the include, and slots 2 to
        // 8 hold the views that have ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Tells mapBindings that slot 1 inside root slot 0 is an include of lecture_tag_view, so
        // it yields a LectureTagViewBinding rather than a plain view.
        sIncludes.setIncludes(0, 
            new String[] {"lecture_tag_view"},
            new int[] {1},
            new int[] {R.layout.lecture_tag_view});
        // Maps view ids to slots. For example, R.id.actionBtn goes to slot 8, which the
        // constructor casts to CustomTextView for actionBtn.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.nowStudyingTv, 3);
        sViewsWithIds.put(R.id.lecture_duration_layout, 4);
        sViewsWithIds.put(R.id.lecture_duration_icon, 5);
        sViewsWithIds.put(R.id.lecture_duration, 6);
        sViewsWithIds.put(R.id.lock_icon, 7);
        sViewsWithIds.put(R.id.actionBtn, 8);
    }

    // flag 0 (0x1L): ubookNewTagInfoLayout
    // flag 1 (0x2L): isCurrentLessonNewTag
    // flag 2 (0x4L): lesson
    // flag 3 (0x8L): null
    private long mDirtyFlags = -1L;

    public AdapterInteractiveUbookLectureListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns an array indexed by the slot
        // numbers above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AdapterInteractiveUbookLectureListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed field, the included binding, which reports
        // changes as local field id 0.
        super(bindingComponent, root, 1
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.databinding.LectureTagViewBinding) bindings[1]
            );
        // Clears the layout tag on the root view before setRootTag stores this binding on it, so a
        // later bind() on the same view can find this binding.
        this.interactiveUbookDetailItemView.setTag(null);
        // Registers the included binding so that its changes reach onFieldChange with id 0.
        setContainedBinding(this.ubookNewTagInfoLayout);
        setRootTag(root);
        // Marks everything dirty so that the first frame binds all values, even before any setter
        // is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the "everything" bit. Every block in executeBindings tests a mask that
                // includes it, so all outputs are recomputed.
                mDirtyFlags = 0x8L;
        }
        ubookNewTagInfoLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts, so callers waiting for a settled view
        // also wait for the tag layout.
        if (ubookNewTagInfoLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isCurrentLessonNewTag == variableId) {
            setIsCurrentLessonNewTag((Boolean) variable);
        }
        else if (BR.lesson == variableId) {
            setLesson((com.garritec.bean.Syllabus) variable);
        }
        else {
            // An unknown BR id leaves all state untouched and returns false, so generic callers
            // can tell that the variable does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsCurrentLessonNewTag(@Nullable Boolean IsCurrentLessonNewTag) {
        this.mIsCurrentLessonNewTag = IsCurrentLessonNewTag;
        synchronized(this) {
            // Bit 0x2 falls only in the 0xe mask, so a change to this flag alone recomputes the
            // tag's visibility but not its label or colors.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isCurrentLessonNewTag);
        super.requestRebind();
    }
    public void setLesson(@Nullable Syllabus Lesson) {
        this.mLesson = Lesson;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.lesson);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        ubookNewTagInfoLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included tag binding. No other ids are registered, so
                // everything else returns false.
                return onChangeUbookNewTagInfoLayout((com.garritec.databinding.LectureTagViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUbookNewTagInfoLayout(LectureTagViewBinding UbookNewTagInfoLayout, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change marks the include dirty. Bit 0x1 matches neither 0xe nor
            // 0xc, so it leads only to executeBindingsOn at the end.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are snapshotted and cleared under the lock, so a setter that runs during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isCurrentLessonNewTag = mIsCurrentLessonNewTag;
        com.garritec.bean.Syllabus lesson = mLesson;
        java.lang.String tagLabel = null;
        int tagVisibility = 0;
        int tagBgColor = 0;
        int tagTextColor = 0;
        boolean lessonHasTag = false;

        // 0xe means the flag (0x2), the lesson (0x4) or a full invalidation (0x8) changed. Any of
        // these means the tag state must be reread.
        if ((dirtyFlags & 0xeL) != 0) {
            java.lang.Boolean lessonIsNewTag = null;
            if (lesson != null) {
                // read lesson.isNewTag
                lessonIsNewTag = lesson.isNewTag();
            }
            // the tag exists as soon as the lesson is either new or modified
            lessonHasTag = lessonIsNewTag != null;
            if (lessonHasTag) {
                // The high bits such as 0x200 and 0x100 live only in the local copy and carry
                // intermediate results to the later blocks.
                dirtyFlags |= 0x200L;
            }
            else {
                dirtyFlags |= 0x100L;
            }
            // Label and colors depend only on the lesson, so they are skipped when just the flag
            // changed. For example, dirtyFlags 0x2 fails this test.
            if ((dirtyFlags & 0xcL) != 0) {
                // A null isNewTag unboxes as false, so a lesson with no tag value is styled as
                // modified.
                boolean isNewTag = ViewDataBinding.safeUnbox(lessonIsNewTag);
                if (isNewTag) {
                    dirtyFlags |= 0x20a0L;
                }
                else {
                    dirtyFlags |= 0x1050L;
                }
                // A new lesson gets new_tag_background_color, and any other lesson gets
                // blue_DAE9FF.
                tagBgColor = getColorFromResource(getRoot(), isNewTag ? R.color.new_tag_background_color : R.color.blue_DAE9FF);
                tagTextColor = isNewTag ? getColorFromResource(getRoot(), R.color.new_tag_text_color)
                        : getColorFromResource(getRoot(), R.color.blue_0040A1);
                Resources resources = getRoot().getResources();
                tagLabel = resources.getString(isNewTag ? R.string.new_string : R.string.modified);
            }
        }

        // the tag is hidden for the lesson currently being studied
        boolean showTag = (dirtyFlags & 0x200L) != 0 && !ViewDataBinding.safeUnbox(isCurrentLessonNewTag);
        if ((dirtyFlags & 0xeL) != 0) {
            // With no tag value the tag is always hidden, whatever the current-lesson flag says.
            if (!lessonHasTag) {
                showTag = false;
            }
            if (showTag) {
                dirtyFlags |= 0x800L;
            }
            else {
                dirtyFlags |= 0x400L;
            }
            // INVISIBLE rather than GONE, so the row keeps the tag's space and the neighbouring
            // views do not shift.
            tagVisibility = showTag ? View.VISIBLE : View.INVISIBLE;
        }

        if ((dirtyFlags & 0xeL) != 0) {
            // Visibility is set on the included layout's root view, not through a variable of the
            // tag binding.
            ubookNewTagInfoLayout.getRoot().setVisibility(tagVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // If only the flag changed, this block is skipped, so the previously bound label and
            // colors stay in place.
            ubookNewTagInfoLayout.setTextLabel(tagLabel);
            ubookNewTagInfoLayout.setTextColor(tagTextColor);
            ubookNewTagInfoLayout.setBgColor(tagBgColor);
            // The icon shows whenever the lesson has a tag value, even while the tag itself is
            // hidden for the current lesson.
            ubookNewTagInfoLayout.setIsTagIconVisible(lessonHasTag);
        }
        // Runs the included binding now, so its new label and colors apply in the same pass.
        executeBindingsOn(ubookNewTagInfoLayout);
    }
}
