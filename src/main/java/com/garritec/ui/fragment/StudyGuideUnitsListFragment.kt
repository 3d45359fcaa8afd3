/*
 * Shows the study-guide units for the current syllabus level, with an optional progress card that
 * resumes the last visited lesson, and routes taps to the topics screen, the detail screen or an
 * assessment popup. State is shared through an activity-scoped SyllabusViewModel. A non-empty
 * navigationMap marks this as a nested screen, which changes the fragment tag, the toolbar header
 * and the assessment extras. onViewCreated marks loading, registers observers, then requests the
 * syllabus list. The onSyllabusListFetched observer fills syllabusList and builds the views.
 * Assessment results come back through assessmentResultLauncher into handleActivityResult, which
 * either opens test results or launches a test.
 */
package com.garritec.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.garritec.R
import com.garritec.adapters.StudyGuideUnitsListAdapter
import com.garritec.bean.Syllabus
import com.garritec.config.QbankApplication
import com.garritec.databinding.FragmentStudyGuideUnitsBinding
import com.garritec.extensions.clearGoBackInterface
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.gone
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.updateToolbarTitle
import com.garritec.extensions.visible
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.AssessmentPopupActivity
import com.garritec.ui.activity.LaunchTestActivity
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CommonUtils
import com.garritec.util.QBankStringResourceProvider
import com.garritec.util.QbankConstantsKotlin
import com.garritec.viewmodel.LectureFlashCardViewModelKotlin
import com.garritec.viewmodel.SyllabusViewModel

/**
 * Registers itself as the GoBackInterface in onResume and clears it in onStop, so back presses
 * reach goBack only between those two callbacks.
 */
class StudyGuideUnitsListFragment : Fragment(), GoBackInterface {

    private lateinit var binding : FragmentStudyGuideUnitsBinding
    private lateinit var viewModel : SyllabusViewModel

    /**
     * Assigned only in the onSyllabusListFetched observer. setUpViews and navigateToDetailScreen
     * read it, so reaching them before the first fetch would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var syllabusList : List<Syllabus>
    private var qBankApplication : QbankApplication? = null
    /**
     * Set only when navigationMap is non-empty. On the first screen it stays null, so lesson
     * counts are computed from syllabusList instead.
     */
    private var parentSyllabus : Syllabus? = null // Parent syllabus shown in the toolbar title

    /**
     * Declared as a property initializer because registerForActivityResult must be called before
     * the fragment reaches the STARTED state.
     */
    private val assessmentResultLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleActivityResult(QbankConstantsKotlin.ASSESSMENT_POPUP_ACTIVITY, result)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without an activity or application context this returns null without inflating, and
        // onViewCreated is then not called for a null view.
        activity?.qBankApplicationContext()?.let { qBankApplication = it }
            ?: return null
        binding = FragmentStudyGuideUnitsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.hideAllToolbarOptions()

        // Scoped to the activity, so navigationMap and the fetched list are shared with any
        // fragment of the same activity that asks for this view model.
        viewModel = ViewModelProviders.of(requireActivity())[SyllabusViewModel::class.java]
        // The tag depends on whether a navigation path already exists: "unitsListNotAsFirstScreen"
        // when nested, TAG otherwise.
        activity?.updateCurrentFragmentTag(
            if (viewModel.navigationMap.isNotEmpty()) "unitsListNotAsFirstScreen" else TAG
        )

        // Stays true until the fetch observer sets it to false after the views are built.
        viewModel.isLoading.set(true)
        binding.isLoading = viewModel.isLoading

        setUpToolbar()
        setUpObservers()

        qBankApplication?.retrofitApiService?.let {
            viewModel.initializeService(it)
        }

        // The result arrives through the onSyllabusListFetched observer registered just above, not
        // as a return value.
        viewModel.initSyllabusList(requireActivity().getQBankId())

        // Lectures with content options need the flashcard tables checked
        if (resources.getBoolean(R.bool.enable_content_options_in_lectures)) {
            // Scoped to this fragment, unlike SyllabusViewModel, and only created when the
            // content-options flag is on.
            val flashCardViewModel = ViewModelProviders.of(this)[LectureFlashCardViewModelKotlin::class.java]
            qBankApplication?.let { application ->
                flashCardViewModel.initializeApiService(application)
                flashCardViewModel.checkAndClearFlashcardTables()
            }
        }
    }

    /**
     * The header branch needs both a nested screen and a non-blank title. The call from
     * onViewCreated passes no title, so it always takes the plain-title branch. The observer calls
     * again with the parent's name, which may switch to the header.
     */
    private fun setUpToolbar(fragmentTitle: String? = null) {
        if (viewModel.navigationMap.isNotEmpty() && !fragmentTitle.isNullOrBlank()) {
            activity?.findViewById<Toolbar>(R.id.toolbar)?.apply {

                // show message_details_header and its elements
                findViewById<View>(R.id.message_details_header)?.visible()
                findViewById<TextView>(R.id.message_title)?.text = fragmentTitle
                findViewById<View>(R.id.message_back_button)?.setOnClickListener {
                    goBack()
                }
            }
        } else {
            activity?.updateToolbarTitle(resources.getString(
                QBankStringResourceProvider.getLecturesTitleResId(qBankApplication?.subscription)
            ))
        }
    }

    private fun setUpObservers() {
        viewModel.exception.observe(viewLifecycleOwner) { exception ->
            activity?.showExceptionAlertDialog(exception)
        }
        viewModel.onSyllabusListFetched.observe(viewLifecycleOwner) {
            // The view model picks the slice of the list for the current navigation level. The
            // full fetched list is not used directly.
            syllabusList = viewModel.getSyllabusListForCurrentScreen()

            if (viewModel.navigationMap.isNotEmpty()) {
                // Level 1 of the navigation path becomes the parent whose name and lesson counts
                // this screen shows.
                parentSyllabus = viewModel.getCurrentSyllabusAtLevel(1)
            }
            setUpToolbar(fragmentTitle = parentSyllabus?.name)
            setUpViews()

            viewModel.isLoading.set(false)
        }
    }

    private fun setUpViews() {
        // This list is changed in place below, via removeAt and the isActiveSyllabus flags.
        val lastVisitedSyllabusList = viewModel.getLastVisitedSyllabusesList(syllabusList)

        // Show BookCard only if lesson in last visited exists
        if (lastVisitedSyllabusList.isNotEmpty()) {
            // Read before the first entry may be dropped. The label therefore reflects the
            // original first entry, while the name shown comes from whatever entry is first after
            // the drop.
            val isContinue = (lastVisitedSyllabusList.first().dateLastViewed != null)

            // Drop the first entry for qbanks with sub-headers
            if (CommonUtils.containsSubHeaders(activity?.getQBankId())) {
                // For example, [A, B, C] becomes [B, C]. A single-entry list becomes empty, so the
                // card is not set up.
                lastVisitedSyllabusList.removeAt(0)
            }

            // root.visible() is called only inside this block, so the card is never made visible
            // when no entries remain.
            if (lastVisitedSyllabusList.isNotEmpty()) binding.bookProgressLayout.apply {
                for (syllabus in lastVisitedSyllabusList) {
                    syllabus.isActiveSyllabus = true
                }
                // A nested screen uses the parent's stored counts. The first screen asks the view
                // model to total them over syllabusList (first = total, second = completed).
                if (this@StudyGuideUnitsListFragment.parentSyllabus != null) {
                    totalLessons = this@StudyGuideUnitsListFragment.parentSyllabus!!.totalLessonsCount
                    completedLessons = this@StudyGuideUnitsListFragment.parentSyllabus!!.completedLessonsCount
                }
                else {
                    val lessonCounts = viewModel.getTotalAndCompletedLessonsCount(
                        syllabusList = this@StudyGuideUnitsListFragment.syllabusList
                    )
                    totalLessons = lessonCounts.first
                    completedLessons = lessonCounts.second
                }
                // The second format argument is passed as an empty string. The first is "continue"
                // text when the first entry had a dateLastViewed, or "get started" text otherwise.
                continueLastTopic.text = Html.fromHtml(
                    getString(
                        R.string.continue_lesson,
                        getString(if (isContinue) R.string.continueText else R.string.get_started_with),
                        "",
                        lastVisitedSyllabusList.first().name
                    ), HtmlCompat.FROM_HTML_MODE_COMPACT
                )

                root.setOnClickListener {
                    // The ids are reversed before being mapped to indices, so the last-visited
                    // entry's id comes first. For example, ids [7, 4] are looked up as [4, 7].
                    val arrangedSyllabusIds = lastVisitedSyllabusList.reversed().map {
                        it.id
                    }
                    navigateToDetailScreen(
                        viewModel.getIndicesFromSyllabusIds(
                            syllabusList = this@StudyGuideUnitsListFragment.syllabusList,
                            syllabusIds = arrangedSyllabusIds
                        )
                    )
                }
                root.visible()
            }
        }


        binding.unitsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Row taps pass the row index to navigateToTopicsScreen. Test rows pass their Syllabus
            // to showAssessmentPopup.
            adapter = StudyGuideUnitsListAdapter(
                syllabusList,
                { index: Int ->
                    navigateToTopicsScreen(index)
                },
                { testSyllabus: Syllabus ->
                    showAssessmentPopup(testSyllabus)
                }
            )
        }
    }

    /**
     * Opens the assessment popup for the given test syllabus
     */
    internal fun showAssessmentPopup(testSyllabus: Syllabus) {

        // Locked tests stop here with the upgrade alert, and no intent is built.
        if (testSyllabus.isLocked) {
            showSubscriptionUpgradeAlert()
            return
        }

        // The valid-context check only gates the launch. The intent itself is built with the
        // fragment's own context.
        activity.getValidContext()?.let {

            val intent = Intent(context, AssessmentPopupActivity::class.java).apply {
                putExtra("TYPE", testSyllabus.questionTargetTypeId)
                putExtra("SYLLABUS_ID", testSyllabus.syllabusId)
                putExtra("CONTENT_TYPE_ID", testSyllabus.contentTypeId)
                putExtra("LESSON", testSyllabus.name)
                putExtra("MCQ", testSyllabus.questionModes?.mcq)
                putExtra("maxQuestionsAllowed", testSyllabus.maxQuestionsAllowed)

                // Parent id and name are added only on nested screens. On the first screen
                // parentSyllabus is null anyway.
                if (viewModel.navigationMap.isNotEmpty()) {
                    putExtra("DSAT_SECTION_ID", parentSyllabus?.id)
                    putExtra("ASSESSMENT_PARENT_NAME", parentSyllabus?.name)
                }
            }

            assessmentResultLauncher.launch(intent)
        }
    }
    private fun handleActivityResult(requestCode: Int, result: androidx.activity.result.ActivityResult) {
        // Cancelled results, or results without extras, are ignored.
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data?.extras ?: return

        when (requestCode) {
            QbankConstantsKotlin.ASSESSMENT_POPUP_ACTIVITY -> {
                // A positive TEST_ID takes priority over LAUNCH_TEST. A missing id reads as 0,
                // which falls through to the LAUNCH_TEST check.
                if (data.getInt("TEST_ID", 0) > 0) {
                    // Test Result & Analysis
                    navigateToTestResultsAndAnalysis(
                        testId = data.getInt("TEST_ID", 0)
                    )
                }
                else if (data.getBoolean("LAUNCH_TEST", false)) {
                    launchTest()
                }
            }
        }
    }
    private fun launchTest() {
        activity.getValidContext()?.let {
            startActivity(Intent(it, LaunchTestActivity::class.java).apply {
                putExtra("isTestLaunchedFromLectures", true)
                putExtra("IS_REVIEW_MODE", false)
                putExtra("IS_SEARCH_MODE", false)
            })
            // Finishes the host activity right after starting LaunchTestActivity.
            it.finish()
        }
    }
    private fun navigateToTestResultsAndAnalysis(testId: Int) {
        val fm = activity.getValidContext().getValidFragmentManager() ?: return

        // An existing fragment with this tag is reused, and its arguments are replaced by the
        // bundle below.
        val fragment = fm.findFragmentByTag("TestResultAndAnalysisFragment")
            ?: TestResultAndAnalysisFragmentKotlin()

        fragment.arguments = bundleOf(
            "TEST_ID" to testId,
            "isTestLaunchedFromLectures" to true
        )

        // commitAllowingStateLoss does not throw if the activity state was already saved. The
        // transaction may then be lost when that state is restored.
        fm.beginTransaction()
            .setDefaultAnimations()
            .replace(
                R.id.container_body,
                fragment, "TestResultAndAnalysisFragment"
            )
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    internal fun navigateToTopicsScreen(index: Int) {
        val fm = activity?.getValidContext().getValidFragmentManager() ?: return

        val fragment = fm.findFragmentByTag("StudyGuidesTopicsListFragment")
            ?: StudyGuideTopicsListFragment()

        // The map is set to this single index before the transaction, so it is already in place
        // when the topics fragment is attached.
        viewModel.updateNavigationMap(listOf(index))

        fm.beginTransaction()
            .setDefaultAnimations()
            .addToBackStack(null)
            .replace(R.id.container_body, fragment, "StudyGuidesTopicsListFragment")
            .commit()
    }
    private fun navigateToDetailScreen(syllabusIndices: List<Int>) {
        // An empty index list, for example when no ids matched, leaves the screen unchanged.
        if (syllabusIndices.isEmpty()) return

        // The lock is checked on the deepest syllabus the indices reach. A locked one shows the
        // upgrade alert instead of navigating.
        if (viewModel.isLastLevelSyllabusLocked(
            syllabusList = syllabusList, syllabusIndices = syllabusIndices)) {
            showSubscriptionUpgradeAlert()
            return
        }

        val fm = activity?.getValidContext().getValidFragmentManager() ?: return

        val fragment = fm.findFragmentByTag("StudyGuideDetailFragment")
            ?: StudyGuideDetailFragment()

        // The full index path is stored before the transaction, replacing any earlier path.
        viewModel.updateNavigationMap(syllabusIndices)

        fm.beginTransaction()
            .setDefaultAnimations()
            .addToBackStack(null)
            .replace(R.id.container_body, fragment, "StudyGuideDetailFragment")
            .commit()
    }
    private fun showSubscriptionUpgradeAlert() {
        activity?.showSubscriptionUpgradeAlert(getString(R.string.content_string))
    }

    override fun goBack() {
        // Called with no arguments before choosing where to go, so the navigation path is updated
        // even if no fragment manager is found.
        viewModel.updateNavigationMap()

        val fm = activity?.getValidFragmentManager() ?: return
        // With back-stack entries, the SubscriptionActivity handles the back action. Without them,
        // the screen is replaced by the study-guides list, without adding a back-stack entry.
        if (fm.backStackEntryCount > 0) {
            (activity as? SubscriptionActivity)?.backOrClose()
        }
        else {
            navigateToStudyGuidesListFragment(fm)
        }
    }
    private fun navigateToStudyGuidesListFragment(fm: FragmentManager) {
        fm.beginTransaction()
            .setDefaultAnimations()
            .replace(
                R.id.container_body,
                StudyGuidesListWithProgressFragment(),
                "UBooksListWithProgressFragment"
            )
            .commitAllowingStateLoss()
    }

    override fun onResume() {
        super.onResume()
        // On nested screens the header is shown again, and the drawer lock is posted so it runs
        // after the current frame is handled.
        if (viewModel.navigationMap.isNotEmpty()) {
            activity?.findViewById<View>(R.id.message_details_header)?.visible()

            binding.root.post {
                (activity as? SubscriptionActivity)?.setDrawerLocked()
            }
        }
        (activity as? ParentActivity)?.setGoBackInterface(this)
    }
    override fun onStop() {
        super.onStop()
        // Hides the header that onResume or setUpToolbar showed, and unregisters this fragment as
        // the back handler.
        activity?.findViewById<View>(R.id.message_details_header)?.gone()

        activity.clearGoBackInterface(this)
    }

    companion object {
        const val TAG = "StudyGuideUnitsFragment"
    }

}
