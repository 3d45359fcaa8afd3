/*
 * Applies the dialog's four inputs to its views: the suspend-or-end choice, search mode, exam
 * simulation and a color mode. Each setter stores its value, sets one dirty bit and schedules a
 * rebind: 0x1 for suspend, 0x2 for search, 0x4 for exam sim and 0x8 for color mode. 0x10 stands
 * for a full rebind. executeBindings copies and clears the bits, computes only the values whose
 * inputs changed, then applies them under the same masks. The suspend flag picks the texts and
 * icon visibility, and the color mode picks colors, backgrounds and the divider's visibility.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garritec.BR;
import com.garritec.R;
import com.garritec.util.QbankEnumsKotlin;

public class PrometricSuspendOrEndTestDialogBindingImpl extends PrometricSuspendOrEndTestDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is found by id alone, because all eleven array slots are filled from tagged
        // views.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PrometricSuspendOrEndTestDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an eleven-slot array in one pass over the tree. Slot 0 is the root,
        // and slots 1 to 10 are the views passed to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PrometricSuspendOrEndTestDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            );
        // Clearing each tag removes the markers that mapBindings used to locate the views.
        this.headerDividerTV.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.negativeButtonImg.setTag(null);
        this.negativeButtonLayout.setTag(null);
        this.negativeButtonTV.setTag(null);
        this.positiveButtonImg.setTag(null);
        this.positiveButtonLayout.setTag(null);
        this.positiveButtonTV.setTag(null);
        this.questionMarkIcon.setTag(null);
        this.suspendOrEndTestAlertTV.setTag(null);
        this.suspendOrEndTestTitleTV.setTag(null);
        setRootTag(root);
        // Schedules a full first bind, so the texts, colors and message are set even if no setter
        // is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings (0x11, 0x17 and 0x18), so this bit
                // alone makes each view update run.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the full-rebind bit from the constructor, until
        // executeBindings clears them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for unknown ids. The three boolean ids need a non-null Boolean because the
     * cast unboxes it, while colorMode accepts null.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isSuspendTest == variableId) {
            setIsSuspendTest((boolean) variable);
        }
        else if (BR.isSearchMode == variableId) {
            setIsSearchMode((boolean) variable);
        }
        else if (BR.isExamSim == variableId) {
            setIsExamSim((boolean) variable);
        }
        else if (BR.colorMode == variableId) {
            setColorMode((QbankEnumsKotlin.ColorMode) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsSuspendTest(boolean IsSuspendTest) {
        this.mIsSuspendTest = IsSuspendTest;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSuspendTest);
        // The rebind is scheduled, not run now, so several setter calls in a row are applied in
        // one executeBindings pass.
        super.requestRebind();
    }
    public void setIsSearchMode(boolean IsSearchMode) {
        this.mIsSearchMode = IsSearchMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isSearchMode);
        super.requestRebind();
    }
    public void setIsExamSim(boolean IsExamSim) {
        this.mIsExamSim = IsExamSim;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isExamSim);
        super.requestRebind();
    }
    public void setColorMode(@Nullable QbankEnumsKotlin.ColorMode ColorMode) {
        this.mColorMode = ColorMode;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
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
        // Runs when a scheduled rebind fires. Each section below is gated by a mask of the flag
        // bits.
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the bits under the setters' lock means a setter that runs while
            // views are updating leaves a new bit for another pass, not a lost change.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each input is read into a local once, so the whole pass uses the values as they were at
        // this point.
        boolean isSuspendTest = mIsSuspendTest;
        java.lang.String positiveButtonTVAndroidStringYesPositiveButtonTVAndroidStringFinish = null;
        java.lang.String suspendOrEndTestTitleTVAndroidStringSuspendTestSuspendOrEndTestTitleTVAndroidStringConfirmFinish = null;
        int buttonImgVisibility = 0;
        java.lang.String negativeButtonTVAndroidStringNoNegativeButtonTVAndroidStringCancel = null;
        boolean isSearchMode = mIsSearchMode;
        int questionMarkIconColor = 0;
        boolean isExamSim = mIsExamSim;
        int titleTextColor = 0;
        int titleBackgroundColor = 0;
        int positiveButtonTVColor = 0;
        boolean defaultColorScheme = false;
        int negativeButtonTVColorColorWhiteColorBlack = 0;
        int headerDividerTVVisibility = 0;
        android.graphics.drawable.Drawable positiveButtonLayoutAppCompatResourcesGetDrawablePositiveButtonLayoutGetContextPrometricTestInterfaceButtonsBlackAndWhiteModePrometricTestInterfaceButtonsPositiveButtonLayoutAppCompatResourcesGetDrawablePositiveButtonLayoutGetContextPrometricTestInterfaceButtons = null;
        com.garritec.util.QbankEnumsKotlin.ColorMode colorMode = mColorMode;
        int negativeButtonImgColor = 0;
        int positiveButtonImgColor = 0;
        android.graphics.drawable.Drawable negativeButtonLayoutAppCompatResourcesGetDrawableNegativeButtonLayoutGetContextPrometricTestInterfaceButtonsBlackAndWhiteModePrometricTestInterfaceButtonsNegativeButtonLayoutAppCompatResourcesGetDrawableNegativeButtonLayoutGetContextPrometricTestInterfaceButtons = null;

        // 0x17 covers the three flags the message uses plus the full-rebind bit. Only the suspend
        // flag or a full rebind (0x11) recomputes the strings and icon visibility. A change to
        // search mode alone leaves these locals at null and 0, and they are not applied in that
        // case either.
        if ((dirtyFlags & 0x17L) != 0) {
            if((dirtyFlags & 0x11L) != 0) {
                if(isSuspendTest) {
                        dirtyFlags |= 0x40011400L;
                }
                else {
                        dirtyFlags |= 0x20008A00L;
                }
            }
            // If isSuspendTest is true, the title is suspend_test, the buttons read yes and no,
            // and both button icons are GONE. If false, the title is confirm_finish, the buttons
            // read finish and cancel, and the icons are VISIBLE.
            if((dirtyFlags & 0x11L) != 0) {
                    // read isSuspendTest ? @string/suspend_test : @string/confirm_finish
                    suspendOrEndTestTitleTVAndroidStringSuspendTestSuspendOrEndTestTitleTVAndroidStringConfirmFinish = ((isSuspendTest) ? (suspendOrEndTestTitleTV.getResources().getString(R.string.suspend_test)) : (suspendOrEndTestTitleTV.getResources().getString(R.string.confirm_finish)));
                    // read isSuspendTest ? @string/yes : @string/finish
                    positiveButtonTVAndroidStringYesPositiveButtonTVAndroidStringFinish = ((isSuspendTest) ? (positiveButtonTV.getResources().getString(R.string.yes)) : (positiveButtonTV.getResources().getString(R.string.finish)));
                // read isSuspendTest ? View.GONE : View.VISIBLE
                buttonImgVisibility = ((isSuspendTest) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read isSuspendTest ? @string/no : @string/cancel
                negativeButtonTVAndroidStringNoNegativeButtonTVAndroidStringCancel = ((isSuspendTest) ? (negativeButtonTV.getResources().getString(R.string.no)) : (negativeButtonTV.getResources().getString(R.string.cancel)));
            }
        }
        // Runs for a new color mode or a full rebind. With the default-scheme constant, the button
        // texts and icons are white on the colored button drawable, the title is white on
        // header_dark_gray, the question mark is blue and the divider is INVISIBLE but keeps its
        // space. With null or any other mode, the texts and icons are black on the black-and-white
        // drawable, the title is black on white and the divider is VISIBLE.
        if ((dirtyFlags & 0x18L) != 0) {



                    // read colorMode == PROMETRIC_DEFAULT_COLOR_SCHEME
                    defaultColorScheme = (colorMode) == (com.garritec.util.QbankEnumsKotlin.ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME);
            if((dirtyFlags & 0x18L) != 0) {
                if(defaultColorScheme) {
                        dirtyFlags |= 0x115544140L;
                }
                else {
                        dirtyFlags |= 0x8AAA20A0L;
                }
            }


                // read colorMode == PROMETRIC_DEFAULT_COLOR_SCHEME ? @color/white : @color/black
                positiveButtonTVColor = ((defaultColorScheme) ? (getColorFromResource(positiveButtonTV, R.color.white)) : (getColorFromResource(positiveButtonTV, R.color.black)));
                // read colorMode == PROMETRIC_DEFAULT_COLOR_SCHEME ? @color/white : @color/black
                negativeButtonImgColor = ((defaultColorScheme) ? (getColorFromResource(negativeButtonImg, R.color.white)) : (getColorFromResource(negativeButtonImg, R.color.black)));
                // read colorMode == PROMETRIC_DEFAULT_COLOR_SCHEME ? @drawable/prometric_test_interface_buttons : @drawable/prometric_test_interface_buttons_black_and_white_mode
                positiveButtonLayoutAppCompatResourcesGetDrawablePositiveButtonLayoutGetContextPrometricTestInterfaceButtonsBlackAndWhiteModePrometricTestInterfaceButtonsPositiveButtonLayoutAppCompatResourcesGetDrawablePositiveButtonLayoutGetContextPrometricTestInterfaceButtons = ((defaultColorScheme) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(positiveButtonLayout.getContext(), R.drawable.prometric_test_interface_buttons)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(positiveButtonLayout.getContext(), R.drawable.prometric_test_interface_buttons_black_and_white_mode)));
                // read colorMode == PROMETRIC_DEFAULT_COLOR_SCHEME ? @color/white : @color/black
                negativeButtonTVColorColorWhiteColorBlack = ((defaultColorScheme) ? (getColorFromResource(negativeButtonTV, R.color.white)) : (getColorFromResource(negativeButtonTV, R.color.black)));
                // read colorMode == PROMETRIC_DEFAULT_COLOR_SCHEME ? @color/white : @color/black
                positiveButtonImgColor = ((defaultColorScheme) ? (getColorFromResource(positiveButtonImg, R.color.white)) : (getColorFromResource(positiveButtonImg, R.color.black)));
                // read colorMode == PROMETRIC_DEFAULT_COLOR_SCHEME ? View.INVISIBLE : View.VISIBLE
                headerDividerTVVisibility = ((defaultColorScheme) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read colorMode == PROMETRIC_DEFAULT_COLOR_SCHEME ? @color/header_dark_gray : @color/white
                titleBackgroundColor = ((defaultColorScheme) ? (getColorFromResource(suspendOrEndTestTitleTV, R.color.header_dark_gray)) : (getColorFromResource(suspendOrEndTestTitleTV, R.color.white)));
                // read colorMode == PROMETRIC_DEFAULT_COLOR_SCHEME ? @color/blue_2B9ED8 : @color/black
                questionMarkIconColor = ((defaultColorScheme) ? (getColorFromResource(questionMarkIcon, R.color.blue_2B9ED8)) : (getColorFromResource(questionMarkIcon, R.color.black)));
                // read colorMode == PROMETRIC_DEFAULT_COLOR_SCHEME ? @color/white : @color/black
                titleTextColor = ((defaultColorScheme) ? (getColorFromResource(suspendOrEndTestTitleTV, R.color.white)) : (getColorFromResource(suspendOrEndTestTitleTV, R.color.black)));
                // read colorMode == PROMETRIC_DEFAULT_COLOR_SCHEME ? @drawable/prometric_test_interface_buttons : @drawable/prometric_test_interface_buttons_black_and_white_mode
                negativeButtonLayoutAppCompatResourcesGetDrawableNegativeButtonLayoutGetContextPrometricTestInterfaceButtonsBlackAndWhiteModePrometricTestInterfaceButtonsNegativeButtonLayoutAppCompatResourcesGetDrawableNegativeButtonLayoutGetContextPrometricTestInterfaceButtons = ((defaultColorScheme) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(negativeButtonLayout.getContext(), R.drawable.prometric_test_interface_buttons)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(negativeButtonLayout.getContext(), R.drawable.prometric_test_interface_buttons_black_and_white_mode)));
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Views are updated under the same 0x18 mask that computed the values, so the zero and
            // null defaults never reach them.
            this.headerDividerTV.setVisibility(headerDividerTVVisibility);
            this.negativeButtonImg.setTextColor(negativeButtonImgColor);
            // The button drawables come from AppCompatResources, which also loads vector drawables
            // on older platform versions.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.negativeButtonLayout, (android.graphics.drawable.Drawable) negativeButtonLayoutAppCompatResourcesGetDrawableNegativeButtonLayoutGetContextPrometricTestInterfaceButtonsBlackAndWhiteModePrometricTestInterfaceButtonsNegativeButtonLayoutAppCompatResourcesGetDrawableNegativeButtonLayoutGetContextPrometricTestInterfaceButtons);
            this.negativeButtonTV.setTextColor(negativeButtonTVColorColorWhiteColorBlack);
            this.positiveButtonImg.setTextColor(positiveButtonImgColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.positiveButtonLayout, (android.graphics.drawable.Drawable) positiveButtonLayoutAppCompatResourcesGetDrawablePositiveButtonLayoutGetContextPrometricTestInterfaceButtonsBlackAndWhiteModePrometricTestInterfaceButtonsPositiveButtonLayoutAppCompatResourcesGetDrawablePositiveButtonLayoutGetContextPrometricTestInterfaceButtons);
            this.positiveButtonTV.setTextColor(positiveButtonTVColor);
            this.questionMarkIcon.setTextColor(questionMarkIconColor);
            // The title background is a plain color, so convertColorToDrawable wraps it in a
            // ColorDrawable before it is set.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.suspendOrEndTestTitleTV, androidx.databinding.adapters.Converters.convertColorToDrawable(titleBackgroundColor));
            (this.suspendOrEndTestTitleTV).setTextColor(titleTextColor);
        }
        // Texts and icon visibility change only when the suspend bit or the full-rebind bit is
        // set. Both icons share one visibility value.
        if ((dirtyFlags & 0x11L) != 0) {

            this.negativeButtonImg.setVisibility(buttonImgVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.negativeButtonTV, negativeButtonTVAndroidStringNoNegativeButtonTVAndroidStringCancel);
            this.positiveButtonImg.setVisibility(buttonImgVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.positiveButtonTV, positiveButtonTVAndroidStringYesPositiveButtonTVAndroidStringFinish);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.suspendOrEndTestTitleTV, suspendOrEndTestTitleTVAndroidStringSuspendTestSuspendOrEndTestTitleTVAndroidStringConfirmFinish);
        }
        if ((dirtyFlags & 0x17L) != 0) {

            // Reruns when any of the three flags changes or on a full rebind, because the message
            // takes all three. The color mode plays no part in it.
            com.garritec.adapters.CustomBindingAdaptersKotlin.setEndTestConfirmationMessage(this.suspendOrEndTestAlertTV, isExamSim, isSuspendTest, isSearchMode);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSuspendTest
        flag 1 (0x2L): isSearchMode
        flag 2 (0x4L): isExamSim
        flag 3 (0x8L): colorMode
        flag 4 (0x10L): null
    flag mapping end*/
}
