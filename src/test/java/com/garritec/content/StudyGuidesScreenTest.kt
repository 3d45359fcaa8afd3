package com.garritec.content

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.media3.session.MediaController
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.databinding.CustomStudyGuideDetailParentSyllabusItemBinding
import com.garritec.databinding.CustomStudyGuideSyllabusItemBinding
import com.garritec.databinding.CustomStudyGuideSyllabusItemWithTestBinding
import com.garritec.login.Screens
import com.garritec.repositories.LectureRepositoryKotlin
import com.garritec.testjobs.Tests
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.fragment.StudyGuideDetailFragment
import com.garritec.ui.fragment.StudyGuideTopicsListFragment
import com.garritec.ui.fragment.StudyGuideUnitsListFragment
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** On screen: an AP course's study guide: units, a unit's topics with their lessons, a lesson opened and marked complete. */
@RunWith(BackendRunner::class)
class StudyGuidesScreenTest {

    private fun SubscriptionActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.container_body)

    private fun finished(lectureId: Int) =
        runBlocking { LectureRepositoryKotlin(SignedIn.app.retrofitApiService).getLecture(lectureId).first().getOrThrow() }.isFinished

    @Test
    fun lessonOpenedFromItsUnitIsMarkedComplete() {
        // The course's menu opens with its Lectures heading expanded.
        val screen = Screens.open(Tests.course(59), "Full Course")
        val held = lecturesHeldPaused() // the lesson opened stays on screen (see there)
        Screens.waitFor { screen.shown() is StudyGuideUnitsListFragment }
        val units = screen.shown()!!.requireView().findViewById<RecyclerView>(R.id.unitsRecyclerView)
        Screens.waitFor { Screens.rows(units).size == 2 }
        val shownUnits = Screens.rows(units).flatten()
        assertTrue(shownUnits.toString(), shownUnits.containsAll(listOf("Exploring One-Variable Data", "Probability")))
        Screens.tap(DataBindingUtil.getBinding<CustomStudyGuideSyllabusItemWithTestBinding>(Screens.row(units, "Exploring One-Variable Data"))!!.syllabusName)

        // The unit's topic, listing its lessons; the second one is opened.
        Screens.waitFor { screen.shown() is StudyGuideTopicsListFragment }
        val topics = screen.shown()!!.requireView().findViewById<RecyclerView>(R.id.topicsRecyclerView)
        val topic = DataBindingUtil.getBinding<CustomStudyGuideSyllabusItemBinding>(Screens.row(topics, "Variables and distributions"))!!
        val shownTopic = Screens.rows(topics).flatten()
        // No row reads an empty last-viewed date ("Last Viewed: null").
        assertTrue(Screens.texts(topic.root).toString(), Screens.texts(topic.root).none { it.endsWith("null") })
        assertTrue(shownTopic.toString(), shownTopic.containsAll(listOf("Categorical variables", "Quantitative variables")))
        val lessonRow = DataBindingUtil.getBinding<CustomStudyGuideSyllabusItemBinding>(Screens.row(topic.childListRecyclerview, "Quantitative variables"))!!
        Screens.idle() // the topics list settles where it was scrolled, before the lesson is scrolled into view
        Screens.tap(lessonRow.syllabusName)
        Screens.tap(lessonRow.lectureLabel)

        // The lesson screen: the topic's lessons, the opened one marked complete on the server.
        Screens.waitFor { screen.shown() is StudyGuideDetailFragment }
        val contents = screen.shown()!!.requireView().findViewById<RecyclerView>(R.id.contentsRecyclerView)
        Screens.waitFor { Screens.rows(contents).size == 2 }
        assertEquals(listOf("Categorical variables", "Quantitative variables"), Screens.rows(contents).map { it.first() })
        val lesson = DataBindingUtil.getBinding<CustomStudyGuideDetailParentSyllabusItemBinding>(Screens.row(contents, "Quantitative variables"))!!
        assertTrue(!finished(5902))
        Screens.tap(lesson.markAsComplete)
        Screens.waitFor { finished(5902) }
        assertTrue(finished(5902))
        assertTrue(!finished(5901))

        // The lesson's second video: its tab plays that file, which the server serves.
        val guide = screen.shown() as StudyGuideDetailFragment
        Screens.tap(guide.requireView().findViewById<TabLayout>(R.id.lectureVideoTab).getTabAt(1)!!.view)
        val file = guide.viewModel.lecture!!.videoFiles!![guide.viewModel.currentVideoIndex].videoPath!!
        assertTrue(file, file.endsWith("media/lectures/ap-5902-graphs.mp4"))
        val player = { guide.requireView().findViewById<PlayerView>(R.id.playerView).player as? MediaController }
        assertTrue(Screens.waitFor { player()?.currentMediaItem?.localConfiguration?.uri?.toString() == file })
        assertTrue(Screens.waitFor { held.get() > 0 })
        assertTrue(Screens.waitFor { player()!!.duration == 360_000L })

        // The lesson's tabs read Contents and eTextbook; eTextbook shows the lesson's eTextbook.
        assertEquals(listOf("Contents", "eTextbook"), tabs(guide.requireView()).map { it.text.toString() })
        assertTrue(eBookShown(guide.requireView(), "eTextbook").contains("histogram"))
        // The player and the tabs stay above the eTextbook: the play/pause control (shown by a touch on the video) plays the
        // video again, and Contents, touched again, shows the lessons.
        touchPlayPause(guide.requireView(), held)
        Screens.tap(tabs(guide.requireView()).single { it.text == "Contents" }.view)
        assertTrue(Screens.row(contents, "Quantitative variables").isShown)
    }
}
