/*
 * Pages through an observable list of notes, inflating one data-bound view per page. Every page
 * shares the same edit-mode flag, so toggling it updates all live pages. The inflated root view is
 * the page key, and isViewFromObject compares views by identity.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableList
import androidx.viewpager.widget.PagerAdapter
import com.garritec.bean.NotesKotlin
import com.garritec.databinding.NotesViewDetailsBinding

class NotesDetailsPagerAdapterKotlin(
    var sortedNotesList: ObservableList<NotesKotlin>,
    private var isEditMode: ObservableBoolean
) : PagerAdapter() {

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = NotesViewDetailsBinding.inflate(LayoutInflater.from(container.context))
        binding.note = sortedNotesList[position]
        binding.isEditMode = isEditMode
        container.addView((binding.root as View))
        // Forces the note and edit-mode values into the views now, before the page is returned,
        // rather than on the next frame.
        binding.executePendingBindings()
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) = container.removeView(view as View)

    override fun getCount(): Int = sortedNotesList.size

    override fun getItemPosition(`object`: Any): Int {
        // The object's index is returned when the list contains it. Otherwise POSITION_NONE makes
        // ViewPager destroy and re-instantiate that page on notifyDataSetChanged.
        return if (sortedNotesList.contains(`object`)) sortedNotesList.indexOf(`object`) else POSITION_NONE
    }
}
