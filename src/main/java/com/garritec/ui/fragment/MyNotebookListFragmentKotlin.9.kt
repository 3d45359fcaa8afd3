package com.garritec.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.adapters.TreeViewAdapterKotlin
import com.garritec.bean.Notebook
import com.garritec.databinding.FragmentNotebookListBinding
import com.garritec.extensions.getValidFragmentManager
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.ParentActivity
import com.garritec.util.QbankEnumsKotlin.NotebookScreen
import com.garritec.viewmodel.MyNotebookListViewModelKotlin

// This excerpt shows part 9 of 12 of the notebook list fragment. It covers handling a
// notebook deleted while being edited, opening a notebook for viewing, and creating a new note.
// Members used here but declared in other parts:
//   private fun getPreferences(): SharedPreferences
//   private fun displayToolBarIcons()
//   private fun beginViewNotebookFragment(noteId: String)
//   private fun beginEditNotebookFragment(newNotebook: Notebook, activity: FragmentActivity?)
//   private fun dismissSnackbar(isClearData: Boolean)
//   private fun putLastVisitIdInPreferences(preferences: SharedPreferences, s: String?)
//   private fun setNoteListLongPressDragEnable(isEnable: Boolean)
//   private fun addCreateNewNotebookToCollections(parentNoteId: String?, newNotebook: Notebook, adapter: TreeViewAdapterKotlin?, recyclerView: RecyclerView)
//   private fun removeFragment(fragmentTag: String): Int?
class MyNotebookListFragmentKotlin : Fragment(), View.OnTouchListener, GoBackInterface {

    private lateinit var binding: FragmentNotebookListBinding
    private lateinit var notebookListViewModel: MyNotebookListViewModelKotlin
    private lateinit var recyclerView: RecyclerView
    private var treeViewAdapter: TreeViewAdapterKotlin? = null

    private fun removeNoteFromLocalAndUI(notebookToRemove: Notebook?) {
        // The index is read before deleting the note. indexOf returns -1 for a null or absent
        // note, which equals RecyclerView.NO_POSITION, so the adapter is not notified in that
        // case.
        val indexToRemove = notebookListViewModel.notebookList.indexOf(notebookToRemove)
        notebookToRemove?.id?.let { id ->
            notebookListViewModel.deleteNotebook(id)
        }
        if (indexToRemove != RecyclerView.NO_POSITION) {
            treeViewAdapter?.notifyItemRemoved(indexToRemove)
            // The row above the removed one is redrawn as well. Index 0 has no row above it.
            if (indexToRemove > 0) {
                treeViewAdapter?.notifyItemChanged(indexToRemove - 1)
            }
        }
    }

    private fun handleOnDeleteEditedNotebookComplete(noteIdToDelete: String?) {
        // The next selection is chosen before the deleted note leaves the collections. It is
        // skipped while deleted notes are shown or when nothing is left.
        if (!notebookListViewModel.isShowDeletedNotesEnabled) {
            if (!notebookListViewModel.isEntireNotebookEmpty) {
                notebookListViewModel.selectedNotebookId.set(
                    notebookListViewModel.getNextNotebookId(noteIdToDelete)
                )
            }
        }
        val notebook = notebookListViewModel.allNotebookMap[noteIdToDelete]
        // Dummy ids are removed from the list and adapter directly. Other notes go through
        // deleteNoteLocally.
        if (notebookListViewModel.isDummyNotebookId(noteIdToDelete)) {
            removeNoteFromLocalAndUI(notebook)
        } else if (notebook != null) {
            notebookListViewModel.deleteNoteLocally(notebook, false)
        }

        // A null notebook gives a null key here, so no parent is expanded or collapsed.
        val parentNotebook = notebookListViewModel.allNotebookMap[notebook?.parentNoteId]
        parentNotebook?.run {
            notebookListViewModel.expandCollapseNote(parentNotebook)
        }

        // Returning early stores no last-visit id and opens no view screen for an empty notebook.
        if (notebookListViewModel.isEntireNotebookEmpty) { // show empty screen
            notebookListViewModel.isNotebookEmpty().set(true)
            removeFragment("MyNotebookEdit")
            notebookListViewModel.currentNotebookScreen = NotebookScreen.DEFAULT

            displayToolBarIcons()
            (activity as? ParentActivity)?.setCurrentFragment("My Notebook")
            return
        }
        putLastVisitIdInPreferences(
            getPreferences(),
            notebookListViewModel.selectedNotebookId.get()
        )

        setNoteListLongPressDragEnable(true)
        if (notebookListViewModel.isTablet) {
            notebookListViewModel.selectedNotebookId.get()?.run {
                beginViewNotebookFragment(
                    noteId = this
                )
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun handleOnClickViewNotebook(noteId: String) {
        if (notebookListViewModel.isTablet) {
            // On a tablet, tapping the already selected note does nothing, unless the second pane
            // holds the search list.
            val isCallViewFrag = noteId != notebookListViewModel.selectedNotebookId.get()
                || getValidFragmentManager()
                    ?.findFragmentById(R.id.second_container_body) is MyNotebookSearchListFragmentKotlin
            if (!isCallViewFrag) {
                return
            }
        }
        if (!notebookListViewModel.htmlToAdd.isNullOrBlank()) {
            notebookListViewModel.addContentHereMode = true
        }
        putLastVisitIdInPreferences(
            getPreferences(),
            noteId
        )
        // While editing, the edit screen handles the switch through the event. A false
        // shouldGoToEditScreen means the tapped note is viewed after leaving the edit screen.
        when (notebookListViewModel.currentNotebookScreen) {
            NotebookScreen.EDIT_EXISTING_NOTE,
            NotebookScreen.EDIT_CREATE_NEW_NOTE -> {
                notebookListViewModel.shouldGoToEditScreen = false
                notebookListViewModel.selectedNotebookId.set(noteId)
                notebookListViewModel.onSelectAnotherNoteWhileEdit.call()
            }
            else -> runCatching {
                beginViewNotebookFragment(noteId = noteId)
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    private fun handleOnClickCreateNewNote(
        clickedNoteId: String?, activity: FragmentActivity?
    ) {
        dismissSnackbar(true)
        if (notebookListViewModel.isNotebookEmpty().get()) {
            notebookListViewModel.isNotebookEmpty().set(false)
        }
        // Search is cleared so the new note appears in the full tree. Passing false does not
        // submit the empty query.
        if (notebookListViewModel.isSearchMode().get()) {
            binding.searchView.setQuery("", false)
            notebookListViewModel.clearSearchData()
        }
        val newNotebook = notebookListViewModel.prepareCreateNewNotebookData(clickedNoteId)
        newNotebook?.run {
            addCreateNewNotebookToCollections(
                clickedNoteId, this, treeViewAdapter, recyclerView
            )
        }
        treeViewAdapter?.notifyDataSetChanged()

        // When no notebook was prepared, a null id is stored.
        putLastVisitIdInPreferences(
            getPreferences(),
            newNotebook?.id
        )
        when (notebookListViewModel.currentNotebookScreen) {
            NotebookScreen.EDIT_EXISTING_NOTE,
            NotebookScreen.EDIT_CREATE_NEW_NOTE -> {
                // A true value makes the edit flow open the new note for editing.
                notebookListViewModel.shouldGoToEditScreen = true
                notebookListViewModel.onSelectAnotherNoteWhileEdit.call()
            }
            else -> newNotebook?.let { notes ->
                beginEditNotebookFragment(
                    newNotebook = notes, activity = activity
                )
            }
        }
    }

    companion object
}
