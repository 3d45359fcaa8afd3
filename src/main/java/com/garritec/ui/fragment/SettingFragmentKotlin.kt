/*
 * Builds the settings screen, which shows the user's name, the app version and whether a newer
 * version exists, links to terms and privacy pages, and a switch for fingerprint login.
 * onCreateView fills the views, restores any open popup and sets the switch from shared
 * preferences. Toggling the switch opens one reusable popup: to disable it asks for confirmation,
 * and to enable it asks for the account password before handing off to the fingerprint keystore
 * helpers. All button actions go through onClick, keyed on the view's tag. The popup's dismiss
 * listener resets the switch from the stored fingerprint setup and re-enables the screen's
 * listeners.
 */
package com.garritec.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.biometric.BiometricManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.garritec.R
import com.garritec.config.QbankApplication
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.openPlayStore
import com.garritec.extensions.qBankApplicationContext
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CommonUtils
import com.garritec.util.FingerprintHandlerKotlin
import com.garritec.util.KeystoreUtilsFingerprintKotlin
import com.garritec.util.KeystoreUtilsKotlin
import java.io.IOException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException

class SettingFragmentKotlin : Fragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Shows either the available newer version or the up-to-date text, and acts as the update
     * button.
     */
    private lateinit var availableTv: TextView
    private lateinit var loginNameTv: TextView
    private lateinit var usrNameTv: TextView
    private lateinit var settingsLayout: View
    /**
     * Popup content inflated once in onCreateView and reused for every popup, so
     * createEnableFingerPrintDialogue resets each child's visibility every time.
     */
    private lateinit var customView: View
    private lateinit var touchIdSwitch: SwitchCompat
    private lateinit var touchLinearLayout: LinearLayout
    private lateinit var versionInfo: TextView
    private lateinit var headingTv2: TextView
    private lateinit var termsLayout: LinearLayout
    private lateinit var privacyLayout: LinearLayout
    private lateinit var okBtn: Button
    private lateinit var cancelButton: Button
    private lateinit var pWMismatchTv: TextView
    private lateinit var touchIdPassword: EditText
    private lateinit var textPopUp: TextView
    /**
     * Popup created anew by each call to createEnableFingerPrintDialogue; null until the first
     * one.
     */
    private var mPopupWindow: PopupWindow? = null
    private var fingerprintHandler: FingerprintHandlerKotlin? = null
    private var qbankApplication: QbankApplication? = null
    private var biometricManager: BiometricManager? = null
    private var isFingerPrintPermission = false
    private lateinit var sharedPreference: SharedPreferences
    /**
     * True when no newer version is known; decides whether an "UPDATE" tap opens the store or
     * shows a toast.
     */
    private var isUpdated = false
    /**
     * True from a switch toggle until the popup is dismissed; saved in onSaveInstanceState so the
     * popup reopens after recreation.
     */
    private var isPopupShown = false

    companion object {
        const val TAG = "Settings"
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity?.run {
            // If the application object is unavailable, this returns null from onCreateView
            // itself, so no view is built.
            qbankApplication = qBankApplicationContext() ?: return null
            (this as SubscriptionActivity).supportActionBar?.title = getString(R.string.settings)
            hideAllToolbarOptions()
            biometricManager = BiometricManager.from(this)
            sharedPreference = PreferenceManager.getDefaultSharedPreferences(this)
        }
        settingsLayout = inflater.inflate(R.layout.settings, container, false)
        // Inflated without a parent because it becomes the content of a PopupWindow, not part of
        // this fragment's layout.
        customView = inflater.inflate(R.layout.fingerprint_authentication_popup, null)
        availableTv = settingsLayout.findViewById(R.id.availableTv)
        loginNameTv = settingsLayout.findViewById(R.id.loginNameTv)
        usrNameTv = settingsLayout.findViewById(R.id.usrNameTv)
        touchIdSwitch = settingsLayout.findViewById(R.id.touchIdSwitch)
        touchLinearLayout = settingsLayout.findViewById(R.id.touchLinearLayout)
        versionInfo = settingsLayout.findViewById(R.id.versionInfo)
        termsLayout = settingsLayout.findViewById(R.id.termsLayout)
        privacyLayout = settingsLayout.findViewById(R.id.privacyLayout)
        loginNameTv.text = resources.getString(
            R.string.login_name,
            qbankApplication?.userInfo?.firstName,
            qbankApplication?.userInfo?.lastName
        )
        usrNameTv.text = qbankApplication?.userInfo?.username
        versionInfo.text = CommonUtils.getAppVersionNumber(requireContext())
        versionInfo.append(" ")
        versionInfo.append(activity?.resources?.getString(R.string.copyrightSymbol))

        savedInstanceState?.run {
            // Must be read before the fingerprint setup below, which branches on it.
            isPopupShown = this.getBoolean("IS_POPUP_SHOWN")
        }

        try {
            qbankApplication?.subscription?.latestVersion?.run {
                // A missing installed versionName compares as 0. For example, latestVersion "5.2"
                // against installed "5.1" shows the available-version text in red.
                if (compareVersions(
                        this,
                        activity?.packageManager?.getPackageInfo(
                            activity?.packageName ?: "",
                            0
                        )?.versionName ?: ""
                    ) > 0
                ) {
                    availableTv.text =
                        getString(
                            R.string.available_version,
                            qbankApplication?.subscription?.latestVersion
                        )
                    availableTv.setTextColor(resources.getColor(R.color.text_color_red, null))
                    isUpdated = false
                } else {
                    isUpdated = true
                    availableTv.text = getString(R.string.up_to_date)
                    availableTv.setTextColor(resources.getColor(R.color.text_dark_gray, null))
                }
            } ?: run {
                isUpdated = true
                availableTv.text = getString(R.string.up_to_date)
                availableTv.setTextColor(resources.getColor(R.color.text_dark_gray, null))
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Sets the switch before any listener is attached, so this initial state does not open the
        // popup.
        initializeFingerPrintManager()
        if (isPopupShown) {
            // An open popup means the switch had been toggled away from its saved state.
            touchIdSwitch.isChecked = !touchIdSwitch.isChecked
            // addOnClickListeners is skipped here because the popup's dismiss listener adds them
            // once it closes.
            createEnableFingerPrintDialogue()
        } else {
            addOnClickListeners()
        }
        return settingsLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.run {
            closeKeyBoard()
        }
    }

    override fun onDestroyView() {
        if (isPopupShown) {
            // The dismiss listener is removed first so tearing down the view does not reset the
            // switch or clear the stored fingerprint setup.
            mPopupWindow?.setOnDismissListener(null)
            mPopupWindow?.dismiss()
            isPopupShown = false
            CommonUtils.undimLayout(activity)
        }
        super.onDestroyView()
    }

    override fun onClick(v: View) {
        // Each action is chosen by the tag of the tapped view; the popup's buttons get their tags
        // in createEnableFingerPrintDialogue and checkForFingerprintPermissions.
        when (v.tag) {
            "FP_DISABLE", "CANCEL_NO_FP" -> {
                // Removes the stored setup whichever user it belongs to; the dismiss that follows
                // finds no setup, turns the switch off and deletes the keystore key through
                // changeSwitchState(false).
                if (sharedPreference.contains("fingerprintSetUp1")) {
                    sharedPreference.edit()
                        .remove("fingerprintSetUp1")
                        .remove("fingerPrintUserName1")
                        .remove("fingerPrintPassword1")
                        .apply()
                }
                mPopupWindow?.dismiss()
            }
            "CANCEL", "CANCEL_FP" -> {
                // Only dismisses; the dismiss listener puts the switch back to match the stored
                // setup.
                mPopupWindow?.dismiss()
            }
            "UPDATE" -> {
                if (!isUpdated) {
                    activity?.run {
                        openPlayStore(requireActivity().packageName)
                    }
                } else {
                    Toast.makeText(activity, "Your app is up to date", Toast.LENGTH_SHORT).show()
                }
            }
            "TERMS" -> {
                goToURL("https://www.vendor.example/terms_conditions.aspx")
            }
            "PRIVACY" -> {
                goToURL("https://www.vendor.example/privacy_policy.aspx")
            }
            "PASSWORD" -> {
                // Tapping the password field after a wrong entry hides the error and clears the
                // field for a new try.
                if (pWMismatchTv.visibility == View.VISIBLE) {
                    pWMismatchTv.visibility = View.GONE
                    touchIdPassword.setText("")
                }
            }
            "PW_CHECK" -> {
                val enteredPW = touchIdPassword.text.toString()
                // Compares against the password held in the application's user info.
                if (enteredPW == qbankApplication?.userInfo?.password) {
                    // Dismissing first runs the dismiss listener, which re-enables the screen's
                    // listeners before the fingerprint flow starts.
                    mPopupWindow?.dismiss()
                    activity?.run {
                        closeKeyBoard()
                    }
                    try {
                        fingerprintHandler = activity?.let {
                            FingerprintHandlerKotlin(
                                mPopupWindow,
                                it, null,
                                qbankApplication?.userInfo?.username.toString(),
                                qbankApplication?.userInfo?.password.toString(),
                                activity?.findViewById(R.id.container_body),
                                this
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        // True when a fingerprint setup is stored for a different username, so the
                        // handler knows it is replacing it.
                        fingerprintHandler?.overrideFingerPrintSetup = (
                            sharedPreference.getBoolean(
                                "fingerprintSetUp1", false
                            ) &&
                                    sharedPreference.getString(
                                        "fingerPrintUserName1",
                                        ""
                                    ) !=
                                    qbankApplication?.userInfo?.username
                        )
                        activity?.run {
                            KeystoreUtilsFingerprintKotlin.initializeFingerprint(
                                this,
                                customView,
                                fingerprintHandler, this@SettingFragmentKotlin
                            )
                        }
                    } catch (e: CertificateException) {
                        e.printStackTrace()
                    } catch (e: NoSuchAlgorithmException) {
                        e.printStackTrace()
                    } catch (e: KeyStoreException) {
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                } else {
                    // The popup stays open on a wrong password so the user can retry.
                    pWMismatchTv.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Opens the provided URL in default browser.
     *
     * @param url the url to be opened in the browser
     */
    private fun goToURL(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Compares dotted versions part by part, keeping only each part's leading digits and counting
     * missing or non-numeric parts as 0. For example "1.10" against "1.9" gives [1,10] and [1,9],
     * and 10 > 9 returns a positive value. "2.0" against "2" returns 0, and "1.2b" reads as [1,2].
     */
    private fun compareVersions(a: String, b: String): Int {
        val x = a.split(".").map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }
        val y = b.split(".").map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }

    /**
     * Creates and displays a popup to enable or disable FingerPrint.
     */
    @SuppressLint("InflateParams")
    private fun createEnableFingerPrintDialogue() {
        // The last argument makes the popup focusable, so the password field can take keyboard
        // input.
        mPopupWindow = PopupWindow(
            customView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        customView.findViewById<View>(R.id.fingerprintLayout)
            .setBackgroundColor(customView.resources.getColor(R.color.settings_grey, null))
        okBtn = customView.findViewById(R.id.okbtn)
        cancelButton = customView.findViewById(R.id.cancelbtn)
        headingTv2 = customView.findViewById(R.id.headingTv2)
        textPopUp = customView.findViewById(R.id.textPopUp)
        touchIdPassword = customView.findViewById(R.id.touchIdPassword)
        pWMismatchTv = customView.findViewById(R.id.pWMismatchTv)
        // These defaults are set on every call because customView keeps whatever state the
        // previous popup left.
        customView.findViewById<View>(R.id.heading).visibility = View.GONE
        customView.findViewById<View>(R.id.authenticateSuccess).visibility = View.GONE
        customView.findViewById<View>(R.id.imagePopUp).visibility = View.VISIBLE
        CommonUtils.dimLayout(activity)
        pWMismatchTv.visibility = View.GONE
        okBtn.visibility = View.VISIBLE
        cancelButton.visibility = View.VISIBLE
        // Makes the settings rows and the switch inert while the popup is open; the dismiss
        // listener adds the listeners back.
        removeOnClickListeners()
        if (touchIdSwitch.isChecked) {
            // When this returns false, checkForFingerprintPermissions has already turned the popup
            // into an error message with a single "Ok" button.
            if (checkForFingerprintPermissions()) {
                customView.findViewById<View>(R.id.passwordLayout).visibility = View.VISIBLE
                touchIdPassword.setText("")
                textPopUp.text = resources.getString(R.string.fpPassword)
                okBtn.text = activity?.resources?.getString(R.string.submit)
                okBtn.tag = "PW_CHECK"
                cancelButton.text = resources.getString(R.string.cancel)
                cancelButton.tag = "CANCEL_FP"
            }
        } else {
            customView.findViewById<View>(R.id.heading).visibility = View.VISIBLE
            customView.findViewById<View>(R.id.passwordLayout).visibility = View.GONE
            textPopUp.text = resources.getString(R.string.fpDisableHeading)
            headingTv2.text = resources.getString(R.string.fpDisableTxt)
            okBtn.tag = "FP_DISABLE"
            okBtn.text = activity?.resources?.getString(R.string.yes)
            cancelButton.tag = "CANCEL"
        }
        cancelButton.setOnClickListener(this)
        okBtn.setOnClickListener(this)
        touchIdPassword.setOnClickListener(this)
        // Posting delays showing until the settings layout has been laid out and can anchor a
        // popup, which matters when this runs from onCreateView.
        settingsLayout.post {
            mPopupWindow?.showAtLocation(settingsLayout, Gravity.CENTER, 0, 0)
        }
        // Whatever closed the popup, the switch ends up on only if a fingerprint setup is stored
        // for the current username. For example, cancelling an enable attempt with no setup stored
        // turns it back off.
        mPopupWindow?.setOnDismissListener {
            isPopupShown = false
            if (sharedPreference.getBoolean("fingerprintSetUp1", false)
                && sharedPreference.getString(
                    "fingerPrintUserName1", ""
                )
                == qbankApplication?.userInfo?.username
            ) {
                changeSwitchState(true)
                addOnClickListeners()
                CommonUtils.undimLayout(activity)
            } else {
                changeSwitchState(false)
                // Stops any fingerprint listening begun by a handler created in an earlier
                // "PW_CHECK".
                fingerprintHandler?.stopListening()
                addOnClickListeners()
                CommonUtils.undimLayout(activity)
            }
        }
    }

    /**
     * Shows the fingerprint settings when the device has biometric hardware and sets the
     * switch from the saved fingerprint setup of the current user.
     */
    private fun initializeFingerPrintManager() {
        // Only strong biometrics are checked, matching the check in
        // checkForFingerprintPermissions.
        val errorCode =
            biometricManager?.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        // Without hardware the fingerprint rows are left as the layout defines them; the switch is
        // only set when hardware exists.
        if (errorCode != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
            && errorCode != BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE
        ) {
            touchLinearLayout.visibility = View.VISIBLE
            settingsLayout.findViewById<TextView>(R.id.securityTv).visibility = View.VISIBLE
            // On only when a setup is stored, it belongs to the logged-in username and a strong
            // biometric can be used right now.
            touchIdSwitch.isChecked =
                sharedPreference.getBoolean("fingerprintSetUp1", false)
                        && sharedPreference.getString(
                    "fingerPrintUserName1", ""
                )
                    .equals(qbankApplication?.userInfo?.username) &&
                        errorCode == BiometricManager.BIOMETRIC_SUCCESS
        }
    }

    /**
     * Checks whether the user has the permission and an enrolled biometric to enable FingerPrint,
     * otherwise shows the matching error in the popup.
     */
    private fun checkForFingerprintPermissions(): Boolean {
        //Checking the biometric permission.
        val hostActivity = activity
        // Holds USE_BIOMETRIC only decides whether the toast appears; the result is overwritten by
        // the biometric check below.
        if (hostActivity != null && ActivityCompat.checkSelfPermission(
                hostActivity,
                Manifest.permission.USE_BIOMETRIC
            ) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            isFingerPrintPermission = true
        } else {
            Toast.makeText(
                context,
                "Please enable the fingerprint permission",
                Toast.LENGTH_SHORT
            )
                .show()
            isFingerPrintPermission = false
        }
        // This check alone decides the return value.
        if (biometricManager?.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS) {
            isFingerPrintPermission = true
        } else {
            customView.findViewById<View>(R.id.heading).visibility = View.VISIBLE
            okBtn.visibility = View.INVISIBLE
            // Here cancelling also removes any stored setup, as with "FP_DISABLE".
            cancelButton.tag = "CANCEL_NO_FP"
            cancelButton.visibility = View.VISIBLE
            cancelButton.text = "Ok"
            isFingerPrintPermission = false
            // No enrolled fingerprint gets its own message; every other failure shows the generic
            // device error.
            if (biometricManager?.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
            ) {
                textPopUp.text = resources.getString(R.string.fpError)
                headingTv2.text = resources.getString(R.string.fpNotEnrolledTxt)
            } else {
                textPopUp.text = resources.getString(R.string.fpError)
                headingTv2.text = resources.getString(R.string.fpDeviceError)
            }
        }
        return isFingerPrintPermission
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Set before the popup is built so a recreation while it is open restores it.
        isPopupShown = true
        createEnableFingerPrintDialogue()
    }

    /**
     * Sets the state of FingerPrint switch to ON or OFF.
     *
     * @param value state to be set represented as boolean.
     */
    fun changeSwitchState(value: Boolean) {
        if (!value) {
            clearFingerprintSetup()
        }
        // The listener is detached while isChecked is set so this change does not call
        // onCheckedChanged and open another popup.
        touchIdSwitch.setOnCheckedChangeListener(null)
        touchIdSwitch.isChecked = value
        touchIdSwitch.setOnCheckedChangeListener(this)

    }

    /**
     * Removes the OnClickListeners associated with availableTv, termsLayout and privacyLayout.
     * removes the OnCheckedChangeListener associated with touchIdSwitch.
     */
    private fun removeOnClickListeners() {
        availableTv.setOnClickListener(null)
        termsLayout.setOnClickListener(null)
        privacyLayout.setOnClickListener(null)
        touchIdSwitch.setOnCheckedChangeListener(null)
    }


    /**
     * Adds the OnClickListeners required to availableTv, termsLayout and privacyLayout.
     * adds the OnCheckedChangeListener to touchIdSwitch.
     */
    fun addOnClickListeners() {
        availableTv.setOnClickListener(this)
        termsLayout.setOnClickListener(this)
        privacyLayout.setOnClickListener(this)
        touchIdSwitch.setOnCheckedChangeListener(this)
    }

    /**
     * Removes the current user's Fingerprint related data from SharedPreference and deletes the
     * fingerprint key from the keystore.
     */
    private fun clearFingerprintSetup() {
        // Stored preferences are removed only when they belong to the current username, so another
        // user's setup survives.
        if (sharedPreference.contains("fingerprintSetUp1")
            && sharedPreference.getString(
                "fingerPrintUserName1", ""
            ) ==
            qbankApplication?.userInfo?.username
        ) {
            sharedPreference.edit()
                .remove("fingerprintSetUp1")
                .remove("fingerPrintUserName1")
                .remove("fingerPrintPassword1")
                .apply()
        }
        try {
            // The keystore key is deleted whether or not the stored preferences matched the
            // current user.
            if (KeystoreUtilsKotlin.keyStore.containsAlias("MyKeyFingerprint")) {
                KeystoreUtilsKotlin.deleteKey("MyKeyFingerprint")
            }
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: CertificateException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
            // Only unexpected exceptions are logged through CommonUtils; the known keystore
            // exceptions are just printed.
            CommonUtils.logExceptionInCrashlytics(e)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back as "IS_POPUP_SHOWN" in onCreateView.
        outState.putBoolean("IS_POPUP_SHOWN", isPopupShown)
    }
}
