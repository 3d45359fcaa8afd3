/*
 * Shows a themed popup activity that loads a bundled HTML page into a zoomable WebView. onCreate
 * reads the colour mode, applies the theme, inflates the binding and sizes the window, but only
 * when qBankApplicationContext() is non-null. Each onResume rebuilds the page from
 * "resources.html" unless the closed flag is set. Back and closeResources both set the flag,
 * return RESULT_OK with that flag as an extra, and finish.
 */
package com.garritec.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.garritec.R
import com.garritec.databinding.GridResourcesBinding
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.setCustomTheme
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import java.io.InputStream

class GridResourcesActivityKotlin : PopupWindowActivity() {

    private lateinit var binding: GridResourcesBinding
    /**
     * Theme id from the "colorMode" extra, defaulting to WHITE's id; also written to saved state
     * as "COLOR_MODE".
     */
    private var colorMode: Int = 0
    /**
     * Set by onUserLeaveHint and closeResources, cleared by onPause, and checked in onResume to
     * skip reloading the page.
     */
    private var isGridResourcesActivityClosed: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android requires window features to be requested before any content view is set, so this
        // comes before super.onCreate and the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        if (qBankApplicationContext() != null) {
            colorMode = intent.getIntExtra("colorMode", QbankEnumsKotlin.ColorMode.WHITE.colorModeId)
            // The theme is applied before DataBindingUtil inflates the layout.
            setCustomTheme(colorMode)

            binding = DataBindingUtil.setContentView(this, R.layout.grid_resources)

            setLayoutSize()
        }
    }

    private fun setLayoutSize() {
        if (isTablet()) {
            // On tablets only, the header takes the width and height returned for the 0.9
            // fractions and is centred.
            val displaySize = CommonUtils.getScaledSizePair(this, Pair(.9, .9), Pair(.9, .9))

            val width = displaySize.first
            val height = displaySize.second

            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.width = width
            params.height = height
            params.gravity = Gravity.CENTER

            val gridPopupHeader = binding.gridPopupHeader
            gridPopupHeader.layoutParams = params
            gridPopupHeader.gravity = Gravity.CENTER_VERTICAL
            gridPopupHeader.setOnTouchListener(otl)

            gridPopupHeader.invalidate() // Refresh the views
        }
        // Every device gets a window that fills the screen, whether or not the tablet branch ran.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun initGridResources() {
        val settings = binding.gridResourcesWebView.settings
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.javaScriptEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        // Returning true consumes every long press, so the WebView's default long-press handling
        // never runs.
        binding.gridResourcesWebView.setOnLongClickListener { true }

        // The viewport allows pinch zoom up to 3.5x, and the CSS keeps images no wider than the
        // page.
        val viewport =
                ("<html>"
                + "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">"
                + "<style type= \"text/css\">body {color:#000000;text-align:top}img {max-width:100%;width:auto}</style>"
                + "</head>"
                + "<body>")

        val contents = StringBuilder()
        contents.append(viewport)

        try {
            // The whole asset is read as text and placed inside the body. If it cannot be opened,
            // the method returns before loading, so the WebView keeps whatever it showed before.
            assets?.open("resources.html")?.use { inputStream: InputStream ->
                contents.append(inputStream.bufferedReader().readText())
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            return
        }

        try {
            contents.append("</body></html>")
            val content = contents.toString()
            // Using the asset folder as the base URL lets relative links and images in
            // resources.html resolve to bundled assets.
            binding.gridResourcesWebView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "utf-8", "about:blank")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putBoolean("IS_LABS_ACTIVITY_CLOSED", isGridResourcesActivityClosed)
        savedInstanceState.putInt("COLOR_MODE", colorMode)
    }

    override fun onPause() {
        isGridResourcesActivityClosed = false
        super.onPause()
    }

    override fun onResume() {
        if (isActivityExited) {
            finish()
        }
        if (!isGridResourcesActivityClosed) {
            initGridResources()
        }
        super.onResume()
    }

    override fun onUserLeaveHint() {
        isGridResourcesActivityClosed = true
        super.onUserLeaveHint()
    }

    /**
     * Back is handled like the close button, and returning true stops the default back handling.
     */
    public override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeResources(currentFocus)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun closeResources(view: View?) {
        isGridResourcesActivityClosed = true
        // The caller receives RESULT_OK with "isPopupWindowActivityClosed" set to true.
        setResult(Activity.RESULT_OK, Intent().putExtra("isPopupWindowActivityClosed", isGridResourcesActivityClosed))
        finish()
    }
}
