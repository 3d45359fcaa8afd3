/*
 * Declares the views of the notebook edit layout and its one bindable variable, an
 * ObservableBoolean for the loading state. The concrete subclass supplies setIsLoading, which
 * stores into mIsLoading and drives the layout's visibility. getIsLoading returns whatever was
 * last stored, or null until a setter runs. The factories inflate or bind
 * R.layout.fragment_mynotebook_edit, and the shorter forms supply DataBindingUtil's default
 * component.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomEditText;
import com.garritec.customcontrol.webview.CustomWebView16Above;

public abstract class FragmentMynotebookEditBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout editNotebookMaster;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final FrameLayout loadingLayout;

    @NonNull
    public final CustomEditText title;

    @NonNull
    public final CustomWebView16Above webview;

    @Bindable
    protected ObservableBoolean mIsLoading;

    protected FragmentMynotebookEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout editNotebookMaster, ProgressBar loading, FrameLayout loadingLayout,
            CustomEditText title, CustomWebView16Above webview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editNotebookMaster = editNotebookMaster;
        this.loading = loading;
        this.loadingLayout = loadingLayout;
        this.title = title;
        this.webview = webview;
    }

    /**
     * Accepts null. The subclass shown registers for changes on the new observable, marks it dirty
     * and schedules a rebind.
     */
    public abstract void setIsLoading(@Nullable ObservableBoolean isLoading);

    /**
     * Returns the stored reference itself, so a caller can call set() on it and the registered
     * binding will pick up the change.
     */
    @Nullable
    public ObservableBoolean getIsLoading() {
        return mIsLoading;
    }

    /**
     * attachToRoot behaves as in LayoutInflater: true adds the new hierarchy to root, false only
     * borrows its layout parameters.
     */
    public static FragmentMynotebookEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    @SuppressWarnings("unchecked")
    public static FragmentMynotebookEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMynotebookEditBinding>inflateInternal(inflater, R.layout.fragment_mynotebook_edit, root, attachToRoot, component);
    }

    /**
     * The result is unattached, so the caller adds getRoot() to a parent.
     */
    @NonNull
    public static FragmentMynotebookEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use {@link #inflate(LayoutInflater)}
     */
    @Deprecated
    @NonNull
    @SuppressWarnings("unchecked")
    public static FragmentMynotebookEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentMynotebookEditBinding>inflateInternal(inflater, R.layout.fragment_mynotebook_edit, null, false, component);
    }

    /**
     * Attaches to a view already inflated from this layout, using the default component.
     */
    public static FragmentMynotebookEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use {@link #bind(View)}
     */
    @Deprecated
    public static FragmentMynotebookEditBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes the view was inflated from this layout.
        return (FragmentMynotebookEditBinding)bind(component, view, R.layout.fragment_mynotebook_edit);
    }
}
