package com.garritec.downloads

import android.content.DialogInterface
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.content.word
import com.garritec.databinding.LectureDetailItemBinding
import com.garritec.login.Screens
import com.garritec.roomdb.UworldRoomDatabase
import com.garritec.testjobs.Tests
import com.garritec.ui.activity.LoginActivityKotlin
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.fragment.ChapterListFragmentKotlin
import com.garritec.ui.fragment.DownloadLectureDetailFragment
import com.garritec.ui.fragment.DownloadLectureFragment
import com.garritec.ui.fragment.LecturesListFragmentKotlin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubserver.BackendServer
import stubstart.BackendRunner
import java.io.File

/**
 * On screen: a lecture is downloaded from its row (its file and its record kept on the device); offline, the
 * remembered user's expired courses send the start to the login form, and the downloads screen the offline start
 * opens (behind that expiry check) lists the lecture and opens it; removing it there deletes its record and its files.
 */
@RunWith(BackendRunner::class)
class DownloadsScreenTest {

    private fun FragmentActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.container_body)

    /** The row of [list] that reads [text], scrolled into view as a user would. */
    private fun row(list: RecyclerView, text: String): View {
        var row: View? = null
        Screens.waitFor {
            (0 until (list.adapter?.itemCount ?: 0)).any { i ->
                list.scrollToPosition(i)
                Screens.idle()
                row = list.findViewHolderForAdapterPosition(i)?.itemView?.takeIf { v -> Screens.texts(v, true).any { it.contains(text) } }
                row != null
            }
        }
        return checkNotNull(row) { "no row reads $text: " + Screens.rows(list) }
    }

    private fun downloaded(subscriptionId: Int) =
        runBlocking(Dispatchers.IO) { UworldRoomDatabase.getDatabase(SignedIn.app).downloadDaoKotlin().getAllDownloadedLectures(subscriptionId) }

    @Test
    fun lectureDownloadedFromItsRowOpensFromTheOfflineStart() {
        // Signed in on the login screen with "remember me": the password is kept, encrypted in the device's key store.
        val login = Robolectric.buildActivity(LoginActivityKotlin::class.java).setup().get()
        login.findViewById<EditText>(R.id.usernameET).setText(BackendServer.SEED_USER)
        login.findViewById<EditText>(R.id.passwordET).setText(BackendServer.SEED_PASSWORD)
        Screens.tap(login.findViewById(R.id.remTextView))
        Screens.tap(login.findViewById(R.id.loginBtn))
        Screens.waitFor { shadowOf(login).peekNextStartedActivity() != null || shadowOf(login.application).latestPopupWindow?.isShowing == true }
        shadowOf(login.application).latestPopupWindow?.takeIf { it.isShowing }?.contentView?.findViewById<View>(R.id.cancelbtn)?.let { Screens.tap(it) }
        Screens.waitFor { shadowOf(login).peekNextStartedActivity() != null }
        shadowOf(login).nextStartedActivity
        val remembered = PreferenceManager.getDefaultSharedPreferences(SignedIn.app).getString("org_password", null)
        assertTrue(remembered.toString(), !remembered.isNullOrBlank() && remembered != BackendServer.SEED_PASSWORD)

        // The cram course's lecture is downloaded from its row.
        val course = Tests.course(14)
        val screen = Screens.open(course, "Lectures", "Cram Course")
        Screens.waitFor { screen.shown() is ChapterListFragmentKotlin }
        Screens.tap(word(row(screen.shown()!!.requireView().findViewById(R.id.chapterListRecyclerView), "Cram Review"), "Cram Review"))
        Screens.waitFor { screen.shown() is LecturesListFragmentKotlin }
        val lectures = screen.shown()!!.requireView().findViewById<RecyclerView>(R.id.lecture_list_recycler_View)
        Screens.tap(word(row(lectures, "Cardiac drugs in an hour"), "Cardiac drugs"))
        val lecture = row(lectures, "Cardiac drugs in an hour")
        Screens.tap(DataBindingUtil.getBinding<LectureDetailItemBinding>(lecture)!!.downloadLayout.downloadLecture)
        Screens.waitFor { downloaded(course.subscriptionId).isNotEmpty() }
        assertEquals(listOf(404), downloaded(course.subscriptionId).map { it.lectureId })
        val video = File(SignedIn.app.filesDir, "${course.subscriptionId}/404/video_4041.mp4")
        assertTrue(video.readBytes().contentEquals(java.net.URL(com.garritec.util.QbankConstantsKotlin.BASE_URL + "media/lectures/cram-cardiac.mp4").readBytes()))
        // The course menu's Downloads row, tapped on the cram course's screen, opens the downloads screen listing it.
        screen.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        Screens.tap(Screens.drawerRow(screen, "Downloads"))
        val downloads = Robolectric.buildActivity(SubscriptionActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        Screens.waitFor { downloads.shown() is DownloadLectureFragment }
        val listed = downloads.shown()!!.requireView().findViewById<View>(R.id.cramCourseLayout)
        Screens.waitFor { "Cardiac drugs in an hour" in Screens.texts(listed) }
        assertTrue(Screens.texts(listed).toString(), "Cardiac drugs in an hour" in Screens.texts(listed))
        // Its heading names the cram course, above it.
        val page = Screens.texts(downloads.shown()!!.requireView())
        assertTrue(page.toString(), page.indexOf("Cram Course") in 0 until page.indexOf("Cardiac drugs in an hour"))

        // Offline: the remembered user's courses have expired, so the start shows the login form.
        val cm = SignedIn.app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(null)
        shadowOf(cm).setDefaultNetworkActive(false)
        shadowOf(cm).clearAllNetworks()
        val offline = Robolectric.buildActivity(LoginActivityKotlin::class.java).setup().get()
        Screens.waitFor { offline.findViewById<View>(R.id.usernameET)?.isShown == true }
        assertTrue(offline.findViewById<View>(R.id.usernameET).isShown)

        // Behind that check, the offline start's downloads screen lists the lecture and opens it.
        val offlineDownloads = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        offlineDownloads.setContentView(R.layout.login_to_download_lecture_layout)
        offlineDownloads.supportFragmentManager.beginTransaction()
            .replace(R.id.container_body, DownloadLectureFragment().apply { arguments = bundleOf("CPA_OFFLINE" to true) }).commitNow()
        val offlineListed = offlineDownloads.shown()!!.requireView().findViewById<View>(R.id.cramCourseLayout)
        Screens.waitFor { "Cardiac drugs in an hour" in Screens.texts(offlineListed) }
        Screens.tap((offlineListed as android.view.ViewGroup).getChildAt(0))
        Screens.waitFor { offlineDownloads.shown() is DownloadLectureDetailFragment }
        val lessons = offlineDownloads.shown()!!.requireView()
        Screens.tap(word(lessons.findViewById(R.id.lecture_tabs), "Lessons"))
        assertTrue(lessons.findViewById<View>(R.id.lectureRecyclerView).isShown)

        // Back on the list, removing it deletes its record and its files.
        offlineDownloads.supportFragmentManager.popBackStackImmediate()
        Screens.idle()
        val again = offlineDownloads.shown()!!.requireView().findViewById<android.view.ViewGroup>(R.id.cramCourseLayout)
        Screens.waitFor { "Cardiac drugs in an hour" in Screens.texts(again) }
        Screens.tap(again.getChildAt(0).findViewById(R.id.downloadTv))
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE))
        Screens.idle()
        Screens.waitFor { downloaded(course.subscriptionId).isEmpty() }
        assertTrue(downloaded(course.subscriptionId).isEmpty())
        assertFalse(video.parentFile!!.exists())
    }
}
