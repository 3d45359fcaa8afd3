/*
 * Gives typed access to the fragment_lse_lecture_detail layout: a floating action button, the
 * containers, a searchable lecture list and a nested video player binding. It also holds three
 * bindable values: a view model and two Boolean flags. Each value has an abstract setter for
 * subclasses and a plain getter on its protected field. Creation goes through the static inflate
 * and bind factories, which route the default component into overloads that pass the layout id to
 * ViewDataBinding.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garritec.R;
import com.garritec.viewmodel.LSELectureDetailViewModelKotlin;

@SuppressWarnings("unchecked")
public abstract class FragmentLseLectureDetailBinding extends ViewDataBinding {
    /**
     * Only exposed here; any click handling is attached by the code that owns this binding.
     */
    @NonNull
    public final FloatingActionButton fabButton;
    @NonNull
    public final CoordinatorLayout lectureLayout;
    @NonNull
    public final LinearLayout lectureLinearLayout;
    @NonNull
    public final RecyclerView lseLectureListRecyclerview;
    /**
     * The AppCompat SearchView, not the framework one, so callers must use the androidx query and
     * listener APIs on it.
     */
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final View searchViewUnderline;
    /**
     * A nested binding for the included player, so its widgets are reached through this object's
     * own fields.
     */
    @NonNull
    public final VideoPlayerViewBinding videoPlayer;
    /**
     * A boxed Boolean, so it has three states: null before any setter runs, then true or false;
     * code reading it must handle null before unboxing.
     */
    @Bindable
    protected Boolean mIsVideoInFullScreen;
    /**
     * Also a boxed Boolean that starts as null, which is distinct from an explicit false.
     */
    @Bindable
    protected Boolean mLoadLocal;
    /**
     * Null until a subclass stores a model; the three bindable values are independent and may be
     * set in any order.
     */
    @Bindable
    protected LSELectureDetailViewModelKotlin mViewModel;

    /**
     * The seven views are stored once in final fields; the argument order must match the field
     * list, since two of them share the plain View and layout types only loosely.
     */
    protected FragmentLseLectureDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FloatingActionButton fabButton, CoordinatorLayout lectureLayout, LinearLayout lectureLinearLayout,
            RecyclerView lseLectureListRecyclerview, SearchView searchView, View searchViewUnderline,
            VideoPlayerViewBinding videoPlayer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fabButton = fabButton;
        this.lectureLayout = lectureLayout;
        this.lectureLinearLayout = lectureLinearLayout;
        this.lseLectureListRecyclerview = lseLectureListRecyclerview;
        this.searchView = searchView;
        this.searchViewUnderline = searchViewUnderline;
        this.videoPlayer = videoPlayer;
    }

    public abstract void setIsVideoInFullScreen(@Nullable Boolean isVideoInFullScreen);

    @Nullable
    public Boolean getIsVideoInFullScreen() {
        return mIsVideoInFullScreen;
    }

    public abstract void setViewModel(@Nullable LSELectureDetailViewModelKotlin viewModel);

    @Nullable
    public LSELectureDetailViewModelKotlin getViewModel() {
        return mViewModel;
    }

    public abstract void setLoadLocal(@Nullable Boolean loadLocal);

    @Nullable
    public Boolean getLoadLocal() {
        return mLoadLocal;
    }

    @NonNull
    public static FragmentLseLectureDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Takes the default component at call time; with attachToRoot true the inflated tree is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * Use DataBindingUtil.setDefaultComponent to set a global default binding component.
     */
    @NonNull
    @Deprecated
    public static FragmentLseLectureDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentLseLectureDetailBinding>inflateInternal(inflater, R.layout.fragment_lse_lecture_detail, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLseLectureDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * Use DataBindingUtil.setDefaultComponent to set a global default binding component.
     */
    @NonNull
    @Deprecated
    public static FragmentLseLectureDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller adds the returned root view
        // to a container.
        return ViewDataBinding.<FragmentLseLectureDetailBinding>inflateInternal(inflater, R.layout.fragment_lse_lecture_detail, null, false, component);
    }

    @NonNull
    public static FragmentLseLectureDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * Use DataBindingUtil.setDefaultComponent to set a global default binding component.
     */
    @NonNull
    @Deprecated
    public static FragmentLseLectureDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for views inflated from fragment_lse_lecture_detail, because that
        // layout id selects the binding class.
        return (FragmentLseLectureDetailBinding)bind(component, view, R.layout.fragment_lse_lecture_detail);
    }
}
