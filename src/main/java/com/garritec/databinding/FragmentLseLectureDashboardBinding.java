/*
 * Wraps the fragment_lse_lecture_dashboard layout, which exposes a single RecyclerView, and holds
 * one bindable LSELectureDashboardViewModelKotlin. Callers get an instance from the inflate or
 * bind factories. The overloads without a component use the default component and forward to the
 * ones that pass the layout id to ViewDataBinding; setViewModel attaches the model after
 * construction.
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
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.viewmodel.LSELectureDashboardViewModelKotlin;

@SuppressWarnings("unchecked")
public abstract class FragmentLseLectureDashboardBinding extends ViewDataBinding {
    /**
     * The only view this binding exposes; rows, adapter and layout manager are all the caller's
     * responsibility.
     */
    @NonNull
    public final RecyclerView lectureDashboardRecyclerview;
    /**
     * Null until a subclass stores a model, so reading getViewModel before setViewModel yields
     * null.
     */
    @Bindable
    protected LSELectureDashboardViewModelKotlin mViewModel;

    /**
     * Forwards the component, root view and observed-field count to ViewDataBinding, then keeps
     * the single list reference.
     */
    protected FragmentLseLectureDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView lectureDashboardRecyclerview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lectureDashboardRecyclerview = lectureDashboardRecyclerview;
    }

    public abstract void setViewModel(@Nullable LSELectureDashboardViewModelKotlin viewModel);

    @Nullable
    public LSELectureDashboardViewModelKotlin getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentLseLectureDashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Resolves the default component at call time and delegates; with attachToRoot true the
        // new tree becomes a child of root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * Use DataBindingUtil.setDefaultComponent to set a global default binding component.
     */
    @NonNull
    @Deprecated
    public static FragmentLseLectureDashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentLseLectureDashboardBinding>inflateInternal(inflater,
                R.layout.fragment_lse_lecture_dashboard, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLseLectureDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards with a null parent, so the returned root view is detached and its layout_
        // attributes are not applied yet.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * Use DataBindingUtil.setDefaultComponent to set a global default binding component.
     */
    @NonNull
    @Deprecated
    public static FragmentLseLectureDashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passing null and false means no parent is used to build layout parameters for the
        // inflated root.
        return ViewDataBinding.<FragmentLseLectureDashboardBinding>inflateInternal(inflater, R.layout.fragment_lse_lecture_dashboard, null, false, component);
    }

    @NonNull
    public static FragmentLseLectureDashboardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * Use DataBindingUtil.setDefaultComponent to set a global default binding component.
     */
    @NonNull
    @Deprecated
    public static FragmentLseLectureDashboardBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from fragment_lse_lecture_dashboard, because that layout id decides
        // which binding class reaches this cast.
        return (FragmentLseLectureDashboardBinding)bind(component, view, R.layout.fragment_lse_lecture_dashboard);
    }
}
