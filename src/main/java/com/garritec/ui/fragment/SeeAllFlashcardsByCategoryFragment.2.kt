package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import com.garritec.R
import com.garritec.databinding.FlashcardBulkMoveDecklistBinding
import com.garritec.databinding.SeeAllFlashcardsByCategoryFragmentBinding
import com.garritec.extensions.getScaledWidth
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.filter.ItemClickListener
import com.garritec.util.QbankEnumsKotlin.ColorMode
import com.garritec.util.QbankEnumsKotlin.CourseContentType
import com.garritec.util.QbankEnumsKotlin.FlashcardCategoryType
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.FlashcardFiltersForTestViewModelKotlin

class SeeAllFlashcardsByCategoryFragment: BaseFragment(), ItemClickListener, GoBackInterface {

    private lateinit var binding: SeeAllFlashcardsByCategoryFragmentBinding

    private lateinit var deckWithFlashcardsViewModel: DeckWithFlashcardsViewModelKotlin

    private lateinit var flashcardFiltersForTestViewModel: FlashcardFiltersForTestViewModelKotlin

    private var colorMode: Int = ColorMode.WHITE.colorModeId

    private var pw: PopupWindow? = null
    private var addFlashcardView: View? = null
    private var linkSubscriptionsIcon: View? = null

    private var addTextToFlashcard: String = ""

    private fun Bundle.updateFromBundle() {
        colorMode = getInt("COLOR_MODE", ColorMode.WHITE.colorModeId)
        addTextToFlashcard = getString("TEXT_TO_ADD", "")
    }

    private fun setCategoryTextView() {
        binding.categoryTv.text = with(deckWithFlashcardsViewModel) {
            when {
                isTestMode.get() -> {
                    when (selectedCategory) {
                        // In test mode, a category of 0 stands for search results rather than a
                        // real category type.
                        0 -> getString(R.string.search_results)
                        FlashcardCategoryType.Question.categoryTypeId -> {
                            // Question-category cards in lectures and articles show a relative
                            // label instead of the category name.
                            when (contentTypeId) {
                                CourseContentType.LECTURE.courseContentTypeId -> {
                                    getString(R.string.this_lecture)
                                }

                                CourseContentType.ARTICLE.courseContentTypeId -> {
                                    getString(R.string.this_article)
                                }

                                else -> {
                                    FlashcardCategoryType.getCategoryType(
                                        selectedCategory
                                    ).categoryTypeDescription
                                }
                            }
                        }

                        else -> FlashcardCategoryType.getCategoryType(
                            selectedCategory
                        ).categoryTypeDescription
                    }
                }

                // Outside test mode, only see-all-for-deck shows the deck filter name. It falls
                // back to an empty string when no deck is set.
                !isSeeAllForDeck -> {
                    getString(R.string.search_results)
                }

                else -> {
                    (flashcardFiltersForTestViewModel.filterCategoryMap["Decks"] as String?)
                        ?: ""
                }
            }
        }
    }

    private fun setAddNewFlashcardView() {
        // Test mode leaves the toolbar and the tab layout unchanged.
        if (deckWithFlashcardsViewModel.isTestMode.get()) return
        activity?.findViewById<Toolbar>(R.id.toolbar)?.apply {
            title = resources.getString(R.string.flashcards)
            if (deckWithFlashcardsViewModel.isUserDeckSelected.get()) {
                linkSubscriptionsIcon = findViewById<View>(R.id.linkButton).apply {
                    visibleOrGone(!deckWithFlashcardsViewModel.isSim)
                }
                addFlashcardView = findViewById<View>(R.id.addButton).apply {
                    visible()
                    setOnClickListener { addNewFlashcard() }
                }

                findViewById<View>(R.id.addDeckButton)?.apply {
                    visible()
                    setOnClickListener { createDeckCustomPopupDisplay() }
                }
            }
        }
        activity?.findViewById<TabLayout>(R.id.browseStudyTabLayout).visible()
    }

    private fun setupBulkInfoBar() {
        binding.flashcardBulkBtnsInfoBar.apply {
            viewmodel = deckWithFlashcardsViewModel
            deleteOrRestore.setOnClickListener {
                val isRestoreOption = deckWithFlashcardsViewModel.isRestore.get()
                // In restore mode, the count for the message comes from the deleted cards in the
                // selection rather than from all selected cards.
                val selectedCardCount =
                    if (isRestoreOption) deckWithFlashcardsViewModel.deletedCardIndexInSelection.size
                    else deckWithFlashcardsViewModel.selectedCards.size

                // The restore or delete choice is captured when the button is clicked, so the
                // confirm button acts on that choice even if the mode changes while the dialog is
                // open.
                activity?.showAlertDialog(
                    "",
                    messageStr = String.format(
                        resources.getString(R.string.flashcard_bulk_alert_msg),
                        if (isRestoreOption) "restore" else "delete",
                        resources.getQuantityString(
                            R.plurals.flashcard_demonstratives,
                            selectedCardCount
                        )
                    ),
                    positiveButtonStr = resources.getString(if (isRestoreOption) R.string.restore else R.string.delete),
                    negativeButtonStr = resources.getString(R.string.cancel),
                    positiveButtonClickListener = {
                        if (isRestoreOption) {
                            bulkRestore()
                        } else {
                            bulkDelete()
                        }
                    }
                )
            }
            moveTo.setOnClickListener {
                setUpDeckListView(it)
            }

            selectAll.setOnClickListener {
                // This toggles. If any card is unselected, the missing cards are added. If every
                // card is already selected, the whole selection is cleared.
                if (deckWithFlashcardsViewModel.selectedCards.size < deckWithFlashcardsViewModel.flashcardList.size) {
                    deckWithFlashcardsViewModel.flashcardList.forEach {
                        // Cards already in the selection are skipped so they are never added
                        // twice.
                        if (!deckWithFlashcardsViewModel.selectedCards.contains(
                                it
                            )
                        ) {
                            it.isChecked.set(true)
                            deckWithFlashcardsViewModel.addCardToSelection(it)
                        }
                    }
                } else {
                    deckWithFlashcardsViewModel.resetBulkData()
                }
            }

            deselectAll.setOnClickListener { deckWithFlashcardsViewModel.resetBulkData() }
        }
    }

    private fun setUpDeckListView(clickView: View) {
        if (isTablet()) {
            // The popup is built in a posted block so it is shown only after the click has been
            // handled and the anchor has its laid-out size.
            clickView.post {
                // The fragment can be detached before the posted block runs, and both the context
                // and the popup need a live activity.
                if (activity == null) return@post
                val deckBinding = FlashcardBulkMoveDecklistBinding.inflate(
                    LayoutInflater.from(clickView.context)
                )
                context?.apply {
                    val width = getScaledWidth(0.3)
                    pw = PopupWindow(
                        deckBinding.root,
                        width,
                        520, true
                    ).apply {
                        elevation = 30f
                        // The x offset shifts the popup left by its own width minus the icon
                        // width, so its right edge lines up with the move icon's right edge,
                        // assuming the icon sits at the anchor's left edge. For example, a 300 px
                        // popup and a 40 px icon give an offset of -260.
                        showAsDropDown(
                            clickView, -(width - binding.flashcardBulkBtnsInfoBar.moveToIcon.width),
                            10
                        )
                        // Dismissing the popup, including by tapping outside it since it is
                        // focusable, is the only place on tablets that clears the opened flag.
                        setOnDismissListener { deckWithFlashcardsViewModel.setBulkMoveDeckListViewOpened(false) }
                    }
                    deckBinding.closeBtn.visible()
                    deckBinding.setDeckListViewBehavior()
                }
            }
        } else {
            setVisibilityOfBulkMoveDeckListView(true)
            binding.moveDeckListIncludeLayout.setDeckListViewBehavior()
        }
        // This runs at once, before the posted popup appears, so the flag is already true while
        // the popup is still pending.
        deckWithFlashcardsViewModel.setBulkMoveDeckListViewOpened(true)
    }

}
