/*
 * Shows the study guides as a list of cards under a progress header, using a SyllabusViewModel
 * that is shared at activity scope. onCreateView inflates the layout only when the activity and
 * its application object are available. onViewCreated then sets up the toolbar, gives the view
 * model the API service, registers observers and only then asks for the syllabus list. When the
 * list arrives, the header and one card per section are built and loading is cleared. Taps store
 * the chosen section indices in the view model's navigation map, then replace the container with
 * the units list or the detail fragment.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import com.garritec.R
import com.garritec.bean.Syllabus
import com.garritec.config.QbankApplication
import com.garritec.databinding.CustomUbookWithProgressCardviewBinding
import com.garritec.databinding.FragmentStudyGuidesListWithProgressBinding
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.getQBankId
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.updateToolbarTitle
import com.garritec.extensions.visible
import com.garritec.util.CommonUtils
import com.garritec.util.QBankStringResourceProvider
import com.garritec.viewmodel.LectureFlashCardViewModelKotlin
import com.garritec.viewmodel.SyllabusViewModel

class StudyGuidesListWithProgressFragment : Fragment() {

    companion object {
        /**
         * Used both as the current-fragment tag and as the back stack entry name in
         * navigateToDashboard.
         */
        const val TAG: String = "UBooksListWithProgressFragment"
    }

    private lateinit var binding: FragmentStudyGuidesListWithProgressBinding
    /**
     * Set in onCreateView and read with safe calls afterwards, so a missing subscription or API
     * service just skips those steps.
     */
    private var qBankApplicationContext: QbankApplication? = null
    private lateinit var viewModel: SyllabusViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity?.apply {
            // Returning a null view means no layout is shown and onViewCreated is not called for
            // this fragment.
            qBankApplicationContext = qBankApplicationContext() ?: return null
        } ?: return null
        binding = FragmentStudyGuidesListWithProgressBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireActivity()
        context.hideAllToolbarOptions()
        context.updateCurrentFragmentTag(TAG)
        context.updateToolbarTitle(context.resources.getString(QBankStringResourceProvider.getLecturesTitleResId(qBankApplicationContext?.subscription)))
        // Activity scope, so this instance and its section list belong to the activity rather than
        // to this fragment's view.
        viewModel = ViewModelProviders.of(requireActivity()).get(SyllabusViewModel::class.java)
        // Set before binding so the loading state shows until the onSyllabusListFetched observer
        // sets it back to false.
        viewModel.isLoading.set(true)
        binding.isLoading = viewModel.isLoading
        qBankApplicationContext?.retrofitApiService?.let {
            viewModel.initializeService(it)
        }
        setUpObservers()
        viewModel.initSyllabusList(context.getQBankId())
        // This view model is scoped to the fragment and is used here only to clear flashcard
        // tables when the resource flag is on.
        if (resources.getBoolean(R.bool.enable_content_options_in_lectures)) {
            ViewModelProviders.of(this).get(LectureFlashCardViewModelKotlin::class.java).apply {
                qBankApplicationContext?.let {
                    initializeApiService(it)
                    checkAndClearFlashcardTables()
                }
            }
        }
    }

    private fun setUpObservers() {
        // Bound to viewLifecycleOwner so both observers stop when the view is destroyed, not when
        // the fragment is.
        viewModel.exception.observe(viewLifecycleOwner, { exception ->
            activity?.showExceptionAlertDialog(exception)
        })
        viewModel.onSyllabusListFetched.observe(viewLifecycleOwner, {
            setUpViews()
            viewModel.isLoading.set(false)
        })
    }

    private fun setUpViews() {
        updateProgressTitleAndLastViewedViews()
        addStudyGuidesCardViews()
    }

    private fun updateProgressTitleAndLastViewedViews() {
        val lastVisitedSyllabusesList = viewModel.getLastVisitedSyllabusesList(viewModel.sectionList)
        // With no last-visited syllabuses the method returns early and leaves dataLayout and the
        // header texts untouched.
        if (lastVisitedSyllabusesList.isEmpty()) return
        binding.dataLayout.visible()
        val firstLastVisitedSyllabus: Syllabus? = lastVisitedSyllabusesList.firstOrNull()
        val lastestCompletedSyllabus: Syllabus? = lastVisitedSyllabusesList.lastOrNull()
        // A null date on the first item wins over completion. With a date and sections at 3/3 and
        // 5/5 lessons, the heading is completed_all_items.
        binding.uBookProgressHeading.text = when {
            firstLastVisitedSyllabus?.dateLastViewed == null -> getString(R.string.start_your_study_guide_journey)
            areAllItemsCompleted() -> getString(R.string.completed_all_items)
            else -> getString(R.string.making_progress)
        }
        binding.pickUpWhereYouLeftOffTV.text = if (firstLastVisitedSyllabus?.dateLastViewed == null) getString(R.string.get_started_with)
        else getString(R.string.pick_up_where_you_left_off)
        // Marks every syllabus in the path as active, then turns the ids, in reversed order, into
        // section indices for the detail screen.
        binding.lastVisitedTopicCV.setOnClickListener {
            lastVisitedSyllabusesList.forEach {
                it.activeSyllabus = true
            }
            var lastVisitedSyllabusIndicesList = viewModel.getIndicesFromSyllabusIds(viewModel.sectionList, lastVisitedSyllabusesList.map { it.id }.reversed())
            navigateToDetailScreen(lastVisitedSyllabusIndicesList)
        }
        // The last list entry names the guide and the first names the last-level syllabus,
        // matching the reversal used by the click handler.
        binding.uBookName.text = lastestCompletedSyllabus?.name
        binding.lastLevelSyllabusName.text = firstLastVisitedSyllabus?.name
    }

    /**
     * all() returns true for an empty sectionList, but this is only reached when a last-visited
     * path exists.
     */
    private fun areAllItemsCompleted(): Boolean {
        return viewModel.sectionList.all {
            it.completedLessonsCount == it.totalLessonsCount
        }
    }

    private fun addStudyGuidesCardViews() {
        viewModel.sectionList.forEach { item ->
            val binding = CustomUbookWithProgressCardviewBinding.inflate(layoutInflater, null, false)
            binding.syllabus = item
            binding.root.setOnClickListener {
                if (item.isLocked) {
                    showSubscriptionUpgradeAlert()
                } else {
                    // indexOf returns the first equal element, so the position is looked up again
                    // at click time.
                    navigateToDashboard(viewModel.sectionList.indexOf(item))
                }
            }
            this.binding.uBooksLayout.addView(binding.root)
            val params = binding.root.layoutParams as? ViewGroup.MarginLayoutParams
            // These are raw pixels, while the start and end margins come from a dimension resource
            // already in pixels. The as? cast leaves the params unchanged if they are not
            // MarginLayoutParams.
            params?.topMargin =  16
            params?.bottomMargin =  16
            params?.marginStart =  binding.root.resources.getDimension(R.dimen.study_guide_progress_screen_margin).toInt()
            params?.marginEnd =  binding.root.resources.getDimension(R.dimen.study_guide_progress_screen_margin).toInt()
            binding.root.layoutParams = params
        }
    }

    private fun navigateToDashboard(syllabusIndex: Int) {
        // Reuses a fragment already registered under the tag, or else creates a new one. The
        // navigation map is updated before the transaction runs.
        val fragmentManager: FragmentManager = activity?.getValidContext()?.getValidFragmentManager() ?: return
        val fragment: Fragment =
            fragmentManager.findFragmentByTag("unitsListNotAsFirstScreen") ?: StudyGuideUnitsListFragment()
        viewModel.updateNavigationMap(listOf(syllabusIndex))
        fragmentManager.beginTransaction()
            .setDefaultAnimations()
            .replace(
                R.id.container_body,
                fragment,
                "unitsListNotAsFirstScreen"
            ).addToBackStack(TAG).commitAllowingStateLoss()
    }

    private fun navigateToDetailScreen(syllabusIndexRange: List<Int>) {
        // An empty index path does nothing. A locked last-level syllabus shows the upgrade alert
        // instead of navigating.
        if(syllabusIndexRange.isEmpty()) return
        if(CommonUtils.isLastLevelSyllabusLocked(viewModel.sectionList, syllabusIndexRange)){
            showSubscriptionUpgradeAlert()
            return
        }
        val fragmentManager: FragmentManager = activity?.getValidContext()?.getValidFragmentManager() ?: return
        val fragment = fragmentManager.findFragmentByTag("StudyGuideDetailFragment") ?: StudyGuideDetailFragment()
        viewModel.updateNavigationMap(syllabusIndexRange)
        // Uses plain commit, unlike navigateToDashboard's commitAllowingStateLoss. The back stack
        // entry here has no name.
        fragmentManager.beginTransaction()
            .setDefaultAnimations()
            .addToBackStack(null)
            .replace(
                R.id.container_body,
                fragment,
                "StudyGuideDetailFragment"
            ).commit()
    }

    private fun showSubscriptionUpgradeAlert() {
        // Passes the content string resource as the text of the activity's upgrade alert.
        activity?.showSubscriptionUpgradeAlert(resources.getString(R.string.content_string))
    }
}
