/*
 * Declares the views and the variable of the qbank_as_features_item layout, which are two
 * CustomTextViews and a bindable name string. Its static inflate and bind helpers produce the
 * concrete binding for that layout. The overloads without a component pass DataBindingUtil's
 * default component to the deprecated overloads, which do the work.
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
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class QbankAsFeaturesItemBinding extends ViewDataBinding {

    @NonNull
    public final CustomTextView checkMark;
    @NonNull
    public final CustomTextView qbankName;

    @Bindable
    protected String mQbankName;

    protected QbankAsFeaturesItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomTextView checkMark, CustomTextView qbankName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkMark = checkMark;
        this.qbankName = qbankName;
    }

    /**
     * Implemented by QbankAsFeaturesItemBindingImpl, which stores the string and schedules the
     * text update.
     */
    public abstract void setQbankName(@Nullable String qbankName);

    public String getQbankName() {
        return mQbankName;
    }

    @NonNull
    public static QbankAsFeaturesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static QbankAsFeaturesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<QbankAsFeaturesItemBinding>inflateInternal(inflater, R.layout.qbank_as_features_item, root, attachToRoot, component);
    }
    @NonNull
    public static QbankAsFeaturesItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static QbankAsFeaturesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and never attaches, so the root gets no layout params from a
        // parent until the caller adds it.
        return ViewDataBinding.<QbankAsFeaturesItemBinding>inflateInternal(inflater, R.layout.qbank_as_features_item, null, false, component);
    }
    public static  QbankAsFeaturesItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static QbankAsFeaturesItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a qbank_as_features_item layout for the cast to this type
        // to hold.
        return (QbankAsFeaturesItemBinding)bind(component, view, R.layout.qbank_as_features_item);
    }
}
