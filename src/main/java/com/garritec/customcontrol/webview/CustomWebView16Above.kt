/*
 * Extends WebView with a custom text-selection action menu, swipe paging, pinch tracking and a
 * screenshot-consent dialog for the hosting activity. The constructors unwrap the context to a
 * ParentActivity and, only if one is found, enable JavaScript and attach a tap/fling detector and
 * a pinch detector, both fed from onTouchEvent. Both startActionMode overrides wrap the caller's
 * callback in one of two inner callbacks, which build the menu through initializeActionMenu from
 * the flags set by initializeWebView and from the COLOR_CODE_VALUES preferences. Taps on menu
 * items are then routed by host activity and current fragment label to highlight, flashcard,
 * notebook or strike-through calls. The actionMode field holds the live menu and is cleared by
 * either callback's onDestroyActionMode.
 */
package com.garritec.customcontrol.webview

import android.content.DialogInterface
import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.graphics.Rect
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.ActionMode
import android.view.GestureDetector
import android.view.GestureDetector.SimpleOnGestureListener
import android.view.InputDevice
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ScaleGestureDetector.SimpleOnScaleGestureListener
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.garritec.R
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.visibleOrGone
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.PopupWindowActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.ui.fragment.ArticleDetailsFragment
import com.garritec.ui.fragment.LectureEBookFragmentKotlin
import com.garritec.ui.fragment.UsmleAdditionalSubjectsFragmentKotlin
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Needs a ParentActivity somewhere in its context chain; without one, setup does nothing, so
 * JavaScript, the zoom settings, the chrome client and both gesture detectors are all left unset.
 */
class CustomWebView16Above : WebView {


    /**
     * Set only through initializeWebView; read when the selection menu is built to decide whether
     * the flashcard and notebook items may appear.
     */
    private var isFlashcardEnabled: Boolean = false
    private var isNotebookEnabled: Boolean = false
    /**
     * Hides the unhighlight item when true, but only where the hasUnhighlight boolean resource is
     * also true.
     */
    private var hasUWorldInterface: Boolean = false
    private var isTablet: Boolean = false
    /**
     * The action mode currently shown. It is set when a menu is built and cleared by either
     * callback's onDestroyActionMode. It is finished before a new menu is built, on a mouse or
     * touchpad release and on any window focus change.
     */
    private var actionMode: ActionMode? = null
    /**
     * Null when no ParentActivity was found. initializeActionMenu then reads every preference as
     * unset: the notebook and both flashcard items are hidden, and only yellow stays among the
     * colors.
     */
    private var colorPref: SharedPreferences? = null
    /**
     * In search mode every color item, unhighlight, strike-through and the annotation item stay
     * hidden.
     */
    private var isSearchMode: Boolean = false
    /**
     * Shadows View.getContext(). Inside this class, context is the unwrapped ParentActivity or
     * null, while getContext() is the raw context passed to the constructor. Type checks on
     * getContext(), such as is LaunchTestActivity, match only when the view was not built with a
     * wrapping context.
     */
    private var context: ParentActivity? = null
    /**
     * Null until initializeWebView runs. A null product counts as neither MCAT nor PHARMACY, so
     * strike-through is hidden where that check runs, and as neither CPA nor CFA.
     */
    private var topLevelProduct: QbankEnumsKotlin.TopLevelProduct? = null

    /**
     * Shown on each finger or pointer release inside the view and hidden again five seconds after
     * the latest release; also gone while the last pinch step zooms in.
     */
    var fab: FloatingActionButton? = null
    /**
     * Armed by onShowPress and consumed on a mouse or touchpad release, which then reads the
     * selection and opens the menu.
     */
    private var isTouchEventMoved = false
    /**
     * Holds the raw evaluateJavascript result, which is JSON, so a non-empty selection is stored
     * with its surrounding double quotes; it is set to an empty string when nothing is selected.
     */
    var highlightedText: String = ""
    /**
     * Fling paging runs only when this is true and the last pinch step was not a zoom in.
     */
    var isSwipeNavigationEnabled = false
    private var isZoomIn = false
    /**
     * initializeActionModeWithNoMenu is checked first, so when it is true the mode opens with no
     * items even if displayMenuOnWebView is also true. With both false, no selection action mode
     * is shown at all.
     */
    var displayMenuOnWebView = false
    var initializeActionModeWithNoMenu = false

    var qbankId: Int = 0

    private var gestureDetector: GestureDetector? = null
    private var scaleGestureDetector: ScaleGestureDetector? = null

    /**
     * A color resource id, not a color value; each use resolves it through resources.getColor.
     */
    private val getIconColor: Int
        get() = R.color.acolor

    /**
     * In the layout editor preview isInEditMode is true, so the activity lookup and setup are
     * skipped there.
     */
    constructor(context: Context) : super(context) {
        if (!this.isInEditMode) {
            this.context = scanForActivity(context)
            setup()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (!this.isInEditMode) {
            this.context = scanForActivity(context)
            setup()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        if (!this.isInEditMode) {
            this.context = scanForActivity(context)
            setup()
        }
    }

    /**
     * Walks down the ContextWrapper chain through baseContext until it reaches a ParentActivity.
     * For example, a theme wrapper around a ParentActivity returns that activity after one step,
     * while a chain that ends in a context which is neither returns null.
     */
    private fun scanForActivity(context: Context): ParentActivity? {
        if (context is ParentActivity) {
            return context
        } else if (context is ContextWrapper) {
            return scanForActivity((context).baseContext)
        }
        return null
    }

    /**
     * Returns at once without an activity, leaving JavaScript off and both gesture detectors null,
     * so onTouchEvent then has nothing to feed.
     */
    private fun setup() {
        if (this.context == null) {
            return
        }
        // JavaScript is needed by the selection queries in onTouchEvent and by the closeToolTip
        // call.
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        disableZoomControls()
        colorPref = context?.getSharedPreferences("COLOR_CODE_VALUES", Context.MODE_PRIVATE)
        context?.let {
            // Both detectors receive every event from onTouchEvent. Their return values are
            // ignored there; only their callbacks' effects on isZoomIn, isTouchEventMoved, the fab
            // and paging matter.
            scaleGestureDetector = ScaleGestureDetector(it, OnScaleGestureListener())
            gestureDetector = GestureDetector(it, CustomGestureDetector())
        }
    }


    /**
     * Stores the product and feature flags read by initializeActionMenu and by the screenshot
     * check. Call it before the first selection menu is built, because until then every flag is
     * false and the product is null.
     */
    fun initializeWebView(
        topLevelProduct: QbankEnumsKotlin.TopLevelProduct?,
        isSearchMode: Boolean,
        isTablet: Boolean,
        hasUWorldInterface: Boolean,
        isFlashcardEnabled: Boolean,
        isNotebookEnabled: Boolean,
    ) {
        this.isSearchMode = isSearchMode
        this.topLevelProduct = topLevelProduct
        this.isTablet = isTablet
        this.hasUWorldInterface = hasUWorldInterface
        this.isFlashcardEnabled = isFlashcardEnabled
        this.isNotebookEnabled = isNotebookEnabled
    }

    private var fabHideJob: Job? = null

    /**
     * Cancels any pending hide before starting a new one, so only the latest release counts:
     * releases at 0 s and at 3 s hide the button at 8 s. The job runs in the activity's
     * lifecycleScope, so it is cancelled when that lifecycle is destroyed. If the activity is not
     * a LifecycleOwner, no job starts and the button stays shown.
     */
    private fun scheduleFabHideJob() {
        fabHideJob?.cancel()
        fabHideJob = (context as? LifecycleOwner)?.lifecycleScope?.launch {
            delay(5000) // 5 seconds delay
            fab?.hide()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector?.onTouchEvent(event)
        scaleGestureDetector?.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            // A mouse or touchpad release closes any open menu. Only when a press was armed by
            // onShowPress does it read the selection and open the menu itself, passing a null
            // callback so the wrapper callback acts on its own.
            if (event.isFromSource(InputDevice.SOURCE_TOUCHPAD) || event.isFromSource(
                    InputDevice.SOURCE_MOUSE
                )
            ) {
                actionMode?.finish()
                if (isTouchEventMoved) {
                    isTouchEventMoved = false
                    // The result is JSON: an empty selection arrives as two double-quote
                    // characters and a missing value as null, and both map to an empty string.
                    evaluateJavascript("(function(){return window.getSelection().toString().trim()}())") { result ->
                        if (result.isNullOrEmpty() || result == "null" || result == "\"\"") {
                            highlightedText = ""
                        } else {
                            highlightedText = result
                            startActionMode(null)
                        }
                    }
                }
            } else {
                // On a finger release only the selection text is recorded; opening the menu is
                // left to the WebView's own selection handling, which reaches the startActionMode
                // overrides below.
                evaluateJavascript("(function(){return window.getSelection().toString().trim()}())") { result ->
                    highlightedText =
                        if (result.isNullOrEmpty() || result == "null" || result == "\"\"") {
                            ""
                        } else result
                }
            }
            // Only releases with a positive y, that is below the view's top edge, show the button.
            if (0f < event.y) {
                // Show FAB and schedule hide
                fab?.apply {
                    show()
                    scheduleFabHideJob()
                }
            }
        }
        return super.onTouchEvent(event)
    }


    /**
     * Despite the name, built-in zoom is turned on so pinch zoom works, while the on-screen zoom
     * buttons are hidden. The empty WebChromeClient keeps the default behavior for every callback.
     */
    private fun disableZoomControls() {
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        webChromeClient = object : WebChromeClient() {}
    }


    /**
     * Any focus change, gained or lost, closes the menu and the page tooltip; errors are printed
     * so that the super call still runs.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        try {
            actionMode?.finish()
            closeToolTip()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        super.onWindowFocusChanged(hasWindowFocus)
    }

    /**
     * Key downs with Ctrl held are consumed and never reach the WebView. Every key up goes to the
     * activity's onKeyUp instead of super, and its result is returned; without an activity, key
     * ups are reported as unhandled. Other actions fall through to super.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (event.isCtrlPressed) {
                return true
            }
        } else if (event.action == KeyEvent.ACTION_UP) {
            context?.let {
                return it.onKeyUp(event.keyCode, event)
            } ?: run {
                return false
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Builds the selection menu for both callbacks; returning true shows the mode and false
     * cancels it. The previous mode is finished first, so only one menu is live. Any exception,
     * for example a menu item missing from the inflated resource at a non-null assertion, is
     * printed and reaches the final lines, which clear actionMode and cancel.
     */
    private fun initializeActionMenu(mode: ActionMode, menu: Menu): Boolean {
        actionMode?.finish()
        try {
            closeToolTip()
            if (initializeActionModeWithNoMenu) {
                actionMode = mode
                return true
            } else if (displayMenuOnWebView) {
                actionMode = mode
                mode.menuInflater.inflate(R.menu.text_selection_menu, menu)
                val yellowHighlight = menu.findItem(R.id.yellowHighlight)
                val greenHighlight = menu.findItem(R.id.greenHighlight)
                val blueHighlight = menu.findItem(R.id.blueHighlight)
                val pinkHighlight = menu.findItem(R.id.pinkHighlight)
                val orangeHighlight = menu.findItem(R.id.orangeHighlight)
                val caribbeanHighlight = menu.findItem(R.id.caribbeanHighlight)
                val highlight = menu.findItem(R.id.highlight)
                val unhighlight = menu.findItem(R.id.unhighlight)
                val strikeThrough = menu.findItem(R.id.strikeThrough)
                // These three text-only items get the icon color on their title text.
                highlight.title = updateMenuItemColor(
                    title = highlight.title, color = resources.getColor(getIconColor, null)
                )
                unhighlight.title = updateMenuItemColor(
                    title = unhighlight.title, color = resources.getColor(getIconColor, null)
                )
                strikeThrough.title = updateMenuItemColor(
                    title = strikeThrough.title, color = resources.getColor(getIconColor, null)
                )
                // With the hasUnhighlight resource true, unhighlight is hidden when
                // hasUWorldInterface is true. Strike-through is hidden for every product other
                // than MCAT and PHARMACY, a null product included.
                if (resources.getBoolean(R.bool.hasUnhighlight)) {
                    vanishMenuItems(hasUWorldInterface, unhighlight)
                    vanishMenuItems(
                        topLevelProduct != QbankEnumsKotlin.TopLevelProduct.MCAT && topLevelProduct != QbankEnumsKotlin.TopLevelProduct.PHARMACY,
                        strikeThrough
                    )
                }

                // The color items are styled only when the inflated menu defines yellowHighlight.
                // The other four are then asserted present, so the menu resource must define all
                // of them together.
                if (yellowHighlight != null) {
                    updateMenuWithIcon(
                        menuItem = yellowHighlight,
                        color = resources.getColor(
                            R.color.yellow_FFFF00,
                            null
                        ),
                        bounds = resources.getInteger(R.integer.highlight_selector_bounds)
                    )
                    updateMenuWithIcon(
                        menuItem = greenHighlight!!,
                        color = resources.getColor(
                            R.color.green_B2FF59,
                            null
                        ),
                        bounds = resources.getInteger(R.integer.highlight_selector_bounds)
                    )
                    updateMenuWithIcon(
                        menuItem = blueHighlight!!,
                        color = resources.getColor(
                            R.color.blue_85FEFF,
                            null
                        ),
                        bounds = resources.getInteger(R.integer.highlight_selector_bounds)
                    )
                    updateMenuWithIcon(
                        menuItem = pinkHighlight!!,
                        color = resources.getColor(
                            R.color.pink_FCB1CB,
                            null
                        ),
                        bounds = resources.getInteger(R.integer.highlight_selector_bounds)
                    )
                    updateMenuWithIcon(
                        menuItem = orangeHighlight!!,
                        color = resources.getColor(
                            R.color.orange_FFAC00,
                            null
                        ),
                        bounds = resources.getInteger(R.integer.highlight_selector_bounds)
                    )

                    // Caribbean is offered only when the resource flag allows it and the raw view
                    // context is a LaunchTestActivity; otherwise it is hidden and disabled.
                    if (resources.getBoolean(R.bool.showCaribbeanHighlight) && getContext() is LaunchTestActivity) {
                        updateMenuWithIcon(
                            menuItem = caribbeanHighlight!!,
                            color = resources.getColor(
                                R.color.blue_42c0fb,
                                null
                            ),
                            bounds = resources.getInteger(R.integer.highlight_selector_bounds)
                        )
                    } else {
                        vanishMenuItems(true, caribbeanHighlight)
                    }


                }
                // Search mode hides every color choice plus unhighlight and strike-through.
                // Otherwise, unless the isMultiColorPickerEnabled preference is true,
                // setHighlightColor keeps just the default color.
                if (isSearchMode) {
                    vanishMenuItems(
                        true,
                        yellowHighlight,
                        greenHighlight,
                        blueHighlight,
                        pinkHighlight,
                        orangeHighlight,
                        caribbeanHighlight,
                        unhighlight,
                        strikeThrough
                    )
                } else {
                    if (colorPref?.getBoolean(
                            "isMultiColorPickerEnabled", false
                        ) != true) setHighlightColor(
                        yellowHighlight!!,
                        greenHighlight!!,
                        blueHighlight!!,
                        pinkHighlight!!,
                        orangeHighlight!!,
                        caribbeanHighlight!!
                    )
                }

                val menuAddToAnnotations = menu.findItem(R.id.addToAnnotations)
                val menuAddToFlashCard = menu.findItem(R.id.addToFlashCard)
                val menuAddToExistingFlashCard = menu.findItem(R.id.addToExistingFlashCard)
                val menuAddToNotebook = menu.findItem(R.id.addToNotebook)

                // Outside search mode the annotation item is tinted and made visible, whatever
                // visibility the menu resource gives it.
                if (!isSearchMode) {
                    updateMenuWithIcon(
                        menuItem = menuAddToAnnotations!!,
                        color = resources.getColor(
                            getIconColor,
                            null
                        ),
                        bounds = resources.getInteger(R.integer.annotation_selector_bounds)
                    )
                    menuAddToAnnotations.isVisible = true
                }

                // All three card and notebook items share the flashcard bounds. Tinting happens
                // before the visibility checks below, so items that end up hidden are styled as
                // well.
                updateMenuWithIcon(
                    menuItem = menu.findItem(R.id.addToNotebook),
                    color = resources.getColor(
                        getIconColor,
                        null
                    ),
                    bounds = resources.getInteger(R.integer.flashcard_selector_bounds)
                )

                updateMenuWithIcon(
                    menuItem = menu.findItem(R.id.addToFlashCard),
                    color = resources.getColor(
                        getIconColor,
                        null
                    ),
                    bounds = resources.getInteger(R.integer.flashcard_selector_bounds)
                )

                updateMenuWithIcon(
                    menuItem = menu.findItem(R.id.addToExistingFlashCard),
                    color = resources.getColor(
                        getIconColor,
                        null
                    ),
                    bounds = resources.getInteger(R.integer.flashcard_selector_bounds)
                )
                // Notebook appears only when the isAddToNotebookEnabled preference is true and
                // notebook was enabled in initializeWebView.
                if (colorPref?.getBoolean(
                        "isAddToNotebookEnabled", false
                    ) != true || !isNotebookEnabled
                ) menuAddToNotebook.isVisible = false

                // Both flashcard items are hidden when there are no preferences, when
                // isAddToFlashcardEnabled is false (it defaults to true), or when flashcards are
                // disabled. Otherwise the existing-card item also needs enableAddToExistingCard to
                // be true. Example: preferences present, isAddToFlashcardEnabled unset, flashcards
                // enabled and enableAddToExistingCard unset leaves add-to-flashcard as the
                // resource sets it and hides add-to-existing.
                if (colorPref == null || colorPref?.getBoolean(
                        "isAddToFlashcardEnabled", true
                    ) == false || !isFlashcardEnabled
                ) vanishMenuItems(
                    true, menuAddToFlashCard, menuAddToExistingFlashCard
                )
                else if (colorPref?.getBoolean(
                        "enableAddToExistingCard", false
                    ) != true
                ) menuAddToExistingFlashCard.isVisible = false

                // Handle vanishing menu for CPA and CFA
                if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA || topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CFA) {
                    // Despite its name, baseFragment holds the SubscriptionActivity, and only when
                    // that activity's current fragment label is one of the eligible labels;
                    // otherwise this block changes nothing.
                    val baseFragment = (getContext() as? SubscriptionActivity)?.let { activity ->
                        val fragment = activity.currentFragment
                        if (isFragmentEligibleForContextMenu(fragment)) activity else null
                    }
                    baseFragment?.let {
                        // Worked case: with the resource true, highlight and unhighlight are
                        // hidden and every other item keeps its state from above. With it false,
                        // highlight and unhighlight end up shown, and the card, notebook,
                        // annotation and five color items are hidden.
                        val isContentOptionsEnabled =
                            resources.getBoolean(R.bool.enable_content_options_in_lectures)
                        vanishMenuItems(
                            shouldVanish = isContentOptionsEnabled,
                            menu.findItem(R.id.highlight),
                            menu.findItem(R.id.unhighlight)
                        )
                        // vanishMenuItems with false also re-shows and re-enables items, so these
                        // items are only hidden here, and items hidden earlier stay hidden.
                        if (!isContentOptionsEnabled) vanishMenuItems(
                            shouldVanish = true,
                            menuAddToFlashCard,
                            menuAddToExistingFlashCard,
                            menuAddToNotebook,
                            menuAddToAnnotations,
                            yellowHighlight,
                            greenHighlight,
                            blueHighlight,
                            pinkHighlight,
                            orangeHighlight
                        )
                    }
                }
                // A menu that has items shows the mode; an empty one falls through to clear
                // actionMode and cancel.
                if (menu.size() != 0) {
                    return true
                }
            } else {
                return false
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
        actionMode = null
        return false
    }

    /**
     * Replaces the title with a one-character placeholder whose image span is a tinted copy of the
     * item's icon, sized bounds by bounds pixels. On tablets the tinted title text follows the
     * icon. newDrawable and mutate give this item its own drawable state, so the tint does not
     * reach other users of the same icon. Without an icon or constant state, the title is left
     * unchanged.
     */
    private fun updateMenuWithIcon(menuItem: MenuItem, color: Int, bounds: Int) {
        val spannable = SpannableStringBuilder().append("*")
        if (isTablet) {
            spannable.append(updateMenuItemColor(title = menuItem.title, color = color))
        }
        menuItem.icon?.let {
            it.constantState?.newDrawable()
        }?.also { drawable ->
            drawable.mutate().setTint(color)
            drawable.setBounds(0, 0, bounds, bounds)
            spannable.setSpan(ImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            menuItem.title = spannable
        }
    }

    /**
     * Hides every color item except the one named by the defaultHighlightColor preference; for
     * example, PINK leaves only pink visible. Any value outside the five named strings reaches the
     * else branch and keeps yellow, and so does the null result when there are no preferences.
     */
    private fun setHighlightColor(
        yellowHighlight: MenuItem?,
        greenHighlight: MenuItem?,
        blueHighlight: MenuItem?,
        pinkHighlight: MenuItem?,
        orangeHighlight: MenuItem?,
        caribbeanHighlight: MenuItem?
    ) {
        when (colorPref?.getString(
            "defaultHighlightColor",
            QbankEnumsKotlin.HighlightColors.YELLOW.colorModeDesc
        )) {
            "GREEN" -> {
                vanishMenuItems(
                    true,
                    yellowHighlight,
                    blueHighlight,
                    pinkHighlight,
                    orangeHighlight,
                    caribbeanHighlight
                )
            }

            "BLUE" -> {
                vanishMenuItems(
                    true,
                    yellowHighlight,
                    greenHighlight,
                    pinkHighlight,
                    orangeHighlight,
                    caribbeanHighlight
                )
            }

            "PINK" -> {
                vanishMenuItems(
                    true,
                    yellowHighlight,
                    greenHighlight,
                    blueHighlight,
                    orangeHighlight,
                    caribbeanHighlight
                )
            }

            "ORANGE" -> {
                vanishMenuItems(
                    true,
                    yellowHighlight,
                    greenHighlight,
                    blueHighlight,
                    pinkHighlight,
                    caribbeanHighlight
                )
            }

            "CARIBBEAN" -> {
                vanishMenuItems(
                    true,
                    yellowHighlight,
                    greenHighlight,
                    blueHighlight,
                    orangeHighlight,
                    pinkHighlight
                )
            }

            else -> {
                vanishMenuItems(
                    true,
                    greenHighlight,
                    blueHighlight,
                    pinkHighlight,
                    orangeHighlight,
                    caribbeanHighlight
                )
            }
        }
    }


    /**
     * Maps a tapped item to its action and then always finishes the mode, so the menu closes after
     * one choice even when no handler is found. The plain highlight item uses yellow, and
     * annotations reuse addHighlight with the annotation color mode.
     */
    private fun onActionItemClickedCommon(mode: ActionMode?, item: MenuItem?) {
        when (item?.itemId) {
            R.id.yellowHighlight, R.id.highlight -> {
                addHighlight(QbankEnumsKotlin.HighlightColors.YELLOW.colorModeId)
            }

            R.id.greenHighlight -> {
                addHighlight(QbankEnumsKotlin.HighlightColors.GREEN.colorModeId)
            }

            R.id.blueHighlight -> {
                addHighlight(QbankEnumsKotlin.HighlightColors.BLUE.colorModeId)
            }

            R.id.pinkHighlight -> {
                addHighlight(QbankEnumsKotlin.HighlightColors.PINK.colorModeId)
            }

            R.id.orangeHighlight -> {
                addHighlight(QbankEnumsKotlin.HighlightColors.ORANGE.colorModeId)
            }

            R.id.caribbeanHighlight -> {
                addHighlight(QbankEnumsKotlin.HighlightColors.CARIBBEAN.colorModeId)
            }

            R.id.addToAnnotations -> {
                addHighlight(QbankEnumsKotlin.HighlightColors.ANNOTATION.colorModeId)
            }

            // The flags are isAddToExistingCard and isNote, selecting a new card, an existing card
            // or a notebook entry.
            R.id.addToFlashCard -> {
                getSelectedTextAndAddToFlashCard(false, false)
            }

            R.id.addToExistingFlashCard -> {
                getSelectedTextAndAddToFlashCard(true, false)
            }

            R.id.addToNotebook -> {
                getSelectedTextAndAddToFlashCard(false, true)
            }

            // Strike-through acts only in a LaunchTestActivity; anywhere else the tap just closes
            // the menu.
            R.id.strikeThrough -> {
                (getContext() as? LaunchTestActivity)?.addStrikeThrough()
            }

            R.id.unhighlight -> {
                // Unhighlight reaches only a LaunchTestActivity, or a lecture e-book fragment
                // resolved from a SubscriptionActivity; article fragments get no removal call
                // here.
                when (val context = getContext()) {
                    is LaunchTestActivity -> {
                        context.removeHighlight()
                    }

                    is SubscriptionActivity -> {
                        // If no fragment resolves, nothing is removed, and the action mode is
                        // still finished.
                        val fragment =
                            (context as? SubscriptionActivity)?.let { activity ->
                                val fragment = activity.currentFragment
                                getContextMenuFragment(fragment)
                            }
                        when (fragment) {
                            is LectureEBookFragmentKotlin -> {
                                fragment.removeHighlight()
                            }
                        }
                    }
                }
            }
        }
        mode?.finish()
    }


    /**
     * Routes the color to the handler for the raw view context: the test activity directly, or
     * otherwise the fragment found from the activity's current fragment label through
     * getContextMenuFragment. A SubscriptionActivity accepts lecture e-book or article fragments,
     * and a PopupWindowActivity accepts only article fragments. When no fragment resolves, nothing
     * happens.
     */
    private fun addHighlight(colorModeId: Int) {
        when (val context = getContext()) {
            is LaunchTestActivity -> {
                (context as? LaunchTestActivity)?.addHighlight(colorModeId)
            }

            is SubscriptionActivity -> {
                val fragment =
                    (context as? SubscriptionActivity)?.let { activity ->
                        val fragment = activity.currentFragment
                        getContextMenuFragment(fragment)
                    } ?: return
                when (fragment) {
                    is LectureEBookFragmentKotlin -> {
                        fragment.addHighlight(colorModeId)
                    }

                    is ArticleDetailsFragment -> {
                        fragment.addHighlight(colorModeId)
                    }
                }
            }

            is PopupWindowActivity -> {
                val popupActivity = context as? PopupWindowActivity
                val fragment = popupActivity?.let { activity ->
                    val baseFragment = activity.currentFragment
                    getContextMenuFragment(baseFragment)
                }
                (fragment as? ArticleDetailsFragment)?.addHighlight(colorModeId)
            }
        }

    }

    /**
     * Follows the same routing as addHighlight and passes both flags unchanged to whichever
     * handler resolves.
     */
    private fun getSelectedTextAndAddToFlashCard(isAddToExistingCard: Boolean, isNote: Boolean) {
        when (val context = getContext()) {
            is LaunchTestActivity -> {
                (context as? LaunchTestActivity)?.getSelectedTextAndAddToFlashCard(
                    isAddToExistingCard,
                    isNote
                )
            }

            is SubscriptionActivity -> {
                val fragment =
                    (context as? SubscriptionActivity)?.let { activity ->
                        val fragment = activity.currentFragment
                        getContextMenuFragment(fragment)
                    } ?: return
                when (fragment) {
                    is LectureEBookFragmentKotlin -> {
                        fragment.getSelectedTextAndAddToFlashCard(isAddToExistingCard, isNote)
                    }

                    is ArticleDetailsFragment -> {
                        fragment.getSelectedTextAndAddToFlashCard(isAddToExistingCard, isNote)
                    }
                }
            }

            is PopupWindowActivity -> {
                val popupActivity = context as? PopupWindowActivity
                val fragment = popupActivity?.let { activity ->
                    val baseFragment = activity.currentFragment
                    getContextMenuFragment(baseFragment)
                }
                (fragment as? ArticleDetailsFragment)?.getSelectedTextAndAddToFlashCard(
                    isAddToExistingCard,
                    isNote
                )
            }
        }

    }


    /**
     * Calls a closeToolTip function that the loaded page must define, and only for the test and
     * subscription hosts; the result is discarded.
     */
    private fun closeToolTip() {
        when (getContext()) {
            is LaunchTestActivity, is SubscriptionActivity -> {
                evaluateJavascript("closeToolTip();", null)
            }
        }
    }

    /**
     * Uses the unwrapped activity field, unlike the getContext() checks elsewhere. Outside the
     * test activity it pages only when the fragment in container_body is the additional-subjects
     * fragment, passing -1 here and 1 in moveRight.
     */
    private fun moveLeft() {
        if (context is LaunchTestActivity) {
            (context as? LaunchTestActivity)?.moveLeft(null)
        } else if (context?.supportFragmentManager?.findFragmentById(R.id.container_body) is UsmleAdditionalSubjectsFragmentKotlin) {
            val frag =
                context?.supportFragmentManager?.findFragmentById(R.id.container_body) as UsmleAdditionalSubjectsFragmentKotlin
            frag.swipeWebview(-1)
        }
    }

    private fun moveRight() {
        if (context is LaunchTestActivity) {
            (context as? LaunchTestActivity)?.moveRight(null)
        } else if (context?.supportFragmentManager?.findFragmentById(R.id.container_body) is UsmleAdditionalSubjectsFragmentKotlin) {
            val frag =
                context?.supportFragmentManager?.findFragmentById(R.id.container_body) as UsmleAdditionalSubjectsFragmentKotlin
            frag.swipeWebview(1)
        }
    }


    /**
     * Wraps the caller's callback so every selection menu is built by initializeActionMenu. A
     * plain Callback fails the Callback2 cast and becomes null, which makes the floating wrapper
     * use itself. If the floating path throws, the error is printed and the older wrapper is used
     * with the original callback.
     */
    override fun startActionMode(callback: ActionMode.Callback?): ActionMode? {

        return try {
            super.startActionMode(CallbackFloatingActionMode(callback as? ActionMode.Callback2))
        } catch (e: Throwable) {
            e.printStackTrace()
            super.startActionMode(CallbackOldActionMode(callback))
        }
    }


    /**
     * Applies the same wrapping to the typed overload; the type is passed through unchanged, so
     * the choice between floating and primary mode stays with the caller.
     */
    override fun startActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? {
        return try {
            super.startActionMode(CallbackFloatingActionMode(callback as? ActionMode.Callback2), type)
        } catch (e: Throwable) {
            e.printStackTrace()
            super.startActionMode(CallbackOldActionMode(callback), type)
        }
    }


    /**
     * Sets visibility and enabled state together: true hides and disables, false shows and
     * enables. Null items are skipped, so ids missing from the menu are tolerated here.
     */
    private fun vanishMenuItems(shouldVanish: Boolean, vararg menuItems: MenuItem?) {
        for (menuItem in menuItems) {
            menuItem?.apply {
                isVisible = !shouldVanish
                isEnabled = !shouldVanish
            }
        }
    }

    /**
     * Applies one color span over the full title length, with no span flags.
     */
    private fun updateMenuItemColor(title: CharSequence?, color: Int): SpannableString {
        val spannableString = SpannableString(title)
        spannableString.setSpan(ForegroundColorSpan(color), 0, spannableString.length, 0)
        return spannableString
    }


    /**
     * Resolves the fragment that handles menu actions from the activity's current fragment label.
     * The label must be eligible and some fragment must carry it as its tag. That fragment's child
     * tagged LectureEBookFragment is preferred, then any top-level fragment tagged
     * ArticleDetailsFragment. Example: StudyGuideDetailFragment with such a child returns the
     * child, while a label with no tagged fragment returns null.
     */
    private fun getContextMenuFragment(label: String?): Fragment? {
        var fragment: Fragment? = null
        context?.let {
            val fragmentManager = context!!.supportFragmentManager
            if (fragmentManager != null) {
                if (!isFragmentEligibleForContextMenu(label)) {
                    return null
                }
                if (fragmentManager.findFragmentByTag(label) != null) {
                    if (fragmentManager.findFragmentByTag(label)
                            ?.getChildFragmentManager()
                            ?.findFragmentByTag("LectureEBookFragment") != null
                    ) {
                        fragment = fragmentManager.findFragmentByTag(label)
                            ?.getChildFragmentManager()
                            ?.findFragmentByTag("LectureEBookFragment")
                    } else if (fragmentManager.findFragmentByTag("ArticleDetailsFragment") != null) {
                        fragment =
                            fragmentManager.findFragmentByTag("ArticleDetailsFragment")
                    }
                }
            }
        }

        return fragment
    }

    /**
     * Exact, case-sensitive match against the fixed list; null or blank labels are never eligible.
     */
    private fun isFragmentEligibleForContextMenu(label: String?): Boolean {
        if ((label.isNullOrBlank())) {
            return false
        }
        val fragmentLabels = listOf(
            "CramCourseLectureDetailsFragment",
            "SplitVideosLectureDetailFragment",
            "WileyLectureDetailFragment",
            "InteractiveUBookSyllabusDetailFragment",
            "StudyGuideDetailFragment",
            "ArticleDetailsFragment"
        )
        return label in fragmentLabels
    }


    /**
     * Loads the HTML, then posts the consent check so that it runs later, after the current
     * message on the UI thread. The check is skipped when CommonUtils.isAsCollegePrep is true for
     * the product, when the screenShot default preference is already true, or while a custom
     * dialog is showing.
     */
    fun loadDataWithBaseURLAndCheckForScreenshot(
        baseUrl: String?,
        data: String,
        mimeType: String?,
        encoding: String?,
        historyUrl: String?
    ) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        post {
            if (!CommonUtils.isAsCollegePrep(topLevelProduct)) {
                val defaultSharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(context as Context)
                if (defaultSharedPreferences?.getBoolean("screenShot", false) != true) {
                    if ((getValidFragmentManager(this.context as FragmentActivity)).isCustomDialogAlreadyShowing()) {
                        return@post
                    }
                    val customDialogFragment = CustomDialogFragment()
                    customDialogFragment.title = context?.getString(R.string.screen_capture_prohibited)
                    // In the test activity the dialog offers agree and cancel, and each is
                    // forwarded to the activity; elsewhere there is only an OK button.
                    if (context is LaunchTestActivity) {
                        customDialogFragment.message =
                            context?.getString(R.string.screen_capture_agree_desc)
                        customDialogFragment.positiveButtonText = 
                            context?.getString(R.string.i_agree) ?: ""
                        
                        customDialogFragment.negativeButtonText = 
                            context?.getString(R.string.cancel_text) ?: ""
                        
                        customDialogFragment.negativeButtonClick = DialogInterface.OnClickListener { _, _ ->
                            if (customDialogFragment.context is LaunchTestActivity) {
                                (customDialogFragment.context as LaunchTestActivity).screenshotTermsAlertCancel()
                            }
                        }
                    } else {
                        customDialogFragment.displayNegativeButton = false
                        customDialogFragment.message =
                            context?.getString(R.string.screen_capture_ok_desc)
                        customDialogFragment.positiveButtonText = 
                            context?.getString(R.string.ok) ?: ""
                        
                    }
                    // Agreeing is forwarded to the test activity, or otherwise to the
                    // additional-subjects fragment when that is the current fragment in
                    // container_body; in any other case nothing is forwarded.
                    customDialogFragment.positiveButtonClick = DialogInterface.OnClickListener { _, _ ->
                        if (customDialogFragment.context is LaunchTestActivity) {
                            (customDialogFragment.context as LaunchTestActivity).screenshotTermsAlertAgree()
                        } else {
                            val bodyFragment = getValidFragmentManager(customDialogFragment)
                                ?.findFragmentById(R.id.container_body)
                            if (bodyFragment is UsmleAdditionalSubjectsFragmentKotlin) {
                                bodyFragment.screenshotTermsAlertAgree()
                            }
                        }
                    }
                    // Back does not dismiss the dialog, so the user must press a button.
                    customDialogFragment.dismissOnKeyCodeBack = false
                    customDialogFragment.show(this.context as FragmentActivity)
                }
            }
        }
    }

    /**
     * Fallback wrapper for the non-floating path. Menu creation and clicks always go to this view,
     * and the wrapped callback only receives onDestroyActionMode.
     */
    inner class CallbackOldActionMode(private var callback: ActionMode.Callback?) :
        ActionMode.Callback {

        /**
         * True when no callback was given and the wrapper points at itself; checking this flag
         * keeps destroy from calling back into the same object without end.
         */
        var self = false

        init {
            if (callback == null) {
                self = true
                this.callback = this
            }
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            onActionItemClickedCommon(mode, item)
            return true
        }

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            return initializeActionMenu(mode, menu)
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            actionMode = null
            if (!self) {
                callback?.onDestroyActionMode(mode)
            }
        }

        /**
         * Returning false reports that the menu is unchanged; the menu is built only in
         * onCreateActionMode.
         */
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }
    }

    /**
     * Floating-toolbar wrapper. Besides destroy, it forwards onGetContentRect so the caller
     * decides where the toolbar is placed, and it uses the default rectangle when it wraps itself.
     */
    inner class CallbackFloatingActionMode(private var callback: ActionMode.Callback2?) :
        ActionMode.Callback2() {

        var self: Boolean = false

        init {
            if (callback == null) {
                self = true
                this.callback = this
            }
        }

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            return initializeActionMenu(mode, menu)
        }

        override fun onGetContentRect(mode: ActionMode, view: View, outRect: Rect) {
            if (!self) {
                callback?.onGetContentRect(mode, view, outRect)
            } else {
                super.onGetContentRect(mode, view, outRect)
            }
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            onActionItemClickedCommon(mode, item)
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            actionMode = null
            if (!self) {
                callback?.onDestroyActionMode(mode)
            }
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }
    }

    /**
     * Tracks press and fling gestures. Its return values are ignored by onTouchEvent, which always
     * passes events on to super.
     */
    private inner class CustomGestureDetector : SimpleOnGestureListener() {

        /**
         * A horizontal fling pages only with a single pointer and a vertical drift of at most
         * SWIPE_MAX_OFF_PATH. Example: down at x 600 and up at x 350 with a drift of 40 and a
         * velocity of 900 gives 250 > 200, so this leftward fling calls moveRight; the mirror case
         * calls moveLeft.
         */
        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            if (isSwipeNavigationEnabled && !isZoomIn) {
                try {
                    if (e1 == null || e1.pointerCount > 1 || e2.pointerCount > 1 || Math.abs(e1.y - e2.y) > SWIPE_MAX_OFF_PATH) {
                        return false
                    } else if (e1.x - e2.x > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                        moveRight()
                    } else if (e2.x - e1.x > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                        moveLeft()
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            return false
        }

        /**
         * onShowPress fires when a press is held briefly without moving; here it arms the mouse
         * and touchpad selection path in onTouchEvent.
         */
        override fun onShowPress(e: MotionEvent) {
            isTouchEventMoved = true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return false
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            return true
        }
    }

    /**
     * Pixel distances and a pixels-per-second velocity, compared with the fling's start and end
     * coordinates.
     */
    companion object {
        private const val SWIPE_MIN_DISTANCE = 200
        private const val SWIPE_THRESHOLD_VELOCITY = 200
        private const val SWIPE_MAX_OFF_PATH = 250
    }

    /**
     * scaleFactor is the ratio for the latest step only, so isZoomIn and the button follow the
     * direction of the last step. A factor of 1.05 hides the button and blocks fling paging; a
     * factor of 0.97 shows it and allows paging again.
     */
    private inner class OnScaleGestureListener : SimpleOnScaleGestureListener() {

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scaleFactor = detector.scaleFactor

            isZoomIn = scaleFactor > 1
            fab?.visibleOrGone(scaleFactor <= 1)
            return true
        }

        /**
         * Returning true keeps the detector delivering onScale for the rest of this gesture.
         */
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {}
    }
}
