package com.garritec.ui.fragment

import android.content.Intent
import android.webkit.WebView
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.adapters.ArticleTableOfContentsAdapter
import com.garritec.bean.ArticleAnnotation
import com.garritec.bean.ArticleDetails
import com.garritec.bean.ArticleMedia
import com.garritec.bean.ArticleReferences
import com.garritec.databinding.FragmentArticleDetailsBinding
import com.garritec.databinding.LayoutArticleDetailsSettingsBinding
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.extensions.gone
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.AnnotatePopupActivityKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.ArticleDetailsViewModel
import com.garritec.viewmodel.MedicalLibraryDashboardViewModel

class ArticleDetailsFragment : Fragment(), GoBackInterface, WebviewHighlightInterface {
    internal lateinit var binding: FragmentArticleDetailsBinding
    internal lateinit var articlesDashboardViewModel: MedicalLibraryDashboardViewModel
    lateinit var viewModel: ArticleDetailsViewModel

    private var tableOfContentsAdapter: ArticleTableOfContentsAdapter? = null
    private var currentFontSize: Int = 0
    private var colorMode: Int = 0

    companion object

    private fun buildVideoRelatedArticleItemHTML(videoLink: ArticleReferences): String {
        return """
        <a href="VideoRelatedArticleLink:${videoLink.referenceId}" class="related-articles-item">
        <i class="fal fa-video icon-newspaper"></i>
            ${videoLink.referenceTitle ?: ""}
        </a>
        """
    }

    private fun buildUpgradeAlertBox(isLocked: Boolean): String {
        // Unlocked returns an empty string so callers can insert the result unconditionally.
        if (!isLocked) {
            return ""
        }

        return """
        <div class="upgrade-alert-text-box">
            <p>You do not have access.</p>
            <i class="fal fa-lock" style="font-size: 18px"></i>
        </div>
        """
    }

    private fun buildArticleMediaTabHTML(): String {
        return """
           <div class="article-media-tabs-container">
                 <div class="article-media-tab ${if (viewModel.isArticleTabActive) "active" else ""}" id="articleTab" onclick="showTab('article')">Article</div>
                 <div class="article-media-tab ${if (viewModel.isArticleTabActive) "" else "active"}" id="mediaTab" onclick="showTab('media')">Media</div>
           </div>
        """
    }

    private fun buildMediaTabHTML(mediaList: List<ArticleMedia>?, mediaUrl: String?): String {

        return """
           <div id="mediaContent" onClick="onArticleBodyClick(event)" class="content ${if (viewModel.isArticleTabActive) "" else "active"}">
                ${buildMediaTabImageDivHTML("Images", mediaUrl ?: "", mediaList?.filter { it.mediaTypeId == QbankEnumsKotlin.MediaType.IMAGE.mediaTypeId } ?: emptyList())}
                
                ${buildMediaTabImageDivHTML("Figures", mediaUrl ?: "", mediaList?.filter { it.mediaTypeId == QbankEnumsKotlin.MediaType.DEFINITION.mediaTypeId } ?: emptyList())}
                ${buildMediaTabTableDivHTML(mediaList?.filter { it.mediaTypeId == QbankEnumsKotlin.MediaType.TABLE.mediaTypeId } ?: emptyList())}                
                ${buildMediaTabVideosDivHTML(mediaList?.filter { it.mediaTypeId == QbankEnumsKotlin.MediaType.VIDEO.mediaTypeId } ?: emptyList())}
            </div>
        """
    }

    private fun buildMediaTabImageDivHTML(title: String, baseUrl: String, images: List<ArticleMedia>): String {
        // An empty group renders nothing, so no heading appears without items.
        if (images.isEmpty()) {
            return ""
        }

        return """
           <div class="image-content">
                <p>${title}</p>
                <div class="media-section">
                    ${images.joinToString(" ") {buildMediaTabImage(baseUrl, it) }}
                </div>
           </div>
        """
    }

    private fun buildMediaTabImage(baseUrl: String, image: ArticleMedia): String {
        return """
            <div class="media-item">
                <img src="${baseUrl}${image.mediaFileName}" onclick="onMediaItemClick(${image.mediaId}, ${image.mediaTypeId})">
                <p style="display: -webkit-box; -webkit-line-clamp: 2; -webkit-box-orient: vertical; overflow: hidden; text-overflow: ellipsis;">
                    ${image.mediaTitle}
                </p>
            </div>
        """
    }

    private fun buildMediaTabTableDivHTML(tables: List<ArticleMedia>): String {
        if (tables.isEmpty()) {
            return ""
        }

        return """
           <div class="table-content">
                <p>Tables</p>
                <div class="media-section">
                    ${tables.joinToString(" ") { buildMediaTabTable(it) }}
                </div>
           </div>
         """
    }

    private fun buildMediaTabVideosDivHTML(videos: List<ArticleMedia>): String {
        if (videos.isEmpty()) {
            return ""
        }

        return """
           <div class="table-content">
                <p>Videos</p>
                <div class="media-section">
                    ${videos.joinToString(" ") { buildMediaTabVideo(it) }}
                </div>
           </div>
         """
    }

    private fun buildMediaTabTable(table: ArticleMedia): String {
        return """
            <div class="media-item">
                <div onclick="onMediaItemClick(${table.mediaId}, ${table.mediaTypeId})">
                    <i class="fal fa-table"></i>
                </div>
                <p style="display: -webkit-box; -webkit-line-clamp: 2; -webkit-box-orient: vertical; overflow: hidden; text-overflow: ellipsis;">
                    ${table.mediaTitle}
                </p>
            </div>
        """
    }

    private fun buildMediaTabVideo(video: ArticleMedia): String {
        return """
            <div class="media-item">
                <div onclick="onMediaItemClick(${video.mediaId}, ${video.mediaTypeId})">
                    <i class="fa-light fa-video"></i>
                </div>
                <p style="display: -webkit-box; -webkit-line-clamp: 2; -webkit-box-orient: vertical; overflow: hidden; text-overflow: ellipsis;">
                    ${video.mediaTitle}
                </p>
            </div>
        """
    }

    // Gets notified once the WebView has drawn its current content
    private fun WebView.registerWebViewContentRenderListener() {
        postVisualStateCallback(0, object : WebView.VisualStateCallback() {
            override fun onComplete(requestId: Long) {
            }
        })
    }

    internal fun highlightTableOfContentsHeaderOnMobile(headerId: String) {
        val headerIndicesByIdMap = viewModel.headerIndicesByIdMap

        tableOfContentsAdapter?.apply {
            // Clear the old row before highlightedHeaderId is overwritten below, or the previous
            // header would stay highlighted; ids missing from the map get no redraw.
            headerIndicesByIdMap[highlightedHeaderId]?.let { notifyItemChanged(it) }
            headerIndicesByIdMap[headerId]?.let { notifyItemChanged(it) }

            highlightedHeaderId = headerId
        }

        viewModel.highlightedHeaderId = headerId
    }

    fun openAnnotatePopup(annotationInfo: ArticleAnnotation?) {
        // Blocks a second popup while one is already showing.
        if (viewModel.isAnnotatePopupOpened) {
            return
        }

        runCatching {
            val intent = Intent(requireActivity(), AnnotatePopupActivityKotlin::class.java)
            intent.putExtra("COLOR_MODE", colorMode)
            // The lecture flag is the inverse of the dashboard's test-screen flag.
            intent.putExtra("isFromLecture", !articlesDashboardViewModel.isFromTestScreen)

            annotationInfo?.let {
                intent.putExtra("INITIAL_TEXT", it.text)
                intent.putExtra("IS_ANNOTATOR_ADD_MODE", it.isAddMode)
                intent.putExtra("IS_MERGED_TEXT", it.isMergedText)
                intent.putExtra("COLOR_MODE", colorMode)
            }
            // Request code 53 identifies this popup's result when it comes back.
            startActivityForResult(intent, 53)

            // Set only after the launch succeeds, so a failed start leaves the guard open for the
            // next attempt.
            viewModel.isAnnotatePopupOpened = true
        }.onFailure { ex ->
            requireContext().showAlertDialogWithErrorCode(4, ex = ex)
        }
    }

    /**
     * "Gone" means fully transparent, not view visibility, so a panel that is still fading counts
     * as shown.
     */
    internal fun isBottomMenuPanelGone() = binding.bottomSettingsContainer.alpha == 0f

    private fun showOrHideBottomMenuPanel(visible: Boolean, instant: Boolean = false) {
        val container = binding.bottomSettingsContainer
        val endAlpha = if (visible) 1f else 0f

        if (instant) {
            // The instant path applies alpha, visibility and flag together with no animation.
            container.alpha = endAlpha
            container.visibleOrGone(visible)
            viewModel.isBottomMenuPanelOpened = visible
            return
        }

        container.animate()
            .alpha(endAlpha)
            .setDuration(300)
            .withStartAction {
                // When hiding, the container must stay visible so the fade-out can be seen; it is
                // made gone only when the animation ends.
                if (!isBottomMenuPanelGone() || !visible) {
                    container.visible()
                }
            }
            .withEndAction {
                // The opened flag changes only after the 300 ms fade, so during the animation it
                // still holds the old state.
                viewModel.isBottomMenuPanelOpened = visible
                container.visibleOrGone(visible)
            }
            .start()
    }

    private fun setupSettingsMenu(articleDetails: ArticleDetails) {
        val settingsMenuBinding = LayoutArticleDetailsSettingsBinding.inflate(layoutInflater)

        // Definitions are offered only when the list is non-null and non-empty.
        settingsMenuBinding.hasDefinitions = !articleDetails.articleDefinitions.isNullOrEmpty()

        settingsMenuBinding.bottomSheetDragHandle.visible()

        settingsMenuBinding.setupHighlightOptions()
        settingsMenuBinding.setupColorModesOptions()

        listOf(
            settingsMenuBinding.fontSizeDecreaseBtn,
            settingsMenuBinding.fontSizeIncreaseBtn,
            settingsMenuBinding.fontSizeResetBtn
        ).forEach { button ->
            button.setOnClickListener { onFontSizeChangeButtonClick(it.id) }
        }

        settingsMenuBinding.colorPickerButton.setupSwitchButton("isMultiColorPickerEnabled")
        settingsMenuBinding.enableAddToFlashCardButton.setupSwitchButton(
            "isAddToFlashcardEnabled"
        )
        settingsMenuBinding.enableAddToNotebookButton.setupSwitchButton(
            "isAddToNotebookEnabled"
        )
        settingsMenuBinding.enableDefinitionsButton.setupSwitchButton("isShowVocabularyHintEnabled")

        if (isTablet()) {
            // The drag handle shown earlier only suits the bottom sheet, so it is hidden for the
            // tablet drawer.
            settingsMenuBinding.bottomSheetDragHandle.gone()

            setupSettingsMenuRightDrawer(settingsMenuBinding)
        } else {
            setupSettingsMenuBottomSheet(settingsMenuBinding)
        }
    }

    // Font size stays between 8 and 22 pt; reset goes back to 12 pt
    private fun onFontSizeChangeButtonClick(buttonId: Int) {
        // Each limit check makes a press at the bound a no-op, e.g. increase at 22 or reset at 12
        // yields null, so nothing is sent or saved.
        val newFontSize = when {
            buttonId == R.id.fontSizeDecreaseBtn && currentFontSize > 8 -> currentFontSize - 1
            buttonId == R.id.fontSizeIncreaseBtn && currentFontSize < 22 -> currentFontSize + 1
            buttonId == R.id.fontSizeResetBtn && currentFontSize != 12 -> 12
            else -> null
        }

        if (newFontSize != null) {
            setFontSize(newFontSize)
        }
    }

    private fun setFontSize(fontSize: Int) {
        currentFontSize = fontSize

        // The page must define changeFontSize; its return value is ignored.
        binding.articleView.evaluateJavascript("changeFontSize($currentFontSize)", null)

        // With no preferences available the new size still applies on screen but is not saved.
        getFontSizePref()?.edit {
            putInt("FONT_SIZE_PTS", currentFontSize)
        }
    }

}
