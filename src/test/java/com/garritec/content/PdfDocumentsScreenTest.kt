package com.garritec.content

import android.app.DownloadManager
import android.content.DialogInterface
import android.net.Uri
import android.webkit.WebView
import com.garritec.R
import com.garritec.SignedIn
import com.garritec.bean.ResourceFileKotlin
import com.garritec.login.Screens
import com.garritec.testjobs.Tests
import com.garritec.ui.fragment.HandoutsFragmentKotlin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubstart.BackendRunner

/** On screen: the drawer's Handout opens the course's handout in the bundled pdf.js viewer, whose download saves it. */
@RunWith(BackendRunner::class)
class PdfDocumentsScreenTest {

    @Test
    fun handoutOpensInTheViewerAndIsDownloaded() {
        val screen = Screens.open(Tests.course(13), "Handout")
        Screens.waitFor { screen.supportFragmentManager.findFragmentById(R.id.container_body) is HandoutsFragmentKotlin }
        val pages = screen.supportFragmentManager.findFragmentById(R.id.container_body)!!.requireView().findViewById<WebView>(R.id.webView)
        // The course's handout (resource type 3), at its address under the server's resources.
        val url = SignedIn.app.resourceFileBasePath + "/resources/fluids-handout.pdf"
        assertEquals("file:///android_asset/pdfjs/web/viewer.html?file=" + Uri.encode(url), shadowOf(pages).lastLoadedUrl)
        assertEquals("Handout", screen.supportActionBar?.title)

        // The viewer's download button hands the file to the page's download listener: asked, then queued.
        shadowOf(pages).downloadListener.onDownloadStart(url, "pdf.js", "attachment; filename=fluids-handout.pdf", "application/pdf", 0)
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE))
        val downloads = shadowOf(SignedIn.app.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        assertEquals(Uri.parse(url), shadowOf((0L..1L).firstNotNullOf { downloads.getRequest(it) }).uri)
    }

    @Test
    fun handoutAddressHasOneSlashBetweenItsParts() {
        val handout = ResourceFileKotlin(false, "fluids-handout.pdf", "Handout", "resources/", 5, false, 3, 4, null)
        // A base path given with or without its trailing slash, or not given, makes no doubled slash or "null".
        assertEquals("https://host/files/resources/fluids-handout.pdf", handout.fullFilePath("https://host/files/"))
        assertEquals("https://host/files/resources/fluids-handout.pdf", handout.fullFilePath("https://host/files"))
        assertEquals("/resources/fluids-handout.pdf", handout.fullFilePath(null))
        assertEquals("/resources/fluids-handout.pdf", handout.fullUrl)
    }
}
