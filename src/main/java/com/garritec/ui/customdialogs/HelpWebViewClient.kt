/*
 * After each page load, calls the page's setColorMode function with the description CommonUtils
 * returns for the given color mode. It then makes the custom web view visible even if that call
 * throws.
 */
package com.garritec.ui.customdialogs

import android.webkit.WebView
import android.webkit.WebViewClient

import com.garritec.customcontrol.webview.CustomWebView16Above
import com.garritec.extensions.visible
import com.garritec.util.CommonUtils

internal class HelpWebViewClient(
    private val colorMode: Int, private val customWebView: CustomWebView16Above
) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        try {
            view.evaluateJavascript(
                "setColorMode('" + CommonUtils.setColorModeDesc(colorMode) + "')", null
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        customWebView.visible()
    }
}
