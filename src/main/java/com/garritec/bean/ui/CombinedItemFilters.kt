package com.garritec.bean.ui

/**
 * Wraps a list [filterItems] and its SortByOptions to allow tracking and easy retrieving of filtered item states
 * and sortBy option states.
 */
data class CombinedItemFilters(
    private val filterItems: List<String>,
    val sortByItems: List<SortByOption>,
    var selectedSortByOption: SortByOption = sortByItems.first(),
    var subjectIndex: Int? = null,
    private val itemSelectionMap: MutableMap<String, Boolean> =
        filterItems
            .associateWith { true }
            .toMutableMap()
) {

    // Copies the sort option and selection states; subjectIndex is left unchanged.
    fun updateFilters(itemFilters: CombinedItemFilters) {
        selectedSortByOption = itemFilters.selectedSortByOption
        // Items missing from itemFilters keep their state, and keys unknown here are added.
        itemSelectionMap.putAll(itemFilters.itemSelectionMap)
    }

    // A null or unknown item counts as not selected.
    fun isFilterItemSelected(filterItem: String?): Boolean =
        itemSelectionMap[filterItem] == true

    fun setFilterItemSelected(filterItem: String, selected: Boolean) {
        itemSelectionMap[filterItem] = selected
    }

    /**
     * Checks whether all filter items are selected. The first entry is excluded.
     */
    fun areAllItemsSelected(): Boolean =
        itemSelectionMap.entries.filterIndexed { index, _ ->
            index != 0
        }.all { it.value }

    // Throws IndexOutOfBoundsException unless position is in 0 until getItemCount().
    fun getFilterItemAt(position: Int): String =
        filterItems[position]

    fun getItemCount(): Int =
        filterItems.size

    /**
     * Creates a new instance of [CombinedItemFilters] with the same values.
     */
    fun deepCopy(): CombinedItemFilters =
        copy(itemSelectionMap = itemSelectionMap.toMutableMap())

}
