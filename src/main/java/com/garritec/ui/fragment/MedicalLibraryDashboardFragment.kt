/*
 * Shows the medical library's article tree and its search, filter and bookmark flows, keeping the
 * state in an activity-scoped MedicalLibraryDashboardViewModel so it outlives this view. When the
 * view is created, observers are registered first. Then articles are fetched, or the cached flat
 * list is reused; either path ends in onArticlesListFetchedComplete, which builds the recycler
 * view and the rest of the UI. On phones, choosing an article, a search hit or a recent item
 * replaces container_body with ArticleDetailsFragment. On tablets, details, search and bookmarks
 * go into second_container_body beside a list that can be collapsed or dragged wider. Search text,
 * the filter sheet's open flag and the highlighted tabs live in the view model, so a recreated
 * view restores them.
 */
package com.garritec.ui.fragment

import android.content.res.Resources
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.R
import com.garritec.adapters.setSearchOrBookmarkTextColor
import com.garritec.adapters.setTextColorAttr
import com.garritec.bean.ArticleBookmarks
import com.garritec.bean.ArticleContent
import com.garritec.bean.Header
import com.garritec.bean.SearchData
import com.garritec.adapters.MedicalLibrarySearchListAdapter
import com.garritec.config.QbankApplication
import com.garritec.databinding.FilterListItemViewBinding
import com.garritec.databinding.LayoutArticleSearchFiltersBinding
import com.garritec.databinding.MedicalLibraryDashboardBinding
import com.garritec.databinding.SearchMedicalLibraryRecentItemBinding
import com.garritec.extensions.buildBottomSheetDialog
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.gone
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.removeHtml
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.updateToolbarTitle
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.listeners.ItemArticleSwipeHelper
import com.garritec.recycleradapters.IsHighlighted
import com.garritec.recycleradapters.MedicalLibraryMultiLevelAdapter
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.viewmodel.LectureFlashCardViewModelKotlin
import com.garritec.viewmodel.MedicalLibraryDashboardViewModel
import kotlinx.coroutines.launch

/**
 * Also acts as the touch listener for the tablet's draggable divider, through onTouch.
 */
class MedicalLibraryDashboardFragment : Fragment(), View.OnTouchListener {

    /**
     * Bound only when onCreateView finds the application context. Every later callback assumes it
     * is initialized.
     */
    private lateinit var binding: MedicalLibraryDashboardBinding
    /**
     * Rebuilt each time the filter sheet is set up. The filter button reads it, so
     * initializeFilterView must have run first.
     */
    private lateinit var filterBinding: LayoutArticleSearchFiltersBinding
    private lateinit var qBankApplication: QbankApplication
    /**
     * Null until search results are first shown, and set back to null in onDestroyView.
     */
    private var filterBottomSheetDialog: BottomSheetDialog? = null
    var articlesMultiLevelAdapter: MedicalLibraryMultiLevelAdapter? = null
    /**
     * Scoped to the activity, so the article list, search keyword and filter flags survive when
     * this fragment's view is recreated.
     */
    val viewModel: MedicalLibraryDashboardViewModel by lazy {
        ViewModelProviders.of(
            requireActivity(),
        ).get(MedicalLibraryDashboardViewModel::class.java)
    }
    private var searchAdapter: MedicalLibrarySearchListAdapter? = null
    /**
     * Lazy because the activity is only available once the fragment is attached. Every branch
     * between phone and tablet layouts reads this value.
     */
    val isTablet by lazy { requireActivity().isTablet() }
    /**
     * Kept so that setupArticleDetailsScreenOnInitialSelectForTablet, which runs later from an
     * observer, can tell a fresh start from a restore.
     */
    private var savedInstanceState: Bundle? = null

    /**
     * Horizontal offset between the touch x and the draggable view's rightMargin, captured on
     * ACTION_DOWN so ACTION_MOVE can shift the view by the finger's travel.
     */
    private var _delta1: Int = 0
    /**
     * Same offset as _delta1, but for collapseView.
     */
    private var _delta2: Int = 0
    /**
     * Same offset as _delta1, but for sliderView.
     */
    private var _delta3: Int = 0

    companion object {
        const val TAG = "MedicalLibraryDashboardFragment"
    }

    /**
     * Returns null when the activity has no application context. Android then skips onViewCreated,
     * so nothing else in the fragment runs.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        activity?.qBankApplicationContext()?.let {
            qBankApplication = it
            binding = MedicalLibraryDashboardBinding.inflate(inflater, container, false)
            return binding.root
        }
        return null
    }

    /**
     * Order matters here. Observers are registered before the fetch or the completion event fires,
     * otherwise initializeDashboardView would never run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().apply {
            hideAllToolbarOptions()
            updateCurrentFragmentTag(TAG)
            updateToolbarTitle(resources.getString(R.string.medical_library))
        }


        // The flashcard view model is also activity-scoped. Its tables are cleared once, unless
        // the dashboard was opened from a test screen or the clear already happened.
        val lectureFlashCard =
            ViewModelProviders.of(requireActivity()).get(LectureFlashCardViewModelKotlin::class.java)
        lectureFlashCard.initializeApiService(qBankApplication = qBankApplication)
        if (!viewModel.isFromTestScreen && !lectureFlashCard.isDBCleared) {
            lectureFlashCard.checkAndClearFlashcardTables()
        }
        this.savedInstanceState = savedInstanceState
        qBankApplication.retrofitApiService?.let {
            viewModel.initializeRetrofitService(it)
        }
        binding.viewmodel = viewModel
        setupObservers()
        // An empty flat list means no fetch has completed yet. Otherwise the cached list is reused
        // and the network call is skipped.
        if (viewModel.articlesFlatList.isEmpty()) {
            qBankApplication.subscription?.let {
                viewModel.getMedicalLibraryArticles(
                    it.articlesLibraryId ?: "",
                    CourseFeatureUtilsKotlin.getLibraryId(it),
                    CourseFeatureUtilsKotlin.getQBankTypeIdForMedicalLibrary(
                        qBankApplication.subscription
                    ),
                    isTablet,
                )
            }
        } else {
            // Reuse path: on phones the flat list is recomputed first. Then the completion event
            // is fired by hand, so the same initializeDashboardView route runs as after a fetch.
            viewLifecycleOwner.lifecycleScope.launch {
                if (!isTablet) {
                    viewModel.articlesFlatList =
                        viewModel.getUpdatedArticleFlatList(isTablet = false)
                }
                viewModel.onArticlesListFetchedComplete.call()
            }
        }
        displaySearchView()
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so observers from a destroyed view never call
     * into a view that is gone.
     */
    private fun setupObservers() {
        viewModel.exception.observe(viewLifecycleOwner) {
            requireContext().showExceptionAlertDialog(it)
        }
        viewModel.onArticlesListFetchedComplete.observe(viewLifecycleOwner) {
            initializeDashboardView()
        }
        // Only tablets follow article selection through this coroutine. Phones instead observe
        // searchResultsEvent to show results in this view.
        if (isTablet) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.observeTabletArticleSelection(this@MedicalLibraryDashboardFragment)
            }
        }
        if (!isTablet) {
            viewModel.searchResultsEvent.observe(viewLifecycleOwner) {
                // The emitted keyword becomes the current one before the results are drawn,
                // because displaySearchResults reads it for synonyms.
                viewModel.currentSearchKeyword = it
                displaySearchResults()
            }
        }

        // Receives header ids pushed by the view model. A null value, which the tab buttons set,
        // is ignored by highlightArticleHeaderById.
        viewModel.onHighlightArticleHeaderRequest.observe(
            viewLifecycleOwner,
            this::highlightArticleHeaderById,
        )
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.observeArticleListState(this@MedicalLibraryDashboardFragment)
        }
        viewModel.onColorThemeChangedInSettings.observe(viewLifecycleOwner) {
            if (isTablet) {
                applyInstantThemeChanges()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.observeMarkAsReadUpdates(this@MedicalLibraryDashboardFragment)
        }

        viewModel.onColorThemeChangedInSettings.observe(viewLifecycleOwner) {
            applyInstantThemeChanges()
        }
    }

    /**
     * Runs on every onArticlesListFetchedComplete event. Building the recycler first means
     * initializeUI can push selection and highlight updates into an adapter that already exists.
     */
    private fun initializeDashboardView() {
        setupRecyclerView()
        initializeUI()
    }

    /**
     * On tablets this wires the search and bookmark tabs, the divider drag and collapse, then
     * opens the selected article. On phones it only restores a search that was active before.
     */
    private fun initializeUI() {
        if (isTablet) {
            // Restores the tab highlight kept in the view model, for example after the view is
            // recreated while search was open.
            if ((viewModel.highlightSearchButton.get()) || (viewModel.highlightBookmarkButton.get())) {
                updateSelectedOperation()
            }

            // Acts only when the tab is not already selected, so tapping the active tab does
            // nothing. Review time is saved first, so it is credited to the article being left.
            binding.searchOptionView?.setOnClickListener {
                viewModel.updateCurrentArticleTotalReviewTimeSpent()
                if (binding.searchOptionView?.isSelected == false) {
                    viewModel.clearSearchVariables()
                    viewModel.clearBookmarkUI()
                    // An empty string is pushed to the article list state flow when the search tab
                    // opens.
                    viewModel.onRefreshArticleListStateFlow.value = ""
                    navigateToSearchForTablet()
                    viewModel.highlightSearchButton.set(true)
                    viewModel.highlightBookmarkButton.set(false)
                    viewModel.onHighlightArticleHeaderRequest.value = null
                    updateSelectedOperation()
                }
            }
            // Mirrors the search tab, but clears the search-in-bookmarks state and opens the
            // bookmark fragment instead.
            binding.bookmarkOptionView?.setOnClickListener {
                viewModel.updateCurrentArticleTotalReviewTimeSpent()
                if (binding.bookmarkOptionView?.isSelected == false) {
                    viewModel.clearSearchInBookmarks()
                    viewModel.clearBookmarkUI()
                    viewModel.onRefreshArticleListStateFlow.value = ""
                    navigateToBookMarkResultsForTablet()
                    viewModel.highlightSearchButton.set(false)
                    viewModel.highlightBookmarkButton.set(true)
                    viewModel.onHighlightArticleHeaderRequest.value = null
                    updateSelectedOperation()
                }
            }

            // The fragment itself is the touch listener, so drags on the divider reach onTouch.
            binding.draggableView?.setOnTouchListener(this)
            binding.collapseView?.apply {
                // Applies the saved collapsed state at once, before any click. The click then
                // flips the flag and applies it again.
                setArticleListVisibility()
                setOnClickListener {
                    viewModel.isArticleListViewCollapsed =
                        !(viewModel.isArticleListViewCollapsed)
                    setArticleListVisibility()
                }
            }
            setupArticleDetailsScreenOnInitialSelectForTablet()
        } else {
            // A non-null keyword means a search was active, for example on return from article
            // details, so the results and the dark search border are shown again.
            if (viewModel.currentSearchKeyword != null) {
                displaySearchResults()
                binding.searchViewLayout?.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.search_rounded_corner_black,
                    null,
                )
            }
        }
    }

    /**
     * Opens the article already selected in the view model. History is recorded and details shown
     * only on a fresh start, while the list's selection state is refreshed in both cases.
     */
    private fun setupArticleDetailsScreenOnInitialSelectForTablet() {
        viewModel.selectedArticle?.let { article ->
            if (savedInstanceState == null) {
                // This check prevents adding the same fragment twice
                viewModel.addArticleHistory(
                    article.articleId,
                    article.name,
                    article.userArticleInfo?.isRead == true,
                    System.currentTimeMillis()
                )
                updateArticleDetailsViewOnTablet()
            }
            // The flow gets the article's object id, so the list can mark the selected row.
            viewModel.onRefreshArticleListStateFlow.value =
                viewModel.getArticleObjectIdByArticleId(article.articleId)
        }
    }

    /**
     * Copies the view model's highlight flags into the views' selected state, which drives the tab
     * styling.
     */
    private fun updateSelectedOperation() {
        binding.searchOptionView?.isSelected = viewModel.highlightSearchButton.get()
        binding.bookmarkOptionView?.isSelected = viewModel.highlightBookmarkButton.get()
    }

    /**
     * Collapsed: the list and slider are hidden, the collapse and drag views lose centering, and
     * the details body gets a 10 dp left inset. Expanded reverses each step.
     */
    private fun setArticleListVisibility() {
        val collapseParams =
            binding.collapseView?.layoutParams as RelativeLayout.LayoutParams
        val draggableParams =
            binding.draggableView?.layoutParams as RelativeLayout.LayoutParams

        if (viewModel.isArticleListViewCollapsed) {
            binding.medicalLibraryDashboardLayout.gone()
            binding.sliderView.gone()
            collapseParams.removeRule(RelativeLayout.CENTER_HORIZONTAL)
            draggableParams.removeRule(RelativeLayout.CENTER_HORIZONTAL)
            binding.collapseView.text = getString(R.string.fa_right_arrow)
            binding.secondContainerBody?.setPadding(
                CommonUtils.convertDpToPixel(
                    resources,
                    10f,
                ).toInt(),
                0,
                0,
                0,
            )
        } else {
            binding.medicalLibraryDashboardLayout.visible()
            binding.sliderView.visible()
            collapseParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            draggableParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            binding.collapseView.text = getString(R.string.fa_left_arrow)
            binding.secondContainerBody?.setPadding(0, 0, 0, 0)
        }
        // The changed params are assigned back so the rule changes take effect on the views.
        binding.collapseView.layoutParams = collapseParams
        binding.draggableView.layoutParams = draggableParams
    }

    private var itemArticleSwipeHelper: ItemArticleSwipeHelper? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Also called again from applyInstantThemeChanges. The old ItemTouchHelper is detached first,
     * so only the newest swipe helper stays attached to the recycler view.
     */
    private fun setupRecyclerView() {
        itemTouchHelper?.attachToRecyclerView(null)
        binding.articlesRecyclerView.setOnTouchListener(null)

        // With a null dummyRoot no new adapter is built. The swipe helper below is then built only
        // if an adapter from an earlier call still exists.
        if (viewModel.dummyRoot != null) {
            articlesMultiLevelAdapter = MedicalLibraryMultiLevelAdapter(
                viewModel,
                isTablet,
                this::onArticleItemClick,
                this::navigateToArticleHeader,
                this::saveBookmark,
            )

            with(binding.articlesRecyclerView) {
                val defaultLayoutManager = LinearLayoutManager(requireContext())
                layoutManager = defaultLayoutManager
                // The recycler's own size does not change with its contents, so item changes skip
                // a full relayout.
                setHasFixedSize(true)
                adapter = articlesMultiLevelAdapter
            }
        }

        itemArticleSwipeHelper = articlesMultiLevelAdapter?.let {
            // Receives the fragment, the context and the recycler view. The numeric argument is
            // 120 on tablets and 240 on phones, and the test-screen flag is passed through.
            MedicalLibraryArticleSwipeHelper(
                it,
                this,
                requireContext(),
                binding.articlesRecyclerView,
                if (requireContext().isTablet()) 120 else 240,
                viewModel.isFromTestScreen,
            )
        }

        itemTouchHelper = itemArticleSwipeHelper?.let { ItemTouchHelper(it) }
        itemTouchHelper?.attachToRecyclerView(binding.articlesRecyclerView)
    }

    /**
     * Called by the adapter when a row is tapped. Locked articles only show the upgrade prompt and
     * are not added to history.
     */
    internal fun onArticleItemClick(article: ArticleContent) {
        // Saves time spent on the currently open article before the selection changes.
        viewModel.updateCurrentArticleTotalReviewTimeSpent()
        if (article.isLocked) {
            this.activity?.showSubscriptionUpgradeAlert(getString(R.string.article))
        } else {
            viewModel.addArticleHistory(
                article.articleId,
                article.name,
                article.userArticleInfo?.isRead == true,
                System.currentTimeMillis(),
            )
            // On tablets the list stays in view. The selection flow and the tab state are reset,
            // and the row's latest user info is read from articlesByIdMap before details are
            // refreshed in place.
            if (isTablet) {
                viewModel.clearBookmarkUI()
                viewModel.onRefreshArticleListStateFlow.value = article.articleObjectId
                resetSearchOrBookmarkView()
                val updatedArticle = viewModel.articlesByIdMap[article.articleObjectId]
                viewModel.updateUserArticleInfo(updatedArticle?.userArticleInfo)
                updateArticleDetailsViewOnTablet()
            } else {
                // On phones the selection is stored and the full-screen details fragment is
                // pushed.
                viewModel.updateSelectedArticle(article.articleObjectId)
                navigateToArticleDetailScreenOnMobile()
            }
        }
    }

    /**
     * The ancestor list is read before updateSelectedArticle replaces it. Rows on both the old and
     * the new path are then redrawn, so the old path loses its marking and the new one gains it.
     */
    internal fun updateTabletNavigation(articleObjectId: String) {
        val prevArticleAncestorList = viewModel.selectedArticleAncestorList
        viewModel.updateSelectedArticle(articleObjectId)
        articlesMultiLevelAdapter?.updateList(viewModel.getUpdatedArticleFlatList(isTablet))
        notifyIndividualArticleItemChanged(prevArticleAncestorList + viewModel.selectedArticleAncestorList)
        // indexOf gives -1 when the selected article is not in the refreshed flat list.
        scrollSelectedArticleToTop(viewModel.articlesFlatList.indexOf(viewModel.selectedArticle))
    }

    private fun scrollSelectedArticleToTop(position: Int) {
        (binding.articlesRecyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
            position,
            0,
        )
    }

    /**
     * Articles not in the flat list, for example under a collapsed parent, give -1 and are
     * skipped.
     */
    internal fun notifyIndividualArticleItemChanged(articlesList: List<ArticleContent>) {
        for (article in articlesList) {
            val position = viewModel.articlesFlatList.indexOf(article)
            if (position > -1) {
                articlesMultiLevelAdapter?.notifyItemChanged(position)
            }
        }
    }

    /**
     * Redraws only the two affected rows with an IsHighlighted payload, so the adapter can rebind
     * the highlight alone.
     */
    internal fun highlightArticleHeaderById(headerId: String?) {
        // Unhighlight previous and highlight current selected article header
        if (headerId == null) {
            return
        }
        // Either position may be -1 when that header is not in the flat list. Each is notified
        // only when it is found.
        val (prevPosition, currentPosition) = viewModel.getOldAndNewArticleHeaderPositionById(
            headerId,
        )
        // Equal positions mean the header is already highlighted. Then nothing is notified and
        // highlightedArticleHeaderId keeps its value.
        if (prevPosition != currentPosition) {
            viewModel.highlightedArticleHeaderId = headerId
            articlesMultiLevelAdapter?.apply {
                if (prevPosition != -1) {
                    notifyItemChanged(prevPosition, IsHighlighted(false))
                }
                if (currentPosition != -1) {
                    notifyItemChanged(currentPosition, IsHighlighted(true))
                }
            }
        }
    }

    //region Article Details
    private fun updateArticleDetailsViewOnTablet() {
        // Search and search-in-bookmarks state are cleared before details open, so returning from
        // details does not bring back stale results.
        viewModel.clearSearchVariables()
        viewModel.clearSearchInBookmarks()
        viewModel.showHighlights = true
        // If details are already visible, the new selection is pushed through
        // onUpdateArticleDetailsContentById and no transaction is made. The early return skips the
        // replace below.
        getValidFragmentManager()?.findFragmentByTag("ArticleDetailsFragment")?.let {
            if (it.isVisible) { // If the user is already in the ArticleDetailsFragment, just update data
                viewModel.onUpdateArticleDetailsContentById.value = viewModel.selectedArticle
                return
            }
        }
        // Otherwise details replace whatever is in second_container_body and are added to the back
        // stack. commitAllowingStateLoss lets this run even after state is saved, at the cost that
        // the transaction may be lost on restore.
        getValidFragmentManager()?.beginTransaction()?.apply {
            replace(
                R.id.second_container_body,
                ArticleDetailsFragment(),
                "ArticleDetailsFragment",
            )
            addToBackStack("ArticleDetailsFragment")
        }?.commitAllowingStateLoss()
    }

    /**
     * Phones replace the whole container_body, so the list is hidden while details show. Back
     * returns to it through the back stack.
     */
    private fun navigateToArticleDetailScreenOnMobile() {
        viewModel.showHighlights = true
        activity?.getValidFragmentManager()?.beginTransaction()?.apply {
            setDefaultAnimations()
            replace(R.id.container_body, ArticleDetailsFragment(), "ArticleDetailsFragment")
            addToBackStack("ArticleDetailsFragment")
        }?.commitAllowingStateLoss()
    }

    /**
     * Clears both tab highlights when the user picks an article from the list.
     */
    private fun resetSearchOrBookmarkView() {
        viewModel.highlightSearchButton.set(false)
        viewModel.highlightBookmarkButton.set(false)
        updateSelectedOperation()
    }

    /**
     * The adapter calls this for table-of-contents headers. The view model's LiveData carries the
     * header to whoever observes it.
     */
    internal fun navigateToArticleHeader(tableOfContentsHeader: Header) {
        viewModel.onTableOfContentsHeaderClick.value = tableOfContentsHeader
    }
    //endregion

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // Handles drags only when the raw x is at least 300 px from each screen edge. For a 1200
        // px wide display that means 300 to 900, and touches outside the band return false.
        var layoutParams1: RelativeLayout.LayoutParams?
        event?.let {
            val x_cord = it.rawX.toInt()
            val display = activity?.windowManager?.defaultDisplay
            val size = Point()
            display?.getSize(size)
            val width = size.x
            if (x_cord in 300..width - 300) {
                // Example: rightMargin 0 and ACTION_DOWN at x 600 give delta 600. ACTION_MOVE to
                // 650 sets rightMargin 50, leftMargin -50 and translationX 50. All three views
                // move by the same travel, and the action is masked so pointer index bits are
                // ignored.
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        layoutParams1 = view?.layoutParams as? RelativeLayout.LayoutParams
                        if (layoutParams1 != null) {
                            _delta1 = x_cord - layoutParams1!!.rightMargin
                        }
                        var layoutParams2: RelativeLayout.LayoutParams? =
                            binding.collapseView?.layoutParams as? RelativeLayout.LayoutParams
                        if (layoutParams2 != null) {
                            _delta2 = x_cord - layoutParams2.rightMargin
                        }
                        var layoutParams3: RelativeLayout.LayoutParams? =
                            binding.sliderView?.layoutParams as? RelativeLayout.LayoutParams
                        if (layoutParams3 != null) {
                            _delta3 = x_cord - layoutParams3.rightMargin
                        }
                    }

                    MotionEvent.ACTION_MOVE -> {
                        layoutParams1 = view?.layoutParams as? RelativeLayout.LayoutParams
                        if (layoutParams1 != null) {
                            layoutParams1!!.rightMargin = x_cord - _delta1
                            layoutParams1!!.leftMargin = -layoutParams1!!.rightMargin
                        }
                        // Setting the params again triggers a relayout. The zero-duration
                        // animation moves the view at once to match.
                        view?.layoutParams = layoutParams1
                        view?.animate()?.translationX((x_cord - _delta1).toFloat())?.setDuration(0)

                        val layoutParams2: RelativeLayout.LayoutParams? =
                            binding.collapseView?.layoutParams as? RelativeLayout.LayoutParams
                        if (layoutParams2 != null) {
                            layoutParams2.rightMargin = x_cord - _delta2
                            layoutParams2.leftMargin = -layoutParams2.rightMargin
                        }
                        binding.collapseView?.layoutParams = layoutParams2
                        binding.collapseView?.animate()?.translationX((x_cord - _delta2).toFloat())
                            ?.setDuration(0)

                        val layoutParams3: RelativeLayout.LayoutParams? =
                            binding.sliderView?.layoutParams as? RelativeLayout.LayoutParams
                        if (layoutParams3 != null) {
                            layoutParams3.rightMargin = x_cord - _delta3
                            layoutParams3.leftMargin = -layoutParams3.rightMargin
                        }
                        binding.sliderView?.layoutParams = layoutParams3
                        binding.sliderView?.animate()?.translationX((x_cord - _delta3).toFloat())
                            ?.setDuration(0)
                    }

                    else -> {}
                }
                // Consumes every event inside the band, including actions other than down and
                // move, so the parent does not also handle the drag.
                return true
            }
        }
        return false
    }

    //region Search
    private fun displaySearchView() {
        // Replaces the SearchView's built-in magnifier icon with a custom one and sizes it by
        // device type.
        binding.searchView?.findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)?.let {
            it.setPadding(0, 10, 10, 10)
            it.layoutParams.height =
                if (activity?.isTablet() == true) {
                    55
                } else {
                    65
                }
            it.layoutParams.width =
                if (activity?.isTablet() == true) {
                    55
                } else {
                    65
                }
            it.requestLayout()
            it.setImageResource(R.drawable.searchview_custom_search_icon)
            // Tapping the icon resubmits the current text, which runs onQueryTextSubmit again.
            it.setOnClickListener {
                binding.searchView?.setQuery(
                    binding.searchView?.query,
                    true,
                )
            }
        }
        binding.searchView?.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)?.apply {
            setTextColor(resources.getColor(R.color.black, null))
            setHintTextColor(resources.getColor(R.color.gray_736863, null))
        }
        // The recent list and close button appear on focus only when no search is active. With an
        // active keyword, the results stay on screen.
        binding.searchView?.setOnQueryTextFocusChangeListener { view, hasFocus ->
            if (hasFocus && viewModel.currentSearchKeyword == null) {
                binding.searchViewLayout?.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.search_rounded_corner_black,
                    null,
                )
                displayRecentSearchLayout()
                binding.closeButton.visible()
            }
        }
        binding.searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // The query is trimmed first. Under 3 characters, for example "  ab " which becomes
            // "ab", an error dialog is shown. A term that fails isValidRegexSearchText shows
            // another, and a term equal to the current keyword does nothing. Returning false lets
            // the SearchView keep its default submit handling.
            override fun onQueryTextSubmit(query: String): Boolean {
                var searchTerm = query.trim()
                if (searchTerm.length < 3) {
                    context.showAlertDialog(
                        getString(R.string.search_error),
                        getString(R.string.minimum_search_query_length_warning),
                        false,
                        0,
                        getString(R.string.ok),
                    )
                } else if (!viewModel.isValidRegexSearchText(searchTerm)) {
                    context.showAlertDialog(
                        getString(R.string.search_error),
                        getString(R.string.invalid_regex),
                        false,
                        0,
                        getString(R.string.ok),
                    )
                } else if (searchTerm != viewModel.currentSearchKeyword) {
                    // Only a new, valid term starts a search, passing the library ids and the
                    // current time. Results come back through searchResultsEvent, which phones
                    // observe.
                    viewModel.searchArticles(
                        qBankApplication.subscription?.articlesLibraryId,
                        searchTerm,
                        false,
                        System.currentTimeMillis(),
                        CourseFeatureUtilsKotlin.getQBankTypeIdForMedicalLibrary(qBankApplication.subscription),
                        CourseFeatureUtilsKotlin.getLibraryId(qBankApplication.subscription),
                    )
                    binding.searchViewLayout?.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.search_rounded_corner_black,
                        null,
                    )
                    binding.searchView?.clearFocus()
                }
                return false
            }

            // Clearing the field while a search is active switches back to the recent list and
            // drops the keyword. Clearing when no keyword is set changes nothing.
            override fun onQueryTextChange(newText: String): Boolean {
                if (newText.isEmpty() && viewModel.currentSearchKeyword != null) {
                    binding.searchLayoutLinearLayout?.root?.visible()
                    binding.searchResultsView?.root?.gone()
                    activity?.closeKeyBoard()
                    displayRecentSearchLayout()
                    viewModel.currentSearchKeyword = null
                }
                return false
            }
        })

        // Leaves search entirely. Both search panels are hidden, the article list returns, the
        // keyword and query are cleared, and the normal search border is restored.
        binding.closeButton?.setOnClickListener {
            binding.closeButton.gone()
            binding.searchLayoutLinearLayout?.root?.gone()
            binding.searchResultsView?.root?.gone()
            binding.articlesRecyclerView.visible()
            viewModel.currentSearchKeyword = null
            binding.searchView?.setQuery("", false)
            binding.searchView?.clearFocus()
            binding.searchViewLayout?.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.search_bar_rounded_corner,
                null,
            )
        }
    }

    /**
     * Rebuilds both recent lists on each call. removeAllViews stops rows from piling up when it
     * runs again.
     */
    private fun displayRecentSearchLayout() {
        binding.searchLayoutLinearLayout?.root?.visible()
        binding.articlesRecyclerView.gone()
        binding.searchLayoutLinearLayout?.apply {
            val recentLinearLayout: LinearLayout? = recentLinearLayout
            recentLinearLayout?.removeAllViews()
            // Each section hides when its deque is empty. The divider needs both deques non-empty,
            // and the shared heading needs at least one.
            recentLinearLayout?.visibleOrGone(viewModel.recentSearchKeywordDequeue.isNotEmpty())

            for (recentSearch in viewModel.recentSearchKeywordDequeue) {
                val searchListItemBinding: SearchMedicalLibraryRecentItemBinding =
                    SearchMedicalLibraryRecentItemBinding.inflate(layoutInflater)
                searchListItemBinding.categoryTv.setText(recentSearch.searchText.removeHtml())
                searchListItemBinding.isDisplaySearchIcon = true
                // A recent keyword is resubmitted through the SearchView, so it goes through the
                // same length and regex checks as typed text.
                searchListItemBinding.root.setOnClickListener {
                    binding.searchView?.setQuery(recentSearch.searchText, true)
                    viewModel.currentSearchKeyword = recentSearch.searchText
                }
                recentLinearLayout?.addView(searchListItemBinding.root)
            }

            val articleLinearLayout: LinearLayout? = articleLinearLayout
            articleLinearLayout?.removeAllViews()
            articleLinearLayout?.visibleOrGone(viewModel.recentArticleDequeue.isNotEmpty())
            dividerLineEnd?.visibleOrGone(viewModel.recentArticleDequeue.isNotEmpty() && viewModel.recentSearchKeywordDequeue.isNotEmpty())
            recentTextView?.visibleOrGone((viewModel.recentArticleDequeue.isNotEmpty() || viewModel.recentSearchKeywordDequeue.isNotEmpty()))

            for (recentArticle in viewModel.recentArticleDequeue) {
                val searchListItemBinding: SearchMedicalLibraryRecentItemBinding =
                    SearchMedicalLibraryRecentItemBinding.inflate(layoutInflater)
                searchListItemBinding.categoryTv.setText(recentArticle.name.removeHtml())
                searchListItemBinding.isDisplaySearchIcon = false
                searchListItemBinding.newsPaperIcon.visible()
                searchListItemBinding.checkedIcon.visibleOrGone(recentArticle.isRead == true)
                // A recent article is looked up by object id, and a locked one shows the upgrade
                // prompt instead. Otherwise it is selected, added to history and opened, and the
                // search variables are cleared.
                searchListItemBinding.root.setOnClickListener {
                    val articleId = viewModel.getArticleObjectIdByArticleId(recentArticle.articleId)
                    val content = viewModel.articlesByIdMap[articleId]
                    if (content?.isLocked == true) {
                        this@MedicalLibraryDashboardFragment.activity?.showSubscriptionUpgradeAlert(
                            getString(R.string.article),
                        )
                        return@setOnClickListener
                    }
                    viewModel.updateSelectedArticle(viewModel.getArticleObjectIdByArticleId(recentArticle.articleId))
                    viewModel.addArticleHistory(
                        recentArticle.articleId,
                        recentArticle.name.orEmpty(),
                        recentArticle.isRead == true,
                        System.currentTimeMillis(),
                    )
                    navigateToArticleDetailScreenOnMobile()
                    viewModel.clearSearchVariables()
                }
                articleLinearLayout?.addView(searchListItemBinding.root)
            }
        }
    }

    /**
     * Swaps the recent panel and article list for the results panel, then builds a new adapter
     * from the current filtered results and the keyword's synonyms.
     */
    private fun displaySearchResults() {
        binding.closeButton.visible()
        binding.searchLayoutLinearLayout?.root?.gone()
        binding.searchResultsView?.root?.visible()
        binding.articlesRecyclerView.gone()

        binding.searchResultsView?.isSearchFilterApplied = viewModel.isFiltersApplied
        // Builds the filter sheet before the filter button is wired, because that button uses
        // filterBinding.
        initializeFilterView()

        searchAdapter =
            MedicalLibrarySearchListAdapter(
                viewModel.getSearchList(),
                viewModel.getSynonyms(viewModel.currentSearchKeyword),
                this::searchItemClicked,
            )
        binding.searchResultsView?.apply {
            searchRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            searchRecyclerView.adapter = searchAdapter
            searchResultsCountTextView?.text = context?.resources?.getString(
                R.string.search_results_count,
                viewModel.getSearchList().size,
            )
            // Redraws the options from the view model and marks the sheet open before showing it,
            // so a recreated view can reopen it.
            articleSearchFilterButton?.setOnClickListener {
                setUpFilterViewUI(filterBinding)
                viewModel.isFilterBottomSheetOpened = true
                if (filterBottomSheetDialog?.isShowing == false) {
                    filterBottomSheetDialog?.show()
                }
            }
        }
    }

    /**
     * Shared by phone and tablet search results. It records the search screen in the back-stack
     * deque before navigating, so back from details can return to the results.
     */
    internal fun searchItemClicked(searchData: SearchData) {
        val articlesById = viewModel.articlesByIdMap
        val articleById = articlesById[viewModel.getArticleObjectIdByArticleId(searchData.articleId)]
        if (articleById?.isLocked == true) {
            this@MedicalLibraryDashboardFragment.activity?.showSubscriptionUpgradeAlert(
                getString(R.string.article),
            )
            return
        }
        viewModel.updateSelectedArticle(viewModel.getArticleObjectIdByArticleId(searchData.articleId))
        viewModel.addArticleHistory(
            searchData.articleId,
            searchData.title.orEmpty(),
            searchData.isRead == true,
            System.currentTimeMillis(),
        )
        viewModel.addSearchScreenNodeToBackStackDeque(true)
        if (isTablet) {
            updateArticleDetailsViewOnTablet()
        } else {
            navigateToArticleDetailScreenOnMobile()
        }
    }

    /**
     * If the flag is still set, for example after onDestroyView, the sheet is reopened as soon as
     * results are shown again.
     */
    private fun initializeFilterView() {
        setUpSearchFilterBottomSheet()
        if (viewModel.isFilterBottomSheetOpened) {
            filterBottomSheetDialog?.show()
        }
    }

    /**
     * Each call inflates a new layout and dialog, sized to the full screen height from the system
     * display metrics. Dismissing it by any means clears the open flag.
     */
    private fun setUpSearchFilterBottomSheet() {
        filterBinding = LayoutArticleSearchFiltersBinding.inflate(layoutInflater)
        setUpFilterViewUI(filterBinding)

        filterBottomSheetDialog = context.buildBottomSheetDialog(
            filterBinding.root,
            Resources.getSystem().displayMetrics.heightPixels,
            onDismiss = {
                viewModel.isFilterBottomSheetOpened = false
            },
        )
    }

    /**
     * The temporary map is reset only when the sheet is not already open. Unsaved checkbox changes
     * therefore survive a redraw while it is open.
     */
    private fun setUpFilterViewUI(filterBinding: LayoutArticleSearchFiltersBinding) {
        if (viewModel.isFilterBottomSheetOpened.not()) {
            viewModel.resetTempFilterSettings()
        }
        filterBinding.apply {
            narrowByOptionsLayout.removeAllViews()

            // One row per narrow-by option. Toggling a box changes only the temporary map, never
            // the applied filters.
            for ((label, isChecked) in viewModel.tempFilterNarrowByMap) {
                val itemBinding = FilterListItemViewBinding.inflate(
                    layoutInflater,
                    narrowByOptionsLayout,
                    false,
                )
                itemBinding.filterLabel.text = label

                itemBinding.checkBox.visible()
                itemBinding.checkBox.isChecked = isChecked
                itemBinding.checkBox.setOnCheckedChangeListener { _, isChecked ->
                    viewModel.tempFilterNarrowByMap[label] = isChecked
                }
                // Every row but the BOOKMARKED one shows a divider line.
                itemBinding.dividerLine.visibleOrGone(label != MedicalLibraryDashboardViewModel.FilterNarrowByOptions.BOOKMARKED.label)
                narrowByOptionsLayout.addView(itemBinding.root)
            }
            // Changes are applied only if isSearchFilterChanged reports a difference. The result
            // list is then resubmitted, scrolled to the top and recounted, and the sheet closes
            // either way.
            updateButton.setOnClickListener {
                if (viewModel.isSearchFilterChanged()) {
                    viewModel.updateFilterSettings()
                    searchAdapter?.submitList(viewModel.getSearchList())
                    binding.searchResultsView?.apply {
                        searchRecyclerView.scrollToPosition(0)
                        searchResultsCountTextView.text =
                            context?.resources?.getString(
                                R.string.search_results_count,
                                viewModel.getSearchList().size,
                            )
                    }
                }
                // Dismiss the dialog
                if (filterBottomSheetDialog?.isShowing == true) {
                    filterBottomSheetDialog?.dismiss()
                }
            }

            // Closes without applying. The temporary choices are reset the next time the sheet
            // opens closed.
            closeButton.setOnClickListener {
                if (filterBottomSheetDialog?.isShowing == true) {
                    filterBottomSheetDialog?.dismiss()
                }
            }
        }
    }
    //endregion

    //region Bookmarks
    private fun navigateToBookMarkResultsForTablet() {
        viewModel.clearBookmarkUI()
        getValidFragmentManager()?.beginTransaction()?.apply {
            setDefaultAnimations()
            replace(
                R.id.second_container_body,
                MedicalLibraryBookmarkFragment(),
                "MedicalLibraryBookmarkFragment",
            )
            addToBackStack("MedicalLibraryBookmarkFragment")
        }?.commitAllowingStateLoss()
    }
    //endregion

    private fun navigateToSearchForTablet() {
        getValidFragmentManager()?.beginTransaction()?.apply {
            setDefaultAnimations()
            replace(
                R.id.second_container_body,
                SearchMedicalLibraryFragment(),
                "SearchMedicalLibraryFragment",
            )
            addToBackStack("SearchMedicalLibraryFragment")
        }?.commitAllowingStateLoss()
    }

    /**
     * Wraps the single article in a one-item list with its bookmark flag and user-article-info id,
     * then sends it with the library id.
     */
    internal fun saveBookmark(
        article: ArticleContent,
        isBookmarked: Boolean,
    ) {
        val articleBookmarks = listOf(
            ArticleBookmarks(
                article.articleId,
                isBookmarked,
                article.userArticleInfo?.id,
            ),
        )
        viewModel.saveBookmarkArticles(
            qBankApplication.subscription?.articlesLibraryId ?: "",
            articleBookmarks,
        )
    }

    override fun onDestroyView() {
        // The open flag is kept, so the sheet is shown again when the view is recreated.
        filterBottomSheetDialog?.setOnDismissListener(null)
        filterBottomSheetDialog?.dismiss()
        filterBottomSheetDialog = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Phones drop search state when the fragment is destroyed. Tablets keep it in the shared
        // view model.
        if (!isTablet) {
            viewModel.clearSearchVariables()
        }
    }

    // Re-applies theme colors after the color theme is changed in settings
    private fun applyInstantThemeChanges() {
        // The recycler and its adapter are rebuilt so the rows rebind with the new theme
        // attributes. The calls below recolor the fixed views.
        setupRecyclerView()
        applyInstantThemeChangesOnBackgroundColor(binding)
        applyInstantThemeChangesOnTextColor(binding)
    }

    private fun applyInstantThemeChangesOnBackgroundColor(
        medicalLibraryDashboardBinding: MedicalLibraryDashboardBinding,
    ) {
        CommonViewUtils.bulkUpdateBackgroundColorWithAttr(
            medicalLibraryDashboardBinding.medicalLibraryMainLayout to R.attr.notebook_view_edit_background,
            medicalLibraryDashboardBinding.draggableView to R.attr.notebook_draggable_view_bg_color,
            medicalLibraryDashboardBinding.dividerLine to R.attr.notebook_list_divider_color,
        )
        // listOfNotNull skips tab views missing from the current layout.
        listOfNotNull(
            medicalLibraryDashboardBinding.searchOptionView,
            medicalLibraryDashboardBinding.bookmarkOptionView,
        ).forEach { update ->
            update.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.medical_library_toolbar_background,
                context?.theme,
            )
        }
        medicalLibraryDashboardBinding.sliderView?.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.notebook_slider,
            context?.theme,
        )
    }

    /**
     * The icon and label colors follow which tab is highlighted, so they are read from the view
     * model at the time of the change.
     */
    private fun applyInstantThemeChangesOnTextColor(
        medicalLibraryDashboardBinding: MedicalLibraryDashboardBinding,
    ) {
        medicalLibraryDashboardBinding.searchIcon?.setSearchOrBookmarkTextColor(
            viewModel.highlightSearchButton.get(),
        )
        medicalLibraryDashboardBinding.searchTextView?.setSearchOrBookmarkTextColor(
            viewModel.highlightSearchButton.get(),
        )
        medicalLibraryDashboardBinding.bookmarkIcon?.setSearchOrBookmarkTextColor(
            viewModel.highlightBookmarkButton.get(),
        )
        medicalLibraryDashboardBinding.bookmarkTextView?.setSearchOrBookmarkTextColor(
            viewModel.highlightBookmarkButton.get(),
        )
        medicalLibraryDashboardBinding.collapseView?.setTextColorAttr(R.attr.notebook_icon_accent_color)
    }
}
