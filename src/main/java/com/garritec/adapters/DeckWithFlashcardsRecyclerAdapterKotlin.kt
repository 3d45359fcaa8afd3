/*
 * Shows one row per deck with its flashcards, and each row holds a nested flashcard adapter. New
 * lists arrive through the data-binding attribute, which calls setData and redraws the whole list.
 * Each row reads its selection state from the view model and sends checkbox clicks, see-all and
 * deck-operation events back to it. Deck operations open a bottom sheet whose move, merge and
 * delete buttons mark the deck checked, refresh that row and close the sheet held in
 * flashcardOptionsBottomSheetDialog.
 */
package com.garritec.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.bean.DeckWithFlashCards
import com.garritec.bean.DecksBySubscription
import com.garritec.databinding.DeckFlashcardListItemKotlinBinding
import com.garritec.databinding.DeckOperationsBinding
import com.garritec.extensions.orZero
import com.garritec.listeners.FlashcardSeeAllListener
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin

class DeckWithFlashcardsRecyclerAdapterKotlin(
    var deckWithFlashCardsList: List<DeckWithFlashCards>,
    val deckWithFlashcardsViewModelKotlin: DeckWithFlashcardsViewModelKotlin,
    val topFlashcardsCount: Int,
    val subscriptionId: Int,
) : RecyclerView.Adapter<DeckWithFlashcardsRecyclerAdapterKotlin.DeckWithFlashcardsViewHolder>() {

    inner class DeckWithFlashcardsViewHolder(val binding: DeckFlashcardListItemKotlinBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // The nested adapter is built once per view holder, so recycled rows reuse it across
            // binds instead of making a new one each time.
            binding.flashcardRecyclerView.adapter =
                FlashcardRecyclerAdapterKotlin(
                    deckWithFlashcardsViewModelKotlin,
                    topFlashcardsCount
                )
        }

        fun bindData(deckWithFlashCards: DeckWithFlashCards) {
            binding.apply {
                deckfc = deckWithFlashCards
                flashcardSeeAllListener = object : FlashcardSeeAllListener {
                    override fun seeAll() {
                        // Nothing happens when either the deck or its deckId is null.
                        deckWithFlashCards.deck.get()?.deckId?.get()?.let { deckId ->
                            deckWithFlashcardsViewModelKotlin.seeAllEventClicked(deckId)
                        }
                    }

                    override fun deckOperations() {
                        // The position is read when the click happens, not when the row is bound,
                        // so it follows the row if items shift in between.
                        setBottomSheetOptions(
                            binding.root.context,
                            bindingAdapterPosition,
                            deckWithFlashCards
                        )
                    }
                }

                isUserDeckSelected = deckWithFlashcardsViewModelKotlin.isUserDeckSelected.get()
                showMoveMergeUI = deckWithFlashcardsViewModelKotlin.showMoveMergeUI
                // A missing deck or deckId falls back to 0 through orZero, so the lookup then asks
                // about deck id 0.
                isDeckChecked = deckWithFlashcardsViewModelKotlin.isDeckChecked(
                    deckWithFlashCards.deck.get()?.deckId?.get().orZero(),
                    subscriptionId
                )
                // Applies the variables at once, so a recycled row does not briefly show the
                // previous deck's state.
                executePendingBindings()

                // The listener is set on every bind so it captures the current deck. The checkbox
                // state after the click decides whether the deck is added or removed.
                deckCheckbox.setOnClickListener { view ->
                    if ((view as? CheckBox)?.isChecked == true) {
                        deckWithFlashcardsViewModelKotlin.addCheckedDeck(
                            subscriptionId,
                            deckWithFlashCards
                        )
                    } else {
                        deckWithFlashcardsViewModelKotlin.removeUncheckedDeck(
                            subscriptionId,
                            deckWithFlashCards
                        )
                    }
                }
            }
        }
    }

    /**
     * Only the most recent sheet is kept, because each setBottomSheetOptions call overwrites it.
     * onClickMoveMergeDeleteInBottomSheet dismisses the sheet through this field.
     */
    private var flashcardOptionsBottomSheetDialog: BottomSheetDialog? = null
    internal fun setBottomSheetOptions(
        context: Context,
        adapterPosition: Int,
        deckWithFlashCards: DeckWithFlashCards,
    ) {

        deckWithFlashcardsViewModelKotlin.dismissSnackBarAndStopThreadEvent.value = false
        val dialog = BottomSheetDialog(context)
        val view = DeckOperationsBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(view.root)

        // So we can apply MaxHeight for Bottom Sheet Dialog
        dialog.setOnShowListener { dialogInterface ->
            (dialogInterface as? BottomSheetDialog)?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                ?.also {
                    val behaviour = BottomSheetBehavior.from(it)
                    // A peek height equal to the full screen height, together with STATE_EXPANDED,
                    // opens the sheet fully instead of at a collapsed height.
                    behaviour.peekHeight = Resources.getSystem().displayMetrics.heightPixels
                    behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                }
        }

        view.apply {
            deck = deckWithFlashCards.deck.get()
            decksBySubscriptionsList =
                deckWithFlashcardsViewModelKotlin.decksBySubscriptionsList as ObservableList<DecksBySubscription>
            // The count is this adapter's list size, so a list of 3 decks passes 3.
            deckCountOfCurrentSubscription = deckWithFlashCardsList.size
        }

        view.editFlashcard.setOnClickListener {
            // Edit closes the local dialog directly, while the other buttons close the sheet
            // through the stored field.
            deckWithFlashcardsViewModelKotlin.updateDeckEvent(deckWithFlashCards)
            dialog.dismiss()
        }

        // Delete, merge and move all run the same handler, which only marks the deck as checked.
        // It does not tell the three buttons apart.
        view.deleteDecks.setOnClickListener {
            onClickMoveMergeDeleteInBottomSheet(
                deckWithFlashCards = deckWithFlashCards,
                adapterPosition = adapterPosition
            )
        }

        view.mergeFlashcard.setOnClickListener {
            onClickMoveMergeDeleteInBottomSheet(
                deckWithFlashCards = deckWithFlashCards,
                adapterPosition = adapterPosition
            )
        }

        view.moveToFlashcard.setOnClickListener {
            onClickMoveMergeDeleteInBottomSheet(
                deckWithFlashCards = deckWithFlashCards,
                adapterPosition = adapterPosition
            )
        }

        dialog.show()
        // The sheet is stored only after show, so its buttons cannot be clicked before the field
        // points at it.
        flashcardOptionsBottomSheetDialog = dialog

    }

    private fun onClickMoveMergeDeleteInBottomSheet(
        deckWithFlashCards: DeckWithFlashCards,
        adapterPosition: Int,
    ) {
        deckWithFlashcardsViewModelKotlin.addCheckedDeck(
            subscriptionId,
            deckWithFlashCards
        )
        // Rebinding this row makes isDeckChecked read the view model again, so the checkbox shows
        // the deck as checked.
        notifyItemChanged(adapterPosition)
        flashcardOptionsBottomSheetDialog?.dismiss()
    }

    companion object {
        @JvmStatic
        @BindingAdapter("app:deckWithFlashCards")
        fun setDeckWithFlashCards(recyclerView: RecyclerView, data: List<DeckWithFlashCards>) {
            // If the RecyclerView has no adapter yet, or one of another type, the data is ignored.
            // The adapter must be attached before binding pushes a list.
            recyclerView.adapter.apply {
                if (this is DeckWithFlashcardsRecyclerAdapterKotlin) {
                    setData(data)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ) = DeckWithFlashcardsViewHolder(
        DeckFlashcardListItemKotlinBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
    )

    override fun getItemCount() = deckWithFlashCardsList.size


    @SuppressLint("NotifyDataSetChanged")
    fun setData(deckWithFlashCards: List<DeckWithFlashCards>) {
        // The reference is replaced and the list is not copied, and every row is redrawn because
        // no diff is computed.
        deckWithFlashCardsList = deckWithFlashCards
        notifyDataSetChanged()
    }

    /**
     * Each position indexes the list stored by setData or given to the constructor.
     */
    override fun onBindViewHolder(holder: DeckWithFlashcardsViewHolder, position: Int) =
        holder.bindData(deckWithFlashCardsList[position])


}
