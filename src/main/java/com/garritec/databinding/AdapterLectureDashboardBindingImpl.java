/*
 * Binds one dashboard row to six variables (a subject, a system lecture, an index string and three
 * Boolean switches) and to the two ObservableBoolean expanded flags that the subject and system
 * objects expose. Each setter or observed change ORs its own bit into mDirtyFlags and asks for a
 * rebind. executeBindings later takes a copy of both flag words, clears them, and derives texts,
 * colors and visibilities. While it does so, it ORs extra high bits into its local copies to
 * record which side of each condition applied, and later steps test those bits to decide which
 * getters to call. When isLSE is true, counts, expansion, finish state and question modes come
 * from the subject; otherwise counts, expansion, question modes and the new-lecture marker come
 * from the system lecture.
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
import com.garritec.adapters.LectureDashBoardBindingAdaptersKt;
import com.garritec.adapters.SplitVideosLectureDashBoardAdapterKotlinKt;
import com.garritec.bean.DistinctCount;
import com.garritec.bean.Lecture;
import com.garritec.bean.LectureCountsKotlin;
import com.garritec.bean.LectureSuperDivisionKotlin;
import com.garritec.bean.QuestionModesKotlin;
import com.garritec.util.CommonUtils;

/**
 * Concrete binding that adds the dirty-flag bookkeeping and holds four extra views that the
 * superclass constructor does not receive.
 */
public class AdapterLectureDashboardBindingImpl extends AdapterLectureDashboardBinding  {

    /**
     * No included layouts are mapped, so null is handed to mapBindings for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 19 to 37 of the bindings array, and mapBindings fills those slots by
     * id lookup. Slots 0 to 18 are the views the constructor later clears the tags of, which shows
     * they were located through layout tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.parent_info_view, 19);
        sViewsWithIds.put(R.id.dummy_view_for_alignment, 20);
        sViewsWithIds.put(R.id.subject_stats_parent_layout, 21);
        sViewsWithIds.put(R.id.lecture_info_view, 22);
        sViewsWithIds.put(R.id.lecture_label, 23);
        sViewsWithIds.put(R.id.view_all_lectures, 24);
        sViewsWithIds.put(R.id.subject_video_progressbar, 25);
        sViewsWithIds.put(R.id.mcq_label, 26);
        sViewsWithIds.put(R.id.start_mcq_test, 27);
        sViewsWithIds.put(R.id.mcq_stats_progressbar, 28);
        sViewsWithIds.put(R.id.tbs_label, 29);
        sViewsWithIds.put(R.id.start_tbs_test, 30);
        sViewsWithIds.put(R.id.tbs_stats_progressbar, 31);
        sViewsWithIds.put(R.id.wc_label, 32);
        sViewsWithIds.put(R.id.start_essay_test, 33);
        sViewsWithIds.put(R.id.essay_stats_progressbar, 34);
        sViewsWithIds.put(R.id.short_cut_links, 35);
        sViewsWithIds.put(R.id.outline_link, 36);
        sViewsWithIds.put(R.id.handout_link, 37);
    }
    /**
     * Both words start with every bit set, but the constructor's invalidateAll replaces that with
     * just 0x100, the full-rebind bit. The first word receives the input bits 0x1 to 0x100. The
     * second word is only ever reset to zero here; its branch bits live only in the local copy
     * inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    private long mDirtyFlags_1 = -1L;
    // views
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView13;
    /**
     * Shows the shortcut link label chosen from isOrientationSkills.
     */
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView18;
    /**
     * Shown only when isLSE is true, because it shares nonLSEVisibility with totalMcqCount.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Root of the row; its tag is cleared and the root is then linked to this binding.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the root and collects 38 views into an array indexed by slot, which the
     * private constructor then casts into fields.
     */
    public AdapterLectureDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    /**
     * The 2 is the number of observed local fields, matching ids 0 and 1 in onFieldChange.
     * Superclass view fields passed null stay null in this binding, so code must not assume those
     * views exist.
     */
    private AdapterLectureDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.ImageView) bindings[34]
            , null
            , (android.widget.LinearLayout) bindings[37]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[23]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[26]
            , (android.widget.ImageView) bindings[28]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , null
            , (android.widget.LinearLayout) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[35]
            , (android.view.View) bindings[33]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[27]
            , (android.view.View) bindings[30]
            , null
            , null
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.ProgressBar) bindings[25]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[29]
            , (android.widget.ImageView) bindings[31]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[17]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[15]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[24]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[32]
            );
        // These views were found through tags, and each tag is reset to null once the view is held
        // in a field.
        this.childInfoView.setTag(null);
        this.essayInfoView.setTag(null);
        this.indexTextView.setTag(null);
        this.lastViewed.setTag(null);
        this.lecturesCompletedCheck.setTag(null);
        this.lockTV.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView13 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView18 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mcqInfoView.setTag(null);
        this.newLectureIcon.setTag(null);
        this.superDivisionName.setTag(null);
        this.superDivisionNameTextView.setTag(null);
        this.tbsInfoView.setTag(null);
        this.totalEssayCount.setTag(null);
        this.totalLecturesCount.setTag(null);
        this.totalMcqCount.setTag(null);
        this.totalTbsCount.setTag(null);
        // Records this binding on the root view; invalidateAll comes last so the first bind sees
        // every field assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x100 lies in every view mask tested at the end of executeBindings, so the next pass
        // rewrites all views. The lock keeps setters and observer callbacks from interleaving with
        // the reset.
        synchronized(this) {
                mDirtyFlags = 0x100L;
                mDirtyFlags_1 = 0x0L;
        }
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.subject == variableId) {
            setSubject((com.garritec.bean.LectureSuperDivisionKotlin) variable);
        }
        else if (BR.isLectureOnlySubscription == variableId) {
            setIsLectureOnlySubscription((java.lang.Boolean) variable);
        }
        else if (BR.system == variableId) {
            setSystem((com.garritec.bean.Lecture) variable);
        }
        else if (BR.index == variableId) {
            setIndex((java.lang.String) variable);
        }
        else if (BR.isLSE == variableId) {
            setIsLSE((java.lang.Boolean) variable);
        }
        else if (BR.isOrientationSkills == variableId) {
            setIsOrientationSkills((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSubject(@Nullable com.garritec.bean.LectureSuperDivisionKotlin Subject) {
        this.mSubject = Subject;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.subject);
        super.requestRebind();
    }
    @Override
    public void setIsLectureOnlySubscription(@Nullable java.lang.Boolean IsLectureOnlySubscription) {
        this.mIsLectureOnlySubscription = IsLectureOnlySubscription;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isLectureOnlySubscription);
        super.requestRebind();
    }
    @Override
    public void setSystem(@Nullable com.garritec.bean.Lecture System) {
        this.mSystem = System;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.system);
        super.requestRebind();
    }
    @Override
    public void setIndex(@Nullable java.lang.String Index) {
        this.mIndex = Index;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }
    @Override
    public void setIsLSE(@Nullable java.lang.Boolean IsLSE) {
        this.mIsLSE = IsLSE;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.isLSE);
        super.requestRebind();
    }
    @Override
    public void setIsOrientationSkills(@Nullable java.lang.Boolean IsOrientationSkills) {
        this.mIsOrientationSkills = IsOrientationSkills;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.isOrientationSkills);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSubjectIsExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeSystemIsExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only a notification with the _all field id sets 0x1. That bit lies only in mask 0x157, so
     * toggling expansion rewrites just childInfoView. Returning true tells the base class the
     * binding is dirty.
     */
    private boolean onChangeSubjectIsExpanded(androidx.databinding.ObservableBoolean SubjectIsExpanded, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the subject flag, using bit 0x2, which also lies only in mask 0x157.
     */
    private boolean onChangeSystemIsExpanded(androidx.databinding.ObservableBoolean SystemIsExpanded, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a setter that runs during this pass sets fresh
        // bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // Each variable is read once into a local, and every later step uses these copies.
        LectureSuperDivisionKotlin subject = mSubject;
        Boolean isLectureOnlySubscription = mIsLectureOnlySubscription;
        Lecture system = mSystem;
        String index = mIndex;
        Boolean isLSE = mIsLSE;
        Boolean isOrientationSkills = mIsOrientationSkills;

        String subjectSuperDivisionName;
        // A null subject leaves the title text null.
        if ((dirtyFlags & 0x104L) != 0 && subject != null) {
            // read subject.superDivisionName
            subjectSuperDivisionName = subject.getSuperDivisionName();
        } else {
            subjectSuperDivisionName = null;
        }

        int lockVisibility;
        String lseIndexText;
        String indexedSubDivisionName;
        if ((dirtyFlags & 0x130L) != 0) {
            String systemTopicName = system != null ? system.getTopicName() : null;
            // read (index + " ") + (system.topicName): the row names its lecture
            String indexPrefix = index + " ";
            // Java string concatenation writes a null index or null topic name as the text
            // "null".
            indexedSubDivisionName = indexPrefix + systemTopicName;
            // lockTV is VISIBLE (0) when system.isLocked() is true and INVISIBLE (4) otherwise,
            // including a null system, so the view keeps its space. A change to index alone leaves
            // lockVisibility at 0, but lockTV is not written because its mask 0x110 excludes
            // index.
            long lockDirty = dirtyFlags & 0x110L;
            if (lockDirty != 0) {
                boolean systemLocked;
                if (system != null) {
                    systemLocked = system.isLocked();
                } else {
                    systemLocked = false;
                }
                if (lockDirty != 0) {
                    dirtyFlags |= systemLocked ? 1152921504606846976L : 576460752303423488L;
                }
                if (!systemLocked) {
                    lockVisibility = 4;
                } else {
                    lockVisibility = 0;
                }
            } else {
                lockVisibility = 0;
            }
        } else {
            indexedSubDivisionName = null;
            lockVisibility = 0;
        }
        // With isLSE true and index "4", the text becomes "LSE 4"; a null isLSE unboxes to false
        // and leaves "4".
        if ((dirtyFlags & 0x160L) != 0) {
            // Depends on index, isLSE and a full invalidate (mask 0x160), not on system.
            // read safeUnbox(isLSE) ? ("LSE " + index) : index
            lseIndexText = ViewDataBinding.safeUnbox(isLSE) ? "LSE " + index : index;
        } else {
            lseIndexText = null;
        }

        boolean isLSEValue;
        boolean notLSE;
        int superDivisionNameVisibility;
        int mcqTextVisibility;
        int nonLSEVisibility;
        // Mask 0x15f covers every input bit except index and orientation. For each later condition
        // this block sets one of a pair of branch bits. For example, isLSE true sets 0x4000 and
        // second-word 0x400 to open the subject's counts, while false sets 0x2000 and 0x200 to
        // open the system's counts.
        if ((dirtyFlags & 0x15fL) != 0) {
            // read safeUnbox(isLSE)
            isLSEValue = ViewDataBinding.safeUnbox(isLSE);
            if ((dirtyFlags & 0x154L) != 0) {
                if (isLSEValue) {
                    dirtyFlags |= 0x4000L;
                    dirtyFlags_1 |= 0x400L;
                } else {
                    dirtyFlags |= 0x2000L;
                    dirtyFlags_1 |= 0x200L;
                }
            }
            // 0x10000 (isLSE true) opens the read of subject.questionModes below.
            if ((dirtyFlags & 0x15cL) != 0) {
                dirtyFlags |= isLSEValue ? 65536L : 32768L;
            }
            if ((dirtyFlags & 0x140L) != 0) {
                dirtyFlags |= isLSEValue ? 1099515822080L : 549757911040L;
            }
            if ((dirtyFlags & 0x157L) != 0) {
                dirtyFlags |= isLSEValue ? 4398046511104L : 2199023255552L;
            }
            if ((dirtyFlags & 0x144L) != 0) {
                dirtyFlags |= isLSEValue ? 1125899906842624L : 562949953421312L;
            }
            if ((dirtyFlags & 0x150L) != 0) {
                dirtyFlags_1 |= isLSEValue ? 16L : 8L;
            }
            // Branch bits set from notLSE steer later reads. 0x8000000 opens the subject-modes
            // check when isLSE is true, and 0x4000000000 opens system.questionModes when it is
            // false.
            if ((dirtyFlags & 0x15cL) != 0) {
                notLSE = !isLSEValue;
                if ((dirtyFlags & 0x14cL) != 0) {
                    if (!isLSEValue) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                if ((dirtyFlags & 0x158L) != 0 || (dirtyFlags_1 & 0x80L) != 0) {
                    if (!isLSEValue) {
                        dirtyFlags |= 0x4000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000L;
                    }
                }
                if ((dirtyFlags & 0x140L) != 0) {
                    dirtyFlags |= !isLSEValue ? 70368744177664L : 35184372088832L;
                }
                if ((dirtyFlags & 0x150L) != 0) {
                    dirtyFlags |= !isLSEValue ? 288230376151711744L : 144115188075855872L;
                }
                if ((dirtyFlags & 0x200L) != 0) {
                    if (!isLSEValue) {
                        dirtyFlags_1 |= 0x40L;
                    } else {
                        dirtyFlags_1 |= 0x20L;
                    }
                }
                // mboundView13 becomes GONE (8) in LSE mode and VISIBLE otherwise.
                if ((dirtyFlags & 0x140L) != 0 && isLSEValue) {
                    mcqTextVisibility = 8;
                } else {
                    mcqTextVisibility = 0;
                }
            } else {
                notLSE = false;
                mcqTextVisibility = 0;
            }
            // Example: a null isLSE unboxes to false, so superDivisionName is VISIBLE while
            // mboundView2 and totalMcqCount are GONE; isLSE true reverses all three.
            if ((dirtyFlags & 0x140L) != 0) {
                superDivisionNameVisibility = isLSEValue ? 8 : 0;
                nonLSEVisibility = isLSEValue ? 0 : 8;
            } else {
                superDivisionNameVisibility = 0;
                nonLSEVisibility = 0;
            }
        } else {
            isLSEValue = false;
            superDivisionNameVisibility = 0;
            nonLSEVisibility = 0;
            mcqTextVisibility = 0;
            notLSE = false;
        }

        // Only bits 0x80 and 0x100 reach this text, and a null isOrientationSkills unboxes to
        // false.
        long orientationDirty = dirtyFlags & 0x180L;
        String shortcutLinkText;
        if (orientationDirty != 0) {
            // read safeUnbox(isOrientationSkills)
            boolean isOrientationSkillsValue = ViewDataBinding.safeUnbox(isOrientationSkills);
            if (orientationDirty != 0) {
                dirtyFlags |= isOrientationSkillsValue ? 68719476736L : 34359738368L;
            }
            // The strings come from mboundView18's resources, so they follow that view's
            // configuration.
            if (isOrientationSkillsValue) {
                shortcutLinkText = mboundView18.getResources().getString(R.string.handout);
            } else {
                shortcutLinkText = mboundView18.getResources().getString(R.string.key_concepts);
            }
        } else {
            shortcutLinkText = null;
        }

        boolean subjectFinished;
        QuestionModesKotlin subjectQuestionModes;
        int hasSubjectQuestionModes;
        String lastViewedDate;
        boolean subjectExpanded;
        String completedCount;
        // The gating bits 0x4000, 0x10000, 0x40000000000, 0x4000000000000 and second-word 0x400
        // are each set only on the isLSE-true side above. Outside LSE mode the subject getters
        // here are therefore not called, and these values keep their defaults.
        if ((dirtyFlags & 0x4040000014000L) == 0 && (dirtyFlags_1 & 0x400L) == 0) {
            subjectExpanded = false;
            subjectFinished = false;
            subjectQuestionModes = null;
            hasSubjectQuestionModes = 0;
            completedCount = null;
            lastViewedDate = null;
        } else {
            if ((dirtyFlags & 0x40000000000L) != 0) {
                ObservableBoolean subjectIsExpanded;
                if (subject != null) {
                    // read subject.isExpanded
                    subjectIsExpanded = subject.isExpanded();
                } else {
                    subjectIsExpanded = null;
                }
                // Moves listener id 0 onto the current subject's flag, or releases it when there
                // is none, so a later toggle reaches onFieldChange.
                updateRegistration(0, subjectIsExpanded);
                if (subjectIsExpanded != null) {
                    subjectExpanded = subjectIsExpanded.get();
                } else {
                    subjectExpanded = false;
                }
            } else {
                subjectExpanded = false;
            }
            if ((dirtyFlags & 0x4000000000000L) != 0 && subject != null) {
                subjectFinished = subject.isFinished();
            } else {
                subjectFinished = false;
            }
            // hasSubjectQuestionModes is 1 when the subject exposes non-null question modes; it
            // later gates the subject MCQ count.
            if ((dirtyFlags & 0x10000L) != 0) {
                if (subject != null) {
                    // read subject.questionModes
                    subjectQuestionModes = subject.getQuestionModes();
                } else {
                    subjectQuestionModes = null;
                }
                if (subjectQuestionModes != null) {
                    hasSubjectQuestionModes = 1;
                } else {
                    hasSubjectQuestionModes = 0;
                }
            } else {
                hasSubjectQuestionModes = 0;
                subjectQuestionModes = null;
            }
            // completedCount is read under 0x4000 and lastViewedDate under second-word 0x400; the
            // LSE branch sets both together.
            long subjectCountDirty = dirtyFlags & 0x4000L;
            if (subjectCountDirty != 0 || (dirtyFlags_1 & 0x400L) != 0) {
                LectureCountsKotlin subjectLectureCounts;
                if (subject != null) {
                    subjectLectureCounts = subject.getLectureCounts();
                } else {
                    subjectLectureCounts = null;
                }
                lastViewedDate = (dirtyFlags_1 & 0x400L) != 0 && subjectLectureCounts != null
                        ? subjectLectureCounts.getLastViewedLectureDate() : null;
                completedCount = subjectCountDirty != 0 && subjectLectureCounts != null
                        ? subjectLectureCounts.getCompletedLectureCount() : null;
            } else {
                completedCount = null;
                lastViewedDate = null;
            }
        }

        long systemCountDirty = dirtyFlags & 0x2000L;
        int systemNewLectureMissing;
        String systemCompletedCount;
        Boolean systemIsNewLecture;
        String systemLastViewedDate;
        // Bits 0x2000 and second-word 0x200 (counts) and second-word 0x8 (new-lecture marker) are
        // set only when isLSE is false.
        if (systemCountDirty == 0 && (dirtyFlags_1 & 0x208L) == 0) {
            systemNewLectureMissing = 0;
            systemCompletedCount = null;
            systemIsNewLecture = null;
            systemLastViewedDate = null;
        } else {
            if ((dirtyFlags_1 & 0x8L) != 0) {
                if (system != null) {
                    // read system.isNewLecture
                    systemIsNewLecture = system.isNewLecture();
                } else {
                    systemIsNewLecture = null;
                }
                // A null system or a null isNewLecture() both count as missing, and missing later
                // hides the new-lecture icon.
                if (systemIsNewLecture == null) {
                    systemNewLectureMissing = 1;
                } else {
                    systemNewLectureMissing = 0;
                }
            } else {
                systemNewLectureMissing = 0;
                systemIsNewLecture = null;
            }
            if (systemCountDirty == 0 && (dirtyFlags_1 & 0x200L) == 0) {
                systemCompletedCount = null;
                systemLastViewedDate = null;
            } else {
                LectureCountsKotlin systemLectureCounts;
                if (system != null) {
                    systemLectureCounts = system.getLectureCounts();
                } else {
                    systemLectureCounts = null;
                }
                systemCompletedCount = systemCountDirty != 0 && systemLectureCounts != null
                        ? systemLectureCounts.getCompletedLectureCount() : null;
                if ((dirtyFlags_1 & 0x200L) != 0 && systemLectureCounts != null) {
                    systemLastViewedDate = systemLectureCounts.getLastViewedLectureDate();
                } else {
                    systemLastViewedDate = null;
                }
            }
        }

        // Mask 0x154 refreshes lastViewed and totalLecturesCount on subject, system, isLSE or full
        // rebind.
        long lastViewedDirty = dirtyFlags & 0x154L;
        String lastViewedText;
        int lastViewedVisibility;
        if (lastViewedDirty != 0) {
            // outside LSE the counts come from the system instead of the subject
            if (!isLSEValue) {
                completedCount = systemCompletedCount;
            }
            if (!isLSEValue) {
                lastViewedDate = systemLastViewedDate;
            }
            // A null date yields the text "Viewed: null". When CommonUtils.isNullOrEmpty reports
            // the date missing, the view is set GONE (8), so that text is not shown.
            lastViewedText = "Viewed: " + lastViewedDate;
            boolean lastViewedMissing = CommonUtils.isNullOrEmpty(lastViewedDate);
            if (lastViewedDirty != 0) {
                dirtyFlags |= lastViewedMissing ? 17179869184L : 8589934592L;
            }
            lastViewedVisibility = lastViewedMissing ? 8 : 0;
        } else {
            lastViewedText = null;
            lastViewedVisibility = 0;
            completedCount = null;
        }

        // Outside LSE mode the subject-modes flag is forced to 0. Its branch bit 0x40000000000000
        // is then never set, so the subject MCQ count is not read.
        long subjectModesDirty = dirtyFlags & 0x15cL;
        if (subjectModesDirty != 0) {
            if (!isLSEValue) {
                hasSubjectQuestionModes = 0;
            }
            if (subjectModesDirty != 0) {
                dirtyFlags |= hasSubjectQuestionModes != 0 ? 18014398509481984L : 9007199254740992L;
            }
        } else {
            hasSubjectQuestionModes = 0;
        }

        // subjectExpanded is forced false outside LSE mode. Bit 0x400 records true and 0x200
        // records false, and 0x200 drives the repeated flagging block and the system.isExpanded
        // read.
        long subjectExpandedDirty = dirtyFlags & 0x157L;
        if (subjectExpandedDirty != 0) {
            if (!isLSEValue) {
                subjectExpanded = false;
            }
            if (subjectExpandedDirty != 0) {
                if (subjectExpanded) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        } else {
            subjectExpanded = false;
        }

        // The check is VISIBLE only when the subject is finished in LSE mode, and INVISIBLE (4)
        // otherwise, keeping its space.
        long finishedDirty = dirtyFlags & 0x144L;
        int completedCheckVisibility;
        if (finishedDirty != 0) {
            if (!isLSEValue) {
                subjectFinished = false;
            }
            if (finishedDirty != 0) {
                dirtyFlags |= subjectFinished ? 1073741824L : 536870912L;
            }
            completedCheckVisibility = subjectFinished ? 0 : 4;
        } else {
            completedCheckVisibility = 0;
        }

        // In LSE mode the icon is always GONE; otherwise it is GONE when the system or its
        // isNewLecture value is null.
        long newLectureDirty = dirtyFlags & 0x150L;
        int newLectureVisibility;
        if (newLectureDirty != 0) {
            if (isLSEValue) {
                systemNewLectureMissing = 1;
            }
            if (newLectureDirty != 0) {
                dirtyFlags |= systemNewLectureMissing != 0 ? 4294967296L : 2147483648L;
            }
            newLectureVisibility = systemNewLectureMissing != 0 ? 8 : 0;
        } else {
            newLectureVisibility = 0;
        }

        int subjectHasMcq;
        // questionModes is read again because the earlier value stays null when its branch was
        // skipped. The ints are combined with &. Example: an MCQ count object with totalCount 0
        // gives 1 & 0, which is 0.
        if ((dirtyFlags & 0x40000000000000L) != 0) {
            if (subject != null) {
                subjectQuestionModes = subject.getQuestionModes();
            }
            DistinctCount subjectMcq;
            if (subjectQuestionModes != null) {
                subjectMcq = subjectQuestionModes.getMcq();
            } else {
                subjectMcq = null;
            }
            subjectHasMcq = (subjectMcq != null ? 1 : 0) & ((subjectMcq != null ? subjectMcq.getTotalCount() : 0) != 0 ? 1 : 0);
        } else {
            subjectHasMcq = 0;
        }

        // Repeats the notLSE flagging, because 0x200 may have been set only after the block above
        // ran. With 0x200 set and isLSE false, it adds second-word 0x40, which opens the
        // system.isExpanded read below.
        if ((dirtyFlags & 0x200L) != 0) {
            notLSE = !isLSEValue;
            if ((dirtyFlags & 0x14cL) != 0) {
                if (!isLSEValue) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
            if ((dirtyFlags & 0x158L) != 0 || (dirtyFlags_1 & 0x80L) != 0) {
                if (!isLSEValue) {
                    dirtyFlags |= 0x4000000000L;
                } else {
                    dirtyFlags |= 0x2000000000L;
                }
            }
            if ((dirtyFlags & 0x140L) != 0) {
                dirtyFlags |= !isLSEValue ? 70368744177664L : 35184372088832L;
            }
            if ((dirtyFlags & 0x150L) != 0) {
                dirtyFlags |= !isLSEValue ? 288230376151711744L : 144115188075855872L;
            }
            if ((dirtyFlags & 0x200L) != 0) {
                if (!isLSEValue) {
                    dirtyFlags_1 |= 0x40L;
                } else {
                    dirtyFlags_1 |= 0x20L;
                }
            }
        }

        // subjectHasMcq is cleared when the subject lacks question modes. Second-word 0x100
        // records MCQs present, and 0x80 records none, which opens the system question-modes path.
        long subjectMcqDirty = dirtyFlags & 0x15cL;
        if (subjectMcqDirty != 0) {
            if (hasSubjectQuestionModes == 0) {
                subjectHasMcq = 0;
            }
            if (subjectMcqDirty != 0) {
                if (subjectHasMcq != 0) {
                    dirtyFlags_1 |= 0x100L;
                } else {
                    dirtyFlags_1 |= 0x80L;
                }
            }
        } else {
            subjectHasMcq = 0;
        }

        int subjectModesMissing;
        // The subject-modes check runs only under 0x8000000, the isLSE-true side of mask 0x14c.
        if ((dirtyFlags & 0x8000000L) != 0) {
            if (subject != null) {
                subjectQuestionModes = subject.getQuestionModes();
            }
            if (subjectQuestionModes == null) {
                subjectModesMissing = 1;
            } else {
                subjectModesMissing = 0;
            }
        } else {
            subjectModesMissing = 0;
        }

        boolean systemExpanded;
        QuestionModesKotlin systemQuestionModes;
        int hasSystemQuestionModes;
        int hasSystemNewLecture;
        // System values are read only when 0x400000000000000 (new-lecture marker), 0x4000000000
        // (question modes) or second-word 0x40 (expanded) is set, and all three come from the
        // isLSE-false side.
        if ((dirtyFlags & 0x400004000000000L) == 0 && (dirtyFlags_1 & 0x40L) == 0) {
            systemExpanded = false;
            systemQuestionModes = null;
            hasSystemQuestionModes = 0;
            hasSystemNewLecture = 0;
        } else {
            if ((dirtyFlags & 0x400000000000000L) != 0) {
                if (system != null) {
                    systemIsNewLecture = system.isNewLecture();
                }
                if (systemIsNewLecture != null) {
                    hasSystemNewLecture = 1;
                } else {
                    hasSystemNewLecture = 0;
                }
            } else {
                hasSystemNewLecture = 0;
            }
            if ((dirtyFlags & 0x4000000000L) != 0) {
                if (system != null) {
                    // read system.questionModes
                    systemQuestionModes = system.getQuestionModes();
                } else {
                    systemQuestionModes = null;
                }
                if (systemQuestionModes != null) {
                    hasSystemQuestionModes = 1;
                } else {
                    hasSystemQuestionModes = 0;
                }
            } else {
                systemQuestionModes = null;
                hasSystemQuestionModes = 0;
            }
            if ((dirtyFlags_1 & 0x40L) != 0) {
                ObservableBoolean systemIsExpanded;
                if (system != null) {
                    // read system.isExpanded
                    systemIsExpanded = system.isExpanded();
                } else {
                    systemIsExpanded = null;
                }
                // Moves listener id 1 onto the current system's flag, or releases it for a null
                // system.
                updateRegistration(1, systemIsExpanded);
                if (systemIsExpanded != null) {
                    systemExpanded = systemIsExpanded.get();
                } else {
                    systemExpanded = false;
                }
            } else {
                systemExpanded = false;
            }
        }

        // Outside LSE mode the subject modes count as missing, which hides the essay view.
        // 0x2000000 records present and opens the wc read below.
        long essayModesDirty = dirtyFlags & 0x14cL;
        if (essayModesDirty != 0) {
            if (notLSE) {
                subjectModesMissing = 1;
            }
            if (essayModesDirty != 0) {
                dirtyFlags |= subjectModesMissing != 0 ? 67108864L : 33554432L;
            }
        } else {
            subjectModesMissing = 0;
        }

        // System question modes count only outside LSE mode. Second-word 0x1 opens the TBS read,
        // and with second-word 0x80 the bit 0x100000000000 opens the system MCQ read.
        if ((dirtyFlags & 0x158L) == 0 && (dirtyFlags_1 & 0x80L) == 0) {
            hasSystemQuestionModes = 0;
        } else {
            if (!notLSE) {
                hasSystemQuestionModes = 0;
            }
            if ((dirtyFlags_1 & 0x80L) != 0) {
                dirtyFlags |= hasSystemQuestionModes != 0 ? 17592186044416L : 8796093022208L;
            }
            if ((dirtyFlags & 0x158L) != 0) {
                if (hasSystemQuestionModes != 0) {
                    dirtyFlags_1 |= 0x1L;
                } else {
                    dirtyFlags |= 0x8000000000000000L;
                }
            }
        }

        // The marker is cleared in LSE mode. 0x100000000000000 records it present and opens the
        // isNewLecture value read further down.
        long systemNewLectureDirty = dirtyFlags & 0x150L;
        if (systemNewLectureDirty != 0) {
            if (!notLSE) {
                hasSystemNewLecture = 0;
            }
            if (systemNewLectureDirty != 0) {
                dirtyFlags |= hasSystemNewLecture != 0 ? 72057594037927936L : 36028797018963968L;
            }
        } else {
            hasSystemNewLecture = 0;
        }

        // The system flag is kept only when the subject was not expanded (0x200) and isLSE is
        // false.
        if ((dirtyFlags & 0x200L) == 0 || !notLSE) {
            systemExpanded = false;
        }

        // Example: isLSE true with the subject expanded gives VISIBLE; isLSE false with the system
        // flag false gives GONE (8).
        long childInfoDirty = dirtyFlags & 0x157L;
        int childInfoVisibility;
        if (childInfoDirty != 0) {
            if (subjectExpanded) {
                systemExpanded = true;
            }
            if (childInfoDirty != 0) {
                if (systemExpanded) {
                    dirtyFlags_1 |= 0x4000L;
                } else {
                    dirtyFlags_1 |= 0x2000L;
                }
            }
            if (!systemExpanded) {
                childInfoVisibility = 8;
            } else {
                childInfoVisibility = 0;
            }
        } else {
            childInfoVisibility = 0;
        }

        int subjectWcMissing;
        DistinctCount subjectWc;
        // The wc entry is read only under 0x2000000, and a null entry marks it missing.
        if ((dirtyFlags & 0x2000000L) != 0) {
            if (subject != null) {
                subjectQuestionModes = subject.getQuestionModes();
            }
            if (subjectQuestionModes != null) {
                // read subject.questionModes.wc
                subjectWc = subjectQuestionModes.getWc();
            } else {
                subjectWc = null;
            }
            if (subjectWc == null) {
                subjectWcMissing = 1;
            } else {
                subjectWcMissing = 0;
            }
        } else {
            subjectWc = null;
            subjectWcMissing = 0;
        }

        DistinctCount systemTbs;
        boolean systemNewLectureValue;
        int hasMcq;
        int hasSystemTbs;
        if ((dirtyFlags & 0x100100000000000L) == 0 && (dirtyFlags_1 & 0x1L) == 0) {
            systemTbs = null;
            systemNewLectureValue = false;
            hasMcq = 0;
            hasSystemTbs = 0;
        } else {
            if ((dirtyFlags & 0x100000000000000L) != 0) {
                // isNewLecture is called again for a non-null system, and a null result unboxes to
                // false.
                systemNewLectureValue = ViewDataBinding.safeUnbox(system != null ? system.isNewLecture() : systemIsNewLecture);
            } else {
                systemNewLectureValue = false;
            }
            long systemModesDirty = dirtyFlags & 0x100000000000L;
            if (systemModesDirty != 0 || (dirtyFlags_1 & 0x1L) != 0) {
                if (system != null) {
                    systemQuestionModes = system.getQuestionModes();
                }
                if (systemModesDirty != 0) {
                    DistinctCount systemMcq;
                    if (systemQuestionModes != null) {
                        // read system.questionModes.mcq
                        systemMcq = systemQuestionModes.getMcq();
                    } else {
                        systemMcq = null;
                    }
                    // Same rule as for the subject: the system MCQ entry must be non-null with a
                    // non-zero totalCount.
                    hasMcq = (systemMcq != null ? 1 : 0) & ((systemMcq != null ? systemMcq.getTotalCount() : 0) != 0 ? 1 : 0);
                } else {
                    hasMcq = 0;
                }
                if ((dirtyFlags_1 & 0x1L) != 0) {
                    if (systemQuestionModes != null) {
                        // read system.questionModes.tbs
                        systemTbs = systemQuestionModes.getTbs();
                    } else {
                        systemTbs = null;
                    }
                    if (systemTbs != null) {
                        hasSystemTbs = 1;
                    } else {
                        hasSystemTbs = 0;
                    }
                } else {
                    systemTbs = null;
                    hasSystemTbs = 0;
                }
            } else {
                systemTbs = null;
                hasMcq = 0;
                hasSystemTbs = 0;
            }
        }

        // Missing subject modes, which is always the case outside LSE mode, make wc missing too.
        // Second-word 0x2 records wc present and opens the count check below.
        long essayWcDirty = dirtyFlags & 0x14cL;
        if (essayWcDirty != 0) {
            if (subjectModesMissing != 0) {
                subjectWcMissing = 1;
            }
            if (essayWcDirty != 0) {
                dirtyFlags_1 |= subjectWcMissing != 0 ? 4L : 2L;
            }
        } else {
            subjectWcMissing = 0;
        }

        // System MCQs count only when the subject had none (second-word 0x80) and the system has
        // question modes.
        if ((dirtyFlags_1 & 0x80L) == 0 || hasSystemQuestionModes == 0) {
            hasMcq = 0;
        }

        // Light yellow when outside LSE mode with isNewLecture true; blue otherwise, including
        // false or null. getColorFromResource resolves the color through newLectureIcon.
        long newLectureColorDirty = dirtyFlags & 0x150L;
        int newLectureColor;
        if (newLectureColorDirty != 0) {
            if (hasSystemNewLecture == 0) {
                systemNewLectureValue = false;
            }
            if (newLectureColorDirty != 0) {
                dirtyFlags |= systemNewLectureValue ? 4611686018427387904L : 2305843009213693952L;
            }
            newLectureColor = getColorFromResource(newLectureIcon,
                    systemNewLectureValue ? R.color.light_yellow_e6ba00 : R.color.blue_0079d2);
        } else {
            newLectureColor = 0;
        }

        // TBS is cleared without system modes, and 0x40000 opens the TBS count read.
        long systemTbsDirty = dirtyFlags & 0x158L;
        if (systemTbsDirty != 0) {
            if (hasSystemQuestionModes == 0) {
                hasSystemTbs = 0;
            }
            if (systemTbsDirty != 0) {
                dirtyFlags |= hasSystemTbs != 0 ? 262144L : 131072L;
            }
        } else {
            hasSystemTbs = 0;
        }

        // Subject MCQs also set hasMcq. 0x100000 records hasMcq and opens the lecture-only read.
        long mcqDirty = dirtyFlags & 0x15cL;
        if (mcqDirty != 0) {
            if (subjectHasMcq != 0) {
                hasMcq = 1;
            }
            if (mcqDirty != 0) {
                dirtyFlags |= hasMcq != 0 ? 1048576L : 524288L;
            }
        } else {
            hasMcq = 0;
        }

        // Empty means the wc entry is null or its totalCount is 0. 0x1000000000000 records empty
        // and opens the lecture-only block below.
        long subjectWcCountDirty = dirtyFlags_1 & 0x2L;
        int subjectWcEmpty;
        if (subjectWcCountDirty != 0) {
            if (subject != null) {
                subjectQuestionModes = subject.getQuestionModes();
            }
            if (subjectQuestionModes != null) {
                subjectWc = subjectQuestionModes.getWc();
            }
            // read (subject.questionModes.wc.totalCount) == (0)
            if ((subjectWc != null ? subjectWc.getTotalCount() : 0) == 0) {
                subjectWcEmpty = 1;
            } else {
                subjectWcEmpty = 0;
            }
            if (subjectWcCountDirty != 0) {
                dirtyFlags |= subjectWcEmpty != 0 ? 281474976710656L : 140737488355328L;
            }
        } else {
            subjectWcEmpty = 0;
        }

        boolean notLectureOnly;
        // A null subscription flag unboxes to false, so notLectureOnly becomes true.
        if ((dirtyFlags & 0x100000L) != 0) {
            // read !(safeUnbox(isLectureOnlySubscription))
            notLectureOnly = !ViewDataBinding.safeUnbox(isLectureOnlySubscription);
        } else {
            notLectureOnly = false;
        }

        int systemTbsNotEmpty;
        // systemTbsNotEmpty is 1 when the system TBS totalCount is non-zero.
        if ((dirtyFlags & 0x40000L) != 0) {
            if (system != null) {
                systemQuestionModes = system.getQuestionModes();
            }
            if (systemQuestionModes != null) {
                systemTbs = systemQuestionModes.getTbs();
            }
            if ((systemTbs != null ? systemTbs.getTotalCount() : 0) != 0) {
                systemTbsNotEmpty = 1;
            } else {
                systemTbsNotEmpty = 0;
            }
        } else {
            systemTbsNotEmpty = 0;
        }

        // Second-word 0x1000 records a non-empty TBS and opens the lecture-only block below, so
        // the TBS decision always sees a fresh value.
        long tbsCountDirty = dirtyFlags & 0x158L;
        if (tbsCountDirty != 0) {
            if (hasSystemTbs == 0) {
                systemTbsNotEmpty = 0;
            }
            if (tbsCountDirty != 0) {
                dirtyFlags_1 |= systemTbsNotEmpty != 0 ? 4096L : 2048L;
            }
        } else {
            systemTbsNotEmpty = 0;
        }

        // Example: an MCQ total of 5 with isLectureOnlySubscription true gives GONE; the same
        // total with false or null gives VISIBLE.
        long mcqInfoDirty = dirtyFlags & 0x15cL;
        int mcqInfoVisibility;
        if (mcqInfoDirty != 0) {
            boolean showMcqInfo;
            if (hasMcq != 0) {
                showMcqInfo = notLectureOnly;
            } else {
                showMcqInfo = false;
            }
            if (mcqInfoDirty != 0) {
                dirtyFlags |= showMcqInfo ? 4503599627370496L : 2251799813685248L;
            }
            mcqInfoVisibility = showMcqInfo ? 0 : 8;
        } else {
            mcqInfoVisibility = 0;
        }

        boolean hideEssayInfo;
        // hideEssayInfo defaults to true. This block refreshes notLectureOnly when either the
        // essay path or the TBS path is open.
        if ((dirtyFlags & 0x1000000000000L) == 0 && (dirtyFlags_1 & 0x1000L) == 0) {
            hideEssayInfo = true;
        } else {
            boolean lectureOnlyValue = ViewDataBinding.safeUnbox(isLectureOnlySubscription);
            hideEssayInfo = true;
            notLectureOnly = !lectureOnlyValue;
        }
        // essayWcEmpty is true when wc totals zero or the subscription is lecture-only; it counts
        // only with second-word 0x2 set, which means wc is present.
        boolean essayWcEmpty = (dirtyFlags_1 & 0x2L) != 0 && (subjectWcEmpty != 0 || ViewDataBinding.safeUnbox(isLectureOnlySubscription));

        long tbsInfoDirty = dirtyFlags & 0x158L;
        int tbsInfoVisibility;
        // tbsInfoView is VISIBLE only outside LSE mode, with a non-zero system TBS total and no
        // lecture-only subscription.
        if (tbsInfoDirty != 0) {
            if (systemTbsNotEmpty == 0) {
                notLectureOnly = false;
            }
            if (tbsInfoDirty != 0) {
                dirtyFlags |= notLectureOnly ? 4096L : 2048L;
            }
            if (!notLectureOnly) {
                tbsInfoVisibility = 8;
            } else {
                tbsInfoVisibility = 0;
            }
        } else {
            tbsInfoVisibility = 0;
        }

        long essayInfoDirty = dirtyFlags & 0x14cL;
        int essayInfoVisibility;
        // essayInfoView is VISIBLE only in LSE mode, with a subject wc entry whose total is
        // non-zero and no lecture-only subscription; otherwise it is GONE.
        if (essayInfoDirty != 0) {
            if (subjectWcMissing == 0) {
                hideEssayInfo = essayWcEmpty;
            }
            if (essayInfoDirty != 0) {
                dirtyFlags |= hideEssayInfo ? 16777216L : 8388608L;
            }
            essayInfoVisibility = hideEssayInfo ? 8 : 0;
        } else {
            essayInfoVisibility = 0;
        }

        // Each view is written only when a bit in its mask is set. For example, a change to index
        // alone (0x20) falls only within 0x160 and 0x130, so only indexTextView and
        // superDivisionName are rewritten.
        if ((dirtyFlags & 0x157L) != 0) {
            this.childInfoView.setVisibility(childInfoVisibility);
        }
        if ((dirtyFlags & 0x14cL) != 0) {
            this.essayInfoView.setVisibility(essayInfoVisibility);
        }
        if ((dirtyFlags & 0x160L) != 0) {
            TextViewBindingAdapter.setText(this.indexTextView, lseIndexText);
        }
        if ((dirtyFlags & 0x154L) != 0) {
            TextViewBindingAdapter.setText(this.lastViewed, lastViewedText);
            this.lastViewed.setVisibility(lastViewedVisibility);
            TextViewBindingAdapter.setText(this.totalLecturesCount, completedCount);
        }
        if ((dirtyFlags & 0x144L) != 0) {
            this.lecturesCompletedCheck.setVisibility(completedCheckVisibility);
        }
        // The two adapter calls receive the whole system object and write the MCQ and TBS texts
        // from it; they rerun only on a system change or a full rebind.
        if ((dirtyFlags & 0x110L) != 0) {
            this.lockTV.setVisibility(lockVisibility);
            SplitVideosLectureDashBoardAdapterKotlinKt.setMcqTextCFA(this.mboundView13, system);
            SplitVideosLectureDashBoardAdapterKotlinKt.setTbsText(this.totalTbsCount, system);
        }
        // These four visibilities depend only on isLSE.
        if ((dirtyFlags & 0x140L) != 0) {
            this.mboundView13.setVisibility(mcqTextVisibility);
            this.mboundView2.setVisibility(nonLSEVisibility);
            this.superDivisionName.setVisibility(superDivisionNameVisibility);
            this.totalMcqCount.setVisibility(nonLSEVisibility);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView18, shortcutLinkText);
        }
        if ((dirtyFlags & 0x15cL) != 0) {
            this.mcqInfoView.setVisibility(mcqInfoVisibility);
        }
        if ((dirtyFlags & 0x150L) != 0) {
            this.newLectureIcon.setTextColor(newLectureColor);
            this.newLectureIcon.setVisibility(newLectureVisibility);
        }
        if ((dirtyFlags & 0x130L) != 0) {
            TextViewBindingAdapter.setText(this.superDivisionName, indexedSubDivisionName);
        }
        // The title and the adapter-written essay and MCQ counts refresh only on a subject change
        // or a full rebind.
        if ((dirtyFlags & 0x104L) != 0) {
            TextViewBindingAdapter.setText(this.superDivisionNameTextView, subjectSuperDivisionName);
            LectureDashBoardBindingAdaptersKt.setWcText(this.totalEssayCount, subject);
            LectureDashBoardBindingAdaptersKt.setMcqText(this.totalMcqCount, subject);
        }
        if ((dirtyFlags & 0x158L) != 0) {
            this.tbsInfoView.setVisibility(tbsInfoVisibility);
        }
    }
}
