package com.garritec.content

import android.app.Activity
import android.content.Intent
import android.widget.ExpandableListView
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.customcontrol.webview.CustomWebView16Above
import com.garritec.login.Screens
import com.garritec.testjobs.Tests
import com.garritec.ui.activity.NotesInWebViewWindowActivityKotlin
import com.garritec.ui.fragment.GenerateNotesForLecturesFragmentKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.GenerateNotesForLecturesViewModelKotlin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubstart.BackendRunner

/** On screen: the lecture notes list the server's notes; a note opened in the notes window is saved. */
@RunWith(BackendRunner::class)
class LectureNotesScreenTest {

    private fun savedNotes(): Map<Int, String?> = GenerateNotesForLecturesViewModelKotlin().run {
        initializeService(SignedIn.app.retrofitApiService)
        getLectureNotesList(SignedIn.app.subscription, QbankEnumsKotlin.TopLevelProduct.NCLEX, SignedIn.app.subscription.qBankId)
        awaitUntil("the lecture notes") { !getFetchData() }
        getSortedNotesList().flatMap { it.lectureNotesList.orEmpty() }.associate { it.lectureId to it.userNotes }
    }

    @Test
    fun lectureNoteOpensInTheNotesWindowAndIsSaved() {
        val screen = Screens.open(Tests.course(13), "Lectures", "Lecture Notes")
        Screens.waitFor { screen.supportFragmentManager.findFragmentById(R.id.container_body) is GenerateNotesForLecturesFragmentKotlin }
        val notes = screen.supportFragmentManager.findFragmentById(R.id.container_body)!!.requireView()
            .findViewById<ExpandableListView>(R.id.generateNotesList)
        Screens.waitFor { Screens.texts(notes, true).contains("Daily weights!") }
        // Under its chapter, the lecture's title; its detail button shows the note.
        val noteRow = (0 until notes.childCount).map { notes.getChildAt(it) }.first { "Daily weights!" in Screens.texts(it, true) }
        assertEquals(listOf("Adult Health", "Heart failure basics"), Screens.texts(notes))
        Screens.tap(noteRow.findViewById(R.id.notesDetailImg))
        assertTrue(Screens.texts(notes).toString(), Screens.texts(notes).containsAll(listOf("Adult Health", "Heart failure basics", "Daily weights!")))

        // The note's row is tapped: the toolbar offers to edit it, which opens the notes window with the note.
        Screens.tap(noteRow.findViewById(R.id.topicTxt))
        Screens.waitFor { screen.findViewById<android.view.View>(R.id.editNotes).isShown }
        Screens.tap(screen.findViewById(R.id.editNotes))
        val opened = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(NotesInWebViewWindowActivityKotlin::class.java.name, opened.component!!.className)
        val window = Robolectric.buildActivity(NotesInWebViewWindowActivityKotlin::class.java, opened).setup().get()
        val page = window.findViewById<CustomWebView16Above>(R.id.notesWebViewText16Above)
        assertTrue(shadowOf(page).lastLoadDataWithBaseURL.data.contains("Daily weights!"))

        // Save asks the page for its notes (notes.js answers with them; Robolectric runs no JavaScript), and the
        // window hands them back to the list, which saves them on the server.
        Screens.tap(window.findViewById(R.id.notesSaveBtn))
        assertEquals("fetchNotesKitKatAbove()", shadowOf(page).lastEvaluatedJavascript)
        shadowOf(screen).receiveResult(opened, Activity.RESULT_OK,
            Intent().putExtra("result", "Daily weights! Limit salt.").putExtra("updateToQuestion", true))
        Screens.waitFor { savedNotes()[401] == "Daily weights! Limit salt." }
        assertEquals("Daily weights! Limit salt.", savedNotes()[401])
    }
}
