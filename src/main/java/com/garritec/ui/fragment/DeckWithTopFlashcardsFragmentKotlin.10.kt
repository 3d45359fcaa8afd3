package com.garritec.ui.fragment

import android.text.Html
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.garritec.R
import com.garritec.config.QbankApplication
import com.garritec.databinding.DeckWithTopFlashcardsFragmentKotlinBinding
import com.garritec.extensions.getValidContext
import com.garritec.extensions.gone
import com.garritec.extensions.orZero
import com.garritec.extensions.showCustomPopupWindow
import com.garritec.extensions.visible
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.FlashcardFiltersForTestViewModelKotlin
import com.garritec.viewmodel.LinkFlashcardsViewModelKotlin

class DeckWithTopFlashcardsFragmentKotlin : Fragment() {

    private var isTablet: Boolean = false
    private var undoSnackBar: Snackbar? = null
    private var qBankApplication: QbankApplication? = null
    private lateinit var binding: DeckWithTopFlashcardsFragmentKotlinBinding
    private lateinit var filterViewParent: View
    private lateinit var flashcardFiltersForTestViewModel: FlashcardFiltersForTestViewModelKotlin
    private lateinit var linkFlashcardsViewModel: LinkFlashcardsViewModelKotlin
    private lateinit var deckWithFlashcardsViewModelKotlin: DeckWithFlashcardsViewModelKotlin

    /**
     * Back-key handler. It returns true when the key was consumed here, and false so the default
     * back navigation runs. It steps back one level at a time: option list, then filter panel,
     * then the screen itself.
     */
    private fun goBack(keyCode: Int): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (flashcardFiltersForTestViewModel.isFilterOptionsOpened == true) {
                if (flashcardFiltersForTestViewModel.isAnyFilterOptionListOpened == true) {
                    displayFlashCategoryScreen()
                    flashcardFiltersForTestViewModel.isAnyFilterOptionListOpened = false
                    return true
                }
                // On tablets the filter panel stays visible, but the key is still consumed.
                if (!isTablet) {
                    binding.deckWithTopFlashcardsLayout.visible()
                    filterViewParent.gone()
                    flashcardFiltersForTestViewModel.isFilterOptionsOpened = false
                    setViews(
                        deckWithFlashcardsViewModelKotlin.isUserDeckSelected
                            .get(),
                        View.VISIBLE,
                        if (!deckWithFlashcardsViewModelKotlin.isSim) {
                            // In sim mode the third view flag is always false, whatever deck is
                            // selected.
                            deckWithFlashcardsViewModelKotlin.isUserDeckSelected
                                .get()
                        } else false
                    )
                }
                return true
            }
            // The views are restored here, but false is returned so the caller still performs the
            // normal back action.
            setViews(
                deckWithFlashcardsViewModelKotlin.isUserDeckSelected.get(), View.VISIBLE,
                !deckWithFlashcardsViewModelKotlin.isSim && deckWithFlashcardsViewModelKotlin.isUserDeckSelected
                    .get()
            )
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        // A configuration change such as rotation recreates the fragment but keeps the undo timer
        // running. Only a real pause stops it. With no activity attached, the flag is false and
        // the thread is left alone.
        val isFinishing = activity != null && !requireActivity().isChangingConfigurations
        dismissSnackBarAndStopThread(isFinishing)
    }

    private fun dismissSnackBarAndStopThread(isNeedToStopThread: Boolean) {
        undoSnackBar?.let {
            if (it.isShown) {
                undoSnackBar?.dismiss()
            }
            // The reference is dropped even when the bar was not shown, so a later undo builds a
            // fresh Snackbar.
            undoSnackBar = null
        }
        if (isNeedToStopThread) {
            deckWithFlashcardsViewModelKotlin.undoTimerThread?.let {
                if (it.isAlive) deckWithFlashcardsViewModelKotlin.undoTimerThread?.stopThread()
            }
        }
    }

    private fun clearUndoData() {
        // Move/merge undo data is cleared in both view models together, and only when temporary
        // decks exist.
        if (!deckWithFlashcardsViewModelKotlin.tempDecksBySubscriptionMap.isEmpty()) {
            deckWithFlashcardsViewModelKotlin.clearMoveMergeData()
            linkFlashcardsViewModel.clearMoveMergeData()
        }
    }

    private fun displayStateSelectionPopup() {
        // With no states to offer, no popup is shown.
        if (deckWithFlashcardsViewModelKotlin.stateList.isEmpty()) return
        val context = getValidContext(activity) ?: return
        // Checked flags are reset so each opening starts with nothing selected.
        for (state in deckWithFlashcardsViewModelKotlin.stateList) {
            state.isChecked = false
        }
        val numberOfStates = CourseFeatureUtilsKotlin.getNumberOfStates(qBankApplication?.subscription)
        val states = CourseFeatureUtilsKotlin.getStates(qBankApplication?.subscription)
        // 19 is the state selection popup window type
        context.showCustomPopupWindow(
            19,
            states.isEmpty(),
            bundleOf(
                "STATE_LIST" to deckWithFlashcardsViewModelKotlin.stateList,
                "numberOfStateSelectionAllowed" to if (numberOfStates == 0) 1 else numberOfStates
            ),
            { view: View, popUpWindow: CustomPopupWindowFragment ->
                when (view.tag?.toString()) {
                    "CLOSE", "SELECT_LATER" -> {
                        // Screen index 0 is selection, 1 is confirmation and 2 is saving.
                        popUpWindow.currentStateSelectionScreen = 0
                        popUpWindow.dismiss()
                        // Both close paths notify observers, so the caller can react to a
                        // dismissal without a choice.
                        linkFlashcardsViewModel.closeStateSelectionPopup.call()
                    }
                    "CONTINUE" -> {
                        popUpWindow.currentStateSelectionScreen = 1
                        popUpWindow.view?.let { popupView ->
                            popupView.findViewById<View>(R.id.stateSelectionLayout).gone()
                            popupView.findViewById<View>(R.id.confirmLayout).visible()
                            popupView.findViewById<TextView>(R.id.selectedStateTextView)?.text =
                                popUpWindow.selectedStatesStringBuilder.toString()
                            popupView.findViewById<TextView>(R.id.noteTextView)?.text = Html.fromHtml(
                                popupView.resources.getString(R.string.confirmation_note),
                                Html.FROM_HTML_MODE_COMPACT
                            )
                        }
                    }
                    "GO_BACK" -> {
                        popUpWindow.currentStateSelectionScreen = 0
                        popUpWindow.view?.let { popupView ->
                            popupView.findViewById<View>(R.id.stateSelectionLayout).visible()
                            popupView.findViewById<View>(R.id.confirmLayout).gone()
                            popupView.findViewById<TextView>(R.id.stateSelectionInstructionTextView)?.text =
                                if (states.isNotEmpty()) {
                                    // Shows how many more states may be picked. For example, 3
                                    // allowed with 1 already chosen gives 2.
                                    popupView.resources.getString(
                                        R.string.additional_state_selection_state_based_flashcard,
                                        numberOfStates - states.size
                                    )
                                } else {
                                    popupView.resources.getString(
                                        R.string.online_state_specific_flashcard,
                                        numberOfStates
                                    )
                                }
                        }
                    }
                    "CONFIRM" -> {
                        popUpWindow.currentStateSelectionScreen = 2
                        // Nothing is saved without a state map. A missing subscription id is sent
                        // as 0.
                        popUpWindow.stateMap?.let { stateMap ->
                            linkFlashcardsViewModel.saveStatesInCourseFeature(
                                qBankApplication?.subscription?.subscriptionId.orZero(),
                                stateMap,
                                qBankApplication?.userInfo,
                                popUpWindow
                            )
                        }
                    }
                    else -> {}
                }
            }
        )
    }

    companion object
}
