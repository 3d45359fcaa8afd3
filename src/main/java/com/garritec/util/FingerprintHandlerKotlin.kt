/*
 * Wraps an AndroidX BiometricPrompt for fingerprint login and for turning fingerprint on in
 * settings. The constructor builds the prompt and its callback; startAuth saves the popup layout
 * and starts authentication; the callback then reacts to the result. On success it stores the user
 * name and a Keystore-encrypted password in the default shared preferences, either the first time
 * or when overrideFingerPrintSetup is set. It then rewrites the popup through change(), and after
 * one second it closes the popup and posts a message to loginHandler. Errors record a first-login
 * flag in the same preferences and undim the screen.
 */
package com.garritec.util

import android.Manifest
import android.app.Activity
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.CancellationSignal
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.biometric.BiometricPrompt
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.garritec.R
import com.garritec.extensions.gone
import com.garritec.extensions.invisible
import com.garritec.extensions.longToast
import com.garritec.extensions.shortToast
import com.garritec.extensions.unDimLayout
import com.garritec.extensions.visible
import com.garritec.ui.fragment.SettingFragmentKotlin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The context is cast to FragmentActivity during construction and to LifecycleOwner on success, so
 * any other Activity type throws ClassCastException. userName and password are used only by the
 * success callback.
 */
class FingerprintHandlerKotlin(
    val mPopupWindow: PopupWindow?,
    private val context: Activity,
    val loginHandler: Handler?,
    userName: String?,
    password: String?,
    val view: View?,
    var fragment: SettingFragmentKotlin?,
) {
    private val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    private var cancellationSignal: CancellationSignal? = null
    private val biometricPrompt: BiometricPrompt
    private val promptInfo: BiometricPrompt.PromptInfo
    private lateinit var customView: View

    /**
     * Set to true when a success stores credentials, and sent to loginHandler as the message
     * object. Nothing in this class resets it to false, so later successes on the same instance
     * still report true.
     */
    var initialSetup: Boolean = false
    /**
     * When true, a success stores the credentials again even if fingerprintSetUp1 already exists.
     */
    var overrideFingerPrintSetup: Boolean = false

    init {
        val fragmentActivity = context as FragmentActivity
        val executor = ContextCompat.getMainExecutor(context)

        // The callback runs on the main executor, so it can show toasts and change views directly.
        biometricPrompt = BiometricPrompt(fragmentActivity, executor, object : BiometricPrompt.AuthenticationCallback() {

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                when (errorCode) {
                    // Permanent and temporary lockout are handled the same way. The first time,
                    // while the flag is absent, the flag is written and a setup-unsuccessful toast
                    // appears; after that, only the locked toast appears.
                    BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> {
                        if (!sharedPreferences.contains("onFirstLoginShowFingerprint1")) {
                            val editor = sharedPreferences.edit()
                            editor.putBoolean("onFirstLoginShowFingerprint1", true)
                            editor.apply()
                            context.longToast(context.getString(R.string.fp_setup_unsuccessful))
                        } else {
                            context.shortToast(context.getString(R.string.fp_locked))
                        }
                    }
                    BiometricPrompt.ERROR_LOCKOUT -> {
                        if (!sharedPreferences.contains("onFirstLoginShowFingerprint1")) {
                            val editor = sharedPreferences.edit()
                            editor.putBoolean("onFirstLoginShowFingerprint1", true)
                            editor.apply()
                            context.longToast(context.getString(R.string.fp_setup_unsuccessful))
                        } else {
                            context.shortToast(context.getString(R.string.fp_locked))
                        }
                    }
                    // Pressing the negative button only records the flag and shows no toast. Any
                    // other error code changes no preferences but still undims the layout.
                    BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {
                        if (!sharedPreferences.contains("onFirstLoginShowFingerprint1")) {
                            val editor = sharedPreferences.edit()
                            editor.putBoolean("onFirstLoginShowFingerprint1", true)
                            editor.apply()
                        }
                    }
                }
                // Runs for every error code, so the dimmed background is cleared however the
                // prompt ends with an error.
                view.unDimLayout()
            }

            // Called when a finger is not recognised. The prompt stays open for another try, so
            // only a toast is shown here.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                context.shortToast(context.getString(R.string.fp_auth_mismatch))
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                context.apply {
                    // The switch is updated only when touchIdSwitch exists in the current
                    // activity's layout.
                    findViewById<View>(R.id.touchIdSwitch)?.let {
                        fragment?.changeSwitchState(true)
                    }

                    if (!sharedPreferences.contains("onFirstLoginShowFingerprint1")) {
                        val editor = sharedPreferences.edit()
                        editor.putBoolean("onFirstLoginShowFingerprint1", true)
                        editor.apply()
                    }
                }

                // commit() writes synchronously even when nothing was put. This means the stored
                // credentials are on disk before the handler message is posted later.
                val editor = sharedPreferences.edit()
                if (!sharedPreferences.contains("fingerprintSetUp1") || overrideFingerPrintSetup) {
                    initialSetup = true
                    // fingerprintSetUp1 is put only after encryption succeeds, so if encryption
                    // throws, setup is attempted again next time.
                    runCatching {
                        val encryptedPassword = password?.let { KeystoreUtilsKotlin.encryptString(it) }
                        editor.putString("fingerPrintUserName1", userName)
                        editor.putString("fingerPrintPassword1", encryptedPassword)
                        editor.putBoolean("fingerprintSetUp1", true)
                    }.onFailure {
                        it.printStackTrace()
                        CommonUtils.logExceptionInCrashlytics(it)
                    }
                }
                editor.commit()

                // A non-null fragment means the settings screen started this flow, so the popup is
                // switched to its finished state.
                fragment?.let { change() }

                (context as LifecycleOwner).lifecycleScope.launch {
                    // Launched in the activity's lifecycle scope, so the one-second delay is
                    // cancelled if the activity is destroyed. In that case the popup is never
                    // dismissed and no message is sent.
                    onAuthenticationSucceededCoroutine()
                }
            }
        })

        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(R.string.fpAuthenticateHeading))
            .setSubtitle(context.getString(R.string.fpAuthenticateTxt))
            .setNegativeButtonText(context.getString(R.string.fpNegativetext))
            .build()
    }

    // Keeps the confirmation popup visible for a moment, then closes it and tells the login
    // screen whether the credentials it holds were just set up (true) or the stored ones are used.
    private suspend fun onAuthenticationSucceededCoroutine() {
        delay(1000L)
        mPopupWindow?.dismiss()
        view.unDimLayout()
        // Sends what = 0 with the Boolean initialSetup as obj.
        loginHandler?.obtainMessage(0, initialSetup)?.sendToTarget()
    }

    /**
     * customView must be set here before change() runs, because change() reads this lateinit
     * field. If the permission is missing or cryptoObject is null, no prompt appears and no
     * callback ever fires.
     */
    fun startAuth(cryptoObject: BiometricPrompt.CryptoObject?, customView: View) {
        cancellationSignal = CancellationSignal()
        this.customView = customView

        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.USE_BIOMETRIC
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            cryptoObject?.let { biometricPrompt.authenticate(promptInfo, it) }
        }
    }

    /**
     * Clears the field after cancelling, so a second call does nothing.
     */
    fun stopListening() {
        if (cancellationSignal != null) {
            cancellationSignal?.cancel()
            cancellationSignal = null
        }
    }

    /**
     * The view edits run inside runCatching, so a missing id or a failed TextView cast only prints
     * a stack trace. When change() is called on the main thread, runOnUiThread runs these edits
     * right away, before the popup is shown.
     */
    fun change() {
         context.runOnUiThread {
            runCatching {
                customView.findViewById<View>(R.id.passwordLayout).gone()
                customView.findViewById<View>(R.id.authenticateSuccess).visible()
                (customView.findViewById<View>(R.id.textPopUp) as TextView).text =
                    customView.context.getString(R.string.fp_all_set)
                customView.findViewById<View>(R.id.imagePopUp).gone()
                customView.findViewById<View>(R.id.heading).gone()
                customView.findViewById<View>(R.id.okbtn).invisible()
                customView.findViewById<View>(R.id.cancelbtn)?.let {
                    it.gone()
                    it.tag = customView.context.getString(R.string.fp_cancel_tag)
                }
            }.onFailure { it.printStackTrace() }
        }
        // Shows the popup centred over view with no offset.
        mPopupWindow?.showAtLocation(
            view,
            Gravity.CENTER,
            0,
            0
        )
    }
}
