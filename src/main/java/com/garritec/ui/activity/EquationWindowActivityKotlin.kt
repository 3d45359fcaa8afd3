package com.garritec.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import com.garritec.R
import com.garritec.databinding.EquationPopupBinding
import com.garritec.extensions.buildTabs
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.extensions.setUWorldInterfaceColorTheme
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin

class EquationWindowActivityKotlin : PopupWindowActivity() {

    private lateinit var binding: EquationPopupBinding
    private var tabIndex = 0
    private var equationP1Url = ""
    private var equationP2Url = ""

    private val tabIndexKey = "CURRENT_PAGE"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        // Apply the color theme saved in preferences, defaulting to white mode
        val preferences = getSharedPreferences("COLOR_CODE_VALUES", MODE_PRIVATE)
        val colorMode = preferences.getInt("colorMode", QbankEnumsKotlin.ColorMode.WHITE.colorModeId)
        setUWorldInterfaceColorTheme(colorMode)

        binding = EquationPopupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setLayoutSize()
        setPopupHeaderAndImageSource()

        // The saved page is restored before the tabs are built because buildTabs is given tabIndex
        // as the starting tab. With no saved value, getInt returns 0, the first page.
        savedInstanceState?.let {
            tabIndex = it.getInt(tabIndexKey)
        }

        buildExhibitTabs()
    }

    /*
    setLayoutSize() function should be set based on device's screen size
    Equation popup should be smaller if running on tablet devices
    */
    private fun setLayoutSize() {
        // Only tablets get an explicit header size and drag handling. Phones keep the size from
        // the layout file.
        if (isTablet()) {
            val size = CommonUtils.getScaledSizePair(this, Pair(0.9, 0.8), Pair(0.6, 0.9))

            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)
            params.width = size.first
            params.height = size.second
            params.gravity = Gravity.CENTER

            binding.equationPopupHeader.apply {
                layoutParams = params
                gravity = Gravity.CENTER_VERTICAL
                setOnTouchListener(otl)
            }.also {
                it.invalidate()
            }
        }

        // The window itself fills the screen in both cases, and the header is placed inside it.
        window.setLayout(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT)
    }

    /*
    Based the Equation type either we should set title and assign url for each equation page
    */
    private fun setPopupHeaderAndImageSource(){
        val qUrl: String
        val equationType: String

        when(qBankApplicationContext()?.subscription?.qBankId) {
            QbankEnumsKotlin.QbankId.CHEMISTRY.qbankId -> {
                qUrl = "chemistry"
                equationType = resources.getString(R.string.chemistry_equations)
            }
            QbankEnumsKotlin.QbankId.PHYSICS_1.qbankId, QbankEnumsKotlin.QbankId.PHYSICS_NEW.qbankId -> {
                qUrl = "physics"
                equationType = resources.getString(R.string.physics_equations)
            }
            QbankEnumsKotlin.QbankId.BIOLOGY.qbankId -> {
                qUrl = "biology"
                equationType = resources.getString(R.string.biology_equations)
            }
            else -> {
                qUrl = ""
                equationType = ""
            }
        }
        binding.equationHeaderText.text = equationType

        // For any other qbank id the header text and both page urls stay empty, so each tab shows
        // a blank page.
        if (qUrl.isNotEmpty()) {
            equationP1Url = "<img src=\"${qUrl}_page_1.png\">"
            equationP2Url = "<img src=\"${qUrl}_page_2.png\">"
        }
    }

    /*
    Build Equation Tabs by number of equation pages.
    It is hard-coded number of equation pages count
    If number of pages are increased or decreased, need to modify this as well
    */
    private fun buildExhibitTabs() {
        binding.equationTabLayout.removeAllTabs()
        val titles = (1..2).map { "Equations Page $it" }

        // The callback is registered before buildTabs so that the tab selected at build time can
        // load its page through it.
        binding.equationTabLayout.registerTabSelectionCallback({ tab ->
            tabIndex = tab.position
            val size = titles.size
            // Only positions 0 and 1 exist, so any other position is ignored instead of loading an
            // empty body.
            if (tabIndex in 0 until size) {
                loadWebView(tabIndex)
            }
        }).also {
            binding.equationTabLayout.buildTabs(titles, tabIndex)
        }
    }

    /*
    Display the Web View based on page number that is currently displayed.
    Common HTML template has been set with overview mode and zooming enable.
    With respect to the page number respective image (url) is set into HTML template
    (ex: <img src="physics_page_1.png">, resolved against file:///android_asset/) and loaded into WebView
    */
    private fun loadWebView(position: Int) {
        val sb = StringBuilder()
        sb.append("<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">")
            .append("<style type= \"text/css\">").append("img {max-width:100%;width:auto}").append("</style>").append("</head><body>")
        when (position) {
            0 -> sb.append(equationP1Url)
            1 -> sb.append(equationP2Url)
        }
        sb.append("</body></html>")

        binding.refWebView.apply {
            settings.apply {
                builtInZoomControls = true
                displayZoomControls = false
                loadWithOverviewMode = true
                useWideViewPort = true
            }
        }.also {
            // The asset base URL lets the relative img src load from the app's assets. about:blank
            // is only the history URL.
            it.loadDataWithBaseURL("file:///android_asset/", sb.toString(), "text/html", "utf-8", "about:blank")
        }
    }

    override fun onResume() {
        if (isActivityExited)
            finish()
        super.onResume()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeResources(currentFocus)
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Handle of Done button click
     *
     * @param view The view
     */
    fun closeResources(view: View?) {
        setResult(Activity.RESULT_OK, null)
        finish()
    }

    /*
    Store the current page number so it can be restored when the activity is recreated
    */
    override fun onSaveInstanceState(outState: Bundle) {
       super.onSaveInstanceState(outState)
        // Page 0 is not stored because onCreate already reads a missing key as 0.
        if (binding.equationTabLayout.selectedTabPosition != 0) {
            outState.putInt(tabIndexKey, binding.equationTabLayout.selectedTabPosition)
        }
    }
}
