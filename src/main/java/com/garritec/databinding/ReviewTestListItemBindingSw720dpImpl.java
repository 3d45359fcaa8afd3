/*
 * Binds one question row of a review list to a Question and Boolean flags for search mode, topic
 * and system. Each setter stores its value, ORs a bit into mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits under the lock and recomputes only the texts,
 * icons and visibilities whose inputs changed. Bit 0x20, set by invalidateAll, is in every mask,
 * so a full invalidate refreshes every view. Higher bits are set only on a local copy inside
 * executeBindings, to mark which branch each derived value took, so later steps read only the
 * question data that branch needs.
 */
package com.garritec.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garritec.BR;
import com.garritec.R;
import com.garritec.bean.Question;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnumsKotlin;

public class ReviewTestListItemBindingSw720dpImpl extends ReviewTestListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 10 holds the subject/system layout, found by id because it has no binding
        // expression but must still reach the parent constructor.
        sViewsWithIds.put(R.id.subjectSystemLayout, 10);
    }

    public ReviewTestListItemBindingSw720dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: 0 to 9 for the views with binding expressions, and 10 for the id-only
        // layout registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ReviewTestListItemBindingSw720dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable fields this binding watches, matching the single local
        // field id 0 handled in onFieldChange; three parent view slots receive null here.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , null
            , null
            , null
            , (android.widget.LinearLayout) bindings[0]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            );
        // Clears the tags that mapBindings used to locate each bound view.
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
        // Marks everything dirty and schedules the first bind, so the views show data only after
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 alone is enough: every mask in
                // executeBindings includes it.
                mDirtyFlags = 0x20L;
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
        // Returns false for an unknown id so callers can tell the variable does not belong to this
        // binding; each cast assumes the caller passes the matching type.
        boolean variableSet = true;
            if (BR.isSearchMode == variableId) {
                setIsSearchMode((Boolean) variable);
            }
            else if (BR.isTopicAllowed == variableId) {
                setIsTopicAllowed((Boolean) variable);
            }
            else if (BR.isExplanationVisible == variableId) {
                setIsExplanationVisible((androidx.databinding.ObservableBoolean) variable);
            }
            else if (BR.question == variableId) {
                setQuestion((com.garritec.bean.Question) variable);
            }
            else if (BR.isSystemAllowed == variableId) {
                setIsSystemAllowed((Boolean) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setIsSearchMode(@Nullable Boolean IsSearchMode) {
        this.mIsSearchMode = IsSearchMode;
        synchronized(this) {
            // Bit 0x2 feeds mask 0x2a, which recomputes the status icon visibility, the mark icon
            // and the time-spent text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isSearchMode);
        super.requestRebind();
    }
    public void setIsTopicAllowed(@Nullable Boolean IsTopicAllowed) {
        this.mIsTopicAllowed = IsTopicAllowed;
        synchronized(this) {
            // Bit 0x4 feeds masks 0x2c and 0x24, which drive the title text and the title
            // visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isTopicAllowed);
        super.requestRebind();
    }
    public void setIsExplanationVisible(@Nullable androidx.databinding.ObservableBoolean IsExplanationVisible) {
        this.mIsExplanationVisible = IsExplanationVisible;
    }
    public void setQuestion(@Nullable com.garritec.bean.Question Question) {
        this.mQuestion = Question;
        synchronized(this) {
            // Bit 0x8 is in masks 0x28, 0x2a and 0x2c, since the question supplies texts, icons
            // and the title.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.question);
        super.requestRebind();
    }
    public void setIsSystemAllowed(@Nullable Boolean IsSystemAllowed) {
        this.mIsSystemAllowed = IsSystemAllowed;
        synchronized(this) {
            // Bit 0x10 feeds mask 0x30, which changes only the subdivision text visibility.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isSystemAllowed);
        super.requestRebind();
    }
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
        // Local field 0 is the explanation-visible observable; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeIsExplanationVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsExplanationVisible(androidx.databinding.ObservableBoolean IsExplanationVisible, int fieldId) {
        // Only a whole-object change marks bit 0x1; other field ids return false, so no rebind is
        // requested.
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
            // Copying and clearing under the lock means a setter that runs during the bind sets
            // its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isSearchMode = mIsSearchMode;
        Boolean isTopicAllowed = mIsTopicAllowed;
        Question question = mQuestion;
        Boolean isSystemAllowed = mIsSystemAllowed;

        boolean searchMode = false;
        boolean notSearchMode = false;
        // Mask 0x2a means search mode, question or full invalidate changed. Outside search mode,
        // bits 0x1000 and 0x40000 later enable the time-spent text and the written-communication
        // check, and 0x20000000 enables the mark lookup.
        if ((dirtyFlags & 0x2aL) != 0) {
            // safeUnbox treats a null Boolean as false, so an unset flag behaves like not being in
            // search mode.
            searchMode = ViewDataBinding.safeUnbox(isSearchMode);
            if (searchMode) {
                dirtyFlags |= 0x2000L;
                dirtyFlags |= 0x80000L;
            }
            else {
                dirtyFlags |= 0x1000L;
                dirtyFlags |= 0x40000L;
            }
            notSearchMode = !searchMode;
            if (notSearchMode) {
                dirtyFlags |= 0x20000000L;
            }
            else {
                dirtyFlags |= 0x10000000L;
            }
        }

        boolean topicAllowed = false;
        int titleVisibility = 0;
        if ((dirtyFlags & 0x2cL) != 0) {
            // A null topic flag unboxes to false, which hides the title; bit 0x800 marks that the
            // question title must be read later.
            topicAllowed = ViewDataBinding.safeUnbox(isTopicAllowed);
            if (topicAllowed) {
                dirtyFlags |= 0x800L;
            }
            else {
                dirtyFlags |= 0x400L;
            }
            if ((dirtyFlags & 0x24L) != 0) {
                if (topicAllowed) {
                    dirtyFlags |= 0x2000000L;
                }
                else {
                    dirtyFlags |= 0x1000000L;
                }
                // Visibility depends only on 0x24, so a question change alone recomputes titleText
                // but leaves the title visibility unchanged.
                titleVisibility = topicAllowed ? View.VISIBLE : View.GONE;
            }
        }

        int questionSequence = 0;
        String subDivisionName = null;
        String superDivisionName = null;
        String correctAvgText = null;
        String questionIndexText = null;
        boolean hasSequence = false;
        boolean omitted = false;
        boolean subDivisionEmpty = false;
        // All values taken from the question are read here. With a null question the numbers stay
        // 0 and the names null, so the row shows index 0 and a 0 percentile.
        if ((dirtyFlags & 0x28L) != 0) {
            int correctPercentile = 0;
            int questionIndex = 0;
            int omittedValue = 0;
            if (question != null) {
                correctPercentile = question.getCorrectPercentile();
                questionSequence = question.getQuestionSequence();
                omittedValue = question.getOmitted();
                questionIndex = question.getQuestionIndex();
                subDivisionName = question.getSubDivisionName();
                superDivisionName = question.getSuperDivisionName();
            }
            // The correct-average text is formatted from the percentile and a separate
            // percentile-symbol string resource.
            correctAvgText = corrAvgTxt.getResources().getString(R.string.correct_avg_text, Integer.valueOf(correctPercentile), corrAvgTxt.getResources().getString(R.string.percentile_symbol));
            hasSequence = questionSequence != 0;
            // Only an omitted value of exactly 1 counts as omitted; bit 0x40 (not omitted) later
            // enables the correct/incorrect icon lookup.
            omitted = omittedValue == 1;
            String questionIndexString = String.valueOf(questionIndex);
            subDivisionEmpty = CommonUtils.isNullOrEmpty(subDivisionName);
            // Bit 0x800000 marks that the sequence number must be turned into text below.
            if (hasSequence) {
                dirtyFlags |= 0x800000L;
            }
            else {
                dirtyFlags |= 0x400000L;
            }
            if (omitted) {
                dirtyFlags |= 0x80L;
            }
            else {
                dirtyFlags |= 0x40L;
            }
            if (subDivisionEmpty) {
                dirtyFlags |= 0x200L;
            }
            else {
                dirtyFlags |= 0x100L;
            }
            // The index text is built from three parts: the opening-bracket resource, the index as
            // a string and the closing-bracket resource. For example, index 7 passes "7" between
            // the two bracket strings, in the order the format string sets.
            questionIndexText = mqIdTxt.getResources().getString(R.string.question_index, mqIdTxt.getResources().getString(R.string.open_square_bracket), questionIndexString, mqIdTxt.getResources().getString(R.string.close_square_bracket));
        }

        int subDivVisibility = 0;
        if ((dirtyFlags & 0x30L) != 0) {
            boolean systemAllowed = ViewDataBinding.safeUnbox(isSystemAllowed);
            if (systemAllowed) {
                dirtyFlags |= 0x200000L;
            }
            else {
                dirtyFlags |= 0x100000L;
            }
            // A null system flag unboxes to false, so the subdivision text is hidden by default.
            subDivVisibility = systemAllowed ? View.VISIBLE : View.GONE;
        }

        // An empty subdivision name is replaced by the not-applicable string.
        String subDivText = (dirtyFlags & 0x28L) != 0
                ? (subDivisionEmpty ? subDivTxt.getResources().getString(R.string.not_applicable) : subDivisionName) : null;
        // Sequence 0 means no sequence, so this text stays null.
        String sequenceText = (dirtyFlags & 0x800000L) != 0 ? String.valueOf(questionSequence) : null;

        Drawable statusDrawable = null;
        int writtenCommunicationVisibility = 0;
        String title = null;
        boolean marked = false;
        String timeSpentText = null;
        // This mask joins the branch bits for not omitted, topic allowed and the three
        // not-in-search-mode bits, so question fields are read only when a chosen branch uses
        // them.
        if ((dirtyFlags & 0x20041840L) != 0) {
            if ((dirtyFlags & 0x40L) != 0) {
                // An incorrect value of 1 picks the incorrect icon; any other value, including a
                // null question, picks the correct icon.
                boolean incorrect = (question != null ? question.getIncorrect() : 0) == 1;
                if (incorrect) {
                    dirtyFlags |= 0x20000L;
                }
                else {
                    dirtyFlags |= 0x10000L;
                }
                statusDrawable = getDrawableFromResource(this.answerStatusIcon, incorrect ? R.drawable.incorrect_icon : R.drawable.correct_icon);
            }
            if ((dirtyFlags & 0x40000L) != 0) {
                QbankEnumsKotlin.QuestionFormatType questionFormatType = question != null ? question.getQuestionFormatType() : null;
                boolean writtenCommunication = QbankEnumsKotlin.QuestionFormatType.TBS_WRITTEN_COMMUNICATION == questionFormatType;
                if (writtenCommunication) {
                    dirtyFlags |= 0x8000000L;
                }
                else {
                    dirtyFlags |= 0x4000000L;
                }
                // Written-communication questions keep the status icon's space but hide it
                // (INVISIBLE); other formats show it.
                writtenCommunicationVisibility = writtenCommunication ? View.INVISIBLE : View.VISIBLE;
            }
            title = (dirtyFlags & 0x800L) != 0 && question != null ? question.getTitle() : null;
            // A non-zero mark value counts as marked, and only when not in search mode.
            marked = (dirtyFlags & 0x20000000L) != 0 && (question != null ? question.getMark() : 0) != 0;
            timeSpentText = (dirtyFlags & 0x1000L) != 0 ? String.valueOf(question != null ? question.getTimeSpent() : 0) : null;
        }

        Drawable answerStatusDrawable = null;
        String mqText = null;
        if ((dirtyFlags & 0x28L) != 0) {
            // omitted questions override the correct/incorrect icon
            answerStatusDrawable = omitted ? getDrawableFromResource(this.answerStatusIcon, R.drawable.omitted_icon) : statusDrawable;
            // For example, sequence 3 shows "3", while sequence 0 shows the empty-string resource.
            mqText = hasSequence ? sequenceText : mqTxt.getResources().getString(R.string.empty_string);
        }
        // With topics disallowed, the title shows the empty-string resource instead of the
        // question title, which was not read.
        String titleText = (dirtyFlags & 0x2cL) != 0
                ? (topicAllowed ? title : titleTxt.getResources().getString(R.string.empty_string)) : null;

        // The status icon stays GONE in search mode; otherwise it takes the written-communication
        // visibility.
        int answerStatusVisibility = View.GONE;
        int markVisibility;
        if ((dirtyFlags & 0x2aL) != 0) {
            if (searchMode) {
                // In search mode the time spent is replaced by the not-applicable string.
                timeSpentText = timeSpentTxt.getResources().getString(R.string.not_applicable);
            }
            else {
                answerStatusVisibility = writtenCommunicationVisibility;
            }
            // Forces marks off in search mode, so the mark icon is INVISIBLE even for a marked
            // question.
            if (!notSearchMode) {
                marked = false;
            }
            if (marked) {
                dirtyFlags |= 0x8000L;
            }
            else {
                dirtyFlags |= 0x4000L;
            }
            markVisibility = marked ? View.VISIBLE : View.INVISIBLE;
        }
        else {
            // These values are never applied, because the apply block below uses the same 0x2a
            // mask.
            answerStatusVisibility = View.VISIBLE;
            markVisibility = View.VISIBLE;
            timeSpentText = null;
        }

        // Views are written only for the masks whose inputs changed, in the same groups used to
        // compute them.
        if ((dirtyFlags & 0x28L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.answerStatusIcon, answerStatusDrawable);
            TextViewBindingAdapter.setText(this.corrAvgTxt, correctAvgText);
            TextViewBindingAdapter.setText(this.mainDivTxt, superDivisionName);
            TextViewBindingAdapter.setText(this.mqIdTxt, questionIndexText);
            TextViewBindingAdapter.setText(this.mqTxt, mqText);
            TextViewBindingAdapter.setText(this.subDivTxt, subDivText);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            this.answerStatusIcon.setVisibility(answerStatusVisibility);
            this.markIcon.setVisibility(markVisibility);
            TextViewBindingAdapter.setText(this.timeSpentTxt, timeSpentText);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.subDivTxt.setVisibility(subDivVisibility);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            TextViewBindingAdapter.setText(this.titleTxt, titleText);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.titleTxt.setVisibility(titleVisibility);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x20.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
