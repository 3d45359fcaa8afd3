package com.garritec.content

import com.garritec.SignedIn
import com.garritec.viewmodel.EBookViewModelKotlin
import com.garritec.viewmodel.SubscriptionViewModelKotlin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubstart.BackendRunner

/** Job 28: the eTextbook — the course's volumes from its resources, one opened page by page. */
@RunWith(BackendRunner::class)
class ETextbookTest {

    @Test
    fun eTextbookVolumeOpensWithItsPages() {
        val sub = SignedIn.course(13)
        val app = SignedIn.app
        var loaded = false
        SubscriptionViewModelKotlin().apply {
            initializeRetrofitService(app.retrofitApiService)
            getQBankResources(app) { loaded = true }
        }
        awaitUntil("the course's resources") { loaded }
        val volumes = app.resourceFilesList.filter { it.resourceTypeId == 1 }
        assertEquals(listOf("Lab values", "Nursing eTextbook"), volumes.map { it.fileTitle })

        val book = volumes.single { !it.fileName.endsWith(".pdf") }
        val vm = EBookViewModelKotlin().apply {
            initializeApiService(app.retrofitApiService)
            fetchEBook(book.fullFilePath(app.resourceFileBasePath), sub.qBankId, app)
        }
        awaitUntil("the eTextbook") { vm.eBookPagesList.isNotEmpty() }
        assertEquals(2, vm.totalPageNumber.get())
        assertTrue(vm.ebookResponse.contains("Weigh the client daily"))
    }
}
