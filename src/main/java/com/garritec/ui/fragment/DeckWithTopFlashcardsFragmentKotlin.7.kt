package com.garritec.ui.fragment

import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.R
import com.garritec.databinding.DeckWithTopFlashcardsFragmentKotlinBinding
import com.garritec.databinding.LinkSubscriptionsPopupBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getValidContext
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.recycleradapters.LinkFlashcardsRecyclerAdapterKotlin
import com.garritec.ui.activity.ParentActivity
import com.garritec.util.CommonUtils
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.FlashcardFiltersForTestViewModelKotlin
import com.garritec.viewmodel.LinkFlashcardsViewModelKotlin

class DeckWithTopFlashcardsFragmentKotlin : Fragment() {

    private lateinit var binding: DeckWithTopFlashcardsFragmentKotlinBinding
    private lateinit var deckWithFlashcardsViewModelKotlin: DeckWithFlashcardsViewModelKotlin
    private lateinit var linkFlashcardsViewModel: LinkFlashcardsViewModelKotlin
    private lateinit var flashcardFiltersForTestViewModel: FlashcardFiltersForTestViewModelKotlin
    private var pw: PopupWindow? = null
    private var filterViewParent: View? = null
    private var flashcardSelectionListLayout: LinearLayout? = null
    private var addFlashcardView: View? = null
    private var toolbar: Toolbar? = null
    private var isTablet: Boolean = false
    private var moveSubscriptionListBottomSheetDialog: BottomSheetDialog? = null

    private fun displayFlashCategoryScreen() {
        gone(flashcardSelectionListLayout)
        // The category map is refreshed first because the selection text below is read from it.
        flashcardFiltersForTestViewModel.updateFilterCategoryMap()
        updateFilterSelectionText()
        flashcardFiltersForTestViewModel.setFilterOptionsOpened(true)
        flashcardFiltersForTestViewModel.setFilterListDataForOrientationChange(false, "")
    }

    private fun updateFilterSelectionText() {
        binding.let { fragmentBinding ->
            val context = context ?: return

            val tempSelectedFilterMap =
                flashcardFiltersForTestViewModel.getFilterCategoryMap()[FILTER_SELECTED_CONST]
            // With no selected-filter map the count falls back to 0.
            val tempSelectedFilterSelectedCount = if (tempSelectedFilterMap != null) {
                FlashcardSessionUtils.getFilterSelectedCount(FILTER_SELECTED_CONST, ArrayList(tempSelectedFilterMap.values))
            } else {
                0
            }

            val topicsString = flashcardFiltersForTestViewModel.getSelectedTopicStringForFiltersWithCategoryId()

            setText(fragmentBinding.selectedFilterTextView, CommonUtils.fromHtml(topicsString))
            // The inner format fills the count pattern with the allowed maximum, the stored
            // selected-count entry and the live count. Its result is then placed into the title
            // pattern taken from the map.
            setText(fragmentBinding.filterTitle1TextView, String.format((flashcardFiltersForTestViewModel.getFilterCategoryMap()[FILTER_SELECTED_CONST])?.get(getString(R.string.select_topics_title)), String.format(CommonUtils.getPledgeCheckBoxStringCount(tempSelectedFilterSelectedCount), MAX_NUM_ALLOWED_CALIBRATION,
                flashcardFiltersForTestViewModel.getFilterCategoryMap()[FILTER_SELECTED_CONST]?.get(FILTER_SELECTED_COUNT), tempSelectedFilterSelectedCount)))
            setText(fragmentBinding.filterTitle2TextView, flashcardFiltersForTestViewModel.getFilterCategoryMap()[DIFFICULTY_FILTER_CONST]?.get(
                NAV_TITLE_CONST
            ))
            setText(fragmentBinding.otherFilterSelectionTextView, flashcardFiltersForTestViewModel.getOtherFilterSelectionText(context))

            populateSavedTagsCustomizeTestSelectionText()
        }
    }

    /**
     * Method used to update the text with selected customTag or all customTags for flashcards
     */
    private fun populateSavedTagsCustomizeTestSelectionText() {
        val context = getValidContext() ?: return

        val savedTagsText = flashcardFiltersForTestViewModel.getSavedTagsSelectionText(context)
        // When tag text exists it replaces the title and sits flush at the top. Otherwise the
        // title shows the selection count and the text view is hidden.
        if (isNotEmpty(savedTagsText.toString())) {
            binding.customizeOtherQsSavedTagsSelectedTv.text = savedTagsText
            gone(binding?.customizeOtherQsSavedTagsTitle1Tv)
            setMarginTop(binding?.customizeOtherQsSavedTagsSelectedTv, 0)
        } else {
            val savedTagsSelectionCount = flashcardFiltersForTestViewModel.getSavedTagsSelectionCount()
            val filterCategoryMap = flashcardFiltersForTestViewModel.getFilterCategoryMap()
            binding.customizeOtherQsSavedTagsTitle1Tv.text =
                String.format(filterCategoryMap[SAVED_TAGS_FILTER_CONST]?.get(SAVED_TAGS_TITLE_CONST) ?: "", String.format(CommonUtils.getPledgeCheckBoxStringCount(savedTagsSelectionCount), MAX_SAVED_TAG_NUM_ALLOWED_CALIBRATION,
                    filterCategoryMap[SAVED_TAGS_FILTER_CONST]?.get(FILTER_SELECTED_COUNT), savedTagsSelectionCount)
                )
            gone(binding?.customizeOtherQsSavedTagsSelectedTv)
        }
    }

    private fun doneButtonClicked() {
        (activity as? ParentActivity)?.logEvent("DeckWithTopFlashcardsFragment", "flashcard", "flashcard_filter", null)
        // An empty selection from the deck view model keeps the existing filter selections instead
        // of wiping them.
        if (deckWithFlashcardsViewModelKotlin.getFilterSelectedData().isNotEmpty()) {
            flashcardFiltersForTestViewModel.getFilterSelections().clear()
            flashcardFiltersForTestViewModel.getFilterSelections().putAll(deckWithFlashcardsViewModelKotlin.getFilterSelectedData())
        }
        // The selected data is generated only after the selections above are copied in, so it
        // reflects them.
        flashcardFiltersForTestViewModel.generateFilterSelectedData(resources)
        if (isTablet) {
            pw?.dismiss()
        } else {
            setViews(deckWithFlashcardsViewModelKotlin.isUserDeckSelected().get(), View.VISIBLE,!deckWithFlashcardsViewModelKotlin.isSim() && deckWithFlashcardsViewModelKotlin.isUserDeckSelected().get())
        }

        visible(binding?.deckWithTopFlashcardsLayout)
        gone(filterViewParent)
        flashcardFiltersForTestViewModel.setFilterOptionsOpened(false)
        flashcardFiltersForTestViewModel.setFilterListDataForOrientationChange(false, "")
        // Filter mode is switched on before the search so the search runs as a filtered one.
        deckWithFlashcardsViewModelKotlin.setFilterMode(true)
        deckWithFlashcardsViewModelKotlin.searchFilterFlashcards(true, requireContext())
    }

    private fun goBack(keyCode: Int): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                flashcardFiltersForTestViewModel.setFilterOptionsOpened(false)
                when {
                    isTablet -> {
                        pw?.dismiss()
                    }
                    deckWithFlashcardsViewModelKotlin.isUserDeckSelected().get() -> {
                        juiceCommonUtilsKotlin.onBackPressed()
                    }
                    else -> {
                        if (flashcardSelectionListLayout?.visibility == View.GONE) {
                            // Returning false lets the back key go on to the default handling.
                            // This only happens on a phone, outside a user deck, with the
                            // selection list already hidden. The filter-options flag has been
                            // cleared by then all the same.
                            return false
                        } else {
                            setViews(deckWithFlashcardsViewModelKotlin.isUserDeckSelected().get(), View.GONE,
                                    !deckWithFlashcardsViewModelKotlin.isSim() && deckWithFlashcardsViewModelKotlin.isUserDeckSelected().get())
                        }
                    }
                }
                // Every other back path consumes the key, so the host does not also act on it.
                return true
            }
            else -> {
                false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        view?.apply {
            // Key events reach this listener only while the view holds focus, so focus is
            // requested before the listener is attached.
            requestFocus()
            setOnKeyListener { _, keyCode, _ ->
                goBack(keyCode)
            }
        }
    }

    /**
     * Callers show the link button only for a user deck outside sim mode, and the add-flashcard
     * view only for a user deck.
     */
    private fun setViews(addToFlashCardVisibility: Boolean, tabVisibility : Int, linkButtonVisibility: Boolean) {
        CommonUtils.setFlashCardTabVisibility(activity, tabVisibility)
        visibleOrGone(addFlashcardView, addToFlashCardVisibility)
        visibleOrGone(toolbar?.findViewById<View>(R.id.linkButton), linkButtonVisibility)
    }

    private fun setupMoveSubscriptionListBottomSheet() {
        val decksBySubscriptionsList = deckWithFlashcardsViewModelKotlin.getDecksBySubscriptionsList()
        // With no subscriptions the dialog is never created, so later show or dismiss calls on it
        // do nothing.
        if (decksBySubscriptionsList.isEmpty()) return
        getValidContext(activity)?.apply {
            val linkSubscriptionsView = LinkSubscriptionsPopupBinding.inflate(this@DeckWithTopFlashcardsFragmentKotlin.layoutInflater, null, false)

            moveSubscriptionListBottomSheetDialog = BottomSheetDialog(this).apply {
                setContentView(linkSubscriptionsView.root)
                // Opening expanded stops a bottom sheet from first showing at its collapsed peek
                // height, which could hide part of the subscription list.
                setOnShowListener { dialog ->
                    run {
                        linkFlashcardsViewModel.setMoveSubscriptionListViewOpen(true)
                        (dialog as? BottomSheetDialog)?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.let {
                            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                }
                setOnDismissListener {
                    linkFlashcardsViewModel.setMoveSubscriptionListViewOpen(false)
                }
            }

            linkSubscriptionsView.apply {
                isMoveView = true
                title = getString(R.string.choose_qbank)
                if (linkFlashcardRecycler.adapter == null) {
                    linkFlashcardRecycler.layoutManager = LinearLayoutManager(linkFlashcardRecycler.context)
                    // linkFlashcardsViewModel here is the popup binding's variable, not the fragment's field
                    linkFlashcardRecycler.adapter = LinkFlashcardsRecyclerAdapterKotlin(
                            selectedSubscriptionsToLink = linkFlashcardsViewModel?.getSelectedSubscriptionsToLink(),
                            setToLinkFlashcardsMapEntry = { id, isSelected -> linkFlashcardsViewModel?.getSelectedSubscriptionsToLink()?.set(id, isSelected) },
                            decksBySubscriptionList = deckWithFlashcardsViewModelKotlin.getDecksBySubscriptionsList(),
                            moveButtonClicked = { subId -> moveDecks(subId) })
                }
            }

            // The open flag is set on show and cleared on dismiss, so if it is still true when the
            // dialog is rebuilt, the sheet is shown again to restore what the user had open.
            if (linkFlashcardsViewModel.isMoveSubscriptionListViewOpen()) {
                showHideMoveSubscriptionListBottomSheet(true)
            }
        }
    }

    private fun moveDecks(subscriptionId: Int) {
        // The dismiss event fires before the move starts, so the sheet closes as soon as a
        // subscription is chosen.
        linkFlashcardsViewModel.getDismissMoveSubscriptionListBottomSheet().call()
        linkFlashcardsViewModel.moveDecks(subscriptionId, deckWithFlashcardsViewModelKotlin.getDecksBySubscriptionsList(), deckWithFlashcardsViewModelKotlin.getTempDecksBySubscriptionMap())
    }

    private fun showHideMoveSubscriptionListBottomSheet(toShow: Boolean) {
        getValidContext(activity)?.let { context ->
            context.closeKeyBoard()
            if (toShow) {
                moveSubscriptionListBottomSheetDialog?.show()
            } else if (moveSubscriptionListBottomSheetDialog != null && moveSubscriptionListBottomSheetDialog?.isShowing == true) {
                moveSubscriptionListBottomSheetDialog?.dismiss()
            }
            // The flag follows the request even if the dialog was never created.
            linkFlashcardsViewModel.setMoveSubscriptionListViewOpen(toShow)
        }
    }
}
