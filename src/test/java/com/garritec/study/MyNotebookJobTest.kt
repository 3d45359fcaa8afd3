package com.garritec.study

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.bean.Notebook
import android.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.ItemTouchHelper
import com.garritec.login.Screens
import com.garritec.testjobs.Tests
import com.garritec.ui.activity.MyNotebookPopUpActivityKotlin
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.fragment.MyNotebookEditFragmentKotlin
import com.garritec.ui.fragment.MyNotebookListFragmentKotlin
import com.garritec.ui.fragment.MyNotebookSearchListFragmentKotlin
import com.garritec.ui.fragment.MyNotebookViewFragmentKotlin
import com.garritec.viewmodel.MyNotebookEditViewModelKotlin
import com.garritec.viewmodel.MyNotebookListViewModelKotlin
import com.garritec.viewpager.CustomViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import stubstart.BackendRunner

/** My Notebook: a note is created, saved, viewed and edited on the screen; moved into a folder by drag, swiped away and searched. */
@RunWith(BackendRunner::class)
class MyNotebookJobTest {

    private fun listed(qbankId: Int) = MyNotebookListViewModelKotlin().apply {
        initializeApiService(SignedIn.app.retrofitApiService)
        await(onFetchNoteListComplete) { getNotebookListAPICall(qbankId) }
    }

    private inline fun <reified F : Fragment> SubscriptionActivity.shown(): F? =
        supportFragmentManager.fragments.filterIsInstance<F>().lastOrNull { it.isResumed }

    /** Saves the editor shown: taps Save and answers the page's getNoteDataToSave as the editor page would. */
    private fun save(screen: SubscriptionActivity, text: String) {
        val web = screen.shown<MyNotebookEditFragmentKotlin>()!!.requireView().findViewById<WebView>(R.id.webview)
        // Typing in the editor page marks the note changed, as the page does through its interface.
        (shadowOf(web).getJavascriptInterface("editNotebookInterface") as MyNotebookEditFragmentKotlin.MyNotebookEditJSInterface).setNotebookDirty()
        Screens.tap(screen.findViewById(R.id.save_btn))
        assertEquals("getNoteDataToSave(false)", shadowOf(web).lastEvaluatedJavascript)
        shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue("""{"noteText":"$text","tagText":"renal"}""")
    }

    @Test
    fun noteIsCreatedViewedAndEditedOnTheScreen() {
        val course = Tests.course(13)
        val screen = Screens.open(course, "My Notebook")
        val notes = { screen.shown<MyNotebookListFragmentKotlin>()?.view?.findViewById<RecyclerView>(R.id.notesList) }
        Screens.waitFor { "Cardiology" in Screens.texts(notes(), true) }

        Screens.tap(screen.findViewById(R.id.addButton))
        screen.shown<MyNotebookEditFragmentKotlin>()!!.requireView().findViewById<EditText>(R.id.title).setText("Renal")
        save(screen, "<p>Loop diuretics</p>")
        assertTrue(Screens.waitFor { storeList("notebook").any { it["title"].asString == "Renal" } })
        val saved = listed(course.qBankId).notebookList.single { it.title == "Renal" }

        // The saved note is shown in the view pager, its text fetched from the server.
        val pager = { screen.shown<MyNotebookViewFragmentKotlin>()?.view?.findViewById<CustomViewPager>(R.id.viewPager) }
        val page = { label: String -> pager()?.let { p -> (0 until p.childCount).map { p.getChildAt(it) }.firstOrNull { label in Screens.texts(it, true) } } }
        assertTrue(screen.supportFragmentManager.fragments.toString(), Screens.waitFor { page("Renal") != null })
        assertTrue(Screens.waitFor {
            shadowOf(page("Renal")!!.findViewById<WebView>(R.id.webview)).lastLoadDataWithBaseURL?.data?.contains("Loop diuretics") == true })

        Screens.tap(screen.findViewById(R.id.editButton))
        save(screen, "<p>Furosemide: watch potassium</p>")
        assertTrue(Screens.waitFor { listed(course.qBankId).allNotebookMap[saved.id]?.noteText?.contains("Furosemide") == true })

        // Back in the list, a note's row opens it.
        screen.onBackPressedDispatcher.onBackPressed()
        Screens.waitFor { screen.shown<MyNotebookListFragmentKotlin>() != null && "Cardiology" in Screens.texts(notes(), true) }
        Screens.tap(Screens.row(notes()!!, "Cardiology").findViewById(R.id.notebookTitleTextViewLayout))
        assertTrue(screen.supportFragmentManager.fragments.toString(), Screens.waitFor { page("Cardiology") != null })
        // The note's More: its Delete, confirmed, deletes the note on the server.
        Screens.tap(screen.findViewById(R.id.ellipsisButton))
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete))
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE))
        assertTrue(Screens.waitFor { listed(course.qBankId).allNotebookMap.values.none { it.title == "Cardiology" } })

        // From a test, an article or a lecture, the notebook opens in its popup with its own header.
        val popup = Robolectric.buildActivity(MyNotebookPopUpActivityKotlin::class.java,
            android.content.Intent(SignedIn.app, MyNotebookPopUpActivityKotlin::class.java).putExtra("HTML_TO_ADD", "<p>Hyperkalemia</p>")).setup().get()
        Screens.waitFor { "Renal" in Screens.texts(popup.findViewById<View>(R.id.notesList), true) }
        assertTrue(popup.findViewById<View>(R.id.back).isShown)
    }

    private fun edit(note: Notebook, title: String?, text: String, save: MyNotebookEditViewModelKotlin.() -> Unit) =
        MyNotebookEditViewModelKotlin().apply {
            initializeApiService(SignedIn.app.retrofitApiService)
            notebookToSave = note
            setNotebookForEdit()
            setNotebookForEdit(title, text, mutableListOf("renal"), SignedIn.app.subscription.qBankId, SignedIn.app.subscription.subscriptionId)
            save()
        }

    /** The row of the notebook list that reads [title], as shown. */
    private fun shownRow(list: RecyclerView, title: String): RecyclerView.ViewHolder {
        Screens.waitFor { (0 until list.childCount).any { title in Screens.texts(list.getChildAt(it), true) } }
        return list.getChildViewHolder((0 until list.childCount).map { list.getChildAt(it) }.first { title in Screens.texts(it, true) })
    }

    @Test
    fun noteIsMovedDeletedAndSearchedOnTheScreen() {
        val course = Tests.course(13)
        val draft = listed(course.qBankId).prepareCreateNewNotebookData(MyNotebookListViewModelKotlin.ROOT_NOTE_ID)!!
        edit(draft, "Renal drugs", "<p>Furosemide: watch potassium</p>") { await(onCreateNoteComplete) { createNote() } }
        val screen = Screens.open(course, "My Notebook")
        val notes = { screen.shown<MyNotebookListFragmentKotlin>()!!.requireView().findViewById<RecyclerView>(R.id.notesList) }
        // The list's drag and swipe, as ItemTouchHelper calls them on the gestures.
        val gestures = { (0 until notes().itemDecorationCount).map { notes().getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
            .let { ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(it) as ItemTouchHelper.Callback } }

        // Renal drugs dragged onto Cardiology and put a level below it.
        val renal = shownRow(notes(), "Renal drugs")
        gestures().onMove(notes(), renal, shownRow(notes(), "Cardiology"))
        gestures().clearView(notes(), renal)
        Screens.idle()
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE))
        assertTrue(Screens.waitFor { storeList("notebook").any { it["title"].asString == "Renal drugs" && it["parentId"]?.takeIf { p -> !p.isJsonNull }?.asString == "nb-1" } })

        // Swiped away inside Cardiology, and the deletion confirmed.
        if (Screens.texts(notes(), true).none { it == "Renal drugs" }) Screens.tap(shownRow(notes(), "Cardiology").itemView.findViewById(R.id.parentIcon))
        gestures().onSwiped(shownRow(notes(), "Renal drugs"), ItemTouchHelper.START)
        Screens.idle()
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE))
        assertTrue(Screens.waitFor { listed(course.qBankId).allNotebookMap.values.none { it.title == "Renal drugs" } })
        // Cardiology, swiped, warns of its subnote; Cancel keeps it.
        gestures().onSwiped(shownRow(notes(), "Cardiology"), ItemTouchHelper.START)
        Screens.idle()
        assertEquals("This note has 1 subnote(s) associated with it. Are you sure you want to delete this note and its subnotes?",
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE))

        // The search's info tells what it finds; the More's Show deleted notes lists the deleted note (touched again, no more).
        Screens.tap(screen.findViewById(R.id.searchInfoBtn))
        assertTrue(screen.getString(R.string.study_notebook_search_info) in Screens.texts(screen.window.decorView))
        val showDeleted = { Screens.tap(screen.findViewById(R.id.ellipsisButton)); Screens.tap(ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.touchIdSwitch).also { assertEquals("Show deleted notes", it.text.toString()) }) }
        showDeleted()
        assertTrue(Screens.waitFor { "Renal drugs" in Screens.texts(notes(), true) })
        // Its restore asks before it restores (answered No).
        Screens.tap(shownRow(notes(), "Renal drugs").itemView.findViewById(R.id.restoreIcon))
        assertEquals("Do you want to restore this note?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE))
        showDeleted()
        // The search lists the one note whose text holds the words, in its page.
        screen.shown<MyNotebookListFragmentKotlin>()!!.requireView().findViewById<SearchView>(R.id.searchView).setQuery("apical pulse", true)
        val found = { screen.supportFragmentManager.fragments.filterIsInstance<MyNotebookSearchListFragmentKotlin>().firstOrNull()
            ?.view?.findViewById<RecyclerView>(R.id.searchNoteList) }
        val pages = { found()?.let { l -> (0 until l.childCount).mapNotNull { shadowOf(l.getChildAt(it).findViewById<WebView>(R.id.webview)).lastLoadDataWithBaseURL?.data } }.orEmpty() }
        assertTrue(Screens.waitFor { pages().any { "Digoxin" in it } })
        assertEquals(1, pages().size)
    }

    @Test
    fun noteDeletedWithItsSubnoteInItsViewComesBackInPlaceOnUndo() {
        val course = Tests.course(13)
        val draft = listed(course.qBankId).prepareCreateNewNotebookData("nb-2")!!
        edit(draft, "Toxicity", "<p>Nausea and yellow vision</p>") { await(onCreateNoteComplete) { createNote() } }
        val screen = Screens.open(course, "My Notebook")
        val notes = { screen.shown<MyNotebookListFragmentKotlin>()!!.requireView().findViewById<RecyclerView>(R.id.notesList) }
        if (Screens.texts(notes(), true).none { it == "Digoxin" }) Screens.tap(shownRow(notes(), "Cardiology").itemView.findViewById(R.id.parentIcon))
        Screens.tap(shownRow(notes(), "Digoxin").itemView.findViewById(R.id.notebookTitleTextViewLayout))
        val pager = { screen.shown<MyNotebookViewFragmentKotlin>()?.view?.findViewById<CustomViewPager>(R.id.viewPager) }
        // The title of the page the pager shows, as laid out at its scroll position.
        val shownPage = { pager()?.let { p -> (0 until p.childCount).map { p.getChildAt(it) }.firstOrNull { it.left == p.scrollX } }?.findViewById<android.widget.TextView>(R.id.title)?.text?.toString() }
        assertTrue(Screens.waitFor { shownPage() == "Digoxin" })

        // Digoxin deleted from its More, with its subnote; the snackbar's Undo brings both back.
        Screens.tap(screen.findViewById(R.id.ellipsisButton))
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete))
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE))
        assertTrue(Screens.waitFor { storeList("notebook").single { it["title"].asString == "Digoxin" }["isDeleted"].asBoolean })
        Screens.waitFor { screen.findViewById<View>(R.id.undo)?.isShown == true }
        Screens.tap(screen.findViewById(R.id.undo))
        assertTrue(Screens.waitFor { !storeList("notebook").single { it["title"].asString == "Digoxin" }["isDeleted"].asBoolean })

        // Swiped on from the page shown, the pager shows Digoxin and then its subnote, as before the delete.
        val swipe = { pager()!!.run { beginFakeDrag(); fakeDragBy(-width.toFloat()); endFakeDrag() } }
        assertTrue("${shownPage()}", Screens.waitFor { shownPage() == "Cardiology" })
        swipe()
        assertTrue("${shownPage()}", Screens.waitFor { shownPage() == "Digoxin" })
        swipe()
        assertTrue("${shownPage()}", Screens.waitFor { shownPage() == "Toxicity" })
    }
}
