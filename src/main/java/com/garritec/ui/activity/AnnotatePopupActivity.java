/*
 * Shows an annotation in a popup window over the calling activity and lets the user add, edit,
 * save or delete it, returning the outcome to the caller as a result intent. onCreate reads the
 * colour mode, texts and flags from saved state or from the launch extras, and then setupViews
 * builds either a centred card on tablets or a bottom sheet on phones. The text watcher and
 * isTextUpdated keep the save button's enabled state in step with the field. The buttons, the back
 * key and dismissing the sheet all end in closeWindow, which asks for confirmation before unsaved
 * changes are dropped and otherwise returns RESULT_OK with flags and the current text.
 * onSaveInstanceState writes the same keys that onCreate reads, so a recreated popup comes back
 * with its edited text and focus.
 */
package com.garritec.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.garritec.R;
import com.garritec.databinding.AnnotatePopupActivityBinding;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;

/**
 * Popup used to add, edit, save and delete an annotation
 */
public class AnnotatePopupActivity extends PopupWindowActivity {
    /**
     * Set once in onCreate; it picks between the centred tablet layout and the phone bottom sheet,
     * and between their colour schemes.
     */
    private boolean isTablet;
    /**
     * When true the popup opens editable with only save shown; otherwise it opens read-only with
     * edit and delete shown.
     */
    private boolean isAddMode;
    /**
     * Records whether the length filter is installed; it is added at once only if the starting
     * text fits, otherwise on the first text change.
     */
    private boolean isMaxLengthSet = false;
    /**
     * Text the annotation had when opened; isTextUpdated compares the live field against it.
     */
    private String initialText = "";
    /**
     * Edited text carried across recreation; when non-empty it fills the field in place of
     * initialText.
     */
    private String updatedText = "";
    private int colorMode = QbankEnums.ColorMode.WHITE.getColorModeId();
    private AnnotatePopupActivityBinding binding;
    /**
     * Bounds both the length filter and isTextUpdated, so a text longer than 1000 characters never
     * enables save.
     */
    private final int MAX_CHARACTER_LIMIT = 1000;
    /**
     * True when the field had focus as state was saved; the first text change afterwards then
     * switches to edit mode once.
     */
    private boolean isFocused;
    /**
     * When true, isTextUpdated treats any non-empty text within the limit as changed, even if it
     * equals initialText.
     */
    private boolean isMergedText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an application context the popup redirects to login, clearing activities above
        // it, and returns before any view is built.
        if(CommonUtils.getApplicationContext(this) == null) {
            Intent i = new Intent(this, LoginActivityKotlin.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
            return;
        }

        isTablet = CommonUtils.isTablet(this);
        // Saved state wins over launch extras because it holds the in-progress edit; both use the
        // same keys and fall back to defaults when a key is absent.
        Bundle bundle = savedInstanceState == null ? (getIntent() != null ? getIntent().getExtras() : null) : savedInstanceState;
        if (bundle != null) {
            colorMode = bundle.getInt("COLOR_MODE", QbankEnums.ColorMode.WHITE.getColorModeId());
            initialText = bundle.getString("INITIAL_TEXT", "");
            updatedText = bundle.getString("UPDATED_TEXT", "");
            isFocused = bundle.getBoolean("IS_FOCUSED", false);
            isAddMode = bundle.getBoolean("IS_ANNOTATOR_ADD_MODE", false);
            isMergedText = bundle.getBoolean("IS_MERGED_TEXT", false);
        }
        CommonUtils.setUWorldInterfaceColorTheme(this, colorMode);
        setupViews();
    }

    /**
     * This method is used to setup views to display the annotation details
     */
    private void setupViews() {
        binding = AnnotatePopupActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Tablets get a centred card 550 scaled pixels wide with the outside-touch listener otl;
        // phones get a full-width panel pinned to the bottom.
        if (isTablet) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = (Gravity.CENTER);
            params.width = CommonUtils.getScaledPixelValue(550, this);
            binding.getRoot().setLayoutParams(params);
            binding.getRoot().invalidate();
            binding.getRoot().setOnTouchListener(otl);

        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            binding.getRoot().setLayoutParams(params);
            binding.getRoot().invalidate();
        }

        // To view the activity behind the annotation pop-up and also full screen
        Window window = this.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Fill order is edited text, then original text; an empty field instead takes focus so the
        // user can type at once.
        if (!CommonUtils.isNullOrEmpty(updatedText))
            binding.annotateET.setText(updatedText);
        else if (!CommonUtils.isNullOrEmpty(initialText))
            binding.annotateET.setText(initialText);
        else
            binding.annotateET.requestFocus();

        // A starting text over the limit is loaded without the filter, so it is not cut on load;
        // the watcher adds the filter on the first change.
        if(binding.annotateET.getText().length() <= MAX_CHARACTER_LIMIT) {
            binding.annotateET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_CHARACTER_LIMIT)});
            isMaxLengthSet = true;
        }

        binding.annotateET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Method required by override
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Method required by override
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!isMaxLengthSet) {
                    binding.annotateET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_CHARACTER_LIMIT)});
                    isMaxLengthSet = true;
                }

                // Switch to edit mode on the first change when the field was focused
                if (isFocused)
                    binding.editButton.callOnClick();

                // Cleared after the first change so the edit button is clicked only once per
                // restore.
                isFocused = false;
                // Save is enabled only while the text is non-empty, within the limit and different
                // from the original (or merged).
                setSaveButtonState(isTextUpdated());
            }
        });

        // Add mode shows only save; view mode shows edit and delete.
        CommonUtils.showHideGone(binding.editButton, !isAddMode);
        CommonUtils.showHideGone(binding.deleteButton, !isAddMode);
        CommonUtils.showHideGone(binding.saveButton, isAddMode);
        binding.annotateET.setEnabled(isAddMode);

        if (isAddMode) {
            binding.annotateET.requestFocus();
        } else {
            // In view mode the field stays enabled but cannot take focus or show a cursor, so it
            // cannot be typed into until editAnnotation restores both.
            binding.annotateET.setEnabled(true);
            binding.annotateET.setFocusable(false);
            binding.annotateET.setCursorVisible(false);
            binding.annotateET.setFocusableInTouchMode(false);
        }

        if (isTablet) {
            // Focused underline is blue, or the link colour in sepia mode; unfocused it is light
            // gray.
            binding.annotateET.setOnFocusChangeListener((v, hasFocus) ->
                    v.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor
                            (getResources(), hasFocus ? (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId() ? R.color.linkcolor : R.color.blue_3f88de) : R.color.text_light_gray, null))));

            binding.annotateET.setOnTouchListener((v, event) -> {
                // For every action but ACTION_UP the parent is asked not to intercept, so drags
                // scroll the field's own text; the request is released when the finger lifts.
                v.getParent().requestDisallowInterceptTouchEvent((event.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_UP);
                return false;
            });

            binding.closeButton.setOnClickListener(v -> closeWindow(false, false, false));
            if (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId())
                binding.deleteButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.linkcolor, null));

            binding.editButton.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor
                    (getResources(), colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId() ? R.color.linkcolor :
                            R.color.button_background_color_default, null)));
        } else {
            // The sheet is hideable, and dragging it down to STATE_HIDDEN closes the popup through
            // closeWindow, the same path as the close button.
            BottomSheetBehavior bsBehavior = BottomSheetBehavior.from(binding.bottomSheetLayout);
            bsBehavior.setHideable(true);
            setInitialState(bsBehavior);

            bsBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        closeWindow(false, false, false);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });

            binding.annotateET.setOnTouchListener((v, event) -> {
                // The sheet may take the drag unless it is expanded and the text is scrolled away
                // from the top, so at the top of the text a drag moves the sheet instead.
                v.getParent().requestDisallowInterceptTouchEvent(bsBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED && binding.annotateET.getScrollY() != 0);
                return false;
            });

            if (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId()) {
                binding.editButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.linkcolor, null));
                binding.deleteButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.linkcolor, null));
            }
        }

        // If the restored text already counts as changed, for example after rotating mid-edit, the
        // popup reopens in edit mode with save enabled; passing null leaves the sheet in its
        // initial state.
        if (isTextUpdated()) {
            editAnnotation(null);
            setSaveButtonState(true);
        } else {
            setSaveButtonState(false);
        }
    }

    /**
     * Landscape opens the sheet expanded and portrait collapsed; the No buttons of both dialogs
     * call this again to restore that state.
     */
    private void setInitialState(BottomSheetBehavior bsBehavior) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            bsBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        else
            bsBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * This method is used to enable/disable the save button and update its colors
     * @param enable boolean to enable/disable button
     */
    private void setSaveButtonState(boolean enable) {
        // Phones show blue text, or link-coloured text in sepia mode, when enabled and gray when
        // disabled; tablets use white text on a tinted background that turns light gray when
        // disabled.
        binding.saveButton.setEnabled(enable);
        binding.saveButton.setTextColor(enable ? ResourcesCompat.getColor(getResources(), isTablet ? R.color.white :
                        colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId() ? R.color.linkcolor :
                                R.color.blue_3f88de, null) :
                ResourcesCompat.getColor(getResources(), isTablet ? R.color.radio_button_gray :
                        R.color.gray_c4c4c6, null));

        if (isTablet)
            binding.saveButton.setBackgroundTintList(ColorStateList.valueOf(ResourcesCompat.getColor
                    (getResources(), enable ? (colorMode == QbankEnums.ColorMode.SEPIA.getColorModeId() ? R.color.linkcolor :
                            R.color.button_background_color_default) : R.color.text_light_gray, null)));
    }

    /**
     * This method is invoked when edit button is clicked
     *
     * @param view Clicked view
     */
    public void editAnnotation(View view) {
        // A null view means the call came from setupViews, so the sheet is expanded only for a
        // real click on a phone.
        if (!isTablet && view != null)
            BottomSheetBehavior.from(binding.bottomSheetLayout).setState(BottomSheetBehavior.STATE_EXPANDED);

        // Hides edit and delete, shows save, makes the field focusable with a cursor, focuses it
        // and shows the keyboard.
        CommonUtils.showHideGone(binding.editButton, false);
        CommonUtils.showHideGone(binding.deleteButton, false);
        CommonUtils.showHideGone(binding.saveButton, true);

        binding.annotateET.setEnabled(true);
        binding.annotateET.setFocusable(true);
        binding.annotateET.setCursorVisible(true);
        binding.annotateET.setFocusableInTouchMode(true);
        binding.annotateET.requestFocus();

        CommonUtils.showKeyboard(this, binding.annotateET);
    }

    /**
     * This method is invoked when save button is clicked
     *
     * @param view Clicked view
     */
    public void saveAnnotation(View view) {
        // The save flag makes closeWindow skip the unsaved-change dialog and return saveAnnotation
        // true.
        closeWindow(false, true, false);
    }

    /**
     * This method is invoked when delete button is clicked
     *
     * @param view Clicked view
     */
    public void deleteAnnotation(View view) {
        // The dialog cannot be cancelled from outside; Yes closes with the delete flag, and No
        // returns the phone sheet to its initial state.
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                android.R.style.Theme_Material_Light_Dialog_Alert);
        builder.setTitle(getResources().getString(R.string.warning));
        builder.setMessage(R.string.annotation_delete_warning_msg);
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                closeWindow(true, false, false);
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (!isTablet)
                    setInitialState(BottomSheetBehavior.from(binding.bottomSheetLayout));
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onResume() {
        // When the inherited isActivtyExited flag is set, the popup closes at once with
        // isFromResume true, which skips the confirmation dialog.
        if (isActivtyExited)
            closeWindow(false, false, true);
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match those read in onCreate; UPDATED_TEXT and IS_FOCUSED come from the live field,
        // not from the fields loaded at start.
        outState.putInt("COLOR_MODE", colorMode);
        outState.putString("INITIAL_TEXT", initialText);
        outState.putString("UPDATED_TEXT", binding.annotateET.getText().toString());
        outState.putBoolean("IS_MERGED_TEXT", isMergedText);
        outState.putBoolean("IS_ANNOTATOR_ADD_MODE", isAddMode);
        outState.putBoolean("IS_FOCUSED", binding.annotateET.isFocused());
    }

    /**
     * Closes the window when the back button is released
     *
     * @param keyCode released key
     * @param event   passed Event
     * @return true if the back button was handled
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key release and always consumed, routing it through the same
        // confirmation as the close button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeWindow(false, false, false);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * This method checks whether the current text has been updated or not
     */
    private boolean isTextUpdated() {
        // The local variable shadows the field and reads the live text. Example: initial "abc"
        // with field "abc" and no merge gives false, "abcd" gives true, and an empty field always
        // gives false.
        String updatedText = binding.annotateET.getText().toString();
        return updatedText.length() > 0 && updatedText.length() <= MAX_CHARACTER_LIMIT &&
                (isMergedText || !initialText.equals(updatedText));
    }

    /**
     * This method is called to close the window when finished.
     *
     * @param isDelete         indicates whether annotation deleted or not
     * @param saveAnnotation   indicates whether annotation saved or not
     * @param isFromResume     indicates whether the window is closed from onResume
     */
    public void closeWindow(boolean isDelete, boolean saveAnnotation, boolean isFromResume) {
        // The dialog appears only for a plain close with unsaved changes; save, delete and resume
        // closes skip it.
        if (isTextUpdated() && !isFromResume && !isDelete && !saveAnnotation) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this,
                    android.R.style.Theme_Material_Light_Dialog_Alert);
            builder.setTitle(getResources().getString(R.string.warning));
            builder.setMessage(R.string.annotation_cancel_warning_msg);
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Clearing the field makes the recursive call see isTextUpdated false, so it
                    // closes directly and returns an empty UPDATED_TEXT.
                    binding.annotateET.setText("");
                    closeWindow(false, false,false);
                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    if (!isTablet)
                        setInitialState(BottomSheetBehavior.from(binding.bottomSheetLayout));
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            // Every close returns RESULT_OK; the caller tells save, delete, resume and discard
            // apart by the boolean extras.
            CommonUtils.hideKeyboard(this);
            Intent data = new Intent();
            data.putExtra("exitedFromResume", isActivtyExited);
            data.putExtra("isFromResume", isFromResume);
            data.putExtra("saveAnnotation", saveAnnotation);
            data.putExtra("deleteAnnotation", isDelete);
            data.putExtra("UPDATED_TEXT", binding.annotateET.getText().toString());
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
