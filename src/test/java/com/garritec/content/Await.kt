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

/**
 * Holds the lectures the media service starts from now on paused as it starts them (call it before the lecture is
 * opened): under Robolectric a seeded video, once loaded, plays hundreds of seconds in one step of the looper's clock
 * (its audio counts as played once written), often to its end before the test can look, and an ended lecture moves the
 * screen on to the next one. So a screen opened after this stays on its lecture, at its start, however busy the machine.
 * The service's player is the one its session hands to the app's controllers (GET_PLAYER), here to a controller kept
 * connected for the test. Returns the count of the plays it held: each play asked for, as by a touch on the control.
 */
internal fun lecturesHeldPaused(): java.util.concurrent.atomic.AtomicInteger {
    val held = java.util.concurrent.atomic.AtomicInteger()
    val app = com.garritec.SignedIn.app
    val service = android.content.ComponentName(app, com.garritec.service.musicservice.MusicServiceKotlin::class.java)
    val connected = androidx.media3.session.MediaController.Builder(app, androidx.media3.session.SessionToken(app, service)).buildAsync()
    awaitUntil("the media service's session") { connected.isDone }
    val player = connected.get().availableSessionCommands.commands.first { it.customAction == "GET_PLAYER" }.customExtras
        .let { androidx.core.os.BundleCompat.getParcelable(it, "EXO_PLAYER", com.garritec.service.musicservice.CustomExoPlayer::class.java)!!.player!! }
    player.addListener(object : androidx.media3.common.Player.Listener {
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            if (playWhenReady) player.pause().also { held.incrementAndGet() }
        }
    })
    return held
}

/**
 * Touches the play/pause control of the lecture player under [root] as a user does: the player stands wholly on screen
 * with area; once the lecture is ready its control shows (while it loads it is hidden), else a touch on the video shows
 * it. Fails unless the touch is seen as the play it asks for, among those [held] counts (see [lecturesHeldPaused]).
 */
internal fun touchPlayPause(root: android.view.View, held: java.util.concurrent.atomic.AtomicInteger) {
    val video = root.findViewById<androidx.media3.ui.PlayerView>(com.garritec.R.id.playerView)
    val seen = android.graphics.Rect()
    org.junit.Assert.assertTrue("${video.width}x${video.height} shows $seen", com.garritec.login.Screens.waitFor {
        video.player?.playbackState == androidx.media3.common.Player.STATE_READY && video.height > 0 &&
            video.getGlobalVisibleRect(seen) && seen.width() == video.width && seen.height() == video.height
    })
    val playPause = root.findViewById<android.view.View>(com.garritec.R.id.exo_play_pause)
    if (!playPause.isShown) com.garritec.login.Screens.tap(video)
    val plays = held.get()
    com.garritec.login.Screens.tap(playPause)
    org.junit.Assert.assertTrue(com.garritec.login.Screens.waitFor { held.get() > plays })
}
