/*
 * Shows a question navigator popup with three choices (marked questions, all questions, a specific
 * question number) and hands the chosen option back to the calling activity as a result. onCreate
 * reads the starting state from intent extras, applies the color theme and calls
 * setUpContentViews, which binds the observable fields to the layout. Radio button and text
 * listeners then update those same observables, so they always hold the current selection.
 * closePopupActivity packs them into the result intent, and configuration changes only resize and
 * re-center the popup.
 */
package com.garritec.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import com.garritec.R
import com.garritec.databinding.QuestionNavigatorPopupFnpBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getDisplayMetrics
import com.garritec.extensions.registerTextChangeCallback
import com.garritec.extensions.setUWorldInterfaceColorTheme
import com.garritec.ui.filter.InputFilterMinMax
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin

class FNPQuestionNavigatorPopupWindowActivity : PopupWindowActivity() {

    private lateinit var binding: QuestionNavigatorPopupFnpBinding
    private var colorMode = 0
    private var totalQuestionCount = 0
    private var hasMarkedQuestions = false
    /**
     * The entered target question number, shared with the binding as enteredQuestionNumber; -1
     * means nothing usable has been typed.
     */
    private val goToQuestionNumber = ObservableInt(-1)
    /**
     * Together with the two flags below, this records which option is selected; after a radio
     * button is checked, exactly one of the three is true.
     */
    private val checkForAllQuestions = ObservableBoolean(false)
    private val checkForQuestionNumber = ObservableBoolean(false)
    private val checkForMarkedQuestion = ObservableBoolean(false)

    /**
     * Called when the activity is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no extras every field keeps its default, so totalQuestionCount stays 0 and
        // colorMode stays 0.
        intent?.extras?.let { bundle ->
            colorMode = bundle.getInt("COLOR_MODE", QbankEnumsKotlin.ColorMode.WHITE.colorModeId)
            totalQuestionCount = bundle.getInt("TOTAL_QUESTION_COUNT", 0)
            goToQuestionNumber.set(bundle.getInt("GOTO_QUESTION_NUMBER", -1))
            checkForMarkedQuestion.set(bundle.getBoolean("CHECK_FOR_MARKED_QUESTION", false))
            checkForAllQuestions.set(bundle.getBoolean("CHECK_FOR_ALL_QUESTIONS", false))
            checkForQuestionNumber.set(bundle.getBoolean("CHECK_FOR_QUESTION_NUMBER", false))
            hasMarkedQuestions = bundle.getBoolean("HAS_MARKED_QUESTIONS", false)
        }
        // The theme is applied here, before setUpContentViews inflates the layout.
        setUWorldInterfaceColorTheme(colorMode)
        setUpContentViews()
    }

    /**
     * Setup content views
     */
    private fun setUpContentViews() {
        binding = QuestionNavigatorPopupFnpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // false means first-time setup, so the window is also stretched to full screen and the
        // drag touch listener is attached.
        setLayoutSize(false)
        // set the blue background for header view
        if (colorMode == QbankEnumsKotlin.ColorMode.WHITE.colorModeId) {
            findViewById<View?>(R.id.headerLayout)?.setBackgroundResource(R.color.blue_00335B)
        }
        // set the outline background and white text to enter and close buttons in black color mode
        if (colorMode == QbankEnumsKotlin.ColorMode.BLACK.colorModeId) {
            findViewById<TextView?>(R.id.enterBtn)?.apply {
                setBackgroundResource(R.drawable.button_selector_fnp_outline_3dp)
                setTextColor(Color.WHITE)
            }
            findViewById<TextView?>(R.id.closeBtn)?.apply {
                setBackgroundResource(R.drawable.button_selector_fnp_outline_3dp)
                setTextColor(Color.WHITE)
            }
        }
        binding.apply {
            questionsCount = totalQuestionCount.toString()
            enteredQuestionNumber = goToQuestionNumber
            // The this@ qualifier is needed because inside apply these names refer to the
            // binding's own variables, which have the same names as the activity fields.
            hasMarkedQuestions = this@FNPQuestionNavigatorPopupWindowActivity.hasMarkedQuestions
            checkForMarkedQuestion = this@FNPQuestionNavigatorPopupWindowActivity.checkForMarkedQuestion
            checkForAllQuestions = this@FNPQuestionNavigatorPopupWindowActivity.checkForAllQuestions
            checkForQuestionNumber = this@FNPQuestionNavigatorPopupWindowActivity.checkForQuestionNumber
            executePendingBindings()
        }
        binding.customRadioGroup.run {
            // A row's position decides its meaning: index 0 is marked questions, 1 is all
            // questions and 2 is a specific question number.
            children.forEachIndexed { index, view ->
                (view.findViewById<View>(R.id.radioButton) as? RadioButton)?.also {
                    it.setOnCheckedChangeListener { _, isChecked ->
                        if (!isChecked) return@setOnCheckedChangeListener
                        // Clears any number typed under a previously selected option so it is not
                        // carried over to the new choice.
                        goToQuestionNumber.set(-1)
                        checkForMarkedQuestion.set(index == 0)
                        checkForAllQuestions.set(index == 1)
                        checkForQuestionNumber.set(index == 2)
                    }
                }
                (view.findViewById<View>(R.id.input) as? EditText)?.also { editText ->
                    if (editText.isVisible) {
                        // The bounds passed are 1 and the total question count, e.g. 1 to 40 for a
                        // 40-question set.
                        editText.filters = arrayOf<InputFilter>(InputFilterMinMax(1, totalQuestionCount))
                        editText.registerTextChangeCallback { mutable ->
                            if ((index == 1 && checkForAllQuestions.get()) || (index == 2 && checkForQuestionNumber.get())) {
                                goToQuestionNumber.set(mutable?.toString()?.toIntOrNull() ?: -1)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handle changes to the orientation
     *
     * @param newConfig The new device configuration
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // true means only the width is recalculated and the popup re-centered; the window layout
        // and touch listener from the first setup stay in place.
        setLayoutSize(true)
    }

    /**
     * Sets the layout size to the viewing frame
     *
     * @param isConfigurationChanged True if the orientation has changed, False otherwise
     */
    private fun setLayoutSize(isConfigurationChanged: Boolean) {
        val layout = binding.popupLayout
        val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)
        params.apply {
            width = CommonUtils.getScaledWidth(this@FNPQuestionNavigatorPopupWindowActivity, 0.7)
            gravity = Gravity.CENTER
        }.also {
            layout.layoutParams = it
        }
        if (isConfigurationChanged) {
            // Posting defers centering until after the next layout pass, so dialog.width and
            // dialog.height reflect the new layout params.
            layout.post { centerDialog() }
        } else {
            // Attaches the drag touch listener from PopupWindowActivity to the popup layout.
            layout.setOnTouchListener(otl)
            window?.apply {
                setLayout(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }
    }

    /**
     * To center the popup after a configuration change.
     */
    private fun centerDialog() {
        getDisplayMetrics()?.also { displayMetrics ->
            val dialog = binding.popupLayout
            // Integer division, e.g. a 1080 px screen and a 756 px popup give x = 162.
            dialog.x = ((displayMetrics.widthPixels - dialog.width) / 2).toFloat()
            dialog.y = ((displayMetrics.heightPixels - dialog.height) / 2).toFloat()
        }
    }

    /**
     * Handles click of the enter button
     */
    fun handleEnter(view: View?) {
        closePopupActivity(true)
    }

    /**
     * Handles close popup activity
     */
    fun closePopup(view: View?) {
        closePopupActivity(false)
    }

    /**
     * Handles close popup activity
     *
     * @param shouldNavigateToQuestion True to navigate to question, False Otherwise
     */
    private fun closePopupActivity(shouldNavigateToQuestion: Boolean) {
        closeKeyBoard()
        Intent().apply {
            // This flag is always sent; the navigation extras below are added only when the Enter
            // button is used.
            putExtra("exitedFromResume", isActivityExited)
            if (shouldNavigateToQuestion) {
                putExtra("SHOULD_NAVIGATE_TO_QUESTION", true)
                // This can be -1 when the marked or all-questions option is chosen, or when no
                // valid number was entered.
                putExtra("QUESTION_NUMBER", goToQuestionNumber.get())
                putExtra("CHECK_FOR_MARKED_QUESTION", checkForMarkedQuestion.get())
                putExtra("CHECK_FOR_ALL_QUESTIONS", checkForAllQuestions.get())
                putExtra("CHECK_FOR_QUESTION_NUMBER", checkForQuestionNumber.get())
            }
        }.also { intent ->
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Called when the activity is resumed
     */
    override fun onResume() {
        try {
            // isActivityExited comes from PopupWindowActivity; when it is set, the popup closes as
            // soon as it resumes.
            if (isActivityExited) {
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // If checking the flag throws, the popup still finishes instead of staying open.
            finish()
        }
        super.onResume()
    }

    /**
     * Called when the key/Back button gets pressed
     *
     * @param keyCode The key pressed code
     * @param event   The key event
     * @return True if the event was handled, False otherwise.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the popup with RESULT_OK but without SHOULD_NAVIGATE_TO_QUESTION, the
            // same as the Close button.
            closePopupActivity(false)
            return false
        }
        return super.onKeyDown(keyCode, event)
    }
}
