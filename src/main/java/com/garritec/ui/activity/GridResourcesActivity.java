/*
 * Shows a full-screen popup that renders the bundled resources.html asset in a WebView, wrapped in
 * a page head with viewport and image-scaling styles. onCreate sends the user back to login when
 * the application context is missing; otherwise it applies the theme and, on tablets, sizes and
 * centers the header layout. onResume loads the WebView content whenever the closed flag is false.
 * onUserLeaveHint and closeResources set that flag, and onPause clears it. The back key and
 * closeResources return RESULT_OK to the caller and finish.
 */
package com.garritec.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Grid Resources Activity
 */
public class GridResourcesActivity extends PopupWindowActivity {

    private GridResourcesActivity gridResourcesActivity;
    private boolean isGridResourcesActivityClosed;
    private int colorMode;
    private String popupType;
    private QbankApplication qbankApplication;
    private boolean isTablet;
    private QbankEnums.TopLevelProduct topLevelProduct;
    private LinearLayout parentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        gridResourcesActivity = this;
        isTablet = CommonUtils.isTablet(this);
        topLevelProduct = CommonUtils.getTopLevelProduct(gridResourcesActivity);
        qbankApplication = CommonUtils.getApplicationContext(this);

        // Without an application context the popup cannot run, so it restarts login with CLEAR_TOP
        // and returns before any layout is inflated.
        if(qbankApplication == null){
            Intent intent = new Intent(gridResourcesActivity, LoginActivityKotlin.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        // Falls back to the WHITE color mode id when the caller passed no colorMode extra.
        colorMode = getIntent().getIntExtra("colorMode", QbankEnums.ColorMode.WHITE.getColorModeId());
        CommonUtils.setCustomTheme(gridResourcesActivity, topLevelProduct, colorMode);
        setContentView(R.layout.grid_resources);
        parentLayout = (LinearLayout) findViewById(R.id.gridPopupHeader);
        // Only tablets get an explicit size of 0.90 scale in each dimension, centered inside the
        // full-screen window set below.
        if(isTablet) {
            int width = CommonUtils.getScaledWidth(0.90, gridResourcesActivity);
            int height = CommonUtils.getScaledHeight(0.90, gridResourcesActivity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.gravity = Gravity.CENTER;
            parentLayout.setLayoutParams(layoutParams);
            parentLayout.setGravity(Gravity.CENTER_VERTICAL);
            parentLayout.setOnTouchListener(otl);
            parentLayout.invalidate();
        }
        getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
    }

    /**
     * Enables pinch zoom without the on-screen buttons, JavaScript and a wide overview viewport,
     * then builds and loads the page.
     */
    private void initGridResources(View parentLayout) {
        final WebView resourcesWebView = (WebView) findViewById(R.id.gridResourcesWebView);
        resourcesWebView.getSettings().setBuiltInZoomControls(true);
        resourcesWebView.getSettings().setDisplayZoomControls(false);
        resourcesWebView.getSettings().setJavaScriptEnabled(true);
        resourcesWebView.getSettings().setLoadWithOverviewMode(true);
        resourcesWebView.getSettings().setUseWideViewPort(true);
        resourcesWebView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so the WebView's own long-press handling
                // never runs.
                return true;
            }
        });

        try {
            final StringBuilder htmlContent = new StringBuilder();
            htmlContent.append("<html>");
            htmlContent.append("<head>");
            // Lets the user zoom the page up to 3.5 times.
            htmlContent.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">");
            htmlContent.append("<style type= \"text/css\">");
            htmlContent.append("body {color:#000000;text-align:top}");
            htmlContent.append("img {max-width:100%;width:auto}");
            htmlContent.append("</style>");
            htmlContent.append("</head>");
            htmlContent.append("<body>");

            // read html content from assets
            final BufferedReader br = new BufferedReader(new InputStreamReader(getAssets().open("resources.html")));
            try {
                String line;
                // readLine strips line terminators and none are added back, so text ending one
                // line runs straight into the start of the next.
                while((line = br.readLine()) != null) {
                    htmlContent.append(line);
                }
            } finally {
                // Closes the asset stream even when reading throws.
                br.close();
            }
            htmlContent.append("</body>");
            htmlContent.append("</html>");
            // The asset base URL lets relative links and images in the HTML resolve to other
            // bundled assets.
            resourcesWebView.loadDataWithBaseURL("file:///android_asset/", htmlContent.toString(), "text/html", "utf-8", "about:blank");
        } catch (Exception exception) {
            // Any failure, such as a missing asset, is only logged and the WebView is left as it
            // was.
            exception.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("POP_UP_TYPE", popupType);
        // The closed flag is saved under the key IS_LABS_ACTIVITY_CLOSED.
        outState.putBoolean("IS_LABS_ACTIVITY_CLOSED", isGridResourcesActivityClosed);
        outState.putInt("COLOR_MODE", colorMode);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        // Clearing the flag here means the next onResume reloads the page.
        isGridResourcesActivityClosed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        // finish does not return, so the rest of onResume still runs.
        if (isActivtyExited) {
            finish();
        }
        if(!isGridResourcesActivityClosed){
            initGridResources(parentLayout);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint(){
        // Called when the user leaves by choice, for example with Home, before onPause runs.
        isGridResourcesActivityClosed = true;
        super.onUserLeaveHint();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeResources(getCurrentFocus());
            // closeResources has already finished the activity, so the event is not passed to the
            // superclass.
            return false;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void closeResources(View view) {
        isGridResourcesActivityClosed = true;
        final Intent intent = new Intent();
        intent.putExtra("isPopupWindowActivityClosed", isGridResourcesActivityClosed);
        // The extra's key is whatever popupType holds, and its value is always gridresources.
        intent.putExtra(popupType, "gridresources");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
