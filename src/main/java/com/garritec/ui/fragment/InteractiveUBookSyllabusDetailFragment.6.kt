package com.garritec.ui.fragment

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.garritec.R
import com.garritec.adapters.InteractiveUBookLessonListAdapter
import com.garritec.bean.Syllabus
import com.garritec.databinding.FragmentInteractiveUbookSyllabusDetailBinding
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getValidContext
import com.garritec.extensions.orZero
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.takeIfNotEmpty
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.FeedbackWindowActivityKotlin
import com.garritec.ui.activity.PeriodicTableWindowActivityKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.LectureViewModelKotlin
import com.garritec.viewmodel.SyllabusViewModel

class InteractiveUBookSyllabusDetailFragment : BaseVideoPlayerFragmentKotlin(), GoBackInterface {

    private lateinit var binding: FragmentInteractiveUbookSyllabusDetailBinding
    private lateinit var syllabusViewModel: SyllabusViewModel
    private lateinit var lectureViewModel: LectureViewModelKotlin
    private var adapter: InteractiveUBookLessonListAdapter? = null

    private var syllabusList: List<Syllabus> = emptyList()
    private var isFromTestWindow = false
    private var isInitMode = true

    /**
     * Registered as a property initializer because AndroidX requires registerForActivityResult to
     * run before the fragment is created.
     */
    private val feedbackResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // When the feedback window returns, the lesson row gets the current auto-feedback
            // status, the pending feedback item is cleared, and the video goes back to normal-size
            // portrait.
            adapter?.updateCurrentSyllabusItemFeedbackStatus(
                syllabusViewModel.isAutoFeedbackSubmitted
            )
            syllabusViewModel.setUserFeedbackItemId(null)
            setFragmentVisibility(false)
            videoToFullScreen?.turnOffYourLight()
            videoToFullScreen?.changeVideoSize(
                QbankEnumsKotlin.VideoScreenSize.NORMAL_SCREEN.screenModeId,
                QbankEnumsKotlin.AutoRotation.PORTRAIT.rotation
            )
        }

    fun navigateToFeedBackWindowActivity() {
        // Without a selected lecture, the feedback window is not opened.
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
                    // With "Biology" and "Cells" this gives "Biology, Cells". A null name appears
                    // as "null".
                    putExtra(
                        "topicName",
                        "${lecture.superDivisionName}, ${lecture.subDivisionName}"
                    )
                    putExtra("shouldUseVideoFeedback", true)
                    putExtra("hasVideos", lecture.hasVideo())
                    putExtra("hasUBooks", lecture.hasEbook())
                    putExtra(
                        "isAutoFeedbackSubmitted",
                        syllabusViewModel.isAutoFeedbackSubmitted
                    )
                }
            )
        }
    }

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
                    // Any other subject id, including the default 0, adds no TITLE or PDF_LOCATION
                    // extra.
                    when (subjectId) {
                        QbankEnumsKotlin.MCAT_SUBJECTS.CARS.subjectId -> {
                            putExtra(
                                "TITLE",
                                getString(R.string.passage_booklet_guide)
                            )
                            putExtra("PDF_LOCATION", "file:///android_asset/cars.pdf")
                        }

                        // Physics and general chemistry share the same equations sheet.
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

    internal fun navigateToDivElement(lecturePosition: Int) {
        // Level 4 holds the lesson. A locked lesson only shows the upgrade alert and never changes
        // the lecture.
        val currentSyllabus = syllabusViewModel.getCurrentSyllabusAtLevel(4)
        if (currentSyllabus.isLocked) {
            activity.getValidContext()
                ?.showSubscriptionUpgradeAlert(
                    getString(R.string.lecture),
                )
            return
        }
        val lecture = currentSyllabus.lectureList[lecturePosition]
        // The lecture is swapped and the video stopped only for a different lecture. Picking the
        // same lecture still selects its bookmark and goes to the bookmarks tab.
        if (syllabusViewModel.currentChildSyllabusIndex != lecturePosition) {
            stopVideo()  // Only stop video when navigating to a different lecture
            syllabusViewModel.lecture = lecture
            lectureViewModel.lecture.set(syllabusViewModel.lecture)
            syllabusViewModel.currentChildSyllabusIndex = lecturePosition
            adapter?.setCurrentChildSyllabusIndex(syllabusViewModel.currentChildSyllabusIndex)
            // Redraws the current lesson's row so the highlighted child lecture follows the new
            // index.
            adapter?.notifyItemChanged(syllabusViewModel.currentSyllabusIndex)
            setUpVideoLayout()
        }
        if (!lecture.bookmarkId.isNullOrBlank())
            lectureViewModel.setSelectedBookmarkId(lecture.bookmarkId)
        // Tab index 1 holds the bookmarks
        if (syllabusViewModel.currentSelectedTab == 1) {
            lectureViewModel.scrollToBookmarkEvent.call()
        } else {
            binding.lectureTabs.getTabAt(1)?.select()
        }
    }

    internal fun handleLessonSelection(lessonPosition: Int) {
        lectureViewModel.setSelectedBookmarkId(null)
        // A new lesson always starts at its first child lecture.
        syllabusViewModel.currentChildSyllabusIndex = 0
        stopVideo()
        syllabusViewModel.updateLastIndexInNavMap(lessonPosition)
        // lessonPosition must be a valid index into syllabusList, or this throws.
        val lesson = syllabusList[lessonPosition]
        syllabusViewModel.isAutoFeedbackEnabled(
            lesson.syllabusList?.get(0)?.contentId.orZero(),
            QbankEnumsKotlin.CourseContentType.LECTURE.courseContentTypeId
        )
        syllabusViewModel.syllabusForFlashcard = lesson.flashcardSyllabus
        lectureViewModel.setFlashcardQuizStatusId(
            syllabusViewModel.getCurrentFlashcardQuizStatusId()
        )

        // A lesson with no lectures loaded yet is fetched by its level 1 to 4 ids. A locked lesson
        // that already has lectures keeps the current lecture.
        if (lesson.lectureList.isEmpty()) {
            isInitMode = false
            fetchLessonLectures()
        } else if (!lesson.isLocked) {
            syllabusViewModel.lecture = lesson.lectureList.first()
            lectureViewModel.lecture.set(syllabusViewModel.lecture)
            // This must run before currentSyllabusIndex is updated below, so the flag is true only
            // when a different lesson is picked.
            lectureViewModel.setUpdateMCATUBook(syllabusViewModel.currentSyllabusIndex != lessonPosition)
            if (!isFromTestWindow) {
                lectureViewModel.setCustomTestBlockSyllabus(lesson)
            }
        }
        // Kept after the comparison above and before setUpVideoLayout, which runs for every lesson
        // pick.
        syllabusViewModel.currentSyllabusIndex = lessonPosition
        setUpVideoLayout()
    }

    internal fun handleMarkAsCompleted(isFinished: Boolean, lessonIndex: Int) {
        val divSyllabus = syllabusList[lessonIndex]
        // Every child's isFinished flag is set locally before the request. A null or empty child
        // list returns before the video is saved.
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

    private fun fetchLessonLectures() {
        // Nothing is fetched when the fragment has no activity.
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
}
