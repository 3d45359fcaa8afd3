/*
 * Declares the delete and download text views, the progress bar and the lecture variable for the
 * download icons layout, and leaves setLecture to a subclass. The static inflate and bind methods
 * create instances against R.layout.download_icons_layout. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.Lecture;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class DownloadIconsLayoutBinding extends ViewDataBinding {
    @NonNull
    public final CustomTextView deleteLecture;

    @NonNull
    public final CustomTextView downloadLecture;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Holds the lecture last passed to setLecture; getLecture returns it as is, possibly null.
     */
    @Bindable
    protected Lecture mLecture;

    /**
     * The three views come from the inflated layout and are final, so the subclass can't swap
     * them.
     */
    protected DownloadIconsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CustomTextView deleteLecture, CustomTextView downloadLecture, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteLecture = deleteLecture;
        this.downloadLecture = downloadLecture;
        this.progressBar = progressBar;
    }

    public abstract void setLecture(@Nullable Lecture lecture);

    @Nullable
    public Lecture getLecture() {
        return mLecture;
    }

    @NonNull
    public static DownloadIconsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DownloadIconsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the download icons layout and returns its binding; root gives layout params
        // and, with attachToRoot true, becomes the parent.
        return ViewDataBinding.<DownloadIconsLayoutBinding>inflateInternal(inflater, R.layout.download_icons_layout, root, attachToRoot, component);
    }

    @NonNull
    public static DownloadIconsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DownloadIconsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes no parent and no attach, so the caller places the root view itself.
        return ViewDataBinding.<DownloadIconsLayoutBinding>inflateInternal(inflater, R.layout.download_icons_layout, null, false, component);
    }

    @NonNull
    public static DownloadIconsLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DownloadIconsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from the download icons layout for this cast to succeed.
        return (DownloadIconsLayoutBinding)bind(component, view, R.layout.download_icons_layout);
    }
}
