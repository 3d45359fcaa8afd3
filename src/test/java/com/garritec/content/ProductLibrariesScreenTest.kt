package com.garritec.content

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.media3.session.MediaController
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.login.Screens
import com.garritec.testjobs.Tests
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.fragment.NursingLectureFragment
import com.garritec.ui.fragment.NursingLectureListFragment
import com.garritec.ui.fragment.PharmacyLectureFragmentKotlin
import com.garritec.ui.fragment.PharmacyLectureListFragmentKotlin
import com.garritec.ui.fragment.PharmacySubjectListFragmentKotlin
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** On screen: the product lecture libraries list the server's lectures by title and open the tapped one. */
@RunWith(BackendRunner::class)
class ProductLibrariesScreenTest {

    private fun SubscriptionActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.container_body)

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

    @Test
    fun nursingLibraryOpensTheTappedLecture() {
        val screen = Screens.open(Tests.course(13), "Lectures", "Full Course")
        lecturesHeldPaused() // the lecture opened stays on screen (see there)
        Screens.waitFor { screen.shown() is NursingLectureListFragment }
        val list = screen.shown()!!.requireView().findViewById<RecyclerView>(R.id.lecture_list_recycler_View)
        Screens.waitFor { Screens.rows(list).isNotEmpty() }
        // The subjects, the last viewed one open on its lectures.
        val shown = Screens.rows(list).flatten()
        assertTrue(shown.toString(), shown.containsAll(listOf("Adult Health", "Heart failure basics", "Insulin types", "Child Health")))
        // A collapsed subject opens on its lectures; the tapped one plays.
        Screens.tap(row(list, "Child Health"))
        Screens.tap(row(list, "Pediatric asthma"))
        Screens.waitFor { screen.shown() is NursingLectureFragment }
        assertEquals(403, screen.shown()!!.requireArguments().getInt("LECTURE_ID"))
        // The toolbar names the lecture's subject and system, and the player takes the lecture.
        Screens.waitFor { Screens.texts(screen.findViewById(R.id.lecture_details_header)) == listOf("Child Health", "Respiratory") }
        assertEquals(listOf("Child Health", "Respiratory"), Screens.texts(screen.findViewById(R.id.lecture_details_header)))
        assertTrue(Screens.waitFor { (screen.shown()!!.requireView().findViewById<PlayerView>(R.id.playerView).player as? MediaController)?.currentMediaItem != null })
    }

    /** The lecture screen lists its subject's lectures below the player; the next one opens by touch. */
    @Test
    fun nursingLectureScreenOpensTheNextLectureFromItsList() {
        val screen = Screens.open(Tests.course(13), "Lectures", "Full Course")
        lecturesHeldPaused() // the lecture opened stays on screen (see there)
        Screens.waitFor { screen.shown() is NursingLectureListFragment }
        Screens.tap(row(screen.shown()!!.requireView().findViewById(R.id.lecture_list_recycler_View), "Heart failure basics"))
        val header = { Screens.texts(screen.findViewById(R.id.lecture_details_header)) }
        Screens.waitFor { screen.shown() is NursingLectureFragment && header() == listOf("Adult Health", "Cardiovascular") }
        Screens.tap(row(screen.shown()!!.requireView().findViewById(R.id.lecture_list_recycler_View), "Insulin types"))
        assertTrue(header().toString(), Screens.waitFor { header() == listOf("Adult Health", "Endocrine") })
    }

    /** A pharmacy course (the seeded courses are nursing ones, so one is taken as pharmacy): subjects, their systems and videos. */
    @Test
    fun pharmacyLibraryOpensTheTappedVideo() {
        val course = Tests.course(13).apply { topLevelProductId = TopLevelProduct.PHARMACY.topLevelProductId }
        val screen = Screens.open(course, "Lectures", "Full Course")
        val held = lecturesHeldPaused() // the lecture opened stays on screen (see there)
        Screens.waitFor { screen.shown() is PharmacySubjectListFragmentKotlin }
        val subjects = screen.shown()!!.requireView().findViewById<RecyclerView>(R.id.sectionRecyclerview)
        Screens.tap(row(subjects, "Adult Health"))
        Screens.waitFor { screen.shown() is PharmacyLectureListFragmentKotlin }
        val systems = screen.shown()!!.requireView().findViewById<RecyclerView>(R.id.lecture_list_recycler_View)
        // The systems, each opening on its videos.
        Screens.waitFor { Screens.rows(systems).map { it.first() }.containsAll(listOf("Heart failure basics", "Insulin types")) }
        Screens.tap(row(systems, "Insulin types"))
        Screens.waitFor { Screens.rows(systems).count { r -> r.contains("Insulin types") } == 2 }
        val video = (0 until systems.adapter!!.itemCount).last { i -> Screens.rows(systems)[i].contains("Insulin types") }
        systems.scrollToPosition(video)
        Screens.idle()
        Screens.tap(systems.findViewHolderForAdapterPosition(video)!!.itemView)
        Screens.waitFor { screen.shown() is PharmacyLectureFragmentKotlin }
        assertEquals(402, screen.shown()!!.requireArguments().getInt("LECTURE_ID"))
        // The lecture's topic holds its video: the screen heads it with its system and the player takes it.
        val player = { screen.shown()!!.view?.findViewById<PlayerView>(R.id.playerView)?.player as? MediaController }
        Screens.waitFor { player()?.currentMediaItem != null }
        assertEquals("Endocrine", screen.shown()!!.requireView().findViewById<TextView>(R.id.fileDivisionNameTV).text.toString())
        // On this 320x470 window the player stands wholly on screen, above the topics, and its play/pause control takes a touch.
        assertTrue(Screens.waitFor { held.get() > 0 })
        touchPlayPause(screen.shown()!!.requireView(), held)
    }
}
