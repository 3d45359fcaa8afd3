package com.garritec.ui.fragment

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.R
import com.garritec.adapters.ArticleTableOfContentsAdapter
import com.garritec.bean.FlatArticleContentHeader
import com.garritec.bean.Header
import com.garritec.bean.MediaKotlin
import com.garritec.databinding.FragmentArticleDetailsBinding
import com.garritec.databinding.LayoutArticleDetailsSettingsBinding
import com.garritec.databinding.LayoutArticleTableOfContentsBinding
import com.garritec.extensions.buildBottomSheetDialog
import com.garritec.extensions.getBehavior
import com.garritec.extensions.getBottomSheetRoot
import com.garritec.extensions.getColorByResId
import com.garritec.extensions.gone
import com.garritec.extensions.registerBottomSheetCallback
import com.garritec.extensions.visible
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.ExhibitWindowActivityKotlin
import com.garritec.util.CommonViewUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.ArticleDetailsViewModel

class ArticleDetailsFragment : Fragment(), GoBackInterface, WebviewHighlightInterface {

    private lateinit var binding: FragmentArticleDetailsBinding
    private lateinit var viewModel: ArticleDetailsViewModel
    private var tableOfContentsBottomSheet: BottomSheetDialog? = null
    private var tableOfContentsAdapter: ArticleTableOfContentsAdapter? = null

    /**
     * This value is forwarded unchanged to the exhibit activity as "colorMode".
     */
    private var colorMode = 0

    private lateinit var defaultHighlightColor: String

    /**
     * Requires defaultHighlightColor to be initialised, otherwise this throws. Any value other
     * than GREEN, PINK, BLUE or ORANGE falls through to yellow. Only the button matching the
     * current colour gets the ticked background.
     */
    private fun setSelectedHighlightDrawable(
            settingsBinding: LayoutArticleDetailsSettingsBinding
    ) {
        val layerDrawable =
                ContextCompat.getDrawable(requireContext(), R.drawable.menu_setting_circle_with_tick) as? LayerDrawable
        val gradientDrawable = layerDrawable?.findDrawableByLayerId(R.id.circle) as? GradientDrawable
        gradientDrawable?.apply {
            // The match is case-sensitive, so a lower-case stored value ends up as yellow.
            when (defaultHighlightColor) {
                "GREEN" -> {
                    setColor(
                            requireContext().getColorByResId(
                                    R.color.green_B2FF59
                            )
                    )
                    settingsBinding.greenBtn.background =
                            ResourcesCompat.getDrawable(
                                    resources, R.drawable.menu_setting_circle_with_tick, null
                            )
                }

                "PINK" -> {
                    setColor(
                            requireContext().getColorByResId(
                                    R.color.pink_FCB1CB
                            )
                    )
                    settingsBinding.pinkBtn.background =
                            ResourcesCompat.getDrawable(
                                    resources, R.drawable.menu_setting_circle_with_tick, null
                            )
                }

                "BLUE" -> {
                    setColor(
                            requireContext().getColorByResId(
                                    R.color.blue_85FEFF
                            )
                    )
                    settingsBinding.blueBtn.background =
                            ResourcesCompat.getDrawable(
                                    resources, R.drawable.menu_setting_circle_with_tick, null
                            )
                }

                "ORANGE" -> {
                    setColor(
                            requireContext().getColorByResId(
                                    R.color.orange_FFAC00
                            )
                    )
                    settingsBinding.orangeBtn.background =
                            ResourcesCompat.getDrawable(
                                    resources, R.drawable.menu_setting_circle_with_tick, null
                            )
                }

                else -> {
                    setColor(
                            requireContext().getColorByResId(
                                    R.color.yellow_FFFF00
                            )
                    )
                    settingsBinding.yellowBtn.background =
                            ResourcesCompat.getDrawable(
                                    resources, R.drawable.menu_setting_circle_with_tick, null
                            )
                }
            }
        }
    }

    /**
     * This mirrors setSelectedHighlightDrawable with the plain circle drawable. It restores only
     * the button for the current defaultHighlightColor, so it must run before that field changes
     * to clear the old tick.
     */
    private fun resetHighlightDrawable(
            settingsBinding: LayoutArticleDetailsSettingsBinding
    ) {
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.settings_menu_circle) as? GradientDrawable
        drawable?.apply {
            when (defaultHighlightColor) {
                "GREEN" -> {
                    setColor(
                            requireContext().getColorByResId(
                                    R.color.green_B2FF59
                            )
                    )
                    settingsBinding.greenBtn.background =
                            ResourcesCompat.getDrawable(
                                    resources, R.drawable.settings_menu_circle, null
                            )
                }

                "PINK" -> {
                    setColor(
                            requireContext().getColorByResId(
                                    R.color.pink_FCB1CB
                            )
                    )
                    settingsBinding.pinkBtn.background =
                            ResourcesCompat.getDrawable(
                                    resources, R.drawable.settings_menu_circle, null
                            )
                }

                "BLUE" -> {
                    setColor(
                            requireContext().getColorByResId(
                                    R.color.blue_85FEFF
                            )
                    )
                    settingsBinding.blueBtn.background =
                            ResourcesCompat.getDrawable(
                                    resources, R.drawable.settings_menu_circle, null
                            )
                }

                "ORANGE" -> {
                    setColor(
                            requireContext().getColorByResId(
                                    R.color.orange_FFAC00
                            )
                    )
                    settingsBinding.orangeBtn.background =
                            ResourcesCompat.getDrawable(
                                    resources, R.drawable.settings_menu_circle, null
                            )
                }

                else -> {
                    setColor(
                            requireContext().getColorByResId(
                                    R.color.yellow_FFFF00
                            )
                    )
                    settingsBinding.yellowBtn.background =
                            ResourcesCompat.getDrawable(
                                    resources, R.drawable.settings_menu_circle, null
                            )
                }
            }
        }
    }

    /**
     * The field is updated before setSelectedHighlightDrawable runs because that method picks the
     * ticked button from it. If getColorPref() returns null, nothing is saved, but the in-memory
     * choice still changes. The write uses apply(), so it is asynchronous.
     */
    private fun setValuesOnHighlightColorSelect(
            settingsBinding: LayoutArticleDetailsSettingsBinding,
            defaultHighlightColor: String
    ) {
        changeViewsOnHighlightSelect(settingsBinding)
        getColorPref()?.edit()?.apply {
            putString("defaultHighlightColor", defaultHighlightColor)
            apply()
        }
        this.defaultHighlightColor = defaultHighlightColor
        settingsBinding.defaultBtn.setHighlightButtonColor(this.defaultHighlightColor)
        setSelectedHighlightDrawable(settingsBinding)
    }

    private fun changeViewsOnHighlightSelect(
            settingsBinding: LayoutArticleDetailsSettingsBinding
    ) {
        settingsBinding.defaultBtn.visible()
        settingsBinding.highlightOptionLayout.gone()
        settingsBinding.defaultColorTv.visible()
    }

    /**
     * Each call builds a new adapter and dialog and replaces the previously stored references.
     */
    internal fun setupTableOfContentsBottomSheet(tableOfContents: List<FlatArticleContentHeader>) {
        val tableOfContentsBinding = LayoutArticleTableOfContentsBinding.inflate(layoutInflater).apply {
            tableOfContentsRecyclerview.adapter = ArticleTableOfContentsAdapter(
                    tableOfContents,
                    ::onTableOfContentsItemClick,
                    viewModel.highlightedHeaderId
            ).also { tableOfContentsAdapter = it }
        }
        // The sheet takes 80% of the screen height
        val dialogHeight = (resources.displayMetrics.heightPixels * 0.8).toInt()
        // For example, a 2400 px tall screen gives a 1920 px sheet. The onShow and onDismiss hooks
        // keep viewModel.tableOfContentsOpened matching the sheet's visibility.
        tableOfContentsBottomSheet = context.buildBottomSheetDialog(
                tableOfContentsBinding.root,
                0,
                dialogHeight,
                onShow = {
                    onShowBottomSheet(it)
                    viewModel.tableOfContentsOpened = true
                },
                onDismiss = {
                    viewModel.tableOfContentsOpened = false
                }
        )
    }

    private fun onShowBottomSheet(dialog: DialogInterface) {
        // The rounded background is set on the sheet root each time the sheet is shown, not at
        // build time.
        dialog.getBottomSheetRoot()?.setBackgroundResource(R.drawable.dialog_bottom_sheet_rounded_corners)
        dialog.getBehavior()?.apply {
            // With collapsing skipped, a downward drag goes straight to STATE_HIDDEN, where the
            // callback below dismisses the dialog.
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
            // Dismiss the dialog once the sheet has been swiped away
            registerBottomSheetCallback(
                    { _, state ->
                        dialog.takeIf { state == BottomSheetBehavior.STATE_HIDDEN }?.dismiss()
                    }
            )
        }
    }

    internal fun onTableOfContentsItemClick(contentHeader: Header) {
        // Switch to the article tab first so the target header is on the visible tab before
        // scrollIntoHeader runs.
        CommonViewUtils.callJavaScript(binding.articleView, "showTab('article')", null)
        binding.articleView.evaluateJavascript("scrollIntoHeader(\"${contentHeader.bookmarkId}\");", null)
        // Dismissing runs the onDismiss hook, which resets viewModel.tableOfContentsOpened. This
        // does nothing if the sheet was never built.
        tableOfContentsBottomSheet?.dismiss()
    }

    private fun showArticleExhibitPopup(mediaList: List<MediaKotlin>, mediaIndex: Int = 0) {
        // Guard against stacking a second exhibit window while one is already open. The empty
        // check also makes the first() calls below safe.
        if (viewModel.isMediaPopupOpen
                || mediaList.isEmpty()
        ) {
            return
        }
        // Only the first item's type decides this, and the same flag turns on all three of the
        // flashcard and notebook options below.
        val isExhibit =
                mediaList.first().typeId == QbankEnumsKotlin.MediaType.IMAGE.mediaTypeId
                        || mediaList.first().typeId == QbankEnumsKotlin.MediaType.TABLE.mediaTypeId
                        || mediaList.first().typeId == QbankEnumsKotlin.MediaType.DOCUMENT.mediaTypeId
                        || mediaList.first().typeId == QbankEnumsKotlin.MediaType.DEFINITION.mediaTypeId
        // Set before launching so repeated taps are ignored until onResume clears the flag on
        // return.
        viewModel.isMediaPopupOpen = true
        val intent =
                Intent(activity, ExhibitWindowActivityKotlin::class.java)
        val exhibitActivityData = bundleOf(
                "showAddToNewFlashcard" to isExhibit,
                "showAddToExistingCard" to isExhibit,
                "showNotebook" to isExhibit,
                "useUWorldTheme" to true,
                "colorMode" to colorMode,
                "mediaIndex" to mediaIndex,
                "mediaList" to ArrayList(mediaList)
        )
        intent.putExtras(exhibitActivityData)
        // The result comes back through onActivityResult under request code 30, so a handler there
        // must match this number.
        startActivityForResult(intent, 30)
    }

    override fun goBack() {
        // Back navigation goes through the same path as the explicit back-to-previous action.
        onBackToPreviousClick()
    }

    override fun onResume() {
        super.onResume()
        // Returning from the exhibit activity resumes this fragment. Clearing both flags here lets
        // the popups open again.
        viewModel.isMediaPopupOpen = false
        viewModel.annotatePopupOpened = false
    }
}
