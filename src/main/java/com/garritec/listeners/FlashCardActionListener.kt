package com.garritec.listeners

import android.view.View

/**
 * Actions on the flashcard shown in the study/view pager.
 */
interface FlashCardActionListener {
    fun onClickMarkUnmarkFlashCard()

    fun onClickFlashcardFrontView()

    fun onClickFlashcardBackView()

    fun onClickShowHideAnswer()

    fun onClickStudyCardButtons(view: View?)

    fun onClickShowHideMenu()

    fun onClickFlashcardMarkColor(markedColor: Int)

    fun onClickFeedback()
}
