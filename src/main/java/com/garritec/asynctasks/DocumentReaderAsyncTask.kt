/*
 * Downloads a text document from a URL and hands its contents to a callback, using
 * executeAsyncTask's pre, background and post hooks. The pre hook checks the network and may show
 * a progress dialog. The background hook reads the document, and the post hook dismisses the
 * dialog and delivers the text. That text is empty when the URL is empty or the read fails.
 */
package com.garritec.asynctasks

import android.app.ProgressDialog
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.garritec.extensions.executeAsyncTask
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.showProgressDialog
import com.garritec.util.QbankConstantsKotlin
import java.net.URL
import kotlin.text.Charsets
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive

class DocumentReaderAsyncTask(
    private val activity: ComponentActivity,
    private val url: String,
    private val useMediaUrl: Boolean = true,
    private val showProgress: Boolean = true
) {
    /**
     * Stays null unless showProgress is true; the post hook dismisses it only if it is still
     * showing.
     */
    private var progressDialog: ProgressDialog? = null

    fun execute(onComplete: (StringBuilder) -> Unit) {
        activity.lifecycleScope.executeAsyncTask(
            onPreExecute = {
                if (!activity.isNetworkAvailable()) {
                    activity.showAlertDialogWithErrorCode(
                        errorCode = QbankConstantsKotlin.NO_NETWORK_ERROR_CODE,
                        message = "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network."
                    )
                    // cancel() followed by ensureActive() throws CancellationException, so with no
                    // network neither the dialog nor the read happens.
                    cancel()
                }
                ensureActive()
                if (showProgress) {
                    progressDialog = activity.showProgressDialog("Fetching data...")
                }
            },
            doInBackground = {
                readDocument(url, useMediaUrl)
            },
            onPostExecute = { result ->
                progressDialog?.let { if (it.isShowing) it.dismiss() }
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // The result is dropped if the activity is finishing or destroyed.
                    onComplete(result)
                }
            }
        )
    }

    private fun readDocument(url: String, useMediaUrl: Boolean): StringBuilder {
        val text = StringBuilder()
        // An empty URL returns an empty builder without opening a connection.
        if (url.isEmpty()) return text

        try {
        val documentUrl = URL(url)
        val conn = documentUrl.openConnection()
        conn.setRequestProperty("Accept-Charset", "UTF-8")

        // Lines are appended with no separators, so line breaks are lost.
        conn.getInputStream().bufferedReader(charset = Charsets.UTF_8).use { br ->
            br.lineSequence().forEach { text.append(it) }
        }
        } catch (e: Exception) {
            // Any failure also yields an empty builder, so callers see the same result as for an
            // empty document.
            return StringBuilder()
        }

        if (!useMediaUrl) {
            // Turn references to the document's own resource folder into paths relative to the document's location
            val findThis = url.substringAfterLast("/").substringBeforeLast(".") + "/"
            val replaceWithThis = url.substringBeforeLast("/") + "/" + findThis
            return StringBuilder(text.toString().replace(findThis, replaceWithThis))
        }
        return text
    }
}
