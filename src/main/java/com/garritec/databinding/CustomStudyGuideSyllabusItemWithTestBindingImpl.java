/*
 * Implements the syllabus item binding by keeping a bit set of pending changes and turning the
 * Syllabus into view state in executeBindings. setSyllabus, invalidateAll and change notifications
 * from the syllabus's observable expanded flag each set a bit and request a rebind.
 * executeBindings takes a snapshot of those bits, clears them, derives texts, colours and
 * visibilities, and writes them to the views. A change of the expanded flag alone refreshes only
 * the details visibility and the arrow icon. A new syllabus or a full invalidation refreshes every
 * bound view, and extra bits added during the pass decide which derived values are computed.
 */
package com.garritec.databinding;

import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.garritec.BR;
import com.garritec.R;
import com.garritec.adapters.CustomBindingAdapter;
import com.garritec.adapters.CustomBindingAdaptersKotlin;
import com.garritec.bean.DistinctCount;
import com.garritec.bean.QuestionModesKotlin;
import com.garritec.bean.Syllabus;
import com.garritec.customcontrol.customviews.CustomTextView;

public class CustomStudyGuideSyllabusItemWithTestBindingImpl extends CustomStudyGuideSyllabusItemWithTestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions get the fixed slots 11 to 13 in the
        // bindings array, after slots 0 to 10, which hold the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.syllabusInfoLayout, 11);
        sViewsWithIds.put(R.id.assessmentName, 12);
        sViewsWithIds.put(R.id.dividerLine, 13);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Dirty bits: 0x1 means the expanded flag changed, 0x2 means the syllabus was replaced and 0x4
     * means a full invalidation. The field starts at -1, which sets every bit, until the
     * constructor's invalidateAll sets it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public CustomStudyGuideSyllabusItemWithTestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root hierarchy and fills a 14-slot array with the views; the
        // private constructor then hands them to the base class by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CustomStudyGuideSyllabusItemWithTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one local observable field, slot 0, which is used for the syllabus's expanded
        // flag.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[6]
            , (CustomTextView) bindings[12]
            , (CustomTextView) bindings[10]
            , (ImageView) bindings[8]
            , (View) bindings[13]
            , (CustomTextView) bindings[5]
            , (CustomTextView) bindings[3]
            , (LinearLayout) bindings[2]
            , (CustomTextView) bindings[1]
            , (CustomTextView) bindings[7]
            , (ConstraintLayout) bindings[11]
            , (CustomTextView) bindings[4]
            , (CustomTextView) bindings[9]
            );
        // Clears the tags that mapBindings used to find the bound views by slot; the constructor
        // then tags the root and schedules the first pass.
        this.assessmentDetailsLayout.setTag(null);
        this.assessmentPercentageScored.setTag(null);
        this.assessmentStatsProgressBar.setTag(null);
        this.expandCollapseIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.newTag.setTag(null);
        this.newTagInfoLayout.setTag(null);
        this.progressIcon.setTag(null);
        this.startAssessment.setTag(null);
        this.syllabusName.setTag(null);
        this.totalAssessmentCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x4 satisfies both the 0x7 and the 0x6 masks in executeBindings, so the
                // next pass recomputes and rewrites every bound view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any dirty bit, including the -1 start value, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.syllabus is accepted; any other id returns false without touching state, and a
        // value that is not a Syllabus fails at the cast.
        boolean variableSet = true;
        if (BR.syllabus == variableId) {
            setSyllabus((Syllabus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSyllabus(@Nullable Syllabus Syllabus) {
        // The model is stored before 0x2 is raised, so the rebind reads the new value;
        // notifyPropertyChanged informs observers of this binding's own syllabus property.
        this.mSyllabus = Syllabus;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.syllabus);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the expanded flag registered in executeBindings; other slots are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeSyllabusIsExpanded((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSyllabusIsExpanded(ObservableBoolean SyllabusIsExpanded, int fieldId) {
        // Only whole-object notifications mark the flag dirty; returning true lets the base class
        // schedule a rebind.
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
        // The bits are copied and cleared under the lock, so a setter called while this pass runs
        // raises fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Syllabus syllabus = mSyllabus;
        boolean isContentTypeTwo = false;
        int progressBarBackgroundColor = 0;
        int newTagTextColor = 0;
        String percentageScoredText = null;
        String progressIconTypeface = null;
        int newTagBackgroundColor = 0;
        boolean hasTestRecord = false;
        String newTagText = null;
        int newTagInfoVisibility = 0;
        QuestionModesKotlin questionModes = null;
        DistinctCount mcq = null;
        String assessmentCountText = null;
        Spanned syllabusNameHtml = null;
        int percentageScored = 0;
        int startAssessmentTextColor = 0;
        String startAssessmentText = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // read syllabus.contentTypeId == 2
            isContentTypeTwo = ((syllabus != null) ? (syllabus.getContentTypeId()) : (0)) == 2;
            if (isContentTypeTwo) {
                dirtyFlags |= 0x4000100L;
            }
            else {
                dirtyFlags |= 0x2000080L;
            }
            // This block runs only for a new syllabus or a full invalidation, not when the
            // expanded flag alone has changed.
            if ((dirtyFlags & 0x6L) != 0) {
                Boolean syllabusNewTag = null;
                String syllabusName = null;
                boolean syllabusLocked = false;
                if (syllabus != null) {
                    syllabusNewTag = syllabus.isNewTag();
                    syllabusName = syllabus.getName();
                    questionModes = syllabus.getQuestionModes();
                    syllabusLocked = syllabus.isLocked();
                }
                dirtyFlags |= syllabusLocked ? 0x41440000L : 0x20A20000L;

                // A null new-tag value unboxes to false. A null value hides the tag layout, false
                // shows an updated tag in blue, and true shows a new tag in the new-tag colours.
                boolean isNewTag = ViewDataBinding.safeUnbox(syllabusNewTag);
                boolean hasNewTag = syllabusNewTag != null;

                syllabusNameHtml = Html.fromHtml(syllabusName, Html.FROM_HTML_MODE_COMPACT);
                // Locked items get the lock glyph in grey, the fa_light typeface string and a grey
                // bar background. Unlocked items get the file glyph in the accent colour, the
                // fa_regular string and a blue background.
                startAssessmentText = this.startAssessment.getResources().getString(syllabusLocked ? R.string.fa_lock : R.string.fa_file_circle);
                startAssessmentTextColor = getColorFromResource(this.startAssessment, syllabusLocked ? R.color.grey_a7b1c2 : R.color.acolor);
                progressIconTypeface = this.progressIcon.getResources().getString(syllabusLocked ? R.string.fa_light : R.string.fa_regular);
                progressBarBackgroundColor = getColorFromResource(this.assessmentStatsProgressBar, syllabusLocked ? R.color.grey_F5F5F5 : R.color.blue_e3f1fc);

                dirtyFlags |= isNewTag ? 0x100004040L : 0x80002020L;
                dirtyFlags |= hasNewTag ? 0x10L : 0x8L;

                // When question modes or MCQ data are missing, every count, the score and the
                // record id stay at 0.
                if (questionModes != null) {
                    mcq = questionModes.getMcq();
                }
                newTagBackgroundColor = getColorFromResource(this.newTag, isNewTag ? R.color.new_tag_background_color : R.color.blue_DAE9FF);
                newTagTextColor = getColorFromResource(this.newTag, isNewTag ? R.color.new_tag_text_color : R.color.blue_0040A1);
                newTagText = this.newTag.getResources().getString(isNewTag ? R.string.new_string : R.string.updated);
                newTagInfoVisibility = hasNewTag ? View.VISIBLE : View.GONE;

                int attemptedCount = 0;
                int testRecordId = 0;
                int distinctCorrectCount = 0;
                int totalCount = 0;
                if (mcq != null) {
                    percentageScored = mcq.getPercentageScored();
                    attemptedCount = mcq.getAttemptedCount();
                    testRecordId = mcq.getTestRecordId();
                    distinctCorrectCount = mcq.getDistinctCorrectCount();
                    totalCount = mcq.getTotalCount();
                }
                // For example, a score of 72 gives "72%", and no MCQ data gives "0%".
                percentageScoredText = percentageScored + "%";
                // A record id of 0 or below means there is no test record; then 0x200 is set
                // instead of 0x400, and the low-score check below is skipped.
                hasTestRecord = testRecordId > 0;
                if (hasTestRecord) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
                // For example, 8 correct, 10 attempted and 20 total give "8 Correct / 10 Attempted
                // of 20".
                assessmentCountText = distinctCorrectCount + " Correct / " + attemptedCount + " Attempted of " + totalCount;
            }
        }

        boolean isLowScore = false;
        boolean isExpanded = false;
        String expandCollapseIconText = null;
        if ((dirtyFlags & 0x4000500L) != 0) {
            if ((dirtyFlags & 0x400L) != 0) {
                if (syllabus != null) {
                    questionModes = syllabus.getQuestionModes();
                }
                if (questionModes != null) {
                    mcq = questionModes.getMcq();
                }
                if (mcq != null) {
                    percentageScored = mcq.getPercentageScored();
                }
                // Scores below 35 count as low, so 34 is low and 35 is not; only a score that is
                // not low sets 0x80000, which enables the yellow or green choice below.
                isLowScore = percentageScored < 35;
                if (isLowScore) {
                    dirtyFlags |= 0x100000L;
                }
                else {
                    dirtyFlags |= 0x80000L;
                }
            }
            if ((dirtyFlags & 0x4000100L) != 0) {
                // Registering the flag in slot 0 subscribes to its changes and replaces any
                // earlier registration, so toggling it later comes back here with bit 0x1; a null
                // flag reads as collapsed.
                ObservableBoolean syllabusIsExpanded = (syllabus != null) ? (syllabus.isExpanded()) : (null);
                updateRegistration(0, syllabusIsExpanded);
                isExpanded = (syllabusIsExpanded != null) ? (syllabusIsExpanded.get()) : (false);
                if ((dirtyFlags & 0x100L) != 0) {
                    dirtyFlags |= isExpanded ? 0x10000L : 0x8000L;
                    // An expanded item shows the up arrow and a collapsed one shows the down
                    // arrow.
                    expandCollapseIconText = this.expandCollapseIcon.getResources().getString(isExpanded ? R.string.fa_up_arrow : R.string.fa_down_arrow);
                }
            }
        }

        int assessmentDetailsVisibility = 0;
        if ((dirtyFlags & 0x7L) != 0) {
            // only content type 2 can be expanded
            if (!isContentTypeTwo) {
                // Other content types always show the right arrow and keep the details collapsed.
                expandCollapseIconText = this.expandCollapseIcon.getResources().getString(R.string.fa_right_arrow);
                isExpanded = false;
            }
            dirtyFlags |= isExpanded ? 0x1000L : 0x800L;
            // For example, a content-type-two item whose flag is true shows the assessment
            // details; the same item with the flag false, or an item of any other type, hides them
            // with GONE.
            assessmentDetailsVisibility = isExpanded ? View.VISIBLE : View.GONE;
        }

        // score colour: no test record, below 35, below 80, or at least 80
        int percentageScoredTextColor = 0;
        // Reached only for a test record that scores at least 35: 35 to 79 gives yellow and 80 or
        // more gives green, so 50 is yellow and 85 is green.
        if ((dirtyFlags & 0x80000L) != 0) {
            boolean isBelowHighScore = percentageScored < 80;
            dirtyFlags |= isBelowHighScore ? 0x10000000L : 0x8000000L;
            percentageScoredTextColor = getColorFromResource(this.assessmentPercentageScored, isBelowHighScore ? R.color.light_yellow_e6ba00 : R.color.green_81c573);
        }
        if ((dirtyFlags & 0x400L) != 0) {
            // Scores under 35 with a test record take the red colour instead.
            if (isLowScore) {
                percentageScoredTextColor = getColorFromResource(this.assessmentPercentageScored, R.color.light_red_c57373);
            }
        }
        else {
            percentageScoredTextColor = 0;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Without a test record the capsule text colour is used, whatever the score.
            if (!hasTestRecord) {
                percentageScoredTextColor = getColorFromResource(this.assessmentPercentageScored, R.color.perform_data_row_capsule_text);
            }
        }
        else {
            percentageScoredTextColor = 0;
        }

        // The details visibility and the arrow text are written on every pass, including a pass
        // caused only by the expanded flag.
        if ((dirtyFlags & 0x7L) != 0) {
            this.assessmentDetailsLayout.setVisibility(assessmentDetailsVisibility);
            TextViewBindingAdapter.setText(this.expandCollapseIcon, expandCollapseIconText);
        }
        // All other views are rewritten only for a new syllabus or a full invalidation, so
        // toggling expansion leaves them as they are.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.assessmentPercentageScored, percentageScoredText);
            this.assessmentPercentageScored.setTextColor(percentageScoredTextColor);
            // The bar background colour is set first, and then the whole syllabus is passed to
            // CustomBindingAdaptersKotlin.setPerformanceBarImageView.
            ViewBindingAdapter.setBackground(this.assessmentStatsProgressBar, Converters.convertColorToDrawable(progressBarBackgroundColor));
            CustomBindingAdaptersKotlin.setPerformanceBarImageView(this.assessmentStatsProgressBar, syllabus);
            ViewBindingAdapter.setBackground(this.newTag, Converters.convertColorToDrawable(newTagBackgroundColor));
            TextViewBindingAdapter.setText(this.newTag, newTagText);
            this.newTag.setTextColor(newTagTextColor);
            this.newTagInfoLayout.setVisibility(newTagInfoVisibility);
            CustomBindingAdapter.setFontTypeface(this.progressIcon, progressIconTypeface);
            TextViewBindingAdapter.setText(this.startAssessment, startAssessmentText);
            this.startAssessment.setTextColor(startAssessmentTextColor);
            TextViewBindingAdapter.setText(this.syllabusName, syllabusNameHtml);
            TextViewBindingAdapter.setText(this.totalAssessmentCount, assessmentCountText);
        }
    }
}
