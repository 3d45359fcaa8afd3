/*
 * Shows a reference sheet popup in a WebView: the AP statistics HTML page from assets for the
 * STATS qbank, and an equations image for any other. onCreate reads the color mode and an optional
 * test interface, picks a theme and inflates the layout. On tablets it sizes the popup root before
 * making the window fill the screen. The page is loaded in onResume on each resume until the popup
 * is marked closed. That happens on leaving the app, on back, or through closeResources, which
 * returns RESULT_OK to the caller.
 */
package com.garritec.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.garritec.R
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin

class ReferenceSheetWindowActivityKotlin : PopupWindowActivity() {
    internal var colorMode = 0
    private var isReferenceSheetWindowActivityClosed = false
    private lateinit var parentLayout: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        // Stays DEFAULT unless the intent carries a testInterface extra; a present key whose value
        // is null or of another type leaves it null, which counts as non-default below.
        var testInterface: QbankEnumsKotlin.TestInterface? = QbankEnumsKotlin.TestInterface.DEFAULT

        val sharedPreferences = getSharedPreferences(
            "COLOR_CODE_VALUES",
            Context.MODE_PRIVATE
        )

        sharedPreferences?.let {
            colorMode =
                it.getInt(
                    "colorMode",
                    QbankEnumsKotlin.ColorMode.WHITE.colorModeId
                )
        }

        if (intent.extras?.containsKey("testInterface") == true) {
            testInterface = intent.extras?.let {
                // API 33 and up use the typed getSerializable; older versions use the untyped call
                // with a safe cast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable(
                        "testInterface",
                        QbankEnumsKotlin.TestInterface::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    it.getSerializable("testInterface")
                            as? QbankEnumsKotlin.TestInterface
                }
            }
        }
        // With the hasUWorldInterface extra true, the UWorld theme is always used. Otherwise the
        // custom theme applies unless the product is college prep with a DEFAULT interface. The
        // theme is set before setContentView.
        if (!intent.getBooleanExtra("hasUWorldInterface", false)) {
            if (!CommonUtils.isAsCollegePrep(getTopLevelProduct())
                || testInterface != QbankEnumsKotlin.TestInterface.DEFAULT
            ) {
                CommonUtils.setCustomTheme(this, getTopLevelProduct(), colorMode)
            } else {
                CommonUtils.setUWorldInterfaceColorTheme(this, colorMode)
            }
        } else {
            CommonUtils.setUWorldInterfaceColorTheme(this, colorMode)
        }

        setContentView(R.layout.reference_sheet)

        parentLayout = findViewById(R.id.referencePopupHeader)

        // Tablet sizing runs after inflation because it sets layout params on parentLayout.
        if (isTablet()) {
            setWindowParamsForTablet()
        }

        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        // Restores the closed flag so a recreated popup does not reload its page in onResume.
        savedInstanceState?.let {
            isReferenceSheetWindowActivityClosed =
                savedInstanceState.getBoolean("IS_EQUATION_ACTIVITY_CLOSED")
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadWebView() {
        val refWebView = findViewById<WebView>(R.id.refWebView)
        refWebView.settings.apply {
            builtInZoomControls = true
            displayZoomControls = false
            loadWithOverviewMode = true
            useWideViewPort = true
            javaScriptEnabled = true
        }

        if (qBankApplicationContext()?.subscription?.qBankId == QbankEnumsKotlin.QbankId.STATS.qbankId) {
            refWebView.loadUrl("file:///android_asset/ap_stats_reference_sheet.html")
            // An empty WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            refWebView.webViewClient = object : WebViewClient() {
            }
        } else {
            // The image is capped at the page width, so a wide equations.png scales down rather
            // than scrolling; its src resolves against the asset base URL.
            val htmlData = "<html><head>" +
                    "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">" +
                    "<style type= \"text/css\">img {max-width:100%;width:auto}</style></head><body>" +
                    "<img src=\"equations.png\">" +
                    "</body></html>"
            refWebView.loadDataWithBaseURL(
                "file:///android_asset/",
                htmlData,
                "text/html",
                "utf-8",
                "about:blank"
            )
        }
    }

    /**
     * Replaces parentLayout's params with a fixed, centered size from getScaledSizePair and
     * attaches the inherited touch listener otl.
     */
    private fun setWindowParamsForTablet() {
        val (width, height) = CommonUtils.getScaledSizePair(
            this, 0.9 to 0.7,
            0.8 to 0.8
        )
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.width = width
        params.height = height
        params.gravity = Gravity.CENTER
        parentLayout.layoutParams = params
        parentLayout.gravity = Gravity.CENTER_VERTICAL
        parentLayout.setOnTouchListener(otl)
        parentLayout.invalidate()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(
            "IS_EQUATION_ACTIVITY_CLOSED",
            isReferenceSheetWindowActivityClosed
        )
    }

    /**
     * Calls super first, then finishes when the inherited isActivityExited is set; loadWebView
     * reruns on every resume while the popup is open.
     */
    override fun onResume() {
        super.onResume()
        if (isActivityExited) {
            finish()
        }
        if (!isReferenceSheetWindowActivityClosed) {
            loadWebView()
        }
    }

    override fun onUserLeaveHint() {
        // Blocks reloading on the next resume after the user leaves the app; unlike
        // closeResources, it sets no result.
        isReferenceSheetWindowActivityClosed = true
        super.onUserLeaveHint()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeResources(currentFocus)
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Marks the popup closed and returns RESULT_OK with isPopupWindowActivityClosed set to true;
     * back presses route here with the focused view.
     */
    fun closeResources(v: View?) {
        this.isReferenceSheetWindowActivityClosed = true
        val intent = Intent()
        intent.putExtra(
            "isPopupWindowActivityClosed",
            this.isReferenceSheetWindowActivityClosed
        )
        setResult(RESULT_OK, intent)
        finish()
    }
}
