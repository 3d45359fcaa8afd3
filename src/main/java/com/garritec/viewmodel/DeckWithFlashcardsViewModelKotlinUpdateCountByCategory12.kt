package com.garritec.viewmodel

import com.garritec.util.QbankEnumsKotlin

/**
 * Same behaviour as updateCountByCategory1: loading ends, and only SEE_ALL recounts.
 */
fun DeckWithFlashcardsViewModelKotlin.updateCountByCategory2(event: QbankEnumsKotlin.FlashcardEvent) {
    isLoading.set(false)

    if (event == QbankEnumsKotlin.FlashcardEvent.SEE_ALL){
        getTotalFlashcardCountInSelectedCategory()
    }
}
