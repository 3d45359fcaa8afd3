/*
 * Declares the typed binding for the choose-your-plan-type layout: it holds final references to
 * the layout's 25 views and two bindable variables, a StudyPlannerChooseYourPlanTypeViewModel and
 * a map of String to Double called studyPace. Subclasses implement the two setters and so decide
 * how a new value reaches the views. Callers get an instance through an inflate overload, which
 * inflates the layout resource, or through bind, which wraps a view already inflated from it. The
 * overloads with no component argument pass DataBindingUtil's default component to their
 * deprecated counterparts, which do the work.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.StudyPlannerChooseYourPlanTypeViewModel;

import java.util.HashMap;

public abstract class FragmentStudyPlannerChooseYourPlanTypeBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected StudyPlannerChooseYourPlanTypeViewModel mViewModel;
    /**
     * Read through getStudyPace and set through the abstract setStudyPace, which a subclass must
     * provide.
     */
    @Bindable
    protected HashMap<String, Double> mStudyPace;

    /**
     * Each view argument is stored in the public final field of the same name; _localFieldCount
     * tells the base class how many observable fields a subclass may register.
     */
    protected FragmentStudyPlannerChooseYourPlanTypeBinding(Object _bindingComponent, View _root, int _localFieldCount
       , CustomTextView btnArrowDownCurriculum, CustomTextView btnArrowDownCustom, CustomTextView btnArrowDownFlex, RadioButton btnCurriculumPlan, RadioButton btnCustomPlan, RadioButton btnFlexPlan, AppCompatButton btnGetStarted, ConstraintLayout curriculumPlanHeaderLayout, LinearLayout curriculumPlanHideLayout, CardView curriculumPlanTypeCardView, LinearLayout customPlanHideLayout, CardView customPlanTypeCardView, LinearLayout flexPlanHideLayout, CardView flexPlanTypeCardView, LinearLayout loadingLayout, ScrollView scrollView, ConstraintLayout studyPlannerMainLayout, LinearLayout taskTypeOptionsLayoutForCurriculum, LinearLayout taskTypeOptionsLayoutForFlex, CustomTextView txtChooseYourPlanType, CustomTextView txtCurriculumPlan, CustomTextView txtCustomPlan, CustomTextView txtFlexPlan, CustomTextView txtRequiredHoursForCrPlan, CustomTextView txtRequiredHoursForFlexPlan) {
            // Must run first so the base class owns the root view and bindingComponent before the
            // view fields are assigned.
            super(_bindingComponent, _root, _localFieldCount);
        this.btnArrowDownCurriculum = btnArrowDownCurriculum;
        this.btnArrowDownCustom = btnArrowDownCustom;
        this.btnArrowDownFlex = btnArrowDownFlex;
        this.btnCurriculumPlan = btnCurriculumPlan;
        this.btnCustomPlan = btnCustomPlan;
        this.btnFlexPlan = btnFlexPlan;
        this.btnGetStarted = btnGetStarted;
        this.curriculumPlanHeaderLayout = curriculumPlanHeaderLayout;
        this.curriculumPlanHideLayout = curriculumPlanHideLayout;
        this.curriculumPlanTypeCardView = curriculumPlanTypeCardView;
        this.customPlanHideLayout = customPlanHideLayout;
        this.customPlanTypeCardView = customPlanTypeCardView;
        this.flexPlanHideLayout = flexPlanHideLayout;
        this.flexPlanTypeCardView = flexPlanTypeCardView;
        this.loadingLayout = loadingLayout;
        this.scrollView = scrollView;
        this.studyPlannerMainLayout = studyPlannerMainLayout;
        this.taskTypeOptionsLayoutForCurriculum = taskTypeOptionsLayoutForCurriculum;
        this.taskTypeOptionsLayoutForFlex = taskTypeOptionsLayoutForFlex;
        this.txtChooseYourPlanType = txtChooseYourPlanType;
        this.txtCurriculumPlan = txtCurriculumPlan;
        this.txtCustomPlan = txtCustomPlan;
        this.txtFlexPlan = txtFlexPlan;
        this.txtRequiredHoursForCrPlan = txtRequiredHoursForCrPlan;
        this.txtRequiredHoursForFlexPlan = txtRequiredHoursForFlexPlan;
    }
    /**
     * Abstract: how a new view model is stored and which views are then refreshed is left to the
     * subclass.
     */
    public abstract void setViewModel(@Nullable com.garritec.viewmodel.StudyPlannerChooseYourPlanTypeViewModel ViewModel);
    public abstract void setStudyPace(@Nullable HashMap<String, Double> studyPace);
    @Nullable
    public com.garritec.viewmodel.StudyPlannerChooseYourPlanTypeViewModel getViewModel() {
        // Returns whatever was last stored in mViewModel, which is null until a subclass setter
        // assigns it.
        return mViewModel;
    }
    @Nullable
    public HashMap<String, Double> getStudyPace() {
        // Returns the stored map itself rather than a copy, so a caller that changes it changes
        // the binding's map.
        return mStudyPace;
    }
  // views
  public final com.garritec.customcontrol.customviews.CustomTextView btnArrowDownCurriculum;
  public final com.garritec.customcontrol.customviews.CustomTextView btnArrowDownCustom;
  public final com.garritec.customcontrol.customviews.CustomTextView btnArrowDownFlex;
  public final android.widget.RadioButton btnCurriculumPlan;
  public final android.widget.RadioButton btnCustomPlan;
  public final android.widget.RadioButton btnFlexPlan;
  public final androidx.appcompat.widget.AppCompatButton btnGetStarted;
  public final androidx.constraintlayout.widget.ConstraintLayout curriculumPlanHeaderLayout;
  public final android.widget.LinearLayout curriculumPlanHideLayout;
  public final androidx.cardview.widget.CardView curriculumPlanTypeCardView;
  public final android.widget.LinearLayout customPlanHideLayout;
  public final androidx.cardview.widget.CardView customPlanTypeCardView;
  public final android.widget.LinearLayout flexPlanHideLayout;
  public final androidx.cardview.widget.CardView flexPlanTypeCardView;
  public final android.widget.LinearLayout loadingLayout;
  public final android.widget.ScrollView scrollView;
  public final androidx.constraintlayout.widget.ConstraintLayout studyPlannerMainLayout;
  public final android.widget.LinearLayout taskTypeOptionsLayoutForCurriculum;
  public final android.widget.LinearLayout taskTypeOptionsLayoutForFlex;
  public final com.garritec.customcontrol.customviews.CustomTextView txtChooseYourPlanType;
  public final com.garritec.customcontrol.customviews.CustomTextView txtCurriculumPlan;
  public final com.garritec.customcontrol.customviews.CustomTextView txtCustomPlan;
  public final com.garritec.customcontrol.customviews.CustomTextView txtFlexPlan;
  public final com.garritec.customcontrol.customviews.CustomTextView txtRequiredHoursForCrPlan;
  public final com.garritec.customcontrol.customviews.CustomTextView txtRequiredHoursForFlexPlan;
    @NonNull
    public static FragmentStudyPlannerChooseYourPlanTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated layout is added to root; when false root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStudyPlannerChooseYourPlanTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the library returning the binding class mapped to the
        // fragment_study_planner_choose_your_plan_type layout id.
        return (FragmentStudyPlannerChooseYourPlanTypeBinding)ViewDataBinding.<FragmentStudyPlannerChooseYourPlanTypeBinding>inflateInternal(inflater, com.garritec.R.layout.fragment_study_planner_choose_your_plan_type, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentStudyPlannerChooseYourPlanTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout is not attached to anything and no parent layout
        // parameters are applied.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStudyPlannerChooseYourPlanTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing null and false is what leaves the new view detached, unlike the root-taking
        // overload.
        return (FragmentStudyPlannerChooseYourPlanTypeBinding)ViewDataBinding.<FragmentStudyPlannerChooseYourPlanTypeBinding>inflateInternal(inflater, com.garritec.R.layout.fragment_study_planner_choose_your_plan_type, null, false, component);
    }
    @NonNull
    public static FragmentStudyPlannerChooseYourPlanTypeBinding bind(@NonNull View view) {
        // The view passed in should be the root of a view inflated from this layout, since the
        // lookup is done by this layout's id.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStudyPlannerChooseYourPlanTypeBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Uses the base class's bind with this layout's id and casts the result to this type.
        return (FragmentStudyPlannerChooseYourPlanTypeBinding)bind(component, view, com.garritec.R.layout.fragment_study_planner_choose_your_plan_type);
    }
}
