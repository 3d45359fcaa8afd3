package com.garritec.content

import android.view.View
import android.view.ViewConfiguration
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.login.Screens
import com.garritec.more.find
import com.garritec.more.shown
import com.garritec.study.storeList
import com.garritec.testjobs.Tests
import com.garritec.ui.fragment.ComposeMessageFragment
import com.garritec.ui.fragment.MessageCenterDashboardFragment
import com.garritec.ui.fragment.MessageDetailsFragment
import com.garritec.viewmodel.MessageCenterDashboardViewModel
import com.garritec.viewmodel.SubscriptionViewModelKotlin
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubstart.BackendRunner

/**
 * On screen: the toolbar's message icon opens the message center with the user's messages; a message is read,
 * archived (Archived tab), and a new one written to a department is sent (Sent tab).
 */
@RunWith(BackendRunner::class)
class MessageCenterScreenTest {

    private fun message(subject: String) = storeList("messages").single { it["subject"].asString == subject }

    /** The list shown under the tab [tab] of the dashboard. */
    private fun tab(dashboard: View, tab: Int): List<String> {
        Screens.tap(dashboard.findViewById<TabLayout>(R.id.messageCenterTabLayout).getTabAt(tab)!!.view)
        return Screens.rows(dashboard.findViewById(R.id.messageRecyclerView)).flatten()
    }

    /** Picks [item] from the drop-down list the field [field] opens; gives the items the list offered. */
    private fun pick(field: View, item: String): List<String> {
        Screens.waitFor { field.hasOnClickListeners() }
        Screens.tap(field)
        val popup = checkNotNull(shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow)
        Screens.waitFor { popup.listView != null }
        val list = popup.listView!!
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == item }
        list.setSelection(position) // scrolled to, as a user would
        Screens.waitFor { list.getChildAt(position - list.firstVisiblePosition) != null }
        Screens.tap(list.getChildAt(position - list.firstVisiblePosition))
        Screens.waitFor { !popup.isShowing }
        return (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
    }

    @Test
    fun toolbarIconOpensTheMessageCenterWhereMessagesAreReadArchivedAndSent() {
        val course = Tests.course(183)
        // As after a passed check: the course's message center is known (the check chain fetches it).
        SubscriptionViewModelKotlin().apply {
            initializeRetrofitService(SignedIn.app.retrofitApiService)
            getCenterInfo(SignedIn.app.userInfo.userId, course)
        }
        awaitUntil("the message center") { !course.messageCenterId.isNullOrEmpty() }

        val activity = Screens.open(course, "Course Materials")
        val icon = activity.findViewById<View>(R.id.toolbar).findViewById<View>(R.id.messageButton)
        Screens.waitFor { icon.isShown }
        Screens.tap(icon)
        var dashboard = activity.shown<MessageCenterDashboardFragment>().requireView()
        val vm = ViewModelProvider(activity)[MessageCenterDashboardViewModel::class.java]
        assertTrue(Screens.waitFor { vm.getMessagesAPICompleted && vm.departmentList.isNotEmpty() })
        val list = dashboard.findViewById<RecyclerView>(R.id.messageRecyclerView)
        assertTrue(Screens.rows(list).toString() + vm.currentMessageList + " " + list.adapter?.itemCount, Screens.waitFor { Screens.rows(list).flatten().contains("Welcome") })

        // Reading: the row opens the message, which the server marks read.
        Screens.tap(find(list) { it.id == R.id.messageTitleTextView }!!)
        val details = activity.shown<MessageDetailsFragment>().requireView()
        assertTrue(Screens.texts(details).toString(), Screens.texts(details).any { "Welcome to your course" in it })
        assertTrue(Screens.waitFor { message("Welcome")["isRead"].asBoolean })
        activity.onBackPressedDispatcher.onBackPressed()
        Screens.idle()

        // Archiving: a long press selects the row; the bar's Archive moves it to the Archived tab.
        dashboard = activity.shown<MessageCenterDashboardFragment>().requireView()
        Screens.touch(find(dashboard.findViewById(R.id.messageRecyclerView)) { it.id == R.id.messageTitleTextView }!!, ViewConfiguration.getLongPressTimeout() + 100L)
        Screens.tap(dashboard.findViewById(R.id.archiveMessage))
        assertTrue(Screens.waitFor { message("Welcome")["isArchived"].asBoolean })
        assertEquals(listOf("Welcome"), tab(dashboard, 2).filter { it == "Welcome" })

        // Writing: the compose screen takes a department, subject, title and the editor's text; Send stores it.
        Screens.tap(dashboard.findViewById(R.id.fabButton))
        val compose = activity.shown<ComposeMessageFragment>().requireView()
        pick(compose.findViewById<View>(R.id.departmentField), "Content")
        // The subjects offered are the course's own (its questions' subjects).
        assertEquals(listOf("Adult Health"), pick(compose.findViewById<View>(R.id.subjectField), "Adult Health"))
        // The title field reads Title; the user touches it and types.
        val title = find(compose) { it is EditText && it.hint?.toString() == "Title" } as EditText
        // The form scrolls: the lecture and question id fields span the row with their hints, and Title keeps its height.
        for (id in listOf(R.id.lectureField, R.id.questionIdField)) compose.findViewById<EditText>(id).let { assertTrue("${it.width} ${it.hint}", it.width == title.width && !it.hint.isNullOrEmpty()) }
        assertTrue("${title.height}", title.height > title.lineHeight)
        Screens.tap(title)
        title.setText("Digoxin dose")
        Screens.tap(activity.findViewById<View>(R.id.toolbar).findViewById(R.id.sendMessageButton))
        // The app asks the editor page for its text; the page answers.
        val editor = shadowOf(compose.findViewById<android.webkit.WebView>(R.id.composeMessageEditor))
        assertEquals("getMessageDataToSave(false)", editor.lastEvaluatedJavascript)
        editor.lastEvaluatedJavascriptCallback.onReceiveValue("{\"messageText\":\"<p>Why hold it below 60?</p>\"}")
        assertTrue(Screens.waitFor { storeList("messages").any { it["subject"].asString == "Digoxin dose" } })
        assertEquals("<p>Why hold it below 60?</p>", message("Digoxin dose")["message"].asString)
        dashboard = activity.shown<MessageCenterDashboardFragment>().requireView()
        assertTrue(Screens.waitFor { "Digoxin dose" in tab(dashboard, 1) })
    }
}
