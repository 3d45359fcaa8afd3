package com.garritec.ui.fragment

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.garritec.adapters.TreeViewAdapterKotlin
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.tooltips.ViewToolTip
import com.garritec.databinding.FragmentNotebookListBinding
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.isTablet
import com.garritec.listeners.GoBackInterface
import com.garritec.listeners.ItemNotebookMoveHelperKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.MyNotebookListViewModelKotlin

class MyNotebookListFragmentKotlin : Fragment(), View.OnTouchListener, GoBackInterface {

    companion object {
        const val TAG = "My Notebook"
    }

    /**
     * Lazy so requireContext runs at first read in onViewCreated, when the fragment is attached.
     */
    private val preferences: SharedPreferences by lazy{
        PreferenceManager.getDefaultSharedPreferences(requireContext())
    }
    private lateinit var binding: FragmentNotebookListBinding
    private var qBankApplication: QbankApplication? = null
    private lateinit var notebookListViewModel: MyNotebookListViewModelKotlin
    private var treeViewAdapter: TreeViewAdapterKotlin? = null
    private var recyclerView: RecyclerView? = null
    private var itemNotebookMoveHelper: ItemNotebookMoveHelperKotlin? = null
    private var topLevelProduct: QbankEnumsKotlin.TopLevelProduct? = null
    private var undoNoteSnackbar: Snackbar? = null
    private var toolTipCustomView: View? = null
    private var tooltipView: ViewToolTip.TooltipView? = null
    private var _delta3 = 0
    private var _delta1 = 0
    private var _delta2 = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no application context no view is created, so onViewCreated does not run and
        // binding stays unset.
        qBankApplication = activity?.qBankApplicationContext() ?: return null
        binding = FragmentNotebookListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // notebookListViewModel is lateinit and assigned only in this block; every use below
        // depends on it.
        activity?.run {
            hideAllToolbarOptions()
            topLevelProduct = getTopLevelProduct()
            // Scoped to the activity, so flags like first load, saved notebook and
            // showAddContentSnackbar outlive this view and are seen again when it is recreated.
            notebookListViewModel = ViewModelProviders.of(this).get(MyNotebookListViewModelKotlin::class.java)
        }

        // Initialize API Service
        qBankApplication?.retrofitApiService?.let {
            notebookListViewModel.initializeApiService(it)
        }
        // Data binding
        binding.viewmodel = notebookListViewModel
        notebookListViewModel.isTablet = requireContext().isTablet()
        // Get Show deleted notes setting
        notebookListViewModel.isShowDeletedNotesEnabled =
            preferences.getBoolean("is_show_delete_notes", false)

        // Pending HTML, blank excluded, puts the list into add-content mode.
        if(!notebookListViewModel.htmlToAdd.isNullOrBlank()) {
            notebookListViewModel.setAddContentHereMode(true)
        }
        if (notebookListViewModel.showAddContentSnackbar) {
            makeAddContentSnackBar().show()
            // Cleared after showing so the activity-scoped flag does not show the snackbar again
            // on the next view creation.
            notebookListViewModel.showAddContentSnackbar = false
        }
        buildHeader()
        initializeObservers()
        initializeViews()

        // Load the notebook list only on the first load; otherwise redisplay the existing tree.
        if(notebookListViewModel.isFirstTimeLoad()){
            // The list is requested only when a subscription exists.
            if(qBankApplication?.subscription != null) {
                notebookListViewModel.getNotebookListAPICall(requireActivity().getQBankId())
            }
            if (notebookListViewModel.getSavedNotebook() != null){
                notebookListViewModel.setRetainNotebookMode(true)
            }
        }
        else {
            displayToolBarIcons()
            // This only ever sets the empty flag to true; it is not cleared here.
            if(notebookListViewModel.isEntireNotebookEmpty) {
                notebookListViewModel.isNotebookEmpty.set(true)
            }
            displayTreeView()
        }
    }
}
