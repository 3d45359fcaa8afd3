/*
 * Applies an updated read status to the article on screen: it stores the flag, shows it through
 * JavaScript on tablets or on a check button on phones, marks the matching recent article and
 * shows a toast.
 */
package com.garritec.ui.fragment

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.garritec.R
import com.garritec.bean.UserArticleInfo
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.extensions.getColorByResId
import com.garritec.util.CommonViewUtils
import kotlinx.coroutines.flow.FlowCollector

class ReadStatusCollector(private val fragment: ArticleDetailsFragment) : FlowCollector<UserArticleInfo> {
    override suspend fun emit(value: UserArticleInfo) {
        // Acts only when the update refers to the article object currently shown; other updates
        // are ignored.
        if (fragment.viewModel.articleDetailsStateFlow.value?.articleObjectId == value.lastAccessedArticleObjectId) {
            // Later steps read the flag back from here; with no current details they get null,
            // which the button and toast treat as unread.
            fragment.viewModel.getCurrentArticleDetails()?.userArticleInfo?.isRead = value.isRead
            if (fragment.isTablet()) {
                CommonViewUtils.callJavaScript(fragment.binding.articleView, "onArticleMarkAsComplete(${fragment.viewModel.getCurrentArticleDetails()?.userArticleInfo?.isRead})", null)
            } else {
                (if (fragment.articlesDashboardViewModel.isFromTestScreen) fragment.activity?.findViewById<View>(
                    R.id.medical_library_popup_master)?.findViewById<CustomTextView>(R.id.circle_check_button)
                else fragment.activity?.findViewById<Toolbar>(R.id.toolbar)?.findViewById<CustomTextView>(
                    R.id.circle_check_button))?.let { markAsCompleteBtn ->
                        markAsCompleteBtn.isSelected = fragment.viewModel.getCurrentArticleDetails()?.userArticleInfo?.isRead == true
                        markAsCompleteBtn.setTextColor(fragment.requireContext().getColorByResId(if (fragment.viewModel.getCurrentArticleDetails()?.userArticleInfo?.isRead == true) R.color.white else R.color.acolor))
                }
            }
            // Only the first recent article with the same article id is updated.
            val article = fragment.articlesDashboardViewModel.recentArticleDequeue.find { article -> article.articleId == value.articleId }
            article?.isRead = value.isRead
            fragment.showToast(fragment.getString(R.string.article_marked_as_read, if (fragment.viewModel.getCurrentArticleDetails()?.userArticleInfo?.isRead == true) "read" else "unread"))
        }
    }

}
