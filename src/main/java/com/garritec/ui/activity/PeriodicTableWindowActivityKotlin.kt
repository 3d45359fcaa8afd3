/*
 * Shows a periodic table in a WebView, either as a PDF through the bundled pdf.js viewer or as a
 * bundled image. onCreate picks a theme from the intent or stored preferences, then inflates and
 * sizes the layout. A boolean intent extra chooses between two theming paths and two sets of done
 * controls. onResume reloads the WebView each time, and both back and closeResources finish with
 * RESULT_OK and no data.
 */
package com.garritec.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import com.garritec.R
import com.garritec.databinding.PeriodicTableBinding
import com.garritec.extensions.isTablet
import com.garritec.extensions.setUWorldInterfaceColorTheme
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.QbankEnumsKotlin

class PeriodicTableWindowActivityKotlin : PopupWindowActivity() {

    private lateinit var binding: PeriodicTableBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Requesting no title has to come before content is set, so it precedes super.onCreate and
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        val hasUWorldInterface = intent.getBooleanExtra("HAS_UWORLD_INTERFACE", false)
        // The theme is set before inflation so the views are built with it.
        setColorTheme(hasUWorldInterface)
        binding = PeriodicTableBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setLayoutSizeAndVisibility(hasUWorldInterface)
    }

    private fun setLayoutSizeAndVisibility(hasUWorldInterface: Boolean) {
        if (isTablet()) {
            // On tablets the header view gets a fixed, centered size from the scaled fraction
            // pairs, plus the touch listener otl.
            val (width, height) = CommonUtils.getScaledSizePair(this, 0.9 to 0.8, 0.6 to 0.9)
            val popUpLayoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                this.width = width
                this.height = height
                gravity = Gravity.CENTER
            }
            binding.periodicTablePopupHeader.apply {
                layoutParams = popUpLayoutParams
                gravity = Gravity.CENTER_VERTICAL
                setOnTouchListener(otl)
                invalidate()
            }
        }
        // Without the flag, the image and the grid done button show and doneBtnTV hides; with it,
        // the reverse.
        CommonViewUtils.showHideGone(binding.periodicTableImg, !hasUWorldInterface)
        CommonViewUtils.showHideGone(binding.gridDoneBtn, !hasUWorldInterface)
        CommonViewUtils.showHideGone(binding.doneBtnTV, hasUWorldInterface)

        // The window fills the screen on every device.
        window.setLayout(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
    }

    private fun setColorTheme(hasUWorldInterface: Boolean) {
        // The COLOR_MODE extra wins; without it the stored colorMode preference is used, and
        // without that the WHITE id.
        val colorMode = intent.getIntExtra(
            "COLOR_MODE",
            getSharedPreferences("COLOR_CODE_VALUES", Context.MODE_PRIVATE)
                .getInt("colorMode", QbankEnumsKotlin.ColorMode.WHITE.colorModeId)
        )
        if (hasUWorldInterface) {
            this.setUWorldInterfaceColorTheme(colorMode)
        } else when (colorMode) {
            QbankEnumsKotlin.ColorMode.SEPIA.colorModeId -> {
                setTheme(R.style.PearsonSepia)
            }
            QbankEnumsKotlin.ColorMode.BLACK.colorModeId -> {
                setTheme(R.style.PearsonNight)
            }
            QbankEnumsKotlin.ColorMode.WHITE.colorModeId -> {
                setTheme(R.style.PearsonPopupWindowActivityTheme)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadWebView() {
        binding.refWebView.apply {
            // Pinch zoom works, but the on-screen zoom buttons are hidden.
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            // A PDF_LOCATION extra switches to the bundled viewer, which needs JavaScript and file
            // access from file URLs to fetch the file named in its query; TITLE fills the header
            // text.
            if (intent.hasExtra("PDF_LOCATION")) {
                binding.title.text = intent.getStringExtra("TITLE")
                settings.apply {
                    allowFileAccessFromFileURLs = true
                    javaScriptEnabled = true
                }
                webViewClient = PeriodicTableWebViewClient(binding.refWebView)
                loadUrl(
                    "file:///android_asset/pdfjs/web/viewer.html?file=${
                        intent.getStringExtra(
                            "PDF_LOCATION"
                        )
                    }"
                )
            } else {
                // Otherwise the image is shown in inline HTML whose relative src resolves against
                // the asset base URL, and the style caps its width at the view width.
                loadDataWithBaseURL(
                    "file:///android_asset/",
                    "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\"><style type= \"text/css\">img {max-width:100%;width:auto}</style></head><body><img src=\"periodic_table_icon.png\"></body></html>",
                    "text/html", "utf-8", "about:blank"
                )
            }
        }
    }

    override fun onResume() {
        // When isActivityExited reports true, the popup finishes unless it was opened with
        // isFromLecture set.
        if (isActivityExited() && !intent.getBooleanExtra(
                "isFromLecture",
                false
            )
        ) finish()
        // Runs on every resume, so the content reloads each time the popup returns.
        loadWebView()
        super.onResume()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back ends through closeResources with RESULT_OK and no result data.
            closeResources(currentFocus)
            return false
        } else return super.onKeyDown(keyCode, event)
    }

    fun closeResources(v: View?) {
        setResult(Activity.RESULT_OK, null)
        finish()
    }
}
