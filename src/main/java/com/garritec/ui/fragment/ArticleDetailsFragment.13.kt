package com.garritec.ui.fragment

import android.webkit.JavascriptInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garritec.R
import com.garritec.bean.ArticleAnnotation
import com.garritec.bean.MediaKotlin
import com.garritec.databinding.FragmentArticleDetailsBinding
import com.garritec.extensions.showAlertDialog
import com.garritec.listeners.GoBackInterface
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.ArticleDetailsViewModel
import com.garritec.viewmodel.MedicalLibraryDashboardViewModel
import kotlinx.coroutines.launch

class ArticleDetailsFragment : Fragment(), GoBackInterface, WebviewHighlightInterface {

    private lateinit var binding: FragmentArticleDetailsBinding
    private lateinit var viewModel: ArticleDetailsViewModel
    private lateinit var articlesDashboardViewModel: MedicalLibraryDashboardViewModel

    /**
     * Bridge exposed to the article page's JavaScript. WebView calls these methods on a background
     * thread, so UI work is launched on viewLifecycleOwner's scope, which runs on the main thread.
     */
    inner class ArticleDetailsJSInterface {

        @JavascriptInterface
        fun onBuiltInSettingsClick() {
            binding.rightDrawer?.let { binding.drawerLayout?.openDrawer(it) }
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
            // Taps are ignored while the in-article search bar is open.
            if(viewModel.isSearchInArticleBarOpened) return
            viewLifecycleOwner.lifecycleScope.launch {
                runOnBodyClick(this@ArticleDetailsFragment)
            }
        }

        @JavascriptInterface
        fun onBodyScroll() {
            // Scroll events are dropped while the bottom panel is gone or in-article search is
            // open.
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
            if (addToNotebook) {
                openMyNotebookPopup(selectedText)
            } else {
                viewModel.addToExistingFlashcard = addToExistingCard
                // The flag is updated even for an empty selection, but no popup opens.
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
                openMyNotebookPopup("<img src =\"$imageDetails\">")
            } else {
                viewModel.addToExistingFlashcard = addToExistingCard
                // Failures are only logged, so nothing propagates back to the JavaScript caller.
                runCatching {
                    openFlashcardPopup("<img src =\"$imageDetails\">")
                }.onFailure { it.printStackTrace() }
            }
        }

        @JavascriptInterface
        fun getHighlightsString(highlightString: String?) {
            highlightString?.let {
                // Every double quote is stripped before saving, not only surrounding ones.
                saveHighlightString(highlightString.replace("\"".toRegex(), ""))
            }
        }

        @JavascriptInterface
        fun showAnnotationPopup(annotationInfo: String?, highlightList: String, conflictedHighlights: String, splitHighlights: String) {
            // Null or blank info leaves the previously selected annotation and highlight strings
            // untouched.
            if(annotationInfo.isNullOrBlank()) return
            viewModel.selectedArticleAnnotation = Gson().fromJson<ArticleAnnotation>(annotationInfo, object : TypeToken<ArticleAnnotation>() {}.type)
            viewModel.highlightList = highlightList
            viewModel.splitHighlights = splitHighlights
            viewModel.conflictedHighlights = conflictedHighlights
            // State is stored even when highlights are hidden. Only the popup depends on the
            // setting.
            if (articlesDashboardViewModel.showHighlights)
                openAnnotatePopup(viewModel.selectedArticleAnnotation)
        }

        @JavascriptInterface
        fun showArticleDefinitionsPopup(definitionId: String) {
            // A non-numeric id becomes a null key, so no dialog appears unless the map holds that
            // key.
            viewModel.definitionsByIdMap[definitionId.toIntOrNull()]?.let {
                showDefinitionDialog(it)
            }
        }

        @JavascriptInterface
        fun showArticleMediaPopup(mediaId: Int, mediaTypeId: Int) {
            // The popup pages only through media of the clicked item's type. An unknown type id is
            // shown as IMAGE.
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
            // An id missing from the list, or an empty list, opens at index 0 rather than -1.
            showArticleExhibitPopup(mediaList, if (selectedMediaIndex == -1) 0 else selectedMediaIndex)
        }

        @JavascriptInterface
        fun onTabSelected(tab: String) {
            // True for every value except "media", including the literal string "null".
            viewModel.articleTabActive = (tab == "null" || tab != "media")
        }

        @JavascriptInterface
        fun onMarkArticleAsReadClick() {
            // Only tablets act on this from the page.
            if (isTablet()) onMarkAsReadClick()
        }

        @JavascriptInterface
        fun onPracticeTestClick() {
            // Free-trial subscriptions get an alert instead of test creation.
            if (CourseFeatureUtilsKotlin.isFreeTrial(getQBankApplication()?.subscription, getQBankApplication()?.subscription?.productNew?.testBank)) {
                activity?.showAlertDialog(
                    "",
                    "You do not have access.",
                    true,
                    positiveButtonLabel = getString(R.string.ok),
                    positiveButtonListener = { dialog -> dialog.dismiss() }
                )
            } else {
                navigateToCreateTestFragment()
            }
        }

        /**
         * Returned synchronously to the page script.
         */
        @JavascriptInterface
        fun hideHighlightsEnabled() = articlesDashboardViewModel.showHighlights

    }

    fun toggleArticleHighlightsAndAnnotations() {
        // The Boolean is interpolated as a JavaScript true/false literal.
        binding.articleView.evaluateJavascript("highlight.toggleHighlightsAndAnnotations(${articlesDashboardViewModel.showHighlights})", null)
        val display = if(articlesDashboardViewModel.showHighlights) "block" else "none"
        binding.articleView.evaluateJavascript("document.querySelector('.fa-slash-icon').style.display = '$display';", null)

    }

    override fun addHighlight() {}

    override fun addStrikeThrough() {}

    override fun removeHighlight() {}

    companion object

}
