package com.garritec.ui.activity

import android.webkit.WebView
import com.garritec.customcontrol.webview.SecureWebViewClient
import com.garritec.extensions.visible

/**
 * Client of the reference PDF viewer: the page stays on the bundled viewer, and the web view is
 * shown once the viewer has loaded.
 */
internal class PeriodicTableWebViewClient(private val webView: WebView) : SecureWebViewClient(true) {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        webView.visible()
    }
}
