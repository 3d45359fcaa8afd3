/*
 * The fragment shows a lab-values reference page in a WebView placed inside a FrameLayout of the
 * host activity. begin checks a five-key bundle and replaces the container with a new instance
 * whose arguments are that bundle. onCreate reads the product, orientation and interface flag from
 * those arguments, then takes font size and color mode from shared preferences. onCreateView
 * inflates the binding, and setColorTheme paints the backgrounds and calls initLabs, which builds
 * an HTML page for USMLE only. changeColorTheme and changeTextSize re-read the preferences and
 * push the new values into the loaded page through JavaScript.
 */
package com.garritec.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.customcontrol.webview.SecureWebViewClient
import com.garritec.databinding.LabsPopupUsmleContentBinding
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.isTablet
import com.garritec.service.jsonparsers.GetLabValuesParserKotlin
import com.garritec.ui.activity.LabsWindowActivityKotlin
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.ui.activity.ParentActivity
import com.garritec.util.QbankEnumsKotlin.ColorMode.BLACK
import com.garritec.util.QbankEnumsKotlin.ColorMode.GRAY
import com.garritec.util.QbankEnumsKotlin.ColorMode.SEPIA
import com.garritec.util.QbankEnumsKotlin.ColorMode.WHITE
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import java.io.File

class LabValuesFragmentKotlin : Fragment() {

    companion object {
        const val TAG = "LabValuesFragmentKotlin"

        /* Bundle */
        const val BUNDLE_INT_PRODUCT_ID = "TOP_LEVEL_ID"
        const val BUNDLE_SCREEN_ORIENTATION = "SCREEN_ORIENTATION"
        const val BUNDLE_BOOL_HAS_UWORLD_INTERFACE = "HAS_UWORLD_INTERFACE"
        const val BUNDLE_STR_LABS_JSON_PATH = "LABS_JSON_PATH"
        const val BUNDLE_BOOL_IS_TABLET = "IS_TABLET"
        /**
         * The bundle must hold exactly this many keys, so one extra key makes begin return false
         * even when every check below passes.
         */
        private const val REQUIRED_NUMS_OF_BUNDLE_KEYS = 5

        /* Adjust fontsize by -2 when it is usmle test/app in landscape mode. */
        private const val USMLE_LANDSCAPE_FONTSIZE_ADJUST_OFFSET = -2

        /**
         * Begin lab value popup fragment.
         * @param fromActivity the from where is trying to to start lab value popup fragment but it must be
         * either [LabsWindowActivityKotlin] or [LaunchTestActivity].
         * @param containerId the id of container view/layout just in case it needs to be changed.
         * @param data the data from calling fragment
         * @return true for success and vice versa.
         */
        @JvmStatic
        fun begin(fromActivity: Activity?, containerId: Int, data: Bundle?): Boolean {
            // A null or empty bundle falls through the elvis to false without touching the
            // activity or the container view.
            return data?.takeIf { !it.isEmpty }?.let {
                // Must be a frame layout if not there is something wrong.
                if (fromActivity == null || fromActivity.findViewById<View>(containerId) !is FrameLayout) {
                    return false
                }

                if (it.keySet().size != REQUIRED_NUMS_OF_BUNDLE_KEYS) {
                    return false
                }

                // check bundles
                if (!(
                        it.containsKey(BUNDLE_INT_PRODUCT_ID)
                                && TopLevelProduct.getTopLevelProduct(it.getInt(BUNDLE_INT_PRODUCT_ID)) != null
                                && it.getString(BUNDLE_STR_LABS_JSON_PATH) != null
                                && it.containsKey(BUNDLE_SCREEN_ORIENTATION)
                                && it.containsKey(BUNDLE_BOOL_HAS_UWORLD_INTERFACE)
                                && it.containsKey(BUNDLE_BOOL_IS_TABLET)
                                )
                ) {
                    // Reached when the product id maps to no TopLevelProduct, the JSON path string
                    // is absent, or the orientation, interface or tablet key is missing.
                    return false
                }

                // Only these two activity types are accepted, and the activity must also cast to
                // ParentActivity, or begin returns false.
                when (fromActivity) {
                    is LabsWindowActivityKotlin, is LaunchTestActivity -> {
                        val fragmentManager =
                            (fromActivity as? ParentActivity)?.getValidFragmentManager() ?: return false

                        LabValuesFragmentKotlin().apply {
                            // The validated bundle becomes the arguments that onCreate and
                            // loadJSONFromFile read back.
                            arguments = it
                        }.also { fragment ->
                            fragmentManager.beginTransaction()
                                    .replace(containerId, fragment, TAG)
                                    .commitAllowingStateLoss()
                        }
                        // True means the replace was scheduled, not that the fragment is already
                        // attached; commitAllowingStateLoss lets it run after the host saved its
                        // state, and TAG lets the host find the fragment later.
                        true
                    }
                    else -> {
                        false
                    }
                }
            } ?: false
        }
    }

    /**
     * Set in onCreateView; changeColorTheme and changeTextSize test isInitialized because the host
     * may call them before the view exists.
     */
    private lateinit var binding: LabsPopupUsmleContentBinding

    /**
     * Stays null when there are no arguments or the id maps to no product, and then initLabs
     * builds no page.
     */
    private var topLevelProduct: TopLevelProduct? = null
    /**
     * The orientation passed in the bundle, not the current configuration; it is compared with
     * Configuration.ORIENTATION_LANDSCAPE to shrink the font.
     */
    private var orientation = 0
    private var hasUWorldInterface = false

    // -- Color code and font size within popup settings
    private var fontSize = 0
    /**
     * A ColorMode id from preferences, used both for the native background and as the key into
     * colorModeMap.
     */
    private var colorMode = 0

    /**
     * The same theme name goes into the body class, the colorMode page variable and each
     * setColorMode call.
     */
    private val colorModeMap: HashMap<Int, String> by lazy {
        hashMapOf(
            BLACK.colorModeId to "nightMode",
            SEPIA.colorModeId to "sepiaMode",
            WHITE.colorModeId to "dayMode",
            GRAY.colorModeId to "grayMode"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let { bundle ->
            topLevelProduct =
                TopLevelProduct.getTopLevelProduct(bundle.getInt(BUNDLE_INT_PRODUCT_ID))
            orientation = bundle.getInt(BUNDLE_SCREEN_ORIENTATION)
            hasUWorldInterface = bundle.getBoolean(BUNDLE_BOOL_HAS_UWORLD_INTERFACE)
        }
        // Preferences are read after the arguments because initOrUpdateFontSize checks
        // topLevelProduct and orientation; in the reverse order the landscape offset would never
        // apply.
        initOrUpdateFontSize()
        initOrUpdateColorMode()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LabsPopupUsmleContentBinding.inflate(inflater, container, false)
        // Must follow inflate because it touches binding views; it also calls initLabs, so the
        // page is rebuilt each time the view is created.
        setColorTheme()
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initLabs() {
        // Set web client
        binding.labsWebView.webViewClient = SecureWebViewClient()

        // Alter web view settings
        val webSettings = binding.labsWebView.settings
        // The page's inline handlers and the later evaluateJavascript calls depend on JavaScript.
        webSettings.javaScriptEnabled = true

        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.allowFileAccess = true

        val css: String

        // For any product other than USMLE the WebView is left empty.
        if (topLevelProduct == TopLevelProduct.USMLE) {
            val webContent = StringBuilder()
            webContent.append("<html><head>")
            webContent.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">")

            // Worked example: the default 12 pt in USMLE landscape becomes 10, so td text is 10 pt
            // and sub and sup text 5 pt.
            css =
                "td { font-size: " + fontSize + "pt; vertical-align: top; } " + "sub{ font-size: " + (fontSize - 5) + "pt; } "

            webContent.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"styles.css\"></link>" +

                    "<script type=\"text/javascript\" src=\"jquery-3.1.1.min.js\"></script>" +
                    "<script type=\"text/javascript\" src=\"labs.js\"></script>" +
                    "<script type=\"text/javascript\" src=\"bootstrap.min.js\"></script>\n" +
                    "<link type=\"text/css\" rel=\"stylesheet\" href=\"bootstrap.min.css\"/>" +
                    "<link rel=\"stylesheet\" href=\"webFontAwesome/fontawesome-all.min.css\"/>" +

                    "<style type= \"text/css\">")

            webContent.append(css + "sup{ font-size: " + (fontSize - 5) + "pt; }</style>")
            webContent.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"labs_color_mode.css\"></link>")
            // Tablets and phones get separate stylesheets.
            webContent.append("<link rel=\"stylesheet\" href=\" ${if(activity?.isTablet() == true) "labs_tablet.css"  else "labs_phone.css" }\"/>")
            // Sets the theme name and numeric product id as page globals before the body is
            // parsed, where the loaded scripts can read them.
            webContent.append("<script>  colorMode = \"" + colorModeMap[colorMode] + "\";  topLevelProduct = " + topLevelProduct?.topLevelProductId + ";</script>")

            webContent.append("</head>")

            // Body classes combine "usmle", then "uworld" or "nbme" from the bundle flag, then the
            // theme name.
            webContent.append("<body class=\"usmle ${if(hasUWorldInterface) "uworld" else "nbme"} " + colorModeMap[colorMode] + "\"")

            // Tablets get 15px of horizontal padding, while phones get no margin at all.
            if (activity?.isTablet() == true) {
                webContent.append("style=\"padding-left:15px;padding-right:15px;margin:0px;\">")
            } else {
                webContent.append("style=\"margin: 0px;\">")
            }

            // The search field calls searchKeyword with false on each key release and true on
            // button press; each tab calls labsButtonOnClick with its table id, drawn as nav-tabs
            // on tablets and nav-pills on phones.
            webContent.append(
                "<div id=\"tools\">\n" +
                        "        <form>\n" +
                        "            <div class=\"input-group\">\n" +
                        "                <input id=\"input-text\" type=\"search\" class=\"form-control\" placeholder=\"Search\" onkeyup=\"event.preventDefault(); searchKeyword(false);\">\n" +
                        "                <div class=\"input-group-btn\">\n" +
                        "                    <button id=\"input-button\" class=\"btn btn-default\" onclick=\"event.preventDefault(); searchKeyword(true);\">\n" +
                        "                        <i class=\"fal fa-search\"></i>\n" +
                        "                    </button>\n" +
                        "                </div>\n" +
                        "            </div>\n" +
                        "        </form>\n" +
                        "        <div id=\"buttons-outer\">\n" +
                        "            <ul id=\"buttons\" class=\"${ if(activity?.isTablet() == true) "nav nav-tabs"  else "nav nav-pills" }\">\n" +
                        "                <li id=\"serumTable\" class=\"tab active\"><a onclick=\"labsButtonOnClick('serumTable')\">Serum</a></li>\n" +
                        "                <li id=\"CSTable\" class=\"tab\"><a onclick=\"labsButtonOnClick('CSTable')\">CSF</a></li>\n" +
                        "                <li id=\"bloodTable\" class=\"tab\"><a onclick=\"labsButtonOnClick('bloodTable')\">Blood</a></li>\n" +
                        "                <li id=\"UBMITable\" class=\"tab\"><a onclick=\"labsButtonOnClick('UBMITable')\">U/S/BMI</a></li>\n" +
                        "            </ul>\n" +
                        "        </div>\n" +
                        "    </div>"
            )

            webContent.append("<div id=\"contents\">")

            // The JSON read from the bundle path is parsed for this product, and each result's
            // content is appended unchanged inside the contents div.
            val labValuesList = GetLabValuesParserKotlin.parse(
                loadJSONFromFile(),
                topLevelProduct, null
            )

            for (labs in labValuesList) {
                webContent.append(labs.content)
            }

            webContent.append("</div>")
            webContent.append("</body></html>")
            val html = webContent.toString()
            // With the asset folder as base URL, relative paths such as styles.css and labs.js
            // load from the app's assets.
            binding.labsWebView.loadDataWithBaseURL(
                "file:///android_asset/", html,
                "text/html", "utf-8", "about:blank"
            )
        }
    }

    /**
     * Set color theme based on existing color mode setting.
     */
    private fun setColorTheme() {
        // Any exception here, including from requireContext or from building the page, is printed
        // and swallowed, so the view still appears but may be blank.
        try {
            // WHITE has no branch, so in light mode the layout keeps the background from its own
            // layout file.
            if (colorMode == BLACK.colorModeId) {
                binding.labsPopupUsmleMaster.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.cfa_night_test_header
                    )
                )
            } else if (colorMode == GRAY.colorModeId) {
                binding.labsPopupUsmleMaster.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.gray_mode_background_color
                    )
                )
            } else if (colorMode == SEPIA.colorModeId) {
                binding.labsPopupUsmleMaster.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.cfa_sepia_popup_background
                    )
                )
            }
            // The WebView is made transparent so the container's background shows through.
            binding.labsWebView.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.transparent_background
                )
            )
            initLabs()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Updates the loaded page in place through setColorMode instead of rebuilding it; it does not
     * call setColorTheme, so the native background keeps its old color.
     */
    fun changeColorTheme() {
        if (!::binding.isInitialized) {
            return
        }
        // update ui
        initOrUpdateColorMode()
        val webView = binding.labsWebView
        // For example, SEPIA yields the call setColorMode('sepiaMode');.
        val codeToExecute = String.format("setColorMode('%s');", colorModeMap[colorMode])
        callJavaScript(webView, codeToExecute)
    }

    fun changeTextSize() {
        if (!::binding.isInitialized) {
            return
        }
        // The preferences object is only checked for presence, and initOrUpdateFontSize opens it
        // again; a stored 14 in USMLE landscape sends setTextSize('12');.
        getActivity()?.getSharedPreferences("PREF_FONT_SIZE", Context.MODE_PRIVATE)?.let {
            initOrUpdateFontSize()
            callJavaScript(
                binding.labsWebView, String.format(
                    "setTextSize('%s');",
                    fontSize
                )
            )
        }
    }

    /**
     * Change color mode based on the saved color mode preference or set default to white/light color mode.
     */
    private fun initOrUpdateColorMode() {
        // Without an attached activity, colorMode keeps its previous value, which is 0 at the
        // start.
        getActivity()?.let {
            it.getSharedPreferences("COLOR_CODE_VALUES", Context.MODE_PRIVATE)?.let { pref ->
                colorMode = pref.getInt("colorMode", WHITE.colorModeId)
            }
        }
    }

    /**
     *  Update [fontSize] based on the saved font size preference or set default to 12.
     */
    private fun initOrUpdateFontSize() {
        getActivity()?.let {
            it.getSharedPreferences("PREF_FONT_SIZE", Context.MODE_PRIVATE)?.let { pref ->
                fontSize = pref.getInt("FONT_SIZE_PTS", 12)
                // Example: a stored 12 in USMLE landscape gives 10; for any other product or
                // orientation it stays 12.
                fontSize = if (topLevelProduct == TopLevelProduct.USMLE
                    && orientation == Configuration.ORIENTATION_LANDSCAPE
                ) {
                    fontSize + USMLE_LANDSCAPE_FONTSIZE_ADJUST_OFFSET
                } else {
                    fontSize
                }
            }
        }
    }

    private fun loadJSONFromFile(): String {
        var json: String
        // A missing path becomes an empty string, which the read below then fails to open.
        val labsJsonPath = arguments?.getString(BUNDLE_STR_LABS_JSON_PATH) ?: ""
        try {
            json = File(labsJsonPath).bufferedReader().use { it.readText() }
        } catch (ex: Exception) {
            // On any read error the method returns an empty string instead of throwing, so the
            // parser gets empty input.
            ex.printStackTrace()
            json = ""
        }

        return json
    }

    /**
     * Call js in web view.
     * @param webView the web view/browser that has loaded data.
     * @param jsMethod the js method to execute.
     */
    private fun callJavaScript(webView: WebView?, jsMethod: String) {
        // A null WebView makes this a no-op, and the script's return value is ignored because the
        // callback is null.
        webView?.evaluateJavascript(jsMethod, null)
    }

}
