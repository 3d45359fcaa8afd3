/*
 * Gives typed access to the eight views of the fragment_mark_days_not_available layout. Unlike the
 * other bindings, it has no bindable variables and so no setters.
 * FragmentMarkDaysNotAvailableBindingImpl fills the fields by building an array of found views and
 * passing them into this constructor. The static factories route the default component into
 * overloads that hand the layout id to ViewDataBinding, which returns that concrete binding.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

@SuppressWarnings("unchecked")
public abstract class FragmentMarkDaysNotAvailableBinding extends ViewDataBinding {
    @NonNull
    public final CustomTextView deleteBtn;
    /**
     * Hosts a child fragment; this class only exposes the container, and the owner must add or
     * replace the fragment in it.
     */
    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    public final RecyclerView recyclerview;
    @NonNull
    public final CustomTextView saveBtn;
    /**
     * Exposed alongside selectAllTv and selectAllHeaderLayout; this class links none of them, so
     * any select-all behaviour is wired by the caller.
     */
    @NonNull
    public final CheckBox selectAllCheckbox;
    @NonNull
    public final LinearLayout selectAllHeaderLayout;
    @NonNull
    public final CustomTextView selectAllTv;
    @NonNull
    public final CustomTextView selectedDates;

    /**
     * Four of the eight parameters are CustomTextView. Swapping two still compiles, so their order
     * must match the casts in FragmentMarkDaysNotAvailableBindingImpl, e.g. bindings[4] goes to
     * deleteBtn and bindings[8] to saveBtn.
     */
    protected FragmentMarkDaysNotAvailableBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CustomTextView deleteBtn, FragmentContainerView fragmentContainer, RecyclerView recyclerview,
            CustomTextView saveBtn, CheckBox selectAllCheckbox, LinearLayout selectAllHeaderLayout,
            CustomTextView selectAllTv, CustomTextView selectedDates) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteBtn = deleteBtn;
        this.fragmentContainer = fragmentContainer;
        this.recyclerview = recyclerview;
        this.saveBtn = saveBtn;
        this.selectAllCheckbox = selectAllCheckbox;
        this.selectAllHeaderLayout = selectAllHeaderLayout;
        this.selectAllTv = selectAllTv;
        this.selectedDates = selectedDates;
    }

    @NonNull
    public static FragmentMarkDaysNotAvailableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component at call time and delegates to the overload that passes the
        // layout id.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * Use DataBindingUtil.setDefaultComponent to set a global default binding component.
     */
    @NonNull
    @Deprecated
    public static FragmentMarkDaysNotAvailableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout parameters, and the caller must
        // still add the view.
        return ViewDataBinding.<FragmentMarkDaysNotAvailableBinding>inflateInternal(inflater,
                R.layout.fragment_mark_days_not_available, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMarkDaysNotAvailableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * Use DataBindingUtil.setDefaultComponent to set a global default binding component.
     */
    @NonNull
    @Deprecated
    public static FragmentMarkDaysNotAvailableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, the root LinearLayout's layout_ attributes are ignored until it is
        // attached somewhere.
        return ViewDataBinding.<FragmentMarkDaysNotAvailableBinding>inflateInternal(inflater, R.layout.fragment_mark_days_not_available, null, false, component);
    }

    @NonNull
    public static FragmentMarkDaysNotAvailableBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * Use DataBindingUtil.setDefaultComponent to set a global default binding component.
     */
    @NonNull
    @Deprecated
    public static FragmentMarkDaysNotAvailableBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from fragment_mark_days_not_available for the cast to receive the
        // matching binding class.
        return (FragmentMarkDaysNotAvailableBinding)bind(component, view, R.layout.fragment_mark_days_not_available);
    }
}
