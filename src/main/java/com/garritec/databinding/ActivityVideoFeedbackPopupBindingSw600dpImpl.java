/*
 * Binds the feedback popup layout to a FeedbackViewModelKotlin plus two nullable Boolean
 * variables, hasVideos and hasUBooks, and keeps the views and the model in step both ways. Setters
 * and observable-field notifications OR bits into the shared mDirtyFlags mask and request a
 * rebind. executeBindings later takes a snapshot of that mask, clears it, computes every value
 * whose inputs changed and pushes the results into the views. In the other direction, the rating
 * bars, checkboxes and edit text report user input through callback objects tagged with small
 * source ids. The _internalCallback methods route each id to a view-model method, and three
 * inverse listeners write checkbox states back into ObservableBoolean fields.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garritec.BR;
import com.garritec.R;

/**
 * Implements the three callback Listener interfaces so that one instance can receive every rating,
 * checked and text event, telling the sources apart by the integer id given to each callback
 * object in the constructor.
 */
public class ActivityVideoFeedbackPopupBindingSw600dpImpl extends ActivityVideoFeedbackPopupBinding implements com.garritec.generated.callback.OnRatingBarChangeListener.Listener, com.garritec.generated.callback.OnCheckedChangeListener.Listener, com.garritec.generated.callback.OnTextChanged.Listener {

    /**
     * With no included layouts, mapBindings only has to resolve the plain views of this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no bound expression are found by id, and this table gives each one
     * its slot in the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 12 to 16 are filled from these ids, while slots 0 to 11 hold the views that carry
        // bound expressions.
        sViewsWithIds.put(R.id.feedback_header, 12);
        sViewsWithIds.put(R.id.feedback_textview, 13);
        sViewsWithIds.put(R.id.close_feedback_button, 14);
        sViewsWithIds.put(R.id.feedback_checkbox_divider, 15);
        sViewsWithIds.put(R.id.cancel_feedback_button, 16);
    }

    // listeners
    @Nullable
    private final android.widget.RatingBar.OnRatingBarChangeListener mCallback67;
    /**
     * Each of these six listener fields is built once in the constructor with a fixed source id
     * and attached to its view only during the full rebind.
     */
    @Nullable
    private final android.widget.RatingBar.OnRatingBarChangeListener mCallback70;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback68;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback71;
    @Nullable
    private final android.widget.RatingBar.OnRatingBarChangeListener mCallback69;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback66;
    /**
     * Writes the technical-issue checkbox state back into viewModel.isTechnicalIssue whenever the
     * checkbox reports a change, so the two-way binding reaches the model.
     */
    private androidx.databinding.InverseBindingListener feedbackTechnicalCheckBoxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isTechnicalIssue()
            //         is viewModel.isTechnicalIssue.set((boolean) callbackArg_0)
            boolean callbackArg_0 = feedbackTechnicalCheckBox.isChecked();
            // localize variables for thread safety
            // viewModel
            com.garritec.viewmodel.FeedbackViewModelKotlin viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.isTechnicalIssue()
            androidx.databinding.ObservableBoolean viewModelIsTechnicalIssue = null;



            // mViewModel is read once into a local so that a concurrent setViewModel cannot swap
            // the model between the null check and the write.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelIsTechnicalIssue = viewModel.isTechnicalIssue();

                // If the model returns a null observable, the user's toggle is dropped and nothing
                // else is written.
                if (viewModelIsTechnicalIssue != null) {
                    // read viewModel.isTechnicalIssue.set(callbackArg_0)
                    viewModelIsTechnicalIssue.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Does the same write-back as the technical listener, but for the lecture-videos checkbox into
     * viewModel.isLectureVideosSelected. It runs alongside mCallback68, which is attached to the
     * same view.
     */
    private androidx.databinding.InverseBindingListener lectureVideosCheckboxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isLectureVideosSelected()
            //         is viewModel.isLectureVideosSelected.set((boolean) callbackArg_0)
            boolean callbackArg_0 = lectureVideosCheckbox.isChecked();
            // localize variables for thread safety
            // viewModel
            com.garritec.viewmodel.FeedbackViewModelKotlin viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.isLectureVideosSelected()
            androidx.databinding.ObservableBoolean viewModelIsLectureVideosSelected = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelIsLectureVideosSelected = viewModel.isLectureVideosSelected();

                if (viewModelIsLectureVideosSelected != null) {
                    // read viewModel.isLectureVideosSelected.set(callbackArg_0)
                    viewModelIsLectureVideosSelected.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Does the same write-back for the uBooks checkbox into viewModel.isUBooksSelected, paired
     * with mCallback66 on the same view.
     */
    private androidx.databinding.InverseBindingListener ubooksCheckboxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isUBooksSelected()
            //         is viewModel.isUBooksSelected.set((boolean) callbackArg_0)
            boolean callbackArg_0 = ubooksCheckbox.isChecked();
            // localize variables for thread safety
            // viewModel
            com.garritec.viewmodel.FeedbackViewModelKotlin viewModel = mViewModel;
            // viewModel.isUBooksSelected()
            androidx.databinding.ObservableBoolean viewModelIsUBooksSelected = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelIsUBooksSelected = viewModel.isUBooksSelected();

                if (viewModelIsUBooksSelected != null) {
                    // read viewModel.isUBooksSelected.set(callbackArg_0)
                    viewModelIsUBooksSelected.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Collects 17 view references, slots 0 to 16, from the inflated root and hands them to the
     * private constructor.
     */
    public ActivityVideoFeedbackPopupBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    /**
     * Casts each slot of the bindings array to its view type. It then creates the listeners and
     * schedules the first full bind.
     */
    private ActivityVideoFeedbackPopupBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable slots, ids 0 to 6, that updateRegistration and
        // onFieldChange use. Two view parameters get null because this layout supplies no view for
        // them.
        super(bindingComponent, root, 7
            , (android.widget.Button) bindings[16]
            , null
            , (android.widget.LinearLayout) bindings[2]
            , null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[14]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.view.View) bindings[15]
            , (android.widget.EditText) bindings[9]
            , (android.view.View) bindings[12]
            , (android.widget.CheckBox) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[13]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.RatingBar) bindings[6]
            , (android.widget.RatingBar) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (android.widget.Button) bindings[11]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.RatingBar) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the tags that marked the bound views, which mapBindings has already read, so
        // those tags no longer sit on the views.
        this.checkboxContainer.setTag(null);
        this.featuresToReviewTextview.setTag(null);
        this.feedbackEditTxt.setTag(null);
        this.feedbackTechnicalCheckBox.setTag(null);
        this.lectureVideosCheckbox.setTag(null);
        this.lectureVideosRatingbar.setTag(null);
        this.ratingbar.setTag(null);
        this.ratingbarTextview.setTag(null);
        this.submitFeedbackButton.setTag(null);
        this.ubooksCheckbox.setTag(null);
        this.ubooksRatingbar.setTag(null);
        this.videoFeedbackParent.setTag(null);
        // Ties the root view to this binding so the binding can be looked up from the root later.
        setRootTag(root);
        // listeners
        mCallback67 = new com.garritec.generated.callback.OnRatingBarChangeListener(this, 2);
        // The second argument is the source id that the matching _internalCallback switch reads:
        // 2, 4 and 5 for the rating bars, 1 and 3 for the checkboxes, 6 for the text.
        mCallback70 = new com.garritec.generated.callback.OnRatingBarChangeListener(this, 5);
        mCallback68 = new com.garritec.generated.callback.OnCheckedChangeListener(this, 3);
        mCallback71 = new com.garritec.generated.callback.OnTextChanged(this, 6);
        mCallback69 = new com.garritec.generated.callback.OnRatingBarChangeListener(this, 4);
        mCallback66 = new com.garritec.generated.callback.OnCheckedChangeListener(this, 1);
        // Must come after the callbacks are created, because the full bind it schedules passes
        // those fields to the view adapters.
        invalidateAll();
    }

    /**
     * Marks only bit 0x400, the full-rebind flag. Every mask tested in executeBindings includes
     * this bit, so all values are recomputed and the listeners are attached.
     */
    @Override
    public void invalidateAll() {
        // Replaces any pending bits instead of ORing them in, since 0x400 already covers every
        // case. This also overwrites the all-ones initial value of the field.
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Reports only this binding's own mask, because this layout has no included child bindings to
     * ask.
     */
    @Override
    public boolean hasPendingBindings() {
        // The lock pairs with every write to mDirtyFlags so a half-updated mask is never seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter and returns false for any id this layout does not
     * declare. A value of the wrong type fails the cast with ClassCastException.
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

    /**
     * Stores the value and sets bit 0x80. It then notifies observers of this binding's hasUBooks
     * property and schedules a rebind. A null value is later unboxed to false.
     */
    @Override
    public void setHasUBooks(@Nullable java.lang.Boolean HasUBooks) {
        this.mHasUBooks = HasUBooks;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Notifying before the rebind lets observers of the binding itself see the new variable
        // value straight away.
        notifyPropertyChanged(BR.hasUBooks);
        super.requestRebind();
    }
    /**
     * Same steps as setHasUBooks, using bit 0x100. Together with 0x80 and 0x400, this bit forms
     * the 0x580 mask that drives panel visibility.
     */
    @Override
    public void setHasVideos(@Nullable java.lang.Boolean HasVideos) {
        this.mHasVideos = HasVideos;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.hasVideos);
        super.requestRebind();
    }
    /**
     * Sets bit 0x200, which every view-model mask includes. A new model therefore makes
     * executeBindings re-read all seven observables and register on the new ones.
     */
    @Override
    public void setViewModel(@Nullable com.garritec.viewmodel.FeedbackViewModelKotlin ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Called when an observable registered under slot localFieldId changes. The slot numbers match
     * the updateRegistration calls in executeBindings, and slots outside 0 to 6 are ignored.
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
     * Only a whole-object change, BR._all, sets the dirty bit, and that is what ObservableBoolean
     * and ObservableInt send from set(). Returning true asks for a rebind.
     */
    private boolean onChangeViewModelIsUBooksSelected(androidx.databinding.ObservableBoolean ViewModelIsUBooksSelected, int fieldId) {
        // The fieldId of any other notification is not tracked here, so it yields false and no
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each of the following handlers follows the same pattern for its own bit: video rating 0x2,
     * lecture rating 0x4, feedback content 0x8, uBooks rating 0x10, lecture selection 0x20,
     * technical issue 0x40.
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
    private boolean onChangeViewModelLectureVideosRating(androidx.databinding.ObservableInt ViewModelLectureVideosRating, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasFeedbackContent(androidx.databinding.ObservableBoolean ViewModelHasFeedbackContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUbooksRating(androidx.databinding.ObservableInt ViewModelUbooksRating, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLectureVideosSelected(androidx.databinding.ObservableBoolean ViewModelIsLectureVideosSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsTechnicalIssue(androidx.databinding.ObservableBoolean ViewModelIsTechnicalIssue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes a snapshot of the dirty mask and runs in two phases. First it computes values, adding
     * branch bits from 0x800 upward that record which side of each condition was taken. Then it
     * applies only the view updates whose masks hit.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means any change that arrives during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are copied to locals so that a concurrent setter cannot change them
        // partway through the computation.
        java.lang.Boolean hasUBooks = mHasUBooks;
        java.lang.Boolean hasVideos = mHasVideos;
        com.garritec.viewmodel.FeedbackViewModelKotlin viewModel = mViewModel;
        boolean safeUnboxHasVideos = false;
        boolean safeUnboxHasUBooks = false;
        androidx.databinding.ObservableBoolean viewModelIsUBooksSelected = null;
        boolean viewModelIsUBooksSelectedGet = false;
        androidx.databinding.ObservableInt viewModelVideoRating = null;
        int viewModelVideoRatingGet = 0;
        androidx.databinding.ObservableInt viewModelLectureVideosRating = null;
        int viewModelLectureVideosRatingGet = 0;
        androidx.databinding.ObservableBoolean viewModelHasFeedbackContent = null;
        boolean viewModelHasFeedbackContentGet = false;
        int feedbackTechnicalCheckBoxTextColor = 0;
        androidx.databinding.ObservableInt viewModelUbooksRating = null;
        int viewModelUbooksRatingGet = 0;
        androidx.databinding.ObservableBoolean viewModelIsLectureVideosSelected = null;
        boolean viewModelIsLectureVideosSelectedGet = false;
        androidx.databinding.ObservableBoolean viewModelIsTechnicalIssue = null;
        boolean viewModelIsTechnicalIssueGet = false;
        boolean viewModelVideoRatingGetInt0 = false;
        boolean showUBooks = false;
        int checkboxContainerVisibility = 0;
        int ratingbarVisibility = 0;
        boolean viewModelUbooksRatingGetInt0 = false;
        boolean videoOrUBooksRated = false;
        boolean viewModelLectureVideosRatingGetInt0 = false;
        boolean anyRatingGiven = false;
        boolean notTechnicalIssue = false;
        boolean canSubmit = false;
        int submitFeedbackButtonTextColor = 0;
        int submitFeedbackButtonBackgroundTint = 0;

        // Mask 0x580 covers hasUBooks, hasVideos and a full rebind. The branch bit records whether
        // hasVideos is true, and only then is hasUBooks read.
        if ((dirtyFlags & 0x580L) != 0) {

                // read ViewDataBinding.safeUnbox(hasVideos)
                safeUnboxHasVideos = ViewDataBinding.safeUnbox(hasVideos);
            // safeUnbox maps a null Boolean to false, so hasVideos=null behaves like false and
            // sets bit 0x20000.
            if((dirtyFlags & 0x580L) != 0) {
                if(safeUnboxHasVideos) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
        }
        // Mask 0x67f matches a full rebind, a new view model or any of the seven observable
        // fields, which are bits 0x1 to 0x40.
        if ((dirtyFlags & 0x67fL) != 0) {


            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isUBooksSelected()
                        viewModelIsUBooksSelected = viewModel.isUBooksSelected();
                    }
                    // Moves slot 0 onto the current observable, releasing any earlier one. When
                    // the model is null the slot is emptied and the checked value falls back to
                    // false.
                    updateRegistration(0, viewModelIsUBooksSelected);


                    if (viewModelIsUBooksSelected != null) {
                        // read viewModel.isUBooksSelected.get()
                        viewModelIsUBooksSelectedGet = viewModelIsUBooksSelected.get();
                    }
            }
            // When the model or its field is null, the video rating reads as 0, so the rating bar
            // shows zero.
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getVideoRating()
                        viewModelVideoRating = viewModel.getVideoRating();
                    }
                    updateRegistration(1, viewModelVideoRating);


                    if (viewModelVideoRating != null) {
                        // read viewModel.getVideoRating().get()
                        viewModelVideoRatingGet = viewModelVideoRating.get();
                    }
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLectureVideosRating()
                        viewModelLectureVideosRating = viewModel.getLectureVideosRating();
                    }
                    updateRegistration(2, viewModelLectureVideosRating);


                    if (viewModelLectureVideosRating != null) {
                        // read viewModel.getLectureVideosRating().get()
                        viewModelLectureVideosRatingGet = viewModelLectureVideosRating.get();
                    }
            }
            // Mask 0x65e is everything the submit state depends on: feedback content plus the
            // three ratings and the technical flag. Feedback content is therefore read whenever
            // any of them changes.
            if ((dirtyFlags & 0x65eL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getHasFeedbackContent()
                        viewModelHasFeedbackContent = viewModel.getHasFeedbackContent();
                    }
                    updateRegistration(3, viewModelHasFeedbackContent);


                    if (viewModelHasFeedbackContent != null) {
                        // read viewModel.getHasFeedbackContent().get()
                        viewModelHasFeedbackContentGet = viewModelHasFeedbackContent.get();
                    }
                // Bits 0x1000 and 0x800 record the feedback-content branch for the technical
                // checkbox colour, which only needs recomputing under mask 0x608.
                if((dirtyFlags & 0x608L) != 0) {
                    if(viewModelHasFeedbackContentGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // Bit 0x8000000 means there is no feedback text, so the rating-based submit test
                // below has to run. Bit 0x10000000 means text alone already permits submitting.
                if((dirtyFlags & 0x65eL) != 0) {
                    if(viewModelHasFeedbackContentGet) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
                // The technical checkbox text turns gray whenever there is no feedback text,
                // matching its disabled state set further down.
                if((dirtyFlags & 0x608L) != 0) {

                    // read viewModel.hasFeedbackContent ? @color/video_feedback_text_color : @color/disabled_text_color_gray
                    feedbackTechnicalCheckBoxTextColor = getColorFromResource(feedbackTechnicalCheckBox, viewModelHasFeedbackContentGet ? R.color.video_feedback_text_color : R.color.disabled_text_color_gray);
                }
            }
            // The uBooks rating is read here only when its own bit or a full or model change is
            // dirty. The submit path reads it again separately below.
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getUbooksRating()
                        viewModelUbooksRating = viewModel.getUbooksRating();
                    }
                    updateRegistration(4, viewModelUbooksRating);


                    if (viewModelUbooksRating != null) {
                        // read viewModel.getUbooksRating().get()
                        viewModelUbooksRatingGet = viewModelUbooksRating.get();
                    }
            }
            // Lecture selection uses slot 5. A null observable leaves the checkbox unchecked.
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLectureVideosSelected()
                        viewModelIsLectureVideosSelected = viewModel.isLectureVideosSelected();
                    }
                    updateRegistration(5, viewModelIsLectureVideosSelected);


                    if (viewModelIsLectureVideosSelected != null) {
                        // read viewModel.isLectureVideosSelected.get()
                        viewModelIsLectureVideosSelectedGet = viewModelIsLectureVideosSelected.get();
                    }
            }
            // Technical issue uses slot 6, and the value read here feeds the checkbox state. The
            // submit path may read it again below.
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isTechnicalIssue()
                        viewModelIsTechnicalIssue = viewModel.isTechnicalIssue();
                    }
                    updateRegistration(6, viewModelIsTechnicalIssue);


                    if (viewModelIsTechnicalIssue != null) {
                        // read viewModel.isTechnicalIssue.get()
                        viewModelIsTechnicalIssueGet = viewModelIsTechnicalIssue.get();
                    }
            }
        }
        // hasUBooks is only unboxed when hasVideos was true. When hasVideos is false the result is
        // false anyway and hasUBooks is never looked at.
        if ((dirtyFlags & 0x40000L) != 0) {

                // read ViewDataBinding.safeUnbox(hasUBooks)
                safeUnboxHasUBooks = ViewDataBinding.safeUnbox(hasUBooks);
        }
        // Without feedback text, the video rating is re-read because the submit test needs it even
        // when only another input changed. A non-zero rating counts as rated.
        if ((dirtyFlags & 0x8000000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getVideoRating()
                    viewModelVideoRating = viewModel.getVideoRating();
                }
                updateRegistration(1, viewModelVideoRating);


                if (viewModelVideoRating != null) {
                    // read viewModel.getVideoRating().get()
                    viewModelVideoRatingGet = viewModelVideoRating.get();
                }


                // read viewModel.getVideoRating().get() != 0
                viewModelVideoRatingGetInt0 = (viewModelVideoRatingGet) != (0);
            // Bit 0x8000 marks a zero video rating, which is the only case in which the uBooks
            // rating has to be checked.
            if((dirtyFlags & 0x8000000L) != 0) {
                if(viewModelVideoRatingGetInt0) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
        }
        // showUBooks is hasVideos AND hasUBooks. For example, hasVideos=true and hasUBooks=false
        // gives false, so the checkbox container is GONE and the single rating bar is VISIBLE. Two
        // trues swap the two.
        if ((dirtyFlags & 0x580L) != 0) {

                // read hasVideos ? hasUBooks : false
                showUBooks = safeUnboxHasVideos ? safeUnboxHasUBooks : false;
            if((dirtyFlags & 0x580L) != 0) {
                if(showUBooks) {
                        dirtyFlags |= 0x500000L;
                }
                else {
                        dirtyFlags |= 0x280000L;
                }
            }


                // read hasVideos && hasUBooks ? View.VISIBLE : View.GONE
                checkboxContainerVisibility = showUBooks ? View.VISIBLE : View.GONE;
                // read hasVideos && hasUBooks ? View.GONE : View.VISIBLE
                ratingbarVisibility = showUBooks ? View.GONE : View.VISIBLE;
        }
        // The uBooks rating is only read for submit when the video rating was 0. Short-circuiting
        // this way avoids registering it when it cannot change the result.
        if ((dirtyFlags & 0x8000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getUbooksRating()
                    viewModelUbooksRating = viewModel.getUbooksRating();
                }
                updateRegistration(4, viewModelUbooksRating);


                if (viewModelUbooksRating != null) {
                    // read viewModel.getUbooksRating().get()
                    viewModelUbooksRatingGet = viewModelUbooksRating.get();
                }


                // read viewModel.getUbooksRating().get() != 0
                viewModelUbooksRatingGetInt0 = (viewModelUbooksRatingGet) != (0);
        }
        // For example, a video rating of 0 with a uBooks rating of 3 gives true. Bit 0x4000000
        // then lets the lecture rating be skipped.
        if ((dirtyFlags & 0x8000000L) != 0) {

                // read viewModel.getVideoRating().get() != 0 ? true : viewModel.getUbooksRating().get() != 0
                videoOrUBooksRated = viewModelVideoRatingGetInt0 ? true : viewModelUbooksRatingGetInt0;
            if((dirtyFlags & 0x8000000L) != 0) {
                if(videoOrUBooksRated) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
        }
        // The lecture rating is consulted only when neither the video nor the uBooks rating is
        // non-zero.
        if ((dirtyFlags & 0x2000000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getLectureVideosRating()
                    viewModelLectureVideosRating = viewModel.getLectureVideosRating();
                }
                updateRegistration(2, viewModelLectureVideosRating);


                if (viewModelLectureVideosRating != null) {
                    // read viewModel.getLectureVideosRating().get()
                    viewModelLectureVideosRatingGet = viewModelLectureVideosRating.get();
                }


                // read viewModel.getLectureVideosRating().get() != 0
                viewModelLectureVideosRatingGetInt0 = (viewModelLectureVideosRatingGet) != (0);
        }
        // anyRatingGiven is true when at least one of the three ratings is non-zero. It sets
        // 0x40000000 when true and 0x20000000 when false.
        if ((dirtyFlags & 0x8000000L) != 0) {

                // read (video or uBooks rated) ? true : viewModel.getLectureVideosRating().get() != 0
                anyRatingGiven = videoOrUBooksRated ? true : viewModelLectureVideosRatingGetInt0;
            if((dirtyFlags & 0x8000000L) != 0) {
                if(anyRatingGiven) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }
        }
        // The technical-issue flag matters for submit only once some rating exists, so it is read
        // and negated under 0x40000000 alone.
        if ((dirtyFlags & 0x40000000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isTechnicalIssue()
                    viewModelIsTechnicalIssue = viewModel.isTechnicalIssue();
                }
                updateRegistration(6, viewModelIsTechnicalIssue);


                if (viewModelIsTechnicalIssue != null) {
                    // read viewModel.isTechnicalIssue.get()
                    viewModelIsTechnicalIssueGet = viewModelIsTechnicalIssue.get();
                }


                // read !viewModel.isTechnicalIssue.get()
                notTechnicalIssue = !viewModelIsTechnicalIssueGet;
        }
        // For example, ratings 0, 0 and 4 with technical issue false give canSubmit true. The same
        // ratings with technical issue true give false.
        if ((dirtyFlags & 0x8000000L) != 0) {

                // read any rating given ? !viewModel.isTechnicalIssue.get() : false
                canSubmit = anyRatingGiven ? notTechnicalIssue : false;
        }
        // Feedback text overrides everything: with text, canSubmit is true whatever the ratings.
        // With no text and all ratings 0, it stays false and the technical flag is never read.
        if ((dirtyFlags & 0x65eL) != 0) {

                // read viewModel.hasFeedbackContent ? true : (any rating given && !technical issue)
                canSubmit = viewModelHasFeedbackContentGet ? true : canSubmit;
            // The bits set here are branch markers for the colour choice. Only the mask 0x65e is
            // tested when the views are updated.
            if((dirtyFlags & 0x65eL) != 0) {
                if(canSubmit) {
                        dirtyFlags |= 0x1004000L;
                }
                else {
                        dirtyFlags |= 0x802000L;
                }
            }


                // read canSubmit ? @color/white : @color/disabled_text_color_gray
                submitFeedbackButtonTextColor = getColorFromResource(submitFeedbackButton, canSubmit ? R.color.white : R.color.disabled_text_color_gray);
                // read canSubmit ? @color/cfa_popup_button : @color/menu_row_border
                submitFeedbackButtonBackgroundTint = canSubmit ? getColorFromResource(submitFeedbackButton, R.color.cfa_popup_button) : getColorFromResource(submitFeedbackButton, R.color.menu_row_border);
        }
        // batch finished

        if ((dirtyFlags & 0x580L) != 0) {
            // api target 1
            this.checkboxContainer.setVisibility(checkboxContainerVisibility);
            this.featuresToReviewTextview.setVisibility(checkboxContainerVisibility);
            this.ratingbar.setVisibility(ratingbarVisibility);
            this.ratingbarTextview.setVisibility(ratingbarVisibility);
        }
        // Runs only on a full rebind, so each listener is attached once rather than on every
        // change.
        if ((dirtyFlags & 0x400L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.feedbackEditTxt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, this.mCallback71, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            // The technical checkbox gets only the inverse listener, so its toggles update the
            // model field without calling any view-model method.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.feedbackTechnicalCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, (androidx.databinding.InverseBindingListener)feedbackTechnicalCheckBoxandroidCheckedAttrChanged);
            // Lecture and uBooks checkboxes get both a forward callback, which calls the
            // view-model handler, and the inverse listener, which writes the observable.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.lectureVideosCheckbox, (android.widget.CompoundButton.OnCheckedChangeListener)this.mCallback68, (androidx.databinding.InverseBindingListener)lectureVideosCheckboxandroidCheckedAttrChanged);
            androidx.databinding.adapters.RatingBarBindingAdapter.setListeners(this.lectureVideosRatingbar, this.mCallback69, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.RatingBarBindingAdapter.setListeners(this.ratingbar, this.mCallback70, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.ubooksCheckbox, (android.widget.CompoundButton.OnCheckedChangeListener)this.mCallback66, (androidx.databinding.InverseBindingListener)ubooksCheckboxandroidCheckedAttrChanged);
            androidx.databinding.adapters.RatingBarBindingAdapter.setListeners(this.ubooksRatingbar, this.mCallback67, (androidx.databinding.InverseBindingListener)null);
        }
        // CompoundButtonBindingAdapter.setChecked does nothing when the state is unchanged. This
        // stops a feedback loop with the inverse listener, which has just written the same value.
        if ((dirtyFlags & 0x640L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.feedbackTechnicalCheckBox, viewModelIsTechnicalIssueGet);
        }
        // The technical checkbox can be used only while there is feedback text, and its colour
        // follows the same condition.
        if ((dirtyFlags & 0x608L) != 0) {
            // api target 1

            this.feedbackTechnicalCheckBox.setEnabled(viewModelHasFeedbackContentGet);
            this.feedbackTechnicalCheckBox.setTextColor(feedbackTechnicalCheckBoxTextColor);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.lectureVideosCheckbox, viewModelIsLectureVideosSelectedGet);
        }
        // The integer rating is passed to the RatingBar adapter as a float. A model value of 0
        // clears the stars.
        if ((dirtyFlags & 0x604L) != 0) {
            // api target 1

            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.lectureVideosRatingbar, viewModelLectureVideosRatingGet);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            // api target 1

            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratingbar, viewModelVideoRatingGet);
        }
        if ((dirtyFlags & 0x65eL) != 0) {
            // api target 1

            if(getBuildSdkInt() >= 21) {

                    // Tinting is skipped on SDK levels below 21, where setBackgroundTintList does
                    // not exist. Only the text colour and clickability change there.
                    this.submitFeedbackButton.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(submitFeedbackButtonBackgroundTint));
            }
            // The button stays visible when submitting is not allowed, and clicks are simply
            // ignored.
            this.submitFeedbackButton.setClickable(canSubmit);
            this.submitFeedbackButton.setTextColor(submitFeedbackButtonTextColor);
        }
        // The uBooks checkbox follows slot 0. Like the other checkboxes, it is written only when
        // its own bit or a full or model change is dirty.
        if ((dirtyFlags & 0x601L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.ubooksCheckbox, viewModelIsUBooksSelectedGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            // api target 1

            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.ubooksRatingbar, viewModelUbooksRatingGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnRatingChanged(int sourceId , android.widget.RatingBar callbackArg_0, float callbackArg_1, boolean callbackArg_2) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.garritec.viewmodel.FeedbackViewModelKotlin viewModel = mViewModel;



        // Source ids come from the constructor: 2 is the uBooks bar, 4 the lecture-videos bar and
        // 5 the main rating bar. The float rating is passed through unchanged, and a null model
        // drops the event.
        switch(sourceId) {
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onUBooksRatingChanged((callbackArg_1));
                }
                break;
            }
            case 4: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onLectureVideosRatingChanged((callbackArg_1));
                }
                break;
            }
            case 5: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onRatingChanged((callbackArg_1));
                }
                break;
            }
        }
    }
    /**
     * Receives checked changes from the two checkboxes that have forward callbacks.
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.garritec.viewmodel.FeedbackViewModelKotlin viewModel = mViewModel;



        // Id 1 is the uBooks checkbox and id 3 the lecture-videos checkbox. The technical checkbox
        // never reaches this method because it has no forward callback.
        switch(sourceId) {
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onUBooksSelected((callbackArg_1));
                }
                break;
            }
            case 3: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onLectureVideosSelected((callbackArg_1));
                }
                break;
            }
        }
    }
    /**
     * Only the feedback edit text uses id 6, so there is no switch. Only the new text is
     * forwarded, and the start, before and count values are ignored.
     */
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // viewModel
        com.garritec.viewmodel.FeedbackViewModelKotlin viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // feedbackEditTxt.textChanged()
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A null model drops the text change, so hasFeedbackContent, which is derived by the
        // model, is not updated for that edit.
        if (viewModelJavaLangObjectNull) {


            viewModel.onFeedbackEditTextChanged(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isUBooksSelected
        flag 1 (0x2L): viewModel.videoRating
        flag 2 (0x4L): viewModel.lectureVideosRating
        flag 3 (0x8L): viewModel.hasFeedbackContent
        flag 4 (0x10L): viewModel.ubooksRating
        flag 5 (0x20L): viewModel.isLectureVideosSelected
        flag 6 (0x40L): viewModel.isTechnicalIssue
        flag 7 (0x80L): hasUBooks
        flag 8 (0x100L): hasVideos
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
        higher flags: intermediate conditions computed in executeBindings
    flag mapping end*/
    //end
}
