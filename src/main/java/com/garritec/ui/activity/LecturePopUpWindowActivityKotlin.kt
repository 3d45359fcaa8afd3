package com.garritec.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.validFragmentManager
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.setCustomTheme
import com.garritec.extensions.setUWorldInterfaceColorTheme
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.service.download.DownloadObserverManager
import com.garritec.service.download.LectureDownloadManager
import com.garritec.ui.fragment.CramCourseLectureDetailsFragment
import com.garritec.ui.fragment.InteractiveUBookSyllabusDetailFragment
import com.garritec.ui.fragment.NursingLectureFragment
import com.garritec.ui.fragment.PharmacyLectureFragmentKotlin
import com.garritec.ui.fragment.SplitVideosLectureDetailFragmentKotlin
import com.garritec.ui.fragment.StudyGuideDetailFragment
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin

/**
 * Class to display lecture details as a modal
 *
 */
class LecturePopUpWindowActivityKotlin : PopupWindowActivity() {
    private lateinit var parentView: View
    private var closeActivity: Boolean = false
    private var isOnUserLeaveHintCalled: Boolean = false

    private val topLevelProduct by lazy { getTopLevelProduct() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an application context the activity returns before any layout is set.
        qBankApplicationContext() ?: return

        var isOrientationChanged = false
        intent?.extras?.apply {
            val mode = getInt("colorMode", QbankEnumsKotlin.ColorMode.WHITE.colorModeId)
            if (!getBoolean("HAS_UWORLD_INTERFACE", false)) {
                setCustomTheme(mode, topLevelProduct)
                isOrientationChanged = true
            } else {
                setUWorldInterfaceColorTheme(mode)
            }
        }
        // The download manager is given this activity only when lecture downloads are allowed.
        if (DownloadObserverManager.isLectureDownloadsAllowed) LectureDownloadManager.provideActivityContext(
            this
        )
        setContentView(R.layout.lecture_popup_window_activity)

        parentView = findViewById(R.id.lecture_popup_layout)
        // True only when the intent does not carry the UWorld interface flag and the QBank is a
        // new CPA one; it swaps which close button is shown.
        val isFromMultiQBank = CommonUtils.isNewCPA(getQBankId()) && isOrientationChanged

        (findViewById<View>(R.id.close)).visibleOrGone(!isFromMultiQBank)
        (findViewById<View>(R.id.closeLecturePopupCPA)).visibleOrGone(isFromMultiQBank)

        val isAllowedTopLevelToSendFeedBack =
            topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CPA || isProductVideoExclusive(
                topLevelProduct
            ) ||
                    (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT) ||
                    (CommonUtils.isApQBank(getQBankId())) || (CommonUtils.isDSATQBank(getQBankId()))
        (findViewById<View>(R.id.tvLectureFeedback)).visibleOrGone(isAllowedTopLevelToSendFeedBack)

        if (!isTablet()) {
            // Only on phones, where the popup fills the screen, is the content padded for the
            // system bars.
            parentView.fitsSystemWindows = true
        }
        if ((checkLayoutSizeInitialization())) {
            loadFragment()
        }
    }

    /**
     * Returning fragment tag based on top level product.
     */
    private fun getFragmentTag() = when {
        // The order of these checks must match the one in loadFragment, or the tag lookup will
        // miss the fragment that was added. Pharmacy is checked before the video-exclusive
        // products and those before CPA.
        topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY -> "PharmacyLectureFragmentKotlin"
        isProductVideoExclusive(topLevelProduct) -> "NursingLectureFragment"
        topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT -> "InteractiveUBookSyllabusDetailFragment"
        CommonUtils.isNewCPA(getQBankId()) -> "SplitVideosLectureDetailFragment"
        CommonUtils.isApQBank(getQBankId()) || CommonUtils.isDSATQBank(getQBankId()) -> "StudyGuideDetailFragment"
        else -> "CramCourseLectureDetailsFragment"
    }

    override fun onResume() {
        super.onResume()
        // Cleared when the user comes back, so a later stop that is neither a leave hint nor
        // finishing does not count as an exit.
        isOnUserLeaveHintCalled = false
        // Set in onStop after the user left the app, so returning to this popup finishes it
        // instead of showing it again.
        if (isActivityExited) {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Cleared on every pause so that onStop alone decides the value from that stop's
        // conditions.
        isActivityExited = false
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        isActivityExited = false
        isOnUserLeaveHintCalled = true
    }

    /**
     * Records whether the activity has been exited and, if so, stops the service of the
     * lecture fragment that is listening.
     */
    override fun onStop() {
        super.onStop()
        // Counts as exited only when the stop is not a rotation or other configuration change and
        // the user either left through the home path (the leave hint) or the activity is
        // finishing.
        isActivityExited = !isChangingConfigurations && (isOnUserLeaveHintCalled || isFinishing)
        // The service is stopped only when the listener is one of the five lecture fragment types;
        // InteractiveUBookSyllabusDetailFragment is not among them.
        if (isActivityExited && checkListenerFragment()) {
            listener?.stopService()
        }
    }

    /**
     * Method to check whether the listener is valid to stop service class
     *
     * @return [Boolean] indicating whether top fragment is valid to stop video player
     */
    private fun checkListenerFragment(): Boolean =
        listener is CramCourseLectureDetailsFragment || listener is PharmacyLectureFragmentKotlin
                || listener is SplitVideosLectureDetailFragmentKotlin || listener is NursingLectureFragment
                || listener is StudyGuideDetailFragment

    /**
     * Method to replace the frame layout with the appropriate fragment
     */
    private fun loadFragment() {
        val fragmentTag = getFragmentTag()
        // After recreation the existing fragment is found by tag and reused, so its arguments are
        // not replaced with the new intent extras.
        var fragment: Fragment? = validFragmentManager?.findFragmentByTag(fragmentTag)
        if (fragment == null) {
            fragment = when {
                topLevelProduct == QbankEnumsKotlin.TopLevelProduct.PHARMACY -> PharmacyLectureFragmentKotlin()
                isProductVideoExclusive(topLevelProduct) -> NursingLectureFragment()
                topLevelProduct == QbankEnumsKotlin.TopLevelProduct.MCAT -> InteractiveUBookSyllabusDetailFragment()
                CommonUtils.isNewCPA(getQBankId()) -> SplitVideosLectureDetailFragmentKotlin()
                CommonUtils.isApQBank(getQBankId()) || CommonUtils.isDSATQBank(getQBankId()) -> StudyGuideDetailFragment()
                else -> CramCourseLectureDetailsFragment()
            }
            fragment.arguments = intent.extras
        }
        validFragmentManager
            ?.beginTransaction()
            ?.replace(R.id.lecture_container_body, fragment, fragmentTag)
            ?.commitAllowingStateLoss()
    }

    /**
     * Method to initialize the size of parent layout based on devices.
     * Defining the size of the layout based on devices.
     *
     * @return - A boolean value based on device and orientation.
     */
    private fun checkLayoutSizeInitialization(): Boolean {
        if (isTablet()) {
            val (width, height) = CommonUtils.getScaledSizePair(
                this,
                0.9 to 0.75, 0.8 to 0.7
            )
            val layoutParams = parentView.layoutParams
            if (layoutParams != null) {
                layoutParams.width = width
                layoutParams.height = height
            }
            parentView.invalidate()
            parentView.setOnTouchListener(otl)
        } else {
            // On phones, video-exclusive products opened from the test window switch to landscape
            // first; the fragment is not loaded until the activity is in landscape
            intent?.extras?.let {
                val isFromTestWindow = it.getBoolean("IS_FROM_TEST_WINDOW")
                if (isFromTestWindow && isProductVideoExclusive(topLevelProduct)) {
                    if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        // The fragment is not loaded in portrait; false makes onCreate skip
                        // loadFragment.
                        return false
                    }
                }
            }
        }
        window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.CENTER_VERTICAL)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        return true
    }

    @Keep
    fun navigateToFeedback(view: View) {
        when (val fragment = validFragmentManager?.findFragmentByTag(getCurrentFragment())) {
            is CramCourseLectureDetailsFragment -> fragment.navigateToFeedBackWindowActivity()
            is SplitVideosLectureDetailFragmentKotlin -> fragment.navigateToFeedBackWindowActivity()
            is NursingLectureFragment -> fragment.navigateToFeedbackPopup()
            is StudyGuideDetailFragment -> fragment.navigateToFeedBackWindowActivity()
            is InteractiveUBookSyllabusDetailFragment -> fragment.navigateToFeedBackWindowActivity()
        }
    }

    @Keep
    fun closeLecture(view: View) {
        // Makes backOrClose finish directly instead of popping the fragment back stack.
        closeActivity = true
        closeActivity()
    }

    /**
     * Method to close the activity with the result to the calling activity
     */
    private fun closeActivity() {
        // Tells the caller whether the popup was closed after the user had left the app.
        val intent = Intent().apply { putExtra("exitedFromResume", isActivityExited) }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Method to handle back action.
     */
    @Keep
    fun goBack() {
        // Back presses pop the fragment back stack first and only close the activity once it is
        // empty.
        closeActivity = false
        giveControlToFragment()
    }

    /**
     * Method to delegate the back action to the fragment, or to go back or close here when
     * opened from the test window for a video-exclusive product
     */
    private fun giveControlToFragment() {
        if (goBackInterface != null) {
            val intent = this.intent
            if (intent == null) goBackInterface?.goBack() else {
                val extras = intent.extras
                if (extras == null) {
                    goBackInterface?.goBack()
                } else {
                    val isFromTestWindow = extras.getBoolean("IS_FROM_TEST_WINDOW")
                    // A video-exclusive product opened from the test window skips the fragment's
                    // own back handling.
                    if (isFromTestWindow && isProductVideoExclusive(topLevelProduct)) {
                        backOrClose()
                    } else {
                        goBackInterface?.goBack()
                    }
                }
            }
        } else {
            backOrClose()
        }
    }

    /**
     * Method to handle back button click based on the pressed back button
     */
    public override fun backOrClose() {
        // Failures while popping or finishing are logged to Crashlytics instead of crashing.
        runCatching {
            if (!closeActivity) {
                if (validFragmentManager?.backStackEntryCount != 0) {
                    validFragmentManager?.popBackStack()
                } else closeActivity()
            } else closeActivity()
        }.onFailure {
            CommonUtils.logExceptionInCrashlytics(it)
        }
    }

    /**
     * Listen for hardware back button event.
     *
     * @param keyCode - keyCode of the button
     * @param event   - KeyEvent of the button
     * @return - true or false based on the keycode is used or skipped
     */
    public override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Back is handled on key up and always consumed, so the default back behavior never runs
        // for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Method to set the header
     *
     * @param headerTitle
     * @param smallHeaderTitle
     */
    override fun setActivityHeader(headerTitle: String, smallHeaderTitle: String?) {
        parentView.findViewById<TextView>(R.id.lectureHeaderBig)?.text = headerTitle
        // The small header is only shown for non-blank text. A later blank or null value leaves
        // the earlier text and visibility in place.
        if (smallHeaderTitle?.isNotBlank() == true) {
            parentView.findViewById<TextView>(R.id.lectureHeaderSmall)?.apply {
                this.visible()
                text = smallHeaderTitle
            }
        }
    }

    /**
     * Method to check whether the product only has the video lecture type.
     *
     * @param topLevelProduct [QbankEnumsKotlin.TopLevelProduct] instance based on which the video player need to be rendered.
     *
     */
    private fun isProductVideoExclusive(topLevelProduct: QbankEnumsKotlin.TopLevelProduct?): Boolean {
        return when (topLevelProduct) {
            QbankEnumsKotlin.TopLevelProduct.NCLEX, QbankEnumsKotlin.TopLevelProduct.USMLE, QbankEnumsKotlin.TopLevelProduct.BOARDS, QbankEnumsKotlin.TopLevelProduct.PA -> true
            else -> false
        }
    }
}
