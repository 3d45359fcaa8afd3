/*
 * Shows deck setting presets in a RecyclerView and lets rows be reordered by dragging a handle.
 * The list can come from the constructor, from setData, or from the "app:settings" binding
 * attribute, and each of these replaces the list that rows are read from by position. Each row is
 * bound from one preset plus state read from the shared view model. Row taps and the delete button
 * report back to that view model. Dragging can start only after setTouchHelper has supplied an
 * ItemTouchHelper.
 */
package com.garritec.recycleradapters

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.DeckAllSettingsKotlin
import com.garritec.databinding.PresetListItemBinding
import com.garritec.extensions.isNetworkAvailable
import com.garritec.listeners.ItemTouchHelperAdapterKotlin
import com.garritec.viewmodel.DeckSettingsViewModel
import java.util.Collections

class PresetRecyclerAdapterKotlin(
    private var deckSettingsList: List<DeckAllSettingsKotlin>,
    private val deckSettingsViewModel: DeckSettingsViewModel
) : RecyclerView.Adapter<PresetRecyclerAdapterKotlin.ViewHolder>(), ItemTouchHelperAdapterKotlin {

    /**
     * Stays null until setTouchHelper is called, and until then pressing the move icon starts no
     * drag.
     */
    private var touchHelper: ItemTouchHelper? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = PresetListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(deckSettingsList[position], holder)
    }

    override fun getItemCount(): Int {
        return deckSettingsList.size
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Nothing is ever moved into or out of row 0, so the first row keeps its place; a drag that
        // starts at or targets it does nothing.
        if (fromPosition != 0 && toPosition != 0) {
            // The list is changed before notifyItemMoved so that the backing order and the shown
            // order match when later binds read by position.
            Collections.swap(deckSettingsList, fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)
        }
    }

    override fun onDisableSwipe(position: Int): Boolean {
        return false
    }

    override fun onDisableMoveTo(position: Int): Boolean {
        return false
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) { }

    override fun onItemDismiss(position: Int) { }

    override fun collapseIfExpanded(position: Int, holder: RecyclerView.ViewHolder?) { }

    fun setTouchHelper(touchHelper: ItemTouchHelper) {
        this.touchHelper = touchHelper
    }

    fun setData(deckSettingsList: List<DeckAllSettingsKotlin>) {
        this.deckSettingsList = deckSettingsList
        // The whole list is redrawn because the new list is not compared with the old one.
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Data binding calls this for app:settings. A null list is shown as empty, and the value
         * is dropped if the RecyclerView's adapter is not of this type.
         */
        @Suppress("unused")
        @JvmStatic
        @BindingAdapter("app:settings")
        fun setData(recyclerView: RecyclerView, deckSettingsList: List<DeckAllSettingsKotlin>?) {
            (recyclerView.adapter as? PresetRecyclerAdapterKotlin)?.setData(
                deckSettingsList ?: emptyList()
            )
        }
    }

    inner class ViewHolder(private val binding: PresetListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindData(deckAllSettings: DeckAllSettingsKotlin, holder: ViewHolder) {
            binding.mainTextValue = deckAllSettings.presetName
            binding.isManageScreen = deckSettingsViewModel.isPresetManagement.get()
            binding.isDefault = deckAllSettings.isDefault
            // A row is marked selected when its study settings id equals the one on the view
            // model's local deck, so more than one row is marked if presets share that id.
            binding.isPresetSelected =
                (deckAllSettings.studySettingsId == deckSettingsViewModel.localDeck.studySettingsId)

            binding.deleteButton.setOnClickListener {
                // The network check runs first, so deletePreset is reached only when a network is
                // available; otherwise the view model is told instead.
                if (!binding.root.context.isNetworkAvailable()) {
                    deckSettingsViewModel.networkUnavailable()
                    return@setOnClickListener
                }
                deckSettingsViewModel.deletePreset(deckAllSettings)
            }
            // The drag starts on the first touch of the handle rather than after a long press.
            // Returning false leaves the touch event unconsumed.
            holder.binding.moveIcon.setOnTouchListener { _, motionEvent ->
                if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
                    touchHelper?.startDrag(holder)
                }
                false
            }
            binding.root.setOnClickListener {
                deckSettingsViewModel.updatePresetName(deckAllSettings)
            }
        }
    }
}
