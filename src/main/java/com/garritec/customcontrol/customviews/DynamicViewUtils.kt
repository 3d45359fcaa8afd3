package com.garritec.customcontrol.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.garritec.R
import com.garritec.bean.MultipleChoiceOption
import com.garritec.bean.SurveyFormQuestion
import com.garritec.extensions.registerTextChangeCallback

/**
 * This object provides utility functions for creating dynamic views.
 */
object DynamicViewUtils {

    /**
     * TextView's textSize setter takes this value in sp, so it scales with the user's font
     * setting.
     */
    private const val TEXT_SIZE = 16f

    /**
     * Creates a dynamic view based on the provided SurveyFormQuestion and context.
     * @param context The context used to inflate the dynamic view.
     * @param dynamicViewInfo The information for the dynamic view, including the question ID,
     *  placeholder text, required flag and a list of MultipleChoiceOption.
     * @return A View representing the dynamic view based on the provided information, or null if the type is unknown.
     */
    fun createDynamicView(
        context: Context?, dynamicViewInfo: SurveyFormQuestion?,
        onValueChange: ((Pair<String, Boolean>) -> Unit)? = null,
        onCalendarIconClick: ((onDateSelect: ((String) -> Unit)) -> Unit)? = null
    ): View? {
        // A missing context or question yields no view rather than throwing.
        if (context == null || dynamicViewInfo == null)
            return null

        var dynamicView: View? = null
        // A questionType outside 1..3 falls to the else branch, and null is returned.
        when (DynamicViewType.getDynamicViewType(dynamicViewInfo.questionType)) {
            DynamicViewType.EDIT_TEXT -> {
                dynamicView =
                    createEditText(context, dynamicViewInfo, onValueChange, onCalendarIconClick)
            }

            DynamicViewType.RADIO_BUTTON -> {
                val radioGroup = createRadioGroup(context, dynamicViewInfo, onValueChange)
                // A null or empty option list gives an empty RadioGroup.
                dynamicViewInfo.options?.forEach {
                    radioGroup.addView(createRadioButton(context, it))
                }
                dynamicView = radioGroup
            }

            DynamicViewType.CHECK_BOX -> {
                val errorMessage = "Please choose at least 1 option"
                val llContainer = createLinearLayout(context, dynamicViewInfo)
                dynamicViewInfo.options?.forEach {
                    llContainer.addView(createCheckBox(context, it, onValueChange))
                }

                // The hint line is added after all the checkboxes, so it always appears below the
                // last option.
                llContainer.addView(
                    createTextView(
                        context,
                        errorMessage,
                        R.color.black_65_opacity
                    )
                )
                dynamicView = llContainer
            }

            else -> {}
        }
        return dynamicView
    }

    /**
     * Creates an editText with the specified dynamic view information and context.
     * @param context The context used to create the editText.
     * @param dynamicViewInfo The information for the dynamic view, including the question ID,
     *  placeholder text, required flag and a list of MultipleChoiceOption.
     * @return The created editText.
     */
    private fun createEditText(
        context: Context,
        dynamicViewInfo: SurveyFormQuestion,
        onValueChange: ((Pair<String, Boolean>) -> Unit)? = null,
        onCalendarIconClick: ((onDateSelect: ((String) -> Unit)) -> Unit)? = null
    ): View {
        // Picker mode depends only on the placeholder containing "date" in any case. For example,
        // "Start Date" enables it, while a null placeholder never does.
        val isPickDate =
            dynamicViewInfo.placeholderText.orEmpty().lowercase().contains("date")
        val helperTextView = TextInputLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            if (isPickDate) {
                // The layout shows this format hint only in date mode.
                helperText = "MM/DD/YYYY"
            }
        }

        val editText = TextInputEditText(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            val blackColor =
                ResourcesCompat.getColor(context.resources, R.color.black_45464f, null)
            // Generated ids are unique, so several dynamic views can coexist. The tag carries the
            // questionId for lookups.
            id = View.generateViewId()
            tag = dynamicViewInfo.questionId
            // Required questions get a trailing marker, so "Email" becomes "Email *". A null
            // placeholder gives an empty hint even when the question is required.
            hint = dynamicViewInfo.placeholderText?.let {
                it + if (dynamicViewInfo.required) " *" else ""
            } ?: ""
            textSize = TEXT_SIZE
            setTextColor(blackColor)
            setHintTextColor(
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.deck_header,
                    null
                )
            )

            // The field is disabled so the calendar icon is the only way to enter a date.
            if (isPickDate) { // disable edittext for calendar date picker
                isFocusableInTouchMode = false
                isFocusable = false
                isEnabled = false
                helperTextView.endIconMode = TextInputLayout.END_ICON_CUSTOM
                helperTextView.setEndIconDrawable(R.drawable.calender_img_white)
                helperTextView.setEndIconTintList(ColorStateList.valueOf(blackColor))
                // The caller receives a setter and calls it with the chosen date string. setText
                // then fires the text-change callback below.
                helperTextView.setEndIconOnClickListener {
                    onCalendarIconClick?.invoke {
                        setText(it)
                    }
                }
            }
        }

        // Every text change reports the full current text with the flag always true.
        editText.registerTextChangeCallback(onTextChanged = { s, _, _, _ ->
            onValueChange?.invoke(Pair(s.toString(), true))
        })

        // The edit text must be a child of the TextInputLayout so the hint, helper text and end
        // icon attach to it.
        helperTextView.addView(editText)

        return helperTextView
    }

    /**
     * Creates a radio group with the specified dynamic view information and context.
     * @param context The context used to create the radio group.
     * @param dynamicViewInfo The information for the dynamic view, including the question ID,
     *  placeholder text, required flag and a list of MultipleChoiceOption.
     * @return The created radio group.
     */
    private fun createRadioGroup(
        context: Context,
        dynamicViewInfo: SurveyFormQuestion,
        onValueChange: ((Pair<String, Boolean>) -> Unit)? = null
    ): RadioGroup {
        val radioGroup = RadioGroup(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            id = View.generateViewId()
            tag = dynamicViewInfo.questionId
            orientation = LinearLayout.VERTICAL
        }

        // When the check is cleared, checkedId is View.NO_ID and findViewById returns null, so
        // nothing is reported.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            // Find the checked radio button in the group
            val radioButton =
                group?.findViewById<View>(checkedId) as? RadioButton
            // Report the text of the selected option
            radioButton?.let {
                // The option text, not its id, is reported as the answer.
                onValueChange?.invoke(Pair(it.text.toString(), true))
            }
        }
        return radioGroup
    }

    /**
     * Creates a radio button with the specified option and context.
     * @param context The context used to create the radio button.
     * @param option The option for the radio button, including the option ID and text.
     * @return The created radio button.
     */
    private fun createRadioButton(
        context: Context,
        option: MultipleChoiceOption
    ): RadioButton {
        return RadioButton(context).apply {
            layoutParams = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            id = View.generateViewId()
            // The tag keeps the option id, while the visible text is what gets reported.
            tag = option.optionId
            text = option.optionText
            textSize = TEXT_SIZE
            setTextColor(context.resources.getColor(R.color.black_45464f, null))
        }
    }

    /**
     * Creates a linear layout with the specified dynamic view information and context.
     * @param context The context used to create the linear layout.
     * @param dynamicViewInfo The information for the dynamic view, including the question ID,
     *  placeholder text, required flag and a list of MultipleChoiceOption.
     * @return The created linear layout.
     */
    private fun createLinearLayout(
        context: Context,
        dynamicViewInfo: SurveyFormQuestion
    ): ViewGroup {
        return LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            id = View.generateViewId()
            tag = dynamicViewInfo.questionId
            orientation = LinearLayout.VERTICAL
        }
    }

    /**
     * Creates a check box with the specified option and context.
     * @param context The context used to create the check box.
     * @param option The option for the check box, including the option ID and text.
     * @return The created check box.
     */
    private fun createCheckBox(
        context: Context,
        option: MultipleChoiceOption, onValueChange: ((Pair<String, Boolean>) -> Unit)? = null
    ): View {
        return CheckBox(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            id = View.generateViewId()
            tag = option.optionId
            text = option.optionText
            textSize = TEXT_SIZE
            setTextColor(context.resources.getColor(R.color.black_45464f, null))
            // Both checks and unchecks are reported with the option text, so the caller can keep
            // the selected set in sync.
            setOnCheckedChangeListener { buttonView, isChecked ->
                onValueChange?.invoke(Pair(option.optionText, isChecked))
            }
        }
    }

    /**
     * Creates a text view with the specified text, text color resource ID and padding.
     * @param context The context used to create the text view.
     * @param text The text for the text view.
     * @param textColorResId The resource ID of the color for the text.
     * @param padding The padding for the text view.
     * @return The created text view.
     */
    private fun createTextView(
        context: Context,
        text: String = "",
        textColorResId: Int = R.color.black_45464f,
        padding: Int = 8
    ): View {

        return CustomTextView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // setPadding takes pixels, so the default of 8 is not scaled by screen density.
            setPadding(padding, padding, padding, padding)
            id = View.generateViewId()
            this.text = text
            textSize = TEXT_SIZE
            setTextColor(context.resources.getColor(textColorResId, null))
        }
    }

}
