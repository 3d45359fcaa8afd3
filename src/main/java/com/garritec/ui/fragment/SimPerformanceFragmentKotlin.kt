/*
 * Shows a score report: the user's name, a performance arc for the overall scores, and a list of
 * per-subject and per-system results under two collapsible headers. onCreateView gives the
 * activity-scoped view model the API service. onViewCreated registers the observers, then either
 * reuses data already held after recreation or fetches it for the subscription's qbank and form.
 * The success event calls initializeView, which wires the toolbar refresh button, builds the list
 * adapter and draws the arc. A refresh recalculates the scores, and its event redraws only the
 * arc. Errors hide the report and the refresh button and show a dialog, unless one is already
 * showing.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.garritec.R
import com.garritec.bean.SimPerformanceDivKotlin
import com.garritec.bean.SimPerformanceKotlin
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.draw.PerformanceArcKotlin
import com.garritec.databinding.SimPerformanceBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.gone
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.visible
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.filter.SimPerformanceAdapter
import com.garritec.viewmodel.SimPerformanceViewModelKotlin

class SimPerformanceFragmentKotlin : Fragment() {
    private lateinit var binding: SimPerformanceBinding
    private var qbankApplication: QbankApplication? = null
    private var toolbar: Toolbar? = null
    private var adapter: SimPerformanceAdapter? = null
    /**
     * Whether the Subjects section is expanded. It starts true and is flipped by taps on its
     * header.
     */
    private var isShowSuperDivision = true
    /**
     * The same for the Systems section.
     */
    private var isShowSubDivision = true
    /**
     * Starts from the subscription's form id and is replaced by a FORM_ID argument when one is
     * given. It is 0 when neither gives one.
     */
    private var formId = 0
    /**
     * When true, the action bar title is left as it is.
     */
    private var isFromAssessmentScreen = false

    /**
     * Scoped to the activity, so simPerformanceData outlives this fragment's recreation.
     */
    private val viewModel: SimPerformanceViewModelKotlin by lazy {
        ViewModelProvider(requireActivity())[SimPerformanceViewModelKotlin::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without the application object no view is shown.
        qbankApplication = activity?.qBankApplicationContext() ?: return null
        // init is skipped when retrofitApiService is null.
        qbankApplication?.retrofitApiService?.let { viewModel.init(it) }

        formId = qbankApplication?.subscription?.formId ?: 0
        binding = SimPerformanceBinding.inflate(inflater, container, false)
        binding.loading = viewModel.isLoading
        activity?.hideAllToolbarOptions()
        toolbar = requireActivity().findViewById(R.id.toolbar)
        // The refresh button is shown here. showHideLayouts(false) hides it again on an error or
        // when no data is held after recreation.
        toolbar?.findViewById<View>(R.id.refreshScore)?.visible()

        arguments?.let { bundle ->
            if (bundle.containsKey("FORM_ID"))
                formId = bundle.getInt("FORM_ID")
            if (bundle.containsKey("IS_FROM_ASSESSMENT_SCREEN"))
                isFromAssessmentScreen = bundle.getBoolean("IS_FROM_ASSESSMENT_SCREEN", false)
        }

        if (!isFromAssessmentScreen)
            (requireActivity() as? SubscriptionActivity)?.supportActionBar?.title = TAG

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.closeKeyBoard()
        initObservers()

        // After recreation, held data is shown without fetching again, and when nothing is held
        // the report stays hidden. Only a fresh start fetches, and only with a network; otherwise
        // networkUnavailable is called.
        if (savedInstanceState != null) {
            if (viewModel.simPerformanceData != null) initializeView() else showHideLayouts(false)
        } else if (context.isNetworkAvailable()) {
            viewModel.getSimPerformance(qbankApplication?.subscription?.qBankId ?: 0, formId)
        } else {
            viewModel.networkUnavailable()
        }
    }

    private fun initObservers() {
        viewModel.exception.observe(viewLifecycleOwner) {
            // While another custom dialog is showing, the error is ignored and the report's
            // visibility is left unchanged.
            if (activity.getValidFragmentManager().isCustomDialogAlreadyShowing()) return@observe
            showHideLayouts(false)
            it.asDialog().show(activity)
        }
        viewModel.simPerformanceSuccessEvent.observe(viewLifecycleOwner) {
            initializeView()
        }
        viewModel.recalculateSimPerformSuccessEvent.observe(viewLifecycleOwner) {
            // Only the arc is redrawn from the recalculated data. The list keeps showing
            // simPerformanceData.
            viewModel.recalculateSimPerformanceData?.let { setOverallPerformance(it) }
        }
    }

    private fun setOverallPerformance(simPerformance: SimPerformanceKotlin) {
        (binding.performanceArc as PerformanceArcKotlin).apply {
            minimumWidth = 10
            setAnimDuration(2000)
            showValue(
                requireContext().isTablet(),
                simPerformance.assessmentScore,
                simPerformance.usmleScore,
                100f,
                800, 0, true
            )
        }
    }

    /**
     * Rebuilds the whole list each time. Both headers are always added, so a collapsed section can
     * be tapped open again.
     */
    private fun showHideDivision() {
        // Without data, the list is left as it is.
        val simPerformance = viewModel.simPerformanceData ?: return
        adapter?.apply {
            // Example: with both sections expanded, 3 subjects and 4 systems, the list is a
            // header, 3 items, a header and 4 items, 9 rows in all. Collapsing Systems leaves 5
            // rows.
            resetListView()
            // The click handler reads isSuperDivision to decide which section a header tap toggles.
            addSectionHeaderItem(
                SimPerformanceDivKotlin(divName = "Subjects", isSectionHeading = true, isSuperDivision = true)
            )
            if (isShowSuperDivision) simPerformance.superDivList?.forEach { addItem(it) }
            addSectionHeaderItem(
                SimPerformanceDivKotlin(divName = "Systems", isSectionHeading = true, isSuperDivision = false)
            )
            if (isShowSubDivision) simPerformance.divList?.forEach { addItem(it) }
        }
    }

    private fun initializeView() {
        showHideLayouts(true)
        binding.name.append(qbankApplication?.userInfo?.firstName)
        binding.name.append(" ")
        binding.name.append(qbankApplication?.userInfo?.lastName)

        // Refresh recalculates only with a network; otherwise it calls networkUnavailable, as the
        // first load does.
        toolbar?.findViewById<View>(R.id.refreshScore)?.setOnClickListener {
            if (context.isNetworkAvailable())
                viewModel.recalculateSimScore(0, qbankApplication?.subscription?.qBankId ?: 0, formId)
            else
                viewModel.networkUnavailable()
        }

        // Without data, the report stays visible, but no adapter, list listener or arc is set up.
        val simPerformance = viewModel.simPerformanceData ?: return
        adapter = SimPerformanceAdapter(requireActivity())
        showHideDivision()
        binding.divisionListView.adapter = adapter
        // A header tap flips that section's flag and sets its arrow to down when the section is
        // shown and up when it is collapsed. The header's isSuperDivision decides which section is
        // flipped.
        binding.divisionListView.setOnItemClickListener { parent, view, position, _ ->
            val item = parent.getItemAtPosition(position) as? SimPerformanceDivKotlin
            if (item != null && item.isSectionHeading == true) {
                val arrowImage = view.findViewById<ImageView>(R.id.divTrayUpDownImg)
                if (item.isSuperDivision == true) {
                    isShowSuperDivision = !isShowSuperDivision
                } else {
                    isShowSubDivision = !isShowSubDivision
                }
                val isShown = if (item.isSuperDivision == true) isShowSuperDivision else isShowSubDivision
                arrowImage?.setImageResource(if (isShown) R.drawable.down_arrow_gray else R.drawable.up_arrow_gray)
                // Hidden only when both sections are collapsed.
                if (isShowSuperDivision || isShowSubDivision) binding.sectionsTag.visible() else binding.sectionsTag.gone()
            }
            // Runs for every tap, item rows included, which rebuild the list unchanged.
            showHideDivision()
        }
        setOverallPerformance(simPerformance)
    }

    /**
     * Showing changes only the report layout. Hiding also hides the toolbar refresh button, which
     * showing does not bring back.
     */
    private fun showHideLayouts(isVisible: Boolean) {
        if (isVisible) {
            binding.scoreReportDataLayout.visible()
        } else {
            binding.scoreReportDataLayout.gone()
            toolbar?.findViewById<View>(R.id.refreshScore)?.gone()
        }
    }

    companion object {
        /**
         * Also set as the action bar title when the screen is not opened from the assessment
         * screen.
         */
        const val TAG = "Score Report"
    }
}
