/*
 * Declares the view fields for the multi-select calendar layout and the static entry points that
 * inflate that layout or attach to an already inflated one. The fields are final and set once by
 * the constructor from views a concrete subclass locates. Every factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_multi_select_calendar_view, and
 * the shorter forms only fill in DataBindingUtil's default component. No variables are declared,
 * so there are no setters.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class FragmentMultiSelectCalendarViewBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView calendarMonthRecyclerView;

    @NonNull
    public final ImageView dot;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final SwitchCompat holidayToggleSwitch;

    @NonNull
    public final ConstraintLayout holidaysToggleLayout;

    @NonNull
    public final CustomTextView monthYearTv;

    @NonNull
    public final CustomTextView nextItem;

    @NonNull
    public final CustomTextView previousItem;

    @NonNull
    public final CustomTextView selectAllUsHolidaysTv;

    @NonNull
    public final CustomTextView usFederalHolidaysTv;

    @NonNull
    public final LinearLayout weekDaysHeaderLayout;

    /**
     * _localFieldCount is the number of observable slots the subclass registers. The view
     * parameters must arrive in exactly this order, since each is assigned to the field of the
     * same position.
     */
    protected FragmentMultiSelectCalendarViewBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RecyclerView calendarMonthRecyclerView, ImageView dot,
            LinearLayout headerLayout, SwitchCompat holidayToggleSwitch,
            ConstraintLayout holidaysToggleLayout, CustomTextView monthYearTv,
            CustomTextView nextItem, CustomTextView previousItem, CustomTextView selectAllUsHolidaysTv,
            CustomTextView usFederalHolidaysTv, LinearLayout weekDaysHeaderLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.calendarMonthRecyclerView = calendarMonthRecyclerView;
        this.dot = dot;
        this.headerLayout = headerLayout;
        this.holidayToggleSwitch = holidayToggleSwitch;
        this.holidaysToggleLayout = holidaysToggleLayout;
        this.monthYearTv = monthYearTv;
        this.nextItem = nextItem;
        this.previousItem = previousItem;
        this.selectAllUsHolidaysTv = selectAllUsHolidaysTv;
        this.usFederalHolidaysTv = usFederalHolidaysTv;
        this.weekDaysHeaderLayout = weekDaysHeaderLayout;
    }

    /**
     * With attachToRoot true the inflated hierarchy is added to root. With false, root only
     * supplies layout parameters.
     */
    public static FragmentMultiSelectCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    @SuppressWarnings("unchecked")
    public static FragmentMultiSelectCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout resource and returns the binding created for its
        // root view, typed by the generic argument.
        return ViewDataBinding.<FragmentMultiSelectCalendarViewBinding>inflateInternal(inflater, R.layout.fragment_multi_select_calendar_view, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add getRoot() to a
     * hierarchy itself.
     */
    @NonNull
    public static FragmentMultiSelectCalendarViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use {@link #inflate(LayoutInflater)}
     */
    @Deprecated
    @NonNull
    @SuppressWarnings("unchecked")
    public static FragmentMultiSelectCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentMultiSelectCalendarViewBinding>inflateInternal(inflater, R.layout.fragment_multi_select_calendar_view, null, false, component);
    }

    /**
     * Attaches to a view already inflated from this layout instead of inflating a new one.
     */
    public static FragmentMultiSelectCalendarViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @Deprecated Use {@link #bind(View)}
     */
    @Deprecated
    public static FragmentMultiSelectCalendarViewBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id is passed so the base bind can create the binding for that layout. The
        // cast assumes the view came from this layout.
        return (FragmentMultiSelectCalendarViewBinding)bind(component, view, R.layout.fragment_multi_select_calendar_view);
    }
}
