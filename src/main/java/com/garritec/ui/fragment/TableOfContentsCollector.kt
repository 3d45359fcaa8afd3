/*
 * Passes each emitted flat list of table-of-contents headers to the fragment, which builds its
 * bottom sheet from it.
 */
package com.garritec.ui.fragment

import com.garritec.bean.FlatArticleContentHeader
import kotlinx.coroutines.flow.FlowCollector

class TableOfContentsCollector(private val fragment: ArticleDetailsFragment) : FlowCollector<List<FlatArticleContentHeader>> {
    override suspend fun emit(value: List<FlatArticleContentHeader>) {
        fragment.setupTableOfContentsBottomSheet(value)
    }
}
