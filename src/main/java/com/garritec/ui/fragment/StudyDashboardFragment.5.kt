package com.garritec.ui.fragment

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.R
import com.garritec.adapters.DecksBySubscriptionRecyclerAdapterKotlin
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.StudyDashboardBinding
import com.garritec.databinding.LinkSubscriptionsPopupBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.recycleradapters.LinkFlashcardsRecyclerAdapterKotlin
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.LinkFlashcardsViewModelKotlin
import com.garritec.viewmodel.StudyDashboardViewModel

class StudyDashboardFragment : Fragment() {
    private lateinit var studyBinding: StudyDashboardBinding
    private var moveSubscriptionListBottomSheetDialog: BottomSheetDialog? = null
    private lateinit var viewModel: StudyDashboardViewModel
    private lateinit var linkFlashcardsViewModel: LinkFlashcardsViewModelKotlin
    private lateinit var decksBySubscriptionRecyclerAdapter: DecksBySubscriptionRecyclerAdapterKotlin
    private lateinit var deckWithFlashcardsViewModel: DeckWithFlashcardsViewModelKotlin
    private var deviceType: QbankEnumsKotlin.DeviceType? = null

    private fun setupSortIcons(v: View) {
        // Sort header icons exist only in the 10-inch tablet layout. Other device types leave them
        // untouched.
        if (deviceType != QbankEnumsKotlin.DeviceType.TABLET_10_INCH) {
            return
        }
        // Sort state cycles through unsorted, ascending and descending
        when (viewModel.sortDefAscDes % 3) {
            0 -> {
                resetAllSortingIcon(v)
            }

            1 -> {
                // Only the header whose id is stored as selected gets an arrow. Its icon is looked
                // up by the "HEADER_ICON" tag.
                studyBinding.root.findViewById<View>(viewModel.selectedSortBtnId)
                    .findViewWithTag<CustomTextView>("HEADER_ICON").text =
                    resources.getString(R.string.fa_up_arrow)
            }

            2 -> {
                studyBinding.root.findViewById<View>(viewModel.selectedSortBtnId)
                    .findViewWithTag<CustomTextView>("HEADER_ICON").text =
                    resources.getString(R.string.fa_down_arrow)
            }
        }
    }


    private fun resetAllSortingIcon(v: View) {
        viewModel.isSortApplied.set(false)
        // The clicked view's parent must be a LinearLayout holding all sort headers. Children
        // without a "HEADER_ICON" tag are skipped.
        with((v.parent as LinearLayout)) {
            for (i in 0 until childCount) {
                if (getChildAt(i).findViewWithTag<View>("HEADER_ICON") != null)
                    (getChildAt(i).findViewWithTag<View>("HEADER_ICON") as CustomTextView).text =
                        resources.getString(R.string.fa_sort)
            }
        }
    }

    private fun setupMoveMergeDeleteInfoBar() {
        val deckMergeMoveInfoBar = studyBinding.deckMergeMoveInfoBar
        deckMergeMoveInfoBar.numOfSelectedDecks = viewModel.numOfDeckSelection
        deckMergeMoveInfoBar.deckBySubscriptionList = viewModel.studyDeckBySubscriptions
        val fragment = this

        deckMergeMoveInfoBar.deselectAll.setOnClickListener {
            viewModel.clearMoveMergeData()
            // Clearing the selection can affect rows in any subscription group, so the whole list
            // is rebound.
            decksBySubscriptionRecyclerAdapter.notifyDataSetChanged()
            return@setOnClickListener
        }

        deckMergeMoveInfoBar.moveTo.setOnClickListener {
            // The dialog field is nulled on dismiss, so each open after a dismissal builds a fresh
            // sheet.
            if (moveSubscriptionListBottomSheetDialog == null)
                fragment.setupMoveSubscriptionListBottomSheet()
            fragment.showHideMoveSubscriptionListBottomSheet(true)
            return@setOnClickListener
        }

        deckMergeMoveInfoBar.merge.setOnClickListener {
            // Merging needs at least two selected decks. Fewer makes the tap do nothing.
            if (viewModel.numOfDeckSelection.get() > 1) {
                fragment.showMergeDeckDialog()
            }
            return@setOnClickListener
        }

        deckMergeMoveInfoBar.delete.setOnClickListener { fragment.showDeleteDeckDialog() }
    }

    private fun showDeleteDeckDialog() {
        // Keeps a second custom dialog from stacking on one already shown.
        if (getValidFragmentManager().isCustomDialogAlreadyShowing())
            return
        getValidContext(activity)?.let { activity ->
            CustomDialogFragment().apply {
                title = activity.resources.getString(R.string.delete_deck_title)
                message = activity.resources.getString(R.string.delete_deck_message)
                val listener = DialogInterface.OnClickListener { _, which ->
                    dismiss()
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            // A failed delete is logged and swallowed, so the dialog never crashes
                            // the screen.
                            try {
                                (this@apply.activity as? ParentActivity)?.logEvent(
                                    "DeckWithTopFlashcardsFragment",
                                    "flashcard",
                                    "delete_deck",
                                    null
                                )
                                linkFlashcardsViewModel.deleteDecks(
                                    viewModel.studyDeckBySubscriptions,
                                    viewModel.convertTempSelectedDeckMap(viewModel.tempDecksBySubscriptionMap),
                                    true
                                )
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                                CommonUtils.logExceptionInCrashlytics(ex)
                            }
                        }
                    }
                }
                setPositiveButtonClick(listener)
                setNegativeButtonClick(listener)
            }.show(activity)
        }

    }

    private fun setupMoveSubscriptionListBottomSheet() {
        // With no subscriptions no sheet is built and the field stays null, so the show call after
        // it does nothing.
        if (deckWithFlashcardsViewModel.decksBySubscriptionsList.isEmpty()) {
            return
        }
        val binding = LinkSubscriptionsPopupBinding.inflate(layoutInflater)
        val bottomSheetDialog = BottomSheetDialog(requireActivity())
        bottomSheetDialog.setContentView(binding.root)
        bottomSheetDialog.setOnShowListener {
            linkFlashcardsViewModel.isMoveSubscriptionListViewOpen = true
            val dialog = it as? BottomSheetDialog
            val bottomSheet = dialog?.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            ) as? FrameLayout
            bottomSheet?.let { layout ->
                BottomSheetBehavior.from(layout).apply {
                    // Opens fully expanded rather than at the default peek height, so the whole
                    // list is visible.
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
        bottomSheetDialog.setOnDismissListener {
            linkFlashcardsViewModel.isMoveSubscriptionListViewOpen = false
            // Dropping the reference forces a rebuild the next time Move is tapped.
            moveSubscriptionListBottomSheetDialog = null
        }
        moveSubscriptionListBottomSheetDialog = bottomSheetDialog
        // This local shadows the fragment's field. Further down, "viewModel" means the link view
        // model, and "this.viewModel" is the dashboard one.
        val viewModel = linkFlashcardsViewModel
        binding.isMoveView = true
        binding.title = getString(R.string.choose_qbank)
        if (binding.linkFlashcardRecycler.adapter == null) {
            binding.linkFlashcardRecycler.layoutManager =
                LinearLayoutManager(binding.linkFlashcardRecycler.context)
            binding.linkFlashcardRecycler.adapter =
                LinkFlashcardsRecyclerAdapterKotlin(
                    null,
                    viewModel.selectedSubscriptionsToLink,
                    { subscriptionId: Int, isSelected: Boolean ->
                        viewModel.selectedSubscriptionsToLink[subscriptionId] = isSelected
                    },
                    this.viewModel.studyDeckBySubscriptions
                ) { subscriptionId: Int ->
                    moveDecks(
                        subscriptionId
                    )
                }
        }
        // If the view model already marks the sheet as open, the new sheet is shown right away.
        if (linkFlashcardsViewModel.isMoveSubscriptionListViewOpen) {
            showHideMoveSubscriptionListBottomSheet(true)
        }
    }

    fun moveDecks(subscriptionId: Int) {
        // The sheet is closed through a view model event before the move is requested.
        linkFlashcardsViewModel.dismissMoveSubscriptionListBottomSheet.call()
        val studyDeckBySubscriptions = viewModel.studyDeckBySubscriptions
        linkFlashcardsViewModel.moveDecks(
            subscriptionId,
            studyDeckBySubscriptions,
            viewModel.convertTempSelectedDeckMap(viewModel.tempDecksBySubscriptionMap),
        )
    }

    private fun showHideMoveSubscriptionListBottomSheet(toShow: Boolean) {
        // Does nothing while no sheet has been built.
        moveSubscriptionListBottomSheetDialog?.apply {
            activity?.closeKeyBoard()
            if (toShow) {
                show()
            } else if (isShowing) {
                dismiss()
            }
            // The flag follows the requested state even when hiding a sheet that was not showing.
            linkFlashcardsViewModel.isMoveSubscriptionListViewOpen = toShow
        }
    }
}
