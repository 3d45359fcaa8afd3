/*
 * Wraps each notebook API call in a cold Flow that builds a Gson request body, emits the single
 * Result returned by the service, and runs on the injected dispatcher. Nothing is sent until a
 * collector subscribes, and each new collection sends the request again. Every call passes the
 * same base URL constant, and the only state shared between methods is the service and the
 * dispatcher.
 */
package com.garritec.repositories

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.garritec.bean.Notebook
import com.garritec.bean.NotebookList
import com.garritec.bean.SearchDataKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.QbankConstantsKotlin
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The dispatcher defaults to Dispatchers.IO. flowOn moves only the upstream flow builder onto it,
 * so collectors keep their own context.
 */
class MyNotebookRepositoryKotlin(
    private val retrofitService: RetrofitService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    fun getAllNotes(qbankId: Int): Flow<Result<NotebookList>> = flow {
        emit(retrofitService.getAllNotes(QbankConstantsKotlin.BASE_URL, qbankId))
    }.flowOn(dispatcher)

    fun getNoteById(noteId: String): Flow<Result<Notebook>> = flow {
        emit(retrofitService.getNoteById(QbankConstantsKotlin.BASE_URL, noteId))
    }.flowOn(dispatcher)

    /**
     * Updates note
     */
    fun updateNote(noteId: String, noteForEdit: Notebook): Flow<Result<Unit>> = flow {
        // Keys are sent exactly as spelled here, capitalised except userDataGroupId. The body must
        // keep the casing the server expects.
        val json = JsonObject().apply {
            addProperty("Id", noteId)
            addProperty("Title", noteForEdit.title)
            addProperty("NoteText", noteForEdit.noteText)
            add("Tags", JsonArray().apply {
                // Null tags produce an empty Tags array rather than leaving the key out.
                noteForEdit.tags?.forEach { add(it) }
            })
            addProperty("userDataGroupId", noteForEdit.userDataGroupId)
        }
        emit(retrofitService.updateNote(QbankConstantsKotlin.BASE_URL, noteId, json))
    }.flowOn(dispatcher)

    /**
     * Re-arranges/Re-orders notes and folders in a single request.
     */
    fun moveNote(
        noteId: String,
        parentId: String,
        qbankId: Int,
        noteListToUpdate: List<Notebook>,
        newOrder: Int,
        userDataGroupId: String?
    ): Flow<Result<Unit>> = flow {
        val body = JsonArray()

        // adding notes/folders which need to be changed
        noteListToUpdate.forEach {
            body.add(JsonObject().apply {
                addProperty("id", it.id)
                addProperty("order", it.order)
                addProperty("userDataGroupId", it.userDataGroupId)
                // A parent id of "0" is sent as JSON null, because addProperty with a null string
                // writes JsonNull. For example, parentNoteId "0" gives "parentId": null, and "42"
                // stays "42".
                addProperty("parentId", if (it.parentNoteId == "0") null else it.parentNoteId)
                addProperty("qBankId", it.qBankId)
            })
        }
        // adding moved note/folder
        body.add(JsonObject().apply {
            addProperty("id", noteId)
            addProperty("order", newOrder)
            addProperty("parentId", if (parentId == "0") null else parentId)
            addProperty("userDataGroupId", userDataGroupId)
            addProperty("qBankId", qbankId)
        })

        // The id of the moved item is passed to the service separately, alongside the array.
        emit(retrofitService.moveNote(QbankConstantsKotlin.BASE_URL, noteId, body))
    }.flowOn(dispatcher)

    /**
     * Creates folder or note
     */
    fun createNote(notebook: Notebook): Flow<Result<Notebook>> = flow {
        val json = JsonObject().apply {
            // Same "0"-to-null mapping as moveNote, so a root-level note or folder is created with
            // a null ParentId.
            addProperty("ParentId", if (notebook.parentNoteId == "0") null else notebook.parentNoteId)
            addProperty("IsLeftPanelExpanded", notebook.isLeftPanelExpanded)
            addProperty("Title", notebook.title)
            addProperty("NoteText", notebook.noteText)
            add("Tags", JsonArray().apply {
                notebook.tags?.forEach { add(it) }
            })
            add("QuestionIndexes", JsonArray().apply {
                // Each question index is converted with toInt() and sent as a JSON number. Null
                // indexes give an empty array.
                notebook.questionIndexes?.forEach { add(it.toInt()) }
            })
            addProperty("Order", notebook.order)
            addProperty("QBankId", notebook.qBankId)
            addProperty("IsDeleted", notebook.isDeleted)
            addProperty("IsLastVisited", notebook.isLastVisited)
            addProperty("userDataGroupId", notebook.userDataGroupId)
        }
        emit(retrofitService.createNote(QbankConstantsKotlin.BASE_URL, json))
    }.flowOn(dispatcher)

    /**
     * Delete notes & folders.
     */
    fun deleteNote(notes: List<Notebook>, actionType: Int): Flow<Result<Unit>> = flow {
        val json = JsonObject().apply {
            add("DeleteIds", JsonArray().apply {
                notes.forEach { add(it.id) }
            })
            addProperty("actionType", actionType)
            // The group id comes from the first note only. An empty list sends an empty DeleteIds
            // array and "" as the group id.
            addProperty("userDataGroupId", notes.firstOrNull()?.userDataGroupId ?: "")
        }
        emit(retrofitService.deleteNote(QbankConstantsKotlin.BASE_URL, json))
    }.flowOn(dispatcher)

    fun searchNotes(
        searchText: String,
        currentPage: Int,
        itemsPerPage: Int,
        isShowDeletedNotesEnabled: Boolean,
        userDataGroupIds: List<String>
    ): Flow<Result<SearchDataKotlin>> = flow {
        val json = JsonObject().apply {
            addProperty("searchText", searchText)
            addProperty("currentPage", currentPage)
            addProperty("itemsPerPage", itemsPerPage)
            addProperty("isDeletedFilterEnabled", isShowDeletedNotesEnabled)
            // Every supplied group id is copied into the array. An empty list sends an empty
            // array.
            add("userDataGroupIds", JsonArray().apply {
                userDataGroupIds.forEach {
                    add(it)
                }
            })
        }
        emit(retrofitService.searchNotes(QbankConstantsKotlin.BASE_URL, json))
    }.flowOn(dispatcher)
}
