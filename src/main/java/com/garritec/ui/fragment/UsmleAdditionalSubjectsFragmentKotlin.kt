/*
 * An abstract fragment base that shows subject review content as generated HTML in a web view. A
 * toolbar settings popup lets the user change font size, color mode and swipe navigation, and
 * tapped links in the page open media in an exhibit activity. Subclasses provide parentLayout and
 * call initializeViews, then build a page with buildHtmlHeader, their own body and buildHtmlFooter
 * before calling loadWebView. The view model keeps player, full-screen, timer, topic and
 * submission state outside the fragment. Settings changes are saved to shared preferences and
 * pushed into the loaded page through JavaScript, without a reload.
 */
package com.garritec.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.PopupWindow
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.media3.ui.PlayerView
import androidx.preference.PreferenceManager
import com.garritec.R
import com.garritec.bean.MediaKotlin
import com.garritec.bean.SubjectReviewQuestionKotlin
import com.garritec.bean.SubjectReviewQuestionsAndExpKotlin
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.customcontrol.webview.CustomWebView16Above
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.visibleOrGone
import com.garritec.service.musicservice.CustomExoPlayer
import com.garritec.ui.activity.ExhibitWindowActivityKotlin
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.ui.filter.TimerThread
import com.garritec.util.QbankEnumsKotlin.ColorMode
import com.garritec.viewmodel.UsmleAdditionalSubjectsViewModelKotlin
import java.io.Serializable

/**
 * The fragment is its own click listener, so views passed to setOnClickListener and the player's
 * full-screen button all reach onClick, which only acts on the full-screen id.
 */
abstract class UsmleAdditionalSubjectsFragmentKotlin : ParentFragment(), View.OnClickListener {



    companion object {
        /**
         * Stored into ParentActivity.currentFragment in onCreate, so the host can tell which
         * fragment is current.
         */
        const val TAG = "usmleAdditionalSubjectsFragmentTag"
    }

    var subRevQuesAndExp: SubjectReviewQuestionsAndExpKotlin? = null


    protected var isTablet = false
    protected var qbankApplication: QbankApplication? = null
    protected var questionList: List<SubjectReviewQuestionKotlin>? = null


    protected var colorMode: ColorMode? = null

    protected var parentLayout: View? = null
    protected var questionListLayout: View? = null
    protected var playerView: PlayerView? = null
    protected var toolbar: Toolbar? = null

    protected var webview: CustomWebView16Above? = null
    /**
     * Font size in points. It is read from fontPref in onCreateView, kept between lowestFontSize
     * and maxFontSize by the popup buttons, and written into the header CSS.
     */
    private var currentFontSize = 12
    private val lowestFontSize = 8
    private val maxFontSize = 22
    /**
     * Reused across page builds; buildHtmlHeader clears it, so it only ever holds the latest page.
     */
    var htmlBuilder: StringBuilder? = null


    /**
     * Tracks whether the popup is showing so the toolbar icon can toggle it; the popup's dismiss
     * listener resets it to false.
     */
    private var isSettingsOpened = false

    var settingsPopupWindow: PopupWindow? = null
    var settingsPopup: View? = null
    var settingsView: View? = null

    var isInteractiveNotesFragment = false
    /**
     * Holds the color mode id and the swipe-navigation flag. It is lazy because requireContext
     * throws until the fragment is attached, so first access must come after attachment.
     */
    val colorPref: SharedPreferences by lazy {
        requireContext().getSharedPreferences("COLOR_CODE_VALUES", Context.MODE_PRIVATE)
    }
    private val fontPref : SharedPreferences by lazy {
        requireContext().getSharedPreferences("PREF_FONT_SIZE", Context.MODE_PRIVATE)
    }


    /**
     * Scoped to this fragment, so the state it holds outlives view recreation.
     */
    val viewModel: UsmleAdditionalSubjectsViewModelKotlin by lazy {
        ViewModelProviders.of(this)[UsmleAdditionalSubjectsViewModelKotlin::class.java]
    }

    /**
     * isTablet is set here, before any view exists, because buildHtmlHeader and buildHtmlFooter
     * both branch on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isTablet = activity?.isTablet() == true
        qbankApplication = activity?.qBankApplicationContext()
        (activity as? ParentActivity)?.currentFragment = TAG
    }

    /**
     * initializing viewmodel
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return View
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // FLAG_SECURE applies to the whole host window and blocks screenshots and screen
        // recording; nothing in this class clears it.
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        activity?.hideAllToolbarOptions()
        // The API service is passed on only when both the application and its service are
        // non-null; otherwise the step is skipped without error.
        qbankApplication?.retrofitApiService?.let {
            viewModel.initializeApiService(
                it
            )
        }
        // The observers are bound to viewLifecycleOwner, so they are removed with the view and
        // re-added each time the view is created.
        initializeObservers()
        // With nothing stored, the font size starts at 12 and the color mode at WHITE's id.
        currentFontSize = fontPref.getInt("FONT_SIZE_PTS", 12)
        colorMode = ColorMode.getColorModeById(
            colorPref.getInt("colorMode", ColorMode.WHITE.colorModeId)
        )
        // The toolbar belongs to the activity. Its settings icon is made visible and rewired to
        // showSettings every time this view is created.
        toolbar = activity?.findViewById<View>(R.id.toolbar) as? Toolbar
        toolbar?.apply {
            settingsView = findViewById<View>(R.id.settings).apply {
                visibility = View.VISIBLE
                setOnClickListener { showSettings(it) }
            }
        }

        // Returned exactly as set, so a subclass must assign parentLayout before this point or the
        // fragment has no view.
        return parentLayout
    }


    /**
     * observing failure events and loaded media lists
     */
    private fun initializeObservers() {
        viewModel.exception.observe(viewLifecycleOwner) {
            // Technical errors get the generic coded dialog; any other error shows its own title
            // and message with a single OK button.
            if (it.isTechnicalError()) {
                context.showAlertDialogWithErrorCode(4)
            } else {
                context.showAlertDialog(
                    it.title,
                    it.message,
                    false,
                    0,
                    getString(R.string.ok)
                )
            }
        }
        viewModel.getMediaListSuccessfulEvent.observe(viewLifecycleOwner) {
            // The event only signals completion; the list itself is read from viewModel.mediaList.
            initMediaPopup(viewModel.mediaList)
        }
    }

    /**
     * Setup references to check ui elements in xml against corresponding ids
     */
    protected open fun initializeViews() {
        // All lookups happen only when parentLayout is set; otherwise webview, playerView and
        // questionListLayout stay null.
        parentLayout?.let { view ->
            webview = view.findViewById(R.id.webview)
            if (webview != null) {
                val webSettings = webview!!.settings
                if (webSettings != null) {
                    // Zoom, overview mode and a wide viewport let the viewport meta tag from
                    // buildHtmlHeader take effect, so the page can be scaled.
                    webSettings.builtInZoomControls = true
                    webSettings.loadWithOverviewMode = true
                    webSettings.useWideViewPort = true
                    webSettings.allowFileAccess = true
                }
            }
            playerView = view.findViewById(R.id.playerView)
            playerView?.let {
                it.findViewById<View?>(R.id.fullScreen)?.setOnClickListener(this)
            }
            questionListLayout = view.findViewById(R.id.questionListLayout)
        }
    }

    /**
     * Click function
     *
     * @param v : target view
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.fullScreen) {
            // The flag is toggled in the view model, so the full-screen state outlives view
            // recreation.
            viewModel.isFullScreen = !viewModel.isFullScreen
            switchToFullscreen(viewModel.isFullScreen)
        }
    }

    abstract fun initialize(shouldReleasePlayer: Boolean)

    open fun resetAndIntialize() {}

    /**
     * build html header
     */
    protected open fun buildHtmlHeader() {
        if (htmlBuilder != null)
            // Clearing rather than replacing the builder stops a second build from appending a
            // page after the previous one.
            htmlBuilder?.setLength(0)
        else
            htmlBuilder = StringBuilder()

        htmlBuilder?.apply {
            append("<html>")
            append("<head>")
            append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">")
            append("<link rel=\"stylesheet\" href=\"webFontAwesome/fontawesome-all.min.css\"/>")
            append("<link type=\"text/css\" rel=\"stylesheet\" href=\"bootstrap.min.css\">")
            append("<link type=\"text/css\" rel=\"stylesheet\" href=\"styles.css\">")
            append("<link type=\"text/css\" rel=\"stylesheet\" href=\"subjectReview.css\">")
            append("<style type= \"text/css\">")
            // For example, with currentFontSize 14 this writes body {font-size:14pt;}. Later size
            // changes go through changeFontSize in JavaScript, but a rebuild picks up the current
            // value.
            append("body {font-size:").append(currentFontSize).append("pt;}")
            append("table  {font-size:").append(currentFontSize).append("pt;}")

            append("</style>")
            append("<script type=\"text/javascript\" src=\"jquery-3.1.1.min.js\"></script>")
            append("<script type = \"text/javascript\" src=\"jqueryui-1.11.3.min.js\"></script>")
            append("<script type=\"text/javascript\" src=\"bootstrap.min.js\"></script>")
            append("<script type = \"text/javascript\" src=\"subjectReviewTest.js\"></script>")
            append("</head>")

            append("<body")
            // BLACK adds the nightmode class and SEPIA adds sepiamode. WHITE, any other mode, or a
            // null colorMode leaves the body tag without a class.
            colorMode?.apply {
                append(
                    when (this) {
                        ColorMode.BLACK -> " class='nightmode'"
                        ColorMode.SEPIA -> " class='sepiamode'"
                        else -> ""
                    }
                )
            } ?: append("")
            append(">")
            // On phones the content is wrapped in div.mobile. buildHtmlFooter closes it under the
            // same check, so isTablet must not change between the two calls.
            if (!isTablet) {
                append("<div class='mobile'>")
            }
        }
    }

    /**
     * build html footer
     */
    protected open fun buildHtmlFooter() {
        htmlBuilder?.apply {
            if (!isTablet) {
                append("</div>")
            }

            append("</body>").append("</html>")
        }
    }


    /**
     * The popup view and its window are built on the first call and reused afterwards; later calls
     * only open or close the popup.
     */
    private fun showSettings(v: View) {
        if (settingsPopup == null) {
            settingsPopup = View.inflate(activity, R.layout.test_settings, null)

            settingsPopup?.apply {
                // Closing the settings popup window when pressed back button
                isFocusable = true
                isFocusableInTouchMode = true

                setOnKeyListener { _, keyCode, _ ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        settingsPopupWindow?.dismiss()
                    }
                    false
                }

                findViewById<CustomTextView>(R.id.fontSizeDecreaseBtn)?.setOnClickListener { _ ->
                    if (currentFontSize > lowestFontSize) {
                        currentFontSize--
                        changeFontSize()
                    }
                }
                findViewById<CustomTextView>(R.id.fontSizeIncreaseBtn)?.setOnClickListener { _ ->
                    if (currentFontSize < maxFontSize) {
                        currentFontSize++
                        changeFontSize()
                    }
                }
                findViewById<CustomTextView>(R.id.fontSizeResetBtn)?.setOnClickListener { _ ->//onClick for reset font size
                    if (currentFontSize != 12) {
                        currentFontSize = 12 // the default font size is 12
                        changeFontSize()
                    }
                }


                findViewById<Button>(R.id.dayMode)?.setOnClickListener { v ->
                    if (colorMode !== ColorMode.WHITE) {
                        setViewMode(ColorMode.WHITE)
                    }
                }

                findViewById<Button>(R.id.nightMode)?.setOnClickListener { v ->
                    if (colorMode !== ColorMode.BLACK) {
                        setViewMode(ColorMode.BLACK)
                    }
                }

                findViewById<Button>(R.id.sepiaMode)?.setOnClickListener { v ->
                    if (colorMode !== ColorMode.SEPIA) {
                        setViewMode(ColorMode.SEPIA)
                    }
                }


                (findViewById<View>(R.id.switchButton) as SwitchCompat).apply {
                    // The switch starts from the stored flag, which defaults to true. Toggling it
                    // saves the new value and applies it to the web view at once.
                    isChecked = colorPref.getBoolean("isSwipeNavigationEnabled", true)
                    setOnCheckedChangeListener { _, isChecked ->
                        colorPref.edit().putBoolean("isSwipeNavigationEnabled", isChecked)
                            .apply()
                        webview?.isSwipeNavigationEnabled = isChecked
                    }
                }
            }

        }

        if (settingsPopupWindow == null) {
            settingsPopupWindow = PopupWindow(settingsPopup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            // Resetting isSettingsOpened here lets the next toolbar tap reopen the popup however
            // it was closed.
            settingsPopupWindow?.setOnDismissListener {
                isSettingsOpened = false
                settingsPopupWindow?.dismiss()
            }
        }

        // The toolbar icon acts as a toggle between openSettings and dismiss.
        if (!isSettingsOpened) {
            openSettings(v)
        } else {
            settingsPopupWindow?.dismiss()
        }
    }

    /**
     * Each time the popup opens, the swatch backgrounds are repainted (only when they are
     * GradientDrawables) and the default-color and color-picker rows are hidden. It then appears
     * below the anchor, offset by -122 pixels horizontally and 10 vertically.
     */
    protected open fun openSettings(v: View?) {
        isSettingsOpened = true
        (settingsPopup?.findViewById<View>(R.id.nightMode)?.background as? GradientDrawable)?.setColor(
            resources.getColor(R.color.black, null)
        )
        (settingsPopup?.findViewById<View>(R.id.sepiaMode)?.background as? GradientDrawable)?.setColor(
            resources.getColor(R.color.sepia_mode, null)
        )
        (settingsPopup?.findViewById<View>(R.id.grayMode)?.background as? GradientDrawable)?.setColor(
            resources.getColor(R.color.gray_mode_background_color, null)
        )
        settingsPopup?.apply {
            findViewById<View>(R.id.defaultColorTr)?.visibleOrGone(false)
            findViewById<View>(R.id.colorPickerTr)?.visibleOrGone(false)
        }
        settingsPopupWindow?.showAsDropDown(v, -122, 10)
    }

    /**
     * The mode id is saved first. When a web view exists, the page's
     * changeBackGroundColorForModeChange function then receives that numeric id, so the page must
     * define that function.
     */
    open fun setViewMode(color: ColorMode) {
        colorMode = color
        val colorModeId = colorMode?.colorModeId
        colorPref.edit().putInt("colorMode", colorModeId!!).apply()

        if (webview != null) {
            val javaScript = "changeBackGroundColorForModeChange($colorModeId)"
            callJavaScript(javaScript, null)

        }
    }

    /**
     * The loaded page is updated through JavaScript, and the size is saved so that the next
     * onCreateView starts from it.
     */
    private fun changeFontSize() {
        val javaScript = "changeFontSize($currentFontSize)"
        callJavaScript(javaScript, null)
        fontPref.edit().putInt("FONT_SIZE_PTS", currentFontSize).apply()
    }


    // Function to discard the Test
    fun discardTest() {
        (activity as? SubscriptionActivity)?.loadNewsAndsPromotions()
    }

    /**
     * Writes to the default shared preferences, a different store from colorPref and fontPref.
     */
    fun screenshotTermsAlertAgree() {
        val editor = PreferenceManager.getDefaultSharedPreferences(requireActivity()).edit()
        editor.putBoolean("screenShot", true)
        editor.apply()
    }

    /**
     * A null script is ignored. evaluateJavascript runs asynchronously, and a null callback
     * discards the result.
     */
    protected fun callJavaScript(jsMethod: String?, callback: ValueCallback<String?>?) {
        if (jsMethod != null) {
            webview?.evaluateJavascript(jsMethod, callback)
        }
    }

    /**
     * The parent background is set to match the color mode, so the area behind the web view
     * matches the page's colors while the animation runs.
     */
    fun animateWebview(context: Activity, animId: Int) {
        val animation = AnimationUtils.loadAnimation(getContext(), animId)
        when (colorMode) {
            ColorMode.BLACK -> {
                parentLayout?.setBackgroundColor(context.resources.getColor(R.color.sat_popup_header_nightmode, null))
            }
            ColorMode.SEPIA -> {
                parentLayout?.setBackgroundColor(context.resources.getColor(R.color.sepia_mode_default, null))
            }
            else -> {
                parentLayout?.setBackgroundColor(context.resources.getColor(R.color.background_white, null))
            }
        }
        webview?.startAnimation(animation)
    }

    override fun onStart() {
        super.onStart()
        // onStart and onResume both try to load the video. The myExoPlayer null check stops the
        // second call from loading it again.
        if (viewModel.isPlayerOn && myExoPlayer == null) {
            loadVideo()
        }
    }

    override fun onResume() {
        super.onResume()
        view?.apply {
            isFocusableInTouchMode = true
            requestFocus()
        }
        // The timer is started on every resume and stopped and cleared in onStop.
        startMonitorThread()
        if (viewModel.isPlayerOn && myExoPlayer == null) {
            loadVideo()
        }
    }

    private fun startMonitorThread() {
        if (viewModel.timerThread == null) {
            // The host activity must be a SubscriptionActivity, because the cast is unchecked.
            viewModel.timerThread = TimerThread(activity as SubscriptionActivity, 0)
        }
        viewModel.timerThread?.startMonitorThread()
    }

    open fun resumeTimer() {}

    open fun pauseTimer() {}

    /**
     * Sets onClick listener
     *
     * @param view
     */
    protected fun setOnClickListener(view: View?) {
        // Routes the view's clicks to onClick.
        view?.setOnClickListener(this)
    }

    /**
     * get the media id from the url and shows media
     */
    protected fun loadWebView() {
        // Every link tap is consumed, so the web view never navigates. The URL is split on "/" and
        // its last segment is treated as media ids: "a/b/xyz" gives "xyz". A URL with no slash,
        // including "null" from a null request, is ignored. A trailing slash passes an empty
        // segment.
        webview?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?) = true.also {
                val urlInWebview = request?.url.toString()
                val tempValues = Regex("/").split(urlInWebview, 0).toTypedArray()
                if (tempValues.size > 1)
                    showMedia(tempValues[tempValues.size - 1])
            }
        }

        // The header and footer must already be built. The asset base URL lets the relative
        // stylesheet and script paths resolve.
        webview?.loadDataWithBaseURLAndCheckForScreenshot(
            "file:///android_asset/",
            htmlBuilder.toString(), "text/html", "utf-8", "about:blank"
        )
    }

    /**
     * Rebuilds the content through initialize without releasing the player.
     */
    open fun loadSubRevQuesAndExp() {
        initialize(false)
    }

    fun getTopicId() : Int {
        return viewModel.topicId
    }

    fun isSubmitted() : Boolean {
        return viewModel.isSubmitted
    }

    open fun updateTime(msg: Message?) {}

    open fun swipeWebview(direction: Int) {

    }

    /**
     * Clearing timerThread makes startMonitorThread create a fresh one on the next resume. The
     * player's state is saved and the player released.
     */
    override fun onStop() {
        super.onStop()
        viewModel.timerThread?.apply {
            stopThread()
            viewModel.timerThread = null
        }

        updatePlayerStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Repeats the onStop cleanup; with timerThread already null, only releasePlayer runs.
        // Passing false keeps the saved position.
        viewModel.timerThread?.apply {
            stopThread()
            viewModel.timerThread = null
        }
        releasePlayer(false)
    }

    fun releasePlayer(clearPlayerStatus: Boolean) {
        updatePlayerStatus()
        // Passing true also resets playback to autoplay from position 0, not full screen, for the
        // next load.
        if (clearPlayerStatus) {
            viewModel.shouldAutoPlay = true
            viewModel.currentPlayingPosition = 0
            viewModel.isFullScreen = false
        }
    }

    private fun updatePlayerStatus() {
        myExoPlayer?.player?.apply {
            // The play-when-ready flag and position are saved, with the position clamped to zero
            // or above. The player is then released and nulled, so onStart and onResume treat it
            // as absent.
            viewModel.shouldAutoPlay = playWhenReady
            viewModel.currentPlayingPosition = 0L.coerceAtLeast(contentPosition)
        }
        myExoPlayer?.releasePlayer()
        myExoPlayer = null
    }

    protected open fun loadVideo() {}

    private fun initMediaPopup(mediaList: List<MediaKotlin>) {
        try {
            Intent(context, ExhibitWindowActivityKotlin::class.java).apply {
                // An empty list still launches the activity, but without the mediaList extra. Any
                // exception, including a failed cast of the list, is printed and no activity
                // starts.
                if (mediaList.isNotEmpty()) {
                    putParcelableArrayListExtra("mediaList", mediaList as ArrayList<out Parcelable?>)
                }
                putExtra("isDrugAd", true)
                putExtra("font_size", currentFontSize)
                // The mode id is passed as Serializable and is null when no color mode is set.
                putExtra("colorMode", colorMode?.colorModeId as Serializable?)
                putExtra("forceCloseOnResume", false)
                startActivityForResult(this, 2)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * get media associated with media ids
     */
    private fun showMedia(mediaIds: String) {
        viewModel.getMediaListRx(mediaIds)
    }

    /**
     * Expected to be created by a subclass's loadVideo; null means no active player.
     */
    var myExoPlayer: CustomExoPlayer? = null

    /**
     * Switches video playback to fill whole screen.
     *
     * @param isFullScreen : flag to decide which view to be visible
     */
    fun switchToFullscreen(isFullScreen: Boolean) {
        // Full screen hides the toolbar and turns off fitsSystemWindows on the container. Padding
        // is zeroed only when entering full screen.
        toolbar?.visibleOrGone(!isFullScreen)
        activity?.findViewById<View>(R.id.container_id)?.fitsSystemWindows = !isFullScreen
        if (isFullScreen) {
            activity?.findViewById<View>(R.id.container_id)?.setPadding(0, 0, 0, 0)
        }
        myExoPlayer?.let {
            it.makeFullScreen(isFullScreen, playerView)
        }
    }

    protected open fun goBack(): Boolean {
        // In full screen, back only leaves full screen. Otherwise CustomDialogFragment is shown
        // with key 1, unless a custom dialog is already showing. The method always returns true,
        // so back is consumed.
        if (viewModel.isFullScreen) {
            viewModel.isFullScreen = !viewModel.isFullScreen
            switchToFullscreen(viewModel.isFullScreen)
        } else {
            getValidFragmentManager()?.let {
                if (!it.isCustomDialogAlreadyShowing()) {
                    CustomDialogFragment().also { dialogFragment ->
                        dialogFragment.dialogKey = 1
                    }.show(activity)
                }
            }
        }
        return true
    }

    open fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Only the back key is handled, and it is always consumed whatever goBack returns.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            goBack()
            return true
        }
        return false
    }
}
