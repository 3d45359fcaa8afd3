/*
 * A popup activity for viewing, adding, editing or deleting one text annotation, which hands its
 * outcome back to the caller through setResult. onCreate reads the colour mode, texts and flags,
 * then setUpViews inflates the layout, fills the field and picks a tablet dialog or a phone bottom
 * sheet. A text-change callback and isTextUpdated keep the save button in step with whether the
 * trimmed text differs from initialText. The exits here go through closeWindow, which either asks
 * before discarding changes or packs the flags and the trimmed text into the result intent and
 * finishes. onSaveInstanceState writes the same keys onCreate reads, so an edit survives
 * recreation.
 */
package com.garritec.ui.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.view.WindowManager
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.garritec.R
import com.garritec.databinding.AnnotatePopupActivityBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getScaledPixelValue
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.registerTextChangeCallback
import com.garritec.extensions.setUWorldInterfaceColorTheme
import com.garritec.extensions.showKeyboard
import com.garritec.extensions.visibleOrGone
import com.garritec.util.QbankEnumsKotlin.ColorMode
import androidx.core.content.res.ResourcesCompat

class AnnotatePopupActivityKotlin : PopupWindowActivity() {
    private var bottomSheetBehaviour: BottomSheetBehavior<*>? = null
    /**
     * True starts with only the save button shown and the field enabled; false starts read-only,
     * with edit and delete shown.
     */
    private var isAddMode = false
    /**
     * Restored from the saved focus; the first text change then calls editButton.callOnClick once
     * to reopen editing, and the flag is cleared.
     */
    private var isFocused = false
    /**
     * Tracks whether the LengthFilter is installed; it is left off at setup when the starting text
     * is over the limit, and the text callback adds it on the first change.
     */
    private var isMaxLengthSet = false
    /**
     * When true, isTextUpdated counts any non-empty text within the limit as changed, even if it
     * equals initialText.
     */
    private var isMergedText = false
    private var initialText: String? = ""
    private var updatedText: String? = ""
    private var colorMode = ColorMode.WHITE.colorModeId
    /**
     * Used both as the LengthFilter size and as the upper bound in isTextUpdated, so trimmed text
     * of 1001 characters never counts as updated.
     */
    private val maxCharacterLimit = 1000
    private lateinit var binding: AnnotatePopupActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When this is null, setup stops here: no state is read and no layout is inflated.
        if (qBankApplicationContext() == null) {
            return
        }
        // Restored state takes precedence over the launch extras
        val state = savedInstanceState ?: intent?.extras
        // Missing keys fall back to WHITE, empty strings and false.
        state?.apply {
            colorMode = getInt("COLOR_MODE", ColorMode.WHITE.colorModeId)
            initialText = getString("INITIAL_TEXT", "")
            updatedText = getString("UPDATED_TEXT", "")
            isFocused = getBoolean("IS_FOCUSED", false)
            isAddMode =
                getBoolean("IS_ANNOTATOR_ADD_MODE", false)
            isMergedText = getBoolean("IS_MERGED_TEXT", false)
        }
        setUpViews()
    }

    private fun setUpViews() {
        setUWorldInterfaceColorTheme(colorMode)
        binding = AnnotatePopupActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.apply {
            // bottomSheetLayout is nullable, so on a layout without it the behaviour stays null
            // and every later sheet call is skipped.
            bottomSheetBehaviour = bottomSheetLayout?.let { BottomSheetBehavior.from(it) }
            setLayoutSize()

            val annotETIns = annotateET
            // An in-progress edit beats the stored text; for example, after a rotation
            // UPDATED_TEXT holds the unsaved draft. With both empty the field only takes focus.
            if (updatedText!!.isNotEmpty()) {
                annotETIns.setText(updatedText)
            } else if (initialText!!.isNotEmpty()) {
                annotETIns.setText(initialText)
            } else {
                annotETIns.requestFocus()
            }
            // Example: a restored 1200-character text skips this, and the filter is only installed
            // by the callback below.
            if ((annotETIns.text?.length ?: 0) <= maxCharacterLimit) {
                annotETIns.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxCharacterLimit))
                isMaxLengthSet = true
            }
            // Every change installs the filter if needed, reopens editing once for a restored
            // focused field, and re-evaluates the save button.
            annotETIns.registerTextChangeCallback { _ ->
                if (!isMaxLengthSet) {
                    annotateET.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxCharacterLimit))
                    isMaxLengthSet = true
                }
                if (isFocused) {
                    editButton.callOnClick()
                }
                isFocused = false
                setSaveButtonState(isTextUpdated())
            }

            editButton.visibleOrGone(!isAddMode)
            deleteButton.visibleOrGone(!isAddMode)
            saveButton.visibleOrGone(isAddMode)
            annotETIns.isEnabled = isAddMode
            if (isAddMode) {
                annotETIns.requestFocus()
            } else {
                // Read mode keeps the field enabled but unfocusable and cursorless, so taps do not
                // start editing.
                annotETIns.apply {
                    isEnabled = true
                    isFocusable = false
                    isCursorVisible = false
                    setFocusableInTouchMode(false)
                }
            }
            if (isTablet()) {
                setUpViewsForTablet()
            } else {
                setUpBottomSheetForMobile()
            }

            // A restored draft that differs from the stored text reopens edit mode straight away;
            // the null view keeps editAnnotation from expanding the sheet.
            if (isTextUpdated()) {
                editAnnotation(null)
                setSaveButtonState(true)
            } else {
                setSaveButtonState(false)
            }
        }
    }

    /**
     * Tablet setup: the underline tint follows focus, touches inside the field keep the parent
     * from intercepting, and sepia mode recolours the delete and edit buttons.
     */
    private fun AnnotatePopupActivityBinding.setUpViewsForTablet() {
        annotateET.onFocusChangeListener =
            View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
                val color = if (hasFocus) {
                    if (this@AnnotatePopupActivityKotlin.colorMode == ColorMode.SEPIA.colorModeId) {
                        R.color.linkcolor
                    } else {
                        R.color.blue_3f88de
                    }
                } else {
                    R.color.text_light_gray
                }
                v.backgroundTintList =
                    ColorStateList.valueOf(ResourcesCompat.getColor(resources, color, null))
            }

        // Until ACTION_UP the parent is told not to intercept, so drags scroll the text; returning
        // false still lets the field handle the touch.
        annotateET.setOnTouchListener { view: View, motionEvent: MotionEvent ->
            view.parent
                .requestDisallowInterceptTouchEvent(motionEvent.action and MotionEvent.ACTION_MASK != MotionEvent.ACTION_UP)
            false
        }

        closeButton?.setOnClickListener { closeWindow(false, false, false) }

        if (this@AnnotatePopupActivityKotlin.colorMode == ColorMode.SEPIA.colorModeId) {
            deleteButton.setTextColor(ResourcesCompat.getColor(resources, R.color.linkcolor, null))
        }

        editButton.backgroundTintList =
            ColorStateList.valueOf(
                ResourcesCompat.getColor(
                    resources,
                    if (this@AnnotatePopupActivityKotlin.colorMode == ColorMode.SEPIA.colorModeId) {
                        R.color.linkcolor
                    } else {
                        R.color.button_background_color_default
                    },
                    null
                )
            )
    }

    /**
     * Phone setup: the sheet may be hidden, and hiding it closes the window through the same
     * unsaved-change check as the back key.
     */
    private fun setUpBottomSheetForMobile() {
        binding.apply {
            bottomSheetBehaviour?.apply {
                isHideable = true
                setInitialState()
                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, @BottomSheetBehavior.State newState: Int) {
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            closeWindow(false, false, false)
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                })
            }
            // Let the text field scroll itself only while the sheet is fully expanded
            annotateET.setOnTouchListener { view: View, _: MotionEvent? ->
                view.parent.requestDisallowInterceptTouchEvent(
                    bottomSheetBehaviour?.state == BottomSheetBehavior.STATE_EXPANDED && annotateET.scrollY != 0
                )
                // Returning false leaves the touch to the field itself.
                false
            }

            if (this@AnnotatePopupActivityKotlin.colorMode == ColorMode.SEPIA.colorModeId) {
                editButton.setTextColor(ResourcesCompat.getColor(resources, R.color.linkcolor, null))
                deleteButton.setTextColor(ResourcesCompat.getColor(resources, R.color.linkcolor, null))
            }
        }
    }

    /**
     * Tablet: a centred root 550 scaled units wide with the otl touch listener; phone: a
     * full-width root anchored to the bottom. In both cases the window fills the screen.
     */
    private fun setLayoutSize() {
        binding.apply {
            if (isTablet()) {
                val params = FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                params.width = getScaledPixelValue(550)
                params.gravity = Gravity.CENTER
                root.layoutParams = params
                root.invalidate()
                root.setOnTouchListener(otl)

            } else {
                val params = FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.BOTTOM
                root.layoutParams = params
                root.invalidate()
            }
            window?.apply {
                setLayout(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }
    }

    /**
     * A null view means a call from code; only a non-null view on a phone expands the sheet before
     * editing starts.
     */
    fun editAnnotation(view: View?) {
        if (view != null && !isTablet()) {
            bottomSheetBehaviour?.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        binding.apply {
            editButton.visibleOrGone(false)
            deleteButton.visibleOrGone(false)
            saveButton.visibleOrGone(true)
            annotateET.apply {
                isEnabled = true
                isFocusable = true
                isCursorVisible = true
                setFocusableInTouchMode(true)
                requestFocus()
            }
        }
        showKeyboard()
    }

    /**
     * Passing saveAnnotation true skips the discard prompt in closeWindow.
     */
    fun saveAnnotation(view: View?) {
        closeWindow(false, true, false)
    }

    /**
     * The dialog cannot be dismissed by tapping outside; Yes closes with the delete flag, and No
     * on a phone brings a hidden sheet back to collapsed.
     */
    fun deleteAnnotation(view: View?) {
        val builder = AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
        builder.setTitle(resources?.getString(R.string.warning))
        builder.setMessage(R.string.annotation_delete_warning_msg)

        builder.setCancelable(false)
        builder.setPositiveButton("Yes") { dialogInterface: DialogInterface, _: Int ->
            dialogInterface.dismiss()
            closeWindow(true, false, false)
        }

        builder.setNegativeButton("No") { dialogInterface: DialogInterface, _: Int ->
            dialogInterface.cancel()
            if (!isTablet()) setInitialState()
        }
        builder.create().show()
    }

    /**
     * Only a hidden sheet is moved to collapsed; any other state is left as it is.
     */
    private fun setInitialState() {
        if (bottomSheetBehaviour != null && bottomSheetBehaviour?.state == BottomSheetBehavior.STATE_HIDDEN) {
            if (bottomSheetBehaviour == null || bottomSheetBehaviour?.state != BottomSheetBehavior.STATE_EXPANDED
            ) {
                bottomSheetBehaviour?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    /**
     * Example: back pressed with changed text shows the prompt; Yes empties the field, so
     * isTextUpdated is false (length 0 is outside 1..1000) and the recursive call goes to the
     * finishing branch.
     */
    private fun closeWindow(isDelete: Boolean, saveAnnotation: Boolean, isFromResume: Boolean) {
        if (isTextUpdated() && !isDelete && !saveAnnotation && !isFromResume) {
            val builder = AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
            builder.setTitle(resources?.getString(R.string.warning))
            builder.setMessage(R.string.annotation_cancel_warning_msg)
            builder.setCancelable(false)
            builder.setPositiveButton("Yes") { dialogInterface: DialogInterface, _: Int ->
                dialogInterface.dismiss()
                binding.annotateET.setText("")
                closeWindow(false, false, false)
            }

            builder.setNegativeButton("No") { dialogInterface: DialogInterface, _: Int ->
                dialogInterface.cancel()
                if (!isTablet()) setInitialState()
            }
            builder.create().show()
        } else {
            closeKeyBoard()
            val intent = Intent()
            // The caller reads these keys to tell save, delete, plain close and a close forced
            // from onResume apart.
            intent.putExtra("exitedFromResume", isActivityExited())
            intent.putExtra("isFromResume", isFromResume)
            intent.putExtra("saveAnnotation", saveAnnotation)
            intent.putExtra("deleteAnnotation", isDelete)
            // The text is trimmed here, so the caller never receives leading or trailing spaces.
            intent.putExtra("UPDATED_TEXT", binding.annotateET.text.toString().trim())
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private fun isTextUpdated(): Boolean {
        // Example: initialText "note" and field " note " trim to equal values, giving false unless
        // isMergedText is set; an empty or blank field always gives false.
        return binding.annotateET.text.toString().trim().length in 1..maxCharacterLimit &&
                (isMergedText || initialText != binding.annotateET.text.toString().trim())
    }

    /**
     * Text colour depends on enabled, device type and sepia mode; only on tablets is the
     * background tint also changed, to a light gray when disabled.
     */
    private fun setSaveButtonState(enabled: Boolean) {
        binding.saveButton.apply {
            isEnabled = enabled
            setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    if (enabled) {
                        if (isTablet()) {
                            R.color.white
                        } else {
                            if (this@AnnotatePopupActivityKotlin.colorMode == ColorMode.SEPIA.colorModeId) {
                                R.color.linkcolor
                            } else {
                                R.color.blue_3f88de
                            }
                        }
                    } else {
                        if (isTablet()) {
                            R.color.radio_button_gray
                        } else {
                            R.color.gray_c4c4c6
                        }
                    }, null
                )
            )
            if (isTablet()) {
                backgroundTintList = ColorStateList.valueOf(
                    ResourcesCompat
                        .getColor(
                            resources,
                            if (enabled) {
                                if (this@AnnotatePopupActivityKotlin.colorMode == ColorMode.SEPIA.colorModeId) {
                                    R.color.linkcolor
                                } else {
                                    R.color.button_background_color_default
                                }
                            } else {
                                R.color.text_light_gray
                            }, null
                        )
                )
            }
        }
    }

    override fun onResume() {
        // A launch without the isFromLecture extra closes with isFromResume true when
        // isActivityExited holds, which skips the discard prompt.
        if (isActivityExited() && !intent.getBooleanExtra("isFromLecture", false)) {
            closeWindow(false, false, true)
        }
        super.onResume()
    }

    /**
     * The keys match those read in onCreate; UPDATED_TEXT is stored untrimmed, and IS_FOCUSED
     * records the field's focus at this moment.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("COLOR_MODE", colorMode)
        outState.putString("INITIAL_TEXT", initialText)
        outState.putString("UPDATED_TEXT", binding.annotateET.text.toString())
        outState.putBoolean("IS_MERGED_TEXT", isMergedText)
        outState.putBoolean("IS_ANNOTATOR_ADD_MODE", isAddMode)
        outState.putBoolean("IS_FOCUSED", binding.annotateET.isFocused)
    }

    override fun onKeyUp(
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // Releasing the back key goes through closeWindow, so unsaved text still triggers the
        // prompt, and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeWindow(false, false, false)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
