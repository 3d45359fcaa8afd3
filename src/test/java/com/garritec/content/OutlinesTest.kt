package com.garritec.content

import com.garritec.SignedIn
import com.garritec.bean.OutlineFileDetails
import com.garritec.bean.ResourceFileKotlin
import com.garritec.repositories.QBankResourcesRepository
import com.garritec.viewmodel.OutlineResourcesViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Job 30: outlines — the lectures' outline documents by unit, then the course's final review outlines. */
@RunWith(BackendRunner::class)
class OutlinesTest {

    @Test
    fun outlinesListTheLectureOutlinesAndTheFinalReview() {
        SignedIn.course(13)
        val resources = runBlocking { QBankResourcesRepository(SignedIn.app.retrofitApiService).getQBankResources(SignedIn.app.subscription.qBankId).first() }.getOrThrow()
        val vm = OutlineResourcesViewModel().apply {
            initializeService(SignedIn.app.retrofitApiService)
            getSyllabusMediaFiles(resources.resourcesList)
        }
        awaitUntil("the outlines") { vm.outlineResources.value.isNotEmpty() }
        val sections = vm.outlineResources.value
        assertEquals(listOf("Section: Adult Health", "Section: Final Review Outline & Terminology List"), sections.map { it.sectionTitle })
        // The outline's file, at its address on the server.
        assertEquals(listOf("/media/outlines/hf-outline.html"),
            sections[0].outlineResources.map { java.net.URI((it as OutlineFileDetails).path).path })
        assertEquals(listOf("Final review outline"), sections[1].outlineResources.map { (it as ResourceFileKotlin).fileTitle })
    }
}
