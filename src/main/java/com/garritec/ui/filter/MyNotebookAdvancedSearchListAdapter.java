/*
 * Shows notebook search results in a RecyclerView, with one WebView per row, reading results,
 * query, color mode and loading flags from a shared MyNotebookListViewModel. Each bind first turns
 * the note's HTML into a short plain-text snippet that starts near the earliest query match. It
 * then sizes the row by whether a snippet and tags exist, and builds an HTML page holding asset
 * scripts and styles, the escaped title, the snippet, and tags that are highlighted when they
 * equal a query term. isLoading is raised at construction unless no results were found, and is
 * cleared when a row's page finishes loading. Tapping a row posts the note id to onViewNote.
 */
package com.garritec.ui.filter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.bean.Notebook;
import com.garritec.customcontrol.webview.CustomWebview16Above;
import com.garritec.databinding.NotebookSearchListItemBinding;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.MyNotebookListViewModel;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class MyNotebookAdvancedSearchListAdapter extends RecyclerView.Adapter<MyNotebookAdvancedSearchListAdapter.MyNotebookAdvancedSearchListViewHolder> {
    private final MyNotebookListViewModel viewModel;
    /**
     * This field lives on the adapter, not on the holder, so all rows share it. bindData sets it
     * before setWebViewHeight and buildWebView read it, so those two calls must come after it
     * within the same bind.
     */
    private String notebookText = null;

    public MyNotebookAdvancedSearchListAdapter(MyNotebookListViewModel viewModel) {
        this.viewModel = viewModel;
        // The flag stays up until the first row's page finishes loading in onPageFinished.
        if (!viewModel.isNoSearchResultsFound.get()) {
            viewModel.isLoading.set(true);
        }
    }

    @NonNull
    @Override
    public MyNotebookAdvancedSearchListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        NotebookSearchListItemBinding notebookSearchListItemBinding = NotebookSearchListItemBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MyNotebookAdvancedSearchListViewHolder(notebookSearchListItemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyNotebookAdvancedSearchListViewHolder holder, int position) {
        holder.bindData(viewModel.searchList.get(position));
    }

    @Override
    public int getItemCount() {
        // The count is read live from the view model's searchList each time the RecyclerView asks.
        return viewModel.searchList.size();
    }

    class MyNotebookAdvancedSearchListViewHolder extends RecyclerView.ViewHolder {
        private final NotebookSearchListItemBinding notebookSearchListItemBinding;

        private MyNotebookAdvancedSearchListViewHolder(NotebookSearchListItemBinding notebookSearchListItemBinding) {
            super(notebookSearchListItemBinding.getRoot());
            this.notebookSearchListItemBinding = notebookSearchListItemBinding;
        }

        @SuppressLint("SetJavaScriptEnabled")
        public void bindData(Notebook notebook) {

            if (notebook.getNoteText() != null) {
                notebookText = buildNotebookText(notebook.getNoteText());
            } else {
                // A null note leaves notebookText null, which setWebViewHeight treats as an empty
                // snippet.
                notebookText = null;
            }

            setWebViewHeight(notebook);

            buildWebView(notebook);

        }

        @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
        private void buildWebView(Notebook notebook) {

            CustomWebview16Above webView = notebookSearchListItemBinding.webview;

            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setVerticalScrollBarEnabled(false);
            webView.getSettings().setUseWideViewPort(true);
            // Returning false lets the WebView still handle the touch for scrolling and zoom. Only
            // the lift of the finger posts the note id, so a gesture that ends on the row also
            // opens the note.
            webView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    viewModel.onViewNote.setValue(notebook.getId());
                }

                return false;
            });

            StringBuilder builder = new StringBuilder();
            String html = "<!DOCTYPE html>" +
                    "<html><head>" +
                    "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">" +
                    "<link rel=\"stylesheet\" href=\"webFontAwesome/fontawesome-all.min.css\"/>" +
                    "<script type=\"text/javascript\" src=\"jquery-3.1.1.min.js\"></script>" +
                    "<link type=\"text/css\" rel=\"stylesheet\" href=\"bootstrap.min.css\">" +
                    "<link type=\"text/css\" rel=\"stylesheet\" href=\"bootstrap-tagsinput.css\">" +
                    "<link type=\"text/css\" rel=\"stylesheet\" href=\"mynotebook.css\">" +
                    "<script type=\"text/javascript\" src=\"mynotebook_search_highlight.js\"></script>" +
                    "<script type=\"text/javascript\" src=\"mynotebook.js\"></script>";
            builder.append(html);
            // These are globals for the page scripts. The search terms and the title go through
            // escapeJs because they are placed inside single-quoted string literals, while the two
            // flags are written as bare booleans.
            builder.append("<script>" + "\n" +
                    "var htmlToAdd = '" + viewModel.htmlToAdd + "';" + "\n" +
                    "var isLaunchTest = false;" + "\n" +
                    "var isTablet = " + viewModel.isTablet + ";" + "\n" +
                    "var isSearchMode = " + viewModel.isSearchMode.get() + ";" + "\n" +
                    "var jsSearchArray = '" + escapeJs(Arrays.toString(viewModel.getSearchQueryArray(viewModel.searchQuery))) + "';" + "\n" +
                    "var notebookTitle = '" + escapeJs(notebook.getTitle()) + "';" + "\n" +
                    "</script>" + "\n");
            builder.append("</head><body class='");
            // The body's class is the lowercased description of the color mode, looked up by id,
            // followed by viewNotebook.
            String colorMode = QbankEnums.ColorMode.getColorModeById(viewModel.colorMode).getColorModeDesc();
            builder.append(colorMode.toLowerCase());
            String bodyStartHtml = " viewNotebook" + "'>" +
                    "<script>" +
                    "$(document).ready(function() { " +
                    "$('.noteText').css('height', window.innerHeight - 60);" +
                    "});\n" +
                    "</script>" +
                    "<div class='search-result-container'>";
            builder.append(bodyStartHtml);
            // The title is faded when the matching entry in allNotebookMap is flagged deleted. A
            // note missing from the map gets the plain title.
            if (viewModel.allNotebookMap.containsKey(notebook.getId())) {
                builder.append("<div class='search-result-title" + (viewModel.allNotebookMap.get(notebook.getId()).isDeleted() ? " deleted-node-opacity" : "") + "'>");
            } else
                builder.append("<div class='search-result-title'>");
            if (notebook.getTitle() != null) {
                builder.append(TextUtils.htmlEncode(notebook.getTitle().trim()));
            }
            builder.append("</div>");

            builder.append("<div class='search-result-content'>");

            if (notebook.getNoteText() != null) {
                builder.append(notebookText);
            }
            builder.append("</div>");

            if (!CommonUtils.isNullOrEmpty(notebook.getTags())) {
                builder.append("<div class=\"tags-container\">" +
                        "<span class=\"fal fa-tag\" style=\"font-size: 14px; color: #949494; font-weight: 100; margin-top: 2px\"></span>");
                // Each query term is lowercased. Terms containing a quote also lose every
                // backslash-quote pair, so a term such as \"Exam\" matches the tag " exam " once
                // the tag is trimmed and lowercased.
                Set<String> highlightTagsSet = new HashSet<>();
                String[] searchQuery = viewModel.getSearchQueryArray(viewModel.searchQuery);
                for (String query : searchQuery) {
                    if (query.contains("\"")) {
                        highlightTagsSet.add(query.replace("\\\"", "").toLowerCase());
                    } else {
                        highlightTagsSet.add(query.toLowerCase());
                    }
                }
                for (String tag : notebook.getTags()) {
                    if (highlightTagsSet.contains(tag.trim().toLowerCase())) {
                        builder.append("<span class=\"search-tags-highlight\">");
                    } else {
                        builder.append("<span class=\"search-tags\">");
                    }
                    builder.append(TextUtils.htmlEncode(tag));
                    builder.append("</span>");
                }
                builder.append("</span>" +
                        "</div>");
            }

            html = builder.append("</body></html>").toString();

            webView.setBackgroundColor(Color.TRANSPARENT);
            // This runs for every row's page. The first page to finish clears the shared loading
            // flag, and each row reveals its own llAdvancedSearch view.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (viewModel.isLoading.get()) {
                        viewModel.isLoading.set(false);
                    }
                    notebookSearchListItemBinding.llAdvancedSearch.setVisibility(View.VISIBLE);
                }
            });

            webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", "about:blank");
        }

        /**
         * Heights in dp are 50 with neither snippet nor tags, 145 with both, 100 with a snippet
         * only, and 110 with tags only. For example, a note with text and no tags gets a 100dp
         * row.
         */
        private void setWebViewHeight(Notebook notebook) {
            LinearLayout llMain = notebookSearchListItemBinding.llMain;
            ViewGroup.LayoutParams layoutParams = llMain.getLayoutParams();
            if (CommonUtils.isNullOrEmpty(notebookText) && CommonUtils.isNullOrEmpty(notebook.getTags())) {
                layoutParams.height = (int) CommonUtils.convertDpToPixel(notebookSearchListItemBinding.getRoot().getContext().getResources(), 50);
            } else if (!CommonUtils.isNullOrEmpty(notebookText) && !CommonUtils.isNullOrEmpty(notebook.getTags())) {
                layoutParams.height = (int) CommonUtils.convertDpToPixel(notebookSearchListItemBinding.getRoot().getContext().getResources(), 145);
            } else if (!CommonUtils.isNullOrEmpty(notebookText) && CommonUtils.isNullOrEmpty(notebook.getTags())) {
                layoutParams.height = (int) CommonUtils.convertDpToPixel(notebookSearchListItemBinding.getRoot().getContext().getResources(), 100);
            } else {
                layoutParams.height = (int) CommonUtils.convertDpToPixel(notebookSearchListItemBinding.getRoot().getContext().getResources(), 110);
            }
            llMain.setLayoutParams(layoutParams);
        }

    }

    /**
     * Tags are replaced by spaces, &nbsp; becomes a space, and runs of whitespace collapse to one
     * space. The earliest case-insensitive match of any term then picks the start. A first match
     * at index 40 gives "..." plus the text from index 35, while a match at 5 or less, or no match
     * at all, keeps the start. A result longer than 100 characters is cut to its first 99 plus
     * "...", so the output is at most 102 characters.
     */
    private String buildNotebookText(String noteText) {
        noteText = noteText.replaceAll("<[^>]*>", " ");
        noteText = noteText.replace("&nbsp;", " ");
        noteText = noteText.replaceAll("\\s+", " ");
        String[] searchQuery = viewModel.getSearchQueryArray(viewModel.searchQuery);
        int fromIndex = Integer.MAX_VALUE;
        for (String query : searchQuery) {
            String replace;
            // The backslash-quote pairs are removed before matching, so a quoted term is matched
            // by its bare words.
            query = query.replace("\\\"", "");
            if (noteText.toLowerCase().contains(replace = query.toLowerCase())) {
                fromIndex = Math.min(fromIndex, noteText.toLowerCase().indexOf(replace));
            }
        }
        if (fromIndex == Integer.MAX_VALUE) {
            fromIndex = 0;
        }
        noteText = fromIndex > 5 ? "..." + noteText.substring(fromIndex - 5) : noteText;
        return noteText.length() > 100 ? noteText.substring(0, 99) + "..." : noteText;
    }

    // Escapes a value for use inside a single-quoted JavaScript string in an inline script
    private static String escapeJs(String value) {
        // String.valueOf turns null into "null". Backslashes are doubled first so the escapes
        // added afterward are not doubled again. Writing "<" as \x3C keeps a "</script>" inside
        // the value from closing the inline script.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r").replace("<", "\\x3C");
    }

}
