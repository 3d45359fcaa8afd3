/*
 * Gives typed access to the card, divider and section list of the fragment_llm_outlines layout and
 * holds one bindable LLMSyllabusViewModel. It uses the same model type as
 * FragmentLlmDocumentsListBinding, so one model instance can be bound to both layouts. Instances
 * come from the static inflate and bind factories, which route the default component into
 * overloads that pass the layout id to ViewDataBinding.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.viewmodel.LLMSyllabusViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentLlmOutlinesBinding extends ViewDataBinding {
    @NonNull
    public final CardView contentCard;
    @NonNull
    public final View dividerLine;
    /**
     * The list for outline sections; this class only exposes it, and a caller has to give it an
     * adapter and layout manager before it shows rows.
     */
    @NonNull
    public final RecyclerView outlineSectionRecyclerView;
    /**
     * Null until a subclass setter stores a model; getViewModel simply returns this field.
     */
    @Bindable
    protected LLMSyllabusViewModel mViewModel;

    /**
     * Stores the three views once; the fields are final, so later layout changes require a new
     * constructor signature.
     */
    protected FragmentLlmOutlinesBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView contentCard, View dividerLine, RecyclerView outlineSectionRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentCard = contentCard;
        this.dividerLine = dividerLine;
        this.outlineSectionRecyclerView = outlineSectionRecyclerView;
    }

    public abstract void setViewModel(@Nullable LLMSyllabusViewModel viewModel);

    @Nullable
    public LLMSyllabusViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentLlmOutlinesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Picks up the default component at call time and then follows the same inflation path as
        // the explicit-component overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * Use DataBindingUtil.setDefaultComponent to set a global default binding component.
     */
    @NonNull
    @Deprecated
    public static FragmentLlmOutlinesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentLlmOutlinesBinding>inflateInternal(inflater, R.layout.fragment_llm_outlines, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLlmOutlinesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * Use DataBindingUtil.setDefaultComponent to set a global default binding component.
     */
    @NonNull
    @Deprecated
    public static FragmentLlmOutlinesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the root view's layout_ attributes
        // stay unresolved until a caller adds it to a container.
        return ViewDataBinding.<FragmentLlmOutlinesBinding>inflateInternal(inflater, R.layout.fragment_llm_outlines, null, false, component);
    }

    @NonNull
    public static FragmentLlmOutlinesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * Use DataBindingUtil.setDefaultComponent to set a global default binding component.
     */
    @NonNull
    @Deprecated
    public static FragmentLlmOutlinesBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast depends on the view having been inflated from fragment_llm_outlines, since that
        // layout id selects the binding class.
        return (FragmentLlmOutlinesBinding)bind(component, view, R.layout.fragment_llm_outlines);
    }
}
