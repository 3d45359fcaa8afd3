/*
 * Shows the video link passed in the launching intent inside a sized, centered popup whose WebView
 * hosts an iframe pointing at that link. onCreate reads the extra, then setUpViews inflates the
 * binding, sizes the popup and loads the HTML; without the extra the activity shows a toast and
 * finishes. The nested chrome client and the activity share isFullScreenMode: the client sets it
 * when the page enters or leaves full screen, and setLayoutSize and onConfigurationChanged read it
 * to decide how to lay out. While full screen, the client attaches the page's view to the decor
 * view, hides the system bars and locks landscape.
 */
package com.garritec.ui.activity

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.garritec.databinding.ActivityVideoPopupBinding
import com.garritec.extensions.getDisplayMetrics
import com.garritec.extensions.isTablet
import com.garritec.extensions.shortToast
import com.garritec.util.CommonUtils

class VideoPopupWindowActivity : PopupWindowActivity() {

    /**
     * Assigned only in setUpViews, so it is set only when the intent carried a link.
     */
    private lateinit var binding: ActivityVideoPopupBinding
    /**
     * Set from isTablet in onCreate; only on tablets is the popup given a touch listener and
     * recentered after configuration changes.
     */
    private var isMobile = false
    /**
     * True while the chrome client shows the page's full-screen view; it is written by that
     * client, not by this class.
     */
    private var isFullScreenMode = false
    private var mediaLink: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isMobile = !isTablet()

        // A null intent or a missing "VIDEO_URL" extra both fall through to the run branch.
        intent?.getStringExtra("VIDEO_URL")?.let {
            mediaLink = it
            setUpViews()
        } ?: run {
            shortToast("Invalid video link")
            finish()
        }
    }

    /**
     * The content view must be set before setLayoutSize changes popupLayout's params, and the
     * binding must exist before the WebView is set up.
     */
    private fun setUpViews() {
        binding = ActivityVideoPopupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setLayoutSize()
        loadHtmlWithVideoPlayer()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Passing true makes tablets recenter the popup instead of attaching the touch listener a
        // second time.
        if (!isFullScreenMode) {
            setLayoutSize(true)
        }
    }

    private fun setLayoutSize(isConfigChanged: Boolean = false) {
        val popupLayout = binding.popupLayout

        // Handle Full-Screen Mode
        if (isFullScreenMode) {
            popupLayout.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Clears the touch listener that tablets get on the first layout, so the full-screen
            // popup no longer reacts to touches.
            if (!isMobile) {
                popupLayout.setOnTouchListener(null)
            }
            return
        }

        // Scale the popup width and height to the screen
        val metrics = CommonUtils.getScaledSizePair(this, 0.9 to 0.75, 0.8 to 0.7)

        val width = metrics.first
        val height = metrics.second

        // Apply layout parameters
        val params: FrameLayout.LayoutParams =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.width = width
        params.height = height
        params.gravity = Gravity.CENTER
        popupLayout.layoutParams = params

        // Set window layout and gravity
        window?.apply {
            // The window fills the screen while popupLayout is sized and centered inside it by its
            // own gravity.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.CENTER_VERTICAL)
        }

        // Handle tablet-specific behavior
        if (!isMobile) {
            if (isConfigChanged) {
                // Recenter dialog when configuration changes
                binding.popupLayout.post { centerDialog() }
            } else {
                // Attach the popup touch listener
                popupLayout.setOnTouchListener(otl)
            }
        }
    }

    /**
     * With a 1080x1920 screen and an 864x1344 layout, x becomes (1080-864)/2 = 108 and y becomes
     * (1920-1344)/2 = 288, using integer division. When getDisplayMetrics returns null, the
     * position is left as it was.
     */
    private fun centerDialog() {
        val metrics = getDisplayMetrics() ?: return
        val popupLayout = binding.popupLayout

        val screenWidth = metrics.widthPixels
        val screenHeight = metrics.heightPixels
        val layoutWidth = popupLayout.width
        val layoutHeight = popupLayout.height

        popupLayout.x = ((screenWidth - layoutWidth) / 2).toFloat()
        popupLayout.y = ((screenHeight - layoutHeight) / 2).toFloat()
    }

    /**
     * The view argument is ignored; it only fills the shape of a click handler.
     */
    fun handleClose(view: View?) {
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key closes the popup through the same path as the close handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleClose(null)
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun loadHtmlWithVideoPlayer() {
        // Enable JavaScript and full-screen support in WebView
        binding.webView.webChromeClient = FullscreenVideoChromeClient(this, isFullScreenMode)
        binding.webView.settings.javaScriptEnabled = true

        // Escape the link so it stays inside the src attribute
        val safeLink = mediaLink
            ?.replace("&", "&amp;")
            ?.replace("\"", "&quot;")
            ?.replace("<", "&lt;")
            ?.replace(">", "&gt;")

        // HTML content with a div that takes up the entire screen and an iframe for the video
        val htmlData = "<!DOCTYPE html>\n<html>\n<body>\n" +
                "  <div style=\"background:black; width:100%; height:100%; position:absolute; top:0; left:0;\">" +
                "       <iframe id=\"videoPlayer\" src=\"$safeLink\" scrolling=\"no\" frameborder=\"0\"" +
                "             height=\"100%\" width=\"100%\" allow=\"autoplay; fullscreen; picture-in-picture\"" +
                "           mozallowfullscreen webkitallowfullscreen allowfullscreen>" +
                "       </iframe>" +
                "   </div>\n\n</body>\n</html>"

        // Load the HTML content with the video placed inside a full-screen div
        binding.webView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null)
    }

    // WebChromeClient to handle full-screen video mode
    class FullscreenVideoChromeClient(val activity: Activity, private var isFullScreenMode: Boolean) :
        WebChromeClient() {

        /**
         * The view and the callback are kept from onShowCustomView so onHideCustomView can remove
         * the view and notify the callback.
         */
        private var customViewCallback: CustomViewCallback? = null
        private var fullScreenVideoView: View? = null

        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            // A full-screen view is already shown, so hide it instead
            if (this.fullScreenVideoView != null) {
                onHideCustomView()
                return
            }

            isFullScreenMode = true
            (activity as? VideoPopupWindowActivity)?.isFullScreenMode = true
            fullScreenVideoView = view
            customViewCallback = callback

            // Add the custom video view to the activity's decor view
            (activity.window.decorView as? FrameLayout)?.addView(
                fullScreenVideoView, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
            )


            val windowInsetsController = WindowCompat.getInsetsController(activity.window, activity.window.decorView)

            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())

            // Hidden bars can be shown briefly with a swipe without leaving full screen.
            windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        override fun onHideCustomView() {
            // Remove the custom video view from the activity's decor view
            (activity.window.decorView as? FrameLayout)?.removeView(fullScreenVideoView)
            fullScreenVideoView = null
            isFullScreenMode = false
            (activity as? VideoPopupWindowActivity)?.isFullScreenMode = false

            // Restore system UI visibility
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            // Returns the orientation to the user's preference after the forced landscape.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER

            // Notify the callback that the custom view has been hidden
            customViewCallback?.onCustomViewHidden()
            customViewCallback = null
        }
    }
}
