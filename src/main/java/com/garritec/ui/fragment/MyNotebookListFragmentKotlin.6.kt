package com.garritec.ui.fragment

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.adapters.TreeViewAdapterKotlin
import com.garritec.bean.Notebook
import com.garritec.config.QbankApplication
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.showAlertDialog
import com.garritec.listeners.GoBackInterface
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.MyNotebookListViewModelKotlin

class MyNotebookListFragmentKotlin : Fragment(), View.OnTouchListener,
    GoBackInterface {

    private lateinit var notebookListViewModel: MyNotebookListViewModelKotlin
    private var qBankApplication: QbankApplication? = null

    private var treeViewAdapter: TreeViewAdapterKotlin? = null

    // While a note is being edited, only the note open in the editor may be deleted;
    // any other delete request asks to save the current note first.
    private fun deleteNoteActionPerformed(position: Int) {
        // Throws ClassCastException if the entry at position is not a Notebook.
        val notebookBean = notebookListViewModel.notebookList[position] as Notebook
        if (notebookListViewModel.currentNotebookScreen == QbankEnumsKotlin.NotebookScreen.EDIT_CREATE_NEW_NOTE ||
            notebookListViewModel.currentNotebookScreen == QbankEnumsKotlin.NotebookScreen.EDIT_EXISTING_NOTE
        ) {
            val selectedNotebookId = notebookListViewModel.selectedNotebookId.get()
            if (selectedNotebookId != null && selectedNotebookId == notebookBean.id) {
                displayDeleteCustomDialog(position)
            } else {
                // The row is rebound because the delete is refused until the open note is saved.
                treeViewAdapter?.notifyItemChanged(position)
                notebookListViewModel.shouldGoToEditScreen = false
                notebookListViewModel.displaySaveNotePopup.call()
            }
        } else {
            displayDeleteCustomDialog(position)
        }
    }

    private fun displayDeleteCustomDialog(position: Int) {
        dismissSnackbar(true)
        val fm = getValidFragmentManager()
        // Captured once when the dialog opens, so both actions run only if a
        // MyNotebookListFragmentKotlin was in container_body at that moment.
        val newfrag = fm?.findFragmentById(R.id.container_body)
        val childCount =
            notebookListViewModel.getTotalChildNotesCount(notebookListViewModel.notebookList[position] as Notebook)
        requireContext().showAlertDialog(
            title = getString(R.string.delete_note),
            message = if (childCount > 0) getString(R.string.there_are) + childCount + getString(
                R.string.subnotes_associated
            ) + getString(
                R.string.delete_notebook_message
            ) else getString(R.string.delete_notebook_message),
            positiveText = "Delete",
            negativeText = "Cancel",
            positiveAction = {
                if (newfrag is MyNotebookListFragmentKotlin) {
                    it.dismiss()
                    val notebookBean = notebookListViewModel.notebookList[position] as Notebook
                    // A new note that was never saved is just discarded from the editor
                    if (notebookListViewModel.isDummyNotebookId(notebookBean.id) && (notebookListViewModel.currentNotebookScreen == QbankEnumsKotlin.NotebookScreen.EDIT_CREATE_NEW_NOTE)) {
                        notebookListViewModel.shouldGoToEditScreen = false
                        notebookListViewModel.onDeleteNoteWhileEditEvent.value = true
                        // Returns before currentNoteOperation is set, so no delete request is sent
                        // for an unsaved note.
                        return@showAlertDialog
                    }
                    // Set before the request is sent; the Cancel action resets it to null.
                    notebookListViewModel.currentNoteOperation =
                        MyNotebookListViewModelKotlin.NoteOperationType.Delete
                    notebookListViewModel.onDeleteNoteWhileEditEvent.value = false
                    // Offline, nothing is deleted and the view model only reports the missing
                    // network.
                    if (qBankApplication.isNetworkAvailable) {
                        notebookListViewModel.deleteUndoDeleteNote(
                            notebookBean,
                            QbankEnumsKotlin.NotebookActionType.DELETE,
                            false
                        )
                    } else {
                        notebookListViewModel.networkUnavailable()
                    }
                }
            },
            negativeAction = {
                notebookListViewModel.currentNoteOperation = null
                if (newfrag is MyNotebookListFragmentKotlin) {
                    // Rebinding the row on cancel makes it show as unchanged; this goes through
                    // the captured fragment's adapter, not this instance's.
                    newfrag.treeViewAdapter?.notifyItemChanged(position)
                }
            }
        )
        activity?.closeKeyBoard()
    }

    private fun beginViewNotebookFragment(notebookId: String) {
        // Ids missing from allNotebookMap, or mapped to null, open nothing.
        if (notebookListViewModel.allNotebookMap[notebookId] == null) return
        if (!notebookListViewModel.allNotebookMap.containsKey(notebookId)) return
        notebookListViewModel.selectedNotebookId.set(notebookId)
        val sharedPrefs = getPreferences()
        putLastVisitIdInPreferences(sharedPrefs, notebookListViewModel.selectedNotebookId.get())
        val adapterList = arrayListOf<Notebook>()
        // Search mode passes a one-item list at position 0. Otherwise the list is filled from the
        // first-level parent's tree, and -1 means the note was not placed in it.
        val adapterPosition: Int = if (notebookListViewModel.isSearchMode.get()) {
            notebookListViewModel.allNotebookMap[notebookId]?.let { adapterList.add(it) }
            0
        } else {
            val firstLevelParent = notebookListViewModel.findFirstLevelParent(notebookId)
            if (firstLevelParent != null) {
                notebookListViewModel.getUpdatedAdapterPosition(
                    adapterList,
                    notebookId,
                    firstLevelParent,
                    -1
                )
            } else -1
        }
        if (adapterPosition != -1) {
            val transaction = activity?.getValidFragmentManager()?.beginTransaction()
            val fragment = MyNotebookViewFragmentKotlin()
            fragment.arguments = bundleOf(
                "NOTEBOOK_ADAPTER_LIST" to adapterList,
                "ADAPTER_POSITION" to adapterPosition
            )
            // A tablet shows the note in the second pane. A phone replaces the main container and
            // adds the change to the back stack, so Back returns to the list.
            transaction?.replace(if (notebookListViewModel.isTablet) R.id.second_container_body else R.id.container_body, fragment, "MyNotebookView")
            if (!notebookListViewModel.isTablet) transaction?.addToBackStack(null)
            transaction?.commitAllowingStateLoss()
        }
    }

    /** Opens the notebook search list screen. */
    private fun beginSearchViewListFragment() {
        val transaction = getValidFragmentManager()?.beginTransaction()
        val fragment = MyNotebookSearchListFragmentKotlin()
        transaction?.replace(if (notebookListViewModel.isTablet) R.id.second_container_body else R.id.container_body, fragment, "MyNotebookSearchList")
        if (!notebookListViewModel.isTablet) transaction?.addToBackStack(null)
        transaction?.commitAllowingStateLoss()
    }

}
