/*
 * Shows a flat table of contents in which article headers and sub-headers are two row types. Each
 * row renders the header name as HTML and calls onHeaderClick with the tapped Header.
 * getItemViewType maps each sealed entry to a view type, and onCreateViewHolder inflates the
 * matching binding. onBindViewHolder casts the holder back using the same entry type, so these
 * three must stay in step. Both holders mark the row whose bookmarkId equals highlightedHeaderId.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.FlatArticleContentHeader
import com.garritec.bean.Header
import com.garritec.databinding.ItemArticleContentHeaderBinding
import com.garritec.databinding.ItemArticleHeaderBinding

class ArticleTableOfContentsAdapter(
    private val tableOfContents: List<FlatArticleContentHeader>,
    private val onHeaderClick: (Header) -> Unit,
    highlightedHeaderId: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val BULLET_LIST_SYMBOL = "•"
        private const val ARTICLE_HEADER_VIEW_TYPE = 1
        private const val SUB_CONTENT_HEADER_VIEW_TYPE = 2
    }

    /**
     * This value is read only in bind, so changing it does not restyle rows already on screen
     * until they are bound again.
     */
    var highlightedHeaderId: String? = highlightedHeaderId
        init {
            // When no header is given, the first entry's bookmarkId is highlighted. An empty list
            // leaves the value null.
            if (highlightedHeaderId == null) {
                this.highlightedHeaderId = tableOfContents.firstOrNull()?.data?.bookmarkId
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the article header gets the sub-header layout.
        return if (viewType == ARTICLE_HEADER_VIEW_TYPE) {
            val binding = ItemArticleHeaderBinding.inflate(inflater, parent, false)
            ArticleHeaderViewHolder(binding)
        } else {
            val binding = ItemArticleContentHeaderBinding.inflate(inflater, parent, false)
            ContentHeaderViewHolder(binding)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (tableOfContents[position]) {
            is FlatArticleContentHeader.ArticleHeader -> ARTICLE_HEADER_VIEW_TYPE
            is FlatArticleContentHeader.SubContentHeader -> SUB_CONTENT_HEADER_VIEW_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = tableOfContents[position]) {
            is FlatArticleContentHeader.ArticleHeader -> {
                (holder as ArticleHeaderViewHolder).bind(item.data)
            }
            is FlatArticleContentHeader.SubContentHeader -> {
                (holder as ContentHeaderViewHolder).bind(item.data)
            }
        }
    }

    override fun getItemCount(): Int = tableOfContents.size

    inner class ArticleHeaderViewHolder(
        private val binding: ItemArticleHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(contentHeader: Header) {
            binding.apply {
                // Only article header rows set this flag; the sub-header binding is never given
                // it.
                isInArticleDetailsScreen = true
                isCurrentlyViewing = contentHeader.bookmarkId == highlightedHeaderId
                headerTitle.apply {
                    text = HtmlCompat.fromHtml(contentHeader.name, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    setOnClickListener {
                        onHeaderClick(contentHeader)
                    }
                }
            }
        }
    }

    inner class ContentHeaderViewHolder(
        private val binding: ItemArticleContentHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(contentHeader: Header) {
            // The bullet and two spaces are added before HTML parsing, so the prefix goes through
            // fromHtml together with the name.
            val headerNameWithBullet = "$BULLET_LIST_SYMBOL  ${contentHeader.name}"
            binding.apply {
                isCurrentlyViewing = contentHeader.bookmarkId == highlightedHeaderId
                headerTitle.apply {
                    text = HtmlCompat.fromHtml(headerNameWithBullet, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    setOnClickListener {
                        onHeaderClick(contentHeader)
                    }
                }
            }
        }
    }
}
