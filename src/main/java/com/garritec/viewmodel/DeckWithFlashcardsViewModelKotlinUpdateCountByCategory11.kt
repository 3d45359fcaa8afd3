/*
 * Ends loading after category counts update; only a SEE_ALL event also refreshes the selected
 * category's total.
 */
package com.garritec.viewmodel

import com.garritec.util.QbankEnumsKotlin

fun DeckWithFlashcardsViewModelKotlin.updateCountByCategorySuccess(event: QbankEnumsKotlin.FlashcardEvent) {
    isLoading.set(false)

    if (event == QbankEnumsKotlin.FlashcardEvent.SEE_ALL){
        getTotalFlashcardCountInSelectedCategory()
    }
}
