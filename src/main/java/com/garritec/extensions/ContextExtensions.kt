/*
 * Context and Resources extensions for toasts, alert dialogs, network and device checks, pixel
 * scaling and colour lookup. The dialog helpers accept a nullable receiver and return null without
 * showing anything when it is null. showExceptionAlertDialog sends a CustomException to one of the
 * two dialog builders. The plain functions at the end wrap the extensions so that callers can pass
 * the Context as an ordinary argument.
 */
package com.garritec.extensions

import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat

import com.garritec.R
import com.garritec.ui.activity.PopupWindowActivity
import com.garritec.util.CommonUtils
import com.garritec.util.CustomException
import com.garritec.util.QbankConstantsKotlin

fun Context.shortToast(text: String) {
    toast(text)
}

fun Context.longToast(text: String) {
    toast(text, Toast.LENGTH_LONG)
}

/**
 * Posting to the main looper lets a toast be requested from any thread; it shows on a later pass
 * of the main loop, not during this call.
 */
private fun Context.toast(text: String, duration: Int = Toast.LENGTH_SHORT) {
    val mainHandler = Handler(Looper.getMainLooper())
    mainHandler.post {
        android.widget.Toast.makeText(this, text, duration).show()
    }
}

fun Context.getDefaultPreference(): SharedPreferences =
    getSharedPreferences("defaultPreferences", Context.MODE_PRIVATE)

private fun Context.toast(resId: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, resId, duration).show()
}

@Suppress("DEPRECATION")
fun Context?.isNetworkAvailable(): Boolean {

    if (this == null) {
        return false
    }
    // Any lookup that yields null (no service, no active network, no capabilities) ends in false.
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        ?: return false

    val network = connectivityManager.activeNetwork
        ?: return false

    val activeNetwork = connectivityManager.getNetworkCapabilities(network)
        ?: return false

    // Wi-Fi, cellular, Ethernet or Bluetooth transport each count as available; a network with any
    // other transport alone reports false.
    return when {
        activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
        activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
        activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
        activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
        else -> false
    }
}

fun Context.isTablet(): Boolean {
    // Stores the resource value in the shared IS_TABLET_FLAG on every call, so code that reads the
    // flag directly sees the result of the last call.
    QbankConstantsKotlin.IS_TABLET_FLAG = resources.getBoolean(R.bool.isTablet)
    return QbankConstantsKotlin.IS_TABLET_FLAG
}

fun getInputMethodManager(context: Context): InputMethodManager? =
    context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

fun Context.isPortrait(): Boolean = resources.configuration.isPortrait

val Configuration.isPortrait: Boolean
    get() = orientation == Configuration.ORIENTATION_PORTRAIT


fun Context.getScaledPixelValue(widthInDp: Int): Int {
    var density = 0.0f
    // From API 30 the density comes from a display context, otherwise from the WindowManager's
    // default display; if no display can be reached the density stays 0 and the result is 0.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val context = runCatching { display }.getOrNull()?.let { createDisplayContext(it) }
        density = context?.resources?.displayMetrics?.density ?: 0.0f
    } else {
        val metrics = DisplayMetrics()
        var windowManager: WindowManager?
        if (getSystemService(Context.WINDOW_SERVICE) is WindowManager) {
            windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            windowManager?.defaultDisplay?.getMetrics(metrics)
        }
        density = metrics.density
    }
    // Truncates toward zero: 16 dp at density 2.625 gives 42, and 15 dp at density 1.5 gives 22.5,
    // so 22.
    return (widthInDp * density).toInt()
}

fun Context?.showAlertDialog(
    title: String?,
    message: String?,
    cancellable: Boolean = false,
    dialogThemeRes: Int = android.R.style.Theme_Material_Light_Dialog_Alert,
    positiveLabel: String? = null,
    negativeLabel: String? = null,
    onPositiveClick: ((dialog: DialogInterface) -> Unit)? = null,
    onNegativeClick: ((dialog: DialogInterface) -> Unit)? = null,
    onDismiss: ((dialog: DialogInterface) -> Unit)? = null,
    onCancel: ((dialog: DialogInterface) -> Unit)? = null,
    customTitle: TextView? = null,
    view: View? = null,
): AlertDialog? {
    if (this == null) return null
    // Dismiss and cancel listeners are always set but only call the callbacks that were passed.
    val dialogBuilder = AlertDialog.Builder(this, dialogThemeRes)
        .setCancelable(cancellable)
        .setOnDismissListener { onDismiss?.invoke(it) }
        .setOnCancelListener { onCancel?.invoke(it) }

    title?.let { dialogBuilder.setTitle(title) }
    // The message is parsed as HTML in legacy mode, so tags such as <b> are rendered rather than
    // shown as text.
    message?.let { dialogBuilder.setMessage(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)) }
    positiveLabel?.let {
        // A button appears only when its label is given; a callback passed without a label is
        // never called.
        dialogBuilder.setPositiveButton(positiveLabel) { dialog, _ ->
            onPositiveClick?.invoke(dialog)
        }
    }
    negativeLabel?.let {
        dialogBuilder.setNegativeButton(negativeLabel) { dialog, _ ->
            onNegativeClick?.invoke(dialog)
        }
    }
    view?.let { dialogBuilder.setView(it) }
    customTitle?.let { dialogBuilder.setCustomTitle(it) }

    return dialogBuilder.show()

}

fun Context?.showAlertDialogWithErrorCode(
    @CommonUtils.ErrorCode errorCode: Int = 0,
    title: String? = null,
    message: String? = null,
    exception: Throwable? = null,
    onPositiveClick: ((dialog: DialogInterface) -> Unit)? = null,
    ): AlertDialog? {
    if (this == null) return null
    // The exception is passed to CommonUtils.logExceptionInCrashlytics as given, before any dialog
    // is built.
    CommonUtils.logExceptionInCrashlytics(exception)
    val dialog = AlertDialog.Builder(this).create()
    // Known error codes pick their own title; unknown ones show no title
    val alertDialogTitle = when (errorCode) {
        1 -> getString(R.string.no_network_title)
        4 -> getString(R.string.technical_issue_title)
        // Code 5 uses the caller's title; the default code 0 falls to else and shows no title.
        5 -> title
        else -> null
    }
    alertDialogTitle?.let { dialog.setTitle(alertDialogTitle) }

    // With no message the dialog falls back to the unexpected_error string; a given message is
    // parsed as compact HTML.
    message?.let { dialog.setMessage(Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT)) } ?: dialog.setMessage(getString(R.string.unexpected_error))

    dialog.setCancelable(false)

    // The single OK button dismisses the dialog first and then hands it to the callback; since the
    // dialog cannot be cancelled, this button is the only way a user can close it.
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK") { dialog, _ ->
        dialog.dismiss()
        onPositiveClick?.invoke(dialog)
    }
    dialog.show()
    return dialog
}

fun Context.getColorByResId(
    @ColorRes colorResId: Int,
    theme: Resources.Theme? = null,
): Int = ResourcesCompat.getColor(resources, colorResId, theme)

/**
 * A fraction of the screen width in pixels, truncated: ratio 0.8 on a display 1080 px wide gives
 * 864.
 */
fun Context.getScaledWidth(ratio: Double): Int {
    val metrics = resources.displayMetrics
    return (metrics.widthPixels * ratio).toInt()
}

fun Context.showExceptionAlertDialog(exception: CustomException?) {
    exception ?: return
    // Technical errors get the code 4 dialog, with technical_issue_title and the unexpected_error
    // message; other exceptions show their own title and message with an OK button.
    if (exception.isTechnicalError) {
        showAlertDialogWithErrorCode(errorCode = 4) { dialog ->
            dialog.dismiss()
        }
    } else {
        showAlertDialog(
            title = exception.title, message = exception.message,
            positiveLabel = getString(R.string.ok),
            onPositiveClick = { dialog ->
                dialog.dismiss()
            },
        )
    }
}

fun Context.resolveThemeAttrColor(@AttrRes attrResId: Int): Int {
    val typedValue = TypedValue()
    // Resolves references (third argument true), then looks up the colour by the resulting
    // resource id.
    this.theme.resolveAttribute(attrResId, typedValue, true)
    return getColorByResId(typedValue.resourceId)
}

fun Context?.isPopupActivityRunning(): Boolean {
    if (this == null) return false
    val am = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    // Reads only the top activity of the first app task; a null anywhere along the chain gives
    // false.
    return am?.appTasks?.firstOrNull()?.taskInfo?.topActivity?.className?.let {
        // Loads the class by name and accepts PopupWindowActivity or any subclass; a lookup
        // failure is caught and gives false.
        kotlin.runCatching { PopupWindowActivity::class.java.isAssignableFrom(Class.forName(it)) }
            .getOrElse { false }
    } ?: false
}

fun Resources.getCompatColor(@ColorRes colorResId: Int): Int {
    return ResourcesCompat.getColor(this, colorResId, null)
}

fun Resources.getCompatDrawable(@DrawableRes drawableResId: Int): Drawable? {
    return ResourcesCompat.getDrawable(this, drawableResId, null)
}

/*
 * The same helpers called with the receiver as the first argument.
 */
@JvmName("isTabletOf")
fun isTablet(context: Context): Boolean = context.isTablet()

/**
 * Each wrapper needs its own JVM name because an extension on Context compiles to a static method
 * that takes the Context first, which would have the same signature as the wrapper.
 */
@JvmName("getScaledPixelValueOf")
fun getScaledPixelValue(context: Context, widthInDp: Int): Int = context.getScaledPixelValue(widthInDp)

@JvmName("showExceptionAlertDialogOf")
fun showExceptionAlertDialog(context: Context, exception: CustomException?) =
    context.showExceptionAlertDialog(exception)

@JvmName("shortToastOf")
fun shortToast(context: Context, text: String) = context.shortToast(text)

@JvmName("isNetworkAvailableOf")
fun isNetworkAvailable(context: Context?): Boolean = context.isNetworkAvailable()

@JvmName("isPopupActivityRunningOf")
fun isPopupActivityRunning(context: Context?): Boolean = context.isPopupActivityRunning()

@JvmName("getCompatColorOf")
fun getCompatColor(resources: Resources, @ColorRes colorResId: Int): Int = resources.getCompatColor(colorResId)

@JvmName("getColorByResIdOf")
fun getColorByResId(context: Context, @ColorRes colorResId: Int, theme: Resources.Theme? = null): Int =
    context.getColorByResId(colorResId, theme)
