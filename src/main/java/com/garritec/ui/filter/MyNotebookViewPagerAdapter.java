/*
 * Builds ViewPager pages that each show one notebook note: a title with either search highlighting
 * or a breadcrumb trail, and a WebView holding generated HTML. setData replaces notebookList and
 * notifies the pager. instantiateItem then inflates a fresh binding for each page and fills it
 * through initializeView, which calls buildBreadcrumbs outside search mode and then buildWebView.
 * Both view models are read each time a page is built, so their search mode, color mode and flags
 * at that moment decide how the page looks.
 */
package com.garritec.ui.filter;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.garritec.R;
import com.garritec.bean.Notebook;
import com.garritec.customcontrol.webview.CustomWebview16Above;
import com.garritec.databinding.NotebookBreadcrumbsItemBinding;
import com.garritec.databinding.NotebookViewItemBinding;
import com.garritec.util.CommonUtils;
import com.garritec.util.DateTimeUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.MyNotebookListViewModel;
import com.garritec.viewmodel.MyNotebookViewNoteViewModel;
import com.garritec.viewpager.CustomViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyNotebookViewPagerAdapter extends PagerAdapter {
    private final MyNotebookViewNoteViewModel viewViewModel;
    private final MyNotebookListViewModel listViewModel;
    /**
     * Starts empty, so getCount returns 0 until setData supplies a list; setData stores the
     * caller's list by reference.
     */
    private List<Notebook> notebookList = new ArrayList<>();
    /**
     * Reassigned by every instantiateItem call, so it refers to the most recently built page,
     * which the pager may have created for a neighbouring position rather than the one on screen.
     */
    private NotebookViewItemBinding binding;
    /**
     * Computed once from the search query at construction; pages built later still use these terms
     * even if the query changes.
     */
    private final String[] jsSearchArray;

    public MyNotebookViewPagerAdapter(MyNotebookViewNoteViewModel viewViewModel, MyNotebookListViewModel listViewModel) {
        this.viewViewModel = viewViewModel;
        this.listViewModel = listViewModel;
        jsSearchArray = listViewModel.getSearchQueryArray(listViewModel.searchQuery);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false; the root is added to the container explicitly below
        // and removed again in destroyItem.
        binding = NotebookViewItemBinding.inflate(LayoutInflater.from(container.getContext()), container, false);

        initializeView(binding, position);

        container.addView(binding.getRoot());
        // Flushes pending data-binding updates so the notebook and loading state are applied
        // before the pager lays out the page.
        binding.executePendingBindings();
        // The root view serves as the page key, which isViewFromObject compares by identity.
        return binding.getRoot();
    }

    private void initializeView(NotebookViewItemBinding binding, int position) {
        binding.setNotebook(notebookList.get(position));
        binding.setIsLoading(viewViewModel.isLoading);

        // Deleted notes get a gray title; since each page has a fresh binding, other notes keep
        // the layout's default color.
        if (notebookList.get(position).isDeleted()) {
            binding.title.setTextColor(binding.getRoot().getContext().getColor(R.color.gray_aeaeae));
        }

        if (listViewModel.isSearchMode.get()) {
            binding.title.setText(listViewModel.highlightNoteTitle(notebookList.get(position).getTitle(),
                    notebookList.get(position).isDeleted(), true));
        } else {
            buildBreadcrumbs(binding, position);
        }

        buildWebView(binding, position);
    }

    @Override
    public int getCount() {
        return notebookList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    public void setData(List<Notebook> notebookList) {
        this.notebookList = notebookList;
        notifyDataSetChanged();
    }

    /**
     * Does nothing when the pager has no adapter or the data is null or empty, so an empty list
     * never clears pages already shown.
     */
    public static void setData(CustomViewPager viewPager, List<Notebook> data) {
        MyNotebookViewPagerAdapter adapter = (MyNotebookViewPagerAdapter) viewPager.getAdapter();
        if (adapter != null && !CommonUtils.isNullOrEmpty(data)) {
            adapter.setData(data);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Returns the object's index when the list contains it; anything else gets POSITION_NONE,
        // which makes the pager destroy and rebuild that page after notifyDataSetChanged.
        if(notebookList.contains(object)) {
            return notebookList.indexOf(object);
        }
        return POSITION_NONE;
    }

    private void buildBreadcrumbs(NotebookViewItemBinding binding, int position) {
        // Expects at least one entry back, since the removal below indexes size() - 1.
        List<Notebook> parents = listViewModel.getAllParentsInclusive(notebookList.get(position));
        parents.remove(parents.size() - 1); // the last entry is not shown as a breadcrumb

        Notebook[] parentsArray = parents.toArray(new Notebook[0]);
        LinearLayout breadcrumbsLayout = binding.breadcrumbsLayout;
        breadcrumbsLayout.removeAllViews();

        // Visibility is only switched on here; with no parents the freshly inflated layout keeps
        // its default visibility.
        if (parentsArray.length != 0) {
            breadcrumbsLayout.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < parentsArray.length; i++) {
            Notebook parent = parentsArray[i];
            NotebookBreadcrumbsItemBinding breadcrumbBinding = NotebookBreadcrumbsItemBinding.inflate(LayoutInflater.from(binding.getRoot().getContext()));
            breadcrumbBinding.setId(parent.getId());
            breadcrumbBinding.setName(parent.getTitle());
            // Only the final crumb gets isLast true; e.g. with three parents, indices 0 and 1 get
            // false and index 2 gets true.
            breadcrumbBinding.setIsLast(i >= parentsArray.length - 1);

            breadcrumbBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts the clicked view's tag as the note to display; the tag must hold a
                    // String for this cast to succeed.
                    viewViewModel.onSetDisplayingNote.setValue((String) v.getTag());
                }
            });

            breadcrumbsLayout.addView(breadcrumbBinding.getRoot());
        }
    }

    private void buildWebView(NotebookViewItemBinding binding, int position) {
        CustomWebview16Above webview = binding.webview;

        // Zoom, overview mode and wide viewport let the note content scale to the screen; file
        // access permits loading local files.
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setUseWideViewPort(true);

        Notebook notebook = notebookList.get(position);

        // Script alerts are shown as a native dialog; the result is confirmed at once and true is
        // returned so the WebView shows no dialog of its own.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setMessage(message);
                builder.setPositiveButton("OK", null).create();
                builder.show();
                result.confirm();
                return true;

            }
        });

        StringBuilder sb = new StringBuilder();
        // Relative script and stylesheet paths in this page resolve against the asset base URL
        // passed to loadDataWithBaseURL at the end.
        sb.append("<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width, ");
        sb.append("initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">");
        sb.append("<link rel=\"stylesheet\" href=\"webFontAwesome/fontawesome-all.min.css\"/>");
        sb.append("<script type=\"text/javascript\" src=\"jquery-3.1.1.min.js\"></script>");
        sb.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"bootstrap.min.css\">");
        sb.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"bootstrap-tagsinput.css\">");
        sb.append("<link rel=\"stylesheet\" type=\"text/css\" href='");
        sb.append(CommonUtils.getTableMediaCssPath(binding.getRoot().getContext()));
        sb.append("'>");
        sb.append("<script type=\"text/javascript\" src=\"bootstrap.min.js\"></script>");
        sb.append("<script type=\"text/javascript\" src=\"bootstrap-tagsinput.min.js\"></script>");
        sb.append("<script type=\"text/javascript\" src=\"common.js\"></script>");
        sb.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"mynotebook.css\">");
        sb.append("<script type=\"text/javascript\" src=\"mynotebook_search_highlight.js\"></script>");
        sb.append("<script type=\"text/javascript\" src=\"mynotebook.js\"></script>");
        sb.append("<script type=\"text/javascript\" src = \"MathJax/MathJax.js?config=TeX-AMS-MML_HTMLorMML\"></script>");
        sb.append("<script type=\"text/javascript\" src = \"MathJax/extensions/mml3jax.js\"></script>");
        sb.append("<script type=\"text/x-mathjax-config\">MathJax.Hub.Config({ messageStyle : \"none\",showMathMenu: false });</script>");
        sb.append("</head>");
        sb.append("<body class='");

        int selectedColorMode = listViewModel.colorMode;
        // Both Prometric color modes render with the white theme; other modes pass through. The
        // body class is the mode description in lower case plus " viewNotebook", e.g. a
        // description Sepia would give "sepia viewNotebook".
        if (listViewModel.colorMode == QbankEnums.ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME.getColorModeId() || listViewModel.colorMode == QbankEnums.ColorMode.PROMETRIC_BLACK_AND_WHITE.getColorModeId()) {
            selectedColorMode = QbankEnums.ColorMode.WHITE.getColorModeId();
        }

        sb.append(QbankEnums.ColorMode.getColorModeById(selectedColorMode).getColorModeDesc().toLowerCase() + " viewNotebook");
        sb.append("'>");
        // Declares page-level script variables; on document ready the note area's height is set to
        // the window height minus 60.
        sb.append("<script>$(document).ready(function() { $('.noteText').css('height', window.innerHeight - 60);});\n");
        sb.append("var htmlToAdd = '" + listViewModel.htmlToAdd + "';\n");
        sb.append("var isLaunchTest = false;\n");
        sb.append("var isTablet = " + listViewModel.isTablet + ";\n");
        sb.append("var isSearchMode = " + listViewModel.isSearchMode.get() + ";\n");
        if (listViewModel.isSearchMode.get()) {
            // Arrays.toString yields a single string such as [heart, lung], so the page receives
            // one quoted string rather than a JavaScript array; escaping keeps it inside the
            // single-quoted literal.
            sb.append("var jsSearchArray = '" + escapeJsString(Arrays.toString(jsSearchArray)) + "';\n");
        }
        sb.append("</script>");
        sb.append("<div class='note-wrapper'>");
        sb.append("<div class='noteText'>");

        // Note text is appended as raw HTML; a null note text leaves the noteText div empty.
        if (notebook.getNoteText() != null) {
            sb.append(notebook.getNoteText());
        }

        sb.append("<div class='date'>");
        if (notebook.getModifiedDate() != null) {
            // Dates arrive as "MMM dd, yyyy HH:mm:ss" and are shown without the time; a deleted
            // note labels its modified date as the deletion date.
            sb.append(notebook.isDeleted() ? "Deleted: " : "Last Updated: ").append(DateTimeUtils.convertDateFormat(notebook.getModifiedDate(), "MMM dd, yyyy HH:mm:ss", "MMM dd, yyyy"));
        }
        if (notebook.getCreatedDate() != null) {
            sb.append("</br>Created: ").append(DateTimeUtils.convertDateFormat(notebook.getCreatedDate(), "MMM dd, yyyy HH:mm:ss", "MMM dd, yyyy"));
        }
        sb.append("</div></div></div>");

        sb.append("<div class=\"tagsContainer\">");
        sb.append("<div class=\"text-center\"><span class=\"fal fa-tag\" style=\"font-size: 14px; color: #949494; font-weight: 100; margin-left: 15px; margin-top: 10px\"></span></div>");
        sb.append("<div class=\"tagsinput-340\"><input type=\"text\" id=\"tagsArea\" data-role=\"tagsinput\" maxlength=\"0\" value=\"");

        String tagsString = "";
        if (notebook.getTags() != null) {
            // The substring drops the first and last characters of the printed tags, e.g. [a, b]
            // becomes a, b, which is then HTML-encoded for the value attribute of the tags input.
            tagsString = notebook.getTags().toString();
            tagsString = tagsString.substring(1, tagsString.length() - 1);
        }
        sb.append(TextUtils.htmlEncode(tagsString));
        sb.append("\" /></div></div>");

        sb.append("</body></html>");

        // A transparent background lets the surrounding view show through wherever the HTML's own
        // styles paint nothing.
        webview.setBackgroundColor(Color.TRANSPARENT);

        webview.loadDataWithBaseURL("file:///android_asset/", sb.toString(), "text/html",
                "utf-8", "about:blank");
    }

    private static String escapeJsString(String value) {
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': out.append("\\\\"); break;
                case '\'': out.append("\\'"); break;
                case '"': out.append("\\\""); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '<': out.append("\\u003C"); break;
                case '>': out.append("\\u003E"); break;
                case '&': out.append("\\u0026"); break;
                case '\u2028': out.append("\\u2028"); break;
                case '\u2029': out.append("\\u2029"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
