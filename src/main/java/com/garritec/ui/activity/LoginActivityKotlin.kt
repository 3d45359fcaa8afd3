/*
 * Runs the sign-in screen, or an offline list of downloaded lectures when downloads are allowed
 * and the device is offline or a download fragment is already attached. Credentials come from the
 * form or from the stored fingerprint preferences. They are handed to LoginViewModelKotlin, whose
 * LiveData events are observed in loadViewModelEvents, and each event starts the next request only
 * while the network is available. After the subscription step succeeds, a one-time fingerprint
 * setup popup may appear before loginUser stores or clears the remembered credentials and opens
 * SubscriptionActivity. userNameToLogin and passwordToLogin are shared across these steps, and so
 * are the preference keys for remember-me and fingerprint data, whose passwords go through
 * KeystoreUtilsKotlin encryption.
 */
package com.garritec.ui.activity

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.biometric.BiometricManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.preference.PreferenceManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.garritec.R
import com.garritec.asynctasks.GetFirebaseTokenAsyncTask
import com.garritec.bean.Subscription
import com.garritec.bean.UserInfoKotlin
import com.garritec.config.QbankApplication
import com.garritec.databinding.LoginBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.dimLayout
import com.garritec.extensions.gone
import com.garritec.extensions.invisible
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.isPortrait
import com.garritec.extensions.isTablet
import com.garritec.extensions.openPlayStore
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.shortToast
import com.garritec.extensions.unDimLayout
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrInvisible
import com.garritec.extensions.getValidFragmentManager
import com.garritec.roomdb.UworldRoomDatabase
import com.garritec.service.download.DownloadObserverManager
import com.garritec.service.download.LectureDownloadManager
import com.garritec.ui.fragment.DownloadLectureFragment
import com.garritec.util.CommonUtils
import com.garritec.util.FingerprintHandlerKotlin
import com.garritec.util.KeystoreUtilsFingerprintKotlin
import com.garritec.util.KeystoreUtilsKotlin
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.LoginViewModelKotlin
import com.garritec.viewmodel.RoomDatabaseViewModelKotlin
import java.io.File
import java.util.Locale

/**
 * Handles its own login button and the fingerprint popup buttons through one onClick that switches
 * on each view's tag, not its id.
 */
class LoginActivityKotlin : ParentActivity(), View.OnClickListener {
    private lateinit var loginBinding: LoginBinding
    private lateinit var versionInfo: TextView
    /**
     * Set from applicationContext at the start of onCreate. It is nullable, so every use goes
     * through a safe call.
     */
    private var qBankApplication: QbankApplication?= null
    /**
     * These hold the credentials of the attempt in progress. doLogin fills them, and loginUser,
     * the fingerprint handler and the subscription success observer read them afterwards.
     */
    private var userNameToLogin: String? = null
    private var passwordToLogin: String? = null
    /**
     * These hold only the remember-me values read from preferences in initializeLoginView, and are
     * used to prefill the form.
     */
    private var userName: String? = null
    private var password: String? = null

    /**
     * Resolved in setPreferences from the top_level_product_id integer resource. It selects the
     * extra CPA downloads and the product id for the subscription request.
     */
    private var topLevelProduct: QbankEnumsKotlin.TopLevelProduct? = null

    /**
     * This is the last dialog from showCustomDialog, kept so that onPause and onDestroy can
     * dismiss it.
     */
    private var alertDialog: AlertDialog? = null
    private var fingerprintHandler: FingerprintHandlerKotlin? = null
    private var mPopupWindow: PopupWindow? = null
    /**
     * Set when the password field gains focus while the eye icon is invisible, that is, while it
     * holds a restored remember-me password. The next edit then replaces the whole field with only
     * the newly typed characters.
     */
    private var clearPassword = false
    /**
     * True when KeystoreUtilsFingerprintKotlin.initializeFingerprint reports that it took over. In
     * that case the custom popup is not shown.
     */
    private var isBiometricAuthShown = false


    private lateinit var clearUsername: View
    private var rememberMeCheckbox: CheckBox? = null
    private lateinit var cancelButton: Button
    private lateinit var okBtn: Button
    private var passwordET: EditText?= null
    private var usernameET: EditText?= null
    private lateinit var fingerPrintTv: TextView
    private lateinit var fingerPrintIv: ImageView
    private lateinit var textPopUp: TextView
    private lateinit var headingTv2: TextView
    private lateinit var customView: View
    private lateinit var header: LinearLayout
    private lateinit var showHidePassword: ImageView

    /**
     * Lazy, so the preferences are opened on first use, when applicationContext is already
     * available.
     */
    private val mSharedPreference: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(applicationContext)
    }

    private val roomDatabaseViewModel: RoomDatabaseViewModelKotlin by lazy {
        ViewModelProviders.of(this)[RoomDatabaseViewModelKotlin::class.java]
    }

  /**
   * Both view models come from ViewModelProviders.of(this), so they belong to this activity and
   * keep their state across configuration changes.
   */
  private val loginViewModel: LoginViewModelKotlin by lazy {
        ViewModelProviders.of(this)[LoginViewModelKotlin::class.java]
    }

    companion object {
        /**
         * These ids go to showCustomDialog and into openedDialogId. The ids 1 and 10 and the HTTP
         * status code are passed as raw values elsewhere.
         */
        private const val USERNAME_PASSWORD_MISSING_DIALOG = 2
        private const val FORGOT_PASSWORD_DIALOG = 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast assumes the manifest's application class is QbankApplication. Otherwise
        // onCreate throws a ClassCastException.
        qBankApplication = applicationContext as QbankApplication
        // Runs first so that orientation and the version name are set before any layout is
        // inflated.
        setPreferences()
        qBankApplication?.retrofitApiService?.let {
            loginViewModel.initializeApiService(it, application)
        }

        // The offline branch needs downloads allowed AND either no network or a download fragment
        // already restored. For example, with downloads allowed and no network, it is taken even
        // on a fresh start. With a network and no such fragment, the sign-in form is built.
        if ((DownloadObserverManager.isLectureDownloadsAllowed && (!CommonUtils.isNetworkAvailable(this) ||
                        supportFragmentManager.findFragmentByTag("DownloadLectureDetailFragment") != null ||
                        supportFragmentManager.findFragmentByTag("DownloadLectureFragment") != null))) {
            //Room db
            qBankApplication?.retrofitApiService?.let {
                val downloadDao = UworldRoomDatabase.getDatabase(application).downloadDaoKotlin()
                roomDatabaseViewModel.initializeApiService(it, application, downloadDao)
            }
            setToolbar()
            //Set activity to LectureDownloadManager
            if (DownloadObserverManager.isLectureDownloadsAllowed) {
                LectureDownloadManager.provideActivityContext(this)
            }
            // When the detail fragment was restored by the fragment manager, nothing more is set
            // up, and the restored fragment stays on screen.
            if (supportFragmentManager.findFragmentByTag("DownloadLectureDetailFragment") == null){
                if (isUserValidToSeeDownloads()){
                    loginViewModel.setUserInfo(roomDatabaseViewModel.userName,roomDatabaseViewModel.password)
                    // The listeners are registered before getDownloadedLectureCount is requested,
                    // so the resulting events find an observer.
                    setRoomDatabaseListeners()
                    setQBankApplicationUserInfo()
                    roomDatabaseViewModel.getDownloadedLectureCount()
                }else{
                    buildLogin()
                }
            }
        } else {
            buildLogin()
        }
    }

    /**
     * This layout carries the toolbar and the container_body that navigateToDownLoadFragment
     * fills.
     */
    private fun setToolbar() {
        setContentView(R.layout.login_to_download_lecture_layout)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        applyFontForToolbarTitle(this, toolbar)
    }

    private fun setPreferences() {
        // Get the top level product type
        topLevelProduct = QbankEnumsKotlin.TopLevelProduct.getTopLevelProduct(resources.getInteger(R.integer.top_level_product_id))

        // On phones, an orientation already forced to landscape is kept, and anything else becomes
        // sensor portrait. Tablets may rotate freely.
        if (!isTablet()) {
            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        // The version name is stored globally for later use. A lookup failure is only printed, and
        // the old value stays.
        try {
            QbankConstantsKotlin.VERSION_NAME = packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }


  /**
   * The binding must exist before initializeLoginView and the observers touch it. This is also the
   * fallback from every failing offline check, where it replaces the toolbar layout.
   */
  private fun buildLogin() {
      loginBinding = DataBindingUtil.setContentView(this, R.layout.login)
      loginBinding.loginViewModel = loginViewModel
      initializeLoginView()
      loadViewModelEvents()
    }

  /**
   * Returns true only when strong biometrics are enrolled and usable. Callers treat false as a
   * reason to wipe the stored fingerprint setup.
   */
  private fun initializeFingerPrintManager(): Boolean {
        val biometricManager = BiometricManager.from(this)
        return biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
    }

    /**
     * A chain of checks: a lecture count above 0 asks for the course count, and a non-empty course
     * list with a valid subscription opens the download fragment. Every other outcome, including
     * errorEvent, falls back to buildLogin.
     */
    private fun setRoomDatabaseListeners() {
        roomDatabaseViewModel.downloadLecturesAvailableEvent.observe(this, {
            if (roomDatabaseViewModel.getLectureCount() > 0){
                roomDatabaseViewModel.getAvailableCoursesCount()
            }else{
                buildLogin()
            }
        })
        roomDatabaseViewModel.downloadCoursesAvailableEvent.observe(this, {
            if (roomDatabaseViewModel.getDownloadedCourseList().isNotEmpty() && roomDatabaseViewModel.checkValidityOfSubscription()){
                navigateToDownLoadFragment(roomDatabaseViewModel.subscriptionList)
            }else{
                buildLogin()
            }
        })
        roomDatabaseViewModel.errorEvent.observe(this, {
            buildLogin()
        })
    }

    /**
     * An empty list does nothing and leaves the toolbar layout empty. The fragment is added only
     * when no fragment with that tag exists, which avoids a duplicate after recreation.
     */
    private fun navigateToDownLoadFragment(subscriptionList: List<Subscription>) {
        if (subscriptionList.isNotEmpty()){
            qBankApplication?.setSubscriptionList(subscriptionList)
            if (getValidFragmentManager()?.findFragmentByTag("DownloadLectureFragment") == null){
                val downloadLectureFragment = DownloadLectureFragment()
                val args = Bundle()
                args.putBoolean("CPA_OFFLINE", true)
                downloadLectureFragment.arguments = args
                getValidFragmentManager()
                    ?.beginTransaction()
                    ?.replace(R.id.container_body, downloadLectureFragment)
                    ?.commitAllowingStateLoss()
            }
        }
    }

    private fun isUserValidToSeeDownloads(): Boolean {
        // The local copy reads the lazy delegate once. The decision itself is left to
        // roomDatabaseViewModel.isValidUser, based on both the fingerprint values and the
        // remember-me values.
        val mSharedPreference = mSharedPreference
        val hasFingerPrintSetUp = mSharedPreference.contains("fingerprintSetUp1")
        val fingerPrintUsername = mSharedPreference.getString("fingerPrintUserName1", null)
        val fingerPrintPassword = mSharedPreference.getString("fingerPrintPassword1", null)
        val username = mSharedPreference.getString("username", null)
        val password = mSharedPreference.getString("org_password", null)
        return roomDatabaseViewModel.isValidUser(hasFingerPrintSetUp, fingerPrintUsername, fingerPrintPassword, username,password)
    }

    private fun setQBankApplicationUserInfo(){
        qBankApplication?.userInfo = loginViewModel.userInfo
    }

    private fun doLogin(isFingerPrintLogin: Boolean) {
        try{
            // In fingerprint mode the stored username is used, and the stored password is
            // decrypted with the keystore. A decryption failure is only printed.
            if (isFingerPrintLogin) {
                userNameToLogin = mSharedPreference.getString("fingerPrintUserName1", null)
                try {
                    val encrypted = mSharedPreference.getString("fingerPrintPassword1", null)
                    passwordToLogin = encrypted?.let { KeystoreUtilsKotlin.decryptString(it) }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            } else {
                userNameToLogin = usernameET?.text.toString()
                passwordToLogin = passwordET?.text.toString()
            }
            // A blank username or password shows the missing-credentials dialog and returns before
            // any network work starts.
            if (userNameToLogin.isNullOrBlank()) {
                showCustomDialog(USERNAME_PASSWORD_MISSING_DIALOG)
                return
            }
            if (passwordToLogin.isNullOrBlank()) {
                showCustomDialog(USERNAME_PASSWORD_MISSING_DIALOG)
                return
            }
            QbankConstantsKotlin.CONFIG_ID = resources.getInteger(R.integer.config_id)
            // One UserInfoKotlin object is shared by the application and the view model, so later
            // updates through either reference are seen by both.
            UserInfoKotlin().apply {
                username = userNameToLogin
                password = passwordToLogin
                versionInfo = CommonUtils.getVersionInfo()
                qBankApplication?.userInfo = this
                loginViewModel.userInfo = this
            }
            //getRecaptchaClient
            if (qBankApplication.isNetworkAvailable()){
                loginViewModel.initializeRecaptchaClient(qBankApplication)
            }else{
                loginViewModel.networkUnavailable()
            }
        }catch (exception: Throwable){
            exception.printStackTrace()
            showAlertDialogWithErrorCode(4, "Technical Issue",
                    "Unexpected error! Please contact support@company.example, if the problem persists.")
        }
    }
    private fun loginUser() {
        // With remember-me on, the username is stored in plain form and the password encrypted. An
        // encryption failure skips only the password write.
        if (loginViewModel.rememberLoginCredentials) {
            mSharedPreference.edit().putString("username",
                userNameToLogin).apply()
            try {
                mSharedPreference.edit().putString("org_password", passwordToLogin?.let { KeystoreUtilsKotlin.encryptString(it) }).apply()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        } else {
            // Putting null into SharedPreferences removes the key, so both remembered values are
            // cleared.
            mSharedPreference.edit().putString("username", null)
                .putString("org_password", null).apply()
        }
        // When the fingerprint account matches this login but the stored password differs, the new
        // password is re-encrypted into the fingerprint entry, so the next fingerprint login sends
        // current credentials. runCatching hides decryption and encryption failures.
        if (mSharedPreference.contains("fingerprintSetUp1") && userNameToLogin == mSharedPreference.getString("fingerPrintUserName1", null)) {
            runCatching {
                val dbFpPwdEnc = mSharedPreference.getString("fingerPrintPassword1", null)
                val pwdInDbFp = if (dbFpPwdEnc != null) KeystoreUtilsKotlin.decryptString(dbFpPwdEnc) else null
                if (passwordToLogin != pwdInDbFp) {
                    mSharedPreference.edit().putString("fingerPrintPassword1", passwordToLogin?.let { KeystoreUtilsKotlin.encryptString(it) }).apply()
                }
            }
        }

        val subscriptionActivity = Intent(this, SubscriptionActivity::class.java)
        subscriptionActivity.putExtra("isCategoryListScreen", false)

        // The stylesheet and config downloads are only started here. Without a network, the user
        // is told but still moves on to SubscriptionActivity.
        if (qBankApplication.isNetworkAvailable()) {
            loginViewModel.downloadFile(getOutputFileByPath("tablemedia.css"), "https://www.company.example/assets/css/tablemedia.css")

            if (topLevelProduct === QbankEnumsKotlin.TopLevelProduct.CPA) {
                loginViewModel.downloadFile(getOutputFileByPath("cpa_tbs.css"),
                        "https://www.company.example/assets/testinterface/scss/cpa_tbs.min.css")
                loginViewModel.downloadFile(getOutputFileByPath("tbs-research-config.json"),
                        "https://www.company.example/assets/TestInterface/data/cpa/tbs-research-config.json")
            }

        } else {
            loginViewModel.networkUnavailable()
        }
        // The push token is registered only while the "firebaseTokenRegistered" key is absent.
        if (!mSharedPreference.contains("firebaseTokenRegistered")) {
            GetFirebaseTokenAsyncTask(this, mSharedPreference, getString(R.string.firebase_database_name), CommonUtils.getApplicationContext(this)?.userInfo?.userId?.toString()).registerToken()
        }
        // The activity finishes after starting the next screen, so Back does not return to the
        // login form.
        startActivity(subscriptionActivity)
        fingerprintHandler?.stopListening()
        finish()
    }

    private fun showCustomDialog(callingFunction: Int) {
        // The id is recorded before the dialog is built, and every button resets it to 0. An id
        // matching no branch records the id but shows nothing.
        loginViewModel.openedDialogId = callingFunction
        if (callingFunction == 1) {
            alertDialog = showAlertDialogWithErrorCode(1,
                "Unable to reach webserver",
                "Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                null ) {
                loginViewModel.openedDialogId = 0
                it.dismiss()
            }
        } else if (callingFunction == USERNAME_PASSWORD_MISSING_DIALOG) {
            alertDialog = showAlertDialog(
                getString(R.string.missing_username_password_title),
                getString(R.string.missing_username_password_msg), false,
                android.R.style.Theme_Material_Dialog_Alert, getString(R.string.ok),
                null, {
                    loginViewModel.openedDialogId = 0
                    it.dismiss()
                })
        } else if (callingFunction == FORGOT_PASSWORD_DIALOG) {
            // Unlike the other branches, this dialog is not stored in alertDialog. Its second
            // button closes it and then opens the web sign-in page.
            showAlertDialog(getString(R.string.missing_username_password_title),
                loginViewModel.dialogErrorMessage, false,
                android.R.style.Theme_Material_Dialog_Alert, getString(R.string.ok),
                getString(R.string.forgot_password_label), {
                    loginViewModel.openedDialogId = 0
                    it.dismiss()
                }, {
                    loginViewModel.openedDialogId = 0
                    it.dismiss()
                    redirectUWorldSignInURL(currentFocus)
                })
        } else if (callingFunction == 10) {
            val customErrorTitle = getString(R.string.update_app_error_title,getString(R.string.app_name))
            val customErrorMessage = getString(R.string.update_app_error_message)
            val positiveBtnText = getString(R.string.open_play_store)
            val negativeBtnText = getString(R.string.cancel)
            alertDialog = showAlertDialog(customErrorTitle,  customErrorMessage,false,
                android.R.style.Theme_Material_Dialog_Alert, positiveBtnText,negativeBtnText,{
                    loginViewModel.openedDialogId = 0
                    openPlayStore(packageName)
                    it.dismiss()
                },{
                    loginViewModel.openedDialogId = 0
                    it.dismiss()
            })
        }else if(callingFunction == QbankEnumsKotlin.HttpStatusCode.ROGER_CPA_NOT_VALID_APP.httpStatusCode){
            val customErrorTitle = getString(R.string.roger_cpa_not_valid_app_title)
            val customErrorMessage = loginViewModel.dialogErrorMessage
            val positiveBtnText = getString(R.string.open_play_store)
            val negativeBtnText = getString(R.string.cancel)
            alertDialog = showAlertDialog(
                customErrorTitle, customErrorMessage,false,
                android.R.style.Theme_Material_Dialog_Alert, positiveBtnText, negativeBtnText,{
                    loginViewModel.openedDialogId = 0
                    openPlayStore(getString(R.string.roger_cpa_review_app_playstore_package_name))
                    it.dismiss()
                },{
                    loginViewModel.openedDialogId = 0
                    it.dismiss()
                })
        }
    }

    /**
     * Opens the sign-in page with ACTION_VIEW. When no app can handle the intent, the exception is
     * printed and the screen stays as it is.
     */
    fun redirectUWorldSignInURL(view: View?) {
        try {
            val myWebLink = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.company.example/sign_in.aspx"))
            startActivity(myWebLink)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Flips the view model flag and mirrors it on the checkbox. The checkbox is read from the
     * binding if it was not set yet.
     */
    fun rememberLoginTextViewOnClick(view: View?) {
        if(rememberMeCheckbox == null){
            rememberMeCheckbox = loginBinding.remTextView
        }
        loginViewModel.rememberLoginCredentials = !loginViewModel.rememberLoginCredentials
        rememberMeCheckbox?.isChecked = loginViewModel.rememberLoginCredentials
    }

    /**
     * Sets the global flag that onResumeShowFingerprintPopup requires, then runs the same checks
     * onResume uses.
     */
    fun fingerPrintLoginOnClick(view: View?) {
        QbankConstantsKotlin.showFingerprintAuthenticationPopUp = true
        onResumeShowFingerprintPopup()
    }

    /**
     * Every throwable from starting the browser is caught, but only ActivityNotFoundException is
     * printed.
     */
    fun redirectUWorldRegisterURL(view: View?) {
        try {
            val myWebLink = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.company.example/register.aspx"))
            startActivity(myWebLink)
        } catch (e: Throwable) {
            if (e is ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A visible password is shown unmasked with the eye-off icon, and a hidden one is masked with
     * the eye-on icon. Moving the selection to the text length keeps the cursor at the end after
     * the transformation resets it.
     */
    private fun showHidePassword() {
        if (loginViewModel.isPasswordVisible) {
            passwordET?.transformationMethod = HideReturnsTransformationMethod.getInstance()
            if(R.drawable.password_eye_off != 0)
            {
                showHidePassword.setImageResource(R.drawable.password_eye_off)
            }
        } else {
            passwordET?.transformationMethod = PasswordTransformationMethod.getInstance()
            if(R.drawable.password_eye_on != 0)
            {
                showHidePassword.setImageResource(R.drawable.password_eye_on)
            }
        }
        // cursor will be at last position after toggling the visibility of password.
        passwordET?.text?.length?.let {
            passwordET?.setSelection(it)
        }
    }

    private fun initializeLoginView() {
        this.usernameET = loginBinding.usernameET
        this.passwordET = loginBinding.passwordET
        passwordET?.transformationMethod = PasswordTransformationMethod()
        this.rememberMeCheckbox = loginBinding.remTextView
        // Only one of fingerPrintIv and fingerPrintTv is initialized, chosen by 10-inch tablet
        // versus other devices. Every later access repeats this same test, because reading the
        // other lateinit field would throw.
        if(isTablet() && QbankEnumsKotlin.DeviceScreenType.TABLET_10_INCH.screenType == resources.getString(R.string.screen_type)){
            this.fingerPrintIv = loginBinding.fingerPrintIv as ImageView
        }else{
            this.fingerPrintTv = loginBinding.fingerPrintTv as TextView
        }
        this.clearUsername = loginBinding.clearUsernameET
        this.showHidePassword = loginBinding.showPasswordET
        loginBinding.loginBtn.setOnClickListener(this)
        // A null transformation stops the button from changing its text, for example into all
        // caps.
        loginBinding.loginBtn.transformationMethod = null
        versionInfo = loginBinding.versionInfo
        versionInfo.text = CommonUtils.getAppVersionNumber(this) + " " + getString(R.string.copyrightSymbol)

        // Key creation failures are only reported to Crashlytics, so the form still opens without
        // a keystore key.
        try {
            KeystoreUtilsKotlin.createNewKeys()
        } catch (e: Throwable) {
            CommonUtils.logExceptionInCrashlytics(e)
        }
        CommonUtils.setSubscriptionHeading(this,
            loginBinding.qbankHeading as TextView)


        // Remember-me data is restored only when no fingerprint setup exists. A successful
        // decryption turns the flag on and hides the eye icon, so a restored password cannot be
        // revealed.
        if (!mSharedPreference.contains("fingerprintSetUp1")) {
            //Fetch previous username/password from prefernces
            val prevUN = mSharedPreference.getString("username", null)
            if (prevUN != null) {
                userName = prevUN
                val dbpwdEnc = mSharedPreference.getString("org_password", null)

                try {
                    if (dbpwdEnc != null) {
                        password = KeystoreUtilsKotlin.decryptString(dbpwdEnc)
                        loginViewModel.rememberLoginCredentials = true
                        showHidePassword.visibleOrInvisible(false)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                // Without a stored encrypted password, remember-me is off even though a username
                // was saved, and the username is not prefilled.
                if (dbpwdEnc == null) {
                    rememberMeCheckbox?.isChecked = false
                    loginViewModel.rememberLoginCredentials = false
                }
            } else {
                //no previous login found
                rememberMeCheckbox?.isChecked = false
                loginViewModel.rememberLoginCredentials = false
            }
        }

        //Fingerprint login
        if (mSharedPreference.contains("fingerprintSetUp1")) {
            // When a fingerprint setup exists but strong biometrics are no longer available, the
            // whole fingerprint setup is wiped. The form then falls back to plain sign-in.
            if (initializeFingerPrintManager()
            ) {
                rememberMeCheckbox?.gone()

                if(isTablet() && QbankEnumsKotlin.DeviceScreenType.TABLET_10_INCH.screenType == resources.getString(R.string.screen_type)){
                    fingerPrintIv.visible()
                }
                else{
                    fingerPrintTv.visible()
                }

                // Fingerprint mode prefills the saved account name and leaves the password empty,
                // because the password comes from the keystore in doLogin.
                usernameET?.setText(mSharedPreference.getString("fingerPrintUserName1", null))
                passwordET?.setText("")
            } else {
                clearFingerPrintVariables()
            }
        } else {
            //Remember me selection for prefernces
            if (loginViewModel.rememberLoginCredentials) {
                // Prefill happens only when the restore above set the flag, so the username
                // appears only together with a decrypted password.
                if (!userName.isNullOrBlank()) userName?.let { usernameET?.setText(it) }
                if (password != null && !password.isNullOrBlank()) password?.let { passwordET?.setText(it) }
                rememberMeCheckbox?.isChecked = true
            }
            rememberMeCheckbox?.visible()

            if(isTablet() && QbankEnumsKotlin.DeviceScreenType.TABLET_10_INCH.screenType == resources.getString(R.string.screen_type)){
                fingerPrintIv.gone()
            }
            else{
                fingerPrintTv.gone()
            }
        }
        // Username/password clear text
        usernameET?.addTextChangedListener(object : TextWatcher {
            // The clear button is shown only while the username field has text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (usernameET?.text.isNullOrEmpty()) {
                    clearUsername.gone()
                } else {
                    clearUsername.visible()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Not used
            }
        })
        clearUsername.setOnClickListener { view: View ->
            usernameET?.setText("")
            view.gone()
        }


        // Replaces a restored password on the first edit after focus. For example, with "secret12"
        // restored and "a" typed at the end, start=8 and count=1, so the field becomes "a". A
        // deletion has count=0 and leaves it empty. setText calls this watcher again, but the flag
        // is already reset, so it does not loop.
        passwordET?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    if (clearPassword) {
                        clearPassword = false
                        showHidePassword.visibleOrInvisible(true)
                        showHidePassword()
                        passwordET?.setText(s?.subSequence(start, start + count))
                        passwordET?.text?.length?.let { passwordET?.setSelection(it) }
                    }
                } catch (e: Throwable) {
                    // When the replacement fails, the field is emptied rather than left holding
                    // part of the old password.
                    passwordET?.setText("")
                    e.printStackTrace()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Not used
            }
        })
        showHidePassword.setOnClickListener {
           loginViewModel.isPasswordVisible = !loginViewModel.isPasswordVisible
            showHidePassword()
        }

        //Call method to set password eye status
        showHidePassword()

        usernameET?.onFocusChangeListener = View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                if (usernameET?.text != null && usernameET?.text?.isNotEmpty() == true) {
                    clearUsername.visible()
                } else {
                    clearUsername.gone()
                }
            } else {
                clearUsername.gone()

            }
        }
        passwordET?.onFocusChangeListener = View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                // The eye icon is invisible only after a remember-me password was restored, so
                // only that case arms the replacement.
                if (showHidePassword.visibility == View.INVISIBLE) {
                    clearPassword = true
                }
            }
        }
        val loginLayout = loginBinding.loginPageLayout
        header = loginBinding.header
        versionInfo = loginBinding.versionInfo

        // Keyboard detection runs only on phones and on tablets in landscape. A root height
        // exceeding the layout height by more than 200dp counts as an open keyboard. At a density
        // of 2.625 that threshold is 525px, and above it the header fades and the version text is
        // hidden.
        if (!isTablet() || !isPortrait()) {
            loginLayout.viewTreeObserver.addOnGlobalLayoutListener {
                val heightDiff = loginLayout.rootView.height - loginLayout.height

                val contentViewTop: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        200.toFloat(), applicationContext.resources.displayMetrics).toInt()

                if (heightDiff > contentViewTop) { // a height difference above 200dp means the keyboard is showing
                    header.alpha = 0.1f
                    versionInfo.gone()
                } else {
                    header.alpha = 1f
                    versionInfo.visible()
                }
            }
        }
    }

    /**
     * Runs on the main thread for messages sent from FingerprintHandlerKotlin. obj must be a
     * Boolean, or the cast throws. true goes straight to loginUser using the credentials already
     * in the fields. false runs doLogin(true), a full sign-in with the stored fingerprint
     * credentials.
     */
    private val loginHandler = Handler(Looper.getMainLooper()) { message: Message ->
        val fingerprintSuccess = message.obj as Boolean
        if (fingerprintSuccess) {
            try {
                loginUser()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        } else {
            doLogin(true)
        }
        true // returning true
    }

    private fun createFingerPrintDialogue() {
        // Reset on every build, so an earlier biometric state cannot suppress this popup.
        isBiometricAuthShown = false
        // The handler receives the mPopupWindow value from before the new popup is built below.
        fingerprintHandler = FingerprintHandlerKotlin(mPopupWindow, this,
            loginHandler, userNameToLogin, passwordToLogin, loginBinding.root, null)

        val inflater = layoutInflater
        val customView = inflater.inflate(R.layout.fingerprint_authentication_popup,
            null)

        //fetches the button from layout file
        okBtn = customView.findViewById(R.id.okbtn)
        cancelButton = customView.findViewById(R.id.cancelbtn)
        headingTv2 = customView.findViewById(R.id.headingTv2)
        textPopUp = customView.findViewById(R.id.textPopUp)

        customView.findViewById<View>(R.id.heading).visible()
        customView.findViewById<View>(R.id.passwordLayout).gone()
        //now take an instance of PopUp Window and give the parameters
        mPopupWindow = PopupWindow(customView, LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, true)
        this.customView = customView
        // The first offer shows OK and a cancel tagged CANCEL_FP, which finishes the login. Later
        // calls hide OK, tag the cancel CANCEL, and try the biometric prompt straight away.
        if (!mSharedPreference.contains("onFirstLoginShowFingerprint1")) {
            textPopUp.text = getString(R.string.fpFirstTimeSetupHeading)
            headingTv2.text = getString(R.string.fpFirstTimeSetupTxt)
            okBtn.visible()
            okBtn.setOnClickListener(this)

            cancelButton.visible()
            cancelButton.tag = "CANCEL_FP"
        } else {
            okBtn.invisible()
            cancelButton.visible()
            cancelButton.tag = "CANCEL"
            try {
                isBiometricAuthShown = KeystoreUtilsFingerprintKotlin.initializeFingerprint(this,
                    this.customView, fingerprintHandler, null)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        cancelButton.setOnClickListener(this)

        // Every dismissal, from any path, stops listening for fingerprints and removes the dim.
        mPopupWindow?.setOnDismissListener {
            fingerprintHandler?.stopListening()
            loginBinding.loginPageLayout.unDimLayout()
        }
        // Posting waits until the root view is attached and laid out before the popup is placed.
        // The popup is skipped when the biometric prompt already took over.
        loginBinding.root.post {
            if (mPopupWindow != null) {
                if (!isBiometricAuthShown) {
                    mPopupWindow?.showAtLocation(loginBinding.root, Gravity.CENTER, 0, 0)
                    loginBinding.loginPageLayout.dimLayout(0.2f)
                    passwordET?.clearFocus()
                    usernameET?.clearFocus()
                }
            }
        }
    }

    private fun clearFingerPrintVariables() {
        // Acts only when a setup exists. It removes the three fingerprint keys and the keystore
        // key, then returns the form to remember-me mode with an empty username.
        if (mSharedPreference.contains("fingerprintSetUp1")) {
            mSharedPreference.edit().remove("fingerprintSetUp1")
                .remove("fingerPrintUserName1")
                .remove("fingerPrintPassword1").apply()
            try {
                KeystoreUtilsKotlin.deleteKey("MyKeyFingerprint")
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            rememberMeCheckbox?.visible()

            if(isTablet() && QbankEnumsKotlin.DeviceScreenType.TABLET_10_INCH.screenType == resources.getString(R.string.screen_type)){
                fingerPrintIv.gone()
            }
            else{
                fingerPrintTv.gone()
            }
            usernameET?.setText("")
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back always stops fingerprint listening and resets the registration flag, but it is
        // consumed only when it closes a showing popup.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fingerprintHandler?.stopListening()
            loginViewModel.isRegistrationWindowShown = false

            if (mPopupWindow != null) {
                if (mPopupWindow!!.isShowing) {
                    mPopupWindow!!.dismiss()
                    loginBinding.loginPageLayout.unDimLayout()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        onResumeShowFingerprintPopup()
    }

    private fun onResumeShowFingerprintPopup() {
        // Offline, only a toast is shown. The popup is offered only when none is showing, a
        // fingerprint setup exists, the global flag is set and strong biometrics are still
        // available.
        if (isNetworkAvailable()) {
            if ((mPopupWindow == null || !mPopupWindow!!.isShowing) && mSharedPreference.contains(
                    "fingerprintSetUp1") && QbankConstantsKotlin.showFingerprintAuthenticationPopUp) {
                if (initializeFingerPrintManager()) {
                    usernameET?.setText(mSharedPreference.getString("fingerPrintUserName1", null))
                    passwordET?.setText("")
                    createFingerPrintDialogue()
                } else {
                    clearFingerPrintVariables()
                }
            }
        } else {
            shortToast(getString(R.string.no_internet_connection))
        }
    }

    override fun onClick(v: View?) {
        when {
            // The "OK" tag starts the biometric prompt. The popup is closed only when the prompt
            // reports it took over, and errors are printed with the popup left open.
            v?.tag == "OK" -> {
                try {
                    isBiometricAuthShown = KeystoreUtilsFingerprintKotlin.initializeFingerprint(this, customView,
                        fingerprintHandler, null)

                    if (isBiometricAuthShown) {
                        mPopupWindow?.dismiss()
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            // Plain cancel drops the popup reference, so the next resume builds a new one.
            v?.tag == "CANCEL" -> {
                mPopupWindow?.dismiss()
                mPopupWindow = null
                fingerprintHandler?.stopListening()
                loginBinding.loginPageLayout.unDimLayout()
            }
            v?.tag == "SIGNIN" -> {
                closeKeyBoard()
                doLogin(false)

            }
            // Declining the first-login offer goes on with the sign-in that brought it up.
            v?.tag == "CANCEL_FP" -> {
                mPopupWindow?.dismiss()
                fingerprintHandler?.stopListening()
                checkAndUpdateFingerPrintSetUpForFirstLogin(mSharedPreference)
                loginBinding.loginPageLayout.unDimLayout()
                loginUser()
            }
            v?.tag == "CANCEL_ON_FP_CHANGE" -> {
                // Marks the first-login offer as done, then wipes the stored fingerprint setup.
                // The user must sign in with the form again.
                checkAndUpdateFingerPrintSetUpForFirstLogin(mSharedPreference)
                clearFingerPrintVariables()
                mPopupWindow?.dismiss()
                mPopupWindow = null
                fingerprintHandler?.stopListening()
                loginBinding.loginPageLayout.unDimLayout()
            }
        }
    }

    private fun loadViewModelEvents() {
        // The observers form the login chain in this order: recaptcha initialized, token fetched,
        // IP address found, user info received, subscription list received, then subscription
        // success. Each step checks the network before calling the next request.
        loginViewModel.recaptchaTokenSuccess.observe(this, {
            qBankApplication?.setRecaptchaTasksClient(loginViewModel.recaptchaTasksClient)
            runIfNetworkAvailable {
                loginViewModel.getIpAddress(this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            }
        })

        loginViewModel.ipAddressSingleEventData.observe(this, {
            QbankConstantsKotlin.IP_ADDRESS = it
            runIfNetworkAvailable {
                // When no top level product id can be read for the API call, the chain stops here
                // silently.
                CommonUtils.getTopLevelProductIdForAPICall(this)?.toInt()?.let { topLevelProductId ->
                    loginViewModel.getAuthenticationToken(topLevelProductId)
                }
            }
        })

        loginViewModel.authUserSubsSuccessEvent.observe(this, {
            // The entered credentials are copied onto the returned user info, because the response
            // does not carry the password used.
            loginViewModel.authUserSubscription?.userInfo?.apply {
                this.username = userNameToLogin
                this.password = passwordToLogin
                qBankApplication?.setSubscriptionList(loginViewModel.authUserSubscription?.subscriptionList)
                setUserIdentifierInCrashlytics(this.userId.toString())
            }
            // The fingerprint offer appears only while "onFirstLoginShowFingerprint1" is absent
            // and strong biometrics are available. In every other case, login proceeds directly.
            if (!mSharedPreference.contains("onFirstLoginShowFingerprint1")) {
                //check if user has already deleted the finger print in phone settings
                if (initializeFingerPrintManager()) {
                    createFingerPrintDialogue()
                } else {
                    try {
                        loginUser()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            } else {
                try {
                    loginUser()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        })

        // The checks run in order, and the first match wins. For example, a message "Invalid
        // Username-Password" is lowercased, contains "username-password", and opens the
        // forgot-password dialog even if its error code is 10.
        loginViewModel.exception.observe(this, { exception->
            when {
                (exception.title.isNullOrBlank().not() && exception.title?.matches(Regex("Unable to reach webserver")) == true) -> {
                    loginViewModel.dialogErrorMessage = exception.message
                    showCustomDialog(1)
                }
                (exception.message.isNullOrBlank().not() && exception.message?.lowercase(Locale.getDefault())?.contains("username-password") == true) -> {
                    loginViewModel.dialogErrorMessage = exception.message
                    showCustomDialog(FORGOT_PASSWORD_DIALOG)
                }
                exception.errorCode == 10  -> {
                    showCustomDialog(10)
                }
                exception.errorCode == QbankEnumsKotlin.HttpStatusCode.ROGER_CPA_NOT_VALID_APP.httpStatusCode -> {
                    loginViewModel.dialogErrorMessage = exception.message
                    showCustomDialog(QbankEnumsKotlin.HttpStatusCode.ROGER_CPA_NOT_VALID_APP.httpStatusCode)
                }
                else -> {
                    showAlertDialogWithErrorCode(exception.errorCode, getString(R.string.error_authentication_title), exception.message)
                }
            }
        })

        loginViewModel.userInfoSingleEventData.observe(this, {
            // A null emission throws here, because it is force-unwrapped.
            loginViewModel.setTokenAndUserInfo(it!!)
            runIfNetworkAvailable {
                topLevelProduct?.topLevelProductId?.let { topLevelProductId ->
                    loginViewModel.getSubscriptionList(topLevelProductId)
                }
            }
        })

        loginViewModel.subscriptionListSingleEventData.observe(this, {
            loginViewModel.setAuthUserSubscription(it)
        })

        loginViewModel.recaptchaInitializationSuccessEvent.observe(this, {
            runIfNetworkAvailable {
                loginViewModel.fetchRecaptchaToken()
            }
        })
    }

    /**
     * A non-null goBackInterface consumes every Back press, so onKeyDown never receives it in that
     * case.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                goBackInterface?.let {
                    it.goBack()
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Writes the first-login flag once. Its presence is what later skips the fingerprint offer and
     * sends the popup straight to the biometric prompt.
     */
    private fun checkAndUpdateFingerPrintSetUpForFirstLogin(mSharedPreference: SharedPreferences) {
        if (!mSharedPreference.contains("onFirstLoginShowFingerprint1")) {
            mSharedPreference.edit().putBoolean(
                "onFirstLoginShowFingerprint1", true).apply()
        }
    }

    /**
     * When offline, the view model is told through networkUnavailable instead of the action
     * running.
     */
    private fun runIfNetworkAvailable(action: () -> Unit) {
        if (qBankApplication.isNetworkAvailable()) {
            action()
        } else {
            loginViewModel.networkUnavailable()
        }
    }

    /**
     * Returns a path inside the app's private files directory, whether or not the file exists yet.
     */
    private fun getOutputFileByPath(fileName: String): File {
        return this.applicationContext.getFileStreamPath(fileName)
    }

    /**
     * A null id is skipped, and Crashlytics failures are only printed.
     */
    private fun setUserIdentifierInCrashlytics(userId: String?) {
        try {
            userId?.let {
                FirebaseCrashlytics.getInstance().setUserId(userId)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        usernameET = null
        passwordET = null
        // The popup and alertDialog are dismissed before their references are dropped, so no
        // window stays attached to a destroyed activity.
        if (alertDialog != null) alertDialog?.dismiss()
        alertDialog = null
        if (mPopupWindow != null && mPopupWindow?.isShowing == true) {
            mPopupWindow?.dismiss()
        }
        mPopupWindow = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        //Dialog dismiss
        if (alertDialog != null) alertDialog?.dismiss()
        alertDialog = null
        // The popup reference is kept, unlike after CANCEL. loginBinding is touched only when a
        // popup exists, and building a popup requires the binding.
        if (mPopupWindow != null) {
            mPopupWindow!!.dismiss()
            loginBinding.loginPageLayout.unDimLayout()
        }
        fingerprintHandler?.stopListening()

        // Re-arms the flag so that the next onResume offers the fingerprint popup again.
        QbankConstantsKotlin.showFingerprintAuthenticationPopUp = true
    }
}
