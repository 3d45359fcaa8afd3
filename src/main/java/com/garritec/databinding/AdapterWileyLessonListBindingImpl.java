/*
 * Binds one lesson row, turning a lesson (a Syllabus), its assessment counts, flashcard stats, a
 * downloadable lecture and flags into texts, colors, fonts and visibilities on the row's views and
 * on three included layouts. Setters store a value, set its bit in mDirtyFlags and request a
 * rebind. The included bindings and the lesson's expanded ObservableBoolean set their own bits
 * through onFieldChange. executeBindings later takes and clears both dirty words under the lock
 * and derives each value whose inputs are dirty. It records the branch each derived boolean took
 * as an extra marker bit, so later steps know which sub-values they still need. Then it pushes
 * each group of results to its views and finally runs the included bindings.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garritec.BR;
import com.garritec.R;
import com.garritec.adapters.CustomBindingAdapter;
import com.garritec.adapters.CustomBindingAdaptersKotlin;
import com.garritec.bean.DistinctCount;
import com.garritec.bean.FlashcardStats;
import com.garritec.bean.Lecture;
import com.garritec.bean.Syllabus;
import com.garritec.util.CommonUtils;

import java.util.List;

/**
 * Bits in mDirtyFlags are 0x10 for the preview flag, 0x20 for the hide-details flag, 0x40 for the
 * downloadable lecture, 0x80 for flashcard stats, 0x100 for mcqs and 0x400 for the lesson. 0x1,
 * 0x2, 0x4 and 0x8 belong to the observed fields, and 0x800 marks a full invalidation. Higher bits
 * in both words are branch markers that only live during one executeBindings pass.
 */
public class AdapterWileyLessonListBindingImpl extends AdapterWileyLessonListBinding  {

    /**
     * Three includes are mapped here. The tag view inside the root at slot 0 becomes the binding
     * at slot 20, the second tag view inside the LinearLayout at slot 6 becomes slot 21, and the
     * download icons inside the layout at slot 7 become slot 22.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry an id but no binding expression; mapBindings places each one at its listed
     * slot, 23 to 35, so it can be handed to the superclass as a field.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 36 is the total slot count, 0 to 35, covering bound views, included bindings and id-only
        // views; the public constructor passes the same count to mapBindings, and the two must
        // agree.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(36);
        sIncludes.setIncludes(0, 
            new String[] {"lecture_tag_view"},
            new int[] {20},
            new int[] {R.layout.lecture_tag_view});
        sIncludes.setIncludes(6, 
            new String[] {"lecture_tag_view"},
            new int[] {21},
            new int[] {R.layout.lecture_tag_view});
        sIncludes.setIncludes(7, 
            new String[] {"download_icons_layout"},
            new int[] {22},
            new int[] {R.layout.download_icons_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.unit_progress, 23);
        sViewsWithIds.put(R.id.topic_progress, 24);
        sViewsWithIds.put(R.id.lesson_info_layout, 25);
        sViewsWithIds.put(R.id.lecture_label, 26);
        sViewsWithIds.put(R.id.play_video, 27);
        sViewsWithIds.put(R.id.lecture_progressbar, 28);
        sViewsWithIds.put(R.id.assessment_label, 29);
        sViewsWithIds.put(R.id.dummy_download_lecture, 30);
        sViewsWithIds.put(R.id.start_assessment, 31);
        sViewsWithIds.put(R.id.flashcard_quiz_label, 32);
        sViewsWithIds.put(R.id.lock_icon, 33);
        sViewsWithIds.put(R.id.start_flashcard_quiz, 34);
        sViewsWithIds.put(R.id.flashcard_quiz_progressbar, 35);
    }
    /**
     * The root ConstraintLayout at slot 0 is not passed to the superclass constructor, so this
     * class holds it itself to clear its tag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Both words start with all bits set and are replaced by the constructor's invalidateAll call.
     * mDirtyFlags_1 holds further branch markers and is always read and cleared together with
     * mDirtyFlags.
     */
    private long mDirtyFlags = -1L;
    private long mDirtyFlags_1 = -1L;
    /**
     * Maps the inflated view tree into a 36-slot array using the include and id tables above, then
     * hands that array to the private constructor.
     */
    public AdapterWileyLessonListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private AdapterWileyLessonListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of locally observed fields and matches cases 0 to 3 in onFieldChange.
        // Each cast picks a fixed slot, so the slot numbers here must stay in step with the layout
        // tables above.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[29]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (android.view.View) bindings[19]
            , (com.garritec.databinding.DownloadIconsLayoutBinding) bindings[22]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[30]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.ProgressBar) bindings[35]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[26]
            , (android.widget.ProgressBar) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[25]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[33]
            , (com.garritec.databinding.LectureTagViewBinding) bindings[20]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[27]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[15]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[31]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[34]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[24]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[13]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[17]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (com.garritec.databinding.LectureTagViewBinding) bindings[21]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[23]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            );
        // Clearing the tags left from inflation, because mapBindings only needs them to locate
        // bound views.
        this.assessmentDetailsLayout.setTag(null);
        this.assessmentPercentageScored.setTag(null);
        this.assessmentStatsProgressbar.setTag(null);
        this.dividerLine.setTag(null);
        // Registering the included binding lets its whole-binding changes reach onFieldChange,
        // which then marks this row dirty.
        setContainedBinding(this.downloadLayout);
        this.expandCollapseIcon.setTag(null);
        this.flashcardQuizLayout.setTag(null);
        this.lastViewed.setTag(null);
        this.lastViewedInteractive.setTag(null);
        this.lectureDetailsLayout.setTag(null);
        this.lectureRecyclerview.setTag(null);
        this.lessonDetailsLayout.setTag(null);
        this.lessonName.setTag(null);
        this.lessonProgress.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.newTagInfoLayout);
        this.notes.setTag(null);
        this.pointsScored.setTag(null);
        this.totalAssessmentCount.setTag(null);
        this.totalFlashcardCount.setTag(null);
        this.totalTimeSpent.setTag(null);
        setContainedBinding(this.ubookNewTagInfoLayout);
        this.videoDuration.setTag(null);
        // invalidateAll runs after every view field is assigned, so the first binding pass can
        // compute and push every value.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
                mDirtyFlags_1 = 0x0L;
        }
        newTagInfoLayout.invalidateAll();
        ubookNewTagInfoLayout.invalidateAll();
        downloadLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        if (newTagInfoLayout.hasPendingBindings()) {
            return true;
        }
        if (ubookNewTagInfoLayout.hasPendingBindings()) {
            return true;
        }
        if (downloadLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isShowPreviewTag == variableId) {
            setIsShowPreviewTag((java.lang.Boolean) variable);
        }
        else if (BR.hideLessonDetails == variableId) {
            setHideLessonDetails((java.lang.Boolean) variable);
        }
        else if (BR.downloadableLectureObj == variableId) {
            setDownloadableLectureObj((com.garritec.bean.Lecture) variable);
        }
        else if (BR.flashcardStats == variableId) {
            setFlashcardStats((com.garritec.bean.FlashcardStats) variable);
        }
        else if (BR.mcqs == variableId) {
            setMcqs((com.garritec.bean.DistinctCount) variable);
        }
        else if (BR.isActiveLesson == variableId) {
            setIsActiveLesson((java.lang.Boolean) variable);
        }
        else if (BR.lesson == variableId) {
            setLesson((com.garritec.bean.Syllabus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * This setter and the ones below follow one order: store the field, set the bit under the
     * lock, notify the property, then request a rebind. A null flag is allowed and unboxes to
     * false during binding.
     */
    public void setIsShowPreviewTag(@Nullable java.lang.Boolean IsShowPreviewTag) {
        this.mIsShowPreviewTag = IsShowPreviewTag;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isShowPreviewTag);
        super.requestRebind();
    }
    /**
     * Bit 0x20 affects the details panel and the first tag layout's visibility and icon, through
     * masks 0xc30 and 0xc20 and the expanded branch.
     */
    public void setHideLessonDetails(@Nullable java.lang.Boolean HideLessonDetails) {
        this.mHideLessonDetails = HideLessonDetails;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.hideLessonDetails);
        super.requestRebind();
    }
    /**
     * Bit 0x40 only drives the lecture given to the download layout, which is pushed when 0x840 is
     * dirty.
     */
    public void setDownloadableLectureObj(@Nullable com.garritec.bean.Lecture DownloadableLectureObj) {
        this.mDownloadableLectureObj = DownloadableLectureObj;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.downloadableLectureObj);
        super.requestRebind();
    }
    /**
     * Bit 0x80 drives the flashcard row's visibility and its attempted-count text under mask
     * 0x880.
     */
    public void setFlashcardStats(@Nullable com.garritec.bean.FlashcardStats FlashcardStats) {
        this.mFlashcardStats = FlashcardStats;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.flashcardStats);
        super.requestRebind();
    }
    /**
     * Bit 0x100 drives the assessment texts and the percentage color. Through mask 0xd00 it also
     * feeds the progress icon's font.
     */
    public void setMcqs(@Nullable com.garritec.bean.DistinctCount Mcqs) {
        this.mMcqs = Mcqs;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.mcqs);
        super.requestRebind();
    }
    /**
     * Only stores the value. Unlike the other setters it sets no dirty bit and requests no rebind,
     * so calling it alone schedules no view update.
     */
    public void setIsActiveLesson(@Nullable java.lang.Boolean IsActiveLesson) {
        this.mIsActiveLesson = IsActiveLesson;
    }
    /**
     * Bit 0x400 pairs with 0x800 in mask 0xc00, which guards most lesson-derived values. A new
     * lesson also re-registers its expanded observable in the next pass.
     */
    public void setLesson(@Nullable com.garritec.bean.Syllabus Lesson) {
        this.mLesson = Lesson;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.lesson);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        newTagInfoLayout.setLifecycleOwner(lifecycleOwner);
        ubookNewTagInfoLayout.setLifecycleOwner(lifecycleOwner);
        downloadLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNewTagInfoLayout((com.garritec.databinding.LectureTagViewBinding) object, fieldId);
            case 1 :
                return onChangeLessonIsExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeUbookNewTagInfoLayout((com.garritec.databinding.LectureTagViewBinding) object, fieldId);
            case 3 :
                return onChangeDownloadLayout((com.garritec.databinding.DownloadIconsLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNewTagInfoLayout(com.garritec.databinding.LectureTagViewBinding NewTagInfoLayout, int fieldId) {
        // Only a change of the whole binding (BR._all) sets bit 0x1; a change to one property of
        // the included layout returns false and causes no rebind here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * When the expanded ObservableBoolean changes as a whole, bit 0x2 is set. Masks 0xc02 and
     * 0xc22 include it, so the arrow text, lecture list and details panel rebind without the
     * lesson being set again.
     */
    private boolean onChangeLessonIsExpanded(androidx.databinding.ObservableBoolean LessonIsExpanded, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUbookNewTagInfoLayout(com.garritec.databinding.LectureTagViewBinding UbookNewTagInfoLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDownloadLayout(com.garritec.databinding.DownloadIconsLayoutBinding DownloadLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        // Taking and clearing both words under the lock means a setter that runs during this pass
        // sets its bit for the next pass instead of having it erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // Fields are copied to locals once, so every step of this pass reads the same objects even
        // if a setter replaces a field meanwhile.
        java.lang.Boolean isShowPreviewTag = mIsShowPreviewTag;
        java.lang.Boolean hideLessonDetails = mHideLessonDetails;
        Lecture downloadableLectureObj = mDownloadableLectureObj;
        FlashcardStats flashcardStats = mFlashcardStats;
        DistinctCount mcqs = mMcqs;
        Syllabus lesson = mLesson;

        // preview tag flag
        long previewFlags = dirtyFlags & 0xc30L;
        // Mask 0xc30 covers the lesson, full invalidation and both flags. safeUnbox turns a null
        // preview flag into false.
        boolean showPreviewTag;
        if (previewFlags != 0) {
            showPreviewTag = ViewDataBinding.safeUnbox(isShowPreviewTag);
            if (previewFlags != 0) {
                if (showPreviewTag) {
                    dirtyFlags |= 0x2000000L;
                }
                else {
                    dirtyFlags |= 0x1000000L;
                }
            }
            // These markers record the preview branch. Shown sets 0x8000000008000000 and marker
            // 0x800000; not shown sets 0x4000000004000000 and marker 0x400000. The tag label and
            // colors later compute only the pieces the chosen branch needs.
            if ((dirtyFlags & 0xc10L) != 0) {
                if (showPreviewTag) {
                    dirtyFlags |= 0x8000000008000000L;
                    dirtyFlags_1 |= 0x800000L;
                }
                else {
                    dirtyFlags |= 0x4000000004000000L;
                    dirtyFlags_1 |= 0x400000L;
                }
            }
        }
        else {
            showPreviewTag = false;
        }

        // flashcard stats
        long flashcardFlags = dirtyFlags & 0x880L;
        boolean hasFlashcardStats;
        int flashcardQuizVisibility;
        // The flashcard row is GONE when stats are null. Marker 0x800000000 (stats present) later
        // enables the attempted text, and 0x400000000 leaves it out.
        if (flashcardFlags != 0) {
            boolean flashcardStatsNull = flashcardStats == null;
            hasFlashcardStats = flashcardStats != null;
            if (flashcardFlags != 0) {
                dirtyFlags |= flashcardStatsNull ? 0x80000000000000L : 0x40000000000000L;
            }
            if ((dirtyFlags & 0x880L) != 0) {
                dirtyFlags |= hasFlashcardStats ? 0x800000000L : 0x400000000L;
            }
            flashcardQuizVisibility = flashcardStatsNull ? View.GONE : View.VISIBLE;
        }
        else {
            flashcardQuizVisibility = 0;
            hasFlashcardStats = false;
        }

        // mcqs
        long mcqsFlags = dirtyFlags & 0x900L;
        boolean mcqsNotNull;
        int assessmentDetailsVisibility;
        // The assessment details are GONE when mcqs is null. The non-null markers 0x8800000020000
        // and 0x20 request the count, points and percentage texts, and the null branch later
        // blanks them.
        if (mcqsFlags != 0) {
            boolean mcqsNull = mcqs == null;
            mcqsNotNull = mcqs != null;
            if (mcqsFlags != 0) {
                dirtyFlags_1 |= mcqsNull ? 0x8000L : 0x4000L;
            }
            if (mcqsFlags != 0) {
                long mcqsFlags_1;
                if (mcqsNotNull) {
                    dirtyFlags |= 0x8800000020000L;
                    mcqsFlags_1 = 0x20L;
                }
                else {
                    dirtyFlags |= 0x4400000010000L;
                    mcqsFlags_1 = 0x10L;
                }
                dirtyFlags_1 |= mcqsFlags_1;
            }
            assessmentDetailsVisibility = mcqsNull ? View.GONE : View.VISIBLE;
        }
        else {
            assessmentDetailsVisibility = 0;
            mcqsNotNull = false;
        }

        // lesson
        String lastViewedInteractiveText;
        boolean lessonNotFinished;
        boolean newTagSet;
        boolean lessonExpanded;
        String ubookTagLabel;
        int ubookTagVisibility;
        int downloadVisibility;
        int notesVisibility;
        boolean hasSyllabus;
        String lessonNameText;
        java.lang.Boolean newTag;
        boolean lastViewedEmpty;
        String expandCollapseText;
        int dividerVisibility;
        List<Syllabus> syllabusList;
        int lastViewedVisibility;
        String lastViewedText;
        int tagTextColor;
        int tagBgColor;
        boolean hasNewTag;
        int timeSpentVisibility;
        // Mask 0xd22 adds mcqs (0x100), the hide flag (0x20) and the expanded bit (0x2) to the
        // lesson bits. Finished state also feeds the progress icon, and expansion feeds the
        // details panel.
        if ((dirtyFlags & 0xd22L) != 0) {
            long lessonFlags = dirtyFlags & 0xc00L;
            if (lessonFlags != 0) {
                boolean hasOnlyEbook;
                String userNotes;
                boolean locked;
                String lastViewedLectureDate;
                // A null lesson gives null name, date, notes and list, and false for ebook-only
                // and locked. With locked false, the download icons stay visible.
                if (lesson != null) {
                    lessonNameText = lesson.getName();
                    hasOnlyEbook = lesson.hasOnlyEbook();
                    lastViewedLectureDate = lesson.getLastViewedLectureDate();
                    userNotes = lesson.getUserNotes();
                    syllabusList = lesson.getSyllabusList();
                    locked = lesson.isLocked();
                }
                else {
                    hasOnlyEbook = false;
                    locked = false;
                    lessonNameText = null;
                    lastViewedLectureDate = null;
                    userNotes = null;
                    syllabusList = null;
                }
                if (lessonFlags != 0) {
                    dirtyFlags |= hasOnlyEbook ? 0x20000000000L : 0x10000000000L;
                }
                // INVISIBLE rather than GONE keeps the space of the time-spent and video-duration
                // views for ebook-only lessons; both views take this value.
                timeSpentVisibility = hasOnlyEbook ? View.INVISIBLE : View.VISIBLE;
                lastViewedEmpty = CommonUtils.isNullOrEmpty(lastViewedLectureDate);
                // Concatenation writes a null date as the text "null". lastViewedVisibility and
                // the interactive visibility below decide whether that text is seen.
                lastViewedText = "Viewed: " + lastViewedLectureDate;
                lastViewedInteractiveText = "Last Viewed: " + lastViewedLectureDate;
                boolean userNotesEmpty = CommonUtils.isNullOrEmpty(userNotes);
                boolean syllabusListEmpty = CommonUtils.isNullOrEmpty(syllabusList);
                if ((dirtyFlags & 0xc00L) != 0) {
                    if (lastViewedEmpty) {
                        dirtyFlags |= 0x800000L;
                    }
                    else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                if ((dirtyFlags & 0xc00L) != 0) {
                    dirtyFlags |= syllabusListEmpty ? 0x200000000L : 0x100000000L;
                }
                if ((dirtyFlags & 0xc00L) != 0) {
                    dirtyFlags |= !locked ? 0x8000000000L : 0x4000000000L;
                }
                lastViewedVisibility = lastViewedEmpty ? View.GONE : View.VISIBLE;
                // The divider shows only when the lesson has no lectures, the opposite of the
                // lecture list.
                dividerVisibility = syllabusListEmpty ? View.VISIBLE : View.GONE;
                hasSyllabus = !syllabusListEmpty;
                // Locked lessons hide the download icons; unlocked or null lessons show them.
                downloadVisibility = !locked ? View.VISIBLE : View.GONE;
                long notesFlags = dirtyFlags & 0xc00L;
                if (notesFlags != 0) {
                    if (!userNotesEmpty) {
                        dirtyFlags_1 |= 0x2000L;
                    }
                    else {
                        dirtyFlags_1 |= 0x1000L;
                    }
                }
                if (notesFlags != 0) {
                    if (!syllabusListEmpty) {
                        dirtyFlags |= 0x80000L;
                    }
                    else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                // The notes view shows only when isNullOrEmpty reports non-empty notes.
                notesVisibility = !userNotesEmpty ? View.VISIBLE : View.GONE;
            }
            else {
                notesVisibility = 0;
                timeSpentVisibility = 0;
                lastViewedEmpty = false;
                lastViewedVisibility = 0;
                downloadVisibility = 0;
                dividerVisibility = 0;
                hasSyllabus = false;
                lastViewedInteractiveText = null;
                lessonNameText = null;
                lastViewedText = null;
                syllabusList = null;
            }
            // isNewTag returns a Boolean that may be null. True picks the new-tag colors and new
            // label, and false picks the blue colors and the modified label. Null unboxes to false
            // but also hides the second tag layout through hasNewTag.
            if ((dirtyFlags & 0xc20L) != 0) {
                if (lesson != null) {
                    newTag = lesson.isNewTag();
                }
                else {
                    newTag = null;
                }
                boolean newTagValue = ViewDataBinding.safeUnbox(newTag);
                if ((dirtyFlags & 0x4000000000000c00L) != 0) {
                    if (newTagValue) {
                        dirtyFlags |= 0x2000L;
                    }
                    else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0xc00L) != 0) {
                    dirtyFlags |= newTagValue ? 0x80000000L : 0x40000000L;
                }
                // Only the preview-off branch (marker 0x400000) needs to know which label the
                // first tag layout will use.
                if ((dirtyFlags_1 & 0x400000L) != 0) {
                    dirtyFlags |= newTagValue ? 0x2000000000000L : 0x1000000000000L;
                }
                if ((dirtyFlags & 0x4000c00L) != 0) {
                    dirtyFlags_1 |= newTagValue ? 0x200L : 0x100L;
                }
                if ((dirtyFlags & 0xc00L) != 0) {
                    tagTextColor = getColorFromResource(getRoot(), newTagValue ? R.color.new_tag_text_color : R.color.blue_0040A1);
                    ubookTagLabel = getRoot().getResources().getString(newTagValue ? R.string.new_string : R.string.modified);
                    tagBgColor = getColorFromResource(getRoot(), newTagValue ? R.color.new_tag_background_color : R.color.blue_DAE9FF);
                }
                else {
                    tagBgColor = 0;
                    tagTextColor = 0;
                    ubookTagLabel = null;
                }
                newTagSet = newTagValue;
                if ((dirtyFlags & 0xc20L) != 0) {
                    dirtyFlags |= newTagSet ? 0x200000000000L : 0x100000000000L;
                }
                if ((dirtyFlags & 0xc00L) != 0) {
                    // The second tag layout and its icon show for any non-null tag value, true or
                    // false; only null hides them.
                    hasNewTag = newTag != null;
                    if ((dirtyFlags & 0x1000000L) != 0) {
                        dirtyFlags |= hasNewTag ? 0x2000000000L : 0x1000000000L;
                    }
                    if ((dirtyFlags & 0xc00L) != 0) {
                        dirtyFlags_1 |= hasNewTag ? 0x800L : 0x400L;
                    }
                    ubookTagVisibility = hasNewTag ? View.VISIBLE : View.GONE;
                }
                else {
                    ubookTagVisibility = 0;
                    hasNewTag = false;
                }
            }
            else {
                newTagSet = false;
                tagTextColor = 0;
                hasNewTag = false;
                tagBgColor = 0;
                ubookTagVisibility = 0;
                newTag = null;
                ubookTagLabel = null;
            }
            // Finished state is read under mask 0xd00. Marker 0x80000 (not finished) later allows
            // lecture consumption to be read, and 0x40000 skips it.
            long progressFlags = dirtyFlags & 0xd00L;
            if (progressFlags != 0) {
                boolean finished;
                if (lesson != null) {
                    finished = lesson.isFinished();
                }
                else {
                    finished = false;
                }
                lessonNotFinished = !finished;
                if (progressFlags != 0) {
                    if (!finished) {
                        dirtyFlags_1 |= 0x80000L;
                    }
                    else {
                        dirtyFlags_1 |= 0x40000L;
                    }
                }
            }
            else {
                lessonNotFinished = false;
            }
            if ((dirtyFlags & 0xc22L) != 0) {
                ObservableBoolean expanded;
                if (lesson != null) {
                    expanded = lesson.isExpanded();
                }
                else {
                    expanded = null;
                }
                // Registering slot 1 even with null drops any earlier lesson's observable, so the
                // row stops reacting to a flag it no longer shows.
                updateRegistration(1, expanded);
                if (expanded != null) {
                    lessonExpanded = expanded.get();
                }
                else {
                    lessonExpanded = false;
                }
                // The expanded markers select later work. 0x80000000000 and marker 0x2000000
                // re-check lectures for an expanded lesson, and 0x200000000000000 enables the
                // details-panel check.
                if ((dirtyFlags & 0xc02L) != 0) {
                    if (lessonExpanded) {
                        dirtyFlags |= 0x80000000000L;
                        dirtyFlags_1 |= 0x2000000L;
                    }
                    else {
                        dirtyFlags |= 0x40000000000L;
                        dirtyFlags_1 |= 0x1000000L;
                    }
                }
                if ((dirtyFlags & 0xc22L) != 0) {
                    dirtyFlags |= lessonExpanded ? 0x200000000000000L : 0x100000000000000L;
                }
                if ((dirtyFlags & 0xc02L) != 0) {
                    // The arrow string is looked up through the icon view's own resources: the up
                    // arrow when expanded, the down arrow when collapsed.
                    expandCollapseText = expandCollapseIcon.getResources().getString(lessonExpanded ? R.string.fa_up_arrow : R.string.fa_down_arrow);
                }
                else {
                    expandCollapseText = null;
                }
            }
            else {
                lessonExpanded = false;
                expandCollapseText = null;
            }
        }
        else {
            lessonExpanded = false;
            dividerVisibility = 0;
            lastViewedVisibility = 0;
            downloadVisibility = 0;
            hasNewTag = false;
            lastViewedEmpty = false;
            timeSpentVisibility = 0;
            notesVisibility = 0;
            hasSyllabus = false;
            tagBgColor = 0;
            newTagSet = false;
            tagTextColor = 0;
            lessonNotFinished = false;
            ubookTagVisibility = 0;
            lastViewedText = null;
            newTag = null;
            expandCollapseText = null;
            syllabusList = null;
            lessonNameText = null;
            lastViewedInteractiveText = null;
            ubookTagLabel = null;
        }

        // hide lesson details flag
        boolean hideDetails;
        boolean showLessonDetails;
        // This mask joins the expanded-true marker 0x200000000000000 and the new-tag-true marker
        // 0x200000000000. The hide flag is unboxed for either, but showLessonDetails is derived
        // only for the expanded case.
        if ((dirtyFlags & 0x200200000000000L) != 0) {
            hideDetails = ViewDataBinding.safeUnbox(hideLessonDetails);
            if ((dirtyFlags & 0x200000000000000L) != 0) {
                showLessonDetails = !hideDetails;
            }
            else {
                showLessonDetails = false;
            }
        }
        else {
            hideDetails = false;
            showLessonDetails = false;
        }

        String flashcardAttemptedText;
        // The attempted count is total minus new. For example, totalCount 20 and newCount 5 give
        // "15 / 20 Attempted"; null stats would give "0 / 0 Attempted", but the present-marker
        // keeps that from being used.
        if ((dirtyFlags & 0x800000000L) != 0) {
            int newCount;
            int totalCount;
            if (flashcardStats != null) {
                newCount = flashcardStats.getNewCount();
                totalCount = flashcardStats.getTotalCount();
            }
            else {
                totalCount = 0;
                newCount = 0;
            }
            flashcardAttemptedText = (totalCount - newCount) + " / " + totalCount + " Attempted";
        }
        else {
            flashcardAttemptedText = null;
        }

        // tag label and lecture consumption
        long tagFlags = dirtyFlags & 0x4000000005000000L;
        boolean lectureConsumptionHigh;
        String newTagLabel;
        if (tagFlags == 0 && (dirtyFlags_1 & 0x2480000L) == 0) {
            lectureConsumptionHigh = false;
            newTagLabel = null;
        }
        else {
            if (tagFlags == 0 && (dirtyFlags_1 & 0x400000L) == 0) {
                newTagLabel = null;
            }
            else {
                if (lesson != null) {
                    newTag = lesson.isNewTag();
                }
                if ((dirtyFlags & 0x4000000004000000L) == 0 && (dirtyFlags_1 & 0x400000L) == 0) {
                    newTagLabel = null;
                }
                else {
                    boolean isNewTagValue = ViewDataBinding.safeUnbox(newTag);
                    if ((dirtyFlags & 0x4000000000000c00L) != 0) {
                        if (isNewTagValue) {
                            dirtyFlags |= 0x2000L;
                        }
                        else {
                            dirtyFlags |= 0x1000L;
                        }
                    }
                    if ((dirtyFlags & 0xc00L) != 0) {
                        dirtyFlags |= isNewTagValue ? 0x80000000L : 0x40000000L;
                    }
                    if ((dirtyFlags_1 & 0x400000L) != 0) {
                        dirtyFlags |= isNewTagValue ? 0x2000000000000L : 0x1000000000000L;
                    }
                    if ((dirtyFlags & 0x4000c00L) != 0) {
                        dirtyFlags_1 |= isNewTagValue ? 0x200L : 0x100L;
                    }
                    if ((dirtyFlags & 0x4000000000000000L) != 0) {
                        tagTextColor = getColorFromResource(getRoot(), isNewTagValue ? R.color.new_tag_text_color : R.color.blue_0040A1);
                    }
                    // With preview off, the first tag layout reads the new string for true and the
                    // updated string for false, while the second tag layout uses the modified
                    // string for false.
                    newTagLabel = (dirtyFlags_1 & 0x400000L) != 0
                            ? getRoot().getResources().getString(isNewTagValue ? R.string.new_string : R.string.updated)
                            : null;
                    if ((dirtyFlags & 0x4000000L) != 0) {
                        tagBgColor = getColorFromResource(getRoot(), isNewTagValue ? R.color.new_tag_background_color : R.color.blue_DAE9FF);
                    }
                }
                long newTagNullFlags = dirtyFlags & 0x1000000L;
                if (newTagNullFlags != 0) {
                    hasNewTag = newTag != null;
                    if (newTagNullFlags != 0) {
                        dirtyFlags |= hasNewTag ? 0x2000000000L : 0x1000000000L;
                    }
                    if ((dirtyFlags & 0xc00L) != 0) {
                        dirtyFlags_1 |= hasNewTag ? 0x800L : 0x400L;
                    }
                }
            }
            // Consumption is read only when marker 0x80000 says the lesson is unfinished and the
            // lesson is non-null; otherwise it is false.
            lectureConsumptionHigh = (dirtyFlags_1 & 0x80000L) != 0 && lesson != null ? lesson.isLectureConsumptionHigh() : false;
            if ((dirtyFlags_1 & 0x2000000L) != 0) {
                // For an expanded lesson, re-checks whether it has lectures, so hasSyllabus is set
                // for the lecture list and the interactive label even when the earlier lesson
                // block didn't run.
                boolean syllabusEmpty = CommonUtils.isNullOrEmpty(lesson != null ? lesson.getSyllabusList() : syllabusList);
                if ((dirtyFlags & 0xc00L) != 0) {
                    dirtyFlags |= syllabusEmpty ? 0x200000000L : 0x100000000L;
                }
                hasSyllabus = !syllabusEmpty;
                if ((dirtyFlags & 0xc00L) != 0) {
                    if (!syllabusEmpty) {
                        dirtyFlags |= 0x80000L;
                    }
                    else {
                        dirtyFlags |= 0x40000L;
                    }
                }
            }
        }

        // the lesson tag keeps its colors before the preview tag overrides them
        int ubookTagBgColor = tagBgColor;
        int newTagTextColor;
        // With preview on, the first tag layout gets a pink background, purple text and the
        // preview label, whatever the new-tag value. With preview off it keeps the new-tag colors
        // and label computed above.
        if ((dirtyFlags & 0xc10L) != 0) {
            if (showPreviewTag) {
                tagBgColor = getColorFromResource(getRoot(), R.color.pink_FFD6F8);
            }
            if (showPreviewTag) {
                newTagTextColor = getColorFromResource(getRoot(), R.color.purple_884588);
            }
            else {
                newTagTextColor = tagTextColor;
            }
            if (showPreviewTag) {
                newTagLabel = getRoot().getResources().getString(R.string.preview);
            }
        }
        else {
            newTagTextColor = 0;
            tagBgColor = 0;
            newTagLabel = null;
        }
        String flashcardCountText;
        if ((dirtyFlags & 0x880L) != 0) {
            // No stats gives an empty string rather than null, so the count view is cleared
            // instead of keeping old text.
            flashcardCountText = hasFlashcardStats ? flashcardAttemptedText : "";
        }
        else {
            flashcardCountText = null;
        }
        // The icon inside the first tag layout shows only for a lesson whose tag value is true
        // while hideLessonDetails is true; false or null hides it.
        boolean showTagIcon = (dirtyFlags & 0xc20L) != 0 ? newTagSet ? hideDetails : false : false;
        long detailsFlags = dirtyFlags & 0xc22L;
        int lessonDetailsVisibility;
        // The details panel shows only when the lesson is expanded and the hide flag is false. For
        // example, expanded with hideLessonDetails true gives GONE, and collapsed gives GONE
        // either way.
        if (detailsFlags != 0) {
            if (!lessonExpanded) {
                showLessonDetails = false;
            }
            if (detailsFlags != 0) {
                dirtyFlags_1 |= showLessonDetails ? 0x20000L : 0x10000L;
            }
            lessonDetailsVisibility = showLessonDetails ? View.VISIBLE : View.GONE;
        }
        else {
            lessonDetailsVisibility = 0;
        }
        long consumptionFlags = dirtyFlags & 0xd00L;
        // High consumption counts only for an unfinished lesson. A finished lesson forces false
        // here, which later removes the score from the progress icon.
        if (consumptionFlags != 0) {
            if (!lessonNotFinished) {
                lectureConsumptionHigh = false;
            }
            if (consumptionFlags != 0) {
                dirtyFlags |= lectureConsumptionHigh ? 0x800000000000000L : 0x400000000000000L;
            }
        }
        else {
            lectureConsumptionHigh = false;
        }
        long lectureListFlags = dirtyFlags & 0xc02L;
        int lectureListVisibility;
        // The lecture list shows only when the lesson is expanded and has lectures; collapsed or
        // empty gives GONE.
        if (lectureListFlags != 0) {
            boolean showLectures;
            if (lessonExpanded) {
                showLectures = hasSyllabus;
            }
            else {
                showLectures = false;
            }
            if (lectureListFlags != 0) {
                dirtyFlags |= showLectures ? 0x20000000000000L : 0x10000000000000L;
            }
            lectureListVisibility = !showLectures ? View.GONE : View.VISIBLE;
        }
        else {
            lectureListVisibility = 0;
        }
        // Rereads the hide flag for the path where preview is off and a tag value exists, since
        // that path may not have unboxed it yet.
        if ((dirtyFlags & 0x2000000000L) != 0) {
            hideDetails = ViewDataBinding.safeUnbox(hideLessonDetails);
        }
        // Under the high-consumption marker the mcqs null check runs again, so checkScore below
        // sees a current value even when mask 0x900 was clean.
        if ((dirtyFlags & 0x800000000000000L) != 0) {
            mcqsNotNull = mcqs != null;
            if ((dirtyFlags & 0x900L) != 0) {
                long mcqsFlags_1;
                if (mcqsNotNull) {
                    dirtyFlags |= 0x8800000020000L;
                    mcqsFlags_1 = 0x20L;
                }
                else {
                    dirtyFlags |= 0x4400000010000L;
                    mcqsFlags_1 = 0x10L;
                }
                dirtyFlags_1 |= mcqsFlags_1;
            }
        }
        boolean showLastViewedInteractive;
        // Marker 0x80000 means the lesson has lectures. The interactive label then needs a
        // last-viewed date, and the hasSyllabus check below can still drop it.
        if ((dirtyFlags & 0x80000L) != 0) {
            showLastViewedInteractive = !lastViewedEmpty;
        }
        else {
            showLastViewedInteractive = false;
        }
        long interactiveFlags = dirtyFlags & 0xc00L;
        int lastViewedInteractiveVisibility;
        if (interactiveFlags != 0) {
            if (!hasSyllabus) {
                showLastViewedInteractive = false;
            }
            if (interactiveFlags != 0) {
                dirtyFlags |= showLastViewedInteractive ? 0x200000L : 0x100000L;
            }
            lastViewedInteractiveVisibility = showLastViewedInteractive ? View.VISIBLE : View.GONE;
        }
        else {
            lastViewedInteractiveVisibility = 0;
        }
        // From here hideDetails means "show the first tag layout". It keeps the hide flag only
        // when preview is off and a tag value exists, and below it is forced true when preview is
        // on. For example, preview off, tag false and hideLessonDetails true give VISIBLE.
        if ((dirtyFlags & 0x1000000L) == 0 || !hasNewTag) {
            hideDetails = false;
        }
        long scoreIconFlags = dirtyFlags & 0xd00L;
        boolean checkScore;
        // checkScore needs high consumption for an unfinished lesson and non-null mcqs; it gates
        // whether a test record may affect the progress icon.
        if (scoreIconFlags != 0) {
            if (lectureConsumptionHigh) {
                checkScore = mcqsNotNull;
            }
            else {
                checkScore = false;
            }
            if (scoreIconFlags != 0) {
                dirtyFlags_1 |= checkScore ? 0x80L : 0x40L;
            }
        }
        else {
            checkScore = false;
        }
        long newTagVisibilityFlags = dirtyFlags & 0xc30L;
        int newTagVisibility;
        if (newTagVisibilityFlags != 0) {
            if (showPreviewTag) {
                hideDetails = true;
            }
            if (newTagVisibilityFlags != 0) {
                dirtyFlags_1 |= hideDetails ? 0x2L : 0x1L;
            }
            newTagVisibility = hideDetails ? View.VISIBLE : View.GONE;
        }
        else {
            newTagVisibility = 0;
        }

        // assessment texts
        boolean hasTestRecord;
        String pointsText;
        String percentageText;
        String assessmentCountText;
        int percentageScored;
        // These texts are computed only when some marker shows mcqs present, either
        // 0x8800000020000 in the first word or 0xa0 in the second.
        if ((dirtyFlags & 0x8800000020000L) == 0 && (dirtyFlags_1 & 0xa0L) == 0) {
            percentageScored = 0;
            hasTestRecord = false;
            pointsText = null;
            percentageText = null;
            assessmentCountText = null;
        }
        else {
            if ((dirtyFlags_1 & 0x20L) != 0) {
                int distinctCorrectCount;
                int totalCount;
                int attemptedCount;
                if (mcqs != null) {
                    distinctCorrectCount = mcqs.getDistinctCorrectCount();
                    totalCount = mcqs.getTotalCount();
                    attemptedCount = mcqs.getAttemptedCount();
                }
                else {
                    distinctCorrectCount = 0;
                    totalCount = 0;
                    attemptedCount = 0;
                }
                // For example, 7 distinct correct and 10 attempted of 12 give "7 Correct / 10
                // Attempted of 12".
                assessmentCountText = distinctCorrectCount + " Correct / " + attemptedCount + " Attempted of " + totalCount;
            }
            else {
                assessmentCountText = null;
            }
            // A test record counts only when a relevant marker is set and testRecordId is
            // positive; an id of 0, a negative id or null mcqs gives false.
            if ((0x800000000000L & dirtyFlags) == 0 && (0x80L & dirtyFlags_1) == 0
                    || (mcqs != null ? mcqs.getTestRecordId() : 0) <= 0) {
                hasTestRecord = false;
            }
            else {
                hasTestRecord = true;
            }
            if ((dirtyFlags & 0x20000L) != 0) {
                int weightScored;
                int totalScore;
                if (mcqs != null) {
                    weightScored = mcqs.getWeightScored();
                    totalScore = mcqs.getTotalScore();
                }
                else {
                    weightScored = 0;
                    totalScore = 0;
                }
                // For example, weightScored 18 and totalScore 25 give "18 / 25 Points | ".
                pointsText = weightScored + " / " + totalScore + " Points | ";
            }
            else {
                pointsText = null;
            }
            if ((dirtyFlags & 0x8000000000000L) != 0) {
                if (mcqs != null) {
                    percentageScored = mcqs.getPercentageScored();
                }
                else {
                    percentageScored = 0;
                }
                // For example, percentageScored 72 gives "72%"; the integer is kept for the
                // progress-icon check below.
                percentageText = percentageScored + "%";
            }
            else {
                percentageScored = 0;
                percentageText = null;
            }
        }
        long assessmentFlags = dirtyFlags & 0x900L;
        boolean useScoreColor;
        if (assessmentFlags != 0) {
            // Without mcqs the three texts are blanked: points and percentage become empty, and
            // the count text becomes a single space.
            if (!mcqsNotNull) {
                pointsText = "";
            }
            // Score coloring needs both mcqs and a positive test record; otherwise the percentage
            // uses the neutral capsule text color.
            if (mcqsNotNull) {
                useScoreColor = hasTestRecord;
            }
            else {
                useScoreColor = false;
            }
            if (!mcqsNotNull) {
                percentageText = "";
            }
            if (!mcqsNotNull) {
                assessmentCountText = " ";
            }
            if (assessmentFlags != 0) {
                if (useScoreColor) {
                    dirtyFlags_1 |= 0x8L;
                }
                else {
                    dirtyFlags_1 |= 0x4L;
                }
            }
        }
        else {
            useScoreColor = false;
            pointsText = null;
            percentageText = null;
            assessmentCountText = null;
        }
        // hasTestRecord now also needs checkScore, so the progress icon reflects a score only for
        // an unfinished, high-consumption lesson with mcqs and a positive test record.
        if (scoreIconFlags != 0) {
            if (!checkScore) {
                hasTestRecord = false;
            }
            if (scoreIconFlags != 0) {
                dirtyFlags |= hasTestRecord ? 0x2000000000000000L : 0x1000000000000000L;
            }
        }
        else {
            hasTestRecord = false;
        }
        boolean progressScoreBelow35;
        boolean colorScoreBelow35;
        int colorPercentage;
        if ((dirtyFlags & 0x2000000000000000L) == 0 && (dirtyFlags_1 & 0x8L) == 0) {
            progressScoreBelow35 = false;
            colorScoreBelow35 = false;
            colorPercentage = 0;
        }
        else {
            // colorPercentage feeds the text color under marker 0x8, and percentageScored feeds
            // the progress icon under marker 0x2000000000000000; each is compared with 35.
            long scoreColorFlags = dirtyFlags_1 & 0x8L;
            if (scoreColorFlags != 0) {
                if (mcqs != null) {
                    colorPercentage = mcqs.getPercentageScored();
                }
                else {
                    colorPercentage = 0;
                }
                colorScoreBelow35 = colorPercentage < 35;
                if (scoreColorFlags != 0) {
                    dirtyFlags |= colorScoreBelow35 ? 0x20000000L : 0x10000000L;
                }
            }
            else {
                colorScoreBelow35 = false;
                colorPercentage = 0;
            }
            if ((dirtyFlags & 0x2000000000000000L) != 0) {
                if (mcqs != null) {
                    percentageScored = mcqs.getPercentageScored();
                }
                // percentageScored may already hold the value from the text block; reading it
                // again covers the case where that block was skipped.
                progressScoreBelow35 = percentageScored < 35;
            }
            else {
                progressScoreBelow35 = false;
            }
        }
        String lessonProgressFont = null;
        long progressFontFlags = dirtyFlags & 0xd00L;
        // The progress icon uses the solid font only when a qualifying test record scored under 35
        // percent. Any other case in this mask, including null mcqs, uses the regular font.
        if (progressFontFlags != 0) {
            if (!hasTestRecord) {
                progressScoreBelow35 = false;
            }
            if (progressFontFlags != 0) {
                dirtyFlags_1 |= progressScoreBelow35 ? 0x200000L : 0x100000L;
            }
            lessonProgressFont = lessonProgress.getResources().getString(progressScoreBelow35 ? R.string.fa_solid : R.string.fa_regular);
        }
        // The bands for the percentage text are under 35 red, 35 to 79 yellow, and 80 or more
        // green. The 80 check runs only on the not-below-35 marker, and red is applied afterwards.
        // For example, 50 gives yellow, 85 green and 20 red.
        long scoreBandFlags = dirtyFlags & 0x10000000L;
        int scoreColor;
        if (scoreBandFlags != 0) {
            boolean below80 = colorPercentage < 80;
            if (scoreBandFlags != 0) {
                dirtyFlags |= below80 ? 0x8000L : 0x4000L;
            }
            scoreColor = getColorFromResource(assessmentPercentageScored,
                    below80 ? R.color.light_yellow_e6ba00 : R.color.green_81c573);
        }
        else {
            scoreColor = 0;
        }
        // Red applies only on the score-color path. Without marker 0x8, scoreColor is 0 and
        // percentageColor uses the neutral color instead.
        if ((dirtyFlags_1 & 0x8L) != 0) {
            if (colorScoreBelow35) {
                scoreColor = getColorFromResource(assessmentPercentageScored, R.color.light_red_c57373);
            }
        }
        else {
            scoreColor = 0;
        }
        long percentageColorFlags = dirtyFlags & 0x900L;
        int percentageColor = percentageColorFlags != 0
                ? !useScoreColor ? getColorFromResource(assessmentPercentageScored, R.color.perform_data_row_capsule_text)
                : scoreColor : 0;

        // push values to views
        if (percentageColorFlags != 0) {
            // Each group below writes only when its input mask is dirty, so a change to one input
            // leaves unrelated views untouched.
            this.assessmentDetailsLayout.setVisibility(assessmentDetailsVisibility);
            this.assessmentPercentageScored.setTextColor(percentageColor);
            TextViewBindingAdapter.setText(this.assessmentPercentageScored, percentageText);
            TextViewBindingAdapter.setText(this.pointsScored, pointsText);
            TextViewBindingAdapter.setText(this.totalAssessmentCount, assessmentCountText);
        }
        if ((dirtyFlags & 0xc00L) != 0) {
            // The adapter receives the whole lesson rather than a derived value, so it reruns on
            // any lesson change or full invalidation.
            CustomBindingAdaptersKotlin.setPerformanceBarImageView(this.assessmentStatsProgressbar, lesson);
            this.dividerLine.setVisibility(dividerVisibility);
            // This sets visibility on the included layout's root view; the icons' own content is
            // bound through setLecture below.
            this.downloadLayout.getRoot().setVisibility(downloadVisibility);
            TextViewBindingAdapter.setText(this.lastViewed, lastViewedText);
            this.lastViewed.setVisibility(lastViewedVisibility);
            TextViewBindingAdapter.setText(this.lastViewedInteractive, lastViewedInteractiveText);
            this.lastViewedInteractive.setVisibility(lastViewedInteractiveVisibility);
            TextViewBindingAdapter.setText(this.lessonName, lessonNameText);
            this.notes.setVisibility(notesVisibility);
            this.totalTimeSpent.setVisibility(timeSpentVisibility);
            // The second tag layout gets the text color and saved background from before the
            // preview override, so preview never recolors it.
            this.ubookNewTagInfoLayout.setTextLabel(ubookTagLabel);
            this.ubookNewTagInfoLayout.setTextColor(tagTextColor);
            this.ubookNewTagInfoLayout.setBgColor(ubookTagBgColor);
            this.ubookNewTagInfoLayout.setIsTagIconVisible(hasNewTag);
            this.ubookNewTagInfoLayout.getRoot().setVisibility(ubookTagVisibility);
            this.videoDuration.setVisibility(timeSpentVisibility);
        }
        if ((dirtyFlags & 0x840L) != 0) {
            // Mask 0x840 pairs the lecture bit with full invalidation; the lecture object is
            // passed through unchanged.
            this.downloadLayout.setLecture(downloadableLectureObj);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            TextViewBindingAdapter.setText(this.expandCollapseIcon, expandCollapseText);
            this.lectureRecyclerview.setVisibility(lectureListVisibility);
        }
        if ((dirtyFlags & 0x880L) != 0) {
            this.flashcardQuizLayout.setVisibility(flashcardQuizVisibility);
            TextViewBindingAdapter.setText(this.totalFlashcardCount, flashcardCountText);
        }
        if ((dirtyFlags & 0xc22L) != 0) {
            this.lessonDetailsLayout.setVisibility(lessonDetailsVisibility);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            CustomBindingAdapter.setFontTypeface(this.lessonProgress, lessonProgressFont);
        }
        // The label and colors here already include the preview override, so preview and new-tag
        // states share one tag layout.
        if ((dirtyFlags & 0xc10L) != 0) {
            this.newTagInfoLayout.setTextLabel(newTagLabel);
            this.newTagInfoLayout.setTextColor(newTagTextColor);
            this.newTagInfoLayout.setBgColor(tagBgColor);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            this.newTagInfoLayout.setIsTagIconVisible(showTagIcon);
        }
        if ((dirtyFlags & 0xc30L) != 0) {
            this.newTagInfoLayout.getRoot().setVisibility(newTagVisibility);
        }
        // Included bindings run last, so they render the labels, colors, visibilities and lecture
        // that were set on them during this pass.
        executeBindingsOn(newTagInfoLayout);
        executeBindingsOn(ubookNewTagInfoLayout);
        executeBindingsOn(downloadLayout);
    }
}
