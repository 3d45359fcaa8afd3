/*
 * Shows a lab-values reference popup over another screen. onCreate applies a theme and layout
 * based on the top-level product and test interface. USMLE, UKMLA and NEXT get a
 * LabValuesFragment, while BOARDS and PHARMACY get a layout that can hold a web view. Each
 * onResume calls initLabs unless isLabsActivityClosed is set. initLabs builds a whole HTML page in
 * a StringBuilder, appends content parsed from the JSON text returned by loadJSONFromFile, and
 * loads the page into the web view with the asset folder as base. The page reports its search
 * keyword back through a JavaScript interface, and closing returns questionIndex to the caller as
 * a result.
 */
package com.garritec.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.Labs;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.webview.CustomWebview16Above;
import com.garritec.service.jsonparsers.GetLabValuesParser;
import com.garritec.ui.fragment.LabValuesFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums.ColorMode;
import com.garritec.util.QbankEnums.QBANK_ID;
import com.garritec.util.QbankEnums.TestInterface;
import com.garritec.util.QbankEnums.TopLevelProduct;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Activity loads the Labs Web page.
 */
public class LabsWindowActivity extends PopupWindowActivity {
    /**
     * Raw JSON text from the last loadJSONFromFile call, or null when that read threw an
     * IOException.
     */
    String result;
    /**
     * Captured once in onCreate. It drives tablet sizing, the fragment's SCREEN_ORIENTATION
     * argument and the close-instead-of-save rule in onSaveInstanceState.
     */
    private int screenOrientation;
    LinearLayout parentLayout;
    /**
     * Point size for td cells in the BOARDS page. sub and sup use five less, so the intent default
     * of 12 gives 7pt.
     */
    private int CURRENT_FONTSIZE;
    private String popupType;
    private boolean isTablet;
    TextView questionCountTxtView;
    List<Labs> labValue;
    /**
     * Sent back as the "result" extra by both close paths; nothing in this class assigns it.
     */
    public int questionIndex;
    /**
     * Gates the rebuild in onResume. The close paths and onUserLeaveHint set it, and onPause
     * clears it.
     */
    private boolean isLabsActivityClosed;
    private CustomWebview16Above labsWebView;
    /**
     * Written by the page script through LabsInterface and kept in saved state. It is written back
     * into the PA/NAPLEX search box when the page is rebuilt.
     */
    private String retainedSearchKeyword;

    private LabsWindowActivity labsWindowActivity;
    private QbankApplication qbankApplication;
    private int colorMode;
    private int qbankId; // current userSubscriptions qbank Id

    private TestInterface testInterface = TestInterface.DEFAULT;
    /**
     * Set only when the intent carries a testInterface extra; otherwise it stays false.
     */
    private boolean hasUWorldInterface;
    private TopLevelProduct topLevelProduct;

    /**
     * Maps a color-mode id to a body CSS class. An id missing from the map yields null, which
     * StringBuilder.append writes as the text "null".
     */
    private final Map COLOR_MODE_MAP = new HashMap<Integer, String>() {
        {
            put(ColorMode.BLACK.getColorModeId(), "nightMode");
            put(ColorMode.SEPIA.getColorModeId(), "sepiaMode");
            put(ColorMode.WHITE.getColorModeId(), "dayMode");
            put(ColorMode.GRAY.getColorModeId(), "grayMode");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        labsWindowActivity = this;
        isTablet = CommonUtils.isTablet(labsWindowActivity);
        topLevelProduct = CommonUtils.getTopLevelProduct(labsWindowActivity);
        // A null result means the application context is gone, so the user is sent to login
        // instead of reading subscription data.
        qbankApplication = CommonUtils.getApplicationContext(this);

        //redirect to login page if the application context has been killed
        if (qbankApplication == null) {
            Intent intent = new Intent(this, LoginActivityKotlin.class);
            // CLEAR_TOP removes activities above an existing login instance, so back does not
            // return into this stale popup.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            // Returning here keeps the code below from calling getSubscription on a null
            // application.
            return;
        }

        qbankId = qbankApplication.getSubscription().getqBankId();
        screenOrientation = getResources().getConfiguration().orientation;

        //get the popup type from Bundle
        popupType = getIntent().getStringExtra("popupType");
        // Intent defaults: WHITE color mode and font size 12. Saved state may override both
        // further down.
        colorMode = getIntent().getIntExtra("colorMode", ColorMode.WHITE.getColorModeId());
        CURRENT_FONTSIZE = getIntent().getIntExtra("font_size", 12);

        if (getIntent().getExtras().containsKey("testInterface")) {
            testInterface = (TestInterface) getIntent().getExtras().get("testInterface");
            hasUWorldInterface = CommonUtils.hasUWorldInterface(testInterface);
        }
        // The theme is chosen before setContentView in the switch below, so the inflated layout
        // uses it.
        if (hasUWorldInterface || testInterface == TestInterface.NBOME) {
            CommonUtils.setUWorldInterfaceColorTheme(this, colorMode);
        } else {
            CommonUtils.setCustomTheme(labsWindowActivity, topLevelProduct, colorMode);
        }

        // There is no default case, so other products get no content view. Later findViewById
        // calls then return null, and the null checks skip sizing.
        switch (topLevelProduct) {
            case USMLE:
            case UKMLA:
            case NEXT:
                setContentView((hasUWorldInterface || testInterface == TestInterface.NBOME)
                        ? R.layout.labs_usmle_frame_uworld : R.layout.labs_usmle_frame_nbme);

                // After recreation the FragmentManager restores the fragment under its tag.
                // Reusing it avoids stacking a second copy, and it only needs its theme and text
                // size refreshed.
                LabValuesFragment labValuesFragment = (LabValuesFragment)
                        getSupportFragmentManager().findFragmentByTag(LabValuesFragment.TAG);
                if (labValuesFragment == null) {
                    labValuesFragment = new LabValuesFragment();

                    Bundle args = new Bundle();
                    // Always passes the USMLE id, even for UKMLA and NEXT.
                    args.putInt("TOP_LEVEL_ID", TopLevelProduct.USMLE.getTopLevelProductId());
                    // Same path that loadJSONFromFile reads from.
                    args.putString("LABS_JSON_PATH", CommonUtils.getLabsCssPath(this));
                    args.putInt("SCREEN_ORIENTATION", screenOrientation);
                    args.putBoolean("HAS_UWORLD_INTERFACE", hasUWorldInterface || testInterface == TestInterface.NBOME);
                    args.putBoolean("IS_TABLET", isTablet);

                    labValuesFragment.setArguments(args);
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.lab_values_container, labValuesFragment, LabValuesFragment.TAG)
                            .commitAllowingStateLoss();
                } else {
                    labValuesFragment.changeColorTheme();
                    labValuesFragment.changeTextSize();
                }
                break;
            case BOARDS:
            case PHARMACY:
                setContentView(R.layout.im_labs_popup);
                break;
        }

        parentLayout = findViewById(R.id.labsPopupHeader);
        // On tablets the header is resized and centred: 0.9 of the width in portrait, 0.7 in
        // landscape, and 0.7 of the height, each fraction passed to CommonUtils.
        if (isTablet && parentLayout != null) {
            FrameLayout.LayoutParams params;
            int width;
            int height;
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                width = CommonUtils.getScaledWidth(0.9, labsWindowActivity);
            } else {
                width = CommonUtils.getScaledWidth(0.7, labsWindowActivity);
            }
            height = CommonUtils.getScaledHeight(0.7, labsWindowActivity);
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.width = width;
            params.height = height;
            params.gravity = Gravity.CENTER;
            parentLayout.setLayoutParams(params);

            // Attaches the listener otl, which comes from the superclass.
            parentLayout.setOnTouchListener(otl);
            parentLayout.invalidate();
        }

        Window window = this.getWindow();
        // Stretches the window to full size and clears the translucent status bar flag.
        window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        //set the question indexing
        questionCountTxtView = findViewById(R.id.questionNumberTxt);

        // Saved values override the intent's. Theme and layout were already applied with the
        // intent's colorMode, so a restored colorMode only affects HTML built later in initLabs.
        if (savedInstanceState != null) {
            colorMode = savedInstanceState.getInt("COLOR_MODE");
            CURRENT_FONTSIZE = savedInstanceState.getInt("CURRENT_FONTSIZE");
            popupType = savedInstanceState.getString("POP_UP_TYPE");
            // Only a non-empty keyword replaces the field, so an empty saved value leaves it null.
            if (!CommonUtils.isNullOrEmpty(savedInstanceState.getString("SEARCH_KEYCODE")))
                retainedSearchKeyword = savedInstanceState.getString("SEARCH_KEYCODE");
            isLabsActivityClosed = savedInstanceState.getBoolean("IS_LABS_ACTIVITY_CLOSED");
        }
    }

    /**
     * initializing the labs data from the JSON
     */
    public void initLabs(View view) {
        // USMLE-family layouts may lack this view, so its settings are guarded. The PA/NAPLEX and
        // BOARDS branches below still call it unguarded.
        labsWebView = findViewById(R.id.labsWebView);
        if (labsWebView != null) {
            // JavaScript runs labs.js and the inline handlers, and file access lets the
            // asset-based page load its local scripts and styles.
            labsWebView.getSettings().setJavaScriptEnabled(true);
            labsWebView.getSettings().setLoadWithOverviewMode(true);
            labsWebView.getSettings().setUseWideViewPort(true);
            labsWebView.getSettings().setAllowFileAccess(true);

            // Exposes LabsInterface to page script as window.labsInterface. This runs on every
            // rebuild from onResume.
            labsWebView.addJavascriptInterface(new LabsInterface(), "labsInterface");
        }

        // Tested by qbank id before the product check, so PA and NAPLEX use this page whatever
        // topLevelProduct is.
        if (qbankId == QBANK_ID.PA.getQbankId() || qbankId == QBANK_ID.NAPLEX.getQbankId()) {
            // Hides the native tabs row; the tabs are drawn in HTML below instead.
            CommonUtils.showHideGone(findViewById(R.id.tabsLayout), false);
            if (hasUWorldInterface) {
                setVisibility();
            }
            // Create a new HTML String.
            StringBuilder htmlSB = new StringBuilder();
            htmlSB.append("<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">")
                    .append("<script type=\"text/javascript\" src=\"jquery-3.1.1.min.js\"></script>")
                    .append("<link rel=\"stylesheet\" href=\"https://maxcdn.bootstrapcdn.com/bootstrap/4.3.1/css/bootstrap.min.css\">")
                    .append("<script type=\"text/javascript\" src=\"labs.js\"></script>")
                    .append("<link  rel=\"stylesheet\" href=\"labvalues.min.css\"> </link>")
                    .append("<link  rel=\"stylesheet\" href=\"labs_color_mode.css\"> </link>")
                    .append("<link rel=\"stylesheet\" href=\"webFontAwesome/fontawesome-all.min.css\"/>")
                    .append("<link rel=\"stylesheet\" href=\"" + (isTablet ? "labs_tablet.css" : "labs_phone.css") + "\"/>")
                    .append("<style> td {vertical-align: top; } </style></head>");
            // Global script variable read by page scripts.
            htmlSB.append("<script> qbankId = " + qbankId + ";</script>");

            // Add CSS classes for the PA or NAPLEX qbank, color mode and orientation.
            htmlSB.append("<body class=\"")
                    .append(qbankId == QBANK_ID.PA.getQbankId() ? "pa" : "naplex")
                    .append(" uworld ")
                    .append(COLOR_MODE_MAP.get(colorMode))
                    .append(" ")
                    .append(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape")
                    .append("\"")
                    .append(!CommonUtils.isNullOrEmpty(retainedSearchKeyword) ? "onload=\"searchKeyword(true);\"" : "")
                    .append(">");

            // Tools section - Search input + jump links section.
            // User-side input that captures the search key word.
            htmlSB.append("<div id=\"tools\">\n" +
                    "        <form>\n" +
                    "            <div class=\"input-group\">\n" +
                    "                <input id=\"input-text\" type=\"search\" class=\"form-control\" "
                    + (CommonUtils.isNullOrEmpty(retainedSearchKeyword) ? "" : "value=\"" + TextUtils.htmlEncode(retainedSearchKeyword) + "\"")
                    +" placeholder=\"Search\" onkeyup=\"event.preventDefault(); searchKeyword(false); getSearchKeyword();\">\n" +
                    "                <div class=\"input-group-btn\">\n" +
                    "                    <button id=\"input-button\" class=\"btn btn-default\" disabled onclick=\"event.preventDefault(); searchKeyword(true);\">\n" +
                    "                        <i class=\"fal fa-search\"></i>\n" +
                    "                    </button>\n" +
                    "                </div>\n" +
                    "            </div>\n" +
                    "        </form>\n");

            // Dynamically adds HTML, based on whether this is naplex or PA.
            htmlSB.append("<div id=\"buttons-outer\">\n" +
                    "       <ul id=\"buttons\" class=\"" + (isTablet ? "nav nav-tabs" : "nav nav-pills") + "\">\n" +
                    "       <li id=\""+ (qbankId == QBANK_ID.PA.getQbankId() ? "_labvaluespage1" : "_naplex-labvaluespage1")+"\" class=\"tab\"><a onclick=\"labsButtonOnClick("+
                    (qbankId == QBANK_ID.PA.getQbankId() ? "'labvaluespage1'" : "'naplex-labvaluespage1'")+")\">Lab Values Page 1</a></li>\n" +
                    "       <li id=\""+ (qbankId == QBANK_ID.PA.getQbankId() ? "_labvaluespage2" : "_naplex-labvaluespage2")+"\" class=\"tab\"><a onclick=\"labsButtonOnClick("+
                    (qbankId == QBANK_ID.PA.getQbankId() ? "'labvaluespage2'" : "'naplex-labvaluespage2'")+")\">Lab Values Page 2</a></li>\n" +
                    (qbankId == QBANK_ID.NAPLEX.getQbankId() ?
                            "<li id=\"_naplex-formulas\" class=\"tab\"><a onclick=\"labsButtonOnClick('naplex-formulas')\">Formulas</a></li>\n"
                            : "") +
                    "       </ul> </div>"
            );

            // Closes the tools div opened above.
            htmlSB.append("</div>");

            // loadJSONFromFile returns null on IOException. A failure here or in parsing is
            // caught below, and the page still loads with only the search tools and tabs.
            result = loadJSONFromFile();
            // Parsed by qbank with product null. Each Labs item adds its content HTML in list
            // order.
            try {
                labValue = GetLabValuesParser.parse(result, null, QBANK_ID.getQbankById(qbankId));
                Iterator iterator = labValue.iterator();
                while (iterator.hasNext()) {
                    Labs labs = (Labs) iterator.next();
                    htmlSB.append(labs.getContent());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            htmlSB.append("</body></html>");
            // With this base, relative names such as labs.js and labvalues.min.css resolve to the
            // app's assets; about:blank is the history URL.
            labsWebView.loadDataWithBaseURL
                    ("file:///android_asset/", htmlSB.toString(), "text/html", "utf-8", "about:blank");
        } else if (topLevelProduct == TopLevelProduct.BOARDS) {
            if (hasUWorldInterface) {
                setVisibility();
            }
            try {
                // Create a new HTML String.
                StringBuilder htmlSB = new StringBuilder();
                htmlSB.append("<html>")
                        .append("<head>")
                        .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">")
                        .append("<script type=\"text/javascript\" src=\"jquery-3.1.1.min.js\"></script>")
                        .append("<script type=\"text/javascript\" src=\"bootstrap.min.js\"></script>\n" +
                                "<link type=\"text/css\" rel=\"stylesheet\" href=\"bootstrap.min.css\"/>")
                        .append("<script type=\"text/javascript\" src=\"labs.js\"></script>")
                        .append("<link  rel=\"stylesheet\" href=\"labvalues.min.css\"> </link>")
                        .append("<link  rel=\"stylesheet\" href=\"labs_color_mode.css\"> </link>")
                        .append("<link rel=\"stylesheet\" href=\"webFontAwesome/fontawesome-all.min.css\"/>")
                        .append("<link rel=\"stylesheet\" href=\"" + (isTablet ? "labs_tablet.css" : "labs_phone.css") + "\"/>")
                        .append("<style> td { font-size: " + CURRENT_FONTSIZE + "pt; vertical-align: top; } " +
                                "sub{ font-size: " + (CURRENT_FONTSIZE - 5) + "pt; } sup{ font-size: " + (CURRENT_FONTSIZE - 5) + "pt; } " +
                                "</style>");
                htmlSB.append("<script>qbankId = " + qbankId + "; topLevelProduct = " + topLevelProduct.getTopLevelProductId() + ";</script>");
                addColourMode(htmlSB);
                htmlSB.append("</head>");
                // Add the boards and color mode CSS classes.
                htmlSB.append("<body class=\"boards uworld " +
                        COLOR_MODE_MAP.get(colorMode) + "\" style=\"padding:18px;\">");

                // Result count for search.
                htmlSB.append("<div id='searchResultCount' align=\"center\" class=\"labsBodyStyle\" style=\"margin-top:5px;\"> </div>");

                // Tools section - Search input + jump links section.
                // User-side input that captures the search key word.
                htmlSB.append("<div id=\"tools\">\n" +
                        (isTablet ? "" : "        <form>\n" +
                                "            <div class=\"input-group\">\n" +
                                "                <input id=\"input-text\" type=\"search\" class=\"form-control\" placeholder=\"Search\" onkeyup=\"event.preventDefault(); searchKeyword(false);\">\n" +
                                "                <div class=\"input-group-btn\">\n" +
                                "                    <button id=\"input-button\" class=\"btn btn-default\" onclick=\"event.preventDefault(); searchKeyword(true);\">\n" +
                                "                        <i class=\"fal fa-search\"></i>\n" +
                                "                    </button>\n" +
                                "                </div>\n" +
                                "            </div>\n" +
                                "        </form>\n") +
                        "        <div id=\"buttons-outer\">\n" +
                        "            <ul id=\"buttons\" class=\"" + (isTablet ?
                        "nav nav-tabs" :
                        "nav nav-pills") + "\">\n" +
                        "                <li id=\"_labs\" class=\"tab\"><a onclick=\"labsButtonOnClick('labs')\">Normal Lab Values</a></li>\n" +
                        "                <li id=\"_abbreviations\" class=\"tab\"><a onclick=\"labsButtonOnClick('abbreviations')\">Abbreviations</a></li>\n" +
                        "            </ul>\n" +
                        "        </div>\n" +
                        "      </div>");

                // Data is now output on to the WebView screen.
                htmlSB.append("<div id=\"contents\">");
                // A null read or a parse failure jumps to the catch below before
                // loadDataWithBaseURL, so the web view keeps whatever it showed before.
                result = loadJSONFromFile();
                // Parsed by product here, where the PA/NAPLEX branch parses by qbank.
                labValue = GetLabValuesParser.parse(result, topLevelProduct, null);
                Iterator iterator = labValue.iterator();
                while (iterator.hasNext()) {
                    Labs labs = (Labs) iterator.next();
                    htmlSB.append(labs.getContent());
                }
                htmlSB.append("</div>");

                // --- End HTML ---
                htmlSB.append("</body>")
                        .append("</html>");

                // --- Complete HTML String output to WebView ---
                labsWebView.loadDataWithBaseURL
                        ("file:///android_asset/", htmlSB.toString(), "text/html", "utf-8", "about:blank");

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Reads JSON for labs and returns string data.
     */
    public String loadJSONFromFile() {
        String json = null;
        try {
            // File system path supplied by CommonUtils, the same one given to the fragment as
            // LABS_JSON_PATH.
            String newJsonLab = CommonUtils.getLabsCssPath(labsWindowActivity);
            File fileLab = new File(newJsonLab);
            // Writes the resolved path to standard output on every read.
            System.out.println("*** absloute path: " + fileLab.getAbsolutePath());
            FileInputStream fis = new FileInputStream(fileLab);
            // This reads from the file path from getLabsCssPath, not from
            // assets. For a file stream, available() is the remaining byte count, so one read
            // fills the buffer, which is decoded as UTF-8.
            int size = fis.available();
            byte[] buffer = new byte[size];
            fis.read(buffer);
            fis.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            // A missing file raises FileNotFoundException, an IOException subclass, so it also
            // lands here and gives null.
            return null;
        }
        return json;
    }

    /**
     * close the labs window
     */
    public void closeLabs(View view) {
        // The View parameter gives this the shape of an XML onClick handler. It delegates to the
        // shared close path.
        closeLabsWithNoResumeTest();
    }

    /**
     * The flag is set before finish, so an onResume that still runs does not rebuild the page.
     * Caller receives questionIndex and Activity_Paused false.
     */
    public void closeLabsWithNoResumeTest() {
        isLabsActivityClosed = true;
        Intent intent = new Intent();
        intent.putExtra("result", questionIndex);
        intent.putExtra("Activity_Paused", false);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Shows the labsDoneTv text and hides resourcesImg and labsDoneBtn.
     */
    private void setVisibility() {
        CommonUtils.showHideGone(findViewById(R.id.labsDoneTv), true);
        CommonUtils.showHideGone(findViewById(R.id.resourcesImg), false);
        CommonUtils.showHideGone(findViewById(R.id.labsDoneBtn), false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // For USMLE, UKMLA or NEXT on a tablet that was in portrait when created, saving state
        // closes the popup instead. Only the superclass's data then goes into outState.
        if (!isActivtyExited && (topLevelProduct == TopLevelProduct.USMLE
                || topLevelProduct == TopLevelProduct.UKMLA
                || topLevelProduct == TopLevelProduct.NEXT)
                && isTablet && screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            closeLabsWithNoResumeTest();
            return;
        }
        outState.putInt("CURRENT_FONTSIZE", CURRENT_FONTSIZE);
        outState.putString("POP_UP_TYPE", popupType);
        outState.putBoolean("IS_LABS_ACTIVITY_CLOSED", isLabsActivityClosed);
        outState.putInt("COLOR_MODE", colorMode);
        outState.putString("SEARCH_KEYCODE", retainedSearchKeyword);
    }

    @Override
    protected void onPause() {
        // Cleared on every pause, so the next onResume rebuilds the page unless a close path sets
        // the flag again first.
        isLabsActivityClosed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // finish does not end this method, so initLabs below can still run in this call.
        if (isActivtyExited) {
            finish();
        }
        if (!isLabsActivityClosed) {
            // Rebuilds the whole page on every resume. parentLayout is passed, but initLabs does
            // not use its parameter.
            initLabs(parentLayout);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        isLabsActivityClosed = true;
        super.onUserLeaveHint();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends isPopupWindowActivityClosed true instead of the Activity_Paused extra. It
        // returns false after finishing, so the key is not reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isLabsActivityClosed = true;
            Intent intent = new Intent();
            intent.putExtra("result", questionIndex);
            intent.putExtra("isPopupWindowActivityClosed", isLabsActivityClosed);
            setResult(RESULT_OK, intent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /* evaluates the given JavaScript in the labs web page */
    public void callJavaScript(String methodName) {
        // No-op until a web view has been found, or when the layout has none. The argument is a
        // full script string, and its result is discarded.
        if (labsWebView == null) {
            return;
        }
        labsWebView.evaluateJavascript(methodName, null);
    }

    private class LabsInterface {
        @JavascriptInterface
        public void retainSearchKeyword(String keyword) {
            retainedSearchKeyword = keyword;
        }
    }

    /**
     * Anything other than BLACK or SEPIA, including WHITE, GRAY and unknown ids, gets black text
     * on white. The same builder is returned for chaining.
     */
    private StringBuilder addColourMode(StringBuilder htmlSB) {
        if (colorMode == ColorMode.BLACK.getColorModeId()) {
            htmlSB.append("<style type= \"text/css\">");
            htmlSB.append("body {color:#FFFFFF; background: #3d3d3d }");
            htmlSB.append("td { font-size: " + CURRENT_FONTSIZE + "pt; vertical-align: top; } " +
                    "sub{ font-size: " + (CURRENT_FONTSIZE - 5) + "pt; } sup{ font-size: " + (CURRENT_FONTSIZE - 5) + "pt; }");
            htmlSB.append("</style>");
        } else if (colorMode == ColorMode.SEPIA.getColorModeId()) {
            htmlSB.append("<style type= \"text/css\">");
            htmlSB.append("body {color:#5d4037; background: #FAF0D1 }");
            htmlSB.append("td { font-size: " + CURRENT_FONTSIZE + "pt; vertical-align: top; } " +
                    "sub{ font-size: " + (CURRENT_FONTSIZE - 5) + "pt; } sup{ font-size: " + (CURRENT_FONTSIZE - 5) + "pt; }");
            htmlSB.append("</style>");
        } else {
            htmlSB.append("<style type= \"text/css\">");
            htmlSB.append("body {color:#000000; background: #FFF;}");
            htmlSB.append("td { font-size: " + CURRENT_FONTSIZE + "pt; vertical-align: top; } " +
                    "sub{ font-size: " + (CURRENT_FONTSIZE - 5) + "pt; } sup{ font-size: " + (CURRENT_FONTSIZE - 5) + "pt; }");
            htmlSB.append("</style>");
        }
        return htmlSB;
    }
}
