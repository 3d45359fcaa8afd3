/*
 * Shows the user's bookmarked medical library articles, with a search over bookmarks, a panel of
 * recent searches and recently opened articles, an edit mode for removing several bookmarks at
 * once, and an undo snackbar after a removal. All shared state lives in the activity-scoped
 * MedicalLibraryDashboardViewModel. The fragment reads the bookmark list, selection count, edit
 * flag, search keyword and undo timer from it, and sends bookmark saves, searches and history back
 * through it. onViewCreated must fetch the view model before setUpViews and addObservers read it.
 * setUpViews creates the bookmark adapter before configureEditMode and the swipe helper use it.
 * Opening an article fills the second pane on tablets and replaces the main container on phones.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.garritec.R
import com.garritec.adapters.MedicalBookmarkListRecyclerAdapter
import com.garritec.adapters.MedicalLibrarySearchListAdapter
import com.garritec.bean.ArticleBookmarks
import com.garritec.bean.ArticleContent
import com.garritec.bean.SearchData
import com.garritec.config.QbankApplication
import com.garritec.databinding.MedicalLibraryBookmarksFragmentBinding
import com.garritec.databinding.SearchMedicalLibraryRecentItemBinding
import com.garritec.databinding.ViewMessageSnackbarBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.gone
import com.garritec.extensions.hideSpecificToolbarOptions
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.removeHtml
import com.garritec.extensions.resolveThemeAttrColor
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.listeners.ItemNotebookMoveHelperKotlin
import com.garritec.listeners.ItemTouchHelperAdapter
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.viewmodel.MedicalLibraryDashboardViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Works in any activity, but toolbar and fragment tag updates happen only when the host is a
 * SubscriptionActivity.
 */
class MedicalLibraryBookmarkFragment : Fragment() {

    /**
     * Assigned in onCreateView, so every other method that touches views must run after it.
     */
    private lateinit var binding: MedicalLibraryBookmarksFragmentBinding
    /**
     * Taken from requireActivity(), so its state outlives this fragment's view and is shared with
     * other fragments of the same activity.
     */
    internal lateinit var dashboardViewModel: MedicalLibraryDashboardViewModel
    /**
     * Replaced with a new adapter each time displaySearchResults runs.
     */
    private var searchAdapter: MedicalLibrarySearchListAdapter? = null
    /**
     * Created on the first updateBookMarkContents call and reused afterwards; setTouchHelper and
     * configureEditMode need it to exist already.
     */
    private lateinit var bookmarkAdapter: MedicalBookmarkListRecyclerAdapter
    /**
     * Holds the swipe callback built in setTouchHelper.
     */
    private var itemNotebookMoveHelper: ItemNotebookMoveHelperKotlin? = null
    /**
     * The undo snackbar currently shown, kept so dismissSnackBar can close it.
     */
    private var undoSnackBar: Snackbar? = null
    /**
     * Set by updateBookmark; it is true only when a caller passes showSnackBar = true.
     */
    internal var showUndoSnackBar = false

    /**
     * Evaluated once on first use; if the fragment has no activity at that moment, null is cached
     * and later library-id lookups get null.
     */
    private val qBankApplication: QbankApplication? by lazy {
        activity?.qBankApplicationContext()
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned root to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MedicalLibraryBookmarksFragmentBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? SubscriptionActivity)?.apply {
            // Only on phones is the message header toolbar option hidden; tablets keep it.
            updateCurrentFragmentTag(TAG)
            if(!isTablet()){
                hideSpecificToolbarOptions(R.id.message_details_header)
            }
        }
        // Must come before setUpViews and addObservers, which both read the view model.
        dashboardViewModel = ViewModelProvider(requireActivity())[MedicalLibraryDashboardViewModel::class.java]
        dashboardViewModel.visibleFragmentTag = TAG
        setUpViews()
        addObservers()
        // When the view is created while an undo timer thread is still alive, the undo snackbar is
        // shown again. On phones coming from the test screen, the first pending article is passed
        // so Undo can re-save it; otherwise the snackbar carries no item.
        dashboardViewModel.undoTimerThread?.let {
            if(it.isAlive){
                if(activity?.isTablet() == false && dashboardViewModel.isFromTestScreen){
                    makeSnackBar(dashboardViewModel.tempBookmarkedArticles.firstOrNull())
                }
                else{
                    makeSnackBar()
                }
            }
        }
    }

    /**
     * Binds the observable edit flag and selection count to the layout, refreshes the list,
     * creates the adapter, then wires search and edit mode in that order. On phones it runs again
     * each time the article list fetch completes.
     */
    private fun setUpViews() {
        binding.isSelected = dashboardViewModel.isEditingBookmarks
        binding.bookmarkSelectionCount = dashboardViewModel.bookmarkCount
        // Must run before bookmarksList is read on the next line.
        dashboardViewModel.populateBookmarkList()
        updateBookMarkContents(dashboardViewModel.bookmarksList)
        displaySearchView()
        configureEditMode()
    }

    /**
     * All observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
     * are added again for a new view.
     */
    private fun addObservers(){
        // flowWithLifecycle collects only while the view is at least STARTED, and filterNotNull
        // skips null emissions. The emitted value itself is not used; the list is read again from
        // the view model.
        viewLifecycleOwner.lifecycleScope.launch{
            dashboardViewModel.bookmarksUpdateStateFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .filterNotNull()
                .collect {
                    updateBookMarkContents(dashboardViewModel.bookmarksList)
                    updateBookMarksCount()
                }
        }
        dashboardViewModel.exception.observe(viewLifecycleOwner){ requireContext().showExceptionAlertDialog(it) }
        // Phones only: a finished article fetch rebuilds the whole screen through setUpViews.
        if(activity?.isTablet() == false){
            dashboardViewModel.onArticlesListFetchedComplete.observe(viewLifecycleOwner){
                setUpViews()
            }
        }
        // A search result stores its keyword before displaySearchResults reads it to build the
        // synonym list.
        dashboardViewModel.searchResultsEvent.observe(viewLifecycleOwner){
            dashboardViewModel.currentSearchInBookmarkKeyword = it
            displaySearchResults()
        }
    }

    //show bookmark removed snack bar for mobile layout
    internal fun showBookmarkRemovedSnackBarOnMobile(articleId: Int) {
        // Starts a fresh undo timer and stores the removed article as the only pending item. If
        // the id is not found, listOfNotNull yields an empty list and the snackbar is made with no
        // item.
        dashboardViewModel.initUndoTimerThread()
        dashboardViewModel.undoTimerThread?.start()
        val item = dashboardViewModel.getArticleContentByArticleId(articleId)
        dashboardViewModel.tempBookmarkedArticles = listOfNotNull(item)
        makeSnackBar(item)
    }

    private fun configureEditMode() {
        // The swipe helper is attached on phones only.
        if (!requireActivity().isTablet()) {
            setTouchHelper()
        }
        // Restores an active search when the view is rebuilt. setQuery with submit true calls
        // onQueryTextSubmit, but the trimmed query equals the stored keyword, so no new search
        // starts and the existing results are redrawn.
        if(dashboardViewModel.currentSearchInBookmarkKeyword != null){
            binding.searchView.setQuery(dashboardViewModel.currentSearchInBookmarkKeyword,true)
            binding.searchView.clearFocus()
            displaySearchResults()
            binding.searchViewLayout.background = androidx.core.content.res.ResourcesCompat.getDrawable(resources,
                R.drawable.search_rounded_corner_black,null)
        }
        // Puts the adapter back into edit mode if the view model says editing was on when the view
        // was rebuilt.
        if (dashboardViewModel.isEditingBookmarks.get()) {
            bookmarkAdapter.toggleEditMode(true)
        }
        // These binding fields are nullable; when a view is absent, its listener is skipped.
        binding.editIcon?.setOnClickListener { handleEditMode() }
        binding.buttonRemove?.setOnClickListener { removeSelectedBookmarks() }
        binding.buttonCancel?.setOnClickListener { cancelSelectedBookmarks() }
    }

    /**
     * Does nothing when no bookmark is checked. Otherwise the checked articles become the pending
     * undo list. Each is marked unbookmarked, saved as removed and mirrored into articlesFlatList.
     * Edit mode ends, the action buttons are hidden, and a new undo timer and snackbar start.
     */
    private fun removeSelectedBookmarks() {
        dashboardViewModel.bookmarksList.filter {
            it.userArticleInfo?.isChecked == true
        }.also {
            if (it.isNotEmpty()) {
                dashboardViewModel.tempBookmarkedArticles = it
                it.forEach { bookmark ->
                    bookmark.userArticleInfo?.isBookmarked = false
                    // One decrement per removed item, for example a count of 3 with 3 checked
                    // items ends at 0.
                    dashboardViewModel.bookmarkCount.set(dashboardViewModel.bookmarkCount.get() - 1)
                }
                updateBookmark(articleContentList = it,isBookmarked = false)
                bookmarkAdapter.toggleEditMode(false)
                dashboardViewModel.isEditingBookmarks.set(false)
                updateDashBoard(it, false)
                binding.actionButtonsContainer?.let { container -> container.gone() }
                // The timer is re-created before start, so a new thread runs for each removal.
                dashboardViewModel.initUndoTimerThread()
                dashboardViewModel.undoTimerThread?.start()
                // No item is passed; on tablets Undo uses tempBookmarkedArticles instead.
                makeSnackBar()
            }
        }
    }

    /**
     * Sets isBookmarked to status on every entry of articlesFlatList whose articleId matches any
     * id in itemsRemoved. The cost is one scan of itemsRemoved per flat-list entry. An empty
     * itemsRemoved changes nothing.
     */
    private fun updateDashBoard(itemsRemoved: List<ArticleContent>,status:Boolean) {
        dashboardViewModel.articlesFlatList.stream()
            .filter { content ->
                itemsRemoved.stream()
                    .anyMatch { nestedContent ->
                        nestedContent.articleId == content.articleId
                    }
            }
            .forEach { value -> value.userArticleInfo?.isBookmarked = status }
    }

    /**
     * Clears every check mark and leaves edit mode. It then refreshes with only the
     * still-bookmarked items and recounts, so bookmarkCount becomes 0.
     */
    private fun cancelSelectedBookmarks() {
        dashboardViewModel.bookmarksList.forEach {
            it.userArticleInfo?.isChecked = false
        }
        dashboardViewModel.bookmarksList.filter {
            it.userArticleInfo?.isBookmarked == true
        }.also {
            bookmarkAdapter.toggleEditMode(false)
            dashboardViewModel.isEditingBookmarks.set(false)
            // The filtered list only decides whether the edit icon shows; the adapter keeps its
            // own bookmarksList reference.
            updateBookMarkContents(it)
            updateBookMarksCount()
        }
    }

    /**
     * Toggles edit mode. When leaving it, check marks and the count are reset first so no
     * selection carries over to the next edit session.
     */
    private fun handleEditMode() {
        if(dashboardViewModel.isEditingBookmarks.get()){
            dashboardViewModel.bookmarkCount.set(0)
            dashboardViewModel.bookmarksList.forEach {
                it.userArticleInfo?.isChecked = false
            }
            updateBookMarkContents(dashboardViewModel.bookmarksList)
        }
        dashboardViewModel.isEditingBookmarks.set(!dashboardViewModel.isEditingBookmarks.get())
        bookmarkAdapter.toggleEditMode(dashboardViewModel.isEditingBookmarks.get())
    }

    /**
     * The adapter is built once with a reference to bookmarksList and this fragment's callbacks;
     * newContents never reaches the adapter and only controls the edit icon. The layout manager
     * and adapter are reassigned on every call.
     */
    internal fun updateBookMarkContents(newContents: List<ArticleContent>) {
        if(!::bookmarkAdapter.isInitialized){
            bookmarkAdapter = MedicalBookmarkListRecyclerAdapter(
                requireContext(),
                dashboardViewModel.bookmarksList,
                ::articleItemClicked,
                ::updateBookmark,
                ::updateBookMarksCount,
                requireContext().isTablet()
            )

        }
        binding.bookmarkListRecyclerview.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = bookmarkAdapter
        }
        // List, empty view and search bar visibility switch only when the list or the empty view
        // is showing. While search results or the recent panel replace both, that state is left as
        // it is.
        if(binding.bookmarkListRecyclerview.isVisible || binding.noBookmarksView.isVisible){
            if (bookmarkAdapter.itemCount == 0) {
                binding.searchViewLayout.gone()
                binding.bookmarkListRecyclerview.gone()
                binding.noBookmarksView.visible()
            } else {
                binding.searchViewLayout.visible()
                binding.bookmarkListRecyclerview.visible()
                binding.noBookmarksView.gone()
            }
            binding.editIcon.visibleOrGone(newContents.isNotEmpty())
        }
    }

    /**
     * Counts checked bookmarks, for example 2 checked out of 5 sets 2; the adapter also calls this
     * after each check change.
     */
    internal fun updateBookMarksCount() {
        dashboardViewModel.bookmarkCount.set(
            dashboardViewModel.bookmarksList.count {
                it.userArticleInfo?.isChecked == true
            }
        )
    }

    /**
     * Builds one ArticleBookmarks per article with the given flag and userArticleInfo id. The
     * stored dateBookmarked is sent only for undo and is null otherwise. Everything is saved in a
     * single view-model call against the subscription's library id.
     */
    private fun updateBookmark(showSnackBar:Boolean?=false,articleContentList: List<ArticleContent>, isBookmarked: Boolean,
                               isUndoAction: Boolean = false) {
        showUndoSnackBar = showSnackBar == true
        val bookmarks = articleContentList.map {
            ArticleBookmarks(
                it.articleId,
                isBookmarked,
                it.userArticleInfo?.id,
                if(isUndoAction) it.userArticleInfo?.dateBookmarked else null
            )
        }
        dashboardViewModel.saveBookmarkArticles(
            qBankApplication?.subscription?.articlesLibraryId.orEmpty(),
            bookmarks
        )
    }

    private fun setTouchHelper() {
        // Returns without attaching anything when the fragment is detached.
        val context = context ?: return
        val callBack = ItemNotebookMoveHelperKotlin(
            bookmarkAdapter as ItemTouchHelperAdapter,
            requireContext(),
            context.resolveThemeAttrColor(R.attr.medical_library_article_background_color),
            requireContext().getColor(R.color.gray_CACBCC),
            false
        )

        itemNotebookMoveHelper = callBack

        val itemTouchHelper = ItemTouchHelper(callBack)

        itemTouchHelper.attachToRecyclerView(binding.bookmarkListRecyclerview)
    }


    private fun navigateToArticleDetailScreenOnMobile() {
        // The bookmarks screen is pushed onto the view model's back-stack deque before navigating,
        // so the detail screen can return here.
        dashboardViewModel.addBookmarksScreenToBackStackDeque()
        if(binding.bookmarkSearchRecentLayout.root.isVisible){
            binding.bookmarkSearchRecentLayout.root.isVisible = false
        }
        activity?.let {
            // commitAllowingStateLoss lets the transaction go through even after the activity
            // state is saved, at the cost of losing it on restore.
            it.getValidFragmentManager()?.beginTransaction()
                ?.setDefaultAnimations()
                ?.replace(
                    R.id.container_body,
                    ArticleDetailsFragment(),
                    "ArticleDetailsFragment"
                )
                ?.addToBackStack("MedicalLibraryDashboardFragment")
                ?.commitAllowingStateLoss()
        }
    }

    /**
     * The list stays in the first pane while details replace the second pane; the back-stack entry
     * is named with TAG.
     */
    private fun updateArticleDetailsViewOnTablet() {
        dashboardViewModel.addBookmarksScreenToBackStackDeque()
        this.getValidFragmentManager()?.beginTransaction()?.apply {
            replace(
                R.id.second_container_body,
                ArticleDetailsFragment(),
                "ArticleDetailsFragment"
            )
            addToBackStack(TAG)
            commitAllowingStateLoss()
        }
    }

    private fun displaySearchView(){
        // Restyles the search icon to 55 by 55 on tablets and 65 by 65 on phones, in pixels.
        // Tapping it resubmits the current query through onQueryTextSubmit.
        val searchIcon = binding.searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)
        searchIcon?.apply {
            setPadding(0,10,10,10)
            layoutParams.height = (if (activity?.isTablet() == true) 55 else 65)
            layoutParams.width = (if (activity?.isTablet() == true) 55 else 65)
            requestLayout()
            setImageResource(R.drawable.searchview_custom_search_icon)
            setOnClickListener {
                binding.searchView.setQuery(binding.searchView.query,true)
            }
        }
        val searchViewTextView = binding.searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        searchViewTextView?.setTextColor(resources.getColor(R.color.black,null))
        searchViewTextView?.setHintTextColor(resources.getColor(R.color.gray_736863,null))
        // Focus opens the recent panel only when no search is active; with a keyword set, focus
        // leaves the results on screen.
        binding.searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if(hasFocus){
                if(dashboardViewModel.currentSearchInBookmarkKeyword == null){
                    binding.searchViewLayout.background = androidx.core.content.res.ResourcesCompat.getDrawable(resources,
                        R.drawable.search_rounded_corner_black,null)
                    binding.closeButton.visible()
                    displayRecentSearchLayout()
                }
            }
        }
        binding.searchView.setOnQueryTextListener(object: SearchView.OnQueryTextListener{
            // Trims the query, for example "  heart " becomes "heart". An invalid pattern shows an
            // alert. A query equal to the active keyword is skipped, and returning false keeps
            // SearchView's default submit handling.
            override fun onQueryTextSubmit(query: String): Boolean {
                val searchQuery = query.trim()
                if(dashboardViewModel.isValidRegexSearchText(searchQuery)){
                    if(searchQuery != dashboardViewModel.currentSearchInBookmarkKeyword){
                        // Results arrive later through searchResultsEvent, which sets the keyword
                        // and shows them.
                        dashboardViewModel.searchArticles(qBankApplication?.subscription?.articlesLibraryId,searchQuery, true,
                            System.currentTimeMillis(),
                            CourseFeatureUtilsKotlin.getQBankTypeIdForMedicalLibrary(qBankApplication?.subscription),
                            CourseFeatureUtilsKotlin.getLibraryId(qBankApplication?.subscription)
                        )
                        binding.searchViewLayout.background = androidx.core.content.res.ResourcesCompat.getDrawable(resources,
                            R.drawable.search_rounded_corner_black,null)
                        binding.searchView.clearFocus()
                    }
                }
                else{
                    context.showAlertDialog(
                        getString(R.string.search_error),
                        getString(R.string.invalid_regex),
                        positiveLabel = getString(R.string.ok)
                    )
                }
                return false
            }

            // Typing does not search. Only clearing the text during an active search hides the
            // results, shows the recent panel, closes the keyboard and clears the keyword, in that
            // order.
            override fun onQueryTextChange(newText: String): Boolean {
                if(newText.isEmpty()){
                    if(dashboardViewModel.currentSearchInBookmarkKeyword != null){
                        binding.bookmarkSearchResultsView.root.gone()
                        displayRecentSearchLayout()
                        activity?.closeKeyBoard()
                        dashboardViewModel.currentSearchInBookmarkKeyword = null
                    }
                }
                return false
            }
        })
        // Restores the plain bookmark list. setQuery with empty text triggers onQueryTextChange,
        // but the keyword is already null by then, so that handler does nothing.
        binding.closeButton.setOnClickListener {
            binding.closeButton.gone()
            binding.bookmarkSearchRecentLayout.root.gone()
            binding.bookmarkSearchResultsView.root.gone()
            binding.bookmarkListRecyclerview.visible()
            binding.editIcon.visible()
            dashboardViewModel.currentSearchInBookmarkKeyword = null
            binding.searchView.setQuery("",false)
            binding.searchView.clearFocus()
            binding.searchViewLayout.background = androidx.core.content.res.ResourcesCompat.getDrawable(resources,
                R.drawable.search_bar_rounded_corner,null)
        }
    }

    /**
     * Swaps the bookmark list for search results. Any checked bookmarks are cleared and edit mode
     * ends first. A new adapter is built from the current search data, or an empty list, plus
     * synonyms of the keyword. The count text shows 0 when there are no results.
     */
    private fun displaySearchResults(){
        binding.closeButton.visible()
        binding.bookmarkSearchRecentLayout.root.gone()
        binding.bookmarkSearchResultsView.root.visible()
        binding.bookmarkListRecyclerview.gone()
        binding.editIcon.gone()
        if(dashboardViewModel.bookmarkCount.get() > 0){
            cancelSelectedBookmarks()
        }
        searchAdapter = MedicalLibrarySearchListAdapter(
            dashboardViewModel.searchArticles?.searchData.orEmpty(),
            dashboardViewModel.getSynonyms(dashboardViewModel.currentSearchInBookmarkKeyword),
            ::searchItemClicked
        )
        binding.bookmarkSearchResultsView.searchRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.bookmarkSearchResultsView.searchRecyclerView.adapter = searchAdapter
        binding.bookmarkSearchResultsView.searchResultsCountTextView.text = context?.resources?.getString(R.string.search_results_count,dashboardViewModel.searchArticles?.searchData?.size ?: 0)
        binding.bookmarkSearchResultsView.articleSearchFilterButton.gone()
    }

    /**
     * Rebuilds the recent panel from the view model's two deques on every call; removeAllViews
     * keeps rows from piling up across calls.
     */
    private fun displayRecentSearchLayout(){
        binding.bookmarkSearchRecentLayout.root.visible()
        binding.bookmarkListRecyclerview.gone()
        binding.editIcon.gone()
        if(dashboardViewModel.bookmarkCount.get() > 0){
            cancelSelectedBookmarks()
        }
        updateBookMarkContents(dashboardViewModel.bookmarksList)
        binding.bookmarkSearchRecentLayout.recentLinearLayout.removeAllViews()
        binding.bookmarkSearchRecentLayout.recentLinearLayout.visibleOrGone(dashboardViewModel.recentSearchKeywordDequeue.isNotEmpty())
        // Keyword rows resubmit their text. The submit runs while the old keyword is still stored,
        // so a search starts unless that text is already active; only then is the keyword
        // replaced.
        dashboardViewModel.recentSearchKeywordDequeue.forEach { item ->
            val view = SearchMedicalLibraryRecentItemBinding.inflate(layoutInflater)
            view.categoryTv.text = item.searchText.removeHtml()
            view.isDisplaySearchIcon = true
            view.root.setOnClickListener {
                binding.searchView.setQuery(item.searchText,true)
                dashboardViewModel.currentSearchInBookmarkKeyword = item.searchText
            }
            binding.bookmarkSearchRecentLayout.recentLinearLayout.addView(view.root)
        }
        binding.bookmarkSearchRecentLayout.articleLinearLayout.removeAllViews()
        binding.bookmarkSearchRecentLayout.articleLinearLayout.visibleOrGone(dashboardViewModel.recentArticleDequeue.isNotEmpty())
        // The divider shows only when both sections have rows, and the heading when at least one
        // does.
        binding.bookmarkSearchRecentLayout.dividerLineEnd.visibleOrGone(dashboardViewModel.recentArticleDequeue.isNotEmpty() && dashboardViewModel.recentSearchKeywordDequeue.isNotEmpty())
        binding.bookmarkSearchRecentLayout.recentTextView.visibleOrGone(dashboardViewModel.recentArticleDequeue.isNotEmpty() || dashboardViewModel.recentSearchKeywordDequeue.isNotEmpty())
        dashboardViewModel.recentArticleDequeue.forEach { info ->
            val view = SearchMedicalLibraryRecentItemBinding.inflate(layoutInflater)
            view.categoryTv.text = info.name.removeHtml()
            view.isDisplaySearchIcon = false
            view.newsPaperIcon.visible()
            view.checkedIcon.visibleOrGone(info.isRead == true)
            // Same lock check, history entry and per-device navigation as itemClicked, but the
            // read flag comes from the recent-article entry. The search in bookmarks is cleared
            // afterwards.
            view.root.setOnClickListener {
                val objectId = dashboardViewModel.getArticleObjectIdByArticleId(info.articleId)
                if(dashboardViewModel.articlesByIdMap[objectId]?.isLocked == true){
                    activity?.showSubscriptionUpgradeAlert(getString(R.string.article))
                    return@setOnClickListener
                }
                dashboardViewModel.addArticleHistory(
                    info.articleId,
                    info.name.orEmpty(),
                    info.isRead == true,
                    System.currentTimeMillis()
                )
                if (activity?.isTablet() == true) {
                    dashboardViewModel.onRefreshArticleListStateFlow.value =
                        objectId
                    updateArticleDetailsViewOnTablet()
                } else {
                    dashboardViewModel.updateSelectedArticle(objectId)
                    navigateToArticleDetailScreenOnMobile()
                }
                dashboardViewModel.clearSearchInBookmarks()
            }
            binding.bookmarkSearchRecentLayout.articleLinearLayout.addView(view.root)
        }
    }

    /**
     * Search result rows and bookmark rows both lead to itemClicked with their id and title.
     */
    internal fun searchItemClicked(it:SearchData){
        itemClicked(it.articleId,it.title)
    }

    internal fun articleItemClicked(it:ArticleContent){
        itemClicked(it.articleId, it.name)
    }

    /**
     * Maps the article id to its object id and looks it up in articlesByIdMap. A locked article
     * shows the upgrade alert and stops. Otherwise history is recorded, with isRead false when the
     * article is missing from the map. Tablets push the id to the refresh flow, open details in
     * the side pane and clear any selection; phones select the article and navigate.
     */
    private fun itemClicked(articleID: Int, name: String?){
        val objectId = dashboardViewModel.getArticleObjectIdByArticleId(articleID)
        if(dashboardViewModel.articlesByIdMap[objectId]?.isLocked == true){
            activity?.showSubscriptionUpgradeAlert(getString(R.string.article))
            return
        }
        val isRead = dashboardViewModel.articlesByIdMap[objectId]?.userArticleInfo?.isRead == true
        dashboardViewModel.addArticleHistory(
            articleID,
            name.orEmpty(),
            isRead,
            System.currentTimeMillis()
        )
        if (activity?.isTablet() == true) {
            dashboardViewModel.onRefreshArticleListStateFlow.value =
                objectId
            updateArticleDetailsViewOnTablet()
            if(dashboardViewModel.bookmarkCount.get() > 0){
                cancelSelectedBookmarks()
            }
        } else {
            dashboardViewModel.updateSelectedArticle(objectId)
            navigateToArticleDetailScreenOnMobile()
        }
    }

    /**
     * Builds a snackbar on the fragment root with empty text and the given duration in
     * milliseconds, then puts the custom message view at index 0 of its layout. The close button
     * calls onForceDismiss and the action button calls onActionClick. onTimeoutDismiss defaults to
     * doing nothing.
     */
    private fun showUndoSnackBar(
        remainingDuration: Int,
        showActionButton: Boolean,
        isUndoAction: Boolean,
        snackBarLabel: String?,
        onActionClick: (Snackbar) -> Unit,
        onForceDismiss: (Snackbar) -> Unit,
        onTimeoutDismiss: (Snackbar) -> Unit = { },
    ): Snackbar {
        val snackBar = Snackbar.make(binding.root, "", remainingDuration)
        val viewSnackbar = ViewMessageSnackbarBinding.inflate(layoutInflater).apply {
            this.showActionButton = showActionButton
            this.isUndoAction = isUndoAction
            this.snackBarLabel = snackBarLabel
            // Side margins are 0.1 of the scaled width on tablets and 0 on phones.
            val width = if (requireContext().isTablet()) {
                CommonUtils.getScaledWidth(requireContext(), 0.1)
            } else {
                0
            }
            dismissSnackbarButton.setOnClickListener { onForceDismiss(snackBar) }
            actionButton.setOnClickListener { onActionClick(snackBar) }
            (snackBar.view as? Snackbar.SnackbarLayout)?.apply {
                // The background is made transparent so that only the inflated message view shows.
                setBackgroundColor(resources.getColor(R.color.transparent_background, null))
                layoutParams = (layoutParams as? FrameLayout.LayoutParams)?.apply {
                    setMargins(width, 0, width, 0)
                    this.width = FrameLayout.LayoutParams.MATCH_PARENT
                }
                addView((root), 0)
            }
        }
        snackBar.setOnTimeoutDismissCallback(onTimeoutDismiss)
        snackBar.show()
        return snackBar
    }

    /**
     * Turns the view model's countdown into milliseconds, for example 5 gives 5000. The plural
     * label is used only on tablets with more than one pending article.
     */
    private fun makeSnackBar(itemRemoved: ArticleContent? = null) {
        val duration = dashboardViewModel.countDownTimerObservable.get() * 1000
        val label = if (activity?.isTablet() == true) {
            if ((dashboardViewModel.tempBookmarkedArticles.size) > 1) {
                "Bookmarks removed."
            } else {
                "Bookmark removed."
            }
        } else{
            "Bookmark removed."
        }

        // Undo first dismisses the snackbar and stops the timer. On tablets every pending article
        // is marked bookmarked again, saved with its original date and mirrored into
        // articlesFlatList. On phones only the item passed in is re-saved, and nothing happens
        // when it is null.
        undoSnackBar = showUndoSnackBar(
            duration,
            true,
            true,
            snackBarLabel = label,
            onActionClick = {
                dismissSnackBar()
                if (activity?.isTablet() == true) {
                    dashboardViewModel.tempBookmarkedArticles.forEach {
                        it.userArticleInfo?.isBookmarked = true
                    }
                    updateBookmark(articleContentList = dashboardViewModel.tempBookmarkedArticles,isBookmarked = true,
                        isUndoAction = true)
                    updateDashBoard(dashboardViewModel.tempBookmarkedArticles, true)
                    dismissSnackBar()
                } else {
                    itemRemoved?.let {
                        updateBookmark(articleContentList = listOf(itemRemoved),isBookmarked = true,
                            isUndoAction = true)
                    }
                }
            },
            onForceDismiss = { dismissSnackBar() }
        )
    }

    /**
     * Dismisses the snackbar only while it is shown and stops the timer thread only while it is
     * alive; null values are skipped.
     */
    private fun dismissSnackBar() {
        undoSnackBar?.takeIf { it.isShown }?.dismiss()
        dashboardViewModel.undoTimerThread?.let {
            if(it.isAlive){
                it.stopThread()
            }
        }
    }

    // Invokes the given action only when the snackbar is dismissed by timing out
    private fun Snackbar.setOnTimeoutDismissCallback(onDismissSnackBar: (Snackbar) -> Unit) {
        // Dismissals by action, swipe, manual call or a newer snackbar do not call the action; it
        // receives the snackbar that timed out.
        val callback = object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                super.onDismissed(transientBottomBar, event)
                if (event == BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_TIMEOUT) {
                    onDismissSnackBar(this@setOnTimeoutDismissCallback)
                }
            }
        }
        addCallback(callback)
    }
    /**
     * TAG is the value stored as the host's current fragment tag, the view model's
     * visibleFragmentTag and the tablet back-stack name.
     */
    companion object{
        const val TAG = "MedicalLibraryBookmarkFragment"
    }

    /**
     * Phones only; the isInitialized check covers a fragment destroyed before onViewCreated
     * assigned the view model.
     */
    override fun onDestroy() {
        super.onDestroy()
        if(activity?.isTablet() == false) {
            if(::dashboardViewModel.isInitialized) {
                dashboardViewModel.clearSearchInBookmarks()
            }
        }
    }


}
