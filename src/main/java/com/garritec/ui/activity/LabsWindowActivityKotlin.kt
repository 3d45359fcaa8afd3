/*
 * Shows lab reference values in a popup activity, choosing its content by top-level product. For
 * USMLE, UKMLA and NEXT it hosts a LabValuesFragmentKotlin in a container. For BOARDS and PHARMACY
 * it inflates a layout with a WebView, and initLabs fills it on each onResume with generated HTML
 * plus entries parsed from a JSON file. Color mode, font size and the last search keyword are
 * shared state: they are read from the intent, saved and restored across recreation, and written
 * into the page. The search keyword is also updated from page script through LabsInterface. The
 * isLabsActivityClosed flag decides whether onResume rebuilds the page and whether state is saved.
 */
package com.garritec.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.garritec.R
import com.garritec.bean.LabsKotlin
import com.garritec.customcontrol.webview.CustomWebView16Above
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.setCustomTheme
import com.garritec.extensions.setUWorldInterfaceColorTheme
import com.garritec.extensions.visibleOrGone
import com.garritec.service.jsonparsers.GetLabValuesParserKotlin
import com.garritec.ui.fragment.LabValuesFragmentKotlin
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin.ColorMode
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.TestInterface
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

class LabsWindowActivityKotlin : PopupWindowActivity() {

    /**
     * Resolved on first use, which happens in setColorTheme during onCreate.
     */
    private val topLevelProduct by lazy { getTopLevelProduct() }
    /**
     * Maps a color mode id to the CSS class put on the page body, so the page stylesheets can
     * switch colors. Only these four ids have a class.
     */
    private val colorModeMap by lazy {
        hashMapOf(
            ColorMode.BLACK.colorModeId to "nightMode",
            ColorMode.SEPIA.colorModeId to "sepiaMode",
            ColorMode.WHITE.colorModeId to "dayMode",
            ColorMode.GRAY.colorModeId to "grayMode"
        )
    }

    /**
     * Starts from the "font_size" intent extra, which defaults to 12, and is used in pt for table
     * cells, with sub and sup 5pt smaller.
     */
    private var currentFontSize = 0
    /**
     * Captured once in onCreate. Later rotations do not update it, so onSaveInstanceState tests
     * the orientation the activity was created with.
     */
    private var screenOrientation = 0
    private var questionIndex = 0
    private var qbankId = 0
    private var colorMode = 0
    private var popUpType: String? = null
    private lateinit var labsWebView: CustomWebView16Above
    /**
     * Set by closeLabs, the back key and onUserLeaveHint, cleared by onPause, and also restored
     * from saved state. While it is true, onResume does not rebuild the WebView and
     * onSaveInstanceState skips the portrait-tablet auto close.
     */
    private var isLabsActivityClosed = false
    private var testInterface: TestInterface = TestInterface.DEFAULT
    /**
     * Holds the last keyword sent from the page. A non-empty value pre-fills the search box and
     * triggers a search when the page loads.
     */
    private var retainedSearchKeyword: String? = null
    /**
     * Stays false unless the intent carries a "testInterface" extra.
     */
    private var hasUWorldInterface = false

    /**
     * Bundle keys, used both for fragment arguments and for saved instance state.
     */
    companion object {
        private const val LABS_JSON_PATH: String = "LABS_JSON_PATH"
        private const val SCREEN_ORIENTATION: String = "SCREEN_ORIENTATION"
        private const val TOP_LEVEL_ID: String = "TOP_LEVEL_ID"
        private const val HAS_UWORLD_INTERFACE: String = "HAS_UWORLD_INTERFACE"
        private const val IS_TABLET: String = "IS_TABLET"
        private const val COLOR_MODE: String = "COLOR_MODE"
        private const val SEARCH_KEYCODE: String = "SEARCH_KEYCODE"
        private const val CURRENT_FONTSIZE: String = "CURRENT_FONTSIZE"
        private const val POP_UP_TYPE: String = "POP_UP_TYPE"
        private const val IS_LABS_ACTIVITY_CLOSED: String = "IS_LABS_ACTIVITY_CLOSED"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an application context, setup stops here and no content view is set.
        val appContext = qBankApplicationContext() ?: return
        screenOrientation = resources.configuration.orientation
        qbankId = appContext.subscription?.qBankId ?: 0
        popUpType = intent.getStringExtra("popupType")
        currentFontSize = intent.getIntExtra("font_size", 12)

        // setColorTheme has to run before setLayoutSize, because it sets the content view that
        // setLayoutSize searches. restoreInstanceState runs last, so a restored colorMode does not
        // change the theme applied here. It only affects the HTML that initLabs builds later.
        setColorTheme()
        setLayoutSize()
        restoreInstanceState(savedInstanceState)
    }

    /**
     * Sets the color theme of standalone labs and related properties.
     */
    private fun setColorTheme() {
        // The same colorMode drives both the activity theme and the HTML body class or inline
        // styles. WHITE is used when the extra is absent.
        colorMode = intent.getIntExtra("colorMode", ColorMode.WHITE.colorModeId)
        // The extra is read as a Serializable. API 33 and above use the typed overload. If the
        // value is missing or of another type, DEFAULT is used.
        if ((intent.extras != null) && (intent.extras!!.containsKey("testInterface"))) {
            intent?.extras?.let { extras ->
                testInterface =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        extras.getSerializable("testInterface", TestInterface::class.java) ?: TestInterface.DEFAULT
                    } else {
                        (extras.getSerializable("testInterface") as? TestInterface) ?: TestInterface.DEFAULT
                    }
            }
            hasUWorldInterface = CommonUtils.hasUWorldInterface(testInterface)
        }
        // The NBOME interface gets the same theme and layout as the UWorld interface here. The
        // theme is applied before setContentView so the inflated views pick it up.
        if (hasUWorldInterface || testInterface === TestInterface.NBOME) {
            setUWorldInterfaceColorTheme(colorMode)
        } else {
            setCustomTheme(colorMode)
        }

        // For the USMLE family, the fragment is attached right after the layout is set. For BOARDS
        // and PHARMACY the WebView is filled later, in initLabs. Any other product gets no content
        // view.
        when (topLevelProduct) {
            TopLevelProduct.USMLE, TopLevelProduct.UKMLA, TopLevelProduct.NEXT -> {
                if (hasUWorldInterface || testInterface === TestInterface.NBOME) {
                    setContentView(R.layout.labs_usmle_frame_uworld)
                } else {
                    setContentView(R.layout.labs_usmle_frame_nbme)
                }
                navigateToLabValuesFragment()
            }
            TopLevelProduct.BOARDS, TopLevelProduct.PHARMACY ->
                setContentView(R.layout.im_labs_popup)
            else -> {}
        }
    }

    /**
     * Sets the layout size with respect to the device screen resolution.
     */
    private fun setLayoutSize() {
        val popWindow = findViewById<LinearLayout>(R.id.labsPopupHeader)
        // Only on tablets, and only when the layout has the header, the popup is resized to a
        // fraction of the screen and centered. The two fraction pairs go to
        // CommonUtils.getScaledSizePair. The returned pair is truncated to Int and used as width,
        // then height.
        if (isTablet() && popWindow != null) {
            val sizePair = CommonUtils.getScaledSizePair(this, 0.9 to 0.7, 0.7 to 0.7)
            val width = sizePair.first.toInt()
            val height = sizePair.second.toInt()
            val frameLayoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            frameLayoutParams.width = width
            frameLayoutParams.height = height
            frameLayoutParams.gravity = Gravity.CENTER
            popWindow.layoutParams = frameLayoutParams
            popWindow.setOnTouchListener(otl)
            popWindow.invalidate()
        }
        // The window itself always fills the screen. Only the inner popup view is resized.
        window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * Navigates to the [LabValuesFragmentKotlin].
     */
    private fun navigateToLabValuesFragment() {
        // After recreation the FragmentManager may already hold the fragment under its tag. In
        // that case it is only told to reapply theme and text size, instead of being added a
        // second time.
        val labValuesFragmentKotlin = getValidFragmentManager()?.findFragmentByTag(LabValuesFragmentKotlin.TAG) as? LabValuesFragmentKotlin

        if (labValuesFragmentKotlin != null) {
            with(labValuesFragmentKotlin) {
                changeColorTheme()
                changeTextSize()
            }
        } else {
            LabValuesFragmentKotlin().apply {
                // The USMLE product id is passed for all three products in this family. The flag
                // mirrors the NBOME-or-UWorld choice used for the layout.
                arguments = bundleOf(
                    TOP_LEVEL_ID to TopLevelProduct.USMLE.topLevelProductId,
                    LABS_JSON_PATH to CommonUtils.getLabsCssPath(this@LabsWindowActivityKotlin),
                    SCREEN_ORIENTATION to screenOrientation,
                    HAS_UWORLD_INTERFACE to (hasUWorldInterface || testInterface === TestInterface.NBOME),
                    IS_TABLET to this@LabsWindowActivityKotlin.isTablet()
                )
            }.also { fragment ->
                val fragmentManager: FragmentManager? = getValidFragmentManager()
                val fragmentTransaction: FragmentTransaction? = fragmentManager?.beginTransaction()
                fragmentTransaction?.replace(R.id.lab_values_container, fragment, LabValuesFragmentKotlin.TAG)
                // commitAllowingStateLoss lets the commit go through even after state has been
                // saved, instead of throwing. In that case the transaction may not survive a later
                // restore.
                fragmentTransaction?.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Overwrites the intent-derived values with the saved ones. A key missing from the bundle
     * reads as 0, false or null. A null or empty saved keyword leaves retainedSearchKeyword
     * unchanged.
     */
    private fun restoreInstanceState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            colorMode = it.getInt(COLOR_MODE)
            currentFontSize = it.getInt(CURRENT_FONTSIZE)
            popUpType = it.getString(POP_UP_TYPE)
            isLabsActivityClosed = it.getBoolean(IS_LABS_ACTIVITY_CLOSED)
            if (!it.getString(SEARCH_KEYCODE).isNullOrEmpty()) {
                retainedSearchKeyword = it.getString(SEARCH_KEYCODE)
            }
        }
    }

    /**
     * Runs on every onResume while the activity is not marked closed, so the page is rebuilt each
     * time and picks up the current color mode, font size and search keyword.
     */
    private fun initLabs() {
        labsWebView = findViewById(R.id.labsWebView)
        labsWebView.settings.apply {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            allowFileAccess = true
        }
        // Page scripts reach LabsInterface under the name "labsInterface".
        labsWebView.addJavascriptInterface(LabsInterface(), "labsInterface")

        when {
            // The PA and NAPLEX qbanks are checked before the product, so they get this page
            // whatever the product is. The native tabs layout is hidden because the page draws its
            // own tab list.
            qbankId == QbankId.PA.qbankId || qbankId == QbankId.NAPLEX.qbankId -> {
                findViewById<View?>(R.id.tabsLayout)?.visibleOrGone(false)
                if (hasUWorldInterface) setVisibility()

                val html = StringBuilder().apply {
                    append("<html><head>")
                    append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">")
                    append("<script type=\"text/javascript\" src=\"jquery-3.1.1.min.js\"></script>")
                    append("<link rel=\"stylesheet\" href=\"https://maxcdn.bootstrapcdn.com/bootstrap/4.3.1/css/bootstrap.min.css\">")
                    append("<script type=\"text/javascript\" src=\"labs.js\"></script>")
                    append("<link  rel=\"stylesheet\" href=\"labvalues.min.css\"> </link>")
                    append("<link  rel=\"stylesheet\" href=\"labs_color_mode.css\"> </link>")
                    append("<link rel=\"stylesheet\" href=\"webFontAwesome/fontawesome-all.min.css\"/>")
                    val cssFile = if (isTablet()) "labs_tablet.css" else "labs_phone.css"
                    append("<link rel=\"stylesheet\" href=\"$cssFile\"/>")
                    append("<style> td {vertical-align: top; } </style></head>")
                    append("<script> qbankId = $qbankId;</script>")
                    val labType = if (qbankId == QbankId.PA.qbankId) "pa" else "naplex"
                    val bodyColorMode = colorModeMap[colorMode]
                    // This reads the current configuration, not the screenOrientation field, so
                    // the body class follows the orientation at the time of each rebuild.
                    val orientation = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) "portrait" else "landscape"
                    var isSearch = ""
                    // When a keyword was retained, the body runs searchKeyword(true) on load, and
                    // the input below is pre-filled with it.
                    if (retainedSearchKeyword != null && retainedSearchKeyword?.isNotEmpty() == true) {
                        isSearch = "onload=\"searchKeyword(true);\""
                    }
                    append("<body class=\"$labType uworld $bodyColorMode $orientation\"$isSearch>")
                    append("<div id=\"tools\">\n")
                    append("        <form>\n")
                    append("            <div class=\"input-group\">\n")
                    // TextUtils.htmlEncode escapes quotes and angle brackets, so the keyword
                    // cannot end the value attribute early.
                    append("                <input id=\"input-text\" type=\"search\" class=\"form-control\" ${if (retainedSearchKeyword != null && retainedSearchKeyword?.isNotEmpty() == true) {("value=\"" + TextUtils.htmlEncode(retainedSearchKeyword) + "\"")} else ""}" +
                            " placeholder=\"Search\" onkeyup=\"event.preventDefault(); " +
                            "searchKeyword(false); getSearchKeyword();\">\n")
                    append("                <div class=\"input-group-btn\">\n")
                    append("                    <button id=\"input-button\" class=\"btn btn-default\" disabled onclick=\"event.preventDefault(); searchKeyword(true);\">\n")
                    append("                        <i class=\"fal fa-search\"></i>\n")
                    append("                    </button>\n")
                    append("                </div>\n")
                    append("            </div>\n")
                    append("        </form>\n")
                    append("<div id=\"buttons-outer\">\n")
                    append("       <ul id=\"buttons\" class=\"${if (isTablet()) "nav nav-tabs" else "nav nav-pills"}\">\n")

                    // Each tab's element id is its page key with a leading underscore, while the
                    // onclick passes the bare key in quotes. For example, PA gives id
                    // "_labvaluespage1" and key 'labvaluespage1'.
                    val demoId = if (qbankId == QbankId.PA.qbankId) "_labvaluespage1" else "_naplex-labvaluespage1"
                    val demoIdAO = if (qbankId == QbankId.PA.qbankId) "'labvaluespage1'" else "'naplex-labvaluespage1'"
                    val demoId1 = if (qbankId == QbankId.PA.qbankId) "_labvaluespage2" else "_naplex-labvaluespage2"
                    val demoIdAO1 = if (qbankId == QbankId.PA.qbankId) "'labvaluespage2'" else "'naplex-labvaluespage2'"

                    append("       <li id=\"$demoId\" class=\"tab\"><a onclick=\"labsButtonOnClick($demoIdAO)\">Lab Values Page 1</a></li>\n")
                    append("       <li id=\"$demoId1\" class=\"tab\"><a onclick=\"labsButtonOnClick($demoIdAO1)\">Lab Values Page 2</a></li>\n")
                    if (qbankId == QbankId.NAPLEX.qbankId) {
                        append("<li id=\"_naplex-formulas\" class=\"tab\"><a onclick=\"labsButtonOnClick('naplex-formulas')\">Formulas</a></li>\n")
                    }
                    append("       </ul> </div>")
                    append("</div>")

                }
                // Only the parse is wrapped here. If reading or parsing fails, the page still
                // loads with its header and tabs and an empty body.
                try {
                    val labValues: List<LabsKotlin> = GetLabValuesParserKotlin.parse(loadJSONFromFile(), null, QbankId.getQbankById(qbankId))
                    for (labValue in labValues) {
                        html.append(labValue.content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                html.append("</body></html>")
                // The asset base URL lets the relative script and stylesheet names in the head
                // load from the app's assets.
                labsWebView.loadDataWithBaseURL("file:///android_asset/", html.toString(), "text/html", "utf-8", "about:blank")
            }

            (topLevelProduct == TopLevelProduct.BOARDS) -> {
                // Unlike the PA/NAPLEX branch, the whole build is inside the try block, so any
                // failure leaves the WebView without new content.
                if (hasUWorldInterface) {
                    setVisibility()
                }
                try {
                    val html = StringBuilder().apply {
                        append("<html>")
                        append("<head>")
                        append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">")
                        append("<script type=\"text/javascript\" src=\"jquery-3.1.1.min.js\"></script>")
                        append("<script type=\"text/javascript\" src=\"bootstrap.min.js\"></script>\n")
                        append("<link type=\"text/css\" rel=\"stylesheet\" href=\"bootstrap.min.css\"/>")
                        append("<script type=\"text/javascript\" src=\"labs.js\"></script>")
                        append("<link  rel=\"stylesheet\" href=\"labvalues.min.css\"> </link>")
                        append("<link  rel=\"stylesheet\" href=\"labs_color_mode.css\"> </link>")
                        append("<link rel=\"stylesheet\" href=\"webFontAwesome/fontawesome-all.min.css\"/>")
                        val cssFile = if (isTablet()) "labs_tablet.css" else "labs_phone.css"
                        append("<link rel=\"stylesheet\" href=\"$cssFile\"/>")
                        // The colour-mode style block appended two lines later sets the same td,
                        // sub and sup rules. Rules of equal specificity that come later take
                        // precedence.
                        append("<style> td { font-size: $currentFontSize pt; vertical-align: top; } sub{ font-size: ${currentFontSize - 5} pt; } " + "sup{ font-size: ${currentFontSize - 5} pt; } </style>")
                        append("<script>qbankId = $qbankId; topLevelProduct = ${topLevelProduct.topLevelProductId};</script>")
                        append(styleHtmlByColorMode)
                        append("</head>")
                        val bodyColorMode = colorModeMap[colorMode]
                        append("<body class=\"boards uworld $bodyColorMode\" style=\"padding:18px;\">")
                        append("<div id='searchResultCount' align=\"center\" class=\"labsBodyStyle\" style=\"margin-top:5px;\"> </div>")
                        append("<div id=\"tools\">\n")
                        // Phones get a search form inside the page. Tablets get none.
                        append(if (!isTablet()) "        \n                                  <form>\n                                      <div class=\"input-group\">\n                                          <input id=\"input-text\" type=\"search\" class=\"form-control\" placeholder=\"Search\" onkeyup=\"event.preventDefault(); searchKeyword(false);\">\n                                          <div class=\"input-group-btn\">\n                                              <button id=\"input-button\" class=\"btn btn-default\" onclick=\"event.preventDefault(); searchKeyword(true);\">\n                                                  <i class=\"fal fa-search\"></i>\n                                              </button>\n                                          </div>\n                                      </div>\n                                  </form>\n                                    " else "")
                        append("        <div id=\"buttons-outer\">\n            <ul id=\"buttons\" class=\"${if (!isTablet()) "nav nav-pills" else "nav nav-tabs"}\">\n                <li id=\"_labs\" class=\"tab\"><a onclick=\"labsButtonOnClick('labs')\">Normal Lab Values</a></li>\n                <li id=\"_abbreviations\" class=\"tab\"><a onclick=\"labsButtonOnClick('abbreviations')\">Abbreviations</a></li>\n            </ul>\n        </div>\n      </div>")
                        append("<div id=\"contents\">")
                    }

                    // The parse is filtered by product here, while the PA/NAPLEX branch filters by
                    // qbank.
                    val labValues: List<LabsKotlin> = GetLabValuesParserKotlin.parse(loadJSONFromFile(), topLevelProduct, null)

                    for (labValue in labValues) {
                        html.append(labValue.content)
                    }
                    html.append("</div>")
                    html.append("</body>")
                    html.append("</html>")
                    labsWebView.loadDataWithBaseURL(
                        "file:///android_asset/",
                        html.toString(),
                        "text/html",
                        "utf-8",
                        "about:blank"
                    )
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * Builds an inline style block from colorMode and currentFontSize. BLACK and SEPIA set their
     * own text and background colors. Every other id, including WHITE and GRAY, falls to black on
     * white. For example, with font size 12, cells are 12pt and sub and sup are 7pt.
     */
    private val styleHtmlByColorMode: String
        get() {
            val html = StringBuilder()
            html.append("<style type= \"text/css\">")

            when (colorMode) {

                ColorMode.BLACK.colorModeId -> {
                    html.append("body {color:#FFFFFF; background: #3d3d3d }")
                    html.append("td { font-size: ")
                    html.append(currentFontSize).append("pt; vertical-align: top; } ")
                    html.append("sub{ font-size: ").append(currentFontSize - 5).append("pt; } ")
                    html.append("sup{ font-size: ").append(currentFontSize - 5).append("pt; }")
                }

                ColorMode.SEPIA.colorModeId -> {
                    html.append("body {color:#5d4037; background: #FAF0D1 }")
                    html.append("td { font-size: ").append(currentFontSize).append("pt; vertical-align: top; } ")
                    html.append("sub{ font-size: ").append(currentFontSize - 5).append("pt; } ")
                    html.append("sup{ font-size: ").append(currentFontSize - 5).append("pt; }")
                }

                else -> {
                    html.append("body {color:#000000; background: #FFF;}")
                    html.append("td { font-size: ")
                    html.append(currentFontSize).append("pt; vertical-align: top; } ")
                    html.append("sub{ font-size: ").append(currentFontSize - 5).append("pt; } ")
                    html.append("sup{ font-size: ").append(currentFontSize - 5).append("pt; }")
                }
            }
            html.append("</style>")
            return html.toString()
        }

    /**
     * Reads the whole lab file as UTF-8 from the path returned by CommonUtils.getLabsCssPath, the
     * same path given to the fragment. Any failure is printed and returns an empty string, and the
     * caller passes that to the parser.
     */
    private fun loadJSONFromFile(): String {
        var json = ""
        try {
            val `is` = InputStreamReader(
                FileInputStream(
                    File(CommonUtils.getLabsCssPath(this))
                ),
                StandardCharsets.UTF_8
            )
            // use closes the reader, and the file stream under it, even if readText throws.
            json = BufferedReader(`is`).use { it.readText() }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return json
    }

    /**
     * Used with the UWorld interface: shows the text-style done control and hides the image and
     * button variants.
     */
    private fun setVisibility() {
        findViewById<View?>(R.id.labsDoneTv)?.visibleOrGone(true)
        findViewById<View?>(R.id.resourcesImg)?.visibleOrGone(false)
        findViewById<View?>(R.id.labsDoneBtn)?.visibleOrGone(false)
    }

    /**
     * Takes a View so a layout can bind it as an onClick handler. Setting the flag first stops
     * onResume and onSaveInstanceState from treating the activity as still open while it finishes.
     */
    fun closeLabs(view: View?) {
        isLabsActivityClosed = true
        Intent().apply {
            putExtra("result", questionIndex)
            putExtra("Activity_Paused", false)
            setResult(Activity.RESULT_OK, this)
        }
        finish()
    }

    private inner class LabsInterface {
        @JavascriptInterface
        fun retainSearchKeyword(keyword: String?) {
            retainedSearchKeyword = keyword
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // On a tablet created in portrait for a USMLE-family product, the popup closes itself
        // instead of saving state. Otherwise, the fields read back by restoreInstanceState are
        // saved.
        if (!isLabsActivityClosed &&
            topLevelProduct in listOf(TopLevelProduct.USMLE, TopLevelProduct.UKMLA, TopLevelProduct.NEXT) &&
            isTablet() && screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            closeLabs(currentFocus)
        } else {

            outState.apply {
                putInt(CURRENT_FONTSIZE, currentFontSize)
                putString(POP_UP_TYPE, popUpType)
                putBoolean(IS_LABS_ACTIVITY_CLOSED, isLabsActivityClosed)
                putInt(COLOR_MODE, colorMode)
                putString(SEARCH_KEYCODE, retainedSearchKeyword)
            }
        }

    }

    /**
     * Clears the closed flag before pausing, so a later resume rebuilds the page unless the
     * activity was restored with the flag set.
     */
    override fun onPause() {
        isLabsActivityClosed = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // isActivityExited comes from PopupWindowActivity.
        if (isActivityExited()) {
            finish()
        }
        if (!isLabsActivityClosed) {
            initLabs()
        }
    }

    /**
     * Runs when the user leaves the activity, for example with the home key, and marks it closed.
     */
    override fun onUserLeaveHint() {
        isLabsActivityClosed = true
        super.onUserLeaveHint()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back finishes with RESULT_OK and an extra saying the popup was closed. Returning false
        // reports the key event as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isLabsActivityClosed = true
            Intent().apply {
                putExtra("result", questionIndex)
                putExtra("isPopupWindowActivityClosed", isLabsActivityClosed)
                setResult(Activity.RESULT_OK, this)
            }
            finish()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Needs initLabs to have run, because labsWebView is lateinit. It must be called on the main
     * thread, as evaluateJavascript requires. A null script is ignored.
     */
    fun callJavaScript(jsMethod: String?) {
        jsMethod?.let {
            labsWebView.evaluateJavascript(jsMethod, null)
        }
    }
}
