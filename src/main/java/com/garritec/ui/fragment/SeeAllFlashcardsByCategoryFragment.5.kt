package com.garritec.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.garritec.R
import com.garritec.adapters.FlashcardBulkMoveDecksBySubscriptionAdapterKotlin
import com.garritec.bean.Deck
import com.garritec.bean.DeckWithFlashCards
import com.garritec.bean.DecksBySubscription
import com.garritec.bean.Flashcard
import com.garritec.databinding.SeeAllFlashcardsByCategoryFragmentBinding
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.orZero
import com.garritec.extensions.gone
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.filter.ItemClickListener
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.FlashcardFiltersForTestViewModelKotlin
import com.garritec.viewmodel.GetDecksViewModelKotlin
import com.garritec.viewmodel.ViewFlashCardViewModel

class SeeAllFlashcardsByCategoryFragment : BaseFragment(), ItemClickListener, GoBackInterface {

    private lateinit var binding: SeeAllFlashcardsByCategoryFragmentBinding
    private lateinit var deckWithFlashcardsViewModel: DeckWithFlashcardsViewModelKotlin
    private lateinit var getDecksViewModel: GetDecksViewModelKotlin
    private var filterViewParent: View? = null
    private var deckListAdapter: FlashcardBulkMoveDecksBySubscriptionAdapterKotlin? = null
    private var colorMode = QbankEnumsKotlin.ColorMode.WHITE.colorModeId
    private lateinit var flashcardFiltersForTestViewModel: FlashcardFiltersForTestViewModelKotlin
    private var addTextToFlashcard = ""

    private fun loadViewModelEvents() {

        deckWithFlashcardsViewModel.getException()
            .observe(viewLifecycleOwner) { exception ->
                context?.let { context -> context.showExceptionAlertDialog(exception) }
            }

        deckWithFlashcardsViewModel.getViewFlashcardEvent().observe(viewLifecycleOwner) {
            // The event is dropped when no valid fragment manager is available.
            val fragmentManager = activity.getValidFragmentManager() ?: return@observe
            val flashcardList = deckWithFlashcardsViewModel.flashcardList
            // An existing viewer found by tag is reused. Its arguments are replaced with the
            // current color mode.
            val fragmentForViewFlashCard =
                fragmentManager.findFragmentByTag("FlashCardViewFragment")
                    ?: FlashCardViewFragmentKotlin()
            fragmentForViewFlashCard.arguments=bundleOf("COLOR_MODE" to colorMode)
            val viewFlashCardViewModelKotlin =
                ViewFlashCardViewModel::class.getViewModelByClassKey(requireActivity()) as ViewFlashCardViewModel

            // Test mode shows the viewer in the main container. Otherwise it goes in the second
            // container.
            val id = if (deckWithFlashcardsViewModel.isTestMode.get()) {
                // In test mode the stored position is lowered by one before use, so a position of
                // 3 shows the card at index 2. The change stays in the view model.
                deckWithFlashcardsViewModel.selectedFlashcardPosition -= 1
                R.id.container_body
            } else {
                R.id.second_container_body
            }

            // The position must index into flashcardList. The chosen card is reset to unflipped
            // before the list is handed to the viewer.
            flashcardList[deckWithFlashcardsViewModel.selectedFlashcardPosition].flipped.set(false)
            viewFlashCardViewModelKotlin.flashCardList = flashcardList
            // Adding to the back stack lets back navigation return here. The commit still goes
            // through after the state has been saved.
            fragmentManager.beginTransaction().setDefaultAnimations().replace(
                id,
                fragmentForViewFlashCard,
                "FlashCardViewFragment"
            )
                .addToBackStack(null).commitAllowingStateLoss()
        }

        deckWithFlashcardsViewModel.getAddFlashcardEvent().observe(viewLifecycleOwner) {
            val fragmentManager = activity.getValidFragmentManager() ?: return@observe
            val fragmentForAddFlashCard =
                fragmentManager.findFragmentByTag("AddOrEditFlashCardFragment")
                    ?: AddOrEditFlashCardFragmentKotlin()
            val bundle = Bundle()
            bundle.putInt("COLOR_MODE", colorMode)
            bundle.putString("TEXT_TO_ADD", addTextToFlashcard)
            // This runs only when this fragment was given a FLASHCARD argument. It builds a new
            // card with flashcardId 0 and unmarked colors. The card copies its location and
            // content ids from the given one and takes its category from the current selection.
            arguments?.let { BundleCompat.getParcelable(it, "FLASHCARD", Flashcard::class.java) } ?.let{
                val flashcard = Flashcard()
                flashcard.flashcardId.set(0)
                flashcard.sequenceId = it.sequenceId
                flashcard.sectionId = it.sectionId
                flashcard.questionIndex = it.questionIndex
                flashcard.abstractId = it.abstractId
                flashcard.subjectId = it.subjectId
                flashcard.systemId = it.systemId
                flashcard.topicId = it.topicId
                flashcard.categoryId = deckWithFlashcardsViewModel.selectedCategory
                flashcard.markFlashcardColors.set(QbankEnumsKotlin.MarkFlashcardColors.UNMARK)
                val subscriptionId = qBankApplication?.subscription?.subscriptionId
                // A missing application or subscription yields subscription id 0.
                flashcard.subscriptionId = subscriptionId.orZero()
                flashcard.contentId = it.contentId
                flashcard.contentTypeId = it.contentTypeId
                bundle.putParcelable("FLASHCARD", flashcard)
            }
            fragmentForAddFlashCard.arguments = bundle
            fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left, android.R.anim.fade_out)
                .replace(
                    R.id.container_body,
                    fragmentForAddFlashCard,
                    "AddOrEditFlashCardFragment"
                )
                .addToBackStack(null).commitAllowingStateLoss()
        }

        deckWithFlashcardsViewModel.getAddToExistingCardEvent().observe(viewLifecycleOwner) {
            addToExistingFlashCard()
        }
        deckWithFlashcardsViewModel.getChangeDeckTitleEvent().observe(viewLifecycleOwner) {
            (flashcardFiltersForTestViewModel.filterCategoryMap["Decks"] as String?)?.let {
                binding.categoryTv.text = it
            }
        }

        // The filter panel is hidden and marked closed before the data is reset.
        deckWithFlashcardsViewModel.navigateBackOrCloseEvent.observe(viewLifecycleOwner){
            filterViewParent.gone()
            flashcardFiltersForTestViewModel.filterOptionsOpened = false
            resetDataOnBack()
        }

        // Observing deck insert event
        getDecksViewModel.getDoneInsertDeckEvent().observe(viewLifecycleOwner) {
            // A new deck goes to the test-mode deck list. Otherwise it is added to both lists of
            // the first subscription group. With no groups, an empty list is passed on to the
            // filters.
            val list = if (deckWithFlashcardsViewModel.isTestMode.get()) {
                deckWithFlashcardsViewModel.deckList.add(it)
                deckWithFlashcardsViewModel.deckList
            } else if (deckWithFlashcardsViewModel.decksBySubscriptionsList.isNotEmpty()) {
                (deckWithFlashcardsViewModel.decksBySubscriptionsList[0] as DecksBySubscription).deckWithFlashcardsList.add(
                    DeckWithFlashCards(it)
                )
                (deckWithFlashcardsViewModel.decksBySubscriptionsList[0] as DecksBySubscription).deckListUI.add(
                    it
                )
                (deckWithFlashcardsViewModel.decksBySubscriptionsList[0] as DecksBySubscription).deckListUI
            } else {
                arrayListOf<Deck>()
            }
            // The adapter is notified only after the backing list has changed.
            deckListAdapter?.notifyDataSetChanged()
            flashcardFiltersForTestViewModel.populateFilterDeckListAfterDeckOperation(list)
            flashcardFiltersForTestViewModel.filterSelectedDataForDeck

        }
        // Observed exception if any
        getDecksViewModel.getException().observe(viewLifecycleOwner) { exception ->
            context?.let { it.showExceptionAlertDialog(exception) }
        }

        flashcardFiltersForTestViewModel.getDivisionNamesListEvent.observe(viewLifecycleOwner){
            flashcardFiltersForTestViewModel.initializeView(qBankId, CourseFeatureUtilsKotlin.isCannedFlashcardsAllowed(qBankApplication?.subscription))
            flashcardFiltersForTestViewModel.generateFilterSelectedData(resources)
            // On tablets the filter view is not set up here.
            if (!isTablet()) {
                setFilterView()
            }
        }
    }

}
