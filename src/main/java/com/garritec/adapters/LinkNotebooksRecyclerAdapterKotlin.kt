/*
 * Lists subscription links, each with a switch for choosing whether to link it, and shows the
 * linked qbank name with a formatted expiration date. The adapter does not record choices itself.
 * The switch reports the subscription id and its new state to subscriptionSelectionListener. On
 * every bind, the switch state is read from the caller's selectedSubscriptionsToLink map, and
 * isNotebookLinked is used when the map has no entry. A choice therefore survives scrolling only
 * if the caller writes it into that map.
 */
package com.garritec.adapters

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.SubscriptionLinkKotlin
import com.garritec.databinding.LinkSubscriptionsItemBinding
import com.garritec.util.CommonUtils

class LinkNotebooksRecyclerAdapterKotlin(
    private val subscriptionLinks: List<SubscriptionLinkKotlin>,
    private val selectedSubscriptionsToLink: MutableMap<Int, Boolean>,
    private val subscriptionSelectionListener: ((Int, Boolean) -> Unit)? = null,
) : RecyclerView.Adapter<LinkNotebooksRecyclerAdapterKotlin.SubscriptionItemViewHolder>() {


    /**
     * The holder is an inner class so that it can read the outer selection map and listener.
     */
    inner class SubscriptionItemViewHolder(private val itemBinding: LinkSubscriptionsItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bindData(
            subscriptionLink: SubscriptionLinkKotlin,
        ) {
            // The raw expiration string is passed with an input pattern and a display pattern for
            // CommonUtils to convert.
            val formattedDate = CommonUtils.formatDate(
                subscriptionLink.expirationDate,
                "yyyy-MM-dd'T'HH:mm:ss",
                "MMM dd, yyyy",
            )

            // The string resource takes the name and the date as format arguments, and the result
            // is parsed as HTML so that markup shows as styled text.
            itemBinding.subscriptionName.text = Html.fromHtml(
                itemView.context.getString(
                    R.string.subscription_link_title,
                    subscriptionLink.linkedQbankName,
                    formattedDate,
                ), Html.FROM_HTML_MODE_LEGACY
            )

            val touchIdSwitch = itemBinding.touchIdSwitch

            // Detach the listener before restoring the checked state so recycling does not fire it
            touchIdSwitch.setOnCheckedChangeListener(null)
            // For example, if the map holds false for id 7 while link 7 has isNotebookLinked true,
            // the switch shows off, because a recorded choice overrides the default.
            touchIdSwitch.isChecked = selectedSubscriptionsToLink.getOrDefault(
                subscriptionLink.linkedSubscriptionId, subscriptionLink.isNotebookLinked
            )
            // The listener is attached only after the state is restored, so it fires only on real
            // toggles.
            touchIdSwitch.setOnCheckedChangeListener { _, isChecked ->
                subscriptionSelectionListener?.invoke(subscriptionLink.linkedSubscriptionId, isChecked)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionItemViewHolder {
        val itemBinding = LinkSubscriptionsItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return SubscriptionItemViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: SubscriptionItemViewHolder, position: Int) {
        holder.bindData(
            subscriptionLinks[position],
        )
    }


    /**
     * The link list is fixed at construction, so the row count never changes within this adapter.
     */
    override fun getItemCount() = subscriptionLinks.size

}
