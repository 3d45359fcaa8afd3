package com.garritec.util

import android.app.Activity
import android.graphics.PorterDuff
import android.text.InputFilter
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.adapters.EBookTopicListRecyclerAdapterKotlin
import com.garritec.adapters.InteractiveUBookLessonListAdapter
import com.garritec.adapters.StudyGuideDetailParentListAdapter
import com.garritec.adapters.ThemisLectureDetailAdapter
import com.garritec.bean.Lecture
import com.garritec.bean.LectureSuperDivisionKotlin
import com.garritec.bean.Syllabus
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.isTablet
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.visible
import com.garritec.listeners.ResultListener
import java.util.Locale

/**
 * Handles toolbar search, text filtering, and expand/collapse of list items.
 */
class EBookIndexSearchUtilKotlin(private val activity: Activity, private val searchLayout: View,
                                 private var contents: List<Any>, private val recyclerView: RecyclerView,
                                 adapter: RecyclerView.Adapter<*>,  var currentSearchQuery: String,
                                 var isExpandAll: Boolean, private val resultListener: ResultListener?) {
    private lateinit var expandCollapseAllTv: View
    private lateinit var searchView: SearchView
    private var firstHighlightPosition: Int = -1
    private val filteredContents: MutableList<Any> = mutableListOf()
    private val searchResults: MutableList<Any> = mutableListOf()
    //Adapters
    private var eBookTopicListRecyclerAdapter: EBookTopicListRecyclerAdapterKotlin? = null
    private var interactiveUBookLessonListAdapter: InteractiveUBookLessonListAdapter? = null
    private var studyGuideDetailParentListAdapter: StudyGuideDetailParentListAdapter? = null
    private var themisLectureDetailAdapter: ThemisLectureDetailAdapter? = null

    init {
        // Initialize adapters using type checks
        when (adapter) {
            is EBookTopicListRecyclerAdapterKotlin -> eBookTopicListRecyclerAdapter = adapter
            is InteractiveUBookLessonListAdapter -> interactiveUBookLessonListAdapter = adapter
            is StudyGuideDetailParentListAdapter -> studyGuideDetailParentListAdapter = adapter
            is ThemisLectureDetailAdapter -> themisLectureDetailAdapter = adapter
        }
        // Runs after the adapter field is chosen, because a restored query is searched during
        // setup and the refresh checks which adapter field is set. If the adapter is none of the
        // four types, every refresh does nothing.
        setUpIndexSearchViews()
    }

    /** Sets on click listeners to the expandCollapseAll textView and calls [configureSearchBar]. */
    private fun setUpIndexSearchViews() {
        // Must be assigned before configureSearchBar, which sets its rotation and calls
        // toggleExpandCollapseAll.
        expandCollapseAllTv = searchLayout.findViewById(R.id.indexSearchExpandCollapseAllTv)
        expandCollapseAllTv.setOnClickListener {
            isExpandAll = !isExpandAll
            toggleExpandCollapseAll()
        }
        configureSearchBar()
    }

    /**
     * Initializes the toolbar's search function.
     * Focuses on external click listeners, text settings, and clear button configurations.
     */
    private fun configureSearchBar() {
        searchView = searchLayout.findViewById(R.id.indexSearchView)
        val clearButton = searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)
        clearButton.setColorFilter(ResourcesCompat.getColor(
            clearButton.context.resources, R.color.gray_AAAAAA, null), PorterDuff.Mode.SRC_ATOP)
        clearButton.layoutParams.height =
            clearButton.resources.getDimensionPixelSize(R.dimen.ebook_index_search_clear_icon_size)
        clearButton.setOnClickListener {
            resetSearchResults(true)
        }
        // Magnifying glass
        val magIcon = searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)
        // Tint icon
        magIcon.setColorFilter(ResourcesCompat.getColor(
                magIcon.context.resources, R.color.gray_AAAAAA, null),
            PorterDuff.Mode.SRC_ATOP
        )
        magIcon.layoutParams.height = CommonUtils.getPixelFromDp(magIcon.resources, 36f).toInt()
        // Makes the icon visible.
        magIcon.visible()
        val searchText = searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        // Keeps the EditText from restoring its own text. The query is restored from
        // currentSearchQuery below instead.
        searchText.isSaveEnabled = false
        searchText.setTextColor(searchText.context.resources.getColor(R.color.black, null))
        searchText.setHintTextColor(
            searchText.context.resources.getColor(R.color.black_50_percent, null))
        // Longest query is 30 characters on a tablet and 20 otherwise.
        val maxLength = if (searchText.context.isTablet()) 30 else 20
        val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        searchText.filters = filters
        // Rotation 0 means expanded and 180 means collapsed. The same mapping is used in
        // toggleExpandCollapseAll and after a successful search.
        val expandCollapseAllIconRotation = if (isExpandAll) 0 else 180
        expandCollapseAllTv.rotation = expandCollapseAllIconRotation.toFloat()

        // The search runs for a key event with ACTION_DOWN, so it runs once per key press, and
        // for the keyboard's search action, which comes with a null event.
        searchText.setOnEditorActionListener { _, actionId, event ->
            if ((event == null && actionId == EditorInfo.IME_ACTION_SEARCH) ||
                (event != null && (event.action == KeyEvent.ACTION_DOWN))) {
                performIndexSearch(searchText.text.toString(), false)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // To load search results upon re-navigation
        if (currentSearchQuery.isNotBlank()) {
            searchText.setText(currentSearchQuery)
            // isFromSavedState suppresses the warning and no-results dialogs while a saved query
            // is re-run.
            performIndexSearch(currentSearchQuery, true)
            if (searchView.hasFocus()) {
                searchView.clearFocus()
            }
        }
        // Apply the current expand/collapse state
        toggleExpandCollapseAll()
    }
    /** Searches the entered query from the current contents. */
    private fun performIndexSearch(searchQuery: String, isFromSavedState: Boolean) {
        // The keyboard closes even when the query is rejected below.
        activity.closeKeyBoard()
        if (contents.isNotEmpty()) {
            if (searchQuery.isNotBlank()) {
                // The query is not trimmed. "ab" is rejected, but " ab" has length 3 and is
                // searched with its space. A rejected query leaves the previous results and
                // highlight in place.
                if (searchQuery.length < 3) {
                    if (!isFromSavedState) {
                        activity.showAlertDialog("Warning", "Minimum 3 characters should be entered",
                            positiveLabel = activity.resources.getString(R.string.ok))
                    }
                    return
                }
                // Must run before currentSearchQuery is set, because resetSearchResults(false)
                // blanks the query. With false, the text box and adapters are left alone.
                if (searchResults.isNotEmpty()) {
                    resetSearchResults(false)
                }
                currentSearchQuery = searchQuery
                // Reads currentSearchQuery, so the assignment above must come first.
                findSearchResults(contents)
                if (searchResults.isNotEmpty()) {
                    // Any match forces expand-all so matched children are visible. The icon is
                    // rotated to the expanded state to match.
                    isExpandAll = true
                    expandCollapseAllTv.setRotation(0f)
                }
                updateAdapterContents()
                // firstHighlightPosition is set only when the first result is added and reset
                // together with searchResults. So -1 here means no result was found.
                if (firstHighlightPosition == -1) {
                    if (!isFromSavedState) {
                        activity.showAlertDialog("", activity.resources.getString(R.string.no_results_found),
                            positiveLabel = activity.resources.getString(R.string.ok))
                    }
                    // Sends the same "CLEAR" signal as the clear button.
                    resultListener?.onSuccess("CLEAR")
                } else {
                    // Scroll to the first highlighted position
                    recyclerView.scrollToPosition(firstHighlightPosition)
                }
            }
        }
    }
    /**
     * Resets the search results and closes the keyboard. If the isClear parameter is true, the
     * entered query gets cleared.
     */
    private fun resetSearchResults(isClear: Boolean) {
        searchResults.clear()
        searchView.clearFocus()
        currentSearchQuery = ""
        firstHighlightPosition = -1
        if (isClear) {
            // submit is false, so clearing the text does not run a query submission.
            searchView.setQuery("", false)
            resultListener?.onSuccess("CLEAR")
            activity.closeKeyBoard()
            updateAdapterContents()
        }
    }
    /** Traverses through the current contents recursively and adds to the searchResults if
     * it contains the currentSearchQuery. */
    private fun findSearchResults(searchContents: List<Any>) {
        // When any content that contains the query is found within the index, the corresponding
        // index position is tracked.
        searchContents.forEachIndexed { adapterPosition, content ->
            when (content) {
                // Matching LectureSuperDivisionKotlin instances are set to expanded and added to searchResults
                is LectureSuperDivisionKotlin -> {
                    if (containsSearchQuery(content.superDivisionName)) {
                        // A matching super division is marked expanded on the model itself, and
                        // the mark stays after the search is cleared.
                        content.setExpanded(true)
                        addContentAndUpdateFirstHighlightPosition(content, adapterPosition)
                    }
                }
                is Lecture -> {
                    // Which Lecture field is searched depends on which adapter this instance
                    // holds.
                    val name = if (interactiveUBookLessonListAdapter != null) {
                        // InteractiveUBook data gets the level5DivisionName
                        content.level5DivisionName
                    } else {
                        // Parent and ExpandableListView data gets the subDivisionName
                        content.subDivisionName
                    }
                    if (containsSearchQuery(name)) {
                        addContentAndUpdateFirstHighlightPosition(content, adapterPosition)
                    }
                }
                is Syllabus -> {
                    if (containsSearchQuery(content.name)) {
                        // A parent is checked before its children, so a matching parent comes
                        // first in searchResults.
                        addContentAndUpdateFirstHighlightPosition(content, adapterPosition)
                    }
                    // 'Active' Syllabus objects contain syllabusList objects
                    if (content.isActiveSyllabus && !content.syllabusList.isNullOrEmpty()) {
                        // An active Syllabus with a non-empty syllabusList is searched only
                        // through that list, never through its lectureList. Positions recorded
                        // inside the nested list are indices in that list.
                        content.syllabusList?.toMutableList()?.let { findSearchResults(it) }
                    } else if (content.lectureList.isNotEmpty()) {
                        // 'Passive' Syllabus objects contain lectureList objects
                        findSearchResults(content.lectureList.toMutableList())
                    }
                }
            }
        }
    }
    /**
     * Helper method to add a content to the searchResults list and update the firstHighlightPosition
     * when the item added is the first 'highlighted' item in the search.
     */
    private fun addContentAndUpdateFirstHighlightPosition(content: Any, adapterPosition: Int) {
        searchResults.add(content)
        // Track the position of the first highlight
        if (searchResults.size == 1) {
            // Results are added in depth-first order, so the highlight is the first match met in
            // traversal.
            firstHighlightPosition = adapterPosition
        }
    }

    /** Returns true if the currentSearchQuery is a subset of the current title. */
    private fun containsSearchQuery(title: String?): Boolean {
        // Null or blank titles never match. Both sides are lowercased with Locale.ROOT, so the
        // comparison does not depend on the device locale. For example, "Cardio" matches
        // "cardiology".
        return if (!title.isNullOrBlank()) {
            title.lowercase(Locale.ROOT).contains(currentSearchQuery.lowercase(Locale.ROOT))
        } else {
            false
        }
    }

    /** Iterates through the current contents and filters the contents based on the parent data's
     * isExpandAll property. */
    private fun toggleExpandCollapseAll() {
        expandCollapseAllTv.setRotation(if (isExpandAll) 0f else 180f)
        filteredContents.clear()
        var filterModel: LectureSuperDivisionKotlin? = null
        // A Lecture is kept only when it follows its super division in contents, that division is
        // expanded, and the ids match. Lectures before any super division are always dropped.
        for (content in contents) {
            when (content) {
                is LectureSuperDivisionKotlin -> {
                    filterModel = content
                    filteredContents.add(filterModel)
                    // The selected chapter stays expanded even when collapse-all is chosen.
                    val isCurrentChapter =
                        eBookTopicListRecyclerAdapter?.currentSelectedChapterId == filterModel.superDivisionId
                    if (isCurrentChapter) {
                        // If the current selected chapter matches with the search result
                        // chapter, the item should always be expanded
                        filterModel.setExpanded(true)
                    } else {
                        // For other search results showAll / hideAll functionality is
                        // still supported
                        filterModel.setExpanded(isExpandAll)
                    }
                }
                is Lecture -> {
                    if (filterModel != null) {
                        // Expand only the children data of the corresponding Parent data
                        val isExpanded = filterModel.isExpanded?.get() == true
                        val idDoMatch =
                            content.superDivisionId == filterModel.superDivisionId
                        if (isExpanded && idDoMatch) {
                            filteredContents.add(content)
                        }
                    }
                }
            }
        }
        updateAdapterContents()
    }
    /** Updates all adapters related to the EbookIndex page. */
    private fun updateAdapterContents() {
        // Only the first non-null adapter is refreshed. Only the eBook adapter receives a list;
        // the others receive just the query.
        if (eBookTopicListRecyclerAdapter != null) {
            // SuperDivision expand/collapse adapter
            val newContents = if (isExpandAll) contents.toMutableList() else filteredContents.toMutableList()
            eBookTopicListRecyclerAdapter?.setContents(newContents, currentSearchQuery)
            eBookTopicListRecyclerAdapter?.notifyDataSetChanged()
        } else if (interactiveUBookLessonListAdapter != null) {
            // InteractiveUBook search result adapter
            interactiveUBookLessonListAdapter?.updateSearchQuery(currentSearchQuery)
            interactiveUBookLessonListAdapter?.notifyDataSetChanged()
        } else if (studyGuideDetailParentListAdapter != null) {
            // StudyMaterials search result adapter
            studyGuideDetailParentListAdapter?.updateSearchQuery(currentSearchQuery)
            studyGuideDetailParentListAdapter?.notifyDataSetChanged()
        } else if (themisLectureDetailAdapter != null) {
            // Themis search result adapter
            themisLectureDetailAdapter?.updateSearchQuery(currentSearchQuery)
            themisLectureDetailAdapter?.notifyDataSetChanged()
        }
    }
    /** Updates the Index search options and sets the search views up again. */
    fun updateIndexSearch(query: String, isExpandAll: Boolean) {
        currentSearchQuery = query
        this.isExpandAll = isExpandAll
        // Sets the views up again, replacing the click and editor listeners. If the query is not
        // blank, it is searched again.
        setUpIndexSearchViews()
    }
    /** Updates the original contents. */
    fun updateOriginalContents(contents: ArrayList<Syllabus>) {
        // Stores a copy of the list. The adapters and filteredContents are not refreshed until the
        // next search or toggle.
        this.contents = ArrayList(contents)
    }
}
