/*
 * Shows one row per DeckWithFlashCards, and each row holds its own horizontally scrolling list
 * driven by a FlashcardRecyclerAdapter. The row itself is filled through data binding: the holder
 * hands the deck and a see-all listener to the row's binding, and the layout does the rest. The
 * outer list is swapped in whole through setData. The static "setCategories" binding adapter calls
 * setData whenever the bound list changes.
 */
package com.garritec.recycleradapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.databinding.FlashcardByCategoryListItemBinding;
import com.garritec.listeners.FlashcardSeeAllListener;
import com.garritec.util.QbankEnums;
import com.garritec.bean.DeckWithFlashCards;
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin;

import java.util.ArrayList;
import java.util.List;

public class ListOfFlashcardsByCategoryAdapter extends RecyclerView.Adapter<ListOfFlashcardsByCategoryAdapter.FlashcardByCategoryHolder> {
    private Context context;
    private DeckWithFlashcardsViewModelKotlin deckWithFlashcardsViewModel;
    /**
     * Reaches only the inner adapters of rows whose category is not Question; Question rows use
     * the inner constructor that takes no count.
     */
    private int topFlashcardsCount;
    private List<DeckWithFlashCards> deckWithFlashCardsList;

    public ListOfFlashcardsByCategoryAdapter(List<DeckWithFlashCards> deckWithFlashCardsList,
                                             DeckWithFlashcardsViewModelKotlin deckWithFlashcardsViewModel,
                                             int topFlashcardsCount, Context context) {
        this.deckWithFlashCardsList = deckWithFlashCardsList;
        this.deckWithFlashcardsViewModel = deckWithFlashcardsViewModel;
        this.topFlashcardsCount = topFlashcardsCount;
        this.context = context;
    }

    @NonNull
    @Override
    public FlashcardByCategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FlashcardByCategoryListItemBinding flashcardByCategoryListItemBinding = FlashcardByCategoryListItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ListOfFlashcardsByCategoryAdapter.FlashcardByCategoryHolder(flashcardByCategoryListItemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull FlashcardByCategoryHolder holder, int position) {
        holder.bindData(deckWithFlashCardsList.get(position));
    }

    @Override
    public int getItemCount() {
        return deckWithFlashCardsList.size();
    }

    /**
     * Keeps the given list reference as is and redraws every row, so the caller's later edits to
     * that list show up only on the next notify.
     */
    public void setData(List<DeckWithFlashCards> deckWithFlashCards) {
        deckWithFlashCardsList = deckWithFlashCards;
        notifyDataSetChanged();
    }

    class FlashcardByCategoryHolder extends RecyclerView.ViewHolder {

        private FlashcardByCategoryListItemBinding viewDataBinding;
        private RecyclerView flashcardRecyclerView;

        FlashcardByCategoryHolder(@NonNull FlashcardByCategoryListItemBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            this.viewDataBinding = viewDataBinding;
            flashcardRecyclerView = viewDataBinding.flashcardRecyclerView;
        }

        public void bindData(DeckWithFlashCards deckWithFlashCards) {
            FlashcardSeeAllListener flashcardSeeAllListener;
            // The category id decides which inner constructor is used; both branches build the
            // same horizontal, non-reversed layout.
            if(deckWithFlashCards.getFlashcardCategory() ==
                    QbankEnums.FlashcardCategoryType.Question.getCategoryTypeId()) {
                // A new layout manager and inner adapter are made on every bind, so a recycled row
                // never keeps the cards of the deck it showed before.
                flashcardRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                // The inner adapter starts with an empty list, so its cards have to arrive some
                // other way.
                FlashcardRecyclerAdapter flashcardRecyclerAdapter = new FlashcardRecyclerAdapter(new ArrayList<>(0), deckWithFlashcardsViewModel, context);
                flashcardRecyclerView.setAdapter(flashcardRecyclerAdapter);
            }
            else {
                flashcardRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                FlashcardRecyclerAdapter flashcardRecyclerAdapter = new FlashcardRecyclerAdapter(new ArrayList<>(0), topFlashcardsCount, deckWithFlashcardsViewModel, context);
                flashcardRecyclerView.setAdapter(flashcardRecyclerAdapter);
            }
            flashcardSeeAllListener = new FlashcardSeeAllListener() {
                 @Override
                 public void seeAll() {
                     // Sends a one-based row number: the first row (adapter position 0) sends 1.
                     // If the holder has no current position, getAdapterPosition gives -1, and 0
                     // is sent.
                     deckWithFlashcardsViewModel.seeAllFlashcardEvent(getAdapterPosition() + 1);
                 }

                 @Override
                 public void deckOperations() {

                 }
             };
            viewDataBinding.setDeckwithflashcard(deckWithFlashCards);
            viewDataBinding.setFlashcardSeeAllListener(flashcardSeeAllListener);
        }
    }

    /**
     * Applies a bound deck list to a RecyclerView whose adapter must already be this class; while
     * no adapter is set, the data is dropped.
     */
    @BindingAdapter({"setCategories"})
    public static void setCategories(RecyclerView recyclerView, List<DeckWithFlashCards> data) {
        ListOfFlashcardsByCategoryAdapter adapter = (ListOfFlashcardsByCategoryAdapter) recyclerView.getAdapter();
        if(adapter != null)
            adapter.setData(data);
    }
}
