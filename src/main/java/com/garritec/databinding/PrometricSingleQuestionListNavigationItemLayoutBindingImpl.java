/*
 * Binds one question-navigation list item. The item has a question-number text and a mark icon
 * whose text colors follow a color mode, plus one view found by id alone. Setters store the
 * partition or the color mode, set a dirty bit and request a rebind. executeBindings later takes
 * and clears the bits under the object lock and updates only the views whose inputs changed. Bit
 * 0x1 tracks the partition, 0x2 the color mode and 0x4 a full rebind.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garritec.BR;
import com.garritec.R;
import com.garritec.bean.TestQuestionsPartition;
import com.garritec.util.QbankEnumsKotlin;

public class PrometricSingleQuestionListNavigationItemLayoutBindingImpl extends PrometricSingleQuestionListNavigationItemLayoutBinding  {

    /**
     * No included layouts, so mapBindings has no includes to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // answerStatusImgTV has no binding expression and is found by its id. It lands in array
        // slot 3, after the three tagged views in slots 0 to 2.
        sViewsWithIds.put(R.id.answerStatusImgTV, 3);
    }

    public PrometricSingleQuestionListNavigationItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a four-slot array, which the private
        // constructor hands to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PrometricSingleQuestionListNavigationItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            );
        // Clears the tags that mapBindings used to locate each bound view.
        this.markImgTV.setTag(null);
        this.prometricNavigationQuestionButtonLayout.setTag(null);
        this.questionNumberTxt.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the number text and both colors are set even if no
        // setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. The masks 0x5 and 0x6 in executeBindings both
                // include it, so every view update runs.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the full-rebind bit set by the constructor, until
        // executeBindings clears them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for ids this layout does not declare, so the caller can tell the variable was
     * not taken. A value of the wrong type throws ClassCastException from the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.partition == variableId) {
            setPartition((TestQuestionsPartition) variable);
        }
        else if (BR.colorMode == variableId) {
            setColorMode((QbankEnumsKotlin.ColorMode) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPartition(@Nullable TestQuestionsPartition Partition) {
        this.mPartition = Partition;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told of the change. requestRebind then schedules
        // executeBindings instead of updating the views now.
        notifyPropertyChanged(BR.partition);
        super.requestRebind();
    }
    public void setColorMode(@Nullable QbankEnumsKotlin.ColorMode ColorMode) {
        this.mColorMode = ColorMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.colorMode);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the same lock the setters use means a setter that
            // runs during binding leaves a fresh bit for another pass, not a lost change.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.bean.TestQuestionsPartition partition = mPartition;
        boolean colorModeDefaultColorSchemeTextColorColorWhileTextColorBlack = false;
        int markImgTVColor = 0;
        int questionNumberTxtColor = 0;
        com.garritec.util.QbankEnumsKotlin.ColorMode colorMode = mColorMode;
        java.lang.String questionNumberTxtPartitionSequencePartitionInt0 = null;

        // Runs for a new partition or a full rebind. A null partition shows "0", and a partition
        // with sequence 12 shows "12".
        if ((dirtyFlags & 0x5L) != 0) {



                    // read partition.sequence, 0 when partition is null
                    questionNumberTxtPartitionSequencePartitionInt0 = java.lang.String.valueOf((partition != null) ? partition.getSequence() : (int) 0);
        }
        // Only the default-scheme ColorMode constant gives the white text color. Null or any other
        // mode gives black, and both views take the same choice.
        if ((dirtyFlags & 0x6L) != 0) {



                    // read colorMode == PROMETRIC_DEFAULT_COLOR_SCHEME
                    colorModeDefaultColorSchemeTextColorColorWhileTextColorBlack = (colorMode) == (com.garritec.util.QbankEnumsKotlin.ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME);
            if((dirtyFlags & 0x6L) != 0) {
                if(colorModeDefaultColorSchemeTextColorColorWhileTextColorBlack) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read colorMode == PROMETRIC_DEFAULT_COLOR_SCHEME ? @color/text_color_white : @color/black
                questionNumberTxtColor = ((colorModeDefaultColorSchemeTextColorColorWhileTextColorBlack) ? (getColorFromResource(questionNumberTxt, R.color.text_color_white)) : (getColorFromResource(questionNumberTxt, R.color.black)));
                // read colorMode == PROMETRIC_DEFAULT_COLOR_SCHEME ? @color/text_color_white : @color/black
                markImgTVColor = ((colorModeDefaultColorSchemeTextColorColorWhileTextColorBlack) ? (getColorFromResource(markImgTV, R.color.text_color_white)) : (getColorFromResource(markImgTV, R.color.black)));
        }
        // Colors are applied only under the same 0x6 mask that computed them, so the zero defaults
        // never reach the views.
        if ((dirtyFlags & 0x6L) != 0) {

            this.markImgTV.setTextColor(markImgTVColor);
            this.questionNumberTxt.setTextColor(questionNumberTxtColor);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.questionNumberTxt, questionNumberTxtPartitionSequencePartitionInt0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): partition
        flag 1 (0x2L): colorMode
        flag 2 (0x4L): null
    flag mapping end*/
}
