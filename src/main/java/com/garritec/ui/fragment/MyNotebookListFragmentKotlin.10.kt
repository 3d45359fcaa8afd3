package com.garritec.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garritec.adapters.TreeViewAdapterKotlin
import com.garritec.bean.Notebook
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.showAlertDialog
import com.garritec.listeners.GoBackInterface
import com.garritec.viewmodel.MyNotebookListViewModelKotlin

class MyNotebookListFragmentKotlin : Fragment(), View.OnTouchListener, GoBackInterface {
    private lateinit var notebookListViewModel: MyNotebookListViewModelKotlin
    private lateinit var recyclerView: RecyclerView
    private var treeViewAdapter: TreeViewAdapterKotlin? = null

    private fun handleAutomatedBeginViewFragmentFlow() {
        // If there is no saved notebook and the notebook is empty, only the empty tree is shown
        // and no note is opened.
        if (notebookListViewModel.savedNotebook == null) {
            if (notebookListViewModel.isEntireNotebookEmpty()) {
                notebookListViewModel.isNotebookEmpty().set(true)
                displayTreeView()
                if (notebookListViewModel.isAddContentHereMode)
                    displayCreateNoteAlertDialog()
                return
            }
        }

        var noteToBeChosenId: String? = null

//        Use the saved new note only when the whole notebook is empty, otherwise the first available note
        if (!notebookListViewModel.isEntireNotebookEmpty() || !notebookListViewModel.isDummyNotebookId(notebookListViewModel.savedNotebook?.id)) {
            // Calling toString() on a null id gives the text "null", so noteToBeChosenId is never
            // null after this if/else.
            noteToBeChosenId = notebookListViewModel.firstAvailableNote?.id.toString()
        } else
            noteToBeChosenId = notebookListViewModel.savedNotebook?.id.toString()

        // The chosen id is the default, so when no last-visit id is stored, the first branch below
        // runs.
        var lastVisitNotebookId =
            preferences.getString(
                "last_visit_notebook_id_preference_key",
                noteToBeChosenId
            )

//        Choose the note to show from the last visited notebook id, or keep the saved notebook id when it is a new note being created.
        if (lastVisitNotebookId == noteToBeChosenId) {
            val selectedNotebookFromMap = notebookListViewModel.allNotebookMap[noteToBeChosenId]
            selectedNotebookFromMap?.isExpanded = true
            putLastVisitIdInPreferences(preferences, lastVisitNotebookId)
            noteToBeChosenId = lastVisitNotebookId
        } else if ((notebookListViewModel.isDummyNotebookId(lastVisitNotebookId) ||
                    notebookListViewModel.allNotebookMap.containsKey(lastVisitNotebookId)) &&
            (notebookListViewModel.savedNotebook != null || !notebookListViewModel.isDummyNotebookId(
                lastVisitNotebookId
            )) &&
            (notebookListViewModel.isShowDeletedNotesEnabled || !notebookListViewModel.allNotebookMap.containsKey(
                lastVisitNotebookId
            ) ||
                    notebookListViewModel.allNotebookMap[lastVisitNotebookId]?.isDeleted != true)
        ) {
            val savedNotebook = notebookListViewModel.savedNotebook
            noteToBeChosenId = if (savedNotebook != null) {
                // A dummy last-visit id that differs from the saved one is replaced by the saved
                // id.
                if ((notebookListViewModel.isDummyNotebookId(lastVisitNotebookId)) &&
                    lastVisitNotebookId != savedNotebook.id
                ) {
//                        If create/edit flow save id for deeper nested notes but not last visit notebook id
                    savedNotebook.id
                } else {
                    lastVisitNotebookId
                }
            } else {
                lastVisitNotebookId
            }
        }

        val noteBook = notebookListViewModel.savedNotebook
        // The saved notebook's parent wins. Otherwise the parent is looked up in the map, and a
        // missing parent becomes the text "null".
        val parentOfNote = noteBook?.parentNoteId
            ?: notebookListViewModel.allNotebookMap[noteToBeChosenId]?.parentNoteId.toString()

        notebookListViewModel.setParentsExpanded(parentOfNote)
        displayTreeView()

        val savedNotebook = notebookListViewModel.savedNotebook
        // The placeholder is added only after displayTreeView, so the adapter it is given is
        // already set up.
        if (savedNotebook != null &&
            notebookListViewModel.isDummyNotebookId(noteToBeChosenId)
        ) {
            addCreateNewNotebookToCollections(
                savedNotebook.parentNoteId,
                savedNotebook,
                treeViewAdapter,
                recyclerView
            )
        }

//        if user is on a phone and in edit mode pass the notebook to the edit fragment
        if (!notebookListViewModel.isTablet && notebookListViewModel.isDummyNotebookId(
                notebookListViewModel.savedNotebook?.id
            )
        ) {
            // On a phone with a dummy saved notebook, the edit screen opens instead of the view,
            // and only if the chosen id is in the map.
            notebookListViewModel.allNotebookMap[noteToBeChosenId]?.let {
                beginEditNotebookFragment(
                    it,
                    requireActivity()
                )
            }
        } else if (noteToBeChosenId != null)
            beginViewNotebookFragment(noteToBeChosenId)
    }

    private fun changeSelectedNotebookIdAfterStatusChange() {
        notebookListViewModel.isNotebookEmpty().set(notebookListViewModel.isEntireNotebookEmpty())

        if (notebookListViewModel.isTablet) {
            if (notebookListViewModel.isNotebookEmpty().get()) {
                displayToolBarIcons()
            } else {
                if (notebookListViewModel.selectedNotebookId.get() != "" &&
                    !notebookListViewModel.isDummyNotebookId(notebookListViewModel.selectedNotebookId.get())
                ) {
                    if (notebookListViewModel.allNotebookMap[notebookListViewModel.selectedNotebookId.get()]
                            ?.isDeleted == true
                    ) {
                        if (!notebookListViewModel.isShowDeletedNotesEnabled) {
                            val newSelectedNotebook = notebookListViewModel.firstAvailableNote
                            notebookListViewModel.selectedNotebookId.set(newSelectedNotebook?.id)
                            if (newSelectedNotebook != null && !newSelectedNotebook.isExpanded)
                                newSelectedNotebook.isExpanded = true
                        }

                        // When deleted notes are shown, the deleted note stays selected and is
                        // opened again.
                        notebookListViewModel.selectedNotebookId.get()
                            ?.let { beginViewNotebookFragment(it) }
                    }
                    // Any real selected id ends the method here, so the automated flow runs only
                    // for an empty or dummy selection.
                    return
                }
                handleAutomatedBeginViewFragmentFlow()
            }
        }
    }

    private fun displayInvalidMoveAlert(
        oldIndex: Int, newIndex: Int,
        noteToMove: Notebook,
        invalidMoveType: Int
    ) {
        val context = requireContext()
        // 1: an active note was moved under a deleted note
        val message =
            if (invalidMoveType == 1) {
                "Active notes cannot be moved under deleted notes."
            } else {
                "Unable to move content to desired location, as there can only be " + notebookListViewModel.noteBook.maxLevel + " levels of notes."
            }
        context.showAlertDialog("Move Note", message, okButton = "Ok", onOkClick = {
            val fragmentCurrent = getValidFragmentManager()?.findFragmentById(com.garritec.R.id.container_body)
            revertMoveForUI(oldIndex, newIndex, noteToMove, fragmentCurrent)
        })
    }

    private fun revertMoveForUI(
        oldIndex: Int,
        newIndex: Int,
        notebook: Notebook,
        currentFragment: Fragment?
    ) {
        // An index of -1 means there is no position, so the list is left as it is.
        if (oldIndex != -1 && newIndex != -1) {
            // Remove at newIndex before inserting at oldIndex, so oldIndex still means the
            // original position. For example, a note moved from 2 to 5 is removed at 5 and then
            // put back at 2.
            notebookListViewModel.notebookList.removeAt(newIndex)
            (currentFragment as MyNotebookListFragmentKotlin?)?.treeViewAdapter?.notifyItemRemoved(newIndex)
            notebookListViewModel.notebookList.add(oldIndex, notebook)
            (currentFragment as MyNotebookListFragmentKotlin?)?.treeViewAdapter?.notifyItemInserted(oldIndex)
            (currentFragment as MyNotebookListFragmentKotlin?)?.recyclerView?.scrollToPosition(
                oldIndex
            )
        }
    }


}
