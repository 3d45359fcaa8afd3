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

class ArticleDetailsFragment : Fragment(), GoBackInterface, WebviewHighlightInterface {

    lateinit var binding: FragmentArticleDetailsBinding
    lateinit var viewModel: ArticleDetailsViewModel
    lateinit var articlesDashboardViewModel: MedicalLibraryDashboardViewModel
    lateinit var articleFlashcardViewModel: LectureFlashCardViewModelKotlin

    private val subscriptionActivity by lazy { activity as? SubscriptionActivity }
    private val parentActivity by lazy { activity as? ParentActivity }
    private val qBankApplication by lazy { activity?.qBankApplicationContext() }
    /**
     * Reads false while no activity is attached. lazy keeps whatever the first access produced.
     */
    private val isTablet by lazy { activity?.isTablet() ?: false }

    private val fontSizePref by lazy { activity?.getSharedPreferences("PREF_FONT_SIZE", Context.MODE_PRIVATE) }
    private val colorPref by lazy { activity?.getSharedPreferences("COLOR_CODE_VALUES", Context.MODE_PRIVATE) }

    private var currentFontSize = DEFAULT_FONT_SIZE
    private var colorMode = QbankEnumsKotlin.ColorMode.WHITE.colorModeId
    private var defaultHighlightColor = QbankEnumsKotlin.HighlightColors.YELLOW.colorModeDesc
    /**
     * This is a getter, so the preference is read again on each access and a changed setting is
     * picked up without reloading the fragment.
     */
    private val isShowDefinitionEnabled get() = colorPref?.getBoolean("isShowVocabularyHintEnabled", false) ?: false
    private val articleDividerHTML = "<hr class=\"article-content-divider\">"

    private var activeToast: Toast? = null
    private var definitionPopup: AlertDialog? = null
    private var isLecturePopupOpened = false
    private var settingsMenuBottomSheet: BottomSheetDialog? = null
    private var tableOfContentsAdapter: ArticleTableOfContentsAdapter? = null
    private var tableOfContentsBottomSheet: BottomSheetDialog? = null
    private var topLevelProduct: QbankEnumsKotlin.TopLevelProduct? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentArticleDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        parentActivity?.updateCurrentFragmentTag(TAG)
        if (!isTablet) {
            subscriptionActivity?.apply {
                closeKeyBoard()
                // Posted to the view's queue so the drawer is locked after the current layout
                // pass, not during view creation.
                binding.root.post {
                    setDrawerLocked()
                }
                setupBasicToolbar(findViewById(R.id.toolbar))
            }
        }

        // These view models are scoped to the activity, not the fragment, so their state survives
        // recreation and is shared with the other screens of that activity.
        viewModel = ViewModelProviders.of(requireActivity()).get(ArticleDetailsViewModel::class.java)
        articleFlashcardViewModel = ViewModelProviders.of(requireActivity()).get(LectureFlashCardViewModelKotlin::class.java)
        articlesDashboardViewModel = ViewModelProviders.of(requireActivity()).get(MedicalLibraryDashboardViewModel::class.java)

        // Back handling goes to this fragment only on phones, and only when it is not showing a
        // reference article from a question.
        if (!isTablet && !articlesDashboardViewModel.isReferenceArticleInQuestion)
            parentActivity?.setGoBackInterface(this)

        binding.isLoading = viewModel.isLoading
        binding.isFromTestScreen = articlesDashboardViewModel.isFromTestScreen

        if (isTablet) {
            binding.articleParentContainer.apply {
                layoutParams =
                    DrawerLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        gravity = Gravity.NO_GRAVITY
                    }
            }
        }

        setupClickListeners()
        setupObservers()

        retrieveSettingConfiguration()

        qBankApplication?.apply {
            viewModel.initializeRetrofitService(retrofitApiService)
            // The dashboard's service is set up in every case except opening from the test screen
            // with a nonzero reference article id.
            if (!(articlesDashboardViewModel.isFromTestScreen && articlesDashboardViewModel.referenceArticleId != 0)) {
                articlesDashboardViewModel.initializeRetrofitService(retrofitApiService)
            }
            articleFlashcardViewModel.initializeApiService(this)
            initializeArticleDetails(
                subscription.articlesLibraryId.orEmpty(),
                CourseFeatureUtilsKotlin.getQBankTypeIdForMedicalLibrary(subscription),
                savedInstanceState != null
            )
        }

        articlesDashboardViewModel.visibleFragmentTag = TAG
        // Restore bottom sheet if it was open
        if (viewModel.isBottomMenuPanelOpened) {
            // The animation is skipped because the panel was already open before recreation.
            showOrHideBottomMenuPanel(visible = true, skipAnimation = true)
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
            // The view models outlive rotation because they are activity-scoped, so the same
            // article is already loaded and refetching would only repeat the request. A different
            // article, or a fresh open, still fetches.
            return
        }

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

    private fun retrieveSettingConfiguration() {
        // Falls back to 12 when the activity or the value is missing. The value is not clamped to
        // MIN_FONT_SIZE..MAX_FONT_SIZE here.
        currentFontSize = fontSizePref?.getInt("FONT_SIZE_PTS", DEFAULT_FONT_SIZE) ?: DEFAULT_FONT_SIZE

        colorPref?.let { preferences ->
            colorMode = ((activity as? MedicalLibraryPopupActivity)?.colorMode
                ?: preferences.getInt("colorMode", QbankEnumsKotlin.ColorMode.WHITE.colorModeId)).filterValidColorMode()

            defaultHighlightColor = preferences.getString(
                "defaultHighlightColor",
                QbankEnumsKotlin.HighlightColors.YELLOW.colorModeDesc
            ).toString()

            // These defaults are written only when the key is absent, so a choice the user already
            // made is never overwritten.
            if (!preferences.contains("isAddToFlashcardEnabled")) {
                preferences.edit { putBoolean("isAddToFlashcardEnabled", true) }
            }

            if (!preferences.contains("isAddToNotebookEnabled")) {
                preferences.edit { putBoolean("isAddToNotebookEnabled", true) }
            }

            // The isShowDefinitionEnabled getter reads false for a missing key, but after this
            // first load it reads true.
            if (!preferences.contains("isShowVocabularyHintEnabled")) {
                preferences.edit { putBoolean("isShowVocabularyHintEnabled", true) }
            }

            // This is rewritten on every load to mirror isAddToFlashcardEnabled. It runs after the
            // defaults above, so on a first run it becomes true.
            preferences.edit {
                putBoolean(
                    "enableAddToExistingCard",
                    preferences.getBoolean("isAddToFlashcardEnabled", false)
                )
            }
        }
    }

    /**
     * Keeps only the three supported color modes, except for the test screen.
     */
    private fun Int.filterValidColorMode(): Int {
        val validColorModes = listOf(
            QbankEnumsKotlin.ColorMode.WHITE.colorModeId,
            QbankEnumsKotlin.ColorMode.GRAY.colorModeId,
            QbankEnumsKotlin.ColorMode.BLACK.colorModeId
        )
        // An id outside WHITE, GRAY and BLACK falls back to WHITE. From the test screen any id
        // passes through unchanged.
        return if (this in validColorModes || articlesDashboardViewModel.isFromTestScreen) this else QbankEnumsKotlin.ColorMode.WHITE.colorModeId
    }

    companion object {
        const val TAG = "ArticleDetailsFragment"

        const val PARENT_ID = "medicalLibraryArticle"

        private const val BACK_TO_PREVIOUS_LINK = "BackToPreviousLink"
        private const val RELATED_ARTICLE_LINK = "RelatedArticleLink"
        private const val VIDEO_RELATED_ARTICLE_LINK = "VideoRelatedArticleLink"

        private const val SEARCH_DEBOUNCE_TIMEOUT = 300L

        private const val MEDIA_WINDOW_ACTIVITY = 30
        private const val LECTURE_WINDOW_ACTIVITY = 44

        private const val WEBVIEW_BASE_URL = "file:///android_asset/"
        private const val OVERRIDE_URL_DELIMITER = ":"

        private const val MIN_FONT_SIZE = 8
        private const val MAX_FONT_SIZE = 22
        private const val DEFAULT_FONT_SIZE = 12

        private const val SEARCH_NAVIGATION_DIRECTION_NEXT = 0
        private const val SEARCH_NAVIGATION_DIRECTION_INITIAL = 1
        private const val SEARCH_NAVIGATION_DIRECTION_PREVIOUS = 2
    }

}
