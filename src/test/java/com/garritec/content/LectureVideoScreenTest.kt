package com.garritec.content

import com.garritec.repositories.SubscriptionRepositoryKotlin
import com.garritec.util.CommonUtils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import android.content.ComponentName
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.media3.session.MediaController
import androidx.media3.session.MediaSessionService
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ApplicationProvider
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.service.musicservice.MusicServiceKotlin
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.fragment.SplitVideosLectureDetailFragmentKotlin
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubstart.BackendRunner

/** Job 24, the video screen: the lecture's own screen joins its player to MusicServiceKotlin's session and plays the lecture there. */
@RunWith(BackendRunner::class)
class LectureVideoScreenTest {

    @Test
    fun lectureScreenJoinsItsPlayerToTheMusicServiceSession() {
        // Activities get a context of their own display, as on a device (the menu rows size by it).
        System.setProperty("robolectric.createActivityContexts", "true")
        SignedIn.course(13)
        val app = SignedIn.app
        // As the app stands after a passed check (it never passes here): the product's news is loaded before the menu.
        app.newsAndPromotion = runBlocking {
            SubscriptionRepositoryKotlin(app.retrofitApiService)
                .getNewsAndPromotions(CommonUtils.getTopLevelProductIdForAPICall(app)!!).first().getOrThrow()
        }
        // Robolectric binds no service by itself: hand it the service's binder, as the system would.
        val service = Robolectric.buildService(MusicServiceKotlin::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MusicServiceKotlin::class.java), service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE)))

        val intent = Intent(ApplicationProvider.getApplicationContext(), SubscriptionActivity::class.java)
            .putExtra("isCategoryListScreen", true)
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java, intent).setup().get()
        // As LecturesListFragmentKotlin opens a lecture of the seeded list (401, "Heart failure basics").
        val fragment = SplitVideosLectureDetailFragmentKotlin().apply {
            arguments = bundleOf("SUPER_DIVISION_ID" to 1, "SUB_DIVISION_ID" to 11, "LECTURE_ID" to 401)
        }
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.container_body, fragment, "SplitVideosLectureDetailFragment").commitAllowingStateLoss()

        val playerView = { fragment.view?.findViewById<PlayerView>(R.id.playerView) }
        awaitUntil("the screen's player joined") { playerView()?.player != null }
        val controller = playerView()!!.player as MediaController
        assertTrue(controller.isConnected)
        val session = service.sessions.single()
        awaitUntil("the lecture in the session") { session.player.currentMediaItem != null }
        // The service plays the lecture's own video file (its titles go to the notification, not the item).
        val uri = session.player.currentMediaItem!!.localConfiguration!!.uri.toString()
        assertTrue(uri, uri.endsWith("media/lectures/hf-basics.mp4"))
    }
}
