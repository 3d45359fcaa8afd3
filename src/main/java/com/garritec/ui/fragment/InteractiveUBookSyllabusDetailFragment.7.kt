package com.garritec.ui.fragment

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import com.google.gson.Gson
import com.garritec.R
import com.garritec.bean.Flashcard
import com.garritec.bean.Syllabus
import com.garritec.config.QbankApplication
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.extensions.orZero
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.showCustomPopupWindow
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.FlashcardPopupActivity
import com.garritec.ui.activity.HomeActivity
import com.garritec.ui.activity.MyNotebookPopUpActivityKotlin
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin
import com.garritec.viewmodel.LectureFlashCardViewModelKotlin
import com.garritec.viewmodel.LectureViewModelKotlin
import com.garritec.viewmodel.SyllabusViewModel
import com.garritec.viewmodel.ViewFlashCardViewModel

/**
 * A fragment for displaying an Interactive UBook syllabus detail, allowing users to view video lectures and flashcards alongside syllabus content.
 */
class InteractiveUBookSyllabusDetailFragment : BaseVideoPlayerFragmentKotlin(), GoBackInterface {
    private var isFromTestWindow = false
    private lateinit var lectureFlashCardViewModel: LectureFlashCardViewModelKotlin
    private lateinit var lectureViewModel: LectureViewModelKotlin
    private lateinit var syllabusViewModel: SyllabusViewModel
    private var syllabusList: kotlin.collections.List<Syllabus> = emptyList()
    private var navigatedToFlashcardQuiz = false
    private var qBankApplication: QbankApplication? = null
    /**
     * Registered as a property initializer because activity-result launchers must exist before the
     * fragment starts. The result code is ignored: any return refreshes flashcard visibility and
     * reloads the sibling list's flashcards.
     */
    private val flashcardResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _ ->
        setFlashCardVisibilityIfRequired()
        activity?.let {
            // Assumes the host is HomeActivity; the cast throws for any other host.
            val siblingFragment = (it as HomeActivity).getSiblingFragment(QbankEnumsKotlin.FragmentsToLoad.INTERACTIVE_UBOOK.value)
            if (siblingFragment is InteractiveUBookFragmentKotlin) siblingFragment.getAllFlashCards()
        }
    }

    private fun showAddFlashCardPopup(frontText: String) {
        val addFlashcard: Flashcard? = lectureViewModel.lecture.get()?.let { lecture ->
            lectureFlashCardViewModel.getAddFlashcard(lecture, qBankApplication?.subscription?.subscriptionId.orZero())
        }
        // When adding to an existing card, the card is left as is and the text goes in separately.
        // For a new card, the text is written into the card and the separate text is null. With no
        // lecture loaded, the card is null in both cases.
        val (currentFlashCardObj, frontTextText, flashcardEvent) = when {
            lectureViewModel.addToExistingFlashCard -> Triple(addFlashcard, frontText, QbankEnumsKotlin.FlashcardEvent.ADD_TO_EXISTING_CARD)
            else -> Triple(addFlashcard?.also {
                it.frontText?.set(frontText)
            }, null, QbankEnumsKotlin.FlashcardEvent.ADD_FLASHCARD)
        }
        showFlashCardPopup(currentFlashCardObj, frontTextText, flashcardEvent)
    }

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

    private fun getContentFlashCards() {
        // Fetches only while content options are enabled and the initial flashcard call has not
        // yet run.
        if (lectureViewModel.enableContentOptions && !lectureFlashCardViewModel.isInitialFlashCardCallDone) {
            lectureFlashCardViewModel.getContentFlashCards(
                syllabusViewModel.getContentIds(syllabusList),
                QbankEnumsKotlin.CourseContentType.LECTURE.courseContentTypeId
            )
        }
    }

    /**
     * Result code Constants.TWO means the notebook asked to turn the selection into a flashcard.
     * RESULT_OK means only that content flashcards are fetched again.
     */
    private val noteBookResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == com.garritec.util.Constants.TWO) {
            result.data?.getStringExtra("HTML_TO_ADD")?.let {
                lectureViewModel.htmlToAddOrUpdateOrNull = it
            }
            // A missing FRONT_TEXT extra becomes an empty front text, not a skipped popup.
            showAddFlashCardPopup(result.data?.getStringExtra("FRONT_TEXT") ?: "")
        } else if (result.resultCode == Activity.RESULT_OK) {
            getContentFlashCards()
        }
    }

    private fun startFlashcardQuizReset(pw: CustomPopupWindowFragment? = null) {
        // Uses the popup's context when called from the popup. Returns quietly if the popup is
        // already detached.
        val context = (if (pw == null) requireContext() else pw.context) ?: return
        context.showAlertDialog(
            context.resources.getString(R.string.warning),
            context.resources.getString(R.string.reset_study_deck_alert_message),
            positiveButtonText = context.resources.getString(R.string.yes),
            negativeButtonText = context.resources.getString(R.string.no),
            positiveButtonListener = {
                pw?.dismiss()
                lectureFlashCardViewModel.resetStudyDeckFlashcards(
                    syllabusViewModel.qBankId,
                    qBankApplication?.subscription?.subscriptionId.orZero(),
                    syllabusViewModel.syllabusForFlashcard?.contentId.orZero()
                )
            },
            negativeButtonListener = { it.dismiss() }
        )
    }

    private fun showFlashcardQuizPopup(isFromRest: Boolean) {
        lectureViewModel.flashcardQuizStatusId = syllabusViewModel.getCurrentFlashcardQuizStatusId(isFromRest)
        requireActivity().showCustomPopupWindow(
            layoutType = 30,
            dataFragmentArgs = bundleOf(
                "FLASHCARD_QUIZ_STATUS_ID" to lectureViewModel.flashcardQuizStatusId,
                "IS_LESSON_FINISHED" to syllabusViewModel.syllabusForFlashcard?.isFinished,
                "CURRENT_DECK" to lectureFlashCardViewModel.currentStudyDeck
            ),
            onClickListener = { view, pw ->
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
                        // The popup stays open here; it is dismissed only when the reset is
                        // confirmed.
                        startFlashcardQuizReset(pw)
                    }

                    "Mark Lesson as Complete" -> {
                        // currentSyllabusIndex must be a valid index into syllabusList. Each child
                        // lesson is marked finished locally, and unzip keeps only the ids. With a
                        // null child list, nothing is sent.
                        val syllabus = syllabusList[syllabusViewModel.currentSyllabusIndex]
                        syllabus.syllabusList?.map {
                            it.syllabusId to it.apply {
                                isFinished = true
                            }
                        }?.unzip()?.let { (syllabusIds, _) ->
                            syllabusViewModel.syllabusMarkAsCompleted(syllabusIds as kotlin.collections.List<Int>, isFinished = true, parentSyllabusId = syllabus.id)
                        }
                        pw.dismiss()
                    }

                    "CANCEL" -> {
                        pw.dismiss()
                    }
                }
            }
        )
        // Cleared once the popup is shown. Navigating to the quiz sets it back to true so the
        // popup can show again on return.
        syllabusViewModel.shouldShowFlashcardQuizPopup = false
    }

    private fun navigateToFlashcardStudyScreen(pw: CustomPopupWindowFragment? = null) {
        navigatedToFlashcardQuiz = true
        val activity = if (pw == null) requireActivity() else pw.activity
        // From the test window, the quiz runs in a separate activity, with the flashcards passed
        // as JSON. Otherwise, a fragment replaces container_body and reads its data from shared
        // view models.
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
            // navigatedToFlashcardQuiz is already true when this returns early.
            val fragmentManager = (activity?.getValidContext()).getValidFragmentManager() ?: return
            val tag = "FlashCardViewFragment"
            // Reuses a fragment already registered under the tag rather than creating a second
            // one.
            val flashcardViewFragment = fragmentManager.findFragmentByTag(tag) ?: FlashCardViewFragmentKotlin()
            activity?.let { ctx ->
                ViewFlashCardViewModel::class.getViewModelByClassKey(ctx).apply {
                    flashCardList = lectureFlashCardViewModel.flashcards
                    currentDeckInStudy = lectureFlashCardViewModel.currentStudyDeck
                    studyMode = true
                    flashcardQuizFromLectures = true
                    fromLecture = true
                }
                DeckWithFlashcardsViewModelKotlin::class.getViewModelByClassKey(ctx).apply {
                    deckTypeId = QbankEnumsKotlin.DeckTypes.Canned_Decks.deckTypeId
                    isUserDeckSelected.set(false)
                    // The study screen opens on the first card.
                    selectedFlashcardPosition = 0
                }
            }
            syllabusViewModel.shouldShowFlashcardQuizPopup = true
            // commitAllowingStateLoss lets the transaction proceed after state is saved, so it can
            // be lost if the activity is then restored.
            fragmentManager.beginTransaction()
                .setDefaultAnimations()
                .replace(R.id.container_body, flashcardViewFragment, tag)
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
    }

}
