package com.garritec.viewmodel

import com.garritec.util.QbankEnumsKotlin

fun DeckWithFlashcardsViewModelKotlin.updateCountByCategory1(event: QbankEnumsKotlin.FlashcardEvent) {
    isLoading.set(false)

    // Loading always ends, but only SEE_ALL recounts the selected category's total.
    if (event == QbankEnumsKotlin.FlashcardEvent.SEE_ALL){
        getTotalFlashcardCountInSelectedCategory()
    }
}
