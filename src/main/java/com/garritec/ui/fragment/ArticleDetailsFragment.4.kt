package com.garritec.ui.fragment

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.WebResourceRequest
import androidx.fragment.app.Fragment
import com.garritec.bean.ArticleCategory
import com.garritec.bean.ArticleDetails
import com.garritec.bean.ArticleReferences
import com.garritec.extensions.containsIgnoreCase
import com.garritec.extensions.startsWithIgnoreCase
import com.garritec.listeners.GoBackInterface
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.ArticleDetailsViewModel
import com.garritec.viewmodel.MedicalLibraryDashboardViewModel

class ArticleDetailsFragment : Fragment(), GoBackInterface, WebviewHighlightInterface {

    lateinit var viewModel: ArticleDetailsViewModel
    lateinit var articlesDashboardViewModel: MedicalLibraryDashboardViewModel
    private var currentFontSize = 0
    private var colorMode = 0

    // Routes a link clicked inside the article web view by its asset-relative target.
    private fun processUrlClickOnWebView(request: WebResourceRequest) {
        // substringAfter returns the whole string when the asset prefix is missing, so external
        // links reach the checks below as full URLs.
        val articleUrl = request.url.toString().substringAfter("file:///android_asset/")
        // Order matters: the prefix, digit and exact-match checks run before the loose "http"
        // substring test, so an asset target that happens to contain "http" is not sent to the
        // browser.
        if (articleUrl.startsWithIgnoreCase("RelatedArticleLink")) {
            // A missing or non-numeric id after the colon becomes null rather than throwing.
            val articleId = articleUrl.substringAfter(":").toIntOrNull()
            onRelatedArticleClick(articleId)
        } else if (TextUtils.isDigitsOnly(articleUrl)) {
            viewModel.getExhibitsByMediaId(articleUrl)
        } else if (articleUrl == "BackToPreviousLink") {
            onBackToPreviousClick()
        } else if (articleUrl.containsIgnoreCase("http")) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(articleUrl))
            startActivity(intent)
        } else if (articleUrl.startsWithIgnoreCase("VideoRelatedArticleLink")) {
            // If no reference of the current article has this id, or the id is not numeric, the
            // click is ignored.
            val referenceId = articleUrl.substringAfter(":").toIntOrNull()
            viewModel.currentArticleDetails?.articleReferences
                ?.find { it.referenceId == referenceId }?.let { reference ->
                    onVideoRelatedArticleClick(reference)
                }
        }
    }

    private fun toFormattedHTML(articleDetails: ArticleDetails): String {
        return StringBuilder().apply {
            append("""
        <html>
            <head>
                ${buildLinksAndScriptHTML()}
                <style type= "text/css">
                body {font-size: ${currentFontSize}pt; overflow-wrap: break-word;}
                table {font-size: ${currentFontSize}pt;}
        """)
                // Sub/superscript sizes only shrink once the base font is large enough.
                if(currentFontSize>= 12){
                    append("sub {font-size: ${currentFontSize - 10}pt;}"
                    +"sup {font-size: ${currentFontSize - 10}pt;}")
                }
                append("img {max-width:100%;width:auto}"
                        +"</style>")
                append("</head>")
                // The body classes select device and colour-mode styles; rebuilding the HTML is
                // what applies a new font size or colour mode.
                append("<body class=\"${if(isTablet()){"tablet"}else{"mobile"}} ${QbankEnumsKotlin.ColorMode.getColorModeById(colorMode).toCssClassName()} \" onScroll=\"onArticleBodyScroll();\">\n")
                append(buildArticleTitleHTML(articleDetails.articleTitle))
                append(buildArticleTagsHTML(articleDetails.articleCategories.orEmpty()))
                // The media tab is shown only when media exist and the article is not opened from
                // the test screen; every other case gets just a divider.
                if(!articleDetails.articleMedia.isNullOrEmpty()){
                    if(!articlesDashboardViewModel.isFromTestScreen){
                        append(buildArticleMediaTabHTML())
                        append(buildMediaTabHTML(articleDetails.articleMedia,
                            articleDetails.articleMediaBaseUrl))
                    }else{
                        append(articleDividerHTML)
                    }
                }else{
                    append(articleDividerHTML)
                }
                // The "active" class mirrors the view model, so a rebuilt page keeps the selected
                // tab.
                append("<div id=\"articleContent\" class=\"content ${if(viewModel.isArticleTabActive) "active" else ""}\">")
                // This id must match the first argument passed to LectureTools in
                // buildLinksAndScriptHTML. Locked articles get a faded background with the upgrade
                // box below.
                append("<div id=medicalLibraryArticle onClick=\"onArticleBodyClick(event);\" class=\"article-details-content${if(articleDetails.isLocked) " faded-background" else ""}\">")
                    append(CommonUtils.handleDefinitionsInHtml(StringBuilder(articleDetails.articleText)))
                append("</div>")
                append(buildUpgradeAlertBox(articleDetails.isLocked))
                val isFromTestScreen = articlesDashboardViewModel.isFromTestScreen
                val isPracticeMaterialAreLoaded = getQBankApplication()?.subscription
                if (viewModel.isDisplayPracticeMaterials(isFromTestScreen, isPracticeMaterialAreLoaded)) {
                    append(buildPracticeMaterialsHTML())
                }
                append(buildRelatedArticlesHTML(articleDetails.relatedArticles.orEmpty()))
                append(buildVideoRelatedArticlesHTML(articleDetails.articleReferences.orEmpty()))
                append("</div>")
            append("</body>")
            append("</html>")
        }.toString()
    }


    /**
     * Order is load order: jQuery comes before the jQuery UI and tooltipster plugins, and
     * LectureTools.js before the inline script that constructs LectureTools. isTablet is exposed
     * to scripts as the string "true" or "false", not a boolean. Relative hrefs resolve against
     * the page's base URL.
     */
    private fun buildLinksAndScriptHTML(): String {
        return """
        <meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=no">
        <link type="text/css" rel="stylesheet" href="bootstrap.min.css">
        <link type="text/css" rel="stylesheet" href="tooltipster.bundle.min.css">
        <link type="text/css" rel="stylesheet" href="tooltipster-sideTip-light.min.css">
        <link rel="stylesheet" type="text/css" href="${CommonUtils.getTableMediaCssPath(requireActivity())}">
        <link rel="stylesheet" href="webFontAwesome/fontawesome-all.min.css"/>
        <link type="text/css" rel="stylesheet" href="styles.css">
        <link type="text/css" rel="stylesheet" href="reference_article.css">
        <script type="text/javascript" src="jquery-3.1.1.min.js"></script>
        <script type="text/javascript" src="jqueryui-1.11.3.min.js"></script>
        <script type="text/javascript" src="jQuery-ui-touch-min.js"></script>
        <script type="text/javascript" src="common.js"></script>
        <script type="text/javascript" src="highlight.js"></script>
        <script type="text/javascript" src="bootstrap.min.js"></script>
        <script type="text/javascript" src="reference_article.js"></script>
        <script type="text/javascript" src="rangeSelection.js"></script>
        <script type="text/javascript" src="LectureTools.js"></script>
        <script type="text/javascript" src="lectureSearch.js"></script>
        <script type="text/javascript" src="tooltipster.bundle.min.js"></script>
        <script type="text/javascript" src="tooltipster-scrollableTip.min.js"></script>
        <script type="text/javascript" src = "MathJax/MathJax.js?config=TeX-AMS-MML_HTMLorMML"></script>
        <script type="text/javascript" src = "MathJax/extensions/mml3jax.js"></script>
        <script type="text/x-mathjax-config">MathJax.Hub.Config({ messageStyle : "none",showMathMenu: false });</script>
        <script>var isTablet = "${isTablet()}";</script>
        <script>var LectureTools = new LectureTools("medicalLibraryArticle", false, null, 1, 0);</script>
        """
    }

    private fun buildArticleTitleHTML(articleTitle: String?): String {
        return """
            <div class="article-top-header">
                ${asTabletOnlyContent(buildBackToPreviousPageHTML())}
                <div class="article-title">${articleTitle.orEmpty()}</div>
            </div>
        """
    }

    private fun buildBackToPreviousPageHTML(): String {
        return """
            <a href="BackToPreviousLink" class="back-to-previous-link">
                ${buildBackToPreviousPageLinkOrSpacer()}
            </a>
        """
    }

    private fun buildBackToPreviousPageLinkOrSpacer(): String{
        // The anchor is always rendered; only its text depends on the back stack, so an empty
        // stack leaves an empty link.
        return if(!articlesDashboardViewModel.backStackDeque.isEmpty()){
            "Back to Previous Page"
        }else ""

    }

    private fun buildArticleHighlightIconHTML(): String {
        return """
        <div class="highlighter-wrapper" onClick="articleDetailsInterface.onBuiltInHighlightClick()">
            <i class="fal fa-highlighter fa-highlighter-icon"></i>
            <i class="fa-solid fa-slash fa-slash-icon" style="display: ${if(articlesDashboardViewModel.showHighlights) "block" else "none"}"></i>
        </div>
        """
    }

    private fun buildArticleTagsHTML(articleCategory: List<ArticleCategory>): String {
        return """
        <div class="tags-container d-flex">
            <div class="tags-scrollable">
                ${articleCategory.joinToString(separator = "") { articleCategory ->
                    buildArticleTagItemHTML(
                        articleCategory
                    )
                }}
            </div>
            ${asTabletOnlyContent(buildMarkAsReadIconHTML())}
            ${asTabletOnlyContent(buildArticleHighlightIconHTML())}
            <div class="settings-icon-container">
                ${asTabletOnlyContent(buildArticleSettingsIconHTML())}
            </div>
        </div>
        """
    }

    private fun buildArticleTagItemHTML(articleCategory: ArticleCategory): String {
        return """
        <div class="article-tag">
            ${articleCategory.categoryName}
        </div>
        """
    }

    private fun buildArticleSettingsIconHTML(): String {
        // No settings icon when opened from the test screen.
        return if (!articlesDashboardViewModel.isFromTestScreen) """
        <i class="fal fa-cog settings-icon" onClick="articleDetailsInterface.onBuiltInSettingsClick()"></i>
        """
        else ""
    }

    private fun buildMarkAsReadIconHTML(): String {
        // A null article, null info or unread state all show the light (unread) check.
        val iconType = if(viewModel.currentArticleDetails?.userArticleInfo?.isRead == true) "fa-solid" else "fa-light"
        return """
        <div class="mark-as-read-icon-wrapper" onClick="articleDetailsInterface.onMarkArticleAsReadClick()">
            <i class="fal fa-newspaper fa-newspaper-header"></i>
            <i class="$iconType fa-circle-check"></i>
        </div>
        """
    }

    // Tablet layouts show the given markup; phones get nothing.
    private fun asTabletOnlyContent(content: String?): String = if (!isTablet()) "" else content.orEmpty()

    private fun buildRelatedArticlesHTML(relatedArticles: List<Int>): String {
        // An empty list yields an empty string, with no divider or heading.
        return relatedArticles.takeUnless { it.isEmpty() }?.let {
            """
        $articleDividerHTML
        <div class="related-articles">
            <div class="related-articles-title"><b>RELATED ARTICLES</b></div>
            ${relatedArticles.joinToString(separator = "") { articleId -> buildRelatedArticleItemHTML(articleId) }}
        </div>
        """
        }.orEmpty()
    }

    private fun buildRelatedArticleItemHTML(articleId: Int): String {
        // An article with no known name still gets a link, with empty text.
        val articleName = articlesDashboardViewModel.getArticleContentByArticleId(articleId)?.name
        return """
        <a href="RelatedArticleLink:$articleId" class="related-articles-item">
            <i class="fal fa-newspaper icon-newspaper"></i>
            ${articleName.orEmpty()}
        </a>
        """
    }

    /**
     * With linked questions, free-trial users see a dimmed button plus an unlock icon, both
     * calling the same handler as the normal button. Without linked questions the heading is still
     * shown, with no button.
     */
    private fun buildPracticeMaterialsHTML(): String {
        val articleDetails = viewModel.currentArticleDetails
        return """
           <div class = "practice-material">
             <div class = "practice-material-title"><b>PRACTICE MATERIALS</b></div>
              <div class="actions">
               ${ if(!articleDetails?.linkedQuestions.isNullOrEmpty()){
                if(  CourseFeatureUtilsKotlin.isFreeTrial(
                        getQBankApplication()?.subscription,  getQBankApplication()?.subscription?.productNew?.testBank)
                ){
                    """
                       <button style="opacity: 0.4" onClick ="articleDetailsInterface.onPracticeTestClick()">
                       <i class="fa-regular fa-file-plus"></i>
                       <span>Practice Test</span>
                      </button> 
                      <i class="fa-light fa-unlock-keyhole" onClick ="articleDetailsInterface.onPracticeTestClick()"></i>
                    """
                }else{
                    """
                  <button onClick ="articleDetailsInterface.onPracticeTestClick()">
                    <i class="fa-regular fa-file-plus"></i>
                    <span>Practice Test</span>
                 </button>
               """
                }
                        }else{
                ""
            }}
               <!--
               <button onClick="">
                 <i class="fa-regular fa-bolt"></i>
                 <span>Flashcard Quiz</span>
               </button>
              </div>  
              -->
           </div>
        """
    }

    private fun buildVideoRelatedArticlesHTML(refences: List<ArticleReferences>): String {
        // Only references with type id 2 are listed. An empty result yields an empty string, and
        // unlike related articles no divider is added.
        val videoRefences = refences.filter { it.referenceTypeId == 2 }
        return videoRefences.takeUnless { it.isEmpty() }?.let {
            """
        <div class="related-articles">
            <div class="related-articles-title"><b>RELATED VIDEOS</b></div>
            ${videoRefences.joinToString(separator = "") { articleReference -> buildVideoRelatedArticleItemHTML(articleReference) }}
        </div>
        """
        }.orEmpty()
    }

}
