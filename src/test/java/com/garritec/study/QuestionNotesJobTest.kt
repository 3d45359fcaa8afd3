package com.garritec.study

import com.garritec.SignedIn
import com.garritec.repositories.NotesRepositoryKotlin
import com.garritec.viewmodel.NotesViewModelKotlin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Job 18: the notes written on questions are listed, edited and deleted on the Notes screens. */
@RunWith(BackendRunner::class)
class QuestionNotesJobTest {

    private fun loaded(): NotesViewModelKotlin = NotesViewModelKotlin().apply {
        initializeService(SignedIn.app.retrofitApiService)
        await(getNotesListCompleted) { getUserNotesList() }
    }

    @Test
    fun noteIsListedEditedAndDeleted() {
        val course = SignedIn.course(13)
        runBlocking {
            NotesRepositoryKotlin(SignedIn.app.retrofitApiService)
                .updateNotes(course.subscriptionId, 1002, 0, "Check the apical pulse").first().getOrThrow()
        }

        val vm = loaded()
        val note = vm.notesList.single { it.questionIndex == 1002 }
        assertEquals("Check the apical pulse", note.noteForView.get())
        assertEquals("Pharmacology", note.superDivisionName)

        vm.sortNotes()
        vm.crntViewNoteIndex.set(vm.sortedNotesList.indexOf(note))
        vm.isEditMode.set(true)
        note.noteForEdit.set("Hold digoxin if the apical pulse is below 60  ")
        vm.await(vm.updateCompleted) { vm.updateNote(course.subscriptionId) }
        assertEquals("Hold digoxin if the apical pulse is below 60", loaded().notesList.single { it.questionIndex == 1002 }.notes)

        vm.await(vm.deleteCompleted) { vm.deleteNote(note) }
        assertTrue(loaded().notesList.none { it.questionIndex == 1002 })
    }
}
