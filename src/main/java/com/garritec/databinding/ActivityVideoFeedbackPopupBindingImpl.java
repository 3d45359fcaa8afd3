/*
 * Keeps the video feedback popup in step with a FeedbackViewModelKotlin and two Boolean layout
 * variables, in both directions. Setters and observable changes record what changed as bits in
 * mDirtyFlags and ask for a rebind. executeBindings then takes those bits, re-reads only the
 * affected values, and works out derived state: whether the single rating bar or the checkbox and
 * rating section is shown, and whether the submit button is enabled and which colors it uses. It
 * then writes the results to the views. User input flows back in two ways: inverse listeners write
 * checkbox state into the view model's observables, and checked, rating and text callbacks are
 * routed by a numeric source id to view-model methods.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;
import com.garritec.R;

/**
 * The three Listener interfaces let one instance serve as the target of every checked, rating and
 * text callback; each callback passes its source id back so the matching _internalCallback method
 * can dispatch on it.
 */
public class ActivityVideoFeedbackPopupBindingImpl extends ActivityVideoFeedbackPopupBinding implements com.garritec.generated.callback.OnCheckedChangeListener.Listener, com.garritec.generated.callback.OnRatingBarChangeListener.Listener, com.garritec.generated.callback.OnTextChanged.Listener {

    /**
     * No layouts are included inside this one, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds views that have an id but no binding expression, each mapped to its slot in the
     * bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static
    {
        sIncludes = null;
        // Slots 12 to 16 hold the views known only by id; mapBindings finds the other slots from
        // tags in the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.video_feedback_parent, 12);
        sViewsWithIds.put(R.id.feedback_header, 13);
        sViewsWithIds.put(R.id.closeFeedBackPopup, 14);
        sViewsWithIds.put(R.id.feedback_textview, 15);
        sViewsWithIds.put(R.id.checkbox_background, 16);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Two-way binding for the technical issue checkbox. The checked state is copied into
     * viewModel.isTechnicalIssue(), and nothing happens when the view model or that observable is
     * null. The write fires the slot 6 registration, which dirties bit 0x40 and rebinds.
     * setChecked then finds the box already in that state and leaves it alone.
     */
    private androidx.databinding.InverseBindingListener feedbackTechnicalCheckBoxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isTechnicalIssue()
            //         is viewModel.isTechnicalIssue().set((boolean) callbackArg_0)
            boolean callbackArg_0 = feedbackTechnicalCheckBox.isChecked();
            // localize variables for thread safety
            // viewModel.isTechnicalIssue()
            androidx.databinding.ObservableBoolean viewModelIsTechnicalIssue = null;
            // viewModel
            com.garritec.viewmodel.FeedbackViewModelKotlin viewModel = mViewModel;
            // viewModel.isTechnicalIssue() != null
            boolean viewModelIsTechnicalIssueJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // Read at change time rather than bind time, so the listener follows whichever
                // view model is currently set.
                viewModelIsTechnicalIssue = viewModel.isTechnicalIssue();

                viewModelIsTechnicalIssueJavaLangObjectNull = (viewModelIsTechnicalIssue) != (null);
                if (viewModelIsTechnicalIssueJavaLangObjectNull) {




                    viewModelIsTechnicalIssue.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the lecture videos checkbox state into viewModel.isLectureVideosSelected(). The same
     * box also has the slot 3 callback, which reports the change to the view model through
     * onLectureVideosSelected.
     */
    private androidx.databinding.InverseBindingListener lectureVideosCheckboxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isLectureVideosSelected()
            //         is viewModel.isLectureVideosSelected().set((boolean) callbackArg_0)
            boolean callbackArg_0 = lectureVideosCheckbox.isChecked();
            // localize variables for thread safety
            // viewModel.isLectureVideosSelected()
            androidx.databinding.ObservableBoolean viewModelIsLectureVideosSelected = null;
            // viewModel.isLectureVideosSelected() != null
            boolean viewModelIsLectureVideosSelectedJavaLangObjectNull = false;
            // viewModel
            com.garritec.viewmodel.FeedbackViewModelKotlin viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelIsLectureVideosSelected = viewModel.isLectureVideosSelected();

                viewModelIsLectureVideosSelectedJavaLangObjectNull = (viewModelIsLectureVideosSelected) != (null);
                if (viewModelIsLectureVideosSelectedJavaLangObjectNull) {




                    viewModelIsLectureVideosSelected.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the uBooks checkbox state into viewModel.isUBooksSelected(), alongside the source id
     * 1 callback that calls onUBooksSelected.
     */
    private androidx.databinding.InverseBindingListener ubooksCheckboxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isUBooksSelected()
            //         is viewModel.isUBooksSelected().set((boolean) callbackArg_0)
            boolean callbackArg_0 = ubooksCheckbox.isChecked();
            // localize variables for thread safety
            // viewModel.isUBooksSelected()
            androidx.databinding.ObservableBoolean viewModelIsUBooksSelected = null;
            // viewModel.isUBooksSelected() != null
            boolean viewModelIsUBooksSelectedJavaLangObjectNull = false;
            // viewModel
            com.garritec.viewmodel.FeedbackViewModelKotlin viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelIsUBooksSelected = viewModel.isUBooksSelected();

                viewModelIsUBooksSelectedJavaLangObjectNull = (viewModelIsUBooksSelected) != (null);
                if (viewModelIsUBooksSelectedJavaLangObjectNull) {




                    viewModelIsUBooksSelected.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Bits 0x1 to 0x40 match observable registration slots 0 to 6, 0x80 is hasUBooks, 0x100
     * hasVideos, 0x200 viewModel, and 0x400 means rebind everything. Higher bits are only set on
     * executeBindings' local copy, to record which side of a condition was taken. The starting
     * value of -1 is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback62;
    /**
     * Each callback object is built once in the constructor and attached in the 0x400 pass of
     * executeBindings. It reads mViewModel when it fires, so swapping the view model does not
     * require attaching it again.
     */
    private final android.widget.RatingBar.OnRatingBarChangeListener mCallback63;
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback65;
    private final android.widget.RatingBar.OnRatingBarChangeListener mCallback64;
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback60;
    private final android.widget.RatingBar.OnRatingBarChangeListener mCallback61;

    /**
     * mapBindings walks the inflated root and fills an array of 17 view slots, matching the
     * indexes used by the private constructor.
     */
    public ActivityVideoFeedbackPopupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * The 7 given to the superclass is the number of observable registration slots, 0 to 6, used
     * by updateRegistration and onFieldChange.
     */
    private ActivityVideoFeedbackPopupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
            , null
            , (android.view.View) bindings[16]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[14]
            , null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , null
            , (android.widget.EditText) bindings[9]
            , (android.view.View) bindings[13]
            , (android.widget.CheckBox) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[15]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.RatingBar) bindings[6]
            , (android.widget.RatingBar) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (android.widget.Button) bindings[11]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.RatingBar) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            );
        // Clears the tags mapBindings used to find these views, so the views no longer carry them.
        this.checkboxContainer.setTag(null);
        this.featuresToReviewTextview.setTag(null);
        this.feedbackEditTxt.setTag(null);
        this.feedbackTechnicalCheckBox.setTag(null);
        this.lectureVideosCheckbox.setTag(null);
        this.lectureVideosRatingbar.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.ratingbar.setTag(null);
        this.ratingbarTextview.setTag(null);
        this.submitFeedbackButton.setTag(null);
        this.ubooksCheckbox.setTag(null);
        this.ubooksRatingbar.setTag(null);
        // Links this binding to the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback62 = new com.garritec.generated.callback.OnCheckedChangeListener(this, 3);
        // Source ids: 1 uBooks checkbox, 2 uBooks rating bar, 3 lecture videos checkbox, 4 lecture
        // videos rating bar, 5 single rating bar, 6 feedback text. The switch statements in the
        // _internalCallback methods depend on these numbers.
        mCallback63 = new com.garritec.generated.callback.OnRatingBarChangeListener(this, 4);
        mCallback65 = new com.garritec.generated.callback.OnTextChanged(this, 6);
        mCallback64 = new com.garritec.generated.callback.OnRatingBarChangeListener(this, 5);
        mCallback60 = new com.garritec.generated.callback.OnCheckedChangeListener(this, 1);
        mCallback61 = new com.garritec.generated.callback.OnRatingBarChangeListener(this, 2);
        // Makes the first executeBindings evaluate every expression and attach every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns 0x400 instead of OR-ing it in. Every mask that executeBindings tests against the
        // stored flags includes 0x400, so any pending bits are already covered by it.
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-rebind bit, means the views are behind the current
            // values.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for an unknown variable id so the caller can tell it was not accepted. A value
     * of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.hasUBooks == variableId) {
            setHasUBooks((java.lang.Boolean) variable);
        }
        else if (BR.hasVideos == variableId) {
            setHasVideos((java.lang.Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.garritec.viewmodel.FeedbackViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHasUBooks(@Nullable java.lang.Boolean HasUBooks) {
        // Field first, then dirty bit, then notification, so the rebind that follows reads the new
        // value.
        this.mHasUBooks = HasUBooks;
        synchronized(this) {
            // 0x80 is part of the 0x580 mask only, so changing hasUBooks recomputes just the
            // section visibility.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.hasUBooks);
        super.requestRebind();
    }
    @Override
    public void setHasVideos(@Nullable java.lang.Boolean HasVideos) {
        this.mHasVideos = HasVideos;
        synchronized(this) {
            // Like hasUBooks, this bit only reaches the 0x580 visibility path.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.hasVideos);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.garritec.viewmodel.FeedbackViewModelKotlin ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x200 is in every view-model mask (0x601 to 0x65e), so a new view model makes every
            // observable be re-read and re-registered.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateRegistration. Returning true marks the binding
     * dirty so a rebind is scheduled, while false ignores the event.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsUBooksSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelVideoRating((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelLectureVideosRating((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelHasFeedbackContent((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelUbooksRating((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelIsLectureVideosSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelIsTechnicalIssue((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all counts, which is the id an ObservableBoolean or ObservableInt sends when its
     * value is set. Any other id is ignored and leaves the bits unchanged.
     */
    private boolean onChangeViewModelIsUBooksSelected(androidx.databinding.ObservableBoolean ViewModelIsUBooksSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2, which feeds both the single rating bar and the submit-button logic.
     */
    private boolean onChangeViewModelVideoRating(androidx.databinding.ObservableInt ViewModelVideoRating, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds the lecture videos rating bar and the submit logic.
     */
    private boolean onChangeViewModelLectureVideosRating(androidx.databinding.ObservableInt ViewModelLectureVideosRating, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 affects the technical issue checkbox (mask 0x608) and the submit button (mask
     * 0x65e).
     */
    private boolean onChangeViewModelHasFeedbackContent(androidx.databinding.ObservableBoolean ViewModelHasFeedbackContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 feeds the uBooks rating bar and the submit logic.
     */
    private boolean onChangeViewModelUbooksRating(androidx.databinding.ObservableInt ViewModelUbooksRating, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 only drives the lecture videos checkbox.
     */
    private boolean onChangeViewModelIsLectureVideosSelected(androidx.databinding.ObservableBoolean ViewModelIsLectureVideosSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 drives the technical issue checkbox and, through mask 0x65e, the submit button.
     */
    private boolean onChangeViewModelIsTechnicalIssue(androidx.databinding.ObservableBoolean ViewModelIsTechnicalIssue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the flags and clears them under the lock. A change that arrives while the views
        // are being written sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once, so one pass works from a single consistent set of values.
        java.lang.Boolean hasUBooks = mHasUBooks;
        java.lang.Boolean hasVideos = mHasVideos;
        com.garritec.viewmodel.FeedbackViewModelKotlin viewModel = mViewModel;
        boolean hasVideosBoolean = false;
        boolean hasUBooksBoolean = false;
        boolean viewModelIsUBooksSelected = false;
        boolean viewModelHasFeedbackContent = false;
        boolean viewModelIsLectureVideosSelected = false;
        boolean viewModelIsTechnicalIssue = false;
        androidx.databinding.ObservableBoolean viewModelIsTechnicalIssueObservable = null;
        androidx.databinding.ObservableInt viewModelVideoRating = null;
        androidx.databinding.ObservableInt viewModelUbooksRating = null;
        androidx.databinding.ObservableInt viewModelLectureVideosRating = null;
        int videoRatingValue = 0;
        int ubooksRatingValue = 0;
        int lectureVideosRatingValue = 0;
        int feedbackTechnicalCheckBoxTextColor = 0;
        boolean videoRated = false;
        boolean videoOrUBooksRated = false;
        boolean anyRated = false;
        boolean submitFeedbackButtonEnabled = false;
        int checkboxContainerVisibility = 0;
        int ratingbarVisibility = 0;
        int submitFeedbackButtonTextColor = 0;
        int submitFeedbackButtonTint = 0;

        // safeUnbox turns a null hasVideos into false. The branch bit that follows decides whether
        // hasUBooks needs to be read at all.
        if ((dirtyFlags & 0x580L) != 0) {
            // read hasVideos
            hasVideosBoolean = androidx.databinding.ViewDataBinding.safeUnbox(hasVideos);
            if ((dirtyFlags & 0x580L) != 0) {
                if (hasVideosBoolean) {
                    dirtyFlags |= 0x40000L;
                }
                else {
                    dirtyFlags |= 0x20000L;
                }
            }
        }
        // 0x67f covers all seven observables plus viewModel and the full-rebind bit. Inside, each
        // slot is re-read only when its own bit, viewModel or 0x400 is set.
        if ((dirtyFlags & 0x67fL) != 0) {
            if ((dirtyFlags & 0x601L) != 0) {
                androidx.databinding.ObservableBoolean viewModelIsUBooksSelectedObservable = null;
                if (viewModel != null) {
                    // read viewModel.isUBooksSelected()
                    viewModelIsUBooksSelectedObservable = viewModel.isUBooksSelected();
                }
                // Moves slot 0's listener to the current observable, or drops it when the view
                // model or observable is null, so changes to an old view model stop arriving here.
                updateRegistration(0, viewModelIsUBooksSelectedObservable);

                if (viewModelIsUBooksSelectedObservable != null) {
                    // A missing observable leaves the value false.
                    viewModelIsUBooksSelected = viewModelIsUBooksSelectedObservable.get();
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getVideoRating()
                    viewModelVideoRating = viewModel.getVideoRating();
                }
                updateRegistration(1, viewModelVideoRating);

                if (viewModelVideoRating != null) {
                    // A missing view model or observable leaves the rating at 0, which the submit
                    // logic counts as unrated.
                    videoRatingValue = viewModelVideoRating.get();
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getLectureVideosRating()
                    viewModelLectureVideosRating = viewModel.getLectureVideosRating();
                }
                updateRegistration(2, viewModelLectureVideosRating);

                if (viewModelLectureVideosRating != null) {
                    lectureVideosRatingValue = viewModelLectureVideosRating.get();
                }
            }
            // hasFeedbackContent is read whenever any input of the submit button changes, because
            // it decides whether the rating checks run at all.
            if ((dirtyFlags & 0x65eL) != 0) {
                androidx.databinding.ObservableBoolean viewModelHasFeedbackContentObservable = null;
                if (viewModel != null) {
                    // read viewModel.getHasFeedbackContent()
                    viewModelHasFeedbackContentObservable = viewModel.getHasFeedbackContent();
                }
                updateRegistration(3, viewModelHasFeedbackContentObservable);

                if (viewModelHasFeedbackContentObservable != null) {
                    viewModelHasFeedbackContent = viewModelHasFeedbackContentObservable.get();
                }
                if ((dirtyFlags & 0x608L) != 0) {
                    // These branch bits are recorded, but only the color choice below reads the
                    // value.
                    dirtyFlags |= viewModelHasFeedbackContent ? 0x1000L : 0x800L;
                }
                if ((dirtyFlags & 0x65eL) != 0) {
                    // 0x10000000 means feedback text is present, so the submit button is enabled
                    // without looking at ratings. 0x8000000 starts the rating chain below.
                    if (viewModelHasFeedbackContent) {
                        dirtyFlags |= 0x10000000L;
                    }
                    else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                if ((dirtyFlags & 0x608L) != 0) {
                    // read viewModelHasFeedbackContent ? @color/video_feedback_text_color : @color/disabled_text_color_gray
                    feedbackTechnicalCheckBoxTextColor = getColorFromResource(feedbackTechnicalCheckBox, viewModelHasFeedbackContent ? R.color.video_feedback_text_color : R.color.disabled_text_color_gray);
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getUbooksRating()
                    viewModelUbooksRating = viewModel.getUbooksRating();
                }
                updateRegistration(4, viewModelUbooksRating);

                if (viewModelUbooksRating != null) {
                    ubooksRatingValue = viewModelUbooksRating.get();
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {
                androidx.databinding.ObservableBoolean viewModelIsLectureVideosSelectedObservable = null;
                if (viewModel != null) {
                    // read viewModel.isLectureVideosSelected()
                    viewModelIsLectureVideosSelectedObservable = viewModel.isLectureVideosSelected();
                }
                updateRegistration(5, viewModelIsLectureVideosSelectedObservable);

                if (viewModelIsLectureVideosSelectedObservable != null) {
                    viewModelIsLectureVideosSelected = viewModelIsLectureVideosSelectedObservable.get();
                }
            }
            if ((dirtyFlags & 0x640L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isTechnicalIssue()
                    viewModelIsTechnicalIssueObservable = viewModel.isTechnicalIssue();
                }
                updateRegistration(6, viewModelIsTechnicalIssueObservable);

                if (viewModelIsTechnicalIssueObservable != null) {
                    viewModelIsTechnicalIssue = viewModelIsTechnicalIssueObservable.get();
                }
            }
        }
        // hasUBooks is only unboxed when hasVideos was true. Otherwise it stays false, which is
        // the result of hasVideos ? hasUBooks : false.
        if ((dirtyFlags & 0x40000L) != 0) {
            // read hasUBooks
            hasUBooksBoolean = androidx.databinding.ViewDataBinding.safeUnbox(hasUBooks);
        }
        // First step of the rating chain, run only when there is no feedback text: re-reads the
        // video rating and records whether it is non-zero.
        if ((dirtyFlags & 0x8000000L) != 0) {
            if (viewModel != null) {
                viewModelVideoRating = viewModel.getVideoRating();
            }
            updateRegistration(1, viewModelVideoRating);
            if (viewModelVideoRating != null) {
                videoRatingValue = viewModelVideoRating.get();
            }
            // read viewModel.getVideoRating().get() != 0
            videoRated = videoRatingValue != 0;
            if ((dirtyFlags & 0x8000000L) != 0) {
                if (videoRated) {
                    dirtyFlags |= 0x10000L;
                }
                else {
                    dirtyFlags |= 0x8000L;
                }
            }
        }
        // Example: hasVideos true and hasUBooks true show the checkbox container and its heading
        // and hide the single rating bar. hasVideos false, or hasUBooks null, does the reverse.
        if ((dirtyFlags & 0x580L) != 0) {
            // read hasVideos ? hasUBooks : false
            if (!hasVideosBoolean) {
                hasUBooksBoolean = false;
            }
            if ((dirtyFlags & 0x580L) != 0) {
                dirtyFlags |= hasUBooksBoolean ? 0x500000L : 0x280000L;
            }
            checkboxContainerVisibility = hasUBooksBoolean ? View.VISIBLE : View.GONE;
            ratingbarVisibility = hasUBooksBoolean ? View.GONE : View.VISIBLE;
        }
        // Reached only when the video rating is 0; then the uBooks rating decides.
        if ((dirtyFlags & 0x8000L) != 0) {
            if (viewModel != null) {
                viewModelUbooksRating = viewModel.getUbooksRating();
            }
            updateRegistration(4, viewModelUbooksRating);
            if (viewModelUbooksRating != null) {
                ubooksRatingValue = viewModelUbooksRating.get();
            }
            // read viewModel.getUbooksRating().get() != 0
            videoOrUBooksRated = ubooksRatingValue != 0;
        }
        // A rated video short-circuits the uBooks check. The else branch covers passes where
        // feedback text is present, so the chain is skipped.
        if ((dirtyFlags & 0x8000000L) != 0) {
            if (videoRated) {
                videoOrUBooksRated = true;
            }
            if ((dirtyFlags & 0x8000000L) != 0) {
                if (videoOrUBooksRated) {
                    dirtyFlags |= 0x4000000L;
                }
                else {
                    dirtyFlags |= 0x2000000L;
                }
            }
        }
        else {
            videoOrUBooksRated = false;
        }
        // Reached only when neither video nor uBooks is rated; a non-zero lecture videos rating
        // still counts.
        if ((dirtyFlags & 0x2000000L) != 0) {
            if (viewModel != null) {
                viewModelLectureVideosRating = viewModel.getLectureVideosRating();
            }
            updateRegistration(2, viewModelLectureVideosRating);
            if (viewModelLectureVideosRating != null) {
                lectureVideosRatingValue = viewModelLectureVideosRating.get();
            }
            // read viewModel.getLectureVideosRating().get() != 0
            anyRated = lectureVideosRatingValue != 0;
        }
        // anyRated ends up as videoRating != 0 || ubooksRating != 0 || lectureVideosRating != 0,
        // and false whenever feedback text is present.
        if ((dirtyFlags & 0x8000000L) != 0) {
            if (videoOrUBooksRated) {
                anyRated = true;
            }
            if ((dirtyFlags & 0x8000000L) != 0) {
                if (anyRated) {
                    dirtyFlags |= 0x40000000L;
                }
                else {
                    dirtyFlags |= 0x20000000L;
                }
            }
        }
        else {
            anyRated = false;
        }
        // With at least one rating, submit is allowed only while the technical issue box is
        // unchecked.
        if ((dirtyFlags & 0x40000000L) != 0) {
            if (viewModel != null) {
                viewModelIsTechnicalIssueObservable = viewModel.isTechnicalIssue();
            }
            updateRegistration(6, viewModelIsTechnicalIssueObservable);
            if (viewModelIsTechnicalIssueObservable != null) {
                viewModelIsTechnicalIssue = viewModelIsTechnicalIssueObservable.get();
            }
            submitFeedbackButtonEnabled = !viewModelIsTechnicalIssue;
        }
        // Forces false when the rating path was skipped or nothing was rated, clearing any value
        // left from earlier steps.
        if ((dirtyFlags & 0x8000000L) == 0 || !anyRated) {
            submitFeedbackButtonEnabled = false;
        }
        if ((dirtyFlags & 0x65eL) != 0) {
            // submit is enabled with feedback text, or with any rating while no technical issue is flagged
            if (viewModelHasFeedbackContent) {
                submitFeedbackButtonEnabled = true;
            }
            if ((dirtyFlags & 0x65eL) != 0) {
                dirtyFlags |= submitFeedbackButtonEnabled ? 0x1004000L : 0x802000L;
            }
            // White text with one tint when enabled, grey text with another tint when not.
            submitFeedbackButtonTextColor = getColorFromResource(submitFeedbackButton, submitFeedbackButtonEnabled ? R.color.white : R.color.disabled_text_color_gray);
            submitFeedbackButtonTint = submitFeedbackButtonEnabled ? getColorFromResource(submitFeedbackButton, R.color.cfa_popup_button) : getColorFromResource(submitFeedbackButton, R.color.menu_row_border);
        }
        else {
            // No submit input changed, so this value is not applied; the view-writing block below
            // uses the same 0x65e mask.
            submitFeedbackButtonEnabled = false;
        }

        // The heading text views follow their widgets: the features heading with the checkbox
        // container, and the rating text with the single rating bar.
        if ((dirtyFlags & 0x580L) != 0) {
            this.checkboxContainer.setVisibility(checkboxContainerVisibility);
            this.featuresToReviewTextview.setVisibility(checkboxContainerVisibility);
            this.ratingbar.setVisibility(ratingbarVisibility);
            this.ratingbarTextview.setVisibility(ratingbarVisibility);
        }
        // Listeners are attached only on a full rebind. They read mViewModel when they fire, so a
        // new view model does not need them attached again.
        if ((dirtyFlags & 0x400L) != 0) {
            // Only the on-text-changed stage is hooked; it reports each edit to the view model
            // through source id 6.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.feedbackEditTxt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)mCallback65, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            // This box has no callback, only the inverse listener. The two other checkboxes get
            // both a callback and an inverse listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.feedbackTechnicalCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener) null, feedbackTechnicalCheckBoxandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.lectureVideosCheckbox, mCallback62, lectureVideosCheckboxandroidCheckedAttrChanged);
            // The rating bars have no inverse listener. Their ratings reach the view model only
            // through the callbacks, and come back through the rating observables.
            androidx.databinding.adapters.RatingBarBindingAdapter.setListeners(this.lectureVideosRatingbar, mCallback63, (androidx.databinding.InverseBindingListener) null);
            androidx.databinding.adapters.RatingBarBindingAdapter.setListeners(this.ratingbar, mCallback64, (androidx.databinding.InverseBindingListener) null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.ubooksCheckbox, mCallback60, ubooksCheckboxandroidCheckedAttrChanged);
            androidx.databinding.adapters.RatingBarBindingAdapter.setListeners(this.ubooksRatingbar, mCallback61, (androidx.databinding.InverseBindingListener) null);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            // Enabling follows hasFeedbackContent, so the technical issue flag can only be changed
            // while feedback text exists.
            this.feedbackTechnicalCheckBox.setEnabled(viewModelHasFeedbackContent);
            this.feedbackTechnicalCheckBox.setTextColor(feedbackTechnicalCheckBoxTextColor);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            // setChecked leaves the view alone when it already has the state, which keeps the
            // two-way binding from looping.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.feedbackTechnicalCheckBox, viewModelIsTechnicalIssue);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.lectureVideosCheckbox, viewModelIsLectureVideosSelected);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            // The int rating is widened to float, and the bar is only updated when its rating
            // differs.
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.lectureVideosRatingbar, lectureVideosRatingValue);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratingbar, videoRatingValue);
        }
        if ((dirtyFlags & 0x65eL) != 0) {
            // setBackgroundTintList needs API 21. Below that the tint is skipped, but clickability
            // and text color are still applied.
            if (getBuildSdkInt() >= 21) {
                this.submitFeedbackButton.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(submitFeedbackButtonTint));
            }
            // The button's clickable state carries the computed enabled value, while its color and
            // tint give the visual cue.
            this.submitFeedbackButton.setClickable(submitFeedbackButtonEnabled);
            this.submitFeedbackButton.setTextColor(submitFeedbackButtonTextColor);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            // Like the lecture videos box, this checkbox is written only when slot 0, viewModel or
            // a full rebind is dirty.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.ubooksCheckbox, viewModelIsUBooksSelected);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            // The uBooks rating bar follows slot 4 the same way the other bars follow slots 1 and
            // 2.
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.ubooksRatingbar, ubooksRatingValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        com.garritec.viewmodel.FeedbackViewModelKotlin viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Source 1 is the uBooks checkbox and 3 the lecture videos checkbox. Other ids are
        // ignored, and so is any event while no view model is set.
        switch(sourceId) {
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // callbackArg_1 is the new checked state; the button itself (callbackArg_0) is
                    // not passed on.
                    viewModel.onUBooksSelected(callbackArg_1);
                }
                break;
            }
            case 3: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onLectureVideosSelected(callbackArg_1);
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnRatingChanged(int sourceId , android.widget.RatingBar callbackArg_0, float callbackArg_1, boolean callbackArg_2) {
        // localize variables for thread safety
        // viewModel
        com.garritec.viewmodel.FeedbackViewModelKotlin viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Source 2 is the uBooks bar, 4 the lecture videos bar and 5 the single video rating bar.
        // Each passes the new rating as a float, so 3.5 stars arrives as 3.5f.
        switch(sourceId) {
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onUBooksRatingChanged(callbackArg_1);
                }
                break;
            }
            case 4: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onLectureVideosRatingChanged(callbackArg_1);
                }
                break;
            }
            case 5: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source 5's bar is the one shown when not both hasVideos and hasUBooks are
                    // true.
                    viewModel.onRatingChanged(callbackArg_1);
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // viewModel.onFeedbackEditTextChanged(callbackArg_0)
        // viewModel
        com.garritec.viewmodel.FeedbackViewModelKotlin viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Only source 6 uses this callback, so there is no switch. The current text goes to the
        // view model, and the start, before and count arguments are dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {





            viewModel.onFeedbackEditTextChanged(callbackArg_0);
        }
    }
}
