/*
 * Declares the views and the one boolean variable of the qbank_as_features_selection_layout
 * layout: a cancel text, a title, two LinearLayouts and isTablet. The static inflate and bind
 * methods build a binding for that layout id or attach one to an existing view. The overloads
 * without a component pass DataBindingUtil's default component to the deprecated ones.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class QbankAsFeaturesSelectionLayoutBinding extends ViewDataBinding {

    @NonNull
    public final CustomTextView cancelBtn;
    @NonNull
    public final LinearLayout qbankAsFeaturesItemMaster;
    @NonNull
    public final LinearLayout qbankAsFeaturesMaster;
    @NonNull
    public final CustomTextView title;

    @Bindable
    protected boolean mIsTablet;

    protected QbankAsFeaturesSelectionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomTextView cancelBtn, LinearLayout qbankAsFeaturesItemMaster, LinearLayout qbankAsFeaturesMaster
        , CustomTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelBtn = cancelBtn;
        this.qbankAsFeaturesItemMaster = qbankAsFeaturesItemMaster;
        this.qbankAsFeaturesMaster = qbankAsFeaturesMaster;
        this.title = title;
    }

    /**
     * Abstract, so the concrete binding class decides how the value reaches the views.
     */
    public abstract void setIsTablet(boolean isTablet);

    public boolean getIsTablet() {
        return mIsTablet;
    }

    @NonNull
    public static QbankAsFeaturesSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static QbankAsFeaturesSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout and adds it to root only when attachToRoot is true; with a null root
        // the view comes back unattached.
        return ViewDataBinding.<QbankAsFeaturesSelectionLayoutBinding>inflateInternal(inflater, R.layout.qbank_as_features_selection_layout, root, attachToRoot, component);
    }
    @NonNull
    public static QbankAsFeaturesSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static QbankAsFeaturesSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as above with no parent, so the returned root is never attached.
        return ViewDataBinding.<QbankAsFeaturesSelectionLayoutBinding>inflateInternal(inflater, R.layout.qbank_as_features_selection_layout, null, false, component);
    }
    public static  QbankAsFeaturesSelectionLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static QbankAsFeaturesSelectionLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for an existing view. The view must have been inflated from
        // qbank_as_features_selection_layout for the cast to hold.
        return (QbankAsFeaturesSelectionLayoutBinding)bind(component, view, R.layout.qbank_as_features_selection_layout);
    }
}
