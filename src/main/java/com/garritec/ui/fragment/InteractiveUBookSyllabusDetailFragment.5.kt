package com.garritec.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.garritec.R
import com.garritec.bean.Flashcard
import com.garritec.bean.Lecture
import com.garritec.databinding.FragmentInteractiveUbookSyllabusDetailBinding
import com.garritec.extensions.buildTabs
import com.garritec.extensions.getValidContext
import com.garritec.extensions.gone
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.extensions.visibleOrGone
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.FlashcardPopupActivity
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.LectureFlashCardViewModelKotlin
import com.garritec.viewmodel.LectureViewModelKotlin
import com.garritec.viewmodel.SyllabusViewModel

class InteractiveUBookSyllabusDetailFragment : BaseVideoPlayerFragmentKotlin(), GoBackInterface {
    
    private lateinit var binding: FragmentInteractiveUbookSyllabusDetailBinding
    
    // ViewModels
    private lateinit var syllabusViewModel: SyllabusViewModel
    private lateinit var lectureViewModel: LectureViewModelKotlin
    private lateinit var lectureFlashCardViewModel: LectureFlashCardViewModelKotlin

    private lateinit var flashcardResultLauncher: ActivityResultLauncher<Intent>
    
    private var mSavedInstanceState: android.os.Bundle? = null
    private var isFromTestWindow = false
    
    private fun setUpVideoLayout() {
        val lecture = syllabusViewModel.lecture
        val videoFiles = lecture?.videoFiles
        
        if (!videoFiles.isNullOrEmpty()) {
            binding.isVideoInFullScreen = isVideoInFullScreenMode()
            binding.videoPlayer.playerLinearLayout.visibleOrGone(!isVideoInFullScreenMode())
            
            if (videoFiles.size > 1) {
                // Multiple videos - show tabs
                binding.videoPlayer.lectureVideoTab.run {
                    // This method can run again for the same view, so old tabs are cleared first
                    // to avoid duplicates.
                    removeAllTabs()
                    tabMode = TabLayout.MODE_SCROLLABLE
                    tabGravity = TabLayout.GRAVITY_FILL
                    setHasMultipleVideos(true)
                    
                    visibleOrGone(!isVideoInFullScreenMode())
                    
                    // Switching tabs stops the current video and plays the selected one
                    registerTabSelectionCallback({ tab ->
                        syllabusViewModel.currentVideoIndex = tab.position
                        stopVideo()
                        playVideo()
                    })
                    
                    // Titles are one-based, so three files give "Video 1", "Video 2" and "Video
                    // 3", while tab positions stay zero-based like currentVideoIndex.
                    val tabTitles = (1..videoFiles.size).map { "Video $it" }
                    // Reselects the stored index, so the chosen video survives a rebuild of the
                    // tabs.
                    buildTabs(tabTitles, syllabusViewModel.currentVideoIndex)
                }
            } else {
                // Single video
                setHasMultipleVideos(false)
                binding.videoPlayer.lectureVideoTab.gone()
                // A single file must be played at index 0, or the lookup in playVideo could go
                // past the list.
                syllabusViewModel.currentVideoIndex = 0
                playVideo()
            }
        } else {
            syllabusViewModel.currentVideoIndex = 0
            if (isVideoInFullScreenMode()) {
                // With no video files, full screen has nothing to show, so it is left; the index
                // is reset so a later lecture starts at its first video.
                goBack()
            }
        }
        
        binding.videoPlayer.playerLinearLayout.visibleOrGone(!videoFiles.isNullOrEmpty())
        // The lock image appears only when the lecture reports video as available but no files
        // came with it, and the user has not closed that layout.
        binding.videoLockedImage.apply {
            visibleOrGone(
                !syllabusViewModel.isVideoLockedLayoutClosed && 
                syllabusViewModel.lecture?.isVideoAvailable == true && 
                videoFiles.isNullOrEmpty()
            )
        }
    }
    
    private fun playVideo() {
        val captionFile = syllabusViewModel.lecture?.subTitleFileList?.let { captions ->
            if (captions.isNotEmpty()) captions[syllabusViewModel.currentVideoIndex] else null
        }
        binding.isVideoInFullScreen = isVideoInFullScreenMode()
        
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
    
    private fun removeEbook() {
        // Remove ebook fragment if present
        childFragmentManager.findFragmentByTag("LectureEBookFragment")?.let { fragment ->
            childFragmentManager.beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss()
        }
    }
    
    private fun loadEbookFragment() {
        val ebookFragment = LectureEBookFragmentKotlin()
        // When arguments exist, the same bundle is handed to the child, so these flags are also
        // written into this fragment's arguments.
        val args = arguments ?: Bundle()
        
        args.apply {
            putBoolean("isFromInteractiveUBook", true)
            putBoolean("IS_FROM_TEST_WINDOW", isFromTestWindow)
            putBoolean("enableVocabularyHints", true)
        }
        
        ebookFragment.arguments = args
        
        // The tag must match the one removeEbook looks up.
        childFragmentManager.beginTransaction()
            .replace(R.id.ebook_container, ebookFragment, "LectureEBookFragment")
            .commitAllowingStateLoss()
    }
    
    private fun initializeTimers() {
        // The start time is recorded only outside the test window.
        if (!isFromTestWindow) {
            syllabusViewModel.startTime = System.currentTimeMillis()
        }
    }
    
    private fun showFlashCardPopup(
        flashcard: Flashcard?,
        addTextToFlashcard: String?,
        flashcardEvent: QbankEnumsKotlin.FlashcardEvent
    ) {
        // Nothing is launched when no valid context is available.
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
                    // Division names travel as a JSON string and are left out when null.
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
}
