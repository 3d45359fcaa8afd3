/*
 * Gives typed access to the views of the fragment_llm_enhanced_dashboard layout, including one
 * nested binding for an included section, and holds one bindable EnhancedDashboardViewModel.
 * Callers create it through the static inflate or bind factories. The default-component overloads
 * forward to the component-taking ones, and those pass the layout id to ViewDataBinding. The
 * fourteen view references are set once in the constructor; the model is attached afterwards
 * through setViewModel and read back through getViewModel.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.EnhancedDashboardViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentLlmEnhancedDashboardBinding extends ViewDataBinding {
    /**
     * Typed only as View, like six other fields here, so code that needs a specific widget API has
     * to cast the reference.
     */
    @NonNull
    public final View achievementsCapsule;
    @NonNull
    public final View achievementsLayout;
    @NonNull
    public final LinearLayout courseProgressItemsLayout;
    @NonNull
    public final ConstraintLayout dashboardMainLayout;
    @NonNull
    public final CustomTextView firstName;
    @NonNull
    public final HorizontalScrollView horizontalScrollView;
    @NonNull
    public final View moduleProgressCapsule;
    @NonNull
    public final View moduleProgressLayout;
    @NonNull
    public final View overallProgressCapsule;
    @NonNull
    public final View overallProgressLayout;
    /**
     * A ConstraintLayout helper rather than a drawn view; its position follows the views it
     * references, so it is useful for reading constraints, not for showing content.
     */
    @NonNull
    public final Barrier progressLayoutBottomBarrier;
    /**
     * A binding object rather than a view, so the included section's widgets are reached through
     * its own fields, e.g. setUpStudyPlan.someView instead of a field on this class.
     */
    @NonNull
    public final LayoutSetUpStudyPlanBinding setUpStudyPlan;
    @NonNull
    public final View upcomingTasks;
    @NonNull
    public final LinearLayout welcomeBackMessageLayout;
    /**
     * Null until a subclass stores a model, so getViewModel can return null right after inflation.
     */
    @Bindable
    protected EnhancedDashboardViewModel mViewModel;

    /**
     * The arguments are positional, and seven of them share the plain View type. Swapping two of
     * those still compiles but wires the wrong view to a field, so the order must match the field
     * list exactly.
     */
    protected FragmentLlmEnhancedDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View achievementsCapsule, View achievementsLayout, LinearLayout courseProgressItemsLayout,
            ConstraintLayout dashboardMainLayout, CustomTextView firstName, HorizontalScrollView horizontalScrollView,
            View moduleProgressCapsule, View moduleProgressLayout, View overallProgressCapsule,
            View overallProgressLayout, Barrier progressLayoutBottomBarrier,
            LayoutSetUpStudyPlanBinding setUpStudyPlan, View upcomingTasks, LinearLayout welcomeBackMessageLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.achievementsCapsule = achievementsCapsule;
        this.achievementsLayout = achievementsLayout;
        this.courseProgressItemsLayout = courseProgressItemsLayout;
        this.dashboardMainLayout = dashboardMainLayout;
        this.firstName = firstName;
        this.horizontalScrollView = horizontalScrollView;
        this.moduleProgressCapsule = moduleProgressCapsule;
        this.moduleProgressLayout = moduleProgressLayout;
        this.overallProgressCapsule = overallProgressCapsule;
        this.overallProgressLayout = overallProgressLayout;
        this.progressLayoutBottomBarrier = progressLayoutBottomBarrier;
        this.setUpStudyPlan = setUpStudyPlan;
        this.upcomingTasks = upcomingTasks;
        this.welcomeBackMessageLayout = welcomeBackMessageLayout;
    }

    public abstract void setViewModel(@Nullable EnhancedDashboardViewModel viewModel);

    @Nullable
    public EnhancedDashboardViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentLlmEnhancedDashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the current default component; a view returned with attachToRoot true is already a
        // child of root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * Use DataBindingUtil.setDefaultComponent to set a global default binding component.
     */
    @NonNull
    @Deprecated
    public static FragmentLlmEnhancedDashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentLlmEnhancedDashboardBinding>inflateInternal(inflater,
                R.layout.fragment_llm_enhanced_dashboard, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLlmEnhancedDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach the returned root view and its
        // layout_ attributes take effect only then.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * Use DataBindingUtil.setDefaultComponent to set a global default binding component.
     */
    @NonNull
    @Deprecated
    public static FragmentLlmEnhancedDashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false, no parent layout parameters are generated for
        // the root view.
        return ViewDataBinding.<FragmentLlmEnhancedDashboardBinding>inflateInternal(inflater, R.layout.fragment_llm_enhanced_dashboard, null, false, component);
    }

    @NonNull
    public static FragmentLlmEnhancedDashboardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * Use DataBindingUtil.setDefaultComponent to set a global default binding component.
     */
    @NonNull
    @Deprecated
    public static FragmentLlmEnhancedDashboardBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id must match the one the view came from, since it decides which binding
        // class is produced for the cast.
        return (FragmentLlmEnhancedDashboardBinding)bind(component, view, R.layout.fragment_llm_enhanced_dashboard);
    }
}
