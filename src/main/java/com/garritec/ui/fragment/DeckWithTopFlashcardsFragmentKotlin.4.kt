package com.garritec.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.garritec.R
import com.garritec.bean.DeckWithFlashCards
import com.garritec.bean.Flashcard
import com.garritec.config.QbankApplication
import com.garritec.databinding.DeckWithTopFlashcardsFragmentKotlinBinding
import com.garritec.databinding.FlashcardFilterPopupTabletLayoutBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.gone
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.orZero
import com.garritec.extensions.visible
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.FlashcardFiltersForTestViewModelKotlin
import com.garritec.viewmodel.LinkFlashcardsViewModelKotlin

class DeckWithTopFlashcardsFragmentKotlin : Fragment() {
    private lateinit var binding: DeckWithTopFlashcardsFragmentKotlinBinding
    private var layoutInflater: LayoutInflater? = null
    private var flashcardFilterPopupTabletLayoutBinding: FlashcardFilterPopupTabletLayoutBinding? =
        null
    private var filterView: View? = null
    private var filterViewParent: View? = null
    private var pw: PopupWindow? = null
    private var isTablet: Boolean = false
    private lateinit var deckWithFlashcardsViewModelKotlin: DeckWithFlashcardsViewModelKotlin
    private var colorMode: Int = QbankEnumsKotlin.ColorMode.WHITE.colorModeId
    private lateinit var flashcardFiltersForTestViewModel: FlashcardFiltersForTestViewModelKotlin
    private lateinit var linkFlashcardsViewModel: LinkFlashcardsViewModelKotlin
    private var qBankApplication: QbankApplication? = null

    private fun performSearch() {
        val keyword: String? = binding.searchView.query?.toString()?.trim()
        if (!keyword.isNullOrEmpty()) {
            (activity as? ParentActivity)?.logEvent(
                "DeckWithTopFlashcardsFragment",
                "flashcard",
                "search_flashcards",
                null
            )
            // The query is cleared after its text is read. The keyword is kept in
            // searchKeywordsList, so each search adds to the earlier keywords rather than
            // replacing them. A blank or whitespace-only query runs no search.
            binding.searchView.setQuery(null, false)
            deckWithFlashcardsViewModelKotlin.isSearchMode = true
            deckWithFlashcardsViewModelKotlin.searchKeywordsList.add(keyword)
            deckWithFlashcardsViewModelKotlin.searchFilterFlashcards(
                true,
                requireContext()
            )
        }
        // Runs even when no search ran, so submitting an empty query still drops focus.
        binding.searchView.clearFocus()
    }

    private fun updateSelectedDeck(deckWithFlashCards: DeckWithFlashCards) {
        activity.getValidContext()?.let { validContext ->
            if (getValidFragmentManager().isCustomDialogAlreadyShowing()) {
                return
            }
            // Name and color edits go to this clone, not to deckWithFlashCards.deck. Only
            // UPDATE_DECK passes it to updateCurrentDeck.
            val deck = deckWithFlashCards.deck.get()?.clone()

            val customPopupWindowFragment =
                CustomPopupWindowFragment()
            customPopupWindowFragment.setDialogKey(3)
            val bundle = Bundle()
            bundle.putParcelable("DECK", deck)
            customPopupWindowFragment.arguments = bundle
            customPopupWindowFragment.setClickListener { clickedView ->
                val tag = clickedView?.tag?.toString()
                val view = customPopupWindowFragment.view
                val deckET =
                    view?.findViewById<EditText>(R.id.deckET)
                if ("UPDATE_DECK" == tag) {
                    // Only a truly empty name is rejected; a name of spaces passes. After the
                    // alert, the keyboard is still closed and the popup is still dismissed.
                    if (deckET?.text.isNullOrEmpty()) {
                        CommonUtils.showEmptyDeckNameAlert(validContext)
                    } else {
                        (customPopupWindowFragment.activity as? ParentActivity)
                            ?.logEvent(
                                "DeckWithTopFlashcardsFragment",
                                "flashcard",
                                "update_deck",
                                null
                            )
                        deck?.deckName?.set(deckET?.text?.toString() ?: "")
                        deckWithFlashcardsViewModelKotlin.updateCurrentDeck(deck, deckWithFlashCards)
                    }
                    validContext.closeKeyBoard()
                    customPopupWindowFragment.dismiss()
                } else {
                    // Any other tag is a color choice for the deck
                    deck?.deckColor?.set(
                        CommonUtils.returnSelectedColorAsString(
                            customPopupWindowFragment.requireContext(),
                            tag
                        )
                    )
                }
            }
            customPopupWindowFragment.show(validContext)
        }
    }

    private fun showDeleteDeckDialog() {
        if (getValidFragmentManager().isCustomDialogAlreadyShowing()) {
            return
        }
        activity.getValidContext()?.let { validContext ->
            val customDialogFragment = CustomDialogFragment()
            customDialogFragment.title =
                validContext.resources.getString(R.string.delete_deck_title)
            customDialogFragment.message =
                validContext.resources.getString(R.string.delete_deck_message)
            val clickListener =
                DialogInterface.OnClickListener { _: DialogInterface?, clickedButtonId: Int ->
                    customDialogFragment.dismiss()
                    if (clickedButtonId == DialogInterface.BUTTON_POSITIVE) {
                        // A failure during deletion is logged and swallowed. The dialog is already
                        // gone by then, so the user sees no error.
                        try {
                            (customDialogFragment.activity as? ParentActivity)
                                ?.logEvent(
                                    "DeckWithTopFlashcardsFragment",
                                    "flashcard",
                                    "delete_deck",
                                    null
                                )
                            linkFlashcardsViewModel.deleteDecks(
                                deckWithFlashcardsViewModelKotlin.decksBySubscriptionsList,
                                deckWithFlashcardsViewModelKotlin.tempDecksBySubscriptionMap,
                                false
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            CommonUtils.logExceptionInCrashlytics(e)
                        }
                    }
                }
            customDialogFragment.setPositiveButtonClick(clickListener)
            customDialogFragment.setNegativeButtonClick(clickListener)
            customDialogFragment.show(validContext)
        }
    }

    private fun addFlashcard() {
        val fragmentManager: FragmentManager = activity.getValidFragmentManager() ?: return
        // The snackbar and its thread are stopped before this screen is replaced.
        deckWithFlashcardsViewModelKotlin.dismissSnackBarAndStopThreadEvent.value = true
        val addOrEditFlashCardFragment = AddOrEditFlashCardFragmentKotlin()
        // Uses the first deck of the first subscription. When either list is empty, the deck id
        // falls back to 0.
        deckWithFlashcardsViewModelKotlin.setDeckWithFlashcardsList(
            deckWithFlashcardsViewModelKotlin.decksBySubscriptionsList.firstOrNull()?.deckListUI?.firstOrNull()?.deckId?.get()
                .orZero(), true
        )
        val bundle = Bundle()
        bundle.putInt("COLOR_MODE", colorMode)
        bundle.putString("TEXT_TO_ADD", "")
        val flashcard = Flashcard()
        flashcard.apply {
            this.flashcardId?.set(0)
            // With no current subscription, the subscription id falls back to 0.
            this.setSubscriptionId(qBankApplication?.subscription?.subscriptionId.orZero())
            this.markFlashcardColors?.set(QbankEnumsKotlin.MarkFlashcardColors.UNMARK)
        }
        bundle.putParcelable(
            "FLASHCARD",
            flashcard
        )
        addOrEditFlashCardFragment.arguments = bundle
        fragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in_left, android.R.anim.fade_out)
            .replace(
                R.id.second_container_body,
                addOrEditFlashCardFragment,
                "AddOrEditFlashCardFragment"
            )
            .addToBackStack(null).commitAllowingStateLoss()
    }

    private fun filterOnClick(view: View) {
        // Tablets show the filters in a PopupWindow. Phones hide the deck layout and show the
        // in-layout filter panel instead.
        if (isTablet) {
            displayFilterViews(view)
            flashcardFiltersForTestViewModel.setFilterOptionsOpened(true)
        } else {
            flashcardFiltersForTestViewModel.setFilterOptionsOpened(true)
            binding.deckWithTopFlashcardsLayout.gone()
            filterViewParent.visible()
            setViews(false, View.GONE, false)
        }
    }

    private fun displayFilterViews(view: View) {
        setFilterView()
        // Posted so the popup is built after the anchor view has been laid out.
        view.post {
            val width = CommonUtils.getScaledWidth(context, 0.4)
            // Close any earlier popup so only one filter popup is open at a time.
            if (pw != null && pw?.isShowing == true) {
                pw?.dismiss()
            }
            // Focusable, so a touch outside or the back key dismisses it. The height is fixed at
            // 780 px.
            val popupWindow = PopupWindow(
                flashcardFilterPopupTabletLayoutBinding?.root, width,
                780,
                true
            )
            popupWindow.elevation = 30F
            // Shift the popup left so it lines up under the filter button
            popupWindow.showAsDropDown(
                view,
                -(popupWindow.width - binding.flashcardFilterBtn.width + 10),
                10
            )
            // Resets the flag however the popup closes, including outside touches.
            popupWindow.setOnDismissListener {
                flashcardFiltersForTestViewModel.setFilterOptionsOpened(false)
            }
            pw = popupWindow
        }
    }
    private fun setFilterPopupLayout() {
        filterViewParent = binding.filterPopupLayout
        if (isTablet) {
            // When layoutInflater is null, the tablet binding stays null and the popup is built
            // with no content view.
            layoutInflater?.let {
                flashcardFilterPopupTabletLayoutBinding =
                    FlashcardFilterPopupTabletLayoutBinding.inflate(it)
            }
            filterView = flashcardFilterPopupTabletLayoutBinding?.filterItemLayout
        } else {
            filterView = binding.filterPopupLayout.findViewById(R.id.filterItemLayout)
        }
        // The filter count is hidden in both the tablet and phone layouts.
        filterView?.findViewById<View>(R.id.filter_count).gone()
    }

}
