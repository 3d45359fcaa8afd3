/*
 * Renders the medical library tree as one flat list, reading viewModel.articlesFlatList on every
 * call, so the view model owns the rows and updateList replaces them. A row's header picks its
 * kind: no header gives an article or folder row, a sub header gives a bulleted content header
 * row, and any other header gives an article header row. Expanding a folder inserts its children
 * into the view model's list right after it, and collapsing removes them; the adapter then
 * announces the changed range. Header rows are highlighted when their bookmarkId matches
 * viewModel.highlightedArticleHeaderId, and a payload can flip that without a full rebind.
 */
package com.garritec.recycleradapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.ArticleContent
import com.garritec.bean.Header
import com.garritec.databinding.ItemArticleContentHeaderBinding
import com.garritec.databinding.ItemArticleHeaderBinding
import com.garritec.databinding.MedicalLibraryDashboardAdapterItemBinding
import com.garritec.extensions.visibleOrGone
import com.garritec.viewmodel.MedicalLibraryDashboardViewModel

/**
 * The medical library tree as one list: the rows are viewModel.articlesFlatList. A folder row
 * expands or collapses in place, an article row opens the article, and the header rows of the
 * selected article (tablet) go to that header.
 */
class MedicalLibraryMultiLevelAdapter(
    private val viewModel: MedicalLibraryDashboardViewModel,
    private val isTablet: Boolean,
    private val onArticleClick: (ArticleContent) -> Unit,
    private val onHeaderClick: (Header) -> Unit,
    private val onBookmarkClick: (ArticleContent, Boolean) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val ARTICLE_VIEW_TYPE = 0
        private const val ARTICLE_HEADER_VIEW_TYPE = 1
        private const val SUB_CONTENT_HEADER_VIEW_TYPE = 2
        private const val BULLET_LIST_SYMBOL = "•"
    }

    /**
     * Every other method reads this list, so it must only be swapped here or followed by a notify.
     */
    fun updateList(articles: MutableList<ArticleContent>) {
        viewModel.articlesFlatList = articles
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // e.g. a row with header null is an article or folder, a header with isSubHeader true is a
        // content header.
        val header = viewModel.articlesFlatList[position].header
        return when {
            header == null -> ARTICLE_VIEW_TYPE
            header.isSubHeader -> SUB_CONTENT_HEADER_VIEW_TYPE
            else -> ARTICLE_HEADER_VIEW_TYPE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ARTICLE_HEADER_VIEW_TYPE -> ArticleHeaderViewHolder(ItemArticleHeaderBinding.inflate(inflater, parent, false))
            SUB_CONTENT_HEADER_VIEW_TYPE -> ContentHeaderViewHolder(ItemArticleContentHeaderBinding.inflate(inflater, parent, false))
            else -> ArticleViewHolder(MedicalLibraryDashboardAdapterItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header holders are only made for rows with a header, so the null check below just skips
        // binding.
        val article = viewModel.articlesFlatList[position]
        when (holder) {
            is ArticleViewHolder -> holder.bind(article)
            is ArticleHeaderViewHolder -> article.header?.let(holder::bind)
            is ContentHeaderViewHolder -> article.header?.let(holder::bind)
        }
    }

    /**
     * An IsHighlighted payload only switches the highlight of a header row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the last payload counts: [IsHighlighted(false), IsHighlighted(true)] leaves the row
        // highlighted. Any other payload, or an article row, falls back to a full bind.
        val isHighlighted = payloads.lastOrNull() as? IsHighlighted
        when {
            isHighlighted == null -> onBindViewHolder(holder, position)
            holder is ArticleHeaderViewHolder -> holder.binding.isCurrentlyViewing = isHighlighted.value
            holder is ContentHeaderViewHolder -> holder.binding.isCurrentlyViewing = isHighlighted.value
            else -> onBindViewHolder(holder, position)
        }
    }

    override fun getItemCount(): Int = viewModel.articlesFlatList.size

    /**
     * Header rows are matched to the viewed header by bookmarkId.
     */
    private fun isHighlighted(header: Header) = header.bookmarkId == viewModel.highlightedArticleHeaderId

    /**
     * A collapsed folder gets its rows inserted after it, an expanded one loses them.
     */
    private fun toggleFolder(article: ArticleContent, position: Int) {
        if (article.expanded) {
            // Example: a folder at 4 with three visible children gets a count of 3, so rows 5 to 7
            // are removed.
            val itemsRemoved = viewModel.removeChildArticle(article)
            article.expanded = false
            notifyItemChanged(position)
            notifyItemRangeRemoved(position + 1, itemsRemoved)
        } else {
            // The folder row is redrawn first for its new expanded state. The children then go in
            // at position + 1, and the count the view model returns must equal the rows it added,
            // or the list and RecyclerView disagree.
            article.expanded = true
            val itemsAdded = viewModel.addChildArticle(article, position + 1)
            notifyItemChanged(position)
            notifyItemRangeInserted(position + 1, itemsAdded)
        }
    }

    inner class ArticleViewHolder(val binding: MedicalLibraryDashboardAdapterItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(article: ArticleContent) {
            binding.article = article
            // Every folder on the path to the selected article is shown selected, not just the
            // article.
            binding.isSelected = viewModel.selectedArticleAncestorList.contains(article)
            binding.lockIcon.visibleOrGone(article.isLocked)
            binding.bookmarkIcon.visibleOrGone(article.userArticleInfo?.isBookmarked == true)
            binding.bookmarkIcon.setOnClickListener {
                // Sends the wanted state; a missing userArticleInfo counts as not bookmarked, so
                // the tap asks for true.
                onBookmarkClick(article, article.userArticleInfo?.isBookmarked != true)
            }
            binding.root.setOnClickListener {
                // Taken at tap time because earlier expands or collapses shift this row;
                // toggleFolder needs the current index.
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                if (article.isArticle) onArticleClick(article) else toggleFolder(article, position)
            }
            binding.executePendingBindings()
        }
    }

    inner class ArticleHeaderViewHolder(val binding: ItemArticleHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(header: Header) {
            // Header rows here belong to the library list, not to the article details screen.
            binding.isInArticleDetailsScreen = false
            binding.isCurrentlyViewing = isHighlighted(header)
            // Header names are HTML and are parsed in legacy mode.
            binding.headerTitle.text = HtmlCompat.fromHtml(header.name, HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.headerTitle.setOnClickListener { onHeaderClick(header) }
        }
    }

    inner class ContentHeaderViewHolder(val binding: ItemArticleContentHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(header: Header) {
            binding.isCurrentlyViewing = isHighlighted(header)
            // The bullet and two spaces are added before parsing, so they show in front of the sub
            // header's text.
            binding.headerTitle.text = HtmlCompat.fromHtml(
                "$BULLET_LIST_SYMBOL  ${header.name}", HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            binding.headerTitle.setOnClickListener { onHeaderClick(header) }
        }
    }
}
