/*
 * Shows the chapter list for a lecture course or a cram course, or a screen that points to
 * downloads when there is no network. onCreateView chooses between the two. On the online path,
 * onViewCreated reads the lecture type from the arguments and sets the toolbar title. It then
 * draws chapters already held by the activity's view model, or starts a load whose event later
 * fills the RecyclerView. Tapping a chapter goes through the view model's chapterSelectedEvent
 * back to this fragment, which opens the lecture list with forwarded arguments. The binding is
 * only inflated when online, so every use of it sits behind the isOffline check.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.garritec.R
import com.garritec.adapters.ChapterListRecyclerAdapterKotlin
import com.garritec.databinding.FragmentChapterListBinding
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.orZero
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.showNavigateToDownloadsFragment
import com.garritec.extensions.visibleOrGone
import com.garritec.roomdb.UworldRoomDatabase
import com.garritec.ui.activity.ParentActivity
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DownloadLectureViewModel
import com.garritec.viewmodel.LecturesListViewModelKotlin

class ChapterListFragmentKotlin : Fragment() {

    companion object {
        const val TAG = "ChapterListFragment"
        private const val LECTURE_OR_CRAM_COURSE_KEY = "LECTURE_OR_CRAM_COURSE"
    }

    private val qbankApplication by lazy { activity?.qBankApplicationContext() }
    private val topLevelProduct by lazy { activity?.getTopLevelProduct() }
    /**
     * Obtained with the activity rather than this fragment, so the subscription id written into it
     * is seen by other users of the same view model.
     */
    private val downloadLectureViewModel: DownloadLectureViewModel by lazy {
        getViewModelByClassKey(DownloadLectureViewModel::class, requireActivity()) as DownloadLectureViewModel
    }

    private lateinit var lecturesListViewModel: LecturesListViewModelKotlin
    private lateinit var binding: FragmentChapterListBinding
    /**
     * Set only in onCreateView when there is no network; it stops setupChapterList from touching
     * binding, which stays uninitialized on that path.
     */
    private var isOffline = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return when {
            activity.isNetworkAvailable() -> FragmentChapterListBinding.inflate(inflater, container, false).also { binding = it }.root
            else -> {
                isOffline = true
                // May return null when no valid fragment manager exists, leaving the fragment
                // without a view.
                getValidFragmentManager()?.showNavigateToDownloadsFragment(layoutInflater, container)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skips all setup when the activity is gone or finishing.
        activity?.takeIf { !it.isFinishing }?.let { activity ->
            if (activity is ParentActivity) {
                activity.hideAllToolbarOptions()
                activity.setCurrentFragment(TAG)
            }
            // Fetched with the activity as key, so a chapter list loaded on an earlier visit can
            // still be present, which setupChapterList checks.
            lecturesListViewModel = getViewModelByClassKey(LecturesListViewModelKotlin::class, activity) as LecturesListViewModelKotlin
            if (!isOffline) setupChapterList(getLectureOrCramCourseFlag())
        }
    }

    private fun setupChapterList(lectureOrCramCourse : Int) {
        qbankApplication?.let { qbankApplication ->
            val subscriptionListModel = qbankApplication.subscription
            downloadLectureViewModel.subscriptionId = subscriptionListModel.subscriptionId

            // Falls back to zero when the activity or its qbank id is null.
            lecturesListViewModel.qbankId = activity?.getQBankId().orZero()
            binding.lectureListViewModel = lecturesListViewModel

            when {
                // A list already held by the view model is drawn at once without calling the API
                // again.
                lecturesListViewModel.lectureSuperDivisionsList.isNotEmpty() -> setRecyclerView()
                else -> {
                    // The API service and download DAO must be supplied before initialize starts
                    // the load, which reports back through lectureSuperDivisionListEvent.
                    lecturesListViewModel.initializeApiService(qbankApplication.retrofitApiService, UworldRoomDatabase.getDatabase(context).downloadDaoKotlin())
                    lecturesListViewModel.initialize(lectureOrCramCourse, subscriptionListModel.name.orEmpty(), subscriptionListModel.subscriptionId)
                }
            }
        }
        // Runs even when the application context is null, so the observers are always registered
        // once setup is reached.
        initializeObservers()
    }

    /**
     * Example: an argument equal to the CRAM_COURSE id sets the title to "Cram Course" and returns
     * that id; any other stored value gives the REGULAR id and the full-course title; no argument
     * returns 1 and leaves the title alone.
     */
    private fun getLectureOrCramCourseFlag(): Int {
        return when {
            arguments?.containsKey(LECTURE_OR_CRAM_COURSE_KEY) == true -> {
                val toolbar: Toolbar? = activity?.findViewById(R.id.toolbar)
                val cramCourseTypeId = QbankEnumsKotlin.LectureType.CRAM_COURSE.lectureTypeId
                if (arguments?.getInt(LECTURE_OR_CRAM_COURSE_KEY) == cramCourseTypeId) {
                    toolbar?.title = "Cram Course"
                    cramCourseTypeId
                } else QbankEnumsKotlin.LectureType.REGULAR.lectureTypeId.also {
                    toolbar?.title = getString(R.string.full_course)
                }
            }
            // No lecture type passed in the arguments
            else -> 1
        }
    }

    /**
     * Tied to viewLifecycleOwner, so both observers detach when the view is destroyed and are
     * added again on the next onViewCreated.
     */
    private fun initializeObservers() {
        lecturesListViewModel.lectureSuperDivisionListEvent.observe(viewLifecycleOwner) {
            setRecyclerView()
        }

        lecturesListViewModel.chapterSelectedEvent.observe(viewLifecycleOwner, ::navigateToLectureListScreen)
    }

    private fun setRecyclerView() {
        binding.lectureTagLayout.visibleOrGone(lecturesListViewModel.isAnyNewOrUpdatedLectureTag)
        with(binding.chapterListRecyclerView) {
            // Each click writes the position into chapterSelectedEvent instead of navigating
            // directly; the observer then calls navigateToLectureListScreen.
            adapter = ChapterListRecyclerAdapterKotlin(lecturesListViewModel.lectureSuperDivisionsList, lecturesListViewModel.qbankId, lecturesListViewModel.isCramCourse) {position ->
                lecturesListViewModel.chapterSelectedEvent.value = position
            }
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
    }

    internal fun navigateToLectureListScreen(position: Int) {
        val fragment = LecturesListFragmentKotlin()

        // The lecture type comes from the view model's isCramCourse, not from this fragment's
        // arguments.
        val lectureTypeId = when {
            lecturesListViewModel.isCramCourse -> QbankEnumsKotlin.LectureType.CRAM_COURSE.lectureTypeId
            else -> QbankEnumsKotlin.LectureType.REGULAR.lectureTypeId
        }
        val topLevelProductId = topLevelProduct?.topLevelProductId

        val bundle = bundleOf(
            LECTURE_OR_CRAM_COURSE_KEY to lectureTypeId,
            "TOP_LEVEL_PRODUCT" to topLevelProductId,
            "SELECTED_CHAPTER_POSITION" to position
        )

        // The three optional values below are copied only if present, so the next screen can tell
        // an absent key from a default.
        arguments?.takeIf { it.containsKey("SUBSCRIPTION_TASK_UNIQUE_ID") }?.let { args ->
            bundle.putInt("SUBSCRIPTION_TASK_UNIQUE_ID", args.getInt("SUBSCRIPTION_TASK_UNIQUE_ID"))
        }

        arguments?.takeIf { it.containsKey("LECTURE_IDS") }?.let { args ->
            bundle.putIntegerArrayList("LECTURE_IDS", args.getIntegerArrayList("LECTURE_IDS"))
        }

        arguments?.takeIf { it.containsKey("VIDEO_PLAYBACK_SPEED") }?.let { args ->
            bundle.putDouble("VIDEO_PLAYBACK_SPEED", args.getDouble("VIDEO_PLAYBACK_SPEED"))
        }

        fragment.arguments = bundle
        // commitAllowingStateLoss lets the replace run even after state has been saved, at the
        // cost of the transaction possibly being lost on restore; addToBackStack lets Back return
        // to this list.
        getValidFragmentManager()?.beginTransaction()
                ?.setDefaultAnimations()
                ?.replace(R.id.container_body, fragment, "LecturesListFragment")
                ?.addToBackStack(null)
                ?.commitAllowingStateLoss()
    }
}
