package com.garritec.content

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.media3.session.MediaController
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.databinding.AdapterLectureDashboardBinding
import com.garritec.databinding.LectureFragmentBinding
import com.garritec.login.Screens
import com.garritec.repositories.LectureRepositoryKotlin
import com.garritec.testjobs.Tests
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.fragment.ChapterListFragmentKotlin
import com.garritec.ui.fragment.CramCourseLectureDetailsFragment
import com.garritec.ui.fragment.LecturesListFragmentKotlin
import com.garritec.ui.fragment.SplitVideosLectureDetailFragmentKotlin
import com.garritec.ui.fragment.TopicLectureListFragmentKotlin
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubstart.BackendRunner

/** On screen: the drawer's lecture entries list the server's lectures; the tapped lecture plays and keeps its place. */
@RunWith(BackendRunner::class)
class LecturesScreenTest {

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

    private fun lecture(id: Int) = runBlocking { LectureRepositoryKotlin(SignedIn.app.retrofitApiService).getLecture(id).first().getOrThrow() }

    /**
     * A course whose full course splits each subject into its videos (the seeded courses are all nursing, whose
     * library has its own screens, so the course is taken as a CFA one): chapters, then the subject's videos; the
     * tapped one plays in the lecture screen, whose Lectures tab lists the subject's lectures, and leaving it saves
     * the watched place for that lecture.
     */
    @Test
    fun tappedLecturePlaysAndItsPlaceIsSavedForIt() {
        val course = Tests.course(13).apply { topLevelProductId = TopLevelProduct.CFA.topLevelProductId }
        val screen = Screens.open(course, "Lectures", "Full Course")
        lecturesHeldPaused() // the lecture opened stays on screen (see there)
        Screens.waitFor { screen.shown() is ChapterListFragmentKotlin }
        val chapters = screen.shown()!!.requireView().findViewById<RecyclerView>(R.id.chapterListRecyclerView)
        Screens.waitFor { Screens.rows(chapters).isNotEmpty() }
        assertEquals(listOf("Adult Health", "Child Health"), Screens.rows(chapters).map { it.first() })
        Screens.tap(word(row(chapters, "Adult Health"), "Adult Health"))

        Screens.waitFor { screen.shown() is LecturesListFragmentKotlin }
        val videos = screen.shown()!!.requireView().findViewById<RecyclerView>(R.id.lecture_list_recycler_View)
        // Each row is a lecture of the subject by its number, opening the subject's lectures at it.
        val insulin = row(videos, "1.02 Insulin types")
        val system = DataBindingUtil.getBinding<AdapterLectureDashboardBinding>(insulin)!!
        assertEquals("1.02", system.indexTextView.text.toString())
        // The row unfolds from its name to show its lectures.
        Screens.tap(system.superDivisionName)
        Screens.tap(system.lectureLabel)

        Screens.waitFor { screen.shown() is SplitVideosLectureDetailFragmentKotlin }
        val player = screen.shown() as SplitVideosLectureDetailFragmentKotlin
        val playerView = { player.view?.findViewById<PlayerView>(R.id.playerView) }
        Screens.waitFor { (playerView()?.player as? MediaController)?.currentMediaItem != null }
        assertTrue((playerView()!!.player as MediaController).isConnected)
        // The player takes the server's file for the lecture, as long as the lecture is (held paused at its start).
        val controller = playerView()!!.player as MediaController
        assertTrue("${controller.playbackState} ${controller.playerError}", Screens.waitFor { controller.duration == 540_000L })
        val topics = { player.childFragmentManager.findFragmentByTag(TopicLectureListFragmentKotlin.TAG)?.view }
        // The Lectures tab lists the subject's lectures, each row by its division's name.
        assertTrue(Screens.rows(topics()).toString(), Screens.waitFor { Screens.rows(topics()).flatten().contains("Endocrine") })

        // The lecture's + menu: its Feedback opens the feedback window on the lecture.
        Screens.tap(DataBindingUtil.getBinding<LectureFragmentBinding>(player.requireView())!!.fabButton)
        Screens.tap(word(shadowOf(screen.application).latestPopupWindow!!.contentView, "Feedback"))
        assertEquals(402, shadowOf(screen).nextStartedActivity.getIntExtra("testOrTopicId", 0))

        // The player's ⋯ menu: its Playback speed row lists the speeds, and the one picked plays.
        Screens.tap(word(playerView()!!, "More"))
        val menu = shadowOf(screen.application).latestPopupWindow!!.contentView
        Screens.tap(word(menu, "Playback speed"))
        Screens.tap(word(menu, "1.5x"))
        assertTrue(Screens.waitFor { (playerView()!!.player as MediaController).playbackParameters.speed == 1.5f })

        val before = lecture(402).dateLastViewed
        (playerView()!!.player as MediaController).seekTo(200_000)
        Screens.idle()
        screen.onBackPressedDispatcher.onBackPressed()
        Screens.waitFor { lecture(402).dateLastViewed != before }
        assertTrue(lecture(402).dateLastViewed != before)
        assertEquals(200.0, lecture(402).lectureFileList!!.single().currentPosition, 0.0)
        assertEquals("04/01/2023 06:00:00 PM", lecture(401).dateLastViewed)
    }

    /**
     * On a tablet in landscape: the lecture rows read their index once, in their name; the lecture plays beside its
     * Lectures and eBook tabs, which switch by touch, and the Lectures tab's row takes a touch.
     */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    fun tabletInLandscapeShowsTheLectureBesideItsTabs() {
        val course = Tests.course(13).apply { topLevelProductId = TopLevelProduct.CFA.topLevelProductId }
        val screen = Screens.open(course, "Lectures", "Full Course")
        lecturesHeldPaused() // the lecture opened stays on screen (see there)
        Screens.waitFor { screen.shown() is ChapterListFragmentKotlin }
        val chapters = screen.shown()!!.requireView().findViewById<RecyclerView>(R.id.chapterListRecyclerView)
        val insulin = DataBindingUtil.getBinding<AdapterLectureDashboardBinding>(row(chapters, "1.02 Insulin types"))!!
        assertEquals(listOf("1.02 Insulin types"), Screens.texts(insulin.parentInfoView))
        Screens.tap(insulin.superDivisionName)
        Screens.tap(insulin.lectureLabel)
        Screens.waitFor { screen.shown() is SplitVideosLectureDetailFragmentKotlin }
        val player = screen.shown() as SplitVideosLectureDetailFragmentKotlin
        Screens.tap(word(player.requireView(), "eBook"))
        assertTrue(Screens.waitFor { player.childFragmentManager.findFragmentByTag("LectureEBookFragment")?.view?.isShown == true })
        Screens.tap(word(player.requireView(), "Lectures"))
        Screens.waitFor { player.childFragmentManager.findFragmentByTag(TopicLectureListFragmentKotlin.TAG)?.view?.isShown == true }
        val topics = player.childFragmentManager.findFragmentByTag(TopicLectureListFragmentKotlin.TAG)!!.requireView()
        Screens.tap(word(row(topics.findViewById(R.id.contentsRecyclerView), "Endocrine"), "Endocrine"))
    }

    /** The cram course: its own lectures, one tapped opens in the cram lecture screen. */
    @Test
    fun cramCourseListsItsLecturesAndOpensTheTappedOne() {
        val course = Tests.course(14)
        val screen = Screens.open(course, "Lectures", "Cram Course")
        lecturesHeldPaused() // the lecture opened stays on screen (see there)
        Screens.waitFor { screen.shown() is ChapterListFragmentKotlin }
        val chapters = screen.shown()!!.requireView().findViewById<RecyclerView>(R.id.chapterListRecyclerView)
        Screens.waitFor { Screens.rows(chapters).isNotEmpty() }
        assertEquals(listOf(listOf("Cram Review")), Screens.rows(chapters))
        Screens.tap(word(row(chapters, "Cram Review"), "Cram Review"))

        Screens.waitFor { screen.shown() is LecturesListFragmentKotlin }
        val lectures = screen.shown()!!.requireView().findViewById<RecyclerView>(R.id.lecture_list_recycler_View)
        // The lecture's row unfolds from its name to show the lecture.
        Screens.tap(word(row(lectures, "Cardiac drugs in an hour"), "Cardiac drugs"))
        Screens.tap(word(row(lectures, "Cardiac drugs in an hour"), "Cardiac drugs in an hour"))
        Screens.waitFor { screen.shown() is CramCourseLectureDetailsFragment }
        assertEquals(404, (screen.shown() as CramCourseLectureDetailsFragment).requireArguments().getInt("LECTURE_ID"))
        // Back on the list, the lecture's MCQs row reads its word and opens Create Test.
        screen.onBackPressedDispatcher.onBackPressed()
        Screens.waitFor { screen.shown() is LecturesListFragmentKotlin }
        Screens.tap(word(row(screen.shown()!!.requireView().findViewById(R.id.lecture_list_recycler_View), "Cardiac drugs in an hour"), "MCQs"))
        assertTrue(Screens.waitFor { screen.shown() is com.garritec.ui.fragment.CreateTestFragment })
    }
}
