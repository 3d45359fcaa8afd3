/*
 * Shows the SmartPath statistics list in a RecyclerView that is backed by
 * GetSmartPathStatsViewModelKotlin. onCreateView inflates the binding and sets up the activity
 * toolbar only when both the activity and its QbankApplication are available. onViewCreated then
 * wires up the view model, the adapter and the error observer, in that order. The toolbar filter
 * button opens a popup with one row per CpaStatusTypes entry. Picking a row stores its id in the
 * view model, rebuilds the list and refreshes the adapter. Tapping a list row opens
 * CreateTestFragment for the chosen division.
 */
package com.garritec.ui.fragment

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.adapters.SmartPathStatsRecyclerAdapterKotlin
import com.garritec.bean.SmartPathStatsKotlin
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.tooltips.ViewToolTip
import com.garritec.databinding.SmartPathFragmentBinding
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.ui.activity.ParentActivity
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.CustomException
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.GetSmartPathStatsViewModelKotlin

class SmartPathFragmentKotlin : Fragment(), View.OnClickListener {

    private lateinit var binding: SmartPathFragmentBinding
    private lateinit var smartPathStatsRecyclerAdapter: SmartPathStatsRecyclerAdapterKotlin
    private lateinit var smartPathStatsViewModel: GetSmartPathStatsViewModelKotlin
    private var qbankapplication: QbankApplication? = null
    /**
     * Replaced each time the filter popup is built; applyFilters looks up the previously selected
     * row by id inside this container.
     */
    private lateinit var notesSortByLayout: LinearLayout // filterBy type pop up
    /**
     * Inflated once and reused across tooltip showings, so it must be detached from its old parent
     * before each reuse.
     */
    private var toolTipCustomView: View? = null
    /**
     * The most recently shown tooltip, kept so the info button can toggle it closed.
     */
    private var tooltipView: ViewToolTip.TooltipView? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If there is no activity or no application, this returns null and binding stays
        // uninitialized, so no view is created.
        val activity: Activity? = activity
        if (activity != null) {
            val application: QbankApplication? = activity.qBankApplicationContext()
            application?.let { nonNullApplication ->
                qbankapplication = nonNullApplication
                binding = SmartPathFragmentBinding.inflate(inflater, container, false)
                // Runs before the view is returned because it configures the activity's toolbar,
                // which is not part of this fragment's layout.
                buildHeader()
                return binding.root
            }
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (this.activity as? ParentActivity)?.setCurrentFragment(Companion.TAG)
        // The drawer is updated only when it does not already mark SmartPath as selected.
        if (qbankapplication?.selectedNavDrawerItem != "SmartPath") {
            // Make the SmartPath menu item active in the navigation drawer
            val drawerFragment: FragmentDrawerKotlin? =
                getValidFragmentManager()?.findFragmentById(R.id.fragment_navigation_drawer) as? FragmentDrawerKotlin
            drawerFragment?.updateNavigator("SmartPath")
        }
        binding.smartPathHeaderTv?.apply {
            // For QBank ids that CommonUtils treats as new CPA, the header shows the groups string
            // instead of its layout text.
            if (CommonUtils.isNewCPA(requireActivity().getQBankId())) {
                text = this@SmartPathFragmentKotlin.context?.getString(R.string.groups)
            }
        }
        // The view model must be set before addObservers, which reads the lateinit
        // smartPathStatsViewModel.
        initViewModels()
        initializeAdapter()
        addObservers()

        // toggle the performance header on click
        binding.performanceHeaderLayout.setOnClickListener {
            // Flips the expanded flag by writing back the negation of its current value.
            smartPathStatsViewModel.isPerformanceHeaderExpanded.set(smartPathStatsViewModel.isPerformanceHeaderExpanded.get().not())
        }
    }

    override fun onClick(v: View) {
        // Only views tagged FILTER_BY open the popup. The layout is dimmed here and undimmed by
        // the popup's dismiss listener.
        if (v.tag == "FILTER_BY") {
            CommonUtils.dimLayout(activity)
            smartPathSortBy(v)
        }
    }

    /**
     * Build header section for SmartPath
     */
    private fun buildHeader() {
        // Inside apply, this is the activity, so the fragment has to be passed explicitly as the
        // click listener.
        activity?.apply {
            hideAllToolbarOptions()
            val toolbar = findViewById<View>(R.id.toolbar)
            val filterButton = toolbar?.findViewById<View>(R.id.filterByBtn)
            filterButton?.visible()
            filterButton?.setOnClickListener(this@SmartPathFragmentKotlin)
            (this as? SubscriptionActivity)?.supportActionBar?.title = "SmartPath"

            toolbar?.findViewById<View>(R.id.cpaScoreAnswerInfo)?.let { cpaInfoLayout ->
                cpaInfoLayout.visible()
                // Toggles the tooltip: closes it if it is showing, otherwise shows a new one
                // anchored to the info button.
                cpaInfoLayout.setOnClickListener { view ->
                    if (tooltipView?.isShowing == true) {
                        tooltipView!!.close()
                    } else {
                        showToolTip(view)
                    }
                }
            }
        }
    }

    private fun initViewModels() {
        // The view model is scoped to this fragment and survives view recreation, so stats are
        // fetched only while originalList is still empty, which avoids a refetch.
        smartPathStatsViewModel = ViewModelProviders.of(this)[GetSmartPathStatsViewModelKotlin::class.java]
        // The service is handed over only when the application has one; otherwise the view model
        // is left without it.
        qbankapplication?.retrofitApiService?.let { nonNullRetrofitApiService ->
            smartPathStatsViewModel.initializeService(nonNullRetrofitApiService)
        }

        if (smartPathStatsViewModel.originalList.isEmpty())
            smartPathStatsViewModel.getSmartPathStats()
        binding.smartpathViewModel = smartPathStatsViewModel
    }

    private fun initializeAdapter() {
        // The adapter starts with an empty list. Its click callback passes a position that
        // onSmartPathItemClick uses as an index into smartPathStatsList.
        this.smartPathStatsRecyclerAdapter =
            SmartPathStatsRecyclerAdapterKotlin(emptyList(), activity?.isTablet() == true,
                resources.getString(R.string.screen_type),
                ::onSmartPathItemClick)
        binding.smartpathRecyclerView.adapter = smartPathStatsRecyclerAdapter
        val dividerItemDecoration =
            DividerItemDecoration(binding.smartpathRecyclerView.context, LinearLayoutManager.VERTICAL)
        // The default divider is kept if the bottom_underline drawable cannot be loaded.
        ContextCompat.getDrawable(binding.smartpathRecyclerView.context, R.drawable.bottom_underline)?.let { drawable ->
            dividerItemDecoration.setDrawable(drawable)
        }
        binding.smartpathRecyclerView.addItemDecoration(dividerItemDecoration)
        val mLayoutManager = LinearLayoutManager(binding.smartpathRecyclerView.context)
        mLayoutManager.orientation = RecyclerView.VERTICAL
        binding.smartpathRecyclerView.layoutManager = mLayoutManager
    }

    private fun addObservers() {
        // The observer is bound to the view lifecycle. Null values are ignored, and no dialog
        // opens while another custom dialog is already showing.
        smartPathStatsViewModel.exception.observe(viewLifecycleOwner, Observer { caughtException: CustomException? ->
            getValidFragmentManager()?.let { validFragmentManager ->
                if (!validFragmentManager.isCustomDialogAlreadyShowing() && caughtException != null) {
                    val customDialogFragment = CustomDialogFragment()
                    // A non-technical error gets a single Ok button and its own message, with the
                    // title set only when it is non-empty. A technical error uses the generic
                    // technical-error dialog.
                    if (!caughtException.isTechnicalError) {
                        customDialogFragment.positiveButtonText = "Ok"
                        if (!caughtException.title.isNullOrEmpty()) {
                            customDialogFragment.title = caughtException.title
                        }
                        customDialogFragment.message = caughtException.message
                        customDialogFragment.displayNegativeButton = false
                    } else {
                        customDialogFragment.isShowTechnicalErrorDialog = true
                    }
                    customDialogFragment.show(activity)
                }
            }
        })
    }

    /**
     * Marks the tapped row selected and clears the previous row, which is found by id because row
     * ids are status type ids. The tapped id is then saved and the list is rebuilt. For example,
     * if 2 was selected and row 3 is tapped, row 2 is unselected and filterBySelectedPosition
     * becomes 3. A negative stored value means nothing was selected yet.
     */
    private fun applyFilters(v: View) {
        v.findViewById<View>(R.id.listViewRadioButton).setBackgroundResource(R.drawable.radiobutton_selected)
        if (smartPathStatsViewModel.filterBySelectedPosition >= 0) {
            val selectedView = notesSortByLayout.findViewById<View>(smartPathStatsViewModel.filterBySelectedPosition)
            if (selectedView != null && selectedView != v) {
                selectedView.findViewById<View>(R.id.listViewRadioButton).setBackgroundResource(R.drawable.radiobutton_unselected)
            }
        }
        smartPathStatsViewModel.filterBySelectedPosition = v.id
        smartPathStatsViewModel.getSmartPathList()
    }

    private fun onSmartPathItemClick(position: Int) {
        // Skips navigation when the fragment is detached or the activity is finishing.
        if (activity != null && !requireActivity().isFinishing) {
            activity?.apply {
                val fragManager: FragmentManager = supportFragmentManager
                // previously added createTestForDivision fragment.
                var divisionCreateTestFragment: CreateTestFragment? =
                    fragManager.findFragmentByTag("createTestForDivision") as? CreateTestFragment
                if (divisionCreateTestFragment == null) {
                    // create new if there is no previously added
                    divisionCreateTestFragment = CreateTestFragment()
                }
                // position must be a valid index into smartPathStatsList, and the element must be
                // a SmartPathStatsKotlin, or the cast throws.
                val selectedDivision: SmartPathStatsKotlin =
                    smartPathStatsViewModel.smartPathStatsList[position] as SmartPathStatsKotlin

                val bundle = Bundle()
                bundle.putBoolean("createTestForDivision", true)
                bundle.putInt("superDivId", selectedDivision.id)
                bundle.putString("superDivName", selectedDivision.name)
                divisionCreateTestFragment.arguments = bundle

                // Added to the back stack so Back returns here. commitAllowingStateLoss lets the
                // commit run after state is saved, at the cost of losing this transaction if the
                // state is restored.
                fragManager.beginTransaction().addToBackStack(null).setCustomAnimations(
                    R.anim.slide_in_left, android.R.anim.fade_out,
                    R.anim.fade_in, R.anim.slide_out_left
                ).replace(
                    R.id.container_body,
                    divisionCreateTestFragment,
                    "createTestForDivision"
                ).commitAllowingStateLoss()
            }

        }
    }

    private fun smartPathSortBy(v: View) {
        // A fresh popup view is built on every open, and notesSortByLayout is repointed to it
        // before rows are added.
        val view = View.inflate(activity, R.layout.notes_header_list, null)
        (view.findViewById<View>(R.id.notesSortByTextView) as TextView).text = getString(R.string.smartpath_filter_by)
        notesSortByLayout = view.findViewById<View>(R.id.notesSortByLayout) as LinearLayout
        inflateSortByLayout()
        // The width fraction passed to getScaledWidth is .37 on a 10-inch tablet, .50 on other
        // tablets and .7 on phones.
        val width: Int = if (activity?.isTablet() == true) {
            when (resources.getString(R.string.screen_type)) {
                QbankEnumsKotlin.DeviceScreenType.TABLET_10_INCH.screenType -> CommonUtils.getScaledWidth(requireContext(), .37)
                else -> CommonUtils.getScaledWidth(requireContext(), .50)
            }
        } else {
            CommonUtils.getScaledWidth(requireContext(), .7)
        }

        // The popup is focusable and has no background drawable; it is shown 26 pixels right of
        // and below the filter button.
        val pw = PopupWindow(view, width, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        pw.setBackgroundDrawable(null)
        pw.showAsDropDown(v, 26, 26)
        // Pairs with the dimLayout call in onClick.
        pw.setOnDismissListener { CommonUtils.undimLayout(activity as Activity?) }
    }

    private fun inflateSortByLayout() {
        // One row is added per enum entry. Each row's id is its statusTypeId, which applyFilters
        // relies on to find the previous selection.
        for (cpaStatusTypes in QbankEnumsKotlin.CpaStatusTypes.entries) {
            val view = View.inflate(activity, R.layout.list_view, null)
            view.id = cpaStatusTypes.statusTypeId
            view.tag = "smartpath_filter_by"
            (view.findViewById<View>(R.id.label) as TextView).text = cpaStatusTypes.statusTypeDesc
            val cpaStatusImage = view.findViewById<View>(R.id.image) as ImageView
            cpaStatusImage.setImageResource(
                CommonViewUtils.getCpaStatusTypeImg(cpaStatusTypes.statusTypeId)
            )
            val radioButton = view.findViewById<View>(R.id.listViewRadioButton)
            radioButton.visibleOrGone(true)
            cpaStatusImage.visible()
            // The radio button reflects the selection stored in the view model, so it persists
            // across popup openings.
            if (cpaStatusTypes.statusTypeId == smartPathStatsViewModel.filterBySelectedPosition) {
                radioButton.setBackgroundResource(R.drawable.radiobutton_selected)
            } else {
                radioButton.setBackgroundResource(R.drawable.radiobutton_unselected)
            }
            view.setOnClickListener { v: View ->
                applyFilters(v)
                // The adapter is refreshed after applyFilters has asked the view model to rebuild
                // the list.
                smartPathStatsRecyclerAdapter.notifyDataSetChanged()
            }
            notesSortByLayout.addView(view)
        }
    }

    private fun showToolTip(v: View) {
        // shadow size depends on the device type
        val elevation = if (activity?.isTablet() == true) (20) else (30)
        // A view can have only one parent, so the cached view is removed from its previous tooltip
        // before it is attached again.
        if(toolTipCustomView == null) toolTipCustomView= View.inflate(activity, R.layout.cpa_score_answer_info_tooltip_layout, null)
        else{
            (toolTipCustomView?.parent as? ViewGroup?)?.removeView(toolTipCustomView)
        }
        // The tooltip sits below the anchor, hides when tapped, never auto-hides and fades in over
        // 500 ms.
        tooltipView = ViewToolTip.on(v).position(ViewToolTip.Position.BOTTOM).customView(toolTipCustomView)
            .color(Color.WHITE).corner(15).shadowDetails(elevation, elevation).withShadow(true)
            .clickToHide(true).autoHide(false, 0)
            .animation(ViewToolTip.FadeTooltipAnimation(500)).show()

    }

    companion object {
        /**
         * Passed to ParentActivity.setCurrentFragment to identify this screen.
         */
        const val TAG: String = "SmartPathFragment"
    }
}
