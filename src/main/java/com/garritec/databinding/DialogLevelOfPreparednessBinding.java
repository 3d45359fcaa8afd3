/*
 * Declares the view fields and the rank variable for the preparedness dialog layout, and leaves
 * setRank to a subclass that pushes rank values into the views. Instances come from the static
 * inflate and bind methods, which tie the binding to R.layout.dialog_level_of_preparedness. The
 * overloads without a component pass DataBindingUtil's default component to the deprecated ones.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.PerformancePercentileRank;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class DialogLevelOfPreparednessBinding extends ViewDataBinding {
    @NonNull
    public final CustomTextView closeBtn;

    @NonNull
    public final CustomTextView tvLevelOfPreparednessInfo;

    @NonNull
    public final CustomTextView tvLevelOfPreparednessLabel;

    @NonNull
    public final CustomTextView tvLevelOfPreparednessMessage;

    @NonNull
    public final CustomTextView tvLevelOfPreparednessValue;

    @NonNull
    public final CustomTextView tvPercentileInfo;

    @NonNull
    public final CustomTextView tvPercentileLabel;

    @NonNull
    public final CustomTextView tvPercentileValue;

    /**
     * Bindable so setRank can notify observers; getRank returns it as last set, possibly null.
     */
    @Bindable
    protected PerformancePercentileRank mRank;

    /**
     * _localFieldCount is the number of observable fields the subclass watches; the eight views
     * come from the inflated layout and are final, so they are stored once and never replaced.
     */
    protected DialogLevelOfPreparednessBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CustomTextView closeBtn, CustomTextView tvLevelOfPreparednessInfo,
            CustomTextView tvLevelOfPreparednessLabel, CustomTextView tvLevelOfPreparednessMessage,
            CustomTextView tvLevelOfPreparednessValue, CustomTextView tvPercentileInfo,
            CustomTextView tvPercentileLabel, CustomTextView tvPercentileValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeBtn = closeBtn;
        this.tvLevelOfPreparednessInfo = tvLevelOfPreparednessInfo;
        this.tvLevelOfPreparednessLabel = tvLevelOfPreparednessLabel;
        this.tvLevelOfPreparednessMessage = tvLevelOfPreparednessMessage;
        this.tvLevelOfPreparednessValue = tvLevelOfPreparednessValue;
        this.tvPercentileInfo = tvPercentileInfo;
        this.tvPercentileLabel = tvPercentileLabel;
        this.tvPercentileValue = tvPercentileValue;
    }

    public abstract void setRank(@Nullable PerformancePercentileRank rank);

    @Nullable
    public PerformancePercentileRank getRank() {
        return mRank;
    }

    @NonNull
    public static DialogLevelOfPreparednessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout params and, when attachToRoot is true, becomes the parent of the
        // inflated view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogLevelOfPreparednessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogLevelOfPreparednessBinding>inflateInternal(inflater, R.layout.dialog_level_of_preparedness, root, attachToRoot, component);
    }

    @NonNull
    public static DialogLevelOfPreparednessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogLevelOfPreparednessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes no parent and no attach, so the caller must add the returned binding's root view
        // itself.
        return ViewDataBinding.<DialogLevelOfPreparednessBinding>inflateInternal(inflater, R.layout.dialog_level_of_preparedness, null, false, component);
    }

    @NonNull
    public static DialogLevelOfPreparednessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogLevelOfPreparednessBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view must have been inflated from the dialog layout for this cast to hold.
        return (DialogLevelOfPreparednessBinding)bind(component, view, R.layout.dialog_level_of_preparedness);
    }
}
