/*
 * Holds the user's question notes in two lists. notesList holds everything loaded from the
 * repository. sortedNotesList is built from it by sortNotes and doSearch, and both lists hold the
 * same note objects. initializeService must run first. Loading, deleting and saving go through the
 * repository in viewModelScope and report through their SingleLiveEvents; delete and update
 * failures use their own exception events rather than the base one. sortNotes and doSearch call
 * each other, and the flags they toggle keep this from looping.
 */
package com.garritec.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableList
import androidx.lifecycle.viewModelScope
import com.garritec.R
import com.garritec.bean.NotesKotlin
import com.garritec.customcontrol.exceptions.ExceptionHandler
import com.garritec.extensions.encodeHTML
import com.garritec.extensions.foldResult
import com.garritec.repositories.NotesRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.CustomException
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The user's question notes (Notes screens): the list, sorted by the chosen filter and narrowed
 * by the search text, and editing and deleting a note.
 */
class NotesViewModelKotlin : BaseViewModelKotlin() {

    private lateinit var notesRepository: NotesRepositoryKotlin

    val notesList: ObservableList<NotesKotlin> = ObservableArrayList()
    val sortedNotesList: ObservableList<NotesKotlin> = ObservableArrayList()

    val deleteCompleted = SingleLiveEvent<Void>()
    val updateCompleted = SingleLiveEvent<Void>()
    val getNotesListCompleted = SingleLiveEvent<Void>()
    val updateNotesExceptionEvent = SingleLiveEvent<CustomException>()
    val deleteNotesExceptionEvent = SingleLiveEvent<CustomException>()
    val viewNotesEvent = SingleLiveEvent<Void>()

    val isAllExpanded = ObservableBoolean(false)
    val isFilterApplied = ObservableBoolean(true)
    val isEditMode = ObservableBoolean(false)
    val crntViewNoteIndex = ObservableInt()
    val searchQuery = ObservableField("")

    /**
     * Any id other than subject, system or client needs sorts by question index.
     */
    var selectedFilterOptionId: Int = R.id.radio_qid
    var showClientNeeds = false
    var isFilterOpened = false
    var isSearchApplied = false

    var isDetailViewMode = false
        private set

    /**
     * Set to false only after a successful load, so a failed load is retried on the next call.
     */
    private var fetchData = true

    fun initializeService(retrofitService: RetrofitService) {
        notesRepository = NotesRepositoryKotlin(retrofitService)
    }

    fun setDetailViewMode(isDetailViewMode: Boolean) {
        this.isDetailViewMode = isDetailViewMode
    }

    @JvmName("isEditModeFunction")
    fun isEditMode(): ObservableBoolean = isEditMode

    @JvmName("getViewNotesEventFunction")
    fun getViewNotesEvent(): SingleLiveEvent<Void> = viewNotesEvent

    /**
     * Loads the notes once; later calls keep the loaded list.
     */
    fun getUserNotesList() {
        // The list is emptied here and left for sortNotes or doSearch to fill.
        if (!fetchData) return
        viewModelScope.launch {
            notesRepository.getNotes()
                .withLoading()
                .foldResult(
                    onSuccess = { notes ->
                        notesList.clear()
                        sortedNotesList.clear()
                        notes.forEach { note ->
                            note.notesId = note.superDivisionId
                            note.noteForEdit.set(note.notes)
                            note.noteForView.set(note.notes)
                            // This flag is only ever turned on, so one note with a client need is
                            // enough to show the column.
                            if (!note.clientNeedsName.isNullOrEmpty()) showClientNeeds = true
                        }
                        notesList.addAll(notes)
                        fetchData = false
                        getNotesListCompleted.call()
                    },
                    onFailure = { setException(it) }
                ).collect()
        }
    }

    fun deleteNote(noteToBeDeleted: NotesKotlin?) {
        // A null note sends no request.
        noteToBeDeleted ?: return
        viewModelScope.launch {
            // The note leaves both lists only after the server confirms the delete. On failure it
            // stays listed.
            notesRepository.deleteNotes(noteToBeDeleted.questionIndex, noteToBeDeleted.testRecordId)
                .foldResult(
                    onSuccess = {
                        notesList.remove(noteToBeDeleted)
                        sortedNotesList.remove(noteToBeDeleted)
                        deleteCompleted.call()
                    },
                    onFailure = { deleteNotesExceptionEvent.value = ExceptionHandler.handleException(it) }
                ).collect()
        }
    }

    /**
     * Saves the note shown in the detail view when its text changed, and leaves edit mode.
     */
    fun updateNote(userSubscriptionId: Int) {
        // An index outside sortedNotesList saves nothing but still leaves edit mode. The text is
        // compared after trimming, so "abc " against a stored "abc" sends no request.
        sortedNotesList.getOrNull(crntViewNoteIndex.get())?.let { updatedNote ->
            updatedNote.noteForEdit.get()?.trim()?.let { updatedText ->
                if (updatedNote.notes != updatedText) {
                    // The local copies take the new text before the request, so after a failed
                    // save the screen keeps showing the edit.
                    updatedNote.noteForEdit.set(updatedText)
                    updatedNote.notes = updatedText
                    updatedNote.noteForView.set(updatedText)
                    updateNote(updatedNote, userSubscriptionId)
                }
            }
        }
        isEditMode.set(false)
    }

    private fun updateNote(noteToBeUpdated: NotesKotlin, userSubscriptionId: Int) {
        viewModelScope.launch {
            // The text is HTML-encoded before sending, while the note keeps the plain text.
            notesRepository.updateNotes(
                userSubscriptionId, noteToBeUpdated.questionIndex, noteToBeUpdated.testRecordId,
                noteToBeUpdated.notes.encodeHTML()
            ).foldResult(
                onSuccess = {
                    notesList.find {
                        // The note is matched by question index and test record id rather than by
                        // reference.
                        it.questionIndex == noteToBeUpdated.questionIndex && it.testRecordId == noteToBeUpdated.testRecordId
                    }?.notes = noteToBeUpdated.notes
                    updateCompleted.call()
                },
                onFailure = { updateNotesExceptionEvent.value = ExceptionHandler.handleException(it) }
            ).collect()
        }
    }

    /**
     * Keeps in sortedNotesList only the notes whose text contains the search query (ignoring
     * case), after sorting when a filter is applied.
     */
    fun doSearch() {
        // A null query returns and leaves the list as it is.
        val query = searchQuery.get() ?: return
        // Reset before sortNotes, which calls back into doSearch while this flag is true.
        isSearchApplied = false
        if (isFilterApplied.get()) sortNotes() else {
            sortedNotesList.clear()
            sortedNotesList.addAll(notesList)
        }
        if (query.isNotEmpty()) {
            val lowerQuery = query.lowercase()
            // Each note is matched on its question index, text and division names joined by
            // spaces. For example, "card" matches a note whose system is "Cardiology".
            sortedNotesList.retainAll { it.toSearchString().lowercase().contains(lowerQuery) }
        }
        isSearchApplied = query.isNotEmpty()
    }

    /**
     * Sorts by the chosen filter (subject, system, client need or question id); a search in
     * effect is applied first.
     */
    fun sortNotes() {
        // The flag is cleared so that doSearch, called below, copies notesList instead of calling
        // sortNotes again. It is restored at the end.
        val filterWasApplied = isFilterApplied.get()
        isFilterApplied.set(false)
        if (isSearchApplied) doSearch()
        // A copy is sorted so that sortedNotesList can be cleared without losing the source. The
        // source is the search result when a search is in effect.
        val list = ArrayList(if (isSearchApplied) sortedNotesList else notesList)
        val comparator: Comparator<NotesKotlin> = when (selectedFilterOptionId) {
            // Null names sort as empty strings and so come first. The sort is stable, so ties keep
            // their previous order.
            R.id.radio_subject -> compareBy { it.superDivisionName.orEmpty() }
            R.id.radio_system -> compareBy { it.subDivisionName.orEmpty() }
            R.id.radio_client_needs -> compareBy { it.clientNeedsName.orEmpty() }
            else -> compareBy { it.questionIndex }
        }
        list.sortWith(comparator)
        sortedNotesList.clear()
        sortedNotesList.addAll(list)
        isFilterApplied.set(filterWasApplied)
    }

    fun expandOrCollapseAllNotes() {
        isAllExpanded.set(!isAllExpanded.get())
        // Applied to both lists so that notes outside the current search follow the toggle too.
        sortedNotesList.forEach { it.isExpanded.set(isAllExpanded.get()) }
        notesList.forEach { it.isExpanded.set(isAllExpanded.get()) }
    }

    /**
     * After a single note was expanded or collapsed: all are expanded when every shown note is.
     */
    fun updateIsAllExpanded() {
        // An empty list counts as not all expanded.
        isAllExpanded.set(sortedNotesList.isNotEmpty() && sortedNotesList.all { it.isExpanded.get() })
    }

    /**
     * Null fields are dropped before joining, so they cannot match a query.
     */
    private fun NotesKotlin.toSearchString(): String =
        listOfNotNull(questionIndex.toString(), notes, superDivisionName, subDivisionName, clientNeedsName)
            .joinToString(" ")
}
