package com.garritec.more

import androidx.lifecycle.ViewModelProvider
import com.garritec.SignedIn
import com.garritec.login.Screens
import com.garritec.ui.fragment.TBSVideoFragment
import com.garritec.viewmodel.TBSVideoViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** A CPA course with TBS videos has the row; its screen lists the video groups, the first video current. */
@RunWith(BackendRunner::class)
class TbsVideosJobTest {

    @Test
    fun cpaCourseRowOpensTheVideoGroups() {
        val course = com.garritec.testjobs.Tests.course(77)
        // The host binds the player's service, as the system would (Robolectric binds none by itself).
        val service = org.robolectric.Robolectric.buildService(com.garritec.service.musicservice.MusicServiceKotlin::class.java).create().get()
        org.robolectric.Shadows.shadowOf(SignedIn.app).setComponentNameAndServiceForBindService(
            android.content.ComponentName(SignedIn.app, com.garritec.service.musicservice.MusicServiceKotlin::class.java),
            service.onBind(android.content.Intent(androidx.media3.session.MediaSessionService.SERVICE_INTERFACE)))
        val held = com.garritec.content.lecturesHeldPaused()
        val activity = Screens.open(course, "TBS Videos")
        val screen = activity.shown<TBSVideoFragment>()
        val vm = ViewModelProvider(activity)[TBSVideoViewModel::class.java]
        assertTrue(Screens.waitFor { vm.videoFlatList != null })
        // The screen plays the first video, as the server serves it, for its 300 s (held paused, see there).
        val player = { screen.requireView().findViewById<androidx.media3.ui.PlayerView>(com.garritec.R.id.playerView).player as? androidx.media3.session.MediaController }
        assertTrue(Screens.waitFor { held.get() > 0 && player()?.duration == 300_000L })
        assertEquals(listOf(9100, 9101, 9102, 9200), vm.videoFlatList!!.map { it.id })
        // The current video's full address, on this server, which serves it.
        val video = vm.currentVideo!!.videoFullFilePath(vm.studyResourceFileBasePath!!)
        assertEquals(com.garritec.util.QbankConstantsKotlin.BASE_URL + "media/tbs/audit/sampling.mp4", video)
        val shown = Screens.rows(screen.requireView()).flatten()
        assertTrue(shown.toString(), shown.containsAll(listOf("Audit TBS", "Tax TBS")))
        // A group opens from its name to list its videos.
        val list = screen.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(com.garritec.R.id.videoList)
        Screens.tap(com.garritec.content.word(Screens.row(list, "Tax TBS"), "Tax TBS"))
        assertTrue(Screens.waitFor { "Walkthrough: basis of property" in Screens.rows(screen.requireView()).flatten() })
        // The tapped row itself now reads the group as open.
        val tax = androidx.databinding.DataBindingUtil.getBinding<com.garritec.databinding.AdapterTbsVideoDetailParentItemBinding>(Screens.row(list, "Tax TBS"))!!
        assertEquals(true, tax.isExpanded)
        // The player stays above the unfolded list: its play/pause control (shown by a touch on the video) plays it again.
        com.garritec.content.touchPlayPause(screen.requireView(), held)
    }
}
