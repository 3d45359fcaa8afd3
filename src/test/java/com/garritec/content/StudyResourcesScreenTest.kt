package com.garritec.content

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.media3.ui.PlayerView
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.login.Screens
import com.garritec.more.find
import com.garritec.ui.fragment.StudyResourcesDashboardFragment
import com.garritec.util.QbankEnumsKotlin.QbankId
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubstart.BackendRunner

/** On screen: a CFA course's menu opens Study Resources, whose Compose dashboard shows the course's resources. */
@RunWith(BackendRunner::class)
@Config(qualifiers = "h1600dp") // a phone tall enough for both categories
class StudyResourcesScreenTest {

    private val cfa = QbankId.CFA_LEVEL_1_2024.qbankId

    /** The seeded first course and its study resources made CFA Level I on the server: the menu offers Study Resources to CFA levels only. */
    private fun seedCourseAsCfa() {
        val server = ClassLoader.getSystemClassLoader().loadClass("stubstart.BackendRunner").getMethod("server").invoke(null)
        val store = server.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(server)
        val lists = store.javaClass.getDeclaredField("lists").apply { isAccessible = true }.get(store) as Map<*, *>
        val course = (lists["subscriptions"] as List<*>).first()!!
        val features = course.javaClass.getMethod("getAsJsonObject", String::class.java).invoke(course, "features")
        for (o in listOf(course, features) + lists["introStudyResources"] as List<*>)
            o!!.javaClass.getMethod("addProperty", String::class.java, Number::class.java).invoke(o, "qbankId", cfa)
    }

    /** The texts the composed views under [v] show, read from their semantics. */
    private fun composed(v: View?): List<String> = when (v) {
        is ViewRootForTest -> v.apply { measureAndLayoutForTest() }.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        is ViewGroup -> (0 until v.childCount).flatMap { composed(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The tappable composed nodes under [v] (merged as a tap sees them), each with the view that shows it. */
    private fun tappable(v: View?): List<Pair<View, SemanticsNode>> = when (v) {
        is ViewRootForTest -> v.apply { measureAndLayoutForTest() }.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .filter { SemanticsActions.OnClick in it.config }.map { v.view to it }
        is ViewGroup -> (0 until v.childCount).flatMap { tappable(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** A touch, down then up, at the centre of the node [at] shows, sent to its window's root. */
    private fun tap(at: Pair<View, SemanticsNode>) {
        val c = at.second.boundsInWindow.center
        val t = SystemClock.uptimeMillis()
        for ((action, time) in listOf(MotionEvent.ACTION_DOWN to t, MotionEvent.ACTION_UP to t + 50))
            MotionEvent.obtain(t, time, action, c.x, c.y, 0).let { at.first.rootView.dispatchTouchEvent(it); it.recycle() }
        Screens.idle()
    }

    @Test
    fun menuOpensTheDashboardWithTheCoursesResources() {
        seedCourseAsCfa()
        val activity = Screens.open(SignedIn.course(cfa))
        val shown = { composed(activity.findViewById(R.id.container_body)) }
        Screens.waitFor { shown().contains("Welcome to the course") }
        assertTrue(Screens.texts(activity.findViewById(R.id.fragment_navigation_drawer), true).contains("Study Resources"))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container_body) is StudyResourcesDashboardFragment)
        // The server's two categories, each with its resources.
        assertTrue(shown().toString(), shown().containsAll(listOf("Getting started", "Welcome to the course",
            "Using the study planner", "Study skills", "Test-taking strategies")))

        // A video opens in the player and plays the server's file for its length (under Robolectric far faster than in
        // real time); its controls show the close glyph, which closes the player.
        val reads = { text: String, at: Pair<View, SemanticsNode> -> text in at.second.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        tap(tappable(activity.findViewById(R.id.container_body)).first { reads("Welcome to the course", it) })
        val dialogs = { ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView } }
        val player = dialogs().single { find(it) { v -> v is PlayerView } != null }
        val exo = { (find(player) { it is PlayerView } as PlayerView).player!! }
        assertTrue(Screens.waitFor { exo().isPlaying || exo().playbackState == androidx.media3.common.Player.STATE_ENDED })
        assertTrue(exo().duration > 0)
        if (tappable(player).isEmpty()) Screens.tap(find(player) { it is PlayerView }!!)
        tap(tappable(player).single())
        assertFalse(player.isShown)
    }
}
