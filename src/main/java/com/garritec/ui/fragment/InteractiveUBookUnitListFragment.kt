/*
 * Shows the units of one syllabus section as a searchable list, with a banner that points at the
 * lesson to start or resume, and sends taps to the lesson detail screen, unit test creation or a
 * flashcard quiz. Most state lives in two activity-scoped view models, so the section list,
 * navigation map, search filter and flashcard indices outlive this fragment while other screens
 * replace it. onViewCreated either fetches the syllabus list or reuses the cached one. Both paths
 * reach setUp, which resolves the parent section and then builds the views. A flashcard quiz tap
 * stores the lesson's indices and either confirms a reset or loads the deck, and the deck-result
 * observer then opens the study screen or the quiz popup.
 */
package com.garritec.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.garritec.R
import com.garritec.adapters.InteractiveUBookUnitListAdapter
import com.garritec.bean.Division
import com.garritec.bean.Syllabus
import com.garritec.config.QbankApplication
import com.garritec.databinding.FragmentUnitListBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.clearGoBackInterface
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.extensions.gone
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showCustomPopupWindow
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.takeIfNotEmpty
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.orZero
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.PeriodicTableWindowActivityKotlin
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.activity.SubscriptionPopupActivity
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.LectureFlashCardViewModelKotlin
import com.garritec.viewmodel.SyllabusViewModel
import com.garritec.viewmodel.ViewFlashCardViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements GoBackInterface so that the hosting ParentActivity sends back presses to goBack; the
 * fragment registers itself in onResume and unregisters in onDestroyView.
 */
class InteractiveUBookUnitListFragment : Fragment(), GoBackInterface {
    private lateinit var viewModel: SyllabusViewModel
    private lateinit var binding: FragmentUnitListBinding
    private lateinit var lectureFlashCardViewModel: LectureFlashCardViewModelKotlin
    private var qBankApplication: QbankApplication? = null
    /**
     * Section at navigation level 1 whose children fill syllabusList; it is assigned in setData.
     */
    private var parentSyllabus: Syllabus? = null
    /**
     * Stays uninitialised when setData resolves no parent section, so setUpViews checks it before
     * any use.
     */
    private lateinit var syllabusList: List<Syllabus>
    private var adapter: InteractiveUBookUnitListAdapter? = null
    /**
     * Set only on the LAST_LEVEL_DIV_ID path and cleared after the first view build, so the quiz
     * opens once per deep link.
     */
    private var autoLaunchFlashcardQuiz: Boolean = false

    companion object {
        const val TAG = "InteractiveUBookUnitListFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When there is no activity, or the application lookup gives null, no view is created and
        // the binding is never inflated.
        qBankApplication = activity?.qBankApplicationContext() ?: return null
        binding = FragmentUnitListBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.hideAllToolbarOptions()
        activity?.updateCurrentFragmentTag(TAG)
        // The drawer is locked while this screen is shown inside SubscriptionActivity.
        if(activity is SubscriptionActivity) (activity as SubscriptionActivity).setDrawerLocked()
        // Both view models are scoped to the activity, not to the fragment, which is what lets the
        // else branch below reuse sectionList without fetching again.
        viewModel = ViewModelProviders.of(requireActivity()).get(SyllabusViewModel::class.java)
        lectureFlashCardViewModel = ViewModelProviders.of(requireActivity()).get(LectureFlashCardViewModelKotlin::class.java)
        qBankApplication?.let{ lectureFlashCardViewModel.initializeApiService(it)}
        // Loading stays on until the end of setUpViews.
        viewModel.isLoading.set(true)
        qBankApplication?.retrofitApiService?.let { viewModel.initializeService(retrofitService = it) }
        binding.viewModel = viewModel
        viewModel.qBankId = requireActivity().getQBankId()
        // The flag is set by navigateToFlashcardStudyScreen, so this runs on return from the study
        // screen and refreshes the deck stats before setUpViews shows the quiz popup.
        if(viewModel.shouldShowFlashcardQuizPopup) viewModel.updateFlashcardStatsCount(lectureFlashCardViewModel.currentStudyDeck)
        arguments?.let { viewModel.updateStudyPlannerProperties(it) }
        // Observers are registered before the fetch starts so that the fetched event is observed.
        setUpObservers()
        // Without cached sections, a fetch runs and its observer calls setUp; with cached
        // sections, setUp runs at once with the 500 ms delay.
        if(viewModel.sectionList.isEmpty()) viewModel.getSyllabusList(viewModel.qBankId)
        else setUp(true)
    }

    /**
     * Shows the activity toolbar's chapter header with the section name; a maxWidth of
     * Integer.MAX_VALUE removes any width cap on the title, and the back control runs the same
     * goBack as a system back press.
     */
    private fun setUpToolBar(title: String?) {
        activity?.findViewById<Toolbar>(R.id.toolbar).apply {
            (this?.findViewById<View>(R.id.clChapterDetailsHeader))?.visible()
            this?.findViewById<TextView>(R.id.subjectName)?.apply {
                visible()
                text = title
                maxWidth = Integer.MAX_VALUE
            }
            this?.findViewById<View>(R.id.backToChapterList)?.setOnClickListener { goBack() }
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and is
     * added again on the next onViewCreated.
     */
    private fun setUpObservers() {
        viewModel.onSyllabusListFetched.observe(viewLifecycleOwner) {
            setUp()
        }
        // Marks the quiz lesson complete, then redraws its row from the stored indices, which are
        // read as [unit, item, topic].
        viewModel.onMarkAsFinishedEvent.observe(viewLifecycleOwner) {
            viewModel.markCurrentLessonCompleteFromFlashcardQuiz()
            viewModel.flashcardQuizIndicesList.takeIfNotEmpty()?.let { indices ->
                adapter?.notifyHierarchicalSyllabusListItemChange(indices[0].orZero(), indices[1].orZero(), indices[2].orZero(), true)
            }
        }
        // A true value is handled as a finished deck reset: the stats are reset and the popup
        // reopens. Any other value opens the study screen with the flashcards that were loaded.
        lectureFlashCardViewModel.getStudyDeckFlashCardsSuccessful.observe(viewLifecycleOwner) {
            if (it) {
                // A successful reset puts every card of the deck back to new
                viewModel.syllabusForFlashcard?.flashcardStats?.let { flashcardStats ->
                    flashcardStats.newCount = viewModel.syllabusForFlashcard?.flashcardStats?.totalCount.orZero()
                }
                // After this, newCount equals totalCount; for example, a total of 40 gives new 40,
                // learning 0 and review 0, which also turns the banner text back to "get started"
                // for that lesson.
                viewModel.syllabusForFlashcard?.flashcardStats?.learningCount = 0
                viewModel.syllabusForFlashcard?.flashcardStats?.reviewCount = 0
                // The row is redrawn before the popup opens with isFromReset set, so the popup
                // reads the reset status.
                viewModel.flashcardQuizIndicesList.takeIfNotEmpty()?.let { indices ->
                    adapter?.notifyHierarchicalSyllabusListItemChange(indices[0].orZero(), indices[1].orZero(), indices[2].orZero(), false)
                    showFlashcardQuizPopup(true)
                }
            } else navigateToFlashcardStudyScreen()
        }
        viewModel.exception.observe(viewLifecycleOwner) {
            context?.showExceptionAlertDialog(it)
        }
    }

    /**
     * addDelay is true only on the cached path from onViewCreated.
     */
    private fun setUp(addDelay: Boolean = false) {
        setData()
        setUpToolBar(parentSyllabus?.name)
        when {
            // The coroutine runs in the view's lifecycleScope and is cancelled if the view is
            // destroyed within the 500 ms.
            addDelay -> viewLifecycleOwner.lifecycleScope.launch {
                delay(500)
                setUpViews()
            }
            else -> setUpViews()
        }
    }

    /**
     * Sources are tried in this order: an existing navigation map, then a LAST_LEVEL_DIV_ID deep
     * link, then a LEVEL_1_ID argument. For example, LEVEL_1_ID 7 matching the section at index 2
     * gives the navigation map [2] and makes that section the parent. If nothing matches,
     * parentSyllabus keeps its old value.
     */
    private fun setData() {
        when {
            viewModel.navigationMap.isNotEmpty() -> {
                parentSyllabus = viewModel.getCurrentSyllabusAtLevel(1)
            }
            arguments?.containsKey("LAST_LEVEL_DIV_ID") == true -> {
                parentSyllabus = updateFlashcardDataAndGetParentSyllabus()
            }
            else -> {
                arguments?.getInt("LEVEL_1_ID")?.takeIf { it > 0 }?.let { id ->
                    viewModel.sectionList.withIndex().firstOrNull { it.value.id == id }
                        ?.let { (index, syllabus) ->
                            viewModel.updateNavigationMap(listOf(index))
                            this.parentSyllabus = syllabus
                            // The first study planner lecture id is used, or 0 when the list is
                            // empty, and the lookup is limited to this section's children.
                            viewModel.taskIndicesList = viewModel.getIndicesListFromLastLevelDivId(
                                viewModel.studyPlannerTaskLectureIds.firstOrNull().orZero(),
                                activity?.getTopLevelProduct()?.topLevelProductId.orZero(),
                                viewModel.qBankId,
                                this.parentSyllabus?.syllabusList ?: listOf()
                            )
                        }
                }
            }
        }
        // syllabusList is assigned only when the parent and its child list are both non-null.
        this.parentSyllabus?.syllabusList?.let { list ->
            syllabusList = list
        }
    }

    /**
     * Assumes the returned index path starts with a valid position in sectionList. For example,
     * [2, 1, 3, 0] makes section 2 the parent and stores [1, 3, 0] as the quiz indices inside that
     * section.
     */
    private fun updateFlashcardDataAndGetParentSyllabus(): Syllabus? {
        var indices = viewModel.getIndicesListFromLastLevelDivId(
            arguments?.getInt("LAST_LEVEL_DIV_ID").orZero(),
            activity?.getTopLevelProduct()?.topLevelProductId.orZero(),
            activity?.getQBankId().orZero()
        ).toMutableList()
        // The flashcard syllabus is looked up with the full path, before the section index is
        // removed.
        viewModel.syllabusForFlashcard = viewModel.getLastLevelSyllabusFromHierarchicalIndices(viewModel.sectionList, indices)?.flashcardSyllabus
        // The first index is the section; the rest point inside it
        val sectionIndex = indices.removeAt(0)
        viewModel.flashcardQuizIndicesList = indices
        viewModel.updateNavigationMap(listOf(sectionIndex))
        // The quiz is opened from setUpViews, after the adapter exists.
        autoLaunchFlashcardQuiz = true
        return viewModel.sectionList[sectionIndex]
    }

    private fun setUpViews() {
        // Nothing is built when setData found no section.
        if (!::syllabusList.isInitialized) return
        // Entries are ordered from the deepest level up, which is why first() names the lesson and
        // reversed() gives the top-down path.
        var hierarchicalSyllabusList = viewModel.getLastVisitedSyllabusesList(syllabusList)
        if (hierarchicalSyllabusList.isNotEmpty()) {
            binding.bookProgressLayout.visible()
            // The path to feature is chosen in this order: deep-link quiz indices, then study
            // planner task indices, then the last-visited path. Index-based paths are reversed so
            // that they match the deepest-first order.
            val isFirstLesson =
                if (arguments?.containsKey("LAST_LEVEL_DIV_ID") == true &&
                    viewModel.flashcardQuizIndicesList.isNotEmpty()) viewModel
                        .getHierarchicalSyllabusesFromIndices(syllabusList, viewModel.flashcardQuizIndicesList)
                        .asReversed()
                else if (viewModel.taskIndicesList?.isNotEmpty() == true) viewModel
                    .getHierarchicalSyllabusesFromIndices(
                        syllabusList,
                        viewModel.taskIndicesList.orEmpty()
                    ).asReversed()
                else hierarchicalSyllabusList
            hierarchicalSyllabusList = isFirstLesson
            var lastHierarchicalSyllabus = hierarchicalSyllabusList.first()
            val isAssessment = lastHierarchicalSyllabus.isAssessmentContentType
            // "Continue" once the lesson, one of its children or its flashcards have been started
            val isContinueText = isAssessment && lastHierarchicalSyllabus.questionModes?.mcq?.attemptedCount.orZero() > 0 || (lastHierarchicalSyllabus.dateLastViewed != null || lastHierarchicalSyllabus.syllabusList?.any { it.dateLastViewed != null } == true || lastHierarchicalSyllabus.contentTypeId == 3 && lastHierarchicalSyllabus.flashcardStats?.let { flashcard -> flashcard.newCount < flashcard.totalCount } == true)
            // For contentTypeId 1 or 3, the deepest entry is dropped and the banner names its
            // parent instead.
            if (lastHierarchicalSyllabus.contentTypeId == 1 || lastHierarchicalSyllabus.contentTypeId == 3) {
                hierarchicalSyllabusList.removeAt(0)
                lastHierarchicalSyllabus = hierarchicalSyllabusList.first()
            }
            // Every entry on the chosen path is flagged active and expanded; the scroll below
            // looks for the active entry.
            hierarchicalSyllabusList.forEach {
                it.isActiveSyllabus = true
                it.isExpanded.set(true)
            }
            // The "lesson" word is left out for assessments, and the HTML in the string resource
            // is rendered in compact mode.
            binding.continueLesson.text = Html.fromHtml(getString(
                R.string.continue_lesson,
                getString(if (isContinueText) R.string.continueText else R.string.get_started_with),
                getString(if (isAssessment) R.string.empty_string else R.string.lesson),
                lastHierarchicalSyllabus.name
            ), Html.FROM_HTML_MODE_COMPACT)
            binding.continueLesson.setOnClickListener {
                // Ids are taken top-down and mapped to positions in syllabusList; an assessment
                // uses only the first two, as unit and test index.
                val indices = viewModel.getIndicesFromSyllabusIds(syllabusList, hierarchicalSyllabusList.reversed().map { it.id })
                if(isAssessment) navigateToCreateTestFragment(indices.firstOrNull().orZero(), indices.getOrElse(1) {0})
                else navigateToSyllabusDetailScreen(indices)
            }
        }
        val showPointsScored = CommonUtils.showPointsScored(
            CourseFeatureUtilsKotlin.isNgn(qBankApplication),
            CommonUtils.getTopLevelProduct(requireContext())
        )
        parentSyllabus?.let { lessons ->
            binding.apply {
                totalLessons = lessons.totalLessonsCount
                completedLessons = lessons.completedLessonsCount
            }
        }
        // When a product is found, videos are shown unless its qbank type is FREE; otherwise the
        // answer comes from isShowLectures.
        val isShowVideos = CourseFeatureUtilsKotlin.getProductNew(qBankApplication?.subscription)
            ?.let { it.syllabus?.qbankTypeId != QbankEnumsKotlin.QbankTypeId.FREE.qbankTypeId }
            ?: CourseFeatureUtilsKotlin.isShowLectures(qBankApplication?.subscription)
        // In search mode the adapter shows the filtered list, so its positions differ from
        // syllabusList; the callbacks map them back before using them.
        val dataList = when {
            viewModel.isSearchMode() -> viewModel.filteredSyllabusList
            else -> syllabusList
        }
        adapter = InteractiveUBookUnitListAdapter(dataList, viewModel.isSearchMode(), showPointsScored, isShowVideos,
            onLessonClicked = { unitIndex, unitItemIndex, assessIndex ->
                val indicesList = mutableListOf(unitIndex, unitItemIndex, assessIndex)
                if(viewModel.isSearchMode() && viewModel.filteredSyllabusList.isNotEmpty()) viewModel.updateWithOriginalIndices(syllabusList, indicesList)
                navigateToSyllabusDetailScreen(indicesList)
            },
            onUnitTestClicked = { unitIndex, assessIndex ->
                navigateToCreateTestFragment(unitIndex, assessIndex)
            },
            this::onFlashcardQuizClicked
        )
        binding.unitRecyclerview.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@InteractiveUBookUnitListFragment.adapter
            // Posted so that the scroll runs after the adapter is attached; it falls back to
            // position 0 when no row is active.
            post {
                val activeIndex = dataList.indexOfFirst { it.isActiveSyllabus }.takeIf { index -> index != -1 }?:0
                binding.unitRecyclerview.scrollToPosition(activeIndex)
            }
        }
        setUpSearch()
        // A pending popup comes before the deep-link auto-launch; the flag is cleared so that
        // later rebuilds do not open the quiz again.
        if(viewModel.shouldShowFlashcardQuizPopup) showFlashcardQuizPopup(false)
        else if(autoLaunchFlashcardQuiz) {
            handleFlashcardNavigation()
            autoLaunchFlashcardQuiz = false
        }
        viewModel.isLoading.set(false)
        displayToolBarIcons()
    }

    /**
     * The equations button is shown only when the level-1 section id is Physics or General
     * Chemistry, and it opens the bundled equations sheet.
     */
    private fun displayToolBarIcons() {
        activity?.findViewById<Toolbar>(R.id.toolbar)?.let { toolBar ->
            toolBar.findViewById<View>(R.id.equationButton)?.let { equationView ->
                val parentId = viewModel.getCurrentSyllabusAtLevel(1).id
                equationView.visibility = if(listOf(QbankEnumsKotlin.MCAT_SUBJECTS.PHYSICS.subjectId,
                        QbankEnumsKotlin.MCAT_SUBJECTS.GENERAL_CHEMISTRY.subjectId).contains(parentId))
                    View.VISIBLE
                else
                    View.GONE
                equationView.setOnClickListener {
                    openPdfDoc()
                }
            }
        }
    }

    private fun openPdfDoc() {
        // Returns without doing anything when no valid context exists.
        val context = activity.getValidContext() ?: return
        val intent = Intent(context, PeriodicTableWindowActivityKotlin::class.java).apply {
            putExtra("HAS_UWORLD_INTERFACE", true)
            putExtra("COLOR_MODE", QbankEnumsKotlin.ColorMode.WHITE.colorModeId)
            putExtra("isFromLecture", true)
            putExtra("TITLE", getString(R.string.equations_sheet))
            // The sheet is read from the app's assets folder.
            putExtra("PDF_LOCATION", "file:///android_asset/equations.pdf")
        }
        startActivity(intent)
    }

    /**
     * Search positions are mapped to full-list positions before they are stored, because the popup
     * and row refreshes index into syllabusList.
     */
    private fun onFlashcardQuizClicked(indicesList: MutableList<Int>, syllabus: Syllabus) {
        if(viewModel.isSearchMode() && viewModel.filteredSyllabusList.isNotEmpty()) viewModel.updateWithOriginalIndices(syllabusList, indicesList)
        viewModel.syllabusForFlashcard = syllabus
        viewModel.flashcardQuizIndicesList = indicesList
        handleFlashcardNavigation()
    }

    /**
     * A completed quiz first asks for confirmation to reset; otherwise the deck is loaded, and its
     * result arrives through the observer in setUpObservers.
     */
    private fun handleFlashcardNavigation() {
        if(viewModel.getCurrentFlashcardQuizStatusId(false) == QbankEnumsKotlin.FlashcardQuizStatus.Complete.flashcardQuizStatusId) startFlashcardQuizReset()
        else getStudyDeckFlashCards()
    }

    private fun navigateToSyllabusDetailScreen(indicesList: List<Int>) {
        // Locked lessons show the upgrade alert and leave the navigation state unchanged.
        if(viewModel.isLastLevelSyllabusLocked(syllabusList, indicesList)) {
            activity?.showSubscriptionUpgradeAlert(resources.getString(R.string.lesson))
            return
        }
        val fm = getValidFragmentManager(activity.getValidContext()) ?: return
        // Reuses the detail fragment when one is already held under its tag.
        val fragment = fm.findFragmentByTag("InteractiveUBookSyllabusDetailFragment") ?: InteractiveUBookSyllabusDetailFragment()
        viewModel.updateNavigationMap(indicesList)
        // The deep-link argument and the task indices are cleared so that returning here does not
        // feature them again in setUpViews.
        arguments?.remove("LAST_LEVEL_DIV_ID")
        viewModel.taskIndicesList = null
        fm.beginTransaction()
            .setDefaultAnimations()
            .replace(R.id.container_body, fragment, "InteractiveUBookSyllabusDetailFragment")
            .addToBackStack("InteractiveUBookSyllabusDetailFragment")
            .commitAllowingStateLoss()
    }

    private fun navigateToCreateTestFragment(unitIndex: Int, unitTestIndex: Int) {
        // In search mode the indices come from adapter positions, so the same filtered list is
        // indexed.
        val list = when {
            viewModel.isSearchMode() -> viewModel.filteredSyllabusList
            else -> syllabusList
        }
        if(list.isEmpty()) return
        // In the CARS section the unit itself is the test; elsewhere the test is the unit's child
        // at unitTestIndex.
        val unitTestDiv =
            if (parentSyllabus?.id == QbankEnumsKotlin.MCAT_SUBJECTS.CARS.subjectId) list[unitIndex] else list[unitIndex].syllabusList?.get(
                unitTestIndex
            ) ?: return
        if (unitTestDiv.isLocked) {
            activity?.showSubscriptionUpgradeAlert(getString(R.string.unit_test))
            return
        }
        // The easyCount Division is filled with the section, unit and test identity, and that
        // object is sent on. A null parent returns from the whole method, and a null chain means
        // nothing is launched.
        unitTestDiv.questionModes?.mcq?.easyCount?.apply {
            superDivId = parentSyllabus?.id ?: return
            superDivName = parentSyllabus?.name
            subDivisionId = list[unitIndex].id
            subDivisionName = list[unitIndex].name
            id = unitTestDiv.id
            name = unitTestDiv.name
        }?.let {
            navigateToCreateTestForAssessmentFragment(
                unitTestDiv = it,
                maxQuestionsAllowed = parentSyllabus?.maxQuestionsAllowed.orZero(),
                questionTypeId = QbankEnumsKotlin.QuestionTypeForCreateTest.TYPE_1.questionTypeId,
                isAssignment = unitTestDiv.contentTypeId == 2
            )
        }
    }
    private fun navigateToCreateTestForAssessmentFragment(
        unitTestDiv: Division,
        maxQuestionsAllowed: Int,
        questionTypeId: Int,
        isAssignment : Boolean
    ) {
        // The division is passed as a Gson JSON string, because the extras bundle carries only
        // simple values.
        startActivity(Intent(activity, SubscriptionPopupActivity::class.java).apply {
            putExtras(bundleOf(
                "navigateTo" to "CreateTestForAssessmentFragment",
                "division" to Gson().toJson(unitTestDiv),
                "maxQuestionsAllowed" to maxQuestionsAllowed,
                "selectedQuestionType" to questionTypeId,
                "isAssignment" to isAssignment
            ))
        })
    }
    /**
     * Loads the study decks for the stored flashcard syllabus; a missing content id becomes 0.
     */
    private fun getStudyDeckFlashCards() {
        lectureFlashCardViewModel.getFlashCardStudyDecks(
            viewModel.qBankId, viewModel.syllabusForFlashcard?.contentId.orZero(),
            false
        )
    }

    private fun navigateToFlashcardStudyScreen(pw: CustomPopupWindowFragment? = null) {
        // When called from the popup, the popup's activity supplies the fragment manager and view
        // models.
        val context = if (pw == null) activity else pw.activity
        val fm = getValidFragmentManager(context.getValidContext()) ?: return
        val fragment = fm.findFragmentByTag("FlashCardViewFragment") ?: FlashCardViewFragmentKotlin()
        context?.apply {
            getViewModelByClassKey(ViewFlashCardViewModel::class, this).apply {
                flashCardList = lectureFlashCardViewModel.flashcards
                currentDeckInStudy = lectureFlashCardViewModel.currentStudyDeck
                isStudyMode = true
                isFlashcardQuizFromLectures = true
                isFromLecture = true
                subscriptionTaskUniqueId = viewModel.subscriptionTaskUniqueId
            }
            getViewModelByClassKey(DeckWithFlashcardsViewModelKotlin::class, this).apply {
                deckTypeId = QbankEnumsKotlin.DeckTypes.Canned_Decks.deckTypeId
                isUserDeckSelected.set(false)
                selectedFlashcardPosition = 0
            }
        }
        // Makes the quiz popup appear when the user returns here from the study screen.
        viewModel.shouldShowFlashcardQuizPopup = true
        fm.beginTransaction()
            .setDefaultAnimations()
            .replace(R.id.container_body, fragment, "FlashCardViewFragment")
            .addToBackStack("FlashCardViewFragment").commitAllowingStateLoss()
    }

    /**
     * The popup's buttons are matched by their view tag. The flag is cleared afterwards, so each
     * return shows the popup only once.
     */
    private fun showFlashcardQuizPopup(isFromReset: Boolean) {
        val validContext = activity.getValidContext() ?: return
        validContext.showCustomPopupWindow(
            CustomPopupWindowFragment.FLASHCARD_QUIZ,
            false,
            bundleOf("FLASHCARD_QUIZ_STATUS_ID" to viewModel.getCurrentFlashcardQuizStatusId(isFromReset),
                "IS_LESSON_FINISHED" to viewModel.syllabusForFlashcard?.isFinished,
                "CURRENT_DECK" to lectureFlashCardViewModel.currentStudyDeck),
            { view, pw ->
                when(view.tag.toString()) {
                    "RESET" -> startFlashcardQuizReset(pw)
                    "Resume Quiz" -> {
                        getStudyDeckFlashCards()
                        pw.dismiss()
                    }
                    "Start Quiz" -> {
                        navigateToFlashcardStudyScreen(pw)
                        pw.dismiss()
                    }
                    "Mark Lesson as Complete" -> {
                        // Walks the three stored indices into syllabusList, marks every child of
                        // that topic finished locally and sends their ids. The popup closes only
                        // when that child list is non-empty.
                        syllabusList[viewModel.flashcardQuizIndicesList[0].orZero()].syllabusList?.let { list ->
                            list[viewModel.flashcardQuizIndicesList[1].orZero()]?.syllabusList?.let { topicList ->
                                topicList[viewModel.flashcardQuizIndicesList[2].orZero()]?.syllabusList?.takeIfNotEmpty()?.let { subTopicList ->
                                    mutableListOf<Int>().run {
                                        subTopicList.forEach {
                                            add(it.syllabusId)
                                            it.isFinished = true
                                        }
                                        viewModel.syllabusMarkAsCompleted(this, true)
                                    }
                                    pw.dismiss()
                                }
                            }
                        }
                    }
                    "CANCEL" -> pw.dismiss()
                }
            }
        )
        viewModel.shouldShowFlashcardQuizPopup = false
    }

    private fun startFlashcardQuizReset(pw: CustomPopupWindowFragment? = null) {
        // The popup's context is used when the reset is started from the popup.
        val context = (if (pw == null) requireContext() else pw.context) ?: return
        context.showAlertDialog(title = context.resources.getString(R.string.warning),
            message = context.resources.getString(R.string.reset_study_deck_alert_message),
            positiveLabel = context.resources.getString(R.string.yes),
            negativeLabel = context.resources.getString(R.string.no),
            onPositiveClick = { dialog ->
                pw?.dismiss()
                lectureFlashCardViewModel.resetStudyDeckFlashcards(viewModel.qBankId, qBankApplication?.subscription?.subscriptionId.orZero(), viewModel.syllabusForFlashcard?.contentId.orZero())
            },
            onNegativeClick = { dialog -> dialog.dismiss() })
    }


    /**
     * Sizes the search icon to 55 px on tablets and 65 px otherwise. Tapping the icon resubmits
     * the current query, and the close button clears the query, the filter and the no-results
     * label.
     */
    private fun setUpSearch() {
        binding.searchView.apply {
            visible()
            findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)?.apply {
                setPadding(0, 10, 10, 10)
                layoutParams.height = if (activity?.isTablet() == true) 55 else 65
                layoutParams.width = if (activity?.isTablet() == true) 55 else 65
                requestLayout()
                setImageResource(R.drawable.searchview_custom_search_icon)
                setOnClickListener { setQuery(query, true) }
            }
            findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)
                ?.apply {
                    setColorFilter(ContextCompat.getColor(context, R.color.grey_43474e))
                    setOnClickListener {
                        setQuery("", false)
                        binding.tvNoSearchResults.gone()
                        resetSearch()
                        clearFocus()
                    }
                }
            // Brings back the no-results label when the view is rebuilt during a search that found
            // nothing.
            if(viewModel.isSearchMode() && adapter?.itemCount == 0) binding.tvNoSearchResults.visible()
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    // Trimmed queries shorter than 3 characters only raise a warning; for example,
                    // "ab " becomes "ab", of length 2. A query equal to the stored one does
                    // nothing.
                    val newQuery = query.trim()
                    activity?.closeKeyBoard()
                    when {
                        newQuery.length < 3 -> activity?.showAlertDialog(title = resources.getString(R.string.warning),
                        message = resources.getString(R.string.minimum_search_query_length_warning),
                        positiveLabel = resources.getString(R.string.ok),
                        onPositiveClick = { dialog -> dialog.dismiss() })
                        newQuery != viewModel.searchQuery -> binding.tvNoSearchResults.visibleOrGone(areSearchResultsEmpty(query))
                    }
                    return true
                }

                override fun onQueryTextChange(newQuery: String): Boolean {
                    // Clearing the text, including with the keyboard, restores the full list.
                    if(newQuery.isBlank()) resetSearch()
                    return true
                }
            })
        }
    }

    /**
     * Besides returning whether nothing matched, this stores the query, refills the shared
     * filtered list and pushes it to the adapter.
     */
    private fun areSearchResultsEmpty(newQuery: String): Boolean {
        viewModel.searchQuery = newQuery
        viewModel.filteredSyllabusList.apply {
            clear()
            addAll(viewModel.getQueryMatchingSyllabusList(syllabusList))
        }
        adapter?.updateUnitList(viewModel.filteredSyllabusList, viewModel.isSearchMode())
        return viewModel.filteredSyllabusList.isEmpty()
    }


    private fun resetSearch() {
        // When the view model reports search mode, the query is emptied, the adapter gets the full
        // list back and the filtered list is cleared.
        if(viewModel.isSearchMode()) {
            viewModel.searchQuery = ""
            adapter?.updateUnitList(syllabusList, false)
            viewModel.filteredSyllabusList.clear()
        }
    }

    /**
     * Search and navigation state are cleared first. An open quiz popup is dismissed; when there
     * is none, the popup flag is cleared. A non-empty back stack is popped through the activity;
     * otherwise the section list replaces this screen.
     */
    override fun goBack() {
        binding.searchView.apply {
            setQuery("", false)
            clearFocus()
        }
        if(viewModel.isSearchMode()) {
            viewModel.searchQuery = ""
            viewModel.filteredSyllabusList.clear()
        }
        viewModel.updateNavigationMap()
        getValidFragmentManager(activity.getValidContext())?.run {
            if (findFragmentByTag(
                    "CUSTOM_POPUP_TAG"
                ) == null
            ) viewModel.shouldShowFlashcardQuizPopup = false
            else (findFragmentByTag("CUSTOM_POPUP_TAG") as? CustomPopupWindowFragment)?.dismissAllowingStateLoss()
            when {
                backStackEntryCount > 0 -> (activity as? ParentActivity)?.backOrClose()
                else -> navigateToSectionListFragment(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? ParentActivity)?.setGoBackInterface(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity.clearGoBackInterface(this)
    }

    /**
     * Replaces the container without adding to the back stack.
     */
    private fun navigateToSectionListFragment(fm: FragmentManager) = fm.beginTransaction()
        .setDefaultAnimations()
        .replace(R.id.container_body, WileySectionListFragment(), "WileySectionListFragment")
        .commitAllowingStateLoss()
}
