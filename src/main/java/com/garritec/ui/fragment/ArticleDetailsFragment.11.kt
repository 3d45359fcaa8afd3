package com.garritec.ui.fragment

import android.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.garritec.R
import com.garritec.bean.ArticleDefinition
import com.garritec.databinding.FragmentArticleDetailsBinding
import com.garritec.databinding.LayoutSearchInArticleBarBinding
import com.garritec.extensions.isNetworkAvailable
import com.garritec.listeners.GoBackInterface
import com.garritec.util.CommonViewUtils
import com.garritec.viewmodel.ArticleDetailsViewModel
import com.garritec.viewmodel.MedicalLibraryDashboardViewModel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

class ArticleDetailsFragment : Fragment(), GoBackInterface, WebviewHighlightInterface {

    private lateinit var viewModel: ArticleDetailsViewModel
    private lateinit var binding: FragmentArticleDetailsBinding

    private lateinit var articlesDashboardViewModel: MedicalLibraryDashboardViewModel

    private var definitionPopup: AlertDialog? = null

    private fun refreshHighlightJSIfNeed() {
        // Recreates the JS Highlight object only when the page has none, e.g. after a reload.
        CommonViewUtils.callJavaScript(binding.articleView, "highlight == null") { s: String? ->
            if (s == "true") initHighlightJS()
        }
    }

    private fun onSearchQueryUpdate(
        searchQuery: String,
        shouldResetSearchIfEmpty: Boolean = true
    ) {
        val searchInArticleBarBinding: LayoutSearchInArticleBarBinding

        if (searchQuery.isNotBlank()) {
            // JSONObject.quote makes the query a valid JS string literal, so quotes or backslashes
            // in user input cannot break the script.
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

    private fun SearchView.queryOnTextChangeCallbackFlow(): Flow<String> =
        callbackFlow {
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Returning false lets SearchView handle submit itself; only text changes feed the
                // flow.
                override fun onQueryTextSubmit(query: String?): Boolean = false

                override fun onQueryTextChange(newText: String?): Boolean {
                    trySend(newText.orEmpty())
                    return true
                }
            })
            // Unregisters the listener when the collector is cancelled so the view stops sending
            // into a closed flow.
            awaitClose { setOnQueryTextListener(null) }
        }

    private fun retrievePreviousSearchResults() {
        if (viewModel.searchQuery.isBlank()) return

        onSearchQueryUpdate(viewModel.searchQuery)
    }

    private fun showSearchResultsIndexAndCount() {
        binding.articleView.evaluateJavascript("Qbank_Question_CountAllHighlightsForElementId('medicalLibraryArticle')") { totalCount: String? ->
            if (activity?.isFinishing == true || !isAdded) return@evaluateJavascript
            if (viewModel.searchQuery.isBlank()) return@evaluateJavascript

            // A non-numeric count gives null, which the view model uses to update or reset the
            // total.
            viewModel.updateOrResetTotalSearchResultsCount(totalCount!!.toIntOrNull())

            tryScrollToSearchResultByIndexDescending(1)

            // Tied to the view lifecycle so the bar update is cancelled if the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                binding.searchInArticleBar.updateCurrentSearchResultText()
            }
        }
    }

    /**
     * JS indexes results opposite to the on-screen counter, so the target is total - current +
     * offset. With total 5 and current 2, offset 1 gives 4, the same result; offset 2 gives 5
     * (previous) and offset 0 gives 3 (next).
     */
    private fun tryScrollToSearchResultByIndexDescending(targetOffset: Int) {
        val oldTotalSearchResultsCount = viewModel.totalSearchResultsCount ?: return
        val oldCurrentSearchResult = viewModel.currentSearchResultsCount ?: return
        val newCurrentSearchResult =
            oldTotalSearchResultsCount - oldCurrentSearchResult + targetOffset
        // Guards both ends: an index outside 1..total sends no script, so the counter never points
        // past the highlighted matches.
        if (newCurrentSearchResult !in 1..oldTotalSearchResultsCount)
            return

        binding.articleView.evaluateJavascript(
            "goToSearchResult($newCurrentSearchResult);",
            null
        )
    }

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

    private fun saveHighlightString(highlightString: String) {
        (qBankApplication ?: return).run {
            if (context.isNetworkAvailable) {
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

        // Scrolls using the old counter before decrementing, so offset 2 lands on the preceding
        // result; at the first result nothing moves.
        if (currentSearchResultsCount > 1) {
            tryScrollToSearchResultByIndexDescending(2)

            viewModel.currentSearchResultsCount = currentSearchResultsCount - 1

            binding.searchInArticleBar.updateCurrentSearchResultText()
        }
    }

    private fun goToNextSearch() {
        val totalSearchResultsCount = viewModel.totalSearchResultsCount ?: return
        val currentSearchResultsCount = viewModel.currentSearchResultsCount ?: return

        // At the last result nothing happens; otherwise it scrolls with the old counter (offset 0)
        // and then increments.
        if (currentSearchResultsCount == totalSearchResultsCount) return

        tryScrollToSearchResultByIndexDescending(0)

        viewModel.currentSearchResultsCount = currentSearchResultsCount + 1

        binding.searchInArticleBar.updateCurrentSearchResultText()
    }

    private fun onMatchCaseCheckBoxClick(isChecked: Boolean) {
        viewModel.isMatchCaseChecked = isChecked

        onSearchQueryUpdate(viewModel.searchQuery, false)
    }

    fun tryScrollToLastViewedHeader() {
        val headerId = articlesDashboardViewModel.onHighlightArticleHeaderRequest.value ?: return

        binding.articleView.evaluateJavascript(
            "scrollIntoHeader(\"$headerId\", false);",
            null
        )
    }

    private fun initHighlightJS() {
        viewModel.currentArticleDetails?.userArticleInfo?.apply {
            val jsScript = StringBuilder()
            jsScript.append("highlight = new Highlight('")
                .append(highlights)
                .append("', ")
            viewModel.setArticleAnnotationList(annotations.orEmpty().toMutableList())
            jsScript.append(Gson().toJson(annotations))
            val currentArticleAnnotation = viewModel.getSelectedArticleAnnotation()
            // The extra constructor arguments are added only when an annotation is selected.
            currentArticleAnnotation?.let {
                jsScript.append(", ").append(viewModel.highlightList).append(", ")
                    .append(Gson().toJson(it)).append(", ")
                    .append(viewModel.conflictedHighlights).append(", ")
                    .append(viewModel.splitHighlights)
            }
            jsScript.append(");")

            CommonViewUtils.callJavaScript(binding.articleView, jsScript.toString(), null)
        }

        // Runs even when no article details are loaded.
        toggleArticleHighlightsAndAnnotations()
    }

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
}
