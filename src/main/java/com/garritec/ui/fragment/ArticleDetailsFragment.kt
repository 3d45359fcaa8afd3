/*
 * Shows one medical-library article in a WebView and wires the reader tools around it: table of
 * contents, in-article search, highlights and annotations, definitions, bookmarks, read status,
 * display settings, flashcards and notebook. The fragment shares three activity-scoped view
 * models. Each non-null article-details emission rebuilds the toolbar, the settings menu and the
 * page, which is assembled as one HTML string and loaded against the asset folder so its styles
 * and scripts resolve there. Scripts in the page call back through a JavaScript interface object,
 * and native actions mostly answer by running functions in the page. Child windows are started for
 * a result and resolved by request code in onActivityResult, while moves between articles, search,
 * bookmarks and the dashboard go through the dashboard view model's back-stack deque.
 */
package com.garritec.ui.fragment

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.edit
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.R
import com.garritec.adapters.ArticleTableOfContentsAdapter
import com.garritec.databinding.FragmentArticleDetailsBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.MedicalLibraryPopupActivity
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.ArticleDetailsViewModel
import com.garritec.viewmodel.LectureFlashCardViewModelKotlin
import com.garritec.viewmodel.MedicalLibraryDashboardViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.garritec.bean.ArticleBookmarks
import com.garritec.extensions.orZero
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.util.CustomException
import kotlinx.coroutines.flow.filterNotNull
import androidx.lifecycle.Observer
import com.garritec.bean.UserArticleInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import com.garritec.bean.ArticleContent
import com.garritec.bean.ArticleDetails
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.customcontrol.webview.CustomWebView16Above
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.getColorByResId
import com.garritec.extensions.hideSpecificToolbarOptions
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.invisible
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.garritec.bean.ArticleCategory
import com.garritec.bean.ArticleReferences
import com.garritec.extensions.containsIgnoreCase
import com.garritec.extensions.startsWithIgnoreCase
import com.garritec.util.CommonUtils
import com.garritec.bean.ArticleAnnotation
import com.garritec.bean.ArticleMedia
import com.garritec.databinding.LayoutArticleDetailsSettingsBinding
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.gone
import com.garritec.ui.activity.AnnotatePopupActivityKotlin
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.ContextThemeWrapper
import android.widget.Button
import android.widget.CheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.res.ResourcesCompat
import com.garritec.adapters.setBookmarkButtonColor
import com.garritec.adapters.setSearchResultNavigationButtonColor
import com.garritec.extensions.buildBottomSheetDialog
import com.garritec.extensions.resolveThemeAttrColor
import com.garritec.util.CommonViewUtils
import android.content.DialogInterface
import android.graphics.drawable.LayerDrawable
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.garritec.bean.FlatArticleContentHeader
import com.garritec.bean.Header
import com.garritec.bean.MediaKotlin
import com.garritec.databinding.LayoutArticleTableOfContentsBinding
import com.garritec.extensions.getBehavior
import com.garritec.extensions.getBottomSheetRoot
import com.garritec.extensions.registerBottomSheetCallback
import com.garritec.ui.activity.ExhibitWindowActivityKotlin
import android.app.Activity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garritec.bean.DivisionNamesList
import com.garritec.extensions.isNetworkAvailable
import com.garritec.ui.activity.MyNotebookPopUpActivityKotlin
import android.os.Parcelable
import com.garritec.bean.Flashcard
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.ui.activity.FeedbackWindowActivityKotlin
import com.garritec.ui.activity.FlashcardPopupActivity
import com.garritec.util.QbankEnumsKotlin.CourseContentType
import com.garritec.util.QbankEnumsKotlin.FlashcardEvent
import com.garritec.viewmodel.ArticleSearchState
import com.garritec.viewmodel.MedicalLibraryBackStackNode
import android.util.TypedValue
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentManager
import com.garritec.databinding.LayoutSearchInArticleBarBinding
import com.garritec.extensions.setupDefaultSearchViewUI
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import com.garritec.bean.ArticleDefinition
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.json.JSONObject
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat
import com.garritec.extensions.setDefaultAnimations
import com.garritec.ui.activity.LecturePopUpWindowActivityKotlin
import com.garritec.util.QbankConstantsKotlin
import android.webkit.JavascriptInterface

/**
 * Fragment that renders one article and also serves as the host activity's go-back handler and as
 * a WebView highlight target. Its lateinit binding and view models are assigned in onCreateView
 * and onViewCreated, so reading them before then throws; onDestroy checks isInitialized for that
 * reason.
 */
class ArticleDetailsFragment : Fragment(), GoBackInterface, WebviewHighlightInterface {

    lateinit var binding: FragmentArticleDetailsBinding
    /**
     * All three view models come from requireActivity(), so they outlive this fragment and are
     * shared with the other medical-library screens in the same activity. That is why article
     * details, search state and the back-stack deque survive a rotation.
     */
    lateinit var viewModel: ArticleDetailsViewModel
    lateinit var articlesDashboardViewModel: MedicalLibraryDashboardViewModel
    lateinit var articleFlashcardViewModel: LectureFlashCardViewModelKotlin

    /**
     * These lazy casts yield null when the host is not of that type, so every use below goes
     * through a safe call and silently does nothing in other hosts.
     */
    private val subscriptionActivity by lazy { activity as? SubscriptionActivity }
    private val parentActivity by lazy { activity as? ParentActivity }
    /**
     * Resolved once, on first use; null when the fragment has no activity at that moment, which
     * makes the fetch in onViewCreated and every save of highlights and annotations a no-op.
     */
    private val qBankApplication by lazy { activity?.qBankApplicationContext() }
    /**
     * Evaluated once and cached; defaults to false when no activity is attached at first access.
     */
    private val isTablet by lazy { activity?.isTablet() ?: false }

    /**
     * Two separate preference files: one holds only the font size in points, the other holds color
     * mode, default highlight color and all the feature switches of the settings menu.
     */
    private val fontSizePref by lazy { activity?.getSharedPreferences("PREF_FONT_SIZE", Context.MODE_PRIVATE) }
    private val colorPref by lazy { activity?.getSharedPreferences("COLOR_CODE_VALUES", Context.MODE_PRIVATE) }

    /**
     * Base font size in points, read from preferences in retrieveSettingConfiguration, written
     * into the page CSS by toFormattedHTML and changed live through changeFontSize.
     */
    private var currentFontSize = DEFAULT_FONT_SIZE
    private var colorMode = QbankEnumsKotlin.ColorMode.WHITE.colorModeId
    private var defaultHighlightColor = QbankEnumsKotlin.HighlightColors.YELLOW.colorModeDesc
    /**
     * A getter, not a stored value, so it re-reads the preference on every access and a switch
     * change takes effect immediately; false when the key or the activity is missing.
     */
    private val isShowDefinitionEnabled get() = colorPref?.getBoolean("isShowVocabularyHintEnabled", false) ?: false
    /**
     * Separator placed between the header area and the article body whenever the media tabs are
     * not shown, and again above the related-articles list.
     */
    private val articleDividerHTML = "<hr class=\"article-content-divider\">"

    /**
     * Kept so the next showToast can cancel the previous toast instead of queueing it; onStop
     * cancels and clears it.
     */
    private var activeToast: Toast? = null
    /**
     * Held so onDismissDefinitionDialog can close the dialog created by showDefinitionDialog.
     */
    private var definitionPopup: AlertDialog? = null
    /**
     * Guards against starting a second lecture popup; set in onVideoRelatedArticleClick and
     * cleared when that popup returns its result.
     */
    private var isLecturePopupOpened = false
    /**
     * Null on tablets and in the test screen, where setupSettingsMenuBottomSheet is never reached;
     * the toolbar settings button then shows nothing.
     */
    private var settingsMenuBottomSheet: BottomSheetDialog? = null
    /**
     * Kept so highlightTableOfContentsHeaderOnMobile can refresh the old and new highlighted rows
     * without rebuilding the list.
     */
    private var tableOfContentsAdapter: ArticleTableOfContentsAdapter? = null
    private var tableOfContentsBottomSheet: BottomSheetDialog? = null
    private var topLevelProduct: QbankEnumsKotlin.TopLevelProduct? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding is inflated unattached and returned as root; the container attaches it.
        binding = FragmentArticleDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tells the host which fragment is current.
        parentActivity?.updateCurrentFragmentTag(TAG)
        // On phones only: the keyboard is closed, the navigation drawer is locked and the toolbar
        // switches to its article layout.
        if (!isTablet) {
            subscriptionActivity?.apply {
                closeKeyBoard()
                // Posted so the drawer lock runs after the current layout pass, once the view is
                // attached.
                binding.root.post {
                    setDrawerLocked()
                }
                setupBasicToolbar(findViewById(R.id.toolbar))
            }
        }

        // Activity-scoped lookups, so a recreated fragment gets the same instances and still sees
        // the previously loaded article.
        viewModel = ViewModelProviders.of(requireActivity()).get(ArticleDetailsViewModel::class.java)
        articleFlashcardViewModel = ViewModelProviders.of(requireActivity()).get(LectureFlashCardViewModelKotlin::class.java)
        articlesDashboardViewModel = ViewModelProviders.of(requireActivity()).get(MedicalLibraryDashboardViewModel::class.java)

        // An article opened as a reference from a question does not take over Back at first;
        // onRelatedArticleClick registers the handler once the user moves on to a related article.
        if (!isTablet && !articlesDashboardViewModel.isReferenceArticleInQuestion)
            parentActivity?.setGoBackInterface(this)

        // The page shows its loading state until onPageFinished clears this observable.
        binding.isLoading = viewModel.isLoading
        binding.isFromTestScreen = articlesDashboardViewModel.isFromTestScreen

        // On tablets the article container gets drawer layout params with no gravity, which
        // DrawerLayout treats as its main content view rather than as a drawer.
        if (isTablet) {
            binding.articleParentContainer.apply {
                layoutParams =
                    DrawerLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        gravity = Gravity.NO_GRAVITY
                    }
            }
        }

        // Listeners and observers are wired before the fetch below, so the details emission it
        // produces finds its collectors in place.
        setupClickListeners()
        setupObservers()

        // Loads font size, color mode, highlight color and switch defaults from preferences.
        retrieveSettingConfiguration()

        // Everything in this block needs the application object; without it no fetch starts and
        // the page stays empty.
        qBankApplication?.apply {
            viewModel.initializeRetrofitService(retrofitApiService)
            // The dashboard view model keeps its existing service when the screen was opened from
            // a test with a reference article id; in every other case it is initialised here.
            if (!(articlesDashboardViewModel.isFromTestScreen && articlesDashboardViewModel.referenceArticleId != 0)) {
                articlesDashboardViewModel.initializeRetrofitService(retrofitApiService)
            }
            articleFlashcardViewModel.initializeApiService(this)
            // A non-null saved state marks a recreation, which initializeArticleDetails uses to
            // skip refetching the same article.
            initializeArticleDetails(
                subscription.articlesLibraryId.orEmpty(),
                CourseFeatureUtilsKotlin.getQBankTypeIdForMedicalLibrary(subscription),
                savedInstanceState != null
            )
        }

        // Records that the details screen is the one now visible, for the shared dashboard view
        // model.
        articlesDashboardViewModel.visibleFragmentTag = TAG
        // Restore bottom sheet if it was open
        if (viewModel.isBottomMenuPanelOpened) {
            // Instant mode restores the panel without the fade animation.
            showOrHideBottomMenuPanel(visible = true, instant = true)
        }
        // Restore definition popup if something was clicked previously
        viewModel.currentDefinition?.let(::showDefinitionDialog)
    }

    /**
     * Initializes the details for the selected article.
     *
     * @param articleLibraryId The ID of the article library.
     * @param qbankTypeId The type ID of the qbank.
     * @param isOrientationChange Indicates whether it's an orientation change.
     */
    private fun initializeArticleDetails(
        articleLibraryId: String,
        qbankTypeId: Int,
        isOrientationChange: Boolean
    ) {
        // Get the selected article
        val selectedArticle = articlesDashboardViewModel.selectedArticle ?: return

        // Check if the article details are already available and the same as the selected article
        if (selectedArticle.articleObjectId == viewModel.currentArticleDetails?.articleObjectId && isOrientationChange) {
            // On recreation with the same article already held by the activity-scoped view model,
            // the fetch is skipped and the state flow replays the stored details.
            return
        }

        // The fetch is keyed by the user-article record id, parent CMS id, article id, library id,
        // object id and qbank type; its result arrives through articleDetailsStateFlow.
        val articleId = selectedArticle.articleId

        // Call the API to get the article details
        viewModel.getArticleDetails(
            selectedArticle.userArticleInfo?.id,
            selectedArticle.parentCmsId,
            articleId,
            articleLibraryId,
            selectedArticle.articleObjectId,
            qbankTypeId
        )
    }

    /**
     * Reads the display settings used when the page HTML is built and seeds the feature switches
     * on first use, so a fresh install starts with flashcard, notebook and definition hints
     * enabled.
     */
    private fun retrieveSettingConfiguration() {
        // Missing preferences fall back to 12 points.
        currentFontSize = fontSizePref?.getInt("FONT_SIZE_PTS", DEFAULT_FONT_SIZE) ?: DEFAULT_FONT_SIZE

        // A color mode carried by the popup activity wins over the saved one; either way the value
        // is passed through filterValidColorMode.
        colorPref?.let { preferences ->
            colorMode = ((activity as? MedicalLibraryPopupActivity)?.colorMode
                ?: preferences.getInt("colorMode", QbankEnumsKotlin.ColorMode.WHITE.colorModeId)).filterValidColorMode()

            // Only the name of the highlight color is stored, such as YELLOW;
            // setHighlightButtonColor maps names to colors.
            defaultHighlightColor = preferences.getString(
                "defaultHighlightColor",
                QbankEnumsKotlin.HighlightColors.YELLOW.colorModeDesc
            ).toString()

            // These three keys are written only when absent, so a user's later choice is never
            // overwritten here.
            if (!preferences.contains("isAddToFlashcardEnabled")) {
                preferences.edit { putBoolean("isAddToFlashcardEnabled", true) }
            }

            if (!preferences.contains("isAddToNotebookEnabled")) {
                preferences.edit { putBoolean("isAddToNotebookEnabled", true) }
            }

            if (!preferences.contains("isShowVocabularyHintEnabled")) {
                preferences.edit { putBoolean("isShowVocabularyHintEnabled", true) }
            }

            // Runs on every call: the add-to-existing-card flag always mirrors the
            // add-to-flashcard switch, as setIsSwitchButtonEnabled also does when that switch
            // changes.
            preferences.edit {
                putBoolean(
                    "enableAddToExistingCard",
                    preferences.getBoolean("isAddToFlashcardEnabled", false)
                )
            }
        }
    }

    /**
     * Keeps a mode only if it is white, gray or black; any other stored value becomes white. In
     * the test screen the value passes unchanged, so a mode handed over by the popup activity is
     * never replaced.
     */
    private fun Int.filterValidColorMode(): Int {
        val validColorModes = listOf(
            QbankEnumsKotlin.ColorMode.WHITE.colorModeId,
            QbankEnumsKotlin.ColorMode.GRAY.colorModeId,
            QbankEnumsKotlin.ColorMode.BLACK.colorModeId
        )
        // Example: a stored id outside the three modes yields the white id outside the test screen
        // but is returned as is inside it.
        return if (this in validColorModes || articlesDashboardViewModel.isFromTestScreen) this else QbankEnumsKotlin.ColorMode.WHITE.colorModeId
    }

    companion object {
        /**
         * Tag passed to updateCurrentFragmentTag and written into visibleFragmentTag so other
         * screens can tell this one is shown.
         */
        const val TAG = "ArticleDetailsFragment"

        /**
         * Matches the id of the article body div in toFormattedHTML and the element id given to
         * LectureTools and to the search-count script.
         */
        const val PARENT_ID = "medicalLibraryArticle"

        /**
         * Same strings as the link targets written into the generated HTML and matched in
         * processUrlClickOnWebView.
         */
        private const val BACK_TO_PREVIOUS_LINK = "BackToPreviousLink"
        private const val RELATED_ARTICLE_LINK = "RelatedArticleLink"
        private const val VIDEO_RELATED_ARTICLE_LINK = "VideoRelatedArticleLink"

        /**
         * Same value as the debounce delay, in milliseconds, applied to search input in
         * setupSearchView.
         */
        private const val SEARCH_DEBOUNCE_TIMEOUT = 300L

        private const val MEDIA_WINDOW_ACTIVITY = 30
        private const val LECTURE_WINDOW_ACTIVITY = 44

        /**
         * Same value as the base URL passed to loadDataWithBaseURL and stripped from clicked
         * links.
         */
        private const val WEBVIEW_BASE_URL = "file:///android_asset/"
        private const val OVERRIDE_URL_DELIMITER = ":"

        /**
         * Bounds and default of the font size in points; onFontSizeChangeButtonClick applies the
         * same values.
         */
        private const val MIN_FONT_SIZE = 8
        private const val MAX_FONT_SIZE = 22
        private const val DEFAULT_FONT_SIZE = 12

        private const val SEARCH_NAVIGATION_DIRECTION_NEXT = 0
        private const val SEARCH_NAVIGATION_DIRECTION_INITIAL = 1
        private const val SEARCH_NAVIGATION_DIRECTION_PREVIOUS = 2

        /**
         * Request codes for startActivityForResult; onActivityResult branches on each of them.
         */
        private const val INTENT_FEEDBACK_WINDOW = 27

        private const val INTENT_MEDIA_POPUP = 30

        private const val INTENT_VIDEO_FLASHCARD = 37

        private const val INTENT_LECTURE_POPUP = 44

        private const val VALUES_FOR_NOTE_FLASHCARD = 48

        private const val INTENT_ANNOTATE_POPUP = 53
    }

    /**
     * Every observer and collector here is bound to the view lifecycle, so none outlives the view
     * and a recreated view subscribes afresh.
     */
    private fun setupObservers() {
        with(viewLifecycleOwner) {
            // lifecycleScope cancels this collection when the view is destroyed; each non-null
            // details emission rebuilds the whole page.
            lifecycleScope.launch {
                articleDetailsStateCollector(viewModel, this@ArticleDetailsFragment)
            }

            // Each new header list rebuilds the table-of-contents bottom sheet.
            lifecycleScope.launch { articleHeadersCollector(viewModel, this@ArticleDetailsFragment) }

            viewModel.onArticleMediaFetched.observe(viewLifecycleOwner, mediaFetchedObserver(this@ArticleDetailsFragment))
            viewModel.exception.observe(viewLifecycleOwner, exceptionObserver(this@ArticleDetailsFragment))

            // Inside the with block this is the view lifecycle owner, so the upgrade alert also
            // stops with the view.
            viewModel.showUpgradeToUnlock.observe(this) {
                activity?.let {
                    it.showSubscriptionUpgradeAlert(getString(R.string.article))
                }
            }

            // A content change pushed by the dashboard, such as an article picked in the list,
            // reloads the page in place; the flashcard flag is cleared first so the new article's
            // cards are requested again.
            articlesDashboardViewModel.onUpdateArticleDetailsContentById.observe(viewLifecycleOwner) { content ->
                articleFlashcardViewModel.isInitialFlashCardCallDone = false
                refreshArticleDetailsPage(content)
            }

            articlesDashboardViewModel.onTableOfContentsHeaderClick.observe(viewLifecycleOwner, tableOfContentsHeaderObserver(this@ArticleDetailsFragment))

            articlesDashboardViewModel.exception.observe(viewLifecycleOwner, dashboardExceptionObserver(this@ArticleDetailsFragment))

            // flowWithLifecycle collects only while the view is at least started, and
            // filterNotNull skips an empty initial value.
            lifecycleScope.launch {
                articlesDashboardViewModel.bookmarksUpdateStateFlow
                    .flowWithLifecycle(lifecycle)
                    .filterNotNull()
                    .collect(bookmarksUpdateCollector(this@ArticleDetailsFragment))
            }

            lifecycleScope.launch {
                articlesDashboardViewModel.markAsReadUpdateSharedFlow
                    .flowWithLifecycle(lifecycle)
                    .filterNotNull()
                    .collect(markAsReadUpdateCollector(this@ArticleDetailsFragment))
            }

            // When the flashcard view model signals it is ready, it fetches the cards for the
            // content ids held by the details view model, using the article content type.
            articleFlashcardViewModel.getContentFlashCardsCallInitialized.observe(viewLifecycleOwner){
                articleFlashcardViewModel.getContentFlashCards(
                    viewModel.contentIds, QbankEnumsKotlin.CourseContentType.ARTICLE.courseContentTypeId
                )

            }

        }

    }

    /**
     * Only one toast is visible at a time.
     */
    fun showToast(toastMessage: String) {
        // Cancel the previous toast before creating a new one
        activeToast?.cancel()

        activeToast = Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).also {
            it.show()
        }
    }

    /**
     * Does nothing when the fragment is detached and has no context.
     */
    fun handleExceptions(exception: CustomException) {
        context?.let { context ->
            context.showExceptionAlertDialog(exception)
        }
    }

    /**
     * Click handlers for the bottom panel and the in-article search bar; several binding views are
     * nullable because only some layouts contain them.
     */
    private fun setupClickListeners() {
        binding.run {
            tableOfContentsButton?.setOnClickListener {
                // The sheet exists only after the first header list arrives, and it is shown only
                // if not already on screen.
                tableOfContentsBottomSheet?.takeIf { !it.isShowing }?.show()
            }

            articleNotebookButton.setOnClickListener {
                openMyNotebookPopup("")

            }

            // From the test screen the new card is built from the current question; elsewhere from
            // the current article, with the subscription id or zero.
            articleFlashcardButton.setOnClickListener {
                val flashCard = if(articlesDashboardViewModel.isFromTestScreen){
                    val question = articlesDashboardViewModel.currentQuestion
                    viewModel.getAddQuestionFlashcard(question, qBankApplication?.subscription?.subscriptionId.orZero())
                }else {
                    viewModel.getAddArticleFlashcard(viewModel.currentArticleDetails, qBankApplication?.subscription?.subscriptionId.orZero())

                }
                showFlashCardPopup(flashCard, null, QbankEnumsKotlin.FlashcardEvent.SEE_ALL)
            }

            articleFeedbackButton.setOnClickListener { navigateToFeedBackWindowActivity() }

            // Toggles the bookmark locally and saves it; a missing or false value becomes true,
            // and true becomes false.
            articleBookmarkButton.setOnClickListener { view ->
                viewModel.currentArticleDetails?.let { articleDetails ->
                    val updatedValue = articleDetails.userArticleInfo?.isBookmarked != true
                    // Stores the new bookmark state.
                    articleDetails.userArticleInfo = articleDetails.userArticleInfo?.copy(isBookmarked = updatedValue)

                    // A single-entry list; bookmarksUpdateCollector applies the saved state back
                    // once the dashboard reports it.
                    val bookmarksList = listOf(
                        ArticleBookmarks(
                            articleDetails.articleId, updatedValue ?: false,
                            articleDetails.userArticleInfo?.id
                        )
                    )
                    articlesDashboardViewModel.saveBookmarkArticles(
                        qBankApplication?.subscription?.articlesLibraryId.orEmpty(),
                        bookmarksList
                    )
                    // Updates the bound state and the button selection at once, before the save
                    // completes.
                    isBookmarked = updatedValue
                    view.isSelected = updatedValue ?: false
                }
            }

            articleSearchButton.setOnClickListener { onArticleSearchClick() }

            searchInArticleBar.previousSearchButton.setOnClickListener { goToPreviousSearch() }

            searchInArticleBar.nextSearchButton.setOnClickListener { goToNextSearch() }

            // Changing match-case reruns the current search with the new flag.
            searchInArticleBar.matchCaseCheckBox.setOnCheckedChangeListener { _, isChecked -> onMatchCaseCheckBoxClick(isChecked) }
        }
    }

    /**
     * Phone toolbar in its plain detail state: header and back button shown, article-specific
     * buttons hidden until setupToolbarIcons shows them once details arrive.
     */
    private fun setupBasicToolbar(toolbar: Toolbar) {
        toolbar.findViewById<View>(R.id.message_details_header).visible()

        val backButton = toolbar.findViewById<View>(R.id.message_back_button)
        backButton.visible()
        backButton.setOnClickListener { onBackToPreviousClick() }

        subscriptionActivity?.hideSpecificToolbarOptions(
            R.id.message_title, R.id.article_mark_as_read_button,
            R.id.circle_check_button, R.id.article_home_button, R.id.article_settings_button
        )
    }

    /**
     * Shows the article actions in the toolbar; run on every details emission, so listeners are
     * replaced rather than added.
     */
    private fun setupToolbarIcons(toolbar: Toolbar) {
        setUpMarkAsReadIcon(toolbar)
        setUpHighlighterIcon(toolbar)

        toolbar.findViewById<CustomTextView>(R.id.article_home_button).apply {
            visible()
            setOnClickListener { onHomeButtonClick() }
        }

        toolbar.findViewById<CustomTextView>(R.id.article_settings_button).apply {
            visible()
            setOnClickListener {
                // The sheet exists only on phones outside the test screen; it is shown only when
                // built and not already showing.
                settingsMenuBottomSheet.takeIf { it?.isShowing == false }?.show()
            }
        }
    }

    /**
     * Used for both the activity toolbar and the test-screen popup; each view is optional, so a
     * layout without it is skipped.
     */
    private fun setUpMarkAsReadIcon(view: View) {
        view.findViewById<CustomTextView>(R.id.article_mark_as_read_button)?.apply {
            visible()
            setOnClickListener { onMarkAsReadClick() }
        }

        view.findViewById<CustomTextView>(R.id.circle_check_button)?.apply {
            visible()
            // A missing record counts as unread; read shows a selected button with white text,
            // unread the other color.
            val isRead = viewModel.currentArticleDetails?.userArticleInfo?.isRead == true
            isSelected = isRead
            setTextColor(requireContext().getColorByResId(if (isRead) R.color.white else R.color.acolor))
        }
    }

    /**
     * The slash over the highlighter is visible while showHighlights is true; a click flips the
     * flag, tells the page, then updates the slash.
     */
    private fun setUpHighlighterIcon(view: View) {
        view.findViewById<CustomTextView>(R.id.article_highlights_button).let { highlightsButton ->
            highlightsButton.visible()
            view.findViewById<CustomTextView>(R.id.article_highlights_slash).let { highlightsSlash ->

                highlightsSlash.visibleOrGone(articlesDashboardViewModel.showHighlights)

                highlightsButton.setOnClickListener {
                    articlesDashboardViewModel.showHighlights =
                        !articlesDashboardViewModel.showHighlights
                    toggleArticleHighlightsAndAnnotations() // turn highlights on/off
                    highlightsSlash.visibleOrGone(articlesDashboardViewModel.showHighlights)
                }
            }
        }
    }

    /**
     * Called for every non-null details emission, so everything here must be safe to repeat for
     * the same or a new article.
     */
    fun setupArticleDetailsUI(articleDetails: ArticleDetails) {
        // Shares the article's user record with the dashboard view model before the toolbar reads
        // read state.
        articleDetails.userArticleInfo?.let { userArticleInfo ->
            articlesDashboardViewModel.updateUserArticleInfo(userArticleInfo, true)
        }

        // Tablets and the non-test flow use the activity toolbar; the test-screen popup on phones
        // keeps its icons in its own master view.
        if (isTablet() || !articlesDashboardViewModel.isFromTestScreen) {
            activity?.findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
                setupToolbarIcons(toolbar)
            }
        } else {
            activity?.findViewById<View>(R.id.medical_library_popup_master)?.let { view ->
                setUpMarkAsReadIcon(view)
            }
            activity?.findViewById<View>(R.id.medical_library_popup_master)?.let { view ->
                setUpHighlighterIcon(view)
            }
        }

        // Loads the page; the web view stays hidden until onPageFinished.
        setupArticleWebView(binding.articleView, articleDetails)

        binding.isBookmarked = articleDetails.userArticleInfo?.isBookmarked

        // The settings menu exists only outside the test screen; there the drawer is locked closed
        // so the right-hand settings drawer cannot be opened.
        if (!articlesDashboardViewModel.isFromTestScreen)
            setupSettingsMenu(articleDetails)
        else
            binding.drawerLayout?.setDrawerLockMode(
                DrawerLayout.LOCK_MODE_LOCKED_CLOSED
            )

        // The search bar is wired after the page load starts; it restores an open bar and a
        // pending search.
        binding.searchInArticleBar.setupSearchInArticleBar()
    }

    /**
     * Switches the screen to another article without recreating the fragment: panels close, search
     * and tab state are reset, then the new details are requested.
     */
    private fun refreshArticleDetailsPage(targetArticleContent: ArticleContent?) {
        // Nothing happens for a null article or without a subscription.
        targetArticleContent ?: return
        val subscription = qBankApplication?.subscription ?: return
        // Clears any pending header scroll so tryScrollToLastViewedHeader does not jump inside the
        // new article.
        articlesDashboardViewModel.onHighlightArticleHeaderRequest.value = null

        // Reset before the fetch so the new page starts with the bottom panel hidden, no search
        // bar, an empty query, the Article tab active and match-case off.
        showOrHideBottomMenuPanel(visible = false, instant = true)
        showOrCloseSearchInArticleBar(show = false)

        viewModel.resetSearch()
        viewModel.isArticleTabActive = true
        viewModel.isMatchCaseChecked = false
        binding.searchInArticleBar.matchCaseCheckBox.isChecked = false

        with(binding.articleView) {
            // Hidden until onPageFinished makes it visible again, so the old article is not shown
            // while the new one loads.
            invisible()

            viewModel.getArticleDetails(
                id = targetArticleContent.userArticleInfo?.id,
                cmsId = targetArticleContent.parentCmsId,
                articleId = targetArticleContent.articleId,
                articlesLibraryId = subscription.articlesLibraryId ?: "",
                articleObjectId = targetArticleContent.articleObjectId,
                qbankTypeId = CourseFeatureUtilsKotlin.getQBankTypeIdForMedicalLibrary(subscription)
            )
        }
    }

    /**
     * Configures the article web view and loads the generated page; run on each details emission.
     */
    private fun setupArticleWebView(
        articleWebView: CustomWebView16Above,
        articleDetails: ArticleDetails
    ) {
        with(articleWebView) {
            // JavaScript is required by the page scripts and the interface object; file access
            // lets the page load its assets.
            settings.apply {
                builtInZoomControls = true
                loadWithOverviewMode = true
                useWideViewPort = true
                allowFileAccess = true
                javaScriptEnabled = true
            }

            initializeWebView(
                topLevelProduct = activity?.getTopLevelProduct(), isSearchMode = false,
                isTablet = isTablet(), hasUWorldInterface = true,
                isFlashcardEnabled = CourseFeatureUtilsKotlin.isUserDecksEnabled(qBankApplication?.subscription),
                isNotebookEnabled = CourseFeatureUtilsKotlin.isProductEligibleForNotebook(
                    qBankApplication?.subscription
                )
            )

            isScrollbarFadingEnabled = false
            isVerticalScrollBarEnabled = false

            // A locked article gets no selection menu, so nothing can be highlighted or copied
            // from it.
            displayMenuOnWebView = !articleDetails.isLocked

            webViewClient = object : WebViewClient() {
                // The page functions called here come from scripts the page loads, so they are run
                // only once loading has finished, in this order: definitions toggle, header
                // casing, restored search, highlight setup.
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    viewModel.isLoading.set(false)
                    visible()

                    if (isTablet()) {
                        articleWebView.registerWebViewContentRenderListener()
                    }

                    toggleArticleDefinitions(isShowDefinitionEnabled)
                    uppercaseArticleHeaders()
                    retrievePreviousSearchResults()
                    initHighlightJS()
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    // Returning true for every link keeps the web view from navigating itself;
                    // links that match no rule are simply ignored.
                    processUrlClickOnWebView(request)
                    return true
                }
            }

            webChromeClient = object : WebChromeClient() {
                // Page alerts appear as native dialogs, and the result is confirmed at once so the
                // page script continues without waiting for the user.
                override fun onJsAlert(
                    view: WebView,
                    url: String,
                    message: String,
                    result: JsResult
                ): Boolean {
                    activity.showAlertDialog(
                        null,
                        message,
                        positiveLabel = getString(R.string.ok),
                    )
                    result.confirm()
                    return true
                }
            }

            // The name must match the object used in the generated onClick handlers, such as
            // articleDetailsInterface.onBuiltInSettingsClick().
            addJavascriptInterface(ArticleDetailsJSInterface(), "articleDetailsInterface")
            // With the asset folder as base, relative hrefs like styles.css resolve to bundled
            // assets.
            loadDataWithBaseURL(
                "file:///android_asset/", toFormattedHTML(articleDetails), "text/html",
                "utf-8", "about:blank"
            )
        }

        // Starts review-time tracking for this article; onDestroy asks the dashboard view model to
        // store the time spent.
        articlesDashboardViewModel.articleTimeTracker.startTracking(articleDetails.articleId)
    }

    // Routes a link clicked inside the article web view by its asset-relative target.
    private fun processUrlClickOnWebView(request: WebResourceRequest) {
        val articleUrl = request.url.toString().substringAfter("file:///android_asset/")
        if (articleUrl.startsWithIgnoreCase("RelatedArticleLink")) {
            // The part after the colon, 42 here; a non-numeric id gives null, which
            // onRelatedArticleClick turns into zero.
            val articleId = articleUrl.substringAfter(":").toIntOrNull()
            onRelatedArticleClick(articleId)
        } else if (TextUtils.isDigitsOnly(articleUrl)) {
            // A path made only of digits is read as a media id, and the fetched media open through
            // onArticleMediaFetched.
            viewModel.getExhibitsByMediaId(articleUrl)
        } else if (articleUrl == "BackToPreviousLink") {
            onBackToPreviousClick()
        } else if (articleUrl.containsIgnoreCase("http")) {
            // Any path containing http is handed to the system to open externally.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(articleUrl))
            startActivity(intent)
        } else if (articleUrl.startsWithIgnoreCase("VideoRelatedArticleLink")) {
            // The id after the colon is matched against the current article's references; no match
            // does nothing.
            val referenceId = articleUrl.substringAfter(":").toIntOrNull()
            viewModel.currentArticleDetails?.articleReferences
                ?.find { it.referenceId == referenceId }?.let { reference ->
                    onVideoRelatedArticleClick(reference)
                }
        }
    }

    /**
     * Builds the complete page: head with assets and font CSS, body tagged with device and
     * color-mode classes, title and tags, media tabs or a divider, the article body, then upgrade
     * box, practice materials, related articles and related videos.
     */
    private fun toFormattedHTML(articleDetails: ArticleDetails): String {
        return StringBuilder().apply {
            append("""
        <html>
            <head>
                ${buildLinksAndScriptHTML()}
                <style type= "text/css">
                body {font-size: ${currentFontSize}pt; overflow-wrap: break-word;}
                table {font-size: ${currentFontSize}pt;}
        """)
                // Sub/superscript sizes only shrink once the base font is large enough.
                if(currentFontSize> 12){
                    // Example: at 16 pt the rules set sub and sup to 6 pt; at 12 pt or less no
                    // rule is added.
                    append("sub {font-size: ${currentFontSize - 10}pt;}"
                    +"sup {font-size: ${currentFontSize - 10}pt;}")
                }
                append("img {max-width:100%;width:auto}"
                        +"</style>")
                append("</head>")
                // The body class carries tablet or mobile and the CSS class of the current color
                // mode, and every scroll reports to the page's onArticleBodyScroll.
                append("<body class=\"${if(isTablet()){"tablet"}else{"mobile"}} ${QbankEnumsKotlin.ColorMode.getColorModeById(colorMode).toCssClassName()} \" onScroll=\"onArticleBodyScroll();\">\n")
                append(buildArticleTitleHTML(articleDetails.articleTitle))
                append(buildArticleTagsHTML(articleDetails.articleCategories.orEmpty()))
                // Media tabs appear only for an article with media viewed outside the test screen;
                // otherwise a divider takes their place.
                if(!articleDetails.articleMedia.isNullOrEmpty()){
                    if(!articlesDashboardViewModel.isFromTestScreen){
                        append(buildArticleMediaTabHTML())
                        append(buildMediaTabHTML(articleDetails.articleMedia,
                            articleDetails.articleMediaBaseUrl))
                    }else{
                        append(articleDividerHTML)
                    }
                }else{
                    append(articleDividerHTML)
                }
                // The active class follows isArticleTabActive, so a rebuilt page reopens on the
                // tab last selected.
                append("<div id=\"articleContent\" class=\"content ${if(viewModel.isArticleTabActive) "active" else ""}\">")
                // This id is PARENT_ID; a locked article gets a faded background under the upgrade
                // box.
                append("<div id=medicalLibraryArticle onClick=\"onArticleBodyClick(event);\" class=\"article-details-content${if(articleDetails.isLocked) " faded-background" else ""}\">")
                    // Definition markup in the article text is processed by CommonUtils before
                    // insertion.
                    append(CommonUtils.handleDefinitionsInHtml(StringBuilder(articleDetails.articleText)))
                append("</div>")
                append(buildUpgradeAlertBox(articleDetails.isLocked))
                val isFromTestScreen = articlesDashboardViewModel.isFromTestScreen
                val isPracticeMaterialAreLoaded = qBankApplication?.subscription
                // Whether practice materials show is decided by the details view model from the
                // test-screen flag and the subscription.
                if (viewModel.isDisplayPracticeMaterials(isFromTestScreen, isPracticeMaterialAreLoaded)) {
                    append(buildPracticeMaterialsHTML())
                }
                append(buildRelatedArticlesHTML(articleDetails.relatedArticles.orEmpty()))
                append(buildVideoRelatedArticlesHTML(articleDetails.articleReferences.orEmpty()))
                append("</div>")
            append("</body>")
            append("</html>")
        }.toString()
    }

    /**
     * Head markup: viewport, style sheets and scripts, all relative to the asset base URL. The
     * last two scripts expose isTablet as a string to the page and create the LectureTools
     * instance for the article body element.
     */
    private fun buildLinksAndScriptHTML(): String {
        return """
        <meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=no">
        <link type="text/css" rel="stylesheet" href="bootstrap.min.css">
        <link type="text/css" rel="stylesheet" href="tooltipster.bundle.min.css">
        <link type="text/css" rel="stylesheet" href="tooltipster-sideTip-light.min.css">
        <link rel="stylesheet" type="text/css" href="${CommonUtils.getTableMediaCssPath(requireActivity())}">
        <link rel="stylesheet" href="webFontAwesome/fontawesome-all.min.css"/>
        <link type="text/css" rel="stylesheet" href="styles.css">
        <link type="text/css" rel="stylesheet" href="reference_article.css">
        <script type="text/javascript" src="jquery-3.1.1.min.js"></script>
        <script type="text/javascript" src="jqueryui-1.11.3.min.js"></script>
        <script type="text/javascript" src="jQuery-ui-touch-min.js"></script>
        <script type="text/javascript" src="common.js"></script>
        <script type="text/javascript" src="highlight.js"></script>
        <script type="text/javascript" src="bootstrap.min.js"></script>
        <script type="text/javascript" src="reference_article.js"></script>
        <script type="text/javascript" src="rangeSelection.js"></script>
        <script type="text/javascript" src="LectureTools.js"></script>
        <script type="text/javascript" src="lectureSearch.js"></script>
        <script type="text/javascript" src="tooltipster.bundle.min.js"></script>
        <script type="text/javascript" src="tooltipster-scrollableTip.min.js"></script>
        <script type="text/javascript" src = "MathJax/MathJax.js?config=TeX-AMS-MML_HTMLorMML"></script>
        <script type="text/javascript" src = "MathJax/extensions/mml3jax.js"></script>
        <script type="text/x-mathjax-config">MathJax.Hub.Config({ messageStyle : "none",showMathMenu: false });</script>
        <script>var isTablet = "${isTablet()}";</script>
        <script>var LectureTools = new LectureTools("medicalLibraryArticle", false, null, 1, 0);</script>
        """
    }

    /**
     * On tablets the back link sits above the title; phones use the toolbar back button instead.
     */
    private fun buildArticleTitleHTML(articleTitle: String?): String {
        return """
            <div class="article-top-header">
                ${asTabletOnlyContent(buildBackToPreviousPageHTML())}
                <div class="article-title">${articleTitle.orEmpty()}</div>
            </div>
        """
    }

    private fun buildBackToPreviousPageHTML(): String {
        return """
            <a href="BackToPreviousLink" class="back-to-previous-link">
                ${buildBackToPreviousPageLinkOrSpacer()}
            </a>
        """
    }

    /**
     * The link text appears only when the back stack has an entry; otherwise the anchor stays
     * empty.
     */
    private fun buildBackToPreviousPageLinkOrSpacer(): String{
        return if(!articlesDashboardViewModel.backStackDeque.isEmpty()){
            "Back to Previous Page"
        }else ""

    }

    /**
     * The slash's initial display follows showHighlights; toggleArticleHighlightsAndAnnotations
     * updates it later without rebuilding the page.
     */
    private fun buildArticleHighlightIconHTML(): String {
        return """
        <div class="highlighter-wrapper" onClick="articleDetailsInterface.onBuiltInHighlightClick()">
            <i class="fal fa-highlighter fa-highlighter-icon"></i>
            <i class="fa-solid fa-slash fa-slash-icon" style="display: ${if(articlesDashboardViewModel.showHighlights) "block" else "none"}"></i>
        </div>
        """
    }

    /**
     * Category tags in a scrollable row; on tablets read, highlighter and settings icons sit
     * beside them.
     */
    private fun buildArticleTagsHTML(articleCategory: List<ArticleCategory>): String {
        return """
        <div class="tags-container d-flex">
            <div class="tags-scrollable">
                ${articleCategory.joinToString(separator = "") { articleCategory ->
                    buildArticleTagItemHTML(
                        articleCategory
                    )
                }}
            </div>
            ${asTabletOnlyContent(buildMarkAsReadIconHTML())}
            ${asTabletOnlyContent(buildArticleHighlightIconHTML())}
            <div class="settings-icon-container">
                ${asTabletOnlyContent(buildArticleSettingsIconHTML())}
            </div>
        </div>
        """
    }

    /**
     * The category name is inserted as is into the markup.
     */
    private fun buildArticleTagItemHTML(articleCategory: ArticleCategory): String {
        return """
        <div class="article-tag">
            ${articleCategory.categoryName}
        </div>
        """
    }

    /**
     * No in-page settings icon in the test screen, matching the locked drawer there.
     */
    private fun buildArticleSettingsIconHTML(): String {
        return if (!articlesDashboardViewModel.isFromTestScreen) """
        <i class="fal fa-cog settings-icon" onClick="articleDetailsInterface.onBuiltInSettingsClick()"></i>
        """
        else ""
    }

    /**
     * A solid check marks a read article; markAsReadUpdateCollector changes it later through
     * onArticleMarkAsComplete.
     */
    private fun buildMarkAsReadIconHTML(): String {
        val iconType = if(viewModel.currentArticleDetails?.userArticleInfo?.isRead == true) "fa-solid" else "fa-light"
        return """
        <div class="mark-as-read-icon-wrapper" onClick="articleDetailsInterface.onMarkArticleAsReadClick()">
            <i class="fal fa-newspaper fa-newspaper-header"></i>
            <i class="$iconType fa-circle-check"></i>
        </div>
        """
    }

    // Tablet layouts show the given markup; phones get nothing.
    private fun asTabletOnlyContent(content: String?): String = if (!isTablet()) "" else content.orEmpty()

    /**
     * An empty list yields an empty string, so neither the divider nor the heading is shown.
     */
    private fun buildRelatedArticlesHTML(relatedArticles: List<Int>): String {
        return relatedArticles.takeUnless { it.isEmpty() }?.let {
            """
        $articleDividerHTML
        <div class="related-articles">
            <div class="related-articles-title"><b>RELATED ARTICLES</b></div>
            ${relatedArticles.joinToString(separator = "") { articleId -> buildRelatedArticleItemHTML(articleId) }}
        </div>
        """
        }.orEmpty()
    }

    private fun buildRelatedArticleItemHTML(articleId: Int): String {
        // The name comes from the dashboard's article map; an unknown id still gets a link, with
        // blank text.
        val articleName = articlesDashboardViewModel.getArticleContentByArticleId(articleId)?.name
        return """
        <a href="RelatedArticleLink:$articleId" class="related-articles-item">
            <i class="fal fa-newspaper icon-newspaper"></i>
            ${articleName.orEmpty()}
        </a>
        """
    }

    /**
     * Shows a Practice Test button only when the article has linked questions. On a free trial the
     * button is dimmed and a lock icon is added; both call onPracticeTestClick, which shows the
     * access alert in that case.
     */
    private fun buildPracticeMaterialsHTML(): String {
        val articleDetails = viewModel.currentArticleDetails
        return """
           <div class = "practice-material">
             <div class = "practice-material-title"><b>PRACTICE MATERIALS</b></div>
              <div class="actions">
               ${ if(!articleDetails?.linkedQuestions.isNullOrEmpty()){
                if(  CourseFeatureUtilsKotlin.isFreeTrial(
                        qBankApplication?.subscription,  qBankApplication?.subscription?.productNew?.testBank)
                ){
                    """
                       <button style="opacity: 0.4" onClick ="articleDetailsInterface.onPracticeTestClick()">
                       <i class="fa-regular fa-file-plus"></i>
                       <span>Practice Test</span>
                      </button> 
                      <i class="fa-light fa-unlock-keyhole" onClick ="articleDetailsInterface.onPracticeTestClick()"></i>
                    """
                }else{
                    """
                  <button onClick ="articleDetailsInterface.onPracticeTestClick()">
                    <i class="fa-regular fa-file-plus"></i>
                    <span>Practice Test</span>
                 </button>
               """
                }
                        }else{
                ""
            }}
               <!--
               <button onClick="">
                 <i class="fa-regular fa-bolt"></i>
                 <span>Flashcard Quiz</span>
               </button>
              </div>  
              -->
           </div>
        """
    }

    private fun buildVideoRelatedArticlesHTML(refences: List<ArticleReferences>): String {
        // Only references with type id 2 are listed; their links carry referenceId, which
        // processUrlClickOnWebView resolves back to the reference.
        val videoRefences = refences.filter { it.referenceTypeId == 2 }
        return videoRefences.takeUnless { it.isEmpty() }?.let {
            """
        <div class="related-articles">
            <div class="related-articles-title"><b>RELATED VIDEOS</b></div>
            ${videoRefences.joinToString(separator = "") { articleReference -> buildVideoRelatedArticleItemHTML(articleReference) }}
        </div>
        """
        }.orEmpty()
    }

    private fun buildVideoRelatedArticleItemHTML(videoLink: ArticleReferences): String {
        return """
        <a href="VideoRelatedArticleLink:${videoLink.referenceId}" class="related-articles-item">
        <i class="fal fa-video icon-newspaper"></i>
            ${videoLink.referenceTitle ?: ""}
        </a>
        """
    }

    /**
     * Shown only for locked articles, under the faded body.
     */
    private fun buildUpgradeAlertBox(isLocked: Boolean): String {
        if (!isLocked) {
            return ""
        }

        return """
        <div class="upgrade-alert-text-box">
            <p>You do not have access.</p>
            <i class="fal fa-lock" style="font-size: 18px"></i>
        </div>
        """
    }

    /**
     * Exactly one of the two tabs is active; showTab is a page function, and the page reports the
     * choice back through onTabSelected.
     */
    private fun buildArticleMediaTabHTML(): String {
        return """
           <div class="article-media-tabs-container">
                 <div class="article-media-tab ${if (viewModel.isArticleTabActive) "active" else ""}" id="articleTab" onclick="showTab('article')">Article</div>
                 <div class="article-media-tab ${if (viewModel.isArticleTabActive) "" else "active"}" id="mediaTab" onclick="showTab('media')">Media</div>
           </div>
        """
    }

    /**
     * Splits media into Images, Figures (the definition media type), Tables and Videos; empty
     * groups produce no markup, and a missing base URL becomes an empty string.
     */
    private fun buildMediaTabHTML(mediaList: List<ArticleMedia>?, mediaUrl: String?): String {

        return """
           <div id="mediaContent" onClick="onArticleBodyClick(event)" class="content ${if (viewModel.isArticleTabActive) "" else "active"}">
                ${buildMediaTabImageDivHTML("Images", mediaUrl ?: "", mediaList?.filter { it.mediaTypeId == QbankEnumsKotlin.MediaType.IMAGE.mediaTypeId } ?: emptyList())}
                
                ${buildMediaTabImageDivHTML("Figures", mediaUrl ?: "", mediaList?.filter { it.mediaTypeId == QbankEnumsKotlin.MediaType.DEFINITION.mediaTypeId } ?: emptyList())}
                ${buildMediaTabTableDivHTML(mediaList?.filter { it.mediaTypeId == QbankEnumsKotlin.MediaType.TABLE.mediaTypeId } ?: emptyList())}                
                ${buildMediaTabVideosDivHTML(mediaList?.filter { it.mediaTypeId == QbankEnumsKotlin.MediaType.VIDEO.mediaTypeId } ?: emptyList())}
            </div>
        """
    }

    /**
     * An empty group yields no section at all, heading included.
     */
    private fun buildMediaTabImageDivHTML(title: String, baseUrl: String, images: List<ArticleMedia>): String {
        if (images.isEmpty()) {
            return ""
        }

        return """
           <div class="image-content">
                <p>${title}</p>
                <div class="media-section">
                    ${images.joinToString(" ") {buildMediaTabImage(baseUrl, it) }}
                </div>
           </div>
        """
    }

    /**
     * The image source is the base URL followed by the file name; the click passes id and type id,
     * the two values showArticleMediaPopup takes.
     */
    private fun buildMediaTabImage(baseUrl: String, image: ArticleMedia): String {
        return """
            <div class="media-item">
                <img src="${baseUrl}${image.mediaFileName}" onclick="onMediaItemClick(${image.mediaId}, ${image.mediaTypeId})">
                <p style="display: -webkit-box; -webkit-line-clamp: 2; -webkit-box-orient: vertical; overflow: hidden; text-overflow: ellipsis;">
                    ${image.mediaTitle}
                </p>
            </div>
        """
    }

    private fun buildMediaTabTableDivHTML(tables: List<ArticleMedia>): String {
        if (tables.isEmpty()) {
            return ""
        }

        return """
           <div class="table-content">
                <p>Tables</p>
                <div class="media-section">
                    ${tables.joinToString(" ") { buildMediaTabTable(it) }}
                </div>
           </div>
         """
    }

    /**
     * Videos reuse the table section's class and show an icon instead of a thumbnail.
     */
    private fun buildMediaTabVideosDivHTML(videos: List<ArticleMedia>): String {
        if (videos.isEmpty()) {
            return ""
        }

        return """
           <div class="table-content">
                <p>Videos</p>
                <div class="media-section">
                    ${videos.joinToString(" ") { buildMediaTabVideo(it) }}
                </div>
           </div>
         """
    }

    private fun buildMediaTabTable(table: ArticleMedia): String {
        return """
            <div class="media-item">
                <div onclick="onMediaItemClick(${table.mediaId}, ${table.mediaTypeId})">
                    <i class="fal fa-table"></i>
                </div>
                <p style="display: -webkit-box; -webkit-line-clamp: 2; -webkit-box-orient: vertical; overflow: hidden; text-overflow: ellipsis;">
                    ${table.mediaTitle}
                </p>
            </div>
        """
    }

    private fun buildMediaTabVideo(video: ArticleMedia): String {
        return """
            <div class="media-item">
                <div onclick="onMediaItemClick(${video.mediaId}, ${video.mediaTypeId})">
                    <i class="fa-light fa-video"></i>
                </div>
                <p style="display: -webkit-box; -webkit-line-clamp: 2; -webkit-box-orient: vertical; overflow: hidden; text-overflow: ellipsis;">
                    ${video.mediaTitle}
                </p>
            </div>
        """
    }

    // Gets notified once the WebView has drawn its current content
    private fun WebView.registerWebViewContentRenderListener() {
        postVisualStateCallback(0, object : WebView.VisualStateCallback() {
            override fun onComplete(requestId: Long) {
            }
        })
    }

    /**
     * Both the previously highlighted row and the new one are rebound so only the new header
     * appears highlighted; ids not in the index map are skipped. The id is also stored in the view
     * model so a rebuilt sheet starts with it.
     */
    internal fun highlightTableOfContentsHeaderOnMobile(headerId: String) {
        val headerIndicesByIdMap = viewModel.headerIndicesByIdMap

        tableOfContentsAdapter?.apply {
            headerIndicesByIdMap[highlightedHeaderId]?.let { notifyItemChanged(it) }
            headerIndicesByIdMap[headerId]?.let { notifyItemChanged(it) }

            highlightedHeaderId = headerId
        }

        viewModel.highlightedHeaderId = headerId
    }

    /**
     * Opens the annotation editor once; the guard flag is cleared in onResume and on its result.
     * Any failure starting it shows an error dialog instead of throwing.
     */
    fun openAnnotatePopup(annotationInfo: ArticleAnnotation?) {
        if (viewModel.isAnnotatePopupOpened) {
            return
        }

        runCatching {
            val intent = Intent(requireActivity(), AnnotatePopupActivityKotlin::class.java)
            intent.putExtra("COLOR_MODE", colorMode)
            intent.putExtra("isFromLecture", !articlesDashboardViewModel.isFromTestScreen)

            annotationInfo?.let {
                intent.putExtra("INITIAL_TEXT", it.text)
                intent.putExtra("IS_ANNOTATOR_ADD_MODE", it.isAddMode)
                intent.putExtra("IS_MERGED_TEXT", it.isMergedText)
                intent.putExtra("COLOR_MODE", colorMode)
            }
            // The edited text comes back in onActivityResult under INTENT_ANNOTATE_POPUP.
            startActivityForResult(intent, INTENT_ANNOTATE_POPUP)

            viewModel.isAnnotatePopupOpened = true
        }.onFailure { ex ->
            requireContext().showAlertDialogWithErrorCode(4, exception = ex)
        }
    }

    /**
     * Zero alpha is treated as gone, which is what both branches of showOrHideBottomMenuPanel
     * leave behind when hiding.
     */
    internal fun isBottomMenuPanelGone() = binding.bottomSettingsContainer.alpha == 0f

    /**
     * Fades the bottom panel over 300 ms, or applies the end state at once when instant is true;
     * the open state is saved in the view model so onViewCreated can restore it.
     */
    internal fun showOrHideBottomMenuPanel(visible: Boolean, instant: Boolean = false) {
        val container = binding.bottomSettingsContainer
        val endAlpha = if (visible) 1f else 0f

        if (instant) {
            container.alpha = endAlpha
            container.visibleOrGone(visible)
            viewModel.isBottomMenuPanelOpened = visible
            return
        }

        container.animate()
            .alpha(endAlpha)
            .setDuration(300)
            .withStartAction {
                // The container must be visible for a fade-in to be seen; when hiding it is made
                // visible too, which leaves an already visible panel unchanged.
                if (isBottomMenuPanelGone() || !visible) {
                    container.visible()
                }
            }
            .withEndAction {
                // Visibility and the saved state change only when the fade ends, so a hidden panel
                // ends up gone rather than transparent.
                viewModel.isBottomMenuPanelOpened = visible
                container.visibleOrGone(visible)
            }
            .start()
    }

    /**
     * Inflates a new settings layout on each details emission; the tablet drawer is emptied first
     * and the phone sheet replaced, so menus never stack.
     */
    private fun setupSettingsMenu(articleDetails: ArticleDetails) {
        val settingsMenuBinding = LayoutArticleDetailsSettingsBinding.inflate(layoutInflater)

        // Lets the layout show the definitions switch only when the article has definitions.
        settingsMenuBinding.hasDefinitions = !articleDetails.articleDefinitions.isNullOrEmpty()

        settingsMenuBinding.bottomSheetDragHandle.visible()

        setupHighlightOptions(settingsMenuBinding)
        setupColorModesOptions(settingsMenuBinding)

        listOf(
            settingsMenuBinding.fontSizeDecreaseBtn,
            settingsMenuBinding.fontSizeIncreaseBtn,
            settingsMenuBinding.fontSizeResetBtn
        ).forEach { button ->
            button.setOnClickListener { onFontSizeChangeButtonClick(it.id) }
        }

        setupSwitchButton(settingsMenuBinding.colorPickerButton, "isMultiColorPickerEnabled")
        setupSwitchButton(settingsMenuBinding.enableAddToFlashCardButton, "isAddToFlashcardEnabled")
        setupSwitchButton(settingsMenuBinding.enableAddToNotebookButton, "isAddToNotebookEnabled")
        setupSwitchButton(settingsMenuBinding.enableDefinitionsButton, "isShowVocabularyHintEnabled")

        // Tablets host the menu in the right drawer without a drag handle; phones get a bottom
        // sheet.
        if (isTablet()) {
            settingsMenuBinding.bottomSheetDragHandle.gone()

            setupSettingsMenuRightDrawer(settingsMenuBinding)
        } else {
            setupSettingsMenuBottomSheet(settingsMenuBinding)
        }
    }

    // Font size stays between 8 and 22 pt; reset goes back to 12 pt
    private fun onFontSizeChangeButtonClick(buttonId: Int) {
        // Example: at 22 pt the increase button gives null and nothing changes; reset at 15 pt
        // gives 12, and reset at 12 pt gives null.
        val newFontSize = when {
            buttonId == R.id.fontSizeDecreaseBtn && currentFontSize > 8 -> currentFontSize - 1
            buttonId == R.id.fontSizeIncreaseBtn && currentFontSize < 22 -> currentFontSize + 1
            buttonId == R.id.fontSizeResetBtn && currentFontSize != 12 -> 12
            else -> null
        }

        if (newFontSize != null) {
            setFontSize(newFontSize)
        }
    }

    /**
     * Applies the size in the loaded page without a reload, then saves it; the next page build
     * reads the same value.
     */
    private fun setFontSize(fontSize: Int) {
        currentFontSize = fontSize

        binding.articleView.evaluateJavascript("changeFontSize($currentFontSize)", null)

        fontSizePref?.edit {
            putInt("FONT_SIZE_PTS", currentFontSize)
        }
    }

    private fun setupSettingsMenuRightDrawer(settingsMenuBinding: LayoutArticleDetailsSettingsBinding) {
        // Earlier menus are removed first so repeated setups leave one menu in the drawer.
        binding.rightDrawer?.removeAllViews()
        binding.rightDrawer?.addView(settingsMenuBinding.root)
    }

    private fun setupSettingsMenuBottomSheet(settingsMenuBinding: LayoutArticleDetailsSettingsBinding) {
        settingsMenuBottomSheet = context.buildBottomSheetDialog(
            view = settingsMenuBinding.root,
            onShow = { d -> onShowBottomSheet(d) }
        ) { }
    }

    /**
     * Colors the night and gray swatches; each swatch click applies its mode at once.
     */
    private fun setupColorModesOptions(settingsBinding: LayoutArticleDetailsSettingsBinding) {
        context?.getColorByResId(R.color.black, null)
            ?.let { (settingsBinding.nightMode.background as? GradientDrawable)?.setColor(it) }

        context?.getColorByResId(R.color.gray_mode_background_color, null)
            ?.let { (settingsBinding.grayMode.background as? GradientDrawable)?.setColor(it) }

        settingsBinding.nightMode.setOnClickListener { applyColorModeChange(QbankEnumsKotlin.ColorMode.BLACK.colorModeId) }
        settingsBinding.grayMode.setOnClickListener { applyColorModeChange(QbankEnumsKotlin.ColorMode.GRAY.colorModeId) }
        settingsBinding.dayMode.setOnClickListener { applyColorModeChange(QbankEnumsKotlin.ColorMode.WHITE.colorModeId) }
    }

    /**
     * Saves the mode, recolors the loaded page through its script, then rethemes the native views.
     */
    private fun applyColorModeChange(targetColorModeId: Int) {
        colorMode = targetColorModeId
        colorPref?.edit { putInt("colorMode", colorMode) }
        binding.articleView.evaluateJavascript("changeBackGroundColorForModeChange($colorMode)", null)
        applyNewTheme()
    }

    /**
     * After the activity theme changes, the visible views are recolored by hand and, on phones,
     * the table of contents sheet is rebuilt with the current headers so it picks up the new
     * colors; other screens are told through the dashboard event.
     */
    private fun applyNewTheme() {
        subscriptionActivity?.setActivityTheme()
        applyInstantThemeChangesOnBackgroundColor(binding)
        applyInstantThemeChangesOnTextColor(binding)
        if (!isTablet()) {
            setupTableOfContentsBottomSheet(viewModel.articleHeadersStateFlow.value)
        }
        articlesDashboardViewModel.onColorThemeChangedInSettings.call()
    }

    private fun applyInstantThemeChangesOnBackgroundColor(settingsBinding: FragmentArticleDetailsBinding) {
        // Tablets and phones use different theme attributes for the article background.
        val articleBackgroundAttrId = if (isTablet()) {
            R.attr.medical_library_article_background_color
        } else {
            R.attr.medical_library_article_background_color_mobile
        }
        CommonViewUtils.bulkUpdateBackgroundColorWithAttr(
            settingsBinding.bottomSettingsContainer to articleBackgroundAttrId,
            settingsBinding.bottomContainerDivider to R.attr.notebook_list_divider_color,
            settingsBinding.searchInArticleBar.root to R.attr.medical_library_article_searchbar_background_color,
            settingsBinding.articleParentContainer to R.attr.medical_library_article_margin_background_color
        )

        /**
         * Modifies the background of the [settingsBinding.articleSearchButton] on tablet devices
         * if the search bar in the binding is currently open.
         */
        if (binding.isSearchBarOpened == true) {
            // While the search bar is open on a tablet, the search button gets the gray rounded
            // background.
            if (isTablet()) {
                val searchIcon = ResourcesCompat.getDrawable(resources, R.drawable.rounded_corner_gray_search, context?.theme)
                settingsBinding.articleSearchButton.background = searchIcon
            }
        }

    }

    /**
     * Recolors text of the bottom panel and search bar from theme attributes, then bookmark,
     * navigation arrows and match-case box by their current state.
     */
    private fun applyInstantThemeChangesOnTextColor(settingsBinding: FragmentArticleDetailsBinding) {
        CommonViewUtils.bulkUpdateTextColorWithAttr(
            settingsBinding.articleNotebookButton to R.attr.medical_library_article_text_color_highlighted,
            settingsBinding.articleFlashcardButton to R.attr.medical_library_article_text_color_highlighted,
            settingsBinding.articleFeedbackButton to R.attr.medical_library_article_text_color_highlighted,
            settingsBinding.tableOfContentsButton to R.attr.medical_library_article_text_color_highlighted,
            settingsBinding.articleSearchButton to R.attr.medical_library_article_text_color_highlighted,
            settingsBinding.searchInArticleBar.searchResultCountText to R.attr.medical_library_article_text_color,
        )
        settingsBinding.articleBookmarkButton.setBookmarkButtonColor(
            isSelected = binding.isBookmarked ?: false
        )
        // Sets match case checkbox text color
        settingsBinding.searchInArticleBar.apply {
            context?.resolveThemeAttrColor(R.attr.medical_library_bookmark_primary_text_color)
                ?.also { matchCaseCheckBox.setTextColor(it) }

            // Arrows are tinted by whether the current result is the first or the last.
            previousSearchButton.setSearchResultNavigationButtonColor(isFirstIndex == true)
            nextSearchButton.setSearchResultNavigationButtonColor(isLastIndex== true)
            // Sets match case checkbox style
            applyCheckboxStyleByColorMode(matchCaseCheckBox, colorMode)
            // On phones the search view is set up again so its text color follows the new theme.
            if (isTablet().not()) {
                searchView.setupSearchView()
            }
        }
    }

    /**
     * Applies dynamic theming to a checkbox by resolving its color attributes at runtime.
     * Resolves colors from the specified [styleResId] instead of inheriting directly.
     *
     * @param settingsCheckBox The target [CheckBox] to apply the style to.
     * @param styleResId Style resource ID resolved from [ColorMode].
     */
    private fun applyCheckboxStyleByResId(settingsCheckBox: CheckBox, styleResId: Int) {
        // The two colors are read from the given style, not from the checkbox's own theme; a
        // missing attribute gives color 0.
        val contextWrapper = ContextThemeWrapper(settingsCheckBox.context, styleResId)
        val attr = contextWrapper.obtainStyledAttributes(
            intArrayOf(android.R.attr.colorControlNormal, android.R.attr.colorControlActivated)
        )

        val uncheckedColor = attr.getColor(0, 0)
        val checkedColor = attr.getColor(1, 0)

        // The checked state is listed before the empty set, which matches every state; a
        // ColorStateList takes the first match, so reversing the order would leave the checkbox
        // always in the unchecked color.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf()
        )

        val colors = intArrayOf(
            checkedColor,
            uncheckedColor
        )

        settingsCheckBox.buttonTintList = ColorStateList(states, colors)
        // The TypedArray is recycled once both colors are read.
        attr.recycle()
        settingsCheckBox.requestLayout()
        settingsCheckBox.invalidate()
    }

    /**
     * Selects and applies the correct style resource ID to the given [settingsCheckBox]  based on the current [colorModeId].
     *
     * @param settingsCheckBox The target [CheckBox] to apply the style to.
     * @param colorModeId The ID of the current [ColorMode]. Used to determine which theme to apply.
     */
    private fun applyCheckboxStyleByColorMode(settingsCheckBox: CheckBox, colorModeId: Int) {
        // Only black mode uses the night style; white and gray share the day style.
        val isBlackMode = colorModeId == QbankEnumsKotlin.ColorMode.BLACK.colorModeId
        val style = if (isBlackMode) R.style.cfaCheckBoxStylesNight else R.style.cfaCheckBoxStyles
        applyCheckboxStyleByResId(settingsCheckBox, style)
    }

    /**
     * The default button shows the saved color; tapping it opens the five-color picker.
     */
    private fun setupHighlightOptions(settingsBinding: LayoutArticleDetailsSettingsBinding) {
        settingsBinding.defaultColorTr.visible()
        settingsBinding.colorPickerTr.visible()

        setHighlightButtonColor(settingsBinding.defaultBtn, defaultHighlightColor)
        setSelectedHighlightDrawable(settingsBinding)

        listOf(
            settingsBinding.yellowBtn to "YELLOW",
            settingsBinding.greenBtn to "GREEN",
            settingsBinding.blueBtn to "BLUE",
            settingsBinding.pinkBtn to "PINK",
            settingsBinding.orangeBtn to "ORANGE"
        ).forEach { (btn, color) ->
            setHighlightButtonColor(btn, color)
            btn.setOnClickListener {
                // Picking the color already saved just closes the picker. For another color the
                // tick is cleared first, while defaultHighlightColor still names the old color,
                // then the new one is saved and ticked.
                if (defaultHighlightColor == color) changeViewsOnHighlightSelect(settingsBinding) else {
                    resetHighlightDrawable(settingsBinding)
                    setValuesOnHighlightColorSelect(settingsBinding, color)
                }
            }
        }

        // Hides the default button and its label and shows the five choices.
        settingsBinding.defaultBtn.setOnClickListener {
            settingsBinding.defaultBtn.gone()
            settingsBinding.highlightOptionLayout.visible()
            settingsBinding.defaultColorTv.gone()
        }
    }

    /**
     * A key with no stored value shows unchecked; retrieveSettingConfiguration seeds three of
     * these four keys to true beforehand.
     */
    private fun setupSwitchButton(switchButton: SwitchCompat, prefKey: String) {
        switchButton.isChecked = colorPref?.getBoolean(prefKey, false) ?: false
        switchButton.setOnCheckedChangeListener { _, isChecked ->
            setIsSwitchButtonEnabled(isChecked, prefKey)
        }
    }

    /**
     * Saves the switch; the flashcard switch also writes the add-to-existing-card flag, and the
     * definitions switch is applied to the loaded page at once.
     */
    private fun setIsSwitchButtonEnabled(isEnabled: Boolean, prefToSet: String) {
        colorPref?.edit { putBoolean(prefToSet, isEnabled) }
        // If add to flashcard is enabled then, the enable append to existing card preferences
        // should be true and vice versa
        if (prefToSet == "isAddToFlashcardEnabled") {
            colorPref?.edit { putBoolean("enableAddToExistingCard", isEnabled) }
        }


        if (prefToSet == "isShowVocabularyHintEnabled") toggleArticleDefinitions(isEnabled)
    }

    /**
     * Maps a color name to its color; any unknown name falls back to yellow.
     */
    private fun setHighlightButtonColor(settingsButton: Button, colorDesc: String) {
        (settingsButton.background as? GradientDrawable)?.apply {
            val color = when (colorDesc) {
                "YELLOW" -> requireContext().getColorByResId(R.color.yellow_FFFF00)
                "GREEN" -> requireContext().getColorByResId(R.color.green_B2FF59)
                "BLUE" -> requireContext().getColorByResId(R.color.blue_85FEFF)
                "PINK" -> requireContext().getColorByResId(R.color.pink_FCB1CB)
                "ORANGE" -> requireContext().getColorByResId(R.color.orange_FFAC00)
                else -> requireContext().getColorByResId(R.color.yellow_FFFF00)
            }
            setColor(color)
        }
    }

    /**
     * Puts the tick background on the button of the saved color; YELLOW and any unknown name both
     * land in the last branch.
     */
    private fun setSelectedHighlightDrawable(
            settingsBinding: LayoutArticleDetailsSettingsBinding
    ) {
        val layerDrawable =
                ContextCompat.getDrawable(requireContext(), R.drawable.menu_setting_circle_with_tick) as? LayerDrawable
        val gradientDrawable = layerDrawable?.findDrawableByLayerId(R.id.circle) as? GradientDrawable
        gradientDrawable?.apply {
            when (defaultHighlightColor) {
                "GREEN" -> {
                    setColor(
                            requireContext().getColorByResId(
                                    R.color.green_B2FF59
                            )
                    )
                    settingsBinding.greenBtn.background =
                            ResourcesCompat.getDrawable(
                                    resources, R.drawable.menu_setting_circle_with_tick, null
                            )
                }

                "PINK" -> {
                    setColor(
                            requireContext().getColorByResId(
                                    R.color.pink_FCB1CB
                            )
                    )
                    settingsBinding.pinkBtn.background =
                            ResourcesCompat.getDrawable(
                                    resources, R.drawable.menu_setting_circle_with_tick, null
                            )
                }

                "BLUE" -> {
                    setColor(
                            requireContext().getColorByResId(
                                    R.color.blue_85FEFF
                            )
                    )
                    settingsBinding.blueBtn.background =
                            ResourcesCompat.getDrawable(
                                    resources, R.drawable.menu_setting_circle_with_tick, null
                            )
                }

                "ORANGE" -> {
                    setColor(
                            requireContext().getColorByResId(
                                    R.color.orange_FFAC00
                            )
                    )
                    settingsBinding.orangeBtn.background =
                            ResourcesCompat.getDrawable(
                                    resources, R.drawable.menu_setting_circle_with_tick, null
                            )
                }

                else -> {
                    setColor(
                            requireContext().getColorByResId(
                                    R.color.yellow_FFFF00
                            )
                    )
                    settingsBinding.yellowBtn.background =
                            ResourcesCompat.getDrawable(
                                    resources, R.drawable.menu_setting_circle_with_tick, null
                            )
                }
            }
        }
    }

    /**
     * Restores the plain circle on the button of the color still saved, so it must run before
     * defaultHighlightColor changes.
     */
    private fun resetHighlightDrawable(
            settingsBinding: LayoutArticleDetailsSettingsBinding
    ) {
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.settings_menu_circle) as? GradientDrawable
        drawable?.apply {
            when (defaultHighlightColor) {
                "GREEN" -> {
                    setColor(
                            requireContext().getColorByResId(
                                    R.color.green_B2FF59
                            )
                    )
                    settingsBinding.greenBtn.background =
                            ResourcesCompat.getDrawable(
                                    resources, R.drawable.settings_menu_circle, null
                            )
                }

                "PINK" -> {
                    setColor(
                            requireContext().getColorByResId(
                                    R.color.pink_FCB1CB
                            )
                    )
                    settingsBinding.pinkBtn.background =
                            ResourcesCompat.getDrawable(
                                    resources, R.drawable.settings_menu_circle, null
                            )
                }

                "BLUE" -> {
                    setColor(
                            requireContext().getColorByResId(
                                    R.color.blue_85FEFF
                            )
                    )
                    settingsBinding.blueBtn.background =
                            ResourcesCompat.getDrawable(
                                    resources, R.drawable.settings_menu_circle, null
                            )
                }

                "ORANGE" -> {
                    setColor(
                            requireContext().getColorByResId(
                                    R.color.orange_FFAC00
                            )
                    )
                    settingsBinding.orangeBtn.background =
                            ResourcesCompat.getDrawable(
                                    resources, R.drawable.settings_menu_circle, null
                            )
                }

                else -> {
                    setColor(
                            requireContext().getColorByResId(
                                    R.color.yellow_FFFF00
                            )
                    )
                    settingsBinding.yellowBtn.background =
                            ResourcesCompat.getDrawable(
                                    resources, R.drawable.settings_menu_circle, null
                            )
                }
            }
        }
    }

    /**
     * Order: close the picker, persist the name, update the field, recolor the default button,
     * tick the new color.
     */
    private fun setValuesOnHighlightColorSelect(
            settingsBinding: LayoutArticleDetailsSettingsBinding,
            defaultHighlightColor: String
    ) {
        changeViewsOnHighlightSelect(settingsBinding)
        colorPref?.edit()?.apply {
            putString("defaultHighlightColor", defaultHighlightColor)
            apply()
        }
        this.defaultHighlightColor = defaultHighlightColor
        setHighlightButtonColor(settingsBinding.defaultBtn, this.defaultHighlightColor)
        setSelectedHighlightDrawable(settingsBinding)
    }

    private fun changeViewsOnHighlightSelect(
            settingsBinding: LayoutArticleDetailsSettingsBinding
    ) {
        settingsBinding.defaultBtn.visible()
        settingsBinding.highlightOptionLayout.gone()
        settingsBinding.defaultColorTv.visible()
    }

    /**
     * Builds the header list and its bottom sheet; the adapter is kept for highlight updates and
     * starts with the header last stored in the view model.
     */
    internal fun setupTableOfContentsBottomSheet(tableOfContents: List<FlatArticleContentHeader>) {
        val tableOfContentsBinding = LayoutArticleTableOfContentsBinding.inflate(layoutInflater).apply {
            tableOfContentsRecyclerview.adapter = ArticleTableOfContentsAdapter(
                    tableOfContents,
                    ::onTableOfContentsItemClick,
                    viewModel.highlightedHeaderId
            ).also { tableOfContentsAdapter = it }
        }
        // The sheet takes 80% of the screen height
        val dialogHeight = (resources.displayMetrics.heightPixels * 0.8).toInt()
        tableOfContentsBottomSheet = context.buildBottomSheetDialog(
                tableOfContentsBinding.root,
                0,
                dialogHeight,
                onShow = {
                    onShowBottomSheet(it)
                    viewModel.isTableOfContentsOpened = true
                },
                onDismiss = {
                    viewModel.isTableOfContentsOpened = false
                }
        )
    }

    /**
     * Opens the sheet fully expanded with rounded corners and no collapsed step; once swiped to
     * hidden, the dialog is dismissed.
     */
    private fun onShowBottomSheet(dialog: DialogInterface) {
        dialog.getBottomSheetRoot()?.setBackgroundResource(R.drawable.dialog_bottom_sheet_rounded_corners)
        dialog.getBehavior()?.apply {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
            // Dismiss the dialog once the sheet has been swiped away
            registerBottomSheetCallback(
                    { _, state ->
                        dialog.takeIf { state == BottomSheetBehavior.STATE_HIDDEN }?.dismiss()
                    }
            )
        }
    }

    /**
     * Headers live in the article tab, so it is activated before scrolling; then the sheet closes.
     */
    internal fun onTableOfContentsItemClick(contentHeader: Header) {
        CommonViewUtils.callJavaScript(binding.articleView, "showTab('article')", null)
        binding.articleView.evaluateJavascript("scrollIntoHeader(\"${contentHeader.bookmarkId}\");", null)
        tableOfContentsBottomSheet?.dismiss()
    }

    /**
     * Opens the exhibit window for a media list unless one is already open or the list is empty.
     */
    internal fun showArticleExhibitPopup(mediaList: List<MediaKotlin>, mediaIndex: Int = 0) {
        if (viewModel.isMediaPopupOpen
                || mediaList.isEmpty()
        ) {
            return
        }
        // Notebook and flashcard options are offered only when the first item is an image, table,
        // document or definition; videos get neither.
        val isExhibit =
                mediaList.first().typeId == QbankEnumsKotlin.MediaType.IMAGE.mediaTypeId
                        || mediaList.first().typeId == QbankEnumsKotlin.MediaType.TABLE.mediaTypeId
                        || mediaList.first().typeId == QbankEnumsKotlin.MediaType.DOCUMENT.mediaTypeId
                        || mediaList.first().typeId == QbankEnumsKotlin.MediaType.DEFINITION.mediaTypeId
        // Cleared in onResume and when the exhibit window returns a result.
        viewModel.isMediaPopupOpen = true
        val intent =
                Intent(activity, ExhibitWindowActivityKotlin::class.java)
        val exhibitActivityData = bundleOf(
                "showAddToNewFlashcard" to isExhibit,
                "showAddToExistingCard" to isExhibit,
                "showNotebook" to isExhibit,
                "useUWorldTheme" to true,
                "colorMode" to colorMode,
                "mediaIndex" to mediaIndex,
                "mediaList" to ArrayList(mediaList)
        )
        intent.putExtras(exhibitActivityData)
        startActivityForResult(intent, INTENT_MEDIA_POPUP)
    }

    /**
     * Back from the host is handled like the in-page back link.
     */
    override fun goBack() {
        onBackToPreviousClick()
    }

    /**
     * Returning to the foreground means any popup has closed, so both guards are cleared; on
     * phones, outside a question's reference article, the back handler is claimed again.
     */
    override fun onResume() {
        super.onResume()
        viewModel.isMediaPopupOpen = false
        viewModel.isAnnotatePopupOpened = false
        if (!isTablet() && !articlesDashboardViewModel.isReferenceArticleInQuestion)
            parentActivity?.setGoBackInterface(this)
    }

    /**
     * A result without an intent is ignored entirely, whatever its request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        var desc: String
        intent?.run {
            when (requestCode) {
                // The thank-you dialog appears only when the feedback window asks for it.
                INTENT_FEEDBACK_WINDOW -> {
                    if (getBooleanExtra("showThankyouMsg", false)) {
                        CommonViewUtils.showThankYouMessageDialog(childFragmentManager)
                    }
                }
                // Reloads the decks, remembers the deck picked in the popup and, from the test
                // screen, keeps the count, saved card and division names for the next popup.
                INTENT_VIDEO_FLASHCARD -> {
                    articleFlashcardViewModel.getDecksFromDb()
                    getExtras()?.let { bundle ->
                        articlesDashboardViewModel.isFlashcardPopupOpened = true
                        articleFlashcardViewModel.selectedDeckPosition =
                            bundle.getInt("selectedDeckPosition")
                        if (articlesDashboardViewModel.isFromTestScreen) {
                            val totalFlashcardCount = bundle.getInt("totalFlashcardCount")
                            articleFlashcardViewModel.totalFlashcardCount = totalFlashcardCount
                            articleFlashcardViewModel.savedFlashcard =
                                bundle.getParcelable("SAVED_FLASHCARD")
                            // Division names are parsed only when none are held yet.
                            if (articleFlashcardViewModel.flashcardDivisionNames == null) {
                                articleFlashcardViewModel.flashcardDivisionNames = Gson().fromJson(
                                    getStringExtra("flashcardDivisionNames"),
                                    DivisionNamesList::class.java
                                )
                            }
                        }
                    }
                }
                // The page applies the saved text or deletion and returns the full highlight and
                // annotation list, which replaces the view model's list and is then saved; any
                // other outcome cancels the pending annotation in the page.
                INTENT_ANNOTATE_POPUP -> {
                    if (resultCode == Activity.RESULT_OK) {
                        viewModel.isAnnotatePopupOpened = false

                        viewModel.selectedArticleAnnotation?.let { articleAnnotation ->
                            if (getBooleanExtra("saveAnnotation", false)) {
                                // Escape the text so it stays a single JavaScript template literal
                                val updatedText = getStringExtra("UPDATED_TEXT").toString()
                                    .replace("\\", "\\\\")
                                    .replace("`", "\\`")
                                    .replace("\$", "\\\$")
                                // Example: a`b$c is sent as a\`b\$c. Backslashes are doubled
                                // before the other two escapes so the backslashes those add are
                                // not doubled again.
                                binding.articleView.evaluateJavascript("saveAnnotation(`${updatedText}`)"
                                ) { highlightsAndAnnotationList ->
                                    viewModel.articleAnnotationList =
                                        Gson().fromJson(
                                            highlightsAndAnnotationList,
                                            object : TypeToken<List<ArticleAnnotation?>?>() {}.getType()
                                        )

                                    updateArticleAnnotationsData()
                                }
                            } else if (getBooleanExtra("deleteAnnotation", false)) {
                                binding.articleView.evaluateJavascript("deleteAnnotation(${articleAnnotation.id})"
                                ) { highlightsAndAnnotationList ->
                                    viewModel.articleAnnotationList = Gson().fromJson(
                                        highlightsAndAnnotationList,
                                        object : TypeToken<List<ArticleAnnotation?>?>() {}.getType()
                                    )

                                    updateArticleAnnotationsData()
                                }
                            } else {
                                binding.articleView.evaluateJavascript("cancelAnnotation()", null)
                                viewModel.resetArticleAnnotateProperties()
                            }
                        }
                    }
                }
                // Items sent from the exhibit window go to the notebook when requested, otherwise
                // to a flashcard when requested.
                INTENT_MEDIA_POPUP -> {
                    if (resultCode == Activity.RESULT_OK) {
                        viewModel.isMediaPopupOpen = false

                        val isShowNotebook = getBooleanExtra("showNotebook", false)

                        val mediaId = getIntExtra("MEDIA_ID", 0)

                        desc = ""
                        // A media id other than zero sends an img tag with the media path, and the
                        // notebook version also gets a max-width style; id zero uses the text sent
                        // back, or an empty string.
                        if (isShowNotebook) {
                            if (mediaId != 0) {
                                val mediaPath = getStringExtra("MEDIA_PATH")
                                desc = "<img style=\"max-width:100%;width:auto\" " +
                                        "src =\"" + mediaPath + "\">"
                            } else {
                                desc = getStringExtra("MEDIA_TEXT") ?: desc
                            }
                            openMyNotebookPopup(desc)
                        } else {
                            val isShowFlashCard = getBooleanExtra("showAddToFlashCard", false)
                            val isAddToExistingFlashCard = getBooleanExtra("isAddToExistingCard", false)
                            // Stored before openFlashcardPopup reads it to decide between a new
                            // card and adding to an existing one.
                            viewModel.addToExistingFlashcard =isAddToExistingFlashCard
                            if (isShowFlashCard) {
                                if (mediaId != 0) {
                                    val mediaPath = getStringExtra("MEDIA_PATH")
                                    desc = "<img src =\"" + mediaPath + "\">"
                                } else {
                                    desc = getStringExtra("MEDIA_TEXT") ?: desc
                                }
                                openFlashcardPopup(desc)
                            }
                        }
                    }
                }
                // Allows the next video reference to open a lecture popup.
                INTENT_LECTURE_POPUP -> {
                    isLecturePopupOpened = false
                }
                // Keeps the notebook picked and the list state for the next notebook popup; the
                // saved note and pending HTML are kept only for the test screen.
                VALUES_FOR_NOTE_FLASHCARD -> {
                    getExtras()?.let {
                        articlesDashboardViewModel.isNotebookPopupOpened = true
                        articleFlashcardViewModel.apply {
                            oldSelectedNotebookId =
                                it.getString("OLD_SELECTED_NOTEBOOK_ID")
                            isNoteListViewCollapsed =
                                it.getBoolean("IS_NOTE_LIST_VIEW_COLLAPSED")
                            if (articlesDashboardViewModel.isFromTestScreen) {
                                savedNotebook = it.getParcelable("SAVED_NOTEBOOK")
                                notebookHtmlToAdd = it.getString("NOTEBOOK_HTML_TO_ADD")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the page's annotation list into the article record, saves it when online or reports
     * the missing network, then clears the pending annotation state in either case.
     */
    private fun updateArticleAnnotationsData() {
        viewModel.currentArticleDetails?.userArticleInfo?.apply {
            annotations = viewModel.articleAnnotationList
        }

        qBankApplication?.let {
            if (context.isNetworkAvailable()) {
                viewModel.saveHighlightsAndAnnotations(
                    it.subscription.articlesLibraryId ?: "",
                    highLights = null,
                    saveAsAnnotations = true
                )
            } else {
                viewModel.networkUnavailable()
            }
        }

        viewModel.resetArticleAnnotateProperties()
    }

    /**
     * The item to add arrives as HTML; the last notebook choice and list state are passed so the
     * popup reopens as it was left.
     */
    private fun openMyNotebookPopup(textToAdd: String) {
        runCatching {
            val intent = Intent(requireActivity(), MyNotebookPopUpActivityKotlin::class.java)
            intent.run {
                putExtra("HTML_TO_ADD", textToAdd)
                putExtra("COLOR_MODE", colorMode)
                putExtra("OLD_SELECTED_ID", articleFlashcardViewModel.oldSelectedNotebookId)
                putExtra(
                    "IS_NOTE_LIST_VIEW_COLLAPSED",
                    articleFlashcardViewModel.isNoteListViewCollapsed
                )
                putExtra("isFromLecture", !articlesDashboardViewModel.isFromTestScreen)
                startActivityForResult(this, VALUES_FOR_NOTE_FLASHCARD)
            }
        }.onFailure {
            requireContext().showAlertDialogWithErrorCode(4, exception = it)
        }
    }

    /**
     * A card from the test screen is built from the current question, otherwise from the article.
     * For an existing card the text is joined front then back into textToAdd; for a new card the
     * texts fill the card's fields.
     */
    private fun openFlashcardPopup(frontText: String?, backText: String? = null) {
        val flashcard: Flashcard
        var text: String? = null
        if (articlesDashboardViewModel.isFromTestScreen) {
            val currentQuestion = articlesDashboardViewModel.currentQuestion
            flashcard =
                viewModel.getAddQuestionFlashcard(currentQuestion, qBankApplication?.subscription?.subscriptionId.orZero())
        } else {
            val currentArticleDetails = viewModel.currentArticleDetails
            flashcard =
                viewModel.getAddArticleFlashcard(
                    currentArticleDetails, qBankApplication?.subscription?.subscriptionId.orZero())
        }

        val event: FlashcardEvent
        if (viewModel.addToExistingFlashcard) {
            // Example: front Edema: with back fluid gives Edema: fluid; an empty back keeps just
            // the front.
            text = if (backText.isNullOrEmpty()) {
                frontText
            } else {
                frontText + backText
            }
            event = FlashcardEvent.ADD_TO_EXISTING_CARD
        } else {
            flashcard.frontText.set(frontText)
            backText?.let {
                flashcard.backText.set(it)
            }
            event = FlashcardEvent.ADD_FLASHCARD
        }
        showFlashCardPopup(flashcard, text, event)
    }

    /**
     * Starts the flashcard window only when article details are loaded; a failure shows an error
     * dialog.
     */
    private fun showFlashCardPopup(flashcard: Flashcard, textToAdd: String?, flashcardEvent: FlashcardEvent) {
        kotlin.runCatching {
            viewModel.currentArticleDetails?.let { article ->
                val intent = Intent(requireActivity(), FlashcardPopupActivity::class.java)
                intent.putExtra("COLOR_MODE", colorMode)
                intent.putExtra("FLASHCARD", flashcard)
                intent.putExtra("TEXT_TO_ADD", textToAdd)
                intent.putExtra("FLASHCARD_EVENT", flashcardEvent)
                intent.putExtra("selectedDeckPosition", articleFlashcardViewModel.selectedDeckPosition)
                intent.putParcelableArrayListExtra("deckList", articleFlashcardViewModel.deckList as ArrayList<out Parcelable?>)
                if (articlesDashboardViewModel.isFromTestScreen) {
                    val currentQuestion = articlesDashboardViewModel.currentQuestion
                    // From the test screen the question title is used as tag only when the card
                    // has front text, or back text while not adding to an existing card; otherwise
                    // the tag is null.
                    val tag = if (flashcard.frontText.get().isNullOrEmpty().not() || (flashcard.backText.get().isNullOrEmpty().not() && !viewModel.addToExistingFlashcard)) {
                        currentQuestion?.title
                    } else null
                    intent.putExtra("tag", tag)
                    intent.putExtra("contentId", currentQuestion?.questionIndex.orZero())
                    intent.putExtra(
                        "contentTypeId",
                        CourseContentType.QUESTION.courseContentTypeId
                    )
                    intent.putExtra("sectionId", currentQuestion?.sectionId)
                    intent.putExtra("topicId", currentQuestion?.topicId)
                    intent.putExtra("totalFlashcardCount", articleFlashcardViewModel.totalFlashcardCount)
                    articleFlashcardViewModel.flashcardDivisionNames?.let {
                        intent.putExtra("flashcardDivisionNames", Gson().toJson(it))
                    }
                    intent.putExtra("isFromArticle", false)
                } else {
                    // Outside the test screen the tags come from the article's categories and the
                    // related article ids are passed along.
                    val articleFlashcardTags = viewModel.getArticleCategoryFlashcardTags(flashcard, article)
                    intent.putExtra("tag", articleFlashcardTags)
                    intent.putExtra("contentId", article.articleId)
                    intent.putExtra(
                        "contentTypeId",
                        CourseContentType.ARTICLE.courseContentTypeId
                    )
                    article.relatedArticles?.let { relatedArticleIds ->
                        intent.putIntegerArrayListExtra("relatedArticleIds", relatedArticleIds as ArrayList<Int>)
                    }
                    intent.putExtra("isFromArticle", true)
                }
                startActivityForResult(intent, INTENT_VIDEO_FLASHCARD)
            }
        }.onFailure {
            requireContext().showAlertDialogWithErrorCode(4, exception = it)
        }
    }

    /**
     * Feedback is tied to the selected article's id; nothing starts without a valid context.
     */
    private fun navigateToFeedBackWindowActivity() {
        activity.getValidContext()?.let {
            val intent = Intent(it, FeedbackWindowActivityKotlin::class.java)
            intent.putExtra("articleId", articlesDashboardViewModel.selectedArticle?.articleId)
            intent.putExtra("colorMode", colorMode)
            intent.putExtra("forceCloseOnResume", true)
            intent.putExtra(
                "courseContentTypeId",
                CourseContentType.ARTICLE.courseContentTypeId
            )
            startActivityForResult(intent, INTENT_FEEDBACK_WINDOW)
        }
    }

    /**
     * Pops the newest back-stack entry and returns to that article or screen; an empty stack goes
     * home.
     */
    private fun onBackToPreviousClick() {
        when (val backStackNode = articlesDashboardViewModel.backStackDeque.removeLastOrNull()) {
            is MedicalLibraryBackStackNode.Article -> updateSelectedArticleAndRefresh(backStackNode.articleObjectId)
            is MedicalLibraryBackStackNode.SearchScreen -> onBackToSearchClick(backStackNode.searchState)
            is MedicalLibraryBackStackNode.BookmarksScreen -> onBackToBookmarkClick(backStackNode.searchState)
            is MedicalLibraryBackStackNode.MobileDashboardWithSearch -> onBackToDashboardWithSearchClick(backStackNode.searchState)
            null -> onHomeButtonClick()
        }
    }

    /**
     * The saved search state is restored before the fragment is popped, so the search screen
     * reappears as it was left.
     */
    private fun onBackToSearchClick(searchState: ArticleSearchState) {
        viewModel.isBottomMenuPanelOpened = false
        articlesDashboardViewModel.populateSearchVariablesBySearchState(searchState)
        if (isTablet()) {
            articlesDashboardViewModel.resetBackStackForSearchOnTablet(true)
        }
        getValidFragmentManager()?.popBackStack()
    }

    /**
     * Like returning to search, but the in-article search is cleared and the tablet reset is told
     * the target is bookmarks.
     */
    private fun onBackToBookmarkClick(searchState: ArticleSearchState) {
        viewModel.resetSearch()
        viewModel.isBottomMenuPanelOpened = false
        articlesDashboardViewModel.populateSearchVariablesBySearchState(searchState)
        if (isTablet()) {
            articlesDashboardViewModel.resetBackStackForSearchOnTablet(false, true)
        }
        getValidFragmentManager()?.popBackStack()
    }

    /**
     * On phones the drawer is unlocked and the detail header hidden, since the dashboard uses the
     * plain toolbar.
     */
    private fun onBackToDashboardWithSearchClick(searchState: ArticleSearchState) {
        viewModel.isBottomMenuPanelOpened = false
        articlesDashboardViewModel.populateSearchVariablesBySearchState(searchState)
        subscriptionActivity?.let { subscriptionActivity ->
            if (!isTablet()) {
                subscriptionActivity.setDrawerUnlocked()
                subscriptionActivity.hideSpecificToolbarOptions(R.id.message_details_header)
            }
        }
        getValidFragmentManager()?.popBackStack()
    }

    /**
     * Drops all back-stack entries and search state, then leaves for the dashboard: phones rebuild
     * the base fragment, tablets pop back to the dashboard entry.
     */
    private fun onHomeButtonClick() {
        viewModel.resetSearch()
        viewModel.isBottomMenuPanelOpened = false
        articlesDashboardViewModel.backStackDeque.clear()
        articlesDashboardViewModel.clearSearchInBookmarks()
        articlesDashboardViewModel.clearSearchVariables()

        subscriptionActivity?.let {
            // Holds the activity only on phones, so only phones unlock the drawer and hide the
            // detail header.
            val tabletActivity = if (isTablet()) null else it
            tabletActivity?.let { activity ->
                activity.setDrawerUnlocked()
                activity.hideSpecificToolbarOptions(
                    R.id.message_details_header
                )
            }
        }

        if (!isTablet()) {
            viewModel.clearArticleDetailsOnExit()
            navigateBackToMedicalBaseFragment()
        } else {
            getValidFragmentManager()?.popBackStack(
                "MedicalLibraryDashboardFragment",
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
    }

    /**
     * The whole back stack is popped at once before the base fragment replaces the container, so
     * Back from it does not return to earlier screens.
     */
    private fun navigateBackToMedicalBaseFragment() {
        getValidFragmentManager()?.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        getValidFragmentManager()?.beginTransaction()
            ?.replace(
                R.id.container_body,
                MedicalLibraryBaseFragmentForMobile(),
                "MedicalLibraryBaseFragmentForMobile"
            )
            ?.commitAllowingStateLoss()
    }

    /**
     * Pushes the current article onto the back stack and opens the related one; an id missing from
     * the map does nothing, and a locked article shows the upgrade alert instead.
     */
    private fun onRelatedArticleClick(articleId: Int?) {
        // Read before the selection changes, so the pushed entry is the article being left.
        val existingArticleNodeData = articlesDashboardViewModel.selectedArticleObjectId

        val articleObjectId =
            articlesDashboardViewModel.getArticleObjectIdByArticleId(articleId.orZero(), false)
        val articleNode =
            articlesDashboardViewModel.articlesByIdMap[articleObjectId]
                ?: return

        if (articleNode.isLocked) {
            activity?.run {
                showSubscriptionUpgradeAlert(this, getString(R.string.article))
            }
        } else {
            val articleMedicalId = articleNode.articleId
            val articleName = articleNode.name
            val isRead = articleNode.userArticleInfo?.isRead ?: false
            articlesDashboardViewModel.addArticleHistory(
                articleMedicalId,
                articleName,
                isRead
            )

            // Arriving here from a question's reference article, Back on phones is claimed only
            // once a related article opens; updateSelectedArticleAndRefresh releases it when the
            // stack is empty again.
            if (articlesDashboardViewModel.isReferenceArticleInQuestion) {
                if (!isTablet()) {
                    if (parentActivity?.getGoBackInterface() == null) {
                        parentActivity?.setGoBackInterface(this)
                    }
                }
            }
            articlesDashboardViewModel.addArticleNodeToBackStackDeque(
                existingArticleNodeData
            )
            updateSelectedArticleAndRefresh(articleObjectId)
        }
    }

    /**
     * Tablets route the change through the dashboard's refresh flow so the list selection moves
     * too; phones update the selection directly. The page then reloads if the id is known.
     */
    private fun updateSelectedArticleAndRefresh(articleObjectId: String) {
        // Remove handlers from parent activity if on outside article
        if (articlesDashboardViewModel.isReferenceArticleInQuestion && !isTablet()) {
            // Back in the first reference article the handler goes back to the host.
            if (articlesDashboardViewModel.backStackDeque.isEmpty()) {
                parentActivity?.setGoBackInterface(null)
            }
        }

        if (isTablet()) {
            articlesDashboardViewModel.onRefreshArticleListStateFlow.value = articleObjectId
        } else {
            articlesDashboardViewModel.updateSelectedArticle(articleObjectId)
        }
        articlesDashboardViewModel.articlesByIdMap[articleObjectId]?.let {
            refreshArticleDetailsPage(it)
        }
    }

    /**
     * Phones outside a question's reference article open the full search screen, switching to the
     * article tab first; otherwise the in-article search bar is toggled.
     */
    private fun onArticleSearchClick() {
        if (!isTablet()) {
            if (!articlesDashboardViewModel.isReferenceArticleInQuestion) {
                // move to search screen
                CommonViewUtils.callJavaScript(
                    binding.articleView,
                    "showTab('article')",
                    null
                )
                navigateToSearchScreenForMobile()
                return
            }
        }
        showOrCloseSearchInArticleBar(!viewModel.isSearchInArticleBarOpened)
    }

    /**
     * Flips the read state through the dashboard view model; markAsReadUpdateCollector applies the
     * result.
     */
    private fun onMarkAsReadClick() {
        viewModel.currentArticleDetails?.let { articleDetails ->
            qBankApplication?.let { qBankApplication ->
                val userArticleID = viewModel.currentArticleDetails?.userArticleInfo?.id ?: ""
                val articleId: Int = viewModel.currentArticleDetails?.articleId ?: 0
                val articleName: String = viewModel.currentArticleDetails?.articleObjectId ?: ""
                val articleLibraryId: String =
                    qBankApplication.subscription.articlesLibraryId ?: ""
                // Example: a read article sends false and an unread one true; with no user record
                // null == false is false, so false is sent.
                val isRead = articleDetails.userArticleInfo?.isRead == false
                articlesDashboardViewModel.markAsReadOrUnread(
                    userArticleID,
                    articleId,
                    articleName,
                    articleLibraryId,
                    isRead
                )
            }
        }
    }

    /**
     * Opening the bar switches the page to the Article tab, since search runs over the article
     * body; the state goes to the binding and the view model.
     */
    private fun showOrCloseSearchInArticleBar(show: Boolean) {
        if (show) {
            CommonViewUtils.callJavaScript(
                binding.articleView,
                "showTab('article')",
                null
            )
        }
        binding.isSearchBarOpened = show

        viewModel.isSearchInArticleBarOpened = show
        binding.searchInArticleBar.isRootVisible = show
    }

    /**
     * A keyword coming from the phone search screen is handed to the view model once and the flag
     * cleared, so later rebuilds do not repeat it.
     */
    private fun LayoutSearchInArticleBarBinding.setupSearchInArticleBar() {
        if (articlesDashboardViewModel.shouldShowSearchInArticleForMobile && !isTablet()) {
            articlesDashboardViewModel.currentSearchKeyword?.let { searchText ->
                viewModel.onSearchQueryRetrievedForMobile(searchText)
            }
            articlesDashboardViewModel.shouldShowSearchInArticleForMobile = false
        }
        // Restores an open bar and its match-case state after a page rebuild.
        if (viewModel.isSearchInArticleBarOpened) {
            binding.isSearchBarOpened = true
            isRootVisible = true
            matchCaseCheckBox.isChecked = viewModel.isMatchCaseChecked
        }

        searchView.setupSearchView()
    }

    /**
     * Themes the search view, its icon and text, then feeds typed text into onSearchQueryUpdate.
     */
    private fun SearchView.setupSearchView() {
        val searchViewTypeFaceColor = if (isTablet()) {
            requireContext().getColorByResId(R.color.black)
        } else {
            requireContext().resolveThemeAttrColor(R.attr.mobileNaviHeaderColor)
        }

        apply {
            setupDefaultSearchViewUI(
                defaultSearchQuery = viewModel.searchQuery,
                textColor = searchViewTypeFaceColor,
                isTablet = isTablet(),
            ) {
                requireActivity().closeKeyBoard()
                showOrCloseSearchInArticleBar(false)
            }
            findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon).apply {
                setPadding(0, 0, 0, 0)
                // Sizes are raw pixels: 30 on tablets, 65 on phones.
                layoutParams.height = if (isTablet()) 30 else 65
                layoutParams.width = if (isTablet()) 30 else 65
                requestLayout()
                setImageResource(R.drawable.searchview_custom_search_icon)
            }
           if (isTablet()) findViewById<EditText>(androidx.appcompat.R.id.search_src_text)?.setTextSize(
               TypedValue.COMPLEX_UNIT_SP,
               14F
           )
        }

        val searchView = this
        // Only the last change in a 300 ms quiet spell counts, and repeats are dropped; typing ab
        // quickly searches once for ab.
        viewLifecycleOwner.lifecycleScope.launch {
            @OptIn(FlowPreview::class)
            searchView.queryOnTextChangeCallbackFlow().flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .distinctUntilChanged().debounce(300)
                .onEach {
                    onSearchQueryUpdate(it)
                }.collect()
        }

    }

    /*Keywords highlight starts*/
    override fun addHighlight(index: Int) {
        // Highlight requests from the web view carry an index and go through the confirmation
        // flow.
        showConfirmationDialog(index)
    }

    /**
     * Both flags are passed to the page function of the same name.
     */
    override fun getSelectedTextAndAddToFlashCard(
        addToExistingFlashcard: Boolean,
        addToNotebook: Boolean

    ) {

        CommonViewUtils.callJavaScript(
            binding.articleView,
            "getSelectedTextAndAddToFlashCard($addToExistingFlashcard,$addToNotebook)",
            null
        )
        CommonUtils.threadSleep(100)

    }

    /*Keywords highlight ends*/

    private fun refreshHighlightJSIfNeed() {
        // The page answers the string true when no highlight object exists; it is then created.
        CommonViewUtils.callJavaScript(binding.articleView, "highlight == null") { s: String? ->
            if (s == "true") initHighlightJS()
        }
    }

    /**
     * A non-blank query is highlighted in the page and counted; a blank one clears results only
     * when shouldResetSearchIfEmpty is true.
     */
    private fun onSearchQueryUpdate(
        searchQuery: String,
        shouldResetSearchIfEmpty: Boolean = true
    ) {
        val searchInArticleBarBinding: LayoutSearchInArticleBarBinding

        if (searchQuery.isNotBlank()) {
            // JSONObject.quote turns the query into a quoted string literal, so quotes in the
            // query cannot break the script.
            binding.articleView.evaluateJavascript(
                "highlightAllOccurrencesOfStringInArticle(${JSONObject.quote(searchQuery)},${viewModel.isMatchCaseChecked});",
                null
            )
            showSearchResultsIndexAndCount()
        } else if (shouldResetSearchIfEmpty) {
            viewModel.resetSearch()
            CommonViewUtils.removeAllHighlightSearchKeyword(binding.articleView)

            searchInArticleBarBinding = binding.searchInArticleBar
            searchInArticleBarBinding.hasUserInput = false
        }
    }

    /**
     * Bridges the listener to a flow; submitting returns false so the view keeps its default
     * behaviour, and the listener is removed when collection stops.
     */
    private fun SearchView.queryOnTextChangeCallbackFlow(): Flow<String> =
        callbackFlow {
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean = false

                override fun onQueryTextChange(newText: String?): Boolean {
                    trySend(newText.orEmpty())
                    return true
                }
            })
            awaitClose { setOnQueryTextListener(null) }
        }

    /**
     * After a page load the held query is searched again, so results survive a rebuild.
     */
    private fun retrievePreviousSearchResults() {
        if (viewModel.searchQuery.isBlank()) return

        onSearchQueryUpdate(viewModel.searchQuery)
    }

    /**
     * Counts the highlights the page made, stores the total, scrolls to the current result and
     * refreshes the counter.
     */
    private fun showSearchResultsIndexAndCount() {
        binding.articleView.evaluateJavascript("Qbank_Question_CountAllHighlightsForElementId('medicalLibraryArticle')") { totalCount: String? ->
            if (activity?.isFinishing == true || !isAdded) return@evaluateJavascript
            if (viewModel.searchQuery.isBlank()) return@evaluateJavascript

            viewModel.updateOrResetTotalSearchResultsCount(totalCount!!.toIntOrNull())

            tryScrollToSearchResultByIndexDescending(1)

            viewLifecycleOwner.lifecycleScope.launch {
                binding.searchInArticleBar.updateCurrentSearchResultText()
            }
        }
    }

    /**
     * The page numbers results in reverse of the counter shown: shown result N is page index total
     * minus N plus 1. Example: total 5, shown 2, offset 1 gives 4. Offset 2 targets the previous
     * result and 0 the next; indexes outside 1 to total are skipped.
     */
    private fun tryScrollToSearchResultByIndexDescending(targetOffset: Int) {
        val oldTotalSearchResultsCount = viewModel.totalSearchResultsCount ?: return
        val oldCurrentSearchResult = viewModel.currentSearchResultsCount ?: return
        val newCurrentSearchResult =
            oldTotalSearchResultsCount - oldCurrentSearchResult + targetOffset
        if (newCurrentSearchResult !in 1..oldTotalSearchResultsCount)
            return

        binding.articleView.evaluateJavascript(
            "goToSearchResult($newCurrentSearchResult);",
            null
        )
    }

    /**
     * Zero results shows the no-results text; otherwise first and last flags set the arrow colors.
     */
    fun LayoutSearchInArticleBarBinding.updateCurrentSearchResultText() {
        if (viewModel.totalSearchResultsCount == 0) {
            searchResultCountText.text = getString(R.string.no_results_found)
            hasSearchResult = false
        } else {
            searchResultCountText.text = viewModel.searchCountText
            hasSearchResult = true

            isFirstIndex = viewModel.currentSearchResultsCount == 1

            isLastIndex = viewModel.totalSearchResultsCount == viewModel.currentSearchResultsCount
        }
    }

    /**
     * The page's highlight string is saved when online; otherwise the view model reports the
     * missing network.
     */
    private fun saveHighlightString(highlightString: String) {
        (qBankApplication ?: return).run {
            if (context.isNetworkAvailable()) {
                viewModel.saveHighlightsAndAnnotations(
                    subscription.articlesLibraryId.orEmpty(),
                    highlightString,
                    false
                )
            } else {
                viewModel.networkUnavailable()
            }
        }
    }

    private fun goToPreviousSearch() {
        val currentSearchResultsCount = viewModel.currentSearchResultsCount ?: return

        // Example: at result 3 of 5 the page goes to index 4, and the counter shows 2; at result 1
        // nothing happens.
        if (currentSearchResultsCount > 1) {
            tryScrollToSearchResultByIndexDescending(2)

            viewModel.currentSearchResultsCount = currentSearchResultsCount - 1

            binding.searchInArticleBar.updateCurrentSearchResultText()
        }
    }

    private fun goToNextSearch() {
        val totalSearchResultsCount = viewModel.totalSearchResultsCount ?: return
        val currentSearchResultsCount = viewModel.currentSearchResultsCount ?: return

        // Example: at result 3 of 5 the page goes to index 2 and the counter shows 4; at 5 of 5
        // nothing happens.
        if (currentSearchResultsCount == totalSearchResultsCount) return

        tryScrollToSearchResultByIndexDescending(0)

        viewModel.currentSearchResultsCount = currentSearchResultsCount + 1

        binding.searchInArticleBar.updateCurrentSearchResultText()
    }

    private fun onMatchCaseCheckBoxClick(isChecked: Boolean) {
        viewModel.isMatchCaseChecked = isChecked

        // Runs without resetting, so a blank query leaves the current state alone.
        onSearchQueryUpdate(viewModel.searchQuery, false)
    }

    /**
     * Scrolls to the header the dashboard asked for; without one it does nothing.
     */
    fun tryScrollToLastViewedHeader() {
        val headerId = articlesDashboardViewModel.onHighlightArticleHeaderRequest.value ?: return

        binding.articleView.evaluateJavascript(
            "scrollIntoHeader(\"$headerId\", false);",
            null
        )
    }

    /**
     * Builds a script like highlight = new Highlight('stored', annotations json); the highlights
     * string sits inside single quotes and annotations go in as JSON. Highlight list, annotation,
     * conflicts and splits are appended only while an annotation is selected.
     */
    private fun initHighlightJS() {
        viewModel.currentArticleDetails?.userArticleInfo?.apply {
            val jsScript = StringBuilder()
            jsScript.append("highlight = new Highlight('")
                .append(highlights)
                .append("', ")
            // The view model takes a copy of the annotations, which later page results replace.
            viewModel.articleAnnotationList = annotations.orEmpty().toMutableList()
            jsScript.append(Gson().toJson(annotations))
            val currentArticleAnnotation = viewModel.selectedArticleAnnotation
            currentArticleAnnotation?.let {
                jsScript.append(", ").append(viewModel.highlightList).append(", ")
                    .append(Gson().toJson(it)).append(", ")
                    .append(viewModel.conflictedHighlights).append(", ")
                    .append(viewModel.splitHighlights)
            }
            jsScript.append(");")

            CommonViewUtils.callJavaScript(binding.articleView, jsScript.toString(), null)
        }

        // Applies the current show or hide state to the new highlight object.
        toggleArticleHighlightsAndAnnotations()
    }

    /**
     * Nothing opens while hints are off. The definition is held so onViewCreated can reopen it
     * after recreation, and the dialog can be closed only through its own buttons.
     */
    private fun showDefinitionDialog(definition: ArticleDefinition) {
        if (!isShowDefinitionEnabled) return

        viewModel.currentDefinition = definition

        val definitionPopupView = layoutInflater.inflate(R.layout.alert_vocab, null)
        val dialog = AlertDialog.Builder(
            context, android.R.style.Theme_Material_Light_Dialog_Alert
        ).setCancelable(false).setView(definitionPopupView).create()
        definitionPopup = dialog
        setupDefinitionPopupUI(definition, definitionPopupView)
        dialog.show()
    }

    /**
     * sets the UI of the definition popup and the onclick listeners for the buttons
     * @param definition the definition object with the definition title and text
     */
    private fun setupDefinitionPopupUI(definition: ArticleDefinition, definitionPopupView: View) {
        val title = definition.definitionTitle ?: ""
        val definitionText = definition.definitionText ?: ""
        val isUserDecksFeatureAvailable = CourseFeatureUtilsKotlin.isUserDecksEnabled(qBankApplication?.subscription)
        val isNotebookAvailable = CourseFeatureUtilsKotlin.isProductEligibleForNotebook(qBankApplication?.subscription)

        // The first divider shows with flashcards, the second only when flashcards and notebook
        // are both available.
        definitionPopupView.findViewById<View>(R.id.vertical_bar).visibleOrGone(isUserDecksFeatureAvailable)
        definitionPopupView.findViewById<View>(R.id.vertical_bar2).visibleOrGone(isUserDecksFeatureAvailable && isNotebookAvailable)

        val button = definitionPopupView.findViewById<Button>(R.id.addToExistingFlashCardBtn)
        setupAddToExistingFlashcardButtonUI(button)

        definitionPopupView.findViewById<View>(R.id.closeVocabAlert)?.setOnClickListener {
            onDismissDefinitionDialog()
        }
        // Title and text are HTML and rendered with HtmlCompat.
        definitionPopupView.findViewById<TextView>(R.id.vocabWord)?.text = HtmlCompat.fromHtml(title, 0, null, null)

        definitionPopupView.findViewById<TextView>(R.id.vocabMeaning)?.text = HtmlCompat.fromHtml(definitionText, 0, null, null)

        val addToFlashCard = definitionPopupView.findViewById<View>(R.id.addToFlashCard)
        addToFlashCard.visibleOrGone(isUserDecksFeatureAvailable)
        // Each action first closes the dialog; the flashcard actions set the existing-card flag
        // before onAddDefinitionToFlashcardOrNoteBook reads it.
        addToFlashCard.setOnClickListener {
            onDismissDefinitionDialog()
            viewModel.addToExistingFlashcard = false
            onAddDefinitionToFlashcardOrNoteBook(title, definitionText)
        }

        val addToExistingFlashCard = definitionPopupView.findViewById<View>(R.id.addToExistingFlashCard)
        addToExistingFlashCard.visibleOrGone(isUserDecksFeatureAvailable)
        addToExistingFlashCard.setOnClickListener {
            onDismissDefinitionDialog()
            viewModel.addToExistingFlashcard = true
            onAddDefinitionToFlashcardOrNoteBook(title, definitionText)
        }

        val addToNotebook = definitionPopupView.findViewById<View>(R.id.addToNotebook)
        addToNotebook.visibleOrGone(isNotebookAvailable)
        addToNotebook.setOnClickListener {
            onDismissDefinitionDialog()
            onAddDefinitionToFlashcardOrNoteBook(title, definitionText, true)
        }
    }

    /**
     * Tints the existing-card icon with the flashcard button color and places it at the button's
     * start.
     */
    private fun setupAddToExistingFlashcardButtonUI(addToExistingButton: Button) {
        context?.let { context ->
            val flashcardColor = context.getColorByResId(
                R.color.flashcard_button_color
            )
            val drawable = ResourcesCompat.getDrawable(
                resources,
                R.drawable.black_existing_flashcard,
                null
            )
            drawable?.let {
                DrawableCompat.setTint(it, flashcardColor)
                addToExistingButton.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
            }
        }
    }

    /**
     * Example: title Edema gets Edema: for an existing card or the notebook. The notebook gets
     * title and text joined, a new card gets title as front and text as back.
     */
    private fun onAddDefinitionToFlashcardOrNoteBook(
        definitionTitle: String,
        definitionText: String,
        addToNoteBook: Boolean = false,
    ) {
        var title = definitionTitle
        if (viewModel.addToExistingFlashcard || addToNoteBook) title += ": "
        if (addToNoteBook)
            openMyNotebookPopup(title + definitionText)
        else
            openFlashcardPopup(title, definitionText)
    }

    /**
     * Clearing the definition keeps it from reopening after recreation.
     */
    private fun onDismissDefinitionDialog() {
        definitionPopup?.dismiss()
        viewModel.currentDefinition = null
    }

    /**
     * toggles the visibility of the definitions in the article
     * @param visible whether the definitions should be visible or not
     */
    private fun toggleArticleDefinitions(visible: Boolean) {
        // Definitions show only when enabled and the article has at least one; a missing list
        // counts as none.
        val noDefinitions = viewModel.currentArticleDetails?.articleDefinitions?.isNotEmpty() != true
        val script = "toggleArticleDefinitions(${(visible && !noDefinitions)})"
        binding.articleView.evaluateJavascript(script, null)
    }

    /**
     * isInitialized guards cover a fragment destroyed before its view was made; on phones the
     * Article tab becomes the start tab again.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::articlesDashboardViewModel.isInitialized)
            articlesDashboardViewModel.updateCurrentArticleTotalReviewTimeSpent()
        if (::binding.isInitialized)
            binding.articleView.clearCache(false)
        if (!isTablet()) {
            viewModel.isArticleTabActive = true
        }
    }

    override fun onStop() {
        super.onStop()
        // The handler is cleared only if it is still this fragment, so one set by another screen
        // is kept.
        if (parentActivity?.goBackInterface == this && !isTablet() && !articlesDashboardViewModel.isReferenceArticleInQuestion) {
            parentActivity?.goBackInterface = null
        }
        activeToast?.cancel()
        activeToast = null
    }

    /**
     * on tapping the search icon from article fragment
     * this will be called in case of mobile flow
     */
    private fun navigateToSearchScreenForMobile() {
        // The current article is pushed first so returning from search leads back to it, and the
        // search variables are cleared for a fresh search.
        articlesDashboardViewModel.addArticleNodeToBackStackDeque(articlesDashboardViewModel.selectedArticleObjectId)
        articlesDashboardViewModel.clearSearchVariables()

        val searchMedicalLibraryFragment =
            SearchMedicalLibraryFragment().apply {
                arguments = bundleOf(
                    "isFromDetailsScreen" to true
                )
            }

        getValidFragmentManager()?.beginTransaction()?.setDefaultAnimations()?.addToBackStack(null)
            ?.replace(R.id.container_body, searchMedicalLibraryFragment, "SearchMedicalLibraryFragment")
            ?.commitAllowingStateLoss()
    }

    private fun uppercaseArticleHeaders() {
        binding.articleView.evaluateJavascript("uppercaseArticleHeaders()", null)
    }

    // call Lecture popup for Video
    private fun onVideoRelatedArticleClick(it: ArticleReferences) {
        // The guard blocks a second popup until this one returns its result.
        if (isLecturePopupOpened) return
        isLecturePopupOpened = true
        val bundle = bundleOf(
            "INDEPENDENT_VIDEO_REFERENCE_LINK" to it.referenceLink,
            "IS_FROM_TEST_WINDOW" to true,
            "colorMode" to colorMode,
            "IS_FROM_ARTICLE_VIDEO_REFERENCE" to true,
            "TOP_LEVEL_PRODUCT" to topLevelProduct?.topLevelProductId,
            "HAS_UWORLD_INTERFACE" to true,
            "forceCloseOnResume" to true,
            "VIDEO_REFERENCE_CONTENT_ID" to it.referenceId,
            "TITLE" to it.referenceTitle
        )
        val intent = Intent(requireActivity(), LecturePopUpWindowActivityKotlin::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, INTENT_LECTURE_POPUP)
    }

    /**
     * Starts a test from the article's linked questions in place of this screen, which stays on
     * the back stack.
     */
    private fun navigateToCreateTestFragment() {
        val createTestFragment = CreateTestFragment().apply {
            arguments = bundleOf(
                "isCreateTestFromMedicalLibrary" to true,
                "medicalLibraryQuestionList" to viewModel.currentArticleDetails?.linkedQuestions
            )
        }
        getValidFragmentManager()?.beginTransaction()?.addToBackStack(null)
            ?.setDefaultAnimations()?.replace(
                R.id.container_body,
                createTestFragment,
                QbankConstantsKotlin.getCreateTestTag(context)
            )?.commitAllowingStateLoss()
        activity?.setTheme(R.style.MedicalSubscriptionActivityTheme)
    }

    /**
     * The page highlights the selection and returns the updated highlight string. With highlights
     * shown it is saved; otherwise the user is asked to turn them on, and on OK the page saves
     * that highlight and it is stored.
     */
    private fun showConfirmationDialog(highlightNumber: Int) {
        refreshHighlightJSIfNeed()
        CommonViewUtils.callJavaScript(
            binding.articleView,
            "LectureTools.highlightAndReturnUpdatedHighlightObject($highlightNumber, ${!articlesDashboardViewModel.showHighlights})"
        ) {
            if (it.isNotBlank()) {
                if (articlesDashboardViewModel.showHighlights) {
                    saveHighlightString(it.replace("\"", ""))
                } else {
                    requireContext().showAlertDialog(
                        getString(R.string.highlights_annotations_are_turned_off),
                        getString(R.string.highlights_and_annotations_confirmation),
                        positiveLabel = getString(R.string.ok),
                        negativeLabel = getString(R.string.cancel),
                        onPositiveClick = {
                            articlesDashboardViewModel.showHighlights = true
                            toggleArticleHighlightsAndAnnotations()
                            activity?.findViewById<CustomTextView>(R.id.article_highlights_slash)
                                ?.visibleOrGone(articlesDashboardViewModel.showHighlights)
                            CommonViewUtils.callJavaScript(
                                binding.articleView,
                                "highlight.saveHighlight($highlightNumber)"
                            ) { response ->
                                if (response.isNotBlank()) {
                                    // Double quotes are stripped before saving, as in every other
                                    // highlight save.
                                    saveHighlightString(response.replace("\"", ""))
                                }
                            }
                        },
                        onNegativeClick = { it.dismiss() }
                    )
                }
            }

        }
        CommonUtils.threadSleep(100)
    }

    /**
     * Methods the page calls as articleDetailsInterface. The web view runs them on a background
     * thread, so those touching views switch to the main thread through lifecycleScope.
     */
    inner class ArticleDetailsJSInterface {

        @JavascriptInterface
        fun onBuiltInSettingsClick() {
            viewLifecycleOwner.lifecycleScope.launch {
                // Opens the settings drawer; on phones there is none and nothing happens.
                binding.rightDrawer?.let { binding.drawerLayout?.openDrawer(it) }
            }
        }

        @JavascriptInterface
        fun onBuiltInHighlightClick() {
            viewLifecycleOwner.lifecycleScope.launch {
                runOnBuiltInHighlightClick(this@ArticleDetailsFragment)
            }
        }

        @JavascriptInterface
        fun onScrollToTopOrBottom() {
            viewLifecycleOwner.lifecycleScope.launch {
                runOnScrollToTopOrBottom(this@ArticleDetailsFragment)
            }
        }

        @JavascriptInterface
        fun onTopMostHeaderReceived(topMostHeaderId: String) {
            viewLifecycleOwner.lifecycleScope.launch {
                runOnTopMostHeaderReceived(this@ArticleDetailsFragment, topMostHeaderId)
            }
        }

        @JavascriptInterface
        fun onBodyClick() {
            // Taps are ignored while the search bar is open, so the bottom panel keeps its state.
            if(viewModel.isSearchInArticleBarOpened) return
            viewLifecycleOwner.lifecycleScope.launch {
                runOnBodyClick(this@ArticleDetailsFragment)
            }
        }

        @JavascriptInterface
        fun onBodyScroll() {
            // Scroll is ignored when the panel is already gone or the search bar is open.
            if(isBottomMenuPanelGone() || viewModel.isSearchInArticleBarOpened) return
            viewLifecycleOwner.lifecycleScope.launch {
                runOnBodyScroll(this@ArticleDetailsFragment)
            }
        }

        @JavascriptInterface
        fun getSelectedTextFromSelection(
            selectedText: String,
            addToExistingCard: Boolean,
            addToNotebook: Boolean
        ) {
            // Notebook requests take any text; flashcard requests need non-empty text.
            if (addToNotebook) {
                openMyNotebookPopup(selectedText)
            } else {
                viewModel.addToExistingFlashcard = addToExistingCard
                if (selectedText.isNotEmpty()) {
                    openFlashcardPopup(selectedText)
                }
            }
        }

        @JavascriptInterface
        fun fetchImageDetailsToAddToFlashCard(
            imageDetails: String,
            addToExistingCard: Boolean,
            addToNotebook: Boolean
        ) {
            if (addToNotebook) {
                // The image arrives as a source string and is wrapped in an img tag for both
                // targets.
                openMyNotebookPopup("<img src =\"$imageDetails\">")
            } else {
                viewModel.addToExistingFlashcard = addToExistingCard
                runCatching {
                    openFlashcardPopup("<img src =\"$imageDetails\">")
                }.onFailure { it.printStackTrace() }
            }
        }

        @JavascriptInterface
        fun getHighlightsString(highlightString: String?) {
            highlightString?.let {
                // Every double quote is removed before saving.
                saveHighlightString(highlightString.replace("\"".toRegex(), ""))
            }
        }

        @JavascriptInterface
        fun showAnnotationPopup(annotationInfo: String?, highlightList: String, conflictedHighlights: String, splitHighlights: String) {
            // Stores the annotation and the page's highlight data for initHighlightJS and the save
            // step; the editor opens only while highlights are shown.
            if(annotationInfo.isNullOrBlank()) return
            viewModel.selectedArticleAnnotation = Gson().fromJson<ArticleAnnotation>(annotationInfo, object : TypeToken<ArticleAnnotation>() {}.type)
            viewModel.highlightList = highlightList
            viewModel.splitHighlights = splitHighlights
            viewModel.conflictedHighlights = conflictedHighlights
            if (articlesDashboardViewModel.showHighlights)
                openAnnotatePopup(viewModel.selectedArticleAnnotation)
        }

        @JavascriptInterface
        fun showArticleDefinitionsPopup(definitionId: String) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.definitionsByIdMap[definitionId.toIntOrNull()]?.let {
                    showDefinitionDialog(it)
                }
            }
        }

        @JavascriptInterface
        fun showArticleMediaPopup(mediaId: Int, mediaTypeId: Int) {
            // Builds the exhibit list from the article media of the clicked type; unknown types
            // count as images and all items share the article's base URL.
            val mediaList: List<MediaKotlin> = viewModel.currentArticleDetails?.articleMedia
                ?.filter { it.mediaTypeId == mediaTypeId }
                ?.map {
                MediaKotlin(
                    it.mediaFileName,
                    it.mediaId,
                    QbankEnumsKotlin.MediaType.getMediaTypeById(it.mediaTypeId) ?: QbankEnumsKotlin.MediaType.IMAGE,
                    it.mediaTitle,
                    mediaSequenceId = it.mediaSequenceId,
                    mediaBaseUrl = viewModel.currentArticleDetails?.articleMediaBaseUrl.toString(),
                    exhibitTypeId = it.mediaTypeId
                )
            } ?: emptyList()
            val selectedMediaIndex = mediaList.indexOfFirst { it.mediaId == mediaId }
            // An id not found gives index -1, so the window opens at the first item.
            showArticleExhibitPopup(mediaList, if (selectedMediaIndex == -1) 0 else selectedMediaIndex)
        }

        @JavascriptInterface
        fun onTabSelected(tab: String) {
            // Only media selects the Media tab; null or any other value means Article.
            viewModel.isArticleTabActive = (tab == "null" || tab != "media")
        }

        @JavascriptInterface
        fun onMarkArticleAsReadClick() {
            // Only tablets act; phones use the toolbar button.
            if (isTablet()) onMarkAsReadClick()
        }

        @JavascriptInterface
        fun onPracticeTestClick() {
            // Free-trial users get the access alert; everyone else goes to the create-test screen.
            if (CourseFeatureUtilsKotlin.isFreeTrial(qBankApplication?.subscription, qBankApplication?.subscription?.productNew?.testBank)) {
                viewLifecycleOwner.lifecycleScope.launch {
                    activity?.showAlertDialog(
                        "",
                        "You do not have access.",
                        true,
                        positiveLabel = getString(R.string.ok),
                        onPositiveClick = { dialog -> dialog.dismiss() }
                    )
                }
            } else {
                navigateToCreateTestFragment()
            }
        }

        /**
         * Tells the page whether highlights are shown.
         */
        @JavascriptInterface
        fun hideHighlightsEnabled() = articlesDashboardViewModel.showHighlights

    }

    /**
     * Shows or hides highlights in the page and sets the in-page slash to match.
     */
    fun toggleArticleHighlightsAndAnnotations() {
        binding.articleView.evaluateJavascript("highlight.toggleHighlightsAndAnnotations(${articlesDashboardViewModel.showHighlights})", null)
        val display = if(articlesDashboardViewModel.showHighlights) "block" else "none"
        binding.articleView.evaluateJavascript("document.querySelector('.fa-slash-icon').style.display = '$display';", null)

    }

    override fun addHighlight() {}

    override fun addStrikeThrough() {}

    override fun removeHighlight() {}
}

/**
 * Shows every non-null article details emission and, outside the test screen, checks whether the
 * article's content flashcards must be fetched.
 */
private suspend fun articleDetailsStateCollector(viewModel: ArticleDetailsViewModel, fragment: ArticleDetailsFragment) {
    // Outside the test screen the flashcard view model decides whether this article's cards must
    // be fetched.
    viewModel.articleDetailsStateFlow.filterNotNull().collect { articleDetails ->
        fragment.setupArticleDetailsUI(articleDetails)
        if (!fragment.articlesDashboardViewModel.isFromTestScreen) {
            fragment.articleFlashcardViewModel.isGetContentFlashCardServiceRequired(articleDetails.articleId)
        }
    }
}

/**
 * Every header list of the article rebuilds the table of contents bottom sheet.
 */
private suspend fun articleHeadersCollector(viewModel: ArticleDetailsViewModel, fragment: ArticleDetailsFragment) {
    // Each header list replaces the table of contents sheet.
    viewModel.articleHeadersStateFlow.collect { headers ->
        fragment.setupTableOfContentsBottomSheet(headers)
    }
}

/**
 * Fetched media open the exhibit popup at the first item; a null list is ignored.
 */
private fun mediaFetchedObserver(fragment: ArticleDetailsFragment) = Observer<List<MediaKotlin?>?> { mediaList ->
    mediaList?.let { fragment.showArticleExhibitPopup(it.filterNotNull()) }
}

/**
 * Shows errors from the details view model as an alert.
 */
private fun exceptionObserver(fragment: ArticleDetailsFragment) = Observer<CustomException> { exception ->
    fragment.handleExceptions(exception)
}

/**
 * Shows errors from the dashboard view model the same way.
 */
private fun dashboardExceptionObserver(fragment: ArticleDetailsFragment) = Observer<CustomException> { exception ->
    fragment.handleExceptions(exception)
}

/**
 * A header picked in the dashboard's table of contents scrolls this article to it.
 */
private fun tableOfContentsHeaderObserver(fragment: ArticleDetailsFragment) = Observer<Header> { header ->
    fragment.onTableOfContentsItemClick(header)
}

/**
 * The page reports its top-most visible header, which is highlighted in the table of contents.
 */
private fun runOnTopMostHeaderReceived(fragment: ArticleDetailsFragment, topMostHeaderId: String) {
    // The page sends the top visible header id as it scrolls.
    fragment.highlightTableOfContentsHeaderOnMobile(topMostHeaderId)
}

/**
 * The highlighter icon inside the page turns highlights and annotations on or off.
 */
private suspend fun runOnBuiltInHighlightClick(fragment: ArticleDetailsFragment) {
    fragment.toggleBuiltInHighlights()
}

/**
 * Reaching the top or the bottom of the article brings the bottom menu panel back.
 */
private fun runOnScrollToTopOrBottom(fragment: ArticleDetailsFragment) {
    // The panel only reappears when it is gone, so an open one is not animated again.
    if (fragment.isBottomMenuPanelGone()) {
        fragment.showOrHideBottomMenuPanel(visible = true)
    }
}

/**
 * A tap on the article shows the bottom menu panel when it is gone and hides it otherwise.
 */
private fun runOnBodyClick(fragment: ArticleDetailsFragment) {
    // Visibility flips: gone becomes visible, visible becomes hidden.
    fragment.showOrHideBottomMenuPanel(visible = fragment.isBottomMenuPanelGone())
}

/**
 * Scrolling the article hides the bottom menu panel.
 */
private fun runOnBodyScroll(fragment: ArticleDetailsFragment) {
    fragment.showOrHideBottomMenuPanel(visible = false)
}

/**
 * Applies a saved bookmark state to the article shown, when the saved list holds that article.
 */
private fun bookmarksUpdateCollector(fragment: ArticleDetailsFragment) = FlowCollector<List<UserArticleInfo>> { list ->
    val articleDetails = fragment.viewModel.currentArticleDetails ?: return@FlowCollector
    // Only the entry for the article on screen applies. An article without a record takes the
    // whole record; otherwise only the flag changes, and the bound state follows.
    list.find { it.articleId == articleDetails.articleId }?.let { userArticleInfo ->
        if (articleDetails.userArticleInfo == null) {
            articleDetails.userArticleInfo = userArticleInfo
        } else {
            articleDetails.userArticleInfo?.isBookmarked = userArticleInfo.isBookmarked
        }
        fragment.binding.isBookmarked = userArticleInfo.isBookmarked
    }
}

/**
 * Applies a read-status update to the article shown, when it is that article.
 */
private fun markAsReadUpdateCollector(fragment: ArticleDetailsFragment) = FlowCollector<UserArticleInfo> { value ->
    if (fragment.viewModel.articleDetailsStateFlow.value?.articleObjectId == value.lastAccessedArticleObjectId) {
        // A match on object id updates the shown article's read flag.
        fragment.viewModel.currentArticleDetails?.userArticleInfo?.isRead = value.isRead
        if (fragment.isTablet()) {
            // Tablets update the icon in the page; phones update the button in the popup master or
            // toolbar.
            CommonViewUtils.callJavaScript(fragment.binding.articleView, "onArticleMarkAsComplete(${fragment.viewModel.currentArticleDetails?.userArticleInfo?.isRead})", null)
        } else {
            (if (fragment.articlesDashboardViewModel.isFromTestScreen) fragment.activity?.findViewById<View>(
                R.id.medical_library_popup_master)?.findViewById<CustomTextView>(R.id.circle_check_button)
            else fragment.activity?.findViewById<Toolbar>(R.id.toolbar)?.findViewById<CustomTextView>(
                R.id.circle_check_button))?.let { markAsCompleteBtn ->
                    markAsCompleteBtn.isSelected = fragment.viewModel.currentArticleDetails?.userArticleInfo?.isRead == true
                    markAsCompleteBtn.setTextColor(fragment.requireContext().getColorByResId(if (fragment.viewModel.currentArticleDetails?.userArticleInfo?.isRead == true) R.color.white else R.color.acolor))
            }
        }
        // The same flag is copied to the article in the recent list.
        val article = fragment.articlesDashboardViewModel.recentArticleDequeue.find { article -> article.articleId == value.articleId }
        article?.isRead = value.isRead
        // The toast says read or unread from the updated flag.
        fragment.showToast(fragment.getString(R.string.article_marked_as_read, if (fragment.viewModel.currentArticleDetails?.userArticleInfo?.isRead == true) "read" else "unread"))
    }
}
