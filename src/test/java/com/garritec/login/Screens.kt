package com.garritec.login

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Helpers of the sign-in and course tests: wait on the main looper, read what a view shows. */
internal object Screens {
    /** Runs the main looper (and lets the server answer) until [done] or about 10 s. */
    fun waitFor(done: () -> Boolean): Boolean {
        for (i in 0 until 100) {
            if (done()) return true
            Thread.sleep(100)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        return done()
    }

    /** The texts of the visible text views under [v]. */
    fun texts(v: View?, all: Boolean = false): List<String> = when {
        v == null || (!all && v.visibility != View.VISIBLE) -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it), all) }
        else -> emptyList()
    }
}
