package com.garritec.ui.fragment

/**
 * Actions of the web view's text-selection menu, carried out by the screen that shows the content.
 */
interface WebviewHighlightInterface {
    fun addHighlight()

    fun addHighlight(highlightType: Int)

    fun removeHighlight()

    fun addStrikeThrough()

    fun getSelectedTextAndAddToFlashCard(addToExistingFlashcard: Boolean, addToNotebook: Boolean)
}
