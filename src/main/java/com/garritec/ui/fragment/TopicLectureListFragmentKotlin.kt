/*
 * Shows a searchable list of topic lectures, backed by a view model that is resolved against the
 * hosting activity. After the view is inflated, onActivityCreated reads the device and argument
 * flags, sets the view model's free-trial flag and registers observers. It builds the adapter and
 * search bar only when the view model already holds lectures. Submitting a search filters lectures
 * by level-3 division name, and clearing the search restores the full list; both store the query
 * in the view model, so a rebuilt list and search bar start from it. Play taps are forwarded
 * through onTopicSelected, and a flow of previous indices drives row refreshes for the playing
 * lecture.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.garritec.R
import com.garritec.adapters.LectureDetailListAdapterKotlin
import com.garritec.bean.Lecture
import com.garritec.config.QbankApplication
import com.garritec.databinding.FragmentTopicListBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.extensions.isTablet
import com.garritec.extensions.orZero
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.registerQueryTextListener
import com.garritec.extensions.setupDefaultSearchViewUI
import com.garritec.extensions.shortToast
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.CustomException
import com.garritec.viewmodel.LSELectureDetailViewModelKotlin
import kotlinx.coroutines.launch

/**
 * Fragment that lists the topic lectures together with a search bar
 */
class TopicLectureListFragmentKotlin : Fragment() {

    companion object {
        var TAG = "TopicLectureListFragment"
    }

    private lateinit var binding: FragmentTopicListBinding
    private var adapter: LectureDetailListAdapterKotlin? = null
    private var isTablet = false
    private var isFromTestWindow = false
    /**
     * Resolved by class key against the activity, so lectures, the search query and the playing
     * index outlive this fragment's view. It is lazy, so its first access must come after the
     * fragment is attached, or requireActivity throws.
     */
    internal val viewModel: LSELectureDetailViewModelKotlin by lazy {
        getViewModelByClassKey(
            LSELectureDetailViewModelKotlin::class,
            requireActivity(),
        ) as LSELectureDetailViewModelKotlin
    }
    private val qbankApplication: QbankApplication? by lazy {
        activity?.qBankApplicationContext()
    }

    /**
     * This function creates the fragment view i.e. sets up the fragment view and its properties
     * Parameters : LayoutInflater ,ViewGroup & savedInstanceState
     * Returns : View
     * */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentTopicListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * This function sets up the view model state, observers, lecture list and search bar
     * */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // All setup, including the observers, is skipped when there is no activity or it is
        // finishing.
        activity?.takeIf { !it.isFinishing }?.let {
            isTablet = it.isTablet()
            isFromTestWindow = arguments?.getBoolean("IS_FROM_TEST_WINDOW") == true
            viewModel.isFreeTrial = CourseFeatureUtilsKotlin.isFreeTrial(
                qbankApplication?.subscription,
                CourseFeatureUtilsKotlin.getSyllabusFeature(qbankApplication?.subscription))

            addObservers()
            // With no lectures, neither the adapter nor the search bar is built. The adapter then
            // stays null, and every later adapter call here does nothing.
            if (viewModel.lectures.isNotEmpty()) {
                setLectureListUI()
                configureSearchBar()
            }
        }
    }

    private fun addObservers() {
        // Bound to the view lifecycle, so the observer is dropped when the view is destroyed and
        // is not duplicated when the view is recreated.
        viewModel.exception.observe(viewLifecycleOwner, Observer {
            handleExceptions(it)
        })

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the view is at least CREATED and is cancelled when the view is
            // destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.refreshAdapterDataFlow.collect {
                    refreshAdapterData(it)
                }
            }
        }
    }

    private fun setLectureListUI() {
        if (isFromTestWindow) {
            removeLayoutBottomMarginInTestInterface()
        }
        val lecture = viewModel.lecture.get()
        val searchQuery = viewModel.topicSearchQuery.get()
        // The current lecture id and the QBank id fall back to 0 when missing. The saved query is
        // passed so the adapter can show its initial data against it.
        adapter =
            LectureDetailListAdapterKotlin(viewModel.completeOrFilteredLectures,
                lecture?.lectureId.orZero(),
                isTablet,
                searchQuery.orEmpty(),
                activity?.getQBankId().orZero()) {
                onPlayLectureButtonClicked(it)
            }
        binding.contentsRecyclerView.adapter = adapter
    }

    /**
     * This function is used to detect play lecture button click of the recyclerview item in the lecture list and then notifies which lecture is clicked
     * Parameters : Lecture object
     * */
    private fun onPlayLectureButtonClicked(lecture: Lecture) {
        val currentLecture = viewModel.lecture.get()
        currentLecture?.let {
            // Tapping the lecture that is already current posts nothing, and nothing is posted
            // when there is no current lecture.
            if (it.lectureId != lecture.lectureId) {
                viewModel.onTopicSelected.value = lecture.lectureId
            }
        }
    }

    /**
     * This function used to remove margin in test interface only for list (Bottom space )
     */
    private fun removeLayoutBottomMarginInTestInterface() {
        val topicListRecyclerView = binding.contentsRecyclerView
        val marginBottom = topicListRecyclerView.resources.getDimensionPixelSize(R.dimen.marginZero)
        // If the layout params are not MarginLayoutParams, the margins are left unchanged.
        // Otherwise all four margins are replaced, not only the bottom one.
        val params = topicListRecyclerView.layoutParams as? ViewGroup.MarginLayoutParams
        params?.setMargins(0, 0, 0, marginBottom)
        topicListRecyclerView.requestLayout()
    }

    /**
     * This function initializes the SearchView present in the LHS List
     * */
    private fun configureSearchBar() {
        val searchQuery = viewModel.topicSearchQuery.get()
        // The close button clears the stored query, recomputes the playing index, shows the full
        // list and hides the keyboard.
        binding.searchView.setupDefaultSearchViewUI(defaultSearchQuery = searchQuery.orEmpty(),
            isTablet = isTablet,
            onCloseButtonClick = {
                viewModel.topicSearchQuery.set("")
                viewModel.updateCurrentPlayingLectureIndexFromAdapter()
                adapter?.setData(viewModel.lectures, "")
                activity?.closeKeyBoard()
            })

        // Typing non-empty text does not filter. Only clearing the text resets the list, and
        // filtering waits for submit.
        binding.searchView.registerQueryTextListener(debounceTime = 0, onQueryTextSubmit = {
            onQueryTextSubmit(it)
        }, onQueryTextChange = { newText ->
            if (newText.isEmpty()) {
                adapter?.setData(viewModel.lectures, newText)
                viewModel.topicSearchQuery.set("")
                viewModel.updateCurrentPlayingLectureIndexFromAdapter()
            }
        })
    }

    /**
     * This function is used to submit the search query on search text submit action to get filtered lecture list bases on search result
     */
    private fun onQueryTextSubmit(searchQuery: String) {
        if (searchQuery.isEmpty()) {
            adapter?.setData(viewModel.lectures, searchQuery)
            viewModel.topicSearchQuery.set("")
        } else {
            // The result is stored on the view model before it is shown.
            viewModel.filteredLecturesList = viewModel.getSearchResultsByLevel3DivisionName(searchQuery)
            // An empty result still reaches the adapter below, so the list goes blank and the
            // toast explains why.
            if (viewModel.filteredLecturesList.isEmpty()) {
                activity?.let {
                    it.shortToast(getString(R.string.no_matches_found))
                }
            }
            adapter?.setData(viewModel.filteredLecturesList, searchQuery)
            viewModel.topicSearchQuery.set(searchQuery)
            viewModel.updateCurrentPlayingLectureIndexFromAdapter()
        }
    }

    /**
     * This function refreshes the previous and the current playing lecture items of the adapter
     **/
    private fun refreshAdapterData(previousIndex: Int) {
        adapter?.run {
            // The playing id is updated before notifying, so both rows rebind with the new
            // highlight. For example, a previous index of 2 and a current index of 5 rebind only
            // rows 2 and 5.
            currentPlayingLectureId = viewModel.lecture.get()?.lectureId.orZero()
            notifyItemChanged(previousIndex)
            notifyItemChanged(viewModel.currentPlayingLectureIndex)
        }
    }

    private fun handleExceptions(exception: CustomException) {
        if (exception.isTechnicalError) {
            // Technical errors show a dialog with a fixed error code. Other errors show the
            // exception's own title and message with an OK button.
            context.showAlertDialogWithErrorCode(4)
        } else {
            context.showAlertDialog(exception.title, exception.message,
                positiveLabel = getString(R.string.ok))
        }
    }
}
