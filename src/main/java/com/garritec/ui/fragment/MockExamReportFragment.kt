/*
 * Shows a mock exam score report. onCreateView inflates the layout hidden, and onViewCreated
 * fetches the shared ReportsViewModelKotlin, gives it the form id and starts it. It then either
 * reuses a result already stored under key 0 of cumPerformanceResultMap or asks for a fresh one.
 * Either way the onFetchPerformanceComplete observer reveals the layout, binds the result, builds
 * the content-area list, fills the chance-of-passing section and places the average-score box. The
 * expand or collapse state is read from the view model, so the toggle writes there rather than to
 * the view.
 */
package com.garritec.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.adapters.ContentAreaAdapter
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.decorators.CustomDividerItemDecoration
import com.garritec.databinding.FragmentScoreReportBinding
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.extensions.getValidContext
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.isTablet
import com.garritec.extensions.getViewModelByClassKey
import com.garritec.extensions.qBankApplicationContext
import com.garritec.util.CommonViewUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.ReportsViewModelKotlin

class MockExamReportFragment: Fragment() {
    companion object {
        const val TAG = "MockExamReportFragment"
    }

    private var qBankApplication: QbankApplication? = null
    private lateinit var binding: FragmentScoreReportBinding
    private var contentAdapter: ContentAreaAdapter? = null
    private lateinit var viewModel: ReportsViewModelKotlin
    private var popupWindow: PopupWindow? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        activity?.qBankApplicationContext()?.let {
            qBankApplication = it
        } ?: return null
        binding = FragmentScoreReportBinding.inflate(inflater, container, false)
        // The layout stays hidden until the performance-complete observer shows it, so no
        // half-filled report is displayed.
        binding.mainLayout.gone()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.hideAllToolbarOptions()

        viewModel = getViewModelByClassKey(ReportsViewModelKotlin::class, requireActivity())

        arguments?.let {
            // A missing FORM_ID falls back to form 1; with no arguments bundle at all, formId
            // keeps whatever value the view model already holds.
            viewModel.formId = it.getInt("FORM_ID", 1)
        }
        // Without an API service the initialization is skipped, but getPerformance below is still
        // reached when no cached result exists.
        qBankApplication?.retrofitApiService?.let {
            viewModel.initializeFieldsAndStart(
                CourseFeatureUtilsKotlin.isShelfMode(qBankApplication?.subscription),
                requireActivity().getQBankId(),
                requireActivity().getTopLevelProduct(),
                it
            )
        }
        binding.isLoading =  viewModel.isLoading
        // Key 0 holds the cumulative result; when it is already present, the completion event is
        // fired again instead of fetching, and the observer registered in setUpObservers draws the
        // report from it.
        if (viewModel.cumPerformanceResultMap[0] != null) {
            viewModel.onFetchPerformanceComplete.call()
        } else {
            viewModel.getPerformance()
        }

        setUpObservers()
        contentAreaExpandOrCollapse()
    }

    private fun setUpObservers() {
        // Both observers are tied to the view lifecycle, so they stop delivering once this
        // fragment's view is destroyed.
        viewModel.exception.observe(viewLifecycleOwner) { exception ->
            activity.getValidContext()?.showExceptionAlertDialog(exception)
        }
        viewModel.onFetchPerformanceComplete.observe(viewLifecycleOwner) {
            binding.mainLayout.visible()
            binding.performanceDiv = viewModel.cumPerformanceResultMap[0]
            setUpRecyclerView()
            val isTablet =  requireActivity().isTablet()
            // Tablets get 16sp text and phones 14sp, applied to the chance-of-passing label and
            // average percentage.
            val fontSize = if(isTablet) 16f else 14f
            binding.chanceOfPassingLayout.apply {
                root.visible()
                chancesOfPassing.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
                chancesOfPassing.setTypeface(null, Typeface.BOLD)
                averagePercentageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
                CommonViewUtils.chanceOfPassingBarGraph(
                    requireContext(),
                    resources,
                    binding.chanceOfPassingLayout,
                    viewModel.cumPerformanceResultMap[0]?.simScores,
                    QbankEnumsKotlin.TopLevelProduct.CPA
                )
                CommonViewUtils.showInfoPopUp(
                    requireActivity(),
                    binding.chanceOfPassingLayout,
                    layoutInflater,
                    QbankEnumsKotlin.TopLevelProduct.CPA)
                showAverageScore()
            }
        }
    }

    private fun setUpRecyclerView() {
        binding.areasRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(CustomDividerItemDecoration(showLastDivider = false, horizontalPadding = Pair(0, 8)))
            // A null result or null contentAreas gives an empty list, so the adapter is never
            // built with null.
            contentAdapter = ContentAreaAdapter(
                viewModel.cumPerformanceResultMap[0]?.contentAreas ?: emptyList()
            )
            adapter = contentAdapter
        }
    }

    private fun contentAreaExpandOrCollapse() {
        binding.apply {
            isContentExpanded = viewModel.isContentExpanded
            contentAreaExpandIcon.setOnClickListener {
                // Flipping the observable in the view model is enough, because the binding was
                // given the same object and redraws when it changes.
                viewModel.isContentExpanded.set(!viewModel.isContentExpanded.get())
            }
        }
    }

    private fun showAverageScore() {
        ConstraintSet().apply {
            clone(binding.scoreConstraintLayout)
            // Programmatically set up bias
            viewModel.cumPerformanceResultMap[0]?.let { result ->
                setHorizontalBias(
                    R.id.avg_score_tv_box, (result.averagePercentage.toFloat() / 100)
                )
                // The constraints are applied only when a result exists; otherwise the layout
                // keeps its cloned positions.
                applyTo(binding.scoreConstraintLayout)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        popupWindow?.dismiss()
    }
}
