/*
 * Shows one row per subscription, each with a title header and a nested list of decks. Data
 * arrives through the decksBySubscriptionsList binding adapter, which calls setData to swap the
 * whole list and redraw every row. Each bind fills the row's binding fields and creates a fresh
 * nested adapter. In study mode the nested list is a StudyDashboardListAdapterKotlin over the
 * subscription's deckListUI; otherwise it is a DeckWithFlashcardsRecyclerAdapterKotlin that starts
 * empty. Tapping a header flips that subscription's isSubscriptionVisible flag.
 */
package com.garritec.adapters

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.DecksBySubscription
import com.garritec.databinding.DecksBySubscriptionKotlinBinding
import com.garritec.util.DateTimeUtils
import com.garritec.util.FlashcardUtil
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.StudyDashboardViewModel

class DecksBySubscriptionRecyclerAdapterKotlin(
    var decksBySubscriptionList: List<DecksBySubscription>,
    val deckWithFlashcardsViewModelKotlin: DeckWithFlashcardsViewModelKotlin,
    val topFlashcardsCount: Int = 0,
    val isStudyFlashcard: Boolean = false,
    val deviceType: QbankEnumsKotlin.DeviceType? = null,
    val studyDashboardViewModel: StudyDashboardViewModel? = null
) : RecyclerView.Adapter<DecksBySubscriptionRecyclerAdapterKotlin.DecksBySubscriptionViewHolder>() {

    companion object {
        /**
         * Data binding calls this when the bound list changes. If the RecyclerView holds no
         * adapter of this class, the safe cast yields null and the data is dropped.
         */
        @BindingAdapter("app:decksBySubscriptionsList")
        @JvmStatic
        fun setDecksBySubscriptionsList(recyclerView: RecyclerView, data: List<DecksBySubscription>) {
            val adapter = recyclerView.adapter as? DecksBySubscriptionRecyclerAdapterKotlin
            adapter?.apply {
                setData(data)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DecksBySubscriptionViewHolder {
        val binding = DecksBySubscriptionKotlinBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DecksBySubscriptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DecksBySubscriptionViewHolder, position: Int) {
        holder.bindData(decksBySubscriptionList[position])
    }

    override fun getItemCount(): Int {
        return decksBySubscriptionList.size
    }

    /**
     * Stores the given list reference and redraws all rows, since no per-item difference is
     * computed.
     */
    fun setData(decksBySubscriptions: List<DecksBySubscription>) {
        this.decksBySubscriptionList = decksBySubscriptions
        notifyDataSetChanged()
    }

    inner class DecksBySubscriptionViewHolder(
        val binding: DecksBySubscriptionKotlinBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindData(decksBySubscription: DecksBySubscription) {
            // The title comes from the first matching case: a state name wins, then a title with
            // the formatted expiration date when FlashcardUtil says to show it, then the trimmed
            // qbank name.
            when {
                decksBySubscription.stateName != null -> {
                    binding.qbankName.text = decksBySubscription.stateName
                }
                FlashcardUtil.displaySubscriptionExpirationDate(decksBySubscription, decksBySubscriptionList) -> {
                    // The string resource is formatted with the qbank name and with the date
                    // converted from the MM/dd/yyyy hh:mm:ss pattern to MMM dd, yyyy. The result
                    // is then parsed as HTML so that markup in it renders.
                    binding.qbankName.text = Html.fromHtml(binding.root.context.getString(
                        R.string.subscription_title,
                        decksBySubscription.qbankName,
                        DateTimeUtils.convertDateFormat(decksBySubscription.expirationDate ?: "",
                            "MM/dd/yyyy hh:mm:ss", "MMM dd, yyyy")), Html.FROM_HTML_MODE_LEGACY)
                }
                !decksBySubscription.qbankName.isNullOrEmpty() -> {
                    binding.qbankName.text = decksBySubscription.qbankName?.trim()
                }
            }

            binding.studyDeckList = decksBySubscription.deckListUI
            binding.list = decksBySubscription.deckWithFlashcardsList
            // Linked means the adapter holds two or more subscriptions, so a single subscription
            // is never shown as linked.
            binding.isLinkedSubscription = decksBySubscriptionList.size > 1
            binding.isSubscriptionVisible = decksBySubscription.isSubscriptionVisible
            binding.isStudyFlashcard = isStudyFlashcard
            // State-based mode applies only to the MPJE qbank, and only while no user deck is
            // selected.
            binding.isStateBasedFlashcards =
                deckWithFlashcardsViewModelKotlin.qbankId == QbankEnumsKotlin.QbankId.MPJE.qbankId && !(deckWithFlashcardsViewModelKotlin.isUserDeckSelected.get())

            // A new nested adapter is built on every bind for the current subscription. When no
            // StudyDashboardViewModel was passed, the study list gets no adapter here.
            if (isStudyFlashcard) {
                if (studyDashboardViewModel != null) {
                    binding.studyDecksRecyclerView.layoutManager = LinearLayoutManager(binding.root.context)
                    binding.studyDecksRecyclerView.adapter =
                        StudyDashboardListAdapterKotlin(decksBySubscription.deckListUI, deviceType, studyDashboardViewModel, deckWithFlashcardsViewModelKotlin, decksBySubscription.subscriptionId, false)
                }
            } else {
                binding.decksRecyclerView.layoutManager = LinearLayoutManager(binding.root.context)
                binding.decksRecyclerView.adapter =
                    DeckWithFlashcardsRecyclerAdapterKotlin(ArrayList(), deckWithFlashcardsViewModelKotlin, topFlashcardsCount, decksBySubscription.subscriptionId)
            }

            binding.qbankNameLayout.setOnClickListener {
                decksBySubscription.isSubscriptionVisible.set(!decksBySubscription.isSubscriptionVisible.get())
            }
        }
    }
}
