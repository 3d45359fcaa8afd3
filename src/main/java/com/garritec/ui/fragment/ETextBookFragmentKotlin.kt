/*
 * Shows an eBook or outline in a WebView, with a side list of chapters and topics kept in step
 * with the page being read. The book HTML is fetched through EBookViewModelKotlin, after the
 * lecture list when that is required, and wrapped in a generated page that loads LectureTools.js
 * and its assets. The page reports its current page number back through the EBookInterface
 * JavaScript bridge, which debounces a lecture lookup and shows the load-previous and load-more
 * controls for paginated volumes. Topic and page navigation, including picks made in the
 * table-of-contents activity, run through updateLecture and goToPage. Position, search and
 * pagination state live on the view model, so a rebuilt view can restore them.
 */
package com.garritec.ui.fragment

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.edit
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.garritec.R
import com.garritec.adapters.EBookTopicListRecyclerAdapterKotlin
import com.garritec.bean.Lecture
import com.garritec.bean.LectureSuperDivisionKotlin
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.webview.LectureWebViewClient
import com.garritec.databinding.CpaLectureSearchbarMenuSettingsBinding
import com.garritec.databinding.FragmentEbookBinding
import com.garritec.extensions.backOrLogout
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getDefaultPreference
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.gone
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.updateToolbarTitle
import com.garritec.extensions.validFragmentManager
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.listeners.GoBackInterface
import com.garritec.listeners.ResultListener
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.activity.TableOfContentsActivityKotlin
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.ui.filter.InputFilterMinMax
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.CustomException
import com.garritec.util.EBookIndexSearchUtilKotlin
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.EBookViewModelKotlin
import java.io.Serializable
import java.util.Optional
import java.util.Timer
import java.util.TimerTask
import kotlin.math.roundToInt
import org.jsoup.Jsoup

class ETextBookFragmentKotlin : Fragment(), View.OnClickListener, GoBackInterface {
    /**
     * Scoped to this fragment, so the fetched book, the current page, chapter and topic, and the
     * search state survive a view rebuild or configuration change. onViewCreated and loadEbook
     * read them back.
     */
    internal val viewModel: EBookViewModelKotlin by lazy {
        ViewModelProviders.of(this).get(EBookViewModelKotlin::class.java)
    }

    internal lateinit var binding: FragmentEbookBinding
    /**
     * Created in setTopicList over a copy of the table of contents. updateLecture inserts expanded
     * lecture rows into its contents, so row positions there can differ from positions in the view
     * model's list.
     */
    internal var adapter: EBookTopicListRecyclerAdapterKotlin? = null

    private var filePath = ""
    /**
     * Holds the page assembled by buildHtmlHeader, instantiateLectureToolsJS and loadEbook.
     * loadWebView empties it and sets it to null once the HTML has been handed to the WebView.
     */
    private var htmlBuilder: StringBuilder? = null
    /**
     * Preferences key built per qbank name in setCurrentChapterAndTopic. onPause writes the
     * 1-based current page under it; while it is still null, which is before any book has loaded,
     * nothing is saved.
     */
    private var ebookLastVisitedPageKey: String? = null
    /**
     * Outline mode reads extra arguments, uses the outline toolbar arrows, search hint and title,
     * and never saves the last-visited page.
     */
    private var isOutline = false
    private var lectureId = 0
    private var fileStorageTypeId = 0
    private var screenOrientation = 0
    /**
     * Completion state of the outline lecture. It flips on each completion event from the view
     * model and is written back into the arguments.
     */
    private var isFinished = false
    private var isTablet = false
    private var isFromLLMCourseMaterialOutlines = false
    private var isFromStudyPlanner = false
    private var qBankApplication: QbankApplication? = null
    private var isFromDashboard = false

    /**
     * Net zoom steps above the default. The enabled states set in updateZoomActionViewStates keep
     * it between 0 and 10.
     */
    private var currentZoomLevelCounter = 0
    private var isFabMenuOpen = false
    /**
     * Assigned only in openFabMenu, so closeFabMenu must not run before the menu has been opened
     * once.
     */
    private lateinit var popupWindow: PopupWindow
    private var toolbar: View? = null
    private var secondaryToolbarTitle = ""

    /**
     * Index search over the side list. onPause copies its query and expand-all flag to the view
     * model, and the table-of-contents result replaces them.
     */
    private var indexSearchUtil: EBookIndexSearchUtilKotlin? = null

    /**
     * Resolved once, on first use. If the fragment had no context at that moment it stays null,
     * and both the saved-page read and the saved-page write are skipped.
     */
    private val pref: SharedPreferences? by lazy { context?.getDefaultPreference() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstance: Bundle?
    ): View? {
        // The view is inflated only when the application context is available. Otherwise no view
        // is created and binding stays uninitialized, which onDestroy checks for.
        activity?.qBankApplicationContext()?.let {
            qBankApplication = it
            binding = FragmentEbookBinding.inflate(layoutInflater, container, false)
            (activity as? AppCompatActivity)?.supportActionBar?.title = "eTextbook"
            return binding.root
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is wired when the fragment has no activity or its activity is finishing.
        if (activity == null || requireActivity().isFinishing) return

        activity?.hideAllToolbarOptions()
        isTablet = context?.isTablet() ?: false
        screenOrientation = resources.configuration.orientation

        // The API service is handed to the view model before any fetch below can start.
        qBankApplication?.retrofitApiService?.let {
            viewModel.initializeApiService(it)
        }

        // The flags for the left navigation go to the view model. The lecture id, storage type,
        // completion state and secondary title are read only in outline mode; otherwise they keep
        // their defaults.
        arguments?.let {
            filePath = it.getString("FILE_PATH", "")
            viewModel.constructLeftNav = it.getBoolean("CONSTRUCT_LEFT_NAV", false)
            viewModel.leftNavFromLectureList = it.getBoolean("LEFT_NAV_FROM_LECTURE_LIST", false)
            isOutline = it.getBoolean("IS_OUTLINE", false)
            isFromStudyPlanner = it.getBoolean("isFromStudyPlanner", false)
            isFromDashboard = it.getBoolean("isFromDashboard", false)
            isFromLLMCourseMaterialOutlines = it.getBoolean("IS_FROM_COURSE_MATERIALS_OUTLINE", false)

            if (isOutline) {
                lectureId = it.getInt("LECTURE_ID", 0)
                fileStorageTypeId = it.getInt("FILE_STORAGE_TYPE", 0)
                isFinished = it.getBoolean("IS_FINISHED", false)
                secondaryToolbarTitle = it.getString("SECONDARY_TITLE", "")
            }
        }

        // Picks the outline or the eTextbook feature of the subscription's product, or null when
        // there is none, and passes it to the free-trial check. Free trial trims the book to its
        // accessible pages and turns reaching the end into an upgrade prompt.
        val productNew = Optional.ofNullable(
            CourseFeatureUtilsKotlin.getProductNew(qBankApplication?.subscription)
        ).map { pr ->
            if (isOutline) pr.outlines
            else pr.eTextBook
        }.orElse(null)
        viewModel.isFreeTrial = CourseFeatureUtilsKotlin.isFreeTrial(qBankApplication?.subscription, productNew)

        (activity as? ParentActivity)?.currentFragment = if (isOutline) "Outline" else "ETextBookFragment"
        (activity as? SubscriptionActivity)?.goBackInterface = this
        binding.viewmodel = viewModel
        // The loading indicator stays on until onPageFinished or an error clears it.
        viewModel.isLoading.set(true)

        initViews()
        addObservers()
        // A restored instance counts as a full reload, not a pagination change. The side list is
        // therefore rebuilt, and the WebView is shown again when loading ends.
        savedInstanceState?.let { viewModel.isPaginationChange = false }
        when {
            // The lecture list is fetched first when the side list should come from it and is
            // still empty; its success observer then fetches the book. A cached book response
            // skips both requests and replays the success event, so loadEbook rebuilds the page
            // from the view model.
            viewModel.leftNavFromLectureList && viewModel.lectureSuperDivisionList.isEmpty() -> {
                fetchIfNetworkAvailable { viewModel.fetchLectureList() }
            }

            viewModel.ebookResponse.isBlank() -> {
                fetchIfNetworkAvailable {
                    viewModel.fetchEBook(filePath, requireActivity().getQBankId(), requireContext())
                }
            }

            else -> viewModel.eBookFetchSuccessfulEvent.call()
        }
    }

    private fun initViews() {
        toolbar = activity?.findViewById<View>(R.id.toolbar)?.apply {
            // The toolbar's buttons are handed to the newest eBook screen; onDestroyView clears
            // them only while they are still this one's.
            setTag(R.id.table_of_contents, this@ETextBookFragmentKotlin)
            findViewById<View>(R.id.table_of_contents).setOnClickListener(this@ETextBookFragmentKotlin)
            // Outline and eBook screens use different pairs of toolbar arrows. Both pairs reach
            // onClick, which routes them by their tags.
            if (isOutline) {
                findViewById<View>(R.id.outline_go_to_next_topic).setOnClickListener(this@ETextBookFragmentKotlin)
                findViewById<View>(R.id.outline_go_to_previous_topic).setOnClickListener(this@ETextBookFragmentKotlin)
            } else {
                findViewById<View>(R.id.go_to_next_topic).setOnClickListener(this@ETextBookFragmentKotlin)
                findViewById<View>(R.id.go_to_previous_topic).setOnClickListener(this@ETextBookFragmentKotlin)
            }
        }
        // The floating navigation button stays hidden until onPageFinished shows it for a book
        // that has a table of contents.
        binding.navigationButton?.setOnClickListener(this)
        binding.navigationButton.gone()
        // The match-case box starts from the view model's value so it survives a rebuild. Each
        // toggle reruns the search with the new setting.
        binding.cpaEbookToolBar.searchMatchCaseCheckBox.isChecked = viewModel.isMatchCaseChecked
        binding.cpaEbookToolBar.searchMatchCaseCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.isMatchCaseChecked = isChecked
            updateSearch()
        }

        // The toolbar mark-as-complete button is used only on a tablet in landscape when opened
        // from course-material outlines. Elsewhere the floating menu offers this action.
        if (isTablet && screenOrientation == Configuration.ORIENTATION_LANDSCAPE && isFromLLMCourseMaterialOutlines) {
            binding.cpaEbookToolBar.markAsComplete?.visible()
            binding.cpaEbookToolBar.markAsComplete?.setOnClickListener(this)
            showMarkAsCompleteInToolbar()
        } else
            binding.cpaEbookToolBar.markAsComplete?.gone()
        // Both buttons pass themselves in, and loadPagination reads their tag to pick the
        // direction.
        binding.loadPreviousTv.setOnClickListener { loadPagination(it) }
        binding.loadMoreTv.setOnClickListener { loadPagination(it) }
        if (isOutline) {
            // Locking the drawer is posted to the root view's queue rather than run during
            // onViewCreated.
            binding.root.post {
                (activity as? SubscriptionActivity)?.setDrawerLocked()
            }
            displayToolBarIcons()
        }
    }

    private fun displayToolBarIcons() {
        // Outlines opened from course materials get the plural title. The secondary title comes
        // from the arguments.
        activity?.updateToolbarTitle(
            getString(if (isFromLLMCourseMaterialOutlines) R.string.outlines else R.string.outline), secondaryToolbarTitle,
            true,
            this
        )
    }

    /**
     * Reads the query straight from the SearchView's edit field and clears earlier results first.
     * A blank query removes all highlights and hides the result bar. Any other query is
     * highlighted, honouring match case, and showNumberOfResults counts the hits and jumps to the
     * first one.
     */
    private fun updateSearch() {
        activity?.closeKeyBoard()
        viewModel.clearExistingSearchResults()
        val query =
            binding.cpaEbookToolBar.toolbarSearch.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)?.text?.toString()
        if (query.isNullOrBlank()) {
            CommonViewUtils.removeAllHighlightSearchKeyword(binding.webview)
            viewModel.currentSearchQuery = ""
            binding.cpaEbookToolBar.searchResultsLayout.gone()
        } else {
            CommonViewUtils.highlightSearchKeyword(
                binding.webview,
                query,
                binding.cpaEbookToolBar.searchMatchCaseCheckBox.isChecked
            )
            binding.webview.showNumberOfResults()
            viewModel.currentSearchQuery = query
        }
    }

    /**
     * Steps to the lecture before the current one in the flat table of contents, which mixes
     * chapter headers and lectures. When the entry just above is a chapter header, the entry two
     * places up is used instead; for example, current 5 with a header at 4 opens 3. Positions -1
     * (topic not found) and 1 (first topic after the first header) stop here.
     */
    private fun goToPreviousTopic() {
        activity?.closeKeyBoard()
        val currentTopicPosition =
            CommonUtils.getIndexOfTopicId(viewModel.tableOfContents, viewModel.currentTopicId)
        if (currentTopicPosition == -1 || currentTopicPosition == 1) return
        if (viewModel.tableOfContents[currentTopicPosition - 1] is LectureSuperDivisionKotlin)
            updateLecture(viewModel.tableOfContents[currentTopicPosition - 2] as Lecture, true)
        else
            updateLecture(viewModel.tableOfContents[currentTopicPosition - 1] as Lecture, true)
    }

    /**
     * Mirrors goToPreviousTopic going forward: a chapter header right after the current topic is
     * skipped, so current 7 with a header at 8 targets 9. Nothing happens at the last entry, for
     * an unknown topic, or for a locked target. On a free trial it is also blocked when the
     * topic's page is unknown or beyond totalPageNumber, which loadDocument sets to the pages
     * actually loaded.
     */
    private fun goToNextTopic() {
        activity?.closeKeyBoard()
        val currentTopicPosition =
            CommonUtils.getIndexOfTopicId(viewModel.tableOfContents, viewModel.currentTopicId)
        if (viewModel.tableOfContents.isNotEmpty() && currentTopicPosition != -1 && currentTopicPosition != viewModel.tableOfContents.size - 1) {
            val nextTopic = viewModel.tableOfContents.getOrNull(currentTopicPosition + 1) ?: return
            val nextIteration = if (nextTopic is LectureSuperDivisionKotlin) {
                viewModel.tableOfContents.getOrNull(currentTopicPosition + 2)
            } else {
                nextTopic
            } ?: return
            if (nextIteration is Lecture) {
                val nextTopicPageNumber = viewModel.getPageNumberForTopic(nextIteration)
                val totalPages = viewModel.totalPageNumber.get() ?: 0
                val shouldPreventNavigate =
                    nextIteration.isLocked || (viewModel.isFreeTrial && (nextTopicPageNumber == null || nextTopicPageNumber > totalPages))
                if (!shouldPreventNavigate) {
                    updateLecture(nextIteration, true)
                }
            }
        }
    }

    /**
     * All observers are bound to the view lifecycle. They detach with the view, and addObservers
     * registers them again for each new view.
     */
    private fun addObservers() {
        viewModel.eBookFetchSuccessfulEvent.observe(viewLifecycleOwner) {
            loadEbook()
        }
        // The book fetch is chained after a successful lecture-list fetch.
        viewModel.lectureListFetchSuccessfulEvent.observe(viewLifecycleOwner) {
            viewModel.fetchEBook(filePath, requireActivity().getQBankId(), requireContext())
        }
        viewModel.lectureMarkAsCompletedEvent.observe(viewLifecycleOwner) {
            // Each event flips the local flag and stores it in the arguments, which a recreated
            // fragment reads back. In tablet landscape the toolbar button is repainted; otherwise
            // the floating menu is reopened to show the new state.
            isFinished = !isFinished
            arguments?.let { it.putBoolean("IS_FINISHED", isFinished) }
            if (isTablet && screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                showMarkAsCompleteInToolbar()
            } else {
                activity?.findViewById<FloatingActionButton>(R.id.navigation_button)
                    ?.let { openFabMenu(it) }
            }
        }
        // Errors stop the loading indicator and show at most one dialog at a time; see
        // showExceptionPopup.
        viewModel.exception.observe(viewLifecycleOwner) { customException ->
            customException.printStackTrace()
            viewModel.isLoading.set(false)
            showExceptionPopup(customException)
        }
    }

    /**
     * Does nothing when there is no usable fragment manager, when a custom dialog is already
     * showing, or when the exception is null. Technical errors use the dialog's technical-error
     * mode; other errors show the exception's title and message with a single Ok button.
     */
    private fun showExceptionPopup(exception: CustomException?) {
        val manager = this@ETextBookFragmentKotlin.validFragmentManager
        if (manager != null && !manager.isCustomDialogAlreadyShowing() && exception != null) {
            CustomDialogFragment().apply {
                if (exception.isTechnicalError) isShowTechnicalErrorDialog = true
                else {
                    title = exception.title
                    message = exception.message
                    positiveButtonText = "Ok"
                    displayNegativeButton = false
                }
            }.show(activity)
        }
    }

    private fun loadPagination(view: View?) {
        // Views without a tag are ignored. The tag "NEXT", in any letter case, moves to the
        // following volume and any other tag to the preceding one. The pressed button then hides,
        // and the side list selection follows the view model's current page.
        if (view?.tag?.toString().isNullOrBlank()) return
        val newPaginationIndex =
            if (view?.tag?.toString().equals("NEXT", true)) {
                viewModel.currentPaginationIndex + 1
            } else {
                viewModel.currentPaginationIndex - 1
            }
        viewModel.loadPagination(newPaginationIndex, false)
        view?.gone()
        updateLectureByPageNumber(viewModel.currentPageNumber.get())
    }

    /**
     * Rebuilds the whole page for the current volume. The per-volume page count starts at the
     * pagination limit until loadDocument reads the real count, and the search position resets to
     * 1. Free-trial trimming runs before the response is appended, so only accessible pages are
     * embedded. setCurrentChapterAndTopic runs before setTopicList, so the adapter gets the
     * selected chapter and topic.
     */
    private fun loadEbook() {
        viewModel.totalPagesOfCurrentPaginationIndex = QbankConstantsKotlin.EBOOK_PAGINATION_MAX_LIMIT
        viewModel.currentSearchResultNumber.set(1)
        binding.paginationDescTv.gone()
        buildHtmlHeader()
        instantiateLectureToolsJS()

        // Every page of the book sits inside this one container. LectureTools and the highlight
        // counter find it by ALL_PAGE_PARENT_ID.
        htmlBuilder?.append("<div id=\"$ALL_PAGE_PARENT_ID\">")
        if (viewModel.isFreeTrial) updateAccessibleData()
        htmlBuilder?.append(viewModel.ebookResponse)?.append("</div>")?.append("</body>")
            ?.append("</html>")
        setCurrentChapterAndTopic()
        setTopicList()
        loadWebView()
    }

    /**
     * Removes every top-level body element after lastAccessiblePageIndex and stores the trimmed
     * HTML back. Removal runs from the end so the indices still to be removed stay valid: with 10
     * children and an index of 3, children 9 down to 4 go and 0 to 3 remain. An index at or past
     * the last child gives an empty range, and on any failure the response is left unchanged.
     */
    private fun updateAccessibleData() {
        try {
            val document = Jsoup.parse(viewModel.ebookResponse)
            for (i in document.body().children().size - 1 downTo viewModel.lastAccessiblePageIndex + 1) {
                document.body().children()[i].remove()
            }
            viewModel.ebookResponse = document.html()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Logic to find the lecture that was last visited and its subsequent chapter and
     * to load the book and scroll to the last visited lecture
     */
    private fun setCurrentChapterAndTopic() {
        // The key includes the qbank name, so each product remembers its own last page.
        ebookLastVisitedPageKey =
            "${QbankEnumsKotlin.CPAQbankName.getQbankName(requireActivity().getQBankId()).qbankName}_EBOOK_LAST_VISIT_PAGE_NUMBER"
        // A page and chapter already held by the view model, for example after a volume change or
        // a rebuild, take priority over the saved value.
        if (viewModel.currentPageNumber.get() != null && viewModel.currentChapterId != 0) return
        val ebookLastVisitPageNumber = pref?.getString(ebookLastVisitedPageKey, null)
        // The saved value is a 1-based page, hence the minus one for the index lookup. CFA
        // products and LSE_L1 never restore it. When no lecture matches that index, the code falls
        // through to the defaults below.
        if (!ebookLastVisitPageNumber.isNullOrBlank() &&
            requireActivity().getTopLevelProduct() != QbankEnumsKotlin.TopLevelProduct.CFA &&
            requireActivity().getQBankId() != QbankEnumsKotlin.QbankId.LSE_L1.qbankId
        ) {
            viewModel.getLectureForPageIndex(ebookLastVisitPageNumber.toInt() - 1)
                ?.let { lecture ->
                    viewModel.currentChapterId = lecture.superDivisionId
                    viewModel.currentTopicId = lecture.subDivisionId
                    viewModel.currentPageNumber.set(ebookLastVisitPageNumber.toInt())
                    return
                }
        }

        // A page already held is kept unless it is 0; otherwise the page is 1. The first two
        // table-of-contents entries are cast to a chapter and a lecture, so a non-empty list must
        // start with a chapter followed by a topic.
        viewModel.currentPageNumber.set(if (viewModel.currentPageNumber.get() != null && viewModel.currentPageNumber.get() != 0) viewModel.currentPageNumber.get() else 1)
        if (viewModel.tableOfContents.isNotEmpty()) {
            viewModel.currentChapterId =
                (viewModel.tableOfContents[0] as LectureSuperDivisionKotlin).superDivisionId
            viewModel.currentTopicId =
                (viewModel.tableOfContents[1] as Lecture).subDivisionId
        }
    }

    private fun setTopicList() {
        // Builds the side list only when left navigation is wanted, the list view exists in this
        // layout, there is content, and the load is not a pagination change. Switching volumes
        // therefore keeps the existing list and its expanded chapters.
        if (viewModel.constructLeftNav && binding.topicListRecyclerview != null && viewModel.tableOfContents.isNotEmpty()
            && !viewModel.isPaginationChange
        ) {
            // A one-element array serves as a mutable flag captured by the layout manager, so the
            // jump to the current topic happens only on the first state restore.
            val isScrolled: BooleanArray = booleanArrayOf(false)
            var recyclerViewListVisibleCount = 0
            binding.topicListRecyclerview?.layoutManager =
                object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
                    override fun onLayoutCompleted(state: RecyclerView.State?) {
                        super.onLayoutCompleted(state)
                        // Recomputed after every layout as the gap between the first visible row
                        // and the last completely visible row; rows 2 to 9 give 7. The index
                        // search's clear handler compares against it.
                        recyclerViewListVisibleCount =
                            this.findLastCompletelyVisibleItemPosition() - this.findFirstVisibleItemPosition()
                    }

                    override fun onRestoreInstanceState(state: Parcelable?) {
                        super.onRestoreInstanceState(state)
                        if (!isScrolled[0]) {
                            binding.topicListRecyclerview?.scrollToPosition(
                                CommonUtils.getIndexOfTopicId(viewModel.tableOfContents, viewModel.currentTopicId)
                            )
                            isScrolled[0] = true
                        }
                    }
                }
            // A SnapHelper cannot attach to a RecyclerView that already has a fling listener, so
            // one is attached only the first time this view gets a list.
            if (binding.topicListRecyclerview?.onFlingListener == null) {
                LinearSnapHelper().also { linearSnapHelper ->
                    linearSnapHelper.attachToRecyclerView(binding.topicListRecyclerview)
                }
            }
            // The adapter gets its own copy of the contents because updateLecture inserts lecture
            // rows into it. It calls back here for topic taps and for upgrade prompts on locked
            // topics.
            adapter = EBookTopicListRecyclerAdapterKotlin(
                viewModel.tableOfContents.toMutableList(),
                viewModel.currentChapterId,
                viewModel.currentTopicId,
                this@ETextBookFragmentKotlin::handleTopicNavigation,
                this@ETextBookFragmentKotlin::showSubscriptionUpgradePopUp
            )
            binding.topicListRecyclerview?.adapter = adapter
            // The index search needs the activity, the search bar and the adapter. If any of them
            // is missing, the list works without search.
            if (listOf(activity, binding.ebookIndexToolbarSearch, adapter).any { it == null }) return
            indexSearchUtil = EBookIndexSearchUtilKotlin(
                requireActivity(),
                binding.ebookIndexToolbarSearch!!.root,
                viewModel.tableOfContents.toMutableList(),
                binding.topicListRecyclerview!!,
                adapter!!,
                viewModel.indexSearchQuery,
                viewModel.indexSearchIsExpandAll,
                object : ResultListener {
                    override fun onSuccess(result: Any?) {
                        // Only a "CLEAR" result, in any letter case, acts. The list scrolls back
                        // to the current topic in the adapter's contents, one row earlier when the
                        // topic is past row 0 but inside the visible span. A topic at row 3 with a
                        // span of 7 scrolls to row 2; a topic at row 12 scrolls to 12.
                        if (result == null || result is String) {
                            if (result.toString().equals("CLEAR", true)) {
                                val currentTopicPosition =
                                    CommonUtils.getIndexOfTopicId(adapter?.contents, viewModel.currentTopicId)
                                binding.topicListRecyclerview?.scrollToPosition(
                                    if (currentTopicPosition > 0 && currentTopicPosition < recyclerViewListVisibleCount) {
                                        currentTopicPosition - 1
                                    } else {
                                        currentTopicPosition
                                    }
                                )
                            }
                        }
                    }
                })
        }
    }

    private fun buildHtmlHeader() {
        // setLength returns Unit, so the elvis branch runs only when there is no builder yet and
        // creates one. Otherwise the existing builder is emptied and reused.
        htmlBuilder?.setLength(0) ?: StringBuilder().also { htmlBuilder = it }
        htmlBuilder?.append("<html>")?.append("<head>")?.run {
            append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.5,user-scalable=yes\">")
            append("<link rel=\"stylesheet\" href=\"file:///android_asset/webFontAwesome/fontawesome-all.min.css\"/>")
            append("<link type=\"text/css\" rel=\"stylesheet\" href=\"file:///android_asset/bootstrap.min.css\">")
            append("<style type= \"text/css\">")
            append(".page { margin: 0.83333em auto !important; background-color:#ffffff; }")
            append("</style>")
            append("<script type=\"text/javascript\" src=\"file:///android_asset/jquery-3.1.1.min.js\"></script>")
            append("<script type=\"text/javascript\" src=\"file:///android_asset/jqueryui-1.11.3.min.js\"></script>")
            append("<script type=\"text/javascript\" src=\"file:///android_asset/bootstrap.min.js\"></script>")
            append("<script type=\"text/javascript\" src=\"file:///android_asset/LectureTools.js\"></script>")
            append("<script type=\"text/javascript\" src=\"file:///android_asset/lectureSearch.js\"></script>")
            append("</head>")
            append("<body style='background-color: #e4e4e4'>")
        }
    }

    private fun instantiateLectureToolsJS() {
        // Passes the container id, a replay flag fixed to true, the current page, the pagination
        // limit and the current volume index to the LectureTools constructor. A null page number
        // is written into the script as the text null.
        val isReplay = "true"
        val headerInstantiation = "LectureTools = new LectureTools('$ALL_PAGE_PARENT_ID', " +
                "$isReplay, ${viewModel.currentPageNumber.get()}, ${QbankConstantsKotlin.EBOOK_PAGINATION_MAX_LIMIT}, ${viewModel.currentPaginationIndex});"
        htmlBuilder?.append("<script>$headerInstantiation</script>")
    }

    /**
     * Hands the assembled HTML to the WebView, installs the client that toggles visibility and
     * loading around each page load, and attaches the JavaScript bridge. It then releases the
     * builder.
     */
    private fun loadWebView() {
        // The base URL is the asset folder when the application lists no resource files. Otherwise
        // it is the folder of filePath including its trailing slash, so a path ending in
        // /book/index.html gives a base ending in /book/ and relative links in the book resolve
        // beside it.
        binding.webview.let { h ->
            h.loadDataWithBaseURL(
                /* baseUrl = */
                if (qBankApplication?.resourceFilesList.isNullOrEmpty()) "file:///android_asset/" else filePath.substring(
                    0,
                    filePath.lastIndexOf("/") + 1
                ),
                /* data = */
                htmlBuilder.toString(),
                /* mimeType = */
                "text/html",
                /* encoding = */
                "utf-8",
                /* historyUrl = */
                "about:blank"
            )
            // The start and finish callbacks are paired through isOnPageStartCalled, so finish
            // work runs only after this client has seen a start. During a pagination change the
            // WebView stays visible throughout; otherwise it is hidden at start and shown at
            // finish.
            h.webViewClient = object : LectureWebViewClient(true) {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    // When a table of contents exists, the toolbar navigation shows on tablets,
                    // the table-of-contents button shows only in tablet landscape, and the
                    // floating button appears. LectureTools then lays out the document, and the
                    // search bar is wired, which can rerun a saved query.
                    if (activity != null && isAdded && viewModel.isOnPageStartCalled) {
                        if (viewModel.tableOfContents.isNotEmpty()) {
                            if (!isOutline) {
                                toolbar?.findViewById<View>(R.id.ebook_top_navigation_bar)
                                    .visibleOrGone(isTablet)
                            } else {
                                toolbar?.findViewById<View>(R.id.outline_top_navigation_bar)
                                    .visibleOrGone(isTablet)
                            }
                            toolbar?.findViewById<View>(R.id.table_of_contents).visibleOrGone(
                                isTablet && screenOrientation == Configuration.ORIENTATION_LANDSCAPE
                            )
                            binding.navigationButton.visible()
                        }
                        binding.topicsListLayout.visibleOrGone(viewModel.tableOfContents.isNotEmpty())
                        binding.cpaEbookToolBar.root.visible()
                        view.loadDocument()
                        view.configureSearchBar()
                        viewModel.isLoading.set(false)
                        viewModel.isOnPageStartCalled = false
                        if (!viewModel.isPaginationChange)
                            view.visible()
                    }
                }

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    if (activity != null) {
                        if (!viewModel.isPaginationChange)
                            view.gone()
                        viewModel.isOnPageStartCalled = true
                        viewModel.isLoading.set(true)
                    }
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // Returning true stops any link in the book from navigating this WebView.
                    return true
                }
            }
            // The last two flags turn decks and notebook on. A subscription without the new course
            // feature flag always gets both; otherwise, and also when there is no subscription,
            // the course feature utilities decide.
            h.initializeWebView(
                QbankEnumsKotlin.TopLevelProduct.CPA,
                false,
                isTablet,
                false,
                qBankApplication?.subscription.let {
                    if (it == null || it.isNewCourseFeature) CourseFeatureUtilsKotlin.isUserDecksEnabled(qBankApplication?.subscription)
                    else true
                },
                qBankApplication?.subscription.let { subs ->
                    if (subs == null || subs.isNewCourseFeature) CourseFeatureUtilsKotlin.isProductEligibleForNotebook(qBankApplication?.subscription)
                    else true
                })
            // Exposes EBookInterface to the page's scripts under the name lectureInterface.
            h.addJavascriptInterface(EBookInterface(), "lectureInterface")
            // File access lets the page load the local assets and book files. Text zoom is fixed
            // at 100 percent, so size changes come only from the zoom buttons.
            h.settings?.allowFileAccess = true
            h.settings?.textZoom = 100
            // The HTML has already been passed to loadDataWithBaseURL, so the builder is emptied
            // and dropped. buildHtmlHeader creates a fresh one next time.
            htmlBuilder?.apply {
                delete(0, length)
                setLength(0)
                htmlBuilder = null
            }
        }
    }

    /**
     * Asks LectureTools to show the given page. updateLecture calls it after goToPage when a topic
     * is picked.
     */
    private fun loadNextPages(webView: WebView, pageNumber: Int) =
        webView.evaluateJavascript("LectureTools.updateDisplay('$pageNumber')", null)

    private fun WebView.loadDocument() {
        // Lays the document out from position 0. Its callback then asks for the page count of the
        // loaded volume. evaluateJavascript returns results as JSON text, and anything that does
        // not parse as an integer is ignored.
        evaluateJavascript("LectureTools.loadDocument({'position': 0},true);") {
            binding.webview.evaluateJavascript("LectureTools.getTotalPages()") { result ->
                if (result == null) return@evaluateJavascript
                result.toString().toIntOrNull()?.let { totalPages ->
                    viewModel.totalPagesOfCurrentPaginationIndex = totalPages
                    // On a free trial, the book's total becomes the number of pages loaded. That
                    // total caps page navigation and the page input.
                    if (viewModel.isFreeTrial) viewModel.totalPageNumber.set(totalPages)
                    if (this@ETextBookFragmentKotlin.context != null) {
                        if (viewModel.hasPaginationVolumes()) {
                            // For paginated books the range label shows absolute page numbers.
                            // With limit L, volume index 2 and 40 pages loaded, it reads from 2L+1
                            // to 2L+40.
                            binding.paginationDescTv.text = this@ETextBookFragmentKotlin.resources.getString(
                                R.string.pagination_desc_text,
                                (viewModel.currentPaginationIndex * QbankConstantsKotlin.EBOOK_PAGINATION_MAX_LIMIT + 1).toString(),
                                (viewModel.currentPaginationIndex * QbankConstantsKotlin.EBOOK_PAGINATION_MAX_LIMIT + totalPages).toString()
                            )
                            binding.paginationDescTv.visible()
                        }
                        if (viewModel.totalPageNumber.get() != null && viewModel.totalPageNumber.get() != 0) {
                            // The page input accepts only numbers from 1 to the book's total.
                            binding.cpaEbookToolBar.toolbarPageInput.filters =
                                arrayOf(InputFilterMinMax(1, viewModel.totalPageNumber.get()!!))
                        }
                    }
                }
            }
        }

        // loadDocument starts at page 1, so only other pages need a jump.
        if (viewModel.currentPageNumber.get() != 1) {
            pageNumberEnter(binding.webview, viewModel.currentPageNumber.get())
        }
    }

    /**
     * Volume index i holds pages i*L+1 through (i+1)*L, where L is the pagination limit. A page
     * inside the loaded volume is jumped to directly and the side list follows. Any other page
     * loads its volume at index (page-1)/L, so page 2L+1 gives 2 and page 2L gives 1.
     */
    private fun goToPage(pageNumber: Int) {
        viewModel.currentPageNumber.set(pageNumber)
        if (pageNumber > (viewModel.currentPaginationIndex * QbankConstantsKotlin.EBOOK_PAGINATION_MAX_LIMIT) && pageNumber <= ((viewModel.currentPaginationIndex + 1) * QbankConstantsKotlin.EBOOK_PAGINATION_MAX_LIMIT)) {
            pageNumberEnter(binding.webview, pageNumber)
            updateLectureByPageNumber(pageNumber)
        } else {
            viewModel.loadPagination((pageNumber - 1) / QbankConstantsKotlin.EBOOK_PAGINATION_MAX_LIMIT, true)
        }
    }

    /**
     * Wires the search bar, the page box, the zoom menu and the toolbar arrows. onPageFinished
     * calls it after every page load.
     */
    private fun WebView.configureSearchBar() {
        binding.cpaEbookToolBar.viewmodel = viewModel
        val toolbarItem: SearchView = binding.cpaEbookToolBar.toolbarSearch
        if (isOutline) toolbarItem.queryHint =
            this@ETextBookFragmentKotlin.resources.getString(R.string.search_outline)

        toolbarItem.findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)?.run {
            visible()
        }
        toolbarItem.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)?.run {
            setColorFilter(
                ResourcesCompat.getColor(resources, R.color.grey_949494, null),
                PorterDuff.Mode.SRC_ATOP
            )
        }
        toolbarItem.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)?.run {
            // State saving is off for the query field, so the text is restored only from the view
            // model below.
            isSaveEnabled = false
            setTextColor(resources.getColor(R.color.black, null))
            setHintTextColor(resources.getColor(R.color.black_50_percent, null))
            // Queries are capped at 30 characters on tablets and 20 on phones. The keyboard's
            // action key runs the search.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(if (isTablet) 30 else 20))
            setOnEditorActionListener { _, _, _ ->
                updateSearch()
                true
            }
            // A query kept in the view model is put back and searched again, so highlights
            // reappear after a reload or a volume change.
            if (viewModel.currentSearchQuery.isNotBlank()) {
                setText(viewModel.currentSearchQuery)
                updateSearch()
                if (toolbarItem.hasFocus()) toolbarItem.clearFocus()
            }
        }

        // The close button clears the highlights, the results, the query and the result bar,
        // replacing the SearchView's own close handling.
        toolbarItem.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)
            .setOnClickListener {
                CommonViewUtils.removeAllHighlightSearchKeyword(this@configureSearchBar)
                viewModel.clearExistingSearchResults()
                toolbarItem.clearFocus()
                toolbarItem.setQuery("", false)
                viewModel.currentSearchQuery = ""
                binding.cpaEbookToolBar.searchResultsLayout.gone()
                activity?.closeKeyBoard()
            }

        // Acts only on Enter key-down. Blank or zero input is consumed without moving. Any other
        // number goes to goToPage, after which the event is still reported as unhandled.
        binding.cpaEbookToolBar.toolbarPageInput.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                (v as? EditText)?.text?.let {
                    val pageNumEntry = it.toString()
                    activity?.closeKeyBoard()
                    if (pageNumEntry.isBlank() || (pageNumEntry.toInt() == 0)) {
                        return@setOnKeyListener true
                    }
                    goToPage(pageNumEntry.toInt())
                }
            }
            return@setOnKeyListener false
        }

        // The zoom menu is inflated once per configureSearchBar call and reused by every popup the
        // settings button opens.
        val threeDotMenuBinding = CpaLectureSearchbarMenuSettingsBinding.inflate(layoutInflater)
        updateZoomActionViewStates(threeDotMenuBinding)
        threeDotMenuBinding.apply {
            // Each zoom button disables itself, and updateZoomActionViewStates then recomputes all
            // enabled states from the updated counter.
            webSizeDecreaseBtn.setOnClickListener {
                it.isEnabled = false
                binding.webview.zoomOut()
                currentZoomLevelCounter -= 1
                updateZoomActionViewStates(threeDotMenuBinding)
            }
            // Reset returns the counter to 0, which disables both reset and decrease.
            webSizeResetBtn.setOnClickListener {
                it.isEnabled = false
                binding.webview.zoomBy(0.0101f)
                currentZoomLevelCounter = 0
                updateZoomActionViewStates(this)
            }
            webSizeIncreaseBtn.setOnClickListener {
                it.isEnabled = false
                binding.webview.zoomIn()
                currentZoomLevelCounter += 1
                updateZoomActionViewStates(this)
            }
        }
        // Posted so that focus and keyboard are cleared before the popup opens. The x offset lines
        // the popup's right edge up with the toolbar's right edge.
        binding.cpaEbookToolBar.toolbarSetting.setOnClickListener {
            it.post {
                if (toolbarItem.hasFocus() || binding.cpaEbookToolBar.toolbarPageInput.hasFocus()) {
                    toolbarItem.clearFocus()
                    activity?.closeKeyBoard()
                }
                val window = PopupWindow(
                    /* contentView = */
                    threeDotMenuBinding.root,
                    /* width = */
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    /* height = */
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    /* focusable = */
                    true
                )
                window.showAsDropDown(
                    binding.cpaEbookToolBar.root,
                    binding.cpaEbookToolBar.root.width - threeDotMenuBinding.root.width,
                    0
                )
            }
        }
        binding.cpaEbookToolBar.toolbarGoToNextPage.setOnClickListener(this@ETextBookFragmentKotlin)
        binding.cpaEbookToolBar.toolbarGoToPreviousPage.setOnClickListener(this@ETextBookFragmentKotlin)
        binding.cpaEbookToolBar.toolbarGoToNextSearch.setOnClickListener(this@ETextBookFragmentKotlin)
        binding.cpaEbookToolBar.toolbarGoToPreviousSearch.setOnClickListener(this@ETextBookFragmentKotlin)
    }

    /**
     * Moves one page back or forward through goToPage. It does nothing without a current page,
     * when going back from page 1, or when going forward from the last page.
     */
    private fun goToImmediatePage(isPrevious: Boolean) {
        val pageNumber = viewModel.currentPageNumber.get() ?: return
        val newPageNum = if (isPrevious) {
            if (pageNumber != 1) pageNumber - 1 else return
        } else {
            if (pageNumber != viewModel.totalPageNumber.get()) pageNumber + 1 else return
        }
        goToPage(newPageNum)
    }

    /**
     * Search results are shown numbered from 1, but LectureTools addresses them in reverse:
     * display number n sits at index total - n + 1. Going back from n therefore uses index total -
     * n + 2; with 5 results and n = 3 that is 4, the index of display number 2. Nothing happens on
     * the first result.
     */
    private fun goToPreviousSearch() {
        viewModel.currentSearchResultNumber.get()?.let { currentSearchNumber ->
            if (currentSearchNumber == 1) return
            viewModel.totalSearchResults.get()?.let { totalSearchNumber ->
                val targetIndex = 2 + totalSearchNumber - currentSearchNumber
                goToSearchResultNumber(binding.webview, targetIndex)
                viewModel.currentSearchResultNumber.set(currentSearchNumber - 1)
                updateCurrentSearchResultText()
            }
        }
    }

    /**
     * Going forward from display number n targets index total - n, which is where n + 1 sits; with
     * 5 results and n = 3 that is 2. Nothing happens on the last result.
     */
    private fun goToNextSearch() {
        viewModel.currentSearchResultNumber.get()?.let { currentSearchNumber ->
            viewModel.totalSearchResults.get()?.let { totalSearchNumber ->
                if (currentSearchNumber == totalSearchNumber) return
                val targetIndex = totalSearchNumber - currentSearchNumber
                goToSearchResultNumber(binding.webview, targetIndex)
                viewModel.currentSearchResultNumber.set(currentSearchNumber + 1)
                updateCurrentSearchResultText()
            }
        }
    }

    /**
     * Turns loading on, then counts the highlights inside the page container. If the fragment is
     * still attached and the query is still set, the count goes to the view model. The view then
     * jumps to the current result at index total - current + 1, which is 5 for result 1 of 5, and
     * the result bar is shown on the UI thread.
     */
    private fun WebView.showNumberOfResults() {
        viewModel.isLoading.set(true)
        evaluateJavascript("Qbank_Question_CountAllHighlightsForElementId('$ALL_PAGE_PARENT_ID')") { s ->
            // A query cleared before the count came back still ends the loading.
            if (viewModel.currentSearchQuery.isBlank()) viewModel.isLoading.set(false)
            if (activity != null && activity?.isFinishing == false && isAdded && viewModel.currentSearchQuery.isNotBlank()) {
                viewModel.numberOfSearchResults = s.toInt()
                if (viewModel.totalSearchResults.get() != null && viewModel.currentSearchResultNumber.get() != null)
                    goToSearchResultNumber(
                        this,
                        viewModel.totalSearchResults.get()!! - viewModel.currentSearchResultNumber.get()!! + 1
                    )
                activity?.run {
                    if (isFinishing.not()) {
                        runOnUiThread {
                            binding.cpaEbookToolBar.searchResultsLayout.visible()
                            updateCurrentSearchResultText()
                            viewModel.isLoading.set(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Zero results show the no-results text and hide both arrows. Otherwise the text shows current
     * of total and both arrows are visible.
     */
    private fun updateCurrentSearchResultText() {
        if (viewModel.totalSearchResults.get() == 0) {
            binding.cpaEbookToolBar.currentSearchResult.text = getString(R.string.no_results_found)
            binding.cpaEbookToolBar.toolbarGoToNextSearch.gone()
            binding.cpaEbookToolBar.toolbarGoToPreviousSearch.gone()
        } else {
            binding.cpaEbookToolBar.currentSearchResult.text = getString(
                R.string.ebook_search_page_number, viewModel.currentSearchResultNumber.get()
                    .toString(), viewModel.totalSearchResults.get().toString()
            )
            binding.cpaEbookToolBar.toolbarGoToNextSearch.visible()
            binding.cpaEbookToolBar.toolbarGoToPreviousSearch.visible()
        }

    }

    /**
     * Called by the side list when a topic is tapped. A locked topic prompts an upgrade and the
     * current topic is ignored; any other topic becomes current and its page is shown.
     */
    fun handleTopicNavigation(lecture: Lecture) {
        when {
            lecture.isLocked -> showSubscriptionUpgradePopUp()
            lecture.subDivisionId != viewModel.currentTopicId -> updateLecture(lecture, true)
        }
    }

    fun showSubscriptionUpgradePopUp() {
        activity.showSubscriptionUpgradeAlert(getString(R.string.content_string))
    }

    /**
     * Makes currentTopic the selected lecture in the view model and in the side list; when
     * updatePage is set, it also moves the WebView to that topic's page. It does nothing before a
     * chapter is known, when the topic is already current, or when the activity is missing or
     * finishing. All of the work runs through the activity's runOnUiThread.
     */
    private fun updateLecture(currentTopic: Lecture, updatePage: Boolean) {
        if (viewModel.currentChapterId != 0 && currentTopic.subDivisionId != viewModel.currentTopicId && activity != null &&
            (activity == null || activity?.isFinishing == false)
        ) {
            activity?.runOnUiThread {
                // Compare the chapters;
                // if chapter is same then only replace the lecture topic, else directly get chapter and append the topic list to the previous chapter
                // if appended chapter is above previous chapter it will impact on the position and should change the position of existing chapter
                val topicListRecyclerview = binding.topicListRecyclerview
                if (topicListRecyclerview != null) {
                    if (viewModel.currentChapterId != currentTopic.superDivisionId) {
                        // Both chapters must be found in the adapter. If either is missing nothing
                        // changes, not even the ids.
                        val currentChapter =
                            adapter?.getChapter(viewModel.currentChapterId) ?: return@runOnUiThread
                        val selectedChapter =
                            adapter?.getChapter(currentTopic.superDivisionId) ?: return@runOnUiThread
                        viewModel.currentTopicId = currentTopic.subDivisionId
                        viewModel.currentChapterId = currentTopic.superDivisionId
                        adapter?.updateSelectedTopicId(viewModel.currentTopicId)
                        adapter?.updateSelectedChapterId(viewModel.currentChapterId)
                        var previousChapterPosition: Int = adapter?.contents?.indexOf(selectedChapter) ?: 0
                        val currentChapterPosition: Int = adapter?.contents?.indexOf(currentChapter) ?: 0
                        // The old chapter's row is refreshed, together with its lecture rows when
                        // it is expanded, so its highlight clears.
                        if (!currentChapter.isExpanded.get())
                            adapter?.notifyItemChanged(currentChapterPosition)
                        else {
                            adapter?.notifyItemRangeChanged(
                                currentChapterPosition,
                                (currentChapter.lectureList?.size ?: -1) + 1
                            )
                        }
                        // A collapsed target chapter is expanded here by inserting its lectures
                        // after its header; a header at row 5 with 3 lectures puts them at rows 6
                        // to 8. An expanded target only has its header and lecture rows refreshed.
                        if (!selectedChapter.isExpanded.get()) {
                            selectedChapter.lectureList?.forEachIndexed { index, lecture ->
                                adapter?.contents?.add(index + previousChapterPosition + 1, lecture)
                            }
                            selectedChapter.isExpanded.set(true)
                            adapter?.notifyItemChanged(previousChapterPosition)
                            adapter?.notifyItemRangeInserted(
                                previousChapterPosition + 1,
                                selectedChapter.lectureList?.size ?: 0
                            )
                        } else {
                            adapter?.notifyItemRangeChanged(
                                previousChapterPosition,
                                (selectedChapter.lectureList?.size ?: 0) + 1
                            )
                        }

                        // When the old chapter lies above the new one, the scroll target moves
                        // from the new chapter's header to its last lecture row, so a header at
                        // row 5 with 3 lectures scrolls to row 8. Otherwise the target is the
                        // header row.
                        if (currentChapterPosition < previousChapterPosition) {
                            previousChapterPosition += selectedChapter.lectureList?.size ?: 0
                        }
                        topicListRecyclerview.scrollToPosition(previousChapterPosition)
                    } else {
                        // Within one chapter, only the old and new topic rows are refreshed, and
                        // only while the chapter is expanded. The scroll goes one row past the new
                        // topic.
                        val previousTopicPosition =
                            CommonUtils.getIndexOfTopicId(adapter?.contents, viewModel.currentTopicId)
                        val selectedChapter: LectureSuperDivisionKotlin? =
                            adapter?.getChapter(currentTopic.superDivisionId)
                        viewModel.currentTopicId = currentTopic.subDivisionId
                        adapter?.updateSelectedTopicId(viewModel.currentTopicId)
                        val topicPosition =
                            CommonUtils.getIndexOfTopicId(adapter?.contents, viewModel.currentTopicId)
                        selectedChapter?.isExpanded?.run {
                            if (get()) {
                                adapter?.notifyItemChanged(topicPosition)
                                topicListRecyclerview.scrollToPosition(topicPosition + 1)
                                adapter?.notifyItemChanged(previousTopicPosition)
                            }
                        }
                    }
                } else {
                    // Without a side list, only the ids change.
                    viewModel.currentTopicId = currentTopic.subDivisionId
                    viewModel.currentChapterId = currentTopic.superDivisionId
                }
                if (updatePage) {
                    // A topic with no known page does not move the WebView.
                    viewModel.getPageNumberForTopic(currentTopic)?.let {
                        goToPage(it)
                        loadNextPages(binding.webview, it)
                    }
                }
            }
        }
    }

    /**
     * Clickable views here are routed by their String tag. Views without one are ignored, and so
     * are unknown tags.
     */
    override fun onClick(v: View) {
        when (v.tag as? String ?: return) {
            "NEXT_TOPIC" -> goToNextTopic()
            "PREVIOUS_TOPIC" -> goToPreviousTopic()
            "PREVIOUS_PAGE" -> goToImmediatePage(true)
            "NEXT_PAGE" -> goToImmediatePage(false)
            "PREVIOUS_SEARCH" -> goToPreviousSearch()
            "NEXT_SEARCH" -> goToNextSearch()
            "NAVIGATE_TO_TOPIC_LIST" -> {
                if (isFabMenuOpen) closeFabMenu()
                // The table-of-contents activity receives the current ids, a serializable copy of
                // the contents and the index search state. Its result comes back in
                // onActivityResult under TABLE_OF_CONTENTS_ACTIVITY.
                val intent = Intent(context, TableOfContentsActivityKotlin::class.java)
                intent.putExtra("chapterId", viewModel.currentChapterId)
                intent.putExtra("topicId", viewModel.currentTopicId)
                intent.putExtra(
                    "tableOfContents",
                    ArrayList(viewModel.tableOfContents) as Serializable
                )
                intent.putExtra(
                    "INDEX_SEARCH_QUERY",
                    viewModel.indexSearchQuery
                )
                intent.putExtra(
                    "INDEX_SEARCH_IS_EXPAND_ALL",
                    viewModel.indexSearchIsExpandAll
                )
                startActivityForResult(
                    intent,
                    TABLE_OF_CONTENTS_ACTIVITY
                )
            }

            "COLLAPSE_VIEW" -> {
                // Toggles the side list's visibility and keeps the flag in the view model.
                viewModel.isEbookViewExpanded = !viewModel.isEbookViewExpanded
                binding.topicsListLayout.visibleOrGone(!viewModel.isEbookViewExpanded)
            }

            "FAB_MENU" -> {
                if (isFabMenuOpen) {
                    closeFabMenu()
                } else {
                    openFabMenu(v)
                }
            }

            "MARK_AS_COMPLETE" -> {
                // Outside tablet landscape the click came from the floating menu, which is closed
                // first. The request sends the opposite of the current completion state;
                // isFinished itself flips only when the completion event arrives.
                if (!(isTablet && screenOrientation == Configuration.ORIENTATION_LANDSCAPE))
                    closeFabMenu()
                viewModel.markAsCompleted(
                    fileStorageTypeId,
                    !isFinished,
                    lectureId,
                    qBankApplication?.subscription?.subscriptionId ?: 0
                )
            }

            "FEEDBACK" -> {
                closeFabMenu()
            }

            else -> {}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Takes the index search state back from the table-of-contents activity and applies it to
        // the side list search, then opens the picked topic. A topic id of 0 means no topic was
        // picked.
        if (requestCode == TABLE_OF_CONTENTS_ACTIVITY && resultCode == Activity.RESULT_OK && data != null) {
            viewModel.indexSearchQuery = data.getStringExtra("INDEX_SEARCH_QUERY")
                .toString()
            viewModel.indexSearchIsExpandAll =
                data.getBooleanExtra("INDEX_SEARCH_IS_EXPAND_ALL", false)
            indexSearchUtil?.updateIndexSearch(
                viewModel.indexSearchQuery,
                viewModel.indexSearchIsExpandAll
            )
            val topicId = data.getIntExtra("topicId", 0)
            if (topicId != 0) {
                viewModel.getTopic(topicId)?.let { updateLecture(it, true) }
            }
        }
    }

    /**
     * Opens the floating menu popup above and to the left of the anchor button and switches the
     * button's icon to a minus. height is 1, or 2 when the mark-as-complete item is shown; each
     * step above 1 raises the popup by one item height plus its top margin.
     */
    private fun openFabMenu(anchor: View) {
        binding.navigationButton?.setImageResource(R.drawable.ic_baseline_horizontal_rule_24)
        var height = 1
        popupWindow =
            PopupWindow(
                /* contentView = */
                anchor,
                /* width = */
                ViewGroup.LayoutParams.WRAP_CONTENT,
                /* height = */
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        val inflatedLayout = View.inflate(context, R.layout.fab_popup, null)
        inflatedLayout.apply {
            findViewById<View>(R.id.table_of_contents).setOnClickListener(this@ETextBookFragmentKotlin)
            findViewById<View>(R.id.etextbookfeedback).setOnClickListener(this@ETextBookFragmentKotlin)

            if (isFromLLMCourseMaterialOutlines) {
                findViewById<View>(R.id.mark_as_complete)?.run {
                    visible()
                    setOnClickListener(this@ETextBookFragmentKotlin)
                    // The item's tint and label follow isFinished, so the menu shows whether the
                    // lecture is already completed.
                    backgroundTintList = ColorStateList.valueOf(
                        resources.getColor(
                            if (isFinished) R.color.green_check_mark else R.color.cfa_popup_button,
                            null
                        )
                    )
                    height = 2
                }
                findViewById<TextView>(R.id.mark_as_complete_text)?.run {
                    setText(
                        if (isFinished) R.string.completed else R.string.mark_as_complete
                    )
                }
            }
        }

        // Any dismissal runs closeFabMenu, which resets the icon and the open flag.
        popupWindow.apply {
            contentView = inflatedLayout
            isFocusable = true
            elevation = CommonUtils.getPixelFromDp(resources, 8f)
            setOnDismissListener {
                closeFabMenu()
            }
        }.showAsDropDown(
            /* anchor = */anchor,
            /* xOff = */
            -((resources.getDimensionPixelSize(R.dimen.fab_menu_layout_width) + resources.getDimensionPixelSize(
                R.dimen.dimen_8dp
            )).toDouble()).roundToInt(),
            /* yOff = */
            -((resources.getDimensionPixelSize(R.dimen.fab_height) + resources.getDimensionPixelSize(
                R.dimen.dimen_32dp
            ) * 2 + (resources.getDimensionPixelSize(R.dimen.fab_item_height) + resources.getDimensionPixelSize(
                R.dimen.fab_item_top_margin
            )) * (height - 1)).toDouble()).roundToInt()
        )
        isFabMenuOpen = true
    }

    /**
     * Restores the plus icon and dismisses the popup. popupWindow is lateinit, so openFabMenu must
     * have run before this.
     */
    private fun closeFabMenu() {
        binding.navigationButton?.setImageResource(R.drawable.ic_baseline_add_24)
        popupWindow.dismiss()
        isFabMenuOpen = false
    }

    /**
     * Back goes to the study planner or the dashboard when the screen was opened from there,
     * checked in that order. Otherwise the activity's back-or-logout handling runs, with the flag
     * false for outlines.
     */
    override fun goBack() {
        when {
            isFromStudyPlanner -> navigateToStudyPlanner()
            isFromDashboard -> navigateToLLMEnhancedDashboard()
            else -> {
                activity?.backOrLogout(!isOutline)
            }
        }
    }

    /**
     * Page numbers are 1-based and the lecture lookup takes a 0-based index. The lecture found is
     * selected without moving the page.
     */
    fun updateLectureByPageNumber(currentPageNum: Int?) {
        currentPageNum ?: return
        viewModel.getLectureForPageIndex(currentPageNum - 1)?.let { lecture ->
            updateLecture(lecture, false)
        }
    }

    /**
     * Both JavaScript helpers do nothing when the number or the WebView is null. The number is
     * written into the script as it is.
     */
    private fun pageNumberEnter(webView: WebView?, displayNumber: Int?) =
        displayNumber?.let {
            webView?.evaluateJavascript("LectureTools.pageNumberEnter($it);", null)
        }

    private fun goToSearchResultNumber(webView: WebView?, searchResultNumber: Int?) {
        searchResultNumber?.let {
            webView?.evaluateJavascript("LectureTools.goToSearchResult($it);", null)
        }
    }

    /**
     * Reset is enabled for counter values 1 to 10, decrease above 0 and increase below 10.
     * Disabled buttons get the muted font colour, and decrease and increase also get a muted icon
     * tint. At 0 only increase is active; at 10 reset and decrease are.
     */
    private fun updateZoomActionViewStates(threeDotMenuBinding: CpaLectureSearchbarMenuSettingsBinding) {
        threeDotMenuBinding.webSizeResetBtn.apply {
            isEnabled = currentZoomLevelCounter in 1..10
            setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    if (currentZoomLevelCounter in 1..10) R.color.black_85_percent else R.color.font_button_color,
                    null
                )
            )
        }
        threeDotMenuBinding.webSizeDecreaseBtn.apply {
            isEnabled = currentZoomLevelCounter > 0
            setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    if (currentZoomLevelCounter > 0) R.color.black_85_percent else R.color.font_button_color,
                    null
                )
            )
            TextViewCompat.setCompoundDrawableTintList(
                this,
                ColorStateList.valueOf(
                    ResourcesCompat.getColor(
                        resources,
                        if (currentZoomLevelCounter > 0) R.color.cfa_popup_button else R.color.font_button_color,
                        null
                    )
                )
            )
        }
        threeDotMenuBinding.webSizeIncreaseBtn.apply {
            isEnabled = currentZoomLevelCounter < 10
            setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    if (currentZoomLevelCounter < 10) R.color.black_85_percent else R.color.font_button_color,
                    null
                )
            )
            TextViewCompat.setCompoundDrawableTintList(
                this,
                ColorStateList.valueOf(
                    ResourcesCompat.getColor(
                        resources,
                        if (currentZoomLevelCounter < 10) R.color.cfa_popup_button else R.color.font_button_color,
                        null
                    )
                )
            )
        }
    }

    // Common helper function for checking network connectivity
    private fun fetchIfNetworkAvailable(action: () -> Unit) {
        // Runs the fetch only when a network is available; otherwise the view model is told the
        // network is unavailable.
        if (context.isNetworkAvailable()) {
            action.invoke()
        } else viewModel.networkUnavailable()
    }

    override fun onPause() {
        super.onPause()
        // Keeps the side list's search state in the view model so a rebuilt view restores it.
        indexSearchUtil?.run {
            viewModel.indexSearchQuery = this.currentSearchQuery
            viewModel.indexSearchIsExpandAll = this.isExpandAll
        }
        // Only eBooks save their position. The saved page number string is what
        // setCurrentChapterAndTopic parses on the next load.
        if (!isOutline) {
            if (!ebookLastVisitedPageKey.isNullOrBlank() && viewModel.currentPageNumber.get() != null) {
                pref?.edit {
                    putString(
                        ebookLastVisitedPageKey,
                        viewModel.currentPageNumber.get().toString()
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The shared toolbar's navigation views are hidden for whichever screen comes next.
        toolbar?.run {
            findViewById<View>(R.id.outline_top_navigation_bar).gone()
            findViewById<View>(R.id.ebook_top_navigation_bar).gone()
            findViewById<View>(R.id.table_of_contents).gone()
            // A new eBook screen sets up its view before this one's view is destroyed.
            if (getTag(R.id.table_of_contents) === this@ETextBookFragmentKotlin) {
                setTag(R.id.table_of_contents, null)
                findViewById<View>(R.id.table_of_contents)?.setOnClickListener(null)
                findViewById<View>(R.id.outline_go_to_next_topic)?.setOnClickListener(null)
                findViewById<View>(R.id.outline_go_to_previous_topic)?.setOnClickListener(null)
                findViewById<View>(R.id.go_to_next_topic)?.setOnClickListener(null)
                findViewById<View>(R.id.go_to_previous_topic)?.setOnClickListener(null)
            }
        }
        toolbar = null
        (activity as? SubscriptionActivity)?.run {
            closeKeyBoard()
            // The back handler is released only while the activity still points at this fragment,
            // since a newer screen may have replaced it.
            if (this.goBackInterface == this@ETextBookFragmentKotlin) this.goBackInterface = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // binding is never set when onCreateView returned no view. clearCache(false) drops the
        // WebView's in-memory cache and keeps its disk files.
        if (::binding.isInitialized) {
            binding.webview.clearCache(false)
        }
    }

    /**
     * Shows the completed colour and label when the lecture is finished, and the mark-as-complete
     * colour and label otherwise. Does nothing in layouts without the button.
     */
    private fun showMarkAsCompleteInToolbar() {
        binding.cpaEbookToolBar.markAsComplete?.let { markAsComplete ->
            binding.cpaEbookToolBar.markAsCompleteText?.text =
                getString(if (isFinished) R.string.completed else R.string.mark_as_complete)
            markAsComplete.backgroundTintList = ColorStateList.valueOf(
                markAsComplete.resources.getColor(
                    if (isFinished) R.color.green_check_mark else R.color.cfa_popup_button,
                    null
                )
            )
        }
    }

    /**
     * Replaces the main container with the study planner plan chooser and tells the drawer and the
     * activity which entry is now current. Allowing state loss lets the commit go through even
     * after the activity has saved its state.
     */
    private fun navigateToStudyPlanner() {
        val manager = activity.validFragmentManager ?: return
        val fragment = StudyPlannerChooseYourPlanTypeFragment()
        (manager.findFragmentById(R.id.fragment_navigation_drawer) as? FragmentDrawerKotlin)
            ?.updateNavigator("Study Planner")
        (activity as? ParentActivity)?.updateCurrentFragmentTag("Study Planner")
        manager.beginTransaction().setDefaultAnimations()
            .replace(R.id.container_body, fragment, fragment.tag).commitAllowingStateLoss()
    }

    /**
     * Works the same way as navigateToStudyPlanner, for the enhanced dashboard.
     */
    private fun navigateToLLMEnhancedDashboard() {
        val manager = activity.validFragmentManager ?: return
        val fragment = LLMEnhancedDashboardFragment()
        (manager.findFragmentById(R.id.fragment_navigation_drawer) as? FragmentDrawerKotlin)
            ?.updateNavigator("Dashboard")
        (activity as? ParentActivity)?.updateCurrentFragmentTag("Dashboard")
        manager.beginTransaction().setDefaultAnimations()
            .replace(R.id.container_body, fragment, fragment.tag).commitAllowingStateLoss()
    }

    companion object {
        /**
         * Request code for the table-of-contents activity, matched in onActivityResult.
         */
        private const val TABLE_OF_CONTENTS_ACTIVITY = 41
        /**
         * Id of the div that holds every page. The HTML, LectureTools and the highlight counter
         * all use it.
         */
        private const val ALL_PAGE_PARENT_ID = "cramCourseArticle"
        const val TAG = "ETextBookFragment"
    }

    /**
     * Bridge object that the page's scripts reach as lectureInterface. Its timer spaces out
     * lecture selection across rapid page changes.
     */
    inner class EBookInterface {
        private var timer: Timer? = null

        /**
         * Called from the page's JavaScript when the displayed page changes.
         * @param currPageNum Current displaying page number in the [WebView].
         */
        @JavascriptInterface
        fun updateCurrentPageNumber(currPageNum: String?) {
            // Bridge calls arrive on a WebView background thread, so every view change below is
            // posted with runOnUiThread. A null page number is ignored.
            if (currPageNum != null) {
                val currentPageNum = currPageNum.toInt()
                val previousPageNumber = viewModel.currentPageNumber.get()
                viewModel.currentPageNumber.set(currentPageNum)

                // Load previous is offered on the first page of the current volume, i*L+1. Load
                // more is offered on the book's last page or on the volume's last page, (i+1)*L.
                // For volume 1 these are pages L+1 and 2L.
                val shouldShowLoadPrevious =
                    currentPageNum == (viewModel.currentPaginationIndex * QbankConstantsKotlin.EBOOK_PAGINATION_MAX_LIMIT) + 1
                val shouldShowLoadMore =
                    viewModel.totalPageNumber.get()?.let {
                        currentPageNum == it
                    } == true || currentPageNum == ((viewModel.currentPaginationIndex + 1) * QbankConstantsKotlin.EBOOK_PAGINATION_MAX_LIMIT)

                // At most one lookup is pending: the previous timer is cancelled and dropped
                // before a new one is scheduled.
                if (timer != null) {
                    timer?.cancel()
                    timer = null
                }
                if (activity != null && activity?.isFinishing == false && context != null) {
                    timer = Timer()
                    // Update the selected lecture once the page number stops changing for a second.
                    timer?.schedule(object : TimerTask() {
                        override fun run() {
                            activity?.runOnUiThread {
                                updateLectureByPageNumber(currentPageNum)
                            }
                        }
                    }, 1000)

                    activity?.runOnUiThread {
                        // Load previous needs a volume before this one. On a free trial, reaching
                        // the end shows the upgrade prompt instead, but only when the page
                        // actually changed. Load more appears only when pages remain beyond this
                        // volume.
                        if (shouldShowLoadPrevious && viewModel.currentPaginationIndex > 0 && viewModel.hasPaginationVolumes()) {
                            binding.loadPreviousTv.text = resources.getString(
                                R.string.load_previous_text,
                                QbankConstantsKotlin.EBOOK_PAGINATION_MAX_LIMIT
                            )
                            binding.loadPreviousTv.visible()
                            binding.loadMoreTv.gone()
                        } else if (shouldShowLoadMore) {
                            if (viewModel.isFreeTrial && previousPageNumber != currentPageNum) {
                                activity.showSubscriptionUpgradeAlert(
                                    resources.getString(R.string.content_string)
                                )
                            } else {
                                if (viewModel.totalPageNumber.get() != null && currentPageNum != viewModel.totalPageNumber.get() && viewModel.hasPaginationVolumes()) {
                                    binding.loadMoreTv.text = resources.getString(
                                        R.string.load_more_text,
                                        QbankConstantsKotlin.EBOOK_PAGINATION_MAX_LIMIT
                                    )
                                    binding.loadMoreTv.visible()
                                    binding.loadPreviousTv.gone()
                                }
                            }
                        } else {
                            // Any other page hides both pagination buttons.
                            binding.loadPreviousTv.gone()
                            binding.loadMoreTv.gone()
                        }
                    }
                }
            }
        }
    }

}
