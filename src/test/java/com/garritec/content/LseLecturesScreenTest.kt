package com.garritec.content

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.databinding.AdapterLectureDashboardBinding
import com.garritec.databinding.AdapterLseLectureDetailBinding
import com.garritec.login.Screens
import com.garritec.ui.fragment.LSELectureDashBoardFragmentKotlin
import com.garritec.ui.fragment.LSELectureDetailFragmentKotlin
import com.garritec.util.QbankEnumsKotlin.QbankId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** LSE lectures on screen: the lecture dashboard lists a row per subject and opens the first (expanded) subject's lectures; its player is on screen and takes a touch; a lecture's play glyph plays it. */
@RunWith(BackendRunner::class)
class LseLecturesScreenTest {

    @Test
    fun dashboardListsTheSubjectsAndOpensTheFirstOnesLectures() {
        val screen = Screens.open(courseAs(QbankId.LSE_L1.qbankId, seeded = 13), "Lectures", "Full Course")
        val held = lecturesHeldPaused() // the lecture opened stays on screen (see there)
        Screens.waitFor { screen.shown() is LSELectureDashBoardFragmentKotlin }
        val rows = screen.shown()!!.requireView().findViewById<RecyclerView>(R.id.lectureDashboardRecyclerview)
        Screens.waitFor { Screens.rows(rows).size == 2 }
        val shown = Screens.rows(rows)
        assertTrue(shown.toString(), shown[0].any { it.contains("Adult Health") } && shown[1].any { it.contains("Child Health") })
        Screens.tap(DataBindingUtil.getBinding<AdapterLectureDashboardBinding>(Screens.row(rows, "Adult Health"))!!.lectureLabel)
        Screens.waitFor { screen.shown() is LSELectureDetailFragmentKotlin }
        assertEquals(1, screen.shown()!!.requireArguments().getInt("SUPER_DIVISION_ID"))
        Screens.waitFor { "Cardiovascular" in Screens.texts(screen.shown()!!.requireView(), true) }
        assertTrue(Screens.texts(screen.shown()!!.requireView(), true).toString(), "Cardiovascular" in Screens.texts(screen.shown()!!.requireView(), true))
        // The service starts the first lecture (held paused, see there) and loads it: its player is wholly on screen, above
        // the list, and its play/pause control (shown by a touch on the video) takes a touch.
        val detail = screen.shown()!!.requireView()
        assertTrue(Screens.waitFor { held.get() > 0 })
        touchPlayPause(detail, held)
        val lectures = detail.findViewById<RecyclerView>(R.id.lseLectureListRecyclerview)
        Screens.tap(DataBindingUtil.getBinding<AdapterLseLectureDetailBinding>(Screens.row(lectures, "Endocrine"))!!.playLecture)
        Screens.waitFor { DataBindingUtil.getBinding<AdapterLseLectureDetailBinding>(Screens.row(lectures, "Endocrine"))!!.isActive }
    }
}
