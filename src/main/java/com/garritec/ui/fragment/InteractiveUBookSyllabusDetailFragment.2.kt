package com.garritec.ui.fragment

import android.os.Bundle
import com.garritec.R
import com.garritec.adapters.InteractiveUBookLessonListAdapter
import com.garritec.bean.Syllabus
import com.garritec.databinding.FragmentInteractiveUbookSyllabusDetailBinding
import com.garritec.extensions.getValidContext
import com.garritec.extensions.orZero
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.visibleOrGone
import com.garritec.listeners.GoBackInterface
import com.garritec.util.EBookIndexSearchUtilKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.LectureFlashCardViewModelKotlin
import com.garritec.viewmodel.LectureViewModelKotlin
import com.garritec.viewmodel.SyllabusViewModel

class InteractiveUBookSyllabusDetailFragment : BaseVideoPlayerFragmentKotlin(), GoBackInterface {

    private var mSavedInstanceState: Bundle? = null
    private lateinit var binding: FragmentInteractiveUbookSyllabusDetailBinding
    private lateinit var syllabusViewModel: SyllabusViewModel
    private var adapter: InteractiveUBookLessonListAdapter? = null
    private lateinit var lectureFlashCardViewModel: LectureFlashCardViewModelKotlin
    private lateinit var lectureViewModel: LectureViewModelKotlin

    private var isInitMode = true

    private var isFromTestWindow = false
    private var navigatedToFlashcardQuiz = false

    private var syllabusList: List<Syllabus> = listOf()
    private var indexSearchUtil: EBookIndexSearchUtilKotlin? = null

    // Wires the view models' live events to the screen.
    private fun addObservers() = with(syllabusViewModel) {
        onSyllabusListFetched.observe(viewLifecycleOwner) {
            // The planner speed applies only on a fresh start and only when positive, so a
            // restored screen keeps its own speed.
            if (mSavedInstanceState == null && syllabusViewModel.studyPlannerPlayBackSpeed > 0) {
                setInitialPlayBackSpeed(syllabusViewModel.studyPlannerPlayBackSpeed)
            }
            setUpViews()
            if (!isFromTestWindow && syllabusViewModel.shouldShowFlashcardQuizPopup)
                showFlashcardQuizPopup(false)
            // On restore, only the case with a lecture, content options on and no initial
            // flashcard call yet rebuilds the video layout from the kept lecture. Every other case
            // refetches the lectures.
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
            getContentFlashCards()
        }

        onLessonLecturesFetched.observe(viewLifecycleOwner) { lecturesList ->
            val syllabus: Syllabus = syllabusList[currentSyllabusIndex]
            if (lecturesList?.isNotEmpty() == true) {
                stopVideo()
                binding.fabButton.visibleOrGone(!(isFromTestWindow))
                adapter?.addLecturesToLesson(
                    currentSyllabusIndex,
                    lecturesList as MutableList<Syllabus>?
                )
                lectureViewModel.customTestBlockSyllabus = syllabus
                syllabusViewModel.syllabusForFlashcard = syllabus.flashcardSyllabus
                lectureViewModel.flashcardQuizStatusId =
                    syllabusViewModel.getCurrentFlashcardQuizStatusId()
                lectureViewModel.syllabusFinishedStatus.set(syllabus.isFinished)
                adapter?.contents?.let { indexSearchUtil?.updateOriginalContents(ArrayList(it)) }
                // A locked syllabus still gets its lectures added and its search contents
                // refreshed, but no lecture is selected and the video layout is not set up.
                if (syllabus.isLocked) {
                    lectureViewModel.updateMCATUBook = false
                    activity?.showSubscriptionUpgradeAlert(getString(R.string.lecture))
                    return@observe
                }
                // currentChildSyllabusIndex must be a valid index into the fetched lectures.
                syllabusViewModel.lecture = lecturesList[currentChildSyllabusIndex]
                lectureViewModel.lecture.set(syllabusViewModel.lecture)
                setUpVideoLayout()
                // On the first load, or just after returning from a flashcard quiz, a navigation
                // event fires instead of the update flag. The quiz flag is cleared so this happens
                // once.
                if (!isInitMode && !navigatedToFlashcardQuiz) {
                    lectureViewModel.updateMCATUBook = true
                } else {
                    navigatedToFlashcardQuiz = false
                    lectureViewModel.onLectureNavigation.call()
                }
            } else {
                // An empty or null result collapses the row rather than leaving it expanded with
                // nothing under it.
                syllabus.isExpanded.set(false)
                adapter?.notifyItemChanged(currentSyllabusIndex)
            }
        }
        onLectureSavedEvent.observe(viewLifecycleOwner) {
            adapter?.notifyItemChanged(currentSyllabusIndex)
            syllabusViewModel.isLoading.set(false)
        }
        onMarkAsFinishedEvent.observe(viewLifecycleOwner) { isFinished ->
            var checkIsAllSyllabusFinished = false
            getCurrentSyllabusAtLevels().toMutableList().apply {
                firstOrNull()?.let {
                    it.completedLessonsCount =
                        if (isFinished) it.completedLessonsCount + 1 else it.completedLessonsCount - 1
                }
                // Levels are recomputed last-first, so a later level is updated before an earlier
                // one reads it. When unfinishing, every level becomes unfinished. A level with no
                // child list counts as finished.
                reversed().forEach { syllabus ->
                    syllabus.apply {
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
        lectureFlashCardViewModel.getStudyDeckFlashCardsSuccessful.observe(viewLifecycleOwner) { isSuccessful ->
            if (isSuccessful) {
                // After a successful deck fetch, every card counts as new again. For example, a
                // total of 40 gives new 40, learning 0 and review 0.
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
        exception.observe(viewLifecycleOwner) {
            // Loading is cleared even when the exception is null.
            syllabusViewModel.isLoading.set(false)
            it?.let { activity?.getValidContext()?.showExceptionAlertDialog(it) }
        }

        lectureViewModel.openMyNotebookPopup.observe(viewLifecycleOwner) {
            openMyNotebookPopup(it)
        }
        lectureViewModel.openFlashCardPopup.observe(viewLifecycleOwner) {
            showAddFlashCardPopup(it)
        }
        lectureViewModel.triggerMarkAsCompleteEvent.observe(viewLifecycleOwner) {
            val currentSyllabus = syllabusList[currentSyllabusIndex]
            // Children are set to the opposite of the parent's current flag. The same value is
            // sent with their ids, and the parent's own flag is not changed here.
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
}
