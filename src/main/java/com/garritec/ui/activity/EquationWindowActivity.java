/*
 * Shows a reference sheet in a web view inside a popup: a single equations image for most qbanks,
 * or a tabbed statistics sheet for the STATS qbank. onCreate checks for the application object,
 * applies the theme from saved preferences, sizes the popup header on tablets and restores the
 * closed flag. onResume then builds and loads the HTML through loadWebview. onUserLeaveHint and
 * closeResources set the closed flag, which onSaveInstanceState stores; together with
 * isWebViewLoaded, that flag decides whether a resume loads the page again. closeResources also
 * returns the flag to the caller and finishes.
 */
package com.garritec.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

public class EquationWindowActivity extends PopupWindowActivity {

    /**
     * Set when the user leaves or closes the popup; kept across recreation under the saved state
     * key IS_EQUATION_ACTIVITY_CLOSED.
     */
    private boolean isequationWindowActivityClosed;

    /**
     * Set after the first load in this instance; it is not saved, so a recreated instance starts
     * with false.
     */
    private boolean isWebViewLoaded;

    private boolean isTablet;

    private QbankApplication qbankApplication;

    /**
     * Orientation read in onCreate; loadWebview uses it to add the mobilePortrait class on phones
     * in portrait.
     */
    private int screenOrientation;

    /**
     * Read from the COLOR_CODE_VALUES preferences, with the white mode id as the default when no
     * value is stored.
     */
    private int colorMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        qbankApplication = CommonUtils.getApplicationContext(this);
        // Without the application object the subscription cannot be read, so the user is sent to
        // the login screen with FLAG_ACTIVITY_CLEAR_TOP, and the method returns before any layout
        // work.
        if (qbankApplication == null) {
            Intent intent = new Intent(this, LoginActivityKotlin.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }

        isTablet = CommonUtils.isTablet(this);

        QbankEnums.TopLevelProduct topLevelProduct = CommonUtils
                .getTopLevelProduct(this);

        SharedPreferences sharedPref = this.getSharedPreferences("COLOR_CODE_VALUES", Context.MODE_PRIVATE);
        if (!CommonUtils.isNull(sharedPref)) {
            colorMode = sharedPref.getInt("colorMode", QbankEnums.ColorMode.WHITE.getColorModeId());
        }
        CommonUtils.setCustomTheme(this, topLevelProduct, colorMode);

        this.setContentView(R.layout.equation_view);
        LinearLayout equationPopupHeader = (LinearLayout) findViewById(R.id.equationPopupHeader);

        screenOrientation = getResources().getConfiguration().orientation;
        // Tablets get a centered header view sized from screen fractions passed to
        // CommonUtils.getScaledWidth and getScaledHeight: 0.9 wide by 0.7 high in portrait, 0.8 by
        // 0.8 in landscape. Phones keep the layout's own size and get no touch listener.
        if (isTablet) {
                int screenWidth = 0;
                int screenHeight = 0;
                if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {

                    screenWidth = CommonUtils.getScaledWidth(0.9, this);
                    screenHeight = CommonUtils.getScaledHeight(0.7, this);
            } else {
                    screenWidth = CommonUtils.getScaledWidth(0.8, this);
                    screenHeight = CommonUtils.getScaledHeight(0.8, this);
            }
                FrameLayout.LayoutParams relativeLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relativeLayoutParams.width = screenWidth;
                relativeLayoutParams.height = screenHeight;
                relativeLayoutParams.gravity = Gravity.CENTER;
                equationPopupHeader.setLayoutParams(relativeLayoutParams);
                equationPopupHeader.setGravity(Gravity.CENTER_VERTICAL);
                equationPopupHeader.setOnTouchListener(otl);
                equationPopupHeader.invalidate();
            }
            Window window = getWindow();
        // The window fills the screen in every case, so the smaller tablet header sits centered
        // inside it.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // The closed flag is restored with the activity. A recreated activity still loads its new
        // web view once.
        if (savedInstanceState != null) {
            isequationWindowActivityClosed = savedInstanceState
                    .getBoolean("IS_EQUATION_ACTIVITY_CLOSED");
        }
    }

    /**
     * This method will load the webview
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebview() {
        WebView webView = (WebView) findViewById(R.id.refWebView);
        webView.getSettings().setBuiltInZoomControls(true);
        // Hide the on-screen zoom controls while keeping pinch zoom
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<html>");
        stringBuilder.append("<head>");
        stringBuilder
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">");
        stringBuilder.append("<style type= \"text/css\">");
        stringBuilder.append("img {max-width:100%;width:auto}");
        stringBuilder.append("</style>");

        // Only the STATS qbank pulls in Bootstrap, jQuery and the referenceSheet files; their
        // relative paths resolve against the asset base URL given to loadDataWithBaseURL.
        if(qbankApplication.getSubscription().getqBankId() == QbankEnums.QBANK_ID.STATS.getQbankId()){
            stringBuilder.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"bootstrap.min.css\">");
            stringBuilder.append("<script type=\"text/javascript\" src=\"jquery-3.1.1.min.js\"></script>");
            stringBuilder.append("<script type=\"text/javascript\" src=\"bootstrap.min.js\"></script>");
            stringBuilder.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"referenceSheet.css\">");
            stringBuilder.append("<script type=\"text/javascript\" src=\"referenceSheet.js\"></script>");
        }

        stringBuilder.append("</head>");
        stringBuilder.append("<body>");

        // For STATS the body holds a four-tab navigation bar whose links point by id at the four
        // panes below, and each pane shows one image; the first tab and the first pane start
        // active.
        if(qbankApplication.getSubscription().getqBankId() == QbankEnums.QBANK_ID.STATS.getQbankId()){

            stringBuilder.append("<div id=\"scrollDiv\">");

            stringBuilder.append("<div id=\"mainDiv\"");

            // Phones in portrait get the mobilePortrait class on mainDiv.
            if( !isTablet && screenOrientation == Configuration.ORIENTATION_PORTRAIT ){
                stringBuilder.append(" class='mobilePortrait'");
            }

            stringBuilder.append(">");

            stringBuilder.append("<ul class=\"nav nav-tabs\">");

            stringBuilder.append("<li class=\"active\"><a data-toggle=\"tab\" href=\"#descriptiveStat\">Descriptive Statistics</a></li>");
            stringBuilder.append("<li ><a data-toggle=\"tab\" href=\"#probability\">Probability</a></li>");
            stringBuilder.append("<li ><a data-toggle=\"tab\" href=\"#inferentialStat\">Inferential Statistics</a></li>");
            stringBuilder.append("<li ><a data-toggle=\"tab\" href=\"#distribution\">Distribution</a></li>");

            stringBuilder.append("</ul>"); //end of nav nav-tabs

            stringBuilder.append("</div>"); //end of mainDiv

            stringBuilder.append("</div>"); //end of scroll Div

            stringBuilder.append("<div class=\"tab-content\">");

            stringBuilder.append("<div id=\"descriptiveStat\" class=\"tab-pane  in active\">");
            stringBuilder.append("<img id=\"descriptiveStat\" src=\"descriptive_stats.png\"/>");
            stringBuilder.append("</div>"); //end of inner tab div

            stringBuilder.append("<div id=\"probability\" class=\"tab-pane \">");
            stringBuilder.append("<img id=\"probability\" src=\"probability.png\"/>");
            stringBuilder.append("</div>"); ///end of inner tab div

            stringBuilder.append("<div id=\"inferentialStat\" class=\"tab-pane \">");
            stringBuilder.append("<img id=\"inferentialStat\" src=\"inferential_stats.png\"/>");
            stringBuilder.append("</div>"); //end of inner tab div

            stringBuilder.append("<div id=\"distribution\" class=\"tab-pane \">");
            stringBuilder.append("<img src=\"stats_distribution.png\"/>");
            stringBuilder.append("</div>"); //end of inner tab div

        }  else{
            // Other qbanks show only the equations image.
            stringBuilder.append("<img src=\"" + "equations.png" + "\">");
        }

        stringBuilder.append("</body>").append("</html>");
        // The asset base URL lets the bare file names above load from the app's assets folder;
        // about:blank is given as the history URL.
        webView.loadDataWithBaseURL("file:///android_asset/",
                stringBuilder.toString(), "text/html", "utf-8", "about:blank");
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("IS_EQUATION_ACTIVITY_CLOSED",
                isequationWindowActivityClosed);
    }

    /**
     * This method will be called when activity resumes from background
     */
    @Override
    public void onResume() {

        // finish only schedules the end of the activity, so this method still goes on to the web
        // view check and to super.onResume.
        if (isActivtyExited) {
            finish();
        }
        // The web view is rebuilt on every resume unless the popup has been closed or the user has
        // left it and this activity's web view is already loaded.
        if (!isequationWindowActivityClosed || !isWebViewLoaded) {
            loadWebview();
            isWebViewLoaded = true;
        }
        super.onResume();
    }

    /**
     * This method will be called when activity is pushed to background.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * This method will be called when activity is no longer visible
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        // Leaving the popup, for example through the Home button, marks it closed; once a page has
        // loaded, later resumes of this instance skip reloading it.
        isequationWindowActivityClosed = true;
        super.onUserLeaveHint();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // closeResources finishes the activity with the closed flag in the result;
                // returning false leaves the back key event unconsumed.
                closeResources(getCurrentFocus());
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes the popup and reports to the caller that it was closed.
     */
    public void closeResources(View close) {
        // The flag is set before it goes into the result, so the caller always gets true under
        // isPopupWindowActivityClosed.
        isequationWindowActivityClosed = true;
        Intent intent = new Intent();
        intent.putExtra("isPopupWindowActivityClosed",
                isequationWindowActivityClosed);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
