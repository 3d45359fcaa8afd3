/*
 * Adds a swipe-revealed bookmark button to rows in the medical library dashboard list. The base
 * ItemArticleSwipeHelper asks for each row's underlay buttons, and this subclass adds one. The
 * button's drawable and gray color come from the fragment's resources, and its clicks go to a
 * MedicalLibraryArticleUnderlayClickListener built on the same fragment.
 */
package com.garritec.ui.fragment

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.extensions.getColorByResId
import com.garritec.listeners.ItemArticleSwipeHelper
import com.garritec.recycleradapters.MedicalLibraryMultiLevelAdapter

/**
 * context and recyclerView are asserted non-null, so passing either as null throws before the base
 * helper is built.
 */
class MedicalLibraryArticleSwipeHelper(
    adapter: MedicalLibraryMultiLevelAdapter, private val fragment: MedicalLibraryDashboardFragment,
    context: Context?, recyclerView: RecyclerView?, buttonWidth: Int, isRightSwipeEventsRequired: Boolean
) : ItemArticleSwipeHelper(context!!, recyclerView!!, buttonWidth, adapter, isRightSwipeEventsRequired) {
    /**
     * The view holder is never read, so every swiped row gets the identical bookmark button.
     */
    override fun instantiateUnderlayButton(
        viewHolder: RecyclerView.ViewHolder?,
        underlayButtons: MutableList<UnderlayButton>?
    ) {
        // A null list adds nothing, so no button shows; requireContext throws if the fragment is
        // detached when this runs.
        underlayButtons?.add(
            UnderlayButton(
                ResourcesCompat.getDrawable(fragment.resources, R.drawable.unselected_bookmark, null),
                fragment.requireContext().getColorByResId(R.color.gray_545E7A),
                MedicalLibraryArticleUnderlayClickListener(fragment)
            )
        )
    }
}
