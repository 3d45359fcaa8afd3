package com.garritec.ui.fragment

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.garritec.R
import com.garritec.adapters.FlashcardBulkMoveDecksBySubscriptionAdapterKotlin
import com.garritec.bean.Deck
import com.garritec.databinding.FlashcardBulkMoveDecklistBinding
import com.garritec.databinding.SeeAllFlashcardsByCategoryFragmentBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.gone
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.orZero
import com.garritec.extensions.showCustomPopupWindow
import com.garritec.extensions.visibleOrGone
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.ui.filter.ItemClickListener
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.GetDecksViewModelKotlin

class SeeAllFlashcardsByCategoryFragment : BaseFragment(), ItemClickListener, GoBackInterface {

    private lateinit var binding: SeeAllFlashcardsByCategoryFragmentBinding

    // ViewModel
    private lateinit var deckWithFlashcardsViewModel: DeckWithFlashcardsViewModelKotlin
    private lateinit var getDecksViewModel: GetDecksViewModelKotlin

    private var parentPopupHeader: LinearLayout? = null
    private var customPopupWindowFragment: CustomPopupWindowFragment? = null
    private lateinit var deckListAdapter: FlashcardBulkMoveDecksBySubscriptionAdapterKotlin
    private var pw: PopupWindow? = null

    /**
     * Current UI mode for this screen.
     * See [QbankEnumsKotlin.ColorMode] for supported values.
     */
    private var colorMode = QbankEnumsKotlin.ColorMode.WHITE.colorModeId

    private fun setDeckListViewBehavior(deckListBinding: FlashcardBulkMoveDecklistBinding?) {

        if (deckListBinding == null) {
            return
        }

        deckListAdapter = FlashcardBulkMoveDecksBySubscriptionAdapterKotlin(deckWithFlashcardsViewModel.decksBySubscriptionsList, this)
        deckListBinding.deckListRecycler.layoutManager = LinearLayoutManager(context)
        deckListBinding.deckListRecycler.adapter = deckListAdapter

        // The close button is wired only on phones; on tablets the list is dismissed through pw.
        if (!isTablet) {
            deckListBinding.closeBtn.setOnClickListener {
                setVisibilityOfBulkMoveDeckListView(false)
                deckWithFlashcardsViewModel.isBulkMoveDeckListViewOpened = false
            }
        }

        deckListBinding.addNewDeckBtn.setOnClickListener {
            // The check keeps repeated taps from stacking a second dialog.
            if (activity != null && !isCustomDialogAlreadyShowing(activity!!.getValidFragmentManager())) {
                createDeckCustomPopupDisplay()
            }
        }
    }

    private fun createDeckCustomPopupDisplay() {
        val context = activity.getValidContext()
            ?: return
        val deck = Deck().apply {
            deckName.set("")
            // Masking with 0xFFFFFF drops the alpha byte of the ARGB color, so the string is
            // always "#RRGGBB"; for example 0xFF123456 becomes "#123456".
            deckColor.set(String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(context, R.color.deck_green)))
            // With no subscription the new deck gets subscription id 0.
            subscriptionId = qBankApplication?.subscription?.subscriptionId.orZero()
        }
        customPopupWindowFragment = context
            .showCustomPopupWindow(4, args = bundleOf("DECK" to deck, "COLOR_MODE" to colorMode),
                onClickListener = { view: View, _: CustomPopupWindowFragment -> clickEventForDeckPopup(view, deck) })
    }

    private fun clickEventForDeckPopup(v: View, deck: Deck) {
        when (v.tag.toString()) {
            "UPDATE_DECK" -> {
                val deckNameET = customPopupWindowFragment?.view?.findViewById<EditText>(R.id.deckET)
                val deckName = deckNameET?.text?.toString()
                // A blank name shows an alert and keeps the popup open so the user can retry.
                if (deckName.isNullOrBlank()) {
                    CommonUtils.showEmptyDeckNameAlert(customPopupWindowFragment?.activity)
                    return
                }

                (activity as? ParentActivity)?.logEvent("SeeAllFlashcardsByCategoryFragment", "flashcard", "create_deck", null)

                deck.isDefault = false
                deck.deckName.set(deckName)
                // Test mode is copied before the insert so getDecksViewModel matches this screen.
                getDecksViewModel.isTestMode = deckWithFlashcardsViewModel.isTestMode.get()
                getDecksViewModel.insertDeck(deck, true)

                activity?.closeKeyBoard()
                customPopupWindowFragment?.dismiss()
            }

            else -> {
                // Any tag other than UPDATE_DECK is treated as a color choice; the popup stays
                // open.
                deck.deckColor.set(CommonUtils.returnSelectedColorAsString(resources, v.tag.toString()))
            }
        }
    }

    override fun onClick(view: View, position: Int) {
        if (!deckWithFlashcardsViewModel.isTestMode.get()) {

            // Tag holds deckId_subscriptionId
            val idArray = view.tag.toString().split("_").map { it.toInt() }
            // The tag "12_3" splits into [12, 3]: find subscription 3 first, then deck 12 inside
            // it. If either lookup fails, the destination deck is left unchanged but bulkMove()
            // still runs. A non-numeric tag part throws in toInt().
            val deck = deckWithFlashcardsViewModel.decksBySubscriptionsList.firstOrNull { it.subscriptionId == idArray[1] }
                ?.deckWithFlashcardsList?.firstOrNull { it.deck.get()?.deckId?.get() == idArray[0] }?.deck
            deck?.let { deckWithFlashcardsViewModel.bulkMoveDestinationDeck = deck.get() }

        } else {
            // In test mode the row position indexes deckList directly; the tag is not read.
            deckWithFlashcardsViewModel.bulkMoveDestinationDeck = deckWithFlashcardsViewModel.deckList[position]
        }

        // On tablets the deck list lives in the popup window, and on phones it replaces the main
        // layout. Either way it is closed before bulkMove().
        if (isTablet) pw?.dismiss()
        else setVisibilityOfBulkMoveDeckListView(false)

        deckWithFlashcardsViewModel.isBulkMoveDeckListViewOpened = false
        bulkMove()
    }
    private fun setVisibilityOfBulkMoveDeckListView(isVisible: Boolean) {

        // The visibility is inverted: while the deck list shows, the popup header, the flashcard
        // layout and the activity's tabs are hidden.
        parentPopupHeader?.visibleOrGone(!isVisible)
        binding.seeAllFlashcardLayout.visibleOrGone(!isVisible)
        binding.moveDeckListIncludeLayout.root.visibleOrGone(isVisible)

        val tabLayout = activity?.findViewById<TabLayout>(R.id.browseStudyTabLayout)
        tabLayout?.visibleOrGone(!isVisible)

    }

    /**
     * Method to find previous activity popup header view
     */
    private fun getPopUpHeader() {
        (binding.root.parent as? FrameLayout)?.parent?.let {
            (it as? LinearLayout)?.let { headerParent ->
                parentPopupHeader = headerParent.findViewById(R.id.flashcard_popup_header)
                hideBackButton()
            }
        }
    }

    private fun hideBackButton() {
        parentPopupHeader?.findViewById<View>(R.id.gotoDeckView).gone()
    }

}
