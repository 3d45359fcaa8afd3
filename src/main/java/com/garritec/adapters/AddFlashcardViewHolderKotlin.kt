/*
 * Binds one flashcard row whose click listener adds that card through the deck view model. The
 * row's layout must declare the flashcard and clickListener variables that setVariable targets by
 * BR id.
 */
package com.garritec.adapters

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.garritec.BR
import com.garritec.bean.Flashcard
import com.garritec.listeners.ViewFlashcardClickListener
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin

class AddFlashcardViewHolderKotlin(private val viewDataBinding: ViewDataBinding) :
    RecyclerView.ViewHolder(viewDataBinding.root) {
    fun bindData(
        flashcard: Flashcard,
        deckWithFlashcardsViewModelKotlin: DeckWithFlashcardsViewModelKotlin
    ) {
        val clickListener: ViewFlashcardClickListener = object : ViewFlashcardClickListener {
            override fun addNewFlashcard(flashcard: Flashcard) {
                deckWithFlashcardsViewModelKotlin.dismissSnackBar()
                deckWithFlashcardsViewModelKotlin.addFlashcardEventClicked(flashcard)
            }

            override fun viewFlashcard(flashcard: Flashcard) {
                //Should be blank
            }
        }
        viewDataBinding.setVariable(BR.flashcard, flashcard)
        viewDataBinding.setVariable(BR.clickListener, clickListener)
        // Bindings are applied at once, so a recycled row does not briefly show the previous card.
        viewDataBinding.executePendingBindings()
    }

}
