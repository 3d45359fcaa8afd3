/*
 * Shows notebook entries as ViewPager pages. Each page inflates a data-bound item, then sets
 * either a highlighted title (in search mode) or a breadcrumb trail. It then loads a WebView with
 * an HTML document built from bundled assets, the note text, its dates and its tags. The pager has
 * nothing to show until setData is called, either directly or through the "app:data" binding
 * adapter; setData replaces the list and calls notifyDataSetChanged. The constructor callbacks
 * supply title highlighting, the parent chain and breadcrumb navigation, so the adapter keeps no
 * notebook logic of its own.
 */
package com.garritec.adapters

import android.graphics.Color
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableBoolean
import androidx.viewpager.widget.PagerAdapter
import com.garritec.R
import com.garritec.bean.Notebook
import com.garritec.bean.Subscription
import com.garritec.customcontrol.webview.CustomWebView16Above
import com.garritec.databinding.NotebookBreadcrumbsItemBinding
import com.garritec.databinding.NotebookViewItemBinding
import com.garritec.extensions.showAlertDialog
import com.garritec.util.CommonUtils
import com.garritec.util.DateTimeUtils
import com.garritec.util.QbankEnumsKotlin.ColorMode
import com.garritec.util.QbankEnumsKotlin.QbankId
import com.garritec.viewpager.CustomViewPager
import java.util.ArrayList
import java.util.Arrays
import java.util.Locale
import kotlin.jvm.JvmStatic

class MyNotebookViewPagerAdapterKotlin(
        private val jsSearchArray: Array<String>?,
        private val isLoadingViewModel: ObservableBoolean,
        private val colorMode: Int,
        private val isSearchMode: Boolean,
        private val htmlToAdd: String?,
        private val isTablet: Boolean,
        private val onSetDisplayNote: (String) -> Unit,
        private val highlightNoteTitle: (String, Boolean, Boolean) -> SpannableString,
        private val getAllParentsInclusive: (Notebook) -> MutableList<Notebook>,
        private val subscription: Subscription
) : PagerAdapter() {

    /**
     * Starts empty, so getCount returns 0 before setData. Each call to setData swaps this
     * reference for the new list rather than merging into it.
     */
    private var notebookList: List<Notebook> = ArrayList()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The view is inflated with attachToParent false because addView below attaches it. Its
        // root is the page key that isViewFromObject compares against.
        val binding = NotebookViewItemBinding.inflate(LayoutInflater.from(container.context), container, false)
        initializeView(binding, position)
        container.addView(binding.root)
        // Forces the notebook and isLoading bindings to apply now instead of on the next frame.
        binding.executePendingBindings()
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun getCount(): Int {
        return notebookList.size
    }

    override fun isViewFromObject(view: View, objectName: Any): Boolean {
        return view == objectName
    }

    override fun getItemPosition(objectName: Any): Int {
        // An object not found in notebookList gives POSITION_NONE, which makes the pager remove
        // and recreate that page after notifyDataSetChanged.
        val index = if (notebookList.contains(objectName)) notebookList.indexOf(objectName) else POSITION_NONE
        return (index)
    }

    private fun initializeView(binding: NotebookViewItemBinding, position: Int) {
        binding.notebook = notebookList[position]
        binding.isLoading = isLoadingViewModel
        // The grey colour is applied before the title text is set, and highlightNoteTitle also
        // receives isDeleted, so deleted notes stay marked in search mode as well.
        if (notebookList[position].isDeleted) binding.title.setTextColor(binding.root.context.getColor(R.color.gray_aeaeae))
        if (isSearchMode) binding.title.text = highlightNoteTitle(notebookList[position].title.orEmpty(), notebookList[position].isDeleted, true)
        else
            buildBreadcrumbs(binding, position)

        buildWebView(binding, position)
    }

    private fun buildBreadcrumbs(binding: NotebookViewItemBinding, position: Int) {
        val notebooks = getAllParentsInclusive(notebookList[position])
        // An empty chain returns before any views change. Otherwise the last entry is dropped, so
        // a chain of 3 notebooks gives 2 crumbs.
        if (notebooks.size == 0) return
        notebooks.removeAt(notebooks.size - 1)
        val notebooksArray = notebooks.toTypedArray()
        val breadcrumbsLayout = binding.breadcrumbsLayout
        // Clears crumbs from an earlier build. The layout is only ever set to VISIBLE here, so
        // with no crumbs it keeps whatever visibility it already had.
        breadcrumbsLayout.removeAllViews()
        if (notebooksArray.isNotEmpty()) breadcrumbsLayout.visibility = View.VISIBLE

        for (i in notebooksArray.indices) {
            val breadcrumbItemBinding = NotebookBreadcrumbsItemBinding.inflate(LayoutInflater.from(binding.root.context))
            breadcrumbItemBinding.id = notebooksArray[i].id
            breadcrumbItemBinding.name = notebooksArray[i].title
            // Only the final crumb is flagged; with 2 crumbs, i = 1 is last.
            breadcrumbItemBinding.isLast = i >= notebooksArray.size - 1
            // The click passes the root view's tag, cast to String, to onSetDisplayNote. This code
            // never sets that tag, so it has to come from the breadcrumb item layout.
            breadcrumbItemBinding.root.setOnClickListener { view -> onSetDisplayNote(view.tag as String) }
            breadcrumbsLayout.addView(breadcrumbItemBinding.root)
        }
    }

    private fun buildWebView(binding: NotebookViewItemBinding, position: Int) {
        val webview: CustomWebView16Above = binding.webview
        val notebook = notebookList[position]
        webview.settings.builtInZoomControls = true
        webview.settings.loadWithOverviewMode = true
        webview.settings.allowFileAccess = true
        webview.settings.useWideViewPort = true
        webview.webChromeClient = object : WebChromeClient() {
            // Every JS alert shows the minimum-search-length warning, whatever its message.
            // confirm() releases the page's blocked alert call, and returning true stops the
            // WebView's own dialog.
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                webview.context.showAlertDialog("", webview.context.resources.getString(R.string.minimum_search_query_length_warning), false, 0, webview.context.resources.getString(R.string.ok))
                result.confirm()
                return true
            }
        }

        val html = StringBuilder()
        html.append("<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">")

        html.append("<link rel=\"stylesheet\" href=\"webFontAwesome/fontawesome-all.min.css\"/>")
                .append("<script type=\"text/javascript\" src=\"jquery-3.1.1.min.js\"></script>")
                .append("<link type=\"text/css\" rel=\"stylesheet\" href=\"bootstrap.min.css\">")
                .append("<link type=\"text/css\" rel=\"stylesheet\" href=\"bootstrap-tagsinput.css\">")
                .append("<link rel=\"stylesheet\" type=\"text/css\" href='").append(CommonUtils.getTableMediaCssPath(binding.root.context)).append("'>")

                //include javascript files
                .append("<script type=\"text/javascript\" src=\"bootstrap.min.js\"></script>")
                .append("<script type=\"text/javascript\" src=\"bootstrap-tagsinput.min.js\"></script>")
                .append("<script type=\"text/javascript\" src=\"common.js\"></script>")
                .append("<link type=\"text/css\" rel=\"stylesheet\" href=\"mynotebook.css\">")
                .append("<script type=\"text/javascript\" src=\"mynotebook_search_highlight.js\"></script>")
                .append("<script type=\"text/javascript\" src=\"mynotebook.js\"></script>")
                .append("<script type=\"text/javascript\" src = \"MathJax/MathJax.js?config=TeX-AMS-MML_HTMLorMML\"></script>")
                .append("<script type=\"text/javascript\" src = \"MathJax/extensions/mml3jax.js\"></script>")

        // This extra stylesheet is added only for the NCLEX_MED_MATH qbank.
        if (subscription.qBankId == QbankId.NCLEX_MED_MATH.qbankId) html.append("<link rel=\"stylesheet\" type=\"text/css\" href='").append(CommonUtils.getMedMathCssPath(binding.root.context)).append("'>")

        // The body's class attribute is left open here; the colour-mode class and "
        // viewNotebook'>" close it.
        html.append("<script type=\"text/x-mathjax-config\">MathJax.Hub.Config({ messageStyle : \"none\",showMathMenu: false });</script></head><body class='")

        var colorModeLocal = colorMode

        //Prometric color modes are shown as white
        if (colorModeLocal == ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME.colorModeId || colorModeLocal == ColorMode.PROMETRIC_BLACK_AND_WHITE.colorModeId) {
            colorModeLocal = ColorMode.WHITE.colorModeId
        }

        val colorModeDesc = ColorMode.getColorModeById(colorModeLocal).colorModeDesc
        // The lower-cased mode description becomes a CSS class on the body element.
        html.append(colorModeDesc.lowercase(Locale.getDefault()))

        html.append(" viewNotebook'>")

                .append("<script>$(document).ready(function() { $('.noteText').css('height', window.innerHeight - 60);});\n")

                .append("var htmlToAdd = '").append(escapeJsString(htmlToAdd.toString())).append("';\n")
                .append("var isLaunchTest = false;\n")
                .append("var isTablet = ").append(isTablet).append(";\n")
                .append("var isSearchMode = ").append(isSearchMode).append(";\n")
        // The array is passed as one string, e.g. ["a","b"] becomes '[a, b]'. Outside search mode
        // the JS variable is never declared.
        if (isSearchMode) html.append("var jsSearchArray = '").append(escapeJsString(Arrays.toString(jsSearchArray))).append("';\n")

        html.append("</script>")
                .append("<div class='note-wrapper'>")
                .append("<div class='noteText'>")

        //Append Note Text
        notebook.noteText?.let { html.append(it) }

        //add dates
        html.append("<div class='date'>")

        // Dates are reformatted from "MMM dd, yyyy HH:mm:ss" to "MMM dd, yyyy", and a missing date
        // is left out. The first label reads "Deleted:" for deleted notes and "Last Updated:"
        // otherwise.
        notebook.modifiedDate?.let { html.append(if (notebook.isDeleted) "Deleted: " else "Last Updated: ").append(DateTimeUtils.convertDateFormat(it, "MMM dd, yyyy HH:mm:ss", "MMM dd, yyyy")) }
        notebook.createdDate?.let { html.append("</br>Created: ").append(DateTimeUtils.convertDateFormat(it, "MMM dd, yyyy HH:mm:ss", "MMM dd, yyyy")) }

        html.append("</div>")
                .append("</div>")
                .append("</div>")

        html.append("<div class=\"tagsContainer\">")
                .append("<div class=\"text-center\"><span class=\"fal fa-tag\" style=\"font-size: 14px; color: #949494; font-weight: 100; margin-left: 15px; margin-top: 10px\"></span></div>")
                .append("<div class=\"tagsinput-340\">")
                .append("<input type=\"text\" id=\"tagsArea\" data-role=\"tagsinput\" maxlength=\"0\" value=\"").append(TextUtils.htmlEncode(notebook.tags.toString().substring(1, notebook.tags.toString().length - 1))).append("\" />")
                .append("</div>")
                .append("</div>")

                .append("</body></html>")

        // A transparent background lets the page's colour-mode styling and the container show
        // through.
        webview.setBackgroundColor(Color.TRANSPARENT)
        webview.loadDataWithBaseURL("file:///android_asset/", html.toString(), "text/html", "utf-8", "about:blank")
    }

    private fun escapeJsString(value: String): String {
        val sb = StringBuilder(value.length)
        for (c in value) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '\'' -> sb.append("\\'")
                '"' -> sb.append("\\\"")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '<' -> sb.append("\\u003C")
                '>' -> sb.append("\\u003E")
                '\u2028' -> sb.append("\\u2028")
                '\u2029' -> sb.append("\\u2029")
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }

    fun setData(notebookList: List<Notebook>) {
        this.notebookList = notebookList
        notifyDataSetChanged()
    }

    companion object {
        @BindingAdapter("app:data")
        @JvmStatic
        fun setData(viewPager: CustomViewPager, data: List<Notebook>?) {
            // Null data is ignored, and nothing happens if the pager's adapter is not this class.
            data ?: return
            (viewPager.adapter as? MyNotebookViewPagerAdapterKotlin)?.setData(data)
        }
    }
}
