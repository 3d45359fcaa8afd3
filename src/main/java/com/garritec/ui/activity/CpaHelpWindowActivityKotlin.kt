/*
 * Shows a help page in a WebView inside a popup. onCreate removes the title bar, and only when
 * qBankApplicationContext() is non-null does it apply a theme, inflate the binding and call
 * initialize. Otherwise no content view is set and binding is never assigned. initialize sets the
 * binding flags, sizes the window, configures the WebView and starts the page load. Its client
 * hides the view while a page loads, hides the page's help-header by script when loading finishes,
 * and hands http links to an external app. close returns RESULT_OK with isActivityExited and is
 * reached from the back key, from onResume, or from any caller of the public close(View?).
 */
package com.garritec.ui.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.garritec.R
import com.garritec.databinding.CpaHelpWindowBinding
import com.garritec.extensions.gone
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.setCustomTheme
import com.garritec.extensions.setUWorldInterfaceColorTheme
import com.garritec.extensions.shortToast
import com.garritec.extensions.visible
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.QbankEnumsKotlin

class CpaHelpWindowActivityKotlin : PopupWindowActivity() {
    private lateinit var binding: CpaHelpWindowBinding

    /**
     * Read from the COLOR_CODE_VALUES shared preferences rather than the intent, and defaults to
     * white. Because it is lazy, the read happens on first use in setColorTheme.
     */
    val colorMode: Int by lazy {
        getSharedPreferences("COLOR_CODE_VALUES", Context.MODE_PRIVATE)
            .getInt("colorMode", QbankEnumsKotlin.ColorMode.WHITE.colorModeId)
    }

    /**
     * False unless the caller sets the extra. It selects which theme function runs, and isCPATheme
     * is set to its inverse.
     */
    val hasUWorldInterface: Boolean by lazy {
        intent.getBooleanExtra("HAS_UWORLD_INTERFACE", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is added, so this comes first,
        // ahead of super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        // When this check fails, the activity shows no layout, and binding stays uninitialised.
        if (qBankApplicationContext() != null) {
            setColorTheme()
            binding = CpaHelpWindowBinding.inflate(layoutInflater)
            setContentView(binding.root)
            initialize()
        }
    }

    private fun initialize() {
        binding.apply {
            isCPATheme = !hasUWorldInterface
            // Dark mode is true only when colorMode equals the BLACK id; every other mode renders
            // as light.
            isDarkMode = colorMode == QbankEnumsKotlin.ColorMode.BLACK.colorModeId
            popupHeaderText.text = resources.getString(R.string.nav_item_help)
        }

        setLayoutSize()

        val cpaHelpWebView = binding.cpaHelpWebview
        cpaHelpWebView.settings.javaScriptEnabled = true
        cpaHelpWebView.settings.loadWithOverviewMode = true
        cpaHelpWebView.settings.useWideViewPort = true
        cpaHelpWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Always returns true, so the WebView never navigates on its own. URLs containing
                // "http" (https included) open through ACTION_VIEW, all other URLs are dropped,
                // and a null request or url also just returns true.
                request?.url?.let {
                    val url = it.toString()
                    if (url.contains("http")) {
                        val intent = Intent(Intent.ACTION_VIEW, it)
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            // If no app can handle the link, a short toast is shown instead of
                            // letting the exception escape.
                            this@CpaHelpWindowActivityKotlin.shortToast(getString(R.string.unable_to_load))
                        }

                    }
                }
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Hidden while a page loads so it does not appear until onPageFinished has hidden
                // its header.
                binding.cpaHelpWebview.gone()
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Hides the first element with the class help-header, which relies on
                // javaScriptEnabled having been set above.
                CommonViewUtils.callJavaScript(
                    cpaHelpWebView,
                    "document.getElementsByClassName('help-header')[0].style.display= 'none'  ",
                    null
                )

                binding.cpaHelpWebview.visible()
            }
        }

        // Called only after the client is attached, so that its callbacks apply to this first page
        // load.
        cpaHelpWebView.loadUrl("https://help.example/assets/testinterface/cpahelp/cpahelp.html")
    }

    private fun setLayoutSize() {
        // Only tablets get explicit sizing; on phones the root keeps the params from inflation.
        if (isTablet()) {
            // scale the popup size for tablets
            val (width, height) = CommonUtils.getScaledSizePair(
                this,
                Pair(0.9, 0.75),
                Pair(0.8, 0.7)
            )
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.apply {
                this.width = width
                this.height = height
                gravity = Gravity.CENTER
            }

            val parentView = binding.root
            parentView.layoutParams = layoutParams
            parentView.setOnTouchListener(otl)
        }

        // For every device, the window is stretched to full screen and its content centred
        // vertically.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setGravity(Gravity.CENTER_VERTICAL)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    private fun setColorTheme() {
        // Chooses between the two theme extensions based on the intent flag, passing the stored
        // colorMode to either one.
        if (hasUWorldInterface) {
            setUWorldInterfaceColorTheme(colorMode)
        } else {
            setCustomTheme(colorMode)
        }
    }

    fun close(view: View?) {
        // Uses the same result contract as the other popups: RESULT_OK with exitedFromResume set
        // from isActivityExited.
        setResult(RESULT_OK, Intent().apply {
            putExtra("exitedFromResume", isActivityExited)
        })
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Closes at once on resume when isActivityExited is set.
        if (isActivityExited) {
            close(currentFocus)
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed on key-up, so close runs instead of the default back handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            close(currentFocus)
            true
        } else {
            super.onKeyUp(keyCode, event)
        }
    }
}
