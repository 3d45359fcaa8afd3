/*
 * Shows a qbank's flashcards grouped by category in a list, lets the user search them, and routes
 * card actions to the viewer, the add-or-edit screen and the see-all screen. It works through two
 * view models fetched by class key from the host activity, so their lists, selection and positions
 * are kept beyond this fragment and are shared with the screens it opens. onViewCreated reads the
 * arguments and registers observers before it starts any load, because results come back as
 * view-model events that the observers turn into list rebuilds, navigations or follow-up loads.
 * Each navigation reuses a fragment found by tag or creates a new one, sets its arguments and
 * replaces the shared container with it on the back stack.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.databinding.ObservableList
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.garritec.R
import com.garritec.adapters.ListOfFlashcardsByCategoryAdapterKotlin
import com.garritec.bean.DeckWithFlashCards
import com.garritec.bean.Flashcard
import com.garritec.databinding.ListFlashCardByCategoryFragmentBinding
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.extensions.longToast
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.FlashcardFiltersForTestViewModelKotlin
import com.garritec.viewmodel.ViewFlashCardViewModel
import kotlin.collections.firstOrNull
import kotlin.collections.getOrNull

class ListFlashCardByCategoryFragmentKotlin : BaseFragment() {

    /**
     * Set when the arguments arrive while the view model is in add-to-existing-card mode; the next
     * list load shows the select-a-card toast once and then clears the flag.
     */
    private var showToast: Boolean = false
    private lateinit var binding: ListFlashCardByCategoryFragmentBinding
    private lateinit var deckWithFlashcardsViewModel: DeckWithFlashcardsViewModelKotlin
    private lateinit var flashcardFiltersForTestViewModel: FlashcardFiltersForTestViewModelKotlin
    private var searchView: SearchView? = null
    /**
     * Forwarded unchanged under "TEXT_TO_ADD" to the add-or-edit and see-all screens; read from
     * the arguments, with "" when the key is absent.
     */
    private var textToAddToFlashcard: String? = ""
    /**
     * Read from the arguments and forwarded under "COLOR_MODE" to every screen this fragment
     * opens; WHITE unless the arguments say otherwise.
     */
    private var colorMode: Int = QbankEnumsKotlin.ColorMode.WHITE.colorModeId
    companion object {
        const val TAG = "ListFlashCardByCategoryFragment"
    }

    /**
     * Supplies this fragment's tag and the flashcards title to BaseFragment.
     */
    override fun getBaseFragmentData(): BaseFragmentData {
        return BaseFragmentData(TAG, getString(R.string.flashcards))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListFlashCardByCategoryFragmentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragmentActivity = requireActivity()
        // Both view models are scoped to the activity, so state set by the screen that opened this
        // one (mode, content ids, selected category) is already present here.
        deckWithFlashcardsViewModel =
            getViewModelByClassKey(DeckWithFlashcardsViewModelKotlin::class, fragmentActivity)
        flashcardFiltersForTestViewModel =
            getViewModelByClassKey(FlashcardFiltersForTestViewModelKotlin::class, fragmentActivity)
        // The API services are handed to the view models only when the application object is
        // available.
        qBankApplication?.let {
            deckWithFlashcardsViewModel.setApiService(it)
            flashcardFiltersForTestViewModel.initializeService(it.retrofitApiService)
        }

        // Arguments are read before any load starts, so colorMode, the text and the toast flag are
        // in place for the first list build.
        arguments?.let { updateFromBundle(it) }
        addObservers()
        setUpSearch()

        // Coming from an article, the event is set to true directly, and its observer answers by
        // loading all categories from the database. Otherwise the division names are synced
        // between the two view models first.
        if (deckWithFlashcardsViewModel.isFromArticle) {
            deckWithFlashcardsViewModel.isRelatedAndOtherFlashcardServiceCallRequiredEvent.value = true
        } else {
            // With no division known yet, the filter view model is asked to fetch the names, and
            // the getDivisionNamesListEvent observer copies the first one back here. With one
            // already known, the filter list is reset to hold only that first name.
            if (deckWithFlashcardsViewModel.divisionNamesList.isEmpty()) {
                flashcardFiltersForTestViewModel.getLinkedFlashcardDivisions(
                    deckWithFlashcardsViewModel.isTestMode.get(), qBankId)
            } else {
                flashcardFiltersForTestViewModel.divisionNamesList.clear()
                flashcardFiltersForTestViewModel.divisionNamesList.add(
                    deckWithFlashcardsViewModel.divisionNamesList[0])
            }
            deckWithFlashcardsViewModel.isRelatedAndOtherFlashcardServiceCallRequired()
        }
    }

    private fun addObservers() {
        // Every database load rebuilds the adapter. The toast flag is cleared right after the
        // toast is shown, so later reloads stay silent.
        deckWithFlashcardsViewModel.getFlashcardListFromDbEvent.observe(viewLifecycleOwner) {
            setRecyclerView()
            if (showToast) {
                context?.longToast(getString(R.string.select_flashcard_toast))
                showToast = false
            }
        }

        // When the view model asks for a service call, all flashcards of the selected category are
        // requested with SEE_ALL; otherwise the grouped list is cut down locally to the selected
        // category.
        deckWithFlashcardsViewModel.isSearchServiceCallRequiredEvent.observe(viewLifecycleOwner) {
            if (deckWithFlashcardsViewModel.isSearchServiceCallRequired) {
                context?.run {
                    deckWithFlashcardsViewModel.seeAllFlashcardsFromSelectedCategory(
                        QbankEnumsKotlin.FlashcardEvent.SEE_ALL, this)
                }
            } else {
                // Keep only the flashcards of the selected category
                if (deckWithFlashcardsViewModel.deckWithFlashcardsList.isNotEmpty()) {
                    // selectedCategory is used as a 1-based position: category 2 reads index 1.
                    // The deck is captured before the clear below, which would otherwise drop it.
                    val deckWithFlashCards: DeckWithFlashCards =
                        deckWithFlashcardsViewModel.deckWithFlashcardsList[deckWithFlashcardsViewModel.selectedCategory - 1]

                    // Afterwards deckWithFlashcardsList is empty and flashcardList holds only that
                    // deck's cards, from which the category total is recomputed.
                    deckWithFlashcardsViewModel.deckWithFlashcardsList.clear()
                    deckWithFlashcardsViewModel.flashcardList.clear()
                    deckWithFlashcardsViewModel.flashcardList.addAll(
                        deckWithFlashCards.flashcardList)
                    deckWithFlashcardsViewModel.getTotalFlashcardCountInSelectedCategory()
                }
            }
        }

        deckWithFlashcardsViewModel.seeAllEvent.observe(viewLifecycleOwner) {
            navigateToSeeAllFlashcardsFragment()
        }

        // Any exception posted by the view model is shown in an alert, but only while a context is
        // attached.
        deckWithFlashcardsViewModel.exception.observe(viewLifecycleOwner) { exceptionObj ->
            context?.showExceptionAlertDialog(exceptionObj)
        }

        deckWithFlashcardsViewModel.viewFlashcardEvent.observe(viewLifecycleOwner) {
            viewFlashcard()
        }

        deckWithFlashcardsViewModel.addFlashcardEvent.observe(viewLifecycleOwner) {
            addFlashcard()
        }

        deckWithFlashcardsViewModel.addToExistingCardEvent.observe(viewLifecycleOwner) {
            addToExistingFlashCard()
        }

        // false means the cards are requested through getFlashCardsByCategory for the current
        // content id and content type; true means the grouped list is loaded from the database.
        deckWithFlashcardsViewModel.isRelatedAndOtherFlashcardServiceCallRequiredEvent.observe(viewLifecycleOwner) { isRequired ->
            if (!isRequired) {
                context?.let {
                    deckWithFlashcardsViewModel
                        .getFlashCardsByCategory(
                            it, deckWithFlashcardsViewModel.contentId, deckWithFlashcardsViewModel.contentTypeId)
                }
            } else {
                getDeckWithFlashCardList()
            }
        }

        // Once related and other flashcards have been fetched, the grouped list is reloaded from
        // the database.
        deckWithFlashcardsViewModel.otherAndRelatedFlashcardsSuccessEvent.observe(viewLifecycleOwner) {
            getDeckWithFlashCardList()
        }

        // Only the first fetched division name is appended; an empty result adds nothing.
        flashcardFiltersForTestViewModel.getDivisionNamesListEvent.observe(viewLifecycleOwner) {
            flashcardFiltersForTestViewModel.divisionNamesList.firstOrNull()?.let {
                deckWithFlashcardsViewModel.divisionNamesList.add(it)
            }
        }
    }

    /**
     * A new adapter is built on each call. The binding receives the view model and the top-card
     * count read from resources, so the layout and the adapter work from the same count.
     */
    private fun setRecyclerView() {
        val topFlashcardsCount: Int = resources.getInteger(R.integer.top_flashcards_count_in_test)
        binding.deckWithFlashcardViewModel = deckWithFlashcardsViewModel
        binding.topFlashcardsCount = topFlashcardsCount
        with(binding.listFlashcardCategoryRecyclerView) {
            adapter = ListOfFlashcardsByCategoryAdapterKotlin(
                deckWithFlashcardsViewModel, topFlashcardsCount)
            layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * Opens the add-or-edit screen on the currently selected card, together with the text to add.
     * For the Question category the stored position is one higher than the list index, so position
     * 3 reads index 2; an out-of-range index puts null under "FLASHCARD". Unlike viewFlashcard,
     * this method leaves the stored position unchanged.
     */
    private fun addToExistingFlashCard() {
        activity?.getValidFragmentManager()?.let { fragmentManager ->
            val addOrEditFlashCardFragmentKotlin: Fragment =
                fragmentManager.findFragmentByTag("AddOrEditFlashCardFragment")
                    ?: AddOrEditFlashCardFragmentKotlin()
            val bundle = bundleOf(
                "COLOR_MODE" to colorMode,
                "FLASHCARD" to deckWithFlashcardsViewModel.getFlashcardListByCategory()
                    .getOrNull(if (deckWithFlashcardsViewModel.selectedCategory == QbankEnumsKotlin.FlashcardCategoryType.Question.categoryTypeId) deckWithFlashcardsViewModel.selectedFlashcardPosition - 1
                    else deckWithFlashcardsViewModel.selectedFlashcardPosition),
                "TEXT_TO_ADD" to textToAddToFlashcard
            )

            // A reused fragment has its previous arguments replaced by this bundle.
            addOrEditFlashCardFragmentKotlin.arguments = bundle
            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state, though the transaction is then not part of that saved state.
            // addToBackStack makes Back return to this list.
            with(fragmentManager.beginTransaction()) {
                setDefaultAnimations().replace(
                    R.id.container_body,
                    addOrEditFlashCardFragmentKotlin,
                    "AddOrEditFlashCardFragment"
                ).addToBackStack(null).commitAllowingStateLoss()
            }
        }
    }

    /**
     * Opens the add-or-edit screen for a new card. When this fragment was given a "FLASHCARD", a
     * fresh card with id 0 is built from that card's location fields. The new card keeps the same
     * sequence, question, content and topic ids, goes into the Question category and starts
     * unmarked.
     */
    private fun addFlashcard() {
        activity?.getValidFragmentManager()?.let { fragManager ->
            val addOrEditFlashCardFragment: Fragment =
                fragManager.findFragmentByTag("AddOrEditFlashCardFragment")
                    ?: AddOrEditFlashCardFragmentKotlin()

            val bundle = Bundle().apply {
                putInt("COLOR_MODE", colorMode)
                putString("TEXT_TO_ADD", textToAddToFlashcard)
                // arguments here means this fragment's arguments, not the new bundle. Inside the
                // Flashcard apply block, the unqualified fields are read from the passed card.
                arguments?.let {
                    BundleCompat.getParcelable(it, "FLASHCARD", Flashcard::class.java)?.apply {
                        val flashcard = Flashcard()
                        flashcard.flashcardId.set(0)
                        flashcard.sequenceId = sequenceId
                        flashcard.sectionId = sectionId
                        flashcard.questionIndex = questionIndex
                        flashcard.abstractId = abstractId
                        flashcard.subjectId = subjectId
                        flashcard.systemId = systemId
                        flashcard.topicId = topicId
                        flashcard.categoryId = QbankEnumsKotlin.FlashcardCategoryType.Question.categoryTypeId
                        flashcard.markFlashcardColors.set(QbankEnumsKotlin.MarkFlashcardColors.UNMARK)
                        // Falls back to 0 when there is no application or no subscription.
                        flashcard.subscriptionId = qBankApplication?.subscription?.subscriptionId ?: 0
                        flashcard.contentId = contentId
                        flashcard.contentTypeId = contentTypeId
                        // Without a passed card, the bundle has no "FLASHCARD" key at all.
                        putParcelable("FLASHCARD", flashcard)
                    }
                }
            }

            addOrEditFlashCardFragment.arguments = bundle
            with(fragManager.beginTransaction()) {
                setDefaultAnimations().replace(
                    R.id.container_body, addOrEditFlashCardFragment, "AddOrEditFlashCardFragment")
                    .addToBackStack(null).commitAllowingStateLoss()
            }
        }
    }

    /**
     * Opens the card viewer on the whole current category list.
     */
    private fun viewFlashcard() {
        // Nothing is opened while the activity is finishing; requireActivity throws if the
        // fragment is no longer attached.
        if (requireActivity().isFinishing) return

        activity?.let {
            // Uses supportFragmentManager directly, rather than the getValidFragmentManager used
            // by the other navigations.
            val fragManager = it.supportFragmentManager
            val fragment: Fragment = fragManager.findFragmentByTag("FlashCardViewFragment")
                ?: FlashCardViewFragmentKotlin()
            fragment.arguments = bundleOf("COLOR_MODE" to colorMode)

            val flashcardListByCategory: ObservableList<Flashcard> =
                deckWithFlashcardsViewModel.getFlashcardListByCategory()
            // For the Question category the position is decremented and written back to the view
            // model, so position 3 becomes 2 and stays 2 for later readers.
            if (deckWithFlashcardsViewModel.selectedCategory == QbankEnumsKotlin.FlashcardCategoryType.Question.categoryTypeId) {
                deckWithFlashcardsViewModel.selectedFlashcardPosition =
                    deckWithFlashcardsViewModel.selectedFlashcardPosition - 1
            }
            // The selected card is set to unflipped before it is shown; an out-of-range position
            // skips this step.
            flashcardListByCategory.getOrNull(deckWithFlashcardsViewModel.selectedFlashcardPosition)?.flipped?.set(false)
            // The viewer's view model is handed this category list, so the viewer shows the same
            // cards this list shows.
            activity?.let { currentActivity ->
                getViewModelByClassKey(ViewFlashCardViewModel::class, currentActivity)
                    .flashCardList = flashcardListByCategory
            }

            with(fragManager.beginTransaction()) {
                setDefaultAnimations().replace(
                    R.id.container_body, fragment, "FlashCardViewFragment")
                    .addToBackStack(null).commitAllowingStateLoss()
            }
        }
    }

    /**
     * Reloads every category from the database for the view model's current content id and topic
     * id.
     */
    private fun getDeckWithFlashCardList() {
        val contentId = deckWithFlashcardsViewModel.contentId
        deckWithFlashcardsViewModel
            .getFlashcardsFromDB(
                contentId = contentId,
                topicId = deckWithFlashcardsViewModel.topicId,
                event = QbankEnumsKotlin.FlashcardEvent.FETCH_FLASHCARDS_ALL_CATEGORY
            )
    }

    /**
     * A search runs only from the icon or from a keyboard submit; typing alone does nothing,
     * because onQueryTextChange returns false without acting.
     */
    private fun setUpSearch() {
        searchView = binding.searchFlashcardView
        searchView?.let { searchView ->
            binding.searchIcon.setOnClickListener { performSearch() }
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    performSearch()
                    // Returning false also leaves the submit to SearchView's default handling.
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    return false
                }
            })
        }
    }

    /**
     * A blank or whitespace-only query only drops focus. A real query is cleared from the field
     * and appended to searchKeywordsList, so keywords build up across searches. The grouped list
     * is then emptied and the category set to 0 before filtering runs in search mode.
     */
    private fun performSearch() {
        val query = searchView?.query.toString().trim()
        if (query.isNotEmpty()) {
            searchView?.setQuery(null, false)
            deckWithFlashcardsViewModel.deckWithFlashcardsList.clear()
            deckWithFlashcardsViewModel.searchKeywordsList.add(query)
            deckWithFlashcardsViewModel.selectedCategory = 0
            deckWithFlashcardsViewModel.isSearchMode = true
            context?.let { context ->
                deckWithFlashcardsViewModel.searchFilterFlashcards(
                    true, context)
            }
        }
        searchView?.clearFocus()
    }

    /**
     * Opens the see-all screen. The passed card, colour mode and text are forwarded only when this
     * fragment's arguments hold a "FLASHCARD"; otherwise a reused fragment keeps its old arguments
     * and a new one has none.
     */
    private fun navigateToSeeAllFlashcardsFragment() {
        activity?.getValidFragmentManager()?.let { fragManager ->
            val seeAllFlashcardsByCategoryFragment: Fragment =
                fragManager.findFragmentByTag("SeeAllFlashcardsByCategoryFragment")
                    ?: SeeAllFlashcardsByCategoryFragment()
            arguments?.let {
                if (it.containsKey("FLASHCARD")) {
                    val bundle = bundleOf(
                        "FLASHCARD" to BundleCompat.getParcelable(
                            it, "FLASHCARD", Flashcard::class.java),
                        "COLOR_MODE" to colorMode,
                        "TEXT_TO_ADD" to textToAddToFlashcard
                    )
                    seeAllFlashcardsByCategoryFragment.arguments = bundle
                }
            }

            with(fragManager.beginTransaction()) {
                setDefaultAnimations().replace(
                    R.id.container_body, seeAllFlashcardsByCategoryFragment,
                    "SeeAllFlashcardsByCategoryFragment"
                ).addToBackStack(null).commitAllowingStateLoss()
            }
        }
    }

    /**
     * showToast follows the view model's addToExistingCard, not the bundle. Colour mode and text
     * default to WHITE and "".
     */
    private fun updateFromBundle(bundle: Bundle) {
        if (deckWithFlashcardsViewModel.addToExistingCard) showToast = true
        colorMode = bundle.getInt("COLOR_MODE", QbankEnumsKotlin.ColorMode.WHITE.colorModeId)
        textToAddToFlashcard = bundle.getString("TEXT_TO_ADD", "")
    }

    /**
     * Focus is dropped on pause so the search field does not keep it while the fragment is not in
     * front.
     */
    override fun onPause() {
        super.onPause()
        searchView?.clearFocus()
    }
}
