package com.garritec.ui.fragment

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.garritec.adapters.TreeViewAdapterKotlin
import com.garritec.config.QbankApplication
import com.garritec.extensions.isNetworkAvailable
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.ParentActivity
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.MyNotebookListViewModelKotlin

class MyNotebookListFragmentKotlin : Fragment(), View.OnTouchListener, GoBackInterface {

    private var qBankApplication: QbankApplication? = null
    private lateinit var notebookListViewModel: MyNotebookListViewModelKotlin
    private var treeViewAdapter: TreeViewAdapterKotlin? = null

    /**
     * Handles the result of editing a notebook: updates the list, the selection and the screen shown.
     */
    private fun handleOnEditNotebookComplete(editedNotebookId: String) {
        val isNotebookAvailable = notebookListViewModel.allNotebookMap.containsKey(editedNotebookId)
        val isDummyNotebookId = notebookListViewModel.isDummyNotebookId(editedNotebookId)

        // A placeholder is in play when the edited id is unknown (a just-created notebook) or is
        // itself a placeholder id. Both paths below resolve that placeholder.
        if (!isNotebookAvailable || isDummyNotebookId) {
            // Choose which placeholder entry stands for the edited notebook
            val dummyNotebookId = when {
                isDummyNotebookId -> editedNotebookId
                // Heading to the edit screen, take the placeholder id that is not the current
                // selection. The selected one is left alone.
                notebookListViewModel.shouldGoToEditScreen -> {
                    if ("create_new_notebook_dummy_Id_1" != notebookListViewModel.selectedNotebookId.get())
                        "create_new_notebook_dummy_Id_1"
                    else "create_new_notebook_dummy_Id_2"
                }

                else -> {
                    // Falls back to the second placeholder id when the first is absent from the
                    // map.
                    if (notebookListViewModel.allNotebookMap.containsKey("create_new_notebook_dummy_Id_1"))
                        "create_new_notebook_dummy_Id_1"
                    else "create_new_notebook_dummy_Id_2"
                }
            }
            val notebookToRemove = notebookListViewModel.allNotebookMap[dummyNotebookId]

            if (isDummyNotebookId) {
                removeNoteFromLocalAndUI(notebookToRemove)
                // notebookToRemove still holds its parentNoteId after removal, so the parent can
                // be looked up here.
                notebookListViewModel.allNotebookMap[notebookToRemove?.parentNoteId]?.let {
                    notebookListViewModel.expandCollapseNote(it)
                }
                if (!notebookListViewModel.shouldGoToEditScreen) {
                    if (notebookListViewModel.isDummyNotebookId(notebookListViewModel.selectedNotebookId.get())) {
                        if (notebookListViewModel.isEntireNotebookEmpty()) {
                            notebookListViewModel.isNotebookEmpty.set(true)
                        } else {
                            notebookListViewModel.oldSelectedNotebookId?.let {
                                notebookListViewModel.selectedNotebookId.set(it)
                                notebookListViewModel.oldSelectedNotebookId = null
                                val firstNoteId = if (!notebookListViewModel.isEntireNotebookEmpty()
                                    && notebookListViewModel.isTablet()
                                ) {
                                    notebookListViewModel.firstAvailableNote?.id
                                } else ""
                                notebookListViewModel.selectedNotebookId.set(firstNoteId)
                                putLastVisitIdInPreferences(preferences, notebookListViewModel.selectedNotebookId.get())
                            }
                        }
                    }
                }
            } else {
                // Re-keys the placeholder's entry under the real id. The same object stays in
                // notebookList, so indexOf below still finds its row.
                notebookListViewModel.allNotebookMap.remove(dummyNotebookId)
                notebookToRemove?.let { notebookListViewModel.allNotebookMap[editedNotebookId] = it }
                treeViewAdapter?.notifyItemChanged(notebookListViewModel.notebookList.indexOf(notebookToRemove))
                if (!notebookListViewModel.shouldGoToEditScreen) {
                    notebookListViewModel.selectedNotebookId.set(editedNotebookId)
                    putLastVisitIdInPreferences(preferences, notebookListViewModel.selectedNotebookId.get())
                }
                notebookListViewModel.oldSelectedNotebookId = null
            }
        } else if (!notebookListViewModel.isSearchMode.get()) {
            val index = notebookListViewModel.notebookList.indexOf(notebookListViewModel.allNotebookMap[editedNotebookId])
            // indexOf gives -1 when the notebook is not in notebookList. The row update is skipped
            // then.
            if (index != -1) {
                treeViewAdapter?.notifyItemChanged(index)
            }
        }
        // Drag is re-enabled on every path, whichever branch ran above.
        setNoteListLongPressDragEnable(true)
        if (notebookListViewModel.isEntireNotebookEmpty()) {
            removeFragment("MyNotebookEdit")
            displayToolBarIcons()
            (activity as? ParentActivity)?.setCurrentFragment("My Notebook")
        } else {
            if (notebookListViewModel.shouldGoToEditScreen) {
                notebookListViewModel.allNotebookMap[notebookListViewModel.selectedNotebookId.get()]?.let {
                    beginEditNotebookFragment(it, requireActivity())
                }
            } else {
                beginViewNotebookFragment(notebookListViewModel.selectedNotebookId.get().toString())
            }
        }
        // These flags are cleared only after the navigation above has read shouldGoToEditScreen.
        // Moving them earlier changes which screen opens.
        notebookListViewModel.shouldGoToEditScreen = false
        notebookListViewModel.retainNotebookMode = false
        // Phones always fall back to DEFAULT. Tablets keep the current screen unless the notebook
        // is empty.
        if (!notebookListViewModel.isTablet() || notebookListViewModel.isEntireNotebookEmpty()) {
            notebookListViewModel.currentNotebookScreen = QbankEnumsKotlin.NotebookScreen.DEFAULT
        }

        if(notebookListViewModel.isSearchMode.get()) {
            // The search refresh runs 1000 ms later. The query is read when it runs, not when it
            // is posted.
            Handler(Looper.getMainLooper()).postDelayed({
                val query = notebookListViewModel.searchQuery
                if (query != null) {
                    if (qBankApplication.isNetworkAvailable()) {
                        notebookListViewModel.setFilteredListForAdvanceSearch(query, false)
                    } else {
                        notebookListViewModel.networkUnavailable()
                    }
                }
            }, 1000L)
        }
    }
}
