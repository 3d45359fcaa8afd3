package com.garritec.ui.fragment

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar
import com.garritec.R
import com.garritec.bean.Deck
import com.garritec.config.QbankApplication
import com.garritec.databinding.FlashcardBulkUndoSnackbarBinding
import com.garritec.databinding.StudyDashboardBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.orZero
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showCustomPopupWindow
import com.garritec.listeners.BulkListenerKotlin
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.LinkFlashcardsViewModelKotlin
import com.garritec.viewmodel.StudyDashboardViewModel

class StudyDashboardFragment : Fragment() {

    private lateinit var studyBinding: StudyDashboardBinding
    private var undoSnackBar: Snackbar? = null
    private lateinit var viewModel: StudyDashboardViewModel
    private lateinit var deckWithFlashcardsViewModel: DeckWithFlashcardsViewModelKotlin
    private lateinit var linkFlashcardsViewModel: LinkFlashcardsViewModelKotlin
    private var qBankApplication: QbankApplication? = null

    /**
     * Shows the undo snackbar for a bulk move, delete or merge of decks.
     */
    private fun makeUndoSnackBar(type: StudyDashboardViewModel.BulkType) {
        // Drops any earlier undo snackbar but leaves the timer thread running, so a new bulk
        // operation only replaces the on-screen prompt.
        dismissSnackBarAndStopThread(false)
        // With no decks selected there is nothing to undo, so no snackbar is shown. The earlier
        // one has still been removed.
        if (viewModel.numOfDeckSelection.get() == 0)
            return

        viewModel.currentBulkOp = type

        val typeLabel = when (type) {
            StudyDashboardViewModel.BulkType.Merge -> "merged"
            StudyDashboardViewModel.BulkType.MoveTo -> "moved"
            StudyDashboardViewModel.BulkType.Delete -> "deleted"
            else -> ""
        }

        // The countdown value is in seconds and Snackbar takes milliseconds, so 5 becomes 5000 ms.
        undoSnackBar = Snackbar.make(
            studyBinding.root,
            "",
            viewModel.countDownTimerObservable.get() * 1000
        )
        undoSnackBar?.run {
            val bulkOperationBinding = FlashcardBulkUndoSnackbarBinding.inflate(layoutInflater)
            bulkOperationBinding.countdownTimer = viewModel.countDownTimerObservable
            val deckCount = viewModel.numOfDeckSelection.get()
            val deckSuffix = resources.getQuantityString(R.plurals.deck_count, deckCount)
            bulkOperationBinding.message.text =
                if (type == StudyDashboardViewModel.BulkType.Merge) {
                    val subscriptionName: String? =
                        qBankApplication?.subscription?.name?.trim()
                    resources.getString(R.string.undo_merged_message, typeLabel, deckCount,
                        deckSuffix, "into your $subscriptionName")
                } else resources.getString(R.string.undo_message, typeLabel, deckCount, deckSuffix)

            bulkOperationBinding.undo.setOnClickListener { UndoClickListener(type).onClick(it) }
            bulkOperationBinding.dismiss.setOnClickListener { DismissClickListener(type).onClick(it) }

            (view as? ViewGroup)?.run {
                this.setPadding(0, 0, 0, 0)
                this.removeAllViews()
                this.addView(bulkOperationBinding.root,
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            show()
        }
    }

    /**
     * Sets the bulk type before any click, then on dismiss stops the timer and clears pending move
     * or merge data.
     */
    private inner class DismissClickListener(type: StudyDashboardViewModel.BulkType) :
        BulkListenerKotlin() {

        init {
            setStudyDashboardType(type)
        }

        override fun onClick(v: View?) {
            dismissSnackBarAndStopThread(true)
            clearMoveMergeData()
        }
    }

    /**
     * This method is used to show merged deck dialog to the user.
     */
    private fun showMergeDeckDialog() {
        // Returns early so a second confirmation dialog is not stacked on one already showing.
        if (getValidFragmentManager().isCustomDialogAlreadyShowing()) {
            return
        }

        requireActivity().getValidContext()?.let { context ->

            val dialogFragment = CustomDialogFragment().apply {
                title = context.resources.getString(R.string.merge_deck_confirmation_title,
                    qBankApplication?.subscription?.name?.trim())
                message = context.resources.getString(R.string.merge_deck_confirmation_message)

                // Both buttons share this listener, so the dialog always closes and only the
                // positive button opens the create deck popup.
                val clickListener = DialogInterface.OnClickListener { dialog, i ->
                    dialog?.dismiss()
                    if (i == DialogInterface.BUTTON_POSITIVE) {
                        showCreateDeckPopup(context)
                    }
                }
                setPositiveButtonClick(clickListener)
                setNegativeButtonClick(clickListener)
            }

            dialogFragment.show(context)
        }
    }

    /**
     * This method is used to show the create deck popup.
     */
    private fun showCreateDeckPopup(activity: FragmentActivity?) {
        activity ?: return

        val deck = Deck().apply {
            deckName.set("")
            val rgb = ContextCompat.getColor(activity,
                R.color.deck_green) and 0x00ffffff
            deckColor.set(String.format("#%06X", rgb))
        }

        val bundle = Bundle().apply {
            putParcelable("DECK", deck)
            putInt("COLOR_MODE", QbankEnumsKotlin.ColorMode.WHITE.colorModeId)
        }

        // 4 is the request code of the create deck popup
        activity.showCustomPopupWindow(4,
            false, bundle, { view, customPopupWindowFragment ->
                setClickEventForCreateDeckPopup(customPopupWindowFragment, view, deck)
            }, false)
    }

    /**
     * This method is used to perform click action on create deck popup.
     */
    private fun setClickEventForCreateDeckPopup(
        fragment: CustomPopupWindowFragment,
        view: View,
        deck: Deck,
    ) {
        // Clicks from views without a String tag are ignored. Any tag other than "UPDATE_DECK" is
        // treated as a colour choice.
        val tag = view.tag as? String ?: return
        val createDeckPopupView = fragment.getView() ?: return
        val deckNameET = createDeckPopupView.findViewById<EditText>(R.id.deckET)

        if (tag == "UPDATE_DECK") {
            //Create a deck and move selected decks to newly created deck.
            val deckName = deckNameET.text.toString()
            if (deckName.isNotBlank()) {
                //Update deck name
                deck.deckName.set(deckName)
                (fragment.activity as? ParentActivity)?.logEvent(
                    "StudyDashboardFragment",
                    "flashcard",
                    "deck_merge",
                    null)

                val selectedDeckMap =
                    viewModel.convertTempSelectedDeckMap(viewModel.tempDecksBySubscriptionMap)
                // With no subscription, orZero passes 0 as the subscription id.
                val currentSubscriptionId = qBankApplication?.subscription?.subscriptionId.orZero()
                linkFlashcardsViewModel.mergeDecks(deck, currentSubscriptionId,
                    viewModel.studyDeckBySubscriptions, selectedDeckMap)
            } else {
                // A blank name only raises an alert. The popup is still closed below, so the merge
                // has to be started again.
                alertEmptyDeckName(fragment.activity)
            }
            activity?.closeKeyBoard()
            fragment.dismiss()
        } else {
            //Update the color
            deck.deckColor.set(CommonUtils.returnSelectedColorAsString(requireContext(), tag))
        }
    }

    private fun alertEmptyDeckName(activity: Activity?) {
        activity?.let {
            it.showAlertDialog(
                "Error in Deck Name",
                "Deck name cannot be empty.",
                positiveButton = "OK",
                positiveButtonClickListener = { dialog ->
                    dialog.dismiss()
                })
        }
    }

    /**
     * Pass true to also stop a running undo timer thread; false only removes the snackbar.
     */
    private fun dismissSnackBarAndStopThread(shouldStopThread: Boolean) {
        undoSnackBar?.run {
            if (isShown)
                dismiss()
            // The reference is cleared even when the bar was already hidden, so a later call does
            // nothing.
            undoSnackBar = null
        }

        if (shouldStopThread) {
            viewModel.undoTimerThread?.takeIf { it.isAlive }?.stopThread()
        }
    }

    private fun clearMoveMergeData() {
        // Clearing is skipped only when both of these maps are empty. Otherwise all three view
        // models are cleared.
        if (deckWithFlashcardsViewModel.tempDecksBySubscriptionMap.isEmpty() && viewModel.tempDecksBySubscriptionMap.isEmpty())
            return
        deckWithFlashcardsViewModel.clearMoveMergeData()
        linkFlashcardsViewModel.clearMoveMergeData()
        viewModel.clearMoveMergeData()
    }

    private fun showResetDeckDialog(deck: Deck) {
        activity?.showAlertDialog(
            getString(R.string.warning),
            getString(R.string.reset_study_deck_alert_message),
            positiveButton = getString(R.string.ok),
            negativeButton = getString(R.string.cancel),
            positiveButtonClickListener = {
                viewModel.resetStudyDeckFlashcards(deck)
            },
            negativeButtonClickListener = {
                it.dismiss()
            })
    }

    private fun handleActivityResultForDeckSetting(result: ActivityResult) {
        // Only RESULT_OK results are handled. A missing bundle or flag means no reload, since
        // getBoolean returns false when the key is absent.
        if (result.resultCode != Activity.RESULT_OK)
            return
        result.data?.getBundleExtra("deckSettings")?.run {
            val shouldGetAllDeckServiceCallRequired =
                this.getBoolean("shouldGetAllDeckServiceCallRequired")
            if (shouldGetAllDeckServiceCallRequired) {
                val currentSubscriptionId =
                    qBankApplication?.subscription?.subscriptionId.orZero()
                viewModel.getFlashCardStudyDecks(
                    subscriptionId = currentSubscriptionId
                )
            }
        }
    }

    private fun onCustomStudyDayApplied(data: Bundle) {
        // Each missing key falls back to -1, and that value is passed on unchanged.
        val date = data.getInt("NUMBER_OF_DAYS", -1)
        val deckId = data.getInt("DECK_ID", -1)
        val subscriptionId = data.getInt("SUBSCRIPTION_ID", -1)
        // Looks up the deck list of the subscription currently in study. If no subscription
        // matches, or its list is empty, no session is created and no dialog is shown.
        viewModel.studyDeckBySubscriptions.find {
            it.subscriptionId == viewModel.currentDeckInStudy?.subscriptionId
        }?.deckListUI?.let { deckListUI ->
            deckListUI.forEachIndexed { index, deck ->
                if (deck.isCustomStudyDeck) {
                    showReplaceCustomStudyDialog(subscriptionId, deckId, date)
                    return
                }
                // The session is created only once the last deck has been checked and none was a
                // custom study deck.
                if (index == deckListUI.lastIndex) {
                    viewModel.createOrRebuildCustomStudySession(subscriptionId, deckId, date, true,
                        false)
                }
            }
        }
    }

    private fun showReplaceCustomStudyDialog(subscriptionId: Int, deckId: Int, date: Int) {
        val dialogFragment = CustomDialogFragment().apply {
            title = this@StudyDashboardFragment.getString(R.string.warning)
            message = this@StudyDashboardFragment.getString(R.string.replace_existing_custom_study_session)

            setPositiveButtonText(this@StudyDashboardFragment.getString(R.string.continueText))
            setNegativeButtonText(this@StudyDashboardFragment.getString(R.string.cancel))

            // Only the positive button rebuilds the session, over the existing custom study
            // session.
            setPositiveButtonClick(DialogInterface.OnClickListener { _, _ ->
                viewModel.createOrRebuildCustomStudySession(subscriptionId, deckId, date, true,
                    false)
            })
        }
        dialogFragment.show(activity)
    }
}
