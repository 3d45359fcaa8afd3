package com.garritec.study

import com.garritec.SignedIn
import com.garritec.bean.Notebook
import com.garritec.util.QbankEnumsKotlin.NotebookActionType
import com.garritec.viewmodel.MyNotebookEditViewModelKotlin
import com.garritec.viewmodel.MyNotebookListViewModelKotlin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Job 19: My Notebook: a note is created, listed, edited, moved into a folder, searched and deleted. */
@RunWith(BackendRunner::class)
class MyNotebookJobTest {

    private fun listed(qbankId: Int) = MyNotebookListViewModelKotlin().apply {
        initializeApiService(SignedIn.app.retrofitApiService)
        await(onFetchNoteListComplete) { getNotebookListAPICall(qbankId) }
    }

    private fun edit(note: Notebook, title: String?, text: String, save: MyNotebookEditViewModelKotlin.() -> Unit) =
        MyNotebookEditViewModelKotlin().apply {
            initializeApiService(SignedIn.app.retrofitApiService)
            notebookToSave = note
            setNotebookForEdit()
            setNotebookForEdit(title, text, mutableListOf("renal"), SignedIn.app.subscription.qBankId, SignedIn.app.subscription.subscriptionId)
            save()
        }

    @Test
    fun noteIsCreatedEditedMovedSearchedAndDeleted() {
        val qbankId = SignedIn.course(13).qBankId
        val list = listed(qbankId)
        assertTrue(list.notebookList.any { it.title == "Cardiology" })

        val draft = list.prepareCreateNewNotebookData(MyNotebookListViewModelKotlin.ROOT_NOTE_ID)!!
        var created: Notebook? = null
        edit(draft, "Renal", "<p>Loop diuretics</p>") { created = await(onCreateNoteComplete) { createNote() } }
        val id = created!!.id!!
        edit(created!!, "Renal drugs", "<p>Furosemide: watch potassium</p>") { await(onUpdateNoteComplete) { updateNote(id) } }

        val afterEdit = listed(qbankId)
        assertEquals("Renal drugs", afterEdit.notebookList.last().title)
        val cardiology = afterEdit.allNotebookMap["nb-1"]!!
        val renal = afterEdit.allNotebookMap[id]!!
        afterEdit.await(afterEdit.onMoveCompletedEvent) {
            afterEdit.moveNote(id, cardiology.id!!, qbankId, emptyList(), 2, renal.userDataGroupId, true)
        }

        val moved = listed(qbankId)
        assertTrue(moved.notebookList.none { it.id == id })
        assertEquals(listOf("Digoxin", "Renal drugs"), moved.allNotebookMap["nb-1"]!!.childNotes!!.map { it.title })
        moved.await(moved.onAdvancedSearchCompleteEvent) { moved.setFilteredListForAdvanceSearch("furosemide", false) }
        assertEquals(listOf(id), moved.searchList.map { it.id })

        val toDelete = listed(qbankId)
        toDelete.await(toDelete.onDeleteNoteCompletedEvent) {
            toDelete.deleteUndoDeleteNote(toDelete.allNotebookMap[id]!!, NotebookActionType.DELETE, false)
        }
        val after = listed(qbankId)
        assertNull(after.allNotebookMap[id])
        assertEquals(listOf("Digoxin"), after.allNotebookMap["nb-1"]!!.childNotes!!.map { it.title })
    }
}
