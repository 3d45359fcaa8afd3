package com.garritec.ui.fragment

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.Toolbar
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import com.garritec.R
import com.garritec.bean.Deck
import com.garritec.bean.DivisionNamesList
import com.garritec.bean.Syllabus
import com.garritec.databinding.FragmentInteractiveUbookSyllabusDetailBinding
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.gone
import com.garritec.extensions.orZero
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.customdialogs.CustomPopupWindowFragment
import com.garritec.util.CommonViewUtils
import com.garritec.util.DateTimeUtils
import com.garritec.util.EBookIndexSearchUtilKotlin
import com.garritec.viewmodel.LectureFlashCardViewModelKotlin
import com.garritec.viewmodel.LectureViewModelKotlin
import com.garritec.viewmodel.SyllabusViewModel

class InteractiveUBookSyllabusDetailFragment : BaseVideoPlayerFragmentKotlin(), GoBackInterface {
    private lateinit var binding: FragmentInteractiveUbookSyllabusDetailBinding
    private lateinit var syllabusViewModel: SyllabusViewModel
    private lateinit var lectureViewModel: LectureViewModelKotlin
    private lateinit var lectureFlashCardViewModel: LectureFlashCardViewModelKotlin
    private var syllabusList : List<Syllabus> = listOf()

    private var indexSearchUtil : EBookIndexSearchUtilKotlin? = null
    private var isFromTestWindow = false
    companion object

    private fun getStudyDeckFlashCards() {
        lectureFlashCardViewModel.getFlashCardStudyDecks(
            syllabusViewModel.qBankId,
            syllabusViewModel.syllabusForFlashcard?.contentId.orZero(),
            false
        )
    }

    private fun handleActivityResult(requestCode: Int, result: ActivityResult) {
        // Any result that is not OK or carries no extras is ignored for every request code.
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return
        val extras = data.extras ?: return
        when (requestCode) {
            27 -> {
                val showThankYouMessage = extras.getBoolean("showThankyouMsg", false)
                if (showThankYouMessage) {
                    activity?.getValidFragmentManager()?.let { CommonViewUtils.showThankYouMessageDialog(it) }
                }
            }
            37 -> {
                if (!syllabusViewModel.shouldShowFlashcardQuizPopup) {
                    lectureFlashCardViewModel.getDecksFromDb()
                    // Falls back to the first deck when no position was returned.
                    lectureFlashCardViewModel.selectedDeckPosition = extras.getInt("selectedDeckPosition", 0)
                    // Division names already held are kept; the returned ones are only used to
                    // fill a gap.
                    if (lectureFlashCardViewModel.flashcardDivisionNames == null) {
                        lectureFlashCardViewModel.flashcardDivisionNames =
                            Gson().fromJson(extras.getString("flashcardDivisionNames"), DivisionNamesList::class.java)
                    }
                } else {
                    // The deck is restored and its stats applied before the views are rebuilt, so
                    // the popup shows updated counts.
                    lectureFlashCardViewModel.currentStudyDeck =
                        BundleCompat.getParcelable(extras, "currentStudyDeck", Deck::class.java)
                    syllabusViewModel.updateFlashcardStatsCount(
                        lectureFlashCardViewModel.currentStudyDeck
                    )
                    lectureViewModel.updateMCATUBook = true
                    setUpViews()
                    showFlashcardQuizPopup(false)
                }
            }
            48 -> {
                lectureFlashCardViewModel.oldSelectedNotebookId = extras.getString("OLD_SELECTED_NOTEBOOK_ID")
                lectureFlashCardViewModel.noteListViewCollapsed = extras.getBoolean("IS_NOTE_LIST_VIEW_COLLAPSED", false)
            }
        }
    }

    private fun navigateToUnitListFragment(fm: FragmentManager) {
        fm.beginTransaction().setDefaultAnimations()
            .replace(R.id.container_body, InteractiveUBookUnitListFragment(), InteractiveUBookUnitListFragment::class.java.simpleName)
            .commitAllowingStateLoss()
    }

    override fun playerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            // Playback has ended
            4 -> {
                // autoFeedbackSubmitted is true only while the feedback window is being opened and
                // is reset straight after, so the flag never stays set.
                if (syllabusViewModel.isAutoFeedbackEnabled && !isFromTestWindow) {
                    syllabusViewModel.autoFeedbackSubmitted = true
                    navigateToFeedBackWindowActivity()
                    syllabusViewModel.autoFeedbackSubmitted = false
                }
            }
        }
    }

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
     * Only children with contentTypeId 1 count as lectures. With three such children the last
     * index is 2, so indexes 0 and 1 have a next lecture. A null or empty child list gives a bound
     * of 0, so index 0 has no next lecture.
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

    override fun saveVideo(fileId: Int) {
        val lecture = syllabusViewModel.lecture ?: return
        // Progress is not recorded when opened from the test window.
        if (!isFromTestWindow) {
            val syllabus = syllabusList[syllabusViewModel.currentSyllabusIndex]

            // One timestamp, in New York time, is written to both the syllabus entry and the
            // chapter syllabus so the two always match.
            val dateLastViewed =
                DateTimeUtils.getCurrentDateFormat("MM/dd/yyyy hh:mm:ss a", "America/New_York")
            syllabus.dateLastViewed = dateLastViewed
            syllabusViewModel.getSyllabusOfCurrentLecture()?.let { chapterSyllabus ->
                chapterSyllabus.dateLastViewed = dateLastViewed
                // Elapsed time is read once and added to both the chapter and the lecture totals,
                // so both grow by the same amount.
                val timeSpent = getElapsedTime()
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
            // Video progress is saved only on tab 1, and before the ebook is removed.
            if (syllabusViewModel.currentSelectedTab == 1)  {
                saveVideo(0)
            }
            removeEbook()
            syllabusViewModel.updateNavigationMap()
            if (isFromTestWindow) {
                (activity as? ParentActivity)?.backOrClose()
            } else {
                activity.getValidContext().getValidFragmentManager()?.let {
                    val fragment = it.findFragmentByTag("CUSTOM_POPUP_TAG")
                    (fragment as? CustomPopupWindowFragment)?.dismissAllowingStateLoss()
                    when {
                        // With an empty back stack there is nothing to pop, so the unit list
                        // replaces this screen.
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
     * Only the lecture total grows here; the chapter total is updated in saveVideo.
     */
    override fun onUpdateTimeSpent() {
        syllabusViewModel.lecture?.let { lecture ->
            lecture.totalTimeSpentInSeconds += getElapsedTime()
        }
    }

    override fun updateToolBarVisibility() {
        activity?.let {
            it.findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
                toolbar.visibleOrGone(!isVideoInFullScreenMode())
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Keeps the search query in the view model so it outlives this view.
        indexSearchUtil?.let { syllabusViewModel.indexSearchQuery = it.currentSearchQuery }
    }

    override fun onResume() {
        super.onResume()
        // Posted so the drawer is locked after the current layout pass.
        binding.root.post { (activity as? SubscriptionActivity)?.setDrawerLocked() }
        drawerAlreadyLocked = true
        initializeTimers()
    }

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

}
