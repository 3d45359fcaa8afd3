/*
 * Fills one question row of a test review list from a Question and a few Boolean flags: the answer
 * status icon, mark icon, question index and sequence, correct average, division names, time spent
 * and title. The setters store a value, set a dirty bit in mDirtyFlags under the instance lock and
 * ask for a rebind. executeBindings later takes and clears those bits, derives every display
 * value, and writes only to the views whose inputs changed. Bits 0x2 to 0x10 belong to the
 * variables. Bit 0x20 means rebind everything, and every mask tested in executeBindings includes
 * it.
 */
package com.garritec.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garritec.BR;
import com.garritec.R;
import com.garritec.bean.Question;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnumsKotlin;

public class ReviewTestListItemBindingSw600dpLandImpl extends ReviewTestListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The subject and system layout is mapped to slot 10 by id. The 11 slots passed to
        // mapBindings cover indexes 0 to 10 of the bindings array unpacked in the private
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subjectSystemLayout, 10);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ReviewTestListItemBindingSw600dpLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and returns the views indexed by slot, which the
        // private constructor then hands to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ReviewTestListItemBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 reserves one observable field slot, local id 0, which onFieldChange
        // treats as the ObservableBoolean. The three nulls fill view fields that this layout does
        // not provide.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (CustomTextView) bindings[5]
            , (CustomTextView) bindings[8]
            , (ImageView) bindings[1]
            , (CustomTextView) bindings[4]
            , (CustomTextView) bindings[3]
            , null
            , null
            , null
            , (LinearLayout) bindings[0]
            , (CustomTextView) bindings[9]
            , (LinearLayout) bindings[10]
            , (CustomTextView) bindings[6]
            , (CustomTextView) bindings[7]
            );
        // Data binding locates views through their tags, so each tag is cleared once the views are
        // mapped and the views are free for other use.
        this.answerStatusIcon.setTag(null);
        this.corrAvgTxt.setTag(null);
        this.mainDivTxt.setTag(null);
        this.markIcon.setTag(null);
        this.mqIdTxt.setTag(null);
        this.mqTxt.setTag(null);
        this.reviewTestLayout.setTag(null);
        this.subDivTxt.setTag(null);
        this.timeSpentTxt.setTag(null);
        this.titleTxt.setTag(null);
        setRootTag(root);
        // invalidateAll overwrites the all-ones initial value of mDirtyFlags, so the first binding
        // pass runs every block of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: 0x20 alone is enough because every mask tested in
                // executeBindings contains it. Bits already pending are dropped.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including bit 0x1 from the observable field, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the generated BR id. A value of the wrong type for a known id fails the
        // cast with ClassCastException. An unknown id leaves the binding untouched and returns
        // false.
        boolean variableSet = true;
        if (BR.isSearchMode == variableId) {
            setIsSearchMode((Boolean) variable);
        }
        else if (BR.isTopicAllowed == variableId) {
            setIsTopicAllowed((Boolean) variable);
        }
        else if (BR.isExplanationVisible == variableId) {
            setIsExplanationVisible((ObservableBoolean) variable);
        }
        else if (BR.question == variableId) {
            setQuestion((Question) variable);
        }
        else if (BR.isSystemAllowed == variableId) {
            setIsSystemAllowed((Boolean) variable);
        }
        else {
            // Reporting false lets a caller know this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsSearchMode(@Nullable Boolean IsSearchMode) {
        this.mIsSearchMode = IsSearchMode;
        synchronized(this) {
            // The bit is set inside the lock so executeBindings, which reads and clears
            // mDirtyFlags under the same lock, never loses it. The rebind is requested after the
            // lock is released.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isSearchMode);
        super.requestRebind();
    }
    public void setIsTopicAllowed(@Nullable Boolean IsTopicAllowed) {
        this.mIsTopicAllowed = IsTopicAllowed;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isTopicAllowed);
        super.requestRebind();
    }
    public void setIsExplanationVisible(@Nullable ObservableBoolean IsExplanationVisible) {
        // Only the field is stored. No dirty bit is set and no rebind is requested here.
        this.mIsExplanationVisible = IsExplanationVisible;
    }
    public void setQuestion(@Nullable Question Question) {
        this.mQuestion = Question;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.question);
        super.requestRebind();
    }
    public void setIsSystemAllowed(@Nullable Boolean IsSystemAllowed) {
        this.mIsSystemAllowed = IsSystemAllowed;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isSystemAllowed);
        super.requestRebind();
    }
    /**
     * These three setters accept their flags and keep nothing, so calls to them have no effect on
     * the row.
     */
    public void setIsClientNeedsAllowed(boolean IsClientNeedsAllowed) {
        // not used, ignore
    }
    public void setIsSkillsPassageTypesAllowed(boolean IsSkillsPassageTypesAllowed) {
        // not used, ignore
    }
    public void setIsCorrAvgAllowed(boolean IsCorrAvgAllowed) {
        // not used, ignore
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field id 0 is the ObservableBoolean slot reserved in the constructor. Any
                // other id is reported as unchanged.
                return onChangeIsExplanationVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsExplanationVisible(ObservableBoolean IsExplanationVisible, int fieldId) {
        // Only a change of the whole object (BR._all) marks bit 0x1. Returning true tells the base
        // class the binding is now dirty.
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
            // The flags are copied and cleared atomically. A setter that runs during this pass
            // therefore marks bits for the next pass instead of having them erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isSearchModeValue = mIsSearchMode;
        Boolean isTopicAllowedValue = mIsTopicAllowed;
        Question question = mQuestion;
        Boolean isSystemAllowedValue = mIsSystemAllowed;
        boolean isSearchMode = false;
        boolean isNotSearchMode = false;
        boolean isTopicAllowed = false;
        int titleVisibility = 0;
        int questionSequence = 0;
        String subDivisionName = null;
        String superDivisionName = null;
        String correctAvgText = null;
        String questionIndexText = null;
        boolean hasQuestionSequence = false;
        boolean isOmitted = false;
        boolean isSubDivisionEmpty = false;
        int subDivVisibility = 0;
        Drawable correctnessDrawable = null;
        int statusIconVisibility = 0;
        String questionTitle = null;
        boolean isMarked = false;
        String timeSpentText = null;
        Drawable statusDrawable = null;
        String questionSequenceText = null;
        // GONE is the default on purpose. In search mode the branch at 403 never overwrites it, so
        // the status icon is hidden.
        int answerStatusVisibility = View.GONE;
        int markIconVisibility = 0;

        // 0x2a is search mode, question or all. The branch bits added here gate later reads. For
        // example, not in search mode sets 0x1000 (time spent), 0x40000 (question format) and
        // 0x20000000 (mark).
        if ((dirtyFlags & 0x2aL) != 0) {
            // read isSearchMode
            isSearchMode = ViewDataBinding.safeUnbox(isSearchModeValue);
            if((dirtyFlags & 0x2aL) != 0) {
                if(isSearchMode) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x40000L;
                }
            }
            // read !isSearchMode
            isNotSearchMode = !isSearchMode;
            if((dirtyFlags & 0x2aL) != 0) {
                if(isNotSearchMode) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
        }
        // 0x2c is topic flag, question or all. 0x800 set here is what later allows
        // question.getTitle() to be read.
        if ((dirtyFlags & 0x2cL) != 0) {
            // read isTopicAllowed
            isTopicAllowed = ViewDataBinding.safeUnbox(isTopicAllowedValue);
            if((dirtyFlags & 0x2cL) != 0) {
                if(isTopicAllowed) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            // The narrower mask 0x24 leaves out the question bit, since title visibility depends
            // only on the topic flag.
            if((dirtyFlags & 0x24L) != 0) {
                if(isTopicAllowed) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            if ((dirtyFlags & 0x24L) != 0) {
                // read isTopicAllowed ? View.VISIBLE : View.GONE
                titleVisibility = ((isTopicAllowed) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // 0x28 is question or all. With a null question every number stays 0 and both division
        // names stay null, yet the formatted strings are still built. For example, a null question
        // gives index 0 wrapped in the bracket strings and a 0 percentile.
        if ((dirtyFlags & 0x28L) != 0) {
            int correctPercentile = 0;
            int omitted = 0;
            int questionIndex = 0;

                if (question != null) {
                    // read question.getCorrectPercentile()
                    correctPercentile = question.getCorrectPercentile();
                    // read question.getQuestionSequence()
                    questionSequence = question.getQuestionSequence();
                    // read question.getOmitted()
                    omitted = question.getOmitted();
                    // read question.getQuestionIndex()
                    questionIndex = question.getQuestionIndex();
                    // read question.getSubDivisionName()
                    subDivisionName = question.getSubDivisionName();
                    // read question.getSuperDivisionName()
                    superDivisionName = question.getSuperDivisionName();
                }

                // read @string/correct_avg_text
                correctAvgText = corrAvgTxt.getResources().getString(R.string.correct_avg_text, correctPercentile,
                        corrAvgTxt.getResources().getString(R.string.percentile_symbol));
                // read question.getQuestionSequence() != 0
                hasQuestionSequence = questionSequence != 0;
                // read question.getOmitted() == 1
                isOmitted = omitted == 1;
                // read @string/question_index
                questionIndexText = mqIdTxt.getResources().getString(R.string.question_index,
                        mqIdTxt.getResources().getString(R.string.open_square_bracket), questionIndex,
                        mqIdTxt.getResources().getString(R.string.close_square_bracket));
                // read CommonUtils.isNullOrEmpty(question.getSubDivisionName())
                isSubDivisionEmpty = CommonUtils.isNullOrEmpty(subDivisionName);
            // The sequence branch bit 0x800000 causes String.valueOf(questionSequence) to be built
            // below. For example, a sequence of 7 becomes "7", while 0 falls back to the
            // empty_string resource.
            if((dirtyFlags & 0x28L) != 0) {
                if(hasQuestionSequence) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            if((dirtyFlags & 0x28L) != 0) {
                if(isOmitted) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x28L) != 0) {
                if(isSubDivisionEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        // 0x30 is system flag or all. subDivTxt is shown only when the system flag is true,
        // otherwise it is GONE.
        if ((dirtyFlags & 0x30L) != 0) {
            // read isSystemAllowed
            boolean isSystemAllowed = ViewDataBinding.safeUnbox(isSystemAllowedValue);
            if((dirtyFlags & 0x30L) != 0) {
                if(isSystemAllowed) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            // read isSystemAllowed ? View.VISIBLE : View.GONE
            subDivVisibility = ((isSystemAllowed) ? (View.VISIBLE) : (View.GONE));
        }
        // read isNullOrEmpty(subDivisionName) ? @string/not_applicable : subDivisionName
        String subDivText = ((dirtyFlags & 0x28L) != 0)
                ? ((isSubDivisionEmpty) ? (subDivTxt.getResources().getString(R.string.not_applicable)) : (subDivisionName)) : null;
        // Runs only when the question block found a non-zero sequence.
        if ((dirtyFlags & 0x800000L) != 0) {
            questionSequenceText = String.valueOf(questionSequence);
        }

        // values only needed by some of the branches chosen above
        if ((dirtyFlags & 0x20041840L) != 0) {
            // 0x40 is set only when the question is not omitted, so the correct and incorrect icon
            // is resolved only when it can actually be shown. incorrect == 1 picks incorrect_icon.
            // Any other value, including a null question, picks correct_icon.
            if ((dirtyFlags & 0x40L) != 0) {
                int incorrect = 0;
                if (question != null) {
                    // read question.getIncorrect()
                    incorrect = question.getIncorrect();
                }
                // read question.getIncorrect() == 1
                boolean isIncorrect = incorrect == 1;
                if((dirtyFlags & 0x40L) != 0) {
                    if(isIncorrect) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // read isIncorrect ? @drawable/incorrect_icon : @drawable/correct_icon
                correctnessDrawable = ((isIncorrect) ? (getDrawableFromResource(answerStatusIcon, R.drawable.incorrect_icon))
                        : (getDrawableFromResource(answerStatusIcon, R.drawable.correct_icon)));
            }
            // Reached only outside search mode. Written communication questions get INVISIBLE,
            // which keeps the icon's space in the row, and all other formats get VISIBLE.
            if ((dirtyFlags & 0x40000L) != 0) {
                QbankEnumsKotlin.QuestionFormatType questionFormatType = null;
                if (question != null) {
                    // read question.getQuestionFormatType()
                    questionFormatType = question.getQuestionFormatType();
                }
                // read TBS_WRITTEN_COMMUNICATION == question.getQuestionFormatType()
                boolean isTbsWrittenCommunication = QbankEnumsKotlin.QuestionFormatType.TBS_WRITTEN_COMMUNICATION == questionFormatType;
                if((dirtyFlags & 0x40000L) != 0) {
                    if(isTbsWrittenCommunication) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                // read isTbsWrittenCommunication ? View.INVISIBLE : View.VISIBLE
                statusIconVisibility = ((isTbsWrittenCommunication) ? (View.INVISIBLE) : (View.VISIBLE));
            }
            // The title is read only when the topic flag is true. Otherwise titleText below takes
            // the empty_string resource.
            if ((dirtyFlags & 0x800L) != 0 && question != null) {
                // read question.getTitle()
                questionTitle = question.getTitle();
            }
            // A null question counts as mark 0, so the row is unmarked.
            if ((dirtyFlags & 0x20000000L) != 0) {
                // read question.getMark() != 0
                isMarked = (question != null ? question.getMark() : 0) != 0;
            }
            // A null question shows "0" as the time spent.
            if ((dirtyFlags & 0x1000L) != 0) {
                // read String.valueOf(question.getTimeSpent())
                timeSpentText = String.valueOf(question != null ? question.getTimeSpent() : 0);
            }
        }
        // omitted == 1 overrides correctness with omitted_icon. For example, omitted 0 and
        // incorrect 1 gives incorrect_icon.
        String mqText = null;
        if ((dirtyFlags & 0x28L) != 0) {
            // read isOmitted ? @drawable/omitted_icon : correctnessDrawable
            statusDrawable = ((isOmitted) ? (getDrawableFromResource(answerStatusIcon, R.drawable.omitted_icon)) : (correctnessDrawable));
            // read hasQuestionSequence ? String.valueOf(questionSequence) : @string/empty_string
            mqText = ((hasQuestionSequence) ? (questionSequenceText) : (mqTxt.getResources().getString(R.string.empty_string)));
        }
        // read isTopicAllowed ? question.getTitle() : @string/empty_string
        String titleText = ((dirtyFlags & 0x2cL) != 0)
                ? ((isTopicAllowed) ? (questionTitle) : (titleTxt.getResources().getString(R.string.empty_string))) : null;
        // This finishes the search mode dependent values. Search mode shows the not_applicable
        // string for time spent and keeps the status icon GONE. The mark icon is VISIBLE only when
        // not in search mode and the mark is non-zero, and INVISIBLE otherwise.
        if ((dirtyFlags & 0x2aL) != 0) {
            if (isSearchMode) {
                // read @string/not_applicable
                timeSpentText = timeSpentTxt.getResources().getString(R.string.not_applicable);
            }
            else {
                // statusIconVisibility was computed only under 0x40000, which is the same
                // not-search-mode case as this branch.
                answerStatusVisibility = statusIconVisibility;
            }
            // read !isSearchMode && question.getMark() != 0
            isMarked = isNotSearchMode && isMarked;
            if((dirtyFlags & 0x2aL) != 0) {
                if(isMarked) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            // read isMarked ? View.VISIBLE : View.INVISIBLE
            markIconVisibility = ((isMarked) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        else {
            // These values are not written anywhere, because the view updates that use them are
            // guarded by the same 0x2a mask.
            answerStatusVisibility = 0;
            markIconVisibility = 0;
            timeSpentText = null;
        }

        // Each apply block uses the mask of the inputs its values came from, so a change to a
        // single flag touches only its own views.
        if ((dirtyFlags & 0x28L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.answerStatusIcon, statusDrawable);
            TextViewBindingAdapter.setText(this.corrAvgTxt, correctAvgText);
            TextViewBindingAdapter.setText(this.mainDivTxt, superDivisionName);
            TextViewBindingAdapter.setText(this.mqIdTxt, questionIndexText);
            TextViewBindingAdapter.setText(this.mqTxt, mqText);
            TextViewBindingAdapter.setText(this.subDivTxt, subDivText);
        }
        // Visibility and time text are applied together because all three depend on the search
        // mode flag.
        if ((dirtyFlags & 0x2aL) != 0) {
            this.answerStatusIcon.setVisibility(answerStatusVisibility);
            this.markIcon.setVisibility(markIconVisibility);
            TextViewBindingAdapter.setText(this.timeSpentTxt, timeSpentText);
        }
        // Only the system flag and a full rebind reach subDivTxt's visibility. Its text is set
        // with the question fields above.
        if ((dirtyFlags & 0x30L) != 0) {
            this.subDivTxt.setVisibility(subDivVisibility);
        }
        // The title text changes with either the topic flag or the question.
        if ((dirtyFlags & 0x2cL) != 0) {
            TextViewBindingAdapter.setText(this.titleTxt, titleText);
        }
        // Title visibility follows the topic flag alone.
        if ((dirtyFlags & 0x24L) != 0) {
            this.titleTxt.setVisibility(titleVisibility);
        }
    }
}
