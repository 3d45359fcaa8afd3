package com.garritec.extensions

import com.google.android.material.tabs.TabLayout
import com.garritec.bean.Section
import com.garritec.util.QbankEnumsKotlin

/**
 * Extension function for [TabLayout] to register a callback for selected, unselected and reselected tabs.
 *
 * @param onTabSelected The Lambda that is called when a tab is selected.
 * @param onTabUnselected The Lambda that is called when a tab is unselected.
 * @param onTabReselected The Lambda that is called when a tab is reselected.
 * @return The listener that is added to the [TabLayout].
 */
fun TabLayout.registerTabSelectionCallback(
    onTabSelected: ((TabLayout.Tab) -> Unit)? = null,
    onTabUnselected: ((TabLayout.Tab) -> Unit)? = null,
    onTabReselected: ((TabLayout.Tab) -> Unit)? = null
): TabLayout.OnTabSelectedListener {
    val listener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            onTabSelected?.invoke(tab)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            onTabUnselected?.invoke(tab)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
            onTabReselected?.invoke(tab)
        }
    }
    addOnTabSelectedListener(listener)
    // The listener is returned so the caller can later pass it to removeOnTabSelectedListener.
    // Empty lambdas would not work for that.
    return listener
}

/**
 * Extension function for [TabLayout] to build tabs with the specified labels.
 *
 * @param labels The labels to be used for the tabs.
 * @param defaultTabPosition The default position of the tab [Int] to be selected. Default refers to index [0].
 */
fun TabLayout.buildTabs(labels: Array<String>?, defaultTabPosition: Int = 0) {
    // Existing tabs are kept, so a second call appends. If defaultTabPosition matches no index, no
    // tab is added as selected and the fallback below picks one.
    labels?.forEachIndexed { index, label ->
        addCustomTab(label, index == defaultTabPosition)
    }

    // -1 means no tab is selected. With null or empty labels and no prior tabs, getTabAt(0) is
    // null and nothing happens.
    if (selectedTabPosition == -1) {
        getTabAt(0)?.select()
    }
}

/**
 * Extension function for [TabLayout] to build tabs with the specified labels.
 *
 * @param labels The labels to be used for the tabs.
 * @param defaultTabPosition The default position of the tab [Int] to be selected. Default refers to index [0].
 */
fun TabLayout.buildTabs(labels: List<String>?, defaultTabPosition: Int = 0) {
    labels?.forEachIndexed { index, label ->
        addCustomTab(label, index == defaultTabPosition)
    }

    if (selectedTabPosition == -1) {
        getTabAt(0)?.select()
    }
}

/**
 * Extension function for [TabLayout] to build tabs with the specified section list.
 *
 * @param sectionList The list of sections to be used for the tabs.
 * @param selectedSectionId The id of the section to be selected.
 */
fun TabLayout.buildSectionTabsById(sectionList: List<Section>, selectedSectionId: Int) {
    // An empty list leaves the current tabs in place rather than clearing them.
    if (sectionList.isNotEmpty()) {
        removeAllTabs()

        // The tag holds the section id so a selection callback can map a tab back to its section.
        // A null name gives an empty label.
        sectionList.forEach { section ->
            addCustomTab(
                label = section.name ?: "",
                isSelected = selectedSectionId == section.id,
                tagLabel = section.id
            )
        }

        // This covers a selectedSectionId that matches no section by falling back to the first
        // tab.
        if (selectedTabPosition == -1) {
            getTabAt(0)?.select()
        }
    }
}

/**
 * Extension function for [TabLayout] to build a reset tabs with the specified reset options.
 *
 * @param resetList The list of reset options to be used for the tabs.
 * @param selectedResetOption The selected reset option.
 * @param qBankId The id of the question bank.
 */
fun TabLayout.buildResetTabs(
    resetList: List<QbankEnumsKotlin.ResetOptions>,
    selectedResetOption: QbankEnumsKotlin.ResetOptions?,
    qBankId: Int
) {
    if (resetList.isNotEmpty()) {
        removeAllTabs()

        resetList.forEach { resetOption ->
            addCustomTab(
                label = resources.getString(resetOption.getDescription(qBankId)),
                isSelected = selectedResetOption?.id == resetOption.id,
                tagLabel = resetOption.id
            )
        }

        if (selectedTabPosition == -1) {
            getTabAt(0)?.select()
        }
    }
}

/**
 * Extension function for [TabLayout] to add a custom tab with the specified label.
 * @param label The label to be used for the tab.
 * @param isSelected Whether the tab should be selected.
 * @param tagLabel The tag to be used for the tab.
 */
private fun TabLayout.addCustomTab(label: String, isSelected: Boolean = false, tagLabel: Any = label) {
    newTab().apply {
        text = label
        // tagLabel defaults to the label, so tabs from buildTabs carry their own text as the tag.
        tag = tagLabel
        // Text and tag are set before addTab because adding with isSelected true fires
        // onTabSelected right away.
        addTab(this, isSelected)
    }
}
