/*
 * Declares the binding for the study guide child syllabus item layout. Four text views are fixed
 * at construction, and two bindable variables, a Syllabus and a nullable level, are stored in
 * protected fields that the implementation sets through the abstract setters. The static inflate
 * overloads build the layout with the default or a given component, and bind wraps a view already
 * inflated from it; the getters return only the last value set.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.Syllabus;

/**
 * This class is extend from {@link androidx.databinding.ViewDataBinding}.
 * This will help to mapping views of the custom_study_guide_detail_child_syllabus_item layout.
 */
public abstract class CustomStudyGuideDetailChildSyllabusItemBinding extends ViewDataBinding {

    @NonNull
    public final com.garritec.customcontrol.customviews.CustomTextView clockIcon;
    @NonNull
    public final com.garritec.customcontrol.customviews.CustomTextView startOrReviewTest;
    @NonNull
    public final com.garritec.customcontrol.customviews.CustomTextView syllabusName;
    @NonNull
    public final com.garritec.customcontrol.customviews.CustomTextView videoDuration;
    /**
     * Both variables start null until their setters run.
     */
    @Bindable
    protected Syllabus mSyllabus;
    /**
     * An Integer rather than int, so it may be null.
     */
    @Bindable
    protected Integer mSyllabusLevel;

    /**
     * Views arrive already cast by the implementation; the field count tells the base class how
     * many observable slots to track.
     */
    protected CustomStudyGuideDetailChildSyllabusItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.garritec.customcontrol.customviews.CustomTextView clockIcon
        , com.garritec.customcontrol.customviews.CustomTextView startOrReviewTest
        , com.garritec.customcontrol.customviews.CustomTextView syllabusName
        , com.garritec.customcontrol.customviews.CustomTextView videoDuration
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clockIcon = clockIcon;
        this.startOrReviewTest = startOrReviewTest;
        this.syllabusName = syllabusName;
        this.videoDuration = videoDuration;
    }
    /**
     * Abstract so the implementation can mark the binding dirty and schedule a rebind as well as
     * store the value.
     */
    public abstract void setSyllabus(@Nullable Syllabus Syllabus);
    @Nullable
    public Syllabus getSyllabus() {
        return mSyllabus;
    }
    public abstract void setSyllabusLevel(@Nullable Integer SyllabusLevel);
    @Nullable
    public Integer getSyllabusLevel() {
        return mSyllabusLevel;
    }

    @NonNull
    public static CustomStudyGuideDetailChildSyllabusItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component from DataBindingUtil and delegates to the four-argument
        // form.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CustomStudyGuideDetailChildSyllabusItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the item layout into root, attaching it only when attachToRoot is true.
        return androidx.databinding.ViewDataBinding.<CustomStudyGuideDetailChildSyllabusItemBinding>inflateInternal(inflater, R.layout.custom_study_guide_detail_child_syllabus_item, root, attachToRoot, component);
    }
    @NonNull
    public static CustomStudyGuideDetailChildSyllabusItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CustomStudyGuideDetailChildSyllabusItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment.
        return androidx.databinding.ViewDataBinding.<CustomStudyGuideDetailChildSyllabusItemBinding>inflateInternal(inflater, R.layout.custom_study_guide_detail_child_syllabus_item, null, false, component);
    }
    public static CustomStudyGuideDetailChildSyllabusItemBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CustomStudyGuideDetailChildSyllabusItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from this layout.
        return (CustomStudyGuideDetailChildSyllabusItemBinding)bind(component, view, R.layout.custom_study_guide_detail_child_syllabus_item);
    }
}
