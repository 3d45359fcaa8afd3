package com.garritec.ui.fragment

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.R
import com.garritec.bean.ArticleBookmarks
import com.garritec.databinding.FragmentArticleDetailsBinding
import com.garritec.extensions.orZero
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.listeners.GoBackInterface
import com.garritec.util.CustomException
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.ArticleDetailsViewModel
import com.garritec.viewmodel.LectureFlashCardViewModelKotlin
import com.garritec.viewmodel.MedicalLibraryDashboardViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

// This file holds part 2 of the ArticleDetailsFragment class. It covers observer setup,
// toast and error helpers, and the click listeners of the article screen.
// Members declared in other parts, used here:
//   private fun getQBankApplication(): QbankApplication?
//   private fun refreshArticleDetailsPage(targetArticleContent: ArticleContent)
//   private fun openMyNotebookPopup(textToAdd: String)
//   private fun showFlashCardPopup(flashcard: Flashcard, addTextToFlashcard: String?, event: QbankEnumsKotlin.FlashcardEvent)
//   private fun navigateToFeedBackWindowActivity()
//   private fun onArticleSearchClick()
//   private fun goToPreviousSearch()
//   private fun goToNextSearch()
//   private fun onMatchCaseCheckBoxClick(isChecked: Boolean)
class ArticleDetailsFragment : Fragment(), GoBackInterface, WebviewHighlightInterface {

    private var activeToast: Toast? = null
    private lateinit var articleFlashcardViewModel: LectureFlashCardViewModelKotlin
    private lateinit var articlesDashboardViewModel: MedicalLibraryDashboardViewModel
    private lateinit var binding: FragmentArticleDetailsBinding
    private var tableOfContentsBottomSheet: BottomSheetDialog? = null
    private lateinit var viewModel: ArticleDetailsViewModel


    private fun setupObservers() {
        with(viewLifecycleOwner) {
            lifecycleScope.launch {
                articleDetailsStateCollector(viewModel, this@ArticleDetailsFragment)
            }

            lifecycleScope.launch { articleDetailsErrorCollector(viewModel, this@ArticleDetailsFragment) }

            viewModel.onArticleMediaFetched.observe(viewLifecycleOwner, mediaFetchedObserver(this@ArticleDetailsFragment))
            viewModel.exception.observe(viewLifecycleOwner, exceptionObserver(this@ArticleDetailsFragment))

            // Inside `with(viewLifecycleOwner)`, `this` is the view lifecycle owner, so this
            // observer is tied to the view, like the others.
            viewModel.showUpgradeToUnlock.observe(this) {
                activity?.let {
                    it.showSubscriptionUpgradeAlert(getString(R.string.article))
                }
            }

            articlesDashboardViewModel.onUpdateArticleDetailsContentById.observe(viewLifecycleOwner) { content ->
                articleFlashcardViewModel.setInitialFlashCardCallDone(false)
                refreshArticleDetailsPage(content)
            }

            articlesDashboardViewModel.onTableOfContentsHeaderClick.observe(viewLifecycleOwner, tableOfContentsHeaderObserver(this@ArticleDetailsFragment))

            articlesDashboardViewModel.exception.observe(viewLifecycleOwner, dashboardExceptionObserver(this@ArticleDetailsFragment))

            // `lifecycle` here is the view's lifecycle. `flowWithLifecycle` collects only while it
            // is at least STARTED and restarts collection on each return, which delivers the
            // StateFlow's current value again. Null values are skipped.
            lifecycleScope.launch {
                articlesDashboardViewModel.bookmarksUpdateStateFlow
                    .flowWithLifecycle(lifecycle)
                    .filterNotNull()
                    .collect(bookmarksUpdateCollector(this@ArticleDetailsFragment))
            }

            // Collects only while the view is at least STARTED. Null emissions are dropped before
            // reaching the collector.
            lifecycleScope.launch {
                articlesDashboardViewModel.markAsReadUpdateSharedFlow
                    .flowWithLifecycle(lifecycle)
                    .filterNotNull()
                    .collect(markAsReadUpdateCollector(this@ArticleDetailsFragment))
            }

            // Each emission fetches flashcards again for every id in `contentIds`, as article
            // content.
            articleFlashcardViewModel.getContentFlashCardsCallInitialized.observe(viewLifecycleOwner){
                articleFlashcardViewModel.getContentFlashCards(
                    viewModel.contentIds, QbankEnumsKotlin.CourseContentType.ARTICLE.courseContentTypeId
                )

            }

        }

    }

    /**
     * Cancelling the previous toast stops rapid messages from queueing one after another.
     */
    fun showToast(toastMessage: String) {
        // Cancel the previous toast before creating a new one
        activeToast?.cancel()

        activeToast = Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).also {
            it.show()
        }
    }

    fun handleExceptions(exception: CustomException) {
        // The dialog is skipped when the fragment has no context, such as after detaching.
        context?.let { context ->
            context.showExceptionAlertDialog(exception)
        }
    }


    private fun setupClickListeners() {
        binding.run {
            // This binding field is nullable, so the button may be absent from some layouts.
            tableOfContentsButton?.setOnClickListener {
                // Does nothing if the sheet has not been created, and never shows it twice.
                tableOfContentsBottomSheet?.takeIf { !it.isShowing }?.show()
            }

            articleNotebookButton.setOnClickListener {
                openMyNotebookPopup("")

            }

            articleFlashcardButton.setOnClickListener {
                val flashCard = if(articlesDashboardViewModel.isFromTestScreen()){
                    val question = articlesDashboardViewModel.currentQuestion
                    // The subscription id falls back to 0 when the application or subscription is
                    // null.
                    viewModel.getAddQuestionFlashcard(question, getQBankApplication()?.subscription?.subscriptionId.orZero())
                }else {
                    viewModel.getAddArticleFlashcard(viewModel.currentArticleDetails, getQBankApplication()?.subscription?.subscriptionId.orZero())

                }
                showFlashCardPopup(flashCard, null, QbankEnumsKotlin.FlashcardEvent.SEE_ALL)
            }

            articleFeedbackButton.setOnClickListener { navigateToFeedBackWindowActivity() }

            articleBookmarkButton.setOnClickListener { view ->
                viewModel.currentArticleDetails?.let { articleDetails ->
                    val updatedValue = articleDetails.userArticleInfo?.isBookmarked?.not()
                    // Stores the view's selection state, read before it is changed below.
                    articleDetails.userArticleInfo = articleDetails.userArticleInfo?.copy(isBookmarked = view.isSelected)

                    val bookmarksList = listOf(
                        ArticleBookmarks(
                            articleDetails.articleId, updatedValue ?: false,
                            articleDetails.userArticleInfo?.id
                        )
                    )
                    // Falls back to an empty library id when the application or subscription is
                    // null.
                    articlesDashboardViewModel.saveBookmarkArticles(
                        getQBankApplication()?.subscription?.articlesLibraryId.orEmpty(),
                        bookmarksList
                    )
                    isBookmarked = updatedValue
                    view.isSelected = updatedValue ?: false
                }
            }

            articleSearchButton.setOnClickListener { onArticleSearchClick() }

            searchInArticleBar.previousSearchButton.setOnClickListener { goToPreviousSearch() }

            searchInArticleBar.nextSearchButton.setOnClickListener { goToNextSearch() }

            searchInArticleBar.matchCaseCheckBox.setOnCheckedChangeListener { _, isChecked -> onMatchCaseCheckBoxClick(isChecked) }
        }
    }

}
