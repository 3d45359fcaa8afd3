package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.garritec.R
import com.garritec.adapters.DecksBySubscriptionRecyclerAdapterKotlin
import com.garritec.config.QbankApplication
import com.garritec.databinding.StudyDashboardBinding
import com.garritec.databinding.StudyDashboardStatBinding
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.updateToolbarTitle
import com.garritec.extensions.isTablet
import com.garritec.extensions.orZero
import com.garritec.extensions.getQBankId
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.FlashcardFiltersForTestViewModelKotlin
import com.garritec.viewmodel.LinkFlashcardsViewModelKotlin
import com.garritec.viewmodel.StudyDashboardViewModel

class StudyDashboardFragment : Fragment() {
    private var qBankApplication: QbankApplication? = null


    private var sortBottomSheetLayout: View? = null
    private var sortBottomSheetDialog: BottomSheetDialog? = null

    private var moveSubscriptionListBottomSheetDialog: BottomSheetDialog? = null
    private var statBottomSheetDialog: BottomSheetDialog? = null
    private lateinit var deviceType: QbankEnumsKotlin.DeviceType
    private lateinit var viewModel: StudyDashboardViewModel
    private lateinit var deckWithFlashcardsViewModel: DeckWithFlashcardsViewModelKotlin
    private lateinit var studyBinding: StudyDashboardBinding
    private lateinit var linkFlashcardsViewModel: LinkFlashcardsViewModelKotlin
    private lateinit var decksBySubscriptionRecyclerAdapter: DecksBySubscriptionRecyclerAdapterKotlin
    private lateinit var subscriptionActivity: SubscriptionActivity
    private var undoSnackBar: Snackbar? = null
    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * which the activity-result API requires; registering later throws.
     */
    private val deckSettingResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleActivityResultForDeckSetting(result)
    }
    private lateinit var statBinding: StudyDashboardStatBinding

    private lateinit var flashcardFiltersForTestViewModel: FlashcardFiltersForTestViewModelKotlin


    /**
     * Creating the root view for the StudyDashboard Fragment by inflating layout.
     *
     * @param inflater           to inflate the layout
     * @param container          container for the layout
     * @param savedInstanceState for instance state
     * @return root view, or null when there is no activity or application context
     */

    override
    /**
     * Returning null means the framework skips onViewCreated, so studyBinding and the lateinit
     * view models stay uninitialised.
     */
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity?.let {
            val application = it.qBankApplicationContext()
            if (application != null) {
                qBankApplication = application
                studyBinding = StudyDashboardBinding.inflate(inflater, container, false)
                return studyBinding.root
            } else {
                return null
            }
        }
        return null
    }


    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        activity.hideAllToolbarOptions()
        activity.updateCurrentFragmentTag(TAG)
        activity.updateToolbarTitle("Flashcards")
        CommonUtils.setFlashCardTabVisibility(activity, View.VISIBLE)
        viewModel = getViewModelByClassKey(StudyDashboardViewModel::class, requireActivity())
        deckWithFlashcardsViewModel = getViewModelByClassKey(DeckWithFlashcardsViewModelKotlin::class, requireActivity())
        linkFlashcardsViewModel = getViewModelByClassKey(LinkFlashcardsViewModelKotlin::class, requireActivity())

        flashcardFiltersForTestViewModel = getViewModelByClassKey(FlashcardFiltersForTestViewModelKotlin::class, requireActivity())
        deviceType = QbankEnumsKotlin.DeviceType.getDeviceTypeByScreenType(resources.getString(R.string.screen_type))
        // The host must be a SubscriptionActivity; any other host throws ClassCastException here.
        subscriptionActivity = this.activity as SubscriptionActivity
        qBankApplication?.let {applictaion->
            viewModel.init(applictaion)
            linkFlashcardsViewModel.setApiService(applictaion.retrofitApiService, applictaion)
        }

        arguments?.let {
            // When the argument is absent the user decks are shown by default, and IS_SIM defaults
            // to false. With no arguments at all, the view model keeps the values it already held.
            deckWithFlashcardsViewModel.isUserDeckSelected.set(it.getBoolean("isUserDeckSelected", true))
            deckWithFlashcardsViewModel.isSim = it.getBoolean("IS_SIM")
        }

        viewModel.qbankId = activity.getQBankId()
        viewModel.isTablet = requireContext().isTablet()
        // This must run after the arguments are applied so it copies the final flag.
        viewModel.isUserDeckSelected = deckWithFlashcardsViewModel.isUserDeckSelected.get()
        studyBinding.studyViewModel = viewModel

        val deckTypeId =
                    if (deckWithFlashcardsViewModel.isUserDeckSelected.get()) QbankEnumsKotlin.DeckTypes.User_Decks.deckTypeId
                    else QbankEnumsKotlin.DeckTypes.Canned_Decks.deckTypeId
        viewModel.deckTypeId = deckTypeId
        initializeObservers()

        // Either refetch from scratch, clearing stale search, filter and move/merge state first,
        // or rebuild the UI from the state the view models already hold.
        if(viewModel.fetchStudyDecks || linkFlashcardsViewModel.isSubscriptionListUpdated) {
            clearData()
            viewModel.getFlashCardStudyDecks(subscriptionId = qBankApplication?.subscription?.subscriptionId.orZero())
        }else{
            initSearch()
            initSort()
            initStat()
            initAdapter()
            // show undo snackbar for a pending bulk operation
            viewModel.getCurrentBulkOp()?.let { makeUndoSnackBar(it) }

        }
        // Reopen the move-subscription sheet if it was open when the previous view was destroyed.
        if (linkFlashcardsViewModel.isMoveSubscriptionListViewOpen()) setupMoveSubscriptionListBottomSheet()

       registerFragmentResultListeners()

    }

    private fun clearData() {
        // The flag makes the search, bulk and filter reset happen once until something sets it
        // back. Move/merge data is cleared on every call.
        if(viewModel.isDataCleared().not()) {
            deckWithFlashcardsViewModel.clearSearchAndBulkData()
            flashcardFiltersForTestViewModel.clearFilterVariables(deckWithFlashcardsViewModel.isSeeAllForDeck(), resources)
            viewModel.setDataCleared(true)
        }
        clearMoveMergeData()
    }





    override fun onDestroyView() {
        super.onDestroyView()
        // onCreateView sets this again when the view is recreated.
        qBankApplication = null
        // Dismiss the open dialogs and the snackbar so none outlives the destroyed view.
        undoSnackBar?.dismiss()
        sortBottomSheetDialog?.dismiss()
        statBottomSheetDialog?.dismiss()
        viewModel.setDialogClosed(true)
        // The fragment instance, and this layout, can outlive its view. Emptying the root leaves
        // the layout without a parent for the next time the sheet is built.
        sortBottomSheetLayout?.let {
            (it.rootView as ViewGroup).removeAllViews()
        }
    }

    companion object {
        const val TAG = "StudyDashboardFragment"
    }
}
