/*
 * Shows one chapter of an interactive book as an expandable lesson list, with a lecture video
 * player, an e-textbook tab, and flashcard, notebook and feedback popups. onViewCreated takes the
 * activity-scoped SyllabusViewModel and LectureViewModelKotlin and a fragment-scoped
 * LectureFlashCardViewModelKotlin, then requests the syllabus list. When that list arrives,
 * setUpViews builds the adapter, header and tabs, and fetchLessonLectures loads the lectures that
 * pick the video to play. The view models' currentSyllabusIndex, currentChildSyllabusIndex and
 * currentVideoIndex select the lesson, the lecture and the video. Every popup activity returns
 * through one of three launchers into handleActivityResult.
 */
package com.garritec.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.media3.common.Player
import com.google.android.material.tabs.TabLayout
import com.garritec.R
import com.garritec.adapters.InteractiveUBookLessonListAdapter
import com.garritec.bean.Syllabus
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.FragmentInteractiveUbookSyllabusDetailBinding
import com.garritec.extensions.getQBankId
import com.garritec.extensions.gone
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.visible
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.EBookIndexSearchUtilKotlin
import com.garritec.viewmodel.LectureFlashCardViewModelKotlin
import com.garritec.viewmodel.LectureViewModelKotlin
import com.garritec.viewmodel.SyllabusViewModel
import com.garritec.extensions.getValidContext
import com.garritec.extensions.orZero
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.visibleOrGone
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin
import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.listeners.ResultListener
import com.garritec.util.CourseFeatureUtilsKotlin
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.garritec.bean.Flashcard
import com.garritec.extensions.buildTabs
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.util.CommonUtils
import java.util.Locale
import android.os.Parcelable
import com.google.gson.Gson
import com.garritec.bean.Lecture
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.ui.activity.FlashcardPopupActivity
import com.garritec.extensions.takeIfNotEmpty
import com.garritec.ui.activity.FeedbackWindowActivityKotlin
import com.garritec.ui.activity.PeriodicTableWindowActivityKotlin
import androidx.activity.result.ActivityResult
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentManager
import com.garritec.bean.Deck
import com.garritec.bean.DivisionNamesList
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.setDefaultAnimations
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.CommonViewUtils
import com.garritec.util.DateTimeUtils
import androidx.core.os.bundleOf
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showCustomPopupWindow
import com.garritec.ui.activity.MyNotebookPopUpActivityKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.ViewFlashCardViewModel

/**
 * Inherits playback, elapsed-time tracking and full-screen state from
 * BaseVideoPlayerFragmentKotlin and overrides its player and navigation hooks further down.
 */
class InteractiveUBookSyllabusDetailFragment : BaseVideoPlayerFragmentKotlin(), GoBackInterface {

    /**
     * Rebuilt in setData on every setUpViews call, so after a syllabus-list fetch or a quiz result
     * the old instance is replaced.
     */
    private lateinit var adapter: InteractiveUBookLessonListAdapter
    private lateinit var binding: FragmentInteractiveUbookSyllabusDetailBinding
    /**
     * Created in setData only when a valid context exists; onPause copies its query into the view
     * model so the next setData can restore it.
     */
    private var indexSearchUtil: EBookIndexSearchUtilKotlin? = null
    /**
     * Read from the arguments. When true, the screen sits inside ParentActivity: the fab stays
     * hidden, no view time is saved, and back goes to backOrClose.
     */
    private var isFromTestWindow = false
    private lateinit var lectureFlashCardViewModel: LectureFlashCardViewModelKotlin
    private lateinit var lectureViewModel: LectureViewModelKotlin
    /**
     * A non-null value means the fragment was recreated; the syllabus observer and playVideo use
     * it to tell recreation from a fresh start.
     */
    private var mSavedInstanceState: Bundle? = null
    /**
     * Set when leaving for the flashcard study screen. On return, the lectures observer fires
     * onLectureNavigation instead of setting isUpdateMCATUBook, then clears it.
     */
    private var navigatedToFlashcardQuiz = false
    /**
     * Holds the fab menu that is showing, so closeFabMenu can dismiss it.
     */
    private var popupWindow: PopupWindow? = null
    private var qBankApplication: QbankApplication? = null
    // ViewModels
    private lateinit var syllabusViewModel: SyllabusViewModel
    /**
     * Both listeners are kept so the tab setup can remove the old one before it registers a new
     * one; otherwise every rebuild would add another callback.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    private var videoTabSelectedListener: TabLayout.OnTabSelectedListener? = null
    /**
     * Lessons of the current screen, replaced in setData; everywhere else it is indexed by
     * syllabusViewModel.currentSyllabusIndex.
     */
    private var syllabusList: List<Syllabus> = emptyList()
    /**
     * Stays true until the user picks a lesson whose lectures still have to be fetched. While
     * true, fetched lectures fire onLectureNavigation rather than flagging isUpdateMCATUBook.
     */
    private var isInitMode = true

    /**
     * Used by both the add-flashcard popup and the test-window flashcard quiz;
     * handleActivityResult tells the two apart through shouldShowFlashcardQuizPopup.
     */
    private val flashcardResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(QbankConstantsKotlin.SHOW_FLASH_CARD_WINDOW_ACTIVITY, result)
        }

    /**
     * Registered as a property initializer because AndroidX requires registerForActivityResult to
     * run before the fragment is created.
     */
            // When the feedback window returns, the lesson row gets the current auto-feedback
            // status, the pending feedback item is cleared, and the video goes back to normal-size
            // portrait.
    private val feedbackResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(QbankConstantsKotlin.FEEDBACK_WINDOW_ACTIVITY, result)
        }

    /**
     * The notebook popup sends back its last selected notebook and collapse state, and
     * openMyNotebookPopup passes them in again next time.
     */
    private val noteBookResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(QbankConstantsKotlin.MY_NOTEBOOK_POPUP_WINDOW_ACTIVITY, result)
        }

    /**
     * Returns no view when there is no activity or no QbankApplication; Android then skips
     * onViewCreated, so binding is never read uninitialized.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        activity?.let {
            // The elvis return leaves the whole function, so no binding is inflated for a missing
            // application context.
            qBankApplication = it.qBankApplicationContext() ?: return null
            binding = FragmentInteractiveUbookSyllabusDetailBinding.inflate(layoutInflater, container, false)
            return binding.root
        }

        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.updateCurrentFragmentTag(TAG)
        activity?.hideAllToolbarOptions()
        // Posted so the drawer lock runs after the current main-thread work, once the view is
        // attached; onResume repeats it.
        binding.root.post {
            (activity as? SubscriptionActivity)?.setDrawerLocked()
        }
        // Activity scope lets this state outlive this fragment's view, for example while the
        // flashcard study screen replaces it and the user comes back.
        syllabusViewModel = ViewModelProvider(requireActivity())[SyllabusViewModel::class.java]
        lectureViewModel = ViewModelProviders.of(requireActivity()).get(LectureViewModelKotlin::class.java)

        // Must run after syllabusViewModel is assigned, because updateFromBundle writes
        // study-planner properties into it.
        arguments?.let { updateFromBundle(it) }

        binding.isFromTestWindow = isFromTestWindow
        mSavedInstanceState = savedInstanceState

        // The service and qBankId must be in place before initSyllabusList is called at the end of
        // this method.
        qBankApplication?.retrofitApiService?.let {
            syllabusViewModel.initializeService(it)
        }

        binding.viewModel = syllabusViewModel
        syllabusViewModel.qBankId = requireActivity().getQBankId()

        // Fragment scope: flashcard state lasts as long as this fragment instance, unlike the two
        // activity-scoped models above.
        lectureFlashCardViewModel =
            ViewModelProviders.of(this).get(LectureFlashCardViewModelKotlin::class.java)
        qBankApplication?.let { lectureFlashCardViewModel.initializeApiService(it) }

        when {
            // True when coming back from the flashcard quiz. Only the deck statistics are
            // refreshed, and lesson and navigation state are kept as they are.
            syllabusViewModel.shouldShowFlashcardQuizPopup -> {
                syllabusViewModel.updateFlashcardStatsCount(
                    currentStudyDeck = lectureFlashCardViewModel.currentStudyDeck
                )
            }
            // A fresh start resets the shared state. A recreation with no quiz pending matches
            // neither branch and keeps everything.
            savedInstanceState == null -> {
                syllabusViewModel.resetData()
                lectureViewModel.isUpdateMCATUBook = false
                lectureViewModel.selectedBookmarkId = null
                // Notebook and flashcard options need the resource flag and no test window. Both
                // the fab items and the content flashcard fetch depend on this.
                lectureViewModel.enableContentOptions =
                    resources.getBoolean(R.bool.enable_content_options_in_lectures) && !isFromTestWindow
                syllabusViewModel.currentSelectedTab = 1
            }
        }

        // Observers are attached first. The list fetch then fires onSyllabusListFetched, which
        // does the rest of the setup.
        addObservers()
        syllabusViewModel.initSyllabusList(syllabusViewModel.qBankId)

    }

    private fun updateFromBundle(bundle: Bundle) {
        // The flag defaults to false when the argument is missing.
        isFromTestWindow = bundle.getBoolean("IS_FROM_TEST_WINDOW", false)
        syllabusViewModel.updateStudyPlannerProperties(bundle)
    }

    /**
     * Both titles are parsed as HTML. The back arrow calls goBack, and maxWidth is lifted so a
     * long chapter name is not cut by a width limit from the layout.
     */
    private fun setToolBarTitles(mqbanksyllabustitle: String, coursesyllabustitle: String) {
        val toolbar = activity?.findViewById<Toolbar>(R.id.toolbar)
        toolbar?.apply {
            val backImageView = findViewById<View>(R.id.backToChapterList)
            val chapterIdTextView: CustomTextView? = findViewById(R.id.chapterId)
            val chapterNameTextView: CustomTextView? = findViewById(R.id.chapterName)

            findViewById<View>(R.id.clChapterDetailsHeader).visible()
            findViewById<View>(R.id.smartPathStatusIcon).gone()
            backImageView.visible()
            findViewById<View>(R.id.subjectName).gone()
            chapterIdTextView.visible()
            chapterNameTextView.visible()

            chapterIdTextView?.text =
                Html.fromHtml(mqbanksyllabustitle, Html.FROM_HTML_MODE_COMPACT)
            chapterNameTextView?.text =
                Html.fromHtml(coursesyllabustitle, Html.FROM_HTML_MODE_COMPACT)
            chapterNameTextView?.maxWidth = Int.MAX_VALUE
            backImageView.setOnClickListener {
                goBack()
            }
        }
    }

    /**
     * Runs on every syllabus-list fetch and after a quiz result. In the test window the
     * ParentActivity header takes the level 3 name as its main title and the level 2 name as its
     * subtitle, and the fab is not set up.
     */
    private fun setUpViews() {
        setData()
        if(isFromTestWindow) {
            val parentActivity = activity as? ParentActivity
            parentActivity?.let {
                val mainTitle = Html.fromHtml(syllabusViewModel.getCurrentSyllabusAtLevel(3).name, Html.FROM_HTML_MODE_COMPACT).toString()
                val subTitle = Html.fromHtml(syllabusViewModel.getCurrentSyllabusAtLevel(2).name, Html.FROM_HTML_MODE_COMPACT).toString()
                it.setActivityHeader(mainTitle, subTitle)
            }
        } else {
            displayToolBarIcons()
            setUpFabButton()
        }
        setUpTabLayout()
        // The locked-video overlay. Closing it sets isVideoLockedLayoutClosed, which stops
        // setUpVideoLayout from showing it again; tapping the overlay itself shows the upgrade
        // alert.
        val videoLockedLayoutImage = binding.videoLockedImage
        val closeVideoLockedBtn =
            videoLockedLayoutImage.findViewById<View>(R.id.closeVideoLockedLayout)
        closeVideoLockedBtn?.setOnClickListener {
            syllabusViewModel.isVideoLockedLayoutClosed = true
            videoLockedLayoutImage.gone()
        }

        videoLockedLayoutImage.setOnClickListener {
            activity?.showSubscriptionUpgradeAlert(getString(R.string.content_string))
        }
    }

    companion object {
        /**
         * Passed to updateCurrentFragmentTag in onViewCreated.
         */
        const val TAG = "InteractiveUBookSyllabusDetailFragment"
    }

    // Wires the view models' live events to the screen.
    private fun addObservers() = with(syllabusViewModel) {
        // The study-planner playback speed is applied only on a fresh start; a recreation keeps
        // whatever speed the player has.
        onSyllabusListFetched.observe(viewLifecycleOwner) {
            if (mSavedInstanceState == null && syllabusViewModel.studyPlannerPlayBackSpeed > 0) {
                setInitialPlayBackSpeed(syllabusViewModel.studyPlannerPlayBackSpeed)
            }
            setUpViews()
            if (!isFromTestWindow && syllabusViewModel.shouldShowFlashcardQuizPopup)
                showFlashcardQuizPopup(false)
            // On recreation with a lecture, content options on and the initial flashcard call not
            // done yet, the existing lecture only rebuilds the video. Every other path fetches the
            // lesson's lectures again.
            if (mSavedInstanceState != null) {
                if (syllabusViewModel.lecture != null) {
                    if (!lectureViewModel.enableContentOptions) {
                        fetchLessonLectures()
                    } else if (!lectureFlashCardViewModel.isInitialFlashCardCallDone) {
                        setUpVideoLayout()
                    } else {
                        fetchLessonLectures()
                    }
                } else {
                    fetchLessonLectures()
                }
            } else {
                fetchLessonLectures()
            }
            // Runs after every syllabus fetch, but getContentFlashCards sends its request only
            // once.
            getContentFlashCards()
        }

        // Lectures arrive for the lesson at currentSyllabusIndex. A non-empty list is attached to
        // that row and updates the lecture view model; an empty list collapses the row.
        onLessonLecturesFetched.observe(viewLifecycleOwner) { lecturesList ->
            val syllabus: Syllabus = syllabusList[currentSyllabusIndex]
            if (lecturesList?.isNotEmpty() == true) {
                stopVideo()
                binding.fabButton.visibleOrGone(!(isFromTestWindow))
                adapter?.addLecturesToLesson(
                    currentSyllabusIndex,
                    lecturesList
                )
                lectureViewModel.customTestBlockSyllabus = syllabus
                syllabusViewModel.syllabusForFlashcard = syllabus.flashcardSyllabus
                lectureViewModel.flashcardQuizStatusId =
                    syllabusViewModel.getCurrentFlashcardQuizStatusId()
                lectureViewModel.syllabusFinishedStatus.set(syllabus.isFinished)
                // Gives the index search the contents with the newly attached lectures, so search
                // results include them.
                adapter?.contents?.let { indexSearchUtil?.updateOriginalContents(ArrayList(it)) }
                // A locked lesson shows the upgrade alert and returns before any lecture is
                // selected or played.
                if (syllabus.isLocked) {
                    lectureViewModel.isUpdateMCATUBook = false
                    activity?.showSubscriptionUpgradeAlert(getString(R.string.lecture))
                    return@observe
                }
                // currentChildSyllabusIndex must fall inside the list. handleLessonSelection
                // resets it to 0, so a new lesson starts at its first lecture; on recreation the
                // index keeps the third lecture, for example, at 2.
                syllabusViewModel.lecture = lecturesList[currentChildSyllabusIndex]
                lectureViewModel.lecture.set(syllabusViewModel.lecture)
                setUpVideoLayout()
                // A lecture picked by the user after init mode marks the e-textbook for update on
                // its next tab selection. The initial load or a return from the quiz sends the
                // navigation event right away.
                if (!isInitMode && !navigatedToFlashcardQuiz) {
                    lectureViewModel.isUpdateMCATUBook = true
                } else {
                    navigatedToFlashcardQuiz = false
                    lectureViewModel.onLectureNavigation.call()
                }
            } else {
                syllabus.isExpanded.set(false)
                adapter?.notifyItemChanged(currentSyllabusIndex)
            }
        }
        // A saved lecture only refreshes its lesson row and clears the loading flag.
        onLectureSavedEvent.observe(viewLifecycleOwner) {
            adapter?.notifyItemChanged(currentSyllabusIndex)
            syllabusViewModel.isLoading.set(false)
        }
        // The first entry's completed count moves by one: up when finishing, down when
        // unfinishing. The entries are then walked from last to first.
        onMarkAsFinishedEvent.observe(viewLifecycleOwner) { isFinished ->
            var checkIsAllSyllabusFinished = false
            getCurrentSyllabusAtLevels().toMutableList().apply {
                firstOrNull()?.let {
                    it.completedLessonsCount =
                        if (isFinished) it.completedLessonsCount + 1 else it.completedLessonsCount - 1
                }
                reversed().forEach { syllabus ->
                    syllabus.apply {
                        // Inside syllabus.apply, syllabusList is that entry's own child list. An
                        // entry counts as finished only if every child is finished or is a
                        // content-type 2 item whose MCQ attempted count equals its total; a
                        // missing child list counts as finished. Unfinishing marks every entry
                        // unfinished.
                        checkIsAllSyllabusFinished = when {
                            isFinished -> syllabusList?.all { chapter ->
                                if (chapter.contentTypeId == 2) {
                                    val mcq = chapter.questionModes?.mcq
                                    if (mcq?.attemptedCount == mcq?.totalCount) return@all true
                                }
                                (chapter.isFinished)
                            } ?: true

                            else -> false
                        }

                        syllabus.isFinished = checkIsAllSyllabusFinished
                    }
                }
            }
            lectureViewModel.syllabusFinishedStatus.set(isFinished)
            adapter?.notifyItemChanged(syllabusViewModel.currentSyllabusIndex)
        }
        // On true, the flashcard syllabus stats are reset so all cards count as new (new = total,
        // learning = review = 0) and the quiz popup opens in its reset form. On false, the app
        // goes straight to the study screen.
        lectureFlashCardViewModel.getStudyDeckFlashCardsSuccessful.observe(viewLifecycleOwner) { isSuccessful ->
            if (isSuccessful) {
                syllabusForFlashcard?.flashcardStats?.newCount =
                    syllabusViewModel.syllabusForFlashcard?.flashcardStats?.totalCount.orZero()
                syllabusViewModel.syllabusForFlashcard?.flashcardStats?.learningCount = 0
                syllabusViewModel.syllabusForFlashcard?.flashcardStats?.reviewCount = 0
                adapter?.notifyItemChanged(currentSyllabusIndex)
                showFlashcardQuizPopup(true)
                lectureViewModel.updateFlashcardQuizInEbook.call()
            } else {
                navigateToFlashcardStudyScreen()
            }
        }
        // Any view-model exception ends the loading state before the dialog appears.
        exception.observe(viewLifecycleOwner) {
            syllabusViewModel.isLoading.set(false)
            it?.let { activity?.getValidContext()?.showExceptionAlertDialog(it) }
        }

        lectureViewModel.openMyNotebookPopup.observe(viewLifecycleOwner) {
            openMyNotebookPopup(it)
        }
        lectureViewModel.openFlashCardPopup.observe(viewLifecycleOwner) {
            showAddFlashCardPopup(it)
        }
        // Toggles the lesson. Each child gets the opposite of the lesson's current isFinished, and
        // the request sends that same value; a finished lesson therefore sends its child ids with
        // false.
        lectureViewModel.triggerMarkAsCompleteEvent.observe(viewLifecycleOwner) {
            val currentSyllabus = syllabusList[currentSyllabusIndex]
            currentSyllabus.syllabusList?.forEach { innerSyllabus ->
                innerSyllabus.isFinished = !currentSyllabus.isFinished
            }
            currentSyllabus.syllabusList?.map {
                it.syllabusId
            }?.let { ids ->
                syllabusViewModel.syllabusMarkAsCompleted(
                    ids as MutableList<Int>,
                    !currentSyllabus.isFinished,
                    currentSyllabus.id
                )
            }
        }
        // Checked in order: a locked flashcard syllabus gets the upgrade alert, a completed quiz
        // asks to reset, and otherwise the study decks are loaded.
        lectureViewModel.onClickFlashcardQuiz.observe(viewLifecycleOwner) {
            if (syllabusForFlashcard?.isLocked == true) {
                requireActivity().showSubscriptionUpgradeAlert(getString(R.string.flashcard_quiz))
            } else if (syllabusViewModel.getCurrentFlashcardQuizStatusId(false) == QbankEnumsKotlin.FlashcardQuizStatus.Complete.flashcardQuizStatusId) {
                startFlashcardQuizReset()
            } else {
                getStudyDeckFlashCards()
            }
        }
    }

    /**
     * The navigation map is filled from the arguments only while it is empty, so state in the view
     * model wins over the arguments after a recreation or a return.
     */
    private fun setData() {
        if (syllabusViewModel.navigationMap.isEmpty()) {
            syllabusViewModel.updateIndicesInNavMapFromBundle(arguments,
                topLevelProduct.topLevelProductId.orZero(), activity?.getQBankId().orZero())
        }
        syllabusList = syllabusViewModel.getSyllabusListForCurrentScreen(true)
        val firstLevelIndices = syllabusViewModel.navigationMap.values.flatten()
        // The last index of the flattened map values is the current lesson. For values
        // [[0],[2],[5]] the flat list is [0,2,5], so lesson 5 is selected.
        syllabusViewModel.currentSyllabusIndex = firstLevelIndices.last()
        // Mark the current syllabus as the only active one
        syllabusList.firstOrNull { it.isActiveSyllabus }?.run { isActiveSyllabus = false }
        syllabusList[syllabusViewModel.currentSyllabusIndex].run { isActiveSyllabus = true }
        // Whether flashcard and deck items appear in the list is decided by
        // CourseFeatureUtilsKotlin.isShowVideos for the subscription.
        val isShowStudyDeckAndFlashCard = CourseFeatureUtilsKotlin.isShowVideos(qBankApplication?.subscription)

        // The three callbacks handle a lesson tap, a mark-as-complete tap and a lecture tap. The
        // trailing lambda sets syllabusForFlashcard first, so the status check and
        // getStudyDeckFlashCards act on the tapped syllabus.
        adapter = InteractiveUBookLessonListAdapter(syllabusList, isFromDashboard = false,
            isShowLectures = true, isShowStudyDeckAndFlashCard, syllabusViewModel.currentChildSyllabusIndex,
            //lesson click listener
            ::handleLessonSelection,
            //mark as complete click listener
            ::handleMarkAsCompleted,
            //lecture click listener
            ::navigateToDivElement
        ) { _: Int, syllabus: Syllabus ->
            //start or reset the flashcard quiz for the chosen syllabus
            syllabusViewModel.syllabusForFlashcard = syllabus
            if ((syllabusViewModel.getCurrentFlashcardQuizStatusId(false) == QbankEnumsKotlin.FlashcardQuizStatus.Complete.flashcardQuizStatusId)) {
                startFlashcardQuizReset()
            } else {
                getStudyDeckFlashCards()
            }
        }


        binding.lessonRecyclerview.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = this@InteractiveUBookSyllabusDetailFragment.adapter
            // Posted so the scroll to the current lesson happens after the adapter's first layout.
            post {
                scrollToPosition(syllabusViewModel.currentSyllabusIndex)
            }
        }

        // The expand/collapse-all control is hidden, matching isExpandAll = false below.
        binding.ebookIndexToolbarSearch.indexSearchExpandCollapseAllTv.gone()
        // The search works on its own mutable copy of the lessons and starts from the query saved
        // in the view model. A "CLEAR" success result scrolls back to the current lesson.
        indexSearchUtil = activity?.getValidContext()?.let {
            EBookIndexSearchUtilKotlin(it as Activity,
                binding.ebookIndexToolbarSearch.root,
                syllabusList.toMutableList(),
                binding.lessonRecyclerview,
                adapter!!,
                syllabusViewModel.indexSearchQuery,
                isExpandAll = false,
                resultListener = object : ResultListener {
                    override fun onFail(result: Any?) {
                        super.onFail(result)
                    }

                    override fun onSuccess(result: Any?) {
                        if (result is String && result.toString().equals("CLEAR", ignoreCase = true)) {
                            binding.lessonRecyclerview.scrollToPosition(syllabusViewModel.currentSyllabusIndex)
                        }
                    }
                })
        }
    }

    /**
     * Displays the toolbar with relevant titles and icons based on the subject.
     */
    private fun displayToolBarIcons() {
        // Levels 1, 2 and 3 give the subject and the two title rows. Subject-specific buttons are
        // shown or hidden by the subject id.
        val toolbar: Toolbar? = activity?.findViewById(R.id.toolbar)
        toolbar?.let {
            // Fetch the current subject, first-level, and second-level topics.
            val (subject: Syllabus, firstLevel: Syllabus, secondLevel: Syllabus) = syllabusViewModel.getCurrentSyllabusAtLevels(
                listOf(1, 2, 3)
            )

            // Set the toolbar titles from the first and second levels.
            setToolBarTitles(firstLevel.name.orEmpty(), secondLevel.name.orEmpty())

            val mcatSubjectId = subject.id

            // Show or hide subject-specific buttons (CARS, Equation, and Periodic Table) based on the MCAT subject.
            val carsButton: View? = toolbar.findViewById(R.id.carsButton)
            carsButton?.apply {
                // Show the CARS button only for the CARS subject.
                visibility =
                    if (mcatSubjectId == QbankEnumsKotlin.MCAT_SUBJECTS.CARS.subjectId) View.VISIBLE else View.GONE
                // The CARS and equation buttons pass the subject id so the right PDF opens. The
                // periodic table button passes nothing, and with the default 0 no PDF extras are
                // added.
                setOnClickListener { openPeriodicTableOrPdfDoc(mcatSubjectId) }
            }

            val equationButton: View? = toolbar.findViewById(R.id.equationButton)
            equationButton?.apply {
                // Show the Equation button for Physics and General Chemistry subjects.
                visibility = if (listOf(
                        QbankEnumsKotlin.MCAT_SUBJECTS.PHYSICS.subjectId,
                        QbankEnumsKotlin.MCAT_SUBJECTS.GENERAL_CHEMISTRY.subjectId
                    ).contains(mcatSubjectId)
                ) View.VISIBLE else View.GONE
                setOnClickListener { openPeriodicTableOrPdfDoc(mcatSubjectId) }
            }

            val periodicTableButton: View? = toolbar.findViewById(R.id.periodicTableButton)
            periodicTableButton?.apply {
                // Hide the Periodic Table button for CARS, Psychology, and Sociology subjects.
                visibility = if (listOf(
                        QbankEnumsKotlin.MCAT_SUBJECTS.CARS.subjectId,
                        QbankEnumsKotlin.MCAT_SUBJECTS.PYSCHOLOGY.subjectId,
                        QbankEnumsKotlin.MCAT_SUBJECTS.SOCIOLOGY.subjectId
                    ).contains(mcatSubjectId)
                )
                    View.GONE
                else
                    View.VISIBLE
                setOnClickListener { openPeriodicTableOrPdfDoc() }
            }
        }
    }

    /**
     * Builds a new popup menu on each tap. The icon changes to a dash while the menu is open and
     * closeFabMenu puts the plus icon back.
     */
    private fun setUpFabButton() {
        binding.fabButton.setOnClickListener { view: View ->
            activity?.let { it ->
                it.closeKeyBoard()
                binding.fabButton.setImageResource(R.drawable.ic_baseline_horizontal_rule_24)

                val fabActionPopup = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Focusable, so a touch outside dismisses the popup, and the dismiss listener then
                // restores the fab.
                fabActionPopup.isFocusable = true
                fabActionPopup.elevation = CommonUtils.getPixelFromDp(resources, 8f)

                // Feedback is always listed, giving one item. Content options add notebook and
                // flashcards, giving three; the note and create-test items are always hidden.
                var fabItemsCount = 1
                val fabActionView = View.inflate(activity, R.layout.lecture_fab_actions, null)
                fabActionView.findViewById<View>(R.id.add_note)?.gone()
                fabActionView.findViewById<View>(R.id.create_test)?.gone()

                if (lectureViewModel.enableContentOptions)
                {
                    fabActionView.findViewById<View>(R.id.myNotebook)?.visible()
                    fabActionView.findViewById<View>(R.id.flashcards)?.visible()
                    fabItemsCount = 3
                }

                fabActionView.findViewById<View>(R.id.myNotebook)?.setOnClickListener {
                    openMyNotebookPopup("")
                    closeFabMenu(binding.fabButton)
                }

                fabActionView.findViewById<View>(R.id.lecture_feedback)?.setOnClickListener {
                    navigateToFeedBackWindowActivity()
                    closeFabMenu(binding.fabButton)
                }


                fabActionView.findViewById<View>(R.id.flashcards)?.setOnClickListener {

                    // The flashcard is built only when both a subscription id and a current
                    // lecture exist; otherwise the popup receives null.
                    var flashcard: Flashcard? = null
                    qBankApplication?.subscription?.subscriptionId?.let { subscriptionId ->
                        lectureViewModel.lecture.get()?.let { lecture ->
                            flashcard = lectureFlashCardViewModel.getAddFlashcard(lecture, subscriptionId)
                        }
                    }
                    showFlashCardPopup(flashcard, null, QbankEnumsKotlin.FlashcardEvent.SEE_ALL)
                    closeFabMenu(binding.fabButton)
                }

                fabActionPopup.contentView = fabActionView

                fabActionPopup.setOnDismissListener {
                    closeFabMenu(binding.fabButton)
                }

                // Open the menu above and to the left of the button, sized by the number of visible items
                fabActionPopup.showAsDropDown(view,
                    -Math.round((resources.getDimensionPixelSize(R.dimen.fab_menu_layout_width) + resources.getDimensionPixelSize(
                        R.dimen.dimen_8dp
                    )).toDouble()).toInt(),
                    -Math
                        .round(
                            (resources.getDimensionPixelSize(R.dimen.fab_height) + (fabItemsCount *
                                (resources.getDimensionPixelSize(R.dimen.fab_item_height) + resources.getDimensionPixelSize(
                                    R.dimen.fab_item_top_margin
                                )))).toDouble()).toInt()
                )

                popupWindow = fabActionPopup
            }
        }
    }

    /**
     * Restores the plus icon even when the menu has already been dismissed.
     */
    private fun closeFabMenu(fabButton: FloatingActionButton) {
        fabButton.setImageResource(R.drawable.ic_baseline_add_24)
        popupWindow?.let {
            if (it.isShowing)
                it.dismiss()
        }
    }

    /**
     * Called again on every setUpViews, so the old tabs and the old listener are removed before
     * the tabs are rebuilt.
     */
    private fun setUpTabLayout() {

        val lesson_tabs = resources.getStringArray(R.array.ubook_lesson_tabs)

        binding.lectureTabs.removeAllTabs()
        tabSelectedListener?.let {
            binding.lectureTabs.removeOnTabSelectedListener(it)
        }

        tabSelectedListener = binding.lectureTabs.registerTabSelectionCallback({ tab ->
            syllabusViewModel.currentSelectedTab = tab.position
            // Tabs are matched by their tag, upper-cased with Locale.ROOT, not by position.
            when (tab.tag?.toString()?.uppercase(Locale.ROOT)) {

                "LESSONS" -> {
                    // Leaving for the lesson list saves the view progress first.
                    saveVideo(0)
                    binding.lessonListLayout.visible()
                    binding.ebookContainer.gone()
                }

                "ETEXTBOOK" -> {
                    // Restarts the view timer so time on the e-textbook is counted from now.
                    initializeTimers()
                    binding.lessonListLayout.gone()
                    binding.ebookContainer.visible()

                    //check lectureEBookFragment is already attached or not
                    val lectureEBookFragment = childFragmentManager.findFragmentByTag(
                        "LectureEBookFragment"
                    )


                    // The first time, the e-book fragment is created and the pending-update flag
                    // is cleared. Later visits either send one pending lecture navigation or
                    // scroll to a non-empty selected bookmark.
                    if (lectureEBookFragment == null) {

                        lectureViewModel.isUpdateMCATUBook =  false
                        //call loadEbook fragment and attach fragment
                        loadEbookFragment()
                    }
                    else {
                        if (lectureViewModel.isUpdateMCATUBook && syllabusViewModel.lecture != null) {

                            lectureViewModel.isUpdateMCATUBook = false
                            lectureViewModel.onLectureNavigation.call()
                        }
                        else
                            lectureViewModel.selectedBookmarkId?.let { bookMarkId ->
                                if (bookMarkId.isNotEmpty())
                                    lectureViewModel.scrollToBookmarkEvent.call()
                            }

                    }
                }

            }

        })

        // Builds the tabs with currentSelectedTab preselected.
        binding.lectureTabs.buildTabs(lesson_tabs, syllabusViewModel.currentSelectedTab)
    }

    /**
     * Several video files get scrollable "Video n" tabs whose selection restarts playback. A
     * single file plays at index 0. With no files the index goes back to 0 and full screen is left
     * through goBack.
     */
    private fun setUpVideoLayout() {
        val lecture = syllabusViewModel.lecture
        val videoFiles = lecture?.videoFiles
        
        if (!videoFiles.isNullOrEmpty()) {
            binding.isVideoInFullScreen = isVideoInFullScreenMode
            binding.videoPlayer.playerLinearLayout.visibleOrGone(!isVideoInFullScreenMode)
            
            if (videoFiles.size > 1) {
                // Multiple videos - show tabs
                binding.videoPlayer.lectureVideoTab.run {
                    removeAllTabs()
                    tabMode = TabLayout.MODE_SCROLLABLE
                    tabGravity = TabLayout.GRAVITY_FILL
                    hasMultipleVideos = true
                    
                    visibleOrGone(!isVideoInFullScreenMode)
                    
                    // Switching tabs stops the current video and plays the selected one
                    videoTabSelectedListener?.let { removeOnTabSelectedListener(it) }
                    videoTabSelectedListener = registerTabSelectionCallback({ tab ->
                        syllabusViewModel.currentVideoIndex = tab.position
                        stopVideo()
                        playVideo()
                    })
                    
                    // Three files, for example, give the titles "Video 1", "Video 2" and "Video
                    // 3".
                    val tabTitles = (1..videoFiles.size).map { "Video $it" }
                    buildTabs(tabTitles, syllabusViewModel.currentVideoIndex)
                }
            } else {
                // Single video
                hasMultipleVideos = false
                binding.videoPlayer.lectureVideoTab.gone()
                syllabusViewModel.currentVideoIndex = 0
                playVideo()
            }
        } else {
            syllabusViewModel.currentVideoIndex = 0
            if (isVideoInFullScreenMode) {
                goBack()
            }
        }
        
        binding.videoPlayer.playerLinearLayout.visibleOrGone(!videoFiles.isNullOrEmpty())
        // The locked overlay shows only when it was not closed, the lecture reports a video as
        // available, and it has no video files.
        binding.videoLockedImage.apply {
            visibleOrGone(
                !syllabusViewModel.isVideoLockedLayoutClosed && 
                syllabusViewModel.lecture?.isVideoAvailable == true && 
                videoFiles.isNullOrEmpty()
            )
        }
    }

    /**
     * The caption is taken at the same index as the video, so the caption list is expected to line
     * up with videoFiles. An empty or missing list gives no caption.
     */
    private fun playVideo() {
        val captionFile = syllabusViewModel.lecture?.subTitleFileList?.let { captions ->
            if (captions.isNotEmpty()) captions[syllabusViewModel.currentVideoIndex] else null
        }
        binding.isVideoInFullScreen = isVideoInFullScreenMode
        
        playVideo(
            syllabusViewModel.lecture?.videoFiles?.get(syllabusViewModel.currentVideoIndex),
            captionFile,
            false,
            isFromTestWindow,
            false,
            syllabusViewModel.lecture?.subDivisionName ?: "",
            syllabusViewModel.lecture?.superDivisionName ?: "",
            mSavedInstanceState,
            binding.videoPlayer,
            binding.lectureLayout,
            true,
            0
        )
    }

    /**
     * Called on back so the e-book child fragment does not stay attached. Allowing state loss lets
     * the removal run even after state has been saved.
     */
    private fun removeEbook() {
        // Remove ebook fragment if present
        childFragmentManager.findFragmentByTag("LectureEBookFragment")?.let { fragment ->
            childFragmentManager.beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Changes this fragment's own argument bundle when there is one, and hands it on with three
     * extra flags. The "LectureEBookFragment" tag must match the lookups in setUpTabLayout and
     * removeEbook.
     */
    private fun loadEbookFragment() {
        val ebookFragment = LectureEBookFragmentKotlin()
        val args = arguments ?: Bundle()
        
        args.apply {
            putBoolean("isFromInteractiveUBook", true)
            putBoolean("IS_FROM_TEST_WINDOW", isFromTestWindow)
            putBoolean("enableVocabularyHints", true)
        }
        
        ebookFragment.arguments = args
        
        childFragmentManager.beginTransaction()
            .replace(R.id.ebook_container, ebookFragment, "LectureEBookFragment")
            .commitAllowingStateLoss()
    }

    /**
     * Only outside the test window; time is never saved there either.
     */
    private fun initializeTimers() {
        if (!isFromTestWindow) {
            syllabusViewModel.startTime = System.currentTimeMillis()
        }
    }

    /**
     * The extras describe the current lecture. The tag is set only when a new card is created, not
     * when text goes to an existing card; any failure shows error code 4.
     */
    private fun showFlashCardPopup(
        flashcard: Flashcard?,
        addTextToFlashcard: String?,
        flashcardEvent: QbankEnumsKotlin.FlashcardEvent
    ) {
        activity?.getValidContext()?.let { context ->
            try {
                val intent = Intent(context, FlashcardPopupActivity::class.java).apply {
                    putExtra("FLASHCARD", flashcard)
                    putExtra("TEXT_TO_ADD", addTextToFlashcard)
                    putExtra("FLASHCARD_EVENT", flashcardEvent)
                    putExtra("contentId", (lectureViewModel.lecture.get() as? Lecture)?.lectureId)
                    putExtra("contentTypeId", QbankEnumsKotlin.CourseContentType.LECTURE.courseContentTypeId)
                    putExtra("sectionId", (lectureViewModel.lecture.get() as? Lecture)?.sectionId)
                    putExtra("topicId", (lectureViewModel.lecture.get() as? Lecture)?.level3DivisionId)
                    putExtra(
                        "tag",
                        if (!lectureViewModel.addToExistingFlashCard) {
                            (lectureViewModel.lecture.get() as? Lecture)?.level3DivisionName
                        } else null
                    )
                    putExtra("selectedDeckPosition", lectureFlashCardViewModel.selectedDeckPosition)
                    putParcelableArrayListExtra(
                        "deckList",
                        lectureFlashCardViewModel.deckList as ArrayList<out Parcelable>
                    )
                    lectureFlashCardViewModel.flashcardDivisionNames?.let { names ->
                        putExtra("flashcardDivisionNames", Gson().toJson(names))
                    }
                    putExtra("isFromLecture", true)
                }

                flashcardResultLauncher.launch(intent)
            } catch (e: Exception) {
                context.showAlertDialogWithErrorCode(4)
            }
        }
    }

    /**
     * Does nothing without a current lecture. The topic name joins super and sub division names as
     * "super, sub".
     */
    fun navigateToFeedBackWindowActivity() {
        val lecture = syllabusViewModel.lecture ?: return
        activity.getValidContext()?.let { validContext ->
            feedbackResultLauncher.launch(
                Intent(
                    validContext,
                    FeedbackWindowActivityKotlin::class.java
                ).apply {
                    putExtra(
                        "colorMode",
                        QbankEnumsKotlin.ColorMode.WHITE.colorModeId
                    )
                    putExtra("testOrTopicId", lecture.lectureId)
                    putExtra("forceCloseOnResume", true)
                    putExtra(
                        "courseContentTypeId",
                        QbankEnumsKotlin.CourseContentType.LECTURE.courseContentTypeId
                    )
                    putExtra(
                        "topicName",
                        "${lecture.superDivisionName}, ${lecture.subDivisionName}"
                    )
                    putExtra("shouldUseVideoFeedback", true)
                    putExtra("hasVideos", lecture.hasVideo())
                    putExtra("hasUBooks", lecture.hasEbook())
                    // Read while the intent is built, which is why playerStateChanged sets the
                    // flag true just before this call and false right after.
                    putExtra(
                        "isAutoFeedbackSubmitted",
                        syllabusViewModel.isAutoFeedbackSubmitted
                    )
                }
            )
        }
    }

    /**
     * CARS opens the passage booklet PDF and Physics or General Chemistry open the equations PDF.
     * Any other id, including the default 0, opens the window without a title or PDF.
     */
    private fun openPeriodicTableOrPdfDoc(subjectId: Int = 0) {
        activity.getValidContext()?.let { validContext ->
            startActivity(
                Intent(
                    validContext,
                    PeriodicTableWindowActivityKotlin::class.java
                ).apply {
                    putExtra("HAS_UWORLD_INTERFACE", true)
                    putExtra("COLOR_MODE", QbankEnumsKotlin.ColorMode.WHITE.colorModeId)
                    putExtra("isFromLecture", true)
                    when (subjectId) {
                        QbankEnumsKotlin.MCAT_SUBJECTS.CARS.subjectId -> {
                            putExtra(
                                "TITLE",
                                getString(R.string.passage_booklet_guide)
                            )
                            putExtra("PDF_LOCATION", "file:///android_asset/cars.pdf")
                        }

                        QbankEnumsKotlin.MCAT_SUBJECTS.PHYSICS.subjectId, QbankEnumsKotlin.MCAT_SUBJECTS.GENERAL_CHEMISTRY.subjectId -> {
                            putExtra(
                                "TITLE",
                                getString(R.string.equations_sheet)
                            )
                            putExtra("PDF_LOCATION", "file:///android_asset/equations.pdf")
                        }
                    }
                }
            )
        }
    }

    /**
     * lecturePosition indexes the lecture list of the level 4 syllabus. A locked syllabus shows
     * the upgrade alert and stops there.
     */
    internal fun navigateToDivElement(lecturePosition: Int) {
        val currentSyllabus = syllabusViewModel.getCurrentSyllabusAtLevel(4)
        if (currentSyllabus.isLocked) {
            activity.getValidContext()
                ?.showSubscriptionUpgradeAlert(
                    getString(R.string.lecture),
                )
            return
        }
        val lecture = currentSyllabus.lectureList[lecturePosition]
        // Picking the lecture that is already current keeps the video running and only handles its
        // bookmark.
        if (syllabusViewModel.currentChildSyllabusIndex != lecturePosition) {
            stopVideo()  // Only stop video when navigating to a different lecture
            syllabusViewModel.lecture = lecture
            lectureViewModel.lecture.set(syllabusViewModel.lecture)
            syllabusViewModel.currentChildSyllabusIndex = lecturePosition
            adapter?.currentChildSyllabusIndex = syllabusViewModel.currentChildSyllabusIndex
            adapter?.notifyItemChanged(syllabusViewModel.currentSyllabusIndex)
            setUpVideoLayout()
        }
        // A blank bookmark leaves the earlier selectedBookmarkId in place.
        if (!lecture.bookmarkId.isNullOrBlank())
            lectureViewModel.selectedBookmarkId = lecture.bookmarkId
        // Tab index 1 holds the bookmarks
        if (syllabusViewModel.currentSelectedTab == 1) {
            lectureViewModel.scrollToBookmarkEvent.call()
        } else {
            binding.lectureTabs.getTabAt(1)?.select()
        }
    }

    /**
     * Resets the bookmark and lecture index, stops the video and records the lesson in the
     * navigation map before anything else, so fetchLessonLectures targets the new lesson.
     */
    internal fun handleLessonSelection(lessonPosition: Int) {
        lectureViewModel.selectedBookmarkId = null
        syllabusViewModel.currentChildSyllabusIndex = 0
        stopVideo()
        syllabusViewModel.updateLastIndexInNavMap(lessonPosition)
        val lesson = syllabusList[lessonPosition]
        // The auto-feedback check uses the first child's content id, or 0 when there are no
        // children.
        syllabusViewModel.isAutoFeedbackEnabled(
            lesson.syllabusList?.get(0)?.contentId.orZero(),
            QbankEnumsKotlin.CourseContentType.LECTURE.courseContentTypeId
        )
        syllabusViewModel.syllabusForFlashcard = lesson.flashcardSyllabus
        lectureViewModel.flashcardQuizStatusId =
            syllabusViewModel.getCurrentFlashcardQuizStatusId()

        // Lectures not loaded yet are fetched, and init mode ends. Loaded, unlocked lectures
        // select the first one; a locked lesson keeps its current lecture.
        if (lesson.lectureList.isEmpty()) {
            isInitMode = false
            fetchLessonLectures()
        } else if (!lesson.isLocked) {
            syllabusViewModel.lecture = lesson.lectureList.first()
            lectureViewModel.lecture.set(syllabusViewModel.lecture)
            // Compared before currentSyllabusIndex changes below: the e-textbook is flagged for
            // update only when the lesson actually changes.
            lectureViewModel.isUpdateMCATUBook = syllabusViewModel.currentSyllabusIndex != lessonPosition
            if (!isFromTestWindow) {
                lectureViewModel.customTestBlockSyllabus = lesson
            }
        }
        syllabusViewModel.currentSyllabusIndex = lessonPosition
        setUpVideoLayout()
    }

    /**
     * Marks the lesson's children locally, saves view progress and sends their ids. A lesson with
     * no children returns before any of this.
     */
    internal fun handleMarkAsCompleted(isFinished: Boolean, lessonIndex: Int) {
        val divSyllabus = syllabusList[lessonIndex]
        val syllabusIds = divSyllabus.syllabusList?.takeIfNotEmpty()?.let { syllabusList ->
            syllabusList.map { syllabus ->
                syllabus.syllabusId
            }.also { syllabusIds ->
                syllabusList.forEach { syllabus ->
                    syllabus.isFinished = isFinished
                }
            }
        } ?: return // Exit if the list is null or empty
        saveVideo(0)
        syllabusViewModel.syllabusMarkAsCompleted(
            syllabusIds,
            isFinished,
            divSyllabus.id
        )
    }

    /**
     * The ids of levels 1 to 4, in that order, select the lesson. The result arrives through
     * onLessonLecturesFetched.
     */
    private fun fetchLessonLectures() {
        activity?.let { activity ->
            val (superCategoryId, subCategoryId, categoryId, subjectId) = syllabusViewModel.getCurrentSyllabusAtLevels(
                listOf(1, 2, 3, 4)
            ).map { syllabus ->
                syllabus.id
            }
            syllabusViewModel.getLectureListByLesson(
                superCategoryId,
                subCategoryId,
                categoryId,
                subjectId,
                activity.getQBankId()
            )
        }
    }

    /**
     * Loads decks for the flashcard syllabus's content id, or 0 without one. The outcome arrives
     * through getStudyDeckFlashCardsSuccessful.
     */
    private fun getStudyDeckFlashCards() {
        lectureFlashCardViewModel.getFlashCardStudyDecks(
            syllabusViewModel.qBankId,
            syllabusViewModel.syllabusForFlashcard?.contentId.orZero(),
            false
        )
    }

    /**
     * Results that are not OK, or that carry no extras, are ignored.
     */
    private fun handleActivityResult(requestCode: Int, result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return
        val extras = data.extras ?: return
        when (requestCode) {
            QbankConstantsKotlin.FEEDBACK_WINDOW_ACTIVITY -> {
                val showThankYouMessage = extras.getBoolean("showThankyouMsg", false)
                if (showThankYouMessage) {
                    activity?.getValidFragmentManager()?.let { CommonViewUtils.showThankYouMessageDialog(it) }
                }
            }
            QbankConstantsKotlin.SHOW_FLASH_CARD_WINDOW_ACTIVITY -> {
                // No quiz pending means an add-flashcard popup returned: the decks are reloaded,
                // the chosen deck position is kept, and division names are stored only the first
                // time.
                if (!syllabusViewModel.shouldShowFlashcardQuizPopup) {
                    lectureFlashCardViewModel.getDecksFromDb()
                    lectureFlashCardViewModel.selectedDeckPosition = extras.getInt("selectedDeckPosition", 0)
                    if (lectureFlashCardViewModel.flashcardDivisionNames == null) {
                        lectureFlashCardViewModel.flashcardDivisionNames =
                            Gson().fromJson(extras.getString("flashcardDivisionNames"), DivisionNamesList::class.java)
                    }
                } else {
                    lectureFlashCardViewModel.currentStudyDeck =
                        BundleCompat.getParcelable(extras, "currentStudyDeck", Deck::class.java)
                    syllabusViewModel.updateFlashcardStatsCount(
                        lectureFlashCardViewModel.currentStudyDeck
                    )
                    lectureViewModel.isUpdateMCATUBook = true
                    setUpViews()
                    showFlashcardQuizPopup(false)
                }
            }
            QbankConstantsKotlin.MY_NOTEBOOK_POPUP_WINDOW_ACTIVITY -> {
                lectureFlashCardViewModel.oldSelectedNotebookId = extras.getString("OLD_SELECTED_NOTEBOOK_ID")
                lectureFlashCardViewModel.isNoteListViewCollapsed = extras.getBoolean("IS_NOTE_LIST_VIEW_COLLAPSED", false)
            }
        }
    }

    /**
     * Replaces the screen without adding to the back stack.
     */
    private fun navigateToUnitListFragment(fm: FragmentManager) {
        fm.beginTransaction().setDefaultAnimations()
            .replace(R.id.container_body, InteractiveUBookUnitListFragment(), InteractiveUBookUnitListFragment::class.java.simpleName)
            .commitAllowingStateLoss()
    }

    /**
     * When a video ends with auto feedback on, outside the test window, the feedback window opens
     * marked as auto-submitted, and the flag goes back to false for later manual opens.
     */
    override fun playerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            // Playback has ended
            Player.STATE_ENDED -> {
                if (syllabusViewModel.isAutoFeedbackEnabled && !isFromTestWindow) {
                    syllabusViewModel.isAutoFeedbackSubmitted = true
                    navigateToFeedBackWindowActivity()
                    syllabusViewModel.isAutoFeedbackSubmitted = false
                }
            }
        }
    }

    /**
     * Next and previous move the lecture index by one through navigateToDivElement.
     */
    override fun onPlayNextVideo() {
        if (hasNextLecture()) {
            navigateToDivElement(syllabusViewModel.currentChildSyllabusIndex + 1)
        }
    }

    override fun onPlayPreviousVideo() {
        if (hasPrevLecture()) {
            navigateToDivElement(syllabusViewModel.currentChildSyllabusIndex - 1)
        }
    }

    /**
     * Only children with content type 1 count. With three such children lastIndex is 2, so index 1
     * has a next lecture and index 2 does not; no children gives max(…, 0) = 0 and false.
     */
    override fun hasNextLecture(): Boolean {
        return syllabusViewModel.currentChildSyllabusIndex < kotlin.math.max(
            (syllabusList[syllabusViewModel.currentSyllabusIndex].syllabusList?.filter { it.contentTypeId == 1 }?.lastIndex).orZero(),
            0
        )
    }

    override fun hasPrevLecture(): Boolean {
        return syllabusViewModel.currentChildSyllabusIndex > 0
    }

    override fun updateParentContainerView(isFullScreen: Boolean) {
        binding.isVideoInFullScreen = isFullScreen
    }

    /**
     * Stamps the current New York time, in a fixed format, on the lesson and on the lecture's
     * chapter syllabus. It then adds elapsedTime to both the chapter and lecture totals and saves.
     * Skipped in the test window or without a lecture.
     */
    override fun saveVideo(fileId: Int) {
        val lecture = syllabusViewModel.lecture ?: return
        if (!isFromTestWindow) {
            val syllabus = syllabusList[syllabusViewModel.currentSyllabusIndex]

            val dateLastViewed =
                DateTimeUtils.getCurrentDateFormat("MM/dd/yyyy hh:mm:ss a", "America/New_York")
            syllabus.dateLastViewed = dateLastViewed
            syllabusViewModel.getSyllabusOfCurrentLecture()?.let { chapterSyllabus ->
                chapterSyllabus.dateLastViewed = dateLastViewed
                val timeSpent = elapsedTime
                chapterSyllabus.totalTimeSpentInSeconds += timeSpent
                lecture.totalTimeSpentInSeconds += timeSpent

                syllabusViewModel.saveLecture(
                    lecture,
                    lecture.lectureId,
                    chapterSyllabus,
                    timeSpent.toInt()
                )
            }
        }
    }

    override fun onBackPressed() {
        activity?.let {
            if (syllabusViewModel.currentSelectedTab == 1)  {
                // On tab 1 the video position is stored in seconds (contentPosition / 1000, e.g.
                // 93000 → 93) before saving.
                syllabusViewModel.lecture?.videoFiles?.getOrNull(syllabusViewModel.currentVideoIndex)?.currentPosition = (contentPosition / 1000).toDouble()
                saveVideo(0)
            }
            removeEbook()
            // The navigation map is updated before leaving, so a later return starts from the
            // right lesson.
            syllabusViewModel.updateNavigationMap()
            if (isFromTestWindow) {
                (activity as? ParentActivity)?.backOrClose()
            } else {
                activity.getValidContext().getValidFragmentManager()?.let {
                    val fragment = it.findFragmentByTag("CUSTOM_POPUP_TAG")
                    (fragment as? CustomPopupWindowFragment)?.dismissAllowingStateLoss()
                    // Any open custom popup is dismissed first. If the back stack has entries,
                    // ParentActivity goes back; otherwise the unit list replaces this screen.
                    when {
                        it.backStackEntryCount > 0 -> (activity as? ParentActivity)?.backOrClose()
                        else -> {
                            navigateToUnitListFragment(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only adds elapsedTime to the lecture total in memory; saveVideo is what sends time to the
     * server.
     */
    override fun onUpdateTimeSpent() {
        syllabusViewModel.lecture?.let { lecture ->
            lecture.totalTimeSpentInSeconds += elapsedTime
        }
    }

    override fun updateToolBarVisibility() {
        activity?.let {
            it.findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
                toolbar.visibleOrGone(!isVideoInFullScreenMode)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Saved here so setData can restore the search query when the views are rebuilt.
        indexSearchUtil?.let { syllabusViewModel.indexSearchQuery = it.currentSearchQuery }
    }

    override fun onResume() {
        super.onResume()
        binding.root.post { (activity as? SubscriptionActivity)?.setDrawerLocked() }
        // The drawer is locked again on every resume, and the timer restarts so time spent in the
        // background is not counted.
        isDrawerAlreadyLocked = true
        initializeTimers()
    }

    /**
     * Undoes the toolbar title changes from setToolBarTitles. The back arrow and header visibility
     * are left as they are.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activity?.let {
            it.findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
                toolbar.findViewById<View>(R.id.subjectName).visible()
                toolbar.findViewById<View>(R.id.chapterId).gone()
                toolbar.findViewById<View>(R.id.chapterName).gone()
            }
        }
    }

    override fun updateLevel3DivisionList() {
    }

    /**
     * Adding to an existing card passes the text separately. A new card gets the text written into
     * its front side and passes no extra text.
     */
    private fun showAddFlashCardPopup(frontText: String) {
        val addFlashcard: Flashcard? = lectureViewModel.lecture.get()?.let { lecture ->
            lectureFlashCardViewModel.getAddFlashcard(lecture, qBankApplication?.subscription?.subscriptionId.orZero())
        }
        val (currentFlashCardObj, frontTextText, flashcardEvent) = when {
            lectureViewModel.addToExistingFlashCard -> Triple(addFlashcard, frontText, QbankEnumsKotlin.FlashcardEvent.ADD_TO_EXISTING_CARD)
            else -> Triple(addFlashcard?.also {
                it.frontText?.set(frontText)
            }, null, QbankEnumsKotlin.FlashcardEvent.ADD_FLASHCARD)
        }
        showFlashCardPopup(currentFlashCardObj, frontTextText, flashcardEvent)
    }

    /**
     * The fab passes an empty string; text from the content comes through openMyNotebookPopup
     * events. Any failure shows error code 4.
     */
    private fun openMyNotebookPopup(textToAdd: String?) {
        activity?.getValidContext()?.let { context ->
            try {
                val intent = Intent(context, MyNotebookPopUpActivityKotlin::class.java).apply {
                    putExtra("HTML_TO_ADD", textToAdd)
                    putExtra("OLD_SELECTED_ID", lectureFlashCardViewModel.oldSelectedNotebookId)
                    putExtra("IS_NOTE_LIST_VIEW_COLLAPSED", lectureFlashCardViewModel.isNoteListViewCollapsed)
                    putExtra("isFromLecture", true)
                }
                noteBookResultLauncher.launch(intent)
            } catch (exception: Exception) {
                context.showAlertDialogWithErrorCode(4)
            }
        }
    }

    /**
     * Sent once, only with content options on, for the content ids of all lessons on the screen.
     */
    private fun getContentFlashCards() {
        if (lectureViewModel.enableContentOptions && !lectureFlashCardViewModel.isInitialFlashCardCallDone) {
            lectureFlashCardViewModel.getContentFlashCards(
                syllabusViewModel.getContentIds(syllabusList),
                QbankEnumsKotlin.CourseContentType.LECTURE.courseContentTypeId
            )
        }
    }

    /**
     * Uses the quiz popup's context when called from it. Confirming dismisses that popup and
     * resets the study deck for the flashcard syllabus.
     */
    private fun startFlashcardQuizReset(pw: CustomPopupWindowFragment? = null) {
        val context = (if (pw == null) requireContext() else pw.context) ?: return
        context.showAlertDialog(
            context.resources.getString(R.string.warning),
            context.resources.getString(R.string.reset_study_deck_alert_message),
            positiveLabel = context.resources.getString(R.string.yes),
            negativeLabel = context.resources.getString(R.string.no),
            onPositiveClick = {
                pw?.dismiss()
                lectureFlashCardViewModel.resetStudyDeckFlashcards(
                    syllabusViewModel.qBankId,
                    qBankApplication?.subscription?.subscriptionId.orZero(),
                    syllabusViewModel.syllabusForFlashcard?.contentId.orZero()
                )
            },
            onNegativeClick = { it.dismiss() }
        )
    }

    /**
     * Recomputes the status before showing the popup. Each button is matched by its view tag, and
     * the pending flag is cleared at the end so the popup shows once per return.
     */
    private fun showFlashcardQuizPopup(isFromRest: Boolean) {
        lectureViewModel.flashcardQuizStatusId = syllabusViewModel.getCurrentFlashcardQuizStatusId(isFromRest)
        requireActivity().showCustomPopupWindow(
            dialogKey = CustomPopupWindowFragment.FLASHCARD_QUIZ,
            bundle = bundleOf(
                "FLASHCARD_QUIZ_STATUS_ID" to lectureViewModel.flashcardQuizStatusId,
                "IS_LESSON_FINISHED" to syllabusViewModel.syllabusForFlashcard?.isFinished,
                "CURRENT_DECK" to lectureFlashCardViewModel.currentStudyDeck
            ),
            onItemClick = { view, pw ->
                when (view.tag.toString()) {
                    "Start Quiz" -> {
                        navigateToFlashcardStudyScreen(pw)
                        pw.dismiss()
                    }

                    "Resume Quiz" -> {
                        getStudyDeckFlashCards()
                        pw.dismiss()
                    }

                    "RESET" -> {
                        startFlashcardQuizReset(pw)
                    }

                    "Mark Lesson as Complete" -> {
                        // Marks every child of the current lesson finished, then unzips the pairs
                        // to get only their ids for the request.
                        val syllabus = syllabusList[syllabusViewModel.currentSyllabusIndex]
                        syllabus.syllabusList?.map {
                            it.syllabusId to it.apply {
                                isFinished = true
                            }
                        }?.unzip()?.let { (syllabusIds, _) ->
                            syllabusViewModel.syllabusMarkAsCompleted(syllabusIds as kotlin.collections.List<Int>, isFinished = true, syllabusId = syllabus.id)
                        }
                        pw.dismiss()
                    }

                    "CANCEL" -> {
                        pw.dismiss()
                    }
                }
            }
        )
        syllabusViewModel.shouldShowFlashcardQuizPopup = false
    }

    /**
     * Sets the pending-popup flag so that returning here shows the quiz popup again. In the test
     * window the quiz runs as an activity; otherwise an existing FlashCardViewFragment is reused
     * or a new one is made.
     */
    private fun navigateToFlashcardStudyScreen(pw: CustomPopupWindowFragment? = null) {
        navigatedToFlashcardQuiz = true
        val activity = if (pw == null) requireActivity() else pw.activity
        if (isFromTestWindow) {
            activity?.let { ctx ->
                flashcardResultLauncher.launch(Intent(ctx, FlashcardPopupActivity::class.java).apply {
                    putExtra("FLASHCARD_EVENT", QbankEnumsKotlin.FlashcardEvent.FLASHCARD_QUIZ)
                    putExtra("isFlashcardQuizFromLectures", true)
                    putExtra("currentDeckInStudy", lectureFlashCardViewModel.currentStudyDeck)
                    putExtra("flashcardList", Gson().toJson(lectureFlashCardViewModel.flashcards))
                    putExtra("isFromLecture", true)
                })
                syllabusViewModel.shouldShowFlashcardQuizPopup = true
            }
        } else {
            val fragmentManager = (activity?.getValidContext()).getValidFragmentManager() ?: return
            val tag = "FlashCardViewFragment"
            val flashcardViewFragment = fragmentManager.findFragmentByTag(tag) ?: FlashCardViewFragmentKotlin()
            // The study screen reads its cards and deck from these activity-keyed view models, so
            // they must be filled before the fragment is shown.
            activity?.let { ctx ->
                ViewFlashCardViewModel::class.getViewModelByClassKey(ctx).apply {
                    flashCardList = lectureFlashCardViewModel.flashcards
                    currentDeckInStudy = lectureFlashCardViewModel.currentStudyDeck
                    isStudyMode = true
                    isFlashcardQuizFromLectures = true
                    isFromLecture = true
                }
                DeckWithFlashcardsViewModelKotlin::class.getViewModelByClassKey(ctx).apply {
                    deckTypeId = QbankEnumsKotlin.DeckTypes.Canned_Decks.deckTypeId
                    isUserDeckSelected.set(false)
                    selectedFlashcardPosition = 0
                }
            }
            syllabusViewModel.shouldShowFlashcardQuizPopup = true
            // Added to the back stack, so back from the study screen returns here, where
            // onViewCreated's first branch refreshes the deck stats.
            fragmentManager.beginTransaction()
                .setDefaultAnimations()
                .replace(R.id.container_body, flashcardViewFragment, tag)
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
    }
}
