package com.garritec.more

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.garritec.R
import com.garritec.login.Screens
import com.garritec.testjobs.Tests
import com.garritec.ui.fragment.Step2CSFragmentKotlin
import com.garritec.ui.fragment.Step2CSInteractiveNotesFragmentKotlin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubstart.BackendRunner

/**
 * Step 2 CS: the course opens on its first case from the server; the drawer's Interactive Patient Note row
 * opens the note, whose sections take the user's history, a diagnosis with a finding row added, and are submitted.
 */
@RunWith(BackendRunner::class)
class Step2CSJobTest {

    /** The drawer's Interactive Patient Note row opens the note. */
    private fun openNote(activity: com.garritec.ui.activity.SubscriptionActivity): View {
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        Screens.tap(Screens.drawerRow(activity, "Practice cases"))
        Screens.tap(Screens.drawerRow(activity, "Interactive Patient Note"))
        Screens.drawerShut(activity)
        val note = activity.shown<Step2CSInteractiveNotesFragmentKotlin>().requireView()
        Screens.idle()
        return note
    }

    @Test
    fun caseIsShownAndThePatientNoteIsWrittenAndSubmitted() {
        val activity = Screens.open(Tests.course(10))
        val case = { (find(activity.shown<Step2CSFragmentKotlin>().requireView()) { it is WebView } as? WebView)
            ?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }.orEmpty() }
        assertTrue(case(), Screens.waitFor { "Doorway information" in case() })

        val note = openNote(activity)

        // History is the first section; its counter follows the text.
        val history = note.findViewById<EditText>(R.id.historyEditText)
        history.setText("Chest pain for two hours")
        Screens.idle()
        assertEquals("24", note.findViewById<android.widget.TextView>(R.id.characterCountHistory).text.toString())

        // Data interpretation: three diagnoses of three finding rows each; a tap adds a row to the first.
        Screens.tap(note.findViewById(R.id.dataIntpreTab))
        assertFalse(history.isShown)
        val cards = note.findViewById<ViewGroup>(R.id.diagnosisCardList)
        assertEquals(3, cards.childCount)
        val first = cards.getChildAt(0)
        first.findViewById<EditText>(R.id.diagnosisTitle).setText("Acute coronary syndrome")
        Screens.tap(first.findViewById(R.id.addDiagnosisRow))
        val findings = first.findViewById<ViewGroup>(R.id.historyFindingsList)
        assertEquals(4, findings.childCount)
        (findings.getChildAt(0) as EditText).setText("Crushing pain")

        // Submitting asks first; the submitted note keeps what was written and can no longer be edited.
        Screens.tap(note.findViewById(R.id.submitForm))
        Screens.tap((ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        val notes = activity.shown<Step2CSInteractiveNotesFragmentKotlin>().viewModel.interactiveNotes!!
        assertTrue(notes.isSubmitted)
        assertEquals("Chest pain for two hours", notes.historyNotes)
        assertEquals("Acute coronary syndrome", notes.diagnosisList!![0].diagnosisTitle)
        assertEquals(listOf("Crushing pain", "", "", ""), notes.diagnosisList!![0].historyFindingsList)
        assertEquals(listOf(" ", "", "", ""), notes.diagnosisList!![0].physicalExamFindingsList)
        assertTrue(note.findViewById<View>(R.id.backForm).isShown)
        assertFalse(history.isEnabled)
    }

    @Test
    fun aLineTypedIntoAFullNoteIsRefusedAndTheNoteKept() {
        val note = openNote(Screens.open(Tests.course(10)))
        val history = note.findViewById<EditText>(R.id.historyEditText)
        val full = (1..25).joinToString("\n") { "Finding $it" }
        history.setText(full)
        Screens.idle()
        assertEquals("25", note.findViewById<android.widget.TextView>(R.id.linesCountHistory).text.toString())

        // A line break typed after the first line would make 26 lines: it is taken back, the note stays as written.
        history.text.insert("Finding 1".length, "\n")
        Screens.idle()
        assertEquals(full, history.text.toString())
    }
}
