package com.garritec.ui.fragment

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garritec.bean.ArticleAnnotation
import com.garritec.bean.DivisionNamesList
import com.garritec.databinding.FragmentArticleDetailsBinding
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.MyNotebookPopUpActivityKotlin
import com.garritec.util.CommonViewUtils
import com.garritec.viewmodel.ArticleDetailsViewModel
import com.garritec.viewmodel.LectureFlashCardViewModelKotlin
import com.garritec.viewmodel.MedicalLibraryDashboardViewModel

// Handles activity results from the article's popups (annotations, notebook, flashcards, media)
// and the annotation and popup helpers.
class ArticleDetailsFragment : Fragment(), GoBackInterface,
    WebviewHighlightInterface {
    private var isLecturePopupOpened = false
    private var colorMode = 0
    lateinit var articlesDashboardViewModel: MedicalLibraryDashboardViewModel
    lateinit var articleFlashcardViewModel: LectureFlashCardViewModelKotlin
    lateinit var binding: FragmentArticleDetailsBinding
    lateinit var viewModel: ArticleDetailsViewModel

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        var desc: String
        // With a null intent no branch runs, so none of the flags or view model fields below
        // change.
        intent?.run {
            when (requestCode) {
                INTENT_ARTICLES_FLASHCARDS -> {
                    if (getBooleanExtra("showThankyouMsg", false)) {
                        CommonViewUtils.showThankYouMessageDialog(childFragmentManager)
                    }
                }
                INTENT_VIDEO_FLASHCARD -> {
                    // Decks are reloaded even if the result has no extras.
                    articleFlashcardViewModel.getDecksFromDb()
                    getExtras()?.let { bundle ->
                        articlesDashboardViewModel.flashcardPopupOpened = true
                        articleFlashcardViewModel.selectedDeckPosition =
                            bundle.getInt("selectedDeckPosition")
                        if (articlesDashboardViewModel.isFromTestScreen) {
                            val totalFlashcardCount = bundle.getInt("totalFlashcardCount")
                            articleFlashcardViewModel.totalFlashcardCount = totalFlashcardCount
                            articleFlashcardViewModel.savedFlashcard =
                                bundle.getParcelable("SAVED_FLASHCARD")
                            // Division names are parsed only once; later results keep the existing
                            // list.
                            if (articleFlashcardViewModel.flashcardDivisionNames == null) {
                                articleFlashcardViewModel.flashcardDivisionNames = Gson().fromJson(
                                    getStringExtra("flashcardDivisionNames"),
                                    DivisionNamesList::class.java
                                )
                            }
                        }
                    }
                }
                INTENT_ANNOTATE_POPUP -> {
                    if (resultCode == Activity.RESULT_OK) {
                        viewModel.annotatePopupOpened = false

                        // With no selected annotation nothing runs here, not even the cancel
                        // branch.
                        viewModel.selectedArticleAnnotation?.let { articleAnnotation ->
                            if (getBooleanExtra("saveAnnotation", false)) {
                                // Escape the text so it stays a single JavaScript template literal
                                val updatedText = getStringExtra("UPDATED_TEXT").toString()
                                    .replace("\\", "\\\\")
                                    .replace("`", "\\`")
                                    .replace("\$", "\\\$")
                                // Backslashes are doubled before ` and $ are escaped; in the other
                                // order the backslashes added for those would be doubled again.
                                // Example: a$b becomes a\$b. The callback gets the script's result
                                // as JSON and parses it as the annotation list.
                                binding.articleView.evaluateJavascript("saveAnnotation(`${updatedText}`)"
                                ) { highlightsAndAnnotationList ->
                                    viewModel.articleAnnotationList =
                                        Gson().fromJson(
                                            highlightsAndAnnotationList,
                                            object : TypeToken<List<ArticleAnnotation?>?>() {}.getType()
                                        )

                                    updateArticleAnnotationsData()
                                }
                            } else if (getBooleanExtra("deleteAnnotation", false)) {
                                binding.articleView.evaluateJavascript("deleteAnnotation(${articleAnnotation.id})"
                                ) { highlightsAndAnnotationList ->
                                    viewModel.articleAnnotationList = Gson().fromJson(
                                        highlightsAndAnnotationList,
                                        object : TypeToken<List<ArticleAnnotation?>?>() {}.getType()
                                    )

                                    updateArticleAnnotationsData()
                                }
                            } else {
                                // Neither save nor delete was requested, so the highlight is
                                // dropped in the page and nothing is sent to the server.
                                binding.articleView.evaluateJavascript("cancelAnnotation()", null)
                                viewModel.resetArticleAnnotateProperties()
                            }
                        }
                    }
                }
                INTENT_MEDIA_POPUP -> {
                    if (resultCode == Activity.RESULT_OK) {
                        viewModel.mediaPopupOpen = false

                        val isShowNotebook = getBooleanExtra("showNotebook", false)

                        // 0 is taken as "no media id", and the popup's text is used instead of an
                        // image.
                        val mediaId = getIntExtra("MEDIA_ID", 0)

                        desc = ""
                        if (isShowNotebook) {
                            if (mediaId != 0) {
                                val mediaPath = getStringExtra("MEDIA_PATH")
                                // The notebook image is limited to the container width; the
                                // flashcard image below has no style.
                                desc = "<img style=\"max-width:100%;width:auto\" " +
                                        "src =\"" + mediaPath + "\">"
                            } else {
                                // A missing MEDIA_TEXT leaves the description empty.
                                desc = getStringExtra("MEDIA_TEXT") ?: desc
                            }
                            openMyNotebookPopup(desc)
                        } else {
                            // Flashcard extras are read only when the notebook was not requested,
                            // so the notebook wins if both are set.
                            val isShowFlashCard = getBooleanExtra("showAddToFlashCard", false)
                            val isAddToExistingFlashCard = getBooleanExtra("isAddToExistingCard", false)
                            // Stored even when the flashcard popup is not opened.
                            viewModel.addToExistingFlashcard =isAddToExistingFlashCard
                            if (isShowFlashCard) {
                                if (mediaId != 0) {
                                    val mediaPath = getStringExtra("MEDIA_PATH")
                                    desc = "<img src =\"" + mediaPath + "\">"
                                } else {
                                    desc = getStringExtra("MEDIA_TEXT") ?: desc
                                }
                                openFlashcardPopup(desc)
                            }
                        }
                    }
                }
                INTENT_LECTURE_POPUP -> {
                    isLecturePopupOpened = false
                }
                VALUES_FOR_NOTE_FLASHCARD -> {
                    getExtras()?.let {
                        articlesDashboardViewModel.notebookPopupOpened = true
                        articleFlashcardViewModel.apply {
                            oldSelectedNotebookId =
                                it.getString("OLD_SELECTED_NOTEBOOK_ID")
                            isNoteListViewCollapsed =
                                it.getBoolean("IS_NOTE_LIST_VIEW_COLLAPSED")
                            // The saved notebook and its HTML are restored only for the test
                            // screen flow.
                            if (articlesDashboardViewModel.isFromTestScreen) {
                                savedNotebook = it.getParcelable("SAVED_NOTEBOOK")
                                notebookHtmlToAdd = it.getString("NOTEBOOK_HTML_TO_ADD")
                            }
                        }
                    }
                }
            }
        }
    }

    private fun updateArticleAnnotationsData() {
        // The local article details get the new list first, so they match the page even when no
        // network save happens.
        viewModel.currentArticleDetails?.userArticleInfo?.apply {
            annotations = viewModel.articleAnnotationList
        }

        // Without an application object no save is attempted, but the reset below still runs.
        getQBankApplication()?.let {
            if (context.isNetworkAvailable()) {
                viewModel.saveHighlightsAndAnnotations(
                    it.subscription.articlesLibraryId ?: "",
                    onSuccess = null,
                    true
                )
            } else {
                viewModel.networkUnavailable()
            }
        }

        // Runs whether or not the save was sent, so the annotate state is cleared even offline.
        viewModel.resetArticleAnnotateProperties()
    }

    private fun openMyNotebookPopup(textToAdd: String) {
        // Building or starting the intent can throw; any failure shows error dialog 4 instead.
        runCatching {
            val intent = Intent(requireActivity(), MyNotebookPopUpActivityKotlin::class.java)
            intent.run {
                putExtra("HTML_TO_ADD", textToAdd)
                putExtra("COLOR_MODE", colorMode)
                putExtra("OLD_SELECTED_ID", articleFlashcardViewModel.oldSelectedNotebookId)
                putExtra(
                    "IS_NOTE_LIST_VIEW_COLLAPSED",
                    articleFlashcardViewModel.isNoteListViewCollapsed
                )
                // Always the inverse of isFromTestScreen.
                putExtra("isFromLecture", !articlesDashboardViewModel.isFromTestScreen)
                // The result comes back to the VALUES_FOR_NOTE_FLASHCARD branch, which stores
                // these same values for the next opening.
                startActivityForResult(this, VALUES_FOR_NOTE_FLASHCARD)
            }
        }.onFailure {
            requireContext().showAlertDialogWithErrorCode(4, exception = it)
        }
    }

    /**
     * Request codes must stay distinct, since onActivityResult routes each result by this value
     * alone.
     */
    companion object {
        private const val INTENT_ARTICLES_FLASHCARDS = 27
        private const val INTENT_MEDIA_POPUP = 30
        private const val INTENT_VIDEO_FLASHCARD = 37
        private const val INTENT_LECTURE_POPUP = 44
        private const val VALUES_FOR_NOTE_FLASHCARD = 48
        private const val INTENT_ANNOTATE_POPUP = 53
    }

}
