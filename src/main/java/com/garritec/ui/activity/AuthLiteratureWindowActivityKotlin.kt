/*
 * Shows a web page inside a popup-style activity. On tablets the page sits in a centered box;
 * otherwise it fills the window. onCreate applies the saved color theme, inflates the binding and
 * calls initialize. initialize sets the size and loads the page in a WebView whose client sends
 * links to an external app and hides the page header after each load. The back key, and a resume
 * once isActivityExited is set, both go through close, which sets the result before finishing.
 */
package com.garritec.ui.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout


import com.garritec.R
import com.garritec.databinding.CpaAuthLiteratureBinding
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.setCustomTheme
import com.garritec.extensions.setUWorldInterfaceColorTheme
import com.garritec.extensions.shortToast
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.QbankEnumsKotlin

/**
 * This class handles authliterature scenarios.
 */
class AuthLiteratureWindowActivityKotlin : PopupWindowActivity() {

    /**
     * Set only in onCreate once the application-context check passes; initialize and setLayoutSize
     * read it, so they depend on that having happened.
     */
    private lateinit var binding: CpaAuthLiteratureBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features have to be requested before any content is set, so this comes ahead of
        // super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        // With no application context the activity stops here, with no theme, layout or page.
        if (qBankApplicationContext() == null) return
        // The theme is applied before inflating so the inflated views take its colors.
        setColorTheme()
        binding = CpaAuthLiteratureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialize()
    }

    private fun initialize() {
        setLayoutSize()
        val authLitWebView: WebView = binding.authLitWebview
        authLitWebView.settings.javaScriptEnabled = true
        authLitWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, req: WebResourceRequest?): Boolean {
                // web links are opened in an external browser
                req?.url?.run {
                    if (toString().contains("http")) {
                        val browserIntent = Intent(Intent.ACTION_VIEW, this)
                        try {
                            startActivity(browserIntent)
                        } catch (e: ActivityNotFoundException) {
                            // Thrown when no installed app handles the intent; the user sees a
                            // short toast instead of a crash.
                            shortToast(getString(R.string.unable_to_load))
                        }
                    }
                }
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Runs after every finished load and hides the first element with class
                // auth-literature-header.
                CommonViewUtils.callJavaScript(authLitWebView, "document.getElementsByClassName('auth-literature-header')[0].style.display= 'none'  ", null)
            }
        }
        authLitWebView.loadUrl("https://www.qbank.example/assets/testinterface/cpaauthlit/cpaauthlit.html")
    }


    @Suppress("DEPRECATION")
    private fun setLayoutSize() {
        if (isTablet()) {
            // Only tablets get a fixed box: the returned pair's first value becomes the root width
            // and its second the height, centered in the window.
            val scaledSize = CommonUtils.getScaledSizePair(
                    this@AuthLiteratureWindowActivityKotlin,
                    Pair(0.90, 0.75),
                    Pair(0.80, 0.70)
            )
            val layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                width = scaledSize.first
                height = scaledSize.second
                gravity = Gravity.CENTER
            }
            with(binding.root) {
                this.layoutParams = layoutParams
                setOnTouchListener(otl)
            }
        }
        // Runs on phones and tablets alike: the window always fills the screen, so on a tablet the
        // smaller root sits centered inside it.
        with(window) {
            setLayout(MATCH_PARENT, MATCH_PARENT)
            setGravity(Gravity.CENTER_VERTICAL)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    private fun setColorTheme() {
        val prefs = getSharedPreferences("COLOR_CODE_VALUES", MODE_PRIVATE)
        // The id comes from the "colorMode" key of the "COLOR_CODE_VALUES" preferences, falling
        // back to the WHITE mode's id when nothing is saved.
        val colorModeId = prefs.getInt("colorMode", QbankEnumsKotlin.ColorMode.WHITE.colorModeId)
        // The "HAS_UWORLD_INTERFACE" extra picks which theme helper receives the id; a missing
        // extra counts as false.
        if (intent.getBooleanExtra("HAS_UWORLD_INTERFACE", false)) {
            setUWorldInterfaceColorTheme(colorModeId)
        } else {
            setCustomTheme(colorModeId)
        }
    }

    /**
     * The result is always RESULT_OK. "exitedFromResume" carries isActivityExited so the caller can
     * tell the two ways of closing apart.
     */
    fun close(view: View?) {
        Intent().apply {
            putExtra("exitedFromResume", isActivityExited)
        }.run {
            setResult(RESULT_OK, this)
        }
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Once isActivityExited is set, coming back to this activity closes it at once instead of
        // showing the page.
        if (isActivityExited) close(currentFocus)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Back is handled on key up and consumed, so close sets the result instead of the default
        // back handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            close(currentFocus)
            true
        } else {
            super.onKeyUp(keyCode, event)
        }
    }
}
