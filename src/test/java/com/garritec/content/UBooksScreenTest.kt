package com.garritec.content

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.media3.session.MediaController
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.bean.Subscription
import com.garritec.login.Screens
import com.garritec.repositories.LectureRepositoryKotlin
import com.garritec.testjobs.Tests
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.fragment.InteractiveUBookSyllabusDetailFragment
import com.garritec.ui.fragment.InteractiveUBookUnitListFragment
import com.garritec.ui.fragment.StudyGuideUnitsListFragment
import com.garritec.ui.fragment.StudyGuidesListWithProgressFragment
import com.garritec.ui.fragment.WileySectionListFragment
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubstart.BackendRunner

/**
 * The seeded course [seeded] (the AP course by default) taken as a course of [qbankId] (its features and, for
 * [product], its product too), as the menu reads them: the server answers its requests from the seeded course's data.
 */
internal fun courseAs(qbankId: Int, product: TopLevelProduct? = null, seeded: Int = 59): Subscription {
    val course = Tests.course(seeded)
    return course.copy(qBankId = qbankId, topLevelProductId = product?.topLevelProductId ?: course.topLevelProductId,
        courseFeatures = course.courseFeatures!!.replace("\"qbankId\":$seeded", "\"qbankId\":$qbankId"))
        .also { SignedIn.app.subscription = it }
}

internal fun SubscriptionActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.container_body)

/** The tabs of a lesson screen's lecture (Lessons, eBook...). */
internal fun tabs(screen: View) = screen.findViewById<TabLayout>(R.id.lecture_tabs).let { t -> (0 until t.tabCount).map { t.getTabAt(it)!! } }

/** Taps the tab of [screen] that reads [word] and returns the eBook page it then shows. */
internal fun eBookShown(screen: View, word: String): String {
    Screens.tap(tabs(screen).single { it.text == word }.view)
    val book = screen.findViewById<View>(R.id.ebook_container)
    val page = { shadowOf(book.findViewById<WebView>(R.id.webview)).lastLoadDataWithBaseURL?.data.orEmpty().takeIf { book.isShown }.orEmpty() }
    Screens.waitFor { page().isNotEmpty() }
    return page()
}

/** On screen: the DSAT and MCAT uBooks, from the course menu's lectures row. */
@RunWith(BackendRunner::class)
class UBooksScreenTest {

    @Test
    fun dsatBooksShowTheirProgressAndOpenTheTappedBook() {
        val screen = Screens.open(courseAs(QbankId.DSAT.qbankId), "Full Course")
        Screens.waitFor { screen.shown() is StudyGuidesListWithProgressFragment }
        val books = screen.shown()!!.requireView().findViewById<ViewGroup>(R.id.uBooksLayout)
        Screens.waitFor { books.childCount == 2 }
        Screens.idle()
        assertEquals(Screens.texts(books).toString(), listOf("0/2", "Exploring One-Variable Data", "0/1", "Probability"), Screens.texts(books))
        Screens.tap(word(books, "Probability"))
        Screens.waitFor { screen.shown() is StudyGuideUnitsListFragment }
        val units = screen.shown()!!.requireView().findViewById<RecyclerView>(R.id.unitsRecyclerView)
        Screens.waitFor { Screens.rows(units).flatten().contains("Random variables") }
        assertTrue(Screens.rows(units).toString(), Screens.rows(units).flatten().contains("Random variables"))
    }

    @Test
    fun mcatBooksListTheirSectionsAndOpenTheTappedLesson() {
        val screen = Screens.open(courseAs(QbankId.MCAT.qbankId, TopLevelProduct.MCAT), "uBooks + Videos")
        Screens.waitFor { screen.shown() is WileySectionListFragment }
        val sections = screen.shown()!!.requireView().findViewById<RecyclerView>(R.id.sectionRecyclerview)
        Screens.waitFor { Screens.rows(sections).size == 1 }
        assertEquals(Screens.rows(sections).toString(), listOf("Biology"), Screens.rows(sections).map { r -> r.first { it.isNotBlank() } })
        Screens.tap(Screens.row(sections, "Biology"))
        Screens.waitFor { screen.shown() is InteractiveUBookUnitListFragment }
        val units = screen.shown()!!.requireView().findViewById<RecyclerView>(R.id.unit_recyclerview)
        Screens.waitFor { Screens.rows(units).flatten().contains("Molecular biology") }
        val shown = Screens.rows(units).flatten()
        assertTrue(shown.toString(), shown.containsAll(listOf("Molecular biology", "Enzymes", "Enzyme kinetics")))

        assertEquals("Get started with Lesson Enzyme kinetics", screen.findViewById<android.widget.TextView>(R.id.continue_lesson).text.toString())
        // The lesson, touched by its name, opens its screen: its video, and its Lessons and eTextbook tabs.
        Screens.tap(word(units, "Enzyme kinetics"))
        Screens.waitFor { screen.shown() is InteractiveUBookSyllabusDetailFragment }
        val lesson = screen.shown()!!.requireView()
        assertEquals(listOf("Lessons", "eTextbook"), tabs(lesson).map { it.text.toString() })
        val player = { lesson.findViewById<PlayerView>(R.id.playerView).player as? MediaController }
        assertTrue(Screens.waitFor { player()?.currentMediaItem?.localConfiguration?.uri?.toString().orEmpty().endsWith("media/lectures/mcat-1501.mp4") })
        // Paused by touch once it plays (under Robolectric it may have ended already); the toolbar's back arrow, touched on
        // the eTextbook tab, keeps its place on the server.
        assertTrue(Screens.waitFor { player()?.isPlaying == true || player()?.playbackState == androidx.media3.common.Player.STATE_ENDED })
        // The control shows once the screen sees the lecture ready (it hides it while it buffers).
        val playPause = lesson.findViewById<View>(R.id.exo_play_pause)
        Screens.waitFor { player()?.isPlaying != true || playPause.isShown }
        if (player()!!.isPlaying) Screens.tap(playPause.also { if (!it.isShown) Screens.tap(lesson.findViewById(R.id.playerView)) })
        Screens.tap(word(lesson, "Lessons"))
        assertTrue(word(lesson.findViewById(R.id.lessonRecyclerview), "Enzyme kinetics").isShown)
        assertTrue(eBookShown(lesson, "eTextbook").contains("Vmax"))
        assertTrue(Screens.waitFor { player()?.isPlaying == false })
        val paused = (screen.shown() as InteractiveUBookSyllabusDetailFragment).contentPosition / 1000
        Screens.tap(screen.findViewById(R.id.backToChapterList))
        val saved = { runBlocking { LectureRepositoryKotlin(SignedIn.app.retrofitApiService).getLecture(1501).first().getOrThrow() } }
        assertTrue("paused at $paused: " + saved().lectureFileList, paused > 0 && Screens.waitFor { saved().lectureFileList!!.first().currentPosition == paused.toDouble() })
    }
}
