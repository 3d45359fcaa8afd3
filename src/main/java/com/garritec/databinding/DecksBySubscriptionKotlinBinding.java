/*
 * Abstract binding for the decks_by_subscription_kotlin layout. It holds references to five child
 * views and six bindable inputs, and offers static factories that inflate or bind that layout. The
 * setters are abstract, so a subclass decides how a new value updates the views. Each getter just
 * returns the stored field, which stays null until its setter is called.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.Deck;
import com.garritec.bean.DeckWithFlashCards;
import com.garritec.customcontrol.customviews.CustomTextView;

import java.util.List;

public abstract class DecksBySubscriptionKotlinBinding extends ViewDataBinding {
    @NonNull
    public final CustomTextView decksEmptyTV;
    @NonNull
    public final RecyclerView decksRecyclerView;
    @NonNull
    public final TextView qbankName;
    @NonNull
    public final LinearLayout qbankNameLayout;
    @NonNull
    public final RecyclerView studyDecksRecyclerView;
    /**
     * These protected fields are the storage that a subclass's setters assign and that the getters
     * below read back.
     */
    @Bindable
    protected Boolean mIsLinkedSubscription;
    @Bindable
    protected ObservableList<DeckWithFlashCards> mList;
    @Bindable
    protected ObservableBoolean mIsSubscriptionVisible;
    @Bindable
    protected Boolean mIsStudyFlashcard;
    @Bindable
    protected Boolean mIsStateBasedFlashcards;
    @Bindable
    protected List<Deck> mStudyDeckList;
    /**
     * _localFieldCount is the number of observable slots a subclass may register listeners in.
     */
    protected DecksBySubscriptionKotlinBinding(Object _bindingComponent, View _root,
                                               int _localFieldCount, CustomTextView decksEmptyTV, RecyclerView decksRecyclerView,
                                               TextView qbankName, LinearLayout qbankNameLayout, RecyclerView studyDecksRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.decksEmptyTV = decksEmptyTV;
        this.decksRecyclerView = decksRecyclerView;
        this.qbankName = qbankName;
        this.qbankNameLayout = qbankNameLayout;
        this.studyDecksRecyclerView = studyDecksRecyclerView;
    }

    public abstract void setIsLinkedSubscription(@Nullable Boolean isLinkedSubscription);

    public Boolean getIsLinkedSubscription() {
        return mIsLinkedSubscription;
    }

    public abstract void setList(@Nullable ObservableList<DeckWithFlashCards> list);

    public ObservableList<DeckWithFlashCards> getList() {
        return mList;
    }

    public abstract void setIsSubscriptionVisible(@Nullable ObservableBoolean isSubscriptionVisible);

    public ObservableBoolean getIsSubscriptionVisible() {
        return mIsSubscriptionVisible;
    }

    public abstract void setIsStudyFlashcard(@Nullable Boolean isStudyFlashcard);

    public Boolean getIsStudyFlashcard() {
        return mIsStudyFlashcard;
    }

    public abstract void setIsStateBasedFlashcards(@Nullable Boolean isStateBasedFlashcards);

    public Boolean getIsStateBasedFlashcards() {
        return mIsStateBasedFlashcards;
    }

    public abstract void setStudyDeckList(@Nullable List<Deck> studyDeckList);

    public List<Deck> getStudyDeckList() {
        return mStudyDeckList;
    }

    /**
     * Uses the default binding component. With attachToRoot true, the inflated view is added to
     * root.
     */
    @NonNull
    public static DecksBySubscriptionKotlinBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A null component is passed through to inflateInternal as is.
     */
    @NonNull
    @Deprecated
    public static DecksBySubscriptionKotlinBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DecksBySubscriptionKotlinBinding>inflateInternal(inflater, R.layout.decks_by_subscription_kotlin, root, attachToRoot, component);
    }

    @NonNull
    public static DecksBySubscriptionKotlinBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have no parent to resolve against, and the
        // view is not attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DecksBySubscriptionKotlinBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable Object component) {
        return ViewDataBinding.<DecksBySubscriptionKotlinBinding>inflateInternal(inflater, R.layout.decks_by_subscription_kotlin, null, false, component);
    }

    /**
     * For a view already inflated from this layout, this returns its binding, using the default
     * component.
     */
    public static DecksBySubscriptionKotlinBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DecksBySubscriptionKotlinBinding bind(@NonNull View view,
                                                        @Nullable Object component) {
        // The cast throws ClassCastException if the binding found for this view is of another
        // type.
        return (DecksBySubscriptionKotlinBinding)bind(component, view, R.layout.decks_by_subscription_kotlin);
    }
}
