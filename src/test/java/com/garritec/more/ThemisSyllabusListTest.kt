package com.garritec.more

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.bean.Lecture
import com.garritec.content.awaitUntil
import com.garritec.repositories.DownloadRepository
import com.garritec.roomdb.UworldRoomDatabase
import com.garritec.ui.fragment.ThemisSyllabusListFragment
import com.garritec.viewmodel.SyllabusViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stubstart.BackendRunner

/**
 * Job 31, the bar-prep course materials' lecture list (ThemisSyllabusListFragment): the course's units from the
 * server, their lectures flagged downloaded where the app's Room database holds them.
 */
@RunWith(BackendRunner::class)
class ThemisSyllabusListTest {

    @Test
    fun unitsAreListedWithTheDownloadedLectureFlagged() {
        val sub = SignedIn.course(13)
        val dao = UworldRoomDatabase.getDatabase(SignedIn.app).downloadDaoKotlin()
        runBlocking(Dispatchers.IO) {
            DownloadRepository(dao).insertLecture(Lecture(lectureId = 402, subscriptionId = sub.subscriptionId, isDownLoaded = true))
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ThemisSyllabusListFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val rows = fragment.requireView().findViewById<RecyclerView>(R.id.sectionRecyclerview)
        awaitUntil("the units") { rows.adapter != null }
        assertEquals(2, rows.adapter!!.itemCount)

        val units = ViewModelProviders.of(activity).get(SyllabusViewModel::class.java).sectionList
        assertEquals(listOf("Adult Health", "Child Health"), units.map { it.name })
        assertEquals(mapOf(401 to false, 402 to true), units[0].syllabusList!!.associate { it.contentId to it.isDownloaded })
    }
}
