/*
 * Lists medical library search results, showing each result's title and a short excerpt of its
 * content with every search synonym highlighted. Updates go through submitList, which diffs the
 * new list against the current one by articleId and content equality before dispatching changes.
 * Each bind strips HTML with Jsoup, cuts the content down to a window around the first synonym hit
 * through extractHighlights, then applies highlightSearchSubstring once per synonym in set order.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.SearchData
import com.garritec.databinding.SearchMedicalLibraryResultsItemBinding
import com.garritec.extensions.highlightSearchSubstring
import kotlin.text.Regex
import kotlin.text.RegexOption
import org.jsoup.Jsoup

class MedicalLibrarySearchListAdapter(
    private var searchDataList: List<SearchData>,
    private val synonyms: Set<String>,
    private val searchItemClickEvent: (SearchData) -> Unit,
) : RecyclerView.Adapter<MedicalLibrarySearchListAdapter.MedicalLibrarySearchListHolder>() {
    // Define the DiffUtil callback in your adapter
    class DiffCallback(
        private val oldList: List<SearchData>,
        private val newList: List<SearchData>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        /**
         * Rows with the same articleId count as the same item, so a changed result keeping its id
         * animates as a change instead of a remove plus insert.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].articleId == newList[newItemPosition].articleId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MedicalLibrarySearchListHolder {
        val view = SearchMedicalLibraryResultsItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MedicalLibrarySearchListHolder(view)
    }

    override fun onBindViewHolder(holder: MedicalLibrarySearchListHolder, position: Int) {
        holder.bindData(searchDataList[position])
    }

    override fun getItemCount(): Int {
        return searchDataList.size
    }

    /**
     * The diff runs on the calling thread against the old list; the field must be swapped before
     * dispatching so the resulting notify calls read sizes and items from the new list.
     */
    fun submitList(filteredList: List<SearchData>) {
        // Use DiffUtil to calculate and apply the updates
        val diffCallback = DiffCallback(this.searchDataList, filteredList)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        this.searchDataList = filteredList
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Tries synonyms in set order and returns the first match with up to 70 characters before and
     * 130 after, wrapped in ellipses. Words of a multi-word synonym become alternatives, so "heart
     * attack" turns into heart|attack and matches either word alone. If no synonym matches, the
     * whole text comes back unchanged, or an empty string for null input.
     */
    fun extractHighlights(articleText: String?): String {
        // Stays empty when there are no synonyms to search for
        var highlights = ""
        synonyms.forEach() {
            val query = it.split(Regex("\\s+")).joinToString("|") { word -> Regex.escape(word) }
            val searchQuery = "(.{0,70}($query).{0,130})"
            val regex = Regex(searchQuery, RegexOption.IGNORE_CASE)
            // Tags are stripped before matching; since the dot does not match line breaks, the
            // excerpt window stops at a newline.
            val matchResult = articleText?.replace("<.*?>".toRegex(), "")?.let { it1 ->
                regex.find(
                    it1
                )
            }
            if (matchResult != null) {
                return "...${matchResult.value}..."
            }
            highlights = articleText ?: ""
        }
        return highlights
    }

    inner class MedicalLibrarySearchListHolder(private val searchResultsMedicalLibraryBinding: SearchMedicalLibraryResultsItemBinding) :
        RecyclerView.ViewHolder(searchResultsMedicalLibraryBinding.root) {
        fun bindData(searchData: SearchData?) {
            // A null searchData leaves isLocked null and yields an empty title and details.
            searchResultsMedicalLibraryBinding.isLocked = searchData?.isLocked
            var title = Jsoup.parse(searchData?.title ?: "")
                .body().text()
            synonyms.forEach() {
                // The highlight color is passed as the decimal string of its ARGB int.
                title = title.highlightSearchSubstring(
                    it,
                    (
                            searchResultsMedicalLibraryBinding.root.context.getColor(R.color.blue_B3D7FE)
                            ).toString()
                )
            }
            searchResultsMedicalLibraryBinding.titleText = title

            var details = Jsoup.parse(searchData?.content ?: "")
                .body().text()

            // Details are plain text at this point, so the 70/130 character window counts only
            // visible characters, and highlighting is applied afterwards to the shortened excerpt.
            details = extractHighlights(details)
            synonyms.forEach() {
                details = details.highlightSearchSubstring(
                    it,
                    (
                            searchResultsMedicalLibraryBinding.root.context.getColor(R.color.blue_B3D7FE)
                            ).toString()
                )
            }
            searchResultsMedicalLibraryBinding.detailsText = details

            // Clicks on a row bound with null data do nothing.
            searchResultsMedicalLibraryBinding.root.setOnClickListener {
                searchData?.let {
                    searchItemClickEvent.invoke(it)
                }
            }
        }
    }
}
