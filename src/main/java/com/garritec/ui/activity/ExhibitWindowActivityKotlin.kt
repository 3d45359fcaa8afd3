/*
 * Shows one or more exhibits from the launching intent inside a popup WebView, one item at a time,
 * with mediaIndex choosing the item through arrow buttons or tabs. onCreate reads the extras into
 * flags, picks a theme and a layout, then initMedia sets up the WebView and calls loadMedia.
 * loadMedia builds an HTML page for the current media type (image, audio, video, a PDF viewer, or
 * a fetched HTML document) and loads it. Links in concept HTML pages open vocabulary dialogs or
 * fetch more media, which opens in a nested instance of this same activity. Every close path sets
 * a RESULT_OK intent and finishes, and saved state restores the index and the open vocabulary
 * dialog.
 */
package com.garritec.ui.activity

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.BundleCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.tabs.TabLayout
import com.garritec.BuildConfig
import com.garritec.R
import com.garritec.asynctasks.DocumentReaderAsyncTask
import com.garritec.bean.MediaKotlin
import com.garritec.bean.Vocabulary
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.webview.LectureWebViewClient
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.setCustomTheme
import com.garritec.extensions.setUWorldInterfaceColorTheme
import com.garritec.extensions.showProgressDialog
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.isTablet
import com.garritec.extensions.buildTabs
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.util.QbankEnumsKotlin.ColorMode
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.util.QbankEnumsKotlin.TestInterface
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct
import com.garritec.viewmodel.LectureViewModelKotlin

import java.io.Serializable
import java.util.Locale

/**
 * Popup activity that displays exhibits (images, audio, video, PDFs and HTML content).
 */
class ExhibitWindowActivityKotlin: PopupWindowActivity() {

    /**
     * Filled once from the "mediaList" extra in onCreate. It stays empty when that extra is
     * missing; loadMedia then throws on index 0, and its catch block shows the connection alert.
     */
    private val mediaList: MutableList<MediaKotlin> by lazy { ArrayList() }
    /**
     * Created by initMedia as a cancelable spinner. It is dismissed when a page finishes loading
     * (if it is still showing and the activity is not finishing), in onPause, and on each close
     * path.
     */
    private var progressDialog: ProgressDialog? = null
    private lateinit var parentLayout: LinearLayout
    /**
     * Each of these three flags combines an intent extra with a subscription check in onCreate.
     * loadMedia reads them to show or hide the action buttons.
     */
    private var showAddToExistingCard = false
    private var showAddToNewFlashcard = false
    private var showNotebook = false
    /**
     * Set only by addToExistingFlashcard, just before it delegates to addToFlashCard.
     * sendDataBackToLaunchTest returns it as "isAddToExistingCard".
     */
    private var isAddToExistingCard = false
    /**
     * Copied from the current media in loadMedia. For concept content it is then extended with the
     * document's folder, and that value also serves as the page base URL.
     */
    private var baseUrl: String? = null
    private lateinit var mediaWebView: WebView
    /**
     * Position in mediaList of the item on screen. The arrows and tabs change it, saved state
     * restores it, and every close path resets it to 0.
     */
    private var mediaIndex = 0
    private var media: MediaKotlin? = null
    /**
     * Raw color mode id from the extras, defaulting to ColorMode.WHITE. It drives the theme, the
     * body CSS in loadMedia and the USMLE tablet background in initMedia.
     */
    private var colorMode = 0
    /**
     * When true, loadMedia never shows the flashcard or notebook buttons.
     */
    private var isDrugAd = false
    private var topLevelProduct: TopLevelProduct? = null
    private var qbankApplication: QbankApplication? = null
    /**
     * Seeded from "useUWorldTheme". A "testInterface" extra recomputes it, and it is forced true
     * for FNP or college-prep products that use the default interface.
     */
    private var hasUWorldInterface = false
    private var testInterface: TestInterface = TestInterface.DEFAULT

    /**
     * Initialized only by initMediaExhibitsListener, which runs only for concept HTML content.
     * showMedia uses it and is reached only from concept pages.
     */
    private lateinit var lectureViewModel: LectureViewModelKotlin
    private var vocabulary: Vocabulary? = null
    /**
     * Taken from the first media item, and only when that item is concept HTML content.
     * showVocabularyPopup searches this list.
     */
    private var vocabularyList: List<Vocabulary>? = null
    /**
     * The next two fields are saved in onSaveInstanceState, so that onCreate can rebuild the
     * vocabulary dialog after recreation.
     */
    private var isVocabPopUpOpened = false
    private var foundMatchedVocabWord: String? = null
    /**
     * Becomes true when initMediaPopup launches a nested window. onActivityResult (on RESULT_OK)
     * and onResume set it back to false. While it is true, showMedia neither fetches nor launches
     * anything.
     */
    private var isMediaPopupOpen = false
    /**
     * Raw text of the last fetched HTML document (after definition handling for concept content).
     * sendDataBackToLaunchTest returns it as MEDIA_TEXT.
     */
    private var mediaText: StringBuilder? = null
    /**
     * Request code for nested exhibit windows, matched in onActivityResult.
     */
    private val MEDIA_WINDOW_ACTIVITY = 30

    override fun onCreate(savedInstanceState: Bundle?) {
        // The no-title feature must be requested before super.onCreate and before any content view
        // is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        topLevelProduct = getTopLevelProduct()
        // Without the application context, onCreate returns right after super.onCreate, so no
        // content view is set and initMedia never runs.
        qbankApplication = qBankApplicationContext() ?: return

        val extras = intent.extras
        // When the intent has no extras, every flag keeps its default and mediaList stays empty.
        extras?.let {
            val list = BundleCompat.getParcelableArrayList(
                it, "mediaList", MediaKotlin::class.java
            )
            list?.let { mediaList.addAll(list) }

            if (mediaList.isNotEmpty() && mediaList[0].mediaType == QbankEnumsKotlin.MediaType.CONCEPT_HTML_CONTENT) {
                vocabularyList = mediaList[0].vocabularyList
            }
            mediaIndex = it.getInt("mediaIndex", 0)
            // The "== false" comparison means a null subscription does not pass the first test, so
            // the decision falls to the utility check. Example: extra true, isNewCourseFeature
            // true, decks disabled → button hidden.
            showAddToExistingCard = it.getBoolean("showAddToExistingCard", false) &&
                    (qbankApplication?.subscription?.isNewCourseFeature == false || CourseFeatureUtilsKotlin.isUserDecksEnabled(qbankApplication?.subscription))
            // Unlike the existing-card flag, this one defaults to true when the extra is absent.
            showAddToNewFlashcard = it.getBoolean("showAddToNewFlashcard", true) &&
                    (qbankApplication?.subscription?.isNewCourseFeature == false || CourseFeatureUtilsKotlin.isUserDecksEnabled(qbankApplication?.subscription))
            // The notebook uses the same gating, with a product-eligibility check in place of the
            // decks check.
            showNotebook = it.getBoolean("showNotebook", true) &&
                    (qbankApplication?.subscription?.isNewCourseFeature == false || CourseFeatureUtilsKotlin.isProductEligibleForNotebook(qbankApplication?.subscription))
            colorMode = it.getInt("colorMode", ColorMode.WHITE.colorModeId)
            isDrugAd = it.getBoolean("isDrugAd", false)
            hasUWorldInterface = it.getBoolean("useUWorldTheme", false)

            if (it.containsKey("testInterface")) {
                // On API 33 and higher the typed getSerializable overload is used; older versions
                // cast the result. A missing or wrong-typed value falls back to
                // TestInterface.DEFAULT.
                testInterface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable("testInterface", TestInterface::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getSerializable("testInterface") as? TestInterface
                } ?: TestInterface.DEFAULT

                // An explicit test interface overrides whatever "useUWorldTheme" set.
                hasUWorldInterface = CommonUtils.hasUWorldInterface(testInterface)
            }

            // Runs after the test-interface branch, so FNP or college-prep products with the
            // default interface always end up with the interface theme.
            if ((getQBankId() == QbankId.FNP.qbankId || CommonUtils.isAsCollegePrep(topLevelProduct)) && testInterface == TestInterface.DEFAULT) {
                hasUWorldInterface = true
            }
        }

        // Set UI Based on theme and color
        when {
            // The theme must be applied here, before setContentView, so that the inflated layout
            // picks it up.
            hasUWorldInterface -> setUWorldInterfaceColorTheme(colorMode)
            isTablet() -> {
                if (CommonUtils.isSubjectReviewSubscription(qbankApplication?.subscription)) {
                    setCustomTheme(colorMode, null)
                } else {
                    setCustomTheme(colorMode)
                }
            }
            else -> setCustomTheme(colorMode)
        }

        // Set content view based on device and product type
        when {
            // Layout choice: tablets with a subject-review subscription get the sat layout. Other
            // tablets get the cpa layout when the product is CPA or the interface theme is on, the
            // NBOME or NBME layout for USMLE, and pearson otherwise. Phones always get media_list.
            isTablet() && CommonUtils.isSubjectReviewSubscription(qbankApplication?.subscription) -> {
                setContentView(R.layout.media_list_sat)
            }
            isTablet() -> {
                when {
                    topLevelProduct == TopLevelProduct.CPA || hasUWorldInterface -> setContentView(R.layout.media_list_cpa)
                    topLevelProduct == TopLevelProduct.USMLE -> {
                        if (testInterface == TestInterface.NBOME) {
                            setContentView(R.layout.media_list_nbome)
                        } else {
                            setContentView(R.layout.media_list_nbme)
                        }
                    }
                    else -> setContentView(R.layout.media_list_pearson)
                }
            }
            else -> setContentView(R.layout.media_list)
        }

        parentLayout = findViewById(R.id.mediaPopupHeader)

        // With the interface theme, only one of the two close buttons is shown.
        if (hasUWorldInterface) {
            parentLayout.findViewById<View>(R.id.closePopupCFABtn).visible()
            parentLayout.findViewById<View>(R.id.closePopupCPABtn).gone()

            // For FNP with the default interface in white mode, the header gets a dark blue
            // background, and all text under it is recolored white so it stays readable.
            if (getQBankId() == QbankId.FNP.qbankId && testInterface == TestInterface.DEFAULT && colorMode == ColorMode.WHITE.colorModeId) {
                findViewById<View>(R.id.popupHeaderLayout)?.setBackgroundResource(R.color.blue_00335B)
                CommonUtils.setTextColorsRecursivelyInParent(
                    findViewById<ViewGroup>(R.id.popupHeaderLayout),
                    Color.WHITE,
                    null
                )
            }
        }

        // On tablets the popup body covers 78% of the screen width and height and is centered.
        if (isTablet()) {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            params.width = CommonUtils.getScaledWidth(this, 0.78)
            params.height = CommonUtils.getScaledHeight(this, 0.78)
            params.gravity = Gravity.CENTER
            parentLayout.layoutParams = params
            parentLayout.setOnTouchListener(otl)
            parentLayout.invalidate()
        }

        // Stretches the window to full screen and clears translucent status, so the popup controls
        // its own layout area.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        mediaWebView = findViewById(R.id.mediaWebView)
        // Restoring state happens after the vocabulary list is read from the extras, so
        // showVocabularyPopup can find the saved word again.
        if (savedInstanceState != null) {
            mediaIndex = savedInstanceState.getInt("MEDIA_INDEX")
            isVocabPopUpOpened = savedInstanceState.getBoolean("IS_VOCAB_POPUP_OPENED")
            isMediaPopupOpen = savedInstanceState.getBoolean("IS_MEDIA_POPUP_OPENED")
            foundMatchedVocabWord = savedInstanceState.getString("MATCHED_VOCAB_WORD")
            if (isVocabPopUpOpened) {
                showVocabularyPopup(foundMatchedVocabWord)
            }
        }
        // initMedia does not read its view parameter.
        initMedia(currentFocus)
    }

    /**
     * Method to initialize Media in WebViewer
     */
    fun initMedia(v: View?) {
        // On USMLE tablets, raw color mode values 0, 1 and 2 each set a background on the exhibit
        // body. Any other value leaves the layout's background unchanged.
        if (isTablet() && topLevelProduct == TopLevelProduct.USMLE) {
            findViewById<View>(R.id.exhibitBody)?.let { view ->
                when (colorMode) {
                    0 -> view.setBackgroundColor(Color.parseColor("#3D3D3D"))
                    1 -> view.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    2 -> view.setBackgroundColor(Color.parseColor("#FAF0D1"))
                }
            }
        }

        // Show the navigation buttons only when there is more than one media item
        if (mediaList.size > 1) {
            findViewById<View>(R.id.previousMediaImgBtn).visible()
            findViewById<View>(R.id.nextMediaImgBtn).visible()
        }

        // Both handlers clamp to the list bounds. Example: with size 3 and index 2, a tap on next
        // does nothing.
        findViewById<View>(R.id.previousMediaImgBtn)?.setOnClickListener {
            if (mediaList.isNotEmpty() && mediaIndex > 0) {
                mediaIndex--
                loadMedia()
            }
        }

        findViewById<View>(R.id.nextMediaImgBtn)?.setOnClickListener {
            if (mediaList.isNotEmpty() && mediaIndex < mediaList.size - 1) {
                mediaIndex++
                loadMedia()
            }
        }

        // The spinner is shown before the first load. Later loads do not show it again.
        progressDialog = showProgressDialog("Please wait")?.apply {
            setCancelable(true)
        }

        // JavaScript must be on for the helper script, the player buttons and the HLS script. Zoom
        // works by pinch only, since the on-screen controls are hidden.
        with(mediaWebView.settings) {
            javaScriptEnabled = true
            builtInZoomControls = true
            displayZoomControls = false
            loadWithOverviewMode = true
            allowUniversalAccessFromFileURLs = false
            useWideViewPort = true
            javaScriptCanOpenWindowsAutomatically = true
        }

        mediaWebView.visible()
        mediaWebView.setOnLongClickListener { true } // Suppressing the long press option

        mediaWebView.webChromeClient = object : WebChromeClient() {
            // Console output is logged only in debug builds. Returning true marks the message as
            // handled in every build.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                if (BuildConfig.DEBUG) {
                    Log.d(
                        "WebViewConsole",
                        "${consoleMessage.message()} -- From line ${consoleMessage.lineNumber()} of ${consoleMessage.sourceId()}"
                    )
                }
                return true
            }

            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                return super.onJsAlert(view, url, message, result)
            }
        }

        mediaWebView.webViewClient = object : LectureWebViewClient(true) {
            // The page's own finish handling runs first, then the spinner is closed, unless the
            // activity is already finishing.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                progressDialog?.let { dialog ->
                    if (dialog.isShowing && !isFinishing) {
                        dialog.dismiss()
                    }
                }
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            }

            // Every navigation is cancelled by returning true, so links never replace the exhibit
            // page. Only concept HTML content acts on a link, by opening a vocabulary dialog or
            // fetching media.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
                if (request == null) return true
                val url = request.url.toString()
                if (url.isEmpty()) return true

                if (media?.mediaType == QbankEnumsKotlin.MediaType.CONCEPT_HTML_CONTENT) {
                    // Example: "vocabulary:123" passes "123", the part after the first colon, to
                    // showVocabularyPopup, which matches it against an id or a word.
                    if (url.lowercase(Locale.getDefault())
                            .startsWith("vocabulary")
                    ) {
                        showVocabularyPopup(url.split(":")[1])
                        return true
                    }

                    // Example: "mediaids:1, 2" passes "1, 2"; showMedia strips the spaces and
                    // fetches "1,2".
                    if (url.lowercase(Locale.getDefault())
                            .startsWith("mediaids")
                    ) {
                        val mediaIds = url.split(":")[1]
                        showMedia(mediaIds)
                        return true
                    }

                    // Any other link uses its last path segment as a media id. Example:
                    // ".../items/456" fetches "456".
                    val mediaId = url.substring(url.lastIndexOf("/") + 1)
                    showMedia(mediaId)
                    return true
                }
                return true
            }
        }

        // Layouts with a tab strip load media through the tab callback. Layouts without one load
        // the current item directly, and an exception there is only printed.
        findViewById<TabLayout>(R.id.exhibitTabLayout)?.let {
            buildExhibitTabs(it)
        } ?: run {
            try {
                loadMedia()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun buildExhibitTabs(exhibitTabLayout: TabLayout) {
        // Tabs are rebuilt from scratch. Example: three items give "Exhibit 1", "Exhibit 2" and
        // "Exhibit 3", with mediaIndex marking the starting tab.
        exhibitTabLayout.removeAllTabs()
        val list = List(mediaList.size) { i -> "Exhibit ${i + 1}" }

        // Selecting a tab sets mediaIndex to the tab's position and reloads.
        exhibitTabLayout.registerTabSelectionCallback({ tab ->
            mediaIndex = tab.position
            if (mediaList.isNotEmpty() && mediaIndex >= 0 && mediaIndex <= mediaList.size) {
                loadMedia()
            }
        })

        exhibitTabLayout.buildTabs(list, mediaIndex)
    }

    /*
     * Load media based on Media Type
     */
    private fun loadMedia() {
        // Any exception while building or loading the page, such as an index outside mediaList,
        // ends in the connection alert.
        try {
            media = mediaList[mediaIndex]
            media?.let { mediaObj ->
                val cssFileName = CommonUtils.getTableMediaCssPath(this)

                // The action buttons are hidden first, so each media type shows only the buttons
                // that apply to it.
                findViewById<View>(R.id.addToFlashCardBtn).gone()
                findViewById<View>(R.id.addToExistingFlashCardBtn).gone()
                findViewById<View>(R.id.notebookButton).gone()

                // Pages built here from media metadata may reach remote sources from the asset page;
                // documents downloaded as HTML are rendered without that access.
                val isComposedPage = mediaObj.mediaType == QbankEnumsKotlin.MediaType.IMAGE ||
                        mediaObj.mediaType == QbankEnumsKotlin.MediaType.DRUG_AD ||
                        mediaObj.mediaType == QbankEnumsKotlin.MediaType.DEFINITION ||
                        mediaObj.mediaType == QbankEnumsKotlin.MediaType.AUDIO ||
                        mediaObj.mediaType == QbankEnumsKotlin.MediaType.VIDEO ||
                        mediaObj.mediaType == QbankEnumsKotlin.MediaType.PDF
                // WebView settings are reset for each item. Encrypted media loses file access.
                // Universal access from file URLs is on only for the composed page types listed
                // above, and off for fetched HTML documents.
                with(mediaWebView.settings) {
                    loadWithOverviewMode = false
                    loadWithOverviewMode = true
                    allowFileAccess = !mediaObj.isEncrypted
                    allowUniversalAccessFromFileURLs = isComposedPage
                }
                // A scale of 0 lets the WebView use its default zoom, together with the viewport
                // meta tag below.
                mediaWebView.setInitialScale(0)
                val sb = StringBuilder().apply {
                    // daynightModeName is added to the exhibit div's class list for fetched HTML
                    // documents. It stays "daymode" for white and for any unmatched mode.
                    var daynightModeName = "daymode"
                    append("<html>")
                    append("<head>")
                    append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=0.7, maximum-scale=3.5, user-scalable=1\">")
                    append("<link type=\"text/css\" rel=\"stylesheet\" href=\"file:///android_asset/styles.css\">")
                    append("<link rel=\"stylesheet\" type=\"text/css\" href='$cssFileName'>")
                    append("<style type= \"text/css\">")
                    append("a.textHighlight{background-color:yellow;text-decoration:none;cursor:pointer;color:black;}")
                    append("img {max-width:100%;width:auto;max-height:100%;height:auto;padding:10px;}")
                    append(".scrollMsgDiv {color: black; border:solid 1 #b1d5dd; background-color:#e7f2f5}")
                    append("body {font-family: helvetica;nowrap:nowrap;")
                    // Each branch closes the body rule that the line above opened.
                    when (colorMode) {
                        ColorMode.BLACK.colorModeId -> {
                            append("color:#FFFFFF; background: #3D3D3D;}")
                            daynightModeName = "nightmode"
                        }
                        ColorMode.SEPIA.colorModeId -> {
                            append("color:#5d4037; background: #FAF0D1;}")
                            daynightModeName = "sepiamode"
                        }
                        ColorMode.GRAY.colorModeId -> {
                            append("color:#000000; background: #d9d9d9;}")
                            daynightModeName = "grayMode"
                        }
                        else -> {
                            append("color:#000000; background: #FFF;}")
                        }
                    }
                    append("table {font-family: helvetica;nowrap:nowrap;}")
                    append(".player-buttons{min-width: 70px; margin-right:20px; border-radius: 5px; border-width: 1px; padding: 10px; outline:none; font-size: 16px;}")
                    append("</style>")
                    // Add reference to the helper script
                    append("<script type=\"text/javascript\" src=\"file:///android_asset/media_helper.js\"></script>")

                    // The HLS script is included only for encrypted media, whose video branch
                    // plays an m3u8 stream through it.
                    if (mediaObj.isEncrypted) {
                        append("<script src=\"https://cdn.jsdelivr.net/npm/hls.js@1.6.7/dist/hls.min.js\"></script>")
                    }
                    append("</head>")
                    append("<body>")


                    // baseUrl is assigned inside this builder, before any branch uses it to build
                    // URLs.
                    baseUrl = mediaObj.baseUrl
                    if (mediaObj.mediaType == QbankEnumsKotlin.MediaType.IMAGE ||
                        mediaObj.mediaType == QbankEnumsKotlin.MediaType.DRUG_AD ||
                        mediaObj.mediaType == QbankEnumsKotlin.MediaType.DEFINITION
                    ) {
                        // The src value has no quotes, so it is plain baseUrl plus fileName.
                        append("<img src=")
                            .append("$baseUrl${mediaObj.fileName}")
                            .append(">")
                        // Drug ads never get flashcard or notebook buttons. For other items, the
                        // notebook also needs a subscription that is not a simulation.
                        if (!isDrugAd) {
                            findViewById<View>(R.id.addToFlashCardBtn).visibleOrGone(showAddToNewFlashcard)
                            if (showAddToExistingCard) {
                                findViewById<View>(R.id.addToExistingFlashCardBtn).visible()
                            }
                            findViewById<View>(R.id.notebookButton).visibleOrGone(
                                qbankApplication?.subscription != null && qbankApplication?.subscription?.isSim == false && showNotebook
                            )
                        }
                        append("</body>")
                        append("</html>")

                        mediaWebView.loadDataWithBaseURL(
                            "file:///android_asset/",
                            toString(),
                            "text/html",
                            "utf-8",
                            "about:blank"
                        )
                        changeMediaNumber()
                    } else if (mediaObj.mediaType == QbankEnumsKotlin.MediaType.AUDIO) {
                        append("<div style='padding:10px;'>")
                        // The base name is everything before the first dot. Example:
                        // "heart.sound.mp3" gives "heart", and the first source becomes
                        // "<baseUrl>audio/mp3/heart.mp3".
                        val file = mediaObj.fileName?.split("\\.".toRegex())?.get(0)
                        // The play and pause events call playEvent and pauseEvent in the page. The
                        // WebView picks the first source it can play, in the order listed.
                        append("<audio id=\"player\" width=\"320\" height=\"140\" controls controlsList=\"nodownload\" preload=\"none\"")
                        append(" onplay='playEvent();' ")
                        append(" onpause='pauseEvent();' ")
                        append(">")
                        append("<source preload=\"none\" src=\"")
                        append("${baseUrl}audio/mp3/${file}.mp3")
                        append("\" type=\"audio/mpeg\">")
                        append("<source preload=\"none\" src=\"")
                        append("${baseUrl}audio/mp4/${file}.mov")
                        append("\" type=\"audio/mp4\">")
                        append("<source preload=\"none\" src=\"")
                        append("${baseUrl}audio/ogg/${file}.ogg")
                        append("\" type=\"audio/ogg\">")
                        append("<source preload=\"none\" src=\"")
                        append("${baseUrl}android/${file}.mp3")
                        append("\" type=\"audio/mp3\">")
                        append("Your browser does not support the audio tag.")
                        append("</audio><br/>")

                        // Adds Play and Pause buttons below the player. Pause starts out disabled.
                        buildPlayerButtons(this)

                        append("<div style=\"margin-top:40px;padding-top:10px;padding-bottom:10px;\">Note: We recommend using headphones for clarity of this media clip.</div>")
                        append("</div></body>")
                        append("</html>")

                        mediaWebView.loadDataWithBaseURL(
                            "file:///android_asset/",
                            toString(),
                            "text/html",
                            "utf-8",
                            "about:blank"
                        )
                        changeMediaNumber()
                    } else if (mediaObj.mediaType == QbankEnumsKotlin.MediaType.VIDEO) {
                        append("<div style='padding:10px;'>")
                        val file = mediaObj.fileName?.split("\\.".toRegex())?.get(0)
                        append("<video id=\"player\" width=\"100%\" height=\"100%\" controls controlsList=\"nodownload\" preload=\"none\" ").append(" onplay='playEvent();' ").append("onpause='pauseEvent();'>")

                        // Encrypted video attaches an HLS stream to the player, and only when
                        // hls.js reports support. Example: file "clip" gives
                        // "<baseUrl>videos/mp4/clip/clip.m3u8".
                        if (mediaObj.isEncrypted) {
                            val videoUrl = "${baseUrl}videos/mp4/${file?.removeSuffix(".mp4")}/${
                                file?.removeSuffix(
                                    ".mp4"
                                )
                            }.m3u8"
                            append("<script>")
                            append("var video = document.getElementById('player');")
                            append("var videoSrc = '$videoUrl';")
                            append("if (Hls.isSupported()) {")
                            append("  var hls = new Hls();")
                            append("  hls.loadSource(videoSrc);")
                            append("  hls.attachMedia(video);")
                            append("}")
                            append("</script>")
                        } else {
                            append("<source src=\"")
                                .append("${baseUrl}video/mp4/${file}.mp4")
                                .append("\" type=\"video/mp4\">")
                            append("<source src=\"")
                                .append("${baseUrl}videos/mp4/${file}.mp4")
                                .append("\" type=\"video/mp4\">")
                            append("<source src=\"")
                                .append("${baseUrl}video/mov/${file}.mov")
                                .append("\" type=\"video/mov\">")
                            append("<source src=\"")
                                .append("${baseUrl}videos/mov/${file}.mov")
                                .append("\" type=\"video/mov\">")
                            append("<source src=\"")
                                .append("${baseUrl}video/ogg/${file}.ogg")
                                .append("\" type=\"video/ogg\">")
                            append("<source src=\"")
                                .append("${baseUrl}videos/ogg/${file}.ogg")
                                .append("\" type=\"video/ogg\">")
                            append("<source src=\"")
                                .append("${baseUrl}${file}.mp4")
                                .append("\" type=\"video/mp4\">")
                            append("Your browser does not support the video tag.")
                            append("</video><br/>")
                        }

                        append("</div></body>")
                        append("</html>")

                        mediaWebView.loadDataWithBaseURL(
                            "file:///android_asset/",
                            toString(),
                            "text/html",
                            "utf-8",
                            "about:blank"
                        )
                        changeMediaNumber()
                    } else if (mediaObj.mediaType == QbankEnumsKotlin.MediaType.PDF) {
                        // The PDF branch shows the item's title and opens the bundled pdf.js
                        // viewer, with the file URL as its query parameter. It does not build the
                        // page assembled above.
                        setExhibitText()
                        mediaWebView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + mediaObj.baseUrl + mediaObj.fileName)
                    } else {
                        // Example: a product description "X" gives the class "x_exhibit daymode
                        // exhibit" in white mode.
                        val topLevelProductName = topLevelProduct
                            ?.toLevelProductDesc
                            ?.lowercase(Locale.getDefault())
                        mediaText = StringBuilder()
                        // When offline, no fetch is started and the concept setup below is
                        // skipped.
                        if (this@ExhibitWindowActivityKotlin.isNetworkAvailable()) {
                            append("<div class='scrollMsgDiv' style=\"padding:5px; padding-left: 7px; padding-right: 7px; line-height:1.4em;margin-bottom:10px;\">")
                                .append("The following content may require scrolling or zooming.")
                                .append("</div>")
                                .append("<div id=\"exhibit\" class='${topLevelProductName}_exhibit $daynightModeName exhibit' >")

                            qbankApplication?.subscription?.let {
                                // The document is fetched in the background. The callback appends
                                // it into this same builder, after the notice and the opening
                                // exhibit div added above.
                                DocumentReaderAsyncTask(
                                    this@ExhibitWindowActivityKotlin,
                                    "${baseUrl}${mediaObj.fileName}",
                                    true,
                                    true
                                ).execute { result ->
                                    mediaText = result
                                    if (mediaObj.mediaType == QbankEnumsKotlin.MediaType.CONCEPT_HTML_CONTENT) {
                                        mediaText = CommonUtils.handleDefinitionsInHtml(result)
                                    }
                                    append(mediaText)
                                    append("</div>")
                                    append("</body>")
                                    append("</html>")

                                    // Concept pages use baseUrl as the page base, so relative
                                    // links in the document resolve against its folder. The
                                    // callback reads the field when it runs, so it sees the value
                                    // current at that moment. Other documents use the asset base.
                                    mediaWebView.loadDataWithBaseURL(
                                        if (mediaObj.mediaType == QbankEnumsKotlin.MediaType.CONCEPT_HTML_CONTENT)
                                            baseUrl
                                        else
                                            "file:///android_asset/",
                                        toString(),
                                        "text/html",
                                        "utf-8",
                                        "about:blank"
                                    )

                                    // Lets page script call callShowVocabularyPopup through the
                                    // "mediaInterface" object.
                                    mediaWebView.addJavascriptInterface(MediaInterface(), "mediaInterface")
                                    if (!isDrugAd) {
                                        findViewById<View>(R.id.addToFlashCardBtn).visibleOrGone(showAddToNewFlashcard)
                                        if (showAddToExistingCard) {
                                            findViewById<View>(R.id.addToExistingFlashCardBtn).visible()
                                        }
                                        findViewById<View>(R.id.notebookButton).visibleOrGone(
                                            qbankApplication?.subscription != null && qbankApplication?.subscription?.isSim == false && showNotebook
                                        )
                                    }

                                    changeMediaNumber()
                                }
                            }
                            if(mediaObj.mediaType == QbankEnumsKotlin.MediaType.CONCEPT_HTML_CONTENT) {
                                findViewById<TextView>(R.id.exhibitTv)?.text = getString(R.string.concept_check)
                                baseUrl = "$baseUrl${mediaObj.fileName?.split("\\.".toRegex())?.get(0)}/"
                                initMediaExhibitsListener()
                            }

                        } else {
                            // The opening body tag is already in the builder, so the page shows
                            // only this message.
                            append("Please check your internet connection. ")
                            append("</body>")
                            append("</html>")
                            mediaWebView.loadDataWithBaseURL("file:///android_asset/", toString(), "text/html", "utf-8", "about:blank")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AlertDialog.Builder(this).apply {
                setMessage("Please check your internet connection")
                create().show()
            }
        }
    }

    /*
     * Set Exhibit text for current Index
     */
    private fun setExhibitText() {
        // Only the PDF branch calls this. Tablets show the title in exhibitTv and phones in
        // mediaCountTxt. A null title leaves the text unchanged.
        media?.title?.let { exhibitText ->
            val exhibitTv = if (isTablet()) R.id.exhibitTv else R.id.mediaCountTxt
            parentLayout.findViewById<TextView>(exhibitTv)?.text = exhibitText
        }
    }

    /*
     * Display Current Media
     */
    private fun changeMediaNumber() {
        // Shows a one-based position. Example: index 0 of 3 shows "1 of 3".
        findViewById<TextView>(R.id.mediaCountTxt)?.text = "${mediaIndex + 1} of ${mediaList.size}"
    }

    override fun onResume() {
        // Resuming means no nested window is in front any more, so showMedia may run again.
        isMediaPopupOpen = false

        // The window finishes when the parent reports it as exited, unless the intent's
        // "forceCloseOnResume" is false. Nested windows from initMediaPopup pass false; the
        // default is true.
        if (isActivityExited() && intent.getBooleanExtra("forceCloseOnResume", true)) {
            finish()
        }
        super.onResume()
    }

    /*
     * stop Audio Player
     */
    private fun stopAudio() {
        // Calls the page's pause function, the same one the Pause button triggers. Other media
        // types are left alone.
        if (media?.mediaType == QbankEnumsKotlin.MediaType.AUDIO) {
            mediaWebView.evaluateJavascript("pause(this)", null)
        }
    }

    override fun onPause() {
        super.onPause()
        progressDialog?.let { dialog -> if (dialog.isShowing) dialog.dismiss() }

        // Audio is paused. For concept content with a nested window open, the parent's
        // isActivityExited flag is cleared instead.
        if (media?.mediaType == QbankEnumsKotlin.MediaType.AUDIO) {
            stopAudio()
        } else if(media?.typeId == QbankEnumsKotlin.MediaType.CONCEPT_HTML_CONTENT.mediaTypeId && isMediaPopupOpen) {
            isActivityExited = false
        }
    }

    override fun onStop() {
        // onStop pauses audio again, as well as onPause.
        if (media?.mediaType == QbankEnumsKotlin.MediaType.AUDIO) {
            stopAudio()
        }
        super.onStop()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // These keys are read back in onCreate.
        savedInstanceState.putInt("MEDIA_INDEX", mediaIndex)
        savedInstanceState.putBoolean("IS_VOCAB_POPUP_OPENED", isVocabPopUpOpened)
        savedInstanceState.putBoolean("IS_MEDIA_POPUP_OPENED", isMediaPopupOpen)
        savedInstanceState.putString("MATCHED_VOCAB_WORD", foundMatchedVocabWord)
    }

    /*
     * This method is called when a close button is clicked on the popup window
     * @param v - View
     */
    fun closeMedia(v: View?) {
        // The result tells the caller the popup closed on its own and was not paused.
        val intent = Intent().apply {
            putExtra("Activity_Paused", false)
            putExtra("isPopupWindowActivityClosed", true)
        }
        setResult(RESULT_OK, intent)
        mediaIndex = 0
        // Blanking the page stops any playing media before the window finishes.
        mediaWebView.loadUrl("about:blank")
        progressDialog?.let { dialog ->
            if (dialog.isShowing) dialog.dismiss()
        }
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back does the same as closeMedia, and also pauses audio. It returns false after
        // finishing, so no default back handling follows.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val intent = Intent().apply {
                putExtra("Activity_Paused", false)
                putExtra("isPopupWindowActivityClosed", true)
            }
            setResult(RESULT_OK, intent)
            mediaIndex = 0
            mediaWebView.loadUrl("about:blank")
            progressDialog?.let { dialog ->
                if (dialog.isShowing) dialog.dismiss()
            }
            if (media?.mediaType == QbankEnumsKotlin.MediaType.AUDIO) {
                stopAudio()
            }
            finish()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }


    /*
     * This method is called when a Add to Notebook button is clicked
     * @param view - View
     */
    fun addToNotebook(@Suppress("UNUSED_PARAMETER") view: View?) {
        // Passing true sends the notebook result with no flashcard extras.
        sendDataBackToLaunchTest(true)
    }

    /*
     * This method is called when a Add to Existing Flash Card button is clicked
     * @param v - View
     */
    fun addToExistingFlashcard(v: View?) {
        // The flag must be set before delegating, since sendDataBackToLaunchTest reads it.
        isAddToExistingCard = true
        addToFlashCard(v)
    }

    /*
     * This method is called when a Add to Flash Card button is clicked
     * @param v - View
     */
    fun addToFlashCard(@Suppress("UNUSED_PARAMETER") v: View?) {
        sendDataBackToLaunchTest(false)
    }

    /**
     * Returns the current media to the calling screen and closes the window.
     */
    private fun sendDataBackToLaunchTest(isNotebookSelected: Boolean) {
        // A notebook result carries only showNotebook=true. A flashcard result also carries
        // isAddToExistingCard and showAddToFlashCard=true.
        val intent = Intent().apply {
            putExtra("Activity_Paused", false)
            putExtra("isPopupWindowActivityClosed", true)
            if (!isNotebookSelected) {
                putExtra("isAddToExistingCard", isAddToExistingCard)
                putExtra("showAddToFlashCard", true)
            }
            putExtra("showNotebook", isNotebookSelected)
        }

        media?.let { mediaObj ->
            if (mediaObj.mediaType == QbankEnumsKotlin.MediaType.IMAGE || mediaObj.mediaType == QbankEnumsKotlin.MediaType.DEFINITION) {
                intent.putExtra("MEDIA_ID", mediaObj.mediaId as Serializable)
                intent.putExtra("MEDIA_PATH", "${mediaObj.baseUrl}${mediaObj.fileName}")
            } else {
                mediaText?.let {
                    val mediaText = removeStyleTag(it.toString())
                    intent.putExtra("MEDIA_TEXT", mediaText)
                }
            }
        }
        // The cleanup matches closeMedia: reset the index, blank the page, close the spinner,
        // pause audio, then finish.
        setResult(RESULT_OK, intent)
        mediaIndex = 0
        mediaWebView.loadUrl("about:blank")
        progressDialog?.let { if (it.isShowing) it.dismiss() }
        if (media?.mediaType == QbankEnumsKotlin.MediaType.AUDIO) {
            stopAudio()
        }
        finish()
    }

    private fun removeStyleTag(content: String): String {
        return if (content.isNotEmpty()) {
            // (?s) lets "." match newlines, so multi-line style blocks are removed. The lazy .*?
            // removes each block on its own. Only tags written exactly as "<style>" match.
            content.replace("(?s)<style>.*?</style>".toRegex(), "")
        } else {
            content
        }
    }

    /**
     * The onclick handlers call play and pause in the page. stopAudio reuses that same pause
     * function.
     */
    private fun buildPlayerButtons(sb: StringBuilder) {
        sb.append("<div style='margin-top:20px;'>")
        sb.append("<button class='player-buttons' id='playButton' onclick='play(this);'>Play</button>")
        sb.append("<button class='player-buttons' id='pauseButton' onclick='pause(this);' disabled>Pause</button>")
        sb.append("</div>")
    }

    private fun initMediaExhibitsListener() {
        // The view model gets the app's API service, if there is one. Its success event opens a
        // nested window only when the fetched list is not empty.
        lectureViewModel = ViewModelProviders.of(this).get(LectureViewModelKotlin::class.java)
        qbankApplication?.retrofitApiService?.let { lectureViewModel.initializeApiService(it) }

        lectureViewModel.getMediaListSuccessEvent.observe(this, Observer<Void> {
            if (!lectureViewModel.mediaList.isNullOrEmpty()) {
                initMediaPopup()
            }
        })
    }

    private fun showMedia(mediaIds: String) {
        // The request is skipped while a nested window is open, when the ids are empty, or when
        // offline. Spaces are removed from the id list first.
        if (!isMediaPopupOpen && mediaIds.isNotEmpty() && isNetworkAvailable()) {
            lectureViewModel.getMediaListRx(mediaIds.replace(" ", ""), false)
        }
    }

    private fun initMediaPopup() {
        try {
            // The flag is set before launching, so further link clicks are ignored until the
            // nested window returns or this activity resumes.
            isMediaPopupOpen = true
            // The nested window is another instance of this activity with the fetched list. It
            // uses the interface theme, shows no new-flashcard, notebook or drug-ad options, and
            // is not force-closed on resume.
            val intent = Intent(this@ExhibitWindowActivityKotlin, ExhibitWindowActivityKotlin::class.java).apply {
                putParcelableArrayListExtra("mediaList", lectureViewModel.mediaList?.let { ArrayList(it) })
                putExtra("forceCloseOnResume", false)
                putExtra("isDrugAd", false)
                putExtra("showAddToNewFlashcard", false)
                putExtra("showNotebook", false)
                putExtra("useUWorldTheme", true)
            }
            startActivityForResult(intent, MEDIA_WINDOW_ACTIVITY)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Nested windows set RESULT_OK on every close path shown here, which frees showMedia
        // again.
        if (requestCode == MEDIA_WINDOW_ACTIVITY && resultCode == RESULT_OK) {
            isMediaPopupOpen = false
        }
    }

    fun showVocabularyPopup(matchedVocabWord: String?) {
        // Checks every entry against the id string or the word, ignoring case. If several match,
        // the last match wins.
        vocabularyList?.forEach { word ->
            if (matchedVocabWord.equals(word.id.toString(), ignoreCase = true) ||
                matchedVocabWord.equals(word.word, ignoreCase = true)
            ) {
                vocabulary = word
            }
        }
        // The word is recorded even without a match, so it is saved with state. A dialog opens
        // only when some entry matched.
        foundMatchedVocabWord = matchedVocabWord
        if (vocabulary == null) return
        buildVocabularyAlert()
    }

    private fun buildVocabularyAlert() {
        // The open flag is saved with state, so onCreate can rebuild this dialog after recreation.
        isVocabPopUpOpened = true
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.alert_vocab, null)
        dialogView.findViewById<View>(R.id.addToFlashCard).gone()
        // The word and definition may contain markup, which is rendered with legacy HTML parsing.
        dialogView.findViewById<TextView>(R.id.vocabWord).text = Html.fromHtml(vocabulary?.word, Html.FROM_HTML_MODE_LEGACY)
        dialogView.findViewById<TextView>(R.id.vocabMeaning).text = Html.fromHtml(vocabulary?.definition, Html.FROM_HTML_MODE_LEGACY)

        val builder = AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert).apply {
            setView(dialogView)
            // The dialog is not cancelable, so only its close button dismisses it. That handler
            // also clears vocabulary and the open flag.
            setCancelable(false)
        }
        val dialog = builder.create()
        dialog.show()

        dialogView.findViewById<View>(R.id.closeVocabAlert).setOnClickListener {
            vocabulary = null
            dialog.dismiss()
            isVocabPopUpOpened = false
        }
    }

    /**
     * Page script reaches this object as mediaInterface after loadMedia registers it for fetched
     * HTML documents.
     */
    private inner class MediaInterface {
        /**
         * Only methods with this annotation can be called from page script.
         */
        @JavascriptInterface
        fun callShowVocabularyPopup(matchedWord: String?) {
            // The popup is a dialog, so it is built on the UI thread, not on the bridge thread.
            runOnUiThread { showVocabularyPopup(matchedWord) }
        }
    }
}
