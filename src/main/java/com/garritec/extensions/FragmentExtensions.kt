/*
 * Extension helpers for Android fragment work. They return a FragmentManager only from an activity
 * that is not finishing or destroyed, or from a fragment that is added. They also look up tagged
 * dialogs and popups, build or reuse fragments by tag, and swap in the downloads screen. The
 * null-receiver functions chain together: getValidFragmentManager on an activity relies on
 * getValidContext, and the dialog checks accept the possibly null manager it returns. Properties
 * and top-level functions marked @JvmName give Java callers the same helpers in field-like or
 * argument-first form.
 */
package com.garritec.extensions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.garritec.R
import com.garritec.ui.fragment.DownloadLectureFragment
import com.garritec.ui.fragment.FragmentDrawerKotlin
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import kotlinx.coroutines.launch

/**
 * Returns the same transaction so the call can sit inside a chain. The animations apply only to
 * operations added to the transaction after this call.
 */
fun FragmentTransaction.setDefaultAnimations(): FragmentTransaction {
    setCustomAnimations(
        /* enter    = */ R.anim.slide_in_left,
        /* exit     = */ R.anim.fade_out,
        /* popEnter = */ R.anim.fade_in,
        /* popExit  = */ R.anim.slide_out_left
    )

    return this
}

fun FragmentActivity?.getValidContext(): FragmentActivity? {
    // A finishing or destroyed activity yields null, the same as a null receiver, so callers need
    // only one null check.
    if (this == null || this.isFinishing || this.isDestroyed) {
        return null
    }
    return this
}

fun FragmentActivity?.getValidFragmentManager(): FragmentManager? {
    return getValidContext()?.supportFragmentManager
}

fun Fragment.isTablet(): Boolean = requireContext().isTablet()

fun Fragment.getTopLevelProduct(isValidateSubscription: Boolean = true): TopLevelProduct =
    requireActivity().getTopLevelProduct(isValidateSubscription)

fun Fragment?.getValidFragmentManager(): FragmentManager? {
    // isAdded is checked first because parentFragmentManager throws when the fragment is not
    // associated with a manager.
    return if (this != null && isAdded) parentFragmentManager else null
}

val FragmentActivity?.validContext: FragmentActivity?
    @JvmName("validContext") get() = getValidContext()

val FragmentActivity?.validFragmentManager: FragmentManager?
    @JvmName("validFragmentManager") get() = getValidFragmentManager()

val Fragment?.validFragmentManager: FragmentManager?
    @JvmName("validFragmentManager") get() = getValidFragmentManager()

/**
 * The two argument-first overloads share one JVM name, and their different parameter types keep
 * the signatures apart.
 */
@JvmName("validFragmentManagerOf")
fun getValidFragmentManager(context: FragmentActivity?): FragmentManager? = context.getValidFragmentManager()

@JvmName("validFragmentManagerOf")
fun getValidFragmentManager(context: Fragment?): FragmentManager? = context.getValidFragmentManager()

fun FragmentManager?.isCustomPopupAlreadyShowing(): Boolean {
    // A null manager reports false, so the possibly null result of getValidFragmentManager can be
    // passed straight in.
    return this?.findFragmentByTag("CUSTOM_POPUP_TAG") != null
}

fun FragmentManager?.isCustomDialogAlreadyShowing(): Boolean {
    return this?.findFragmentByTag("CUSTOM_DIALOG_TAG") != null
}

fun FragmentManager.showNavigateToDownloadsFragment(
    inflater: LayoutInflater,
    container: ViewGroup?
) = inflater.inflate(R.layout.navigate_to_downloads, container, false).apply {
    // The lookup runs at click time, so an existing DownloadLectureFragment is reused rather than
    // a second one created. commitAllowingStateLoss lets the swap go through even after state was
    // saved.
    findViewById<View>(R.id.goToDownloads).setOnClickListener {
        val fragmentToDisplay = findFragmentByTag("DownloadLectureFragment")
            ?: DownloadLectureFragment()

        beginTransaction()
            .replace(R.id.container_body, fragmentToDisplay, "DownloadLectureFragment")
            .commitAllowingStateLoss()
    }
}

/**
 * The safe cast gives null when that slot is empty or holds a fragment of another type.
 */
fun FragmentManager.getNavigationDrawer() = (
    findFragmentById(R.id.fragment_navigation_drawer) as? FragmentDrawerKotlin
)

val FragmentManager.navigationDrawer: FragmentDrawerKotlin?
    @JvmName("navigationDrawer") get() = getNavigationDrawer()

inline fun <reified T : Fragment> FragmentManager?.createFragmentInstance(
    tag: String? = null,
    args: Bundle? = null,
): T {
    val instance = when {
        // A new instance comes from the public no-argument constructor whenever the tag is null or
        // blank or no fragment holds it, and getConstructor throws if T has no such constructor.
        // The else branch casts the tagged fragment to T.
        tag.isNullOrBlank() || this?.findFragmentByTag(tag) == null -> T::class.java.getConstructor().newInstance()
        else -> findFragmentByTag(tag) as T
    }

    args?.also {
        // The bundle's class loader is set to the fragment's so custom Parcelable values in it can
        // be unparcelled. A reused fragment has its arguments replaced.
        it.classLoader = instance.javaClass.classLoader
        instance.arguments = it
    }

    return instance
}

fun Fragment?.haveRunningDialogOrPopup(): Boolean {
    if (this == null) return false

    // Any one of three checks is enough: a running popup activity, or a fragment tagged as custom
    // dialog or custom popup. A detached fragment gets a null manager, so only the first check can
    // be true for it.
    return isPopupActivityRunning(this.context) ||
            this.getValidFragmentManager().isCustomDialogAlreadyShowing() ||
            this.getValidFragmentManager().isCustomPopupAlreadyShowing()
}

fun Fragment?.dismissAllRunningDialogs() {
    val fragmentManager = getValidFragmentManager()

    // Only DialogFragments held directly by the parent manager are dismissed. Dialogs in child
    // managers are not visited.
    fragmentManager?.fragments
        ?.filterIsInstance<DialogFragment>()
        ?.forEach { dialog ->
            dialog.dismissAllowingStateLoss()
        }
}

fun Fragment.launchWithResumed(action: () -> Unit) {
    // The coroutine lives in the fragment's lifecycleScope, so it is cancelled on destroy.
    // withResumed suspends until the lifecycle is at least RESUMED and then runs action.
    lifecycleScope.launch {
        lifecycle.withResumed {
            action()
        }
    }
}

/*
 * The same helpers called with the receiver as the first argument.
 */
@JvmName("validContextOf")
fun getValidContext(context: FragmentActivity?): FragmentActivity? = context.getValidContext()

@JvmName("isCustomDialogAlreadyShowingOf")
fun isCustomDialogAlreadyShowing(fragmentManager: FragmentManager?): Boolean =
    fragmentManager.isCustomDialogAlreadyShowing()

@JvmName("isCustomPopupAlreadyShowingOf")
fun isCustomPopupAlreadyShowing(fragmentManager: FragmentManager?): Boolean =
    fragmentManager.isCustomPopupAlreadyShowing()
