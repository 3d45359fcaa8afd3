package com.garritec.content

import org.junit.Assert.fail
import org.robolectric.shadows.ShadowLooper

/**
 * Runs the main looper (where the view models' coroutines resume) until [done] holds: the
 * repositories call the backend replacement on background threads and post their results back.
 */
fun awaitUntil(what: String, timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        ShadowLooper.idleMainLooper()
        if (done()) return
        if (System.currentTimeMillis() > end) fail("Timed out waiting for $what")
        Thread.sleep(10)
    }
}

/** The shown text view under [root] that reads [text]: what a user touches to tap a row or button by its word. */
internal fun word(root: android.view.View, text: String): android.view.View =
    ArrayList<android.view.View>().also { root.findViewsWithText(it, text, android.view.View.FIND_VIEWS_WITH_TEXT) }
        .firstOrNull { it is android.widget.TextView && it.isShown && it.text.toString() == text }
        ?: error("nothing shown reads $text under $root")
