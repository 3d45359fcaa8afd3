/*
 * Shows a calculator page in a WebView inside a popup activity, and chooses the layout and HTML
 * asset from the product, the device size and the hasUWorldInterface extra. The activity and the
 * page share two pieces of state. The first is the operators tape, kept as "#"-terminated entries.
 * The second is calcResult. Both are restored from the saved Bundle or from intent extras, pushed
 * into the page in onPageFinished, updated by the page through CalculatorJavascriptInterface, and
 * returned in the result intent by closeCalculator. onCreate must call setContentView before
 * initCalculatorCommon, because that method looks up R.id.calcWebview in the current layout.
 */
package com.garritec.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

public class CalculatorWindowActivty extends PopupWindowActivity
{
    private TextView calcHeader;
    private ImageView calcCloseBtn;
    private LinearLayout parentLayout;
    private String colorModeDesc;
    private WebView calc_webview;
    /**
     * Tape text built by the page, each entry followed by "#". It is locked on every read and
     * write because JavascriptInterface methods run on a WebView thread while the lifecycle
     * methods run on the UI thread.
     */
    private StringBuilder operators = new StringBuilder();
    private CalculatorWindowActivty calculatorWindowActivty;
    /**
     * Both values are set by the page through the JavaScript bridge and stay null until it calls
     * them.
     */
    private String calcResult, copyNumber;
    private QbankEnums.TopLevelProduct topLevelProduct;
    private QbankApplication qbankApplication;
    private int colorMode;
    private boolean isTablet;
    private int orientation;
    private boolean hasUWorldInterface = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before any content is added, so this call precedes
        // super.onCreate and every setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        calculatorWindowActivty = this;

        orientation = getResources().getConfiguration().orientation;
        isTablet = CommonUtils.isTablet(calculatorWindowActivty);
        topLevelProduct = CommonUtils.getTopLevelProduct(calculatorWindowActivty);
        qbankApplication = CommonUtils.getApplicationContext(this);
        // Without the application object the activity hands off to the login screen and returns
        // early, so no layout or WebView is ever set up.
        if (qbankApplication == null)
        {
            Intent intent = new Intent(this, LoginActivityKotlin.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }

        colorMode = getIntent().getIntExtra("colorMode", QbankEnums.ColorMode.WHITE.getColorModeId());
        //Check if UWorld Interface (true or false)
        hasUWorldInterface = getIntent().getBooleanExtra("hasUWorldInterface", false);
        // The theme is applied before setContentView so that the inflated layout picks up its
        // attributes.
        if(hasUWorldInterface){
            CommonUtils.setUWorldInterfaceColorTheme(calculatorWindowActivty, colorMode);
        } else {
            CommonUtils.setCustomTheme(calculatorWindowActivty, topLevelProduct, colorMode);
        }

        // A saved Bundle (after rotation, for example) takes priority over the launch extras. The
        // two sources use different keys: OPERATOR_STR/CALCRESULT_STR versus
        // operatorStr/calcResult. Empty or null strings are skipped, which leaves the tape empty
        // and calcResult null.
        if (savedInstanceState != null)
        {
            if (!CommonUtils.isNullOrEmpty(savedInstanceState.getString("OPERATOR_STR")))
                operators.append(savedInstanceState.getString("OPERATOR_STR"));
            if (!CommonUtils.isNullOrEmpty(savedInstanceState.getString("CALCRESULT_STR")))
                calcResult = savedInstanceState.getString("CALCRESULT_STR");
        } else
        {
            if (!CommonUtils.isNullOrEmpty(getIntent().getStringExtra("operatorStr")))
                operators.append(getIntent().getStringExtra("operatorStr"));
            if (!CommonUtils.isNullOrEmpty(getIntent().getStringExtra("calcResult")))
                calcResult = getIntent().getStringExtra("calcResult");
        }

        // There are three layout paths: the college-prep layout, a tablet layout per product, or
        // the shared mobile layout. Each one also sets colorModeDesc, which the page later
        // receives through setColorMode.
        if (CommonUtils.isAsCollegePrep(topLevelProduct))
        {
            loadCollegePrepCalc(null);
        } else if (isTablet)
        {
            if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE)
            {
                if(hasUWorldInterface){
                    setContentView(R.layout.calculator_usmle_uworld_default_theme);
                } else {
                    setContentView(R.layout.calculator_nbme);
                }
                // The window is stretched to fill the screen, and translucent-status mode is
                // cleared so the popup does not draw under the status bar.
                Window window = getWindow();
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                parentLayout = ((LinearLayout) findViewById(R.id.calcPopupHeader));
                findViewById(R.id.calcLayoutHeader);
                if (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()) {
                    colorModeDesc = "sepiamode";
                }else  if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
                    colorModeDesc = "nightmode";
                    if(!hasUWorldInterface) {
                        parentLayout.setBackground(getResources().getDrawable(R.drawable.show_calc_border_night_mode));
                    }

                }else  if (colorMode == QbankEnums.ColorMode.GRAY.getColorModeId()) {
                    colorModeDesc = "graymode";
                }else {
                    colorModeDesc = "daymode";
                }
            }
            else
            {
                // With hasUWorldInterface set, the shared themed layout wins over any per-product
                // layout.
                if(hasUWorldInterface){
                    setContentView(R.layout.calculator_usmle_uworld_default_theme);
                } else if (topLevelProduct == QbankEnums.TopLevelProduct.CPA) {
                    setContentView(R.layout.calculator_cpa);
                } else if (topLevelProduct == QbankEnums.TopLevelProduct.NCLEX) {
                    setContentView(R.layout.calculator_nclex_tablet);
                } else {
                    setContentView(R.layout.calculator_pearson);
                }
                Window window = getWindow();
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                parentLayout = ((LinearLayout) findViewById(R.id.calcPopupHeader));
                calcHeader = (TextView) findViewById(R.id.calcHeader);
               // The close button is looked up only when hasUWorldInterface is false, so in the
               // other case calcCloseBtn stays null and the null check below skips the icon
               // change.
               if(colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()){
                    colorModeDesc = "sepiamode";
                    if(!hasUWorldInterface) {
                        calcCloseBtn = (ImageView) findViewById(R.id.calcDoneBtn);
                        parentLayout.setBackgroundColor(getResources().getColor(R.color.sat_popup_header_sepiamode));
                        calcHeader.setTextColor(getResources().getColor(R.color.sepiamode_text));
                    }
                    if (!CommonUtils.isNull(calcCloseBtn)) {
                        calcCloseBtn.setImageResource(R.drawable.close_icon_sepia);
                    }
                }else if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
                    colorModeDesc = "nightmode";
                    if(!hasUWorldInterface) {
                        parentLayout.setBackgroundColor(getResources().getColor(R.color.sat_popup_header_nightmode));
                    }
                }else if (colorMode == QbankEnums.ColorMode.GRAY.getColorModeId()) {
                    colorModeDesc = "graymode";
                }else {
                    colorModeDesc = "daymode";
                }
            }
            // Both tablet branches assign parentLayout from R.id.calcPopupHeader, so every tablet
            // layout chosen above needs that view. Otherwise these calls throw.
            parentLayout.setGravity(Gravity.CENTER_VERTICAL);
            parentLayout.setOnTouchListener(otl);
        } else
        {
            if(hasUWorldInterface){
                setContentView(R.layout.calculator_usmle_uworld_default_theme);
            } else {
                setContentView(R.layout.calculator_mobile);
            }
            Window window = getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            parentLayout = ((LinearLayout) findViewById(R.id.calcPopupHeader));
            calcHeader = (TextView) findViewById(R.id.calcHeader);
            if(colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()){
                colorModeDesc = "sepiamode";
            }else if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
                colorModeDesc = "nightmode";
            }else if (colorMode == QbankEnums.ColorMode.GRAY.getColorModeId()) {
                colorModeDesc = "graymode";
            }else {
                colorModeDesc = "daymode";
            }
        }
        initCalculatorCommon();
    }

    /**
     * Lays out the college-prep calculator. On tablets other than 10-inch, the popup is sized to a
     * fraction of the screen: in portrait it is full width and 40% of the height, in landscape 70%
     * of each. Other devices get a full-screen window. Only sepia and black have their own styling
     * here; every other mode, gray included, becomes "daymode".
     */
    private void loadCollegePrepCalc(View view)
    {

        setContentView(R.layout.calculator_collegeprep);
        parentLayout = (LinearLayout) findViewById(R.id.calcPopupHeader);
        if (isTablet && !QbankEnums.DEVICE_TYPE.TABLET_10_INCH.equals(CommonUtils.getDeviceType(this)))
        {
            int scaleWidth;
            int scaleHeight;

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                scaleWidth = CommonUtils.getScaledWidth(1.0, this);
                scaleHeight = CommonUtils.getScaledHeight(0.4, this);
            } else {
                scaleWidth = CommonUtils.getScaledWidth(0.7, this);
                scaleHeight = CommonUtils.getScaledHeight(0.7, this);
            }
            // The MATCH_PARENT values passed to the constructor are overwritten by the scaled
            // width and height just below.
            FrameLayout.LayoutParams submitPopupLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            submitPopupLayoutParams.width = scaleWidth;
            submitPopupLayoutParams.height = scaleHeight;
            submitPopupLayoutParams.gravity = Gravity.CENTER;
            parentLayout.setLayoutParams(submitPopupLayoutParams);
            parentLayout.invalidate();
        } else
        {
            Window window = getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        View headerLayout = findViewById(R.id.calcLayoutHeader);
        calcHeader = (TextView) findViewById(R.id.calcHeader);
        calcCloseBtn = (ImageView) findViewById(R.id.calcDoneBtn);
        if (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId())
        {
            colorModeDesc = "sepiamode";
            headerLayout.setBackgroundColor(getResources().getColor(R.color.sat_popup_header_sepiamode));
            calcHeader.setTextColor(Color.rgb(104, 86, 63));
        } else if (colorMode == QbankEnums.ColorMode.BLACK.getColorModeId())
        {
            colorModeDesc = "nightmode";
            headerLayout.setBackgroundColor(getResources().getColor(R.color.sat_popup_header_nightmode));
            calcHeader.setTextColor(getResources().getColor(R.color.text_color_white));
            calcCloseBtn.setImageResource(R.drawable.close_white_sat);
        } else
        {
            colorModeDesc = "daymode";
        }
    }

    /**
     * Registers the bridge under the name calculatorActivityFunction before loading the page,
     * because WebView exposes injected objects only to pages loaded after the call. The asset
     * chosen follows the same branch order as onCreate. A tablet whose product matches none of the
     * four listed constants loads no page, so onPageFinished never runs. Any exception is printed
     * and the activity stays open.
     */
    public void initCalculatorCommon()
    {
        try
        {
            calc_webview = (WebView) findViewById(R.id.calcWebview);
            calc_webview.setBackgroundColor(getResources().getColor(R.color.transparent_background));
            CalculatorJavascriptInterface cji = new CalculatorJavascriptInterface();
            calc_webview.addJavascriptInterface(cji, "calculatorActivityFunction");
            calc_webview.getSettings().setJavaScriptEnabled(true);

            if(hasUWorldInterface){
                calc_webview.loadUrl("file:///android_asset/calculator_uworld_default.html");
            }else if (CommonUtils.isAsCollegePrep(topLevelProduct))
            {
                calc_webview.loadUrl("file:///android_asset/scientific_calc.html");
            } else if (isTablet)
            {
                if (topLevelProduct == QbankEnums.TopLevelProduct.BOARDS)
                    calc_webview.loadUrl("file:///android_asset/calculator_pearson.html");
                else if (topLevelProduct == QbankEnums.TopLevelProduct.NCLEX)
                    calc_webview.loadUrl("file:///android_asset/calculator_nclex.html");
                else if (topLevelProduct == QbankEnums.TopLevelProduct.USMLE)
                    calc_webview.loadUrl("file:///android_asset/calculator_nbme.html");
                else if (topLevelProduct == QbankEnums.TopLevelProduct.CPA)
                    calc_webview.loadUrl("file:///android_asset/calculator_cpa.html");
            } else
            {
                calc_webview.loadUrl("file:///android_asset/calculator_mobile.html"); //common for all mobile
            }
            calc_webview.setWebViewClient(new WebViewClient()
            {
                @Override
                public void onPageFinished(WebView view, String url)
                {
                    // Runs in this order: color mode, tape, result, and finally
                    // showCalculatorBody, so the body becomes visible only once its state is
                    // restored. Each value is inserted inside single quotes of a JavaScript
                    // literal.
                    calc_webview.evaluateJavascript("setColorMode('" + colorModeDesc + "','" + isTablet + "')", null);
                    synchronized (operators) {
                        // The tape is sent only when its text contains no "null" substring. The
                        // same check guards closeCalculator and onSaveInstanceState.
                        if(!operators.toString().contains("null")) {
                            calc_webview.evaluateJavascript("loadTape('" + operators.toString() + "')", null);
                        }
                    }
                    if (!CommonUtils.isNullOrEmpty(calcResult)) {
                        calc_webview.evaluateJavascript("restoreOutputNumber('"+ calcResult +"')", null);
                    }
                    //shows the content only after all the previous functions have been called.
                    calc_webview.evaluateJavascript("showCalculatorBody()", null);
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Builds the result for the caller. operatorStr and calcResult use the same keys onCreate
     * reads from extras, so a caller that passes them back restores the tape and the last result.
     * copyNumber may be null, and exitedFromResume comes from the inherited isActivtyExited flag.
     */
    public void closeCalculator(View v)
    {
        Intent intent = new Intent();
        synchronized (operators) {
            if(!operators.toString().contains("null"))
                intent.putExtra("operatorStr", operators.toString());
        }
        intent.putExtra("copyNumber", copyNumber);
        intent.putExtra("exitedFromResume", isActivtyExited);
        if(!CommonUtils.isNullOrEmpty(calcResult)) {
            intent.putExtra("calcResult", calcResult);
        }
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected void onResume()
    {
        // When the inherited exit flag is set, the calculator finishes with its result before
        // super.onResume runs.
        if (isActivtyExited)
        {
            closeCalculator(null);
        }
        super.onResume();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint()
    {
        super.onUserLeaveHint();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back closes through closeCalculator so the result intent is still delivered, and the
        // event is consumed by returning true. All other keys go to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK)
        {
            return super.onKeyDown(keyCode, event);
        } else
        {
            closeCalculator(getCurrentFocus());
            return true;
        }
    }

    /**
     * save operator info and the calculator result on screen rotation
     */
    @Override
    protected void onSaveInstanceState(Bundle state)
    {
        super.onSaveInstanceState(state);
        // Writes the keys that onCreate reads from savedInstanceState, under the same "null" check
        // and empty check used elsewhere.
        synchronized (operators) {
            if(!operators.toString().contains("null"))
                state.putString("OPERATOR_STR", operators.toString());
        }
        if (!CommonUtils.isNullOrEmpty(calcResult)) {
            state.putString("CALCRESULT_STR", calcResult);
        }
    }

    /**
     * This class is an interface class between the webview HTML elements action with this java class.
     */
    public class CalculatorJavascriptInterface
    {
        /**
         * Webview button actions will be called here.
         */
        @JavascriptInterface
        public void sendTapeOperator(String tapeOperator)
        {
            // Appends the entry plus a "#" terminator. For example, taps sending "5" then "+"
            // leave the tape as "5#+#".
            if (!CommonUtils.isNull(operators))
                synchronized (operators) {
                    operators.append(tapeOperator).append("#");
                }
        }

        /**
         * This method will be called to empty the tape information
         */
        @JavascriptInterface
        public void clearOperatorStr()
        {
            if (!CommonUtils.isNull(operators))
            {
                synchronized (operators) {
                    // Setting the length to 0 empties the tape in place, so the shared lock object
                    // stays the same instance.
                    operators.setLength(0);
                }
            }
        }

        /**
         * copy a value from calculator.
         */
        @JavascriptInterface
        public void copyCalcNumber(String copiedValue)
        {
            copyNumber = copiedValue;
        }

        /**
         * returns the number copied from the calculator.
         */
        @JavascriptInterface
        public String getNumberCopy()
        {
            // Returns the last value passed to copyCalcNumber, or null if none has been copied
            // yet.
            return copyNumber;
        }

        /**
         * stores the current calculator result.
         */
        @JavascriptInterface
        public void getCalcResultCopy(String result)
        {
            calcResult = result;
        }
    }
}
