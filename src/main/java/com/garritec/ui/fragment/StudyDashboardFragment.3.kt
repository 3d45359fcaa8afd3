package com.garritec.ui.fragment

import android.content.res.Resources
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.R
import com.garritec.adapters.DecksBySubscriptionRecyclerAdapterKotlin
import com.garritec.bean.Deck
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.StudyDashboardBinding
import com.garritec.databinding.StudyDashboardStatBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.showCustomPopupWindow
import com.garritec.extensions.validFragmentManager
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.StudyDashboardViewModel

class StudyDashboardFragment : Fragment() {
    private lateinit var subscriptionActivity: SubscriptionActivity
    private lateinit var studyBinding: StudyDashboardBinding
    private lateinit var statBinding: StudyDashboardStatBinding
    private lateinit var viewModel: StudyDashboardViewModel
    private lateinit var deckWithFlashcardsViewModel: DeckWithFlashcardsViewModelKotlin
    private var decksBySubscriptionRecyclerAdapter: DecksBySubscriptionRecyclerAdapterKotlin? = null
    private var statBottomSheetDialog: BottomSheetDialog? = null
    private var deviceType: QbankEnumsKotlin.DeviceType? = null

    private fun showRebuildSnackBar() {
        // -1 marks a deck without custom study settings, and such a deck shows no rebuild
        // snackbar.
        val reviewAheadDays = viewModel.currentDeckInStudy?.customStudySettings?.reviewAheadDays ?: -1
        if (reviewAheadDays == -1) return
        CommonViewUtils.showRebuildCustomStudySnackBar(
            reviewAheadDays,
            studyBinding.root,
            layoutInflater
        )
    }
    private fun updateSelectedDeck(deck: Deck) {
        // This prevents a second custom popup from stacking over one already shown.
        if (isCustomDialogAlreadyShowing(validFragmentManager)) {
            return
        }
        // The popup edits this copy, and its colour gets a fresh ObservableField, so colour picks
        // never touch the listed deck until updateCurrentDeck applies them.
        val copyDeck = deck.copy(
            deckColor = ObservableField<String>(deck.deckColor.get())
        )
        activity?.showCustomPopupWindow(popupType = 3, extras = bundleOf("DECK" to copyDeck), onItemClick = { view, pop ->
            val mode = view.tag?.toString() ?: ""
            val deckET = pop.view?.findViewById<EditText>(R.id.deckET)
            if (mode == "UPDATE_DECK") {
                val label = deckET?.text?.toString().orEmpty()
                if (label.isNotBlank()) {
                    val selectedDeckFromMainList = viewModel.getDeckFromMainList(copyDeck)
                    val labelChanged = copyDeck.deckName.get()!= label
                    // The copy's colour may already hold a pick made in the popup, so it is
                    // compared with the deck from the main list rather than with the copy's own
                    // starting value.
                    val colorChanged = copyDeck.deckColor.get()!= selectedDeckFromMainList.deckColor.get()
                    // The update is logged and saved only when the name or colour actually
                    // differs.
                    if (labelChanged || colorChanged) {
                        (activity as? ParentActivity)?.logEvent("StudyDashboardFragment", "flashcard", "update_deck", null)
                        copyDeck.deckName.set(label)
                        viewModel.updateCurrentDeck(copyDeck)
                    }
                } else {
                    // A blank name only raises an alert. The popup is still closed below, and the
                    // deck is left unchanged.
                    alertEmptyDeckName(pop.activity)
                }
                activity?.closeKeyBoard(deckET)
                pop.dismiss()
            } else {
                // Any tag other than UPDATE_DECK is read as a colour choice. The popup stays open
                // for more edits.
                copyDeck.deckColor.set(CommonUtils.returnSelectedColorAsString(requireContext(), mode))
            }
        })
    }
    private fun initStat() {
        val toolbar = subscriptionActivity.findViewById<Toolbar?>(R.id.toolbar)
        toolbar?.findViewById<CustomTextView?>(R.id.study_stat_btn)?.let { statButton ->
            statButton.visible()
            statButton.setOnClickListener {
                (activity as? ParentActivity)?.logEvent("StudyDashboardFragment", "flashcard", "study_statistics", null)
                statBottomSheetDialog?.show()
                viewModel.isStatLayoutShowing = true
                if (viewModel.fetchStudyStats) {
                    viewModel.getFlashCardStudyStats()
                }
            }
        }
        toolbar?.findViewById<View?>(R.id.linkButton)?.visibleOrGone(viewModel.isUserDeckSelected && !deckWithFlashcardsViewModel.isSim)

        statBinding = StudyDashboardStatBinding.inflate(layoutInflater).apply {
            this.viewModel = this@StudyDashboardFragment.viewModel
            // Filling at least the screen height lets the sheet open fully expanded instead of
            // half-peeked.
            bottomSpacing.layoutParams.height = Resources.getSystem().displayMetrics.heightPixels
            backIcon.setOnClickListener {
                statBottomSheetDialog?.dismiss()
            }
        }
        statBottomSheetDialog = BottomSheetDialog(subscriptionActivity).apply {
            setContentView(statBinding.root)
            setOnShowListener {
                val bottomSheetDialog = it as BottomSheetDialog
                val parentLayout =
                    bottomSheetDialog.findViewById<FrameLayout?>(com.google.android.material.R.id.design_bottom_sheet)
                parentLayout?.let { bottomSheet ->
                    val behaviour = BottomSheetBehavior.from<View>(bottomSheet)
                    behaviour.peekHeight = Resources.getSystem().displayMetrics.heightPixels
                    behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            setOnDismissListener{
                // Clearing the flag keeps a rebuilt view from reopening a sheet the user closed.
                viewModel.isStatLayoutShowing = false
            }
        }
        // The open state lives in the view model, so the sheet is reopened with its data after the
        // view is rebuilt.
        if (viewModel.isStatLayoutShowing) {
            setStudyStatData()
            statBottomSheetDialog?.show()
        }
    }
    private fun setStudyStatData() {
        viewModel.studyStat.get()?.let { stat ->
            if (viewModel.fetchStudyStats) return
            // Leftover seconds are dropped. For example, 3725 s gives "1 hrs 2 mins", and 300 s
            // gives "5 mins".
            val totalSec = stat.totalTimeSpent.toInt()
            val hours = totalSec / 3600
            val mins = (totalSec % 3600) / 60
            with(statBinding) {
                totalTimeData.text = if (hours == 0) "$mins mins" else "$hours hrs $mins mins"
            }
        }
    }
    private fun initAdapter() {
        with(studyBinding.deckListView) {
            layoutManager = LinearLayoutManager(context)
            decksBySubscriptionRecyclerAdapter =
                DecksBySubscriptionRecyclerAdapterKotlin(
                    viewModel.filteredDeckBySubscriptionList,
                    deckWithFlashcardsViewModel,
                    0,
                    true,
                    deviceType,
                    viewModel
                )
            adapter = decksBySubscriptionRecyclerAdapter
        }
    }

}
