/*
 * Runs in one of two modes, chosen by whether subscriptionLinks is null. When it is set, each row
 * shows a linked subscription with an expiration date and a switch, and toggles go to
 * subscriptionSelectionListener. Otherwise the rows come from decksBySubscriptionList, and tapping
 * one calls moveDeckListener and logs an event. onCreateViewHolder, onBindViewHolder and
 * getItemCount each repeat the same null test, so the holder class and the bound list always
 * match.
 */
package com.garritec.recycleradapters

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.DecksBySubscription
import com.garritec.bean.SubscriptionLinkKotlin
import com.garritec.databinding.LinkSubscriptionsItemBinding
import com.garritec.databinding.LinkedQbankItemBinding
import com.garritec.extensions.orZero
import com.garritec.ui.activity.ParentActivity
import com.garritec.util.DateTimeUtils
import com.garritec.util.FlashcardUtil

class LinkFlashcardsRecyclerAdapterKotlin(
    private var subscriptionLinks: List<SubscriptionLinkKotlin>? = null,
    private var selectedSubscriptionsToLink: HashMap<Int, Boolean>? = null,
    private var subscriptionSelectionListener: ((Int, Boolean) -> Unit)? = null,
    private var decksBySubscriptionList: List<DecksBySubscription>? = null,
    private var moveDeckListener: ((Int) -> Unit)? = null
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // No view types are used, so in either mode all rows share one holder class.
        return if (subscriptionLinks != null) {
            val linkFlashcardsItemBinding = LinkSubscriptionsItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            SubscriptionItemViewHolder(linkFlashcardsItemBinding)
        } else {
            val linkedQBankItemBinding = LinkedQbankItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            SubscriptionForMoveItemViewHolder(linkedQBankItemBinding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // apply returns its non-null receiver, so the run branch executes only when
        // subscriptionLinks is null. The casts rely on onCreateViewHolder having made the same
        // choice.
        subscriptionLinks?.apply {
            (holder as SubscriptionItemViewHolder).bindData(get(position))
        } ?: run {
            decksBySubscriptionList?.apply {
                (holder as SubscriptionForMoveItemViewHolder).bindData(get(position))
            }
        }
    }

    override fun getItemCount(): Int {
        // If subscriptionLinks is null and decksBySubscriptionList has 3 entries, the count is 3.
        // Otherwise subscriptionLinks' size is used even when decks are also present.
        return subscriptionLinks?.size ?: decksBySubscriptionList?.size.orZero()
    }

    private inner class SubscriptionForMoveItemViewHolder(private val linkedQBankItemBinding: LinkedQbankItemBinding) :
        RecyclerView.ViewHolder(linkedQBankItemBinding.root) {
        fun bindData(subscription: DecksBySubscription) {
            // FlashcardUtil decides from this subscription and the whole list whether to show the
            // date. A null list is passed as empty.
            linkedQBankItemBinding.subscriptionName.text = if (FlashcardUtil.displaySubscriptionExpirationDate(
                    subscription,
                    decksBySubscriptionList ?: run { emptyList() })
            ) {
                Html.fromHtml(
                    linkedQBankItemBinding.root.resources.getString(
                        R.string.subscription_link_title, subscription.qbankName, DateTimeUtils.convertDateFormat(
                            subscription.expirationDate ?: "",
                            "MM/dd/yyyy hh:mm:ss", "MMM dd, yyyy"
                        )
                    ),
                Html.FROM_HTML_MODE_LEGACY)
            } else {
                subscription.qbankName
            }
            with(linkedQBankItemBinding) {
                root.setOnClickListener {
                    // Logging happens only when the row's context is a ParentActivity. Otherwise
                    // the as? cast yields null and the call is skipped.
                    moveDeckListener?.invoke(subscription.subscriptionId)
                    (root.context as? ParentActivity)?.logEvent(
                        "DeckWithTopFlashcardsFragment",
                        "flashcard",
                        "deck_move",
                        null
                    )
                }
            }
        }
    }

    private inner class SubscriptionItemViewHolder(private val linkFlashcardsItemBinding: LinkSubscriptionsItemBinding) :
        RecyclerView.ViewHolder(linkFlashcardsItemBinding.root) {
        fun bindData(subscription: SubscriptionLinkKotlin) {

            // The expiration date in this mode is parsed with the "yyyy-MM-dd'T'HH:mm:ss" pattern
            // and shown as "MMM dd, yyyy" inside HTML-formatted text.
            linkFlashcardsItemBinding.subscriptionName.text = Html.fromHtml(
                linkFlashcardsItemBinding.root.resources.getString(
                    R.string.subscription_link_title,
                    subscription.linkedQbankName,
                    DateTimeUtils.convertDateFormat(
                        subscription.expirationDate ?: "",
                        "yyyy-MM-dd'T'HH:mm:ss",
                        "MMM dd, yyyy"
                    ),
                ), Html.FROM_HTML_MODE_LEGACY
            )

            with(linkFlashcardsItemBinding.touchIdSwitch) {

                // Detaching the listener first stops a recycled row's previous listener from
                // firing when isChecked is set below and reporting a change the user never made.
                setOnCheckedChangeListener(null)

                // A map entry takes precedence. If the map is null or lacks the id,
                // isFlashcardsLinked decides. For example, a map of {12 to false} leaves id 12
                // unchecked even when it is already linked.
                isChecked = selectedSubscriptionsToLink?.run {
                    get(subscription.linkedSubscriptionId)
                } ?: subscription.isFlashcardsLinked

                // Only reports the toggle; the map read above is not written here. A rebound row
                // keeps the toggle only if the listener's owner records it in
                // selectedSubscriptionsToLink.
                setOnCheckedChangeListener { buttonView, isChecked ->
                    subscriptionSelectionListener?.invoke(
                        subscription.linkedSubscriptionId, isChecked
                    )
                }
            }
        }
    }
}
