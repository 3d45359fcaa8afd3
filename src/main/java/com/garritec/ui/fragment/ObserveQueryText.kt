/*
 * Turns a SearchView's text changes into a channel of query strings, switching the web view to the
 * article tab first when needed and saving each query on the view model.
 */
package com.garritec.ui.fragment

import androidx.appcompat.widget.SearchView
import com.garritec.extensions.registerQueryTextListener
import com.garritec.util.CommonViewUtils
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<String?>.observeQueryText(view: SearchView, fragment: ArticleDetailsFragment) {

    view.registerQueryTextListener(
        onQueryTextSubmit = {},
        onQueryTextChange = { searchText ->
            when (fragment.viewModel.isArticleTabActive) {
                // Runs before the query is saved and sent, so search results appear on the article
                // tab.
                false -> CommonViewUtils.callJavaScript(fragment.binding.articleView, "showTab('article')", null)
                else -> {}
            }
            fragment.viewModel.searchQuery = searchText
            trySend(searchText)
        },
    )
    // Suspends until the collector cancels, then detaches the listener.
    awaitClose {
        view.setOnQueryTextListener(null)
    }
}
