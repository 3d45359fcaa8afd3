/*
 * Inflates each listed data-binding layout against the app theme, runs that case's bind step,
 * flushes pending bindings and reads a value back from the bound views. A Case pairs a layout id
 * with a bind lambda, a read lambda and the expected value. Some bind steps flush once and then
 * change an observable, so the read checks that the view followed the later change. The deck and
 * the opened card are shared across cases, so a change one case makes stays visible to later ones.
 * All results are compared in one assertion, so a failure shows every layout's outcome together.
 */
package com.garritec.layouts

import android.graphics.drawable.ColorDrawable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.garritec.R
import com.garritec.bean.Deck
import com.garritec.bean.DivisionSelectionCount
import com.garritec.bean.Flashcard
import com.garritec.bean.TestRecordKotlin
import com.garritec.databinding.*
import com.garritec.listeners.ViewFlashcardClickListener
import com.garritec.recycleradapters.CommonCheckboxItemRecyclerAdapterKotlin
import com.garritec.viewmodel.CreateTestSubjectsForPerformanceViewModelKotlin
import com.garritec.viewmodel.CreateTestViewModelKotlin
import com.garritec.viewmodel.EBookViewModelKotlin
import com.garritec.viewmodel.LLMSyllabusViewModel
import com.garritec.viewmodel.LSELectureDashboardViewModelKotlin
import com.garritec.viewmodel.MyNotebookListViewModelKotlin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import stubstart.BackendRunner

/**
 * Layouts whose bindings were empty show their variables once the variables are set as the app's code sets
 * them, and follow later changes of the observables they read.
 */
@RunWith(BackendRunner::class)
class BoundLayoutsShowTheirVariablesTest {

    /**
     * bind runs before the final executePendingBindings; shown reads the result afterwards, and
     * expected is compared with it by equals, so a Float, an Int or a String all work.
     */
    private class Case(val layout: Int, val bind: (ViewDataBinding) -> Any?, val shown: (ViewDataBinding) -> Any?, val expected: Any?)

    /**
     * Searches depth first for the first ProgressBar. A child that is neither a ProgressBar nor a
     * ViewGroup fails the cast, and runCatching turns that into null so its siblings are tried.
     * For a root FrameLayout holding [TextView, LinearLayout[ProgressBar]], the TextView gives
     * null and the LinearLayout gives its ProgressBar. If none is found, firstNotNullOf throws
     * NoSuchElementException.
     */
    private fun View.progress(): ProgressBar =
        if (this is ProgressBar) this else (0 until (this as ViewGroup).childCount).map { getChildAt(it) }
            .firstNotNullOf { runCatching { it.progress() }.getOrNull() }

    @Test
    fun eachLayoutShowsWhatItsVariablesHold() {
        // Set on the eBook toolbar, then changed after the first flush.
        val page = EBookViewModelKotlin()
        // The deck's name and colour are observables, so a binding that reads them updates when
        // they are set later.
        val deck = Deck().apply { deckName.set("Cardio"); deckColor.set("#FF0000") }
        // Stays null until the flashcard row's tap reaches the listener below.
        var opened: Flashcard? = null
        val cases = listOf(
            Case(R.layout.cpa_ebook_toolbar, {
                (it as CpaEbookToolbarBinding).viewmodel = page.apply { totalPageNumber.set(30); currentPageNumber.set(12) }
                // The flush writes 12 first; setting 13 afterwards makes the expected "13 / 30"
                // prove the field follows the observable and did not just read it once.
                it.executePendingBindings(); page.currentPageNumber.set(13)
            }, { "${(it as CpaEbookToolbarBinding).toolbarPageInput.text} / ${it.toolbarPageTotal.text}" }, "13 / 30"),
            Case(R.layout.cpa_lecture_toolbar, { (it as CpaLectureToolbarBinding).currentPageNumber = ObservableField("3"); it.isHtmlAvailable = false },
                { "${(it as CpaLectureToolbarBinding).toolbarPageInput.text} ${it.toolbarSearch.visibility == View.GONE}" }, "3 true"),
            Case(R.layout.adapter_topic_list, { (it as AdapterTopicListBinding).isLocked = true },
                { (it as AdapterTopicListBinding).lockChapterIcon.visibility }, View.VISIBLE),
            Case(R.layout.cpa_help_window, { (it as CpaHelpWindowBinding).isCPATheme = false },
                { (it as CpaHelpWindowBinding).cpaHelpPopupHeader.visibility }, View.GONE),
            Case(R.layout.create_edit_deck_popup_layout, { (it as CreateEditDeckPopupLayoutBinding).deck = deck; it.executePendingBindings(); deck.deckColor.set("#00FF00") },
                { ((it as CreateEditDeckPopupLayoutBinding).deckEtBottomLine.background as ColorDrawable).color }, 0xFF00FF00.toInt()),
            Case(R.layout.flashcard_quiz_popup_layout, { (it as FlashcardQuizPopupLayoutBinding).deck = deck },
                { (it.root as ViewGroup).getChildAt(0).let { v -> (v as TextView).text.toString() } }, "Cardio"),
            Case(R.layout.custom_book_progress_layout, { (it as CustomBookProgressLayoutBinding).totalLessons = 10; it.completedLessons = 3 },
                { ((it.root as ViewGroup).getChildAt(2) as TextView).text.toString() }, "3 of 10 Lessons completed"),
            Case(R.layout.deck_operations, {
                (it as DeckOperationsBinding).deck = deck; it.deckCountOfCurrentSubscription = 1; it.decksBySubscriptionsList = ObservableArrayList<Any>()
            }, { (it as DeckOperationsBinding).mergeFlashcard.visibility }, View.GONE),
            Case(R.layout.flashcard_item_kotlin, {
                (it as FlashcardItemKotlinBinding).flashcard = Flashcard(); it.isMediaType = true
                // Only viewFlashcard records anything: the read checks that the tapped row passed
                // on the same card object.
                it.clickListener = object : ViewFlashcardClickListener {
                    override fun viewFlashcard(flashcard: Flashcard) { opened = flashcard }
                    override fun addNewFlashcard(flashcard: Flashcard) {}
                }
                // Shown in a window, the card's row takes the user's tap.
                it.executePendingBindings(); Robolectric.buildActivity(android.app.Activity::class.java).setup().get().setContentView(it.root)
                // The tap is made after the root is hosted in an activity window, so the row is
                // laid out and can take a touch.
                com.garritec.login.Screens.tap(it.flashcardItemMaster)
            }, { "${(it as FlashcardItemKotlinBinding).flashcardFrontText.visibility == View.GONE} ${opened === it.flashcard}" }, "true true"),
            Case(R.layout.fragment_create_test_for_performance, { (it as FragmentCreateTestForPerformanceBinding).showErrorMessage = ObservableBoolean(true) },
                { (it as FragmentCreateTestForPerformanceBinding).nextButton.alpha }, 0.6f),
            Case(R.layout.create_test_subjects_for_performance_fragment, {
                (it as CreateTestSubjectsForPerformanceFragmentBinding).questionPoolListView.adapter = CommonCheckboxItemRecyclerAdapterKotlin(HashMap()) { _, _ -> }
                it.createTestSubjectsForPerformanceViewModel = CreateTestSubjectsForPerformanceViewModelKotlin().apply {
                    // Two entries, keys 0 and 1, which the expected item count of 2 matches.
                    subjectDivisionSelectionCountMap = mutableMapOf(0 to DivisionSelectionCount(0, "Select All", 4, 0, false, 0), 1 to DivisionSelectionCount(7, "Renal", 4, 0, false, 1))
                }
            }, { (it as CreateTestSubjectsForPerformanceFragmentBinding).questionPoolListView.adapter!!.itemCount }, 2),
            Case(R.layout.create_test_generate_test, { (it as CreateTestGenerateTestBinding).createTestViewModel = CreateTestViewModelKotlin().apply { isLoading.set(true) } },
                { it.root.progress().visibility }, View.VISIBLE),
            Case(R.layout.fragment_llm_documents_list, {
                // isLoading is set only after the flush, so the visible progress bar shows that
                // the binding tracks the observable.
                val model = LLMSyllabusViewModel(); (it as FragmentLlmDocumentsListBinding).viewModel = model; it.executePendingBindings(); model.isLoading.set(true)
            }, { it.root.progress().visibility }, View.VISIBLE),
            Case(R.layout.fragment_lse_lecture_dashboard, { (it as FragmentLseLectureDashboardBinding).viewModel = LSELectureDashboardViewModelKotlin() },
                { it.root.progress().visibility }, View.GONE),
            Case(R.layout.previous_test_grid_test_type, { (it as PreviousTestGridTestTypeBinding).testRecord = TestRecordKotlin(testName = "Self-Assessment 1", isEnded = true, percentile = 70) },
                { "${(it as PreviousTestGridTestTypeBinding).examNumber.text} ${it.previousTestScorePer.text}" }, "Self-Assessment 1 70%"),
            Case(R.layout.activity_llm_survey_form_bottom_sheet, { (it as ActivityLlmSurveyFormBottomSheetBinding).isValidForm = false },
                { "${(it as ActivityLlmSurveyFormBottomSheetBinding).submitBtn.text} ${it.submitBtn.isEnabled}" }, "Submit false"),
            Case(R.layout.fragment_mynotebook_search_view_list, {
                val notebook = MyNotebookListViewModelKotlin(); (it as FragmentMynotebookSearchViewListBinding).viewmodel = notebook
                // The no-results flag is raised after the first flush, so VISIBLE shows the view
                // follows the change.
                it.executePendingBindings(); notebook.isNoSearchResultsFound.set(true)
            }, { (it as FragmentMynotebookSearchViewListBinding).noResultsFound.visibility }, View.VISIBLE),
        )
        RuntimeEnvironment.setQualifiers("")
        val app = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The app theme is applied so theme attributes used in the layouts resolve during
        // inflation.
        val context = ContextThemeWrapper(app, R.style.AppTheme)
        // The FrameLayout parent supplies layout params, but attachToRoot is false, so each root
        // stays detached.
        val shown = cases.map { case ->
            val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), case.layout, FrameLayout(context), false)
            case.bind(binding)
            // Flushes what bind set, so the read sees written values rather than pending ones.
            binding.executePendingBindings()
            // Pairing with the layout's entry name makes a mismatch name the layout it came from.
            app.resources.getResourceEntryName(case.layout) to case.shown(binding)
        }
        // One comparison of both lists reports every case at once, not only the first that fails.
        assertEquals(cases.map { app.resources.getResourceEntryName(it.layout) to it.expected }, shown)
    }
}
