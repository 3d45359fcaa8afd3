package com.garritec.viewmodel

import com.garritec.util.QbankEnumsKotlin

/**
 * Same behaviour as updateCountByCategorySuccess: loading ends, and only SEE_ALL recounts.
 */
fun DeckWithFlashcardsViewModelKotlin.updateCountByCategoryFailure(event: QbankEnumsKotlin.FlashcardEvent) {
    isLoading.set(false)

    if (event == QbankEnumsKotlin.FlashcardEvent.SEE_ALL){
        getTotalFlashcardCountInSelectedCategory()
    }
}
