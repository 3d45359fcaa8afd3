/*
 * Shows the subjects of a pharmacy lecture course in a list, with a course progress card that
 * resumes the last viewed lecture. Once the view exists, it registers observers on an
 * activity-scoped view model and then asks it for the subject list if the device is online. The
 * subject list builds the adapter, and the progress result fills the card and highlights the last
 * viewed subject in that adapter. Taps on a subject or on the card write selection indexes into
 * the shared view model before replacing this fragment in the activity container.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.garritec.R
import com.garritec.adapters.PharmacySubjectListAdapterKotlin
import com.garritec.bean.LectureSuperDivisionKotlin
import com.garritec.config.QbankApplication
import com.garritec.databinding.FragmentSectionListBinding
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.validFragmentManager
import com.garritec.extensions.visible
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CustomException
import com.garritec.viewmodel.PharmacyLectureListViewModelKotlin

class PharmacySubjectListFragmentKotlin : Fragment() {

    private var qbankApplication: QbankApplication? = null
    private lateinit var binding: FragmentSectionListBinding
    private var subjectListAdapter: PharmacySubjectListAdapterKotlin? = null

    /**
     * Scoped to the activity, so fragments of the same activity share one instance. It is first
     * touched in onViewCreated, after onCreateView has set qbankApplication, so the Retrofit
     * service is wired in whenever the application context was found.
     */
    private val viewModel: PharmacyLectureListViewModelKotlin by lazy {
        ViewModelProviders.of(requireActivity())[PharmacyLectureListViewModelKotlin::class.java].apply {
            qbankApplication?.retrofitApiService?.let { retrofitApiService ->
                initializeRetrofitService(retrofitApiService)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Without an application context no view is created, so onViewCreated never runs and
        // binding stays uninitialized.
        qbankApplication = requireActivity().qBankApplicationContext() ?: return null
        binding = FragmentSectionListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as? SubscriptionActivity)?.let { subscriptionActivity ->
            subscriptionActivity.currentFragment = TAG
            subscriptionActivity.supportActionBar?.title =
                subscriptionActivity.getString(R.string.lecture_videos)
            subscriptionActivity.hideAllToolbarOptions()
        }
        viewModel.apply {
            // Falls back to 0 when there are no arguments or the key is absent.
            lectureOrCramCourse = arguments?.getInt("LECTURE_OR_CRAM_COURSE") ?: 0
            // Observers are registered before the fetch starts, so its results reach this view.
            setupObservers()
            // When offline, the view model is told the network is unavailable and no fetch starts.
            runIfNetworkAvailable {
                binding.isLoading = isLoading()
                fetchSubjectList()
            }
        }
    }

    private fun setupObservers() {
        viewModel.apply {
            // Bound to viewLifecycleOwner, so observers drop when the view is destroyed and are
            // added again with the next view.
            onSubjectListFetched.observe(viewLifecycleOwner, ::setupSubjectDivisionsView)
            onCourseProgressStatComputed.observe(viewLifecycleOwner) { setupCourseProgressView() }
            exception.observe(viewLifecycleOwner, ::handleExceptions)
        }
    }

    companion object {

        const val TAG = "PharmacyLecturesListFragmentKotlin"
        /**
         * Marks a missing division index in the progress data.
         */
        private const val NOT_VALID_INDEX = -1
    }

    private fun handleExceptions(exception: CustomException) {
        if (exception.isTechnicalError) {
            // Technical errors show a generic dialog with a fixed code instead of the exception's
            // own text.
            context.showAlertDialogWithErrorCode(4)
        } else {
            exception.run {
                context.showAlertDialog(
                    title,
                    message,
                    positiveLabel = getString(R.string.ok)
                )
            }
        }
    }

    private fun setupSubjectDivisionsView(lectureSubjects: List<LectureSuperDivisionKotlin>) {
        binding.sectionRecyclerview.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // A new adapter is built on each emission, so any last-viewed highlight set on an
            // earlier adapter is lost.
            subjectListAdapter = PharmacySubjectListAdapterKotlin(
                lectureSubjects,
                { subjectIndex, isLocked -> onSubjectItemClick(subjectIndex, isLocked) }
            )
            adapter = subjectListAdapter
        }
    }

    private fun setupCourseProgressView() {
        // Destructuring takes the components in declaration order, so reordering the stat's
        // properties would silently swap these values.
        val (subjectDetails, systemDetails, chapterDetails, totalLectures, viewedLectures)
                = viewModel.courseProgressStat

        // No chapter means the user has not watched anything yet, so the card shows the onboarding
        // lecture name instead.
        val isNewChapter = chapterDetails == null

        binding.layoutCourseProgress.apply {
            this.viewedLectures = viewedLectures
            this.totalLectures = totalLectures
            lecturesDesc = getString(R.string.lectures)
            // The zero check stops an empty course (0 of 0) from showing as complete, while 12 of
            // 12 does.
            isCourseProgressComplete = totalLectures != 0 && totalLectures == viewedLectures
            this.isNewChapter = isNewChapter
            isFirstChapter = isNewChapter
            name = if (isNewChapter) {
                viewModel.newUserOnboardingLectureName
            } else {
                chapterDetails?.lastViewedDivision?.fileDivisionName.orEmpty()
            }
            root.visible()
            root.setOnClickListener {
                onCourseProgressClick(
                    subjectDetails?.divisionIndex.orNotValid(),
                    systemDetails?.divisionIndex.orNotValid(),
                    chapterDetails?.divisionIndex.orNotValid()
                )
            }
        }
        // Does nothing if the progress arrives before the subject list has created the adapter.
        subjectDetails?.let { updateLastViewedProgress(it.divisionIndex) }
    }

    private fun onCourseProgressClick(subjectIndex: Int, systemIndex: Int, lectureIndex: Int) {
        // Any missing index drops the resume point. For example, (2, -1, 5) opens (0, 0, 0), the
        // first lecture of the first system of the first subject.
        if (listOf(subjectIndex, systemIndex, lectureIndex).none { it == NOT_VALID_INDEX }) {
            navigateToLastViewedLecture(subjectIndex, systemIndex, lectureIndex)
        } else {
            navigateToLastViewedLecture(0, 0, 0)
        }
    }

    private fun updateLastViewedProgress(subjectIndex: Int) {
        subjectListAdapter?.apply {
            // The old index is read before being overwritten so that both the previous and the new
            // row are redrawn.
            val lastViewedSubjectIndex = this.lastViewedSubjectIndex
            this.lastViewedSubjectIndex = subjectIndex
            notifyItemChanged(lastViewedSubjectIndex)
            notifyItemChanged(subjectIndex)
        }
    }

    private fun onSubjectItemClick(subjectIndex: Int, isLocked: Boolean) {
        // Locked subjects still open once the user has any progress. Otherwise only unlocked ones
        // respond.
        if (viewModel.courseProgressStat.totalProgress != 0 || !isLocked) {
            viewModel.selectedSubjectIndex = subjectIndex
            navigateToLectureListFragment()
        }
    }

    private fun navigateToLectureListFragment() {
        val fragment = PharmacyLectureListFragmentKotlin.newInstance()
        // The back stack entry returns to this list. commitAllowingStateLoss lets the commit
        // proceed after state is saved, at the risk of the transaction being lost on restore.
        validFragmentManager?.beginTransaction()
            ?.replace(R.id.container_body, fragment)?.addToBackStack(null)
            ?.commitAllowingStateLoss()
    }

    private fun navigateToLastViewedLecture(
        subjectIndex: Int,
        systemIndex: Int,
        lectureIndex: Int
    ) {
        // The indexes must be stored first because both lookups below read the selected system and
        // lecture from them.
        viewModel.updateSelectedIndexForLastViewedRetrieval(
            subjectIndex,
            systemIndex,
            lectureIndex
        )
        if (viewModel.getCurrentSystemBySelectedIndex()?.isLocked == true) {
            requireActivity().showSubscriptionUpgradeAlert(getString(R.string.lecture))
        } else {
            // Leaves the screen unchanged when no lecture or first lecture id can be found.
            val firstLectureId = viewModel.getCurrentLectureBySelectedIndex()?.firstLectureIdOrNull ?: return
            val fragment = PharmacyLectureFragmentKotlin.newInstance(firstLectureId, false)
            validFragmentManager?.beginTransaction()
                ?.replace(R.id.container_body, fragment)?.addToBackStack(null)
                ?.commitAllowingStateLoss()
        }
    }

    /**
     * The function's result is whichever branch ran.
     */
    private inline fun runIfNetworkAvailable(block:() -> Unit) =
        if (context.isNetworkAvailable()) block() else viewModel.networkUnavailable()

    /**
     * Turns an absent index into the sentinel that onCourseProgressClick checks for.
     */
    private fun Int?.orNotValid() = this ?: NOT_VALID_INDEX
}
