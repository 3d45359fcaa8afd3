/*
 * Shows an editable note inside a WebView popup and returns the edited text to the calling
 * activity. The note text lives in NotesPopupViewmodel.notes: onCreate fills it from the
 * "existingValue" extra on first launch, getContentInHTMLView embeds it in a contenteditable div,
 * and the page's scripts report edits through NotesWebviewInterface, which sets isNoteDirty.
 * Saving runs the page function fetchNotesKitKatAbove, parses the JSON it yields and finishes with
 * the text; cancelling, the back key and "Do not save" finish with "updateToQuestion" false.
 * isNoteDirty and isNotesActivityClosed are carried across recreation through the saved instance
 * state.
 */
package com.garritec.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.webview.CustomWebview16Above;
import com.garritec.databinding.NotesInWebviewPopupBinding;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.NotesPopupViewmodel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to activate the notes in Webview
 */
public class NotesInWebviewWindowActivity  extends PopupWindowActivity {

    private NotesInWebviewPopupBinding binding;
    private NotesPopupViewmodel notesPopViewmodel;
    private boolean isTablet, isNotesActivityClosed;
    private LinearLayout notesParentLayout;
    private QbankEnums.TopLevelProduct topLevelProduct;
    private AlertDialog alertDialog;
    private QbankApplication qbankApplication;
    private boolean isNoteDirty = false;
    private CustomWebview16Above webview;
    private NotesInWebviewWindowActivity notesInWebviewWindowActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Kept so the anonymous listeners and dialog builders can pass the activity as their
        // context.
        notesInWebviewWindowActivity = this;
        isTablet = CommonUtils.isTablet(NotesInWebviewWindowActivity.this);
        qbankApplication = CommonUtils.getApplicationContext(this);
        // Without an application context the user is sent to LoginActivityKotlin with
        // FLAG_ACTIVITY_CLEAR_TOP, and the early return skips all layout and WebView setup.
        if (qbankApplication == null) {
            Intent i = new Intent(notesInWebviewWindowActivity, LoginActivityKotlin.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
            return;
        }

        topLevelProduct = CommonUtils.getTopLevelProduct(notesInWebviewWindowActivity);
        Intent intent = getIntent();

        // Both branches apply the white color mode; tablets get the interface theme and phones the
        // product-specific theme.
        if (isTablet)
        {
            CommonUtils.setUWorldInterfaceColorTheme(notesInWebviewWindowActivity, QbankEnums.ColorMode.WHITE.getColorModeId());
        } else
            {
            CommonUtils.setCustomTheme(notesInWebviewWindowActivity, topLevelProduct, QbankEnums.ColorMode.WHITE.getColorModeId());
        }

        binding = DataBindingUtil.setContentView(notesInWebviewWindowActivity, R.layout.notes_in_webview_popup);
        notesParentLayout = binding.notesPopupHeader;
        // Keyed by the canonical class name; because the view model outlives a rotation, the note
        // text it holds is kept without rereading the intent.
        notesPopViewmodel = ViewModelProviders.of(notesInWebviewWindowActivity).get(NotesPopupViewmodel.class.getCanonicalName(), NotesPopupViewmodel.class);

        // Only a first creation seeds the text from the "existingValue" extra; after recreation
        // the view model already has it, so only the two flags are restored.
        if (savedInstanceState == null) {
            notesPopViewmodel.notes.set(intent.getStringExtra("existingValue"));
        } else {
            //intializing after screen rotation
            isNoteDirty = savedInstanceState.getBoolean("IS_NOTE_DIRTY");
            isNotesActivityClosed = savedInstanceState.getBoolean("IS_NOTES_ACTIVITY_CLOSED");
        }
        if(!isTablet){
            notesParentLayout.setFitsSystemWindows(true);
        }
        setLayoutSize();

        webview = findViewById(R.id.notesWebViewText16Above);
        webview.setVisibility(View.VISIBLE);
        // The JavaScript interface is registered before the HTML is loaded, since WebView exposes
        // added interfaces only to pages loaded afterwards.
        loadWebViewSettings();
        loadWebViewWithHtmlContent();

    }


    /**
     * Runs from onResume while isNotesActivityClosed is false; it forces the window back to full
     * size and, on tablets, centers the content and reattaches the inherited otl touch listener.
     */
    public void initNotes() {
        if(isTablet)
        {
            notesParentLayout.setGravity(Gravity.CENTER_VERTICAL);
            notesParentLayout.setOnTouchListener(otl);
        }
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Example: a portrait tablet sizes the header layout with getScaledWidth(0.75) and
     * getScaledHeight(0.65), a landscape one with 0.7 and 0.6; phones keep the layout's own size,
     * and the window itself is always MATCH_PARENT.
     */
    private void setLayoutSize() {
        if (isTablet)
        {int width, height;

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                width = CommonUtils.getScaledWidth(0.75,this);
                height = CommonUtils.getScaledHeight(0.65,this);
            } else {
                width = CommonUtils.getScaledWidth(0.7,this);
                height = CommonUtils.getScaledHeight(0.6,this);
            }

            ViewGroup.LayoutParams params = notesParentLayout.getLayoutParams();
            params.width = width;
            params.height = height;
            notesParentLayout.setLayoutParams(params);
            notesParentLayout.invalidate();

        }

        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        if(isTablet)
            notesParentLayout.setOnTouchListener(otl);
    }

    /**
     * Method to cancel editing, asking to save first if the notes were changed
     */
    public void deleteNotes(final View view)
    {
        // The keyboard is hidden first; the save prompt appears only when text exists and
        // isNoteDirty is set, which happens only when the page calls notesDataUpdated.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(webview.getWindowToken(), 0);
        if (notesPopViewmodel.notes.get() != null && isNoteDirty
                ) {
            showCancelNotesAlert(view);
        } else {
            cancelNotes(view);
        }
    }


    public void showCancelNotesAlert( final View view)
    {
        // Not cancelable, so the user must pick Save or Do not save; the dialog is kept in
        // alertDialog so cancelNotes can dismiss it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(notesInWebviewWindowActivity);
        alertDialogBuilder.setTitle("Save notes?");
        alertDialogBuilder.setMessage("Do you wish to save changes before cancelling?");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Save", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                saveNotes(view);
            }
        }).setNegativeButton("Do not save", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id) {
                cancelNotes(view);
            }
        });
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    /**
     * Method to save notes
     */
    public void saveNotes(View v)
    {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(webview.getWindowToken(), 0);
        // Set before saving so a later onResume skips initNotes while the activity is finishing.
        isNotesActivityClosed = true;
        try
        {
            // updateNote only starts an asynchronous script call; the activity finishes later
            // inside its callback, not here.
            updateNote();
        }
        catch (Exception e) {
            cancelNotes(v);
        }
    }


    private void updateNote()
    {
        // The callback gets the script's result as a string; the text between the first "{" and
        // the last "}" is parsed. Example: a result of "{}" gives endPosn - startPosn == 1 and is
        // skipped, and a parse failure is only printed, so in both cases the activity stays open.
        webview.evaluateJavascript("fetchNotesKitKatAbove()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(final String value) {

                if(!CommonUtils.isNullOrEmpty(value))
                {
                    int startPosn = value.indexOf("{");
                    int endPosn = value.lastIndexOf("}");
                    if(startPosn != -1 && endPosn != -1 && endPosn - startPosn != 1 ) {
                        try {
                            JSONObject notesObject = new JSONObject(value.substring(value.indexOf("{"), value.lastIndexOf("}") + 1));
                            notesPopViewmodel.notes.set(notesObject.getString("notesText"));
                            returnToPreviousWindow();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }


    /**
     * Method to return the notes to the calling activity
     */
    public void returnToPreviousWindow()
    {
        Intent returnIntent = new Intent();
        // The caller receives the note text under "result", "updateToQuestion" true, and
        // "lectureId" copied from the launching intent (0 when absent).
        returnIntent.putExtra ("result", notesPopViewmodel.notes.get());
        returnIntent.putExtra ("updateToQuestion", true);
        returnIntent.putExtra("lectureId", getIntent().getIntExtra("lectureId", 0));
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }


    /**Method to cancel back to the calling activity
     */
    public void cancelNotes(View view)
    {
        Intent returnIntent = new Intent();
        // Dismisses the save prompt if one was ever built, since cancelNotes is also reached from
        // its "Do not save" button.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        isNotesActivityClosed = true;
        // The result code is RESULT_OK even here; the caller tells cancel from save only by
        // "updateToQuestion" being false.
        returnIntent.putExtra ("updateToQuestion", false);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }


    @Override
    public void onResume()
    {
        // finish() does not return early, so initNotes can still run below while the activity is
        // exiting.
        if (isActivtyExited)
            finish();

        if (!isNotesActivityClosed)
            initNotes();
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
        isNotesActivityClosed = true;
        super.onUserLeaveHint();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on every pause, including after onUserLeaveHint set it, so the next onResume
        // runs initNotes again.
        isNotesActivityClosed = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // When the note is dirty, the page function is run through a javascript: URL; the call is
        // not awaited before the flags are saved.
        if(null!=webview)
        {
            if(isNoteDirty) {
                webview.loadUrl("javascript:fetchNotesForSavingInstanceKitKatAbove();");
            }
        }

        outState.putBoolean("IS_NOTES_ACTIVITY_CLOSED", isNotesActivityClosed);
        outState.putBoolean("IS_NOTE_DIRTY", isNoteDirty);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always cancels, without the save prompt, even when the note is dirty.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelNotes(getCurrentFocus());
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void loadWebViewSettings() {
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        // File access and JavaScript let the generated page load its stylesheets and scripts by
        // relative name from the asset base URL.
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new NotesWebviewInterface(), "notesWebviewInterface");
        // Page alerts appear as a native dialog, and the JsResult is confirmed at once, so the
        // script continues without waiting for OK; returning true marks the alert as handled.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setMessage(message);
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                            }
                        })
                        .create();
                builder.show();
                result.confirm();
                return true;
            }
        });
        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            // Setting on Long Click listener for the WebView text
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }


    /**
     * Its methods are called by the page under the name "notesWebviewInterface"; WebView runs such
     * calls on a background thread, not the main one.
     */
    private class NotesWebviewInterface {

        @JavascriptInterface
        public void fetchNotesDetailsForSavingInstance(String frontTxt) {
            notesPopViewmodel.notes.set(frontTxt);
        }

        @JavascriptInterface
        public void notesDataUpdated() {
            isNoteDirty = true;
        }
    }

    private void loadWebViewWithHtmlContent(){
        webview.loadDataWithBaseURL("file:///android_asset/", getContentInHTMLView(), "text/html", "utf-8", "about:blank");
    }

    /**
     * The note text is appended unescaped inside the contenteditable div, whose oninput handler
     * calls the page's inputChanged().
     */
    private String getContentInHTMLView() {
        StringBuilder html = new StringBuilder();
        html.append("<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=yes\">");
        html.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"").append("styles.css").append("\">");
        html.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"").append("notes.css").append("\">");
        html.append("<link rel=\"stylesheet\" type=\"text/css\" href='");
        html.append(CommonUtils.getTableMediaCssPath(this));
        html.append("'>");
        html.append("<style type= \"text/css\">body {font-size:11pt;}table  {font-size:11pt;}</style>");
        html.append("<script type=\"text/javascript\" src=\"").append("jquery-3.1.1.min.js").append("\">").append("</script>");
        html.append("<script type=\"text/javascript\" src=\"").append("common.js").append("\">").append("</script>");
        html.append("<script type=\"text/javascript\" src=\"").append("notes.js").append("\">").append("</script>");
        html.append("<script type=\"text/javascript\" src = \"MathJax/MathJax.js?config=TeX-AMS-MML_HTMLorMML\"><").append("/script>")
                .append("<script type=\"text/javascript\" src = \"MathJax/extensions/mml3jax.js\"><")
                .append("/script>")
                .append("<script type=\"text/x-mathjax-config\">MathJax.Hub.Config({ messageStyle : \"none\",showMathMenu: false });")
                .append("</script></head>");
        html.append("<body class='notesBody'>");
        html.append("<div class=\"notes-wrapper\">");
        html.append("<div id= 'notesDivId' class='notesClass' oninput='inputChanged()'contenteditable=\"true\">");
        // Text that is null, empty, or the word "null" in any case leaves the editable div empty.
        if(!CommonUtils.isNullOrEmpty(notesPopViewmodel.notes.get()) && !notesPopViewmodel.notes.get().equalsIgnoreCase("null")) {
            html.append(notesPopViewmodel.notes.get());
        }else{html.append("");
        }

        html.append("</div></div></body></html>");

        return html.toString();

    }
}
