package com.garritec.more

import com.garritec.SignedIn
import com.garritec.content.awaitUntil
import com.garritec.viewmodel.TBSVideoViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Job 34, TBS videos (TBSVideoViewModel as TBSVideoFragment drives it): the groups of videos, the first one to play. */
@RunWith(BackendRunner::class)
class TbsVideosTest {

    @Test
    fun videoGroupsLoadAndTheFirstVideoIsCurrent() {
        SignedIn.course(13)
        var loaded = false
        val vm = TBSVideoViewModel().apply {
            getStudyResourcesSuccessfulEvent.observeForever { loaded = true }
            initializeRetrofitService(SignedIn.app.retrofitApiService)
            getStudyResources(7)
        }
        awaitUntil("the TBS videos") { loaded }
        vm.initializeVideoList()
        vm.initializeVideoFlatList()
        assertEquals(listOf("Audit TBS", "Tax TBS", "Walkthrough: audit sampling", "Walkthrough: going concern"),
            vm.studyResourceFilesList!!.map { it.fileTitle } + vm.studyResourceFilesList!![0].resourcesList!!.map { it.fileTitle })
        assertEquals(listOf(9100, 9101, 9102, 9200), vm.videoFlatList!!.map { it.id })
        assertEquals("media/tbs/audit/sampling.mp4", vm.currentVideo!!.videoFullFilePath(vm.studyResourceFileBasePath!!))
        assertEquals(1, vm.getCurrentPlayingVideoIdxFromFlatList())
    }
}
