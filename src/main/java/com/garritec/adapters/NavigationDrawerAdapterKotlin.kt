/*
 * Binds a mutable list of drawer items into RecyclerView rows and lets the caller remove a row by
 * index. Each row shows the item's title. When the layout has the expiry field, the row also shows
 * an expiry line or a not-activated message. Clicks go through the constructor's callback.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.NavDrawerItemKotlin
import com.garritec.extensions.visible
import com.garritec.util.CommonUtils

/**
 * Adapter for the subscription rows in the navigation drawer. A click reports the clicked view,
 * the row's current adapter position and the bound item.
 */
class NavigationDrawerAdapterKotlin(
    private val data: MutableList<NavDrawerItemKotlin>,
    private val onItemClick: (View, Int, Any) -> Unit
) : RecyclerView.Adapter<NavigationDrawerAdapterKotlin.NavigationDrawerAdapterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavigationDrawerAdapterViewHolder {
        // The row is inflated with attachToRoot false because RecyclerView attaches the returned
        // view itself.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.subscription_nav_drawer, parent, false)
        return NavigationDrawerAdapterViewHolder(itemView)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: NavigationDrawerAdapterViewHolder, position: Int) {
        holder.bindData(data[position], position)
    }

    fun delete(position: Int) {
        // The item is removed from the shared list before the notify call, so getItemCount already
        // matches when RecyclerView animates. An index outside 0 until size throws here, before
        // any notify.
        data.removeAt(position)
        notifyItemRemoved(position)
    }

    inner class NavigationDrawerAdapterViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val parentLayout: View = itemView.findViewById(R.id.parentLayout)
        private val subscriptionName: TextView = itemView.findViewById(R.id.subscriptionName)
        /**
         * This is nullable because findViewById returns null when the inflated layout has no such
         * id, and bindData then skips the expiry text.
         */
        private val subscriptionExpiryDate: TextView? = itemView.findViewById(R.id.subscriptionExpiryDate)

        fun bindData(currentItem: NavDrawerItemKotlin, position: Int): Unit = with(parentLayout as View) {
            visible()
            setOnClickListener { view ->
                val currentPosition = adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    onItemClick.invoke(view, currentPosition, currentItem)
                }
            }
            with(subscriptionName) {
                text = currentItem.title
                tag = text.toString()
            }

            subscriptionExpiryDate?.let {
                // Active items show "Exp: " and then either the unlimited-access string or the
                // expiry date. The date is reformatted from a numeric month/day/year 12-hour
                // pattern to an abbreviated-month pattern, with " EDT" appended. Inactive items
                // show only the not-activated string.
                it.text = if (currentItem.isActive) {
                    "Exp: ${if (currentItem.isUnlimitedDuration)
                        itemView.context.getString(R.string.unlimited_access)
                    else {
                        "${CommonUtils.formatDate(currentItem.subscriptionExpiryDate, "MM/dd/yyyy hh:mm:ss a", "MMM dd, yyyy hh:mm a")} EDT"
                    }}"
                } else {
                    itemView.context.getString(R.string.sub_not_activated)
                }
            }
        }
    }
}
