/*
 * Shows a user's overall question-bank performance as pie charts, section tabs and usage capsules,
 * and on tablets also as data blocks and a percentile graph. onCreateView seeds the
 * fragment-scoped view model from the subscription and the arguments. onViewCreated then either
 * initializes the view model and fetches from the server, or redraws from data the view model
 * already holds. The fetch observers decide whether to render at once or to build section tabs
 * from cached or freshly fetched division names, and every tab or capsule change ends in
 * initializeViews. The chosen section is kept in SharedPreferences, while capsule and filter
 * positions live in the view model; the filter popup or bottom sheet edits a pending filter
 * position, and Update hands it to a new fetch.
 */
package com.garritec.ui.fragment

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.edit
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.garritec.R
import com.garritec.adapters.OverallPerformanceExpandableListAdapterKotlin
import com.garritec.bean.CumPerformanceResultKotlin
import com.garritec.bean.Section
import com.garritec.bean.SimScoreKotlin
import com.garritec.config.QbankApplication
import com.garritec.customcontrol.draw.ChartData
import com.garritec.customcontrol.draw.OverallPerformancePieChartKotlin
import com.garritec.customcontrol.draw.OverallPerformancePercentileGraph
import com.garritec.customcontrol.draw.PercentileData
import com.garritec.databinding.OverallPerformanceBinding
import com.garritec.databinding.OverallPerformanceDataBlockRowBinding
import com.garritec.databinding.OverallPerformanceFiltersViewBinding
import com.garritec.databinding.OverallPerformanceStandardDataBlockBinding
import com.garritec.extensions.buildSectionTabsById
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.gone
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getTopLevelProduct
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.hideAllToolbarOptions
import com.garritec.extensions.isCustomDialogAlreadyShowing
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.registerTabSelectionCallback
import com.garritec.extensions.visible
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CommonUtils
import com.garritec.util.CommonViewUtils
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.OverallPerformanceViewModelKotlin
import com.garritec.viewmodel.ResourceProviderForViewModel
import java.util.Locale
import com.garritec.ui.customdialogs.CustomDialogFragment
import com.garritec.util.CustomException

class OverallPerformanceFragmentKotlin : Fragment() {
    private lateinit var binding: OverallPerformanceBinding
    private var topLevelProduct: QbankEnumsKotlin.TopLevelProduct? = null
    private var qbankApplication: QbankApplication? = null
    /**
     * Kept so the COMLEX switch listener in initializeDataGraphs can refresh the phone list in
     * place. It is replaced each time initializeChartsViewsForMobile runs.
     */
    private var expandableListAdapter: OverallPerformanceExpandableListAdapterKotlin? = null
    /**
     * Held so buildTabLayout can detach the previous listener before it registers a new one, which
     * keeps one callback per rebuild.
     */
    private var sectionsTabSelectedListener: TabLayout.OnTabSelectedListener? = null

    /**
     * Scoped to the fragment rather than its view, so the view model and its cached performance
     * data outlive view recreation; that is what lets onViewCreated redraw without refetching. It
     * needs a context, so the first access must come after attach, as it does in onCreateView.
     */
    private val viewModel: OverallPerformanceViewModelKotlin by lazy {
        ViewModelProvider(
            this,
            OverallPerformanceViewModelFactory(ResourceProviderForViewModel(requireContext()))
        )[OverallPerformanceViewModelKotlin::class.java]
    }

    /**
     * Read once from the activity and cached for the fragment's life.
     */
    private val qBankId: Int by lazy {
        requireActivity().getQBankId()
    }

    /**
     * Computed once on first use. If context is null at that moment, the null is cached, and
     * prefSectionId then reads SECTION_EMPTY and drops writes.
     */
    private val sectionIdSharedPreference: SharedPreferences? by lazy {
        context?.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Id of the last chosen section tab, kept in a private preference file so the choice survives
     * leaving the screen. It reads SECTION_EMPTY (-1) when nothing is stored.
     */
    private var prefSectionId: Int
        get() = sectionIdSharedPreference?.getInt(SECTION_ID_KEY, SECTION_EMPTY) ?: SECTION_EMPTY
        set(sectionId) {
            sectionIdSharedPreference?.edit {
                putInt(SECTION_ID_KEY, sectionId)
            }
        }

    /**
     * Set only from the IS_FROM_ASSESSMENT_SCREEN argument in onCreateView. It decides the action
     * bar title and is forwarded to initializeField.
     */
    var isFromAssessmentFragmentScreen: Boolean = false
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without the application context the fragment returns no view, so onViewCreated does not
        // run and binding stays uninitialized.
        qbankApplication = activity?.qBankApplicationContext() ?: return null
        binding = OverallPerformanceBinding.inflate(inflater, container, false).apply {
            viewmodel = viewModel
        }

        topLevelProduct = activity?.getTopLevelProduct()

        viewModel.apply {
            // The subscription's formId is the default, and an explicit FORM_ID argument overrides
            // it, so this order must stay. The value is 0 when there is no subscription.
            formId = qbankApplication?.subscription?.formId ?: 0
            isTablet = requireContext().isTablet()
            arguments?.let { bundle ->
                if (bundle.containsKey("FORM_ID"))
                    formId = bundle.getInt("FORM_ID")
                if (bundle.containsKey("IS_FROM_ASSESSMENT_SCREEN"))
                    // Qualified with the fragment label because the receiver of this block is the
                    // view model.
                    this@OverallPerformanceFragmentKotlin.isFromAssessmentFragmentScreen =
                        bundle.getBoolean("IS_FROM_ASSESSMENT_SCREEN")
            }
        }

        // Screens opened from the assessment flow keep their own title; everywhere else the action
        // bar shows TAG.
        if (!isFromAssessmentFragmentScreen)
            (requireActivity() as? SubscriptionActivity)?.supportActionBar?.title = TAG

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.closeKeyBoard()
        activity?.hideAllToolbarOptions()
        initObservers()
        viewModel.setStatUsageCapsulesList()

        // A positive formId sets the record-type label from the lowercased assessment tab string
        // before any data is loaded.
        if (viewModel.formId > 0)
            viewModel.assessmentTestRecordTypeName =
                resources.getString(R.string.assessment_blocks_tab).lowercase(Locale.getDefault())

        // First load initializes the view model and fetches. Later calls reuse the retained view
        // model: they rebuild tabs when tabs were built before, and otherwise redraw the capsules
        // and views from the cached map.
        if (viewModel.isFirstTimeLoad) {
            viewModel.apply {
                initializeField(
                    qbankId = qBankId,
                    topLevelProduct = this@OverallPerformanceFragmentKotlin.topLevelProduct,
                    isFromAssessmentScreen = this@OverallPerformanceFragmentKotlin.isFromAssessmentFragmentScreen,
                    isShelfMode = CourseFeatureUtilsKotlin.isShelfMode(qbankApplication?.subscription),
                    apiService = qbankApplication?.retrofitApiService,
                    isNgn = CourseFeatureUtilsKotlin.isNgn(qbankApplication),
                    isWileyProduct = CommonUtils.isWileyProduct(qBankId)
                )

                // Never shown in sim mode. Otherwise shown for Wiley products, for MPRE, for AP or
                // DSAT banks with both lectures and syllabus assessments, and for Themis LLM when
                // it has lectures with syllabus assessments or has test prep or exams enabled. It
                // runs after initializeField because it reads view-model state such as
                // isWileyProduct, which that call receives.
                showQuestionSourceFilters = !isSim && (isWileyProduct || qBankId == QbankEnumsKotlin.QbankId.MPRE.qbankId ||
                        ((CommonUtils.isApQBank(qBankId) || CommonUtils.isDSATQBank(qBankId)) &&
                                CourseFeatureUtilsKotlin.isShowLectures(qbankApplication?.subscription) &&
                                CourseFeatureUtilsKotlin.hasSyllabusAssessments(qbankApplication?.subscription)) ||

                                (CommonUtils.isThemisLLM(qBankId) &&
                                                CourseFeatureUtilsKotlin.isShowLectures(qbankApplication?.subscription) &&
                                                CourseFeatureUtilsKotlin.hasSyllabusAssessments(qbankApplication?.subscription)) ||
                                                (CommonUtils.isThemisLLM(qBankId) &&
                                                (CourseFeatureUtilsKotlin.isShowTestPrep(qbankApplication?.subscription) ||
                                                        CourseFeatureUtilsKotlin.isExamsEnabled(qbankApplication?.subscription))
                                        )
                                )
                // The filter options depend on the bank, the subscription and whether the
                // subscription is lecture-only. Both the applied choice and the pending choice
                // start at the first option.
                if (showQuestionSourceFilters) {
                    orderedFiltersList = CommonUtils.getTargetTypeFilterOptionsList(
                        qBankId,
                        qbankApplication?.subscription,
                        isLectureOnlySubscription
                    )
                    questionSourceFilterPosition = 0
                    unsavedQuestionSourceFilterPosition = 0
                }

                // Offline, the root layout is hidden and the view model's offline handling runs
                // instead of a fetch. Nothing is retried here.
                if (context.isNetworkAvailable()) {
                    fetchPerformanceDataFromServer()
                } else {
                    showRootLayout.set(false)
                    networkUnavailable()
                }
            }
        } else if (viewModel.isBuildTabLayout.get()) {
            // Only buildTabLayout sets isBuildTabLayout, so this path covers a view recreated
            // after sectioned data was shown.
            buildTabLayout()
        } else {
            setCapsuleViews()
            initializeViews()
        }
    }

    /**
     * The observers are bound to the view lifecycle, so they detach when the view is destroyed.
     * They are registered in onViewCreated before the first fetch starts.
     */
    private fun initObservers() {
        viewModel.exception.observe(viewLifecycleOwner) {
            // A new error dialog is shown only when no custom dialog is already on screen, so
            // repeated failures do not stack dialogs.
            if (!activity.getValidFragmentManager().isCustomDialogAlreadyShowing())
                it.asDialog().show(activity)
        }
        viewModel.onFetchPerformanceDataComplete.observe(viewLifecycleOwner) {
            onFetchPerformanceDataComplete()
        }
        viewModel.onFetchDivisionNameListComplete.observe(viewLifecycleOwner) {
            // Division names are stored on the application object, so later loads can build tabs
            // without fetching them again (see onFetchPerformanceDataComplete).
            qbankApplication?.divisionNamesList = it
            buildTabLayout()
        }
    }

    /**
     * Chooses how to render freshly fetched data. A map holding one entry keyed by the ALL section
     * id renders directly, with no tabs. A map whose values carry sectionId 3 and 5 builds tabs at
     * once when division names are already cached, or else fetches the names and builds the tabs
     * from that observer. If none of the three cases holds, for example an empty map with no
     * cached names, nothing is drawn here.
     */
    private fun onFetchPerformanceDataComplete() {
        viewModel.overallPerformanceDataMap.let {
            val isAllSectionDataAvailable =
                    it.size == 1 && it.containsKey(QbankEnumsKotlin.Section.ALL.sectionId)
            // Tests each value's own sectionId, not the map key.
            val dataHasSections = it.any { element -> element.value.sectionId > 0 }
            if (isAllSectionDataAvailable) {
                setCapsuleViews()
                initializeViews()
            } else if (!qbankApplication?.divisionNamesList?.sectionMap.isNullOrEmpty()) {
                buildTabLayout()
            } else if (dataHasSections) {
                viewModel.fetchDivisionNames()
            }
        }
    }

    /**
     * Builds the section tabs from the cached division names. When those names are absent it
     * returns before touching any state, so isBuildTabLayout stays false.
     */
    private fun buildTabLayout() {
        val sectionsList: MutableMap<Int, Section> = mutableMapOf()
        qbankApplication
            ?.divisionNamesList
            ?.sectionMap
            ?.let {
                // For the two calculus banks an All tab is inserted first, and mutableMapOf keeps
                // insertion order. If sectionMap also holds the All id, putAll replaces that value
                // but keeps it in first position.
                if (qBankId == QbankEnumsKotlin.QbankId.CAL_AB.qbankId || qBankId == QbankEnumsKotlin.QbankId.CAL_BC.qbankId) {
                    sectionsList[QbankEnumsKotlin.Section.ALL.sectionId] = Section().apply {
                        id = QbankEnumsKotlin.Section.ALL.sectionId
                        name = "All"
                    }
                }
                sectionsList.putAll(it)
            } ?: return
        // Marks that tabs exist, which sends a recreated view back through buildTabLayout in
        // onViewCreated.
        viewModel.isBuildTabLayout.set(true)

        binding.sectionTabLayout.apply {
            visible()
            // A lone section uses scrollable mode. For CFA and the two DSAT subject banks the tab
            // strip is hidden altogether.
            if (sectionsList.size == 1) {
                tabMode = TabLayout.MODE_SCROLLABLE
                if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.CFA
                    || qBankId == QbankEnumsKotlin.QbankId.DSAT_RW.qbankId
                    || qBankId == QbankEnumsKotlin.QbankId.DSAT_MATH.qbankId
                )
                    gone()
            }
        }

        if (viewModel.isSim && qBankId == QbankEnumsKotlin.QbankId.DSAT.qbankId)
            // putAll copied references to the Section objects of the application-level map, so
            // this rename is also visible there.
            sectionsList[QbankEnumsKotlin.Section.DSAT_RW.sectionId]?.apply { name = "Verbal" }

        // Falls back to the first section in map order (All for the calculus banks) when nothing
        // is stored or when the stored id is not offered. first() throws NoSuchElementException on
        // an empty map.
        if (prefSectionId == SECTION_EMPTY || !sectionsList.containsKey(
                prefSectionId
            )
        ) {
            prefSectionId = sectionsList.values.first().id
        }

        // Remove the old tab listener before adding the new one.
        sectionsTabSelectedListener?.let { oldListener ->
            binding.sectionTabLayout.removeOnTabSelectedListener(oldListener)
            sectionsTabSelectedListener = null
        }

        // On selection, the tab tag is parsed as an integer section id and mapped through
        // getSectionById. The id is saved both in preferences and as the view model's
        // selectedTabId before the redraw. A tag that is not numeric makes toInt throw.
        sectionsTabSelectedListener = binding.sectionTabLayout.registerTabSelectionCallback({ tab ->
            val selectedSection =
                QbankEnumsKotlin.Section.getSectionById(tab.tag.toString().toInt())
            prefSectionId = selectedSection.sectionId
            viewModel.selectedTabId.set(selectedSection.sectionId)
            setCapsuleViews()
            initializeViews()
        })

        // Tabs are added after the listener is attached, and prefSectionId is passed as the id to
        // preselect.
        binding.sectionTabLayout.buildSectionTabsById(
            sectionsList.values.toList(),
            prefSectionId
        )
    }

    /**
     * No capsules are built for sim mode or MPRE. overallTypeSelector is nullable because not
     * every layout has it.
     */
    private fun setCapsuleViews() {
        if (!viewModel.isSim && qBankId != QbankEnumsKotlin.QbankId.MPRE.qbankId)
            binding.overallTypeSelector?.apply {
                // Children are cleared and re-added in list order, so each child's index equals
                // its capsule index. The click handler relies on this to find the previously
                // selected child.
                removeAllViews()
                viewModel.statUsageCapsulesList.forEachIndexed { index, capsuleText ->
                    val capsuleLayout = getCapsuleLayout(index, capsuleText)
                    if (index == viewModel.selectedStatUsageCapsuleIndex) capsuleLayout.isSelected =
                        true
                    // With capsules Statistics and Usage and index 0 selected, tapping Usage
                    // deselects child 0, stores tag 1 as the new index, selects the tapped view
                    // and redraws.
                    capsuleLayout.setOnClickListener {
                        getChildAt(viewModel.selectedStatUsageCapsuleIndex).isSelected = false
                        viewModel.selectedStatUsageCapsuleIndex = it.tag as Int
                        it.isSelected = true
                        initializeViews()
                    }
                    addView(capsuleLayout)
                }
            }
    }

    /**
     * Renders the entry for the selected tab id, or the no-data state when the map has no such
     * entry. It also wires the toolbar filter button, the NCLEX tablet counts and the USMLE sim
     * pass chance, then clears the loading flag.
     */
    private fun initializeViews() {
        val performanceData = viewModel.overallPerformanceDataMap[viewModel.selectedTabId.get()]
        if (performanceData != null) {
            initializeDataGraphs(performanceData)
        } else {
            binding.percentileRankSwitchLayout.gone()
            viewModel.isShowNoData.set(true)
        }
        if (viewModel.showQuestionSourceFilters) {
            (requireActivity().findViewById<Toolbar>(R.id.toolbar))?.let { toolbar ->
                val filterByBtn = toolbar.findViewById<View>(R.id.filterByBtn)
                setQuestionSourceFilters(
                    toolbarHeight = toolbar.height,
                    filterByBtn = filterByBtn
                )
                // Reopens the tablet filter popup if it was open before the view was recreated.
                // Posting runs the call on a later message, after the current setup finishes.
                if (viewModel.isFiltersTabletPopupVisible && viewModel.isTablet) {
                    filterByBtn.post { openFiltersPopupWindowForTablet(filterByBtn) }
                }
            }
        }

        // NCLEX counts are bound only on tablets, and a missing entry shows 0 for both.
        if (CommonUtils.isNclexAndNotSim(
                qBankId = qBankId,
                formId = viewModel.formId
            ) && viewModel.isTablet
        ) {
            binding.apply {
                this.usedQuestionCount = performanceData?.usedQuestionCount ?: 0
                this.rank = performanceData?.userPercentileRank?.rank ?: 0
            }
        }

        if (topLevelProduct == QbankEnumsKotlin.TopLevelProduct.USMLE && viewModel.isSim)
            // Chance of passing always reads the entry under key 0, whatever tab is selected.
            showChanceOfPassing(viewModel.overallPerformanceDataMap[0]?.simScores)
        viewModel.isLoading.set(false)
    }

    /**
     * Builds every chart slice up front and sets up the COMLEX percentile switch. It then hands
     * the slices to the phone or tablet renderer and clears the no-data flag.
     */
    private fun initializeDataGraphs(performanceData: CumPerformanceResultKotlin) {
        val correctChartData = ChartData(
            value = performanceData.correctPercent,
            type = "correct",
            chartColorResId = resources.getColor(R.color.perform_correctFocused, null),
            glowColorResId = resources.getColor(R.color.perform_correctAccent, null),
            drawGlow = true
        )
        val incorrectChartData = ChartData(
            value = performanceData.incorrectPercent,
            type = "incorrect",
            chartColorResId = resources.getColor(R.color.perform_incorrectFocused, null),
            glowColorResId = resources.getColor(R.color.perform_incorrectAccent, null),
            drawGlow = false
        )
        val omittedChartData = ChartData(
            value = performanceData.omittedPercent,
            type = "omitted",
            chartColorResId = resources.getColor(R.color.perform_omittedFocused, null),
            glowColorResId = resources.getColor(R.color.perform_omittedAccent, null),
            drawGlow = false

        )
        val usedChartData = ChartData(
            value = performanceData.usedQuestionPercent,
            type = "used",
            chartColorResId = resources.getColor(R.color.perform_used_focused, null),
            glowColorResId = resources.getColor(R.color.perform_used_accent, null),
            drawGlow = true
        )
        val unusedChartData = ChartData(
            value = performanceData.unusedQuestionPercent,
            type = "unused",
            chartColorResId = resources.getColor(R.color.perform_unused_focused, null),
            glowColorResId = resources.getColor(R.color.perform_unused_accent, null),
            drawGlow = false
        )

        // Empty placeholders. They are drawn only when showPointsScored is true, and in that case
        // both are replaced first.
        var pointsScoredChartData = ChartData()
        var pointsNotScoredChartData = ChartData()
        val showPointsScored =
            CommonUtils.showPointsScored(viewModel.isNgn, topLevelProduct)
                    && !CommonUtils.isNewCPA(qBankId = qBankId)

        if (showPointsScored) {
            pointsScoredChartData = ChartData(
                value = performanceData.weightScoredPercent.toFloat(),
                name = null,
                type = "points",
                chartColorResId = resources.getColor(R.color.perform_correctFocused, null),
                glowColorResId = resources.getColor(R.color.perform_correctAccent, null),
                drawGlow = true
            )
            // The second slice is the remainder to 100, so weightScoredPercent 72 gives slices of
            // 72 and 28.
            pointsNotScoredChartData = ChartData(
                value = (100 - performanceData.weightScoredPercent).toFloat(),
                type = "",
                chartColorResId = resources.getColor(R.color.perform_unused_focused, null),
                glowColorResId = resources.getColor(R.color.perform_unused_accent, null),
                drawGlow = false
            )
        }

        // The COMLEX inclusion switch is offered only on the two Step/COMLEX banks, and only when
        // the data has a percentile rank.
        if (viewModel.hasPercentileRank(performanceData)
            && (qBankId == QbankEnumsKotlin.QbankId.STEP1_COMLEX1.qbankId
                    || qBankId == QbankEnumsKotlin.QbankId.STEP2_COMLEX2.qbankId)
        ) {
            binding.apply {
                percentileRankSwitchLayout.visible()
                percentileRankSwitch.run {
                    isChecked = viewModel.includeComlexQs
                    // The listener captures this call's performanceData and showPointsScored.
                    // Toggling redraws the tablet percentile section, or refreshes the phone
                    // adapter, using the new includeComlexQs value.
                    setOnCheckedChangeListener { _, isChecked ->
                        viewModel.includeComlexQs = isChecked
                        if (viewModel.isTablet)
                            buildPercentileGraphAndView(performanceData)
                        else
                            expandableListAdapter?.refreshData(
                                overallPerformanceData = performanceData,
                                selectedStatUsageCapsuleIndex = viewModel.selectedStatUsageCapsuleIndex,
                                hasPercentileRank = viewModel.hasPercentileRank(performanceData),
                                showPointsScored = showPointsScored
                            )
                    }
                }
                // Tapping the label flips the flag and sets the switch to match. That state change
                // fires the switch listener, which does the redraw.
                percentileRankSwitchText.setOnClickListener {
                    viewModel.includeComlexQs = !viewModel.includeComlexQs
                    percentileRankSwitch.isChecked = viewModel.includeComlexQs
                }
            }
        } else {
            binding.percentileRankSwitchLayout.gone()
        }

        val performanceCharts = OverallPerformanceCharts(
            correctChartData = correctChartData,
            incorrectChartData = incorrectChartData,
            omittedChartData = omittedChartData,
            usedChartData = usedChartData,
            unusedChartData = unusedChartData,
            pointsScoredChartData = pointsScoredChartData,
            pointsNotScoredChartData = pointsNotScoredChartData
        )

        if (!viewModel.isTablet) {
            initializeChartsViewsForMobile(
                performanceData = performanceData,
                performanceCharts = performanceCharts,
                showPointsScored = showPointsScored
            )
        } else {
            initializeChartsViewsForTablet(
                performanceData = performanceData,
                performanceCharts = performanceCharts,
                showPointsScored = showPointsScored
            )
        }
        viewModel.isShowNoData.set(false)
    }

    /**
     * Phone rendering draws one pie chart, chosen by the selected capsule or by sim mode, plus an
     * expandable list built from the same data.
     */
    private fun initializeChartsViewsForMobile(
        performanceData: CumPerformanceResultKotlin,
        performanceCharts: OverallPerformanceCharts,
        showPointsScored: Boolean
    ) {
        performanceCharts.apply {
            if (!viewModel.isSim) {
                val selectedCapsule =
                    viewModel.statUsageCapsulesList.getOrNull(viewModel.selectedStatUsageCapsuleIndex)
                // Matched by the capsule's label text, and an index outside the list gives null.
                // Any label other than Statistics or Usage leaves the pie chart unconfigured.
                when (selectedCapsule) {
                    "Statistics" -> {
                        if (showPointsScored) {
                            configurePieChart(
                                binding.pieChartPhone,
                                arrayOf(pointsScoredChartData, pointsNotScoredChartData)
                            )
                            // Clicks are turned off for the two-slice points chart.
                            binding.pieChartPhone?.isClickable = false
                        } else
                            configurePieChart(
                                binding.pieChartPhone,
                                arrayOf(correctChartData, incorrectChartData, omittedChartData)
                            )
                    }
                    "Usage" ->
                        configurePieChart(
                            binding.pieChartPhone,
                            arrayOf(usedChartData, unusedChartData)
                        )
                }
            } else {
                // Sim mode has no capsules, so the selector is hidden and the statistics-style
                // chart is always used.
                binding.overallTypeSelector?.gone()
                if (showPointsScored) {
                    configurePieChart(
                        binding.pieChartPhone,
                        arrayOf(pointsScoredChartData, pointsNotScoredChartData)
                    )
                    binding.pieChartPhone?.isClickable = false
                } else {
                    configurePieChart(
                        binding.pieChartPhone,
                        arrayOf(correctChartData, incorrectChartData, omittedChartData)
                    )
                }
            }

            // The adapter receives the current data, the hasPercentileRank reference and a lambda.
            // The lambda looks up the selected tab's entry again on every call, so it reads the
            // map as it stands at that time.
            expandableListAdapter = OverallPerformanceExpandableListAdapterKotlin(
                overallPerformanceData = performanceData,
                showPointsScored = showPointsScored,
                selectedStatUsageCapsuleIndex = viewModel.selectedStatUsageCapsuleIndex,
                hasPercentileRank = viewModel.hasPercentileRank(performanceData),
                selectedTabId = viewModel.selectedTabId.get(),
                qbankId = qBankId,
                formId = viewModel.formId,
                levelOfPreparedness = viewModel.levelOfPreparedness,
                viewModel::hasPercentileRank
            ) {
                viewModel.overallPerformanceDataMap[viewModel.selectedTabId.get()]
            }.apply {
                // Every group is expanded right after the adapter is set.
                binding.expandableListView?.setAdapter(this)
                (0 until groupCount).forEach { i ->
                    binding.expandableListView?.expandGroup(i)
                }
            }
        }
    }

    /**
     * Tablet rendering draws both pie charts, then the score, answer-change, usage and test-count
     * blocks, then the percentile section.
     */
    private fun initializeChartsViewsForTablet(
        performanceData: CumPerformanceResultKotlin,
        performanceCharts: OverallPerformanceCharts,
        showPointsScored: Boolean
    ) {
        // True on the calculus banks when the PART_A or PART_B tab is selected. Those tabs hide
        // the answer-change and test-count blocks.
        val isCalAbChAssessmentSelected =
            ((qBankId == QbankEnumsKotlin.QbankId.CAL_AB.qbankId ||
                    qBankId == QbankEnumsKotlin.QbankId.CAL_BC.qbankId) &&
                    (viewModel.selectedTabId.get() == QbankEnumsKotlin.Section.PART_A.sectionId ||
                            viewModel.selectedTabId.get() == QbankEnumsKotlin.Section.PART_B.sectionId))

        performanceCharts.apply {
            binding.pieChartTabletStat?.apply {
                if (showPointsScored) {
                    configurePieChart(this, arrayOf(pointsScoredChartData, pointsNotScoredChartData))
                    isClickable = false
                } else {
                    configurePieChart(this, arrayOf(correctChartData, incorrectChartData, omittedChartData))
                }
            }
            binding.pieChartTabletUsage?.apply {
                configurePieChart(this, arrayOf(usedChartData, unusedChartData))
            }
        }

        // Called before the data blocks below read the view model's header, child text and child
        // value fields.
        viewModel.generateDataToDisplay(performanceData)

        // The !! requires the tablet layout to contain this include; if it is absent, a
        // NullPointerException is thrown.
        binding.yourScoreInclude!!.run {
            // With points scored, this block shows points, and the next block shows the plain
            // score texts under the question-performance header in place of answer changes.
            bindDataToDataBlock(
                dataBlockBinding = this,
                header = if (showPointsScored) viewModel.pointsScored else viewModel.yourScoreHeader,
                childText = if (showPointsScored) viewModel.yourScoreNgnChildText else viewModel.yourScoreChildText,
                childValue = if (showPointsScored) viewModel.yourScoreNgnChildValue else viewModel.yourScoreChildValue
            )
        }

        if (isCalAbChAssessmentSelected)
            binding.answerChangesInclude?.root?.gone()
        else {
            binding.answerChangesInclude?.root?.visible()
            binding.answerChangesInclude!!.run {
                bindDataToDataBlock(
                    dataBlockBinding = this,
                    header = if (showPointsScored) viewModel.questionPerformance else viewModel.answerChangesHeader,
                    childText = if (showPointsScored) viewModel.yourScoreChildText else viewModel.answerChangesChildText,
                    childValue = if (showPointsScored) viewModel.yourScoreChildValue else viewModel.answerChangesChildValue
                )
            }
        }

        // Sim mode and MPRE hide the whole second statistics section, so the usage and test-count
        // blocks are never bound for them.
        if (viewModel.isSim || viewModel.qbankId == QbankEnumsKotlin.QbankId.MPRE.qbankId)
            binding.statSection2?.gone()
        else {
            binding.qbankUsageInclude!!.run {
                bindDataToDataBlock(
                    dataBlockBinding = this,
                    header = viewModel.qbankUsageHeader,
                    childText = viewModel.qbankUsageChildText,
                    childValue = viewModel.qbankUsageChildValue
                )
            }

            if (isCalAbChAssessmentSelected)
                binding.testCountInclude?.root?.gone()
            else {
                binding.testCountInclude?.root?.visible()
                binding.testCountInclude!!.run {
                    bindDataToDataBlock(
                        dataBlockBinding = this,
                        header = viewModel.testCountHeader,
                        childText = viewModel.testCountChildText,
                        childValue = viewModel.testCountChildValue
                    )
                }
            }
        }
        buildPercentileGraphAndView(performanceData = performanceData)
    }

    /**
     * The style fields are set before init(data), so the chart is built with them. A null chart,
     * as when the layout lacks it, is skipped.
     */
    private fun configurePieChart(
        pieChart: OverallPerformancePieChartKotlin?,
        data: Array<ChartData>
    ) {
        pieChart?.apply {
            useBoldTypeface = true
            useRoundCaps = true
            valueColorResId = R.color.black_293846
            typeColorResId = R.color.black_293846
            init(data)
        }
    }

    /**
     * The root's tag carries the capsule index, which the click handler in setCapsuleViews reads
     * back as an Int. The text view gets the same tag.
     */
    private fun getCapsuleLayout(capsuleTag: Int, capsuleText: String): View {
        return View.inflate(context, R.layout.capsule_text_layout, null).apply {
            tag = capsuleTag
            findViewById<TextView>(R.id.capsuleTextView)?.apply {
                tag = capsuleTag
                text = capsuleText
            }
        }
    }

    /**
     * Hides the percentile section when there is no rank, or on NGN when the test-type capsule
     * index is 1. It returns without changing visibility when any percentile view is missing from
     * the layout.
     */
    private fun buildPercentileGraphAndView(performanceData: CumPerformanceResultKotlin) {
        if (!viewModel.hasPercentileRank(performanceData) || (viewModel.isNgn && viewModel.ngnTestTypeCapsuleIndex.get() == 1)
        ) {
            binding.percentileSection?.gone()
            return
        }

        if (binding.percentileYourScore == null || binding.percentileMedianScore == null || binding.percentileYourAvgTimeSpent == null
            || binding.percentileGraph == null || binding.percentileOthersAvgTimeSpent == null
        )
            return

        binding.percentileSection?.visible()
        // includeComlexQs chooses between the full rank fields and the COMLEX-excluded ones. If
        // either trailing-letter value is null, the graph receives null.
        val percentileData = if (viewModel.includeComlexQs) {
            val overallPercentileRankTrailingLetters =
                performanceData.avgPercentileRankTrailingLetters
            val avgPercentileRankTrailingLetters =
                performanceData.overallPercentileRankTrailingLetters
            if (overallPercentileRankTrailingLetters != null && avgPercentileRankTrailingLetters != null) {
                // Here rankTrailingLettersOverAllLetters gets the average rank's letters and
                // rankTrailingLetters gets the overall rank's letters.
                PercentileData(
                    userRank = performanceData.overallPercentileRank,
                    avgRank = performanceData.avgPercentileRank,
                    rankTrailingLettersOverAllLetters = overallPercentileRankTrailingLetters,
                    rankTrailingLetters = avgPercentileRankTrailingLetters
                )
            } else
                null
        } else {
            val overallPercentileRankTrailingLetters =
                performanceData.avgPercentileRankTrailingLettersExcludingCOMLEX
            val avgPercentileRankTrailingLetters =
                performanceData.overallPercentileRankTrailingLettersExcludingCOMLEX

            if (overallPercentileRankTrailingLetters != null && avgPercentileRankTrailingLetters != null) {
                PercentileData(
                    userRank = performanceData.overallPercentileRankExcludingCOMLEX,
                    avgRank = performanceData.avgPercentileRankExcludingCOMLEX,
                    rankTrailingLettersOverAllLetters = overallPercentileRankTrailingLetters,
                    rankTrailingLetters = avgPercentileRankTrailingLetters
                )
            } else null
        }
        // The conversion passes rankTrailingLetters third. The graph therefore receives the user
        // rank, the average rank, the overall letters and then the average letters.
        binding.percentileGraph?.init(percentileData?.let { OverallPerformancePercentileGraph.PercentileData(it.userRank, it.avgRank, it.rankTrailingLetters, it.rankTrailingLettersOverAllLetters) })

        val includeCOMLEXQs = viewModel.includeComlexQs
        // Rank 85, letters th and score 72 give the label Your Score (85th rank) with the value
        // 72%, and sim mode leaves out the percent sign. Locale.US fixes the digit formatting
        // whatever the device locale is.
        bindDataToDataBlockRow(
            binding.percentileYourScore, String.format(
                Locale.US,
                "Your Score (%d%s rank)",
                performanceData.overallPercentileRankOrExcludingCOMLEX(includeCOMLEXQs),
                performanceData.overallPercentileRankTrailingLettersOrExcludingCOMLEX(
                    includeCOMLEXQs
                )
            ),
            performanceData.overallPercentileScoreOrExcludingCOMLEX(includeCOMLEXQs).toString()
                    + if (viewModel.isSim) "" else "%",
            resources.getColor(
                R.color.perform_user_rank_circle,
                null
            ),
            View.VISIBLE
        )

        bindDataToDataBlockRow(
            binding.percentileMedianScore, String.format(
                Locale.US,
                "Median Score (%d%s rank)",
                performanceData.avgPercentileRankOrExcludingCOMLEX(includeCOMLEXQs),
                performanceData.avgPercentileRankTrailingLettersOrExcludingCOMLEX(includeCOMLEXQs)
            ),
            performanceData.avgPercentileScoreOrExcludingCOMLEX(includeCOMLEXQs).toString()
                    + if (viewModel.isSim) "" else "%",
            resources.getColor(R.color.perform_avg_rank, null),
            View.VISIBLE
        )

        // The time rows pass no color and use the default INVISIBLE indicator, which hides the
        // circle but keeps its space.
        bindDataToDataBlockRow(
            binding.percentileYourAvgTimeSpent,
            "Your Average Time Spent (sec)",
            performanceData.avgUserTimeSpentInSecondsOrExcludingCOMLEX(includeCOMLEXQs).toString()
        )
        bindDataToDataBlockRow(
            binding.percentileOthersAvgTimeSpent,
            "Other's Average Time Spent (sec)",
            performanceData.avgOthersTimeSpentInSecondsOrExcludingCOMLEX(
                includeCOMLEXQs
            ).toString()
        )
    }

    /**
     * Shows the toolbar filter button. Each call replaces its click listener, and the toolbar
     * height is captured at that moment for the phone sheet.
     */
    private fun setQuestionSourceFilters(toolbarHeight: Int, filterByBtn: View) {
        filterByBtn.apply {
            visible()
            setOnClickListener {
                if (viewModel.isTablet)
                    openFiltersPopupWindowForTablet(this)
                else
                    openFiltersBottomSheetForMobile(toolbarHeight = toolbarHeight)
            }
        }
    }

    private fun openFiltersPopupWindowForTablet(anchorView: View) {
        val filtersViewBinding = initFiltersBinding()
        val filtersViewRoot = filtersViewBinding.root
        val size = CommonUtils.getScaledSizePair(
            requireContext(),
            0.45 to 0.55,
            0.3 to 0.8
        )
        // A focusable popup. Update starts the fetch while unsavedQuestionSourceFilterPosition
        // still holds the pick, because the dismiss listener then resets it to the applied
        // position.
        val filterView =
            PopupWindow(filtersViewRoot, size.first, size.second, true).apply {
                elevation = 24f

                filtersViewBinding.filtersViewParentLayout.setBackgroundResource(R.drawable.rounded_corners_white)
                filtersViewBinding.backButtonLayout.gone()

                filtersViewBinding.btUpdate.setOnClickListener {
                    updateFormIdAndFetchPerformance()
                    dismiss()
                }

                // Any dismissal, with or without Update, discards the pending choice and clears
                // the flag that reopens the popup.
                setOnDismissListener {
                    viewModel.isFiltersTabletPopupVisible = false
                    viewModel.unsavedQuestionSourceFilterPosition =
                        viewModel.questionSourceFilterPosition
                }
            }
        // Recorded so initializeViews can reopen the popup after the view is recreated.
        viewModel.isFiltersTabletPopupVisible = true

        // Aligns the popup's right edge with the anchor's right edge; a 600 px popup over a 48 px
        // button gives -552.
        val offsetX = -size.first + anchorView.width

        val marginBottom = CommonUtils.getScaledPixelValue(16, requireActivity())

        filterView.showAsDropDown(anchorView, offsetX, marginBottom)
    }

    /**
     * The phone variant is a bottom sheet sized to sit under the toolbar, with the same
     * pending-choice reset on dismiss.
     */
    private fun openFiltersBottomSheetForMobile(toolbarHeight: Int) {
        val filtersViewBinding = initFiltersBinding()
        val filtersViewRoot = filtersViewBinding.root
        val bottomSheetDialog = BottomSheetDialog(requireActivity()).apply {
            setContentView(filtersViewRoot)
            window?.setDimAmount(0.4F)
            setOnShowListener {
                // Below part is to make the dialog appear "under" toolbar
                val bottomSheet =
                    findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                bottomSheet?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    // Full display height minus the toolbar height captured when the button was
                    // wired. Reassigning layoutParams makes the new height take effect.
                    val height = Resources.getSystem().displayMetrics.heightPixels - toolbarHeight
                    bottomSheet.layoutParams.height = height
                    bottomSheet.layoutParams = bottomSheet.layoutParams
                }
            }
            setOnDismissListener {
                viewModel.unsavedQuestionSourceFilterPosition =
                    viewModel.questionSourceFilterPosition
            }
        }

        filtersViewBinding.apply {
            backButtonLayout.setOnClickListener { bottomSheetDialog.dismiss() }
            // As on tablet, the fetch starts before dismiss resets the pending choice.
            btUpdate.setOnClickListener {
                updateFormIdAndFetchPerformance()
                bottomSheetDialog.dismiss()
            }
        }
        bottomSheetDialog.show()
    }

    private fun updateFormIdAndFetchPerformance() {
        // Network availability is checked here and passed to the view model, which decides what
        // happens offline.
        viewModel.fetchPerformanceData(context.isNetworkAvailable())
    }

    /**
     * Inflates a fresh filter view on every open, with one radio button per ordered filter option.
     * Each button's id is its list index, so the group's checked id is written straight back as
     * the pending filter position.
     */
    private fun initFiltersBinding(): OverallPerformanceFiltersViewBinding {
        val filtersViewBinding: OverallPerformanceFiltersViewBinding =
            OverallPerformanceFiltersViewBinding.bind(
                View.inflate(
                    requireActivity(),
                    R.layout.overall_performance_filters_view,
                    null
                )
            )

        // Resolves the single-choice indicator drawable from the given style, so it can be drawn
        // on the button's right side.
        val outValue = TypedValue()
        val wrapper = ContextThemeWrapper(
            requireActivity(),
            R.style.FlashcardStudyDashboard_SortByRow
        )
        wrapper.theme.resolveAttribute(
            android.R.attr.listChoiceIndicatorSingle,
            outValue,
            true
        )
        viewModel.orderedFiltersList.forEachIndexed { index, filterData ->
            val radioButton =
                AppCompatRadioButton(wrapper, null, 0).apply {
                    id = index
                    var radioGroupLayoutParams = RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT,
                        CommonUtils.getScaledPixelValue(50, requireActivity())
                    )
                    layoutParams = radioGroupLayoutParams
                    // Labels depend on target type and bank. The test-bank option gets a
                    // bank-specific string for AP/DSAT, Themis LLM and MPRE; a few other types get
                    // fixed strings; the rest show the option's own description.
                    text = when (filterData.targetTypeId) {
                        QbankEnumsKotlin.QuestionTargetTypeId.TEST_BANK.targetTypeId -> {
                            when {
                                CommonUtils.isApQBank(qBankId) || CommonUtils.isDSATQBank(qBankId) -> resources.getString(
                                    R.string.qbank_tests
                                )

                                CommonUtils.isThemisLLM(qBankId) -> resources.getString(R.string.header_item_qbank)
                                qBankId == QbankEnumsKotlin.QbankId.MPRE.qbankId -> resources.getString(
                                    R.string.practice_sessions
                                )

                                else -> filterData.targetTypeDescription
                            }
                        }

                        else -> when {
                            // This case compares descriptions, not ids.
                            filterData.targetTypeDescription == QbankEnumsKotlin.QuestionTargetTypeId.ESSAY_ASSESSMENT.targetTypeDescription && qBankId == QbankEnumsKotlin.QbankId.CMT_LEVEL_3.qbankId -> {
                                resources.getString(R.string.tbs_assessment)
                            }

                            filterData.targetTypeId == QbankEnumsKotlin.QuestionTargetTypeId.EXAMS.targetTypeId && qBankId == QbankEnumsKotlin.QbankId.MPRE.qbankId -> {
                                resources.getString(R.string.practice_exams)
                            }

                            filterData.targetTypeId == QbankEnumsKotlin.QuestionTargetTypeId.SECTION_TEST.targetTypeId -> {
                                resources.getString(R.string.section_tests)
                            }

                            filterData.targetTypeId == QbankEnumsKotlin.QuestionTargetTypeId.DOMAIN_TEST.targetTypeId -> {
                                resources.getString(R.string.domain_tests)
                            }

                            filterData.targetTypeId == QbankEnumsKotlin.QuestionTargetTypeId.UNIT_TEST.targetTypeId -> {
                                resources.getString(R.string.unit_tests)
                            }

                            else -> filterData.targetTypeDescription
                        }
                    }
                    isClickable = true
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, outValue.resourceId, 0)
                    // The checked state comes from the pending position, which equals the applied
                    // one after any dismissal.
                    isChecked = (index == viewModel.unsavedQuestionSourceFilterPosition)
                }
            filtersViewBinding.rgQuestionSource.addView(radioButton)
        }
        // Set after the buttons are added, so the initial checked state does not fire it.
        filtersViewBinding.rgQuestionSource.setOnCheckedChangeListener { _, checkedId ->
            viewModel.unsavedQuestionSourceFilterPosition = checkedId
        }
        return filtersViewBinding
    }

    /**
     * Recomputed on every read: true when the product is eligible for lectures and test prep is
     * not shown.
     */
    private val isLectureOnlySubscription: Boolean
        get() = CourseFeatureUtilsKotlin.isProductEligibleForLectures(
            topLevelProduct,
            qBankId,
            qbankApplication?.subscription
        )
                && !CourseFeatureUtilsKotlin.isShowTestPrep(qbankApplication?.subscription)

    /**
     * Fills a block's row bindings in order from childText. For example, a master with seven
     * children has rows at 1, 3 and 5; with childText [A, B], rows 1 and 3 are filled and row 5 is
     * hidden. A null childText leaves the rows unchanged, a null childValue shows 0, and a
     * childValue shorter than childText throws IndexOutOfBoundsException.
     */
    private fun bindDataToDataBlock(
        dataBlockBinding: OverallPerformanceStandardDataBlockBinding,
        header: String?,
        childText: List<String?>?,
        childValue: List<Any>?
    ) {
        dataBlockBinding.apply {
            this.header = header
            run {
                var childCount = 1
                // Row bindings are looked up only at odd child indexes of the block.
                for (index in 1 until master.childCount step 2) {
                    DataBindingUtil.getBinding<OverallPerformanceDataBlockRowBinding?>(
                        master.getChildAt(
                            index
                        )
                    )?.let { rowBinding ->
                        childText?.let {
                            if (childCount - 1 >= childText.size) {
                                rowBinding.root.gone()
                            } else {
                                rowBinding.root.visible()
                                bindDataToDataBlockRow(
                                    dataBlockRowBinding = rowBinding,
                                    text = childText[childCount - 1],
                                    number = (childValue?.get(childCount - 1) ?: "0").toString(),
                                    invisibility = View.GONE,
                                )
                                // Only rows that were filled advance the child position.
                                childCount++
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets a row's text and number. The circle color changes only when one is given, while the
     * visibility argument always applies to the circle.
     */
    private fun bindDataToDataBlockRow(
        dataBlockRowBinding: OverallPerformanceDataBlockRowBinding?,
        text: String?,
        number: String,
        circleColor: Int? = null,
        invisibility: Int = View.INVISIBLE
    ) {
        dataBlockRowBinding?.apply {
            this.text = text
            this.number = number
            circleColor?.let { percentileRankCircle?.setTextColor(it) }
            percentileRankCircle?.visibility = invisibility
        }
    }

    /**
     * Shows the chance-of-passing layout with its precentileLayout hidden, and leaves the bar
     * graph and the info popup to CommonViewUtils for USMLE. simScore may be null.
     */
    private fun showChanceOfPassing(simScore: SimScoreKotlin?) {
        binding.chanceOfPassingLayout.run {
            root.visible()
            precentileLayout.gone()
            CommonViewUtils.chanceOfPassingBarGraph(
                requireContext(),
                resources,
                this,
                simScore,
                QbankEnumsKotlin.TopLevelProduct.USMLE
            )
            CommonViewUtils.showInfoPopUp(
                requireActivity(),
                this,
                layoutInflater,
                QbankEnumsKotlin.TopLevelProduct.USMLE
            )
        }
    }

    companion object {
        /**
         * Sentinel meaning that no section id is stored.
         */
        private const val SECTION_EMPTY = -1
        private const val SHARED_PREFERENCE_NAME = "SECTION_CREATION_VALUES"
        private const val SECTION_ID_KEY = "SECTION_ID"
        /**
         * Also used as the action bar title.
         */
        const val TAG = "Overall"
    }
}

/**
 * For technical errors this only sets the dialog's technical-error flag. Other errors copy the
 * non-null title and message and show a single Ok button. The exception observer in initObservers
 * uses it.
 */
fun CustomException.asDialog(): CustomDialogFragment {
    val dialog = CustomDialogFragment()
    if (isTechnicalError) {
        dialog.isShowTechnicalErrorDialog = true
    } else {
        title?.let { dialog.title = it }
        message?.let { dialog.message = it }
        dialog.positiveButtonText = "Ok"
        dialog.displayNegativeButton = false
    }
    return dialog
}
