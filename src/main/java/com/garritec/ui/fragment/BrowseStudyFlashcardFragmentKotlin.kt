/*
 * Hosts a two-tab Browse/Study screen. Unless it is opened in sim mode, it also hosts a bottom
 * sheet for linking subscriptions to flashcards. Tab picks swap a child fragment into the
 * activity's second container, and the child is reused by tag when the fragment manager still
 * holds it. The link sheet gets its data and its open or closed state from a link view model taken
 * from the activity. A successful save refreshes whichever child is current and clears search and
 * filter state in the deck and filter view models. The deck view model must be set before the link
 * sheet and the tabs are built, because both read it.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.R
import com.garritec.config.QbankApplication
import com.garritec.databinding.FragmentBrowseStudyFlashcardBinding
import com.garritec.databinding.LinkSubscriptionsPopupKotlinBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.buildTabs
import com.garritec.extensions.getCurrentFragmentTag
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.extensions.gone
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.shortToast
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.visible
import com.garritec.recycleradapters.LinkFlashcardsRecyclerAdapterKotlin
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CommonUtils
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.FlashcardFiltersForTestViewModelKotlin
import com.garritec.viewmodel.LinkFlashcardsViewModelKotlin

class BrowseStudyFlashcardFragmentKotlin : Fragment(), View.OnClickListener {
    /**
     * Set in onCreateView and only read later. When it is null, API services, the link fetch and
     * the deck reload are all skipped.
     */
    private var qBankApplication: QbankApplication? = null
    private lateinit var binding: FragmentBrowseStudyFlashcardBinding
    private lateinit var deckWithFlashcardsViewModelKotlin: DeckWithFlashcardsViewModelKotlin

    /**
     * Only initialised when isSim is false. In sim mode, any path that reads it (the sheet,
     * onClick, the observers) is never wired up.
     */
    private lateinit var linkFlashcardsViewModel: LinkFlashcardsViewModelKotlin

    /**
     * Assigned at the end of initializeLinkSubscription after its views are configured, so it is
     * uninitialised in sim mode just like the link view model.
     */
    private lateinit var linkFlashcardsBinding: LinkSubscriptionsPopupKotlinBinding
    /**
     * Nulled in onDestroyView, so any show or hide request after the view is gone does nothing.
     */
    private var linkFlashcardsBottomSheetDialog: BottomSheetDialog? = null
    /**
     * Built once and reused on later openings. It wraps the view model's own link and selection
     * collections rather than copies of them.
     */
    private var linkFlashcardsRecyclerAdapter: LinkFlashcardsRecyclerAdapterKotlin? = null
    /**
     * Read from the "IS_SIM" argument, defaulting to false. When it is true the link button, link
     * sheet and link observers are all skipped, and the value is passed on to child fragments.
     */
    private var isSim: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If the activity yields no application context, the method returns null and binding stays
        // uninitialised. The Fragment lifecycle then does not call onViewCreated, so nothing below
        // runs.
        activity?.qBankApplicationContext()?.also { qBankApplication ->
            this.qBankApplication = qBankApplication
            arguments?.let {
                isSim = it.getBoolean("IS_SIM", false)
            }
            binding = FragmentBrowseStudyFlashcardBinding.inflate(inflater, container, false)
            return binding.root
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity.getValidContext()?.let {
            it.hideAllToolbarOptions()
            // Assigned before initializeLinkSubscription and setUpTabs, since the link button, the
            // observers and the tab callback all read this activity-scoped view model.
            deckWithFlashcardsViewModelKotlin =
                DeckWithFlashcardsViewModelKotlin::class.getViewModelByClassKey(requireActivity())
            qBankApplication?.let { application ->
                deckWithFlashcardsViewModelKotlin.setApiService(application)
            }
            initializeLinkSubscription()
            setUpTabs()
            it.updateCurrentFragmentTag(TAG)
        }
    }

    private fun initializeLinkSubscription() {
        // In sim mode this returns before the link view model, the observers or the sheet exist.
        if (isSim) return
        activity.getValidContext()?.let { context ->
            linkFlashcardsViewModel =
                LinkFlashcardsViewModelKotlin::class.getViewModelByClassKey(requireActivity())
            qBankApplication?.let { application ->
                linkFlashcardsViewModel.setApiService(application.retrofitApiService, application)
            }
            // Observers bind to viewLifecycleOwner, so this runs once per view and its
            // subscriptions end when the view is destroyed.
            initializeObservers()

            context.findViewById<View>(R.id.toolbar)?.let { viewToolbar ->
                viewToolbar.findViewById<View>(R.id.linkButton)?.let { linkFlashcardsButton ->
                    linkFlashcardsButton.visible()
                    linkFlashcardsButton.setOnClickListener {

                        // This fires on every tap, even when the sheet is already open, so other
                        // observers of the shared deck view model can close their snackbar first.
                        deckWithFlashcardsViewModelKotlin.dismissSnackBarAndStopThreadEvent.value =
                            true

                        // A tap while the sheet is marked open does nothing. This blocks a second
                        // fetch or a second show.
                        if (!linkFlashcardsViewModel.isLinkFlashcardsViewOpen) {
                            // When fetchData is set, links are requested from the API and the
                            // sheet opens later, through the getSubscriptionLinksEvent observer.
                            // Otherwise the links already held are shown at once. With no
                            // subscription on the application, the tap does nothing.
                            if (linkFlashcardsViewModel.fetchData) {
                                qBankApplication?.subscription?.let { subscription ->
                                    val productId = context.getTopLevelProduct().topLevelProductId
                                    linkFlashcardsViewModel.getSubscriptionLinks(
                                        subscription.subscriptionId,
                                        productId
                                    )
                                }
                            } else {
                                setLinkFlashcardsRecyclerAdapter()
                            }
                        }
                    }
                }
            }
            // The sheet is inflated with no parent because the dialog supplies its own container.
            // This local value reaches the field only after the buttons and listeners are
            // attached.
            val linkFlashcardsBinding: LinkSubscriptionsPopupKotlinBinding =
                LinkSubscriptionsPopupKotlinBinding.inflate(
                    layoutInflater,
                    null,
                    false
                )
            linkFlashcardsBinding.linkFlashcardsViewModelKotlin =
                linkFlashcardsViewModel
            linkFlashcardsBinding.isMoveView = false
            linkFlashcardsBinding.title = resources.getString(R.string.link_flashcards)
            // Both buttons go to this fragment's onClick, which tells them apart by view id.
            linkFlashcardsBinding.saveLinkFlashcard.setOnClickListener(this)
            linkFlashcardsBinding.cancelLinkFlashcard.setOnClickListener(this)

            val linkFlashcardsBottomSheetDialog = BottomSheetDialog(context)
            linkFlashcardsBottomSheetDialog.setContentView(linkFlashcardsBinding.root)
            // Showing marks the sheet open and forces Material's sheet container to the expanded
            // state, so the full list appears instead of the collapsed peek height.
            linkFlashcardsBottomSheetDialog.setOnShowListener { dialog ->
                linkFlashcardsViewModel.isLinkFlashcardsViewOpen = true
                val d = dialog as? BottomSheetDialog
                val bottomSheet =
                    d?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            // Dismissing drops any unsaved check marks, so the next opening starts with an empty
            // selection.
            linkFlashcardsBottomSheetDialog.setOnDismissListener {
                linkFlashcardsViewModel.selectedSubscriptionsToLink.clear()
                linkFlashcardsViewModel.isLinkFlashcardsViewOpen = false
            }

            this.linkFlashcardsBottomSheetDialog = linkFlashcardsBottomSheetDialog
            this.linkFlashcardsBinding = linkFlashcardsBinding
            // The flag survives a view rebuild, so the sheet reopens here. Because
            // setLinkFlashcardsRecyclerAdapter returns early on an empty list, it stays closed
            // when no links are held.
            if (linkFlashcardsViewModel.isLinkFlashcardsViewOpen) {
                setLinkFlashcardsRecyclerAdapter()
            }
        }
    }

    private fun setUpTabs() {
        // The callback is registered before buildTabs applies the stored tab index. It saves the
        // tab position in the activity-scoped view model, and that saved index is what buildTabs
        // restores on a rebuilt view.
        binding.browseStudyTabLayout.registerTabSelectionCallback({ tab ->
            deckWithFlashcardsViewModelKotlin.currentSelectedTab = tab.position
            val isCurrentFragmentBrowseStudy = isCurrentFragmentBrowseStudy()
            activity.getValidContext()?.let { validContext ->
                var fragment: Fragment? = null
                var tag: String? = null
                // Tabs are matched by their tag string. A tab with any other tag, or a pick made
                // while an unrelated fragment is current, leaves fragment null and commits
                // nothing.
                when (tab.tag?.toString()) {
                    "Browse" -> {
                        if (isCurrentFragmentBrowseStudy) {
                            tag = "DeckWithTopFlashcardsFragment"
                            fragment =
                                validContext.supportFragmentManager.findFragmentByTag(tag)
                                    ?: DeckWithTopFlashcardsFragmentKotlin()
                        }
                    }

                    "Study" -> {
                        // Study may also be opened from "SeeAllFlashcardsByCategoryFragment",
                        // while Browse needs this screen or one of its two children to be current.
                        if (isCurrentFragmentBrowseStudy || activity?.getCurrentFragmentTag() == "SeeAllFlashcardsByCategoryFragment") {
                            tag = "StudyDashboardFragment"
                            fragment =
                                validContext.supportFragmentManager.findFragmentByTag(tag)
                                    ?: StudyDashboardFragment()
                        }
                    }
                }
                // The child gets new arguments only when this fragment's arguments contain
                // "isUserDeckSelected". In that case IS_SIM is forwarded alongside it; otherwise
                // the child keeps whatever arguments it already had.
                fragment?.let { activeFragment ->
                    arguments?.takeIf { it.containsKey("isUserDeckSelected") }
                        ?.let { resultData ->
                            activeFragment.arguments =
                                Bundle().apply {
                                    putBoolean(
                                        "isUserDeckSelected",
                                        resultData.getBoolean(
                                            "isUserDeckSelected"
                                        )
                                    )
                                    putBoolean("IS_SIM", isSim)
                                }
                        }
                    // Replace uses the tag so that findFragmentByTag can return the same instance
                    // on the next switch. Allowing state loss means a commit after state save does
                    // not throw, though it may be lost.
                    validContext.supportFragmentManager.beginTransaction()
                        .replace(
                            R.id.second_container_body,
                            activeFragment,
                            tag
                        )
                        .commitAllowingStateLoss()
                }
            }
        })
        binding.browseStudyTabLayout.buildTabs(
            resources.getStringArray(R.array.browse_study_tabs),
            deckWithFlashcardsViewModelKotlin.currentSelectedTab
        )
    }

    /**
     * With no links this returns before the sheet is shown, so an empty result never opens an
     * empty sheet.
     */
    private fun setLinkFlashcardsRecyclerAdapter() {
        if (linkFlashcardsViewModel.subscriptionLinks.isEmpty()) return
        linkFlashcardsBinding.linkFlashcardRecycler.apply {
            // The layout manager and adapter are created only on the first call. The checkbox
            // callback writes the checked value at the row's position into the view model's
            // selection, which the save reads and dismissal clears.
            if (linkFlashcardsRecyclerAdapter == null) {
                layoutManager =
                    LinearLayoutManager(linkFlashcardsBinding.linkFlashcardRecycler.context)
                linkFlashcardsRecyclerAdapter = LinkFlashcardsRecyclerAdapterKotlin(
                    linkFlashcardsViewModel.subscriptionLinks,
                    linkFlashcardsViewModel.selectedSubscriptionsToLink,
                    { position, checked ->
                        linkFlashcardsViewModel.selectedSubscriptionsToLink[position] = checked
                    }
                )
            }
        }.also { it.adapter = linkFlashcardsRecyclerAdapter }
        showOrHideLinkFlashcardsView(true)
    }

    /**
     * The keyboard is closed in both directions. A show request calls show even if the sheet is
     * up, while a hide request dismisses only a visible sheet, which also runs the dismiss
     * listener.
     */
    private fun showOrHideLinkFlashcardsView(isShow: Boolean) {
        activity.getValidContext()?.let {
            it.closeKeyBoard()
            linkFlashcardsBottomSheetDialog?.let { dialog ->
                if (isShow) {
                    dialog.show()
                } else if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        }
    }

    private fun initializeObservers() {
        linkFlashcardsViewModel.exception.observe(viewLifecycleOwner
        ) { error ->
            context?.showExceptionAlertDialog(error)
        }
        linkFlashcardsViewModel.getSubscriptionLinksEvent.observe(viewLifecycleOwner
        ) { _ -> setLinkFlashcardsRecyclerAdapter() }

        linkFlashcardsViewModel.saveSubscriptionLinksEvent.observe(viewLifecycleOwner
        ) { _ ->
            linkFlashcardsViewModel.setIsFlashcards()
            showOrHideLinkFlashcardsView(false)
            clearAndReinitializeData()
            activity?.apply {
                getValidFragmentManager()?.apply {
                    // The refresh and the toast happen only while a Browse or Study child is still
                    // registered with the fragment manager. Otherwise the save finishes quietly.
                    takeIf {
                        findFragmentByTag("DeckWithTopFlashcardsFragment") != null || findFragmentByTag(
                            "StudyDashboardFragment"
                        ) != null
                    }?.let {
                        val currentFragmentTag = getCurrentFragmentTag()
                        when {
                            // If Browse is current, its decks are reloaded in place, with the
                            // top-flashcards count taken from resources.
                            currentFragmentTag == "DeckWithTopFlashcardsFragment" -> {
                                qBankApplication?.let { application ->
                                    deckWithFlashcardsViewModelKotlin.getDecksWithFlashcardsRx(
                                        this@BrowseStudyFlashcardFragmentKotlin.resources.getInteger(R.integer.top_flashcards_count),
                                        application
                                    )
                                }
                            }

                            // If Study is current, the study stats button is hidden and tab 0 is
                            // selected. The tab callback then swaps in the Browse child, and
                            // fetchData asks the deck view model to load again.
                            currentFragmentTag == "StudyDashboardFragment" -> {
                                deckWithFlashcardsViewModelKotlin.fetchData = true
                                findViewById<View>(R.id.toolbar)
                                    ?.findViewById<View>(R.id.study_stat_btn)?.gone()
                                binding.browseStudyTabLayout.getTabAt(0)?.select()
                            }

                            else -> {
                                // For any other current fragment, Browse is pushed onto the back
                                // stack, reusing the tagged instance when one exists.
                                deckWithFlashcardsViewModelKotlin.fetchData = true
                                beginTransaction()
                                    .setDefaultAnimations()
                                    .replace(
                                        R.id.second_container_body,
                                        if ("DeckWithTopFlashcardsFragment".isNotBlank() &&
                                            findFragmentByTag("DeckWithTopFlashcardsFragment") != null
                                        ) {
                                            findFragmentByTag(
                                                "DeckWithTopFlashcardsFragment"
                                            ) as DeckWithTopFlashcardsFragmentKotlin
                                        } else {
                                            DeckWithTopFlashcardsFragmentKotlin()
                                        },
                                        "DeckWithTopFlashcardsFragment"
                                    )
                                    .addToBackStack(null)
                                    .commitAllowingStateLoss()
                            }
                        }
                        context?.shortToast("Subscription(s) Successfully Linked/Unlinked")
                    }
                }
            }
        }
    }

    /**
     * Resets the deck view model's search and bulk data and the activity-scoped filter view model.
     * The filter reset is told whether the see-all-for-deck mode is active.
     */
    private fun clearAndReinitializeData() {
        deckWithFlashcardsViewModelKotlin.apply { clearSearchAndBulkData() }
        activity.getValidContext()?.let {
            FlashcardFiltersForTestViewModelKotlin::class.getViewModelByClassKey(it).apply {
                clearFilterData()
                clearFilterVariables(
                    deckWithFlashcardsViewModelKotlin.isSeeAllForDeck,
                    resources
                )
            }
        }
    }

    override fun onClick(view: View) {

        when (view.id) {
            R.id.cancelLinkFlashcard -> showOrHideLinkFlashcardsView(false)

            // saveSubscriptionLinks reports whether a save was started. On true the sheet stays up
            // until saveSubscriptionLinksEvent hides it, and the toolbar is cleared and the drawer
            // unlocked when the host is a SubscriptionActivity. On false the sheet simply closes.
            R.id.saveLinkFlashcard -> {
                if (linkFlashcardsViewModel.saveSubscriptionLinks()) {
                    linkFlashcardsViewModel.isSubscriptionListUpdated = true
                    CommonUtils.hideAllToolbarOptions(requireActivity().findViewById<Toolbar>(R.id.toolbar))
                    (requireActivity() as? SubscriptionActivity)?.setDrawerUnlocked()
                } else {
                    showOrHideLinkFlashcardsView(false)
                }
            }
        }
    }

    // The sheet belongs to this view's window, so it goes with the view. The dismiss listener is
    // removed first, so the open flag in the view model survives and a rebuilt view reopens it.
    override fun onDestroyView() {
        linkFlashcardsBottomSheetDialog?.let { dialog ->
            dialog.setOnDismissListener(null)
            dialog.dismiss()
        }
        linkFlashcardsBottomSheetDialog = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each cached child is removed unless it is the activity's current fragment, so the tab
        // code cannot later pick up a stale instance through findFragmentByTag.
        activity?.closeKeyBoard()
        activity?.supportFragmentManager?.let { fragmentManager ->
            val currentFragmentTag = activity?.getCurrentFragmentTag()
            val deckWithTopFlashcardsFragmentKotlin =
                fragmentManager.findFragmentByTag("DeckWithTopFlashcardsFragment")
            if (deckWithTopFlashcardsFragmentKotlin != null && currentFragmentTag != "DeckWithTopFlashcardsFragment") {
                fragmentManager.beginTransaction()
                    .remove(deckWithTopFlashcardsFragmentKotlin)
                    .commitAllowingStateLoss()
            }
            val studyDashboardFragment =
                fragmentManager.findFragmentByTag("StudyDashboardFragment")
            if (studyDashboardFragment != null && currentFragmentTag != "StudyDashboardFragment") {
                fragmentManager.beginTransaction().remove(studyDashboardFragment)
                    .commitAllowingStateLoss()
            }
            val flashCardViewFragment =
                fragmentManager.findFragmentByTag("FlashCardViewFragment")
            if (flashCardViewFragment != null && currentFragmentTag != "FlashCardViewFragment") {
                fragmentManager.beginTransaction().remove(flashCardViewFragment)
                    .commitAllowingStateLoss()
            }
            val addOrEditFlashCardFragment =
                fragmentManager.findFragmentByTag("AddOrEditFlashCardFragment")
            if (addOrEditFlashCardFragment != null && currentFragmentTag != "AddOrEditFlashCardFragment") {
                fragmentManager.beginTransaction().remove(addOrEditFlashCardFragment)
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * Returns true when the activity's current tag is this screen's tag or one of its two
     * children. A null current tag gives false.
     */
    private fun isCurrentFragmentBrowseStudy(): Boolean {
        return mutableListOf<String>(
            TAG,
            "DeckWithTopFlashcardsFragment",
            "StudyDashboardFragment"
        ).contains(activity?.getCurrentFragmentTag())
    }

    companion object {
        /**
         * Recorded as the activity's current fragment tag in onViewCreated and checked by
         * isCurrentFragmentBrowseStudy.
         */
        const val TAG = "BrowseStudyFlashcardFragmentKotlin"
    }
}
