package com.garritec.content

import android.net.Uri
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.ui.fragment.HandoutsFragmentKotlin
import com.garritec.viewmodel.SubscriptionViewModelKotlin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubstart.BackendRunner

/** Job 29: a PDF document of the course's resources opens in the bundled pdf.js viewer. */
@RunWith(BackendRunner::class)
class PdfDocumentsTest {

    @Test
    fun pdfOfTheCourseOpensInTheViewer() {
        SignedIn.course(13)
        val app = SignedIn.app
        var loaded = false
        SubscriptionViewModelKotlin().apply {
            initializeRetrofitService(app.retrofitApiService)
            getQBankResources(app) { loaded = true }
        }
        awaitUntil("the course's resources") { loaded }
        val pdf = app.resourceFilesList.single { it.fileName.endsWith(".pdf") && it.resourceTypeId == 1 }
        val url = pdf.fullFilePath(app.resourceFileBasePath)
        assertEquals(app.resourceFileBasePath + "/resources/lab-values.pdf", url)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = HandoutsFragmentKotlin().apply {
            arguments = bundleOf(HandoutsFragmentKotlin.HANDOUT_URL_KEY to url, HandoutsFragmentKotlin.HAS_PARENT_FRAGMENT to true)
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val webView = fragment.requireView().findViewById<android.webkit.WebView>(R.id.webView)
        assertEquals("file:///android_asset/pdfjs/web/viewer.html?file=" + Uri.encode(url), shadowOf(webView).lastLoadedUrl)
    }
}
