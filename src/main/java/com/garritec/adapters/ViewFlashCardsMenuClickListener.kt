/*
 * Handles the popup menu actions for one flashcard, tied to a single page position of
 * ViewFlashCardsPagerAdapter. Each action first dismisses the popup. Bury and suspend log an
 * analytics event and then call the adapter's view model with the position. Edit, deck settings
 * and delete only post an event to the view model. Reschedule opens a dialog fragment from the
 * activity that hosts the popup.
 */
package com.garritec.adapters

import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.garritec.listeners.FlashCardMenuActionListener
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.ui.fragment.FlashCardViewFragmentKotlin
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin

class ViewFlashCardsMenuClickListener(
  private val popupWindow: PopupWindow,
  private val adapter: ViewFlashCardsPagerAdapter,
  private val position: Int
) :
  FlashCardMenuActionListener {

  override fun onClickBuryFlashcard() {
    logEvent("bury_card")
    dismissPopupWindow()
    adapter.viewModel.buryFlashcard(position)
  }

  override fun onClickSuspendUnSuspendFlashCard(isSuspend: Boolean) {
    logEvent(if (isSuspend) "suspend_card" else "unsuspend_card")
    dismissPopupWindow()
    adapter.viewModel.suspendUnsuspendFlashCard(position, isSuspend)
  }

  override fun onClickEditFlashcard() {
    dismissPopupWindow()
    adapter.viewModel.loadEvent(QbankEnumsKotlin.FlashcardEvent.EDIT_FLASHCARD)
  }

  override fun onClickDeckSettings() {
    dismissPopupWindow()
    adapter.viewModel.loadEvent(QbankEnumsKotlin.FlashcardEvent.DECK_SETTINGS)
  }

  override fun onClickDeleteFlashcard() {
    dismissPopupWindow()
    adapter.viewModel.loadEvent(QbankEnumsKotlin.FlashcardEvent.INTEND_TO_DELETE_FLASHCARD)
  }

  override fun onClickRescheduleFlashcard() {
    dismissPopupWindow()
    val activity = popupWindow.contentView.context as? AppCompatActivity
    // Skips opening the dialog when CommonUtils reports that a custom dialog is already showing,
    // so repeated taps don't stack dialogs.
    if (CommonUtils.isCustomDialogAlreadyShowing(activity?.supportFragmentManager)) return
    (popupWindow.contentView.context as? AppCompatActivity)?.supportFragmentManager?.let {
      CustomDialogFragment().apply {
        setTargetFragment(
          it.findFragmentByTag("FlashCardViewFragment") as? FlashCardViewFragmentKotlin,
          1
        )
        dialogKey = 5
        displayPositiveButton = false
        displayNegativeButton = false
        // The dialog gets the card position, that card's study due date taken from the view
        // model's list at the same position, and whether a user deck is selected.
        arguments = bundleOf(
          "FLASHCARD_POSITION" to position,
          "RECHEDULE FLASHCARD" to adapter.viewModel.flashCardList[position].studyDueDate,
          "IS_USER_DECK_SELECTED" to adapter.isUserDeckSelected
        )
      }.show(it)
    }
  }

  private fun dismissPopupWindow() {
    popupWindow.dismiss()
  }

  /**
   * The event is logged only when the popup's context is a ParentActivity; in any other context it
   * is dropped.
   */
  private fun logEvent(event: String) {
    (popupWindow.contentView.context as? ParentActivity)?.logEvent("ViewFlashCardsPagerAdapter", "flashcard", event, null)
  }

}
