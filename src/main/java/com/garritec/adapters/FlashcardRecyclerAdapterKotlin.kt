/*
 * Lists flashcards for a deck view model. It can cap the list at a top count, and in test mode it
 * can put an "add flashcard" row first. The flashcardList binding adapter trims incoming data to
 * topFlashcardsCount and hands it to setData. setData rebuilds the internal list, placing the
 * blank placeholder Flashcard first in test mode. getItemViewType sends position 0 in test mode to
 * the add-row holder. initializeColorMode must run before holders are created, because colorMode
 * is read in onCreateViewHolder.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.Flashcard
import com.garritec.databinding.AddFlashcardItemBinding
import com.garritec.databinding.FlashcardItemKotlinBinding
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin

class FlashcardRecyclerAdapterKotlin(val deckWithFlashcardsViewModelKotlin: DeckWithFlashcardsViewModelKotlin, val topFlashcardsCount: Int): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter owns this list and clears and refills it in setData. In test mode, index 0 is
     * always a blank Flashcard placeholder.
     */
    private val flashcardList: MutableList<Flashcard> = ArrayList()
    private var colorMode = 0
    private var isTestMode: Boolean = false

    companion object {
        @BindingAdapter("flashcardList")
        @JvmStatic
        fun RecyclerView.setData(data: List<Flashcard>?) {
            // Null data is ignored and leaves the current rows in place. Longer lists are cut to
            // the top count, for example 8 cards with a top count of 5 shows the first 5.
            if(data == null) return
            val adapter = this.adapter as? FlashcardRecyclerAdapterKotlin
            adapter?.let {
                if(data.size > adapter.topFlashcardsCount)
                    it.setData(data.subList(0, adapter.topFlashcardsCount))
                else it.setData(data)
            }
        }
    }

    fun initializeColorMode(colorMode: Int) {
        this.colorMode = colorMode
    }

    /**
     * Passes Int.MAX_VALUE as the cap, so this path never truncates. isTestMode is set only here,
     * so the primary constructor always leaves test mode off.
     */
    constructor(deckWithFlashcardsViewModelKotlin: DeckWithFlashcardsViewModelKotlin) : this(deckWithFlashcardsViewModelKotlin, Int.MAX_VALUE) {
        this.isTestMode = deckWithFlashcardsViewModelKotlin.isTestMode.get()
        // In test mode the first item is a placeholder for the "add flashcard" row
        if (isTestMode)
            flashcardList.add(0, Flashcard())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 0 is used only for the test-mode placeholder at position 0, and every other
        // row uses type 1.
        return if(viewType == 0) {
            val binding: AddFlashcardItemBinding = AddFlashcardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AddFlashcardViewHolderKotlin(binding)
        } else {
            val binding: FlashcardItemKotlinBinding = FlashcardItemKotlinBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // colorMode and the user-deck flag are read when the holder is created, so later
            // changes reach only newly created holders.
            return FlashcardViewHolderKotlin(binding, colorMode, deckWithFlashcardsViewModelKotlin.isUserDeckSelected.get())
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is AddFlashcardViewHolderKotlin)
            holder.bindData(flashcardList[position], deckWithFlashcardsViewModelKotlin)
        else if (holder is FlashcardViewHolderKotlin)
            holder.bindData(flashcardList[position], topFlashcardsCount, deckWithFlashcardsViewModelKotlin)
    }

    override fun getItemCount(): Int {
        return flashcardList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Must agree with setData, which puts the placeholder at index 0 only when isTestMode is
        // true.
        return if (isTestMode && position == 0) 0 else 1
    }

    /**
     * Copies the given cards into the owned list rather than keeping the caller's list. In test
     * mode the total is one more than the input, for example 4 cards give 5 rows.
     */
    fun setData(flashcardList: List<Flashcard>) {
        this.flashcardList.clear()
        if(isTestMode) {
            this.flashcardList.add(Flashcard())
        }
        this.flashcardList.addAll(flashcardList)
        notifyDataSetChanged()
    }
}
