/*
 * Shows a list of decks in a RecyclerView and turns taps on each row into study-dashboard actions.
 * Every row uses one of two layouts, picked from the device type and the quizzes flag: a standard
 * study card or a tablet flashcard-quizzes card. Binding reads counts and flags from each Deck and
 * from StudyDashboardViewModel. Most handlers first store the tapped deck in currentDeckInStudy,
 * because getStudyDeckFlashcard and the popups read it from there. Shared helpers show the
 * locked-deck upgrade alert, the custom-study dialog, the study popup and a bottom sheet of deck
 * operations; the adapter keeps the sheet in a field so its option handlers can close it.
 */
package com.garritec.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.R
import com.garritec.bean.Deck
import com.garritec.databinding.DeckOperationsBinding
import com.garritec.databinding.FlashcardQuizzesStudyDeckCardviewBinding
import com.garritec.databinding.StudyDeckCardviewBinding
import com.garritec.extensions.getCompatColor
import com.garritec.extensions.gone
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.orZero
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.DateTimeUtils
import com.garritec.util.QbankEnumsKotlin.DeckTypes
import com.garritec.util.QbankEnumsKotlin.DeviceType
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.StudyDashboardViewModel
import java.util.Locale

/**
 * deckList is only read, by position, and never changed here. subscriptionId sets the checked-deck
 * state and the deck count in the bottom sheet. isFlashcardQuizzes picks the layout and is passed
 * on to both dialogs.
 */
class StudyDashboardListAdapterKotlin(
    private val deckList: MutableList<Deck>,
    private val deviceType: DeviceType?,
    private val studyDashboardViewModel: StudyDashboardViewModel,
    private val deckWithFlashcardsViewModelKotlin: DeckWithFlashcardsViewModelKotlin,
    private val subscriptionId: Int,
    private val isFlashcardQuizzes: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each setBottomSheetOptions call replaces this with the sheet it has just built. The edit,
     * delete, merge and move handlers close whichever sheet this field holds at that moment.
     */
    private var flashcardOptionsBottomSheetDialog: BottomSheetDialog? = null

    /**
     * Set once, when the adapter is built. A later change to the view model's deckTypeId does not
     * reach rows bound after that.
     */
    private val isUserDeckVal =
        studyDashboardViewModel.deckTypeId == DeckTypes.User_Decks.deckTypeId

    /**
     * The position is ignored, so every row in one adapter gets the same layout. A TABLET_10_INCH
     * device with isFlashcardQuizzes false still gets the standard card.
     */
    override fun getItemViewType(position: Int): Int {
        return if (deviceType === DeviceType.TABLET_10_INCH && isFlashcardQuizzes) VIEW_TYPE_TABLET_FLASHCARD_QUIZZES
        else VIEW_TYPE_STUDY_CARD_VIEW
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the tablet view type picks the quizzes layout. Every other value falls through to
        // the standard card.
        return if (viewType == VIEW_TYPE_TABLET_FLASHCARD_QUIZZES) {
            val binding = FlashcardQuizzesStudyDeckCardviewBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            FlashcardQuizzesViewHolder(binding)
        } else {
            val binding = StudyDeckCardviewBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            StudyDeckViewHolder(binding)
        }
    }

    /**
     * Each holder type binds the deck at the same index, so position must lie inside deckList.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val deck = deckList[position]
        if (holder is StudyDeckViewHolder) {
            holder.setData(deck)
        } else if (holder is FlashcardQuizzesViewHolder) {
            holder.setData(deck)
        }
    }

    override fun getItemCount(): Int = deckList.size

    /**
     * Binds the standard card on every device. setData then splits on deviceType into the
     * inline-button phone branch and the tablet branch.
     */
    inner class StudyDeckViewHolder(private val studyDeckCardViewBinding: StudyDeckCardviewBinding) :
        RecyclerView.ViewHolder(studyDeckCardViewBinding.root) {

        init {
            // The listener does not depend on the deck, so it is attached once per holder and not
            // on each bind. The safe call skips it when this binding has no such view.
            studyDeckCardViewBinding.customStudyInfoIcon?.setOnClickListener { view ->
                val inflater =
                    view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val customStudyInfoPopUpView =
                    inflater.inflate(R.layout.custom_study_session_info_desc, null)
                // The popup is focusable, so it takes input focus while it is open.
                val popupWindow = PopupWindow(
                    customStudyInfoPopUpView,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    true
                )
                popupWindow.elevation = 30f
                val offset = 450
                // Places the popup below the icon, moved left by offset pixels and down by 10.
                popupWindow.showAsDropDown(view, -offset, 10)
            }
        }

        /**
         * Holders are recycled, so every bind sets all text, binding variables and listeners again
         * for the new deck.
         */
        fun setData(deck: Deck) {
            studyDeckCardViewBinding.apply {
                val context = root.context
                // This is null when the context is not a ParentActivity. Every logEvent call below
                // is then skipped.
                val parentActivity = context as? ParentActivity

                headerTitle.text = deck.deckName.get()

                // Each count is formatted as a format string made of its own digits, so the text
                // equals the number, for example 12 becomes "12".
                newCardData.text = String.format(deck.newCount.toString())
                learningData.text = String.format(deck.learningCount.toString())
                toReviewData.text = String.format(deck.reviewCount.toString())

                // deckColor must be a string Color.parseColor accepts, for example "#FF5722". Any
                // other string makes it throw IllegalArgumentException.
                circle.backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor(deck.deckColor.get()))
                // Shows the first letter of the deck name in the default locale's upper case, so
                // "biology" gives "B".
                circle.text = deck.deckName.get()?.substring(0, 1)?.uppercase(Locale.getDefault())

                // These data-binding variables drive the layout's own views. The checked state is
                // looked up for this deck and subscription, so a recycled row shows the right
                // checkbox.
                this.showMoveMergeUI = studyDashboardViewModel.showMoveMergeUI
                this.isDeckChecked = studyDashboardViewModel.isDeckChecked(
                    deck.deckId.get(),
                    subscriptionId
                )
                this.isCustomDeck = deck.isCustomStudyDeck
                this.cardCountOfCurrentDeck = deck.noOfFlashcards.get()!!
                this.isUserDeck = isUserDeckVal
                this.isDeckLocked = deck.isLocked

                // Only locked decks get this handler, which opens the subscription upgrade alert.
                if (deck.isLocked) {
                    lockedBtn.setOnClickListener {
                        val mContext = root.context
                        showLockedPopup(mContext)
                    }
                }

                // The non-tablet branch, where each action has its own inline button.
                if (deviceType !== DeviceType.TABLET_10_INCH) {
                    studyNowBtn?.setOnClickListener {
                        parentActivity?.logEvent(TAG, "flashcard", "study_now", null)
                        // getStudyDeckFlashcard reads currentDeckInStudy, so the deck must be
                        // stored first.
                        studyDashboardViewModel.currentDeckInStudy = deck
                        getStudyDeckFlashcard()
                    }
                    settingBtn.setOnClickListener {
                        studyDashboardViewModel.apply {
                            currentDeckInStudy = deck
                            openDeckSettingsEvent.call()
                        }
                    }
                    emptyBtn?.setOnClickListener {
                        parentActivity?.logEvent(TAG, "flashcard", "empty_deck", null)
                        // Uses the deck's own subscriptionId, not the adapter's subscriptionId.
                        studyDashboardViewModel.emptyCustomStudySession(
                            deck.deckId.get(),
                            deck.subscriptionId
                        )
                    }
                    customStudyBtn?.setOnClickListener {
                        studyDashboardViewModel.currentDeckInStudy = deck
                        showCustomStudyPopup(deck, root.context)
                    }
                    rebuildBtn?.setOnClickListener {
                        // Rebuilding needs both a custom-study deck and its settings.
                        // isRebuildingDeck is set before the call, and the session is rebuilt from
                        // the parent deck with the stored reviewAheadDays.
                        if (deck.customStudySettings != null && deck.isCustomStudyDeck) {
                            val customStudySettings = deck.customStudySettings!!
                            parentActivity?.logEvent(TAG, "flashcard", "rebuild_deck", null)
                            studyDashboardViewModel.apply {
                                isRebuildingDeck = true
                                createOrRebuildCustomStudySession(
                                    deck.subscriptionId,
                                    deck.parentDeckId,
                                    customStudySettings.reviewAheadDays,
                                    false,
                                    true
                                )
                            }
                        }
                    }
                    resetStudyBtn?.setOnClickListener {
                        // Reset is requested by setting the deck on onResetStudyDeckClick, which
                        // its observer then acts on.
                        studyDashboardViewModel.onResetStudyDeckClick.value = deck
                    }
                    // Nothing is due. A user deck with zero flashcards that is not custom shows
                    // only the info area. Otherwise the row shows the done label: custom decks
                    // offer rebuild, and other decks offer custom study and reset.
                    if (deck.newCount == 0 && deck.learningCount == 0 && deck.reviewCount == 0) {
                        if (deck.noOfFlashcards.get() == 0 && isUserDeckVal && !deck.isCustomStudyDeck) {
                            studyDone.gone()
                            studyInfoMaster.visible()
                            buttonsLayout.gone()
                        } else {
                            buttonsLayout.visible()
                            studyDone.visible()
                            // Each branch shows or hides its buttons and then gives the string for
                            // studyDone.
                            this.studyDone?.text =
                                if (deck.isCustomStudyDeck) {
                                    customStudyBtn.gone()
                                    resetStudyBtn.gone()
                                    rebuildBtn.visible()
                                    root.resources.getString(R.string.custom_study_done)
                                } else {
                                    customStudyBtn.visible()
                                    resetStudyBtn.visible()
                                    rebuildBtn.gone()
                                    root.resources.getString(R.string.study_done)
                                }
                            emptyBtn.gone()
                            studyInfoMaster.gone()
                            studyNowBtn.gone()
                        }
                    } else {
                        // Cards are due. Rebuild and empty appear only for custom decks, and Study
                        // Now is hidden while the deck is locked.
                        if (deck.isCustomStudyDeck) {
                            rebuildBtn.visible()
                            emptyBtn.visible()
                        } else {
                            rebuildBtn.gone()
                            emptyBtn.gone()
                        }
                        studyDone.gone()
                        customStudyBtn.gone()
                        resetStudyBtn.gone()
                        studyInfoMaster.visible()
                        studyNowBtn.visibleOrGone(!deck.isLocked)
                    }
                } else {
                    // Turns the stored "MM/dd/yyyy hh:mm:ss a" text into "MMM dd, yyyy", or shows
                    // "-" when the deck has no study date.
                    lastUsed?.text = deck.lastStudyDate?.let {
                        DateTimeUtils.convertDateFormat(
                            it,
                            "MM/dd/yyyy hh:mm:ss a",
                            "MMM dd, yyyy"
                        )
                    } ?: "-"

                    // Only unlocked decks get settings styling and the study and settings
                    // handlers. Custom-study decks get a disabled, grey settings button.
                    if (!deck.isLocked) {
                        settingBtn.apply {
                            if (deck.isCustomStudyDeck) {
                                isEnabled = false
                                setTextColor(
                                    resources.getCompatColor(R.color.background_overlay_light_gray)
                                )
                            } else {
                                isEnabled = true
                                setTextColor(
                                    resources.getCompatColor(
                                        R.color.flashcard_study_to_last_used_content_text
                                    )
                                )
                            }
                        }

                        // A deck with nothing due opens the study popup instead of starting a
                        // session. That popup still offers reset, custom study and the other
                        // options.
                        checkCardBtn?.setOnClickListener {
                            parentActivity?.logEvent(TAG, "flashcard", "study_now", null)
                            studyDashboardViewModel.apply {
                                currentDeckInStudy = deck

                                currentDeckInStudy?.let {
                                    if (it.newCount == 0 && it.learningCount == 0 && it.reviewCount == 0) {
                                        currentDeckInStudy?.let {
                                            showStudyDeckAsPopup(it, root.context)
                                        }
                                    } else {
                                        getStudyDeckFlashcard()
                                    }
                                } ?: run {
                                    getStudyDeckFlashcard()
                                }
                            }
                        }
                        settingBtn.setOnClickListener {
                            studyDashboardViewModel.apply {
                                currentDeckInStudy = deck
                                openDeckSettingsEvent.call()
                            }
                        }
                    }

                    // Locked rows open the upgrade alert. An unlocked row opens the popup unless
                    // it is an empty, non-custom user deck, for example a user deck with zero
                    // flashcards, and then the tap does nothing.
                    rowMaster?.setOnClickListener {
                        if (deck.isLocked) {
                            val mContext = root.context
                            showLockedPopup(mContext)
                        } else if (!isUserDeckVal || (deck.noOfFlashcards.get() > 0) || deck.isCustomStudyDeck) {
                            showStudyDeckAsPopup(deck, root.context)
                        }
                    }
                }

                ellipsizeBtn.setOnClickListener {
                    // bindingAdapterPosition is read at click time, so it matches the row's
                    // current place in the list.
                    setBottomSheetOptions(deck, bindingAdapterPosition, root.context)
                }
                // Keeps the view model's checked set in line with the box. A view that is not a
                // CheckBox counts as unchecked and removes the deck.
                deckCheckbox.setOnClickListener {
                    val checkbox = it as? CheckBox
                    if (checkbox != null && checkbox.isChecked) {
                        studyDashboardViewModel.addCheckedDeck(subscriptionId, deck)
                    } else {
                        studyDashboardViewModel.removeUncheckedDeck(subscriptionId, deck)
                    }
                }
            }
        }
    }

    /**
     * Binds the tablet quizzes card, which has a last-used date, settings styling and the same
     * lock, study and row actions.
     */
    inner class FlashcardQuizzesViewHolder(private val binding: FlashcardQuizzesStudyDeckCardviewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setData(deck: Deck?) {
            // A null deck leaves the views as they were last bound.
            deck ?: return
            binding.headerTitle.text = deck.deckName.get()
            binding.newCardData.text = deck.newCount.toString()
            binding.learningData.text = deck.learningCount.toString()
            binding.toReviewData.text = deck.reviewCount.toString()
            // Formats the date with DateTimeUtils.displayMonthDateYearDateTimeFormat, or shows "-"
            // when the deck has no study date.
            binding.lastUsed.text = deck.lastStudyDate?.let {
                DateTimeUtils.displayMonthDateYearDateTimeFormat(it)
            }
                ?: "-"
            // As in the standard tablet branch, custom-study decks get a disabled, grey settings
            // button.
            if (deck.isCustomStudyDeck) {
                binding.settingBtn.apply {
                    isEnabled = false
                    setTextColor(
                        resources.getCompatColor(R.color.background_overlay_light_gray)
                    )
                }
            } else {
                binding.settingBtn.apply {
                    isEnabled = true
                    setTextColor(
                        resources.getCompatColor(
                            R.color.flashcard_study_to_last_used_content_text
                        )
                    )
                }
            }
            binding.isDeckLocked = deck.isLocked
            if (deck.isLocked) {
                binding.lockedBtn.setOnClickListener {
                    val mContext = binding.root.context
                    showLockedPopup(mContext)
                }
            }

            // Called on every bind, so each handler holds the deck this holder shows now.
            setupFlashcardQuizzesTabletItemClickListeners(deck)
        }

        private fun setupFlashcardQuizzesTabletItemClickListeners(deck: Deck) {
            binding.apply {
                checkCardBtn.setOnClickListener {
                    (this@FlashcardQuizzesViewHolder.binding.root.context as? ParentActivity)?.logEvent(
                        "StudyDashboardListAdapterKotlin",
                        "flashcard",
                        "study_now",
                        null
                    )
                    studyDashboardViewModel.apply {
                        currentDeckInStudy = deck
                        // With zero new, learning and review cards, the popup opens in place of a
                        // study session.
                        if (deck.newCount == 0 && deck.learningCount == 0 && deck.reviewCount == 0) {
                            showStudyDeckAsPopup(deck, root.context)
                        } else {
                            getStudyDeckFlashcard()
                        }
                    }
                }
                // Unlike the standard tablet branch, every unlocked row opens the popup whatever
                // its card count.
                rowMaster.setOnClickListener {
                    if (deck.isLocked) {
                        val mContext = root.context
                        showLockedPopup(mContext)
                    } else {
                        showStudyDeckAsPopup(deck, root.context)
                    }
                }
                settingBtn.setOnClickListener {
                    studyDashboardViewModel.apply {
                        currentDeckInStudy = deck
                        openDeckSettingsEvent.call()
                    }
                }
            }
        }
    }

    /**
     * Does nothing when currentDeckInStudy is null. A deck without a settings preset name loads
     * all deck settings first; otherwise its flashcards are fetched directly.
     */
    private fun getStudyDeckFlashcard() {
        studyDashboardViewModel.apply {
            currentDeckInStudy?.let { deck ->
                if (deck.settingsPresetName == null) {
                    getAllDeckSettings(deck)
                } else {
                    getStudyDeckFlashCards()
                }
            }
        }
    }

    /**
     * Works only with a FragmentActivity context and does nothing for any other context. The alert
     * is given the deck wording as its subject.
     */
    private fun showLockedPopup(context: Context?) {
        (context as? FragmentActivity)?.apply {
            this.showSubscriptionUpgradeAlert(resources.getString(R.string.deck_small_case))
        }
    }

    private fun showCustomStudyPopup(deck: Deck, context: Context) {
        (context as? FragmentActivity)?.let { activity ->
            val fragmentManager = activity.getValidFragmentManager()
            // Skips the dialog while another custom dialog is showing, so repeated taps do not
            // stack copies.
            if (!fragmentManager.isCustomDialogAlreadyShowing()) {
                // Uses dialog key 6 with both buttons hidden, and passes the deck id, subscription
                // id and quizzes flag as arguments.
                CustomDialogFragment().apply {
                    dialogKey = 6
                    displayPositiveButton = false
                    displayNegativeButton = false
                    arguments = bundleOf(
                        "DECK_ID" to deck.deckId.get(),
                        "SUBSCRIPTION_ID" to deck.subscriptionId,
                        "isFlashcardQuizzesFromLeftNav" to isFlashcardQuizzes
                    )
                }.also { deckPopupFragment ->
                    deckPopupFragment.show(activity)
                }
            }
        }
    }

    /**
     * Needs a ParentActivity context. currentDeckInStudy is set before the fragment exists, so the
     * STUDY_NOW option's getStudyDeckFlashcard call finds this deck.
     */
    private fun showStudyDeckAsPopup(deck: Deck, context: Context) {
        (context as? ParentActivity)?.let { mActivity: ParentActivity ->
            val fragmentManager = mActivity.getValidFragmentManager()
            if (!fragmentManager.isCustomDialogAlreadyShowing()) {
                studyDashboardViewModel.currentDeckInStudy = deck
                CustomPopupWindowFragment().apply {
                    setDialogKey(14)
                    // The tag of the clicked view selects the action
                    setClickListener { view ->
                        when (view.tag.toString()) {
                            "RESET_STUDY" -> {
                                // Reset is requested the same way as from the row's reset button,
                                // and the popup closes.
                                studyDashboardViewModel.onResetStudyDeckClick.value = deck
                                dismiss()
                            }
                            "EMPTY_DECK" -> {
                                mActivity.logEvent(
                                    TAG,
                                    "flashcard",
                                    "empty_deck",
                                    null
                                )
                                // The popup is not dismissed after emptying, so it stays open.
                                studyDashboardViewModel.emptyCustomStudySession(
                                    deck.deckId.get(),
                                    deck.subscriptionId
                                )
                            }
                            "CUSTOM_STUDY" -> {
                                // Opens the custom-study dialog first and then closes this popup.
                                showCustomStudyPopup(deck, context)
                                dismiss()
                            }
                            "STUDY_NOW" -> {
                                mActivity.logEvent(
                                    TAG,
                                    "flashcard",
                                    "study_now",
                                    null
                                )
                                getStudyDeckFlashcard()
                                dismiss()
                            }
                            "REBUILD" -> {
                                // Does nothing when the deck has no custom-study settings. The ids
                                // come from currentDeckInStudy, and orZero gives 0 for each one
                                // when that is null.
                                deck.customStudySettings?.let {
                                    val customStudySettings = it
                                    mActivity.logEvent(
                                        TAG,
                                        "flashcard",
                                        "rebuild_deck",
                                        null
                                    )
                                    studyDashboardViewModel.apply {
                                        isRebuildingDeck = true
                                        createOrRebuildCustomStudySession(
                                            currentDeckInStudy?.subscriptionId.orZero(),
                                            currentDeckInStudy?.parentDeckId.orZero(),
                                            customStudySettings.reviewAheadDays,
                                            false,
                                            true
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // The whole Deck goes into the arguments, so it must be a type a Bundle can
                    // hold; otherwise bundleOf throws.
                    arguments = bundleOf(
                        "DECK" to deck,
                        "isFlashcardQuizzesFromLeftNav" to isFlashcardQuizzes
                    )
                }.also { deckPopupFragment ->
                    studyDashboardViewModel.updateDeckForCustomPopupOnTablet.observe(
                        deckPopupFragment
                    ) {
                        deckPopupFragment.updateDeckEvent?.value = deck
                    }
                    deckPopupFragment.show(mActivity)
                }
            }
        }
    }

    private fun setBottomSheetOptions(deck: Deck, adapterPosition: Int, context: Context) {
        // Resets the flag to false before the new sheet is built.
        deckWithFlashcardsViewModelKotlin.dismissSnackBarAndStopThreadEvent.value = false

        val binding = DeckOperationsBinding.inflate(LayoutInflater.from(context))
        val bottomSheetDialog = BottomSheetDialog(context)
        bottomSheetDialog.setContentView(binding.root)
        // When shown, the sheet is fully expanded, with its peek height set to the whole screen
        // height, so it never opens half-collapsed.
        bottomSheetDialog.setOnShowListener { dialogInterface ->
            val dialog = dialogInterface as? BottomSheetDialog
            if (dialog != null) {
                val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    // Uses system display metrics, which give the full screen height in pixels.
                    val screenHeight = Resources.getSystem().displayMetrics.heightPixels
                    behavior.peekHeight = screenHeight
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
        flashcardOptionsBottomSheetDialog = bottomSheetDialog

        binding.apply {
            this.deck = deck
            this.decksBySubscriptionsList = deckWithFlashcardsViewModelKotlin.decksBySubscriptionsList
            // Counts the decks in this adapter's subscription, or 0 if it is not listed. For
            // example, if subscription 7 has 4 decks in deckListUI and the adapter's
            // subscriptionId is 7, the count is 4.
            this.deckCountOfCurrentSubscription =
                deckWithFlashcardsViewModelKotlin.decksBySubscriptionsList.firstOrNull { it.subscriptionId == subscriptionId }?.deckListUI?.size
                    ?: 0
        }

        binding.editFlashcard.setOnClickListener {
            // postValue delivers the deck to observers on the main thread, and the sheet then
            // closes.
            studyDashboardViewModel.updateDeckEvent.postValue(deck)
            flashcardOptionsBottomSheetDialog?.dismiss()
        }
        // Delete, merge and move all share moveMergeFlashcard. Each marks the deck checked,
        // refreshes its row and closes the sheet.
        binding.deleteDecks.setOnClickListener {
            moveMergeFlashcard(
                deck,
                adapterPosition
            )
        }
        binding.mergeFlashcard.setOnClickListener {
            moveMergeFlashcard(
                deck,
                adapterPosition
            )
        }
        binding.moveToFlashcard.setOnClickListener {
            moveMergeFlashcard(
                deck,
                adapterPosition
            )
        }

        bottomSheetDialog.show()
    }

    private fun moveMergeFlashcard(deck: Deck, adapterPosition: Int) {
        studyDashboardViewModel.addCheckedDeck(
            subscriptionId,
            deck
        )
        // Rebinds the row at the position captured when the sheet opened, so its checkbox shows
        // the new checked state.
        notifyItemChanged(adapterPosition)
        flashcardOptionsBottomSheetDialog?.dismiss()
    }

    companion object {
        /**
         * Passed as the source tag in most logEvent calls.
         */
        const val TAG = "StudyDashboardListAdapter"

        /**
         * The two view type values only need to differ from each other.
         */
        private const val VIEW_TYPE_STUDY_CARD_VIEW = 0
        private const val VIEW_TYPE_TABLET_FLASHCARD_QUIZZES = 1
    }
}
