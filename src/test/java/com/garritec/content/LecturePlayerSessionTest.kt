/*
 * Tests the lecture player's media session. Each test loads the lecture list view model for the
 * seeded course and binds MusicServiceKotlin by hand. It then connects a media3 MediaController
 * through a SessionToken and sends the list's previous/next state as the
 * UPDATE_VIDEO_NAVIGATION_STATE custom command. The first test reads the session's custom layout
 * and plays a served video in the session's player. The second checks that the two enabled buttons
 * keep different icons.
 */
package com.garritec.content

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionToken
import com.garritec.SignedIn
import com.garritec.login.Screens
import com.garritec.roomdb.UworldRoomDatabase
import com.garritec.service.musicservice.CustomExoPlayer
import com.garritec.service.musicservice.MusicServiceKotlin
import com.garritec.util.QbankConstantsKotlin
import com.garritec.viewmodel.LecturesListViewModelKotlin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubstart.BackendRunner

/**
 * The player: a media3 controller joins MusicServiceKotlin's session through its SessionToken, as
 * BaseVideoPlayerFragmentKotlin does, and the lecture list's previous/next state reaches the session's buttons.
 */
@RunWith(BackendRunner::class)
class LecturePlayerSessionTest {

    @Test
    fun playerJoinsTheMusicServiceSessionAndGetsTheLecturesNavigation() {
        val sub = SignedIn.course(13)
        val app = SignedIn.app
        val list = LecturesListViewModelKotlin().apply {
            qbankId = sub.qBankId
            initializeApiService(app.retrofitApiService, UworldRoomDatabase.getDatabase(app).downloadDaoKotlin())
            initialize(1, sub.name.orEmpty(), sub.subscriptionId)
            awaitUntil("the lecture list") { !fetchData.get() }
            // Indices 0 and 0 place the list at the first lecture of the first division, so
            // hasPrevLecture() is false, which the previous button's extras are checked against
            // below.
            currentPlayingSuperDivIndex = 0
            currentPlayingLectureIndex = 0
        }

        // Robolectric binds no service by itself: hand it the service's binder, as the system would.
        val component = ComponentName(app, MusicServiceKotlin::class.java)
        val service = Robolectric.buildService(MusicServiceKotlin::class.java).create().get()
        // The binder comes from onBind with MediaSessionService.SERVICE_INTERFACE. Without
        // registering it for this component, the SessionToken below would have nothing to connect
        // to.
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE)))
        val future = MediaController.Builder(app, SessionToken(app, component)).buildAsync()
        // buildAsync completes only as the looper runs the connection, so calling future.get()
        // before this wait would block.
        awaitUntil("the session") { future.isDone }
        val controller = future.get()
        val navigation = SessionCommand("UPDATE_VIDEO_NAVIGATION_STATE", Bundle.EMPTY)
        assertTrue(controller.isConnected)
        assertTrue(controller.availableSessionCommands.contains(navigation))
        // The standard seek-to-next command is not offered, which leaves next and previous to the
        // custom layout buttons checked below.
        assertFalse(controller.isCommandAvailable(Player.COMMAND_SEEK_TO_NEXT))

        controller.sendCustomCommand(navigation, bundleOf("HAS_PREVIOUS_VIDEO" to list.hasPrevLecture(), "HAS_NEXT_VIDEO" to list.hasNextLecture()))
        awaitUntil("the next button enabled") {
            // The custom command is handled asynchronously, so the layout may still be empty or
            // stale. getOrNull(1) avoids an index error until the next button, at index 1, carries
            // the new extras.
            controller.customLayout.getOrNull(1)?.sessionCommand?.customExtras?.getBoolean("HAS_NEXT_VIDEO") == true
        }
        assertEquals(listOf("PLAY_PREVIOUS_LECTURE_VIDEO", "PLAY_NEXT_LECTURE_VIDEO"), controller.customLayout.map { it.sessionCommand!!.customAction })
        assertFalse(controller.customLayout[0].sessionCommand!!.customExtras.getBoolean("HAS_PREVIOUS_VIDEO"))

        // A seeded lecture's video, as the server serves it, plays in the session's player (the one the app takes from the
        // session's GET_PLAYER command) for the lecture's length. The session takes an item with the player's metadata.
        val player = controller.availableSessionCommands.commands.first { it.customAction == "GET_PLAYER" }.customExtras
            .let { BundleCompat.getParcelable(it, "EXO_PLAYER", CustomExoPlayer::class.java)!!.player!! }
        var played = false
        // The flag is sticky: once playback starts it stays true even if playback pauses or ends,
        // so the wait below cannot miss a short playing spell.
        player.addListener(object : Player.Listener { override fun onIsPlayingChanged(isPlaying: Boolean) { played = played || isPlaying } })
        // The test never calls play(), so playback has to start from the item itself, and the
        // SHOULD_AUTO_PLAY extra is set for that.
        val metadata = MediaMetadata.Builder().setIsPlayable(true).setExtras(bundleOf("SHOULD_AUTO_PLAY" to true)).build()
        controller.addMediaItem(MediaItem.Builder().setUri(QbankConstantsKotlin.BASE_URL + "media/lectures/insulin.mp4").setMediaMetadata(metadata).build())
        // The player's work is timed by the looper's clock, which Screens.waitFor moves on.
        assertTrue(Screens.waitFor { played })
        // Player.duration is in milliseconds, so 540_000 means the served file runs 540 seconds.
        assertEquals(540_000L, player.duration)
        controller.release()
    }

    /** Moving on to the next lecture enables both buttons: the previous one keeps an icon of its own, not the next one's. */
    @Test
    fun previousButtonKeepsItsOwnIconWhenMovingToAnotherLecture() {
        val sub = SignedIn.course(13)
        val app = SignedIn.app
        val list = LecturesListViewModelKotlin().apply {
            qbankId = sub.qBankId
            initializeApiService(app.retrofitApiService, UworldRoomDatabase.getDatabase(app).downloadDaoKotlin())
            initialize(1, sub.name.orEmpty(), sub.subscriptionId)
            awaitUntil("the lecture list") { !fetchData.get() }
            currentPlayingSuperDivIndex = 0
            currentPlayingLectureIndex = 0
            // Moving one lecture on from the first leaves a lecture on each side, which is
            // asserted right after connecting.
            getNextLecture()
        }
        val component = ComponentName(app, MusicServiceKotlin::class.java)
        val service = Robolectric.buildService(MusicServiceKotlin::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE)))
        val future = MediaController.Builder(app, SessionToken(app, component)).buildAsync()
        awaitUntil("the session") { future.isDone }
        val controller = future.get()
        assertTrue(list.hasPrevLecture() && list.hasNextLecture())
        controller.sendCustomCommand(SessionCommand("UPDATE_VIDEO_NAVIGATION_STATE", Bundle.EMPTY), bundleOf("HAS_PREVIOUS_VIDEO" to list.hasPrevLecture(), "HAS_NEXT_VIDEO" to list.hasNextLecture()))
        awaitUntil("the previous button enabled") {
            controller.customLayout.getOrNull(0)?.sessionCommand?.customExtras?.getBoolean("HAS_PREVIOUS_VIDEO") == true
        }
        // Both buttons are enabled here, so equal icon ids would mean the previous button took the
        // next one's icon.
        assertNotEquals(controller.customLayout[1].iconResId, controller.customLayout[0].iconResId)
        controller.release()
    }
}
