/*
 * Shows an information popup whose HTML content is chosen by the popupType extra: an asset page
 * with a color-mode class on its body, hint markup with added style and script, or a single image.
 * setLayoutSize sizes the root view from the tablet flag, the orientation and the popup type.
 * loadWebPage then renders the content against the asset base URL. close returns RESULT_OK with
 * exitedFromResume, and it is reached from the header button, a back key release, or onResume when
 * the inherited exit flag is set.
 */
package com.garritec.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.garritec.customcontrol.webview.CustomWebview16Above;
import com.garritec.customcontrol.webview.SecureWebViewClient;
import com.garritec.databinding.LaunchTestPopupCfaBinding;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class CfaLaunchTestPopupActivity extends PopupWindowActivity {

    private LaunchTestPopupCfaBinding binding;
    private static final String CURRENCY_HTML_NAME = "currency.html";
    private static final String CALC_TIPS_HTML_NAME = "calc_tips.html";

    /**
     * Maps color mode ids to the body class names that the pages' styles use. An id not listed
     * here, such as gray, maps to null.
     */
    private static final HashMap<Integer, String> COLOR_MODE_MAP = new HashMap<Integer, String>() {{
        put(QbankEnums.ColorMode.BLACK.getColorModeId(), "nightmode");
        put(QbankEnums.ColorMode.SEPIA.getColorModeId(), "sepiamode");
        put(QbankEnums.ColorMode.WHITE.getColorModeId(), "whitemode");
    }};

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        int colorModeId = getIntent().getIntExtra("colorMode", QbankEnums.ColorMode.WHITE.getColorModeId());
        String popupType = getIntent().getStringExtra("popupType");
        boolean isTablet = getIntent().getBooleanExtra("isTablet", false);

        // The theme is chosen before the binding is inflated so the layout is created with it.
        if(getIntent().getBooleanExtra("hasUWorldInterface", false)){
            CommonUtils.setUWorldInterfaceColorTheme(this, colorModeId);
        } else {
            CommonUtils.setCustomTheme(this, CommonUtils.getTopLevelProduct(this), colorModeId);
        }

        binding = LaunchTestPopupCfaBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        binding.setHeaderText(getIntent().getStringExtra("title"));
        binding.headerCloseButton.setOnClickListener(v -> close());

        setLayoutSize(isTablet, view, popupType);
        loadWebPage(isTablet, popupType, colorModeId);
    }

    private void setLayoutSize(boolean isTablet, View view, String popupType) {

        int orientation = getResources().getConfiguration().orientation;
        FrameLayout.LayoutParams layoutParams;

        view.setOnTouchListener(otl);

        // Tablets get a centered popup sized as a fraction of the screen: 90% by 75% in portrait,
        // 80% by 70% in landscape.
        if (isTablet) {

            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;

            int scaledWidth;
            int scaledHeight;

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                scaledWidth = CommonUtils.getScaledWidth(0.9, this);
                scaledHeight = CommonUtils.getScaledHeight(0.75, this);
            } else {
                scaledWidth = CommonUtils.getScaledWidth(0.8, this);
                scaledHeight = CommonUtils.getScaledHeight(0.7, this);
            }

            layoutParams.width = scaledWidth;
            layoutParams.height = scaledHeight;
            view.setLayoutParams(layoutParams);
        } else {

            // On phones a hint gets a centered box at 90% width, with 25% height in portrait and
            // 70% in landscape. Every other type reuses the view's existing params at full screen
            // size.
            if (popupType.equals("HINT")) {

                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = CommonUtils.getScaledWidth(0.9, this);
                layoutParams.height = orientation == Configuration.ORIENTATION_PORTRAIT ? CommonUtils.getScaledHeight(0.25, this) : CommonUtils.getScaledHeight(0.7, this);
                view.setLayoutParams(layoutParams);
            } else {

                ViewGroup.LayoutParams viewGroupLayoutParams = view.getLayoutParams();
                viewGroupLayoutParams.width = CommonUtils.getScaledWidth(1.0, this);
                viewGroupLayoutParams.height = CommonUtils.getScaledHeight(1.0, this);
                view.setLayoutParams(viewGroupLayoutParams);
            }

            view.invalidate();
        }

        // The window itself always fills the screen, so the sizes set above apply only to the root
        // view inside it.
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    private void loadWebPage(boolean isTablet, String popupType, int colorModeId) {

        StringBuilder linkStringBuilder = new StringBuilder();
        CustomWebview16Above customWebview16Above = binding.mainContentWebview;
        customWebview16Above.getSettings().setUseWideViewPort(true);
        // Wide viewport mode lets the page's viewport meta tag control its layout width.
        customWebview16Above.setWebViewClient(new SecureWebViewClient(true));

        switch (popupType) {
            case "CURRENCY":
                linkStringBuilder = readHtml(linkStringBuilder, CURRENCY_HTML_NAME, colorModeId);
                break;
            case "CALC_TIPS":
                linkStringBuilder = readHtml(linkStringBuilder, CALC_TIPS_HTML_NAME, colorModeId);
                break;
            case "HINT":
                // The viewport tag allows pinch zoom up to 3.5 times for the hint markup supplied
                // through the intent.
                linkStringBuilder.append("<head> <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\"> </head>")
                        .append(getIntent().getStringExtra("hint"));
                linkStringBuilder = addColorModeSupport(linkStringBuilder, colorModeId);
                break;
            case "TI":
            case "HP":
                linkStringBuilder.append(String.format("<img src='%s' alt='calc stroke img link'>", getIntent().getStringExtra("imgLink")));
                // The initial scale is a percentage, so the image opens at 215% zoom.
                customWebview16Above.setInitialScale(215);
                break;
            default:
                // An unknown type loads about:blank, but the call below then still loads the empty
                // builder.
                customWebview16Above.loadData("about:blank", "text/html", "utf-8");
                break;
        }
        // With the asset base URL, relative links in the generated HTML resolve to files under the
        // app's assets.
        customWebview16Above.loadDataWithBaseURL("file:///android_asset/", linkStringBuilder.toString(), "text/html", "utf-8", null);
    }

    /**
     * Reads an asset line by line and joins the lines with no separators. Only the first line
     * exactly equal to "<body>" gets the class added. For example, with the black mode id it
     * becomes <body class="nightmode">. On an IOException any partial content is dropped and an
     * empty builder is returned.
     */
    private StringBuilder readHtml(StringBuilder linkStringBuilder, String fileName, int colorModeId) {
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(getAssets().open(fileName)));
            String currentLine;
            boolean addedClassToBody = false;
            while ((currentLine = bufferedReader.readLine()) != null) {
                // add the color mode class to the first body tag
                if (!addedClassToBody && currentLine.equals("<body>")) {
                    addedClassToBody = true;
                    currentLine = currentLine.replace(">", String.format(" class=\"%s\">", COLOR_MODE_MAP.get(colorModeId)));
                }
                linkStringBuilder.append(currentLine);
            }
            bufferedReader.close();
            return linkStringBuilder;
        } catch (IOException e) {
            e.printStackTrace();
            return new StringBuilder();
        }
    }

    private StringBuilder addColorModeSupport(StringBuilder linkStringBuilder, int colorModeId) {
        // Adds the night and sepia class styles after the hint markup. The script then sets the
        // body class once the body already exists, because it comes last in the document.
        linkStringBuilder.append("<style>  body{\n                font-size:12pt;\n         }\n         .nightmode {\n            background-color: #1e1e1e;\n            color: rgba(255, 255, 255, 0.87) !important;\n        }.sepiamode {\n            background-color: #F6EFDC;\n            color: #68563f;\n        }</style>");
        linkStringBuilder.append(String.format("<script>document.getElementsByTagName(\"body\")[0].className=\"%s\";</script>", COLOR_MODE_MAP.get(colorModeId)));
        return linkStringBuilder;
    }

    private void close() {
        Intent intent = new Intent();
        intent.putExtra("exitedFromResume", isActivtyExited);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        // Unlike back and the close button, this path runs only after super.onResume, and only
        // when the inherited exit flag is set.
        super.onResume();
        if (isActivtyExited) {
            close();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key release: it closes with a result and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

}
