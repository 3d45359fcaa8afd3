/*
 * Shows an editable notes popup in a WebView and returns the edited text to the launching screen
 * as an activity result. onCreate fills the view model's lectureNotes from the "existingValue"
 * extra, wraps it in an HTML page with a contenteditable div, and loads it. Page script reports
 * edits through the NotesWebViewInterface bridge, which sets isNoteDirty. Saving asks the page for
 * its text with evaluateJavascript, parses the JSON reply into lectureNotes and finishes with
 * updateToQuestion true, while cancelNotes finishes with updateToQuestion false. isNoteDirty and
 * isNotesActivityClosed survive recreation through the saved-state bundle.
 */
package com.garritec.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.garritec.R
import com.garritec.customcontrol.webview.CustomWebView16Above
import com.garritec.databinding.NotesInWebviewPopupBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.setCustomTheme
import com.garritec.extensions.setUWorldInterfaceColorTheme
import com.garritec.extensions.visible
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.NotesPopupViewModelKotlin
import org.json.JSONObject

class NotesInWebViewWindowActivityKotlin : PopupWindowActivity() {

    private lateinit var binding: NotesInWebviewPopupBinding
    private lateinit var notesPopupViewModel: NotesPopupViewModelKotlin
    private lateinit var notesParentLayout: LinearLayout
    private lateinit var webView: CustomWebView16Above
    /**
     * Held so cancelNotes can dismiss the save prompt if it is still showing.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Set when the popup is being closed or the user leaves; onResume skips initNotes while it is
     * true, and onPause clears it again.
     */
    private var isNotesActivityClosed: Boolean = false
    /**
     * Set only by the page's notesDataUpdated callback; it decides whether closing prompts to save
     * and whether saving state asks the page for its text.
     */
    private var isNoteDirty: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an application context nothing below runs, so no layout is set and the lateinit
        // fields stay uninitialised.
        if (qBankApplicationContext() == null) {
            return
        }

        if (isTablet()) {
            setUWorldInterfaceColorTheme(QbankEnumsKotlin.ColorMode.WHITE.colorModeId)
        } else {
            setCustomTheme(QbankEnumsKotlin.ColorMode.WHITE.colorModeId)
        }
        binding = DataBindingUtil.setContentView(this, R.layout.notes_in_webview_popup)
        notesParentLayout = binding.notesPopupHeader
        notesPopupViewModel = ViewModelProviders.of(this).get(NotesPopupViewModelKotlin::class.java)
        // On recreation the flags come from the bundle, and lectureNotes keeps whatever the
        // retained view model holds; the intent's "existingValue" seeds the text only on first
        // creation.
        if (savedInstanceState != null) {
            isNoteDirty = savedInstanceState.getBoolean("IS_NOTE_DIRTY")
            isNotesActivityClosed = savedInstanceState.getBoolean("IS_NOTES_ACTIVITY_CLOSED")
        } else {
            notesPopupViewModel.lectureNotes.set(intent.getStringExtra("existingValue"))
        }
        if (!isTablet()) {
            notesParentLayout.fitsSystemWindows = true
        }
        // Must run after the binding assigns notesParentLayout, because it resizes that layout.
        setLayoutSize()
        webView = findViewById(R.id.notesWebViewText16Above)
        webView.visible()
        // Settings and the JavaScript bridge are applied before loading, so the page's scripts can
        // run and reach notesWebviewInterface from the start.
        loadWebViewSettings()
        loadWebViewWithHtmlContent()
    }

    /**
     * Runs from onResume; it stretches the window to full size, and on tablets it also centres the
     * popup vertically and reattaches otl.
     */
    private fun initNotes() {
        if (isTablet()) {
            notesParentLayout.gravity = Gravity.CENTER_VERTICAL
            notesParentLayout.setOnTouchListener(otl)
        }
        window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    }

    /**
     * to set layout size
     */
    private fun setLayoutSize() {
        // On tablets the first value of CommonUtils.getScaledSizePair becomes the width and the
        // second the height of notesParentLayout, while the window fills the screen with vertical
        // centring so the sized layout sits in the middle; phones keep the layout's own size.
        if (isTablet()) {
            val scaledSizePair = CommonUtils.getScaledSizePair(this, Pair(0.75, 0.65), Pair(0.7, 0.6))
            val width = scaledSizePair.first
            val height = scaledSizePair.second

            val parms = notesParentLayout.layoutParams
            parms.width = width
            parms.height = height

            notesParentLayout.layoutParams = parms
            notesParentLayout.invalidate()
            notesParentLayout.setOnTouchListener(otl)

            window?.apply {
                setLayout(MATCH_PARENT, MATCH_PARENT)
                setGravity(Gravity.CENTER_VERTICAL)
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }
    }

    /**
     * Closes the notes, asking first whether to save them if they were modified
     *
     * @param v provides the View which is clicked
     */
    fun deleteNotes(v: View?) {
        // A prompt appears only when text exists and the page has reported an edit; a null text or
        // an untouched note closes straight away.
        closeKeyBoard()
        val notes = notesPopupViewModel.lectureNotes.get()
        if ((notes != null) && isNoteDirty) {
            showCancelNotesAlert(v)
        } else {
            cancelNotes(v)
        }
    }

    /**
     * This will be called only if the notes are modified
     *
     * @param v provides the View which is clicked
     */
    private fun showCancelNotesAlert(v: View?) {
        val builder = AlertDialog.Builder(this)

        builder.setTitle("Save notes?")
        builder.setMessage("Do you wish to save changes before cancelling?")
        builder.setCancelable(false)

        builder.setPositiveButton("Save") { _, _ -> saveNotes(v) }
        builder.setNegativeButton("Do not save") { _, _ -> cancelNotes(v) }

        alertDialog = builder.create()
        alertDialog?.show()
    }

    /**
     * This will be called on click of Save button
     *
     * @param v provides the View which is clicked
     */
    fun saveNotes(v: View?) {
        closeKeyBoard()
        // Marked closed before the asynchronous fetch so onResume does not rerun initNotes; if
        // starting the fetch throws synchronously, the notes are discarded instead.
        isNotesActivityClosed = true
        try {
            updateNote()
        } catch (e: Exception) {
            cancelNotes(v)
        }
    }

    /**
     * update note.
     */
    private fun updateNote() {
        // The page's reply arrives later on this callback as a string. The span from the first "{"
        // to the last "}" is parsed as JSON: for the reply {"notesText":"Hi"} the brackets sit at
        // 0 and 17, the substring covers all 18 characters, and lectureNotes becomes "Hi". A reply
        // without brackets, or exactly "{}" with brackets 1 apart, is ignored. A parse failure is
        // only printed, so in both cases the activity stays open.
        webView.evaluateJavascript("fetchNotesKitKatAbove()") { value ->
            value?.apply {
                val startBracket = indexOf("{")
                val endBracket = lastIndexOf("}")
                if (startBracket != -1 && endBracket != -1 && (endBracket - startBracket) != 1) {
                    try {
                        notesPopupViewModel.lectureNotes.set(JSONObject(value.substring(value.indexOf("{"), value.lastIndexOf("}") + 1)).getString("notesText"))
                        returnToPreviousWindow()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * to return to previous screen.
     */
    private fun returnToPreviousWindow() {
        val resultIntent = Intent()
        // lectureId is passed back unchanged from the launching intent, and is 0 when the extra is
        // absent.
        resultIntent.putExtra("result", notesPopupViewModel.lectureNotes.get())
        resultIntent.putExtra("updateToQuestion", true)
        resultIntent.putExtra("lectureId", intent.getIntExtra("lectureId", 0))
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Cancels the notes operation: dismisses the alert if shown, closes the notes popup
     * and returns without updating the question
     *
     * @param v : provides the View which is clicked
     */
    fun cancelNotes(v: View?) {
        alertDialog?.dismiss()
        isNotesActivityClosed = true
        // Cancelling also reports RESULT_OK; the caller can tell it from a save only by
        // updateToQuestion being false and by the missing "result" extra.
        val resultIntent = Intent()
        resultIntent.putExtra("updateToQuestion", false)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onResume() {
        if (isActivityExited()) {
            finish()
        }
        // onUserLeaveHint runs before onPause, and onPause resets the flag, so after an ordinary
        // pause initNotes runs again on return.
        if (!isNotesActivityClosed) {
            initNotes()
        }
        super.onResume()
    }

    override fun onUserLeaveHint() {
        isNotesActivityClosed = true
        super.onUserLeaveHint()
    }

    override fun onPause() {
        super.onPause()
        isNotesActivityClosed = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This only requests the text from the page; any answer comes later through the bridge. If
        // it arrives through fetchNotesDetailsForSavingInstance, it lands in the view model, not
        // in this bundle.
        if (isNoteDirty) {
            webView.loadUrl("javascript:fetchNotesForSavingInstanceKitKatAbove();")
        }
        outState.putBoolean("IS_NOTES_ACTIVITY_CLOSED", isNotesActivityClosed)
        outState.putBoolean("IS_NOTE_DIRTY", isNoteDirty)
    }

    /**
     * This will be called on click of back button
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back always discards the notes without the save prompt that deleteNotes shows for edited
        // notes, and the key event is consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            cancelNotes(currentFocus)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * To prepare an html content to Load to Web View
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun loadWebViewWithHtmlContent() {
        // Relative links in the page, such as styles.css, notes.js and MathJax, resolve against
        // the asset folder given as the base URL.
        webView.loadDataWithBaseURL("file:///android_asset/", this.getContentInHTMLView(), "text/html", "utf-8", "about:blank")
    }

    /**
     * To Load Html Content to Web View
     *
     * @return : HTML content
     */
    private fun getContentInHTMLView(): String {
        val sbHtml = StringBuilder()

        // The format fills eight %s slots: the table media CSS path, a body and a table font size
        // of 11pt, and five script paths under the asset folder. The notes div is left open so the
        // stored text can be appended inside it; its oninput hook is where page script learns of
        // edits.
        val contentHead = String.format("""<html><head><meta name="viewport" content="width=device-width, initial-scale=1.0, user-scalable=yes"><link type="text/css" rel="stylesheet" href="styles.css"><link type="text/css" rel="stylesheet" href="notes.css"><link rel="stylesheet" type="text/css" href='%s'><style type= "text/css">body {font-size:%spt;}table  {font-size:%spt;}</style><script type="text/javascript" src="%s"></script><script type="text/javascript" src="%s"></script><script type="text/javascript" src="%s"></script><script type="text/javascript" src = "%s"></script><script type="text/javascript" src = "%s"></script><script type="text/x-mathjax-config">MathJax.Hub.Config({ messageStyle : "none",showMathMenu: false });</script></head><body class='notesBody'><div class="notes-wrapper"><div id= 'notesDivId' class='notesClass' oninput='inputChanged()'contenteditable="true">""".trimIndent(), CommonUtils.getTableMediaCssPath(this), 11, 11, "jquery-3.1.1.min.js", "common.js", "notes.js", "MathJax/MathJax.js?config=TeX-AMS-MML_HTMLorMML", "MathJax/extensions/mml3jax.js")
        sbHtml.append(contentHead)

        val notesText = notesPopupViewModel.lectureNotes.get()
        // Null, empty, or the literal text "null" in any case all yield an empty editable div;
        // otherwise the stored text is inserted as raw HTML.
        if (notesText.isNullOrEmpty() || notesPopupViewModel.lectureNotes.get().equals("null", ignoreCase = true)) {
            sbHtml.append("")
        } else {
            sbHtml.append(notesPopupViewModel.lectureNotes.get())
        }
        val endHtml = "</div></div></body></html>"
        sbHtml.append(endHtml)

        return sbHtml.toString()
    }

    /**
     * Exposed to page script as notesWebviewInterface; its methods are called on the WebView's
     * JavaScript thread, not the main thread.
     */
    private inner class NotesWebViewInterface {

        @JavascriptInterface
        fun fetchNotesDetailsForSavingInstance(frontTxt: String?) {
            // Replaces lectureNotes with whatever the page passes, including null.
            notesPopupViewModel.lectureNotes.set(frontTxt)
        }

        @JavascriptInterface
        fun notesDataUpdated() {
            isNoteDirty = true
        }
    }
    /**
     * To load Web view settings
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun loadWebViewSettings() {
        val webSettings = webView.settings
        webSettings.builtInZoomControls = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.allowFileAccess = true
        webSettings.javaScriptEnabled = true
        webView.addJavascriptInterface(NotesWebViewInterface(), "notesWebviewInterface")
        webView.webChromeClient = object : WebChromeClient() {}
        // Returning true consumes every long press, so the WebView's own long-press handling never
        // starts.
        webView.setOnLongClickListener { true }
    }


}
