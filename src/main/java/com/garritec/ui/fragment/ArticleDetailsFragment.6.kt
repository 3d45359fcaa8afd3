package com.garritec.ui.fragment

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.ContextThemeWrapper
import android.widget.Button
import android.widget.CheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.edit
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.R
import com.garritec.adapters.setBookmarkButtonColor
import com.garritec.adapters.setSearchResultNavigationButtonColor
import com.garritec.databinding.FragmentArticleDetailsBinding
import com.garritec.databinding.LayoutArticleDetailsSettingsBinding
import com.garritec.extensions.buildBottomSheetDialog
import com.garritec.extensions.getColorByResId
import com.garritec.extensions.gone
import com.garritec.extensions.resolveThemeAttrColor
import com.garritec.extensions.visible
import com.garritec.listeners.GoBackInterface
import com.garritec.util.CommonViewUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.ArticleDetailsViewModel
import com.garritec.viewmodel.MedicalLibraryDashboardViewModel

class ArticleDetailsFragment : Fragment(), GoBackInterface, WebviewHighlightInterface {

    lateinit var articlesDashboardViewModel: MedicalLibraryDashboardViewModel
    lateinit var binding: FragmentArticleDetailsBinding
    private var settingsMenuBottomSheet: BottomSheetDialog? = null
    lateinit var viewModel: ArticleDetailsViewModel
    private var colorMode: Int = 0
    private var defaultHighlightColor: String = ""

    private fun setupSettingsMenuRightDrawer(settingsMenuBinding: LayoutArticleDetailsSettingsBinding) {
        // Clearing the drawer first keeps exactly one settings view in it on repeated setup.
        binding.rightDrawer?.removeAllViews()
        binding.rightDrawer?.addView(settingsMenuBinding.root)
    }

    private fun setupSettingsMenuBottomSheet(settingsMenuBinding: LayoutArticleDetailsSettingsBinding) {
        settingsMenuBottomSheet = context.buildBottomSheetDialog(
            customView = settingsMenuBinding.root,
            onShow = { d -> onShowBottomSheet(d) }
        ) { }
    }
    private fun setupColorModesOptions(settingsBinding: LayoutArticleDetailsSettingsBinding) {
        // A color is applied only when a context exists and the swatch background is a
        // GradientDrawable. Otherwise the swatch keeps its layout color.
        context?.getColorByResId(R.color.black, null)
            ?.let { (settingsBinding.nightMode.background as? GradientDrawable)?.setColor(it) }

        context?.getColorByResId(R.color.gray_mode_background_color, null)
            ?.let { (settingsBinding.grayMode.background as? GradientDrawable)?.setColor(it) }

        settingsBinding.nightMode.setOnClickListener { applyColorModeChange(QbankEnumsKotlin.ColorMode.BLACK.colorModeId) }
        settingsBinding.grayMode.setOnClickListener { applyColorModeChange(QbankEnumsKotlin.ColorMode.GRAY.colorModeId) }
        settingsBinding.dayMode.setOnClickListener { applyColorModeChange(QbankEnumsKotlin.ColorMode.WHITE.colorModeId) }
    }

    /**
     * The mode is saved to preferences first, then pushed to the web page through JavaScript, and
     * only then are the native views re-themed.
     */
    private fun applyColorModeChange(targetColorModeId: Int) {
        colorMode = targetColorModeId
        getColorPref()?.edit { putInt("colorMode", colorMode) }
        binding.articleView.evaluateJavascript("changeBackGroundColorForModeChange($colorMode)", null)
        applyNewTheme()
    }

    private fun applyNewTheme() {
        getSubscriptionActivity()?.setActivityTheme()
        applyInstantThemeChangesOnBackgroundColor(binding)
        applyInstantThemeChangesOnTextColor(binding)
        // On phones the table of contents bottom sheet is rebuilt from the current headers, so it
        // picks up the new theme colors.
        if (!isTablet()) {
            setupTableOfContentsBottomSheet(viewModel.articleHeadersStateFlow.value)
        }
        articlesDashboardViewModel.onColorThemeChangedInSettings.call()
    }

    private fun applyInstantThemeChangesOnBackgroundColor(settingsBinding: FragmentArticleDetailsBinding) {
        // Tablets and phones use separate theme attributes for the bottom container background.
        val articleBackgroundAttrId = if (isTablet()) {
            R.attr.medical_library_article_background_color
        } else {
            R.attr.medical_library_article_background_color_mobile
        }
        CommonViewUtils.bulkUpdateBackgroundColorWithAttr(
            settingsBinding.bottomSettingsContainer to articleBackgroundAttrId,
            settingsBinding.bottomContainerDivider to R.attr.notebook_list_divider_color,
            settingsBinding.searchInArticleBar.root to R.attr.medical_library_article_searchbar_background_color,
            settingsBinding.articleParentContainer to R.attr.medical_library_article_margin_background_color
        )

        /**
         * Modifies the background of the [settingsBinding.articleSearchButton] on tablet devices
         * if the search bar in the binding is currently open.
         */
        if (binding.isSearchBarOpened == true) {
            // The gray rounded search background is reapplied only on tablets while the search bar
            // is open.
            if (isTablet()) {
                val searchIcon = ResourcesCompat.getDrawable(resources, R.drawable.rounded_corner_gray_search, context?.theme)
                settingsBinding.articleSearchButton.background = searchIcon
            }
        }

    }

    private fun applyInstantThemeChangesOnTextColor(settingsBinding: FragmentArticleDetailsBinding) {
        CommonViewUtils.bulkUpdateTextColorWithAttr(
            settingsBinding.articleNotebookButton to R.attr.medical_library_article_text_color_highlighted,
            settingsBinding.articleFlashcardButton to R.attr.medical_library_article_text_color_highlighted,
            settingsBinding.articleFeedbackButton to R.attr.medical_library_article_text_color_highlighted,
            settingsBinding.tableOfContentsButton to R.attr.medical_library_article_text_color_highlighted,
            settingsBinding.articleSearchButton to R.attr.medical_library_article_text_color_highlighted,
            settingsBinding.searchInArticleBar.searchResultCountText to R.attr.medical_library_article_text_color,
        )
        setBookmarkButtonColor(
            bookmarkButton = settingsBinding.articleBookmarkButton,
            isBookmarked = binding.isBookmarked ?: false
        )
        // Sets match case checkbox text color
        settingsBinding.searchInArticleBar.apply {
            context?.resolveThemeAttrColor(R.attr.medical_library_bookmark_primary_text_color)
                ?.also { matchCaseCheckBox.setTextColor(it) }

            // Null first/last index flags are treated as false.
            setSearchResultNavigationButtonColor(previousSearchButton, isFirstIndex == true)
            setSearchResultNavigationButtonColor(nextSearchButton, isLastIndex== true)
            // Sets match case checkbox style
            applyCheckboxStyleByColorMode(matchCaseCheckBox, colorMode)
            if (isTablet().not()) {
                setupSearchView(searchView)
            }
        }
    }

    /**
     * Applies dynamic theming to a checkbox by resolving its color attributes at runtime.
     * Resolves colors from the specified [styleResId] instead of inheriting directly.
     *
     * @param settingsCheckBox The target [CheckBox] to apply the style to.
     * @param styleResId Style resource ID resolved from [ColorMode].
     */
    private fun applyCheckboxStyleByResId(settingsCheckBox: CheckBox, styleResId: Int) {
        // Wrapping the checkbox context in the style lets colorControlNormal and
        // colorControlActivated be read from that style instead of from the current theme.
        val contextWrapper = ContextThemeWrapper(settingsCheckBox.context, styleResId)
        val attr = contextWrapper.obtainStyledAttributes(
            intArrayOf(android.R.attr.colorControlNormal, android.R.attr.colorControlActivated)
        )

        // Index 0 is colorControlNormal (unchecked) and index 1 is colorControlActivated
        // (checked). A missing attribute yields 0.
        val uncheckedColor = attr.getColor(0, 0)
        val checkedColor = attr.getColor(1, 0)

        // Order matters because ColorStateList uses the first state set that matches. The empty
        // set matches every state, so it must stay last as the unchecked fallback.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf()
        )

        val colors = intArrayOf(
            checkedColor,
            uncheckedColor
        )

        settingsCheckBox.buttonTintList = ColorStateList(states, colors)
        // The TypedArray is recycled only after both colors have been read from it.
        attr.recycle()
        // Relayout and redraw so the new tint shows while the settings menu is open.
        settingsCheckBox.requestLayout()
        settingsCheckBox.invalidate()
    }

    /**
     * Selects and applies the correct style resource ID to the given [settingsCheckBox]  based on the current [colorModeId].
     *
     * @param settingsCheckBox The target [CheckBox] to apply the style to.
     * @param colorModeId The ID of the current [ColorMode]. Used to determine which theme to apply.
     */
    private fun applyCheckboxStyleByColorMode(settingsCheckBox: CheckBox, colorModeId: Int) {
        // Only BLACK uses the night checkbox style. GRAY and WHITE share the day style.
        val isBlackMode = colorModeId == QbankEnumsKotlin.ColorMode.BLACK.colorModeId
        val style = if (isBlackMode) R.style.cfaCheckBoxStylesNight else R.style.cfaCheckBoxStyles
        applyCheckboxStyleByResId(settingsCheckBox, style)
    }



    private fun setupHighlightOptions(settingsBinding: LayoutArticleDetailsSettingsBinding) {
        settingsBinding.defaultColorTr.visible()
        settingsBinding.colorPickerTr.visible()

        setHighlightButtonColor(settingsBinding.defaultBtn, defaultHighlightColor)
        setSelectedHighlightDrawable(settingsBinding)

        listOf(
            settingsBinding.yellowBtn to "YELLOW",
            settingsBinding.greenBtn to "GREEN",
            settingsBinding.blueBtn to "BLUE",
            settingsBinding.pinkBtn to "PINK",
            settingsBinding.orangeBtn to "ORANGE"
        ).forEach { (btn, color) ->
            setHighlightButtonColor(btn, color)
            btn.setOnClickListener {
                // Tapping the color that is already the default only updates the views. Any other
                // color clears the previous selection drawable before applying the new color.
                if (defaultHighlightColor == color) changeViewsOnHighlightSelect(settingsBinding) else {
                    resetHighlightDrawable(settingsBinding)
                    setValuesOnHighlightColorSelect(settingsBinding, color)
                }
            }
        }

        // The default button hides itself and the default label, and shows the full set of color
        // options in their place.
        settingsBinding.defaultBtn.setOnClickListener {
            settingsBinding.defaultBtn.gone()
            settingsBinding.highlightOptionLayout.visible()
            settingsBinding.defaultColorTv.gone()
        }
    }

    private fun setupSwitchButton(switchButton: SwitchCompat, prefKey: String) {
        // A missing preference, or no preferences at all, leaves the switch unchecked.
        switchButton.isChecked = getColorPref()?.getBoolean(prefKey, false) ?: false
        switchButton.setOnCheckedChangeListener { _, isChecked ->
            setIsSwitchButtonEnabled(isChecked, prefKey)
        }
    }

    private fun setIsSwitchButtonEnabled(isEnabled: Boolean, prefToSet: String) {
        getColorPref()?.edit { putBoolean(prefToSet, isEnabled) }
        // If add to flashcard is enabled then, the enable append to existing card preferences
        // should be true and vice versa
        if (prefToSet == "isAddToFlashcardEnabled") {
            getColorPref()?.edit { putBoolean("enableAddToExistingCard", isEnabled) }
        }


        // Only the vocabulary hint switch changes the article content right away. Other switches
        // are just stored.
        if (prefToSet == "isShowVocabularyHintEnabled") toggleArticleDefinitions(isEnabled)
    }

    private fun setHighlightButtonColor(settingsButton: Button, colorDesc: String) {
        (settingsButton.background as? GradientDrawable)?.apply {
            // Any name outside the five listed colors falls back to yellow.
            val color = when (colorDesc) {
                "YELLOW" -> requireContext().getColorByResId(R.color.yellow_FFFF00)
                "GREEN" -> requireContext().getColorByResId(R.color.green_B2FF59)
                "BLUE" -> requireContext().getColorByResId(R.color.blue_85FEFF)
                "PINK" -> requireContext().getColorByResId(R.color.pink_FCB1CB)
                "ORANGE" -> requireContext().getColorByResId(R.color.orange_FFAC00)
                else -> requireContext().getColorByResId(R.color.yellow_FFFF00)
            }
            setColor(color)
        }
    }

}
