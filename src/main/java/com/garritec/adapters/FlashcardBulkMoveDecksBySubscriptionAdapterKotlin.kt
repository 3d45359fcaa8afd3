/*
 * Shows one header row per subscription, with a nested deck list under each header. The header
 * text is the trimmed qbank name, and tapping the header flips the subscription's observable
 * visibility flag. Each row's binding takes the deck list and flags, and gets a fresh
 * FlashcardBulkMoveDeckListAdapter that shares this adapter's ItemClickListener, so deck taps from
 * every subscription reach one listener.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.DecksBySubscription
import com.garritec.databinding.FlashcardBulkMoveDecksBySubscriptionBinding
import com.garritec.ui.filter.ItemClickListener

class FlashcardBulkMoveDecksBySubscriptionAdapterKotlin(
    private val decksBySubscriptionList: List<DecksBySubscription>,
    private val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<FlashcardBulkMoveDecksBySubscriptionAdapterKotlin.DecksBySubscriptionViewHolder>() {

    inner class DecksBySubscriptionViewHolder(
        private val binding: FlashcardBulkMoveDecksBySubscriptionBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindData(decksBySubscription: DecksBySubscription) {
            binding.qbankName.text = decksBySubscription.qbankName?.trim()
            binding.setList(decksBySubscription.deckListUI)
            // The linked-subscription flag is true only when more than one subscription is listed.
            // With a single subscription it is false.
            binding.setIsLinkedSubscription(decksBySubscriptionList.size > 1)
            binding.setIsSubscriptionVisible(decksBySubscription.isSubscriptionVisible)

            // A new nested adapter with an empty list is made on every bind, so deck rows appear
            // only when something calls its setData, such as the app:data binding adapter.
            binding.decksRecyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = FlashcardBulkMoveDeckListAdapter(ArrayList(), itemClickListener)
            }

            // Runs the pending binding expressions now, after the nested adapter is installed. Any
            // binding that pushes the deck list into the RecyclerView's adapter then finds this
            // new adapter.
            binding.executePendingBindings()

            // Toggles whether this subscription's decks are shown
            binding.qbankNameLayout.setOnClickListener {
                decksBySubscription.isSubscriptionVisible.set(!decksBySubscription.isSubscriptionVisible.get())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DecksBySubscriptionViewHolder {
        val binding = FlashcardBulkMoveDecksBySubscriptionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DecksBySubscriptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DecksBySubscriptionViewHolder, position: Int) {
        holder.bindData(decksBySubscriptionList[position])
    }

    override fun getItemCount(): Int {
        return decksBySubscriptionList.size
    }
}
