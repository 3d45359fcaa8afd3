/*
 * Loads the lecture notes once, stamps each note with its chapter id and label, and builds parent
 * rows per chapter in two observable lists split by lecture type. Deletes and edits are saved
 * through the repository. A delete also removes the note from the list of the selected tab, while
 * an edit leaves the lists as they are. initializeService must run before any other call that
 * reaches the repository.
 */
package com.garritec.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.viewModelScope
import com.garritec.bean.LectureNotesKotlin
import com.garritec.bean.Subscription
import com.garritec.extensions.encodeHTML
import com.garritec.extensions.foldResult
import com.garritec.repositories.NotesRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.ui.filter.ComparatorUtilKotlin
import com.garritec.util.CommonUtils
import com.garritec.util.CustomException
import com.garritec.util.QbankEnumsKotlin
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The Lecture Notes screen: the user's lecture notes grouped by chapter, in a tab for the course
 * and one for the cram course, with editing and deleting a note. The screen reads everything
 * through the accessor functions.
 */
class GenerateNotesForLecturesViewModelKotlin : BaseViewModelKotlin() {

    /**
     * Set only by initializeService; a fetch, update or delete made earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var notesRepository: NotesRepositoryKotlin

    /**
     * Parent rows whose lecture type is REGULAR, i.e. the course tab.
     */
    private val sortedNotesList: ObservableList<LectureNotesKotlin> = ObservableArrayList()
    /**
     * Parent rows of every other lecture type, i.e. the cram course tab.
     */
    private val sortedCramCourseLectureNotesList: ObservableList<LectureNotesKotlin> = ObservableArrayList()

    private val deleteCompleted = SingleLiveEvent<Void>()
    private val updateCompleted = SingleLiveEvent<Void>()
    /**
     * Failed deletes and updates fire these detail-free events; only a failed fetch goes to
     * exception.
     */
    private val deleteExceptionEvent = SingleLiveEvent<Void>()
    private val updateExceptionEvent = SingleLiveEvent<Void>()
    private val getNotesListCompleted = SingleLiveEvent<Void>()
    private val noLectureNotesAvailable = SingleLiveEvent<Void>()

    /**
     * Cleared on the first successful response, even an empty one, so later fetches return at
     * once; a failed fetch leaves it true so the next call tries again.
     */
    private var fetchData = true
    private var isCramCourseEnabled = false
    private var selectedTabPosition = 0
    private var selectedNote: LectureNotesKotlin? = null
    /**
     * Null until the screen sets it.
     */
    private var showEditDelete: Boolean? = null

    fun initializeService(retrofitService: RetrofitService) {
        notesRepository = NotesRepositoryKotlin(retrofitService)
    }

    fun getSortedNotesList(): ObservableList<LectureNotesKotlin> = sortedNotesList

    fun getSortedCramCourseLectureNotesList(): ObservableList<LectureNotesKotlin> = sortedCramCourseLectureNotesList

    fun getDeleteCompleted(): SingleLiveEvent<Void> = deleteCompleted

    fun getUpdateCompleted(): SingleLiveEvent<Void> = updateCompleted

    fun getDeleteExceptionEvent(): SingleLiveEvent<Void> = deleteExceptionEvent

    fun getUpdateExceptionEvent(): SingleLiveEvent<Void> = updateExceptionEvent

    fun getGetNotesListCompleted(): SingleLiveEvent<Void> = getNotesListCompleted

    fun getNoLectureNotesAvailable(): SingleLiveEvent<Void> = noLectureNotesAvailable

    /**
     * Java callers see this as exceptionEvent().
     */
    @JvmName("exceptionEvent")
    fun getException(): SingleLiveEvent<CustomException> = exception

    fun getFetchData(): Boolean = fetchData

    fun setCramCourseEnabled(isCramCourseEnabled: Boolean) {
        this.isCramCourseEnabled = isCramCourseEnabled
    }

    fun getSelectedTabPosition(): Int = selectedTabPosition

    fun setSelectedTabPosition(selectedTabPosition: Int) {
        this.selectedTabPosition = selectedTabPosition
    }

    fun getSelectedNote(): LectureNotesKotlin? = selectedNote

    fun setSelectedNote(selectedNote: LectureNotesKotlin?) {
        this.selectedNote = selectedNote
    }

    fun getShowEditDelete(): Boolean? = showEditDelete

    fun setShowEditDelete(showEditDelete: Boolean) {
        this.showEditDelete = showEditDelete
    }

    /**
     * Loads the notes once. Each note gets its chapter number, e.g. "Course 3.02"; the notes are
     * then grouped by chapter.
     */
    fun getLectureNotesList(subscription: Subscription?, topLevelProduct: QbankEnumsKotlin.TopLevelProduct?, qBankId: Int?) {
        if (!fetchData) return
        viewModelScope.launch {
            // A null qBankId is sent as 0.
            notesRepository.getLectureNotes(qBankId ?: 0, isCramCourseEnabled)
                .withLoading()
                .foldResult(
                    onSuccess = { notes ->
                        fetchData = false
                        if (notes.isEmpty()) {
                            // The lists are left as they were and, with fetchData already false,
                            // are never loaded again.
                            noLectureNotesAvailable.call()
                            return@foldResult
                        }
                        notes.forEach { note ->
                            note.notesId = note.superDivisionId
                            // With a null subscription the %s prints "null". Locale.US keeps the
                            // digits ASCII whatever the device locale.
                            note.chapterNumber = String.format(
                                Locale.US, "%s %d.%s", subscription?.name,
                                note.superDivisionSequenceId,
                                CommonUtils.getSubDivisionSequenceIdWithPrefix(note.subDivisionSequenceId)
                            )
                        }
                        sortNotesList(notes)
                        getNotesListCompleted.call()
                    },
                    onFailure = { setException(it) }
                ).collect()
        }
    }

    /**
     * Deletes a note by saving it empty; it leaves the list, and a chapter left without notes
     * leaves too.
     */
    fun deleteLectureNotes(lectureNote: LectureNotesKotlin) {
        viewModelScope.launch {
            // An empty text stands for a deleted note.
            notesRepository.updateLectureNotes(lectureNote.lectureId, "")
                .foldResult(
                    onSuccess = {
                        deleteNoteFromList(lectureNote)
                        deleteCompleted.call()
                    },
                    onFailure = { deleteExceptionEvent.call() }
                ).collect()
        }
    }

    fun updateLectureNotes(lectureNotes: LectureNotesKotlin) {
        viewModelScope.launch {
            // The text is HTML-encoded before saving; the lists are not touched here.
            notesRepository.updateLectureNotes(lectureNotes.lectureId, lectureNotes.userNotes.encodeHTML())
                .foldResult(
                    onSuccess = { updateCompleted.call() },
                    onFailure = { updateExceptionEvent.call() }
                ).collect()
        }
    }

    /**
     * Groups the notes by chapter (notesId) into parent rows, course and cram course apart, each
     * sorted by lecture number.
     */
    private fun sortNotesList(notesList: List<LectureNotesKotlin>) {
        sortedNotesList.clear()
        sortedCramCourseLectureNotesList.clear()
        // Groups keep the order in which their chapter first appears; the first note of each group
        // supplies the parent row's names, type and label, so a chapter mixing lecture types is
        // filed by its first note.
        notesList.groupBy { it.notesId }.values.forEach { chapterNotes ->
            val first = chapterNotes.first()
            val parentNotes = LectureNotesKotlin(
                superDivisionName = first.superDivisionName,
                subDivisionName = first.subDivisionName,
                lectureTypeId = first.lectureTypeId,
                notesId = first.notesId,
                lectureNotesList = chapterNotes.toMutableList(),
                chapterNumber = first.chapterNumber
            )
            // Only REGULAR goes to the course tab; every other type id goes to the cram course
            // tab.
            if (parentNotes.lectureTypeId == QbankEnumsKotlin.LectureType.REGULAR.lectureTypeId) {
                sortedNotesList.add(parentNotes)
            } else {
                sortedCramCourseLectureNotesList.add(parentNotes)
            }
        }
        // Sorting runs after grouping, so the chapter rows are ordered; the notes inside each row
        // keep their response order.
        sortedNotesList.sortWith(ComparatorUtilKotlin.LectureNumberComparator())
        sortedCramCourseLectureNotesList.sortWith(ComparatorUtilKotlin.LectureNumberComparator())
    }

    private fun deleteNoteFromList(lectureNote: LectureNotesKotlin) {
        // Tab position 1 is the cram course; any other position edits the course list.
        val chapters = if (selectedTabPosition == 1) sortedCramCourseLectureNotesList else sortedNotesList
        // The chapter is found by notesId and the note is removed by equality, so a note not in
        // the list leaves it unchanged.
        chapters.find { it.notesId == lectureNote.notesId }?.let { chapter ->
            chapter.lectureNotesList?.remove(lectureNote)
            if (chapter.lectureNotesList.isNullOrEmpty()) chapters.remove(chapter)
        }
        // Cleared whether or not a chapter matched.
        selectedNote = null
    }
}
