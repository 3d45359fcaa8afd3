package com.garritec.ui.fragment

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.bean.ArticleDefinition
import com.garritec.bean.ArticleReferences
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.FragmentArticleDetailsBinding
import com.garritec.extensions.getColorByResId
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.visibleOrGone
import com.garritec.listeners.GoBackInterface
import com.garritec.ui.activity.LecturePopUpWindowActivityKotlin
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankConstantsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.ArticleDetailsViewModel
import com.garritec.viewmodel.MedicalLibraryDashboardViewModel

class ArticleDetailsFragment : Fragment(), GoBackInterface, WebviewHighlightInterface {
    private var activeToast: Toast? = null
    lateinit var binding: FragmentArticleDetailsBinding
    lateinit var viewModel: ArticleDetailsViewModel
    lateinit var articlesDashboardViewModel: MedicalLibraryDashboardViewModel
    private var isLecturePopupOpened = false
    private var definitionPopup: AlertDialog? = null
    private var colorMode=0
    private var topLevelProduct: QbankEnumsKotlin.TopLevelProduct? = null

    /**
     * sets the UI of the definition popup and the onclick listeners for the buttons
     * @param definition the definition object with the definition title and text
     */
    private fun setupDefinitionPopupUI(definition: ArticleDefinition, definitionPopupView: View) {
        // Null title or text becomes an empty string, so fromHtml and the flashcard or notebook
        // calls never get null.
        val title = definition.definitionTitle ?: ""
        val definitionText = definition.definitionText ?: ""
        val isUserDecksFeatureAvailable = CourseFeatureUtilsKotlin.isUserDecksEnabled(getQBankApplication()?.subscription)
        val isNotebookAvailable = CourseFeatureUtilsKotlin.isProductEligibleForNotebook(getQBankApplication()?.subscription)

        definitionPopupView.findViewById<View>(R.id.vertical_bar).visibleOrGone(isUserDecksFeatureAvailable)
        // The second divider only appears when both the flashcard and notebook options are
        // visible.
        definitionPopupView.findViewById<View>(R.id.vertical_bar2).visibleOrGone(isUserDecksFeatureAvailable && isNotebookAvailable)

        val button = definitionPopupView.findViewById<Button>(R.id.addToExistingFlashCardBtn)
        setupAddToExistingFlashcardButtonUI(button)

        definitionPopupView.findViewById<View>(R.id.closeVocabAlert)?.setOnClickListener {
            onDismissDefinitionDialog()
        }
        // Flag 0 is FROM_HTML_MODE_LEGACY. With no image getter, img tags render as placeholders
        // instead of loading.
        definitionPopupView.findViewById<TextView>(R.id.vocabWord)?.text = HtmlCompat.fromHtml(title, 0, null, null)

        definitionPopupView.findViewById<TextView>(R.id.vocabMeaning)?.text = HtmlCompat.fromHtml(definitionText, 0, null, null)

        val addToFlashCard = definitionPopupView.findViewById<View>(R.id.addToFlashCard)
        addToFlashCard.visibleOrGone(isUserDecksFeatureAvailable)
        addToFlashCard.setOnClickListener {
            onDismissDefinitionDialog()
            // This flag must be set before the call below, which reads it to choose the title
            // format.
            viewModel.addToExistingFlashcard = false
            onAddDefinitionToFlashcardOrNoteBook(title, definitionText)
        }

        val addToExistingFlashCard = definitionPopupView.findViewById<View>(R.id.addToExistingFlashCard)
        addToExistingFlashCard.visibleOrGone(isUserDecksFeatureAvailable)
        addToExistingFlashCard.setOnClickListener {
            onDismissDefinitionDialog()
            // This flag must be set before the call below, which reads it to choose the title
            // format.
            viewModel.addToExistingFlashcard = true
            onAddDefinitionToFlashcardOrNoteBook(title, definitionText)
        }

        val addToNotebook = definitionPopupView.findViewById<View>(R.id.addToNotebook)
        addToNotebook.visibleOrGone(isNotebookAvailable)
        addToNotebook.setOnClickListener {
            onDismissDefinitionDialog()
            onAddDefinitionToFlashcardOrNoteBook(title, definitionText, true)
        }
    }

    private fun setupAddToExistingFlashcardButtonUI(addToExistingButton: Button) {
        // With no context attached, the button keeps its default drawable.
        context?.let { context ->
            val flashcardColor = context.getColorByResId(
                R.color.flashcard_button_color
            )
            val drawable = ResourcesCompat.getDrawable(
                resources,
                R.drawable.black_existing_flashcard,
                null
            )
            // If the drawable can't be loaded, the button is left unchanged.
            drawable?.let {
                DrawableCompat.setTint(it, flashcardColor)
                addToExistingButton.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
            }
        }
    }

    private fun onAddDefinitionToFlashcardOrNoteBook(
        definitionTitle: String,
        definitionText: String,
        addToNoteBook: Boolean = false,
    ) {
        var title = definitionTitle
        // Adding to an existing flashcard or to the notebook appends ": " to the title, e.g.
        // "Edema" becomes "Edema: ". A new flashcard gets the bare title, with the text passed
        // separately.
        if (viewModel.addToExistingFlashcard || addToNoteBook) title += ": "
        if (addToNoteBook)
            // The notebook receives a single string, e.g. "Edema: " + text.
            openMyNotebookPopup(title + definitionText)
        else
            openFlashcardPopup(title, definitionText)
    }

    private fun onDismissDefinitionDialog() {
        // The dialog is dismissed and the stored definition is cleared together.
        definitionPopup?.dismiss()
        viewModel.currentDefinition = null
    }

    /**
     * toggles the visibility of the definitions in the article
     * @param visible whether the definitions should be visible or not
     */
    private fun toggleArticleDefinitions(visible: Boolean) {
        // This is true when the details, the definition list, or the list's contents are missing
        // or empty.
        val noDefinitions = viewModel.currentArticleDetails?.articleDefinitions?.isNotEmpty() != true
        // Definitions are only shown when requested and present, e.g.
        // "toggleArticleDefinitions(false)" for an article with no definitions.
        val script = "toggleArticleDefinitions(${(visible && !noDefinitions)})"
        binding.articleView.evaluateJavascript(script, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // These lateinit properties may never have been assigned if the fragment is destroyed
        // early. Reading an unassigned one would throw.
        if (::articlesDashboardViewModel.isInitialized)
            articlesDashboardViewModel.updateCurrentArticleTotalReviewTimeSpent()
        if (::binding.isInitialized)
            // Passing false clears only the in-memory cache, not the cache files on disk.
            binding.articleView.clearCache(false)
        if (!isTablet()) {
            viewModel.articleTabActive = true
        }
    }

    override fun onStop() {
        super.onStop()
        // This only clears the handler while this fragment is still the registered one, so another
        // fragment's registration is left in place.
        if (getParentActivity()?.goBackInterface == this && !isTablet() && !articlesDashboardViewModel.isReferenceArticleInQuestion()) {
            getParentActivity()?.goBackInterface = null
        }
        activeToast?.cancel()
        activeToast = null
    }

    /**
     * on tapping the search icon from article fragment
     * this will be called in case of mobile flow
     */
    private fun navigateToSearchScreenForMobile() {
        // The current article is recorded on the deque before search state is cleared.
        articlesDashboardViewModel.addArticleNodeToBackStackDeque(articlesDashboardViewModel.selectedArticleObjectId)
        articlesDashboardViewModel.clearSearchVariables()

        val searchMedicalLibraryFragment =
            SearchMedicalLibraryFragment().apply {
                arguments = bundleOf(
                    "isFromDetailsScreen" to true
                )
            }

        // Adding to the back stack lets back return to this article. commitAllowingStateLoss still
        // commits after state is saved, but the change may be lost on restore.
        getValidFragmentManager()?.beginTransaction()?.setDefaultAnimations()?.addToBackStack(null)
            ?.replace(R.id.container_body, searchMedicalLibraryFragment, "SearchMedicalLibraryFragment")
            ?.commitAllowingStateLoss()
    }

    private fun uppercaseArticleHeaders() {
        binding.articleView.evaluateJavascript("uppercaseArticleHeaders()", null)
    }

    // call Lecture popup for Video
    private fun onVideoRelatedArticleClick(it: ArticleReferences) {
        // This flag makes repeated taps open the lecture popup only once.
        if (isLecturePopupOpened) return
        isLecturePopupOpened = true
        val bundle = bundleOf(
            "INDEPENDENT_VIDEO_REFERENCE_LINK" to it.referenceLink,
            "IS_FROM_TEST_WINDOW" to true,
            "colorMode" to colorMode,
            "IS_FROM_ARTICLE_VIDEO_REFERENCE" to true,
            "TOP_LEVEL_PRODUCT" to topLevelProduct?.topLevelProductId,
            "HAS_UWORLD_INTERFACE" to true,
            "forceCloseOnResume" to true,
            "VIDEO_REFERENCE_CONTENT_ID" to it.referenceId,
            "TITLE" to it.referenceTitle
        )
        val intent = Intent(requireActivity(), LecturePopUpWindowActivityKotlin::class.java)
        intent.putExtras(bundle)
        // The result comes back through onActivityResult with request code 44.
        startActivityForResult(intent, 44)
    }

    private fun navigateToCreateTestFragment() {
        val createTestFragment = CreateTestFragment().apply {
            arguments = bundleOf(
                "isCreateTestFromMedicalLibrary" to true,
                "medicalLibraryQuestionList" to viewModel.currentArticleDetails?.linkedQuestions
            )
        }
        getValidFragmentManager()?.beginTransaction()?.addToBackStack(null)
            ?.setDefaultAnimations()?.replace(
                R.id.container_body,
                createTestFragment,
                QbankConstantsKotlin.getCreateTestTag(context)
            )?.commitAllowingStateLoss()
        // The activity theme is changed after the transaction is queued.
        activity?.setTheme(R.style.MedicalSubscriptionActivityTheme)
    }

    private fun showConfirmationDialog(highlightNumber: Int) {
        refreshHighlightJSIfNeed()
        // The second argument is true when highlights are currently turned off.
        CommonViewUtils.callJavaScript(
            binding.articleView,
            "LectureTools.highlightAndReturnUpdatedHighlightObject($highlightNumber, ${!articlesDashboardViewModel.showHighlights})"
        ) {
            // A blank result means there is nothing to save and no prompt to show.
            if (it.isNotBlank()) {
                if (articlesDashboardViewModel.showHighlights) {
                    // Double-quote characters are stripped from the returned string before it is
                    // saved.
                    saveHighlightString(it.replace("\"", ""))
                } else {
                    // While highlights are off, the user must confirm turning them on before the
                    // highlight is saved.
                    requireContext().showAlertDialog(
                        getString(R.string.highlights_annotations_are_turned_off),
                        getString(R.string.highlights_and_annotations_confirmation),
                        okText = getString(R.string.ok),
                        cancelText = getString(R.string.cancel),
                        positiveButtonCallback = {
                            articlesDashboardViewModel.showHighlights = true
                            toggleArticleHighlightsAndAnnotations()
                            activity?.findViewById<CustomTextView>(R.id.article_highlights_slash)
                                ?.visibleOrGone(articlesDashboardViewModel.showHighlights)
                            CommonViewUtils.callJavaScript(
                                binding.articleView,
                                "highlight.saveHighlight($highlightNumber)"
                            ) { response ->
                                if (response.isNotBlank()) {
                                    // This repeats the quote stripping for the save made after the
                                    // user confirms.
                                    saveHighlightString(response.replace("\"", ""))
                                }
                            }
                        },
                        negativeButtonCallback = { it.dismiss() }
                    )
                }
            }

        }
        CommonUtils.threadSleep(100)
    }
}
