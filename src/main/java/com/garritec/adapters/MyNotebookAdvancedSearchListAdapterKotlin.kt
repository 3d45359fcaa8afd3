package com.garritec.adapters

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.Notebook
import com.garritec.databinding.NotebookSearchListItemBinding
import com.garritec.util.CommonUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.MyNotebookListViewModelKotlin
import java.util.Arrays

/**
 * RecyclerView adapter for notebook search results. Each row renders one note in a WebView as a
 * title, a text snippet around the first search hit, and its tags; touching a row opens the note.
 */
class MyNotebookAdvancedSearchListAdapterKotlin(
    private val viewModel: MyNotebookListViewModelKotlin
) : RecyclerView.Adapter<MyNotebookAdvancedSearchListAdapterKotlin.MyNotebookAdvancedSearchListViewHolder>() {

    init {
        // The loading flag is raised only when there are results to render. The first row whose
        // page finishes loading clears it.
        if (viewModel.isNoSearchResultsFound.get() != true) {
            viewModel.isLoading.set(true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyNotebookAdvancedSearchListViewHolder =
        MyNotebookAdvancedSearchListViewHolder(
            NotebookSearchListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: MyNotebookAdvancedSearchListViewHolder, position: Int) {
        holder.bindData(viewModel.searchList[position])
    }

    override fun getItemCount(): Int = viewModel.searchList.size

    inner class MyNotebookAdvancedSearchListViewHolder(private val binding: NotebookSearchListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindData(notebook: Notebook) {
            val notebookText = notebook.noteText?.let { buildNotebookText(it) }
            setWebViewHeight(notebook, notebookText)
            buildWebView(notebook, notebookText)
        }

        @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
        private fun buildWebView(notebook: Notebook, notebookText: String?) {
            val webView = binding.webview
            webView.settings.apply {
                builtInZoomControls = true
                loadWithOverviewMode = true
                allowFileAccess = true
                javaScriptEnabled = true
                useWideViewPort = true
            }
            webView.isVerticalScrollBarEnabled = false
            // Returns false so the WebView still handles scroll and zoom. Only the finger lifting
            // opens the note.
            webView.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    viewModel.onViewNote.value = notebook.id
                }
                false
            }

            val searchQueryArray = viewModel.getSearchQueryArray(viewModel.searchQuery) ?: emptyArray()
            val builder = StringBuilder()
            builder.append(
                "<!DOCTYPE html>" +
                        "<html><head>" +
                        "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">" +
                        "<link rel=\"stylesheet\" href=\"webFontAwesome/fontawesome-all.min.css\"/>" +
                        "<script type=\"text/javascript\" src=\"jquery-3.1.1.min.js\"></script>" +
                        "<link type=\"text/css\" rel=\"stylesheet\" href=\"bootstrap.min.css\">" +
                        "<link type=\"text/css\" rel=\"stylesheet\" href=\"bootstrap-tagsinput.css\">" +
                        "<link type=\"text/css\" rel=\"stylesheet\" href=\"mynotebook.css\">" +
                        "<script type=\"text/javascript\" src=\"mynotebook_search_highlight.js\"></script>" +
                        "<script type=\"text/javascript\" src=\"mynotebook.js\"></script>"
            )
            // Values placed inside JavaScript string literals go through escapeJs. Values placed
            // in HTML go through htmlEncode instead.
            builder.append(
                "<script>\n" +
                        "var htmlToAdd = '" + escapeJs(viewModel.htmlToAdd) + "';\n" +
                        "var isLaunchTest = false;\n" +
                        "var isTablet = " + viewModel.isTablet + ";\n" +
                        "var isSearchMode = " + viewModel.isSearchMode.get() + ";\n" +
                        "var jsSearchArray = '" + escapeJs(Arrays.toString(searchQueryArray)) + "';\n" +
                        "var notebookTitle = '" + escapeJs(notebook.title) + "';\n" +
                        "</script>\n"
            )
            builder.append("</head><body class='")
            builder.append(QbankEnumsKotlin.ColorMode.getColorModeById(viewModel.colorMode).colorModeDesc.lowercase())
            builder.append(
                " viewNotebook'>" +
                        "<script>" +
                        "$(document).ready(function() { " +
                        "$('.noteText').css('height', window.innerHeight - 60);" +
                        "});\n" +
                        "</script>" +
                        "<div class='search-result-container'>"
            )
            // A note marked deleted in allNotebookMap gets an extra class on its title.
            val isDeleted = viewModel.allNotebookMap[notebook.id]?.isDeleted == true
            builder.append("<div class='search-result-title" + (if (isDeleted) " deleted-node-opacity" else "") + "'>")
            notebook.title?.let { builder.append(TextUtils.htmlEncode(it.trim())) }
            builder.append("</div>")

            builder.append("<div class='search-result-content'>")
            notebookText?.let { builder.append(it) }
            builder.append("</div>")

            notebook.tags?.takeIf { it.isNotEmpty() }?.let { tags ->
                builder.append(
                    "<div class=\"tags-container\">" +
                            "<span class=\"fal fa-tag\" style=\"font-size: 14px; color: #949494; font-weight: 100; margin-top: 2px\"></span>"
                )
                // Search terms are lowercased, and escaped quotes are stripped from quoted terms.
                // A tag is highlighted only when its trimmed, lowercased text equals a term.
                val highlightTagsSet = searchQueryArray.map { query ->
                    if (query.contains("\"")) query.replace("\\\"", "").lowercase() else query.lowercase()
                }.toSet()
                tags.forEach { tag ->
                    builder.append(
                        if (tag.trim().lowercase() in highlightTagsSet) "<span class=\"search-tags-highlight\">"
                        else "<span class=\"search-tags\">"
                    )
                    builder.append(TextUtils.htmlEncode(tag))
                    builder.append("</span>")
                }
                builder.append("</span></div>")
            }
            val html = builder.append("</body></html>").toString()

            webView.setBackgroundColor(Color.TRANSPARENT)
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    if (viewModel.isLoading.get()) viewModel.isLoading.set(false)
                    binding.llAdvancedSearch.visibility = View.VISIBLE
                }
            }
            // The asset base URL lets the relative stylesheet and script paths load from assets.
            webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", "about:blank")
        }

        /**
         * Neither snippet nor tags gives 50 dp, both give 145 dp, text only 100 dp, tags only 110 dp.
         */
        private fun setWebViewHeight(notebook: Notebook, notebookText: String?) {
            val hasText = !notebookText.isNullOrEmpty()
            val hasTags = !notebook.tags.isNullOrEmpty()
            val heightDp = when {
                !hasText && !hasTags -> 50f
                hasText && hasTags -> 145f
                hasText -> 100f
                else -> 110f
            }
            binding.llMain.layoutParams = binding.llMain.layoutParams.apply {
                height = CommonUtils.convertDpToPixel(binding.root.context.resources, heightDp).toInt()
            }
        }
    }

    /**
     * Strips tags to spaces and collapses whitespace, then starts the snippet 5 characters before
     * the earliest case-insensitive match of any term: a hit at index 40 yields "..." followed by
     * the text from index 35. With no match, or a hit within the first 5 characters, the text
     * starts at the beginning. Results longer than 100 characters keep their first 99 plus "...".
     */
    private fun buildNotebookText(text: String): String {
        var noteText = text.replace(Regex("<[^>]*>"), " ")
            .replace("&nbsp;", " ")
            .replace(Regex("\\s+"), " ")
        val lowerText = noteText.lowercase()
        val fromIndex = (viewModel.getSearchQueryArray(viewModel.searchQuery) ?: emptyArray())
            .map { it.replace("\\\"", "").lowercase() }
            .filter { lowerText.contains(it) }
            .minOfOrNull { lowerText.indexOf(it) } ?: 0
        noteText = if (fromIndex > 5) "..." + noteText.substring(fromIndex - 5) else noteText
        return if (noteText.length > 100) noteText.substring(0, 99) + "..." else noteText
    }

    companion object {
        /**
         * Escapes a value for a single-quoted JavaScript string in an inline script. Null becomes
         * "null"; "<" becomes \x3C so a value containing "</script>" cannot end the script block.
         */
        private fun escapeJs(value: String?): String =
            value.toString().replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r").replace("<", "\\x3C")
    }
}
