/*
 * Extension helpers on Activity, FragmentActivity and Window for reading app-wide session state,
 * adjusting toolbar views, showing dialogs and popups, and controlling the keyboard and system
 * bars. Session reads go through qBankApplicationContext, which redirects to the login screen and
 * returns null when user info, or a required subscription, is missing; callers then fall back to
 * 0, an empty string or a resource value. Toolbar helpers only look up views inside R.id.toolbar
 * and do their full work only when the activity is a ParentActivity or SubscriptionActivity. The
 * top-level functions at the end forward to the extensions with the activity as the first
 * argument, under distinct JVM names.
 */
package com.garritec.extensions

import android.app.Activity
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity

import com.garritec.R
import com.garritec.config.QbankApplication
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.LoginActivityKotlin
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.CommonViewUtils
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct

/**
 * Resolves through qBankApplicationContext with subscription validation, so a null activity, a
 * missing user or a missing subscription all give 0; the lookup itself may start the login
 * redirect as a side effect.
 */
val Activity?.qBankId: Int
    get() = this?.qBankApplicationContext()?.subscription?.qBankId ?: 0

/**
 * The JVM name is needed because the getter generated for qBankId already has the signature
 * getQBankId(Activity), which this function would otherwise clash with.
 */
@JvmName("getQBankIdOrZero")
fun Activity?.getQBankId(): Int = qBankId

/**
 * Same fallback as qBankId: 0 whenever the activity, application state or subscription is missing.
 */
fun Activity?.getFormId(): Int = this?.qBankApplicationContext()?.subscription?.formId ?: 0

/**
 * Resets the toolbar by hiding every known option view; screens then re-show only the ones they
 * need.
 */
fun Activity?.hideAllToolbarOptions(unlockDrawer: Boolean = true) {
    val toolbar = this?.findViewById<View>(R.id.toolbar)

    // Without a toolbar no views are hidden, but the drawer unlock below still runs.
    if (toolbar != null) {
        // Hide all elements by their IDs
        listOf(
            R.id.shuffleIcon, R.id.backButton, R.id.nextButton, R.id.refreshScore,
            R.id.deleteNotes, R.id.editNotes, R.id.analysisBtn, R.id.filterByBtn,
            R.id.settings, R.id.feedback, R.id.lectureSearchButton, R.id.cpaNoteTV,
            R.id.cpaScoreAnswerInfo, R.id.calendarBtn, R.id.addButton, R.id.study_stat_btn,
            R.id.signinTextView, R.id.cancel_btn, R.id.save_btn, R.id.editButton,
            R.id.ellipsisButton, R.id.doneTextView, R.id.deleteButton, R.id.linkButton,
            R.id.addDeckButton, R.id.createTest, R.id.selectStateButton, R.id.restoreButton,
            R.id.ebook_top_navigation_bar, R.id.table_of_contents, R.id.clChapterDetailsHeader,
            R.id.lecture_details_header
        ).forEach { id -> toolbar.findViewById<View>(id)?.gone() }

        toolbar.findViewById<View>(R.id.messageCountLayout).gone()
        toolbar.findViewById<TextView>(R.id.chapterId).gone()
        toolbar.findViewById<TextView>(R.id.chapterName).gone()
        toolbar.findViewById<TextView>(R.id.subjectName).gone()
        toolbar.findViewById<View>(R.id.smartPathStatusIcon).gone()
        toolbar.findViewById<View>(R.id.message_details_header).gone()

        // Hide additional elements
        toolbar.findViewById<View>(R.id.periodicTableButton).gone()
        toolbar.findViewById<View>(R.id.carsButton).gone()
        toolbar.findViewById<View>(R.id.equationButton).gone()
    }

    // The drawer is only touched on a SubscriptionActivity; passing unlockDrawer = false leaves
    // its current lock state alone.
    if (unlockDrawer && this is SubscriptionActivity) {
        this.setDrawerUnlocked()
    }
}


/**
 * Passing isValidateSubscription = false lets this run before a subscription exists without
 * triggering the login redirect for that reason.
 */
fun Activity.getTopLevelProduct(isValidateSubscription: Boolean = true): TopLevelProduct {
    val subscription = this.qBankApplicationContext(isValidateSubscription)?.subscription
    // Only a positive subscription id is used; null, 0 or a negative id falls back to the build's
    // resource value.
    val topLevelProductId =
        subscription?.topLevelProductId?.takeIf { it > 0 }
            ?: resources.getInteger(R.integer.top_level_product_id)

    // An id with no matching enum entry throws IllegalStateException instead of returning null.
    return checkNotNull(TopLevelProduct.getTopLevelProduct(topLevelProductId)) {
        "Invalid TopLevelProductId: $topLevelProductId"
    }
}

fun FragmentActivity?.showSubscriptionUpgradeAlert(content: String?) {
    // Skips showing a dialog on a null activity or one that is finishing or already destroyed.
    if (this == null || this.isFinishing || this.isDestroyed) return
    val customDialogFragment = CustomDialogFragment()
    customDialogFragment.apply {
        positiveButtonText = "OK"
        displayNegativeButton = false
        title = "Notice"
        // content is formatted into the string resource, so the resource's placeholder receives
        // the item name.
        message = this@showSubscriptionUpgradeAlert.getString(R.string.upgrade_subscription_message_single_item, content)
        dismissOnKeyCodeBack = false
    }.show(this)
}

/**
 * Returns the application only if it is a QbankApplication with user info and, when validating, a
 * subscription; any other case starts the login screen, finishes this activity and yields null.
 */
fun Activity.qBankApplicationContext(isValidateSubscription: Boolean = true): QbankApplication? =
    if (applicationContext != null && applicationContext is QbankApplication) {
        val app: QbankApplication = this.applicationContext as QbankApplication
        if (app.userInfo == null || (isValidateSubscription && app.subscription == null)) {
            this.returnToLoginActivity()
            null
        } else {
            app
        }
    } else {

        returnToLoginActivity()
        null
    }

/**
 * With FLAG_ACTIVITY_CLEAR_TOP, an existing login activity in the task has the activities above it
 * removed, and finish() also removes the current one.
 */
fun Activity.returnToLoginActivity() {
    val i = Intent(this, LoginActivityKotlin::class.java)
    i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    startActivity(i)
    finish()
}

/**
 * This method is used to set the appropriate app theme based on target product.
 * parameters : colorMode (i.e., dark or light)
 */
fun Activity.setCustomTheme(
    colorMode: Int,
    topLevelProduct: TopLevelProduct? = this.getTopLevelProduct()
) {
    // setTheme only affects views inflated afterwards, so this must run before setContentView; the
    // default topLevelProduct goes through getTopLevelProduct, which can redirect to login.
    setTheme(CommonViewUtils.getCustomTheme(topLevelProduct, colorMode))
}

/**
 * This method is used to set the appropriate interface color theme of the application.
 * parameters : colorMode (i.e., dark or light)
 */
fun Activity.setUWorldInterfaceColorTheme(colorMode: Int) {
    setTheme(CommonViewUtils.getUWorldInterfaceColorTheme(colorMode))
}

fun Activity.showKeyboard() {
    // The soft keyboard is requested for whichever view currently has focus.
    getInputMethodManager(this)?.showSoftInput(
        this.currentFocus,
        InputMethodManager.SHOW_IMPLICIT
    )
}

fun Activity.closeKeyBoard() {
    // Runs only when a view has focus; any exception is logged with its message rather than
    // thrown.
    try {
        currentFocus?.let {
            val keyBoard = getInputMethodManager(this)
            keyBoard?.hideSoftInputFromWindow(it.windowToken, 0)
        }
    } catch (e: Exception) {
        e.message?.let { Log.e("Keyboard closing error", it) }
    }
}

fun Activity.closeKeyBoard(view: View?) {
    try {
        // Uses the given view's window token, so it still works after focus has moved away; a null
        // view passes a null token.
        getInputMethodManager(this)?.hideSoftInputFromWindow(view?.windowToken, 0)
    } catch (e: Exception) {
        e.message?.let { Log.e("Keyboard closing error", it) }
    }
}

/**
 * From the left navigation it logs out of the application,
 * otherwise it goes back or closes the SubscriptionActivity.
 */
fun Activity.backOrLogout(isFromLeftNav: Boolean = true) {
    // Any other activity type ignores the call.
    if (this is SubscriptionActivity) {
        if (isFromLeftNav)
            this.doLogout(this.currentFocus)
        else
            this.backOrClose()
    }
}

fun Activity.hideSpecificToolbarOptions(vararg viewIds: Int) {
    // A missing toolbar or unknown ids are ignored instead of failing.
    val toolbar = this.findViewById<View>(R.id.toolbar) ?: return
    viewIds.forEach {
        toolbar.findViewById<View>(it)?.gone()
    }
}

fun FragmentActivity?.showCustomPopupWindow(
    dialogKey: Int,
    isCancelable: Boolean = true,
    bundle: Bundle? = null,
    onItemClick: ((view: View, popupWindowFragment: CustomPopupWindowFragment) -> Unit)? = null,
    forceShow: Boolean = false
): CustomPopupWindowFragment? {
    // Returns null both for a null activity and, further down, when the popup is skipped as a
    // duplicate.
    val activity = this ?: return null

    /**
     * Check to skip this dialog if it is already showing.
     * forceShow bypasses this check.
     */
    if (!forceShow && isCustomPopupAlreadyShowing(activity.supportFragmentManager)) return null

    // Arguments, key, cancelability and listener are all set before show so the fragment has them
    // when it is displayed.
    val customPopup = CustomPopupWindowFragment()
    customPopup.arguments = bundle
    customPopup.setDialogKey(dialogKey)
    customPopup.isCancelable = isCancelable
    // The popup itself is passed to the caller's callback so it can dismiss or inspect the popup
    // that was clicked.
    customPopup.setClickListener { view ->
        onItemClick?.invoke(view, customPopup)
    }
    customPopup.show(activity)

    return customPopup
}

/**
 * The dialog cannot be cancelled by the user, so the caller owns the returned instance and must
 * dismiss it; null means the activity was finishing.
 */
fun Activity.showProgressDialog(message: String): ProgressDialog? {
    if (this.isFinishing) return null
    val dialog = ProgressDialog(this)
    dialog.setMessage(message)
    dialog.setCancelable(false)
    dialog.show()
    return dialog
}

@Suppress("DEPRECATION")
fun Activity?.getDisplayMetrics(): DisplayMetrics? {
    val activity = this ?: return null
    val displayMetrics = DisplayMetrics()
    // On API 30 and up only widthPixels and heightPixels are filled from the window bounds, and
    // the density fields keep DisplayMetrics defaults; older versions fill every field from the
    // default display.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val currentWindowMetrics = activity.windowManager.currentWindowMetrics
        displayMetrics.widthPixels = currentWindowMetrics.bounds.width()
        displayMetrics.heightPixels = currentWindowMetrics.bounds.height()
    } else {
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
    }
    return displayMetrics
}

/**
 * The tag stored here is what getCurrentFragmentTag later returns.
 */
fun Activity?.updateCurrentFragmentTag(tag: String) {
    if (this is ParentActivity) {
        this.currentFragment = tag
    }
}

@Suppress("DEPRECATION")
fun Activity?.updateToolbarTitle(
    mainTitle: String,
    secondaryTitle: String? = null,
    showToolbarBackButton: Boolean = false,
    goBackInterface: GoBackInterface? = null,
    ignoreMainTitleMaxWidth: Boolean = false,
    mainTitleSize: Float? = null
) {
    // Three layouts: with both titles non-blank, the chapter id and name views show them; with one
    // title and no back button, the plain action bar title is used and the header is hidden; with
    // a back button but not both titles, subjectName shows mainTitle.
    if (this is ParentActivity) {
        supportActionBar?.let {
            val toolbar = findViewById<Toolbar>(R.id.toolbar) ?: return
            // True only when both titles are non-blank, e.g. "3" and "Cells"; a null or blank
            // secondaryTitle makes it false.
            val isFragmentVisible = mainTitle.isNotBlank() && secondaryTitle?.isNotBlank() == true

            if (!isFragmentVisible && !showToolbarBackButton) {
                findViewById<View>(R.id.clChapterDetailsHeader).gone()
                supportActionBar?.title = mainTitle
                return
            }
            findViewById<View>(R.id.clChapterDetailsHeader).visible()
            if (isFragmentVisible) {
                findViewById<View>(R.id.subjectName).gone()
                findViewById<View>(R.id.chapterId).visible()
                findViewById<View>(R.id.chapterName).visible()
                val chapterId = findViewById<TextView>(R.id.chapterId)?.apply {
                    text = mainTitle
                }
                val chapterName = findViewById<TextView>(R.id.chapterName)?.apply {
                    text = secondaryTitle
                }
                if (chapterId != null) {
                    // getDimension returns pixels and the textSize setter expects sp, so dividing
                    // by scaledDensity converts back; e.g. 63px at scaledDensity 3 gives 21, and
                    // 0.65 × 21 = 13.65sp.
                    var textSize = resources.getDimension(R.dimen.font_size_21)
                    textSize /= resources.displayMetrics.scaledDensity
                    chapterId.textSize = 0.65f * textSize
                }
                if (chapterName != null) {
                    var textSize = resources.getDimension(R.dimen.font_size_mobile)
                    textSize /= resources.displayMetrics.scaledDensity
                    chapterName.textSize = 1.3f * textSize
                }
                // Both titles are shown without navigation here, so a back button left by an
                // earlier call is hidden.
                if (!showToolbarBackButton) {
                    toolbar.findViewById<View>(R.id.backToChapterList).gone()
                }
            }

            if (showToolbarBackButton) {
                toolbar.findViewById<View>(R.id.backToChapterList).visible()

                if (!isFragmentVisible) { //show main title instead of Chapter Id and name.
                    toolbar.findViewById<View>(R.id.chapterId).gone()
                    toolbar.findViewById<View>(R.id.chapterName).gone()
                    toolbar.findViewById<TextView>(R.id.subjectName)?.let {
                        it.visible()
                        if (ignoreMainTitleMaxWidth) {
                            // Integer arithmetic caps the title at three quarters of the screen
                            // width, e.g. 1080px wide gives 810px.
                            it.maxWidth = (3 * it.resources.displayMetrics.widthPixels / 4)
                        }
                        if (mainTitleSize != null) {
                            // The size is applied explicitly in sp, matching what callers pass as
                            // mainTitleSize.
                            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, mainTitleSize)
                        }
                        it.text = mainTitle
                    }
                }
                // The click listener is replaced only when an interface is given; otherwise the
                // button keeps whatever listener it had.
                goBackInterface?.let {
                    toolbar.findViewById<View>(R.id.backToChapterList)
                        ?.setOnClickListener { goBackInterface.goBack() }
                }
            }
        }
    }
}

/**
 * Yields an empty string for a null activity.
 */
fun Activity?.getAppName() = this?.resources?.getString(R.string.app_name) ?: ""

fun Activity?.openPlayStore(packageName: String) {
    // runCatching only logs unexpected failures, while a missing store handler is handled
    // separately with a toast.
    runCatching {
        val marketIntent = Intent(Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
        // These flags open the listing as a separate document in its own task and keep it out of
        // the history stack.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        try {
            this?.startActivity(marketIntent)
        } catch (e: ActivityNotFoundException) {
            this?.let { shortToast(it, it.resources.getString(R.string.unable_to_load)) }
        }
    }.onFailure { it.printStackTrace() }
}

fun Activity?.clearGoBackInterface(instance: GoBackInterface?) {
    // Clears only when the registered interface equals the caller's, so one screen cannot remove
    // another's back handler.
    if (this is ParentActivity && this.goBackInterface == instance) {
        this.goBackInterface = null
    }
}



/**
 * Shows or hides the system bars of the window.
 */
@Suppress("DEPRECATION")
fun Window.updateSystemBarVisibility(visible: Boolean) {
    // API 30 and up uses the insets controller; older versions fall back to system UI visibility
    // flags.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        updateSystemBarVisibilityUsingWindowInsetsController(visible)
    } else {
        updateSystemBarVisibilityLegacy(visible)
    }
}

/**
 * Uses WindowCompat.getInsetsController for API level 30 and up
 */
private fun Window.updateSystemBarVisibilityUsingWindowInsetsController(visible: Boolean) {
    // Lets content extend into the display cutout area while bars are hidden.
    attributes?.layoutInDisplayCutoutMode =
        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
    val insetsController = WindowCompat.getInsetsController(this, this.decorView)
    // Hidden bars reappear temporarily on a swipe and then hide again.
    insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    if (visible) {
        insetsController.show(WindowInsetsCompat.Type.systemBars())
    } else {
        insetsController.hide(WindowInsetsCompat.Type.systemBars())
    }
}

/**
 * Use the deprecated visibility setting flags
 */
@Suppress("DEPRECATION")
private fun Window.updateSystemBarVisibilityLegacy(visible: Boolean) {
    // Showing the bars sets 0, which clears every flag the hidden state added.
    val visibilityFlags =
        if (!visible) (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LOW_PROFILE
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        else 0
    decorView.systemUiVisibility = visibilityFlags
}

/**
 * Returns an empty string for a null activity, a non-ParentActivity or a missing tag.
 */
fun Activity?.getCurrentFragmentTag(): String {
    return if (this != null && this is ParentActivity) {
        this.currentFragment ?: ""
    } else {
        ""
    }
}

/*
 * The same helpers called with the activity as the first argument.
 */
@JvmName("qBankIdOf")
fun getQBankId(activity: Activity?): Int = activity.qBankId

/**
 * Java-facing wrapper that forwards to the extension, including its finishing and destroyed
 * checks.
 */
@JvmName("showSubscriptionUpgradeAlertOf")
fun showSubscriptionUpgradeAlert(activity: FragmentActivity?, content: String) =
    activity.showSubscriptionUpgradeAlert(content)

/**
 * Java-facing wrapper that forwards colorMode unchanged.
 */
@JvmName("setUWorldInterfaceColorThemeOf")
fun setUWorldInterfaceColorTheme(activity: Activity, colorMode: Int) = activity.setUWorldInterfaceColorTheme(colorMode)

/**
 * Java-facing wrapper, so Java code can set the tag without calling the extension directly.
 */
@JvmName("updateCurrentFragmentTagOf")
fun updateCurrentFragmentTag(activity: Activity?, tag: String) = activity.updateCurrentFragmentTag(tag)

@JvmName("updateToolbarTitleOf")
fun updateToolbarTitle(
    activity: Activity?,
    mainTitle: String,
    secondaryTitle: String? = null,
    showToolbarBackButton: Boolean = false,
    goBackInterface: GoBackInterface? = null
) = activity.updateToolbarTitle(mainTitle, secondaryTitle, showToolbarBackButton, goBackInterface)

