/*
 * Feeds a RecyclerView with one header row followed by one row per WhatsNewItem, so adapter
 * position 0 is always the header and position n maps to items[n - 1]. getItemViewType picks the
 * row layout: on tablets data rows alternate between a left and a right layout, and on phones
 * every data row uses the single-column layout. onCreateViewHolder inflates the matching binding,
 * and onBindViewHolder hands the shifted item to that holder. Each holder shows or hides its image
 * and description by null checks, loads the image with Glide and renders text as HTML with
 * tappable links.
 */
package com.garritec.adapters

import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garritec.bean.WhatsNewItem
import com.garritec.databinding.ItemWhatsNewHeaderBinding
import com.garritec.databinding.ItemWhatsNewMobileBinding
import com.garritec.databinding.ItemWhatsNewTabletLeftBinding
import com.garritec.databinding.ItemWhatsNewTabletRightBinding
import com.garritec.extensions.gone
import com.garritec.extensions.visible

class TileAdapter(
    private val items: List<WhatsNewItem>,
    private val isTablet: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * The header uses -1 so it can never collide with the 0, 1 and 2 used for data rows.
         */
        private const val VIEW_TYPE_HEADER = -1
        private const val VIEW_TYPE_LEFT = 0
        private const val VIEW_TYPE_RIGHT = 1
        private const val VIEW_TYPE_MOBILE = 2
    }

    //HEADER LAYOUT = -1 Position
    //for 1st column of New contents section = 0 Position
    //for 2nd column of New contents section = 1 Position
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            VIEW_TYPE_HEADER
        } else {
            if (isTablet) {
                // The header is removed from the count before choosing a column: position 1 gives
                // (0) % 2 == 0, so LEFT; position 2 gives RIGHT; position 3 gives LEFT again, so
                // items[0], items[2], ... sit on the left.
                if ((position - 1) % 2 == 0) VIEW_TYPE_LEFT else VIEW_TYPE_RIGHT
            } else {
                VIEW_TYPE_MOBILE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The else branch covers VIEW_TYPE_MOBILE and any other value, so an unknown type falls
        // back to the phone layout.
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val binding = ItemWhatsNewHeaderBinding.inflate(inflater, parent, false)
                HeaderViewHolder(binding)
            }
            VIEW_TYPE_LEFT -> {
                val binding = ItemWhatsNewTabletLeftBinding.inflate(inflater, parent, false)
                LeftViewHolder(binding)
            }
            VIEW_TYPE_RIGHT -> {
                val binding = ItemWhatsNewTabletRightBinding.inflate(inflater, parent, false)
                RightViewHolder(binding)
            }
            else -> {
                val binding = ItemWhatsNewMobileBinding.inflate(inflater, parent, false)
                MobileViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Skip binding for the header row
        if (position == 0) return

        // Map to the correct data item
        val item = items[position - 1]

        // Only data holders have bind, and the header has already returned above, so no branch is
        // needed for HeaderViewHolder.
        when (holder) {
            is LeftViewHolder -> holder.bind(item)
            is RightViewHolder -> holder.bind(item)
            is MobileViewHolder -> holder.bind(item)
        }
    }

    /**
     * The extra one is the header row, so an empty items list still shows the header alone.
     */
    override fun getItemCount(): Int = items.size + 1

    // ViewHolder for the Header
    inner class HeaderViewHolder(val binding: ItemWhatsNewHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    // ViewHolder for the left position of New contents section
    inner class LeftViewHolder(val binding: ItemWhatsNewTabletLeftBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Holders are recycled, so each section is explicitly made visible or gone on every bind;
         * otherwise a row could keep the visibility left by the item it showed before.
         */
        fun bind(item: WhatsNewItem) {

            // Image
            if (item.imageUrl != null) {
                binding.itemDescriptionImageLayout.visible()
                // Glide loads asynchronously into itemDescriptionImage, and the layout is made
                // visible first so the loaded image has a place to appear.
                val imageLoaded = Glide
                    .with(itemView.context)
                    .load(item.imageUrl)
                    .into(binding.itemDescriptionImage)

                // Hide the image layout if no target was returned
                if (imageLoaded == null) {
                    binding.itemDescriptionImageLayout.gone()
                }
            } else {
                //Hide the image layout as imageUrl doesn't exist
                binding.itemDescriptionImageLayout.gone()
            }

            // Description
            if (item.description != null) {
                binding.itemDescriptionText.visible()
                binding.itemDescriptionText.text =
                    Html.fromHtml(item.description, Html.FROM_HTML_MODE_COMPACT)
                // LinkMovementMethod lets anchor spans produced by Html.fromHtml respond to taps
                // instead of rendering as plain styled text.
                binding.itemDescriptionText.movementMethod = LinkMovementMethod.getInstance()
            } else {
                binding.itemDescriptionText.gone()
            }

            // Title
            binding.itemTitle.text = Html.fromHtml(item.title, Html.FROM_HTML_MODE_COMPACT)
            binding.itemTitle.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    // ViewHolder for the right position of New contents section
    inner class RightViewHolder(val binding: ItemWhatsNewTabletRightBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Same show/hide and HTML rules as LeftViewHolder, applied to the right-column tablet
         * binding.
         */
        fun bind(item: WhatsNewItem) {

            // Image
            if (item.imageUrl != null) {
                binding.itemDescriptionImageLayout.visible()
                val imageLoaded = Glide
                    .with(itemView.context)
                    .load(item.imageUrl)
                    .into(binding.itemDescriptionImage)

                // Hide the image layout if no target was returned
                if (imageLoaded == null) {
                    binding.itemDescriptionImageLayout.gone()
                }
            } else {
                //Hide the image layout as imageUrl doesn't exist
                binding.itemDescriptionImageLayout.gone()
            }

            // Description
            if (item.description != null) {
                binding.itemDescriptionText.visible()
                binding.itemDescriptionText.text =
                    Html.fromHtml(item.description, Html.FROM_HTML_MODE_COMPACT)
                binding.itemDescriptionText.movementMethod = LinkMovementMethod.getInstance()
            } else {
                binding.itemDescriptionText.gone()
            }

            // Title
            binding.itemTitle.text = Html.fromHtml(item.title, Html.FROM_HTML_MODE_COMPACT)
            binding.itemTitle.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    //MobileViewHolder to display single column
    inner class MobileViewHolder(val binding: ItemWhatsNewMobileBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Same rules as the tablet holders, except the image's visibility is controlled through
         * cardView rather than an image layout.
         */
        fun bind(item: WhatsNewItem) {

            //Image
            if (item.imageUrl != null) {
                binding.cardView.visible()
                val imageLoaded = Glide
                    .with(itemView.context)
                    .load(item.imageUrl)
                    .into(binding.itemDescriptionImage)

                //Hide the cardView if no target was returned
                if (imageLoaded == null) {
                    binding.cardView.gone()
                }
            } else {
                //Hide the cardView as imageUrl doesn't exist
                binding.cardView.gone()
            }

            //Description
            if (item.description != null) {
                binding.itemDescriptionText.visible()
                binding.itemDescriptionText.text =
                    Html.fromHtml(item.description, Html.FROM_HTML_MODE_COMPACT)
                binding.itemDescriptionText.movementMethod = LinkMovementMethod.getInstance()
            } else {
                binding.itemDescriptionText.gone()
            }

            //Title
            binding.itemTitle.text = Html.fromHtml(item.title, Html.FROM_HTML_MODE_COMPACT)
            binding.itemTitle.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
