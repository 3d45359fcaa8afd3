/*
 * Shows a list of color swatches, each bound to a ColorPickerItem. It keeps a single selection by
 * clearing every item's observable flag before setting the tapped one. The row view carries the
 * item's color string as its tag, so the outer listener can read the chosen color from the view it
 * receives.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.databinding.ColorPickerItemBinding

open class ColorPickerAdapter(private var itemsList: List<ColorPickerItem> = listOf(), private val onClickListener: View.OnClickListener?) : RecyclerView.Adapter<ColorPickerAdapter.ColorPickerViewHolder>() {

    override fun getItemCount() = itemsList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorPickerViewHolder {
        val itemBinding = ColorPickerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ColorPickerViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ColorPickerViewHolder, position: Int) {
        val item = itemsList[position]

        holder.binding.item = item
        holder.binding.root.tag = item.colorString

        // The listener is set again on every bind, so a recycled row always refers to the item it
        // currently shows.
        holder.binding.root.setOnClickListener {

            // Clearing all the flags first leaves exactly the tapped item selected, even when it
            // was already selected.
            for (item1 in itemsList) {
                item1.isSelected.set(false)
            }

            item.isSelected.set(true)

            onClickListener?.onClick(holder.binding.root)
        }
    }

    inner class ColorPickerViewHolder(val binding: ColorPickerItemBinding) : RecyclerView.ViewHolder(binding.root)
}
