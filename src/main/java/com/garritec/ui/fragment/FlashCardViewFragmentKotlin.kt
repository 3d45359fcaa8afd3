/*
 * Shows flashcards either one at a time in a study session or as a swipeable pager for browsing.
 * It takes two activity-scoped view models, ViewFlashCardViewModel for the cards and
 * DeckWithFlashcardsViewModelKotlin for deck and selection state, and reacts to their events to
 * edit, delete, restore, bury, suspend or reschedule cards. The selected card index lives in
 * DeckWithFlashcardsViewModelKotlin.selectedFlashcardPosition and is read by the pager, the study
 * view, the feedback screen and the edit screen. In study mode a background thread ticks once a
 * second to advance the timers; it is started in onViewCreated and onResume and stopped in onPause
 * and onDestroy.
 */
package com.garritec.ui.fragment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.garritec.R
import com.garritec.adapters.ViewFlashCardsPagerAdapter
import com.garritec.bean.Deck
import com.garritec.bean.DecksBySubscription
import com.garritec.bean.Flashcard
import com.garritec.databinding.BuryFlashcardSnackbarBinding
import com.garritec.databinding.FlashcardViewFragmentBinding
import com.garritec.extensions.clearGoBackInterface
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.extensions.gone
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isTablet
import com.garritec.extensions.orZero
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.validContext
import com.garritec.extensions.validFragmentManager
import com.garritec.extensions.visible
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.DeckSettingsPopupActivity
import com.garritec.ui.activity.FeedbackWindowActivityKotlin
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.CommonUtils
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.ViewFlashCardViewModel
import com.garritec.viewpager.CustomViewPager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.TimeZone

/**
 * Acts as the back handler for the toolbar and the activity. This is why goBack can hold
 * navigation open for a feedback popup or close a study session before leaving.
 */
class FlashCardViewFragmentKotlin : BaseFragment(), GoBackInterface {
    /**
     * When true, the next unlocked onPageSelected keeps the card's flipped state instead of
     * resetting it, and then clears the flag. initializeViewPager sets it when the pager opens on
     * a card other than the first.
     */
    private var doNotFlip: Boolean = false
    private lateinit var binding: FlashcardViewFragmentBinding
    private lateinit var viewFlashCardViewModel: ViewFlashCardViewModel
    /**
     * Set only by initializeViewPager, so it stays uninitialized in study mode. Code that reads it
     * must first check that browse mode is active.
     */
    private lateinit var flashCardViewPager: CustomViewPager
    private lateinit var deckWithFlashcardsViewModel: DeckWithFlashcardsViewModelKotlin
    private lateinit var viewFlashCardsPagerAdapter: ViewFlashCardsPagerAdapter
    /**
     * Non-null only in browse mode. The study-mode adapter callback and onDestroy both rely on it
     * being null there.
     */
    private var onPageChangeListener: ViewPager.OnPageChangeListener? = null
    private var flashcardStudyTimeSpentThread: FlashcardStudyTimeSpentThread? = null
    /**
     * Cap on counted study time, in milliseconds. It comes from the deck's general settings
     * (seconds × 1000). For example, a setting of 60 gives 60000.
     */
    private var ignoreAnswerTimes: Long = 0

    /**
     * Supplies the toolbar title, the tag and the back-button behavior to BaseFragment. Passing
     * this fragment as goBackInterfaceEvent routes back presses to goBack.
     */
    override fun getBaseFragmentData(): BaseFragmentData {
        return BaseFragmentData(
            mainTitle = "Flashcards",
            tag = TAG,
            showToolbarBackButton = true,
            goBackInterfaceEvent = this
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Hides the browse/study tabs before the layout inflates, so they do not show behind this
        // screen.
        activity?.findViewById<TabLayout>(R.id.browseStudyTabLayout)?.gone()
        binding = FlashcardViewFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Repeats the tab hiding with a non-null lookup after the view exists. It also clears any
        // leftover toolbar actions before initializeToolBar adds this screen's own.
        requireActivity().hideAllToolbarOptions()
        requireActivity().findViewById<View>(R.id.browseStudyTabLayout).gone()
        (activity as? SubscriptionActivity)?.let { parentActivity ->
            binding.root.post { parentActivity.setDrawerLocked() }
        }
        // Must run first, because updateFromBundle, initializeObservers and the adapter all read
        // the lateinit view models that it assigns.
        setViewModels()
        arguments?.let {
            updateFromBundle(bundle = it)
        }
        // Observers are registered before any page is shown, so events fired while the first card
        // loads are not missed.
        initializeObservers()
        if (viewFlashCardViewModel.isStudyMode) {
            // In study mode the adapter is never attached to a pager. It only builds the single
            // card view that initializedStudyView inserts. Its page callback does nothing here
            // because onPageChangeListener is null.
            viewFlashCardsPagerAdapter = ViewFlashCardsPagerAdapter(
                qbankId = qBankId,
                viewModel = viewFlashCardViewModel,
                deckWithFlashcardsViewModel = deckWithFlashcardsViewModel,
                selectedPosition = deckWithFlashcardsViewModel.selectedFlashcardPosition,
                isUserDeckSelected = deckWithFlashcardsViewModel.isUserDeckSelected.get()
            ){ pos ->
                onPageChangeListener?.onPageSelected(pos)
            }
            initializedStudyView()
            initializeTimers()
        } else {
            initializeViewPager()
        }
        // Draws the random count only when none has been set yet. Because the count lives on the
        // activity-scoped view model, the draw happens once and is not repeated each time this
        // fragment opens.
        if (deckWithFlashcardsViewModel.randomFlashcardCount == 0 &&
            deckWithFlashcardsViewModel.decksBySubscriptionsList.isNotEmpty()
        ) {
            generateRandomFlashcardIndex()
        }
        initializeToolBar()
    }

    /**
     * Sets up browse mode. It attaches a page listener that tracks review time, skips locked cards
     * and records views for canned decks. Then it attaches the adapter and may drop a card that
     * was moved to another deck.
     */
    private fun initializeViewPager() {
        flashCardViewPager = binding.viewPager
        onPageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(newPosition: Int) {
                // Ignores positions outside the list, which can arrive while the list shrinks
                // after a delete.
                if (viewFlashCardViewModel.flashCardList.isNotEmpty() && newPosition >= 0 && newPosition < viewFlashCardViewModel.flashCardList.size) {
                    // Closes out the review time of the card being left before tracking switches
                    // to the new one.
                    viewFlashCardViewModel.updateAndResetFlashcardReviewTimeSpent()
                    val flashcard: Flashcard = viewFlashCardViewModel.flashCardList[newPosition]
                    // Setting currentItem re-enters onPageSelected with the unlocked position, and
                    // that second call does the normal selection work.
                    if (flashcard.isLocked.get()) {
                        // Locked cards can't be viewed; jump to an unlocked one instead
                        flashCardViewPager.currentItem =
                            viewFlashCardViewModel.getUnlockedFlashCardPosition(
                                deckWithFlashcardsViewModel.selectedFlashcardPosition,
                                newPosition
                            )
                    } else {
                        deckWithFlashcardsViewModel.selectedFlashcardPosition = newPosition
                        if (doNotFlip) {
                            doNotFlip = false
                        } else {
                            // Turns each newly shown card back to its front unless doNotFlip asked
                            // to keep its state.
                            viewFlashCardViewModel.flashCardList[newPosition].flipped.set(false)
                        }
                        if (viewFlashCardViewModel.deckTypeId == QbankEnumsKotlin.DeckTypes.Canned_Decks.deckTypeId) {
                            // A canned card with no subscription borrows the current
                            // subscription's id before it is saved. orZero keeps the id at 0 if
                            // the subscription has no id.
                            if (flashcard.subscriptionId == 0 && qBankApplication?.subscription != null) {
                                flashcard.subscriptionId =
                                    qBankApplication?.subscription?.subscriptionId.orZero()
                            }
                            viewFlashCardViewModel.saveViewFlashcardInReadyDecksBrowseMode(flashcard)
                            viewFlashCardViewModel.flashcardForReviewTimeTracking = flashcard
                            viewFlashCardViewModel.flashcardReviewTimeTracker.startTracking(flashcard.flashcardId.get())
                            // Called on every page change, so the deck view model can decide,
                            // based on the pages viewed, whether to open feedback.
                            checkAndShowFeedbackPopup(prevPosition = newPosition)
                        }
                    }
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
        flashCardViewPager.addOnPageChangeListener(onPageChangeListener as ViewPager.OnPageChangeListener)

        viewFlashCardsPagerAdapter = ViewFlashCardsPagerAdapter(
            qbankId = qBankId,
            viewModel = viewFlashCardViewModel,
            deckWithFlashcardsViewModel = deckWithFlashcardsViewModel,
            selectedPosition = deckWithFlashcardsViewModel.selectedFlashcardPosition,
            isUserDeckSelected = deckWithFlashcardsViewModel.isUserDeckSelected.get(),
        ) {
            // The adapter can report a selection itself; that selection is forwarded to the same
            // listener logic as a swipe.
            pos ->
            onPageChangeListener?.onPageSelected(pos)
        }

        flashCardViewPager.adapter = viewFlashCardsPagerAdapter
        // A deck-change removal applies only in plain browsing. Test mode and an active search
        // keep their lists as they are.
        if (!deckWithFlashcardsViewModel.isTestMode.get() && deckWithFlashcardsViewModel.searchQuery.get()
                .isNullOrEmpty()
        ) {
            checkIfFlashcardDirtyDueToDeckChange(deckWithFlashcardsViewModel)
        }
        // Example: returning to index 3 sets the flag, so the card at index 3 keeps its flip
        // state. Index 0 does not set it.
        doNotFlip = deckWithFlashcardsViewModel.selectedFlashcardPosition != 0
    }

    /**
     * If the selected card carries FLASHCARD_DECK_CHANGED, it no longer belongs to this list. The
     * event is cleared and the card is removed at its index. checkIfListEmpty then closes the
     * screen when nothing is left, even if nothing was removed.
     */
    private fun checkIfFlashcardDirtyDueToDeckChange(deckWithFlashcardsKotlinViewModel: DeckWithFlashcardsViewModelKotlin) {
        val flashCardList = viewFlashCardViewModel.flashCardList
        if (flashCardList.isNotEmpty() && deckWithFlashcardsKotlinViewModel.selectedFlashcardPosition < flashCardList.size) {
            val flashcard = flashCardList.getOrNull(deckWithFlashcardsKotlinViewModel.selectedFlashcardPosition)
            if (flashcard?.flashcardEvent == QbankEnumsKotlin.FlashcardEvent.FLASHCARD_DECK_CHANGED) {
                flashcard.flashcardEvent = null
                flashCardList.removeAt(deckWithFlashcardsKotlinViewModel.selectedFlashcardPosition)
            }
        }
        checkIfListEmpty()
    }

    /**
     * Leaves the screen through the parent activity when there is no card to show. Nothing happens
     * if the activity is not a ParentActivity.
     */
    private fun checkIfListEmpty() {
        if (viewFlashCardViewModel.flashCardList.isEmpty()) {
            (activity?.validContext as? ParentActivity)?.backOrClose()
        }
    }

    /**
     * Reads the deck's answer-time cap and restarts the stopped timer if the cap has grown. It
     * starts a tick thread only if none is running and the study position is still inside the
     * list.
     */
    private fun initializeTimers() {
        val general = viewFlashCardViewModel.currentDeckInStudy?.settings?.general
        // The comparison uses the old cap before it is overwritten. For example, if the old cap is
        // 30000 ms and the new setting is 60 s (60000 ms), isTimerStopped goes back to false so
        // counting resumes.
        if (general != null && general.ignoreAnswerTimes * 1000 > ignoreAnswerTimes) {
            viewFlashCardViewModel.isTimerStopped.set(false)
        }
        viewFlashCardViewModel.currentDeckInStudy?.settings?.general?.let {
            ignoreAnswerTimes = (it.ignoreAnswerTimes * 1000).toLong()
        }
        // The null check keeps onViewCreated and the following onResume from starting two threads.
        if (flashcardStudyTimeSpentThread == null) {
            if (viewFlashCardViewModel.flashcardPos < viewFlashCardViewModel.flashCardList.size) {
                flashcardStudyTimeSpentThread = FlashcardStudyTimeSpentThread()
                flashcardStudyTimeSpentThread?.start()
            }
        }
    }

    /**
     * Replaces whatever card view was there with a freshly built one for the current
     * selectedFlashcardPosition. Every move to another card in study mode goes through this.
     */
    private fun initializedStudyView() {
        binding.flashCardDetailsLayout.removeAllViews()
        binding.flashCardDetailsLayout.addView(
            viewFlashCardsPagerAdapter.initializeView(
                binding.flashCardDetailsLayout as ViewGroup,
                deckWithFlashcardsViewModel.selectedFlashcardPosition
            ).root
        )
    }

    /**
     * Shows the chapter header with a back link that calls goBack. The title says quiz or
     * flashcards depending on the source. The feedback button appears only for non-user decks not
     * opened from a lecture.
     */
    private fun initializeToolBar() {
        activity?.findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            toolbar.findViewById<View>(R.id.clChapterDetailsHeader).visible()
            toolbar.findViewById<View>(R.id.subjectName).visible()
            toolbar.findViewById<View>(R.id.backToChapterList).visible()
            toolbar.findViewById<TextView>(R.id.subjectName).setText(
                if (viewFlashCardViewModel.isFlashcardQuizFromLectures) R.string.flashcard_quiz else R.string.flashcards
            )
            toolbar.findViewById<TextView>(R.id.backToChapterList).setOnClickListener { goBack() }

            if (deckWithFlashcardsViewModel.isUserDeckSelected.get().not()) {
                if (viewFlashCardViewModel.isFromLecture.not()) {
                    toolbar.findViewById<TextView>(R.id.feedback)?.let { feedbackView ->
                        feedbackView.visible()
                        feedbackView.setOnClickListener {
                            navigateToFeedbackPopupWindowActivity()
                        }
                    }
                }
            }
        }
    }


    /**
     * Opens the feedback screen for the currently selected card, passing its id, deck id and deck
     * name. It does nothing without a valid context. It is also the callback given to the deck
     * view model's feedback check.
     */
    internal fun navigateToFeedbackPopupWindowActivity() {
        val context = activity?.validContext
        if (context != null) {
            val i = Intent(context, FeedbackWindowActivityKotlin::class.java)
            i.putExtra("colorMode", viewFlashCardViewModel.colorMode)
            i.putExtra(
                "testOrTopicId",
                viewFlashCardViewModel.flashCardList[deckWithFlashcardsViewModel.selectedFlashcardPosition].flashcardId.get()
            )
            i.putExtra(
                "courseContentTypeId",
                QbankEnumsKotlin.CourseContentType.CANNED_FLASHCARD.courseContentTypeId
            )
            i.putExtra(
                "flashcardDeckId",
                viewFlashCardViewModel.flashCardList[deckWithFlashcardsViewModel.selectedFlashcardPosition].deck.get()?.deckId?.get()
            )
            i.putExtra(
                "topicName",
                viewFlashCardViewModel.flashCardList[deckWithFlashcardsViewModel.selectedFlashcardPosition].deck.get()?.deckName?.get()
            )
            i.putExtra("useUWorldTheme", true)


            i.putExtra("forceCloseOnResume", true)
            i.putExtra(
                "isAutoFeedbackSubmitted",
                deckWithFlashcardsViewModel.isAutoFeedbackSubmitted
            )
            startActivity(i)
        }
    }

    /**
     * Both view models are keyed to the activity, so this fragment shares their state with other
     * fragments in the same activity. The cards view model then gets its mode, ids and API service
     * and is initialized from the deck view model's lists.
     */
    private fun setViewModels() {
        deckWithFlashcardsViewModel =
            getViewModelByClassKey(DeckWithFlashcardsViewModelKotlin::class, requireActivity())
        viewFlashCardViewModel =
            getViewModelByClassKey(ViewFlashCardViewModel::class, requireActivity())
        binding.flashCardDetailsLayout.requestFocus()
        binding.flashCardsLisViewmodel = viewFlashCardViewModel
        binding.isStudyMode = viewFlashCardViewModel.isStudyMode
        viewFlashCardViewModel.isTablet = activity?.isTablet() == true
        viewFlashCardViewModel.deckTypeId = deckWithFlashcardsViewModel.deckTypeId
        // Falls back to 0 when no subscription is loaded.
        viewFlashCardViewModel.qbankId = qBankApplication?.subscription?.qBankId ?: 0
        qBankApplication?.let { viewFlashCardViewModel.setApiService(it) }
        viewFlashCardViewModel.initialize(
            isTestMode = deckWithFlashcardsViewModel.isTestMode.get(),
            contentId = deckWithFlashcardsViewModel.contentId,
            topicId = deckWithFlashcardsViewModel.topicId,
            deckWithFlashCardsList = deckWithFlashcardsViewModel.deckWithFlashcardsList
        )
        // If a study task was last viewed, its unique id and deck id are copied so study progress
        // can be linked to that task.
        val userTask = qBankApplication?.lastViewedStudyTaskInfo
        if (userTask != null) {
            viewFlashCardViewModel.subscriptionTaskUniqueId = userTask.subscriptionTaskUniqueId
            (userTask.criteria?.deckId)?.let { deckId -> viewFlashCardViewModel.userTaskDeckId = deckId }
        }
    }

    /**
     * Applies launch arguments: the color mode (keeping the current one when absent), the lecture
     * flag, and any flashcards passed from a lecture.
     */
    private fun updateFromBundle(bundle: Bundle) {
        viewFlashCardViewModel.colorMode =
            bundle.getInt("COLOR_MODE", viewFlashCardViewModel.colorMode)
        viewFlashCardViewModel.isFromLecture = bundle.getBoolean("isFromLecture", false)
        if (bundle.containsKey("lectureFlashcards")) {
            val lectureFlashcards: ArrayList<Flashcard>? = BundleCompat.getParcelableArrayList(
                bundle,
                "lectureFlashcards",
                Flashcard::class.java
            )
            // Lecture cards are appended to the existing list, not substituted for it. The saved
            // copy on the deck view model is set even when the extra holds null or nothing.
            if (!lectureFlashcards.isNullOrEmpty()) {
                viewFlashCardViewModel.flashCardList.addAll(lectureFlashcards)
            }
            deckWithFlashcardsViewModel.savedLectureFlashcards = lectureFlashcards
        }

        // Lecture flashcards are never treated as a user deck, and this also hides user-deck-only
        // behavior such as the feedback button rules.
        if (viewFlashCardViewModel.isFromLecture) {
            deckWithFlashcardsViewModel.isUserDeckSelected.set(false)
        }
    }

    /**
     * Wires each view-model event to its UI effect. All observers are bound to the view lifecycle,
     * so they stop when the view is destroyed.
     */
    private fun initializeObservers() {
        viewFlashCardViewModel.editFlashcardEvent.observe(
            viewLifecycleOwner
        ) {
            val addOrEditFlashCardFragment = AddOrEditFlashCardFragmentKotlin()
            // In browse mode the pager's current page is the source of truth, so it is copied into
            // the shared selection before the card is picked.
            if (!viewFlashCardViewModel.isStudyMode) {
                deckWithFlashcardsViewModel.selectedFlashcardPosition =
                    flashCardViewPager.currentItem
            }
            val bundle = Bundle()
            bundle.putInt("COLOR_MODE", viewFlashCardViewModel.colorMode)
            bundle.putBoolean("IS_STUDY_MODE", viewFlashCardViewModel.isStudyMode)
            bundle.putParcelable(
                "FLASHCARD",
                viewFlashCardViewModel.flashCardList[deckWithFlashcardsViewModel.selectedFlashcardPosition]
            )
            addOrEditFlashCardFragment.arguments = bundle
            // Test mode hosts screens in the main container, and other flows use the second
            // container. The delete dialog uses the same choice.
            val containerId = if (deckWithFlashcardsViewModel.isTestMode.get()) {
                R.id.container_body
            } else {
                R.id.second_container_body
            }
            activity?.validFragmentManager?.apply {
                beginTransaction()?.setDefaultAnimations()
                    ?.replace(containerId, addOrEditFlashCardFragment, "AddOrEditFlashCardFragment")
                    ?.addToBackStack(null)
                    ?.commitAllowingStateLoss()
            }
        }

        viewFlashCardViewModel.intendToDeleteFlashcardEvent.observe(
            viewLifecycleOwner
        ) {
            // Skips the action if a custom dialog is already on screen. This prevents stacked
            // confirmations from repeated taps.
            if (!CommonUtils.isCustomDialogAlreadyShowing(fragmentManager)) {
                val flashCard = viewFlashCardViewModel.flashCardList[flashCardViewPager.currentItem]
                // A card already marked deleted is restored rather than deleted. The restore runs
                // as a one-card bulk operation, and the flags are cleared when the restore
                // succeeds.
                if (flashCard.isDeleted.get()) {
                    (activity as? ParentActivity)?.logEvent(
                        "FlashCardViewFragmentKotlin",
                        "flashcard",
                        "restore_card",
                        null
                    )
                    if (deckWithFlashcardsViewModel.selectedCards.isNotEmpty()) {
                        deckWithFlashcardsViewModel.selectedCards.clear()
                    }
                    deckWithFlashcardsViewModel.selectedCards.add(flashCard)
                    deckWithFlashcardsViewModel.isBulkMode = true
                    deckWithFlashcardsViewModel.isRestore.set(true)
                    context?.let {
                        deckWithFlashcardsViewModel.doBulkRestoreOrUndoDelete(
                            true,
                            it
                        )
                    }
                    deckWithFlashcardsViewModel.bulkRestoreSucceedEvent.observe(
                        viewLifecycleOwner,
                        {
                            deckWithFlashcardsViewModel.isBulkMode = false
                            deckWithFlashcardsViewModel.isRestore.set(false)
                            deckWithFlashcardsViewModel.selectedCards.clear()
                        }
                    )
                } else {
                    val dialog = CustomDialogFragment()
                    // The same listener is used for both buttons, and it acts only on
                    // BUTTON_POSITIVE, so the negative button just closes the dialog.
                    val listener: DialogInterface.OnClickListener =
                        DialogInterface.OnClickListener { _, which ->
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                try {
                                    val containerId =
                                        if (deckWithFlashcardsViewModel.isTestMode.get()) R.id.container_body else R.id.second_container_body
                                    // Looks up whatever fragment is currently in the container and
                                    // acts only if it is a FlashCardViewFragmentKotlin, using that
                                    // instance's view model for the delete.
                                    when (val fragment =
                                        dialog.fragmentManager?.findFragmentById(containerId)) {
                                        is FlashCardViewFragmentKotlin -> {
                                            // The second argument to deleteFlashCard is true only
                                            // when filter mode is on and the string form of the
                                            // first "Show" filter value is "null". Without filter
                                            // mode it stays "" and the argument is false.
                                            var filterType = ""
                                            if (deckWithFlashcardsViewModel.isFilterMode) {
                                                if ((deckWithFlashcardsViewModel.filterSelectedData["Show"])?.isNotEmpty() == true) filterType =
                                                    (deckWithFlashcardsViewModel.filterSelectedData["Show"])?.values?.first().toString()
                                            }
                                            (fragment.activity as? ParentActivity)?.logEvent(
                                                "FlashCardViewFragmentKotlin",
                                                "flashcard",
                                                "delete_card",
                                                null
                                            )
                                            fragment.viewFlashCardViewModel.deleteFlashCard(
                                                flashCardViewPager.currentItem,
                                                filterType == "null"
                                            )
                                        }

                                        else -> {}
                                    }
                                } catch (exception: Exception) {
                                    exception.printStackTrace()
                                    CommonUtils.logExceptionInCrashlytics(exception)
                                }
                            }
                        }

                    dialog.title = "Delete Flashcard?"
                    dialog.message = "Are you sure you want to delete the flashcard?"
                    dialog.positiveButtonClick = listener
                    dialog.negativeButtonClick = listener
                    dialog.show(activity)
                }
            }
        }


        // A bury or a suspend removes the current card from the session: the snackbar message
        // depends on which event it was, then the due counts are adjusted and the next card is
        // requested.
        viewFlashCardViewModel.buryOrSuspendFlashCardEvent.observe(
            viewLifecycleOwner
        ) { flashcard: Flashcard ->
            val message =
                if (viewFlashCardViewModel.event == QbankEnumsKotlin.FlashcardEvent.BURY_FLASHCARD) resources.getString(
                    R.string.bury_card
                ) else resources.getString(R.string.suspend_card)
            showSnackBar(message = message)
            viewFlashCardViewModel.updateDueCountsBuryOrSuspend(flashcard)
            viewFlashCardViewModel.getNextFlashcard()
        }


        viewFlashCardViewModel.unSuspendEvent.observe(
            viewLifecycleOwner
        ) {
            showSnackBar(
                message = resources.getString(R.string.unsuspend_card)
            )
        }


        viewFlashCardViewModel.rescheduleFlashCardEvent.observe(
            viewLifecycleOwner
        ) {
            showSnackBar(
                message = resources.getString(R.string.reschedule_card)
            )
        }


        // Keeps the deck view model's counts in step with a delete, reloads the data and closes
        // the screen if the list is now empty.
        viewFlashCardViewModel.deletedFlashCardEvent.observe(
            viewLifecycleOwner
        ) {
            deckWithFlashcardsViewModel.totalFlashcardCountForCategory =
                deckWithFlashcardsViewModel.totalFlashcardCountForCategory - 1
            deckWithFlashcardsViewModel.changeFlashcardCount(-1)
            deckWithFlashcardsViewModel.fetchUpdatedFlashcardData()
            checkIfListEmpty()
        }


        viewFlashCardViewModel.saveStudyFlashCardSuccessfullEvent.observe(
            viewLifecycleOwner
        ) {
            viewFlashCardViewModel.updateStudyFlashcardDetails()
        }

        // Moves the study view to a position chosen by the view model's study map.
        viewFlashCardViewModel.getNextFlashcardInStudyMapEvent.observe(
            viewLifecycleOwner
        ) { position: Int ->
            getFlashcardInStudyView(
                subFlashCardListPosition = position
            )
        }

        // Advances through the original card list. Past the end, a lecture quiz returns directly,
        // and other sessions show the completion dialog first.
        viewFlashCardViewModel.getNextFlashcardInOriginalListEvent.observe(
            viewLifecycleOwner
        ) {
            // Example: with 5 cards and flashcardPos at 4, the new value 5 is not below the size,
            // so the session ends.
            viewFlashCardViewModel.flashcardPos = viewFlashCardViewModel.flashcardPos.plus(1)
            if (viewFlashCardViewModel.flashcardPos < viewFlashCardViewModel.flashCardList.size) {
                getFlashcardInStudyView(
                    subFlashCardListPosition = viewFlashCardViewModel.flashcardPos
                )
            } else {
                if (viewFlashCardViewModel.isFlashcardQuizFromLectures) {
                    goBackToStudyDashboard()
                } else {
                    showStudyCompletedDialog()
                }
            }
        }

        // Opens deck settings only while the activity is alive. Tablets get a popup activity whose
        // result onActivityResult handles. Other devices reuse any existing DeckSettingsFragment
        // found by tag, or create one.
        viewFlashCardViewModel.deckSettingsEvent.observe(
            viewLifecycleOwner
        ) {
            if (activity != null && requireActivity().isFinishing.not()) {
                val bundle =
                    bundleOf(
                        Pair(
                            "deckSettings",
                            viewFlashCardViewModel.currentDeckInStudy
                        ),
                        Pair(
                            "isUserDeckSelected",
                            deckWithFlashcardsViewModel.isUserDeckSelected.get()
                        )
                    )
                if (viewFlashCardViewModel.isTablet) {
                    val intent = Intent(activity, DeckSettingsPopupActivity::class.java)
                    intent.putExtra("deckSettings", bundle)
                    startActivityForResult(intent, QbankConstantsKotlin.DECK_SETTINGS_REQUEST_CODE)
                } else {
                    val supportFragmentManager = requireActivity().supportFragmentManager
                    val deckSettings =
                        (supportFragmentManager.findFragmentByTag("DeckSettingsFragment")
                                as? DeckSettingsFragment
                                ?: DeckSettingsFragment())
                    deckSettings.arguments = bundle
                    // Unlike the other screens, this choice depends on whether the quiz came from
                    // the left navigation, not on test mode.
                    val containerId = if (viewFlashCardViewModel.isFlashcardQuizFromLeftNav)
                        R.id.container_body else R.id.second_container_body

                    supportFragmentManager.beginTransaction()
                        .setDefaultAnimations()
                        .replace(containerId, deckSettings, "DeckSettingsFragment")
                        .addToBackStack(null).commitAllowingStateLoss()
                }

            }
        }

        viewFlashCardViewModel.updateFlashcardInBrowseEvent.observe(
            viewLifecycleOwner
        ) {
            deckWithFlashcardsViewModel.fetchUpdatedFlashcardData()
        }

        viewFlashCardViewModel.exception.observe(
            viewLifecycleOwner
        ) {
            context?.showExceptionAlertDialog(it)
        }

        // Opens feedback for a card the view model picked, and ignores cards with no deck. The
        // overlap flag is set as soon as the screen is launched, and the feedback result sets it
        // again.
        viewFlashCardViewModel.startFeedbackPopupFromSelectedFlashcardEvent.observe(
            viewLifecycleOwner
        ) { flashcard: Flashcard ->
            val deck = flashcard.deck.get() ?: return@observe

            activity?.validContext?.let { mContext ->
                val i = Intent(mContext, FeedbackWindowActivityKotlin::class.java)
                i.putExtra("colorMode", viewFlashCardViewModel.colorMode)
                i.putExtra(
                    "testOrTopicId",
                    flashcard.flashcardId.get()
                )
                i.putExtra(
                    "courseContentTypeId",
                    QbankEnumsKotlin.CourseContentType.CANNED_FLASHCARD.courseContentTypeId
                )
                i.putExtra(
                    "flashcardDeckId", deck.deckId.get()
                )
                i.putExtra(
                    "topicName", deck.deckName.get()
                )
                i.putExtra("useUWorldTheme", true)
                i.putExtra("forceCloseOnResume", true)
                i.putExtra(
                    "isAutoFeedbackSubmitted",
                    deckWithFlashcardsViewModel.isAutoFeedbackSubmitted
                )
                startActivityForResult(i, QbankConstantsKotlin.VIEW_FLASHCARD_TO_FEEDBACK_REQUEST_CODE)
                deckWithFlashcardsViewModel.isFeedbackPopupOverlapWithFlashcard = true
            }
        }
    }

    /**
     * Offers one button that ends the session and goes back to the decks.
     */
    private fun showStudyCompletedDialog() {
        activity?.showAlertDialog(
            title = "Study Completed",
            message = "Good job! You have finished the study session for this deck.",
            positiveLabel = "Go to Decks",
            onPositiveClick = { _ ->
                goBackToStudyDashboard()
            }
        )
    }

    /**
     * Unflips the card being left, moves the shared selection, restarts the per-card time and
     * rebuilds the single study view. The current selection must be a valid index into the list.
     */
    private fun getFlashcardInStudyView(subFlashCardListPosition: Int) {
        val flashCardList = viewFlashCardViewModel.flashCardList
        val selectedFlashcardPosition: Int = deckWithFlashcardsViewModel.selectedFlashcardPosition
        flashCardList[selectedFlashcardPosition].flipped.set(false)
        deckWithFlashcardsViewModel.selectedFlashcardPosition = subFlashCardListPosition
        viewFlashCardViewModel.resetTime()
        initializedStudyView()
    }

    /**
     * For a study session not launched as a popup, stamps the deck with the current study date,
     * clears session values and leaves study mode. The screen is then closed in every case.
     */
    private fun goBackToStudyDashboard() {
        if (viewFlashCardViewModel.isStudyMode) {
            if (!viewFlashCardViewModel.isFlashcardQuizLaunchAsPopup) {
                viewFlashCardViewModel.currentDeckInStudy?.apply {
                    lastStudyDate = this@FlashCardViewFragmentKotlin.studyDate
                    viewFlashCardViewModel.resetValues()
                    viewFlashCardViewModel.isStudyMode = false
                }
            }
        }
        (activity as? ParentActivity)?.backOrClose()
    }

    /**
     * Formats the current moment in the America/New_York time zone as month/day/year with 12-hour
     * time and an AM/PM marker. If formatting fails, it falls back to the deck's existing
     * lastStudyDate as a string.
     */
    private val studyDate: String
        get() {
            return try {
                val formatter = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
                formatter.timeZone = TimeZone.getTimeZone("America/New_York")
                formatter.format(Date()).toString()
            } catch (ex: Exception) {
                ex.printStackTrace()
                viewFlashCardViewModel.currentDeckInStudy?.lastStudyDate.toString()
            }
        }

    /**
     * Clears the loop flag and interrupts a sleeping thread so it exits without waiting for its
     * next tick. Nulling the field lets initializeTimers start a fresh thread later.
     */
    private fun stopFlashcardStudyTimeSpentThread() {
        flashcardStudyTimeSpentThread?.apply {
            stopThread()
            if (isAlive) {
                interrupt()
            }
        }
        flashcardStudyTimeSpentThread = null
    }

    /**
     * Only one snackbar shows at a time: the one kept on the view model is dismissed first. The
     * new one has empty text, and a custom layout with the message and a dismiss button is placed
     * inside it.
     */
    private fun showSnackBar(message: String) {
        viewFlashCardViewModel.snackBar?.dismiss()
        viewFlashCardViewModel.snackBar = null

        val snackbar = Snackbar.make(
            binding.root,
            "",
            3000
        )
        val snackBarLayout: Snackbar.SnackbarLayout? =
            snackbar.view as? Snackbar.SnackbarLayout
        // Removes the default padding so the custom layout fills the snackbar.
        snackBarLayout?.setPadding(0, 0, 0, 0)
        // This local binding hides the fragment's binding from here on. The snackbar was already
        // anchored to the fragment root above.
        val binding = BuryFlashcardSnackbarBinding.inflate(
            layoutInflater
        )
        binding.message.text = message
        binding.dismiss.setOnClickListener {
            viewFlashCardViewModel.snackBar?.dismiss()
            viewFlashCardViewModel.snackBar = null
        }

        val parentParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        snackBarLayout?.addView(binding.root, parentParams)
        snackbar.show()
        // Kept on the view model so the dismiss button and the next call can reach it.
        viewFlashCardViewModel.snackBar = snackbar
    }

    // Ticks once a second, updating the study timer and the per-card countdowns
    private inner class FlashcardStudyTimeSpentThread : Thread() {
        /**
         * Set back to false by stopThread, or when the loop catches an exception or an interrupt.
         */
        private var runThread = true

        init {
            startThread()
        }

        fun stopThread() {
            runThread = false
        }

        private fun startThread() {
            runThread = true
        }

        /**
         * Every second, it adds 1000 ms to timeSpent until the cap is reached. answerTime grows
         * only while the answer is hidden. The timer text is refreshed each tick, and each
         * positive per-card countdown in studyFlashcardMap drops by 1000 ms.
         */
        override fun run() {
            while (runThread) {
                try {
                    sleep(1000)
                    // Checked again after the sleep so a stop requested during the wait skips the
                    // update.
                    if (runThread) {
                        if (viewFlashCardViewModel.timeSpent < ignoreAnswerTimes) {
                            viewFlashCardViewModel.timeSpent =
                                viewFlashCardViewModel.timeSpent.plus(1000)
                            if (!viewFlashCardViewModel.isShowStudyFcAnswer.get()) {
                                viewFlashCardViewModel.answerTime =
                                    viewFlashCardViewModel.answerTime.plus(1000)
                            }
                        }
                        viewFlashCardViewModel.timer.set(
                            CommonUtils.formatTime(viewFlashCardViewModel.timeSpent).toString()
                        )

                        // Example: with a cap of 60000 ms and timeSpent counted up in 1000 ms
                        // steps, the sixtieth tick reaches the cap. The timer is then marked
                        // stopped, and timeSpent stops growing.
                        if (viewFlashCardViewModel.timeSpent == ignoreAnswerTimes) {
                            viewFlashCardViewModel.isTimerStopped.set(true)
                        }

                        if (viewFlashCardViewModel.studyFlashcardMap.isNotEmpty()) {
                            for ((key, flashcardST) in viewFlashCardViewModel.studyFlashcardMap) {
                                if (flashcardST > 0) {
                                    viewFlashCardViewModel.studyFlashcardMap[key] = flashcardST.minus(1000)
                                }
                            }
                        }
                    }
                } catch (ex: InterruptedException) {
                    // Restores the interrupt status and ends the loop, which is how
                    // stopFlashcardStudyTimeSpentThread wakes the thread.
                    currentThread().interrupt()
                    runThread = false
                } catch (ex: Exception) {
                    runThread = false
                }
            }
        }
    }

    /**
     * Handles results from feedback, deck settings and rescheduling. Results that are not
     * RESULT_OK, or that carry no data, are ignored.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            QbankConstantsKotlin.VIEW_FLASHCARD_TO_FEEDBACK_REQUEST_CODE ->
                deckWithFlashcardsViewModel.isFeedbackPopupOverlapWithFlashcard = true

            QbankConstantsKotlin.DECK_SETTINGS_REQUEST_CODE -> {
                // Copies only the settings, preset name and settings id from the returned deck
                // onto the deck in study, then rebuilds the card view so the new settings take
                // effect.
                data.getBundleExtra("deckSettings")?.let { bundle ->
                    val updatedDeck: Deck? = BundleCompat.getParcelable(
                        bundle,
                        "studyDeck",
                        Deck::class.java
                    )
                    updatedDeck?.apply {
                        viewFlashCardViewModel.currentDeckInStudy?.settings = this.settings
                        viewFlashCardViewModel.currentDeckInStudy?.settingsPresetName =
                            this.settingsPresetName
                        viewFlashCardViewModel.currentDeckInStudy?.studySettingsId =
                            this.studySettingsId
                        initializedStudyView()
                    }
                }
            }

            RESCHEDULE_TIME -> {
                // -1 marks a missing extra. A missing position skips the reschedule.
                val rescheduleDays = data.getIntExtra("NUMBER_OF_DAYS", -1)
                val rescheduleType = data.getIntExtra("RESCHEDULE_TYPE_ID", -1)
                val flashcardPosition = data.getIntExtra("FLASHCARD_POSITION", -1)
                if (flashcardPosition != -1) {
                    (activity as? ParentActivity)?.logEvent(
                        "FlashCardViewFragmentKotlin",
                        "flashcard",
                        "reschedule_card",
                        null
                    )
                    viewFlashCardViewModel.rescheduleFlashcard(
                        position = flashcardPosition,
                        rescheduleTypeId = rescheduleType,
                        numberOfDays = if (rescheduleType == QbankEnumsKotlin.FlashcardRescheduleType.TYPE_1.rescheduleTypeId) {
                            rescheduleDays
                        } else {
                            null
                        }
                    )
                }
            }
        }
    }

    /**
     * When browsing canned decks, a feedback popup may open first and hold the screen; otherwise,
     * study state is closed out and the screen closes. The -1 tells the deck view model that no
     * page index applies.
     */
    override fun goBack() {
        if (viewFlashCardViewModel.deckTypeId == QbankEnumsKotlin.DeckTypes.Canned_Decks.deckTypeId &&
            (!viewFlashCardViewModel.isStudyMode && checkAndShowFeedbackPopup(-1))) {
            return
        }

        goBackToStudyDashboard()
    }

    override fun onPause() {
        super.onPause()
        stopFlashcardStudyTimeSpentThread()
    }

    /**
     * Restarts the study tick thread stopped in onPause and registers this fragment again as the
     * activity's back handler.
     */
    override fun onResume() {
        super.onResume()
        if (viewFlashCardViewModel.isStudyMode) {
            initializeTimers()
        }
        (activity as? ParentActivity)?.setGoBackInterface(this@FlashCardViewFragmentKotlin)
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.closeKeyBoard()
        activity?.clearGoBackInterface(this)
        // The lateinit check covers a fragment destroyed before setViewModels ran. It saves any
        // review time still being tracked.
        if (this::viewFlashCardViewModel.isInitialized) {
            viewFlashCardViewModel.updateAndResetFlashcardReviewTimeSpent()
        }
        // The listener exists only in browse mode, which is also the only mode where
        // flashCardViewPager was assigned.
        if (onPageChangeListener != null) {
            flashCardViewPager.removeOnPageChangeListener(onPageChangeListener as ViewPager.OnPageChangeListener)
        }
        stopFlashcardStudyTimeSpentThread()
    }

    /**
     * Delegates to the deck view model, which decides from the page index whether to open
     * feedback. It returns true when feedback was shown.
     */
    private fun checkAndShowFeedbackPopup(prevPosition: Int): Boolean {
        return deckWithFlashcardsViewModel.checkAndShowFeedbackPopup(
            prevPosition,
            { navigateToFeedbackPopupWindowActivity() }
        )
    }


    /**
     * When the first subscription entry enables auto feedback, it picks a count from 1 to the
     * smaller of the deck count and 10. For example, 4 decks give 1–4, and 25 decks give 1–10.
     */
    private fun generateRandomFlashcardIndex() {
        if ((deckWithFlashcardsViewModel.decksBySubscriptionsList[0] as DecksBySubscription).showAutoFeedback) {
            val generator = Random()
            val number: Int =
                if (deckWithFlashcardsViewModel.deckList.size < 10) {
                    generator.nextInt(deckWithFlashcardsViewModel.deckList.size)
                } else {
                    generator.nextInt(10)
                }
            deckWithFlashcardsViewModel.randomFlashcardCount = number + 1
        }
    }

    companion object {
        const val TAG = "FlashCardViewFragment"
        /**
         * Request code that onActivityResult matches to handle reschedule results.
         */
        const val RESCHEDULE_TIME = 1
    }

}
