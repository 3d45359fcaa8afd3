package com.garritec.listeners

/**
 * Items of the menu of the flashcard shown in the view pager.
 */
interface FlashCardMenuActionListener {
    fun onClickBuryFlashcard()

    fun onClickSuspendUnSuspendFlashCard(isSuspend: Boolean)

    fun onClickEditFlashcard()

    fun onClickDeckSettings()

    fun onClickDeleteFlashcard()

    fun onClickRescheduleFlashcard()
}
