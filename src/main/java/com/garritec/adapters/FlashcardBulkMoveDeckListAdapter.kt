/*
 * Lists decks as tappable rows, each with a coloured initial badge and the deck name. Data arrives
 * through setData, either called directly or through the app:data binding adapter, which looks up
 * this adapter on the RecyclerView. A deck whose id is 0 gets a hidden row. A tap reports the
 * row's view and position to the shared ItemClickListener; the view's tag carries the deck and
 * subscription ids.
 */
package com.garritec.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.Deck
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.extensions.gone
import com.garritec.ui.filter.ItemClickListener

class FlashcardBulkMoveDeckListAdapter(
    private var deckList: List<Deck>,
    private val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<FlashcardBulkMoveDeckListAdapter.ViewHolder>() {

    companion object {
        /**
         * Does nothing unless the RecyclerView already holds this adapter type; a null list
         * becomes an empty one, which clears the rows.
         */
        @BindingAdapter("app:data")
        @JvmStatic
        fun setData(recyclerView: RecyclerView, data: List<Deck>?) {
            (recyclerView.adapter as? FlashcardBulkMoveDeckListAdapter)?.setData(data ?: emptyList())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.flashcard_bulk_decklist_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(deckList[position], position)
    }

    override fun getItemCount(): Int {
        return deckList.size
    }

    fun setData(deckList: List<Deck>) {
        this.deckList = deckList
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val deckContainer: LinearLayout = itemView.findViewById(R.id.master)
        private val deckNameInitial: CustomTextView = itemView.findViewById(R.id.deck_name_initial)
        private val deckNameTextView: TextView = itemView.findViewById(R.id.deck_text)

        fun bindData(deck: Deck, position: Int) {
            val id = deck.deckId.get()
            val name = deck.deckName.get()

            // An id of 0 means the row is hidden. Since rows are recycled, the VISIBLE set below
            // is needed to undo an earlier hide.
            if (id != 0) {
                deckContainer.visibility = View.VISIBLE
                // With no colour string, the tint falls back to 0, a fully transparent colour int.
                // Color.parseColor throws on text it cannot parse.
                deckNameInitial.backgroundTintList = ColorStateList.valueOf(
                    deck.deckColor.get()?.let { Color.parseColor(it) } ?: 0
                )

                if (!name.isNullOrEmpty()) {
                    // The badge shows the first character in upper case, for example "biology"
                    // gives "B". The empty branch below blanks both texts, so a recycled row keeps
                    // no old name.
                    deckNameInitial.text = name.substring(0, 1).uppercase()
                    deckNameTextView.text = name
                } else {
                    deckNameInitial.text = ""
                    deckNameTextView.text = ""
                }

                // The tag joins the deck id and subscription id with an underscore, for example
                // deck 12 in subscription 3 gives "12_3". A click handler can read it back from
                // the view it receives.
                deckContainer.tag = "${deck.deckId.get()}_${deck.subscriptionId}"
                // The position is captured when the row is bound and passed as-is to the listener.
                deckContainer.setOnClickListener { view ->
                    itemClickListener.onClick(view, position)
                }
            } else {
                deckContainer.gone()
            }
        }
    }
}
