/*
 * Drives the Reset screen against the test backend. It creates and ends one test in course 13 and
 * checks that it is listed as a previous test. It then confirms the reset dialog, checks that the
 * list is empty, taps the snackbar's undo control and checks that the test is back. previousTests
 * reads stored data through the repository, so each assertion checks the server's state rather
 * than what the screen shows. Each UI step is followed by a Screens.waitFor poll rather than an
 * immediate assertion, and the closing tab checks reuse the same Reset view.
 */
package com.garritec.more

import android.widget.Button
import android.widget.TextView
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.login.Screens
import com.garritec.repositories.PreviousTestRepositoryKotlin
import com.garritec.testjobs.Tests
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.ui.fragment.ResetFragmentKotlin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Reset on screen: resetting the course's test data empties the previous tests; the snackbar's UNDO brings them back. */
@RunWith(BackendRunner::class)
class ResetJobTest {
    /**
     * Takes the repository's first emitted result and keeps only each record's testIndex; a failed
     * result becomes an empty list, so a failure and an empty history look alike here.
     */
    private fun previousTests(qbankId: Int, formId: Int) = runBlocking {
        PreviousTestRepositoryKotlin(SignedIn.app.retrofitApiService).getTestRecordsResult(qbankId, formId).first()
            .getOrNull().orEmpty().map { it.testIndex }
    }

    @Test
    fun resetEmptiesPreviousTestsAndUndoRestoresThem() {
        val course = Tests.course(13)
        val test = Tests.create(course.qBankId, course.formId, 2) { superDivSelectedIds = "2" }
        // The test is taken and ended, so it already counts as a previous test when the next
        // assertion runs.
        Tests.take(test, course.qBankId, end = true) { Tests.wrong(it) }
        assertEquals(listOf(test.testId), previousTests(course.qBankId, course.formId))

        val activity = Screens.open(course, "Help & Support", "Reset")
        val screen = activity.shown<ResetFragmentKotlin>().requireView()
        // Taps the first Button found depth-first in the Reset view, so a Button placed earlier in
        // that layout would change what is tapped.
        Screens.tap(find(screen) { it is Button }!!)
        var dialog: CustomDialogFragment? = null
        // all() also searches child fragment managers, because the dialog fragment may be nested;
        // the wait ends only once its Dialog exists, since the positive button is read from that
        // Dialog next.
        Screens.waitFor { dialog = all(activity.supportFragmentManager.fragments).filterIsInstance<CustomDialogFragment>().firstOrNull(); dialog?.dialog != null }
        Screens.tap((dialog!!.dialog as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE))
        Screens.waitFor { previousTests(course.qBankId, course.formId).isEmpty() }
        // waitFor's result is not checked, so this assertion is what fails, and it reports the
        // actual list.
        assertEquals(emptyList<Int>(), previousTests(course.qBankId, course.formId))

        // The snackbar's control reads UNDO, and taps bring the tests back.
        val undo = { find(activity.window.decorView) { it.id == R.id.undo && it.isShown } as TextView? }
        // The undo view is searched for anew on each call because the snackbar appears after the
        // reset; isShown skips hidden views with the same id.
        Screens.waitFor { undo() != null }
        assertEquals(activity.getString(R.string.undo), undo()!!.text.toString())
        Screens.tap(undo()!!)
        Screens.waitFor { previousTests(course.qBankId, course.formId).isNotEmpty() }
        assertEquals(listOf(test.testId), previousTests(course.qBankId, course.formId))
        // The Flashcards and My Notebook tabs offer their resets (the course's features allow them).
        for ((tab, button) in listOf("Flashcards" to R.string.begin_reset_process, "My Notebook" to R.string.reset_my_notebook_button)) {
            Screens.tap(com.garritec.content.word(screen, tab))
            assertTrue(Screens.texts(screen).toString(), Screens.texts(screen).contains(activity.getString(button)))
        }
        // The Lectures tab tells what it resets in one sentence.
        Screens.tap(com.garritec.content.word(screen, "Lectures"))
        // Passes when any text on the screen contains the sentence, even if that text also holds
        // other words.
        assertTrue(Screens.texts(screen).toString(), Screens.texts(screen).any { "Reset Lectures: your Lecture progress will be reset." in it })
    }
}
