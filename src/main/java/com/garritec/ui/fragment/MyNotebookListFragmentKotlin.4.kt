package com.garritec.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.garritec.adapters.TreeViewAdapterKotlin
import com.garritec.databinding.FragmentNotebookListBinding
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.ParentActivity
import com.garritec.util.QbankEnumsKotlin.NotebookScreen
import com.garritec.viewmodel.MyNotebookListViewModelKotlin
import com.garritec.viewmodel.MyNotebookListViewModelKotlin.NoteOperationType

class MyNotebookListFragmentKotlin : Fragment(), View.OnTouchListener, GoBackInterface {

    private lateinit var binding: FragmentNotebookListBinding
    private lateinit var notebookListViewModel: MyNotebookListViewModelKotlin
    private lateinit var recyclerView: RecyclerView
    private var treeViewAdapter: TreeViewAdapterKotlin? = null

    private fun initializeObservers() {

        notebookListViewModel.onFetchNoteListComplete.observe(this) {

            displayToolBarIcons()

            // A missing selection is replaced with an empty string, so later reads of
            // selectedNotebookId in this flow never get null.
            if (notebookListViewModel.selectedNotebookId.get() == null) {
                notebookListViewModel.selectedNotebookId.set("")
            }

            // The tree is drawn here only on a phone with no saved notebook. A tablet, or a phone
            // with a saved notebook, goes through the automated flow instead.
            if (!notebookListViewModel.isTablet) {
                if (notebookListViewModel.savedNotebook == null) {
                    // This only ever sets the empty flag to true. It is never reset to false on
                    // this path.
                    if (notebookListViewModel.isEntireNotebookEmpty) {
                        notebookListViewModel.isNotebookEmpty.set(true)
                    }
                    displayTreeView()
                } else {
                    handleAutomatedBeginViewFragmentFlow()
                }
            } else {
                handleAutomatedBeginViewFragmentFlow()
            }
        }

        notebookListViewModel.onViewNote.observe(this) {
            if (!notebookListViewModel.isTablet) {
                dismissSnackbar(true)
            }
            handleOnClickViewNotebook(it)
        }

        notebookListViewModel.onCreateNewNote.observe(this) {
            handleOnClickCreateNewNote(
                it,
                requireActivity()
            )
        }

        notebookListViewModel.onRestoreNote.observe(this) {
            dismissSnackbar(true)
            handleRestoreNotebook(it)
        }

        notebookListViewModel.onEditNoteCompleteEvent.observe(this) {
            handleOnEditNotebookComplete(it)
        }

        notebookListViewModel.onDiscardEditedNotebookCompleteEvent.observe(this) {
            handleOnDeleteEditedNotebookComplete(it)
        }

        notebookListViewModel.exception.observe(this) {
            showException(it)
            if (notebookListViewModel.isAPIFailed) {
                // Cleanup runs only when an operation was in progress. The list is redrawn from
                // current data, then the operation and the failure flag are cleared. A later error
                // with no pending operation only shows the message.
                if (notebookListViewModel.currentNoteOperation != null) {
                    treeViewAdapter?.notifyDataSetChanged()
                    notebookListViewModel.currentNoteOperation = null
                    notebookListViewModel.isAPIFailed = false
                }
            }
        }

        notebookListViewModel.displayDeleteCustomDialog.observe(this) {
            deleteNoteActionPerformed(it)
        }
        notebookListViewModel.onInvalidMove.observe(this) {
            // The alert is skipped without notice unless both the note being moved and the event
            // value are non-null.
            if (notebookListViewModel.noteToMove != null && it != null) {
                displayInvalidMoveAlert(
                    notebookListViewModel.oldIndex,
                    notebookListViewModel.newIndex,
                    notebookListViewModel.noteToMove!!,
                    it
                )
            }
        }

        notebookListViewModel.onMoveNote.observe(this) {
            showDialogToAddNoteInSameOrSubLevel()
        }

        notebookListViewModel.onMoveCompletedEvent.observe(this) {
            // The list view is re-read from the binding and the adapter reattached before
            // notifying. This also makes sure the lateinit field is assigned before it is used.
            recyclerView = binding.notesList
            recyclerView.adapter = treeViewAdapter
            treeViewAdapter?.notifyDataSetChanged()
            notebookListViewModel.clearMoveData()
            refreshViewNotebookUI()
            displayUndoSnackBar(NoteOperationType.MoveTo)
        }

        notebookListViewModel.onUndoMoveDeleteCallCompletedEvent.observe(this) { it ->
            recyclerView = binding.notesList
            recyclerView.adapter = treeViewAdapter
            treeViewAdapter?.notifyDataSetChanged()
            // indexOf gives -1 when deletedNote is no longer in notebookList.
            recyclerView.scrollToPosition(
                notebookListViewModel.notebookList.indexOf(
                    notebookListViewModel.deletedNote
                )
            )
            notebookListViewModel.isNotebookEmpty.set(notebookListViewModel.isEntireNotebookEmpty)
            if (notebookListViewModel.isSearchMode.get() == true && it == true) {
                recyclerView.scrollToPosition(0)
                beginSearchViewListFragment()
                binding.searchView.clearFocus()
            } else {
                if (notebookListViewModel.isNotebookEmpty.get() == true) {
                    displayToolBarIcons()
                }
                if (!notebookListViewModel.isTablet) {
                    notebookListViewModel.clearNoteOperationData()
                } else {

                    if (it == true) {
                        // On a tablet, after a true event, a list holding exactly one note selects
                        // that note and opens it.
                        if (notebookListViewModel.notebookList.size == 1) {
                            notebookListViewModel.selectedNotebookId.set(notebookListViewModel.notebookList.first().id)
                            notebookListViewModel.selectedNotebookId.get()?.let { id ->
                                beginViewNotebookFragment(id)
                            }
                        }
                    }
                    // On a tablet, the completion is always passed on, whatever the event value
                    // was.
                    notebookListViewModel.onUndoDeleteCallCompletedFromViewNotebookEvent.call()
                }
            }

        }

        notebookListViewModel.onDeleteNoteCompletedEvent.observe(this) {

            if (treeViewAdapter != null) {
                treeViewAdapter!!.notifyDataSetChanged()
            }
            notebookListViewModel.isNotebookEmpty.set(notebookListViewModel.isEntireNotebookEmpty)
            if (notebookListViewModel.isSearchMode.get() == true) {
                recyclerView.scrollToPosition(0)
                beginSearchViewListFragment()
                binding.searchView.clearFocus()
                if (notebookListViewModel.currentNoteOperation != null) {
                    displayUndoSnackBar(notebookListViewModel.currentNoteOperation!!)
                }
            } else {
                if (notebookListViewModel.isNotebookEmpty.get() == true) {
                    removeFragment("MyNotebookView")
                    displayToolBarIcons()
                    (activity as? ParentActivity)?.setCurrentFragment("My Notebook")
                }
                setNoteListLongPressDragEnable(true)
                if (!notebookListViewModel.isTablet) {
                    displayUndoSnackBar(NoteOperationType.Delete)
                } else {
                    // On a tablet, a delete made from an edit screen shows undo and reopens the
                    // selected note. Any other screen hands the completion off.
                    if (notebookListViewModel.currentNotebookScreen == NotebookScreen.EDIT_EXISTING_NOTE || notebookListViewModel.currentNotebookScreen == NotebookScreen.EDIT_CREATE_NEW_NOTE) {
                        displayUndoSnackBar(NoteOperationType.Delete)
                        notebookListViewModel.selectedNotebookId.get()?.let { id ->
                            beginViewNotebookFragment(id)
                        }
                    } else {
                        notebookListViewModel.onDeleteNoteCompletedFromViewNotebookEvent.call()
                    }

                }
            }
        }


        notebookListViewModel.displayNextNoteOrShowUndoSnackbarEvent.observe(this) { needDisplayUndoSnackbar ->
            displayUndoSnackBar(
                NoteOperationType.Delete
            )
            if (needDisplayUndoSnackbar == true) {
                // This is the deleted note's index among its siblings, or -1 if the parent or the
                // note is not found.
                var siblingNoteIndexPosition =
                    notebookListViewModel.allNotebookMap[notebookListViewModel.deletedNote.parentNoteId]?.childNotes?.indexOf(
                        notebookListViewModel.deletedNote
                    ) ?: -1
                // When deleted notes are hidden, the index moves forward past deleted siblings.
                // For example, with children [A, X(deleted), B(deleted), C] and X as deletedNote,
                // it goes from 1 to 3 and C is opened.
                if (!notebookListViewModel.isShowDeletedNotesEnabled) {
                    // Skip over following siblings that are already deleted
                    while ((siblingNoteIndexPosition < notebookListViewModel.allNotebookMap[notebookListViewModel.deletedNote.parentNoteId]?.childNotes?.size
                            ?: 0) &&
                        notebookListViewModel.allNotebookMap[notebookListViewModel.deletedNote.parentNoteId]?.childNotes?.get(
                            siblingNoteIndexPosition
                        )?.isDeleted == true
                    ) {
                        siblingNoteIndexPosition++
                    }
                    // Every following sibling was deleted, so the code falls back to siblingNote's
                    // position, or else to another branch.
                    if (siblingNoteIndexPosition == notebookListViewModel.allNotebookMap[notebookListViewModel.deletedNote.parentNoteId]?.childNotes?.size) {
                        if (notebookListViewModel.siblingNote != null) {
                            val siblingNoteIndex =
                                notebookListViewModel.allNotebookMap[notebookListViewModel.siblingNote?.id]
                            siblingNoteIndexPosition =
                                notebookListViewModel.allNotebookMap[notebookListViewModel.siblingNote?.parentNoteId]?.childNotes?.indexOf(
                                    siblingNoteIndex
                                ) ?: -1
                        } else {
                            (notebookListViewModel.allNotebookMap["0"]?.childNotes)?.forEach {
                                // Only the children of the entry keyed "0" are scanned, leaving
                                // out the deleted note's own parent. The first child that is not
                                // deleted wins.
                                if (it.id != notebookListViewModel.deletedNote.parentNoteId) {
                                    it.childNotes?.forEach { childNote ->
                                        if (!childNote.isDeleted) {
                                            // The containing note is expanded before its child is
                                            // opened.
                                            it.isExpanded = true
                                            childNote.id?.let { id -> beginViewNotebookFragment(id) }
                                            // This leaves the whole observer, so the open at the
                                            // end does not run a second time.
                                            return@observe
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                (notebookListViewModel.allNotebookMap[notebookListViewModel.deletedNote.parentNoteId]?.childNotes)
                    ?.let { notebookList ->
                        if (notebookList.isNotEmpty())
                            // This opens the note at the computed sibling index within the deleted
                            // note's parent.
                            beginViewNotebookFragment(notebookList[siblingNoteIndexPosition].id.toString())
                    }
            }
        }

        notebookListViewModel.setNoteListLongPressDragEnableEvent.observe(this) {
            setNoteListLongPressDragEnable(it)
        }
        notebookListViewModel.onAdvancedSearchCompleteEvent.observe(this, Observer {
            // The list is refreshed only when the move did not start from the view-notebook
            // screen.
            if (notebookListViewModel.isMoveFromViewNotebook.get() == false) {
                recyclerView = binding.notesList
                recyclerView.adapter = treeViewAdapter
                treeViewAdapter?.notifyDataSetChanged()
                if (it == true) {
                    beginSearchViewListFragment()
                }
                binding.searchView.clearFocus()
            }
        })

        notebookListViewModel.onDismissSnackBarEvent.observe(this) {
            dismissSnackbar(true)
        }
    }


}
