/*
 * Lists the course's flashcard quiz sections, each as a header followed by its units, and opens
 * the chapters of whichever unit is tapped. The screen is built in code: a scrolling column of
 * sections with a progress spinner centred over it. onViewCreated wires the view model and starts
 * the fetch, the fetched-list event triggers showSections, and a unit tap stores the section and
 * unit on the view model before FlashcardQuizzesChapterFragment replaces this screen. The loading
 * callback added in onViewCreated must be removed in onDestroyView, because the view model is
 * obtained with the activity and outlives this view.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.adapters.FlashCardsQuizzesListAdapter
import com.garritec.bean.FlashcardQuizLevel
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.visibleOrGone
import com.garritec.viewmodel.FlashCardQuizzesViewModel

/**
 * The flashcard quizzes of the course (drawer "Flashcard Quizzes"): each section with its units.
 * Tapping a unit selects it in the shared FlashCardQuizzesViewModel and opens its chapters
 * (FlashcardQuizzesChapterFragment).
 */
class FlashcardQuizzesUnitListFragment : Fragment() {

    private lateinit var viewModel: FlashCardQuizzesViewModel
    private lateinit var sectionsLayout: LinearLayout
    private lateinit var progressBar: ProgressBar

    /**
     * The spinner update is posted to the progress bar, so it runs on the main thread even when
     * isLoading is changed from another thread. It reads isLoading when it runs rather than
     * trusting the change that triggered it.
     */
    private val loadingCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            progressBar.post { progressBar.visibleOrGone(viewModel.isLoading.get()) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        sectionsLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val padding = dp(16)
            setPadding(padding, padding, padding, padding)
        }
        progressBar = ProgressBar(context)
        return FrameLayout(context).apply {
            addView(ScrollView(context).apply { addView(sectionsLayout) })
            addView(progressBar, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER
            ))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        activity.hideAllToolbarOptions()
        activity.updateCurrentFragmentTag(TAG)
        (activity as? androidx.appcompat.app.AppCompatActivity)?.supportActionBar?.title =
            getString(R.string.flashcard_quizzes)

        viewModel = getViewModelByClassKey(FlashCardQuizzesViewModel::class, activity)
        // Without the application object, or later without a subscription, the method returns
        // early: nothing is observed or fetched and the list stays empty.
        val application = activity.qBankApplicationContext() ?: return
        application.retrofitApiService?.let { viewModel.initializeService(it, application) }

        // The spinner is set from the current value first, because the callback only fires on
        // later changes.
        progressBar.visibleOrGone(viewModel.isLoading.get())
        viewModel.isLoading.addOnPropertyChangedCallback(loadingCallback)
        viewModel.onFlashcardQuizzesListFetched.observe(viewLifecycleOwner) { showSections() }
        viewModel.exception.observe(viewLifecycleOwner) { requireContext().showExceptionAlertDialog(it) }

        // The list is fetched again on every visit, so returning from the chapters shows updated
        // progress.
        val subscription = application.subscription ?: return
        viewModel.getFlashcardQuizzes(subscription.qBankId, subscription.subscriptionId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.isLoading.removeOnPropertyChangedCallback(loadingCallback)
    }

    private fun showSections() {
        // Views from an earlier fetch are cleared, so a repeated fetch does not duplicate the
        // sections.
        sectionsLayout.removeAllViews()
        viewModel.flashcardList.forEach { section ->
            sectionsLayout.addView(CustomTextView(requireContext()).apply {
                text = section.name
                textSize = 18f
                setPadding(0, dp(12), 0, dp(4))
            })
            // A section with a null unit list gets an empty list and shows only its header.
            val units = section.flashcardQuizList.orEmpty()
            sectionsLayout.addView(RecyclerView(requireContext()).apply {
                layoutManager = LinearLayoutManager(context)
                // Nested scrolling is off so the outer ScrollView does all the scrolling and each
                // list lays out at full height.
                isNestedScrollingEnabled = false
                adapter = FlashCardsQuizzesListAdapter(units) { unit -> onUnitClicked(section, units, unit) }
            })
        }
    }

    private fun onUnitClicked(section: FlashcardQuizLevel, units: List<FlashcardQuizLevel>, unit: FlashcardQuizLevel) {
        viewModel.selectedSectionSequenceId = section.sequenceId
        // The view model finds the unit by its 1-based position in the section.
        viewModel.selectedUnitSequenceId = units.indexOf(unit) + 1
        // The chapters replace this screen in the container that holds its view. If the view is
        // detached, container_body is used instead. Adding to the back stack under TAG brings the
        // user back here, where the list is fetched again.
        val container = (view?.parent as? ViewGroup)?.id ?: R.id.container_body
        parentFragmentManager.beginTransaction().setDefaultAnimations()
            .replace(container, FlashcardQuizzesChapterFragment(), FlashcardQuizzesChapterFragment.TAG)
            .addToBackStack(TAG)
            .commitAllowingStateLoss()
    }

    /**
     * The result is truncated to whole pixels; for example, 16 dp at a density of 2.0 gives 32 px.
     */
    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    companion object {
        const val TAG = "FlashcardQuizzesUnitListFragment"
    }
}
