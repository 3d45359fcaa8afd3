/*
 * Shows a searchable lab-values reference page in a WebView that sits inside a FrameLayout of one
 * of two host activities. begin checks the argument bundle and installs the fragment, then
 * onCreate copies the arguments and reads font size and color mode from SharedPreferences.
 * onCreateView inflates the binding, tints the background and calls initLabs, which for
 * TopLevelProduct.USMLE builds a full HTML page from asset stylesheets and scripts plus tables
 * parsed from a JSON file named in the arguments. Once the page exists, changeColorTheme and
 * changeTextSize re-read the preferences and push the new values into the page through the
 * JavaScript functions setColorMode and setTextSize.
 */
package com.garritec.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garritec.R;
import com.garritec.bean.Labs;
import com.garritec.customcontrol.webview.CustomWebview16Above;
import com.garritec.customcontrol.webview.SecureWebViewClient;
import com.garritec.databinding.LabsPopupUsmleContentBinding;
import com.garritec.service.jsonparsers.GetLabValuesParser;
import com.garritec.ui.activity.LabsWindowActivity;
import com.garritec.ui.activity.LaunchTestActivity;
import com.garritec.util.QbankEnums.ColorMode;
import com.garritec.util.QbankEnums.TopLevelProduct;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class LabValuesFragment extends Fragment {
    public static final String TAG = "LabValuesFragment";

    public static final String BUNDLE_INT_PRODUCT_ID = "TOP_LEVEL_ID";
    public static final String BUNDLE_STR_LABS_JSON_PATH = "LABS_JSON_PATH";
    public static final String BUNDLE_SCREEN_ORIENTATION = "SCREEN_ORIENTATION";
    public static final String BUNDLE_BOOL_HAS_UWORLD_INTERFACE = "HAS_UWORLD_INTERFACE";
    public static final String BUNDLE_BOOL_IS_TABLET = "IS_TABLET";

    /**
     * begin requires exactly this many keys, so a bundle that carries one extra key, even with all
     * five required ones present, is rejected.
     */
    public static final Integer REQUIRED_NUMS_OF_BUNDLE_KEYS = 5;

    private CustomWebview16Above labsWebView;
    private int fontSize;
    private int orientation;
    private int colorMode;
    // HashMap for translating color mode
    private final Map COLOR_MODE_MAP = new HashMap<Integer, String>() {{
        put(ColorMode.BLACK.getColorModeId(), "nightMode");
        put(ColorMode.SEPIA.getColorModeId(), "sepiaMode");
        put(ColorMode.WHITE.getColorModeId(), "dayMode");
        put(ColorMode.GRAY.getColorModeId(), "grayMode");
    }};
    // Bundle args
    private TopLevelProduct topLevelProduct;
    private boolean hasUWorldInterface = false;
    private boolean isTablet = false;
    /**
     * Added to the stored size for USMLE in landscape, so a stored 12pt becomes 10pt.
     */
    private static final int USMLE_LANDSCAPE_FONTSIZE_ADJUST_OFFSET = -2;
    // View bindings
    private LabsPopupUsmleContentBinding binding;

    /**
     * Returns false and leaves the fragment manager untouched when any check fails, for example a
     * five-key bundle whose product id getTopLevelProduct cannot resolve, or a container that is
     * not a FrameLayout; on success it replaces the container's content under TAG and returns
     * true.
     */
    public static boolean begin(Activity activity, int containerId, Bundle args) {
        if (args == null || args.isEmpty()) {
            return false;
        } else if (activity == null || !(activity.findViewById(containerId) instanceof FrameLayout)) {
            return false;
        } else if (args.keySet().size() != REQUIRED_NUMS_OF_BUNDLE_KEYS
                || !args.containsKey(BUNDLE_INT_PRODUCT_ID) || TopLevelProduct.getTopLevelProduct(args.getInt(BUNDLE_INT_PRODUCT_ID)) == null) {
            return false;
        } else if (args.getString(BUNDLE_STR_LABS_JSON_PATH) == null) {
            return false;
        } else if (!args.containsKey(BUNDLE_SCREEN_ORIENTATION)) {
            return false;
        } else if (!args.containsKey(BUNDLE_BOOL_HAS_UWORLD_INTERFACE)) {
            return false;
        } else if (!args.containsKey(BUNDLE_BOOL_IS_TABLET)) {
            return false;
        }

        // Only LabsWindowActivity and LaunchTestActivity can host the fragment; any other activity
        // makes begin return false even when the bundle is valid.
        FragmentManager fm;
        if (activity instanceof LabsWindowActivity) {
            fm = ((LabsWindowActivity) activity).getSupportFragmentManager();
        } else if (activity instanceof LaunchTestActivity) {
            fm = ((LaunchTestActivity) activity).getSupportFragmentManager();
        } else {
            return false;
        }

        LabValuesFragment fragment = new LabValuesFragment();
        fragment.setArguments(args);
        // commitAllowingStateLoss lets the replace go through after the activity has saved its
        // state, at the risk of the transaction being lost on restore, instead of throwing.
        fm.beginTransaction().replace(containerId, fragment, TAG).commitAllowingStateLoss();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read before initOrUpdateFontSize because its landscape adjustment
        // depends on topLevelProduct and orientation already being set; both preference reads need
        // the fragment to be attached to an activity.
        topLevelProduct = TopLevelProduct.getTopLevelProduct(getArguments().getInt(BUNDLE_INT_PRODUCT_ID));
        orientation = getArguments().getInt(BUNDLE_SCREEN_ORIENTATION);
        hasUWorldInterface = getArguments().getBoolean(BUNDLE_BOOL_HAS_UWORLD_INTERFACE);
        isTablet = getArguments().getBoolean(BUNDLE_BOOL_IS_TABLET);
        initOrUpdateFontSize();
        initOrUpdateColorMode();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToParent false because the fragment manager adds the returned root
        // to the container itself.
        binding = LabsPopupUsmleContentBinding.inflate(inflater, container, false);

        try {
            // WHITE, and any id not matched here, keeps the background defined in the layout.
            if (colorMode == ColorMode.BLACK.getColorModeId()) {
                binding.labsPopupUsmleMaster.setBackgroundColor(getActivity().getResources().getColor(R.color.cfa_night_test_header));
            } else if (colorMode == ColorMode.GRAY.getColorModeId()) {
                binding.labsPopupUsmleMaster.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_mode_background_color));
            } else if (colorMode == ColorMode.SEPIA.getColorModeId()) {
                binding.labsPopupUsmleMaster.setBackgroundColor(getActivity().getResources().getColor(R.color.cfa_sepia_popup_background));
            }

            // A transparent WebView lets the master layout's tint show behind the page.
            binding.labsWebView.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent_background));
            initLabs();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while tinting or building the page, including a missing or unreadable
            // JSON file, falls back to the base Fragment view instead of the bound layout, so no
            // lab content is shown.
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initLabs() throws Exception {
        // changeColorTheme and changeTextSize treat this field still being null as "page not built
        // yet" and do nothing.
        labsWebView = binding.labsWebView;
        labsWebView.setWebViewClient(new SecureWebViewClient());
        labsWebView.getSettings().setJavaScriptEnabled(true);
        labsWebView.getSettings().setLoadWithOverviewMode(true);
        labsWebView.getSettings().setUseWideViewPort(true);
        labsWebView.getSettings().setAllowFileAccess(true);

        if (topLevelProduct == TopLevelProduct.USMLE) {
            // String together html
            StringBuilder html = new StringBuilder();
            // All the relative hrefs and script sources below resolve against the base URL given
            // to loadDataWithBaseURL, the app's asset folder.
            html.append("<html><head>").
                    append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">").
                    //Stylesheet for labs popup
                    append("<link type=\"text/css\" rel=\"stylesheet\" href=\"styles.css\"></link>").
                    // JQuery for labs popup
                    append("<script type=\"text/javascript\" src=\"jquery-3.1.1.min.js\"></script>").
                    // Labs js
                    append("<script type=\"text/javascript\" src=\"labs.js\"></script>").
                    // Bootstrap js
                    append("<script type=\"text/javascript\" src=\"bootstrap.min.js\"></script>\n").
                    // Bootstrap stylesheet link
                    append("<link type=\"text/css\" rel=\"stylesheet\" href=\"bootstrap.min.css\"/>").
                    // Font Awesome
                    append("<link rel=\"stylesheet\" href=\"webFontAwesome/fontawesome-all.min.css\"/>").
                    // Custom styling
                    append("<style type= \"text/css\">")
                    .append("td { font-size: " + fontSize + "pt; vertical-align: top; } " +
                            "sub{ font-size: " + (fontSize - 5) + "pt; } " +
                            "sup{ font-size: " + (fontSize - 5) + "pt; }</style>").
                    // Stylesheet for labs color mode
                    append("<link type=\"text/css\" rel=\"stylesheet\" href=\"labs_color_mode.css\"></link>").
                    // Stylesheet for labs device
                    append("<link rel=\"stylesheet\" href=\"").append(isTablet ? "labs_tablet.css" : "labs_phone.css").
                            append("\"/>").
                    // Variables
                    append("<script>")
                    .append("  colorMode = \"" + COLOR_MODE_MAP.get(colorMode) + "\";")
                    .append("  topLevelProduct = " + topLevelProduct.getTopLevelProductId() + ";")
                    .append("</script>").
                    // End head, start body
                    append("</head>");

            // Build body
            html.append("<body class=\"usmle " + (hasUWorldInterface ? "uworld" : "nbme") +
                    " " + COLOR_MODE_MAP.get(colorMode) + "\"");
            // Tablets get side padding; phones get zero margin so the tables use the full width.
            if (isTablet) {
                // Tablet body style
                html.append("style=\"padding-left:15px;padding-right:15px;margin:0px;\">");
            } else {
                // Adjust body style to remove default margin
                html.append("style=\"margin: 0px;\">");
            }

            // Tools section
            html.append("<div id=\"tools\">\n" +
                            "        <form>\n" +
                            "            <div class=\"input-group\">\n" +
                            "                <input id=\"input-text\" type=\"search\" class=\"form-control\" placeholder=\"Search\"" +
                            " onkeyup=\"event.preventDefault(); searchKeyword(false);\">\n" +
                            "                <div class=\"input-group-btn\">\n" +
                            "                    <button id=\"input-button\" class=\"btn btn-default\"" +
                            " onclick=\"event.preventDefault(); searchKeyword(true);\">\n" +
                            "                        <i class=\"fal fa-search\"></i>\n" +
                            "                    </button>\n" +
                            "                </div>\n" +
                            "            </div>\n" +
                            "        </form>\n" +
                            "        <div id=\"buttons-outer\">\n" +
                            "            <ul id=\"buttons\" class=\"" +
                            (isTablet ? "nav nav-tabs" : "nav nav-pills") + "\">\n" +
                            "                <li id=\"serumTable\" class=\"tab active\"><a onclick=\"labsButtonOnClick('serumTable')\">Serum</a></li>\n" +
                            "                <li id=\"CSTable\" class=\"tab\"><a onclick=\"labsButtonOnClick('CSTable')\">CSF</a></li>\n" +
                            "                <li id=\"bloodTable\" class=\"tab\"><a onclick=\"labsButtonOnClick('bloodTable')\">Blood</a></li>\n" +
                            "                <li id=\"UBMITable\" class=\"tab\"><a onclick=\"labsButtonOnClick('UBMITable')\">U/S/BMI</a></li>\n" +
                            "            </ul>\n" +
                            "        </div>\n" +
                            "    </div>");

            // Tables
            html.append("<div id=\"contents\">");
            // Each Labs entry contributes a ready-made HTML fragment, appended in the order the
            // parser returns them; an IOException from reading the file propagates to
            // onCreateView's catch.
            for (Labs labs : GetLabValuesParser.parse(loadJSONFromFile(), topLevelProduct, null)) {
                html.append(labs.getContent());
            }
            html.append("</div></body></html>");
            // The asset base URL is what lets styles.css, labs.js and the other relative files
            // load; about:blank serves as the history URL.
            labsWebView.loadDataWithBaseURL("file:///android_asset/", //parent folder
                    html.toString(), //html to be displayed
                    "text/html", //mime type
                    "utf-8", //encoding
                    "about:blank"); //historyURL
        }
    }

    /**
     * Re-reads the stored mode and applies it without reloading the page, e.g. BLACK runs
     * setColorMode('nightMode').
     */
    public void changeColorTheme() {
        if (labsWebView == null) {
            return;
        }
        initOrUpdateColorMode();
        callJavaScript(labsWebView, String.format("setColorMode('%s');", COLOR_MODE_MAP.get(colorMode)));
    }

    /**
     * Re-reads the stored size, including the USMLE landscape offset, and sends it as a string,
     * e.g. a stored 14 in landscape runs setTextSize('12').
     */
    public void changeTextSize() {
        if (labsWebView == null) {
            return;
        }
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PREF_FONT_SIZE", Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return;
        }
        initOrUpdateFontSize();
        String script = String.format("setTextSize('%s');", fontSize);
        callJavaScript(labsWebView, script);
    }

    /**
     * Falls back to 12pt when no size is stored; if the preferences object is null, fontSize keeps
     * its previous value.
     */
    private void initOrUpdateFontSize() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("PREF_FONT_SIZE", Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return;
        }

        fontSize = sharedPreferences.getInt("FONT_SIZE_PTS", 12);

        if (topLevelProduct == TopLevelProduct.USMLE) {
            // Smaller text in landscape
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                fontSize += USMLE_LANDSCAPE_FONTSIZE_ADJUST_OFFSET;
            }
        }
    }

    /**
     * Defaults to WHITE, which the map renders as dayMode; a null preferences object leaves
     * colorMode unchanged.
     */
    private void initOrUpdateColorMode() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("COLOR_CODE_VALUES", Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return;
        }
        colorMode = sharedPreferences.getInt("colorMode", ColorMode.WHITE.getColorModeId());
    }

    /**
     * The result callback is null, so whatever the script returns is discarded; a null WebView
     * makes the call a no-op.
     */
    private static void callJavaScript(WebView webView, String jsMethodName) {
        if (webView != null) {
            webView.evaluateJavascript(jsMethodName, null);
        }
    }

    /**
     * Reads the whole file at the path from the arguments into one buffer sized from available()
     * and decodes it as UTF-8; a missing file throws FileNotFoundException to the caller.
     */
    private String loadJSONFromFile() throws IOException {
        String json;

        String labsJsonPath = getArguments().getString(BUNDLE_STR_LABS_JSON_PATH);

        File file = new File(labsJsonPath);
        FileInputStream inputStream = new FileInputStream(file);

        int size = inputStream.available();
        byte[] buffer = new byte[size];

        inputStream.read(buffer);
        inputStream.close();
        json = new String(buffer, StandardCharsets.UTF_8);
        return json;
    }
}
