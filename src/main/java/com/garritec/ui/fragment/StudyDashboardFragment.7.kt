package com.garritec.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.R
import com.garritec.bean.Deck
import com.garritec.config.QbankApplication
import com.garritec.extensions.orZero
import com.garritec.extensions.validFragmentManager
import com.garritec.listeners.BulkListenerKotlin
import com.garritec.ui.activity.ParentActivity
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.LinkFlashcardsViewModelKotlin
import com.garritec.viewmodel.StudyDashboardViewModel
import java.util.Locale

// This file shows part 7 of the StudyDashboardFragment class: its click listeners,
// the deck comparator, the undo handling and the fragment result listeners.
// Members declared in other parts and used here:
//   private fun initAdapter()
//   private fun searchDecks()
//   private fun setFilteredDeckBySubscriptionList()
//   private fun sortStudyDecks()
//   private fun setupSortIcons(v: View)
//   private fun resetAllSortingIcon(v: View)
//   private fun dismissSnackBarAndStopThread(shouldStopThread: Boolean)
//   private fun clearMoveMergeData()
//   private fun onCustomStudyDayApplied(data: Bundle)
class StudyDashboardFragment : Fragment() {

    private lateinit var viewModel: StudyDashboardViewModel
    private var deviceType: QbankEnumsKotlin.DeviceType? = null

    private var qBankApplication: QbankApplication? = null
    private var sortBottomSheetDialog: BottomSheetDialog? = null
    private var sortBottomSheetLayout: View? = null

    private inner class UndoClickListener(type: StudyDashboardViewModel.BulkType) :
        BulkListenerKotlin() {
        init {
            // The type is stored on the base listener, and onClick chooses the undo branch from
            // it.
            studyDashboardType = type
        }

        override fun onClick(v: View?) {
            // The snackbar is dismissed before any undo is issued.
            dismissSnackBarAndStopThread(true)
            (activity as? ParentActivity)?.let { parentActivity ->
                when (studyDashboardType) {
                    StudyDashboardViewModel.BulkType.MoveTo -> {
                        parentActivity.logEvent(
                            "DeckWithTopFlashcardsFragment",
                            "flashcard", "undo_deck_move", null
                        )
                        // Only the move undo refreshes subscription ids first. It does this before
                        // filteredDeckBySubscriptionList is passed along.
                        viewModel.updateDeckSubscriptionIdsBeforeUndo()
                        linkFlashcardsViewModel.undoMoveDecks(
                            linkFlashcardsViewModel.moveOrMergeToSubscriptionId,
                            viewModel.filteredDeckBySubscriptionList,
                            viewModel.convertTempSelectedDeckMap(viewModel.tempDecksBySubscriptionMap)
                        )
                    }

                    StudyDashboardViewModel.BulkType.Merge -> {
                        parentActivity.logEvent(
                            "DeckWithTopFlashcardsFragment",
                            "flashcard", "undo_deck_merge", null
                        )
                        linkFlashcardsViewModel.undoMergeDecks(
                            linkFlashcardsViewModel.mergeToDeckId,
                            linkFlashcardsViewModel.moveOrMergeToSubscriptionId,
                            viewModel.filteredDeckBySubscriptionList,
                            viewModel.convertTempSelectedDeckMap(viewModel.tempDecksBySubscriptionMap)
                        )
                    }

                    StudyDashboardViewModel.BulkType.Delete -> {
                        parentActivity.logEvent(
                            "DeckWithTopFlashcardsFragment",
                            "flashcard", "undo_deck_delete", null
                        )
                        // The delete undo restores into deckWithFlashcardsViewModel's list and
                        // needs no target id.
                        linkFlashcardsViewModel.undoDeleteDecks(
                            deckWithFlashcardsViewModel.decksBySubscriptionsList,
                            viewModel.convertTempSelectedDeckMap(viewModel.tempDecksBySubscriptionMap)
                        )
                    }
                    else -> {}
                }
            }
        }
    }

    private inner class SortComparator : Comparator<Deck> {
        /**
         * This becomes true once any comparison has met a deck with no last study date.
         */
        var hasNullItem = false
        override fun compare(deck1: Deck, deck2: Deck): Int {
            // A button id that matches no branch leaves compare at 0, so every pair of decks
            // counts as equal.
            var compare = 0
            val sortBtnSelectedId = viewModel.selectedSortBtnId
            // The direction cycles in steps of three. 1, 4 and 7 give ascending order, while 2, 3,
            // 5 and 6 give descending order. Only the tablet branch reads this value.
            val isAscSort = viewModel.sortDefAscDes % 3 == 1
            // The non-tablet layout ignores isAscSort and uses fixed directions: names A to Z, the
            // most recently used deck first, and the largest count first.
            if (deviceType != QbankEnumsKotlin.DeviceType.TABLET_10_INCH) {
                when (sortBtnSelectedId) {
                    R.id.last_used -> compare = compareLastUsed(deck1, deck2)
                    R.id.alphabetical -> compare = compareAlphabetical(deck1, deck2, asc = true)
                    // The operands are swapped, so decks with more new cards come first.
                    R.id.new_cards -> compare = deck2.newCount.compareTo(deck1.newCount)
                    R.id.learning_cards -> compare = deck2.learningCount.compareTo(deck1.learningCount)
                    R.id.review_cards -> compare = deck2.reviewCount.compareTo(deck1.reviewCount)
                }
            } else {
                when (sortBtnSelectedId) {
                    R.id.choose_deck -> compare = compareAlphabetical(deck1, deck2, asc = isAscSort)
                    R.id.new_cards -> compare = compareByCount(deck1.newCount, deck2.newCount, asc = isAscSort)
                    R.id.learning -> compare = compareByCount(deck1.learningCount, deck2.learningCount, asc = isAscSort)
                    R.id.to_review -> compare = compareByCount(deck1.reviewCount, deck2.reviewCount, asc = isAscSort)
                    R.id.last_used -> compare = compareLastUsed(deck1, deck2, asc = isAscSort)
                }
            }
            return compare
        }

        private fun compareLastUsed(o1: Deck, o2: Deck, asc: Boolean = false): Int {
            val lastStudyDate1 = o1.lastStudyDate
            val lastStudyDate2 = o2.lastStudyDate
            return if (lastStudyDate1 != null && lastStudyDate2 != null) {
                if (asc) lastStudyDate1.compareTo(lastStudyDate2)
                else lastStudyDate2.compareTo(lastStudyDate1)
            } else {
                // This is reached when either date is null. The null ordering there ignores asc,
                // so dated decks stay ahead in both directions.
                checkLastStudyDateNullability(o1, o2)
            }
        }

        private fun compareAlphabetical(o1: Deck, o2: Deck, asc: Boolean): Int {
            // A missing name sorts as an empty string, which puts it first in ascending order.
            // Lowercasing uses the device locale, so the order can differ between locales.
            val deck1Title = o1.deckName.get().orEmpty().lowercase(Locale.getDefault())
            val deck2Title = o2.deckName.get().orEmpty().lowercase(Locale.getDefault())
            return if (asc) {
                deck1Title.compareTo(deck2Title)
            } else {
                deck2Title.compareTo(deck1Title)
            }
        }

        private fun compareByCount(count1: Int, count2: Int, asc: Boolean): Int {
            return if (asc) {
                count1.compareTo(count2)
            } else {
                count2.compareTo(count1)
            }
        }

        // Decks without a last study date are placed after those with one
        private fun checkLastStudyDateNullability(o1: Deck, o2: Deck): Int {
            // This is set whenever at least one date is null. The comparator never clears it.
            hasNullItem = true
            if (o1.lastStudyDate != null || o2.lastStudyDate != null) {
                if (o2.lastStudyDate == null) {
                    return -1
                } else if (o1.lastStudyDate == null) {
                    return 1
                }
            }
            // Two decks that both have no date compare as equal.
            return 0
        }
    }

    private inner class SortBtnClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // The done button skips re-sorting but still falls through to close the sheet.
            if (v.id != R.id.done_btn) {
                if (v.tag?.toString() == "SORT_HEADER") {
                    if (deviceType == QbankEnumsKotlin.DeviceType.TABLET_10_INCH) {
                        // Tapping the active header again advances the direction cycle. Tapping a
                        // different header restarts it at 1, which is ascending.
                        if (viewModel.selectedSortBtnId == v.id) {
                            viewModel.sortDefAscDes++
                            setupSortIcons(v)
                        } else {
                            viewModel.sortDefAscDes = 1
                            resetAllSortingIcon(v)
                        }
                        if (!viewModel.hasSortApplied) {
                            setFilteredDeckBySubscriptionList()
                        }
                    } else {
                        sortBottomSheetLayout?.findViewById<RadioGroup>(R.id.radio_group)?.apply {
                            for (i in 0 until this.childCount) {
                                (this.getChildAt(i) as? AppCompatRadioButton)?.isChecked = false
                            }
                        }
                        // selectedSortBtnId still holds the previous choice here, because it is
                        // only updated further down.
                        sortBottomSheetLayout?.findViewById<AppCompatRadioButton>(viewModel.selectedSortBtnId)?.isChecked = true
                        viewModel.sortDefAscDes = 1
                    }
                    if (viewModel.isSearchApplied.get()) {
                        searchDecks()
                    }
                    viewModel.isSortApplied.set(true)
                    // This must be set before sortStudyDecks so the comparator reads the new
                    // header id.
                    viewModel.selectedSortBtnId = v.id
                    if (viewModel.hasSortApplied) {
                        sortStudyDecks()
                    }
                    initAdapter()
                }
            }
            sortBottomSheetDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                    // The reference is dropped once the sheet is dismissed.
                    sortBottomSheetDialog = null
                }
            }
        }
    }

    private inner class DismissClickListener(type: StudyDashboardViewModel.BulkType?) :
        BulkListenerKotlin() {
        init {
            // The type may be null here, because onClick never reads it.
            studyDashboardType = type
        }

        override fun onClick(v: View?) {
            dismissSnackBarAndStopThread(true)
            // Dismissing drops the pending move or merge data without undoing anything.
            clearMoveMergeData()
        }
    }

    private lateinit var deckWithFlashcardsViewModel: DeckWithFlashcardsViewModelKotlin

    private lateinit var linkFlashcardsViewModel: LinkFlashcardsViewModelKotlin

    private fun registerFragmentResultListeners() {
        // When no valid fragment manager is available, no result listeners are registered.
        validFragmentManager?.run {
            // Because the fragment is the lifecycle owner, results are delivered only while it is
            // at least started.
            setFragmentResultListener("CustomStudyRequestKey", this@StudyDashboardFragment) { _: String, bundle: Bundle ->
                onCustomStudyDayApplied(bundle)
            }

            setFragmentResultListener("DeckSettingsRequestKey", this@StudyDashboardFragment) { _: String, bundle: Bundle ->
                if (bundle.getBoolean("shouldGetAllDeckServiceCallRequired", false)) {
                    // A missing subscription falls back to id 0.
                    viewModel.getFlashCardStudyDecks(subscriptionId = qBankApplication?.getSubscription()?.subscriptionId.orZero())
                }
            }
        }
    }

    companion object
}
