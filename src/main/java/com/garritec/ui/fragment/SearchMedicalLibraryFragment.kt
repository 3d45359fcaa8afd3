/*
 * Runs a medical-library search screen that switches between a recent panel (recent keywords and
 * recently opened articles) and a results panel, and opens an article details screen when an entry
 * is tapped. Keywords, recent lists, filter maps, the back-stack deque and the filter-sheet flag
 * all live in an activity-scoped MedicalLibraryDashboardViewModel, so they outlive this view and
 * are shared with other screens of the same activity. onViewCreated sets up the search box and
 * then either rebuilds results for a stored keyword or shows the recent panel. A search result
 * arrives through searchResultsEvent, which stores the keyword and rebuilds the results list.
 * Tablets search as soon as a query is submitted, while phones first show a scope chooser.
 */
package com.garritec.ui.fragment

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.R
import com.garritec.adapters.MedicalLibrarySearchListAdapter
import com.garritec.bean.SearchData
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.FilterListItemViewBinding
import com.garritec.databinding.LayoutArticleSearchFiltersBinding
import com.garritec.databinding.LayoutSearchMedicalLibraryChooseScopeBinding
import com.garritec.databinding.SearchMedicalLibraryFragmentBinding
import com.garritec.databinding.SearchMedicalLibraryRecentItemBinding
import com.garritec.databinding.SearchRecentLayoutBinding
import com.garritec.extensions.buildBottomSheetDialog
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.gone
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.removeHtml
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.validFragmentManager
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.MedicalLibraryPopupActivity
import com.garritec.ui.activity.ParentActivity
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.viewmodel.MedicalLibraryBackStackNode
import com.garritec.viewmodel.MedicalLibraryDashboardViewModel

/**
 * goBack is registered with ParentActivity only on phones, and goBack itself does nothing on
 * tablets, so tablets leave back handling to the activity.
 */
class SearchMedicalLibraryFragment : Fragment(), GoBackInterface {
    private lateinit var binding: SearchMedicalLibraryFragmentBinding
    private var searchAdapter: MedicalLibrarySearchListAdapter? = null
    private var filterBottomSheetDialog: BottomSheetDialog? = null
    /**
     * Inflated only in setUpFiltersBottomSheet, which runs from displaySearchResults; the filter
     * button that reads it sits in the results panel, which is only visible after that call.
     */
    private lateinit var filterBinding: LayoutArticleSearchFiltersBinding
    private lateinit var viewModel: MedicalLibraryDashboardViewModel
    private var qBankApplication: QbankApplication? = null
    /**
     * Set in onViewCreated; it picks the submit behaviour, the container for article details and
     * whether back presses are handled here.
     */
    private var isTablet: Boolean = false

    companion object {
        const val TAG = "SearchMedicalLibraryFragment"
        /**
         * When this argument is true on a phone, the toolbar is reset to a plain Medical Library
         * header, or its icons are hidden inside MedicalLibraryPopupActivity.
         */
        const val IS_FROM_DETAILS_SCREEN_KEY = "isFromDetailsScreen"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Returning null here means no view is created, so onViewCreated and everything that uses
        // binding never runs for this instance.
        val context = activity?.qBankApplicationContext() ?: return null
        qBankApplication = context
        binding = SearchMedicalLibraryFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isTablet = activity?.isTablet() == true
        requireActivity().updateCurrentFragmentTag(TAG)
        if (!isTablet) (activity as? ParentActivity)?.apply {
            setGoBackInterface(this@SearchMedicalLibraryFragment)
        }
        // Scoped to the activity, so a keyword or filter state set before a rotation or by another
        // fragment is still present here.
        viewModel =
            ViewModelProviders.of(requireActivity())[MedicalLibraryDashboardViewModel::class.java]
        viewModel.visibleFragmentTag = TAG
        qBankApplication?.retrofitApiService?.let {
            viewModel.initializeRetrofitService(it)
        }
        displaySearchView()
        if (arguments?.getBoolean(IS_FROM_DETAILS_SCREEN_KEY) == true && !isTablet) {
            if (this.activity is MedicalLibraryPopupActivity) {
                (this.activity as MedicalLibraryPopupActivity).hideAllToolbarIcons()
            } else {
                activity?.findViewById<Toolbar>(R.id.toolbar)?.let {
                    setupBasicToolbar(it)
                }
            }
        }
        // The scope-chooser listeners are bound once here; the chooser stays hidden until a phone
        // submit shows it.
        setupClickListeners(binding.searchLayoutLinearLayout.searchChooseScopeLayout)
        // Submitting the stored keyword again normally does nothing in onQueryTextSubmit because
        // the trimmed text equals the stored keyword, so results are rebuilt from the view model's
        // list and not fetched again.
        if (!viewModel.currentSearchKeyword.isNullOrBlank()) {
            binding.searchView.setQuery(viewModel.currentSearchKeyword, true)
            binding.searchView.clearFocus()
            displaySearchResults()
            binding.searchViewLayout.background =
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.search_rounded_corner_black,
                    null
                )
        } else displayRecentSearchLayout()
        // Observers are attached after the first layout choice, so a result event replaces
        // whichever panel was shown above.
        addObservers()
    }

    private fun addObservers() {
        viewModel.exception.observe(viewLifecycleOwner) {
            requireContext().showExceptionAlertDialog(it)
        }
        // Each result event stores its keyword and rebuilds the results panel, including a new
        // adapter and filter sheet.
        viewModel.searchResultsEvent.observe(viewLifecycleOwner) { searchKeyword ->
            viewModel.currentSearchKeyword = searchKeyword
            displaySearchResults()
        }
    }

    private fun displaySearchView() = with(binding.searchView) {
        findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)?.apply {
            setPadding(0, 10, 10, 10)
            // These sizes and the padding above are raw pixels, not dp, so the icon's on-screen
            // size varies with screen density.
            layoutParams.height = if (activity?.isTablet() == true) 55 else 65
            layoutParams.width = if (activity?.isTablet() == true) 55 else 65
            requestLayout()
            setImageResource(R.drawable.searchview_custom_search_icon)
            // Tapping the icon resubmits the current text; onQueryTextSubmit ignores it when the
            // trimmed text matches the stored keyword.
            setOnClickListener {
                setQuery(query, true)
            }
        }
        findViewById<EditText>(androidx.appcompat.R.id.search_src_text)?.setTextColor(
            resources.getColor(
                R.color.black, null
            )
        )
        findViewById<EditText>(androidx.appcompat.R.id.search_src_text)?.setHintTextColor(
            resources.getColor(
                R.color.gray_736863, null
            )
        )
        // Only gaining focus changes the look; losing focus keeps the black border and close
        // button.
        setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.searchViewLayout.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.search_rounded_corner_black, null)
                binding.closeButton.visible()
            }
        }
        setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Duplicate submits are ignored: with "heart" stored, submitting "heart " trims to
                // "heart" and nothing happens, not even clearing focus.
                if (query.trim() != viewModel.currentSearchKeyword) {
                    viewModel.currentSearchKeyword = query.trim()
                    if (isTablet) {
                        searchArticlesOnQueryTextSubmit(query.trim())
                    } else {
                        // On phones, submit only stores the keyword and shows the scope chooser.
                        // The search itself starts from searchInLibraryText. The chooser sits in the
                        // recent layout, which shown results hide, so that layout takes their place.
                        binding.searchResultsView.root.gone()
                        displayRecentSearchLayout()
                        showOrHideChooseSearchScopeLayout(binding.searchLayoutLinearLayout, true)
                    }
                    clearFocus()
                }
                // Returning false lets the SearchView go on with its own submit handling.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // The reset runs once per cleared query: the keyword is nulled at the end, so
                // later empty-text callbacks skip this block.
                if (newText.isEmpty() && viewModel.currentSearchKeyword != null) {
                    binding.searchLayoutLinearLayout.root.visible()
                    binding.searchResultsView.root.gone()
                    activity?.closeKeyBoard()
                    showOrHideChooseSearchScopeLayout(binding.searchLayoutLinearLayout, false)
                    displayRecentSearchLayout()
                    viewModel.currentSearchKeyword = null
                }
                return false
            }
        })
        // The keyword is nulled before setQuery("") so the resulting onQueryTextChange call skips
        // its own reset branch and the recent panel is built once.
        binding.closeButton.setOnClickListener {
            binding.closeButton.gone()
            binding.searchResultsView.root.gone()
            viewModel.currentSearchKeyword = null
            setQuery("", false)
            clearFocus()
            showOrHideChooseSearchScopeLayout(binding.searchLayoutLinearLayout, false)
            binding.searchViewLayout.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.search_bar_rounded_corner,
                null
            )
            displayRecentSearchLayout()
        }
        // setUpFilterViewUI runs while the flag is still false when the sheet was closed, so
        // reopening resets unapplied checkbox changes before the rows are drawn.
        binding.searchResultsView.articleSearchFilterButton.setOnClickListener {
            setUpFilterViewUI(filterBinding)
            viewModel.isFilterBottomSheetOpened = true
            filterBottomSheetDialog?.takeIf { !it.isShowing }?.show()
        }
    }

    /**
     * Called on every results display, so the sheet is rebuilt against the current view; if the
     * flag says it was open, for example before a view recreation, it is shown again.
     */
    private fun initializeFilterView() {
        setUpFiltersBottomSheet()
        if (viewModel.isFilterBottomSheetOpened) filterBottomSheetDialog?.show()
    }

    private fun setUpFiltersBottomSheet() {
        filterBinding = LayoutArticleSearchFiltersBinding.inflate(layoutInflater)
        setUpFilterViewUI(filterBinding)
        // The sheet is sized to the full screen height in pixels, and the callback given to the
        // builder clears the open flag.
        filterBottomSheetDialog = context.buildBottomSheetDialog(
            filterBinding.root, Resources.getSystem().displayMetrics.heightPixels
        ) {
            if (viewModel.isFilterBottomSheetOpened) viewModel.isFilterBottomSheetOpened = false
        }
    }

    private fun setUpFilterViewUI(filterLayout: LayoutArticleSearchFiltersBinding) {
        // While the sheet is flagged open, the temporary selections are kept so a rebuilt sheet
        // shows the user's unapplied choices.
        if (!viewModel.isFilterBottomSheetOpened) viewModel.resetTempFilterSettings()
        // Rows are cleared first because this method runs again on every filter-button tap and
        // would otherwise stack duplicate rows.
        filterLayout.narrowByOptionsLayout.removeAllViews()
        viewModel.tempFilterNarrowByMap.forEach { (label, isChecked) ->
            val optionsListBinding = FilterListItemViewBinding.inflate(
                layoutInflater, filterLayout.narrowByOptionsLayout, false
            )
            optionsListBinding.filterLabel.setText(label)
            optionsListBinding.checkBox.visible()
            optionsListBinding.checkBox.isChecked = isChecked
            // Checkbox changes go only into the temporary map; the applied filters change when
            // Update is pressed.
            optionsListBinding.checkBox.setOnCheckedChangeListener { _, isChecked ->
                viewModel.tempFilterNarrowByMap[label] = isChecked
            }
            // The BOOKMARKED row gets no divider line; every other option keeps one.
            optionsListBinding.dividerLine.visibleOrGone(
                label != MedicalLibraryDashboardViewModel.FilterNarrowByOptions.BOOKMARKED.label
            )
            filterLayout.narrowByOptionsLayout.addView(optionsListBinding.root)
        }
        filterLayout.updateButton.setOnClickListener {
            // Only a real change re-applies filters, resubmits the filtered list, scrolls to the
            // top and refreshes the count; the sheet is dismissed either way.
            if (viewModel.isSearchFilterChanged()) {
                viewModel.updateFilterSettings()
                searchAdapter?.submitList(viewModel.getSearchList())
                with(binding.searchResultsView) {
                    setIsSearchFilterApplied(viewModel.isFiltersApplied)
                    searchRecyclerView.scrollToPosition(0)
                    searchResultsCountTextView.text = context?.resources
                        ?.getString(R.string.search_results_count, viewModel.getSearchList().size)
                }
            }
            filterBottomSheetDialog.takeIf { it?.isShowing == true }?.dismiss()
        }
        filterLayout.closeButton.setOnClickListener {
            filterBottomSheetDialog.takeIf { it?.isShowing == true }?.dismiss()
        }
    }

    /**
     * Both recent lists are rebuilt from the view model's deques on every call, so earlier rows
     * are removed before new ones are added.
     */
    private fun displayRecentSearchLayout() = with(binding.searchLayoutLinearLayout) {
        binding.searchLayoutLinearLayout.root.visible()
        val recentLinearLayout = recentLinearLayout
        recentLinearLayout.removeAllViews()
        recentLinearLayout.visibleOrGone(viewModel.recentSearchKeywordDequeue.isNotEmpty())
        viewModel.recentSearchKeywordDequeue.forEach { recentKeyword ->
            val recentKeywordBinding = SearchMedicalLibraryRecentItemBinding.inflate(layoutInflater)
            recentKeywordBinding.categoryTv.text = recentKeyword.searchText.removeHtml()
            recentKeywordBinding.isDisplaySearchIcon = true
            recentKeywordBinding.root.setOnClickListener {
                // Submitting here runs onQueryTextSubmit with the tapped text first; the stored
                // keyword is then set to the untrimmed text.
                binding.searchView.setQuery(recentKeyword.searchText, true)
                viewModel.currentSearchKeyword = recentKeyword.searchText
            }
            recentLinearLayout.addView(recentKeywordBinding.root)
        }
        val articleLinearLayout = articleLinearLayout
        articleLinearLayout.removeAllViews()
        articleLinearLayout.visibleOrGone(viewModel.recentArticleDequeue.isNotEmpty())
        // The end divider follows the article list, while the Recent heading shows if either deque
        // has entries.
        binding.searchLayoutLinearLayout.dividerLineEnd.visibleOrGone(viewModel.recentArticleDequeue.isNotEmpty())
        binding.searchLayoutLinearLayout.recentTextView.visibleOrGone(viewModel.recentArticleDequeue.isNotEmpty() || viewModel.recentSearchKeywordDequeue.isNotEmpty())
        viewModel.recentArticleDequeue.forEach { recentArticle ->
            val recentArticleBinding = SearchMedicalLibraryRecentItemBinding.inflate(layoutInflater)
            recentArticleBinding.categoryTv.text = recentArticle.name.orEmpty().removeHtml()
            recentArticleBinding.isDisplaySearchIcon = false
            recentArticleBinding.newsPaperIcon.visible()
            // A null isRead counts as unread, so the check mark shows only for an explicit true.
            recentArticleBinding.checkedIcon.visibleOrGone(true == recentArticle.isRead)
            recentArticleBinding.root.setOnClickListener {
                itemClicked(recentArticle.articleId, recentArticle.name)
            }
            articleLinearLayout.addView(recentArticleBinding.root)
        }
    }

    /**
     * Each call builds a fresh adapter from the filtered list and the synonyms for the current
     * keyword, and rebuilds the filter sheet through initializeFilterView.
     */
    private fun displaySearchResults() {
        with(binding) {
            closeButton.visible()
            searchLayoutLinearLayout.root.gone()
            searchResultsView.root.visible()
            with(searchResultsView) {
                setIsSearchFilterApplied(viewModel.isFiltersApplied)
                initializeFilterView()
                searchAdapter = MedicalLibrarySearchListAdapter(
                    viewModel.getSearchList(),
                    viewModel.getSynonyms(viewModel.currentSearchKeyword),
                    ::searchItemClicked
                )
                searchRecyclerView.layoutManager = LinearLayoutManager(requireContext())
                searchRecyclerView.adapter = searchAdapter
                searchResultsCountTextView.text = context?.resources
                    ?.getString(R.string.search_results_count, viewModel.getSearchList().size)
            }
        }
    }

    private fun searchItemClicked(searchData: SearchData) {
        itemClicked(searchData.articleId, searchData.title)
    }

    /**
     * Both search results and recent articles come here. An article missing from articlesByIdMap
     * is treated as unlocked and unread.
     */
    private fun itemClicked(articleId: Int, articleName: String?) {
        val articleObjectId = viewModel.getArticleObjectIdByArticleId(articleId)
        val articleContent =
            viewModel.articlesByIdMap[articleObjectId]

        // Locked articles only show the upgrade prompt: no history entry, no selection change and
        // no navigation.
        if (articleContent?.isLocked == true) {
            activity?.showSubscriptionUpgradeAlert(getString(R.string.article))
            return
        }
        // The read state before opening is recorded with the history entry and a current
        // timestamp.
        val isAlreadyRead = (articleContent?.userArticleInfo?.isRead == true)
        viewModel.addArticleHistory(
            articleId,
            articleName.orEmpty(),
            isAlreadyRead,
            System.currentTimeMillis()
        )
        // Emitting the object id lets collectors of this flow refresh their article list; on
        // phones the selected article is also updated before navigating.
        viewModel.onRefreshArticleListStateFlow.value = articleObjectId
        if (!isTablet) viewModel.updateSelectedArticle(articleObjectId)
        navigateToArticleDetailsFragment()
    }

    private fun navigateToArticleDetailsFragment() {
        // Tablets open details in the second pane, while phones replace the main container.
        val container =
            if (isTablet) R.id.second_container_body else R.id.container_body
        // A search node is pushed first so going back from details can return to this screen.
        // commitAllowingStateLoss lets the commit go through after state has been saved.
        viewModel.addSearchScreenNodeToBackStackDeque()
        activity?.closeKeyBoard()
        validFragmentManager?.beginTransaction()
            ?.replace(container, ArticleDetailsFragment(), "ArticleDetailsFragment")
            ?.addToBackStack(TAG)
            ?.commitAllowingStateLoss()
    }

    /**
     * Shows the back button and the Medical Library title, and hides every article-specific action
     * in the shared toolbar.
     */
    private fun setupBasicToolbar(toolbar: Toolbar) {
        toolbar.findViewById<View>(R.id.message_details_header).visible()
        toolbar.findViewById<View>(R.id.message_back_button).also {
            it.visible()
            it.setOnClickListener { onBackToPreviousClick() }
        }
        toolbar.findViewById<CustomTextView>(R.id.message_title).also {
            it.visible()
            it.text = getString(R.string.medical_library)
        }
        listOf(
            R.id.article_mark_as_read_button,
            R.id.circle_check_button,
            R.id.article_home_button,
            R.id.article_settings_button,
            R.id.article_highlights_button,
            R.id.article_highlights_slash
        ).forEach { toolbar.findViewById<View>(it).gone() }
    }

    private fun onBackToPreviousClick() {
        // An empty deque gives null here, and the fragment back stack is still popped below.
        val lastNode = viewModel.backStackDeque.removeLastOrNull()
        (lastNode as? MedicalLibraryBackStackNode.Article)?.run {
            // Returning to an article node reselects that article so the details screen shows it
            // again.
            viewModel.updateSelectedArticle(this.articleObjectId)
        }
        validFragmentManager?.popBackStack()
    }

    private fun setupClickListeners(chooseScopeLayout: LayoutSearchMedicalLibraryChooseScopeBinding) {
        // Searching within the article is left to the previous screen: the flag is set and this
        // screen is popped.
        chooseScopeLayout.searchInArticleText.setOnClickListener {
            viewModel.shouldShowSearchInArticleForMobile = true
            onBackToPreviousClick()
        }
        chooseScopeLayout.searchInLibraryText.setOnClickListener {
            // The chooser is hidden before searching; with no stored keyword nothing is searched.
            chooseScopeLayout.isRootVisible = false
            viewModel.currentSearchKeyword?.let {
                searchArticlesOnQueryTextSubmit(it)
            }
        }
    }

    private fun searchArticlesOnQueryTextSubmit(queryText: String) {
        // Invalid search text only shows an alert; no request is made and the stored keyword set
        // on submit stays as it is.
        if (!viewModel.isValidRegexSearchText(queryText)) {
            context.showAlertDialog(
                title = getString(R.string.search_error),
                message = getString(R.string.invalid_regex),
                positiveLabel = getString(R.string.ok)
            )
        } else {
            val articlesLibraryId = qBankApplication?.subscription?.articlesLibraryId
            val currentTimeMillis = System.currentTimeMillis()
            val qBankTypeId = CourseFeatureUtilsKotlin
                .getQBankTypeIdForMedicalLibrary(qBankApplication?.subscription)
            val libraryId = CourseFeatureUtilsKotlin.getLibraryId(
                qBankApplication?.subscription
            )
            // Results are not returned here; they come back through searchResultsEvent, which the
            // observer turns into the results panel.
            viewModel.searchArticles(
                articlesLibraryId,
                queryText,
                false,
                currentTimeMillis,
                qBankTypeId,
                libraryId
            )
            binding.searchViewLayout.background =
                ResourcesCompat.getDrawable(resources, R.drawable.search_rounded_corner_black, null)
        }
    }

    private fun showOrHideChooseSearchScopeLayout(
        searchLayout: SearchRecentLayoutBinding,
        shouldShow: Boolean
    ) {
        // The scope chooser and the recent-article list with its divider are shown alternately,
        // never together.
        searchLayout.searchChooseScopeLayout.isRootVisible = shouldShow
        searchLayout.articleLinearLayout.visibleOrGone(!shouldShow)
        searchLayout.dividerLineEnd.visibleOrGone(!shouldShow)
    }

    override fun goBack() {
        if (!this.isTablet) onBackToPreviousClick()
    }

    override fun onDestroyView() {
        // The open flag is kept so the rebuilt sheet reappears when the view is recreated.
        filterBottomSheetDialog?.setOnDismissListener(null)
        filterBottomSheetDialog?.dismiss()
        // The dialog belongs to the destroyed view, so the reference is dropped;
        // displaySearchResults builds a new one on the next view.
        filterBottomSheetDialog = null
        super.onDestroyView()
    }

}
