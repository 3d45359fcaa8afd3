/*
 * Binds a list of lecture level-3 divisions into rows, colouring each by whether it matches the
 * currently playing lecture and timestamp or has been viewed before, and highlighting the current
 * search query in its name. The caller pushes new data and a new query together through
 * submitList, which redraws every row. The playing id and timestamp are read again at each bind,
 * so changes to them show only after rows are rebound. Tapping a row hands its bound division back
 * through the click callback.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.LectureLevel3DivisionKotlin
import com.garritec.databinding.PharmacyLectureNavigationListItemBinding
import com.garritec.extensions.containsIgnoreCase
import com.garritec.extensions.getColorByResId
import com.garritec.extensions.highlightSearchSubstring

/**
 * Kotlin Adapter for handling
 * pharmacy review session - lecture navigation screen
 */
class PharmacyLectureNavigationRecyclerAdapterKotlin(
    private var level3Divisions: List<LectureLevel3DivisionKotlin>,
    private val onLevel3DivisionClick: (LectureLevel3DivisionKotlin) -> Unit,
    var currentPlayingLectureId: Int,
    var currentPlayingTimestamp: Int = 0
) : RecyclerView.Adapter<PharmacyLectureNavigationRecyclerAdapterKotlin.LectureListViewHolder>() {

    /**
     * Null until submitList is first called, and while it is null or blank no highlighting is
     * applied.
     */
    private var searchQuery: String? = null

    inner class LectureListViewHolder(private val binding: PharmacyLectureNavigationListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs from onBindViewHolder each time a recycled row is bound, so every view property,
         * the click listener included, is set again here and none is left over from the row's
         * previous item.
         */
        fun bindData(level3Division: LectureLevel3DivisionKotlin) {
            binding.lectureLevel3Division = level3Division
            val textColorResId =
                binding.root.context.getColorByResId(toTextColorResId(level3Division))
            with(binding) {
                solidCircleTV.setTextColor(textColorResId)
                thirdDivisionTV.setTextColor(textColorResId)
                thirdDivisionPageNoTV.setTextColor(textColorResId)

                // Highlight search string in division name.
                highlightSearch(level3Division.level3DivisionName ?: "")

                // On Click of a lecture list item
                lectureNavigationListItem.setOnClickListener {
                    onLevel3DivisionClick.invoke(level3Division)

                }
            }
        }

        /**
         * The name is only rewritten when the query is non-blank and occurs in it ignoring case:
         * query "cal" on "Calcium" gets highlighted, while "  " or "xyz" leaves the name as is.
         * The result is always parsed as HTML, so markup from the highlighter renders styled and
         * entities in plain names are decoded too.
         */
        private fun highlightSearch(divisionName: String) {
            var updatedDivisionName = divisionName
            searchQuery?.let { query ->
                updatedDivisionName = query.takeIf { it.isNotBlank() && divisionName.containsIgnoreCase(query) }
                    ?.let { updatedDivisionName.highlightSearchSubstring(query) }
                    ?: updatedDivisionName
            }
            binding.highlightedDivisionName = HtmlCompat.fromHtml(
                updatedDivisionName,
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
        }

        /**
         * Reads the adapter's currentPlayingLectureId and currentPlayingTimestamp at bind time, so
         * a division in the playing lecture but at another timestamp falls through to the viewed
         * or unviewed colours.
         */
        private fun toTextColorResId(level3Division : LectureLevel3DivisionKotlin): Int {
           // Blue when both the lecture id and the timestamp match the playing values.
           // Otherwise black if the division was viewed before, else gray.
           return if (level3Division.lectureId != currentPlayingLectureId || level3Division.timestamp != currentPlayingTimestamp) {
                if (level3Division.dateLastViewed != null) R.color.black else R.color.radio_button_gray
            }
            else R.color.text_color_blue
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LectureListViewHolder {
        val binding = PharmacyLectureNavigationListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return LectureListViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LectureListViewHolder, position: Int) {
        holder.bindData(level3Divisions[position])
    }

    override fun getItemCount() = level3Divisions.size

    fun submitList(newList: List<LectureLevel3DivisionKotlin>, searchQuery: String) {
        this.searchQuery = searchQuery
        // Copies the list, so later changes to the caller's list do not alter what the adapter
        // holds.
        this.level3Divisions = newList.toList()
        // Every row is rebound because a new query can change the highlighting of rows whose data
        // is unchanged.
        notifyDataSetChanged()
    }
}
