package com.garritec.ui.fragment

import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.garritec.R
import com.garritec.bean.Flashcard
import com.garritec.extensions.getValidContext
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.hideSpecificToolbarOptions
import com.garritec.extensions.orZero
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.FeedbackWindowActivityKotlin
import com.garritec.ui.activity.FlashcardPopupActivity
import com.garritec.util.QbankEnumsKotlin.CourseContentType
import com.garritec.util.QbankEnumsKotlin.FlashcardEvent
import com.garritec.viewmodel.ArticleDetailsViewModel
import com.garritec.viewmodel.ArticleSearchState
import com.garritec.viewmodel.LectureFlashCardViewModelKotlin
import com.garritec.viewmodel.MedicalLibraryBackStackNode
import com.garritec.viewmodel.MedicalLibraryDashboardViewModel

class ArticleDetailsFragment : Fragment(), GoBackInterface,
    WebviewHighlightInterface {
    lateinit var viewModel: ArticleDetailsViewModel
    lateinit var articlesDashboardViewModel: MedicalLibraryDashboardViewModel
    lateinit var articleFlashcardViewModel: LectureFlashCardViewModelKotlin
    private var colorMode: Int = 0
    companion object

    private fun openFlashcardPopup(frontText: String?, backText: String?) {
        val flashcard: Flashcard
        var text: String? = null
        if (articlesDashboardViewModel.isFromTestScreen) {
            val currentQuestion = articlesDashboardViewModel.getCurrentQuestion()
            flashcard =
                viewModel.getAddQuestionFlashcard(currentQuestion, getQBankApplication()?.subscription?.subscriptionId.orZero())
        } else {
            val currentArticleDetails = viewModel.currentArticleDetails
            flashcard =
                viewModel.getAddArticleFlashcard(
                    currentArticleDetails, getQBankApplication()?.subscription?.subscriptionId.orZero())
        }

        val event: FlashcardEvent
        if (viewModel.addToExistingFlashcard) {
            // When appending to an existing card, front and back are joined into a single text to
            // add. A null or empty back text leaves the front text alone, and the flashcard's own
            // fields are not set.
            text = if (backText.isNullOrEmpty()) {
                frontText
            } else {
                frontText + backText
            }
            event = FlashcardEvent.ADD_TO_EXISTING_CARD
        } else {
            flashcard.frontText.set(frontText)
            // A null back text leaves the flashcard's back text as the view model returned it.
            backText?.let {
                flashcard.backText.set(it)
            }
            event = FlashcardEvent.ADD_FLASHCARD
        }
        showFlashCardPopup(flashcard, text, event)
    }
    private fun showFlashCardPopup(flashcard: Flashcard, textToAdd: String?, flashcardEvent: FlashcardEvent) {
        // Any exception while building or starting the intent shows error dialog code 4 instead of
        // propagating.
        kotlin.runCatching {
            // With no current article nothing is launched, even when coming from the test screen.
            viewModel.currentArticleDetails?.let { article ->
                val intent = Intent(requireActivity(), FlashcardPopupActivity::class.java)
                intent.putExtra("COLOR_MODE", colorMode)
                intent.putExtra("FLASHCARD", flashcard)
                intent.putExtra("TEXT_TO_ADD", textToAdd)
                intent.putExtra("FLASHCARD_EVENT", flashcardEvent)
                intent.putExtra("selectedDeckPosition", articleFlashcardViewModel.selectedDeckPosition)
                intent.putParcelableArrayListExtra("deckList", articleFlashcardViewModel.deckList as ArrayList<out Parcelable?>)
                if (articlesDashboardViewModel.isFromTestScreen) {
                    val currentQuestion = articlesDashboardViewModel.getCurrentQuestion()
                    // The question title is sent as a tag only when the card gets front text, or
                    // gets back text while creating a new card. Otherwise the tag extra is null.
                    val tag = if (flashcard.frontText.get().isNullOrEmpty().not() || (flashcard.backText.get().isNullOrEmpty().not() && !viewModel.addToExistingFlashcard)) {
                        currentQuestion?.title
                    } else null
                    intent.putExtra("tag", tag)
                    // Uses content id 0 when there is no current question.
                    intent.putExtra("contentId", currentQuestion?.questionIndex.orZero())
                    intent.putExtra(
                        "contentTypeId",
                        CourseContentType.QUESTION.courseContentTypeId
                    )
                    intent.putExtra("sectionId", currentQuestion?.sectionId)
                    intent.putExtra("topicId", currentQuestion?.topicId)
                    intent.putExtra("totalFlashcardCount", articleFlashcardViewModel.totalFlashcardCount)
                    articleFlashcardViewModel.flashcardDivisionNames?.let {
                        // Division names travel as a JSON string, and the extra is omitted when
                        // they are null.
                        intent.putExtra("flashcardDivisionNames", Gson().toJson(it))
                    }
                    intent.putExtra("isFromArticle", false)
                } else {
                    val articleFlashcardTags = viewModel.getArticleCategoryFlashcardTags(flashcard, article)
                    intent.putExtra("tag", articleFlashcardTags)
                    intent.putExtra("contentId", article.articleId)
                    intent.putExtra(
                        "contentTypeId",
                        CourseContentType.ARTICLE.courseContentTypeId
                    )
                    article.relatedArticles?.let { relatedArticleIds ->
                        intent.putIntegerArrayListExtra("relatedArticleIds", relatedArticleIds as ArrayList<Int>)
                    }
                    intent.putExtra("isFromArticle", true)
                }
                // Request code 37 keeps this result apart from the feedback window's request code
                // 27.
                startActivityForResult(intent, 37)
            }
        }.onFailure {
            requireContext().showAlertDialogWithErrorCode(4, throwable = it)
        }
    }

    private fun navigateToFeedBackWindowActivity() {
        activity.getValidContext()?.let {
            val intent = Intent(it, FeedbackWindowActivityKotlin::class.java)
            intent.putExtra("articleId", articlesDashboardViewModel.selectedArticle?.articleId)
            intent.putExtra("colorMode", colorMode)
            intent.putExtra("forceCloseOnResume", true)
            intent.putExtra(
                "courseContentTypeId",
                CourseContentType.ARTICLE.courseContentTypeId
            )
            startActivityForResult(intent, 27)
        }
    }
    private fun onBackToPreviousClick() {
        // Pops the most recently pushed node, so back navigation runs in reverse order of entry.
        // An empty deque yields null and falls through to the home screen.
        when (val backStackNode = articlesDashboardViewModel.backStackDeque.removeLastOrNull()) {
            is MedicalLibraryBackStackNode.Article -> updateSelectedArticleAndRefresh(backStackNode.articleObjectId)
            is MedicalLibraryBackStackNode.SearchScreen -> onBackToSearchClick(backStackNode.searchState)
            is MedicalLibraryBackStackNode.BookmarksScreen -> onBackToBookmarkClick(backStackNode.searchState)
            is MedicalLibraryBackStackNode.MobileDashboardWithSearch -> onBackToDashboardWithSearchClick(backStackNode.searchState)
            null -> onHomeButtonClick()
        }
    }

    private fun onBackToSearchClick(searchState: ArticleSearchState) {
        viewModel.bottomMenuPanelOpened = false
        articlesDashboardViewModel.populateSearchVariablesBySearchState(searchState)
        if (isTablet()) {
            // The back stack is reset only on tablets. Phones just pop the fragment.
            articlesDashboardViewModel.resetBackStackForSearchOnTablet(true)
        }
        getValidFragmentManager()?.popBackStack()
    }

    private fun onBackToBookmarkClick(searchState: ArticleSearchState) {
        // Unlike the search path, the bookmarks path clears the current search before restoring
        // the saved state.
        viewModel.resetSearch()
        viewModel.bottomMenuPanelOpened = false
        articlesDashboardViewModel.populateSearchVariablesBySearchState(searchState)
        if (isTablet()) {
            articlesDashboardViewModel.resetBackStackForSearchOnTablet(false, true)
        }
        getValidFragmentManager()?.popBackStack()
    }

    private fun onBackToDashboardWithSearchClick(searchState: ArticleSearchState) {
        viewModel.bottomMenuPanelOpened = false
        articlesDashboardViewModel.populateSearchVariablesBySearchState(searchState)
        getSubscriptionActivity()?.let { subscriptionActivity ->
            if (!isTablet()) {
                subscriptionActivity.setDrawerUnlocked()
                subscriptionActivity.hideSpecificToolbarOptions(R.id.message_details_header)
            }
        }
        getValidFragmentManager()?.popBackStack()
    }
}
