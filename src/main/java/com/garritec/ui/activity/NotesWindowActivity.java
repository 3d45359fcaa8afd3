/*
 * Shows a popup where the user edits a note, with the theme and layout chosen by product, device
 * and interface flag, and hands the edited text back to the calling screen. onCreate reads the
 * color mode, the existing note and the interface flag from the intent extras, picks a layout, and
 * fills the EditText from either the passed note or the saved instance state. onResume calls
 * initNotes to size the window and attach input filters unless isNotesActivityClosed is set. Every
 * result set here uses RESULT_OK plus an "updateToQuestion" flag that says whether the caller
 * should apply the "result" text.
 */
package com.garritec.ui.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums.ColorMode;
import com.garritec.util.QbankEnums.TopLevelProduct;

/**
 * Activity class which is displayed to take a notes from the user
 */
public class NotesWindowActivity extends PopupWindowActivity {

    private NotesWindowActivity notesWindowActivity;
    private EditText editTxt;
    private int colorMode;
    /**
     * notes holds the "existingValue" extra and stays null when it is absent; it is the baseline
     * for the change checks in deleteNotes and saveNotes. notesTxt only carries text restored from
     * saved state.
     */
    private String notes, notesTxt;
    private QbankApplication qbankApplication;
    private LinearLayout notesParentLayout;
    private boolean isTablet;
    /**
     * Set by every closing route and by onUserLeaveHint, cleared in onPause, and kept across
     * recreation; onResume skips initNotes while it is true.
     */
    private boolean isNotesActivityClosed;
    private AlertDialog alertDialog;
    private TopLevelProduct topLevelProduct;
    private boolean hasUWorldInterface;

    /**
     * Drops the whole inserted chunk if any char in it is a UTF-16 surrogate, so characters
     * outside the Basic Multilingual Plane, which include most emoji, never get in. Returning ""
     * discards the input, and null keeps it unchanged. For example, pasting "ok" followed by a
     * surrogate pair inserts nothing.
     */
    public static InputFilter EMOJI_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (Character.getType(source.charAt(i)) == Character.SURROGATE)
                    return "";
            }
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notesWindowActivity = this;
        isTablet = CommonUtils.isTablet(notesWindowActivity);
        qbankApplication = CommonUtils.getApplicationContext(this);
        // Without the application object, the activity sends the user to login and clears the
        // activities above it. The return stops onCreate before any view or field setup.
        if (qbankApplication == null) {
            Intent intent = new Intent(notesWindowActivity, LoginActivityKotlin.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        topLevelProduct = CommonUtils.getTopLevelProduct(notesWindowActivity);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Defaults to the WHITE mode when the extra is missing; with no extras at all,
            // colorMode stays 0 and hasUWorldInterface stays false.
            colorMode = bundle.getInt("colorMode", ColorMode.WHITE.getColorModeId());
            notes = bundle.getString("existingValue");
            hasUWorldInterface = bundle.getBoolean("hasUWorldInterface", false);
        }

        // The UWorld interface always uses the cfa layout; otherwise tablets pick a layout by
        // product and phones get the plain note_popup.
        if (hasUWorldInterface) {
            CommonUtils.setUWorldInterfaceColorTheme(notesWindowActivity, colorMode);
            setContentView(R.layout.note_popup_cfa);
        } else {
            CommonUtils.setCustomTheme(notesWindowActivity, topLevelProduct, colorMode);
            if (isTablet) {
                if (topLevelProduct == TopLevelProduct.USMLE)
                    setContentView(R.layout.note_popup_nbme);
                else if (topLevelProduct == TopLevelProduct.CPA)
                    setContentView(R.layout.note_popup_cpa);
                else
                    setContentView(R.layout.note_popup_pearson);
            } else
                setContentView(R.layout.note_popup);
        }

        notesParentLayout = (LinearLayout) findViewById(R.id.notesPopupHeader);
        editTxt = (EditText) findViewById(R.id.notesEditTxt);
        // On a fresh start the passed note prefills the field; after recreation, the saved,
        // possibly edited text replaces it.
        if (savedInstanceState == null) {
            if (editTxt != null && !CommonUtils.isNullOrEmpty(notes)) {
                editTxt.setText(notes);
            }
        } else {
            colorMode = savedInstanceState.getInt("COLOR_MODE");
            notesTxt = savedInstanceState.getString("SAVED_TEXT");
            isNotesActivityClosed = savedInstanceState.getBoolean("IS_NOTES_ACTIVITY_CLOSED");
            if (editTxt != null)
                editTxt.setText(notesTxt);
        }
    }

    /**
     * Method used to initialize the notes form
     */
    public void initNotes() {
        // In tablet, keep the NOtes popup Vertically centered
        if (isTablet) {
            // notesParentLayout is touched only on tablets here.
            notesParentLayout.setGravity(Gravity.CENTER_VERTICAL);
            notesParentLayout.setOnTouchListener(otl);
        }

        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setFilters replaces the previous array, so repeated onResume calls do not stack filters;
        // the emoji check runs before the 1000-char limit.
        editTxt.setFilters(new InputFilter[]{EMOJI_FILTER, new InputFilter.LengthFilter(1000)});

    }

    /**
     * Used to hide the keyboard and either ask to save changes or cancel the notes
     *
     * @param view The view which contains window token
     */
    public void deleteNotes(View view) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((editTxt.getWindowToken()), 0);
        // The save prompt appears only when a note was passed in and the trimmed texts differ.
        // With no original note, the popup always closes without asking.
        if (notes != null && !editTxt.getText().toString().trim().equals(notes.trim())) {
            cancelNotesAlert(view);
        } else {
            cancelNotes(view);
        }
    }

    public void cancelNotesAlert(final View view) {
        // Not cancelable, so the user must pick Save (through saveNotes) or Do not save (through
        // cancelNotes).
        Builder builder = new AlertDialog.Builder(notesWindowActivity);
        builder.setTitle("Save notes?");
        builder.setMessage("Do you wish to save changes before cancelling?");
        builder.setCancelable(false);
        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                saveNotes(view);
            }

        }).setNegativeButton("Do not save", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                cancelNotes(view);
            }
        });

        // Kept in a field so cancelNotes can dismiss it before finishing.
        alertDialog = builder.create();
        alertDialog.show();
    }

    public void saveNotes(View view) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((editTxt.getWindowToken()), 0);
        isNotesActivityClosed = true;

        // Returns the text when its trimmed form is non-empty, or when an original note existed
        // and the trimmed lengths differ. Example: original "abc" cleared to blank gives 0 != 3,
        // so an empty result is sent and the note is cleared. A blank field with no original note
        // only cancels.
        if (editTxt.getText().toString().trim().length() > 0 || (notes != null && (editTxt.getText().toString().trim().length() != notes.trim().length()))) {
            returnToPreviousWindow();
        } else {
            cancelNotes(view);
        }
    }

    public void returnToPreviousWindow() {
        Intent intent = new Intent();
        // The text is sent untrimmed, even though the checks above compare trimmed values.
        intent.putExtra("result", editTxt.getText().toString());
        intent.putExtra("updateToQuestion", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void cancelNotes(View view){
        Intent intent = new Intent();
        if (alertDialog != null)
            alertDialog.dismiss();
        isNotesActivityClosed = true;
        // No "result" extra is added, and the false flag tells the caller to leave the note
        // unchanged.
        intent.putExtra("updateToQuestion", false);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onResume() {

        // finish() does not end this method, so initNotes and super.onResume still run on this
        // pass.
        if (isActivtyExited) {
            finish();
        }

        if (!isNotesActivityClosed)
            initNotes();

        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        // This hook runs before onPause, which sets the flag back to false, so the next onResume
        // still reinitializes.
        isNotesActivityClosed = true;
        super.onUserLeaveHint();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isNotesActivityClosed = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These three keys are read back in the savedInstanceState branch of onCreate.
        outState.putString("SAVED_TEXT", editTxt.getText().toString());
        outState.putBoolean("IS_NOTES_ACTIVITY_CLOSED", isNotesActivityClosed);
        outState.putInt("COLOR_MODE", colorMode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes without the save prompt and without updating, even if the text was
        // edited; cancelNotes does not use the view, so a null focus is harmless.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            cancelNotes(getCurrentFocus());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void deleteNotesForNbme(final View view){
        // With an empty field, the popup closes directly through cancelNotes.
        if (!CommonUtils.isNullOrEmpty(editTxt.getText().toString())) {
            // Overwrites the passed-in baseline with the current text.
            notes = editTxt.getText().toString();
            Builder builder = new AlertDialog.Builder(notesWindowActivity);
            builder.setTitle("Delete notes?");
            builder.setMessage("Are you sure you want to delete your notes?");
            builder.setCancelable(false);
            builder.setNegativeButton("Do not delete", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    cancelNotes(view);
                }
            }).setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent();
                    // Delete sends an empty result with updateToQuestion true, so the caller
                    // clears the stored note.
                    intent.putExtra("result", "");
                    intent.putExtra("updateToQuestion", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }

            });

            alertDialog = builder.create();
            alertDialog.show();
        } else {
            cancelNotes(view);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }
}
