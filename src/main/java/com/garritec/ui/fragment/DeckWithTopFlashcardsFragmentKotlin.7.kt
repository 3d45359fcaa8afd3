/*
 * Shows summaries of the current flashcard filter choices and handles the back key for this
 * screen. updateFilterSelectionText reads the filter category map from the filters view model and
 * writes formatted titles, counts and the selected-topics text into the binding's text views. It
 * then calls populateSavedTagsCustomizeTestSelectionText, which shows either the saved-tag
 * selection or a title with a selection count. goBack resets the filter-options-opened flag and
 * then picks one of three ways to close. The binding and the view models are lateinit, so they
 * must be assigned before any of these methods run.
 */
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
    /**
     * Popup that goBack dismisses only on tablets.
     */
    private var pw: PopupWindow? = null
    private var filterViewParent: View? = null
    /**
     * Its visibility decides whether goBack consumes the back key on phones when no user deck is
     * selected.
     */
    private var flashcardSelectionListLayout: LinearLayout? = null
    private var addFlashcardView: View? = null
    private var toolbar: Toolbar? = null
    /**
     * Checked first in goBack, so on tablets dismissing the popup takes priority over every other
     * back behaviour.
     */
    private var isTablet: Boolean = false
    private var moveSubscriptionListBottomSheetDialog: BottomSheetDialog? = null

    private fun updateFilterSelectionText() {
        binding.let { fragmentBinding ->
            val context = context ?: return

            val tempSelectedFilterMap =
                flashcardFiltersForTestViewModel.getFilterCategoryMap()[FILTER_SELECTED_CONST]
            // The count falls back to 0 when the map has no entry for FILTER_SELECTED_CONST.
            val tempSelectedFilterSelectedCount = if (tempSelectedFilterMap != null) {
                FlashcardSessionUtils.getFilterSelectedCount(FILTER_SELECTED_CONST, ArrayList(tempSelectedFilterMap.values))
            } else {
                0
            }

            val topicsString = flashcardFiltersForTestViewModel.getSelectedTopicStringForFiltersWithCategoryId()

            setText(fragmentBinding.selectedFilterTextView, CommonUtils.fromHtml(topicsString))
            // The title template is looked up by the select_topics_title string. It is filled with
            // a count phrase that is itself formatted from the allowed maximum, the stored count
            // entry and the actual count. A missing template becomes an empty string, so the title
            // is blank.
            setText(fragmentBinding.filterTitle1TextView, String.format((flashcardFiltersForTestViewModel.getFilterCategoryMap()[FILTER_SELECTED_CONST])?.get(getString(R.string.select_topics_title)) ?: "", String.format(CommonUtils.getPledgeCheckBoxStringCount(tempSelectedFilterSelectedCount), MAX_NUM_ALLOWED_CALIBRATION,
                flashcardFiltersForTestViewModel.getFilterCategoryMap()[FILTER_SELECTED_CONST]?.get(FILTER_SELECTED_COUNT), tempSelectedFilterSelectedCount)))
            setText(fragmentBinding.filterTitle2TextView, flashcardFiltersForTestViewModel.getFilterCategoryMap()[DIFFICULTY_FILTER_CONST]?.get(
                NAV_TITLE_CONST
            ))
            setText(fragmentBinding.otherFilterSelectionTextView, flashcardFiltersForTestViewModel.getOtherFilterSelectionText(context))

            // Saved-tag text is refreshed whenever the filter texts are, so both stay consistent.
            populateSavedTagsCustomizeTestSelectionText()
        }
    }

    /**
     * Method used to update the text with selected customTag or all customTags for flashcards
     */
    private fun populateSavedTagsCustomizeTestSelectionText() {
        val context = getValidContext() ?: return

        val savedTagsText = flashcardFiltersForTestViewModel.getSavedTagsSelectionText(context)
        // When saved-tag text exists, it replaces the count title. Its top margin is set to zero
        // because the title above it is hidden.
        if (isNotEmpty(savedTagsText.toString())) {
            binding.customizeOtherQsSavedTagsSelectedTv.text = savedTagsText
            gone(binding?.customizeOtherQsSavedTagsTitle1Tv)
            setMarginTop(binding?.customizeOtherQsSavedTagsSelectedTv, 0)
        } else {
            // With no saved-tag text, the title shows how many tags are selected out of the
            // saved-tag maximum.
            val savedTagsSelectionCount = flashcardFiltersForTestViewModel.getSavedTagsSelectionCount()
            val filterCategoryMap = flashcardFiltersForTestViewModel.getFilterCategoryMap()
            binding.customizeOtherQsSavedTagsTitle1Tv.text =
                String.format(filterCategoryMap[SAVED_TAGS_FILTER_CONST]?.get(SAVED_TAGS_TITLE_CONST) ?: "", String.format(CommonUtils.getPledgeCheckBoxStringCount(savedTagsSelectionCount), MAX_SAVED_TAG_NUM_ALLOWED_CALIBRATION,
                    filterCategoryMap[SAVED_TAGS_FILTER_CONST]?.get(FILTER_SELECTED_COUNT), savedTagsSelectionCount)
                )
            gone(binding?.customizeOtherQsSavedTagsSelectedTv)
            visible(binding?.customizeOtherQsSavedTagsTitle1Tv)
        }
    }

    /**
     * Returns true when the back key was consumed here, and false to let the caller handle it.
     */
    private fun goBack(keyCode: Int): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Cleared on every back press before a branch is chosen, so filter options count
                // as closed even when false is returned.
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
                            // The list is already hidden, so the key is passed on.
                            return false
                        } else {
                            // Hides the selection list instead of leaving the screen.
                            setViews(deckWithFlashcardsViewModelKotlin.isUserDeckSelected().get(), View.GONE,
                                    !deckWithFlashcardsViewModelKotlin.isSim() && deckWithFlashcardsViewModelKotlin.isUserDeckSelected().get())
                        }
                    }
                }
                return true
            }
            else -> {
                // Keys other than back are never consumed.
                false
            }
        }
    }

}
