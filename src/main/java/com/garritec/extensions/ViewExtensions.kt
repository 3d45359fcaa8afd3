package com.garritec.extensions

import android.content.Context
import android.content.DialogInterface
import android.app.Dialog
import android.view.KeyEvent
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.content.res.TypedArray
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.garritec.R
import com.garritec.bean.Lecture
import com.garritec.service.download.DownloadState
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * Extension function for making a [View] visible or gone.
 */
infix fun View?.visibleOrGone(visible: Boolean) {
    // A null receiver makes this and the other visibility helpers do nothing.
    if (visible) visible() else gone()
}

/**
 * Extension function for making a [View] visible or invisible.
 */
fun View?.visibleOrInvisible(visible: Boolean) {
    if (visible) visible() else invisible()
}

/**
 * Extension function for making a [View] visible.
 */
fun View?.visible() {
    this?.visibility = View.VISIBLE
}

/**
 * Extension function for making a [View] invisible.
 */
fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}

/**
 * Extension function for making a [View] gone.
 */
fun View?.gone() {
    this?.visibility = View.GONE
}

/**
 * Extension function to register a callback for text changes in the [EditText].
 * @param beforeTextChanged Called to notify you that, within [charSequence], the [count] characters beginning at [start] are about to be replaced by new text with length [after].
 * @param onTextChanged Called to notify you that, within [charSequence], the [count] characters beginning at [start] have just replaced old text that had length [before].
 * @param afterTextChanged Called to notify you that the [editable] has been updated to reflect the queued changes.
 * @return The TextWatcher instance that was registered.
 */
fun EditText?.registerTextChangeCallback(
    beforeTextChanged: ((charSequence: CharSequence?, start: Int, count: Int, after: Int) -> Unit)? = null,
    onTextChanged: ((charSequence: CharSequence?, start: Int, before: Int, count: Int) -> Unit)? = null,
    afterTextChanged: ((editable: Editable?) -> Unit)? = null
): TextWatcher {
    val watcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
            beforeTextChanged?.invoke(charSequence, start, count, after)
        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            onTextChanged?.invoke(charSequence, start, before, count)
        }

        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged?.invoke(editable)
        }
    }

    // On a null EditText the watcher is still returned but is never attached.
    this?.addTextChangedListener(watcher)

    return watcher
}


/**
 * Inline function for using [TypedArray] with automatic recycling.
 * @param action The action to be performed on the [TypedArray].
 */
@OptIn(ExperimentalContracts::class)
inline fun TypedArray.withRecycle(action: TypedArray.() -> Unit) {
    // The contract lets callers assign vals inside action, because it runs exactly once.
    contract {
        callsInPlace(action, kotlin.contracts.InvocationKind.EXACTLY_ONCE)
    }
    action()
    // The TypedArray must not be used after this returns.
    recycle()
}

/**
 * Extension function for setting the text and text color of a [TextView].
 * @param textResId The resource ID of the text to be set.
 * @param colorResId The resource ID of the color to be set.
 */
fun TextView.setTextWithColorRes(@StringRes textResId: Int, @ColorRes colorResId: Int) {
    text = context.getString(textResId)
    setTextColor(getColorByResId(context, colorResId))
}

/**
 * Extension function for setting up the default search view UI.
 * @param defaultSearchQuery The default search query to be set.
 * @param textColor The text color of the search view.
 * @param textHintColor The text hint color of the search view.
 * @param isTablet Whether the device is a tablet.
 * @param onCloseButtonClick The action to be performed when the close button is clicked.
 */
fun SearchView.setupDefaultSearchViewUI(
    defaultSearchQuery: String = "",
    textColor: Int? = getColorByResId(context, R.color.black),
    textHintColor: Int? = getColorByResId(context, R.color.gray_999999),
    isTablet: Boolean,
    onCloseButtonClick: (searchView: SearchView) -> Unit
) {
    // A blank default clears any earlier query without submitting it.
    if (defaultSearchQuery.isBlank()) {
        setQuery("", false)
    }

    // Set appearance of text view inside search view wherever possible
    findViewById<EditText>(androidx.appcompat.R.id.search_src_text).apply {
        textColor?.let { setTextColor(it) }
        textHintColor?.let { setHintTextColor(it) }
        val inputFilters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(if (isTablet) 30 else 20)
        )
        // This replaces any existing filters. The filter also applies to setText below, so a
        // 25-character default is cut to 20 on phones.
        filters = inputFilters

        if (defaultSearchQuery.isNotBlank()) {
            setText(defaultSearchQuery)
        }
    }.also { text ->
        // Tint the search close button and clear the query when it is clicked
        findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn).apply {
            setColorFilter(
                getColorByResId(context, R.color.grey_43474e),
                PorterDuff.Mode.SRC_ATOP
            )
            setOnClickListener {
                // Passing submit false clears the query without firing onQueryTextSubmit.
                setQuery("", false)
                onCloseButtonClick.invoke(this@setupDefaultSearchViewUI)
                text.clearFocus()
            }
        }

        // Setup search icon padding and color
        findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon).apply {
            val endPadding = context.getScaledPixelValue(if (isTablet) 8 else 5)
            val startPadding = context.getScaledPixelValue(if (isTablet) 5 else 8)
            val verticalPadding = context.getScaledPixelValue(12)

            // setPadding takes left, top, right, bottom, so endPadding lands on the left. Before
            // scaling that is 8/5 on tablets and 5/8 on phones.
            setPadding(endPadding, verticalPadding, startPadding, verticalPadding)
            // Tapping the icon submits the current query through the registered submit listener.
            setOnClickListener { setQuery(query, true) }
            setColorFilter(
                getColorByResId(context, R.color.gray_5F6367),
                PorterDuff.Mode.SRC_ATOP
            )
            visible()
        }
    }
}

/**
 * Extension function for registering a query text listener to the [SearchView].
 * @param handleAction Whether to handle the action.
 * @param minimumQueryLength The minimum query length to be accepted.
 * @param onQueryTextSubmit The action to be performed when the query text is submitted.
 * @param onQueryTextChange The action to be performed when the query text is changed.
 */
inline fun SearchView.registerQueryTextListener(
    handleAction: Boolean = true,
    minimumQueryLength: Int = 3,
    crossinline onQueryTextSubmit: (query: String) -> Unit,
    crossinline onQueryTextChange: (query: String) -> Unit
) {
    setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            // The length check runs on the trimmed, lowercased text. "  Ab " has length 2, under
            // the default 3, so the dialog shows and the callback is skipped.
            query.trim().lowercase().let { trimmedQuery ->
                if (trimmedQuery.length < minimumQueryLength) {
                    context.showAlertDialog(
                        title = context.getString(R.string.search_error),
                        message = context.getString(R.string.minimum_search_query_length_warning),
                        positiveLabel = context.getString(R.string.ok)
                    )
                } else {
                    onQueryTextSubmit.invoke(trimmedQuery)
                }
            }
            // Both branches return handleAction. True tells SearchView the submit was handled, so
            // it skips its own default action.
            return handleAction
        }

        override fun onQueryTextChange(newText: String): Boolean {
            // This gets the raw text, untrimmed and not lowercased, unlike submit.
            onQueryTextChange.invoke(newText)
            return handleAction
        }
    })
}

/**
 * registerQueryTextListener with the change callback debounced: with a positive debounceTime (ms)
 * only the last change within that time is passed on; 0 passes every change on at once.
 */
inline fun SearchView.registerQueryTextListener(
    debounceTime: Long,
    crossinline onQueryTextSubmit: (query: String) -> Unit,
    crossinline onQueryTextChange: (query: String) -> Unit
) {
    var pendingQueryTextChange: Runnable? = null
    registerQueryTextListener(onQueryTextSubmit = { onQueryTextSubmit(it) }) { newText ->
        if (debounceTime > 0) {
            pendingQueryTextChange?.let { removeCallbacks(it) }
            pendingQueryTextChange = Runnable { onQueryTextChange(newText) }.also { postDelayed(it, debounceTime) }
        } else {
            onQueryTextChange(newText)
        }
    }
}

/**
 * registerQueryTextListener that passes the trimmed query on submit to onQueryChanged, and calls
 * onQueryEmpty once the text is cleared.
 */
inline fun SearchView.registerQueryTextListener(
    crossinline onQueryChanged: (trimmedQuery: String) -> Unit,
    crossinline onQueryEmpty: () -> Unit
) {
    registerQueryTextListener(onQueryTextSubmit = { onQueryChanged(it) }) { newText ->
        if (newText.isBlank()) onQueryEmpty()
    }
}

/**
 * Extension function for setting up the video layout focus.
 */
fun CoordinatorLayout.setupVideoLayoutFocus() {
    isFocusableInTouchMode = true
    requestFocus()
    // Returning false lets every key event continue past this layout. The layout only takes focus.
    setOnKeyListener { _, _, _ -> false }
}

/**
 * Extension function for dimming the layout.
 * @param opacity The opacity to be set.
 */
fun View?.dimLayout(opacity: Float) {
    this?.alpha = opacity
}

/**
 * Extension function for undimming the layout.
 */
fun View?.unDimLayout() {
    this?.alpha = 1f
}

/**
 * Extension function for setting the transformation method of a [Button].
 */
fun View?.setTransformation() {
    if (this is Button) {
        // A null transformation shows the text exactly as set, without the button's default caps
        // styling.
        transformationMethod = null
    }
}

/**
 * Extension function for displaying a drop-down menu.
 * @param items The list of items to be displayed.
 * @param displayedItems The list of items to be displayed as strings.
 * @param onItemClick The action to be performed when an item is clicked.
 * @param onDismiss The action to be performed when the menu is dismissed.
 */
fun <T> View.showDropDownMenu(
    items: List<T>,
    displayedItems: List<String>,
    onItemClick: (T) -> Unit,
    onDismiss: () -> Unit = {}
) {
    val popupMenu = ListPopupWindow(context).apply {
        // Positions in displayedItems must line up with items. A longer displayedItems makes
        // items[position] throw.
        setAdapter(ArrayAdapter(context, R.layout.item_dropdown_list, displayedItems))
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        // While modal, the popup takes touches outside itself and dismisses, and they don't reach
        // the views behind it.
        isModal = true
        anchorView = this@showDropDownMenu
        setOnItemClickListener { _, _, position, _ ->
            onItemClick.invoke(items[position])
            // dismiss also fires the dismiss listener, so onDismiss runs after every pick as well
            // as on outside taps.
            dismiss()
        }

        setOnDismissListener {
            onDismiss.invoke()
        }
    }
    popupMenu.show()
}

/**
 * Extension function for forcefully resetting the progress of a [ProgressBar] based on the [Lecture] download state.
 * @param downloadableLecture The [Lecture] to be observed.
 */
fun ProgressBar.forceResetByLecture(downloadableLecture: Lecture?) {
    // A null lecture leaves the bar unchanged.
    if (downloadableLecture == null) return
    forceReset(
        progress = if (downloadableLecture.downloadState.get() == DownloadState.DOWNLOADING) {
            // Progress is kept only while downloading. Every other state resets the bar to 0.
            downloadableLecture.downloadProgress.get()
        } else {
            0
        }
    )
}

/**
 * Extension function for forcefully resetting the progress of a [ProgressBar].
 * @param progress The progress to be set.
 * @param progressDrawableResId The resource ID of the progress drawable.
 */
fun ProgressBar.forceReset(
    progress: Int,
    @DrawableRes progressDrawableResId: Int = R.drawable.circle_download_progress
) {
    // Bars that are not visible keep their old drawable and progress.
    if (visibility == View.VISIBLE) {
        // A fresh mutated drawable stops the level change below from affecting other bars that
        // share the same constant state.
        setProgressDrawable(
            AppCompatResources.getDrawable(context, progressDrawableResId)
                ?.constantState
                ?.newDrawable()
                ?.mutate()
        )

        this.progress = progress
        secondaryProgress = 0
        isIndeterminate = false
        // Drawable levels run 0 to 10000, so progress 25 of max 100 gives level 2500. A max of 0
        // with nonzero progress throws ArithmeticException.
        progressDrawable?.level = if (progress != 0) progress * 10000 / max else 0
        invalidate()
    }
}

/**
 * Extension function for resetting the start margin of a [View].
 */
fun View.resetStartMargin() {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.marginStart = 0
        // Reassigning layoutParams triggers a new layout pass; mutating the params alone does not.
        // Views without margin params are left as they are.
        layoutParams = it
    }
}

/**
 * Builds (does not show) a bottom sheet holding view. screenHeight, when set, is the height the
 * sheet opens to; dialogHeight, when set, fixes the height of the content. Back and other keys go
 * to onKeyEventFunction when given.
 */
fun Context?.buildBottomSheetDialog(
    view: View,
    screenHeight: Int = 0,
    dialogHeight: Int = 0,
    onShow: (DialogInterface) -> Unit = {},
    onKeyEventFunction: ((DialogInterface, Int, KeyEvent) -> Boolean)? = null,
    onDismiss: (DialogInterface) -> Unit = {}
): BottomSheetDialog? {
    this ?: return null
    (view.parent as? ViewGroup)?.removeView(view)
    return BottomSheetDialog(this).apply {
        setContentView(view)
        if (dialogHeight > 0) view.layoutParams?.height = dialogHeight
        if (screenHeight > 0) behavior.peekHeight = screenHeight
        setOnShowListener { onShow(it) }
        setOnDismissListener { onDismiss(it) }
        onKeyEventFunction?.let { onKey -> setOnKeyListener { dialog, keyCode, event -> onKey(dialog, keyCode, event) } }
    }
}

/**
 * The behavior of a bottom sheet dialog, null for any other dialog.
 */
fun DialogInterface.getBehavior(): BottomSheetBehavior<FrameLayout>? = (this as? BottomSheetDialog)?.behavior

/**
 * The frame that holds the content of a bottom sheet dialog.
 */
fun DialogInterface.getBottomSheetRoot(): FrameLayout? =
    (this as? Dialog)?.findViewById(com.google.android.material.R.id.design_bottom_sheet)

fun BottomSheetBehavior<*>.registerBottomSheetCallback(
    onStateChanged: (View, Int) -> Unit = { _, _ -> },
    onSlide: (View, Float) -> Unit = { _, _ -> }
) {
    addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) = onStateChanged(bottomSheet, newState)

        override fun onSlide(bottomSheet: View, slideOffset: Float) = onSlide(bottomSheet, slideOffset)
    })
}

/*
 * The same helpers called with the view as the first argument, e.g. visible(view).
 */
@JvmName("visibleOf")
fun visible(view: View?) = view.visible()

@JvmName("goneOf")
fun gone(view: View?) = view.gone()

@JvmName("visibleOrGoneOf")
fun visibleOrGone(view: View?, visible: Boolean) = view.visibleOrGone(visible)

@JvmName("dimLayoutOf")
fun dimLayout(view: View?, opacity: Float) = view.dimLayout(opacity)

@JvmName("unDimLayoutOf")
fun unDimLayout(view: View?) = view.unDimLayout()
