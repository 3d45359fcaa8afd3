/*
 * Shows a syllabus detail screen on a video-player base fragment and reacts to results from the
 * flashcard and notebook screens it launches. Both launchers are registered as field initializers,
 * so they exist during initialization as the Activity Result API requires. Flashcard results
 * refresh flashcard visibility here and in the sibling Interactive UBook fragment. Notebook
 * results either pass HTML to the shared lecture view model and open the add-flashcard popup, or
 * reload content flashcards.
 */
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
    /**
     * Resolved lazily against the hosting activity, so it is shared at activity scope and first
     * touched only after the fragment is attached.
     */
    private val lectureViewModel: LectureViewModelKotlin by lazy {
        getViewModelByClassKey(LectureViewModelKotlin::class, requireActivity())
    }
    private lateinit var syllabusViewModel: SyllabusViewModel
    private var syllabusList: kotlin.collections.List<Syllabus> = emptyList()
    private var navigatedToFlashcardQuiz = false
    private var qBankApplication: QbankApplication? = null
    /**
     * The result payload is ignored, so any return, including a cancel, triggers the refresh.
     */
    private val flashcardResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _ ->
        setFlashCardVisibilityIfRequired()
        activity?.let {
            // The host is cast to HomeActivity, which throws for any other activity; the sibling
            // is refreshed only when it is an InteractiveUBookFragmentKotlin.
            val siblingFragment = (it as HomeActivity).getSiblingFragment(QbankEnumsKotlin.FragmentsToLoad.INTERACTIVE_UBOOK.value)
            if (siblingFragment is InteractiveUBookFragmentKotlin) siblingFragment.getAllFlashCards()
        }
    }

    private val noteBookResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == com.garritec.util.Constants.TWO) {
            // Result code TWO stores the returned HTML in the view model before the popup opens; a
            // missing front text becomes an empty string.
            result.data?.getStringExtra("HTML_TO_ADD")?.let {
                lectureViewModel.htmlToAddOrUpdateOrNull = it
            }
            showAddFlashCardPopup(result.data?.getStringExtra("FRONT_TEXT") ?: "")
        } else if (result.resultCode == Activity.RESULT_OK) {
            // A plain OK result only reloads the content flashcards.
            getContentFlashCards()
        }
    }

}
