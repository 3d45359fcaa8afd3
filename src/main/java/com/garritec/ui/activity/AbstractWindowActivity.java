/*
 * Shows a question's abstract as generated HTML in a custom WebView inside a popup activity, and
 * lets the user highlight text and start flashcards from selected text or images. onCreate reads
 * the theme, font size, search mode and question from the intent extras, finds the abstract in the
 * application's generated test and restores the highlight state. initAbstractWindow then sizes the
 * window and loads the page that formatAbstractHTML builds. Highlight changes come back through
 * evaluateJavascript callbacks and the LaunchTestInterface bridge, updating highlightObj and
 * isDirty. Flashcard requests open FlashcardPopupActivity for a result, and that return, the back
 * key or a resume after leaving all end in abstractDoneOnClick, which hands the dirty flag and
 * highlight string back to the caller.
 */
package com.garritec.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProviders;

import com.garritec.R;
import com.garritec.bean.Abstract;
import com.garritec.bean.Question;
import com.garritec.config.QbankApplication;
import com.garritec.customcontrol.webview.CustomWebview16Above;
import com.garritec.ui.fragment.WebviewHighlightInterface;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.Flashcard;
import com.garritec.viewmodel.LaunchTestViewModel;

import java.util.ArrayList;

/**
 * Of the WebviewHighlightInterface callbacks, only addHighlight and
 * getSelectedTextAndAddToFlashCard do work here; the strike-through and removal callbacks are
 * empty.
 */
public class AbstractWindowActivity extends PopupWindowActivity implements WebviewHighlightInterface {

    private CustomWebview16Above abstractWebView;
    private Question question;
    private String abstractHTML;

    /**
     * Colour mode id from the extras, defaulting to the WHITE id; it picks both the activity theme
     * and the page's body class.
     */
    public int colorMode;
    private int CURRENT_FONTSIZE;
    private boolean isTablet;
    private QbankEnums.TopLevelProduct topLevelProduct;
    private boolean isSearchMode;
    private boolean hasUWorldInterface;
    /**
     * Set once a highlight or strike-through changes, and returned to the caller so it knows the
     * highlights need saving.
     */
    private boolean isDirty;
    /**
     * Serialized highlight state handed to the page's LegacyHighlights script and returned to the
     * caller; it is empty when there are no highlights.
     */
    private String highlightObj;
    private QbankApplication qbankApplication;
    private Abstract anAbstract;
    private LaunchTestViewModel launchTestViewModel;
    /**
     * Id of the dialog currently shown, 0 when none; it is saved across recreation so onCreate can
     * show the same dialog again.
     */
    private int OPENED_DIALOG_ID;
    private AbstractWindowActivity abstractWindowActivity;
    private AlertDialog alertDialog;
    private final int HIGHLIGHT_COUNT_EXCEED = 1;
    private ActionMode mActionMode = null;
    private LinearLayout parentLayout;
    /**
     * Request code for the flashcard popup; onActivityResult reacts only to this code.
     */
    private final int SHOW_FLASH_CARD_WINDOW_ACTIVITY=37;
     /**
      * Set by the bridge methods just before a popup is built, and decides whether a new card is
      * created or text is added to an existing one.
      */
     private boolean addToExistingFlashCard = false;
    private String frontText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.abstractWindowActivity = AbstractWindowActivity.this;
        this.isTablet = CommonUtils.isTablet(this);
        topLevelProduct = CommonUtils.getTopLevelProduct(this);
        // If the application object can't be obtained, the user is sent to the login screen with
        // CLEAR_TOP and this activity ends before any extras are read.
        qbankApplication = CommonUtils.getApplicationContext(this);
        if (qbankApplication == null) {
            Intent intent = new Intent(abstractWindowActivity, LoginActivityKotlin.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        //init ViewModel
        launchTestViewModel = ViewModelProviders.of(abstractWindowActivity).get(LaunchTestViewModel.class.getCanonicalName(), LaunchTestViewModel.class);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.colorMode = bundle.getInt("colorMode", QbankEnums.ColorMode.WHITE.getColorModeId());
            this.hasUWorldInterface = bundle.getBoolean("hasUWorldInterface", false);
        }
        // The theme is applied before setContentView so the inflated layout picks it up.
        if (hasUWorldInterface) {
            CommonUtils.setUWorldInterfaceColorTheme(this.abstractWindowActivity, this.colorMode);
        } else {
            CommonUtils.setCustomTheme(this.abstractWindowActivity, topLevelProduct, this.colorMode);
        }
        // With the interface flag set the cfa layout is used; otherwise tablets get the usmle
        // layout and phones the default one.
        if(hasUWorldInterface) {
            setContentView(R.layout.abstract_window_cfa);
        } else{
            if(isTablet) {
                setContentView(R.layout.abstract_window_usmle);
            }else {
                setContentView(R.layout.abstract_window);
            }
        }
        this.CURRENT_FONTSIZE = bundle.getInt("font_size",12);
        this.isSearchMode = bundle.getBoolean("IS_SEARCH_MODE");
        this.question = (Question) bundle.get("question");
        // The abstract is looked up for this question in the generated test; when none is found
        // onCreate returns before the web view is set up, which is why callJavaScript checks for a
        // null view.
        if (qbankApplication.getGeneratedTest() != null) {
            this.anAbstract = CommonUtils.getAbstract(qbankApplication.getGeneratedTest(), question);
        }
        if(anAbstract == null) return;
        this.abstractHTML = this.anAbstract.getText();
        this.parentLayout = (LinearLayout)findViewById(R.id.abstractPopupHear);
        // On first creation highlights come from the question; on recreation the saved dirty flag,
        // open dialog and highlight string are restored, so edits not yet returned survive
        // rotation.
        if (savedInstanceState == null) {
            //Read highlights from the question
             highlightObj = !CommonUtils.isNullOrEmpty(question.getAbstractHighlight())? question.getAbstractHighlight(): "";
        } else {
            this.isDirty = savedInstanceState.getBoolean("HIGHLIGHT_DIRTY");
            this.OPENED_DIALOG_ID = savedInstanceState.getInt("DIALOG_ID");
            showDialog(this.OPENED_DIALOG_ID);
            highlightObj = savedInstanceState.getString("HIGHLIGHTS");
        }

        initAbstractWindow(this.parentLayout);
    }

    /*
        initialize abstractWindow.
        @params LinearLayout abstractPopup
     */
    public void initAbstractWindow(LinearLayout abstractPopup) {
        // On tablets the popup is resized with getScaledWidth and getScaledHeight: 0.8 by 0.8 in
        // portrait, 0.9 wide by 0.8 high in landscape.
        if (this.isTablet) {
            int screenWidth;
            int screenHeight;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                screenWidth = CommonUtils.getScaledWidth(0.8, abstractWindowActivity);
                screenHeight = CommonUtils.getScaledHeight(0.8, abstractWindowActivity);
            } else {
                screenWidth = CommonUtils.getScaledWidth(0.9, abstractWindowActivity);
                screenHeight = CommonUtils.getScaledHeight(0.8, abstractWindowActivity);
            }
            ViewGroup.LayoutParams params = abstractPopup.getLayoutParams();
            params.width = screenWidth;
            params.height = screenHeight;
            abstractPopup.setLayoutParams(params);
            abstractPopup.setGravity(Gravity.CENTER_VERTICAL);
            abstractPopup.setOnTouchListener(otl);
            abstractPopup.invalidate();
        }

        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        abstractWebView = (CustomWebview16Above) findViewById(R.id.webview16Above);
        abstractWebView.setBackgroundColor(getResources().getColor(R.color.transparent_background));
        abstractWebView.getSettings().setBuiltInZoomControls(true);
        abstractWebView.getSettings().setLoadWithOverviewMode(true);
        abstractWebView.getSettings().setUseWideViewPort(true);
        // The bridge is registered as "launchTest" before the page loads so the page's scripts can
        // reach it.
        abstractWebView.addJavascriptInterface(new LaunchTestInterface(), "launchTest");
        abstractWebView.initializeWebView(topLevelProduct,isSearchMode);
        abstractWebView.setDisplayMenuOnWebview(true);
        // The asset base URL lets the page's relative stylesheet and script names resolve to files
        // in the app's assets.
        abstractWebView.loadDataWithBaseURL("file:///android_asset/", formatAbstractHTML(this.abstractHTML), "text/html", "utf-8", "about:blank");
    }

    // Closes the window if the user has left the app in the meantime.
    @Override
    public void onResume() {
        if (isActivtyExited) {
            abstractDoneOnClick(getCurrentFocus());
        }
        super.onResume();
    }

    /* Save the open dialog id, the dirty flag and the current highlights */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("DIALOG_ID", OPENED_DIALOG_ID);
        outState.putBoolean("HIGHLIGHT_DIRTY", isDirty);
        outState.putString("HIGHLIGHTS", highlightObj);
        // The dialog is dismissed here because onCreate shows it again from the saved id.
        if (this.alertDialog != null) this.alertDialog.dismiss();
    }

    /**
     * Shows the dialog telling that the highlight limit has been reached.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Any requested id is recorded, but only HIGHLIGHT_COUNT_EXCEED builds a dialog; its OK
        // button resets the id to 0 so a later recreation does not show it again.
        this.OPENED_DIALOG_ID = id;
        if (id == HIGHLIGHT_COUNT_EXCEED) {
            alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Highlight count exceeded");
            alertDialog.setMessage("You've already entered 80 highlights for this question.");
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    OPENED_DIALOG_ID = 0;
                    dialog.dismiss();
                }});
            alertDialog.show();
        }
        return super.onCreateDialog(id);
    }

    /**
     * Builds the full page: asset stylesheets, inline font sizes, script includes, a body class
     * from the colour mode, page globals, the abstract itself and, outside search mode, a
     * LegacyHighlights object seeded with highlightObj.
     */
    private String formatAbstractHTML(String abstractHTML) {
        StringBuilder htmlBuffer = new StringBuilder();

        htmlBuffer.append("<html>");
        htmlBuffer.append("<head>");
        htmlBuffer.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">");
        htmlBuffer.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"styles.css\">");
        htmlBuffer.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"flashcard.css\">");
        htmlBuffer.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"tooltipster.bundle.min.css\">");
        htmlBuffer.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"tooltipster-sideTip-light.min.css\">");
        htmlBuffer.append("<link rel=\"stylesheet\" type=\"text/css\" href='" + CommonUtils.getTableMediaCssPath(this)+ "'>");
        htmlBuffer.append("<style type= \"text/css\">");
        htmlBuffer.append("body {font-size:");
        htmlBuffer.append(this.CURRENT_FONTSIZE);
        htmlBuffer.append("pt;}");
        //to adjust font size of table
        htmlBuffer.append("table  {font-size:");
        htmlBuffer.append(this.CURRENT_FONTSIZE);
        htmlBuffer.append("pt;}");
        htmlBuffer.append("#copyRightFooterTbl, #referenceItemTbl {font-size:");
        htmlBuffer.append(this.CURRENT_FONTSIZE - 3);
        htmlBuffer.append("pt;}");
        htmlBuffer.append("</style><style type= \"text/css\">");
        // On phones images are capped at 220px wide; tablets keep natural sizes.
        if (!this.isTablet) {
            htmlBuffer.append("img {max-width: 220px; width: auto; height: auto}");
        }
        htmlBuffer.append("a.textHighlight{background-color:yellow;text-decoration:none;cursor:pointer;color:#141414;}");
        // This later body rule repeats the font size alongside the font family and padding; with
        // equal specificity the later rule wins in the CSS cascade.
        htmlBuffer.append("body {font-family: helvetica;nowrap:nowrap;padding:7px;font-size:");
        htmlBuffer.append(this.CURRENT_FONTSIZE);
        htmlBuffer.append("pt;}");
        htmlBuffer.append("</style>");
        htmlBuffer.append("<script type=\"text/javascript\" src=\"jquery-3.1.1.min.js\"></script>");
        htmlBuffer.append("<script type=\"text/javascript\" src=\"test.js\"></script>");
        htmlBuffer.append("<script type=\"text/javascript\" src=\"highlight_legacy.js\"></script>");
        htmlBuffer.append("<script type=\"text/javascript\" src=\"selection.js\"></script>");
        htmlBuffer.append("<script type = \"text/javascript\" src=\"jqueryui-1.11.3.min.js\"></script>");
        htmlBuffer.append("<script  type = \"text/javascript\" src=\"jQuery-ui-touch-min.js\"></script>");
        htmlBuffer.append("<script type=\"text/javascript\" src=\"rangeSelection.js\"></script>");
        htmlBuffer.append("<script type=\"text/javascript\" src=\"tooltipster.bundle.min.js\"></script>");
        htmlBuffer.append("</head>");

        // BLACK maps to nightmode, SEPIA to sepiamode, and any other id, including the WHITE
        // default, to daymode.
        if (this.colorMode == QbankEnums.ColorMode.BLACK.getColorModeId()) {
            htmlBuffer.append("<body class= \"nightmode\">");
        } else if (this.colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()) {
            htmlBuffer.append("<body class= \"sepiamode\">");
        } else {
            htmlBuffer.append("<body class = \"daymode\">");
        }

        if (this.isTablet) {
            htmlBuffer.append("<div class='tablet'>");
        } else {
            htmlBuffer.append("<div class='mobile' style=\"margin:5px;\">");
        }

        htmlBuffer.append("<div id='mainContentDiv'>");
        // These page globals give the loaded scripts the product id, search mode, question index
        // and the college-prep flag.
        htmlBuffer.append("<script>");
        htmlBuffer.append("var topLevelProduct = ");
        htmlBuffer.append(topLevelProduct.getTopLevelProductId());
        htmlBuffer.append(";");
        htmlBuffer.append("var isSearchMode = ");
        htmlBuffer.append(isSearchMode);
        htmlBuffer.append(";");
        htmlBuffer.append("var questionIndex = ");
        htmlBuffer.append(question.getQuestionIndex());
        htmlBuffer.append(";");
        htmlBuffer.append("var isAsCollegePrep = ");
        htmlBuffer.append(CommonUtils.isAsCollegePrep(topLevelProduct));
        htmlBuffer.append(";");
        htmlBuffer.append("</script>");
        // Phones get a warning banner whenever the abstract contains a table.
        if(!isTablet && abstractHTML.contains("<table")) {
            htmlBuffer.append("<div id=\"scrollZoomWarningMsg\" class=\"scrollZoomWarningMsg\">");
            htmlBuffer.append("The following content may contain a table that requires scrolling or zooming.");
            htmlBuffer.append("</div>");
        }
        htmlBuffer.append("<div id=\"questionAbstract\">");
        htmlBuffer.append(abstractHTML);
        htmlBuffer.append("</div>");

        htmlBuffer.append("</div>");
        htmlBuffer.append("</div>");

        htmlBuffer.append("<script>");
        // highlightObj is inserted as-is inside a single-quoted script string; in search mode no
        // highlight object is created, so stored highlights are not drawn.
        if (!this.isSearchMode) {
            htmlBuffer.append("var highlight = new LegacyHighlights('");
            htmlBuffer.append(this.highlightObj);
            htmlBuffer.append("');");
        }
        htmlBuffer.append("</script>");
        htmlBuffer.append("</body>");
        htmlBuffer.append("</html>");
        return htmlBuffer.toString();
    }

    /**
     * Shared exit path for the back key, a resume after the user left, and the return from the
     * flashcard popup; the result always reports RESULT_OK with the current highlights.
     */
    public void abstractDoneOnClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("HIGHLIGHT_DIRTY", this.isDirty);
        intent.putExtra("HIGHLIGHTS", this.highlightObj);
        intent.putExtra("exitedFromResume", isActivtyExited);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keycode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back is handled on key down by finishing with the result.
            if (keycode == KeyEvent.KEYCODE_BACK) {
                abstractDoneOnClick(findViewById(R.id.abstractDoneBtn));
            }
        }
        return false;
    }

    private void showAddFlashCardPopup(String frontValue, String backValue) {
        Flashcard flashcard;
        QbankEnums.FlashcardEvent flashcardEvent;
        // For an existing card the card comes from the question and the text travels as
        // TEXT_TO_ADD, with any back text appended; both callers here pass a null back value, so
        // that text is just the front value.
        if (addToExistingFlashCard) {
            flashcard = LaunchTestActivity.getAddFlashcard(this.question, qbankApplication.getSubscription().getSubscriptionId());
            flashcardEvent = QbankEnums.FlashcardEvent.ADD_TO_EXISTING_CARD;
            frontValue = CommonUtils.isNullOrEmpty(backValue) ? frontValue : frontValue + backValue;
        } else {
            String frontText, backText;
            frontText = frontValue;
            backText = backValue;
            // For a new card the front and back are set on the card itself and no separate text to
            // add is sent.
            flashcard = LaunchTestActivity.getAddFlashcard(this.question, qbankApplication.getSubscription().getSubscriptionId());
            flashcard.setFrontText(frontText);
            flashcard.setBackText(backText);
            flashcardEvent = QbankEnums.FlashcardEvent.ADD_FLASHCARD;
            frontValue = null;
        }

        openFlashCardPopup(flashcard, frontValue, flashcardEvent);
    }

    private void openFlashCardPopup(Flashcard flashcard, String textToAdd, QbankEnums.FlashcardEvent flashcardEvent) {
        try {
            Intent flashcardIntent;
            // The dialog id is cleared and any alert dismissed so it is not shown again when the
            // popup returns.
            this.OPENED_DIALOG_ID = 0;
            if (this.alertDialog != null) this.alertDialog.dismiss();
            flashcardIntent = new Intent(this, FlashcardPopupActivity.class);
            flashcardIntent.putExtra("FLASHCARD", flashcard);
            flashcardIntent.putExtra("FLASHCARD_EVENT", flashcardEvent);
            flashcardIntent.putExtra("TEXT_TO_ADD", textToAdd);
            flashcardIntent.putExtra("COLOR_MODE", this.colorMode);
            flashcardIntent.putExtra("questionIndex", this.question.getQuestionIndex());
            flashcardIntent.putExtra("topicId", this.question.getTopicId());
            flashcardIntent.putExtra("totalFlashcardCount", launchTestViewModel.totalFlashcardCount);
            //put the deck list to the intent
            flashcardIntent.putParcelableArrayListExtra("deckList", (ArrayList)launchTestViewModel.deckList);
            startActivityForResult(flashcardIntent, SHOW_FLASH_CARD_WINDOW_ACTIVITY);
        } catch (Exception exception) {
            // Any failure while building or starting the popup intent is reported in a dialog
            // instead of propagating.
            CommonUtils.ShowDialog(exception, 4, "Technical Issue", "Unexpected error! Please contact support@qbank.example, if the problem persists.", AbstractWindowActivity.this);
        }
    }

    private void buildImageFlashCard(String imageUrl, int position) {
        try {
            // The image URL is wrapped in an img tag that scales to the card width, and it becomes
            // the card front.
            frontText = "<img style=\"max-width:100%;width:auto\" src =\"" +imageUrl + "\">";
            showAddFlashCardPopup(frontText,null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void addHighlight() {
        // evaluateJavascript returns the page's value JSON-encoded, so every double quote is
        // stripped; for example "\"abc\"" becomes abc, and an empty or "null" result clears
        // highlightObj.
        callJavaScript("highlightAndReturnUpdatedHighlightObject()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                // Strip the double quotes around the returned value
                String tempObj = s.replace("\"", "");
                if (CommonUtils.isNullOrEmpty(tempObj) || "null".equalsIgnoreCase(tempObj)) {
                    highlightObj = "";
                } else {
                    highlightObj = tempObj;
                }
            }
        });
        // The dirty flag is set right away, before the asynchronous callback has stored the new
        // highlight string.
        isDirty = true;
        CommonUtils.threadSleep(100);
    }
    @Override
    public void addStrikeThrough() {
    }

    @Override
    public void removeHighlight() {
    }

    @Override
    public void getSelectedTextAndAddToFlashCard(boolean isAddToExistingFlashcard) {
        // The boolean is written into the call, giving e.g.
        // getSelectedTextAndAddToFlashCard(true); no callback is passed, so nothing returned here
        // is read.
        callJavaScript("getSelectedTextAndAddToFlashCard(" + isAddToExistingFlashcard + ")", null);
        CommonUtils.threadSleep(100);
    }

    public void callJavaScript(String methodName, ValueCallback<String> callback) {
        //Evaluate the JavaScript given in "methodName" in the webview.
        if (abstractWebView == null) return;
        abstractWebView.evaluateJavascript(methodName, callback);
    }

    /**
     * Methods marked JavascriptInterface are called by the page script through the "launchTest"
     * name, and the WebView runs them on a background thread rather than the UI thread.
     */
    private class LaunchTestInterface {
        /**
         * Receives the text selected in the webview and opens the flashcard popup with it.
         * @param textToAdd selected text to add to the flashcard.
         * @param isAddToExistingStatus whether the text goes to an existing flashcard.
         */
        @JavascriptInterface
        public void getSelectedTextFromSelection(String textToAdd , boolean isAddToExistingStatus) {
            // The flag is stored before the popup is built because showAddFlashCardPopup reads it;
            // empty selections open nothing.
            addToExistingFlashCard = isAddToExistingStatus;
            if(!CommonUtils.isNullOrEmpty(textToAdd)){
                showAddFlashCardPopup(textToAdd,null);
            }
        }
        @JavascriptInterface
        public void fetchImageDetailsToAddToFlashCard(String imageSource, String imageIndex, boolean isAddToExistingStatus) {
            addToExistingFlashCard = isAddToExistingStatus;
            try {
                // A non-numeric index makes parseInt throw, which is caught and printed, so no
                // popup opens.
                buildImageFlashCard(imageSource,Integer.parseInt(imageIndex));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void strickAnswer(String updatedStrikeThroughObj) {
            // The page sends the whole updated object, which replaces highlightObj rather than
            // merging with it.
            isDirty = true;
            highlightObj = updatedStrikeThroughObj;
        }
        @JavascriptInterface
        public boolean showContextMenuEnabled() {
            // Reads "isAddToFlashcardEnabled" from the COLOR_CODE_VALUES preferences, defaulting
            // to true when unset.
            return getSharedPreferences("COLOR_CODE_VALUES", MODE_PRIVATE).getBoolean("isAddToFlashcardEnabled",true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Whatever result the flashcard popup returns, the exit flag is cleared and this window
        // closes, so the caller sees exitedFromResume as false.
        if(requestCode == SHOW_FLASH_CARD_WINDOW_ACTIVITY){
            isActivtyExited = false;
            abstractDoneOnClick(getCurrentFocus());
        }
    }
}
