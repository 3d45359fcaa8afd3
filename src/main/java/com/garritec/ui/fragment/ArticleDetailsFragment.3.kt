package com.garritec.ui.fragment

import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.R
import com.garritec.bean.ArticleContent
import com.garritec.bean.ArticleDetails
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.customcontrol.webview.CustomWebView16Above
import com.garritec.databinding.FragmentArticleDetailsBinding
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.getColorByResId
import com.garritec.extensions.hideSpecificToolbarOptions
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.invisible
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.listeners.GoBackInterface
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.viewmodel.ArticleDetailsViewModel
import com.garritec.viewmodel.MedicalLibraryDashboardViewModel

class ArticleDetailsFragment : Fragment(), GoBackInterface, WebviewHighlightInterface {

    lateinit var viewModel: ArticleDetailsViewModel

    lateinit var articlesDashboardViewModel: MedicalLibraryDashboardViewModel

    lateinit var binding: FragmentArticleDetailsBinding

    private var settingsMenuBottomSheet: BottomSheetDialog? = null

    private fun setupBasicToolbar(toolbar: Toolbar) {
        toolbar.findViewById<View>(R.id.message_details_header).visible()

        val backButton = toolbar.findViewById<View>(R.id.message_back_button)
        backButton.visible()
        backButton.setOnClickListener { onBackToPreviousClick() }

        getSubscriptionActivity()?.hideSpecificToolbarOptions(
            R.id.message_title, R.id.article_mark_as_read_button,
            R.id.circle_check_button, R.id.article_home_button, R.id.article_settings_button
        )
    }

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
                // Shows the sheet only when it exists and is not already open; while
                // setupSettingsMenu has not run it stays null and the tap does nothing.
                settingsMenuBottomSheet.takeIf { it?.isShowing == false }?.show()
            }
        }
    }

    private fun setUpMarkAsReadIcon(view: View) {
        view.findViewById<CustomTextView>(R.id.article_mark_as_read_button)?.apply {
            visible()
            setOnClickListener { onMarkAsReadClick() }
        }

        view.findViewById<CustomTextView>(R.id.circle_check_button)?.apply {
            visible()
            // A missing userArticleInfo or isRead counts as unread.
            val isRead = viewModel.currentArticleDetails?.userArticleInfo?.isRead == true
            isSelected = isRead
            setTextColor(requireContext().getColorByResId(if (isRead) R.color.white else R.color.acolor))
        }
    }

    private fun setUpHighlighterIcon(view: View) {
        view.findViewById<CustomTextView>(R.id.article_highlights_button).let { highlightsButton ->
            highlightsButton.visible()
            view.findViewById<CustomTextView>(R.id.article_highlights_slash).let { highlightsSlash ->

                highlightsSlash.visibleOrGone(articlesDashboardViewModel.showHighlights)

                highlightsButton.setOnClickListener {
                    // The flag flips first, so both the highlight toggle and the slash icon read
                    // the new state.
                    articlesDashboardViewModel.showHighlights =
                        !articlesDashboardViewModel.showHighlights
                    toggleArticleHighlightsAndAnnotations() // turn highlights on/off
                    highlightsSlash.visibleOrGone(articlesDashboardViewModel.showHighlights)
                }
            }
        }
    }

    fun setupArticleDetailsUI(articleDetails: ArticleDetails) {
        articleDetails.userArticleInfo?.let { userArticleInfo ->
            articlesDashboardViewModel.updateUserArticleInfo(userArticleInfo, true)
        }

        // Tablets and non-test screens use the activity toolbar; phones on the test screen use the
        // popup header instead, which has no home or settings buttons.
        if (isTablet() || !articlesDashboardViewModel.isFromTestScreen()) {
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

        setupArticleWebView(binding.articleView, articleDetails)

        binding.isBookmarked = articleDetails.userArticleInfo?.isBookmarked

        // The test screen gets no settings menu, and its drawer is locked shut.
        if (!articlesDashboardViewModel.isFromTestScreen())
            setupSettingsMenu(articleDetails)
        else
            binding.drawerLayout?.setDrawerLockMode(
                DrawerLayout.LOCK_MODE_LOCKED_CLOSED
            )

        setupSearchInArticleBar(binding.searchInArticleBar)
    }

    private fun refreshArticleDetailsPage(targetArticleContent: ArticleContent?) {
        // Does nothing when there is no target article or no subscription.
        targetArticleContent ?: return
        val subscription = getQBankApplication()?.subscription ?: return
        articlesDashboardViewModel.onHighlightArticleHeaderRequest.value = null

        showOrHideBottomMenuPanel(visible = false, skipAnimation = true)
        showOrCloseSearchInArticleBar(show = false)

        viewModel.resetSearch()
        viewModel.articleTabActive = true
        viewModel.matchCaseChecked = false
        // Keeps the checkbox in step with the reset matchCaseChecked flag.
        binding.searchInArticleBar.matchCaseCheckBox.isChecked = false

        with(binding.articleView) {
            // Kept hidden while the next article loads; onPageFinished makes it visible again.
            invisible()

            viewModel.getArticleDetails(
                articleDetailsId = targetArticleContent.userArticleInfo?.id,
                topicId = targetArticleContent.parentCmsId,
                cmsId = targetArticleContent.articleId,
                articleLibraryId = subscription.articlesLibraryId ?: "",
                articleObjectId = targetArticleContent.articleObjectId,
                qbankId = CourseFeatureUtilsKotlin.getQBankTypeIdForMedicalLibrary(subscription)
            )
        }
    }

    private fun setupArticleWebView(
        articleWebView: CustomWebView16Above,
        articleDetails: ArticleDetails
    ) {
        with(articleWebView) {
            settings.apply {
                builtInZoomControls = true
                loadWithOverviewMode = true
                useWideViewPort = true
                allowFileAccess = true
                javaScriptEnabled = true
            }

            initializeWebView(
                product = activity?.getTopLevelProduct(), isResetWebView = false,
                isTablet = isTablet(), isComments = true,
                isUserDecksEnabled = CourseFeatureUtilsKotlin.isUserDecksEnabled(getQBankApplication()?.subscription),
                isProductEligibleForNotebook = CourseFeatureUtilsKotlin.isProductEligibleForNotebook(
                    getQBankApplication()?.subscription
                )
            )

            isScrollbarFadingEnabled = false
            isVerticalScrollBarEnabled = false

            // Locked articles get no selection menu.
            setDisplayMenuOnWebView(!articleDetails.isLocked)

            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    viewModel.isLoading().set(false)
                    // Pairs with the invisible() in refreshArticleDetailsPage, so the view
                    // reappears only once the page has loaded.
                    visible()

                    if (isTablet()) {
                        registerWebViewContentRenderListener(articleWebView)
                    }

                    // These steps act on the page content, so they wait until loading has
                    // finished.
                    toggleArticleDefinitions(isShowDefinitionEnabled())
                    uppercaseArticleHeaders()
                    retrievePreviousSearchResults()
                    initHighlightJS()
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    processUrlClickOnWebView(request)
                    // Returning true stops the WebView from navigating, so every link tap goes
                    // through processUrlClickOnWebView instead of leaving the article.
                    return true
                }
            }

            webChromeClient = object : WebChromeClient() {
                override fun onJsAlert(
                    view: WebView,
                    url: String,
                    message: String,
                    result: JsResult
                ): Boolean {
                    activity.showAlertDialog(
                        null,
                        message,
                        positiveBtnText = getString(R.string.ok),
                    )
                    // The alert dialog does not block, so the JS alert is confirmed right away
                    // rather than when OK is tapped; without confirm() the page's alert call would
                    // not return.
                    result.confirm()
                    return true
                }
            }

            // Page scripts reach this object as window.articleDetailsInterface, so the name must
            // match theirs.
            addJavascriptInterface(ArticleDetailsJSInterface(), "articleDetailsInterface")
            // With the asset base URL, relative references in the generated HTML resolve to the
            // app's assets; about:blank is used as the history URL.
            loadDataWithBaseURL(
                "file:///android_asset/", toFormattedHTML(articleDetails), "text/html",
                "utf-8", "about:blank"
            )
        }

        // Timing starts once the load is issued, not when the page finishes loading.
        articlesDashboardViewModel.articleTimeTracker.startTracking(articleDetails.articleId)
    }
}
