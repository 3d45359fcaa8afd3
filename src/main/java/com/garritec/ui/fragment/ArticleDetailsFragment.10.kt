package com.garritec.ui.fragment

import android.util.TypedValue
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.garritec.R
import com.garritec.databinding.FragmentArticleDetailsBinding
import com.garritec.databinding.LayoutSearchInArticleBarBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getColorByResId
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.hideSpecificToolbarOptions
import com.garritec.extensions.orZero
import com.garritec.extensions.resolveThemeAttrColor
import com.garritec.extensions.setupDefaultSearchViewUI
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.listeners.GoBackInterface
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.viewmodel.ArticleDetailsViewModel
import com.garritec.viewmodel.MedicalLibraryDashboardViewModel
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ArticleDetailsFragment : Fragment(), GoBackInterface, WebviewHighlightInterface {

    private lateinit var viewModel: ArticleDetailsViewModel
    private lateinit var articlesDashboardViewModel: MedicalLibraryDashboardViewModel

    private lateinit var binding: FragmentArticleDetailsBinding

    private fun onHomeButtonClick() {
        // Search, panel and back-stack state are reset before leaving so a later visit starts
        // clean.
        viewModel.resetSearch()
        viewModel.setBottomMenuPanelOpened(false)
        articlesDashboardViewModel.backStackDeque.clear()
        articlesDashboardViewModel.clearSearchInBookmarks()
        articlesDashboardViewModel.clearSearchVariables()

        getSubscriptionActivity()?.let {
            // On tablets this is null, so the drawer and toolbar are left unchanged there.
            val tabletActivity = if (isTablet()) null else it
            tabletActivity?.let { activity ->
                activity.setDrawerUnlocked()
                hideSpecificToolbarOptions(
                    activity,
                    R.id.message_details_header
                )
            }
        }

        if (!isTablet()) {
            viewModel.clearArticleDetailsOnExit()
            navigateBackToMedicalBaseFragment()
        } else {
            // Pops everything up to and including the entry tagged
            // "MedicalLibraryDashboardFragment".
            getValidFragmentManager()?.popBackStack(
                "MedicalLibraryDashboardFragment",
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
    }

    private fun navigateBackToMedicalBaseFragment() {
        // Clears the whole back stack synchronously first, so the base fragment is placed on an
        // empty stack.
        getValidFragmentManager()?.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        getValidFragmentManager()?.beginTransaction()
            ?.replace(
                R.id.container_body,
                MedicalLibraryBaseFragmentForMobile(),
                "MedicalLibraryBaseFragmentForMobile"
            )
            ?.commitAllowingStateLoss()
    }

    private fun onRelatedArticleClick(articleId: Int?) {
        // Captured before the selection changes, so the back stack receives the article being
        // left, not the one being opened.
        val existingArticleNodeData = articlesDashboardViewModel.selectedArticleObjectId

        // A null id is looked up as 0; when no node matches, the method returns before touching
        // history or the back stack.
        val articleObjectId =
            articlesDashboardViewModel.getArticleObjectIdByArticleId(articleId.orZero(), false)
        val articleNode =
            articlesDashboardViewModel.articlesByIdMap[articleObjectId]
                ?: return

        if (articleNode.isLocked) {
            activity?.run {
                showSubscriptionUpgradeAlert(this, getString(R.string.article))
            }
        } else {
            val articleMedicalId = articleNode.articleId
            val articleName = articleNode.name
            val isRead = articleNode.userArticleInfo?.isRead ?: false
            articlesDashboardViewModel.addArticleHistory(
                articleMedicalId,
                articleName,
                isRead
            )

            if (articlesDashboardViewModel.isReferenceArticleInQuestion) {
                if (!isTablet()) {
                    // Registers this fragment only when no handler is set, so an existing back
                    // handler is not replaced.
                    if (getParentActivity()?.getGoBackInterface() == null) {
                        getParentActivity()?.setGoBackInterface(this)
                    }
                }
            }
            articlesDashboardViewModel.addArticleNodeToBackStackDeque(
                existingArticleNodeData
            )
            updateSelectedArticleAndRefresh(articleObjectId)
        }
    }

    private fun updateSelectedArticleAndRefresh(articleObjectId: String) {
        // Remove handlers from parent activity if on outside article
        if (articlesDashboardViewModel.isReferenceArticleInQuestion && !isTablet()) {
            // With nothing left on the deque there is no earlier article to return to, so the back
            // handler is removed.
            if (articlesDashboardViewModel.backStackDeque.isEmpty()) {
                getParentActivity()?.setGoBackInterface(null)
            }
        }

        if (isTablet()) {
            // Tablets refresh through the shared state flow; mobile updates the selection
            // directly.
            articlesDashboardViewModel.onRefreshArticleListStateFlow.value = articleObjectId
        } else {
            articlesDashboardViewModel.updateSelectedArticle(articleObjectId)
        }
        articlesDashboardViewModel.articlesByIdMap[articleObjectId]?.let {
            refreshArticleDetailsPage(it)
        }
    }

    private fun onArticleSearchClick() {
        if (!isTablet()) {
            if (!articlesDashboardViewModel.isReferenceArticleInQuestion) {
                // move to search screen
                CommonViewUtils.callJavaScript(
                    binding.articleView,
                    "showTab('article')",
                    null
                )
                // On mobile outside a reference article, search opens a separate screen, and the
                // return skips toggling the in-article bar.
                navigateToSearchScreenForMobile()
                return
            }
        }
        showOrCloseSearchInArticleBar(!viewModel.isSearchInArticleBarOpened)
    }

    private fun onMarkAsReadClick() {
        viewModel.currentArticleDetails?.let { articleDetails ->
            getQBankApplication()?.let { qBankApplication ->
                val userArticleID = viewModel.currentArticleDetails?.userArticleInfo?.id ?: ""
                val articleId: Int = viewModel.currentArticleDetails?.articleId ?: 0
                val articleName: String = viewModel.currentArticleDetails?.articleObjectId ?: ""
                val articleLibraryId: String =
                    qBankApplication.subscription.articlesLibraryId ?: ""
                // This is the state to request: true only when the article is currently unread. A
                // null userArticleInfo compares unequal to false, so it requests unread.
                val isRead = articleDetails.userArticleInfo?.isRead == false
                articlesDashboardViewModel.markAsReadOrUnread(
                    userArticleID,
                    articleId,
                    articleName,
                    articleLibraryId,
                    isRead
                )
            }
        }
    }

    private fun showOrCloseSearchInArticleBar(show: Boolean) {
        if (show) {
            CommonViewUtils.callJavaScript(
                binding.articleView,
                "showTab('article')",
                null
            )
        }
        // The binding flag, view model flag and bar visibility are kept in step.
        binding.isSearchBarOpened = show

        viewModel.isSearchInArticleBarOpened = show
        binding.searchInArticleBar.isRootVisible = show
    }

    private fun LayoutSearchInArticleBarBinding.setupSearchInArticleBar() {
        if (articlesDashboardViewModel.shouldShowSearchInArticleForMobile && !isTablet()) {
            // One-shot handoff: the keyword from the mobile search screen is applied once, then
            // the flag is cleared so a rebuilt view does not apply it again.
            articlesDashboardViewModel.currentSearchKeyword?.let { searchText ->
                viewModel.onSearchQueryRetrievedForMobile(searchText)
            }
            articlesDashboardViewModel.shouldShowSearchInArticleForMobile = false
        }
        // Restores the bar's open state and match-case choice held in the view model.
        if (viewModel.isSearchInArticleBarOpened) {
            binding.isSearchBarOpened = true
            isRootVisible = true
            matchCaseCheckBox.isChecked = viewModel.isMatchCaseChecked
        }

        searchView.setupSearchView()
    }

    private fun SearchView.setupSearchView() {
        val searchViewTypeFaceColor = if (isTablet()) {
            requireContext().getColorByResId(R.color.black)
        } else {
            requireContext().resolveThemeAttrColor(R.attr.mobileNaviHeaderColor)
        }

        apply {
            setupDefaultSearchViewUI(
                query = viewModel.searchQuery,
                searchViewTypeFaceColor = searchViewTypeFaceColor,
                isTablet = isTablet(),
            ) {
                closeKeyBoard(requireActivity())
                showOrCloseSearchInArticleBar(false)
            }
            findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon).apply {
                setPadding(0, 0, 0, 0)
                // These sizes are raw pixels, not dp.
                layoutParams.height = if (isTablet()) 30 else 65
                layoutParams.width = if (isTablet()) 30 else 65
                requestLayout()
                setImageResource(R.drawable.searchview_custom_search_icon)
            }
           if (isTablet()) findViewById<EditText>(androidx.appcompat.R.id.search_src_text)?.setTextSize(
               TypedValue.COMPLEX_UNIT_SP,
               14F
           )
        }

        val searchView = this
        // Runs in the view's lifecycle scope, so collection ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            @OptIn(FlowPreview::class)
            searchView.queryOnTextChangeCallbackFlow().flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .distinctUntilChanged().debounce(300)
                .onEach {
                    onSearchQueryUpdate(it)
                }.collect()
        }

    }

    /*Keywords highlight starts*/
    override fun addHighlight(index: Int) {
        showConfirmationDialog(index)
    }

    override fun getSelectedTextAndAddToFlashCard(
        addToExistingFlashcard: Boolean,
        addToNotebook: Boolean

    ) {

        // The booleans are interpolated as literals, e.g.
        // getSelectedTextAndAddToFlashCard(true,false).
        CommonViewUtils.callJavaScript(
            binding.articleView,
            "getSelectedTextAndAddToFlashCard($addToExistingFlashcard,$addToNotebook)",
            null
        )
        // Blocks the calling thread for about 100 ms after the script call.
        CommonUtils.threadSleep(100)

    }

    /*Keywords highlight ends*/
}
