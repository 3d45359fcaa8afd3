/*
 * Shows a calculator popup whose body is an HTML page in a WebView. onCreate reads the caller's
 * extras (color mode, test interface, saved tape and result), then picks a theme and a layout by
 * product, interface and tablet or phone. initCalculatorCommon loads a matching asset page and,
 * once it finishes loading, pushes the color mode, tape and result into it. The page reports back
 * through a JavaScript bridge that updates the shared tape buffer, the copied number and the
 * result. closeCalculator returns these to the caller as extras; the back key and a resume after
 * the activity is marked exited both lead there.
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
import android.view.Window
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.garritec.R
import com.garritec.databinding.CalculatorCpaBinding
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankId
import com.garritec.extensions.setCustomTheme
import com.garritec.extensions.setUWorldInterfaceColorTheme
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.util.QbankEnumsKotlin.DeviceScreenType
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.TestInterface
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct.CPA
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct.NCLEX
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct.PHARMACY
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct.USMLE

class CalculatorWindowActivityKotlin : PopupWindowActivity() {
    /**
     * Color mode id from the "colorMode" extra, WHITE by default; it picks the theme, the header
     * colors and colorModeDesc.
     */
    private var colorMode = 0
    private var topLevelProduct: TopLevelProduct? = null
    /**
     * Set only in loadCollegePrepCalc; it decides which page loads and which JavaScript call that
     * page gets once loaded.
     */
    private var isGraphingCalc = false
    /**
     * True for the UWORLD or PROMETRIC interfaces, except PROMETRIC on a Wiley qbank.
     */
    private var hasUWorldInterface = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features have to be requested before any content view is set, so this comes
        // first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        topLevelProduct = getTopLevelProduct()
        colorMode = intent.getIntExtra("colorMode", QbankEnumsKotlin.ColorMode.WHITE.colorModeId)
        intent.extras?.let {
            if (it.containsKey("testInterface")) {
                // API 33 and up use the typed getSerializable; older versions cast. A missing or
                // wrongly typed value leaves testInterface at its DEFAULT initializer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent?.extras?.getSerializable("testInterface", TestInterface::class.java)?.let {
                        testInterface = it
                    }
                } else {
                    (intent?.extras?.getSerializable("testInterface") as? TestInterface)?.let {
                        testInterface = it
                    }
                }
                hasUWorldInterface = (testInterface == TestInterface.UWORLD || (testInterface == TestInterface.PROMETRIC))
                if (testInterface == TestInterface.PROMETRIC && CommonUtils.isWileyProduct(qBankId)) {
                    hasUWorldInterface = false
                }
            }
        }

        // The custom theme is used only when none of the exceptions apply. For example, NBOME, a
        // Wiley qbank, or college prep with the DEFAULT interface all get the UWorld color theme
        // instead.
        if (!hasUWorldInterface && (testInterface != TestInterface.NBOME) && !CommonUtils.isWileyProduct(qBankId) &&
            (!CommonUtils.isAsCollegePrep(topLevelProduct) || (testInterface != TestInterface.DEFAULT))
        ) {
            setCustomTheme(colorMode)
        } else {
            setUWorldInterfaceColorTheme(colorMode)
        }
        // Tape and result saved from an earlier session are restored so that the page can reload
        // them in onPageFinished.
        if (intent.getStringExtra("operatorStr")?.isNotEmpty() == true) {
            operators.append(intent.getStringExtra("operatorStr"))
        }

        if (intent.getStringExtra("calcResult")?.isNotEmpty() == true) {
            calcResult = intent.getStringExtra("calcResult") ?: ""
        }
        // Layout choice runs in this order: college prep, pharmacy and boards use their own loader
        // on any device; then come tablets (USMLE or others); phones come last.
        if (CommonUtils.isAsCollegePrep(topLevelProduct) || (topLevelProduct == PHARMACY) || (topLevelProduct == TopLevelProduct.BOARDS)) {
            loadCollegePrepCalc();
        } else if (isTablet()) {
            if (topLevelProduct === USMLE) {
                if (hasUWorldInterface || (testInterface == TestInterface.NBOME)) {
                    setContentView(R.layout.calculator_usmle_uworld_default_theme)
                } else {
                    setContentView(R.layout.calculator_nbme)
                }


                window.apply {
                    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                }
                calcParentLayout = findViewById(R.id.calcPopupHeader)
                // Only non-UWorld USMLE tablets get the night-mode border; UWorld layouts keep
                // their own styling.
                if (!hasUWorldInterface && colorMode == QbankEnumsKotlin.ColorMode.BLACK.colorModeId) {
                    calcParentLayout?.background =
                        ContextCompat.getDrawable(this, R.drawable.show_calc_border_night_mode)
                }
            } else {
                if (hasUWorldInterface) {
                    setContentView(R.layout.calculator_usmle_uworld_default_theme)
                } else {
                    if ((topLevelProduct === CPA) || CommonUtils.isWileyProduct(qBankId)) {
                        val binding: CalculatorCpaBinding = DataBindingUtil.setContentView(
                            this, R.layout.calculator_cpa
                        )
                        binding.isCPATheme = !CommonUtils.isWileyProduct(qBankId)
                    } else if (topLevelProduct === NCLEX) {
                        setContentView(R.layout.calculator_nclex_tablet)
                    } else {
                        setContentView(R.layout.calculator_pearson)
                    }
                }
                window.apply {
                    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                }
                calcParentLayout = findViewById(R.id.calcPopupHeader)
                // The sepia header styling applies only to non-UWorld layouts, and CPA keeps its
                // own close icon.
                if (colorMode == QbankEnumsKotlin.ColorMode.SEPIA.colorModeId) {
                    if (!hasUWorldInterface) {
                        if (topLevelProduct !== TopLevelProduct.CPA) {
                            findViewById<ImageView>(R.id.calcDoneBtn)
                                ?.setImageResource(R.drawable.close_icon_sepia)
                        }
                        calcParentLayout?.setBackgroundColor(ContextCompat.getColor(this, R.color.sat_popup_header_sepiamode))
                        findViewById<TextView>(R.id.calcHeader)?.setTextColor(ContextCompat.getColor(this, R.color.sepiamode_text))
                    }
                } else if (!hasUWorldInterface && (colorMode == QbankEnumsKotlin.ColorMode.BLACK.colorModeId)) {
                    calcParentLayout?.setBackgroundColor(ContextCompat.getColor(this, R.color.sat_popup_header_nightmode))
                }
            }
            // Tablet headers are centered vertically and get otl as their touch listener; the
            // phone branch attaches neither.
            calcParentLayout?.gravity = Gravity.CENTER_VERTICAL
            calcParentLayout?.setOnTouchListener(otl)
        } else {
            if (hasUWorldInterface) {
                setContentView(R.layout.calculator_usmle_uworld_default_theme)
            } else {
                setContentView(R.layout.calculator_mobile)
            }

            window.apply {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            calcParentLayout = findViewById(R.id.calcPopupHeader)
        }
        // colorModeDesc has to be filled before initCalculatorCommon, because onPageFinished sends
        // it to the page.
        setColorModeDesc()
        initCalculatorCommon()
    }

    /**
     * Tape buffer of "#"-terminated entries. The UI thread and the JavaScript bridge both use it,
     * which is why every access locks on it.
     */
    private val operators = StringBuilder()
    private var colorModeDesc = ""
    /**
     * Last result reported by the page or passed in by the caller; an empty string means there is
     * no result to restore or return.
     */
    private var calcResult = ""
    /**
     * Unknown color mode ids fall through to "daymode".
     */
    private fun setColorModeDesc() {
        colorModeDesc =
            when (colorMode) {
                QbankEnumsKotlin.ColorMode.SEPIA.colorModeId -> "sepiamode"
                QbankEnumsKotlin.ColorMode.BLACK.colorModeId -> "nightmode"
                QbankEnumsKotlin.ColorMode.GRAY.colorModeId -> "graymode"
                else -> "daymode"
            }
    }

    private fun loadCollegePrepCalc() {
        isGraphingCalc = allowGraphingCalculator(qBankId)
        if (isGraphingCalc) {
            setContentView(R.layout.popup_graphing_calculator)
            findViewById<TextView>(R.id.calcHeader)?.apply {
                text = "$text (Beta)"
            }
        } else {
            setContentView(R.layout.calculator_collegeprep)
        }
        calcParentLayout = findViewById(R.id.calcPopupHeader)
        // Tablets other than 10-inch get a fixed, centered size from getScaledSizePair. The
        // graphing calculator passes (.9, 1.0) and (.8, 1.0), the basic one (1.0, .4) and (.7,
        // .7); the first value of the result is the width and the second the height.
        if (isTablet() && resources.getString(R.string.screen_type) != DeviceScreenType.TABLET_10_INCH.screenType) {
            val baseCalcPair = if (isGraphingCalc) Pair(.9, 1.0) else Pair(1.0, .4)
            var displayCalcPair = Pair(.7, .7)
            if (isGraphingCalc) {
                displayCalcPair = Pair(.8, 1.0)
            }
            val calcDimension = CommonUtils.getScaledSizePair(this, baseCalcPair, displayCalcPair)

            val width = calcDimension.first.toInt()
            val height = calcDimension.second.toInt()

            val layout = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layout.width = width
            layout.height = height
            layout.gravity = Gravity.CENTER
            calcParentLayout?.layoutParams = layout
            calcParentLayout?.invalidate()
        } else {
            // Phones and 10-inch tablets fill the whole window instead.
            window.apply {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }
    }

    /**
     * Does nothing when the layout has no calcWebview; any exception during setup is printed and
     * swallowed.
     */
    private fun initCalculatorCommon() {
        try {
            if (findViewById<View>(R.id.calcWebview) != null) {
                val webview = findViewById<WebView>(R.id.calcWebview)
                webview.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent_background))
                // Page scripts reach CalculatorJavascriptInterface under the name
                // "calculatorActivityFunction".
                webview.addJavascriptInterface(CalculatorJavascriptInterface(), "calculatorActivityFunction")
                webview.settings.javaScriptEnabled = true
                if (isGraphingCalc) {
                    webview.settings.builtInZoomControls = true
                    webview.settings.displayZoomControls = false
                    webview.loadUrl("file:///android_asset/graphing-calculator/uworld-graphing-calculator.html")
                    calcParentLayout?.setOnTouchListener(otl)
                } else if (CommonUtils.isAsCollegePrep(topLevelProduct) || (topLevelProduct == PHARMACY) || (topLevelProduct == TopLevelProduct.BOARDS)) {
                    webview.loadUrl("file:///android_asset/scientific_calc.html")
                } else if (hasUWorldInterface || (testInterface == TestInterface.NBOME)) {
                    webview.loadUrl("file:///android_asset/calculator_uworld_default.html")
                } else if (isTablet()) {
                    when (topLevelProduct) {
                        NCLEX -> webview.loadUrl("file:///android_asset/calculator_nclex.html")
                        TopLevelProduct.USMLE -> webview.loadUrl("file:///android_asset/calculator_nbme.html")
                        TopLevelProduct.CPA -> webview.loadUrl("file:///android_asset/calculator_cpa.html")
                        else -> {}
                    }
                } else {
                    webview.loadUrl("file:///android_asset/calculator_mobile.html")
                }
                webview.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        if (isGraphingCalc) {
                            // The graphing page gets a numeric color code and the DSAT flag as
                            // strings; night mode on a non-DSAT qbank, for example, sends
                            // updateAttributes('1', 'false').
                            webview.evaluateJavascript(
                                "updateAttributes('" + getGraphicCalcColorCode(colorModeDesc) + "', '" + CommonUtils.isDSATQBank(
                                    qBankId
                                ) + "')", null
                            )
                        } else {
                            webview.evaluateJavascript(
                                "setColorMode('" + colorModeDesc + "','" + isTablet() + "')", null
                            )
                        }
                        // The tape is read under the lock. A tape containing "null" is not
                        // restored here and is not returned in closeCalculator.
                        val tape = synchronized(operators) { operators.toString() }
                        if (!tape.contains("null")) {
                            webview.evaluateJavascript("loadTape('$tape')", null)
                        }
                        if (calcResult.isNotEmpty()) {
                            webview.evaluateJavascript("restoreOutputNumber('$calcResult')", null)
                        }
                        // The calculator body is shown only after color, tape and result have been
                        // applied.
                        webview.evaluateJavascript("showCalculatorBody()", null)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Set by the page through copyCalcNumber, read back through getNumberCopy, and always put into
     * the close result, even when empty.
     */
    private var copyNumber = ""
    /**
     * Stays DEFAULT unless the "testInterface" extra holds a TestInterface.
     */
    private var testInterface = TestInterface.DEFAULT

    // Maps the color mode description to the graphing calculator's color code
    private fun getGraphicCalcColorCode(colorModeDesc: String): Int {
        // The codes pair with the descriptions from setColorModeDesc; "graymode", for example,
        // gives 3, and any other text gives 0.
        return when (colorModeDesc) {
            "nightmode" -> 1
            "sepiamode" -> 2
            "graymode" -> 3
            else -> 0
        }
    }

    /*
      Returns the tape, copied number and result to the caller and finishes;
      also used for the device back button
     */
    fun closeCalculator(v: View?) {
        // The extra keys match those read in onCreate, so the caller can pass them back to restore
        // the same state next time.
        val finishCalcIntent: Intent = Intent()

        val tape = synchronized(operators) { operators.toString() }
        if (!tape.contains("null")) {
            finishCalcIntent.putExtra("operatorStr", tape)
        }
        finishCalcIntent.putExtra("copyNumber", copyNumber)
        finishCalcIntent.putExtra("exitedFromResume", isActivityExited())
        if (calcResult.isNotEmpty()) {
            finishCalcIntent.putExtra("calcResult", calcResult)
        }
        setResult(Activity.RESULT_OK, finishCalcIntent)
        finish()
    }

    /**
     * Graphing is allowed for DSAT and AP science qbanks plus the listed qbank ids; any other id
     * gets the basic college prep calculator.
     */
    private fun allowGraphingCalculator(qBankId: Int): Boolean {
        return CommonUtils.isDSATQBank(qBankId) || CommonUtils.isApScienceQBank(qBankId) ||
                (qBankId == QbankId.ACT.qbankId) || (qBankId == QbankId.PHYSICS_1.qbankId) || (qBankId == QbankId.PHYSICS_NEW.qbankId) ||
                (qBankId == QbankId.PSYCHOLOGY.qbankId) || (qBankId == QbankId.PSYCHOLOGY_NEW.qbankId) || (qBankId == QbankId.BIOSTATISTICS.qbankId) || (qBankId == QbankId.DACT.qbankId)
    }

    /**
     * If the activity is already marked exited, the result is returned and the activity finishes
     * before the normal resume continues.
     */
    override fun onResume() {
        if (isActivityExited()) {
            closeCalculator(null)
        }
        super.onResume()
    }

    /**
     * Header view found by calcPopupHeader; it is null when the layout lacks that id, hence the ?.
     * calls.
     */
    private var calcParentLayout: LinearLayout? = null

    /**
     * An inner class, so the bridge methods can write the activity's fields. WebView calls them
     * off the UI thread, and only operators is guarded by a lock.
     */
    inner class CalculatorJavascriptInterface {
        @JavascriptInterface
        fun sendTapeOperator(operation: String?) {
            // Entries are separated by "#". An empty operation is not added.
            if (!operation.isNullOrEmpty()) synchronized(operators) { operators.append(operation).append("#") }
        }

        @JavascriptInterface
        fun clearOperatorStr() {
            // Empties the tape so that a later close or reload starts with no entries.
            synchronized(operators) { if (operators.isNotEmpty()) operators.setLength(0) }
        }

        @JavascriptInterface
        fun copyCalcNumber(number: String) {
            copyNumber = number
        }

        @JavascriptInterface
        fun getNumberCopy(): String {
            return copyNumber
        }

        @JavascriptInterface
        fun getCalcResultCopy(result: String) {
            calcResult = result
        }
    }

    /**
     * Back returns the result through closeCalculator and consumes the event instead of the
     * default back handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?) = if (keyCode == KeyEvent.KEYCODE_BACK) {
        closeCalculator(currentFocus)
        true
    } else {
        super.onKeyDown(keyCode, event)
    }
}
