package com.garritec.ui.fragment

import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.adapters.TreeViewAdapterKotlin
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.FragmentNotebookListBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.validFragmentManager
import com.garritec.extensions.visible
import com.garritec.listeners.GoBackInterface
import com.garritec.listeners.ItemNotebookMoveHelperKotlin
import com.garritec.listeners.ItemTouchHelperAdapter
import com.garritec.ui.activity.MyNotebookPopUpActivityKotlin
import com.garritec.ui.activity.ParentActivity
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.CustomException
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.MyNotebookListViewModelKotlin

class MyNotebookListFragmentKotlin : Fragment(), View.OnTouchListener, GoBackInterface {

    private lateinit var binding: FragmentNotebookListBinding
    private lateinit var recyclerView: RecyclerView
    private var treeViewAdapter: TreeViewAdapterKotlin? = null
    private var itemNotebookMoveHelper: ItemNotebookMoveHelperKotlin? = null
    private lateinit var notebookListViewModel: MyNotebookListViewModelKotlin
    private var qBankApplication: QbankApplication? = null

    private fun displayTreeView() {
        recyclerView = binding.notesList
        // Deleted notes are removed from the flat list before the adapter is created, so the
        // adapter never sees them unless the setting is enabled.
        if (!notebookListViewModel.isShowDeletedNotesEnabled) {
            notebookListViewModel.removeDeletedNotesFromFlatList()
        }
        recyclerView.run {
            if (!notebookListViewModel.isTablet) {
                if (notebookListViewModel.colorMode == QbankEnumsKotlin.ColorMode.WHITE.colorModeId) {
                    setBackgroundColor(resources.getColor(R.color.white, null))
                }
            }
            layoutManager = LinearLayoutManager(requireContext())
            // The adapter is only built when the application has a subscription. Otherwise the
            // list gets a null adapter, and no swipe/move helper is attached further down.
            treeViewAdapter = if (qBankApplication?.subscription != null) {
                TreeViewAdapterKotlin(notebookListViewModel)
            } else {
                null
            }
            adapter = treeViewAdapter
        }

        // The default is the tablet or phone background. GRAY, BLACK and SEPIA override it, and
        // any other mode such as WHITE keeps the default. Only BLACK changes the swipe background.
        var backgroundColor: Int =
            if (notebookListViewModel.isTablet) requireContext().getColor(R.color.flashcard_background) else requireContext().getColor(R.color.white)
        var swipeBackgroundColor = requireContext().getColor(R.color.gray_CACBCC)
        when (notebookListViewModel.colorMode) {
            QbankEnumsKotlin.ColorMode.GRAY.colorModeId -> {
                backgroundColor = resources.getColor(R.color.whitish, null)
            }
            QbankEnumsKotlin.ColorMode.BLACK.colorModeId -> {
                backgroundColor = resources.getColor(R.color.cfa_night_test_header, null)
                swipeBackgroundColor = requireContext().getColor(R.color.grey_423E3E)
            }
            QbankEnumsKotlin.ColorMode.SEPIA.colorModeId -> {
                backgroundColor = resources.getColor(R.color.cfa_sepia_flashcard_screen_background_color, null)
            }
        }
        // The move helper depends on the adapter. With no adapter there is nothing to drag, so the
        // helper stays null and no ItemTouchHelper is attached.
        itemNotebookMoveHelper = if (treeViewAdapter != null) {
            ItemNotebookMoveHelperKotlin(
                treeViewAdapter!! as ItemTouchHelperAdapter,
                requireContext(),
                backgroundColor,
                swipeBackgroundColor,
                notebookListViewModel.isDisplayMoveNoteListFromView
            )
        } else {
            null
        }
        if (itemNotebookMoveHelper != null) {
            val itemTouchHelper = ItemTouchHelper(itemNotebookMoveHelper!!)
            itemTouchHelper.attachToRecyclerView(binding.notesList)
        }

        // Show the snackbar for a pending note operation
        notebookListViewModel.currentNoteOperation?.let {
            // Re-shows the snackbar for an operation still pending on the view model, so it
            // survives the list being rebuilt.
            makeSnackbar(it).show()
        }
    }

    private fun showException(exception: CustomException?) {
        // Nothing is shown when the exception is null or another custom dialog is already on
        // screen, which avoids stacked dialogs.
        if (!CommonUtils.isCustomDialogAlreadyShowing(validFragmentManager) && exception != null) {
            if (exception.isTechnicalError) {
                requireContext().showAlertDialogWithErrorCode(4)
            } else {
                requireContext().showAlertDialog(
                    exception.title, exception.message,
                    false, 0, getString(R.string.ok)
                )
            }
        }
    }

    /**
     * Set the toolbar title
     */
    private fun buildHeader() {
        // Copies the move flag into the observable before it is read below. The ellipsis button's
        // visibility in displayToolBarIcons also reads this observable.
        notebookListViewModel.isMoveFromViewNotebook.set(notebookListViewModel.isDisplayMoveNoteListFromView)
        activity?.findViewById<Toolbar>(R.id.toolbar)?.apply {
            if (notebookListViewModel.isMoveFromViewNotebook.get()){
                title = getString(R.string.organize_notebook)
            }
            else{
                title = "My Notebook"
                (activity as? ParentActivity)?.setCurrentFragment("My Notebook")
                notebookListViewModel.setCurrentNotebookScreen(QbankEnumsKotlin.NotebookScreen.NOTE_LIST)
            }
        }
    }

    /**
     * Hide the toolbar options and set up the header buttons
     */
    private fun displayToolBarIcons() {
        // The activity toolbar is used when it exists. Otherwise the fragment is assumed to be
        // hosted by the pop-up activity, and its header_layout is used instead.
        lateinit var parentLayout: View
        val toolbar = activity?.findViewById<View>(R.id.toolbar)
        if (activity != null && toolbar != null) {
            parentLayout = toolbar
            activity?.hideAllToolbarOptions()
        } else {
            (activity as? MyNotebookPopUpActivityKotlin)?.hideAllToolbarOptions()
            (requireActivity() as? MyNotebookPopUpActivityKotlin)?.hideAllToolbarOptions()
            parentLayout = requireActivity().findViewById(R.id.header_layout)
        }

        if (notebookListViewModel.isDisplayMoveNoteListFromView) {
            parentLayout.findViewById<CustomTextView>(R.id.title)?.text = getString(R.string.organize_notebook)
            parentLayout.findViewById<CustomTextView>(R.id.doneTextView).apply {
                visible()
                setOnClickListener {
                    navigateBackToViewNotebook(notebookListViewModel.isSearchMode.get())
                }
            }
        } else {
            if (!notebookListViewModel.isTablet) {
                parentLayout.findViewById<CustomTextView>(R.id.addButton)?.apply {
                    // In search mode the add button appears only when the notebook is empty.
                    // Outside search it is always visible.
                    visibility = if (notebookListViewModel.isSearchMode.get()) {
                        if (notebookListViewModel.isNotebookEmpty.get()) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    } else {
                        View.VISIBLE
                    }
                    setOnClickListener { handleOnClickCreateNewNote("0", requireActivity()) }
                }
            }
        }

        parentLayout.findViewById<CustomTextView>(R.id.ellipsisButton)?.apply {
            CommonViewUtils.showHideGone(this, !notebookListViewModel.isMoveFromViewNotebook.get())
            setOnClickListener { view ->
                activity?.closeKeyBoard()
                // Any visible snackbar is dismissed before the deleted-notes settings open, so the
                // two do not overlap.
                dismissSnackbar(true)
                displayDeletedNotesSettings(view)
            }
        }
    }

    /**
     * Reopen the selected notebook on tablets when the moved note requires a refresh
     */
    private fun refreshViewNotebookUI() {
        // The notebook is reopened only on tablets, outside search mode, when a note was moved and
        // the view model reports a refresh is needed. Nothing happens if no notebook is selected.
        if (notebookListViewModel.isTablet) {
            if (!notebookListViewModel.isSearchMode.get()) {
                notebookListViewModel.movedNoteId?.let {
                    if (notebookListViewModel.isRefreshViewNotebookRequired(it)) {
                        notebookListViewModel.selectedNotebookId.get()?.let { beginViewNotebookFragment(it) }
                    }
                }
            }
        }
    }

}
