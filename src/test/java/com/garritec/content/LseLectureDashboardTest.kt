package com.garritec.content

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.ui.fragment.LSELectureDashBoardFragmentKotlin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import stubstart.BackendRunner

/** Job 25, the lecture dashboard (LSELectureDashBoardFragmentKotlin): one row per subject of the course's lectures. */
@RunWith(BackendRunner::class)
class LseLectureDashboardTest {

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun dashboardShowsARowPerSubject() {
        SignedIn.course(13)
        SignedIn.online()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = LSELectureDashBoardFragmentKotlin()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val rows = fragment.requireView().findViewById<RecyclerView>(R.id.lectureDashboardRecyclerview)
        awaitUntil("the subjects") { rows.adapter != null }
        assertEquals(2, rows.adapter!!.itemCount)
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        ShadowLooper.idleMainLooper()
        val shown = texts(rows)
        assertTrue(shown.toString(), shown.any { it.contains("Adult Health") } && shown.any { it.contains("Child Health") })
    }
}
