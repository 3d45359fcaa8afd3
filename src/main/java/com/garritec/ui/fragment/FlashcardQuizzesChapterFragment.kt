/*
 * Shows the chapters and decks of the flashcard quizzes as a searchable expandable list, with a
 * study statistics bottom sheet, deck reset, deck settings and custom study sessions. Data lives
 * in two view models obtained with the activity as key: FlashCardQuizzesViewModel holds the
 * chapter list, search query, expansion map and stats, and StudyDashboardViewModel handles the
 * per-deck actions fired from the list adapter. The fragment wires their LiveData events to
 * navigation, dialogs and list refreshes. Results come back from the deck settings and custom
 * study screens through fragment result listeners, and may trigger a fresh fetch of the quizzes.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.R
import com.garritec.adapters.FlashcardsQuizzesChapterListAdapter
import com.garritec.bean.Deck
import com.garritec.bean.FlashcardQuizLevel
import com.garritec.bean.StudyStatKotlin
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.FlashcardStudyStatsBinding
import com.garritec.databinding.FlashcardsQuizzesChapterFragmentBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.extensions.gone
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.orZero
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.shortToast
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.CustomStudyOperation
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.FlashCardQuizzesViewModel
import com.garritec.viewmodel.StudyDashboardViewModel
import com.garritec.viewmodel.ViewFlashCardViewModel
import java.util.Locale

/**
 * Acts as the activity's back handler while resumed, so toolbar and system back both go through
 * goBack.
 */
class FlashcardQuizzesChapterFragment : Fragment(), GoBackInterface {
    private lateinit var binding: FlashcardsQuizzesChapterFragmentBinding
    private var statsBottomSheetDialog: BottomSheetDialog? = null
    private lateinit var viewModel: FlashCardQuizzesViewModel
    private lateinit var studyDashboardViewModel: StudyDashboardViewModel
    private var qBankApplication: QbankApplication? = null
    private lateinit var chapterListAdapter: FlashcardsQuizzesChapterListAdapter
    private var studyStatsBinding: FlashcardStudyStatsBinding? = null
    /**
     * When the activity gives no application context, null is returned and no view is inflated;
     * the fragment framework then skips onViewCreated, so nothing below runs.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        activity?.qBankApplicationContext()?.let { qBankApplication = it }
            ?: run { return null }
        binding = FlashcardsQuizzesChapterFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        activity.hideAllToolbarOptions()
        activity.updateCurrentFragmentTag(TAG)
        (getActivity() as SubscriptionActivity).setDrawerLocked()
        
        // The view models must exist before the observers, search view and stats sheet are set up,
        // because each of them reads these fields.
        viewModel = getViewModelByClassKey(FlashCardQuizzesViewModel::class, requireActivity())
        setupStudyDashboardViewModel()
        qBankApplication?.let {
            viewModel.initializeService(it.retrofitApiService, it)
        }

        // The toolbar is set up only when the first flashcard item has a name. With an empty list
        // or a null name the header stays untouched and the stats button gets no click handler.
        viewModel.flashcardList.firstOrNull().let {
            it?.name?.let { name ->
                setUpToolbar(getString(R.string.flashcard_quizzes), name)
            }
        }
        // The layout and the stats sheet share the view model's loading state, so both show
        // progress from the same source.
        binding.isLoading = viewModel.isLoading
        setUpObservers()
        displaySearchView()
        setupStudyStatsUI()
        // Tied to this fragment's lifecycle, so the custom study result arrives only while the
        // fragment is at least started.
        getValidFragmentManager()?.setFragmentResultListener("CustomStudyRequestKey", this) { _, bundle ->
            onCustomStudyDayApplied(bundle)
        }
        // The view model outlives the view, so a query typed before recreation is applied again.
        // Forcing is needed because the stored query equals the argument and would otherwise be
        // skipped.
        viewModel.lastSearchQuery?.let { searchDecks(it, forceRefreshing = true) }
    }

    private fun setUpToolbar(primaryChapterName: String, chapterTitle: String) {
        activity?.findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            val clHeader =
                toolbar.findViewById<View>(R.id.backToChapterList)
            val chapterId = toolbar.findViewById<CustomTextView>(R.id.chapterId)
            val chapterName = toolbar.findViewById<CustomTextView>(R.id.chapterName)
            toolbar.findViewById<View>(R.id.clChapterDetailsHeader).visible()
            toolbar.findViewById<View>(R.id.smartPathStatusIcon).gone()
            clHeader.visible()
            toolbar.findViewById<View>(R.id.subjectName).gone()
            chapterId.visible()
            chapterName.visible()

            chapterId?.text =
                Html.fromHtml(
                    primaryChapterName,
                    Html.FROM_HTML_MODE_COMPACT
                )
            chapterName?.text =
                Html.fromHtml(
                    chapterTitle,
                    Html.FROM_HTML_MODE_COMPACT
                )
            // Lifts any width cap from the layout so the chapter title can use the full toolbar
            // width.
            chapterName?.maxWidth = Integer.MAX_VALUE
            clHeader.setOnClickListener {
                goBack()
            }
            val studyStatBtn = toolbar.findViewById<CustomTextView>(R.id.study_stat_btn)
            studyStatBtn.visible()
            studyStatBtn.setOnClickListener {
                // The flag is set when the user goes off to study, so the first tap after a study
                // session fetches fresh stats. Otherwise the last fetched value is shown again,
                // with an empty list leaving the sheet unchanged.
                if(viewModel.shouldFetchStudyStats){
                    viewModel.fetchFlashcardStudyStat(QbankEnumsKotlin.DeckTypes.Canned_Decks.deckTypeId)
                }
                else{
                    updateStudyStatsView(viewModel.onFlashcardStudyStatsFetched.value ?: emptyList())
                }
                statsBottomSheetDialog?.show()
            }
        }

    }

    private fun setUpObservers() {
        // Builds the adapter up front when data is already loaded; if it cannot be built yet, the
        // list observer below tries again.
        setUpRecyclerView()
        viewModel.onFlashcardStudyStatsFetched.observe(viewLifecycleOwner, ::updateStudyStatsView)

        viewModel.onFlashcardQuizzesListFetched.observe(viewLifecycleOwner) {
            // The adapter exists only after a build with a subscription id and a non-empty list,
            // so the first successful fetch may have to create it rather than update it.
            if (::chapterListAdapter.isInitialized) chapterListAdapter.updateList(viewModel.currentFlashcardChapterList) else setUpRecyclerView()
            // Reapplies the active search to the freshly fetched list, forced so an unchanged
            // query still filters the new data.
            viewModel.lastSearchQuery?.let { searchDecks(it, true) }

        }

        viewModel.onStudyDeckReset.observe(viewLifecycleOwner) {
            context?.shortToast(getString(R.string.reset_study_deck_success_message))
        }

        viewModel.onShowRebuildCustomStudySnackbar.observe(viewLifecycleOwner) {
            showRebuildCustomStudySnackBar()
            // Clears the rebuild flag once the snackbar is shown, so the next dashboard fetch is
            // treated as an empty operation instead of a rebuild.
            studyDashboardViewModel.isRebuildingDeck = false
        }

        viewModel.onFetchCustomStudyFlashcards.observe(viewLifecycleOwner){
            // Passes on the deck that onCustomStudyRebuildOrEmpty stored before the quizzes were
            // fetched.
            studyDashboardViewModel.onCustomStudyDeckCreatedFromQuizzes(viewModel.customDeckInStudy)
        }

        viewModel.exception.observe(viewLifecycleOwner) { exception ->
            activity.getValidContext()?.let {
                it.showExceptionAlertDialog(exception)
            }
        }
        studyDashboardViewModel.getStudyDeckFlashCardsSuccessful.observe(viewLifecycleOwner) {
            navigateToFlashcardViewFragmentOnStudyNowClick()
        }
        studyDashboardViewModel.openDeckSettingsEvent.observe(viewLifecycleOwner) {
            navigateToDeckSettings()
        }

        studyDashboardViewModel.onResetStudyDeckClick.observe(viewLifecycleOwner) {
            showFlashcardQuizResetDialog(it!!)
        }
        studyDashboardViewModel.onResetStudyDeckClick.observe(viewLifecycleOwner) {
            showFlashcardQuizResetDialog(it!!)
        }

        studyDashboardViewModel.onGetFlashcardDashboardSuccessful.observe(viewLifecycleOwner){
            onCustomStudyRebuildOrEmpty()
        }

        studyDashboardViewModel.exception.observe(viewLifecycleOwner) { exception ->
            activity.getValidContext()?.let {
                it.showExceptionAlertDialog(exception)
            }
        }
    }

    private fun setUpRecyclerView() {
        val chapterListRecyclerView = binding.sectionRecyclerview
        chapterListRecyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // Reads the full chapter list, not a filtered one; any active search is applied afterwards
        // by the callers.
        setupFlashcardQuizzesChapterAdapter(
            thisRecyclerView = chapterListRecyclerView,
            quizList = viewModel.currentFlashcardChapterList,
            subscriptionId = viewModel.flashcardQuiz?.subscriptionId,
        )
    }

    private fun setupFlashcardQuizzesChapterAdapter(
        thisRecyclerView: RecyclerView,
        quizList: List<FlashcardQuizLevel>,
        subscriptionId: Int?,
    ) {
        // With no subscription id or no chapters, no adapter is created and the recycler view
        // keeps its old adapter or none; this is why other methods check
        // chapterListAdapter.isInitialized.
        if (subscriptionId != null && quizList.isNotEmpty()) {
            val deckWithFlashcardsViewModel = DeckWithFlashcardsViewModelKotlin()
            chapterListAdapter =
                FlashcardsQuizzesChapterListAdapter(
                    quizLevelList = quizList,
                    viewModel = studyDashboardViewModel,
                    flashcardViewModel = deckWithFlashcardsViewModel,
                    deviceType = CommonUtils.getDeviceType(requireActivity()),
                    subscriptionId = subscriptionId,
                    onExpandedStateChanged = { viewModel.quizExpandStateByIdMap[it.id] = it.isExpanded }
                )
            thisRecyclerView.adapter = chapterListAdapter
        }
    }

    private fun setupStudyDashboardViewModel() {
        studyDashboardViewModel =
            getViewModelByClassKey(StudyDashboardViewModel::class, requireActivity())
        qBankApplication?.let { studyDashboardViewModel.init(it) }
        studyDashboardViewModel.deckTypeId = QbankEnumsKotlin.DeckTypes.Canned_Decks.deckTypeId
        studyDashboardViewModel.qbankId = activity?.getQBankId().orZero()
    }

    private fun navigateToFlashcardViewFragmentOnStudyNowClick() {
        val currentActivity = this.activity
        // Skips navigation while the activity is finishing.
        if (currentActivity != null && !currentActivity.isFinishing) {
            // Reuses a fragment already registered under the tag, so an existing instance is not
            // duplicated.
            val flashcardViewFragment =
                getValidFragmentManager()?.findFragmentByTag("FlashCardViewFragment") as? FlashCardViewFragmentKotlin
                    ?: FlashCardViewFragmentKotlin()

            val viewFlashCardViewModel = getViewModelByClassKey(ViewFlashCardViewModel::class, currentActivity)

            // The flashcard screen reads its deck and cards from this activity-keyed view model,
            // so these fields must be filled before the transaction below.
            viewFlashCardViewModel.apply {
                flashCardList = studyDashboardViewModel.flashcards
                currentDeckInStudy = studyDashboardViewModel.currentDeckInStudy
                isStudyMode = true
                qbankId = currentActivity.getQBankId().orZero()
                isFlashcardQuizFromLeftNav = true
            }

            val deckWithFlashcardsViewModel = getViewModelByClassKey(DeckWithFlashcardsViewModelKotlin::class, currentActivity)
            deckWithFlashcardsViewModel.apply {
                deckTypeId = QbankEnumsKotlin.DeckTypes.Canned_Decks.deckTypeId
                // Study always starts at the first card.
                selectedFlashcardPosition = 0
                isUserDeckSelected.set(false)
            }

            // Marks the stats as stale so they are fetched again after the study session.
            viewModel.shouldFetchStudyStats = true
            // commitAllowingStateLoss does not throw if the activity state is already saved, at
            // the cost of the transaction possibly not being restored.
            getValidFragmentManager()
                ?.beginTransaction()
                ?.setDefaultAnimations()
                ?.replace(R.id.container_body, flashcardViewFragment, "FlashCardViewFragment")
                ?.addToBackStack(null)
                ?.commitAllowingStateLoss()
        }
    }
    private fun navigateToDeckSettings() {
        if (activity?.isFinishing == true) return

        // Update the current deck with subscription ID
        studyDashboardViewModel.currentDeckInStudy?.apply {
            // Copies the quiz's subscription id onto the deck being edited; a missing id becomes
            // 0.
            subscriptionId = viewModel.flashcardQuiz?.subscriptionId.orZero()
        }

        val bundle = bundleOf(
            "deckSettings" to studyDashboardViewModel.currentDeckInStudy,
            "isUserDeckSelected" to studyDashboardViewModel.isUserDeckSelected
        )

        // Reuse or create DeckSettingsFragment
        val deckSettingsFragment =
            (getValidFragmentManager()?.findFragmentByTag("DeckSettingsFragment") as? DeckSettingsFragment
                ?: DeckSettingsFragment()).apply {
                    arguments = bundle
                }

        // Registered before the transaction so the settings screen's result reaches
        // onDeckSettingsApplied.
        getValidFragmentManager()?.setFragmentResultListener(
            "DeckSettingsRequestKey",
            this
        ) { _, result ->
            this.onDeckSettingsApplied(result)
        }

        activity?.getValidFragmentManager()
            ?.beginTransaction()
            ?.setDefaultAnimations()
            ?.replace(
                R.id.container_body,
                deckSettingsFragment,
                "DeckSettingsFragment"
            )
            ?.addToBackStack(null)
            ?.commitAllowingStateLoss()
    }

    private fun displaySearchView() {
        val searchView = binding.searchView
        val searchIcon = searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)
        searchIcon?.apply {
            setImageResource(R.drawable.searchview_custom_search_icon)
            val layoutParams = searchIcon.layoutParams
            // These values are layout parameters in pixels, so the icon's size on screen varies
            // with display density.
            layoutParams.width = 50
            layoutParams.height = 50
            searchIcon.layoutParams = layoutParams
            setOnClickListener {
                // Tapping the icon submits the current text, just as the keyboard's search action
                // does.
                searchView.setQuery(searchView.query, true)
            }
        }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Lowercasing with a fixed English locale keeps matching the same on every device
                // locale. For example, "  Heart " becomes "heart", five characters, and is
                // searched, while " ab " becomes "ab" and only shows the warning.
                val lowercaseQuery = query.trim().lowercase(Locale.ENGLISH)
                // Queries under three characters, counted after trimming, only show a warning.
                if (lowercaseQuery.length < 3) {
                    activity.showAlertDialog(
                        title = resources.getString(R.string.warning),
                        message = resources.getString(R.string.minimum_search_query_length_warning),
                        positiveLabel = resources.getString(R.string.ok),
                        onPositiveClick = { dialog ->
                            dialog.dismiss()
                        }
                    )
                } else {
                    searchDecks(lowercaseQuery)
                    searchView.clearFocus()
                }
                // Returning false lets the SearchView carry on with its default submit handling
                // after the custom handling above.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Clearing the text restores the full list. searchDecks("") does nothing if the
                // stored query is already empty, so the list is refreshed here again whenever
                // chapters exist.
                if (newText.isEmpty()) {
                    searchDecks("")
                    val updatedList = viewModel.currentFlashcardChapterList.takeIf { it.isNotEmpty() }
                    updatedList?.let {
                        binding.sectionRecyclerview.visible()
                        binding.tvNoSearchResults.gone()
                        if (::chapterListAdapter.isInitialized) chapterListAdapter.updateList(it)
                    }
                    activity?.closeKeyBoard()
                }
                return true
            }
        })
    }

    private fun searchDecks(query: String, forceRefreshing: Boolean = false) {
        // Skip if the search term is the same as the last one and we're not forcing a refresh
        if (viewModel.lastSearchQuery == query && !forceRefreshing) return
        // Stored in the view model so the query survives view recreation and is reapplied after
        // every fetch.
        viewModel.lastSearchQuery = query

        // Search always filters the selected unit's full chapter list, never the already filtered one, so
        // widening a query brings chapters back.
        val sourceList = viewModel.currentFlashcardChapterList

        val filteredList = if (query.isNotEmpty()) {
            filterDecksByName(sourceList, query)
        } else {
            sourceList
        }

        // Update UI visibility
        binding.tvNoSearchResults.visibleOrGone(filteredList.isEmpty())
        binding.sectionRecyclerview.visibleOrGone(filteredList.isNotEmpty())

        if (::chapterListAdapter.isInitialized) chapterListAdapter.updateList(filteredList)
    }

    private fun filterDecksByName(
        quizList: List<FlashcardQuizLevel>,
        searchQuery: String
    ): List<FlashcardQuizLevel> {
        // Each chapter keeps only the decks whose name contains the query, ignoring case. Chapters
        // with a null deck list or no match return null and are dropped. For example, with query
        // "card", a chapter holding "Cardio" and "Renal" comes back with only "Cardio", while a
        // chapter holding only "Renal" disappears.
        val filteredList = quizList.mapNotNull { chapter ->
            val filteredDecks = chapter.deckListQuiz
                ?.filter { it.deckName.get()?.lowercase(Locale.ENGLISH)?.contains(searchQuery.lowercase(Locale.ENGLISH)) == true }
                ?.takeIf { it.isNotEmpty() }
                ?.also { viewModel.quizExpandStateByIdMap[chapter.id] = true }

            // A copy is returned, so the chapter in the full list keeps all its decks and its own
            // expanded flag for later, wider searches.
            filteredDecks?.let { chapter.copy(isExpanded = true, deckListQuiz = it) }
        }

        return filteredList
    }

    private fun setupStudyStatsUI() {
        // Created once per view. The show and dismiss callbacks keep isStatsLayoutShowing in the
        // view model, and that flag is what lets the sheet reopen after the view is recreated.
        statsBottomSheetDialog = CommonViewUtils.setupStudyStatBottomSheet(
            context,
            layoutInflater,
            isLoading = viewModel.isLoading,
            onLayoutInitialized = {studyStatsBinding = it},
            onShow = { viewModel.isStatsLayoutShowing = true },
            onDismiss ={ viewModel.isStatsLayoutShowing = false },
            onBackClick = { statsBottomSheetDialog?.dismiss()}
        )
        restoreStudyStatsBottomSheetOnOrientationChanges()
    }

    private fun updateStudyStatsView(studyStatsList: List<StudyStatKotlin>?) {
        // Only the first stat is shown. A null or empty list leaves the sheet as it was.
        val latestStat = studyStatsList?.firstOrNull() ?: return

        studyStatsBinding?.apply {
            studyStats = latestStat
            // The total time text is built by the view model from the same stat.
            totalTimeData.text = viewModel.getStudyStatsTotalTimeText(latestStat)
        }
    }

    private fun restoreStudyStatsBottomSheetOnOrientationChanges() {
        // If the sheet was open before recreation, it is filled from the last fetched stats and
        // shown again without a new fetch.
        if (viewModel.isStatsLayoutShowing) {
            updateStudyStatsView(viewModel.onFlashcardStudyStatsFetched.value ?: emptyList())
            statsBottomSheetDialog?.show()
        }
    }

    private fun onDeckSettingsApplied(result: Bundle) {
        // A missing key reads as false, and then no refetch happens.
        val shouldGetAllDeckServiceCallRequired =
            result.getBoolean("shouldGetAllDeckServiceCallRequired", false)
        if (shouldGetAllDeckServiceCallRequired) {
            viewModel.getFlashcardQuizzes(
                activity?.getQBankId().orZero(),
                qBankApplication?.subscription?.subscriptionId.orZero(),
                true,
                true
            )
        }
    }

    /**
     * Only the positive choice resets the deck; the negative one just dismisses the dialog.
     */
    private fun showFlashcardQuizResetDialog(targetDeck: Deck) {
        requireContext().showAlertDialog(
            title = getString(R.string.warning),
            message = getString(R.string.reset_study_deck_alert_message),
            positiveLabel = getString(R.string.yes),
            onPositiveClick = {
                resetStudyDeck(targetDeck)
            },
            negativeLabel = getString(R.string.no),
            onNegativeClick = {
                it.dismiss()
            }
        )
    }

    private fun resetStudyDeck(targetDeck: Deck) {
        // isInChapterScreen is passed as true; when the reset succeeds, the onStudyDeckReset
        // observer shows the toast.
        viewModel.resetStudyDeckFlashcards(
            qbankId = activity?.getQBankId().orZero(),
            subscriptionId = viewModel.flashcardQuiz?.subscriptionId.orZero(),
            deckId = targetDeck.deckId.get(),
            isInChapterScreen = true
        )
    }

    private fun onCustomStudyDayApplied(bundle: Bundle) {
        // Missing keys default to -1, and those values are passed on as they are.
        val numberOfDays = bundle.getInt("NUMBER_OF_DAYS", -1)
        val deckId = bundle.getInt("DECK_ID", -1)
        val subscriptionId = bundle.getInt("SUBSCRIPTION_ID", -1)
        activity?.let { currentActivity ->
            val qbankId =  currentActivity.getQBankId()
            // The trailing lambda opens the replace dialog; when it runs is decided by the view
            // model's check for an existing session.
            viewModel.createCustomStudySessionAndCheckExisting(subscriptionId, qbankId,deckId, numberOfDays, true
            ) { showReplaceExistingCustomStudyDialog(subscriptionId, qbankId, deckId, numberOfDays) }
        }
    }

    private fun showReplaceExistingCustomStudyDialog(
        subscriptionId: Int,
        qbankId: Int,
        deckId: Int,
        numberOfDays: Int
    ) {
        activity?.let { currentActivity ->
            currentActivity.showAlertDialog(
                title = getString(R.string.warning),
                message = getString(R.string.replace_existing_custom_study_session),
                positiveLabel = getString(R.string.continueText).uppercase(),
                negativeLabel = getString(R.string.cancel).uppercase(),
                onPositiveClick = {
                    viewModel.createCustomStudySession(subscriptionId, qbankId, deckId, numberOfDays, true)
                }
            )
        }
    }

    private fun showRebuildCustomStudySnackBar(){
        // The snackbar appears only when the current deck has custom study settings, and it shows
        // that deck's review-ahead day count.
        studyDashboardViewModel.currentDeckInStudy?.customStudySettings?.let {customStudySettings->
            CommonViewUtils.showRebuildCustomStudySnackBar(customStudySettings.reviewAheadDays,binding.root,layoutInflater)
        }
    }

    private fun onCustomStudyRebuildOrEmpty(){
        // Stored before the fetch so the onFetchCustomStudyFlashcards observer can hand the same
        // deck back to the dashboard view model.
        viewModel.customDeckInStudy= studyDashboardViewModel.currentDeckInStudy
        viewModel.getFlashcardQuizzes(
            activity?.getQBankId().orZero(),
            qBankApplication?.subscription?.subscriptionId.orZero(),
            true,
            true,
            if(studyDashboardViewModel.isRebuildingDeck) CustomStudyOperation.REBUILD else CustomStudyOperation.EMPTY
        )
    }

    override fun onResume() {
        // Registered on every resume, so this fragment takes the back handling back after a screen
        // above it is popped.
        super.onResume()
        (activity as? ParentActivity)?.goBackInterface = this
    }

    override fun goBack() {
        (activity as? ParentActivity)?.backOrClose()
    }

    override fun onDestroy() {
        super.onDestroy()
        (activity as? ParentActivity)?.let {
            // Clears the handler only if it still points to this fragment, so a handler registered
            // since by another fragment is kept.
            if (it.goBackInterface == this) {
                (activity as? ParentActivity)?.goBackInterface = null
            }
        }
    }

    companion object {
        const val TAG = "FlashcardQuizzesChapterFragment"
    }
}
