/*
 * Shows the topic list of the current lecture in a RecyclerView with a search bar that filters it.
 * Setup in onViewCreated runs in a fixed order: read the test-window flag from the arguments,
 * observe lecture navigation, build the adapter, then wire the search view. The test-window flag
 * decides which view model list is shown and searched. The search query is kept in
 * lectureViewModel.topicSearchQuery, so a recreated view shows the last submitted search again.
 * The adapter is kept in a field so that later navigation and search events can update it.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.adapters.CramCourseDetailsTopicListAdapter
import com.garritec.bean.Lecture
import com.garritec.bean.ui.FlatLectureDivisionFromSubjectToVideo
import com.garritec.databinding.FragmentTopicListBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.extensions.isTablet
import com.garritec.extensions.registerQueryTextListener
import com.garritec.extensions.setupDefaultSearchViewUI
import com.garritec.extensions.shortToast
import com.garritec.viewmodel.LectureViewModelKotlin
import com.garritec.viewmodel.LecturesListViewModelKotlin

class CramCourseDetailsTopicListFragment : Fragment() {
    private lateinit var binding: FragmentTopicListBinding

    companion object {
        const val TAG = "CramCourseDetailsTopicListFragment"
    }

    /**
     * Resolved by class key against the host activity on first use, so it is shared with the
     * activity and must not be touched before the fragment is attached.
     */
    private val lecturesListViewModel: LecturesListViewModelKotlin by lazy {
        LecturesListViewModelKotlin::class.getViewModelByClassKey(requireActivity())
    }

    private val lectureViewModel: LectureViewModelKotlin by lazy {
        ViewModelProviders.of(requireActivity()).get(LectureViewModelKotlin::class.java)
    }

    /**
     * Unfiltered list used as the search source; it is computed again on every read, so it follows
     * the current value of isFromTestWindow.
     */
    private val sourceFlatDivisions: List<FlatLectureDivisionFromSubjectToVideo>
        get() = when {
            isFromTestWindow -> lectureViewModel.currentChapterAndTopic
            else -> lecturesListViewModel.chapterAndTopicList
        }

    /**
     * Stays null when setupLectureRecyclerView returns early with no current lecture, which turns
     * every later ?. update into a no-op.
     */
    private var topicListAdapter: CramCourseDetailsTopicListAdapter? = null
    /**
     * getBoolean returns false when the argument is missing, so the fragment falls back to the
     * lectures-list source.
     */
    private var isFromTestWindow = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTopicListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Nothing is set up when the activity is gone or finishing; the inflated binding is simply
        // left empty.
        activity?.takeUnless { it.isFinishing }?.let {
            arguments?.let {
                // This must run before the calls below, because the list getters read the flag.
                isFromTestWindow = it.getBoolean("IS_FROM_TEST_WINDOW")
            }

            addObservers()
            setupLectureRecyclerView(binding.contentsRecyclerView)
            configureSearchBar()
        }
    }

    private fun setupLectureRecyclerView(recyclerView: RecyclerView) {
        // With no current lecture there is no adapter, no scroll and no highlighted item.
        val currentLecture = lectureViewModel.lecture.get() ?: return

        val currentLectureId = currentLecture.lectureId
        val query = lectureViewModel.topicSearchQuery.get()
        // A stored non-blank query means a search was active before the view was recreated, so its
        // results are rebuilt instead of the full list.
        val flatDivisions = if (query.isNullOrBlank()) {
            flatDivisionsWithExpandState
        } else {
            lectureViewModel.getCramCourseSearchResults(
                flatDivisions = sourceFlatDivisions,
                searchQuery = query)
        }
        with(recyclerView) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // toMutableList gives the adapter its own list, so adapter edits do not alter the view
            // model's list; a topic click is posted to onTopicSelected.
            val adapter = CramCourseDetailsTopicListAdapter(
                flatDivisions = flatDivisions.toMutableList(),
                searchQuery = query,
                currentPlayingLectureId = currentLectureId,
                onLectureClick = lectureViewModel.onTopicSelected::postValue,
                onRequestChapterIndexBySuperDivisionId = lectureViewModel::getCramCourseChapterIndexBySuperDivisionId)
            adapter.also { this@CramCourseDetailsTopicListFragment.topicListAdapter = it }
            this.adapter = adapter
            // The position is computed against the list actually shown, so after a restored search
            // it indexes into the filtered results.
            scrollToPosition(lectureViewModel.getCramCourseSmoothScrollPosition(
                flatDivisions = flatDivisions,
                currentLectureId = currentLectureId))
        }
    }

    /**
     * Full list with chapter expand state: in test mode it is the same list as
     * sourceFlatDivisions, otherwise it is built from the current lecture, and it is empty when
     * there is none.
     */
    private val flatDivisionsWithExpandState: List<FlatLectureDivisionFromSubjectToVideo>
        get() = when {
            isFromTestWindow -> lectureViewModel.currentChapterAndTopic
            else -> lectureViewModel.lecture.get()?.let {
                lecturesListViewModel.getChapterAndTopicList(it) }.orEmpty()
        }

    private fun addObservers() {
        // The emitted value is ignored; the current lecture is read again from the view model each
        // time.
        lectureViewModel.onLectureNavigation.observe(viewLifecycleOwner, {
            lectureViewModel.lecture.get()?.let { onLectureNavigation(it) }
        })
    }

    private fun onLectureNavigation(currentLecture: Lecture) {
        // Navigation events that arrive before the adapter exists are dropped.
        val adapter = topicListAdapter ?: return

        // The view model works out the navigation data from the adapter's current list and its
        // playing lecture id, and returns three parts; currentLecture is passed between the first
        // and the second of them.
        with(lectureViewModel.getCramCourseLectureNavigationInfo(
            adapter.flatDivisions,
            adapter.currentPlayingLectureId)) {
            adapter.notifyPreviousAndCurrentLecturesChanges(
                first,
                currentLecture,
                second,
                third)
        }
    }

    private fun configureSearchBar() = with(binding.searchView) {
        val query = lectureViewModel.topicSearchQuery.get().orEmpty()
        setupDefaultSearchViewUI(defaultSearchQuery = query, isTablet = requireActivity().isTablet()) {
            onCloseButtonClick(this)
        }
        // With zero debounce each edit is handled at once, but only a cleared field does anything:
        // typing does not filter, and filtering happens only on submit.
        registerQueryTextListener(
            debounceTime = 0,
            onQueryTextChange = {
                when {
                    it.isEmpty() -> {
                        topicListAdapter?.setData(
                            contents = flatDivisionsWithExpandState,
                            searchQuery = it)
                        lectureViewModel.topicSearchQuery.set("")
                    }
                }
            },
            onQueryTextSubmit = {
                with(lectureViewModel) {
                    when {
                        it.isEmpty() -> {
                            topicListAdapter?.setData(
                                contents = flatDivisionsWithExpandState,
                                searchQuery = it)
                            topicSearchQuery.set("")
                        }
                        else -> {
                            // The search always runs over the unfiltered source, not over the
                            // adapter's current contents, so each new search starts from the full
                            // list and does not narrow the previous result.
                            val flatDivisions = getCramCourseSearchResults(
                                flatDivisions = this@CramCourseDetailsTopicListFragment.sourceFlatDivisions,
                                searchQuery = it)
                            // A toast reports no matches, yet the empty result is still shown and
                            // the query is still stored.
                            if (flatDivisions.isEmpty()) {
                                this@CramCourseDetailsTopicListFragment.context
                                    ?.shortToast(getString(R.string.no_matches_found))
                            }

                            topicListAdapter?.setData(
                                contents = flatDivisions,
                                searchQuery = it)
                            // Stored so that setupLectureRecyclerView can rebuild these results if
                            // the view is recreated.
                            topicSearchQuery.set(it)
                        }
                    }
                }
            })
    }

    private fun onCloseButtonClick(searchView: SearchView) {
        searchView.clearFocus()
        // Passing false as the submit flag keeps this reset from calling onQueryTextSubmit.
        searchView.setQuery("", false)

        lectureViewModel.topicSearchQuery.set("")
        topicListAdapter?.setData(flatDivisionsWithExpandState, "")
        activity?.closeKeyBoard()
    }
}
