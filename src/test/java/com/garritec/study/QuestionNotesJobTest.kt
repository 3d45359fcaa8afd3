package com.garritec.study

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.login.Screens
import com.garritec.repositories.NotesRepositoryKotlin
import com.garritec.testjobs.Tests
import com.garritec.ui.customdialogs.CustomDialogFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import stubstart.BackendRunner

/** From the drawer's QBank > Notes, a note written on a question is listed, viewed, edited and deleted. */
@RunWith(BackendRunner::class)
class QuestionNotesJobTest {

    private fun serverNotes(): Map<Int, String?> = runBlocking {
        NotesRepositoryKotlin(SignedIn.app.retrofitApiService).getNotes().first().getOrThrow()
    }.associate { it.questionIndex to it.notes }

    @Test
    fun noteIsListedViewedEditedAndDeleted() {
        val course = Tests.course(13)
        // The note as the test screen's notes window saves it.
        runBlocking {
            NotesRepositoryKotlin(SignedIn.app.retrofitApiService)
                .updateNotes(course.subscriptionId, 1002, 0, "Check the apical pulse").first().getOrThrow()
            NotesRepositoryKotlin(SignedIn.app.retrofitApiService)
                .updateNotes(course.subscriptionId, 1004, 0, "Albuterol first").first().getOrThrow()
        }
        val screen = Screens.open(course, "QBank", "Notes")
        val list = screen.findViewById<RecyclerView>(R.id.listView)
        // Sort by Subject, then Done: Child Health's note comes before Pharmacology's.
        Screens.waitFor { Screens.rows(list).size == 2 }
        Screens.tap(screen.findViewById(R.id.sortingBtn))
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.radio_subject))
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.done_btn))
        assertEquals(listOf("QID 1004", "QID 1002"), Screens.rows(list).map { it.first() })
        // A row's Options: its Delete takes that note off the server and the list.
        Screens.tap(Screens.row(list, "QID 1004").findViewById(R.id.ellipsize_btn))
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.deleteNote))
        assertTrue(Screens.waitFor { 1004 !in serverNotes() && Screens.rows(list).size == 1 })
        assertTrue(Screens.rows(list).toString(), Screens.rows(list).single().containsAll(listOf("QID 1002", "Pharmacology - Cardiovascular", "Check the apical pulse")))

        // View: the details show the note; Edit gives its field, Save sends the new text.
        Screens.waitFor { list.childCount == 1 }
        Screens.tap(list.getChildAt(0).findViewById(R.id.view_btn))
        val toolbar = screen.findViewById<View>(R.id.toolbar)
        val details = { screen.supportFragmentManager.findFragmentByTag("NotesDetailsFragmentKotlin")?.view }
        Screens.waitFor { details() != null }
        assertTrue(Screens.texts(details()).toString(), "Check the apical pulse" in Screens.texts(details()))
        assertTrue(screen.findViewById<android.widget.TextView>(R.id.numberOfNotes).let { it.text.toString() == "1 of 1" && it.getGlobalVisibleRect(android.graphics.Rect()) })
        Screens.tap(toolbar.findViewById(R.id.editNotes))
        val field = firstEditText(details()!!)!!
        assertTrue(field.isShown)
        // The app sends the note HTML-encoded; the server keeps and gives back the text as typed.
        field.setText("Hold digoxin if the apical pulse is < 60  ")
        Screens.tap(toolbar.findViewById(R.id.save_btn))
        Screens.waitFor { serverNotes()[1002] == "Hold digoxin if the apical pulse is < 60" }
        assertEquals("Hold digoxin if the apical pulse is < 60", serverNotes()[1002])
        assertTrue(Screens.texts(details()).toString(), "Hold digoxin if the apical pulse is < 60" in Screens.texts(details()))

        // Delete, confirmed in the dialog: the server holds the note no more.
        Screens.tap(toolbar.findViewById(R.id.deleteNotes))
        val dialog = screen.supportFragmentManager.findFragmentByTag(CustomDialogFragment.TAG) as CustomDialogFragment
        Screens.tap((dialog.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        Screens.waitFor { 1002 !in serverNotes() }
        assertTrue(1002 !in serverNotes())
    }

    private fun firstEditText(v: View): EditText? = when (v) {
        is EditText -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { firstEditText(v.getChildAt(it)) }
        else -> null
    }
}
