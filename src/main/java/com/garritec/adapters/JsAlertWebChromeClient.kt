/*
 * Replaces the WebView's own JavaScript alert with an app dialog that shows the alert message, and
 * confirms the alert at once so the page script goes on running.
 */
package com.garritec.adapters

import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.garritec.extensions.showAlertDialog

class JsAlertWebChromeClient : WebChromeClient() {
    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        if (view != null) {
            view.context?.showAlertDialog(
                "",
                message = message ?: "",
                negativeLabel = "OK",
                onPositiveClick = { materialDialog -> materialDialog.dismiss() }
            )
        }
        result?.confirm()
        // Returning true stops the WebView from showing its default alert.
        return true
    }
}
