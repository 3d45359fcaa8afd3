/*
 * Binds one flashcard to an item view and routes taps and long presses into the shared
 * DeckWithFlashcardsViewModelKotlin. The preview is an image, an icon glyph or text, built from
 * the card's front. currentFragment is read once from the hosting activity in init. It then gates
 * both the background colouring and entry into bulk selection by long press. A tap is checked in
 * order: a locked card shows an upgrade alert, and a deleted card while adding to an existing card
 * shows a disabled alert. Otherwise bulk mode toggles the card's selection, or else the card is
 * opened. doBulkMultiSelection keeps the view model's selection and the card's isChecked flag in
 * step, and it leaves bulk mode once nothing is selected.
 */
package com.garritec.adapters

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.util.TypedValue
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.garritec.BR
import com.garritec.R
import com.garritec.bean.Flashcard
import com.garritec.databinding.FlashcardItemKotlinBinding
import com.garritec.extensions.getCompatColor
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.listeners.ViewFlashcardClickListener
import com.garritec.ui.activity.FlashcardPopupActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import java.util.regex.Pattern

/**
 * colorModeVal is a ColorMode id. It picks the background in loadPreview and, through
 * getFlashcardColorMode, the binding's colorMode. isUserDeckSelected only gates long-press bulk
 * selection.
 */
class FlashcardViewHolderKotlin(private val flashcardItemBinding: FlashcardItemKotlinBinding, private val colorModeVal: Int, val isUserDeckSelected: Boolean) : RecyclerView.ViewHolder(flashcardItemBinding.root) {

    /**
     * Stays empty when the context is neither activity. That turns off both the see-all colouring
     * and long-press bulk mode for this holder.
     */
    private var currentFragment = ""

    init {
        // The value is copied when the holder is created, so a later change to the activity's
        // currentFragment is not seen by this holder.
        if (flashcardItemBinding.root.context is SubscriptionActivity) currentFragment = (flashcardItemBinding.root.context as SubscriptionActivity).currentFragment
        else if (flashcardItemBinding.root.context is FlashcardPopupActivity) currentFragment = (flashcardItemBinding.root.context as FlashcardPopupActivity).currentFragment
    }

    /**
     * topFlashcardsCount equal to Int.MAX_VALUE makes the third argument to viewFlashEventClicked
     * false, and so does test mode. Any other count outside test mode passes true.
     */
    fun bindData(flashcard: Flashcard, topFlashcardsCount: Int, deckWithFlashcardsViewModelKotlin: DeckWithFlashcardsViewModelKotlin) {
        // The preview is written straight into the views. Only its boolean result reaches the
        // binding, as isMediaType.
        val isMediaType = loadPreview(flashcard)
        val clickListener: ViewFlashcardClickListener = object : ViewFlashcardClickListener {
            override fun viewFlashcard(flashcard: Flashcard) {
                val activity = if (flashcardItemBinding.root.context is FragmentActivity) flashcardItemBinding.root.context as FragmentActivity else null
                // isLocked may be null; only an explicit true counts as locked.
                val show = flashcard.isLocked?.get()
                if (show != null && show) {
                    if (activity != null) {
                        activity.showSubscriptionUpgradeAlert(flashcardItemBinding.root.context.resources.getString(R.string.flashcard))
                    }
                } else if (deckWithFlashcardsViewModelKotlin.addToExistingCard && flashcard.isDeleted.get()) {
                    if (activity != null) {
                        (activity as Context).showAlertDialog(null, flashcardItemBinding.root.context.resources.getString(R.string.add_to_card_disabled), positiveLabel = flashcardItemBinding.root.context.resources.getString(R.string.ok))
                    }
                } else {
                    when {
                        deckWithFlashcardsViewModelKotlin.isBulkMode -> doBulkMultiSelection(flashcard, deckWithFlashcardsViewModelKotlin)
                        else -> {
                            deckWithFlashcardsViewModelKotlin.dismissSnackBar()
                            // bindingAdapterPosition is read at tap time, so it reflects any moves
                            // made since binding.
                            deckWithFlashcardsViewModelKotlin.viewFlashEventClicked(flashcard, bindingAdapterPosition, !(deckWithFlashcardsViewModelKotlin.isTestMode.get() || topFlashcardsCount == Int.MAX_VALUE))
                        }
                    }
                }
            }

            // Left empty; item rows only open existing cards.
            override fun addNewFlashcard(flashcard: Flashcard) {}
        }
        // Cleared on every bind, so a rebound card carries no event from an earlier interaction.
        flashcard.flashcardEvent = null
        flashcardItemBinding.flashcardItemMaster.setOnLongClickListener {
            // Long press starts bulk mode only on the see-all category screen for a user deck.
            // Returning false elsewhere leaves the press unconsumed.
            if (currentFragment == "SeeAllFlashcardsByCategoryFragment" && isUserDeckSelected) {
                // Any pending bulk undo is dropped and the selection is reset, so the pressed card
                // becomes the only selected card.
                deckWithFlashcardsViewModelKotlin.bulkUndoSnackbar?.dismiss()
                deckWithFlashcardsViewModelKotlin.undoTimerThread?.stopThread()
                deckWithFlashcardsViewModelKotlin.resetBulkData()
                deckWithFlashcardsViewModelKotlin.isBulkMode = true
                deckWithFlashcardsViewModelKotlin.showBulkUI.set(true)
                // Long-pressing a deleted card puts bulk mode into restore.
                if (flashcard.isDeleted.get()) deckWithFlashcardsViewModelKotlin.isRestore.set(true)
                doBulkMultiSelection(flashcard, deckWithFlashcardsViewModelKotlin)
                return@setOnLongClickListener true
            }
            return@setOnLongClickListener false
        }
        flashcardItemBinding.setVariable(BR.flashcard, flashcard)
        flashcardItemBinding.setVariable(BR.clickListener, clickListener)
        flashcardItemBinding.setVariable(BR.isMediaType, isMediaType)
        flashcardItemBinding.viewmodel = deckWithFlashcardsViewModelKotlin
        flashcardItemBinding.colorMode = QbankEnumsKotlin.FlashcardColorMode.getFlashcardColorMode(colorModeVal)
        flashcardItemBinding.executePendingBindings()
    }

    /**
     * Toggles one card. An unchecked card becomes checked and is added to the selection; tapping
     * it again removes it. If numOfSelection then drops to 0 or below, bulk mode and its UI are
     * turned off and the bulk data is reset.
     */
    private fun doBulkMultiSelection(flashcard: Flashcard, deckWithFlashcardsViewModel: DeckWithFlashcardsViewModelKotlin) {
        val isChecked = !flashcard.isChecked.get()
        if (isChecked) deckWithFlashcardsViewModel.addCardToSelection(flashcard)
        else deckWithFlashcardsViewModel.removeCardFromSelection(flashcard)

        flashcard.isChecked.set(isChecked)
        if (deckWithFlashcardsViewModel.numOfSelection.get() <= 0) {
            deckWithFlashcardsViewModel.isBulkMode = false
            deckWithFlashcardsViewModel.showBulkUI.set(false)
            deckWithFlashcardsViewModel.resetBulkData()
        }
    }

    // Returns true when the preview shows an image rather than text or an icon.
    private fun loadPreview(flashcard: Flashcard): Boolean {
        // Checks run in this order: locked icon, front media thumbnail, first img src in the front
        // text, then the math, table and medMathLabel icons, then the HTML text itself. Missing
        // front text or media falls back to the placeholder image.
        val res = flashcardItemBinding.flashcardFrontText.resources
        val show = flashcard.isLocked?.get()
        if (show != null && show) {
            flashcardItemBinding.flashcardFrontText.run {
                text = this.resources.getString(R.string.fa_lock)
                setCustomTypeface(this.resources.getString(R.string.fa_solid))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 40F)
                flashcardItemBinding.flashcardFrontText.setTextColor(this.resources.getCompatColor(R.color.gray_soft))
            }
            return false
        } else {
            // The background depends on colour mode and deleted state. For example, in BLACK mode
            // a deleted card gets dark_gray and a live card gets night_mode_black. Other screens
            // keep the layout's colour.
            if (currentFragment == "SeeAllFlashcardsByCategoryFragment") {
                val setCardColor = if (flashcard.isDeleted.get()) {
                    when (colorModeVal) {
                        QbankEnumsKotlin.ColorMode.BLACK.colorModeId -> R.color.dark_gray
                        QbankEnumsKotlin.ColorMode.GRAY.colorModeId -> R.color.gray_mode_header_background_color
                        else -> R.color.apple_secondary_system_fill_color_light_mode
                    }
                } else {
                    when (colorModeVal) {
                        QbankEnumsKotlin.ColorMode.SEPIA.colorModeId -> R.color.cfa_sepia_popup_background
                        QbankEnumsKotlin.ColorMode.BLACK.colorModeId -> R.color.night_mode_black
                        QbankEnumsKotlin.ColorMode.GRAY.colorModeId -> R.color.text_watermark
                        else -> R.color.white
                    }
                }
                flashcardItemBinding.cardView.setCardBackgroundColor(flashcardItemBinding.root.resources.getCompatColor(setCardColor))
            }
            // A blank or missing filePath falls through to the text checks.
            if (flashcard.frontMedia?.get()?.filePath?.isNotBlank() == true) {
                val imageUrl = "https://www.flashcards.example/media/thumbnail/" + flashcard.frontMedia?.get()?.filePath
                // Glide loads asynchronously with a 500 ms timeout and shows the placeholder
                // meanwhile. The function returns true without waiting for the load.
                Glide.with(flashcardItemBinding.flashcardMediaImage.context).applyDefaultRequestOptions(
                    RequestOptions().timeout(500)
                        .placeholder(R.drawable.empty_image_placeholder)
                ).load(imageUrl).into(flashcardItemBinding.flashcardMediaImage)
                return true
            } else if (flashcard.frontText.get()?.isNotEmpty() == true) {
                var frontText = flashcard.frontText.get()
                // Only the first 300 characters are scanned for tags, so a tag that starts past
                // that point is not detected.
                if (frontText != null && frontText.length > 300) frontText = frontText.substring(0, 300)
                if (frontText?.contains("<img") == true) {
                    // Captures the src value of the first img tag, ignoring case. For example,
                    // <img class="x" src="/a/media/pic.png"> yields /a/media/pic.png.
                    val imageUrl = """<img[^>]+src="([^">]+)""".toPattern(Pattern.CASE_INSENSITIVE).matcher(frontText)
                    // If no src matches, the same truncated text goes on to the icon checks.
                    if (imageUrl.find()) {
                        var url = imageUrl.group(1)
                        // A path containing /media/ is cut to its last segment and appended to the
                        // thumbnail base, so /a/media/pic.png becomes the base plus pic.png. Other
                        // URLs are loaded as found.
                        if (url?.contains("/media/") == true) {
                            url = "https://www.flashcards.example/media/thumbnail/" + url.substring(url.lastIndexOf("/") + 1)
                        }
                        Glide.with(flashcardItemBinding.flashcardMediaImage.context).applyDefaultRequestOptions(
                            RequestOptions().timeout(500)
                                .placeholder(R.drawable.empty_image_placeholder)
                        ).load(url).into(flashcardItemBinding.flashcardMediaImage)
                        return true
                    }

                }
                // The icon checks run in this order, so text containing both <math and <table
                // shows the fa_function icon.
                if (frontText?.contains("<math") == true) {
                    flashcardItemBinding.flashcardFrontText.run {
                        text = res.getString(R.string.fa_function)
                        setCustomTypeface(res.getString(R.string.fa_light))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 40F)
                        setTextColor(res.getCompatColor(R.color.flashcard_preview_icon_gray))
                    }
                    return false
                } else if (frontText?.contains("<table") == true) {
                    flashcardItemBinding.flashcardFrontText.run {
                        text = res.getString(R.string.fa_table)
                        setCustomTypeface(res.getString(R.string.fa_light))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 40F)
                        setTextColor(res.getCompatColor(R.color.flashcard_preview_icon_gray))
                    }
                    return false
                } else if (frontText?.contains("class=\"medMathLabel") == true) {
                    flashcardItemBinding.flashcardFrontText.run {
                        text = res.getString(R.string.fa_prescription)
                        setCustomTypeface(res.getString(R.string.fa_light))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 40F)
                        setTextColor(res.getCompatColor(R.color.flashcard_preview_icon_gray))
                    }
                    return false
                }

                flashcardItemBinding.flashcardFrontText.run {
                    // This renders the full front text, not the 300-character slice used by the
                    // checks above.
                    text = Html.fromHtml(flashcard.frontText.get(), Html.FROM_HTML_MODE_COMPACT)
                    setCustomTypeface(res.getString(R.string.roboto_light))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                    val typedValue = TypedValue()
                    val tempContext = flashcardItemBinding.root.context
                    val theme = tempContext.theme
                    val ta = theme.obtainStyledAttributes(typedValue.data, intArrayOf(R.attr.flashcardCardViewTextColor))
                    // Falls back to white when flashcardCardViewTextColor cannot be read.
                    val color = ta.getColor(0, Color.WHITE)
                    theme.resolveAttribute(android.R.attr.textColorPrimary, typedValue, true)
                    setTextColor(color)
                }

                val value = flashcardItemBinding.flashcardFrontText
                // A front that is literally "null" in any case, or one that renders to whitespace
                // only such as "<p> </p>", gets the placeholder image and is reported as media.
                if (flashcard.frontText.get().equals("null", true) || value.text.toString().matches("^\\s*$".toRegex())) {
                    flashcardItemBinding.flashcardMediaImage.setImageResource(R.drawable.empty_image_placeholder)
                    return true
                }
                return false
            } else {
                // Front text is null or empty and there is no front media.
                flashcardItemBinding.flashcardMediaImage.setImageResource(R.drawable.empty_image_placeholder)
                return true
            }
        }
    }
}
