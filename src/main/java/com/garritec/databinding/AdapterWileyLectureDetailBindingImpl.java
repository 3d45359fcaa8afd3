/*
 * Binds one lecture row from four inputs: a seek-position string, an MCQ count bean, a playing
 * flag and a syllabus bean. Each input arrives through setVariable or its typed setter, which
 * raises a dirty bit and asks for a rebind. executeBindings later takes and clears those bits
 * under the object lock. It then recomputes text, colours, visibilities and an icon font only for
 * the groups whose inputs changed, and writes them to the views held by the superclass. The
 * assessment icon comes from a chain of conditions (unfinished, high consumption, MCQs present,
 * test record, low score), where each later bean value is read only when the earlier condition
 * held.
 */
package com.garritec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garritec.BR;
import com.garritec.R;
import com.garritec.adapters.CustomBindingAdapter;
import com.garritec.util.CommonUtils;

public class AdapterWileyLectureDetailBindingImpl extends AdapterWileyLectureDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Holds the two views that have ids but no binding expression, placed in slots 11 and 12
        // of the 13-entry array that mapBindings fills; sIncludes stays null because no layouts
        // are included.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lectureLayout, 11);
        sViewsWithIds.put(R.id.lectureConstraintLayout, 12);
    }
    // views
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView4;
    // dirty flag bits: 0x1 currentSeekPosition, 0x2 mcqs, 0x4 isPlaying, 0x8 syllabus, 0x10 invalidateAll
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AdapterWileyLectureDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree into an array of 13 slots, and the private
        // constructor picks each view out of that array by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private AdapterWileyLectureDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count, so no observable fields are tracked. Slot 0 is the
        // row's root view, and slot 4 is kept in this class as mboundView4 because the superclass
        // has no field for it.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.widget.ProgressBar) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // View tags are cleared once the views are stored in fields; mboundView4 is read from slot
        // 4 before its own tag is cleared.
        this.lectureDuration.setTag(null);
        this.lectureDurationIcon.setTag(null);
        this.lectureDurationLayout.setTag(null);
        this.lectureProgress.setTag(null);
        this.lectureProgressBar.setTag(null);
        this.lectureSeekPostion.setTag(null);
        this.lectureTextView.setTag(null);
        this.lockTV.setTag(null);
        this.markLecture.setTag(null);
        this.mboundView4 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.wileyLectureDetailItemView.setTag(null);
        // setRootTag ties the root view to this binding, and invalidateAll then marks every group
        // so the first pass writes every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which also replaces the all-ones start value. Bit 0x10
                // alone matches every mask tested in executeBindings (0x14, 0x18, 0x19, 0x1a,
                // 0x1b), so this one bit forces every group to recompute.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidateAll call until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this binding doesn't use, so the caller can tell the variable was
        // ignored. A value of the wrong type for a known id throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.currentSeekPosition == variableId) {
            setCurrentSeekPosition((java.lang.String) variable);
        }
        else if (BR.mcqs == variableId) {
            setMcqs((com.garritec.bean.DistinctCount) variable);
        }
        else if (BR.isPlaying == variableId) {
            setIsPlaying((java.lang.Boolean) variable);
        }
        else if (BR.syllabus == variableId) {
            setSyllabus((com.garritec.bean.Syllabus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCurrentSeekPosition(@Nullable java.lang.String CurrentSeekPosition) {
        // The value is stored before bit 0x1 is raised. That bit appears only in masks 0x19 and
        // 0x1b, so a new seek position redraws just the seek text.
        this.mCurrentSeekPosition = CurrentSeekPosition;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.currentSeekPosition);
        super.requestRebind();
    }
    public void setMcqs(@Nullable com.garritec.bean.DistinctCount Mcqs) {
        // Bit 0x2 appears only in masks 0x1a and 0x1b, so a new MCQ bean recomputes just the
        // assessment icon chain.
        this.mMcqs = Mcqs;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.mcqs);
        super.requestRebind();
    }
    public void setIsPlaying(@Nullable java.lang.Boolean IsPlaying) {
        // Bit 0x4 appears only in mask 0x14: the play-state visibilities, plus markLecture's
        // colour and enabled state.
        this.mIsPlaying = IsPlaying;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isPlaying);
        super.requestRebind();
    }
    public void setSyllabus(@Nullable com.garritec.bean.Syllabus Syllabus) {
        // Bit 0x8 is in every mask except 0x14, so a new syllabus recomputes all syllabus-derived
        // values and the seek text.
        this.mSyllabus = Syllabus;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.syllabus);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the constructor registered no local fields, so field callbacks
        // never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. A setter that runs after the clear raises a
        // fresh bit and calls requestRebind again, so its change is applied by a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals so this whole pass works on one value of each input.
        java.lang.String currentSeekPosition = mCurrentSeekPosition;
        com.garritec.bean.DistinctCount mcqs = mMcqs;
        java.lang.Boolean isPlaying = mIsPlaying;
        com.garritec.bean.Syllabus syllabus = mSyllabus;
        java.lang.String currentSeekPositionSlash = null;
        boolean isPlayingUnboxed = false;
        int markLectureTextColor = 0;
        int isPlayingViewVISIBLEViewGONE = 0;
        int isPlayingViewGONEViewVISIBLE = 0;
        java.lang.String syllabusName = null;
        boolean syllabusHasOnlyEbook = false;
        java.lang.String lastViewedText = null;
        int lastViewedVisibility = 0;
        boolean isNotLecture = false;
        int lectureTextViewTextColor = 0;
        int lockTVVisibility = 0;
        int markLectureVisibility = 0;
        java.lang.String syllabusLectureDuration = null;
        java.lang.String seekPositionText = null;
        boolean syllabusNotFinished = false;
        boolean lectureConsumptionHigh = false;
        int lectureDurationLayoutVisibility = 0;
        boolean isMcqsNonNull = false;
        boolean hasTestRecord = false;
        boolean isLowScore = false;
        java.lang.String lectureProgressFont = null;

        // Java string concatenation turns a null seek position into "null/".
        if ((dirtyFlags & 0x19L) != 0) {
            // read currentSeekPosition + "/"
            currentSeekPositionSlash = currentSeekPosition + "/";
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // read isPlaying
            isPlayingUnboxed = ViewDataBinding.safeUnbox(isPlaying);
            if((dirtyFlags & 0x14L) != 0) {
                if(isPlayingUnboxed) {
                        dirtyFlags |= 0x50000500L;
                }
                else {
                        dirtyFlags |= 0x28000280L;
                }
            }
            markLectureTextColor = getColorFromResource(this.markLecture, isPlayingUnboxed ? R.color.black : R.color.black_50_percent);
            isPlayingViewVISIBLEViewGONE = isPlayingUnboxed ? android.view.View.VISIBLE : android.view.View.GONE;
            isPlayingViewGONEViewVISIBLE = isPlayingUnboxed ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            // With a null syllabus the defaults hold: content type 0 makes isNotLecture true,
            // which hides markLecture and the duration layout, and not-locked keeps the lock
            // hidden and the name black.
            if ((dirtyFlags & 0x18L) != 0) {
                java.lang.String syllabusLastViewedLectureDate = null;
                int syllabusContentTypeId = 0;
                boolean syllabusIsLocked = false;
                if (syllabus != null) {
                    syllabusLastViewedLectureDate = syllabus.getLastViewedLectureDate();
                    syllabusContentTypeId = syllabus.getContentTypeId();
                    syllabusName = syllabus.getName();
                    syllabusHasOnlyEbook = syllabus.hasOnlyEbook();
                    syllabusIsLocked = syllabus.isLocked();
                }
                if((dirtyFlags & 0x18L) != 0) {
                    if(syllabusHasOnlyEbook) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                if((dirtyFlags & 0x18L) != 0) {
                    if(syllabusIsLocked) {
                            dirtyFlags |= 0x100100000L;
                    }
                    else {
                            dirtyFlags |= 0x80080000L;
                    }
                }

                // read ("Last Viewed: ") + (syllabus.lastViewedLectureDate)
                lastViewedText = ("Last Viewed: ") + (syllabusLastViewedLectureDate);
                // The "Last Viewed: " text is built even when the date is missing; the view is
                // hidden when CommonUtils.isNullOrEmpty returns true for the date.
                boolean lastViewedNullOrEmpty = CommonUtils.isNullOrEmpty(syllabusLastViewedLectureDate);
                // only content type 1 shows the mark-lecture control
                isNotLecture = syllabusContentTypeId != 1;
                // A locked syllabus gets the grey name colour and a visible lock view.
                lectureTextViewTextColor = getColorFromResource(this.lectureTextView, syllabusIsLocked ? R.color.black_a3a6a8 : R.color.black);
                lockTVVisibility = syllabusIsLocked ? android.view.View.VISIBLE : android.view.View.GONE;
                if((dirtyFlags & 0x18L) != 0) {
                    if(lastViewedNullOrEmpty) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x18L) != 0) {
                    if(isNotLecture) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                lastViewedVisibility = lastViewedNullOrEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
                markLectureVisibility = isNotLecture ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // This runs under 0x19, so it also runs on a syllabus change; the 0x18 block below
            // writes syllabusLectureDuration, which is set here because 0x18 is contained in 0x19.
            if ((dirtyFlags & 0x19L) != 0) {
                if (syllabus != null) {
                    // read syllabus.lectureDuration
                    syllabusLectureDuration = syllabus.getLectureDuration();
                }
                // read currentSeekPosition + "/" + syllabus.lectureDuration
                seekPositionText = currentSeekPositionSlash + syllabusLectureDuration;
            }
            // Runs when mcqs or syllabus change (or on invalidateAll); a null syllabus counts as
            // not finished.
            if ((dirtyFlags & 0x1aL) != 0) {
                boolean syllabusIsFinished = false;
                if (syllabus != null) {
                    // read syllabus.isFinished()
                    syllabusIsFinished = syllabus.isFinished();
                }
                // read !syllabus.isFinished()
                syllabusNotFinished = !syllabusIsFinished;
                if((dirtyFlags & 0x1aL) != 0) {
                    if(syllabusNotFinished) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            }
        }
        // Bit 0x40000 is raised only for an unfinished syllabus, so isLectureConsumptionHigh is
        // read only in that case.
        if ((dirtyFlags & 0x40000L) != 0) {
            if (syllabus != null) {
                // read syllabus.lectureConsumptionHigh
                lectureConsumptionHigh = syllabus.isLectureConsumptionHigh();
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // the duration is hidden for non-lectures and ebook-only items
            boolean hideLectureDuration = isNotLecture || syllabusHasOnlyEbook;
            if((dirtyFlags & 0x18L) != 0) {
                if(hideLectureDuration) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
            lectureDurationLayoutVisibility = hideLectureDuration ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // read !syllabus.isFinished() ? syllabus.lectureConsumptionHigh : false
            lectureConsumptionHigh = syllabusNotFinished ? lectureConsumptionHigh : false;
            if((dirtyFlags & 0x1aL) != 0) {
                if(lectureConsumptionHigh) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        else {
            // When neither mcqs nor syllabus changed, these fall back to false.
            // lectureProgressFont then stays null and the font write below is skipped, so the icon
            // keeps its last font.
            lectureConsumptionHigh = false;
        }
        // Bit 0x40 is raised only when consumption is high, so the MCQ bean is checked only then.
        if ((dirtyFlags & 0x40L) != 0) {
            // read MCQs != null
            isMcqsNonNull = mcqs != null;
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            isMcqsNonNull = lectureConsumptionHigh ? isMcqsNonNull : false;
            if((dirtyFlags & 0x1aL) != 0) {
                if(isMcqsNonNull) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
        }
        else {
            isMcqsNonNull = false;
        }
        if ((dirtyFlags & 0x10000L) != 0) {
            // read MCQs.testRecordId > 0
            hasTestRecord = (mcqs != null ? mcqs.getTestRecordId() : 0) > 0;
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            hasTestRecord = isMcqsNonNull ? hasTestRecord : false;
            if((dirtyFlags & 0x1aL) != 0) {
                if(hasTestRecord) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
        }
        else {
            hasTestRecord = false;
        }
        // Bit 0x4000000 is raised only when a positive test record id was found, so
        // percentageScored is read only for an attempted assessment.
        if ((dirtyFlags & 0x4000000L) != 0) {
            int percentageScored = 0;
            if (mcqs != null) {
                // read MCQs.percentageScored
                percentageScored = mcqs.getPercentageScored();
            }
            // read MCQs.percentageScored < 35
            isLowScore = percentageScored < 35;
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Example: unfinished, high consumption, testRecordId 7 and percentageScored 20 give
            // isLowScore true and fa_solid; a score of 60, or no test record, gives fa_regular.
            isLowScore = hasTestRecord ? isLowScore : false;
            if((dirtyFlags & 0x1aL) != 0) {
                if(isLowScore) {
                        dirtyFlags |= 0x400000000L;
                }
                else {
                        dirtyFlags |= 0x200000000L;
                }
            }
            // solid icon when an attempted assessment scored below 35
            lectureProgressFont = this.lectureProgress.getResources().getString(isLowScore ? R.string.fa_solid : R.string.fa_regular);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // lectureDuration gets its text here from the syllabus, but its visibility only from
            // the play state below, while the surrounding layout's visibility comes from the
            // syllabus.
            TextViewBindingAdapter.setText(this.lectureDuration, syllabusLectureDuration);
            this.lectureDurationLayout.setVisibility(lectureDurationLayoutVisibility);
            TextViewBindingAdapter.setText(this.lectureTextView, syllabusName);
            this.lectureTextView.setTextColor(lectureTextViewTextColor);
            this.lockTV.setVisibility(lockTVVisibility);
            this.markLecture.setVisibility(markLectureVisibility);
            TextViewBindingAdapter.setText(this.mboundView4, lastViewedText);
            this.mboundView4.setVisibility(lastViewedVisibility);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // While playing, the duration text and its icon are hidden and the progress bar and
            // seek text are shown; when not playing it is the reverse.
            this.lectureDuration.setVisibility(isPlayingViewGONEViewVISIBLE);
            this.lectureDurationIcon.setVisibility(isPlayingViewGONEViewVISIBLE);
            this.lectureProgressBar.setVisibility(isPlayingViewVISIBLEViewGONE);
            this.lectureSeekPostion.setVisibility(isPlayingViewVISIBLEViewGONE);
            this.markLecture.setTextColor(markLectureTextColor);
            // markLecture can be tapped only while playing, matching its full-black colour in that
            // state.
            this.markLecture.setEnabled(isPlayingUnboxed);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The font string chosen above is passed to CustomBindingAdapter.setFontTypeface.
            CustomBindingAdapter.setFontTypeface(this.lectureProgress, lectureProgressFont);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The seek text is rewritten only when the seek position or the syllabus changed.
            TextViewBindingAdapter.setText(this.lectureSeekPostion, seekPositionText);
        }
    }
}
