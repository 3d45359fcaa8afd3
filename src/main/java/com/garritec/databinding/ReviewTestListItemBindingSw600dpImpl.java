/*
 * Runs the same binding for review_test_list_item as ReviewTestListItemBindingImpl, with the same
 * nine-slot mapping, the same eight setters and dirty bits, and the same executeBindings. The
 * constructor hands slots 1 to 8 to the parent, clears the tags of the five data-driven views and
 * requests the first full pass with 0x100. Setters and onFieldChange mark bits, and
 * executeBindings copies and clears them under the lock. It then refreshes texts on 0x10,
 * subDivTxt visibility on 0x4, corrAvgTxt visibility on 0x80 and the detail section on 0x1, each
 * also on 0x100. Changes to the mapping or flags should match the other class.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class ReviewTestListItemBindingSw600dpImpl extends ReviewTestListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Same slot numbers as the other implementation; they must match the casts in the
        // constructor.
        sViewsWithIds.put(com.garritec.R.id.questionAndExplanationBtn, 1);
        sViewsWithIds.put(com.garritec.R.id.questionDetailImg, 2);
        sViewsWithIds.put(com.garritec.R.id.reviewTestLayout, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ReviewTestListItemBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, sized for the root, the three views by id and the five views the layout
        // marks for binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ReviewTestListItemBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Count 1 gives isExplanationVisible its registration slot 0; null goes to the six view
        // fields with no slot.
        super(bindingComponent, root, 1
            , null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , null
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , null
            , null
            , null
            );
        // Clears the tags mapBindings read to place these five views.
        this.corrAvgTxt.setTag(null);
        this.mainDivTxt.setTag(null);
        this.mqIdTxt.setTag(null);
        this.questionDetailLayout.setTag(null);
        this.subDivTxt.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets 0x100 and schedules the first pass that fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the bit above all eight variable bits; each update block in
                // executeBindings tests it.
                mDirtyFlags = 0x100L;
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
        // Returns false for an id not listed; null for isClientNeedsAllowed,
        // isSkillsPassageTypesAllowed or isCorrAvgAllowed throws on unboxing.
        boolean variableSet = true;
        if (BR.isExplanationVisible == variableId) {
            setIsExplanationVisible((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.isSearchMode == variableId) {
            setIsSearchMode((Boolean) variable);
        }
        else if (BR.isSystemAllowed == variableId) {
            setIsSystemAllowed((Boolean) variable);
        }
        else if (BR.isTopicAllowed == variableId) {
            setIsTopicAllowed((Boolean) variable);
        }
        else if (BR.isClientNeedsAllowed == variableId) {
            setIsClientNeedsAllowed((boolean) variable);
        }
        else if (BR.isSkillsPassageTypesAllowed == variableId) {
            setIsSkillsPassageTypesAllowed((boolean) variable);
        }
        else if (BR.isCorrAvgAllowed == variableId) {
            setIsCorrAvgAllowed((boolean) variable);
        }
        else if (BR.question == variableId) {
            setQuestion((com.garritec.bean.Question) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsExplanationVisible(@Nullable androidx.databinding.ObservableBoolean IsExplanationVisible) {
        // Re-registers slot 0 on the new observable and drops the old listener, so its later
        // changes arrive in onFieldChange.
        updateRegistration(0, IsExplanationVisible);
        this.mIsExplanationVisible = IsExplanationVisible;
        synchronized(this) {
            // Bit 0x1 refreshes only the detail layout and image, not the texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isExplanationVisible);
        super.requestRebind();
    }

    public void setIsSearchMode(@Nullable Boolean IsSearchMode) {
        this.mIsSearchMode = IsSearchMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isSearchMode);
        super.requestRebind();
    }

    public void setIsSystemAllowed(@Nullable Boolean IsSystemAllowed) {
        this.mIsSystemAllowed = IsSystemAllowed;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isSystemAllowed);
        super.requestRebind();
    }

    public void setIsTopicAllowed(@Nullable Boolean IsTopicAllowed) {
        this.mIsTopicAllowed = IsTopicAllowed;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isTopicAllowed);
        super.requestRebind();
    }

    /**
     * Holds the reference only; edits inside the Question show after setQuestion or invalidateAll
     * is called again, since no listener is placed on it.
     */
    public void setQuestion(@Nullable com.garritec.bean.Question Question) {
        this.mQuestion = Question;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.question);
        super.requestRebind();
    }

    public void setIsClientNeedsAllowed(boolean IsClientNeedsAllowed) {
        this.mIsClientNeedsAllowed = IsClientNeedsAllowed;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.isClientNeedsAllowed);
        super.requestRebind();
    }

    public void setIsSkillsPassageTypesAllowed(boolean IsSkillsPassageTypesAllowed) {
        this.mIsSkillsPassageTypesAllowed = IsSkillsPassageTypesAllowed;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.isSkillsPassageTypesAllowed);
        super.requestRebind();
    }

    /**
     * Bit 0x80 gates corrAvgTxt's visibility while its text still follows the question.
     */
    public void setIsCorrAvgAllowed(boolean IsCorrAvgAllowed) {
        this.mIsCorrAvgAllowed = IsCorrAvgAllowed;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.isCorrAvgAllowed);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The one observable field, isExplanationVisible: a set() arrives as BR._all and marks 0x1.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // True makes the library schedule a rebind for the bit just set.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing inside the lock keeps bits set by a setter during this pass for the next
            // one.
            mDirtyFlags = 0;
        }
        // As the phone row (this layout has no sw600dp file of its own): "[id]" and the subject; opened
        // (isExplanationVisible) it shows the system (when systems are allowed), the others' correct average (when
        // allowed) and the button that opens the question.
        // Flags: 0x1 isExplanationVisible, 0x4 isSystemAllowed, 0x10 question, 0x80 isCorrAvgAllowed, 0x100 all.
        com.garritec.bean.Question question = mQuestion;
        // 0x110 means question or full pass; with only 0x1 set, say after set(true) on the
        // observable, this block is skipped and only the last block runs.
        if ((dirtyFlags & 0x110L) != 0) {
            // Resources come from mqIdTxt's context and serve all four texts.
            android.content.res.Resources res = mqIdTxt.getResources();
            // A null question clears the text; otherwise index 3 is formatted with the
            // open-bracket string, "3" and the close-bracket string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mqIdTxt, question == null ? null
                    : res.getString(com.garritec.R.string.question_index, res.getString(com.garritec.R.string.open_square_bracket),
                    String.valueOf(question.getQuestionIndex()), res.getString(com.garritec.R.string.close_square_bracket)));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mainDivTxt, question == null ? null : question.getSuperDivisionName());
            // Falls back to the not_applicable string when the sub-division name is null or empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(subDivTxt, question == null ? null
                    : com.garritec.util.CommonUtils.isNullOrEmpty(question.getSubDivisionName())
                    ? res.getString(com.garritec.R.string.not_applicable) : question.getSubDivisionName());
            // The percentile is boxed, so 60 becomes Integer 60, and formatted with the
            // percentile-symbol string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(corrAvgTxt, question == null ? null
                    : res.getString(com.garritec.R.string.correct_avg_text, Integer.valueOf(question.getCorrectPercentile()),
                    res.getString(com.garritec.R.string.percentile_symbol)));
        }
        if ((dirtyFlags & 0x104L) != 0) {
            // A null isSystemAllowed unboxes safely to false and hides subDivTxt.
            subDivTxt.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(mIsSystemAllowed) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // Primitive and false until set, which leaves corrAvgTxt GONE.
            corrAvgTxt.setVisibility(mIsCorrAvgAllowed ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            // Null-checked first, so a missing observable reads as closed: the layout is GONE and
            // the image at 0 degrees; open turns the image 180 degrees.
            boolean explanationVisible = mIsExplanationVisible != null && mIsExplanationVisible.get();
            questionDetailLayout.setVisibility(explanationVisible ? View.VISIBLE : View.GONE);
            questionDetailImg.setRotation(explanationVisible ? 180f : 0f);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
