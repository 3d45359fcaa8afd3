/*
 * Once the WebView reports its visual state callback complete, scrolls back to the last viewed
 * header.
 */
package com.garritec.ui.fragment

import android.webkit.WebView

class ArticleDetailsRenderCallback(
    private val view: WebView,
    private val fragment: ArticleDetailsFragment
) : WebView.VisualStateCallback() {
    override fun onComplete(requestId: Long) {
        view.post {
            fragment.tryScrollToLastViewedHeader()
        }
    }
}
