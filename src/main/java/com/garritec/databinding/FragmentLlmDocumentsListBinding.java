/*
 * Gives typed access to the views of the fragment_llm_documents_list layout and holds one bindable
 * LLMSyllabusViewModel. Instances come only from the static inflate and bind factories. Each
 * overload without a component argument passes DataBindingUtil.getDefaultComponent() to its
 * component-taking twin, which hands the layout id to ViewDataBinding. The view references are
 * fixed at construction; the model is attached later through setViewModel.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.LLMSyllabusViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentLlmDocumentsListBinding extends ViewDataBinding {
    @NonNull
    public final View dividerLine;
    @NonNull
    public final CustomTextView errorMsgTv;
    @NonNull
    public final LinearLayout listContainer;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final CustomTextView titleTv;
    /**
     * Starts as null and is written only by subclasses, so getViewModel returns null until a
     * concrete setter stores a model.
     */
    @Bindable
    protected LLMSyllabusViewModel mViewModel;

    /**
     * Passes the component, root view and count of observed local fields to ViewDataBinding, then
     * stores the resolved views; the fields are final, so adding a view to the layout needs a
     * matching parameter here.
     */
    protected FragmentLlmDocumentsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View dividerLine, CustomTextView errorMsgTv, LinearLayout listContainer, RecyclerView recyclerView,
            CustomTextView titleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerLine = dividerLine;
        this.errorMsgTv = errorMsgTv;
        this.listContainer = listContainer;
        this.recyclerView = recyclerView;
        this.titleTv = titleTv;
    }

    public abstract void setViewModel(@Nullable LLMSyllabusViewModel viewModel);

    @Nullable
    public LLMSyllabusViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentLlmDocumentsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Reads the default component at call time, so a component registered later with
        // DataBindingUtil.setDefaultComponent is picked up by the next inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * Use DataBindingUtil.setDefaultComponent to set a global default binding component.
     */
    @NonNull
    @Deprecated
    public static FragmentLlmDocumentsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated tree is added to root; with false, root only
        // supplies layout parameters for the new root view.
        return ViewDataBinding.<FragmentLlmDocumentsListBinding>inflateInternal(inflater,
                R.layout.fragment_llm_documents_list, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLlmDocumentsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * Use DataBindingUtil.setDefaultComponent to set a global default binding component.
     */
    @NonNull
    @Deprecated
    public static FragmentLlmDocumentsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the root's layout_ attributes are not
        // resolved and the caller must add the returned root view to a container itself.
        return ViewDataBinding.<FragmentLlmDocumentsListBinding>inflateInternal(inflater, R.layout.fragment_llm_documents_list, null, false, component);
    }

    @NonNull
    public static FragmentLlmDocumentsListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * Use DataBindingUtil.setDefaultComponent to set a global default binding component.
     */
    @NonNull
    @Deprecated
    public static FragmentLlmDocumentsListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from fragment_llm_documents_list,
        // because that layout id selects which binding class is built.
        return (FragmentLlmDocumentsListBinding)bind(component, view, R.layout.fragment_llm_documents_list);
    }
}
