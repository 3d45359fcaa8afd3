/*
 * Binds one syllabus row of a study-guide list. The row has a name, a lock state, a last-viewed
 * date, an expandable area with a child list, and download-slides and play rows. It also has an
 * assessment summary with score and counts, and a preview or new/updated tag. Six setters store
 * the bound values, each sets its own bit in mDirtyFlags, and each requests a rebind; the
 * syllabus's isExpanded ObservableBoolean is observed in slot 0 and sets bit 1 when it changes.
 * executeBindings takes and clears the flags under the lock, recomputes only the view groups whose
 * input bits are set, adds further bits to steer later branches, then writes results to views.
 * invalidateAll sets bit 128, which every group mask contains, so a full pass recomputes
 * everything.
 */
package com.garritec.databinding;

import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.BR;
import com.garritec.R;
import com.garritec.adapters.CustomBindingAdapter;
import com.garritec.adapters.CustomBindingAdaptersKotlin;
import com.garritec.bean.DistinctCount;
import com.garritec.bean.QuestionModesKotlin;
import com.garritec.bean.Syllabus;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.util.CommonUtils;

public class CustomStudyGuideSyllabusItemBindingImpl extends CustomStudyGuideSyllabusItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no bound expression, stored at indices 20 to 24 of the 25-slot
     * bindings array built by mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ConstraintLayout mboundView0;
    /**
     * Bits 1 to 64 mark changed inputs (1 isExpanded, 2 syllabusLevel, 4 assessmentSyllabus, 8
     * isDownloadable, 16 showLectureProgressLayout, 32 showPreviewTag, 64 syllabus), 128 means
     * everything is dirty, and higher bits are derived routing bits set inside executeBindings.
     * Starting at -1 keeps hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;
    /**
     * Second flag word for derived bits that do not fit in the first; executeBindings sets bit 4
     * or 8 here depending on the preview tag.
     */
    private long mDirtyFlags_1 = -1L;

    static {
        sViewsWithIds.put(R.id.lecture_label, 20);
        sViewsWithIds.put(R.id.videoDurationTV, 21);
        sViewsWithIds.put(R.id.assessment_label, 22);
        sViewsWithIds.put(R.id.downloadSlidesLabel, 23);
        sViewsWithIds.put(R.id.dividerLine, 24);
    }

    public CustomStudyGuideSyllabusItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated layout and fills a 25-element array, so the indices used
        // in the private constructor must match the layout's view order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private CustomStudyGuideSyllabusItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed to the superclass is the count of observed local fields, matching the
        // single registration slot 0 used for isExpanded.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[13], (CustomTextView) bindings[22], (CustomTextView) bindings[17], (ImageView) bindings[15], (RecyclerView) bindings[8], (View) bindings[24], (CustomTextView) bindings[19], (CustomTextView) bindings[23], (ConstraintLayout) bindings[18], (CustomTextView) bindings[7], (CustomTextView) bindings[4], (CustomTextView) bindings[12], (CustomTextView) bindings[20], (CustomTextView) bindings[6], (LinearLayout) bindings[5], (ConstraintLayout) bindings[9], (CustomTextView) bindings[10], (CustomTextView) bindings[2], (CustomTextView) bindings[14], (ConstraintLayout) bindings[1], (CustomTextView) bindings[3], (CustomTextView) bindings[16], (CustomTextView) bindings[21], (ProgressBar) bindings[11]);
        // Clears the view tags that mapBindings relied on to locate bound views, so the tags do
        // not linger on the views.
        this.assessmentDetailsLayout.setTag((Object) null);
        this.assessmentPercentageScored.setTag((Object) null);
        this.assessmentStatsProgressBar.setTag((Object) null);
        this.childListRecyclerview.setTag((Object) null);
        this.downloadSlidesBtn.setTag((Object) null);
        this.downloadSlidesLayout.setTag((Object) null);
        this.expandCollapseIcon.setTag((Object) null);
        this.lastViewedInteractive.setTag((Object) null);
        this.lastViewedTV.setTag((Object) null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.newTag.setTag((Object) null);
        this.newTagInfoLayout.setTag((Object) null);
        this.playStudyGuideLayout.setTag((Object) null);
        this.playVideo.setTag((Object) null);
        this.progressIcon.setTag((Object) null);
        this.startAssessment.setTag((Object) null);
        this.syllabusInfoLayout.setTag((Object) null);
        this.syllabusName.setTag((Object) null);
        this.totalAssessmentCount.setTag((Object) null);
        this.videoProgressBar.setTag((Object) null);
        // Tags the root so the binding can later be found from its view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every bound view.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 128 is contained in every mask tested in executeBindings, so all groups
            // recompute; the second word is cleared because its bits are only derived during a
            // pass.
            this.mDirtyFlags = 128;
            this.mDirtyFlags_1 = 0;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
        // Pending work exists when either flag word is non-zero.
        if (this.mDirtyFlags == 0) {
            if (this.mDirtyFlags_1 == 0) {
                return false;
            }
        }
        return true;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // Each matching id casts the value to that variable's type, so a value of the wrong type
        // throws ClassCastException; an unknown id returns false and changes nothing.
        if (BR.syllabusLevel == variableId) {
            setSyllabusLevel((Integer) variable);
        } else if (BR.assessmentSyllabus == variableId) {
            setAssessmentSyllabus((Syllabus) variable);
        } else if (BR.isDownloadable == variableId) {
            setIsDownloadable((Boolean) variable);
        } else if (BR.showLectureProgressLayout == variableId) {
            setShowLectureProgressLayout((Boolean) variable);
        } else if (BR.showPreviewTag == variableId) {
            setShowPreviewTag((Boolean) variable);
        } else if (BR.syllabus != variableId) {
            return false;
        } else {
            setSyllabus((Syllabus) variable);
        }
        return true;
    }

    @Override
    public void setSyllabusLevel(Integer SyllabusLevel) {
        // Stores the value, marks bit 2 under the lock, notifies observers of this binding, then
        // schedules a rebind; the other five setters follow the same order with bits 4, 8, 16, 32
        // and 64.
        this.mSyllabusLevel = SyllabusLevel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.syllabusLevel);
        super.requestRebind();
    }

    @Override
    public void setAssessmentSyllabus(Syllabus AssessmentSyllabus) {
        this.mAssessmentSyllabus = AssessmentSyllabus;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.assessmentSyllabus);
        super.requestRebind();
    }

    @Override
    public void setIsDownloadable(Boolean IsDownloadable) {
        this.mIsDownloadable = IsDownloadable;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.isDownloadable);
        super.requestRebind();
    }

    @Override
    public void setShowLectureProgressLayout(Boolean ShowLectureProgressLayout) {
        this.mShowLectureProgressLayout = ShowLectureProgressLayout;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.showLectureProgressLayout);
        super.requestRebind();
    }

    @Override
    public void setShowPreviewTag(Boolean ShowPreviewTag) {
        this.mShowPreviewTag = ShowPreviewTag;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(BR.showPreviewTag);
        super.requestRebind();
    }

    @Override
    public void setSyllabus(Syllabus Syllabus) {
        this.mSyllabus = Syllabus;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(BR.syllabus);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, registered in executeBindings for the syllabus's
        // isExpanded.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeSyllabusIsExpanded((ObservableBoolean) object, fieldId);
    }

    private boolean onChangeSyllabusIsExpanded(ObservableBoolean SyllabusIsExpanded, int fieldId) {
        // ObservableBoolean reports a set with BR._all, so toggling isExpanded marks bit 1 and
        // triggers a rebind; other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        long dirtyFlags_1;
        synchronized (this) {
            // Snapshots and clears both words inside the lock, so changes arriving during the pass
            // set fresh bits and cause another rebind.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
            dirtyFlags_1 = this.mDirtyFlags_1;
            this.mDirtyFlags_1 = 0;
        }
        Integer syllabusLevel = this.mSyllabusLevel;
        Syllabus assessmentSyllabus = this.mAssessmentSyllabus;
        Boolean isDownloadable = this.mIsDownloadable;
        Boolean showLectureProgressLayout = this.mShowLectureProgressLayout;
        Boolean showPreviewTag = this.mShowPreviewTag;
        Syllabus syllabus = this.mSyllabus;

        int syllabusLevelValue;
        // Mask 130 is bit 2 plus the all-dirty bit 128; a null level unboxes to 0, which sets the
        // start margins of four layouts.
        if ((dirtyFlags & 130) != 0) {
            syllabusLevelValue = ViewDataBinding.safeUnbox(syllabusLevel);
        } else {
            syllabusLevelValue = 0;
        }

        // Assessment section: lock state, score and counts
        long assessmentDirty = dirtyFlags & 132;
        QuestionModesKotlin questionModes;
        DistinctCount mcq;
        int assessmentProgressColor;
        int startAssessmentColor;
        String startAssessmentText;
        String percentageScoredText;
        String totalAssessmentText;
        boolean hasTestRecord;
        int percentageScored;
        // Mask 132 covers assessmentSyllabus and bit 128; a null assessmentSyllabus behaves as
        // unlocked with no question modes.
        if (assessmentDirty != 0) {
            boolean assessmentLocked;
            if (assessmentSyllabus != null) {
                assessmentLocked = assessmentSyllabus.isLocked();
                questionModes = assessmentSyllabus.getQuestionModes();
            } else {
                questionModes = null;
                assessmentLocked = false;
            }
            if (assessmentDirty != 0) {
                // Records which lock branch was taken as derived bits in the flag word.
                dirtyFlags |= assessmentLocked ? 36204718879408128L : 18102359439704064L;
            }
            // Locked shows a grey lock glyph on the start button and a grey progress background;
            // unlocked shows the file-circle glyph in the accent color and a blue background.
            if (assessmentLocked) {
                startAssessmentColor = getColorFromResource(this.startAssessment, R.color.grey_a7b1c2);
            } else {
                startAssessmentColor = getColorFromResource(this.startAssessment, R.color.acolor);
            }
            assessmentProgressColor = getColorFromResource(this.assessmentStatsProgressBar, assessmentLocked ? R.color.grey_F5F5F5 : R.color.blue_e3f1fc);
            startAssessmentText = this.startAssessment.getResources().getString(assessmentLocked ? R.string.fa_lock : R.string.fa_file_circle);
            if (questionModes != null) {
                mcq = questionModes.getMcq();
            } else {
                mcq = null;
            }
            int testRecordId;
            int totalCount;
            int attemptedCount;
            int distinctCorrectCount;
            // With no MCQ data every count, the score and the record id are 0, giving "0%" and "0
            // Correct / 0 Attempted of 0".
            if (mcq != null) {
                testRecordId = mcq.getTestRecordId();
                percentageScored = mcq.getPercentageScored();
                totalCount = mcq.getTotalCount();
                attemptedCount = mcq.getAttemptedCount();
                distinctCorrectCount = mcq.getDistinctCorrectCount();
            } else {
                percentageScored = 0;
                totalCount = 0;
                attemptedCount = 0;
                distinctCorrectCount = 0;
                testRecordId = 0;
            }
            // A record id of 0 or less counts as not attempted; the choice is stored as bit 35
            // (set) or bit 34 so the score-color branches below can read it.
            hasTestRecord = testRecordId > 0;
            percentageScoredText = percentageScored + "%";
            if ((dirtyFlags & 132) != 0) {
                dirtyFlags |= hasTestRecord ? 34359738368L : 17179869184L;
            }
            // For example 3 correct, 5 attempted and 10 total gives "3 Correct / 5 Attempted of
            // 10".
            totalAssessmentText = distinctCorrectCount + " Correct / " + attemptedCount + " Attempted of " + totalCount;
        } else {
            percentageScoredText = null;
            totalAssessmentText = null;
            startAssessmentText = null;
            questionModes = null;
            mcq = null;
            percentageScored = 0;
            startAssessmentColor = 0;
            hasTestRecord = false;
            assessmentProgressColor = 0;
        }

        // Mask 224 covers showPreviewTag, syllabus and bit 128, so the tag is recomputed when
        // either input changes.
        long previewDirty = dirtyFlags & 224;
        boolean showPreview;
        if (previewDirty != 0) {
            showPreview = ViewDataBinding.safeUnbox(showPreviewTag);
            if (previewDirty != 0) {
                // Preview on sets bits that no later check reads. Preview off sets bits 22, 30 and
                // 52 and bit 4 of the second word, which make the new/updated tag branch below
                // compute its color, text and visibility.
                if (showPreview) {
                    dirtyFlags |= 9007201410613248L;
                    dirtyFlags_1 |= 8;
                } else {
                    dirtyFlags |= 4503600705306624L;
                    dirtyFlags_1 |= 4;
                }
            }
        } else {
            showPreview = false;
        }

        // Syllabus section: name, lock state, last viewed date and expansion
        String expandCollapseText;
        String downloadSlidesText;
        String lastViewedInteractiveText;
        String lastViewedText;
        Spanned syllabusNameText;
        String playVideoText;
        String progressIconFont;
        int downloadSlidesColor;
        int videoProgressColor;
        int playVideoColor;
        int lastViewedVisibility;
        boolean isExpanded;
        // Mask 221 covers every input this section feeds: isExpanded, assessmentSyllabus,
        // isDownloadable, showLectureProgressLayout, syllabus and bit 128.
        if ((dirtyFlags & 221) != 0) {
            // Name, lock and date texts depend only on the syllabus, so they use the narrower mask
            // 192.
            long syllabusDirty = dirtyFlags & 192;
            if (syllabusDirty != 0) {
                boolean syllabusLocked;
                String name;
                String lastViewedLectureDate;
                if (syllabus != null) {
                    name = syllabus.getName();
                    syllabusLocked = syllabus.isLocked();
                    lastViewedLectureDate = syllabus.getLastViewedLectureDate();
                } else {
                    name = null;
                    lastViewedLectureDate = null;
                    syllabusLocked = false;
                }
                if (syllabusDirty != 0) {
                    dirtyFlags |= syllabusLocked ? -9079256711203127296L : 4683743681253212160L;
                }
                // Renders the name as HTML; 63 is Html.FROM_HTML_MODE_COMPACT.
                syllabusNameText = Html.fromHtml(name, 63);
                // Locked swaps the play and download glyphs to a lock, greys their colors and the
                // video progress background, and uses the light font for the progress icon instead
                // of the regular one.
                if (syllabusLocked) {
                    playVideoText = this.playVideo.getResources().getString(R.string.fa_lock);
                } else {
                    playVideoText = this.playVideo.getResources().getString(R.string.fa_play_media);
                }
                if (syllabusLocked) {
                    downloadSlidesColor = getColorFromResource(this.downloadSlidesBtn, R.color.grey_a7b1c2);
                } else {
                    downloadSlidesColor = getColorFromResource(this.downloadSlidesBtn, R.color.acolor);
                }
                if (syllabusLocked) {
                    progressIconFont = this.progressIcon.getResources().getString(R.string.fa_light);
                } else {
                    progressIconFont = this.progressIcon.getResources().getString(R.string.fa_regular);
                }
                if (syllabusLocked) {
                    videoProgressColor = getColorFromResource(this.videoProgressBar, R.color.grey_F5F5F5);
                } else {
                    videoProgressColor = getColorFromResource(this.videoProgressBar, R.color.blue_e3f1fc);
                }
                if (syllabusLocked) {
                    playVideoColor = getColorFromResource(this.playVideo, R.color.grey_a7b1c2);
                } else {
                    playVideoColor = getColorFromResource(this.playVideo, R.color.button_background_color_default);
                }
                if (syllabusLocked) {
                    downloadSlidesText = this.downloadSlidesBtn.getResources().getString(R.string.fa_lock);
                } else {
                    downloadSlidesText = this.downloadSlidesBtn.getResources().getString(R.string.fa_cloud_download);
                }
                lastViewedInteractiveText = "Last Viewed: " + lastViewedLectureDate;
                // A null or empty date hides lastViewedTV (8 is View.GONE); its text, and the
                // always-set interactive text, still contain the raw date or "null".
                boolean noLastViewedDate = CommonUtils.isNullOrEmpty(lastViewedLectureDate);
                lastViewedText = "Viewed: " + lastViewedLectureDate;
                if ((dirtyFlags & 192) != 0) {
                    dirtyFlags |= noLastViewedDate ? 562949953421312L : 281474976710656L;
                }
                lastViewedVisibility = noLastViewedDate ? 8 : 0;
            } else {
                downloadSlidesText = null;
                lastViewedText = null;
                syllabusNameText = null;
                playVideoText = null;
                progressIconFont = null;
                lastViewedInteractiveText = null;
                lastViewedVisibility = 0;
                playVideoColor = 0;
                downloadSlidesColor = 0;
                videoProgressColor = 0;
            }
            ObservableBoolean expanded;
            // isExpanded is read on every pass through this section, so the observed slot follows
            // whichever syllabus is currently bound.
            if (syllabus != null) {
                expanded = syllabus.isExpanded();
            } else {
                expanded = null;
            }
            // Re-registers slot 0 on the current ObservableBoolean, dropping the listener on any
            // previous one; a null syllabus unregisters it and reads as collapsed.
            updateRegistration(0, expanded);
            if (expanded != null) {
                isExpanded = expanded.get();
            } else {
                isExpanded = false;
            }
            // Each of these blocks records expanded or collapsed as a derived bit for one
            // visibility further down: 2048 for download slides, 131072 for the play row, bit 59
            // for the child list and tag content type, and bit 33 for assessment details.
            if ((dirtyFlags & 201) != 0) {
                if (isExpanded) {
                    dirtyFlags |= 2048;
                } else {
                    dirtyFlags |= 1024;
                }
            }
            if ((dirtyFlags & 209) != 0) {
                if (isExpanded) {
                    dirtyFlags |= 131072;
                } else {
                    dirtyFlags |= 65536;
                }
            }
            if ((dirtyFlags & 193) != 0) {
                dirtyFlags |= isExpanded ? 576460752336977920L : 288230376168488960L;
            }
            if ((dirtyFlags & 197) != 0) {
                if (isExpanded) {
                    dirtyFlags |= 8589934592L;
                } else {
                    dirtyFlags |= 4294967296L;
                }
            }
            // Expanded shows the up-arrow glyph, collapsed the down-arrow.
            if ((dirtyFlags & 193) != 0) {
                if (isExpanded) {
                    expandCollapseText = this.expandCollapseIcon.getResources().getString(R.string.fa_up_arrow);
                } else {
                    expandCollapseText = this.expandCollapseIcon.getResources().getString(R.string.fa_down_arrow);
                }
            } else {
                expandCollapseText = null;
            }
        } else {
            expandCollapseText = null;
            downloadSlidesText = null;
            lastViewedInteractiveText = null;
            lastViewedText = null;
            syllabusNameText = null;
            playVideoText = null;
            progressIconFont = null;
            downloadSlidesColor = 0;
            isExpanded = false;
            lastViewedVisibility = 0;
            videoProgressColor = 0;
            playVideoColor = 0;
        }

        boolean lowScore;
        boolean showAssessmentDetails;
        // Runs when bit 35 (a test record exists) or bit 33 (expanded) was set above.
        if ((dirtyFlags & 42949672960L) != 0) {
            long hasTestRecordDirty = dirtyFlags & 34359738368L;
            if (hasTestRecordDirty != 0) {
                if (assessmentSyllabus != null) {
                    questionModes = assessmentSyllabus.getQuestionModes();
                }
                if (questionModes != null) {
                    mcq = questionModes.getMcq();
                }
                if (mcq != null) {
                    percentageScored = mcq.getPercentageScored();
                }
                // Below 35 percent counts as a low score; the result picks bit 39 or bit 38 for
                // the score color.
                lowScore = percentageScored < 35;
                if (hasTestRecordDirty != 0) {
                    dirtyFlags |= lowScore ? 549755813888L : 274877906944L;
                }
            } else {
                lowScore = false;
            }
            // Details can show only when the row is expanded and an assessment syllabus is bound;
            // a collapsed row is forced to false again below.
            showAssessmentDetails = (dirtyFlags & 8589934592L) != 0 && assessmentSyllabus != null;
        } else {
            lowScore = false;
            showAssessmentDetails = false;
        }

        boolean downloadable;
        // Bit 2048 is set only on the expanded branch, so a collapsed row leaves downloadable
        // false.
        if ((dirtyFlags & 2048) != 0) {
            downloadable = ViewDataBinding.safeUnbox(isDownloadable);
        } else {
            downloadable = false;
        }

        boolean showLectureProgress;
        // Bit 131072 likewise comes only from the expanded branch.
        if ((dirtyFlags & 131072) != 0) {
            showLectureProgress = ViewDataBinding.safeUnbox(showLectureProgressLayout);
        } else {
            showLectureProgress = false;
        }

        // New / updated tag section
        int contentTypeId;
        boolean contentTypeIsNotTwo;
        boolean hasNewTag;
        int newTagBaseTextColor;
        int newTagBackgroundColor;
        String newTagText;
        // Skipped unless expanded (bit 59) or preview off (bit 52, or bit 4 of the second word),
        // leaving an empty tag and content type 0.
        if ((dirtyFlags & 580964353008730112L) == 0 && (dirtyFlags_1 & 4) == 0) {
            newTagText = null;
            newTagBaseTextColor = 0;
            newTagBackgroundColor = 0;
            contentTypeIsNotTwo = false;
            hasNewTag = false;
            contentTypeId = 0;
        } else {
            // The content type is read only when the row is expanded; it decides the child list's
            // visibility further down.
            if ((dirtyFlags & 576460752303423488L) != 0) {
                if (syllabus != null) {
                    contentTypeId = syllabus.getContentTypeId();
                } else {
                    contentTypeId = 0;
                }
                contentTypeIsNotTwo = contentTypeId != 2;
            } else {
                contentTypeId = 0;
                contentTypeIsNotTwo = false;
            }
            // Without preview-off bits the new/updated tag is not computed, leaving no tag text,
            // colors or hasNewTag.
            if ((dirtyFlags & 4503600705306624L) == 0 && (dirtyFlags_1 & 4) == 0) {
                newTagText = null;
                newTagBaseTextColor = 0;
                newTagBackgroundColor = 0;
                hasNewTag = false;
            } else {
                Boolean newTagValue;
                if (syllabus != null) {
                    newTagValue = syllabus.isNewTag();
                } else {
                    newTagValue = null;
                }
                if ((dirtyFlags & 1077936128L) == 0 && (dirtyFlags_1 & 4) == 0) {
                    newTagText = null;
                    newTagBaseTextColor = 0;
                    newTagBackgroundColor = 0;
                } else {
                    // A null isNewTag unboxes to false and therefore picks the "updated" values.
                    boolean isNew = ViewDataBinding.safeUnbox(newTagValue);
                    if ((dirtyFlags & 4194304) != 0) {
                        dirtyFlags |= isNew ? 512 : 256;
                    }
                    long newTagTextColorDirty = dirtyFlags_1 & 4;
                    if (newTagTextColorDirty != 0) {
                        dirtyFlags |= isNew ? 2251799813685248L : 1125899906842624L;
                    }
                    if ((dirtyFlags & 1073741824) != 0) {
                        dirtyFlags |= isNew ? 2305843009213693952L : 1152921504606846976L;
                    }
                    if ((dirtyFlags & 4194304) != 0) {
                        // New uses the dedicated new-tag background, updated a blue one; the text
                        // color follows the same split.
                        newTagBackgroundColor = getColorFromResource(this.newTag, isNew ? R.color.new_tag_background_color : R.color.blue_DAE9FF);
                    } else {
                        newTagBackgroundColor = 0;
                    }
                    if (newTagTextColorDirty != 0) {
                        newTagBaseTextColor = getColorFromResource(this.newTag, isNew ? R.color.new_tag_text_color : R.color.blue_0040A1);
                    } else {
                        newTagBaseTextColor = 0;
                    }
                    if ((dirtyFlags & 1073741824) != 0) {
                        if (isNew) {
                            newTagText = this.newTag.getResources().getString(R.string.new_string);
                        } else {
                            newTagText = this.newTag.getResources().getString(R.string.updated);
                        }
                    } else {
                        newTagText = null;
                    }
                }
                // Any non-null isNewTag shows the tag, so Boolean.FALSE shows "updated" and only
                // null hides it.
                hasNewTag = (dirtyFlags & 4503599627370496L) != 0 && newTagValue != null;
            }
        }

        int downloadSlidesVisibility;
        if ((dirtyFlags & 201) != 0) {
            // Visible (0) only when expanded and downloadable, otherwise gone (8); for example
            // expanded with isDownloadable null gives 8.
            downloadSlidesVisibility = (isExpanded && downloadable) ? 0 : 8;
        } else {
            downloadSlidesVisibility = 0;
        }

        long lectureProgressDirty = dirtyFlags & 209;
        int playStudyGuideVisibility;
        if (lectureProgressDirty != 0) {
            // Collapsing hides the play row whatever showLectureProgressLayout holds.
            if (!isExpanded) {
                showLectureProgress = false;
            }
            if (lectureProgressDirty != 0) {
                dirtyFlags |= showLectureProgress ? 8796093022208L : 4398046511104L;
            }
            playStudyGuideVisibility = showLectureProgress ? 0 : 8;
        } else {
            playStudyGuideVisibility = 0;
        }

        // The preview tag takes precedence over the new / updated tag
        int newTagVisibility;
        int newTagTextColor;
        if ((dirtyFlags & 224) != 0) {
            // Preview overrides the new/updated values with its own background, text and text
            // color. The tag shows when preview is on or hasNewTag holds; with preview off and
            // isNewTag null it is gone.
            if (showPreview) {
                newTagBackgroundColor = getColorFromResource(this.newTag, R.color.pink_FFD6F8);
            }
            if (showPreview) {
                newTagText = this.newTag.getResources().getString(R.string.preview);
            }
            boolean showNewTag = showPreview || hasNewTag;
            newTagTextColor = showPreview ? getColorFromResource(this.newTag, R.color.purple_884588) : newTagBaseTextColor;
            newTagVisibility = showNewTag ? 0 : 8;
        } else {
            newTagText = null;
            newTagBackgroundColor = 0;
            newTagVisibility = 0;
            newTagTextColor = 0;
        }

        long assessmentDetailsDirty = dirtyFlags & 197;
        int assessmentDetailsVisibility;
        if (assessmentDetailsDirty != 0) {
            // A collapsed row always hides the assessment details.
            if (!isExpanded) {
                showAssessmentDetails = false;
            }
            if (assessmentDetailsDirty != 0) {
                dirtyFlags |= showAssessmentDetails ? 8192 : 4096;
            }
            assessmentDetailsVisibility = showAssessmentDetails ? 0 : 8;
        } else {
            assessmentDetailsVisibility = 0;
        }

        long expandedTypeDirty = dirtyFlags & 193;
        if (expandedTypeDirty != 0) {
            // Collapsed forces the content-type test false, which also hides the child list below.
            if (!isExpanded) {
                contentTypeIsNotTwo = false;
            }
            if (expandedTypeDirty != 0) {
                dirtyFlags |= contentTypeIsNotTwo ? 32768 : 16384;
            }
        } else {
            contentTypeIsNotTwo = false;
        }

        long scoreColorDirty = dirtyFlags & 274877906944L;
        int percentageScoredColor;
        if (scoreColorDirty != 0) {
            // Reached only for a test record whose score is at least 35: below 80 is yellow, 80 or
            // more green, for example 50 gives yellow and 90 green.
            boolean belowPassing = percentageScored < 80;
            if (scoreColorDirty != 0) {
                dirtyFlags |= belowPassing ? 2199023255552L : 1099511627776L;
            }
            if (belowPassing) {
                percentageScoredColor = getColorFromResource(this.assessmentPercentageScored, R.color.light_yellow_e6ba00);
            } else {
                percentageScoredColor = getColorFromResource(this.assessmentPercentageScored, R.color.green_81c573);
            }
        } else {
            percentageScoredColor = 0;
        }

        boolean contentTypeIsNotOne;
        if ((dirtyFlags & 32768) != 0) {
            // The content type is read again from the syllabus, falling back to the value read
            // earlier when no syllabus is bound.
            int typeId = syllabus != null ? syllabus.getContentTypeId() : contentTypeId;
            contentTypeIsNotOne = typeId != 1;
        } else {
            contentTypeIsNotOne = false;
        }

        long childListDirty = dirtyFlags & 193;
        int childListVisibility;
        if (childListDirty != 0) {
            // The child list shows only when expanded and the content type is neither 2 nor 1; for
            // example type 3 expanded is visible, type 1 or 2 is gone.
            if (!contentTypeIsNotTwo) {
                contentTypeIsNotOne = false;
            }
            if (childListDirty != 0) {
                dirtyFlags |= contentTypeIsNotOne ? 536870912 : 268435456;
            }
            childListVisibility = contentTypeIsNotOne ? 0 : 8;
        } else {
            childListVisibility = 0;
        }

        // A low score overrides with red; when no test record exists the color is reset here and
        // set again below.
        if ((dirtyFlags & 34359738368L) != 0) {
            if (lowScore) {
                percentageScoredColor = getColorFromResource(this.assessmentPercentageScored, R.color.light_red_c57373);
            }
        } else {
            percentageScoredColor = 0;
        }

        long assessmentBindDirty = dirtyFlags & 132;
        if (assessmentBindDirty != 0) {
            // With no test record the score uses the neutral capsule text color, whatever the
            // percentage.
            if (!hasTestRecord) {
                percentageScoredColor = getColorFromResource(this.assessmentPercentageScored, R.color.perform_data_row_capsule_text);
            }
        } else {
            percentageScoredColor = 0;
        }

        if ((dirtyFlags & 197) != 0) {
            this.assessmentDetailsLayout.setVisibility(assessmentDetailsVisibility);
        }
        // The level sets the start margin of the four inner layouts, indenting nested syllabus
        // rows.
        if ((dirtyFlags & 130) != 0) {
            CustomBindingAdaptersKotlin.setSyllabusStartMargin(this.assessmentDetailsLayout, syllabusLevelValue);
            CustomBindingAdaptersKotlin.setSyllabusStartMargin(this.downloadSlidesLayout, syllabusLevelValue);
            CustomBindingAdaptersKotlin.setSyllabusStartMargin(this.playStudyGuideLayout, syllabusLevelValue);
            CustomBindingAdaptersKotlin.setSyllabusStartMargin(this.syllabusInfoLayout, syllabusLevelValue);
        }
        // All assessment views are written together whenever assessmentSyllabus or everything is
        // dirty; the performance bar adapter also receives the whole syllabus.
        if (assessmentBindDirty != 0) {
            TextViewBindingAdapter.setText(this.assessmentPercentageScored, percentageScoredText);
            this.assessmentPercentageScored.setTextColor(percentageScoredColor);
            ViewBindingAdapter.setBackground(this.assessmentStatsProgressBar, Converters.convertColorToDrawable(assessmentProgressColor));
            CustomBindingAdaptersKotlin.setPerformanceBarImageView(this.assessmentStatsProgressBar, assessmentSyllabus);
            TextViewBindingAdapter.setText(this.startAssessment, startAssessmentText);
            this.startAssessment.setTextColor(startAssessmentColor);
            TextViewBindingAdapter.setText(this.totalAssessmentCount, totalAssessmentText);
        }
        // Mask 193 updates the child list and arrow whenever expansion or the syllabus changes.
        if ((dirtyFlags & 193) != 0) {
            this.childListRecyclerview.setVisibility(childListVisibility);
            TextViewBindingAdapter.setText(this.expandCollapseIcon, expandCollapseText);
        }
        // Mask 192 writes the texts and colors derived only from the syllabus.
        if ((dirtyFlags & 192) != 0) {
            TextViewBindingAdapter.setText(this.downloadSlidesBtn, downloadSlidesText);
            this.downloadSlidesBtn.setTextColor(downloadSlidesColor);
            TextViewBindingAdapter.setText(this.lastViewedInteractive, lastViewedInteractiveText);
            TextViewBindingAdapter.setText(this.lastViewedTV, lastViewedText);
            this.lastViewedTV.setVisibility(lastViewedVisibility);
            TextViewBindingAdapter.setText(this.playVideo, playVideoText);
            this.playVideo.setTextColor(playVideoColor);
            CustomBindingAdapter.setFontTypeface(this.progressIcon, progressIconFont);
            TextViewBindingAdapter.setText(this.syllabusName, syllabusNameText);
            ViewBindingAdapter.setBackground(this.videoProgressBar, Converters.convertColorToDrawable(videoProgressColor));
        }
        if ((dirtyFlags & 201) != 0) {
            this.downloadSlidesLayout.setVisibility(downloadSlidesVisibility);
        }
        // The tag views are written together, so background, text, color and visibility stay
        // consistent.
        if ((dirtyFlags & 224) != 0) {
            ViewBindingAdapter.setBackground(this.newTag, Converters.convertColorToDrawable(newTagBackgroundColor));
            TextViewBindingAdapter.setText(this.newTag, newTagText);
            this.newTag.setTextColor(newTagTextColor);
            this.newTagInfoLayout.setVisibility(newTagVisibility);
        }
        // Uses the same mask under which playStudyGuideVisibility was computed; otherwise it would
        // hold the default 0.
        if ((dirtyFlags & 209) != 0) {
            this.playStudyGuideLayout.setVisibility(playStudyGuideVisibility);
        }
    }
}
