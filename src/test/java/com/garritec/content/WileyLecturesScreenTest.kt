package com.garritec.content

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.databinding.AdapterWileyTopicListBinding
import com.garritec.SignedIn
import com.garritec.login.Screens
import com.garritec.repositories.LectureRepositoryKotlin
import com.garritec.ui.activity.LectureSlidesWindowActivityKotlin
import com.garritec.ui.fragment.WileyLectureDetailFragment
import com.garritec.ui.fragment.WileySectionListFragment
import com.garritec.ui.fragment.WileyTopicListFragment
import com.garritec.util.QbankEnumsKotlin.QbankId
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubstart.BackendRunner

/** Wiley lectures on screen: sections, a section's lectures, a lecture's screen and its slides window. */
@RunWith(BackendRunner::class)
class WileyLecturesScreenTest {

    @Test
    fun lectureOpenedFromItsSectionShowsItsSlides() {
        val screen = Screens.open(courseAs(QbankId.CMA_PART_1.qbankId, seeded = 183), "Full Course")
        val held = lecturesHeldPaused()
        Screens.waitFor { screen.shown() is WileySectionListFragment }
        val sections = screen.shown()!!.requireView().findViewById<RecyclerView>(R.id.sectionRecyclerview)
        Screens.waitFor { Screens.rows(sections).size == 2 }
        Screens.tap(Screens.row(sections, "Constitutional Law"))

        // The section's lecture, opened from its row.
        Screens.waitFor { screen.shown() is WileyTopicListFragment }
        val topics = screen.shown()!!.requireView().findViewById<RecyclerView>(R.id.sectionRecyclerview)
        val lecture = DataBindingUtil.getBinding<AdapterWileyTopicListBinding>(Screens.row(topics, "Standing and justiciability"))!!
        // A lecture with no MCQs shows no blank assessment block.
        assertTrue(!lecture.assessmentDetailsLayout.isShown)
        Screens.tap(lecture.lectureLabel)
        Screens.waitFor { screen.shown() is WileyLectureDetailFragment }
        val detail = screen.shown()!!.requireView()
        // The service starts the lecture (held paused, see there); its play/pause control, on screen, takes a touch.
        val player = { detail.findViewById<androidx.media3.ui.PlayerView>(R.id.playerView).player as? androidx.media3.session.MediaController }
        assertTrue(Screens.waitFor { held.get() > 0 })
        touchPlayPause(detail, held)

        // Its menu's Review slides opens the slides window on the lecture's two slides; Next turns the page.
        Screens.waitFor { detail.findViewById<View>(R.id.fabButton).hasOnClickListeners() }
        check(detail.findViewById<View>(R.id.fabButton).hasOnClickListeners()) { "lecture not set: " + Screens.texts(detail, true) + " dialog=" + org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()?.let { d -> Screens.texts(d.window?.decorView, true) } + " frags=" + screen.supportFragmentManager.fragments }
        // The lecture's slides come with it from the server (the menu's Review slides shows once they have).
        assertTrue(Screens.waitFor { (screen.shown() as? WileyLectureDetailFragment)?.viewModel?.lecture?.lectureSlideList.orEmpty().isNotEmpty() })
        // The lesson row's More offers Mark as complete.
        Screens.tap(word(detail.findViewById(R.id.syllabusRecyclerview), "More"))
        assertEquals("Mark as complete", shadowOf(screen.application).latestPopupWindow!!.contentView.findViewById<TextView>(R.id.mark_action_text).text.toString())
        Screens.tap(shadowOf(screen.application).latestPopupWindow!!.contentView.findViewById(R.id.mark_action_text))
        Screens.tap(detail.findViewById(R.id.fabButton))
        val menu = shadowOf(screen.application).latestPopupWindow!!.contentView
        Screens.tap(menu.findViewById(R.id.review_slides))
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(LectureSlidesWindowActivityKotlin::class.java.name, started.component!!.className)
        val slides = Robolectric.buildActivity(LectureSlidesWindowActivityKotlin::class.java, started).setup().get()
        val page = slides.findViewById<TextView>(R.id.slidePageNumberText)
        Screens.waitFor { slides.findViewById<androidx.viewpager.widget.ViewPager>(R.id.lectureSlidesViewPager).adapter?.count == 2 }
        Screens.tap(slides.findViewById(R.id.navNextSlideButton))
        Screens.waitFor { page.text.toString() == "Page 2 of 2" }
        assertEquals("Page 2 of 2", page.text.toString())
        assertTrue(slides.findViewById<View>(R.id.closeSlideButton).isShown)

        // The lecture's tabs read Lessons and eBook; eBook shows the lecture's eBook.
        assertEquals(listOf("Lessons", "eBook"), tabs(detail).map { it.text.toString() })
        assertTrue(eBookShown(detail, "eBook").contains("injury in fact"))
        // The tabs stay above the eBook: Lessons, touched again, shows the lessons again.
        Screens.tap(tabs(detail).single { it.text == "Lessons" }.view)
        assertTrue(word(detail.findViewById(R.id.syllabusRecyclerview), "More").isShown)

        // The device's Back keeps the paused lecture's place and the lesson's completion on the server.
        player()!!.seekTo(300_000)
        assertTrue(Screens.waitFor { (screen.shown() as WileyLectureDetailFragment).contentPosition == 300_000L })
        val paused = (screen.shown() as WileyLectureDetailFragment).contentPosition / 1000
        screen.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
        val saved = { runBlocking { LectureRepositoryKotlin(SignedIn.app.retrofitApiService).getLecture(1831).first().getOrThrow() } }
        assertTrue("paused at $paused: " + saved().lectureFileList, paused > 0 && Screens.waitFor { saved().lectureFileList!!.first().currentPosition == paused.toDouble() && saved().isFinished })
    }
}
