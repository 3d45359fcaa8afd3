package com.garritec.viewmodel

import com.garritec.customcontrol.exceptions.ExceptionHandler
import com.garritec.util.CustomException

fun DeckWithFlashcardsViewModelKotlin.notifyFlashcardLoadFailed() {
    // Report that the flashcards could not be loaded
    exception.value = ExceptionHandler.handleException(CustomException("Unable to load Flashcards.", "Flashcards"))
    // Clears isLoading after posting the error, so loading ends on failure too.
    isLoading.set(false)
}
