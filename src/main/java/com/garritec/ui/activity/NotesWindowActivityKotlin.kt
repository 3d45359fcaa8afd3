/*
 * Shows a popup for editing one note's text, which starts from the "existingValue" extra and is
 * themed from the "colorMode" and "testInterface" extras. The popup reports back only through
 * setResult. Saving returns the text under "result" with "updateToQuestion" true, and cancelling
 * returns "updateToQuestion" false with no text. Confirming in deleteNotesForNbme returns an empty
 * "result". The isNotesActivityClosed flag decides whether onResume reapplies the window setup,
 * and it survives recreation together with the typed text.
 */
package com.garritec.ui.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout


import com.garritec.R
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.isTablet
import com.garritec.extensions.setCustomTheme
import com.garritec.extensions.setUWorldInterfaceColorTheme
import com.garritec.util.QbankEnumsKotlin

/**
 * View for editing and saving notes
 */
class NotesWindowActivityKotlin : PopupWindowActivity() {
    private lateinit var editTxt: EditText
    private var alertDialog: AlertDialog? = null
    /**
     * Set by saveNotes, cancelNotes and onUserLeaveHint, and cleared by onPause; onResume runs
     * initNotes only while it is false.
     */
    private var isNotesActivityClosed = false
    /**
     * The original text, compared with the edited text to decide whether cancelling needs a
     * confirmation dialog; deleteNotesForNbme overwrites it with the current text.
     */
    private var notes: String? = null
    private lateinit var notesParentLayout: LinearLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val colorModeId =
            intent.getIntExtra("colorMode", QbankEnumsKotlin.ColorMode.WHITE.colorModeId)
        notes = intent.getStringExtra("existingValue")
        val extras = intent.extras
        // On API 33 and later the typed getSerializable overload is used; older releases use the
        // untyped call with a safe cast, so a missing or mismatched value gives null.
        val ti: QbankEnumsKotlin.TestInterface? = extras?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(
                    "testInterface",
                    QbankEnumsKotlin.TestInterface::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable("testInterface") as? QbankEnumsKotlin.TestInterface
            }
        }
        // getContentLayout also applies the theme, so it has to run before setContentView inflates
        // the views.
        setContentView(getContentLayout(ti, colorModeId))
        notesParentLayout = findViewById(R.id.notesPopupHeader)
        editTxt = findViewById(R.id.notesEditTxt)
        // Must come after editTxt is bound, because it writes into it.
        restoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        // finish() does not return early, so the rest of onResume still runs.
        if (isActivityExited) {
            finish()
        }
        if (!isNotesActivityClosed) {
            initNotes()
        }
        super.onResume()
    }

    private fun initNotes() {
        // Tablets centre the header and forward its touches to the inherited otl listener; every
        // device gets a full-size window.
        if (isTablet()) {
            notesParentLayout.gravity = Gravity.CENTER_VERTICAL
            notesParentLayout.setOnTouchListener(this.otl)
        }
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Caps input at 1000 characters and applies emojiFilter; the filters are reassigned on
        // every resume that runs initNotes.
        editTxt.filters = arrayOf(emojiFilter, InputFilter.LengthFilter(1000))
    }

    fun deleteNotes(view: View?) {
        val keyboard: InputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        keyboard.hideSoftInputFromWindow(editTxt.windowToken, 0)
        val savedNotes = notes?.trim()
        // If the text matches the original after trimming, the popup closes without asking. When
        // no original was passed, the dialog always appears, even for empty text.
        if (savedNotes != null && editTxt.text.toString().trim() == savedNotes) {
            cancelNotes(view)
        } else {
            cancelNotesAlert(view)
        }
    }

    private fun cancelNotesAlert(view: View?) {
        this.let {
            val alertDialogBuilder = AlertDialog.Builder(it)
            alertDialogBuilder.setTitle("Save notes?")
            alertDialogBuilder.setMessage("Do you wish to save changes before cancelling?")
            // Not cancelable, so the user has to choose Save or Do not save.
            alertDialogBuilder.setCancelable(false)
            alertDialogBuilder.setPositiveButton("Save"
            ) { _, _ -> saveNotes(view) }
            alertDialogBuilder.setNegativeButton("Do not save"
            ) { _, _ -> cancelNotes(view) }
            alertDialog = alertDialogBuilder.create()
            alertDialog!!.show()
        }
    }

    fun saveNotes(v: View?) {
        val keyboard: InputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        keyboard.hideSoftInputFromWindow(editTxt.windowToken, 0)
        isNotesActivityClosed = true
        val savedNotes = notes?.trim()
        // Cancels only for an empty edit over an original that is also blank after trimming, such
        // as notes = "  ". An empty edit over non-blank notes returns an empty "result", and a
        // null original always returns the text.
        if (editTxt.text.toString().trim().length <= 0 && savedNotes != null && editTxt.text.toString().trim().length == savedNotes.length
        ) cancelNotes(v)
        else returnToPreviousWindow()
    }

    private fun returnToPreviousWindow() {
        val intent = Intent()
        // The text is returned untrimmed.
        intent.putExtra("result", editTxt.text.toString())
        intent.putExtra("updateToQuestion", true)
        setResult(RESULT_OK, intent)
        finish()
    }

    fun cancelNotes(v: View?) {
        val resultIntent = Intent()
        // Dismisses the dialog if there is one, because cancelNotes is also reached from the
        // dialog's button.
        alertDialog?.dismiss()
        isNotesActivityClosed = true
        resultIntent.putExtra("updateToQuestion", false)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Runs before onPause when the user leaves through Home, and onPause then resets the flag to
     * false.
     */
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
        outState.putString("SAVED_TEXT", editTxt.text.toString())
        outState.putBoolean("IS_NOTES_ACTIVITY_CLOSED", isNotesActivityClosed)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back closes the popup as a cancel with no confirmation, so unsaved edits are discarded.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelNotes(currentFocus)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun restoreInstanceState(savedInstanceState: Bundle?) {
        // Saved state takes priority over the intent's notes, so a recreation keeps unsaved edits.
        if (savedInstanceState != null) {
            isNotesActivityClosed = savedInstanceState.getBoolean("IS_NOTES_ACTIVITY_CLOSED")
            editTxt.setText(savedInstanceState.getString("SAVED_TEXT"))
        } else if (notes != null && notes!!.isNotEmpty()) {
            editTxt.setText(notes)
        }
    }

    /**
     * Drops the whole inserted chunk if any character is a UTF-16 surrogate, meaning any code
     * point above U+FFFF. Pasting "hi" followed by such a character inserts nothing at all.
     * Returning null accepts the input unchanged.
     */
    private var emojiFilter = InputFilter { source, start, end, _, _, _ ->
        for (i in start until end) {
            val type =
                Character.getType(source[i])
            if (type == Character.SURROGATE.toInt()) {
                return@InputFilter ""
            }
        }
        null
    }

    /**
     * Applies the theme for the color mode and returns the layout id for the test interface
     *
     * @param testInterface requires test interface to derive layout
     * @param colorMode     color mode used to set the theme
     * @return layout id
     */
    private fun getContentLayout(
        testInterface: QbankEnumsKotlin.TestInterface?,
        colorMode: Int
    ): Int {
        // These three interfaces share one layout and their own theme. All others use
        // setCustomTheme and pick a layout by tablet and product, and phones always get
        // note_popup.
        return if (testInterface === QbankEnumsKotlin.TestInterface.UWORLD
            || testInterface === QbankEnumsKotlin.TestInterface.PROMETRIC
            || testInterface === QbankEnumsKotlin.TestInterface.NBOME
        ) {
            setUWorldInterfaceColorTheme(colorMode)
            R.layout.note_popup_cfa
        } else {
            setCustomTheme(colorMode)
            if (isTablet()) {
                when (getTopLevelProduct()) {
                    QbankEnumsKotlin.TopLevelProduct.USMLE -> R.layout.note_popup_nbme
                    QbankEnumsKotlin.TopLevelProduct.CPA -> R.layout.note_popup_cpa
                    else -> R.layout.note_popup_pearson
                }
            } else {
                R.layout.note_popup
            }
        }
    }

    fun deleteNotesForNbme(view: View?) {
        // Blank text just cancels. Otherwise the user is asked before an empty "result" is
        // returned with updateToQuestion true, and choosing Do not delete only closes the dialog,
        // leaving the popup open.
        if (editTxt.text.toString().trim().length > 0) {
            // A later deleteNotes call compares against this text rather than the original.
            notes = editTxt.text.toString()
            alertDialog = AlertDialog.Builder(this).setTitle("Delete notes?")
                .setMessage("Are you sure you want to delete your notes?").setCancelable(false)
                .setNegativeButton("Do not delete"
                ) { dialog, _ -> dialog.dismiss() }
                .setPositiveButton("Delete"
                ) { _, _ ->
                    val intent = Intent()
                    intent.putExtra("result", "")
                    intent.putExtra("updateToQuestion", true)
                    setResult(RESULT_OK, intent)
                    finish()
                }.create()
            alertDialog!!.show()
        } else {
            cancelNotes(view)
        }
    }
}
