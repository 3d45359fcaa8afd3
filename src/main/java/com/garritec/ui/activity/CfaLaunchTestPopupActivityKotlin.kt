/*
 * Shows a themed popup whose WebView content depends on the "popupType" extra. CALC_TIPS and
 * CURRENCY load bundled HTML assets, TI and HP show an image link, and HINT shows a hint string
 * from the intent. Before inflating the layout, onCreate picks a theme from the color mode and
 * interface extras. It then sizes the root view and builds the HTML. A color-mode id is mapped to
 * a CSS class name that ends up on the page's body element: asset pages are rewritten as they are
 * read, and hints get an injected style and script. All exits go through close, which returns
 * RESULT_OK with an "exitedFromResume" flag.
 */
package com.garritec.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.garritec.customcontrol.webview.SecureWebViewClient
import com.garritec.databinding.LaunchTestPopupCfaBinding
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.isPortrait
import com.garritec.extensions.setCustomTheme
import com.garritec.extensions.setUWorldInterfaceColorTheme
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin.ColorMode
import com.garritec.util.QbankEnumsKotlin.TestInterface
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class CfaLaunchTestPopupActivityKotlin : PopupWindowActivity() {

    companion object {
        private const val CALC_TIPS_HTML_NAME = "calc_tips.html"
        private const val CURRENCY_HTML_NAME = "currency.html"
    }


    private lateinit var binding: LaunchTestPopupCfaBinding
    /**
     * Maps color-mode ids to CSS class names used by the HTML. An id missing from the map yields
     * null, which String.format writes as the text "null".
     */
    private val colorCodeMap by lazy {
        hashMapOf(
            ColorMode.BLACK.colorModeId to "nightmode",
            ColorMode.SEPIA.colorModeId to "sepiamode",
            ColorMode.WHITE.colorModeId to "whitemode",
            ColorMode.GRAY.colorModeId to "greymode"
        )
    }
    /**
     * Stays DEFAULT unless the intent carries a TestInterface extra. On API 33 and above the typed
     * getSerializable overload is used, and below that a cast is used.
     */
    private var testInterface: TestInterface = TestInterface.DEFAULT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val colorModeId = intent.getIntExtra("colorMode", ColorMode.WHITE.colorModeId)
        val popupType = intent.getStringExtra("popupType")
        val isTablet = intent.getBooleanExtra("isTablet", false)
        val hasUWorldInterface = intent.getBooleanExtra("hasUWorldInterface", false)
        intent.extras?.let {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("testInterface", TestInterface::class.java)?.let { value ->
                    testInterface = value
                }
            }else {
                (it.getSerializable("testInterface") as? TestInterface)?.let { value ->
                    testInterface = value
                }
            }

        }
        // The theme is applied before inflation so the inflated views pick it up. The
        // interface-specific theme is used when it is requested explicitly, or for college-prep
        // products on the default interface.
        if(hasUWorldInterface) {
            setUWorldInterfaceColorTheme(colorModeId)
        } else {
            if(CommonUtils.isAsCollegePrep(this.getTopLevelProduct()) && testInterface == TestInterface.DEFAULT) {
                setUWorldInterfaceColorTheme(colorModeId)
            } else {
                setCustomTheme(colorModeId)
            }
        }
        binding = LaunchTestPopupCfaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.headerText = intent.getStringExtra("title")
        binding.headerCloseButton.setOnClickListener { close() }

        // Sizing runs before the page is built and loaded.
        setLayoutSize(isTablet, binding.root, popupType)
        loadWebPage(popupType, colorModeId)
    }


    private fun setLayoutSize(isTablet: Boolean, parentView: View, popupType: String?) {
        parentView.setOnTouchListener(otl)
        if (isTablet) {
            // Tablets size the root from two scale pairs and center it, whatever the popup type.
            val (width, height) = CommonUtils.getScaledSizePair(this, (0.9 to 0.75), (0.8 to 0.7))
            parentView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
                this.width = width
                this.height = height
            }
        } else {
            // On phones, hints get 0.9 of the width and a height factor of 0.25 in portrait or 0.7
            // in landscape. Other types keep their existing params with default scaled dimensions.
            if ("HINT" == popupType) {
                parentView.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                    width = CommonUtils.getScaledWidth(this@CfaLaunchTestPopupActivityKotlin, 0.9)
                    height = CommonUtils.getScaledHeight(
                        this@CfaLaunchTestPopupActivityKotlin,
                        if (isPortrait()) 0.25 else 0.7
                    )
                }
            } else {
                parentView.layoutParams = parentView.layoutParams.apply {
                    width = CommonUtils.getScaledWidth(this@CfaLaunchTestPopupActivityKotlin)
                    height = CommonUtils.getScaledHeight(this@CfaLaunchTestPopupActivityKotlin)
                }
            }
            parentView.invalidate()
        }
        // The window itself always fills the screen, and the root view's params control the
        // visible popup size.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    private fun loadWebPage(popupType: String?, colorModeId: Int) {
        val mainWebView = binding.mainContentWebview
        mainWebView.settings.useWideViewPort = true
        mainWebView.settings.allowFileAccess = true
        mainWebView.webViewClient = SecureWebViewClient(true)
        var html = StringBuilder()
        popupType?.let {
            when (it) {
                "CALC_TIPS" -> html = readHtml(html, CALC_TIPS_HTML_NAME, colorModeId)
                "CURRENCY" -> html = readHtml(html, CURRENCY_HTML_NAME, colorModeId)
                "TI", "HP" -> {

                    val imgLink = intent.getStringExtra("imgLink")
                    html.append(String.format("<img src='%s' alt='calc stroke img link'>", imgLink))
                    // The initial scale is set only for the image types; the other types keep the
                    // WebView's default.
                    mainWebView.setInitialScale(215)
                }

                "HINT" -> {
                    // The viewport allows the hint text to be zoomed up to 3.5x.
                    html.append("<head> <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\"> </head>")
                    intent.getStringExtra("hint")?.let { hint ->
                        html.append(hint)
                    }
                    // The style and class script come after the hint markup, so the body exists by
                    // the time the script looks it up.
                    addColorModeSupport(html, colorModeId)
                }
                else -> mainWebView.loadData("about:blank", "text/html", "utf-8")
            }
        } ?: mainWebView.loadData("about:blank", "text/html", "utf-8")
        mainWebView.loadDataWithBaseURL("file:///android_asset/", html.toString(),"text/html", "utf-8", null)
    }

    /**
     * Appends the asset line by line. readLine strips line endings, so lines are joined with no
     * separator. Only the first line that is exactly "<body>" gets the class: with BLACK it
     * becomes <body class="nightmode">. A body tag with attributes or extra whitespace is left
     * unchanged. On IOException an empty builder is returned, which discards any partial content,
     * and the caller then loads an empty page.
     */
    private fun readHtml(html: StringBuilder, htmlName: String, colorModeId: Int): StringBuilder {
        try {
            BufferedReader(InputStreamReader(assets.open(htmlName))).use { br ->
                var line = br.readLine()
                var isLineChanged = false
                while (line != null) {

                    if (!isLineChanged && line == "<body>") {
                        line = line.replace(">", String.format(" class=\"%s\">", colorCodeMap[colorModeId]))
                        isLineChanged = true
                    }
                    html.append(line)
                    line = br.readLine()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return StringBuilder()
        }
        return html
    }

    /**
     * Defines CSS for the night, sepia and grey classes only, so whitemode keeps the browser
     * defaults. It returns the same builder after adding a script that sets the body's class.
     */
    private fun addColorModeSupport(html: StringBuilder, colorModeId: Int): StringBuilder {
        html.append(
            "<style>  body{\n" +
                "                font-size:12pt;\n" +
                "         }\n" +
                "         .nightmode {\n" +
                "            background-color: #1e1e1e;\n" +
                "            color: rgba(255, 255, 255, 0.87) !important;\n" +
                "        }.sepiamode {\n" +
                "            background-color: #F6EFDC;\n" +
                "            color: #5d4037;\n" +
                "        }.greymode {\n" +
                "            background-color: #DDD;\n" +
                "            color: #000;\n" +
                "        }</style>"
        )
        return html.append(
            String.format(
                "<script>document.getElementsByTagName(\"body\")[0].className=\"%s\";</script>",
                colorCodeMap[colorModeId]
            )
        )
    }

    /**
     * Every exit reports RESULT_OK; the caller tells the cases apart through the exitedFromResume
     * extra.
     */
    private fun close() {
        val returnIntent = Intent()
        returnIntent.putExtra("exitedFromResume", isActivityExited)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    override fun onResume() {
        super.onResume()
        // When isActivityExited is true on resume, the popup closes immediately with that flag in
        // the result.
        if (isActivityExited) {
            close()
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed and sent through close so that the result is set just as with the
        // header button.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            close()
            true
        } else super.onKeyUp(keyCode, event)
    }
}
